// Stand-in for Aliyun player com.aliyun.player.AliPlayer: no decoder; it keeps the player's state (source, prepared,
// playing, paused, position) and calls the listeners on the main thread in the order a player would.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    public static final int UNKNOWN = -1, IDLE = 0, INITIALIZED = 1, PREPARED = 2, STARTED = 3, PAUSED = 4,
            STOPPED = 5, COMPLETION = 6, ERROR = 7;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private Surface surface;
    private int state = IDLE;
    private boolean autoPlay;
    private boolean loop;
    private boolean hardwareDecoder = true;
    private boolean rendered;
    private float speed = 1f;
    /** Position at the last start/pause/seek, and when playback last started (elapsed realtime). */
    private long basePosition;
    private long startedAt;
    private MediaInfo mediaInfo;

    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnLoadingStatusListener onLoading;
    private OnSeekCompleteListener onSeekComplete;
    private OnStateChangedListener onStateChanged;

    public void setDataSource(UrlSource source) {
        this.source = source;
        basePosition = 0;
        mediaInfo = null;
        setState(INITIALIZED);
    }

    public UrlSource getDataSource() {
        return source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Loads the source: loading begin, prepared, (auto play), loading end; or an error for an empty address. */
    public void prepare() {
        final UrlSource preparing = source;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (preparing != source || state == IDLE) return;
                if (preparing == null || TextUtils.isEmpty(preparing.getUri())) {
                    setState(ERROR);
                    if (onError != null) onError.onError(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "empty url"));
                    return;
                }
                if (onLoading != null) onLoading.onLoadingBegin();
                // The duration is always 0 in this stub, so getDuration gives 0; the real player
                // reports the media's length once prepared.
                mediaInfo = new MediaInfo(0);
                rendered = false;
                setState(PREPARED);
                if (onPrepared != null) onPrepared.onPrepared();
                if (autoPlay) start();
                if (onLoading != null) onLoading.onLoadingEnd();
            }
        });
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public long getCurrentPosition() {
        // Grows with the clock without limit, as this stub has no media end; the real player stops
        // at the end and calls onCompletion, which is never called here.
        return state == STARTED ? basePosition + (long) (speed * (SystemClock.elapsedRealtime() - startedAt)) : basePosition;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    @Override
    public void start() {
        if (state == COMPLETION) basePosition = 0;
        if (state != PREPARED && state != PAUSED && state != COMPLETION) return;
        startedAt = SystemClock.elapsedRealtime();
        setState(STARTED);
        if (!rendered) {
            rendered = true;
            if (onRenderingStart != null) onRenderingStart.onRenderingStart();
        }
    }

    @Override
    public void pause() {
        if (state != STARTED) return;
        basePosition = getCurrentPosition();
        setState(PAUSED);
    }

    @Override
    public void stop() {
        if (state == IDLE || state == INITIALIZED || state == STOPPED) return;
        basePosition = getCurrentPosition();
        setState(STOPPED);
    }

    @Override
    public void seekTo(final long position) {
        basePosition = Math.max(0, position);
        startedAt = SystemClock.elapsedRealtime();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) onSeekComplete.onSeekComplete();
                if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            }
        });
    }

    @Override
    public long getDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    @Override
    public int getVideoWidth() {
        // Fixed 0, as is the height; the real player gives the video's size once prepared.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }

    @Override
    public void release() {
        main.removeCallbacksAndMessages(null);
        stop();
        source = null;
        surface = null;
        state = IDLE;
    }

    @Override
    public void setSurface(Surface surface) {
        // Only kept for redraw's check; nothing is drawn on it, unlike the real player.
        this.surface = surface;
    }

    @Override
    public void redraw() {
        if (surface != null && rendered && onRenderingStart != null && state == PAUSED) {
            onRenderingStart.onRenderingStart();
        }
    }

    @Override
    public void setLoop(boolean loop) {
        // Stored only: with no end of media, looping never happens here.
        this.loop = loop;
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
        // Ignored here; the real player picks hardware or software decoding by it.
        hardwareDecoder = enable;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        // Held but never read; the real player applies these network and buffer settings.
        this.config = config;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoading = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }
}
