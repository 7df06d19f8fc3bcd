/*
 * Runs one shared audio player for article audio. It holds a playlist and a current index, fetches
 * each item's article before loading the item's URL into the player, and uses the play-order mode
 * to move to the next or previous item. Most state sits in static fields: index, ids and flags
 * such as isPlaying, isPaused, isCompleted, isRequestFailed and isNoAudioData. The player
 * callbacks in createPlayer, the navigation methods, and the floating-window and notification
 * updates all read and write these fields. The usual paths are togglePlay → requestAudioFocus →
 * initPlayerAndPlay or requestFocusAndPlay to start or pause, and
 * playNext/playPrevious/playNextAuto → fetchAndPlay → playAt → setSource to change items. init
 * must run first, because focus, toasts and preferences use the static context it sets.
 */
package com.raltetix.news.yuanherb.audio.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean.ColumnBean.ListBean;
import com.raltetix.news.yuanherb.audio.download.DownloadQueeActivity;
import com.raltetix.news.yuanherb.audio.service.MediaService;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.floatingView.FloatingMagnetView;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.TintConfig;
import com.raltetix.news.yuanherb.widget.BlurTransformation;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import audio.adapter.OrderAdapter;
import audio.adapter.PlayListAdapter;

import audiocallback.AudioArticleCallback;

import app.bean.ColumnInfo;

import callback.DataCallback;

import click.ClickUtils;

import app.audio.AudioContentManager;

import download.DownloadCallback;

import app.audio.player.PlaybackEventDispatcher;

import app.floating.FloatingWindowManager;
import app.floating.MagnetViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import logging.ActivityStackManager;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import castnotify.PlaybackNotifier;

import audio.presenter.AudioArticlePresenter;

import toast.ToastUtils;

import app.layout.util.AudioPlayer;

/**
 * Used as a lazily created singleton through getInstance, since the constructor is private. Most
 * playback state is static, so it outlives a singleton reset: resetState(true) drops the instance,
 * but index, ids and flags remain. A new instance starts with empty playlist, group, top and
 * download lists.
 */
public class AudioPlayerManager {
    // 模糊背景图的OSS处理参数
    public static String blurUrlSuffix = "?x-oss-process=image/blur,r_50,s_50,image/resize,m_lfit,w_480,limit_1";
    // 图片淡入时长
    public static int crossFadeDuration = 1000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object;
     * only resetState(true) sets it back to null.
     */
    private static volatile AudioPlayerManager instance;


    /**
     * Static, so every instance shares it and it survives a singleton reset. createPlayer builds
     * it only while it is null and destroyPlayer nulls it, so a destroy followed by createPlayer
     * always gives a fresh view with freshly attached listeners.
     */
    private static AliyunVodPlayerView player;   // 阿里音频播放内核
    private static ServiceConnection serviceConnection; // 连接后台播放服务
    public static float playbackSpeed;		     // 播放速率
    /**
     * These are set by init, which prefers the audio dialog's current context when there is one.
     * requestAudioFocus, the toasts and the preferences all use context, so init has to run before
     * them.
     */
    public static Activity activity;
    public static Context context;
    /**
     * Passed to NavigationHelper.openAudioDialog when the floating cover image is clicked.
     */
    public static int columnType = 1;
    public static volatile Activity foregroundActivity;
    /**
     * Set by resetState and cleared by the first togglePlay after it.
     */
    public static volatile boolean isReset = true;
    /**
     * Set and cleared only by the ServiceConnection callbacks. While it is false,
     * bindPlaybackService builds a new connection object.
     */
    private boolean isServiceBound; 			 // 后台服务是否已连接

    public boolean fullScreen;  // 为true时封面图做灰度处理
    /**
     * Handed to the player view and the dialog adapters. When it is 0, opening either dialog
     * replaces it with that dialog's highlight mode for all later uses.
     */
    public int viewMode;

    /**
     * All three are written by the player listeners in createPlayer. They are zeroed together when
     * the playing file changes and by resetProgress, and reportPlayEvent reads them as seconds.
     */
    public long durationMs;  	 // 播放总时长
    public long positionMs;		 // 已播放进度
    public long bufferedMs;		 // 已缓冲进度
    /**
     * Backs the flag-3 option dialog; setDownloadList fills it.
     */
    private ArrayList downloadList = new ArrayList<>();

    /**
     * Index into playlist. It is not range-checked when set, so readers such as getCurrentItem,
     * updateArticleViews and fetchAndPlay compare it with the list size. playNextAuto sets it to
     * -1 for a moment so that playNext lands on 0.
     */
    public volatile static int playIndex;  		// 当前播放位置
    /**
     * -1 means no choice since the last reset. Every index change in this class sets it together
     * with playIndex.
     */
    public volatile static int lastPlayIndex = -1;
    /**
     * -1 means nothing is playing, and getCurrentItem treats any value <= 0 the same way, which
     * also stops reportPlayEvent. playAt, playNext and playPrevious compare it with the target
     * item's id to decide whether to zero the progress.
     */
    public volatile static long playingFileId = -1;  // 正在播放的音频id
    public volatile static long playingColumnId = -1;  // 正在播放的音频所属栏目id

    /**
     * setTopList fills it and sets topListMode to 1; the flag-2 option dialog lists it.
     */
    public ArrayList topList = new ArrayList<>();
    public static int topListMode;
    /**
     * setPlaylist copies into this same object, and the same object goes to PlayListAdapter, so
     * changing its contents in place also changes what the open dialog shows.
     */
    public ArrayList<AudioColumnsBean.ColumnBean.ListBean> playlist = new ArrayList<>(); 		 // 主播放列表
    /**
     * String forms of the current item's ids. fetchAndPlay parses them back with Integer.valueOf,
     * and a non-service reset sets both to "0".
     */
    public String currentColumnId = "0";
    public String currentFileId = "0";
    /**
     * Starts as an empty string rather than null. fetchAndPlay compares it with the freshly
     * fetched URL to decide whether the source must be reloaded, and reportPlayEvent sends its
     * suffix as the media format.
     */
    public static String currentAudioUrl = ""; // 当前播放地址

    /**
     * Built once by bindPlaybackService, and the service is started only at that moment.
     */
    private Intent serviceIntent = null;		 // 音频后台服务
    private TextView dialogTitle;
    /**
     * Backs the flag-1 option dialog, which shows playOrderMode as the selected entry.
     */
    private ArrayList groupList = new ArrayList<>();
    /**
     * Loaded by init from the audioPlayOrderCacheKey preference (default 0) and saved by
     * savePlayOrder. In the navigation code, 0 stops at both ends, 1 wraps when there is more than
     * one item and refetches the current item on completion, and 2 always wraps, even with one
     * item.
     */
    public static int playOrderMode;	 		 // 播放顺序模式，保存在本地
    public static int groupListMode;
    /**
     * Gets the file id of each item that fetchAndPlay finds recalled. Repeats are kept.
     */
    public LinkedList historyList = new LinkedList<>();
    private ListView listView;					 // 播放列表对话框的列表
    private ListView typeListView;				 // 类型选择对话框的列表
    private OrderAdapter typeAdapter;
    public PlayListAdapter listAdapter;
    /**
     * Set false each time the floating view is shown, and back to true by resetState.
     */
    public static volatile boolean canAutoPlay = true;
    /**
     * Created once by init. fetchAndPlay does nothing while it is null. Its retryCount is zeroed
     * when rendering starts.
     */
    public static AudioArticlePresenter audioCache; 	 // 获取音频稿件
    /**
     * Both flags are set when fetchAndPlay finds an item recalled and cleared only when rendering
     * starts. isNoAudioData is also set from each fetched URL. While either is true, togglePlay
     * refuses to play anything except intro audio.
     */
    public static volatile boolean isRequestFailed;		 // 是否请求失败
    public static volatile boolean isNoAudioData;		 // 无音频地址

