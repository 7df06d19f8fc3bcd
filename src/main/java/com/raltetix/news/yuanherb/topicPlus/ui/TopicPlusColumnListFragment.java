/*
 * Shows a column's topics as a paged list, requesting pages from TopicListPresenter and follow
 * changes from TopicFollowPresenter, whose replies come back through the view callbacks and land
 * in topicList, the list the adapter receives inside the extras map. onMyRefresh and onMyGetBootom
 * set the inherited dataList flag before a request, so showHotTopics knows whether to replace or
 * append. Columns with restricted access show a restriction panel instead, rechecked on unhide.
 * Sticky EventBus events scroll to top, refresh after login changes and patch follow state, while
 * vertical drags can slide the toolbar and column bar, tracked by ReaderApplication's isZoom flag.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.publish.TopicFollowPresenter;
import app.publish.TopicListPresenter;
import app.topic.view.TopicFollowResultView;
import app.topic.view.TopicPageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.creation.views.TopicSelectListActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicColumnListAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import click.ClickUtils;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the adapter's attention listener, so follow button taps come back to
 * onAttentionClick.
 */
public class TopicPlusColumnListFragment extends BaseFragment implements TopicPageView, TopicFollowResultView, BaseFragment.BaseView, TopicColumnListAdapter.OnAttentionClickListener {

    /**
     * Detail type handed to the adapter; set by the one-argument constructor and by readArguments,
     * which stores 2 when the argument key is absent and so replaces the constructor's value.
     */
    public int topicDetailType = 0;
    @BindView(R.id.topic_list_fragment)
    ListViewOfNews topicListFragment;//话题数据 页测试
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView proNewslist;//加载图模块
    @BindView(R.id.layout_error)
    LinearLayout layoutError;//错误提示布局
    @BindView(R.id.view_error_iv)//错误提示图片

            ImageView errorIv;
    @BindView(R.id.btn_refresh)//刷新按钮提示
            Button btnRefresh;
    /**
     * Only mode 0, with a non-null toolbar and the header toolbar setting "1", gets the drag
     * listener in initView and the scroll nudge in refreshOnVisible; other values get the plain
     * 46dp top padding.
     */
    int toolbarMode = 0;
    ValueAnimator scrollAnimator;
    private TopicColumnListAdapter topicAdapter;
    private TopicListPresenter topicListPresenter;
    private TopicFollowPresenter followPresenter;

