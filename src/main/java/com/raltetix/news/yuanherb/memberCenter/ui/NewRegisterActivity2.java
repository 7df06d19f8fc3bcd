/*
 * Handles phone-number account flows on one screen: creating an account, resetting a password, and
 * binding or changing the phone of a signed-in account, chosen by the launch extras that
 * getBundleExtras reads and initView lays out. Before any verification code is requested, a dialog
 * shows a web slider check whose JavaScript bridge hands its result to sendPhoneCode or
 * sendPhoneVoiceCode, and the presenter's replies start the countdowns run by countdownHandler.
 * The submit button runs submitRegister, which validates input and dispatches to registration,
 * password reset or a bind request; the matching callbacks cache the account, store the encrypted
 * password in the "user_info" preferences and chain into sign-in. Results and validation errors
 * also travel as CommonHolder events on EventBus, handled in receivedRegistEvent. The fields
 * PASSWORD, phoneNumber, countryCode and the code-sent flags carry state between these
 * asynchronous steps.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeInviteCodeWebViewActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.memberCenter.beans.SMSVerifyCodeBean;
import com.raltetix.news.yuanherb.memberCenter.beans.ValidateCodeResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.Md5Util;
import com.raltetix.news.yuanherb.util.ConfigUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;

import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.account.LoginPresenter;
import app.account.ModifyInfoPresenter;
import app.account.RegistPresenter;
import register.view.LoginView;
import register.view.RegisterView;
import register.view.UserInfoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.bean.VideoItem;

import app.login.AuthService;

import cache.CacheManager;

import callback.DataCallback;

import click.ClickUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import logging.GrayscaleUtils;
import logging.Logger;

import app.auth.OneKeyLoginHelper2;

import android.view.ActionMode;

import app.account2.UserAccountManager;

import toast.ToastUtils;

/**
 * The class serves as the view for all three presenters created in initView, which hand results
 * back through the overridden callbacks such as registComplete, loginComplete and modifyInfo.
 */
