/*
 * Publishes or deletes a circle notice after ApiClient.fetchAppToken supplies an app token.
 * submitNotice signs the notice fields with a key built from that token and the endpoint path,
 * then posts them. It hands the nonce and device ID to a NoticeOperationResponseCallback, which
 * reads this object's fields to report back or to retry through the presenter's operateNotice. A
 * failed token fetch goes to showNoticeError.
 */
package app.norredor;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import toast.ToastUtils;

    class NoticeOperationCallback implements DataCallback {
        NoticeOperationCallback(final NorreDorPresenter2 presenter, final String title,
                                final String content, final String aid, final String type, final String id, final DataCallback callback) {

            this.presenter = presenter;
            this.title = title;
            this.content = content;
            this.aid = aid;
            this.type = type;
            // The id parameter is stored as noticeId and sent as noticeID.
            this.noticeId = id;
            this.callback = callback;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {

            String appToken = (String) object;
            this.submitNotice(appToken);
        }

        @Override
        public void onFail(Object object) {
            String params = (String) object;
            this.showNoticeError(params);
        }


        public void showNoticeError(String msg) {
            // The default text follows type: exactly "delete" uses the delete wording, and any
            // other value uses the publish-notice wording. The caller gets only an empty string.
            msg = StringUtils.isEmpty(msg) ? (("delete".equals(type) ? "删除" : "发布公告") + "失败，请稍后重试4") : msg;
            ToastUtils.show(msg);
            if (this.callback != null) {
                this.callback.onFail("");
            }
        }

        public void submitNotice(String appToken) {
            HashMap<String, String> map = CommonUtils.buildCommonParams();
            String sign;
            String nonce = map.get("nonce");
            String deviceId = map.get("deviceID");

            String signUrl = StringUtils.getSignKey(appToken, SOCIAL_OPERATE_NOTICE_API_NAME);
            String resVersion = map.get("resVersion");
            // Title and content are encoded once, and the same strings are both signed and sent.
            String encodeTitle = StringUtils.encode(title);
            String encodeContent = StringUtils.encode(content);
            // The signed order (aid, type, uid, noticeId, title, content) differs from the order
            // of the params below. The signature depends on this concatenation without separators,
            // so reordering these appends changes it.
            String rawData = new StringBuilder().append(map.get("tenant")).append(nonce).append(map.get("timeStamp")).append(map.get("version")).append(map.get("appVersion")).append(resVersion).append(aid)
                    .append(type).append(map.get("uid")).append(noticeId).append(encodeTitle).append(encodeContent).append(map.get("deviceID")).append(map.get("source")).toString();
            try {
                sign = SignUtils.sign(signUrl, rawData);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                // A signing error leaves sign null, and the request still goes out.
                sign = null;
            }
            String requestUrl = CommonUtils.getNorreDorNoticeOperateUrl();

            HashMap<String, String> params = new HashMap<>();
            params.put("sid", map.get("sid"));
            params.put("uid", map.get("uid"));
            params.put("title", encodeTitle);
            params.put("noticeID", noticeId);
            params.put("content", encodeContent);
            params.put("type", type);
            params.put("aid", aid);
            params.put("deviceID", map.get("deviceID"));
            params.put("source", map.get("source"));
            params.put("sign", sign);
            // The response callback needs this nonce and device ID to decrypt the reply.
            ApiClient.getInstance().postSigned(requestUrl, params, map, nonce, appToken, new NoticeOperationResponseCallback(this, nonce, deviceId));
        }

        private final String SOCIAL_OPERATE_NOTICE_API_NAME = "/norreDor/operateNorreDorNotice";

        /**
         * Used by the response callback to restart operateNotice after a token rejection.
         */
        final NorreDorPresenter2 presenter;
        final String title;
        final String content;
        final String aid;
        final String type;
        final String noticeId;
        final DataCallback callback;
    }
