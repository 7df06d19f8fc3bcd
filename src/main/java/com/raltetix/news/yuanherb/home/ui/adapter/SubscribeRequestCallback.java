/*
 * Second step of the subscribe chain: it receives the app token, then builds, signs and posts the
 * follow or unfollow request for one column. The nonce and device ID taken from the common params
 * are passed on to SubscribeResultCallback, which needs them to read the reply.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import callback.DataCallback;

class SubscribeRequestCallback implements DataCallback {
    final String columnId;
    final SubscribeClickListener clickListener;
    final HashMap params;
    final String type;
    final String uid;

    SubscribeRequestCallback(SubscribeClickListener subscribeClickListener, String uid, String columnId, String type, HashMap params) {
        this.clickListener = subscribeClickListener;
        this.uid = uid;
        this.columnId = columnId;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onSuccess(Object token) {
        // The token arrives as an Object and is cast to String, so a value of another type would
        // throw here.
        requestSubscribe((String) token);
    }

    @Override
    public void onFail(Object error) {
        handleFailure((String) error);
    }

    @Override
    public void onStart() {
    }

    /**
     * Token failures end here, with nothing shown to the user.
     */
    public void handleFailure(String error) {
    }

    public void requestSubscribe(String appToken) {
        HashMap buildCommonParams = ApiUrls.buildCommonParams();
        String nonce = (String) buildCommonParams.get("nonce");
        String deviceId = (String) buildCommonParams.get("deviceID");
        String resVersion = (String) buildCommonParams.get("resVersion");
        String sign = null;
        try {
            // The signed text joins tenant, nonce, timestamp, version, app version, res version,
            // uid, column id, type, device id and source with no separators. The key is the token
            // joined with the endpoint path, and reordering the parts changes the signature. If
            // signing throws, the trace is printed and sign stays null.
            sign = SignUtils.sign(StringUtils.joinUrl(appToken, "/subscribe/subColFollowDy"), ((String) buildCommonParams.get("tenant")) + nonce + ((String) buildCommonParams.get("timeStamp")) + ((String) buildCommonParams.get("version")) + ((String) buildCommonParams.get("appVersion")) + resVersion + this.uid + this.columnId + this.type + ((String) buildCommonParams.get("deviceID")) + ((String) buildCommonParams.get("source")).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap paramsMap = new HashMap();
        paramsMap.put("sid", "YOUR_SITE_ID");
        paramsMap.put("cid", this.columnId);
        paramsMap.put("uid", this.uid);
        paramsMap.put("type", this.type);
        // The deviceID and source sent here are the same common-param values that went into the
        // signature.
        paramsMap.put("deviceID", ((String) buildCommonParams.get("deviceID")).toString());
        paramsMap.put("source", ((String) buildCommonParams.get("source")).toString());
        paramsMap.put("sign", sign);
        ApiClient.getInstance().postSigned("https://h5.portal.example/api/".replace("api/", "") + "subscribe/subColFollowDy?", paramsMap, buildCommonParams, nonce, appToken, new SubscribeResultCallback(this, nonce, deviceId));
    }
}
