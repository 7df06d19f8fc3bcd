/*
 * A lazily created, process-wide singleton that starts news-list loads. loadNewsList packs its
 * arguments into a NewsListRequest and hands that request to ApiClient.fetchAppToken as the
 * callback, so the real request runs only after a token arrives. NewsListRequest and
 * NewsListResponseCallback both read and write the cache, the follow row number and the retry
 * counter.
 */
package com.raltetix.news.yuanherb.home.model;

import android.app.Activity;

import com.raltetix.news.yuanherb.ReaderApplication;

import cache.CacheManager;
import callback.DataCallback;
import app.request.ApiClient;

public class NewsListManager {
    private static volatile NewsListManager instance;
    /**
     * Row offset for followed-tag paging. It is reset to 0 on refresh before signing, and each
     * followed-tag response replaces it with its currentFollowRowNumber, or 0 if that field is
     * missing.
     */
    int currentFollowRowNumber;
    public CacheManager cache;
    /**
     * Shared by every load. It goes up by one for each token-error retry, and retries stop once it
     * reaches 3.
     */
    public int retryCount = 0;

    private NewsListManager() {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public static NewsListManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (NewsListManager.class) {
                if (instance == null) {
                    instance = new NewsListManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取首页栏目内容
     *
     * @param isFollowTag  是否加载关注的数据
     */
    public void loadNewsList(String reportId, String elderMode, boolean isTagArticles, boolean isFollowTag, final Activity activity, int columnId, int pageSize, int pageIndex, int sortType, boolean forceRefresh, final boolean isRefresh, int articleType, int tagId, DataCallback callback) {
        NewsListRequest request = new NewsListRequest(this, reportId, pageIndex, pageSize, isFollowTag, isRefresh,
                columnId, tagId, isTagArticles, articleType, sortType, forceRefresh, callback, elderMode,
                activity);
        // The token, or an error message, comes back to the request through its onSuccess or
        // onFail.
        ApiClient.getInstance().fetchAppToken(request);
    }


    /**
     * Only the first and last characters are checked: "{}" passes, while " {}" with a leading
     * space does not. A null text throws.
     */
    final boolean isJsonString(String text) {

        if (text.startsWith("[")) {
            return text.endsWith("]");
        } else if (text.startsWith("{")) {
            return text.endsWith("}");
        } else {
            return false;
        }
    }
}
