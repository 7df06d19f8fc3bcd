/*
 * Drives a carrier one-tap phone login or phone-binding flow on top of PhoneNumberAuthHelper,
 * falling back to the normal login or register page when it cannot go on. A constructor stores the
 * activity, context and launch Bundle, reads flags from that Bundle, then startOneKeyLogin checks
 * privacy consent and the vendor key before configuring the SDK and calling requestToken. Once the
 * SDK yields a token, requestToken's listener fetches an app token, builds and signs a
 * getAppDypnsUserInfo request, and decrypts the reply into an Account that it stores. The launch
 * flags then decide where the user goes, while network errors, empty replies and exceptions funnel
 * into onTokenFailed. A progress dialog is shown and dismissed through posted Handler tasks around
 * each network step.
 */
package app.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewRegisterActivity2;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.HashMap;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.bean.VideoItem;
import cache.CacheManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import org.greenrobot.eventbus.EventBus;
import app.request.ApiClient;
import toast.ToastUtils;
import callback.DataCallback;
import logging.Logger;

/**
 * 一键登录管理
 */
public class OneKeyLoginHelper2 {

    /**
     * Log tag shared by the static preLogin and the instance listeners.
     */
    public static String TAG = "OneKeyLoginCommon";
    /**
     * Used to launch pages, host the dialog, set results and be finished; the first constructor
     * fills it from the context when it is null.
     */
    private Activity activity;
    /**
     * 上下文
     */
    private Context context;
    /**
     * SDK实例对象
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Holds the listener built last: the one from startOneKeyLogin is passed to getInstance, then
     * replaced by requestToken's, which is installed with setAuthListener.
     */
    private TokenResultListener tokenListener;
    /**
     * Routing flags read from the launch Bundle by readArguments; after a successful login they
     * pick the post-login action in a fixed priority order.
     */
    public boolean isMallCredit;
    public boolean isYouzanLogin;
    public boolean isYouzanFrom;
    public boolean isQuaneRioLogin;
    public boolean isTopicLogin;
    public boolean isRedirectLogin;
    private String redirectUrl;
    /**
     * 是否从详情跳转的
     */
    public boolean isDetail;
    /**
     * Carrier token from the last 600000 result; it goes into both the signed string and the
     * request URL.
     */
    private String token;
    private boolean isNewLogin;
    /**
     * When true, success opens the home screen unless skipHome is set, and it takes precedence
     * over every other routing flag.
     */
    public boolean needLoginIntoApp;

    /**
     * Created lazily by showLoading and reused for later messages; touched only inside posted
     * Handler tasks.
     */
    private ProgressDialog progressDialog;
    /**
     * Built in startOneKeyLogin from this helper, the activity, the SDK instance and isBindMode;
     * requestToken calls configure on it first, so requestToken cannot run before startOneKeyLogin
     * has set it.
     */
    private AuthHelperBase loginFlow;
    private boolean pendingFlag = true;

    /**
     * Launch Bundle, forwarded to the fallback pages and also the source of bindDataCode.
     */
    public Bundle extras;
    /**
     * Obtained on the first startOneKeyLogin call; holds the logged-in Account JSON and user id,
     * and loses its app_token entry after each reply.
     */
    private CacheManager userCache = null;

    /**
     * Toasted before falling back to the login page, skipped when empty.
     */
    private String loginFailMsg = "一键登录失败,为您切换到其他登录方式";
    /**
     * Toasted after the register page is opened in bind mode.
     */
    private String bindFailMsg = "一键绑定失败,为您切换到其他绑定方式";
    /**
     * Set only by the four-argument constructor; switches the fallback page, the user_type and
     * note sent to the server, the loading text and how the result is marked.
     */
    private boolean isBindMode = false;
    /**
     * Set by the callback constructor; keeps needLoginIntoApp from opening the home screen while
     * the login itself still completes.
     */
    public boolean skipHome = false;

