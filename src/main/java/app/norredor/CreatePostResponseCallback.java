/*
 * Turns the encrypted reply to a post submission into a toast and a callback. The body is
 * decrypted with the request's nonce and device ID and parsed as JSON. Its success flag and msg
 * then choose between success, failure, or a full resubmission through the presenter after a token
 * rejection.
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

    class CreatePostResponseCallback implements DataCallback {
        CreatePostResponseCallback(final CreatePostCallback outer, final String nonce, final String deviceId) {

            this.outer = outer;
            this.nonce = nonce;
            this.deviceId = deviceId;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {
            this.handlePostResponse((String) object);
        }

        @Override
        public void onFail(Object object) {
            String params = (String) object;
            this.onPostFailed(params);
        }

        /**
         * Does nothing at all without a caller callback. Otherwise an empty message shows the
         * default text, and the caller gets an empty string.
         */
        public void onPostFailed(String msg) {
            if (outer.callback != null) {
                msg = StringUtils.isEmpty(msg) ? ("动态发布失败，请稍后重试3") : msg;
                ToastUtils.show(msg);
                outer.callback.onFail("");
            }
        }

        public void handlePostResponse(String responseData) {
            // A blank reply returns without any toast or callback, so the caller is never told the
            // outcome.
            if (StringUtils.isBlank(responseData)) {
                return;
            }
            try {

                String respContent = StringUtils.decrypt(nonce, deviceId, responseData);
                JSONObject json = new JSONObject(respContent);
                // msg is read before the success check, so a reply lacking success can still pass
                // the server's message to onPostFailed.
                String msg = json.optString("msg", "");
                if (json.has("success")) {
                    final boolean success = json.optBoolean("success");
                    if (!success) {
                        if (CommonUtils.isTokenKey(msg)) {
                            //令牌失效，清除后重新请求
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // createPost reads aid from the bean again and fetches a new token, so
                            // the retry gets new common params.
                            this.outer.presenter.createPost(outer.callback, outer.post);
                        } else {
                            onPostFailed(msg);
                        }

                    } else {
                        msg = json.optString("msg", "发布成功");
                        ToastUtils.show(msg);
                        if (outer.callback != null) {
                            // Always "true" here.
                            outer.callback.onSuccess(success + "");
                        }

                    }
                } else {
                    onPostFailed(msg);
                }

            } catch (Exception e) {
                Logger.d("JSON", "JSON:" + e.getMessage());
                // Here the exception's own message becomes the toast text, unlike the circle and
                // notice flows. An empty message still falls back to the default.
                onPostFailed(e.getMessage());
            }
        }

        final String nonce;
        final String deviceId;
        final CreatePostCallback outer;
    }
