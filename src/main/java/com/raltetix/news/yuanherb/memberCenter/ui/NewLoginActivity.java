/*
 * Runs the member login screen, which offers a phone number and password login and third-party
 * logins through ShareSDK (QQ, WeChat, Weibo and Facebook). Each button first needs privacy
 * agreement. A tap made before agreement is kept in a pending flag and replayed once the user
 * agrees. The phone path checks the input, encrypts the password and calls
 * LoginPresenter.loginByPhone. The third-party path authorizes through ShareSDK, which calls back
 * into onComplete, then loginWithThirdParty, then loginOthers. Both paths return through
 * loginComplete or the error callbacks, which update the static UserAccountManager flags, cache
 * the account and choose the next screen from the entry flags. Status messages travel as
 * CommonHolder codes over EventBus to registLoginToast on the main thread.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import app.auth.OneKeyLoginHelper2;
import cache.CacheManager;
import app.callback.BackClickListener;
import click.ClickUtils;
import register.view.LoginView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import logging.GrayscaleUtils;
import logging.Logger;
import app.account.LoginPresenter;
import app.account.WechatAuthHelper;
import app.obrarex.presenter.ObraRexPresenterImpl;
import app.obrarex.presenter.ArticleDetailView;
import toast.ToastUtils;
import app.bean.VideoItem;
import app.account2.UserAccountManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.safekeyboard.KeyboardInputCallback;
import com.raltetix.news.yuanherb.safekeyboard.KeyboardTouchListener;
import com.raltetix.news.yuanherb.safekeyboard.SafeKeyboard;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ConfigUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ShareAppUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoginView so the presenter can report back, PlatformActionListener for ShareSDK
 * results, and OnEditorActionListener for the password field's Go key; the fields below are bound
 * by ButterKnife from the layout that getContentViewLayoutID returns.
 */
