/*
 * Receives the app-token result and then builds a signed news-list URL for one of four endpoints,
 * tried in this order: user report, followed tags, tag articles, then column articles. It can
 * deliver a cached copy first, and it always enqueues the network call. Every loadNewsList
 * argument is kept in a final field so NewsListResponseCallback can repeat the same load after a
 * token error. The cache and the follow row offset live on the shared manager.
 */
package com.raltetix.news.yuanherb.home.model;

import android.app.Activity;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import logging.Logger;
import retrofit2.Call;

class NewsListRequest implements DataCallback {
    final NewsListManager manager;

    final String reportId;
    final int pageIndex;
    final int pageSize;
    final boolean isFollowTag;
    final boolean isRefresh;
    final int columnId;
    final int tagId;
    final boolean isTagArticles;
    final int articleType;
    final int sortType;
    final boolean forceRefresh;
    final DataCallback callback;
    final String elderMode;
    final Activity activity;

    NewsListRequest(NewsListManager manager, String reportId, int pageIndex, int pageSize, boolean isFollowTag, boolean isRefresh, int columnId, int tagId, boolean isTagArticles, int articleType, int sortType, boolean forceRefresh, DataCallback callback,
                    String elderMode,final Activity activity) {
        this.manager = manager;
        this.reportId = reportId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isFollowTag = isFollowTag;
        this.isRefresh = isRefresh;
        this.columnId = columnId;
        this.tagId = tagId;
        this.isTagArticles = isTagArticles;
        this.articleType = articleType;
        this.sortType = sortType;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.elderMode = elderMode;
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object authToken) {
        // authToken is the auth token passed back by fetchAppToken.
        requestNewsList((String) authToken);
    }

    @Override
    public void onFail(Object msg) {
        // The message must be a String, because the cast throws for any other type.
        notifyFailure((String) msg);
    }

    public void notifyFailure(String msg) {
        // The concatenation turns a null message into the text "null", so the callback always gets
        // a String.
        if (callback != null)
            callback.onFail("" + msg);
    }

