/*
 * Loads subscription-column data for an ArticleView: an article map, recommended subscription
 * column types, and a sub-column list with an offline cache fallback. The two subscription
 * requests first obtain an app token through ApiClient and sign the request with that token and
 * the active parameters. They then send it with auth headers through a shared ApiService and
 * decrypt the reply with the same nonce and device id. SubColumnRequest and
 * SubColumnResponseCallback carry the sub-column path: they cache the decrypted JSON under the
 * unsigned URL, retry on token errors and push a column/list map to the view. release cancels the
 * three tracked calls and detaches the view.
 */
package app.livedata;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.alibaba.fastjson.JSON;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.views.news.ArticleView;
import callback.DataCallback;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubColumnPresenter implements BasePresenter {

    public SubColumnPresenter(ArticleView view) {
        this.view = view;
        // The cache is taken from the application context, so it is shared with other users of
        // CacheManager, including the app_token entry removed on token errors.
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    public void release() {
        // Each call is cancelled only once it has been executed. A reply that arrives after
        // release finds view null, and the sub-column callback then skips all UI work and caching.
        if (null != recCall && recCall.isExecuted()) {
            recCall.cancel();
        }
        if (null != articleCall && articleCall.isExecuted()) {
            articleCall.cancel();
        }
        if (null != subColumnCall && subColumnCall.isExecuted()) {
            subColumnCall.cancel();
        }
        if (this.view != null) {
            this.view = null;
        }
    }

    ArticleView view;

    public CacheManager cache;

    /**
     * One counter covers all token-error retries of loadSubColumns on this presenter; a retry is
     * issued only while it is below 3.
     */
    public int retryCount = 0;

    public void loadArticle(int size,int pageId){
        HashMap<String,String> params = ApiUrls.buildCommonParams ();
        // This request carries no token or signature, unlike the two subscription loads.
        articleCall = ApiClient.getInstance ().getRequest (ApiUrls.getArticleUrl (size,pageId,params.get ("sid")),new DataCallback (){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess ((String) data);
            }

            public void handleSuccess(String response) {
                // fastjson parses the reply into a map; a null map or a released view drops it.
                HashMap<String,String> map = JSON.parseObject (response, HashMap.class);
                if(map!=null && view!=null){
                    view.getArticle (map);
                }
            }

            @Override
            public void onFail(Object data) {
                handleFailure ((String)data);
            }

            // Failures are ignored, so the view gets no error for this load.
            public void handleFailure(String msg) {
            }
        });
    }

    /**
     * 构建子栏目列表 URL（API）
     */
    public String buildSubColumnsUrl(int articleSort, String cid, String type, String uid, String deviceId, String source, String signValue) {
        // 排序参数：<=1 映射为 0，2 映射为 1，其余原样传递
        String articleCountSort;
        // Values below 1 also map to "0", e.g. -1 and 1 both send 0, while 3 is sent as 3.
        if (articleSort <= 1) {
            articleCountSort = "0";
        } else if (articleSort == 2) {
            articleCountSort = "1";
        } else {
            articleCountSort = String.valueOf(articleSort);
        }

        // Values are joined without encoding; callers encode the result with encodeUrl. An empty
        // signValue leaves a trailing "&sign=", which is how the cache key is built.
        String url = "https://h5.portal.example/api/getSubColumnsDy?" +
                "sid=" + "YOUR_SITE_ID" +
                "&articleCountSort=" + articleCountSort +
                "&cid=" + cid +
                "&type=" + type +
                "&deviceID=" + deviceId + "&uid=" + uid +
                "&defaultTopCount=3" +
                "&source=" + source + "&sign=" + signValue;

        return url;
    }

    /**
     * 加载推荐（智能）订阅栏目类型
     * @param id 父栏目id  用于传sign的参数
     * @param callback 回调：请求前调用 onStart，失败时调用 onFail，成功时返回解密后的 json
     *
     */
    public void loadRecSubColumnTypes(String id, DataCallback callback) {

        // The outer callback is only informed once a token arrives.
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess ((String) data);
            }

            public void handleSuccess(final String s) {
                // onStart fires after the token is obtained; when the token fetch fails, the
                // callback receives nothing.
                if(callback!=null){
                    callback.onStart ();
                }
                HashMap<String, String> params = ApiUrls.buildActiveParams(id);
                try {
                    String nonce = params.get("nonce");
                    String deviceId = params.get("deviceID");
                    String resVersion = params.get("resVersion");
                    // The constant 9 in the signed text matches subRecType=9 in the URL; the order
                    // of the parts must match what the server signs.
                    String sign = SignUtils.sign(StringUtils.joinPath(s, "/subscribe/getRecSubColumnsType"),
                            params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") +
                                    params.get("appVersion") + resVersion + id + params.get("uid") +
                                    "9" + params.get("deviceID") + params.get("source"));
                    // api is shared with loadSubColumns, so a later request
                    // replaces the earlier reference.
                    api = ServiceCreator.createService(ApiService.class);
                    // The URL reuses the exact uid, deviceID and source that were signed.
                    String subUrl = buildRecSubColumnsUrl(id, params.get("uid"), params.get("deviceID"), params.get("source"), sign);
                    String encodedUrl = StringUtils.encodeUrl(subUrl, null);
                    recCall = api.getWithAuthHeaders(encodedUrl, subUrl,
                            params.get("tenant"),
                            s,
                            params.get("timeStamp"), nonce,
                            params.get("version"),
                            params.get("UserAgent"));
                    // Unlike the sub-column path, this reply is not checked for a success/msg
                    // envelope or cached; the decrypted text goes straight to the callback.
                    recCall.enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if(callback!=null){
                                callback.onFail ("");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response == null || !response.isSuccessful()) {
                                onFailure(call, null);
                                return;
                            }
                            String body = response.body().toString();
                            String jsonData = StringUtils.decryptResponse(nonce, deviceId, body);
                            if(callback!=null){
                                callback.onSuccess (jsonData);
                            }
                        }
                    });

                } catch (java.security.GeneralSecurityException e) {
                    // If signing fails, no request is sent after onStart has already been called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object data) {
                handleFailure ((String) data);
            }

            public void handleFailure(String msg) {

            }
        });
    }

    /**
     * 构建推荐订阅列表 URL
     */
    public String buildRecSubColumnsUrl(String cid, String uid, String deviceId, String source, String signValue) {
        // The replace turns the /api/ segment into /subscribe/, giving the same
        // /subscribe/getRecSubColumnsType path that was signed.
        String url = "https://h5.portal.example/api/".replace("api/", "subscribe/") + "getRecSubColumnsType?" +
                "sid=" + "YOUR_SITE_ID" +
                "&cid=" + cid +
                "&uid=" + uid +
                "&subRecType=" + "9" +
                "&deviceID=" + deviceId +
                "&source=" + source +
                "&sign=" + signValue;

        return url;
    }

    /**
     * Replaced by each subscription request; the calls keep their own reference once created.
     */
    ApiService api;

    Call subColumnCall;

    /**
     * Also re-entered by the token-error retry, which fetches a fresh token first.
     */
    public void loadSubColumns(int articleSort, String cid, String type, DataCallback callback) {
        ApiClient.getInstance().fetchAppToken(new SubColumnRequest(this,callback,cid,type,articleSort));
    }

    static class SubColumnRequest implements DataCallback {
        final SubColumnPresenter presenter;
        final DataCallback callback;
        final String cid;
        final String type;
        final int articleSort;
        SubColumnRequest(SubColumnPresenter presenter, DataCallback callback,String cid,String type,int articleSort) {
            this.presenter = presenter;
            this.callback = callback;
            this.cid = cid;
            this.type = type;
            this.articleSort = articleSort;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            requestSubColumns((String) data);
        }

        @Override
        public void onFail(Object data) {
            onEmpty((String) data);
        }

        public void onEmpty(String msg) {

        }

        public void requestSubColumns(final String token) {
            // onStart fires only after the token arrives.
            if(callback!=null){
                callback.onStart ();
            }
            HashMap<String, String> params = ApiUrls.buildActiveParams(cid);
            try {
                String nonce = params.get("nonce");
                String deviceId = params.get("deviceID");
                String resVersion = params.get("resVersion");
                // The signed order (cid, type, deviceID, uid, source) differs from the URL's
                // parameter order; only the signed order has to match what the server expects.
                String sign = SignUtils.sign(StringUtils.joinPath(token, "/api/getSubColumnsDy"),
                        params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") +
                                params.get("appVersion") + resVersion + cid + type +
                                params.get("deviceID") + params.get("uid") + params.get("source"));
                presenter.api = ServiceCreator.createService(ApiService.class);
                String subUrl = presenter.buildSubColumnsUrl(articleSort, cid, type, params.get("uid"), params.get("deviceID"), params.get("source"), sign);
                String encodedUrl = StringUtils.encodeUrl(subUrl, null);
                presenter.subColumnCall = presenter.api.getWithAuthHeaders(encodedUrl, subUrl,
                        params.get("tenant"),
                        token,
                        params.get("timeStamp"), nonce,
                        params.get("version"),
                        params.get("UserAgent"));
                // The cache key leaves out the sign, which changes with every request's nonce.
                String cacheUrl = presenter.buildSubColumnsUrl(articleSort, cid, type, params.get("uid"), params.get("deviceID"), params.get("source"), "");
                // forceRefresh is false here, so network and HTTP failures fall back to the cache.
                presenter.subColumnCall.enqueue(new SubColumnResponseCallback(this,nonce,deviceId,cacheUrl,false));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        static class SubColumnResponseCallback implements Callback {
            final SubColumnRequest params;
            final String nonce;
            final String deviceId;
            final  String subUrl;
            final boolean forceRefresh;
            SubColumnResponseCallback(SubColumnRequest params, String nonce, String deviceId, String subUrl, boolean isForceRefresh) {
                this.params = params;
                this.nonce = nonce;
                this.deviceId = deviceId;
                this.subUrl = subUrl;
                this.forceRefresh = isForceRefresh;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // 网络失败：从本地缓存读取并回调
                if (!forceRefresh) {
                    // A cached value counts as missing when it is null, the text "null" or empty,
                    // and the failure then goes to onFail(""); with forceRefresh set, nothing is
                    // reported at all.
                    if (params.callback != null) {
                        String cached = params.presenter.cache.get("news_special" + subUrl);
                        if (cached == null || "null".equalsIgnoreCase(cached) || cached.length() <= 0) {
                            params.callback.onFail("");
                        } else {
                            params.callback.onSuccess(cached);
                        }
                    }
                    return;
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx replies also take the cache fallback.
                if (response == null || !response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                String jsonString = response.body().toString();
                // With the view released, the reply is dropped and the cache is not updated.
                if (params.presenter.view != null) {
                    if (jsonString != null && !jsonString.equals("")) {
                        try {
                            jsonString = StringUtils.decryptResponse(nonce, deviceId, jsonString);

                            // This local JSON is an org.json JSONObject and hides the fastjson
                            // JSON class within this block.
                            JSONObject JSON = new JSONObject(jsonString);
                            if (JSON.has("success") && JSON.has("msg")) {
                                boolean isSuccess = JSON.optBoolean("success");
                                if (!isSuccess) {
                                    String msg = JSON.optString("msg");
                                    // A token error clears app_token and retries, returning
                                    // without touching the view; for example, once retryCount
                                    // reaches 3 the next token error falls through to showError
                                    // and hideLoading.
                                    if (ApiUrls.isTokenKey(msg)) {
                                        params.presenter.cache.remove("app_token");
                                        if (params.presenter.retryCount < 3) {
                                            params.presenter.loadSubColumns(params.articleSort, params.cid, params.type, params.callback);
                                            params.presenter.retryCount++;
                                            return;
                                        }
                                    } else {
                                        // onEmpty does nothing, so any other server error only
                                        // reaches the view as showError.
                                        params.onEmpty("");
                                    }
                                    params.presenter.view.showError("no data");
                                    params.presenter.view.hideLoading();
                                    return;
                                }
                            }
                            // The decrypted text is cached under a key built from the
                            // unencoded URL without its sign.
                            params.presenter.cache.put("news_special" + subUrl, jsonString);
                            // column and list are passed on as raw JSON strings. A missing key
                            // throws JSONException, which shows an error even though the cache was
                            // already written.
                            HashMap<String,String> articleModel = new HashMap<> ();
                            String parentColumn = JSON.getString("column");
                            String subColumnList = JSON.getString("list");
                            articleModel.put("parentColumn",parentColumn);
                            articleModel.put("columnDataList",subColumnList);
                            params.presenter.view.getSpecialData(articleModel);
                        } catch (JSONException e) {
                            params.presenter.view.showError("no data");
                        }
                    } else {
                        params.presenter.view.showError("no data");
                    }
                    // Runs for every path that reaches the end, including the two error branches
                    // just above.
                    params.presenter.view.hideLoading();
                }
            }
        }
    }

    private Call recCall;
    private Call articleCall;
}
