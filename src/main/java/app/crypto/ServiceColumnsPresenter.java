/*
 * Loads one column and its column list for a column id and hands both to a ColumnListCallback
 * view. loadColumns first asks ApiClient for an app token. The inner loader receives the token,
 * signs the request with it, builds the URL and enqueues the call. The nested callback then
 * decrypts and parses the reply. The loader and the callback share the presenter's view, call and
 * retryCount through the enclosing instance. When the server reports a token error, the cached
 * token is removed and the whole chain starts again through loadColumns, up to three times.
 */
package app.crypto;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import app.api.ApiRepository;
import app.callback2.ColumnListCallback;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ServiceBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import logging.Logger;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceColumnsPresenter implements BasePresenter {

    /**
     * Holds the last enqueued request. release checks this field before it clears the view.
     */
    Call call;
    ColumnListCallback view;

    /**
     * Counts restarts caused by token errors. The callback restarts only while the count is below
     * 3, and nothing in this class resets it, so one presenter makes at most three restarts.
     */
    public int retryCount = 0;

    public ServiceColumnsPresenter(ColumnListCallback view){
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Drops the references to the request and the view without cancelling the request, and does so
     * only once a request has been enqueued. With view set to null, later results are not
     * delivered, because each delivery path checks the view first.
     */
    public void release() {
        if (call != null) {
            call = null;
            view = null;
        }
    }

    /**
     * 加载服务分类列表
     */
    public void loadColumns(int columnId) {
        // Each call creates a new loader that carries the column id. The request itself is built
        // only after the token arrives in onSuccess.
        ApiClient.getInstance().fetchAppToken(new ServiceColumnsLoader(this, columnId));
    }

    /**
     * This is a non-static inner class, so view and call below belong to the enclosing presenter.
     * The presenter field points to that same instance and lets the callback restart loading.
     */
    class ServiceColumnsLoader implements DataCallback {

        final ServiceColumnsPresenter presenter;
        final int type;


        public ServiceColumnsLoader(ServiceColumnsPresenter presenter, int type) {
            this.presenter = presenter;
            this.type = type;
        }


        @Override
        public void onFail(Object error) {
            fail((String) error);
        }

        /**
         * Reports failure as a pair of nulls. The string argument is ignored.
         */
        public void fail(String token) {

            if (view != null) {
                view.onColumnsResult(null,null);
            }

        }

        public void onStart() {

        }

        public void onSuccess(Object data) {
            requestColumns((String) data);
        }

        /**
         * Signs and sends the request. The nonce and deviceID read here go to the callback,
         * because the reply is decrypted with these same values.
         */
        public void requestColumns(final String appToken) {
            HashMap<String, String> publicParams = ApiUrls.buildCommonParams();
            try {
                String nonce = publicParams.get("nonce");
                String deviceID = publicParams.get("deviceID");
                String publicVer = publicParams.get("resVersion");
                // The signature covers the common parameters in a fixed order, then the column id
                // and the literal 2. Because the left operand is already a String, a type of 5
                // appends the characters "52". Reordering these parts or changing any value
                // changes the signature.
                String sign = SignUtils.sign(StringUtils.buildSignKey(appToken, "/api/getSunColumnsDy"),
                        publicParams.get("tenant")
                                + nonce
                                + publicParams.get("timeStamp")
                                + publicParams.get("version")
                                + publicParams.get("appVersion")
                                + publicVer
                                + type
                                + 2
                                + publicParams.get("deviceID")
                                + publicParams.get("source"));

                // sid, deviceID, uid and source come from the same map used for signing, so the
                // URL and the signature agree.
                String url = ApiUrls.getSunColumnsDyUrl(publicParams.get("sid"), "" + type, publicParams
                                .get("deviceID"), publicParams.get("uid"),
                        publicParams.get("source"), sign);

                String realUrl = StringUtils.buildRequestUrl(url, null);
                // The call is stored on the presenter so that release can see it.
                call = ApiRepository.getInstance().getAllColumns(realUrl, url, publicParams, nonce, appToken);
                call.enqueue(new ServiceColumnsCallback(this, nonce, deviceID));
            } catch (GeneralSecurityException e) {
                // A signing failure is only printed. Nothing is enqueued and the view receives no
                // callback.
                e.printStackTrace();
            }
        }

         /**
          * Keeps the nonce and deviceID of this one request, which are needed to decrypt its
          * reply.
          */
         class ServiceColumnsCallback implements Callback {

            final ServiceColumnsLoader loader;
            final String nonce;
            final String deviceID;
            public ServiceColumnsCallback(ServiceColumnsLoader loader, String nonce, String deviceID){
                this.loader = loader;
                this.nonce = nonce;
                this.deviceID =deviceID;
            }

            @Override
            public void onFailure(final Call call, Throwable t) {
                // Every error path in onResponse that does not retry ends here and gives the view
                // null results.
                loader.fail("");
            }

            @Override
            public void onResponse(final Call call, Response response) {
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().toString() != null) {
                        // 请求处理,输出结果
                        String result = response.body().toString();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                // Any decryption or JSON error lands in the outer catch and is
                                // reported through onFailure.
                                String resultBean = StringUtils.decryptResponse(nonce, deviceID, result);
                                JSONObject jsonObject = new JSONObject(resultBean);
                                // A missing success key counts as success, so a payload without it
                                // is parsed as a ServiceBean.
                                boolean success = jsonObject.optBoolean("success",true);
                                if (!success) {
                                    String msg = jsonObject.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        // A token-related message removes the cached "app_token"
                                        // entry before loading starts again.
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        // Example: at retryCount 2 one more restart is made and
                                        // the count becomes 3. The next token error then goes to
                                        // onFailure.
                                        if(loader.presenter.retryCount<3) {
                                            loader.presenter.loadColumns(loader.type);
                                            loader.presenter.retryCount++;
                                        }else{
                                            onFailure(null,null);
                                        }

                                    }else{
                                        onFailure(null,null);
                                    }
                                }else{
                                    // Errors while building the bean are logged here and then
                                    // reported through onFailure.
                                    try{
                                        ServiceBean sunColumnsBean = ServiceBean.objectFromData(resultBean);
                                        if (loader.presenter.view != null) {
                                            // Delivers the single column and its list of columns
                                            // together.
                                            view.onColumnsResult(sunColumnsBean.getColumn(), sunColumnsBean.getColumns());
                                        }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        onFailure(null,null);
                                    }
                                }

                            } catch (Exception e) {
                                Logger.d("JSON", "JSON:" + e.getMessage());
                                onFailure(null,null);
                            }
                        }else{
                            onFailure(null,null);
                        }
                    }else{
                        onFailure(null,null);
                    }
                }else{
                    onFailure(null,null);
                }
            }
        }
    }
}
