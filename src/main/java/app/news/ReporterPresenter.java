/*
 * Presenter for the reporter screen. List loading runs as a chain: loadList stores the page index
 * and offset, ApiClient fetches an app token into a ListLoader, the loader signs and enqueues the
 * request, and ListResponseCallback delivers results to the view using the isRefresh and
 * isLoadMore flags kept here. These package-visible fields are the state shared by the three
 * classes, so loadMore and refresh set them before calling loadList. Following a reporter and
 * loading reporter info are separate token-backed requests that report through a caller's
 * DataCallback.
 */
package app.news;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import cache.CacheManager;
import callback.DataCallback;
import app.callback2.NewDataView;
import logging.Logger;
import app.request.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ReporterPresenter implements BasePresenter {
    /**
     * The list request in flight; ListLoader sets it and each load replaces it.
     */
    Call call;
    public int pageIndex;
    /**
     * Second paging value sent with the list request and included in its signature; refresh sets
     * it to 0.
     */
    int offset = 0;
    /**
     * Counts list reloads after token errors; the response handler stops reloading at 3.
     */
    public int retryCount = 0;
    private Context context;
    private static final String TAG = "b";
    public String category = "1";

    boolean isRefresh;
    boolean isLoadMore;

    private boolean isFirstLoad;
    /**
     * Guards the single token retry of followReporter and is cleared on success or on any reported
     * failure. It is one flag for the whole presenter, so follow requests running at the same time
     * share it.
     */
    private boolean followTokenRetried;

    NewDataView view;
    private ReaderApplication app;
    public CacheManager preferences;

    public ReporterPresenter(Context context, NewDataView view) {
        this.context = context;
        this.view = view;
        this.app = ReaderApplication.getInstace();
        preferences = CacheManager.get(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    public void followReporter(String syncFlag, String to_id, DataCallback callback) {
        HashMap<String, String> requestHead = ApiUrls.buildCommonParams();
        String url = ApiUrls.getUserReporterFollowUrl();
        String syncFlagFrom = requestHead.get("uid");
        // The key joins uid, target id and flag; for example, uid "7", target "9" and flag "1"
        // give "791". ApiClient receives it with the request.
        String spKey = syncFlagFrom + to_id + syncFlag;

        HashMap<String, String> params = new HashMap<>();
        params.put("sid", requestHead.get("sid"));
        params.put("uid", requestHead.get("uid"));
        params.put("from_uid", syncFlagFrom);
        params.put("to_uid", to_id);
        params.put("type", syncFlag);
        params.put("deviceID", requestHead.get("deviceID"));
        params.put("source", requestHead.get("source"));

        ApiClient.getInstance().requestWithToken(url, "/userReport/userReporterFollow", params, spKey, new DataCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {

                // An empty response ends here without calling the caller back.
                if (!StringUtils.isEmpty(response)) {
                    try {

                        JSONObject responseJson = new JSONObject(response);
                        String msg = responseJson.optString("msg", "");
                        // Without a success key the message is reported as a failure; with success
                        // true, msg is passed to onSuccess as the result.
                        boolean isKey = responseJson.has("success");
                        if (isKey) {
                            if (responseJson.optBoolean("success")) {
                                followTokenRetried = false;
                                if (callback != null) {
                                    callback.onSuccess(msg);
                                }
                            } else {
                                // A token error drops the cached app_token and repeats the same
                                // follow request once, which fetches a new token; a second
                                // token error is reported as a failure.
                                if (ApiUrls.isTokenKey(msg) && !followTokenRetried) {
                                    followTokenRetried = true;
                                    CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                    followReporter(syncFlag, to_id, callback);//重新获取AppToken后重试
                                } else {
                                    notifyFailure(msg);
                                }
                            }

                        } else {
                            notifyFailure(msg);

                        }

                    } catch (Exception e) {
                        Logger.debug("JSON", "JSON:" + e.getMessage());
                        notifyFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                notifyFailure((String) errorMsg);
            }


            public void notifyFailure(String errorMsg) {
                // Reset so a later follow attempt may again retry once on a token error.
                followTokenRetried = false;
                if (callback != null) {
                    callback.onFail(errorMsg);
                }
            }


        });

    }


    /**
     * currentSize becomes the page index and pageSize the offset of the list request; retryCount
     * is reset so each new page gets its own three token retries.
     */
    public void loadMore(int currentSize, int pageSize) {
        isFirstLoad = false;
        isLoadMore = true;
        isRefresh = false;
        retryCount = 0;
        loadList(currentSize, pageSize);
    }

    /**
     * Only isRefresh changes; isLoadMore keeps its last value, which the response code ignores
     * because it checks isRefresh first.
     */
    public void refresh() {
        isRefresh = true;
        retryCount = 0;
        loadList(0, 0);

    }

    public void loadReporterInfo(String report_uid, DataCallback callback){
        HashMap<String, String> requestHead = ApiUrls.buildCommonParams();
        // Resets the shared client's retry counter before this signed request.
        ApiClient.getInstance().retryCount = 0;
        String spKey = requestHead.get("uid") + report_uid;
        String url = ApiUrls.getUserReporterInfoUrl(requestHead.get("sid"), report_uid, requestHead.get("uid"));
        ApiClient.getInstance().getSignedArticles("/userReport/getUserReporterInfo", url, spKey, new DataCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                // A null or empty response gives no callback at all.
                if (response != null && response.length() > 0) {
                    try {

                        JSONObject responseJson = new JSONObject(response);
                        // A missing success key counts as false, so msg (or "" when absent)
                        // becomes the failure.
                        boolean success = responseJson.optBoolean("success", false);
                        if (success) {
                            BaoLiaoReporterBean bean = BaoLiaoReporterBean.objectFromData(responseJson.optString("info"));
                            if (callback != null) {
                                callback.onSuccess(bean);

                            }
                        } else {
                            String msg = responseJson.optString("msg", "");
                            notifyFailure(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailure("");
                    }
                }

            }

            @Override
            public void onFail(Object errorMsg) {
                notifyFailure((String) errorMsg);
            }


            /**
             * @param errorMsg 错误信息
             */
            public void notifyFailure(String errorMsg) {
                if (callback != null) {
                    // Failures are delivered as a bean carrying only the message, so callers read
                    // the error from the bean rather than a String.
                    BaoLiaoReporterBean reporterBean =new BaoLiaoReporterBean();
                    reporterBean.setMsg(errorMsg);
                    callback.onFail(reporterBean);
                }
            }
        });

    }

    public void loadList(int pageindex, int size) {
        Logger.debug(TAG, TAG + "loadNewsListData--time");
        pageIndex = pageindex;
        offset = size;
        // Each call makes a new ListLoader, so its page index is fixed. The offset is read from
        // the presenter when the request is signed, so a later load can still change it.
        ApiClient.getInstance().fetchAppToken(new ListLoader(this, pageindex));


    }




}
