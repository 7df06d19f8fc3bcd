/*
 * Loads article detail for the news detail screen in three forms. The first is JSON text from the
 * article endpoint, cached under news_detail_<column>_<article>. The second is a script file saved
 * under the private files dir, one folder per column, with a per-version marker keyed by
 * updateTime. The third is a token-signed stat request handed to ObraRexRequester and
 * ObraRexCallback, which share this singleton's cache, call and retry flag. downloadArticle and
 * both requestNewsDetail variants answer at once from local data when they can and usually still
 * query the network. A flag captured before the request keeps that network answer from reaching a
 * callback that local data already served.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;

import java.io.File;

import callback.DataCallback;
import app.network.ApiService;
import app.request.ApiClient;
import logging.Logger;
import cache.CacheManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton that loads article detail either as JSON text kept in the cache or as a script file
 * under the app's private "files" dir, one folder per column. Requests call onStart first, then
 * onSuccess or onFail from the cache or the network.
 */
public class ArticleService {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ArticleService instance;
    /**
     * Also read by ObraRexCallback, which takes its fallback from the "cache_config" entry
     * here.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
    /**
     * Set by ObraRexRequester on each stat request, replacing the previous call.
     */
    Call call;
    /**
     * Replaced by ObraRexRequester with a fresh service before each stat request; the article
     * loaders in this class use NewsDetailApi instead and never read it.
     */
    ApiService apiService;
    /**
     * ObraRexRequester clears this after its first retry and nothing here sets it back, so a
     * token failure is retried only once for the life of this singleton.
     */
    boolean retryAllowed = true;

    /**
     * Private so getInstance is the only way to obtain the singleton.
     */
    private ArticleService() {
    }

