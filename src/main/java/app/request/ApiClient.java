/*
 * Runs the app's HTTP calls, mostly through one shared Retrofit ApiService: plain GETs and form
 * POSTs, file downloads, media-store saving, and a token-then-signed-request chain. Signed calls
 * start with fetchAppToken, which returns a cached app token or requests a new one with a
 * deviceID-keyed sign. The token then goes to a per-endpoint token callback (ArticleListCallback,
 * ColumnListCallback, GetRequestCallback or SignedCallback), which signs the real request with a
 * token-derived key and enqueues it. Their response handlers decode the body with the same nonce
 * and deviceID that went into the sign. On a token error they drop the cached token and start the
 * chain again, counting attempts in the shared retryCount field.
 */
package app.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cache.CacheManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import toast.ToastUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.ImageSaver;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;
import callback.FlaggedCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import logging.Logger;

import lombok.SneakyThrows;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import progress.ProgressListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton HTTP client. Each request method creates apiService if it is null, calls the
 * callback's onStart first, and reports errors through onFail with a short string.
 */
public class ApiClient {
    /**
     * Token-error retry counter read by ArticleResponseCallback, ColumnResponseCallback,
     * GetResponseCallback and TokenRetryCallback, each of which allows a retry only while it is
     * below 3. It is one counter for all of these flows, so signed requests running at the same
     * time share one budget. requestWithToken, a successful article-list reply and an exhausted
     * article or column retry chain set it back to 0.
     */
    public int retryCount = 0;
    /**
     * Non-null after construction; the token callbacks in this package also read it, and recreate
     * it when null, through this package-private field.
     */
    ApiService apiService;
    /**
     * Holds the app token under the key "app_token"; fetchAppToken and fetchAppTokenSync read and
     * fill it, and the response callbacks remove that key through their own
     * CacheManager.getInstance call.
     */
    public CacheManager cacheStore;

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a non-null reference before the constructor's field writes are visible.
     */
    private static volatile ApiClient instance = null;

    /**
     * Maps a request URL to its Call, so a later request with the same URL replaces the earlier
     * entry.
     */
    HashMap pendingCalls = new HashMap();
    private WeakReference pendingCallsRef;

    /**
     * The outer null check skips locking once the client exists; the second check inside the lock
     * stops two threads that both saw null from each building a client.
     */
    public static ApiClient getInstance(){
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        // Reads ReaderApplication.applicationContext, so the application must have set it before
        // the first getInstance call.
        cacheStore = CacheManager.getInstance(ReaderApplication.applicationContext);
        apiService = ServiceCreator.createService(ApiService.class);
        pendingCallsRef = new WeakReference(pendingCalls);
    }

    /**
     * Same as the six-argument form with a null listener, so the shared apiService carries the
     * download.
     */
    public void downloadUrl(final boolean isInternal,String url, final String savePath, final boolean overWriter, final DataCallback callback) {
        downloadUrl(isInternal, url, savePath, overWriter, callback, null);
    }

    /** As above; a non-null listener is told the download's progress (its own client, not the shared one). */
    public void downloadUrl(final boolean isInternal,String url, final String savePath, final boolean overWriter, final DataCallback callback, ProgressListener listener) {
        // Called without a null check, and DownloadCallback and DownloadRunnable also call the
        // callback directly, so callback must be non-null.
        callback.onStart();
        // The request key is derived from the URL alone, with no parameter map.
        String key = StringUtils.buildRequestKey(url, null);
        (listener == null ? apiService : ServiceCreator.createServiceWithParams(ApiService.class, null, null, listener)).getResponseBody(key,url,WebViewUtils.buildUserAgent()).enqueue(new DownloadCallback(this, isInternal, savePath, overWriter, callback));
    }

    /**
     * Saves the file at filepath through ImageSaver. On success it optionally toasts, passes the
     * Uri to the callback, and then asks the system media scanner to index that Uri. On failure it
     * always toasts, whatever showToast says, and calls onFail(null). Neither path calls onStart.
     */
    public void saveToMediaStore(Context context, boolean showToast, String filepath, DataCallback callback) {
        final boolean toastOnSuccess = showToast;
        final Context ctx = context;
        final DataCallback dataCallback = callback;
        new ImageSaver(context).saveImageFromUrl(filepath, new ImageSaver.SaveCallback() {
            public void onSaved(Uri uri) {
                if (toastOnSuccess) {
                    ToastUtils.show(ctx.getResources().getString(R.string.setting_down_success));
                }
                if (dataCallback != null) {
                    dataCallback.onSuccess(uri);
                }
                // Sent after the callback, so the caller already has the Uri before the scan
                // request goes out.
                ctx.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            }

            public void onFailure(Exception e) {
                ToastUtils.show(ctx.getResources().getString(R.string.down_fail));
                if (dataCallback != null) {
                    dataCallback.onFail(null);
                }
            }
        });
    }

