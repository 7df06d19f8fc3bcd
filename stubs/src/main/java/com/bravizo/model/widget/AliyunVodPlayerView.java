// Stand-in for the Aliyun player view kit's com.bravizo.model.widget.AliyunVodPlayerView: a player view around the
// stand-in AliPlayer (no decoder). It keeps the player's state (source, prepared, playing, paused, position, screen
// mode) and calls the listeners the code sets in the order a player would. Short names are the callers' names.
package com.bravizo.model.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.view.control.ControlView;

import playerlistener.OnStopListener;

public class AliyunVodPlayerView extends RelativeLayout {

    public enum Theme { Blue, Green, Orange, Red }

    public interface OnLoadingListener {
        void onLoadingBegin();

        void onLoadingEnd();
    }

    /** Loading begin (a) and end (b), under its short name. */
    public interface o_2 {
        void a();

        void b();
    }

    public interface n extends o_2 {
    }

    public interface OnPlayListener {
        void start();

        void pause();
    }

    public interface e0_2 extends OnPlayListener {
    }

    public interface e0 extends e0_2 {
    }

    public interface OnPlayerInfoListener {
        void onCurrentPosition(long currentPosition);
    }

    public interface PlayerInfoListener {
        void onPlayerInfo(long position);
    }

    /** Current position, under its short name. */
    public interface x_2 {
        void a(long currentPosition);
    }

    public interface x extends x_2 {
    }

    /** Brightness set by a gesture (0-100); callers implement one of the two names. */
    public interface OnScreenBrightnessListener {
        default void onBrightnessChanged(int brightness) {
            onScreenBrightness(brightness);
        }

        default void onScreenBrightness(int brightness) {
        }
    }

    public interface z_2 {
        void a(int brightness);
    }

    public interface z extends z_2 {
    }

    public interface OnVolumeListener {
        void onVolumeChanged(float volume);
    }

    /** Volume set by a gesture (0-100), under its short name. */
    public interface b0_2 {
        void a(float volume);
    }

    public interface b0 extends b0_2 {
    }

    public interface OnScreenModeChangeListener {
        void onScreenModeChanged(AliyunScreenMode mode);
    }

    public interface a0_2 {
        void a(AliyunScreenMode mode);
    }

    public interface a0 extends a0_2 {
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);