    /**
     * Header inflated only when the "isAddTopImage" argument is true, and grayed when the theme is
     * gray.
     */
    private View topImageView;
    int downY;
    int downX;
    int moveY;
    int moveX;
    /**
     * True when the first row rests at its position under the top padding; refreshOnVisible uses
     * it to decide whether to shift the list after the bars were hidden.
     */
    boolean atListTop = true;               //是否到达顶部
    public Column column = null;
    private TopicListBean topicListBean;
    /**
     * Next page number, taken from showTopicPage and sent with the current list size by
     * loadTopicList.
     */
    private int pageNo = 0;
    /**
     * Holds TopicListBean.ListBean items; this list object is what extras carries under
     * "topiclist", so adding or clearing here is what the adapter is told about by
     * notifyDataSetChanged.
     */
    private ArrayList topicList = new ArrayList();
    /**
     * Map object given to the adapter at construction; showHotTopics puts both keys again after
     * each non-empty page so it carries the latest config.
     */
    private HashMap extras = new HashMap();
    /**
     * Null until the first non-empty page arrives, so the "topicconfig" entry starts as null.
     */
    private TopicListBean.ConfigBean topicConfig = null;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.parent_layout)
    FrameLayout parent_layout;
    /**
     * Keeps loginout from starting a second refresh before showHotTopics clears the flag.
     */
    private boolean isLoginRefreshing = false;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean addTopImage = false;//顶部图片
    /**
     * Together with the FenceSetting scroll flag, turns on the top padding and the bar-hiding drag
     * handling in initView.
     */
    private boolean isHomeScroll = false;
    /**
     * In select mode a topic tap finishes the activity with the chosen id and name.
     */
    private boolean isSelectMode = false;
    private long selectedTopicId;
    /**
     * Toolbar slide animator; left running while a drag keeps the direction the toolbar already
     * went, and cancelled and replaced on a reversal.
     */
    ObjectAnimator tooAnimator = null;
    private float startTouchY = 0;
    private float prevTouchY = 0;
    /**
     * Coordinates of the previous move event; each ACTION_MOVE measures against them, so the 20px
     * thresholds apply to the step between two consecutive moves, not to the whole drag.
     */
    int lastY = 0, lastX = 0;
    private String userId;
    /**
     * Last login message handled by loginout, used to ignore repeats of the same sticky message.
     */
    private String lastEventMsg = "";

    public TopicPlusColumnListFragment() {
    }

    /**
     * Lets the caller pick the detail type; readArguments may replace it.
     */
    public TopicPlusColumnListFragment(int topDetailType) {
        this.topicDetailType = topDetailType;

    }

    LinearLayout toolbarContainer;
    LinearLayout columnToolbarLayout;
    View toolbarSpacer;
    Toolbar toolbar;
    View toolbarShadow;

    /**
     * Used where the host owns the toolbar views; the fragment only animates their translation and
     * toggles the status bar placeholder.
     */
    public TopicPlusColumnListFragment(Toolbar toolbar, LinearLayout columnToolbarLayout, View toolbarSpacer, LinearLayout toolbarContainer, View toolbarShadow, int toolbarMode, View statusBarView) {
        super();
        // A null toolbar leaves every toolbar field null, which makes animateToolbar return at
        // once and keeps initView from attaching the drag listener.
        if (toolbar == null)
            return;
        this.toolbarContainer = toolbarContainer;
        this.columnToolbarLayout = columnToolbarLayout;
        this.toolbarSpacer = toolbarSpacer;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
        this.toolbarMode = toolbarMode;
        this.statusBarView = statusBarView;

    }

    View statusBarView;

    /**
     * Slides the toolbar and the column bar out of view or back in, depending on the drag direction.
     */

    private void animateToolbar(int zoommode, int newY, int prevY) {
        if (toolbar == null)
            return;
        StringBuilder sb = new StringBuilder();
        sb.append(newY);
        sb.append("<==========>");
        sb.append(prevY);
        // Running animators are cancelled first so the new ones start from the current translation
        // instead of competing for the same property. The toolbar's is cancelled only on a change
        // of direction; a move in the same direction lets it run on.
        if ((newY - prevY < 0) != ReaderApplication.getInstace().isZoom) {
            if (tooAnimator != null && tooAnimator.isRunning()) {
                tooAnimator.cancel();
            }
            tooAnimator = null;
        }
        if (columnAnimator != null && columnAnimator.isRunning()) {
            columnAnimator.cancel();
        }
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        // A negative difference means the finger moved up the screen. Example: lastY 430 and moveY
        // 400 give -30, so with isZoom false the toolbar animates from its current translation to
        // -46dp; a later upward drag, with isZoom already true, builds no toolbar animator.
        if (newY - prevY < 0) {
            //moving up: hide the toolbar
            if (!ReaderApplication.getInstace().isZoom) {
                tooAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(context, 46f));
                ViewGroup.LayoutParams lp = toolbarSpacer.getLayoutParams();
                tooAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarView.setVisibility(View.VISIBLE);

                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }

        } else {
            // moving down: show the toolbar again
            ViewGroup.LayoutParams lp = toolbarSpacer.getLayoutParams();
            // Only when the bars are hidden; with isZoom already false the toolbar keeps its
            // position and no new animator is made.
            if (ReaderApplication.getInstace().isZoom) {
                tooAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                tooAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarView.setVisibility(View.GONE);

                        if (DeviceUtils.isFullScreenSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }
        // The direction test is repeated because isZoom is still the state before this drag; when
        // the drag agrees with that state there is either no animator or one still running that
        // must not be restarted.
        if (tooAnimator != null && (newY - prevY < 0) != ReaderApplication.getInstace().isZoom) {
            tooAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            tooAnimator.start();
            tooAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }

        // isZoom is updated only after the toolbar check, which is what lets that check compare
        // against the previous state. The column bar animator is rebuilt on every call from its
        // current translation, so a reversal mid-slide continues from where the bar is.
        if(newY - prevY < 0){
            ReaderApplication.getInstace().isZoom = true;
            columnAnimator = ObjectAnimator.ofFloat(columnToolbarLayout,"translationY",columnToolbarLayout.getTranslationY(),-DensityUtils.dpToPx(context, 46f));
        }else{
            columnAnimator = ObjectAnimator.ofFloat(columnToolbarLayout,"translationY",columnToolbarLayout.getTranslationY(),0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if(columnAnimator != null){
            columnAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            columnAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            columnAnimator.start();
        }

    }

    /**
     * Reads the launch bundle; the booleans default to false and the selected topic id to 0 when
     * their keys are absent.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
        addTopImage = arguments.getBoolean("isAddTopImage");
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        isSelectMode = arguments.getBoolean("selectTopicList", false);
        selectedTopicId = arguments.getLong("selectTopicID", 0);
        topicDetailType = arguments.getInt("topicDetailType", 2);
    }

    /**
     * Scroll-to-top request. Removing the sticky event stops it from being replayed on a later
     * registration; the scroll happens only while this fragment is visible and its list is bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonHolder.FlagTextPairHolder msg) {
        EventBus.getDefault().removeStickyEvent(msg);
        if (isVisible() && topicListFragment != null) {
            Logger.d(tag, tag + "-ListViewToTop-" + msg.flag);
            topicListFragment.scrollToTop();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_list_fragment;
    }

    /**
     * Paging callback: stores the next page number used by loadTopicList and the page bean whose
     * config supplies the attention label in followResult's toasts.
     */
    @Override
    public void showTopicPage(boolean hasMore, int nextPageNo, TopicListBean pageBean) {
        hasMoreData = hasMore;
        pageNo = nextPageNo;
        topicListBean = pageBean;
        setHasMore(hasMore);
    }

    /**
     * Setup order matters: event registration, list and adapter wiring, presenters, then the
     * access check that shows the restriction panel or loads the first page, and last the top
     * padding and drag handling. The presenters are created before the access check because
     * loadTopicList calls topicListPresenter.
     */
    @Override
    protected void initView() {
        super.initView();
        // EventBus throws when the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initMyRefreshListener(topicListFragment, this);
        proNewslist.setIndicatorColor(dialogColor);
        topicListFragment.setLoadingColor(dialogColor);
        proNewslist.setVisibility(View.VISIBLE);
        userId = loadAccount() != null ? loadAccount().getUid() + "" : "";

        // The header is added before setAdapter, which older ListView versions require.
        if (addTopImage) {
            topImageView = LayoutInflater.from(context).inflate(R.layout.fragment_my_quanerio_recommend_top_image, null);

            ImageView imgView = topImageView.findViewById(R.id.my_quanerio_top_img);
            if (theme.themeGray == 1) {
                GrayscaleUtils.applyGrayscale(imgView);
            }
            topicListFragment.addHeaderView(topImageView);
        }

        // Both keys are put before the adapter is built, so the map it receives already has them,
        // the config possibly null.
        extras.put("topiclist", topicList);
        extras.put("topicconfig", topicConfig);

        // The column name is empty when no column argument was given.
        topicAdapter = new TopicColumnListAdapter(column,isSelectMode, selectedTopicId, activity, context, this, extras,column!=null?column.getColumnName():"",topicDetailType);
        topicListFragment.setAdapter(topicAdapter);//添加适配器到数据页
        //监听adatper 点击事件(from select view)
        if (isSelectMode)
            topicAdapter.setOnTopicClickListener(new TopicColumnListAdapter.OnTopicClickListener() {
                @Override
                public void onTopicClick(int id, String name) {
                    Intent topicIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id + "");
                    bundle.putString("name", name);
                    topicIntent.putExtras(bundle);
                    // Returns the chosen topic as the strings "id" and "name" with result code
                    // 18812, then closes the activity.
                    activity.setResult(18812, topicIntent);
                    activity.finish();
                }
            });
        setupAutoCheckScroll();

        topicListPresenter = new TopicListPresenter(this);
        followPresenter = new TopicFollowPresenter(this);
        //check column access
        if (column != null) {
            // Access is decided by checkColumnContainUserGroupID; without a column the inherited
            // firstLoad value stands.
            firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // Without access the restriction panel is shown and nothing loads; with access the first
        // page loads only if this is the parent's current page, and other pages can load later in
        // refreshOnVisible.
        if (!firstLoad) {//检查无权限的话
            updateRestrictView(true);
        } else {
            if (isCurrentFragment(getParentFragment())) {
                loadTopicList();
            }
        }
        topicListFragment.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollstate) {
                // When scrolling stops on the first row, atListTop follows whether that row's top
                // is exactly 0; at other positions the value set by onScroll is kept.
                if (scrollstate == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (topicListFragment.getFirstVisiblePosition() == 0) {
                        View firstChild = topicListFragment.getChildAt(0);
                        if (firstChild == null || firstChild.getTop() != 0) {
                            atListTop = false;
                        } else {
                            atListTop = true;
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // atListTop is true only when the offset's size equals the header-toolbar padding:
                // at rest the first child's top equals that padding, so getScrollOffset returns
                // its negative. Example: padding 192px, top 192, offset -192, a match; any other
                // position sets false.
                int scrollY = getScrollOffset();
                if(firstVisibleItem == 0 && Math.abs(DensityUtils.dpToPx(TopicPlusColumnListFragment.this.context, 40F) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight)==Math.abs(scrollY)){
                    atListTop = true;
                } else
                    atListTop = false;
            }
        });

        // The top padding leaves room for the overlaid bars: 46dp plus the status bar, or 40dp
        // plus the home toolbar height plus the status bar when the header toolbar is shown and
        // can be slid away.
        if (app.configBean.FenceSetting.isScroll && isHomeScroll) {
            if (toolbar == null || toolbarMode != 0 || !app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                topicListFragment.setPadding(0, DensityUtils.dpToPx(context, 46F) + app.staBarHeight, 0, 0);
            } else {

                topicListFragment.setPadding(0, DensityUtils.dpToPx(context, 40F) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                topicListFragment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float translationY = toolbar.getTranslationY();
                        float currentY = event.getY();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //刚刚按下的坐标
                                downY = (int) event.getY();
                                downX = (int) event.getX();

                                // Resets the vertical baseline so the first move is measured from
                                // the press point.
                                prevTouchY = downY;
                                lastY = downY;
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_CANCEL:

                                break;
                            case MotionEvent.ACTION_MOVE:
                                //移动后的坐标
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                // A step counts as a vertical drag only if it moves more than 20px
                                // vertically and less than 20px horizontally. Example: from
                                // (100,430) to (105,400) qualifies and animates the bars; to
                                // (130,400) it does not.
                                prevTouchY = currentY;
                                //获取Y轴移动的偏移量
                                if (Math.abs(moveX - lastX) < 20 && Math.abs(moveY - lastY) > 20) {
                                    animateToolbar(0, moveY, lastY);
                                }
                                // The baselines advance on every move event, whether or not it
                                // qualified.
                                lastY = moveY;
                                lastX = moveX;
                                break;
                        }
                        // Returning false lets the list handle the touch and scroll as usual.
                        return false;
                    }
                });

            }

        }

    }

    /**
     * Acts only when the config enables the auto location check and the parent is a
     * NewsViewPagerFragment at its home location; the parent's auto check is turned on when the
     * list's scroll finishes or resumes and off when it starts or stops.
     */
    private void setupAutoCheckScroll() {
        if(!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn){
            return;
        }
        if(getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment){
            NewsViewPagerFragment container = (NewsViewPagerFragment)getParentFragment();
            if(container.atHomeLocation){
                topicListFragment.setOnDetectScrollListener(new ListViewOfNews.ScrollDetectListener() {
                    @Override

                    public void onScrollFinished() {
                        container.setAutoCheckLocation(true);
                    }

                    @Override
                    public void onScrollStarted(int offset) {
                        container.setAutoCheckLocation(false);
                    }

                    @Override
                    public void onScrollStopped() {
                        container.setAutoCheckLocation(false);
                    }

                    @Override
                    public void onScrollResumed(int offset) {
                        container.setAutoCheckLocation(true);
                    }
                });

            }

        }

    }

    /**
     * Sends the current item count as offset and the page number from the last showTopicPage;
     * onMyRefresh bypasses this and asks for offset 0, page 0.
     */
    private void loadTopicList() {
        topicListPresenter.loadTopicList(userId, topicList.size(), pageNo, 0);
    }

    /**
     * onLazyLoad and onLazyRelease do nothing; loading is driven by initView, refreshOnVisible and
     * the refresh callbacks.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onLazyRelease() {
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isDataCacheEnabled() {
        return true;
    }

    /**
     * The hint is column_restrict_hint when access passed or the user is logged out, and
     * column_restrict_hint2 when a logged-in user lacks access.
     */
    private void updateRestrictView(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(firstLoad || !UserAccountManager.loggedIn ? R.string.column_restrict_hint : R.string.column_restrict_hint2));

            // The click listener is attached only when the panel turns visible, so repeated show
            // calls keep the same one; firstLoad and the login state are read at click time.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logged in with data, a tap hides the panel; logged in with an account,
                        // it hides the panel and loads; otherwise it starts one-key login with
                        // "isdetail" set. A logged-in user without access gets no action.
                        if (firstLoad || !UserAccountManager.loggedIn) {
                            if (UserAccountManager.loggedIn && topicList.size() > 0) {
                                updateRestrictView(false);
                            } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                                updateRestrictView(false);
                                loadTopicList();
                            } else {
                                Bundle settingData = new Bundle();
                                settingData.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity,context,settingData);
                            }
                        }


                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Hides the list's parent in landscape, but only when hosted by HomeActivity.
     */
    private void setParentLayoutVisible(boolean isPortrait) {
        if (parent_layout != null && activity instanceof HomeActivity)
            parent_layout.setVisibility(isPortrait?View.VISIBLE:View.GONE);

    }

    /*
    获取滚动偏移
    * */
    public int getScrollOffset() {
        // Approximates the scroll distance by treating every row as tall as the first visible one;
        // 0 with no children. Example: first visible position 3, height 200, top -50 gives
        // 3*200+50 = 650.
        View firstChild = topicListFragment.getChildAt(0);
        if (firstChild == null) return 0;
        int firstVisiblePosition = topicListFragment.getFirstVisiblePosition();
        return firstVisiblePosition * firstChild.getHeight() - firstChild.getTop();
    }

    /**
     * True hides the spinner and list and shows the error image, grayed for the gray theme; false
     * brings the list back and calls showLoading, which shows the spinner unless a refresh or
     * load-more is in progress.
     */
    public void showErrorState(boolean isShow) {
        if (isShow) {//添加了网络请求错误后的刷新等待管理
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                GrayscaleUtils.applyGrayscale(errorIv);
            }

            topicListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            topicListFragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on unhide. Restricted columns (accessType not 0) are checked again; the list loads only
     * when empty, when this is the parent's current page and when the host is not
     * TopicSelectListActivity.
     */
    @Override
    protected void refreshOnVisible() {
        if (column != null && column.accessType != 0) {
            //check restrict
            firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstLoad) {
                // With access but logged out, the restriction panel still shows.
                if (UserAccountManager.loggedIn) {//登录 状态
                    updateRestrictView(false);
                    if (topicList.size() <= 0)
                        if (isCurrentFragment(getParentFragment())) {//是当前的fragment
                            if (!(activity instanceof TopicSelectListActivity))
                                loadTopicList();
                        }
                } else
                    updateRestrictView(true);
            } else {
                updateRestrictView(true);
            }
        } else {
            if (topicList.size() <= 0 && isCurrentFragment(getParentFragment())) {//是当前的fragment
                if (!(activity instanceof TopicSelectListActivity))
                    loadTopicList();
            }
        }

        // With the bars hidden and the list resting at the top of the header-toolbar layout, the
        // list is scrolled 46dp, the distance the bars slid, and atListTop is cleared so later
        // visibility changes don't scroll again until the list is back at top.
        if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && atListTop && ReaderApplication.getInstace().isZoom) {
            topicListFragment.scrollBy(0, DensityUtils.dpToPx(context, 46f));
            atListTop = false;
        }
    }

    /**
     * 更新UI .
     */
    @Override
    public void showHotTopics(TopicListBean data) {
        // With a non-empty page, a refresh (dataList true) replaces the list and a load-more
        // appends. Fewer than 10 items ends paging, so exactly 10 allows another request. A null
        // or empty reply clears the list only on refresh and ends paging. Every path completes the
        // pull spinner and resets the three in-progress flags.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            isDisplayed = true;
            topicListBean = data;
            Logger.d(tag, tag + "-getTopicColumnListData-0-" + data.getList().size());
            if (dataList) {
                topicList.clear();
            }
            topicList.addAll(data.getList());
            topicConfig = data.getConfig();
            extras.put("topiclist", topicList);
            extras.put("topicconfig", topicConfig);
            topicAdapter.notifyDataSetChanged();
            setHasMore(data.getList().size() < 10 ? false : true);
        } else {
            if (dataList) {
                topicList.clear();
                topicAdapter.notifyDataSetChanged();
            }
            setHasMore(false);
        }

        //下拉重载load
        if (topicListFragment != null) {
            topicListFragment.onRefreshComplete();
        }
        isLoginRefreshing = false;
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Parses the follow reply: "success", "topicID" as a numeric string, and "interestCount", 0
     * when missing. optionReq 1 means follow, any other value unfollow, choosing the toast text
     * with the page's attention label. Any parse failure shows the failure toast.
     */
    @Override
    public void followResult(String result, int optionReq) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                int topicId = Integer.valueOf(jsonObject.getString("topicID"));
                ToastUtils.show(optionReq == 1 ? getResources().getString(R.string.topic_follow_success, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_success, topicListBean.getConfig().getAttention()));
                // Only the first row with that id is updated.
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicId == ((TopicListBean.ListBean) topicList.get(i)).getTopicID()) {
                        ((TopicListBean.ListBean) topicList.get(i)).setIsFollow(optionReq);
                        ((TopicListBean.ListBean) topicList.get(i)).setInterestCount(jsonObject.optInt("interestCount"));
                        break;
                    }
                }
                topicAdapter.notifyDataSetChanged();
            } else
                ToastUtils.show(optionReq == 1 ? getResources().getString(R.string.topic_follow_fail, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicListBean.getConfig().getAttention()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(optionReq == 1 ? getResources().getString(R.string.topic_follow_fail, topicListBean.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicListBean.getConfig().getAttention()));
        }
    }

    /**
     * Any load error switches to the full error layout, load-more included.
     */
    @Override
    public void showError(String error) {
        showErrorState(true);
    }

    @Override
    public void showLoading() {
        // The center spinner is skipped during pull-to-refresh and load-more, so only the initial
        // load and the error retry show it.
        if (!isRefreshing && !isLoadingMore) {
            proNewslist.setIndicatorColor(dialogColor);
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (proNewslist != null)
            proNewslist.setVisibility(View.GONE);
    }

    /**
     * Adapter callback for the follow button; expects a logged-in account, whose uid is sent as a
     * string with the topic id and optionReq.
     */
    @Override
    public void onAttentionClick(int id, int optionReq) {
        followPresenter.followTopic("" + loadAccount().getUid(), "" + id, optionReq);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder msg) {
        Logger.d(tag, tag + "-loginout-isGetInRefresh-" + isLoginRefreshing);
        // A message equal to the last one is ignored unless it contains 其他设备; a refresh starts
        // only if none from this path is pending, and lastEventMsg is updated even when the
        // refresh was skipped.
        if (!lastEventMsg.equals(msg.msg) || msg.msg.contains("其他设备")) {

            if (!isLoginRefreshing) {
                isLoginRefreshing = true;//tag放在刷新事件内
                onMyRefresh();
            }
            lastEventMsg = msg.msg;
        }
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        if (view.getId() == R.id.layout_error) {//点击了错误按钮
            // isFastClick drops rapid repeat taps; the error view is swapped back for the list
            // before refreshing.
            if (ClickUtils.isFastClick()) return;
            showErrorState(false);
            onMyRefresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setParentLayoutVisible(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Presenters are released and nulled, and onMyRefresh recreates them if it runs afterwards;
     * unregistering pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (topicListPresenter != null) {
            topicListPresenter.release();
            topicListPresenter = null;
        }
        if (followPresenter != null) {
            followPresenter.detach();
            followPresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshOnVisible();
        }
    }

    /**
     * Load-more: dataList false makes showHotTopics append. Without network paging stops and a
     * toast is shown.
     */
    @Override
    public void onMyGetBootom() {
        isRefreshing = false;
        isLoadingMore = true;
        dataList = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadTopicList();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setHasMore(false);
        }
    }

    /**
     * Used by pull-to-refresh, the error retry and login changes: dataList true makes the reply
     * replace the list, userId is re-read so a login change applies, and offset and page are 0.
     * Without network the pull spinner completes and the error layout shows.
     */
    @Override
    public void onMyRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        dataList = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "-onMyRefresh-");
            userId = loadAccount() != null ? loadAccount().getUid() + "" : "";
            if (topicListPresenter == null)
                topicListPresenter = new TopicListPresenter(this);
            if (followPresenter == null)
                followPresenter = new TopicFollowPresenter(this);
            topicListPresenter.loadTopicList(userId, 0, 0, 0);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            topicListFragment.onRefreshComplete();
            showErrorState(true);
        }
    }

    /**
     * Follow change from elsewhere, applied only when flag is true: text holds the topic id and
     * index 1 means follow. The count goes up by 1 on follow and down by 1, floored at 0, on
     * unfollow, so 1 becomes 0 and 0 stays 0. Being sticky and not removed, the latest event is
     * also delivered at registration in initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLocalData(CommonHolder.FlaggedIndexedHolder msg) {//关注状态 1:关注，其他:取关
        if (msg.flag) {
            for (int i = 0; i < topicList.size(); i++) {
                if (((TopicListBean.ListBean) topicList.get(i)).getTopicID() == Integer.valueOf(msg.text)) {
                    ((TopicListBean.ListBean) topicList.get(i)).setIsFollow(msg.index);
                    if (msg.index == 1)
                        ((TopicListBean.ListBean) topicList.get(i)).setInterestCount(((TopicListBean.ListBean) topicList.get(i)).getInterestCount() + 1);//关注数量，自动+1
                    else
                        ((TopicListBean.ListBean) topicList.get(i)).setInterestCount(((TopicListBean.ListBean) topicList.get(i)).getInterestCount() - 1 > 0 ? ((TopicListBean.ListBean) topicList.get(i)).getInterestCount() - 1 : 0);//取关数量，自动-1
                    break;
                }
            }
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Column bar slide animator, cancelled if running and rebuilt on every animateToolbar call.
     */
    ObjectAnimator columnAnimator;
}