    /**
     * Casts the context to an Activity when no activity is given; if either is still null it skips
     * Bundle parsing and the carrier flow and goes straight to the normal login page.
     */
    public OneKeyLoginHelper2(Activity activity, Context context, Bundle extras) {
        this.activity = activity;
        if (activity == null)
            this.activity = (Activity) context;
        this.context = context;
        this.extras = extras;
        if (this.activity == null || context == null) {
            openLoginPage();
            return;
        }
        readArguments();
        startOneKeyLogin();
    }

    /**
     * 用于预先初始化，初次获取一键登录的缓存信息
     */
    public static void preLogin(Context context) {
        // Warms up the SDK before a login is needed, using the same vendor key and status gate as
        // startOneKeyLogin; both listeners only log, so nothing here changes app state or UI.
        TokenResultListener tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String tokenJson) {
                Logger.log(TAG, "号码认证首次初始化2 onTokenSuccess：" + tokenJson);
            }

            @Override
            public void onTokenFailed(String tokenJson) {
                Logger.log(TAG, "号码认证首次初始化2 onTokenSuccess：" + tokenJson);
            }
        };

        // Returns silently unless the vendor key is non-blank and pnvsStatus is exactly the string
        // "1"; a null status also fails the equals check.
        String vendorKey_pnvs = ReaderApplication.getInstace().pnvsAndroidEncryptNew;
        if (StringUtils.isBlank(vendorKey_pnvs))
            return;

        if (!"1".equals(ReaderApplication.getInstace().pnvsStatus)) {
            return;
        }

        // getInstance receives the logging listener, and its result is null-checked before use.
        PhoneNumberAuthHelper phoneNumberAuthHelper_pnvs = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        if (phoneNumberAuthHelper_pnvs == null)
            return;
        phoneNumberAuthHelper_pnvs.getReporter().setLoggerEnable(false);
        phoneNumberAuthHelper_pnvs.setAuthSDKInfo(vendorKey_pnvs);


        phoneNumberAuthHelper_pnvs.accelerateLoginPage(3000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendorName) {
                Logger.log(TAG, "号码认证首次初始化1 onTokenSuccess：" + vendorName);
            }

            @Override
            public void onTokenFailed(String vendorName, String s1) {
                Logger.log(TAG, "号码认证首次初始化1 onTokenFailed：" + vendorName);
            }
        });

    }

    /**
     * 读取启动参数
     */
    private void readArguments() {
        // A null Bundle leaves every flag at its field default. Bundle.getBoolean and getInt
        // return false and 0 for missing keys, and only isYouzanFrom and isNewLogin are guarded
        // with containsKey, which keeps their current values when the key is absent.
        if (this.extras != null) {
            this.needForResult = extras.getBoolean("needForResult");
            // Becomes the request code for startActivityForResult in openLoginPage; it is 0 when
            // absent.
            this.needForResultFlag = extras.getInt("needForResult_FLAG");
            this.isMallCredit = extras.getBoolean("isMallCredit");
            this.isYouzanLogin = extras.getBoolean("isYouzanLogin");
            if (this.extras.containsKey("isYouzanFrom"))
                this.isYouzanFrom = extras.getBoolean("isYouzanFrom");

            this.isQuaneRioLogin = extras.getBoolean("isQuaneRioLogin");
            this.isTopicLogin = extras.getBoolean("isTopicLogin");
            this.isRedirectLogin = extras.getBoolean("isRedirectLogin");
            this.redirectUrl = extras.getString("redirect");
            this.isDetail = extras.getBoolean("isdetail");
            // 是否需要跳转首页
            this.needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
            if (this.extras.containsKey("isNewLogin"))
                this.isNewLogin = extras.getBoolean("isNewLogin");
        }
    }


    /**
     * 没取到登陆token跳转登录页
     */
    private void openLoginPage() {
        // Dismissing first keeps the loading dialog from staying up over the page that is about to
        // open.
        dismissLoading();
        // Bind mode goes to the register page with the launch extras; otherwise the login page
        // gets the extras when they exist.
        if (isBindMode) {
            Intent intent = new Intent();
            intent.putExtras(this.extras);
            intent.setClass(context, NewRegisterActivity2.class);
            context.startActivity(intent);
            ToastUtils.show(bindFailMsg);

        } else {
            Intent intent = new Intent();
            intent.setClass(context, NewLoginActivity.class);

            if (this.extras != null) {
                intent.putExtras(extras);
            }

            // The login page is started for a result only when the Bundle asked for it and an
            // activity exists to receive it, using needForResultFlag as the request code.
            if (needForResult && activity != null) {
                activity.startActivityForResult(intent, needForResultFlag);
            } else {
                context.startActivity(intent);
            }
        }


    }

    /**
     * 开始一键登录
     */
    private void startOneKeyLogin() {
        // Each gate in turn, privacy consent, a non-blank vendor key, pnvsStatus equal to "1" and
        // a non-null SDK instance, falls back to openLoginPage on failure, so the carrier page is
        // tried only when all of them pass.
        if (!ReaderApplication.getInstace().isAgreePrivacy) {
            openLoginPage();
            return;
        }
        // Fetched with the application context and only once per helper.
        if (this.userCache == null) {
            this.userCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        }

        //-----------------运营商号码认证 begin---------------------
        String vendorKey_pnvs = ReaderApplication.getInstace().pnvsAndroidEncryptNew;
        if (StringUtils.isBlank(vendorKey_pnvs)) {
            openLoginPage();
            return;
        }
        if (!"1".equals(ReaderApplication.getInstace().pnvsStatus)) {
            openLoginPage();
            return;
        }
        // Listener handed to getInstance below. On failure, code 700000 finishes the activity and
        // any other code toasts loginFailMsg and opens the login page; on 600000 it only keeps the
        // token and clears the listener. requestToken later installs its own listener with
        // setAuthListener.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String tokenJson) {
                Logger.log(TAG, "获取token失败：" + tokenJson);
                dismissLoading();
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(tokenJson);
                    String code = tokenRet.getCode();
                    if ("700000".equals(code)) {
                        activity.finish();
                    } else {
                        //其他错误码
                        if (!StringUtils.isEmpty(loginFailMsg)) {
                            ToastUtils.show(loginFailMsg);
                        }

                        openLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(String tokenJson) {
                dismissLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(tokenJson);
                    String code = tokenRet.getCode();
                    if ("600001".equals(code)) {
                        // 唤起授权页成功
                        Logger.debug("TAG", "唤起授权页成功：" + tokenJson);
                    }
                    if ("600000".equals(code)) {
                        //获取token成功
                        Logger.debug("TAG", "获取token成功");
                        ToastUtils.show("获取token成功，调用一键登录的接口：" + tokenJson);
                        token = tokenRet.getToken();
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        if (authHelper != null) {
            authHelper.getReporter().setLoggerEnable(false);
            authHelper.setAuthSDKInfo(vendorKey_pnvs);
            // Pre-fetches the carrier page with empty callbacks; nothing waits for its result
            // before requestToken runs.
            authHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String vendorName) {
                }

                @Override
                public void onTokenFailed(String vendorName, String message) {
                }
            });

            // loginFlow has to exist before configure and requestToken below, both of which call
            // it.
            loginFlow = AuthHelperBase.create(this, activity, authHelper, isBindMode);

            /* 检测当前网络环境是否适合拉起 授权页面 */
            authHelper.checkEnvAvailable();

            if (!ReaderApplication.getInstace().isExistsHome) {
                authHelper.closeAuthPageReturnBack(true);
            }

            // configure runs here and again at the start of requestToken.
            loginFlow.configure();

            // 15000 is passed through as the second argument of getLoginToken.
            this.requestToken(15000);
        } else {
            openLoginPage();
        }
        //-----------------运营商号码认证 end---------------------

    }


    /**
     * 登录成功，关闭当前手机号登录页面
     */
    public void finishLoginPage() {
        // Finishes the host only when it is the normal login or register page, so other callers'
        // activities stay open.
        if (activity != null) {
            if (activity instanceof NewLoginActivity || activity instanceof NewRegisterActivity2) {
                activity.finish();
            }
        }
    }

    /*
     * 获取 Token
     */
    public void requestToken(int authPageInType) {
        // Requires startOneKeyLogin to have set loginFlow and authHelper. Shows the dialog, swaps
        // in the full login listener, registers it and then asks the SDK for the token, passing
        // authPageInType unchanged to getLoginToken.
        loginFlow.configure();
        showLoading("正在唤起授权页");

        // Replaces the startOneKeyLogin listener; this one performs the whole server login and
        // routes the user afterwards.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String tokenJson) {
                // The dialog is dismissed on every SDK success callback; 600001 only logs, and the
                // rest of the work happens on 600000.
                dismissLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(tokenJson);
                    String code = tokenRet.getCode();
                    if ("600001".equals(code)) {
                        // 唤起授权页成功
                        Logger.debug(TAG, "唤起授权页成功：" + tokenJson);

                    }
                    if ("600000".equals(code)) {
                        //获取token成功
                        token = tokenRet.getToken();

                        // A blank token counts as failure. "token null" is not token JSON, so in
                        // onTokenFailed either reading its code throws and the catch opens the
                        // login page, or the code is not 700000 and the else branch does.
                        if (StringUtils.isBlank(token) == true) {
                            onTokenFailed("token null");
                            return;
                        }

                        // Loading reappears for the two network calls, with the binding text in
                        // bind mode.
                        showLoading(isBindMode ? "绑定中" : "登录中");
                        //token 登录
                        ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String appToken) {
                                // appToken is the app token from fetchAppToken. It is used both for the
                                // sign key and by getSignedRequest.
                                HashMap<String, String> paramsNews = ApiUrls.buildCommonParams();
                                String nonce = paramsNews.get("nonce");
                                String deviceId = paramsNews.get("deviceID");
                                String resVersion = paramsNews.get("resVersion");
                                String sid = paramsNews.get("sid");
                                String source = paramsNews.get("source");

                                Account localAccount = ReaderApplication.getInstace().getAccountInfo();
                                String getOpenId = WechatAuthHelper.getInstance().getOpenId();

                                boolean open_single_phone = ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone;

                                String bindDataCode = "";
                                // bindDataCode is sent only when the single-phone fence is on and
                                // extras exist; otherwise it stays empty.
                                if (open_single_phone && extras != null) {
                                    bindDataCode = extras.getString("bindDataCode");
                                    extras.getString("code");
                                }


                                // user_type is login, or in bind mode singlebind when the
                                // single-phone fence is on and bind otherwise.
                                String user_type = "login";
                                if (isBindMode) {
                                    if (open_single_phone) {
                                        user_type = "singlebind";
                                    } else {
                                        user_type = "bind";
                                    }
                                }


                                // Without a local account the uid is 0; in bind mode note carries
                                // the WeChat open id and is sent as the password parameter.
                                String uid = localAccount != null ? localAccount.getUid() + "" : "0";
                                String note = "";
                                if (isBindMode) {
                                    note = getOpenId;
                                }

                                // Clears any stored password in the user_info preferences before
                                // the carrier login result arrives.
                                context.getSharedPreferences("user_info",
                                        Context.MODE_PRIVATE).edit().putString("password", "").apply();

                                // sysSign joins token, app id 1, user_type, uid and note with no
                                // separators; token T in login mode with no account gives
                                // T1login0.
                                String appID = "1";
                                String sysSign = token + appID + user_type +
                                        uid + note;

                                //加密
                                String result = null;
                                // Signs tenant, nonce, timeStamp, version, appVersion, resVersion,
                                // sysSign, deviceID and source in that order, keyed by the app
                                // token and the getAppDypnsUserInfo path. If signing throws,
                                // result stays null and string concatenation writes the text null
                                // into the sign parameter.
                                try {
                                    result = SignUtils.sign(StringUtils.buildSignKey(appToken, "/api/getAppDypnsUserInfo"), paramsNews.get("tenant")
                                            + nonce + paramsNews.get("timeStamp") + paramsNews.get("version") + paramsNews.get("appVersion") + resVersion + sysSign + paramsNews.get("deviceID") + paramsNews.get("source"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The URL carries an empty mobile, verify_mode 1, the note as
                                // password, the bindDataCode and the computed sign.
                                String uCUrl = ReaderApplication.getInstace().getUcUrl();
                                uCUrl = uCUrl + "getAppDypnsUserInfo"
                                        + "?sid=" + sid
                                        + "&mobile=" + ""
                                        + "&token=" + token
                                        + "&verify_mode=1" + "&user_type=" + user_type
                                        + "&uid=" + uid
                                        + "&password=" + note
                                        + "&bindDataCode=" + bindDataCode
                                        + "&deviceID=" + deviceId
                                        + "&source=" + source
                                        + "&sign=" + result;

                                // A second, URL-level signature is derived from the finished URL
                                // and sent with the nonce, the common params and the app token.
                                String signStr = StringUtils.buildUrlSign(uCUrl, null);


                                //登录
                                ApiClient.getInstance().getSignedRequest(signStr, nonce, uCUrl, paramsNews, appToken, new DataCallback<String>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        // An empty reply is treated as failure through
                                        // onTokenFailed with an empty string.
                                        dismissLoading();
                                        if (!StringUtils.isEmpty(response)) {
                                            try {
                                                // The cached app_token entry is dropped on every
                                                // non-empty reply, before decryption.
                                                userCache.remove("app_token");
                                                // Decrypted with the nonce and deviceID that went
                                                // into the request, then stored as the application's
                                                // account info before being parsed.
                                                String jsonStr = StringUtils.decryptResponse(nonce, deviceId,
                                                        response);
                                                ReaderApplication.getInstace().updateAccountInfo(jsonStr);
                                                Account data = Account.objectFromData(jsonStr);
                                                // hybridLoggedIn is reset on every reply and set to
                                                // true only for a bind-mode result, which is also
                                                // marked as a third-party login.
                                                UserAccountManager.hybridLoggedIn = false;
                                                if (data != null) {
                                                    if (isBindMode) {
                                                        data.setIsThirdPartyLogin(true);
                                                        UserAccountManager.hybridLoggedIn = true;
                                                    }

                                                    // groupIds becomes the comma-joined group ids, so
                                                    // groups 3 and 7 give "3,7"; no groups gives an
                                                    // empty string.
                                                    if (data.getUserGroupInfo() != null && data.getUserGroupInfo().size() > 0) {
                                                        UserAccountManager.getInstance().groupIds = "";
                                                        for (AccountBaseInfo.UserGroupInfoEntity userGroupInfoEntity : data.getUserGroupInfo()) {
                                                            UserAccountManager.getInstance().groupIds = UserAccountManager.getInstance().groupIds + (StringUtils.isEmpty(UserAccountManager.getInstance().groupIds) ? "" : ",") + userGroupInfoEntity.getId();
                                                        }
                                                    } else {
                                                        UserAccountManager.getInstance().groupIds = "";
                                                    }
                                                }


                                                // On success the account JSON and uid are cached and
                                                // loggedIn is set; on failure loggedIn is cleared
                                                // and a sticky CommonHolder with code 13 carries the
                                                // server message.
                                                if (data.isSuccess()) {
                                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                        new ClientInfoUploader().uploadIfAgreed("login_app", "{\"bottom_tab_name\":\"手机号密码登录\","
                                                                + "\"is_success\":true" + "}");
                                                    }
                                                    userCache.remove("login");
                                                    userCache.put("user_id", data.getUid() + "");
                                                    userCache.put("login", new Gson().toJson(data));
                                                    UserAccountManager.loggedIn = true;

                                                    ToastUtils.show(context.getResources().getString(R.string.login_success));
                                                    // A first registration commits behaviours 1 and 2,
                                                    // and any other login commits only 2.
                                                    if (data.isFirstRegister()) {
                                                        UserBehaviorManager.getInstance().commitBehavior("1", "0");
                                                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                                                    } else {
                                                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                                                    }
                                                    // Routing takes the first matching branch:
                                                    // needLoginIntoApp, then the Youzan flags, then the
                                                    // QuaneRio, topic or redirect flags, then mall
                                                    // credit or detail; with none set it only logs.
                                                    if (needLoginIntoApp) {
                                                        if (!skipHome) {
                                                            Intent intent = new Intent();
                                                            intent.setClass(activity, ReaderApplication.getInstace().userNewHome ? HomeActivityNew.class : HomeActivity.class);
                                                            context.startActivity(intent);
                                                            finishLoginPage();
                                                        }
                                                    } else if (isYouzanLogin || isYouzanFrom) {
                                                        EventBus.getDefault().post(new CommonHolder.VisibleHolder(true));
                                                        Intent intent = new Intent();
                                                        // This branch sets result 17 on the activity but
                                                        // does not finish it.
                                                        activity.setResult(17, intent);
                                                    } else if (isQuaneRioLogin || isTopicLogin || isRedirectLogin) {
                                                        EventBus.getDefault().post(new CommonHolder.VisibleHolder(true));
                                                        finishLoginPage();
                                                    } else {
                                                        if (isMallCredit || isDetail) {
                                                            // isDetail wins over isMallCredit: it posts a
                                                            // NewsDetailItem event, while the credit path sets
                                                            // CreditActivity.IS_WAKEUP_LOGIN and posts an empty
                                                            // LabelHolder.
                                                            if (isDetail) {
                                                                EventBus.getDefault().post(new NewsDetailItem(0, 0, "from_event", "", 0, null));
                                                                finishLoginPage();
                                                            } else {
                                                                CreditActivity.IS_WAKEUP_LOGIN = true;
                                                                EventBus.getDefault().post(new CommonHolder.LabelHolder(""));
                                                                finishLoginPage();
                                                            }
                                                        } else {
                                                            Logger.log("=====isMallCredit====" + isMallCredit, "=====isFromDetail====" + isDetail);
                                                        }
                                                    }

                                                    // Base user info is requested for the new uid once
                                                    // routing is done.
                                                    UserBehaviorManager.getInstance().fetchUserBaseInfo(data.getUid() + "");
                                                } else {
                                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK
                                                            .isOpenForce) {
                                                        new ClientInfoUploader().uploadIfAgreed("login_app", "{\"login_type\":\"手机号密码登录\","
                                                                + "\"fail_reason\":\""+data.getMsg()+"\"}");
                                                    }
                                                    UserAccountManager.loggedIn = false;

                                                    EventBus.getDefault().postSticky(new
                                                            CommonHolder(13, data.getMsg()));
                                                }
                                                // The optional callback hears both outcomes with the
                                                // server message; after that the carrier page is
                                                // closed and the listener cleared in either case.
                                                if (callback != null) {
                                                    callback.onResult(data.isSuccess(), data.getMsg());
                                                }
                                                //退出一键登录页面
                                                authHelper.quitLoginPage();
                                                authHelper.setAuthListener(null);

                                                // BaseActivity hosts rerun their SDK setup and
                                                // phone-state permission check after each parsed
                                                // reply.
                                                if (activity != null && activity instanceof BaseActivity) {
                                                    ((BaseActivity) activity).initSDKMethod();
                                                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                                }

                                                EventBus.getDefault().post(new CommonHolder.EnabledFlagHolder(true));

                                                // A fresh VideoItem is sent to the tracker only when
                                                // one is configured.
                                                VideoItem videoItem = new VideoItem();
                                                if(ReaderApplication.getInstace().trackerManager != null) {
                                                    ReaderApplication.getInstace().trackerManager.notifyCustomEvent(videoItem);
                                                }
                                            } catch (Exception ex) {
                                                // Any exception while handling the reply, including
                                                // decryption or parsing, turns into onTokenFailed
                                                // with an empty string.
                                                onTokenFailed("");
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            onTokenFailed("");
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        // A request failure hands its error text to onTokenFailed.
                                        onTokenFailed(error);
                                    }
                                });

                            }

                            @Override
                            public void onFail(String error) {
                                onTokenFailed(error);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown while handling the SDK result also end in onTokenFailed.
                    onTokenFailed("");
                }
            }

            @Override
            public void onTokenFailed(String tokenJson) {
                Logger.log(TAG, "获取token失败：" + tokenJson);
                // Hides only the SDK's own loading; openLoginPage, reached on most paths,
                // dismisses the dialog.
                authHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(tokenJson);
                    String code = tokenRet.getCode();
                    // Code 700000 never opens the fallback page; in bind mode with isMustBingPhone
                    // set, it clears the cached login data and posts the EnabledFlag and LoginOut
                    // events.
                    if ("700000".equals(code)) {
                        if ("700000".equals(code)) {
                            if (isBindMode) {
                                if (ReaderApplication.getInstace()
                                        .configBean.UserCenterSetting.isMustBingPhone) {
                                    ReaderApplication.getInstace().LoginOutClearCacheData(activity);

                                    EventBus.getDefault().post(new CommonHolder.EnabledFlagHolder(true));

                                    EventBus.getDefault().post(new CommonHolder.MessageHolder("LoginOut"));
                                }

                            }
                        }
                    } else {
                        //其他错误码
                        if (!"700001".equals(code) && !"600009".equals(code)) {
                            if (!StringUtils.isEmpty(loginFailMsg)) {
                                ToastUtils.show(loginFailMsg);
                            }
                        }

                        openLoginPage();
                    }
                } catch (Exception e) {
                    // If parsing or reading the code throws, the fallback page still opens.
                    e.printStackTrace();
                    openLoginPage();
                }


                // The carrier page is closed and the listener cleared on every failure, whatever
                // the code.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }


        };

        // Registering before getLoginToken lets this listener receive the results of that request.
        authHelper.setAuthListener(tokenListener);
        authHelper.getLoginToken(context, authPageInType);
    }


    /**
     * Read from the Bundle; together they make openLoginPage use startActivityForResult with this
     * request code.
     */
    private boolean needForResult;
    private int needForResultFlag;

    /**
     * Receives whether the server login succeeded and the server's message.
     */
    public interface LoginCallback {
        void onResult(boolean isLoginSuccess, String note);


    }

    /**
     * Optional; set by the callback constructor and called after each parsed server reply.
     */
    public LoginCallback callback;

    /**
     * Posts the dismiss to a Handler on the calling thread's Looper, so it runs after any show
     * posted earlier; nothing happens without an activity.
     */
    public void dismissLoading() {
        if (activity != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Posted like dismissLoading so show and dismiss keep their call order. The dialog is created
     * once, takes the new message each time, cannot be cancelled by the user, and is shown only
     * when it is not already showing and the activity is not finishing.
     */
    public void showLoading(String msg) {
        if (activity != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    progressDialog.setMessage(msg);
                    progressDialog.setCancelable(false);
                    if (!progressDialog.isShowing() && activity != null && !activity.isFinishing()) {
                        if (activity != null)
                            progressDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Starts the flow at once with the given activity; callback and skipHome let the caller handle
     * the outcome instead of being sent to the home screen.
     */
    public OneKeyLoginHelper2(Activity activity, Context context, Bundle extras, LoginCallback callback, boolean skipHome) {
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        this.callback = callback;
        this.skipHome = skipHome;
        readArguments();
        startOneKeyLogin();
    }

    /**
     * Sets isBindMode before readArguments and startOneKeyLogin, so the binding variants of the
     * request, loading text and fallback page apply.
     */
    public OneKeyLoginHelper2(Activity activity, Context context, Bundle extras, boolean isBindMode) {
        this.activity = activity;
        this.context = context;
        this.extras = extras;
        this.isBindMode = isBindMode;
        readArguments();
        startOneKeyLogin();
    }
}
