package com.raltetix.news.yuanherb.home.ui.adapter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import callback.DataCallback;

/**
 * Receives the app token, then posts the subscribe request with it. The constructor order is uid,
 * column id, type, params.
 */
class SubscribeRequestCallback implements DataCallback {
    final String columnId;
    final SubscribeClickListener clickListener;
    final HashMap params;
    final String type;
    final String uid;

    SubscribeRequestCallback(SubscribeClickListener subscribeClickListener, String str, String str2, String str3, HashMap hashMap) {
        this.clickListener = subscribeClickListener;
        this.uid = str;
        this.columnId = str2;
        this.type = str3;
        this.params = hashMap;
    }

    @Override
    public void onSuccess(Object obj) {
        requestSubscribe((String) obj);
    }

    @Override
    public void onFail(Object obj) {
        handleFailure((String) obj);
    }

    @Override
    public void onStart() {
    }

    public void handleFailure(String str) {
    }

    public void requestSubscribe(String str) {
        HashMap buildCommonParams = ApiUrls.buildCommonParams();
        // nonce and deviceID are read once, so the request and SubscribeResultCallback use the
        // same values.
        String str3 = (String) buildCommonParams.get("nonce");
        String str4 = (String) buildCommonParams.get("deviceID");
        String str5 = (String) buildCommonParams.get("resVersion");
        String str6 = null;
        try {
            // The signed text is a fixed concatenation, and reordering it changes the signature.
            // Any exception leaves sign null.
            str6 = SignUtils.sign(StringUtils.joinUrl(str, "/subscribe/subColFollowDy"), ((String) buildCommonParams.get("tenant")) + str3 + ((String) buildCommonParams.get("timeStamp")) + ((String) buildCommonParams.get("version")) + ((String) buildCommonParams.get("appVersion")) + str5 + this.uid + this.columnId + this.type + ((String) buildCommonParams.get("deviceID")) + ((String) buildCommonParams.get("source")).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("sid", "YOUR_SITE_ID");
        hashMap.put("cid", this.columnId);
        hashMap.put("uid", this.uid);
        hashMap.put("type", this.type);
        // deviceID and source must be in the common params. Here a null throws, unlike in the
        // signing step above.
        hashMap.put("deviceID", ((String) buildCommonParams.get("deviceID")).toString());
        hashMap.put("source", ((String) buildCommonParams.get("source")).toString());
        hashMap.put("sign", str6);
        ApiClient.getInstance().postSigned("https://h5.portal.example/api/".replace("api/", "") + "subscribe/subColFollowDy?", hashMap, buildCommonParams, str3, str, new SubscribeResultCallback(this, str3, str4));
    }
}
