/*
 * Wraps four signed GET calls for messages: mark a message read, remove an interaction status,
 * load one message's detail and load the unread message ids. Each public method delegates to a
 * private overload with a retried flag. That overload fetches an app token, builds fresh common
 * parameters, signs them with the endpoint path, sends both the encoded and the raw URL with auth
 * headers, decrypts the reply with the request's nonce and device id, and hands the parsed result
 * to the view or a listener. A token-rejected reply removes the cached "app_token" and reruns the
 * whole flow once with retried set to true. Failures reach the view as empty values, an empty
 * MsgListBean or an empty id list, or reach a listener as onFail("").
 */
package app.listpresenter;

import android.content.Context;

import cache.CacheManager;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.callback.MsgListCallback;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnReadMsgPresenter implements BasePresenter {

    private Call pendingCall;
    /**
     * Holds the unread-ids call so cancelRequests can cancel it; each loadUnReadIds replaces it.
     */
    private Call unreadCall;
    private Context context;
    /**
     * Receives detail and unread-id results; every delivery checks it for null first.
     */
    MsgListCallback view;
    /**
     * Shared cache from the application context; the token-retry branches remove "app_token" from
     * it before starting again.
     */
    public CacheManager cache;

    public UnReadMsgPresenter(Context context, MsgListCallback view) {
        this.context = context;
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Reports only through loadListener, never through the view; the listener may be null.
     */
    public void markMsgRead(final String fileId, final String size, final DataCallback loadListener) {
        markMsgRead(fileId, size, loadListener, false);
    }

    private void markMsgRead(final String fileId, final String size, final DataCallback loadListener, final boolean retried) {
        // A null or empty size becomes "0", and that value is used both in the signature and in
        // the URL, so the two always agree. The retry passes fileSize on, so the substitution
        // holds for it too.
        final String fileSize = StringUtils.isEmpty(size) ? "0" : size;

        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onFail(Object error) {
                fail((String)error);
            }

            // The error text is dropped; the listener always gets onFail("").
            public void fail(String error) {
                if (loadListener != null) {
                    loadListener.onFail("");
                }
            }

            @Override
            public void onStart() {

            }

            public void sendReadRequest(String token) {
                final HashMap<String, String> parameters = CommonUtils.buildCommonParams();
                try {
                    final String nonce = parameters.get("nonce");
                    final String deviceID = parameters.get("deviceID");
                    final String resVersion = parameters.get("resVersion");

                    String apiUrl = StringUtils.combine(token, "/api/readAppSysMsg");
                    // Signed order: tenant, nonce, timestamp, version, appVersion, resVersion,
                    // uid, fileId, fileSize, deviceID, source. The URL and the headers are built
                    // from the same parameter map, so they carry the same timestamp and nonce that
                    // were signed.
                    String signStr = parameters.get("tenant") + nonce + parameters.get("timeStamp") + parameters.get("version") + parameters.get("appVersion") + resVersion + parameters.get("uid")
                            + fileId + fileSize + parameters.get("deviceID") + parameters.get("source");

                    String sign = SignUtils.sign(apiUrl, signStr);
                    ApiService iApiService = ServiceCreator.createService(ApiService.class);
                    String unreadUrl = CommonUtils.getReadAppSysMsgUrl(parameters.get("sid"), parameters.get("uid"),
                            fileId, parameters.get("deviceID"), parameters.get("source"), fileSize, sign);
                     String encodeUrl = StringUtils.encode(unreadUrl,
                     null);
                    // The call is kept only locally, so cancelRequests cannot cancel a mark-read
                    // request.
                    Call<String> call = iApiService.getWithAuthHeaders(encodeUrl,
                    unreadUrl,
                    parameters.get("tenant"),
                    token,
                    parameters.get("timeStamp"),
                    nonce,
                    parameters.get("version"),
                    parameters.get("UserAgent"));
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (loadListener != null) {
                                loadListener.onFail("");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // A non-successful HTTP response ends here without calling the
                            // listener.
                            if (response != null && response.isSuccessful()) {
                                String res = response.body().toString();
                                if(!StringUtils.isEmpty(res)) {
                                    try {
                                        res = StringUtils.decrypt(nonce, deviceID, res);
                                        JSONObject jsonObject = new JSONObject(res);
                                        // A reply lacking "success" or "msg" is dropped after
                                        // cancelling, and the listener gets no callback for it.
                                        if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                                            call.cancel();
                                            return;
                                        }
                                        boolean isSuccess = jsonObject.optBoolean("success");
                                        if (!isSuccess) {
                                            // expired token: drop the cached one and retry
                                            if (!retried && CommonUtils.isTokenKey(jsonObject.optString("msg"))) {
                                                cache.remove("app_token");
                                                // The retry starts again from the token fetch, with
                                                // the same fileSize and listener. Only one retry is
                                                // made; a second token-rejected reply is reported
                                                // as a failure.
                                                markMsgRead(fileId, fileSize, loadListener, true);
                                            } else {
                                                onFailure(null, null);
                                            }
                                        } else {
                                            if (loadListener != null) {
                                                // On success the listener receives the text "true".
                                                loadListener.onSuccess(isSuccess + "");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Decryption and JSON errors report onFail("") through
                                        // onFailure before the trace is printed.
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                } else {
                                    onFailure(null, null);
                                }

                            }

                        }
                    });
                } catch (GeneralSecurityException e) {
                    // A signing failure is only printed; the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Each run, including the retry, gets its own token and fresh parameters.
                sendReadRequest((String)result);
            }
        });
    }

    /**
     * Fire-and-forget: no listener or view receives this request's outcome.
     */
    public void removeInteraction(final String interactId) {
        removeInteraction(interactId, false);
    }

    private void removeInteraction(final String interactId, final boolean retried) {
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onFail(Object error) {
                fail((String)error);
            }

            // Token-fetch failures end here with no effect.
            public void fail(String error) {

            }

            @Override
            public void onStart() {

            }

            public void sendRemoveRequest(String token) {
                final HashMap<String, String> parameters = CommonUtils.buildCommonParams();
                try {
                    final String nonce = parameters.get("nonce");
                    final String deviceID = parameters.get("deviceID");
                    final String resVersion = parameters.get("resVersion");

                    String apiUrl = StringUtils.combine(token, "/api/removeInteractionStatusDy");
                    // Signed order: tenant, nonce, timestamp, version, appVersion, resVersion,
                    // uid, interactId, deviceID, source.
                    String signStr = parameters.get("tenant") + nonce + parameters.get("timeStamp") +
                            parameters.get("version") + parameters.get("appVersion") + resVersion + parameters.get("uid") + interactId
                            + parameters.get("deviceID") + parameters.get("source");

                    String sign = SignUtils.sign(apiUrl, signStr);
                    ApiService iApiService = ServiceCreator.createService(ApiService.class);
                    // The URL is built only from interactId and the signature; tenant, token,
                    // timestamp, nonce, version and user agent travel in headers.
                    String unreadUrl = CommonUtils.getRemoveInteractionStatusUrl(interactId, sign);

                    Call<String> call = iApiService.getWithAuthHeaders(StringUtils.encode(unreadUrl, null),
                            unreadUrl,
                            parameters.get("tenant"),
                            token,
                            parameters.get("timeStamp"),
                            nonce,
                            parameters.get("version"),
                            parameters.get("UserAgent"));
                    call.enqueue(new Callback() {
                        // Empty, so every failure path of this request, including the
                        // onFailure(null, null) calls below, ends with no effect.
                        @Override
                        public void onFailure(Call call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String res = response.body().toString();
                                if(!StringUtils.isEmpty(res)) {
                                    try {
                                        res = StringUtils.decrypt(nonce, deviceID, res);
                                        JSONObject jsonObject = new JSONObject(res);
                                        // Only "success" is required here; the other three
                                        // requests also require "msg".
                                        if (!jsonObject.has("success")) {
                                            call.cancel();
                                            return;
                                        }
                                        boolean isSuccess = jsonObject.optBoolean("success");
                                        // A successful reply takes no action; only the failure
                                        // branch has work to do.
                                        if (!isSuccess) {
                                            // expired token: drop the cached one and retry
                                            if (!retried && CommonUtils.isTokenKey(jsonObject.optString("msg"))) {
                                                cache.remove("app_token");
                                                // One retry at most: the rerun has retried set to
                                                // true, so a second token rejection falls to the
                                                // empty onFailure.
                                                removeInteraction(interactId, true);
                                            } else {
                                                onFailure(null, null);
                                            }

                                        }
                                    } catch (Exception e) {
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                }else {
                                    onFailure(null, null);
                                }
                            }
                        }

                    });

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object result) {
                sendRemoveRequest((String)result);
            }
        });

    }

    /**
     * Cancels and clears the tracked calls. Token fetches still in progress are not cancelled, so
     * one of them can still start a request after this returns.
     */
    public void cancelRequests() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        if (unreadCall != null) {
            unreadCall.cancel();
            unreadCall = null;
        }
    }

    /**
     * Holds the detail call for cancelRequests; each loadMsgDetail overwrites it without
     * cancelling the previous call.
     */
    Call detailCall;

    public void loadMsgDetail(final String fileId, final String size) {
        loadMsgDetail(fileId, size, false);
    }

    private void loadMsgDetail(final String fileId, final String size, final boolean retried) {
        // As in markMsgRead, an empty size becomes "0" for both the signature and the URL.
        final String fileSize = StringUtils.isEmpty(size) ? "0" : size;

        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onFail(Object error) {
                fail((String)error);
            }

            // Failures give the view an empty MsgListBean rather than null.
            public void fail(String error) {
                if (view != null) {
                    view.getMsgDetails(new MsgListBean());
                }
            }

            @Override
            public void onStart() {

            }

            public void sendInfoRequest(String token) {
                final HashMap<String, String> parameters = CommonUtils.buildCommonParams();
                try {
                    final String nonce = parameters.get("nonce");
                    final String deviceID = parameters.get("deviceID");
                    final String resVersion = parameters.get("resVersion");

                    String apiUrl = StringUtils.combine(token, "/api/getAppSysMsgInfo");
                    // Unlike the other three requests, uid is not part of this signature. The
                    // signed order is tenant, nonce, timestamp, version, appVersion, resVersion,
                    // fileId, fileSize, deviceID, source.
                    String signStr = parameters.get("tenant") + nonce + parameters.get("timeStamp") + parameters.get("version") + parameters.get("appVersion") + resVersion + fileId + fileSize + parameters.get("deviceID") + parameters.get("source");
                    String sign = SignUtils.sign(apiUrl, signStr);
                    ApiService iApiService = ServiceCreator.createService(ApiService.class);
                    String unreadUrl = CommonUtils.getAppSysMsgInfoUrl(parameters.get("sid"), fileId,
                            parameters.get("deviceID"),
                            parameters.get("source"), fileSize, sign);
                    String encodeUrl =  StringUtils.encode(unreadUrl,
                            null);
                    detailCall = iApiService.getWithAuthHeaders(encodeUrl,
                            unreadUrl,
                            parameters.get("tenant"),
                            token,
                            parameters.get("timeStamp"),
                            nonce,
                            parameters.get("version"),
                            parameters.get("UserAgent"));
                    detailCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                view.getMsgDetails(new MsgListBean());
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String res = response.body().toString();
                                if(!StringUtils.isEmpty(res)) {
                                    try {
                                        res = StringUtils.decrypt(nonce, deviceID, res);
                                        JSONObject jsonObject = new JSONObject(res);
                                        if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                                            call.cancel();
                                            return;
                                        }
                                        boolean isSuccess = jsonObject.optBoolean("success");
                                        if (!isSuccess) {
                                            // expired token: drop the cached one and retry
                                            if (!retried && CommonUtils.isTokenKey(jsonObject.optString("msg"))) {
                                                cache.remove("app_token");
                                                // Retries once with the normalised fileSize and
                                                // retried set, so a second token rejection reaches
                                                // the view as an empty MsgListBean.
                                                loadMsgDetail(fileId, fileSize, true);
                                            } else {
                                                onFailure(null, null);
                                            }

                                        } else {
                                            // The "info" field is passed as text to
                                            // MsgListBean.objectFromData; an absent field reaches
                                            // it as "".
                                            String info = jsonObject.optString("info");
                                            MsgListBean bean = MsgListBean.objectFromData(info);
                                            if (view != null) {
                                                view.getMsgDetails(bean);
                                            }

                                        }
                                    } catch (Exception e) {
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                }else {
                                    onFailure(null, null);
                                }
                            } else {
                                // A non-successful HTTP response also reaches the view as an empty
                                // MsgListBean.
                                onFailure(null, null);
                            }
                        }
                    });

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object result) {
                sendInfoRequest((String)result);
            }
        });
    }

    public void loadUnReadIds() {
        loadUnReadIds(false);
    }

    /**
     * Same token, sign, send, decrypt and one-retry flow as the others, delivering a list of ids
     * to getUnReadIdList.
     */
    private void loadUnReadIds(final boolean retried) {
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onFail(Object error) {
                fail((String)error);
            }

            // Failures hand the view an empty list, never null.
            public void fail(String error) {
                if (view != null) {
                    view.getUnReadIdList(new ArrayList<String>());
                }
            }

            @Override
            public void onStart() {
            }

            public void sendUnReadRequest(String token) {
                final HashMap<String, String> parameters = CommonUtils.buildCommonParams();
                try {
                    final String nonce = parameters.get("nonce");
                    final String deviceID = parameters.get("deviceID");
                    final String resVersion = parameters.get("resVersion");

                    String apiUrl = StringUtils.combine(token, "/api/getAppSysMsgUnRead");
                    // Signed order: tenant, nonce, timestamp, version, appVersion, resVersion,
                    // uid, deviceID, source; no message id is involved.
                    String signStr = parameters.get("tenant") + nonce + parameters.get("timeStamp") +
                            parameters.get("version") + parameters.get("appVersion") + resVersion + parameters.get("uid") +
                            parameters.get("deviceID") + parameters.get("source");
                    String sign = SignUtils.sign(apiUrl, signStr);
                    ApiService iApiService = ServiceCreator.createService(ApiService.class);
                    String unreadUrl = CommonUtils.getAppSysMsgUnReadUrl(parameters.get("sid"), parameters.get("uid"),
                            parameters.get("deviceID"), parameters.get("source"), sign);
                   String encodeUrl = StringUtils.encode(unreadUrl,
                     null);
                    unreadCall = iApiService.getWithAuthHeaders(encodeUrl,
                            unreadUrl,
                            parameters.get("tenant"),
                            token,
                            parameters.get("timeStamp"),
                            nonce,
                            parameters.get("version"),
                            parameters.get("UserAgent"));
                    unreadCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                view.getUnReadIdList(new ArrayList<String>());
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String res = response.body().toString();
                                if(!StringUtils.isEmpty(res)) {
                                    try {
                                        res = StringUtils.decrypt(nonce, deviceID, res);
                                        JSONObject jsonObject = new JSONObject(res);
                                        if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                                            call.cancel();
                                            return;
                                        }
                                        boolean isSuccess = jsonObject.optBoolean("success");
                                        if (!isSuccess) {
                                            // expired token: drop the cached one and retry
                                            if (!retried && CommonUtils.isTokenKey(jsonObject.optString("msg"))) {
                                                cache.remove("app_token");
                                                // Retries once; a second token rejection reaches the
                                                // view as an empty list through onFailure.
                                                loadUnReadIds(true);
                                            } else {
                                                onFailure(null, null);
                                            }

                                        } else {
                                            // optString yields "" when "list" is absent.
                                            String listStr = jsonObject.optString("list");

                                            ArrayList<String> ids = new ArrayList<>();
                                            // Errors while parsing the list are swallowed, and the
                                            // view still gets a success callback with whatever ids
                                            // were read before the error. Example: a missing list
                                            // gives "", new JSONArray("") throws, and an empty
                                            // list is delivered.
                                            try {
                                                JSONArray array = new JSONArray(listStr);
                                                for (int i = 0; i < array.length(); i++) {
                                                    ids.add(array.getString(i));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (view != null) {
                                                view.getUnReadIdList(ids);
                                            }

                                        }
                                    } catch (Exception e) {
                                        // Decryption and top-level JSON errors hand the view an
                                        // empty list through onFailure.
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                }else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        }
                    });

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object result) {
                sendUnReadRequest((String)result);
            }
        });

    }

}
