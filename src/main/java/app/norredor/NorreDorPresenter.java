/*
 * Loads circle data from signed server endpoints and hands the parsed results to an
 * OnDynamicListListener view or to a caller's DataCallback. Each request method builds the shared
 * uid and sid parameters, sets the ApiClient singleton's retryCount to zero, derives a cache key
 * and URL, and parses the JSON reply in an anonymous callback. refresh and loadMore both lead into
 * loadCircleList, which keeps the last cursor in public fields. While paging from the start,
 * loadCircleList may call itself again with the server's cursor when a page comes back empty.
 * followNorreDor and loadRecommendCircles touch no paging state.
 */
package app.norredor;

import android.content.Context;

import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import socialview.OnDynamicListListener;
import cache.CacheManager;

public class NorreDorPresenter implements BasePresenter {

    private int count = 0;
    /**
     * Row part of the cursor sent with the most recent loadCircleList call; each call overwrites
     * it, including the automatic follow-up calls.
     */
    public int rowNumber = 0;
    public int pageNumber = 0;
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isReloading;
    private String userId = "";
    public CacheManager dataCache;
    /**
     * Counts automatic follow-up requests for an empty first page. While it is above zero, a reply
     * is treated as a first page even though its cursor is nonzero. It is cleared when a page is
     * delivered through getNewData, and when loadMore starts.
     */
    public int retryCount = 0;
    /**
     * lastFileId part of the cursor of the most recent loadCircleList call.
     */
    public int pageIndex = 0;
    private Context context;
    private OnDynamicListListener view;
    /**
     * bizId and bizType are fixed at construction and go into every list URL and cache key.
     */
    public int bizId;
    public int bizType;


