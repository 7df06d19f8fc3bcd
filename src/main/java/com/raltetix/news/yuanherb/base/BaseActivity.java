/*
 * Base activity for the app's screens. When a layout is set it resolves the theme, dialog and icon
 * colors and styles the toolbar. Each instance registers a network callback, and WebView file
 * uploads are routed through camera or picker intents. Bundles keyed by an integer "ty" are turned
 * into the intent of the matching detail screen. Consent, version-update, close-app and
 * tenant-expiry dialogs are built here; the last three share the materialDialog field. Lifecycle
 * overrides keep the current activity, floating window, analytics paging and optional debugger and
 * root checks in step, and subclasses supply the title, back-button choice and network reactions
 * through abstract methods.
 */
package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.activites.ui.SportDetailActivity;
import com.raltetix.news.yuanherb.adv.bean.UpdateAdvBean;
import com.raltetix.news.yuanherb.ai.AiDetailActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.audio.ui.AudioContentActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.baoliao.ui.LinkBaoliaoDetailActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bean.QRCodeBean;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpapaerActivity;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.home.adapter.QRCodeAdapter;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeInviteCodeWebViewActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.hybrid.HybridActivity;
import com.raltetix.news.yuanherb.hybrid.HybridManager;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewRegisterActivity2;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.LivingPortDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.political.ui.LinkPoliticalDetailActivity;
import com.raltetix.news.yuanherb.push.GeTuiIntentService;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.socialHub.MoreSocialActivity;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.SocialDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.SocialDynamicActivity;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.systemMsg.SystemMsgDetailsActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.tvcast.ui.CastDialogActivity;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsActivity;
import com.raltetix.news.yuanherb.updateVersion.DownloadNewVersionReceiver;
import com.raltetix.news.yuanherb.updateVersion.DownloadNewVersionService;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.SystemUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.FullScreenVideoDialog;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.NoUnderlineSpan;
import com.raltetix.news.yuanherb.widget.PosterAlertDialog;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.PrivacyDisabledController;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.mob.MobSDK;
import com.mob.moblink.Scene;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zzhoujay.richtext.RichText;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.column.adv.ColumnAdvLoader;
import cache.CacheManager;
import callback.DataCallback;
import click.ClickUtils;
import share.ServerConfig;
import app.creation.CreationNavigator;
import download.DownloadManager;
import app.epaper.presenter.EpaperNavigator;
import app.floating.FloatingWindowManager;
import app.callback.BackClickListener;
import logging.ActivityStackManager;
import logging.DeviceUtils;
import logging.Logger;
import app.monitor.MonitorTimer;
import news.NewsDataManager;
import app.layout.util.AudioPlayer;
import app.request.ApiClient;
import security.root.RootChecker;
import toast.ToastUtils;
import tracker.DataShowEvent;
import app.bean.SummaryItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;

/**
 * Implementing BaseWebChromeClient.ReportActivityCallbacks is what lets a WebView's file requests
 * arrive in openFileChooserCallBack or openFileChooserCallBackAndroid5 on this activity.
 */
public abstract class BaseActivity extends PermissionActivity implements BaseWebChromeClient.ReportActivityCallbacks {
    /**
     * Request code of the picker started in openChooserFile; onActivityResult matches on it to
     * send the picked URIs back to whichever WebView callback is pending.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Static, so it is shared by every activity in the process; isDoubleClick stores the time of
     * the last accepted click here.
     */
    public static long lastClickTime = 0l;
    /**
     * Copied from the config in checkUpdate; the value 1 makes the update dialog's close, cancel
     * and back actions finish and exit the app instead of continuing startup.
     */
    public int forceUpdate = 0;
    /**
     * When set to 1, openChooserFile returns at once and no picker opens.
     */
    public int openFileChooserType = 0;
    /**
     * The application context cast to ThemeData; it holds the theme color and gray flag that
     * setContentView resolves and that most color decisions in this class read.
     */
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Created lazily by getWebViewInstance and kept for the life of the activity.
     */
    public WebView mWebView;
    /**
     * Pending single-URI upload callback stored by openFileChooserCallBack; onActivityResult
     * answers it once and clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-URI upload callback stored by openFileChooserCallBackAndroid5;
     * onActivityResultAboveL answers it once and clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    public Toolbar mToolbar;
    public ColumnAdvLoader advPresenter;
    public LinearLayout left_title_layout;
    public LinearLayout right_title_layout;
    public View left_title_line;
    public View right_title_line;
    /**
     * Consent dialog; once assigned it is never reset to null, so showPrivacyDialog builds and
     * shows it at most once per activity instance.
     */
    public MaterialDialog materialPrivacyDialog;
    /**
     * Accent color computed in setContentView from the gray flag and theme color; dialogs, rewired
     * links, toolbar selectors and status bars use it.
     */
    public int dialogColor;
    public TextView mRightTv;
    public ImageView mLeftIv;
    public ImageView mRightIv;
    public ImageView img_right_share;
    public ImageView img_left_close;
    public View mLineV;
    public boolean columnRestrict = true;
    /**
     * Set in onSaveInstanceState so subclasses can tell that state was saved.
     */
    public boolean isFromSaveInstance = false;
    /**
     * Set in onRestoreInstanceState so subclasses can tell that state was restored.
     */
    public boolean isFromonRestoreInstanceState = false;
    public View status_bar_view;
    public ImageView tvHomeImg;
    public TextView tv_title;
    public TextView tv_title_right;
    public LinearLayout toorbar_back_lay;
    public TypefaceEditText etSearchKeyword;
    public LinearLayout homeSearch;
    public ImageView bt_search_searchbt;
    public NewShareAlertDialogRecyclerview shareAlertDialog;
    /**
     * Tracks window attachment through onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attachedToWindow = false;
    public PosterAlertDialog posterAlertDialog;
    FullScreenVideoDialog fullScreenDialog;
    /**
     * Color for toolbar icons and title text, resolved in setContentView after dialogColor.
     */
    public int iconColor;
    /**
     * MIME filter from the WebView's file request; whether it contains "video" or "image" decides
     * which capture intent is offered beside the picker.
     */
    public String acceptType;
    /**
     * Kept so onDestroy can unregister the callback registered in onCreate.
     */
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Remembers checkUpdate's isSettingPage so the storage-permission result can resume
     * startVersionDownload with the same value.
     */
    private boolean isSettingCheckF;
    private MaterialDialog materialDialog;
    /**
     * Server config read by checkUpdate and startVersionDownload; taken from ThemeData when
     * present, otherwise parsed from the cached config JSON.
     */
    private ConfigResponse configResponse;
    private final static int XDISTANCE_MIN = 500;
    /**
     * Vertical tolerance for the left swipe in dispatchTouchEvent, which accepts up to three times
     * this value in either direction.
     */
    private final static int YDISTANCE_MIN = 100;
    private final static int YSPEED_MIN = 1500;
    /**
     * Raw screen coordinates of the current gesture's press, last move and release.
     */
    private float xDown, xMove, xUp;
    private float yDown, yMove, yUp;
    private long xDownTime, xUpTime;
    /**
     * Signed distances in pixels from the press point, reset to 0 on each press.
     */
    int distanceX = 0;
    int distanceY = 0;
    /**
     * Absolute vertical speed in pixels per second, updated on each move.
     */
    int ySpeed = 0;
    /**
     * Obtained on the first touch event and recycled after an ACTION_UP.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Lets onResume skip the hijack check on the first resume after creation.
     */
    private boolean firstOnResume = true;
    /**
     * Set through isCheckLeftCanGoBack and read by the back button's click handler.
     */
    private boolean leftCanGoBack = false;
    /**
     * Title shown in tv_title by setContentView when it is neither null nor empty.
     */
    protected abstract String ActivityTitle();

    /**
     * When true, setContentView wires the back button and looks up the title bar views; when false
     * those view fields stay null.
     */
    protected abstract boolean ActivityIsBackUp();

    private BackClickListener leftBackListener;

    /**
     * Receives the outcome of showPrivacyDialog: true after agreement, false after refusal or when
     * no consent text is configured.
     */
    public interface OnPrivacyClickListener {
        public void onPrivacyResult(boolean isAlowPrivacy);
    }

    private OnPrivacyClickListener mOnPrivacyClickListener = null;

    /**
     * Colors only the custom toolbar title, and does nothing before setContentView has found
     * tv_title.
     */
    @Override
    public void setTitleColor(int color) {
        if (tv_title != null) {
            tv_title.setTextColor(color);
        }
    }

    /**
     * Double-checked creation under a lock on WebView.class, so concurrent first calls build a
     * single instance; the view is built on the application context rather than this activity.
     */
    public WebView getWebViewInstance() {
        if (this.mWebView == null) {
            synchronized (WebView.class) {
                if (this.mWebView == null) {
                    this.mWebView = new WebView(ReaderApplication.getInstace().getApplicationContext());
                }
            }
        }
        return mWebView;
    }

    /**
     * Injects a script that applies a grayscale CSS filter to the page's root html element for the
     * one-key gray theme; it acts on the currently loaded document only, so later navigations need
     * it again.
     */
    public void js2JavaDocumentOneKeyGray(android.webkit.WebView webView) {

        String js = "function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];curHtml.style['-webkit-filter'] = 'grayscale(100%)';curHtml.style['-moz-filter'] = 'grayscale(100%)';curHtml.style['-ms-filter'] = 'grayscale(100%)';curHtml.style['-o-filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\noneKeyGray();";
        // evaluateJavascript must be called on the UI thread, and the null callback discards the
        // script's return value.
        webView.evaluateJavascript(js, null);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptTypes) {

        uploadMessage = uploadMsg;
        this.acceptType = acceptTypes;

        openChooserFile();
    }

