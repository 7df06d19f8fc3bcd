/*
 * Full-screen portrait activity that plays one video URL, taken from the "url" extra, in an
 * AliyunVodPlayerView. initData themes the loading bar, stops any audio playback, builds and
 * configures the player, wires its listeners and starts the source. Those listeners report play,
 * pause, ended and error events to the application's tracker through reportPlayEvent. When
 * return-home monitoring is configured, the MonitorTimer is disabled while the video plays and
 * re-enabled on completion or destroy. System volume changes and player volume gestures both
 * update the control view's mute state.
 */
package com.raltetix.news.yuanherb.activity;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.VolumeMonitor;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.bean.ColumnInfo;
import app.monitor.MonitorTimer;

import logging.DeviceUtils;
import logging.Logger;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import toast.ToastUtils;

/**
 * 阿里云点播播放
 */
public class VideoBraviZoViewActivity extends BaseActivity {
    private AliyunVodPlayerView playerView;
    private Toast toast = null;
    private VolumeMonitor volumeObserver;
    /**
     * Filled from extras in getBundleExtras. It is used both as the play source and as the link
     * and file-type source in reportPlayEvent.
     */
    private String videoUrl = null;
    private int playCount = 0;

    /**
     * 播放器Layout
     */
    private RelativeLayout playerLayout;
    /**
     * 加载进度条
     */
    private MaterialProgressBar loadingProgressBar;

    /**
     * Starts true, turns false in onResume and true again in onPause. The handler acts on
     * reconnect messages only while it is false.
     */
    private boolean isPaused = true;

    /**
     * The application context cast to ThemeData. themeGray == 1 selects grey tinting; otherwise
     * themeColor is used, with the configured theme color as the fallback when it is blank.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
        // do nothing
    }

    @Override
    public void onNetDisConnect() {
        // do nothing
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_ali_player_view_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            try {
                // The "" default turns a missing key into an empty string rather than null, so
                // initData starts no source.
                String url = extras.getString("url", "");
                videoUrl = url;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.videoview_activity_title);
    }

    @Override
    protected void initData() {
        this.playerLayout = findViewById(R.id.player_layout);
        this.loadingProgressBar = findViewById(R.id.content_init_progressbar);
        if (themeData.themeGray == 1) {
            // In grey mode the bar uses a fixed grey resource. Otherwise it uses the same color
            // choice that is passed to the player view below.
            loadingProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            loadingProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(StringUtils.isBlank(themeData.themeColor) ? ReaderApplication.getInstace().configBean.OverallSetting.theme_color : themeData.themeColor)));
        }

        //停止音频播放
        AudioNotificationManager.release(false, false);
        // Releases all three audio managers before the player is created, so earlier audio does
        // not keep playing under the video.
        AudioContentManager.release(false, false);
        AudioPlayerManager.release(false);


        playerView = new AliyunVodPlayerView(mContext, this, Color.parseColor(StringUtils.isBlank(themeData.themeColor) ? ReaderApplication.getInstace().configBean.OverallSetting.theme_color : themeData.themeColor), themeData.themeGray == 1, "");
        // Clearing the layout first leaves the new player as its only child.
        this.playerLayout.removeAllViews();
        this.playerLayout.addView(playerView);
        if(playerView == null){
            return;
        }
        playerView.setActivity(this);
        playerView.setKeepScreenOn(true);

        // The cache folder is a video_save_cache subfolder of the device cache path. 60 * 60 is
        // passed as 3600.
        String cacheFilePath = DeviceUtils.getCachePath(mContext)+"/video_save_cache";
        playerView.Q0(true,  cacheFilePath, 60 * 60, 300);

        // 按比例适应显示画面
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().J(true);
        }

        /**
         * 设置自动播放
         */
        playerView.setAutoPlay(true);

