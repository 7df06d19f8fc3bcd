/*
 * Sends a user-profile update to the modifyUserInfoDy endpoint. modifyUserInfo first fetches an
 * app token through ApiClient. On success it signs common parameters plus the password and
 * encryptMode from the caller's map, adds the device, source, optional WeChat unionid and sign to
 * that same map, and posts it asynchronously with Retrofit. The response is decrypted with the
 * request's nonce and deviceID. The caller's DataCallback then gets onSuccess, or onFail with the
 * decrypted JSON, the HTTP message or an empty string.
 */
package app.login;

import app.account.WechatAuthHelper;
import cache.CacheManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import callback.EPaperRepository;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoUpdater {

    private static volatile UserInfoUpdater instance;
    public CacheManager storage = CacheManager.getInstance(ReaderApplication.applicationContext);

    private UserInfoUpdater() {}

    /**
     * The lock is taken on EPaperRepository.class, so it is shared with any other code that
     * synchronizes on that class.
     */
    public static UserInfoUpdater getInstance() {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    instance = new UserInfoUpdater();
                }
            }
        }
        return instance;
    }

    public void modifyUserInfo(HashMap map, DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
            @Override
            public void onStart() {
                if(callback!=null){
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(final String appToken) {

                // The request is built only after the token arrives, because the token is used
                // both for the signing key and in the request.
                sendModifyRequest(appToken);
            }

            @Override
            public void onFail(String errorMessage) {
                notifyFailure(errorMessage);
            }

            // The token error text is dropped, and the caller receives an empty string.
            public void notifyFailure(String errorMessage) {
                if(callback!=null){
                    callback.onFail("");
                }
            }

            public void sendModifyRequest(final String appToken) {
                HashMap commonParameter = ApiUrls.buildCommonParams();
                // nonce and deviceId are kept final because the response callback must decrypt
                // with exactly these values.
                final String nonce = (String) commonParameter.get("nonce");
                final String deviceId = (String) commonParameter.get("deviceID");
                final String resVersion = (String) commonParameter.get("resVersion");

                String urlPath = "/api/modifyUserInfoDy";
                String sign = null;
                try {
                    // Fields are joined with no separators in a fixed order, so reordering or
                    // adding one changes the signature. A missing password or encryptMode entry
                    // contributes the text null.
                    String signData = (String) commonParameter.get("tenant") + nonce +
                            (String) commonParameter.get("timeStamp") +
                            (String) commonParameter.get("version") +
                            (String) commonParameter.get("appVersion") +
                            resVersion +
                            (String) commonParameter.get("uid") +
                            map.get("password") +
                            map.get("encryptMode") +
                            (String) commonParameter.get("deviceID") +
                            (String) commonParameter.get("source");
                    // The key comes from the token and the URL path. If signing throws, sign stays
                    // null and the request is still sent.
                    sign = SignUtils.sign(StringUtils.buildSignKey(appToken, urlPath), signData);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                // The caller's map is changed in place. The unionid and sign added below are not
                // part of the signed data.
                map.put("deviceID", commonParameter.get("deviceID"));
                map.put("source", commonParameter.get("source"));
                String unionId = WechatAuthHelper.getInstance().getUnionId();
                ReaderApplication.getInstace().getAccountInfo();
                // unionid is added only when WeChat auth is enabled and the id is not blank.
                if (WechatAuthHelper.getInstance().isWxAuthEnabled() && !StringUtils.isBlank(unionId)) {
                    map.put("unionid", unionId);
                }
                map.put("sign", sign);
                ApiService apiService = ServiceCreator.createService(ApiService.class);
                // The URL comes from UcUrlProvider. The token, timestamp and nonce passed here are
                // the same values that went into the signature.
                Call call = apiService.postFormWithAuthHeaders(StringUtils.joinParams(null, map),
                        UcUrlProvider.getInstance().getModifyUserInfoUrl(), map, (String) commonParameter.get("tenant"), appToken
                        , (String) commonParameter.get("timeStamp"), nonce, (String) commonParameter.get("version")
                        , WebViewUtils.buildUserAgent());
                // Only the parameter names are logged, not their values.
                Logger.log("test55","modifyUserInfoDy传参："+map.keySet().toString());
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String result = response.body().toString();
                            // An empty body goes through onFailure, so the caller gets an
                            // empty-string failure.
                            if (StringUtils.isEmpty(result)) {
                                onFailure(null, null);
                                return;
                            }
                            try {
                                // Decryption and JSON errors are caught below and routed to
                                // onFailure, so the caller sees an empty string.
                                String decrypt = StringUtils.decrypt(nonce, deviceId, result);
                                JSONObject jsonObject = new JSONObject(decrypt);
                                // A success response with a non-empty auditStatusList is reported
                                // through onFail. The caller receives the decrypted JSON on
                                // both paths.
                                if (jsonObject.optBoolean("success")) {
                                    if (callback != null){
                                        JSONArray auditArray = jsonObject.optJSONArray("auditStatusList");
                                        if(auditArray!=null && !StringUtils.isEmpty(auditArray.toString())){
                                            if (auditArray.length()>0){
                                                if(callback!=null){
                                                    callback.onFail(decrypt);
                                                }
                                            }else {
                                                callback.onSuccess(decrypt);
                                            }
                                        }else{
                                            callback.onSuccess(decrypt);
                                        }
                                    }
                                } else {
                                    // A response with success false is passed to onFail with the
                                    // decrypted JSON.
                                    if(callback!=null){
                                        callback.onFail(decrypt);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.d("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }

                        } else {
                            if (response != null) {
                                try {
                                    // For a non-2xx status the caller receives the HTTP reason
                                    // phrase, such as "Not Found".
                                    String errorMessage = response.message();
                                    if(callback!=null){
                                        callback.onFail(errorMessage);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Network failures and every internal fallback above end here with an
                        // empty-string failure.
                        if(callback!=null){
                            callback.onFail("");
                        }
                    }
                });
            }
        });
    }
}
