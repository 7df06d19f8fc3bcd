/*
 * Configures and drives a phone-number one-key login page, or a bind-phone page, and its
 * third-party login row. setupAuthPage registers a custom layout, a click listener and the full UI
 * config on the shared authHelper. A QQ, WeChat or Weibo icon leads through startThirdPartyLogin
 * to an install check, then authorizeWithPlatform, then loginWithThirdParty, which sends the
 * profile to the server through LoginPresenter. Login state lives in UserAccountManager's static
 * flags, CacheManager entries and sticky EventBus posts. loginOptions supplies the post-login
 * routing flags and the loading dialog that every outcome dismisses.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.ShareAppUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.nirvana.tools.core.AppUtils;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.account.LoginPresenter;
import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import register.view.LoginView;
import cache.CacheManager;
import click.ClickUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

/**
 * 一键登录
 */

public class OneKeyLoginHelper extends AuthHelperBase {
    /**
     * Owner of the login flow. Its flags pick where the user goes after a successful login, and
     * its dismissLoading is called on success and on failure. When it is null, third-party login
     * refuses to start.
     */
    private OneKeyLoginHelper2 loginOptions;
    /**
     * Worker pool handed to pageBackground for loading the page background; created once per
     * helper in the constructor.
     */
    private ExecutorService executor;
    private ImageCache sdkCache;
    /**
     * Switches texts and layout between bind-phone mode and login mode. Its value is read each
     * time setupAuthPage runs, so a change only takes effect after that method is called again.
     */
    public boolean isBindingPhone;
    /**
     * Depends on the application context being a ThemeData, or this cast throws when the helper is
     * created. Its themeColor tints the buttons and the background.
     */
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Created lazily on the first third-party login that has profile data, then reused for every
     * later one on this helper.
     */
    private LoginPresenter loginService;
    /**
     * Draws the page background into the custom layout's container, using the cached image and
     * executor set up in the constructor.
     */
    private ArticleService pageBackground;

    /**
     * Builds the whole authorization page on authHelper and must run before the page is shown. It
     * registers the custom layout, the back and login click handling, and an AuthUIConfig. In that
     * config the privacy links are configUrl plus "/protocol.html" and "/privacy.html", the
     * privacy box starts unchecked, nav and button texts follow isBindingPhone, and the logo
     * follows gray mode.
     */
    @Override
    public void setupAuthPage() {
        // Accent colour used for the nav bar, status bar, switch-account text, privacy link colour
        // and the checked checkbox tint.
        int progressColor = ReaderApplication.getInstace().dialogColor;
        // Clears earlier XML and view registrations first, so a repeated call replaces the custom
        // layout instead of adding a second one.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        // 屏幕方向：Android 8.0 下为 3，其余为 7
        int screenOrientation = 7;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = 3;
        }


