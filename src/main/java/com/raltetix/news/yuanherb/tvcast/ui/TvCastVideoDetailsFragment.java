/*
 * Plays one item at a time from a two-column grid of programme items in an AliyunVodPlayerView
 * placed above the grid. NewsListPresenter fills videoList through getNewData and getNextData.
 * Taps, completion and fresh data set the current url, cover and title fields and call
 * reloadPlayer, which drops the old player view and builds a new one through initPlayer and
 * setVideoSource. Tab switches, hidden state, resume and EventBus events go through
 * updatePlayerState or the pause and resume helpers. These compare the tab and pager indexes
 * stored at creation with the host's current ones to decide whether to destroy, resume or rebuild
 * the player. Picture-in-picture taps reach the player through a broadcast receiver that exists
 * only while that mode is on, and landscape switches the layout to full screen.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.tvcast.adapter.TvVideoDetailsAdapter;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoListFragmentActivity;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.VolumeMonitor;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import newslist.NewsListView;
import app.crypto.NewsListPresenter;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.pip.PipActionFactory;
import app.pip.PipBuilderFactory;
import tvcast.presenter.ProgrammePresenter;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import logging.NetworkState;
import pip.PipUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view side of NewsListPresenter, because initViews hands this fragment over as the
 * presenter's requestService. The list callbacks therefore land in getNewData, getNextData,
 * setHasMoretData and the loading and error methods further down.
 */
