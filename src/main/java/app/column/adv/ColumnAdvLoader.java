/*
 * Loads two kinds of column ads, the full ad list and the window ad, and hands the outcome to an
 * AdDataCallback. Each load first asks ApiClient for an app token through a DataCallback task. The
 * task signs the request with that token, builds the request URL, and sends it asynchronously
 * through Retrofit. A nested Retrofit callback decrypts the body with the same request's nonce and
 * device ID, parses it as JSON, and reports either success or failure. On a token error it drops
 * the cached token and restarts the load, with retryCount limiting the restarts for both ad kinds
 * on one instance.
 */
package app.column.adv;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import callback.DataCallback;
import listener.AdDataCallback;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnAdvLoader implements BasePresenter {

    /**
     * Holds the cached "app_token" entry that the response callbacks remove on a token error, so
     * the next fetchAppToken call cannot reuse the rejected token.
     */
    CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    @Override
    public void onDestroy() {
        // cache is also assigned where it is declared, and both response callbacks call cache.remove
        // when the server reports a token error.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    /**
     * 加载栏目广告
     */
    public void loadAllAdv(String columnId, String track, final AdDataCallback callback){
        // ApiClient delivers the token to AllAdvTask.onSuccess, or a failure to onFail. Both cast
        // the delivered object to String.
        ApiClient.getInstance().fetchAppToken(new AllAdvTask(columnId, track, callback));
    }

    /**
     * Carries one load call's column ID, track and callback through two asynchronous steps: the
     * token fetch and then the HTTP response.
     */
    class AllAdvTask implements DataCallback {
        final String columnId;
        final AdDataCallback callback;
        final String track;

        AllAdvTask(String columnId, String track, AdDataCallback callback) {
            this.columnId = columnId;
            this.track = track;
            this.callback = callback;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object result) {
            sendRequest((String) result);
        }

        /**
         * A failed token fetch ends in onFinish, which reports the failure to the AdDataCallback.
         */
        @Override
        public void onFail(Object result) {
            onFinish((String) result);
        }

        /**
         * The nonce and timeStamp read here are used together in the signature, the request
         * headers and the AllAdvCallback that decrypts the reply. The URL's sid, uid, deviceID and
         * source come from a separate buildCommonParams call inside buildAllAdvUrl.
         */
        public void sendRequest(String token) {

            Map<String, String> commonParams = ApiUrls.buildCommonParams();

            // 通用参数
            String tenant = commonParams.get("tenant");
            String nonce = commonParams.get("nonce");
            String timeStamp = commonParams.get("timeStamp");
            String apiVersion = commonParams.get("version");
            String deviceId = commonParams.get("deviceID");
            String source = commonParams.get("source");
            String appVersion = commonParams.get("appVersion");
            String curUserId = commonParams.get("uid");
            String resVersion = commonParams.get("resVersion");

            try {
                String nativeSign = null;
                try {
                    // The key input is the token joined with the endpoint path. The signed text is
                    // the values concatenated in a fixed order, with curUserId before columnId, so
                    // reordering them changes the signature. A null value is concatenated as
                    // "null". If signing throws, nativeSign stays null and the URL carries
                    // "sign=null".
                    nativeSign = SignUtils.sign(StringUtils.joinUrl(token, "/api/getColumnAllAdv"),
                            tenant + nonce + timeStamp + apiVersion + appVersion + resVersion + curUserId + columnId +deviceId + source);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                ApiService service = ServiceCreator.createService(ApiService.class);
                // The unencoded URL is passed to getWithAppVersion as its own argument, alongside
                // the form returned by encodeUrl.
                String urlFormat = buildAllAdvUrl(columnId, track, nativeSign);
                String url = StringUtils.encodeUrl(urlFormat, null);
                service.getWithAppVersion(
                        url,
                        tenant,
                        token,
                        timeStamp,
                        nonce,
                        apiVersion,
                        appVersion,
                        urlFormat, CommonParams.buildUserAgent()
                ).enqueue(new AllAdvCallback(nonce, deviceId, token));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Keeps the nonce and deviceId of the request it answers, because the reply can only be
         * decrypted with those values. It also keeps the token that is passed back when the HTTP
         * status is not successful.
         */
        class AllAdvCallback implements Callback{
            final String nonce;
            final String deviceId;
            final String token;

            AllAdvCallback(String nonce, String deviceId, String token) {
                this.nonce = nonce;
                this.deviceId = deviceId;
                this.token = token;
            }

            /**
             * A transport failure is reported to the AdDataCallback's onFailure.
             */
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) callback.onFailure(null, columnId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Outcomes, in order: a non-successful status reports onFailure with the token. An
                // empty body reports onFailure with that body. A decrypt or parse exception
                // reports onFailure with result. Otherwise the JSON decides.
                if (response != null && response.isSuccessful()) {
                    String result = response.body().toString();
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            // result is reassigned before parsing. If decryption throws, the catch
                            // reports the still-encrypted body. If only the JSON parse throws, it
                            // reports the decrypted text.
                            result = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jb = new JSONObject(result);
                            // Only a reply holding both "success" and "msg" is inspected. For
                            // example, {"success":true,"msg":"ok"} goes to onSuccess,
                            // {"success":false,"msg":"busy"} goes to onFailure(null, columnId),
                            // and {"data":[]} skips this check and goes straight to onSuccess.
                            if (jb.has("success") && jb.has("msg")) {
                                // org.json's optBoolean returns false for any value other than
                                // true or the string "true", so such a reply takes the failure
                                // branch.
                                if (!jb.optBoolean("success")) {
                                    String msg = jb.optString("msg");
                                    // On a token error the cached token is dropped so
                                    // fetchAppToken gets a fresh one, and the whole load runs
                                    // again. retryCount is shared by both ad types on this
                                    // instance and is only incremented here. Once it reaches 3,
                                    // the error goes to the callback and the count starts over.
                                    if (ApiUrls.isTokenKey(msg)) {
                                        cache.remove("app_token");
                                        if (retryCount < 3) {
                                            loadAllAdv(columnId, track, callback);
                                            retryCount++;
                                        } else {
                                            retryCount = 0;
                                            if (callback != null) callback.onFailure(null, columnId);
                                        }
                                    } else {
                                        try {
                                            // "msg" was already found by the check above, so a
                                            // reply reaching this point reports onFailure with a
                                            // null result.
                                            JSONObject post = new JSONObject(result);
                                            if (post.has("msg"))
                                                callback.onFailure(null, columnId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (callback != null) {
                                    callback.onSuccess(result, columnId);
                                }
                            } else if (callback != null) {
                                callback.onSuccess(result, columnId);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(result, columnId);
                            }
                            e.printStackTrace();
                        }
                    } else if (callback != null) {
                        callback.onFailure(result, columnId);
                    }
                } else if (callback != null) {
                    // An HTTP error status passes the token, not a body, as the first argument.
                    callback.onFailure(token, columnId);
                }
            }
        }

        /**
         * Receives whatever string the token fetch reported as failure and forwards it unchanged
         * as the first argument of onFailure.
         */
        public void onFinish(String token) {
            if (callback != null) callback.onFailure(token, columnId);
        }
    }

    /**
     * Values are appended without encoding. For example, sid S, column 12, uid U, track T, device
     * D, source X and sign G give
     * "/api/getColumnAllAdv?sid=S&cid=12&uid=U&type=T&deviceID=D&source=X&sign=G" after the host.
     * A missing map entry appears as "null".
     */
    public String buildAllAdvUrl(String columnId, String track, String nativeSign) {
        Map<String, String> map = ApiUrls.buildCommonParams();

        StringBuilder sb = new StringBuilder("https://h5.adplatform.example");
        sb.append("/api/getColumnAllAdv");
        sb.append("?sid=").append(map.get("sid"));
        sb.append("&cid=").append(columnId);
        sb.append("&uid=").append(map.get("uid"));
        sb.append("&type=").append(track);
        sb.append("&deviceID=").append(map.get("deviceID"));
        sb.append("&source=").append(map.get("source"));
        sb.append("&sign=").append(nativeSign);
        return sb.toString();
    }



    /**
     * Same token-then-request flow as loadAllAdv, but for the window ad and without a track
     * parameter.
     */
    public void loadWindowAdv(String columnId, final AdDataCallback callback){
        ApiClient.getInstance().fetchAppToken(new WindowAdvTask(columnId, callback));
    }

    /**
     * Window-ad counterpart of AllAdvTask. It carries only the column ID and callback across the
     * token fetch and the HTTP response.
     */
    class WindowAdvTask implements DataCallback {
        final String columnId;
        final AdDataCallback callback;

        WindowAdvTask(String columnId, AdDataCallback callback) {
            this.columnId = columnId;
            this.callback = callback;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object result) {
            sendRequest((String) result);
        }

        @Override
        public void onFail(Object result) {
            onFinish((String) result);
        }

        /**
         * Follows the same order as AllAdvTask.sendRequest: read the common params, sign, build
         * the URL, then enqueue. The nonce and deviceId go to WindowAdvCallback so it can decrypt
         * the reply.
         */
        public void sendRequest(String token) {

            Map<String, String> map = ApiUrls.buildCommonParams();

            // 通用参数
            String tenant = map.get("tenant");
            String nonce = map.get("nonce");
            String timeStamp = map.get("timeStamp");
            String apiVersion = map.get("version");
            String deviceId = map.get("deviceID");
            String source = map.get("source");
            String appVersion = map.get("appVersion");
            String curUserId = map.get("uid");
            String resVersion = map.get("resVersion");

            try {
                String nativeSign = null;
                try {
                    // Unlike the all-ads signature, columnId comes before curUserId here, and the
                    // path is the window endpoint. Both the order and the path feed into the
                    // signature.
                    nativeSign = SignUtils.sign(StringUtils.joinUrl(token, "/api/getColumnWindowAdv"),
                            tenant + nonce + timeStamp + apiVersion + appVersion + resVersion + columnId + curUserId + deviceId + source);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }


                ApiService service = ServiceCreator.createService(ApiService.class);
                // buildWindowAdvUrl reads its own common params, so the URL's sid, uid, deviceID
                // and source come from a second map, not the one used for signing.
                String urlFormat = buildWindowAdvUrl(columnId, nativeSign);
                String url = StringUtils.encodeUrl(urlFormat, null);
                service.getWithAppVersion(
                        url,
                        tenant,
                        token,
                        timeStamp,
                        nonce,
                        apiVersion,
                        appVersion,
                        urlFormat, CommonParams.buildUserAgent()
                ).enqueue(new WindowAdvCallback(nonce, deviceId, token));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Handles the response exactly like AllAdvCallback, down to the same failure arguments.
         * Its token-error restarts call loadWindowAdv and draw on the same retryCount as the
         * all-ads path.
         */
        class WindowAdvCallback implements Callback {
            final String nonce;
            final String deviceId;
            final String token;

            WindowAdvCallback(String nonce, String deviceId, String token) {
                this.nonce = nonce;
                this.deviceId = deviceId;
                this.token = token;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) callback.onFailure(null, columnId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    String result = response.body().toString();
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            result = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jb = new JSONObject(result);
                            if (jb.has("success") && jb.has("msg")) {
                                if (!jb.optBoolean("success")) {
                                    String msg = jb.optString("msg");
                                    // Same token-error rule as in the all-ads callback. Restarts
                                    // made here and there add to one shared count.
                                    if (ApiUrls.isTokenKey(msg)) {
                                        cache.remove("app_token");
                                        if (retryCount < 3) {
                                            loadWindowAdv(columnId, callback);
                                            retryCount++;
                                        } else {
                                            retryCount = 0;
                                            if (callback != null) callback.onFailure(null, columnId);
                                        }
                                    } else {
                                        try {
                                            JSONObject post = new JSONObject(result);
                                            if (post.has("msg"))
                                                callback.onFailure(null, columnId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (callback != null) {
                                    callback.onSuccess(result, columnId);
                                }
                            } else if (callback != null) {
                                callback.onSuccess(result, columnId);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(result, columnId);
                            }
                            e.printStackTrace();
                        }
                    } else if (callback != null) {
                        callback.onFailure(result, columnId);
                    }
                } else if (callback != null) {
                    callback.onFailure(token, columnId);
                }
            }
        }
        public void onFinish(String token) {
            if (callback != null) callback.onFailure(token, columnId);
        }
    }

    /**
     * Produces the same query layout as buildAllAdvUrl minus the type parameter, for example
     * "/api/getColumnWindowAdv?sid=S&cid=12&uid=U&deviceID=D&source=X&sign=G".
     */
    public String buildWindowAdvUrl(String columnId, String nativeSign) {
        Map<String, String> map = ApiUrls.buildCommonParams();

        StringBuilder sb = new StringBuilder("https://h5.adplatform.example");
        sb.append("/api/getColumnWindowAdv");
        sb.append("?sid=").append(map.get("sid"));
        sb.append("&cid=").append(columnId);
        sb.append("&uid=").append(map.get("uid"));
        sb.append("&deviceID=").append(map.get("deviceID"));
        sb.append("&source=").append(map.get("source"));
        sb.append("&sign=").append(nativeSign);
        return sb.toString();
    }


    /**
     * Trace: token errors seen at counts 0, 1 and 2 each trigger a reload and raise the count,
     * reaching 3. The next token error resets the count to 0 and reports failure. Nothing else in
     * this class resets the count, so a later load starts from whatever count earlier token errors
     * left.
     */
    public int retryCount = 0;


    /**
     * Returns true only for an exact, case-sensitive match with one of the 24 listed column names.
     * For example, "话题+" matches, but "话题 +" and "新闻ICON" do not. A null or empty name returns
     * false before any comparison, so equals is never called on null.
     */
    public static boolean isKnownColumn(String columnName){
        if(StringUtils.isEmpty(columnName))
            return false;
        if(columnName.equals("新闻") || columnName.equals("读报") || columnName.equals("外链")  || columnName.equals("直播") || columnName.equals("本地")  || columnName.equals("生活")  || columnName.equals("政情")
                || columnName.equals("新闻icon")  || columnName.equals("问答+") || columnName.equals("话题+")  || columnName.equals("话题详情")   || columnName.equals("推荐") || columnName.equals("订阅")
                || columnName.equals("视频")  || columnName.equals("小视频") || columnName.equals("定位栏目") || columnName.equals("电视") || columnName.equals("广播") || columnName.equals("问政")
                || columnName.equals("活动") || columnName.equals("地方") || columnName.equals("音频")
                || columnName.equals("话题") || columnName.equals("问答")){
            return true;
        }
        return false;
    }

}
