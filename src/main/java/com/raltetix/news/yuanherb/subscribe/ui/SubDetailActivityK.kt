/*
 * Shows one subscription column: a collapsing header with logo, banner, name, follower count and
 * follow button, above either a paged article list or a pager of tab pages built from the column's
 * sub-columns. Loading starts in initData, where ServiceColumnsLoader fetches sub-columns. Its
 * callback builds the tabs in setupColumnTabs and then asks SubDetailPresenter for the detail.
 * That reply, in getSubDetailViewK, fills the header through initTitleData and the list through
 * initListData. The paging cursor and the refresh and loadMore flags are shared by the list
 * listeners, the parser and the login event handler. Following goes through SubFollowPresenter and
 * posts sticky EventBus events, and a video player can be moved into videoLayout2 and back when
 * the orientation changes.
 */
package com.raltetix.news.yuanherb.subscribe.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.account2.UserAccountManager
import app.auth.OneKeyLoginHelper2
import callback.DataCallback
import click.ClickUtils
import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity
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
import com.raltetix.news.yuanherb.subscribe.bean.TabMeunSubscribeBean
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment
import com.raltetix.news.yuanherb.util.BitmapUtils
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.ScreenUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview
import com.raltetix.news.yuanherb.widget.RippleView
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
import logging.GrayscaleUtils
import logging.DeviceUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.adapter.FragmentTabPagerAdapter
import app.crypto.ServiceColumnsLoader
import app.callback2.ServiceViewPagerView
import share.ServerConfig
import subscribe.SubDetailPresenter
import subscribe.SubFollowPresenter
import subscribe.SubTabMeunPresenter
import app.views.column.ColumnView
import app.views.column.SubDetailView
import toast.ToastUtils