        //设置监控事件
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            // The return-home timer is disabled and reset when the video opens. onCompletion and
            // onDestroy enable and start it again.
            MonitorTimer.enabled = false;
            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).reset();
        }

        // Kept in a final local so the completion listener registered next can delegate to it.
        final IPlayer.OnCompletionListener resetOnCompletion = new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // 重置播放器
                playerView.k1();

                // 还原定时器
                if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.enabled = true;
                    MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
            }
        };
        playerView.setOnCompletionListener(resetOnCompletion);

        // Reports "ended" first, then runs the player reset and the timer restore defined above.
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                reportPlayEvent("ended");
                resetOnCompletion.onCompletion();
            }
        });

        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {

            @Override
            public void onError(ErrorInfo errorinfo) {
                reportPlayEvent("error");
            }
        });

        // Every start stops audio playback again and reports "play". pause reports only once media
        // info is loaded.
        playerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
            @Override
            public void start() {
                //停止音频播放
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.release(false);
                reportPlayEvent("play");
            }

            @Override
            public void pause() {
                if(playerView != null && playerView.getCurrentMediaInfo()!= null){
                    reportPlayEvent("pause");
                }
            }
        });

        // Reports "error", logs the code and shows "code:message" in a toast through showToast.
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorinfo) {
                reportPlayEvent("error");
                Logger.warn(TAG_LOG, TAG_LOG + ",errorCode:" + errorinfo.getCode());
                showToast(errorinfo.getCode() + ":" + errorinfo.getMsg());
            }
        });

        playerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
            @Override
            public void a(int brightness) {
                // The brightness goes to the window and is also mirrored in the player's own UI.
                setWindowBrightness(brightness);//实现播放器亮度调节
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness); // ui上调节亮度
                }
            }
        });

        playerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
            @Override
            public void a(float volume) {
                // Scales the volume by 100, so 50 becomes 0.5f. d0 gets true at zero and false for
                // any positive value, the same rule the system volume listener uses.
                playerView.setCurrentVolume(volume / 100);
                if (volume > 0) {
                    playerView.getmControlView().d0(false);
                } else {
                    playerView.getmControlView().d0(true);
                }
            }
        });

        // 网络状态变化时候的提示
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
            }
        });

        // Playback starts only when a non-empty URL arrived in the extras.
        if (!StringUtils.isEmpty(videoUrl)) {
            setPlaySource(videoUrl);
        }
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        // A right-move event closes the activity. A left-move event does nothing.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // System bars are hidden again on every resume. The reconnect handler is also enabled from
        // this point.
        hideSystemUi();
        isPaused = false;
        //重新加载视频播放
        playerView.f1();
    }


    /**
     * Builds a ColumnInfo and passes it to the tracker. It sets link to the URL, type to the file
     * extension, content to the event name, description to floor(playerView.v / 1000) and shareUrl
     * to the media duration in the same floored thousandths. Any exception is printed and
     * swallowed, so reporting never stops playback.
     */
    private void reportPlayEvent(String eventName) {
        try {
            MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
            int duration = 0;
            if (mediaInfo != null) {
                duration = mediaInfo.getDuration();
            }
            // The type is the text after the last dot, so "a/b.m3u8" gives "m3u8". A URL with no
            // dot yields the whole URL, because split then returns one element.
            String[] videoUrlType = videoUrl.split("\\.");
            String type = "mp4";
            if(videoUrlType.length > 0){
                type = videoUrlType[videoUrlType.length - 1];
            }
            ColumnInfo columnInfo = new ColumnInfo();
            columnInfo.setType("video");
            columnInfo.setIcon("");
            columnInfo.setName("");
            columnInfo.setLink(videoUrl);
            // The extension replaces the "video" value set above, so type ends up holding the file
            // extension.
            columnInfo.setType(type);
            columnInfo.setCover("");
            columnInfo.setThumbnail("");
            columnInfo.setContent(eventName);
            columnInfo.setDescription((int) Math.floor(playerView.v * 0.001) + "");
            // For example, a duration of 125400 becomes "125".
            columnInfo.setShareUrl((int) Math.floor(duration * 0.001) + "");
            // With no tracker manager the event is dropped.
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.notifyViewStart(columnInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets a 30000 network timeout, 5 retries and the WebView user agent on the player config
     * before handing the source to P0. With no player view nothing happens.
     */
    public void setPlaySource(String videoUrl) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        if (playerView != null) {
            PlayerConfig config = playerView.getPlayerConfig();
            config.mNetworkTimeout = 30000;
            config.mNetworkRetryCount = 5;
            config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(config);
            urlSource.setTitle("");
            playerView.P0(urlSource, false);
        }
    }

    private void initVolumeControl() {
        // STREAM_MUSIC makes the hardware volume keys adjust media volume in this activity.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        volumeObserver = new VolumeMonitor(mContext);
        // The VolumeMonitor registered here is unregistered in onDestroy.
        volumeObserver.registerReceiver(); // 开启监听服务
        volumeObserver.setListener(new VolumeMonitor.OnVolumeChangedListener() {
            @Override
            public void onVolumeChanged(int volume) {
                Logger.debug("tvcast", "volume change : " + volume);
                if (playerView != null && playerView.getmControlView() != null) {
                    if (volume == 0) {
                        playerView.getmControlView().d0(true);
                    } else {
                        playerView.getmControlView().d0(false);
                    }
                }
            }
        });
    }

    /**
     * Message 1 is a reconnect check. While the activity is not paused, the network is available
     * and the activity is not connected, it calls scheduleReconnect, which queues message 1 again.
     * This repeats every 500 ms until the connection returns or the activity pauses.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (!isPaused) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            if (!NetworkUtils.isConnected(VideoBraviZoViewActivity.this)) {
                                scheduleReconnect();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void scheduleReconnect() {
        showToast("正在重连...");
        // Clearing pending messages first keeps at most one retry queued.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(1), 500);
    }

    private void hideSystemUi() {
        if (DeviceUtils.isLowProfileMode()) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (DeviceUtils.isImmersiveModeSupported()) {
            // The non-sticky immersive flag lets a swipe bring the bars back until hideSystemUi
            // runs again on the next resume.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE //沉浸式
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE//布局稳定
                    | View.SYSTEM_UI_FLAG_FULLSCREEN//全屏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏导航栏
        }
    }

    @Override
    public void onPause() {
        Logger.info(TAG_LOG, "onPause");
        super.onPause();
        toast = null;
        playerView.E0();
        // Setting this stops the handler's reconnect loop at its next check.
        isPaused = true;
    }

    /**
     * 提示
     *
     * @param msg
     */
    private void showToast(final String msg) {
        // Posts to the UI thread so the method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void initView() {
        this.setSwipeBackEnable(false);
        // Swipe-back is disabled, so the gesture cannot close the player.
        initVolumeControl();
    }

    /**
     * 屏幕方向改变监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(TAG_LOG, "onConfigurationChanged");
        // The framework is updated first, then the player is notified through j1.
        super.onConfigurationChanged(newConfig);
        playerView.j1();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate so the activity is created in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG_LOG, "onDestroy");
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
        // Restores the timer only if monitoring is on and the timer is still disabled, that is,
        // the video did not complete. This avoids starting it a second time.
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome && !MonitorTimer.enabled) {
            MonitorTimer.enabled = true;
            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
        }
        super.onDestroy();
        playerView.z0();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.warn(TAG_LOG, "触摸屏幕");
                break;
        }
        // Only logs ACTION_DOWN. Returning false leaves every touch unconsumed.
        return false;
    }

    public boolean onKeyDown(int KeyCode, KeyEvent keyEvent) {
        switch (KeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In landscape, Back only rotates to portrait and consumes the key. In portrait it
                // falls through to normal Back handling.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;

                } else {
                    return super.onKeyDown(KeyCode, keyEvent);
                }
            default:
                return super.onKeyDown(KeyCode, keyEvent);
        }
    }
}
