/*
 * Turns URLs requested by pages in an embedded X5 web view into native actions: sharing, sending
 * the device location back to the page, storing invite codes, opening the credit mall and rule
 * pages, returning a signed account token, and launching map, dialer, payment and other external
 * apps. shouldOverrideUrlLoading tests the URL against each pattern in a fixed order, and the
 * first match wins. Returning true consumes the URL, so the web view does not load it. Results go
 * back to the page by loading "javascript:" URLs that call page functions. Every branch shares the
 * context and activity fields, and several branches cast activity to BaseActivity without checking
 * it first.
 */
package com.raltetix.news.yuanherb.common;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.ShareAppUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.account2.UserAccountManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import logging.DeviceUtils;
import logging.Logger;
import app.request.ApiClient;
import share.ServerConfig;
import share.ShareHelper;
import toast.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no routing state of its own beyond the fields below; all URL handling is in
 * shouldOverrideUrlLoading.
 */
public abstract class AppWebViewClient extends WebViewClient {
    /**
     * Used to start intents, read resources and check location permissions.
     */
    private Context context;
    /**
     * Used for privacy dialogs, account reads and writes, and package-manager permission checks;
     * the anonymous callbacks read this field when they run, not when they are created.
     */
    private Activity activity;
    /**
     * Stays "0" when the two-argument constructor is used; it is passed to ShareHelper.handleShare
     * on both share paths.
     */
    private String shareId = "0";
    private boolean inProgress = false;

    public AppWebViewClient (Context context, Activity activity) {
        this.context = context;
        setActivity(activity);

    }
    /**
     * Same as the two-argument constructor, but also sets the share id used by the share and
     * invite-share branches.
     */
    public AppWebViewClient (Context context, Activity activity,String shareId) {
        this.context = context;
        this.shareId = shareId;
        setActivity(activity);
    }

