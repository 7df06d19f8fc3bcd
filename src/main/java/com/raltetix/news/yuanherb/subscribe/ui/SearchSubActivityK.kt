/*
 * Searches subscription columns within the channel id passed in as "cid", and follows or unfollows
 * the results. A search starts from the keyboard search action, the search icon or a
 * TextFlagHolder event, and always goes through SearchSubPresenter.searchColumns. The answer comes
 * back in searchSubColumnsView, which refills dataList and shows either the list or the error
 * layout. Follow requests arrive as ShareInfoHolder events; subRecAddEV stores selectId, type and
 * isUserSubscribe in fields, and subColFollow sends them. clickState blocks a second request until
 * the callback returns, and isSubFol makes onDestroy post a TextFlagHolder.
 */
package com.raltetix.news.yuanherb.subscribe.ui

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account2.UserAccountManager
import subscribe.adapter.SubHomeMoreAdapter
import app.auth.OneKeyLoginHelper2
import callback.DataCallback
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean
import com.raltetix.news.yuanherb.subscribe.bean.SearchSubscribeBean
import com.raltetix.news.yuanherb.util.EditTextUtils
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.util.SoftInputManager
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.widget.ListViewOfNews
import logging.DeviceUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import subscribe.SearchSubPresenter
import subscribe.SubFollowPresenter
import toast.ToastUtils
import app.views.column.ColumnView
import app.views.column.SearchSubColumnsView

