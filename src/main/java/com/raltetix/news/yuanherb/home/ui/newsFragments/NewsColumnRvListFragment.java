/*
 * Shows one news column as a pull-to-refresh, load-more list whose data comes from a
 * NewsListPresenter through the NewsListView callbacks: startLoadNetData, then getNewData or
 * getNextData, with setHasMoretData carrying the paging cursor into the next loadMore. On top of
 * the list it runs inline video autoplay: onScrolled records a direction once the playing item is
 * half out of view, and the idle scroll state picks a new playIndex for the adapter. It also
 * slides a floating ad out while scrolling and back once idle, collapses the home toolbar on
 * vertical drags, and blocks loading behind column access rights. Loading is lazy: initView or
 * onUserVisible creates the presenter only for the pager's current page. Many EventBus subscribers
 * (scroll to top, refresh, pause or resume players) are registered in onFirstUserVisible and
 * unregistered in onDestroy.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.adv.bean.NoOneFloatingAdvBean;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.adapter.RvNewsAdapter;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoListFragmentActivity;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.FullScreenVideoDialog;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.callback2.NewsListView;
import app.column.adv.ColumnAdvLoader;
import app.crypto.NewsListPresenter;
import callback.DataCallback;
import listener.AdDataCallback;
import logging.DeviceUtils;
import logging.Logger;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新闻列表数据
 */

public class NewsColumnRvListFragment extends BaseFragment implements NewsListView, XRecyclerView.LoadingListener {
    //悬浮窗
    ImageView floatingAdvView;
    /**
     * Restriction panel shown instead of the list when the column's access check fails or the user
     * is not logged in; tapping it retries loading or opens login.
     */
    private LinearLayout columnRestrictLayout;
    private TextView columnRestrictText;
    /**
     * Width value returned by loadSizedImage for the floating ad; half of it plus the right-margin
     * dimension is the distance the ad slides sideways.
     */
    int advOffsetX = 0;
    /**
     * True while the floating ad sits in its normal place and false while it is slid out during a
     * scroll; volatile because the Timer thread reads and writes it.
     */
    volatile boolean advHidden = true;
    /**
     * Set when a slide-back is scheduled on scroll idle and cleared if scrolling resumes first, so
     * the 100 ms Timer task can tell that its slide-back was cancelled.
     */
    volatile boolean advPending = false;
    /**
     * Ad entry chosen by loadFloatingAdv; the loop there does not stop at the first match, so the
     * last matching entry in the response wins.
     */
    ColumenAdvBean.ListBean floatingAdvBean;

    /**
     * Created in initPresenter and null until then; onRefresh and loadNextPage cast it to
     * NewsListPresenter without a null check, so they need initPresenter to have run.
     */
    private BasePresenter presenter;

    /**
     * Container whose visibility applyFullScreenMode toggles when a list video switches between
     * small and full screen.
     */
    @BindView(R.id.fl_newslist_fragment)
    FrameLayout fl_newslist_fragment;
    @BindView(R.id.rvlist_linearlayout)
    LinearLayout rvlist_linearlayout;

    /**
     * These views are looked up in initView, so they stay null until initView has run.
     */
    XRecyclerView recyclerView;
    LinearLayout errorLayout;
    TextView errorText;
    ImageView errorImage;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Built lazily by setupRecyclerAdapter on the first data delivery; refreshColumn and
     * olderVersionSwitch set it back to null to force a fresh adapter on the next load.
     */
    public RvNewsAdapter adapter = null;
    /**
     * Read from the "column" argument; many methods call getColumnId on it without a null check,
     * so the argument is required.
     */
    public Column currentColumn = null;
    /**
     * Optional sub-column: ListLocationViewToTop matches against its id, and refreshColumn creates
     * or overwrites it.
     */
    public Column childColumn = null;
    String parentColumnName;
    /**
     * Paging state saved by setHasMoretData and handed back unchanged to the presenter's loadMore
     * by loadNextPage.
     */
    private int lastDocId = 0;
    private int pageCursor = -1;
    private int pageFlag = 0;
    int pageOffset = 0;
    /**
     * Item list shared by reference with the adapter; it is always changed in place, so it is
     * never replaced. refreshList treats each item as a HashMap.
     */
    public ArrayList dataList = new ArrayList();
    /**
     * Filtered sub-columns from setSubColumn; the adapter's headList points at this same list.
     */
    private ArrayList columnList = new ArrayList();
    /**
     * Stays -1 unless a "TopCount" argument is passed; only the value 0 together with a video
     * column selects the adapter constructor that takes the RecyclerView.
     */
    private int topCount = -1;
    private AliyunVodPlayerView playerView;
    private Boolean isVideoColumn = false;
    private boolean autoPlayPaused = false;
    /**
     * Written by onScrolled once the playing item is half hidden, consumed by the idle branch of
     * onScrollStateChanged, and then reset to 0.
     */
    private int scrollDirection = 0; // 0=none, 1=down, 2=up
    private boolean autoPlayEnabled = false;
    /**
     * Set from outside through setScrollLocked; while it is true onScrolled returns at once, and
     * onScrollStateChanged only checks whether the full-screen small player has left view.
     */
    private boolean scrollLocked = false; // flag to lock scroll handling
    /**
     * Adapter position chosen for autoplay, or -1 when none has been chosen; onScrollStateChanged
     * passes playIndex - 1 to playNextVideo.
     */
    public int playIndex = -1; // current auto-play index

    /**
     * Latest value from setUserVisibleHint; updatePlayState starts or stops autoplay from it.
     */
    public boolean isUserVisible = false;
    /**
     * Set by a CommonHolder event with code 640 and consumed in onResume, which then refreshes the
     * list once nothing is playing.
     */
    public boolean needAutoRefresh = false;
    /**
     * Comes from the "isFloatAdv" argument; NoOneFloatingAdv also changes it when this fragment
     * sits inside a NewsViewPagerFragment.
     */
    boolean floatAdvEnabled = true;
    boolean isVsMode = false;

    /**
     * Public no-argument constructor that Android needs to re-create the fragment; with it all
     * toolbar views stay null and the collapse logic is skipped.
     */
    public NewsColumnRvListFragment() {
    }


    /**
     * Keeps the home screen's toolbar, tab and status views for animateToolbar and the padding
     * logic in initView; with a null toolbar nothing is stored, so the collapsing behaviour is
     * off.
     */
    public NewsColumnRvListFragment(Toolbar toobar, final LinearLayout toolbarLayout, View statusView, LinearLayout tabLayout, View pipTabView, final int toolbarMode, View bottomView) {
        if (toobar != null) {
            this.tabLayout = tabLayout;
            this.toolbarLayout = toolbarLayout;
            this.statusView = statusView;
            this.toolbar = toobar;
            this.tabView = pipTabView;
            this.toolbarMode = toolbarMode;
            this.bottomView = bottomView;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.news_column_rvlist_fragment;
    }


    @Override
    protected boolean shouldCacheView() {
        return true;
    }

    @Override
    public void showCloseApp() {
        // Only a BaseActivity host can show this dialog; any other host ignores the request.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void showTenantExpireDialog(String message) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(message);
        }
    }

