/*
 * Hosts a web report form in the base class's X5 web view and connects it to the native toolbar,
 * an image picker and an image uploader. initData builds the form address from the intent extras,
 * the user id and the theme. It installs the chrome client and the report_app JavaScript bridge,
 * then loads the page. The page drives the native side through the bridge: it sets the title and
 * the right-hand button state, asks for an image and signals a finished submission, and each call
 * is posted to the web view's thread and routed through activitesListener. A chosen image is
 * compressed and uploaded by PostPublisher, whose progress callbacks drive one loading dialog
 * through UploadDialogHandler, and each uploaded URL is pushed back to the page with
 * setSubmitFile.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oss.upload.OssUploadClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.topic.view.ImageUploadView;
import app.callback.WebViewCallback;
import app.callback.BackClickListener;
import app.webview.ActivityWebViewClient;
import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.publish.PostPublisher;
import callback.DataCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import click.ClickUtils;
import toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageUploadView so PostPublisher can report compress and upload progress back to this
 * screen. The report page is the inherited webView, which initData attaches to frameLayout.
 */
public class ReportActivity extends WebViewBaseActivity implements BaseWebChromeClient.ReportActivityCallbacks, ImageUploadView {
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.toorbar_back_lay)
    LinearLayout toorbar_back_lay;
    @BindView(R.id.baoliao_save)
    TextView right_submit;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    /**
     * When this is true as the activity resumes, onResume calls postUserInfoToHtml once and then
     * clears it; nothing in this class sets it to true.
     */
    public boolean isLoginReturn = false;
    public boolean mInited = false;
    public boolean mNetworkError = false;
    /**
     * Every ReportJsBridge method checks this for null and drops the call while it is unset, which
     * is why initData creates it before loading the page.
     */
    public WebViewCallback activitesListener;
    /**
     * target, targetId and targetType come from the launching intent and are joined into the
     * report path as text; a missing extra stays null and string concatenation writes it as the
     * word null.
     */
    private String target;
    private String targetId;
    private String targetType;
    private String reportTitle;
    String reportUrl;
    private String columnId;
    /**
     * mediaType and fileId are set by the page through checkIsHasWritePermissions and sent back
     * with every uploaded URL in onEndUploadedImages, so a later request replaces the earlier
     * pair.
     */
    private String mediaType;
    private String fileId;
    /**
     * Intent extra key read in getBundleExtras; an absent value becomes "0", which initData treats
     * as no column.
     */
    public static final String columnIDStr = "columnID";
    /**
     * Resolved once in initData; it tints the loading indicator, the dialog widget, and the submit
     * text when the page moves to state 3.
     */
    int themeColor;
    /**
     * Built by UploadDialogHandler on the first show message and reused after that, with only its
     * text changing.
     */
    private MaterialDialog loadingDialog;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * 按钮状态
     * 状态1.默认
     * 状态2.点击返回
     * 状态3.点击提交
     */
    private int submitState = 1;
    /**
     * Intent extra key for the title that initData URL-encodes into the query.
     */
    public static final String articleTitleStr = "reportTitle";
    private PostPublisher imageUploader;
    private boolean uploadStarted;
    private UploadDialogHandler uiHandler;
    private ArrayList selectedMedia;
    /**
     * Rebuilt from the picker result each time request 188 returns; startUpload turns it into the
     * compress map.
     */
    private ArrayList selectedPaths = new ArrayList();
    private ArrayList pendingPaths = new ArrayList();

    /**
     * A missing reportTitle becomes empty and a missing columnID becomes "0"; with null extras
     * every field keeps its default.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            target = extras.getString("target");
            targetId = extras.getString("targetID");
            targetType = extras.getString("targetType");
            reportTitle = extras.getString(articleTitleStr, "");
            columnId = extras.getString(columnIDStr, "0");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.report_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * The order of steps matters: the web view is attached, configured with its clients and
     * bridge, and the listener is created before loadUrl, so the first bridge calls from the page
     * find a listener.
     */
    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        submitState = 1;
        int toolbarBg;
        // themeGray 1 forces the grey resource, 0 parses the app theme string, and any other value
        // falls back to the configured overall theme colour.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (readApp.isDarkMode) {
            toolbarBg =getResources().getColor(R.color.item_bg_color_dark);
        } else {
            toolbarBg = Color.WHITE;
        }
        super.setTitleColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#FF333333"));
        if (readApp.isDarkMode) {
            super.setStatusBar(4);
        } else {
            ScreenUtils.setLightStatusBar(this);
        }
        super.setToolbarBackgroundColor(toolbarBg, true, readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        mLineV.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_divider_color_dark_2) : Color.parseColor("#ededed"));
        super.setTopStatusBar(findViewById(R.id.status_bar_view), toolbarBg);

        img_left_navagation_back.setImageDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back));
        img_left_navagation_back.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);

        int statusBarHeight1 = ScreenUtils.getStatusBarHeight(mContext);
        // The toolbar gets top padding equal to the status bar height unless DeviceUtils says to
        // skip it.
        mToolbar.setPadding(0, !DeviceUtils.skipStatusBarPadding() ? statusBarHeight1 : 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams toolbarParams = mToolbar.getLayoutParams();

        float toorbar_back_lay_height = getResources().getDimension(R.dimen.toolbar_height);
        // The height adds the status bar in either case; for example, a toolbar dimension of 144px
        // with a 72px status bar gives 216px for both the back layout and the toolbar.
        layoutParams.height = (int) (toorbar_back_lay_height + statusBarHeight1);
        toolbarParams.height = layoutParams.height;
        toorbar_back_lay.setLayoutParams(layoutParams);
        mToolbar.setLayoutParams(toolbarParams);
        loadingView.setIndicatorColor(themeColor);


        // Submit starts grey and does nothing in state 1; the page later recolours it or renames
        // it through setTopTitle.
        right_submit.setVisibility(View.VISIBLE);
        right_submit.setText(getString(R.string.activites_right_submit));
        right_submit.setTextColor(Color.parseColor("#A1A1A1"));
        right_submit.setBackgroundColor(toolbarBg);


        tv_home_title.setVisibility(View.VISIBLE);
        tv_home_title.setText(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao + "内容");
        frameLayout.addView(webView);
        HashMap<String, String> urlParma = ApiUrls.buildCommonParams();
        // With a real column (non-empty and not "0"), the segment before targetType depends on the
        // type. Types 220, 221 and 106 put columnId there, and other types put targetId-columnId.
        // Without a column, targetId is used alone. For example, uid u, target a, targetId 9,
        // columnId 5 and type 1 give hyrb_u_a_9-5_1.
        if (!StringUtils.isEmpty(columnId) && !"0".equals(columnId)) {
            if ("220".equals(targetType) || "221".equals(targetType)) {
                // Removing api/ from the API base leaves the site root, and reportSubmitInfo/ is
                // appended to it.
                reportUrl = "https://h5.newsplatform.example/api/".replace("api/", "") + "reportSubmitInfo/" +
                        "hyrb_" + urlParma.get("uid") + "_" + target + "_" + columnId + "_" + targetType;
            } else if ("106".equals(targetType)) {
                reportUrl = "https://h5.newsplatform.example/api/".replace("api/", "") + "reportSubmitInfo/" +
                        "hyrb_" + urlParma.get("uid") + "_" + target + "_" + columnId + "_" + targetType;
            } else {
                reportUrl = "https://h5.newsplatform.example/api/".replace("api/", "") + "reportSubmitInfo/" +
                        "hyrb_" + urlParma.get("uid") + "_" + target + "_" + targetId + "-" + columnId + "_" + targetType;
            }
        } else {
            reportUrl = "https://h5.newsplatform.example/api/".replace("api/", "") + "reportSubmitInfo/" +
                    "hyrb_" + urlParma.get("uid") + "_" + target + "_" + targetId + "_" + targetType;
        }

        String color = themeData.themeColor;
        // Drops the first character of the theme colour, so #1E88E5 becomes 1E88E5; no # reaches
        // the query, where it would begin a URL fragment.
        color = color.substring(1, color.length());
        // Only a non-empty title is URL-encoded; an empty one leaves reportTitle= with no value.
        if (!StringUtils.isEmpty(reportTitle)) {
            reportTitle = StringUtils.urlEncode(reportTitle);
        }
        reportUrl = reportUrl + "?reportTitle=" + reportTitle;
        reportUrl = reportUrl + "&themeColor=" + color + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);

        openFileChooserType = 1;
        // In dark mode the web area stays hidden until ReportChromeClient sees progress 100 and
        // shows it.
        if (readApp.isDarkMode) {
            frameLayout.setVisibility(View.GONE);
        }
        if (reportUrl != null && !reportUrl.contains("newsplatform")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new ActivityWebViewClient(this, webView, mContext, getAccountInfo(), targetId));
        webView.setWebChromeClient(new ReportChromeClient());
        // Page scripts reach ReportJsBridge as the report_app object.
        webView.addJavascriptInterface(new ReportJsBridge(), "report_app");
        initActivitiesListener();
        webView.loadUrl(reportUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
        super.isCheckLeftCanGoBack(true);
        // The toolbar back arrow goes through checkWebviewBack, the same path the submit button
        // takes in state 2.
        super.setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                checkWebviewBack();
            }
        });
        //初始化OSS服务
        initOSS();

        // Each dialog show and dismiss requested by the upload callbacks is queued on this
        // handler.
        uiHandler = new UploadDialogHandler(this);
    }

    /**
     * Routes page messages to native handlers: onReceivedError carries setTopTitle, onJsMessage
     * carries the media request, and onFullScreenChanged carries submitSuccess. The page-start and
     * page-finish hooks do nothing.
     */
    private void initActivitiesListener() {
        activitesListener = new WebViewCallback() {
            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description) {
                onPageSetTopTitle(errorCode, description);
            }

            @Override
            public void onJsMessage(String mediaType, String fileId) {
                // The pair is stored before the fast-click check, so even a dropped repeat request
                // updates the values used when uploads finish.
                ReportActivity.this.mediaType = mediaType;
                ReportActivity.this.fileId = fileId;
                Logger.debug(TAG_LOG, "checkIsHasWritePermissions:" + ReportActivity.this.mediaType + "  fileId:" + fileId);
                if (ClickUtils.isFastClick()) return;
                // Fills the permission hint with a fixed app label before the privacy and
                // permission check runs.
                String rs = String.format(mContext.getResources().getString(R.string.permission_media_hint), "晨光");
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(ReportActivity.this, rs, new ReaderApplication.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            // 视频类型不打开图片选择
                            if (StringUtils.isEmpty(ReportActivity.this.mediaType) || !ReportActivity.this.mediaType.contains("video") && !ReportActivity.this.mediaType.contains("4")) {
                                openImagePicker();
                            }
                        } else {
                            setmListener(null);
                        }
                    }
                }, AppPaths.getMediaPermissions());
            }

            @Override
            public void onFullScreenChanged(boolean isFull) {
                // Only a true status changes the bar: the title switches, submit is hidden, and
                // state 2 makes a submit click act as back; false is ignored.
                if (isFull) {
                    tv_home_title.setText("举报");
                    right_submit.setVisibility(View.INVISIBLE);
                    submitState = 2;
                }

            }


        };
    }

    private void openImagePicker() {
        // Opens a single-image gallery with the camera offered and GIFs excluded, capped at the
        // upload client's size limit; code 188 is matched in onActivityResult.
        PictureSelector.create(ReportActivity.this).openGallery(SelectMimeType.ofImage()).setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize()).setImageEngine(GlideImageLoader.getInstance()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4).setSelectionMode(1).isDisplayCamera(true).isGif(false).isPreviewImage(true).setOutputCameraDir(DeviceUtils.getPictureStyle(mContext)).setCompressEngine(new FileTypeUtil.PictureTypeOption()).setSandboxFileEngine(new FileTypeUtil.FileTypeFilter()).forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks only the request code and data, not resultCode. When isAndroidQ holds, the
        // sandbox copy path is used; otherwise the original path is used.
        if (requestCode == 188 && data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
            selectedPaths.clear();
            for (Iterator it = selectedMedia.iterator(); it.hasNext(); ) {
                LocalMedia localMediaInfo = (LocalMedia) it.next();
                String media = DeviceUtils.isAndroidQ() ? localMediaInfo.getSandboxPath() : localMediaInfo.getPath();
                selectedPaths.add(media);
            }
            startUpload();
        }
        // Every result, including 188, is still passed to the base class afterwards.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startUpload() {
        // A new publisher is made for each selection and replaces the previous reference. A
        // failure closes the dialog, and success needs nothing here because onEndUploadedImages
        // closes it.
        imageUploader = new PostPublisher(mContext, ReportActivity.this, new DataCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object object) {
                Boolean result = (Boolean) object;
                handleFailure(result);
            }

            @Override
            public void onSuccess(Object object) {
                Boolean result = (Boolean) object;
                handleSuccess(result);
            }

            public void handleFailure(Boolean s) {
                dimissMdDialog(true);
            }

            public void handleSuccess(Boolean s) {

            }
        });
        uploadStarted = true;
        // Each path is mapped to itself, so the same path chosen twice yields a single entry.
        HashMap<String, String> picMap = new HashMap<>();
        for (int i = 0; i < selectedPaths.size(); i++) {
            picMap.put((String) selectedPaths.get(i), (String) selectedPaths.get(i));
        }
        imageUploader.compressImages(picMap);
    }

    /**
     * JavaScript interface methods run off the UI thread, so each one posts its work to the web
     * view's thread before any view is touched.
     */
    public class ReportJsBridge {
        @JavascriptInterface
        public void checkIsHasWritePermissions(final String mediaType, final String fileId) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        activitesListener.onJsMessage(mediaType, fileId);
                    }
                });

            }
        }

        /**
         * type becomes the command code of onPageSetTopTitle: 1 sets the title, 2 sets the button
         * text and 3 sets the button colour.
         */
        @JavascriptInterface
        public void setTopTitle(final int type, final String title) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onReceivedError(webView, type, title);
                    }
                });

            }
        }

        /**
         * The page reports a finished submission here; only a true status changes anything.
         */
        @JavascriptInterface
        public void submitSuccess(final boolean status) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onFullScreenChanged(status);
                    }
                });

            }
        }
    }

    /**
     * Runs the page's own reportSubmit function; it is reached only from the submit button in
     * state 3 with a network connection.
     */
    private void submitReport() {
        webView.loadUrl("javascript:" + "reportSubmit()", WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    /**
     * Runs dialog work on the looper of the thread that created it, the main thread in initData.
     * what 1 shows or updates the dialog with the text in obj, and what 2 dismisses it when obj is
     * true.
     */
    private class UploadDialogHandler extends Handler {
        WeakReference activityRef = null;

        UploadDialogHandler(Activity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) activityRef.get();
            // Returns once the weakly held activity is collected or the context is gone, so late
            // messages build no dialog.
            if (activity == null || mContext == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    if (loadingDialog == null) {
                        loadingDialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                                .content(message)
                                .cancelable(false)
                                .widgetColor(themeColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(),
                                        ReaderApplication.getInstace().getTypeface())
                                .show();
                        loadingDialog.setCancelable(false);
                    } else {
                        loadingDialog.setContent(message);
                        // A dismissed dialog is shown again with the next text unless the activity
                        // is already destroyed.
                        if (!loadingDialog.isShowing() && !isDestroyed()) {
                            loadingDialog.showIn((Activity) activityRef.get());
                        }
                    }
                    break;
                case 2:
                    // Unboxes the Boolean that dimissMdDialog put into obj.
                    boolean flag = (boolean) msg.obj;
                    if (loadingDialog != null && flag) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        // The web view's timers are resumed on every resume, after any pending login data has been
        // sent.
        webView.onResume();
        // 通知内核恢复JavaScript定时器
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy. Pending uploads are then cancelled and
        // queued dialog messages removed, so none of them run against the destroyed screen.
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
        if (imageUploader != null) {
            imageUploader.cancelUploads();
            imageUploader = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.baoliao_save) {
            // State 1 does nothing, so the button acts only after the page moves it to 2 or 3.
            // State 3 also needs a connection; without one it shows a toast.
            if (submitState == 2) {
                checkWebviewBack();
            } else if (submitState == 3) {
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    submitReport();
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                }
            }
        }
    }

    //重新设置顶部标题
    public void onPageSetTopTitle(int errorCode, String description) {
        // For example, setTopTitle(2, "Back") renames the button, and later clicks go back. Codes
        // other than 1, 2 and 3 are ignored, and code 1 leaves submitState unchanged.
        if (errorCode == 1) {
            setTitle(description);
        } else if (errorCode == 2) {
            submitState = errorCode;
            right_submit.setText(description);
        } else if (errorCode == 3) {
            submitState = errorCode;
            right_submit.setTextColor(themeColor);
        }
    }

    /**
     * Shows either the error layout or the web container, never both, and greys the error icon
     * when themeGray is 1.
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(viewErrorIv);
            }
            /*****隐藏webview ****/
            frameLayout.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            /*****显示webview ****/
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the login flag and hands the web view to the authorize call only when
     * UserAccountManager reports a logged-in user.
     */
    public void postUserInfoToHtml() {
        isLoginReturn = false;
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(this, null, webView, null, false);
        }
    }

    /**
     * Only onProgressChanged adds behaviour; the other overrides log a line and delegate to
     * BaseWebChromeClient.
     */
    private class ReportChromeClient extends BaseWebChromeClient {
        private ReportChromeClient() {
            super(ReportActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the page may be greyed by script when themeGray is 1, the loader hides, and
            // the web area is shown, which also undoes the dark-mode hiding from initData.
            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                }
                loadingView.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            Logger.debug(TAG_LOG, "onReceivedTitle ... 获取到标题: " + title);
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            Logger.debug(TAG_LOG, "onReceivedIcon ... 获取到主界面icon");
            super.onReceivedIcon(webView, bitmap);
        }


        @Override
        public void onCloseWindow(WebView window) {
            Logger.debug(TAG_LOG, "onCloseWindow ... 通知主机应用程序关闭给定的WebVIEW，并在必要时从视图系统中删除它 ");
            super.onCloseWindow(window);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.debug(TAG_LOG, "onConsoleMessage ... 将JavaScript的调试信息提交给主机应用 ");
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Logger.debug(TAG_LOG, "onCreateWindow ... 请求主机应用程序创建一个新窗口 ");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


        @Override
        public void onGeolocationPermissionsHidePrompt() {
            Logger.debug(TAG_LOG, "onGeolocationPermissionsHidePrompt ... 如果上面那个权限取消会调用这个，因为没有权限，所以相关ui应该被隐藏 ");
            super.onGeolocationPermissionsHidePrompt();
        }


        @Override
        public void onHideCustomView() {
            Logger.debug(TAG_LOG, "onHideCustomView ... 通知主程序当前页面已经退出全屏模式。主程序需要隐藏自定义view。 ");
            super.onHideCustomView();
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(TAG_LOG, "onJsAlert ... 对话框事件 1个按钮 ");
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            Logger.debug(TAG_LOG, "onJsBeforeUnload ... 告诉客户端显示一个对话框以确认导航离开当前页面 ");
            return super.onJsBeforeUnload(view, url, message, result);
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Logger.debug(TAG_LOG, "onJsAlert ... 对话框事件 2个按钮 ");
            return super.onJsConfirm(view, url, message, result);
        }


        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger.debug(TAG_LOG, "onJsAlert ... 对话框事件 提示类，没有按钮 ");

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Logger.debug(TAG_LOG, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
        }


        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            Logger.debug(TAG_LOG, "onPermissionRequestCanceled ... 通知主程序权限请求被取消。相关ui应该被隐藏 ");
            super.onPermissionRequestCanceled(request);
        }


        @Override
        public Bitmap getDefaultVideoPoster() {
            Logger.debug(TAG_LOG, "getDefaultVideoPoster ... 当不播放时，视频元素由'poster' 图像表示 ");
            return super.getDefaultVideoPoster();
        }


        @Override
        public View getVideoLoadingProgressView() {
            Logger.debug(TAG_LOG, "getVideoLoadingProgressView ... 获取在全屏视频正在缓冲的同时显示的视图 ");
            return super.getVideoLoadingProgressView();
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug(TAG_LOG, "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }


        @Override
        public void onRequestFocus(WebView webView) {
            Logger.debug(TAG_LOG, "onRequestFocus ... 此WebVIEW请求显示和焦点 ");
            super.onRequestFocus(webView);
        }


    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Opens or updates the shared dialog with the compress hint through the handler.
     */
    @Override
    public void onStartCompressImages() {
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    /**
     * Skips when the activity is destroyed or finishing; otherwise it queues what 1, so a call
     * from any thread ends up on the handler.
     */
    public void showUploadingDialog(String message) {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        android.os.Message msg = uiHandler.obtainMessage();
        msg.obj = message;
        msg.what = 1;
        uiHandler.sendMessage(msg);
    }

    /**
     * Checks only isDestroyed, not isFinishing, before it queues what 2 with the hide flag.
     */
    public void dimissMdDialog(boolean hide) {
        if (this.isDestroyed()) {
            return;
        }
        android.os.Message msg = uiHandler.obtainMessage();
        msg.what = 2;
        msg.obj = hide;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onCompressImagesProgress(final int percent) {

        // The percent is appended to the formatted hint; for example, 42 yields the hint followed
        // by 42%.
        runOnUiThread(new Runnable() {
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + percent + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> pathsMap) {

        // A null or empty result starts no upload.
        if (pathsMap != null && pathsMap.size() > 0) {
            // Passes the compressed paths on with the two fixed labels report and pic.
            imageUploader.uploadImages("report", "pic", pathsMap);
        }
    }

    @Override
    public void onStartUploadedImages() {

        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int percent) {

        runOnUiThread(new Runnable() {
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + percent + "%");
                // Show and dismiss go through the same message queue in order, so at 100 the
                // dismiss is handled after the final text.
                if (percent == 100)
                    dimissMdDialog(true);
            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> mapUrls) {
        // A failed upload never reports 100%, so the dialog is also closed once every result is in.
        runOnUiThread(new Runnable() {
            public void run() {
                dimissMdDialog(true);
            }
        });

        // Collects every uploaded URL for the log line and sends each one to the page on its own.
        ArrayList<String> ls = new ArrayList<String>();
        for (Map.Entry<String, String> entry : mapUrls.entrySet()) {
            ls.add(entry.getValue());
            if (webView != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so an unset mediaType or
                    // fileId is left out. For example, type 1, fileId f1 and url u give
                    // setSubmitFile({"type":"1","fileId":"f1","url":"u"}).
                    jsonObject.put("type", mediaType);
                    jsonObject.put("fileId", fileId);
                    jsonObject.put("url", entry.getValue());
                    final String call_js = "javascript: setSubmitFile(" + jsonObject.toString() + ")";
                    // When DeviceUtils asks for it, the script is posted to the UI thread;
                    // otherwise it is loaded directly from the calling thread.
                    if (DeviceUtils.needsUiThreadPost()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(call_js, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            }
                        });
                    } else {
                        webView.loadUrl(call_js, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.debug(TAG_LOG, "oss图片地址：" + ls.toString());
    }
}
