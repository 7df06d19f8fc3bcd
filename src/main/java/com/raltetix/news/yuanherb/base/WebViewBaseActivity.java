/*
 * Activity base that builds and configures an X5 WebView and adds shared page behaviour. initView
 * first creates the WebView. Its scan-result callback opens a bottom dialog that either resolves a
 * QR code and opens the chosen link, or saves the result. initView then applies settings, cache
 * paths, a JavaScript bridge and the user agent. Helpers inject dark-mode or grayscale scripts,
 * open the invite-code page, route the back key through page history, write Base64 data to files
 * and request location permission.
 */
package com.raltetix.news.yuanherb.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.QRCodeBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.HomeInviteCodeWebViewActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.request.ApiClient;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.Logger;
import register.view.WebBridge;

import java.io.FileOutputStream;
import java.util.List;

import click.ClickUtils;
import toast.ToastUtils;

public abstract class WebViewBaseActivity extends BaseActivity {
    /**
     * Request codes passed to requestPermissions so that permission results can be told apart;
     * only REQUEST_GEOLOCATION is used here.
     */
    public static final int REQUEST_GEOLOCATION = 2;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both location permissions are requested together, although verifyLocationPermissions checks
     * only the fine one.
     */
    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public WebView webView;
    public GeolocationPermissionsCallback mGeolocationCallback;
    public String locationPermissionUrl;
    private String pendingUrl = "";

    /**
     * Receives 1 when the QR row of the image dialog is tapped and 2 for the download row.
     */
    public interface ImageDialogCallback {
        void onDialogOption(int optionIndex);
    }

    public boolean isOpenCache() {
        return true;
    }

    @Override
    protected void initView() {
        // createWebview must run first because initWebSettings dereferences webView without a null
        // check.
        createWebview();
        initWebSettings();
    }