class SearchSubActivityK : BaseActivity(), SearchSubColumnsView, ColumnView, TextView.OnEditorActionListener {
    /**
     * Created in initData from the search field, so it is null before then; every use checks for
     * that.
     */
    var softInputManager: SoftInputManager? = null
    /**
     * Created in initData, and also by subFreshRecBackState if that handler runs while the field
     * is still null.
     */
    var subSearchImlK : SearchSubPresenter? = null
    /**
     * Replaced by a fresh SubFollowPresenter for each follow event that passes the login checks;
     * subColFollow sends nothing while it is null.
     */
    var subFollowImlK : SubFollowPresenter? = null
    var adapter: SubHomeMoreAdapter? = null
    /**
     * Flag from the last ShareInfoHolder; true makes type "1", false makes it "0".
     */
    var isAdd = false
    /**
     * Becomes true once the first entry of a follow result reports success, and stays true until
     * the activity is destroyed.
     */
    var isSubFol = false
    var layout_error: LinearLayout? = null
    var view_error_iv: ImageView? = null
    var view_error_tv: TextView? = null
    var sub_more_sort_lay: View? = null
    var sub_more_search_tv: TextView? = null
    var sub_more_search_iv: ImageView? = null
    var sub_more_lv: ListViewOfNews? = null
    /**
     * Account uid as text, or empty with no account; it is read again before each follow and each
     * event-driven search.
     */
    var uid: String = ""
    /**
     * Comes from the "cid" extra and is null if that extra is absent; every search is skipped
     * while it is null or empty.
     */
    var cid: String? = ""
    /**
     * columnID of the column named by the last follow event; subFreshRecState toggles the rows
     * that match it.
     */
    var selectId: String = ""
    /**
     * Overwritten by subRecAddEV for each follow event, sent to subscribeColumn, and posted again
     * from onDestroy.
     */
    var type: String = "1" //默认订阅
    /**
     * True while a follow request may be sent; subRecAddEV clears it after starting one and both
     * callbacks set it back.
     */
    var clickState = true
    /**
     * Shared with SubHomeMoreAdapter, so it is cleared and refilled in place rather than replaced,
     * then the adapter is notified. Each row maps string keys such as "columnID" and
     * "isSubscribed" to text.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var subSearchBean: SearchSubscribeBean = SearchSubscribeBean()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    /**
     * "1" when the follow event's url is neither empty nor "0", otherwise "0".
     */
    var isUserSubscribe: String = "0"

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_more
    }

    override fun ActivityIsBackUp(): Boolean {
        //相应返回键操作
        if (softInputManager != null) {
            softInputManager!!.hideSoftInput()
        }
        return true
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun ActivityTitle(): String {
        return resources.getString(R.string.sub_search_title)
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A null extras bundle leaves cid null.
        cid = extras?.getString("cid")
    }

    override fun initView() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (DeviceUtils.isImmersive()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Only on immersive devices the status bar takes dialogColor;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets statusBarColor apply.
            window.statusBarColor =  dialogColor
        }
        layout_error = findViewById<View?>(R.id.layout_error) as LinearLayout
        sub_more_sort_lay = findViewById<View?>(R.id.sub_more_sort_lay) as View
        sub_more_search_tv = findViewById<View?>(R.id.sub_more_search_tv) as TextView
        sub_more_search_iv = findViewById<View?>(R.id.sub_more_search_iv) as ImageView
        view_error_iv = findViewById<View?>(R.id.view_error_iv) as ImageView
        view_error_tv = findViewById<View?>(R.id.view_error_tv) as TextView
        sub_more_lv = findViewById<View?>(R.id.sub_more_lv) as ListViewOfNews
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }

    override fun showError(result: String?) {
    }

    fun showException(result: String?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }

    override fun initData() {
        // Read before the presenter is built so that searches carry the account uid.
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        softInputManager = SoftInputManager.create(sub_more_search_tv)
        sub_more_search_tv?.setOnEditorActionListener(this)
        EditTextUtils.setCursorColor(sub_more_search_tv as EditText?, dialogColor)
        //平板请求焦点
        if (DeviceUtils.isTablet()) {
            // Posted so that focus and the keyboard are requested on a later main-thread pass, not
            // during initData.
            sub_more_search_tv?.post { requestSearchFocus() }
        }
        //执行点击事件
        sub_more_search_tv?.performClick()
        // Tapping the search field hides any visible error layout.
        sub_more_search_tv?.setOnClickListener(View.OnClickListener { hideErrorLayout() })
        subSearchImlK = SearchSubPresenter(this)
        adapter = SubHomeMoreAdapter(
            dataList, this, this,
            cid!!
        )
        sub_more_lv?.adapter = adapter
        sub_more_search_iv?.setOnClickListener(View.OnClickListener {
            performSearch()
        })
    }

    /**
     * Handles only IME_ACTION_SEARCH and returns true to consume it; every other action returns
     * false and keeps its default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                if (dataList != null) {
                    // Clears the old rows at once, even when the query then turns out to be empty
                    // and no search is sent.
                    dataList!!.clear()
                    adapter?.notifyDataSetChanged()
                }
                if (softInputManager != null) {
                    softInputManager!!.hideSoftInput()
                }
                if (sub_more_search_tv?.text.toString() != "") {
                    if (cid != null && !cid.equals("")) {
                        if (subSearchImlK != null) {
                            subSearchImlK!!.searchColumns(cid!!, uid, sub_more_search_tv?.text.toString())
                        }
                    }
                }
                return true
            } else -> {
            }
        }
        return false
    }

    /**
     * Has four outcomes. An empty result shows sub_no_data. A failed bean shows sub_search_no_data
     * and toasts the server msg. Success with no columns shows the error layout with its text
     * unchanged. Success with columns rebuilds the list.
     */
    override fun searchSubColumnsView(result: String) {
        if (result != "") {
            subSearchBean = SearchSubscribeBean.objectFromData(result)
            if (subSearchBean != null) {
                if (subSearchBean!!.isSuccess) {
                    // Cleared before filling so that repeated searches do not pile up rows.
                    dataList.clear()
                    if (subSearchBean!!.subCols != null && subSearchBean!!.subCols.size > 0) {
                        // This local shadows the field; the rows are added to the field through
                        // this.dataList below.
                        val dataList = subSearchBean!!.subCols
                        for (subColBean in dataList) {
                            val data = HashMap<String, String>()
                            data["columnID"] = subColBean.columnID.toString() + ""
                            data["imgUrl"] = subColBean.imgUrl.toString() + ""
                            data["columnName"] = subColBean.columnName.toString() + ""
                            data["description"] = subColBean.description.toString() + ""
                            // Stored as the text "true" or "false", which subFreshRecState
                            // compares and flips.
                            data["isSubscribed"] = subColBean.isIsSubscribed.toString() + ""
                            data["columnStyle"] = subColBean.columnStyle
                            // Only the exact value "1" marks the column as a user subscription;
                            // any other value stores "0" with userID "0".
                            if ("1" == subColBean.isUserSubscribe) {
                                data["isUserSubscribe"] = "1" // 是包裹
                                data["userID"] = subColBean.userID //包裹id
                            } else {
                                data["isUserSubscribe"] = "0" //不是包裹
                                data["userID"] = "0"
                            }
                            this.dataList.add(data)
                        }
                        adapter?.notifyDataSetChanged()
                        layout_error?.visibility = View.GONE
                        sub_more_sort_lay?.setVisibility(View.GONE)
                        sub_more_lv?.setVisibility(View.VISIBLE)
                    } else {
                        layout_error?.visibility = View.VISIBLE
                        // When themeGray is 1, a saturation of 0 turns the error image grey; the
                        // same filter is applied in each error branch.
                        if (themeData.themeGray == 1) {
                            val mat = ColorMatrix()
                            mat.setSaturation(0f)
                            val mcf = ColorMatrixColorFilter(mat)
                            view_error_iv?.colorFilter = mcf
                        }
                        sub_more_sort_lay?.setVisibility(View.GONE)
                        sub_more_lv?.setVisibility(View.GONE)
                        ToastUtils.showToast("暂无相关订阅号信息!")
                    }
                } else {
                    layout_error?.visibility = View.VISIBLE
                    if (themeData.themeGray == 1) {
                        val mat = ColorMatrix()
                        mat.setSaturation(0f)
                        val mcf = ColorMatrixColorFilter(mat)
                        view_error_iv?.colorFilter = mcf
                    }
                    view_error_tv?.text = resources.getString(R.string.sub_search_no_data)
                    sub_more_sort_lay?.setVisibility(View.GONE)
                    sub_more_lv?.setVisibility(View.GONE)
                    ToastUtils.showToast(subSearchBean!!.msg)
                }
            }
        } else {
            layout_error?.visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
                val mat = ColorMatrix()
                mat.setSaturation(0f)
                val mcf = ColorMatrixColorFilter(mat)
                view_error_iv?.colorFilter = mcf
            }
            view_error_tv?.text = resources.getString(R.string.sub_no_data)
            sub_more_sort_lay?.setVisibility(View.GONE)
            sub_more_lv?.setVisibility(View.GONE)
            ToastUtils.showToast("暂无相关订阅号信息!")
        }
    }

    /**
     * Gives focus to the search field, then opens the keyboard if the input manager exists.
     */
    private fun requestSearchFocus() {
        sub_more_search_tv?.requestFocus()
        if (softInputManager != null) {
            softInputManager!!.showSoftInput()
        }
    }

    /**
     * Runs the same search as the keyboard action but leaves the current rows in place until the
     * answer arrives.
     */
    private fun performSearch() {
        if (softInputManager != null) {
            softInputManager!!.hideSoftInput()
        }
        if (sub_more_search_tv?.text.toString() != "") {
            if (cid != null && !cid.equals("")) {
                if (subSearchImlK != null) {
                    subSearchImlK!!.searchColumns(
                        cid!!,
                        uid,
                        sub_more_search_tv?.text.toString()
                    )
                }
            }
        }
    }

    private fun hideErrorLayout() {
        layout_error?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted only after a successful follow, carrying the last type, before this activity
        // unregisters.
        if (isSubFol) {
            EventBus.getDefault()
                .post(CommonHolder.TextFlagHolder(type, true))
        }
        EventBus.getDefault().unregister(this)
    }

    fun subColFollow() {
        // Read again because the login state may have changed since initData.
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        val tokenID = uid
        if (subFollowImlK != null) {
            subFollowImlK!!.subscribeColumn(
                isUserSubscribe,
                tokenID,
                selectId,
                type,
                object : DataCallback<Any?> {
                    override fun onStart() {}

                    fun onSuccessResult(result: String?) {
                        // clickState is reset for every result, empty or not.
                        clickState = true
                        if (result != null && result != "") {
                            subFolBean = FolSubscribeBean.objectFromData(result)
                            if (subFolBean != null && subFolBean != null) {
                                // only the first entry decides the result
                                for (subColBean in subFolBean.getCids()) {
                                    if (subColBean.isSuccess) {
                                        isSubFol = true
                                        // Posts nothing and shows no toast when the first entry
                                        // reports failure.
                                        EventBus.getDefault().post(CommonHolder.SwitchHolder(true))
                                    }
                                    break
                                }
                            }
                            clickState = true
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        onSuccessResult(result as String?)
                    }

                    fun showSubscribeFailure(result: String) {
                        // The toast text is always sub_dy_fail, whatever result holds.
                        clickState = true
                        ToastUtils.showToast(resources.getString(R.string.sub_dy_fail))
                    }

                    override fun onFail(result: Any?) {
                        // The failure value is cast to a non-null String before it is passed on.
                        showSubscribeFailure(result as String)
                    }
                })
        }
    }

    //注册订阅结果状态通知
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(id: CommonHolder.FlaggedTextHolder) {
        // Receives sticky events, so the last posted FlaggedTextHolder also arrives on
        // registration; it is never removed here.
        Logger.d(
            "====subFreshRecState====",
            "====SearchSubActivityK====" + id.flag
        )
        if (id.flag) {
            // Flips every row whose columnID equals selectId: "true" becomes "false", and any
            // other value, including a missing one, becomes "true".
            for (`object` in dataList) {
                if (`object`["columnID"] == selectId) {
                    `object`["isSubscribed"] =
                        if (`object`["isSubscribed"] == "true") "false" else "true"
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    //注册订阅号数据刷新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(text: CommonHolder.TextFlagHolder) {
        Logger.d(
            "====subFreshRecBackState====",
            "====SearchSubActivityK====" + text.flag
        )
        // Reruns the current query with a fresh uid, only when the search field holds text and cid
        // is set.
        if (text.flag) {
            uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
            if (subSearchImlK == null) subSearchImlK = SearchSubPresenter(this)
            if (sub_more_search_tv?.text.toString() != "") {
                if (cid != null && !cid.equals("")) {
                    if (subSearchImlK != null) {
                        subSearchImlK!!.searchColumns(
                            cid!!,
                            uid,
                            sub_more_search_tv?.text.toString()
                        )
                    }
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecAddEV(subRecAddMessEvent: CommonHolder.ShareInfoHolder) {
        // A ShareInfoHolder carries flag as add or remove, title as the column id, and url as the
        // user-subscription marker.
        isAdd = subRecAddMessEvent.flag
        selectId = subRecAddMessEvent.title
        Logger.d(
            "====subRecAddEV====" + subRecAddMessEvent.flag,
            "========" + subRecAddMessEvent.title
        )
        // For example, url "123" gives "1", while url "0", an empty url or a missing url gives
        // "0".
        isUserSubscribe = if (StringUtils.isEmpty(subRecAddMessEvent.url)) "0" else if ("0" == subRecAddMessEvent.url) "0" else "1"
        type = if (isAdd) "1" else "0"
        if (UserAccountManager.loggedIn) {
            // A logged-in account with uType above 0 and no mobile, when the config requires phone
            // binding, opens phone binding instead of following.
            if (accountInfo != null && accountInfo!!.getuType() > 0 && StringUtils.isMobileEmpty(
                    accountInfo!!.mobile
                ) && ReaderApplication.getInstace().configBean.UserCenterSetting
                    .isMustBingPhone
            ) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginHelper2(mContext as Activity?, mContext, bundle, true)
                // Removed before returning so that the sticky event is not delivered again on a
                // later registration.
                EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
                return
            }
            subFollowImlK = SubFollowPresenter(this)
            // Skips the request while an earlier one is still waiting for its callback.
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            // Opens login when the user is logged out; no follow request is sent.
            OneKeyLoginHelper2(this, mContext, null)
        }
        // Removing the sticky event stops a later registration from delivering it again and
        // sending a second follow.
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }
}
