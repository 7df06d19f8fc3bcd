/*
 * Shows one web page in a Tencent X5 WebView, with a close button, a loading indicator and a
 * tap-to-retry error layout. getBundleExtras supplies the URL and a fallback title, initView
 * configures and attaches the WebView, and initData loads the URL. The inner WebView client keeps
 * two flags, pageFinished and loadFailed, which decide whether the page or the error layout is
 * visible. It also intercepts navigation: file links open in other apps, login checks post user
 * info to the page, and appreciation links start a payment whose result goes back to the page as a
 * JavaScript call.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.pay.PayHelper;
import app.pay.view.CompressCallback;
import logging.Logger;
import click.ClickUtils;

import java.util.HashMap;

public class HomeWebViewOutActivity extends WebViewBaseActivity implements CompressCallback{

    /**
     * Page to open, taken from the extras; initView may append device and user parameters, so its
     * value at initData time is what gets loaded.
     */
    private String url;
    private String columnName;
    /**
     * Set on the first successful finish and cleared only by the retry click.
     */
    private boolean pageFinished = false;
    /**
     * True only for host-lookup, timeout or connect errors; cleared whenever a new page starts.
     */
    private boolean loadFailed = false;

    /**
     * A missing key leaves the field null; a null url skips both URL checks in initView.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        columnName = extras.getString("columnName");
        url = extras.getString("url");
    }

    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Used for the first load and for each retry. The Referer header is built from whatever URL
     * the WebView currently holds.
     */
    @Override
    protected void initData() {

            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @Override
    protected String ActivityTitle() {
        return " ";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * The close icon finishes the activity, and the error layout reloads the page.
     */
    @OnClick({R.id.img_right_submit, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                finish();
                break;
            case R.id.layout_error:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //网络失败点击重新加载
                loadFailed = false;
                pageFinished = false;
                initData();
                showError(false);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);

        setupNavigationBarBehavior(findViewById(R.id.homeservice_rl));
        // Disables the HTTP cache, so every load and retry fetches from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close),
                ColorStateList.valueOf(iconColor)));

        //status bar
        setStatusBar(1);
        // App cache stays enabled only for URLs containing "newaircloud".
        if (url != null && !url.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        //投票页面地址固定，需要加上设备号和uid
        if (url != null && url.contains("voteTopicDetail")) {
            HashMap<String, String> headers = ApiUrls.buildCommonParams();
            if (url.contains("?")) {
                url += "&xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
            } else {
                url += ("?xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid"));
            }
        }
        webView.setWebViewClient(new OutWebViewClient());
        webView.setWebChromeClient(new OutWebChromeClient());
        webView.getSettings().setUserAgentString(WebViewUtils.buildUserAgent());
        // The WebView is added only after its clients and user agent are set, before initData
        // loads anything.
        flHomeWebviewActivity.addView(webView);

    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView inside its container before the base class finishes destruction.
        onDestroyWebViewX5(flHomeWebviewActivity, webView);
        super.onDestroy();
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
     * Built with the application context plus this activity.
     */
    private class OutWebViewClient extends AppWebViewClient {
        private OutWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(),HomeWebViewOutActivity.this);
        }

        /**
         * Uses the page title unless it is null, empty or blank; otherwise it falls back to
         * columnName.
         */
        @Override
        public void onPageFinished(WebView view, String finishedUrl) {
            if (!StringUtils.isNullOrEmpty(view.getTitle()) && !StringUtils.isBlankString(view.getTitle())) {
                setTitle(view.getTitle());
            } else {
                setTitle(columnName);
            }
            // Trace: start clears loadFailed, a DNS error sets it, so finish leaves pageFinished
            // false and shows the error. For any other error code, loadFailed stays false, so
            // finish hides the error that onReceivedError showed.
            if (!pageFinished && !loadFailed)
                pageFinished = true;
            if (pageFinished && !loadFailed)
                showError(false);
            else
                showError(true);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadFailed = false;
            // The indicator is recoloured to the theme's dialog colour each time it is shown.
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError(true);
            // Only these three network-level codes keep the error layout visible after
            // onPageFinished.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT) {
                loadFailed = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        /**
         * Returns true on every path, so the WebView does not navigate by itself. http and https
         * links are reloaded explicitly, with the current page as Referer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.debug(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // Links whose extension is an allowed file type go to an external app via ACTION_VIEW.
            // If no app can handle them, the link is only logged.
            if (!StringUtils.isNullOrEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.info("shouldOverrideUrlLoading ", "no activity for " + url);
                }
            } else {
                // A case-insensitive "checkuserlogin" prefix sets userInfoRequested, so onResume
                // posts user info after the login screen returns. If an account already exists,
                // the info is posted at once.
                if (url.toLowerCase().startsWith("checkuserlogin")) {
                    userInfoRequested = true;
                    if (getAccountInfo() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(HomeWebViewOutActivity.this, mContext, bundle);
                    } else {
                        postUserInfoToHtml();
                    }
                }
                else if (url.contains("goappreciate://")) {
                    // A rapid second appreciation click is swallowed without starting another
                    // payment.
                    if (ClickUtils.isFastClick())
                        return true;
                    // This activity is passed in as the callback, so the payment result can come
                    // back through payCallback.
                    PayHelper payHelper = new PayHelper(HomeWebViewOutActivity.this,findViewById(R.id.homeservice_rl),HomeWebViewOutActivity.this);
                    payHelper.onPayResult(url);
                }else if (StringUtils.isNullOrEmpty(url) || (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url))) {

                }else {
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }
            return true;
        }

    }

    private class OutWebChromeClient extends BaseWebChromeClient {

        private OutWebChromeClient() {
            super(HomeWebViewOutActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The indicator hides only at 100 percent and reappears for any lower value.
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setIndicatorColor(dialogColor);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }


    }
    /**
     * Wraps info in single quotes as the argument to the page's appreciateResult function. The
     * success flag is not used.
     */
    public void payCallback(boolean success,String info) {
        Logger.info("newsdetail onWxPayResult:", info);
        if (webView != null) {
            webView.loadUrl("javascript: appreciateResult('" + info + "')",WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * Network and swipe events need no handling on this screen.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }
    /**
     * Set by a login check and consumed by onResume or postUserInfoToHtml.
     */
    private boolean userInfoRequested = false;
    @Override
    public void onResume() {
        super.onResume();
        //登录后需要通知h5
        if (userInfoRequested) {
            postUserInfoToHtml();
            userInfoRequested = false;
        }
        if (null != webView) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
    /**
     * Clears the request flag first. Only when UserAccountManager reports a login is the WebView
     * handed to WechatAuthHelper.authorize.
     */
    private void postUserInfoToHtml() {
        userInfoRequested = false;
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper mAuthH = WechatAuthHelper.getInstance();
            mAuthH.authorize(HomeWebViewOutActivity.this, null, webView, null, false);
        }
    }
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            // With the gray theme flag set to 1, saturation 0 renders the error image in
            // grayscale. The filter is not removed when the layout is hidden.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayColorFilter);
            }
            // The error layout and the WebView container are shown one at a time.
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assigned by the generated binding class before these fields are used.
     */
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;


}