public class NewLoginActivity extends BaseActivity
        implements LoginView, PlatformActionListener, TextView.OnEditorActionListener, ArticleDetailView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_thrid_login_top_msg)
    TextView tvThridLoginTopMsg;
    @BindView(R.id.iv_newlogin_qq)
    ImageView ivNewLoginQq;
    @BindView(R.id.iv_newlogin_wx)
    ImageView ivNewloginWx;
    @BindView(R.id.iv_newlogin_wb)
    ImageView ivNewloginWb;
    @BindView(R.id.iv_newlogin_facebook)
    ImageView ivNewloginFacebook;
    @BindView(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    @BindView(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @BindView(R.id.tv_login_userprotocol_text)
    TypefaceTextView tvLoginUserprotocolText;
    @BindView(R.id.img_checkbox)
    AppCompatCheckBox imgCheckbox;
    @BindView(R.id.tv_protocol_html)
    TypefaceTextView tvProtocolHtml;
    @BindView(R.id.tv_privcay_html)
    TypefaceTextView tv_privcay_html;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.country_back_iv)
    ImageView country_back_iv;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @BindView(R.id.newlogin_forget_password)
    ImageView newloginForgetPassword;
    @BindView(R.id.newlogin_forget_password_tv)
    TextView newLoginForgetPasswordTv;
    @BindView(R.id.keyboardview)
    KeyboardView keyboardview;
    @BindView(R.id.splite_line2)
    View splite_line2;
    @BindView(R.id.splite_line3)
    View splite_line3;
    @BindView(R.id.splite_line4)
    View splite_line4;
    @BindView(R.id.splite_line5)
    View splite_line5;
    @BindView(R.id.bg1)
    View bg1;
    @BindView(R.id.bg2)
    View bg2;
    /**
     * LOGIN_SUCCESS and LOGIN_FAIL share one code space with the private msgType constants below,
     * because registLoginToast switches on that single code. Every value must stay distinct: 12
     * and 13 sit in the gap between 11 and 14.
     */
    public static final int LOGIN_SUCCESS = 12;
    public static final int LOGIN_FAIL = 13;
    /**
     * Sent as the result code by the phone-login success path when isYouzanLogin or isYouzanFrom
     * is set.
     */
    public static final int REQUEST_CODE_LOGIN = 17;
    
    private String inputMobileHint;
    private String inputAgreeHint;
    private String inputPasswordHint;
    private String countryName;
    private String countryCode;
    private String serverErrorInfo;
    /**
     * Third-party type code set by loginWithThirdParty: "1" Weibo, "2" QZone, "3" WeChat, "4"
     * Facebook. loginComplete maps it back to a name for its upload event, so the two mappings
     * must stay in step.
     */
    String loginType = "";
    private String netErrorInfo;
    private String passwordMismatchHint;
    private String emailFormatErrorInfo;
    private String redirectUrl;
    private String userProtocolUrl;
    private String privacyPolicyUrl;
    
    private final String logTag = "NewLoginActivity";
    
    /**
     * Holds the progress dialog most recently built by showMdDialog; dismissMdDialog only ever
     * reaches this one instance.
     */
    private MaterialDialog loadingDialog;
    private ObraRexPresenterImpl obraRexPresenter;
    /**
     * Becomes true once the user accepts the privacy terms on this screen. Every login, register
     * and platform button checks it before doing anything else.
     */
    private boolean privacyAgreed = false;
    
    /**
     * Message codes carried by CommonHolder events. They are private final ints with constant
     * initializers, so they are compile-time constants and can serve as case labels in
     * registLoginToast.
     */
    private  final int msgTypeAuthorizing = 1;
    private  final int msgTypeAuthSuccess = 2;
    private  final int msgTypeAuthCancel = 3;
    private  final int msgTypeAuthError = 4;
    private  final int msgTypeLoggingIn = 5;
    private  final int msgTypeServerError = 6;
    private  final int msgTypeNetError = 7;
    private  final int msgTypeInputMobile = 8;
    private  final int msgTypeEmailFormatError = 9;
    private  final int msgTypeInputPassword = 10;
    private  final int msgTypeAgreeRequired = 11;
    private  final int msgTypeReserved14 = 14;
    private  final int msgTypeReserved15 = 15;
    private  final int msgTypeReserved16 = 16;
    
    private String thirdPlatformName = "";
    private LoginPresenter loginPresenter;
    
    private HashMap extraParams = new HashMap();
    
    /**
     * Set while a phone login request is out. It stops dismissMdDialog from closing the progress
     * dialog and makes onKeyDown skip the base key handling. loginComplete, showError,
     * showException and showNetError clear it.
     */
    private boolean loginInProgress = false;
    
    /**
     * Each of the four platform flags is set when authorization for that platform starts; a second
     * tap while it is set only shows a wait toast. onError, onCancel and a failed third-party
     * login clear all four together.
     */
    private boolean qqAuthorized = false;
    
    private boolean sinaAuthorized = false;
    
    private boolean wechatAuthorized = false;
    
    private boolean facebookAuthorized = false;
    
    /**
     * Gates the ShareSDK callbacks: onComplete ignores any result while this is false. Clearing it
     * on back or in onDestroy therefore drops an authorization result that arrives late.
     */
    private boolean authorizing = false;
    
    private boolean canCloseOnBack = true;
    
    private boolean canRetry = true;
    
    private boolean canBackToHome = true;
    
    private Account cachedAccount = null;
    
    /**
     * Last account reported by loginComplete. registLoginToast reads it for LOGIN_SUCCESS and
     * LOGIN_FAIL, and getMalllUrlInfo overwrites it with getAccountInfo().
     */
    private Account loginAccount = null;
    
    private boolean isForget = false;
    
    private boolean isRegister = false;
    
    /**
     * Stays null until initView opens the "user_info" preferences; initData and loginComplete both
     * depend on it being set.
     */
    private SharedPreferences userPrefs = null;
    
    private String mobile;
    
    /**
     * Set by buildLoginParams and written to preferences only after a successful phone login,
     * together with mobile.
     */
    private String encryptedPassword = null;
    
    private Boolean isMallCredit = false;
    
    private Boolean isYouzanLogin = false;
    
    private Boolean isYouzanFrom = false;
    
    private Boolean isQuaneRioLogin = false;
    
    private Boolean isTopicLogin = false;
    
    private Boolean isRedirectLogin = false;
    
    private Boolean isNewLogin = false;
    
    private boolean isFromDetail;
    
    /**
     * Tracks whether the safe keyboard is showing, as reported by its input callback; onKeyDown
     * uses it so that back closes the keyboard first.
     */
    private boolean keyboardVisible = false;
    
    private SafeKeyboard safeKeyboard;
    
    /**
     * When set by the caller, a successful login goes through goToHomeAfterLogin instead of the
     * per-entry routing; the flag is also passed on to the register page.
     */
    private boolean needLoginIntoApp = false;
    
    private boolean isSplashPage = false;
    
    /**
     * The pending flags remember which button was tapped before privacy was accepted, so the
     * privacy listener in initView can replay that tap. The listener clears all of them whatever
     * the answer.
     */
    private boolean pendingLogin = false;
    
    private boolean pendingRegister = false;
    
    private boolean pendingQqLogin = false;
    private boolean pendingWxLogin = false;
    private boolean pendingWbLogin = false;
    
    ClientInfoUploader welcomePresenter;
    
    
    public static String passWord = null;
    public static String userName = null;
    
    
    /**
     * Marks an authorization as running and sets the flag that matches isAuthorize; for example
     * "isAuthorizeQQ" sets qqAuthorized, while a null or unknown tag sets none.
     * removeAccount(true) drops any stored authorization first so the platform asks again.
     * showUser(null) then requests the user profile, whose result comes back to onComplete,
     * onError or onCancel.
     */
    private void authorizePlatform(Platform plat, String isAuthorize) {
        authorizing = true;
        Logger.debug(logTag, "authorize" + "执行了");
        Logger.debug(logTag, "plat==" + plat.toString() + "-authorize-" + isAuthorize);
        if (isAuthorize != null && isAuthorize.equals("isAuthorizeQQ")) {
            qqAuthorized = true;
        } else if (isAuthorize != null && isAuthorize.equals("isAuthorizeSina")) {
            sinaAuthorized = true;
        } else if (isAuthorize != null && isAuthorize.equals("isAuthorizeWechat")) {
            wechatAuthorized = true;
        } else if (isAuthorize != null && isAuthorize.equalsIgnoreCase("isAuthorizeFacebook")) {
            facebookAuthorized = true;
        }
        plat.removeAccount(true);
        
        // The listener must be attached before showUser is called, otherwise the profile result
        // would not reach this activity.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }
    
    /**
     * Acts only while authorizing is set. For a user-info action it posts two messages: a
     * logging-in message (code 5, which registLoginToast has no case for) and an auth-success
     * message carrying a display name for the platform. Then, for any action, it names the
     * platform and passes the raw profile map and the platform user id to loginWithThirdParty.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (authorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post((new CommonHolder(msgTypeLoggingIn,
                        getResources().getString(R.string.auth_complete))));
                
                String plantName;
                if (QZone.NAME.equals(plat.getName())) {
                    plantName = "QQ";
                } else if (SinaWeibo.NAME.equals(plat.getName())) {
                    plantName = getResources().getString(R.string.ssdk_sinaweibo);
                } else if (Wechat.NAME.equals(plat.getName())) {
                    plantName = getResources().getString(R.string.weixin);
                } else {
                    plantName = plat.getName();
                }
                
                EventBus.getDefault().post((new CommonHolder(msgTypeAuthSuccess, getResources().getString(
                        R.string.logining, plantName))));
                
            }
            
            Logger.debug(logTag, "res===" + res);
            
            Logger.debug(logTag, "User Name===" + plat.getDb().getUserName());
            Logger.debug(logTag, "User ID===" + plat.getDb().getUserId());
            
            
            // The platform is recognised by a substring of plat.toString(). If nothing matches,
            // thirdPlatformName keeps its previous value, which is empty on first use, and
            // loginWithThirdParty then fills no platform fields.
            if (plat.toString().contains("SinaWeibo")) {
                thirdPlatformName = "SinaWeibo";
            } else if (plat.toString().contains("QZone")) {
                thirdPlatformName = "QZone";
            } else if (plat.toString().contains("Wechat")) {
                thirdPlatformName = "Wechat";
            } else if (plat.toString().contains("facebook")) {
                thirdPlatformName = "facebook";
            }
            
            loginWithThirdParty(thirdPlatformName, res, plat.getDb().getUserId());
        }
    }
    
    
    /**
     * Does nothing when res is null or empty. Otherwise it sets the static logged-in flags before
     * the server answers; the failure paths in loginComplete, showError and showNetError reset
     * them. It reads the nickname and avatar keys for the platform, and for WeChat also the
     * unionid, which goes to WechatAuthHelper. Finally it calls loginPresenter.loginOthers, whose
     * answer arrives in loginComplete with isFromThirdPart.
     */
    private void loginWithThirdParty(String thirdName, HashMap res, String userId) {
        if (res != null) {
            if (res.size() > 0) {
                UserAccountManager.loggedIn = true;
                UserAccountManager.hybridLoggedIn = true;
                String userNickName = "";
                String userPhoto = "";
                String unionId = "";
                loginType = "";
                if (thirdName.equals("QZone")) {
                    loginType = "2";
                    userNickName = JsonHelper.getStringValue(res, "nickname");
                    userPhoto = JsonHelper.getStringValue(res, "figureurl_qq_2");
                } else if (thirdName.equals("SinaWeibo")) {
                    loginType = "1";
                    userNickName = JsonHelper.getStringValue(res, "name");
                    userPhoto = JsonHelper.getStringValue(res, "avatar_large");
                } else if (thirdName.equals("Wechat")) {
                    loginType = "3";
                    userNickName = JsonHelper.getStringValue(res, "nickname");
                    userPhoto = JsonHelper.getStringValue(res, "headimgurl");
                    unionId = JsonHelper.getStringValue(res, "unionid");
                    WechatAuthHelper.getInstance().bindThirdAccount(this, unionId);
                } else if (thirdName.equals("facebook")) {
                    loginType = "4";
                    userNickName = JsonHelper.getStringValue(res, "nickname");
                    userPhoto = JsonHelper.getStringValue(res, "headimgurl");
                }
                // Nicknames longer than 12 characters are cut to their first 12; for example, a
                // 15-character name keeps characters 0 to 11. buildThirdLoginParams applies the
                // same cut again.
                if (null != userNickName && userNickName.length() > 12) {
                    userNickName = userNickName.substring(0, 12);
                }
                Logger.debug(logTag, "NICKNAME===" + userNickName + "," + "userPhoto===" + userPhoto + "," + "userId===" + userId);
                // The platform user id is stored as the open id and also sent as the "code"
                // request parameter.
                WechatAuthHelper.getInstance().saveOpenId(userId);
                HashMap params = buildThirdLoginParams(loginType, userNickName, userId, unionId);
                loginPresenter.loginOthers(params, userPhoto);
            }
        }
    }
    
    /**
     * Closes the progress dialog only when it exists, is showing and no phone login is in
     * progress. During a phone login the dialog stays up until loginInProgress is cleared.
     */
    private void dismissMdDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                if (!loginInProgress) {
                    loadingDialog.dismiss();
                }
            }
        }
    }
    
    /**
     * Opens NewRegisterActivity2 in mode 2 with the trimmed phone text prefilled. A fast repeat
     * tap is ignored, and both forget-password views route here.
     */
    private void openForgetPasswordPage() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        isRegister = false;
        isForget = false;
        Intent intent = new Intent(mContext, NewRegisterActivity2.class);
        Bundle bundleForget = new Bundle();
        bundleForget.putInt("isForgetOrRegist", 2);
        bundleForget.putString("forgetPhone", edtLoginPhone.getText().toString().trim());
        intent.putExtras(bundleForget);
        startActivity(intent);
    }
    
    /**
     * Opens NewRegisterActivity2 in mode 0 with an empty otherID and the needLoginIntoApp flag.
     * The register case in onClick has already done the fast-click and privacy checks.
     */
    private void openRegisterPage() {
        isRegister = true;
        isForget = false;
        Intent intent = new Intent(mContext, NewRegisterActivity2.class);
        Bundle bundleRegister = new Bundle();
        bundleRegister.putInt("isForgetOrRegist", 0);
        bundleRegister.putString("otherID", "");
        bundleRegister.putBoolean("need_login_into_app", needLoginIntoApp);
        intent.putExtras(bundleRegister);
        startActivity(intent);
    }
    
    /**
     * Builds the phone-login request from the current field text. mobile and encryptedPassword are
     * kept in fields because loginComplete saves both to preferences after success. countryCode
     * comes from initView or getCountryCode and stays null if neither set it.
     */
    private HashMap buildLoginParams() {
        String loginPasswordTemp = edtLoginPassword.getText().toString();

        try {
            // Any space in the encrypted text is turned into '+'. On GeneralSecurityException only
            // the stack trace is printed, and encryptedPassword keeps its earlier value, which is
            // null before any successful encryption.
            encryptedPassword = SignUtils.encrypt("YOUR_ENCRYPT_KEY", loginPasswordTemp);
            encryptedPassword = encryptedPassword.replaceAll(" ", "+");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        
        HashMap params = new HashMap();
        String loginPhoneTemp = edtLoginPhone.getText().toString();
        mobile = loginPhoneTemp;
        params.put("countryCode", countryCode);
        params.put("mobile", loginPhoneTemp);
        params.put("password", encryptedPassword);
        params.put("sid", "YOUR_SID");
        return params;
    }
    
    /**
     * code is the platform user id and is also cached under "thirdCode". The unionid parameter is
     * added only when uType is "3" (WeChat). uType must be non-null because equals is called on
     * it; loginWithThirdParty always passes a string.
     */
    private HashMap buildThirdLoginParams(String uType, String userNickName, String code, String unionId) {
        HashMap params = new HashMap();
        params.put("sid", "YOUR_SID");
        params.put("code", code);
        mCache.put("thirdCode", code);
        params.put("uType", uType);
        if (null != userNickName && userNickName.length() > 12) {
            userNickName = userNickName.substring(0, 12);
        }
        if (uType.equals("3")) {
            params.put("unionid", unionId);
        }
        params.put("nickName", userNickName);
        // owncity is whatever LocationHelper.getCity() returns at the moment of the request.
        String owncity = LocationHelper.getCity();
        params.put("owncity", owncity);
        return params;
    }
    
    /**
     * Loads the message strings that registLoginToast shows, prefills the phone field and creates
     * the LoginPresenter that calls back into this view. It reads userPrefs, which initView
     * assigns, so initView must run first.
     */
    @Override
    protected void initData() {
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        inputMobileHint = getResources().getString(R.string.login_input_mobile);
        inputPasswordHint = getResources().getString(R.string.login_input_pwd);
        emailFormatErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        inputAgreeHint = getResources().getString(R.string.login_input_agree);
        passwordMismatchHint = getResources().getString(R.string.login_input_pwd_not);
    
        // The "mobile" key is written by loginComplete after a successful phone login, so the last
        // number that logged in successfully is prefilled.
        String savedPhone = userPrefs.getString("mobile", "");
        if (!StringUtils.isEmpty(savedPhone)) {
            edtLoginPhone.setText(savedPhone);
        }
        
        // The presenter gets this activity both as context and as its LoginView, so loginByPhone
        // and loginOthers report back to loginComplete and the show* callbacks.
        loginPresenter = new LoginPresenter(this, this);
        loginPresenter.start();
        
    }

    
    /**
     * Reads the entry flags that decide where loginComplete goes after success. Missing booleans
     * read as false and a missing "redirect" as null. isYouzanFrom and isNewLogin are overwritten
     * only when their keys are present, so otherwise they keep false.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        isMallCredit = extras.getBoolean("isMallCredit");
        isYouzanLogin = extras.getBoolean("isYouzanLogin");
        if (extras.containsKey("isYouzanFrom")) {
            isYouzanFrom = extras.getBoolean("isYouzanFrom");
        }
        isQuaneRioLogin = extras.getBoolean("isQuaneRioLogin");
        isTopicLogin = extras.getBoolean("isTopicLogin");
        isRedirectLogin = extras.getBoolean("isRedirectLogin");
        redirectUrl = extras.getString("redirect");
        isFromDetail = extras.getBoolean("isdetail");
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
        isSplashPage = extras.getBoolean("isSplashPage", false);
        if (extras.containsKey("isNewLogin")) {
            isNewLogin = extras.getBoolean("isNewLogin");
        }
    }
    
    
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.new_login_activity;
    }
    
    @Override
    protected int getContentViewLayoutOlderVersionID() {
        
        return R.layout.new_login_activity_older;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }
    
    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.login_left_login_name);
    }
    
    /**
     * Sets up the screen state and wiring. It marks the application as showing the login page
     * (onDestroy clears the mark), registers with EventBus, and configures the safe keyboard and
     * privacy listener. It also sets the preferences, the platform buttons, the country label, the
     * button drawables, the checkbox and the back behaviour.
     */
    @Override
    protected void initView() {
        readApp.currentIsLoginPage = true;

        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            ClientInfoUploader uploader = new ClientInfoUploader();
            uploader.uploadIfAgreed("login_page_view","{\"page_title\":\"" + getResources().getString(R.string.login_left_login_name)+ "\",\"page_source\":\"个人中心\"}");
        }

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // call from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        setStatusBar();
        
        // Returning false from onCreateActionMode aborts the text-selection action mode, so no
        // copy, cut or paste menu appears for the password field.
        edtLoginPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                
                return false;
            }
            
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                
                return false;
            }
            
            @Override
            public void onDestroyActionMode(ActionMode mode) {
            
            }
            
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                
                return false;
            }
        });
        
        EditTextUtils.setCursorColor(edtLoginPhone, dialogColor);
        EditTextUtils.setCursorColor(edtLoginPassword, dialogColor);
        edtLoginPassword.setOnEditorActionListener(this);
        // The randomized safe keyboard is bound to the phone field and the keyboard view. Its
        // callback sets keyboardVisible when the event is 1 and clears it for any other event.
        safeKeyboard = SafeKeyboard.create(this)
                .setRandomized(true)
                .setDecimal(false)
                .bindEditText(edtLoginPhone)
                .bindKeyboardView(keyboardview)
                .setKeyboardType(1)
                .setInputType(2)
                .setInputCallback(new KeyboardInputCallback() {
                    @Override
                    public void onKeyInput(int event, EditText editText) {
                        keyboardVisible = event == 1;
                    }
                })
                .build();
        // The touch listeners that bring up the safe keyboard are attached only when the matching
        // LeakSetting flag is on; otherwise the fields keep their normal input method.
        if (readApp.configBean.LeakSetting.openPhoneKeywordRandom) {
            edtLoginPhone.setOnTouchListener(new KeyboardTouchListener(safeKeyboard, 1));
        }
        if (readApp.configBean.LeakSetting.openPasswordKeywordRandom) {
            edtLoginPassword.setOnTouchListener(new KeyboardTouchListener(safeKeyboard, 5));
        }

        mCache.get("cache_private_where_or_not_approve");
        if (!StringUtils.isEmpty("")) {
            StringUtils.isEmpty("");
            if (!StringUtils.isEmpty("")) {
                StringUtils.isEmpty("");
            }
        } else {
            Logger.info("privacy", "没有同意隐私条款，需要取消选择同意按钮");
            this.privacyAgreed = false;
            this.imgCheckbox.setChecked(false);
        }
        initProtocolUrls();
        // After the privacy dialog answers, privacyAgreed and the box follow the answer. On
        // agreement the SDKs start, and the first pending tap in the order QQ, WeChat, Weibo,
        // register, login is replayed with performClick. That re-enters onClick, which now passes
        // the privacy check. Facebook sets no pending flag, so it is never replayed.
        setmOnPrivacyClickListener(new OnPrivacyClickListener() {
            @Override
            public void onPrivacyResult(boolean isAgree) {
                Logger.info("privacy", "listener :" + isAgree);
                privacyAgreed = isAgree;
                imgCheckbox.setChecked(isAgree);
                materialPrivacyDialog = null;
                if (isAgree) {
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                    if(pendingQqLogin){
                        ivNewLoginQq.performClick();
                    }else if(pendingWxLogin){
                        ivNewloginWx.performClick();
                    }else if(pendingWbLogin){
                        ivNewloginWb.performClick();
                    }else if (pendingRegister) {
                        btnRegist.performClick();
                    } else if (pendingLogin) {
                        btnLogin.performClick();
                    }
                }
                pendingQqLogin = false;
                pendingWxLogin = false;
                pendingWbLogin = false;
                pendingRegister = false;
                pendingLogin = false;
            }
        });
        
        // This is the same "user_info" file that loginComplete writes mobile and password into.
        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        
        if (readApp.configBean.UserCenterSetting.isShowFacebook) {
            ivNewloginFacebook.setVisibility(View.VISIBLE);
        } else {
            ivNewloginFacebook.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowQQLogin) {
            ivNewLoginQq.setVisibility(View.VISIBLE);
        } else {
            ivNewLoginQq.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowWeiXinLogin) {
            ivNewloginWx.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWx.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            ivNewloginWb.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWb.setVisibility(View.GONE);
        }
        if (readApp.isDarkMode) {
            splite_line2.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            splite_line3.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            splite_line4.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            splite_line5.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            bg1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            bg2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        // The third-party heading shows when at least one of QQ, WeChat or Weibo is shown; a
        // Facebook button alone does not bring it up.
        if (readApp.configBean.UserCenterSetting.isShowQQLogin
                || readApp.configBean.UserCenterSetting.isShowWeiXinLogin
                || readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            tvThridLoginTopMsg.setVisibility(View.VISIBLE);
        } else {
            tvThridLoginTopMsg.setVisibility(View.GONE);
        }
        
        // A themeGray value of 1 turns all four platform icons grey.
        if (themeData.themeGray == 1) {
            GrayscaleUtils.applyGrayscale(ivNewloginFacebook);
            GrayscaleUtils.applyGrayscale(ivNewloginWb);
            GrayscaleUtils.applyGrayscale(ivNewloginWx);
            GrayscaleUtils.applyGrayscale(ivNewLoginQq);
        }
        tvThridLoginTopMsg.setTextColor(dialogColor);
        tvProtocolHtml.setTextColor(dialogColor);
        tv_privcay_html.setTextColor(dialogColor);

        if (readApp.isDarkMode) {
            country_back_iv.setColorFilter(getResources().getColor(R.color.gray));
        }
        // The configured value is read as "name,code". Exactly two parts give countryName and
        // countryCode, so "Name,0086" gives "Name" and "0086". Any other part count falls back to
        // a fixed name with "0086". An empty value leaves both fields null and the label
        // unchanged.
        String countryForCode = ConfigUtils.getValue("中国大陆,0086");
        if (!StringUtils.isEmpty(countryForCode)) {
            String[] arr = countryForCode.split(",");
            if (arr.length == 2) {
                countryName = arr[0];
                countryCode = arr[1];
            } else {
                countryName = "中国";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }

        // The register button gets a white fill (or the dark card colour) with a 1-pixel stroke
        // and text in dialogColor. The login button below is filled with dialogColor. Both use the
        // same pressed drawable for their other states.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(getResources().getColor(!readApp.isDarkMode ? R.color.white : R.color.card_bg_color_dark));
        gd.setCornerRadius(15);
        gd.setStroke(1, dialogColor);
        btnRegist.setTextColor(dialogColor);
        int btn_down_color = R.drawable.first_quick_customize_ok_press;
        btnRegist.setBackgroundDrawable(BitmapUtils.buildPressedDrawable(this, gd, btn_down_color, btn_down_color, btn_down_color));


        GradientDrawable gd_login = new GradientDrawable();
        gd_login.setColor(dialogColor);
        gd_login.setCornerRadius(15);
        gd_login.setStroke(1, dialogColor);
        btnLogin.setBackgroundDrawable(BitmapUtils.buildPressedDrawable(this, gd_login, btn_down_color, btn_down_color, btn_down_color));

        GradientDrawable gd_forgetpwd = new GradientDrawable();
        gd_forgetpwd.setColor(dialogColor);
        gd_forgetpwd.setCornerRadius(32);
        gd_forgetpwd.setStroke(1, dialogColor);
        Drawable forgetpwd_nomal_down = null;
        if (readApp.isDarkMode) {
            forgetpwd_nomal_down = getResources().getDrawable(R.drawable.forgetpwd_nomal_dark);
        } else {
            forgetpwd_nomal_down = getResources().getDrawable(R.drawable.forgetpwd_nomal);
        }
        newLoginForgetPasswordTv.setBackgroundDrawable(
                BitmapUtils.buildStateDrawable(this, forgetpwd_nomal_down, gd_forgetpwd, forgetpwd_nomal_down, forgetpwd_nomal_down
                ));
        imgCheckbox.setSupportButtonTintList(BitmapUtils.buildColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));
        // Fires on every checked change, including those caused by setChecked in onClick or in the
        // privacy listener. It recolours the box (grey when unchecked) and writes both cache keys
        // and readApp.isAgreePrivacy. Checking the box also starts the SDKs and the phone-state
        // permission check.
        imgCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                imgCheckbox.setSupportButtonTintList(BitmapUtils.buildColorStateList(b ? dialogColor : Color.GRAY, dialogColor, dialogColor, dialogColor));
                mCache.put("cache_private_where_or_not_approve", b ? "true" : "false");
                mCache.put("cache_private_where_click", b ? "true" : "false");
                if (b) {
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    readApp.isAgreePrivacy = false;
                }
            
            }
        });
        
        // When the app requires login, or the stored account must bind a phone, and no home screen
        // exists, leaving through the toolbar also exits the app. onKeyDown applies the same rule
        // to the hardware back key.
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                Account accountInfo = getAccountInfo();
                if (readApp.configBean != null && (readApp.configBean.UserCenterSetting.is_need_login_into_app ||
                        (accountInfo != null && accountInfo.isNeedBindPhone())
                ) && !readApp.isExistsHome) {
                    finish();
                    readApp.exitApp();
                } else {
                    finish();
                }
            }
        });
    }
    
    @Override
    protected boolean isHideNavigation() {
        return false;
    }
    
    /**
     * Being a sticky subscriber, it still receives a selection posted before this activity
     * registered. It stores the name and code that buildLoginParams sends, swaps one specific name
     * for a shorter label and updates the text. It then removes the sticky event so it is not
     * delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCountryCode(CommonHolder.NamePairHolder selection) {
        countryName = selection.name;
        countryCode = selection.code;
        if (countryName.equals("中国大陆")) {
            countryName = "中国";
        }
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(selection);
    }
    
    /**
     * Both document URLs are relative to readApp.configUrl; for example, a base B gives
     * B/protocol.html and B/privacy.html, which onClick opens in a web page.
     */
    private void initProtocolUrls() {
        userProtocolUrl = readApp.configUrl + "/protocol.html";
        privacyPolicyUrl = readApp.configUrl + "/privacy.html";
    }
    
    
    /**
     * Opened from the splash page, it only sets result code 1222 for the caller. Otherwise it
     * starts HomeActivityNew or HomeActivity depending on readApp.userNewHome. Either way it shows
     * the success toast and finishes.
     */
    private void goToHomeAfterLogin() {
        if (isSplashPage) {
            this.setResult(1222);
        } else {
            Intent intent = new Intent();
            boolean newHome = readApp.userNewHome;
            intent.setClass(this.getApplication().getApplicationContext(),
                    newHome ? HomeActivityNew.class : HomeActivity.class);
            startActivity(intent);
        }
        ToastUtils.show(getResources().getString(R.string.login_success));
        finish();
    }
    
    
    /**
     * The Go action, or an Enter key on the password field, starts a phone login and consumes the
     * event; other actions return false and keep the default handling. event can be null for IME
     * actions, hence the null check.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        
        
        if (actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            doPhoneLogin();
            return true;
        }
        return false;
    }
    
    /**
     * Without agreement it shows the privacy dialog without setting a pending flag, so a Go-key
     * login is not replayed. The checks run in order: an empty trimmed phone shows a dialog; more
     * than 11 characters shows a toast, so 12 digits are rejected and 11 pass; an empty password
     * posts code 10, which registLoginToast shows as a toast. Only then does it set
     * loginInProgress, show the progress dialog and send the request.
     */
    private void doPhoneLogin() {
        if (!privacyAgreed) {
            if (!privacyAgreed) {
                materialPrivacyDialog = null;
                showPrivacyDialog();
                return;
            }
        }
        
        if (edtLoginPhone.getText().toString().trim().equals("")) {
            new MaterialDialog.MaterialDialogBuilder(NewLoginActivity.this.mContext)
                    .content(NewLoginActivity.this.getResources().getString(R.string.login_input_mobile))
                    .positiveText(NewLoginActivity.this.getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            
            
        } else if (edtLoginPhone.getText().toString().trim().length() > 11) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
        } else if (edtLoginPassword.getText().toString().trim().equals("")) {
            EventBus.getDefault().post(new CommonHolder(msgTypeInputPassword, ""));
        } else {
            loginInProgress = true;
            showMdDialog(getResources().getString(R.string.ssdk_instapaper_logining));
            HashMap params = buildLoginParams();
            loginPresenter.loginByPhone(params);
            
        }
    }
    
    /**
     * One handler serves all the bound views. Most cases drop fast repeat taps through
     * ClickUtils.isFastClick and require privacy agreement. The QQ, WeChat, Weibo, login and
     * register cases remember the tap in a pending flag when agreement is missing.
     */
    @OnClick({R.id.newlogin_forget_password, R.id.newlogin_forget_password_tv, R.id.img_checkbox,
            R.id.tv_protocol_html, R.id.tv_privcay_html, R.id.btn_regist, R.id.btn_login,
            R.id.iv_newlogin_qq, R.id.iv_newlogin_wx, R.id.iv_newlogin_wb, R.id.iv_newlogin_facebook,
            R.id.tv_login_country_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    pendingLogin = true;
                    showPrivacyDialog();
                    return;
                }
                doPhoneLogin();
                break;
            case R.id.btn_regist:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    pendingRegister = true;
                    showPrivacyDialog();
                    return;
                }
                openRegisterPage();
                break;
            // The checkbox case flips privacyAgreed and keeps the box, the cache key and
            // readApp.isAgreePrivacy in step with it. setChecked also triggers the checked-change
            // listener set in initView.
            case R.id.img_checkbox:
                if (!privacyAgreed) {
                    privacyAgreed = true;
                    imgCheckbox.setChecked(true);
                    mCache.put("cache_private_where_or_not_approve", "true");
                    readApp.isAgreePrivacy = true;
                } else {
                    privacyAgreed = false;
                    imgCheckbox.setChecked(false);
                    mCache.put("cache_private_where_or_not_approve", "false");
                    readApp.isAgreePrivacy = false;
                }
                
                break;
            // Facebook skips the installed-app check. The progress dialog is shown before the flag
            // test, so it also appears when only the wait toast follows.
            case R.id.iv_newlogin_facebook:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    showPrivacyDialog();
                    return;
                }

                showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                if (facebookAuthorized) {
                    ToastUtils.show(
                            getResources().getString(R.string.login_waiting));
                } else {
                    authorizePlatform(new Facebook(), "isAuthorizeFacebook");
                }
                break;
            case R.id.iv_newlogin_qq:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    pendingQqLogin = true;
                    showPrivacyDialog();
                    return;
                }

                // The installed check answers through onCallback, which forwards to onResult; only
                // an installed app leads to the progress dialog and authorization. Weibo and
                // WeChat below follow the same steps with their own package names and flags.
                ShareAppUtils.checkPlatformInstalled(this.mContext, "com.tencent.mobileqq", new ShareSDKCallback() {
                    public void onResult(Boolean isInstalled) {
                        if (!isInstalled) {
                            ToastUtils.show(NewLoginActivity.this.mContext.getString(R.string.open_error_not_install_qq));
                        } else {
                            showMdDialog(NewLoginActivity.this.getResources().getString(R.string.login_shouquanzhong));
                            if (qqAuthorized) {
                                ToastUtils.show(
                                        NewLoginActivity.this.getResources().getString(R.string.login_waiting));
                            } else {
                                authorizePlatform(new QZone(), "isAuthorizeQQ");
                            }
                        }
                    }

                    @Override
                    public void onCallback(Object result) {
                        onResult((Boolean) result);
                    }
                });
                break;
            
            case R.id.iv_newlogin_wb:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    pendingWbLogin = true;
                    showPrivacyDialog();
                    return;
                }

                ShareAppUtils.checkPlatformInstalled(this.mContext, "com.sina.weibo", new ShareSDKCallback() {
                    public void onResult(Boolean isInstalled) {
                        if (!isInstalled) {
                            ToastUtils.show(NewLoginActivity.this.mContext.getString(R.string.open_error_not_install_sina));
                        } else {
                            showMdDialog(NewLoginActivity.this.getResources().getString(R.string.login_shouquanzhong));
                            if (sinaAuthorized) {
                                ToastUtils.show(
                                        NewLoginActivity.this.getResources().getString(R.string.login_waiting));
                            } else {
                                authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                            }
                        }
                    }

                    @Override
                    public void onCallback(Object result) {
                        onResult((Boolean) result);
                    }
                });
                break;
            
            case R.id.iv_newlogin_wx:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!privacyAgreed) {
                    pendingWxLogin = true;
                    showPrivacyDialog();
                    return;
                }
                ShareAppUtils.checkPlatformInstalled(this.mContext, "com.tencent.mm", new ShareSDKCallback() {

                    public void onResult(Boolean isInstalled) {
                        if (!isInstalled) {
                            ToastUtils.show(NewLoginActivity.this.mContext.getString(R.string.open_error_not_install_wechat));
                        } else {
                            showMdDialog(NewLoginActivity.this.getResources()
                                    .getString(R.string.login_shouquanzhong));
                            if (wechatAuthorized) {
                                ToastUtils.show(
                                        NewLoginActivity.this.getResources().getString(R.string.login_waiting));
                            } else {
                                authorizePlatform(new Wechat(), "isAuthorizeWechat");
                            }
                        }
                    }

                    @Override
                    public void onCallback(Object result) {
                        onResult((Boolean) result);
                    }
                });
                break;
            case R.id.newlogin_forget_password:
                openForgetPasswordPage();
                break;
            case R.id.newlogin_forget_password_tv:
                openForgetPasswordPage();
                break;
            // Opens the country list and passes the current code as "currentCode".
            case R.id.tv_login_country_code: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, CountryCodeChoiceActivity.class);
                Bundle extras = new Bundle();
                extras.putString("currentCode", countryCode);
                intent.putExtras(extras);
                startActivity(intent);
                break;
            }
            // Both document links open the URLs built by initProtocolUrls in a web page with the
            // share button hidden.
            case R.id.tv_privcay_html: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Bundle Privacyextras = new Bundle();
                Privacyextras.putString("url", privacyPolicyUrl);
                Privacyextras.putString("columnName", getResources().getString(R.string.privacy_title_nor));
                Privacyextras.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(this.mContext, Privacyextras);
                break;
            }
            case R.id.tv_protocol_html: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Bundle extras = new Bundle();
                extras.putString("url", userProtocolUrl);
                extras.putString("columnName", getResources().getString(R.string.user_rule));
                extras.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(this.mContext, extras);
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * For a user-info failure it clears authorizing and all four platform flags so any button can
     * try again, then posts an auth-error message. registLoginToast shows it and closes the dialog
     * on the main thread, whichever thread this callback runs on. The stack trace is printed for
     * every action.
     */
    @Override
    public void onError(Platform plat, int action, Throwable i) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false;
            qqAuthorized = false;
            sinaAuthorized = false;
            wechatAuthorized = false;
            facebookAuthorized = false;
            EventBus.getDefault().post(new CommonHolder(msgTypeAuthError,
                    getResources().getString(R.string.auth_error)));
        }
        i.printStackTrace();
    }
    
    /**
     * Performs the same reset as onError for a cancelled user-info request, posting the cancel
     * message instead.
     */
    @Override
    public void onCancel(Platform plat, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing = false;
            qqAuthorized = false;
            sinaAuthorized = false;
            wechatAuthorized = false;
            facebookAuthorized = false;
            EventBus.getDefault().post(new CommonHolder(msgTypeAuthCancel,
                    getResources().getString(R.string.auth_cancel)));
        }
    }
    
    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        
    }
    
    /**
     * Closes the progress dialog unless a phone login is in progress and clears authorizing so
     * later ShareSDK results are ignored. It then cancels the mall presenter if one was created,
     * clears the login-page mark set in initView and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        dismissMdDialog();
        authorizing = false;
        if (obraRexPresenter != null) {
            obraRexPresenter.cancel();
        }
        readApp.currentIsLoginPage = false;
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Shows a progress dialog that the user cannot cancel. Each call builds a new dialog and
     * stores it in loadingDialog, so dismissMdDialog reaches only the most recent one.
     */
    private void showMdDialog(String msg) {
        loadingDialog = new MaterialDialog.MaterialDialogBuilder(this)
                .content(msg)
                .cancelable(false).widgetColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }
    
    private void showToast(String msg) {
        ToastUtils.show(msg);
    }
    
    /**
     * Sticky subscriber that removes the event first so it is handled only once; a true flag
     * closes this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RegistToLogin(CommonHolder.SelectionHolder selection) {
        EventBus.getDefault().removeStickyEvent(selection);
        if (selection.flag) {
            finish();
        }
    }
    
    /**
     * Main-thread handler for every CommonHolder on the bus. Only the codes listed here act; any
     * other code, such as 5, is ignored. Auth cancel and auth error close the dialog, while auth
     * success only shows its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(CommonHolder commonHolder) {
        
        switch (commonHolder.code) {
            case msgTypeAuthCancel:
                showToast(getResources().getString(R.string.auth_cancel));
                dismissMdDialog();
                break;
            
            case msgTypeAuthError:
                showToast(getResources().getString(R.string.auth_error));
                dismissMdDialog();
                break;
            
            case msgTypeAuthSuccess:
                String infoMsg = commonHolder.message;
                showToast(infoMsg);
                break;
            
            // loginComplete posts this code after a successful phone login. It republishes
            // loginAccount as a sticky AccountHolder and closes the screen unless it was opened
            // for mall credit without a detail page.
            case LOGIN_SUCCESS:
                
                
                EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(loginAccount));
                
                ToastUtils.show(getResources().getString(R.string.login_success));
                dismissMdDialog();
                
                if (!isMallCredit) {
                    finish();
                }
                if (isFromDetail) {
                    finish();
                }
                
                
                break;
            
            // loginComplete posts this code after setting loginAccount, so the server message
            // shown is the one from that failed phone login.
            case LOGIN_FAIL:
                ToastUtils.show(loginAccount.getMsg());
                dismissMdDialog();
                break;
            
            case msgTypeServerError:
                showToast(serverErrorInfo);
                break;
            
            case msgTypeNetError:
                showToast(netErrorInfo);
                break;
            
            case msgTypeInputMobile:
                showToast(inputMobileHint);
                break;
            
            case msgTypeInputPassword:
                showToast(inputPasswordHint);
                break;
            case msgTypeEmailFormatError:
                showToast(emailFormatErrorInfo);
                break;
            
            case msgTypeAgreeRequired:
                showToast(inputAgreeHint);
                break;
            
            default:
                break;
        }
        
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
        
    }
    
    @Override
    public void leftMoveEvent() {
    
    }
    
    
    /**
     * Presenter callback for both login flows. For a non-null account it clears the cached
     * "app_token", stores the account, sets the hybrid flag from isFromThirdPart, rebuilds the
     * group ids and branches on the flow. For a null account it resets the platform and login
     * flags, closes the dialog and shows the failure toast. loginInProgress is cleared at the end
     * in every case.
     */
    @Override
    public void loginComplete(Account account, boolean isFromThirdPart) {
        if (null != account) {

            CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
            cacheManager.remove("app_token");
            loginAccount = account;
            UserAccountManager.hybridLoggedIn = isFromThirdPart;
            if (loginAccount != null) {
                // Group ids are joined with commas, adding the separator only once the string is
                // non-empty. For ids 3 and 7 the value goes "" → "3" → "3,7"; no groups gives "".
                if (loginAccount.getUserGroupInfo() != null && loginAccount.getUserGroupInfo().size() > 0) {
                    UserAccountManager.getInstance().groupIds = "";
                    for (AccountBaseInfo.UserGroupInfoEntity entity : loginAccount.getUserGroupInfo()) {
                        UserAccountManager.getInstance().groupIds += (StringUtils.isEmpty(UserAccountManager.getInstance().groupIds) ? "" : ",") + entity.getId();
                    }
                } else {
                    UserAccountManager.getInstance().groupIds = "";
                }
            }
            if (!isFromThirdPart) {

                
                if (account.isSuccess()) {
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if(welcomePresenter == null){
                            welcomePresenter = new ClientInfoUploader();
                        }
                        welcomePresenter.uploadIfAgreed("login_app","{\"bottom_tab_name\":\"手机号密码登录\",\"is_success\":true}");
                    }

                    // The old "login" entry is removed before the account is stored again as JSON,
                    // and the uid is stored under "user_id". LOGIN_SUCCESS is then posted for
                    // registLoginToast.
                    cacheManager.remove("login");
                    cacheManager.put("user_id", "" + account.getUid());
                    cacheManager.put("login", new Gson().toJson(account));

                    String s = cacheManager.get("login");
                    Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-baseActivity-get-" + s);

                    UserAccountManager.loggedIn = true;
                    EventBus.getDefault().post(new CommonHolder(LOGIN_SUCCESS, account.getMsg()));
                    
                    // A first registration commits behaviours "1" and "2"; a returning login
                    // commits only "2".
                    if (account.isFirstRegister()) {
                        UserBehaviorManager.getInstance().commitBehavior("1", "0");
                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                        
                    } else {
                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                    }

                    // The encrypted password and the mobile go to the "user_info" preferences;
                    // initData prefills the mobile from there next time.
                    userPrefs.edit().putString("password", encryptedPassword).apply();

                    userPrefs.edit().putString("mobile", mobile).apply();
                    
                    // Routing runs in priority order: needLoginIntoApp, then the Youzan flags,
                    // then isQuaneRioLogin, isTopicLogin or isRedirectLogin, then mall credit or
                    // detail. When none match, only a log line is written.
                    if (needLoginIntoApp) {
                        goToHomeAfterLogin();
                    } else {
                        
                        if (isYouzanLogin || isYouzanFrom) {
                            ToastUtils.show(getResources().getString(R.string.login_success));
                            EventBus.getDefault().postSticky(new CommonHolder.VisibleHolder(true));
                            // This branch sets REQUEST_CODE_LOGIN as the result code but does not
                            // finish here.
                            setResult(REQUEST_CODE_LOGIN, new Intent());
                        } else if (isQuaneRioLogin || isTopicLogin || isRedirectLogin) {
                            ToastUtils.show(getResources().getString(R.string.login_success));
                            EventBus.getDefault().postSticky(new CommonHolder.VisibleHolder(true));
                            this.finish();
                            
                        } else if (isMallCredit || isFromDetail) {
                            // From a detail page, a sticky NewsDetailItem is posted before
                            // finishing. For mall credit, the wake-up flag is set and an empty
                            // sticky LabelHolder is posted.
                            if (isFromDetail) {
                                EventBus.getDefault().postSticky(new NewsDetailItem(0, 0, "from_event", "", 0, null));
                                finish();
                            } else {
                                CreditActivity.IS_WAKEUP_LOGIN = true;
                                EventBus.getDefault().postSticky(new CommonHolder.LabelHolder(""));
                                dismissMdDialog();
                                finish();
                            }
                            
                            
                        } else {
                            Logger.info("=====isMallCredit====" + isMallCredit, "=====isFromDetail====" + isFromDetail);
                        }
                        
                    }
                    
                    // Base info is fetched for the account returned by getAccountInfo(), not the
                    // one passed in.
                    Account loginAccount1 = getAccountInfo();
                    if (loginAccount1 != null) {
                        UserBehaviorManager.getInstance().fetchUserBaseInfo("" + loginAccount1.getUid());
                    }
                    
                } else {
                    // On failure the upload event carries the server message. loginInProgress is
                    // cleared before LOGIN_FAIL is posted, so the handler's dismissMdDialog can
                    // close the progress dialog.
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if(welcomePresenter == null){
                            welcomePresenter = new ClientInfoUploader();
                        }
                        welcomePresenter.uploadIfAgreed("login_app","{\"login_type\":\"手机号密码登录\",\"fail_reason\":\""+account.getMsg()+"\"}");
                    }
                    loginInProgress = false;
                    UserAccountManager.loggedIn = false;
                    
                    EventBus.getDefault().post(new CommonHolder(LOGIN_FAIL, account.getMsg()));
                }
            } else {
                // Maps loginType back to the name used in the upload event, for example "3" →
                // "Wechat"; an unknown code leaves the name empty.
                String loginTypeName = "";
                if (loginType.equals("2")) {
                    loginTypeName = "QQ";
                } else if (loginType.equals("1")) {
                    loginTypeName = "SinaWeibo";
                } else if (loginType.equals("3")) {
                    loginTypeName = "Wechat";
                } else if (loginType.equals("4")) {
                    loginTypeName = "facebook";
                }
                // A failed third-party login resets the platform flags and the login state before
                // the steps after this branch.
                if (null != account && account.isSuccess()) {
                   
                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        if(welcomePresenter == null){
                            welcomePresenter = new ClientInfoUploader();
                        }
                        welcomePresenter.uploadIfAgreed("login_app","{\"login_type\":\""+loginTypeName+"\",\"is_success\":true}");
                    }
                    // Caches the account as the phone path does, but posts a sticky AccountHolder
                    // directly instead of LOGIN_SUCCESS.
                    cacheManager.remove("login");
                    cacheManager.put("user_id", "" + account.getUid());
                    cacheManager.put("login", new Gson().toJson(account));
                    UserAccountManager.loggedIn = true;
                    EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(account));
                    ToastUtils.show(getResources().getString(R.string.login_success));
                    
                    if (account.isFirstRegister()) {
                        UserBehaviorManager.getInstance().commitBehavior("1", "0");
                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                    } else {
                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                    }
                    
                    if (needLoginIntoApp) {
                        goToHomeAfterLogin();
                    } else {
                       
                        // Routing differs from the phone path: the Youzan, QuaneRio, Topic and
                        // Redirect entries only show a toast, and the detail entry fetches base
                        // info before posting. Every successful case reaches the finish call at
                        // the bottom of this branch.
                        if (isYouzanLogin || isQuaneRioLogin || isTopicLogin || isRedirectLogin) {
                            ToastUtils.show(getResources().getString(R.string.login_success));
                            
                        } else if (isMallCredit) {
                            CreditActivity.IS_WAKEUP_LOGIN = true;

                            EventBus.getDefault().postSticky(new CommonHolder.LabelHolder(""));
                            dismissMdDialog();
                            finish();
                        
                        } else if (isFromDetail) {
                            UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account.getUid());
                            EventBus.getDefault().postSticky(new NewsDetailItem(0, 0, "from_event", "", 0, null));
                        } else {
                            Account account1 = getAccountInfo();
                            if (account1 != null) {
                                // When the stored account has a uType above 0, the config demands
                                // phone binding and no mobile is stored, the one-key helper opens
                                // in bind mode.
                                if (account1.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account1.getMobile())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);
                                    new OneKeyLoginHelper2(this, mContext, bundle, true);
                                }
                                UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account1.getUid());
                            }
                          
                        }
                    }
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                    finish();
                } else {
                    qqAuthorized = false;
                    sinaAuthorized = false;
                    wechatAuthorized = false;
                    facebookAuthorized = false;
                    UserAccountManager.loggedIn = false;
                    UserAccountManager.hybridLoggedIn = false;
                    dismissMdDialog();
                    ToastUtils.show(getResources().getString(R.string.login_fail));
                }
            }
            
            // For every non-null account, successful or not, a sticky EnabledFlagHolder(true) is
            // posted and the tracker is notified with an empty VideoItem.
            EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
            if (ReaderApplication.getInstace().trackerManager != null) {
                VideoItem item = new VideoItem();
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifyCustomEvent(item);
                }
            }
        } else {
            qqAuthorized = false;
            sinaAuthorized = false;
            wechatAuthorized = false;
            facebookAuthorized = false;
            UserAccountManager.loggedIn = false;
            dismissMdDialog();
            ToastUtils.show(getResources().getString(R.string.login_fail));
        }
        
        loginInProgress = false;
    }
    
    @Override
    public void rightMoveEvent() {
        finish();
    }
    
    @Override
    public void showLoading() {
        
        
    }
    
    @Override
    public void hideLoading() {
        
    }
    
    /**
     * Presenter error callback. It resets the static login flags and loginInProgress before
     * calling dismissMdDialog, which would otherwise leave a phone-login dialog open, and then
     * shows the message. showException and showNetError do the same with their own messages.
     */
    @Override
    public void showError(String error) {
        UserAccountManager.loggedIn = false;
        loginInProgress = false;
        UserAccountManager.hybridLoggedIn = false;
        dismissMdDialog();
        ToastUtils.show(error);
    }
    
    public void showException(String error) {
        UserAccountManager.loggedIn = false;
        UserAccountManager.hybridLoggedIn = false;
        loginInProgress = false;
        dismissMdDialog();
        ToastUtils.show(error);
    }
    
    
    @Override
    public void showNetError() {
        UserAccountManager.loggedIn = false;
        UserAccountManager.hybridLoggedIn = false;
        loginInProgress = false;
        dismissMdDialog();
        ToastUtils.show(getResources().getString(R.string.login_neterror));
    }
    
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
        
        
    }
    
    @Override
    public void onNetDisConnect() {
        
        
    }
    
    
    /**
     * Starts OneKeyLoginHelper2 in bind mode, marked as coming from a third-party login.
     */
    public void toBindPhone(Account loginAcc) {
        
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBingPhone", true);
        bundle.putBoolean("isChangePhone", false);
        bundle.putBoolean("fromThirdLogin", true);
        new OneKeyLoginHelper2(this, mContext, bundle, true);
        
    }
    
    public void getMalllUrlInfo() {
        loginAccount = getAccountInfo();
        obraRexPresenter = new ObraRexPresenterImpl(this);
        obraRexPresenter.onDestroy();
    }
    
    public void getHomeMallUrl(String currentMallUrl) {
        
    
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }
    
    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }
    
    /**
     * A back key under the forced-login rule exits the app. For any key after that: during a phone
     * login it returns false without calling super, so the base key handling is skipped. A visible
     * safe keyboard is hidden and the key consumed. A running authorization is cleared, so a late
     * result is ignored, before super runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Account accountInfo = getAccountInfo();
            if (readApp.configBean != null && (readApp.configBean.UserCenterSetting.is_need_login_into_app
					|| (accountInfo != null && accountInfo.isNeedBindPhone())
					) && !readApp.isExistsHome) {
                finish();
                readApp.exitApp();
                return true;
            }
        }
        if (loginInProgress) {
            return false;
        } else if (keyboardVisible && safeKeyboard != null) {
            safeKeyboard.hide();
            return true;
        }else if (authorizing) {
            authorizing = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }
}