    /**
     * Replaces the activity used by later URL handling, including privacy callbacks that have not
     * fired yet.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This override and the three below only call the base client and add no behavior of their
     * own.
     */
    @Override
    public void onPageFinished(final WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * Targets the first package unless type contains "baidu". It returns false when that package
     * is not installed or starting the activity throws, so the caller can fall back.
     */
    private boolean openMapApp(String uri, String keywords, String type, double lat, double lon, String sourceApplication, String locationName) {
        String pkgName = "com.autonavi.minimap";
        if(type.contains("baidu")){
            pkgName = "com.baidu.BaiduMap";
        }
        if (ShareAppUtils.isAppInstalled(context, pkgName)) {
            try {
                Intent intent = new Intent();
                // Builds a default URI from keywords only when none is given; only the non-"baidu"
                // default also sets an explicit action, category and package.
                if (StringUtils.isEmpty(uri)) {
                    if(type.contains("baidu")){
                        uri = "baidumap://map/place/nearby?"+keywords+"&src="
                                + context.getPackageName();
                    }else {
                        uri = "androidamap://poi?sourceApplication=softname" + keywords + "&dev=0";
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setPackage(pkgName);
                    }
                }
                // When a URI was supplied, only the data is set, so the system picks the handler
                // from the URI scheme.
                intent.setData(Uri.parse(uri));
                // From API 28 on, starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns without a callback if neither location permission is held or webView is null.
     * Otherwise it requests a location and, on success, passes a JSON string to the page's
     * getLocationInfo function.
     */
    private void pushLocationToWeb(final WebView webView) {
        try {
            if (!PermissionUtil.hasPermission(context, permission.ACCESS_FINE_LOCATION) &&
                    !PermissionUtil.hasPermission(context, permission.ACCESS_COARSE_LOCATION)) {
                return;
            }
            if(webView == null) return;

            LocationColumnHelper.getInstance().requestLocation(context, new LocationColumnHelper.LocationCallback() {
                @Override
                public void onLocated(Address address) {
                    try {
                        JSONObject json = new JSONObject();

                        // Coordinates, city and street come from LocationHelper's static getters,
                        // not from the Address passed in. Only province is read from address, and
                        // it falls back to "" when address or its admin area is null.
                        double lat = LocationHelper.getLatitude();
                        double lon = LocationHelper.getLongitude();
                        String city = LocationHelper.getCity();
                        String district = LocationHelper.getDistrict();
                        String locationStreet = LocationHelper.getAddress();
                        String timeStamp = System.currentTimeMillis() + "";
                        // Every value is written as a string, so a latitude of 31.2 becomes
                        // "31.2". The redius, region, speed and accuracy keys are always empty,
                        // and time and timestamp carry the same millisecond value.
                        json.put("lat", lat + "");
                        json.put("lon", lon + "");
                        json.put("redius", "");
                        json.put("province", address != null && address.getAdminArea() != null ? address.getAdminArea() : "");
                        json.put("city", city);
                        json.put("region", "");
                        json.put("addr", locationStreet);
                        json.put("speed", "");
                        json.put("accuracy", "");//定位精度
                        json.put("time", timeStamp);
                        json.put("timestamp", timeStamp);

                        // The JSON goes inside a single-quoted JavaScript literal. Backslashes are
                        // doubled before quotes are escaped, because escaping quotes first would
                        // get their added backslash doubled too. For example, JSON text \" becomes
                        // \\" and O'Hare becomes O\'Hare, so the page still receives the exact
                        // JSON text.
                        String callbackUrl = "javascript: getLocationInfo('" + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
                        webView.loadUrl(callbackUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches are tried top to bottom. Keyword branches use contains, so a URL holding several
     * keywords is handled only by the first one that matches.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
        //分享
        if (!StringUtils.isEmpty(url) && (url.contains("xkyapp://appShare?"))) {
            if (!ReaderApplication.getInstace().isAgreePrivacy && activity instanceof BaseActivity) {
                //同意隐私协议
                ((BaseActivity) activity).showPrivacyDialog();
                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                    @Override
                    public void onPrivacyResult(boolean isAgree) {
                        ((BaseActivity) activity).materialPrivacyDialog = null;
                        if (isAgree) {
                            //初始化第三方SDK
                            ((BaseActivity) activity).initSDKMethod();
                            //请求读取手机状态权限
                            ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                        }
                    }
                });
                return true;
            }
            ShareHelper.handleShare(context, shareId, url, webView);
            return true;
        }

        //调用原生定位
        if ( !StringUtils.isEmpty(url) && url.toLowerCase().contains("getLocationInfo".toLowerCase())){

            if (!ReaderApplication.getInstace().isAgreePrivacy) {
                if (activity instanceof BaseActivity) {
                    //同意隐私协议
                    ((BaseActivity) activity).showPrivacyDialog();
                    ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                        @Override
                        public void onPrivacyResult(boolean isAgree) {
                            ((BaseActivity) activity).materialPrivacyDialog = null;
                            if (isAgree) {
                                //初始化第三方SDK
                                ((BaseActivity) activity).initSDKMethod();
                                //请求读取手机状态权限
                                ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                            }
                        }
                    });
                    return true;
                }
            } else if (ReaderApplication.getInstace().configBean.OverallSetting.open_location_permission){
                // Both grants are read through the package manager for the app's own package name.
                int hasLocationPermission = activity.getPackageManager().
                        checkPermission(permission.ACCESS_FINE_LOCATION, activity.getPackageName());
                int hasCoarsePermission = activity.getPackageManager().
                        checkPermission(permission.ACCESS_COARSE_LOCATION, activity.getPackageName());

                // 仅在精确与粗略定位权限都未授予时才申请
                if (hasLocationPermission != PackageManager.PERMISSION_GRANTED
                        && hasCoarsePermission != PackageManager.PERMISSION_GRANTED) {

                    String message = context.getResources().getString(R.string.home_location);
                    // Casts to BaseActivity without a check, and location is pushed only when
                    // every requested permission is granted.
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity,  message, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean allGranted) {
                            if (allGranted) {
                                pushLocationToWeb(webView);
                            }
                        }
                    }, permission.ACCESS_FINE_LOCATION,permission.ACCESS_COARSE_LOCATION);

                } else {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.open_location_permission){
                        pushLocationToWeb(webView);
                    }
                }
            }else{
                // Reached when privacy is agreed but open_location_permission is off in the
                // configuration.
                Logger.info("shouldOverrideUrlLoading", "H5获取APP的定位信息，用户拒绝了定位权限权限2");
            }
            return true;
        }

        //APP分享邀请码
        if (url.contains("userShare")) {
            HashMap map = StringUtils.parseUrlParams(url);
            String inviteUrl = JsonHelper.getStringValue(map, "type");
            String code = JsonHelper.getStringValue(map, "code");
            String inviteImgUrl = JsonHelper.getStringValue(map, "imgUrl");

            // Casts to BaseActivity without a check; the account is saved back as Gson JSON
            // through updateAccountInfo.
            Account account = ((BaseActivity)activity).getAccountInfo();
            if(account != null) {
                account.inviteCode = code;
                ((BaseActivity) activity).updateAccountInfo(new Gson().toJson(account));
            }

            Logger.info("contains-inviteImgUrl", inviteImgUrl);
            Logger.info("contains",url + inviteUrl);
                if (inviteUrl != null && !"".equals(inviteUrl) && !inviteUrl.equalsIgnoreCase("null")){
                    String.format(ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc),"示例",code);

                    // For code AB12 this yields base URL +
                    // "/invitecode_share?code=AB12&sid=hyrb&sc=hyrb&app=1".
                    String inviteUrl1 = ServerConfig.getInstance().getBaseUrl() + "/invitecode_share?code="+ code + "&sid=hyrb&sc=hyrb&app=1";

                    ShareHelper.handleShare(context, "" + shareId, inviteUrl1, webView);
                }
            return true;
        }

        /* 打开积分商城 */
        if (url.contains("webjifen")) {
            Intent intent = new Intent();
            intent.setClass(activity, CreditActivity.class);
            activity.startActivity(intent);
            return true;
        }

        /* 积分规则 */
        if (url.contains("jifenrule")) {
            // NavigationHelper reads the page address from the "url" key and the title from
            // "columnName".
            Bundle bundle = new Bundle();
            bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=hyrb");
            bundle.putString("columnName",context.getString(R.string.home_jifen_rule_tips));
            NavigationHelper.openWebPage(context,bundle);
            return true;
        }

        /* 保存邀请码 */
        if (url.contains("sendCode")) {
            HashMap map = StringUtils.parseUrlParams(url);
            String code = JsonHelper.getStringValue(map, "code");

            // A missing or empty code leaves the account unchanged, but the URL is still consumed.
            if(code != null && code.length() > 0){
                Account account = ((BaseActivity)activity).getAccountInfo();
                if(account != null) {
                    account.inviteCode = code;
                    ((BaseActivity)activity).updateAccountInfo(new Gson().toJson(account));
                }
            }
            return true;
        }

        // Refreshes the user's base info by uid given as a string, and consumes the URL even when
        // no account is stored.
        if (url.contains("activateInvite")) {
            Account account = ((BaseActivity)activity).getAccountInfo();
            if(account != null){
                UserBehaviorManager.getInstance().fetchUserBaseInfo(account.getUid()+"");
            }
            return true;
        }

        // Needs all three conditions: the keyword, a logged-in user, and a current page accepted
        // by WebViewUtils.isAppPage. If any fails, the URL falls through to the later branches.
        if (url.toLowerCase().contains("getaccounttokensign") && UserAccountManager.loggedIn && WebViewUtils.isAppPage(webView.getUrl())) {
            try {
                String clue = URLDecoder.decode(url, "UTF-8");

                String[] param = clue.split("//\\?");
                String callBackName = param.length > 1 ? param[1] : "";

                final String signKey = StringUtils.getParamValue(callBackName, "str");
                // The token is fetched asynchronously, and true is returned at once. The page's
                // getAccountTokenSign function is called later, only on success.
                ApiClient.getInstance().fetchAppToken(new DataCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        final String token = (String) result;
                        sendTokenSign(token);
                    }

                    @Override
                    public void onFail(Object error) {
                        // handleFailure does nothing, so the page gets no callback when the token
                        // fetch fails.
                        handleFailure((String) error);
                    }

                    public void handleFailure(String token) {
                    }

                    public void sendTokenSign(final String token) {
                        try {
                            // The JSON holds the signature of the token under signKey together
                            // with the raw token.
                            String tokenSign = SignUtils.sign(token, signKey);
                            JSONObject json = new JSONObject();
                            json.put("sign", tokenSign);
                            json.put("token", token);

                            String callbackUrl = "javascript: getAccountTokenSign('" + json.toString() + "')";
                            Logger.debug("WebViewCustomClient", "getAccountTokenSign");
                            webView.loadUrl(callbackUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        if (!StringUtils.isEmpty(url) && (url.contains("baidumap://") || url.contains("androidamap://"))) {
            // "androidamap" is tested first, so a URL containing both schemes is treated as
            // "gaode".
            String mapType = "none";
            if(url.contains("androidamap")){
                mapType = "gaode";
            }else if(url.contains("baidumap")){
                mapType = "baidu";
            }

            try {
                // The taken slice includes its marker. For gaode it runs from "&keywords=" up to
                // "&dev"; for baidu it runs from "query=" up to the next "&". A missing marker
                // gives -1, so substring throws, and the catch below hands the URL to the base
                // client.
                int start = url.indexOf("&keywords=");
                int end = url.indexOf("&dev");

                if(mapType.equalsIgnoreCase("baidu")){
                    start = url.indexOf("query=");
                    end = url.indexOf("&", start);
                }

                String keywords = url.substring(start, end);
                // A % not followed by two hex digits is escaped first so URLDecoder does not
                // throw; "50%off" becomes "50%25off" and then decodes to "50%off".
                keywords = keywords.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                keywords = URLDecoder.decode(keywords, "UTF-8");


                String localAddress = "我的位置";
                String desAddress = "目的地";
                // Puts the decoded slice back in place of the encoded one; for baidu, the app's
                // package name is added to the end.
                String mapUrl = url.replace(url.substring(start, end), keywords);
                if(mapType.equalsIgnoreCase("baidu")){
                    mapUrl += context.getPackageName();
                }

                // If no map app opens, the page is asked to locate through its own
                // startH5Location. With a null webView, the URL goes to the base client instead.
                if (openMapApp(mapUrl, keywords,mapType,0,0, localAddress, desAddress)) {
                    return true;
                } else if (null != webView) {
                    webView.loadUrl("javascript: startH5Location()", WebViewUtils.buildRefererHeader(webView.getUrl()));
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(webView, url);
        } else if (!StringUtils.isEmpty(url) && url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("weixin://wap/pay?")
                || url.startsWith("weixin")
                || url.startsWith("wechat")) {
            // The URL is consumed in every case. If the package is missing, or the launch throws,
            // a toast is shown instead.
            try {
                if (ShareAppUtils.isAppInstalled(context, "com.tencent.mm")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Here the new-task flag follows DeviceUtils.shouldAddNewTaskFlag rather than
                    // the API-level check used for maps and tel:.
                    if (DeviceUtils.shouldAddNewTaskFlag()) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    ToastUtils.show("未检测到微信客户端，请安装后重试。");
                }
            } catch (Exception e) {
                ToastUtils.show("未检测到微信客户端，请安装后重试。");
            }
            return true;
        } else if (url.startsWith("alipays:")
                || url.startsWith("alipay")) {
            try {
                // Works like the branch above, but installation is checked through
                // ShareAppUtils.isAlipayInstalled.
                if (ShareAppUtils.isAlipayInstalled(context)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (DeviceUtils.shouldAddNewTaskFlag()) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    ToastUtils.show("未检测到支付宝客户端，请安装后重试。");
                }
            } catch (Exception e) {
                ToastUtils.show("未检测到支付宝客户端，请安装后重试。");
            }
            return true;
        } else if (StringUtils.isExternalAppUrl(url)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (DeviceUtils.shouldAddNewTaskFlag()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(webView, url);
        } else {
            // Ordinary web URLs go to the base client's default handling.
            return super.shouldOverrideUrlLoading(webView, url);
        }

    }
}
