/*
 * Handles the network reply for one NewsListRequest. It decodes the body with the request's nonce
 * and device ID, then stores and forwards data replies. When the server reports an invalid token,
 * it clears the stored token and re-runs the whole load. Every other outcome goes to onFailure,
 * which serves the cached reply instead if one exists.
 */
package app.account;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import logging.Logger;
import cache.CacheManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsListResponseCallback implements Callback {
    final NewsListRequest request;
    final String nonce;
    final String deviceId;
    /**
     * Holds the cache key without the sign that NewsListRequest built, not the full URL.
     */
    final String urlParams;

    NewsListResponseCallback(NewsListRequest request,  String nonce, String deviceID, String urlParams) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceID;
        this.urlParams = urlParams;
    }
    /**
     * onResponse also calls this with null arguments, and neither argument is read. The cache is
     * used here even when useCache is false, and onFail("") is sent only when nothing is stored.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        if (request.callback != null) {
            String io = request.loader.cache.getAsString("news_list_" + urlParams);
            if (io != null && !"null".equalsIgnoreCase(io) && io.length() > 0) {
                Logger.d("loadNewsList", "loadNewsList" + "-result:" + io);
                request.callback.onSuccess(io);
            } else {
                request.callback.onFail("");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        if (response.body() == null || response.body().toString() == null) {
            onFailure(null, null);
        } else {
            String result = response.body().toString();
            if (StringUtils.isEmpty(result)) {
                onFailure(null, null);
                return;
            }
            try {
                String newResult = StringUtils.decodeResponse(nonce, deviceId, result);
                JSONObject responseJson = new JSONObject(newResult);
                // A reply lacking either success or msg is treated as list data; only text that
                // isJsonLike accepts is cached.
                if (!responseJson.has("success") || !responseJson.has("msg")) {
                    if (request.loader.isJsonLike(newResult)) {
                        request.loader.cache.put("news_list_" + urlParams, newResult);
                    }
                    if (request.callback != null) {
                        request.callback.onSuccess(newResult);
                    }
               return;
                }
                // A status reply with success true goes to the failure path, as does one with
                // success false and a msg that is not a token error.
                if (responseJson.optBoolean("success")) {
                    onFailure(null, null);
                    return;
                }

                // Removing app_token and then calling loadNewsList starts over at fetchAppToken,
                // with the same paging values and the same caller callback.
                if (CommonUtils.isTokenInvalid(responseJson.optString("msg"))) {
                    // drop the cached token and request again
                    CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                    request.loader.loadNewsList(request.columnId, request.lastDocId, request.rowNum, request.adLastId, request.columnTag,
                            request.columnName,  request.useCache, request.callback);
                } else {
                    onFailure(null, null);
                }
            } catch (Exception e) {
                Logger.d("JSON", "JSON" + ":" + e.getMessage());
                onFailure(null, null);
            }

        }
    }
}
