/*
 * Creates a social circle in two steps. ApiClient.fetchAppToken delivers an app token to
 * onSuccess, which signs the circle fields and posts them. The reply goes to a
 * CreateCircleResponseCallback, which holds this object and reads its fields either to report to
 * the caller or to restart the whole request through the presenter. If the token fetch fails,
 * showError shows a toast and tells the caller with an empty string.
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

    class CreateCircleCallback implements DataCallback {
        CreateCircleCallback(final NorreDorPresenter2 presenter, final String title,
                             final String description, final String circleAvatar, final String imgUrl, final DataCallback callback) {

            this.presenter = presenter;
            this.title = title;
            this.description = description;
            this.circleAvatar = circleAvatar;
            this.imgUrl = imgUrl;
            this.callback = callback;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {
            // The token arrives as the success payload; a payload that is not a String would throw
            // ClassCastException here.
            final String appToken = (String) object;
            this.submitCircle(appToken);
        }

        @Override
        public void onFail(Object object) {
            String message = (String) object;
            this.showError(message);
        }


        public void showError(final String msg) {
            // A null or empty message falls back to the fixed failure text. Either way the caller
            // receives only an empty string, never the message itself.
            String tip = (!StringUtils.isEmpty(msg)) ? msg : ("创建圈子失败，请稍后重试5");
            ToastUtils.show(tip);
            if (this.callback != null) {
                this.callback.onFail("");
            }
        }

        public void submitCircle(final String appToken) {
            HashMap<String, String> map = CommonUtils.buildCommonParams();
            String sign;
            String nonce = map.get("nonce");
            String deviceId = map.get("deviceID");

            // The signing key takes both the token and this endpoint's path.
            String signUrl = StringUtils.getSignKey(appToken, CreateCircleCallback.this.SOCIAL_CREATE_API_NAME);
            String resVersion = map.get("resVersion");
            // Title and description are encoded once, and the same encoded strings go into both
            // the signed text and the params, so the two must stay in step.
            String encodeTitle = StringUtils.encode(title);
            String encodeDescription = StringUtils.encode(description);
            // The signed text joins these values in this order with no separators. Tenant,
            // timeStamp, version, appVersion and resVersion appear only here, while the full
            // common map is handed to postSigned separately.
            String rawData = new StringBuilder().append(map.get("tenant")).append(nonce).append(map.get("timeStamp")).append(map.get("version")).append(map.get("appVersion")).append(resVersion).append(map.get("uid"))
                    .append(encodeTitle).append(encodeDescription).append(circleAvatar).append(imgUrl).append(map.get("deviceID")).append(map.get("source")).toString();
            try {
                sign = SignUtils.sign(signUrl, rawData);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                // On a signing error the stack trace is printed, and the request still goes out
                // with a null sign entry.
                sign = null;
            }
            String requestUrl = CommonUtils.getCreateNorreDorUrl();

            HashMap<String, String> params = new HashMap<>();
            params.put("sid", map.get("sid"));
            params.put("uid", map.get("uid"));
            params.put("title", encodeTitle);
            params.put("description", encodeDescription);
            params.put("circleAvatar", circleAvatar);
            params.put("imgUrl", imgUrl);
            params.put("deviceID", map.get("deviceID"));
            params.put("source", map.get("source"));
            params.put("sign", sign);
            // nonce and deviceId are handed to the response callback, which needs the same pair to
            // decrypt the reply.
            ApiClient.getInstance().postSigned(requestUrl, params, map, nonce, appToken, new CreateCircleResponseCallback(this, nonce, deviceId));

        }

        private final String SOCIAL_CREATE_API_NAME = "/norreDor/creatNorreDor";

        /**
         * Kept so the response callback can call createCircle again after a token rejection.
         */
        final NorreDorPresenter2 presenter;

        final String title;
        final String description;
        final String circleAvatar;
        final String imgUrl;
        final DataCallback callback;
    }
