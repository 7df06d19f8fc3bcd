/*
 * Sends a user action or a video progress update to the event endpoint and returns the server's
 * answer as an EventResponse. Each call first fetches an app token. On success it reads the common
 * params once and signs a fixed concatenation of them and the event fields, using a key derived
 * from the token and the /api/eventPro path. It then posts the form with the same tenant,
 * timestamp and nonce as headers, and decrypts the body with that nonce and the deviceID. Token
 * failures go to an empty onRetry, so the caller's callback gets no answer for them. Both methods
 * share the ClientInfoUploader in presenter for like and collect analytics.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import logging.Logger;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventReporter {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile EventReporter instance;
    /**
     * Created on first need after a successful response when forced analytics are on, then reused
     * by both report methods.
     */
    ClientInfoUploader presenter;
    private CacheManager cache = CacheManager.get(ReaderApplication.getInstace());

    private EventReporter() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner one stops two racing
     * threads from each creating one.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * newsId, columnId and type go into both the signature and the form. type is the event code,
     * and "2" and "6" also trigger the like and collect analytics below. callback gets an
     * EventResponse on success and onFail(null) on transport, status or decrypt errors.
     */
    public void reportEvent(String newsId, String columnId, String type, String tag, DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object message) {
                // The cast expects a String or null message; any other type throws
                // ClassCastException here.
                String exception = (String) message;
                onRetry(exception);
            }

            // Empty, so a failed token fetch ends the report without calling the caller's
            // callback.
            public void onRetry(String exception) {

            }

            @Override
            public void onSuccess(Object result) {
                String appToken = (String) result;
                sendEvent(appToken);
            }

            public void sendEvent(String appToken) {
                // Read once and reused so the signature, the headers and the decryption below all
                // use the same nonce and timeStamp.
                HashMap<String, String> commonParams = CommonUtils.buildCommonParams();
                String nonce = commonParams.get("nonce");
                String uid = commonParams.get("uid");
                // pushToken is the deviceID and serves as the second decryption input.
                String pushToken = commonParams.get("deviceID");
                String resVersion = commonParams.get("resVersion");
                String sign = null;
                try {
                    // A uid of "0" becomes empty, and that emptied value is used in both the
                    // signature and the uid form field, so the two agree.
                    uid = "0".equals(uid) ? "" : uid;
                    // The signed text joins tenant, nonce, timeStamp, version, appVersion,
                    // resVersion, uid, newsId, columnId, type, deviceID and source with no
                    // separator, in that order. For uid "0", news 42, column 3 and type 2, the
                    // slice from uid through type reads "4232".
                    sign = SignUtils.sign(StringUtils.buildSignKey(appToken, "/api/eventPro"),
                            commonParams.get("tenant") + nonce + commonParams.get("timeStamp") + commonParams.get("version")
                                    + commonParams.get("appVersion") + resVersion + uid + newsId + columnId + type + commonParams.get("deviceID") + commonParams.get("source"));
                } catch (GeneralSecurityException e) {
                    // If signing throws, sign stays null and is still put into the form as null.
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("sid", "YOUR_SID");
                map.put("id", newsId);
                map.put("uid", uid);
                // The form's type field carries columnId, while the event code goes under
                // eventType.
                map.put("type", columnId);
                map.put("eventType", type);
                map.put("deviceID", commonParams.get("deviceID"));
                map.put("source", commonParams.get("source"));
                map.put("sign", sign);

                // A new service is created for each report; nothing here keeps it.
                ApiService apiService = ServiceCreator.createService(ApiService.class);
                String eventProUrl = CommonUtils.getEventProUrl();
                // The form digest comes first, then the URL from getEventProUrl and the form. The
                // tenant, token, timeStamp, nonce, version and user agent follow, passed with the
                // request.
                apiService.postFormWithAuthHeaders(StringUtils.generateDigest(null, map), eventProUrl, map,
                        commonParams.get("tenant"), appToken, commonParams.get("timeStamp"), nonce, commonParams.get("version"), CommonParams.buildUserAgent())
                        .enqueue(
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                        if (callback != null) {
                                            callback.onFail(null);
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        if (response != null && response.isSuccessful()) {
                                            String info = response.body().toString();
                                            // An empty body is neither success nor failure: the
                                            // callback is not called at all.
                                            if (!StringUtils.isEmpty(info)) {
                                                try {
                                                    // Must use this request's nonce and deviceID, the
                                                    // same values sent in the headers.
                                                    String json = StringUtils.decrypt(nonce, pushToken, info);
                                                    JSONObject object = new JSONObject(json);
                                                    if (!StringUtils.isEmpty(object.toString())) {
                                                        if (callback != null) {
                                                            // optString gives "" for a missing info key, so a
                                                            // blank or absent info passes the whole decrypted
                                                            // JSON to EventResponse.eventFromData instead.
                                                            String result = object.optString("info");
                                                            if (StringUtils.isBlank(result)) {
                                                                result = json;
                                                            }
                                                            EventResponse eventResponse = EventResponse.eventFromData(result);
                                                            // The caller hears of success before the analytics
                                                            // below run.
                                                            callback.onSuccess(eventResponse);

                                                            // Forced analytics apply only when the app config
                                                            // enables them, and only event types "2" and "6"
                                                            // send anything.
                                                            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                                if (presenter == null) {
                                                                    presenter = new ClientInfoUploader();
                                                                }
                                                                long millis = System.currentTimeMillis();
                                                                if (type.equals("2")) {
                                                                    // Type "2" is sent as news_like_click and type "6"
                                                                    // as news_collect_click, each payload carrying only
                                                                    // the news id.
                                                                    presenter.uploadIfAgreed("news_like_click", "{\"news_id\":\"" + newsId + "\"," +
                                                                                    "}");
                                                                } else if (type.equals("6")) {
                                                                    presenter.uploadIfAgreed("news_collect_click", "{\"news_id\":\"" + newsId + "\"," +
                                                                            "}");
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        onFailure(null, null);
                                                    }
                                                } catch (Exception e) {
                                                    Logger.d("JSON", "JSON:" + e.getMessage());
                                                    // Decrypt or JSON errors reach the caller as
                                                    // onFail(null).
                                                    onFailure(null, null);
                                                }
                                            }
                                        } else {
                                            // A null or unsuccessful response reaches the caller
                                            // as onFail(null) through the same handler.
                                            onFailure(null, null);
                                        }
                                    }
                                });
            }
        });
    }

    /**
     * Same token, sign, post and decrypt flow as reportEvent, with the video fields added.
     * progress must be non-null, since it is searched for brackets below.
     */
    public void reportVideoProgress(String newsId, String columnId, String type, String videoType, String progress, String videoDuration, DataCallback callback) {


        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object message) {
                String exception = (String) message;
                onRetry(exception);
            }

            public void onRetry(String exception) {

            }

            @Override
            public void onSuccess(Object result) {
                String appToken = (String) result;
                sendEvent(appToken);
            }

            public void sendEvent(String appToken) {

                HashMap<String, String> commonParams = CommonUtils.buildCommonParams();
                String nonce = commonParams.get("nonce");
                // Unlike reportEvent, uid is not emptied when it is "0", so "0" reaches both the
                // signature and the form.
                String uid = commonParams.get("uid");
                String pushToken = commonParams.get("deviceID");
                String resVersion = commonParams.get("resVersion");
                String sign = null;

                // The video fields sit in the signed text between resVersion and deviceID, in the
                // order uid, newsId, columnId, type, videoType, progress, videoDuration. The
                // progress string is signed verbatim whichever form key it ends up under.
                String signParamState = uid + newsId + columnId + type + videoType + progress + videoDuration;
                try {
                    sign = SignUtils.sign(StringUtils.buildSignKey(appToken, "/api/eventPro"),
                            commonParams.get("tenant") + nonce + commonParams.get("timeStamp") + commonParams.get("version")
                                    + commonParams.get("appVersion") + resVersion + signParamState + commonParams.get("deviceID") + commonParams.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("videoType", videoType);
                // 带方括号的进度为播放记录
                if (progress.contains("[") && progress.contains("]")) {
                    map.put("recordProgress", progress);
                } else {
                    map.put("videoProgress", progress);
                }
                map.put("videoDuration", videoDuration);
                map.put("sid", "YOUR_SID");
                map.put("id", newsId);
                map.put("uid", uid);
                map.put("type", columnId);
                map.put("eventType", type);
                map.put("deviceID", commonParams.get("deviceID"));
                map.put("source", commonParams.get("source"));
                map.put("sign", sign);

                ApiService apiService = ServiceCreator.createService(ApiService.class);
                String eventProUrl = CommonUtils.getEventProUrl();
                apiService.postFormWithAuthHeaders(StringUtils.generateDigest(null, map), eventProUrl, map,
                        commonParams.get("tenant"), appToken, commonParams.get("timeStamp"), nonce, commonParams.get("version"), CommonParams.buildUserAgent())
                        .enqueue(
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, Throwable t) {
                                        if (callback != null) {
                                            callback.onFail(null);
                                        }
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        if (response != null && response.isSuccessful()) {
                                            String info = response.body().toString();
                                            if (!StringUtils.isEmpty(info)) {
                                                try {
                                                    String json = StringUtils.decrypt(nonce, pushToken, info);
                                                    JSONObject object = new JSONObject(json);
                                                    if (!StringUtils.isEmpty(object.toString())) {
                                                        if (callback != null) {
                                                            String result = object.optString("info");
                                                            if (StringUtils.isBlank(result)) {
                                                                result = json;
                                                            }
                                                            EventResponse eventResponse = EventResponse.eventFromData(result);
                                                            callback.onSuccess(eventResponse);

                                                            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                                if (presenter == null) {
                                                                    presenter = new ClientInfoUploader();
                                                                }

                                                                long millis = System.currentTimeMillis();
                                                                // Reuses the like and collect codes, so a progress
                                                                // report with type "2" or "6" also sends those
                                                                // analytics.
                                                                if (type.equals("2")) {
                                                                    presenter.uploadIfAgreed("news_like_click", "{\"news_id\":\"" + newsId + "\",}");
                                                                } else if (type.equals("6")) {
                                                                    presenter.uploadIfAgreed("news_collect_click", "{\"news_id\":\"" + newsId + "\",}");
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        onFailure(null, null);
                                                    }
                                                } catch (Exception e) {
                                                    Logger.d("JSON", "JSON:" + e.getMessage());
                                                    // Decrypt and JSON errors become onFail(null), as in
                                                    // reportEvent.
                                                    onFailure(null, null);
                                                }
                                            }
                                        } else {
                                            onFailure(null, null);
                                        }
                                    }
                                });
            }
        });
    }
}
