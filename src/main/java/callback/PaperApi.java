package callback;

import app.network.ApiService;
import app.network.ServiceCreator;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import retrofit2.Call;

/**
 * Network access for the e-paper API.
 * Holds the base URL and builds the signed requests.
 */
public class PaperApi {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile PaperApi instance;
    private static ApiService service;
    private static String baseUrl;

    /**
     * The first call also creates the shared service and fixes the base URL that every request is
     * built on.
     */
    public static PaperApi getInstance() {
        if (instance == null) {
            synchronized (PaperApi.class) {
                if (instance == null) {
                    instance = new PaperApi();
                    service = ServiceCreator.createService(ApiService.class);
                    baseUrl = "https://h5.epaper.example/api/";
                }
            }
        }
        return instance;
    }

    /**
     * List publication dates by column.
     * @param cid column id
     * @param type paper type
     */
    public Call getPaperDates(String cid, String type) {
        // The sid is always "hyrb"; cid and type are appended as given.
        String params = "sid=hyrb&cid=" + cid + "&type=" + type;
        String localUrl = baseUrl + "getPaperDates?" + params;
        // Creates the service if it is still null, so every request has one to go through.
        if (service == null) {
            service = ServiceCreator.createService(ApiService.class);
        }
        // Signs the full URL including its query, so the query must be complete before this call.
        String atoken = StringUtils.getSign(localUrl, null);
        return service.getWithToken(atoken, localUrl, WebViewUtils.buildUserAgent());
    }

    /**
     * Get article text for a specific aid.
     * @param aid article id
     */
    public Call getPaperArticle(String aid) {
        String params = "sid=hyrb&aid=" + aid;
        String localUrl = baseUrl + "getPaperArticle?" + params;
        if (service == null) {
            service = ServiceCreator.createService(ApiService.class);
        }
        String atoken = StringUtils.getSign(localUrl, null);
        return service.getWithToken(atoken, localUrl, WebViewUtils.buildUserAgent());
    }
}
