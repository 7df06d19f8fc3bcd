/*
 * Runs once an app token arrives, then signs the subscribe call with that token and posts it.
 * submitSubscribe takes the common request parameters and concatenates selected ones with uid, cid
 * and type into one string. It signs that string with a key built from the token and the endpoint
 * path, then posts cid, uid, type, deviceID, source and the sign to subscribe/subColFollowDy. The
 * reply goes to a SubscribeResponseCallback that holds this object. A failed token fetch ends in
 * handleFailure, which does nothing.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import callback.DataCallback;

class RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback implements DataCallback {
    final RvNewsAdapter$SubscribeClickListener listener;

    final String uid;
    final String cid;
    final String type;
    final HashMap params;

    RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback(RvNewsAdapter$SubscribeClickListener listener, String uid, String cid, String type, HashMap params) {
        this.listener = listener;
        this.uid = uid;
        this.cid = cid;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object o) {
        String token = (String) o;
        {
            submitSubscribe(token);
        }

    }

    @Override
    public void onFail(Object o) {
        String error = (String) o;
        {
            handleFailure(error);
        }

    }

    public void submitSubscribe(String appToken) {
        HashMap config = ApiUrls.buildCommonParams();
        String nonce = (String) config.get("nonce");
        String deviceId = (String) config.get("deviceID");
        String resVersion = (String) config.get("resVersion");
        String sign = null;
        try {
            // The concatenation order is tenant, nonce, timeStamp, version, appVersion,
            // resVersion, uid, cid, type, deviceID, source; changing the order or any value
            // changes the signature.
            String signKey = StringUtils.buildSignKey(appToken, "/subscribe/subColFollowDy");
            String signText = (String) config.get("tenant");
            signText += nonce;
            signText += (String) config.get("timeStamp");
            signText += (String) config.get("version");
            signText += (String) config.get("appVersion");
            signText += resVersion;
            signText += uid;
            signText +=cid;
            signText += type;
            signText += (String) config.get("deviceID");
            signText += config.get("source").toString();
            sign = SignUtils.sign(signKey, signText);
        } catch (Exception e) {
            // If building the key or signing throws, sign stays null and is still put into
            // paramsMap and sent.
            e.printStackTrace();
        }

        HashMap paramsMap = new HashMap();
        paramsMap.put("sid", "YOUR_SITE_ID");
        paramsMap.put("cid", cid);
        paramsMap.put("uid", uid);
        paramsMap.put("type", type);
        paramsMap.put("deviceID", ((String) config.get("deviceID")).toString());
        paramsMap.put("source", ((String) config.get("source")).toString());
        paramsMap.put("sign", sign);

        String END_POINT = "https://h5.portal.example/api/";
        // Removing "api/" puts the subscribe path directly under the host root.
        END_POINT = END_POINT.replace("api/", "");
        String url = END_POINT + "subscribe/subColFollowDy";

        // The same config and nonce that fed the signature are handed to postSigned along with the
        // token.
        ApiClient.getInstance().postSigned(url, paramsMap, config, nonce, appToken, new RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback$SubscribeResponseCallback(this));
    }

    public void handleFailure(String error) {
    }
}