public class NewRegisterActivity2 extends BaseActivity implements RegisterView, LoginView, UserInfoView {
    private final String TAG = NewRegisterActivity2.class.getSimpleName();
    /**
     * These codes travel in CommonHolder.code, and receivedRegistEvent switches on them to pick a
     * toast. A code without a case there, such as eventBindFail posted by loginComplete, reaches
     * the default branch and shows nothing.
     */
    private final int eventServerError = 3;
    private final int eventNetError = 4;
    private final int eventEmptyPassword = 5;
    private final int eventEmailFormatError = 6;
    private final int eventPasswordError = 7;
    private final int eventPasswordConfirmError = 8;
    private final int eventRegisterSuccess = 9;
    private final int eventLoginNeeded = 10;
    private final int eventLoginSuccess = 11;
    private final int eventBindSuccess = 12;
    private final int eventBindFail = 13;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    @BindView(R.id.edit_phone_num)
    TypefaceEditText editPhoneNum;
    @BindView(R.id.edt_regist_pwd_one)
    TypefaceEditText edtRegistPwdOne;
    @BindView(R.id.iv_regist_pwd_show)
    ImageView ivPwdShow;
    @BindView(R.id.lay_regist_pwd_one)
    LinearLayout layRegistPwdOne;
    @BindView(R.id.edt_regist_pwd_two)
    TypefaceEditText edtRegistPwdTwo;
    @BindView(R.id.lay_regist_pwd_two)
    LinearLayout layRegistPwdTwo;
    @BindView(R.id.edt_regist_shareto_code)
    TypefaceEditText edtRegistShareTToCode;
    @BindView(R.id.iv_regist_shareto_code)
    ImageView ivRegistShareToCode;
    @BindView(R.id.lay_regist_shareto_code)
    LinearLayout layRegistSharetoCode;
    @BindView(R.id.edt_regist_code)
    TypefaceEditText edtRegistCode;
    @BindView(R.id.tv_get_code)
    TypefaceTextViewInCircle tvGetGode;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_role_regist)
    TextView tvRole;
    @BindView(R.id.phone_layout)
    LinearLayout phone_layout;
    @BindView(R.id.country_right_back)
    ImageView country_right_back;
    @BindView(R.id.tv_vercode_get_null)
    TextView tvVercodeNull;
    @BindView(R.id.tv_voice_regist)
    TextView tvVoiceCode;
    @BindView(R.id.lay_regist_pwd_show)
    LinearLayout layPwdShow;
    @BindView(R.id.vercode)
    LinearLayout Vercode;
    @BindView(R.id.layout_get_code)
    LinearLayout layoutGetCode;
    @BindView(R.id.ll_new_login_country_code)
    LinearLayout ll_new_login_country_code;
    @BindView(R.id.pwd_hint_parent_layout)
    LinearLayout pwd_hint_parent_layout;
    @BindView(R.id.pwd_hint_1)
    TextView pwd_hint_1;
    @BindView(R.id.pwd_hint_2)
    TextView pwd_hint_2;
    /**
     * Holds the slider-check result parsed by the JavaScript bridge in getSlideData.
     * sendPhoneVoiceCode reads it from this field rather than from an argument, so the field must
     * be set before that call.
     */
    SMSVerifyCodeBean slideVerifyBean;
    public Account account = null;
    String inviteCode;
    private String serverErrorInfo;
    private String netErrorInfo;
    private String emptyPasswordInfo;
    private String emailFormatErrorInfo;
    private String passwordErrorInfo;
    private String passwordConfirmErrorInfo;
    private String registerSuccessInfo;
    private String registerFailInfo;
    private String loginSuccessInfo;
    private String loginFailInfo;
    /**
     * Raw password captured by submitRegister at submit time. The asynchronous callbacks
     * registComplete, loginComplete and registInvitedCode read it later to sign in and to store
     * its encrypted form, so it must stay unchanged between the submit and those callbacks.
     */
    public String PASSWORD;
    public String PASSWORD_CONFIRM;
    public String shareToCode;
    private String phoneNumber;
    private boolean needLoginIntoApp;
    private SharedPreferences userInfoPrefs;
    private LoginPresenter bindPresenter;
    private RegistPresenter registerPresenter;
    private ModifyInfoPresenter loginPresenter;
    private MaterialDialog loadingDialog;
    /**
     * Key given to SignUtils.encrypt for every password this screen sends or writes to the
     * "user_info" preferences. Stored values and sent values only match while the same key is
     * used.
     */
    private String secretKey = "YOUR_SECRET_KEY";
    /**
     * Seconds left on the SMS countdown. sendPhoneCode sets it to smsCountdownTotal before the
     * request goes out, and the get-code click returns early while it is above zero, so repeated
     * taps are blocked even before the server answers. A failed request resets it to 0.
     */
    private int smsCountdown;
    private int voiceCountdown;
    /**
     * Starting value for both countdowns. The handler ticks once a second, so 60 gives roughly one
     * minute before another code can be requested.
     */
    private int smsCountdownTotal = 60;
    private int sessionTimeout = 300;
    private boolean sendBySms = true;
    private boolean sendByVoice = false;
    /**
     * Set when the server accepts an SMS or voice request and cleared when either countdown
     * reaches zero. While either flag is set, checkPhoneNum and requestVoiceCode keep the existing
     * randomCode instead of drawing a new one.
     */
    private boolean codeSent;
    private boolean voiceCodeSent;
    private String forgetPhone;
    /**
     * Screen mode read from the "isForgetOrRegist" extra. 0 registers a new account, 2 and 3 reset
     * a password, and 3 also hides the phone and country rows in initView. ActivityTitle treats
     * every value other than 0 as a password change.
     */
    private int registerType = -1;
    private Bundle extras;
    private String countryCode;
    private String smsCountryCode;
    private String countryName;
    int pendingType = -1;
    private String otherId = null;
    private boolean isBindPhone = false;
    private boolean isChangePhone = false;
    private String otherPhone;
    private boolean fromVerify = false;
    private boolean passwordVisible = false;

    /**
     * Starts as an empty response, so buildRegisterParams has a non-null object when no cached
     * config exists.
     */
    private ConfigResponse configResponse = new ConfigResponse();

    /**
     * Drives both countdowns on the main thread: what 1 is the SMS timer and what 2 the voice
     * timer. Each message decrements its counter, updates the label and, while the counter is
     * still positive, posts itself again one second later. Example: the first message after a
     * successful SMS request turns 60 into 59; the sixtieth turns 1 into 0, restores the button
     * text and does not reschedule.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    smsCountdown = smsCountdown - 1;
                    tvGetGode.setText(smsCountdown + "秒");
                    if (smsCountdown > 0) {
                        Message newMsg = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(newMsg, 1000);
                        // The Vercode row stays hidden for as long as the SMS timer runs and is
                        // shown again at zero.
                        Vercode.setVisibility(View.GONE);
                    } else {
                        // Clearing both flags at zero lets the next request draw a fresh
                        // randomCode.
                        codeSent = false;
                        voiceCodeSent = false;
                        smsCountdown = 0;
                        tvGetGode.setText(getResources().getString(R.string.redister_vercode_again));
                        Vercode.setVisibility(View.VISIBLE);

                    }
                    break;
                case 2:
                    voiceCountdown = voiceCountdown - 1;
                    String message = String.format(
                            ReaderApplication.getInstace().getResources().getString(R.string.redister_voice_alert), "" + voiceCountdown
                    );
                    tvVercodeNull.setText(message);
                    tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
                    tvVoiceCode.setVisibility(View.GONE);
                    if (voiceCountdown > 0) {
                        Message newMsg = countdownHandler.obtainMessage(2);
                        countdownHandler.sendMessageDelayed(newMsg, 1000);
                        // Hiding the SMS button while the voice timer runs keeps both kinds of
                        // request from running at once. The button becomes visible again when the
                        // voice count reaches zero.
                        tvGetGode.setVisibility(View.INVISIBLE);
                    } else {
                        codeSent = false;
                        voiceCodeSent = false;
                        voiceCountdown = 0;
                        tvVercodeNull.setText(getResources().getString(R.string.register_vercode_get_null));
                        tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
                        tvVoiceCode.setVisibility(View.VISIBLE);
                        tvGetGode.setVisibility(View.VISIBLE);

                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public NewRegisterActivity2() {

    }

    /**
     * loadingDialog is only created by showMdDialog, so callbacks that arrive without a prior
     * dialog, or a second dismissal, rely on this null and isShowing check.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the request that bindPresenter.loginByPhone uses to sign in right after registration.
     * The password is encrypted with secretKey. If encryption throws, the stack trace is printed
     * and an empty password is sent.
     */
    private HashMap buildSmsBindParams(String phone, String pwd) {

        HashMap params = new HashMap<String, String>();
        String password = "";
        try {
            password = SignUtils.encrypt(secretKey, pwd);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        params.put("countryCode", countryCode);
        params.put("mobile", phone);
        params.put("password", password);
        params.put("sid", "YOUR_SITE_ID");
        return params;
    }

    /**
     * Builds the reset-password request for registerPresenter.forgetPwd and refreshes phoneNumber
     * from the field. Any exception inside, for example from encryption, makes it return null
     * instead of a map.
     */
    private HashMap buildPasswordParams() {
        HashMap params = new HashMap<String, String>();
        phoneNumber = editPhoneNum.getText().toString();
        try {
            // A number outside the default code is sent with the country code in front. Example:
            // code "0852" and "12345678" give mobile "085212345678". An empty code or "0086" sends
            // the bare number.
            if (!StringUtils.isEmpty(countryCode) && !countryCode.equals("0086")) {
                params.put("mobile", countryCode + phoneNumber);
            } else {
                params.put("mobile", phoneNumber);
            }
            params.put("password", SignUtils.encrypt(secretKey, edtRegistPwdOne.getText().toString().trim()));
            params.put("sid", "YOUR_SITE_ID");
            params.put("encryptMode", "1");
            params.put("countryCode", countryCode);
            // The mode travels as text, so registerType 2 is sent as "2".
            params.put("isForgetOrRegist", "" + registerType);
            params.put("verifyCode", edtRegistCode.getText().toString().trim());
            return params;

        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Builds the request for binding or changing the phone of the signed-in account. The
     * otherPhone field it sets is read later by modifyInfo and, through the map, by
     * submitThirdPartyBind.
     */
    private HashMap buildModifyBindParams(Account account) {
        // a phone login sends its stored password, a third-party login its code
        String bindCode = UserAccountManager.hybridLoggedIn ? mCache.getAsString("thirdCode") : userInfoPrefs.getString("password", "");
        HashMap params = new HashMap<String, String>();
        phoneNumber = editPhoneNum.getText().toString();
        // Applies the same country-code rule as buildPasswordParams, but keeps the result in the
        // otherPhone field and not only in the map.
        if (!StringUtils.isEmpty(countryCode) && !countryCode.equals("0086")) {
            otherPhone = countryCode + phoneNumber;

        } else {
            otherPhone = phoneNumber;

        }
        params.put("sid", "YOUR_SITE_ID");
        // uid is left out when no signed-in account exists.
        if (account != null) {
            params.put("uid", String.valueOf(account.getUid()));
        }
        params.put("password", bindCode);
        params.put("encryptMode", "1");
        params.put("otherPhone", otherPhone);

        // the bind code is sent as password and must not reach the log
        HashMap logParams = new HashMap<String, String>(params);
        logParams.remove("password");
        Logger.info("getModifyInfo ", "modifyBingInfo : " + logParams);
        return params;
    }

    /**
     * Builds the sign-up request for registerPresenter.register: the encrypted password, a
     * generated nickname, the phone, the code, the city and an optional otherID.
     */
    private HashMap buildRegisterParams() {

        String password = edtRegistPwdOne.getText().toString().trim();

        try {
            password = SignUtils.encrypt(secretKey, password);
            password = password.replaceAll(" ", "+");

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        HashMap params = new HashMap<String, String>();

        // Prefers the config the application already holds in memory and parses the cached
        // "cache_config" text only when that is null. A missing or "null" cache keeps the field's
        // current value.
        String configStr = mCache.getAsString("cache_config");
        if (configStr != null && !"null".equalsIgnoreCase(configStr) && configStr.length() > 0) {
            if (((ThemeData) ReaderApplication.applicationContext).configResponse != null) {
                configResponse = ((ThemeData) ReaderApplication.applicationContext).configResponse;
            } else {
                configResponse = ConfigResponse.objectFromData(configStr);
            }
        }
        // The nickname is the app name cut to its first four characters plus the last four digits
        // of the phone. Example: app name "ABCDEF" and phone "12345678901" give "ABCD8901"; when
        // regist_app_normal_name is set it is just "8901". Math.max keeps short numbers whole, so
        // "12" yields "12".
        String appname = "资讯";
        if (configResponse != null && !StringUtils.isEmpty(configResponse.getAppName())) {
            appname = configResponse.getAppName();
        }
        //先显示前4个汉字
        if (appname.length() > 4) {
            appname = appname.substring(0, 4);
        }
        phoneNumber = editPhoneNum.getText().toString();
        String uName = appname + phoneNumber.substring(Math.max(0, phoneNumber.length() - 4), phoneNumber.length());
        if (readApp.configBean.UserCenterSetting.regist_app_normal_name) {
            uName = phoneNumber.substring(Math.max(0, phoneNumber.length() - 4), phoneNumber.length());
        }
        params.put("nickName", uName);
        params.put("countryCode", countryCode);
        if (phoneNumber == null) {
            phoneNumber = mCache.getAsString("voicephone");
        }
        params.put("mobile", phoneNumber);
        params.put("password", password);
        params.put("verifyCode", edtRegistCode.getText().toString().trim());
        params.put("sid", "YOUR_SITE_ID");
        params.put("owncity", LocationHelper.getCity());
        params.put("encryptMode", "1");
        // getBundleExtras defaults otherId to "", so the key is only sent when the intent carried
        // a non-empty value.
        if (!StringUtils.isEmpty(otherId)) {
            params.put("otherID", otherId);
        }
        return params;
    }

    /**
     * Called from the slider bridge once the check succeeds. It shows the loading dialog and asks
     * for an SMS code with isVoice "0". The countdown itself starts only when loadvalidateCode
     * reports success.
     */
    public void sendPhoneCode(SMSVerifyCodeBean slideVerifyBean) {

        String message = String.format(
                ReaderApplication.getInstace().getResources().getString(R.string.redister_dialog_alert), editPhoneNum.getText().toString()
        );
        sendByVoice = false;

        sendBySms = true;
        showMdDialog("发送验证码中...");
        if (sendBySms) {
            // Setting the counter before the reply arrives is what makes the get-code click ignore
            // taps while the request is pending.
            smsCountdown = smsCountdownTotal;
            Logger.info("======showTime======", sendBySms + "" + smsCountdown);
            registerPresenter.sendValidateCode(buildVoiceCodeParams(countryCode, editPhoneNum.getText().toString(), "0", slideVerifyBean));
        } else {
            smsCountdown = smsCountdownTotal;
            Logger.info("======showTime======", sendBySms + "" + smsCountdown);
            sendBySms = true;
            smsCountryCode = countryCode.substring(2, countryCode.length());
            Logger.debug(TAG_LOG, TAG_LOG + ",countryCodeForSMSSDK:" + smsCountryCode);
        }
    }

    /**
     * Voice variant of sendPhoneCode, with isVoice "1". It takes the slider data from the
     * slideVerifyBean field, which getSlideData assigns just before calling it. No loading dialog
     * is shown here, and the null and isShowing check lets loadVoiceCode still call
     * dismissLoading.
     */
    public void sendPhoneVoiceCode() {
        sendByVoice = true;
        sendBySms = false;
        voiceCountdown = smsCountdownTotal;
        registerPresenter.sendVoiceCode(buildVoiceCodeParams(countryCode, editPhoneNum.getText().toString(), "1", slideVerifyBean));
    }


    /**
     * Shared by SMS and voice requests. bean must not be null because its four slider values are
     * read unconditionally; they are sent as csessionid, nc_token, nc_scene and sig.
     */
    private HashMap buildVoiceCodeParams(String countryCode, String telePhone, String voice, SMSVerifyCodeBean bean) {
        String sessionid = bean.getCsessionid();
        String token = bean.getNc_token();
        String scene = bean.getScenenc();
        String sig = bean.getSig();
        ApiUrls.buildActiveParams("");
        HashMap params = new HashMap<String, String>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("appName", "资讯");
        params.put("countryCode", countryCode);
        params.put("mobile", telePhone);
        params.put("isVoice", voice);
        params.put("Platform", "1");
        params.put("csessionid", sessionid);
        params.put("nc_token", token);
        params.put("nc_scene", scene);
        params.put("sig", sig);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return params;
    }

    /**
     * Checks the phone field before opening the slider dialog for a voice code. An empty field
     * shows a prompt dialog and more than 11 trimmed characters shows a toast; only after both
     * checks does the dialog open, with codeType 1.
     */
    private void requestVoiceCode() {
        if (StringUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
            new MaterialDialog.MaterialDialogBuilder(mContext)
                    .title(getResources().getString(R.string.login_input_mobile))
                    .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog, DialogAction action) {
                        }
                    }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            return;
        }
        if ((!StringUtils.isEmpty(editPhoneNum.getText().toString().trim())) && (editPhoneNum.getText().toString().trim().length() > 11)) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
            return;
        }
        if (editPhoneNum.getText() == null || editPhoneNum.getText().toString() == null || editPhoneNum.getText().toString().length() > 11) {
            return;
        } else {
            // A new four-digit randomCode is drawn only when no SMS or voice code is pending.
            if (!voiceCodeSent && !codeSent) {
                randomCode = Md5Util.randomDigits(4);
            }

            // The dialog is stored in smsDialog so the JavaScript bridge and loadvalidateCode can
            // dismiss it later.
            AlertDialog alertDialogplus;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.sms_dialog, null);
            // 设置载入网页地址
            loadSlideVerifyWebView(view, 1);

            // 设置视图
            builder.setView(view);
            // 创建对话框
            alertDialogplus = builder.create();
            smsDialog = alertDialogplus;
            // 显示对话框
            alertDialogplus.show();
        }
    }

    /**
     * SMS counterpart of requestVoiceCode. It runs the same empty and length checks, then opens
     * the slider dialog with codeType 0.
     */
    public void checkPhoneNum(SMSVerifyCodeBean slideVerifyBean) {
        phoneNumber = editPhoneNum.getText().toString();
        if (editPhoneNum.getText() == null || phoneNumber == null || phoneNumber.length() <= 0) {
            MaterialDialog.MaterialDialogBuilder builder1 = new MaterialDialog.MaterialDialogBuilder(mContext);
            // phoneNumber is empty here, so the conditional yields the prompt text alone as the
            // title.
            builder1.title((phoneNumber != null) && (phoneNumber.length() > 0) ? phoneNumber + "\n" : "" + getResources().getString(R.string.login_input_mobile))
                    .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor).negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog, DialogAction action) {
                }
            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            return;
        }
        if ((editPhoneNum.getText() != null) && (phoneNumber != null) && (phoneNumber.length() > 11) && (phoneNumber.length() > 0)) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
            return;
        }
        if (editPhoneNum.getText() != null && phoneNumber != null && phoneNumber.length() <= 11) {
            if (!codeSent && !voiceCodeSent) {
                randomCode = Md5Util.randomDigits(4);
            }

            AlertDialog alertDialogplus;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.sms_dialog, null);
            // 设置载入网页地址
            loadSlideVerifyWebView(view, 0);

            // 设置视图
            builder.setView(view);
            // 创建对话框
            alertDialogplus = builder.create();
            smsDialog = alertDialogplus;
            // 显示对话框
            alertDialogplus.show();
        }
    }

    /**
     * The slider dialog, WebView and progress bar are kept as fields because the bridge callbacks,
     * loadvalidateCode and onResume reach them after loadSlideVerifyWebView returns. Each new
     * dialog overwrites them.
     */
    AlertDialog smsDialog;
    private String randomCode = "";
    WebView webView;
    ProgressBar loadingProgressBar;
    /**
     * Fills the inflated sms_dialog view. It configures the WebView without a cache, registers the
     * bridge under the name "messageHandlers", wires progress handling and loads the slider page.
     * The bridge captures codeType: once the page reports success, 0 sends an SMS request and 1
     * sends a voice request.
     */
    private void loadSlideVerifyWebView(View self, final int codeType) {
        TextView message = self.findViewById(R.id.message);
        webView = self.findViewById(R.id.webview);
        loadingProgressBar = self.findViewById(R.id.loading_pbar);
        ColorStateList colorStateList = ColorStateList.valueOf(Color.BLACK);
        loadingProgressBar.setIndeterminateTintList(colorStateList);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " " + "xkyApp");

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;
            }

        });
        // 启用支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // JavascriptInterface methods are called on a WebView background thread rather than the
        // main thread. For that reason getSlideData switches to the UI thread with runOnUiThread
        // before it touches the presenter and views.
        webView.addJavascriptInterface(new Object() {

            /**
             * H5页面调用此方法关闭当前弹窗
             */
            @JavascriptInterface
            public void closeSlideAlert() {
                smsDialog.dismiss();
            }

            /**
             * H5页面滑块验证完成后，把验证数据传给客户端
             */
            @JavascriptInterface
            public void getSlideData(String res) {
                // The result goes into the field before the switch to the UI thread because
                // sendPhoneVoiceCode reads the field, not a parameter.
                slideVerifyBean = SMSVerifyCodeBean.arraySMSVerifyCodeBean(res);
                new StringBuilder().append("==================>").append(res);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (codeType == 0) {
                            sendPhoneCode(slideVerifyBean);
                        } else if (codeType == 1) {
                            sendPhoneVoiceCode();
                        }
                        // The dialog is closed only after the request has been started, in the
                        // same UI-thread pass.
                        smsDialog.dismiss();
                    }
                });
            }
        }, "messageHandlers");
        // This client shows the progress bar when a page starts loading and hides it when the page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingProgressBar.setVisibility(View.VISIBLE);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                new StringBuilder().append("===============>").append(newProgress);
                // Hides the bar once progress passes 80 percent, before onPageFinished fires.
                if(newProgress>80) {
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }
        });

        // Formatting the current time and parsing it back yields the current time in milliseconds.
        // That value is appended as the time parameter, so each load of the slider page gets its
        // own URL.
        Date nowTime = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String dateStr = df.format(new Date());
        try {
            nowTime = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String	endTimeStamp = "" + nowTime.getTime();
        // The base address has its "api/" segment dropped before the page name and the timestamp
        // are appended.
        String url = "https://h5.newsapp.example/api/".replace("api/", "")+"zmguid?time="+endTimeStamp;
        webView.loadUrl(url);
        // resumeTimers acts on WebView timers across the whole process, so the page's scripts run
        // even if timers were paused elsewhere.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * The title checks bind first, then change, then registerType 0 for account creation, and
     * shows every other mode as a password change. The bind branch also makes tvRole visible.
     */
    @Override
    protected String ActivityTitle() {
        if (isBindPhone) {
            tvRole.setVisibility(View.VISIBLE);
        return getResources().getString(R.string.other_bing_phone_title);
        } else if (isChangePhone) {
            return getResources().getString(R.string.other_bing_phone_again_text);
        } else {
            if (registerType == 0) {
                return getResources().getString(R.string.login_create_user);
            } else {
                return getString(R.string.modify_password);
            }
        }
    }

    /**
     * Receives non-sticky SelectionHolder posts, such as the one loginComplete sends, and does
     * nothing with them.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void RegistToLogin(CommonHolder.SelectionHolder ignore) {

    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    /**
     * Receives the result of a password reset. Success is taken from either the presenter flag or
     * the parsed account. On success the new password is encrypted into the "user_info"
     * preferences, where buildModifyBindParams later reads it, and the screen closes. On failure
     * the server's msg is shown when a body exists, otherwise a generic message. In both cases the
     * submit button that submitRegister disabled is enabled again.
     */
    @Override
    public void forgetPwd(boolean success, String result) {
        dismissLoading();
        Account account = new Account();
        if (!StringUtils.isEmpty(result)) {
            account = Account.objectFromData(result);
        }

        if ((account != null && account.isSuccess()) || success) {
            if (registerType == 3) {
                ToastUtils.show("重置密码成功");
            } else {
                ToastUtils.show(getResources().getString(R.string.FORGETPW_SUCCESS_INFO));
            }
            try {
                String password = edtRegistPwdOne.getText().toString().trim();
                password = SignUtils.encrypt(secretKey, password);
                userInfoPrefs.edit().putString("password", password).apply();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            finish();
        } else {
            if (account != null && !account.isSuccess() && result != null && result.length() > 0) {
                ValidateCodeResponse response = ValidateCodeResponse.objectFromData(result);
                ToastUtils.show("" + response.msg);
            } else {
                ToastUtils.show(getResources().getString(R.string.RORGETPW_FAIL_INFO));
            }
        }
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
    }

    /**
     * Reads the launch flags that initView and the submit path depend on. A missing
     * "isForgetOrRegist" key yields 0 from getInt, so the screen falls back to registration. The
     * binding flag's key is spelled "isBingPhone". extras must not be null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
        registerType = extras.getInt("isForgetOrRegist");
        if (this.extras.containsKey("forgetPhone")) {
            forgetPhone = this.extras.getString("forgetPhone");
        }
        needLoginIntoApp = this.extras.getBoolean("need_login_into_app", false);
        isBindPhone = this.extras.getBoolean("isBingPhone", false);
        isChangePhone = this.extras.getBoolean("isChangePhone", false);
        otherId = this.extras.getString("otherID", "");
        fromVerify = this.extras.getBoolean("isFromVerify", false);

        inviteCode = this.extras.getString("inviteCode");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.newregister2;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.newregister2_older;
    }

    /**
     * Sticky subscriber for the country pair chosen in CountryCodeChoiceActivity, which onClick
     * opens. Removing the sticky event afterwards keeps the same choice from being delivered again
     * to the next subscriber or to a later registration of this one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCountryCode(CommonHolder.NamePairHolder namePairHolder) {
        countryName = namePairHolder.name;
        countryCode = namePairHolder.code;
        // Maps the long mainland label to the short label that initData uses as its fallback name.
        if (countryName.equals("中国大陆")) {
            countryName = "中国";
        }
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(namePairHolder);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Seeds the country from config text of the form "name,code"; the default argument is the
     * mainland pair with code "0086". A value that does not split into exactly two parts falls
     * back to the short name and "0086", while an empty value leaves the label unchanged.
     */
    @Override
    protected void initData() {
        String countryinfo = ConfigUtils.getConfigValue("中国大陆,0086");
        if (!StringUtils.isEmpty(countryinfo)) {
            String[] infos = countryinfo.split(",");
            if (infos.length == 2) {
                countryName = infos[0];
                countryCode = infos[1];
            } else {
                countryName = "中国";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }
        // Opens the "user_info" preferences that the password callbacks read and write.
        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        randomCode = Md5Util.randomDigits(4);

    }

    /**
     * Sets field visibility and texts for the current mode and turns off the text-selection menu
     * on the password field. It also reports the register page view, loads the message strings,
     * creates the presenters and applies the theme colour to buttons and fields.
     */
    @Override
    protected void initView() {
        if (registerType == 3) {
            ll_new_login_country_code.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);
            phone_layout.setVisibility(View.GONE);
            edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
        }
        // Returning false from onCreateActionMode stops the selection action mode, so copy and
        // paste menus do not open on the password field.
        edtRegistPwdOne.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false; // 返回false表示禁用操作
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
        // The page-view event is reported only for registration, and only when forced analytics is
        // turned on in config.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce && registerType == 0) {
            new ClientInfoUploader().uploadIfAgreed("regis_page_view", "{\"page_title\":\"" + getResources().getString(R.string.login_create_user) + "\",\"page_source\":\"登录\"}");

        }
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        emptyPasswordInfo = getResources().getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO);
        emailFormatErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        passwordErrorInfo = getResources().getString(R.string.login_pwd_error);
        passwordConfirmErrorInfo = getResources().getString(R.string.PASSWORD_CONFIRM_ERROR_INFO);
        registerSuccessInfo = getResources().getString(R.string.login_register_success);
        registerFailInfo = getResources().getString(R.string.login_register_fail);
        loginSuccessInfo = getResources().getString(R.string.login_success);
        loginFailInfo = getResources().getString(R.string.login_fail);
        setStatusBar();
        EditTextUtils.applyThemeColor(edtRegistPwdOne, dialogColor);
        EditTextUtils.applyThemeColor(edtRegistPwdTwo, dialogColor);
        EditTextUtils.applyThemeColor(editPhoneNum, dialogColor);
        EditTextUtils.applyThemeColor(edtRegistCode, dialogColor);
        EditTextUtils.applyThemeColor(edtRegistShareTToCode, dialogColor);
        if (inviteCode != null&&!inviteCode.equals("")) {
            edtRegistShareTToCode.setText(inviteCode);
        }
        pwd_hint_parent_layout.setVisibility(View.VISIBLE);
        {
            pwd_hint_1.setTextColor(dialogColor);
            pwd_hint_2.setTextColor(dialogColor);
        }


        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        bindPresenter = new LoginPresenter(this, this);
        bindPresenter.start();
        registerPresenter = new RegistPresenter(this);
        registerPresenter.onDestroy();
        loginPresenter = new ModifyInfoPresenter(this);
        loginPresenter.onDestroy();
        // Bind and change modes hide both password rows and the invite row. In these modes
        // submitRegister skips its empty-password and minimum-length checks.
        if (isBindPhone||isChangePhone) {
            if (isBindPhone) {
                btnRegist.setText(getResources().getString(R.string.finish));
            }
            if (isChangePhone) {
                btnRegist.setText(getResources().getString(R.string.finish));
            }
            layRegistPwdOne.setVisibility(View.GONE);
            layRegistPwdTwo.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);
        } else {
            if (registerType == 0) {
                btnRegist.setText(getResources().getString(R.string.str_register));
                layRegistPwdTwo.setVisibility(View.GONE);
            } else {
                // In the reset modes the phone field is prefilled from the forgetPhone extra
                // passed by the caller.
                editPhoneNum.setText(forgetPhone);
                edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
                layRegistPwdTwo.setVisibility(View.GONE);
                layRegistSharetoCode.setVisibility(View.GONE);
                btnRegist.setText(getResources().getString(R.string.base_sure1));
            }
        }
        if (((ThemeData) ReaderApplication.applicationContext).themeGray == 1) {
            Glide.with(this).load(R.drawable.ic_login_share_to_people).into(ivRegistShareToCode);
            GrayscaleUtils.applyGrayscale(ivRegistShareToCode);
        }
        tvVoiceCode.setTextColor(dialogColor);
        // The rounded, theme-coloured rectangle becomes the normal state of the button's selector,
        // and the pressed drawables cover the other states.
        GradientDrawable binDrawable = new GradientDrawable();
        binDrawable.setColor(dialogColor);
        binDrawable.setCornerRadius(15);
        binDrawable.setStroke(1, dialogColor);
        btnRegist.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(this, binDrawable,
                R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press,
                R.drawable.first_quick_customize_ok_press));
        ((GradientDrawable) tvGetGode.getBackground()).setStroke(1, dialogColor);
        // The cast on the previous statement requires tvGetGode's layout background to be a
        // GradientDrawable. The label text gets the same theme colour as its outline.
        tvGetGode.setTextColor(dialogColor);

        EditTextUtils.applyThemeColor(edtRegistPwdOne, dialogColor);
        EditTextUtils.applyThemeColor(edtRegistPwdTwo, dialogColor);
        EditTextUtils.applyThemeColor(edtRegistShareTToCode, dialogColor);
        EditTextUtils.applyThemeColor(editPhoneNum, dialogColor);
        EditTextUtils.applyThemeColor(edtRegistCode, dialogColor);

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Receives the result of a voice-code request. Controls disabled elsewhere are enabled again
     * first. If the server accepts, the voice countdown starts one second later through handler
     * message 2; if it refuses, the countdown is cleared and the server text is shown.
     */
    @Override
    public void loadVoiceCode(boolean result, String response) {
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        dismissLoading();
        if (result && !StringUtils.isEmpty(response)) {
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse.objectFromData(response);
            if (validateCodeResponse != null) {
                if (validateCodeResponse.success) {
                    voiceCodeSent = true;
                    tvVoiceCode.setClickable(true);
                    Message Msg = countdownHandler.obtainMessage(2);
                    countdownHandler.sendMessageDelayed(Msg, 1000);
                } else {

                    voiceCodeSent = false;
                    tvVoiceCode.setClickable(true);
                    voiceCountdown = 0;
                    if (mCache == null) {
                        mCache = CacheManager.getInstance(this);
                    }
                    try {
                        // The server's msg may itself be JSON with an inner msg. Example:
                        // '{"msg":"x"}' shows x, while plain text fails to parse and is shown as
                        // it is.
                        JSONObject jsonObject = new JSONObject(validateCodeResponse.msg);
                        String showData = jsonObject.optString("msg");
                        Logger.debug(TAG_LOG, TAG_LOG + ",response.msg,+" + validateCodeResponse.msg);
                        ToastUtils.show(showData);
                    } catch (Exception e) {
                        ToastUtils.show(validateCodeResponse.msg);
                    }
                }
            }
        } else {
            // On a transport failure, an empty body means no reply arrived and shows the network
            // hint; otherwise the body itself is shown.
            voiceCountdown = 0;
            if (StringUtils.isEmpty(response)) {
                ToastUtils.show(getResources().getString(R.string.base_check_net_error));
            } else {
                ToastUtils.show(response);
            }
        }
    }

    /**
     * Receives the result of an SMS-code request and handles it like loadVoiceCode, but uses the
     * SMS timer (message 1) and shows a success toast.
     */
    @Override
    public void loadvalidateCode(boolean result, String response) {
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        dismissLoading();
        if (result && !StringUtils.isEmpty(response)) {
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse.objectFromData(response);
            if (validateCodeResponse != null) {
                if (validateCodeResponse.success) {
                    codeSent = true;
                    ToastUtils.show(getResources().getString(R.string.register_vercode_success));
                    if (mCache == null) {
                        mCache = CacheManager.getInstance(this);
                    }
                    Message Msg = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(Msg, 1000);
                } else {
                    codeSent = false;
                    smsCountdown = 0;
                    if (mCache == null) {
                        mCache = CacheManager.getInstance(this);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(validateCodeResponse.msg);
                        String showData = jsonObject.optString("msg");
                        Logger.debug(TAG_LOG, TAG_LOG + ",response.msg,+" + validateCodeResponse.msg);
                        ToastUtils.show(showData);
                    } catch (Exception e) {
                        ToastUtils.show(validateCodeResponse.msg);
                    }
                }
            }
        } else {
            // Resetting smsCountdown lets the get-code click work again. If the slider dialog is
            // still open, its page is replaced with a blank one carrying a Referer header built
            // from the current URL, and the dialog closes.
            smsCountdown = 0;
            if (StringUtils.isEmpty(response)) {
                ToastUtils.show(getResources().getString(R.string.base_check_net_error));
            } else {
                ToastUtils.show(response);
            }
            if (smsDialog != null && smsDialog.isShowing()) {
                if (webView != null) {
                    webView.loadUrl("about:blank", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
                smsDialog.dismiss();
            }
        }
    }

    /**
     * Receives the result of bindPresenter.loginByPhone after registration. isBackupSuccess is
     * stored in UserAccountManager.hybridLoggedIn, which buildModifyBindParams consults, and only
     * a false value leads to the handling below.
     */
    @Override
    public void loginComplete(Account account, boolean isBackupSuccess) {
        if (account != null) {
            this.account = account;

            UserAccountManager.hybridLoggedIn = isBackupSuccess;
            if (!isBackupSuccess) {
                if (account.isSuccess()) {
                    // receivedRegistEvent handles eventLoginSuccess: it marks the user logged in,
                    // posts the account and finishes the screen.
                    EventBus.getDefault().post(new CommonHolder(eventLoginSuccess, getResources().getString(R.string.login_success)));
                    try {
                        String password = SignUtils.encrypt(secretKey, PASSWORD);
                        userInfoPrefs.edit().putString("password", password).apply();
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                    UserBehaviorManager.getInstance().commitBehavior("1", "0");
                    UserBehaviorManager.getInstance().commitBehavior("2", "0");
                    EventBus.getDefault().postSticky(new CommonHolder.SelectionHolder(true));
                    // When the launcher asked for it, the home screen opens, using the new or old
                    // layout according to readApp.userNewHome.
                    if (needLoginIntoApp) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication().getApplicationContext(), readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
                        startActivity(intent);
                        ToastUtils.show(getResources().getString(R.string.login_success));
                    }
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    EventBus.getDefault().post(new CommonHolder(eventBindFail, account.getMsg()));
                }
            }
        } else {
            // A null account means the account exists but the sign-in did not happen.
            ToastUtils.show(getResources().getString(R.string.login_register_success_notlogin));
            finish();
        }
    }

    /**
     * Receives the result of a bind or change request, either from ModifyInfoPresenter or from the
     * failure path of loginByOtherNew. On success the cached account gets the new country code and
     * number and is written again under "login". When config requires a bound phone, a plain bind
     * then continues to PersonalInfoActivity. A body that fails to parse shows the failure text
     * for the mode, and an empty body is only logged.
     */
    @Override
    public void modifyInfo(String response) {
        String showData = "";
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optBoolean("success")) {
                    if (isBindPhone) {
                        showData = getResources().getString(R.string.other_binging_phone_succes);
                    } else if (isChangePhone) {
                        showData = getResources().getString(R.string.other_changing_phone_succes);
                    } else {
                        showData = "";
                    }
                    if (!StringUtils.isEmpty(showData)) {
                        ToastUtils.show(showData);
                    }
                    dismissLoading();
                    account = getAccountInfo();
                    if (!StringUtils.isEmpty(countryCode)) {
                        account.setCountryCode(countryCode);
                    }

                    account.setMobile(phoneNumber);

                    mCache.remove("login");
                    mCache.put("user_id", "" + account.getUid());
                    Gson gson = new Gson();
                    String accountStr = gson.toJson(account);
                    mCache.put("login", accountStr);
                    // buildModifyBindParams sets otherPhone, so a sticky SourceTextHolder with the
                    // code and number is posted whenever that builder produced a non-empty number.
                    if (!StringUtils.isEmpty(otherPhone)) {
                        EventBus.getDefault().postSticky(new CommonHolder.SourceTextHolder(countryCode, phoneNumber));
                    }
                    if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && !isChangePhone) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PersonalInfoActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    String msg = jsonObject.optString("msg");
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                }
            } catch (Exception e) {
                if (isBindPhone) {
                    showData = getResources().getString(R.string.other_binging_phone_fail);
                } else if (isChangePhone) {
                    showData = getResources().getString(R.string.other_changing_phone_fail);
                }
                if (!StringUtils.isEmpty(showData)) {
                    ToastUtils.show(showData);
                }
                dismissLoading();
                e.printStackTrace();
            }
        }
        Logger.debug(TAG_LOG, TAG_LOG + ",modifyInfo:" + response);
    }

    /**
     * super.onBackPressed already starts finishing the screen, and the check that follows still
     * runs. With no account, or an account whose uType is above zero and has no mobile, and a
     * config that requires a bound phone, the user is logged out. The caches are cleared, logout
     * events are posted, the Youzan session ends when privacy consent and the SDK switch allow it,
     * and the one-key login helper starts.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getAccountInfo() == null || (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()))
        ) {
            if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                ReaderApplication.getInstace().LoginOutClearCacheData(this);
                EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
                EventBus.getDefault().postSticky(new CommonHolder.MessageHolder("LoginOut"));
                if (readApp.isAgreePrivacy){
                    if (readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                        YouzanSDK.userLogout(mContext);
                    }
                }
                new OneKeyLoginHelper2(this, mContext, null);
            }
        }
        finish();
    }
    /**
     * Single click handler for the bound views. Every branch except back ignores rapid repeat taps
     * through ClickUtils.isFastClick.
     */
    @OnClick({R.id.img_left_navagation_back, R.id.btn_regist, R.id.tv_login_country_code, R.id.tv_voice_regist, R.id.layout_get_code, R.id.lay_regist_pwd_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Submitting needs privacy consent; without it the consent dialog is shown
                // instead.
                if (!readApp.isAgreePrivacy) {
                    showPrivacyDialog();
                    return;
                }
                // An empty phone field opens a prompt dialog, and more than 11 trimmed characters
                // shows a toast.
                if ((!StringUtils.isEmpty(editPhoneNum.getText().toString().trim()))) {
                    if (editPhoneNum.getText().toString().trim().length() > 11) {
                        ToastUtils.show(getResources().getString(R.string.login_phone_error));
                        return;
                    }
                } else {
                    MaterialDialog.MaterialDialogBuilder dialogBuilder = new MaterialDialog.MaterialDialogBuilder(mContext);
                    dialogBuilder.title(getResources().getString(R.string.login_input_mobile))
                            .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog, DialogAction action) {

                                }
                            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                            .show();
                    return;
                }
                if (registerType == 2 && StringUtils.isEmpty(edtRegistPwdOne.getText().toString().trim())) {
                    ToastUtils.show(getResources().getString(R.string.str_input_new_pwd));
                    return;
                }
                // The password format is checked only outside bind and change modes, where the
                // password row is visible.
                if (!isBindPhone && !isChangePhone) {
                    if (!StringUtils.isValidPassword(edtRegistPwdOne.getText().toString().trim())) {
                        customEasyDalog(NewRegisterActivity2.this, dialogColor, "", "", getResources().getString(R.string.login_pwd_error), "确定",
                                true, null, null);
                        return;
                    }
                }
                // A non-empty code field leads to submitRegister, while an empty one falls through
                // to the prompt dialog below.
                if (!StringUtils.isEmpty(edtRegistCode.getText().toString())) {
                    String codeTemp = edtRegistCode.getText().toString();
                    if (codeTemp.length() <= 0) {
                        new MaterialDialog.MaterialDialogBuilder(mContext)
                                .title(getResources().getString(R.string.please_input_mm_code))
                                .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog, DialogAction action) {

                                    }
                                }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();

                        return;
                    }
                    if (sendByVoice) {
                        submitRegister();
                    } else if (codeTemp.length() > 0) {
                        submitRegister();
                    }
                    break;
                }
                MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(mContext);
                builder.title(getResources().getString(R.string.please_input_mm_code))
                        .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog, DialogAction action) {

                            }
                        }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                return;
            case R.id.lay_regist_pwd_show:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Each toggle swaps the eye icon and switches the field between masked and visible
                // password input.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    Glide.with(mContext)
                            .load(R.drawable.icon_eye_open)
                            .placeholder(R.drawable.icon_eye_close)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(ivPwdShow);
                    edtRegistPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.icon_eye_close)
                            .placeholder(R.drawable.icon_eye_close)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(ivPwdShow);
                    edtRegistPwdOne.setInputType(InputType.TYPE_CLASS_TEXT |    InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                break;
            case R.id.layout_get_code:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // smsCountdown stays above zero from the moment an SMS request is sent until its
                // countdown ends or the request fails.
                if (smsCountdown > 0) {
                    return;
                }
                if (!readApp.isAgreePrivacy) {
                    showPrivacyDialog();
                    return;
                }
                checkPhoneNum(slideVerifyBean);


                break;
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            case R.id.tv_login_country_code:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The current code is passed to the chooser, and the chosen pair comes back
                // through the sticky event that getCountryCode handles.
                Intent intent = new Intent(mContext, CountryCodeChoiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("currentCode", countryCode);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_voice_regist:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!readApp.isAgreePrivacy) {
                    showPrivacyDialog();
                    return;
                }
                requestVoiceCode();
                break;
            default:
                break;
        }

    }

    /**
     * The privacy listener is set at creation. When the user agrees, SDK initialisation and the
     * phone-state permission check run, and the stored dialog reference is dropped in either case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setmOnPrivacyClickListener(new OnPrivacyClickListener() {
            @Override
            public void onPrivacyResult(boolean isAgree) {
                Logger.info("privacy", "listener :" + isAgree);
                if (isAgree) {
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                }
                materialPrivacyDialog = null;
            }
        });

    }

    /**
     * Removing pending handler messages stops countdown ticks from updating the views of a
     * destroyed screen. A pending deep-link scene is opened here when the app flag asks for it and
     * a login has happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (readApp.mobSceneData != null && readApp.isNeedLoginIntoApp && UserAccountManager.loggedIn) {
            mobLinkJumpArticle(readApp.mobSceneData, null);
        }
    }

    /**
     * The first back key event goes to onBackPressed so the logout rules there also apply to the
     * hardware key. Repeated events are left to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * Resumes the slider WebView if one has been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

    }

    /**
     * Main-thread subscriber for CommonHolder events, including those that submitRegister and
     * loginComplete post. Login success and bind success set the global logged-in flag, post the
     * account as a sticky event, show a toast and close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(CommonHolder commonHolder) {
        switch (commonHolder.code) {
            case eventServerError:
                ToastUtils.show(serverErrorInfo);
                break;
            case eventNetError:
                ToastUtils.show(netErrorInfo);
                break;
            case eventEmptyPassword:
                ToastUtils.show(emptyPasswordInfo);
                break;
            case eventEmailFormatError:
                ToastUtils.show(emailFormatErrorInfo);
                break;
            case eventPasswordError:
                ToastUtils.show(passwordErrorInfo);
                break;
            case eventPasswordConfirmError:
                ToastUtils.show(passwordConfirmErrorInfo);
                break;
            case eventRegisterSuccess:
                ToastUtils.show(registerSuccessInfo);
                break;
            case eventLoginSuccess:
            case eventBindSuccess:
                UserAccountManager.loggedIn = true;
                EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(account));
                ToastUtils.show(getResources().getString(R.string.login_success));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the result of registration. On success the account is cached under "login", the
     * encrypted password is saved, and sign-in follows. Sign-in runs directly through loginByPhone
     * when no invite code was typed, or later from registInvitedCode after activateInvite answers.
     * Failure paths enable the button again, report the reason to analytics during registration
     * and show a message.
     */
    @Override
    public void registComplete(boolean result, Account account, String errorMessage) {
        dismissLoading();
        if (account != null) {
            if (account.isSuccess()) {
                try {
                    mCache.remove("login");
                    Gson gson = new Gson();
                    mCache.put("login", gson.toJson(account));
                    String password = SignUtils.encrypt(secretKey, PASSWORD);
                    userInfoPrefs.edit().putString("password", password).apply();
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // submitRegister sets shareToCode before register is called, so it is non-null
                // here.
                if (StringUtils.isEmpty(shareToCode.trim())) {
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyCustomError(new VideoItem());
                    }


                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce && registerType == 0) {
                        new ClientInfoUploader().uploadIfAgreed("register_app", "{\"user_nickname\":\"" +
                                account.getNickName() + "\",\"phone_number\":\"" + account.getMobile() + "\",\"is_success\":true}");

                    }
                    ToastUtils.show(getResources().getString(R.string.login_register_success_andlogin));
                    bindPresenter.loginByPhone(buildSmsBindParams(phoneNumber, PASSWORD));

                } else {
                    registerPresenter.activateInvite("" + account.getUid(), shareToCode);
                }
                // SDK initialisation and the permission check run on both branches of a successful
                // registration.
                initSDKMethod();
                checkReadPhoneStatusPermissions();
            } else {
                btnRegist.setClickable(true);
                btnRegist.setFocusable(true);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce && registerType == 0) {
                    new ClientInfoUploader().uploadIfAgreed("register_app", "{\"user_nickname\":\"" +
                            (account.getNickName() != null ? account.getNickName() : "") + "\",\"phone_number\":\"" + (account.getMobile() != null ?
                                    account.getMobile() : editPhoneNum.getText().toString().trim()) + "\",\"is_success\":\"" + false + "\",\"fail_reason\":\""
                                            + (StringUtils.isEmpty(account.getMsg()) ? "" : account.getMsg()) + "\"}"
                    );

                }
                ToastUtils.show(getResources().getString(R.string.login_register_fail_simple) + (StringUtils.isEmpty(account.getMsg()) ? "" : ("," + account.getMsg())));

            }
        } else {
            // A null account means no reply could be parsed; errorMessage is shown when present.
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
            ToastUtils.show(!StringUtils.isEmpty(errorMessage) ? errorMessage : registerFailInfo);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce && registerType == 0) {
                new ClientInfoUploader().uploadIfAgreed("register_app", "{\"user_nickname\":\"" +
                        "\",\"phone_number\":\"" + editPhoneNum.getText().toString().trim() +
                        "\",\"is_success\":\"" + false + "\",\"fail_reason\":\""
                        + (!StringUtils.isEmpty(errorMessage) ? errorMessage : "") + "\"}"
                );

            }
        }
    }

    /**
     * Receives the result of activating the typed invite code. A refusal posts NoticeHolder(false,
     * code) and shows the server message. Unless readApp.isOpenWebView is set, it then opens the
     * invite page, whose URL carries the account's own code plus the inviteCode from the launch
     * extras. A parse error shows an invite-code error. In every case sign-in continues two
     * seconds later.
     */
    @Override
    public void registInvitedCode(boolean result, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.optBoolean("success")) {
                EventBus.getDefault().postSticky(new CommonHolder.NoticeHolder(false, edtRegistShareTToCode.getText().toString()));
                Intent intent = new Intent();
                ToastUtils.show(jsonObject.optString("msg"));

                if (!readApp.isOpenWebView) {
                    Bundle bundle = new Bundle();
                    // This local inviteCode shadows the field; this.inviteCode is the value taken
                    // from the launch extras.
                    String inviteCode = "";
                    if (getAccountInfo() != null) {
                        getAccountInfo().getUid();
                        inviteCode = getAccountInfo().inviteCode;
                    }
                    String url = ApiUrls.getInviteCodeUrl(inviteCode, 0);
                    if (this.inviteCode != null&&!this.inviteCode.equals("")) {
                        url = url + "&inviteCode=" + this.inviteCode;
                    }
                    bundle.putString("url", url);
                    bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
                    bundle.putString("isInviteCode", "1");
                    intent.putExtras(bundle);
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                }
            } else {
                EventBus.getDefault().postSticky(new CommonHolder.NoticeHolder(true, edtRegistShareTToCode.getText().toString()));
            }
            Logger.debug(TAG_LOG, TAG_LOG + "-registInvitedCode-0-");
        } catch (Exception e) {
            Logger.debug(TAG_LOG, TAG_LOG + "-registInvitedCode-1-");
            ToastUtils.show(getResources().getString(R.string.shareto_code_error));
        }
        // The delayed task stores the encrypted password, signs in with the phone and PASSWORD
        // through loginByPhone, and closes the loading dialog. The sign-in result arrives in
        // loginComplete.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG_LOG, TAG_LOG + "-registInvitedCode-2-");
                        try {
                            String password = SignUtils.encrypt(secretKey, PASSWORD);
                            userInfoPrefs.edit().putString("password", password).apply();
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show(getResources().getString(R.string.login_register_success_andlogin));
                        bindPresenter.loginByPhone(buildSmsBindParams(phoneNumber, PASSWORD));
                        dismissLoading();
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }


    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }


    public void setLayoutErrorShow(boolean isError) {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    public void showError(String errorMessage) {

    }

    public void showException(String errorMessage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    public void toBindPhone(Account account) {

    }

/**
 * Shows a progress dialog that cannot be cancelled and keeps it in loadingDialog for
 * dismissLoading.
 */
private void showMdDialog(String message) {
    loadingDialog = new MaterialDialog.MaterialDialogBuilder(NewRegisterActivity2.this).title(message).cancelable(false).contentColor(dialogColor)
            .progress(true, 0)
            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
            .show();
}
/**
 * Entry point of the submit button. The button is disabled first so a second tap cannot send
 * twice, and each validation failure posts an event to receivedRegistEvent and enables the button
 * again. Example: during registration a five-character password fails the minimum of 6 and a
 * nineteen-character one fails the maximum of 18. In bind mode an empty password passes, because
 * only the maximum applies there.
 */
private void submitRegister() {
    btnRegist.setClickable(false);
    btnRegist.setFocusable(false);
    PASSWORD = edtRegistPwdOne.getText().toString();
    PASSWORD_CONFIRM = edtRegistPwdTwo.getText().toString();
    shareToCode = edtRegistShareTToCode.getText().toString();
    if ((!isBindPhone && !isChangePhone) && (PASSWORD.equals(""))) {
        EventBus.getDefault().post(new CommonHolder(eventEmptyPassword, emptyPasswordInfo));
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
    } else if ((!isBindPhone && !isChangePhone && PASSWORD.length() < 6) || PASSWORD.length() > 18) {
        EventBus.getDefault().post(new CommonHolder(eventPasswordError, passwordErrorInfo));
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
    } else if (isBindPhone) {
        showMdDialog(getResources().getString(R.string.other_binging_phone));
        submitThirdPartyBind();
    } else if (isChangePhone) {
        showMdDialog(getResources().getString(R.string.other_changing_phone));
        submitThirdPartyBind();
    } else {
        // Registration goes to register, and modes 2 and 3 go to forgetPwd.
        if (registerType == 0) {
            showMdDialog(getResources().getString(R.string.login_registering));
            registerPresenter.register(buildRegisterParams());
        } else if (registerType == 2 || registerType == 3) {
            showMdDialog(getResources().getString(R.string.login_pwd_modifying));
            registerPresenter.forgetPwd(buildPasswordParams());
        }

    }
}

    /**
     * Sends a bind or change request. With the "fromThirdLogin" extra and the open_single_phone
     * config it signs in through AuthService.loginByOtherNew; otherwise it passes the map to
     * ModifyInfoPresenter, whose reply arrives in modifyInfo.
     */
    private void submitThirdPartyBind() {
        HashMap params = buildModifyBindParams(getAccountInfo());

        if (extras.getBoolean("fromThirdLogin", false) && readApp.configBean.FenceSetting.open_single_phone) {
            String code = edtRegistCode.getText().toString().trim();

            String bindDataCode = extras.getString("bindDataCode");
            // Launch extras are merged in without overwriting keys already built, and only String
            // and Integer values are copied. Example: an "otherID" string and the
            // "isForgetOrRegist" int are added, a boolean such as "isBingPhone" is skipped, and
            // "sid" keeps the builder's value.
            for (String key : extras.keySet()) {
                if (params.containsKey(key)) {
                    continue;
                }
                Object value = extras.get(key);
                if (value instanceof String || value instanceof Integer) {
                    params.put(key, value);
                }
            }

            params.put("bindDataCode", bindDataCode);
            params.put("verifyCode", code);
            // mobile repeats otherPhone, including any country-code prefix.
            params.put("mobile", params.get("otherPhone"));//新增参数为手机号

            AuthService.getInstance().loginByOtherNew(params, new DataCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail(Object result) {
                    // A failed call is treated as a bind result and passed to modifyInfo.
                    handleModifyResult((String) result);
                }

                public void handleModifyResult(String result) {
                    hideLoading();
                    modifyInfo(result);

                }

                @Override
                public void onSuccess(Object result) {
                    handleLoginResult((String) result);
                }

                public void handleLoginResult(String result) {
                    try {
                        // Parses the sign-in reply, drops the cached "app_token" and sets
                        // hybridLoggedIn before the account is inspected.
                        Account account = Account.objectFromData(result);
                        // This local mCache shadows the activity's field inside the callback.
                        CacheManager mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
                        mCache.remove("app_token");
                        UserAccountManager.hybridLoggedIn = true;

                        if (account == null) {
                            dismissLoading();
                            ToastUtils.show(loginFailInfo);
                        }
                        if (account != null) {
                            // Group ids are joined with commas; for example, ids 3 and 7 give
                            // "3,7". With no groups the value is an empty string.
                            if (account.getUserGroupInfo() != null && account.getUserGroupInfo().size() > 0) {
                                UserAccountManager.getInstance().groupIds = "";
                                for (AccountBaseInfo.UserGroupInfoEntity child : account.getUserGroupInfo()) {
                                    UserAccountManager.getInstance().groupIds = UserAccountManager.getInstance().groupIds + (StringUtils.isEmpty(UserAccountManager.getInstance().groupIds) ? "" : ",")
                                            + child.getId();
                                }
                            } else {
                                UserAccountManager.getInstance().groupIds = "";
                            }

                            // A refused sign-in shows the server message, or loginFailInfo when
                            // that message is empty.
                            if (!account.isSuccess()) {
                                dismissLoading();
                                ToastUtils.show(StringUtils.isEmpty(account.getMsg()) ? loginFailInfo : account.getMsg());
                            }
                            if (account.isSuccess()) {
                                mCache.remove("login");


                                mCache.put("user_id", "" + account.getUid());
                                Gson gson = new Gson();
                                String accountStr = gson.toJson(account);
                                mCache.put("login", accountStr);
                                UserAccountManager.loggedIn = true;
                                EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(account));
                                ToastUtils.show(getResources().getString(R.string.login_success));
                                // A first-time account reports both behaviours and continues to
                                // PersonalInfoActivity, while a returning account reports only
                                // "2".
                                if (account.isFirstRegister()) {
                                    UserBehaviorManager.getInstance().commitBehavior("1", "0");
                                    UserBehaviorManager.getInstance().commitBehavior("2", "0");
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, PersonalInfoActivity.class);
                                    startActivity(intent);
                                } else {
                                    UserBehaviorManager.getInstance().commitBehavior("2", "0");
                                }
                                UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account.getUid());

                                initSDKMethod();
                                checkReadPhoneStatusPermissions();
                                finish();


                            }

                        }

                    } catch (Exception e) {
                        // On a parse or later failure, an empty string goes to modifyInfo, which
                        // then only logs it, before the failure toast is shown.
                        e.printStackTrace();
                        handleModifyResult("");
                        dismissLoading();
                        ToastUtils.show(loginFailInfo);
                    }
                }
            });
        } else {

            loginPresenter.modifyLoginInfo(params);
        }


    }
}
