/*
 * A singleton that builds the Retrofit call for an already signed news-list URL. getNewsList
 * derives a wToken from the URL, then picks how to send the auth values. The column-articles URL,
 * when elderMode is "1" or the app's olderVersion flag is set, goes out with a header map that
 * adds elderMode. Every other URL uses getWithAuthHeaders. Header values come from the params map
 * that was used for signing.
 */
package com.raltetix.news.yuanherb.home.model;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import logging.Logger;
import app.network.ApiService;
import app.network.ServiceCreator;
import retrofit2.Call;

public class NewsListService {
    private static volatile NewsListService instance;
    private static ApiService apiService;

    private NewsListService(){
    }
    public static NewsListService getInstance() {
        if (instance == null) {
            synchronized (NewsListService.class) {
                if (instance == null) {
                    instance = new NewsListService();
                    apiService = ServiceCreator.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call getNewsList(String elderMode, String urls, HashMap map, String authtoken,String noce) {
        Logger.d("getNewsList", "-getNewsList-" + urls);
        // The service is rebuilt on every call, replacing the one created in getInstance.
        apiService = ServiceCreator.createService(ApiService.class);
        String wToken = StringUtils.buildWToken(urls, null);
        Call call;
        // The endpoint is matched by substring on the full URL.
        if (urls.contains("getArticlesDy") && (ReaderApplication.getInstace().olderVersion || "1".equals(elderMode))) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("elderMode", elderMode);
            // The map's values are cast to String, so they must be Strings.
            headers.put("tenant", (String) map.get("tenant"));
            headers.put("authtoken",authtoken);
            headers.put("nonce", noce);
            headers.put("timestamp", (String) map.get("timeStamp"));
            headers.put("version", (String) map.get("version"));
            headers.put("User-Agent", (String) map.get("UserAgent"));
            headers.put("wToken", wToken);
            call = apiService.getWithHeaderMap(urls,headers);
        } else {
            // nonce is read from the map here, while the header-map branch uses the noce argument.
            // NewsListRequest takes both from the same map.
            call = apiService.getWithAuthHeaders(wToken, urls, (String) map.get("tenant"), authtoken, (String) map.get("timeStamp"), (String) map.get("nonce"), (String) map.get("version"), (String) map.get("UserAgent"));
        }
        return call;
    }


}
