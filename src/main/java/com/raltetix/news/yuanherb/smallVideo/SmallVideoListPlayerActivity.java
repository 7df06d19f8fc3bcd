/*
 * Plays a vertically paged list of short videos in a full-screen player, fed by a list of
 * per-video maps taken either from the intent extras or from the cache. getBundleExtras fills the
 * list and position fields, and initView registers each video URL with the player view under a
 * random id, hands it the index-to-id table, and asks ArticleStatPresenter for the current article
 * and its counts. Those answers come back through getArticle and getObraRexCount, which merge
 * flags such as shareClosed into the current list entry and push them into the player view.
 * Network and player callbacks from VideoLifecycleHelper reach the activity through weak-reference
 * listeners, and they toggle the data-usage, offline and speed overlays using the shared flags
 * is4G, isUnConect, isNetConnet, isDelete and isFirstShow. Lifecycle methods release the other
 * audio players, pause or resume the list player, and start or stop the helper's listening.
 */
package com.raltetix.news.yuanherb.smallVideo;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ShareFunctionBean;
import com.raltetix.news.yuanherb.bean.ShareRouteBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.smallVideo.bean.VideoBean;
import com.raltetix.news.yuanherb.smallVideo.view.AliyunListPlayerView;
import com.raltetix.news.yuanherb.smallVideo.util.VideoLifecycleHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ShareFunctionHorizotalList;
import com.raltetix.news.yuanherb.widget.ShareRouteHorizotalList;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.alibaba.fastjson.JSON;
import com.bravizo.model.utils.ThreadUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.videolist.VideoListAdapter;
import app.account2.UserAccountManager;
import logging.NetworkState;
import logging.DeviceUtils;
import share.ShareHelper;
import presenter.ArticleStatPresenter;
import listener.ArticleDataListener;
import analytics.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ArticleDataListener so that the presenter's article and count results come back to
 * this activity, and Handler.Callback so that speed text sent as a message reaches the speed
 * label.
 */
public class SmallVideoListPlayerActivity extends BaseActivity implements ArticleDataListener, Handler.Callback {

    @BindView(R.id.list_player_view)
    AliyunListPlayerView mListPlayerView;
    @BindView(R.id.iv_back)
    ImageView mBackImageView;
    @BindView(R.id.iv_share)
    ImageView share;
    @BindView(R.id.play_video)
    TextView playVideo;
    /**
     * Set in getArticle once the loaded article comes back null, and never cleared afterwards;
     * while it is true, every network handler ends by hiding the speed layout.
     */
    public boolean isDelete = false;
    /**
     * Set together with isUnConect on disconnection; on the next connectivity change it makes
     * handleNetReconnect reload the current article once, and it is then cleared.
     */
    public boolean isNetConnet = false;

    @BindView(R.id.speed_layout)
    public LinearLayout speedLayout;
    @BindView(R.id.net_speed)
    TextView NetSpeed;

    /**
     * True from a disconnection until the next onNetChanged. While set, the prompt button only
     * restarts playback, and handleNetReconnect rebuilds or resumes the player.
     */
    public boolean isUnConect;

    @BindView(R.id.prompt_layout)
    public FrameLayout promptLayout;
    /**
     * True after a mobile-network callback and false after a wifi one. When mobilePlayAllowed is
     * unset, it keeps the prompt showing and stops onStart and onResume from resuming playback.
     */
    public boolean is4G = false;

    /**
     * Taken from the intent extras; when true, initView disables the player view's refresh.
     */
    public boolean isSmallViewRecommend;

    /**
     * Handed to the player view as pageCount, while lastFileID becomes pageNo.
     */
    public int rowNumber;
    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    // The full-screen player shows no title, as in SmallVideoActivity.
    @Override
    protected String ActivityTitle() {
        return "";
    }
    /**
     * 用于每个View的分享集合
     */
    private List<ShareFunctionBean> shareFunctionList = new ArrayList<>();
    /**
     * Both share lists are cleared and rebuilt on each share tap, so they only hold entries for
     * the video that was current at the last tap.
     */
    private List<ShareRouteBean> shareRouteList = new ArrayList<>();
    /**
     * Created lazily in onDestroy, and only when forced reporting is enabled.
     */
    ClientInfoUploader eventReporter;
    /**
     * Seconds since the epoch, taken in initView. onDestroy subtracts it from the end time to get
     * the view duration, e.g. a start of 1000 and an end of 1090 give 90.
     */
    long viewStartTime;
    /**
     * Index into videoDataList of the video that the share dialog, getArticle and the reconnect
     * reload work on; it is read from the intent extras.
     */
    public int currentPostion;
    String userToken;
    /**
     * Article id as a string. getVideoArticle overwrites it with the file id of the requested
     * position, and its background task reads the field when it runs.
     */
    private String articleId;
    /**
     * Handed to the player view in getArticle, and sent as news_id in the page-view event built in
     * onDestroy.
     */
    private String columnId;
    @BindView(R.id.top_layout)
    View top_layout;

