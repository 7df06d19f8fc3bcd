/*
 * Sends a signed logout POST for HomeActivity once a site URL is resolved, through onSuccess. The
 * url is the site joined with the logout path. It is signed together with tenant, nonce,
 * timeStamp, version, appVersion, resVersion, deviceId and source, concatenated in that order. The
 * form carries sid, deviceID, source and the sign. The call is enqueued with
 * HomeActivityLogoutCallback, which gets the same nonce and device id to decrypt the reply.
 */
package com.raltetix.news.yuanherb.home.ui;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;
import retrofit2.Call;

class HomeActivityLogoutTask implements DataCallback<String> {
    final HomeActivity activity;
    final String reason;

    HomeActivityLogoutTask(HomeActivity hActivity, String reason) {
        this.activity = hActivity;
        this.reason = reason;
    }

    @Override
    public void onStart() {
        // Intentionally empty

    }

    @Override
    public void onSuccess(String finalUrl) {
        logout(finalUrl);
    }

    @Override
    public void onFail(String errorMsg) {
        handleFailure(errorMsg);
    }
    //退出
    public void logout(String site) {
        // The common params are read once, so the nonce and timestamp stay the same across the
        // signature, the headers and the later decryption.
        HashMap<String, String> exParam = ApiUrls.buildCommonParams();
        try {
            String tenant = exParam.get("tenant");
            String nonce = exParam.get("nonce");
            String timeStamp = exParam.get("timeStamp");
            String version = exParam.get("version");
            String appVersion = exParam.get("appVersion");
            String resVersion = exParam.get("resVersion");
            String deviceId = exParam.get("deviceID");
            String source = exParam.get("source");
            String userAgent = exParam.get("UserAgent");
            String api = "/api/logout";
            String url = StringUtils.joinUrl(site, api);
            // The order of these values is part of the signature; StringBuilder appends a missing
            // value as the text null.
            StringBuilder temp = new StringBuilder().append(tenant).append(nonce).append(timeStamp).append(version).append(appVersion).append(resVersion).append(deviceId).append(source);
            String sign = SignUtils.sign(url, temp.toString());

            HashMap<String,String> map = new HashMap<>();
            map.put("sid",exParam.get("sid"));
            map.put("deviceID",exParam.get("deviceID"));
            map.put("source",exParam.get("source"));
            map.put("sign",sign);

            ApiService apiService = ServiceCreator.createService(ApiService.class);
            Call call = apiService.postFormWithAuthHeaders(StringUtils.buildUrlWithParams(null,map), ApiUrls.getLogoutUrl()
                    ,map,tenant, site, timeStamp, nonce,version,userAgent);

            // Passes the request's nonce and device id to the callback, which needs them to
            // decrypt the reply.
            call.enqueue(new HomeActivityLogoutCallback(this, nonce, deviceId));
        } catch (GeneralSecurityException e) {
            // If signing throws, the trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * onFail lands here, so with this empty body a failed site lookup sends no logout request.
     */
    public void handleFailure(String errorMsg) {

    }

}
