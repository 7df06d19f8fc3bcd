/*
 * Handles the reply to the signed submit post. It decodes the body with the nonce and device ID of
 * that request, then reads the JSON envelope. On success a toast is shown and the caller gets
 * onSuccess(true). A token error drops the cached app_token and reruns submitContributeArticle
 * with the stored bean, labels and channel flag, up to three times. Any other outcome shows a
 * toast and reports onFail(false).
 */
package app.contribute;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;
import toast.ToastUtils;
import callback.DataCallback;
import logging.Logger;

import org.json.JSONObject;

class SubmitResultCallback implements DataCallback {

    final SubmitArticleCallback submitCallback;
    final String nonce;
    /**
     * Must match the nonce and device ID used to build this request so that decodeResponse can
     * read the reply.
     */
    final String deviceId;

    SubmitResultCallback(SubmitArticleCallback submitCallback, String nonce, String deviceId) {
        this.submitCallback = submitCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onFail(Object result) {
        showFailure((String) result);
    }

    public void showFailure(String result) {
        if (submitCallback.callback != null) {
            // Shows the server message when it is not blank, otherwise a default message; no toast
            // appears when the caller passed no callback.
            ToastUtils.show(StringUtils.isBlank(result) ? "投稿失败，请稍后重试3" : result);
            submitCallback.callback.onFail(false);
        }
    }

    public void handleResponse(String result) {
        // An empty reply returns silently: no toast and no callback.
        if (StringUtils.isEmpty(result)) {
            return;
        }
        try {
            result = StringUtils.decodeResponse(nonce, deviceId, result);
            JSONObject json = new JSONObject(result);
            String message = json.optString("msg", "");
            if (json.has("success")) {
                boolean success = json.optBoolean("success");
                if (!success) {
                    // Shares the count with the operate chain. Starting at 0, three token errors
                    // each retry, and a fourth fails and resets the count to 0.
                    if (ApiUrls.isTokenKey(message) && submitCallback.presenter.tokenRetryCount < 3) {
                        submitCallback.presenter.tokenRetryCount++;
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                        // Reruns from the token fetch with the same bean, labels and channel flag,
                        // so the retry gets a new nonce and timestamp.
                        submitCallback.presenter.submitContributeArticle(submitCallback.useChannelThree, submitCallback.bean, submitCallback.labels, submitCallback.callback);
                    } else {
                        submitCallback.presenter.tokenRetryCount = 0;
                        showFailure(message);
                    }
                } else {
                    submitCallback.presenter.tokenRetryCount = 0;
                    // Shows the server's msg, or the default text when msg is absent.
                    ToastUtils.show(json.optString("msg", "上传成功"));
                    if (submitCallback.callback != null) {
                        // success is always true on this branch.
                        submitCallback.callback.onSuccess(success);
                    }
                }
            } else {
                showFailure(message);
            }
        } catch (Exception e) {
            // Decode and parse errors end in showFailure with the exception message.
            Logger.d("JSON", "JSON:" + e.getMessage());
            showFailure(e.getMessage());
        }
    }

    @Override
    public void onStart() {

    }
}
