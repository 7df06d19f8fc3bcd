/*
 * Loads three kinds of e-paper data for a screen: the list of papers, the publication dates of one
 * paper, and the page layouts of one paper on one date. Every method calls the caller's onStart
 * first and later reports through onSuccess or onFail. The paper list and the layouts are stored
 * in one shared CacheManager under string keys. That cache stands in when a request fails or
 * returns nothing, and for layouts a cached copy is shown before the network answer arrives. The
 * dates lookup uses the cache in no way. The class is a lazily built singleton.
 */
package callback;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperLayoutResponse;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.EPaperResponse;
import com.raltetix.news.yuanherb.digital.epaperhistory.bean.PerEpaperResponse;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.request.ApiClient;
import logging.Logger;
import cache.CacheManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository for EPaper data operations.
 */
public class EPaperRepository {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a half-built repository.
     */
    private static volatile EPaperRepository instance;
    /**
     * One CacheManager serves all three loaders; the paper list key is a fixed string, and the
     * layout keys add the column ID and the date to it.
     */
    public CacheManager cache;

    private EPaperRepository() {
        // ReaderApplication.applicationContext must already be set when getInstance is first
        // called, because the cache is bound to it here.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Singleton instance.
     */
    public static EPaperRepository getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building a repository.
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    instance = new EPaperRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Load list of available papers.
     *
     * @param callback callback for success/failure
     * @param handle receives the number of loaded papers
     */
    public void loadPapers(DataCallback callback, RequestHandle handle) {
        callback.onStart();
        // isCache is fixed at false, so each !isCache test below comes down to callback != null,
        // and loadPapers never shows the cached list ahead of the network answer.
        final boolean isCache = false;
        ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        // The inner callback turns the raw String result into EPaperResponse objects; its onStart
        // is empty because the outer onStart was already called.
        ApiClient.getInstance().getSignedArticles("/api/getPapersDy", ApiUrls.getPapersUrl("hyrb"), "", new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                String result = (String) object;
                // An empty or null body takes the same cache fallback as a network failure.
                if (result == null || result.length() == 0) {
                    onFail(null);
                    return;
                }
                try {
                    // A parse exception goes to the catch block, which calls this inner onFail, so
                    // malformed data gets the same cache fallback as a network error.
                    EPaperResponse response = EPaperResponse.objectFromData(result);
                    // Only a list with at least one paper is written to the cache, so an empty
                    // answer never overwrites a good stored list.
                    if (response != null && response.papers != null && response.papers.size() > 0) {
                        cache.putObject("getEpaperList_response", response);
                        if (callback != null && !isCache) {
                            callback.onSuccess(response);
                        }
                        // handle gets the count only from a fresh network list, never from the
                        // cached fallback.
                        if (handle != null) {
                            handle.setTotalCount(response.papers.size());
                        }
                    } else {
                        // For example, if the server sends zero papers and the cache holds 5, the
                        // caller gets onSuccess with those 5; if the cache is empty, it gets
                        // onFail with a new, empty EPaperResponse.
                        if (callback != null && !isCache) {
                            EPaperResponse tem = (EPaperResponse) cache.getObject("getEpaperList_response");
                            if (tem == null || tem.papers == null || tem.papers.size() < 1) {
                                callback.onFail(new EPaperResponse());
                            } else {
                                callback.onSuccess(tem);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(Object message) {
                // The incoming message is ignored: the caller gets either the cached list or an
                // empty EPaperResponse, never the error text.
                if (callback != null && !isCache) {
                    EPaperResponse tem = (EPaperResponse) cache.getObject("getEpaperList_response");
                    if (tem == null || tem.papers == null || tem.papers.size() < 1) {
                        callback.onFail(new EPaperResponse());
                    } else {
                        callback.onSuccess(tem);
                    }
                }
            }
        });
    }

    /**
     * Reads the stored list without any request; it returns null if no list has been cached yet.
     */
    public EPaperResponse getCachedPapers() {
        return (EPaperResponse) cache.getObject("getEpaperList_response");
    }

    /**
     * Load available dates for a paper.
     *
     * @param cid paper column ID
     * @param callback callback for success/failure
     */
    public void loadPaperDates(String cid, DataCallback callback) {
        callback.onStart();
        // configBean and its EpaperSetting must be loaded before this call, or this line throws.
        String type = ReaderApplication.getInstace().configBean.EpaperSetting.epaper_type;
        PaperApi.getInstance().getPaperDates(cid, type).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail(new PerEpaperResponse());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An unsuccessful response is reported as a failure with an empty PerEpaperResponse.
                if (response != null && response.isSuccessful()) {
                    String result = response.body().toString();
                    // The empty string and the literal text "null" (in any case) both count as no
                    // data.
                    if ("".equals(result) || "null".equalsIgnoreCase(result)) {
                        if (callback != null) {
                            callback.onFail(new PerEpaperResponse());
                        }
                    } else {
                        // Only text shaped like a JSON object is parsed; any other body, such as
                        // an array or an HTML page, goes to onFail with null.
                        if (result.startsWith("{") && result.endsWith("}")) {
                            PerEpaperResponse data = PerEpaperResponse.objectFromData(result);
                            if (data != null && callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(null);
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(new PerEpaperResponse());
                    }
                }
            }
        });
    }

    /**
     * Load layouts for a specific date.
     *
     * @param cid paper column ID
     * @param selectDate selected date (yyyy-MM-dd), empty for today
     * @param callback callback for success/failure
     */
    public void loadLayouts(String cid, String selectDate, DataCallback callback) {
        callback.onStart();

        // requestDate defaults to today in yyyy-MM-dd form, and a non-empty selectDate replaces
        // it. A null selectDate is not equal to "", so requestDate becomes null and the key ends
        // in "null".
        String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!"".equals(selectDate)) {
            requestDate = selectDate;
        }

        // The key is built per column and per date: cid "12" and date D give
        // "getEpaperList_response12_D".
        EPaperLayoutResponse epaperLayout = (EPaperLayoutResponse) cache.getObject("getEpaperList_response" + cid + "_" + requestDate);
        boolean isCache;
        // On a cache hit the cached layouts go out at once and isCache becomes true; the request
        // below still runs, so it can refresh the cache without sending a second result.
        if (epaperLayout != null && epaperLayout.layouts != null && epaperLayout.layouts.size() > 0) {
            callback.onSuccess(epaperLayout);
            isCache = true;
        } else {
            isCache = false;
        }
        // The uid and sid from the common parameters are placed in the query string below.
        HashMap<String, String> paramsList = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        String uid = paramsList.get("uid");
        String sid = paramsList.get("sid");
        // requestDate is reassigned above, so it cannot be captured by the anonymous class; this
        // copy, which never changes, can be.
        String cacheDate = requestDate;
        ApiClient.getInstance().getSignedArticles(
                "/api/getLayoutsDy",
                "https://h5.epaper.example/api/getLayoutsDy?uid=" + uid + "&sid=" + sid + "&date=" + selectDate + "&cid=" + cid
                , cid, new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            if (!StringUtils.isEmpty((String)object)) {
                                JSONObject jsonObject = new JSONObject((String)object);
                                String _msg = jsonObject.optString("msg", "");
                                // A body with no "success" field counts as a success and goes
                                // straight to parsing.
                                if (jsonObject.has("success")) {
                                    boolean _success = jsonObject.optBoolean("success");
                                    if (!_success) {
                                        // Token invalid: clear and recover
                                        if (ApiUrls.isTokenKey(_msg)) {
                                            CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
                                            cacheManager.remove("app_token");
                                            loadLayouts(cid, selectDate, callback);
                                        } else {
                                            // Other failure messages go to this inner onFail,
                                            // which does not pass the message on.
                                            onFail(_msg);
                                        }
                                        return;
                                    }
                                }
                                EPaperLayoutResponse response = EPaperLayoutResponse.objectFromData((String) object);
                                if (response != null && response.layouts != null && response.layouts.size() > 0) {
                                    // Only non-empty layouts are stored, under the same key read
                                    // at the start, as the object that is read back.
                                    cache.putObject("getEpaperList_response" + cid + "_" + cacheDate, response);
                                    // If the cached copy was already shown, the fresh layouts only
                                    // update the cache and appear on the next call.
                                    if (callback != null && !isCache) {
                                        callback.onSuccess(response);
                                    }
                                } else {
                                    // An empty answer falls back to the cached layouts for the
                                    // same column and date; when isCache is true, nothing is sent.
                                    if (callback != null && !isCache) {
                                        EPaperLayoutResponse tem = (EPaperLayoutResponse) cache.getObject("getEpaperList_response" + cid + "_" + cacheDate);
                                        if (tem == null || tem.layouts == null || tem.layouts.size() < 1) {
                                            callback.onFail(new EPaperLayoutResponse());
                                        } else {
                                            callback.onSuccess(tem);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are logged and then take the same onFail path as a
                            // request failure.
                            Logger.debug("JSON", "JSON:" + e.getMessage());
                            onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Object message) {
                        // Always passes null; nothing is delivered when the cached copy was
                        // already shown.
                        if (callback != null && !isCache) {
                            callback.onFail(null);
                        }
                    }
                });

    }
}