    public void requestNewsList(String authToken) {
        String url;
        String urlParams;
        // The same map is later passed to NewsListService, so the request headers carry the nonce
        // and timestamp that were signed here.
        HashMap<String, String> map = ApiUrls.buildCommonParams();
        try {
            String noce = map.get("nonce");
            String deviceId = map.get("deviceID");
            String version = map.get("resVersion");
            String sig;
            // A non-empty reportId wins over the isFollowTag and isTagArticles flags.
            if (!StringUtils.isEmpty(reportId)) {
                // The sign key is built from the token and the endpoint path, so each endpoint is
                // signed with its own key.
                String method = StringUtils.buildSignKey(authToken, "/userReport/getUserReportArticleList");
                // The signed text is a plain concatenation with no separators. Any change to the
                // field order changes the signature.
                sig = SignUtils.sign(method, map.get("tenant") +
                        noce +
                        map.get("timeStamp") +
                        map.get("version") +
                        map.get("appVersion") +
                        version +
                        map.get("uid") +
                        reportId +
                        pageIndex +
                        pageSize +
                        deviceId +
                        map.get("source"));

                url = ApiUrls.getUserReportArticleListUrl(reportId, map.get("sid"), pageSize, pageIndex, deviceId, ReaderApplication.getInstace().configBean.EngineerSetting.version, map.get("uid"), map.get("source"), sig);
            } else if (isFollowTag) {
                if (isRefresh) {
                    // The offset is reset before signing, so a refresh both signs and sends row
                    // number 0.
                    manager.currentFollowRowNumber = 0;
                }

                String method = StringUtils.buildSignKey(authToken, "/api/getMyFollowTagArticles");
                // tagId is added only when positive. For columnId 5, tagId 0 gives "5", and tagId
                // 7 gives "57". The URL still receives the raw tagId.
                sig = SignUtils.sign(method, map.get("tenant") +
                        noce +
                        map.get("timeStamp") +
                        map.get("version") +
                        map.get("appVersion") +
                        version +
                        map.get("uid") +
                        columnId + (tagId > 0 ? tagId : "") +
                        pageSize +
                        pageIndex +
                        manager.currentFollowRowNumber +
                        deviceId +
                        map.get("source"));

                url = ApiUrls.getMyFollowTagArticlesUrl(
                        map.get("sid"),
                        columnId,
                        tagId,
                        manager.currentFollowRowNumber,
                        pageSize,
                        pageIndex,
                        deviceId, ReaderApplication.getInstace().configBean.EngineerSetting.version, map.get("uid"), map.get("source"), sig);
            } else if (isTagArticles) {
                // Unlike the other branches, this path does not add the engineer-setting version
                // to the URL.
                String method = StringUtils.buildSignKey(authToken, "/api/getTagsArticles");
                sig = SignUtils.sign(method, map.get("tenant") +
                        noce +
                        map.get("timeStamp") +
                        map.get("version") +
                        map.get("appVersion") +
                        version +
                        map.get("uid") +
                        (tagId > 0 ? tagId : "") +
                        pageSize +
                        pageIndex +
                        deviceId +
                        map.get("source"));

                url = ApiUrls.getTagsArticlesUrl(map.get("sid"), pageSize, pageIndex, tagId, deviceId, map.get("uid"), map.get("source"), sig);
            } else {
                String method = StringUtils.buildSignKey(authToken, "/api/getArticlesDy");
                // Unlike the other three branches, this signature leaves out uid. It reads
                // deviceID straight from the map, which is the same value as deviceId.
                sig = SignUtils.sign(method,
                        map.get("tenant") +
                                noce +
                                map.get("timeStamp") +
                                map.get("version") +
                                map.get("appVersion") +
                                version +
                                columnId +
                                pageSize +
                                pageIndex +
                                map.get("deviceID") +
                                map.get("source"));

                // articleType, sortType and forceRefresh go into the URL but are not part of the
                // signature.
                url = ApiUrls.getArticlesUrl(articleType, map.get("sid"), columnId, pageSize, pageIndex, tagId, deviceId, ReaderApplication.getInstace().configBean.EngineerSetting.version, sortType, map.get("uid"), forceRefresh, map.get("source"), sig);
            }

            urlParams = url;


            Logger.d("", "-loadNewsList-urlParams:" + urlParams);

            // The key is the URL without its trailing sign, which changes with every nonce and
            // timestamp, so the same column and page find the same entry.
            String cacheUrl = urlParams.substring(0, urlParams.lastIndexOf("&sign="));
            // The URL must contain "&sign=". Otherwise lastIndexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException, which the GeneralSecurityException catch does not
            // handle.
            String key = "news_list_" + cacheUrl;
            String result = manager.cache.getAsString(key);
            // A cached copy counts only if it is non-empty, is not the text "null", and
            // forceRefresh is off.
            if (result != null && !"null".equalsIgnoreCase(result) && result.length() > 0 && !forceRefresh) {
                //有缓存
                if (callback != null && isRefresh) {
                    // Cached data is shown only on a refresh; page loads wait for the network. On
                    // a cached refresh the callback gets onStart twice and can get onSuccess
                    // twice, first from the cache and then from the network.
                    callback.onStart();
                    Logger.d("loadNewsList", "loadNewsList-result:" + result);
                    callback.onSuccess(result);
                }
            }
            if (callback != null)
                callback.onStart();

            // The network request is always made, even when the cache was served.
            Call call = NewsListService.getInstance().getNewsList(elderMode, urlParams,map,authToken,noce);
            // The callback gets cacheUrl so it reads and writes the same cache key that was
            // checked above.
            call.enqueue(new NewsListResponseCallback(this, cacheUrl));
        } catch (GeneralSecurityException e) {
            // A signing failure is only printed; the callback gets neither onSuccess nor onFail.
            e.printStackTrace();
        }

    }


}
