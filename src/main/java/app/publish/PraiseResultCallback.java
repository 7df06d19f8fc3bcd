/*
 * Final step of a praise request: decrypts the server reply with the request's nonce and device
 * id, reads its JSON and reports to the original caller. A rejected token triggers a fresh
 * praiseDiscuss through the presenter, which fetches a new token. Retries are bounded by the
 * presenter's tokenRetryCount, which every praise request on that presenter shares.
 */
package app.publish;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import logging.Logger;

import org.json.JSONObject;

import cache.CacheManager;

class PraiseResultCallback implements DataCallback {
    final PraiseCallback praiseCallback;
    private final String nonce;
    private final String deviceId;

    PraiseResultCallback(PraiseCallback praiseCallback, String nonce, String deviceId) {
        this.praiseCallback = praiseCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }

    @Override
    public void onFail(Object error) {
        fail((String) error);
    }

    public void fail(String msg) {
        if (praiseCallback.callback != null) {
            praiseCallback.callback.onFail(msg);
        }
    }


    public void handleResult(String result) {

        // An empty reply, one that cannot be decrypted or parsed, and one without a "success" key
        // are all reported as failures, carrying "", the exception message or the "msg" text
        // respectively.
        if (!StringUtils.isEmpty(result)) {
            try {
                String response = StringUtils.decryptResponse(nonce, deviceId, result);

                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("msg", "");
                if (!jsonObject.has("success")) {
                    fail(message);
                    return;
                }
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    // Success resets the shared counter so that later token rejections get a full
                    // set of retries; the caller receives the decrypted JSON text, not the raw
                    // reply.
                    praiseCallback.presenter.tokenRetryCount = 0;
                    if (praiseCallback.callback != null) {
                        praiseCallback.callback.onSuccess(response);
                    }
                } else {
                    // Trace: rejections at counts 0, 1 and 2 each increment the counter and retry;
                    // a fourth rejection finds 3, resets the counter to 0 and fails with the
                    // server's message.
                    if (ApiUrls.isTokenKey(message) && praiseCallback.presenter.tokenRetryCount < 3) {
                        praiseCallback.presenter.tokenRetryCount++;
                        // token rejected: drop the cached app token and retry, at most three times
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                        praiseCallback.presenter.praiseDiscuss(praiseCallback.discussId, praiseCallback.callback);
                    } else {
                        praiseCallback.presenter.tokenRetryCount = 0;
                        fail(message);
                    }
                }

            } catch (Exception e) {

                Logger.debug("JSON", "JSON:" + e.getMessage());
                fail(e.getMessage());
            }
        } else {
            fail("");
        }
    }
}
