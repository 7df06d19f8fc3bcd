/*
 * Decodes the encrypted reply to a follow or unfollow request with the request's nonce and device
 * ID, then reports it. On success it shows a toast chosen from the outer FollowCallback's type and
 * passes the server's type field to the caller. A token rejection restarts followUser, and other
 * outcomes go to onFollowFailed.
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

    class FollowResponseCallback implements DataCallback {
        FollowResponseCallback(final FollowCallback outer, final String nonce, final String deviceId) {

            this.outer = outer;
            this.nonce = nonce;
            this.deviceId = deviceId;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {
            this.handleFollowResponse((String) object);
        }

        @Override
        public void onFail(Object object) {
            String params = (String) object;
            this.onFollowFailed(params);
        }


        public void onFollowFailed(final String msg) {
            if (outer.callback != null) {
                // The suffix is appended to any message, so an empty message shows just ",4" and
                // no default text is substituted. Without a caller callback nothing is shown.
                String tip = msg + ",4";
                ToastUtils.show(tip);
                outer.callback.onFail("");
            }
        }

        public void handleFollowResponse(String responseData) {
            // Blank replies end here with no toast and no callback.
            if (StringUtils.isBlank(responseData)) {
                return;
            }
            try {

                String respContent = StringUtils.decrypt(nonce, deviceId, responseData);
                JSONObject json = new JSONObject(respContent);
                if (json.has("success")) {
                    final boolean success = json.optBoolean("success");
                    // The type returned by the server, or an empty string if it is absent, is what
                    // the caller receives on success, not "true" as in the other flows.
                    final String type = json.optString("type", "");
                    if (!success) {
                        String msg = json.optString("msg", "");
                        if (CommonUtils.isTokenKey(msg)) {
                            //令牌失效，清除后重新请求
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            this.outer.presenter.followUser(outer.fromUid, outer.toUid, outer.type, outer.callback);
                        } else {
                            onFollowFailed(msg);
                        }
                    } else {
                        // The toast wording comes from the requested type, not the returned one.
                        String typeStr = "follow".equals(outer.type) ? "关注" : "取消关注";
                        String msg = typeStr + "成功";
                        ToastUtils.show(msg);
                        if (outer.callback != null) {
                            outer.callback.onSuccess(type);
                        }
                    }
                } else {
                    // A reply without success goes to onFollowFailed with an empty message, which
                    // shows ",4".
                    onFollowFailed("");
                }

            } catch (Exception e) {
                Logger.d("JSON", "JSON:" + e.getMessage());
                onFollowFailed("");
            }
        }

        final String nonce;
        final String deviceId;
        final FollowCallback outer;
    }