    /**
     * Builds the fallback URL that loadNewsJson passes to downloadArticle: sid comes from the
     * common request params and the article id is appended as aid, so id 42 yields a query ending
     * in &aid=42.
     */
    public static String getArticleOssUrl(int id) {
        StringBuffer url = new StringBuffer();
        url.append("https://h5.newsservice.example/api/getOSSArticle?sid=" + ApiUrls.buildCommonParams().get("sid"));
        url.append("&aid=" + id);
        return url.toString();
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from each building one.
     */
    public static ArticleService getInstance() {
        if (instance == null) {
            synchronized (ArticleService.class) {
                if (instance == null) {
                    instance = new ArticleService();
                }
            }
        }
        return instance;
    }

    /**
     * Same shape as getArticleOssUrl but for the JSON article endpoint that both requestNewsDetail
     * variants call.
     */
    public static String getArticleUrl(int id) {
        StringBuffer url = new StringBuffer();
        url.append("https://h5.newsservice.example/api/getArticle?sid=" + ApiUrls.buildCommonParams().get("sid"));
        url.append("&aid=" + id);
        return url.toString();
    }

    /**
     * Serves an article script from files/<columnId>/<articleId>_article.js. If the file exists,
     * its path is reported at once. The download is skipped only when the marker for this
     * updateTime is also "true"; otherwise the file is fetched from jsonUrl and overwritten. For
     * column 3, article 42 and updateTime "t", the marker key is news_detail_3_42_t.
     */
    public void downloadArticle(String jsonUrl, int columnId, int articleId, String updateTime, DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        boolean isAlreadySuccess = false;
        String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                + "/" + columnId + "/" + articleId + "_article.js";
        File file = new File(fileDir);
        // With a null callback isAlreadySuccess stays false, so the marker check below never
        // returns early and the file is downloaded again.
        if (file.exists() && callback != null) {
            isAlreadySuccess = true;
            callback.onSuccess(file.getAbsolutePath());
        }

        String hasDownThisVersion = cache.getAsString("news_detail_" + columnId + "_" + articleId + "_" + updateTime);
        // 不重复下载已经下载过的版本
        if (isAlreadySuccess && "true".equalsIgnoreCase(hasDownThisVersion)) {
            return;
        }

        // Copied into a final local so the anonymous callback below can read it.
        final boolean finalIsAlreadySuccess = isAlreadySuccess;
        Call downloadCall = NewsDetailApi.getInstance().getNewsDetailByUrl(jsonUrl);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    String fileFouder = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                            + "/" + columnId + "/";
                    // The body stream is written straight to disk; the returned File decides
                    // success below, and its path is what the caller receives.
                    File file2 = AppPaths.saveStreamToFile(fileFouder, articleId + "_article.js", ((ResponseBody) response.body()).byteStream());
                    // Read back only for the debug logs that follow.
                    String articalString = AppPaths.readFileToString(new File(fileFouder + articleId + "_article.js"));
                    Logger.d("AAA-article.json", "AAAA-AAAA-0:" + fileFouder + articleId + "_article.js");
                    Logger.d("AAA-article.json", "AAAA-AAAA-articalString:" + articalString);
                    // 确保文件存在才回调成功。
                    if (file2.exists() && callback != null && !finalIsAlreadySuccess) {
                        // The marker is written only on this branch, that is, when no existing
                        // file had already been reported; its expiry value is 7*24*60*60 = 604800.
                        cache.putWithExpiry("news_detail_" + columnId + "_" + articleId + "_" + updateTime, "true", 7 * 24 * 60 * 60);
                        callback.onSuccess(file2.getAbsolutePath());
                    } else {
                        // A missing file and an already-served caller both land in onFailure,
                        // which stays silent for the latter, so a non-null callback sees exactly
                        // one onSuccess or one onFail.
                        onFailure(call, null);
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null && !finalIsAlreadySuccess) {
                    callback.onFail("");
                }
            }
        });

    }

    /**
     * Starts the stat flow: ObraRexRequester receives the app token, signs and sends the request,
     * and reports through callback. configId becomes its channel.
     */
    public void fetchObraRex(String configId, String articleId, DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new ObraRexRequester(this, callback, articleId, configId));
    }

    /**
     * Serves article JSON text from the cache key news_detail_<column>_<article> first, then
     * always fetches a fresh copy. The fresh copy refreshes the cache even when the local copy was
     * already reported, so the next call sees newer data, but the callback is told nothing more.
     * The returned Call lets the caller cancel the request.
     */
    public Call requestNewsDetail(int columnId, int articleId, DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // 先找本地缓存, 若有直接使用
        String localData = cache.getAsString("news_detail_" + columnId + "_" + articleId);
        boolean isLocalSuccess = false;
        // An empty string and the text "null" both count as no cached entry.
        if (localData != null && !"".equals(localData) && !"null".equalsIgnoreCase(localData)) {
            if (callback != null) {
                isLocalSuccess = true;
                callback.onSuccess(localData);
            }
        }
        final boolean finalIsLocalSuccess = isLocalSuccess;
        Call downloadCall = NewsDetailApi.getInstance().getNewsDetail(ArticleService.getArticleUrl(articleId));
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // On a network error the cache is read again, so an entry written after the first
                // check can still answer; it counts only if non-empty.
                String result = cache.getAsString("news_detail_" + columnId + "_" + articleId);
                if (callback != null && result != null && result.length() > 0 && !finalIsLocalSuccess) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null && !finalIsLocalSuccess) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            if (response.body() != null && response.body().toString() != null) {
                String result = response.body().toString();
                // The cache is written before the callback runs, with the same 604800 expiry value
                // as the file markers.
                cache.putWithExpiry("news_detail_" + columnId + "_" + articleId, result, 7 * 24 * 60 * 60);
                        if (callback != null && !finalIsLocalSuccess) {
                            callback.onSuccess(result);
                        }
            } else {
                if (callback != null && !finalIsLocalSuccess) {
                        callback.onFail("");
                }
            }
        } else {
            if (callback != null && !finalIsLocalSuccess) {
                    callback.onFail("");
            }
        }
    }
});
        return downloadCall;
    }

    /**
     * Serves a script from files/<columnId>/article_<articleId>.js when the marker for this
     * updateTime says it is current, and otherwise downloads it from jsonUrl. A null updateTime
     * forces the download, because the marker is then ignored. Any download failure falls back to
     * downloadArticle with the OSS URL, which uses the file name <articleId>_article.js and the
     * same marker key. That fallback calls onStart on the callback a second time.
     */
    public void loadNewsJson(String jsonUrl, int columnId, int articleId, String updateTime, DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        String hasDownThisVersion = cache.getAsString("news_detail_" + columnId + "_" + articleId + "_" + updateTime);
        if (updateTime == null)
            hasDownThisVersion = null;

        Logger.log("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
        String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                + "/" + columnId + "/article_" + articleId + ".js";
        Logger.log("=======getNewsJsonFromServer=fileDir=", "" + fileDir);
        File file = new File(fileDir);
        boolean isFileExists = file.exists();

        // Both the marker and the file are required; a marker whose file is gone still leads to a
        // download.
        if ("true".equalsIgnoreCase(hasDownThisVersion) && isFileExists) {
            if (callback != null) {
                Logger.log("=======getNewsJsonFromServer=fileCache=", file.getAbsolutePath());
                callback.onSuccess(file.getAbsolutePath());
            }
        } else {
            Call downloadCall = NewsDetailApi.getInstance().getNewsDetailByUrl(jsonUrl);
            downloadCall.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        String fileFouder = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath()
                                + "/" + columnId + "/";
                        Logger.log("=======getNewsJsonFromServer=fileFouder=", "" + fileFouder);
                        File file2 = AppPaths.saveStreamToFile(fileFouder, "article_" + articleId + ".js", ((ResponseBody) response.body()).byteStream());
                        // 确保文件存在才回调成功。
                        if (file2.exists() && callback != null) {
                            // Here the marker is written on every successful save, unlike in
                            // downloadArticle.
                            cache.putWithExpiry("news_detail_" + columnId + "_" + articleId + "_" + updateTime, "true", 7 * 24 * 60 * 60);
                            Logger.log("=======getNewsJsonFromServer=file.getAbsolutePath()=", file2.getAbsolutePath());
                            callback.onSuccess(file2.getAbsolutePath());
                        } else {
                            onFailure(call, null);
                        }
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        Logger.log("=======getNewsJsonFromServer=onFailure=", "onFailure");
                        // Taken only with a non-null callback; the fallback then makes its own
                        // onSuccess or onFail call.
                        downloadArticle(getArticleOssUrl(articleId), columnId, articleId, updateTime, callback);
                    }

                }
            });
        }

    }

    /**
     * Follows the same cache-first, always-fetch path as requestNewsDetail, with the same keys,
     * expiry and callback rules.
     */
    public Call requestNewsDetailWithFallback(int columnId, int articleId, DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // 先找本地缓存, 若有直接使用
        String localData = cache.getAsString("news_detail_" + columnId + "_" + articleId);
        boolean isLocalSuccess = false;
        if (localData != null && !"".equals(localData) && !"null".equalsIgnoreCase(localData)) {
            if (callback != null) {
                isLocalSuccess = true;
                callback.onSuccess(localData);
            }
        }

        final boolean finalIsLocalSuccess = isLocalSuccess;
        Call downloadCall = NewsDetailApi.getInstance().getNewsDetail(ArticleService.getArticleUrl(articleId));
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String result = cache.getAsString("news_detail_" + columnId + "_" + articleId);
                if (callback != null && result != null && result.length() > 0 && !finalIsLocalSuccess) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null && !finalIsLocalSuccess) {
                        callback.onFail("");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            if (response.body() != null && response.body().toString() != null) {
                String result = response.body().toString();
                cache.putWithExpiry("news_detail_" + columnId + "_" + articleId, result, 7 * 24 * 60 * 60);
                        if (callback != null && !finalIsLocalSuccess) {
                            callback.onSuccess(result);
                        }
            } else {
                if (callback != null && !finalIsLocalSuccess) {
                        callback.onFail("");
                }
            }
        } else {
            if (callback != null && !finalIsLocalSuccess) {
                    callback.onFail("");
            }
        }
    }
});
        return downloadCall;
    }

}
