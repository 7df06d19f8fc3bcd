/*
 * Loads one page of replies to a tip-off and shows them in a ListDataView. loadReplies fetches an
 * app token through ApiClient. The inner loader then signs the page request, builds the URL and
 * sends it with authentication headers through ApiService. The nested callback decrypts the reply.
 * If the reply has no success and msg keys, it is read as a list of replies and passed to the
 * view. A token error clears the cached token and reloads the same page, at most three times per
 * presenter. Every other failure makes the view show an error and hide its loading state.
 */
package app.crypto;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import android.content.Context;

import app.callback2.ListDataView;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.baoliao.bean.MySourceReplyListResponse;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TipOffReplyListPresenter implements BasePresenter {

    /**
     * The view may be null. Every callback into it checks for null first.
     */
    ListDataView view;
    /**
     * Stored so that cancelRequest can stop the pending request.
     */
    Call call;
    private Context context;


    /**
     * The tip-off type is fixed at construction and is included in both the signature and the URL.
     */
    int tipOffType;

    /**
     * Limits restarts caused by token errors to three, and nothing in this class resets it.
     */
    public int retryCount = 0;


    /**
     * The loading indicator is shown immediately. It is hidden only after a list is delivered or
     * onFailure runs.
     */
    public TipOffReplyListPresenter(Context context, int tipOffType, ListDataView view) {
        this.context = context;
        this.tipOffType = tipOffType;
        this.view = view;

        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onDestroy() {
    }


    /**
     * Cancels the pending request and forgets it. Calling it again, or before any request, does
     * nothing.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            this.call = null;
        }
    }

    public void loadReplies(final String tipOffId, final int pageNo, final int pageSize) {

        // tipOffId, pageNo and pageSize are kept in the loader so they can be signed once the
        // token arrives and reused when a token error triggers a restart.
        ApiClient.getInstance().fetchAppToken(new TipOffReplyListLoader(this, tipOffId, pageNo, pageSize));
    }

    class TipOffReplyListLoader implements DataCallback {

        final TipOffReplyListPresenter presenter;
        final String tipOffId;
        final int pageNo;
        final int pageSize;

        public TipOffReplyListLoader(TipOffReplyListPresenter presenter, String tipOffId, int pageNo, int pageSize) {
            this.presenter = presenter;
            this.tipOffId = tipOffId;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }


        @Override
        public void onFail(Object error) {
            fail((String) error);
        }

        /**
         * A failed token fetch is not passed on to the view here.
         */
        public void fail(String appToken) {


        }

        public void onStart() {

        }

        public void onSuccess(Object data) {
            requestReplies((String) data);
        }

        /**
         * Builds the signature, the URL and the authenticated GET. The nonce and deviceID go to
         * the callback for decryption.
         */
        public void requestReplies(final String appToken) {

            HashMap<String, String> publicParams = ApiUrls.buildCommonParams();

            String nonce = publicParams.get("nonce");
            String deviceID = publicParams.get("deviceID");
            String publicVer = publicParams.get("resVersion");

            // If signing throws, sign stays null and the request is still built and sent with it.
            String sign = null;
            try {
                // Signed order: the common parameters, then tipOffId, tipOffType, pageNo and
                // pageSize, then deviceID and source. For example, id "7", type 1, page 2 and size
                // 20 give the fragment "71220".
                sign = SignUtils.sign(StringUtils.buildSignKey(appToken, "/api/getMyTipOffsDy"),
                        publicParams.get("tenant")
                                + nonce
                                + publicParams.get("timeStamp")
                                + publicParams.get("version")
                                + publicParams.get("appVersion")
                                + publicVer
                                + tipOffId
                                + tipOffType
                                + pageNo
                                + pageSize
                                + publicParams.get("deviceID")
                                + publicParams.get("source"));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            // The same values that were signed go into the URL. The tip-off type is passed last.
            String url = ApiUrls.getMyTipOffsUrl(
                    publicParams.get("sid"),
                    tipOffId,
                    pageNo,
                    pageSize,
                    publicParams.get("deviceID"),
                    publicParams.get("source"),
                    sign,
                    tipOffType);

            // A service instance is created on each request.
            ApiService api = ServiceCreator.createService(ApiService.class);
            String realUrl = StringUtils.buildRequestUrl(url, null);
            // The tenant, token, timestamp, nonce, version and user agent are sent as request
            // headers alongside the URL.
            call = api.getWithAuthHeaders(realUrl, url, publicParams.get("tenant"), appToken,
                    publicParams.get("timeStamp"), nonce, publicParams.get("version"), publicParams.get("UserAgent"));
            call.enqueue(new TipOffReplyListCallback(this, nonce, deviceID));


        }

        /**
         * Keeps the nonce and deviceID that are needed to decrypt this one reply.
         */
        class TipOffReplyListCallback implements Callback {

            final TipOffReplyListLoader loader;
            final String nonce;
            final String deviceID;

            public TipOffReplyListCallback(TipOffReplyListLoader loader, String nonce, String deviceID) {
                this.loader = loader;
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            @Override
            public void onFailure(final Call call, Throwable t) {
                // Every failure path ends here: the view shows an error with an empty message,
                // then hides loading.
                if (loader.presenter.view != null) {
                    loader.presenter.view.showError("");
                    loader.presenter.view.hideLoading();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        // 请求处理,输出结果
                        String result = response.body().toString();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                // Decryption, parsing and list conversion errors all go to the
                                // catch below.
                                String resultBean = StringUtils.decryptResponse(nonce, deviceID, result);
                                JSONObject jsonObject = new JSONObject(resultBean);
                                // A reply that has both success and msg is treated as a status
                                // reply. Even with success true, it is handled as a failure,
                                // because only replies without these keys are read as a list.
                                boolean isStatusReply = jsonObject.has("success") && jsonObject.has("msg");
                                if (isStatusReply) {
                                    boolean success = jsonObject.optBoolean("success");
                                    if (!success) {
                                        String message = jsonObject.optString("msg");
                                        if (ApiUrls.isTokenKey(message)) {
                                            // The stale cached token is removed before the page is
                                            // requested again with the loader's own id, page and
                                            // size.
                                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                            // Example: at retryCount 2 one more reload happens and
                                            // the count becomes 3. A later token error goes to
                                            // onFailure.
                                            if (loader.presenter.retryCount < 3) {
                                                loader.presenter.loadReplies(tipOffId, pageNo, pageSize);
                                                loader.presenter.retryCount++;
                                            } else {
                                                onFailure(null, null);
                                            }

                                        } else {
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    if (loader.presenter.view != null) {
                                        // The replies are read from the "list" field of the
                                        // decrypted object.
                                        String list = jsonObject.optString("list");
                                        List<MySourceReplyListResponse> baoliaoList = MySourceReplyListResponse.arrayTipoffsDiscussListResponseFromData(list);
                                        // The cast requires the parser to return an ArrayList. A
                                        // ClassCastException is caught below and reported through
                                        // onFailure.
                                        ArrayList<MySourceReplyListResponse> beans = (ArrayList<MySourceReplyListResponse>) baoliaoList;
                                        loader.presenter.view.showListData(beans);
                                        loader.presenter.view.hideLoading();
                                    }
                                }

                            } catch (Exception e) {
                                // The error is logged and the view shows the error state.
                                Logger.d("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);

                            }
                        } else {
                            onFailure(null, null);
                        }

                    }else {
                        onFailure(null, null);
                    }
                } else {
                    onFailure(null, null);
                }
            }
        }
    }

}
