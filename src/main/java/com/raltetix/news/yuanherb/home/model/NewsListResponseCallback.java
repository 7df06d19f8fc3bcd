/*
 * A Retrofit callback that handles a news-list response. It caches the body under the key built by
 * NewsListRequest and passes it to the caller's callback. Every failure path goes through
 * onFailure, which falls back to the cached body. A body that has both success and msg fields is
 * checked for server errors: tenant expiry shows a dialog, a token error clears the stored token
 * and restarts the load, and any other message is reported through notifyFailure.
 */
package com.raltetix.news.yuanherb.home.model;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import cache.CacheManager;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsListResponseCallback implements Callback {
    final NewsListRequest request;
    final String url;

    NewsListResponseCallback(NewsListRequest request, String url) {
        this.request = request;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // With no caller callback, a failure does nothing at all.
        if (request.callback != null) {
            String key = "news_list_" + url;
            String result = request.manager.cache.getAsString(key);
            // The same rule as the pre-request cache check: a stale copy is served unless
            // forceRefresh is on, and otherwise onFail gets an empty string.
            if (result != null && !"null".equalsIgnoreCase(result) && result.length() > 0 && !request.forceRefresh) {
                Logger.d("loadNewsList", "loadNewsList-result:" + result);
                request.callback.onSuccess(result);
            } else {
                request.callback.onFail("");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            // onFailure ignores its call and throwable arguments, so passing nulls sends bad
            // responses down the same cache fallback.
            onFailure(null, null);
            return;
        }
        // A null body is handled the same way as a network failure.
        if (response.body() == null || response.body().toString() == null) {
            onFailure(null, null);
            return;
        }
        String body = response.body().toString();
        if (StringUtils.isNullOrBlank(body)) {
            onFailure(null, null);
            return;
        }
        try {
            // A JSON array body makes this constructor throw, so an array ends up in the cache
            // fallback and is not delivered.
            JSONObject object = new JSONObject(body);
            if (request.isFollowTag) {
                // The offset is updated before the success check, so a failed followed-tag
                // response still moves it.
                request.manager.currentFollowRowNumber = object.optInt("currentFollowRowNumber", 0);
            }
            if (!object.has("success") || !object.has("msg")) {
                // A body with leading whitespace can parse here yet fail isJsonString. It is then
                // delivered but not cached.
                if (request.manager.isJsonString(body)) {
                    String key = "news_list_" + url;
                    request.manager.cache.put(key, body);
                }
                if (request.callback != null)
                    request.callback.onSuccess(body);
                return;
            }
            boolean success = object.optBoolean("success");
            if (!success) {
                String msg = object.optString("msg");
                // This only applies when the activity is a BaseActivity. Otherwise the message
                // falls through to the token check and then to notifyFailure.
                if ("租户已到期".equals(msg) && request.activity != null && request.activity instanceof BaseActivity) {
                    ((BaseActivity) request.activity).showTenantExpireDialog("404");
                    return;
                }
                if (ApiUrls.isTokenKey(msg)) {
                    // token rejected: drop the cached token and retry, at most 3 times
                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                    // The whole load restarts with a fresh token. Once the shared counter reaches
                    // 3, the callback is told of the failure.
                    if (request.manager.retryCount < 3) {
                        request.manager.loadNewsList(request.reportId, request.elderMode, request.isTagArticles, request.isFollowTag, request.activity, request.columnId,
                                request.pageSize, request.pageIndex, request.sortType, request.forceRefresh, request.isRefresh, request.articleType,
                                request.tagId, request.callback);
                        request.manager.retryCount++;
                    } else {
                        request.notifyFailure(msg);
                    }
                } else {
                    request.notifyFailure(msg);
                }
            } else {
                if (request.manager.isJsonString(body)) {
                    String key = "news_list_" + url;
                    request.manager.cache.put(key, body);
                }
                if (request.callback != null)
                    request.callback.onSuccess(body);
                else {
                    onFailure(null, null);
                }
            }
        } catch (Exception e) {
            // Any parse or cast error is logged and then handled like a network failure.
            Logger.d("JSON", "JSON:" + e.getMessage());
            onFailure(null, null);
        }
    }
}
