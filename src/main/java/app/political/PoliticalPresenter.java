/*
 * Coordinates every politics-service request for one PoliticalView: columns, column list, the
 * user's own list, catalog, details and statistics. Each load method hands a DataCallback to
 * ApiClient.fetchAppToken. On receiving a token, the callback signs and enqueues a Retrofit call,
 * stores it in one of the Call fields, and its reply handler drives the view. Token-related
 * failures remove the cached app token and call the same load method again, limited by retry
 * counters held here and shared with the task and callback classes. cancelRequests stops calls in
 * flight.
 */
package app.political;

import android.content.Context;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.view.ObraRexView;
import app.view.PoliticalView;
import cache.CacheManager;
import callback.DataCallback;
import logging.Logger;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalPresenter implements BasePresenter {
    /**
     * Shared by the columns, details and my-list requests; each new one overwrites the reference.
     */
    Call infoCall;
    /**
     * Written only by PoliticalListTask.
     */
    Call listCall;
    /**
     * Written only by PoliticalStatTask.
     */
    Call statCall;
    /**
     * Sent as an extra argument in every column list URL; empty until setCategoryId is called.
     */
    String categoryId = "";

    /**
     * Token retries of the column list; PoliticalListCallback compares it against 3 before each
     * reload.
     */
    public int listRetryCount = 0;
    /**
     * Counts empty-page refetches of the column list; it is reset to 0 whenever a page is handed
     * to the view.
     */
    public int moreRetryCount = 0;
    /**
     * Counts token-renewal retries of the columns request. loadColumns retries only while this is
     * below 3.
     */
    private int columnsRetryCount = 0;
    /**
     * Counts token-renewal retries of the catalog, details, statistics and my-list requests. Each
     * retries only while this is below 3.
     */
    public int tokenRetryCount = 0;

    /**
     * Package-visible so tasks and callbacks can reach it; the handlers check it for null before
     * calling it.
     */
    PoliticalView view;
    private Context context;
    private Call catalogCall;
    private Call pendingCall;
    public ObraRexView listener;

    public PoliticalPresenter(Context context, PoliticalView view) {
        this.context = context;
        this.view = view;

        // The loading indicator is shown as soon as the presenter exists, before any load method
        // runs.
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Cancels and clears each stored call. Because infoCall holds only the most recent columns,
     * details or my-list call, an earlier one of those still in flight is not reached here.
     */
    public void cancelRequests() {
        if (this.listCall != null) {
            this.listCall.cancel();
            this.listCall = null;
        }

        if (this.infoCall != null) {
            this.infoCall.cancel();
            this.infoCall = null;
        }
        if (this.catalogCall != null) {
            this.catalogCall.cancel();
            this.catalogCall = null;
        }
        if (this.pendingCall != null) {
            this.pendingCall.cancel();
            this.pendingCall = null;
        }
        if (this.statCall != null) {
            this.statCall.cancel();
            this.statCall = null;
        }
    }

    /*
     * 获取栏目信息
     * */
    public void loadColumns() {

        // Anonymous token callback for the columns request; unlike the others, this request
        // carries no signature and goes through getWithTenantAuthHeaders.
        DataCallback callback = new DataCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String token) {
                requestColumns(token);
            }

            public void requestColumns(final String token) {
                HashMap<String, String> params = CommonUtils.buildCommonParams();
                String url = CommonUtils.getColumnsInfoUrl(params.get("sid"));
                ApiService apiService = ServiceCreator.createService(ApiService.class);
                String authHeader = StringUtils.createAuthHeader(url, null);

                // Stored in infoCall, replacing any details or my-list call held there.
                infoCall = apiService.getWithTenantAuthHeaders(authHeader, url, params.get("tenant"), token, params.get("timeStamp"), params.get("nonce"), params.get("version"), params.get("UserAgent"));
                infoCall.enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Each else branch below funnels into this callback's own onFailure.
                        if (response != null && response.isSuccessful()) {
                            String resultStr = response.body().toString();

                            // An empty body is reported as a failure.
                            if (!StringUtils.isEmptyString(resultStr)) {
                                // 要解析的String对象
                                try {
                                    // The columns body is parsed directly as JSON, with no
                                    // decryption step, unlike the other requests here.
                                    JSONObject object = new JSONObject(resultStr);
                                    if (object.has("success") && object.has("msg")) {
                                        if (!object.optBoolean("success")) {
                                            // The cached token is dropped so the next
                                            // fetchAppToken obtains a new one, and the whole flow
                                            // restarts. Like the list request, this retry is
                                            // limited by a counter.
                                            if (CommonUtils.isTokenKey(object.optString("msg")) && columnsRetryCount < 3) {
                                                columnsRetryCount++;
                                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                loadColumns();
                                            } else {
                                                columnsRetryCount = 0;
                                                onFailure(null, null);
                                            }
                                        } else {

                                            // A success resets the columns count, and the info
                                            // field is parsed and passed to the view.
                                            columnsRetryCount = 0;
                                            if (view != null) {
                                                PoliticalColumnsResponse politicalColumnsResponse = PoliticalColumnsResponse.politicalColumnsFromData(object.optString("info"));
                                                view.getPoliticalColumnsData(politicalColumnsResponse);
                                            }
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } catch (Exception ex) {
                                    Logger.logDebug("JSON", "JSON:" + ex.getMessage());
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Reached from network errors and from every rejected reply above, which
                        // pass null arguments.
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onFail(String s) {
                onPrepared(s);
            }

            public void onPrepared(String param) {
            }
        };
        // If the token fetch ends in onFail, onPrepared is empty, so no request is sent and
        // the view is not updated.
        ApiClient.getInstance().fetchAppToken(callback);

    }

    /*
     * 加载政务服务列表
     * */
    public void loadPoliticalList(String columnid, int lastFileID, int rowNumber) {
        // The argument order flips here, since the task takes rowNumber before lastFileID. A new
        // task is built for each call, so its cursor is fixed at these values.
        DataCallback callback = new PoliticalListTask(this, rowNumber, lastFileID, columnid);

        ApiClient.getInstance().fetchAppToken(callback);
    }

    /*
     * 获取我的政务服务列表
     * */
    public void loadMyPoliticalList(String columnid, int lastFileID, int rowNumber) {
        // Same pattern as loadPoliticalList, but token retries for this list count against
        // tokenRetryCount, not listRetryCount.
        DataCallback callback = new MyPoliticalListTask(this, rowNumber, lastFileID, columnid);

        ApiClient.getInstance().fetchAppToken(callback);
    }

    /*
     * 加载政务服务详细信息
     * */
    public void loadDetails(String politicsId) {
        // Token retries from PoliticalDetailsCallback come back through this method with the same
        // id.
        DataCallback callback = new PoliticalDetailsTask(this, politicsId);

        ApiClient.getInstance().fetchAppToken(callback);
    }

    /*
     * 获取政务服务分类信息
     * */
    public void loadCatalog() {
        // Anonymous token callback for the catalog request; it signs, decrypts and retries like
        // the task classes, but keeps its call in catalogCall.
        DataCallback callback = new DataCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String token) {
                requestCatalog(token);
            }

            public void requestCatalog(final String token) {
                HashMap<String, String> params = CommonUtils.buildCommonParams();
                final String nonce = params.get("nonce");
                final String deviceID = params.get("deviceID");
                String resVersion = params.get("resVersion");
                String signature = null;
                try {
                    String url = StringUtils.buildUrl(token, "/politics/getCatalogList");
                    // The catalog signature holds no request-specific value, only the common
                    // params joined without separators.
                    String noEncodeString = params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resVersion + params.get("deviceID") + params.get("source");
                    signature = SignUtils.sign(url, noEncodeString);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                String url = CommonUtils.getCatalogListUrl(params.get("sid"), params.get("deviceID"), params.get("source"), signature);
                ApiService apiService = ServiceCreator.createService(ApiService.class);
                String authHeader = StringUtils.createAuthHeader(url, null);

                // catalogCall is private and written only here, so cancelRequests always reaches
                // the latest catalog call.
                catalogCall = apiService.getWithAuthHeaders(authHeader, url, params.get("tenant"), token, params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));
                catalogCall.enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String resultStr = response.body().toString();
                            String retdata = null;
                            if (!StringUtils.isEmptyString(resultStr)) {
                                // 要解析的String对象
                                try {
                                    // Decrypted with the nonce and deviceID captured above, the
                                    // same ones sent in the request.
                                    retdata = StringUtils.decryptResponse(nonce, deviceID, resultStr);
                                    JSONObject object = new JSONObject(retdata);
                                    if (object.has("success") && object.has("msg")) {
                                        if (!object.optBoolean("success")) {
                                            // Shares tokenRetryCount with details, statistics and
                                            // the user's list, so token failures across them draw
                                            // on one budget of three until something resets it.
                                            if (CommonUtils.isTokenKey(object.optString("msg")) && tokenRetryCount < 3) {
                                                tokenRetryCount++;
                                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                loadCatalog();
                                            } else {
                                                // A failed reply that still carries a list is shown;
                                                // otherwise it is an error.
                                                tokenRetryCount = 0;
                                                if (object.has("list") && view != null) {
                                                    PoliticalCatalogResponse.ListBean listBean = PoliticalCatalogResponse.arrayPoliticalCatalogListFromData(object.optString("list"));
                                                    view.getPoliticalCatalogList(listBean);
                                                    view.hideLoading();
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            }
                                        } else {
                                            tokenRetryCount = 0;
                                            // A detached view turns a successful catalog reply
                                            // into a no-op.
                                            if (view != null) {
                                                PoliticalCatalogResponse.ListBean listBean = PoliticalCatalogResponse.arrayPoliticalCatalogListFromData(object.optString("list"));
                                                view.getPoliticalCatalogList(listBean);
                                                view.hideLoading();
                                            }
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } catch (Exception ex) {
                                    Logger.logDebug("JSON", "JSON:" + ex.getMessage());
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onFail(String s) {
                onPrepared(s);
            }

            public void onPrepared(String param) {
            }
        };
        ApiClient.getInstance().fetchAppToken(callback);

    }


    /*
     * 加载政务服务统计数据
     * */
    public void loadStat(String politicalId) {
        // PoliticalStatCallback sends token retries back here with the same id.
        DataCallback callback = new PoliticalStatTask(this, politicalId);

        ApiClient.getInstance().fetchAppToken(callback);
    }

    /*
     * 设置listener
     * */
    public void setListener(ObraRexView listener) {
        this.listener = listener;
    }

    /*
     * 设置categoryId
     * */
    public void setCategoryId(String categoryId) {
        // PoliticalListTask reads this when it builds each later list URL; requests already sent
        // keep the value they used.
        this.categoryId = categoryId;
    }
}
