/*
 * Shows a subscription column page: a pull-to-refresh list whose header holds three entry tiles
 * and a recommendation block, fed by two presenter requests, one for recommended columns and one
 * for the user's own subscribed columns with their articles. Replies arrive through
 * getRecSubColumns, getMySubscribe and showSubscribeState, and each sets a loaded flag.
 * handleSubscribeData merges whatever has arrived into dataList and then clears those flags. The
 * paging cursor (dataOffset, lastFileId, pageIndex, isFirstPage, isLoadingMore) is advanced by
 * that merge and reset by refresh, login and subscribe paths before loadNextPage sends the next
 * request. EventBus events drive reloads after login and logout, video pause and resume, and
 * header resizing, while touch and rotation handlers slide the host toolbar and move the player
 * into a full-screen layout.
 */
package app.subscribe.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.raltetix.news.yuanherb.R
import com.raltetix.news.yuanherb.ReaderApplication
import com.raltetix.news.yuanherb.base.BaseActivity
import com.raltetix.news.yuanherb.base.BaseFragment
import com.raltetix.news.yuanherb.bean.Column
import com.raltetix.news.yuanherb.common.CommonHolder
import com.raltetix.news.yuanherb.common.ListDataUtils
import com.raltetix.news.yuanherb.home.ui.HomeActivity
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean
import com.raltetix.news.yuanherb.subscribe.bean.HomeSubscribeBean
import com.raltetix.news.yuanherb.subscribe.bean.RecSubscribeBean
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean
import com.raltetix.news.yuanherb.subscribe.ui.MySubActivityK
import com.raltetix.news.yuanherb.subscribe.ui.SubListActivityK
import com.raltetix.news.yuanherb.subscribe.ui.SubMoreActivity
import com.raltetix.news.yuanherb.subscribe.ui.SubSearchNewsActivity
import com.raltetix.news.yuanherb.util.NetworkUtils
import com.raltetix.news.yuanherb.util.StringUtils
import com.raltetix.news.yuanherb.util.DensityUtils
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoListFragmentActivity
import com.raltetix.news.yuanherb.widget.ListViewOfNews
import com.raltetix.news.yuanherb.widget.TypefaceTextView
import com.bravizo.model.widget.AliyunScreenMode
import com.bravizo.model.widget.AliyunVodPlayerView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import app.views.column.ColumnView
import app.views.column.MySubscribeView
import app.views.column.RecSubColumnsView
import app.views.column.SubscribeView
import app.account2.UserAccountManager
import app.auth.OneKeyLoginHelper2
import app.creation.CreationNavigator
import subscribe.SubscribePresenter
import subscribe.SubFollowPresenter
import callback.DataCallback
import logging.GrayscaleUtils
import logging.Logger
import logging.DeviceUtils
import toast.ToastUtils
import click.ClickUtils

/**
 * Implements the presenter's view interfaces so that SubscribePresenter(this, this, this) can call
 * back here, the grid adapter's listener for toggling a recommended column, and OnClickListener
 * for the explore button and the restriction notice.
 */
class SubListFragment : BaseFragment, MySubscribeView, RecSubColumnsView, SubscribeView, ColumnView, BaseFragment.BaseView, SubExpGridAdapter.OnSubscribeListener, View.OnClickListener {
    /**
     * Copied from readApp.screenHeight in initViews; onScroll treats a player whose window Y is at
     * or beyond this value as scrolled off the bottom.
     */
    private var screenHeight = 0
    var column: Column = Column()
    private var userId = ""
    /**
     * Computed by handleSubscribeData; when true, the recommendation block is built in the header
     * instead of list rows.
     */
    private var isEmptyResult = false
    /**
     * Sent as a string page parameter to fetchMySubscribe; incremented once per non-empty page and
     * reset to 0 by every refresh path.
     */
    private var pageIndex = 0
    /**
     * Together with isFirstPage this decides whether a merge clears dataList (fresh first page) or
     * appends to it (load more).
     */
    private var isLoadingMore = false
    private var isFirstPage = true
    /**
     * Set by onDelayedSubscribeCheck from the latest response's sublist size; a RecSubHolder event
     * of type "1" resets it to false.
     */
    private var sublistEmpty: Boolean = false
    /**
     * Set when the my-subscribe reply arrives, recDataLoaded when the recommendation reply
     * arrives; handleSubscribeData clears both, so each merge needs a fresh pair.
     */
    private var homeDataLoaded: Boolean = false
    private var recDataLoaded: Boolean = false
    /**
     * Becomes true once subAdapter is attached to the list; showSubscribeState only notifies the
     * adapter after that.
     */
    private var adapterReady: Boolean = false

    /**
     * Paging cursor: the number of subscribed columns received so far, and the fileID of the first
     * article of the last column in the latest page.
     */
    private var dataOffset = 0
    private var lastFileId = 0
    /**
     * Set when the "my subscriptions" tile is tapped while logged out, so that onVisible opens
     * that screen once the user has logged in.
     */
    private var pendingMySubOpen = false

    lateinit var subRecommendGv: GridView
    lateinit var subRecommendTv: TypefaceTextView
    private var recommendAdapter: SubExpGridAdapter? = null

    var subAdapter: SubAdapter? = null
    /**
     * One Intent reused by every tile and button launch; each click sets the target class and
     * "cid", and extras put by earlier clicks stay on it.
     */
    private val intent = Intent()
    /**
     * One string map per recommended column shown in the grid; onSubscribe flips the
     * "isSubscribed" entry between "true" and "false".
     */
    private val recommendItems = ArrayList<HashMap<String, String>>()
    /**
     * Rows handed to SubAdapter as the same list object (the cast does not copy); each entry is a
     * map, and its "articleType" key marks special rows, "109" for the recommendation row and
     * "112"/"113" for rows that showSubscribeState replaces.
     */
    private val dataList = ArrayList<Any>()
    /**
     * Column maps behind the "109" recommendation row, rebuilt by handleSubscribeData on a
     * first-page merge.
     */
    private val subRecList = ArrayList<Any>()
    /**
     * Recommended columns from the last RecSubscribeBean passed to buildRecommendHeader; at most
     * the first 20 become grid items.
     */
    private var recSubCols = ArrayList<RecSubscribeBean.RecSubColsBean>()
    private var listStyle = 1

    private var subMainListView: ListViewOfNews? = null // 已订阅的列表
    private var viewErrorIcon: ImageView? = null
    private var enterButton: ImageView? = null

    // 头部父Lay 请求异常 父Lay
    private var headerParentLayout: LinearLayout? = null
    private var layoutError: LinearLayout? = null
    /**
     * mPresenter sends all list and recommendation requests; subscribePresenter is created only in
     * onClick, just before subscribeBatch uses it.
     */
    private var mPresenter: SubscribePresenter? = null
    private var subscribePresenter: SubFollowPresenter? = null
    /**
     * Comma-joined column ids and matching isUserSubscribe values of the selected recommendations,
     * built by onSubscribe and sent by subscribeBatch.
     */
    private var subUserSubscribes = "0"
    private var subColumnIds = ""
    private var subscribeFlag = "1"
    /**
     * True when the last showSubscribeState call inserted rows; handleSubscribeData then keeps
     * those rows instead of clearing dataList.
     */
    private var recAddedFlag = false

    /**
     * Set by showSubscribeState; getRecSubColumns merges only after this, and the second merge
     * check in getMySubscribe also requires it.
     */
    private var homeDataReceived: Boolean = false
    /**
     * Counts successful my-subscribe responses that reached handleSubscribeData.
     */
    private var loadedCount = 0

    /**
     * The subscribed column that handleSubscribeData is currently turning into rows.
     */
    private var subCurrent: HomeSubscribeBean.SublistBean? = HomeSubscribeBean.SublistBean()
    /**
     * True only while handleSubscribeData runs, because the method sets it on entry and clears it
     * before returning.
     */
    private var homeHandled: Boolean = false
    /**
     * Set when getMySubscribe posts the 500 ms empty-list check, and cleared by onMyRefresh and
     * RecSubHolder refreshes, so at most one check is posted per refresh cycle.
     */
    private var delayedCheckScheduled: Boolean = false
    private var lastTouchY: Float? = 0f

    private var homeToolbar: Toolbar? = null
    private var toolbarContainer: LinearLayout? = null
    private var logoSearchLayout: LinearLayout? = null
    private var toolHeaderLine: View? = null
    /**
     * Toolbar hiding on drag applies only when this is 0 and the config's isShowToolsBarHeader is
     * "1".
     */
    private var headerMode: Int? = 0

    // 滑动
    private var toolbarTranslateAnimator: ObjectAnimator? = null
    private var bottomTranslateAnimator: ObjectAnimator? = null
    private var scrollAnimator: ValueAnimator? = null
    private var downY: Int = 0    // 按压的点Y坐标
    private var moveY: Int = 0    // 移动的点Y坐标
    private var lastY: Int = 0    // 上次的坐标
    /**
     * Updated by the scroll listener when the list goes idle: true only when the first row sits
     * exactly at the top.
     */
    private var isScrollTop: Boolean = true