        // 一键登录页面.自定义布局
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.authsdk_widget_custom_layout, new AbstractPnsViewDelegate() {
                    // Called by the SDK once it has inflated the custom layout. The third-party
                    // row is only set up outside bind-phone mode, and the background is applied in
                    // both modes.
                    @Override
                    public void onViewCreated(final View customerView) {
                        // 配置第三方登录入口和页面背景
                        RelativeLayout flyContainer = customerView.findViewById(R.id.fly_container);
                        LinearLayout thirdView = customerView.findViewById(R.id.third_layout);
                        if (!isBindingPhone) {
                            TextView thirdLoginTV = customerView.findViewById(R.id.thrid_login_tv);
                            View line1 = customerView.findViewById(butterknife.R.id.line1);
                            View line2 = customerView.findViewById(R.id.line2);
                            ImageView qqIcon = customerView.findViewById(R.id.iv_newlogin_qq);
                            ImageView wxIcon = customerView.findViewById(R.id.iv_newlogin_wx);
                            ImageView wbIcon = customerView.findViewById(R.id.iv_newlogin_wb);
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) thirdView.getLayoutParams();
                            // Lifts the third-party row off the bottom by 15% of screen height;
                            // for example, a 1920-pixel screen gives a 288-pixel bottom margin.
                            margin.bottomMargin = (int) (ReaderApplication.getInstace().screenHeight * 0.15);
                            thirdView.setLayoutParams(margin);
                            thirdView.setVisibility(View.VISIBLE);
                            // In dark mode only the two divider lines are recoloured; the icons
                            // keep their own colours unless gray mode applies.
                            if (ReaderApplication.getInstace().isDarkMode) {
                                line1.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
                                line2.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
                            }
                            if (ReaderApplication.getInstace().isOneKeyGray) {
                                GrayscaleUtils.setGray(qqIcon);
                                GrayscaleUtils.setGray(wxIcon);
                                GrayscaleUtils.setGray(wbIcon);
                            }

                            // Each icon is shown and wired only when its config flag is on.
                            // Indexes 0, 1 and 2 select the QQ, WeChat and Weibo branches of
                            // startThirdPartyLogin.
                            boolean isShowQQLogin = ReaderApplication.getInstace().configBean.UserCenterSetting.isShowQQLogin;
                            if (isShowQQLogin) {
                                qqIcon.setVisibility(View.VISIBLE);
                                qqIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startThirdPartyLogin(0);
                                    }
                                });
                            } else {
                                qqIcon.setVisibility(View.GONE);
                            }
                            boolean isShowWeiXinLogin = ReaderApplication.getInstace().configBean.UserCenterSetting.isShowWeiXinLogin;
                            if (isShowWeiXinLogin) {
                                wxIcon.setVisibility(View.VISIBLE);
                                wxIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startThirdPartyLogin(1);
                                    }
                                });
                            } else {
                                wxIcon.setVisibility(View.GONE);
                            }
                            boolean isShowWeiBoLogin = ReaderApplication.getInstace().configBean.UserCenterSetting.isShowWeiBoLogin;
                            if (isShowWeiBoLogin) {
                                wbIcon.setVisibility(View.VISIBLE);
                                wbIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startThirdPartyLogin(2);
                                    }
                                });
                            } else {
                                wbIcon.setVisibility(View.GONE);
                            }

                            // With all three switches off, the whole row and its divider text are
                            // hidden rather than left empty.
                            if (!isShowQQLogin && !isShowWeiBoLogin && !isShowWeiXinLogin) {
                                thirdView.setVisibility(View.GONE);
                            }

                        } else {
                            thirdView.setVisibility(View.GONE);
                        }
                        // Runs for both branches, so the themed background is applied even when
                        // the third-party row is hidden.
                        pageBackground.applyPageBackground(flyContainer, themeData.themeColor);
                    }
                }).build());


        // 所有页面保持隐藏导航栏
        authHelper.keepAllPageHideNavigationBar();

        // 页面点击回调监听器
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // An empty payload leaves jsonData null. A malformed one becomes an empty object,
                // so optBoolean reads false and the login tap counts as unchecked.
                JSONObject jsonData = null;
                try {
                    jsonData = !TextUtils.isEmpty(jsonObj) ? new JSONObject(jsonObj) : null;
                } catch (JSONException exc) {
                    jsonData = new JSONObject();
                }
                switch (code) {
                    // 点击授权页默认返回按钮回调
                    case "700000":
                        Logger.debug("CustomPicConfig", "点击了授权页默认返回按钮");
                        // The page is closed first. When the config requires login to enter the
                        // app, backing out also ends the session: the tracker is told, the
                        // logged-in flag is cleared, a sticky "LoginOut" message is posted and the
                        // app exits.
                        authHelper.quitLoginPage();
                        // 必须登录才能进入应用时，退出应用
                        if (ReaderApplication.getInstace().configBean.UserCenterSetting.is_need_login_into_app) {
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                            }
                            UserAccountManager.loggedIn = false;
                            EventBus.getDefault().postSticky(new CommonHolder.MessageHolder("LoginOut"));
                            ReaderApplication.getInstace().exitApp();

                        }

                        break;
                    // 点击登录按钮回调
                    case "700002":
                        // Only shows a message. The default login-button toast is hidden in the UI
                        // config, so this handler supplies it, and the text differs between
                        // binding and logging in.
                        boolean isChecked = jsonData != null && jsonData.optBoolean("isChecked");
                        if (!isChecked) {
                            ToastUtils.show("请先勾选“阅读并同意各项服务条款”");
                        } else {
                            String content = isBindingPhone ? "绑定中" : "登录中";
                            ToastUtils.show(content);

                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // Package name of the hosting activity, passed into the UI config with setPackageName.
        String currentPackage = AppUtils.getPackageName(activity);
        //修改登录按钮样式
        Drawable loginDraw = context.getResources().getDrawable(R.drawable.login_btn_normal2);
        // The normal button is tinted with the theme colour, or with a fixed grey in gray mode.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            loginDraw.setColorFilter(context.getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
        } else {
            loginDraw.setColorFilter(Color.parseColor(themeData.themeColor), PorterDuff.Mode.SRC_IN);
        }

        Drawable pressDraw = context.getResources().getDrawable(R.drawable.login_btn_press2);
        if (ReaderApplication.getInstace().isOneKeyGray) {
            pressDraw.setColorFilter(Color.parseColor("#90666666"), PorterDuff.Mode.SRC_IN);
        } else {
            // Builds an ARGB string by putting the alpha "90" before the theme colour. For
            // example, "#FF5500" becomes "#90FF5500", a semi-transparent pressed state. This needs
            // themeColor in six-digit #RRGGBB form for parseColor to accept it.
            pressDraw.setColorFilter(Color.parseColor("#90" + themeData.themeColor.replace("#", "")), PorterDuff.Mode.SRC_IN);
        }
        Drawable uablelDraw = context.getResources().getDrawable(R.drawable.login_btn_unable2);
        if (ReaderApplication.getInstace().isOneKeyGray) {
            uablelDraw.setColorFilter(Color.parseColor("#90666666"), PorterDuff.Mode.SRC_IN);
        } else {
            // Same construction with alpha "70", so the disabled button is fainter than the
            // pressed one.
            uablelDraw.setColorFilter(Color.parseColor("#70" + themeData.themeColor.replace("#", "")), PorterDuff.Mode.SRC_IN);
        }
        // StateListDrawable uses the first state that matches, so pressed is checked before
        // activated and not-activated. A pressed button therefore shows the pressed tint whatever
        // its activation state.
        StateListDrawable statebtn = new StateListDrawable();
        statebtn.addState(new int[]{android.R.attr.state_pressed}, pressDraw);
        statebtn.addState(new int[]{-android.R.attr.state_activated,}, uablelDraw);
        statebtn.addState(new int[]{android.R.attr.state_activated}, loginDraw);

        // 修改默认checkbox按钮未选择时的样式
        Drawable uncheckDraw = activity.getResources().getDrawable(R.drawable.checkbox_normal).mutate();
        // 修改默认checkbox按钮选中时的样式
        Drawable checkDraw = activity.getResources().getDrawable(R.drawable.checkbox_select_icon).mutate();
        // Only the checked image is tinted with the accent colour; the unchecked one keeps its
        // resource colours.
        checkDraw.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        // 设置授权页UI
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《" + ReaderApplication.getInstace().getResources().getString(R.string.user_rule) + "》", ReaderApplication.getInstace().configUrl + "/protocol.html")  //用户协议1
                .setAppPrivacyTwo("《" + ReaderApplication.getInstace().getResources().getString(R.string.privacy_title_nor) + "》", ReaderApplication.getInstace().configUrl + "/privacy.html") //用户协议2
                .setAppPrivacyColor(Color.GRAY, progressColor)
                .setWebNavColor(progressColor)
                .setWebViewStatusBarColor(progressColor)
                .setNavHidden(false)
                .setPrivacyTextSizeDp(14)
                .setSwitchAccTextSizeDp(15)
                .setSwitchAccTextColor(progressColor)
                .setSwitchOffsetY(-10)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNavText(isBindingPhone ? "绑定手机号" : "一键登录")
                .setNavColor(progressColor)
                .setLogoHidden(false)
                .setHiddenLoading(false)
                .setLogBtnToastHidden(true)
                .setSloganHidden(false)
                .setPackageName(currentPackage)
                .setSloganOffsetY(170)
                .setNumFieldOffsetY(210)
                .setSwitchAccHidden(false)
                .setSwitchAccText(isBindingPhone ? "切换手机号" : "账号密码登录")
                .setPrivacyState(false)
                .setUncheckedImgDrawable(uncheckDraw)
                .setCheckedImgDrawable(checkDraw)
                .setLightColor(false)
                .setStatusBarColor(progressColor)
                .setStatusBarHidden(true)
                .setNumberSizeDp(20)
                .setNumberColor(Color.parseColor(ReaderApplication.getInstace().isDarkMode ? "#CDCDCD" : "#000000"))
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath(ReaderApplication.getInstace().isOneKeyGray ? "icon_gray" : "icon")
                .setNavReturnImgDrawable(activity.getResources().getDrawable(R.drawable.new_title_imagebtn_back))
                .setLogBtnBackgroundDrawable(statebtn)
                .setLogBtnText(isBindingPhone ? "绑定" : "一键登录")
                .setScreenOrientation(screenOrientation)

                .create());
    }

    /**
     * Stores the routing options and the binding mode, which is also passed to the base class. It
     * then builds the image cache, the worker pool and the page-background loader that
     * setupAuthPage later uses.
     */
    public OneKeyLoginHelper(OneKeyLoginHelper2 options, Activity activity, PhoneNumberAuthHelper authHelper, boolean isBindingPhone) {
        super(activity, authHelper, isBindingPhone);
        loginOptions = options;
        this.isBindingPhone = isBindingPhone;
        // Cache keyed on the Application, not the Activity, so it does not hold the activity
        // itself.
        sdkCache = new ImageCache(activity.getApplication());
        // With 8 cores, up to 8 tasks run and 10 wait. The 19th concurrent submission runs on the
        // submitting thread, which may be the UI thread.
        executor = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),  // 核心线程数为CPU核心数
                Runtime.getRuntime().availableProcessors(),  // 最大线程数为CPU核心数
                0, TimeUnit.SECONDS,  // 空闲线程存活时间为0
                new ArrayBlockingQueue<>(10),  // 使用有界队列，容量为10
                new ThreadPoolExecutor.CallerRunsPolicy()  // 拒绝策略为由提交任务的线程执行
        );
        // The background file name is picked once, at construction, from dark mode. Toggling dark
        // mode later does not change it for this helper.
        pageBackground = new ArticleService(sdkCache, executor, activity, "imagePath", ReaderApplication.getInstace().isDarkMode ? "black_bg.png" : "f6_bg.png");
    }

    /**
     * Starts QQ (0), WeChat (1) or Weibo (2) login; any other value does nothing. A fast repeated
     * tap and a null loginOptions both return at once. The one-key page's own privacy checkbox
     * must be ticked, otherwise only a toast is shown.
     */
    private void startThirdPartyLogin(int loginType) {
        if (ClickUtils.isFastClick() || loginOptions == null) return;
        boolean isChecked = authHelper.queryCheckBoxIsChecked();
        if (!isChecked) {
            String content = "请先勾选“阅读并同意各项服务条款”";
            ToastUtils.show(content);
            return;
        }
        if (loginType == 0) {
            // Each branch first checks, by package name, that the client app is installed.
            // Authorization runs only inside the callback and only when the check reports true.
            ShareAppUtils.checkPlatformInstalled(context, "com.tencent.mobileqq", new ShareSDKCallback() {

                public void onCallback(Object isQQInstall) {
                    handleInstallCheck((Boolean) isQQInstall);
                }

                public void handleInstallCheck(Boolean isQQInstall) {
                    if (!isQQInstall) {
                        String content = context.getString(R.string.open_error_not_install_qq);
                        ToastUtils.show(content);
                    } else {
                        // Only the QQ branch shows an "authorizing" toast before starting; WeChat
                        // and Weibo go straight to authorization.
                        String content = context.getResources().getString(R.string.login_shouquanzhong);
                        ToastUtils.show(content);
                        QZone q = new QZone();
                        authorizeWithPlatform(q, "isAuthorizeQQ");
                    }
                }
            });

        } else if (loginType == 1) {
            ShareAppUtils.checkPlatformInstalled(context, "com.tencent.mm", new ShareSDKCallback() {
                public void onCallback(Object isWeChatInstall) {
                    handleInstallCheck((Boolean) isWeChatInstall);
                }

                public void handleInstallCheck(Boolean isWeChatInstall) {
                    if (!isWeChatInstall) {
                        String content = context.getString(R.string.open_error_not_install_wechat);
                        ToastUtils.show(content);
                    } else {
                        Wechat w = new Wechat();
                        authorizeWithPlatform(w, "isAuthorizeWechat");
                    }
                }
            });

        } else if (loginType == 2) {
            ShareAppUtils.checkPlatformInstalled(context, "com.sina.weibo", new ShareSDKCallback() {
                public void onCallback(Object isWeiboInstall) {
                    handleInstallCheck((Boolean) isWeiboInstall);
                }

                public void handleInstallCheck(Boolean isWeiboInstall) {
                    if (!isWeiboInstall) {
                        String content = context.getString(R.string.open_error_not_install_sina);
                        ToastUtils.show(content);
                    } else {
                        SinaWeibo w = new SinaWeibo();
                        authorizeWithPlatform(w, "isAuthorizeSina");
                    }
                }
            });

        }
    }

    /**
     * Runs a fresh authorization and user-info request on the given ShareSDK platform. The key
     * argument is not read inside this method. Results come back through the listener: success
     * leads to loginWithThirdParty, while cancel and error only show toasts.
     */
    private void authorizeWithPlatform(Platform platform, String key) {
        // Drops any stored account on the platform first, so showUser has to authorize again
        // rather than reuse an earlier session.
        platform.removeAccount(true);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                Resources resources = ReaderApplication.getInstace().getResources();
                // 8：获取用户信息
                if (action == 8) {
                    String plantFormName = "";
                    if (QZone.NAME.equals(plat.getName())) {
                        plantFormName = "QQ";
                    } else if (SinaWeibo.NAME.equals(plat.getName())) {
                        plantFormName = resources.getString(R.string.ssdk_sinaweibo);
                    } else if (Wechat.NAME.equals(plat.getName())) {
                        plantFormName = resources.getString(R.string.weixin);
                    } else {
                        plantFormName = plat.getName();
                    }
                    String content = resources.getString(R.string.logining, plantFormName);
                    ToastUtils.show(content);
                }
                String type = "";
                // Maps the platform to the type string that loginWithThirdParty switches on, by
                // substring match on toString. For example, a WeChat platform yields "Wechat" and
                // later userType "3". If nothing matches, type stays empty and no profile fields
                // are read.
                if (plat.toString().contains("SinaWeibo")) {
                    type = "SinaWeibo";
                } else if (plat.toString().contains("QZone")) {
                    type = "QZone";
                } else if (plat.toString().contains("Wechat")) {
                    type = "Wechat";
                } else if (plat.toString().contains("facebook")) {
                    type = "facebook";
                }
                // The one-key page is closed and its auth listener cleared before the server login
                // starts. The platform's stored user id becomes the openId.
                authHelper.quitLoginPage();
        authHelper.setAuthListener(null);
                loginWithThirdParty(type, res, plat.getDb().getUserId());
            }

            @Override
            public void onCancel(Platform plat, int action) {
                // Only a cancel during the user-info request shows a message; other cancels are
                // silent.
                if (action == 8) {
                    Resources resources = ReaderApplication.getInstace().getResources();
                    String content = resources.getString(R.string.auth_cancel);
                    ToastUtils.show(content);
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // Every error, whatever the action, shows the generic message followed by the
                // throwable's text.
                Resources resources = ReaderApplication.getInstace().getResources();
                String content = resources.getString(R.string.auth_error);
                ToastUtils.show(content + "\n" + t.toString());
                t.printStackTrace();
            }
        });
        // Set just before showUser so the request uses this sign-on mode. showUser(null) asks for
        // the signed-in user's own profile.
        platform.SSOSetting(false);
        platform.showUser(null);

    }

    /**
     * Turns a third-party profile into a server login. It fills the name, avatar and user type for
     * the platform, trims the name, saves the openId, then calls loginOthers with parameters from
     * buildLoginParams. The result arrives in the LoginView callbacks, which update the cache, the
     * flags and the navigation.
     */
    private void loginWithThirdParty(String type, HashMap<String, Object> res, String openId) {
        // Both login flags are raised before the server answers. showError and the failure paths
        // inside loginComplete lower loggedIn again.
        UserAccountManager.loggedIn = true;
        UserAccountManager.hybridLoggedIn = true;
        String avatar = "", uName = "", userType = "", unionId = "";
        // With a null or empty profile map, no request is sent.
        if (null != res && res.size() > 0) {
            // User types are fixed per platform: Weibo "1", QQ "2", WeChat "3", facebook "4". Only
            // WeChat reads a unionid, and it also binds it through WechatAuthHelper.
            if (type.equals("QZone")) {
                uName = JsonHelper.getStringValue(res, "nickname");
                avatar = JsonHelper.getStringValue(res, "figureurl_qq_2");
                userType = "2";
            } else if (type.equals("SinaWeibo")) {
                uName = JsonHelper.getStringValue(res, "name");
                avatar = JsonHelper.getStringValue(res, "avatar_large");
                userType = "1";
            } else if (type.equals("Wechat")) {
                uName = JsonHelper.getStringValue(res, "nickname");
                avatar = JsonHelper.getStringValue(res, "headimgurl");
                unionId = JsonHelper.getStringValue(res, "unionid");
                WechatAuthHelper.getInstance().bindThirdAccount(activity, unionId);
                userType = "3";
            } else if (type.equals("facebook")) {
                uName = JsonHelper.getStringValue(res, "nickname");
                avatar = JsonHelper.getStringValue(res, "headimgurl");
                userType = "4";
            }
            // Keeps at most 12 characters of the nickname; a 15-character name is cut to its first
            // 12.
            uName = uName != null && uName.length() > 12 ? uName.substring(0, 12) : uName;
            WechatAuthHelper.getInstance().saveOpenId(openId);

            // Built only on the first call. The anonymous LoginView captures finalUserType from
            // that call, and later logins on this helper reuse the same view.
            if (loginService == null) {
                String finalUserType = userType;
                loginService = new LoginPresenter(activity, new LoginView() {
                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void showError(String text) {
                        // A server-side error clears both login flags, dismisses the loading
                        // dialog and shows the server's text.
                        UserAccountManager.loggedIn = false;
                        UserAccountManager.hybridLoggedIn = false;
                        loginOptions.dismissLoading();
                        ToastUtils.show(text);
                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void loginComplete(Account account, boolean isHybridLogin) {
                        try {
                            if (account != null) {
                                CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
                                // The cached "app_token" is removed on every non-null account
                                // response, before success is checked.
                                cacheManager.remove("app_token");
                                UserAccountManager.hybridLoggedIn = isHybridLogin;
                                if (account.getUserGroupInfo() != null && account.getUserGroupInfo().size() > 0) {
                                    // Rebuilds groupIds as a comma-separated list. For example,
                                    // groups with ids 3 and 7 give "3,7", and no groups give an
                                    // empty string.
                                    UserAccountManager.getInstance().groupIds = "";
                                    for (AccountBaseInfo.UserGroupInfoEntity entity : account.getUserGroupInfo()) {
                                        UserAccountManager.getInstance().groupIds += (StringUtils.isEmpty(UserAccountManager.getInstance().groupIds) ? "" : ",") + entity.getId();
                                    }

                                } else {
                                    UserAccountManager.getInstance().groupIds = "";
                                }
                                if (finalUserType.equals("2") || finalUserType.equals("1") || finalUserType.equals("3"))
                                    ;
                                else if (finalUserType.equals("4")) ;
                                // On success the account is saved as user_id plus a Gson JSON
                                // "login" entry, the flag is set, and a sticky AccountHolder is
                                // posted for listeners that subscribe later.
                                if (account.isSuccess()) {
                                    cacheManager.remove("login");
                                    cacheManager.put("user_id", account.getUid() + "");
                                    cacheManager.put("login", new Gson().toJson(account));
                                    UserAccountManager.loggedIn = true;
                                    EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(account));
                                    String content = ReaderApplication.getInstace().getResources().getString(R.string.login_success);
                                    ToastUtils.show(content);
                                    // A first registration commits behaviours "1" and "2"; a
                                    // returning user commits only "2".
                                    if (account.isFirstRegister()) {
                                        UserBehaviorManager.getInstance().commitBehavior("1", "0");
                                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                                    } else {
                                        UserBehaviorManager.getInstance().commitBehavior("2", "0");
                                    }

                                    // Stays true except in the must-bind-phone branch. There the
                                    // dialog and login page are left open while a new
                                    // OneKeyLoginHelper2 starts in bind mode.
                                    boolean shouldCloseLoadingDialog = true;
                                    // Routing is chosen by the first option flag that is set, in
                                    // this order. needLoginIntoApp either returns result code 1222
                                    // to the caller or opens the home screen, new or old by
                                    // userNewHome. The mall case sets the wake-up flag and posts a
                                    // label. The detail case posts a NewsDetailItem marked
                                    // "from_event". The Youzan, QuaneRio, topic and redirect flags
                                    // add no step of their own.
                                    if (loginOptions.needLoginIntoApp) {

                                        if (loginOptions.skipHome) {
                                            activity.setResult(1222);
                                        } else {
                                            Intent intent = new Intent();

                                            intent.setClass(activity, ReaderApplication.getInstace().userNewHome ? HomeActivityNew.class : HomeActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    } else if (loginOptions.isYouzanLogin) {

                                    } else if (loginOptions.isQuaneRioLogin) {

                                    } else if (loginOptions.isTopicLogin) {

                                    } else if (loginOptions.isRedirectLogin) {

                                    } else if (loginOptions.isMallCredit) {
                                        CreditActivity.IS_WAKEUP_LOGIN = true;
                                        EventBus.getDefault().postSticky(new CommonHolder.LabelHolder(""));

                                    } else if (loginOptions.isDetail) {

                                        EventBus.getDefault().postSticky(new NewsDetailItem(0, 0, "from_event", "", 0, null));
                                    } else {
                                        Account accounts = ReaderApplication.getInstace().getAccountInfo();
                                        if (accounts != null) {
                                            // A bind-phone page is forced only when the account
                                            // has a positive uType, the config demands a phone,
                                            // and no mobile number is stored.
                                            if (accounts.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(accounts.getMobile())) {
                                                shouldCloseLoadingDialog = false;
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("isBingPhone", true);
                                                bundle.putBoolean("isChangePhone", false);
                                                new OneKeyLoginHelper2(activity, context, bundle, true);

                                            }


                                            // Refreshes the base user info whenever an account is
                                            // stored, whether or not phone binding was triggered.
                                            UserBehaviorManager.getInstance().fetchUserBaseInfo(accounts.getUid() + "");
                                        }
                                    }
                                    Activity fcActivity = activity;
                                    // The SDK setup and phone-state permission check run only when
                                    // the host activity is a BaseActivity.
                                    if (null != fcActivity && fcActivity instanceof BaseActivity) {
                                        ((BaseActivity) fcActivity).initSDKMethod();
                                        ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                    }

                                    // The loading dialog, login page and auth listener are cleaned
                                    // up here only when no bind-phone page took over.
                                    if (shouldCloseLoadingDialog) {
                                        loginOptions.dismissLoading();
                                        authHelper.quitLoginPage();
        authHelper.setAuthListener(null);
                                    }

                                } else {
                                    // An account that reports failure, a null account and any
                                    // exception thrown during handling all end the same way: the
                                    // flag is cleared, the dialog dismissed and a generic
                                    // login-failure toast shown.
                                    UserAccountManager.loggedIn = false;
                                    if (loginOptions != null) loginOptions.dismissLoading();
                                    String content = ReaderApplication.getInstace().getResources().getString(R.string.login_fail);
                                    ToastUtils.show(content);
                                }
                            } else {
                                UserAccountManager.loggedIn = false;
                                if (loginOptions != null) loginOptions.dismissLoading();
                                String content = ReaderApplication.getInstace().getResources().getString(R.string.login_fail);
                                ToastUtils.show(content);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserAccountManager.loggedIn = false;
                            if (loginOptions != null) loginOptions.dismissLoading();
                            String content = ReaderApplication.getInstace().getResources().getString(R.string.login_fail);
                            ToastUtils.show(content);
                        }
                    }
                });
            }
            // The platform openId is sent as the "code" parameter.
            HashMap loginParams = buildLoginParams(userType, uName, openId, unionId);
            loginService.loginOthers(loginParams, avatar);
        }

    }

    // 提取构建登录参数的方法
    private HashMap buildLoginParams(String userType, String uName, String code, String unionId) {
        // Builds the request map for loginOthers. "sid" is a fixed value, "code" is the openId and
        // is also cached as "thirdCode", "unionid" is added only for user type "3", and the city
        // comes from LocationHelper. The nickname is cut to 12 characters again, which leaves
        // names already trimmed by the caller unchanged.
        CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("sid", "hyrb");
        loginParams.put("code", code);
        cacheManager.put("thirdCode", code);
        loginParams.put("uType", userType);
        uName = uName != null && uName.length() > 12 ? uName.substring(0, 12) : uName;
        if (userType.equals("3")) {
            loginParams.put("unionid", unionId);
        }
        loginParams.put("nickName", uName);
        loginParams.put("owncity", LocationHelper.getCity());
        return loginParams;
    }
}