    public void createWebview() {
        // An existing WebView is kept, so a subclass that assigns its own before initView runs
        // still gets the settings below.
        if (webView == null) {
            webView = new BaseWebviewX5(this) {
                @Override
                public void onScanResult(String result, String imgURL) {

                    // Passing true keeps the QR row visible; the dialog hands 1 or 2 back to the
                    // callback below.
                    showWebViewImageDialog(true, new ImageDialogCallback() {
                        @Override
                        public void onDialogOption(int optionIndex) {
                            if (optionIndex == 1) {
                                // The scan result and image URL are sent with the first argument
                                // fixed to "hyrb"; the response arrives through the DataCallback
                                // below.
                                ScanQrUrlData("hyrb", result, imgURL, new DataCallback() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFail(Object responseErrorInfo) {
                                        String responseErrorInfoMsg = (String) responseErrorInfo;
                                        // This calls the String overload declared below, not this
                                        // method: Java picks onFail(String) as the more specific
                                        // match for a String argument.
                                        onFail(responseErrorInfoMsg);
                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        String scanResult = (String) result;
                                        // The raw response string goes to the local onFinish for
                                        // parsing.
                                        onFinish(scanResult);
                                    }


                                    public void onFinish(String result) {
                                        List<QRCodeBean.ListBean> scanResultList = getScanQrJson2Str(result);
                                        // A null or empty parsed list shows nothing, so a code
                                        // with no usable entries ends silently.
                                        if (null != scanResultList && scanResultList.size() > 0) {
                                            showScanDialog(WebViewBaseActivity.this.mContext, scanResultList, new QrUrlSelectListener() {
                                                @Override
                                                public void onQrUrlSelected(String data) {
                                                    Logger.i("qrcode", "ScanQrResult data:" + data);

                                                    // An empty selection opens nothing; otherwise the
                                                    // URL opens in a web page with an empty title and
                                                    // sharing hidden.
                                                    if (!StringUtils.isEmpty(data)) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("url", data);
                                                        bundle.putString("title", "");
                                                        bundle.putBoolean("isShowShare", false);
                                                        NavigationHelper.openWebPage(WebViewBaseActivity.this.mContext, bundle);
                                                    }

                                                }
                                            });
                                        }


                                    }

                                    public void onFail(String error) {

                                        Logger.i("qrcode", "onFail：" + error);
                                        ToastUtils.show("二维码识别识别,请稍后重试.");
                                    }
                                });
                            } else {
                                //保存到本地
                                ApiClient.getInstance().saveToMediaStore(WebViewBaseActivity.this.mContext, true, result, null);
                            }
                        }
                    });
                }
            };
        }
    }

    private void initWebSettings() {
        webView.getSettings().setMixedContentMode(2);

        //黑夜模式

        if (ReaderApplication.getInstace().isDarkMode) {
            //解决webview切换到黑夜模式后显示白色背景的问题
            webView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));

        } else {
            //隐藏水平滚动条
            webView.setHorizontalScrollBarEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                //滚动条不自动淡出
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            // Fading is turned off on the X5 extension when one is returned, and on the view
            // itself.
            webView.setScrollbarFadingEnabled(false);
        }
        // JavaScript must stay enabled for the bridge added below and for the scripts injected by
        // the js2Java helpers.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);


        if (DeviceUtils.isAtLeastKitKat()) {
            ApplicationInfo appInfo = this.getApplicationInfo();
            if (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        //支持h5自动播放视频
        if (DeviceUtils.isAtLeastJellyBeanMr1()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        //解决加载http页面是，页面加载空白
        if (DeviceUtils.isAtLeastLollipop()) {
            // On Lollipop and later this replaces the mode set at the top of the method.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setSavePassword(false);

        //解决searchBoxJavaBridge_ 漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        //解决accessibility 系统漏洞
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        // Page scripts reach the bridge under the name "myScoreTask", so renaming it breaks any
        // page that calls that object.
        WebBridge webBridge = new WebBridge(WebViewBaseActivity.this, null);
        webView.addJavascriptInterface(webBridge, "myScoreTask");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport plus overview mode lays pages out at their viewport width and zooms out to
        // fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        // File and content URLs may be loaded, but scripts running from file URLs get no access to
        // other files or origins.
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        //设置渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setDatabaseEnabled(true);

        //设置浏览器缓存
        final String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
        Logger.d("cachePath", cachePath);
        // The same directory under the app's private files dir backs both the web database and the
        // app cache.
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAppCacheEnabled(true);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString());

        // This final call decides the user agent, replacing the value set on the line before.
        mWebSettings.setUserAgentString(com.raltetix.news.yuanherb.common.WebViewUtils.buildUserAgent());
    }

    public void js2JavaDocumentDarkMode(WebView webView) {
        // Defines darkModel(n) and calls it with 1. It loads the DarkReader script when DarkReader
        // is undefined and then enables it. With n = 1, the only early exit is a page URL carrying
        // themeGray=1. The null callback discards the script's result.
        webView.evaluateJavascript("try{function darkModel(n){var _getUrlParam=function(param){var sValue=window.location.href.match(new RegExp(\"[?&]\"+param+\"=([^&]*)(&?)\",\"i\"));return sValue?sValue[1]:sValue};if(n!==1&&n!==0&&(window.navigator.userAgent.indexOf(\"xkyApp\")===-1||!_getUrlParam(\"xkyApp\"))||_getUrlParam(\"themeGray\")==1)return;var _darkUrl=\"https://static.example/global/app/v1/common/js/darkreader.min.js\";function loadScript(url,callback){var script=document.createElement(\"script\");script.type=\"text/javaScript\";try{if(script.readyState){script.onreadystatechange=function(){if(script.readyState==\"loaded\"||script.readyState==\"complete\"){script.onreadystatechange=null;typeof callback==\"function\"&&callback()}}}else{script.onload=function(){typeof callback==\"function\"&&callback()}}script.src=url;document.getElementsByTagName(\"head\")[0].appendChild(script)}catch(e){console.log(e)}}function darkModelToggle(){try{if(n===1){if(!DarkReader.isEnabled()){try{DarkReader.setFetchMethod(window.fetch)}catch(e){console.log(e)}DarkReader.enable()}}else if(n===0){DarkReader.isEnabled()&&DarkReader.disable()}}catch(e){console.log(e)}}if(typeof DarkReader===\"undefined\"){loadScript(_darkUrl,darkModelToggle)}else{darkModelToggle()}}darkModel(1)}catch(e){console.log(e)}", null);
    }


    public void js2JavaDocumentOneKeyGray(WebView webView) {
        // Sets a 100% grayscale filter, plus vendor-prefixed variants, on the page's html element;
        // it only affects the document loaded at the time of the call.
        webView.evaluateJavascript("function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];curHtml.style['-webkit-filter'] = 'grayscale(100%)';curHtml.style['-moz-filter'] = 'grayscale(100%)';curHtml.style['-ms-filter'] = 'grayscale(100%)';curHtml.style['-o-filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                "oneKeyGray();", null);
    }


    public void IntentActivity() {
        // Repeated fast taps return early, so only one invite page opens.
        if (ClickUtils.isFastClick()) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String inviteCodeString = "";
        int intivationNum = 0;
        // Without an account, the URL is built from an empty invite code and an invite count of 0.
        if (getAccountInfo() != null) {
            getAccountInfo().getUid();
            inviteCodeString = getAccountInfo().inviteCode;
            intivationNum = getAccountInfo().getInviteNum();
        }
        String invitationUrl = ApiUrls.getInviteCodeUrl(inviteCodeString, intivationNum);
        bundle.putString("url", invitationUrl);
        bundle.putString("columnName", this.getResources().getString(R.string.share_invite_code));
        // Extras for HomeInviteCodeWebViewActivity: the page URL, a title from share_invite_code,
        // an invite flag as the string "1" and isMall.
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        intent.putExtras(bundle);
        intent.setClass(mContext, HomeInviteCodeWebViewActivity.class);
        startActivity(intent);
    }

    public void checkWebviewBack() {
        if (webView != null) {
            // Back walks the page history first, and closes the activity only when there is no
            // history or no WebView.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键操作并且能回退网页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键退回接口监听
            checkWebviewBack();
            // Back is always consumed here, so super.onKeyDown never sees it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showWebViewImageDialog(final boolean isShowSave, final ImageDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.webview_image_dialog_custom_view, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TextView tvQrcode = (TextView) dialogView.findViewById(R.id.qrcode);
        View lineQrcode = dialogView.findViewById(R.id.qrcode_line);
        TextView tvDownload = (TextView) dialogView.findViewById(R.id.download);

        // isShowSave false hides the QR row and its divider, leaving only the download option.
        if (!isShowSave) {
            tvQrcode.setVisibility(View.GONE);
            lineQrcode.setVisibility(View.GONE);
        }

        tvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses the dialog before invoking the callback with its index: 1 for
                // the QR row, 2 for download.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onDialogOption(1);
                }

            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onDialogOption(2);
                }

            }
        });
        dialog.show();
        // After show, the window is anchored to the bottom and widened to the application's stored
        // screenWidth.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ReaderApplication.getInstace().screenWidth;
        dialog.getWindow().setAttributes(params);
    }


    /**
     * 将文件解码 Base64 编码后保存到本地
     *
     * @param aBase64String base64
     * @param aPath         保存到本地的文件
     * @throws Exception
     */
    public static void decoderBase64File(String aBase64String, String aPath) throws Exception {
        // base64 解码
        byte[] data = Base64.decode(aBase64String, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed input before any file is
        // opened; an existing file at aPath is overwritten.
        FileOutputStream fos = new FileOutputStream(aPath);
        try {
            fos.write(data);
        } finally {
            // The stream is closed even when the write throws, and the exception still propagates
            // to the caller.
            fos.close();
        }
    }


    /**
     * 申请地理位置权限
     *
     * @param activity
     */
    public static boolean verifyLocationPermissions(Activity activity) {
        // Check if we have location permission
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Only the fine-location grant is checked. When it is missing, the request starts with
        // REQUEST_GEOLOCATION and false returns at once; the outcome arrives later through the
        // activity's permission-result callback.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_LOCATION,
                    REQUEST_GEOLOCATION
            );
            return false;
        } else {
            return true;
        }
    }


}