    /**
     * True when at least one recommended column is selected (or the recommendation reply was
     * empty); the explore button then subscribes instead of opening the "more" screen.
     */
    private var exploreFinished = false
    private var mSubscribeSucceeded = false

    /**
     * Allows one sticky UserProfileHolder update after each login or logout.
     */
    private var needsScoreRefresh = true

    /**
     * msg of the last logout event that triggered a refresh, used to skip repeated events with the
     * same message.
     */
    private var lastLogoutSource: String = ""

    private var subMainTitleLay1: LinearLayout? = null
    private var subMainTitleLay2: LinearLayout? = null
    private var subMainTitleLay3: LinearLayout? = null
    private var subMainTitleIv1: ImageView? = null
    private var subMainTitleIv2: ImageView? = null
    private var subMainTitleIv3: ImageView? = null
    private var myTv: TextView? = null
    private var moreTv: TextView? = null
    private var searchTv: TextView? = null
    /**
     * Set by subRecLogin after it has already requested the first page, so loadColumnData does not
     * request it again.
     */
    private var subscribeStateDone: Boolean = false

    /**
     * Set by a RecSubHolder refresh; while true, loadColumnData and subRecLogin skip their
     * recommendation fetch.
     */
    private var homeSubFetched: Boolean = false
    private var videoPlayerView: AliyunVodPlayerView? = null
    private var videoLayout: RelativeLayout? = null
    private var restrictErrorTv: TextView? = null
    private var columnRestrictLayout: LinearLayout? = null
    /**
     * Latest parsed replies; recSubscribeBean becomes null when parsing the recommendation reply
     * fails.
     */
    private var recSubscribeBean: RecSubscribeBean? = RecSubscribeBean()
    private var homeSubscribeBean: HomeSubscribeBean? = HomeSubscribeBean()
    private var toolbarTopV0: View? = null
    private var toolbarTopV1: View? = null
    /**
     * When true, the next my-subscribe reply is merged at once without waiting for
     * recommendations, and that reply clears the flag.
     */
    private var homeDataSuppressed: Boolean = false
    private var isHomeScroll: Boolean = false
    /**
     * HomeActivity tab index captured in initViews, compared with the activity's current tab and
     * with ColumnSwitchHolder.toIndex.
     */
    private var homeTabIndex: Int = 0
    private var fragmentIndex: Int = 0

    private var loadingIndicator: AVLoadingIndicatorView? = null

    /**
     * Receives the host's toolbar views so drag gestures can slide them; with the no-argument
     * constructor homeToolbar stays null, and animateToolbar and onVisible then skip all toolbar
     * work.
     */
    constructor(
        homeToolbar: Toolbar,
        layout_toolbar_container: LinearLayout,
        toolbar_top_v1: View,
        logo_search_custom_column_layout: LinearLayout,
        toolHeaderLine: View,
        headerMode: Int,
        toolbar_top_v0: View
    ) {
        this.homeToolbar = homeToolbar
        this.toolbarContainer = layout_toolbar_container
        this.toolbarTopV1 = toolbar_top_v1
        this.logoSearchLayout = logo_search_custom_column_layout
        this.toolHeaderLine = toolHeaderLine
        this.headerMode = headerMode
        this.toolbarTopV0 = toolbar_top_v0
    }

    constructor() {
    }

    /**
     * 加载栏目数据（推荐订阅、已订阅列表、订阅推荐）
     */
    private fun loadColumnData() {
        // Returns early once isDataRefresh is true, which handleSubscribeData sets as soon as
        // dataList holds rows, so a populated page is not reloaded on every visibility change.
        if (!isDataRefresh) {
            setColumnsDisplayed(false)

            // Skipped when a RecSubHolder refresh has already asked for the recommendations.
            if (!homeSubFetched) {
                homeSubFetched = false
                mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
            }
            // Skipped after subRecLogin has requested the list; otherwise the cursor is reset so
            // the request starts from the first page.
            if (!subscribeStateDone) {
                subscribeStateDone = false
                dataOffset = 0
                lastFileId = 0
                loadNextPage()
            }

            // Sent on every pass with the column id and the fixed type list "12,13", whatever the
            // two flags above hold.
            mPresenter?.fetchRecSubRankList(column.columnId, "12,13")
        }
    }

    /**
     * 已订阅列表为空时重新请求
     */
    private fun onDelayedSubscribeCheck() {
        // Runs 500 ms after a my-subscribe reply, as posted by getMySubscribe. If the latest reply
        // had no subscribed columns, the list is requested again from the first page with
        // homeDataSuppressed set, so that reply merges without waiting for recommendations.
        val subModelList = homeSubscribeBean!!.sublist
        if (subModelList.size == 0) {
            sublistEmpty = true
            pageIndex = 0
            homeDataSuppressed = true
            dataOffset = 0
            lastFileId = 0
            loadNextPage()
        } else {
            sublistEmpty = false
        }
    }

