/*
 * Handles the reply to the HomeActivityNew logout request, skipping all work once that activity is
 * finishing or destroyed. The body is decrypted using the request's nonce and device id and read
 * as JSON. On success the message is shown as a toast unless the reason contains a given phrase. A
 * failed reply whose message is a token key removes the cached token and calls the activity's
 * logout method. Any other failure calls the empty onFailure, and the call is cancelled after
 * handling.
 */
package com.raltetix.news.yuanherb.home.ui;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.ToastUtils;

class HomeActivityNewLogoutCallback implements Callback {
    final HomeActivityNewLogoutTask task;
    /**
     * Must match the nonce and device id sent in the request, because decryptResponse needs both.
     */
    final String nonce;
    final String deviceId;

    HomeActivityNewLogoutCallback(HomeActivityNewLogoutTask task, String nonce, String deviceId) {
        this.task = task;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!task.activity.isFinishing() && !task.activity.isDestroyed()) {
            if (response != null && response.isSuccessful()) {
                String body = response.body().toString();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        String decrypted = StringUtils.decryptResponse(nonce, deviceId, body);
                        JSONObject jsonObject = new JSONObject(decrypted);
                        // A reply missing either success or msg falls through with no action.
                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                            if (!jsonObject.optBoolean("success")) {
                                String msg = jsonObject.optString("msg");
                                if (ApiUrls.isTokenKey(msg)) {
                                    // Removes the cached app_token, then passes the task's reason
                                    // to loginOutMethod.
                                    task.activity.mCache.remove("app_token");
                                    task.activity.loginOutMethod(task.reason);
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                try {
                                    String msg = jsonObject.optString("msg", "退出成功");
                                    // The toast is suppressed when the reason contains this
                                    // phrase.
                                    if(!task.reason.contains("其他设备")) {
                                        ToastUtils.showToast(msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A decryption or parse error prints its trace and goes to the empty
                        // onFailure.
                        onFailure(null, null);
                        e.printStackTrace();
                    }
                } else {
                    onFailure(null, null);
                }
            } else {
                onFailure(null, null);
            }
            // Cancels the finished call unless it is already cancelled.
            if (null != call && !call.isCanceled()) {
                call.cancel();
            }
        }
    }
}
