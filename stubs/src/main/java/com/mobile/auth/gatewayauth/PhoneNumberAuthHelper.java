// Stand-in for Aliyun one-key login's com.mobile.auth.gatewayauth.PhoneNumberAuthHelper. Carrier one-key login is
// never available here: getInstance gives null, so callers open their own login screen. The instance members answer
// every token request with "environment unavailable".
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    public static final String CODE_ENV_UNAVAILABLE = "600024";
    private static final String UNAVAILABLE = "{\"code\":\"" + CODE_ENV_UNAVAILABLE + "\",\"msg\":\"one-key login unavailable\"}";

    /** The SDK's logger switch. */
    public static class Reporter {
        private boolean loggerEnable = true;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private TokenResultListener authListener;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIControlClickListener uiClickListener;
    private String sdkInfo;
    private boolean returnBackOnClose;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        authListener = listener;
    }

    /** Null: one-key login is not available on this build. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        // The Aliyun SDK returns its shared helper here, so in this stub every caller must handle
        // null.
        return null;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
        xmlConfig = null;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void keepAllPageHideNavigationBar() {
        uiConfig = uiConfig == null ? new AuthUIConfig.Builder().setNavHidden(true).create() : uiConfig;
    }

    public void closeAuthPageReturnBack(boolean returnBack) {
        returnBackOnClose = returnBack;
    }

    /** The privacy box of the login page, which is never shown. */
    public boolean queryCheckBoxIsChecked() {
        return false;
    }

    public void checkEnvAvailable() {
        fail();
    }

    public void accelerateLoginPage(int timeoutMs, final PreLoginResultListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", UNAVAILABLE);
            }
        });
    }

    public void getLoginToken(Context context, int timeoutMs) {
        fail();
    }

    private void fail() {
        final TokenResultListener l = authListener;
        if (l == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onTokenFailed(UNAVAILABLE);
            }
        });
    }

    public void hideLoginLoading() {
        // Cancels every queued listener call on the main thread, including a failure from
        // getLoginToken, checkEnvAvailable or accelerateLoginPage that has not run yet. The Aliyun
        // SDK's version only hides the loading spinner of the login page.
        main.removeCallbacksAndMessages(null);
    }

    public void quitLoginPage() {
        main.removeCallbacksAndMessages(null);
    }
}
