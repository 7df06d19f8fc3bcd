/*
 * Second step of a subscription toggle. It takes the reply of the first post as the prefix of the
 * signed path and signs the common request parameters together with the uid, cid and type. It then
 * posts the follow request and passes the nonce and device id on to SubscribeResultCallback for
 * the reply. onStart and onFailure do nothing, so a failed first post leaves the button unchanged.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.digital.callback.StringCallback;
import com.raltetix.news.yuanherb.network.base.service.NetworkManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

class SubscribeRequestCallback implements StringCallback<String> {

    final SubscribeClickListener clickListener;

    final String uid;

    final String cid;

    final String type;

    SubscribeRequestCallback(SubscribeClickListener clickListener, String uid, String cid, String type) {
        this.clickListener = clickListener;
        this.uid = uid;
        this.cid = cid;
        this.type = type;
    }

    @Override
    public void onSuccess(final String result) {
        HashMap<String, String> commonParamsMap = CommonParams.getMap();
        String nonce = commonParamsMap.get("nonce");
        String deviceId = commonParamsMap.get("deviceID");
        String resVersion = commonParamsMap.get("resVersion");
        String mySign = null;
        try {
            // The signed text joins tenant, nonce, timeStamp, version, appVersion, resVersion,
            // uid, cid, type, deviceID and source in that order; any change in order or content
            // changes the sign.
            mySign = SignUtils.sign(StringUtils.joinPath(result, "/subscribe/subColFollowDy")
                    , commonParamsMap.get("tenant") + nonce + commonParamsMap.get("timeStamp")
                            + commonParamsMap.get("version") + commonParamsMap.get("appVersion")
                            +
                            resVersion + this.uid + this.cid + this.type + commonParamsMap.get("deviceID") + commonParamsMap.get("source").toString());
        } catch (Exception e) {
            // If signing throws, mySign stays null and the request below is still sent with a null
            // sign.
            e.printStackTrace();

        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        requestMap.put("cid", this.cid);
        requestMap.put("uid", this.uid);
        requestMap.put("type", this.type);
        requestMap.put("deviceID", commonParamsMap.get("deviceID").toString());
        requestMap.put("source", commonParamsMap.get("source").toString());
        requestMap.put("sign", mySign);
        // Removing "api/" from the base and appending the path gives the host root followed by
        // subscribe/subColFollowDy.
        String url = "https://h5.portal.example/api/".replace("api/", "") + "subscribe/subColFollowDy";
        // The first reply is passed again along with the common parameters and the nonce; the same
        // nonce and device id go to the result callback.
        NetworkManager.getInstance().postWithParams(url, requestMap, commonParamsMap, nonce, result,
                new SubscribeResultCallback(this, nonce, deviceId));


    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String errorMsg) {
    }
}
