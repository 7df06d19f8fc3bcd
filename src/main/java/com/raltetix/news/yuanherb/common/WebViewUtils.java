/*
 * Static helpers that tie the app's embedded web views to its account and config state. isAppPage
 * decides which URLs count as the app's own, and buildUserAgent assembles the UA string.
 * syncWebCookies pushes the account's nac_h5_cookie into the X5 or system web view, fetching
 * account info first when no cookie is cached. sendEnvInfo signs a sorted parameter set through
 * buildSign and hands it as Base64 JSON to a JavaScript callback named by the page. Shared state
 * lives in ReaderApplication, UserAccountManager and the common parameters from ApiUrls.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DigestUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.account2.UserAccountManager;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.Logger;
import app.request.ApiClient;
import share.ServerConfig;

public abstract class WebViewUtils {

    /**
     * Accepts only dotted JavaScript identifiers such as cb, $cb_1 or app.onEnv; parentheses,
     * quotes, spaces or a leading digit make it fail.
     */
    private static final Pattern JS_CALLBACK_NAME = Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    private static boolean isValidCallbackName(String name) {
        return name != null && JS_CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Returns the text between the scheme and the first colon or slash, or the end of the string;
     * an https URL with host a.example and port 8080 gives a.example. A string without an http or
     * https prefix gives an empty string.
     */
    public static String extractHost(String urlStr) {
        String pattern = "^http[s]?:\\/\\/(.*?)([:\\/]|$)"; // 匹配"http://"或"https://"后面的内容，直到遇到":"或"/"或字符串结束
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(urlStr);
        if (m.find())
            return m.group(1);
        else
            return "";
    }

    /**
     * True for the app's own pages, the only ones given the user's token, id or device id: the page
     * template the app keeps (AppPaths.getTemplatePath()), and http(s) pages on the H5 host of the
     * config (ServerConfig), on the configured server (FenceSetting.release_address) or in the
     * domains of the app's API and H5 addresses (h5.portal.example, h5.newsapp.example,
     * h5.newaircloud.com).
     */
    public static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        // The trailing slash keeps a sibling folder that merely shares the template path as a
        // prefix from matching.
        if (url.startsWith("file://" + AppPaths.getTemplatePath() + "/")) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Only http and https URLs with a host reach the host checks; other schemes such as
        // javascript: or content: are refused even when they name a listed host.
        if (host == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        host = host.toLowerCase(Locale.ROOT);
        // A missing release_address becomes the text null, which parses to no host, so that
        // comparison is simply false.
        String server = String.valueOf(ReaderApplication.getInstace().getConfigBean().FenceSetting.release_address);
        // A domain must match exactly or be preceded by a dot, so h5.portal.example matches but
        // otherportal.example does not.
        return host.equalsIgnoreCase(Uri.parse(ServerConfig.getInstance().getHost()).getHost())
                || host.equalsIgnoreCase(Uri.parse(server).getHost())
                || host.equals("portal.example") || host.endsWith(".portal.example")
                || host.equals("newsapp.example") || host.endsWith(".newsapp.example")
                || host.equals("newaircloud.com") || host.endsWith(".newaircloud.com");
    }

    @SuppressWarnings("rawtypes")
    public static Map buildRefererHeader(String referer) {
        // Returns null when the config flag is off, so callers must handle a null header map.
        if (ReaderApplication.getInstace().configBean.EngineerSetting.addWebviewRefererHeader) {
            Map header = new HashMap();
            header.put("Referer", referer);
            return header;
        } else {
            return null;
        }
    }

    public static String getUserAgent() {
        return WebViewUtils.buildUserAgent();
    }

    public static String signString(String params) {
        return DigestUtils.digest(params);
    }

    public static String getSiteId() {
        return "";

    }

    /**
     * Builds the UA fresh on each call, starting from the WebView default UA, or from the
     * http.agent system property when WebView is unavailable or the lookup throws.
     */
    public static String buildUserAgent() {
        String web_root_user_agent;
        if (DeviceUtils.isWebViewAvailable()) {
            try {
                web_root_user_agent = WebSettings.getDefaultUserAgent(ReaderApplication.getInstace().getApplicationContext());
            } catch (Exception e) {
                web_root_user_agent = System.getProperty("http.agent");
            }
        } else {
            web_root_user_agent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = web_root_user_agent.length(); i < length; i++) {
            char c = web_root_user_agent.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        web_root_user_agent = sb.toString();
        String web_root_user_agent_phone;

        // The device brand is disclosed only after privacy consent; the result reads <default UA>
        // DeviceBrand/<brand> VersionName/<version> sid/hyrb xkyApp.
        if (ReaderApplication.getInstace().isAgreePrivacy == true) {
            web_root_user_agent_phone = Build.BRAND;
        } else {
            web_root_user_agent_phone = "UNKNOW";
        }
        String userAgent = web_root_user_agent + " " + "DeviceBrand/" + web_root_user_agent_phone + " " +
                "VersionName/" + getAppVersionName() + " " + "sid/hyrb" + " " + "xkyApp";
        Logger.debug("ua:", userAgent);
        return userAgent;
    }

    /**
     * Falls back to 0.0.0 when the package lookup fails.
     */
    private static String getAppVersionName() {
        String appVersion = "0.0.0";
        PackageManager pm = ReaderApplication.getInstace().getApplicationContext().getPackageManager(); //获得PackageManager对象
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ReaderApplication.getInstace().getApplicationContext().getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "0.0.0";
        }
        return appVersion;
    }

    public static String getAppId() {
        return "";
    }

    public static String getSignSecret() {
        return "YOUR_SIGN_SECRET";
    }


    @SuppressWarnings("rawtypes")
    private static String buildSign(SortedMap<String, String> sortedParams) {
        try {
            String reqKey = "";
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                reqKey += "&";
                reqKey += entry.getKey();
                reqKey += "=";
                reqKey += entry.getValue();
            }
            reqKey = reqKey.substring(1, reqKey.length()); // stringSignTemp: 待签字符串
            reqKey = reqKey + getSignSecret();
            reqKey = URLEncoder.encode(reqKey, "UTF-8");
            reqKey = reqKey.replaceAll(":", "%3A");
            reqKey = signString(reqKey);
            return reqKey;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    @SuppressWarnings("unused")
    private static void syncCookies(String targeturl, WebView scrollWebViewX5, android.webkit.WebView scrollWebView, String nac_h5_cookie) {

        String currentUrl = "";
        if (scrollWebViewX5 != null) {
            Context context = scrollWebViewX5.getContext();
            if (context != null) {
                currentUrl = scrollWebViewX5.getUrl();
                if (StringUtils.isEmpty(currentUrl)) {
                    currentUrl = targeturl;
                }
                if (!StringUtils.isEmpty(currentUrl)) {
                    String host = extractHost(currentUrl);
                    CookieSyncManager.createInstance(context);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // An empty cookie removes every X5 cookie asynchronously, with the callback
                    // only logging the result. When no user is logged in and the host contains
                    // hylt, all web storage is deleted as well.
                    if (StringUtils.isEmpty(nac_h5_cookie)) {
                        cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean aBoolean) {
                                Logger.info("test55", aBoolean + "");
                            } //清除cookie
                        });
                        if ((UserAccountManager.loggedIn == false) && host.contains("hylt")) {
                            WebStorage.getInstance().deleteAllData();
                        }
                    } else {
                        // The cookie is set for the bare host from extractHost and flushed to
                        // persistent storage.
                        cookieManager.setCookie(host, "nac_h5_cookie=" + nac_h5_cookie);
                        cookieManager.flush();//刷新
                    }
                }
            }
        } else if (scrollWebView != null) {
            Context context = scrollWebView.getContext();
            if (context != null) {
                currentUrl = scrollWebView.getUrl();
                if (StringUtils.isEmpty(currentUrl)) {
                    currentUrl = targeturl;
                }
                if (!StringUtils.isEmpty(currentUrl)) {
                    String host = extractHost(currentUrl);
                    android.webkit.CookieSyncManager.createInstance(context);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // This branch sets the cookie even when the value is empty, leaving
                    // nac_h5_cookie with no value rather than clearing cookies.
                    cookieManager.setCookie(host, "nac_h5_cookie=" + nac_h5_cookie);
                    cookieManager.flush();//刷新
                }
            }
        }

    }

    /**
     * A logged-in user with no cached cookie triggers a signed getUserBaseInfoDy request; its
     * reply replaces UserAccountManager.accountInfo and then syncs that cookie. A logged-out user
     * syncs an empty value.
     */
    public static void syncWebCookies(String targeturl, WebView scrollWebViewX5, android.webkit.WebView scrollWebView) {
        try {
            String nac_h5_cookie = UserAccountManager.getInstance().getNacH5Cookie();
            if (UserAccountManager.loggedIn == true) {
                if (StringUtils.isEmpty(nac_h5_cookie)) {
                    final HashMap commParam = ApiUrls.buildCommonParams();
                    final String uid = (String) commParam.get("uid");
                    ApiClient.getInstance().getSignedArticles("/api/getUserBaseInfoDy", UserBehaviorManager.buildUserInfoUrl(uid, "", false), uid, new DataCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(String resultJson) {
                            Logger.info("WebViewUtils", "请求getUserBaseInfo接口失败：" + resultJson);
                        }

                        @Override
                        public void onSuccess(String result) {
                            UserAccountManager.accountInfo = AccountBaseInfo.objectFromData(result);
                            if (UserAccountManager.accountInfo != null) {
                                syncCookies(targeturl, scrollWebViewX5, scrollWebView, UserAccountManager.accountInfo.getNac_h5_cookie());
                            }
                        }
                    });
                } else {
                    syncCookies(targeturl, scrollWebViewX5, scrollWebView, nac_h5_cookie);
                }
            } else {
                nac_h5_cookie = "";
            }
            // Runs in every branch. While the account request is pending, the views are first
            // synced with the empty value, which on X5 removes all cookies; when a cached cookie
            // exists, the same sync runs twice.
            syncCookies(targeturl, scrollWebViewX5, scrollWebView, nac_h5_cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("deprecation")
    public static void sendEnvInfo(boolean loggedIn, String callback, ScrollWebViewX5 scrollWebViewX5, WebView scrollWebView) {
        try {
            String scores = "";
            String mobile = "";
            String nickName = "";
            String loginTime = "";
            final HashMap commParam = ApiUrls.buildCommonParams();
            final String uid = (String) commParam.get("uid");
            final String sid = (String) commParam.get("sid");
            // The timestamp is taken here in milliseconds rather than from the common parameters.
            final String timestamp = System.currentTimeMillis() + "";
            final String nonce = (String) commParam.get("nonce");
            // Account fields are filled only for a logged-in user with loaded account info; every
            // field still empty is then sent as unKnown.
            if (loggedIn == true && UserAccountManager.accountInfo != null) {
                scores = UserAccountManager.accountInfo.getScores() + "";
                mobile = UserAccountManager.accountInfo.getMobile();
                nickName = UserAccountManager.accountInfo.getNickName();
                loginTime = UserAccountManager.accountInfo.getLoginTime();
            }
            String deviceId = (String) commParam.get("deviceID");
            scores = StringUtils.isEmpty(scores) ? "unKnown" : scores;
            mobile = StringUtils.isEmpty(mobile) ? "unKnown" : mobile;
            nickName = StringUtils.isEmpty(nickName) ? "unKnown" : nickName;
            loginTime = StringUtils.isEmpty(loginTime) ? "unKnown" : loginTime;
            // The TreeMap keeps keys in natural order, which buildSign relies on: appID, deviceID,
            // loginTime, mobile, nickName, nonce, scores, sid, siteID, timestamp, uid.
            TreeMap<String, String> sortedParams = new TreeMap<String, String>();
            sortedParams.put("appID", getAppId());
            sortedParams.put("deviceID", deviceId);
            sortedParams.put("sid", sid);
            sortedParams.put("uid", uid);
            sortedParams.put("siteID", getSiteId());
            sortedParams.put("timestamp", timestamp + "");
            sortedParams.put("nonce", nonce);
            sortedParams.put("scores", scores);
            sortedParams.put("loginTime", loginTime);
            sortedParams.put("mobile", mobile);
            sortedParams.put("nickName", nickName);
            String signStr = buildSign(sortedParams);
            // sign is added after signing, so it is not part of its own input but does appear in
            // the JSON.
            sortedParams.put("sign", signStr);

            JSONObject jsonObj = new JSONObject();
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }
            String resjson = jsonObj.toString();
            // The function name is whatever follows the last callbackfunction= marker, or the
            // whole string when there is no marker; a?callbackfunction=app.onEnv gives app.onEnv.
            // envCheckResult is kept only when split returns an empty array, as for a string made
            // only of markers.
            String[] callbackArr = callback.split("callbackfunction=");
            String callbackfunction = "envCheckResult";
            if (callbackArr != null && callbackArr.length > 0) {
                callbackfunction = callbackArr[callbackArr.length - 1];
            }
            // The name must pass the identifier check, so the script built below can only call a
            // dotted function with one quoted string; otherwise nothing is sent.
            if (!isValidCallbackName(callbackfunction)) {
                Logger.info("WebViewUtils", "invalid callback function name");
                return;
            }
            // NO_WRAP keeps line breaks out of the JavaScript string. Replacing + and / with - and
            // _ gives the URL-safe alphabet while = padding stays, so the page must decode
            // accordingly.
            String base64str = Base64.encodeToString(resjson.getBytes(), Base64.NO_WRAP);
            base64str = base64str.replaceAll("\\+", "-");
            base64str = base64str.replaceAll("/", "_");
            final String js = "javascript: " + callbackfunction + "('" + base64str + "')";
            // The X5 view is used when given and the plain WebView only otherwise; with neither,
            // nothing is sent.
            if (scrollWebViewX5 != null) {
                scrollWebViewX5.evaluateJavascript(js, null);
            } else if (scrollWebView != null) {
                scrollWebView.evaluateJavascript(js, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
