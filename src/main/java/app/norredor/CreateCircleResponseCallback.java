/*
 * Handles the encrypted reply to a circle creation post. The body is decrypted with the nonce and
 * device ID used for the request and then parsed as JSON. Its success flag decides between a
 * success toast plus callback, a fresh attempt after a rejected token, or a failure report. All
 * request data and the caller's callback are read from the outer CreateCircleCallback.
 */
package app.norredor;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONObject;

import cache.CacheManager;
import callback.DataCallback;
import toast.ToastUtils;
import logging.Logger;

    class CreateCircleResponseCallback implements DataCallback {
        CreateCircleResponseCallback(final CreateCircleCallback outer, final String nonce, final String deviceId) {

            this.outer = outer;
            this.nonce = nonce;
            this.deviceId = deviceId;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {
            this.handleCreateResponse((String) object);
        }

        @Override
        public void onFail(Object object) {
            String params = (String) object;
            this.onCreateFailed(params);
        }


        /**
         * Unlike CreateCircleCallback.showError, nothing is shown when the caller passed no
         * callback. With a callback, an empty message shows the default text and the caller gets
         * an empty string.
         */
        public void onCreateFailed(final String msg) {
            if (outer.callback != null) {
                String tip = StringUtils.isEmpty(msg) ? "创建圈子失败，请稍后重试4" : msg;
                ToastUtils.show(tip);
                outer.callback.onFail("");
            }
        }

        public void handleCreateResponse(String responseData) {
            // A blank response is reported to the caller as a failure.
            if (StringUtils.isBlank(responseData)) {
                onCreateFailed("");
                return;
            }
            try {

                // A decryption or parse error lands in the catch below and is reported as a plain
                // failure with the default text.
                String respContent = StringUtils.decrypt(nonce, deviceId, responseData);
                JSONObject json = new JSONObject(respContent);
                // A reply without a success key is treated as a failure with the default text.
                if (json.has("success")) {
                    final boolean success = json.optBoolean("success");
                    if (!success) {
                        String msg = json.optString("msg", "");
                        // The cached token is dropped only when isTokenKey accepts the server
                        // message. createCircle then starts over with the same title, description,
                        // avatar and image, fetching a fresh token and building new common params.
                        if (CommonUtils.isTokenKey(msg)) {
                            //令牌失效，清除后重新请求
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            this.outer.presenter.createCircle(outer.callback, outer.title, outer.description, outer.circleAvatar, outer.imgUrl);
                        } else {
                            onCreateFailed(msg);
                        }
                    } else {
                        String msg = json.optString("msg", "创建成功，申请已提交至后台审核");
                        ToastUtils.show(msg);
                        if (outer.callback != null) {
                            // success is true in this branch, so the caller always receives the
                            // string "true".
                            outer.callback.onSuccess(success + "");
                        }
                    }
                } else {
                    onCreateFailed("");
                }

            } catch (Exception e) {
                Logger.d("JSON", "JSON:" + e.getMessage());
                onCreateFailed("");
            }
        }

        final String nonce;
        final String deviceId;
        final CreateCircleCallback outer;
    }
