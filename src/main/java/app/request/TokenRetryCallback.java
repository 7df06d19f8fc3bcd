/*
 * Receives postSigned's result for one SignedCallback run and turns it into the caller's result.
 * The body is decoded with that run's nonce and deviceID and parsed as JSON. Only an object with
 * "success" true reaches the caller's onSuccess, as decoded text. Apart from token errors while
 * retries remain, every other outcome reaches the caller's onFail. That is the server msg, the
 * whole decoded text for urls containing "userSportRouterPoint", an exception message on a parse
 * failure, or postSigned's own failure string such as "401" or "-100".
 */
package app.request;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;

import callback.DataCallback;

import logging.Logger;

import org.json.JSONObject;

// Handles the signed POST response of SignedCallback; when the token is rejected,
// drops the cached token and fetches a new one for the same SignedCallback, which signs and
// posts again (not through requestWithToken, which would clear retryCount).
class TokenRetryCallback implements DataCallback {
    TokenRetryCallback(SignedCallback signed, String nonce, String deviceId) {
        this.signed = signed;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }
    final String nonce;
    final String deviceId;
    final SignedCallback signed;

    @Override
    public void onFail(final Object o) {
        // postSigned's failure strings, such as an HTTP status code, pass through unchanged.
        onError((String)o);
    }

    public void onError(final String s) {
        if (this.signed.callback != null) {
            this.signed.callback.onFail(s);
        }
    }

    @Override
    public void onSuccess(final Object o) {
        // A blank result is reported through onFail.
        String resultInfo = (String)o;
        if (!StringUtils.isBlank(resultInfo)) {
            try {
                String decryptedInfo = StringUtils.decodeResponse(this.nonce, this.deviceId, resultInfo);
                JSONObject resultJson = new JSONObject(decryptedInfo);
                // A missing msg becomes "", so the caller never gets null from the msg branches.
                String msg = resultJson.optString("msg", "");
                if (resultJson.has("success")) {
                    if (!resultJson.optBoolean("success")) {
                        // Both conditions are needed; once retryCount has reached 3, a token error
                        // is reported like any other failure by the branch below.
                        if (ApiUrls.isTokenKey(msg) && this.signed.apiClient.retryCount < 3) {
                            // The counter is raised before the new token request starts. Starting
                            // from 0, token errors retry at counts 1, 2 and 3, and the fourth
                            // token error is reported.
                            ++this.signed.apiClient.retryCount;
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            this.signed.apiClient.fetchAppToken(this.signed);
                        }
                        else {
                            // For this url the caller receives the whole decoded JSON text instead
                            // of only msg.
                            if (this.signed.url.contains("userSportRouterPoint")) {
                                this.onError(decryptedInfo);
                            }
                            else {
                                this.onError(msg);
                            }
                        }
                    }
                    else if (this.signed.callback != null) {
                        this.signed.callback.onSuccess(decryptedInfo);
                    }
                }
                else if (this.signed.url.contains("userSportRouterPoint")) {
                    this.onError(decryptedInfo);
                }
                else {
                    this.onError(msg);
                }
            }
            catch (Exception ex) {
                Logger.d("JSON", "JSON:" + ex.getMessage());
                // The exception's own message is passed on, e.g. a JSONException's text when the
                // decoded reply is not JSON.
                this.onError(ex.getMessage());
            }
        }
        else {
            // The blank text itself is passed on, so the caller may receive "" or whitespace.
            this.onError(resultInfo);
        }
    }

    @Override
    public void onStart() {

    }

}
