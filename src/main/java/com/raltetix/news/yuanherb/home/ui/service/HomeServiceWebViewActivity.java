/*
 * Shows a service column's web page in a WebView. It reads the column and url from the launch
 * bundle, checks the column's user-group access, and then either loads the page with its
 * JavaScript bridges or shows a restriction prompt. LinkWebViewClient routes navigations: custom
 * login, environment, payment and topic commands are handled natively, http links open here or in
 * a new page, and external schemes go to the system. LinkWebChromeClient drives the spinner,
 * titles, share target and permission prompts. Login detours set needRefreshOnResume or
 * pendingColumnCheck, which onResume or a profile event acts on. Picked images and videos are
 * compressed, uploaded and passed to the page through setSubmitFile.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.VoteShareParamBean;
import com.raltetix.news.yuanherb.home.ui.HomeJsBridge;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPublishActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.account.WechatAuthHelper;
import callback.DataCallback;
import click.ClickUtils;
import app.pay.view.CompressCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import app.pay.PayHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import app.publish.PostPublisher;
import app.callback2.WebViewCallback;
import toast.ToastUtils;
import app.topic.view.ImageUploadView;
import app.activity.presenter.BaseVideoPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述：服务页面下面的webview
 * </p>
 * <p>
 * 使用描述：栏目列表，有地址，拿地址打开
 * </p>
 */
public class HomeServiceWebViewActivity extends WebViewBaseActivity implements CompressCallback, IBridgePictureBehavior, ImageUploadView {

