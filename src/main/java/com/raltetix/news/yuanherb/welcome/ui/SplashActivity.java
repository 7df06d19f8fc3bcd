/*
 * Runs the app's launch screen: it checks the device, loads the remote configuration, walks the
 * privacy prompts, shows a timed ad, and then hands off to help, tag selection, login or the home
 * screen. initData runs the device checks and calls fetchConfig. onConfigLoaded copies the config
 * into the application object and leads through checkPrivacy to loadConfigData and then
 * loadSplashData. loadSplashData picks an ad and posts message 206, whose arg2 selects an image,
 * video or web splash. Every exit path sets the static needGoHome flag and posts message 207. The
 * handler acts on 207 only while homeSent, rootedOrEmulator and configLoaded allow it, so
 * navigation happens at most once per instance.
 */
package com.raltetix.news.yuanherb.welcome.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activity.HelpActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigCallBackBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.ImageCacheInitializer;
import com.raltetix.news.yuanherb.common.IpLocationManager;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.beans.IPLBSAddressBean;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.welcome.presenter.SplashPresenter;
import com.raltetix.news.yuanherb.welcome.presenter.SplashPresenterImpl;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.SignatureChecker;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.account2.UserAccountManager;
import app.api.ColumnRepository;
import app.auth.OneKeyLoginHelper2;
import app.columntag.ColumnTagManager;
import app.request.ApiClient;

import callback.DataCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import rx.functions.Func1;

import pl.droidsonroids.gif.GifImageView;

import splash.SplashView;

