/*
 * Shows the user's subscribed columns in a list with pull-to-refresh and load-more, backed by
 * MySubPresenter. initView registers for EventBus and styles the status bar. initData creates the
 * presenter, requests the first page and attaches SubMyListAdapter over dataList. The presenter
 * answers through getMySubscribe with a raw string, which is parsed into MySubscribeBean and
 * appended to dataList as string maps; isMyRefresh decides whether the list is cleared first. A
 * sticky TextFlagHolder event with flag true forces a full refresh, and the bottom button opens
 * SubMoreActivity with the same cid.
 */
package com.raltetix.news.yuanherb.subscribe.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import click.ClickUtils
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.base.NewsListBaseActivity
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.subscribe.bean.MySubscribeBean
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.DrawableUtils
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.widget.ListViewOfNews
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader
import java.text.SimpleDateFormat
import subscribe.adapter.SubMyListAdapter
import logging.DeviceUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import subscribe.MySubPresenter
import toast.ToastUtils
import app.views.column.MySubscribeView

class MySubActivityK : NewsListBaseActivity(), MySubscribeView, NewsListBaseActivity.ListRefreshListener {
    var adapter: SubMyListAdapter? = null
    var subMyPreImlK: MySubPresenter? = null
    var sub_my_lv: ListViewOfNews? = null
    var sub_my_tv: TextView? = null
    var isMyRefresh = false
    var isGetMore = false
    /**
     * Counts responses that contained rows; it is reset by refresh and sent to the presenter as a
     * string.
     */
    var pageNum = 0

