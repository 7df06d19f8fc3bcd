/*
 * Posts signed form requests for a token initialisation and for a user login, and reports the
 * outcome to a ResultCallback. Each public method builds its parameters, including a SignUtils
 * signature over a fixed prefix plus that request's values, and posts them with ApiClient.postForm
 * to its endpoint. Errors from the request go to callback.onFailure, and an empty response body
 * triggers no callback.
 */
package app.crypto;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import android.content.Context;

import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.youzan.androidsdk.event.AbsAuthEvent;

import java.util.HashMap;

import app.request.ApiClient;
import callback.DataCallback;
import app.callback2.ResultCallback;
import logging.Logger;

public class YouzanLoginPresenter implements BasePresenter {
    private Context context;
    private AbsAuthEvent authEvent;
    private ResultCallback callback;
    public YouzanLoginPresenter(Context context,  AbsAuthEvent authEvent, ResultCallback callback) {
        this.context = context;
        this.authEvent = authEvent;
        this.callback= callback;
    }
    @Override
    public void onDestroy() {

    }
    /**
     * The signature covers the prefix followed by versionName; any exception while signing returns
     * null instead of a map.
     */
    private  HashMap buildInitTokenParams(String sid, String versionName) {
        try {
            String sign = SignUtils.sign("YOUR_SIGN_SECRET", "hyrb" + versionName);
            HashMap<String, Object> requestParams = new HashMap();
            requestParams.put("sid", sid);
            requestParams.put("deviceID", versionName);
            requestParams.put("sign", sign);

            Logger.debug("====initTokenHashMap====", "initTokenHashMap-hashMap:" + requestParams);
            return requestParams;
        } catch (Exception e) {
            return null;
        }
    }
    private  String initTokenUrl() {
        return "https://h5.publisher.example/api/youzanInitToken?";
    }
    /**
     * Signs the prefix, uid and deviceId joined with no separator; for example, uid 42 and
     * deviceId abc sign the text hyrb42abc.
     */
    private  HashMap buildLoginParams(String sid, String uid, String deviceId) {
        try {
            String sign = SignUtils.sign("YOUR_SIGN_SECRET", "hyrb" + uid + deviceId);
            HashMap<String, Object> requestParams = new HashMap();
            requestParams.put("sid", sid);
            requestParams.put("uid", uid);
            requestParams.put("deviceid", deviceId);
            requestParams.put("sign", sign);

            Logger.debug("====loginHashMap====", "loginHashMap-hashMap:" + requestParams);
            return requestParams;
        } catch (Exception e) {
            return null;
        }
    }
    private  String loginUrl() {
        return "https://h5.publisher.example/api/youzanLogin?";
    }
    /**
     * A non-empty response reaches callback.onSuccess as raw text, and an empty one is dropped
     * without a callback.
     */
    public void initToken(String sid, String versionName) {
        ApiClient.getInstance().postForm(this.initTokenUrl(),
                this.buildInitTokenParams(sid, versionName), new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String)response);
                    }

                    @Override
                    public void onFail(Object error) {
                        onFail((String)error);
                    }
                    public void onFail(String errorDesc) {
                        Logger.log("===onFail===", errorDesc + "");
                        callback.onFailure(errorDesc);
                    }
                    public void handleResponse(String json) {
                        if(!StringUtils.isEmpty(json)) {
                            Logger.log("===onSuccess===",  json+ "");
                            callback.onSuccess(json);
                        }

                    }
                });
    }

    /**
     * Same request flow as initToken, using the login endpoint and the parameters from
     * buildLoginParams.
     */
    public void login(String sid,String uid, String deviceId) {
        ApiClient.getInstance().postForm(this.loginUrl(),
                this.buildLoginParams(sid,uid, deviceId), new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String)response);
                    }

                    @Override
                    public void onFail(Object error) {
                        onFail((String)error);
                    }
                    public void onFail(String errorDesc) {
                        Logger.log("===onFail===", errorDesc + "");
                        callback.onFailure(errorDesc);
                    }
                    public void handleResponse(String json) {
                        if(!StringUtils.isEmpty(json)) {
                            Logger.log("===onSuccess===",  json+ "");
                            callback.onFailure(json);
                        }

                    }
                });
    }
}