    private Intent getVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Builds a camera intent whose output goes to mCameraUri, so a photo taken without returned
     * data can still be delivered by onActivityResultAboveL.
     */
    private Intent getImageCaptureIntent() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Devices using MediaStore capture get an empty image row whose content URI becomes the
        // output target; others get a file in the app's external pictures folder, shared through
        // FileProvider.
        if (DeviceUtils.useMediaStoreCapture()) {
            mCameraUri = insertCameraImageUri();
        } else {
            // Cleared first so a failed file creation leaves no URI from an earlier capture
            // behind.
            mCameraUri = null;

            File file = null;
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                mCameraFilePath = file.getAbsolutePath();
                // The authority is the package name plus ".fileprovider", which must match the
                // provider declared for the app in the manifest.
                mCameraUri =
                        FileProvider.getUriForFile(mContext, mContext.getPackageName() +
                                ".fileprovider", file);
            }

        }

        // Without a target URI the camera returns only its default result, and no write grant is
        // added.
        if (mCameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        return intent;
    }

    /**
     * The given intents become the chooser's extra initial entries; the caller adds the actual
     * content picker as EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
        return chooser;
    }

    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        String type = StringUtils.isEmpty(this.acceptType) ? "*/*" : this.acceptType;
        i.setType(type);

        Intent chooser = type.contains("video") ? createChooserIntent(getVideoCaptureIntent()) :
                type.contains("image") ? createChooserIntent(getImageCaptureIntent()) : createChooserIntent(getRecordSoundIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Uri mCameraUri;
    private String mCameraFilePath;

    /**
     * Returns a file named only by the yyyyMMdd_HHmmss timestamp in the app's external pictures
     * folder, or null when the storage that would hold it is not mounted.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, timeStamp);
        // The state is checked on the file itself through EnvironmentCompat, so unmounted storage
        // makes the caller fall back to a null URI.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     * Inserts an empty image entry and returns its URI, on the external volume when primary
     * storage is mounted and on the internal one otherwise; the resolver may return null.
     */
    private Uri insertCameraImageUri() {
        Uri imageFilePath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imageFilePath = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            imageFilePath = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return imageFilePath;
    }

    private Intent getRecordSoundIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Requests camera and media permissions through the application's consent-aware request, then
     * opens the chooser built by createFileChooserIntent; when permission is refused no picker is
     * started.
     */
    public void openChooserFile() {
        if (openFileChooserType == 1)
            return;
        String permissionRequestTip = String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例应用");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionRequestTip, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    Logger.debug(TAG_LOG, TAG_LOG + "-superPermission-");
                    Logger.debug(TAG_LOG, TAG_LOG + "-openChooserFile-acceptType:" + acceptType);

                    Intent intent = createFileChooserIntent();
                    // createFileChooserIntent already returns an ACTION_CHOOSER intent, and
                    // createChooser wraps it once more; the result comes back under
                    // FILE_CHOOSER_RESULT_CODE.
                    startActivityForResult(Intent.createChooser(intent, "文件选择"), FILE_CHOOSER_RESULT_CODE);
                }
            }
        }, AppPaths.cameraAndMediaPermissions());

    }

    /**
     * Hook called by dispatchTouchEvent after a quick left swipe; it is empty here so subclasses
     * can override it.
     */
    public void leftMoveEvent() {

    }

    /**
     * Hook left empty for subclasses; dispatchTouchEvent in this class does not call it.
     */
    public void rightMoveEvent() {

    }

    /**
     * Watches every touch for two purposes: resetting and restarting the idle return-home timer,
     * and detecting a quick left swipe that triggers leftMoveEvent. Unless ForbidScrollFlag blocks
     * it, the event still goes on to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        boolean isOpeanMonitorReturnHome = readApp.configBean.FenceSetting.isOpeanMonitorReturnHome;
        if (isOpeanMonitorReturnHome) {
            // The timer is fetched on every event with the configured timeout and a one-second
            // step; it is reset on press and started on release.
            monitorTimer = MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1 * 1000L);
        }

        // When set, every touch is consumed here and never reaches a view, which blocks clicks as
        // well as scrolling.
        if (ForbidScrollFlag) {
            return true;
        } else {
            addVelocityMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isOpeanMonitorReturnHome) {
                        monitorTimer.reset();
                    }

                    // Clears the previous gesture's values so a tap without moves does not reuse
                    // old distances.
                    distanceX = distanceY = ySpeed = 0;

                    xDown = event.getRawX();
                    yDown = event.getRawY();
                    xDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    xMove = event.getRawX();
                    yMove = event.getRawY();
                    distanceX = (int) (xMove - xDown);
                    distanceY = (int) (yMove - yDown);
                    // Absolute vertical speed reported by the tracker, in pixels per second.
                    ySpeed = getAbsYVelocity();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isOpeanMonitorReturnHome) {
                        monitorTimer.start();
                    }
                    xUp = event.getRawX();
                    yUp = event.getRawY();
                    xUpTime = System.currentTimeMillis();
                    distanceX = (int) (xUp - xDown) ;
                    distanceY = (int) (yUp - yDown);

                    // Example: a release 250 px left of the press, 40 px lower and 200 ms later
                    // gives distanceX -250, distanceY 40 and timeChange 200. That passes every
                    // limit (over 220 px left, within ±300 px vertically, 100 to 300 ms), so
                    // leftMoveEvent runs.
                    long timeChange = xUpTime - xDownTime;
                    // quick swipe to the left with little vertical movement
                    if (-distanceX > 220
                            && (distanceY < YDISTANCE_MIN * 3 && distanceY > -YDISTANCE_MIN * 3)
                            && timeChange >= 100 && timeChange <= 300
                    ) {
                        // ClickUtils.isFastClick throttles repeated swipes; when it rejects one,
                        // the tracker is kept until a later release.
                        if (!ClickUtils.isFastClick()) {
                            leftMoveEvent();
                            recycleVelocityTracker();
                        }
                    } else {
                        recycleVelocityTracker();
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * The tracker is obtained on demand and collects every event of the gesture.
     */
    private void addVelocityMovement(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * computeCurrentVelocity(1000) gives pixels per second; the sign is dropped so upward and
     * downward swipes compare alike.
     */
    private int getAbsYVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }


    /**
     * Returns the tracker to the system pool; the next touch obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }


    /**
     * Returns true for a second click within 500 ms of the last accepted click, and updates the
     * timestamp only for accepted clicks. Example: clicks at 0, 300 and 600 ms give false, true,
     * false, because the third is compared with 0.
     */
    public static boolean isDoubleClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        // A zero or negative gap, as after a clock set backwards, counts as a new click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = current;
        return false;
    }

    /**
     * Decides whether to show the consent dialog: on first launch, when the dialog was seen but
     * neither button pressed, or when the server's privacy version is higher than the one stored
     * by the previous call.
     */
    public void checkPrivacy() {
        String cache_private_first_in = mCache.getAsString("cache_private_first_in");
        Boolean isUpdate = false;
        String version_cache = PreferenceHelper.getString(mContext, "privacy_version_code");
        // Both version strings must hold decimal integers, since Integer.valueOf throws otherwise.
        // Example: stored "3" with server "4" sets isUpdate; stored "4" with server "4" does not.
        if (!StringUtils.isEmpty(version_cache)) {
            if (!StringUtils.isEmpty(readApp.privateUpdateVersion)) {
                if (Integer.valueOf(readApp.privateUpdateVersion) > Integer.valueOf(version_cache)) {
                    isUpdate = true;
                }
            }
        }
        // The server version is stored on every call, so a version increase prompts on the first
        // call after it and not again.
        PreferenceHelper.putString(mContext, "privacy_version_code", readApp.privateUpdateVersion);
        // The first-run marker is written before the dialog opens; if the app closes without a
        // button press, the missing click marker brings the dialog back next time.
        if (StringUtils.isEmpty(cache_private_first_in)) {
            Logger.info("privacy", "首次安装，提示隐私条款");
            mCache.put("cache_private_first_in", "true");
            showPrivacyDialog();
        } else {
            if (StringUtils.isEmpty(mCache.getAsString("cache_private_where_click"))) {
                Logger.info("privacy", "首次弹框，他没有点击，继续提示");
                showPrivacyDialog();
            } else {
                if (isUpdate) {
                    Logger.info("privacy", "隐私提示 版本有更新，再次提示");
                    showPrivacyDialog();
                }
            }
        }
    }

    /**
     * Rewires one HTML link: a ClickableSpan over the same range opens the URL in the in-app web
     * page, titled by the link's own text, and a color span paints the text with dialogColor.
     */
    private void setPrivacyLinkSpan(SpannableStringBuilder spannableStringBuilder, URLSpan urlSpan) {
        int start = spannableStringBuilder.getSpanStart(urlSpan);
        int end = spannableStringBuilder.getSpanEnd(urlSpan);
        int flags = spannableStringBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                String urlStr = urlSpan.getURL();
                Logger.info("privacy", "url ：" + urlStr);
                String spanstr = "";
                String privacyText = spannableStringBuilder.toString();
                // The page title is the linked text; if the range no longer fits the text, the
                // default user-rule string is used instead.
                if (!StringUtils.isEmpty(privacyText) && privacyText.length() >= end) {
                    spanstr = privacyText.substring(start, end);
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", urlStr);
                bundle.putString("columnName", (StringUtils.isEmpty(spanstr) ? getResources().getString(R.string.user_rule) : spanstr));
                bundle.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(mContext, bundle);
            }
        };
        // getSpanStart returns -1 for a span not attached to this builder, so such a span is left
        // unchanged.
        if (start >= 0 && end > 0) {
            spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(dialogColor), start, end, flags);
        }
    }

    /**
     * Starts DownloadNewVersionService with the new version code and URL plus a result receiver
     * told whether the update is forced; callers pass checkUpdate's isSettingPage as isFromUser.
     */
    private void startVersionDownload(boolean isFromUser) {

        // Outside the settings page the prompt is marked as handled, so checkUpdate does not
        // prompt again for the same version.
        if (!isFromUser) {
            mCache.put("update_dialog_clicked", "1");
        }
        if (null == materialDialog) {
            materialDialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .customView(R.layout.close_app_custom_view, false)
                    .cancelable(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(),
                            ReaderApplication.getInstace().getTypeface())
                    .show();
            materialDialog.dismiss();
        } else {
            materialDialog.show();
            materialDialog.dismiss();
        }
        // Clears the ignored-version mark and the stored update flag before the download begins.
        mCache.remove("ignore_version");
        mCache.remove("update_is_new_version");
        Intent downloadIntent = new Intent(mContext, DownloadNewVersionService.class);
        downloadIntent.putExtra("new_version_code", configResponse.getAndroidVer());
        downloadIntent.putExtra("new_version_url", configResponse.getAndroidUrl());

        // The receiver gets a Handler on the calling thread, so its callbacks run there;
        // forceUpdate 1 is passed as true.
        DownloadNewVersionReceiver receiver = new DownloadNewVersionReceiver(this, new Handler(), forceUpdate == 1 ? true : false, configResponse.getAndroidDes());
        downloadIntent.putExtra("receiver", receiver);
        mContext.startService(downloadIntent);

    }

    /**
     * Compares the installed versionName with the configured Android version part by part and
     * shows the update dialog when the new one is higher and showing is allowed. Returns true only
     * when the dialog shows; otherwise startup continues through checkReadPhoneStatusPermissions.
     * getPackageInfo can throw for a missing package, which is one reason the method declares
     * Exception.
     */
    public boolean checkUpdate(final boolean isSettingPage) throws Exception {

        this.isSettingCheckF = isSettingPage;

        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        String currentVersion = packageInfo.versionName;
        int currentVersionCode = packageInfo.versionCode;

        String config = mCache.getAsString("cache_config");
        String ignoredVersion = mCache.getAsString("ignore_version");
        // Prefers the config already held by ThemeData and falls back to the cached config JSON.
        if (null != themeData.configResponse) {
            configResponse = themeData.configResponse;
        } else {
            configResponse = ConfigResponse.objectFromData(config);
        }
        String newVersion = configResponse.getAndroidVer();
        forceUpdate = configResponse.getForceUpdate();

        if (!isSettingPage && !StringUtils.isEmpty(ignoredVersion)
                && newVersion.equals(ignoredVersion)) {
            ignoredVersion.equals(newVersion);
        }

        // Without both a version and a download URL there is no comparison at all.
        if (!StringUtils.isEmpty(newVersion)
                && !StringUtils.isEmpty(configResponse.getAndroidUrl())) {
            // Running the advertised version clears any ignored-version mark.
            if (newVersion.equals(currentVersion)) {
                mCache.remove("ignore_version");
            }

            // The dot is escaped because split takes a regex, in which a bare "." would match
            // every character.
            String[] currentVersionArray = currentVersion.split("\\.");
            String[] newVersionArray = newVersion.split("\\.");
            Logger.debug(TAG_LOG, TAG_LOG + ",currentVersion:" + Arrays.asList(currentVersionArray) + ",size:" + currentVersionArray.length + ",newVersion:" + Arrays.asList(newVersionArray) + ",size:" + newVersionArray.length);
            boolean isUpdate = false;
            int count = 0;
            // Only the shared prefix is compared numerically, so count is the shorter length.
            if (currentVersionArray.length >= newVersionArray.length) {
                count = newVersionArray.length;
            } else {
                count = currentVersionArray.length;
            }
            // Example: current "2.3.1" against new "2.4" compares 2 with 2, then 4 with 3, and
            // stops with isUpdate true; against new "2.2.9" it stops at 2 versus 3 with false.
            for (int i = 0; i < count; i++) {

                // An empty part, as in "2..1", counts as an update.
                if (StringUtils.isEmpty(currentVersionArray[i])
                        || StringUtils.isEmpty(newVersionArray[i])) {
                    isUpdate = true;
                    break;
                }

                try {
                    int currentVersionInt = Integer.valueOf(currentVersionArray[i]);
                    int newVersionInt = Integer.valueOf(newVersionArray[i]);
                    Logger.debug(TAG_LOG, TAG_LOG + ",currentVersionInt:" + currentVersionInt + ",newVersionInt:" + newVersionInt);

                    if (newVersionInt < currentVersionInt) {
                        isUpdate = false;
                        break;
                    } else if (newVersionInt > currentVersionInt) {
                        isUpdate = true;
                        break;
                    }
                } catch (Exception ex) {
                    Logger.debug(TAG_LOG, TAG_LOG + "-checkUpdate-Integer.valueOf:" + ex.getMessage());
                    isUpdate = false;
                    break;
                }
            }

            // Equal prefixes with a longer new version count as newer: current "2.3" with new
            // "2.3.1" gives true, while current "2.3.1" with new "2.3" stays false.
            if (!isUpdate && currentVersionArray.length != newVersionArray.length) {
                if (newVersionArray.length > currentVersionArray.length) {
                    isUpdate = true;
                }
            }

            // maybeLater means the dialog may show now: always from the settings page, when the
            // prompt was never dismissed, or when a newer version appears than the one last
            // prompted for.
            boolean maybeLater = false;
            String clickValueStr = mCache.getAsString("update_dialog_clicked");
            if (isSettingPage || StringUtils.isEmpty(clickValueStr) || !"1".equalsIgnoreCase(clickValueStr)) {
                maybeLater = true;
            } else {
                // Example: update_dialog_clicked "1" and update_local_version "2.4" with a new
                // version "2.5" shows the dialog again; with "2.4" it does not.
                String cache_local_version = mCache.getAsString("update_local_version");
                if (!StringUtils.isEmpty(cache_local_version)) {
                    if (isUpdate) {
                        if (!newVersion.equalsIgnoreCase(cache_local_version)) {
                            maybeLater = true;
                        }
                    }
                }

            }

            // A forced update ignores any earlier dismissal.
            if (forceUpdate == 1) {
                maybeLater = true;
            }

            // Stored as the string "true" or "false".
            mCache.put("update_is_new_version", "" + isUpdate);
            if (isUpdate && maybeLater) {
                // Records the version prompted for, which the dismissal check above compares
                // against next time.
                mCache.put("update_local_version", newVersion);
                // A sticky true UpdateAdvBean tells subscribers an update dialog is on screen;
                // close and cancel post false.
                EventBus.getDefault().postSticky(new UpdateAdvBean(true));
                materialDialog = new MaterialDialog.MaterialDialogBuilder(this)
                        .customView(R.layout.home_update_custom_view, false).cancelable(false)
                        .typeface(ReaderApplication.getInstace().getTypeface(),
                                ReaderApplication.getInstace().getTypeface())
                        .show();
                View window = materialDialog.getCustomView();
                Window materialWindow = materialDialog.getWindow();
                // A transparent window background lets the custom layout's own shape show.
                if (null != materialWindow)
                    materialWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
                if (window != null) {
                    GradientDrawable gd1 = new GradientDrawable();
                    GradientDrawable gd2 = new GradientDrawable();

                    final LinearLayout buttonLayout = (LinearLayout) window.findViewById(R.id.button_layout);

                    ImageView updateImage = (ImageView) window.findViewById(R.id.iv_update);
                    final TextView tv_update_content = (TextView) window.findViewById(R.id.tv_update_content);
                    tv_update_content.setMovementMethod(new ScrollingMovementMethod());

                    if (!StringUtils.isEmpty(configResponse.getAndroidDes())) {
                        tv_update_content.setText(configResponse.getAndroidDes());
                    }

                    ImageView imgUpdateClose = (ImageView) window.findViewById(R.id.img_update_close);
                    // Close: outside settings the prompt is marked as dismissed; a forced update
                    // then finishes and exits the app, otherwise startup continues.
                    imgUpdateClose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().postSticky(new UpdateAdvBean(false));
                            if (!isSettingPage) {
                                mCache.put("update_dialog_clicked", "1");
                            }
                            materialDialog.dismiss();
                            if (forceUpdate == 1) {
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                                }
                                finish();
                                getBaseApplication().exitApp();
                            } else {
                                checkReadPhoneStatusPermissions();
                            }
                        }
                    });

                    TextView updateOk = (TextView) window.findViewById(R.id.tv_update_ok);
                    // Starts the download at once when storage permission is held; otherwise it
                    // requests the permission under UPDATE_PERMISSIONS_FLAG, and
                    // onRequestPermissionsResult resumes with isSettingCheckF.
                    updateOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PermissionUtil.hasPermissions(mContext, AppPaths.storagePermissions())) {
                                startVersionDownload(isSettingPage);
                            } else {
                                String permissionRequestTip = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例应用");
                                PermissionUtil.requestPermissions(BaseActivity.this, permissionRequestTip, UPDATE_PERMISSIONS_FLAG, AppPaths.storagePermissions());
                            }
                        }
                    });
                    TextView updateCancel = (TextView) window.findViewById(R.id.tv_update_cancel);
                    View splitline = window.findViewById(R.id.splite_line);

                    // Same outcome as the close icon: dismissal is marked outside settings, then a
                    // forced update exits and others continue startup.
                    updateCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!isSettingPage) {
                                mCache.put("update_dialog_clicked", "1");
                            }
                            EventBus.getDefault().postSticky(new UpdateAdvBean(false));

                            materialDialog.dismiss();
                            if (forceUpdate == 1) {
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                                }
                                finish();
                                getBaseApplication().exitApp();
                            } else {
                                checkReadPhoneStatusPermissions();
                            }
                        }
                    });

                    // Style 1 hides the decline button and its divider, leaving close and confirm.
                    if (ReaderApplication.getInstace().configBean.DetailsSetting.update_decline_button_style == 1) {
                        updateCancel.setVisibility(View.GONE);
                        splitline.setVisibility(View.GONE);
                    }

                    // GradientDrawable radii come as x/y pairs for top-left, top-right,
                    // bottom-right and bottom-left, so only the bottom-left corner is rounded by
                    // 12 px here, for the left-hand cancel button.
                    float[] radii = {0, 0, 0, 0, 0, 0, 12, 12};
                    gd1.setCornerRadii(radii);

                    // Only the bottom-right corner is rounded, for the right-hand confirm button.
                    float[] radius2 = {0, 0, 0, 0, 12, 12, 0, 0};
                    gd2.setCornerRadii(radius2);

                    // Gray mode desaturates the header image through a color matrix with
                    // saturation 0.
                    if (themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        updateImage.setColorFilter(new
                                ColorMatrixColorFilter(cm));
                    }

                    // Both buttons' text is dialogColor in the first state of the list and white
                    // in the other three.
                    updateOk.setTextColor(BitmapUtils.createColorStateList(dialogColor, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));
                    updateCancel.setTextColor(BitmapUtils.createColorStateList(dialogColor, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));

                    gd1.setColor(dialogColor);
                    gd2.setColor(dialogColor);

                    updateCancel.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, getResources().getDrawable(R.drawable.shape_left_bottom_nomal), gd1, gd1, gd1));
                    updateOk.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, getResources().getDrawable(R.drawable.shape_right_bottom_nomal), gd2, gd2, gd2));

                    // Dark mode repaints the button bar and gives both buttons dark selectors,
                    // replacing the drawables set just above.
                    if (ReaderApplication.getInstace().isDarkMode) {
                        GradientDrawable gradientDrawable = (GradientDrawable) buttonLayout.getBackground();
                        gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
                        updateCancel.setBackground(getResources().getDrawable(R.drawable.selector_update_left_textview_dark));
                        updateOk.setBackground(getResources().getDrawable(R.drawable.selector_update_right_textview_dark));
                    }

                }

                // Back acts like close: a forced update exits the app and otherwise startup
                // continues; returning false leaves the event to the dialog, which was built
                // non-cancelable.
                materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {
                            Logger.debug(TAG_LOG, TAG_LOG + "-onKeyDown-update-" + forceUpdate);

                            if (forceUpdate == 1) {
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                                }
                                finish();
                                getBaseApplication().exitApp();
                            } else {
                                checkReadPhoneStatusPermissions();
                            }
                        }
                        return false;
                    }
                });

                // true tells the caller an update dialog is showing.
                return true;
            } else {
                checkReadPhoneStatusPermissions();
                return false;
            }

        } else {
            checkReadPhoneStatusPermissions();
            return false;
        }
    }

    /**
     * Continues startup once consent is given by letting the application parse its manifests;
     * before consent nothing happens.
     */
    public void checkReadPhoneStatusPermissions() {
        if (readApp.isAgreePrivacy) {
            readApp.parseManifests();
        }

    }


    /**
     * One-time setup of tracking and third-party SDKs, run only after consent; isInitedSDK is set
     * at the end, so later calls skip the whole block.
     */
    public void initSDKMethod() {
        if (readApp.isAgreePrivacy
                && !readApp.isInitedSDK) {
            readApp.initTracker();
            readApp.initAliTigerTally();
            String channelFlagStr = "";
            // The install channel comes from the cache or, when blank, from the UMENG_CHANNEL
            // manifest meta-data, and is reported to the tracker as a session-resume item.
            channelFlagStr = mCache.getAsString("cache_install_channel_flag");
            if (StringUtils.isBlank(channelFlagStr)) {
                try {
                    ApplicationInfo appInfo = this.getPackageManager()
                            .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    channelFlagStr = appInfo.metaData.getString("UMENG_CHANNEL", "");
                    SummaryItem summaryItem = new SummaryItem();
                    summaryItem.setTitle(channelFlagStr);
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifySessionResume(summaryItem);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
            // Both SDKs receive the consent result before their initialization calls below.
            MobSDK.submitPolicyGrantResult(new PrivacyDisabledController(), readApp.isAgreePrivacy);
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), readApp.isAgreePrivacy);
            readApp.initUMengSDK();
            readApp.initBaiDuSDK();
            readApp.initShuWenSDK();
            readApp.initXiaoETongSDK();
            readApp.initTbsSdk();
            readApp.initMobSDK();
            readApp.isInitSuccessMob = true;
            readApp.initYouzanSDK();

            readApp.initAdvSDK();
            HybridManager.get().initHybridSDK();
            readApp.isInitedSDK = true;
        }
    }

    /**
     * Startup setup: helpers and SDKs needed before consent run on every call, while WeChat, web
     * data, push and other SDK setup wait for consent.
     */
    public void firstInitSDKMethod() {
        // The home toolbar height is 46 dp converted to pixels for the current density.
        readApp.homeToolbarTopHeight = DensityUtils.dp2px(ReaderApplication.getInstace(), 46.0F);
        readApp.initUMengSDK();
        readApp.initBaiDuSDK();
        readApp.initTracker();
        readApp.downloadManager = DownloadManager.getInstance();
        readApp.downloadManager.init(ReaderApplication.applicationContext, 1);
        RichText.initCacheDir(this);
        if (readApp.isAgreePrivacy) {
            // Registers the WeChat app id and registers it again whenever WeChat broadcasts its
            // refresh action; a blank id skips WeChat setup.
            if (!StringUtils.isBlank(readApp.configBean.thirdParam.wechat.appId)) {
                final IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, readApp.configBean.thirdParam.wechat.appId, true);
                wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);
                // The registerReceiver overload with a flags argument exists from Android O on;
                // older versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // flag 4: receiver not exported
                    registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);
                        }
                    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), 4);
                } else {
                    registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);
                        }
                    }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                }
            }
            readApp.initShuWenSDK();
            readApp.initTbsSdk();
            readApp.initXiaoETongSDK();
            readApp.initYouzanSDK();
            readApp.initWebViewDataDirectory(this);
            // Notification permission is checked only when a HUAWEI push app id is configured.
            if (!StringUtils.isBlank(ReaderApplication.getInstace().configBean.OverallSetting.PushSDK.HUAWEI_APP_ID)) {
                GeTuiIntentService.checkNotificationPermission(this, true, null);
            }
        }
    }

    /**
     * Empty hook for subclasses that handle an app link URI.
     */
    public void initappLink(Uri uri, SplashBean data) {
    }

    /**
     * Copies a SplashBean's link fields into extras, converting numeric strings for cid, liveMode,
     * isComment, isVoteOption and fileID to ints, then routes through initLinkTyIntent; any
     * exception opens the home screen instead.
     */
    public void initappLinkIntent(Bundle extras, SplashBean splashBean) {
        try {
            String isComment = splashBean.getIsComment();
            String isVoteOption = splashBean.getIsVoteOption();
            String fileIDStr = splashBean.getFileID();
            String liveModeStr = splashBean.getLiveMode();
            String cid = splashBean.getCid();

            extras.putString("isUserSubscribe", splashBean.getIsUserSubscribe());
            extras.putString("inviteCode", splashBean.getInviteCode());
            extras.putString("ti", splashBean.getTi());
            extras.putString("id", splashBean.getId());
            extras.putString("ty", splashBean.getTy());
            extras.putString("aid", splashBean.getAid());
            extras.putString("link", splashBean.getLink());
            extras.putString("key", splashBean.getKey());
            extras.putString("topicDetailType", splashBean.getTopicDetailType());
            extras.putString("json", splashBean.getJson());

            // Non-numeric values are left out, so later getInt calls read the default 0.
            if (!StringUtils.isBlank(cid) && StringUtils.isNumeric(cid)) {
                extras.putInt("cid", Integer.valueOf(cid));
            }
            if (!StringUtils.isBlank(liveModeStr) && StringUtils.isNumeric(liveModeStr)) {
                extras.putInt("liveMode", Integer.valueOf(liveModeStr));
            }

            if (!StringUtils.isBlank(isComment) && StringUtils.isNumeric(isComment)) {
                extras.putInt("isComment", Integer.valueOf(isComment));
            }

            if (!StringUtils.isBlank(isVoteOption) && StringUtils.isNumeric(isVoteOption)) {
                extras.putInt("isVoteOption", Integer.valueOf(isVoteOption));
            }

            if (!StringUtils.isBlank(fileIDStr) && StringUtils.isNumeric(fileIDStr)) {
                extras.putInt("fileID", Integer.valueOf(fileIDStr));
            }

            // id, ty and aid are still strings at this point; initLinkTyIntent converts them
            // before routing.
            initLinkTyIntent(extras);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
            startActivity(intent);
        }
    }

    /**
     * Maps a bundle with an int "ty" link type and int "id"/"aid" to the intent of the screen that
     * shows it, filling a fresh bundle with that screen's keys. Returns null when the type is
     * handled directly, such as comments or hybrid pages, and the home intent when any step
     * throws. A missing ty reads as 0 and reaches the final news-detail branch; a key stored as a
     * string also reads as 0 through getInt, which is why callers convert first.
     */
    public Intent getActivityFromLinkType(Bundle extras) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        try {
            int ty = extras.getInt("ty");
            String jsonStr = extras.getString("json");

            String contentUrl = extras.getString("contentUrl");
            // When no json is given, contentUrl is stored under json in its place.
            if (StringUtils.isBlank(jsonStr) && !StringUtils.isBlank(contentUrl)) {
                extras.putString("json", contentUrl);
            }
            int isComment = extras.getInt("isComment");
            // -1 opens the home screen, the old or new one according to userNewHome.
            if (ty == -1) {
                intent = new Intent(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
            } else if (ty == 70) {
                intent = new Intent(this, SportDetailActivity.class);
                bundle.putString("title", extras.getString("ti"));
                bundle.putString("url", extras.getString("link"));
                bundle.putString("sportID", extras.getInt("aid") + "");
            } else if (ty == 4) {
                // isComment 1 opens the comment list instead of the article; null is returned
                // because goToCommentActivity has already started it.
                if (isComment == 1) {
                    goToCommentActivity(extras, 0);
                    return null;
                }
                // A guest is sent as uid "0".
                Account account = ReaderApplication.getInstace().getAccountInfo();
                String uid = "0";
                if (account != null) {
                    uid = account.getUid() + "";
                }
                // The vote flag may arrive as a string or an int; either "1" or 1 marks a vote.
                final String isVoteOption = extras.getString("isVoteOption");
                int isVoteOptionInt = extras.getInt("isVoteOption");
                final String webLinkUrl = extras.getString("link");
                String myswitch = extras.getString("url");
                // A link-less entry whose url names sport_detail is retyped to 70 with that url as
                // link and routed again, landing in the sport branch.
                if (StringUtils.isBlank(webLinkUrl) && !StringUtils.isBlank(myswitch) && myswitch.contains("sport_detail")) {
                    extras.putInt("ty", 70);
                    extras.putString("link", myswitch);
                    return getActivityFromLinkType(extras);
                }
                // Hybrid URLs open through HybridManager without an intent; AI detail URLs open
                // AiDetailActivity.
                if (StringUtils.isHybridUrl(myswitch)) {
                    HybridManager.get().openHybridPage(myswitch);
                    return null;
                } else if (StringUtils.isAiDetailUrl(myswitch)) {
                    bundle.putString("url", myswitch);
                    intent = new Intent(this, AiDetailActivity.class);
                } else {
                    // The H5 base with its trailing "api/" removed, so the detail page path is
                    // appended to the site root.
                    String webLinkUrl4Common = "https://h5.newsapp.example/api/".replace("api/", "");
                    // The page URL carries the news id with a "_hyrb" suffix, the device id, the
                    // theme color without '#', the gray flag and the uid.
                    String result = webLinkUrl4Common + "columnLink_detail?newsid="
                            + extras.getInt("id") + "_hyrb&xky_deviceid=" + ApiUrls.buildCommonParams().get("deviceID")
                            + "&themeColor=" + themeData.themeColor.replace("#", "")
                            + "&themeGray=" + themeData.themeGray
                            + "&uid=" + uid;

                    intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    boolean isVote = false;
                    if ("1".equals(isVoteOption) || 1 == isVoteOptionInt) {
                        isVote = true;
                    }
                    int linkTypeNewId = extras.getInt("id");

                    // For votes the news id is the text after the last "articleID=" in the link.
                    // Example: a link ending "?articleID=123" sets news_id 123; a non-numeric tail
                    // keeps the id from extras.
                    if (isVote
                            && !StringUtils.isBlank(webLinkUrl)) {
                        String feedbackId = "";
                        String[] result_array = webLinkUrl.split("articleID=");
                        if (result_array != null && result_array.length >= 2) {
                            feedbackId = result_array[result_array.length - 1];
                            if (StringUtils.isNumeric(feedbackId)) {
                                linkTypeNewId = Integer.valueOf(feedbackId);
                            }
                        }
                    }

                    bundle.putBoolean("isVote", isVote);
                    bundle.putInt("news_id", linkTypeNewId);
                    bundle.putString("news_title", extras.getString("ti"));
                    bundle.putString("article_type", String.valueOf(4));
                    // Votes open their own link; other link articles open the generated detail
                    // page.
                    bundle.putString("newsLink", isVote ? webLinkUrl : result);
                }
            } else if (ty == 114) {
                intent = new Intent(this, LinkBaoliaoDetailActivity.class);
                bundle.putString("title", extras.getString("ti"));
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("news_abstract", extras.getString("ti"));
                int aid = extras.getInt("aid");
                int id = extras.getInt("id");
                bundle.putString("aid", aid + "");
                bundle.putInt("aid", aid);
                // aid is used as news id when non-zero; aid is put both as string and int, and the
                // int, put last, replaces the string under the same key.
                bundle.putInt("news_id", aid == 0 ? id : aid);
                bundle.putInt("column_id", id);
            } else if (ty == 115 || ty == 116 || ty == 117) {
                // Types 115 to 117 open a system message whose message type and title depend on
                // ty; the item is marked read when opened.
                intent = new Intent(this, SystemMsgDetailsActivity.class);
                int aid = extras.getInt("aid");
                MsgListBean msgListBean = new MsgListBean();
                msgListBean.setId("" + aid);
                if (ty == 115) {
                    msgListBean.setMsgType("7");
                    bundle.putString("title", "稿酬通知");
                } else if (ty == 116) {
                    msgListBean.setMsgType("8");
                    bundle.putString("title", "稿酬通知");
                } else if (ty == 117) {
                    msgListBean.setMsgType("10");
                    bundle.putString("title", "会员投稿审核通知");
                }

                bundle.putBoolean("clearItemUnRead", true);
                bundle.putSerializable("bean", msgListBean);
            } else if (ty == 301) {
                intent = new Intent(this, SocialDetailsActivity.class);
                bundle.putString("title", extras.getString("ti"));
                bundle.putString("aid", "" + extras.getInt("aid"));
            } else if (ty == 302) {
                intent = new Intent(this, SocialDynamicActivity.class);
                bundle.putString("title", extras.getString("ti"));
                bundle.putString("aid", "" + extras.getInt("id"));
                bundle.putString("aid", "" + extras.getInt("aid"));
            } else if (ty == 300) {
                intent = new Intent(this, MoreSocialActivity.class);
                bundle.putString("listDataType", "socialNewPage");
                bundle.putString("title", extras.getString("ti"));
                bundle.putString("aid", "" + extras.getInt("aid"));
            } else if (ty == 666) {
                intent = new Intent(this, SocialUserActivity.class);
                bundle.putString("originUid", "" + extras.getInt("aid"));
                bundle.putInt("listType", 4);
            } else if (ty == 667) {
                intent = new Intent(this, ReporterViewPagerDetailsActivity.class);
                BaoLiaoReporterBean currentBean = new BaoLiaoReporterBean();
                currentBean.setReportId(extras.getInt("aid"));
                bundle.putSerializable("currentReporterBean", currentBean);
            } else if (ty == 40) {
                // Types 40 and 50 build the same TV cast intent, flagged as opened from outside
                // the app.
                intent = new Intent(this, TvCastDetailsActivity.class);
                bundle.putString("title", extras.getString("ti"));
                bundle.putInt("aid", extras.getInt("aid"));
                bundle.putInt("id", extras.getInt("id"));
                bundle.putBoolean("appArouse", true);
            } else if (ty == 50) {
                intent = new Intent(this, TvCastDetailsActivity.class);
                bundle.putString("title", extras.getString("ti"));
                bundle.putInt("aid", extras.getInt("aid"));
                bundle.putInt("id", extras.getInt("id"));
                bundle.putBoolean("appArouse", true);
            } else if (ty == 1) {
                if (isComment == 1) {
                    goToCommentActivity(extras, 0);
                    return null;
                }
                intent = new Intent(this, ImageViewActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putInt("column_id", 0);
                bundle.putInt("countPraise", 0);
                bundle.putString("news_title", extras.getString("ti"));
            } else if (ty == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                intent = new Intent(this, VideoDetailsActivity.class);
                bundle.putInt("countPraise", 0);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putInt("column_id", 0);
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("article_type", String.valueOf(2));
            } else if (ty == 3) {
                intent = new Intent(this, ZennoTiaActivity.class);
                bundle.putString("specialTitle", extras.getString("ti"));
                bundle.putString("linkID", extras.getInt("id") + "");
                bundle.putString("fileID", extras.getInt("aid") + "");
            } else if (ty == 6) {
                // Live mode may be an int or a string; either form of 1 picks the portrait live
                // screen, anything else the list screen.
                int isMoreTab = extras.getInt("liveMode");
                String liveModeStr = extras.getString("liveMode", "0");
                if (isMoreTab == 1 || "1".equals(liveModeStr)) {
                    intent = new Intent(this, LivingPortDetailActivity.class);
                } else {
                    intent = new Intent(this, LivingListItemDetailActivity.class);
                }
                SeeLiving seeLiving = new SeeLiving();
                int fileid = extras.getInt("aid");
                if (!StringUtils.isEmpty(fileid + "")) {
                    seeLiving.fileId = fileid + "";
                } else {
                    seeLiving.fileId = extras.getInt("id") + "";
                }
                seeLiving.linkID = extras.getInt("id") + "";
                seeLiving.title = extras.getString("ti");
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putString("aid", fileid + "");
            } else if (ty == 7) {
                if (isComment == 1) {
                    goToCommentActivity(extras, 0);
                    return null;
                }
                intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                bundle.putInt("countPraise", 0);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putInt("column_id", 0);
                bundle.putString("news_title", extras.getString("ti"));
            } else if (ty == 8) {
                // Builds the same generated detail page as the non-vote path of type 4, without
                // article_type.
                Account account = ReaderApplication.getInstace().getAccountInfo();
                String uid = "0";
                if (account != null) {
                    uid = account.getUid() + "";
                }
                String webLinkUrl4Common = "https://h5.newsapp.example/api/".replace("api/", "");
                String result = webLinkUrl4Common + "columnLink_detail?newsid="
                        + extras.getInt("id") + "_hyrb&xky_deviceid=" + ApiUrls.buildCommonParams().get("deviceID")
                        + "&themeColor=" + themeData.themeColor.replace("#", "")
                        + "&themeGray=" + themeData.themeGray
                        + "&uid=" + uid;
                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("newsLink", result);
            } else if (ty == 9) {
                // 9 opens the home screen.
                intent = new Intent(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
            } else if (ty == 10) {
                intent = new Intent(this, EpapaerActivity.class);
                bundle.putString("leftOrTab", "0");
                bundle.putBoolean("isHomeLeft", true);
                bundle.putBoolean("isBackVisible", true);
            } else if (ty == 16) {
                intent = new Intent(this, LinkPoliticalDetailActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putInt("column_id", extras.getInt("id"));
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("news_abstract", extras.getString("ti"));
                bundle.putBoolean("isMyPolitical", true);
            } else if (ty == 21) {
                // The short video screen opens with an empty list at position 0, the article id as
                // aid and no column.
                intent = new Intent(this, SmallVideoListPlayerActivity.class);
                bundle.putSerializable("dataMapList", new ArrayList<>());
                bundle.putInt("currentPostion", 0);
                bundle.putString("aid", extras.getInt("id") + "");
                bundle.putString("columnID", "0");
                bundle.putSerializable("Column", null);
            } else if (ty == 23) {
                intent = new Intent(this, LinkBaoliaoDetailActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putInt("column_id", extras.getInt("id"));
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("news_abstract", extras.getString("ti"));
            } else if (ty == 1020) {
                // Both cid forms share one key, so the string from putString, put last, replaces
                // the int even when it is null.
                intent = new Intent(this, QuaneRioPlusColumnListActivity.class);
                int id = extras.getInt("id");
                int aid = extras.getInt("aid");
                int cid = extras.getInt("cid");
                String cidStr = extras.getString("cid");
                String titile = extras.getString("ti");
                bundle.putBoolean("isAddTopImage", true);
                bundle.putInt("aid", aid);
                bundle.putInt("id", id);
                bundle.putInt("cid", cid);
                bundle.putString("cid", cidStr);
                bundle.putString("titile", titile);
                bundle.putBoolean("isFromMyQuanerio", true);
            } else if (ty == 102) {
                intent = new Intent(this, QuaneRioPlusDetailActivity.class);
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putInt("isAskPlus", 1);
                bundle.putInt("news_id", extras.getInt("aid"));
                bundle.putString("article_type", String.valueOf(102));
            } else if (ty == 103 || ty == 104) {
                intent = new Intent(this, TopicDetailActivity.class);
                try {
                    // topicDetailType defaults to "2"; a non-numeric value leaves the key out.
                    bundle.putInt("topicDetailType", Integer.parseInt(extras.getString("topicDetailType", "" + 2)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putInt("isAskPlus", 1);
                int cid = extras.getInt("cid");
                String cidStr = extras.getString("cid", "");
                // The int cid is put only when non-zero, and a non-blank string cid then replaces
                // it.
                if (cid != 0) {
                    bundle.putInt("cid", cid);
                }
                if (!StringUtils.isBlank(cidStr)) {
                    bundle.putString("cid", cidStr);
                }

                bundle.putInt("news_id", extras.getInt("aid"));
                bundle.putString("article_type", String.valueOf(103));
            } else if (ty == 105) {
                intent = new Intent(this, TopicDiscussDetailActivity.class);
                bundle.putString("topicID", extras.getInt("aid") + "");
                bundle.putString("topicTitle", extras.getString("ti"));
                bundle.putInt("discussID", extras.getInt("id"));
                bundle.putString("newsTitle", extras.getString("ti"));
                bundle.putString("columnFullName", extras.getString("ti"));
                bundle.putBoolean("isFromTopicDetail", true);
            } else if (ty == 106) {
                // Subscribe_style 0 picks the older subscription screen and any other value the
                // newer one.
                if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                    Logger.verbose("zzz", "SubDetailActivityK得到订阅的样式值：" + ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style);
                    intent = new Intent(this, SubDetailActivityK.class);

                } else {
                    Logger.verbose("zzz", "NewSubDetailActivityK得到订阅的样式值：" + ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style);
                    intent = new Intent(this, NewSubDetailActivityK.class);
                }
                bundle.putString("cid", extras.getInt("id") + "");
                String isUserSubscribe = extras.getString("isUserSubscribe");
                if (!StringUtils.isBlank(isUserSubscribe)) {
                    bundle.putString("isUserSubscribe", isUserSubscribe);
                    bundle.putString("userID", extras.getInt("id") + "");
                }
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("columnFullName", extras.getString("ti"));
                bundle.putString("click_from", "service_h5");
            } else if (ty == 107) {
                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("article_type", String.valueOf(4));
                bundle.putString("newsLink", extras.getString("link"));
            } else if (ty == 108) {
                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putString("news_title", extras.getString("ti"));
                bundle.putString("article_type", String.valueOf(4));
                bundle.putString("newsLink", extras.getString("link"));
            } else if (ty == 109) {
                // The invite page URL uses the logged-in user's invite code and invite count;
                // guests get an empty code and 0.
                Account aboutMeAccount = getAccountInfo();
                String uid = "";
                int invite = 0;
                String mCode = "";
                if (aboutMeAccount != null) {
                    uid = aboutMeAccount.getUid() + "";
                    invite = aboutMeAccount.getInviteNum();
                    mCode = aboutMeAccount.inviteCode;
                }
                String webLinkUrl = ApiUrls.getInviteCodeUrl(mCode, invite);
                // An incoming invite code is appended to the URL and also kept on the application.
                if (null != extras.getString("inviteCode") && !extras.getString("inviteCode").equals("")) {
                    webLinkUrl += "&inviteCode=" + extras.getString("inviteCode");
                    readApp.inviteCode = extras.getString("inviteCode");
                }
                intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
                bundle.putString("url", webLinkUrl);
                if (null != extras.getString("inviteCode") && !extras.getString("inviteCode").equals("")) {
                    bundle.putString("inviteCode", extras.getString("inviteCode"));
                }

                bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
                bundle.putString("isInviteCode", "1");
            } else if (ty == 99) {
                intent = new Intent(this, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                bundle.putInt("news_id", extras.getInt("id"));
                bundle.putInt("column_id", 999999999);
                bundle.putString("news_title", extras.getString("ti"));
                if (null != extras.getString("json") && !extras.getString("json").equals("")) {
                    bundle.putString("column_url", extras.getString("json"));
                }
                bundle.putString("news_abstract", "");
            } else if (ty == 20) {
                intent = new Intent(this, ActivitesDetailsActivity.class);
                // The activity file id is aid when non-zero and id otherwise; the article id
                // prefers the int fileID and falls back to its string form.
                int activity_id = extras.getInt("id", 0);
                int activity_aid = extras.getInt("aid", 0);
                bundle.putString("activites_fileid", "" + (activity_aid == 0 ? activity_id : activity_aid));
                bundle.putString("activites_ismine", "0");
                bundle.putString("activites_sharePic", extras.getString("img"));
                bundle.putString("activites_columnName", extras.getString("ti"));
                int articleID = extras.getInt("fileID", 0);
                String articleIDStr = extras.getString("fileID", "");

                bundle.putString("article_fileid", articleID == 0 ? articleIDStr : "" + articleID);
                bundle.putInt("activites_activeListType", 0);

            } else if (ty == 221 || ty == 22) {
                // Types 22 and 221 both open the audio dialog at the given playing item.
                intent = new Intent(this, AudioDialogActivity.class);
                bundle.putBoolean("isLinkInto", true);
                bundle.putString("columnID", "" + extras.getInt("id"));
                bundle.putInt("playingID", extras.getInt("aid"));
                bundle.putString("activites_sharePic", extras.getString("sharePic"));

            } else if (ty == 220) {
                intent = new Intent(this, AudioContentActivity.class);
                bundle.putString("topTitle", extras.getString("ti"));
                bundle.putString("columnName", extras.getString("ti"));
                bundle.putString("columnID", extras.getInt("aid") + "");
                bundle.putString("parentColumnID", extras.getInt("id") + "");
                bundle.putInt("ratio", extras.getInt("ratio"));
                bundle.putString("colLifeBg", extras.getString("colLifeBg"));
                // A missing click count is sent as "0".
                if (!StringUtils.isEmpty(extras.getString("countClick"))) {
                    bundle.putString("clickCount", extras.getString("countClick"));
                } else {
                    bundle.putString("clickCount", "0");
                }
                bundle.putString("total", extras.getString("total"));
                bundle.putString("description", extras.getString("description"));
                bundle.putInt("allowShare", extras.getInt("allowShare"));
                bundle.putString("activites_sharePic", extras.getString("sharePic"));
            } else if (ty == 402) {
                // An empty link leaves intent null, so nothing opens.
                String link = extras.getString("link");
                if (!StringUtils.isEmpty(link)) {
                    int newType = extras.getInt("id");
                    intent = new Intent(this, HomeServiceWebViewActivity.class);
                    bundle.putString("url", link);
                    bundle.putString("columnName", "外链");
                }
            } else {
                if (isComment == 1) {
                    goToCommentActivity(extras, 0);
                    return null;
                }
                // Only entries flagged as coming from the AI detail screen reach the special types
                // below; others open news detail.
                if (extras.getBoolean("fromAiDetail", false)) {
                    int parentId = extras.getInt("parentId", 0);
                    int childID = extras.getInt("cid", 0);
                    // 900 switches column: with both parent and child ids the event names the
                    // pair, otherwise the child alone. The home screen handles it directly; other
                    // screens post it on EventBus, and the AI screen then closes itself.
                    if (ty == 900) {
                        CommonHolder.CodeHolder event = null;
                        if (parentId > 0 && childID > 0) {
                            event = new CommonHolder.CodeHolder(parentId, childID, "", true);
                        } else {
                            event = new CommonHolder.CodeHolder(childID, 0, "", true);
                        }

                        CommonHolder.CodeHolder finalEvent = event;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (BaseActivity.this instanceof HomeActivityNew) {
                                    ((HomeActivityNew) BaseActivity.this).checkLevelOneColumn(finalEvent);
                                } else {
                                    EventBus.getDefault().post(finalEvent);
                                    if (BaseActivity.this instanceof AiDetailActivity) {
                                        BaseActivity.this.finish();
                                    }
                                }
                            }
                        });
                    } else if (ty == 1113) {
                        StringUtils.openPage("home_custom", this, true, null);
                    } else if (ty == 661 || ty == 660) {
                        // 660 and 661 open the score pages for the current uid, so these types
                        // expect a logged-in user.
                        int uid = getAccountInfo().getUid();
                        String urlType = ty == 661 ? "myScoreTask" : "myScore";
                        String linkUrl = "";
                        String baseUrl = ServerConfig.getInstance().getBaseUrl();
                        linkUrl = baseUrl + "/" + urlType + "?uid=" + uid + "&sid=hyrb";
                        bundle.putString("url", linkUrl);
                        bundle.putString("isInviteCode", "1");
                        bundle.putBoolean("isMall", true);
                        bundle.putString("columnName", "我的" + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
                        intent = new Intent(mContext, HomeInviteCodeWebViewActivity.class);
                    } else if (ty == 1116) {
                        // Opening the tip-off page first passes the mute check; BaoLiaoActivity
                        // starts, and the click is logged, only when the callback reports true.
                        ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean loggedIn) {
                                if (loggedIn) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, BaoLiaoActivity.class);
                                    intent.putExtra("isHomeLeft", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                                }
                            }
                        });
                    } else if (ty == 1117) {
                        intent = new Intent(mContext, CreditActivity.class);
                        bundle.putString("url", readApp.configresponse.duibaMallUrl);
                    } else if (ty == 1118) {
                        ArrayList<NewColumn> showNewPaperIDList = StringUtils.isBlank("") ? null : (ArrayList<NewColumn>) NewColumn.showPaperBean.arrayListFromData("");
                        // Resetting the last click time keeps the e-paper open from being rejected
                        // as a repeated click.
                        ClickUtils.setLastClickTime(0L);
                        new EpaperNavigator(mContext).openEpaperAndCommitScore("0", showNewPaperIDList);
                    } else if (ty == 1119) {
                        ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean loggedIn) {
                                if (loggedIn) {
                                    // Publish style prefers the string form, then a positive int,
                                    // then "2". Example: int 3 with no string gives "3"; neither
                                    // gives "2".
                                    String styleStr = extras.getString("contributeStyle", "");
                                    int styleInt = extras.getInt("contributeStyle", 0);
                                    if (StringUtils.isBlank(styleStr)) {
                                        styleStr = styleInt > 0 ? styleInt + "" : "2";
                                    }
                                    CreationNavigator.openPublish(BaseActivity.this, styleStr, false);
                                }
                            }
                        });
                    } else {
                        intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                        bundle.putInt("countPraise", 0);
                        bundle.putInt("news_id", extras.getInt("id"));
                        bundle.putInt("column_id", 0);
                        bundle.putString("news_title", extras.getString("ti"));
                        bundle.putString("isUserSubscribe", extras.getString("isUserSubscribe"));
                    }
                } else {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("countPraise", 0);
                    bundle.putInt("news_id", extras.getInt("id"));
                    bundle.putInt("column_id", 0);
                    bundle.putString("news_title", extras.getString("ti"));
                    bundle.putString("isUserSubscribe", extras.getString("isUserSubscribe"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent newIntent = new Intent(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
            intent = newIntent;
        }
        if (null != intent) {
            intent.putExtras(bundle);

            // NEW_TASK lets the intent start from a non-activity context as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Opens the comment list for the article in extras; the passed bundle itself is modified and
     * forwarded whole, with id copied to newsid, ti to topic and ty to articleType.
     */
    public void goToCommentActivity(Bundle extras, int intoMode) {

        Intent intent = new Intent();
        intent.setClass(mContext, CommentActivity.class);
        extras.putBoolean("isInput", false);
        int id = extras.getInt("id", 0);
        String topic = extras.getString("ti", "");
        extras.putInt("newsid", id);
        extras.putString("topic", topic);

        extras.putInt("sourceType", intoMode);
        extras.putInt("articleType", extras.getInt("ty"));
        extras.putBoolean("fromPush", true);
        extras.putString("columnFullName", "");
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Converts a link bundle's string id, ty and aid to ints and routes it through
     * getActivityFromLinkType, starting the result when not null. A link is used first, then an id
     * or paper id, then an invite code. A non-numeric id, ty or aid makes parseInt throw, which
     * opens home.
     */
    public void initLinkTyIntent(Bundle extras) {
        try {
            String link = extras.getString("link");
            String id = extras.getString("id");
            String ti = extras.getString("ti");
            String ty = extras.getString("ty");
            String aid = extras.getString("aid");
            String paperId = extras.getString("paperId");

            String json = extras.getString("json");


            String inviteCode = extras.getString("inviteCode");

            String topicDetailType = extras.getString("topicDetailType");
            // First case: an external link is present.
            if (null != link && !link.equals("")) {
                if (null != id && !id.equals("")) {
                    extras.putInt("id", Integer.parseInt(id));
                }
                if (null != ti && !ti.equals("")) {
                    extras.putString("ti", ti);
                }
                if (null != ty && !ty.equals("")) {
                    extras.putInt("ty", Integer.parseInt(ty));
                }


                if (null != aid && !aid.equals("")) {
                    extras.putInt("aid", Integer.parseInt(aid));
                }
                extras.putString("link", link);

                if (null != json) {
                    extras.putString("json", json);
                }
                if (null != inviteCode) {
                    extras.putString("inviteCode", inviteCode);
                }

                if (topicDetailType != null) {
                    extras.putString("topicDetailType", topicDetailType);
                }

                Intent appLinkIntent = getActivityFromLinkType(extras);

                if (null != appLinkIntent) {
                    startActivity(appLinkIntent);
                }
            } else {
                // Second case: no link, but an article id or paper id.
                if ((null != id && !id.equals("")) || (null != paperId && !paperId.equals(""))) {
                    if (null != id && !id.equals("")) {
                        extras.putInt("id", Integer.parseInt(id));
                    }
                    if (null != ti && !ti.equals("")) {
                        extras.putString("ti", ti);
                    }
                    if (null != ty && !ty.equals("")) {
                        extras.putInt("ty", Integer.parseInt(ty));
                    }

                    if (null != aid && !aid.equals("")) {
                        extras.putInt("aid", Integer.parseInt(aid));
                    }

                    if (null != link)
                        extras.putString("link", link);

                    if (null != json) {
                        extras.putString("json", json);
                    }


                    if (null != inviteCode) {
                        extras.putString("inviteCode", inviteCode);
                    }

                    if (null != topicDetailType) {
                        extras.putString("topicDetailType", topicDetailType);
                    }

                    Intent appLinkIntent = getActivityFromLinkType(extras);
                    if (null != appLinkIntent) {
                        startActivity(appLinkIntent);
                    }
                } else {
                    // Third case: only an invite code, as used by type 109.
                    if (null != inviteCode && !inviteCode.equals("")) {
                        if (null != id && !id.equals("")) {
                            extras.putInt("id", Integer.parseInt(id));
                        }
                        if (null != ti && !ti.equals("")) {
                            extras.putString("ti", ti);
                        }
                        if (null != ty && !ty.equals("")) {
                            extras.putInt("ty", Integer.parseInt(ty));
                        }


                        if (null != aid && !aid.equals("")) {
                            extras.putInt("aid", Integer.parseInt(aid));
                        }

                        if (null != link)
                            extras.putString("link", link);

                        if (null != json) {
                            extras.putString("json", json);
                        }

                        extras.putString("inviteCode", inviteCode);


                        if (null != topicDetailType) {
                            extras.putString("topicDetailType", topicDetailType);
                        }

                        Intent appLinkIntent = getActivityFromLinkType(extras);
                        if (null != appLinkIntent) {
                            startActivity(appLinkIntent);
                        }
                    } else {
                        // Here id is null or empty, so home opens only when id is an empty string.
                        if (null != id) {
                            Intent intent = new Intent(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
            startActivity(intent);
        }
    }


    /**
     * Color.parseColor throws IllegalArgumentException for a malformed config color.
     */
    public int getThemeColor() {
        return Color.parseColor(readApp.configBean.OverallSetting.theme_color);
    }


    /**
     * A details-specific status color, when set, overrides the general one; a color equal to the
     * configured theme color is replaced by dialogColor, so gray mode and server themes take
     * effect.
     */
    public int getStatusBarColor() {
        int toolbar_status_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        if (!StringUtils.isBlank(readApp.configBean.TopNewSetting.toolbar_status_color_details)) {
            toolbar_status_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color_details);
        }
        toolbar_status_color = toolbar_status_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) ? dialogColor : toolbar_status_color;
        return toolbar_status_color;
    }

    /**
     * Uses the height cached on the application and measures it only when that is 0.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = readApp.staBarHeight;
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        }
        return statusBarHeight;
    }

    public String getThemeColorStr() {
        return readApp.configBean.OverallSetting.theme_color;
    }

    public TextView getToolbarTitle() {
        return tv_title;
    }


    /**
     * Restores shared state before the subclass builds its UI: config from cache when recreated or
     * missing, saved login and theme, transition animation and the network callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ScreenUtils.init(this);

        if (this.readApp == null) {
            this.readApp = ReaderApplication.getInstace();
        }
        if (mCache == null) {
            mCache = CacheManager.get(ReaderApplication.applicationContext);
        }

        if (this.themeData == null) {
            this.themeData = (ThemeData) ReaderApplication.applicationContext;
        }

        // A saved state means the process may have been rebuilt, so config and login are read back
        // from the cache and bundle.
        if (null != savedInstanceState || this.readApp.configresponse == null) {
            String config = mCache.getAsString("cache_config");
            if (null != config) {
                this.readApp.configresponse = ConfigResponse.objectFromData(config);

                String darkModeCustom = mCache.getAsString("dark_mode_cache_custom_");
                String themeColor = mCache.getAsString("cache_config_theme_color");
                // The cached theme color applies when the custom dark flag is "false", or when it
                // is empty and the system is not in dark mode; "true" or a missing value skips it.
                if ((!"".equals(darkModeCustom) || !CommonUtils.isDarkMode(this))
                        && ("false".equals(darkModeCustom) || "".equals(darkModeCustom))) {
                    if (!StringUtils.isBlank(themeColor)) {
                        this.themeData.themeColor = themeColor;
                    }
                }
            }

            String loginJson;
            if (savedInstanceState != null) {
                loginJson = savedInstanceState.getString("login");
                if (!StringUtils.isEmpty(loginJson)) {
                    // A saved login restores the account and marks the user logged in.
                    updateAccountInfo(loginJson);
                    UserAccountManager.loggedIn = true;
                    readApp.isSavedInstanceStateData = true;
                }
            }

            if (themeData != null) {
                themeData.configresponse = readApp.configresponse;
            }
            // Both audio players are released on rebuilt or config-less starts.
            AudioPlayerManager.release(true);
            AudioPlayer.release(true);

        }
        if (null != savedInstanceState) {
            // The theme saved by onSaveInstanceState replaces the config's theme; configResponse
            // is refreshed only when checkUpdate has already set it.
            ConfigResponse.ThemeBean themeBean = (ConfigResponse.ThemeBean) savedInstanceState.getSerializable("theme_data");
            if (null != readApp.configresponse && null != themeBean) {
                readApp.configresponse.theme = themeBean;
                if (themeData != null) {
                    themeData.configresponse = readApp.configresponse;
                }
                if (null != configResponse) {
                    configResponse = readApp.configresponse;
                }
            }
        }
        ActivityStackManager.getInstance().currentActivity = this;



        // Dialog-style screens use their own enter animation and all others fade; finish applies
        // the matching exit animation.
        if (this instanceof AudioDialogActivity || this instanceof CastDialogActivity || this instanceof HybridActivity) {
            overridePendingTransition(R.anim.audio_dialog_enter1, R.anim.audio_dialog_exit1);
        } else {
            overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out_b);
        }

        connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        NetworkRequest request = new NetworkRequest.Builder().build();

        // The callbacks run on a system connectivity thread rather than the main thread, so
        // subclass reactions that touch views must post to the UI thread.
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                NetworkUtils.NetType networkType = getNetTypeFromNetwork(getApplicationContext(), network);
                Logger.info("network", "onNetConnected :" + networkType);
                onNetConnected(networkType);
            }

            @Override
            public void onLost(Network network) {
                Logger.info("network", "onNetDisConnect :");
                // Losing a network also stops audio that is playing.
                onNetDisConnect();
                if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                    AudioPlayerManager.getInstance().stopPlayer();
                }
            }
        };
        // Registered for every network the default request matches; onDestroy unregisters it.
        connectivityManager.registerNetworkCallback(request, networkCallback);
        // Page tracking starts only after consent and SDK setup; onDestroy ends it under the same
        // condition.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPageStart("pageBrowse");
        }

        // Looks up root_parent_layout now; before a layout is set the view is null and no insets
        // listener is added.
        setupNavigationBarBehavior();
    }

    /**
     * Maps a network to the app's type: Wi-Fi first, then cellular as CMNET; other transports such
     * as Ethernet, and any null input, give NONE.
     */
    public static NetworkUtils.NetType getNetTypeFromNetwork(Context context, Network network) {
        if (context == null || network == null) {
            return NetworkUtils.NetType.NONE;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkUtils.NetType.NONE;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            return NetworkUtils.NetType.NONE;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkUtils.NetType.WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkUtils.NetType.CMNET;
        } else {
            return NetworkUtils.NetType.NONE;
        }
    }

    /**
     * Called from the network callback when a network is lost.
     */
    public abstract void onNetDisConnect();

    /**
     * Called from the network callback with the type of a newly available network.
     */
    public abstract void onNetConnected(NetworkUtils.NetType networkType);

    /**
     * Tints and wires the toolbar back icon when the screen uses a back button and isFinish is
     * true; setContentView passes canBackFinish.
     */
    public void backFinishActivity(boolean isFinish) {

        if (ActivityIsBackUp() && isFinish) {
            ImageView backImageView = findViewById(R.id.img_left_navagation_back);

            if (backImageView != null) {
                backImageView.setImageDrawable(BitmapUtils.tintWithColorList(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
                backImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Whenever a back listener is set it handles the click; without one the
                        // screen finishes.
                        if (leftCanGoBack && leftBackListener != null) {
                            leftBackListener.onBackClick();
                        } else {
                            if (leftBackListener != null) {
                                leftBackListener.onBackClick();
                            } else {
                                finish();
                            }
                        }
                    }
                });
            }
        }
    }

    public void isCheckLeftCanGoBack(boolean leftCanGoBack) {
        this.leftCanGoBack = leftCanGoBack;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Deprecated
    public void initOSS() {

    }

    /**
     * The exit animation is applied after super.finish so it replaces the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (this instanceof AudioDialogActivity || this instanceof CastDialogActivity || this instanceof HybridActivity) {
            overridePendingTransition(R.anim.audio_dialog_enter2, R.anim.audio_dialog_exit2);
        }
    }

    /**
     * Closing a screen opened from a push starts home first when it is not already running, so the
     * task is not left empty.
     */
    public void fromGetuiFinish() {
        if (!readApp.isExistsHome) {
            Intent intent = new Intent();
            intent.setClass(this, !readApp.userNewHome ? HomeActivity.class : HomeActivityNew.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Detaches the floating window except on the screens that manage it themselves, and optionally
     * warns when the app leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!(this instanceof AudioDialogActivity)
                && !(this instanceof CastDialogActivity)
                && !(this instanceof SmallVideoListPlayerActivity)) {
            FloatingWindowManager.getInstance().detachFromActivity(this);
        }
        if (readApp.configBean.LeakSetting.openPreventDetector) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The toast shows only when the app is not trusted per SystemUtils, location
                    // is not ready and the screen is not locked.
                    boolean reliabledevice = SystemUtils.isAppTrusted(getApplicationContext());
                    boolean isPopLiving = LocationColumnHelper.getInstance().locationReady;
                    boolean lockState = SystemUtils.isKeyguardLocked(getApplicationContext());

                    if (!reliabledevice && !isPopLiving && !lockState) {
                        // Looper.prepare gives the worker thread a message queue so the toast can
                        // be shown from it; Looper.loop then keeps that thread processing
                        // messages.
                        Looper.prepare();
                        ToastUtils.show("示例应用进入后台运行");
                        Looper.loop();
                    }
                }
            }).start();
        }
    }

    /**
     * Passed to backFinishActivity by setContentView; subclasses return false to leave the back
     * icon unwired.
     */
    public boolean canBackFinish() {

        return true;
    }

    /**
     * After the storage request from the update dialog, the download starts if storage is now
     * granted; otherwise the user is sent toward settings with an explanation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        switch (requestCode) {
            case UPDATE_PERMISSIONS_FLAG:
                if (PermissionUtil.hasPermissions(mContext, AppPaths.storagePermissions())) {
                    startVersionDownload(this.isSettingCheckF);
                } else {
                    onPermissionsGoSetting("拒绝存储权限之后无法使用版本更新功能");
                }
                break;
        }
    }

    /**
     * Unregisters the network callback registered in onCreate; a registered callback keeps this
     * activity reachable from the system service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPageEnd("pageBrowse");
        }
    }

    /**
     * Detaches a system WebView and clears its cache, form data, SSL choices and history; destroy
     * is left to the caller.
     */
    public void onDestroyWebView(FrameLayout layout, android.webkit.WebView webView) {
        if (layout != null) {
            layout.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
        }
    }

    /**
     * X5 WebView teardown: loading about:blank first stops the current page, and destroy at the
     * end releases the view, which must not be used afterwards.
     */
    public void onDestroyWebViewX5(FrameLayout layout, WebView webView) {
        if (layout != null) {
            layout.removeView(webView);
        }
        if (webView != null) {
            webView.loadUrl("about:blank", WebViewUtils.buildRefererHeader(webView.getUrl()));
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
            webView.destroy();
        }
    }

    /**
     * The home button finishes the screen, and the event still goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Caches the login JSON under "login" and passes the current login flag to the hybrid layer.
     */
    public void updateAccountInfo(String loginJson) {
        Logger.debug(TAG_LOG, TAG_LOG + "-baseActivity-update-");
        mCache.put("login", loginJson);
        HybridManager.get().updateLoginState(UserAccountManager.loggedIn);
    }

    /**
     * Covers the whole text with NoUnderlineSpan; text without spans is left unchanged and empty
     * text gets no span.
     */
    public void removeHyperLinkUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannableString = (Spannable) textView.getText();
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            if (text.length() > 0) {
                spannableString.setSpan(noUnderlineSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Parses the cached login JSON; an account without sid counts as invalid and its cache entry
     * is removed, so later calls also return null.
     */
    public Account getAccountInfo() {
        String login = mCache.getAsString("login");
        Logger.debug(TAG_LOG, TAG_LOG + "-baseActivity-get-");

        Account account = (null == login || login.trim().equals("")) ? null : Account .objectFromData(login);
        if (null != account && account.getSid() == null) {
            mCache.remove("login");
            account = null;
        }
        return account;
    }

    /**
     * Does nothing for guests.
     */
    public void clearNewData(String key) {
        if (getAccountInfo() == null) {
            return;
        }
        new NewsDataManager(mContext, null).clearNewData(key);
    }

    /**
     * Sends one display or click event to the tracker when the tracker exists.
     */
    public void commitDataShowAnalysis(String id, String name, String type, String title, boolean flag, String extra, int index) {
        DataShowEvent dataShowEvent = new DataShowEvent();
        dataShowEvent.setId(id);
        dataShowEvent.setType(type);
        dataShowEvent.setTitle(title);
        dataShowEvent.setFlag(flag);
        dataShowEvent.setIndex(index);
        dataShowEvent.setName(name);
        dataShowEvent.setExtra(extra);
        if (ReaderApplication.getInstace().trackerManager != null) {
            ReaderApplication.getInstace().trackerManager.notifyClickEvent(dataShowEvent);
        }
    }

    /**
     * Reports behavior "5" for a news id only for a logged-in user who has not read it yet.
     */
    public void commitJifenUserBehavior(int id) {
        if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(mContext, id) && getAccountInfo() != null) {
            UserBehaviorManager.getInstance().commitBehavior("5", "" + id);
        }
    }

    public void markReadStatus(int newsId) {
        if (ReadStatusHelper.isNewsReadById(mContext, "" + newsId)) {
            ReadStatusHelper.markNewsRead(mContext, newsId);
        }
    }

    /**
     * Sends a one-entry map as an analytics event, only after consent and SDK setup.
     */
    public void AnalysisColumnClickCount(String eventId, String key, String value) {
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK) {
            HashMap<String, String> map = new HashMap<>();
            map.put(key, value);
            Logger.debug(TAG_LOG, TAG_LOG + ",eventID=" + eventId + ",hashMap=" + map.toString());
            MobclickAgent.onEvent(mContext, eventId, map);
        }
    }

    /**
     * Confirmation dialog whose positive button finishes the screen; the negative button only
     * closes it.
     */
    public void cancelAction() {
        new MaterialDialog.MaterialDialogBuilder(this)
                .content(getString(R.string.base_activity_dialog_title))
                .positiveText(getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .negativeText(getString(R.string.base_cancle))
                .negativeColor(dialogColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        finish();
                    }
                })
                .typeface(ReaderApplication.getInstace().getTypeface(),
                        ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Returns true when root files, a reachable su or a root management app is found; returns
     * false when the check is disabled or consent is missing.
     */
    protected boolean checkAPPSafe() {
        if (readApp.configBean.LeakSetting.open_root_check && ReaderApplication.getInstace().isAgreePrivacy) {
            RootChecker rootChecker = new RootChecker(mContext);
            boolean hasRootBinary = rootChecker.hasRootFiles();
            boolean canExecuteSu = rootChecker.hasSuWhich();
            Boolean hasRootApps = rootChecker.detectRootManagementApps();
            Logger.info("root", "root检测，r1:" + hasRootBinary + "  r2:" + canExecuteSu + "  r3:" + hasRootApps);
            return hasRootBinary || canExecuteSu || hasRootApps;
        }
        return false;
    }

    /**
     * Both the column and its parent, when given, must pass checkColumnContainUserGroupID.
     */
    public boolean checkAdvDialogHasPermission(NewColumn column, NewColumn parentColumn) {
        boolean columnAllowed = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        boolean parentAllowed = parentColumn != null
                ? checkColumnContainUserGroupID(parentColumn.accessType, parentColumn.allowUserGroupID)
                : true;
        return columnAllowed && parentAllowed;
    }

    /**
     * Comments count as closed only when the config is loaded and closeDiscuss is "1".
     */
    public boolean checkCloseAllComment() {
        if (themeData.configResponse != null) {
            return "1".equals(themeData.closeDiscuss);
        }
        return false;
    }

    /**
     * Access type 0 is open to everyone, 2 needs a shared user group, and any other value needs a
     * login. With type 2 a blank allow list denies access.
     */
    public boolean checkColumnContainUserGroupID(int accessType, String allowUserGroupIDs) {
        if (accessType == 0) {
            return true;
        }
        if (accessType == 2) {
            if (readApp != null && !StringUtils.isBlank(allowUserGroupIDs)) {
                if (!UserAccountManager.loggedIn) {
                    return false;
                }
                String userGroupIds = UserAccountManager.getInstance().groupIds;
                // Example: an account in groups 3 and 7 caches "3,7" on the user manager, and
                // later calls reuse that string.
                if (StringUtils.isEmpty(userGroupIds)) {
                    // build the cached group id list from the account info
                    if (getAccountInfo() != null) {
                        ArrayList<AccountBaseInfo.UserGroupInfoEntity> userGroupInfo = getAccountInfo().getUserGroupInfo();
                        if (userGroupInfo != null) {
                            for (AccountBaseInfo.UserGroupInfoEntity entity : userGroupInfo) {
                                UserAccountManager.getInstance().groupIds = UserAccountManager.getInstance().groupIds
                                        + (StringUtils.isEmpty(UserAccountManager.getInstance().groupIds) ? "" : ",")
                                        + entity.getId();
                            }
                        }
                    }
                    if (StringUtils.isEmpty(UserAccountManager.getInstance().groupIds)) {
                        return false;
                    }
                    userGroupIds = UserAccountManager.getInstance().groupIds;
                }
                // Example: user groups "3,7" against allowed "7,9" match on 7 and grant access;
                // "3" against "7,9" denies. Ids compare as exact strings, so " 7" does not match
                // "7".
                String[] userGroupIdArray = userGroupIds.split(",");
                String[] allowedIdArray = allowUserGroupIDs.split(",");
                boolean matched = false;
                for (int i = 0; i < userGroupIdArray.length && !matched; i++) {
                    for (int j = 0; j < allowedIdArray.length; j++) {
                        if (userGroupIdArray[i].equals(allowedIdArray[j])) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    return true;
                }
            }
        } else if (UserAccountManager.loggedIn) {
            return true;
        }
        return false;
    }

    /**
     * Besides inflating the layout, resolves config, theme color, dialogColor and iconColor,
     * styles the toolbar and, for back-button screens, finds and tints the title bar views;
     * subclasses rely on these fields being set after this call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Login and register screens block screenshots when configured.
        if (ReaderApplication.getInstace().configBean.LeakSetting.forbidScreenShot && (this instanceof
                NewLoginActivity || this instanceof NewRegisterActivity2)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Logger.verbose("zzz", "当前类的类名：" + BaseAppCompatActivity.TAG_LOG);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLineV = findViewById(R.id.view_toolbar_bottom_line);
        if (null == themeData) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        // Config bean and server config are rebuilt here if missing, from the cache or as empty
        // objects, so the color code below has objects to read.
        if (null == ReaderApplication.getInstace().configBean) {
            readApp.initConfigBean();
        }
        if (null == readApp.configresponse) {
            String configJson = mCache.getAsString("cache_config");
            if (!StringUtils.isBlank(configJson)) {
                readApp.configresponse = ConfigResponse.objectFromData(configJson);
            } else {
                readApp.configresponse = new ConfigResponse();
            }

            // The theme color is reset to the config default only when the server config had to be
            // rebuilt.
            themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
        }

        if (null == readApp.configresponse) {
            readApp.configresponse = new ConfigResponse();
        }
        if (null == readApp.configresponse.theme) {
            readApp.configresponse.theme = new ConfigResponse.ThemeBean();
            readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color;
        }

        // With no theme color yet, every theme field comes from the server theme bean, including
        // the gray flag that also sets isOneKeyGray.
        if (themeData != null && themeData.themeColor == null) {
            if (readApp.configresponse.theme != null) {
                ConfigResponse.ThemeBean themeBean = readApp.configresponse.theme;
                readApp.isOneKeyGray = (themeData.themeGray = themeBean.themeGray) == 1 ? true : false;
                themeData.themeColor = themeBean.themeColor;
                themeData.themTopBg = themeBean.themTopBg;

                themeData.isHideAllReadCount = themeBean.isHideAllReadCount;
                themeData.isHideAllPublishDate = themeBean.isHideAllPublishDate;
                themeData.isHideArticleSource = themeBean.isHideArticleSource;
                themeData.isHideContributeReadCount = themeBean.isHideContributeReadCount;
                themeData.isHideContributeDisucssCount = themeBean.isHideContributeDisucssCount;
                themeData.isHideContributePraiseCount = themeBean.isHideContributePraiseCount;

                themeData.placeVoice = themeBean.placeVoice;
                themeData.placeholderImg = themeBean.placeholderImg;
            }
        }

        if (StringUtils.isBlank(themeData.themeColor)) {
            themeData.themeColor = readApp.configBean.OverallSetting.theme_color;
        }

        // Gray mode 1 uses the gray resource; mode 0 parses the theme color, filling it from the
        // server theme or config when blank; any other mode uses the configured theme color.
        if (themeData.themeGray == 1) {
            dialogColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            if (StringUtils.isBlank(themeData.themeColor)) {
                if (!StringUtils.isBlank(this.readApp.configresponse.theme.themeColor)) {
                    themeData.themeColor = this.readApp.configresponse.theme.themeColor;
                } else {
                    if (!StringUtils.isBlank(readApp.configBean.OverallSetting.theme_color)) {
                        themeData.themeColor = readApp.configBean.OverallSetting.theme_color;
                        if (readApp.configresponse.theme != null) {
                            readApp.configresponse.theme.themeColor = themeData.themeColor;
                        }
                    }
                }
            }
            dialogColor = Color.parseColor(themeData.themeColor);
        } else {
            dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        // A normal theme with no color is switched to mode 2, which later calls treat as the
        // config-color case.
        if (this.themeData.themeGray == 0
                && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }

        // readApp.iconColor takes this first value only while it is still 0; the field itself is
        // recomputed below from the font setting.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            iconColor = dialogColor;
        } else {
            iconColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }

        if (themeData.themeGray == 1) {
            iconColor = getResources().getColor(R.color.white);
        }

        // The application keeps the latest dialogColor for code outside activities.
        readApp.dialogColor = dialogColor;
        if (readApp.iconColor == 0) {
            readApp.iconColor = iconColor;
        }

        if (null != this.mToolbar) {
            setSupportActionBar(this.mToolbar);
            if (null != getSupportActionBar()) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            // A toolbar background set to the theme uses dialogColor; a fixed color is kept unless
            // gray mode forces dialogColor.
            if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                this.mToolbar.setBackgroundColor(dialogColor);
            } else {
                this.mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                if (themeData.themeGray == 1) {
                    this.mToolbar.setBackgroundColor(dialogColor);
                }
            }

            if (null != mLineV) {
                if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_bottom_line_color)) {
                    mLineV.setBackgroundColor(dialogColor);
                } else {
                    mLineV.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_bottom_line_color));

                    if (themeData.themeGray == 1) {
                        mLineV.setBackgroundColor(dialogColor);
                    }
                }
            }

        }

        // Icons and title take the theme color when the font setting is the theme; otherwise white
        // when font and background differ and the background is not white, else dialogColor.
        // Example: font "#000000" on background "#D32F2F" gives white.
        if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg)) {
            iconColor = dialogColor;
        } else {
            if (Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) != Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                    && Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) != getResources().getColor(R.color.white)) {
                iconColor = getResources().getColor(R.color.white);
            } else {
                iconColor = dialogColor;
            }
        }

        // Gray mode always uses white icons and title.
        if (themeData.themeGray == 1) {
            iconColor = getResources().getColor(R.color.white);
        }

        // Back-button screens look up the standard title bar views; any missing from the layout
        // stay null, which the code below checks.
        if (ActivityIsBackUp()) {
            backFinishActivity(canBackFinish());
            tvHomeImg = findViewById(R.id.tv_home_img);
            tv_title = (TextView) findViewById(R.id.tv_home_title);
            tv_title_right = (TextView) findViewById(R.id.tv_home_title_right);
            left_title_layout = findViewById(R.id.left_title_layout);
            right_title_layout = findViewById(R.id.right_title_layout);
            left_title_line = findViewById(R.id.left_title_line);
            right_title_line = findViewById(R.id.right_title_line);


            status_bar_view = findViewById(R.id.status_bar_view);

            mRightTv = (TextView) findViewById(R.id.img_right_galley);

            etSearchKeyword = findViewById(R.id.et_search_keyword);
            homeSearch = findViewById(R.id.home_search);
            bt_search_searchbt = findViewById(R.id.bt_search_searchbt);
            toorbar_back_lay = findViewById(R.id.toorbar_back_lay);

            mLeftIv = findViewById(R.id.img_left_navagation_back);
            mRightIv = findViewById(R.id.img_right_submit);

            img_right_share = findViewById(R.id.img_right_share);
            img_left_close = findViewById(R.id.img_left_close);


            if (tv_title != null) {
                tv_title.setVisibility(View.VISIBLE);
                if (ActivityTitle() != null && !ActivityTitle().equals("")) {

                    tv_title.setText(ActivityTitle());
                }
                // The elder-friendly mode uses 21 sp titles instead of 18.
                if (readApp.olderVersion) {
                    tv_title.setTextSize(21);
                } else {

                    tv_title.setTextSize(18);
                }
                tv_title.setTextColor(iconColor);
                if (null != mRightTv) {
                    mRightTv.setTextColor(iconColor);
                }
            }


            // The toolbar buttons share selectors built from a normal color that follows the
            // toolbar background rules above and a pressed color from icon_selector_press.
            GradientDrawable gdNomal = new GradientDrawable();
            GradientDrawable gdPressed = new GradientDrawable();

            if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                gdNomal.setColor(dialogColor);
            } else {
                gdNomal.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                if (themeData.themeGray == 1) {
                    gdNomal.setColor(dialogColor);
                }
            }

            gdPressed.setColor(getResources().getColor(R.color.icon_selector_press));

            if (null != mRightTv) {
                mRightTv.setBackground(BitmapUtils.createSelector(BaseActivity.this, gdNomal, gdPressed, gdPressed, gdPressed));
            }

            if (null != mLeftIv) {
                mLeftIv.setBackground(BitmapUtils.createSelector(BaseActivity.this, gdNomal, gdPressed, gdPressed, gdPressed));
                mLeftIv.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), iconColor));
            }

            if (null != mRightIv) {
                mRightIv.setBackground(BitmapUtils.createSelector(BaseActivity.this, gdNomal, gdPressed, gdPressed, gdPressed));
                mRightIv.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.ok), iconColor));
            }

            if (null != img_right_share) {
                img_right_share.setBackground(BitmapUtils.createSelector(BaseActivity.this, gdNomal, gdPressed, gdPressed, gdPressed));
                img_right_share.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.share_img), iconColor));
            }


            if (null != img_left_close) {
                img_left_close.setBackground(BitmapUtils.createSelector(BaseActivity.this, gdNomal, gdPressed, gdPressed, gdPressed));
                img_left_close.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.icon_close), iconColor));
            }

        }

        advPresenter = new ColumnAdvLoader();
        advPresenter.onDestroy();
    }

    /**
     * Sets the status bar color by type: 1 the configured status color with the theme color mapped
     * to dialogColor, 2 the theme color with content under the bar, 3 white, 4 black with content
     * under the bar. setSystemUiVisibility replaces all earlier flags, so each later call drops
     * those set before.
     */
    protected void setStatusBar(int type) {
        int statusBarColor = 0;

        if (type == 1) {
            statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);

            if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                statusBarColor = dialogColor;
            }
        } else if (type == 2) {
            statusBarColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            if (DeviceUtils.supportsStatusBarColor()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (type == 3) {
            statusBarColor = getResources().getColor(R.color.white);
        } else if (type == 4) {
            statusBarColor = getResources().getColor(R.color.black);
            if (DeviceUtils.supportsStatusBarColor()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }


        // A white bar gets dark icons through the light-status flag.
        if (statusBarColor == getResources().getColor(R.color.white)) {

            if (DeviceUtils.supportsLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        }

        // Gray mode overrides the color with dialogColor and resets the flags to layout-stable
        // only.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsSystemUiReset()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            statusBarColor = dialogColor;
        }

        // Type 4 stays black even in gray mode.
        if (type == 4) {
            statusBarColor = getResources().getColor(R.color.black);
            if (DeviceUtils.supportsStatusBarColor()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        if (DeviceUtils.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Same as setStatusBar(true).
     */
    protected void setStatusBar() {
        setStatusBar(true);
    }

    /**
     * Colors the status bar from getStatusBarColor and, when flag is true and the device needs it,
     * also sizes status_bar_view.
     */
    protected void setStatusBar(boolean flag) {
        int statusBarColor = 0;

        statusBarColor = getStatusBarColor();


        if (statusBarColor == getResources().getColor(R.color.white)) {

            if (DeviceUtils.supportsLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        }

        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsSystemUiReset()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            statusBarColor = dialogColor;
        }

        if (DeviceUtils.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        if (flag) {
            if (DeviceUtils.needsTopStatusBar()) {
                setTopStatusBar();
            }
        }
    }

    /**
     * Gives status_bar_view the status bar's height and color, so content under a translucent bar
     * is not covered.
     */
    protected void setTopStatusBar() {
        if (null != status_bar_view) {
            ViewGroup.LayoutParams ll = status_bar_view.getLayoutParams();
            ll.height = getStatusBarHeight();
            status_bar_view.setLayoutParams(ll);
            status_bar_view.setBackgroundColor(getStatusBarColor());
        }
    }

    /**
     * Same sizing for any view, on every device.
     */
    protected void setTopStatusBarAllVersion(View statusView) {

        if (null != statusView) {
            ViewGroup.LayoutParams ll = statusView.getLayoutParams();
            ll.height = getStatusBarHeight();
            statusView.setLayoutParams(ll);
            statusView.setBackgroundColor(getStatusBarColor());
        }
    }

    /**
     * Same sizing with a caller-chosen color.
     */
    protected void setTopStatusBarAllVersion(View statusView, int color) {

        if (null != statusView) {
            ViewGroup.LayoutParams ll = statusView.getLayoutParams();
            ll.height = getStatusBarHeight();
            statusView.setLayoutParams(ll);
            statusView.setBackgroundColor(color);
        }
    }

    /**
     * Sizes and colors the view only when window insets are supported.
     */
    protected void setTopStatusBar(View statusBar, int color) {

        if (null != statusBar) {
            if (DeviceUtils.supportsWindowInsets()) {
                ViewGroup.LayoutParams ll = statusBar.getLayoutParams();
                ll.height = getStatusBarHeight();
                statusBar.setLayoutParams(ll);
                statusBar.setBackgroundColor(color);
            }
        }
    }

    protected void setTopStatusBar(View statusBar) {

        if (null != statusBar) {
            if (DeviceUtils.supportsWindowInsets()) {
                ViewGroup.LayoutParams ll = statusBar.getLayoutParams();
                ll.height = getStatusBarHeight();
                statusBar.setLayoutParams(ll);
                statusBar.setBackgroundColor(getStatusBarColor());
            }
        }


    }

    /**
     * Receives the URL picked in showScanDialog.
     */
    public interface QrUrlSelectListener {
        void onQrUrlSelected(String url);
    }

    /**
     * Receives 0 for the left title and 1 for the right one.
     */
    public interface TopBarTwoColumnClickListener {
        void onColumnClick(int tab);
    }

    private TopBarTwoColumnClickListener topBarTwoColumnClickListener;

    public void setTopBarTwoColumnClickListener(TopBarTwoColumnClickListener topBarTwoColumnClickListener) {
        this.topBarTwoColumnClickListener = topBarTwoColumnClickListener;
    }

    /**
     * Shows both title tabs and routes their clicks to the listener; it needs the layouts found by
     * setContentView and does nothing without them.
     */
    public void openTopBarTwoColumnSwitch() {
        if (left_title_layout == null || right_title_layout == null) {
            return;
        }
        left_title_layout.setVisibility(View.VISIBLE);
        right_title_layout.setVisibility(View.VISIBLE);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topBarTwoColumnClickListener != null) {
                    topBarTwoColumnClickListener.onColumnClick(0);
                }
            }
        });
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topBarTwoColumnClickListener != null) {
                    topBarTwoColumnClickListener.onColumnClick(1);
                }
            }
        });
    }

    /**
     * Shows the underline under the selected tab only; both titles and lines get the same color,
     * white when the toolbar uses the theme color and dialogColor otherwise.
     */
    public void switchTopBarTwoColumnUnderLine(int selectPosition) {
        if (left_title_line == null || right_title_line == null) {
            return;
        }
        int themeColor = ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg) ? Color.WHITE : dialogColor;
        left_title_line.setVisibility(View.VISIBLE);
        if (selectPosition == 0) {
            left_title_line.setVisibility(View.VISIBLE);
            right_title_line.setVisibility(View.INVISIBLE);
            left_title_line.setBackgroundColor(themeColor);
            tv_title.setTextColor(themeColor);
            right_title_line.setBackgroundColor(themeColor);
            tv_title_right.setTextColor(themeColor);
        } else {
            left_title_line.setVisibility(View.INVISIBLE);
            right_title_line.setVisibility(View.VISIBLE);
            right_title_line.setBackgroundColor(themeColor);
            tv_title.setTextColor(themeColor);
            tv_title_right.setTextColor(themeColor);
            left_title_line.setBackgroundColor(themeColor);
        }
    }


    public void setLeftBackListener(BackClickListener listener) {
        leftBackListener = listener;
    }

    public void setTitleParmLayout(RelativeLayout.LayoutParams params) {
        if (tv_title != null) {
            tv_title.setLayoutParams(params);
        }
    }

    /**
     * Repaints the toolbar, its button backgrounds and the bottom line with one color; icons are
     * tinted with iconColor only when isDiffColorTint is true.
     */
    public void setToolbarBackgroundColor(int color, boolean isDiffColorTint, int iconColor) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
        if (mLeftIv != null) {
            mLeftIv.setBackgroundColor(color);
            if (isDiffColorTint) {
                mLeftIv.setColorFilter(iconColor);
            }
        }
        if (mRightIv != null) {
            mRightIv.setBackgroundColor(color);
            if (isDiffColorTint) {
                mRightIv.setColorFilter(iconColor);
            }
        }
        if (img_right_share != null) {
            img_right_share.setBackgroundColor(color);
            if (isDiffColorTint) {
                img_right_share.setColorFilter(iconColor);
            }
        }
        if (mLineV != null) {
            mLineV.setBackgroundColor(color);
        }
    }

    public void setVideoListCollectParm(boolean videoListIsCollect, String pic1, String fileID, String title) {
        this.videoListIsCollect = videoListIsCollect;
        this.pic1 = pic1;
        this.fileID = fileID;
        this.title = title;
    }

    private boolean videoListIsCollect = false;
    private String pic1 = "";
    private String fileID = "";
    private String title = "";

    /**
     * Shows a blocking dialog with the configured close title and HTML content whose only button
     * exits the app. materialDialog is shared with the update and tenant dialogs, so whichever
     * creates it first fixes the layout that later calls reuse.
     */
    public void showCloseAppDialog() {
        if (null == materialDialog) {
            materialDialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .customView(R.layout.close_app_custom_view, false).cancelable(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(),
                            ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            materialDialog.show();
        }

        final Window materialWindow = materialDialog.getWindow();
        if (null != materialWindow)
            materialWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));

        View window = materialDialog.getCustomView();
        if (window != null) {

            TextView tvTitle = (TypefaceTextView) window.findViewById(R.id.tv_title);
            TextView tvContent = (TypefaceTextView) window.findViewById(R.id.tv_content);
            TextView tvOk = (TypefaceTextView) window.findViewById(R.id.tv_ok);

            tvTitle.setText(readApp.closeAppTitle);
            // FROM_HTML_MODE_COMPACT is used where supported; older devices use the one-argument
            // fromHtml.
            Spanned spanned = DeviceUtils.supportsHtmlFromHtmlFlags()
                    ? Html.fromHtml(readApp.closeAppContent, Html.FROM_HTML_MODE_COMPACT)
                    : Html.fromHtml(readApp.closeAppContent);
            // Links get in-app web page handling from getClickableHtml, and LinkMovementMethod
            // makes them respond to taps.
            tvContent.setText(getClickableHtml(spanned));
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            removeHyperLinkUnderline(tvContent);

            tvOk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                    }
                    finish();
                    getBaseApplication().exitApp();
                }
            });

        }

        // The back key is consumed, so the dialog cannot be left that way.
        materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Idle return-home timer driven from dispatchTouchEvent.
     */
    private MonitorTimer monitorTimer;

    /**
     * Copies the HTML text and rewires every URL span through setPrivacyLinkSpan.
     */
    public CharSequence getClickableHtml(Spanned spanned) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            setPrivacyLinkSpan(spannableStringBuilder, urlSpan);
        }
        return spannableStringBuilder;
    }


    /**
     * Parses the scan result JSON into its list of choices, which may be null.
     */
    public List<QRCodeBean.ListBean> getScanQrJson2Str(String s) {
        QRCodeBean qrCodeBean = QRCodeBean.objectFromData(s);
        List<QRCodeBean.ListBean> list = qrCodeBean.getList();
        return list;
    }

    /**
     * Bottom sheet listing QR choices: picking one closes the sheet and hands its URL to the
     * listener, while cancel only closes it. More than five rows cap the list at 250 dp and it
     * scrolls.
     */
    public void showScanDialog(Context mcontext, List<QRCodeBean.ListBean> list, QrUrlSelectListener qrUrlSelectListener) {
        final Dialog dialog = new Dialog(mcontext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.view_dialog_layout, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final ListView listView = (ListView) v.findViewById(R.id.qrCode_list);
        final TypefaceTextView dialogCancel = (TypefaceTextView) v.findViewById(R.id.dialog_cancel);
        QRCodeAdapter qrCodeAdapter = new QRCodeAdapter(mContext, list);
        listView.setAdapter(qrCodeAdapter);
        // The height is changed in a posted task, after the list has been laid out.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int listViewHigh = listView.getHeight();
                if (list.size() > 5) {
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    params.height = DensityUtils.dp2px(mContext, 250) ;
                    Logger.info("qrCodeList", "============>" + DensityUtils.dp2px(mContext, 250));
                    listView.setLayoutParams(params);
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                String scanUrl = list.get(position).getUrl();
                if (qrUrlSelectListener != null) {
                    qrUrlSelectListener.onQrUrlSelected(scanUrl);
                }
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Toggles a full-screen player: when not full screen and no dialog is showing, the player view
     * moves into a dialog; otherwise it is returned and the dialog dropped, so the next call
     * builds a new one.
     */
    public void showFullScreenVideo(boolean isFullScreen, AliyunVodPlayerView playerView,
                                    FullScreenVideoDialog.OnViewReturnListener listener) {
        if (fullScreenDialog == null) {
            fullScreenDialog = new FullScreenVideoDialog(mContext, this, listener);
        }

        fullScreenDialog.setBarsVisible(isFullScreen);
        if (!isFullScreen && !fullScreenDialog.isShowing()) {
            fullScreenDialog.show();
            fullScreenDialog.setPlayerView(playerView);
        } else {
            fullScreenDialog.returnPlayerView();
            fullScreenDialog = null;
        }

    }

    /**
     * Maps 0 to 255 onto the window's 0 to 1 brightness. Example: 128 gives about 0.502 and 255
     * gives 1.0.
     */
    public void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        window.setAttributes(lp);
    }

    public void setmOnPrivacyClickListener(OnPrivacyClickListener onPrivacyClickListener) {
        this.mOnPrivacyClickListener = onPrivacyClickListener;
    }

    /**
     * Shows the consent dialog once per activity; without configured text and title it reports
     * false at once. Agree stores "true", sets isAgreePrivacy and continues startup through
     * parseManifests; refuse stores "false". Both set the click marker that checkPrivacy reads.
     */
    public void showPrivacyDialog() {
        if (StringUtils.isEmpty(readApp.privateText) &&
                StringUtils.isEmpty(readApp.privateTitle)) {
            if (mOnPrivacyClickListener != null) {
                mOnPrivacyClickListener.onPrivacyResult(false);
            }
            return;
        }
        if (materialPrivacyDialog != null) {
            return;
        }

        materialPrivacyDialog = new MaterialDialog.MaterialDialogBuilder(this)
                .customView(R.layout.check_privacy_custom_view, false).cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(),
                        ReaderApplication.getInstace().getTypeface())
                .show();
        materialPrivacyDialog.setCancelable(false);
        final Window materialWindow = materialPrivacyDialog.getWindow();
        if (null != materialWindow)
            materialWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        View window = materialPrivacyDialog.getCustomView();
        if (window != null) {
            final LinearLayout buttonLayout = (LinearLayout) window.findViewById(R.id.button_layout);
            TypefaceTextView tvTitle = window.findViewById(R.id.tv_privacy_title);
            TypefaceTextView tvContent = window.findViewById(R.id.tv_privacy_content);
            TypefaceTextView tvCancel = window.findViewById(R.id.tv_privacy_cancel);
            TypefaceTextView tvOk = window.findViewById(R.id.tv_privacy_ok);

            tvCancel.setTextColor(dialogColor);
            tvOk.setTextColor(dialogColor);

            // privacy_refuse_type 0 labels the left button as refuse; any other value labels it as
            // browse only.
            tvCancel.setText(ReaderApplication.getInstace().configBean.FenceSetting.privacy_refuse_type == 0 ? "拒绝" : "仅浏览");
            tvTitle.setText(StringUtils.isEmpty(readApp.privateTitle) ? getResources().getString(R.string.privacy_title_nor) : readApp.privateTitle);

            Spanned styledText = DeviceUtils.supportsHtmlFromHtmlFlags()
                    ? Html.fromHtml(readApp.privateText, Html.FROM_HTML_MODE_COMPACT)
                    : Html.fromHtml(readApp.privateText);

            // The content height is limited to a third of the screen height.
            tvContent.setMaxHeight(ScreenUtils.getScreenHeight(mContext) / 3);
            tvContent.setText(getClickableHtml(styledText));
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            removeHyperLinkUnderline(tvContent);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCache.put("cache_private_where_or_not_approve", "false");
                    mCache.put("cache_private_where_click", "true");
                    readApp.isAgreePrivacy = false;
                    if (materialPrivacyDialog != null) {
                        materialPrivacyDialog.dismiss();
                    }
                    if (mOnPrivacyClickListener != null) {
                        mOnPrivacyClickListener.onPrivacyResult(false);
                    }
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCache.put("cache_private_where_or_not_approve", "true");
                    mCache.put("cache_private_where_click", "true");
                    readApp.isAgreePrivacy = true;
                    if (materialPrivacyDialog != null) {
                        materialPrivacyDialog.dismiss();
                    }
                    readApp.parseManifests();
                    if (mOnPrivacyClickListener != null) {
                        mOnPrivacyClickListener.onPrivacyResult(true);
                    }
                }
            });

            if (readApp.isDarkMode) {
                tvTitle.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tvTitle.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                tvContent.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tvContent.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                buttonLayout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                tvCancel.setBackground(getResources().getDrawable(R.drawable.selector_news_bg_dark));
                tvOk.setBackground(getResources().getDrawable(R.drawable.selector_news_bg_dark));
            }
        }

        if (materialDialog != null) {
            materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-onKeyDown-update-" + forceUpdate);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Checks only the first permission. When it is denied, a full-screen explanation dialog covers
     * the request, closes with it and reports the outcome to d; when granted already, d gets
     * success at once. Back is blocked while the dialog shows.
     */
    public void showPermissionDialog(String text, DataCallback d, String... permission) {
        if (ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_DENIED) {
            MaterialDialog dialog = new MaterialDialog.MaterialDialogBuilder(this).customView(R.layout.request_permission_dialog_view, false)
                    .cancelable(false).typeface(ReaderApplication.getInstace().getTypeface(),
                            ReaderApplication.getInstace().getTypeface()).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(this.readApp.isDarkMode ? R.color.black : R.color.gray_999999));
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = this.readApp.screenWidth;
                lp.height = this.readApp.screenHeight;
                dialog.getWindow().setAttributes(lp);
            }
            View view = dialog.getCustomView();
            if (view != null) {
                TypefaceTextView tvText = (TypefaceTextView) view.findViewById(R.id.permission_content);
                tvText.setText(text + "");
            }
            checkPermissions(new PermissionActivity.PermissionResultListener() {
                @Override
                public void onDenied() {
                    if (d != null) {
                        d.onFail(false);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onGranted() {
                    if (d != null) {
                        d.onSuccess(true);
                    }
                    dialog.dismiss();
                }
            }, "", permission);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            if (d != null) {
                d.onSuccess(true);
            }

        }
    }

    /**
     * Routes results: file picks to the pending WebView callback, 10001 from the unknown-sources
     * settings to an install retry from the cached path, and 168 to
     * checkReadPhoneStatusPermissions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {

            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }

            // A canceled pick or missing data gives null, which the single-URI callback receives.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                Logger.debug(TAG_LOG, TAG_LOG + "-onActivityResult:" + result);
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                mCameraFilePath = null;
            }
        } else if (requestCode == 10001) {
            String path = mCache.getAsString("download_new_version_path");
            if (!StringUtils.isEmpty(path)) {
                installApk(mCache.getAsString("download_new_version_path"));
            }
        } else if (requestCode == 168) {
            Logger.debug(TAG_LOG, TAG_LOG + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        }

    }

    /**
     * Answers the multi-URI callback with picked items from ClipData, a single data URI, or the
     * prepared camera URI when nothing else came back, and null otherwise. The callback is then
     * cleared so the next request starts clean.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE
                && uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = null;
                try {
                    clipData = intent.getClipData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string replaces any ClipData list, leaving a single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};

            }

            if (results != null) {
                uploadMessageAboveL.onReceiveValue(results);
            } else {
                // A camera capture usually returns no data, so the prepared mCameraUri is
                // delivered; it is also delivered after a canceled pick whenever one was prepared.
                if (uploadMessageAboveL != null && mCameraUri != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{mCameraUri});
                } else {
                    if (uploadMessageAboveL != null)
                        uploadMessageAboveL.onReceiveValue(null);
                }
            }

            if (results != null) {
                Logger.debug(TAG_LOG, TAG_LOG + "-onActivityResultAboveL:" + Arrays.toString(results));

            }
            if (mCameraFilePath != null) {
                Logger.debug(TAG_LOG, TAG_LOG + "-onActivityResultAboveL-mCameraFilePath:" + mCameraFilePath + "," + mCameraFilePath.isEmpty() + "," + new File(mCameraFilePath).exists());

            }
            uploadMessageAboveL = null;
            mCameraFilePath = null;
        }
    }

    /**
     * Opens the system installer for the APK through the app's FileProvider. On Android O and
     * later without install permission it sends the user to the unknown-sources settings, and
     * onActivityResult retries from the cached path.
     */
    public void installApk(String apkPath) {
        Intent install = new Intent(Intent.ACTION_VIEW);

        int currApiVer = Build.VERSION.SDK_INT;
        Uri apkUri = FileProvider.getUriForFile(mContext, "com.raltetix.news.yuanherb.fileprovider", new File(apkPath));
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        if (currApiVer >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            openUnknownSourcesSettings();
        } else {
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseContext().startActivity(install);
        }
    }

    /**
     * Request code 10001 is what onActivityResult uses to retry the install.
     */
    private void openUnknownSourcesSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 10001);
    }

    /**
     * Marks this as the current activity and runs the optional debugger check and hijack warning,
     * the pending mall-login redirect, the delayed floating window attach, analytics, and the
     * refresh after returning from the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityStackManager.getInstance().currentActivity = this;

        if (readApp.configBean.LeakSetting.openDebuggableDetector) {
            checkDebuggerConnected();
        }

        // The first resume directly follows creation, so the hijack check starts from the second.
        if (firstOnResume) {
            firstOnResume = false;
        } else if (readApp.configBean.LeakSetting.openPreventDetector) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        boolean reliabledevice = SystemUtils.isAppTrusted(getApplicationContext());
                        boolean isLauncher = SystemUtils.isLauncherForeground(getApplicationContext());
                        boolean lockState = SystemUtils.isKeyguardLocked(getApplicationContext());

                        // Warns when the app is not trusted, the launcher is in front or the
                        // screen is locked.
                        if (!reliabledevice || isLauncher || lockState) {
                            Looper.prepare();
                            ToastUtils.show("您的界面可能存在被劫持的风险，请注意辨别！");
                            Looper.loop();
                        }
                    }
                }).start();
            } catch (Exception e) {
                ToastUtils.show("您的界面可能存在被劫持的风险，请注意辨别！");
                e.printStackTrace();
            }
        }

        // After a login started from the mall, screens other than login and register open the
        // saved page once the account has a mobile number; for a guest the pending page is
        // dropped.
        if (readApp.fromMaileJiFenLoginLoad) {
            if ((this instanceof NewLoginActivity || this instanceof NewRegisterActivity2)) {

            } else {
                if (UserAccountManager.loggedIn) {
                    Account account = getAccountInfo();
                    if (account != null && !StringUtils.isBlank(account.getMobile())) {
                        readApp.fromMaileJiFenLoginLoad = false;
                        if (!StringUtils.isBlank(readApp.preparLoadMaileJifenUrl) ||
                                readApp.preparLoadMaileJifenUrl.equals("home")) {
                            StringUtils.openPage(readApp.preparLoadMaileJifenUrl, this, true, null);
                        }
                    }
                } else {
                    readApp.fromMaileJiFenLoginLoad = false;
                    readApp.preparLoadMaileJifenUrl = "";
                }
            }
        }
        if (FloatingWindowManager.getInstance().isCreated()) {
            if (!(this instanceof AudioDialogActivity)
                    && !(this instanceof CastDialogActivity)
                    && !(this instanceof SmallVideoListPlayerActivity)) {
                // Waits 500 ms before attaching the floating window, then checks again that it is
                // hidden and this screen is still alive.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!FloatingWindowManager.getInstance().isShowing()
                                && !(BaseActivity.this instanceof AudioDialogActivity)
                                && !(BaseActivity.this instanceof CastDialogActivity)
                                && !(BaseActivity.this instanceof SmallVideoListPlayerActivity)
                                && !BaseActivity.this.isDestroyed() && !BaseActivity.this.isFinishing()
                        ) {
                            FloatingWindowManager.getInstance().attachToActivity(BaseActivity.this);
                        }
                    }
                }, 500);

            }
        }

        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onResume(this);
            MobclickAgent.onEvent(this, "cololn");
        }


        // After the idle monitor returned from the background, a refresh event is posted when the
        // monitor is enabled.
        if (readApp.isMonitorTimerFronmBackground) {
            if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
                EventBus.getDefault().post(new CommonHolder.PositionHolder("refresh", 0));
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Saves the login flag and theme bean so onCreate and onRestoreInstanceState can rebuild them
     * after the process is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isFromSaveInstance = true;
        outState.putBoolean("isLogins", UserAccountManager.loggedIn);
        UserAccountManager.loggedIn = UserAccountManager.loggedIn;
        setmListener(null);
        if (mCache != null && UserAccountManager.loggedIn) {
            mCache.put("login", mCache.getAsString("login"));
        }

        if (null != configResponse) {
            ConfigResponse.ThemeBean themeBean = configResponse.theme;

            if (themeBean != null) {
                outState.putSerializable("theme_data", themeBean);
            }
        }

        Logger.info("onSaveInstanceState", "base onSaveInstanceState");
    }

    /**
     * Restores the global login flag from the saved bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isFromonRestoreInstanceState = true;
        boolean isLogins = savedInstanceState.getBoolean("isLogins");
        UserAccountManager.loggedIn = isLogins;
        setmListener(null);
        Logger.info("onRestoreInstanceState", "onRestoreInstanceState:" + isLogins);
    }

    /**
     * Attaches the floating window on start, except on the screens that manage it; failures are
     * only logged.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            if (!(this instanceof AudioDialogActivity)
                    && !(this instanceof CastDialogActivity)
                    && !(this instanceof SmallVideoListPlayerActivity)) {
                FloatingWindowManager.getInstance().attachToActivity(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Standard alert dialog: cancel dismisses, OK dismisses and reports success to d. colorResId
     * goes straight to setTextColor, so it must be a resolved color value; it is applied on show
     * because the buttons exist only then.
     */
    public void customEasyDalog(final Activity ctx, final int colorResId, String title, String cancel, String msg, String ok,
                                final boolean cancelable, final DataCallback d, DialogInterface.OnDismissListener onDismissListener) {

        AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (d != null) {
                            d.onSuccess(true);
                        }
                    }
                }).create();
        dialog.setCancelable(cancelable);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(colorResId);
            }

        }

        );
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }

        dialog.show();

    }

    /**
     * Content picker without a chooser, limited to videos when the accept type mentions video and
     * to images otherwise.
     */
    public Intent createDefaultOpenableIntentNoFileChoosr() {
        String type = StringUtils.isEmpty(acceptType) ? "*/*" : acceptType;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT, type.contains("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType(type);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        return i;
    }

    /**
     * Empty text keeps the current title.
     */
    public void setTitle(String title) {
        if (tv_title != null && !StringUtils.isEmptyText(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * Uses root_parent_layout; without it no insets handling is added.
     */
    public void setupNavigationBarBehavior() {
        setupNavigationBarBehavior(findViewById(R.id.root_parent_layout));
    }

    /**
     * Pads the root at the bottom by the navigation bar height and sets the other paddings to 0.
     * Example: a 48 px bar gives bottom padding 48.
     */
    public void setupNavigationBarBehavior(View rootView) {
        if (rootView != null) {
            if (DeviceUtils.supportsWindowInsets()) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                    int bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    v.setPadding(0, 0, 0, bottomInset);
                    return insets;
                });
            }
        }
    }

    /**
     * Blocking dialog for a server error: "404" shows a maintenance title and any other code a
     * missing-tenant title; the only button exits the app. The window takes 75% of the screen
     * width, for example 810 px of 1080.
     */
    public void showTenantExpireDialog(String errorCode) {
        if (null == materialDialog) {
            materialDialog = new MaterialDialog.MaterialDialogBuilder(this).customView(R.layout.close_app_custom_view2, false).cancelable(false).typeface(ReaderApplication.getInstace().getTypeface(),
                    ReaderApplication.getInstace().getTypeface()).show();
        } else {
            materialDialog.show();
        }
        final Window materialWindow = materialDialog.getWindow();
        if (null != materialWindow) {
            materialWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            WindowManager.LayoutParams lp = materialWindow.getAttributes();
            lp.width = (int) (readApp.screenWidth * 0.75);
            materialWindow.setAttributes(lp);
        }
        View window = materialDialog.getCustomView();
        if (window != null) {
            TextView tvTitle = (TypefaceTextView) window.findViewById(R.id.tv_title);
            TypefaceTextView tvContent = (TypefaceTextView) window.findViewById(R.id.tv_content);
            TypefaceTextView tvOk = (TypefaceTextView) window.findViewById(R.id.tv_ok);

            tvTitle.setText("404".equals(errorCode) ? "系统更新维护中..." : "租户不存在");
            tvContent.setVisibility(View.GONE);

            tvOk.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                    }
                    finish();
                    getBaseApplication().exitApp();
                }
            });

        }

        materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends the scan check request built from the scan result and the two ids, passing the
     * response to d.
     */
    public void ScanQrUrlData(String scanResult, String uStr, String sid, DataCallback d) {
        ApiClient.getInstance().getRequest(ApiUrls.getCheckQrCodeUrl(scanResult, uStr, sid), d);
    }


    /**
     * Sets or clears only the translucent-status bit through a mask, leaving the other window
     * flags as they are.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Entry for the multi-URI file request: keeps the callback and the first accepted type, then
     * opens the chooser; returning true tells the WebView the app will answer the callback.
     */
    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView,
                                                   ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        this.uploadMessageAboveL = filePathCallback;
        this.acceptType = fileChooserParams.getAcceptTypes()[0];

        openChooserFile();

        return true;
    }

    /**
     * Turns MobLink parameters into a string bundle and routes it through initLinkTyIntent; scene
     * parameters take precedence over the map, Integer values become strings and other types are
     * dropped. The pending scene data on the application is cleared in every case.
     */
    public void mobLinkJumpArticle(Scene scene, HashMap<String, Object> paramsm) {
        try {
            if (scene != null) {
                paramsm = scene.params;
            } else if (paramsm != null) {
            } else {
                paramsm = null;
            }
            if (paramsm != null && paramsm.size() > 0) {
                Bundle extras = new Bundle();
                for (HashMap.Entry<String, Object> entry : paramsm.entrySet()) {
                    String key = entry.getKey();
                    if (entry.getValue() instanceof String) {
                        String value = (String) entry.getValue();
                        extras.putString(key, value);
                    } else if (entry.getValue() instanceof Integer) {
                        int value = (Integer) entry.getValue();
                        extras.putString(key, value + "");
                    }
                }
                initLinkTyIntent(extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readApp.mobSceneData = null;
    }

    /**
     * Picture-in-picture support is checked before the mode is queried.
     */
    public boolean isPIP() {
        return DeviceUtils.supportsPictureInPicture() && isInPictureInPictureMode();
    }

    /**
     * After consent, shows a non-cancelable alert that exits the process when ADB is enabled, a
     * debugger is attached or the process is traced; returns true when the alert shows.
     */
    public boolean checkDebuggerConnected() {
        if (!ReaderApplication.getInstace().isAgreePrivacy) return false;
        try {
            // The adb_enabled setting reads as 0 when it is absent.
            int isADBOn = Settings.Secure.getInt(getContentResolver(), "adb_enabled", 0);
            boolean adb = isADBOn > 0;
            if (Debug.isDebuggerConnected() || adb) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("动态调试风险检测").setMessage("该手机可能已开启开发者模式，存在动态调试、动态注入风险，程序将退出。").setPositiveButton("确定", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                        System.exit(0);
                    }
                }).create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                return true;
            } else if (isTracerPidAttached()) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("动态调试风险检测").setMessage("该手机可能已开启开发者模式，存在动态调试、动态注入风险，程序将退出。").setPositiveButton("确定", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                        System.exit(0);
                    }
                }).create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans the process status file for the TracerPid line; a non-zero pid means a tracer is
     * attached. Example: "TracerPid:\t1234" splits into two parts and gives true, while
     * "TracerPid:\t0" keeps reading. Any read or parse error gives false.
     */
    private boolean isTracerPidAttached() {
        try {
            String filePath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
            File file = new File(filePath);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] valueLine = line.split(":");
                    if (valueLine.length == 2) {
                        int tracerPid = Integer.parseInt(valueLine[1].trim());
                        boolean isAttached = (tracerPid != 0);
                        if (isAttached) {
                            return true;
                        }
                    }
                }
            }
            bufferedReader.close();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When true, dispatchTouchEvent swallows every touch.
     */
    public boolean ForbidScrollFlag = false;
}
