/*
 * Catches URLs loaded in a WebView and sends custom schemes and keyword URLs to native actions,
 * letting everything else load normally. shouldOverrideUrlLoading checks its branches in order,
 * and the first match wins: share, token signing, map apps, dialer, WeChat, Alipay, upwrp, points
 * pages, invite codes, then other app schemes. The share fields from the constructor are used only
 * by the share branch. context launches most intents, while activity serves the privacy dialog,
 * points pages and account updates. Token signing and the WeChat check run asynchronously, so
 * those branches return true before their results arrive.
 */
package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.ShareAppUtils;
import com.google.gson.Gson;

import java.net.URLDecoder;

import org.json.JSONObject;

import app.request.ApiClient;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.account2.UserAccountManager;
import callback.DataCallback;
import logging.Logger;
import logging.DeviceUtils;
import share.ServerConfig;
import share.ShareHelper;
import toast.ToastUtils;
import java.util.HashMap;

public abstract class WebViewCustomClient extends WebViewClient {

    /**
     * Stores the share metadata handed to ShareHelper when the page asks to share. activity goes
     * through setActivity, so it can also be swapped later.
     */
    public WebViewCustomClient(String shareChannel, Column column, String shareLink, String imageUrl, String shareTitle, String shareContent, Context context, Activity activity) {
        this.context = context;
        this.column = column;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = imageUrl;
        this.shareLink = shareLink;
        this.shareChannel = shareChannel;
        setActivity(activity);
    }

    String shareChannel;
    String shareLink;
    String shareImageUrl;
    String shareTitle;
    String shareContent;
    private Context context;
    private Activity activity;
    Column column;


