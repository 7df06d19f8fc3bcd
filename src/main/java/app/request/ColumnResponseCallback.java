/*
 * Turns the column-list reply into the caller's result by decoding it with the request's nonce and
 * deviceID and parsing the result as a JSON object. A decoded object lacking "success" or "msg"
 * goes to onSuccess as decoded text. An object holding both always takes an error path: on a token
 * message it restarts getColumnList, otherwise it calls onFail(""). Decoding happens inside the
 * try, so a decode exception also becomes onFail("").
 */
package app.request;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;

import logging.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the column list response of ColumnListCallback; on a token-invalid error,
// drops the cached token and retries the whole flow via getColumnList.
class ColumnResponseCallback implements Callback {
    ColumnResponseCallback(ColumnListCallback list, String nonce, String deviceId) {
        this.list = list;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }
    /**
     * The nonce signed into this particular request; each retry gets a new ColumnResponseCallback
     * with its own.
     */
    final String nonce;
    final String deviceId;
    final ColumnListCallback list;

    @Override
    public void onFailure(final Call call, final Throwable th) {
        if (this.list.callback != null) {
            this.list.callback.onFail("");
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (response == null || !response.isSuccessful()) {
            // onFailure ignores its arguments, so nulls only reuse its onFail("") path.
            this.onFailure(null, null);
        }
        else if (response.body() == null || response.body().toString() == null) {
            // The only path with a non-empty failure message from this class.
            if (this.list.callback != null) {
                this.list.callback.onFail("no return value : ");
            }
        }
        else {
            final String val = response.body().toString();
            if (!StringUtils.isBlank(val)) {
                try {
                    final String decodeData = StringUtils.decodeResponse(this.nonce, this.deviceId, val);
                    final JSONObject resultJson = new JSONObject(decodeData);
                    if (resultJson.has("success") && resultJson.has("msg")) {
                        if (!resultJson.optBoolean("success")) {
                            final String s = resultJson.optString("msg");
                            // Any error message that is not a token error ends the chain with
                            // onFail("") and no retry.
                            if (!ApiUrls.isTokenKey(s)) {
                                this.onFailure(null, null);
                            }
                            else {
                                // The cached token is dropped before getColumnList, so the new
                                // flow fetches a fresh token. Repeats while retryCount is below
                                // 3. Once it reaches 3, the counter is cleared and the callback
                                // gets a failure.
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                if (this.list.apiClient.retryCount < 3) {
                                    // getColumnList builds a new ColumnListCallback with the
                                    // caller's original callback, so the retried chain reports
                                    // straight to the caller.
                                    this.list.apiClient.getColumnList(this.list.parentId, this.list.cachedVersion, this.list.callback);
                                    this.list.apiClient.retryCount++;
                                }
                                else {
                                    this.list.apiClient.retryCount = 0;
                                    this.onFailure(null, null);
                                }
                            }
                        }
                        else {
                            // Both keys present with success true still counts as a failure here.
                            this.onFailure(null, null);
                        }
                    }
                    else if (this.list.callback != null) {
                        // The caller receives the decoded text, not the raw body.
                        this.list.callback.onSuccess(decodeData);
                    }
                }
                catch (Exception ex) {
                    Logger.d("JSON", "JSON:" + ex.getMessage());
                    this.onFailure(null, null);
                }
            }
            else {
                this.onFailure(null, null);
            }
        }
    }
}
