/*
 * Publishes a social post once ApiClient.fetchAppToken has supplied an app token. submitPost signs
 * selected bean fields with a key built from that token and posts them. A
 * CreatePostResponseCallback then handles the reply using this object's presenter, bean and caller
 * callback. If the token cannot be fetched, showPostError shows a toast and reports an empty
 * failure to the caller.
 */
package app.norredor;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.socialHub.bean.CreatSocialPostBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;
import toast.ToastUtils;

    class CreatePostCallback implements DataCallback {
        CreatePostCallback(final NorreDorPresenter2 presenter,
                           final CreatSocialPostBean data, final String aid, final DataCallback callback) {

            this.presenter = presenter;
            this.post = data;
            this.aid = aid;
            this.callback = callback;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object object) {

            String appToken = (String) object;
            this.submitPost(appToken);
        }

        @Override
        public void onFail(Object object) {
            String params = (String) object;
            showPostError(params);
        }

        public void showPostError(String msg) {
            // An empty message falls back to the fixed post failure text; the caller never sees
            // the message itself.
            String tip = StringUtils.isEmpty(msg) ? "动态发布失败，请稍后重试4" : msg;
            ToastUtils.show(tip);
            if (this.callback != null) {
                this.callback.onFail("");
            }
        }

        public void submitPost(String appToken) {
            HashMap<String, String> map = CommonUtils.buildCommonParams();
            String sign;
            String nonce = map.get("nonce");
            String deviceId = map.get("deviceID");

            // apiName is this endpoint's path and, together with the token, feeds the signing key.
            String signUrl = StringUtils.getSignKey(appToken, apiName);
            String resVersion = map.get("resVersion");
            // The encoded content is both signed and sent, so the two copies always match.
            String encodeContent = StringUtils.encode(post.content);
            // Only these values are signed, joined without separators in this order. categoryID,
            // areaID and the photo and position fields below are sent unsigned. attach is signed
            // even when it is left out of the params.
            String rawData = new StringBuilder().append(map.get("tenant")).append(nonce).append(map.get("timeStamp")).append(map.get("version")).append(map.get("appVersion")).append(resVersion).append(map.get("uid"))
                    .append(encodeContent).append(aid).append(post.attach).append(post.attachType).append(map.get("deviceID")).append(map.get("source")).toString();
            try {
                sign = SignUtils.sign(signUrl, rawData);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();

                // On a signing error sign stays null, and the post is still sent.
                sign = null;
            }
            String requestUrl = CommonUtils.getCreateSocialPostUrl();

            HashMap<String, String> params = new HashMap<>();
            params.put("sid", map.get("sid"));
            params.put("uid", map.get("uid"));
            params.put("content", encodeContent);
            params.put("aid", aid);
            // The optional fields are added only when non-empty, so the server sees no key at all
            // rather than an empty value.
            if (!StringUtils.isEmpty(post.gpsPosition)) {
                params.put("gpsPosition", post.gpsPosition);
            }
            if (!StringUtils.isEmpty(post.takePhotoTime)) {
                params.put("takePhotoTime", post.takePhotoTime);
            }
            if (!StringUtils.isEmpty(post.takePhotoPosition)) {
                params.put("takePhotoPosition", post.takePhotoPosition);
            }
            // categoryID, areaID and attachType are always put, whatever their value.
            params.put("categoryID", post.categoryID);
            params.put("areaID", post.areaID);
            if (!StringUtils.isEmpty(post.attach)) {
                params.put("attach", post.attach);
            }
            params.put("attachType", post.attachType);

            params.put("deviceID", map.get("deviceID"));
            params.put("source", map.get("source"));
            params.put("sign", sign);
            // The response callback gets the nonce and device ID it needs to decrypt the reply.
            ApiClient.getInstance().postSigned(requestUrl, params, map, nonce, appToken, new CreatePostResponseCallback(this, nonce, deviceId));
        }

        private final String apiName = "/norreDor/creatSocialPost";

        final NorreDorPresenter2 presenter;
        /**
         * Kept whole so a retry after a token rejection can resubmit the same bean.
         */
        final CreatSocialPostBean post;
        final String aid;
        final DataCallback callback;
    }