    /**
     * The sendCode branch casts this to BaseActivity without a type check, so it must be one when
     * such URLs arrive.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * 打开地图APP
     *
     * @param url         完整的打开App的URL
     * @param destination 经过处理的目标地地址详细信息
     * @param mapSource   地图类型（baidu\gaode）
     * @param originLat   起点纬度
     * @param originLon   起点经度
     * @param originName  起点名称
     * @param destName    终点名称
     * @return 是否成功打开地图App
     */
    private boolean openMapApp(String url, String destination, String mapSource, double originLat, double originLon, String originName, String destName) {
        // 地图App的包名
        String mapPackageName = mapSource.contains("baidu")
                ? "com.baidu.BaiduMap"
                : "com.autonavi.minimap";
        // Any mapSource not containing "baidu" selects the Amap package. If that package is not
        // installed, false is returned without trying the intent.
        boolean installed = ShareAppUtils.isAppInstalled(context, mapPackageName);
        if (installed) {
            try {
                Intent loc_intent = new Intent();
                // 如果是URL为空，则使用地图类型进行拼接
                if (StringUtils.isEmpty(url)) {
                    // With an empty url the link is built from destination, and only the Amap form
                    // sets action, category and package on the intent.
                    if (mapSource.contains("baidu")) {
                        url = "baidumap://map/place/nearby?" + destination + "&src=" + context.getPackageName();
                    } else {
                        url = "androidamap://poi?sourceApplication=softname" + destination + "&dev=0";
                        loc_intent.setAction("android.intent.action.VIEW");
                        loc_intent.addCategory("android.intent.category.DEFAULT");
                        loc_intent.setPackage(mapPackageName);
                    }
                }

                loc_intent.setData(Uri.parse(url));
                // On Android 9 and above a non-Activity context cannot start an activity without
                // FLAG_ACTIVITY_NEW_TASK, so the flag is set there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    loc_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(loc_intent);
            } catch (Exception e) {
                // A launch failure, such as no activity to handle the link, returns false so the
                // caller can fall back.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The page and error callbacks only pass through to WebViewClient and add nothing.
     */
    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        // Share requests are consumed whether or not they run. Without privacy consent in a
        // BaseActivity only the dialog is shown, and the share is not retried after confirming.
        if (!StringUtils.isEmpty(url) && url.contains("xkyapp://appShare?")) {
            if (!ReaderApplication.getInstace().isAgreePrivacy && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showPrivacyDialog();
                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {

                    @Override
                    public void onPrivacyResult(boolean isConfirm) {
                        ((BaseActivity) activity).materialPrivacyDialog = null;
                        // Confirming starts the SDKs and asks for phone-state permission, while
                        // declining only clears the dialog reference.
                        if (isConfirm) {
                            ((BaseActivity) activity).initSDKMethod();
                            ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                        }
                    }
                });
            } else {
                ShareHelper.share(context, shareLink, shareImageUrl, url, view, column, shareTitle, shareContent, shareChannel);
            }


            return true;
        }
        // Token signing is served only to a logged-in user, and only when the WebView's current
        // page is an app page according to WebViewUtils.isAppPage.
        if (url.toLowerCase().contains("getaccounttokensign") && UserAccountManager.loggedIn && WebViewUtils.isAppPage(view.getUrl())) {
            String escapedUrl = url;
            try {
                //转义不合法的%后，可正常解码并分隔uri
                escapedUrl = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                // The split is on the literal "//?". If that is absent, the query stays empty and
                // the str parameter is looked up in an empty string.
                String[] urlArr = URLDecoder.decode(escapedUrl, "UTF-8").split("//\\?");
                String query = "";
                if (urlArr.length > 1)
                    query = urlArr[1];

                String signKey = StringUtils.getUrlParam(query, "str");
                // The token is fetched asynchronously and true is returned at once, so the page
                // hears back only on success.
                ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String token) {
                        try {
                            String sign = SignUtils.sign(token, signKey);
                            // The sign and token reach the page's getAccountTokenSign function as
                            // a JSON string inside single quotes. It is sent with a Referer built
                            // from the current page URL.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sign", sign);
                            jsonObject.put("token", token);


                            String url = "javascript: getAccountTokenSign('" + jsonObject.toString() + "')";
                            Logger.d("WebViewCustomClient", "getAccountTokenSign");
                            view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Failures end in onFail, which is empty, so the page gets no callback when
                    // the token fetch fails.
                    public void onFailure(String errorMessage) {
                        onFail(errorMessage);
                    }

                    public void onFail(String errorMessage) {

                    }
                });
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception in this branch falls back to default handling with the escaped
                // URL.
                return super.shouldOverrideUrlLoading(view, escapedUrl);
            }
        }
        //地图分享跳转百度/高德地图
        else if (!StringUtils.isEmpty(url) && (url.contains("baidumap://") || url.contains("androidamap://"))) {
            // 只支持百度、高德
            String mapSource;
            // Amap is chosen when androidamap appears, and everything else is treated as Baidu.
            if (url.contains("androidamap")) {
                mapSource = "gaode";
            } else if (url.contains("baidumap")) {
                mapSource = "baidu";
            } else {
                mapSource = "baidu";
            }
            try {
                String destination;
                String mapUrl;
                if (mapSource.equalsIgnoreCase("baidu")) {
                    // The Baidu query runs from query= to the next &. If there is no later &,
                    // substring throws and the catch below falls back to default loading.
                    String queryStr = url.substring(url.indexOf("query="), url.indexOf("&", url.indexOf("query=")));
                    destination = URLDecoder.decode(queryStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                    // The encoded query is replaced by its decoded text, and the package name is
                    // added to the end of the URL.
                    mapUrl = url.replace(queryStr, destination) + context.getPackageName();
                } else {
                    int keywordsStart = url.indexOf("&keywords=");
                    int amapKeywordsIndex = url.indexOf("amap&keywords=");
                    int keywordsIndex = url.indexOf("keywords=");
                    // The Amap query runs from &keywords= to &dev. If either is missing, substring
                    // throws and the catch falls back.
                    String queryStr = url.substring(keywordsStart, url.indexOf("&dev"));
                    destination = URLDecoder.decode(queryStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                    mapUrl = url.replace(queryStr, destination);
                }

                double originLat = 0;
                double originLon = 0;
                String originName = "我的位置";
                String destName = "目的地";

                // 是否成功打开地图App
                boolean isOpen = openMapApp(mapUrl, destination, mapSource, originLat, originLon, originName, destName);
                // If no map app opened, the page's startH5Location function is called so the page
                // can locate in H5 instead. The URL is consumed either way unless view is null.
                if (isOpen) {
                    return true;
                } else {
                    if (view != null) {
                        view.loadUrl("javascript: startH5Location()", WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else if (!StringUtils.isEmpty(url) && url.startsWith("tel:")) {
            // ACTION_DIAL only fills in the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin") || url.startsWith("wechat")) {
            try {
                ShareAppUtils.checkPlatformInstalledAsync(context, "com.tencent.mm", new DataCallback<Boolean>() {

                    @Override
                    public void onStart() {

                    }

                    public void onFailure(Boolean errorMessage) {
                        onFail(errorMessage);
                    }

                    // A failed check and a false result both show the same not-installed toast.
                    public void onFail(Boolean errorMessage) {

                        ToastUtils.show("未检测到微信客户端，请安装后重试。");
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            if (DeviceUtils.needNewTask()) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } else {
                            ToastUtils.show("未检测到微信客户端，请安装后重试。");
                        }
                    }
                });
            } catch (Exception ex) {
                ToastUtils.show("未检测到微信客户端，请安装后重试。");
            }
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // Alipay is checked synchronously. A missing app or a launch error shows a toast,
                // and the URL is still consumed.
                boolean isInstalledAli = ShareAppUtils.isAlipayInstalled(context);
                if (isInstalledAli) {
                    Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (DeviceUtils.needNewTask()) {
                        alipay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(alipay);
                } else {
                    ToastUtils.show("未检测到支付宝客户端，请安装后重试。");
                }
            } catch (Exception ex) {
                ToastUtils.show("未检测到支付宝客户端，请安装后重试。");
            }
            return true;
        } else if (url.startsWith("upwrp://")) {
            try {
                // upwrp links are launched without an install check, and a launch error falls back
                // to default loading.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (DeviceUtils.needNewTask()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else if (url.contains("webjifen")) {
            // The webjifen, jifenrule and sendCode checks match anywhere in the URL, not just the
            // scheme, and they need a non-null activity.
            Intent intent = new Intent();
            intent.setClass(activity, CreditActivity.class);
            activity.startActivity(intent);
            return true;

        } else if (url.contains("jifenrule")) {
            Bundle value = new Bundle();
            // The rules page URL is the configured server base URL plus a fixed path, titled from
            // a string resource.
            value.putString("url", ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=hyrb");
            value.putString("columnName", context.getString(R.string.home_jifen_rule_tips));
            NavigationHelper.openWebPage(activity, value);


            return true;

        } else if (url.contains("sendCode")) {


            HashMap<String, String> urlParams = StringUtils.parseUrlParams(url);
            // A non-empty code parameter is saved on the current account as inviteCode and stored
            // as JSON. The URL is consumed even without a code.
            String inviteCode = JsonHelper.getStringValue(urlParams, "code");
            if (inviteCode != null && inviteCode.length() > 0) {
                Account account = ((BaseActivity) activity).getAccountInfo();
                if (account != null) {
                    account.inviteCode = inviteCode;
                    ((BaseActivity) activity).updateAccountInfo(new Gson().toJson(account));
                }
            }

            return true;

        } else if (StringUtils.isAppScheme(url)) {
            try {

                // Remaining URLs that StringUtils.isAppScheme accepts are handed to the system as
                // VIEW intents, and a launch error falls back to default loading.
                Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (DeviceUtils.needNewTask()) {
                    alipay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(alipay);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