        void onSeekEnd(int position);
    }

    /** Seek start (a) and end (b), under its short name. */
    public interface c0_2 {
        void a(int position);

        void b(int position);
    }

    public interface OnShowOrHideNetAlertListener {
        void onShowOrHide();
    }

    public interface ShowOrHideNetAlertListener extends OnShowOrHideNetAlertListener {
    }

    public interface f0_2 {
        void a();
    }

    public interface f0 extends f0_2 {
    }

    /** Share click with the chosen platform, under its short name. */
    public interface t0_2 {
        void a(String platform);
    }

    /** Play/pause button click with the player state, under its short name. */
    public interface v_2 {
        void a(int state);
    }

    /** Buffered position, under its short name. */
    public interface w_2 {
        void a(long bufferedPosition);
    }

    // Fields the callers read or set, under both of their names.
    public long v;
    public long x;
    public long currentPosition;
    public boolean x1;
    public boolean isLive;
    public boolean q;
    public boolean inSeek;
    public UrlSource z;
    public UrlSource B;
    public UrlSource urlSource;
    public final ControlView f;
    public final ControlView controlView;
    public boolean L4;
    public boolean isHomeMode;
    public boolean K4;
    public boolean inPictureInPicture;

    private final AliPlayer player = new AliPlayer();
    private final SurfaceView surface;
    private final View gestureView;
    private Activity activity;
    private Context hostContext;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private final int themeColor;
    private final boolean gray;
    // The kit starts a prepared source by itself unless a caller turns auto-play off (setAutoPlay(false), e0(true)).
    private boolean autoPlay = true;
    // What the player was last told: a source prepared without auto-play shows the controls with the play control.
    private boolean playerAutoPlay;
    private boolean holdPlayback;
    private boolean resumeOnResume;
    private boolean openGesture;
    private boolean controlBarCanShow = true;
    private boolean checkTaskTop = true;
    private boolean advPlayer;
    private boolean onlyShowCenterPlayIcon;
    private boolean loopPlay;
    private boolean audioMode;
    private boolean cacheEnabled;
    private String cacheDir;
    private long cacheMaxDurationS;
    private long cacheMaxSizeMB;
    private String coverUri;
    private float volume = 1f;
    private int playerStateOverride = -1;

    private IPlayer.OnPreparedListener onPrepared;
    private IPlayer.OnCompletionListener onCompletion;
    private IPlayer.OnErrorListener onError;
    private IPlayer.OnInfoListener onInfo;
    private IPlayer.OnSeekCompleteListener onSeekComplete;
    private IPlayer.OnRenderingStartListener onFirstFrame;
    private IPlayer.OnRenderingStartListener onRenderingStart;
    private OnLoadingListener onLoading;
    private OnPlayListener onPlay;
    private x_2 onPlayerInfo;
    private OnScreenBrightnessListener onBrightness;
    private OnVolumeListener onVolume;
    private OnScreenModeChangeListener onScreenModeChange;
    private OnSeekStartListener onSeekStart;
    private OnShowOrHideNetAlertListener onNetAlert;
    private t0_2 onShareClick;
    private v_2 onPlayStateBtnClick;
    private w_2 onBufferInfo;
    private OnStopListener onStopped;

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray, String title) {
        this(context, activity, themeColor, gray, title, null, 0, false);
    }

    /** Declared in a layout. */
    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, context instanceof Activity ? (Activity) context : null, 0, false, "", attrs, 0, false);
    }

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray, String title,
                               AttributeSet attrs, int defStyleAttr, boolean live) {
        super(context, attrs, defStyleAttr);
        this.activity = activity;
        this.themeColor = themeColor;
        this.gray = gray;
        x1 = isLive = live;
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The gesture layer: over the picture, under the controls, it fills the view whatever else shows and takes its touches.
        gestureView = new View(context);
        addView(gestureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        f = controlView = new ControlView(context, new Runnable() {
            @Override
            public void run() {
                if (onPlayStateBtnClick != null) onPlayStateBtnClick.a(player.getPlayerState());
                if (player.isPlaying()) pause(); else start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                changeScreenMode(screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, false);
            }
        });
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView.setTitleTxt(title);
        wirePlayer();
        setupGestures(context);
    }

    private void wirePlayer() {
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (!playerAutoPlay && controlBarCanShow) controlView.S();
                if (onPrepared != null) onPrepared.onPrepared();
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (!audioMode) surface.setVisibility(VISIBLE);
                if (onFirstFrame != null) onFirstFrame.onRenderingStart();
                if (onRenderingStart != null) onRenderingStart.onRenderingStart();
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (loopPlay) {
                    I0();
                } else if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (onError != null) onError.onError(errorInfo);
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    setPosition(infoBean.getExtraValue());
                    if (onPlayerInfo != null) onPlayerInfo.a(infoBean.getExtraValue());
                }
                if (onInfo != null) onInfo.onInfo(infoBean);
            }
        });
        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                q = inSeek = false;
                if (onSeekComplete != null) onSeekComplete.onSeekComplete();
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (onLoading != null) onLoading.onLoadingBegin();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }

            @Override
            public void onLoadingEnd() {
                if (onLoading != null) onLoading.onLoadingEnd();
                if (onBufferInfo != null) onBufferInfo.a(player.getCurrentPosition());
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                playerStateOverride = -1;
                controlView.setPlaying(state == AliPlayer.STARTED);
                if (onPlay != null) {
                    if (state == AliPlayer.STARTED) onPlay.start();
                    else if (state == AliPlayer.PAUSED) onPlay.pause();
                }
                if (state == AliPlayer.STOPPED && onStopped != null) onStopped.onStop();
            }
        });
    }

    /** Taps show or hide the controls; with gestures open, vertical drags set brightness (left) or volume (right). */
    private void setupGestures(Context context) {
        // Only taps and vertical drags are handled in this stub; the kit also toggles playback on
        // a double tap and seeks on a horizontal drag.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (controlView.getVisibility() == VISIBLE) controlView.hide(ViewAction.HideType.Normal);
                else if (controlBarCanShow) controlView.S();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!openGesture || e1 == null || Math.abs(dy) <= Math.abs(dx) || getHeight() == 0) return false;
                int percent = (int) Math.max(0, Math.min(100, 100f * (getHeight() - e2.getY()) / getHeight()));
                if (e1.getX() < getWidth() / 2f) {
                    if (onBrightness != null) onBrightness.onBrightnessChanged(percent);
                } else if (onVolume != null) {
                    onVolume.onVolumeChanged(percent);
                }
                return true;
            }
        });
        gestureView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    private void setPosition(long position) {
        v = x = currentPosition = position;
    }

    // ---- source and playback ----

    public void setUrlSource(UrlSource source, boolean isNetUrl) {
        z = B = urlSource = source;
        if (source != null && source.getUri() != null) {
            String uri = source.getUri();
            x1 = isLive = isLive || uri.startsWith("rtmp") || uri.startsWith("artc");
        }
        setPosition(0);
        player.stop();
        player.setDataSource(source);
        setPlayerAutoPlay(autoPlay && !holdPlayback);
        player.prepare();
    }

    private void setPlayerAutoPlay(boolean on) {
        playerAutoPlay = on;
        player.setAutoPlay(on);
    }

    public void P0(UrlSource source, boolean isNetUrl) {
        setUrlSource(source, isNetUrl);
    }

    public void J0(UrlSource source, boolean isNetUrl) {
        setUrlSource(source, isNetUrl);
    }

    public void setLocalSource(UrlSource source) {
        setUrlSource(source, false);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        setPlayerAutoPlay(autoPlay && !holdPlayback);
    }

    /** While held, a prepared source does not start by itself. */
    public void e0(boolean hold) {
        holdPlayback = hold;
        setPlayerAutoPlay(autoPlay && !hold);
    }

    public void Y(boolean hold) {
        e0(hold);
    }

    public void start() {
        player.start();
    }

    public void C0() {
        start();
    }

    public void f1() {
        start();
    }

    public void b() {
        start();
    }

    public void pause() {
        player.pause();
        setPosition(player.getCurrentPosition());
    }

    public void E0() {
        pause();
    }

    public void a() {
        pause();
    }

    public void stop() {
        player.stop();
        setPosition(player.getCurrentPosition());
    }

    public void g1() {
        stop();
    }

    /** Prepares the current source again and plays it from the start. */
    public void replay() {
        player.stop();
        setPosition(0);
        player.setDataSource(z);
        setPlayerAutoPlay(true);
        player.prepare();
    }

    public void rePlay() {
        replay();
    }

    public void I0() {
        replay();
    }

    /** Loads the current source again (after a loading time-out). */
    public void J0() {
        replay();
    }

    /** After completion: stopped at the start until replayed. */
    public void handleCompletion() {
        player.stop();
        setPosition(0);
    }

    public void k1() {
        handleCompletion();
    }

    public void seekTo(int position) {
        q = inSeek = true;
        setPosition(position);
        player.seekTo(position);
    }

    public void O0(int position) {
        seekTo(position);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean u0() {
        return isPlaying();
    }

    public boolean p0() {
        return isPlaying();
    }

    public int getPlayerState() {
        return playerStateOverride != -1 ? playerStateOverride : player.getPlayerState();
    }

    /** Records a state the caller has taken over (such as a resumed audio item) until the player changes state. */
    public void setPlayerState(int state) {
        playerStateOverride = state;
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public MediaInfo getCurrentMediaInfo() {
        return player.getMediaInfo();
    }

    public AliPlayer getPlayer() {
        return player;
    }

    public View getPlayerView() {
        return surface;
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public void onResume() {
        if (resumeOnResume) start();
        resumeOnResume = false;
    }

    public void onStop() {
        resumeOnResume = player.isPlaying();
        pause();
    }

    public void release() {
        player.release();
    }

    public void onDestroy() {
        release();
    }

    public void destroy() {
        release();
    }

    public void z0() {
        release();
    }

    // ---- settings ----

    public void setPlayerConfig(PlayerConfig config) {
        player.setConfig(config);
    }

    public PlayerConfig getPlayerConfig() {
        return player.getConfig();
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        player.setScaleMode(mode);
    }

    /**
     * The values are only stored here and nothing passes them to the player, while the kit builds
     * a cache config from them and sets it on its player.
     */
    public void setPlayingCache(boolean enable, String dir, long maxDurationS, long maxSizeMB) {
        cacheEnabled = enable;
        cacheDir = dir;
        cacheMaxDurationS = maxDurationS;
        cacheMaxSizeMB = maxSizeMB;
    }

    public void setCacheConfig(boolean enable, String dir, long maxDurationS, long maxSizeMB) {
        setPlayingCache(enable, dir, maxDurationS, maxSizeMB);
    }

    public void Q0(boolean enable, String dir, long maxDurationS, long maxSizeMB) {
        setPlayingCache(enable, dir, maxDurationS, maxSizeMB);
    }

    public void K0(boolean enable, String dir, long maxDurationS, long maxSizeMB) {
        setPlayingCache(enable, dir, maxDurationS, maxSizeMB);
    }

    public void setLoopPlay(boolean loop) {
        loopPlay = loop;
        player.setLoop(loop);
    }

    public void setOpenGesture(boolean open) {
        openGesture = open;
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        if (!canShow) controlView.hide(ViewAction.HideType.Normal);
    }

    public void setWhetherCheckTaskTop(boolean check) {
        checkTaskTop = check;
    }

    public void setShowRightMoreBtn(boolean show) {
        controlView.setShowRightMoreBtn(show);
    }

    public void setAdvPlayer(boolean adv) {
        advPlayer = adv;
    }

    public void setOnlyShowCenterPlayIcon(boolean only) {
        onlyShowCenterPlayIcon = only;
    }

    /**
     * Only the picture is hidden; the kit also shows its own audio-mode cover in its place.
     */
    public void setAudioMode(boolean audio) {
        audioMode = audio;
        surface.setVisibility(audio ? INVISIBLE : VISIBLE);
    }

    /**
     * The URI is only stored in this stub and no cover image is shown, while the kit loads it into
     * a cover view over the player.
     */
    public void setCoverUri(String uri) {
        coverUri = uri;
    }

    public void setContext(Context context) {
        hostContext = context;
        if (context instanceof Activity) activity = (Activity) context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Brightness 0-100 of the activity's window. */
    public void setScreenBrightness(int brightness) {
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Only the mute state of the controls follows the value here, and the player's own volume is
     * left as it is.
     */
    public void setCurrentVolume(float volume) {
        this.volume = volume;
        controlView.setMute(volume <= 0);
    }

    // ---- screen mode ----

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return screenMode;
    }

    /** Full screen to small, or small to full screen. */
    public void switchScreenMode() {
        changeScreenMode(screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, false);
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
        controlView.setScreenModeStatus(mode);
    }

    /** Turns the activity to landscape for full screen (reversed if asked) or back to portrait, and reports it. */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        if (mode == screenMode) return;
        setScreenMode(mode);
        if (activity != null) {
            activity.setRequestedOrientation(mode == AliyunScreenMode.Small ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (onScreenModeChange != null) onScreenModeChange.onScreenModeChanged(mode);
    }

    public void b0(AliyunScreenMode mode, boolean isReverse) {
        changeScreenMode(mode, isReverse);
    }

    public void W(AliyunScreenMode mode, boolean isReverse) {
        changeScreenMode(mode, isReverse);
    }

    /** Back key: full screen goes back to small. */
    public void c0(boolean fromBackKey) {
        if (screenMode == AliyunScreenMode.Full) changeScreenMode(AliyunScreenMode.Small, false);
    }

    /** Follows the current orientation after a configuration change. */
    public void updateLayout() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setScreenMode(landscape ? AliyunScreenMode.Full : AliyunScreenMode.Small);
        requestLayout();
    }

    public void j1() {
        updateLayout();
    }

    public void updateScreenShow() {
        updateLayout();
    }

    // ---- listeners ----

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
        onFirstFrame = l;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    public void setAliyunLoadingBegin(OnLoadingListener l) {
        onLoading = l;
    }

    public void setAliyunLoadingBegin(final o_2 l) {
        setAliyunLoadingBegin(l == null ? null : new OnLoadingListener() {
            @Override
            public void onLoadingBegin() {
                l.a();
            }

            @Override
            public void onLoadingEnd() {
                l.b();
            }
        });
    }

    public void setOnPlayListener(OnPlayListener l) {
        onPlay = l;
    }

    public void setOnPlayerInfoListener(x_2 l) {
        onPlayerInfo = l;
    }

    public void setOnPlayerInfoListener(final OnPlayerInfoListener l) {
        setOnPlayerInfoListener(l == null ? null : new x_2() {
            @Override
            public void a(long position) {
                l.onCurrentPosition(position);
            }
        });
    }

    public void setOnPlayerInfoListener(final PlayerInfoListener l) {
        setOnPlayerInfoListener(l == null ? null : new x_2() {
            @Override
            public void a(long position) {
                l.onPlayerInfo(position);
            }
        });
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
        onBrightness = l;
    }

    public void setOnScreenBrightness(final z_2 l) {
        setOnScreenBrightness(l == null ? null : new OnScreenBrightnessListener() {
            @Override
            public void onBrightnessChanged(int brightness) {
                l.a(brightness);
            }
        });
    }

    public void setOnVolumeListener(OnVolumeListener l) {
        onVolume = l;
    }

    public void setOnVolumeListener(final b0_2 l) {
        setOnVolumeListener(l == null ? null : new OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                l.a(volume);
            }
        });
    }

    public void setOnScreenModeChangeListener(OnScreenModeChangeListener l) {
        onScreenModeChange = l;
    }

    public void setOnScreenModeChangeListener(final a0_2 l) {
        setOnScreenModeChangeListener(l == null ? null : new OnScreenModeChangeListener() {
            @Override
            public void onScreenModeChanged(AliyunScreenMode mode) {
                l.a(mode);
            }
        });
    }

    /**
     * There is no seek bar here, so this listener is never called, while the kit calls it as a
     * drag on its seek bar starts and ends.
     */
    public void setOnSeekStartListener(OnSeekStartListener l) {
        onSeekStart = l;
    }

    public void setOnSeekStartListener(final c0_2 l) {
        setOnSeekStartListener(l == null ? null : new OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                l.a(position);
            }

            @Override
            public void onSeekEnd(int position) {
                l.b(position);
            }
        });
    }

    public void setShowOrHideNetAlertListener(OnShowOrHideNetAlertListener l) {
        onNetAlert = l;
    }

    public void setShowOrHideNetAlertListener(final f0_2 l) {
        setShowOrHideNetAlertListener(l == null ? null : new OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                l.a();
            }
        });
    }

    /**
     * Nothing in this view calls the share listener, as it has no share menu.
     */
    public void setOnShareClick(t0_2 l) {
        onShareClick = l;
    }

    public void setOnPlayStateBtnClickListener(v_2 l) {
        onPlayStateBtnClick = l;
    }

    public void setOnPlayerBufferInfoListener(w_2 l) {
        onBufferInfo = l;
    }

    public void setOnStoppedListener(OnStopListener l) {
        onStopped = l;
    }

    public void setOnPIPClickListener(ControlView.OnPIPClickListener l) {
        controlView.setOnPIPClickListener(l);
    }

    public void setOnPIPClickListener(final ControlView.w_2 l) {
        setOnPIPClickListener(l == null ? null : new ControlView.OnPIPClickListener() {
            @Override
            public void onPIPClick() {
                l.a();
            }
        });
    }
}