    /**
     * Only checkNetwork sets this, and only to true: once a URL containing AppPaths.introPath is
     * seen, this class never clears it. While true, togglePlay proceeds offline or without data
     * and the offline toast is suppressed.
     */
    public static volatile boolean isIntroAudio; 		 // 是否是介绍音频
    public static boolean optionEnabled = true;        // 当前音频是否可播放，见 setPlayable
    /**
     * Passed unchanged to every postNotificationUpdate call in this class.
     */
    public static volatile boolean floatingFlag;
    /**
     * Read by fetchAndPlay and onAudioDeleted; resetState sets it false.
     */
    public static boolean isSkipOnDelete;				 // 被撤稿时要不要跳过
    /**
     * Set by onCompletion and cleared when rendering starts. With a one-item playlist,
     * requestFocusAndPlay then calls I0 instead of the usual start steps.
     */
    public static boolean isCompleted;  				 // 当前音频是否播放完成
    public static boolean optionFlag = false;
    /**
     * togglePlay's last-item branch consumes it once. While it is set, that branch calls
     * playNextAuto only if the item has completed, instead of unconditionally.
     */
    public static boolean pendingAutoNext;
    public static boolean autoReplay;
    /**
     * The floating play button reads these only while playState is NotPlaying, and clears
     * isResumeState before it seeks.
     */
    public static boolean isResumeState;				 // 是否需要从保存的位置恢复播放
    public static int savedPosition; 					 // 恢复播放的位置
    public static int defaultIndex = -1;
    /**
     * isPlaying goes true in onPrepared and false on completion, error and reset. setSpeed acts
     * only while it is true.
     */
    public static boolean isPlaying;					 // 是否正在播放
    public static boolean isPaused;						 // 是否暂停
    public static boolean isFocusEnabled = true;
    public static PlayState playState = PlayState.NotPlaying;   // 播放器状态标识
    public static boolean isTimingClosed;				 // 定时关闭已触发，恢复播放时回到原进度
    public static boolean isSeekFromUser;				 // 进度条拖动来自用户
    public static boolean isLinkInto;					 // 由链接进入播放页
    public static boolean isLocalMedia;					 // 正在播放已下载的本地音频
    public static boolean isPlaylistMode = true;		 // false 时只播放单条（链接或本地音频）
    /**
     * setSource sets isPreparing and clears isPrepared; onPrepared swaps them.
     */
    public static volatile boolean isPreparing;			 // 已设置新音源，尚未准备完成
    public static volatile boolean isPrepared;			 // 当前音源已准备完成
    /**
     * Set by resetProgress and cleared in onPrepared when the next source is ready.
     */
    public static boolean needResetProgress;
    public static boolean isReverseOrder = true;		 // 音频列表是否倒序			 // 进度已清零，页面恢复时要清空进度显示
    public boolean isFloatingShown = false;
    /**
     * togglePlay resets it before each start. The 500 ms check in onPrepared calls togglePlay
     * again while it is still false, and onError sets it true so that check does nothing after a
     * failure.
     */
    boolean isFirstFrameRendered = false;        // 是否已开始渲染首帧

    /**
     * Shared by isFastClick and requestFocusAndPlay, which stamps it on a granted start. A
     * transient focus loss within 300 ms of starting therefore counts as a fast click and does not
     * release the player.
     */
    private static long lastClickTime;
    /**
     * Static, and replaced by a new Dialog on each showTypeDialog call. toggleTypeDialog works on
     * the latest one and does nothing before the first.
     */
    private static Dialog typeDialog;
    private static Dialog playlistDialog;	// 播放列表的显示
    public interface PlayerStateListener {
        void onStateChanged();
    }

    public static PlayerStateListener stateListener;

    /**
     * Only two values. Code that must tell paused from finished also checks isPaused and
     * isCompleted.
     */
    public enum PlayState {
        Playing, NotPlaying
    }