public class TvCastVideoDetailsFragment extends AppBaseFragment implements app.callback2.NewsListView, NewsListView {
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_top_bg)
    ImageView tv_top_bg;
    /**
     * Filled by readArguments. It is never null after that method, because every path falls back
     * to an empty bean, including the path where reading the arguments throws.
     */
    ColumnClassifyResponse.ColumnBean column;
    private GradientDrawable roundBackground;
    TvVideoDetailsAdapter adapter;
    public boolean isRefresh = false;
    public boolean isLoadingDone = false;
    public boolean isLoadMore = false;
    private ProgrammePresenter requestTask;
    @BindView(R.id.tv_top_layout)
    RelativeLayout tv_top_layout;
    private ArrayList proDataList;
    private Column columnInfo;
    @BindView(R.id.img_left_back)
    ImageView img_left_back;
    private String coverUrl;

    Column childColumn;
    /**
     * The application context is cast to ThemeData, so isWiFi and themeGray are read from shared
     * application state rather than from this fragment.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int columnIndex = 0;
    boolean isHomeScroll = false;
    boolean isFloatAdv = true;
    boolean isVideoPlayer = false;
    private AliyunVodPlayerView playerView;
    private VolumeMonitor volumeObserver;
    /**
     * Stays at -1 unless the arguments carry currentViewpagerIndex. It is compared with
     * NewsViewPagerFragment.getCurrentPosition to decide whether this page is the one on screen.
     */
    private int viewPagerIndex = -1;
    /**
     * Index into videoList of the selected item. It starts from the argument currentPostion, is
     * reset to 0 by getNewData, moves to a tapped item and advances by one on auto-play.
     */
    private int currentPosition = 0;
    /**
     * Copied from isNetUrl in setVideoSource. The error listener shows tv_top_layout first and
     * then hides it again whenever this is true.
     */
    private boolean keepTopLayoutOnError = true;
    /**
     * Set true on completion and false at the first rendered frame. resumePlayer and the media
     * receiver use it to choose between the I0 and f1 player calls.
     */
    private boolean isCompleted;
    /**
     * hasMoreData, totalCount, pageNum, pageSize and offset are stored as given by setHasMoretData
     * and passed back unchanged to presenter.loadMore. Only offset is changed locally: a
     * pull-to-refresh resets it to 0.
     */
    public boolean hasMoreData = false;
    private int totalCount = 0;
    private int pageNum = -1;
    private int pageSize = 0;
    int offset = 0;
    private String videoUrl = "";
    public String videoImgUrl = "";
    public String videoTitle = "";
    /**
     * Handed to the adapter constructor and never reassigned. Every update clears it, adds to it
     * or removes from it in place, then calls notifyDataSetChanged.
     */
    public ArrayList videoList = new ArrayList<>();
    /**
     * Recomputed on every scroll-state change from canScrollVertically(-1). onVisible reads it so
     * that the header offset scroll is applied at most once while the list rests at the top.
     */
    boolean isAtTop = true;
    int toolbarOffset = 0;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator contentAnimator = null;
    private float lastTouchY = 0;
    private float prevTouchY = 0;

    /**
     * Touch coordinates for the header animation. lastY and lastX hold the previous ACTION_MOVE
     * values, so each move is compared with the one before it, not with the down point.
     */
    int downY;
    int downX;
    int moveY;
    int moveX;
    int lastY = 0;
    int lastX = 0;

    NewsListPresenter presenter;
    ValueAnimator valueAnimator;
    /**
     * Both values are set once in initScreenSize. The height includes the navigation bar, and
     * setFullScreen uses both to size the player frame.
     */
    private int screenWidth, screenHeight;//屏幕宽高
    private BroadcastReceiver mediaControlReceiver;
    /**
     * The PendingIntents built in updatePipActions and the IntentFilter in registerMediaReceiver
     * both use this action string, so a change must keep them identical.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    /**
     * Last position reported by the player info listener. It is sent as currentPos when the
     * already-selected item is opened in a separate player.
     */
    private int playPosition = 0;
    @BindView(R.id.tvcast_parent_layout)
    View tvcast_parent_layout;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.pip_hint)
    View pip_hint;

    private boolean isPlayerSuppressed; // 标记是否需要暂停播放
    /**
     * Set true only after initPlayer has built a view and false in onDestroyView.
     * setUserVisibleHint and onHiddenChanged rebuild or resume only while it is true.
     */
    private boolean isPlayerInitialized = false; // 播放器是否已初始化

    /**
     * Created in enterPip. updatePipActions dereferences it, so enterPip has to run first, which
     * is the order used in onPrepared.
     */
    private PictureInPictureParams.Builder pipParamsBuilder = null;

    private int rootTabIndex = -1; // 默认值-1，表示不在tab页
    private int[] tabIndexes = new int[]{-1, -1, -1}; // 默认值设为-1，表示不在tab页

    LinearLayout headerLayout;
    LinearLayout contentLayout;
    View appBarLayout;
    Toolbar toolbar;
    View headerView;
    View statusBarBackground;
    /**
     * Records that setFullScreen hid HomeActivityNew's status_bar_view. Leaving full screen then
     * shows that view again only if it had been visible before.
     */
    private boolean isStatusBarHidden = false;

    /**
     * All header references are stored only when toolbar is non-null. Otherwise they stay null,
     * just as with the no-argument constructor, and animateHeaders skips its whole body because it
     * checks toolbar first.
     */
    public TvCastVideoDetailsFragment(Toolbar toolbar, LinearLayout contentLayout, View appBarLayout, LinearLayout headerLayout, View headerView, int height, View statusBarBackground) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.contentLayout = contentLayout;
            this.appBarLayout = appBarLayout;
            this.toolbar = toolbar;
            this.headerView = headerView;
            this.toolbarOffset = height;
            this.statusBarBackground = statusBarBackground;
        }

    }

    /**
     * Calls z0, detaches the player's views from player_layout and nulls the field, so every later
     * null check treats the player as gone. updatePlayerState(true) performs the same three steps.
     */
    public void releasePlayer() {
        if (playerView != null) {
            playerView.z0();
            player_layout.removeAllViewsInLayout();
            playerView = null;
        }
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate a fragment. It leaves
     * every header reference null.
     */
    public TvCastVideoDetailsFragment() {
    }

    /**
     * Gives every grid cell half the horizontal spacing on each side and the full vertical spacing
     * above it, with nothing below. With 10 dp, two neighbouring cells are 10 dp apart and the
     * outer edges get 5 dp.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        int verticalSpacing;


        public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            new StringBuilder().append("==========>").append(position);
            outRect.left = horizontalSpacing / 2;
            outRect.top = verticalSpacing;
            outRect.right = horizontalSpacing / 2;
        }
    }


    /**
     * Slides the toolbar and content layout to match the direction of a vertical drag and records
     * the result in the shared ReaderApplication isZoom flag. It cancels any running animators
     * first, so a quick reversal restarts from the current translation instead of fighting the old
     * animation.
     */
    private void animateHeaders(final int state, int moveY, int lastY) {
        if (toolbar != null) {


            new StringBuilder().append(moveY).append("<==========>").append(lastY);
            if (toolbarAnimator != null && toolbarAnimator.isRunning())
                toolbarAnimator.cancel();
            // Nulled so that, if neither branch below builds a new toolbar animator, the start
            // block after the branches is skipped. contentAnimator needs no reset because both of
            // its branches always assign it.
            toolbarAnimator = null;
            if (contentAnimator != null && contentAnimator.isRunning())
                contentAnimator.cancel();
            if (valueAnimator != null && valueAnimator.isRunning())
                valueAnimator.cancel();

            // A negative moveY minus lastY means the finger moved up the screen. The toolbar
            // slides up only when the header is not already collapsed (isZoom false).
            if (moveY - lastY < 0) {
                //下拉
                if (!ReaderApplication.getInstace().isZoom) {

                    // Animates from the current translationY to minus 46 dp converted to pixels,
                    // so a partly moved toolbar continues from where it is.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    appBarLayout.getLayoutParams();

                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Shows the status bar background once the toolbar has left, and asks
                            // for dark status bar icons where DeviceUtils allows it.
                            statusBarBackground.setVisibility(View.VISIBLE);
                            if (DeviceUtils.canUseLightStatusBar()) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }


                        }
                    });
                }

            } else {

                //上滑，复原
                appBarLayout.getLayoutParams();
                // On a downward or zero drag the toolbar returns to 0 only if the header was
                // collapsed. The status bar background is hidden and the flags are reset to
                // layout-stable when that finishes.
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            statusBarBackground.setVisibility(View.GONE);
                            if (DeviceUtils.canUseLayoutStable()) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }

            if (toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear));
            }


            // isZoom is written here, after the toolbar branch has read it. The toolbar check
            // therefore sees the state from the previous drag. For example, a second upward drag
            // leaves the toolbar alone because the first drag already set isZoom true.
            if (moveY - lastY < 0) {
                //up animation

                ReaderApplication.getInstace().isZoom = true;

                // The content layout always animates, in both directions, to minus 46 dp or back
                // to 0, so it stays in step with the toolbar even when the toolbar branch made no
                // animator.
                contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));
            } else {
                //down animation
                contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;

            }
            if (contentAnimator != null) {
                contentAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                contentAnimator.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear));
                contentAnimator.start();
            }


        }

    }

    /**
     * The column and the three indexes are read from getArguments(), while childColumn, isFloatAdv
     * and isVideoPlayer come from the bundle parameter. Any exception, such as null arguments,
     * resets column to an empty bean and keeps whatever fields were read before the failure.
     */
    @Override
    protected void readArguments(Bundle bundle) {

        try {
            if (getArguments().containsKey("column")) {
                column = (ColumnClassifyResponse.ColumnBean) getArguments().getSerializable("column");
            }

            if (column == null) {
                column = new ColumnClassifyResponse.ColumnBean();
            }


            if (bundle.containsKey("childColumn")) {
                childColumn = (Column) bundle.getSerializable("childColumn");
            }

            if (getArguments().containsKey("currentIndex")) {
                columnIndex = getArguments().getInt("currentIndex");
            }
            if (getArguments().containsKey("currentViewpagerIndex")) {
                viewPagerIndex = getArguments().getInt("currentViewpagerIndex");
            }
            if (getArguments().containsKey("currentPostion")) {
                currentPosition = getArguments().getInt("currentPostion");
            }
            // Missing keys fall back to these defaults: no home scrolling, a floating ad allowed
            // and grid mode rather than video-player mode.
            isHomeScroll = getArguments().getBoolean("isHomeScroll", false);
            isFloatAdv = bundle.getBoolean("isFloatAdv", true);
            isVideoPlayer = bundle.getBoolean("videoPlayer", false);

        } catch (Exception e) {
            e.printStackTrace();
            column = new ColumnClassifyResponse.ColumnBean();
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.tv_cast_video_details_layout;
    }

    /**
     * Reacts only to toggle events whose text equals the fixed channel label, and only when the
     * host is HomeActivityNew. A true flag pauses the player whatever the indexes are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonHolder.ToggleTextHolder holder) {
        if (holder.text.equals("广播电视")) {
            if (activity instanceof HomeActivityNew) {
                if (holder.flag) {
                    pausePlayer();

                } else {
                    if (currentIndex == holder.shownLines
                            && holder.totalLines == fragmentIndex) {
                        // Unchecked resumes only when this fragment's currentIndex and
                        // fragmentIndex match the event's shownLines and totalLines.
                        resumePlayer();

                    }

                }
            }

        }
    }

    @Override
    protected void onInvisible() {

    }


    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.video_list)
    XRecyclerView videoRecyclerView;

    /**
     * The back button case does nothing here. For TvCastDetailsActivity hosts, initPlayer sets its
     * own listener on the same view.
     */
    @OnClick({R.id.img_left_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_left_back:
                break;
        }
    }


    /**
     * Applies only to the home-scroll layout in the first column with the toolbar header setting
     * equal to "1". If the list rests at the top while the header is collapsed, it scrolls the
     * list by 46 dp to line up with the collapsed header and clears isAtTop so the scroll is not
     * repeated.
     */
    @Override
    protected void onVisible() {
        if (isHomeScroll) {
            if (toolbar != null && columnIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (!isAtTop) {
                    return;
                }
                if (ReaderApplication.getInstace().isZoom) {
                    //滚动+46;
                    videoRecyclerView.scrollBy(0, DensityUtils.dp2px(context, 46));


                    isAtTop = false;

                }
            }
        }
    }


    /**
     * Sets up a vertical two-column grid, the footer and the refresh and load-more hooks. Refresh
     * resets offset to 0 and calls presenter.refreshData(false), while load-more calls
     * loadMoreData with the stored paging values.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(layoutManager);

        // 添加间隔边距
        videoRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 10f),
                DensityUtils.dp2px(context, 10f)));

        adapter = new TvVideoDetailsAdapter(context, videoList, isVideoPlayer);
        videoRecyclerView.setAdapter(adapter);

        FooterView footerView = new FooterView(context);
        footerView.setTextView("查看更多新闻");
        videoRecyclerView.setFootView(footerView);
        videoRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadMore = false;
                offset = 0;
                presenter.refreshData(false);

            }

            @Override
            public void onLoadMore() {
                Logger.i("NewsColumnRvListFragment", "onLoadMore====");
                isRefresh = false;
                isLoadMore = true;
                loadMoreData();

            }
        });

        //监听item点击事件
        adapter.setOnItemClickListener(new TvVideoDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A different item switches playback: it becomes selected, its url, cover and
                // title are read from its HashMap and the player is rebuilt. Tapping the selected
                // item again only toggles play and pause, and only in video-player mode.
                if (currentPosition != position) {
                    currentPosition = position;
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    HashMap program = (HashMap) videoList.get(position);

                    videoUrl = (String) program.get("videoUrl");
                    videoImgUrl = (String) program.get("videoImgUrl");
                    videoTitle = (String) program.get("title");

                    // reloadPlayer builds the new player from the videoUrl, videoImgUrl and
                    // videoTitle fields, so they must be assigned before this call.
                    reloadPlayer(position);
                } else {//当前节目为点击的
                    // In video-player mode u0 decides whether pausePlayer or resumePlayer runs.
                    // The adapter is then notified so the play indicator on the cell can follow.
                    if (isVideoPlayer) {
                        if (playerView != null) {
                            if (playerView.u0()) {
                                pausePlayer();
                            } else {
                                resumePlayer();

                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Highlights the starting item, which comes from the currentPostion argument, before any
        // data has arrived.
        adapter.setSelectedPosition(currentPosition);

    }

    /**
     * Calls b only when u0 returns false, then calls the onScreenModeChanged hook, which is empty.
     */
    public void startPlaying() {
        if (playerView != null) {
            if (!playerView.u0()) {
                playerView.b();
            }
        }
        onScreenModeChanged();
    }


    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // Builds a fresh player view on each call and puts it in place of player_layout's
        // children. reloadPlayer calls releasePlayer first, so the previous view has had z0 called
        // before removeAllViews detaches it.
        playerView = new AliyunVodPlayerView(context, activity, dialogColor, themeData.themeGray == 1, "");
        player_layout.removeAllViews();
        player_layout.addView(playerView);
        if (playerView == null) {
            return;
        }
        isPlayerInitialized = true;

        playerView.getmControlView().L(true);
        playerView.e0(isPlayerSuppressed);

        // Only TvCastDetailsActivity hosts get the b1 and L4 settings, the back button and the
        // picture-in-picture button. The back button is shown unless columnInfo's style equals the
        // fixed video style string, and it calls the activity's checkConfiguration.
        if (activity instanceof TvCastDetailsActivity) {
            playerView.f.b1 = true;
            playerView.L4 = false;
            if (!(activity instanceof TvCastDetailsActivity) || columnInfo == null
                    || !"视频".equals(columnInfo.columnStyle)) {
                img_left_back.setVisibility(View.VISIBLE);
                img_left_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TvCastDetailsActivity) activity).checkConfiguration();

                    }
                });
            }
            playerView.setOnPIPClickListener(new ControlView.w_2() {
                @Override
                public void a() {
                    enterPip();

                }
            });


        }
        if (column != null) {
            // The share button appears only for columns whose style is not the video style and
            // whose tvAllowShare is "1". The shared page address is built from the column id, and
            // the same id is also passed as the news id and the link id.
            if (!"视频".equals(column.columnStyle) && "1".equals(column.tvAllowShare)) {
                playerView.getmControlView().setShowRightMoreBtn(true);
                playerView.getmControlView().setOnShowMoreClickListener(new ControlView.f0_2() {
                    @Override
                    public void a() {
                        String url = "https://h5.newsapp.example/api/".replace("api/", "") + "svaDetail/" + column.columnID + "_app.html";
                        String newsId = column.columnID + "";
                        String linkId = column.columnID + "";
                        NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, column.getColumnName(), column.columnID, column.columnName, column.description, "0", "0", coverUrl, url, newsId, linkId, null, null);
                        shareDialog.showShareDialog(activity, false, 3);
                        shareDialog.setTargetType("2");
                        shareDialog.removePosterItem();
                        shareDialog.showDialog();
                    }
                });
            }
        }

        playerView.setKeepScreenOn(true);
        // Cache files go to a video_save_cache folder under the device storage directory reported
        // by DeviceUtils.
        String myCacheDir = DeviceUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.Q0(true, myCacheDir, 60 * 60, 5 * 60);
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        getParentFragment();


        //设置自动播放
        playerView.setAutoPlay(true);
        // When the source is ready, background audio is stopped first. The listener then decides
        // whether this fragment is the one on screen: if it is, playback starts; if not, the newly
        // built player is destroyed at once. If the activity is already in picture-in-picture
        // mode, that mode is entered again with its receiver and a pause action.
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {//播放就绪
                Logger.i("tvcast", "===onPrepared==");
                // The audio notification, content and player managers are released before the
                // video starts.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.release(false);

                if (playerView.getPlayerView() != null) {
                    if (playerView.getPlayerView().getVisibility() != View.VISIBLE && !isPlayerSuppressed) {
                        playerView.getPlayerView().setVisibility(View.VISIBLE);
                    }
                }
                // isInContent becomes true when the fragment sits on a page or tab other than the
                // visible one. For example, if rootTabIndex was 2 at creation and the home
                // activity now shows tab 0, isInContent is true and updatePlayerState(true) tears
                // the player down.
                boolean isInContent = false;
                if (null != getParentFragment() && getParentFragment() instanceof NewsViewPagerFragment) {
                    int currentIndex = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (currentIndex != viewPagerIndex) {
                        isInContent = true;
                    }
                }

                // When nested in TvCastParentFragment, a grandparent NewsViewPagerFragment means
                // both the root tab and the grandparent's page must match. Without that
                // grandparent, only the root tab is compared, and only inside a home activity.
                if (null != getParentFragment() && getParentFragment() instanceof TvCastParentFragment) {
                    if (null != getParentFragment().getParentFragment() && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        int rootIndex = getCurrentTabIndex();

                        if (rootTabIndex != rootIndex) {
                            isInContent = true;
                        } else {
                            int currentIndex = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition();
                            if (currentIndex != viewPagerIndex) {
                                isInContent = true;
                            }
                        }

                    } else {
                        if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                            int rootIndex = getCurrentTabIndex();
                            if (rootTabIndex != rootIndex) {
                                isInContent = true;
                            }

                        }
                    }

                }

                //当前fragment可见
                if (getUserVisibleHint() && !isInContent) {
                    Logger.i("tvcast", "===onPrepared==开始播放，但是页面可见 当前电视在viewpagerfragment的index：" + viewPagerIndex + ";当前电视在根栏目的index:" + rootTabIndex);
                    startPlaying();
                } else {
                    updatePlayerState(true);
                    Logger.i("tvcast", "===onPrepared==开始播放，但是页面不可见 当前电视在viewpagerfragment的index：" + viewPagerIndex + ";当前电视在根栏目的index:" + rootTabIndex);

                }

                // The activity is cast to BaseActivity here without an instanceof check, so every
                // host activity has to extend BaseActivity.
                if (((BaseActivity) activity).isPIP()) {
                    enterPip();
                    registerMediaReceiver();
                    updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                }
            }
        });
        //视频第一帧
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            // The first rendered frame clears isCompleted and hides the cover layout. The
            // visibility test is the same as in onPrepared, and when the fragment is off screen
            // the player is destroyed; when it is visible nothing more happens here.
            @Override
            public void onRenderingStart() {//视频第一帧
                isCompleted = false;
                if (tv_top_layout != null)
                    tv_top_layout.setVisibility(View.GONE);
                boolean isInContent = false;
                if (null != getParentFragment() && getParentFragment() instanceof NewsViewPagerFragment) {
                    int currentIndex = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (currentIndex != viewPagerIndex) {
                        isInContent = true;
                    }
                }

                if (null != getParentFragment() && getParentFragment() instanceof TvCastParentFragment) {
                    if (null != getParentFragment().getParentFragment() && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        int rootIndex = getCurrentTabIndex();

                        if (rootTabIndex != rootIndex) {
                            isInContent = true;
                        } else {
                            int currentIndex = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition();
                            if (currentIndex != viewPagerIndex) {
                                isInContent = true;
                            }
                        }

                    } else {
                        if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                            int rootIndex = getCurrentTabIndex();
                            if (rootTabIndex != rootIndex) {
                                isInContent = true;
                            }

                        }
                    }

                }
                //当前fragment可见
                if (getUserVisibleHint() && !isInContent) {
                    Logger.i("tvcast", "===onFirstFrameStart==开始播放，页面可见" + viewPagerIndex);


                } else {
                    updatePlayerState(true);
                    Logger.i("tvcast", "===onFirstFrameStart==开始播放，但是页面不可见" + viewPagerIndex);
                }

            }
        });
        //播放完成
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {//播放结束
            @Override
            public void onCompletion() {
                isCompleted = true;
                playerView.k1();
                // Boolean.valueOf is true only for the string true in any letter case, so any
                // other stored value turns auto-play off.
                Boolean isAutoPlay = Boolean.valueOf(PreferenceHelper.getString(context, "isautoplay_cache_", "true"));
                boolean isPIP = PipUtils.isInPipMode(activity);

                if (currentPosition + 1 <= videoList.size() - 1 && isAutoPlay && !isPIP) {
                    //自动播放下一个视频
                    currentPosition++;
                    HashMap program = (HashMap) videoList.get(currentPosition);

                    videoUrl = (String) program.get("videoUrl");
                    videoImgUrl = (String) program.get("videoImgUrl");
                    videoTitle = (String) program.get("title");

                    adapter.setSelectedPosition(currentPosition);
                    adapter.notifyDataSetChanged();
                    reloadPlayer(currentPosition);
                }

            }
        });
        //播放出错
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            // On an error the cover layout is shown first. It is hidden again when
            // keepTopLayoutOnError is true, which holds for network sources, so the error details
            // are only logged for those.
            @Override
            public void onError(ErrorInfo errorInfo) {//出错
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.VISIBLE);

                    if (keepTopLayoutOnError) {
                        tv_top_layout.setVisibility(View.GONE);
                    }

                }

                Logger.i("tvcast", tv_top_layout.getVisibility() + "===" + errorInfo.getMsg() + "----code:" + errorInfo.getCode());

            }
        });

        // A brightness change from the player gesture is applied to the window through
        // BaseActivity when possible, and also handed back to the player view.
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
            @Override
            public void a(int i) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(i);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(i);
                }
            }
        });

        // The listener reports volume on a 0 to 100 scale and the player is given a fraction, so
        // 50 becomes 0.5.
        playerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
            @Override
            public void a(float volume) {
                playerView.setCurrentVolume(volume / 100);
            }
        });
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }
            }
        });

        // In video-player mode the adapter's isPlaying flag mirrors the player's pause and start
        // callbacks, and the latest play position is recorded for handing over to another player.
        if (isVideoPlayer) {
            playerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
                @Override
                public void pause() {
                    Logger.i(tag, "视频暂停");
                    if (adapter != null) {
                        adapter.isPlaying = false;
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void start() {
                    Logger.i(tag, "视频播放");
                    if (adapter != null) {
                        adapter.isPlaying = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
                @Override
                public void a(long currentPosition) {

                    // Positions beyond the media duration are ignored, so playPosition always
                    // holds the last value within the duration.
                    if (currentPosition > playerView.getMediaInfo().getDuration()) {
                        return;
                    }
                    playPosition = (int) currentPosition;


                }
            });
            // Opening the currently playing item passes playPosition as currentPos (12000 stays
            // "12000", while 0 becomes an empty string) and clears customFlagNotSeekPlayPosition.
            // Any other item sets that flag instead, and the position is not written into its map.
            adapter.setOnVideoPlayListener(new TvVideoDetailsAdapter.OnVideoPlayListener() {
                @Override
                public void onVideoPlay(int currentItemIndex, boolean playStatus, HashMap data) {
                    if (currentItemIndex == currentPosition) {
                        data.put("currentPos", playPosition > 0 ? playPosition + "" : "");
                        columnInfo.customFlagNotSeekPlayPosition = false;
                    } else {
                        columnInfo.customFlagNotSeekPlayPosition = true;
                    }
                    NavigationHelper.openVideoItem(context, data, columnInfo);
                }
            });
        }

        //Start play
        setVideoSource(videoUrl, videoImgUrl, videoImgUrl,
                videoTitle, true);


    }

    /**
     * Calls E0 only when a player view exists; with no player view it does nothing.
     */
    private void pausePlayer() {
        if (playerView != null) {
            playerView.E0();
        }
    }

    /**
     * Nothing happens unless the device is on Wi-Fi or mobile playback has been allowed. After
     * playback has completed, I0 is called instead of f1.
     */
    private void resumePlayer() {
        if (playerView != null) {
            if (themeData.isWiFi || NetworkState.getInstance().mobilePlayAllowed) {
                if (isCompleted) {
                    playerView.I0();
                } else {
                    playerView.f1();
                }
            }

        }
    }


    /**
     * Does nothing without platform picture-in-picture support or without a player. After 150 ms a
     * landscape screen is turned back to portrait; otherwise the pip hint view is shown.
     */
    private void enterPip() {
        if (DeviceUtils.isPipSupported()) {
            if (playerView == null) {

                return;
            }

            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (pip_hint != null) {
                            pip_hint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 150);
            pipParamsBuilder = PipBuilderFactory.newBuilder();
            // Eight pixels are removed from each video dimension before the ratio is formed. For
            // example, 1920 by 1080 becomes 1912 by 1072, about 1.78. The same ratio is applied to
            // the frame layout and to the picture-in-picture window.
            int videoWidth = playerView.getPlayer().getVideoWidth() - 8;
            int videoHeight = playerView.getPlayer().getVideoHeight() - 8;
            ratio_framelayout.setRatioCusCode((float) videoWidth / (float) videoHeight);
            Rational aspectRatio = new Rational(videoWidth, videoHeight);
            Logger.i("PictureInPicture", "minimize=========width: " + videoWidth + "    height:" + videoHeight);
            pipParamsBuilder.setAspectRatio(aspectRatio).build();
            activity.enterPictureInPictureMode(pipParamsBuilder.build());
            // K4 is set to true after the mode is entered. The main action shows the play icon
            // when u0 returns false and the pause icon otherwise, and the controls are hidden for
            // the small window.
            playerView.K4 = true;
            updatePipActions(!playerView.u0() ? R.drawable.pip_play_icon : R.drawable.pip_pause_icon, "pause", 2, 2);
            hideControlView(true);
        }


    }

    private void exitPip() {
        // The media receiver exists only while picture-in-picture is on, so it is removed first on
        // exit.
        unregisterMediaReceiver();
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControlView(false);
            }
        }, 200);

    }


    /**
     * Hardware volume keys are routed to the music stream. Any earlier monitor is unregistered
     * before a new one is made, so repeated reloadPlayer calls leave just one monitor, which
     * passes true to d0 whenever the volume reaches 0.
     */
    private void initVolumeListener() {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
        volumeObserver = new VolumeMonitor(context);
        volumeObserver.registerReceiver();
        volumeObserver.setListener(new VolumeMonitor.OnVolumeChangedListener() {

            @Override
            public void onVolumeChanged(int volume) {
                Logger.i("tvcast", "volume change : " + volume);
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().d0(volume == 0);
                }
            }
        });
    }

    /**
     * Only a true argument has any effect, and then only when both the player view and its control
     * view exist.
     */
    private void hideControlView(boolean sign) {
        if (sign) {
            if (playerView != null) {
                if (playerView.getmControlView() != null) {
                    playerView.getmControlView().B(ViewAction.HideType.Normal);
                }
            }

        }

    }


    /**
     * Turns the broadcasts from picture-in-picture buttons into player calls. Any earlier receiver
     * is removed first so only one is registered at a time, and events are ignored once the player
     * field is null.
     */
    private void registerMediaReceiver() {
        unregisterMediaReceiver();
        mediaControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (playerView == null) {
                    return;
                }
                if (ACTION_MEDIA_CONTROL.equals(action)) {
                    int pauseValue = intent.getIntExtra("control_type", 0);//画中画模式下播放器控制

                    int currentType = intent.getIntExtra("type", -1);

                    int playResId = R.drawable.pip_pause_icon;

                    // A type extra comes from the side buttons: 11 steps back and 22 steps forward
                    // from the value held in the player's v field. Going back is clamped at 0, so
                    // 9000 becomes 0 and 40000 becomes 25000. Going forward has no upper clamp.
                    if (currentType != -1) {
                        long currenPosition = playerView.v;
                        switch (currentType) {

                            case 11:
                                //后退15秒
                                currenPosition = currenPosition - 15 * 1000;
                                if (currenPosition < 0) {
                                    currenPosition = 0;
                                }
                                playerView.O0((int) currenPosition);

                                break;


                            case 22:
                                //快进15秒
                                currenPosition = currenPosition + 15 * 1000;
                                playerView.O0((int) currenPosition);
                                break;


                        }
                        // After a skip the main button is always rebuilt with the pause icon,
                        // whether or not the player is playing.
                        updatePipActions(playResId, "pause", 2, 2);


                    } else if (pauseValue == 1 || pauseValue == 2) {
                        if (isCompleted) {
                            playerView.I0();
                        } else if (playerView.u0()) {
                            playerView.E0();
                        } else {
                            playerView.f1();
                        }
                        updatePipActions(!playerView.u0() ? R.drawable.pip_play_icon : playResId, "pause", 2, 2);

                    }

                }

            }
        };

        // Marked not exported on Android 13 and later, where runtime receivers must declare
        // whether other apps may reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mediaControlReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mediaControlReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
        }
        // Once the receiver is registered, the controls are hidden, b is called on the player and
        // the pip hint is scheduled to disappear.
        if (playerView.getmControlView() != null)
            playerView.getmControlView().B(ViewAction.HideType.Normal);
        getPlayerView().b();
        hidePipHint();
    }


    /**
     * The field is nulled after unregistering, so a repeat call does nothing. Unregistering a
     * receiver that is not registered would throw IllegalArgumentException.
     */
    private void unregisterMediaReceiver() {
        if (mediaControlReceiver != null) {
            activity.unregisterReceiver(mediaControlReceiver);
            mediaControlReceiver = null;
        }
    }

    /**
     * 更新画中画操作按钮
     */
    private void updatePipActions(int icon, String title, int pauseValue, int requestCode) {
        // Builds up to three actions: back (request code 111, type 11), the main button (the given
        // request code, control_type carrying pauseValue) and forward (request code 222, type 22).
        // The side buttons appear only when x1 is false and the duration is above zero.
        if (DeviceUtils.isPipSupported()) {
            ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();

            if (!playerView.x1 && playerView.getDuration() > 0) {

                int backwardPauseValue = 11;
                // PendingIntent equality ignores extras, so the separate request codes keep the
                // three broadcasts from replacing one another. FLAG_IMMUTABLE is added on Android
                // 12 and later, where a mutability flag is required.
                PendingIntent backwardPi = PendingIntent.getBroadcast(activity, 111, new Intent(ACTION_MEDIA_CONTROL)
                        .putExtra("type", backwardPauseValue), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                actions.add(PipActionFactory.createRemoteAction(Icon.createWithResource(activity, R.drawable.pip_left_icon)
                        , "retreat", "后退", backwardPi));
            }


            PendingIntent pi = PendingIntent.getBroadcast(activity, requestCode, new Intent(ACTION_MEDIA_CONTROL)
                    .putExtra("control_type", pauseValue), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_IMMUTABLE : 0);
            actions.add(PipActionFactory.createRemoteAction(Icon.createWithResource(activity, icon), title, title, pi));
            if (!playerView.x1 && playerView.getDuration() > 0) {
                int forwardPauseValue = 22;
                PendingIntent forwardPi = PendingIntent.getBroadcast(activity, 222, new Intent(ACTION_MEDIA_CONTROL)
                        .putExtra("type", forwardPauseValue), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE : 0);
                actions.add(PipActionFactory.createRemoteAction(Icon.createWithResource(activity, R.drawable.pip_right_icon),
                        "forward", "前进", forwardPi));
            }

            pipParamsBuilder.setActions(actions);
            activity.setPictureInPictureParams(pipParamsBuilder.build());
        }
    }


    /**
     * Hides the error layout and stores the programme list in proDataList.
     */
    @Override
    public void initTvcastProData(ArrayList proLists) {
        layout_error.setVisibility(View.GONE);
        this.proDataList = proLists;
    }

    /**
     * Resends the paging values last stored by setHasMoretData, so that method must have run for
     * load-more to ask for the next page.
     */
    private void loadMoreData() {
        presenter.loadMore(true, totalCount, pageNum, pageSize, offset);
    }


    /**
     * Called from onConfigurationChanged with true for landscape. It tells the host activity to
     * hide or show its tabs, paints the parent black or opaque white (-1 as ARGB) and resizes the
     * player frame. The status bar handling for HomeActivityNew differs from the other hosts.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (!(activity instanceof HomeActivityNew) && !isVideoPlayer) {
            // 隐藏状态栏和导航栏的沉浸式标志组合
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }


        if (playerView != null) {

            if (activity != null) {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setTabViewVisible(!isFullScreen);
                } else if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).fullScreenHideShowViews(isFullScreen, fragmentIndex, currentIndex);
                } else if (activity instanceof VideoListFragmentActivity) {
                    ((VideoListFragmentActivity) activity).changeFullFlag(isFullScreen);
                    ((VideoListFragmentActivity) activity).setTabViewVisible(!isFullScreen);

                }
            }
            tvcast_parent_layout.setBackgroundColor(isFullScreen ? 0xFF000000 : -1);
            if (isFullScreen) {
                // The ratio uses the sizes measured in initScreenSize. For example, 1080 wide and
                // 2340 high gives about 2.17, and the height is converted to dp before it is
                // passed on.
                float ratio = (float) screenHeight / (float) screenWidth;
                int screenHeightPx = DensityUtils.px2dp(activity, screenHeight);
                ratio_framelayout.setRatioAndHeight(ratio, screenHeightPx);

                if (activity instanceof HomeActivityNew) {

                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ScreenUtils.hideSystemBars(activity.getWindow().getDecorView());

                    // status_bar_view is hidden only if it was visible, and that is recorded so
                    // the exit path restores exactly what was changed.
                    if (((HomeActivityNew) activity).status_bar_view.getVisibility() == View.VISIBLE) {
                        ((HomeActivityNew) activity).status_bar_view.setVisibility(View.GONE);
                        isStatusBarHidden = true;
                    }
                } else {

                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                // HomeActivity's current pager stops accepting swipes while in full screen. The
                // exit branch turns swiping back on.
                if (activity instanceof HomeActivity) {
                    if (((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null) {
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setPagerSlide(false);
                    }
                }


            } else {
                //退出全屏即为小屏
                int screenHeightPx = DensityUtils.px2dp(activity, screenWidth);
                // Small mode uses a ratio of about 16 by 9, with the screen width in dp as the
                // height argument. It then calls b0 with Small and false.
                ratio_framelayout.setRatioAndHeight(1.778f, screenHeightPx);

                if (activity instanceof HomeActivityNew) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ScreenUtils.showSystemBars(activity);

                    if (isStatusBarHidden) {
                        ((HomeActivityNew) activity).status_bar_view.setVisibility(View.VISIBLE);
                    }
                    isStatusBarHidden = false;
                } else {
                    ScreenUtils.restoreSystemBars(activity.getWindow().getDecorView());

                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }


                playerView.b0(AliyunScreenMode.Small, false);

                if (activity instanceof HomeActivity) {
                    if (((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null) {
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setPagerSlide(true);
                    }
                }


            }
            // j1 is called in both modes, after the layout change.
            playerView.j1();


        }


    }


    @Override
    protected void loadData() {
    }

    @Override
    public void startLoadNetData(boolean isCacheNeeded, boolean isApiNeeded) {
    }

    /**
     * Stores the presenter's paging state exactly as given. loadMoreData reads it back.
     */
    @Override
    public void setHasMoretData(boolean hasMoreData, int totalCount, int pageNum, int pageSize, int offset) {
        this.hasMoreData = hasMoreData;
        this.totalCount = totalCount;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.offset = offset;
    }

    /**
     * Replaces the whole list and starts the first item. It returns early when the fragment is
     * detached, not added or being removed, and treats null data as an empty list.
     */
    @Override
    public void getNewData(int position, ArrayList dataLists, boolean isCacheNeeded, boolean isApiNeeded, boolean hasMoreData) {

        if (isDetached() || !isAdded() || isRemoving()) {
            return;
        }
        if (dataLists == null) {
            dataLists = new ArrayList<>();
        }

        if (isVideoPlayer) {
            // Video-player mode keeps only articleType "2". After each removal i steps back so
            // that the element moved into slot i is checked too. Types 2, 1, 1, 2 become 2, 2.
            for (int i = 0; i < dataLists.size(); i++) {
                if (!"2".equals(((HashMap) dataLists.get(i)).get("articleType"))) {
                    dataLists.remove(i);
                    i--;
                }
            }

        }

        // Every new data set selects index 0, so the first remaining item plays, and the adapter
        // highlight is set to the same index below.
        currentPosition = 0;
        noDataLayout.setVisibility(View.GONE);
        if (dataLists.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.GONE);
            isRefresh = false;
            videoList.clear();
            videoList.addAll(dataLists);
            videoUrl = (String) ((HashMap) dataLists.get(0)).get("videoUrl");
            videoImgUrl = (String) ((HashMap) dataLists.get(0)).get("videoImgUrl");
            videoTitle = (String) ((HashMap) dataLists.get(0)).get("title");
            reloadPlayer(0);

        } else {
            // An empty result shows the no-data views with a fixed message and empties videoList
            // without rebuilding the player.
            noDataLayout.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂时还没有内容");
            Logger.v("========", "dataLists的长度：" + dataLists.size());
            videoList.clear();
            videoList.addAll(dataLists);

        }
        adapter.setSelectedPosition(currentPosition);


        adapter.notifyDataSetChanged();

        // refreshComplete runs on every path that reaches the end, including the empty one, so the
        // pull-to-refresh header always closes.
        if (videoRecyclerView != null) {
            Logger.v("zzz", "key_news_column_update_time_");
            videoRecyclerView.refreshComplete();
        }
    }


    /**
     * Appends a page of items. It returns early if the fragment is detached or has no context, and
     * expects newsItems to be non-null.
     */
    @Override
    public void getNextData(int index, ArrayList newsItems) {

        if (isDetached() || context == null) {
            return;
        }


        if (newsItems.size() > 0) {
            Logger.d(tag, tag + "-getNextData-" + newsItems.size());
            try {
                // Items already in videoList are removed by StringUtils.filterDuplicates using
                // pageNum. A null result becomes an empty list, and any exception is caught so the
                // load-more completion calls below still run.
                ArrayList newsList = StringUtils.filterDuplicates(videoList, newsItems, pageNum);
                if (newsList == null) {
                    newsList = new ArrayList();
                }
                if (isVideoPlayer) {
                    for (int i = 0; i < newsList.size(); i++) {
                        if (!"2".equals(((HashMap) newsList.get(i)).get("articleType"))) {
                            newsList.remove(i);
                            i--;
                        }
                    }

                }
                if (newsList != null && newsList.size() > 0) {
                    videoList.addAll(newsList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //没有更多数据了
            if (0 == videoList.size()) {
                videoRecyclerView.setVisibility(View.GONE);
            }
        }


        if (videoRecyclerView != null) {
            // Load-more is always closed. setNoMore is true exactly when the received page was
            // empty, even if every item in it was then filtered out.
            videoRecyclerView.loadMoreComplete();
        }

        if (videoRecyclerView != null) {

            if (!isDetached() && isAdded() && !isRemoving()) {
                videoRecyclerView.setNoMore(newsItems.size() > 0 ? false : true);
            }
        }
    }


    @Override
    public void emptyData() {

    }

    @Override
    public void showTenantExpireDialog(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(msg);
        }
    }

    @Override
    public void getCurrentColumn(NewColumn newColumn) {
    }

    @Override
    public void setSubColumn(final NewColumn currentColumn, final ArrayList columnList) {

    }

    /**
     * Hides only the spinner and loading layout. The error layout is not shown here.
     */
    @Override
    public void showError(String e) {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);


    }

    /**
     * Returns early if the view binding has not happened yet, since the spinner is then null.
     */
    @Override
    public void hideLoading() {
        if (avloadingprogressbar == null) {
            return;
        }
        this.avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        this.avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloseApp() {
    }

    /**
     * Only in video-player mode: for code 6190 with a numeric message, the parsed value is passed
     * to O0, unless there is no player or playback has completed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEvent(CommonHolder event) {
        if (isVideoPlayer) {
            if (event.code == 6190) {
                if (StringUtils.isNumeric(event.message)) {
                    int goPosition = Integer.parseInt(event.message);
                    if (playerView != null && !isCompleted) {
                        playerView.O0(goPosition);
                    }
                }
            }
        }

    }

    public void onPlayerStopped() {


    }

    /**
     * true tears the player down with z0, view removal and nulling. false resumes it with b when
     * the root tab matches in a home activity, always resumes it in TvCastDetailsActivity, and
     * does nothing in other hosts. With no player and false, the player is rebuilt from the
     * current fields.
     */
    public void updatePlayerState(boolean isNeedDestroy) {

        if (playerView != null) {
            if (isNeedDestroy) {

                playerView.z0();
                player_layout.removeAllViewsInLayout();
                playerView = null;
            } else {
                if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment();
                    } else if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment();
                    }


                    //判断当前坐标是不是在根栏目中
                    int rootIndex = getCurrentTabIndex();
                    if (rootTabIndex == rootIndex) {
                        playerView.b();
                    }
                } else if (activity instanceof TvCastDetailsActivity) {
                    playerView.b();
                }
            }
            // Only the resume path can still hold a player here. If it reports state -1 or 1, it
            // is torn down instead of resumed.
            if (playerView != null) {
                // -1、1：播放器尚未准备完成
                if (playerView.getPlayerState() == -1 || playerView.getPlayerState() == 1) {
                    Logger.i("tvcast", "暂停的时候，正在初始化，只能销毁");
                    playerView.z0();
                    player_layout.removeAllViewsInLayout();
                    playerView = null;

                }
            }

        } else {
            //空时需要重建
            if (!isNeedDestroy) {
                initPlayer();
            }
        }

        // The onPlayerStopped hook, which is empty, runs after every destroy request, even when no
        // player existed.
        if (isNeedDestroy) {
            onPlayerStopped();
        }


    }

    public void onScreenModeChanged() {


    }

    /**
     * The steps run in a fixed order: free the old player, set the activity title for detail
     * hosts, show the cover, build the new player and then its volume monitor. The position
     * argument is not read.
     */
    private void reloadPlayer(int postion) {
        releasePlayer();
        if (activity instanceof TvCastDetailsActivity) {
            ((TvCastDetailsActivity) activity).setColumnTitle(column.getColumnName());

        }
        showTopLayout();
        initPlayer();
        initVolumeListener();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view destroys the player. Coming back rebuilds or resumes it only once a player
        // has been built at least once, so an early hint before initViews leaves the bound views
        // untouched.
        if (!isVisibleToUser) {
            updatePlayerState(true);

        } else {
            if (isPlayerInitialized) {
                updatePlayerState(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Same rule as setUserVisibleHint, driven by hide and show transactions instead of pager
        // visibility.
        if (hidden) {
            updatePlayerState(true);

        } else {
            if (isPlayerInitialized) {
                updatePlayerState(false);
            }
        }

    }


    /**
     * Sets up the screen sizes, the EventBus registration, the colours, the presenter and the
     * grid. The home-scroll top padding and drag listener are added only when the fence setting
     * allows scrolling.
     */
    @Override
    protected void initViews() {

        noDataLayout.setVisibility(View.GONE);


        initScreenSize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoRecyclerView.y(dialogColor, app.isDarkMode);
        roundBackground = DrawableUtils.createRoundDrawable(8, dialogColor, false, 2);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // rootTabIndex is taken once, when the views are built. Later visibility checks compare
        // the host's current tab against this value.
        rootTabIndex = getCurrentTabIndex();
        // columnInfo is derived from column and given to the presenter's view state. The video
        // item listener in initPlayer writes customFlagNotSeekPlayPosition into it.
        columnInfo = ColumnClassifyResponse.columnColumnBean(column);
        ColumnViewState viewState = new ColumnViewState();
        viewState.context = getContext();
        viewState.requestService = this;
        viewState.column = columnInfo;
        presenter = new NewsListPresenter(viewState);
        presenter.onDestroy();
        showTopLayout();
        initRecyclerView();
        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {

                if (toolbar != null && columnIndex == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    // With the toolbar header shown, the top padding is 40 dp plus the toolbar
                    // height plus the status bar height. Otherwise it is 46 dp plus the status bar
                    // height.
                    videoRecyclerView.setPadding(0, DensityUtils.dp2px(context, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float rawY = event.getY();
                            toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:

                                    downY = (int) event.getY();
                                    downX = (int) event.getX();
                                    prevTouchY = downY;
                                    lastY = downY;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    moveY = (int) event.getY();
                                    moveX = (int) event.getX();

                                    new StringBuilder().append(lastY).append("Action_up").append(moveY).append("<==========>").append(moveY - lastY);
                                    // Acts only on a mainly vertical move, with under 20 px
                                    // sideways and over 20 px up or down against the previous
                                    // move. From lastY 500 to moveY 470 the delta is -30, so the
                                    // headers collapse.
                                    if (Math.abs(moveX - lastX) < 20 && Math.abs(moveY - lastY) > 20) {
                                        animateHeaders(0, moveY, lastY);
                                    }


                                    prevTouchY = rawY;
                                    lastY = moveY;
                                    lastX = moveX;

                                    break;
                            }
                            // Returning false lets the RecyclerView still handle the event and
                            // scroll normally.
                            return false;
                        }
                    });


                } else {
                    videoRecyclerView.setPadding(0, DensityUtils.dp2px(context, 46f) + app.staBarHeight, 0, 0);
                }
            }
        }
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
                super.onScrolled(recyclerView, scrollX, scrollY);
                new StringBuilder().append("-------> ???").append(scrollY);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);

                // canScrollVertically(-1) is false only when nothing is above, so isAtTop is true
                // exactly at the top of the list.
                boolean status = recyclerView.canScrollVertically(-1);
                isAtTop = !status;
                new StringBuilder().append("-------> ???").append(status);

            }
        });
    }


    /**
     * Returns 0 for any host other than HomeActivity or HomeActivityNew. Both sides of a tab
     * comparison are then 0, so such checks always match.
     */
    public int getCurrentTabIndex() {
        int currentIndex = 0;
        if (activity instanceof HomeActivity) {
            currentIndex = ((HomeActivity) activity).currentIndex;
        } else if (activity instanceof HomeActivityNew) {
            currentIndex = ((HomeActivityNew) activity).currentIndex;
        }
        return currentIndex;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape counts as full screen. Portrait or an undefined orientation returns the
        // player to small mode.
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setFullScreen(isFullScreen);
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag first stops the visibility callbacks from rebuilding a player into a
        // view hierarchy that is going away.
        isPlayerInitialized = false;
        if (playerView != null) {
            playerView.z0();
            playerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The picture-in-picture state is copied to the shared application flag. The receiver is
        // registered on entry and removed through exitPip on exit.
        app.isInPictureInPictureMode = isInPictureInPictureMode;
        hidePipHint();
        if (isInPictureInPictureMode) {
            registerMediaReceiver();
        } else {
            exitPip();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // An existing player is resumed or given a with the same tab and page tests as onPrepared,
        // depending on how the fragment is nested. TvCastDetailsActivity always calls b.
        if (playerView != null) {
            if (activity instanceof HomeActivity || activity instanceof HomeActivityNew) {
                if (getParentFragment() instanceof TvCastParentFragment) {
                    /**
                     * 当前电台在多层中，需要从底向上判断是否都可见
                     * 1.从父fragment往上走，判断父的父是否为newsviewpagerFragment，yes:判断；no:判断当前根的位置
                     * 2.根的位置和当前根一致，则继续判断，否则不可见
                     * 3.父的postion和当前postion一致可见，否则不可见
                     */
                    if (null != getParentFragment().getParentFragment() && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        if (rootTabIndex == getCurrentTabIndex()) {
                            if (((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition() == viewPagerIndex) {
                                playerView.b();
                            } else {
                                playerView.a();
                            }

                        }
                    } else {
                        // With no pager above TvCastParentFragment, b is called only when the root
                        // tab matches and the inner player view is not already visible.
                        if (rootTabIndex == getCurrentTabIndex() && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                            playerView.b();
                        }
                    }
                } else if (getParentFragment() instanceof NewsViewPagerFragment) {
                    if (rootTabIndex == getCurrentTabIndex()) {
                        if (((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() == viewPagerIndex) {
                            playerView.b();
                        } else {
                            playerView.a();
                        }

                    }
                } else {

                    int rootIndex = getCurrentTabIndex();
                    if (rootTabIndex == rootIndex) {
                        playerView.b();
                    }
                }
            } else if (activity instanceof TvCastDetailsActivity) {
                playerView.b();
            }

        } else {
            // With no player, HomeActivityNew calls resumePlayer, while every other host builds a
            // new player.
            if (activity instanceof HomeActivityNew) {
                resumePlayer();
            } else {
                initPlayer();

            }
        }

    }


    /**
     * Display.getSize returns the app area without the navigation bar, so its height is added. For
     * example, 1080 by 2220 with a 120 px bar gives a screenHeight of 2340.
     */
    private void initScreenSize() {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point pointSize = new Point();
        defaultDisplay.getSize(pointSize);
        screenWidth = pointSize.x;
        screenHeight = pointSize.y;
        screenHeight += ScreenUtils.getNavigationBarHeight(context);//加下导航栏高度

    }


    /**
     * Hides the hint 200 ms later, and only if it is visible now. The delayed task checks that the
     * activity is neither destroyed nor finishing before touching the view.
     */
    private void hidePipHint() {
        if (pip_hint != null) {
            if (pip_hint.getVisibility() == View.VISIBLE) {
                activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            if (pip_hint != null)
                                pip_hint.setVisibility(View.GONE);
                        }

                    }
                }, 200);

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The receiver is removed on every stop. If the activity is still in picture-in-picture
        // mode at that point, it is finished.
        unregisterMediaReceiver();

        if (((BaseActivity) activity).isPIP()) {
            activity.finish();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Only HomeActivityNew pauses here. Other hosts keep playing through onPause, which the
        // platform also calls when an activity enters picture-in-picture mode.
        if (activity instanceof HomeActivityNew) {
            pausePlayer();
        }
    }

    @Override
    public void initTvcastListData(List timeIwatches, int tvChannelID) {
    }

    /**
     * 设置播放源
     */
    public void setVideoSource(String videoUrl, String coverIds, String CoverUrl, String title, boolean isNetUrl) {
        // 修改控制条的不同状态
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            // When a player with its view and controls exists, the video surface is hidden and the
            // controls are reset until the new source renders. Q receives the title and true for
            // grid mode or false for video-player mode.
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction.HideType.Normal);
            playerView.getmControlView().Q(title + "", !isVideoPlayer);
        }


        this.videoUrl = videoUrl;//视频播放地址
        // The cover layout is shown with a placeholder. The first-frame listener hides it again,
        // and so does the error listener for network sources.
        tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
        tv_top_layout.setVisibility(View.VISIBLE);

        if (!themeData.isWiFi) {

            tv_top_bg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));



        } else {

            // Without Wi-Fi only the placeholder is shown. On Wi-Fi the cover is loaded with
            // Glide, picking the url when isNetUrl is true and the id string otherwise.
            coverUrl = isNetUrl ? CoverUrl : coverIds;


            Glide.with(context).load(coverUrl).priority(Priority.IMMEDIATE).placeholder(R.drawable.holder_big_169).dontAnimate().into(new SimpleTarget() {

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    tv_top_bg.setImageDrawable((Drawable) resource);
                }
            });
            // The grey theme is applied to the image view right after the load starts.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.grayImageView(tv_top_bg);
            }
        }


        //设置播放源
        UrlSource urlSource = new UrlSource();


        urlSource.setUri(this.videoUrl);
        // keepTopLayoutOnError follows isNetUrl. The source is handed to the player only when one
        // exists, with a 30 second network timeout, five retries and the app's user agent.
        keepTopLayoutOnError = isNetUrl;
        if (playerView != null) {
            PlayerConfig config = playerView.getPlayerConfig();
            config.mNetworkTimeout = 30 * 1000;
            config.mNetworkRetryCount = 5;
            config.mUserAgent = CommonParams.getUserAgent();
            playerView.setPlayerConfig(config);
            urlSource.setTitle(title);
            playerView.P0(urlSource, isNetUrl);


        }

    }


    private void showTopLayout() {
        tv_top_layout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder holder) {

        // The local columnIndex and fragmentIndex come from the event's width and height and hide
        // the fields of the same names. this.fragmentIndex is therefore the field. Nothing happens
        // when the two event values are equal.
        int columnIndex = holder.width;//当前选择的栏目
        int fragmentIndex = holder.height;//当前fragment的
        if (columnIndex != fragmentIndex) {
            // When this fragment's currentIndex matches the event's fragment index and the parent
            // is a NewsViewPagerFragment, playback resumes only if the pager shows this fragment's
            // own index. For example, with event height 1, currentIndex 1 and pager position 2, it
            // resumes only when this.fragmentIndex is 2. Every other case pauses.
            if (currentIndex == fragmentIndex) {

                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    int viewpagerPostion = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (this.fragmentIndex == viewpagerPostion) {
                        //同一位置显示
                        resumePlayer();

                    } else {
                        pausePlayer();
                    }
                }


            } else {
                pausePlayer();
            }
        }


    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, stops the volume monitor and cancels requestTask if one was
        // set. The player itself is dealt with earlier, in onDestroyView.
        super.onDestroy();
        onPlayerStopped();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
        if (null != requestTask) {
            requestTask.cancelRequests();
        }


    }
}
