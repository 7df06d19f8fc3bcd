/*
 * Shows one subscription ranking's detail page in a web view and links it to the app's login,
 * subscription and stats code. initView builds the page URL from the common request parameters,
 * the ranking id and the theme settings. It also attaches the web view and its two clients and
 * registers for EventBus events. initData then loads that URL, and a tap on the error layout calls
 * initData again. WebClient switches between the page and an error layout through pageLoaded and
 * loadError, and handles links for files, web pages, login and subscription columns. Sticky
 * account and subscription events are passed into the page as calls to its subChangeTog JavaScript
 * function.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import logging.Logger;
import click.ClickUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubRankingLinkDetailsActivity extends WebViewBaseActivity {
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    private String columnId;
    private String columnName;
    private String rankId;
    /**
     * Works only if the application object is a ThemeData; otherwise the cast throws
     * ClassCastException when the activity is constructed.
     */
    private ThemeData themeConfig = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Both flags are reset to false before a retry so that onPageFinished can judge the new load
     * on its own.
     */
    private boolean pageLoaded = false;
    private boolean loadError = false;
    /**
     * Set when a login link hands control to another screen, so that onResume sends the user info
     * once the user returns.
     */
    private boolean refreshOnResume = false;

    private String pageUrl = "";
    private HashMap userInfoMap;

    /**
     * Clears the resume flag. For a logged-in user it also passes the web view to
     * WechatAuthHelper.authorize; nothing else is done when UserAccountManager.loggedIn is false.
     */
    private void postUserInfoToHtml() {
        refreshOnResume = false;
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(this, null, webView, null, false);
        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // Returned as is, without the 10-character cut used by the news list screen.
        return columnName;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // extras is dereferenced without a check, so the launching intent must carry a bundle.
        columnName = extras.getString("columnName");
        columnId = extras.getString("columnID");
        rankId = extras.getString("rankID");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.sub_rank_details_layout;
    }

    @Override
    protected void initData() {
        // Must run after initView has built pageUrl; until then pageUrl is the empty string.
        webView.loadUrl(pageUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    long startTime;

    @Override
    protected void initView() {
        super.initView();

        startTime = System.currentTimeMillis() / 1000L;

        setStatusBar();

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        flWebView.addView(webView);
        // Supplies the sid, uid and deviceID values appended to the page URL.
        userInfoMap = ApiUrls.buildCommonParams();

        // Removing "api/" from the base leaves its root, to which subscribe/subRankDetail is
        // added. The theme color loses its "#", e.g. #D32F2F is sent as D32F2F. Dark mode is sent
        // as 1 or 0.
        pageUrl = "https://h5.mediaportal.example/api/".replace("api/", "") + "subscribe/subRankDetail?" +
                "sid=" + userInfoMap.get("sid") +
                "&rankID=" + this.rankId +
                "&uid=" + userInfoMap.get("uid") +
                "&deviceID=" + userInfoMap.get("deviceID") +
                "&themeColor=" + themeConfig.themeColor.replace("#", "") +
                "&themeGray=" + themeConfig.themeGray +
                "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        if (pageUrl != null && !pageUrl.contains("mediaportal")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        // Set after pageUrl is built, because WebClient compares link hosts against pageUrl's
        // host.
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());

    }


    @OnClick({R.id.img_left_navagation_back, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // Returns early when ClickUtils.isFastClick reports a repeat tap, so a burst of
                // taps does not start several reloads.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                loadError = false;
                pageLoaded = false;
                initData();

                break;


            case R.id.img_left_navagation_back:
                // The back icon first steps back through the web history and closes the screen
                // only when there is none.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;


        }
    }

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(flWebView, mWebView);
        super.onDestroy();

        // Same page-view report as the news list screen, keyed by rankId and timed from initView
        // in seconds.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsTracker == null) {
                statsTracker = new ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis() / 1000L;
            String valsLocal = "{\"news_id\":\"" + rankId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" +
                    endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}";

            statsTracker.uploadIfAgreed("news_page_view", valsLocal);
        }

        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
        System.gc();

    }

    ClientInfoUploader statsTracker;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in web history and consumes the key. With no history, the activity
        // finishes and the method returns false. Other keys also return false without calling
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the web view together with the activity; onResume resumes it.
            webView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after a login link sent the user to the login screen, so user info is posted
        // again on return.
        if (refreshOnResume) {
            postUserInfoToHtml();
            refreshOnResume = false;
        }
        if (webView != null) {
            webView.onResume();
            // Restarts the JavaScript timers as well as the page itself.
            webView.resumeTimers();
        }
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    private class WebClient extends AppWebViewClient {
        private WebClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), SubRankingLinkDetailsActivity.this);
        }

        @Override
        public void onPageFinished(WebView WebView, String url) {
            // A page counts as loaded only if no connection error was flagged. For example, a
            // timeout sets loadError, so pageLoaded stays false and the error layout stays up.
            // Other error codes show the error in onReceivedError, but the next onPageFinished
            // marks the page loaded and hides it again.
            if (!pageLoaded && !loadError) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
            webView.canGoBack();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError(true);

            // Only connect, timeout and host-lookup failures set loadError.
            if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) { // 未连接到互联网
                loadError = true;
            }
            Logger.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.debug("=========shouldOverrideUrlLoading======", TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // Links to allowed file types are offered to another app through ACTION_VIEW, and a
            // missing viewer is only logged. Handling then carries on below, so such a link is
            // also matched against the cases that follow.
            if (!StringUtils.isEmpty(url)) {
                if (CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.error("shouldOverrideUrlLoading", "no viewer for " + url);
                    }
                }
            }
            // http and https links load in this same web view, with a referer from the current
            // page only when the link stays on this page's host, and the default navigation is
            // cancelled.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(pageUrl).getHost())) {
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else {
                    webView.loadUrl(url);
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            } else if (url.toLowerCase().contains("checkuserlogin")) {
                if (getAccountInfo() == null) {
                    refreshOnResume = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(SubRankingLinkDetailsActivity.this, mContext, bundle);
                    return true;
                } else {
                    //必须绑定手机号的情况下，没绑定手机号则绑定手机号
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())) {

                        if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2((Activity) mContext, mContext, bundle, true);
                        }

                    }
                }
                // postUserInfoToHtml clears this flag right away, so for a logged-in user the info
                // is sent now rather than on resume.
                refreshOnResume = true;
                postUserInfoToHtml();
                return true;
            } else if (url.toLowerCase().contains("opensubcolumndetail")) {
                // The id is the text after the first "=", e.g. a link ending in ?id=42 yields 42.
                // A link with no "=" is not handled and falls through to return false.
                String[] temps = url.split("=");
                if (temps != null && temps.length > 1) {
                    String sub_id = temps[1];
                    NavigationHelper.openSubscribeDetail(SubRankingLinkDetailsActivity.this, mContext, sub_id, "", "", null, "");
                    return true;
                }


            }
            // Returning false lets the web view load any other link itself.
            return false;
        }
    }

    /**
     * Switches between the error layout and the web view container. In gray theme, a saturation of
     * 0 turns the error icon grayscale, and the filter stays set after the error is hidden.
     */
    public void showError(boolean bShow) {
        if (bShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeConfig.themeGray == 1) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(colorFilter);
            }
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading indicator in dialogColor while a page loads and hides it at 100 percent.
     * Updates that arrive after the activity starts finishing are ignored.
     */
    private class ChromeClient extends BaseWebChromeClient {
        private ChromeClient() {
            super(SubRankingLinkDetailsActivity.this);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (isFinishing() || isDestroyed() || mContext == null) {
                return;
            }
            if (nfProgressBar != null) {
                if (newProgress == 100) {
                    nfProgressBar.setVisibility(View.GONE);
                } else {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sticky, so the last posted account event also arrives right after registration. It stays
     * sticky, unlike the subscription event below. The page gets subChangeTog(0, 0, uid).
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(CommonHolder.AccountHolder account) {
        Logger.debug(TAG_LOG, TAG_LOG + "-refreshLoginInfo-" + (account.account != null ? account.account.getNickName() : null));
        if (account.account != null) {

            if (webView != null) {
                webView.loadUrl("javascript: subChangeTog(" + 0 + "," + 0 + "," + account.account.getUid() + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }
    }

    /**
     * Passes the title and a flag (1 when true, 2 when false) to subChangeTog. The sticky event is
     * then removed even when the web view is null, so a later registration does not receive it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshSubStatus(CommonHolder.ShareInfoHolder shareInfoHolder) {
        if (shareInfoHolder != null) {

            if (webView != null) {
                webView.loadUrl("javascript: subChangeTog(" + shareInfoHolder.title + "," + (shareInfoHolder.flag ? 1 : 2) + "," + 0 + ")",
                        WebViewUtils.buildRefererHeader(webView.getUrl())
                );
            }
        }

        EventBus.getDefault().removeStickyEvent(shareInfoHolder);

    }


}
