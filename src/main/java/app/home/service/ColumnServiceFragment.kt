/*
 * Shows a column's child columns as a grid of group headers, each followed by its visible
 * sub-columns. ServiceColumnsPresenter feeds the grid through the ColumnListCallback methods.
 * initViews and the visibility hooks (onVisible, onHiddenChanged, onResume) check the column's
 * access against the user's groups, then either show a restriction layer or ask the presenter to
 * load. onColumnsResult flattens the result into the parallel lists dataMaps and dataColumns,
 * builds a GridLayoutManager whose span lookup widens header rows, and installs
 * ServiceColumnAdapter. When the fragment is built with the toolbar constructor on a scrolling
 * home page, finger drags slide the shared toolbar away or back and flip the app-wide isZoom flag,
 * which the hooks then use to set list padding and scroll offset.
 */
package app.home.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.ThemeData
import com.raltetix.news.yuanherb.base.AppBaseFragment
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.bean.Column
import com.raltetix.news.yuanherb.bean.NewColumn
import com.raltetix.news.yuanherb.bean.ServiceBean
import com.raltetix.news.yuanherb.common.NavigationHelper
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.wang.avi.AVLoadingIndicatorView

import app.account2.UserAccountManager
import app.adapter.ServiceColumnAdapter
import app.auth.OneKeyLoginHelper2
import app.callback2.ColumnListCallback
import app.crypto.ServiceColumnsPresenter

import logging.DeviceUtils
import logging.Logger

import org.json.JSONObject

/**
 * Acts both as the adapter's click listener and as the presenter's result callback. The presenter
 * receives it in its constructor and the adapter through setOnColumnClickListener.
 */