    @Override
    protected void readArguments(Bundle b) {
        // Every argument is read inside one try block, so an exception (for example a failed
        // Column cast) leaves the fields after it at their defaults.
        try {
            b.getString("paentcolumnID");
            Logger.i("NewsColumnRvListFragment", "getBundleExtras");
            // Passed to the adapter constructor in setupRecyclerAdapter; defaults to an empty
            // string when missing.
            parentColumnName = b.getString("thisParentColumnName", "");
            floatAdvEnabled = b.getBoolean("isFloatAdv", true);// 是否启用右侧悬浮广告
            isHomeScroll = b.getBoolean("isHomeScroll", false);
            currentColumn = (Column) b.getSerializable("column");
            if (b.containsKey("childColumn")) {
                childColumn = (Column) b.getSerializable("childColumn");
            }

            if (b.containsKey("TopCount")) {
                topCount = b.getInt("TopCount");
            }
            // Page index inside the parent pager; -1 when absent. isCurrentlyVisibleOnHome and
            // listenerColumSwitch compare it with the pager's current position.
            fragmentIndex = b.getInt("fragmentIndex", -1);

            if (b.containsKey("videoPlayer")) {
                isVideoColumn = b.getBoolean("videoPlayer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListLocationViewToTop(CommonHolder.FlagTextPairHolder holder) {
        // The sticky event is removed on delivery, so a later EventBus registration does not
        // replay an old scroll-to-top request.
        EventBus.getDefault().removeStickyEvent(holder);
        if (holder != null && holder.url != null && childColumn != null) {
            // Matches the event's url against the child column id and scrolls only while visible;
            // ListViewToTop gets the same event type and matches its title against currentColumn.
            if (isVisible() && recyclerView != null && holder.url.equals(childColumn.columnId + "")) {
                recyclerView.scrollToPosition(0);
            }
            EventBus.getDefault().removeStickyEvent(holder);
        }

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonHolder.FlagTextPairHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        // currentColumn is dereferenced here before any check, so a missing "column" argument
        // would throw on this event.
        Logger.d(tag, tag + "-ListViewToTop-currentColumn-0-" + currentColumn.getColumnId() + "-isVisible()-" + isVisible());
        Logger.d(tag, tag + "-ListViewToTop-currentColumn-1-" + currentColumn.getColumnId() + "-isHidden()-" + isHidden());
        Logger.d(tag, tag + "-ListViewToTop-currentColumn-2-" + currentColumn.getColumnId() + "," + holder.title);
        if (isVisible() && recyclerView != null && holder.title.equalsIgnoreCase(currentColumn.columnId + "")) {
            Logger.d(tag, tag + "-ListViewToTop-" + holder.flag);
            recyclerView.scrollToPosition(0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(CommonHolder.EnabledHolder holder) {
        // A true flag pauses or resets the players through pauseVideoPlayers; a false flag is
        // ignored.
        if (holder != null && adapter != null) {
            if (holder.flag) pauseVideoPlayers();
        }
    }


    public void initPresenter() {
        // The view state carries this fragment as the presenter's callback target, so results come
        // back through getNewData, getNextData and the other NewsListView methods.
        ColumnViewState columnVm = new ColumnViewState();
        columnVm.context = context;
        columnVm.requestService = this;
        columnVm.column = currentColumn;
        presenter = new NewsListPresenter(columnVm);
        presenter.onDestroy();
        // Tapping the error panel hides it and asks the presenter for a refresh with false; it
        // depends on errorLayout having been looked up in initView.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                ((NewsListPresenter) presenter).refreshData(false);
            }
        });
    }

    /**
     * 控制floatingAdv 显示
     *
     * @param bean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
        // The sticky event is not removed here, so the last posted state is delivered again on
        // each registration. In vs mode the ad is hidden, and it is disabled only when the parent
        // is a NewsViewPagerFragment.
        if (bean != null) {
            if (bean.isVs()) {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    floatAdvEnabled = false;
                }
                isVsMode = true;
                if (floatingAdvView != null) {
                    floatingAdvView.setVisibility(View.GONE);
                }
            } else {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    floatAdvEnabled = true;
                }
                isVsMode = false;
                // Leaving vs mode shows the ad again only if one was loaded before; otherwise the
                // view keeps its current visibility.
                if (floatingAdvBean != null) {
                    if (floatingAdvView != null) {
                        floatingAdvView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Called from setUserVisibleHint and so also from onHiddenChanged(false); a detached fragment
     * changes nothing.
     */
    public void updatePlayState() {
        if (isDetached()) return;

        // Visible, resumed and with data: play at the saved index, or 0 the first time, and allow
        // scroll-driven autoplay. Visible but not resumed or still empty matches neither branch
        // and leaves the player state as it was.
        if (isUserVisible && isResumed() && adapter != null && dataList.size() > 0) {
            firstLoad = false;
            adapter.autoPlayAt(playIndex != -1 ? playIndex : 0);
            setAutoPlayEnabled(true);
        } else if (!isUserVisible && adapter != null) {
            Logger.w("NewsColumnRvListFragment", "用户切换列表页至不可见，应移除正在播放的视频");
            // 页面隐藏时停止列表中的视频
            adapter.resetListPlayer();
            setAutoPlayEnabled(false);
        }
        Logger.i("NewsColumnRvListFragment", "play");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonHolder.ToggleTextHolder holder) {
        // Acts only on events whose text is "广播电视"; any other text is ignored.
        if (holder.text.equals("广播电视")) {
            int nowIndex = 0;
            // Reads the host's current bottom-tab index; other host types return, because the tab
            // comparison has no meaning there.
            if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {
                nowIndex = getActivity() instanceof HomeActivity ? ((HomeActivity) getActivity()).currentIndex : (getActivity() instanceof HomeActivityNew ? ((HomeActivityNew) getActivity()).currentIndex : 0);
            } else {
                return;
            }
            // currentIndex is this fragment's own tab index; only the fragment on the active tab
            // pauses (flag true) or resumes (flag false) its small player.
            if (currentIndex == nowIndex) {
                if (adapter != null && isVideoColumn && canPlayVideoInParent()) {
                    if (holder.flag) {
                        adapter.pauseSmallPlayer();
                    } else {
                        adapter.resumeSmallPlayer();

                    }
                }
            }
        }
    }

    /**
     * Outside a NewsViewPagerFragment this returns true. Inside one it returns whether the pager's
     * current page is itself a video-column list fragment, so a hidden sibling cannot resume its
     * player.
     */
    public boolean canPlayVideoInParent() {
        if (getParentFragment() instanceof NewsViewPagerFragment) {
            if ((((NewsViewPagerFragment) getParentFragment()).getCurrentFragment()) instanceof NewsColumnRvListFragment) {
                return ((NewsColumnRvListFragment) (((NewsViewPagerFragment) getParentFragment()).getCurrentFragment())).isVideoColumn;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isAutoPlayPaused() {
        return autoPlayPaused;
    }

    private ValueAnimator translationAnimator;
    private RecyclerView.OnScrollListener listScrollListener;

    /**
     * Visible means adapter present, resumed and user-visible. On a home activity the bottom tab
     * must also match, and inside a pager fragmentIndex must equal the pager position. Example:
     * fragmentIndex 2, pager at 2, same tab gives true; pager at 3 gives false.
     */
    public boolean isCurrentlyVisibleOnHome() {
        boolean result = false;

        if (adapter != null && isResumed() && getUserVisibleHint() && (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew)) {
            int nowIndex = getActivity() instanceof HomeActivity ? ((HomeActivity) getActivity()).currentIndex : (getActivity() instanceof HomeActivityNew ? ((HomeActivityNew) getActivity()).currentIndex : 0);
            Fragment fragment = getParentFragment();
            if ((getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) && (currentIndex == nowIndex && (fragment == null || !(fragment instanceof NewsViewPagerFragment)
                    || (fragmentIndex == ((NewsViewPagerFragment) fragment).getCurrentPosition())))) {
                result = true;
            }
        } else if (adapter != null && isResumed() && getUserVisibleHint() && activity instanceof VideoListFragmentActivity) {
            result = true;
        }
        return result;
    }

    /**
     * Compares screen positions of the list and the item. With listIsDown the item's top has to
     * pass the list's top by more than (height - adapter.firstVisiblePos) / 2. Otherwise its
     * bottom has to pass the list's bottom by more than (height + adapter.firstVisiblePos) / 2. An
     * item that is not laid out returns false.
     */
    public boolean isItemHalfHidden(int position, LinearLayoutManager linearLayoutManager, boolean listIsDown, RecyclerView recyclerView) {
        boolean isHidden = false;
        // 判断指定位置的 item 是否已有一半以上移出列表可见区域
        View targetView = linearLayoutManager.findViewByPosition(position);
        if (targetView != null) {
            // Index 1 of the returned array is used as the vertical screen coordinate, the same
            // convention used for the item below.
            int parentTop = pip.PipUtils.getViewLocation(recyclerView)[1];
            int parentBottom = parentTop + recyclerView.getHeight();
            int[] targetPosition = pip.PipUtils.getViewLocation(targetView);
            int targetTop = targetPosition[1];
            int targetHeight = targetView.getHeight();
            int targetBottom = targetTop + targetHeight;
            if (listIsDown) {
                // item 顶部移出列表上边缘
                if (parentTop > targetTop) {
                    // Example: height 600 and firstVisiblePos 100 give a threshold of 250;
                    // parentTop 200 and targetTop -100 give toTop 300, so the item counts as
                    // hidden.
                    float toTop = parentTop - targetTop;
                    float halfHeight = (targetHeight - adapter.firstVisiblePos) * 1.0f / 2;
                    if (toTop > halfHeight) {
                        isHidden = true;
                    }
                }
            } else if (!listIsDown) {
                // item 底部移出列表下边缘
                if (targetBottom > parentBottom) {
                    float toBottom = targetBottom - parentBottom;
                    float halfHeight = (targetHeight + adapter.firstVisiblePos) * 1.0f / 2;
                    if (toBottom > halfHeight) {
                        isHidden = true;
                    }
                }
            }
        }
        return isHidden;
    }

    /**
     * Only gates the scroll-driven logic in onScrolled and onScrollStateChanged; it does not start
     * or stop a player by itself.
     */
    public void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
    }

    /**
     * Touch coordinates from the list's touch listener in initView; lastDownY and lastDownX are
     * updated on every move, so each drag step is compared with the step before.
     */
    int downY;
    int downX;
    int moveY;
    int moveX;
    /**
     * Home screen views passed to the second constructor; animateToolbar moves toolbar and
     * toolbarLayout and toggles bottomView.
     */
    LinearLayout toolbarLayout;
    LinearLayout tabLayout;
    View statusView;
    View tabView;
    View bottomView;

    Toolbar toolbar;

    /**
     * Collapsing and the extra top padding only happen when this is 0 and the config shows the
     * toolbar header.
     */
    int toolbarMode = 0;
    boolean isHomeScroll;
    /**
     * Kept in fields so a new drag can cancel an animation that is still running before it starts
     * the next one.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;

    /**
     * 根据手指滑动方向收起或展开顶部栏
     */
    private void animateToolbar(final int direction, final int moveY, final int downY) {
        // direction is not read. The sign of moveY - downY decides: negative (finger moving up)
        // collapses the toolbar by 46 dp unless the app-wide isZoom flag says it already is;
        // positive expands it only when isZoom is set. Example: downY 500, moveY 470 gives -30 and
        // collapses.
        if (toolbar != null) {
            // Running animations are cancelled first, so the new one starts from the current
            // translation and two animators never fight over the same view.
            if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            // Cleared so that only an animator created in this call is started below; when no
            // toolbar change is needed nothing is started.
            toolbarAnimator = null;
            if (bottomAnimator != null && bottomAnimator.isRunning()) {
                bottomAnimator.cancel();
            }
            if (translationAnimator != null && translationAnimator.isRunning()) {
                translationAnimator.cancel();
            }
            int totalScrollRange = moveY - downY;

            if (totalScrollRange < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(this.toolbar, "translationY", this.toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    final ViewGroup.LayoutParams p = statusView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once the toolbar is fully collapsed the bottom view becomes visible,
                            // and on MIUI the status bar switches to light mode.
                            bottomView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isMiui()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                final ViewGroup.LayoutParams p = statusView.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(this.toolbar, "translationY", this.toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // After expanding, the bottom view is hidden again, and on Flyme the
                            // layout-stable system UI flag is restored.
                            bottomView.setVisibility(View.GONE);
                            if (DeviceUtils.isFlyme()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            if (toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }
            // toolbarLayout always moves with the drag direction, even when the toolbar animator
            // was skipped because isZoom already matched, and isZoom is updated to the new state
            // here.
            if (totalScrollRange < 0) {
                ReaderApplication.getInstace().isZoom = true;
                bottomAnimator = ObjectAnimator.ofFloat(toolbarLayout, "translationY", toolbarLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));

            } else {
                bottomAnimator = ObjectAnimator.ofFloat(toolbarLayout, "translationY", toolbarLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (bottomAnimator != null) {
                bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                bottomAnimator.start();
            }
        }

    }

    private float touchDownY = 0;
    private float lastTouchY = 0;

    int lastDownY = 0;
    int lastDownX = 0;

    /**
     * Wires up views, the home-key receiver, list settings and scroll listeners, then loads data
     * only if the column is accessible and this is the pager's current page.
     */
    @Override
    protected void initView() {
        super.initView();
        // The base class may already supply rootView; it is inflated here only when it is still
        // null.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.news_column_rvlist_fragment, null);
        }
        // On Android 13 and later registerReceiver takes an explicit export flag, so that overload
        // is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(homeKeyReceiver, new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(homeKeyReceiver, new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        }
        // Records the registration so onDestroy unregisters the receiver exactly once.
        homeKeyReceiverRegistered = true;
        floatingAdvView = (ImageView) rootView.findViewById(R.id.img_Floating_home_msg);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.sub_detail_xrv);

        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.avloadingprogressbar);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
        errorText = (TextView) rootView.findViewById(R.id.view_error_tv);
        errorImage = (ImageView) rootView.findViewById(R.id.view_error_iv);
        columnRestrictLayout = (LinearLayout) rootView.findViewById(R.id.layout_column_restrict_error);
        columnRestrictText = rootView.findViewById(R.id.restrict_error_tv);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        // This fragment gets the list's onRefresh and onLoadMore callbacks.
        recyclerView.setLoadingListener(this);
        FooterView footerView = new FooterView(context);
        recyclerView.setFootView(footerView);
        loadingIndicator.setIndicatorColor(dialogColor);
        recyclerView.y(dialogColor, app.isDarkMode);
        footerView.setColor(dialogColor, app.isDarkMode);
        // Added once here and separate from listScrollListener, which setupRecyclerAdapter
        // replaces on every data load.
        addFloatingScrollListener();

        if (currentColumn != null) { //栏目权限控制
            // canAccess is computed by the host activity from the column's access type and allowed
            // user groups; the cast needs a BaseActivity host.
            canAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
        }

        if (canAccess) {
            // Only the pager's current page starts loading now; the other pages load later in
            // onUserVisible.
            if (isCurrentFragment(getParentFragment())) {
                initPresenter();
                loadFloatingAdv();
            }
        } else {
            setRestrictViewVisible(true);
        }

        // The config has to enable scrolling for home lists; otherwise no padding or touch
        // listener is set.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // Top padding keeps the first item clear of the overlaid header: 40 dp plus the
                // home toolbar height plus the status bar height.
                recyclerView.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false at the end leaves the event unconsumed, so the list
                        // still scrolls normally under this listener.
                        float temp = event.getY();
                        float TopY = toolbar.getTranslationY(); // 获取 TopY 的值
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                downY = (int) event.getY();
                                downX = (int) event.getX();
                                lastTouchY = downY; // 更新 lastTouchY
                                lastDownY = downY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                // A move counts as vertical only when it shifts under 20 px
                                // sideways and over 20 px up or down since the previous move.
                                // Example: lastDownY 300 to moveY 270 with x 100 to 105 collapses
                                // the toolbar.
                                if (Math.abs((moveX - lastDownX)) < 20 && Math.abs((moveY - lastDownY)) > 20) {
                                    animateToolbar(0, moveY, lastDownY);
                                }
                                lastTouchY = temp;
                                lastDownY = moveY;
                                lastDownX = moveX;

                                break;

                        }
                        return false;
                    }
                });
            } else {
                // Without the toolbar header, the padding is 46 dp plus the status bar height.
                recyclerView.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            }
        }
        // Opens the floating ad's target; before an ad is loaded the tap does nothing.
        floatingAdvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatingAdvBean != null) {
                    NavigationHelper.openAdvertisement(activity, floatingAdvBean);
                }
            }
        });
    }

    /**
     * Shows or hides the restriction panel. The text says the user lacks access when they are
     * logged in without access, and the generic hint otherwise. The click listener is attached
     * only when the panel goes from hidden to visible.
     */
    private void setRestrictViewVisible(boolean visible) {
        if (visible) {
            columnRestrictText.setText(getResources().getString((!canAccess && UserAccountManager.loggedIn) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (columnRestrictLayout.getVisibility() != View.VISIBLE) {
                columnRestrictLayout.setVisibility(View.VISIBLE);
                columnRestrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已登录但无权限时点击不做处理
                        if (canAccess || !UserAccountManager.loggedIn) {
                            if (UserAccountManager.loggedIn && dataList != null && dataList.size() > 0) {
                                setRestrictViewVisible(false);
                                return;
                            }
                            if (UserAccountManager.loggedIn && loadAccount() != null) {
                                setRestrictViewVisible(false);
                                initPresenter();
                                loadFloatingAdv();
                            } else {
                                Bundle b = new Bundle();
                                b.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity, context, b);
                            }
                        }
                    }
                });
            }
        } else {
            if (columnRestrictLayout.getVisibility() != View.GONE) {
                columnRestrictLayout.setVisibility(View.GONE);
            }
        }
    }

    private void loadFloatingAdv() {
        // Requests an ad only when ads are enabled and the view is not already showing one, so
        // repeated calls from onUserVisible do not reload a visible ad.
        if (floatAdvEnabled && floatingAdvView.getVisibility() != View.VISIBLE) {
            new ColumnAdvLoader().loadWindowAdv(currentColumn.getColumnId() + "", new AdDataCallback<String>() {
                @Override
                public void onFailure(String responseBody, String description) {

                }

                @Override
                public void onSuccess(String responseBody, String description) {
                    if (responseBody != null) {
                        ColumenAdvBean bean = ColumenAdvBean.objectFromData(responseBody);
                        // Response entries are parsed with ColumenAdvBean.objectFromData and only
                        // a successful response is scanned.
                        if (bean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> list = bean.getList();
                            for (int i = 0; i < list.size(); i++) {
                                ColumenAdvBean.ListBean b = list.get(i);
                                // An entry qualifies when its type is 11, except entries with link
                                // type 4 while the config's userContribute is 0. Each qualifying
                                // entry replaces the previous one and starts its own image load.
                                if (b.getType() == 11 && !(app.configresponse != null && b.getAdLinkType() == 4 && app.configresponse.userContribute == 0)) {
                                    floatingAdvBean = b;
                                    loadSizedImage(floatingAdvBean.getImgUrl(), floatingAdvView, new DataCallback<Integer>() {
                                        @Override
                                        public void onFail(Integer integer) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            // The loaded image's width value becomes the slide
                                            // distance used by the scroll listener.
                                            advOffsetX = integer;
                                        }

                                        @Override
                                        public void onStart() {
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * On the first call this creates the adapter and attaches it to the list; later calls hand it
     * the same dataList and columnList again and redraw everything. The scroll listener is then
     * rebuilt.
     */
    private void setupRecyclerAdapter() {
        if (adapter == null) {
            // Only the video-column adapter constructor gets the RecyclerView, and it is picked
            // only when topCount is 0.
            if (topCount == 0 && isVideoColumn) {
                adapter = new RvNewsAdapter(getContext(), dataList, 0, currentColumn, "", isVideoColumn, recyclerView, this, parentColumnName);
            } else {
                adapter = new RvNewsAdapter(getContext(), dataList, 0, currentColumn, "", this, parentColumnName);
            }
            adapter.columnId = "" + currentColumn.getColumnId();
            adapter.headList = columnList;
            recyclerView.setCurrentColumnID(currentColumn.getColumnId() + "");
            recyclerView.setAdapter(adapter);
        } else {

            adapter.headList = columnList;
            adapter.setHeaderOffset(0);
            adapter.setData(dataList, "");
            adapter.notifyDataSetChanged();
        }


        // The previous listener is removed first, because getNewData calls this method on every
        // refresh and listeners would otherwise pile up.
        if (listScrollListener != null) {
            recyclerView.removeOnScrollListener(listScrollListener);
        }
        listScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The slide logic runs only when an ad has been loaded or vs mode is on.
                if (floatingAdvBean != null || isVsMode) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!advHidden) {
                            advPending = true;
                            // A new Timer is made per idle event and cancels itself once it runs;
                            // the task runs on the Timer thread, so the view work is posted back
                            // to floatingAdvView.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    // If scrolling resumed within the 100 ms, advPending has been
                                    // cleared and the slide-back is skipped.
                                    if (advPending) {
                                        advPending = true;
                                        advHidden = true;
                                        EventBus.getDefault().post(new FloatingAdvBean(false));
                                        floatingAdvView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Slides from the out position back to 0. Example:
                                                // advOffsetX 121 and a 16 px margin give 121 / 2 =
                                                // 60 by integer division, so the start is 76 px.
                                                ObjectAnimator animator = ObjectAnimator.ofFloat(floatingAdvView, "translationX", advOffsetX / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size), 0);
                                                animator.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                    }
                                                });
                                                animator.setDuration(500);
                                                animator.start();
                                                animator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
                                            }
                                        });
                                    }
                                }
                            }, 100);
                        }
                    } else {
                        // Scrolling started while the ad is in place: it is announced with
                        // FloatingAdvBean(true) and slid out by the same distance.
                        if (advHidden) {
                            advPending = true;
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new FloatingAdvBean(true));
                                    floatingAdvView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ObjectAnimator animator = ObjectAnimator.ofFloat(floatingAdvView, "translationX", 0, advOffsetX / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size));
                                            animator.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                }
                                            });
                                            animator.setDuration(500);
                                            animator.start();
                                            animator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
                                        }
                                    });
                                }
                            });
                        } else if (advPending) {
                            advPending = false;
                        }
                        advHidden = false;
                    }
                }

                // atTop is true once the list cannot scroll further up; onUserVisible and
                // onUserInvisible use it to decide the 46 dp compensating scroll.
                atTop = !recyclerView.canScrollVertically(-1);
                // While the scroll lock is on and the small player is full screen, the big player
                // is reset once its item has scrolled away. That is when the first visible
                // position minus 1 is past the header count, or when the header-count item's
                // screen y plus the list's y reaches the screen height.
                if (scrollLocked && adapter.isSmallPlayerFullScreen()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (adapter.getHeaderCount() >= 0) {
                        if (layoutManager.findFirstVisibleItemPosition() - 1 > adapter.getHeaderCount()) {
                            adapter.resetBigPlayer();
                        }
                        //首个可见的item pos是header时，就要查看下其他view的播放器消失了多少的高度，来判断是否需要 恢复 播放器
                        if (layoutManager.findViewByPosition(adapter.getHeaderCount()) != null) {
                            View playerView = layoutManager.findViewByPosition(adapter.getHeaderCount());
                            int[] recyclerViewPosition = pip.PipUtils.getViewLocation(recyclerView);
                            int[] targetPosition = pip.PipUtils.getViewLocation(playerView);
                            int visibleA = recyclerViewPosition[1] + targetPosition[1];
                            int visibleB = ScreenUtils.getScreenHeight(context);
                            if (visibleA >= visibleB) {
                                adapter.resetBigPlayer();
                            }
                        }
                    }

                } else if (!scrollLocked && newState == RecyclerView.SCROLL_STATE_IDLE && autoPlayEnabled && scrollDirection != 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    switch (scrollDirection) {
                        case 1: // down

                            updatePlayIndexOnScrollDown(layoutManager);
                            break;
                        case 2: // up

                            updatePlayIndexOnScrollUp(layoutManager);
                            break;
                    }
                    Logger.i("NewsColumnRvListFragment", "onScrollStateChanged:应播放的下标为： " + (playIndex - 1));
                    // -1 means no index was chosen; otherwise the adapter gets playIndex - 1 with
                    // the direction.
                    if (playIndex != -1)
                        adapter.playNextVideo(playIndex - 1, scrollDirection);

                    if (scrollDirection != 0 && autoPlayEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        adapter.onScrollStopped(scrollDirection);
                    }
                    // reset
                    scrollDirection = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A locked list skips the half-hidden check, so no direction is recorded and the
                // idle branch will not move playback.
                if (scrollLocked || scrollLocked) return;
                if (!autoPlayEnabled) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Positive dy sets code 2 and negative dy sets code 1, matching the up and down
                // labels on scrollDirection. In both cases the item at playIndex + 1 is checked,
                // and the list player is reset as soon as it is half hidden.
                if (dy > 0) {
                    if (isItemHalfHidden(playIndex + 1, layoutManager, dy > 0 ? true : false, recyclerView)) {
                        scrollDirection = 2;
                        Logger.w("NewsColumnRvListFragment", "上滑消失了一半了" + playIndex);
                        adapter.resetListPlayer();
                    }
                } else if (dy < 0) {
                    if (isItemHalfHidden(playIndex + 1, layoutManager, dy > 0 ? true : false, recyclerView)) {
                        scrollDirection = 1;
                        Logger.w("NewsColumnRvListFragment", "下滑消失了一半了" + playIndex);
                        adapter.resetListPlayer();
                    }
                }

            }
        };
        recyclerView.addOnScrollListener(listScrollListener);
    }

    /**
     * 开启自动定位栏目时，将列表滑动方向分发出去
     */
    private void addFloatingScrollListener() {
        // Reports scroll direction to the ScrollDispatcher singleton, but only when the config
        // enables automatic location-column checks.
        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            NewsViewPagerFragment fragment = (NewsViewPagerFragment) getParentFragment();
            // atHomeLocation is read once when the listener is added, not on each scroll event.
            boolean isHomeLocation = fragment.atHomeLocation;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Positive dy goes to onScrollUp. Zero or negative dy goes to onScrollTop when
                    // item 0 is fully visible and to onScrollDown otherwise; when at the home
                    // location, the pager's auto-check is switched off on the way up and on again
                    // on the way down.
                    if (dy > 0) {
                        if (isHomeLocation) {
                            fragment.setAutoCheckLocation(false);
                        }
                        Logger.i("NewsColumnRvListFragment", "上滑：" + dy);
                        scroll.ScrollDispatcher.getInstance().onScrollUp(dy);
                    } else {
                        if (isHomeLocation) {
                            fragment.setAutoCheckLocation(true);
                        }

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisiblePosition == 0) { //0表示第一项 大于0的情况是没有完全可见第一项
                            Logger.i("NewsColumnRvListFragment", "滑动到顶部了");
                            scroll.ScrollDispatcher.getInstance().onScrollTop();
                        } else {
                            scroll.ScrollDispatcher.getInstance().onScrollDown(dy);
                        }


                        Logger.i("NewsColumnRvListFragment", "下滑：" + dy);
                    }
                }
            });
        } else {
            // Outside a pager there is no top detection and no auto-check toggling; zero dy is
            // reported as a downward scroll.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        Logger.i("NewsColumnRvListFragment", "上滑：" + dy);
                        scroll.ScrollDispatcher.getInstance().onScrollUp(dy);
                    } else {
                        Logger.i("NewsColumnRvListFragment", "下滑：" + dy);
                        scroll.ScrollDispatcher.getInstance().onScrollDown(dy);
                    }
                }
            });
        }
    }


    @Override
    protected void onUserInvisible() {
        Logger.d(tag, tag + "-onUserInvisible-");
        if (adapter != null) {
            adapter.releaseHeaderView();

        }
        if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && atTop) {
            if (ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                recyclerView.scrollBy(0, DensityUtils.dp2px(context, 46));
                zoomScrolled = true;
            }
        }

    }

    /**
     * True while the 46 dp compensating scroll is in effect, so it is never applied or undone
     * twice in a row.
     */
    boolean zoomScrolled = false;
    /**
     * Starts as true and is updated on every scroll state change.
     */
    boolean atTop = true;

    /**
     * Besides recording visibility this starts or stops autoplay via updatePlayState;
     * onHiddenChanged(false) also comes through here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i("NewsColumnRvListFragment", "-setUserVisibleHint-" + isVisibleToUser);
        this.isUserVisible = isVisibleToUser;
        updatePlayState();
    }

    @Override
    protected void onUserVisible() {
        Logger.d(tag, tag + "-onUserVisible-" + currentColumn.getColumnName());
        Logger.i("NewsColumnRvListFragment", "onUserVisible");

        if (adapter != null) {
            Logger.i("NewsColumnRvListFragment", "onUserVisible");

            if (adapter != null) {
                adapter.clearHeaderView();
            }

        }
        if (isHomeScroll && toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (atTop && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                recyclerView.scrollBy(0, DensityUtils.dp2px(context, 46));
                zoomScrolled = true;
            } else if (atTop && !ReaderApplication.getInstace().isZoom && zoomScrolled) {
                recyclerView.scrollBy(0, -DensityUtils.dp2px(context, 46));
                Logger.d(tag, atTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                zoomScrolled = false;
            }
        }

        // Columns with a non-zero access type are checked again here, because the user may have
        // logged in or changed groups since initView.
        if (currentColumn != null && currentColumn.accessType != 0) { //栏目权限控制
            canAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
            if (canAccess) {
                // With access but no login, the panel is still shown; loading starts only for a
                // logged-in user on the current page whose list is still empty.
                if (UserAccountManager.loggedIn) {
                    setRestrictViewVisible(false);
                    if (dataList == null || dataList.size() <= 0) {
                        if (isCurrentFragment(getParentFragment())) {
                            initPresenter();
                            loadFloatingAdv();
                        }

                    }

                } else {
                    setRestrictViewVisible(true);
                }
            } else {
                setRestrictViewVisible(true);
            }

        } else {
            // An open column loads only until getNewData sets isDisplayed, so returning to the
            // page does not refetch.
            if (!isDisplayed) {
                if (isCurrentFragment(getParentFragment())) {
                    initPresenter();
                    loadFloatingAdv();
                }
            }
        }
    }


    /**
     * A list player that is not full screen is reset. A full-screen one has E0 called on it and on
     * playerView, and skipConfigChange is set so the next landscape change is ignored. The big
     * player is paused in every case.
     */
    public void pauseVideoPlayers() {
        if (adapter != null) {

            if (adapter.isVideoPlaying()) {
                boolean _b = adapter.getActivePlayerView().getmCurrentScreenMode() == AliyunScreenMode.Full;
                if (!_b) {
                    adapter.resetListPlayer();
                } else {
                    AliyunVodPlayerView aliyunVodPlayerView = adapter.getActivePlayerView();
                    if (playerView != null) {
                        playerView.E0();
                        skipConfigChange = true;
                    }
                    if (aliyunVodPlayerView != null) {
                        aliyunVodPlayerView.E0();
                        skipConfigChange = true;
                    }
                }
            }
            adapter.pauseBigPlayer();
        }
    }

    /**
     * EventBus registration waits until the first time the page is shown, so sticky events posted
     * earlier are delivered then and non-sticky ones before it are missed.
     */
    @Override
    protected void onFirstUserVisible() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.d(tag, tag + "-onFirstUserVisible-");
        Logger.i("NewsColumnRvListFragment", "onFirstUserVisible");


    }

    @Override
    protected boolean shouldLazyLoad() {
        return true;
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread. The sticky event is
     * not removed, so it is replayed on each registration.
     */
    @Subscribe(sticky = true)
    public void changeIsAutoPlay(CommonHolder holder) {
        if (holder.code == 630) {
            if (adapter != null && isVideoColumn) {
                String message = holder.message;
                // Autoplay is turned on only for the exact message "开启自动播放"; any other text with
                // code 630 turns it off.
                adapter.setAutoPlay(message.equals("开启自动播放"));
            }
        }
        if (holder.code == 640) {
            needAutoRefresh = true;
        }
    }

    private boolean firstLoad = true;


    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    /**
     * Replaces the list contents in place so the adapter's reference stays valid. An empty page
     * shows the no-data panel but still rebuilds the adapter so old items disappear. It returns
     * early when the fragment is detached, removing or has no context.
     */
    @Override
    public void getNewData(int firstPageSize, ArrayList data_list, boolean hasTop, boolean isLocalCached, boolean isNewest) {
        if (context == null || isDetached() || !isAdded() || isRemoving()) return;
        isDisplayed = true;
        if (data_list.size() > 0) {
            isRefresh = false;
            dataList.clear();
            dataList.addAll(data_list);
            setupRecyclerAdapter();
            if (errorLayout != null)
                errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(R.string.sub_detail_no_data);
            Logger.w("========", "dataLists的长度：" + data_list.size());
            dataList.clear();
            dataList.addAll(data_list);
            setupRecyclerAdapter();
        }
        // Saves the time of this load under a per-column preference key.
        prefs.put("key_news_column_update_time_" + currentColumn.columnId, System.currentTimeMillis() + "");
        if (recyclerView != null) {
            Logger.w("zzz", "key_news_column_update_time_");
            // Ends the pull-to-refresh header whether or not any data came back.
            recyclerView.refreshComplete();

        }
        Logger.i("NewsColumnRvListFragment", "getNewData" + "====");

    }

    @Override
    public void getNextData(int pageSize, ArrayList data_lists) {
        Date enddt = new Date(System.currentTimeMillis());
        if (recyclerView != null) {
            // The load-more footer is finished first, before any data check.
            recyclerView.loadMoreComplete();
        }
        if (data_lists.size() > 0) {
            Logger.d(tag, tag + "-getNextData-" + data_lists.size());
            dataList.addAll(data_lists);
            refreshAdapterView();
        } else {
            Logger.w("getNextData", "没有更多数据");
        }
        if (recyclerView != null && !isDetached() && isAdded() && !isRemoving()) {
            // An empty page marks the list as having no more items; a non-empty page clears that
            // mark.
            this.recyclerView.setNoMore(data_lists.size() > 0 ? false : true);

        }
        Logger.i("NewsColumnRvListFragment", "getNextData" + "====");

    }


    /**
     * Pushes the current dataList and columnList into the adapter and redraws everything; it does
     * nothing before the adapter exists.
     */
    private void refreshAdapterView() {
        Logger.d(tag, tag + "-updateAdapterView-dataLists.size-" + dataList.size());
        if (adapter != null) {
            adapter.headList = columnList;
            adapter.setData(dataList, "");
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * 切换列表视频的小屏/全屏显示
     */
    private void applyFullScreenMode(boolean isHide) {
        // isHide true means back to small-screen mode (called for portrait) and false means full
        // screen (landscape). Subscription detail activities handle the switch themselves; other
        // hosts switch the active player here.
        if (activity instanceof SubDetailActivityK) {
            if (adapter != null && adapter.getActivePlayerView() != null)
                ((SubDetailActivityK) activity).hideTopView(isHide, this, adapter.getActivePlayerView());
        } else if (activity instanceof NewSubDetailActivityK) {
            if (adapter != null && adapter.getActivePlayerView() != null)
                ((NewSubDetailActivityK) activity).hideTopView(isHide, this, adapter.getActivePlayerView());
        } else {
            // In the video-list host the tab bar is shown only in small mode and the host's
            // full-screen flag is set to the opposite.
            if (getActivity() instanceof VideoListFragmentActivity) {
                ((VideoListFragmentActivity) getActivity()).setTabViewVisible(isHide);
                ((VideoListFragmentActivity) getActivity()).changeFullFlag(!isHide);
            }
            if (adapter != null && adapter.getActivePlayerView() != null) {
                if (isHide) {
                    if (activity instanceof HomeActivityNew) {
                        ScreenUtils.setFullScreen(activity);
                        CommonParams.enterFullScreen(activity);
                    }
                } else {
                    ((ViewGroup) adapter.getActivePlayerView().getParent()).removeAllViews();
                    CommonParams.exitFullScreen(activity);
                }
                if (activity instanceof HomeActivityNew && ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment() != null)
                    ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment().setPagerSlide(isHide);
                // The host shows or dismisses its full-screen video dialog; when the dialog hands
                // the player view back, it is put back into the adapter.
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).showFullScreenVideo(isHide, adapter.getActivePlayerView(), new FullScreenVideoDialog.OnViewReturnListener() {
                        @Override
                        public void onViewReturned(AliyunVodPlayerView aliyunVodPlayerView) {
                            if (aliyunVodPlayerView != null) {
                                adapter.replacePlayerView(aliyunVodPlayerView);
                                if (activity instanceof HomeActivityNew)
                                    ScreenUtils.setFullScreen(activity);
                            }
                        }
                    });

                // Small mode shows the list container and disables playback, while full mode
                // enables gestures; screen mode and control bar follow isHide.
                fl_newslist_fragment.setVisibility(isHide ? View.VISIBLE : View.GONE);
                adapter.setAllowPlay(!isHide);
                adapter.getActivePlayerView().setScreenMode(isHide ? AliyunScreenMode.Small : AliyunScreenMode.Full);
                adapter.getActivePlayerView().getmControlView().setScreenModeStatus(isHide ? AliyunScreenMode.Small : AliyunScreenMode.Full);
                adapter.getActivePlayerView().j1();
                adapter.getActivePlayerView().setOpenGesture(!isHide);
            }
        }

    }


    /**
     * Set by pauseVideoPlayers so the next landscape change is swallowed once instead of switching
     * the player to full screen.
     */
    public boolean skipConfigChange = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape change right after pauseVideoPlayers only clears the flag and returns,
        // skipping super and the mode switch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (skipConfigChange) {
                skipConfigChange = false;
                return;
            }
        }
        // Every other change clears the flag, then portrait goes to small mode and landscape to
        // full screen.
        skipConfigChange = false;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyFullScreenMode(true);
        } else {
            applyFullScreenMode(false);
        }
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        isLoadMore = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "-onLoadMore-");
            loadNextPage();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            this.finishLoading(false);
        }
        Logger.i("NewsColumnRvListFragment", "onLoadMore" + "====");
    }

    /**
     * Used for direction code 1. It starts from the last visible item and steps back one if that
     * item is half hidden at the bottom. If the first visible position is 1, that item wins when
     * its top offset is within half of adapter.bottomHeight. Example: bottomHeight 400, top -150
     * gives 150 ≤ 200, so playIndex becomes 1.
     */
    public void updatePlayIndexOnScrollDown(LinearLayoutManager layoutManager) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // check bottom item half hide.
        if (isItemHalfHidden(lastVisibleItemPosition, layoutManager, false, recyclerView)) {
            Logger.w("NewsColumnRvListFragment", "底部的view 消失了一半了" + playIndex);
            // If it has been half hidden, play the previous video.
            playIndex = lastVisibleItemPosition - 1;
        } else {
            playIndex = lastVisibleItemPosition;
            Logger.w("NewsColumnRvListFragment", "底部的view 可以播放，" + playIndex);
        }
        //再判断列表第一个位置


        if (layoutManager.findFirstVisibleItemPosition() - 1 == 0) {
            Logger.i("NewsColumnRvListFragment", "应该播第一个");
            View currentView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            if (Math.abs(currentView.getTop()) > Math.abs(adapter.bottomHeight * 1.0f / 2)) {
                Logger.i("NewsColumnRvListFragment", "===============没到一半" + layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop());

            } else {
                Logger.i("NewsColumnRvListFragment", "===============到一半了啊" + layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop());
                playIndex = layoutManager.findFirstVisibleItemPosition();
            }

        } else {
            Logger.i("第一个", layoutManager.findFirstVisibleItemPosition() + "===");
        }
    }

    /**
     * Used for direction code 2. The first visible item is chosen when less than half of (height -
     * adapter.firstVisiblePos) has scrolled off, and the next item otherwise. Example: height 600,
     * firstVisiblePos 100: top -200 keeps it (200 < 250), top -300 moves on.
     */
    public void updatePlayIndexOnScrollUp(LinearLayoutManager layoutManager) {

        // check top item half hide.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View currentView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int viewHeight = currentView.getHeight();
        // 顶部第一个view露出一半以上时播放它，否则播放下一个
        if (Math.abs(currentView.getTop()) < (viewHeight - adapter.firstVisiblePos) * 1.0f / 2) {
            Logger.i("NewsColumnRvListFragment", "第一个可见,应播放的下标为:" + firstVisibleItemPosition);
            playIndex = firstVisibleItemPosition;
        } else {
            firstVisibleItemPosition++;
            Logger.i("NewsColumnRvListFragment", "第一个不可见，应播放的下标为:" + firstVisibleItemPosition);
            playIndex = firstVisibleItemPosition;
        }
        // 滑到列表底部时播放最后一个
        if (layoutManager.findLastVisibleItemPosition() - 1 == dataList.size()) {
            Logger.i("NewsColumnRvListFragment", "应该播最后一个");
            playIndex = layoutManager.findLastVisibleItemPosition() - 1;
        } else {
            Logger.i("NewsColumnRvListFragment", layoutManager.findLastVisibleItemPosition() + "=====" + dataList.size());
        }
    }

    /**
     * 列表滚动锁定
     */
    public void setScrollLocked(boolean scrollLocked) {
        // While locked, onScrolled ignores movement and the idle handler only watches the
        // full-screen small player.
        this.scrollLocked = scrollLocked;
    }

    public void setScrollDirection(int dir) {
        this.scrollDirection = dir;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("NewsColumnRvListFragment", "-onPause-");
        pauseVideoPlayers();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.d("NewsColumnRvListFragment", "-onResume-=====" + getUserVisibleHint());
        if (isCurrentlyVisibleOnHome())
            adapter.autoPlayAt(playIndex == -1 ? 0 : playIndex);

        // A refresh requested by a code 640 event runs only when nothing is playing; the flag is
        // cleared first so it runs once. isCurrentlyVisibleOnHome guarantees a non-null adapter
        // here.
        if (isCurrentlyVisibleOnHome() && needAutoRefresh && !adapter.isVideoPlaying()) {
            adapter.stopVideo();
            needAutoRefresh = false;
            onRefresh();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing goes through setUserVisibleHint(true) so autoplay restarts; hiding only resets
        // the list player and leaves isUserVisible as it was.
        super.onHiddenChanged(hidden);
        Logger.d("NewsColumnRvListFragment", "-onHiddenChanged-" + hidden);
        if (!hidden) {
            setUserVisibleHint(true);
        } else {
            if (adapter != null) adapter.resetListPlayer();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshColumn(CommonHolder.RefreshColumnHolder holder) {
        // Acts only on "bottom_tab" refreshes when the "localTabBean" column tree is cached; the
        // sticky event is removed so it is not replayed.
        EventBus.getDefault().removeStickyEvent(holder);
        if (holder != null && prefs.getObject("localTabBean") != null && holder.from.equals("bottom_tab")) {
            ColumnClassifyResponse response = (ColumnClassifyResponse) prefs.getObject("localTabBean");
            for (int i = 0; i < response.getColumns().size(); i++) {
                ColumnClassifyResponse.ColumnsBean columnsBean = response.getColumns().get(i);
                for (int j = 0; j < columnsBean.getColumns().size(); j++) {
                    ColumnClassifyResponse.ColumnBean columnBean = columnsBean.getColumns().get(j);
                    // Searches every group for the requested column id with style "新闻", "新闻icon"
                    // or "生活" and copies its fields into childColumn; if several match, the last
                    // one wins.
                    if (("" + columnBean.getColumnID()).equals(holder.columnId) && ("新闻".equalsIgnoreCase(columnBean.getColumnStyle())
                            || "新闻icon".equalsIgnoreCase(columnBean.getColumnStyle())
                            || "生活".equalsIgnoreCase(columnBean.getColumnStyle()))) {
                        if (childColumn == null) {
                            childColumn = new Column();
                        }
                        childColumn.columnStyle = columnBean.getColumnStyle();
                        childColumn.columnId = columnBean.getColumnID();
                        childColumn.setColumnName(columnBean.getColumnName());
                        childColumn.setColumnImgUrl(columnBean.getImgUrl());
                        childColumn.setFullNodeName(columnBean.getFullColumn());
                        childColumn.hasSubColumn = columnBean.getHasSubColumn();
                        childColumn.topCount = columnBean.getTopCount();
                        childColumn.setDescription(columnBean.getDescription());
                    }
                }
            }
            // Clears the sub-columns, items and adapter headers, shows the empty state, then drops
            // the adapter so the next getNewData builds a new one.
            if (columnList != null) {
                columnList.clear();
            }
            if (adapter != null) {
                if (adapter.headList != null) {
                    adapter.headList.clear();
                }
            }
            if (dataList != null) {
                dataList.clear();
            }
            showEmptyState(0, getResources().getString(R.string.sub_detail_no_data), 100);
            adapter = null;
            // The refresh starts only when the view and the presenter already exist; otherwise the
            // data stays cleared until a later load.
            if (recyclerView != null && presenter != null) {
                ((NewsListPresenter) presenter).refreshData(true);
            }
        }
        EventBus.getDefault().removeStickyEvent(holder);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(CommonHolder.FlagTextHolder holder) {
        // For each item that carries both recID and recSubs, the recSubs JSON is parsed, the entry
        // whose column id equals the event text gets isSubscribed (extra "0" means unsubscribed,
        // anything else subscribed), and the list is written back as JSON.
        if (holder != null && holder.flag) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (((HashMap) dataList.get(i)).containsKey("recID") && ((HashMap) dataList.get(i)).containsKey("recSubs")) {

                        List<AudioArticleBean> ll = AudioArticleBean.arrayRecSubsBeanFromData(((String) ((HashMap) dataList.get(i)).get("recSubs")).toString());
                        for (int j = 0; j < ll.size(); j++) {
                            if (holder.text != null && holder.text.equals("" + ll.get(j).getColumnID())) {
                                ll.get(j).setIsSubscribed(!(holder.extra.equals("0")));
                            }
                        }
                        ((HashMap) dataList.get(i)).put("recSubs", new Gson().toJson(ll));
                    }
                }
            }
        }
    }

    /**
     * Saves paging state for the next loadMore: oldCursor goes to pageCursor, cursor to pageFlag,
     * and isMore to the shared hasMore flag.
     */
    @Override
    public void setHasMoretData(boolean isMore, int docID, int oldCursor, int cursor, int offset) {
        Logger.d(tag, tag + "-setHasMoretData-" + isMore + "," + docID);
        hasMore = isMore;
        this.lastDocId = docID;
        this.pageCursor = oldCursor;
        this.pageFlag = cursor;
        this.pageOffset = offset;
    }


    /**
     * Sends the presenter exactly the values saved by the last setHasMoretData call; it needs
     * initPresenter to have run.
     */
    private void loadNextPage() {
        Logger.d(tag, tag + "-getNextData-thisLastdocID:" + lastDocId);
        ((NewsListPresenter) presenter).loadMore(true, lastDocId, pageCursor, pageFlag, pageOffset);
    }


    @Override
    public void setSubColumn(NewColumn parentColumn, ArrayList list) {
        columnList.clear();

        for (NewColumn column : (ArrayList<NewColumn>) list) {
            if (column.isHide == 0 && (column.columnStyle.endsWith("新闻") || column.columnStyle.endsWith("新闻icon") ||
                    column.columnStyle.endsWith("外链") ||
                    column.columnStyle.endsWith("报料") || column.columnStyle.endsWith("关联订阅") ||
                    column.columnStyle.endsWith("话题+") || column.columnStyle.endsWith("问答+") || column.columnStyle.endsWith("视频") ||
                    column.columnStyle.endsWith("电视") || column.columnStyle.endsWith("广播") || column.columnStyle.endsWith("跳转App") ||
                    column.columnStyle.endsWith("问政") || column.columnStyle.endsWith("读报") || column.columnStyle.endsWith("订阅分类") ||
                    column.columnStyle.endsWith("关联订阅") || column.columnStyle.endsWith("话题详情")
                    || column.columnStyle.endsWith("音频")
            )) {
                columnList.add(column);
            }
        }
    }

    @Override
    public void startLoadNetData(boolean isRefresh, boolean hasLocalData) {
        this.isRefresh = isRefresh;
        if (isRefresh && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
        }
        this.hasMore = hasLocalData;
        Logger.i("NewsColumnRvListFragment", "startLoadNetData" + "====");

    }

    @Override
    public void showLoading() {
        // The indicator appears only when the base class has loading enabled and initView has
        // found the view.
        if (loadingEnabled && loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        Logger.i("NewsColumnRvListFragment", "showLoading");

    }

    @Override
    public void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {

    }


    /**
     * width and height are compared as page indices: equal means no switch. On a switch, a video
     * column keeps playing only when height equals this fragment's tab and, inside a pager, this
     * page is current. Any other case resets the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder holder) {
        // 切换其他类型page时候，释放当前 视频类型页的播放
        if (holder.width != holder.height) {
            if (adapter != null && isVideoColumn) {
                if (adapter != null) {
                    if (currentIndex == holder.height) {
                        if (getParentFragment() instanceof NewsViewPagerFragment) {
                            if (fragmentIndex == ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition()) {
                                adapter.resumeSmallPlayer();
                            } else {
                                adapter.resetListPlayer();
                            }
                        }
                    } else {
                        adapter.resetListPlayer();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerOnPageSelect(CommonHolder holder) {
        // Code 100 resets the big player on any page that has an adapter.
        if (holder != null) {
            if (holder.code == 100) {
                if (adapter != null) {
                    adapter.resetBigPlayer();
                }
            }
        }
    }

    /**
     * Dropping the adapter makes the refreshed data build a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        boolean isOlder = app.olderVersion;
        this.adapter = null;
        onRefresh();
    }


    @Override
    public void onRefresh() {

        isRefresh = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "-onMyRefresh-");
            ((NewsListPresenter) presenter).refreshData(false);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            isRefresh = false;
            if (recyclerView != null) {
                recyclerView.refreshComplete();
            }
        }
        Logger.i("NewsColumnRvListFragment", "onRefresh" + "====");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.w("NewsColumnRvListFragment", "onDestroy");

        if (adapter != null) {
            adapter.resetListPlayer();
            adapter.resetBigPlayer();
        }
        if (homeKeyReceiverRegistered) {
            activity.unregisterReceiver(homeKeyReceiver);
            homeKeyReceiverRegistered = false;
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Listens for close-system-dialogs broadcasts; only the reason "homekey" sets homeKeyPressed,
     * and any other reason is ignored.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKey = "homekey";
        String recentAppsKey = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Home键被检测到按下
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(reason, homeKey)) {
                    Logger.i("onReceive", "按下了home键");
                    homeKeyPressed = true;
                }
            }
        }

    };

    /**
     * Public flag set by homeKeyReceiver; nothing in this fragment reads or clears it.
     */
    public boolean homeKeyPressed = false;  // 标记home键是否被按下
    private boolean homeKeyReceiverRegistered = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEvent(CommonHolder holder) {
        if (holder.code == 6190 && adapter != null) {
            adapter.seekSmallPlayer(Long.valueOf(StringUtils.isEmpty(holder.message) ? "0" : holder.message));
        }
    }

}
