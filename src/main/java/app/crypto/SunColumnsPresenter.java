/*
 * Loads the second-level columns under a column id and hands the parent column and its list to a
 * SubColumnListCallback view. loadColumns obtains an app token through ApiClient. The inner loader
 * uses that token to sign and enqueue the request, and the nested callback decrypts and parses the
 * reply. view, call and retryCount live on the presenter and are reached from both inner classes.
 * A token error clears the cached token and restarts the chain while retryCount is below 3. A
 * successful reply resets the counter, so the three-restart limit applies to each run of
 * consecutive failures.
 */
package app.crypto;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import app.api.ApiRepository;
import app.callback2.SubColumnListCallback;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.SunColumnsBean;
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

public class SunColumnsPresenter implements BasePresenter{

    SubColumnListCallback view;
    /**
     * Set each time a request is enqueued. The presenter itself does not cancel it.
     */
    Call call;

    public int retryCount = 0;

    public SunColumnsPresenter(SubColumnListCallback view){
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 加载二级分类列表
     */
    public void loadColumns(int columnId) {
        // A new loader is created for every call. The column id travels with it until the token is
        // available.
        ApiClient.getInstance().fetchAppToken(new SunColumnsLoader(this,columnId));
    }

    /**
     * As an inner class it reads the outer presenter's view directly, while the callback reaches
     * the presenter through the presenter field.
     */
    class SunColumnsLoader implements DataCallback {

        final SunColumnsPresenter presenter;
        final int type;

        public SunColumnsLoader(SunColumnsPresenter presenter,int type) {
            this.presenter = presenter;
            this.type = type;
        }


        @Override
        public void onFail(Object error) {
            fail((String) error);
        }

        /**
         * Sends the view a pair of nulls. The string argument is ignored.
         */
        public void fail(String token) {

            if (view != null) {
                view.onSubColumnsResult(null,null);
            }

        }

        public void onStart() {

        }

        public void onSuccess(Object data) {
            requestColumns((String) data);
        }

        /**
         * The nonce and deviceID captured here are handed to the callback, because the encrypted
         * reply can only be read with the same values.
         */
        public void requestColumns(final String appToken) {
            HashMap<String, String> publicParams = ApiUrls.buildCommonParams();
            try {
                String nonce = publicParams.get("nonce");
                String deviceID = publicParams.get("deviceID");
                String publicVer = publicParams.get("resVersion");
                // The signed path is "/api/getSunColumnsDy", and the signed string ends with the
                // column id, the literal 2, deviceID and source in that order. With type 12 the id
                // part reads "122". Any change here must match what the server signs.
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

                // The URL is built from the same map and carries the signature computed above.
                String url = ApiUrls.getSunColumnsDyUrl(publicParams.get("sid"), "" + type, publicParams
                                .get("deviceID"), publicParams.get("uid"),
                        publicParams.get("source"), sign);

                String realUrl = StringUtils.buildRequestUrl(url, null);
                call = ApiRepository.getInstance().getAllColumns(realUrl, url, publicParams, nonce, appToken);
                call.enqueue(new SunColumnsCallback(this,nonce,deviceID));
            } catch (GeneralSecurityException e) {
                // If signing throws, no request is sent and the view is not told.
                e.printStackTrace();
            }
        }

        /**
         * Holds the loader for restarts and the request's nonce and deviceID for decryption.
         */
        class SunColumnsCallback implements Callback {

            final SunColumnsLoader loader;
            final String nonce;
            final String deviceID;
            public SunColumnsCallback(SunColumnsLoader loader, String nonce, String deviceID){
                this.loader = loader;
                this.nonce = nonce;
                this.deviceID =deviceID;
            }

            @Override
            public void onFailure(final Call call, Throwable t) {
                // The failure paths in onResponse that do not retry all report through here as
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
                                // Decryption or parsing errors fall to the outer catch and then to
                                // onFailure.
                                String resultBean = StringUtils.decryptResponse(nonce, deviceID, result);
                                JSONObject jsonObject = new JSONObject(resultBean);
                                // A reply without a success key is treated as successful.
                                boolean success = jsonObject.optBoolean("success",true);
                                if (!success) {
                                    String msg = jsonObject.optString("msg");
                                    if (ApiUrls.isTokenKey(msg)) {
                                        // For a token message, the cached "app_token" is removed
                                        // first, then loadColumns runs the whole chain again.
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        // Example: after three token errors in a row retryCount is
                                        // 3, and the fourth error is reported as a failure.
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
                                    // Resetting on success allows the next token errors another
                                    // three restarts.
                                    loader.presenter.retryCount = 0;
                                    try{
                                        SunColumnsBean sunColumnsBean = SunColumnsBean.objectFromData(resultBean);
                                        if (loader.presenter.view != null) {
                                            view.onSubColumnsResult(sunColumnsBean.getColumn(), sunColumnsBean.getColumns());
                                        }
                                    }catch (Exception ex){
                                        // An exception while building the bean is only printed. In
                                        // that case the view receives no callback.
                                        ex.printStackTrace();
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
