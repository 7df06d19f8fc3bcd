/*
 * Singleton that prepares a web page with the local user's info, first linking a WeChat identity
 * when allowed. When the feature flag and privacy consent allow it and the cached union or open ID
 * is missing, it gets both from ShareSDK's WeChat platform, from stored authorization or a fresh
 * one. It caches them and asks the server to attach the union ID to the local account. Each
 * outcome with a WebView ends in injectUserInfo, which calls the page's postUserInfo on the UI
 * thread and reports to the callback. Both IDs live in the application cache under
 * thirdWechatUnionID and thirdPartyUserId.
 */
package app.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.account2.UserAccountManager;
import app.login.UserInfoUpdater;
import callback.DataCallback;
import logging.Logger;
import toast.ToastUtils;

public class WechatAuthHelper {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile WechatAuthHelper instance;

    private WechatAuthHelper() {
    }

    /**
     * Callback payload in which success is stored as the string true or false, not as a boolean.
     */
    private HashMap buildResult(boolean success, String message) {
        HashMap map = new HashMap();
        map.put("success", "" + success);
        map.put("msg", message);
        return map;
    }

    public static WechatAuthHelper getInstance() {
        if (instance == null) {
            synchronized (WechatAuthHelper.class) {
                if (instance == null) {
                    instance = new WechatAuthHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Quotes the user info with JSONObject.quote so it becomes a valid JavaScript string literal
     * for postUserInfo. The first non-null WebView wins, so webView2 is used only when webView is
     * null. A null activity returns without calling the callback.
     */
    private void injectUserInfo(Activity activity, WebView webView, final com.tencent.smtt.sdk.WebView webView2, final DataCallback callback) {
        if (activity == null) {

            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Account localAccount = ReaderApplication.getInstace().getAccountInfo();
                String md5 = Account.getAesToMd5Pwd(activity);
                String userInfoLiteral = JSONObject.quote(Account.getPostUserInfo(localAccount, md5));
                if (webView != null) {
                    // The script load carries a Referer header built from the page's current URL.
                    webView.loadUrl("javascript: postUserInfo(" + userInfoLiteral + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
                    if (callback != null) {
                        callback.onSuccess(buildResult(true, ""));
                    }
                } else if (webView2 != null) {
                    webView2.loadUrl("javascript: postUserInfo(" + userInfoLiteral + ")", WebViewUtils.buildRefererHeader(webView2.getUrl()));
                    if (callback != null) {
                        callback.onSuccess(buildResult(true, ""));
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(buildResult(false, "没有可用的webView"));
                    }
                }

            }
        });
    }

    /**
     * Feature flag read from the application's loaded config.
     */
    public boolean isWxAuthEnabled() {
        return ReaderApplication.getInstace().configBean.FenceSetting.open_pingxiang_h5_wx_authorize;
    }

    public void authorize(final Activity activity, final WebView webView, final com.tencent.smtt.sdk.WebView webView2, final DataCallback callback, boolean clearCookie) {
        // Only webView2 gets its cookies reset, and this happens before any other check.
        if (clearCookie) {
            WebViewUtils.syncWebCookies("", webView2, null);
        }
        // WeChat is skipped entirely when the flag is off, privacy consent is missing or no
        // WebView exists. A page that exists still gets the user info, otherwise the callback
        // fails.
        if (!isWxAuthEnabled() || !ReaderApplication.getInstace().isAgreePrivacy || (webView == null && webView2 == null)) {
            if (webView != null || webView2 != null) {
                injectUserInfo(activity, webView, webView2, callback);
            } else if (callback != null) {
                callback.onFail(buildResult(false, "没开启这个参数的配置项，或者没有可用的WebView"));
            }
            return;
        }
        String thirdWechatUnionID = getUnionId();
        String thirdPartyUserId = getOpenId();
        // A missing union or open ID forces a WeChat lookup; with both cached, the user info is
        // injected at once.
        if (StringUtils.isBlank(thirdWechatUnionID) || StringUtils.isBlank(thirdPartyUserId)) {
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            if (weChat == null) {
                injectUserInfo(activity, webView, webView2, callback);
            } else if (weChat.isAuthValid()) {
                PlatformDb db = weChat.getDb();
                if (db != null) {
                    String unionId = db.get("unionid");
                    String openId = db.get("openid");
                    bindThirdAccount(activity, unionId);
                    saveOpenId(openId);
                    injectUserInfo(activity, webView, webView2, callback);
                } else {
                    injectUserInfo(activity, webView, webView2, callback);
                }

            } else {
                // The install check acts only when WeChat is absent, injecting user info and
                // failing the callback; authorize at the end of this branch is called whatever the
                // check reports.
                weChat.isClientValid(new ShareSDKCallback<Boolean>() {
                    public void checkClientInstalled(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtils.show("请先安装微信客户端");
                            injectUserInfo(activity, webView, webView2, callback);
                            if (callback != null) {
                                callback.onFail(buildResult(false, "请先安装微信客户端"));
                            }
                        }
                    }

                    @Override
                    public void onCallback(Boolean aBoolean) {
                        checkClientInstalled(aBoolean);
                    }
                });
                // The listener is registered before authorize so the result reaches it. Every
                // outcome injects user info, and cancel and error also fail the callback.
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onCancel(Platform platform, int action) {
                        Logger.info("WxThirdCommon", "onCancel " + "" + action);
                        ToastUtils.show("取消微信授权");
                        injectUserInfo(activity, webView, webView2, callback);
                        if (callback != null) {
                            callback.onFail(buildResult(false, "取消微信授权"));
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap userInfo) {
                        String unionId;
                        String openId;
                        // Prefers the IDs in the returned user map and falls back to the
                        // platform's stored data when the map is null.
                        if (userInfo != null) {
                            unionId = JsonHelper.getStringValue(userInfo, "unionid");
                            openId = JsonHelper.getStringValue(userInfo, "openid");
                        } else {
                            PlatformDb db = platform.getDb();
                            unionId = db.get("unionid");
                            openId = db.get("openid");
                        }

                        // Binding the union ID and caching the open ID before injection lets a
                        // later authorize find both and skip WeChat.
                        bindThirdAccount(activity, unionId);

                        saveOpenId(openId);
                        injectUserInfo(activity, webView, webView2, callback);
                        Logger.info("WxThirdCommon", "onComplete " + "" + action);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        Logger.info("WxThirdCommon", "onError " + "" + action);
                        ToastUtils.show("微信授权失败");
                        injectUserInfo(activity, webView, webView2, callback);
                        if (callback != null) {
                            callback.onFail(buildResult(false, "授权失败"));
                        }
                    }
                });
                weChat.authorize();
            }
        } else {
            injectUserInfo(activity, webView, webView2, callback);
        }
    }

    public String getUnionId() {
        // The account manager's union ID, when not blank, overrides this cached one.
        String thirdWechatUID = ReaderApplication.getInstace().mCache.getString("thirdWechatUnionID");

        if (!StringUtils.isBlank(UserAccountManager.getInstance().getUnionid())) {
            thirdWechatUID = UserAccountManager.getInstance().getUnionid();
        }
        return thirdWechatUID;
    }

    public String getOpenId() {
        return ReaderApplication.getInstace().mCache.getString("thirdPartyUserId");
    }

    /**
     * Always caches unionId, but asks the server to attach it only when a local account exists and
     * the account manager has no union ID yet.
     */
    public void bindThirdAccount(Activity activity, String unionId) {
        ReaderApplication.getInstace().mCache.putString("thirdWechatUnionID", unionId);
        HashMap params = new HashMap();
        SharedPreferences prefs = ReaderApplication.getInstace().getSharedPreferences("user_info", activity.MODE_PRIVATE);
        Account localAccount = ReaderApplication.getInstace().getAccountInfo();
        String userId = "";
        String password = "";
        if (localAccount != null) {
            userId = localAccount.getUid() + "";
            if (StringUtils.isBlank(UserAccountManager.getInstance().getUnionid())) {
                // The credential depends on the login kind. Hybrid logins send the cached
                // thirdCode, falling back to the account's userID, and others send the stored
                // password preference, empty if absent.
                if (UserAccountManager.hybridLoggedIn) {
                    password = ReaderApplication.getInstace().mCache.getString("thirdCode");
                    if(StringUtils.isEmpty(password)) {
                        password = localAccount.userID;
                    }
                } else {
                    password = prefs.getString("password", "");
                }
                params.put("sid", "YOUR_SITE_ID");
                params.put("uid", userId);
                params.put("password", password);
                params.put("encryptMode", "1");
                // A blank unionId still sends the update, only without the unionid field.
                if (!StringUtils.isBlank(unionId)) {
                    params.put("unionid", unionId);
                }
                // The server result is only logged; neither outcome reaches the callback passed to
                // authorize.
                UserInfoUpdater.getInstance().modifyUserInfo(params, new DataCallback() {
                    @Override
                    public void onFail(Object msg) {
                        Logger.info("test55", "sss");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        Logger.info("test55", "sss");
                    }
                });
            }
        }
    }

    public void saveOpenId(String openId) {
        // Stores the open ID that getOpenId reads back and authorize checks for blankness.
        ReaderApplication.getInstace().mCache.putString("thirdPartyUserId", openId);
    }

}