    /**
     * Passes filepath and an empty directory argument to ImageSaver.downloadImageToDir. The saved
     * path goes to onSuccess and any failure to onFail(null). No toast is shown and no onStart is
     * called.
     */
    public void fetchText(final Context context, String filepath, DataCallback callback) {
        final DataCallback dataCallback = callback;
        new ImageSaver(context).downloadImageToDir(filepath, "", new ImageSaver.FileCallback() {
            public void onSuccess(String path) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(path);
                }
            }

            public void onFailure(Exception e) {
                if (dataCallback != null) {
                    dataCallback.onFail(null);
                }
            }
        });
    }

    /**
     * Delivers an app token to callback: onStart first, then either the cached "app_token" value
     * synchronously on the calling thread, or, when the cache is blank, the token from a signed
     * form POST once it returns. Failures reach onFail with the transport error message, the HTTP
     * status message, or "" for an unsuccessful JSON result, an unparseable or blank body, or a
     * signing error. A null callback is allowed; the request still runs and caches the token.
     */
    public void fetchAppToken(final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        String cache_text = cacheStore.getString("app_token");
        if (StringUtils.isBlank(cache_text)) {
            try {
                HashMap paramsMap = ApiUrls.buildCommonParams();
                // nonce and deviceID are read out because each is used twice: deviceID as the sign
                // key and as a form field, and nonce in the signed text and as a header.
                String nonce = (String) paramsMap.get("nonce");
                String deviceIDSource = (String) paramsMap.get("deviceID");
                // The key is deviceID. The signed text is
                // tenant+nonce+timeStamp+version+appVersion+resVersion+deviceID+source, and
                // reordering or dropping a field changes the sign. nonce and timeStamp are also
                // passed to postFormWithTenantHeaders, so both must come from this one paramsMap.
                String sign = SignUtils.sign(deviceIDSource, ((String) paramsMap.get("tenant")) + nonce + ((String) paramsMap.get("timeStamp"))
                        + ((String) paramsMap.get("version"))
                        + ((String) paramsMap.get("appVersion"))
                        + ((String) paramsMap.get("resVersion"))
                        + deviceIDSource + ((String) paramsMap.get("source")));
                // Only these four go into the form map; the other common values are passed to
                // postFormWithTenantHeaders as separate arguments.
                HashMap<String, String> mapParams = new HashMap<>();
                // sid is sent in the form but is not part of the signed text.
                mapParams.put("sid", (String) paramsMap.get("sid"));
                mapParams.put("deviceID", deviceIDSource);
                mapParams.put("source", (String) paramsMap.get("source"));
                mapParams.put("sign", sign);
                if (apiService == null) {
                    apiService = ServiceCreator.createService(ApiService.class);
                }
                // The key is derived from the form map only, with no URL.
                String key = StringUtils.buildRequestKey(null, mapParams);
                String urlAppToken = "https://h5.portal.example/api/getAppToken?";

                // The tenant, timeStamp, nonce, version and UserAgent headers come from the same
                // paramsMap as the sign. No token header is sent, since this request is the one
                // that obtains the token.
                apiService.postFormWithTenantHeaders(key,urlAppToken, mapParams, (String) paramsMap.get("tenant"), (String) paramsMap.get("timeStamp"), nonce, (String) paramsMap.get("version"), (String) paramsMap.get("UserAgent")).enqueue(new Callback() {
                    public void onFailure(Call call, Throwable t) {
                        Logger.error("AppTokenMsg:", "result is failure!");
                        Logger.error("AppTokenMsg:", "result is failure! msg：" + t.getMessage());
                        if (callback != null) {
                            callback.onFail("" + t.getMessage());
                        }
                    }

                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String result = response.body().toString();
                            if (!StringUtils.isBlank(result)) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // authtoken and expires_in are read with opt getters, so
                                    // missing fields give "" and 0 rather than an exception.
                                    if (json.optBoolean("success")) {
                                        String token = json.optString("authtoken");
                                        int expires_in = json.optInt("expires_in");
                                        // The token is cached for 98% of expires_in, truncated to
                                        // int. For example, 7200 gives 7056, and 7199 gives 7055
                                        // (7055.02 cut down).
                                        cacheStore.put("app_token", token,(int) (((double) expires_in) * 0.98d));
                                        Logger.d("AppTokenMsg:", "result is successful!");
                                        if (callback != null) {
                                            callback.onSuccess(token);
                                        }
                                    } else {
                                        Logger.error("AppTokenMsg:", json.optString("msg"));
                                        if (callback != null) {
                                            callback.onFail("");
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.error("AppTokenMsg:", e.getMessage());
                                    if (callback != null) {
                                        callback.onFail("");
                                    }
                                }
                            } else {
                                Logger.error("AppTokenMsg:", "result is blank!");
                                if (callback != null) {
                                    callback.onFail("");
                                }
                            }
                        } else {
                            Logger.error("AppTokenMsg:", "result is failure! onFail");
                            Logger.error("AppTokenMsg:", "result is failure! onFail的msg:" + response.message());
                            if (callback != null) {
                                callback.onFail(response.message());
                            }
                        }
                    }
                });
                // Returns right after enqueueing, so the cached-token branch below is skipped; the
                // result arrives later on the callback.
                return;
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                if (callback != null) {
                    Logger.error("AppTokenMsg:", "GeneralSecurityException result is failure! msg：" + e.getMessage());
                    callback.onFail("");
                    return;
                }
                return;
            }
        }
        // Reached only when the cached token is non-blank.
        if (callback != null) {
            callback.onSuccess(cache_text);
            Logger.d("AppTokenMsg:", "result cache!");
        }
    }

    @SneakyThrows
    public String fetchAppTokenSync() {
        // Same cache key as fetchAppToken, so a token stored by either method serves both.
        String cachedToken = this.cacheStore.getString("app_token");
        if (!StringUtils.isBlank(cachedToken)) {
            Logger.d("AppTokenMsg:", "result cache!");
            return cachedToken;
        }
        // Builds the same sign and form as fetchAppToken; a change to the signed fields in one
        // method needs the same change in the other.
        HashMap paramsMap = ApiUrls.buildCommonParams();
        String nonce = (String) paramsMap.get("nonce");
        String deviceIDSource = (String) paramsMap.get("deviceID");
        String sign = SignUtils.sign(deviceIDSource,
            ((String) paramsMap.get("tenant")) + nonce + ((String) paramsMap.get("timeStamp"))
                + ((String) paramsMap.get("version"))
                + ((String) paramsMap.get("appVersion"))
                + ((String) paramsMap.get("resVersion"))
                + deviceIDSource + ((String) paramsMap.get("source")));

        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("sid", (String) paramsMap.get("sid"));
        mapParams.put("deviceID", deviceIDSource);
        mapParams.put("source", (String) paramsMap.get("source"));
        mapParams.put("sign", sign);

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        String key = StringUtils.buildRequestKey(null, mapParams);
        Call call = this.apiService.postFormWithTenantHeaders(key, "https://h5.portal.example/api/getAppToken?", mapParams,
            (String) paramsMap.get("tenant"), (String) paramsMap.get("timeStamp"), nonce,
            (String) paramsMap.get("version"), (String) paramsMap.get("UserAgent"));

        try {
            // execute() blocks until the reply arrives, and Android does not allow network I/O on
            // the main thread, so this method must run on a worker thread.
            Response response = call.execute();
            // A non-2xx status becomes an IOException carrying the HTTP status message.
            if (response == null || !response.isSuccessful()) {
                Logger.error("AppTokenMsg:", "result is failure! onFail");
                Logger.error("AppTokenMsg:", "result is failure! onFail的msg:" + (response != null ? response.message() : "未知错误"));
                throw new IOException("HTTP请求失败: " + (response != null ? response.message() : "未知错误"));
            }

            Object responseBody = response.body();
            if (responseBody != null) {
                // The String converter has already read the body into text.
                String responseStr = responseBody.toString();
                JSONObject jsonObject = new JSONObject(responseStr);
                if (jsonObject.optBoolean("success")) {
                    String token = jsonObject.optString("authtoken");
                    int expiresIn = jsonObject.optInt("expires_in");
                    // Same 98% cache lifetime as the asynchronous path, e.g. 3600 gives 3528.
                    this.cacheStore.put("app_token", token, (int) (((double) expiresIn) * 0.98d));
                    Logger.d("AppTokenMsg:", "result is successful!");
                    return token;
                } else {
                    String msg = jsonObject.optString("msg");
                    Logger.error("AppTokenMsg:", msg);
                    throw new IOException("获取Token失败: " + msg);
                }
            } else {
                Logger.error("AppTokenMsg:", "result is blank!");
                throw new IOException("响应体为空");
            }
        } catch (IOException | JSONException e) {
            Logger.error("AppTokenMsg:", "请求异常: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Asynchronous GET through getWithToken with the WebView user agent. The callback gets onStart
     * at once, then onSuccess with the body text. A transport error or non-2xx status gives
     * onFail(""), and a missing body gives onFail("no return value : "). The Call is returned so
     * the caller can cancel it.
     */
    public Call getRequest(final String urlParams, final DataCallback callback) {
        Logger.d("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        // The key is derived from the URL alone.
        String key = StringUtils.buildRequestKey(urlParams, null);
        Call call = this.apiService.getWithToken(key, urlParams, WebViewUtils.buildUserAgent());

        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail("");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });

        // Stored after enqueueing; a later request with the same urlParams replaces this entry.
        pendingCalls.put(urlParams, call);
        return call;
    }

    /**
     * Same flow as getRequest for a FlaggedCallback: success arrives as onSuccess(true, body) and
     * every failure as onError(false, message), with the same messages.
     */
    public Call getFlaggedRequest(final String urlParams, final FlaggedCallback callback) {
        Logger.d("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        String key = StringUtils.buildRequestKey(urlParams, null);
        Call call = this.apiService.getWithToken(key, urlParams, WebViewUtils.buildUserAgent());

        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError(false, "");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onError(false, "");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError(false, "no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(true, response.body().toString());
                }
            }
        });

        pendingCalls.put(urlParams, call);
        return call;
    }

    /**
     * Same flow as getRequest, but sent through getWithReferer instead of getWithToken.
     */
    public Call getRequestByUrl(final String urlParams, final DataCallback callback) {
        Logger.d("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        String key = StringUtils.buildRequestKey(urlParams, null);
        Call call = this.apiService.getWithReferer(key, urlParams, WebViewUtils.buildUserAgent());

        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail("");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });

        pendingCalls.put(urlParams, call);
        return call;
    }

    /**
     * Sends a GET with tenant, token, timeStamp, nonce, version and UserAgent headers. The first,
     * fourth and fifth come from the arguments, and the rest from paramsMap. The key is used as
     * given, not derived from urlParams. Result messages match getRequest, and the Call is
     * returned in a one-element array.
     */
    public Call[] getSignedRequest(final String key, final String nonce,
                                 final String urlParams, final HashMap paramsMap,
                                 final String token, final DataCallback callback) {
        Logger.error("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        // urlParams is sent unchanged, so any sign parameters must already be part of it.
        Call call = apiService.getWithTenantAuthHeaders(key, urlParams,
                (String) paramsMap.get("tenant"), token, (String) paramsMap.get("timeStamp"),
                nonce, (String) paramsMap.get("version"),
                (String) paramsMap.get("UserAgent"));

        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail("");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });

        // Stored under urlParams, like the plain GETs.
        pendingCalls.put(urlParams, call);
        return new Call[]{call};
    }

    /**
     * Starts the token chain for a signed GET. fetchAppToken hands the token to
     * GetRequestCallback, which signs apiPath and extra, appends the sign parameters to url and
     * fills calls[0]. Token retries from GetResponseCallback call this method again with the same
     * arguments.
     */
    public Call[] getSignedArticles(String apiPath, String url, String extra, DataCallback callback) {
        Call[] calls = new Call[1];
        getInstance().fetchAppToken(new GetRequestCallback(this, apiPath, url, extra, callback, calls));
        // With a cached token, fetchAppToken runs GetRequestCallback.onSuccess synchronously, so
        // calls[0] already holds the GET here. When a token must first be fetched, calls[0] is
        // still null at this point and is filled later.
        pendingCalls.put(url, calls[0]);
        return calls;
    }

    /**
     * Starts the token chain for the column list under columnId. ColumnListCallback signs and
     * sends it and fills calls[0], which stays null until the token is available. A blank
     * cachedVersion selects the full-list URL; any other value selects the version URL.
     */
    public Call[] getColumnList(String columnId,String cachedVersion, DataCallback callback) {
        ApiClient apiClient = getInstance();
        Call[] calls = new Call[1];
        ColumnListCallback columnCallback = new ColumnListCallback(this, columnId, cachedVersion, callback, calls);
        apiClient.fetchAppToken(columnCallback);
        return calls;
    }

    /**
     * Posts paramsMap as a form with tenant, token, timeStamp, nonce, version and UserAgent
     * headers taken from the arguments and paramsMapNew. The request key comes from paramsMap.
     * Failures carry the HTTP status as text, e.g. a 401 reply gives onFail("401"), and transport
     * errors give onFail(""). The Call is not stored in pendingCalls.
     */
    public Call postSigned(final String url, final HashMap paramsMap,
                           final HashMap paramsMapNew, final String nonce,
                           final String token, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        // The key is derived from the form map, not from the URL.
        String key = StringUtils.buildRequestKey(null, paramsMap);
        Call call = this.apiService.postFormWithAuthHeaders(key,url, paramsMap,
                (String) paramsMapNew.get("tenant"), token,
                (String) paramsMapNew.get("timeStamp"), nonce,
                (String) paramsMapNew.get("version"),
                (String) paramsMapNew.get("UserAgent"));

        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    dataCallback.onFail("");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        // "-100" stands in only when there is no response object; otherwise the
                        // numeric status code is sent as a string.
                        callback.onFail(response != null ? response.code() + "" : "-100");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFail(response.code() + "");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });

        return call;
    }

    /**
     * SignedCallback receives the token, adds sid, deviceID, source, sign and possibly uid to
     * params, and posts them to url with postSigned. TokenRetryCallback then decodes the reply for
     * the caller.
     */
    public Call[] requestWithToken(String url, String apiPath, HashMap params, String extra, DataCallback callback) {
        Call[] calls = new Call[1];
        // Clears the shared counter so this request gets the full three token retries, whatever
        // earlier flows left in it.
        retryCount = 0;
        getInstance().fetchAppToken(new SignedCallback(this, apiPath, extra, params, url, callback));
        return calls;
    }

    /**
     * Form POST through postFormWithToken with the WebView user agent. Unlike the GET methods, a
     * non-2xx status is reported as onFail("no return value : "), the same as a missing body; only
     * transport errors give onFail(""). The Call is returned but not put in pendingCalls.
     */
    public Call postFormAsync(String url, final HashMap params, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        // The key is derived from the form parameters, not the URL.
        String key = StringUtils.buildRequestKey(null, params);
        Call call = this.apiService.postFormWithToken(key,url, params, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });

        return call;
    }

    /**
     * Same as postFormAsync, but sent through postFormSimple instead of postFormWithToken.
     */
    public Call postForm(String url, final HashMap params, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        if (this.apiService == null) {
            this.apiService = ServiceCreator.createService(ApiService.class);
        }

        String key = StringUtils.buildRequestKey(null, params);
        Call call = this.apiService.postFormSimple(key,url, params, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFail("");
                }
            }

            public void onResponse(Call call, retrofit2.Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onFail("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }
        });

        return call;
    }

    /**
     * Starts the token chain for one page of a column's article list. ArticleListCallback signs
     * columnId, pageIndex and pageSize, sends the GET and fills calls[0]. ArticleResponseCallback
     * uses activity for the tenant-expired dialog. Token-error retries re-enter this method with
     * the same arguments.
     */
    public Call[] getArticleList(Activity activity, int type, int subType,
                               String columnId, int pageIndex, int pageSize,
                               DataCallback dataCallback) {
        ApiClient apiClient = getInstance();
        Call[] calls = new Call[1];
        ArticleListCallback articleCallback = new ArticleListCallback(this, columnId, pageIndex, pageSize, type, subType, dataCallback, activity, calls);
        apiClient.fetchAppToken(articleCallback);
        return calls;
    }
}