    /**
     * All four are built lazily by requestAudioFocus. focusRequest and audioAttributes are built
     * only on the API levels that have them, so they stay null on older devices.
     */
    private AudioManager audioManager;   // 音频焦点管理服务，请求、释放、监听
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioAttributes audioAttributes;
    /**
     * Only logs. It is the listener for the legacy transient request in requestAudioFocus, and
     * abandonFocus must pass this same object to abandon that request.
     */
    private AudioManager.OnAudioFocusChangeListener defaultFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.debug("audio", " focusChange======" + focusChange);
        }
    };

    /**
     * Private, so getInstance is the only way to get an instance, and getInstance also binds the
     * service.
     */
    private AudioPlayerManager() {
    }

    // 播放埋点
    private void reportPlayEvent(String data) {
        // Sends one tracking event for the current item, with data as the action (play, pause,
        // ended, error or MediaBuffered here). Nothing is sent without a URL, or while
        // getCurrentItem returns null, which includes any time playingFileId <= 0.
        if (StringUtils.isEmpty(currentAudioUrl))
            return;
        // The format is the text after the last dot of the URL, so .../b.m4a gives m4a. The mp3
        // default stays only if split returns an empty array.
        String[] array = currentAudioUrl.split("\\.");
        String prifex = "mp3";
        if (array.length > 0)
            prifex = array[array.length - 1];

        AudioColumnsBean.ColumnBean.ListBean listBean = getCurrentItem();
        if (listBean != null) {
            try {
                String publish = "";
                // The publish time must match yyyy-MM-dd HH:mm:ss and is sent as epoch
                // milliseconds in text. A ParseException lands in the catch, so no event is sent
                // for that item.
                if (listBean != null && !StringUtils.isBlank(listBean.getPublishTime())) {
                    publish = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(listBean.getPublishTime()).getTime() + "";
                }
                ColumnInfo info = new ColumnInfo();
                info.setType("audio");
                info.setIcon(listBean.getTitle());// 音频标题
                info.setName(listBean.getFileID() + "");// 音频id
                info.setLink(currentAudioUrl);// 播放地址
                info.setType(prifex);// 封装格式
                info.setCover(listBean.getPic1());// 封面
                info.setThumbnail(publish);// 发表时间
                info.setContent(data);// 操作
                // Progress is sent as whole seconds, rounded down: positionMs 65400 gives 65, and
                // durationMs 180999 gives 180.
                info.setDescription((int) Math.floor(this.positionMs * 0.001) + "");// 已播放秒数
                info.setShareUrl((int) Math.floor(this.durationMs * 0.001) + "");// 总时长
                // With no tracker manager, the event is dropped without notice.
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyViewStart(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 停止播放并移除通知
    public static void stopPlayback() {
        // Unlike stopPlayer, this static form clears playingFileId first, so getCurrentItem
        // returns null and no ended event is sent. It removes the notification instead of updating
        // the floating view. isPaused ends true whether or not a player exists.
        playingFileId = -1;
        playState = PlayState.NotPlaying;
        if (player != null) {
            player.E0();
            isPaused = true;
        }
        AudioNotificationManager.getInstance().removeNotification(false, false);
        isPaused = true;
    }


    private void requestFocusAndPlay() {
        // On Oreo and later this needs requestAudioFocus to have run already, because audioManager
        // and focusRequest are built there; togglePlay calls it just before. A granted request
        // stamps lastClickTime, which isFastClick then measures from.
        if (DeviceUtils.isAtLeastOreo()) {
            int ret = audioManager.requestAudioFocus(focusRequest);
            // The request accepts delayed gain, so a DELAYED result means focus may arrive later
            // through focusListener. That listener only logs AUDIOFOCUS_GAIN, so a later grant
            // does not start playback by itself.
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_FAILED) { //焦点申请失败 不执行播放
                Logger.debug("audio", "焦点申请失败 不执行播放");
            } else if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {//焦点申请成功 执行播放
                if (getPlayer() != null) {
                    Logger.debug("audio", "焦点申请成功 执行播放");
                    lastClickTime = System.currentTimeMillis();
                    // A completed one-item list calls I0. Every other case passes 2 to
                    // setPlayerState, calls f1 and releases AudioContentManager, then notifies
                    // listeners and shows the playing floating view.
                    if (isCompleted && playlist.size() == 1) {
                        getPlayer().I0();
                    } else {
                        getPlayer().setPlayerState(2);
                        getPlayer().f1();
                        AudioContentManager.release(false, false);

                    }
                    PlaybackEventDispatcher.getInstance().dispatchStart();
                    updateFloatingView(true);
                }
            } else if (ret == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) { //不执行播放（这种时候一般电话中，我们播放音乐会有这种状态，如果ret是delay，那么如果可以播放的时候会收到对应AUDIOFOCUS_GAIN的callback）
                Logger.debug("audio", "焦点申请delay 不执行播放（这种时候一般电话中，我们播放音乐会有这种状态，如果ret是delay，那么如果可以播放的时候会收到对应AUDIOFOCUS_GAIN的callback）");
            }
        } else {
            // Before Oreo no focus result is checked here, because the legacy request in
            // requestAudioFocus was already made. The steps match the granted case, except there
            // is no single-item completed path, no click stamp, and playState is set here.
            playState = PlayState.Playing;
            player.setPlayerState(2);
            player.f1();
            AudioContentManager.release(false, false);
            PlaybackEventDispatcher.getInstance().dispatchStart();
            updateFloatingView(true);
        }
    }

    // 初始化上下文与播放顺序
    public static void init(Activity activity2) {
        // Calling init again replaces activity and context but keeps the existing audioCache. It
        // also reloads playOrderMode from preferences, which discards any mode change not yet
        // saved with savePlayOrder.
        activity = activity2;
        if (AudioDialogActivity.getCurrentContext() != null) {
            context = AudioDialogActivity.getCurrentContext();
        } else {
            context = activity2;
        }

        prepareStatics();
        playOrderMode = PreferenceHelper.getInt(context, "audioPlayOrderCacheKey", 0);
        if (audioCache == null)
            audioCache = new AudioArticlePresenter(context);
    }

    // 设置当前音频是否可播放（链接失效时为false）
    public static void setPlayable(boolean playable) {
        optionEnabled = playable;
    }

    public static void setStateListener(PlayerStateListener listener) {
        stateListener = listener;
    }


    // 仅在播放中时设置播放速度
    public static void setSpeed(float speed) {
        if (player != null && isPlaying) {
            player.getPlayer().setSpeed(speed);
        }
    }

    public static void toggleTypeDialog(boolean stopOrNot) {
        if (typeDialog != null) {  // 为true且对话框正在显示时关闭，否则显示
            if (stopOrNot && typeDialog.isShowing()) {
                typeDialog.dismiss();
            } else {
                typeDialog.show();
            }
        }
    }


    // 将红色分量在198~246之间的像素替换为指定颜色
    public static Bitmap tintBitmap(Bitmap inputBitmap, int startColor) {
        // Walks the bitmap row by row and writes pixels in the same order, so index ends at
        // width*height. Example with the default target: a pixel with alpha 255 and RGB 220,30,40
        // becomes 255 / 70,151,255. A pixel with red 250 is copied as it is.
        int width, height;
        int color = 0;
        int alpha;
        int red, redD;
        int green, greenD;
        int blue, blueD;
        int index = 0;

        width = inputBitmap.getWidth();
        height = inputBitmap.getHeight();
        int[] pixels = new int[width * height];

        // TintConfig returns the target as comma-separated r,g,b text. Missing parts fall back to
        // 70, 151 and 255. A part that is not a number makes Integer.parseInt throw
        // NumberFormatException out of this method.
        String temp = TintConfig.getTintValues(startColor);
        String[] temp2 = temp.split(",");
        int redEnd = 70;
        if (temp2.length > 0 && temp2[0] != null) {
            redEnd = Integer.parseInt(temp2[0]);
        }
        int greenEnd = 151;
        if (temp2.length > 1 && temp2[1] != null) {
            greenEnd = Integer.parseInt(temp2[1]);
        }
        int blueEnd = 255;
        if (temp2.length > 2 && temp2[2] != null) {
            blueEnd = Integer.parseInt(temp2[2]);
        }

        //Iterate pixel by pixel
        for (int j = 0; j < inputBitmap.getHeight(); j++) {
            for (int i = 0; i < inputBitmap.getWidth(); i++) {
                //Get the color pixel by pixel
                color = inputBitmap.getPixel(i, j);
                // Get the r,g,b values of the pixels
                red = Color.red(color);
                green = Color.green(color);
                blue = Color.blue(color);
                // Get the alpha value of the pixels.
                alpha = Color.alpha(color);

                redD = red;
                greenD = green;
                blueD = blue;
                red = redEnd;
                green = greenEnd;
                blue = blueEnd;
                if (redD >= 0xC6 && redD <= 0xF6) {
                    pixels[index] = Color.argb(alpha, red, green, blue);
                } else {
                    pixels[index] = Color.argb(alpha,
                            redD, greenD, blueD);
                }
                index++;
            }
        }

        // The result is a new bitmap; inputBitmap is left untouched. ARGB_4444 keeps 4 bits per
        // channel, so colours are coarser than in the source.
        Bitmap resultBitmap = Bitmap.createBitmap(pixels, width, height,
                Bitmap.Config.ARGB_4444);

        return resultBitmap;
    }


    // 获取当前条目的稿件并按type播放：0当前，1下一条，2上一条，3重新播放
    private void fetchAndPlay(int type, DataCallback callback) {
        // Records the current item's ids, then loads its article asynchronously. The callback
        // chooses between playing, skipping a recalled item and staying put, based on type,
        // playOrderMode and isSkipOnDelete.
        if (getPlaylist() == null)
            return;
        // Returns without a callback when playIndex is at or past the end, e.g. index 3 in a
        // three-item list.
        if (!(getPlaylist().size() > playIndex))
            return;

        currentFileId = getPlaylist().get(playIndex).getFileID() + "";
        currentColumnId = getPlaylist().get(playIndex).getColumnID() + "";

        // Offline, the ids above are already updated to the new item, but nothing is fetched and
        // the caller's callback never fires.
        if (!checkNetwork()) {  // 无网不播放
            return;
        }

        if (audioCache != null) {
            audioCache.fetchArticle(Integer.valueOf(currentFileId), Integer.valueOf(currentColumnId), new AudioArticleCallback() {
                // The caller's callback receives bean.success before any playback step runs.
                public void onArticleLoaded(AudioArticleParentBean bean) {
                    if (callback != null) {
                        callback.onSuccess(bean.success);
                    }
                    // For a recalled item, its id goes to historyList, both error flags are set
                    // and progress is zeroed. togglePlay then refuses this item until rendering of
                    // another item clears the flags.
                    if (!bean.success) { // 稿件已被撤稿
                        historyList.add(currentFileId);
                        isRequestFailed = true;
                        isNoAudioData = true;

                        positionMs = 0;
                        durationMs = 0;
                        bufferedMs = 0;
                        PlaybackEventDispatcher.getInstance().dispatchArticleRecall(AudioPlayerManager.playIndex, currentFileId);
                        // In mode 1 with isSkipOnDelete set, every type shows the toast and moves
                        // forward. Without it, type 0 does nothing, type 1 moves forward, type 2
                        // moves back, and type 3 shows the toast but stays. Example: mode 1, type
                        // 2, isSkipOnDelete false gives the toast and then playPrevious.
                        if (playOrderMode == 1) {
                            if (type != 0 || isSkipOnDelete) {
                                ToastUtils.show(context.getResources().getString(R.string.audio_delete_hint));
                                Logger.debug("audio", "这一条被撤稿了，自动播放下一条");
                                if (!(type == 1 || isSkipOnDelete)) {
                                    if (type == 2) {
                                        playPrevious();
                                    }
                                } else {
                                    playNext();
                                }
                            }
                        } else {
                            // Other modes always show the toast. Types 0 and 1 move forward, type
                            // 2 moves back, and type 3 stays on the recalled item.
                            ToastUtils.show(context.getResources().getString(R.string.audio_delete_hint));
                            Logger.debug("audio", "这一条被撤稿了，自动播放下一条");
                            if (type == 0) {
                                playNext();
                            } else if (type == 1) {
                                playNext();
                            } else if (type == 2) {
                                playPrevious();
                            }
                        }
                    } else { // 获取到稿件
                        // A successful fetch clears the item's recall mark. The URL comes from the
                        // list item, not from the bean.
                        getPlaylist().get(playIndex).setRecall(false);
                        String newUrl = getPlaylist().get(playIndex).getAudioUrl();
                        // 是否是相同url
                        boolean isUrlSame = currentAudioUrl.equals(newUrl);
                        currentAudioUrl = newUrl;
                        // 是否无音频数据
                        if (StringUtils.isBlank(currentAudioUrl)) {
                            isNoAudioData = true;
                        } else {
                            isNoAudioData = false;
                        }
                        PlaybackEventDispatcher.getInstance().dispatchPlayingArticleData(bean.data);

                        // In mode 1, types 0 and 3 load the item here. Types 1 and 2 go through
                        // playNextAuto(true), which in this mode fetches the same index again as
                        // type 3. So playPrevious in mode 1 ends in a second fetch of the item it
                        // just chose.
                        if (playOrderMode == 1) {
                            if (playingFileId != getPlaylist().get(playIndex).getFileID()) {
                                positionMs = 0;
                                bufferedMs = 0;
                            }
                            playingFileId = getPlaylist().get(playIndex).getFileID();

                            if (getPlayer() != null) {
                                Logger.debug("audio", "audioPlayingPosition:" + playIndex + "    type:" + type);
                                if (type == 0) {
                                    // Type 0 with an unchanged URL calls I0 on the player without
                                    // reloading. A new URL is loaded with playAt and started with
                                    // togglePlay.
                                    if (isUrlSame) {
                                        getPlayer().I0();
                                    } else {
                                        playAt(playIndex, currentAudioUrl);
                                        togglePlay(false);
                                    }
                                } else if (type == 3) {
                                    playAt(playIndex, getPlaylist().get(playIndex).getAudioUrl());
                                    togglePlay(false);
                                } else {
                                    playNextAuto(true);
                                }

                            } else {
                                // With no player, togglePlay(false) builds one through
                                // initPlayerAndPlay and loads currentAudioUrl, which was just set.
                                togglePlay(false);
                            }
                        } else {  // 其他播放模式
                            // The other modes always reload the source with playAt and then toggle
                            // play. Types 1 and 2 also notify listeners that next or last was
                            // played.
                            if (type == 0) {
                                playAt(playIndex, getPlaylist().get(playIndex).getAudioUrl());
                                togglePlay(false);
                            } else if (type == 1) {
                                playAt(playIndex, getPlaylist().get(playIndex).getAudioUrl());
                                togglePlay(false);
                                PlaybackEventDispatcher.getInstance().dispatchPlayNext();
                            } else if (type == 2) {
                                playAt(playIndex, getPlaylist().get(playIndex).getAudioUrl());
                                togglePlay(false);
                                PlaybackEventDispatcher.getInstance().dispatchPlayLast();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    onArticleLoaded((AudioArticleParentBean) result);
                }
            });
        }
    }


    // 检查网络，无网时提示（介绍音频除外）
    public static boolean checkNetwork() {
        // The intro check runs only while the flag is false and a URL is set, so one intro URL
        // keeps it true for every later item.
        if (!isIntroAudio && !StringUtils.isEmpty(currentAudioUrl)) {
            isIntroAudio = currentAudioUrl.contains(AppPaths.introPath);
        }

        // A null context counts as online. Offline always returns false, and the toast is shown
        // only for non-intro audio.
        if (context != null && !NetworkUtils.isConnected(context)) {
            if (!isIntroAudio) {
                ToastUtils.show(context.getResources().getString(R.string.audio_intro_network_hint));
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds the player view once and wires its callbacks to the shared fields and
     * PlaybackEventDispatcher. If player already exists, it does nothing, so listeners are never
     * attached twice. Any exception is printed and not rethrown.
     */
    private void createPlayer() {
        //初始化播放器相关
        try {
            if (player == null) {
                player = new AliyunVodPlayerView(context, activity, viewMode, fullScreen, "");
                player.setWhetherCheckTaskTop(false);
                player.setActivity(activity);
                // Cached audio goes under the device cache root, in audio_save_cache.
                String cachePath = DeviceUtils.getCacheRoot(ReaderApplication.getInstace()) + "/audio_save_cache";
                player.Q0(true, cachePath, 3600, 300);// 开启本地缓存
                player.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                // Because autoplay is off, setting a source only prepares it. Starting playback is
                // left to the calls made after setSource and to the first-frame check in
                // onPrepared.
                player.setAutoPlay(false);  // 准备好后不自动播放
                // 播放器缓冲进度监听：ms
                player.setOnPlayerBufferInfoListener(new AliyunVodPlayerView.w_2() {
                    @Override
                    public void a(long bufferedDuration) {
                        // Both listeners store the latest millisecond value before forwarding it,
                        // so reportPlayEvent and the views can read progress without querying the
                        // player.
                        bufferedMs = bufferedDuration;
                        PlaybackEventDispatcher.getInstance().dispatchBufferListener(bufferedDuration);
                    }
                });
                // 播放器播放进度监听：ms
                player.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
                    @Override
                    public void a(long currentPosition) {
                        positionMs = currentPosition;
                        PlaybackEventDispatcher.getInstance().dispatchPlayInfo(currentPosition);
                    }
                });
                // The loading listener is attached to the inner player only if it exists at this
                // point.
                if (player.getPlayer() != null) {
                    player.getPlayer().setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {

                        @Override
                        public void onLoadingBegin() {
                            Logger.info("audio", "loading start");
                            PlaybackEventDispatcher.getInstance().dispatchLoadingStart();
                        }

                        @Override
                        public void onLoadingProgress(int i, float v) {
                        }

                        @Override
                        public void onLoadingEnd() {
                            Logger.info("audio", "onLoadingEnd");
                            PlaybackEventDispatcher.getInstance().dispatchLoadingEnd();
                        }
                    });
                }
                player.setAliyunLoadingBegin(new AliyunVodPlayerView.o_2() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                        // Callback b of the loading listener reports MediaBuffered; callback a is
                        // empty.
                        reportPlayEvent("MediaBuffered");
                    }
                });


                player.setOnCompletionListener(new IPlayer.OnCompletionListener() { // 播放完成回调
                    @Override
                    public void onCompletion() {
                        // Reports ended while positionMs still holds the last value. It then marks
                        // completion and lets playNextAuto(false) follow the order mode: in mode 0
                        // at the last item it only logs, and playback stays stopped.
                        reportPlayEvent("ended");
                        playState = PlayState.NotPlaying;  // 当前处于未播放状态
                        isPlaying = false;
                        isCompleted = true;
                        Logger.info("audio", "onCompletion");
                        updateFloatingView(false);
                        playNextAuto(false);
                        PlaybackEventDispatcher.getInstance().dispatchCompletion();
                    }
                });

                player.setOnPreparedListener(new IPlayer.OnPreparedListener() { // 准备完成回调
                    @Override
                    public void onPrepared() {
                        // Swaps the preparing flags set by setSource and clears needResetProgress.
                        // isPlaying becomes true here, before any frame is rendered.
                        isPreparing = false;
                        isPrepared = true;
                        needResetProgress = false;
                        reportPlayEvent("play");
                        playState = PlayState.Playing;
                        isPlaying = true;
                        Logger.info("audio", "onPrepared");

                        // 500ms后仍未渲染首帧则重新触发播放
                        final Handler[] handlers = {new Handler()};
                        handlers[0].postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFirstFrameRendered) {
                                    togglePlay(false);
                                }
                                handlers[0].removeCallbacksAndMessages(null);
                                handlers[0] = null;
                            }
                        }, 500L);
                    }
                });

                player.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                    @Override
                    public void onRenderingStart() {
                        // Playback counts as really started at this point. Error, no-data,
                        // completed and paused flags are cleared. Duration is read from the media
                        // info. The presenter's retry count is reset and column statistics start
                        // for the current ids.
                        playState = PlayState.Playing;
                        isRequestFailed = false;
                        isNoAudioData = false;
                        isCompleted = false;
                        isPaused = false;
                        isFirstFrameRendered = true;
                        Logger.info("audio", "onRenderingStart");
                        updateFloatingView(true);
                        MediaInfo mediaInfo = player.getMediaInfo();
                        if (mediaInfo != null) {
                            durationMs = mediaInfo.getDuration();
                            // Sent as int, which holds milliseconds up to about 24.8 days.
                            PlaybackEventDispatcher.getInstance().dispatchFirstFrameStart((int) durationMs);

                        }

                        if (audioCache != null) {
                            audioCache.retryCount = 0;
                            audioCache.startColumnStat(currentColumnId, currentFileId);
                        }
                    }
                });
                // 播放失败回调
                player.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        reportPlayEvent("error");
                        playState = PlayState.NotPlaying;
                        isPlaying = false;
                        // Setting this true stops the pending 500 ms check in onPrepared from
                        // calling togglePlay after a failure.
                        isFirstFrameRendered = true;

                        Logger.error("audio", ",errorCode:" + errorInfo.getCode());
                        // Only two codes get special handling: a loading timeout shows a retry
                        // toast and calls J0, and an empty URL switches to the no-data state.
                        // Every error, handled or not, ends with a notification update.
                        if (errorInfo.getCode() == ErrorCode.ERROR_LOADING_TIMEOUT) {
                            ToastUtils.show("正在重试，请稍后");
                            if (player != null)
                                player.J0();
                        } else if (errorInfo.getCode() == ErrorCode.ERROR_DATASOURCE_EMPTYURL) {
                            isNoAudioData = true;
                            ToastUtils.show(context.getResources().getString(R.string.audio_nodata_hint2));
                            PlaybackEventDispatcher.getInstance().dispatchNoMediaSource();
                            updateFloatingView(false);
                        }
                        AudioNotificationManager.getInstance().postNotificationUpdate(floatingFlag);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two parts are independent: the manager resets only if its singleton exists, and
     * AudioPlayer clears only if its instance exists. With true, resetState also unbinds the
     * service and drops the singleton.
     */
    public static void release(boolean syncPlayService) { // 音频管理器的释放
        if (instance != null) {
            resetState(syncPlayService);
            FloatingWindowManager.getInstance().dismiss();
            AudioNotificationManager.getInstance().removeNotification(syncPlayService, false);
        }

        if (AudioPlayer.instance != null) {
            AudioPlayer.clearPlayer(syncPlayService);
            PlaybackNotifier.getInstance().refresh(syncPlayService, false);
        }
    }


    /**
     * Same as release, except offlineMode true keeps the floating window open.
     */
    public static void releasePlayer(boolean syncPlayService, boolean offlineMode) {
        if (instance != null) {
            resetState(syncPlayService);
            if (!offlineMode)
                FloatingWindowManager.getInstance().dismiss();
            AudioNotificationManager.getInstance().removeNotification(syncPlayService, false);
        }

        if (AudioPlayer.instance != null) {
            AudioPlayer.clearPlayer(syncPlayService);
            PlaybackNotifier.getInstance().refresh(syncPlayService, false);
        }
    }

    /*
     * 重置所有状态，释放播放相关资源
     */
    public static void resetState(boolean syncPlayService) {
        // Because resetState calls getInstance, which creates and binds a new instance when none
        // exists, release and releasePlayer call it only while instance is set.
        lastPlayIndex = -1;
        canAutoPlay = true;
        // With true, the service is unbound, the index goes to 0 and isPaused to false. With
        // false, the ids are cleared before stopPlayer runs, so its ended report finds no current
        // item and is skipped; isPaused ends true, and the service and singleton stay.
        if (syncPlayService) {
            if (serviceConnection != null) {
                ReaderApplication.getInstace().unbindService(serviceConnection);
            }
            AudioPlayerManager.playIndex = 0;
            AudioPlayerManager.playingFileId = -1;
            AudioPlayerManager.playingColumnId = -1;
            AudioPlayerManager.isPaused = false;
        } else {
            AudioPlayerManager.playingFileId = -1;
            AudioPlayerManager.getInstance().currentFileId = "0";
            AudioPlayerManager.getInstance().currentColumnId = "0";
            AudioPlayerManager.getInstance().stopPlayer();
            AudioPlayerManager.isPaused = true;
        }

        // 销毁播放器
        AudioPlayerManager.getInstance().destroyPlayer();
        isReset = true;
        AudioPlayerManager.isPlaying = false;
        AudioPlayerManager.isSkipOnDelete = false;
        PlaybackEventDispatcher.getInstance().dispatchDestroy();
        // 解绑服务时清除单例
        if (syncPlayService && AudioPlayerManager.instance != null) {
            isReset = true;
            instance = null;
        }
    }



    /**
     * Double-checked locking on FloatingWindowManager.class, which is also the lock for any other
     * code that synchronizes on that class. A new instance binds the playback service at once,
     * while still holding the lock.
     */
    public static AudioPlayerManager getInstance() {
        prepareStatics();

        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                    getInstance().bindPlaybackService();
                }
            }
        }

        return instance;
    }

    private static void prepareStatics() {
    }


    /**
     * Returns true only when 1 to 299 ms have passed since lastClickTime. In that case
     * lastClickTime is left alone, so a run of quick calls is measured from the last slow one.
     * Example: last 1000, now 1200 gives true; now 1400 gives false and stores 1400. A difference
     * of 0 is not fast.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        Logger.debug("audio: ", "time: " + currentTime + " timeD: " + timeD + " lastClickTime: " + lastClickTime);
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public void restartCurrent(DataCallback callback) {
        // Stops first only if playing, then fetches the current index again as type 0. An
        // out-of-range index does nothing and never calls back.
        if (playState == PlayState.Playing) {
            stopPlayer();
        }
        List playlist = getPlaylist();
        if (playlist != null && playlist.size() > playIndex) {
            fetchAndPlay(0, callback);
        }
    }


    /**
     * The service is started only once, when serviceIntent is built. A new static
     * ServiceConnection replaces the old one whenever there is none or the current one is not
     * connected. bindService runs on every call.
     */
    public void bindPlaybackService() {
        // 启动后台service
        if (serviceIntent == null) {
            serviceIntent = new Intent(ReaderApplication.getInstace(), MediaService.class);
            AudioService.start(ReaderApplication.getInstace(), serviceIntent);
        }

        if (serviceConnection == null || !isServiceBound) {
            // 绑定service
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    isServiceBound = true;
                    Logger.info("audio", "onServiceConnected");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    isServiceBound = false;
                    Logger.info("audio", "onServiceDisconnected");
                }
            };
        }

        ReaderApplication.getInstace().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    // 播放或暂停当前音频
    public void togglePlay(boolean isScrolling) {
        // Chooses between starting and pausing. With no audio data, a failed request or no network
        // it returns early, except for intro audio, which carries on. The no-data and
        // failed-request cases update the notification first, and the no-data case also shows the
        // floating view.
        boolean needPlay = true;
        boolean checkNetwork = checkNetwork();
        if (isNoAudioData || isRequestFailed) {
            AudioNotificationManager.getInstance().postNotificationUpdate(floatingFlag);
            if (isNoAudioData) {
                showFloatingView();
            }
            needPlay = false;
        } else if (!checkNetwork) {
            needPlay = false;
        }
        if (!needPlay && !isIntroAudio) {
            return;
        }

        isFirstFrameRendered = false;
        // With isScrolling true at the last item, the auto-next logic runs first: a pending
        // auto-next is consumed and acts only if the item completed; otherwise playNextAuto(true)
        // runs, which in mode 0 wraps to index 0. The play/pause step below still runs afterwards.
        if (!isIntroAudio && isScrolling && playIndex == playlist.size() - 1) {
            if (pendingAutoNext) {
                pendingAutoNext = false;
                if (isCompleted) {
                    if (playOrderMode == 0 && playIndex == getInstance().getPlaylist().size() - 1) {
                        getInstance().playNextAuto(true);
                    } else {
                        getInstance().playNextAuto(true);
                    }
                }
            } else {
                playNextAuto(true);
            }
        }

        if (isReset) {
            isReset = false;
        }

        // The floating view is rebuilt and focus requested on every call, even when pausing. This
        // is what ensures focusRequest exists before requestFocusAndPlay needs it.
        showFloatingView();
        requestAudioFocus();
        // Without a player, one is created, loaded from currentAudioUrl and started. With a
        // player, the value of u0 picks the branch.
        if (player == null) {
            isRequestFailed = false;
            initPlayerAndPlay();
            requestFocusAndPlay();
        } else {
            // The true branch reports pause, marks NotPlaying, calls E0, abandons focus and
            // notifies listeners. The false branch reports play, clears isRequestFailed and goes
            // through requestFocusAndPlay.
            if (player.u0()) {
                reportPlayEvent("pause");
                playState = PlayState.NotPlaying;
                player.E0();
                isPaused = true;
                abandonFocus();
                PlaybackEventDispatcher.getInstance().dispatchPause();
                updateFloatingView(false);
            } else {
                reportPlayEvent("play");
                playState = PlayState.Playing;
                isRequestFailed = false;
                requestFocusAndPlay();
                isPaused = false;
            }
        }
        // The notification is refreshed after either branch.
        AudioNotificationManager.getInstance().postNotificationUpdate(floatingFlag);
    }


    /**
     * Steps back one item according to the order mode, returning before anything stops when no
     * move is allowed. Examples: five items at index 0 in mode 1 or 2 go to index 4; in mode 0
     * nothing happens. With a single item in mode 2, index becomes 1, so the new index is 0 and
     * that item is reloaded.
     */
    public void playPrevious() {
        int index = playIndex;
        if (playlist != null && playlist.size() == 1) {
            if (playOrderMode == 2) {
                index = 1;
            } else {
                return;
            }
        } else if (index - 1 < 0) {
            if (playOrderMode == 0) { // 顺序模式下第一条没有上一条
                return;
            } else {
                index = getPlaylist().size();
            }
        }

        // The old item is stopped before the index moves, so its ended event is still reported for
        // the old item.
        stopPlayer();
        int newIndex = index - 1;
        playIndex = newIndex;
        lastPlayIndex = newIndex;

        // Progress is zeroed only when the target is a different file, so picking the same file
        // keeps its position.
        if (playingFileId != getPlaylist().get(newIndex).getFileID()) {
            positionMs = 0;
            bufferedMs = 0;
        }
        playingFileId = getPlaylist().get(newIndex).getFileID();
        playingColumnId = getPlaylist().get(newIndex).getColumnID();

        if (getPlaylist() != null && getPlaylist().size() > newIndex && getPlaylist().get(newIndex) != null) {
            fetchAndPlay(2, new DataCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object success) {
                    handleSuccess((Boolean) success);
                }

                @Override
                public void onFail(Object result) {
                    handleFailure((Boolean) result);
                }

                public void handleSuccess(Boolean success) {

                }

                public void handleFailure(Boolean failure) {

                }
            });
        }
    }

    /**
     * Mirrors playPrevious going forward: mode 1 wraps only with more than one item, mode 2 always
     * wraps, mode 0 never does. Example: three items at index 2 in mode 2 set index to -1, so the
     * new index is 0. In mode 0 it returns without stopping.
     */
    public void playNext() {
        int maxIndex = getPlaylist().size() - 1;
        boolean canCycle = false;
        int index = playIndex;
        if (playOrderMode == 1) {
            if (getPlaylist().size() != 1) {
                canCycle = true;
            }
        } else if (playOrderMode == 2) {
            canCycle = true;
        }

        if (index + 1 > maxIndex) {
            if (!canCycle) {
                return;
            } else {
                index = -1;
            }
        }
        stopPlayer();
        int newIndex = index + 1;
        playIndex = newIndex;
        lastPlayIndex = newIndex;

        if (playingFileId != getPlaylist().get(newIndex).getFileID()) {
            positionMs = 0;
            bufferedMs = 0;
        }
        playingFileId = getPlaylist().get(newIndex).getFileID();
        playingColumnId = getPlaylist().get(newIndex).getColumnID();

        if (getPlaylist() != null && getPlaylist().size() > newIndex && getPlaylist().get(newIndex) != null) {
            // Mode 1 fetches as type 3, which reloads even an unchanged URL. Other modes use type
            // 1, which also dispatches play-next.
            fetchAndPlay(playOrderMode == 1 ? 3 : 1, new DataCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object success) {
                    handleSuccess((Boolean) success);
                }

                @Override
                public void onFail(Object result) {
                    handleFailure((Boolean) result);
                }

                public void handleSuccess(Boolean success) {

                }

                public void handleFailure(Boolean failure) {

                }
            });
        }
    }

    /**
     * Acts only while isSkipOnDelete is set. playType 1 fetches the current index again; playType
     * 2 stops if playing and otherwise toggles play. Other values are ignored.
     */
    public void onAudioDeleted(int playType) {
        if (isSkipOnDelete) {
            if (playType == 1) {
                fetchAndPlay(0, null);
            } else if (playType == 2) {
                if (playState == PlayState.Playing) {
                    stopPlayer();
                } else {
                    togglePlay(false);
                }
            }
        }
    }


    /**
     * Zeroes all three progress fields and sets needResetProgress, which onPrepared clears once
     * the next source is ready.
     */
    public void resetProgress() {
        needResetProgress = true;
        AudioPlayerManager.getInstance().positionMs = 0;
        AudioPlayerManager.getInstance().durationMs = 0;
        AudioPlayerManager.getInstance().bufferedMs = 0;
    }

    /**
     * Copies the elements, so later changes to the argument do not reach groupList. setTopList and
     * setDownloadList copy the same way.
     */
    public void setGroupList(ArrayList exxx) {
        groupList.clear();
        groupList.addAll(exxx);
    }

    /**
     * position must be a valid index, because it is read without a check. Sets index, ids and URL,
     * and zeroes progress only when the file changes. It then loads the URL through setSource but
     * does not start playback.
     */
    public void playAt(int position, String url) {   // 播放指定位置的音频
        playIndex = position;
        lastPlayIndex = position;

        if (playingFileId != getPlaylist().get(position).getFileID()) {
            positionMs = 0;
            bufferedMs = 0;
        }
        playingFileId = getPlaylist().get(position).getFileID();
        playingColumnId = getPlaylist().get(position).getColumnID();

        AudioPlayerManager.currentAudioUrl = url;
        currentColumnId = playlist.get(AudioPlayerManager.playIndex).getColumnID() + "";
        currentFileId = playlist.get(AudioPlayerManager.playIndex).getFileID() + "";

        setSource(url);
    }

    /**
     * An empty argument is ignored and the old playlist kept. A non-empty one replaces the
     * contents of the same list object, so adapters that hold it see the change. playIndex is not
     * adjusted, which is why readers compare it with the size.
     */
    public void setPlaylist(List exxx) {
        if (exxx.size() > 0) {
            playlist.clear();
            playlist.addAll(exxx);

            if (AudioPlayerManager.currentAudioUrl == null && playlist.size() > 0) {
                AudioPlayerManager.currentAudioUrl = playlist.get(0).getAudioUrl();
                currentColumnId = playlist.get(0).getColumnID() + "";
                currentFileId = playlist.get(0).getFileID() + "";
            }
        }
    }

    /**
     * A blank URL becomes an empty string and is still passed to the player. The config is read,
     * changed and written back on every call, and the preparing flags mark the wait for
     * onPrepared. Without a player, initPlayerAndPlay creates one, and the method calls itself
     * once more to load url.
     */
    public void setSource(String url) {
        if (StringUtils.isBlank(url)) {
            url = "";
        }

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        if (player != null) {

            PlayerConfig config = player.getPlayerConfig();
            config.mNetworkTimeout = 30000;
            config.mNetworkRetryCount = 5;
            config.mStartBufferDuration = 500;
            config.mUserAgent = WebViewUtils.getUserAgent();
            player.setPlayerConfig(config);

            urlSource.setTitle("");
            isPreparing = true;
            isPrepared = false;
            player.P0(urlSource, false);
        } else {
            initPlayerAndPlay();
            setSource(url);
        }
        // playbackSpeed 0 means no speed has been chosen. setSpeed only has an effect while
        // isPlaying, so a speed set before playback starts does not apply here.
        if (playbackSpeed != 0) {
            setSpeed(playbackSpeed);
        }
    }

    /**
     * Sets topListMode to 1 whenever a list is stored.
     */
    public void setTopList(ArrayList _topList) {
        topList.clear();
        topList.addAll(_topList);
        topListMode = 1;
    }

    public void setDownloadList(ArrayList xx) {
        downloadList.clear();
        downloadList.addAll(xx);
    }

    /**
     * Writes under the same key that init reads, so a mode change survives a restart only after
     * this call.
     */
    public void savePlayOrder() {
        PreferenceHelper.putInt(context, "audioPlayOrderCacheKey", playOrderMode);
    }


    public void setViewMode(int viewMode2, boolean fullScreen2) {
        viewMode = viewMode2;
        fullScreen = fullScreen2;
    }

    /**
     * Builds a new bottom dialog on each call. It is skipped when the playlist is empty or the
     * activity is finishing or destroyed. The adapter gets the shared playlist and the current
     * index for highlighting.
     */
    public void showPlaylistDialog(Activity act, int highlightMode) {
        if (playlist == null || playlist.size() == 0) {
            return;
        }

        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            playlistDialog = new Dialog(act);
            playlistDialog.setOwnerActivity(act);
            playlistDialog.setCancelable(false);//false:不可以用“返回键”取消；true:可以用"返回键"取消。
            playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = act.getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_audio_play_list_layout, null);
            playlistDialog.setContentView(v);
            playlistDialog.setCanceledOnTouchOutside(true);
            Window playlistDialogWindow = playlistDialog.getWindow();
            playlistDialogWindow.setGravity(Gravity.BOTTOM);
            playlistDialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
            playlistDialogWindow.setWindowAnimations(R.style.GlobalAudioStyle);

            int navBarHeight = 0;
            // Height is 55% of the screen height, plus the navigation bar height on screens up to
            // 1808 tall. A height of 1800 with a bar of 100 gives 990 + 100 = 1090; a height of
            // 2400 gives 1320 with no bar added.
            if (ReaderApplication.getInstace().screenHeight <= 1808) {
                if (context != null) {
                    navBarHeight = ScreenUtils.getNavBarHeight(context);
                }
            }
            playlistDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ReaderApplication.getInstace().screenHeight * 0.55 + navBarHeight));
            playlistDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            listView = (ListView) v.findViewById(R.id.listView);
            RelativeLayout parentLayout = v.findViewById(R.id.dialog_parent_layout);
            ImageView rightSelect = (ImageView) v.findViewById(R.id.right_download);

            if (ReaderApplication.getInstace().isDarkMode) {
                // The dark-mode recolor casts the layout background to GradientDrawable, so the
                // cast throws for any other drawable type.
                GradientDrawable myGrad = (GradientDrawable) parentLayout.getBackground();
                myGrad.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            rightSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download button closes the dialog and needs a connection. Off WiFi it
                    // asks for cellular confirmation unless the not_wifi_status_download_cache_
                    // preference reads true. The queue screen then opens on confirmation, or
                    // directly on WiFi. A missing preference reads as false through
                    // Boolean.valueOf.
                    if (ClickUtils.isFastClick())
                        return;
                    if (playlistDialog != null && playlistDialog.isShowing()) {
                        playlistDialog.dismiss();
                    }
                    if(!NetworkUtils.isConnected(context)){
                        ToastUtils.show(context.getResources().getString(R.string.audio_intro_network_hint));
                        return;
                    }
                    String isOn = PreferenceHelper.getString(context,  "not_wifi_status_download_cache_");
                    if (!NetworkUtils.isWifi(context) && !Boolean.valueOf(isOn)){
                        ReaderApplication.getInstace().downloadManager.confirmCellularDownload(context, "2", new DownloadCallback() {
                            @Override
                            public void onResult(boolean resultSuccess) {
                                if(resultSuccess) {
                                    Intent queeIntent = new Intent(act, DownloadQueeActivity.class);
                                    act.startActivity(queeIntent);
                                }
                            }
                        });
                    }else{
                        Intent queeIntent = new Intent(act, DownloadQueeActivity.class);
                        act.startActivity(queeIntent);
                    }
                }
            });

            listAdapter = new PlayListAdapter(playlist, ReaderApplication.getInstace(), playIndex, viewMode, fullScreen);
            listView.setAdapter(listAdapter);

            // When viewMode is 0, the highlight mode is written into viewMode itself, so later
            // dialogs and adapters use it instead of 0.
            if (viewMode == 0) {
                viewMode = highlightMode;
                listAdapter.setHighlightColor(highlightMode);

            }

            playlistDialog.show();
        }
    }

    /**
     * flag picks the list and its selected mode: 2 is topList with topListMode, 1 is groupList
     * with playOrderMode, 3 is downloadList with groupListMode. Any other flag, or an empty list,
     * shows nothing. The OrderAdapter also receives the dialog activity t and the TextView xx.
     */
    public void showTypeDialog(AudioDialogActivity t, TextView xx, Activity act, String title, int flag, int highlightMode) {
        if (flag == 2 || flag == 1 || flag == 3) {
            ArrayList list = new ArrayList<>();
            int mode = 0;
            if (flag == 2) {
                list = topList;
                mode = topListMode;
            } else if (flag == 1) {
                if (groupList == null || groupList.size() == 0) {
                    return;
                } else {
                    list = groupList;
                    mode = playOrderMode;
                }
            } else if (flag == 3) {
                if (downloadList == null || downloadList.size() == 0) {
                    return;
                } else {
                    list = downloadList;
                    mode = groupListMode;
                }
            }

            if (list == null || list.size() == 0) {
                return;
            }

            if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                // A new Dialog replaces the static typeDialog each time, and toggleTypeDialog then
                // works on this one.
                typeDialog = new Dialog(act);
                typeDialog.setOwnerActivity(act);
                typeDialog.setCancelable(false);//false:不可以用“返回键”取消；true:可以用"返回键"取消。
                typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = act.getLayoutInflater();
                View v = inflater.inflate(R.layout.dialog_audio_type_layout, null);
                typeDialog.setContentView(v);
                typeDialog.setCanceledOnTouchOutside(true);
                Window typeDialogWindow = typeDialog.getWindow();
                typeDialogWindow.setGravity(Gravity.BOTTOM);
                typeDialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
                typeDialogWindow.setWindowAnimations(R.style.GlobalAudioStyle);

                typeDialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                typeDialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                typeListView = v.findViewById(R.id.listView);
                dialogTitle = (TextView) v.findViewById(R.id.dialog_title);

                LinearLayout parentLayout = (LinearLayout) v.findViewById(R.id.dialog_parent_layout);

                TextView onCleck = v.findViewById(R.id.tv_cancle);
                onCleck.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeDialog.dismiss();
                    }
                });

                if (ReaderApplication.getInstace().isDarkMode) {
                    GradientDrawable myGrad = (GradientDrawable) parentLayout.getBackground();
                    myGrad.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                }

                dialogTitle.setText(title);
                typeAdapter = new OrderAdapter(t, xx, list, ReaderApplication.getInstace(), flag, mode, viewMode);
                typeListView.setAdapter(typeAdapter);

                if (viewMode == 0) {
                    viewMode = highlightMode;
                    typeAdapter.setSelectedColor(highlightMode);
                }
                typeDialog.show();
            }
        }
    }


    /**
     * Reports ended before calling E0, while playIndex and playingFileId still name the old item.
     * It then dispatches stop and switches the floating view to its not-playing look. Without a
     * player, only playState changes.
     */
    public void stopPlayer() {
        playState = PlayState.NotPlaying;
        if (player != null) {
            reportPlayEvent("ended");
            player.E0();
            isPaused = true;
            PlaybackEventDispatcher.getInstance().dispatchStop();
            updateFloatingView(false);
        }
    }

    // 更新当前音频的标题、作者、编辑、记者及图片
    public void updateArticleViews(boolean loadImages, ImageView img, ImageView imgLeft, TextView title, TextView text1, TextView text2,
                                   TextView text3, int windowType) {
        // When playIndex is out of range, texts and images are left as they were, but the
        // grayscale step at the end still runs.
        ArrayList playlist = getPlaylist();
        if (playlist != null && playIndex >= 0 && playlist.size() > playIndex && playlist.get(playIndex) != null) {
            ListBean listBean = (ListBean) (playlist.get(playIndex));
            // Texts are hidden only when the request failed while audio data existed. A recalled
            // item has both flags set, so it still shows its title; isRequestFailed alone blanks
            // it.
            title.setText(!isRequestFailed || isNoAudioData ? listBean.getTitle() : "");

            // The author line appears only when the config enables it and an author exists. The
            // editor label comes from the config string and falls back to the built-in word.
            if ((ReaderApplication.getInstace().configBean.DetailsSetting.audio_details_show_author)
                    && !StringUtils.isEmpty(listBean.getAuthor())) {
                text1.setVisibility(View.VISIBLE);
                text1.setText(!isRequestFailed || isNoAudioData ? "作者：" + listBean.getAuthor() : "");
            } else {
                text1.setVisibility(View.GONE);
            }

            String editorValue = "编辑";
            String value = ReaderApplication.getInstace().configBean.FenceSetting.video_editor_start_str;
            if (!StringUtils.isEmpty(value)) {
                editorValue = value;
            }
            text2.setText((isRequestFailed && !isNoAudioData) || StringUtils.isBlank(listBean.getEditor()) ? "" : editorValue + "：" + listBean.getEditor());
            text3.setText((!isRequestFailed || isNoAudioData) && !StringUtils.isBlank(listBean.getReporter()) ? "记者：" + listBean.getReporter() : "");
            // 图片为空时使用海报
            String picUrl = listBean.getPic1();
            if (StringUtils.isBlank(picUrl)) {
                picUrl = listBean.getAudioPoster();
            }

            // With loadImages false, only the texts change. Off WiFi, the small image gets a
            // holder drawable chosen by windowType and nothing is loaded from the network.
            if (loadImages) {
                boolean isWiFi = ((ThemeData) ReaderApplication.applicationContext).isWiFi;
                if (!isWiFi) {
                    imgLeft.setImageDrawable(ReaderApplication.getInstace().getDrawable(windowType == 1 ? R.drawable.holder_43 : R.drawable.holder_169));
                } else {
                    // A failed request that still has audio data loads the holder drawable through
                    // Glide. Otherwise the picture URL with a resize and webp suffix loads over
                    // that holder.
                    Glide.with(ReaderApplication.getInstace())
                            .load(isRequestFailed && !isNoAudioData ? (Object) (windowType == 1 ? R.drawable.holder_43 : R.drawable.holder_169) : (Object) (picUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"))
                            .priority(Priority.HIGH)
                            .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(windowType == 1 ? R.drawable.holder_43 : R.drawable.holder_169)
                            .into(imgLeft);
                }

                // The large background shows the blurred picture only on WiFi with a picture
                // available, and holder_audio_top_bg otherwise. Outside the no-data state, a
                // failed request also forces the holder.
                if (isNoAudioData) {
                    if (!isWiFi || StringUtils.isBlank(picUrl)) {
                        img.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        Glide.with(ReaderApplication.getInstace())
                                .load(picUrl + blurUrlSuffix)
                                .priority(Priority.HIGH)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3)))
                                .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(img);
                    }
                } else {
                    if (isRequestFailed || StringUtils.isBlank(picUrl)) {
                        img.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (!isWiFi){
                        img.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    } else {
                        Glide.with(ReaderApplication.getInstace())
                                .load(picUrl + blurUrlSuffix)
                                .priority(Priority.HIGH)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3)))
                                .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(img);
                    }

                }
            }
        }

        // Grayscale is applied to both views whenever fullScreen is set, even when no image was
        // loaded in this call.
        if (fullScreen) {
            GrayscaleUtils.applyGrayscale(img);
            GrayscaleUtils.applyGrayscale(imgLeft);
        }
    }

    // 刷新悬浮窗的图片与播放按钮
    public void updateFloatingView(boolean isPause) {
        // Callers pass true when playback starts or resumes and false on stop, pause, completion
        // or error. True shows floating_pause_icon with the animated background and hides the
        // close button. Nothing happens while no floating view exists.
        View floatView = FloatingWindowManager.getInstance().getMagnetView();  // 悬浮按钮
        if (floatView != null) {
            ImageView btn = floatView.findViewById(R.id.start_btn);
            ImageView btn_close = floatView.findViewById(R.id.close_btn);
            ImageView leftImage = floatView.findViewById(R.id.left_pic);
            ImageView bgImage = floatView.findViewById(R.id.shadow_bg);
            ImageView bgPlayIcon = floatView.findViewById(R.id.shadow_play_icon);

            ArrayList list = getPlaylist();

            // The cover comes from pic1, falling back to the poster, and only when playIndex is in
            // range; off WiFi, holder_11 is used instead.
            if (list != null && playIndex >= 0 && list.size() > playIndex) {
                ListBean listBean = (ListBean) (list.get(playIndex));
                String picUrl = listBean.getPic1();
                if (StringUtils.isBlank(picUrl)) {
                    picUrl = listBean.getAudioPoster();
                }

                if (!((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    leftImage.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
                } else {
                    Glide.with(ReaderApplication.getInstace())
                            .load(picUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.holder_11)
                            .transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(leftImage);
                    if (fullScreen) {
                        GrayscaleUtils.applyGrayscale(leftImage);
                    }
                }
            }

            if (isPause) {
                btn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                btn_close.setVisibility(View.GONE);
                bgImage.setVisibility(View.VISIBLE);
                bgPlayIcon.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2)
                        .apply(options)
                        .into(bgPlayIcon);
            } else {
                btn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                btn_close.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.GONE);
                bgPlayIcon.setVisibility(View.INVISIBLE);
            }

            // 设置播放监听事件
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A completed item in mode 0 at the last index resets progress and calls
                    // togglePlay(true), whose last-item branch moves to index 0 through
                    // playNextAuto. Any other completed case goes straight to playNextAuto(true).
                    if (isCompleted) {
                        if (AudioPlayerManager.playOrderMode == 0 && playIndex == getInstance().getPlaylist().size() - 1) {
                            getInstance().resetProgress();
                            getInstance().togglePlay(true);
                        } else {
                            getInstance().playNextAuto(true);
                        }
                    }else if (isResumeState && AudioPlayerManager.playState == PlayState.NotPlaying) {
                            playState = PlayState.Playing;
                            AudioPlayerManager.isPaused = false;
                            AudioPlayerManager.isResumeState = false; // 退出恢复状态
                            if (getInstance().getPlayer() != null) {
                                getInstance().getPlayer().O0(savedPosition); // 从保存的位置继续播放
                                PlaybackEventDispatcher.getInstance().dispatchStart();
                                updateFloatingView(true);
                                AudioNotificationManager.getInstance().postNotificationUpdate(floatingFlag);

                            }
                    } else {
                        togglePlay(false);
                    }
                }
            });

            leftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.openAudioDialog(context, columnType);
                }
            });

            // Closing calls release(false): ids are cleared and the player destroyed, while the
            // service and singleton stay.
            btn_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release(false);
                    Logger.info("audio", "点击了关闭按钮");
                }
            });
        }
    }

    /**
     * focusRequest is abandoned only on Oreo and above, and only once it exists.
     */
    public void abandonFocus() {
        // Also abandons the legacy request made with defaultFocusListener in requestAudioFocus.
        if (audioManager != null)
            audioManager.abandonAudioFocus(defaultFocusListener);
        if (audioManager != null && focusRequest != null && DeviceUtils.isAtLeastOreo())
            audioManager.abandonAudioFocusRequest(focusRequest);
    }


    public void showFloatingView() { // 按日夜间模式创建悬浮窗
        // Rebuilds the floating window with the layout for the current theme on every call, and
        // sets canAutoPlay false.
        getInstance().isFloatingShown = false;
        canAutoPlay = false;
        FloatingWindowManager.getInstance().setLayoutRes(ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout);
        FloatingWindowManager.getInstance().create();
        FloatingWindowManager.getInstance().setMagnetListener(new MagnetViewListener() {
            @Override
            public void onMagnetClick(FloatingMagnetView magnetView) {
            }
        });
    }

    // 通知上一条按钮是否可用
    public void checkPreviousEnabled() {
        // Applies the same rules as playPrevious, so the two must change together. A single item
        // is enabled only in mode 2; index 0 is enabled unless the mode is 0; any later index is
        // enabled.
        int index = playIndex;
        if (playlist != null && playlist.size() == 1) {
            if (playOrderMode == 2) {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayLast(true);
            } else {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayLast(false);
            }
        } else if (index - 1 < 0) {
            if (playOrderMode == 0) {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayLast(false);
            } else {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayLast(true);
            }
        } else {
            PlaybackEventDispatcher.getInstance().dispatchCanPlayLast(true);
        }
    }

    // 通知下一条按钮是否可用
    public void checkNextEnabled() {
        // Mirrors playNext: a single item is enabled only in mode 2, the last index only in modes
        // 1 and 2, and any earlier index always.
        int index = playIndex;
        int maxIndex = getPlaylist().size() - 1;
        if (playlist != null && playlist.size() == 1) {
            if (playOrderMode == 2) {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayNext(true);
            } else {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayNext(false);
            }
        } else {
            boolean canCycle = playOrderMode == 2 || playOrderMode == 1;
            if (index + 1 > maxIndex) {
                if (!canCycle) {
                    PlaybackEventDispatcher.getInstance().dispatchCanPlayNext(false);
                } else {
                    PlaybackEventDispatcher.getInstance().dispatchCanPlayNext(true);
                }
            } else {
                PlaybackEventDispatcher.getInstance().dispatchCanPlayNext(true);
            }
        }
    }

    // 按播放顺序模式自动播放下一条，fromUser为false时顺序模式播放到最后一条即停止
    public void playNextAuto(boolean fromUser) {
        // Offline, nothing happens. In mode 0, a user request at the last item stops it and sets
        // playIndex to -1 so playNext goes to 0. In mode 1, the same index is fetched again: type
        // 3 for a user request, type 0 otherwise. Other modes call playNext, which wraps.
        if (!checkNetwork()) {
            return;
        }
        if (playOrderMode == 0) {
            if (playIndex == playlist.size() - 1) {
                if (fromUser) {
                    stopPlayer();
                    playIndex = -1;
                    playNext();
                } else {
                    Logger.info("audio", "最后一个了，播放完成后停止");
                }
            } else {
                playNext();
            }
        } else if (playOrderMode == 1) {
            fetchAndPlay(fromUser ? 3 : 0, null);
        } else {
            playNext();
        }
    }


    public AudioColumnsBean.ColumnBean.ListBean getCurrentItem() {
        // Also returns null while playingFileId <= 0, even with a valid index, so an item counts
        // as current only once something has been set playing.
        if (playIndex < 0 || getInstance().getPlaylist().size() <= playIndex || playingFileId <= 0) {
            return null;
        }
        return getPlaylist().get(playIndex);
    }

    public AliyunVodPlayerView getPlayer() {
        return player;
    }

    public ArrayList<AudioColumnsBean.ColumnBean.ListBean> getPlaylist() {
        return playlist;
    }

    /**
     * Drops the static reference after calling g1 and z0, so the next createPlayer builds and
     * wires a new one. playState becomes NotPlaying even when there is no player.
     */
    public void destroyPlayer() {
        playState = PlayState.NotPlaying;
        if (player != null) {
            player.g1();
            player.z0();
            player = null;
        }
    }


    public void initPlayerAndPlay() {
        // AudioContentManager (text-to-speech playback) is released first. A blank URL leaves the player created but without
        // a source, and switches to the no-data state.
        AudioContentManager.release(false, false);
        // Only creates the player and loads the source. Starting it is left to
        // requestFocusAndPlay, which togglePlay calls right after.
        createPlayer();

        if (!StringUtils.isBlank(currentAudioUrl)) {
            setSource(currentAudioUrl);
        } else {
            playState = PlayState.NotPlaying;
            isNoAudioData = true;
            ToastUtils.show(context.getResources().getString(R.string.audio_nodata_hint2));
            PlaybackEventDispatcher.getInstance().dispatchNoMediaSource();
            showFloatingView();
            updateFloatingView(false);
        }
    }

    public void requestAudioFocus() {
        // Needs the context set by init. Each call makes a legacy transient request with
        // defaultFocusListener. The listener, attributes and Oreo request are built once and
        // reused, so focusListener's handling is fixed at first use.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        audioManager.requestAudioFocus(defaultFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        //你已经失去了音频焦点很长时间了。你必须停止所有的音频播放。
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Full loss goes through stopPlayer, which keeps the player and the
                            // current item.
                            Logger.debug("audio", "停止播放AUDIOFOCUS_LOSS");
                            stopPlayer();
                            break;

                        //暂时失去AudioFocus，但是可以继续播放，不过要在降低音量。
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Logger.debug("audio", "混音播放AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                            break;

                        //暂时失去AudioFocus，并会很快再次获得。必须停止Audio的播放
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // A transient loss calls release(false) only on Lollipop and later,
                            // only outside 300 ms of the last click or granted start, and only
                            // while an activity named LinkNewsDetailActivity is on the stack.
                            // Otherwise it is just logged. isFastClick also updates lastClickTime
                            // as a side effect.
                            try {
                                if (DeviceUtils.isAtLeastLollipop() && !AudioPlayerManager.isFastClick() && ActivityStackManager.getInstance().getActivityNames().contains("LinkNewsDetailActivity")) {
                                    AudioPlayerManager.release(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logger.debug("audio", "暂停播放AUDIOFOCUS_LOSS_TRANSIENT");
                            break;
                        //你已经得到了音频焦点。
                        case AudioManager.AUDIOFOCUS_GAIN:
                            Logger.debug("audio", "继续播放AUDIOFOCUS_GAIN");
                            break;

                        default:
                            Logger.debug("audio", "default: " + focusChange);
                    }
                }
            };
        }

        if (audioAttributes == null && DeviceUtils.isAtLeastLollipop()) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }

        // Built once with delayed gain accepted, which is why requestFocusAndPlay handles
        // AUDIOFOCUS_REQUEST_DELAYED. audioAttributes is always set by now, because every Oreo
        // device also passes the Lollipop check above.
        if (focusRequest == null && DeviceUtils.isAtLeastOreo()) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
    }


}
