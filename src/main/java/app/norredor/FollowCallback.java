/*
 * Follows or unfollows a user after ApiClient.fetchAppToken supplies an app token. submitFollow
 * signs the two user IDs and the type with a key built from that token and the endpoint path, then
 * posts them. A FollowResponseCallback decodes the reply and can restart the call through the
 * presenter. A token fetch failure goes to showFollowError.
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

    class FollowCallback implements DataCallback {
        FollowCallback(final NorreDorPresenter2 presenter, final String fromUid, final String toUid, final String type, final DataCallback callback) {

            this.presenter = presenter;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {
            String responseString = (String) object;
            this.submitFollow(responseString);
        }

        @Override
        public void onFail(Object object) {
            String errorMessage = (String) object;
            this.showFollowError(errorMessage);
        }


        public void showFollowError(String msg) {
            // The default text depends on type: exactly "follow" gives the follow wording, and any
            // other value, including null, gives the unfollow wording.
            String tip = StringUtils.isEmpty(msg) ? (("follow".equals(type) ? "关注" : "取消关注") + "失败，请稍后重试4") : msg;
            ToastUtils.show(tip);
            if (this.callback != null) {
                this.callback.onFail("");
            }
        }

        public void submitFollow(String appToken) {
            HashMap<String, String> map = CommonUtils.buildCommonParams();
            String sign;
            String nonce = map.get("nonce");
            String deviceId = map.get("deviceID");
            String signUrl = StringUtils.getSignKey(appToken, apiName);
            String resVersion = map.get("resVersion");
            // The signed text joins tenant, nonce, timeStamp, version, appVersion, resVersion,
            // fromUid, toUid, type, deviceID and source with no separators. The logged-in uid from
            // the common map is sent but not signed.
            String rawData = new StringBuilder().append(map.get("tenant")).append(nonce).append(map.get("timeStamp")).append(map.get("version")).append(map.get("appVersion")).append(resVersion).append(fromUid).append(toUid)
                    .append(type).append(map.get("deviceID")).append(map.get("source")).toString();
            try {
                sign = SignUtils.sign(signUrl, rawData);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                // A signing error leaves sign null, and the request is still posted.
                sign = null;
            }
            String requestUrl = CommonUtils.getUserFollowUrl();

            HashMap<String, String> params = new HashMap<>();
            params.put("sid", map.get("sid"));
            params.put("uid", map.get("uid"));
            // The two user IDs are sent as from_uid and to_uid, separate from the uid taken from
            // the common params.
            params.put("from_uid", fromUid);
            params.put("to_uid", toUid);
            params.put("type", type);
            params.put("deviceID", map.get("deviceID"));
            params.put("source", map.get("source"));
            params.put("sign", sign);
            // nonce and deviceId travel to the response callback for decrypting the reply.
            ApiClient.getInstance().postSigned(requestUrl, params, map, nonce, appToken, new FollowResponseCallback(this, nonce, deviceId));
        }

        /**
         * Lets the response callback call followUser again with the same arguments after a token
         * rejection.
         */
        final NorreDorPresenter2 presenter;

        final String fromUid;
        final String toUid;
        final String type;
        final DataCallback callback;

        private final String apiName = "/api/userFollow";
    }