    /**
     * Together with mySubScribeLastFileID this forms the paging cursor; both are 0 for a first
     * page.
     */
    var mySubScribeRowNumber = 0
    var mySubScribeLastFileID = 0
    var perPageNumber = 10
    /**
     * Passed unchanged to every loadPage call in this class.
     */
    var isShowAr = "0"
    var subMyBean = MySubscribeBean()
    /**
     * The same list instance is handed to the adapter, so it is only ever mutated in place and
     * then announced with notifyDataSetChanged.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var cid = ""
    var uid = ""
    override fun setNormalModeTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun setDarkModeTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_my_list
    }

    override fun initView() {
        setSwipeBackEnable(true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        sub_my_lv = findViewById<View>(R.id.sub_my_lv) as ListViewOfNews
        sub_my_tv = findViewById<View>(R.id.sub_my_tv) as TextView
        /**************使状态栏透明 */
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (DeviceUtils.isStatusBarColorSupported()) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            setStatusBar()
        } else {
            if (DeviceUtils.isStatusBarColorSupported()) {
                // 改变系统状态栏颜色
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = dialogColor
            }
        }
        setTopStatusBar(findViewById(R.id.status_bar_view))
        /**************使状态栏透明 */
    }

    /**
     * With no extras or no cid, the safe call yields null and toString turns it into the string
     * "null".
     */
    override fun getBundleExtras(extras: Bundle?) {
        cid = extras?.getString("cid").toString()
    }

    override fun initData() {
        // An empty uid means no account is signed in.
        uid = if (accountInfo != null) {
            accountInfo!!.uid.toString() + ""
        } else {
            ""
        }
        setListView(sub_my_lv, this)
        subMyPreImlK = MySubPresenter(this)
        mySubScribeRowNumber = 0
        mySubScribeLastFileID = 0
        // The first request uses the same zero cursor as onMyRefresh, but isMyRefresh is false
        // here, so the first response is appended to the still-empty list.
        subMyPreImlK!!.loadPage(0, 0, pageNum.toString(), cid, isShowAr)
        adapter = SubMyListAdapter(dataList, this, this)
        sub_my_lv?.setAdapter(adapter)
        sub_my_lv?.onRefreshComplete()
        if (readApp.isOneKeyGray) {
            sub_my_tv?.setTextColor(Color.WHITE)
        } else {
            sub_my_tv?.setTextColor(dialogColor)
        }
        if (readApp!!.olderVersion) {
            sub_my_tv?.textSize = 19f
        }
        // Inserting "30" after "#" adds an alpha byte, for example "#1E88E5" becomes "#301E88E5"
        // (about 19% opacity); this needs themeColor in #RRGGBB form, or parseColor throws.
        val normalModeColor = Color.parseColor(themeData.themeColor.replace("#", "#30"))
        val finalColor = if (readApp.isOneKeyGray) dialogColor else normalModeColor
        val shape = DrawableUtils.createShape(
            DensityUtils.dp2px(mContext, 4f),
            finalColor,
            true,
            0
        )
        sub_my_tv?.background = shape
        val sp = SpannableString("+ 添加更多订阅号")
        val span = StyleSpan(Typeface.BOLD)
        // Only the leading "+" is bold.
        sp.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sub_my_tv?.text = sp
        sub_my_lv?.setLoadingColor(dialogColor)
        // Repeated taps that ClickUtils reports as too fast are ignored.
        sub_my_tv?.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("cid", cid)
            intent.setClass(this, SubMoreActivity::class.java)
            this.startActivity(intent)
        }
    }

    override fun onMyGetBootom() {
        Logger.info("=====onMyGetBootom====", "=====pageNum====$pageNum")
        isMyRefresh = false
        // pageNum is left unchanged here; it only advances once a response with rows arrives.
        isGetMore = true
        // The next page is keyed by the number of rows already shown and the flowID of the last
        // item in the latest response. If that response was empty, the previous flowID is kept.
        mySubScribeRowNumber = dataList.size
        mySubScribeLastFileID = subMyBean.sublist?.lastOrNull()?.flowID ?: mySubScribeLastFileID
        val flag = mySubScribeLastFileID
        subMyPreImlK?.loadPage(mySubScribeRowNumber, flag, pageNum.toString(), cid, isShowAr)
    }

    /**
     * Resets the cursor and sets isMyRefresh so that the next successful response replaces
     * dataList instead of appending to it.
     */
    override fun onMyRefresh() {
        pageNum = 0
        isMyRefresh = true
        isGetMore = false
        Logger.info("=====onMyRefresh====", "=====pageNum====$pageNum")
        mySubScribeRowNumber = 0
        mySubScribeLastFileID = 0
        subMyPreImlK?.loadPage(0, 0, pageNum.toString(), cid, isShowAr)
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isGetBottomEnabled(): Boolean {
        return true
    }

    override fun onNetDisConnect() {}
    override fun onNetConnected(netType: NetworkUtils.NetType?) {}
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showNetError() {}
    fun showException(msg: String?) {}
    override fun showError(msg: String?) {}
    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun ActivityTitle(): String {
        return resources.getString(R.string.sub_my)
    }

    /**
     * Because the subscription is sticky, the last posted holder is also delivered at
     * registration; the presenter is called through a safe call, so a refresh before initData
     * creates it sends no request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subMyRecState(event: CommonHolder.TextFlagHolder) {
        Logger.info("====subMyRecState====", "====MySubActivityK====" + event.flag)
        if (event.flag) {
            onMyRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the registration made in initView, so the bus stops holding this activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles each page response: an empty string skips parsing, a failed result shows its
     * message, and a successful one turns every bean into a map. Because each value is built as ""
     * + field, a null field is stored as the string "null".
     */
    override fun getMySubscribe(mysublists: String) {
        if (mysublists != "") {
            subMyBean = MySubscribeBean.objectFromData(mysublists)
            if (subMyBean != null) {
                if (subMyBean!!.isSuccess) {
                    if (isMyRefresh) {
                        dataList.clear()
                    }
                    if (subMyBean!!.sublist != null && subMyBean!!.sublist.size > 0) {
                        // pageNum counts non-empty pages, for example two pages of rows give 2.
                        pageNum += 1
                        for (bean in subMyBean!!.sublist) {
                            val map = HashMap<String, String>()
                            map["columnID"] = "" + bean.columnID
                            map["imgUrl"] = "" + bean.imgUrl
                            map["columnName"] = "" + bean.columnName
                            map["isUserSubscribe"] = "" + bean.isUserSubscribe
                            map["isSubscribed"] = "" + bean.isSubscribed
                            map["userID"] = "" + bean.userID
                            map["description"] = "" + bean.description
                            // updateTime must match yyyy-MM-dd HH:mm:ss, or parse throws
                            // ParseException; a null or empty value stores an empty time.
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            if (bean.updateTime != null && bean.updateTime != "") {
                                map["time"] = "" + ArrowRefreshHeader.friendlyTime(format.parse(bean.updateTime))
                            } else {
                                map["time"] = ""
                            }
                            dataList.add(map)
                        }
                        addFootViewForListView(dataList.size > 0)
                        sub_my_lv?.onRefreshComplete()
                        isMyRefresh = false
                        isGetMore = false
                    } else {
                        if (isMyRefresh) {
                            dataList.clear()
                        }
                        addFootViewForListView(false)
                    }
                    addFootViewForListView(false)
                } else {
                    if (isMyRefresh) {
                        dataList.clear()
                    }
                    // Shows the server's msg; the list is only cleared when the failed request was
                    // a refresh.
                    ToastUtils.show(subMyBean!!.msg)
                }
            }
        } else {
            addFootViewForListView(false)
        }
        // The extra footer appears only above 20 rows: 21 rows show it, and exactly 20 do not.
        if (dataList.size > 20) {
            addFootViewForSubListView(true, resources.getColor(R.color.white))
        } else {
            addFootViewForSubListView(false, resources.getColor(R.color.white))
        }
        // Redraws from dataList in every outcome, including empty and failed responses, and ends
        // the refresh spinner.
        adapter?.notifyDataSetChanged()
        sub_my_lv?.onRefreshComplete()
    }
}
