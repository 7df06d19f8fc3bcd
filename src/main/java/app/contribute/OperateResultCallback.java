/*
 * Handles the reply to the signed operate post. The body is decoded with the nonce and device ID
 * of that request, and the JSON envelope is then read. On success a toast is shown and the caller
 * gets onSuccess(true). A token error drops the cached app_token and reruns the whole operate
 * chain through the presenter, up to three times. Any other outcome shows a toast and reports
 * onFail(false).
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

class OperateResultCallback implements DataCallback {

    /**
     * Supplies the request arguments, the presenter that owns the retry count, and the caller's
     * callback.
     */
    final OperateUserCallback operateCallback;
    /**
     * Must be the nonce and device ID used to build this request, since decodeResponse needs them
     * to read the reply.
     */
    final String nonce;
    final String deviceId;

    OperateResultCallback(OperateUserCallback operateCallback, String nonce, String deviceId) {
        this.operateCallback = operateCallback;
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
        // No toast is shown when the caller passed no callback.
        if (operateCallback.callback != null) {
            ToastUtils.show("操作失败，请稍后重试3" + result);
            operateCallback.callback.onFail(false);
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
                    // Example: with the count at 0, token errors at counts 0, 1 and 2 each retry,
                    // so the count reaches 3. A fourth token error then fails and resets it, so
                    // one operation sends at most four posts.
                    if (ApiUrls.isTokenKey(message) && operateCallback.presenter.tokenRetryCount < 3) {
                        operateCallback.presenter.tokenRetryCount++;
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                        // Reruns from the token fetch, so the retry gets new params, a new nonce
                        // and a new result callback.
                        operateCallback.presenter.operateUserContribute(operateCallback.type, operateCallback.aid, operateCallback.callback);
                    } else {
                        // Reset so the next operation starts with a full set of retries.
                        operateCallback.presenter.tokenRetryCount = 0;
                        showFailure(message);
                    }
                } else {
                    operateCallback.presenter.tokenRetryCount = 0;
                    // Shows the server's msg, or the default text when msg is absent.
                    ToastUtils.show(json.optString("msg", "操作成功"));
                    if (operateCallback.callback != null) {
                        // success is always true on this branch.
                        operateCallback.callback.onSuccess(success);
                    }
                }
            } else {
                showFailure(message);
            }
        } catch (Exception e) {
            Logger.d("JSON", "JSON:" + e.getMessage());
            showFailure(e.getMessage());
        }
    }

    @Override
    public void onStart() {

    }
}
