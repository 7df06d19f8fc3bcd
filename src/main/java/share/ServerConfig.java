package share;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * The web (H5) server that share links and web pages point at: the webUrl of the config the app
 * fetched at start, without a trailing "/"; "" until the config is there.
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        ReaderApplication app = ReaderApplication.getInstace();
        String url = app == null || app.configresponse == null ? null : app.configresponse.webUrl;
        if (url == null) {
            return "";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public String getHost() {
        return getBaseUrl();
    }

    public String getShareHost() {
        return getBaseUrl();
    }
}