    public int lastFileID;

    /**
     * Cleared by the first network callback of either kind. Only during that first callback can
     * the speed layout be shown based on isDelete alone.
     */
    boolean isFirstShow = true;

    private AnalyticsTracker analyticsTracker;
    /**
     * Falls back to the Column extra when there is no currentColumn extra. When it is still null,
     * getArticle replaces the whole list with the single loaded article.
     */
    Column currentColumn;

    /**
     * Created in initListeners, which is why onStart and onStop check it for null before starting
     * or stopping listening.
     */
    private VideoLifecycleHelper videoHelper;

    ShareHelper urlBuilder;

    @BindView(R.id.prompt_text)
    TextView prompt_text;
    /**
     * Static and holding only a weak reference, so the helper that keeps this callback does not
     * keep the activity alive; each callback does nothing once the activity has been collected.
     */
    private static class PlayerEventListener implements VideoLifecycleHelper.PlayerCallback {
        private WeakReference activityRef;

        public PlayerEventListener(SmallVideoListPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMobileNetwork() {
            SmallVideoListPlayerActivity activity = (SmallVideoListPlayerActivity) activityRef.get();
            if (activity != null) {
                // 使用activity实例
                activity.showDataPlayPrompt(activity);
            }
        }

        @Override
        public void onWifiNetwork() {
            SmallVideoListPlayerActivity activity = (SmallVideoListPlayerActivity) activityRef.get();
            if (activity != null) {
                // 使用activity实例
                activity.handleWifiNetwork();
            }
        }

        @Override
        public void onPlayerPausedEvent() {
            SmallVideoListPlayerActivity activity = (SmallVideoListPlayerActivity) activityRef.get();
            if (activity != null) {
                // 使用activity实例
                activity.onPlayerPaused();
            }
        }
    }
    /**
     * Handles a switch to mobile data. Without earlier consent in NetworkState, it pauses playback
     * and shows the prompt. With consent, it shows the speed layout unless the article is deleted
     * or the player is paused. The parameter is this same activity, passed in by
     * PlayerEventListener.
     */
    private void showDataPlayPrompt(SmallVideoListPlayerActivity activity) {

        is4G = true;
        if (!NetworkState.getInstance().mobilePlayAllowed) {
            promptLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.GONE);
            prompt_text.setText("您正在使用流量播放");
            playVideo.setText("继续播放");
            mListPlayerView.player.pause();
            // isFirstShow is cleared in both branches, so the first-show rule can only apply on
            // the very first network callback.
            isFirstShow = false;
        } else {
            speedLayout.setVisibility(View.VISIBLE);
            if (isFirstShow) {
                if (isDelete) {
                    speedLayout.setVisibility(View.GONE);
                } else {
                    speedLayout.setVisibility(View.VISIBLE);
                }
            }
            isFirstShow = false;
        }

        // These two checks run last so that they override whatever the branches above set: a
        // deleted article or a paused player always hides the speed layout.
        if (isDelete) {
            speedLayout.setVisibility(View.GONE);
        }

        if (mListPlayerView.paused) {
            speedLayout.setVisibility(View.GONE);
        }