    /**
     * 显示订阅号入口按钮
     */
    private fun updateEnterButton() {
        // The button shows only when the app config's userSubscribeEnable is 1. For a logged-in
        // account, status 3 hides it, statuses 0, 2 and 4 pick the apply icon, and any other
        // status keeps the creation icon; a logged-out user also gets the apply icon.
        var openSubEnterBtn = ReaderApplication.getInstace().configresponse.userSubscribeEnable == 1
        var enterSubSuccess = true
        if (loadAccount() != null && loadAccount()!!.userSubscribe != null && UserAccountManager.loggedIn) {
            val status = loadAccount()!!.userSubscribe.status
            if (status == 3) {
                openSubEnterBtn = false
            } else if (status == 0 || status == 2 || status == 4) {
                enterSubSuccess = false
            }
        }
        if (openSubEnterBtn) {
            enterButton?.visibility = View.VISIBLE
            if (UserAccountManager.loggedIn) {
                if (enterSubSuccess) {
                    enterButton?.setImageDrawable(resources.getDrawable(R.drawable.creation_in_icon))
                } else {
                    enterButton?.setImageDrawable(resources.getDrawable(R.drawable.sub_in_icon))
                }
            } else {
                enterButton?.setImageDrawable(resources.getDrawable(R.drawable.sub_in_icon))
            }
            // The click re-reads the account's status, so a change since the icon was set still
            // picks the target: status 3 hides the button, 0, 2 or 4 open the subscribe
            // application, other statuses open publishing with "2", and a logged-out user gets the
            // login flow with "isdetail".
            enterButton?.setOnClickListener {
                if (UserAccountManager.loggedIn) {
                    if (loadAccount() != null && loadAccount()!!.userSubscribe != null && UserAccountManager.loggedIn) {
                        val status = loadAccount()!!.userSubscribe.status
                        if (status == 3) {
                            openSubEnterBtn = false
                            enterButton?.visibility = View.GONE
                        } else if (status == 0 || status == 2 || status == 4) {
                            enterSubSuccess = false
                        }
                    }
                    if (enterSubSuccess) {
                        CreationNavigator.openPublish(mActivity, "2", true)
                    } else {
                        CreationNavigator.openSubscribeApply(mActivity)
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    OneKeyLoginHelper2(activity, context, bundle)
                }
            }
            // Applies the grayscale filter to the button when the app's one-key gray mode is on.
            if (readApp.isOneKeyGray) {
                GrayscaleUtils.setGray(enterButton)
            }
        } else {
            enterButton?.visibility = View.GONE
        }
    }

    /**
     * 根据长辈模式调整头部图标和文字大小
     *
     * @param aFlag 是否为长辈模式
     */
    private fun applyHeaderSize(aFlag: Boolean) {
        //设置头部icon大小
        val params0 = if (subMainTitleIv1 != null) subMainTitleIv1!!.layoutParams else null
        // When aFlag is true the 45 dp values and 17 sp text apply; when false, 40 dp icons and 12
        // sp text. All three icons and all three labels follow the same rule.
        val paramsSizeOlderH = DensityUtils.dp2px(context, 40f)
        val paramsSizeOlderW = DensityUtils.dp2px(context, 40f)
        val paramsSizeH = DensityUtils.dp2px(context, 45f)
        val paramsSizeW = DensityUtils.dp2px(context, 45f)

        params0?.width = (if (aFlag) paramsSizeW else paramsSizeOlderW)
        params0?.height = (if (aFlag) paramsSizeH else paramsSizeOlderH)
        subMainTitleIv1?.layoutParams = params0

        val params1 = if (subMainTitleIv2 != null) subMainTitleIv2!!.layoutParams else null
        params1?.width = (if (aFlag) paramsSizeW else paramsSizeOlderW)
        params1?.height = (if (aFlag) paramsSizeH else paramsSizeOlderH)
        subMainTitleIv2?.layoutParams = params1

        val params2 = if (subMainTitleIv3 != null) subMainTitleIv3!!.layoutParams else null
        params2?.width = (if (aFlag) paramsSizeW else paramsSizeOlderW)
        params2?.height = (if (aFlag) paramsSizeH else paramsSizeOlderH)
        subMainTitleIv3?.layoutParams = params2

        myTv?.textSize = if (aFlag) 17f else 12f
        moreTv?.textSize = if (aFlag) 17f else 12f
        searchTv?.textSize = if (aFlag) 17f else 12f
    }

    /**
     * 横竖屏切换时调整界面和视频播放器
     *
     * @param isPortrait 是否为竖屏
     */
    private fun updateFullScreenMode(isPortrait: Boolean) {
        // Each known host gets told to show or hide its own chrome; the video and news hosts are
        // also told the full-screen state, which is the inverse of isPortrait.
        if (activity is HomeActivity) {
            (mActivity as HomeActivity).setTabViewVisible(isPortrait)
        } else if (activity is VideoListFragmentActivity) {
            val videoActivity = mActivity as VideoListFragmentActivity
            videoActivity.setTabViewVisible(isPortrait)
            videoActivity.changeFullFlag(!isPortrait)
        } else if (activity is NewsColumnListActivity) {
            val newsActivity = mActivity as NewsColumnListActivity
            newsActivity.hideShowFullScreenViews(isPortrait)
            newsActivity.changeFullFlag(!isPortrait)
        } else if (activity is SubListActivityK) {
            val subListActivity = mActivity as SubListActivityK
            subListActivity.hideOrShowToolbar(isPortrait)
            subListActivity.changeFullFlag(!isPortrait)
        }
        // Nothing changes for the list unless the adapter currently holds a player view.
        if (subAdapter != null) {
            if (subAdapter!!.getPlayerView() != null) {
                if (isPortrait) {
                    // Back in portrait, the player is taken out of the full-screen container only
                    // if it is still there and handed back to the adapter.
                    if (videoLayout?.childCount!! > 0) {
                        videoLayout?.removeAllViews()
                        subAdapter!!.setPlayerView(videoPlayerView)
                    }
                    subMainListView?.visibility = View.VISIBLE
                    videoLayout?.visibility = View.GONE
                    val mode = AliyunScreenMode.Small
                    subAdapter!!.getPlayerView().setScreenMode(mode)
                    subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(mode)
                    // Pager swiping is turned back on in portrait here and turned off in landscape
                    // in the branch below.
                    if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
                        (parentFragment as NewsViewPagerFragment).setPagerSlide(true)
                    }
                } else {
                    // In landscape the player is detached from its row, remembered in
                    // videoPlayerView, and placed alone in videoLayout, which replaces the hidden
                    // list.
                    val playerView = subAdapter!!.getPlayerView()
                    (playerView.parent as ViewGroup).removeAllViews()
                    videoPlayerView = playerView
                    videoLayout?.removeAllViews()
                    videoLayout?.addView(playerView)
                    subMainListView?.visibility = View.GONE
                    videoLayout?.visibility = View.VISIBLE
                    val mode = AliyunScreenMode.Full
                    subAdapter!!.getPlayerView().setScreenMode(mode)
                    subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(mode)
                    if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
                        (parentFragment as NewsViewPagerFragment).setPagerSlide(false)
                    }
                }
                subAdapter!!.getPlayerView().j1()
                // Player gestures are enabled only in landscape.
                subAdapter!!.getPlayerView().setOpenGesture(!isPortrait)
            }
        }
    }

    /**
     * disPance is the drag step: negative when the finger moved up. For example lastY 500 and
     * moveY 470 give -30, so a not-yet-hidden toolbar slides up by 46 dp and the container
     * follows; a positive step while hidden slides both back to 0.
     */
    private fun animateToolbar(i: Int, moveY: Int, lastY: Int) {
        if (homeToolbar != null) {
            val disPance = moveY - lastY

            // Running animations are cancelled first, so each new animation starts from the view's
            // current translationY instead of racing an old one.
            if (toolbarTranslateAnimator?.isRunning == true) toolbarTranslateAnimator?.cancel()
            toolbarTranslateAnimator = null
            if (bottomTranslateAnimator?.isRunning == true) bottomTranslateAnimator?.cancel()
            if (scrollAnimator?.isRunning == true) scrollAnimator?.cancel()

            //在zoom false的情况下，并且向上滚动的时候 初始位置更改
            if (disPance < 0) {
                // The app-wide isZoom flag records whether the toolbar is already hidden; an
                // upward drag while hidden creates no toolbar animator.
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarTranslateAnimator = ObjectAnimator.ofFloat(homeToolbar!!, "translationY", (homeToolbar!!.translationY), -DensityUtils.dp2px(mContext, 46f).toFloat())
                    toolbarTopV1!!.layoutParams
                    toolbarTranslateAnimator?.addListener(object : AnimatorListenerAdapter() {
                        // When the slide-up ends, the top view is shown and, where supported, the
                        // status bar switches to light mode.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            getToolbarTopView()!!.visibility = View.VISIBLE
                            if (DeviceUtils.isLightStatusBarSupported()) activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    })
                }
            } else {
                toolbarTopV1!!.layoutParams
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarTranslateAnimator = ObjectAnimator.ofFloat(homeToolbar!!, "translationY", (homeToolbar!!.translationY), 0f)
                    toolbarTranslateAnimator?.addListener(object : AnimatorListenerAdapter() {
                        // When the slide-down ends, the top view is hidden and, where supported,
                        // the system UI flags are reset to LAYOUT_STABLE.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            getToolbarTopView()!!.visibility = View.GONE
                            if (DeviceUtils.isStatusBarResetSupported()) activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        }
                    })
                }
            }

            // The toolbar is animated only when this call made a new toolbar animator.
            if (toolbarTranslateAnimator != null) {
                // Both slides last 50 ms with a linear interpolator.
                toolbarTranslateAnimator!!.duration = 50
                toolbarTranslateAnimator!!.start()
                toolbarTranslateAnimator!!.interpolator = AnimationUtils.loadInterpolator(this.activity, android.R.interpolator.linear)
            }
            // The container is always animated, and isZoom is updated here, after the toolbar
            // branch above has read its previous value.
            if (disPance < 0) {
                ReaderApplication.getInstace().isZoom = true
                bottomTranslateAnimator = ObjectAnimator.ofFloat(toolbarContainer!!, "translationY", toolbarContainer!!.translationY, -DensityUtils.dp2px(mContext, 46f).toFloat())
            } else {
                bottomTranslateAnimator = ObjectAnimator.ofFloat(toolbarContainer!!, "translationY", toolbarContainer!!.translationY, 0f)
                ReaderApplication.getInstace().isZoom = false
            }
            if (bottomTranslateAnimator != null) {
                bottomTranslateAnimator!!.duration = 50
                bottomTranslateAnimator!!.interpolator = AnimationUtils.loadInterpolator(this.activity, android.R.interpolator.linear)
                bottomTranslateAnimator!!.start()
            }
        }
    }

    /**
     * 是否已经订阅
     */
    val isSubscribeSucceeded: Boolean
        get() = mSubscribeSucceeded

    /**
     * 获取列表的适配器
     *
     * @return
     */
    fun getmSubAdapter(): SubAdapter? {
        return subAdapter
    }

    /**
     * Presenter callback. It runs the merge first if both replies are waiting, so that merge sees
     * recAddedFlag from the previous call, not the rows inserted below.
     */
    override fun showSubscribeState(are: Boolean, list: ArrayList<Any>?) {
        homeDataReceived = true
        if (recDataLoaded && homeDataLoaded && !homeHandled) {
            handleSubscribeData(recSubscribeBean, homeSubscribeBean)
        }
        //含有订阅推荐
        if (are) {
            // Requires a non-null list whenever are is true.
            if (list!!.size > 0) {
                // 移除 订阅类型数据
                var count = 0 // 最多移除两个类型
                // Removes at most two rows typed "112" or "113"; index is stepped back after a
                // removal so the row that moved into that slot is checked too.
                var index = 0
                while (index < dataList.size) {
                    val articleType = (dataList[index] as HashMap<*, *>)["articleType"] as String?
                    if ("112" == articleType || "113" == articleType) {
                        dataList.removeAt(index)
                        index--
                        count++
                        if (count == 2) {
                            break
                        }
                    }
                    index++
                }
                // New rows go after a leading "109" recommendation row, else at the front. For
                // example [109, 112, A, 113, B] with list [X] becomes [109, A, B] and then [109,
                // X, A, B].
                if (subAdapter != null && adapterReady) {
                    if (dataList.size > 0 && (dataList[0] as HashMap<*, *>)
                            ["articleType"] != null && "109" == (dataList[0] as HashMap<*, *>)["articleType"]) {
                        dataList.addAll(1, list)
                    } else {
                        dataList.addAll(0, list)
                    }
                    subAdapter?.notifyDataSetChanged()
                } else {
                    if (dataList.size > 0 && (dataList[0] as HashMap<*, *>)["articleType"] != null && "109" == (dataList[0] as HashMap<*, *>)["articleType"]) {
                        dataList.addAll(1, list)
                    } else {
                        dataList.addAll(0, list)
                    }
                }
                // Marks that rows were inserted, so the next merge keeps them; every other path
                // through the method clears the flag.
                recAddedFlag = true
                return
            }
        }
        recAddedFlag = false
    }

    /**
     * 获取分页数据
     */
    fun loadNextPage() {
        // 两个分支请求相同：按上一次的 offset 和 lastFileId 请求
        if (!sublistEmpty && !delayedCheckScheduled) {
            // Requests 10 columns after the current cursor with type "1" for this column.
            mPresenter?.fetchMySubscribe(dataOffset, lastFileId, 10, pageIndex.toString(), "1", column.columnId.toString())
        } else {
            mPresenter?.fetchMySubscribe(dataOffset, lastFileId, 10, pageIndex.toString(), "1", column.columnId.toString())
        }
    }

    /**
     * 创建推荐订阅头部view
     *
     * @param baseBean
     */
    fun buildRecommendHeader(baseBean: RecSubscribeBean?) {

        // A fresh header view is inflated on each call and placed into layoutError, replacing
        // whatever it held before. This runs for an empty result and, for logged-out users, on
        // each recommendation reply.
        val headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sub_recommend, null)
        // The recommendation block stands below the header tiles, in place of the list's rows.
        layoutError?.removeAllViews()
        layoutError?.addView(headerView)
        layoutError?.visibility = View.VISIBLE
        subRecommendGv = headerView.findViewById<View>(R.id.sub_recommend_gv) as GridView
        val tvError = headerView!!.findViewById<View>(R.id.view_error_tv) as TextView
        // Items from an earlier call are bound straight away, so the grid still shows them when
        // baseBean is null or has no columns.
        if (recommendItems.size > 0) {
            recommendAdapter = SubExpGridAdapter(recommendItems, mContext, mActivity, this)
            subRecommendGv.adapter = recommendAdapter
        }
        subRecommendTv = headerView.findViewById<View>(R.id.sub_recommend_tv) as TypefaceTextView
        subRecommendTv.setTextColor(dialogColor)
        subRecommendTv.setOnClickListener(this)
        (subRecommendTv.background as GradientDrawable).setStroke(1, dialogColor)

        if (baseBean != null) {
            if (baseBean.recSubCols != null) {
                recSubCols = baseBean.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
            }
            if (recSubCols.size > 0) {
                subMainListView?.visibility = View.VISIBLE
                recommendItems.clear()

                var j = 0
                val len = 20
                // Caps the grid at 20 items: 35 columns give 20, and 7 give 7.
                val lenSize = if (recSubCols.size > 0) if (recSubCols.size < len) recSubCols.size else len else 0
                while (j <= lenSize - 1) {
                    val recMap = HashMap<String, String>()
                    // Every value is stored as a string, so later checks compare against "true"
                    // rather than a Boolean.
                    recMap["columnID"] = recSubCols[j].columnID.toString() + ""
                    recMap["imgUrl"] = recSubCols[j].imgUrl.toString() + ""
                    recMap["columnName"] = recSubCols[j].columnName.toString() + ""
                    recMap["isSubscribed"] = recSubCols[j].isIsSubscribed.toString() + ""
                    recMap["isUserSubscribe"] = recSubCols[j].isUserSubscribe.toString() + ""
                    recMap["userID"] = recSubCols[j].userID.toString() + ""
                    recommendItems.add(recMap)
                    j++
                }

                recommendAdapter = SubExpGridAdapter(recommendItems, mContext, mActivity, this)
                if (subRecommendGv != null) {
                    subRecommendGv.adapter = recommendAdapter
                }

                // 重置订阅选择状态
                subColumnIds = ""
                subUserSubscribes = "0"
                exploreFinished = false
                if (subRecommendTv != null) {
                    subRecommendTv.text = resources.getString(R.string.sub_explore_more)
                }
            } else {
                // With the gray theme, the error icon is desaturated before the no-data text is
                // shown.
                if (themeData.themeGray == 1) {
                    val mi = ColorMatrix()
                    mi.setSaturation(0f)
                    viewErrorIcon?.colorFilter = ColorMatrixColorFilter(mi)
                }

                tvError.text = resources.getString(R.string.sub_rec_no_data)
                subMainListView?.visibility = View.VISIBLE
            }
        } else {
            if (themeData.themeGray == 1) {
                val mi = ColorMatrix()
                mi.setSaturation(0f)
                viewErrorIcon?.colorFilter = ColorMatrixColorFilter(mi)
            }
            tvError.text = resources.getString(R.string.sub_rec_no_data)
            subMainListView?.visibility = View.VISIBLE
        }
    }

    /**
     * 获取该类的mPresenter
     *
     * @return
     */
    fun getmPresenter(): SubscribePresenter? {
        return mPresenter
    }

    /**
     * 获取列表view
     *
     * @return
     */
    fun getSubMainListView(): ListViewOfNews? {
        return subMainListView
    }

    /**
     * 订阅开监听回调
     *
     * @param position 当前position
     */
    override fun onSubscribe(position: Int) {
        // 判断是否登录
        if (UserAccountManager.loggedIn) {
            // 判断是否必须绑定手机号
            if (loadAccount() != null && loadAccount()!!.getuType() > 0 && StringUtils.isEmpty(loadAccount()!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                // A logged-in user whose uType is above 0, who has no mobile number while the
                // config requires phone binding, is sent to phone binding and the selection stays
                // as it was.
                val reviseInfoBundle = Bundle()
                reviseInfoBundle.putBoolean("isBingPhone", true)
                reviseInfoBundle.putBoolean("isChangePhone", false)
                OneKeyLoginHelper2(mActivity, mContext, reviseInfoBundle, true)
                return
            }

            // 修改数据源
            if (recommendItems[position]["isSubscribed"] == "true") {
                // Toggles the tapped item's flag in the grid's own data.
                recommendItems[position]["isSubscribed"] = "false"
                subColumnIds = ""
                subUserSubscribes = "0"
            } else {
                recommendItems[position]["isSubscribed"] = "true"
            }

            // Both strings are rebuilt from scratch over all items in grid order. For example A
            // (columnID 5, isUserSubscribe "1") and B (columnID 9, blank) both selected give
            // ",5,9" and ",1,0", trimmed to "5,9" and "1,0".
            subColumnIds = ""
            subUserSubscribes = ""
            for (aRecommendItem in recommendItems) {
                if (aRecommendItem["isSubscribed"] == "true") {
                    subColumnIds += "," + aRecommendItem["columnID"]
                    val s = aRecommendItem["isUserSubscribe"]
                    subUserSubscribes += "," + (if (StringUtils.isBlank(s)) "0" else s)
                }
            }
            // Any selection switches the button to "finish" and makes its next tap subscribe; no
            // selection reverts it to "explore more".
            if (subColumnIds != "") {
                if (subColumnIds.substring(0, 1) == ",") {
                    subColumnIds = subColumnIds.substring(1, subColumnIds.length)
                }
                if (subUserSubscribes.substring(0, 1) == ",") {
                    subUserSubscribes = subUserSubscribes.substring(1, subUserSubscribes.length)
                }

                subRecommendTv.text = resources.getString(R.string.sub_explore_finish)
                exploreFinished = true
            } else {
                // 标识已探索 “更多新栏目”
                exploreFinished = false
                subRecommendTv.text = resources.getString(R.string.sub_explore_more)
            }
            if (recommendAdapter != null) {
                recommendAdapter!!.notifyDataSetChanged()
            }
        } else {
            // A logged-out tap only opens the login flow, leaving the selection unchanged.
            OneKeyLoginHelper2(activity, context, null)
        }
    }

    /**
     * 获取外部头部，用于滑动toolbar
     *
     */
    fun getToolbarTopView(): View? {
        return toolbarTopV0
    }

    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            // The arguments must carry a "column" entry, since the cast fails on a missing one;
            // fragmentIndex defaults to 0 and isHomeScroll to false.
            column = arguments.getSerializable("column") as Column

            fragmentIndex = arguments.getInt("fragmentIndex")

            isHomeScroll = arguments.getBoolean("isHomeScroll", false)
        }
    }

    /**
     * 获取当前用户id
     *
     * @return
     */
    fun getUserId(): String {
        return userId
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    fun getScreenHeight(): Int {
        return screenHeight
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_list
    }

    /**
     * 处理数据 相关逻辑展示
     *
     * @param baseBean
     * @param homeBaseBean
     */
    fun handleSubscribeData(baseBean: RecSubscribeBean?, homeBaseBean: HomeSubscribeBean?) {
        // Merges the two replies into dataList. First it decides whether the result is empty and
        // advances the cursor; for a non-empty result it rebuilds the "109" recommendation row,
        // then appends rows built from each subscribed column. An empty result shows the
        // recommendation block instead.
        homeHandled = true

        if (homeBaseBean != null && homeBaseBean.isSuccess) {
            loadedCount++
            if (homeBaseBean.sublist != null) {
                // Only a page with no columns and a negative sublistSize counts as empty here;
                // sublistSize is checked again below and has the last word.
                if (homeBaseBean.sublist.size <= 0 && homeBaseBean.sublistSize < 0) {
                    subMainListView?.visibility = View.VISIBLE
                    isEmptyResult = true
                } else {
                    subMainListView?.visibility = View.VISIBLE
                    try {
                        // Cursor advance: with dataOffset 10 and a page of 10 columns, dataOffset
                        // becomes 20, lastFileId becomes the fileID of the first article of the
                        // tenth column, and pageIndex rises by one.
                        if (homeBaseBean.sublist.size > 0) {
                            dataOffset += homeBaseBean.sublist.size
                            lastFileId =
                                homeBaseBean.sublist[homeBaseBean.sublist.size - 1].subArticallist[0].fileID
                            pageIndex++
                        } else {
                            dataOffset = 0
                            lastFileId = 0
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dataOffset = 0
                        lastFileId = 0
                    }

                    isEmptyResult = false
                }
            } else {
                dataOffset = 0
                isEmptyResult = true
            }

            // A non-negative sublistSize clears the empty state, even after an empty sublist.
            if (homeBaseBean.sublistSize >= 0) {
                isEmptyResult = false
            } else {
                subMainListView?.visibility = View.VISIBLE
                isEmptyResult = true
            }
        } else {
            isEmptyResult = true
        }
        // While loading later pages the result never counts as empty, so an empty later page does
        // not swap the list for the recommendation block.
        if (!isFirstPage && isLoadingMore) {
            isEmptyResult = false
        }

        if (!isEmptyResult) {
            layoutError?.visibility = View.GONE
            // Only a fresh first page clears the list, and only when showSubscribeState has not
            // just inserted rows.
            if (isFirstPage && !isLoadingMore && !recAddedFlag) dataList.clear()

            if (baseBean != null && baseBean.isSuccess) {
                // The recommendation row is rebuilt on a first page or any merge that is not a
                // load-more.
                if (baseBean.recSubCols != null && baseBean.recSubCols.size > 0 && (isFirstPage || !isLoadingMore)) {
                    // 保存推荐列表数据
                    subRecList.clear()
                    for (m in baseBean.recSubCols.indices) {
                        val colMap = HashMap<String, String>()
                        colMap["columnID"] = baseBean.recSubCols[m].columnID.toString() + ""
                        colMap["columnName"] = baseBean.recSubCols[m].columnName.toString() + ""
                        colMap["imgUrl"] = baseBean.recSubCols[m].imgUrl.toString() + ""
                        colMap["isSubscribed"] = baseBean.recSubCols[m].isIsSubscribed.toString()
                        colMap["columnStyle"] = baseBean.recSubCols[m].columnStyle.toString()
                        subRecList.add(colMap)
                    }
                    // Single row typed "109" that stands for the whole recommendation strip; its
                    // columns live in subRecList.
                    val map = HashMap<String, String>()
                    map["version"] = "0"
                    map["subRecSize"] = baseBean.recSubCols.size.toString()
                    map["articleType"] = "109"
                    map["cid"] = column.columnId.toString() + ""
                    map["recName"] = baseBean.recName
                    map["recTag"] = baseBean.recTag

                    val dataListTemp = ArrayList<HashMap<*, *>>()

                    // With inserted rows present and one or two rows in the list, those rows are
                    // stashed, except an old "109" row when logged in, and appended back after the
                    // new "109". For example [109, X] logged in becomes [109', X].
                    if (recAddedFlag && dataList.size > 0 && dataList.size <= 2) { // 存在订阅且存在列表数据
                        if (dataList.size - 1 >= 0) {
                            for (i in 0..dataList.size - 1) {
                                if ((dataList[i] as HashMap<*, *>)["articleType"] != null) {
                                    if ("109" == (dataList[i] as HashMap<*, *>)["articleType"]
                                        && UserAccountManager.loggedIn
                                    ) { // 已登录时不保留原有的订阅推荐项
                                    } else {
                                        dataListTemp.add((dataList[i] as HashMap<*, *>))
                                    }
                                } else {
                                    dataListTemp.add((dataList[i] as HashMap<*, *>))
                                }
                            }
                        }
                        dataList.clear()
                    }

                    // A single leftover row without inserted rows is dropped.
                    if (!recAddedFlag && dataList.size == 1) {
                        dataList.clear()
                    }

                    // Removes the first existing "109" row so that only one recommendation row
                    // remains after the new one is added at index 0.
                    if (dataList.size > 0) {
                        try {
                            if (dataList.size >= 0) {
                                var i = 0
                                while (i <= dataList.size) {
                                    if (dataList.size > 0 && i < dataList.size) {
                                        if ((dataList[i] as HashMap<*, *>)["articleType"] != null) {
                                            if ("109" == (dataList[i] as HashMap<*, *>)["articleType"]) {
                                                dataList.removeAt(i)
                                                break
                                            }
                                        }
                                    }
                                    i++
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    dataList.add(0, map)
                    if (recAddedFlag && dataListTemp.size > 0) {
                        dataList.addAll(dataListTemp)
                    }

                    subAdapter?.setSubShowStyle(baseBean.subShowStyle)
                }
            } else {
                // Without a usable recommendation reply, only the refresh indicator is stopped;
                // the rows below are still merged.
                subMainListView?.onRefreshComplete()
            }

            if (homeBaseBean?.sublist != null) {
                if (!homeBaseBean.sublist.isEmpty()) {
                    val count = homeBaseBean.sublist.size
                    for (i in 0 until count) {
                        subCurrent = homeBaseBean.sublist[i]
                        // Each column is serialized with Gson and read back as a JSONObject to
                        // pull subArticallist out as a JSON string. ListDataUtils.parseSubList
                        // then expands it, together with the column's id, name, image and user
                        // fields, into rows.
                        val data = Gson().toJson(subCurrent)
                        val sublist = ArrayList<Any>()
                        val map = HashMap<String, Any>()

                        if (!StringUtils.isEmpty(data)) {
                            if (data.contains("subArticallist")) {
                                try {
                                    val subObject = JSONObject(data)
                                    val subArticallist = subObject.getString("subArticallist")
                                    if (!StringUtils.isEmpty(subArticallist)) {
                                        map["version"] = "0"
                                        map["hasMore"] = true

                                        map["sub"] = subArticallist

                                        map["cid"] = column.columnId.toString() + ""

                                        map["subColumnID"] = subCurrent!!.subcolumn.columnID.toString() + ""
                                        map["subname"] = subCurrent!!.subcolumn.columnName.toString() + ""
                                        map["suburl"] = subCurrent!!.subcolumn.imgUrl.toString() + ""
                                        map["isUserSubscribe"] =
                                            subCurrent!!.subcolumn.isUserSubscribe.toString() + ""
                                        map["userID"] = subCurrent!!.subcolumn.userID.toString() + ""
                                    }
                                    sublist.clear()
                                    val parsedSubList = ListDataUtils.parseSubList(map, 0)
                                    if (parsedSubList != null && parsedSubList.size > 0) {
                                        dataList.addAll(parsedSubList)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // setupChannelViews is always called with code 0, with code 3 once dataList
                    // reaches 20 rows, and with code 2 and the no-data text when recommendations
                    // exist but at most one row is present.
                    setupChannelViews(0, "", 70)

                    if (dataList.size >= 20) {
                        setupChannelViews(3, "", 70)
                    }

                    if (subRecList.size > 0 && dataList.size <= 1) {
                        setupChannelViews(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                } else {
                    // An empty sublist also calls code 1 after code 0.
                    setupChannelViews(0, "", 70)
                    setupChannelViews(1, "", 70)
                    if (subRecList.size > 0 && dataList.size <= 1) {
                        setupChannelViews(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                }
                // Paging flags return to the idle state; the player is released because its row
                // may have been rebuilt, then the adapter is refreshed.
                isFirstPage = false
                isLoadingMore = false

                subAdapter?.releasePlayer()

                subAdapter?.notifyDataSetChanged()
                subMainListView?.onRefreshComplete()
            }
        } else {
            // An empty result shows the recommendation block in the header instead of list rows.
            buildRecommendHeader(baseBean)
        }
        // Once rows exist, loadColumnData stops reloading on later visibility changes.
        if (dataList.size > 0) {
            isDataRefresh = true
        }

        // The flags are cleared so that the next pair of responses causes exactly one more merge.
        homeDataLoaded = false
        recDataLoaded = false
        homeHandled = false
    }

    /**
     * Reacts only inside HomeActivity, only while this fragment's tab is the current one, and only
     * to events whose columnName matches the literal. A pause event calls the player's a();
     * otherwise b() is called only when event.index equals fragmentIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlayerSwitch(event: CommonHolder.ToggleTextHolder) {
        if (event.columnName == "广播电视" && activity is HomeActivity) {
            if (homeTabIndex == (mActivity as HomeActivity).currentIndex) {
                if (subAdapter != null) {
                    if (subAdapter?.getPlayerView() != null) {
                        if (event.isPause) {
                            subAdapter?.getPlayerView()!!.a()
                        } else {
                            if (fragmentIndex == event.index) {
                                subAdapter?.getPlayerView()!!.b()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        // The isRegistered check keeps a repeated initViews from registering twice, which EventBus
        // rejects with an exception.
        super.initViews()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        screenHeight = readApp.screenHeight
        loadingIndicator = mRootView.findViewById(R.id.avloadingprogressbar)

        subMainListView = mRootView.findViewById(R.id.sub_main_lv)

        viewErrorIcon = mRootView.findViewById(R.id.view_error_iv)
        enterButton = mRootView.findViewById(R.id.enter_tv)

        videoLayout = mRootView.findViewById(R.id.video_layout)
        restrictErrorTv = mRootView.findViewById(R.id.restrict_error_tv)
        columnRestrictLayout = mRootView.findViewById(R.id.layout_column_restrict_error)
        // userId is an empty string when there is no account, and the login paths test it for
        // that.
        userId = if (loadAccount() != null) loadAccount()!!.uid.toString() + "" else ""
        setPullRefresher(subMainListView, this)
        loadingIndicator?.visibility = View.VISIBLE
        loadingIndicator?.setIndicatorColor(dialogColor)
        subMainListView?.setLoadingColor(dialogColor)
        //顶部数据
        val header = LayoutInflater.from(mContext).inflate(R.layout.view_sub_header, null)
        // The header is added as a non-selectable header row of the list.
        subMainListView?.addHeaderView(header, null, false)
        subMainTitleLay1 = header.findViewById(R.id.sub_main_title_lay1)
        subMainTitleLay2 = header.findViewById(R.id.sub_main_title_lay2)
        subMainTitleLay3 = header.findViewById(R.id.sub_main_title_lay3)
        // icon
        subMainTitleIv1 = header.findViewById(R.id.sub_main_title_iv1)
        subMainTitleIv2 = header.findViewById(R.id.sub_main_title_iv2)
        subMainTitleIv3 = header.findViewById(R.id.sub_main_title_iv3)
        // tv
        myTv = header.findViewById(R.id.my_sub_tv)
        moreTv = header.findViewById(R.id.sub_more_tv)
        searchTv = header.findViewById(R.id.sub_search_tv)
        headerParentLayout = header.findViewById(R.id.header_parent_layout)
        layoutError = header.findViewById(R.id.layout_error)

        updateEnterButton()

        // The size change runs here only for the elder mode; olderVersionSwitch applies both modes
        // later.
        if (readApp.olderVersion) {
            applyHeaderSize(readApp.olderVersion)
        }
        if (themeData != null && themeData.themeGray == 1 && mContext != null && !this.isDetached) {
            subMainTitleIv1?.setImageDrawable(resources.getDrawable(R.drawable.icon_sub_my))
            subMainTitleIv2?.setImageDrawable(resources.getDrawable(R.drawable.icon_sub_more))

            GrayscaleUtils.setGray(subMainTitleIv1)
            GrayscaleUtils.setGray(subMainTitleIv2)
            GrayscaleUtils.setGray(subMainTitleIv3)
        }

        // Remembers which home tab this fragment lives in for the video event filters.
        if (activity is HomeActivity) {
            homeTabIndex = (activity as HomeActivity).currentIndex
        }

        //我的订阅
        subMainTitleLay1?.setOnClickListener { view ->
            if (UserAccountManager.loggedIn) {
                // Logged in, the tile opens MySubActivityK with the column id; logged out, it
                // opens login and leaves pendingMySubOpen for onVisible.
                intent.putExtra("cid", column.columnId.toString())
                intent.setClass(context!!, MySubActivityK::class.java)
                startActivity(intent)
            } else {
                pendingMySubOpen = true
                OneKeyLoginHelper2(activity, context, null)
            }
        }
        //更多
        subMainTitleLay2?.setOnClickListener { view ->
            intent.putExtra("cid", column.columnId.toString())
            intent.setClass(context!!, SubMoreActivity::class.java)
            startActivity(intent)
        }
        //搜索
        subMainTitleLay3?.setOnClickListener { view ->
            intent.setClass(context!!, SubSearchNewsActivity::class.java)
            intent.putExtra("cid", column.columnId.toString())
            startActivity(intent)
        }

        // Adapter parameters share dataList and subRecList with this fragment; olderVersionSwitch
        // builds an identical set.
        val subParams = SubAdapterParamsBean()
        subParams.mContext = context
        subParams.fragment = this
        subParams.dataList = dataList as ArrayList<HashMap<String, String>>
        subParams.subRecList = subRecList as ArrayList<HashMap<String, String>>
        subParams.column = column
        subParams.listStyle = listStyle
        subParams.unifyDivider = false
        subParams.isSubList = true
        subParams.columnFullName = "订阅"

        subAdapter = SubAdapter(subParams)
        subMainListView?.adapter = subAdapter
        subMainListView?.dividerHeight = 0

        adapterReady = true

        // Top padding clears the host toolbar: 86 dp plus the status bar when the toolbar can
        // hide, otherwise 46 dp plus the status bar. Both apply only to home-scroll pages with the
        // fence scroll setting on.
        if (isHomeScroll && readApp.configBean.FenceSetting.isScroll) {
            if (homeToolbar != null && headerMode != null && headerMode == 0 && readApp.configBean.TopOldSetting
                    .TopOldSettingList.isShowToolsBarHeader == "1") {
                subMainListView?.setPadding(0, DensityUtils.dp2px(mContext, 86f) + getStatusBarHeight(), 0, 0)
                subMainListView?.setOnTouchListener { v, event ->
                    val x = event.y
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downY = event.y.toInt()    // 获取按下的坐标
                            lastTouchY = downY.toFloat()
                            lastY = downY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            moveY = event.y.toInt()
                            // lastY moves with every move event, so only a single step above 20 px
                            // triggers a slide: a jump from 400 to 375 does, while a slow drag in
                            // 10 px steps never does.
                            if (Math.abs(moveY - lastY) > 20) {
                                animateToolbar(MotionEvent.ACTION_DOWN, moveY, lastY)
                            }
                            lastTouchY = x
                            lastY = moveY // 上次的点替换成当前值
                        }
                    }
                    // Returning false leaves the list's own scrolling and pull-to-refresh handling
                    // intact.
                    false
                }
            } else {
                subMainListView?.setPadding(0, DensityUtils.dp2px(mContext, 46f) + getStatusBarHeight(), 0, 0)
            }
        }

        subMainListView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, i: Int) {
                // Top state is recorded only when scrolling stops, from the first child's top
                // edge.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (subMainListView != null && subMainListView!!.firstVisiblePosition == 0) {
                        //查找第一个可见view
                        val firstVisibleItemView = subMainListView?.getChildAt(0)
                        if (firstVisibleItemView != null && firstVisibleItemView.top == 0) {
                            //ListView 滑到了顶部，并且第一个view已显示出来
                            setScrollTop(true)
                        } else {
                            setScrollTop(false)
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisiableItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                Logger.d("onScroll", "onScroll firstVisiableItem:$firstVisiableItem === visibleItemCount: $visibleItemCount==== totalItemCount : $totalItemCount")
                // While a video plays and the list is past its header, the player is released once
                // its window Y is at or above the top (0 or less) or at or below screenHeight.
                if (firstVisiableItem >= 1 && this@SubListFragment.subAdapter != null) {
                    if (this@SubListFragment.subAdapter!!.isVideoPlaying()) { //说明正在播放视频
                        //从listview找到播放的VideoView
                        val playView = this@SubListFragment.subAdapter!!.getPlayerView()
                        var a: Int
                        var b: Int
                        if (playView != null) {
                            //保存video在窗口中的坐标值
                            val tLocation = intArrayOf(0, 0)
                            playView.getLocationInWindow(tLocation)

                            //判断是否滑出可见范围
                            a = tLocation[1]
                            b = getScreenHeight()
                            if (a <= 0 || a >= b) { //该Video已经滑出了可见的屏幕，则停止该Video。
                                this@SubListFragment.subAdapter!!.releasePlayer()
                                Logger.d("subListFragmentK mSubAda onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉")
                            }
                        }
                        if (this@SubListFragment.subAdapter!!.getPlayerView() != null) { //底部视频
                            //保存video在窗口中的坐标值
                            val tLocation = intArrayOf(0, 0)
                            playView!!.getLocationInWindow(tLocation)
                            a = tLocation[1]
                            b = getScreenHeight()
                            if (a >= b) { //该Video已经滑出了可见的屏幕，则停止该Video。
                                this@SubListFragment.subAdapter!!.releasePlayer()
                                Logger.d("subListFragmentK mSubAda onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉")
                            }
                        }
                    }
                }
            }
        })

        // One presenter serves all the view interfaces this fragment implements.
        mPresenter = SubscribePresenter(this, this, this)

        if (column != null) {
            // Access is checked against the column's access type and allowed user groups; an
            // accessible column loads only when it is the parent's current page, and otherwise the
            // restriction notice is shown.
            columnAccessible = (mActivity as BaseActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)
        }
        if (columnAccessible) {
            if (isCurrentFragment(parentFragment)) {
                loadColumnData()
            }
        } else {
            setColumnsDisplayed(true)
        }
    }

    /**
     * 加载数据
     */
    override fun loadData() {

    }

    /**
     * 页面不可见，暂停视频播放
     */
    override fun onInvisible() {
        // Pauses rather than releases, so onVisible can resume the same player.
        if (subAdapter != null) {
            subAdapter!!.pauseVideo()
        }
    }

    /**
     * 判断是否滑动到顶部
     *
     * @return
     */
    fun isScrollTop(): Boolean {
        return isScrollTop
    }

    /**
     * 页面可见，视频继续播放
     */
    override fun onVisible() {
        // With the toolbar hidden and the list at its top, the list is scrolled by 46 dp once, and
        // isScrollTop is cleared so this does not repeat.
        if (homeToolbar != null) {
            if (headerMode != null && headerMode == 0 && readApp.configBean.TopOldSetting
                    .TopOldSettingList.isShowToolsBarHeader == "1" && isScrollTop && ReaderApplication.getInstace().isZoom) {
                subMainListView?.scrollBy(0, DensityUtils.dp2px(mContext, 46f))
                isScrollTop = false
            }
        }

        if (subAdapter != null) {
            subAdapter!!.resumeVideo()
        }
        // Completes a "my subscriptions" tap made before login.
        if (pendingMySubOpen && UserAccountManager.loggedIn) {
            pendingMySubOpen = false
            intent.putExtra("cid", column.columnId.toString())
            intent.setClass(context!!, MySubActivityK::class.java)
            startActivity(intent)
        }

        // Restricted columns (accessType not 0) are rechecked on every show: logged-in users with
        // access reuse existing rows or load, and everyone else sees the notice. Unrestricted
        // columns call loadColumnData, which returns early once rows exist.
        if (column != null && column.accessType != 0) {
            columnAccessible = (mActivity as BaseActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)
            if (columnAccessible) {//用户含有访问权限
                if (UserAccountManager.loggedIn) {
                    if (dataList.size > 0) {
                        setColumnsDisplayed(false)
                    } else {
                        loadColumnData()
                    }
                } else {
                    setColumnsDisplayed(true)
                }
            } else {
                setColumnsDisplayed(true)
            }
        } else {
            loadColumnData()
        }
    }

    /**
     * 设置加载更多 状态
     *
     * @param isLoadingMore
     */
    fun setIsLoadingMore(isLoadingMore: Boolean) {
        this.isLoadingMore = isLoadingMore
    }

    /**
     * 设置是否第一页 状态
     *
     * @param isFirstPage
     */
    fun setIsFirstPage(isFirstPage: Boolean) {
        this.isFirstPage = isFirstPage
    }

    /**
     * set Last fileId
     *
     * @param last_fileId [fileId]
     */
    fun setLastFileId(last_fileId: Int) {
        // Overrides the cursor that the next loadNextPage sends; handleSubscribeData otherwise
        // advances it itself.
        lastFileId = last_fileId
    }

    /**
     * set Last offset
     *
     * @param offset [Int] offset
     */
    fun setDataOffset(offset: Int) {
        dataOffset = offset
    }

    /**
     * 设置是否为空结果 状态
     *
     * @param emptyResult
     */
    fun setEmptyResult(emptyResult: Boolean) {
        isEmptyResult = emptyResult
    }

    /**
     * 设置当前页索引
     *
     * @param pageIndex
     */
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * 设置完成探索状态
     *
     * @param exploreFinished
     */
    fun setExploreFinished(exploreFinished: Boolean) {
        this.exploreFinished = exploreFinished
    }

    /**
     * 设置订阅状态
     *
     * @param subscribeSucceeded
     */
    fun setSubscribeSucceeded(subscribeSucceeded: Boolean) {
        mSubscribeSucceeded = subscribeSucceeded
    }

    /**
     * 设置该类的mPresenter
     *
     */
    fun setmPresenter(mPresenter: SubscribePresenter?) {
        this.mPresenter = mPresenter
    }

    /**
     * 获取我的订阅数据
     */
    override fun getMySubscribe(response: String) {
        // Re-enables host scrolling, which onMyRefresh turned off when the request was sent.
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).ForbidScrollFlag = false
        }
        // An empty reply only marks the home side as loaded, so a later recommendation reply
        // merges with the previously parsed homeSubscribeBean.
        if (response != "") {
            homeSubscribeBean = HomeSubscribeBean.objectFromData(response)
            val homeBean = homeSubscribeBean
            homeDataLoaded = true
            // Merges at once when the recommendations are already in or the wait is suppressed;
            // the merge clears the loaded flags, so the next check cannot merge the same reply
            // twice.
            if (recDataLoaded || homeDataSuppressed) {
                homeDataSuppressed = false
                handleSubscribeData(recSubscribeBean, homeBean)
            }
            if (homeDataReceived && recDataLoaded && homeDataLoaded && !homeHandled) {
                handleSubscribeData(recSubscribeBean, homeSubscribeBean)
            }
            // For a logged-in refresh or first page, one delayed empty-list check is posted on a
            // Handler bound to the calling thread's looper.
            if (!delayedCheckScheduled && UserAccountManager.loggedIn && (!isLoadingMore || isRefreshing || isFirstPage)) {
                delayedCheckScheduled = true
                Handler().postDelayed({ onDelayedSubscribeCheck() }, 500)
            }
            loadingIndicator?.visibility = View.GONE
            subMainListView?.onRefreshComplete()
        } else {
            homeDataLoaded = true
        }
    }

    /**
     * 获取推荐订阅列表
     */
    override fun getRecSubColumns(response: String) {
        // Replies that arrive after the fragment is removed are ignored. A parse failure is
        // swallowed, which leaves recSubscribeBean null, and the my-subscribe data is merged
        // without recommendations.
        if (isAdded && !this.isDetached) {
            // An empty reply marks exploring as finished and parses nothing.
            if (response != "") {
                var baseBean: RecSubscribeBean? = null
                try {
                    baseBean = RecSubscribeBean.objectFromData(response)
                } catch (e: Exception) {
                }

                recSubscribeBean = baseBean
                if (baseBean != null) {
                    // The reply counts as loaded even when parsing failed, and the merge runs only
                    // if the my-subscribe side has arrived.
                    recDataLoaded = true
                    if (homeDataReceived && homeDataLoaded && !homeHandled)
                        handleSubscribeData(baseBean, homeSubscribeBean)
                    // Logged-out users also get the recommendation block built right away.
                    if (!UserAccountManager.loggedIn) buildRecommendHeader(recSubscribeBean)
                } else {
                    recDataLoaded = true
                    if (homeDataReceived && homeDataLoaded && !homeHandled)
                        handleSubscribeData(null, homeSubscribeBean)
                }
            } else {
                exploreFinished = true
            }
            subMainListView?.onRefreshComplete()
        }
    }

    /**
     * 积分刷新
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(event: CommonHolder.UserProfileHolder) {
        // Sticky event: it is applied once after each login or logout, written into the loaded
        // account before the entry button is refreshed.
        if (needsScoreRefresh) {
            needsScoreRefresh = false
            loadAccount()!!.userSubscribe = event.subscribe
            updateEnterButton()
        }
        // Removing the sticky copy stops it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 设置滑动状态
     *
     * @param scrollTop
     */
    fun setScrollTop(scrollTop: Boolean) {
        isScrollTop = scrollTop
    }

    /**
     * 栏目访问权控制提示/restrict_column
     *
     * @param show
     */
    fun setColumnsDisplayed(show: Boolean) {
        // Logged-in users without access see hint2; everyone else sees the general hint. Tapping
        // the notice goes to onClick.
        if (show) {
            columnRestrictLayout?.visibility = View.VISIBLE
            columnRestrictLayout?.setOnClickListener(this@SubListFragment)
            restrictErrorTv?.text = if (!columnAccessible && UserAccountManager.loggedIn) resources.getString(R.string.column_restrict_hint2) else resources.getString(R.string.column_restrict_hint)
        } else {
            columnRestrictLayout?.visibility = View.GONE
        }
    }

    /**
     * 批量订阅选中的推荐栏目
     */
    fun subscribeBatch() {
        // Sends the selections built by onSubscribe; the request only goes out when
        // subscribePresenter has been created, which onClick does just before calling this.
        if (!this.isDetached && isAdded) {
            userId = if (loadAccount() != null) loadAccount()!!.uid.toString() + "" else ""
            subscribePresenter?.subscribeColumn(subUserSubscribes, userId, subColumnIds, subscribeFlag, object : DataCallback<String> {

                override fun onStart() {

                }

                override fun onSuccess(subResult: String?) {
                    // Success means at least one returned cid succeeded: with cids [fail, ok],
                    // mSubscribeSucceeded ends true.
                    if (subResult != null && subResult != "") {
                        mSubscribeSucceeded = false
                        val subscribeBean = FolSubscribeBean.objectFromData(subResult)
                        if (subscribeBean != null) {
                            for (i in subscribeBean.cids.indices) {
                                if (subscribeBean.cids[i].isSuccess) {
                                    mSubscribeSucceeded = true
                                }
                            }
                        }
                        if (isSubscribeSucceeded) {
                            // After a successful subscribe, paging and explore state reset and
                            // both lists are fetched again from the first page.
                            pageIndex = 0
                            isLoadingMore = false
                            isFirstPage = true
                            isEmptyResult = false
                            exploreFinished = false
                            subRecommendTv.text = resources.getString(R.string.sub_explore_more)
                            // The presenter is recreated only when one already exists.
                            if (mPresenter != null) {
                                mPresenter = SubscribePresenter(this@SubListFragment, this@SubListFragment, this@SubListFragment)
                            }
                            mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
                            dataOffset = 0
                            lastFileId = 0
                            loadNextPage()
                            ToastUtils.show(resources.getString(R.string.sub_dy_success))
                        } else {
                            ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                        }
                    }
                }

                override fun onFail(result: String) {

                    ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }
            })

        }
    }

    /**
     * Acts only when the index really changes, a player exists, the parent is a
     * NewsViewPagerFragment and this fragment is its current page: switching to this fragment's
     * home tab calls the player's b(), and any other target releases the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenerColumSwitch(event: CommonHolder.ColumnSwitchHolder) {
        //切换栏目id不为同一个栏目时  停止播放视频
        if (event.fromIndex != event.toIndex) {
            if (subAdapter != null) {
                if (subAdapter?.getPlayerView() != null && parentFragment is NewsViewPagerFragment) {
                    if (fragmentIndex == (parentFragment as NewsViewPagerFragment).getCurrentPosition()) {//true 同一个分页中切换栏目id
                        if (homeTabIndex == event.toIndex) {
                            subAdapter?.getPlayerView()!!.b()
                        } else {
                            subAdapter?.releasePlayer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the current header size, then rebuilds the adapter over the same lists and refreshes
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(event: CommonHolder.ActivationHolder?) {
        applyHeaderSize(readApp.olderVersion)
        subAdapter = null

        val subParams = SubAdapterParamsBean()
        subParams.mContext = context
        subParams.fragment = this
        subParams.dataList = dataList as ArrayList<HashMap<String, String>>
        subParams.subRecList = subRecList as ArrayList<HashMap<String, String>>
        subParams.column = column
        subParams.listStyle = listStyle
        subParams.unifyDivider = false
        subParams.isSubList = true
        subParams.columnFullName = "订阅"
        subAdapter = SubAdapter(subParams)
        subMainListView?.adapter = subAdapter
        adapterReady = true
        onMyRefresh()
    }

    /**
     * 按钮点击事件
     *
     * @param v 当前view
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sub_recommend_tv -> {
                // Taps that ClickUtils reports as too fast are ignored.
                if (!ClickUtils.isFastClick()) {
                    // With a selection the button subscribes the chosen columns; without one it
                    // opens the "more" screen for this column.
                    if (exploreFinished) {
                        subscribeFlag = "1"
                        subscribePresenter = SubFollowPresenter(this@SubListFragment)
                        subscribeBatch()
                    } else {
                        // 前往更多
                        intent.setClass(context!!, SubMoreActivity::class.java)
                        intent.putExtra("cid", column.columnId.toString())
                        startActivity(intent)
                    }
                }
            }
            R.id.layout_column_restrict_error -> {
                // Acts when the column is accessible or the user is logged out: logged in with
                // rows hides the notice, logged in without rows loads, and any other case opens
                // login. A logged-in user without access gets no action.
                if (columnAccessible || !UserAccountManager.loggedIn) {
                    if (UserAccountManager.loggedIn && dataList.size > 0) {
                        setColumnsDisplayed(false)
                    } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                        loadColumnData()
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("isdetail", true)
                        OneKeyLoginHelper2(activity, context, bundle)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * 屏幕横竖屏状态
     *
     * @param newConfig 屏幕方向
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than portrait is treated as full screen.
        updateFullScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are cancelled before the EventBus registration made in initViews is
        // removed.
        if (mPresenter != null) {
            mPresenter!!.cancelRequests()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Mirrors onVisible, except that loading happens only when this fragment is the parent's
        // current page.
        if (!hidden) {
            if (column != null && column.accessType != 0) {
                columnAccessible = (mActivity as BaseActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)
                if (columnAccessible) {//用户含有访问权限
                    if (UserAccountManager.loggedIn) {
                        if (dataList.size > 0) {
                            setColumnsDisplayed(false)
                        } else if (isCurrentFragment(parentFragment)) {
                            loadColumnData()
                        }
                    } else {
                        setColumnsDisplayed(true)
                    }
                } else {
                    setColumnsDisplayed(true)
                }
            } else {
                if (isCurrentFragment(parentFragment)) {
                    loadColumnData()
                }
            }
        }
    }

    /**
     * 加载更多
     */
    override fun onMyGetBootom() {
        // Loads the next page with the current cursor and also refetches recommendations; offline,
        // it shows a toast and calls setupChannelViews with code 0.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            isFirstPage = false
            isLoadingMore = true
            mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
            loadNextPage()
        } else {
            ToastUtils.show(resources.getString(R.string.network_error))
            setupChannelViews(0, "", 70)
        }
    }

    /**
     * 下拉刷新请求
     */
    override fun onMyRefresh() {
        // Full reset: host scrolling is blocked until the my-subscribe reply arrives, the delayed
        // empty check may run again, and both lists are fetched from the first page.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            delayedCheckScheduled = false
            isFirstPage = true
            isLoadingMore = false
            if (mActivity is BaseActivity)
                (mActivity as BaseActivity).ForbidScrollFlag = true
            pageIndex = 0
            mPresenter?.fetchRecSubRankList(column.columnId, "12,13")
            mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
            dataOffset = 0
            lastFileId = 0
            loadNextPage()
        } else {
            ToastUtils.show(resources.getString(R.string.network_error))
            subMainListView?.onRefreshComplete()
        }
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun isLoadMoreEnable(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Leaving the page releases the player, not just pauses it.
        if (!isVisibleToUser) {
            if (subAdapter != null) {
                subAdapter!!.releasePlayer()
            }
        }
    }

    /**
     * 推荐订阅状态变化
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListRecState(recSubHolder: CommonHolder.RecSubHolder) {
        // A logged-out user only refetches recommendations; a logged-in user gets a full reset
        // where the my-subscribe reply merges without waiting, and type "1" also clears
        // sublistEmpty.
        Logger.d("====subListRecState====", "====SubListFragmentK====${recSubHolder.isRefresh}")
        if (recSubHolder.isRefresh) {
            userId = if (loadAccount() != null) loadAccount()!!.uid.toString() + "" else ""
            if (mPresenter == null) {
                mPresenter = SubscribePresenter(this, this, this)
            }
            homeSubFetched = true
            if (userId == "") {
                mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
            } else {
                pageIndex = 0
                isFirstPage = true
                isLoadingMore = false
                homeDataSuppressed = true
                delayedCheckScheduled = false
                if (recSubHolder.type == "1") sublistEmpty = false
                mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
                dataOffset = 0
                lastFileId = 0
                loadNextPage()
            }
        }
    }

    /**
     * 刷新顶部数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListTopState(topHolder: CommonHolder.TopHolder) {
        // The sticky copy is dropped first, and the list refreshes only when visible and the
        // event's column id matches this column, ignoring case.
        EventBus.getDefault().removeStickyEvent(topHolder)
        if (isVisible && subMainListView != null && topHolder.columnId.equals("" + column.columnId, ignoreCase = true))
            subMainListView?.autoRefresh()
    }

    /**
     * 登录后处理
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLogin(loginHolder: CommonHolder.AccountHolder) {
        // Rearms the one-time profile update and refreshes userId before deciding which lists to
        // reload.
        Logger.d("====subRecLogin====", "====SubListFragmentK====")
        needsScoreRefresh = true
        userId = if (loadAccount() != null) loadAccount()!!.uid.toString() + "" else ""
        if (mPresenter == null) {
            mPresenter = SubscribePresenter(this, this, this)
        }
        //没有推荐数据时候重新加载
        if (!homeSubFetched) {
            homeSubFetched = false
            mPresenter?.fetchRecSubColumns(column.columnId.toString(), userId)
        }
        // 登录后刷新已订阅数据
        if (userId != "") {
            subscribeStateDone = true
            pageIndex = 0
            isFirstPage = true
            isLoadingMore = false
            dataOffset = 0
            lastFileId = 0
            loadNextPage()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLoginout(loginoutHolder: CommonHolder.MessageHolder) {
        Logger.d("====subRecLoginout====", "====SubListFragmentK====")
        // The entry button is refreshed on every logout event, even when the list refresh below is
        // skipped.
        needsScoreRefresh = true
        updateEnterButton()
        // 同一退出来源只处理一次，"其他设备"登录导致的退出始终处理
        if (lastLogoutSource != loginoutHolder.msg || loginoutHolder.msg.contains("其他设备")) {
            // userId is re-read, becoming empty when no account remains, before the refresh
            // reloads both lists.
            userId = if (loadAccount() != null) loadAccount()!!.uid.toString() + "" else ""
            if (mPresenter == null) {
                mPresenter = SubscribePresenter(this, this, this)
            }
            onMyRefresh()
            lastLogoutSource = loginoutHolder.msg
        }
    }
}
