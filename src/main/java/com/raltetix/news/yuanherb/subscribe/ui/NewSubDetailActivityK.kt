/*
 * Shows the detail page for one subscription column: a collapsing header with the column's logo,
 * name, description, subscriber count and follow button, and below it either one article list or a
 * tabbed ViewPager of child-column fragments. getBundleExtras reads the column id and owner, and
 * initView binds the views. initData starts ServiceColumnsLoader, whose getServiceViewPagerColumns
 * callback checks access and builds the tabs in setupColumnPages. setupColumnPages creates
 * SubDetailPresenter and fires the first detail request; getSubDetailViewK splits each reply into
 * header data (initTitleData) and list data (initListData). The paging fields pageNum, lastFileID,
 * rowNumber, isRefresh and isLoadMore are shared by every request site and are reset before each
 * fresh load. Following goes through subColFollow, which updates type, showAdd and subFolCount and
 * posts sticky EventBus events; rotation moves the video player into video_layout2 for full
 * screen.
 */
package com.raltetix.news.yuanherb.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.account2.UserAccountManager
import callback.DataCallback
import click.ClickUtils
import app.crypto.ServiceColumnsLoader
import logging.DeviceUtils
import logging.GrayscaleUtils
import logging.Logger
import app.auth.OneKeyLoginHelper2
import app.adapter.FragmentTabPagerAdapter
import app.callback2.ServiceViewPagerView
import share.ServerConfig
import subscribe.SubDetailPresenter
import subscribe.SubFollowPresenter
import toast.ToastUtils
import app.views.column.ColumnView
import app.views.column.SubDetailView

import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.bean.Column
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean
import com.raltetix.news.yuanherb.bean.NewColumn
import com.raltetix.news.yuanherb.common.AppPaths
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.common.ReaderHelper
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment
import com.raltetix.news.yuanherb.subscribe.adapter.SubDetailAdapter
import com.raltetix.news.yuanherb.subscribe.bean.DetailSubscribeBean
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.raltetix.news.yuanherb.util.BitmapUtils
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.DrawableUtils
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.util.ScreenUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.widget.FooterView
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout
import com.bravizo.model.widget.AliyunScreenMode
import com.bravizo.model.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Each implemented interface feeds one part of the page: AppBarLayout offsets fade the header into
 * the toolbar, SubDetailView receives detail replies, ServiceViewPagerView receives the
 * child-column list, and OnPageChangeListener rebroadcasts the selected tab.
 */
class NewSubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailView, View.OnClickListener, ColumnView, ServiceViewPagerView, ViewPager.OnPageChangeListener {
    var top_bg: ImageView? = null
    var clickFrom: String = ""
    var cid: String = ""
    var logoUrl: String = ""
    var columnName: String = ""
    var columnFullName: String = ""
    var userID: String = ""
    /**
     * Set only in getBundleExtras: "1" when userID is non-blank and not "0", else "0"; it is
     * passed to SubDetailAdapter and to every subscribeColumn call.
     */
    var isUserSubscribe: String = "0"
    /**
     * "0" means the header shows the column as subscribed, "1" means not subscribed; it is sent
     * with each follow request and flipped from the reply's type in subColFollow.
     */
    var type: String = "0"
    var uid: String = ""
    /**
     * pageNum counts non-empty pages received since the last reset; lastFileID and rowNumber are
     * the fileID of the last article and the size of that page, and are sent with the next request
     * as a cursor.
     */
    var pageNum: Int = 0
    var lastFileID: String = "0"
    var rowNumber: Int = 0
    /**
     * isRefresh marks the pending reply as a fresh load, so initListData clears dataAllList before
     * adding the new page.
     */
    var isRefresh: Boolean = false
    /**
     * isLoadMore turns true after the first non-empty page and false after an empty one;
     * onLoadMore sends a request only while it is true.
     */
    var isLoadMore: Boolean = false
    /**
     * Blocks a second follow request until the current one reports failure or success.
     */
    var clickState: Boolean = true
    /**
     * Mirrors type (true while not subscribed); onOffsetChanged reapplies the follow-button style
     * from it on each scroll past the halfway point.
     */
    var showAdd: Boolean = true
    var layout_error: LinearLayout? = null
    var sub_detail_xrv_new: XRecyclerView? = null
    var sub_detail_abl_new: AppBarLayout? = null
    var sub_detail_ctl_new: CollapsingToolbarLayout? = null
    var sub_detail_title_iv_new: ImageView? = null
    var sub_detail_title_name_tv_new: TextView? = null
    var sub_detail_title_dy_tv_new: TextView? = null
    var sub_detail_title_con_tv_new: TextView? = null
    var sub_detail_title_per_tv_new: TextView? = null
    var sub_detail_share_lay_new: ImageView? = null
    /**
     * Subscriber count shown in the header; subColFollow adjusts it by one locally after each
     * successful toggle, without a new detail request.
     */
    var subFolCount: Int = 0
    var sub_detail_tb_new: Toolbar? = null
    var sub_detail_home_lay_new: LinearLayout? = null
    /**
     * Set when the follow button sends a logged-out user to login; while true, onPause keeps the
     * EventBus registration so the sticky login event can still reach subDetailLogin.
     */
    var isVs: Boolean = false
    var sub_detail_title_top_back_lay_new: ImageView? = null
    var sub_detail_title_top_add_lay_new: ImageView? = null
    /**
     * Stays null until setupColumnPages creates it, so every earlier
     * subDetailImlK?.requestSubDetail call does nothing.
     */
    var subDetailImlK: SubDetailPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    var normal_right_share: ImageView? = null
    var drawable11: Drawable? = null
    var colBean: Column = Column()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    var subDetailBean: DetailSubscribeBean = DetailSubscribeBean()
    var subDetailTitleBean: DetailSubscribeBean.SubcolumnBean = DetailSubscribeBean.SubcolumnBean()
    /**
     * dataList holds only the most recent page; dataAllList is the running list handed to
     * SubDetailAdapter, and initListData only clears or appends to it.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()
    var dataAllList: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Input for ReaderHelper.buildArticleList; initListData fills the keys version, hasMore and
     * articles from each reply.
     */
    var map = HashMap<String, Any>()
    var sub_detail_title_top_tv_new: TextView? = null
    var sub_detail_title_top_share_lay_new: ImageView? = null
    var adapter: SubDetailAdapter? = null
    var cardView: CardView? = null
    /**
     * Parent column from the loader callback, kept so that onResume can re-run the access check.
     */
    var newColumn: NewColumn? = null

    var column: Column? = null
    var theParentColumnName: String? = null
    var serviceViewPagerNewListPresenterIml: ServiceColumnsLoader? = null
    /**
     * titles, iconUnSelectImagesList and iconSelectImagesList are appended together in
     * setupColumnPages, so index i in each belongs to the same tab and the same fragment.
     */
    val titles = ArrayList<String>()
    var avloadingprogressbar: AVLoadingIndicatorView? = null
    var restrict_error_tv: TextView? = null
    var layout_column_restrict_error: LinearLayout? = null

