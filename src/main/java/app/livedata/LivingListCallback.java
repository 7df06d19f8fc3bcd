/*
 * Handles the Retrofit response of the live message list request sent by LivingListRequest. The
 * body is decrypted with the nonce and device ID used when sending, then parsed as JSON, and
 * accepted lists go to the presenter's handleLivingResult with the request's startPage. HTTP
 * errors, empty bodies, explicit failures without a token message, bodies lacking main outside
 * real-time mode, and exceptions all reach the presenter's handleFailure through the request. A
 * token message removes the cached token and reissues the same list request, retrying up to three
 * times in total as counted on the presenter.
 */
package app.livedata;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;

import org.json.JSONObject;

import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LivingListCallback implements Callback {
    final LivingListRequest request;
    /**
     * nonce and deviceId are the values sent with this request; both go to decryptResponse for its
     * body.
     */
    final String nonce;
    final String deviceId;

    LivingListCallback(LivingListRequest request, String nonce, String deviceId) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        request.handleFailure("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }

        String body = response.body().toString();
        // An empty body takes the failure path.
        if (StringUtils.isEmpty(body)) {
            onFailure(null, null);
            return;
        }

        try {
            String responseText = StringUtils.decryptResponse(nonce, deviceId, body);

            JSONObject rh = new JSONObject(responseText);
            if (rh.has("success") && rh.has("msg")) {
                if (!rh.optBoolean("success")) {
                    String msg = rh.optString("msg");
                    if (ApiUrls.isTokenKey(msg)) {
                        CacheManager cache = CacheManager.getInstance(
                                ReaderApplication.applicationContext);
                        cache.removeCache("app_token");
                        // retryCount starts at 0 and is only incremented here, so values 0, 1 and
                        // 2 retry, and once it reaches 3 every later token message fails, for the
                        // whole life of the presenter.
                        if (request.presenter.retryCount < 3) {
                            // Reuses this request's fields, so page, startPage and realTime carry
                            // over; requestLivingList cancels the current listCall before fetching
                            // a new token.
                            request.presenter.requestLivingList(request.liveId, request.page,
                                    request.pageSize, request.sortKey, request.startPage,
                                    request.pageCount, request.realTime);
                            ++request.presenter.retryCount;
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                    return;
                } else {
                    if (rh.has("main")) {
                        request.presenter.handleLivingResult(responseText, request.startPage);
                    } else if (request.realTime) {
                        request.presenter.handleLivingResult(responseText, request.startPage);
                    } else {
                        onFailure(null, null);
                    }
                }
            } else {
                // With success or msg absent, only main and realTime decide the outcome.
                if (rh.has("main")) {
                    request.presenter.handleLivingResult(responseText, request.startPage);
                } else if (request.realTime) {
                    request.presenter.handleLivingResult(responseText, request.startPage);
                } else {
                    onFailure(null, null);
                }
            }

        } catch (Exception ex) {
            // Decryption and JSON errors, and any exception from handleLivingResult, are logged
            // and become a failure.
            Logger.debug("JSON", "JSON:" + ex.getMessage());
            onFailure(null, null);
        }
    }
}