open class ColumnServiceFragment : AppBaseFragment, ServiceColumnAdapter.OnColumnClickListener,
    ColumnListCallback {
    /**
     * Span of an ordinary grid cell; the lookup reads it with !!, so it must stay non-null.
     */
    val singleColumnCount: Int? = 1
    /**
     * Number of grid columns and the span a header row takes. It starts at 4 and is replaced by
     * the clamped showCols value whenever the result's keyword is non-empty.
     */
    var columnCount: Int? = 4
        private set
    /**
     * Scratch value that ColumnSpanSizeLookup writes on every call before returning it. It only
     * holds the span of the last position asked about.
     */
    var spanSize: Int = 1
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Gives a full row (columnCount spans) to position 0 and to every position listed in rowEnds,
     * and one span to all others. rowEnds holds the index where each following group header lands.
     * Example: groups with 3 and 2 visible sub-columns give position 0 header, 1-3 items, 4
     * header, 5-6 items, and rowEnds [4, 7], so positions 0 and 4 span the row.
     */
    inner class ColumnSpanSizeLookup(
        private val rowEnds: ArrayList<Int>?,
        private val fragmentThis: ColumnServiceFragment,
    ) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * The loop stops at the first matching entry, so a match anywhere in rowEnds yields the
         * full width; with no match the last iteration leaves the single span. With a null or
         * empty rowEnds only position 0 is full width.
         */
        override fun getSpanSize(i: Int): Int {
            if (rowEnds != null && rowEnds.size > 0) {
                for (j in rowEnds.indices) {
                    if (i == 0 || i == rowEnds[j]) {
                        fragmentThis.spanSize = fragmentThis.columnCount!!
                        break
                    } else {
                        fragmentThis.spanSize = fragmentThis.singleColumnCount!!
                    }
                }
            } else {
                fragmentThis.spanSize =
                    if ((i == 0)) fragmentThis.columnCount!! else fragmentThis.singleColumnCount!!
            }
            return fragmentThis.spanSize
        }
    }

    /**
     * View types checked in onColumnClick; both open the clicked column and any other type is
     * ignored.
     */
    private val typeColumn = 1
    private val typeSubColumn = 2

    /**
     * Column this page belongs to, read from the arguments; its accessType and allowUserGroupID
     * decide whether the restriction layer appears.
     */
    private var column: Column? = null
    /**
     * Column ID passed to every loadColumns call; 0 when the arguments carry no "thisAttID".
     */
    private var attId = 0

    private var presenter: ServiceColumnsPresenter? = null
    private var adapter: ServiceColumnAdapter? = null
    private var loadingView: AVLoadingIndicatorView? = null
    private var errorLayout: LinearLayout? = null
    private var restrictErrorText: TextView? = null
    private var restrictLayout: LinearLayout? = null
    private var errorImage: ImageView? = null
    /**
     * Written by the scroll listener: true when the list is at its top, or when the summed scroll
     * distance equals exactly 46dp. The zoom offset adjustments in onInvisible and onVisible only
     * run while it is true.
     */
    var visibleToUser: Boolean = true
    /**
     * Column count taken from the result's keyword and clamped to 2..4. It picks the row-count
     * threshold (12, 13 or 20) used for toolbar sliding and padding.
     */
    private var showCols: Int = 4
    private var defaultShowCols: Int = 2

    /**
     * Row data for the adapter, one map per grid cell. It is index-aligned with dataColumns, so
     * every add or remove here must be mirrored there.
     */
    private var dataMaps = ArrayList<HashMap<String, Any?>>()
    /**
     * Column objects for the same positions as dataMaps; onColumnClick indexes it with the adapter
     * position.
     */
    private var dataColumns = ArrayList<NewColumn>()

    /**
     * From the "isHomeScroll" argument; together with the FenceSetting scroll flag it enables the
     * top padding and the toolbar sliding.
     */
    private var homeScroll: Boolean = false

    /**
     * Kept so that a new drag can cancel the running slide before starting its own.
     */
    private var toolbarAnimator1: ObjectAnimator? = null
    private var toolbarContainerAnimator: ObjectAnimator? = null
    private var recylerViewAnimator: ValueAnimator? = null

    private var mTopView1: View? = null
    private var mToolBar: Toolbar? = null
    private var mToolbarContainer: LinearLayout? = null
    private var logoSearchLayout: LinearLayout? = null
    private var toolHeaderLine: View? = null
    /**
     * Holds the constructor's headerHeight argument; the toolbar behaviour only runs when it is 0.
     */
    private var toolbarType = 0
    var toolbarTopView0: View? = null
        private set

    private var downY = 0
    /**
     * Y of the previous touch event. Each ACTION_MOVE compares against it and then replaces it, so
     * the 20px threshold is measured between consecutive moves, not from the first touch.
     */
    private var lastTouchY = 0
    private var currentY = 0
    private var touchStartY = 0f
    /**
     * True while the list carries the extra 46dp scroll that matches a collapsed toolbar. It lets
     * each hook apply the +46dp or -46dp scroll once instead of on every call.
     */
    private var zoomScrollDone = false
    /**
     * Set by the first result that names a default group and never reset, so later results search
     * for that same name.
     */
    private var hasDefaultColumn = false
    private var defaultPosition = 0
    private var defaultColumnName = ""
    /**
     * Set once a non-null result arrives; after that the visibility hooks skip loadColumns for
     * restricted columns.
     */
    private var columnsLoaded = false
    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    /**
     * With this constructor the toolbar views stay null, so the mToolBar checks skip all toolbar
     * sliding and zoom scroll code.
     */
    constructor() : super()

    /**
     * Takes the host's toolbar views so drags on this list can slide them. toolbarTopView0 and
     * mTopView1 are dereferenced with !! during the slide, so they must be given together with the
     * toolbar.
     */
    constructor(
        toolbar: Toolbar,
        layoutToolbarContainer: LinearLayout,
        toolbarTopView1: View,
        logoSearchLayout: LinearLayout,
        toolHeaderLine: View,
        headerHeight: Int,
        toolbarTopView0: View,
    ) : super() {
        this.mToolBar = toolbar
        this.mToolbarContainer = layoutToolbarContainer
        this.mTopView1 = toolbarTopView1
        this.logoSearchLayout = logoSearchLayout
        this.toolHeaderLine = toolHeaderLine
        this.toolbarType = headerHeight
        this.toolbarTopView0 = toolbarTopView0
    }

    /**
     * Requires a non-null bundle, since the !! throws otherwise. A missing "Column" entry leaves
     * column null, which the hooks treat like an unrestricted column.
     */
    override fun readArguments(bundle: Bundle?) {
        column = bundle!!.getSerializable("Column") as Column?
        //获取栏目列表集接口的栏目 ID
        if (bundle.containsKey("thisAttID")) {
            attId = bundle.getInt("thisAttID")
        } else {
            attId = 0
        }
        homeScroll = bundle.getBoolean("isHomeScroll", false)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }

    /**
     * Binds the views, sets the home-scroll padding and touch handling, then either loads or shows
     * the restriction layer. The presenter is created here, and the other hooks call it with ?.,
     * so they do nothing while it is still null.
     */
    override fun initViews() {
        loadingView =
            mRootView.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)
        errorLayout = mRootView.findViewById(R.id.layout_error)
        recyclerView = mRootView.findViewById(R.id.ww_home_service)
        errorImage = mRootView.findViewById(R.id.view_error_iv)
        restrictErrorText = mRootView.findViewById(R.id.restrict_error_tv)
        restrictLayout = mRootView.findViewById(R.id.layout_column_restrict_error)
        // Retry: hides the error layout, shows the loading indicator, and starts a new load
        // through a new presenter whose retryCount is reset to 0.
        errorLayout?.setOnClickListener(View.OnClickListener {
            showContent(false)
            presenter = ServiceColumnsPresenter(this)
            presenter!!.retryCount = 0
            presenter!!.loadColumns(attId)
        })
        // Home-scroll pages reserve room at the top for the toolbar. With the slidable toolbar
        // header shown this is 86dp plus the status bar; otherwise it is 46dp plus the status bar.
        if (homeScroll && readApp.configBean.FenceSetting.isScroll) {
            if (mToolBar != null && toolbarType == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                recyclerView?.setPadding(
                    0,
                    DensityUtils.dp2px(mContext, 86f) + getStatusBarHeight(),
                    0,
                    0
                )
                // Returns false so the RecyclerView still scrolls normally; the listener only
                // watches drags to decide when to slide the toolbar.
                recyclerView?.setOnTouchListener(
                    View.OnTouchListener { _, event ->
                        val touchMoveY = event.y
                        mToolBar!!.translationY
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downY = event.y.toInt()
                                touchStartY = downY.toFloat()
                                lastTouchY = downY
                            }

                            // Sliding starts only when there are more than 12, 13 or 20 rows for
                            // 2, 3 or 4 columns and the finger moved over 20px since the last
                            // move. Example: with showCols 4 and 25 rows, lastTouchY 300 and
                            // currentY 270 is a 30px move up, which collapses the toolbar.
                            MotionEvent.ACTION_MOVE -> {
                                currentY = event.y.toInt()
                                if (showCols == 2) {
                                    if ((dataMaps.size > 12 && Math.abs(currentY - lastTouchY) > 20)) {
                                        animateToolbars(0, currentY, lastTouchY)
                                    }
                                } else if (showCols == 3) {
                                    if ((dataMaps.size > 13 && Math.abs(currentY - lastTouchY) > 20)) {
                                        animateToolbars(0, currentY, lastTouchY)
                                    }
                                } else if (showCols == 4) {
                                    if ((dataMaps.size > 20 && Math.abs(currentY - lastTouchY) > 20)) {
                                        animateToolbars(0, currentY, lastTouchY)
                                    }
                                }
                                touchStartY = touchMoveY
                                lastTouchY = currentY
                            }
                        }
                        false
                    })
            } else {
                recyclerView?.setPadding(
                    0,
                    DensityUtils.dp2px(mContext, 46f) + getStatusBarHeight(),
                    0,
                    0
                )
            }
        }
        // Must run after recyclerView is bound, because the scroll listener is attached to it.
        setupScrollListener()
        presenter = ServiceColumnsPresenter(this)
        presenter!!.retryCount = 0
        // For restricted columns, firstLoad becomes the result of the user-group check; for
        // accessType 0 it keeps its inherited value.
        val currentColumn = column
        if (currentColumn != null) {
            if (currentColumn.accessType != 0) {
                firstLoad = (mActivity as BaseActivity).checkColumnContainUserGroupID(
                    currentColumn.accessType,
                    currentColumn.allowUserGroupID
                )
            }
        }
        if (firstLoad) {
            // Only the page currently selected in its parent loads at creation; other pages load
            // later from onVisible or onHiddenChanged.
            if (isCurrentFragment(parentFragment)) {
                presenter?.loadColumns(attId)
            }
        } else {
            showRestrictView(true)
        }
    }


    override fun loadData() {}


    /**
     * Keeps the list offset in step with isZoom. While the toolbar is collapsed, the list is
     * scrolled forward 46dp once; when it expands again, that scroll is undone. zoomScrollDone
     * records which of the two has been applied.
     */
    override fun onInvisible() {
        Logger.d(TAG, "$visibleToUser-onUserInvisible-${ReaderApplication.getInstace().isZoom}")
        if (mToolBar != null) {
            if (toolbarType == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (visibleToUser && ReaderApplication.getInstace().isZoom && !zoomScrollDone) {
                    recyclerView?.scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                    zoomScrollDone = true
                } else if (visibleToUser && !ReaderApplication.getInstace().isZoom && zoomScrollDone) {
                    recyclerView?.scrollBy(0, -DensityUtils.dp2px(mContext, 46f))
                    zoomScrollDone = false
                }
            }
        }
        if (mToolBar != null) {
            if (toolbarType == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (visibleToUser && ReaderApplication.getInstace().isZoom && !zoomScrollDone) {
                    recyclerView?.scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                    zoomScrollDone = true
                }
            }
        }
    }

    /**
     * Re-checks access each time the page becomes visible, so the restriction layer follows the
     * current login and group state. A restricted column loads only when the user passes the
     * check, is logged in and no result has arrived yet. Unrestricted or absent columns load
     * whenever nothing has been displayed and this is the parent's current page.
     */
    override fun onVisible() {
        val currentColumn = column
        if (currentColumn != null) {
            if (currentColumn.accessType != 0) {
                firstLoad = (mActivity as BaseActivity).checkColumnContainUserGroupID(
                    currentColumn.accessType,
                    currentColumn.allowUserGroupID
                )
                if (firstLoad) {
                    if (UserAccountManager.loggedIn) {
                        showRestrictView(false)
                        if (!columnsLoaded) {
                            if (!isDisplayed && isCurrentFragment(parentFragment)) {
                                presenter?.loadColumns(attId)
                            }
                        }
                    } else {
                        showRestrictView(true)
                    }
                } else {
                    showRestrictView(true)
                }
            } else {
                if (!isDisplayed && isCurrentFragment(parentFragment)) {
                    presenter?.loadColumns(attId)
                }
            }
        } else {
            if (!isDisplayed && isCurrentFragment(parentFragment)) {
                presenter?.loadColumns(attId)
            }
        }
        // Lists below the sliding threshold set their top padding from the current isZoom state:
        // 46dp plus the status bar when collapsed, 86dp plus it when expanded. Longer lists keep
        // the padding set in initViews.
        if (homeScroll && readApp.configBean.FenceSetting.isScroll) {
            if (showCols == 2) {
                if (dataMaps.size < 12) {
                    if (ReaderApplication.getInstace().isZoom) {
                        recyclerView?.setPadding(
                            0,
                            DensityUtils.dp2px(mContext, 46f) + getStatusBarHeight(),
                            0,
                            0
                        )
                    } else {
                        recyclerView?.setPadding(
                            0,
                            DensityUtils.dp2px(mContext, 86f) + getStatusBarHeight(),
                            0,
                            0
                        )
                    }
                }
            } else if (showCols == 3) {
                if (dataMaps.size < 13) {
                    if (ReaderApplication.getInstace().isZoom) {
                        recyclerView?.setPadding(
                            0,
                            DensityUtils.dp2px(mContext, 46f) + getStatusBarHeight(),
                            0,
                            0
                        )
                    } else {
                        recyclerView?.setPadding(
                            0,
                            DensityUtils.dp2px(mContext, 86f) + getStatusBarHeight(),
                            0,
                            0
                        )
                    }
                }
            } else if (showCols == 4) {
                if (dataMaps.size < 20) {
                    if (ReaderApplication.getInstace().isZoom) {
                        recyclerView?.setPadding(
                            0,
                            DensityUtils.dp2px(mContext, 46f) + getStatusBarHeight(),
                            0,
                            0
                        )
                    } else {
                        recyclerView?.setPadding(
                            0,
                            DensityUtils.dp2px(mContext, 86f) + getStatusBarHeight(),
                            0,
                            0
                        )
                    }
                }
            }
        }
        // Same offset sync as in onInvisible, but limited to home-scroll pages.
        if (homeScroll && readApp.configBean.FenceSetting.isScroll) {
            if (mToolBar != null) {
                if (toolbarType == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                    if (visibleToUser && ReaderApplication.getInstace().isZoom && !zoomScrollDone) {
                        recyclerView?.scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                        zoomScrollDone = true
                    } else if (visibleToUser && !ReaderApplication.getInstace().isZoom && zoomScrollDone) {
                        recyclerView?.scrollBy(0, -DensityUtils.dp2px(mContext, 46f))
                        Logger.d(
                            TAG,
                            "$visibleToUser-onUserInvisible之行到此-${ReaderApplication.getInstace().isZoom}"
                        )
                        zoomScrollDone = false
                    }
                }
            }
        }
    }

    /**
     * The hint is column_restrict_hint when the access check passes or the user is logged out. It
     * is column_restrict_hint2 for a logged-in user outside the allowed groups. The click listener
     * is only set when the layer changes to visible.
     */
    private fun showRestrictView(isShow: Boolean) {
        if (isShow) {
            restrictErrorText?.setText(resources.getString(if (firstLoad || !UserAccountManager.loggedIn) R.string.column_restrict_hint else R.string.column_restrict_hint2))
            if (restrictLayout == null || restrictLayout!!.visibility != View.VISIBLE) {
                restrictLayout?.setVisibility(View.VISIBLE)
                // A logged-out tap opens the one-key login with "isdetail" set. A logged-in tap
                // hides the layer if data is already loaded; otherwise, if an account is
                // available, it hides the layer and loads. When a logged-in user fails the group
                // check, the tap does nothing.
                restrictLayout?.setOnClickListener(View.OnClickListener {
                    if (firstLoad || !UserAccountManager.loggedIn) {
                        if (UserAccountManager.loggedIn && columnsLoaded) {
                            showRestrictView(false)
                        } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                            showRestrictView(false)
                            presenter?.loadColumns(attId)
                        } else {
                            val bundle = Bundle()
                            bundle.putBoolean("isdetail", true)
                            OneKeyLoginHelper2(
                                activity,
                                context,
                                bundle
                            )
                        }
                    }
                })
            }
        } else {
            if (restrictLayout == null || restrictLayout!!.visibility != View.GONE) {
                restrictLayout?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * A null column or list shows the error layout. Otherwise the page is marked loaded and
     * showCols is read from the keyword JSON. Rows are built only when column.hasSubColumn is
     * positive.
     */
    override fun onColumnsResult(column: NewColumn?, list: List<*>?) {
        if (column != null && list != null) {
            columnsLoaded=true;
            isDisplayed = true
            val rowEnds = ArrayList<Int>()
            val keyword = column.keyword
            if (!StringUtils.isEmpty(keyword)) {
                // A keyword that is not valid JSON makes JSONObject throw. Without a "showCols"
                // key, the previous showCols is clamped and used. Example: 5 becomes 4, 1 becomes
                // 2, and 3 stays 3.
                val objectKeyword = JSONObject(keyword)
                if (objectKeyword.has("showCols")) {
                    showCols = objectKeyword.getInt("showCols")
                }
                showCols = if (showCols < 2) {
                    2
                } else if (showCols > 4) {
                    4
                } else {
                    showCols
                }
                columnCount = showCols
            }

            if (column.hasSubColumn > 0) {
                if (list.size > 0) {
                    //清除原有的map和column
                    dataMaps.clear()
                    dataColumns.clear()
                    var listAdden = 0
                    var i = 0
                    val len = list.size
                    while (i < len) {
                        val columnBeanX = list[i] as ServiceBean.ColumnsBeanX
                        // Only groups with isHide 0 are shown. Each gets a header row of type "0"
                        // that stores the current column count under "showclo".
                        if (columnBeanX.isHide == 0) {
                            val map = HashMap<String, Any?>()
                            val columnItem1 = NewColumn()
                            columnItem1.columnID = columnBeanX.columnID
                            columnItem1.columnStyle = columnBeanX.columnStyle
                            columnItem1.columnName = columnBeanX.columnName
                            columnItem1.description = columnBeanX.description
                            columnItem1.imgUrl = columnBeanX.imgUrl
                            columnItem1.linkUrl = columnBeanX.linkUrl
                            columnItem1.channelType = columnBeanX.channelType
                            columnItem1.isHide = columnBeanX.isHide
                            columnItem1.topCount = columnBeanX.topCount
                            columnItem1.hasSubColumn = columnBeanX.hasSubColumn
                            columnItem1.colSubType = columnBeanX.colSubType
                            columnItem1.linkAppType = columnBeanX.linkAppType
                            columnItem1.linkmpUserName = columnBeanX.linkmpUserName
                            columnItem1.linkmpPath = columnBeanX.linkmpPath
                            columnItem1.politicsType = columnBeanX.politicsType
                            columnItem1.linkappAndroidpkg = columnBeanX.linkappAndroidpkg
                            columnItem1.showPaper = columnBeanX.showPaper
                            columnItem1.videoType = columnBeanX.videoType
                            // An empty colSubRelID is stored as "0".
                            if (StringUtils.isEmpty(columnBeanX.colSubRelID)) {
                                columnItem1.colSubRelID = "0"
                            } else {
                                columnItem1.colSubRelID = columnBeanX.getColSubRelID()
                            }
                            columnItem1.keyword = columnBeanX.keyword
                            map["type"] = "0"
                            map["column"] = columnBeanX.columnName
                            map["style"] = columnBeanX.columnStyle
                            map["url"] = columnBeanX.imgUrl
                            map["showclo"] = columnCount.toString()
                            map["accessType"] = columnBeanX.accessType.toString()
                            map["allowUserGroupID"] = columnBeanX.allowUserGroupID.toString()
                            dataMaps.add(map)
                            dataColumns.add(columnItem1)
                            var count = 1
                            // Adds every sub-column whose isHide is 0 as a row of type "1" and
                            // counts it. count starts at 1 for the header itself.
                            if (columnBeanX.hasSubColumn > 0 || columnBeanX.columns.size > 0) {
                                var j = 0
                                val n = columnBeanX.columns.size
                                while (j < n) {
                                    val service = columnBeanX.columns[j]
                                    if (service.isHide != null && service.isHide == 0) {
                                        val map2 = HashMap<String, Any?>()
                                        val columnItem2 = NewColumn()
                                        columnItem2.columnID = service.columnID.toInt()
                                        columnItem2.columnStyle = service.columnStyle
                                        columnItem2.columnName = service.columnName
                                        columnItem2.accessType = service.accessType.toInt()
                                        columnItem2.allowUserGroupID = service.allowUserGroupID
                                        columnItem2.description = service.description
                                        columnItem2.imgUrl = service.imgUrl
                                        columnItem2.linkUrl = service.linkUrl
                                        columnItem2.channelType = service.channelType
                                        columnItem2.isHide = service.isHide!!.toInt()
                                        columnItem2.topCount = service.topCount.toInt()
                                        columnItem2.hasSubColumn = service.hasSubColumn.toInt()
                                        columnItem2.colSubType = service.colSubType.toInt()
                                        columnItem2.linkAppType = service.linkAppType.toInt()
                                        columnItem2.linkmpUserName = service.linkmpUserName
                                        columnItem2.linkmpPath = service.linkmpPath
                                        columnItem2.politicsType = service.politicsType.toInt()
                                        columnItem2.linkappAndroidpkg = service.linkappAndroidpkg
                                        columnItem2.showPaper = service.showPaper
                                        columnItem2.videoType = service.videoType.toInt()
                                        if (StringUtils.isEmpty(columnBeanX.colSubRelID)) {
                                            columnItem2.colSubRelID = "0"
                                        } else {
                                            columnItem2.colSubRelID = service.colSubRelID
                                        }
                                        columnItem2.keyword = service.keyword
                                        map2["type"] = "1"
                                        map2["column"] = service.columnName
                                        map2["style"] = service.columnStyle
                                        map2["url"] = service.imgUrl
                                        map2["showclo"] = columnCount.toString()
                                        dataMaps.add(map2)
                                        dataColumns.add(columnItem2)
                                        count += 1
                                    }
                                    j++
                                }
                                // A group with no visible sub-columns has its header removed from
                                // both lists so they stay aligned. Otherwise listAdden grows by
                                // count (header plus sub-columns), which gives the index of the
                                // next group header, and that index is recorded. Example: counts
                                // of 4 then 3 give rowEnds [4, 7].
                                if (count == 1) {
                                    dataMaps.remove(map)
                                    dataColumns.remove(columnItem1)
                                } else {
                                    listAdden = listAdden + count - 1
                                    listAdden += 1
                                    rowEnds.add(listAdden)
                                }
                            }
                        }
                        i++
                    }
                }
            }
            // With no rows, the earlier layout manager and adapter stay in place.
            if (dataMaps.size > 0) {
                val layoutManager = GridLayoutManager(activity, columnCount!!)
                layoutManager.spanSizeLookup = ColumnSpanSizeLookup(rowEnds, this)
                recyclerView?.setLayoutManager(layoutManager)
                // In two-column mode this uniform 7.5dp padding replaces the toolbar top inset set
                // in initViews.
                if (columnCount == 2) {
                    val margin = DensityUtils.dp2px(mContext, 7.5f)
                    recyclerView?.setPadding(margin, margin, margin, margin)
                }
                adapter = ServiceColumnAdapter(dataMaps, mContext, columnCount!!)
                recyclerView?.setAdapter(adapter)
                for (j in list.indices) {
                    val columnBeanX = list[j] as ServiceBean.ColumnsBeanX
                    // The first group in the raw list, hidden or not, that has sub-columns and
                    // defaultSwitchPostion 1 supplies the name. Its row is then found in dataMaps
                    // by the "column" value. With no match, defaultPosition keeps its earlier
                    // value, which is 0 on the first load.
                    if (!hasDefaultColumn && columnBeanX.hasSubColumn > 0 && columnBeanX.defaultSwitchPostion == 1) {
                        defaultColumnName = columnBeanX.columnName
                        hasDefaultColumn = true
                        break
                    }
                }
                if (hasDefaultColumn) {
                    for (j in dataMaps.indices) {
                        if ((dataMaps[j]["column"] as String?).equals(defaultColumnName)) {
                            defaultPosition = j
                            break
                        }
                    }
                }
                recyclerView?.scrollToPosition(defaultPosition)
                adapter!!.setOnColumnClickListener(this)
                val defaultItemAnimator = DefaultItemAnimator()
                recyclerView?.setItemAnimator(defaultItemAnimator)
            }
        } else {
            showContent(true)
        }
    }

    override fun hideLoading() {
        loadingView?.setVisibility(View.GONE)
    }

    /**
     * Releases the presenter after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    /**
     * Applies the same access check and load rules as onVisible when the fragment is shown again
     * after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val currentColumn = column
            if (currentColumn != null) {
                if (currentColumn.accessType != 0) {
                    firstLoad = (mActivity as BaseActivity).checkColumnContainUserGroupID(
                        currentColumn.accessType,
                        currentColumn.allowUserGroupID
                    )
                    if (firstLoad) {
                        if (UserAccountManager.loggedIn) {
                            showRestrictView(false)
                            if (!columnsLoaded) {
                                if (!isDisplayed && isCurrentFragment(parentFragment)) {
                                    presenter?.loadColumns(attId)
                                }
                            }
                        } else {
                            showRestrictView(true)
                        }
                    } else {
                        showRestrictView(true)
                    }
                } else {
                    if (!isDisplayed && isCurrentFragment(parentFragment)) {
                        presenter?.loadColumns(attId)
                    }
                }
            } else {
                if (!isDisplayed && isCurrentFragment(parentFragment)) {
                    presenter?.loadColumns(attId)
                }
            }
        }
    }

    /**
     * On resume only restricted columns are rechecked; unrestricted columns are never loaded from
     * here.
     */
    override fun onResume() {
        super.onResume()
        val currentColumn = column
        if (currentColumn != null) {
            if (currentColumn.accessType != 0) {
                firstLoad = (mActivity as BaseActivity).checkColumnContainUserGroupID(
                    currentColumn.accessType,
                    currentColumn.allowUserGroupID
                )
                if (firstLoad) {
                    if (UserAccountManager.loggedIn) {
                        showRestrictView(false)
                        if (!columnsLoaded) {
                            if (!isDisplayed && isCurrentFragment(parentFragment)) {
                                presenter?.loadColumns(attId)
                            }
                        }
                    } else {
                        showRestrictView(true)
                    }
                } else {
                    showRestrictView(true)
                }
            }
        }
    }

    /**
     * position indexes dataColumns, which matches the adapter rows because both lists were filled
     * in the same order.
     */
    override fun onColumnClick(view: View?, position: Int, viewType: Int) {
        val intent = Intent()
        val bundle = Bundle()
        if (viewType == typeColumn || viewType == typeSubColumn) {
            var column = dataColumns.get(position)
            NavigationHelper.openColumnItem(
                mActivity,
                mContext,
                column
            )
        }
    }


    override fun showLoading() {
        loadingView?.setVisibility(View.VISIBLE)
    }

    /**
     * true shows the error layout in place of the list, greyed when the app is in one-key gray
     * mode. false hides it and shows the list and the loading indicator for a new attempt.
     */
    fun showContent(isShow: Boolean) {
        if (isShow) {
            hideLoading()
            errorLayout?.setVisibility(View.VISIBLE)
            recyclerView?.setVisibility(View.GONE)
            if (readApp.isOneKeyGray) {
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val colorFilter = ColorMatrixColorFilter(cm)
                errorImage?.colorFilter = colorFilter
            }
        } else {
            showLoading()
            errorLayout?.setVisibility(View.GONE)
            recyclerView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Attached only when the config enables automatic location checks and the parent is a
     * NewsViewPagerFragment at its home location. Otherwise the parent is never told about
     * scrolling.
     */
    fun setupScrollListener() {
        if (!readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return
        }
        if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
            val homeFragment = parentFragment as NewsViewPagerFragment?
            if (!homeFragment!!.atHomeLocation) {
                return
            }
        } else {
            return
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of dy since the listener was attached; it is never reset.
            private var scrolledDistance = 0

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // 以本页列表能否继续上滑来判断是否已回到顶部
                val canScrollUp = this@ColumnServiceFragment.recyclerView?.canScrollVertically(-1)
                // The list is at its top when it cannot scroll up any further.
                visibleToUser = !canScrollUp!!
                if (!visibleToUser) {
                    if ((Math.abs(scrolledDistance) == Math.abs(
                            DensityUtils.dp2px(
                                mContext, 46f
                            )
                        ))
                    ) {
                        visibleToUser = true
                    }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Scrolling forward (dy > 0) turns the parent's automatic location check off; a
                // backward or zero step turns it back on.
                scrolledDistance += dy
                if (dy > 0) {
                    (parentFragment as NewsViewPagerFragment).setAutoCheckLocation(false)
                } else {
                    (parentFragment as NewsViewPagerFragment).setAutoCheckLocation(true)
                }
            }
        })
    }


    /**
     * Cancels any running slide, then moves toward collapsed when newY is below oldY (finger
     * moving up) and toward expanded otherwise. The toolbar only gets an animator when isZoom is
     * not already in the target state. The container always animates, and isZoom is set to the new
     * state; each slide lasts 50ms.
     */
    private fun animateToolbars(flag: Int, newY: Int, oldY: Int) {
        if (mToolBar != null) {
            if (toolbarAnimator1 != null && toolbarAnimator1!!.isRunning) {
                toolbarAnimator1!!.cancel()
            }
            if (toolbarContainerAnimator != null && toolbarContainerAnimator!!.isRunning) {
                toolbarContainerAnimator!!.cancel()
            }
            if (recylerViewAnimator != null && recylerViewAnimator!!.isRunning()) {
                recylerViewAnimator!!.cancel()
            }
            toolbarAnimator1 = null
            // Collapse: the toolbar moves up 46dp. When it finishes, toolbarTopView0 is shown and
            // the status bar switches to light mode where supported.
            if (newY - oldY < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator1 = ObjectAnimator.ofFloat(
                        mToolBar,
                        "translationY",
                        mToolBar!!.getTranslationY(),
                        -DensityUtils.dp2px(mContext, 46f).toFloat()
                    )
                    mTopView1!!.layoutParams
                    toolbarAnimator1?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            toolbarTopView0!!.visibility = View.VISIBLE
                            if (DeviceUtils.supportsLightStatusBar()) {
                                activity!!.window.decorView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        }
                    })
                }
            } else {
                mTopView1!!.layoutParams
                // Expand: the toolbar returns to 0. When it finishes, toolbarTopView0 is hidden
                // and the layout-stable system UI flag is set where supported.
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator1 = ObjectAnimator.ofFloat(
                        mToolBar, "translationY", mToolBar!!.getTranslationY(), 0f
                    )
                    toolbarAnimator1?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            toolbarTopView0!!.visibility = View.GONE
                            if (DeviceUtils.supportsLayoutStable()) {
                                activity!!.window.decorView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            }
                        }
                    })
                }
            }
            if (toolbarAnimator1 != null) {
                toolbarAnimator1!!.duration = 50
                toolbarAnimator1!!.start()
                toolbarAnimator1!!.interpolator = AnimationUtils.loadInterpolator(
                    activity, android.R.interpolator.linear
                )
            }
            // isZoom changes before the animations end, so the visibility hooks see the new state
            // at once.
            if (newY - oldY < 0) {
                ReaderApplication.getInstace().isZoom = true
                toolbarContainerAnimator = ObjectAnimator.ofFloat(
                    mToolbarContainer,
                    "translationY",
                    mToolbarContainer!!.getTranslationY(),
                    -DensityUtils.dp2px(mContext, 46f).toFloat()
                )
            } else {
                toolbarContainerAnimator = ObjectAnimator.ofFloat(
                    mToolbarContainer, "translationY", mToolbarContainer!!.getTranslationY(), 0f
                )
                ReaderApplication.getInstace().isZoom = false
            }
            if (toolbarContainerAnimator != null) {
                toolbarContainerAnimator!!.setDuration(50)
                toolbarContainerAnimator!!.setInterpolator(
                    AnimationUtils.loadInterpolator(
                        activity, android.R.interpolator.linear
                    )
                )
                toolbarContainerAnimator!!.start()
            }
        }
    }
}