    public NorreDorPresenter(Context context, int bizId, int bizType, OnDynamicListListener view) {
        this.context = context;
        this.bizId = bizId;
        this.bizType = bizType;
        this.view = view;
        // The cache comes from the application context, not from the context passed in.
        dataCache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Sends a follow action for targetId and reports the outcome to callback as the string "true"
     * or "false". A transport failure passes its error message on through onFail.
     */
    public void followNorreDor(String targetId, String actionType, DataCallback callback) {
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        final String uid = commonParam.get("uid");
        final String sid = commonParam.get("sid");

        // Sets the singleton client's retryCount to zero before the request is issued, as every
        // request method here does.
        ApiClient.getInstance().retryCount = 0;
        // The parts are joined with no separator: uid "7", action "1" and target "23" give "7123".
        String cacheKey = uid + actionType + targetId;
        String url = ApiUrls.getSocialFollowUrl(sid, actionType, targetId, commonParam.get("uid"));


        ApiClient.getInstance().getSignedArticles("/norreDor/follow", url, cacheKey,
                new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object errorMsg) {
                        handleFailure((String) errorMsg);
                    }

                    @Override
                    public void onSuccess(Object resultString) {
                        handleSuccess((String) resultString);
                    }

                    public void handleFailure(String resultString) {
                        if (callback != null)
                            callback.onFail(resultString);
                    }

                    public void handleSuccess(String resultString) {
                        // A null or empty body produces no callback at all.
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(resultString);
                                String status = jsonObject.optString("success");
                                if (callback != null) {
                                    // The boolean is sent as a string. A success field of "true"
                                    // gives "true"; any other value, or a missing field (read as
                                    // ""), gives "false".
                                    callback.onSuccess("" + "true".equals(status));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged, and callback
                                // hears nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // A 0/0 cursor and a null callback make loadCircleList treat the reply as a first page and
        // deliver it through getNewData.
        isRefresh = true;
        pageNumber = 0;
        loadCircleList(0, 0, null);
    }

    /**
     * 加载更多
     */
    public void loadMore(int lastFileId, int rowNumber) {
        // Clearing retryCount keeps a follow-up chain left from an earlier first-page load from
        // making this page count as a first page.
        isReloading = false;
        retryCount = 0;
        isLoadMore = true;
        isRefresh = false;
        pageNumber = 0;
        // With both cursor parts nonzero the reply goes to getNextData; if either part is 0 it is
        // handled as a first page.
        loadCircleList(lastFileId, rowNumber, null);
    }

    /**
     * Fetches recommended circles for view.getRecSocialListData. A transport failure or unparsable
     * JSON passes null. An empty body, an empty list field or a null parse result passes nothing.
     */
    public void loadRecommendCircles() {
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        final String uid = commonParam.get("uid");

        ApiClient.getInstance().retryCount = 0;
        // The cache key is the uid alone, so each user has one cached recommendation reply.
        String cacheKey = uid;
        String url = ApiUrls.getRecommendCircleUrl(commonParam.get("sid"), commonParam.get("uid"));


        ApiClient.getInstance().getSignedArticles("/norreDor/getRecommendCircle", url, cacheKey,
                new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object errorMsg) {
                        handleFailure((String) errorMsg);
                    }

                    @Override
                    public void onSuccess(Object resultString) {
                        handleSuccess((String) resultString);
                    }

                    public void handleFailure(String resultString) {
                        if (view != null) {
                            view.getRecSocialListData(null);
                        }
                    }

                    public void handleSuccess(String resultString) {
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(resultString);
                                String infoData = jsonObject.optString("list");
                                if (!StringUtils.isEmpty(infoData)) {

                                    ArrayList<RecSocialListBean> recList = RecSocialListBean.arrayListFromData(infoData);

                                    if (recList != null) {
                                        if (view != null) {
                                            view.getRecSocialListData(recList);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handleFailure("");
                            }
                        }
                    }
                });
    }


    /**
     * 获取圈列表
     */
    public void loadCircleList(int lastFileId, int rowNumber, DataCallback callback) {
        // pageIndex and rowNumber hold the cursor of the most recent call. The response handler
        // uses the rowNumber this request was sent with.
        pageIndex = lastFileId;
        this.rowNumber = rowNumber;
        // Kept in a final local for the anonymous handler, because the field can be overwritten by
        // a later call or a follow-up call before this reply arrives.
        final int requestRowNumber = rowNumber;
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        final String uid = commonParam.get("uid");
        final String sid = commonParam.get("sid");

        ApiClient.getInstance().retryCount = 0;
        // The literal "20" matches the page size in the URL. Example: uid "U", rowNumber 0,
        // lastFileId 0, bizId 5 and bizType 2 give "U002052".
        String cacheKey = uid + rowNumber + lastFileId + "20" + bizId + bizType;
        String url = ApiUrls.getNorreDorListUrl(sid, uid + "", rowNumber, lastFileId, 20, bizId, bizType);


        ApiClient.getInstance().getSignedArticles("norreDor/getNorreDorList", url, cacheKey,
                new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object errorMsg) {
                        handleFailure((String) errorMsg);
                    }

                    @Override
                    public void onSuccess(Object resultString) {
                        handleSuccess((String) resultString);
                    }

                    public void handleFailure(String resultString) {
                        // A failure ends paging for the view with an empty page, as the post list
                        // does.
                        if (view != null) {
                            // lastFileId is this request's argument, so a failed follow-up
                            // request, whose cursor is nonzero, reports through getNextData.
                            if (lastFileId == 0) {
                                view.getNewData(new ArrayList<>(), resultString, false, 0, 0);
                            } else {
                                view.getNextData(new ArrayList<>(), resultString, false, 0, 0);
                            }
                        }
                        if (callback != null) {
                            // The callback gets onSuccess(null). Callers must read null as no data.
                            callback.onSuccess(null);
                        }
                    }

                    public void handleSuccess(String resultString) {
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(resultString);
                                String infoData = jsonObject.optString("list");
                                // An empty or missing list field, or a null parse result, ends
                                // here with no view or callback call.
                                if (!StringUtils.isEmpty(infoData)) {

                                    ArrayList<RecSocialListBean> recList = RecSocialListBean.arrayListFromData(infoData);

                                    if (recList != null) {
                                        if (view != null) {
                                            // Missing cursor fields read as -1, which also blocks
                                            // the follow-up below, since it needs both to be
                                            // positive. A missing haveMore reads as true.
                                            int lastId = jsonObject.optInt("lastFileID", -1);
                                            int rowId = jsonObject.optInt("rowNumber", -1);
                                            boolean haveMore = jsonObject.optBoolean("haveMore", true);
                                            // lastFileId and requestRowNumber are this request's
                                            // own arguments.
                                            if (requestRowNumber == 0 || lastFileId == 0 || retryCount > 0) { //刷新或第一页
                                                // 第一页为空但还有更多时，最多自动往后翻 3 次
                                                if (retryCount < 3 && haveMore && rowId > 0 && lastId > 0 && (recList != null && recList.size() == 0)) {
                                                    // Example: a first page comes back empty with
                                                    // haveMore true, rowNumber 40 and lastFileID 900.
                                                    // retryCount becomes 1 and loadCircleList(900, 40)
                                                    // is sent. Its reply takes this branch despite the
                                                    // nonzero cursor, because retryCount is positive.
                                                    // After three empty follow-ups retryCount is 3, and
                                                    // the next reply goes to getNewData as it is.
                                                    retryCount++;
                                                    loadCircleList(lastId, rowId, callback);
                                                } else {
                                                    // Reset before delivery so the next load starts a
                                                    // fresh chain. The caller's callback hears only the
                                                    // final page, not the skipped empty ones.
                                                    retryCount = 0;
                                                    view.getNewData(recList, "", haveMore, lastId, rowId);
                                                    if (callback != null) {
                                                        callback.onSuccess(recList);
                                                    }
                                                }
                                            } else {
                                                // Later pages never trigger follow-ups and never
                                                // reach callback.
                                                view.getNextData(recList, "", haveMore, lastId, rowId);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Unparsable JSON is reported as a failure with an empty message.
                                e.printStackTrace();
                                handleFailure("");
                            }
                        }
                    }
                });
    }

}
