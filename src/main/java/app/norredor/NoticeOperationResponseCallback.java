/*
 * Decrypts the reply to a notice publish or delete with the request's nonce and device ID, parses
 * it as JSON and reports it. On success it shows the server message, or a wording picked from the
 * outer NoticeOperationCallback's type. A rejected token clears the cached token and reruns
 * operateNotice, and anything else goes to onNoticeFailed.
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

    class NoticeOperationResponseCallback implements DataCallback {
        NoticeOperationResponseCallback(final NoticeOperationCallback outer, final String nonce, final String deviceId) {

            this.outer = outer;
            this.nonce = nonce;
            this.deviceId = deviceId;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {
            this.handleNoticeResponse((String) object);
        }

        @Override
        public void onFail(Object object) {
            String params = (String) object;
            this.onNoticeFailed(params);
        }


        public void onNoticeFailed(String msg) {
            if (outer.callback != null) {
                // The default text matches NoticeOperationCallback's except for the trailing
                // digit. Without a caller callback nothing is shown.
                msg = StringUtils.isEmpty(msg) ? (("delete".equals(outer.type) ? "删除" : "发布公告") + "失败，请稍后重试3") : msg;
                ToastUtils.show(msg);
                outer.callback.onFail("");
            }
        }

        public void handleNoticeResponse(String responseData) {
            // A blank reply returns silently, with no toast and no callback.
            if (StringUtils.isBlank(responseData)) {
                return;
            }
            try {

                String respContent = StringUtils.decrypt(nonce, deviceId, responseData);
                JSONObject json = new JSONObject(respContent);
                if (json.has("success")) {
                    final boolean success = json.optBoolean("success");
                    // msg is read once and serves both branches: as the token check or failure
                    // text, and as the success toast.
                    String msg = json.optString("msg", "");
                    if (!success) {
                        if (CommonUtils.isTokenKey(msg)) {
                            //令牌失效，清除后重新请求
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // The arguments go back in operateNotice's own order, so the retry
                            // builds an equivalent callback with a fresh token and new common
                            // params.
                            this.outer.presenter.operateNotice(outer.aid, outer.type, outer.noticeId, outer.title, outer.content, outer.callback);
                        } else {
                            onNoticeFailed(msg);
                        }
                    } else {
                        // An empty server message on success is replaced by wording based on the
                        // requested type; for example, type "delete" shows the delete success text
                        // and any other type the publish text.
                        if (StringUtils.isEmpty(msg)) {
                            String typeStr = "delete".equals(outer.type) ? "删除" : "发布";
                            msg = typeStr + "成功";
                            ToastUtils.show(msg);
                        } else {
                            ToastUtils.show(msg);
                        }
                        if (outer.callback != null) {
                            // Always "true" in this branch.
                            outer.callback.onSuccess(success + "");
                        }

                    }
                } else {
                    onNoticeFailed("");
                }

            } catch (Exception e) {
                Logger.d("JSON", "JSON:" + e.getMessage());
                // Decrypt and parse errors are reported with the default text.
                onNoticeFailed("");
            }
        }

        final String nonce;
        final String deviceId;
        final NoticeOperationCallback outer;
    }
