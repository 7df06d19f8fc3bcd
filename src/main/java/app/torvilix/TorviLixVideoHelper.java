/*
 * Keeps one shared player view and its state in static fields and drives that player for feed
 * items. bindNewsItem first releases any current player, then lays out an item's cover, title and
 * abstract. For article types 2, 6 and 21 it shows a play button whose VideoClickListener later
 * calls playVideo, or queries the shared live presenter first for type 6. playVideo keeps the
 * player when the URL matches; otherwise it builds one through createPlayer, which also releases
 * the audio managers, and wires listeners that update TorviLixHomeActivity's play icon and move
 * the player between containers when the screen mode changes. getLiveStatus classifies a live item
 * by its start and end times, and playAudioItem hands one item to the audio player.
 */
package app.torvilix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.torviLix.TorviLixHomeActivity;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DeviceUtil;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.floating.FloatingWindowManager;
import app.livedata.LivingPresenter;
import callback.DataCallback;
import logging.GrayscaleUtils;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

public class TorviLixVideoHelper {
    /**
     * Only the completion listener sets this true; onPrepared clears it, and so does releasePlayer
     * when a player exists.
     */
    public static boolean playCompleted;
    /**
     * Last URL passed to createPlayer. It becomes the UrlSource URI only when isLocal is true.
     */
    private static String currentUrl;
    /**
     * The single shared player. createPlayer replaces it, releasePlayer nulls it, and playVideo
     * compares its source URI to decide whether to reuse it.
     */
    public static AliyunVodPlayerView playerView;
    /**
     * Frame recorded when the player enters full screen. restoreToContainer adds the player back
     * into it, and releasePlayer clears it.
     */
    public static FrameLayout fullScreenContainer;
    public static volatile int playState;        // 卡片高度（px），由 SlideLayoutManager 布局时写入
    public static boolean isFullScreen;
    public static boolean isLoading;
    public static float defaultRatio = 10.0f;     // 叠放卡片逐层下移的距离（dp）
    public static float ratioStep = 0.04f;        // 叠放卡片逐层缩小的比例
    public static boolean isLive = false;
    public static boolean isTabBarScrolling;     // 顶部栏目条正在滑动
    public static boolean isViewPagerScrolling;  // 视频页正在滑动
    public static boolean isViewPagerTouched;    // 视频页的滑动由用户触摸引起
    public static volatile int currentPosition;  // 卡片宽度（px），由 SlideLayoutManager 布局时写入

    // 直播控制器
    static LivingPresenter liveController;
    public static int retryLimit = 3;              // 叠放显示的最多卡片数

    // 全屏
    public static void setFullScreenContainer(FrameLayout frameLayout) {
        // The frame is stored even when null. A non-null frame is emptied, which detaches the
        // player from it, because a view that still has a parent cannot be added to another
        // container.
        fullScreenContainer = frameLayout;
        if (fullScreenContainer != null) {
            fullScreenContainer.removeAllViews();
        }
    }

    /**
     * Calling equals on the literal means a null articleType gives false rather than throwing.
     */
    public static boolean isTorviLixType(String articleType) {
        return "飞卡".equals(articleType);
    }