        // The click listener is replaced on every call. The same button also serves the offline
        // prompt; there isUnConect is true, and a tap only restarts playback without recording
        // consent.
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping while online stores consent in the shared NetworkState, so later mobile
                // callbacks, onStart and onResume no longer block playback.
                if (!activity.isUnConect) {
                    activity.promptLayout.setVisibility(View.GONE);
                    NetworkState.getInstance().mobilePlayAllowed = true;
                    activity.mListPlayerView.player.start();
                    activity.mListPlayerView.paused = false;
                    activity.mListPlayerView.playIcon.setVisibility(View.GONE);
                } else {
                    activity.mListPlayerView.player.start();
                    activity.mListPlayerView.paused = false;
                    activity.mListPlayerView.playIcon.setVisibility(View.GONE);

                }
            }
        });
    }
    private void onPlayerPaused() {}

    /**
     * Forwards connectivity changes to the activity through a weak reference, in the same way as
     * PlayerEventListener.
     */
    private static class NetworkStateListener implements VideoLifecycleHelper.NetworkCallback {
        private final WeakReference activityRef;

        public NetworkStateListener(SmallVideoListPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNetChanged(boolean connected) {
            SmallVideoListPlayerActivity activity = (SmallVideoListPlayerActivity) activityRef.get();
            if (activity != null) {
                activity.handleNetReconnect(connected);
            }
        }

        @Override
        public void onNetDisconnected() {
            SmallVideoListPlayerActivity activity = (SmallVideoListPlayerActivity) activityRef.get();
            if (activity != null) {
                activity.showNetUnconnectedPrompt();
            }
        }
    }

    /**
     * Bridges the player view's refresh event to onRefresh through a weak reference.
     */
    private static class RefreshDataListener implements AliyunListPlayerView.RefreshListener {
        private WeakReference activityRef;

        public RefreshDataListener(SmallVideoListPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRefresh() {
            SmallVideoListPlayerActivity activity = (SmallVideoListPlayerActivity) activityRef.get();
            if (activity != null) {
                // 使用activity实例
                activity.onRefresh();
            }
        }
    }
    /**
     * Created in initView with this activity as the listener; its results arrive in getArticle and
     * getObraRexCount.
     */
    ArticleStatPresenter statPresenter;
    @Override
    protected void initData() {
        // Only on devices that report support for a transparent status bar.
        if (DeviceUtils.isTransparentStatusBarSupported()) {
            Window window = getWindow();
            //背景透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_aliyun_list_player;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * Reset to their starting values by onRefresh, together with lastLoadedPosition.
     */
    private boolean isLoadComplete = false;
    private int lastLoadedPosition = -1;

    @Override
    protected void initView() {
        viewStartTime = System.currentTimeMillis() / 1000;
        // Guarded because EventBus throws an exception when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setStatusBar(4);
        setLoadingState(true);

        // Moves the top bar 50dp down on devices that need it, converting dp to pixels for the
        // screen density, e.g. 150 px at density 3.
        if (DeviceUtils.needsTopLayoutOffset()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) top_layout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 50);
            top_layout.setLayoutParams(layoutParams);
        }

        urlBuilder = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // An empty click listener makes the prompt overlay consume taps, so they do not reach the
        // views underneath.
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        statPresenter = new ArticleStatPresenter(this);

        mListPlayerView.setVideoActivity(this);

        // Each entry's videoUrl is registered under a fresh random UUID, and the table maps each
        // list index to that id, e.g. index 0 to the first UUID; the table is then given to the
        // player view.
        if (videoDataList != null && videoDataList.size() > 0) {
            SparseArray<String> correlationTable = new SparseArray();
            String VidURl = null;
            for (int i = 0; i < videoDataList.size(); i++) {
                String Vid = UUID.randomUUID().toString();
                VidURl = (String) videoDataList.get(i).get("videoUrl");
                mListPlayerView.addUrl(VidURl, Vid);
                correlationTable.put(i, Vid);
                List<HashMap> new_youLikes = new ArrayList<>();
            }
            mListPlayerView.setData(videoDataList);


            mListPlayerView.setCorrelationTable(correlationTable);
            // Jumps without animation to the position passed in the extras.
            mListPlayerView.scrollToPosition(currentPostion, false);
            mListPlayerView.pageNo = lastFileID;
            mListPlayerView.pageCount = rowNumber;
            // Fewer than 20 entries marks the list as complete, e.g. 12 videos set reachedEnd,
            // while 20 or more leave reachedEnd unchanged.
            if (videoDataList != null && videoDataList.size() < 20) {
                mListPlayerView.reachedEnd = true;
            }

            mListPlayerView.dataList = videoDataList;
            mListPlayerView.setCurrentColumn(currentColumn);

            if (isSmallViewRecommend) {
                mListPlayerView.disableRefresh();
            }

        }
        // setData runs again after the block, so the view receives the list even when it is empty
        // or null.
        mListPlayerView.setData(videoDataList);

        initListeners();
        if (currentColumn != null) {
            mListPlayerView.setColumn(currentColumn);
        }
        // Runs only when an aid extra was given: the presenter loads the counts and the article
        // for that id as non-temporary results, which getArticle and getObraRexCount apply. The id
        // must be numeric, or parseInt throws NumberFormatException.
        if (!StringUtils.isEmpty(articleId)) {
            statPresenter.loadObraRexCount(Integer.parseInt(articleId), false);
            statPresenter.loadArticle(mContext, true, articleId, false);
            // A background task issues up to 15 temporary article loads, fewer when the list is
            // shorter, e.g. 6 for a 6-video list. Each call passes the file id at currentPostion,
            // and getArticle does not apply temporary results.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    int batchCount = 15;
                    int maxPrefetch = videoDataList.size() > batchCount ? batchCount : videoDataList.size();
                    for (int i = 0; i < maxPrefetch; i++) {
                        statPresenter.loadArticle(mContext, true, "" + getFileID(currentPostion), true);
                    }

                }
            });
        }
    }
    boolean isSmallVideo;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // column keeps the raw Column extra and is passed to the share route list, while
        // currentColumn prefers the currentColumn extra.
        column = (Column) extras.getSerializable("Column");
        userToken = extras.getString("list_player_user_token");
        articleId = extras.getString("aid");
        columnId = extras.getString("columnID");
        currentPostion = extras.getInt("currentPostion");
        isSmallViewRecommend = extras.getBoolean("isSmallViewRecommend", false);
        // Small-video launches read the list from the cache under a fixed key instead of from the
        // extras; either source can give null.
        if (extras.getBoolean("isSmallVideo")) {
            isSmallVideo = true;
        } else {
            isSmallVideo = false;
        }
        if (isSmallVideo) {
            videoDataList = (ArrayList<HashMap<String, Object>>) mCache.getAsObject("small_video_dataMapList");
        } else {
            videoDataList = (ArrayList<HashMap<String, Object>>) extras.getSerializable("dataMapList");
        }
        currentColumn = (Column) extras.getSerializable("currentColumn");
        if (currentColumn == null) {
            currentColumn = (Column) extras.getSerializable("Column");
        }
        // getInt returns 0 when these extras are absent.
        lastFileID = extras.getInt("lastFileID");
        rowNumber = extras.getInt("rowNumber");
    }

    /**
     * Holds the last non-null article map that getArticle received.
     */
    HashMap articleData = new HashMap<String, Object>();
    /**
     * Called from initView after the data setup. It wires the helper's player and network
     * callbacks, the refresh listener and the back button.
     */
    private void initListeners() {
        videoHelper = new VideoLifecycleHelper(this);
        // 设置 PlayerCallback 实例
        videoHelper.setPlayerCallback(new PlayerEventListener(this));
        // 设置 NetworkCallback 实例
        videoHelper.setNetworkCallback(new NetworkStateListener(this));


        mListPlayerView.setOnRefreshDataListener(new RefreshDataListener(this));

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setLoadingState(boolean isLoad) {

    }
    /**
     * A refresh resets the load markers before calling reloadData.
     */
    private void onRefresh() {
        isLoadComplete = false;
        lastLoadedPosition = -1;
        reloadData();
    }

    private void reloadData() {
        setLoadingState(false);
    }

    /**
     * Shows the text carried by a message with code 101010 in the speed label. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 101010) {
            String text = (String) msg.obj;
            NetSpeed.setText(text);
        }
        return false;
    }

    /**
     * Runs on each connectivity change and keeps the prompt only for mobile data without consent.
     * After a disconnection, it reloads the current article once, then either reattaches the
     * player at the current row and leaves it paused with the thumbnail and play icons showing, or
     * moves back to the current source when it was playing.
     */
    private void handleNetReconnect(boolean connected) {
        if (is4G && !NetworkState.getInstance().mobilePlayAllowed) {
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.GONE);
        }

        if (isUnConect) {
            if (mListPlayerView.paused) {
                if (isNetConnet) {
                    getVideoArticle(currentPostion);
                    isNetConnet = false;
                }
                // Detaching and then reattaching rebuilds the player on the current row; paused is
                // set to true again afterwards.
                mListPlayerView.stopAndDetach();
                mListPlayerView.attachPlayerView(mListPlayerView.currentPosition);

                mListPlayerView.paused = true;
                VideoListAdapter.VideoViewHolder views = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
                views.getThumbView().setVisibility(View.VISIBLE);
                views.getPlayIcon().setVisibility(View.VISIBLE);
                mListPlayerView.playIcon.setVisibility(View.VISIBLE);
            } else {
                if (isNetConnet) {
                    getVideoArticle(currentPostion);
                    isNetConnet = false;
                }
                mListPlayerView.moveToUrl(mListPlayerView.currentVid);
            }
        }
        // Cleared here so that the next prompt tap records consent again; the speed layout then
        // follows isDelete.
        isUnConect = false;
        if (isDelete) {
            speedLayout.setVisibility(View.GONE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);

        }
    }
    /**
     * On wifi the data-prompt rule no longer applies. The speed layout is shown only on the first
     * network callback and not for a deleted article, and it is hidden while the player is paused.
     */
    private void handleWifiNetwork() {
        is4G = false;
        speedLayout.setVisibility(View.GONE);
        if (isFirstShow) {
            if (isDelete) {
                speedLayout.setVisibility(View.GONE);
            } else {
                speedLayout.setVisibility(View.VISIBLE);
            }
        }
        isFirstShow = false;
        if (mListPlayerView.paused) {
            mListPlayerView.pausePlay();
            speedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the offline state for handleNetReconnect and the prompt button, pauses playback, and
     * swaps the prompt texts to the offline strings.
     */
    private void showNetUnconnectedPrompt() {
        isUnConect = true;
        isNetConnet = true;
        mListPlayerView.player.pause();
        promptLayout.setVisibility(View.VISIBLE);
        prompt_text.setText(getString(R.string.smallVideo_net_unconnect));
        playVideo.setText(getString(R.string.smallVideo_net_resert));
        speedLayout.setVisibility(View.GONE);
    }


    /**
     * Builds the share sheet for the current video. Route entries are added only when shareClosed
     * is "0", a praise entry only when thumbsClosed is "0", and the favorite and report entries
     * always. String.valueOf turns a missing flag into "null", which counts as closed.
     */
    @OnClick(R.id.iv_share)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                shareFunctionList.clear();
                shareRouteList.clear();

                String shareClosed = String.valueOf(videoDataList.get(currentPostion).get("shareClosed"));
                HashMap videoDataHashMap = videoDataList.get(currentPostion);
                int fileID = getFileID(currentPostion);
                if ("0".equalsIgnoreCase(shareClosed)) {
                    String picUrl;
                    // sharePic is preferred as the share image; pic1 is used when sharePic is
                    // empty or missing.
                    if (!StringUtils.isEmpty((String) videoDataHashMap.get("sharePic"))) {
                        picUrl = (String) videoDataHashMap.get("sharePic");
                    } else {
                        picUrl = (String) videoDataHashMap.get("pic1");
                    }
                    shareRouteList.add(new ShareRouteBean(R.drawable.create_poster_icon, "生成海报", picUrl, (String) videoDataHashMap.get("videoUrl"), "生成海报"));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_wechat, mContext.getResources().getString(R.string.ssdk_wechat), picUrl, (String) videoDataHashMap.get("videoUrl"), mContext.getResources().getString(R.string.ssdk_wechat)));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_wechatmements, mContext.getResources().getString(R.string.ssdk_wechatmoments), picUrl, (String) videoDataHashMap.get("videoUrl"), mContext.getResources().getString(R.string.ssdk_wechatmoments)));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_qq, mContext.getResources().getString(R.string.ssdk_qq), picUrl, (String) videoDataHashMap.get("videoUrl"), mContext.getResources().getString(R.string.ssdk_qq)));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_qzone, mContext.getResources().getString(R.string.ssdk_qzone), picUrl, (String) videoDataHashMap.get("videoUrl"), mContext.getResources().getString(R.string.ssdk_qzone)));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_sina, mContext.getResources().getString(R.string.ssdk_sinaweibo), picUrl, (String) videoDataHashMap.get("videoUrl"), mContext.getResources().getString(R.string.ssdk_sinaweibo)));
                    shareRouteList.add(new ShareRouteBean(R.drawable.share_message, "短信", picUrl, (String) videoDataHashMap.get("videoUrl"), "短信"));
                    shareRouteList.add(new ShareRouteBean(R.drawable.dialog_email, mContext.getResources().getString(R.string.ssdk_email), picUrl, (String) videoDataHashMap.get("videoUrl"), mContext.getResources().getString(R.string.ssdk_email)));
                    if(currentColumn==null){
                        shareRouteList.add(new ShareRouteBean(R.drawable.logo_share_copylink,  mContext.getResources().getString(R.string.logo_share_copylink), picUrl, urlBuilder.getNewsDetailUrlWithContext(fileID, mContext), mContext.getResources().getString(R.string.logo_share_copylink)));
                    }else{
                        shareRouteList.add(new ShareRouteBean(R.drawable.logo_share_copylink,  mContext.getResources().getString(R.string.logo_share_copylink), picUrl, urlBuilder.getNewsDetailUrlWithContext(fileID, mContext), mContext.getResources().getString(R.string.logo_share_copylink)));
                    }
                    // When news analytics is enabled, a share event is sent. It carries the user
                    // id only for a logged-in account with account info, otherwise an empty uid,
                    // and an empty string when the video URL is missing.
                    if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                        String uid = "";
                        Account account = getAccountInfo();
                        if (UserAccountManager.loggedIn && account != null) {
                            uid = String.valueOf(account.getUid());
                        }
                        analyticsTracker = AnalyticsTracker.getInstance(mContext);
                        analyticsTracker.setEventParams(uid, "", "", "", String.valueOf(fileID), StringUtils.isEmpty((String) videoDataHashMap.get("videoUrl")) ? "" : (String) videoDataHashMap.get("videoUrl"), readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                        analyticsTracker.send();
                    }
                }
                if ("0".equals(String.valueOf(videoDataList.get(currentPostion).get("thumbsClosed")))) {
                    shareFunctionList.add(new ShareFunctionBean(R.drawable.dialog_praise, "点赞", currentPostion, videoDataList.get(currentPostion)));
                }
                shareFunctionList.add(new ShareFunctionBean(R.drawable.dialog_collect_new_nor, "收藏", currentPostion, videoDataList.get(currentPostion)));
                shareFunctionList.add(new ShareFunctionBean(R.drawable.report_article_icon, "举报", currentPostion, videoDataList.get(currentPostion)));
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_popup, null, false);
                final Dialog dialog = new Dialog(mContext, ReaderApplication.getInstace().isDarkMode ? R.style.style_dialog_dark : R.style.style_dialog);
                dialog.setContentView(contentView);
                dialog.show();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode?R.drawable.live_circle_bg_dark:R.drawable.live_circle_bg);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                // The dialog is 95% of the screen width, truncated to int, e.g. 1026 px on a 1080
                // px screen.
                wmlp.width = (int) (readApp.screenWidth * 0.95);
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wmlp);
                final TypefaceTextView cancle = (TypefaceTextView) contentView.findViewById(R.id.tv_cancle);
                View splite_line = contentView.findViewById(R.id.splite_line);
                LinearLayout parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);

                LinearLayout ll_gallery_shareroute = (LinearLayout) contentView.findViewById(R.id.ll_gallery_shareroute);
                LinearLayout ll_gallery_function = (LinearLayout) contentView.findViewById(R.id.ll_gallery_function);
                if (readApp.isDarkMode) {
                    parent_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
                    cancle.setTextColor(mContext.getResources().getColor(R.color.title_text_color_dark));
                    splite_line.setBackgroundColor(mContext.getResources().getColor(R.color.item_divider_color_dark));
                }
                ShareRouteHorizotalList shareRouteHorizotalList;
                // Without a column, the route list gets column id 0 and an empty abstract;
                // otherwise it gets the column's id and the video's abstract.
                if (currentColumn == null) {
                    shareRouteHorizotalList = new ShareRouteHorizotalList("" + fileID, dialog, this, mContext, shareRouteList, (String) videoDataList.get(currentPostion).get("title"), urlBuilder.getNewsDetailUrlWithContext(fileID, mContext), "" + fileID, 1, 0, "",column);
                } else {
                    shareRouteHorizotalList = new ShareRouteHorizotalList("" + fileID, dialog, this, mContext, shareRouteList, (String) videoDataList.get(currentPostion).get("title"), urlBuilder.getNewsDetailUrlWithContext(fileID, mContext), "" + fileID, 1, currentColumn.columnId, (String) videoDataList.get(currentPostion).get("abstract"),column);
                }
                if ("0".equalsIgnoreCase(shareClosed)) {
                    ll_gallery_shareroute.setVisibility(View.VISIBLE);
                    // removeAllViews leaves no children, so the route list is added exactly once.
                    ll_gallery_shareroute.removeAllViews();
                    if (ll_gallery_shareroute.getChildCount() < 1) {
                        ll_gallery_shareroute.addView(shareRouteHorizotalList);
                    }
                } else {
                    ll_gallery_shareroute.setVisibility(View.GONE);
                }


                ShareFunctionHorizotalList isSmallViewRecommend = new ShareFunctionHorizotalList(this, mContext, shareFunctionList, 1);
                if (ll_gallery_function != null) {
                    ll_gallery_function.removeAllViews();
                }
                if (ll_gallery_function.getChildCount() < 1) {
                    ll_gallery_function.addView(isSmallViewRecommend);
                }
                // Only the first function entry gets the dialog: praise when thumbsClosed is "0",
                // otherwise favorite. The list is never empty, because favorite and report are
                // always added.
                ShareFunctionBean shareFunctionBean = shareFunctionList.get(0);
                shareFunctionBean.setDialog(dialog);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
    /**
     * Reads fileID as a numeric String or an Integer and returns 0 for any other type or for null,
     * e.g. "42" and 42 both give 42. A non-numeric string throws NumberFormatException.
     */
    public int getFileID(int postion) {
        int fileIDs;
        Object fildID = videoDataList.get(postion).get("fileID");
        if (fildID instanceof String) {
            fileIDs = Integer.valueOf(fildID.toString());
        } else if (fildID instanceof Integer) {
            fileIDs = ((Integer) fildID).intValue();
        } else {
            fileIDs = 0;
        }
        return fileIDs;

    }



    /**
     * Shared list of per-video maps. getArticle writes flags into the current entry and, when
     * there is no column, replaces the whole list.
     */
    ArrayList<HashMap<String, Object>> videoDataList = new ArrayList<>();
    Column column;
    /**
     * Applies only non-temporary results. It first releases the other audio players, then either
     * applies a loaded article or, for a null map, marks the id deleted, hides share, shows the
     * delete layout on the current row and detaches the player.
     */
    @Override
    public void getArticle(HashMap<String, String> map, String id, boolean isTemp) {
        if (!isTemp) {
            AudioNotificationManager.release(false, false);
            AudioContentManager.release(false, false);
            AudioPlayerManager.release(false);
            if (map != null) {
                // When all comments are closed, discussClosed is forced to "1", both in this map
                // and later in the list entry.
                if (checkCloseAllComment()) {
                    map.put("discussClosed", "1");
                }
                share.setVisibility(View.VISIBLE);
                HashMap<String, Boolean> deleteMap = new HashMap<>();
                deleteMap.put(id, false);
                mListPlayerView.setAritleDelete(deleteMap);
                // The current row may have no view holder at this moment; the resulting exception
                // is caught and printed so the rest of the update still runs.
                try {
                    VideoListAdapter.VideoViewHolder views = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
                    views.getDeleteLayout().setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                articleData = map;
                mListPlayerView.setDataMap(map);
                HashMap<String, String> hashMap = map;
                HashMap<String, List<SmallRelatedVideoBean>> relatedListMap = new HashMap<>();
                // The related data is converted to JSON and parsed into beans, then stored both as
                // the current related data and in a map under this id.
                if (hashMap.containsKey("related")) {
                    List<SmallRelatedVideoBean> relatedVideoBeans = SmallRelatedVideoBean.arraySmallRelatedBeanFromData(JSON.toJSONString(hashMap.get("related")));
                    mListPlayerView.setRelatedData(relatedVideoBeans);
                    relatedListMap.put(id, relatedVideoBeans);
                    mListPlayerView.setRelatedListData(relatedListMap);


                }


                if (hashMap.containsKey("editor")) {
                    mListPlayerView.setEditorData(hashMap.get("editor"));
                }
                if (videoDataList != null && videoDataList.size() > 0) {
                    HashMap<String, Object> currentVideoData = videoDataList.get(currentPostion);
                    // Flags are stored as strings, so a missing key becomes "null", which the
                    // share dialog treats as closed.
                    currentVideoData.put("shareClosed", String.valueOf(hashMap.get("shareClosed")));
                    currentVideoData.put("thumbsClosed", String.valueOf(hashMap.get("thumbsClosed")));
                    currentVideoData.put("discussClosed", !checkCloseAllComment() ? String.valueOf(hashMap.get("discussClosed")) : "1");
                    if (hashMap.containsKey("author")) {
                        currentVideoData.put("author", hashMap.get("author"));
                    }
                    if (hashMap.containsKey("liability")) {
                        currentVideoData.put("liability", hashMap.get("liability"));
                    }
                    if (hashMap.containsKey("editor")) {
                        currentVideoData.put("editor", hashMap.get("editor"));
                    }
                    videoDataList.set(currentPostion, currentVideoData);
                    mListPlayerView.setData(videoDataList);
                }
                mListPlayerView.setColumnID(columnId);
                mListPlayerView.setAid(id);

                // Without a column, the list becomes just this article. The first video's URL is
                // registered under a new id at index 0 and copied into videoUrl, and playback
                // moves to the id at index 0.
                if (currentColumn == null) {
                    videoDataList.clear();
                    videoDataList.add((HashMap) map);
                    if (videoDataList != null && videoDataList.size() > 0) {
                        SparseArray<String> correlationTable = new SparseArray();
                        String VidURl = null;
                        int i = 0;
                        while (i < videoDataList.size()) {
                            String Vid = UUID.randomUUID().toString();
                            HashMap<String, Object> new_moreRead = videoDataList.get(i);
                            List<VideoBean> list = VideoBean.arrayRecSubsBeanFromData(JSON.toJSONString(new_moreRead.get("videos")));
                            // only the first video of each article is registered
                            if (list.size() > 0) {
                                VidURl = list.get(0).getVideoUrl();
                                mListPlayerView.addUrl(VidURl, Vid);
                                correlationTable.put(i, Vid);
                                HashMap<String, Object> new_video = videoDataList.get(i);
                                new_video.put("videoUrl", list.get(0).getVideoUrl());
                            }

                            i++;
                        }

                        mListPlayerView.setData(videoDataList);

                        mListPlayerView.setCorrelationTable(correlationTable);
                        mListPlayerView.setVideoActivity(this);
                        mListPlayerView.scrollToPosition(currentPostion, false);
                        mListPlayerView.moveToUrl(correlationTable.get(0));

                    }
                    mListPlayerView.setData(videoDataList);
                }

            } else {
                HashMap<String, Boolean> deleteMap = new HashMap<>();
                deleteMap.put(id, true);
                share.setVisibility(View.GONE);
                // isDelete stays set, so later network callbacks keep the speed layout hidden.
                isDelete = true;
                mListPlayerView.setAritleDelete(deleteMap);
                try {
                    VideoListAdapter.VideoViewHolder views = (VideoListAdapter.VideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
                    views.getDeleteLayout().setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListPlayerView.stopAndDetach();
            }
        }
    }

    /**
     * Stat counts keyed by aid string, including temporary ones, so that getVideoArticle can show
     * cached counts before a reload returns.
     */
    HashMap statCountMap = new HashMap<String, ArticalStatCountBean>();
    @Override
    public void getObraRexCount(ArticalStatCountBean body, String aid, boolean isTemp) {
        // Cached before the isTemp check, so temporary loads still fill the cache.
        statCountMap.put(aid, body);
        if (!isTemp) {
            mListPlayerView.setMapCountBean(statCountMap);
            // Logged-in users get their praise state from the returned isPraise, where 1 means
            // praised; others get it from the local PriseManager record.
            if (UserAccountManager.loggedIn) {
                mListPlayerView.setIsPrise(body.getIsPraise() == 1);
            } else {
                mListPlayerView.setIsPrise(PriseManager.getInstance().isPrised("" + aid));
            }
            mListPlayerView.setCommentDiscuss(body.getCountDiscuss());
        }
    }

    /**
     * Switches the article to the given position. It shows that position's cached counts right
     * away when they exist, then reloads the article and its counts on a background thread.
     */
    public void getVideoArticle(int postion) {
        articleId = "" + getFileID(postion);
        if (StringUtils.isEmpty(articleId)) {
            return;
        }
        // The reload below is not marked temporary, so getArticle always applies its result.
        ArticalStatCountBean statCount = (ArticalStatCountBean) statCountMap.get(articleId);
        if (statCount != null) {
            mListPlayerView.refreshItem(postion);
            if (UserAccountManager.loggedIn) {
                mListPlayerView.setIsPrise(statCount.getIsPraise() == 1);
            } else {
                mListPlayerView.setIsPrise(PriseManager.getInstance().isPrised("" + articleId));
            }
            mListPlayerView.setCommentDiscuss(statCount.getCountDiscuss());
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                statPresenter.loadArticle(mContext, true, articleId, false);
                statPresenter.loadObraRexCount(Integer.parseInt(articleId), false);
            }
        });


    }


    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    /**
     * Runs on the main thread for each posted ResultHolder and hands its msg to the player view's
     * praise state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSmall(CommonHolder.ResultHolder msg) {
        mListPlayerView.setPraise(msg.msg);
    }

    @Override
    protected int setNormalModeTheme() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return 0;
    }

    /**
     * Releases the other audio players first, then resumes the list player unless it is on mobile
     * data without consent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        AudioPlayerManager.release(false);
        if (is4G) {
            if (NetworkState.getInstance().mobilePlayAllowed) {
                if (mListPlayerView != null) {
                    mListPlayerView.setOnBackground(false);
                }
            }
        } else {
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and sends a page-view event when forced reporting is on, then
        // releases the player.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (eventReporter == null) {
                eventReporter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            long viewDuration = viewEndTime - viewStartTime;

            // The JSON is built by string concatenation, with all four values quoted as strings; a
            // null columnId becomes the text null.
            String eventData = "{" +
                    "\"news_id\":\"" + columnId + "\"," +
                    "\"news_view_start\":\"" + viewStartTime + "\"," +
                    "\"news_view_duration_end\":\"" + viewEndTime + "\"," +
                    "\"news_view_duration\":\"" + viewDuration + "\"" +
                    "}";

            eventReporter.uploadIfAgreed("news_page_view", eventData);
        }
        if (mListPlayerView != null) {

            mListPlayerView.releasePlayer();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only when not on mobile data or when consent was given, the same rule that
        // onResume applies.
        if (mListPlayerView != null && (!is4G || NetworkState.getInstance().mobilePlayAllowed)) {
            //恢复播放器
            mListPlayerView.setOnBackground(false);
        }
        // Paired with stopListening in onStop.
        if (videoHelper != null) {

            videoHelper.startListening();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mListPlayerView != null) {
            //切换后台，暂停播放
            mListPlayerView.setOnStateBackground(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListPlayerView != null) {
            //切换后台，暂停播放
            mListPlayerView.setOnStateBackground(true);
        }
        if (videoHelper != null) {

            videoHelper.stopListening();
        }

    }
}
