/*
 * Shows a Youzan mall page in a YouzanBrowser and ties its login to the app account. The URL comes
 * from the launch extras, or from the cached config's mall URL when empty. initData loads that URL
 * and only then subscribes the browser events. The auth event gets a token through
 * YouzanLoginPresenter in one of three ways: for the logged-in user, anonymously, or after the app
 * login screen returns request code 17, which onActivityResult answers by subscribing a handler
 * and reloading. Each token is synced into the browser, and into the SDK too when privacy is
 * agreed and the SDK switch is on.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.callback2.ResultCallback;
import app.crypto.YouzanLoginPresenter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.YouZanBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import logging.Logger;

import toast.ToastUtils;

public class YouZanBasicActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Title bar colour chosen in initView from the theme mode.
     */
    private int navColor;
    YouzanBrowser browser;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout titleLayout;
    /**
     * getBundleExtras replaces this with the "url" extra, or with null when that extra is absent.
     * initView fills an empty value from the config, and initData loads nothing while it is empty.
     */
    public String url = "url";
    private ThemeData theme;

    /**
     * Shared ThemeData taken from the application context; initView may write to it.
     */
    public YouZanBasicActivity() {
        theme = (ThemeData) ReaderApplication.applicationContext;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A shop link opened from the app (StringUtils.openMallUrl); the drawer's entry gives none.
        url = extras.getString("url");
    }

    @Override
    protected void initData() {
        // With no URL, neither the page nor any browser event handler is set up, so login, file
        // choosing, refresh and sharing all stay inactive.
        if (!StringUtils.isEmpty(url)) {
            WebView webView = browser;
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            subscribeYouzanEvents();

        }

    }

    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.common_activity_root));
        // A themeGray of 0 with no colour is rewritten to 2 on the shared ThemeData, so other
        // readers of it see the change too. Mode 1 uses the grey resource, 0 uses the theme
        // colour, and any other mode uses the config's theme_color.
        if (theme.themeGray == 0 && StringUtils.isEmpty(theme.themeColor)) {
            theme.themeGray = 2;
        }
        if (theme.themeGray == 1) {
            navColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            navColor = Color.parseColor(theme.themeColor);
        } else {
            navColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        setStatusBar();
        browser = (YouzanBrowser) findViewById(R.id.view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        titleLayout = (RelativeLayout) findViewById(R.id.youzan_title_lay);
        titleLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pull-to-refresh stays off until the browser's state event turns it on.
        swipeRefresh.setEnabled(false);
        String configCache = mCache.getString("cache_config");
        // The cached config counts only when it is non-null, non-empty and not the text "null".
        // The in-memory config on ThemeData is preferred over parsing the cache, and its mall URL
        // is used only while url is still empty.
        if (configCache != null && !"null".equalsIgnoreCase(configCache) && configCache.length() > 0) {
            ConfigResponse configBean = theme.configResponse;
            if (configBean == null) {
                configBean = ConfigResponse.objectFromData(configCache);
            }
            if (configBean != null && StringUtils.isEmpty(url)) {
                url = configBean.youZanMallUrl;
            }
        }
    }

    @Override
    protected String ActivityTitle() {
        return ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onRefresh() {
        browser.reload();
    }

    @Override
    public void onBackPressed() {
        // pageGoBack steps back in the browser's history when it can and reports whether it did.
        // Only when it cannot does back close the activity.
        if (!browser.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is the code given to the login screen in subscribeYouzanEvents, whose
        // result code is 17 too, so it is handled whatever the result. Any other code is a file
        // chooser result and goes to the browser.
        if (requestCode != 17) {
            browser.isReceiveFileForWebView(requestCode, data);
        } else {
            // Subscribes an auth handler and then reloads the page. The handler logs in with the
            // stored account; with no account, it steps back when the page needs login and
            // re-subscribes the default handlers.
            browser.subscribe(new AbsAuthEvent() {
                public void call(final Context context,
                                 final boolean isNeedLogin) {

                    final ResultCallback loginCallback = new ResultCallback() {
                        @Override
                        public void onSuccess(String paramString) {

                        }

                        @Override
                        public void onFailure(String jsonStr) {

                            // The token JSON is read in onFailure, and onSuccess does nothing. A
                            // bean that reports success yields a token; anything else shows the
                            // bean's message, or an empty toast when there is none.
                            if (jsonStr != null) {
                                YouZanBean bean = new YouZanBean();
                                bean = YouZanBean.objectFromData(jsonStr);
                                if (bean != null && bean.isSuccess()) {
                                    YouzanToken token = new YouzanToken();
                                    token.setAccessToken(bean.getData().getAccess_token());
                                    token.setCookieValue(bean.getData().getCookie_value());
                                    token.setCookieKey(bean.getData().getCookie_key());
                                    // YouzanSDK receives the token only when the user agreed to
                                    // privacy and the config switch allows the SDK, while the
                                    // browser receives every successful token.
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.sync(context, token);
                                    }
                                    browser.sync(token);
                                } else {
                                    ToastUtils.show(bean != null && !StringUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "");
                                }

                            }
                        }
                    };
                    Account account = getAccountInfo();

                    YouzanLoginPresenter login = new YouzanLoginPresenter(YouZanBasicActivity.this, this, loginCallback);
                    if (account != null) {

                        login.login("hyrb", String.valueOf(account.getUid()),
                                ApiUrls.getDeviceId());
                    } else {
                        Logger.debug("=======onActivityResult=====", "========else=====" + isNeedLogin);
                        if (isNeedLogin) {
                            browser.pageGoBack();
                        }
                        // Re-subscribing installs all four handlers from subscribeYouzanEvents
                        // again, not only the auth handler.
                        subscribeYouzanEvents();
                    }

                }
            });
            browser.reload();
        }
    }

    /**
     * Dark and normal mode use the same style, so this screen does not change theme.
     */
    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    private void subscribeYouzanEvents() {


        // SDK debug mode is turned on only under the same privacy and switch condition that guards
        // token sync.
        if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
            YouzanSDK.isDebug(true);
        }
        browser.subscribe(new AbsAuthEvent() {
            public void call(final Context context,
                             final boolean isNeedLogin) {
                // There are three cases. A logged-in app user gets a token for their uid. A
                // logged-out user on a page that needs login is sent to the app login, expecting
                // result 17. Otherwise an anonymous token is requested with initToken.
                if (UserAccountManager.loggedIn) {

                    final ResultCallback loginCallback = new ResultCallback() {
                        @Override
                        public void onSuccess(String paramString) {

                        }

                        @Override
                        public void onFailure(String jsonStr) {

                            // As in onActivityResult, the token arrives through onFailure and is
                            // accepted only when the bean reports success.
                            if (jsonStr != null) {
                                YouZanBean bean = new YouZanBean();
                                bean = YouZanBean.objectFromData(jsonStr);
                                if (bean != null && bean.isSuccess()) {
                                    YouzanToken token = new YouzanToken();
                                    token.setAccessToken(bean.getData().getAccess_token());
                                    token.setCookieValue(bean.getData().getCookie_value());
                                    token.setCookieKey(bean.getData().getCookie_key());
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.sync(context, token);
                                    }
                                    browser.sync(token);
                                } else {
                                    ToastUtils.show(bean != null && !StringUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "");
                                }

                            }
                        }
                    };
                    Account account = getAccountInfo();

                    YouzanLoginPresenter login = new YouzanLoginPresenter(mContext, this, loginCallback);
                    // With no stored account, no login request is made.
                    if (account != null) {

                        login.login("hyrb", String.valueOf(account.getUid()),
                                ApiUrls.getDeviceId());
                    }
                } else if (isNeedLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRedirectLogin", true);
                    bundle.putBoolean("needForResult", true);
                    bundle.putBoolean("isYouzanLogin", true);
                    bundle.putBoolean("isYouzanFrom", true);
                    // This must stay 17 to match the request-code check in onActivityResult.
                    bundle.putInt("needForResult_FLAG", 17);
                    new OneKeyLoginHelper2(YouZanBasicActivity.this,
                            mContext, bundle);

                } else {
                    final ResultCallback loginCallback = new ResultCallback() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            if (jsonStr != null) {
                                YouZanBean bean = new YouZanBean();
                                bean = YouZanBean.objectFromData(jsonStr);
                                // The anonymous path reads the token in onSuccess and accepts it
                                // only when the message is exactly "success".
                                if (bean != null && "success".equals(bean.getMsg())) {
                                    YouzanToken token = new YouzanToken();
                                    token.setAccessToken(bean.getData().getAccess_token());
                                    token.setCookieValue(bean.getData().getCookie_value());
                                    token.setCookieKey(bean.getData().getCookie_key());
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.sync(context, token);
                                    }
                                    browser.sync(token);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String paramString) {

                        }
                    };
                    YouzanLoginPresenter login = new YouzanLoginPresenter(mContext, this, loginCallback);
                    login.initToken("hyrb", ApiUrls.getDeviceId());

                }
            }
        });
        // 文件打开监听事件
        browser.subscribe(new AbsChooserEvent() {

            @Override
            public void call(Context context, Intent intent, int requestCode) {
                // The SDK's request code is kept. Its result reaches onActivityResult, which
                // passes any code other than 17 back to the browser, so chooser codes must differ
                // from 17.
                startActivityForResult(intent, requestCode);

            }
        });
        // 更新视图监听事件
        browser.subscribe(new AbsStateEvent() {

            @Override
            public void call(Context context) {
                // Stops the refresh spinner and turns on pull-to-refresh, which initView left
                // disabled.
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);

            }
        });

        // 分享监听事件
        browser.subscribe(new AbsShareEvent() {

            @Override
            public void call(Context context, GoodsShareModel shareData) {
                // Description and link are joined with no separator, e.g. 'Gift box' and
                // 'shop/item1' give 'Gift boxshop/item1'.
                String shareMsg = shareData.getDesc() + shareData.getLink();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,
                        shareMsg);
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        shareData.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sent as a plain-text share with the goods title as the subject; the system
                // chooses the receiving app.
                intent.setType("text/plain");
                startActivity(intent);

            }
        });

    }
}
