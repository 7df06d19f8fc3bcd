// Stand-in for Tencent X5 com.tencent.smtt.sdk.CookieManager: hands the work on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always uses the system cookie store, whereas X5's CookieManager keeps its own cookies while
     * the X5 core is loaded.
     */
    private android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback);
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        system().removeSessionCookies(callback);
    }

    public void removeAllCookie() {
        system().removeAllCookies(null);
    }

    public void flush() {
        system().flush();
    }
}