class SubDetailActivityK : BaseActivity(), AppBarLayout.OnOffsetChangedListener, SubDetailView, View.OnClickListener , ColumnView,
    ServiceViewPagerView, ViewPager.OnPageChangeListener  {
    /**
     * Image shown while a logo loads, or instead of a logo whose URL is too short. initView picks
     * either a saved theme file or the built-in holder drawable.
     */
    private var placeholderDrawable: Drawable? = null
    /**
     * Set only when the launch extras carry a "column" entry, which is converted from NewColumn;
     * otherwise it stays null.
     */
    private var column: Column? = null
    /**
     * Tab titles, one per built tab, kept index-aligned with unselectedIcons, selectedIcons and
     * the pager's fragments. Each title is cut to at most four characters.
     */
    private val selectedTitles = ArrayList<String>()
    private val unselectedIcons =  ArrayList<String>()
    private val selectedIcons =  ArrayList<String>()
    //以下播放器代码为了适配横屏和竖屏
    private var fullScreenPlayer: AliyunVodPlayerView? = null
    /**
     * Last app bar state seen by onOffsetChanged. It starts null, so the first offset of 0 counts
     * as a change into EXPANDED and resets both alphas.
     */
    private var collapseState: CollapsingToolbarLayoutState? = null
    /**
     * Read from the "columnName" extra and returned as the activity title, so it may be null.
     */
    private var parentColumnName: String? = null
    private var adapter: SubDetailAdapter? = null
    /**
     * Created in setupColumnTabs. Until then, refresh, load-more and login reloads that call it
     * through ?. send nothing.
     */
    private var subDetailImlK:SubDetailPresenter? = null
    /**
     * Created in initData, before the header can show the follow button that leads to
     * subColFollow.
     */
    private var subFollowImlK: SubFollowPresenter? = null
    private var servicePresenter: ServiceColumnsLoader? = null
    /**
     * Column id from the "cid" extra. It is used in every detail and follow request, in the share
     * URL and as the logo's transition name.
     */
    private var cid: String = ""
    /**
     * Owner id from the extras, with a missing value turned into empty text. initTitleData
     * compares it with uid to hide the follow control on one's own column.
     */
    private var userID: String = ""
    /**
     * The logged-in account's uid as text, or empty without an account. It is refreshed in
     * initData and at the start of every follow request.
     */
    private var uid: String = ""
    /**
     * Paging cursor: pageNum counts non-empty pages received, lastFileID holds the last row's
     * fileID and rowNumber the size of the last page. A refresh or login puts all three back to 0.
     */
    private var pageNum: Int = 0
    private var lastFileID: String = "0"
    private var rowNumber: Int = 0
    /**
     * refresh marks a reply to a pull-to-refresh or login reload, so the rows are replaced rather
     * than appended.
     */
    private var refresh: Boolean = false
    /**
     * loadMore becomes true only after a first non-empty page and false again after an empty one.
     * onLoadMore sends nothing while it is false.
     */
    private var loadMore: Boolean = false
    /**
     * True while the column is not followed. onOffsetChanged reads it to decide whether the top
     * add button shows.
     */
    private var showAdd: Boolean = true
    /**
     * Follow action to send next: "1" when the column is not yet followed, "0" when it is. It
     * flips after each successful follow reply.
     */
    private var type: String = "0"
    /**
     * "1" when the extras carried a user id that is neither blank nor "0", otherwise "0". It is
     * passed to the adapter and to each follow request.
     */
    private var userSubscribe:String ="0"
    private var columnFullName: String = ""
    private var subFolBean: FolSubscribeBean = FolSubscribeBean()
    private var subDetailBean: DetailSubscribeBean = DetailSubscribeBean()
    private var tabMeunSubBean: TabMeunSubscribeBean = TabMeunSubscribeBean()
    private var subDetailTitleBean: DetailSubscribeBean.SubcolumnBean =
        DetailSubscribeBean.SubcolumnBean()

    private var clickState: Boolean = true
    /**
     * Follower count shown in the header. It is seeded from the detail reply and moved by one
     * after each follow or unfollow reply.
     */
    private var subFolCount: Int = 0
    /**
     * Rows parsed from the latest page only, rebuilt on each reply.
     */
    private var dataList: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
    /**
     * All rows shown so far. The adapter is built with this list, and each page is appended to it,
     * or replaces it on refresh.
     */
    private var dataAllList: java.util.ArrayList<HashMap<String, String>> = java.util.ArrayList()
    /**
     * Input for ReaderHelper.buildArticleList, refilled before each parse.
     */
    private var map: HashMap<String, Any> = HashMap()
    private var myGrad: GradientDrawable? = null
    /**
     * True while noDataView is attached as the list's header, so the next non-empty page knows to
     * remove it.
     */
    private var addNoData: Boolean = false
    private var noDataView: View? = null
    /**
     * Value of the "click_from" extra. "service_h5" makes initTitleData load the banner without
     * the RESOURCE disk cache setting.
     */
    private var clickFrom: String = ""

    private var subDetailBackLay: LinearLayout? = null
    private var subDetailShareLay: LinearLayout? = null
    private var subDetailTitleTopBackLay: LinearLayout? = null
    private var subDetailTitleTopShareLay: LinearLayout? = null
    private var subDetailTitleTopAddLay: LinearLayout? = null
    private var subDetailHomeLay: LinearLayout? = null
    private var layoutError: LinearLayout? = null
    private var subDetailXrv: XRecyclerView? = null
    private var vpServiceNews: ViewPager? = null
    private var mainSlideLayout: TabSlideLayout? = null
    private var pagerAdapter: FragmentTabPagerAdapter? = null
    private var subDetailTitleSiv: ImageView? = null
    private var subDetailTitleIv: ImageView? = null
    private var subDetailTitleNameTv: TextView? = null
    private var subDetailTitlePerTv: TextView? = null
    private var subDetailTitleDyTv: TextView? = null
    private var subDetailTitleDyRv: RippleView? = null
    private var subDetailTitleTopTv: TextView? = null
    private var subDetailTitleConTv: TextView? = null
    private var viewErrorIv: ImageView? = null
    private var viewErrorTv: TextView? = null
    private var videoLayout2: RelativeLayout? = null
    private var subDetailAppBar: AppBarLayout? = null
    private var subDetailTb: Toolbar? = null
    private var avLoadingIndicator: AVLoadingIndicatorView? = null
    private var subDetailCtlTab: CollapsingToolbarLayout? = null
    private var flNewsNiceTabContaner: FrameLayout? = null
    /**
     * Logo URL from the "logourl" extra. It is loaded into the header image in initView and passed
     * to the adapter and to news fragments in the multi-tab layout.
     */
    private var logoUrl: String = ""
    private var iconColor: Int = 0

    override fun ActivityTitle(): String? {
        return parentColumnName
    }

    /**
     * Portrait is requested before super.onCreate, so the screen starts in portrait whatever the
     * device holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    /**
     * Reads launch extras. Kotlin's toString on a null String? gives the text "null", so a missing
     * userID is reset to empty below. cid, columnFullName and logoUrl keep "null" as text when
     * missing.
     */
    override fun getBundleExtras(extras: Bundle?) {
        cid = extras?.getString("cid").toString()
        userID = extras?.getString("userID", "").toString()
        if ("null" == userID) {
            userID = ""
        }
        columnFullName = extras?.getString("columnFullName").toString()
        logoUrl = extras?.getString("logourl").toString()
        if (extras!!.containsKey("click_from")) {
            clickFrom = extras.getString("click_from").toString()
        }
        parentColumnName = extras.getString("columnName")
        if (extras.containsKey("column")) {
            column = ExchangeColumnBean.exchangeNewColumn(extras.getSerializable("column") as NewColumn)
        }
        // Example: userID "" or "0" gives "0", while userID "123" gives "1".
        userSubscribe = if (StringUtils.isBlank(userID) || "0" == userID) {
            "0"

        } else {
            "1"
        }

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_sub_detail
    }

    /**
     * Callback from ServiceColumnsLoader once sub-columns arrive. The parent column is not used
     * here.
     */
    override fun getServiceViewPagerColumns(
        parentColumn: NewColumn,
        subColumns: ArrayList<NewColumn>
    ) {
        setupColumnTabs(subColumns)
    }

    /**
     * Builds tab pages from visible sub-columns of the known styles and picks whether the list or
     * the pager shows. Only then does it send the first detail request, so the header and list
     * load after the sub-columns return.
     */
    private fun setupColumnTabs(subColumns: ArrayList<NewColumn>)
    {
        // Keeps only columns whose style is one of the five strings below and whose isHide is 0.
        // The server's order is kept.
        val newColumns = ArrayList<NewColumn>()
        for (columns in subColumns){
            if (columns.columnStyle  != null) {
                when (columns.columnStyle) {
                    "新闻" -> {if (columns.isHide == 0){newColumns.add(columns)}}
                    "生活" -> {if (columns.isHide == 0){newColumns.add(columns)}}
                    "直播" -> {if (columns.isHide == 0){newColumns.add(columns)}}
                    "推荐" -> {if (columns.isHide == 0){newColumns.add(columns)}}
                    "话题详情" -> {if (columns.isHide == 0){newColumns.add(columns)}}
                }
            }
        }
        val fragmentList = ArrayList<Fragment>()
        Logger.debug(BaseAppCompatActivity.TAG_LOG, "viewpage:" + 1)
        // No tabs: the plain article list shows, and the pager and tab strip are hidden.
        if (newColumns.size == 0) {
            subDetailXrv?.visibility = View.VISIBLE
            vpServiceNews?.visibility = View.GONE
            subDetailCtlTab?.visibility = View.GONE
        } else if (newColumns.size == 1) {
            subDetailXrv?.visibility = View.GONE
            vpServiceNews?.visibility = View.VISIBLE
            subDetailCtlTab?.visibility = View.GONE
            // With exactly one column this gives count 0, so only index 0 is read.
            val count = if (newColumns.size > 5) 4 else newColumns.size - 1
            if (count >= 0) {
                for (i in 0..count) {
                    val newColumn = newColumns[i]
                    if (newColumn.columnStyle.equals("新闻", ignoreCase = true)) {
                        if (newColumn.isHide == 0) {
                            unselectedIcons.add(newColumn.imgUrlUncheck)
                            selectedIcons.add(newColumn.imgUrl)
                            // Example: a six-character name keeps its first four characters, while
                            // a name of four or fewer is kept whole.
                            if (newColumn.columnName.length > 4) {
                                selectedTitles.add(newColumn.columnName.substring(0, 4))
                            } else {
                                selectedTitles.add(newColumn.columnName)
                            }
                            val fragment: Fragment = NewsColumnRvListFragment()
                            val bundle = Bundle()
                            val column = ExchangeColumnBean.exchangeNewColumn(newColumn)
                            bundle.putSerializable("column", column)
                            bundle.putInt("TopCount", 0)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        }
                    } else if (newColumn.columnStyle.equals("直播", ignoreCase = true)
                        || newColumn.columnStyle.equals("推荐", ignoreCase = true)
                        || (newColumn.columnStyle.equals("生活", ignoreCase = true) && newColumn.isHide == 0)
                    ) {
                        unselectedIcons.add(newColumn.imgUrlUncheck)
                        selectedIcons.add(newColumn.imgUrl)
                        if (newColumn.columnName.length > 4) {
                            selectedTitles.add(newColumn.columnName.substring(0, 4))
                        } else {
                            selectedTitles.add(newColumn.columnName)
                        }
                        val fragment: Fragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        val column = ExchangeColumnBean.exchangeNewColumn(newColumn)
                        bundle.putSerializable("column", column)
                        bundle.putInt("TopCount", 0)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)
                    } else if (newColumn.columnStyle.equals("话题详情", ignoreCase = true)) {
                        if (newColumn.isHide == 0) {
                            unselectedIcons.add(newColumn.imgUrlUncheck)
                            selectedIcons.add(newColumn.imgUrl)
                            if (newColumn.columnName.length > 4) {
                                selectedTitles.add(newColumn.columnName.substring(0, 4))
                            } else {
                                selectedTitles.add(newColumn.columnName)
                            }
                            val fragment: Fragment = TopicPlusColumnDetailRvFragment()
                            val bundle = Bundle()
                            val column = ExchangeColumnBean.exchangeNewColumn(newColumn)
                            bundle.putSerializable("column", column)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        }
                    }
                }
            }
        } else {
            // Two or more tabs: both the pager and the tab strip show.
            subDetailXrv?.visibility = View.GONE
            vpServiceNews?.visibility = View.VISIBLE
            subDetailCtlTab?.visibility = View.VISIBLE
            // At most five tabs are built. Seven columns give count 4 (indexes 0 to 4), and three
            // columns give count 2.
            val count = if (newColumns.size > 5) 4 else newColumns.size - 1
            if (count >= 0) {
                for (i in 0..count) {
                    val newColumn = newColumns[i]
                    if (newColumn.columnStyle.equals("新闻", ignoreCase = true)) {
                        if (newColumn.isHide == 0) {
                            unselectedIcons.add(newColumn.imgUrlUncheck)
                            selectedIcons.add(newColumn.imgUrl)
                            if (newColumn.columnName.length > 4) {
                                selectedTitles.add(newColumn.columnName.substring(0, 4))
                            } else {
                                selectedTitles.add(newColumn.columnName)
                            }
                            val fragment: Fragment = NewsColumnRvListFragment()
                            val bundle = Bundle()
                            val column = ExchangeColumnBean.exchangeNewColumn(newColumn)
                            bundle.putSerializable("column", column)
                            bundle.putInt("TopCount", 0)
                            // Only this branch hands logoUrl to news tabs.
                            bundle.putString("logoUrl", logoUrl)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        }
                    } else if (newColumn.columnStyle.equals("直播", ignoreCase = true)
                        || newColumn.columnStyle.equals("推荐", ignoreCase = true)
                        || (newColumn.columnStyle.equals("生活", ignoreCase = true) && newColumn.isHide == 0)
                    ) {
                        unselectedIcons.add(newColumn.imgUrlUncheck)
                        selectedIcons.add(newColumn.imgUrl)
                        if (newColumn.columnName.length > 4) {
                            selectedTitles.add(newColumn.columnName.substring(0, 4))
                        } else {
                            selectedTitles.add(newColumn.columnName)
                        }
                        val fragment: Fragment = NewsColumnRvListFragment()
                        val bundle = Bundle()
                        val column = ExchangeColumnBean.exchangeNewColumn(newColumn)
                        bundle.putSerializable("column", column)
                        bundle.putInt("TopCount", 0)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)
                    } else if (newColumn.columnStyle.equals("话题详情", ignoreCase = true)) {
                        if (newColumn.isHide == 0) {
                            unselectedIcons.add(newColumn.imgUrlUncheck)
                            selectedIcons.add(newColumn.imgUrl)
                            if (newColumn.columnName.length > 4) {
                                selectedTitles.add(newColumn.columnName.substring(0, 4))
                            } else {
                                selectedTitles.add(newColumn.columnName)
                            }
                            val fragment: Fragment = TopicPlusColumnDetailRvFragment()
                            val bundle = Bundle()
                            val column = ExchangeColumnBean.exchangeNewColumn(newColumn)
                            bundle.putSerializable("column", column)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        }
                    }
                }
            }
        }
        // The detail request goes out in every branch with pageNum 0, lastFileID "0" and rowNumber
        // 0, that is the first page. Its reply arrives in getSubDetailViewK.
        subDetailImlK = SubDetailPresenter(this)
        subDetailImlK!!.requestSubDetail(
            userID,
            cid,
            uid,
            "" + pageNum,
            lastFileID,
            "" + rowNumber,
            ""
        )
        // The pager is wired only when at least one tab was built.
        if (fragmentList.size > 0) {
            // Each fragment was added together with one title and two icons, so the fragment,
            // title and icon lists passed on here have the same length.
            pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager, fragmentList, selectedTitles)
            vpServiceNews?.adapter = pagerAdapter
            vpServiceNews?.addOnPageChangeListener(this@SubDetailActivityK)
            // Keeps two pages on each side of the current one alive, so switching between nearby
            // tabs does not rebuild them.
            vpServiceNews?.offscreenPageLimit = 2
            // dynamic ends up "2" when themeGray is 1 and "0" otherwise, and is passed to the tab
            // strip with the icons.
            var dynamic ="0"
            if(themeData.themeGray==1&&"0"=="0"){
                dynamic ="2"
            }
            mainSlideLayout?.setIndicatorStyle(0)
            mainSlideLayout?.setIndicatorWidth(20f)
            mainSlideLayout?.setIndicatorHeight(2f) // 2dp
            mainSlideLayout?.setIndicatorColor(dialogColor)
            //间隔,先计算所有文字总长度
            var allTextWight = 0f
            for (i in 0..(selectedTitles.size - 1)) {
                val paint = Paint()
                paint.textSize = ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size.toFloat()
                allTextWight = allTextWight + paint.measureText(selectedTitles[i])
            }
            //平均分之后
            val averagePx = (resources.displayMetrics.widthPixels - allTextWight)/(selectedTitles.size*2)
            Logger.info("zzz","每个tab平均值："+DensityUtils.px2dip(mContext, averagePx)+"字符串的总宽度:"+allTextWight)
            mainSlideLayout?.setTabPadding(
                DensityUtils.px2dip(mContext, averagePx).toFloat()
            )
            // Binds the strip to the pager, starting on tab 0, with both icon lists.
            mainSlideLayout?.setViewPagerWithTitles(vpServiceNews, 0,unselectedIcons,selectedIcons,dynamic)
        }

    }

    /**
     * Presenter callback carrying the raw reply text in state, or an error message when isSuc is
     * false. Replies that arrive once the activity is finishing or destroyed are dropped, so a
     * closing screen's views are left alone.
     */
    override fun getSubDetailViewK(isSuc: Boolean, state: String) {
        if (!isFinishing && !isDestroyed) {
            if ("" != state && isSuc) {
                subDetailBean = DetailSubscribeBean.objectFromData(state)
                // The list is parsed when the reply reports success or has a subcolumn. The header
                // is refreshed, and any earlier error layout hidden, only when subcolumn is
                // present.
                if (subDetailBean != null && (subDetailBean!!.isSuccess || subDetailBean!!.subcolumn != null)) {
                    if (subDetailBean != null && subDetailBean!!.subcolumn != null) {
                        layoutError?.visibility = View.GONE
                        subDetailTitleBean = subDetailBean!!.subcolumn
                        initTitleData()
                    }
                    initListData(state)
                }
            } else {
                // Failure: share, add button and logo are hidden and the error layout shows. A
                // non-blank state replaces the error text, and otherwise the layout's own text
                // stays.
                subDetailShareLay?.visibility = View.GONE
                subDetailTitleTopShareLay?.visibility = View.GONE
                subDetailTitleTopAddLay?.visibility = View.GONE
                subDetailTitleIv?.visibility = View.GONE
                layoutError?.visibility = View.VISIBLE
                viewErrorIv?.visibility = View.GONE
                if (!StringUtils.isBlank(state)) {
                    viewErrorTv?.text = state
                }
            }

        }
    }

    /**
     * Hides the tab container while the indicator spins. The indicator is grey in the grey theme
     * and the parsed theme colour otherwise.
     */
    override fun showLoading() {
        flNewsNiceTabContaner?.visibility = View.GONE
        avLoadingIndicator?.visibility = View.VISIBLE
        if (themeData.themeGray == 1) {
            avLoadingIndicator?.setIndicatorColor(resources.getColor(R.color.one_key_grey))
        } else {
            avLoadingIndicator?.setIndicatorColor(Color.parseColor(themeData.themeColor))
        }

    }

    fun showException(msg: String?) {
    }

    override fun showError(msg: String?) {
    }

    /**
     * Reverses showLoading: the tab container comes back and the indicator goes.
     */
    override fun hideLoading() {
        flNewsNiceTabContaner?.visibility = View.VISIBLE
        avLoadingIndicator?.visibility = View.GONE
    }

    override fun showNetError() {

    }

    override fun initData() {
        // The toolbar starts transparent, and onOffsetChanged fades it in as the header collapses.
        subDetailTb?.alpha = 0f
        uid = if (getAccountInfo() != null) {
            "" + getAccountInfo()!!.uid
        } else {
            ""
        }
        // The follow presenter exists before the sub-column load starts. The loader's callback
        // leads to setupColumnTabs and then to the first detail request.
        subFollowImlK = SubFollowPresenter(this)
        servicePresenter = ServiceColumnsLoader(
            mContext,
            cid,
            this
        )
        servicePresenter!!.loadColumns()

    }

    override fun initView() {
        // The guard keeps a second register from reaching EventBus, which rejects one with an
        // exception. With sticky subscribers, a pending sticky login event is delivered during
        // registration.
        if(!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
        subDetailCtlTab = findViewById(R.id.sub_detail_ctl_tab)
        flNewsNiceTabContaner = findViewById(R.id.fl_news_nice_tab_contaner)
        avLoadingIndicator = findViewById(R.id.avloadingprogressbar)
        subDetailXrv = findViewById(R.id.sub_detail_xrv)
        vpServiceNews = findViewById(R.id.vp_service_news)
        mainSlideLayout = findViewById(R.id.main_slide_layout)
        videoLayout2 = findViewById(R.id.video_layout2)
        layoutError = findViewById(R.id.layout_error)

        subDetailBackLay = findViewById(R.id.sub_detail_back_lay)
        subDetailHomeLay = findViewById(R.id.sub_detail_home_lay)
        subDetailTitleTopShareLay = findViewById(R.id.sub_detail_title_top_share_lay)
        subDetailTitleTopAddLay = findViewById(R.id.sub_detail_title_top_add_lay)
        subDetailTitleTopBackLay = findViewById(R.id.sub_detail_title_top_back_lay)
        subDetailShareLay = findViewById(R.id.sub_detail_share_lay)
        viewErrorIv = findViewById(R.id.view_error_iv)
        subDetailTitleIv = findViewById(R.id.sub_detail_title_iv)
        viewErrorTv = findViewById(R.id.view_error_tv)
        subDetailTitleTopTv = findViewById(R.id.sub_detail_title_top_tv)
        subDetailTitleNameTv = findViewById(R.id.sub_detail_title_name_tv)
        subDetailTitlePerTv = findViewById(R.id.sub_detail_title_per_tv)
        subDetailTitleConTv = findViewById(R.id.sub_detail_title_con_tv)
        subDetailTitleDyTv = findViewById(R.id.sub_detail_title_dy_tv)
        subDetailAppBar = findViewById(R.id.sub_detail_abl)
        subDetailTitleSiv = findViewById(R.id.sub_detail_title_siv)
        subDetailTitleDyRv = findViewById(R.id.sub_detail_title_dy_rv)
        subDetailTb = findViewById(R.id.sub_detail_tb)

        // The activity itself handles app bar offsets and every header click, and onClick tells
        // them apart by view id.
        subDetailAppBar?.addOnOffsetChangedListener(this)
        subDetailBackLay?.setOnClickListener(this)
        subDetailShareLay?.setOnClickListener(this)
        subDetailTitleTopBackLay?.setOnClickListener(this)
        subDetailTitleTopShareLay?.setOnClickListener(this)
        subDetailTitleDyTv?.setOnClickListener(this)
        subDetailTitleTopAddLay?.setOnClickListener(this)
        subDetailTb?.setOnClickListener(this)
        //图片占位图是否为空字符串，若不为空去设置占位图，否则设置默认
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            // A theme placeholder is used only if its file was already saved under
            // AppPaths.rootPath. Otherwise the built-in holder drawable is used.
            val ph_path = AppPaths.rootPath+"/bitmap_md11.png"
            val file = File(ph_path)

            if (file != null && file.exists()) {
                placeholderDrawable = BitmapDrawable(BitmapUtils.decodeFile(ph_path))
            } else {
                placeholderDrawable = resources.getDrawable(R.drawable.holder_big_11)
            }
        } else {
            placeholderDrawable = resources.getDrawable(R.drawable.holder_big_11)
        }
        // Ripple colour: grey for themeGray 1, the theme colour for 0, and readApp.dialogColor for
        // any other value.
        if (themeData.themeGray == 1) {
            subDetailTitleDyRv?.setRippleColor(
                resources.getColor(R.color.one_key_grey),
                0
            )
        } else if (themeData.themeGray == 0) {
            subDetailTitleDyRv?.setRippleColor(
                Color.parseColor(themeData.themeColor),
                0
            )
        } else {
            subDetailTitleDyRv?.setRippleColor(readApp.dialogColor, 0)
        }
        subDetailXrv?.y(dialogColor, readApp.isDarkMode)
        //加载栏目的图片
        if (!StringUtils.isEmpty(logoUrl)&&(logoUrl.length>4)){

            // Needs logoUrl longer than four characters, so the text "null" from a missing extra
            // falls back to the placeholder.
            if(mContext!=null){
                Glide.with(mContext).load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeholderDrawable).into(subDetailTitleIv!!)
                // In the grey theme the filter is applied right after the load is queued, for the
                // same image view.
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(subDetailTitleIv)
                }
            }
        }else{
            subDetailTitleIv?.setImageDrawable(placeholderDrawable)
        }
        Logger.info("initData",""+cid+columnFullName)
        // Tags the logo with cid as its shared-element transition name. The !! means
        // sub_detail_title_iv must exist in the layout.
        ViewCompat.setTransitionName(subDetailTitleIv!!,cid)
        // Repeats the window setup that setContentView does, then calls setStatusBar.
        if (DeviceUtils.isLollipop()) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBar()

        }
        // A tab strip with a plain colour background is switched to white, and other background
        // drawables are left as they are.
        val drawable = mainSlideLayout?.background
        if (drawable is ColorDrawable) {
            val colorDrawable = mainSlideLayout?.background as ColorDrawable
            colorDrawable.color
            mainSlideLayout?.setBackgroundColor(resources.getColor(R.color.white))
        }


    }

    /**
     * 说明：Title加载
     */
    fun initTitleData() {
        // Fills the header from subDetailTitleBean. It runs on every detail reply that has a
        // subcolumn, including refreshes, so the adapter, layout manager and scroll listener are
        // created only on the first run.
        subDetailTitleTopTv?.text = subDetailTitleBean.columnName

        // Banner: clickFrom "service_h5" loads without the RESOURCE disk cache setting. In the
        // grey theme the banner gets the grey filter in both cases.
        if (themeData.themeGray == 1) {
            if (clickFrom == "service_h5") {
                if (mContext != null) {
                    Glide.with(mContext)
                        .load(subDetailTitleBean.imgBigUrl)
                        .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                        .into(subDetailTitleSiv!!)
                }
                GrayscaleUtils.setGray(subDetailTitleSiv)
            } else {
                if (mContext != null) {
                    Glide.with(mContext).load(subDetailTitleBean.imgBigUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                        .into(subDetailTitleSiv!!)
                    GrayscaleUtils.setGray(subDetailTitleSiv)
                }
            }
        } else {
            if (clickFrom == "service_h5") {
                if (mContext != null) {
                    Glide.with(applicationContext)
                        .load(subDetailTitleBean.imgBigUrl)
                        .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                        .into(subDetailTitleSiv!!)
                }
            } else {
                if (mContext != null) {
                    Glide.with(applicationContext).load(subDetailTitleBean.imgBigUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(resources.getDrawable(R.drawable.icon_sub_bg))
                        .into(subDetailTitleSiv!!)
                }
            }
        }
        // The reply's logo replaces the launch logo when its URL is longer than four characters,
        // and loads are skipped once the activity is destroyed. Otherwise the placeholder is
        // shown.
        if(!StringUtils.isEmpty(subDetailTitleBean.imgUrl)&&(subDetailTitleBean.imgUrl.length>4)){
            if (themeData.themeGray == 1) {
                if (mContext != null&&!isDestroyed){
                    Glide.with(mContext).load(subDetailTitleBean.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable).into(subDetailTitleIv!!)
                    GrayscaleUtils.setGray(subDetailTitleSiv)
                }
            } else {
                if (mContext != null&&!isDestroyed){
                    Glide.with(mContext).load(subDetailTitleBean.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable).into(subDetailTitleIv!!)
                }
            }

        }else{
            subDetailTitleIv?.setImageDrawable(placeholderDrawable)
        }
        subDetailTitleNameTv?.text = subDetailTitleBean.columnName
        subFolCount = subDetailTitleBean.colSubCount
        // Counts of 10000 and up are shown in units of 万 with one decimal, rounded half up.
        // Example: 12345 gives 1.2 and 19999 gives 2.0.
        if (subFolCount >= 10000) {
            subDetailTitlePerTv?.text =
                BigDecimal(subFolCount * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toString() + "万" + resources.getString(
                    R.string.sub_dy
                )
        } else {
            subDetailTitlePerTv?.text =
                subFolCount.toString() + resources.getString(R.string.sub_dy)
        }

        if (themeData.themeGray == 1) {
            subDetailTitlePerTv?.setTextColor(resources.getColor(R.color.one_key_grey))
        } else {
            subDetailTitlePerTv?.setTextColor(
                Color.parseColor(
                    themeData.themeColor
                )
            )
        }
        subDetailTitleConTv?.text = subDetailTitleBean.description
        // type is the action for the next click: an already subscribed column gives "0" and an
        // unsubscribed one gives "1".
        type = if (subDetailTitleBean.isIsSubscribed) {
            "0"
        } else {
            "1"
        }
        // One rounded, filled drawable with a 1 px stroke is shared by the follow button here, in
        // onOffsetChanged and after follow replies.
        myGrad = GradientDrawable()
        if (themeData.themeGray == 1) {
            myGrad!!.setStroke(1, resources.getColor(R.color.one_key_grey))
            myGrad?.setColor(resources.getColor(R.color.one_key_grey))
        } else {
            myGrad!!.setStroke(1, Color.parseColor(themeData.themeColor))
            myGrad?.setColor(
                Color.parseColor(
                    themeData.themeColor
                )
            )
        }
        myGrad?.cornerRadius = 4f
        subDetailTitleDyTv?.setBackgroundDrawable(myGrad)
        // Hides the follow control when the viewer owns the column, that is when uid equals a
        // userID that is neither blank nor "0".
        if (uid == userID && !StringUtils.isBlank(userID) && "0" != userID) {
            subDetailTitleDyRv?.visibility = View.GONE
        }
        // The follow text and the top add button follow type, and showAdd keeps the same choice
        // for onOffsetChanged.
        if (type == "0") {
            showAdd = false
            subDetailTitleTopAddLay?.visibility = View.GONE
            subDetailTitleDyTv?.text = resources.getString(R.string.sub_ydy)
        } else {
            showAdd = true
            subDetailTitleTopAddLay?.visibility = View.VISIBLE
            subDetailTitleDyTv?.text = resources.getString(R.string.sub_dy)
        }
        // colBean carries the column's fields to the adapter and supplies the list's current
        // column id.
        colBean.columnName = subDetailTitleBean.columnName
        colBean.setColumnImgUrl(subDetailTitleBean.imgUrl)
        colBean.columnStyle = subDetailTitleBean.columnStyle
        colBean.showColRead = subDetailTitleBean.showColRead
        colBean.showColPubTime = subDetailTitleBean.showColPubTime
        colBean.setColumnType(subDetailTitleBean.channelType)
        colBean.setDescription(subDetailTitleBean.description)
        colBean.setFullNodeName(subDetailTitleBean.fullColumn)
        colBean.setLinkUrl(subDetailTitleBean.linkUrl)
        colBean.setColumnId(subDetailTitleBean.columnID)
        colBean.setKeyword(subDetailTitleBean.keyword)
        colBean.setTopCount(subDetailTitleBean.topCount)
        // The adapter is built once, with dataAllList as its data, and later replies only notify
        // it.
        if (adapter == null) {
            adapter = SubDetailAdapter(
                mContext,
                userSubscribe,
                dataAllList,
                0,
                colBean,
                logoUrl
            )
            subDetailXrv?.adapter = adapter
        }
        subDetailXrv?.setCurrentColumnID(colBean.columnId.toString())
        subDetailXrv?.setRefreshProgressStyle(22)
        subDetailXrv?.setLoadingMoreProgressStyle(22)
        // True only on the first run. It guards both the layout manager and the scroll listener,
        // so repeated header refreshes set neither twice.
        val firstLayout = subDetailXrv?.layoutManager == null
        if (firstLayout) subDetailXrv?.layoutManager = LinearLayoutManager(mContext)
        subDetailXrv?.isNestedScrollingEnabled = true
        subDetailXrv?.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Pull-to-refresh resets the cursor to the first page and sets refresh, so
            // initListData replaces the rows.
            override fun onRefresh() {
                refresh = true
                loadMore = false
                pageNum = 0
                lastFileID = "0"
                rowNumber = 0
                subDetailImlK?.requestSubDetail(
                    userID,
                    cid,
                    uid,
                    "" + pageNum,
                    lastFileID,
                    "" + rowNumber,
                    ""
                )
            }

            // Load-more sends the current cursor only while loadMore is true, that is after a
            // non-empty first page and until an empty page arrives.
            override fun onLoadMore() {
                if (isLoadMore()) {
                    refresh = false
                    loadMore = true
                    subDetailImlK?.requestSubDetail(
                        userID,
                        cid,
                        uid,
                        "" + pageNum,
                        lastFileID,
                        "" + rowNumber,
                        ""
                    )
                }
            }
        })
        adapter?.notifyDataSetChanged()
        // The scroll listener below compares positions through this same layout manager instance.
        val linearLayoutManager = subDetailXrv!!.layoutManager as LinearLayoutManager
        // 添加滚动事件监控监听 (only once, with the first layout manager)
        if (firstLayout) subDetailXrv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // On every scroll state change, the selected row's video is released once that row has
            // left the screen.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 列表滚动到界面不显示播放器的状态，关闭显示的播放器
                if (adapter!!.getSelectedPosition() >= 0) {
                    // Example: selected row 3 and first visible 5 give 5 - 1 = 4 > 3, so the row
                    // is above the screen and is released.
                    if (linearLayoutManager.findFirstVisibleItemPosition() - 1 > adapter!!.getSelectedPosition()) {
                        adapter!!.releaseVideo()
                    }
                    // Example: selected row 8 and last fully visible 6 give 6 < 8, so the row is
                    // below the screen and is released. A result of -1 skips this check.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= 0) {
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            < adapter!!.getSelectedPosition()
                        ) {
                            adapter!!.releaseVideo()
                        }
                    }
                }
            }
        })
    }

    /**
     * 说明：列表页二级数据加载
     */
    fun initListData(states: String) {
        // Parses one page from the reply's "subArticallist" field and merges it into dataAllList.
        // A reply without that key leaves the rows, cursor and flags untouched.
        Logger.debug(BaseAppCompatActivity.TAG_LOG, "viewpage:" + 0)
        val inflater = LayoutInflater.from(this)
        // The empty-state view is inflated against the content view with attach false, so it gets
        // layout params without being added anywhere yet.
        val view = inflater.inflate(
            R.layout.view_sub_error,
            findViewById<View>(android.R.id.content) as ViewGroup,
            false
        )
        if (states.contains("subArticallist")) {
            val subArticals = JSONObject(states)
            val jsonArray = subArticals.getString("subArticallist")
            if (!StringUtils.isEmpty(jsonArray)) {
                // These keys are the input ReaderHelper.buildArticleList reads to build the
                // row maps.
                map["version"] = "0"
                map["hasMore"] = java.lang.Boolean.TRUE
                map["articles"] = jsonArray
            }
            dataList.clear()
            // An empty article string gives an empty page, which then takes the empty branch
            // below.
            dataList = if (!StringUtils.isEmpty(jsonArray)) ReaderHelper.buildArticleList(map, 0) as ArrayList<HashMap<String, String>> else java.util.ArrayList()

            if (dataList != null && dataList.size > 0) {
                // pageNum counts only non-empty pages: it is 1 after the first page and 2 after
                // one load-more page.
                pageNum++
                if (refresh) {
                    // On refresh the new page replaces all rows, and otherwise it is appended
                    // after them.
                    dataAllList.clear()
                }
                dataAllList.addAll(dataList)
                // Rows have arrived, so an empty-state header left from an earlier reply is
                // removed.
                if (addNoData) {
                    noDataView?.let { subDetailXrv?.removeHeaderView(it) }
                    addNoData = false
                }
                Logger.warn(
                    "-----------" + dataList.size,
                    "=========" + dataList[dataList.size - 1].get("fileID")
                )
                // Cursor for the next request. Example: 20 rows whose last fileID is 5531 give
                // lastFileID "5531" and rowNumber 20.
                lastFileID = java.lang.String.valueOf(dataList[dataList.size - 1].get("fileID"))
                rowNumber = dataList.size
                // Any playing video is released before the adapter redraws the rows.
                adapter?.releaseVideo()
                // A load-more reply only closes the footer. A first page instead turns loadMore on
                // and resets the no-more state so paging can start.
                if (loadMore) {
                    adapter?.notifyDataSetChanged()
                    subDetailXrv?.loadMoreComplete()
                } else {
                    loadMore = true
                    adapter?.notifyDataSetChanged()
                    subDetailXrv?.setNoMore(false)
                }
            } else {
                //若显示无内容，清空列表adapter
                if (refresh) {
                    // On refresh an empty reply clears all rows.
                    dataAllList.clear()
                }
                // During load-more an empty page marks the end of the list.
                if (loadMore) {
                    subDetailXrv?.setNoMore(true)
                }
                val textView = view.findViewById<TextView>(R.id.view_sub_error_tv)
                val imageView = view.findViewById<ImageView>(R.id.view_sub_error_iv)
                textView.text = resources.getString(R.string.sub_detail_no_data2)
                if (themeData.themeGray == 1) {
                    // 创建一个颜色矩阵对象
                    val colorMatrix = ColorMatrix()
                    // 设置饱和度为最小值（完全去饱和）
                    colorMatrix.setSaturation(0f)
                    // 使用这个灰度滤镜来装饰 ImageView
                    val filter = ColorMatrixColorFilter(colorMatrix)
                    imageView.colorFilter = filter
                }
                var headViewCount = 0
                if (subDetailXrv != null) {
                    headViewCount = subDetailXrv!!.headersCount
                }
                // The empty-state header is added only for a first-page reply while the list has
                // no headers, so it is never stacked.
                if (subDetailXrv != null && headViewCount == 0 && !loadMore) {
                    subDetailXrv?.addHeaderView(view)
                    noDataView = view
                    addNoData = true
                }
                if (loadMore) {
                    subDetailXrv?.removeHeaderView(view)
                }
                // After an empty page loadMore is false, so onLoadMore sends nothing until a
                // refresh brings rows again.
                loadMore = false
                // Pull-to-refresh stays on, so an empty list can still be reloaded by hand.
                subDetailXrv?.setPullRefreshEnabled(true)
            }
            // Refresh replies end the refresh spinner, and refresh is cleared so the next reply
            // counts as a normal one.
            if (refresh) {
                subDetailXrv?.refreshComplete()
            }
            refresh = false
        }

    }

    override fun onDestroy() {

        super.onDestroy()
        // Unregisters after super.onDestroy, so no EventBus events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        //判断加载的activity是否已经销毁
        if(DeviceUtils.isJellyBeanMr1()) {
            if (isFinishing() && !isDestroyed()){
                Glide.with(mContext).pauseRequests()
            }
        }else {
            if (isFinishing()) {
                Glide.with(mContext).pauseRequests()
            }
        }
        if(adapter!=null&&adapter!!.getPlayerView()!=null&&adapter!!.getPlayerView().u0()){
            adapter!!.releaseVideo()
        }
        // The full-screen player reference is dropped after its teardown call, so nothing holds
        // the view after destroy.
        if(fullScreenPlayer!=null){
            fullScreenPlayer?.z0()
            fullScreenPlayer = null
        }
        // Cancels any detail request still running, so no reply reaches this destroyed activity
        // through the presenter.
        subDetailImlK?.cancelRequest()

    }

    override fun setContentView(layoutResID: Int) {
        // On Lollipop and later the window draws system bar backgrounds with a transparent status
        // bar and a layout that extends under it. This is set up before super inflates the layout.
        if (DeviceUtils.isLollipop()) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            //设置statusBar的颜色，或透明。
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        super.setContentView(layoutResID)
    }


    /**
     * Turns the app bar offset into the fade between the home header and the toolbar. It also
     * tracks EXPANDED, COLLAPSED and INTERNEDIATE so that resets run only when the state changes.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = Math.abs(verticalOffset)
        // Fading starts at half the scroll range. Example: range 600 gives a half of 300, and
        // offset 450 gives scale (450 - 300) / 300 = 0.5, so both alphas are 0.5. Offset 600 gives
        // header 0 and toolbar 1.
        val totalScrollRange = appBarLayout.totalScrollRange / 2
        if (offset >= totalScrollRange) {
            val scale = (offset - totalScrollRange).toFloat() / totalScrollRange
            //半透渐出
            subDetailHomeLay?.alpha = 1 - scale
            subDetailTb?.visibility = View.VISIBLE
            subDetailTb?.alpha = scale
            // In the fading half the add button, follow text and background are set again from
            // showAdd on every offset change.
            if (!showAdd) {
                subDetailTitleTopAddLay?.visibility = View.GONE
                subDetailTitleDyTv?.text = resources.getString(R.string.sub_ydy)
            } else {
                subDetailTitleTopAddLay?.visibility = View.VISIBLE
                subDetailTitleDyTv?.text = resources.getString(R.string.sub_dy)
            }
            subDetailTitleDyTv?.setBackgroundDrawable(myGrad)
        }
        if (verticalOffset == 0) { //展开状态offset=0
            if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                collapseState = CollapsingToolbarLayoutState.EXPANDED
                subDetailHomeLay?.alpha = 1f
                subDetailTb?.alpha = 0f
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange / 2 - DensityUtils.dip2px(
                mContext,
                20f
            )
        ) { //收起状态

            // COLLAPSED starts 20 dp before the fade point. Example: a half range of 300 px with
            // 20 dp = 60 px gives 240 px.
            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapseState = CollapsingToolbarLayoutState.COLLAPSED
            }
        } else { //中间状态
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Leaving COLLAPSED for the middle state restores the header's full alpha.
                if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                    subDetailHomeLay?.alpha = 1f
                }
                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE
            }
        }
    }


    override fun ActivityIsBackUp(): Boolean {
        return true
    }

    override fun isHideNavigation(): Boolean {
        return false
    }

    override fun getContentViewLayoutOlderVersionID(): Int {
        return 0
    }

    override fun setNormalModeTheme(): Int {
        return R.style.TopicDetailTheme
    }

    override fun setDarkModeTheme(): Int {
        return R.style.TopicDetailTheme_Dark
    }

    override fun leftMoveEvent() {}
    override fun rightMoveEvent() {}


    /**
     * Dispatches header and toolbar clicks by view id. Back and share ignore fast repeat clicks,
     * and follow returns early on one.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            // Tapping the toolbar scrolls the list to the top and expands the header with
            // animation.
            R.id.sub_detail_tb -> {
                subDetailXrv?.smoothScrollToPosition(0)
                subDetailAppBar?.setExpanded(true, true)
            }

            R.id.sub_detail_back_lay,R.id.sub_detail_title_top_back_lay -> if (!ClickUtils.isFastClick()) {
                onBackPressed()
            }

            R.id.sub_detail_share_lay,R.id.sub_detail_title_top_share_lay -> if (!ClickUtils.isFastClick()) {
                // The share link is the server base URL plus the column id. Logo, summary and
                // title stay empty when the header bean lacks them.
                val detailShareUrl = ServerConfig.getInstance().getBaseUrl() + "/subDetail?subID=" + cid + "_hyrb"
                var logo = ""
                var sumImg = ""
                var title = ""
                if (subDetailTitleBean != null && subDetailTitleBean!!.imgUrl != null && subDetailTitleBean!!.imgUrl != "") {
                    logo = subDetailTitleBean!!.imgUrl
                }
                if (subDetailTitleBean != null && subDetailTitleBean!!.description != null) {
                    sumImg = subDetailTitleBean!!.description
                }
                if (subDetailTitleBean != null && subDetailTitleBean!!.columnName != null) {
                    title = resources.getString(
                        R.string.sub_rec_left
                    ) + subDetailTitleBean!!.columnName + resources.getString(R.string.sub_rec_right)
                }
                // The share dialog opens only with a title, which needs a non-null column name.
                if ((!StringUtils.isEmpty(title) && !StringUtils.isEmpty(detailShareUrl))) {
                    val alertDialogShare = NewShareAlertDialogRecyclerview(
                        mContext,
                        title,
                        -1,
                        columnFullName,
                        sumImg,
                        "0",
                        "-1",
                        logo,
                        detailShareUrl,
                        "" + cid,
                        "" + cid,
                        null, null
                    )
                    // The dialog is set up after construction and before showDialog, with the
                    // poster item removed and the column id attached.
                    alertDialogShare.showShareDialog(this, false, 12)
                    alertDialogShare.setTargetType("106")
                    alertDialogShare.removePosterItem()
                    alertDialogShare.setColumnId("" + cid)
                    alertDialogShare.showDialog()
                }
            }

            // The follow button and the top add button share one path. Logged-in users send the
            // follow request, and others get the one-key login flow.
            R.id.sub_detail_title_dy_tv, R.id.sub_detail_title_top_add_lay -> {
                if(UserAccountManager.loggedIn){
                    // 双击控制
                    if (ClickUtils.isFastClick()) {
                        return
                    }
                    // clickState lets only one follow request run at a time. It is set back to
                    // true after any success result or a failure.
                    if (clickState) {
                        subColFollow()
                        clickState = false
                    }
                }else {
                    OneKeyLoginHelper2(
                        this,
                        mContext,
                        null
                    )
                }
            }

        }
    }

    /**
     * Refreshes uid, then sends the action held in type for cid. On success it reads only the
     * first entry of the reply's cids list, and the reply's own type decides the new state, not
     * the type that was sent.
     */
    fun subColFollow() {
        uid = if (getAccountInfo() != null) {
            "" + getAccountInfo()!!.uid
        } else {
            ""
        }
        subFollowImlK?.subscribeColumn(userSubscribe,
            uid, cid, type,
            object : DataCallback<String> {

                override fun onStart() {

                }

                override fun onSuccess(result: String?) {

                    clickState = true
                    // A null or empty result changes nothing but clicks are enabled again.
                    if (result != null && result != "") {
                        subFolBean = FolSubscribeBean.objectFromData(result)
                        if (subFolBean != null) {
                            val iterator = subFolBean!!.cids.iterator()
                            if (iterator.hasNext()) {
                                val cidBean = iterator.next()
                                if (cidBean.isSuccess) {
                                    // Reply type "1" means the column is now followed: the next
                                    // action becomes "0", the add button hides and the count goes
                                    // up by one. Example: 9999 becomes 10000 and shows as 1.0 万.
                                    if (subFolBean!!.type == "1") {
                                        type = "0"
                                        showAdd = false
                                        subDetailTitleDyTv?.text =
                                            resources.getString(R.string.sub_ydy)
                                        subFolCount++
                                        if (subFolCount >= 10000) {
                                            subDetailTitlePerTv?.text =
                                                BigDecimal(subFolCount * 0.0001).setScale(
                                                    1,
                                                    BigDecimal.ROUND_HALF_UP
                                                )
                                                    .toString() + "万" + resources.getString(
                                                    R.string.sub_dy
                                                )
                                        } else {
                                            subDetailTitlePerTv?.text =
                                                subFolCount.toString() + resources.getString(R.string.sub_dy)
                                        }
                                        // Sticky posts keep the latest follow change for
                                        // subscribers that register later.
                                        EventBus.getDefault().postSticky(
                                            CommonHolder.ShareInfoHolder(true,
                                            cidBean.cid.toString(), userID,false
                                        ))

                                    } else {
                                        // Any other reply type means the column is now unfollowed:
                                        // the next action becomes "1" and the count goes down by
                                        // one.
                                        type = "1"
                                        showAdd = true
                                        subDetailTitleDyTv?.text =
                                            resources.getString(R.string.sub_dy)
                                        subFolCount--
                                        if (subFolCount >= 10000) {
                                            subDetailTitlePerTv?.text =
                                                BigDecimal(subFolCount * 0.0001).setScale(
                                                    1,
                                                    BigDecimal.ROUND_HALF_UP
                                                )
                                                    .toString() + "万" + resources.getString(
                                                    R.string.sub_dy
                                                )
                                        } else {
                                            subDetailTitlePerTv?.text =
                                                subFolCount.toString() + resources.getString(R.string.sub_dy)
                                        }
                                        EventBus.getDefault().postSticky(
                                            CommonHolder.ShareInfoHolder(
                                            false, cidBean.cid.toString(), userID,false
                                        ))

                                    }
                                    subDetailTitleDyTv?.setBackgroundDrawable(myGrad)
                                    ToastUtils.show("" + cidBean.msg)
                                    // Reports the reply's cid and type, but only when the first
                                    // entry succeeded.
                                    EventBus.getDefault().postSticky(
                                        CommonHolder.FlagTextHolder(true, cidBean.cid, subFolBean!!.type))


                                }
                            }
                        }
                        // Posted for every non-empty reply, even when the first entry failed,
                        // carrying the current type.
                        EventBus.getDefault().postSticky(CommonHolder.TextFlagHolder(type, true))
                        clickState = true
                    }
                }

                override fun onFail(message: String) {

                    // A failure enables clicks again and shows the failure toast, while type and
                    // the count stay unchanged.
                    clickState = true
                    ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }
            }
        )
    }

    override fun onPageSelected(position: Int) {
        // Every tab change is posted on EventBus, not sticky, with code 100 and the position as
        // text.
        EventBus.getDefault().post(
            CommonHolder(
            100,
            "" + position
        ))
    }

    /**
     * 切换播放模式
     */
    private fun applyScreenMode(isVertical: Boolean) {
        // Acts only when the adapter has a player. isVertical true returns the player from
        // videoLayout2 to the list, and false moves it into videoLayout2 and makes the window full
        // screen.
        if ((adapter != null)) {
            val vodplayer = adapter!!.getPlayerView()
            if (vodplayer != null) {
                if (isVertical) {
                    //1、退出全屏播放
                    val childCount = videoLayout2!!.childCount
                    // setPlayerView runs only if the player was actually moved into videoLayout2.
                    if (childCount > 0) {
                        videoLayout2?.removeAllViews()
                        adapter!!.setPlayerView(fullScreenPlayer)
                    }
                    videoLayout2?.visibility = View.GONE
                    vodplayer.setScreenMode(AliyunScreenMode.Small)
                    adapter!!.getPlayerView().getmControlView()
                        .setScreenModeStatus(AliyunScreenMode.Small)
                    // Leaving full screen shows the system UI again and clears the fullscreen
                    // window flag.
                    ScreenUtils.showSystemUI(window.decorView)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    //2、进入全屏播放
                    //移除播放器
                    val vgNeedFull = vodplayer.parent
                    (vgNeedFull as RelativeLayout).removeAllViews()
                    // The player is remembered so the return to portrait can hand this same view
                    // back to setPlayerView. Its parent is cleared first because a view can have
                    // only one parent, and addView throws otherwise.
                    fullScreenPlayer = vodplayer
                    //复用播放器
                    videoLayout2?.removeAllViews()
                    videoLayout2?.addView(vodplayer)
                    videoLayout2?.visibility = View.VISIBLE
                    vodplayer.setScreenMode(AliyunScreenMode.Full)
                    adapter!!.getPlayerView().getmControlView()
                        .setScreenModeStatus(AliyunScreenMode.Full)
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
                adapter!!.getPlayerView().j1()
                // Gestures are open only in full screen.
                adapter!!.getPlayerView().setOpenGesture(!isVertical)
                // The screen mode of the player and its controls is set again after the calls
                // above, matching the chosen orientation.
                if (isVertical) {
                    vodplayer.setScreenMode(AliyunScreenMode.Small)
                    adapter!!.getPlayerView().getmControlView()
                        .setScreenModeStatus(AliyunScreenMode.Small)
                } else {
                    vodplayer.setScreenMode(AliyunScreenMode.Full)
                    adapter!!.getPlayerView().getmControlView()
                        .setScreenModeStatus(AliyunScreenMode.Full)
                }
            }
        }
    }

    /**
     * Same switch as applyScreenMode but for a tab fragment's player. exitFullScreen true leaves full screen
     * and false enters it, and leaving also restores the status bar.
     */
    fun hideTopView(exitFullScreen: Boolean, newsfragment: NewsColumnRvListFragment, fullScreenPlayer: AliyunVodPlayerView) {
        if (exitFullScreen) {
            val childCount = videoLayout2!!.childCount
            // The saved player goes back to the fragment's adapter only when videoLayout2 actually
            // holds it.
            if (childCount > 0) {
                videoLayout2?.removeAllViews()
                newsfragment.adapter!!.replacePlayerView(this.fullScreenPlayer)
            }
            videoLayout2?.visibility = View.GONE
            newsfragment.adapter!!.getActivePlayerView().setScreenMode(AliyunScreenMode.Small)
            newsfragment.adapter!!.getActivePlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Small)
            ScreenUtils.showSystemUI(window.decorView)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Leaving full screen here also restores the status bar, which applyScreenMode does
            // not do.
            ScreenUtils.restoreStatusBar(this)
        } else {
            //2、进入全屏播放
            //移除播放器
            val vgNeedFull = newsfragment.adapter!!.getActivePlayerView()!!.parent
            (vgNeedFull as ViewGroup).removeAllViews()
            // Stored in the activity field, not in the parameter of the same name, so the exit
            // path can hand the same view back.
            this.fullScreenPlayer = newsfragment.adapter!!.getActivePlayerView()
            //复用播放器
            videoLayout2?.removeAllViews()
            videoLayout2?.addView(newsfragment.adapter!!.getActivePlayerView())
            videoLayout2?.visibility = View.VISIBLE
            newsfragment.adapter!!.getActivePlayerView().setScreenMode(AliyunScreenMode.Full)
            newsfragment.adapter!!.getActivePlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Full)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        newsfragment.adapter!!.getActivePlayerView().j1()
        // As in applyScreenMode, gestures are open only in full screen.
        newsfragment.adapter!!.getActivePlayerView().setOpenGesture(!exitFullScreen)
        if (exitFullScreen) {
            newsfragment.adapter!!.getActivePlayerView().setScreenMode(AliyunScreenMode.Small)
            newsfragment.adapter!!.getActivePlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Small)
        } else {
            newsfragment.adapter!!.getActivePlayerView().setScreenMode(AliyunScreenMode.Full)
            newsfragment.adapter!!.getActivePlayerView().getmControlView()
                .setScreenModeStatus(AliyunScreenMode.Full)
        }
    }

    /**
     * Column built from the header bean in initTitleData and handed to the adapter. It starts as
     * an empty Column.
     */
    private var colBean: Column = Column()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * States that onOffsetChanged moves between. getState and setState expose the current one.
     */
    enum class CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    override fun onPause() {
        super.onPause()
        // Checks for an adapter and a player view first, so a list without a player is skipped.
        if (adapter != null && adapter!!.getPlayerView() != null) {
            if (adapter!!.getPlayerView().u0()) {
                adapter!!.getPlayerView().a()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait leaves full screen, and any other orientation enters it.
        applyScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back in landscape only asks for portrait and consumes the key, so a second back leaves
        // the page. In portrait it goes back at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return if (resources.configuration
                    .orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                //通知屏幕竖屏显示
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                true
            } else {
                onBackPressed()
                true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNetConnected(netType: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }


    fun getColumn(): Column? {
        return column
    }

    fun setColumn(column: Column?) {
        this.column = column
    }

    fun getState(): CollapsingToolbarLayoutState? {
        return collapseState
    }

    /**
     * Replacing the state changes which reset onOffsetChanged performs on the next offset.
     */
    fun setState(state: CollapsingToolbarLayoutState?) {
        collapseState = state
    }

    fun getFullScreePlayer(): AliyunVodPlayerView? {
        return fullScreenPlayer
    }

    /**
     * Changes which player the exit paths of applyScreenMode and hideTopView hand back.
     */
    fun setFullScreePlayer(fullScreePlayer: AliyunVodPlayerView?) {
        fullScreenPlayer = fullScreePlayer
    }


    fun getLastFileID(): String {
        return lastFileID
    }

    /**
     * The cursor setters change what the next load-more request sends.
     */
    fun setLastFileID(lastFileID: String) {
        this.lastFileID = lastFileID
    }

    fun setRefresh(refresh: Boolean) {
        this.refresh = refresh
    }

    fun getSubDetailImlK(): SubDetailPresenter? {
        return subDetailImlK
    }

    fun setSubDetailImlK(subDetailImlK: SubDetailPresenter?) {
        this.subDetailImlK = subDetailImlK
    }

    /**
     * Always returns null, since no such presenter is held, and the setter ignores its argument.
     */
    fun getSubTabMeunImlK(): SubTabMeunPresenter? {
        return null
    }

    fun setSubTabMeunImlK(subTabMeunImlK: SubTabMeunPresenter?) {
    }

    fun getSubFollowImlK(): SubFollowPresenter? {
        return subFollowImlK
    }

    fun setSubFollowImlK(subFollowImlK: SubFollowPresenter?) {
        this.subFollowImlK = subFollowImlK
    }

    fun getServiceViewPagerNewListPresenterIml(): ServiceColumnsLoader? {
        return servicePresenter
    }

    fun setServiceViewPagerNewListPresenterIml(servicePresenter: ServiceColumnsLoader?) {
        this.servicePresenter = servicePresenter
    }

    fun getCid(): String {
        return cid
    }

    fun setCid(cid: String) {
        this.cid = cid
    }

    fun getUid(): String {
        return uid
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun getPageNum(): Int {
        return pageNum
    }

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    fun getRowNumber(): Int {
        return rowNumber
    }

    fun setRowNumber(rowNumber: Int) {
        this.rowNumber = rowNumber
    }

    /**
     * Read by the load-more listener to decide whether a request is sent.
     */
    fun isLoadMore(): Boolean {
        return loadMore
    }

    fun setLoadMore(loadMore: Boolean) {
        this.loadMore = loadMore
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getSubFolBean(): FolSubscribeBean {
        return subFolBean
    }

    fun setSubFolBean(subFolBean: FolSubscribeBean) {
        this.subFolBean = subFolBean
    }

    fun getSubDetailBean(): DetailSubscribeBean {
        return subDetailBean
    }

    fun setSubDetailBean(subDetailBean: DetailSubscribeBean) {
        this.subDetailBean = subDetailBean
    }

    fun getSubDetailTitleBean(): DetailSubscribeBean.SubcolumnBean {
        return subDetailTitleBean
    }

    fun setSubDetailTitleBean(subDetailTitleBean: DetailSubscribeBean.SubcolumnBean) {
        this.subDetailTitleBean = subDetailTitleBean
    }

    fun getClickState(): Boolean {
        return clickState
    }

    fun setClickState(clickState: Boolean) {
        this.clickState = clickState
    }

    fun getSubFolCount(): Int {
        return subFolCount
    }

    fun setSubFolCount(subFolCount: Int) {
        this.subFolCount = subFolCount
    }



    fun getDataList(): java.util.ArrayList<HashMap<String, String>> {
        return dataList
    }

    fun setDataList(dataList: java.util.ArrayList<HashMap<String, String>>) {
        this.dataList = dataList
    }



    fun getDataAllList(): java.util.ArrayList<HashMap<String, String>> {
        return dataAllList
    }

    /**
     * The adapter was built with the list held when initTitleData first ran.
     */
    fun setDataAllList(dataAllList: java.util.ArrayList<HashMap<String, String>>) {
        this.dataAllList = dataAllList
    }

    fun getMap(): HashMap<String, Any> {
        return map
    }

    fun setMap(map: java.util.HashMap<String, Any>) {
        this.map = map
    }



    fun isAddNoData(): Boolean {
        return addNoData
    }

    fun setAddNoData(addNoData: Boolean) {
        this.addNoData = addNoData
    }


    fun getAdapter(): SubDetailAdapter? {
        return adapter
    }

    fun setAdapter(adapter: SubDetailAdapter?) {
        this.adapter = adapter
    }



    fun isRefresh(): Boolean {
        return refresh
    }



    fun getColumnFullName(): String {
        return columnFullName
    }

    fun setColumnFullName(columnFullName: String) {
        this.columnFullName = columnFullName
    }

    fun isUserSubscribe(): String {
        return userSubscribe
    }

    fun setUserSubscribe(userSubscribe: String) {
        this.userSubscribe = userSubscribe
    }

    fun getUserID(): String {
        return userID
    }

    fun setUserID(userID: String) {
        this.userID = userID
    }

    fun getColBean(): Column {
        return colBean
    }

    fun setColBean(colBean: Column) {
        this.colBean = colBean
    }

    fun getTabMeunSubBean(): TabMeunSubscribeBean {
        return tabMeunSubBean
    }

    fun setTabMeunSubBean(tabMeunSubBean: TabMeunSubscribeBean) {
        this.tabMeunSubBean = tabMeunSubBean
    }

    fun getShowAdd(): Boolean {
        return showAdd
    }

    fun setShowAdd(showAdd: Boolean) {
        this.showAdd = showAdd
    }


    /**
     * Sticky login event: sends a follow request with the current type, which also refreshes uid,
     * then reloads the first page with refresh set so the rows are replaced. An event posted
     * before registration is delivered when initView registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun  subDetailLogin(event: CommonHolder.AccountHolder) {
        subColFollow()
        pageNum = 0

        lastFileID = "0"
        rowNumber = 0
        refresh = true
        subDetailImlK?.requestSubDetail(
            userID,
            cid,
            uid,
            "" + pageNum,
            lastFileID,
            "" + rowNumber,
            ""
        )

    }

    fun getLogoUrl(): String {
        return logoUrl
    }

    fun setLogoUrl(logoUrl: String) {
        this.logoUrl = logoUrl
    }

    fun getIconColor(): Int {
        return iconColor
    }

    fun setIconColor(iconColor: Int) {
        this.iconColor = iconColor
    }

    fun getClickFrom(): String {
        return clickFrom
    }

    fun setClickFrom(clickFrom: String) {
        this.clickFrom = clickFrom
    }

    fun getTheParentColumnName(): String? {
        return parentColumnName
    }

    fun setTheParentColumnName(parentColumnName: String?) {
        this.parentColumnName = parentColumnName
    }

    /**
     * Return the same list objects the tab strip was given, not copies.
     */
    fun getTitles(): ArrayList<String> {
        return selectedTitles
    }

    fun getIconUnSelectImagesList(): ArrayList<String> {
        return unselectedIcons
    }

    fun getIconSelectImagesList(): ArrayList<String> {
        return selectedIcons
    }

    /**
     * Placeholder chosen in initView and reused for both logo loads.
     */
    fun getDrawable11(): Drawable? {
        return placeholderDrawable
    }

    fun setDrawable11(drawable11: Drawable?) {
        placeholderDrawable = drawable11
    }

    fun getMyGrad(): GradientDrawable? {
        return myGrad
    }

    fun setMyGrad(myGrad: GradientDrawable?) {
        this.myGrad = myGrad
    }

    fun getPagerAdapter(): FragmentTabPagerAdapter? {
        return pagerAdapter
    }

    fun setPagerAdapter(pagerAdapter: FragmentTabPagerAdapter?) {
        this.pagerAdapter = pagerAdapter
    }

    fun getAvloadingprogressbar(): AVLoadingIndicatorView? {
        return avLoadingIndicator
    }

    fun setAvloadingprogressbar(avloadingprogressbar: AVLoadingIndicatorView?) {
        avLoadingIndicator = avloadingprogressbar
    }

    fun getFl_news_nice_tab_contaner(): FrameLayout? {
        return flNewsNiceTabContaner
    }

    fun setFl_news_nice_tab_contaner(layout: FrameLayout?) {
        flNewsNiceTabContaner = layout
    }

    fun getLayout_error(): LinearLayout? {
        return layoutError
    }

    fun setLayout_error(layout: LinearLayout?) {
        layoutError = layout
    }

    fun getMain_slide_layout(): TabSlideLayout? {
        return mainSlideLayout
    }

    fun setMain_slide_layout(layout: TabSlideLayout?) {
        mainSlideLayout = layout
    }

    fun getSub_detail_abl(): AppBarLayout? {
        return subDetailAppBar
    }

    fun setSub_detail_abl(layout: AppBarLayout?) {
        subDetailAppBar = layout
    }

    fun getSub_detail_back_lay(): LinearLayout? {
        return subDetailBackLay
    }

    fun setSub_detail_back_lay(layout: LinearLayout?) {
        subDetailBackLay = layout
    }

    fun getSub_detail_ctl_tab(): CollapsingToolbarLayout? {
        return subDetailCtlTab
    }

    fun setSub_detail_ctl_tab(layout: CollapsingToolbarLayout?) {
        subDetailCtlTab = layout
    }

    fun getSub_detail_home_lay(): LinearLayout? {
        return subDetailHomeLay
    }

    fun setSub_detail_home_lay(layout: LinearLayout?) {
        subDetailHomeLay = layout
    }

    fun getSub_detail_share_lay(): LinearLayout? {
        return subDetailShareLay
    }

    fun setSub_detail_share_lay(layout: LinearLayout?) {
        subDetailShareLay = layout
    }

    fun getSub_detail_tb(): Toolbar? {
        return subDetailTb
    }

    fun setSub_detail_tb(toolbar: Toolbar?) {
        subDetailTb = toolbar
    }

    fun getSub_detail_title_con_tv(): TextView? {
        return subDetailTitleConTv
    }

    fun setSub_detail_title_con_tv(view: TextView?) {
        subDetailTitleConTv = view
    }

    fun getSub_detail_title_dy_rv(): RippleView? {
        return subDetailTitleDyRv
    }

    fun setSub_detail_title_dy_rv(view: RippleView?) {
        subDetailTitleDyRv = view
    }

    fun getSub_detail_title_dy_tv(): TextView? {
        return subDetailTitleDyTv
    }

    fun setSub_detail_title_dy_tv(view: TextView?) {
        subDetailTitleDyTv = view
    }

    fun getSub_detail_title_iv(): ImageView? {
        return subDetailTitleIv
    }

    fun setSub_detail_title_iv(view: ImageView?) {
        subDetailTitleIv = view
    }

    fun getSub_detail_title_name_tv(): TextView? {
        return subDetailTitleNameTv
    }

    fun setSub_detail_title_name_tv(view: TextView?) {
        subDetailTitleNameTv = view
    }

    fun getSub_detail_title_per_tv(): TextView? {
        return subDetailTitlePerTv
    }

    fun setSub_detail_title_per_tv(view: TextView?) {
        subDetailTitlePerTv = view
    }

    fun getSub_detail_title_siv(): ImageView? {
        return subDetailTitleSiv
    }

    fun setSub_detail_title_siv(view: ImageView?) {
        subDetailTitleSiv = view
    }

    fun getSub_detail_title_top_add_lay(): LinearLayout? {
        return subDetailTitleTopAddLay
    }

    fun setSub_detail_title_top_add_lay(layout: LinearLayout?) {
        subDetailTitleTopAddLay = layout
    }

    fun getSub_detail_title_top_back_lay(): LinearLayout? {
        return subDetailTitleTopBackLay
    }

    fun setSub_detail_title_top_back_lay(layout: LinearLayout?) {
        subDetailTitleTopBackLay = layout
    }

    fun getSub_detail_title_top_share_lay(): LinearLayout? {
        return subDetailTitleTopShareLay
    }

    fun setSub_detail_title_top_share_lay(layout: LinearLayout?) {
        subDetailTitleTopShareLay = layout
    }

    fun getSub_detail_title_top_tv(): TextView? {
        return subDetailTitleTopTv
    }

    fun setSub_detail_title_top_tv(view: TextView?) {
        subDetailTitleTopTv = view
    }

    fun getSub_detail_xrv(): XRecyclerView? {
        return subDetailXrv
    }

    fun setSub_detail_xrv(view: XRecyclerView?) {
        subDetailXrv = view
    }

    fun getVideo_layout2(): RelativeLayout? {
        return videoLayout2
    }

    fun setVideo_layout2(layout: RelativeLayout?) {
        videoLayout2 = layout
    }

    fun getView_error_iv(): ImageView? {
        return viewErrorIv
    }

    fun setView_error_iv(view: ImageView?) {
        viewErrorIv = view
    }

    fun getView_error_tv(): TextView? {
        return viewErrorTv
    }

    fun setView_error_tv(view: TextView?) {
        viewErrorTv = view
    }

    fun getVp_service_news(): ViewPager? {
        return vpServiceNews
    }

    fun setVp_service_news(viewPager: ViewPager?) {
        vpServiceNews = viewPager
    }
}
