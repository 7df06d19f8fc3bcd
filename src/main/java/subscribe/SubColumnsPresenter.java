/*
 * Fetches the column data for a cid and uid and passes the decrypted JSON text to a
 * SubColumnsView; an empty string marks failure. loadSubColumns first gets an app token. The
 * request then signs the common params together with cid and a userSubscribe flag read from app
 * config, builds the URL with buildSubColumnsUrl, and enqueues the call. The callback decrypts the
 * body and gives the raw decrypted string to the view. Token-invalid replies clear the cached
 * token through tokenStore and start a whole new load, bounded by retryCount, which is shared on
 * the presenter across loads.
 */
package subscribe;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.views.column.SubColumnsView;
import callback.DataCallback;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import cache.CacheManager;

public class SubColumnsPresenter {
    SubColumnsView view;
    /**
     * This counts re-requests after token-invalid replies. It is reset on success and when the
     * cap is reached, so each load re-fetches at most three times.
     */
    public int retryCount = 0;

    public SubColumnsPresenter(SubColumnsView view) {
        this.view=view;
        tokenStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }
    /**
     * Declared below the constructor but assigned inside it. Its only use here is removing the
     * cached app_token on a token-invalid reply.
     */
    public CacheManager tokenStore;



    public void loadSubColumns(String cid, String uid) {
        // Every call creates a new request object, including the reloads started by the callback,
        // so no state is kept on the request between attempts.
        ApiClient.getInstance().fetchAppToken(new SubColumnsRequest(this, cid, uid));
    }

    private class SubColumnsRequest implements DataCallback {

        private final SubColumnsPresenter presenter;
        private final String cid;
        private final String uid;

        public SubColumnsRequest(SubColumnsPresenter presenter, String cid, String uid) {
            this.presenter = presenter;
            this.cid = cid;
            this.uid = uid;
        }

        @Override
        public void onFail(Object object) {
            notifyFailure((String) object);
        }

        /**
         * Failure reaches the view as getSubColumnsView with an empty string. The token argument
         * is only logged.
         */
        public void notifyFailure(String token) {
            if (presenter.view != null) {
                Logger.log("======SubMorePresenterImlK.getSubColumnsData.false==", token+"");
                presenter.view.getSubColumnsView("");
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object object) {
            final String apiToken = (String) object;
            requestSubColumns(apiToken);
        }

        /**
         * If signing throws, the catch ends the method before any call is built or enqueued.
         */
        public void requestSubColumns(final String api_auth_key) {
            HashMap<String, String> map = ApiUrls.buildCommonParams();
            String sign = "";
            try {
                String nonce = map.get("nonce");
                String deviceID = map.get("deviceID");
                String resVersion = map.get("resVersion");
                // Holds 0 or 1. The same number is concatenated into the signed text and passed as
                // the userSubscribe query value, so the two must come from this one variable.
                int userSubscribe = 0;
                if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable()==1){
                    //个性化内容开关状态
                    userSubscribe = 1;
                }

                sign = SignUtils.sign(StringUtils.buildSignKey(api_auth_key, "/subscribe/getSubColumnsDy"),
                        map.get("tenant")
                                + nonce
                                + map.get("timeStamp")
                                + map.get("version")
                                + map.get("appVersion")
                                + resVersion
                                + map.get("uid")
                                + cid
                                + userSubscribe
                                + map.get("deviceID")
                                + map.get("source")
                );
                ApiService service = ServiceCreator.createService(ApiService.class);
                String signUrl = buildSubColumnsUrl(cid, map.get("uid"),
                        map.get("deviceID"), userSubscribe+"", map.get("source"), sign);
                service.getWithAuthHeaders(StringUtils.toRequestUrl(signUrl, null), signUrl, map.get("tenant"),
                        api_auth_key, map.get("timeStamp"), nonce, map.get("version"), map.get("UserAgent"))
                        .enqueue(new SubColumnsCallback(this, nonce, deviceID));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        /**
         * Decrypts with the nonce and deviceID of the request that produced this call, then routes
         * the reply to the view or into a retry.
         */
        private class SubColumnsCallback implements Callback {

            private final SubColumnsRequest request;
            private final String nonce;
            private final String deviceID;

            public SubColumnsCallback(SubColumnsRequest request, String nonce, String deviceID) {
                this.request = request;
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                request.notifyFailure("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    request.notifyFailure("");
                } else {
                    String returns = response.body().toString();
                    // When the view is null, the whole reply is dropped, and neither the retry nor
                    // the counter reset runs.
                    if (request.presenter.view != null) {
                        if (returns == null || returns.equals("")) {
                            request.notifyFailure("");
                        } else {
                            try {
                                String origin = StringUtils.decrypt(nonce, deviceID, returns);
                                JSONObject jsonObject = new JSONObject(origin);
                                // A reply with no success key is passed to the view as is, the
                                // same as a successful one.
                                if (jsonObject.has("success")) {
                                    if (jsonObject.optBoolean("success")) {//成功状态直接返回数据
                                        request.presenter.retryCount = 0;
                                        request.presenter.view.getSubColumnsView(origin);
                                    } else {
                                        String msg = jsonObject.optString("msg", "");
                                        // A token-invalid reply drops the cached app_token so the
                                        // next fetchAppToken fetches a new one. The presenter then
                                        // reloads. Once the cap is reached the view gets the
                                        // failure callback.
                                        if (CommonUtils.isTokenInvalid(msg)) {
                                            //清除掉无效的app_token
                                            request.presenter.tokenStore.remove("app_token");
                                            //重新请求
                                            if (request.presenter.retryCount < 3) {
                                                // This starts a fresh token fetch and a new signed
                                                // request. Because the cached token was just
                                                // removed, that fetch cannot reuse the token that
                                                // was rejected.
                                                request.presenter.loadSubColumns(request.cid, request.uid);
                                                request.presenter.retryCount++;
                                            } else {
                                                request.presenter.retryCount = 0;
                                                request.notifyFailure("");
                                            }

                                        } else { //用户直接提示数据获取失败
                                            request.notifyFailure("");
                                        }
                                    }
                                } else {
                                    request.presenter.view.getSubColumnsView(origin);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                request.notifyFailure("");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The query carries the same cid, uid, deviceID, userSubscribe and source values that were
     * signed, plus the sign. The sid is written into the string rather than read from the map.
     */
    final String buildSubColumnsUrl(String cid, String uid, String deviceID, String userSubscribe, String source, String sign) {
        // The replace strips the api/ segment, so the endpoint path follows the host root.
        return "https://h5.news-cloud.example/api/".replace("api/", "")
                + "subscribe/getSubColumnsDy" +
                ("?sid=" + "YOUR_SITE_ID"
                + "&cid=" + cid
                + "&deviceID=" + deviceID
                + "&userSubscribe=" + userSubscribe
                + "&uid=" + uid
                + "&source=" + source
                + "&sign=" + sign);
    }


}
