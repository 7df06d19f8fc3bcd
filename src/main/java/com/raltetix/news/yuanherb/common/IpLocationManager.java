/*
 * Resolves the device's location from its IP through a signed server call and publishes the result
 * on ReaderApplication. requestLocation first fetches an app token through ApiClient, then signs
 * and sends the IPLBS request with Retrofit. The decrypted reply either fills the location fields
 * and the shared iplbsAddressBean and notifies the LocationListener2, or, on a token error, drops
 * the cached token and starts over. The instance is a lazily created singleton; after reset, the
 * next getInstance returns a fresh one with no listener and retryCount at 0.
 */
package com.raltetix.news.yuanherb.common;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.IPLBSAddressBean;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import logging.Logger;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class IpLocationManager {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile IpLocationManager instance;
    private LocationListener2 listener;
    ReaderApplication application = ReaderApplication.getInstace();
    private ApiService mRetrofitService = null;
    /**
     * Counts token retries for this instance; this class never resets it, so one instance retries
     * at most three times over its life.
     */
    public int retryCount = 0;

    public static IpLocationManager getInstance() {

        if (instance == null) {
            synchronized (IpLocationManager.class) {
                if (instance == null) {
                    instance = new IpLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Also drops the singleton; callers still holding the old reference keep a detached instance
     * whose listener is now null.
     */
    public void reset() {
        listener = null;
        if (instance != null) {
            instance = null;
        }
    }

    public void requestLocation() {
        // Without privacy consent, no token or location request is made and the singleton is
        // discarded.
        if (ReaderApplication.getInstace().isAgreePrivacy == false) {
            reset();
            return;
        }
        // A request is made only when the config enables automatic location columns and no address
        // is stored yet; once iplbsAddressBean is set, later calls just reset.
        if (ReaderApplication.getInstace().configBean.ListFunctionSetting.isAutoCheckLocationColumn && ReaderApplication.iplbsAddressBean == null) {
            ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail(String resultJson) {
                    Logger.info("ipaddress:", resultJson);
                }

                @Override
                public void onSuccess(String result) {
                    final HashMap commParam = ApiUrls.buildCommonParams();
                    try {
                        String nonce = (String) commParam.get("nonce");
                        String deviceId = (String) commParam.get("deviceID");

                        String resVersion = (String) commParam.get("resVersion");
                        // The signed text is tenant, nonce, timeStamp, version, appVersion,
                        // resVersion, deviceID and source, joined in that order without separators
                        // and keyed by getSignKey of the fresh token and the API path. The same
                        // nonce and deviceID decrypt the reply below, so all of them must come
                        // from this one commParam map.
                        String signData = SignUtils.sign(StringUtils.getSignKey(result, "/api/appIPLBSAddress"), (String) commParam.get("tenant") + nonce + (String) commParam.get("timeStamp") + (String) commParam.get("version") + (String) commParam.get("appVersion") + resVersion + (String) commParam.get("deviceID") + (String) commParam.get("source"));
                        // Created once per instance and reused by retries.
                        if (mRetrofitService == null) {
                            mRetrofitService = ServiceCreator
                                    .createService(ApiService.class);
                        }
                        // The URL carries source 4, while the signature uses the source value from
                        // commParam.
                        String iplbsUrl = buildIplbsUrl((String) commParam.get("sid"), (String) commParam.get("deviceID"), "4", signData);
                        String userAgent = StringUtils.formatUrl(iplbsUrl, null);
                        mRetrofitService.getWithAuthHeaders(userAgent, iplbsUrl,
                                (String) commParam.get("tenant"), result, (String) commParam.get("timeStamp"), nonce, (String) commParam.get("version"), (String) commParam.get("UserAgent")).enqueue(new retrofit2.Callback() {


                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Logger.info("ipaddress:", "result is failure!");
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // Failures are only logged; the direct onFailure(null, null) calls
                                // just reuse that log line.
                                if (response == null || !response.isSuccessful()) {
                                    Logger.info("ipaddress:", "result is failure!");
                                    onFailure(null, null);
                                    return;
                                }
                                final String payload = response.body().toString();
                                if (StringUtils.isBlank(payload) == false) {
                                    try {
                                        String resultData = StringUtils.decryptResponse(nonce, deviceId, payload);
                                        JSONObject jsonObject = new JSONObject(resultData);
                                        // A reply with both success and msg is treated as a status
                                        // envelope, not an address. A token error removes the
                                        // cached app_token and retries while retryCount is below
                                        // 3, so counts 0, 1 and 2 each retry and a fourth token
                                        // error only logs. Any other envelope, even one with
                                        // success true, is logged as a failure.
                                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                                            if (jsonObject.optBoolean("success") != true) {
                                                if (ApiUrls.isTokenKey(jsonObject.optString("msg"))) {
                                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                    if (retryCount < 3) {
                                                        requestLocation();
                                                        retryCount++;
                                                    }
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            } else {
                                                onFailure(null, null);
                                            }
                                        } else {
                                            // The application's location fields are overwritten
                                            // before isSuccess is checked, so an unsuccessful
                                            // reply can still change them; only a successful bean
                                            // is stored globally and passed to the listener.
                                            IPLBSAddressBean iplbsAddressBean = IPLBSAddressBean.objectFromData(resultData);
                                            ReaderApplication.getInstace().province = iplbsAddressBean.getProvince();
                                            ReaderApplication.getInstace().nation = iplbsAddressBean.getNation();
                                            ReaderApplication.getInstace().city = iplbsAddressBean.getCity();
                                            ReaderApplication.getInstace().ip = iplbsAddressBean.getIp();
                                            ReaderApplication.getInstace().district = iplbsAddressBean.getDistrict();

                                            Logger.info("ipaddress", "==========" + iplbsAddressBean);
                                            if (iplbsAddressBean.isSuccess() == true) {
                                                ReaderApplication.iplbsAddressBean = iplbsAddressBean;
                                                if (listener != null) {
                                                    listener.onLocationResolved(ReaderApplication.iplbsAddressBean);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Decryption or parsing errors end as a logged failure
                                        // with no retry.
                                        Logger.debug("JSON", "JSON:" + e.getMessage());
                                        onFailure(null, null);
                                    }
                                } else {
                                    Logger.info("ipaddress:", "result is blank!");
                                }
                            }

                        });
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            reset();
        }
    }

    /**
     * Values are appended verbatim without URL encoding; for example, sid a, deviceID d, source 4
     * and sign s give the query sid=a&deviceID=d&source=4&sign=s.
     */
    private static String buildIplbsUrl(String sid, String deviceId, String source, String signData) {

        return "https://h5.portal.example/api/appIPLBSAddress?" +
                "sid=" + sid +
                "&deviceID=" + deviceId +
                "&source=" + source +
                "&sign=" + signData;

    }

    /**
     * Called only with a bean whose isSuccess is true.
     */
    public interface LocationListener2 {
        void onLocationResolved(IPLBSAddressBean iplbsAddressBean);
    }


    /**
     * Each call replaces the previous listener, and reset clears it, so a listener set before a
     * reset is never notified.
     */
    public void setListener(LocationListener2 listener) {
        this.listener = listener;
    }
}
