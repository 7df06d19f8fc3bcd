/*
 * Shows a web page in an X5 WebView. When the caller marks it as an account-cancellation page and
 * a user is logged in, it first builds a signed cancellation URL with auth headers and loads that
 * instead. getBundleExtras picks the title, the base URL and the cancellation flag, and initView
 * configures the WebView and attaches the clients that drive the loading spinner. initData then
 * chooses between the signed load and a plain load with a referer header. While the WebView is on
 * a page of the starting host, non-http links containing known keywords either ask for a token
 * signature, which is handed back to the page through JavaScript, or log the user out and close
 * the screen.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdk.YouzanSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelActivity extends WebViewBaseActivity {

    /**
     * Set in getBundleExtras and used as the activity title.
     */
    String title;
    /**
     * Base address set in getBundleExtras. loadAccountCancel appends the cancellation path and
     * query to it, and isAccountPage compares hosts against it.
     */
    String url;
    /**
     * Read from the isAccountCancel extra and false when absent. It gates the signed load in
     * initData and both JavaScript-bridge branches in shouldOverrideUrlLoading.
     */
    private boolean accountCancel;
    @BindView(R.id.fl_account_cancel)
    FrameLayout flAccountCancel;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    @Override
    protected String ActivityTitle(){
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Defaults are set first and replaced only by a non-empty extra, so a missing or empty
        // web_title or web_url keeps the default.
        title = getResources().getString(R.string.scan_help_title);
        String bundleTitle = bundle.getString("web_title");
        if (!StringUtils.isEmpty(bundleTitle)) {
            title = bundleTitle;
        }
        url = "https://oss.newsapp.example/global/user/mobile/config/ar_about.html";
        String bundleUrl = bundle.getString("web_url");
        if (!StringUtils.isEmpty(bundleUrl)) {
            url = bundleUrl;
        }

        accountCancel = bundle.getBoolean("isAccountCancel",false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID(){
        return 0;
    }

    @Override
    protected void initData() {
        // The signed cancellation load needs three things: the logged-in flag, a non-null url and
        // the cancellation flag. In every other case url is loaded directly, with a referer header
        // built from the WebView's current URL.
        if (UserAccountManager.loggedIn && url != null && accountCancel) {
            loadAccountCancel();
        } else {
            webView.loadUrl(url, CommonParams.buildRefererHeader(webView.getUrl()));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();

        WebSettings webViewSettings = webView.getSettings();
        // no cache
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The mixed-content setting is applied only on Lollipop or newer.
        if (DeviceUtils.isAtLeastLollipop()) {
            // always allow mixed content
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new AccountWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // The WebView is placed in the layout's frame here, and onDestroy hands the same frame
        // back to onDestroyWebViewX5.
        flAccountCancel.addView(webView);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100% the spinner is hidden after a 700 ms delay on a one-shot Timer that cancels
            // itself. The hide is posted to the UI thread because a TimerTask runs on the timer's
            // own thread. Any lower progress shows the spinner again in the dialog colour.
            if (newProgress == 100) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        });

                    }
                }, 700);

            } else {
                avLoadingIndicatorView.setIndicatorColor(dialogColor);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class AccountWebViewClient extends AppWebViewClient {
        private AccountWebViewClient() {
            // Builds the base client with the application context plus this activity.
            super(ReaderApplication.getInstace().getApplicationContext(), AccountCancelActivity.this);
        }

        /**
         * Left empty, so hiding the spinner depends on ProgressChromeClient reaching 100%.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // Each http or https link is reloaded in this WebView with a referer from the current
            // page. The method returns true for every URL, so the WebView never navigates on its
            // own.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url, CommonParams.buildRefererHeader(webView.getUrl()));
            } else if (url.startsWith("http://") ||
                    url.startsWith("https://")) {
            } else if (url.toLowerCase().contains("getaccounttokensign") && UserAccountManager.loggedIn && accountCancel && isAccountPage(view)) {
                //获取注销账号签名
                try {
                    String params = URLDecoder.decode(url, "UTF-8");
                    String[] split = params.split("//\\?");
                    String queryString = split.length > 1 ? split[1] : "";
                    String query = StringUtils.getQueryParameter(queryString, "str");
                    // A fresh app token is fetched for each request, and on failure nothing is
                    // sent back to the page.
                    ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String appToken) {
                            try {
                                // The page's str value is signed with the app token. The sign and
                                // the token are then passed as a JSON string to the page's
                                // getAccountTokenSign function by loading a javascript: URL.
                                final String sign = SignUtils.sign(appToken, query);
                                JSONObject json = new JSONObject();
                                json.put("sign", sign);
                                json.put("token", appToken);
                                final String script = "javascript: getAccountTokenSign('" + json.toString() + "')";
                                Logger.d(TAG_LOG, TAG_LOG + ",getAccountTokenSign");
                                webView.loadUrl(script, CommonParams.buildRefererHeader(webView.getUrl()));
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String token) {
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else if (url.toLowerCase().contains("logoutaccount") && UserAccountManager.loggedIn && accountCancel && isAccountPage(view)) {
                //注销账号并关闭页面
                ReaderApplication.getInstace().LoginOutClearCacheData(AccountCancelActivity.this);
                // Posted as sticky events after local data is cleared, so subscribers that
                // register after this screen closes still receive the logout state.
                EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
                EventBus.getDefault().postSticky(new CommonHolder.MessageHolder("LoginOut"));

                if (readApp.isAgreePrivacy) {
                    // The Youzan SDK is logged out only when privacy consent was given and its
                    // init switch is on in the remote config.
                    boolean zanInit = readApp.configBean.OverallSetting.OthersSDK != null && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch;
                    if (zanInit) {
                        YouzanSDK.userLogout(mContext);
                    }
                }
                // Leaves the page once logout handling is done.
                onBackPressed();
            }
            return true;
        }
    }

    private boolean isAccountPage(WebView view) {
        String current = view.getUrl();
        if (current == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * 注销账号
     */
    public void loadAccountCancel() {
        // Fetches an app token, signs the common request parameters with a key built from that
        // token and the /appAccountCancel path, then loads the cancellation page with the signed
        // query and matching headers.
        ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String appToken) {
                HashMap<String, String> initParams = ApiUrls.buildCommonParams();
                try {
                    final String sessionId = initParams.get("sid");
                    final String userId = initParams.get("uid");
                    final String userType = "0";
                    String phone = readApp.getAccountInfo().getMobile();
                    final String deviceID = initParams.get("deviceID");
                    final String source = initParams.get("source");
                    final String tenant = initParams.get("tenant");
                    final String version = initParams.get("version");
                    final String appVersion = initParams.get("appVersion");
                    final String resVersion = initParams.get("resVersion");
                    final String nonce = initParams.get("nonce");
                    final String timeStamp = initParams.get("timeStamp");
                    // The fields are joined with no separator in this fixed order, and the same
                    // values also go into the URL query and the headers below.
                    final String accountCancelStr = tenant + nonce + timeStamp + version + appVersion + resVersion + userId + userType + phone + deviceID + source;

                    final String sign = SignUtils.sign(StringUtils.buildSignKey(appToken, "/appAccountCancel"), accountCancelStr);
                    // Appends directly to url, so the base URL must end where the appAccountCancel
                    // path can follow. The first character of themeColor is dropped, so a value
                    // like #1A2B3C is sent as 1A2B3C.
                    url += "appAccountCancel?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" +
                            themeData.themeGray + "&sid=" + sessionId + "&uid=" + userId + "&utype=" + userType + "&phone=" + phone +
                            "&deviceID=" + deviceID + "&resVersion=" + resVersion + "&source=" + source + "&sign=" + sign;
                    // The headers carry the same nonce, timestamp and versions that were signed,
                    // plus the token as authtoken.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("tenant", initParams.get("tenant"));
                    headers.put("nonce", nonce);
                    headers.put("timeStamp", timeStamp);
                    headers.put("version", initParams.get("version"));
                    headers.put("appVersion", initParams.get("appVersion"));
                    headers.put("resVersion", resVersion);
                    headers.put("authtoken", appToken);
                    headers.put("User-Agent", initParams.get("UserAgent"));
                    webView.loadUrl(url, headers);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes both the WebView and its JavaScript timers when the activity returns to the
        // foreground.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down together with its container before the base class finishes
        // destroying the activity.
        onDestroyWebViewX5(flAccountCancel, webView);
        super.onDestroy();
    }
}
