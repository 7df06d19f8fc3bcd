/*
 * Supplies network calls and request URLs for the news API through one lazily created shared
 * instance. The two call methods build an ApiService from ServiceCreator, store it in the shared
 * static field, and return a Retrofit Call that has not been executed, so the caller decides when
 * to run it. The two URL methods only join their arguments onto fixed endpoints and make no
 * request themselves.
 */
package app.api;

import app.network.ApiService;
import app.network.ServiceCreator;
import com.raltetix.news.yuanherb.common.CommonParams;
import logging.Logger;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import retrofit2.Call;

public class ApiRepository {

    private volatile static ApiRepository instance;

    private static ApiService apiService;

    private ApiRepository() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * concurrent first callers create only one instance.
     */
    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                    apiService = ServiceCreator.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call getTemplateFileUrl(String url, String tenant) {
        Logger.log("dTemplateFileUrl:","url: "+url);
        // The service is rebuilt on every call and replaces the one stored by getInstance.
        apiService = ServiceCreator.createService(ApiService.class);
        String dTagName = StringUtils.toTagName(url, null);
        return apiService.getResponseBody(dTagName,url,CommonParams.buildUserAgent());
    }

    public Call getAllColumns(String appSlug, String apiUrl, HashMap headers, String source, String deviceID) {
        Logger.d("getAllColumns","-getAllColumns-:"+apiUrl);
        apiService = ServiceCreator.createService(ApiService.class);
        // Header values are read by the keys tenant, timeStamp, version and UserAgent; a missing
        // key passes null, and a non-String value throws ClassCastException.
        return apiService.getWithAuthHeaders(appSlug, apiUrl, (String) headers.get("tenant"),
                deviceID, (String) headers.get("timeStamp"), source, (String) headers.get("version"), (String) headers.get("UserAgent"));
    }

    public String getObraRexUrl(String apiSid, String aid, String userId, String deviceId,  String source,  String contribute,  String sign) {
        // Arguments are appended exactly as given, with no URL encoding, so a null argument
        // becomes the text null in the query.
        String url = "https://api.newsportal.example/api/getObraRexDy?sid=" + apiSid +
                "&aid=" + aid +
                "&uid=" +  userId +
                "&deviceID=" + deviceId +
                 "&source=" + source +
                 "&contribute=" + contribute +
                 "&sign=" + sign;
        return url;
    }

    public String getConfigUrl(String apiSid, String userId, String deviceId,String source,String sign) {
        String url = "https://api.newsportal.example/api/getConfigDy" +
                "?sid=" + apiSid +
                "&uid=" + userId +
                "&deviceID=" + deviceId +
                "&source=" + source +
                "&sign=" + sign;

        return url;
    }
}