    // 服务页面的webview
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    // loading的动画
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    // 内容加载出现错误的提示
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    // 栏目权限限制的提示
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    /**
     * Holds the restriction message; showColumnRestrictError picks one of two string resources for
     * it, depending on login and access state.
     */
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * Image inside the load-error layout; showError grays it when the theme's themeGray flag is 1.
     */
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;
    /**
     * Share button. initView, onReceivedTitle and updateShareVisibility show it only when
     * isShowShare, the link_right_share_btn config flag and isDuanhuanquanColumn all allow it. It
     * is hidden again on pages matched by StringUtils.isHideShareUrl.
     */
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    /**
     * Close button shown in place of the share and close pair when sharing is off; onClick
     * finishes the activity for it, as for img_right_finish.
     */
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    /**
     * Static handler behind StoreJsInterface. initStoreListener sets it and onDestroy clears it.
     * Every bridge method checks it for null, so bridge calls made before setup or after destroy
     * do nothing.
     */
    public static WebViewCallback storeListenerActivity;
    /**
     * 加载成功
     */
    private boolean loadSucceeded = false;
    /**
     * 加载失败
     */
    private boolean loadFailed = false;
    /**
     * 从后台恢复时，是否需要重载webview
     */
    private boolean needRefreshOnResume = false;
    /**
     * 判断主题的数据
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * 栏目对象数据
     */
    Column column;
    /**
     * 栏目名字
     */
    private String columnName;
    /**
     * 是否展示分享按钮
     */
    private boolean isShowShare = true;
    /**
     * 是否是跑步页面
     */
    private boolean isSport = false;
    /**
     * 摘要字段
     */
    private String newsAbstract;
    /**
     * 页面链接
     */
    private String url;
    /**
     * 是特殊URL，需要设置Cookie
     */
    private boolean isSpecialUrl = false;
    /**
     * Taken from the "columnID" extra when present and passed to the share dialogs and the
     * analytics tracker; when absent, string concatenation turns it into the text "null".
     */
    private String columnId;
    /**
     * Local file paths from the last image pick; onActivityResult clears and refills them before
     * uploadImages turns them into the compress map.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Holds the one video path from the latest pick; uploadVideo reads index 0.
     */
    private ArrayList<String> videoPaths = new ArrayList<String>();
    /**
     * Raw selector result for images; only the paths taken from it are kept, in imagePaths.
     */
    private ArrayList<LocalMedia> selectedImages;
    private ArrayList<LocalMedia> selectedVideos;
    /**
     * Replaced on every uploadImages call; onEndCompressImages uploads through the instance held
     * at that moment.
     */
    private PostPublisher uploadManager;
    /**
     * Sent back to the page with each uploaded file URL. onSelectFinish also checks it: containing
     * "video" routes the pick to the video branch (909), anything else to images (188), so it must
     * be non-null before a selection finishes.
     */
    public String acceptTypeT;
    /**
     * Created only in initData's non-sport branch; showUploadingDialog and dimissMdDialog post
     * through it and so depend on that branch having run.
     */
    private UploadHandler uiHandler;
    // H5提供的分享参数
    VoteShareParamBean VoteShareParam;
    /**
     * One dialog, created on the first show message and reused afterwards; only UploadHandler
     * creates, updates or dismisses it.
     */
    private MaterialDialog progressDialog;
    /**
     * 回调地址
     */
    private String callbackUrl = "";
    /**
     * 页面加载进度已到100
     */
    private boolean pageFinished = false;
    /**
     * 回调参数
     */
    private ArrayList queryParams;
    /**
     * 是否收到过登录校验请求
     */
    private boolean callbackParsed;
    /**
     * 回调地址是否带有not_login=1
     */
    private boolean notLoggedIn;
    /**
     * 是否需要检查登录
     */
    private boolean pendingLogin;
    /**
     * 从栏目限制提示跳转了登录
     */
    private boolean pendingColumnCheck = false;
    /**
     * Set from the page title or the column name in onReceivedTitle; used as the share title and
     * as the title passed to links opened in a new page.
     */
    private String shareTitle = "";
    /**
     * Set in onReceivedTitle to the current page URL or the entry url; the share button uses it
     * unless the page supplied its own share link.
     */
    private String shareUrl = "";
    /**
     * Created with its listeners on the first video upload; later uploads reuse it and only swap
     * the source and compressed paths.
     */
    private BaseVideoPresenter videoUploader;
    /**
     * 埋点统计
     */
    private AnalyticsTracker analytics;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    /**
     * Gives the toolbar title before the page reports its own; the value comes from the columnName
     * extra.
     */
    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    /**
     * Reads the launch extras in a fixed order. The column is accepted under either key spelling,
     * and isSport forces sharing off. Any exception is printed and leaves the remaining fields at
     * their defaults.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        try {
            if (bundle.containsKey("Column")) {
                column = (Column) bundle.getSerializable("Column");
            } else if (bundle.containsKey("column")) {
                column = (Column) bundle.getSerializable("column");
            }
            columnName = bundle.getString("columnName", "");
            newsAbstract = bundle.getString("newsAbstract", "");
            url = bundle.getString("url", "");
            isShowShare = bundle.getBoolean("isShowShare", true);//默认为true
            isSport = bundle.getBoolean("isSport", false);//默认为false
            if (isSport) isShowShare = false;
            if (bundle.containsKey("columnID")) {
                columnId = bundle.getString("columnID");
            }
            // Runs after the isSport rule, so a matching url turns sharing back on even on a sport
            // page; cookie-type URLs are also flagged for cookie sync.
            if (StringUtils.isShareUrl(url)) {
                isShowShare = true;
            } else if (StringUtils.isCookieUrl(url)) {
                isShowShare = true;
                isSpecialUrl = true; //是特殊URL，需要设置Cookie
            }
            Logger.d(TAG_LOG, TAG_LOG + "-m_url-" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the chrome around the shared webView. It registers for EventBus with a guard against
     * double registration, chooses share or close buttons, adjusts the url, installs both clients
     * and only then adds the view to the frame.
     */
    @Override
    protected void initView() {
        super.initView();
        View parentLayout = findViewById(R.id.homeservice_rl);
        setupNavigationBarBehavior(parentLayout);
        /**
         * 禁用右滑关闭页面
         */
        setSwipeBackEnable(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.contentInitProgressbar.setIndicatorColor(dialogColor);
        setStatusBar();
        boolean isShare = readApp.configBean.ShareSetting.link_right_share_btn;
        if (isShowShare && isShare && !isDuanhuanquanColumn()) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            // Titles of seven or more characters get a 14dp left inset: a 7-character columnName
            // gives dip2px(14) and a 6-character one gives 0. columnName defaults to an empty
            // string in getBundleExtras, so it is not null here.
            left_title_layout.setPadding(DensityUtils.dip2px(mContext, columnName.length() >= 7 ? 14.0F : 0.0F), 0, 0, 0);
            getToolbarTitle();
        } else {  //影响右侧的提交和关闭按钮
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
        }
        // The app cache is turned off unless the url contains one of the two host markers.
        if (url != null && !url.contains("newaircloud") && !url.contains("zhuyitech.com")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        // URLs without "openid" that contain the host marker get the app parameters appended
        // before loading; refreshPage repeats the same append after login.
        if (StringUtils.isNull(url) || !url.contains("openid")) {
            if (url.contains("newaircloud")) {
                url = HomeJsBridge.appendAppParams(url);
            }
        }
        // Cookies are synced before the clients are set and before initData issues the first load,
        // so the first request carries them.
        if (isSpecialUrl) {
            WebViewUtils.syncWebCookies(url, webView, null);
        }
        // LinkWebViewClient is given the application context; LinkWebChromeClient is bound to this
        // activity.
        webView.setWebViewClient(new LinkWebViewClient(ReaderApplication.getInstace().getApplicationContext()));
        webView.setWebChromeClient(new LinkWebChromeClient());
        flHomeWebviewActivity.addView(webView);
        img_left_close.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.icon_close), iconColor));
        imgRightSubmit.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.icon_close), iconColor));
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);

        // Analytics start only when the config flag is on. The tracker receives the uid from the
        // common request params, the column id and the entry url, and onDestroy ends it under the
        // same flag.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Map<String, String> params = ApiUrls.buildCommonParams();
            String siteUid = params.get("uid");
            analytics = AnalyticsTracker.getInstance(mContext);
            analytics.setParams(siteUid, "", "", "", columnId, url,
                    readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analytics.start();
        }
    }

    /**
     * Chooses between loading the page and showing the restriction prompt. columnRestrict is
     * inherited: true leads to the load, and with no column it keeps its inherited value. This
     * method runs at start, again from the error-layout retry and after permission request code 1,
     * and each run re-adds the bridges and reloads url.
     */
    @Override
    protected void initData() {
        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (readApp.isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        if (columnRestrict) {
            updateShareVisibility();
            if (isSport) {
                // Sport pages get only the sport bridge; every other page gets the upload handler,
                // the OSS setup and the HomeJsBridge interfaces.
                webView.addJavascriptInterface(new SportJsInterface(), "sport_app");
            } else {
                initOSS();
                uiHandler = new UploadHandler(this);
                // The vote-share callback replaces VoteShareParam with what the page reports, or
                // with null when parsing fails, so the share button never reuses parameters after
                // a bad payload.
                new HomeJsBridge(this, null, webView, null).addJsInterfaces(new HomeJsBridge.VoteShareCallback() {
                    @Override
                    public void onShareInfo(String data) {
                        try {
                            VoteShareParam = VoteShareParamBean.objectFromData(data);
                        } catch (Exception e) {
                            VoteShareParam = null;
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The store bridge and its listener are added only when the fence config enables them;
            // the same flag triggers the logout sync right after the load.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                webView.addJavascriptInterface(new StoreJsInterface(), "store_app");
                initStoreListener();
            }
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // The referer header is built from the WebView's current URL before this load starts.
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && !UserAccountManager.loggedIn) {
                syncLogout();
            }
        } else {
            // Shows the restriction prompt instead of loading; its click handler takes care of
            // login and the later reload.
            showColumnRestrictError(true);
        }
    }


    // 上传进度对话框的消息处理
    private static class UploadHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a finished activity alive;
         * handleMessage drops the message once the reference is cleared.
         */
        WeakReference activityRef = null;

        UploadHandler(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        /**
         * Message 1 carries the dialog text. It creates the non-cancelable progress dialog on
         * first use, or updates the text and shows the dialog again if it is hidden and the
         * activity still exists. Message 2 carries a Boolean and dismisses the dialog only when it
         * is true.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            // The cast holds because initData builds the handler with this activity.
            HomeServiceWebViewActivity homeServiceWebViewActivity = (HomeServiceWebViewActivity) activity;
            if (homeServiceWebViewActivity.mContext == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;
                    if (homeServiceWebViewActivity.progressDialog == null) {
                        MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(homeServiceWebViewActivity.mContext);
                        builder.content(content).cancelable(false)
                                .widgetColor(homeServiceWebViewActivity.dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                        homeServiceWebViewActivity.progressDialog = builder.show();
                        homeServiceWebViewActivity.progressDialog.setCancelable(false);
                    } else {
                        homeServiceWebViewActivity.progressDialog.setContent(content);
                        if (!homeServiceWebViewActivity.progressDialog.isShowing()
                                && !homeServiceWebViewActivity.isDestroyed()) {
                            homeServiceWebViewActivity.progressDialog.showIn((Activity) activityRef.get());
                        }
                    }
                    break;
                case 2:
                    boolean isCompleted = (boolean) msg.obj;
                    if (homeServiceWebViewActivity.progressDialog != null) {
                        if (isCompleted) {
                            homeServiceWebViewActivity.progressDialog.dismiss();
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 展示进度dialog
     */
    public void showUploadingDialog(String content) {
        // The handler is created on the UI thread in initData, so posting to it lets upload
        // callbacks from any thread update the dialog on the main looper. The post is skipped
        // while the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = content;
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 关闭提示的Dialog
     *
     * @param isCompleted
     */
    public void dimissMdDialog(boolean isCompleted) {
        // Unlike showUploadingDialog, this posts even while finishing; message 2 is ignored when
        // the dialog was never created.
        Message mess = this.uiHandler.obtainMessage();
        mess.what = 2;
        mess.obj = isCompleted;
        this.uiHandler.sendMessage(mess);
    }

    /**
     * 处理分享图文按钮等事件
     */
    public class StoreJsInterface {

        /**
         * Each bridge call checks the static listener and posts to the WebView, so the listener
         * runs on the UI thread. The listener names differ from the bridge names: checkIsLogin
         * goes to onPageStart, setBottomColumnsVisiable to onPageLoading, setTitleVisiable to
         * onReceivedError, webviewGoBack to onPageEnd and windowsBack to onReload.
         */
        @JavascriptInterface
        public void checkIsLogin() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    public void run() {
                        storeListenerActivity.onPageStart(webView);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setBottomColumnsVisiable(final boolean isVisiable) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    public void run() {
                        storeListenerActivity.onPageLoading(webView, isVisiable);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setTitleVisiable(final boolean isVisiable, final String title) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    public void run() {
                        storeListenerActivity.onReceivedError(webView, isVisiable, title);
                    }
                });
            }
        }

        /**
         * The share request goes to onShare, which drops it when the title or url is empty.
         */
        @JavascriptInterface
        public void showShareDialog(final String title, final String url, final String content, final String imgUrl) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    public void run() {
                        storeListenerActivity.onShare(title, url, content, imgUrl);
                    }
                });
            }
        }

        @JavascriptInterface
        public void webviewGoBack() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    public void run() {
                        storeListenerActivity.onPageEnd(webView);
                    }
                });
            }
        }

        @JavascriptInterface
        public void windowsBack() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    public void run() {
                        storeListenerActivity.onReload(webView);
                    }
                });
            }
        }
    }

    /**
     * 初始化相应事件处理器
     */
    private void initStoreListener() {
        // The anonymous listener holds this activity through the static field until onDestroy
        // clears it.
        storeListenerActivity = new WebViewCallback() {
            public void onPageStart(WebView view) {
                Logger.info("store", "checkIsLogin");
                // Answers the page's login query by calling its checkIsLogin function with the
                // string 'true' or 'false'.
                if (UserAccountManager.loggedIn) {
                    view.loadUrl("javascript: checkIsLogin('true')", WebViewUtils.buildRefererHeader(view.getUrl()));
                } else {
                    view.loadUrl("javascript: checkIsLogin('false')", WebViewUtils.buildRefererHeader(view.getUrl()));
                }
            }

            // Visibility and title requests are only logged; no view changes.
            public void onPageLoading(WebView view, boolean isVisiable) {
                Logger.info("store", "setBottomColumnsVisiable");
            }

            // Both back requests from the store page close the whole activity rather than stepping
            // back in the WebView history.
            public void onPageEnd(WebView view) {
                Logger.info("store", "webviewGoBack");
                finish();
            }

            public void onReceivedError(WebView view, boolean isShow, String title) {
                Logger.info("store", "setTitleVisiable");
            }

            /**
             * 分享 功能
             */
            public void onShare(String title, String url, String content, String imgUrl) {
                // The title and url must both be non-empty, or no dialog appears. The column id
                // passed is -1 when no Column was given.
                NewShareAlertDialogRecyclerview shareDialog = null;
                if (StringUtils.isNull(title)) {
                    return;
                }
                if (StringUtils.isNull(url)) {
                    return;
                }
                shareDialog = new NewShareAlertDialogRecyclerview(mContext,
                        columnName, column != null ? column.columnId : -1, columnName,
                        content, "0", "-1", imgUrl,
                        url, columnId + "", columnId + "", null, null);

                // Setup after construction matches the toolbar share path: the same target type
                // string, and the poster and report items removed before showing.
                shareDialog.showShareDialog(HomeServiceWebViewActivity.this, false,12);
                shareDialog.setTargetType("4");
                shareDialog.removePosterItem();
                shareDialog.removeReportItem();
                shareDialog.showDialog();
            }

            @Override
            public void onReload(WebView view) {
                finish();
            }
        };
    }


    private class LinkWebViewClient extends AppWebViewClient {

        private LinkWebViewClient(Context context) {
            super(context, HomeServiceWebViewActivity.this);
        }

        /**
         * A per-client flag, so the logout sync and the sport login prompt in onPageFinished run
         * only for the first finished page.
         */
        private boolean firstPage = true;

        /**
         * Returning true means this method handled the URL; false lets the WebView load it itself.
         * The superclass call below runs first and its return value is not used.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.d(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // The URL currently shown, used below to tell a reload of the same page from a new
            // one.
            String link = webView.getUrl();
            // Schemes that CommonUtils.isExternalScheme rejects are handled in the app; external
            // schemes go to the ACTION_VIEW branch at the end.
            if (StringUtils.isNull(url) || !CommonUtils.isExternalScheme(CommonUtils.getScheme(url))) {
                if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                    handleCheckUserLogin(url);
                    return true;
                }
                // The environment check relies on notLoggedIn, which the last checkuserlogin
                // command set.
                if (url.toLowerCase().startsWith("xkyvote://envcheck")) {//h5页面环境校验
                    handleEnvCheck(url);
                    return true;
                }
                if (url.contains("goappreciate://")) {//赞赏
                    // A fast repeat tap returns true without paying, so the WebView does not load
                    // the scheme either.
                    if (ClickUtils.isFastClick()) return true;
                    new PayHelper(HomeServiceWebViewActivity.this, findViewById(R.id.homeservice_rl), HomeServiceWebViewActivity.this).onPayResult(url);
                } else if (!StringUtils.isNull(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    // xky_newpage=0 forces the link to open in this WebView, whatever element was
                    // touched.
                    if (url.contains("xky_newpage=0")) {
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        return true;
                    }
                    // The hit test describes the element the user last touched: 7 and 8 are the
                    // anchor and image-anchor hit types, and 0 is the unknown type.
                    WebView.HitTestResult result = view.getHitTestResult();
                    Logger.d(TAG_LOG, TAG_LOG + "-BaseFragment-hit-" + result);
                    if (result != null) {
                        int type = result.getType();

                        Logger.d(TAG_LOG, TAG_LOG + "-BaseFragment-hitType-" + type);
                        if (type == 7 || type == 8) {//点击链接或图片链接，新页面打开

                            if (!StringUtils.isNull(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                // The new page is titled with the current shareTitle.
                                bundle.putString("columnName", shareTitle);
                                NavigationHelper.openWebPage(mContext, bundle);
                            }
                        } else if (type == 0) {        //当前webview
                            // A different URL is loaded here with the referer header; the same URL
                            // is left to the superclass result.
                            if (!url.equals(link)) {                    //与当前url不一致，重新加载
                                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                            } else {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        } else {
                            // Any other hit type returns false, so the WebView navigates by
                            // itself.
                            return false;
                        }
                    } else {
                        // Without a hit result the link loads in place.
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                    }
                    return true;
                } else {
                    // The remaining non-http URLs are custom commands; anything unmatched still
                    // returns true and is dropped.
                    if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                        // A guest is sent to one-key login instead of the topic page.
                        if (!UserAccountManager.loggedIn) {
                            new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, null);
                        } else {
                            if (url.contains("topicID")) {
                                // Uses the first value parsed for topicID from the command's query
                                // as the topic id passed to TopicPublishActivity.
                                List<String> items_ = (List) LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url).get("topicID");
                                Intent intent = new Intent();
                                intent.setClass(mContext, TopicPublishActivity.class);
                                intent.putExtra("topicid", items_.get(0).toString());
                                startActivity(intent);
                            }
                        }
                    } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                        // Set before either prompt, so onResume refreshes the page and pushes user
                        // info after the user returns; postUserInfoToHtml clears it again when no
                        // prompt is needed.
                        needRefreshOnResume = true;
                        if (getAccountInfo() == null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, bundle);
                            return true;
                        }
                        // The bind-phone prompt applies when the account has a positive uType and
                        // no mobile number, and the config requires a bound phone.
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNull(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//手机绑定
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, bundle, true);
                            return true;
                        }
                        postUserInfoToHtml();
                    }
                }
                return true;
            } else {
                // External schemes go to whatever app handles ACTION_VIEW; if no app does, the
                // exception is printed and the URL is still reported as handled.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        /**
         * Only shows the spinner; onProgressChanged hides it at 100.
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap icon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error shows the error view at once. Only connection, timeout and host-lookup
            // failures set loadFailed, and that flag is what keeps onPageFinished from hiding the
            // view again.
            showError(true);
            // 连接失败、超时、域名解析失败
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadFailed = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        /**
         * 当网页内容加载完毕时调用
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            // Pages matched by isHideShareUrl hide both the share button and the close button.
            if (StringUtils.isHideShareUrl(url)) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }
            if (firstPage) {
                firstPage = false;
                if (!UserAccountManager.loggedIn) {
                    syncLogout();
                }
                /**
                 * 跑步页面，直接调用一键登录页面
                 */
                if (isSport && (!UserAccountManager.loggedIn || getAccountInfo() == null)) {
                    // Sport pages need a logged-in account. This flag makes onResume carry on with
                    // location handling and refreshPage once the login screen returns.
                    needRefreshOnResume = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, bundle);
                }
            }
            // loadSucceeded latches: the first finish with no recorded failure sets it, and only
            // the error-layout retry clears both flags. A failure after a success is therefore
            // hidden at the next finish, while a failure before any success keeps the error view
            // up.
            if (!loadSucceeded && !loadFailed) {
                loadSucceeded = true;
            }
            if (loadSucceeded) {
                showError(false);
            } else {
                showError(true);
            }
        }
    }

    /**
     * Swaps the error layout and the web frame; this method never leaves both visible.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(errorIv);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 轻触事件
     *
     * @param v
     */
    @OnClick({R.id.img_left_navagation_back, R.id.img_right_finish, R.id.img_right_submit, R.id.img_left_close, R.id.img_right_share, R.id.layout_error})
    public void onClick(View v) {
        int i = v.getId();
        // Back steps through the WebView history when it can; sport pages always finish instead.
        if (i == R.id.img_left_navagation_back) {
            //判断当前页面是否有上一个界面
            boolean canBack = webView.canGoBack();
            if (isSport) { //跑步页面 不要返回手机服务界面
                canBack = false;
            }
            //有上一界面就返回 ，否则直接退出
            if (canBack) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (i == R.id.img_right_finish || i == R.id.img_right_submit || i == R.id.img_left_close) {
            finish();
        } else if (i == R.id.img_right_share) {
            // A share_abs_content_priority of 0 prefers the abstract and falls back to the
            // configured text; any other value prefers the configured text and falls back to the
            // abstract. For example, priority 0 with an empty abstract yields link_share_content.
            String shareContent = readApp.configBean.ShareSetting.link_share_content;
            boolean shareAbstractContent = readApp.configBean.ShareSetting.share_abs_content_priority == 0;
            shareContent = shareAbstractContent ? !StringUtils.isNull(newsAbstract) ? newsAbstract : shareContent : !StringUtils.isNull(shareContent) ? shareContent : newsAbstract;
            //分享内容，H5提供的标题 如果有值 优先H5，
            String title = shareTitle, pic = "";
            String link = shareUrl;
            VoteShareParamBean vp = VoteShareParam;
            // Fields the page supplied through the vote-share bridge override the title, picture,
            // link and description one by one when non-empty; a missing picture stays empty.
            if (vp != null) {
                title = !StringUtils.isEmpty(vp.getTitle()) ? vp.getTitle() : title;
                pic = !StringUtils.isEmpty(vp.getPicUrl()) ? vp.getPicUrl() : "";
                link = !StringUtils.isEmpty(vp.getShareUrl()) ? vp.getShareUrl() : link;
                shareContent = !StringUtils.isEmpty(vp.getDes()) ? vp.getDes() : shareContent;
            }
            // No dialog opens without both a title and a link, but the analytics share event below
            // is still recorded.
            if (!StringUtils.isNull(title) && !StringUtils.isNull(link)) {
                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext,
                        title, column != null ? column.columnId : -1, columnName,
                        shareContent, "0", "-1",
                        pic, link, columnId + "", columnId + "", null, null);
                shareDialog.showShareDialog(this, false, 12);
                shareDialog.setTargetType("4");
                shareDialog.removePosterItem();
                shareDialog.removeReportItem();
                shareDialog.showDialog();
            }

            if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.trackShare();
            }

        } else if (i == R.id.layout_error) { //加载失败提示
            // 连续两次点击不触发
            if (ClickUtils.isFastClick()) return;
            // Both load flags are reset so the next onPageFinished can latch success again;
            // initData then reloads, and the error view is hidden straight away.
            this.loadFailed = false;
            this.loadSucceeded = false;
            initData();
            showError(false);
        }
    }

    @Override
    public void onStartCompressImages() {
        // Compression start and progress reuse the single upload dialog through the handler.
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        // Progress updates are wrapped in runOnUiThread before they are posted to the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> imagePaths) {
        // Compression hands back its path map, which is uploaded with the "activity" and "pic"
        // arguments. This activity was given to PostPublisher as its view, and the upload
        // callbacks further down implement that view.
        uploadManager.uploadImages("activity", "pic", imagePaths);
    }


    private class LinkWebChromeClient extends BaseWebChromeClient {

        private LinkWebChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // If permission is already present, the origin is allowed without being remembered.
            // Otherwise the origin and callback are stored and answered in
            // onRequestPermissionsResult for request code 2.
            if (verifyLocationPermissions(HomeServiceWebViewActivity.this)) {
                callback.invoke(origin, true, false);
            } else {
                locationPermissionUrl = origin;
                mGeolocationCallback = callback;
            }
        }

        /**
         * 授予网页请求的资源权限
         * @param request
         */
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Logger.info(TAG_LOG,"onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
            // A finishing activity cannot show the dialog, so the request is denied outright
            // rather than left pending.
            if (isDestroyed() || isFinishing()) {
                request.deny();
                return;
            }
            Uri origin = request.getOrigin();
            String originText = origin != null ? origin.toString() : "";
            AlertDialog permissionDialog = new AlertDialog.Builder(mContext)
                    .setTitle("权限请求").setMessage(originText + " 请求使用摄像头、麦克风等设备")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            request.deny();
                        }
                    }).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            request.grant(request.getResources());
                        }
                    }).create();
            // The dialog cannot be cancelled, so one of the two buttons always answers the
            // request.
            permissionDialog.setCancelable(false);
            permissionDialog.show();
        }

        @Override
        public void onProgressChanged(final WebView webView, int progress) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (contentInitProgressbar == null || theme == null) {
                return;
            }
            // At 100 the page counts as finished for the restriction logic, and page styling is
            // injected: grayscale when themeGray is 1, otherwise the dark-mode script when dark
            // mode is on.
            if (progress == 100) {
                pageFinished = true;
                contentInitProgressbar.setVisibility(View.GONE);
                if (theme.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                } else if (readApp.isDarkMode) {
                    js2JavaDocumentDarkMode(HomeServiceWebViewActivity.this.webView);
                }
            } else {
                // Any progress below 100 makes sure the spinner is visible.
                if (contentInitProgressbar.getVisibility() != View.VISIBLE) {
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }
        }


        /**
         * Runs whenever the page reports a title. It shows the share controls again when sharing
         * is allowed, then sets the toolbar title, shareTitle and shareUrl. The url checked below
         * is the entry url field, not the page now shown.
         */
        @Override
        public void onReceivedTitle(final WebView webView, String title) {
            if (isShowShare) {
                boolean isShare = readApp.configBean.ShareSetting.link_right_share_btn;
                if (isShare && !isDuanhuanquanColumn()) {
                    img_right_share.setVisibility(View.VISIBLE);
                    img_left_close.setVisibility(View.VISIBLE);
                    imgRightSubmit.setVisibility(View.GONE);
                    TextView toolbarTitle = getToolbarTitle();
                    if (toolbarTitle != null) {
                        Rect bounds = new Rect();
                        Paint textPaint = toolbarTitle.getPaint();
                        textPaint.getTextBounds(title, 0, title.length(), bounds);
                        int width = toolbarTitle.getWidth();
                    }
                }
            }
            if (isSport) {
                setTitle("");
            } else {
                //使用网页标题
                if (readApp.configBean.ShareSetting.webview_title_type || url.contains("sharedList") || url.contains("userInfoCollecList")) {
                    if (StringUtils.isEmpty(title) || StringUtils.isUrl(title)) {
                        setTitle(columnName);
                        shareTitle = columnName;
                    } else {
                        setTitle(title);
                        shareTitle = title;
                    }
                    //分享当前页面的链接
                    if (StringUtils.isUrl(webView.getUrl())) {
                        shareUrl = webView.getUrl();
                    } else {
                        shareUrl = url;
                    }
                } else { //使用栏目名
                    // In column-name mode the toolbar shows columnName, except that an empty
                    // columnName shows the page title when that title is not a URL. shareTitle
                    // falls back to the page title only when columnName is empty.
                    setTitle(StringUtils.isEmpty(columnName) && !StringUtils.isUrl(title) ? title : columnName);
                    shareTitle = columnName;
                    if (StringUtils.isEmpty(shareTitle)) {
                        shareTitle = title;
                    }
                    shareUrl = url;
                }
                // The same seven-character inset rule as in initView, measured on shareTitle.
                left_title_layout.setPadding(DensityUtils.dip2px(mContext, shareTitle.length() >= 7 ? 14.0F : 0.0F), 0, 0, 0);
            }
            // Checked last, so pages that hide sharing override the visibility set above.
            if (!StringUtils.isEmpty(webView.getUrl()) && StringUtils.isHideShareUrl(webView.getUrl())) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }


        }
    }

    private void handleCheckUserLogin(String url) {
        try {
            callbackParsed = true;
            notLoggedIn = url.contains("not_login=1");
            // Everything after the last "callbackurl=" is the encoded callback; unlike the prefix
            // check, this split is case-sensitive.
            String[] callbackParts = url.split("callbackurl=");
            String callbackParam = "";
            if (callbackParts != null && callbackParts.length > 0) {
                callbackParam = callbackParts[callbackParts.length - 1];
            }
            callbackUrl = StringUtils.isEmpty(callbackParam) ? "" : URLDecoder.decode(callbackParam, "UTF-8");
            // 获取Callback中的参数
            String[] params = callbackUrl.split("\\?");
            String queryString = "";
            if (params != null && params.length > 0) {
                queryString = params[params.length - 1];
            }
            List<String> queryItems = Arrays.asList(queryString.split("&"));
            // Copied into a mutable ArrayList because signParams appends to it, which the
            // fixed-size Arrays.asList list would reject.
            queryParams = new ArrayList(queryItems);
            if (queryParams.size() > 0 && WebViewUtils.isAppPage(callbackUrl)) {
                if (notLoggedIn) {
                    //已登录时直接签名
                    if (UserAccountManager.loggedIn) {
                        signParams();
                    } else {
                        pendingLogin = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, bundle);
                    }
                } else {
                    signParams();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Appends siteID, uid and deviceID to the callback's parameters, sorts them and joins them
     * with '&'. It then adds the signing secret, hashes the result with WebViewUtils.signString
     * and loads the signed callback.
     */
    private String signParams() {
        Map<String, String> commonParams = ApiUrls.buildCommonParams();
        String userID = commonParams.get("uid");
        queryParams.add("siteID=" + WebViewUtils.getSiteId());
        queryParams.add("uid=" + userID);
        String deviceID = commonParams.get("deviceID");
        queryParams.add("deviceID=" + deviceID);
        // The sort compares only the first character, and Collections.sort is stable, so entries
        // sharing a first letter keep their order and uppercase letters come before lowercase.
        // Example: [b=2, a=1, siteID=9, uid=5, deviceID=d] becomes
        // a=1&b=2&deviceID=d&siteID=9&uid=5. An empty entry, as from "a=1&&b=2", makes charAt(0)
        // throw; handleCheckUserLogin catches the exception and nothing loads.
        Collections.sort(queryParams, new Comparator() {
            public int compare(Object left, Object right) {
                return compareFirstChars((String) left, (String) right);
            }

            private int compareFirstChars(String left, String right) {
                return Character.compare(left.charAt(0), right.charAt(0));
            }
        });
        String paramString = "";
        for (int i = 0; i < queryParams.size(); i++) {
            paramString += (i == 0 ? "" : "&") + (String) queryParams.get(i);
        }
        // The secret is appended directly after the last parameter, with no separator.
        paramString += WebViewUtils.getSignSecret();
        String pagesign = WebViewUtils.signString(paramString);
        loadSignedUrl(pagesign);
        return pagesign;
    }


    private void loadSignedUrl(String pagesign) {
        Map<String, String> commonParams = ApiUrls.buildCommonParams();
        String userID = commonParams.get("uid");
        String deviceID = commonParams.get("deviceID");
        /**
         * 去掉回调地址中的空uid参数
         */
        callbackUrl = callbackUrl.replace("uid=0", "").replace("uid=\"\"", "");
        String url = callbackUrl;
        url += "&siteID=" + WebViewUtils.getSiteId();
        url += "&uid=" + userID;
        url += "&deviceID=" + deviceID;
        url += "&pageSign=" + pagesign;
        callbackUrl = url;
        webView.loadUrl(url);
    }

    /**
     * Answers the page's environment check. If the last checkuserlogin carried not_login=1, a
     * logged-in user with account info gets sendEnvInfo(true), and anyone else is sent to login.
     * Without that flag, sendEnvInfo(false) is sent at once.
     */
    private void handleEnvCheck(String url) {
        try {
            if (notLoggedIn) {
                if (UserAccountManager.loggedIn && UserAccountManager.accountInfo != null) {
                    WebViewUtils.sendEnvInfo(true, url, null, webView);
                } else {
                    pendingLogin = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, bundle);
                }
            } else {
                WebViewUtils.sendEnvInfo(false, url, null, webView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // 向H5传递用户信息
    private void postUserInfoToHtml() {
        // Clears the resume flag first so onResume does not repeat the same push; guests get
        // nothing.
        needRefreshOnResume = false;
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(this, null, webView, null, isSpecialUrl);
        }
    }

    /**
     * Called after login, from the profile event, from onResume and from the location callbacks.
     * It reloads the entry url with app parameters appended when the url carries the host marker,
     * then always pushes user info.
     */
    private void refreshPage() {
        /**
         * 登录后重新加载页面并通知H5用户信息
         */
        if (!StringUtils.isEmpty(url) && UserAccountManager.loggedIn && url.contains("newaircloud")) {
            url = HomeJsBridge.appendAppParams(url);
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
        postUserInfoToHtml();
        needRefreshOnResume = false;
    }

    /**
     * 是否是断焕圈
     */
    private boolean isDuanhuanquanColumn() {
        // Compares columnName, ignoring case, with a string resource; a match hides sharing and,
        // in updateShareVisibility, the submit button.
        return getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName);
    }

    private void syncLogout() {
        // Tells the page to log out unless both account info and the login flag are present. The
        // script runs on the UI thread with Account.userLogout applied to the cached "user_id",
        // and it clears needRefreshOnResume.
        if (getAccountInfo() != null && UserAccountManager.loggedIn) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOnResume = false;
                String uid = mCache.getAsString("user_id");
                webView.loadUrl("javascript: userLogout('" + Account.userLogout(uid) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        });
    }

    /**
     * Main-thread EventBus subscriber for profile updates; after a login it refreshes the page.
     * The sticky event is removed whether or not it was used, so subscribers registering later do
     * not receive it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder uiHolder) {
        if(!isFinishing()){
            if (uiHolder != null)
                //登录成功刷新界面
                if (UserAccountManager.loggedIn) {
                    refreshPage();
                }
        }

        EventBus.getDefault().removeStickyEvent(uiHolder);
    }


    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }


    @Override
    protected void onDestroy() {
        // Analytics end under the same flag that started them.
        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analytics.end();
        }
        onDestroyWebViewX5(flHomeWebviewActivity, webView);
        // Clearing the static listener stops store bridge calls from reaching this destroyed
        // activity and drops the reference it held.
        storeListenerActivity = null;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sport pages, and pages whose current URL contains "h5vote", finish on back instead of
        // stepping through history. Back is consumed only when the history is used; after finish,
        // and for every other key, false is returned.
        boolean isBack = webView.canGoBack(); //原生可以返回上一个界面
        String url = webView.getUrl();
        if (isSport || (url != null && url.contains("h5vote"))) { //跑步页面 不要返回手机服务界面
            isBack = false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isBack) {
            webView.goBack(); //返回上一个界面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !isBack) {
            finish();
        }
        return false;
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 runs initData again. Code 2 answers the geolocation callback stored by
        // the chrome client with the first grant result, then clears it so it is answered only
        // once. Code 2 with an empty result array leaves the callback pending.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            initData();
        }
        GeolocationPermissionsCallback callback = this.mGeolocationCallback;
        if (callback != null && requestCode == 2 && grantResults.length > 0) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            callback.invoke(locationPermissionUrl, granted, false);
            this.mGeolocationCallback = null;
            locationPermissionUrl = "";
        }
    }

    @Override
    protected void onResume() {
        // Acts on pending work left by login or settings detours, then resumes the WebView and its
        // timers.
        super.onResume();
        if (needRefreshOnResume) {
            /**
             * 跑步时 位置权限处理
             */
            if (isSport && !StringUtils.isEmpty(url) && UserAccountManager.loggedIn && url.contains("newaircloud") && readApp.configBean.OverallSetting.open_location_permission) {
                // Either fine or coarse location permission is enough here.
                boolean hasPermission = (getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName()) == PackageManager.PERMISSION_GRANTED) || (getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    if (readApp.configBean.OverallSetting.open_location_permission) {
                        // The page refreshes only once a location fix is delivered.
                        LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                            @Override
                            public void onLocated(Address address) {
                                refreshPage();
                            }

                        });
                    }
                } else {
                    //获取定位权限
                    String dialogMessage = mContext.getResources().getString(R.string.home_location);
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, dialogMessage, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean allGranted) {
                            if (allGranted) {
                                // After the permission flow succeeds, both fine and coarse
                                // location must be granted before locating.
                                boolean hasPermission = PermissionUtil.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtil.checkPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                                if (!hasPermission) return;
                                LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                    @Override
                                    public void onLocated(Address address) {
                                        refreshPage();
                                    }

                                });
                            } else {
                                // On refusal the user can open the app settings;
                                // needRefreshOnResume is set again so returning from settings
                                // repeats this check.
                                AlertDialog mPermissionDialog = new AlertDialog.Builder(mContext)
                                        .setTitle("定位权限未开启").setMessage("开启定位权限才可以正常使用此功能")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                ListDataUtils.openAppSettings(HomeServiceWebViewActivity.this);
                                                HomeServiceWebViewActivity.this.needRefreshOnResume = true;
                                            }
                                        }).create();
                                mPermissionDialog.setCancelable(false);
                                mPermissionDialog.show();
                            }
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            } else {
                // Non-sport pages, and sport pages that don't meet the location conditions, simply
                // refresh.
                refreshPage();
            }
        }
        /**
         * 从栏目限制提示登录后，重新检查栏目权限
         */
        if (pendingColumnCheck && UserAccountManager.loggedIn && column != null) {
            // Only columns with a non-zero accessType are checked again. For an allowed user the
            // prompt is hidden and url is loaded, unless a page has already reached full progress.
            if (column.accessType != 0) {
                columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (columnRestrict) {
                    if (UserAccountManager.loggedIn) {
                        showColumnRestrictError(false);
                        if (!pageFinished) {
                            updateShareVisibility();
                            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        }
                    } else {
                        showColumnRestrictError(true);
                    }
                } else {
                    showColumnRestrictError(true);
                }
            }
        }
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * 处理是否分享的图标  指定栏目是否可以分享
     */
    private void updateShareVisibility() {

        // Makes the same share and close choice as initView, without the title inset; the named
        // column additionally hides the submit button, leaving only back.
        boolean isShare = readApp.configBean.ShareSetting.link_right_share_btn;
        if (isShowShare && isShare && !isDuanhuanquanColumn()) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            getToolbarTitle();
        } else {//影响右侧的提交和关闭按钮
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
            if (isDuanhuanquanColumn()) {
                imgRightSubmit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the restriction layout. The message uses column_restrict_hint when access is
     * allowed or nobody is logged in, and column_restrict_hint2 for a logged-in user who is
     * denied.
     */
    private void showColumnRestrictError(boolean isShow) {
        if (isShow) {
            String strContent = getResources().getString(columnRestrict || !UserAccountManager.loggedIn ? R.string.column_restrict_hint : R.string.column_restrict_hint2);
            restrict_error_tv.setText(strContent);
            // The click listener is set only when the layout turns visible, so repeated calls just
            // update the text.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action. A logged-in user with a
                        // finished page or account info loads the url. Anyone else is sent to
                        // login with pendingColumnCheck set, so onResume checks access again.
                        if (!columnRestrict && UserAccountManager.loggedIn) {
                            return;
                        }
                        if (UserAccountManager.loggedIn && pageFinished) {
                            showColumnRestrictError(false);
                            updateShareVisibility();
                            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        } else if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                            showColumnRestrictError(false);
                            updateShareVisibility();
                            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        } else {
                            pendingColumnCheck = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(HomeServiceWebViewActivity.this, mContext, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Bridge exposed as sport_app on sport pages only; each call switches to the UI thread.
     */
    public class SportJsInterface {

        // 供定位回调访问所在页面
        final HomeServiceWebViewActivity activity = HomeServiceWebViewActivity.this;

        /**
         * Type "0" acts like the back button. Types "1" and "2" forward all three strings as a
         * TripleStringHolder event, only if the matching sport page exists, and then finish. Other
         * types do nothing.
         */
        @JavascriptInterface
        public void refreshType(final String type, final String data, final String extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(type)) {
                        onBackPressed();
                    } else if ("1".equals(type)) {
                        if (readApp.isExistsSportNavigationPage) {
                            EventBus.getDefault().post(new CommonHolder.TripleStringHolder(type, data, extra));
                        }
                        HomeServiceWebViewActivity.this.finish();
                    } else if ("2".equals(type)) {
                        if (readApp.isExistsSportHomePage) {
                            EventBus.getDefault().post(new CommonHolder.TripleStringHolder(type, data, extra));
                        }
                        HomeServiceWebViewActivity.this.finish();
                    }
                }
            });
        }


        /**
         * 定位后把参数交给定位助手回传H5
         */
        @JavascriptInterface
        public void requestSportPort(String type, String data) {
            // SportPortRunnable asks for a location; once a fix arrives, a route point built from
            // type and data is uploaded to this WebView.
            runOnUiThread(new SportPortRunnable(this, type, data));
        }
    }

    /**
     * 进度对话框
     */
    public MaterialDialog getDialog() {
        return progressDialog;
    }

    /**
     * Passes the payment result string to the page's appreciateResult function inside single
     * quotes; nothing is sent once the WebView is gone.
     */
    public void payCallback(boolean success, String result) {
        Logger.info("newsdetail onWxPayResult:", result);
        if (webView != null) {
            webView.loadUrl("javascript: appreciateResult('" + result + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }


    //======================================图片上传=====================================\\
    @Override
    public void onStartUploadedImages() {
        // The upload start text reuses the dialog that compression opened.
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                // At 100 percent the dialog is dismissed right after its last update.
                if (progress == 100) {
                    dimissMdDialog(true);
                }
            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> imgs) {
        // Each uploaded URL goes to the page as its own setSubmitFile call, in the map's iteration
        // order; the urls list only feeds the log line.
        dimissMdDialog(true);
        List<String> urls = new ArrayList<String>();
        for (Map.Entry<String, String> entry : imgs.entrySet()) {
            urls.add(entry.getValue());//保留上传结果
            if (webView != null) {
                submitFileToWeb(entry.getValue());
            }
        }
        Logger.info(TAG_LOG, "oss图片地址：" + urls.toString());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // Each image pick replaces imagePaths wholesale, using the sandbox path when
            // DeviceUtils.isAndroidQ is true and the original path otherwise.
            case 188:  //选择图片
                if (data != null) {
                    selectedImages = PictureSelector.obtainSelectorList(data);
                    imagePaths.clear();
                    for (LocalMedia media : selectedImages) {
                        String path = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
                        imagePaths.add(path);
                    }
                    uploadImages();
                }
                break;
            case 909:  //选择视频
                if (data != null) {
                    selectedVideos = PictureSelector.obtainSelectorList(data);
                    // An empty or missing selection only shows a toast.
                    if (selectedVideos == null || selectedVideos.size() <= 0) {
                        ToastUtils.show("视频选择失败,请重试");
                    } else {
                        LocalMedia video = selectedVideos.get(0);
                        videoPaths.clear();
                        String path = "";
                        if (DeviceUtils.isAndroidQ()) {
                            path = video.getSandboxPath();
                        } else {
                            path = video.getPath();
                        }
                        videoPaths.add(path);

                        long size = video.getSize();
                        // The limit is 100 × 1024 × 1024 = 104,857,600 bytes, and the toast prints
                        // 100. An oversized file returns before the upload and before
                        // super.onActivityResult, although its path is already in videoPaths.
                        long allowSize = 100 * 1024 * 1024;
                        if (size > allowSize) {
                            ToastUtils.show("视频不能大于" + (allowSize / 1024 / 1024) + "MB,请重新选择");
                            return;
                        }
                        uploadVideo();
                    }
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the compress-then-upload chain with a fresh PostPublisher. The map uses each path as
     * both key and value, so duplicate picks collapse into one entry. The DataCallback hooks do
     * nothing; progress and results arrive through the compress and upload callbacks on this
     * activity.
     */
    private void uploadImages() {
        uploadManager = new PostPublisher(mContext, this, new DataCallback<Boolean>() {

            @Override
            public void onFail(Boolean result) {
                handleFailure(result);
            }

            @Override
            public void onStart() {
                /*图片开始压缩*/
            }

            @Override
            public void onSuccess(Boolean result) {
                handleSuccess(result);
            }

            private void handleSuccess(Boolean result) {


            }

            private void handleFailure(Boolean result) {
            }
        });
        HashMap<String, String> filesmap = new HashMap<String, String>();
        for (int i = 0; i < imagePaths.size(); i++) {
            filesmap.put(imagePaths.get(i), imagePaths.get(i));
        }
        uploadManager.compressImages(filesmap);
    }

    /**
     * Builds {acceptType, url} with JSONObject, so the values are quoted and escaped, and passes
     * it to the page's setSubmitFile. The load runs through runOnUiThread when
     * DeviceUtils.needRunOnUiThread says so.
     */
    private void submitFileToWeb(final String imgUrl) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("acceptType", acceptTypeT);
            jsonObj.put("url", imgUrl);
            final String script = "javascript: setSubmitFile(" + jsonObj.toString() + ")";
            if (DeviceUtils.needRunOnUiThread()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                });
            } else {
                webView.loadUrl(script, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // Sends the selector result through onActivityResult, so both entry points share the same
        // image and video handling.
        int requestCode = acceptTypeT.contains("video") ? 909 : 188;
        onActivityResult(requestCode, Activity.RESULT_OK, result.mResultData);
    }

    /**
     * Compresses the first picked video into a fixed file in the video cache directory, then
     * uploads it while driving the shared progress dialog. The compressed file name never changes,
     * so each upload overwrites the previous file.
     */
    private void uploadVideo() {
        String originVideoPath = videoPaths.get(0);
        //视频压缩路径
        File mDirectory = new File(AppPaths.CACHE_VIDEO_PATH);
        if (!mDirectory.exists()) {
            mDirectory.mkdirs();
        }
        String tempVideoPath = new File(mDirectory, "VID_thrid" + ".mp4").getAbsolutePath();
        String filepath = originVideoPath;
        showUploadingDialog("正在初始化");
        if (videoUploader == null) {
            // The presenter and its three listeners are created once; later uploads only replace
            // the source and target paths.
            videoUploader = new BaseVideoPresenter(mContext, filepath, tempVideoPath, "activites_cache_") {
                @Override
                public boolean needsCompress() {
                    return true;
                }
            };
            videoUploader.setCompressListener(new BaseVideoPresenter.CompressProgressListener() {
                @Override
                public void onCompressProgress(final int percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + percent + "%");
                }
            });
            videoUploader.setProgressListener(new BaseVideoPresenter.UploadProgressListener() {
                @Override
                public void onProgress(final long percent) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + percent + "%");
                }
            });
            videoUploader.setResultListener(new BaseVideoPresenter.UploadResultListener() {
                @Override
                public void onResult(boolean result, final String url) {
                    // The dialog closes on any result. A success with a URL reaches the page; a
                    // failure or an empty URL shows the presenter's failure message.
                    dimissMdDialog(true);
                    if (result) {
                        if (!StringUtils.isNull(url)) {
                            if (webView != null) {
                                submitFileToWeb(url);
                            }
                        } else {
                            videoUploader.showUploadFailed();
                        }
                    } else {
                        videoUploader.showUploadFailed();
                    }
                }
            });
        } else {
            videoUploader.videoUrl = filepath;
            videoUploader.compressedPath = tempVideoPath;
        }
        videoUploader.onDestroy();
        videoUploader.startUpload();

    }


}