    /**
     * context is cast to Activity, so it must be one. With isLocal false, the URL is only
     * remembered and no source is set. Before returning, the method zeroes the floating window's
     * marginStart and releases the audio notification, audio content and audio player managers, so
     * building a video player ends audio playback state.
     */
    public static AliyunVodPlayerView createPlayer(Context context, String url, boolean isLocal) {
        currentUrl = url;
        // 创建播放器control
        playerView = new AliyunVodPlayerView(context, (Activity) context, ReaderApplication.getInstace().dialogColor,
                ReaderApplication.getInstace().isOneKeyGray, "");
        playerView.getmControlView().J(false);
        playerView.getmControlView().K(true);
        playerView.setKeepScreenOn(true);
        if (isLocal) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(currentUrl);
            playerView.setLocalSource(urlSource);
        }
        FloatingWindowManager.getInstance().marginStart = 0;
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        AudioPlayerManager.release(false);
        return playerView;
    }

    public static void releasePlayer() {
        // Player teardown runs only when a player exists: it clears playCompleted and the
        // full-screen frame, calls g1 then z0, and drops the reference. The live controller's
        // cancelTimers runs on its own check, even when there is no player.
        if (playerView != null) {
            playCompleted = false;
            fullScreenContainer = null;
            playerView.g1();
            playerView.z0();
            playerView = null;
        }
        if (liveController != null) {
            liveController.cancelTimers(false);
        }
    }

    /**
     * Returns 0 before the start, 1 while live and 2 for a replay. A missing start or end time
     * falls back to the same epoch string, so with both missing the end is not after the start and
     * the result is 2.
     */
    public static int getLiveStatus(HashMap citem) {
        int liveStatus = 1;//默认直播中
        String liveStartTime = (String) citem.get("直播开始时间");
        String liveEndTime = (String) citem.get("直播结束时间");
        if(StringUtils.isEmpty(liveStartTime)){
            liveStartTime = "1970-01-01 00:00";
        }
        if(StringUtils.isEmpty(liveEndTime)){
            liveEndTime = "1970-01-01 00:00";
        }
        Date parseEndTime = DateUtils.parseDate(liveEndTime, "yyyy-MM-dd HH:mm");
        Date parseStartTime = DateUtils.parseDate(liveStartTime, "yyyy-MM-dd HH:mm");
        // Formatting now and parsing it back drops the seconds. All three times therefore compare
        // at minute precision, so 10:00:45 counts as 10:00 and matches a 10:00 start through the
        // startTime == nowTime test.
        String format = DateUtils.getNowTime("yyyy-MM-dd HH:mm");
        Date parseNowTime = DateUtils.parseDate(format, "yyyy-MM-dd HH:mm");
        long startTime = parseStartTime.getTime();
        long nowTime = parseNowTime.getTime();
        // Example with start 10:00 and end 11:00: at 09:59 the result is 0, at 10:00 and at 10:30
        // it is 1, and at 11:05 it is 2.
        if (parseEndTime.after(parseStartTime)) {
            // 未开始
            if (parseNowTime.before(parseStartTime)) {
                // 改状态等于直播未开始
                liveStatus = 0;
            }
            else if (parseNowTime.after(parseStartTime) && parseNowTime.before(parseEndTime) || startTime == nowTime) {
                // 直播中
                liveStatus = 1;
            } else if (parseNowTime.after(parseEndTime)) {
                // 当前时间大于结束时间认为是直播回顾
                liveStatus = 2;
            } else {
                // Reached only when now equals the end minute exactly, such as 11:00 for a
                // 10:00–11:00 item, since that time is neither before nor after the end.
                liveStatus = 2;
            }
        } else {
            // 直播回顾
            liveStatus = 2;
        }
        return liveStatus;
    }

    /**
     * The column id is passed as the "cid" extra of TorviLixHomeActivity.
     */
    public static void openTorviLixHome(Context context, String columnId) {
        Intent intent = new Intent();
        intent.setClass(context, TorviLixHomeActivity.class);
        Bundle extras = new Bundle();
        extras.putString("cid", columnId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * VideoClickListener sets this true when a live line reports status 4 and a player exists. It
     * is passed back into playVideo as the status flag for the next status-2 result, and every
     * playVideo call resets it to false.
     */
    static boolean pausedByUser;
    /**
     * The start, pause, error and completion callbacks cast context without checking, so context
     * must be a TorviLixHomeActivity. url must be non-null. If the current player already has this
     * URI it is kept, and f1 is called only when status is true and u0() returns false. Otherwise
     * a new player is built with isLocal true, so the URL is always given through setLocalSource.
     */
    static void playVideo(Context context, String url, FrameLayout videoView, TextView tv, boolean status) {
        // Any notice shown over the frame, such as a live status message, is hidden on both the
        // reuse and the rebuild path.
        tv.setVisibility(View.GONE);
        // The reuse test compares url with the URI in the current player's z field. On a match the
        // existing player keeps its listeners and nothing below runs.
        if(playerView != null && playerView.z != null
                && url.equals(playerView.z.getUri())){ // 地址相同
            if(!playerView.u0() && status){
                playerView.f1();
            }
            pausedByUser = false;
            return;
        }
        pausedByUser = false;
        // createPlayer overwrites playerView before the listeners below attach, so they belong to
        // this new player.
        AliyunVodPlayerView player = createPlayer(context, url, true);
        player.setOnPreparedListener(new com.aliyun.player.IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                playCompleted = false;
                if(context instanceof TorviLixHomeActivity){
                    ((TorviLixHomeActivity)context).setVideoPlayIcon(true);
                }
            }
        });
        player.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
            @Override
            public void start() {
                ((TorviLixHomeActivity)context).setVideoPlayIcon(true);
            }

            @Override
            public void pause() {
                ((TorviLixHomeActivity)context).setVideoPlayIcon(false);
            }
        });
        player.setOnErrorListener(new com.aliyun.player.IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                ((TorviLixHomeActivity)context).setVideoPlayIcon(false);
            }
        });
        player.setOnCompletionListener(new com.aliyun.player.IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // This is the only place that marks playback as completed; the next onPrepared
                // clears it.
                playCompleted = true;
                ((TorviLixHomeActivity)context).setVideoPlayIcon(false);
            }
        });
        // Full mode records this item's frame as the full-screen container, which empties it. Any
        // other mode calls restoreToContainer, which adds the player back into that recorded
        // frame.
        player.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0_2() {
            @Override
            public void a(AliyunScreenMode screenMode) {
                Logger.debug("braviZo", "onScreenModeChange切换横竖屏 " + screenMode.name());
                if (screenMode == AliyunScreenMode.Full) {
                    setFullScreenContainer(videoView);
                } else {
                    // 将播放器添加回容器
                    restoreToContainer(context);
                }
            }
        });
        // Earlier children, such as a previous player, are removed so the frame holds only the new
        // player. A freshly created player has no parent, so addView accepts it.
        videoView.removeAllViews();
        videoView.addView(player);
    }

    /**
     * Does nothing unless a container is recorded, a player exists and the context is
     * TorviLixHomeActivity. black_bg is emptied before addView, since addView throws for a view
     * that still has a parent.
     */
    public static void restoreToContainer(Context context) {
        if(fullScreenContainer != null && playerView != null && context instanceof TorviLixHomeActivity){
            ((TorviLixHomeActivity)context).black_bg.removeAllViews();
            fullScreenContainer.addView(playerView);
        }
    }

    /**
     * 左图视频样式处理
     */
    public static void bindNewsItem(Context context, int position, HashMap citem, RatioFrameLayout ratioFrameLayout, RelativeLayout layout_tv, TextView title, ImageView image,
                                    TextView textView_leftImg_abstract, ImageView ivPlay, FrameLayout videoView, View item_livingtag_tv, TextView tv_living_status, TextView content_tv) {
        // 释放当前播放器
        TorviLixVideoHelper.releasePlayer();
        // This local shadows the static defaultRatio and comes from config as a string, so
        // Float.valueOf throws NumberFormatException on a non-numeric value. Tablets get a fixed
        // 3.5 frame ratio, but the placeholder choice below still uses this config value.
        float defaultRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio);
        if(DeviceUtil.isTablet()){
            ratioFrameLayout.setRatioCusCode(3.5f);
        } else{
            ratioFrameLayout.setRatioCusCode(defaultRatio);
        }

        final String imageUrl = ((String) citem.get("pic1"));
        RequestBuilder error;
        // Placeholder by config ratio: values from 1.2 up to but not including 1.5 get the 4:3
        // holder, exactly 1.5 gets the 2:1 holder, and anything else, such as 1.0 or 1.78, gets
        // the 16:9 holder.
        if (defaultRatio >= 1.2 && defaultRatio < 1.5) {// 4:3
            error = Glide.with(context).load(imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_43));
        } else if (defaultRatio == 1.5) {// 2：1
            error = Glide.with(context).load(imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_21));
        } else {// 16:9
            error = Glide.with(context).load(imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_169));
        }
        error.into(image);
        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayscaleUtils.applyGray(image);
        }
        textView_leftImg_abstract.setText(((String) citem.get("abstract")));
        // Screens with screenHeight of at most 1920 get 10 dp top padding on the abstract and
        // title, 5 dp on the text block, and smaller text of 13 and 17 sp. Taller screens keep the
        // layout defaults.
        if (ReaderApplication.getInstace().screenHeight <= 1920) {
            textView_leftImg_abstract.setPadding(0, DensityUtils.dp2px(context, 10), 0, 0);
            title.setPadding(0, DensityUtils.dp2px(context, 10), 0, 0);
            layout_tv.setPadding(0, DensityUtils.dp2px(context, 5), 0, 0);

            textView_leftImg_abstract.setTextSize(13);
            title.setTextSize(17);
        }
        title.setText(((String) citem.get("title")));
        String isLive = ((String) citem.get("articleType"));
        if(content_tv != null){
            content_tv.setVisibility(View.GONE);
        }
        // Only article types 2, 6 and 21 get a play button. Any other value, including null, hides
        // the button, the live badge and the video frame and removes the click listener.
        if (!"2".equals(isLive) && !"6".equals(isLive) && !"21".equals(isLive)) {
            item_livingtag_tv.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            ivPlay.setOnClickListener(null);
            if(videoView !=null){
                videoView.setVisibility(View.GONE);
            }
        } else { // 新闻视频
            final String videoUrl = (String) citem.get("videoUrl");
            ivPlay.setVisibility(View.VISIBLE);
            final String articleTypeStr = isLive;
            // Stays 0 for types 2 and 21, so their click listener receives liveStatus 0.
            int liveStatus = 0;
            if ("6".equals(isLive)) {
                item_livingtag_tv.setVisibility(View.VISIBLE);
                liveStatus = getLiveStatus(citem);
                Drawable drawable = null;
                if (liveStatus == 0) {
                    // 未开始
                    tv_living_status.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                    drawable = context.getResources().getDrawable(R.drawable.living_status_begin_icon);
                    // A live item that has not started gets no visible play button, so the click
                    // listener attached below cannot fire for it.
                    ivPlay.setVisibility(View.GONE);
                } else if (liveStatus == 1) {
                    drawable = context.getResources().getDrawable(R.drawable.living_status_ing_icon);
                    tv_living_status.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                } else if (liveStatus == 2) {
                    // The shared presenter is created lazily with a null argument, onDestroy is
                    // called on it at once, and retryCount is reset. VideoClickListener.onClick
                    // repeats the same setup, so whichever runs first creates it.
                    if (liveController == null) {
                        liveController = new LivingPresenter(null);
                        liveController.onDestroy();
                        liveController.retryCount = 0;
                    }
                    liveController.firstRequest = true;
                    // For a replay item the label and button are settled in this callback. A
                    // non-empty playback URL shows the replay label and end icon, and an empty one
                    // hides the button and shows the ended string. A null bean, a null liveStream
                    // and onFail all go through showFailure.
                    liveController.requestLiveExtParams(false, (String) citem.get("linkID"), (String) citem.get("fileID"), new DataCallback() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess(Object object) {
                            LiveExtParamsBean param = (LiveExtParamsBean)object;
                            if (param != null) {
                                if (param.liveStream != null) {
                                    // 设置直播信息
                                    int status = param.liveStream.getLiveLineStatus();
                                    // Prefers the first entry of liveStreamArray and falls back to
                                    // liveStream's own playback URL only when the array is null or
                                    // empty.
                                    String url = param.liveStreamArray != null && param.liveStreamArray.size()>0 ?
                                            param.liveStreamArray.get(0).getPlaybackUrl() : param.liveStream.getPlaybackUrl();
                                    if (!StringUtils.isEmpty(url)) {
                                        tv_living_status.setText("直播回顾");
                                        ivPlay.setVisibility(View.VISIBLE);
                                        // Both branches post a FlagTripleHolder keyed by the
                                        // item's fileID: true here when a replay URL exists, false
                                        // when it does not.
                                        EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(true, "直播已结束", (String) citem.get("fileID")));
                                        Drawable endIcon = context.getResources().getDrawable(R.drawable.living_status_end_icon);
                                        endIcon.setBounds(0, 0, endIcon.getIntrinsicWidth(), endIcon.getIntrinsicHeight());
                                        // For status 2 the shared drawable variable stays null, so
                                        // the end icon shown for a replay comes only from this
                                        // callback.
                                        tv_living_status.setCompoundDrawables(endIcon, null, null, null);
                                    }else{
                                        ivPlay.setVisibility(View.GONE);
                                        tv_living_status.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                        EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(false, "直播已结束", (String) citem.get("fileID")));
                                    }
                                    if (status != 2 && status != 1 && status != 3 && status != 4 && status != 0) {
                                        param.msg.contains("无直播");
                                    }
                                } else {
                                    showFailure(null);
                                }
                            } else {
                                showFailure(null);
                            }
                        }
                        public void showFailure(LiveExtParamsBean param){
                            ivPlay.setVisibility(View.GONE);
                            tv_living_status.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                        }
                        @Override
                        public void onFail(Object param) {
                            showFailure((LiveExtParamsBean)param);
                        }
                    });
                }
                // setCompoundDrawables draws nothing without bounds, so bounds are set to the
                // drawable's intrinsic size first. A null drawable skips this and clears the left
                // icon.
                if(drawable != null){
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                tv_living_status.setCompoundDrawables(drawable, null, null, null);
            } else {
                item_livingtag_tv.setVisibility(View.GONE);
            }
            // The listener is attached only when a frame exists to host the player. It receives
            // the status computed at bind time, which stays fixed until the item is bound again.
            if(videoView !=null){
                final int finalLiveStatus = liveStatus;
                ivPlay.setOnClickListener(new VideoClickListener(image, ivPlay, videoView, articleTypeStr, citem, context, videoUrl, content_tv, finalLiveStatus));
            }
        }
        // An item with an empty pic1 gets a light gray background behind its placeholder; any
        // other item gets black.
        if (StringUtils.isEmpty(imageUrl)) {
            image.setBackgroundColor(Color.parseColor("#F0F0F0"));
        } else {
            image.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Builds a one-item playlist from the item's map and starts it at index 0. Every numeric field
     * goes through Integer.valueOf, so a null or non-numeric fileID, thumbsClosed, shareClosed,
     * discussClosed, countDiscuss, columnID or version throws NumberFormatException before
     * anything reaches the player.
     */
    public void playAudioItem(HashMap citem){
        // ---播放音频start
        final String fid =  ((String) citem.get("fileID"));
        final String imgurl =  ((String) citem.get("pic1"));
        final String title =  ((String) citem.get("title"));

        final String audioUrl = ((String) citem.get("audioUrl"));

        final String editor = ((String) citem.get("editor"));
        final String Camerareporter = ((String) citem.get("reporter"));
        final String showTimeStr = ((String) citem.get("audioTime"));
        final String photographer = ((String) citem.get("author"));
        final String audioPoster = ((String) citem.get("audioPoster"));
        final String bFileBuff_transmit_  = ((String) citem.get("thumbsClosed"));
        final String bFileBuff_transmit_02 = ((String) citem.get("discussClosed"));
        final String discuss =((String) citem.get("countDiscuss"));
        final String linkID =((String) citem.get("columnID"));
        final String sharePic = ((String) citem.get("sharePic"));
        final String shareAddress = ((String) citem.get("contentUrl"));
        final String versionStr = ((String) citem.get("version"));
        final String publishTime = ((String) citem.get("publishTime"));

        final String bFileBuff_transmit_04 = ((String) citem.get("shareClosed"));

        AudioColumnsBean.ColumnBean.ListBean item = new AudioColumnsBean.ColumnBean.ListBean();
        List<AudioColumnsBean.ColumnBean.ListBean> list = new ArrayList();
        item.setFileID(Integer.valueOf(fid));
        item.setRecall(false);
        // articleType is fixed at 22 and recall at false, whatever the map holds.
        item.setArticleType(22);
        item.setPic1(imgurl);
        item.setTitle(title);
        item.setAudioUrl(audioUrl);
        item.setEditor(editor);
        item.setReporter(Camerareporter);
        item.setAudioTime(showTimeStr);
        item.setAuthor(photographer);
        item.setAudioPoster(audioPoster);
        item.setThumbsClosed(Integer.valueOf(bFileBuff_transmit_));
        item.setShareClosed(Integer.valueOf(bFileBuff_transmit_04));
        item.setShareClosed(Integer.valueOf(bFileBuff_transmit_04));
        item.setDiscussClosed(Integer.valueOf(bFileBuff_transmit_02));
        item.setCountDiscuss(Integer.valueOf(discuss));
        item.setColumnID(Integer.valueOf(linkID));
        item.setSharePic(sharePic);
        item.setContentUrl(shareAddress);
        item.setVersion(Integer.valueOf(versionStr));
        item.setPublishTime(publishTime);
        list.add(item);
        AudioPlayerManager.getInstance().setPlaylist(list);
        AudioPlayerManager.isSkipOnDelete = false;
        AudioPlayerManager.getInstance().playAt(0, item.getAudioUrl());
        AudioPlayerManager.getInstance().destroyPlayer();
        // These static fields are written directly after destroyPlayer and before
        // togglePlay(false), so togglePlay runs with index 0 marked as playing.
        AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
        AudioPlayerManager.playIndex = 0;
        AudioPlayerManager.getInstance().togglePlay(false);
    }
}