import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends WebViewBaseActivity implements SplashView, SceneRestorable {

    @BindView(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @BindView(R.id.ivSpash)
    public ImageView ivSpash;
    @BindView(R.id.ivSpashGif)
    GifImageView ivSpashGif;
    @BindView(R.id.flSplashWebview)
    FrameLayout flSplashWebview;

    private AliyunVodPlayerView playerView;

    /**
     * Stops and releases the player, then drops the reference so a second call does nothing. It is
     * reached from countdown completion, player errors and onDestroy, and it also empties the
     * video container.
     */
    private void releaseVideo() {
        if (playerView != null) {
            playerView.stop();
            playerView.release();
            playerView = null;
        }
        if (player_layout != null)
            player_layout.removeAllViews();
    }


    private Subscription countdownSubscription;

    /**
     * Counts down from second to zero, one tick per second, on the main thread, and sends the app
     * home when the count ends. For second = 5 the label reads 5s, 4s, 3s, 2s, 1s, 0s, and then
     * onCompleted fires about five seconds after the start.
     */
    private void startCountdown(int second, final boolean isShowSecond) {
        Logger.d(TAG_LOG,"" + TAG_LOG + ",video-duration:" + second);
        // Starts a timer only when none is running. handleSplashMessage, setupWebView and the
        // Glide ready callbacks can each call this for one splash, and a second live timer would
        // send the app home twice.
        if (countdownSubscription == null || countdownSubscription != null && countdownSubscription.isUnsubscribed()) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            btnSplashSkip.setVisibility(View.VISIBLE);
            btnSplashSkip.setAnimation(animation);
            final int durationSec = second;
            // interval emits 0, 1, 2… with the first value at once, and map turns each tick into
            // the seconds left.
            countdownSubscription = rx.Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long integer) {
                            return durationSec - integer.intValue();
                        }
                    })
                    .take(durationSec + 1)
                    .subscribe(new Subscriber<Integer>() {

                        @Override
                        public void onCompleted() {
                            // Normal end of the ad: the player is torn down before the shared
                            // leave request so no video keeps playing during the switch.
                            releaseVideo();
                            skipToHome();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer count) {
                            // isShowSecond only decides whether the remaining seconds are added
                            // after the skip text.
                            btnSplashSkip.setText(getResources().getString(R.string.splashSkipButtonText) + (isShowSecond ? count + "s" : ""));
                        }

                    });
        }

    }

    /**
     * The ad chosen by pickAdvEntity. onClick reads it to decide whether a tap is a valid ad
     * click, and goNextPage forwards it when adClicked is set.
     */
    ConfigResponse.AdvEntity adEntity;
    private Bitmap splashBitmap;

    /**
     * Prepares the WebView for a web splash. It shows the skip button and starts a countdown the
     * first time. Links are reloaded in the same view with a Referer header built from the current
     * URL. The page container is revealed only when loading reaches 100 percent. showWebSplash may
     * replace the WebViewClient set here right after this call.
     */
    protected void setupWebView(final WebView webView, final int splashSecondTime) {
        if (btnSplashSkip.getVisibility() != View.VISIBLE) {
            btnSplashSkip.setVisibility(View.VISIBLE);
            startCountdown(splashSecondTime, true);
        }
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                    return true;
                }
            });
            webView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // At full progress the fullscreen and translucent navigation flags are
                    // cleared, light status bar icons are used where the device supports them, and
                    // the hidden container becomes visible.
                    if (newProgress == 100) {
                        SplashActivity.this.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        SplashActivity.this
                                .getWindow()
                                .clearFlags(
                                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            SplashActivity.this
                                    .getWindow()
                                    .getDecorView()
                                    .setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                        if (flSplashWebview.getVisibility() != View.VISIBLE)
                            flSplashWebview.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Static flags shared by every instance in the process. rootedOrEmulator blocks all navigation
     * once set by initData or onBackPressed. needGoHome is the pending leave request that message
     * 207 consumes. configLoaded is set once splash loading has started.
     */
    static private boolean rootedOrEmulator = false;
    static private boolean needGoHome = false;
    static private boolean configLoaded = false;

    // splashBean
    SplashBean splashBean;
    // video
    private boolean replayVideo = false;
    private String imgUrl;
    private String videoUrl;
    /**
     * Request code passed in the login bundle and matched again in onActivityResult.
     */
    public static final int needLoginResult = 1222;
    private Bundle extras;

    /**
     * Weak reference to the most recently created instance, set in onCreate. The static helpers
     * below use it to reach that instance without keeping it alive.
     */
    private static WeakReference activityRef;


    /**
     * Lets other screens close the launch screen. It does nothing when no instance is alive or the
     * reference has been collected.
     */
    public static void finishSplashActivity() {
        if (activityRef != null && activityRef.get() != null) {
            SplashActivity activity = (SplashActivity) activityRef.get();
            activity.finish();
        }
    }

    /**
     * Returns the launch extras of the live instance, which goNextPage and goToHomePage fill in,
     * or null when no instance is reachable.
     */
    public static Bundle getPrivateBundle() {
        if (activityRef != null && activityRef.get() != null) {
            SplashActivity activity = (SplashActivity) activityRef.get();
            return activity.extras;
        }
        return null;
    }

    /**
     * Dispatches the two message codes used here. 206 carries a media request built by
     * loadSplashData, and 207 asks to leave the screen. Messages are ignored once the referenced
     * activity is gone.
     */
    private class SplashHandler extends Handler {

        WeakReference activityRef = null;

        SplashHandler(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 206:
                        handleSplashMessage(msg);
                        break;
                    case 207:
                        // Several paths can post 207: countdown end, skip, ad tap, load failure
                        // and going offline. homeSent, set in goNextPage, makes only the first of
                        // them navigate. If configLoaded is still false, the message is dropped
                        // but needGoHome stays true, so a later 207 can still proceed.
                        if (needGoHome && !rootedOrEmulator && !homeSent) {
                            if (configLoaded) {
                                needGoHome = false;
                                // isNeedLoginIntoApp is copied from the config bean in initView.
                                // When it is set, navigation goes through the login check first.
                                if (readApp.isNeedLoginIntoApp) {
                                    checkLoginThenGo();
                                } else {
                                    goNextPage();
                                }
                            }

                        }
                        break;
                    default:

                }
            }
        }
    }

    /**
     * Values compared with entity.getType() in loadSplashData. Type 9 (video) and type 8 (web) are
     * handled there as plain literals.
     */
    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;
    /**
     * pageTime is the ad's display time in seconds, taken from the entity. duration is the video
     * length in milliseconds, read when the player is prepared.
     */
    private int pageTime, duration;
    /**
     * arg2 codes inside a 206 message that tell handleSplashMessage which media to show.
     */
    private final int imageMsgWhat = 5;
    private final int imageHideMsgWhat = 6;
    private final int videoMsgWhat = 7;
    private final int webMsgWhat = 8;

    /**
     * Shows the splash chosen in loadSplashData, as long as the network is up. Without a
     * connection it skips the ad and asks to go home at once. For image codes, arg1 carries
     * pageTime and seeds the countdown.
     */
    private void handleSplashMessage(Message msg) {
        StateListDrawable sb = createButtonBackground(themeData.themeGray);
        if (sb != null)
            btnSplashSkip.setBackgroundDrawable(createButtonBackground(themeData.themeGray));

        if (NetworkUtils.isConnected(mContext)) {
            // For images the countdown starts here, before the picture has loaded, as long as the
            // skip button isn't yet visible. The startCountdown guard then ignores the later call
            // from the Glide callback. Video never starts a countdown here.
            if ((msg.arg2 == imageMsgWhat || msg.arg2 == imageHideMsgWhat) && btnSplashSkip.getVisibility() != View.VISIBLE) {
                startCountdown(msg.arg1, true);
            }
            switch (msg.arg2) {
                case imageMsgWhat:
                    player_layout.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    // The last path segment is the cache key, so ".../ad/a1.jpg" is cached as
                    // "a1.jpg". The webp variant below keeps that same key because the key comes
                    // from the unmodified URL.
                    String[] splits = imgUrl.split("/");
                    String filePath = splits[splits.length - 1];
                    // Only the exact suffixes ".gif" and ".GIF" take the animated path. The URL is
                    // passed unchanged so loadSplashMedia sees the same suffix.
                    if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                        ivSpash.setVisibility(View.GONE);
                        loadSplashMedia(msg.arg1, imgUrl, filePath);
                    } else {
                        // Appends an OSS image-processing query that asks the server for a webp
                        // version of the picture.
                        String newUrl = imgUrl + "?x-oss-process=image/format,webp";
                        Logger.d(TAG_LOG,"" + TAG_LOG + "-download splash image:" + newUrl);
                        loadSplashMedia(msg.arg1, newUrl, filePath);

                    }

                    break;
                case videoMsgWhat:
                    ivSpash.setVisibility(View.GONE);
                    playLocalVideo(videoUrl);
                    break;

                case webMsgWhat:
                    ivSpash.setVisibility(View.GONE);
                    showWebSplash((String) msg.obj, msg.arg1);
                    break;
                case imageHideMsgWhat:
                    ivSpash.setVisibility(View.GONE);
                    player_layout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            needGoHome = true;
            handler.obtainMessage(207).sendToTarget();
        }

    }

    /**
     * Loads the splash picture. A GIF goes through Glide into the GIF view. A static image is
     * taken from mCache by fileName if a usable bitmap is there, and is otherwise downloaded and
     * cached. Any load failure sends the app home, and success starts the countdown with time
     * seconds.
     */
    private void loadSplashMedia(final int time, String url, final String fileName) {
        // A static URL here carries the webp query, so it never ends with ".gif" and falls to the
        // bitmap branch.
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            ivSpashGif.setScaleType(ImageView.ScaleType.FIT_XY);
            ivSpashGif.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the leave request has been made.
                    skipToHome();
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    startCountdown(time, true);
                    return false;
                }
            }).into(ivSpashGif);
            // themeGray 1 is the grayscale theme, applied to the splash view as well.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(ivSpashGif);
            }
        } else {
            // A cache hit skips the network and fades the image in over 500 ms. The bitmap is kept
            // in splashBitmap so onDestroy can recycle it.
            splashBitmap = mCache.getBitmap(fileName);
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(animation);
                startCountdown(time, true);
            } else {
                Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        skipToHome();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startCountdown(time, true);
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        if (bitmap != null) {
                            // Stores the decoded bitmap with a lifetime argument of 86400
                            // (24*60*60), so the next launch can take the cache path above.
                            mCache.putBitmap(fileName, bitmap, 24 * 60 * 60);
                        }
                        // Returning false afterwards also lets Glide put the loaded drawable into
                        // ivSpash.
                        ivSpash.setImageBitmap(bitmap);
                        return false;
                    }
                }).into(ivSpash);
            }
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(ivSpash);
            }
        }
    }


    /**
     * Plays a video ad only from a file downloaded on an earlier launch. The file is named after
     * the URL's last path segment and lives in the download directory. A missing or empty file
     * skips the ad and starts a background download, so the ad can play on a later launch.
     */
    private void playLocalVideo(String imageUrl) {
        String[] splits = imageUrl.split("/");
        String fileName = splits[splits.length - 1];
        File videoFile = new File(AppPaths.getDownloadDir(ReaderApplication.getInstace()), fileName);
        try {
            if (!videoFile.getParentFile().exists()) {
                videoFile.getParentFile().mkdirs();
            }
            // createNewFile leaves a zero-length placeholder, which is why the decision below
            // rests on the file length rather than on existence alone.
            if (!videoFile.exists()) {
                videoFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            long length = AppPaths.getFileSize(videoFile);
            result = length > 0;
            Logger.d(TAG_LOG,"" + TAG_LOG + "，video-path:" + videoFile.getPath());
            Logger.d(TAG_LOG,"" + TAG_LOG + "，video-exists:" + videoFile.exists());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A video ad is therefore never shown on the launch that first sees it. The download
        // result is only logged.
        if (!result || !videoFile.exists()) {
            skipToHome();
            ApiClient.getInstance().downloadUrl(true, imageUrl, fileName, false, new DataCallback<Object>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    Logger.d(TAG_LOG,"" + TAG_LOG + "-downloadSplashImg-onSuccess:" + object);
                }

                @Override
                public void onFail(Object object) {
                    Logger.d(TAG_LOG,"" + TAG_LOG + "-downloadSplashImg-onFail:" + object);
                }
            });
        } else {
            // The player view takes the theme color and the grayscale flag, and it replaces
            // whatever was in the video container.
            playerView = new AliyunVodPlayerView(mContext, this, Color.parseColor(themeData.themeColor), themeData.themeGray == 1, "");
            player_layout.removeAllViews();
            player_layout.addView(playerView);
            playerView.setKeepScreenOn(true);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            playerView.setAdvPlayer(true);
            playerView.setAutoPlay(true);
            
            // Replays only when the ad allows it and the video is shorter than pageTime. For
            // example, pageTime 10 with a 4000 ms clip keeps looping until playCount, updated in
            // the info listener, reaches 10. In every other case the end of the video ends the
            // splash.
            playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    if (replayVideo && duration < (pageTime * 1000)) {
                        loopCount++;
                        if (playCount >= pageTime) {
                            skipToHome();
                        } else {
                            if (playerView != null) {
                                playerView.replay();
                            } else
                                skipToHome();
                        }
                    } else {
                        skipToHome();
                    }
                }
            });

            // position is in milliseconds. When the video lasts exactly pageTime seconds, nothing
            // is done here. For a longer video, such as pageTime 5 and 15000 ms, the skip button
            // appears once position passes 5000. For a looping short clip the elapsed seconds are
            // counted across loops.
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.PlayerInfoListener() {
                @Override
                public void onPlayerInfo(long position) {
                    if (duration / 1000 == pageTime)
                        return;
                    if (duration > pageTime * 1000) {
                        if (position > pageTime * 1000) {
                            btnSplashSkip.setVisibility(View.VISIBLE);
                        }
                    } else if (replayVideo && duration < (pageTime * 1000)) {
                        // Example: a 4000 ms clip with loopCount 2 and position 2500 gives 2 + 4 ×
                        // 2 = 10 seconds, which reveals the skip button when pageTime is 10.
                        playCount = (int) (position / 1000);
                        if (loopCount > 0) {
                            playCount += (duration / 1000) * loopCount;
                        }
                        if (playCount >= pageTime) {
                            btnSplashSkip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // duration is 0 until this point, so the length tests in the other listeners
                    // only become meaningful after preparation.
                    duration = playerView.getDuration();
                    ivSpash.setVisibility(View.GONE);
                    // The content area turns black to frame the video once the placeholder image
                    // is hidden.
                    layoutContent.setBackgroundColor(getResources().getColor(R.color.black));
                }

            });
            // A playback error tears the player down and takes the normal leave path instead of
            // leaving a blank screen.
            playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.d(TAG_LOG,"" + TAG_LOG + ",errorCode:" + errorInfo.getCode());
                    releaseVideo();
                    skipToHome();
                }
            });
            // The source is the local file path. The timeout of 30000 ms and 5 retries are set in
            // the player config together with the app's user agent.
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(videoFile.getAbsolutePath());
            if (playerView != null) {
                PlayerConfig mPlayerConfig = playerView.getPlayerConfig();
                mPlayerConfig.mNetworkTimeout = 30000;
                mPlayerConfig.mNetworkRetryCount = 5;
                mPlayerConfig.mUserAgent = WebViewUtils.getUserAgent();
                playerView.setPlayerConfig(mPlayerConfig);
                urlSource.setTitle("");
                playerView.setUrlSource(urlSource, false);
            }
            player_layout.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.parent_layout)
    FrameLayout parent_layout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.videoFrameLayout)
    FrameLayout player_layout;

    /**
     * loopCount is increased on each replayed completion, and playCount is recomputed from the
     * position in onPlayerInfo.
     */
    private int playCount = 1;
    private int loopCount = 0;

    /**
     * Picks one ad whose start–end window contains the current time and whose pageTime is above 1,
     * rotating through the eligible ads across launches with the cached index "current_start_ad".
     * It returns null when the config has no ads or none qualify.
     */
    private ConfigResponse.AdvEntity pickAdvEntity(ConfigResponse mConfigResponse) {
        String now = DateUtils.getCurrentTime();
        ConfigResponse.AdvEntity entity = null;
        String curTime = now;
        if (mConfigResponse == null || mConfigResponse.getAdv() == null
                || mConfigResponse.getAdv().size() <= 0) {
            return entity;
        }

        List<ConfigResponse.AdvEntity> advEntityList = new ArrayList();
        for (int i = 0; i < mConfigResponse.getAdv().size(); i++) {
            ConfigResponse.AdvEntity adEntity = mConfigResponse.getAdv().get(i);
            Timestamp hkStartTime = DateUtils.toTimestamp(adEntity.getStartTime());
            Timestamp hkEndTime = DateUtils.toTimestamp(adEntity.getEndTime());
            Timestamp hkCurTime = DateUtils.toTimestamp(curTime);
            // An ad qualifies only when both gaps are positive, with the arguments ordered
            // start→now and now→end.
            long startGap = DateUtils.getTimeDiff(hkStartTime, hkCurTime);
            long endGap = DateUtils.getTimeDiff(hkCurTime, hkEndTime);
            if (startGap > 0 && endGap > 0) {
                if (adEntity.getPageTime() > 1) {
                    advEntityList.add(adEntity);
                }
            }
        }
        // With 3 eligible ads and a cached "2", this launch shows ad 2 and stores "0", and the
        // next launch shows ad 0 and stores "1". A stale "5" with 3 ads stores "0" and is reset to
        // 0 before indexing.
        if (advEntityList.size() > 0) {
            int pos;
            String posCache = mCache.getString("current_start_ad");
            if (StringUtils.isEmpty(posCache)) {
                pos = 0;
            } else {
                // The cache holds only the numbers this method writes, which Integer.valueOf
                // parses.
                pos = Integer.valueOf(posCache);
            }
            if (pos < advEntityList.size() - 1) {
                mCache.putString("current_start_ad", String.valueOf(pos + 1));
            } else {
                mCache.putString("current_start_ad", "0");
            }
            if (pos > advEntityList.size() - 1) {
                pos = 0;
            }
            Logger.d(TAG_LOG,"" + TAG_LOG + "cur-pos:" + pos);
            entity = advEntityList.get(pos);

        }
        return entity;
    }


    //屏幕比例
    private final double ratio16x9 = 16.0 / 9;
    /**
     * Height-to-width thresholds that loadSplashData uses to choose among the ad's image variants.
     */
    private final double ratio2x1 = 2.0;
    private final double ratio19x9 = 19.0 / 9;
    private final double ratio22x10 = 22.0 / 10;
    // 屏幕适配的类型
    int screenScale = 1;// 无

    /**
     * Resets the location retry counter and starts a fresh lookup. A non-null result resets the
     * manager. Nothing in this screen waits for it.
     */
    private void initIpLocation() {

        IpLocationManager.getInstance().retryCount = 0;
        IpLocationManager.getInstance().setListener(new IpLocationManager.LocationListener2() {
            @Override
            public void onLocationResolved(IPLBSAddressBean model) {
                if (model != null) {
                    IpLocationManager.getInstance().reset();
                }
            }

        });
        IpLocationManager.getInstance().requestLocation();
    }

    // 加载主题色切换的按钮背景(跳过)
    private StateListDrawable createButtonBackground(int themeGray) {
        GradientDrawable gd1 = new GradientDrawable(); // 背景

        gd1.setColor(Color.parseColor("#50000000"));

        gd1.setCornerRadius(8);

        StateListDrawable bgSelector = new StateListDrawable();

        if (themeGray == 1) {
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(getResources().getColor(R.color.one_key_grey));
            gd2.setCornerRadius(8);
            bgSelector.addState(new int[]{android.R.attr.state_pressed},
                    gd2);
            bgSelector.addState(new int[]{-android.R.attr.state_focused,
                            -android.R.attr.state_pressed},
                    gd1);
            bgSelector.addState(new int[]{android.R.attr.state_focused},
                    gd2);
            bgSelector.addState(new int[]{-android.R.attr.state_focused},
                    gd1);
        } else if (themeGray == 0) {
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(Color.parseColor(themeData.themeColor));
            gd2.setCornerRadius(8);
            bgSelector.addState(new int[]{-android.R.attr.state_focused,
                            -android.R.attr.state_pressed},
                    gd1);
            bgSelector.addState(new int[]{android.R.attr.state_focused},
                    gd2);
            bgSelector.addState(new int[]{-android.R.attr.state_focused},
                    gd1);
        } else {
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(getThemeColor());
            gd2.setCornerRadius(8);
            bgSelector.addState(new int[]{android.R.attr.state_pressed},
                    gd2);
            bgSelector.addState(new int[]{-android.R.attr.state_focused,
                            -android.R.attr.state_pressed},
                    gd1);
            bgSelector.addState(new int[]{android.R.attr.state_focused},
                    gd2);
            bgSelector.addState(new int[]{-android.R.attr.state_focused},
                    gd1);
        }
        return bgSelector;
    }

    /**
     * Starts as an empty object, so the null checks pass and loadConfigData decides by whether
     * theme is set.
     */
    private ConfigResponse configResponse = new ConfigResponse();

    /**
     * Uses the config already fetched when it has a theme, and otherwise asks the presenter to
     * download splash data, whose callbacks are the SplashView methods here. configLoaded is set
     * right after either call, so 207 messages posted later may navigate.
     */
    private void loadConfigData() {
        if (configResponse != null && configResponse.theme != null) {
            loadSplashData(configResponse);
        } else {
            if (splashPresenter == null) {
                splashPresenter = new SplashPresenterImpl(ReaderApplication
                        .getInstace().getApplicationContext(), SplashActivity.this);
            }
            splashPresenter.startSplashDownload();
        }
        configLoaded = true;
    }

    /**
     * Sends the user on after the splash. homeSent is set first so any further 207 is ignored. The
     * clicked ad and the config go into extras. If the config disables help, the help screen is
     * skipped. If interest labels are enabled, the flow may show the tag picker instead of home.
     */
    private void goNextPage() {
        homeSent = true;
        if (adClicked) {
            extras.putBoolean("isHasAdArticalContent", adClicked);
            extras.putSerializable("AdArticalContent", adEntity);
        }
        extras.putSerializable("configresponse", configResponse);
        if (!readApp.configBean.ListFunctionSetting.use_help) {
            showHelp = false;
        }
        if (showHelp) {
            Intent i = new Intent();
            i.setClass(this.getApplication().getApplicationContext(),
                    HelpActivity.class);
            if (extras != null) {
                extras.putBoolean("isGray", themeData.themeGray == 1);
                i.putExtras(extras);
            }
            startActivity(i);
            finish();
        } else {
            // A stored account marks the user as logged in, and a third-party login also sets the
            // hybrid flag, before the tag decision reads loggedIn.
            if (themeData.interestLabelCheck == 1) {
                Account accountModel = readApp.getAccountInfo();
                if (accountModel != null) {
                    UserAccountManager.loggedIn = true;

                    if (accountModel.isIsThirdPartyLogin()) {
                        UserAccountManager.hybridLoggedIn = true;
                    }
                }
                boolean isShowHomePage = ColumnTagManager.getInstance().hasSplashFlag(UserAccountManager.loggedIn);
                // A logged-in user with a non-"0" uid and no splash flag is asked for their column
                // tags. A non-empty list goes home, an empty one opens the picker, and a failed
                // request goes home.
                if (!isShowHomePage && UserAccountManager.loggedIn && !"0".equals(ApiUrls.buildCommonParams().get("uid"))) {
                    int mcid = 0;
                    ColumnTagManager.getInstance().loadMyColumnTags(mcid, new DataCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object object) {
                            ArrayList responses = (ArrayList) object;
                            if (responses != null && responses.size() > 0) {
                                goToHomePage("", "");
                            } else {
                                ColumnTagManager.getInstance().openTagSelect(SplashActivity.this, 0, 0, UserAccountManager.loggedIn);
                            }
                        }

                        @Override
                        public void onFail(Object object) {
                            goToHomePage("", "");
                        }
                    });
                } else if (isShowHomePage) {
                    goToHomePage("", "");
                } else {
                    ColumnTagManager.getInstance().openTagSelect(this, 0, 0, UserAccountManager.loggedIn);
                }
            } else {
                goToHomePage("", "");
            }
        }
    }

    /**
     * Without an account, one-key login starts with flags that bring the result back under
     * needLoginResult. Success continues with goNextPage, and failure shows the server message or
     * a fixed text and stays here. With an account it continues at once.
     */
    private void checkLoginThenGo() {
        if (this.getAccountInfo() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_login_into_app", true);
            bundle.putBoolean("isSplashPage", true);
            bundle.putBoolean("needForResult", true);
            bundle.putInt("needForResult_FLAG", needLoginResult);
            new OneKeyLoginHelper2(SplashActivity.this, mContext, bundle, new OneKeyLoginHelper2.LoginCallback() {
                @Override
                public void onResult(boolean isLoginSuccess, String errorMsg) {
                    if (isLoginSuccess) {
                        goNextPage();

                    } else {
                        if (StringUtils.isBlank(errorMsg))
                            ToastUtils.show("登录失败,errorCode:1355");
                        else
                            ToastUtils.show(errorMsg);
                    }
                }
            }, true);
        } else {
            goNextPage();
            finish();
        }
    }

    /**
     * Keeps the launch extras. They are added to later and forwarded to whichever screen comes
     * next.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        Logger.d(TAG_LOG,"" + TAG_LOG + "SplashActivity getBundleExtras-extras " + extras);
        this.extras = extras;
    }

    /**
     * Starts the home screen and closes this one. A data URI whose scheme contains "hyrb" has its
     * query parameters copied into a SplashBean. A URI without a scheme throws inside the try and
     * is ignored. Extras may gain magic-window keys, a push flag, the restored scene and the bean.
     */
    public void goToHomePage(String magicType, String magicId) {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            try {
                if (scheme.contains("hyrb")) {
                    String aid = uri.getQueryParameter("aid");
                    String ti = uri.getQueryParameter("ti");
                    String id = uri.getQueryParameter("id");
                    String ty = uri.getQueryParameter("ty");
                    String contentUrl = uri.getQueryParameter("contentUrl");
                    String isComment = uri.getQueryParameter("isComment");
                    String isUserSubscribe = uri.getQueryParameter("isUserSubscribe");
                    String isVoteOption = uri.getQueryParameter("isVoteOption");
                    String fileID = uri.getQueryParameter("fileID");
                    String liveMode = uri.getQueryParameter("liveMode");
                    String cid = uri.getQueryParameter("cid");
                    String link = uri.getQueryParameter("link");
                    String inviteCode = uri.getQueryParameter("inviteCode");

                    splashBean = new SplashBean();
                    splashBean.setAid(aid);
                    splashBean.setTi(ti);
                    splashBean.setIsComment(isComment);
                    splashBean.setIsVoteOption(isVoteOption);
                    splashBean.setFileID(fileID);
                    splashBean.setId(id);
                    splashBean.setLiveMode(liveMode);
                    splashBean.setCid(cid);
                    splashBean.setTy(ty);
                    splashBean.setJson(contentUrl);
                    splashBean.setLink(link);
                    splashBean.setInviteCode(inviteCode);
                    splashBean.setIsUserSubscribe(isUserSubscribe);
                    readApp.isFirstapplinkOpen = true;
                    Logger.info("appLinkScheme", uri.toString() + "=======splashPage=======>" + aid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.setClass(getApplication().getApplicationContext(), HomeActivityNew.class);
        if (extras == null) {
            extras = new Bundle();
        }
        // Both values must be non-empty. Every call in this class passes "", so these keys come
        // only from other callers.
        if (!"".equals(magicId) && !"".equals(magicType)) {
            extras.putString("magic_window_id", magicId);
            extras.putString("magic_window_type", magicType);
            extras.putBoolean("magic_window_flag", true);
        }
        // A launch from a multi-push notification is also marked as a single push, and the push
        // data is put back under the same key.
        if (extras.getBoolean("isFromManyGeTui")) {
            extras.putBoolean("isFromGeTui", true);
            extras.putString("getuiData", extras.getString("getuiData"));
        }
        if (scene != null) {
            extras.putSerializable("scene", scene);
        }
        // The scene may come from onReturnSceneData or from extras delivered with the launch.
        // Either way it is written back under "scene".
        if (extras.getSerializable("scene") != null) {
            Logger.info(TAG_LOG, "启动页进来的，把scene数据传过来");
            try {
                scene = (Scene) extras.getSerializable("scene");
                extras.putSerializable("scene", scene);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (splashBean != null) {
            extras.putSerializable("splashBean", splashBean);
        }
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a web page as the splash. The WebView is created through the base class only when
     * missing. For pages containing "topicColumn" or "h5vote", the first touch-down counts as an
     * ad click, and the replacement client returns true for every navigation so the page cannot
     * leave its first URL. The chrome client from setupWebView stays in place.
     */
    private void showWebSplash(String url, int splashSecondTime) {
        if (webView == null)
            super.initView();
        if (flSplashWebview != null && webView != null) {
            flSplashWebview.addView(webView);
            setupWebView(webView, splashSecondTime);
            webView.loadUrl(url);
            if (url.contains("topicColumn") || url.contains("h5vote")) {
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            needGoHome = true;
                            adClicked = true;
                            handler.obtainMessage(207).sendToTarget();
                        }
                        // Returning false lets the page still receive the touch.
                        return false;
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return true;
                    }

                });
            }
        }
    }

    /**
     * Fetches the remote config when online, with results going to onConfigLoaded and
     * onConfigFailed. When offline, or if the call throws, the error layout is shown. The privacy
     * listener is registered in every case: acceptance initialises the SDKs, and either answer
     * then starts splash loading.
     */
    private void fetchConfig() {
        try {
            if (NetworkUtils.isConnected(mContext)) {
                ColumnRepository.getInstance().retryCount = 0;
                ColumnRepository.getInstance().loadConfig(new DataCallback<ConfigCallBackBean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ConfigCallBackBean object) {
                        onConfigLoaded(object);
                    }

                    @Override
                    public void onFail(ConfigCallBackBean object) {
                        onConfigFailed(object);
                    }
                });
            } else {
                showError(mContext.getString(R.string.loading_error));
            }

        } catch (Exception ex) {
            showError(mContext.getString(R.string.loading_error));
            Logger.d(TAG_LOG,"" + TAG_LOG + "-checkPrivacy-" + ex.getMessage());
        }
        setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
            @Override
            public void onPrivacyResult(boolean result) {
                if (result)
                    initSDKMethod();
                loadConfigData();
            }
        });
    }

    /**
     * Handles the config result. Codes "404" and "405" show the tenant-expiry dialog. Otherwise
     * theme, display switches, server URLs and privacy texts are copied into the application
     * object, and the app is closed or the privacy flow starts. A null result, a missing config or
     * any exception, such as a bad color string in parseColor, ends in onConfigFailed.
     */
    private void onConfigLoaded(ConfigCallBackBean object) {
        if (object != null) {
            try {
                if ("404".equals(object.code)) {
                    showTenantExpireDialog("404");
                } else if ("405".equals(object.code)) {
                    showTenantExpireDialog("405");
                } else {
                    configResponse = object.configResponse;
                    if (configResponse != null) {
                        ThemeData application = (ThemeData) SplashActivity.this.getApplication();
                        if (StringUtils.isEmpty(configResponse.theme.themeColor)) {
                            application.themeColor = getThemeColorStr();
                        } else {
                            application.themeColor = configResponse.theme.themeColor;
                        }
                        readApp.configresponse = configResponse;
                        readApp.dialogColor = Color.parseColor(application.themeColor);
                        String isLock = mCache.getString("dark_mode_cache_custom_");
                        String cacheColor = mCache.getString("cache_config_theme_color");
                        // Cached color rule. An empty lock with system dark mode keeps the server
                        // color. A lock of "false" or "" with a non-blank cached color replaces
                        // it, so lock "false" and cache "#FF0000" give "#FF0000". Any other lock
                        // value keeps the server color.
                        if (("".equals(isLock) && CommonUtils.isSystemDarkMode(SplashActivity.this))) {
                        } else {
                            if ((!"false".equals(isLock) && !"".equals(isLock)) || StringUtils.isBlank(cacheColor)) {
                            } else {
                                application.themeColor = cacheColor;
                                if (readApp.configresponse != null && readApp.configresponse.theme != null)
                                    readApp.configresponse.theme.themeColor = cacheColor;
                            }
                        }
                        application.themeGray = configResponse.theme.themeGray;
                        application.jifenMallType = configResponse.jifenMallType;
                        application.jifenMaileHostMatch = configResponse.jifenMaileHostMatch;
                        application.fxElecBookHostMatch = configResponse.fxElecBookHostMatch;
                        // Gray flag 0 without a server color becomes 2, which
                        // createButtonBackground treats as "use the local theme color".
                        if (configResponse.theme.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor))
                            application.themeGray = 2;
                        readApp.isOneKeyGray = application.themeGray == 1;
                        application.themTopBg = configResponse.theme.themTopBg;
                        application.themeTopLogo = configResponse.theme.themeTopLogo;
                        application.newHomeFlag = configResponse.theme.newHomeFlag;
                        readApp.userNewHome = true;
                        application.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                        application.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                        application.isHideArticleSource = configResponse.theme.isHideArticleSource;
                        application.isHideContributeReadCount = configResponse.theme.isHideContributeReadCount;
                        application.isHideContributeDisucssCount = configResponse.theme.isHideContributeDisucssCount;
                        application.isHideContributePraiseCount = configResponse.theme.isHideContributePraiseCount;
                        application.placeholderImg = configResponse.theme.placeholderImg;
                        application.placeVoice = configResponse.theme.placeVoice;
                        application.placeVideo = configResponse.theme.placeVideo;
                        application.elderMode = configResponse.theme.elderMode;
                        application.ipSwitch = configResponse.theme.ipSwitch;
                        application.interestLabelCheck = configResponse.theme.interestLabelCheck;

                        application.darkSwitch = configResponse.theme.darkSwitch;
                        application.closeDiscuss = configResponse.theme.closeDiscuss;
                        application.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
                        application.configResponse = configResponse;
                        // elderMode "0" switches the older-version mode off and saves that choice
                        // in the cache.
                        if ("0".equals(application.elderMode)) {
                            mCache.putString("olderVersion", "false");
                            ReaderApplication.getInstace().olderVersion = false;
                        }
                        readApp.memberCenterServer = configResponse.getUcUrl();

                        readApp.pnvsAndroidEncryptNew = configResponse.getPnvsAndroidEncrypt();
                        readApp.pnvsStatus = configResponse.getPnvsStatus();
                        readApp.mallUrl = configResponse.getMallUrl();
                        readApp.configUrl = configResponse.getConfigUrl();
                        //读取弹框文案部分
                        readApp.privateTitle = configResponse.privateTitle;
                        readApp.privateText = configResponse.privateText;
                        readApp.privateUpdateVersion = configResponse.privateUpdateVersion;
                        readApp.closeAppContent = configResponse.closeAppContent;
                        readApp.closeAppTitle = configResponse.closeAppTitle;
                        // closeApp "1", compared without case, shows the shutdown dialog instead
                        // of continuing to the privacy checks.
                        if (("1").equalsIgnoreCase(configResponse.closeApp)) {
                            showCloseApp();
                        } else {
                            checkPrivacy();
                        }
                    } else {
                        Logger.d("onFail , ConfigResponse","" + "result:" + object);
                        onConfigFailed(null);
                    }
                }
            } catch (Exception ex) {
                onConfigFailed(null);
                ex.printStackTrace();
            }
        } else {
            onConfigFailed(null);
        }
    }

    /**
     * Every config failure lands on the error layout. Tapping it calls fetchConfig again through
     * onClick.
     */
    private void onConfigFailed(ConfigCallBackBean object) {
        Logger.d("onFail , checkPrivacy","" + "result:" + object);
        showError(mContext.getString(R.string.loading_error));
    }

    /**
     * The shared leave request. Navigation itself happens in the handler, which checks the flags
     * and configLoaded.
     */
    private void skipToHome() {
        needGoHome = true;
        handler.obtainMessage(207).sendToTarget();
    }

    /**
     * Skip cancels the countdown so its onCompleted cannot post a second request. An ad tap counts
     * only when the ad has a usable target: link type 1 with a content URL, type 2 with both
     * article IDs non-zero, or type 7 with a mini-program id. A tap on the error layout hides it
     * and retries the config.
     */
    @OnClick({R.id.btnSplashSkip, R.id.ivSpash, R.id.ivSpashGif, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                if (countdownSubscription != null)
                    countdownSubscription.unsubscribe();
                needGoHome = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            case R.id.ivSpash:
            case R.id.ivSpashGif:
                if (adEntity != null &&
                        ((adEntity.getAdLinkType() == 1 && !StringUtils.isEmpty(adEntity.getContentUrl())) ||
                        (adEntity.getAdLinkType() == 2 && adEntity.getArticleID() != 0 && adEntity.getArticleLinkID() != 0) ||
                        (adEntity.getAdLinkType() == 7 && !StringUtils.isBlank(adEntity.getMpAppId())))) {
                    btnSplashSkip.setVisibility(View.GONE);
                    needGoHome = true;
                    adClicked = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.layout_error:
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                fetchConfig();
                break;
        }
    }

    /**
     * Chooses the ad and posts the 206 request for its media type. A missing media URL, an unknown
     * type or no eligible ad means leaving at once. The location lookup starts first in every
     * case.
     */
    @Override
    public void loadSplashData(ConfigResponse mConfig) {
        initIpLocation();
        ConfigResponse.AdvEntity entity = pickAdvEntity(mConfig);
        if (entity != null) {
            adEntity = entity;
            // replayVideo allows short video ads to loop until pageTime is reached.
            replayVideo = (entity.isReplayVideoState() == 1);
            Message message = handler.obtainMessage(206);
            // 圆圈倒计时的时长
            pageTime = entity.getPageTime();
            switch (entity.getType()) {
                case 9://视频
                    if (StringUtils.isEmpty(entity.getVideoUrl())) {
                        skipToHome();
                    } else {
                        videoUrl = entity.getVideoUrl();
                        message.arg2 = videoMsgWhat;
                        // The video message leaves arg1 unset, since playback ends through the
                        // player listeners and not through a countdown.
                        message.sendToTarget();
                    }
                    break;
                case PAGE_TYPE_PIC:
                    Logger.info(TAG_LOG, TAG_LOG + "屏幕比例：" + readApp.screenHeight / readApp.screenWidth);
                    // The float cast keeps the fraction. 1080×2400 gives 2.22 (variant 4),
                    // 1080×2340 gives 2.17 (3), 1080×2160 gives 2.0 (2), and 1080×1920 gives 1.78
                    // (1).
                    double aspectRatio = (float) readApp.screenHeight / readApp.screenWidth;
                    if (aspectRatio >= ratio22x10) {
                        screenScale = 4;
                    } else if (aspectRatio >= ratio2x1 && aspectRatio < ratio19x9) {
                        screenScale = 2;
                    } else if (aspectRatio >= ratio19x9 && aspectRatio < ratio22x10) {
                        screenScale = 3;
                    } else {
                        screenScale = 1;
                    }
                    Logger.info(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "屏幕比例采用：" + screenScale);
                    switch (screenScale) {
                        case 1:
                            imgUrl = entity.getImgUrl();
                            break;
                        case 2:
                            imgUrl = entity.getImgUrl189();
                            break;
                        case 3:
                            imgUrl = entity.getImgUrl199();
                            break;
                        case 4:
                            imgUrl = entity.getImgUrl209();
                            break;
                    }
                    // Falls back to the default image when the variant for this screen shape is
                    // missing.
                    if (StringUtils.isEmpty(imgUrl)) {
                        imgUrl = entity.getImgUrl();
                    }
                    message.arg1 = pageTime;
                    message.arg2 = imageMsgWhat;
                    message.sendToTarget();
                    break;
                case 8:
                    if (StringUtils.isEmpty(entity.getContentUrl())) {
                        skipToHome();
                    } else {
                        message.arg1 = pageTime;
                        message.arg2 = webMsgWhat;
                        message.obj = entity.getContentUrl();
                        message.sendToTarget();
                    }
                    break;
                default:
                    skipToHome();
                    break;
            }
        } else {
            skipToHome();
        }
    }

    private int lastMsgType = -1;
    private boolean adClicked = false;

    @Override
    protected String ActivityTitle() {
        return "Splash";
    }

    private boolean showHelp = false;

    /**
     * Request 168 repeats the loadConfigData steps. needLoginResult continues only if login
     * succeeded. Request 19988 goes straight home. The base class is always called afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 168) {
            Logger.d(TAG_LOG,"" + TAG_LOG + "-onActivityResult-1:");
            if (configResponse != null && configResponse.theme != null) {
                loadSplashData(configResponse);
            } else {
                if (splashPresenter == null) {
                    splashPresenter = new SplashPresenterImpl(ReaderApplication
                            .getInstace().getApplicationContext(), SplashActivity.this);
                }
                splashPresenter.startSplashDownload();
            }
            configLoaded = true;
        } else if (requestCode == needLoginResult) {
            if (UserAccountManager.loggedIn)
                goNextPage();
        } else if (requestCode == 19988) {
            goToHomePage("", "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A presenter network error uses the same error layout as a failed config.
     */
    @Override
    public void showNetError() {
        Logger.d(TAG_LOG,"" + TAG_LOG + "-showNetError-");
        showError("");
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.SplashTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.SplashThemeDark;
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Posting to this handler is how every exit path reaches navigation. onBackPressed sets it to
     * null after removing pending messages.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * Set in goNextPage and checked by message 207, so this instance navigates at most once.
     */
    private boolean homeSent = false;

    @Override
    public void hideLoading() {
        Logger.d(TAG_LOG,"" + TAG_LOG + "配置文件加载完成");
    }

    @Override
    public void showLoading() {
        Logger.d(TAG_LOG,"" + TAG_LOG + "开始加载配置文件");
    }

    public void showException(String errorMsg) {

    }

    /**
     * Swaps the content for the error layout. The message is only logged.
     */
    @Override
    public void showError(String translateMsg) {
        Logger.d(TAG_LOG,"" + TAG_LOG + "-showError-" + translateMsg);
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloseApp() {
        Logger.info("CloseApp", "close app");
        showCloseAppDialog();
    }

    private ClientInfoUploader statPresenter;

    /**
     * Decides whether to show the privacy dialog again. The stored version is overwritten on every
     * call, so a server bump from "3" to "4" shows the dialog once, and the next launch compares 4
     * with 4. Non-numeric versions make Integer.valueOf throw, which the caller onConfigLoaded
     * turns into a config failure.
     */
    @Override
    public void checkPrivacy() {
        String isApproveAgreement = mCache.getString("cache_private_first_in");
        String isApproveAgreement2 = mCache.getString("cache_private_where_or_not_approve");
        String xversionCode = PreferenceHelper.getString(mContext, "privacy_version_code");
        boolean isPrivacyDialogUpdate = false;
        if (StringUtils.isEmpty(xversionCode) || StringUtils.isEmpty(readApp.privateUpdateVersion)) {
            isPrivacyDialogUpdate = false;
        } else {
            if (Integer.valueOf(readApp.privateUpdateVersion) > Integer.valueOf(xversionCode)) {
                isPrivacyDialogUpdate = true;
            }
        }
        PreferenceHelper.putString(mContext, "privacy_version_code", readApp.privateUpdateVersion);
        if (StringUtils.isEmpty(isApproveAgreement)) {
            // 首次安装，记录下来这个不是第一次安装的了
            Logger.info("privacy", "首次安装，提示隐私条款");
            mCache.putString("cache_private_first_in", "true");
            showPrivacyDialog();
        } else {
            if (StringUtils.isEmpty(mCache.getString("cache_private_where_click"))) {
                Logger.info("privacy", "首次弹框，他没有点击，继续提示");
                showPrivacyDialog();
            } else {
                if (isPrivacyDialogUpdate) {
                    Logger.info("privacy", "隐私提示 版本有更新，再次提示");
                    showPrivacyDialog();
                } else {
                    // After approval, when online, a normal launch initialises the SDKs and loads
                    // the splash. A link launch with a live home screen goes home, unless a scene
                    // was just restored, in which case the flag is cleared and onReturnSceneData
                    // handles navigation. Other combinations leave the screen where it is.
                    if (!StringUtils.isEmpty(isApproveAgreement2)) {
                        if (NetworkUtils.isConnected(mContext)) {
                            if (!readApp.isMoblink) {
                                initSDKMethod();
                                loadConfigData();
                            } else {
                                if (readApp.isExistsHome) {
                                    if (sceneRestored) {
                                        sceneRestored = false;
                                    } else {
                                        goToHomePage("", "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records display metrics, then runs the device checks in order: root or emulator, debugger,
     * signature. Each of them can stop the launch. If all pass, the error layout is hidden and the
     * config fetch starts. Cache directories are created in a posted task, only after privacy
     * consent.
     */
    @Override
    protected void initData() {
        if (readApp.isAgreePrivacy) {
            final View decor = this.getWindow().getDecorView();
            decor.post(new Runnable() {
                @Override
                public void run() {
                    ImageCacheInitializer.createCacheDirectories();
                }
            });
        }
        readApp.screenDensity = getResources().getDisplayMetrics().density;
        readApp.screenDensityDpi = getResources().getDisplayMetrics().densityDpi;
        readApp.systemFontScale = getResources().getConfiguration().fontScale;
        boolean checkAPPSafe = checkAPPSafe();
        if (checkAPPSafe) {
            // These static flags block every later 207, so no splash path can navigate while the
            // exit dialog is up.
            needGoHome = false;
            rootedOrEmulator = true;
            Dialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle("Root和模拟器检测")
                    .setMessage("检测该手机已Root或模拟器，程序将退出。")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    finish();
                                    System.exit(0);
                                }
                            })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        if (readApp.configBean.LeakSetting.openDebuggableDetector) {
            if (checkDebuggerConnected()) {
                return;
            }
        }
        if (readApp.configBean.LeakSetting.openSignCheck) {
            SignatureChecker checker = new SignatureChecker(this, readApp.configBean.LeakSetting.SignSHA1);
            if (!checker.isSignatureValid()) {
                checker.handleInvalidSignature();
                return;
            }
        }
        if (layoutError != null)
            layoutError.setVisibility(View.GONE);
        fetchConfig();
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * Back ends the whole process. Pending messages are removed, the handler and countdown are
     * cleared, and rootedOrEmulator is set so nothing else can navigate before the exit.
     */
    @Override
    public void onBackPressed() {
        // 监听系统返回键
        super.onBackPressed();
        if (handler != null) {
            handler.removeMessages(207);
            handler.removeMessages(206);
            handler = null;
        }
        if (countdownSubscription != null)
            countdownSubscription.unsubscribe();
        needGoHome = false;
        rootedOrEmulator = true;
        finish();
        System.exit(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    /**
     * Reads login and help settings from the config bean. Help is shown only on the first launch.
     * The launch event is uploaded when the stats SDK is forced on, and uploadIfAgreed receives
     * it.
     */
    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        readApp.isNeedLoginIntoApp = readApp.configBean.UserCenterSetting.is_need_login_into_app;
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if(statPresenter == null)
                statPresenter = new ClientInfoUploader();
            statPresenter.uploadIfAgreed("app_launch", "");
        }
        if (readApp.configBean.ListFunctionSetting.use_help) {
            showHelp = CommonUtils.isFirstLaunch(mContext, true);
        }
    }

    private SplashPresenter splashPresenter = null;

    /**
     * Registers this instance for the static helpers and makes sure a theme color exists before
     * any view uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference(this);
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
            themeData.themeColor = getThemeColorStr();
        } else {
            if (StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeColor = getThemeColorStr();
            }
        }
    }

    /**
     * Frees the player, the X5 WebView, the countdown, the presenter and the cached splash bitmap
     * when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
        if (flSplashWebview != null)
            onDestroyWebViewX5(flSplashWebview, webView);
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
        if (splashPresenter != null)
            ((SplashPresenterImpl) splashPresenter).release();

        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }

    }

    public Scene scene;

    @Override
    protected void onResume() {
        super.onResume();

        // This block runs only when readApp.isFirstOpen is set. An "hyrbapp" link is turned into a
        // SplashBean, posted on the EventBus and forwarded through initappLinkIntent. A launch
        // without data, or a parsing error, closes this screen.
        if (readApp.isFirstOpen) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                try {
                    if (scheme.equals("hyrbapp")) {
                        splashBean = new SplashBean();
                        String aid = uri.getQueryParameter("aid");
                        // ti, ty, contentUrl and link arrive decoded, and a missing one becomes
                        // "", so their setters always run. The other fields are set only when
                        // present.
                        String ti = uri.getQueryParameter("ti") != null ? uri.getQueryParameter("ti") : "";
                        String id = uri.getQueryParameter("id");
                        String isComment = uri.getQueryParameter("isComment");
                        String isVoteOption = uri.getQueryParameter("isVoteOption");
                        String fileID = uri.getQueryParameter("fileID");
                        String ty = uri.getQueryParameter("ty") != null ? uri.getQueryParameter("ty") : "";
                        String contentUrl = uri.getQueryParameter("contentUrl") != null ? uri.getQueryParameter("contentUrl") : "";
                        String link = uri.getQueryParameter("link") != null ? uri.getQueryParameter("link") : "";
                        String liveMode = uri.getQueryParameter("liveMode");
                        String cid = uri.getQueryParameter("cid");
                        String inviteCode = uri.getQueryParameter("inviteCode");
                        String isUserSubscribe = uri.getQueryParameter("isUserSubscribe");

                        if (aid != null)
                            splashBean.setAid(aid);
                        if (ti != null)
                            splashBean.setTi(ti);
                        if (id != null)
                            splashBean.setId(id);
                        if (liveMode != null)
                            splashBean.setLiveMode(liveMode);
                        if (cid != null)
                            splashBean.setCid(cid);
                        if (ty != null)
                            splashBean.setTy(ty);
                        if (isComment != null)
                            splashBean.setIsComment(isComment);
                        if (isVoteOption != null)
                            splashBean.setIsVoteOption(isVoteOption);
                        if (fileID != null)
                            splashBean.setFileID(fileID);
                        if (contentUrl != null)
                            splashBean.setJson(contentUrl);
                        if (link != null)
                            splashBean.setLink(link);
                        if (inviteCode != null)
                            splashBean.setInviteCode(inviteCode);
                        if (isUserSubscribe != null)
                            splashBean.setIsUserSubscribe(isUserSubscribe);

                        EventBus.getDefault().post(splashBean);

                        // A new local bundle, separate from the extras field, so only the link
                        // data is forwarded.
                        Bundle extras = new Bundle();
                        if (splashBean != null) {
                            initappLinkIntent(extras, splashBean);
                            finish();
                        }
                        Logger.info("appLinkScheme",uri.toString() + "=======splashResume=======>" + uri);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.finish();
                }
            } else {
                // 通过正常方法启动的app
                this.finish();
            }
            // When goToHomePage has already handled a link in this process, this screen closes
            // here as well.
            if (readApp.isFirstapplinkOpen) {
                finish();
            }
            readApp.isFirstOpen = true;
        }
    }

    /**
     * Replaces the stored intent so later getIntent().getData() calls see the new link. MobLink is
     * told only after consent and SDK setup.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("MobLinkScheme", "=========onNewIntent===========>");
        setIntent(intent);
        if (readApp.isAgreePrivacy && readApp.isInitedSDK)
            MobLink.updateNewIntent(this.getIntent(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Volatile because MobLink sets it through onReturnSceneData, and checkPrivacy reads and
     * clears it to avoid a second navigation.
     */
    private volatile boolean sceneRestored = false;

    /**
     * Keeps the scene for goToHomePage. When the scene has params and MobLink handling is on,
     * String and Integer values are copied as strings, so {"aid":12,"ty":"1"} becomes "12" and
     * "1", and other types are dropped. Then initLinkTyIntent runs and this screen closes. A null
     * scene also closes it.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        //唤醒跳转逻辑在这个方法里处理
        Logger.info("MobLinkScheme", "=========SplashonReturnSceneData===========>");
        this.scene = scene;
        sceneRestored = true;
        if (scene != null) {
            Logger.info("MobLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            HashMap<String, Object> params = scene.params;
            if (params != null && params.size() > 0 && ReaderApplication.getInstace().isMoblink) {
                Bundle extras = new Bundle();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String pKey = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        String pValue = (String) value;
                        extras.putString(pKey, pValue);
                    } else if (value instanceof Integer) {
                        extras.putString(pKey, "" + (Integer) value);
                    }
                }
                initLinkTyIntent(extras);
                finish();
            }
        } else {
            finish();
        }
    }
}
