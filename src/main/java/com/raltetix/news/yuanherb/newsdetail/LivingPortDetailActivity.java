/*
 * Shows a portrait live-broadcast detail screen: a video player on top, a floating overlay with
 * title, status and times, and bottom tabs that switch between an introduction, the live report
 * list and a chat room. handleBundle must run before initView and initData, because initPresenters
 * and initData read seeLiving. initPresenters starts a LivingPresenter for stream parameters and a
 * LivePoller for the report list, and both answer through the LivingView callbacks.
 * getReportListData and getLiveExtParamsData update liveStream and call refreshLiveStatus, which
 * picks a URL and rebuilds the player through initBraviZo only when that URL changes. When the
 * device is not on Wi-Fi, a refresh overlay blocks playback until the user taps btn_refresh_start,
 * and onDestroy reports viewing time and releases the player and the poller.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.adapter.LivePortListRecyclerAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.ViewAnimator;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import click.ClickUtils;
import app.comment.presenter.CommentActionPresenter;
import app.livedata.LivePoller;
import app.livedata.LivingPresenter;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import share.ServerConfig;
import share.ShareCallback;
import app.views.news.AudioArticleView;
import app.views.news.LivingView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 直播(竖屏)
 */
public class LivingPortDetailActivity extends CommentBaseActivity implements AudioArticleView, LivingView {
    /**
     * The fields bound by ButterKnife below are only usable after binding, so nothing in
     * handleBundle may touch them.
     */
    @BindView(R.id.see_list_item_detail_comment)
    TextView see_list_item_detail_comment;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.floating_hide_show)
    ImageView floating_hide_show;
    @BindView(R.id.floating_layout)
    RelativeLayout floating_layout;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_live_status) //直播状态
            TextView top_live_status;
    @BindView(R.id.top_live_join)
    TextView top_live_join;
    @BindView(R.id.start_time_tv)
    TextView start_time_tv;//直播开始时间
    @BindView(R.id.left_red)
    TextView left_red;
    @BindView(R.id.des_tv)
    TextView des_tv;

    @BindView(R.id.des_scrollview)
    ScrollView des_scrollview;

    @BindView(R.id.living_recyclerview)
    RecyclerView living_recyclerview;
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.bottom_type_btn_layout)
    RadioGroup bottom_type_btn_layout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;//点击刷新
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.player_bg_img)
    ImageView player_bg_img;
    @BindView(R.id.normal_bg_img)
    ImageView normal_bg_img;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.bottom_parent_layout)
    LinearLayout bottom_parent_layout;
    @BindView(R.id.page_layout)
    RelativeLayout page_layout;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    /**
     * Polls the report list for the current live; rebuilt on every initPresenters call and
     * released and nulled in onDestroy.
     */
    private LivePoller livePresenter; //直播列表
    /**
     * Fetches the live stream parameters; requestLiveExtParams is called again after a null report
     * response and after an I/O playback error.
     */
    private LivingPresenter livePlayPresenter;  //直播点赞等数据
    /**
     * Created lazily in onDestroy, only when the force-statistics switch is on.
     */
    private ClientInfoUploader forcePresenter;
    private String columnFullName; //栏目全称
    private int columnId;
    private AnalyticsTracker analyticsAgent;
    private String coverUrl;   //直播页图片
    private Bundle bundle;
    /**
     * Passed as the page argument to startPolling; nothing in this class changes it, so polling
     * always starts with 0.
     */
    private int pageSize = 0; //列表刷新页码
    /**
     * Copied into the comment bundle under "realTimeRefresh"; this class never changes it from
     * true.
     */
    private boolean realTimeRefresh = true; //实时刷新开关

    /**
     * Last display order applied to the tab bar; getArticleData rebuilds the buttons only when a
     * new non-empty order differs from this value.
     */
    private String displayOrder;
    /**
     * When 1, the chat-room tab is not added and the comment entry stays hidden and inert.
     */
    private int discussClosed;

    private LivingResponse livingResponse;
    /**
     * Raw list shared by reference with livingAdapter; rows are only appended, and the scroll
     * target is its last index.
     */
    private ArrayList livingList = new ArrayList();
    private LivePortListRecyclerAdapter livingAdapter;
    /**
     * Second adapter instance of the same class, bound to commentList for the chat-room tab.
     */
    private LivePortListRecyclerAdapter commentAdapter;
    private boolean isFromGeTui;
    //是否从个人页过来
    private boolean isMyComment;
    private boolean pendingLoad = false;
    /**
     * URL currently handed to the player; "" means no stream. refreshLiveStatus compares its
     * chosen URL against this to decide whether to rebuild the player.
     */
    private String playUrl = "";
    private boolean loadingFlag = false;
    private boolean firstFrameRendered = false;
    private SeeLiving seeLiving;
    /**
     * Current stream state, taken either from the report list's main entry or converted from
     * liveStreamBean.
     */
    LivingResponse.MainEntity.LiveStream liveStream; //流
    /**
     * Set when onStop or the comment flow calls E0 on a player whose u0() was true, so that
     * onResume calls f1 once, and only on Wi-Fi.
     */
    private boolean resumeOnResume;
    public boolean mControlBarCanShow = false; //视图能否显示及隐藏
    boolean playerError = false; //播放器是否出错
    /**
     * Filled from the media info when the first frame renders.
     */
    private int videoDuration; //播放时长
    private boolean playCompleted = false; //播放完成
    /**
     * Only the first non-empty batch of reports is reversed; later batches are appended in the
     * order they arrive.
     */
    private boolean firstLoad = true; //第一次列表加载
    private String liveStartTime; //开始时间
    private String liveEndTime; //结束时间
    public boolean isPlayBack; //当前是否回播
    /**
     * Copied from the report's main entry; 1 switches updateTimeDisplay to the long date pattern.
     */
    private int liveDateStyle = 0; //时间样式，0默认，1整体替换时间格式

    /**
     * Once true, a status-3 stream no longer reuses playUrl and takes the playback branch in
     * refreshLiveStatus.
     */
    private boolean hasIoError; //是否出现过I/O错误
    ArrayList commentList = new ArrayList();
    private boolean desBgSet = false;
    private boolean commentBgSet = false;
    private boolean shareBgSet = false;
    /**
     * Holds the id of the last tapped tab button, which is its position in the display order and
     * not the showTab number; it is reset to -1 on every rebuild so the next tap always applies.
     */
    private int currentTab;
    private boolean firstArticleLoad = true;
    /**
     * Lets the very first status check on mobile data return early even when agree4GPlay is
     * already true; every later check clears it.
     */
    private boolean firstPlayCheck = true;
    /**
     * With status 3 and no I/O error, true reuses the current playUrl and false takes the playback
     * branch.
     */
    public boolean firstIsLivingLine = false;
    /**
     * Set by tapping btn_refresh_start; while true, later network changes no longer bring back the
     * mobile-data overlay.
     */
    public boolean agree4GPlay = false;
    /**
     * Raw stream parameters; its isPlayBack value decides whether status 3 may play playbackUrl
     * and whether the status reads as replay.
     */
    LiveExtParamsBean.LiveStreamBean liveStreamBean; //从接口取的流对象
    /**
     * Tracks the overlay state the next floating_hide_show click acts on: true makes that click
     * slide the overlay out.
     */
    private boolean floatingShown = true;
    private AliyunVodPlayerView aliyunPlayerView;
    /**
     * Becomes false the first time the live tab is tapped; until then live-list scrolls are posted
     * 500 ms later instead of running at once.
     */
    private boolean livingScrollDelayed = true;
    private boolean commentScrollDelayed = true;
    private String shareTitle;
    private String shareDesc;

    @Override
    protected void handleBundle(Bundle savedInstanceState) {
        // Kept so the comment button can later add its keys to this same Bundle.
        bundle = savedInstanceState;
        parentColumn = (Column) savedInstanceState.getSerializable("Column");
        seeLiving = (SeeLiving) savedInstanceState.getSerializable("seeLiving");
        // Guarantees seeLiving is non-null for every later read of linkID and fileId.
        if (this.seeLiving == null) {
            this.seeLiving = new SeeLiving();
        }
        Intent intent = getIntent();
        // A failure here is only printed; the remaining bundle keys below are still read.
        try {
            // column_id is optional; without it columnId stays 0.
            if (savedInstanceState.containsKey("column_id")) {
                columnId = savedInstanceState.getInt("column_id");
            }
            String liveFlag = intent.getStringExtra("magic_window_id");
            // The intent extra overrides both linkID and fileId, but only when it is non-null,
            // non-empty and not the literal text "null" in any case.
            if (liveFlag != null && !liveFlag.equalsIgnoreCase("null") && liveFlag.length() > 0) {
                seeLiving.linkID = liveFlag;
                seeLiving.fileId = liveFlag;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isMyComment = savedInstanceState.getBoolean("isMyComment");
        isFromGeTui = savedInstanceState.getBoolean("isFromGeTui");
        columnFullName = savedInstanceState.getString("columnFullName");
        // The default "" keeps playUrl non-null for the equals comparison in refreshLiveStatus.
        playUrl = savedInstanceState.getString("liveVidoUrl", "");
        discussClosed = savedInstanceState.getInt("discussClosed", 0);
        sharePic = savedInstanceState.getString("share_pic", "");
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * Registers for events, lays the overlay out under a translucent status bar, stops any audio
     * playback and starts the presenters.
     */
    @Override
    protected void initView() {
        // The guard avoids registering twice if the view is initialised again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupNavigationBarBehavior(findViewById(R.id.parent_layout));


        ScreenUtils.setTranslucentStatusBar(this);

        // Audio playback is stopped so it does not play over the live video.
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        AudioPlayerManager.stopPlayback();
        // Because the status bar is translucent, the overlay, the hide button and the back button
        // are pushed down by its height so they are not drawn under it.
        int statusHeight = ScreenUtils.getStatusBarHeight(mContext);
        floating_layout.setPadding(0, statusHeight, 0, 0);
        ((ViewGroup.MarginLayoutParams) floating_hide_show.getLayoutParams()).topMargin = statusHeight;
        left_back.setPadding(DensityUtils.dip2px(mContext, 12), statusHeight + DensityUtils.dip2px(mContext, 10), 0, 0);

        ViewGroup.LayoutParams pageParams = page_layout.getLayoutParams();
        // The page area gets a quarter of the screen height; for example 2400 px gives 600 px.
        pageParams.height = readApp.screenHeight / 4;
        page_layout.setLayoutParams(pageParams);

        commitCommentPresenterIml = new CommentActionPresenter(this, this);

        initPresenters();
    }

    /**
     * Requests the stream parameters and starts polling the report list, both keyed by
     * seeLiving.linkID and fileId.
     */
    private void initPresenters() {
        //直播点赞等数据
        if (livePlayPresenter == null) {
            livePlayPresenter = new LivingPresenter(this);
            livePlayPresenter.onDestroy();
            // The presenter receives the full display size in pixels from the default display.
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            livePlayPresenter.setScreenSize(size);
        }
        // The retry counter is reset so each call starts a fresh request.
        livePlayPresenter.retryCount = 0;
        // The response arrives through getLiveExtParamsData, which converts the stream object and
        // refreshes the player.
        livePlayPresenter.requestLiveExtParams(true, seeLiving.linkID, seeLiving.fileId, null);
        //直播列表
        livePresenter = new LivePoller(this);
        livePresenter.context = mContext;
        livePresenter.columnId = columnId;
        livePresenter.startPolling(seeLiving.linkID, seeLiving.fileId, pageSize);

        if (livePlayPresenter == null) {
            livePlayPresenter = new LivingPresenter(this);
            livePlayPresenter.onDestroy();
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            livePlayPresenter.setScreenSize(size);
            livePresenter.living = seeLiving;
            livePresenter.listener = livePlayPresenter;
        }
    }

    /**
     * Records reading statistics for the live, builds the share link and starts page analytics
     * when enabled.
     */
    @Override
    protected void initData() {

        // Integer.valueOf needs fileId to be a numeric string; any other value throws
        // NumberFormatException here.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));

        markReadStatus(Integer.valueOf(seeLiving.fileId));

        //分享链接
        shareUrl = ServerConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_hyrb";
        //后台点击统计
        EventReporter.getInstance().reportEvent("" + seeLiving.fileId, "0", "0", "0", null);
        //深度阅读数据统计（进入直播）
        commitDataShowAnalysis(columnFullName, "", "" + columnId, seeLiving.fileId, false, newsTitle, 2);
        //是否使用埋点统计
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            // openId stays "" for logged-out users and when no account is returned.
            Account account=null;
            String openId = "";
            if (UserAccountManager.loggedIn) {
                account = getAccountInfo();
                if (account != null) {
                    openId = String.valueOf(account.getUid());
                }
            }
            analyticsAgent = AnalyticsTracker.getInstance(mContext);
            analyticsAgent.initNewsInfo(openId,
                    "",
                    "",
                    "",
                    String.valueOf(seeLiving.fileId),
                    StringUtils.isEmpty(shareUrl) ? "" : shareUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            // onPageStart here pairs with onPageEnd in onDestroy, which runs under the same
            // configuration switch.
            analyticsAgent.onPageStart();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.living_port_detail_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * The loading and error callbacks are empty, so presenter errors leave the screen unchanged.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String error) {

    }

    /**
     * Applies one poll result: header visibility and date style from the main entry, the cover
     * image, the stream state, and new report rows for the live list.
     */
    @Override
    public void getReportListData(LivingResponse livingResponse) {
        if (livingResponse != null) {
            this.livingResponse = livingResponse;
            LivingResponse.MainEntity mainEntity = livingResponse.getMain();
            if (mainEntity != null) {
                // A main entry with fileID 0 leaves the join-count views and the date style
                // unchanged.
                if (mainEntity.getFileID() != 0) {
                    if (1 == mainEntity.liveJoinCountShow) {
                        top_live_join.setVisibility(View.VISIBLE);
                        left_red.setVisibility(View.VISIBLE);
                    } else {
                        top_live_join.setVisibility(View.GONE);
                        left_red.setVisibility(View.GONE);
                    }
                    liveDateStyle = mainEntity.liveDateStyle;
                    // 更新时间样式
                    updateTimeDisplay();
                }
                //上面背景图
                if (mainEntity.topImg169 != null) {
                    coverUrl = mainEntity.topImg916;
                    if (StringUtils.isBlank(coverUrl)) {
                        coverUrl = mainEntity.topImg169;
                    }
                }
                // The cover sits behind the player only while no stream URL is loaded.
                if (StringUtils.isBlank(playUrl)) {
                    Glide.with(mContext).load(coverUrl).into(player_bg_img);
                    player_bg_img.setVisibility(View.VISIBLE);
                }
                // Each poll that carries a stream re-runs the player decision, so status changes
                // reach the player without any user action.
                if (mainEntity.liveStream != null) {
                    liveStream = mainEntity.liveStream;
                    refreshLiveStatus();
                }
            }
            List<LivingResponse.MainEntity> mainEntities = livingResponse.getList();
            if (mainEntities != null && mainEntities.size() > 0) {
                if (firstLoad) {
                    // The first batch is reversed in place before it is appended, so its rows
                    // appear in the opposite order to the server's.
                    Collections.reverse(mainEntities); //第一次加载的反转
                    firstLoad = false;
                }
                livingList.addAll(mainEntities);
                // The adapter and layout manager are created on the first non-empty batch; later
                // batches only notify it.
                if (livingAdapter == null) {
                    livingAdapter = new LivePortListRecyclerAdapter(mContext, livingList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    living_recyclerview.setLayoutManager(linearLayoutManager);
                    living_recyclerview.setAdapter(livingAdapter);
                } else {
                    livingAdapter.notifyDataSetChanged();
                }
                scrollLivingToBottom();
            }
        } else {
            // A null poll result triggers another stream-parameter request instead of touching the
            // list.
            livePlayPresenter.requestLiveExtParams(true, seeLiving.linkID, seeLiving.fileId, null);
        }
    }

    /**
     * Appends each comment as a list row; an empty or null list changes nothing.
     */
    @Override
    public void getCommentListData(List<NewsComment.ListEntity> commentListEntities) {
        if (commentListEntities != null && commentListEntities.size() > 0) {

            for (int i = 0; i < commentListEntities.size(); i++) {
                // Only content and user name are copied, and every row gets userType -2; a
                // repeated call appends the same comments again.
                LivingResponse.MainEntity mainEntity = new LivingResponse.MainEntity();
                mainEntity.setContent(commentListEntities.get(i).getContent());
                mainEntity.setUserName(commentListEntities.get(i).getUserName());
                mainEntity.setUserType(-2);
                commentList.add(mainEntity);
            }

            if (commentAdapter == null) {
                commentAdapter = new LivePortListRecyclerAdapter(mContext, commentList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                comment_recyclerview.setLayoutManager(linearLayoutManager);
                comment_recyclerview.setAdapter(commentAdapter);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
            scrollCommentToBottom();
        }
    }

    //滚动聊天室到当前消息
    private void scrollCommentToBottom() {
        //滚动聊天室到底部
        if (commentScrollDelayed) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    comment_recyclerview.smoothScrollToPosition(commentList.size() - 1);
                }
            }, 500);
        } else {
            comment_recyclerview.smoothScrollToPosition(commentList.size() - 1);
        }
    }

    //滚动直播列表到末尾
    private void scrollLivingToBottom() {
        if (livingScrollDelayed) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    living_recyclerview.smoothScrollToPosition(livingList.size() - 1);
                }
            }, 500);
        } else {
            living_recyclerview.smoothScrollToPosition(livingList.size() - 1);
        }
    }

    /**
     * Decides what the player area shows. Off Wi-Fi without agreement, checkWifi shows the overlay
     * and the method stops. A disabled stream shows the pause overlay without a refresh button.
     * Otherwise status 2 plays rtmpUrl live, status 3 plays playbackUrl or keeps playUrl, status 4
     * and any other status yield "". For example, status 2 with rtmpUrl "A" and playUrl ""
     * rebuilds the player with "A"; the next poll with the same "A" only calls f1.
     */
    private void refreshLiveStatus() {
        // 判断网络是否为wifi，如果不是弹出提示
        if (!checkWifi()) {
            if (agree4GPlay) {
                // On mobile data with agreement, only the first check returns early; later checks
                // go on to the stream logic.
                if (firstPlayCheck) {
                    firstPlayCheck = false;
                    return;
                }
            } else {
                firstPlayCheck = false;
                return;
            }
        }
        firstPlayCheck = false;
        if (liveStream != null) {
            if (liveStream.disabled) {
                if (aliyunPlayerView != null) {
                    aliyunPlayerView.E0();
                }
                btnRefreshStart.setVisibility(View.GONE);
                tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
                layoutLiveRefresh.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the player's space in the layout while the overlay sits on top.
                if (player_layout.getVisibility() != View.INVISIBLE) {
                    player_layout.setVisibility(View.INVISIBLE);
                }

            } else {
                layoutLiveRefresh.setVisibility(View.GONE);
                if (player_layout.getVisibility() != View.VISIBLE) {
                    player_layout.setVisibility(View.VISIBLE);
                }
                String url = "";
                if (liveStream.liveLineStatus == 2) {
                    url = liveStream.rtmpUrl;
                    isPlayBack = false;
                } else if (liveStream.liveLineStatus == 3 && liveStreamBean != null) {
                    if (hasIoError || !firstIsLivingLine) {
                        // isPlayBack 1 allows the replay; if playbackUrl is blank, url stays ""
                        // and the cover is shown instead.
                        if (liveStreamBean.isPlayBack == 1) {
                            if (StringUtils.isBlank(liveStream.playbackUrl)) {
                                isPlayBack = true;
                                if (StringUtils.isBlank(playUrl)) {
                                    Glide.with(mContext).load(coverUrl).into(player_bg_img);
                                    player_bg_img.setVisibility(View.VISIBLE);
                                }
                            } else {
                                url = liveStream.playbackUrl;
                                isPlayBack = true;
                            }
                        } else {
                            // Replay not allowed: playUrl is cleared so that "" matches url below
                            // and no player is built.
                            playUrl = "";
                            Glide.with(mContext).load(coverUrl).into(player_bg_img);
                            player_bg_img.setVisibility(View.VISIBLE);
                            isPlayBack = true;
                        }
                    } else {
                        url = playUrl;
                    }
                } else if (liveStream.liveLineStatus == 4) {
                    isPlayBack = false;
                }
                // The player is rebuilt only when the chosen URL differs, so repeated polls with
                // the same stream do not restart playback.
                if (!playUrl.equals(url)) {
                    playUrl = url;
                    initBraviZo();
                } else {
                    if (aliyunPlayerView != null) {
                        if (!isPlayBack) {
                            if (liveStream.liveLineStatus == 2) {
                                aliyunPlayerView.f1();
                            }
                        }
                    }
                }
                // A blank URL hides the player area completely rather than leaving it empty.
                if (StringUtils.isBlank(playUrl)) {
                    player_layout.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    //新建直播播放器
    private void initBraviZo() {
        Logger.debug("living", "===initAliPlayer==start");
        // Releasing first ensures only one player view lives in player_layout.
        releasePlayer();
        Logger.debug("living", "===initAliPlayer==end");
        // The spinner is tinted with dialogColor and stays visible until the first frame renders
        // or an error arrives.
        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        normal_bg_img.setVisibility(View.GONE);
        player_bg_img.setVisibility(View.GONE);
        if (loading_bar.getVisibility() != View.VISIBLE) {
            loading_bar.setVisibility(View.VISIBLE);
        }
        aliyunPlayerView = new AliyunVodPlayerView(mContext,this, dialogColor, themeData.themeGray == 1, "", null, 0, true);
        player_layout.removeAllViews();
        player_layout.addView(aliyunPlayerView);
        if (player_layout.getVisibility() != View.VISIBLE) {
            player_layout.setVisibility(View.VISIBLE);
        }

        // The two flags are opposites: live streams get setAdvPlayer(true), and replays get only
        // the centre play icon.
        aliyunPlayerView.setAdvPlayer(!isPlayBack);
        aliyunPlayerView.setOnlyShowCenterPlayIcon(isPlayBack); //非直播时，仅展示中间播放按钮

        if (isPlayBack) {
            //非直播，屏蔽底部菜单
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom_parent_layout.getLayoutParams();
            params.topMargin = DensityUtils.dip2px(mContext, 44);
            bottom_parent_layout.setLayoutParams(params);
            if (aliyunPlayerView != null) {
                if (aliyunPlayerView.getmControlView() != null) {
                    aliyunPlayerView.getmControlView().setBottomLayoutMargin(DensityUtils.dip2px(mContext, 44 + 11));
                }
            }
        }

        // The control bar stays hidden until the first frame, when it is enabled.
        aliyunPlayerView.setControlBarCanShow(false);

        aliyunPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.debug("living", "===onRenderingStart==");
                // Rendering can start after the activity has begun finishing, so the callback
                // stops before touching any views.
                if (isDestroyed()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                if (mContext == null) {
                    return;
                }

                if (isPlayBack) {
                    if (aliyunPlayerView != null) {
                        if (aliyunPlayerView.f != null) {
                            aliyunPlayerView.f.S();
                        }
                    }
                }
                // 首帧显示
                firstFrameRendered = true;
                mControlBarCanShow = true;
                loading_bar.setVisibility(View.GONE);
                // 视频已经开始播放
                aliyunPlayerView.setControlBarCanShow(true);
                playerError = false;
                if (!agree4GPlay) {
                    if (checkWifi()) {
                        agree4GPlay = false;
                    } else {
                        agree4GPlay = false;
                    }
                }
                // The duration is read only when media info exists; otherwise the previous value
                // remains.
                if (aliyunPlayerView.getCurrentMediaInfo() != null) {
                    videoDuration = aliyunPlayerView.getCurrentMediaInfo().getDuration();
                }
                resumeTimer(false);
            }
        });

        aliyunPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playCompleted = true;
                aliyunPlayerView.k1();
            }
        });

        aliyunPlayerView.setOnPlayerInfoListener( new AliyunVodPlayerView.x_2() {
            @Override
            public void a(long currPos) {
                Logger.debug("test55", "mOutPlayerInfoListener currPos:" + currPos);
            }
        });

        aliyunPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                InfoCode infoCode = infoBean.getCode();
                Logger.debug("test55 ","onInfo name :"+infoCode.name()+"   getValue : "+infoCode.getValue()+"  "+infoBean.toString());
            }
        });


        // Any error hides the spinner and re-enables the control bar. An I/O error, recognised by
        // ERROR_GENERAL_EIO or by a message containing "I/O error", sets hasIoError and requests
        // fresh stream parameters, so the next refreshLiveStatus takes the status-3 playback
        // branch.
        aliyunPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // 设置控制栏可以显示或者隐藏
                aliyunPlayerView.setControlBarCanShow(true);
                playerError = true;
                loading_bar.setVisibility(View.GONE);
                if (null != errorInfo) {
                    Logger.debug("test55", "error:" + errorInfo.getCode() + "; msg :"+errorInfo.getMsg());
                    ErrorCode errorCode = errorInfo.getCode();
                    String errorMsg = errorInfo.getMsg();
                    if (errorCode == ErrorCode.ERROR_GENERAL_EIO || (!StringUtils.isBlank(errorMsg) && errorMsg.contains("I/O error"))) {
                        //标记出现过I/O错误
                        hasIoError = true;
                        //请求 直播流 liveStreamBean
                        livePlayPresenter.requestLiveExtParams(true, seeLiving.linkID, seeLiving.fileId, null);
                    }
                }
            }
        });

        // 流量等提醒显示切换回调
        aliyunPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
            }
        });

        // Above API 25 (N_MR1), setPlaySource also sets a maximum delay and hides the inner player
        // view; older versions use setPlaySources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            setPlaySource(playUrl, seeLiving.title);
        } else {
            setPlaySources(playUrl, seeLiving.title);
        }

        // A blank URL leaves only the cover image visible.
        if (StringUtils.isBlank(playUrl)) {
            Glide.with(mContext).load(coverUrl).into(player_bg_img);
            player_bg_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls z0, detaches the view without a layout pass and nulls the field, so every later null
     * check skips the old player.
     */
    private void releasePlayer() {
        if (aliyunPlayerView != null) {
            aliyunPlayerView.z0();
            player_layout.removeAllViewsInLayout();
            aliyunPlayerView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The flag is cleared even when not on Wi-Fi, so the player is only resumed on the first
     * resume after it was stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeOnResume && aliyunPlayerView != null) {
            if (isWifi()) {
                aliyunPlayerView.f1();
            }
        }
        resumeOnResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls E0 only when u0() is true, and records that for onResume.
        if (aliyunPlayerView != null && aliyunPlayerView.u0()) {
            aliyunPlayerView.E0();
            resumeOnResume = true;
        }
    }

    /**
     * Besides reporting the network type, this has side effects when not on Wi-Fi: it calls E0 on
     * the player, shows the overlay with its refresh button and makes the player area invisible.
     */
    private boolean checkWifi() {
        boolean isWifi = (isWifi() ? true : false);
        if (!isWifi) {
            if (aliyunPlayerView != null) {
                aliyunPlayerView.E0();
            }
            btnRefreshStart.setVisibility(View.VISIBLE);
            tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
            layoutLiveRefresh.setVisibility(View.VISIBLE);
            if (player_layout.getVisibility() != View.INVISIBLE) {
                player_layout.setVisibility(View.INVISIBLE);
            }
        }
        return isWifi;
    }

    public boolean isWifi() {
        return NetworkUtils.isWifiConnected(mContext);
    }

    /**
     * Any non-Wi-Fi connection shows the overlay again unless the user has agreed; a Wi-Fi
     * connection does nothing, so it does not resume playback.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
        if (type != NetworkUtils.NetType.WIFI) {
            if(agree4GPlay){
                return;
            }
            checkWifi();
        }
    }

    @Override
    public void onNetDisConnect() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder event) {

    }

    @Override
    public void getLivingData(LivingResponse livingResponse, int model) {

    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse livingResponse) {

    }

    @Override
    public void getLivingDataFromRealTime(LivingResponse livingResponse) {

    }

    /**
     * Stores the raw stream object, converts it to the list's stream type and re-runs the player
     * decision; a null response is ignored.
     */
    @Override
    public void getLiveExtParamsData(LiveExtParamsBean liveExtParamsBean) {
        //播放行更新
        if (liveExtParamsBean != null) {
            LiveExtParamsBean.LiveStreamBean streamBean = liveExtParamsBean.liveStream;
            this.liveStreamBean = streamBean;
            liveStream = LivingResponse.LiveStreamBean2LiveStream(streamBean);
            refreshLiveStatus();
        }
    }

    /**
     * Closes analytics, reports the view time and releases the player and the poller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //是否使用埋点统计
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            // analyticsAgent exists here only because initData created it under the same
            // configuration switch.
            analyticsAgent.onPageEnd();
        }
        //深度阅读时长统计
        commitDataShowAnalysis(columnFullName, "", "" + columnId, seeLiving.fileId, true, newsTitle, 2);
        //强力统计
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (forcePresenter == null) {
                forcePresenter = new ClientInfoUploader();
            }
            // liveId falls back to "0" when there is no live object.
            String liveId = "0";
            if (seeLiving != null) {
                liveId = seeLiving.fileId;
            }
            // The end time is in seconds; for example, a start of 1000 and an end of 1060 give a
            // duration of "60" in the JSON text built below.
            long endTime = System.currentTimeMillis() / 1000;
            forcePresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + liveId + "\",\"news_view_start\":"
                    + "\"" + startTime + "\","
                    + "\"news_view_duration_end\":" + "\"" + endTime + "\","
                    + "\"news_view_duration\":" + "\"" + (endTime - startTime) + "\"}");
        }
        resetTimer();
        resumeTimer(true);
        EventBus.getDefault().unregister(this);
        releasePlayer();
        // The poller is released and nulled so no poll result reaches this destroyed screen.
        if (livePresenter != null) {
            livePresenter.release();
            livePresenter = null;
        }
    }

    /**
     * Builds a URL source with the title and passes it to P0, after setting a 30 s network
     * timeout, a maximum delay of 1000, 5 network retries and the web view's user agent.
     * Afterwards it sets the inner player view to GONE and calls B with HideType.Normal on the
     * control view.
     */
    public void setPlaySource(String videoUrl, String title) { //阿里云
        UrlSource source = new UrlSource();
        // playUrl is overwritten here too, so it always matches the source given to the player.
        playUrl = videoUrl;
        source.setUri(videoUrl);
        if (aliyunPlayerView != null) {
            PlayerConfig playerConfig = aliyunPlayerView.getPlayerConfig();
            playerConfig.mNetworkTimeout = 30000; //连接超时时间（30s）
            playerConfig.mMaxDelayTime = 1000; //最大延迟
            playerConfig.mNetworkRetryCount = 5; //网络重试次数
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();//自定义ua
            aliyunPlayerView.setPlayerConfig(playerConfig);
            source.setTitle(title);
            aliyunPlayerView.P0(source, false);

            aliyunPlayerView.getmControlView().L(true);
            aliyunPlayerView.getmControlView().setTitleTxt(title);
        }
        if (aliyunPlayerView != null && aliyunPlayerView.getPlayerView() != null) {
            if (aliyunPlayerView.getmControlView() != null) {
                aliyunPlayerView.getPlayerView().setVisibility(View.GONE);
                aliyunPlayerView.getmControlView().B(ViewAction.HideType.Normal);
            }
        }
    }

    /**
     * Same as setPlaySource but without the maximum-delay setting and without hiding the inner
     * player view.
     */
    public void setPlaySources(String videoUrl, String title) {//阿里云
        playUrl = videoUrl;
        UrlSource source = new UrlSource();
        source.setUri(videoUrl);
        if(aliyunPlayerView!=null){
            PlayerConfig playerConfig = aliyunPlayerView.getPlayerConfig();
            playerConfig.mNetworkTimeout = 30000; //连接超时时间（30s）
            playerConfig.mNetworkRetryCount = 5; //网络重试次数
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();//自定义ua
            aliyunPlayerView.setPlayerConfig(playerConfig);
            source.setTitle(title);
            aliyunPlayerView.P0(source, false);

            aliyunPlayerView.getmControlView().L(true);
            aliyunPlayerView.getmControlView().setTitleTxt(title);
        }

    }

    /**
     * Handles taps on back, overlay toggle, share, the refresh overlay and the comment entry; taps
     * that ClickUtils reports as fast clicks are ignored.
     */
    @OnClick(value = {R.id.left_back, R.id.floating_hide_show, R.id.share, R.id.btn_refresh_start, R.id.see_list_item_detail_comment})
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_back: { // 返回
                onBackPressed();
                break;
            }
            case R.id.floating_hide_show: {
                // The icon is swapped to match the new state before the flag flips; each slide
                // takes 200 ms.
                if (floatingShown) {
                    ViewAnimator.getInstance().slideOut(floating_layout, 200);
                    floating_hide_show.setImageDrawable(getResources().getDrawable(R.drawable.live_clear_icon2));
                } else {
                    ViewAnimator.getInstance().slideIn(floating_layout, 200);
                    floating_hide_show.setImageDrawable(getResources().getDrawable(R.drawable.live_clear_icon));
                }
                floatingShown = !floatingShown;
            }
            break;
            case R.id.share: {//分享
                shareShow();
            }
            break;
            case R.id.btn_refresh_start: {//刷新并开始
                // Agreement lasts for the rest of this screen, so later status checks and network
                // changes no longer stop playback.
                agree4GPlay = true;
                if (aliyunPlayerView != null) {
                    aliyunPlayerView.f1();
                }
                layoutLiveRefresh.setVisibility(View.GONE);
                if (player_layout.getVisibility() != View.VISIBLE) {
                    player_layout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.see_list_item_detail_comment: {//评论
                // The comment flow needs an open discussion and a visible entry; it reuses the
                // launch bundle with the comment keys added.
                if (discussClosed != 1) {
                    if (see_list_item_detail_comment.getVisibility() == View.VISIBLE) {
                        bundle.putBoolean("showSubmitFrame", true);
                        bundle.putBoolean("isLivingPage", true);
                        bundle.putBoolean("canReply", false);
                        // Integer.valueOf needs linkID to be numeric; any other value throws
                        // NumberFormatException.
                        bundle.putInt("newsid",  Integer.valueOf(seeLiving.linkID));
                        bundle.putString("livingaid", seeLiving.fileId);
                        bundle.putInt("sourceType", 1);
                        bundle.putInt("articleType", 6);
                        bundle.putString("topic", seeLiving.title);
                        bundle.putString("columnFullName", columnFullName);
                        bundle.putBoolean("isLive", true);
                        bundle.putBoolean("realTimeRefresh", realTimeRefresh);
                        //未登陆
                        if(!UserAccountManager.loggedIn && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment){
                            new OneKeyLoginHelper2(this, mContext, null);
                            if (aliyunPlayerView != null) {
                                if (aliyunPlayerView.u0()) {
                                    aliyunPlayerView.E0();
                                    resumeOnResume = true;
                                }
                            }
                            break;
                        } else {
                            //必须绑定手机
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundleBind = new Bundle();
                                bundleBind.putBoolean("isBingPhone", true);
                                bundleBind.putBoolean("isChangePhone", false);
                                new OneKeyLoginHelper2(this, mContext, bundleBind, true);
                                if (aliyunPlayerView != null) {
                                    if (aliyunPlayerView.u0()) {
                                        aliyunPlayerView.E0();
                                        resumeOnResume = true;
                                    }
                                }
                                break;
                            }
                        }
                        showCommentComit(false);
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.showDialog();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Applies article data to the overlay: tab buttons from the display order, share visibility,
     * title, participant count, times and introduction text.
     */
    @Override
    public void getArticleData(AudioArticleParentBean data) {
        if (data != null) {
            AudioArticleBean main = data.data;
            if (main != null) {
                if (firstArticleLoad) {
                    firstArticleLoad = false;
                    // The overlay is made visible on the first article that has data.
                    floating_layout.setVisibility(View.VISIBLE);
                }

                String displayOrderT = main.getLiveSetDisplayOrder();
                if (!TextUtils.isEmpty(displayOrderT) && !displayOrderT.equals(displayOrder)) {
                    currentTab = -1;
                    displayOrder = displayOrderT;
                    // For example, "2,1,3" adds buttons with ids 0, 1 and 2 labelled live,
                    // introduction and chat room, checks id 0 and shows tab 2. A string of only
                    // commas, such as ",", splits into zero parts and leaves no buttons.
                    String[] split = displayOrderT.split("\\,");
                    if (split.length == 0) {
                        bottom_type_btn_layout.removeAllViews();
                    } else {
                        bottom_type_btn_layout.removeAllViews();
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].equals("1")) {
                                //简介
                                addTypeButton(i, "简介");
                                // Each background is built only once, guarded by its flag.
                                if (!desBgSet) {
                                    desBgSet = true;
                                    GradientDrawable agreeSelectDrawable
                                            = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, borderRadius),
                                            Color.parseColor(iconBgColor), true, 0);
                                    des_scrollview.setBackground(agreeSelectDrawable);
                                }
                            } else if (split[i].equals("2")) {
                                addTypeButton(i, "直播");
                            } else if (split[i].equals("3")) {
                                //讨论
                                if (discussClosed != 1) {
                                    addTypeButton(i, "聊天室");
                                    see_list_item_detail_comment.setVisibility(View.VISIBLE);
                                    if (!commentBgSet) {
                                        commentBgSet = true;
                                        GradientDrawable agreeSelectDrawable
                                                = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, borderRadius),
                                                Color.parseColor(iconBgColor), true, 0);
                                        see_list_item_detail_comment.setBackground(agreeSelectDrawable);
                                    }
                                } else {
                                    see_list_item_detail_comment.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        // An order without "3" also hides the comment entry.
                        if (!displayOrderT.contains("3")) {
                            see_list_item_detail_comment.setVisibility(View.INVISIBLE);
                        }
                        // The first entry decides which panel is visible initially, matching the
                        // button with id 0, which addTypeButton checks.
                        if (split[0].equals("1")) {
                            showTab(1);
                        } else if (split[0].equals("2")) {
                            showTab(2);
                        } else if (split[0].equals("3")) {
                            showTab(3);
                        }
                    }
                }

                // With sharing closed, the comment entry takes a 25 dp right margin in place of
                // the hidden share button.
                if (main.getShareClosed() == 1) {
                    share.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) see_list_item_detail_comment.getLayoutParams();
                    layoutParams.rightMargin = DensityUtils.dip2px(mContext, 25);
                    see_list_item_detail_comment.setLayoutParams(layoutParams);
                }

                if (!shareBgSet) {
                    shareBgSet = true;
                    GradientDrawable agreeSelectDrawable
                            = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 50),
                            Color.parseColor(iconBgColor), true, 0);
                    share.setBackground(agreeSelectDrawable);
                    floating_hide_show.setBackground(agreeSelectDrawable);
                }

                // The title is reset only when it changes; after the next layout, a title wrapping
                // to more than one line is left-aligned. The listener removes itself first, so it
                // runs once.
                if (!top_title.getText().toString().equals(main.getTitle())) {
                    top_title.setText(main.getTitle()); //标题
                    ViewTreeObserver vto = top_title.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            top_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (top_title.getLineCount() > 1) { //多行
                                top_title.setGravity(Gravity.LEFT);
                            }
                        }
                    });
                }
                top_live_join.setText("参与人数：" + main.getCountClick() + "人"); //参与人数

                // End time is copied only together with a non-null start time.
                if (main.getStartTime() != null) {
                    liveStartTime = main.getStartTime();
                    liveEndTime = main.getEndTime();
                }
                // 更新时间显示
                updateTimeDisplay();

                //更新内容
                String content = main.getContent();
                // Text is updated only when it differs from what is shown, and content passes
                // through StringUtils.getPlainText first; blank content shows the "暂无简介" (no
                // introduction yet) placeholder in a different colour.
                if (!des_tv.getText().toString().equals(content)) {
                    if (!StringUtils.isBlank(content)) {

                        content = StringUtils.getPlainText(content);
                        des_tv.setText(content);//简介
                        des_tv.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        des_tv.setText("暂无简介");//简介
                        des_tv.setTextColor(Color.parseColor("#60ffffff"));
                    }
                }
            }
        }
    }

    /**
     * 更新时间样式
     */
    private void updateTimeDisplay() {
        String datePlanOne = "yyyy-MM-dd HH:mm";
        // Style 1 rewrites both fields into the long pattern and parses with that pattern; if
        // conversion fails, the exception is printed and the fields keep their text.
        if (liveDateStyle == 1 && liveStartTime != null && liveEndTime != null) {
            datePlanOne = "yyyy年MM月dd日 HH:mm";
            try {
                liveStartTime = DateUtils.convertFormat(liveStartTime, "yyyy-MM-dd HH:mm", datePlanOne);
                liveEndTime = DateUtils.convertFormat(liveEndTime, "yyyy-MM-dd HH:mm", datePlanOne);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date startDay = null; // 开始时间
        String startDateStr = null;
        Date endDay = null; // 结束时间
        String endDateStr = null;

        // A missing or literal "null" time leaves its Date null, and the status is then left
        // unchanged.
        if (liveStartTime != null && !liveStartTime.equalsIgnoreCase("null")) {
            startDay = DateUtils.parseDate(liveStartTime, datePlanOne);
            if (startDay != null) {
                startDateStr = DateUtils.formatLiveDate(startDay, datePlanOne, false, liveDateStyle);
            }
        }

        Date currentDay = DateUtils.parseDate(DateUtils.getCurrentDate(datePlanOne), datePlanOne); // 当前时间

        if (liveEndTime != null && !liveEndTime.equalsIgnoreCase("null")) {
            endDay = DateUtils.parseDate(liveEndTime, datePlanOne);
            if (endDay != null) {
                endDateStr = DateUtils.formatLiveDate(endDay, "HH:mm", true, liveDateStyle);
            }
        }

        // Status changes only when both times parse and the end is after the start. Before the
        // start the label reads as preparing and shows the cover; from the start minute up to the
        // end it reads as live; after the end it reads as ended or replay; exactly at the end
        // minute it falls to the last branch.
        if (startDay != null && endDay != null) {
            long startMillion = startDay.getTime();
            long currentMillion = currentDay.getTime();
            if (endDay.after(startDay)) {
                //当前时间在开始时间之前
                Drawable drawable = null;
                if (currentDay.before(startDay)) {
                    top_live_status.setText(
                            ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                    Glide.with(mContext).load(coverUrl).into(normal_bg_img);
                    normal_bg_img.setVisibility(View.VISIBLE);
                    start_time_tv.setVisibility(View.VISIBLE);
                } else if ((currentDay.after(startDay) && currentDay.before(endDay))
                        || startMillion == currentMillion) {
                    //当前时间在开始时间和结束时间之间
                    top_live_status.setText(
                            ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                    // Bounds must be set because setCompoundDrawables uses the drawable's own
                    // bounds; the icon is tinted gray in one-key gray mode and otherwise with
                    // dialogColor.
                    drawable = getResources().getDrawable(R.drawable.live_left_status_icon);
                    // 设置颜色
                    drawable.setColorFilter(new PorterDuffColorFilter(readApp.isOneKeyGray ?
                            getResources().getColor(R.color.gray) : dialogColor, PorterDuff.Mode.SRC_IN));
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    start_time_tv.setVisibility(View.GONE);
                } else if (currentDay.after(endDay)) {
                    // The status reads as replay only when liveStream has a playbackUrl and the
                    // stream parameters allow replay; otherwise it reads as ended.
                    boolean isBackPlay = false;
                    //当前时间在结束时间之后
                    if (liveStream != null) {
                        if (!TextUtils.isEmpty(liveStream.playbackUrl)) {
                            if (liveStreamBean != null && liveStreamBean.isPlayBack == 1) {
                                isBackPlay = true;
                            }
                            top_live_status.setText(ReaderApplication.getInstace().getResources()
                                    .getString(isBackPlay ? R.string.live_gone : R.string.live_end));
                        } else {
                            top_live_status.setText(ReaderApplication.getInstace().getResources()
                                    .getString(R.string.live_end));
                        }
                    } else {
                        top_live_status.setText(ReaderApplication.getInstace().getResources()
                                .getString(R.string.live_end));
                    }
                    start_time_tv.setVisibility(View.GONE);
                } else {
                    top_live_status.setText(
                            ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                    start_time_tv.setVisibility(View.GONE);
                }
                // The label background and the red dot are redrawn on every status change; the dot
                // is gray when the theme is gray.
                GradientDrawable agreeSelectDrawable
                        = DrawableUtils.createCornerDrawable(DensityUtils.dip2px(mContext, 20),
                        Color.parseColor(iconBgColor), 0, 0);
                top_live_status.setBackground(agreeSelectDrawable);
                top_live_status.setCompoundDrawables(drawable, null, null, null);//只放左边

                GradientDrawable agreeSelectDrawable2
                        = DrawableUtils.createCornerDrawable(DensityUtils.dip2px(mContext, 50),
                        themeData.themeGray == 1 ? Color.GRAY : dialogColor, 0, 0);
                left_red.setBackground(agreeSelectDrawable2);
            }
        }

        // The line shows "start - end" using R.string.live_alert_time. The end is only the time
        // when both fall on the same calendar day, for example 19:00 - 21:00, and otherwise uses
        // the full pattern.
        if (start_time_tv != null
                && startDateStr != null && startDateStr.length() > 0
                && !startDateStr.equalsIgnoreCase("null")) {
            int startYear = startDay.getYear();
            int startMonth = startDay.getMonth();
            int startDate = startDay.getDate();

            int endYear = endDay != null ? endDay.getYear() : 0;
            int endMonth = endDay != null ? endDay.getMonth() : 0;
            int endDate = endDay != null ? endDay.getDate() : 0;
            String displayStr = String.format(getResources().getString(R.string.live_alert_time), startDateStr);
            if (endDateStr != null && !endDateStr.equalsIgnoreCase("null")) {
                if (startYear == endYear && startMonth == endMonth && startDate == endDate) {
                    displayStr += " - " + endDateStr;
                } else {
                    endDateStr = DateUtils.formatLiveDate(endDay, datePlanOne, true, liveDateStyle);
                    displayStr += " - " + endDateStr;
                }
            }
            try {
                long serverTime = DateUtils.toMillis(liveStartTime, datePlanOne);
                long currentTime = System.currentTimeMillis();
                // Text is set only while the start is still in the future; otherwise the view
                // keeps its previous text.
                if (serverTime > currentTime) {
                    start_time_tv.setText(displayStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void resetTimer() {
    }

    public void resumeTimer(boolean playing) {
    }

    /**
     * Share image from the bundle's "share_pic"; blank falls back to the cover.
     */
    private String sharePic;

    /**
     * Opens the share dialog, falling back to seeLiving.content for an empty introduction and to
     * the cover for a missing picture.
     */
    public void shareShow() {
        String des = des_tv.getText().toString().trim();
        String shareDes = StringUtils.isBlank(des) ? seeLiving.content : des;
        String sharePicP = StringUtils.isEmpty(sharePic) ? coverUrl : sharePic;
        // The dialog is built once with the values at that moment; later calls reuse it unchanged.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, seeLiving.title, parentColumn != null ? parentColumn.columnId : -1, columnFullName, shareDes, "2", "10", sharePicP, shareUrl, seeLiving.fileId + "", seeLiving.linkID + "", null, new ShareCallback() {
                @Override
                public void onShareMiniProgram(String posterUrl, String title, String content,String shareTitle,String shareDesc, String shareExtra, String shareTail) {
                    pendingPosterUrl = posterUrl;
                    pendingTitle = title;
                    pendingContent = content;

                    LivingPortDetailActivity.this.shareTitle = shareTitle;
                    LivingPortDetailActivity.this.shareDesc = shareDesc;
                    pendingExtra = shareExtra;
                    pendingTail = shareTail;

                    projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), 221);
                }
            });
            shareAlertDialog.showShareDialog(this, false, 2);
            shareAlertDialog.setTargetType("6");
            // The poster option is removed when the configuration turns news posters off.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.removePosterItem();
            }
            shareAlertDialog.showDialog();
        } else {
            shareAlertDialog.showDialog();
        }

        //是否使用埋点统计
        if (analyticsAgent != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analyticsAgent.onShare();
        }
    }

    private MediaProjectionManager projectionManager;

    /**
     * Hold the share data between the capture request and its result.
     */
    private String pendingPosterUrl, pendingTitle, pendingContent, pendingExtra, pendingTail;

    /**
     * Watches every touch for a quick horizontal swipe, at least 200 px within 500 ms, and turns
     * it into an overlay toggle; the event is still passed on to the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moveDeltaX = 0;
                moveDeltaY = 0;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                moveRawX = event.getRawX();
                moveRawY = event.getRawY();
                moveDeltaX = (int) (moveRawX - downRawX);
                moveDeltaY = (int) (moveRawY - downRawY);
                break;
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                upTime = System.currentTimeMillis();
                moveDeltaX = (int) (upRawX - downRawX);
                moveDeltaY = (int) (upRawY - downRawY);

                long deltaTime = upTime - downTime;
                // 快速横向滑动时切换浮层显示
                if ((Math.abs(moveDeltaX)) >= 200 && deltaTime <= 500) {
                    // Swiping right sets floatingShown to true, so the simulated click slides the
                    // overlay out; swiping left slides it in. For example, a 250 px swipe to the
                    // right in 300 ms hides it.
                    floatingShown = moveDeltaX > 0;
                    floating_hide_show.performClick();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Raw screen coordinates and times of the current gesture, overwritten on each down, move and
     * up event.
     */
    float downRawX, downRawY;
    float moveRawX, moveRawY;
    float upRawX, upRawY;
    int moveDeltaX;
    int moveDeltaY;
    long downTime;
    long upTime;

    /**
     * Adds one tab button whose id is its position in the display order: text is checked or
     * unchecked colour, there is no radio circle, it is 25 dp tall and at least 65 dp wide. Only
     * the button with id 0 starts checked.
     */
    private RadioButton addTypeButton(int id, final String title) {
        final RadioButton rb = new RadioButton(mContext);
        rb.setId(id);
        rb.setTextSize(13);
        int[] colors = new int[]{Color.WHITE, Color.parseColor("#c5c5c5")};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        rb.setTextColor(colorStateList);
        rb.setButtonDrawable(null);
        rb.setGravity(Gravity.CENTER);
        rb.setText(title);
        int padi = DensityUtils.dip2px(mContext, 10);
        int padj = DensityUtils.dip2px(mContext, 2);
        rb.setPadding(padi, padj, padi, padj);

        RadioGroup.LayoutParams params = createButtonLayoutParams();
        rb.setLayoutParams(params);

        int minWidth = DensityUtils.dip2px(mContext, 65);
        rb.setMinWidth(minWidth);

        Drawable draw = DrawableUtils.createRoundDrawable(
                DensityUtils.dip2px(mContext, borderRadius)
                , Color.parseColor(iconBgColor), true, 0);
        rb.setBackgroundDrawable(draw);

        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown does nothing; the label text decides which panel
                // opens.
                if (currentTab == rb.getId()) {
                    return;
                }
                if ("简介".equals(title)) {
                    showTab(1);
                } else if ("直播".equals(title)) {
                    showTab(2);
                    scrollLivingToBottom();
                    // After the first tap on the live tab, live-list scrolls run immediately.
                    livingScrollDelayed = false;
                } else if ("聊天室".equals(title)) {
                    showTab(3);
                    scrollCommentToBottom();
                }
                currentTab = rb.getId();
            }
        });
        if (rb.getId() == 0) {
            rb.setChecked(true);
        }
        bottom_type_btn_layout.addView(rb, params);
        return rb;
    }

    /**
     * Hides all three panels and shows the one for 1, 2 or 3; any other value leaves all of them
     * hidden.
     */
    private void showTab(int tab) {
        des_scrollview.setVisibility(View.GONE);
        living_recyclerview.setVisibility(View.GONE);
        comment_recyclerview.setVisibility(View.GONE);
        if (tab == 1) {
            des_scrollview.setVisibility(View.VISIBLE);
        } else if (tab == 2) {
            living_recyclerview.setVisibility(View.VISIBLE);
        } else if (tab == 3) {
            comment_recyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every tab button uses wrap-content width, a 25 dp height and a 5 dp right margin.
     */
    private RadioGroup.LayoutParams createButtonLayoutParams() {
        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(mContext, 25));
        rbParams.rightMargin = DensityUtils.dip2px(mContext, 5);
        return rbParams;
    }

    /**
     * Static and public, so this colour and the radius in dp below are shared by every instance
     * and can be changed from elsewhere.
     */
    public static String iconBgColor = "#50000000";
    public static int borderRadius = 15; //圆角
}