    /**
     * isAddNoData and noDataHeader track the empty-state header view, so the next non-empty page
     * can remove it again.
     */
    var isAddNoData = false
    private var noDataHeader: View? = null
    val iconUnSelectImagesList = ArrayList<String>()
    val iconSelectImagesList = ArrayList<String>()

    var pagerAdapter: FragmentTabPagerAdapter? = null

    /*----------------------顶部      全屏  参数 --------------------*/
    /**
     * 全屏播放
     */
    var fullScreePlayer: AliyunVodPlayerView? = null
    /**
     * Container that the video player view is moved into for full screen; fullScreePlayer keeps a
     * reference to the moved view so it can be handed back to the adapter.
     */
    var video_layout2: RelativeLayout? = null
    var left_back: ImageView? = null
    var main_slide_layout: TabSlideLayout? = null
    var sub_detail_ctl_tab_new: CollapsingToolbarLayout? = null
    var fl_news_nice_tab_contaner_new: FrameLayout? = null
    var vp_service_news_new: ViewPager? = null
    var view_error_iv: ImageView? = null
    var view_error_tv: TextView? = null

    /**
     * Sticky, main-thread handler for an account change: it refreshes uid, resets the paging
     * cursor, reloads the detail, and then calls subColFollow, so a login started from the follow
     * button goes on to send the follow request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subDetailLogin(event: CommonHolder.AccountHolder) {
        uid = if (accountInfo != null) {
            ("" + accountInfo!!.uid)
        } else {
            ""
        }
        mCache.put("app_token", "")
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.requestSubDetail(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
        subColFollow()
        // Removing the sticky event stops it from being delivered again when onResume registers
        // this activity again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Last header state seen, so onOffsetChanged writes alpha values only when the state changes.
     */
    var state: CollapsingToolbarLayoutState? = null

    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    /**
     * The bar title is the parent column name from the extras; it may be null.
     */
    override fun ActivityTitle(): String? {
        return theParentColumnName
    }

    override fun leftMoveEvent() {}

    override fun rightMoveEvent() {}

