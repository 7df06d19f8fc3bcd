/*
 * Final stage of the getSignedArticles chain: it decodes the reply with the nonce and deviceID
 * used for the request and decides what the caller receives. Decoded text starting with "[{" is
 * passed through without parsing. Otherwise the text is parsed as a JSON object, and only an
 * object holding both "success" and "msg" is checked further. There, a false success leads to a
 * token retry or onFail, and a true success to onSuccess. For a getUserBaseInfoDy url, a
 * successful reply also updates ReaderApplication's deviceIDSource first. All other objects reach
 * onSuccess as decoded text.
 */
package app.request;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;

import callback.DataCallback;

import logging.Logger;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Callback object for the GET request inside GetRequestCallback.
// Parses the JSON payload and handles auth/token-expired retries.
class GetResponseCallback implements Callback {
    GetResponseCallback(GetRequestCallback request, String nonce, String deviceId, HashMap paramsMapNew) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.paramsMapNew = paramsMapNew;
    }
    final GetRequestCallback request;
    final String nonce;
    final String deviceId;
    /**
     * The common-params map of this request, kept only to read its nonce and deviceID for the
     * application's deviceIDSource.
     */
    final HashMap paramsMapNew;


    @Override
    public void onFailure(final Call call, final Throwable th) {
        if (this.request.callback != null) {
            this.request.callback.onFail("");
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        // A transport-level success with a non-2xx status still gives onFail("").
        if (response == null || !response.isSuccessful()) {
            if (this.request.callback != null) {
                this.request.callback.onFail("");
            }
        }
        else if (response.body() == null || response.body().toString() == null) {
            if (this.request.callback != null) {
                this.request.callback.onFail("no return value : ");
            }
        }
        else {
            final String body = response.body().toString();
            if (!StringUtils.isBlank(body)) {
                try {
                    final String decodeData = StringUtils.decodeResponse(this.nonce, this.deviceId, body);
                    // Empty decoded text goes to new JSONObject, which throws, and ends in the
                    // catch below with onFail(""). Text such as [{"id":1}] skips parsing and goes
                    // straight to onSuccess.
                    if (StringUtils.isEmpty(decodeData) || !decodeData.startsWith("[{")) {
                        final JSONObject resultJson = new JSONObject(decodeData);
                        if (resultJson.has("success") && resultJson.has("msg")) {
                            if (!resultJson.optBoolean("success")) {
                                final String msg = resultJson.optString("msg");
                                // A token error drops the cached token so the retry fetches a new
                                // one.
                                if (ApiUrls.isTokenKey(msg)) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    if (this.request.apiClient.retryCount < 3) {
                                        // getSignedArticles builds a new GetRequestCallback and
                                        // calls array and passes the caller's callback again, so
                                        // the retried chain reports directly to the caller.
                                        this.request.apiClient.getSignedArticles(this.request.apiPath, this.request.url, this.request.extra, this.request.callback);
                                        this.request.apiClient.retryCount++;
                                    }
                                    else if (this.request.callback != null) {
                                        final DataCallback callback = this.request.callback;
                                        String failMsg = msg;
                                        // A whitespace-only msg such as "  " is replaced by "", so
                                        // the caller never gets blank text other than "".
                                        if (StringUtils.isBlank(msg)) {
                                            failMsg = "";
                                        }
                                        callback.onFail(failMsg);
                                    }
                                }
                                else if (this.request.callback != null) {
                                    final DataCallback callback = this.request.callback;
                                    String failMsg = msg;
                                    if (StringUtils.isBlank(msg)) {
                                        failMsg = "";
                                    }
                                    callback.onFail(failMsg);
                                }
                            }
                            else if (this.request.url.contains("getUserBaseInfoDy")) {
                                try {
                                    // Stores a fixed prefix followed by this request's nonce and
                                    // deviceID on the application instance. Both values come from
                                    // paramsMapNew, the same map the sign used.
                                    ReaderApplication.getInstace().deviceIDSource = "DEVICE_ID_SALT_PLACEHOLDER"
                                        + this.paramsMapNew.get("nonce")
                                        + this.paramsMapNew.get("deviceID");
                                    final JSONObject userInfoJson = new JSONObject(decodeData);
                                    if (!userInfoJson.optBoolean("success", true)) {
                                        final String msg = userInfoJson.optString("msg");
                                        final DataCallback callback = this.request.callback;
                                        if (callback != null) {
                                            String failMsg;
                                            if (StringUtils.isBlank(msg)) {
                                                failMsg = "";
                                            }
                                            else {
                                                failMsg = msg;
                                            }
                                            callback.onFail(failMsg);
                                        }
                                    }
                                    else {
                                        final DataCallback callback = this.request.callback;
                                        if (callback != null) {
                                            callback.onSuccess(decodeData);
                                        }
                                    }
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                    final DataCallback callback = this.request.callback;
                                    if (callback != null) {
                                        callback.onFail("");
                                    }
                                }
                            }
                            else {
                                final DataCallback callback = this.request.callback;
                                if (callback != null) {
                                    callback.onSuccess(decodeData);
                                }
                            }
                        }
                        else {
                            // An object missing either key counts as success; {"data":[]}, for
                            // example, reaches onSuccess unchanged.
                            final DataCallback callback = this.request.callback;
                            if (callback != null) {
                                callback.onSuccess(decodeData);
                            }
                        }
                    }
                    else {
                        // The "[{" case: the decoded text is handed over as is.
                        final DataCallback callback = this.request.callback;
                        if (callback != null) {
                            callback.onSuccess(decodeData);
                        }
                    }
                }
                catch (Exception ex) {
                    Logger.d("JSON", "JSON:" + ex.getMessage());
                    if (this.request.callback != null) {
                        this.request.callback.onFail("");
                    }
                }
            }
            else if (this.request.callback != null) {
                this.request.callback.onFail("");
            }
        }
    }
}
