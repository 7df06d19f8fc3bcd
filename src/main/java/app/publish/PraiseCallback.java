/*
 * Second step of liking a discussion. It receives the app token fetched by
 * TopicFollowPresenter.praiseDiscuss, signs the praise request with it, posts it and hands the
 * reply to PraiseResultCallback. The common parameter map, uid and discussion id come from the
 * presenter. Failures go straight to the caller's callback when one is given.
 */
package app.publish;

import app.request.ApiClient;

import callback.DataCallback;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * presenter, discussId and callback are package-visible so that PraiseResultCallback can reach
 * them to retry or report.
 */
class PraiseCallback implements DataCallback {
    final TopicFollowPresenter presenter;
    private final HashMap params;
    private final String uid;
    final int discussId;
    final DataCallback callback;

    PraiseCallback(TopicFollowPresenter presenter, HashMap params, String uid, int discussId, DataCallback callback) {
        this.presenter = presenter;
        this.params = params;
        this.uid = uid;
        this.discussId = discussId;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object appToken) {
        requestPraise((String) appToken);
    }

    @Override
    public void onFail(Object error) {
        fail((String) error);
    }

    public void fail(String msg) {
        if (callback != null) {
            callback.onFail(msg);
        }
    }


    public void requestPraise(String appToken) {
        String nonce = (String) params.get("nonce");
        String deviceId = (String) params.get("deviceID");
        String resStr = (String) params.get("resVersion");
        // The signed content is the uid followed by the id, e.g. uid "42" and discussId 7 give
        // "427".
        String content = uid + discussId;
        String signature = null;
        try {
            String url = StringUtils.buildUrl(appToken, "/topicApi/discussPraiseDy");
            // The signed string joins tenant, nonce, timeStamp, version, appVersion, resVersion,
            // content, deviceID and source in this order; the token-derived URL goes in the first
            // argument of SignUtils.sign.
            String keyStr = (String) params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resStr + content + params.get("deviceID") + params.get("source");
            signature = SignUtils.sign(url, keyStr);
        } catch (GeneralSecurityException e) {
            // If signing throws, signature stays null and the request is still sent with that null
            // sign value.
            e.printStackTrace();
        }

        String url = ApiUrls.getDiscussPraiseUrl();
        HashMap requestParams = new HashMap();
        requestParams.put("sid", params.get("sid"));
        requestParams.put("uid", uid);
        requestParams.put("discussID", discussId + "");
        requestParams.put("deviceID", params.get("deviceID"));
        requestParams.put("source", params.get("source"));
        requestParams.put("sign", signature);


        // The nonce and deviceId are passed on because PraiseResultCallback needs them to decrypt
        // the reply.
        ApiClient.getInstance().postSigned(url, requestParams, params, nonce, appToken, new PraiseResultCallback(this, nonce, deviceId));
    }
}