    /**
     * Kotlin's toString() on a null String? gives the text "null", so a missing extra becomes
     * "null"; only userID is turned back into "". A null bundle throws at the containsKey call.
     */
    override fun getBundleExtras(bundle: Bundle?) {
        cid = bundle?.getString("cid").toString()
        userID = bundle?.getString("userID", "").toString()
        if ("null" == userID) {
            userID = ""
        }
        columnFullName = bundle?.getString("columnFullName").toString()
        logoUrl = bundle?.getString("logourl").toString()
        if (bundle!!.containsKey("click_from")) {
            clickFrom = bundle.getString("click_from").toString()
        }
        theParentColumnName = bundle.getString("columnName")
        // An optional serialized NewColumn is converted into a Column through ExchangeColumnBean.
        if (bundle.getSerializable("column") != null) {
            val bundleColumn = bundle.getSerializable("column") as NewColumn
            column = ExchangeColumnBean.exchangeNewColumn(bundleColumn)
        }

        // Example: userID "" or "0" gives "0"; userID "57" gives "1".
        isUserSubscribe = if (StringUtils.isBlank(userID) || "0" == userID) {
            "0"
        } else {
            "1"
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_detail_new
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun isHideNavigation(): Boolean {
        return false
    }

    /**
     * set viewpager  and tablayout data
     */
    private fun setupColumnPages(data: ArrayList<NewColumn>) {
        //进行判断列表的子栏目是什么子类型
        val subList = ArrayList<NewColumn>()
        // First pass: keeps only children whose columnStyle is one of the five handled styles and
        // whose isHide is 0; any other style is dropped.
        if (data.size > 0) {
            for (itsub in data) {
                when (itsub.columnStyle) {
                    "新闻", "话题详情", "直播", "推荐", "生活" -> {
                        if (itsub.isHide == 0) {
                            subList.add(itsub)
                        }
                    }
                }
            }
        }
        val fragments = ArrayList<Fragment>()
        Logger.debug("zzz", "集合的长度：" + subList.size)
        // With no usable children, the plain list is shown and the pager and tab strip are hidden;
        // with exactly one child, the pager is shown without the tab strip; with more, both are
        // shown.
        if (subList.size == 0) {
            sub_detail_xrv_new?.visibility = View.VISIBLE
            vp_service_news_new?.visibility = View.GONE
            sub_detail_ctl_tab_new?.visibility = View.GONE
        } else {
            sub_detail_xrv_new?.visibility = View.GONE
            vp_service_news_new?.visibility = View.VISIBLE
            if (subList.size == 1) {
                sub_detail_ctl_tab_new?.visibility = View.GONE
            } else {
                sub_detail_ctl_tab_new?.visibility = View.VISIBLE
            }
            if (subList.size > 0) {
                for (i in subList.indices) {
                    val column = subList[i]
                    // News children get a NewsColumnRvListFragment whose arguments carry the
                    // converted column and a TopCount of 0.
                    if ("新闻".equals(column.columnStyle, ignoreCase = true) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        titles.add(column.columnName)
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        newsColumnRvListFragment.arguments = bundle
                        bundle.putInt("TopCount", 0)
                        fragments.add(newsColumnRvListFragment)
                    } else if ("直播".equals(column.columnStyle, ignoreCase = true)
                            || "推荐".equals(column.columnStyle, ignoreCase = true)
                            || "生活".equals(column.columnStyle, ignoreCase = true) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        titles.add(column.columnName)
                        val newsColumnRvListFragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        bundle.putInt("TopCount", 0)
                        newsColumnRvListFragment.arguments = bundle
                        fragments.add(newsColumnRvListFragment)
                    } else if ("话题详情".equals(column.columnStyle, ignoreCase = true) && column.isHide == 0) {
                        iconUnSelectImagesList.add(column.imgUrlUncheck)
                        iconSelectImagesList.add(column.imgUrl)
                        titles.add(column.columnName)
                        val readComplaintFragment = TopicPlusColumnDetailRvFragment()
                        val bundle = Bundle()
                        bundle.putInt("topicDetailType", column.topicDetailType)
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column))
                        readComplaintFragment.arguments = bundle
                        fragments.add(readComplaintFragment)
                    }
                }
            }
        }
        // The presenter is created here, after the child columns arrive, so the first detail
        // request for the header is sent from this point whichever layout was chosen.
        subDetailImlK =  SubDetailPresenter(this)
        subDetailImlK!!.requestSubDetail(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")

        if (subList.size > 0) {
            pagerAdapter =  FragmentTabPagerAdapter(supportFragmentManager, fragments, titles)
            vp_service_news_new?.adapter = pagerAdapter
            vp_service_news_new?.addOnPageChangeListener(this)
            // Keeps two pages on each side of the current one alive, so switching between nearby
            // tabs does not recreate their fragments.
            vp_service_news_new?.offscreenPageLimit = 2
            // The inner check compares two equal constants and is always true, so a gray theme
            // gives "2" and any other theme keeps "0".
            var selectColor = "0" //这里定义默认选中颜色
            if (themeData.themeGray == 1) {
                //如果是灰版且default没有值，设置默认颜色
                if ("0" == "0") {
                    selectColor = "2"
                }
            }
            main_slide_layout?.setIndicatorStyle(0)
            main_slide_layout?.setIndicatorWidth(20f)
            main_slide_layout?.setIndicatorHeight(2f)
            main_slide_layout?.setIndicatorColor(dialogColor)

            //1 获取字符串的总长度
            var titlesStrTotalLength = 0f
            if (titles.size - 1 >= 0) {
                for (i in 0..titles.size - 1) {
                    //测量每一个 然后将总和相加
                    val paint = Paint()
                    paint.textSize = ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size.toFloat()
                    val title = titles[i]
                    val v = paint.measureText(title)
                    titlesStrTotalLength += v
                }
            }
            //2 计算出每一个item 的平均值
            val screemW = resources.displayMetrics.widthPixels
            val math = (screemW - titlesStrTotalLength) / (titles.size * 2)
            Logger.debug("zzz", "每个tab平均值：" + DensityUtils.px2dp(mContext, math) + "字符串的总宽度:" + titlesStrTotalLength)

            // Binds the tab strip to the pager with the per-tab icon lists and the chosen select
            // color, then selects the first tab.
            main_slide_layout?.setViewPagerWithTitles(vp_service_news_new, 0,
                    iconUnSelectImagesList,
                    iconSelectImagesList,
                    selectColor)
            main_slide_layout?.setCurrentTab(0)
        }
    }


    /**
     * Callback from ServiceColumnsLoader: children styled "外链" are dropped before the tabs are
     * built, and the parent column's access check decides whether the restriction hint is shown.
     */
    override fun getServiceViewPagerColumns(parentColumn: NewColumn, columns: ArrayList<NewColumn>) {
        newColumn = parentColumn
        //过滤外链
        val newListTemp = ArrayList<NewColumn>()
        for (i in columns.indices) {
            if (!columns.get(i).columnStyle.equals("外链")) {
                newListTemp.add(columns.get(i))
            }
        }
        // columnRestrict true means the check passed; the hint is shown only when it is false.
        columnRestrict = checkColumnContainUserGroupID(parentColumn.accessType, parentColumn.allowUserGroupID)
        showColumnRestrictHint(!columnRestrict)
        setupColumnPages(newListTemp)
    }

    /**
     * The back arrow is shown together with the hint so the user can leave a page they cannot
     * view. Callers show the hint only when columnRestrict is false, so the text depends on login
     * state: hint2 for a logged-in user without access, and the other hint otherwise.
     */
    private fun showColumnRestrictHint(show: Boolean) {
        left_back?.visibility = if (show) View.VISIBLE else View.GONE
        left_back?.setOnClickListener { onBackClick(it) }
        if (show) {
            restrict_error_tv?.text = resources
                    .getString(if (!columnRestrict && UserAccountManager.loggedIn) R.string.column_restrict_hint2 else R.string.column_restrict_hint)
            if (layout_column_restrict_error == null || layout_column_restrict_error?.visibility != View.VISIBLE) {
                layout_column_restrict_error?.visibility = View.VISIBLE
                layout_column_restrict_error?.setOnClickListener { onRestrictHintClick(it) }
            }
        } else {
            if (layout_column_restrict_error != null && layout_column_restrict_error?.visibility != View.GONE) {
                layout_column_restrict_error?.visibility = View.GONE
            }
        }

    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * A tap does nothing for a logged-in user without access, hides the hint for a logged-in user
     * who has access, and starts the one-key login flow for a user who is not logged in.
     */
    private fun onRestrictHintClick(view: View) {
        if (!columnRestrict && UserAccountManager.loggedIn) {
            return
        }
        if (UserAccountManager.loggedIn) {
            showColumnRestrictHint(false)
        } else if (UserAccountManager.loggedIn && accountInfo != null) {
            showColumnRestrictHint(false)
        } else {
            val bundle = Bundle()
            bundle.putBoolean("isdetail", true)
            OneKeyLoginHelper2(this, mContext, bundle)
        }
    }

    /**
     * Registers with EventBus if not already registered, binds every view by id, tints the header
     * icons, and wires all clickable views and the app bar offset listener to this activity.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        top_bg = findViewById(R.id.top_bg)
        sub_detail_title_top_share_lay_new = findViewById(R.id.sub_detail_title_top_share_lay_new)
        sub_detail_tb_new = findViewById(R.id.sub_detail_tb_new)
        normal_right_share = findViewById(R.id.normal_right_share)
        sub_detail_title_iv_new = findViewById(R.id.sub_detail_title_iv_new)
        sub_detail_abl_new = findViewById(R.id.sub_detail_abl_new)
        sub_detail_ctl_new = findViewById(R.id.sub_detail_ctl_new)
        sub_detail_home_lay_new = findViewById(R.id.sub_detail_home_lay_new)
        cardView = findViewById(R.id.cardView)
        main_slide_layout = findViewById(R.id.main_slide_layout)
        sub_detail_title_name_tv_new = findViewById(R.id.sub_detail_title_name_tv_new)
        sub_detail_title_dy_tv_new = findViewById(R.id.sub_detail_title_dy_tv_new)
        sub_detail_title_con_tv_new = findViewById(R.id.sub_detail_title_con_tv_new)
        sub_detail_title_per_tv_new = findViewById(R.id.sub_detail_title_per_tv_new)
        sub_detail_title_top_tv_new = findViewById(R.id.sub_detail_title_top_tv_new)
        sub_detail_share_lay_new = findViewById(R.id.sub_detail_share_lay_new)
        sub_detail_title_top_back_lay_new = findViewById(R.id.sub_detail_title_top_back_lay_new)
        sub_detail_title_top_add_lay_new = findViewById(R.id.sub_detail_title_top_add_lay_new)

        sub_detail_ctl_tab_new = findViewById(R.id.sub_detail_ctl_tab_new)
        fl_news_nice_tab_contaner_new = findViewById(R.id.fl_news_nice_tab_contaner_new)
        avloadingprogressbar = findViewById(R.id.avloadingprogressbar)
        vp_service_news_new = findViewById(R.id.vp_service_news_new)

        sub_detail_xrv_new = findViewById(R.id.sub_detail_xrv_new)
        video_layout2 = findViewById(R.id.video_layout2)

        left_back = findViewById(R.id.left_back)
        restrict_error_tv = findViewById(R.id.restrict_error_tv)
        layout_column_restrict_error = findViewById(R.id.layout_column_restrict_error)

        layout_error = findViewById(R.id.layout_error)
        view_error_iv = findViewById(R.id.view_error_iv)
        view_error_tv = findViewById(R.id.view_error_tv)

        // SRC_IN keeps the background image's shape but paints it fully in dialogColor.
        top_bg?.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN)
        sub_detail_title_top_share_lay_new?.setColorFilter(Color.BLACK)
        normal_right_share?.setColorFilter(Color.WHITE)
        sub_detail_abl_new?.addOnOffsetChangedListener(this)
        sub_detail_share_lay_new?.setOnClickListener(this)
        normal_right_share?.setOnClickListener(this)
        sub_detail_title_top_back_lay_new?.setOnClickListener(this)
        sub_detail_title_top_share_lay_new?.setOnClickListener(this)
        sub_detail_title_dy_tv_new?.setOnClickListener(this)
        sub_detail_title_top_add_lay_new?.setOnClickListener(this)

        sub_detail_tb_new?.setOnClickListener(this)
        // The placeholder is bitmap_md11.png under AppPaths.rootPath when the theme defines a
        // placeholder image and that file exists; in every other case it is the bundled
        // holder_big_11.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            drawable11 = if (File(("" + AppPaths.rootPath) + "/bitmap_md11.png").exists()) {
                BitmapDrawable(BitmapUtils.decodeFile(AppPaths.rootPath + "/bitmap_md11.png"))
            } else {
                resources.getDrawable(R.drawable.holder_big_11)
            }
        } else {
            drawable11 = resources.getDrawable(R.drawable.holder_big_11)
        }
        sub_detail_xrv_new?.y(dialogColor, readApp.isDarkMode)

        // A logo URL is used only when it is longer than 4 characters; when themeData.isWiFi is
        // false only the placeholder is shown, and in the gray theme the loaded image is
        // desaturated.
        if (!StringUtils.isEmpty(logoUrl) && logoUrl.length > 4) {
            if (!themeData.isWiFi) {
                sub_detail_title_iv_new?.setImageDrawable(drawable11)
            } else {
                Glide.with(mContext).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(drawable11).into(sub_detail_title_iv_new!!)
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(sub_detail_title_iv_new!!)
                }
            }
        } else {
            sub_detail_title_iv_new?.setImageDrawable(drawable11)
        }
        Logger.debug("initData", cid + columnFullName)
        // The transition name is the column id; the !! throws if the logo view is missing from the
        // layout.
        ViewCompat.setTransitionName(sub_detail_title_iv_new!!, cid)

        val footView = FooterView(mContext)
        footView.setThemeColor(dialogColor, readApp.isDarkMode)
        sub_detail_xrv_new?.setFootView(footView)
        ScreenUtils.initStatusBar(this@NewSubDetailActivityK)
        // When the tab strip's background is a plain color, it is replaced with white.
        val drawable = main_slide_layout?.background
        if (drawable is ColorDrawable) {
            val colorDrawable = drawable as ColorDrawable
            val argb = colorDrawable.color
            main_slide_layout?.setBackgroundColor(resources.getColor(R.color.white))
        }
        // On notched devices, top_icon_layout gets a 36 dp top margin so it sits below the cutout.
        if(DeviceUtils.hasNotch()){
            val mRlTopLayout = findViewById<View>(R.id.top_icon_layout)
            if (mRlTopLayout != null){
                val params = mRlTopLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = DensityUtils.dp2px(mContext, 36f)
                mRlTopLayout.layoutParams = params
            }
        }
    }


    /**
     * The toolbar starts fully transparent and onOffsetChanged fades it in. Column loading starts
     * here, and the rest of setup continues in getServiceViewPagerColumns.
     */
    override fun initData() {
        sub_detail_tb_new?.alpha = (0).toFloat()
        uid = if (accountInfo != null) {
            "" + accountInfo!!.uid
        } else {
            ""
        }

        subFollowImlK =  SubFollowPresenter(this)
        serviceViewPagerNewListPresenterIml =  ServiceColumnsLoader(mContext, cid, this)
        serviceViewPagerNewListPresenterIml!!.loadColumns()
    }

    /**
     * The tab container is hidden while loading. The indicator is gray in the gray theme and
     * otherwise uses themeColor, which Color.parseColor rejects with an exception if it is not a
     * valid color string.
     */
    override fun showLoading() {
        fl_news_nice_tab_contaner_new?.visibility = View.GONE
        avloadingprogressbar?.visibility = View.VISIBLE
        if (themeData.themeGray == 1) {
            avloadingprogressbar?.setIndicatorColor(resources.getColor(R.color.one_key_grey))
        } else {
            avloadingprogressbar?.setIndicatorColor(Color.parseColor(themeData.themeColor))
        }
    }

    override fun hideLoading() {
        fl_news_nice_tab_contaner_new?.visibility = View.VISIBLE
        avloadingprogressbar?.visibility = View.GONE
    }

    override fun showNetError() {
    }

    override fun showError(s: String?) {

    }

    /**
     * Replies that arrive after the activity is finishing or destroyed are dropped. A reply counts
     * as usable when result is true, data is non-empty, and the parsed bean reports success or
     * carries a subcolumn.
     */
    override fun getSubDetailViewK(result: Boolean, data: String) {
        if (!isFinishing && !isDestroyed) {
            if (data != "" && result) {
                subDetailBean = DetailSubscribeBean.objectFromData(data)
                if (subDetailBean.isSuccess || subDetailBean.subcolumn != null) {
                    // The header is refreshed only when subcolumn is present, but the article list
                    // is parsed from every usable reply.
                    if (subDetailBean.subcolumn != null) {
                        layout_error?.visibility = View.GONE
                        subDetailTitleBean = subDetailBean.subcolumn
                        if (subDetailTitleBean.imgUrl != null) {
                            logoUrl = subDetailTitleBean.imgUrl
                            if (!StringUtils.isEmpty(logoUrl) && logoUrl.length > 4) {
                                if (!themeData.isWiFi) {
                                    sub_detail_title_iv_new?.setImageDrawable(drawable11)
                                } else {
                                    Glide.with(mContext).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(drawable11).into(sub_detail_title_iv_new!!)
                                    if (themeData.themeGray == 1) {
                                        GrayscaleUtils.setGray(sub_detail_title_iv_new!!)
                                    }
                                }
                            }
                        }
                        // On the first reply the adapter does not exist yet, so this does nothing;
                        // initTitleData creates the adapter.
                        adapter?.notifyDataSetChanged()
                        initTitleData()
                    }
                    initListData(data)
                }
            } else {
                // On a failed or empty reply, the header card, tabs, share and follow icons and
                // logo are hidden and layout_error is shown, with the reply text as its message
                // when it is not blank.
                cardView?.visibility = View.GONE
                sub_detail_ctl_tab_new?.visibility = View.GONE
                sub_detail_share_lay_new?.visibility = View.GONE
                normal_right_share?.visibility = View.GONE
                sub_detail_title_top_share_lay_new?.visibility = View.GONE
                sub_detail_title_top_add_lay_new?.visibility = View.GONE
                sub_detail_title_iv_new?.visibility = View.GONE
                layout_error?.visibility = View.VISIBLE
                view_error_iv?.visibility = View.GONE
                if (!StringUtils.isBlank(data)) {
                    view_error_tv?.text = data
                }
            }
        }
    }

    fun showException(data: String?) {}

    /**
     * Before the layout is set, the window is made to draw its own transparent status bar with
     * content laid out full screen beneath it; the translucent-status flag ends up cleared.
     */
    override fun setContentView(layoutResID: Int) {
        // 修改沉浸式状态栏
        if (DeviceUtils.supportsTranslucentStatus()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        super.setContentView(layoutResID)
    }

    /**
     * Fills the header from subDetailTitleBean, styles the follow button from the subscription
     * flag, copies the fields into colBean, and on the first call builds the list adapter and its
     * listeners.
     */
    fun initTitleData() {
        sub_detail_title_top_tv_new?.text = subDetailTitleBean.columnName
        //加载logo  订阅的logo
        if (themeData.themeGray == 1) {
            // Only for pages opened from "service_h5": the gray theme desaturates the logo;
            // otherwise the logo is reloaded from the subcolumn's imgUrl.
            if (clickFrom == "service_h5") {
                GrayscaleUtils.setGray(sub_detail_title_iv_new!!)
            }
        } else {
            if (clickFrom == "service_h5" && mContext != null) {
                Glide.with(applicationContext).load(subDetailTitleBean.imgUrl).placeholder(resources.getDrawable(R.drawable.holder_big_11)).into(sub_detail_title_iv_new!!)
            }
        }


        var columnNames = subDetailTitleBean.columnName
        // Example with the name "ABCDEFGHIJ": the older layout shows "ABCDE..." with larger text;
        // the normal layout's 8-character LengthFilter cuts it to "ABCDEFGH" when the text is set.
        if (readApp.olderVersion) {
            if (columnNames.length > 5) columnNames = columnNames.substring(0, 5) + "..."
            sub_detail_title_name_tv_new?.setTextSize(22f)
            sub_detail_title_dy_tv_new?.setTextSize(16f)
            sub_detail_title_con_tv_new?.setTextSize(16f)
            sub_detail_title_per_tv_new?.setTextSize(16f)
        } else {
            sub_detail_title_name_tv_new?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
        }

        sub_detail_title_name_tv_new?.text = columnNames
        //加载多少人订阅了 处理万级显示问题
        subFolCount = subDetailTitleBean.getColSubCount()

        // Counts of 10000 or more are shown in units of 万 with one decimal, rounded half up: 12345
        // becomes 1.2345, shown as "1.2万", and 15678 is shown as "1.6万"; 9999 is shown as is.
        if (subFolCount >= 10000) {
            sub_detail_title_per_tv_new?.text = (resources.getString(R.string.sub_dy)
                    + "  " + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP) + "万")
        } else {
            sub_detail_title_per_tv_new?.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
        }

        sub_detail_title_con_tv_new?.text = subDetailTitleBean.description


        // type is derived from the server's subscribed flag: subscribed gives "0", not subscribed
        // gives "1".
        type = if (subDetailTitleBean.isIsSubscribed) {
            "0"
        } else {
            "1"
        }

        // In dark mode the add icon and the top share icon are tinted with the dark title color.
        if (readApp.isDarkMode) {
            val mTitleDrawable = resources.getDrawable(R.drawable.icon_sub_title_add)
            val mTitleDrawableWrap = DrawableCompat.wrap(mTitleDrawable)
            val mTitleColor = resources.getColorStateList(R.color.title_text_color_dark)
            DrawableCompat.setTintList(mTitleDrawableWrap, mTitleColor)
            sub_detail_title_top_add_lay_new?.setImageDrawable(mTitleDrawableWrap)
            sub_detail_title_top_share_lay_new?.setColorFilter(resources.getColor(R.color.title_text_color_dark))
        }

        // The follow button is hidden when the viewer's uid equals the column owner's userID, as
        // long as that id is non-blank and not "0".
        if (uid == userID && !StringUtils.isBlank(userID) && "0" != userID) {
            sub_detail_title_dy_tv_new?.visibility = View.GONE
        }

        //如果已经订阅
        if (type == "0") {
            showAdd = false
            sub_detail_title_top_add_lay_new?.visibility = View.GONE
            sub_detail_title_dy_tv_new?.setTextColor(resources.getColor(R.color.text_color_999))
            sub_detail_title_dy_tv_new?.text = resources.getString(R.string.sub_ydy)
            sub_detail_title_dy_tv_new?.background = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext, 20f),
                    Color.parseColor("#FF999999"), false, DensityUtils.dp2px(mContext, 1f))
        } else {
            showAdd = true
            sub_detail_title_top_add_lay_new?.visibility = View.VISIBLE
            sub_detail_title_dy_tv_new?.setTextColor(dialogColor)
            sub_detail_title_dy_tv_new?.text = resources.getString(R.string.sub_dy)
            sub_detail_title_dy_tv_new?.background = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext, 20f),
                    dialogColor, false, DensityUtils.dp2px(mContext, 1f))
        }
        //列表加载
        colBean.columnName = subDetailTitleBean.columnName
        colBean.setColumnImgUrl(subDetailTitleBean.imgUrl)
        colBean.columnStyle = subDetailTitleBean.columnStyle
        colBean.showColRead = subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.columnType = subDetailTitleBean.channelType
        colBean.description = subDetailTitleBean.description
        colBean.fullNodeName = subDetailTitleBean.fullColumn
        colBean.linkUrl = subDetailTitleBean.linkUrl
        colBean.columnId = subDetailTitleBean.columnID
        colBean.keyword = subDetailTitleBean.keyword
        colBean.topCount = subDetailTitleBean.topCount
        // The adapter, loading listener and scroll listener are built on the first detail
        // response only.
        if (adapter == null) {
            adapter =  SubDetailAdapter(mContext, isUserSubscribe, dataAllList, 0, colBean, logoUrl)
            sub_detail_xrv_new?.setCurrentColumnID(colBean.columnId.toString())
            sub_detail_xrv_new?.adapter = adapter
            sub_detail_xrv_new?.setRefreshProgressStyle(22)
            sub_detail_xrv_new?.setLoadingMoreProgressStyle(22)
            sub_detail_xrv_new?.layoutManager =  LinearLayoutManager(mContext)
            sub_detail_xrv_new?.setNestedScrollingEnabled(true)
            sub_detail_xrv_new?.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    isRefresh = true
                    isLoadMore = false
                    pageNum = 0
                    lastFileID = "0"
                    rowNumber = 0
                    subDetailImlK?.requestSubDetail(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
                }

                // Because isLoadMore is false until a first non-empty page has arrived, and false
                // again after an empty page, scrolling to the end of an empty or exhausted list
                // sends no request.
                override fun onLoadMore() {
                    if (isLoadMore) {
                        isRefresh = false
                        isLoadMore = true
                        subDetailImlK?.requestSubDetail(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")
                    }
                }
            })
            adapter?.notifyDataSetChanged()

            //滑动时停止已划出的视频
            val layoutManager = sub_detail_xrv_new!!.layoutManager as LinearLayoutManager
            sub_detail_xrv_new?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (adapter!!.getSelectedPosition() >= 0) {
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition() - 1
                        if (firstVisibleItem > adapter!!.getSelectedPosition()) {
                            adapter!!.releaseVideo()
                        }
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= 0) {
                            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                            if (lastVisibleItem < adapter!!.getSelectedPosition()) {
                                adapter!!.releaseVideo()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Parses the article part of a detail reply and merges it into dataAllList according to
     * isRefresh and isLoadMore; the empty-state view is inflated on every call but attached only
     * when a page is empty.
     */
    fun initListData(data: String) {
        Logger.debug("-----------", "String:$data")
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.view_sub_error, findViewById(android.R.id.content) as ViewGroup, false)
        // Only replies containing the text subArticallist are handled; JSONObject.getString throws
        // if the key is not actually a top-level field.
        if (data.contains("subArticallist")) {
            val jsonObject = JSONObject(data)
            val string = jsonObject.getString("subArticallist")
            // map is updated only when the article string is non-empty; an empty string produces
            // an empty dataList without calling the builder.
            if (!StringUtils.isEmpty(string)) {
                map["version"] = "0"
                map["hasMore"] = true
                map["articles"] = string
            }
            dataList.clear()
            dataList = if (!StringUtils.isEmpty(string)) ReaderHelper.buildArticleList(map, 0) as ArrayList<HashMap<String, String>> else ArrayList()
            if (dataList != null && dataList.size > 0) {
                // Example: a first page of 20 articles whose last fileID is "987" leaves pageNum
                // 1, lastFileID "987" and rowNumber 20 as the cursor for the next request.
                pageNum = pageNum + 1
                if (isAddNoData) {
                    noDataHeader?.let { sub_detail_xrv_new?.removeHeaderView(it) }
                    isAddNoData = false
                }
                if (isRefresh) {
                    dataAllList.clear()
                }
                if (dataList.size > 0) {
                    dataAllList.addAll(dataList)
                    Logger.info("-----------" + dataAllList.size, "=========" + dataList[dataList.size - 1]["fileID"] as String)
                    lastFileID = dataList[dataList.size - 1]["fileID"].toString()
                    rowNumber = dataList.size
                }
                // After a load-more page the footer is closed; after a fresh page, loading more is
                // enabled and the no-more footer is cleared.
                if (isLoadMore) {
                    sub_detail_xrv_new?.loadMoreComplete()
                } else {
                    isLoadMore = true
                    adapter?.notifyDataSetChanged()
                    sub_detail_xrv_new?.setNoMore(false)

                }
            } else {
                if (isRefresh) {
                    dataAllList.clear()
                }
                // An empty load-more page marks the list as exhausted.
                if (isLoadMore) {
                    sub_detail_xrv_new?.setNoMore(true)
                }

                val viewSubErrorTv = v.findViewById<TextView>(R.id.view_sub_error_tv)
                val viewSubErrorIv = v.findViewById<ImageView>(R.id.view_sub_error_iv)
                viewSubErrorTv.text = resources.getString(R.string.sub_detail_no_data2)
                if (themeData.themeGray == 1) {
                    val mSaturationMatrix = ColorMatrix()
                    // 设置饱和度（0为灰度图，1为原图）
                    mSaturationMatrix.setSaturation(0f)
                    viewSubErrorIv.colorFilter = ColorMatrixColorFilter(mSaturationMatrix)
                }
                // The empty-state header is added only when the list has no headers yet; when the
                // empty page was a load-more, it is removed again so it does not appear above
                // articles already shown.
                if (sub_detail_xrv_new != null && sub_detail_xrv_new!!.headersCount == 0) {
                    sub_detail_xrv_new?.addHeaderView(v)
                    noDataHeader = v
                    isAddNoData = true
                }
                if (isLoadMore) {
                    sub_detail_xrv_new?.removeHeaderView(v)
                }
                // Clearing isLoadMore stops further onLoadMore requests until a non-empty page
                // arrives.
                isLoadMore = false
                sub_detail_xrv_new?.setPullRefreshEnabled(true)
            }
            adapter?.notifyDataSetChanged()
            // refreshComplete is called only for a refresh; isRefresh is then cleared so the next
            // page is appended.
            if (isRefresh) {
                sub_detail_xrv_new?.refreshComplete()
            }
            isRefresh = false
        }
    }

    /**
     * Unregisters from EventBus, releases the list's video and the full-screen player when
     * present, and cancels any detail request still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (adapter != null && adapter!!.getPlayerView() != null && adapter!!.getPlayerView().u0()) {
            adapter!!.releaseVideo()
        }
        if (fullScreePlayer != null) {
            fullScreePlayer?.z0()
            fullScreePlayer = null
        }
        subDetailImlK?.cancelRequest()
    }

    /**
     * Every resume resets the paging cursor and reloads the detail, so the subscription state and
     * list are refreshed after returning from login or another screen; before setupColumnPages has
     * run, subDetailImlK is null and nothing is sent.
     */
    override fun onResume() {
        super.onResume()
        Glide.with(mContext).resumeRequests()
        uid = if (accountInfo != null) {
            "" + accountInfo!!.uid
        } else {
            ""
        }
        mCache.put("app_token", "")
        pageNum = 0
        lastFileID = "0"
        rowNumber = 0
        isRefresh = true
        subDetailImlK?.requestSubDetail(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "")

        // EventBus.register throws if this subscriber is already registered, which the empty catch
        // absorbs.
        try {
            if (isVs) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {

        }

        // The column access check is re-run on each resume, so logging in elsewhere can hide the
        // restriction hint.
        var contain = false
        if (newColumn != null) {
            //处理栏目鉴权
            contain = checkColumnContainUserGroupID(newColumn!!.accessType, newColumn!!.allowUserGroupID)
            columnRestrict = contain
        }
        if (newColumn != null) {
            showColumnRestrictHint(!columnRestrict)
        }
    }

    /**
     * Unregisters from EventBus unless a login started from the follow button is pending, and
     * pauses the list's video when the adapter's player check passes.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (!isVs) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {

        }
        if (adapter != null && adapter!!.getPlayerView() != null && adapter!!.getPlayerView().u0()) adapter!!.getPlayerView().a()
    }

    /**
     * Glide requests are paused on stop and resumed in onResume.
     */
    override fun onStop() {
        super.onStop()
        Glide.with(mContext).pauseRequests()
    }

    override fun onNetConnected(netType: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }


    override fun setDarkModeTheme(): Int {
        return R.style.TopicDetailTheme_Dark
    }

    override fun setNormalModeTheme(): Int {
        return R.style.TopicDetailTheme
    }

    /**
     * Example with totalScrollRange 400: offset is 200, and verticalOffset -300 gives alpha (300 -
     * 200) / 200 = 0.5, so the header and toolbar are each half visible; at -400 the toolbar is
     * fully shown. Scrolls shorter than half the range do not change either alpha.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        //滑动处理toolbar
        val offset = appBarLayout.totalScrollRange / 2
        if (Math.abs(verticalOffset) >= offset) {
            val alpha = (Math.abs(verticalOffset) - offset).toFloat() / offset
            sub_detail_home_lay_new?.alpha = 1 - alpha
            sub_detail_tb_new?.visibility = View.VISIBLE
            sub_detail_tb_new?.alpha = alpha
            if (!showAdd) {
                sub_detail_title_top_add_lay_new?.visibility = View.GONE
                sub_detail_title_dy_tv_new?.setTextColor(resources.getColor(R.color.text_color_999))
                sub_detail_title_dy_tv_new?.text = resources.getString(R.string.sub_ydy)
                sub_detail_title_dy_tv_new?.background = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext, 20f),
                        Color.parseColor("#FF999999"), false, DensityUtils.dp2px(mContext, 1f))
            } else {
                sub_detail_title_top_add_lay_new?.visibility = View.VISIBLE
                sub_detail_title_dy_tv_new?.setTextColor(dialogColor)
                sub_detail_title_dy_tv_new?.text = resources.getString(R.string.sub_dy)
                sub_detail_title_dy_tv_new?.background = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext, 20f),
                        dialogColor, false, DensityUtils.dp2px(mContext, 1f))
            }
        }
        // The state changes at 0 (EXPANDED, which restores the header and hides the toolbar) and
        // at half the range minus 20 dp (COLLAPSED); anything in between is INTERNEDIATE, which
        // restores the header's alpha when coming from COLLAPSED.
        if (verticalOffset == 0) {
            if (state != CollapsingToolbarLayoutState.EXPANDED) {
                state = CollapsingToolbarLayoutState.EXPANDED;
                //修改状态标记为展开
                sub_detail_home_lay_new?.alpha = 1f
                sub_detail_tb_new?.alpha = 0.0f
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange / 2 - DensityUtils.dp2px(mContext, 20f)) {
            if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                state = CollapsingToolbarLayoutState.COLLAPSED
                //修改状态标记为折叠
            }
        } else {
            if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (state === CollapsingToolbarLayoutState.COLLAPSED) {
                    sub_detail_home_lay_new?.alpha = 1f
                }
                state = CollapsingToolbarLayoutState.INTERNEDIATE //修改状态标记为中间
            }
        }
    }

    /**
     * 隐藏头部视图
     */
    fun hideTopView(isFullScreen: Boolean, newsColumnRvListFragment: NewsColumnRvListFragment, aliListPlayer: AliyunVodPlayerView) {
        // Called by a list fragment with that fragment's player: true restores small mode, hands
        // fullScreePlayer back to the fragment's adapter and leaves full screen; false moves the
        // active player view out of its row into video_layout2 and sets the window to full screen.
        if (isFullScreen) {
            val videoLayoutView = video_layout2!!.childCount
            if (videoLayoutView > 0) {
                video_layout2?.removeAllViews()
                newsColumnRvListFragment.adapter!!.replacePlayerView(fullScreePlayer)
            }
            video_layout2?.visibility = View.GONE
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.setScreenMode(AliyunScreenMode.Small)
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            //根据屏幕旋转显示或隐藏
            ScreenUtils.showSystemUi(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            ScreenUtils.exitFullScreen(this)
        } else {
            //进入全屏模式
            val videoView = newsColumnRvListFragment.adapter!!.getActivePlayerView()
            // The player's parent row is emptied before the view is added to video_layout2,
            // because a view can have only one parent.
            val vGroup = videoView!!.getParent() as ViewGroup
            vGroup.removeAllViews()
            fullScreePlayer = videoView
            video_layout2?.removeAllViews()
            video_layout2?.addView(videoView)
            video_layout2?.visibility = View.VISIBLE
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.setScreenMode(AliyunScreenMode.Full)
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            //根据屏幕旋转显示或隐藏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // After the branch, the screen mode is set again and gestures are turned on only for full
        // screen.
        newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.j1()
        newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.setOpenGesture(!isFullScreen)
        if (!isFullScreen) {
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.setScreenMode(AliyunScreenMode.Full)
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
        } else {
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.setScreenMode(AliyunScreenMode.Small)
            newsColumnRvListFragment.adapter!!.getActivePlayerView()!!.getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
        }
    }

    /**
     * 订阅栏目
     */
    fun subColFollow() {
        // uid is refreshed before sending the follow request with the current type; every result
        // path sets clickState back to true.
        uid = if (accountInfo != null) {
            "" + accountInfo!!.uid
        } else {
            ""
        }
        subFollowImlK?.subscribeColumn(isUserSubscribe, uid, cid, type, object :  DataCallback<String> {
            override fun onFail(result: String) {
                clickState = true
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }

            override fun onSuccess(returnd: String?) {
                try {
                    if (returnd != null && returnd!=""){
                    subFolBean = FolSubscribeBean.objectFromData(returnd)
                    if (subFolBean != null) {
                        // Only the first entry of cids is examined, and the UI changes only when
                        // that entry reports success.
                        val it = subFolBean.cids.iterator()
                        if (it.hasNext()) {
                            val bean = it.next()
                            if (bean.isSuccess) {
                                // A reply type of "1" means the column is now subscribed, so the
                                // button turns gray and the count goes up by one; any other type
                                // restores the follow style and lowers the count by one.
                                if (subFolBean.type == "1") {
                                    type = "0"
                                    showAdd = false
                                    sub_detail_title_dy_tv_new?.setTextColor(resources.getColor(R.color.text_color_999))
                                    sub_detail_title_dy_tv_new?.text = resources.getString(R.string.sub_ydy)
                                    sub_detail_title_dy_tv_new?.background = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext, 20f),
                                            Color.parseColor("#FF999999"), false, DensityUtils.dp2px(mContext, 1f))
                                    // Example: 9999 plus one gives 10000, which is shown as
                                    // "1.0万".
                                    subFolCount = subFolCount + 1
                                    if (subFolCount >= 10000) {
                                        sub_detail_title_per_tv_new?.text = (resources.getString(R.string.sub_dy) + "  "
                                                + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP)
                                                + "万")
                                    } else {
                                        sub_detail_title_per_tv_new?.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
                                    }
                                    // Sticky events tell other screens which column changed and in
                                    // which direction; TextFlagHolder is posted for every
                                    // non-empty reply, even when nothing changed.
                                    EventBus.getDefault().postSticky( CommonHolder.ShareInfoHolder(true, bean.cid.toString(),
                                            userID, false))
                                } else {
                                    type = "1"
                                    showAdd = true
                                    sub_detail_title_dy_tv_new?.setTextColor(dialogColor)
                                    sub_detail_title_dy_tv_new?.text = resources.getString(R.string.sub_dy)
                                    sub_detail_title_dy_tv_new?.background = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext, 20f),
                                            dialogColor, false, DensityUtils.dp2px(mContext, 1f))
                                    subFolCount = subFolCount - 1
                                    if (subFolCount >= 10000) {
                                        sub_detail_title_per_tv_new?.text = (resources.getString(R.string.sub_dy) + "  "
                                                + BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP)
                                                + "万")
                                    } else {
                                        sub_detail_title_per_tv_new?.text = resources.getString(R.string.sub_dy) + "  " + subFolCount
                                    }
                                    EventBus.getDefault().postSticky( CommonHolder.ShareInfoHolder(false, bean.cid.toString(),
                                            userID, false))
                                }
                                ToastUtils.show("" + bean.msg)
                                EventBus.getDefault().postSticky(CommonHolder.FlagTextHolder(true, bean.cid, subFolBean.type))
                            }
                        }
                    }
                    EventBus.getDefault().postSticky( CommonHolder.TextFlagHolder(type, true))
                    clickState = true
                } else {
                    clickState = true
                    ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }
                } catch (e: Exception) {
                    e.printStackTrace()
                    clickState = true
                    ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }
            }
        
            override fun onStart() {
            }

        })
    }

    /**
     * A tap on the toolbar scrolls the list to the top and expands the header; the back, share and
     * follow actions ignore taps that ClickUtils.isFastClick reports as too fast.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_detail_tb_new -> {
                sub_detail_xrv_new?.smoothScrollToPosition(0)
                sub_detail_abl_new?.setExpanded(true, true)
            }
            R.id.sub_detail_title_top_back_lay_new -> {
                if (!ClickUtils.isFastClick()) {
                    onBackPressed()
                }
            }
            R.id.sub_detail_share_lay_new, R.id.normal_right_share,
            R.id.sub_detail_title_top_share_lay_new -> {
                if (!ClickUtils.isFastClick()) {
                    // Example: cid 42 with an empty userID gives host +
                    // "/subDetail?subID=42_hyrb_0"; a userID other than "" or "0" ends in "_1".
                    val shareUrl = ServerConfig.getInstance().getHost()+ "/subDetail?subID=" + cid + "_hyrb_" + (if ("" == userID || "0" == userID) "0" else "1")
                    var imageurl = ""
                    if (subDetailTitleBean.getImgUrl() != null && subDetailTitleBean.getImgUrl() != "") {
                        imageurl = subDetailTitleBean.getImgUrl()
                    }
                    var description: String = "";
                    if (null != subDetailTitleBean.getDescription()){
                        description = subDetailTitleBean.getDescription();
                    }
                    var shareTitle = ""
                    if (subDetailTitleBean.getColumnName() != null) {
                        shareTitle = (resources.getString(R.string.sub_rec_left)
                                + subDetailTitleBean.getColumnName()
                                + resources.getString(R.string.sub_rec_right))
                    }
                    // The share dialog opens only when the subcolumn has a name, since an empty
                    // title skips it.
                    if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareUrl)) {
                        val shareDialog =  NewShareAlertDialogRecyclerview(mContext, shareTitle,
                                -1, columnFullName, description, "0", "-1", imageurl, shareUrl, "" + cid, "" + cid, null, null)
                        shareDialog.showShareDialog(this, false, 12)
                        shareDialog.setTargetType("106")
                        shareDialog.removePosterItem()
                        shareDialog.setColumnId("" + cid)
                        shareDialog.showDialog()
                    }
                }
            }
            // A logged-out user is sent to the one-key login flow, and isVs is set so the login
            // event can still arrive while this activity is paused.
            R.id.sub_detail_title_dy_tv_new, R.id.sub_detail_title_top_add_lay_new -> {
                if (UserAccountManager.loggedIn) {
                    if (ClickUtils.isFastClick()) {
                        return
                    }
                    // clickState blocks a second follow request while one is in flight; it goes
                    // true again on failure or on any success response.
                    if (clickState) {
                        subColFollow()
                        clickState = false
                    }
                } else {
                    isVs = true
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper2(this , mContext, bundle)
                }
            }
        }
    }

    /**
     * Broadcasts the newly selected tab index, as a string, in a CommonHolder event.
     */
    override fun onPageSelected(position: Int) {
        EventBus.getDefault().post(CommonHolder(100, position.toString() + ""))
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Portrait passes true, which returns the player to small mode; landscape passes false, which
     * moves it to full screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        switchVideoScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The orientation is locked to portrait before super.onCreate, so the page always opens in
        // portrait.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        super.onCreate(savedInstanceState)
    }

    /**
     * In landscape, Back only rotates to portrait and consumes the key; in portrait it leaves
     * through onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //点击返回键,回到竖屏状态
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Same screen switch as hideTopView, but for this activity's own list adapter; it does nothing
     * until the adapter has a player view. The cast expects the player's parent to be a
     * RelativeLayout and throws otherwise.
     */
    private fun switchVideoScreen(isFullScreen: Boolean) {
        if (adapter != null && adapter!!.getPlayerView() != null) {
            if (isFullScreen) {
                val videoLayoutView = video_layout2!!.childCount
                if (videoLayoutView > 0) {
                    video_layout2?.removeAllViews()
                    adapter!!.setPlayerView(fullScreePlayer)
                }
                video_layout2?.visibility = View.GONE
                adapter!!.getPlayerView()!!.setScreenMode(AliyunScreenMode.Small)
                adapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                //根据屏幕旋转显示或隐藏
                ScreenUtils.showSystemUi(window.decorView)
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                ScreenUtils.exitFullScreen(this)
            } else {
                //进入全屏模式
                val videoView = adapter!!.getPlayerView()

                val vGroup = videoView!!.getParent() as RelativeLayout
                vGroup.removeAllViews()
                fullScreePlayer = videoView
                video_layout2?.removeAllViews()
                video_layout2?.addView(videoView)
                video_layout2?.visibility = View.VISIBLE


                adapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
                adapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                //根据屏幕旋转显示或隐藏
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            adapter!!.getPlayerView().j1()
            adapter!!.getPlayerView().setOpenGesture(!isFullScreen)

            if (!isFullScreen) {
                adapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
                adapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
            } else {
                adapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
                adapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
            }
        }
    }


    /**
     * Header positions tracked by onOffsetChanged, so the alpha updates run only on a change of
     * state.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

}
