/*
 * Shows the recommended subscription columns for the column id passed in the extras, with a list
 * footer and a title button that both open SubMoreActivity for that same id. initData builds a
 * SubscribePresenter and requests the columns. The reply arrives in getRecSubColumns, which turns
 * each column into a string map in dataList, the list handed to SubHomeMoreAdapter. Subscribing is
 * driven by EventBus: a ShareInfoHolder event records the chosen column and action, and
 * subColFollow sends it through SubFollowPresenter. On success it posts SwitchHolder, whose
 * handler here flips that row's isSubscribed value. Login and logout events re-request the list
 * with the current uid.
 */
package com.raltetix.news.yuanherb.subscribe.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account2.UserAccountManager
import subscribe.adapter.SubHomeMoreAdapter
import app.auth.OneKeyLoginHelper2
import callback.DataCallback
import click.ClickUtils
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.base.NewsListBaseActivity
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean
import com.raltetix.news.yuanherb.subscribe.bean.RecSubscribeBean
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.widget.ListViewOfNews
import logging.DeviceUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import subscribe.SubFollowPresenter
import subscribe.SubscribePresenter
import toast.ToastUtils
import app.views.column.ColumnView
import app.views.column.MySubscribeView
import app.views.column.RecSubColumnsView

class SubHomeMoreActivityK : NewsListBaseActivity(),MySubscribeView,RecSubColumnsView,ColumnView,
    NewsListBaseActivity.ListRefreshListener {
    /**
     * Presenter callback carrying the raw reply body. An empty body leaves the current list and
     * footer untouched.
     */
    override fun getRecSubColumns(content: String) {
        //透出列表数据请求返回
        if(!("" == content)) {
            mRecSubBean = RecSubscribeBean.objectFromData(content)
            if (mRecSubBean != null) {
                if (mRecSubBean!!.isSuccess) {
                    if (mRecColData != null) {
                        mRecColData!!.clear()
                    }
                    mRecColData = mRecSubBean!!.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
                    // The adapter was given this exact list object in initData, so it is emptied
                    // and refilled in place rather than replaced.
                    if (dataList != null) {
                        dataList!!.clear()
                    }
                    for (bean in mRecColData) {
                        // Each value is built with "" + so a null field becomes the text "null".
                        // isSubscribed is stored as "true" or "false", the strings that
                        // subFreshRecState toggles.
                        val map = HashMap<String, String>()
                        map["columnID"] = "" + bean.columnID
                        map["imgUrl"] = "" + bean.imgUrl
                        map["columnName"] = "" + bean.columnName
                        map["isSubscribed"] = "" + bean.isIsSubscribed
                        map["description"] = "" + bean.description
                        map["columnStyle"] = "" + bean.columnStyle
                        dataList.add(map)
                    }
                    // A footer is inflated on every successful reply but added only while the
                    // list's footer count is not 1. Example: first reply, count 0, so it is added
                    // and the count becomes 1; later replies see 1 and skip it.
                    val vfooter = LayoutInflater.from(this).inflate(R.layout.view_sub_footer, null)
                    val sub_footer_tv = vfooter.findViewById<View>(R.id.sub_footer_tv) as TextView
                    sub_footer_tv.setTextColor(dialogColor)
                    sub_footer_tv.setOnClickListener { v ->
                        //观看更多
                        onSubFooterClick(this, v)
                    }
                    if (sub_recommend_lv != null && sub_recommend_lv!!.footerViewsCount != 1) {
                        sub_recommend_lv!!.addFooterView(vfooter)
                    }
                    // Safe-call because the reply can arrive before initData has assigned the
                    // adapter.
                    adapter?.notifyDataSetChanged()
                } else if (mRecSubBean != null) {
                    // For an unsuccessful reply the server's msg is shown; a null msg is shown as
                    // the text "null".
                    ToastUtils.show("" + mRecSubBean!!.msg)
                }
            }
        }
    }

    var adapter: SubHomeMoreAdapter? = null
    var sub_recommend_lv: ListViewOfNews? = null
    var sub_recommend_lay: LinearLayout? = null
    var sub_recommend_gv: GridView? = null
    var layout_error: LinearLayout? = null
    var view_error_iv: ImageView? = null
    var view_error_tv: TextView? = null
    var sub_recommend_bot_lay: LinearLayout? = null
    var sub_recommend_tv: TextView? = null
    var isVs = false
    //列表数据集合
    var mRecSubBean: RecSubscribeBean = RecSubscribeBean()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    /**
     * Lets only one subscribe request run at a time. subHomeMoreAddEV sets it false when a request
     * starts, and both onFail and onSuccess in subColFollow set it back to true.
     */
    var clickState = true
    /**
     * Becomes true after a successful subscribe change, so onDestroy tells other screens to
     * refresh.
     */
    var isSubFol = false
    var isAdd = false

    /**
     * Typed beans from the last reply; dataList holds the same columns as string maps for the
     * adapter.
     */
    var mRecColData: ArrayList<RecSubscribeBean.RecSubColsBean> = ArrayList()
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Empty when there is no accountInfo, and also after logout.
     */
    var uid = ""
    var cid = ""
    var columnName = ""
    var subListImlK: SubscribePresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    /**
     * columnID of the row being changed, taken from the ShareInfoHolder title and compared with
     * each map's "columnID".
     */
    var selectId = ""
    /**
     * "1" to add a subscription, "0" to remove one. It is sent to subscribeColumn and posted again
     * in onDestroy.
     */
    var type = "1"
    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * "0" when the last event's url was empty or "0", otherwise "1"; passed as the first argument
     * of subscribeColumn.
     */
    var isUserSubscribe = "0"

    protected override fun isGetBottomEnabled(): Boolean {
        return true
    }

    protected override fun isRefreshEnabled(): Boolean {
        return true
    }

    protected override fun ActivityIsBackUp(): Boolean {
        return true
    }

    protected override fun ActivityTitle(): String {
        val subHomeMore = resources.getString(R.string.subscribe_recommend)
        // getBundleExtras turns a missing extra into the text "null". Example: no columnName extra
        // gives "null", so the subscribe_recommend string is used as the title.
        return if (!StringUtils.isEmpty(columnName) && !("null" == columnName)) columnName else subHomeMore
    }

    protected override fun getBundleExtras(bundle: Bundle?) {
        // "" + on a null bundle or a missing key yields "null", never null.
        cid = "" + bundle?.getString("cid")
        columnName = "" + bundle?.getString("columnName")
    }

    protected override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_recommend
    }

    protected override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun getMySubscribe(content: String) {}
    /**
     * Needs the views from initView: the cast of sub_recommend_tv's background throws if that view
     * was not found yet.
     */
    protected override fun initData() {
        uid = if (accountInfo == null) "" else "" + accountInfo!!.getUid()
        subListImlK = SubscribePresenter(this, this, null)
        subListImlK?.fetchRecSubColumns(cid, uid)

        adapter = SubHomeMoreAdapter(dataList, this, this, cid)
        sub_recommend_lv?.setAdapter(adapter)
        sub_recommend_lv?.resetState()
        // The title button's background has to be a GradientDrawable for this cast. Its outline is
        // redrawn 0.5 dp wide, converted to pixels, in dialogColor.
        val background = sub_recommend_tv?.background as GradientDrawable
        background.setStroke(DensityUtils.dpToPx(mContext, 0.5f), dialogColor)
        sub_recommend_tv?.setOnClickListener { v -> onSubTitleClick(this, v) }
    }

    protected override fun initView() {
        // Guarded because onResume registers again and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this@SubHomeMoreActivityK)) {
            EventBus.getDefault().register(this@SubHomeMoreActivityK)
        }
        setSwipeBackEnable(true)
        if (DeviceUtils.isStatusBarTranslucentSupported()) {
            val window = window
            // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets statusBarColor take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = readApp.dialogColor
        }
        sub_recommend_lv = findViewById<View>(R.id.sub_recommend_lv) as ListViewOfNews
        sub_recommend_lay = findViewById<View>(R.id.sub_recommend_lay) as LinearLayout
        sub_recommend_gv = findViewById<View>(R.id.sub_recommend_gv) as GridView
        sub_recommend_gv = findViewById<View>(R.id.sub_recommend_gv) as GridView
        layout_error = findViewById<View>(R.id.layout_error) as LinearLayout
        view_error_iv = findViewById<View>(R.id.view_error_iv) as ImageView
        view_error_tv = findViewById<View>(R.id.view_error_tv) as TextView
        sub_recommend_bot_lay = findViewById<View>(R.id.sub_recommend_bot_lay) as LinearLayout
        sub_recommend_tv = findViewById<View>(R.id.sub_recommend_tv) as TextView
        toorbar_back_lay?.visibility = View.VISIBLE
        // Only the list is shown; the recommendation layout and the bottom bar stay hidden.
        sub_recommend_lay?.visibility = View.GONE
        sub_recommend_lv?.visibility = View.VISIBLE
        sub_recommend_bot_lay?.visibility = View.GONE
        setStatusBar()
    }

    override fun onMyGetBootom() {}
    override fun onMyRefresh() {}

    protected override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    protected override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending column request so no reply reaches the destroyed activity.
        if (subListImlK != null) {
            subListImlK!!.cancelRequests()
        }
        // Posts the type of the last change, so a removal made here is reported with "0".
        if (isSubFol) {
            EventBus.getDefault().post(CommonHolder.TextFlagHolder(type, true))
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showError(msg: String?) {}
    fun showException(msg: String?) {}
    override fun showLoading() {}
    override fun showNetError() {}
    override fun hideLoading() {}
    /**
     * Sticky, so a logout posted earlier is still delivered on registration. It acts only when
     * nobody is logged in: it empties the list, clears uid and fetches the anonymous list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(userEv: CommonHolder.MessageHolder) {
        if (!UserAccountManager.loggedIn) {
            if (dataList != null) {
                dataList!!.clear()
                adapter?.notifyDataSetChanged()
            }
            uid = ""
            subListImlK?.fetchRecSubColumns(cid, uid)
        }
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {}

    override fun onNetDisConnect() {}

    protected override fun onPause() {
        super.onPause()
        // Registration is dropped on pause and restored on resume, so sticky events are
        // redelivered on return. The first onResume follows initView's registration; EventBus
        // throws on that duplicate, and the catch swallows it.
        try {
            EventBus.getDefault().unregister(this@SubHomeMoreActivityK)
        } catch (e: Exception) {
        }
    }

    protected override fun onResume() {
        super.onResume()
        try {
            EventBus.getDefault().register(this@SubHomeMoreActivityK)
        } catch (e: Exception) {
        }
    }

    /**
     * Runs only while logged in. The list is emptied without notifying the adapter; the fetch with
     * the new uid then refills it and calls notifyDataSetChanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(accountHolder: CommonHolder.AccountHolder) {
        if (UserAccountManager.loggedIn) {
            if (dataList != null) {
                dataList!!.clear()
            }
            uid = if (accountInfo == null) "" else "" + accountInfo!!.getUid()
            subListImlK?.fetchRecSubColumns(cid, uid)
        }
    }

    /**
     * Uses the state left by subHomeMoreAddEV: isUserSubscribe, selectId, type, and the
     * subFollowImlK it just created.
     */
    fun subColFollow() {
        uid = if (accountInfo == null) "" else "" + accountInfo!!.getUid()
        subFollowImlK?.subscribeColumn(isUserSubscribe, uid, selectId, type, object : DataCallback<String> {
            override fun onStart() {}
            // Resets the gate so the user can retry after a failed request.
            override fun onFail(msg: String) {
                clickState = true
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }

            override fun onSuccess(content: String?) {
                if (!(content == null) && !("" == content)) {
                    subFolBean = FolSubscribeBean.objectFromData(content)
                    if (subFolBean != null) {
                        if (subFolBean != null) {
                            // only the first returned column is checked
                            val iterator = subFolBean!!.cids.iterator()
                            if (iterator.hasNext()) {
                                val bean = iterator.next()
                                if (bean.isSuccess) {
                                    isSubFol = true
                                    // FlagTextHolder carries the column id and the type echoed by
                                    // the server. SwitchHolder also reaches this activity's
                                    // subFreshRecState, which flips the row for selectId.
                                    EventBus.getDefault().post(CommonHolder.FlagTextHolder(true, bean.cid, subFolBean!!.type))
                                    EventBus.getDefault().post(CommonHolder.SwitchHolder(true))
                                    ToastUtils.show("" + bean.msg)
                                }
                            }
                        }
                    }
                }
                // Reached on every successful callback, whatever the body says, so the gate
                // reopens even if nothing changed.
                clickState = true
            }
        })
    }

    //接收修改列表数据的订阅与取消
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(subFreshRecEv: CommonHolder.TextFlagHolder) {
        // With flag true it reloads the list, creating the presenter if this event comes before
        // initData.
        Logger.debug("====subFreshRecBackState====", "====SubHomeMoreActivityK====" + subFreshRecEv.flag)
        if (subFreshRecEv.flag) {
            uid = if (accountInfo == null) "" else "" + accountInfo!!.getUid()
            if (subListImlK == null) {
                subListImlK = SubscribePresenter(this, this, null)
            }
            subListImlK?.fetchRecSubColumns(cid, uid)
        }
        // Removed so the same sticky event is not handled again when onResume re-registers.
        EventBus.getDefault().removeStickyEvent(subFreshRecEv)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(subRecFreshStateEv: CommonHolder.SwitchHolder) {
        Logger.debug("====subFreshRecState====", "====SubHomeMoreActivityK====" + subRecFreshStateEv.flag)
        // Example: a row with isSubscribed "true" becomes "false"; "false", or any other text such
        // as "null", becomes "true". Every row whose columnID equals selectId is flipped.
        if (subRecFreshStateEv.flag) {
            for (map in dataList) {
                val columnID = map["columnID"]
                if (columnID == selectId) {
                    val sub = map["isSubscribed"] as String
                    map["isSubscribed"] = if (sub == "true") "false" else "true"
                }
            }
            adapter?.notifyDataSetChanged()
        }
        EventBus.getDefault().removeStickyEvent(subRecFreshStateEv)
    }

    /**
     * Event fields map as: flag to isAdd, title to selectId, url to isUserSubscribe. Example: url
     * "7" with flag true gives isUserSubscribe "1" and type "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subHomeMoreAddEV(subRecAddMessEvent: CommonHolder.ShareInfoHolder) {
        isAdd = subRecAddMessEvent.flag
        selectId = subRecAddMessEvent.title
        Logger.debug("====subRecAddEV====" + subRecAddMessEvent.flag, "========" + subRecAddMessEvent.title)
        isUserSubscribe = if (StringUtils.isEmpty(subRecAddMessEvent.url) || "0" == subRecAddMessEvent.url) {
            "0"
        } else {
            "1"
        }
        type = if (isAdd) {
            "1"
        } else {
            "0"
        }
        if (UserAccountManager.loggedIn) {
            // A new follow presenter is made for each event and kept for subColFollow.
            subFollowImlK = SubFollowPresenter(this)
            // A tap that arrives while a request is in flight is dropped, not queued.
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            //跳转登录
            val args = Bundle()
            // Logged-out users are sent to one-key login with the isdetail flag set.
            args.putBoolean("isdetail", true)
            OneKeyLoginHelper2(this, mContext, args)
        }
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }

    /**
     * Opens SubMoreActivity with this screen's cid; ClickUtils.isFastClick drops repeated taps.
     */
    private fun onSubFooterClick(activity: SubHomeMoreActivityK, v: View) {
        //观看更多
        if (!ClickUtils.isFastClick()) {
            val mIntent = Intent()
            mIntent.putExtra("cid", activity.cid)
            mIntent.setClass(activity, SubMoreActivity::class.java)
            activity.startActivity(mIntent)
        }
    }

    /**
     * Same target and the same fast-tap guard as the footer.
     */
    private fun onSubTitleClick(activity: SubHomeMoreActivityK, v: View) {
        //观看更多
        if (!ClickUtils.isFastClick()) {
            val mIntent = Intent()
            mIntent.putExtra("cid", activity.cid)
            mIntent.setClass(activity, SubMoreActivity::class.java)
            activity.startActivity(mIntent)
        }
    }
}
