/*
 * Shows a full-screen popup listing the users who paid for an article, paged through
 * ArticlePayUserListPresenter. Pull-to-refresh reloads from page 0, and reaching the bottom
 * requests the next page. Each result comes back through getArticalPayUserListView. There,
 * isRefreshing decides whether the shared dataList is cleared before new rows are appended, and
 * the adapter is notified. A footer stays attached while the last page returned at least 10 rows.
 */
package pay.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.pay.view.ArticlePayView
import toast.ToastUtils
import article.pay.presenter.ArticlePayUserListPresenter
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.pay.PayCommentBean
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.widget.FooterView
import com.raltetix.news.yuanherb.widget.ListViewOfNews
import logging.Logger
import pay.adapter.UserListAdapter

class PayUserListPopup(
    context: Context?,
    position: Int,
    aid: String
) : PopupWindow(), ArticlePayView {

    /**
     * Requires the application object to implement ThemeData, or construction throws
     * ClassCastException.
     */
    private val theme: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * A null context throws here when the popup is built.
     */
    private val context: Context = context!!
    private val rootView: View = LayoutInflater.from(this.context).inflate(R.layout.popup_pay_user_list, null)
    private val deleteLayout = rootView.findViewById<LinearLayout>(R.id.pay_user_list_del_lay)
    private val closeImage = rootView.findViewById<ImageView>(R.id.pay_user_list_iv)
    private val listView = rootView.findViewById<ListViewOfNews>(R.id.pay_user_list_lv)
    /**
     * Page numbering starts at 0 and is sent to the server as a decimal string.
     */
    private var pageIndex : Int = 0;
    private val payComment = PayCommentBean();
    private var aid = "";
    private var footerView : FooterView? = null
    private var dataList: ArrayList<PayCommentBean.ListBean> = java.util.ArrayList()
    private var isRefreshing = false //是否下拉刷新
    private var isLoadingMore = false //是否加载更多
    private var presenter : ArticlePayUserListPresenter;
    private var adapter : UserListAdapter;
    init {

        // A themeColor string that Color.parseColor cannot read throws IllegalArgumentException.
        if (theme.themeGray == 1) {
            listView.setLoadingColor(this.context.resources.getColor(R.color.one_key_grey))
        } else {
            listView.setLoadingColor(Color.parseColor(theme.themeColor))
        }
        closeImage.setOnClickListener {
            dismiss();
        }
        deleteLayout.setOnClickListener {
            dismiss();
        }
        isOutsideTouchable = false
        // Outside touches are not used for closing; instead an ACTION_UP whose y lies above the
        // list layout's top offset dismisses the popup. Returning false leaves the event
        // unconsumed.
        rootView.setOnTouchListener(View.OnTouchListener { v, event ->
            val height: Int = rootView.findViewById<LinearLayout>(R.id.pay_user_list_lay).top
            val y = event.y
            if (event.action == MotionEvent.ACTION_UP && y < height) { // 点击列表区域上方时关闭
                dismiss()
            }
            false
        })
        // The adapter holds this same dataList instance, so clear/addAll followed by
        // notifyDataSetChanged is enough to update the list.
        adapter = UserListAdapter(dataList, this.context);
        listView.setAdapter(adapter)
        presenter = ArticlePayUserListPresenter(this);
        // Inside init, aid names the constructor parameter, so this first request already uses the
        // real article id.
        presenter.loadPayUserList(aid, "" + pageIndex);
        listView.setOnRefreshListener {
            refreshData();
        }
        listView.setOnGetBottomListener {
            loadMoreData();
        }
        // refreshData and loadMoreData read this property rather than the parameter, so it must be
        // set before those listeners can fire.
        this.aid = aid;
        this.contentView = rootView;
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = false
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
        // 设置弹出窗体动画效果
        this.animationStyle = R.style.my_pop_anim
    }


    fun refreshData() {
        Logger.logDebug("====UserListPopWindowK.onMyRefresh=====", "====UserListPopWindowK.onMyRefresh=====")
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = true
            isLoadingMore = false
            pageIndex = 0;
            presenter.loadPayUserList(aid, ""+pageIndex);
        } else {
            ToastUtils.show(context.resources.getString(R.string.network_error))
            // Stops the refresh indicator when offline, since no request will finish it.
            listView.finishRefresh()
        }
    }

    /**
     * Example: a refresh that returns 10 rows clears the list, adds 10 and shows the footer. A
     * following load that returns 4 rows appends them and removes the footer.
     */
    override fun getArticalPayUserListView(bean: PayCommentBean?) {
        bean?.let {
            if (it.isSuccess && it.list != null && it.list.size > 0) {
                if (isRefreshing) dataList!!.clear()
                dataList!!.addAll(it.list)
                adapter!!.notifyDataSetChanged()
                setFooterVisible(it.list.size >= 10)
                if (isRefreshing) {
                    listView.finishRefresh()
                }
                isRefreshing = false
                isLoadingMore = false
            } else {
                // An unsuccessful or empty page clears the rows only during a refresh; during
                // load-more the existing rows stay.
                if (isRefreshing) {
                    dataList!!.clear()
                    adapter!!.notifyDataSetChanged()
                    listView.finishRefresh()
                }
                setFooterVisible(false)
                isRefreshing = false
                isLoadingMore = false
            }
        } ?: run {
            // A null bean leaves dataList and pageIndex unchanged and only resets the refresh
            // state and footer.
            if (isRefreshing) listView.finishRefresh()
            setFooterVisible(false)
            isRefreshing = false
        }
    }

    override fun getArticle(data: HashMap<String, String>) {

    }
    /**
     * A new FooterView is added only when none is attached. Removal uses the last created
     * footerView, so repeated true calls keep a single footer that a later false call can remove.
     */
    fun setFooterVisible(b: Boolean) {
        if (b) {
            // 已添加的底部视图保持不变，避免之后无法移除
            if (listView.footerViewsCount != 1) {
                footerView = FooterView(context);
                footerView?.setTextView(context.resources.getString(R.string.newslist_more_loading_text));
                footerView?.setGravity(Gravity.CENTER);
                footerView?.setTextView(context.resources.getString(R.string.newslist_more_loading_text));
                listView.addFooterView(footerView);
            }


        } else {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * pageIndex is raised before the request; when offline the page is left as is and the footer
     * is hidden.
     */
    fun loadMoreData() {
        Logger.logDebug("====UserListPopWindowK.onMyGetBootom=====", "====UserListPopWindowK.onMyGetBootom=====")
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false
            isLoadingMore = true
            pageIndex = pageIndex + 1;
            presenter.loadPayUserList(aid, ""+pageIndex)
        } else {
            ToastUtils.show(context.resources.getString(R.string.network_error))
            setFooterVisible(false)
        }
    }


}
