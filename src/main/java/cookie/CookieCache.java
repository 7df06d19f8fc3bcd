package cookie;

/** The cookie header of the last page the web client finished loading, for the SDK's own requests. */
public class CookieCache {
    private static final CookieCache INSTANCE = new CookieCache();
    private volatile String cookie;

    public static CookieCache getInstance() {
        return INSTANCE;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }
}
