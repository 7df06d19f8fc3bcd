/*
 * Presenter behind three subscription views, each fetch ending in a call back to one of them.
 * fetchRecSubColumns requests a built URL through ApiClient.getRequestByUrl, while
 * fetchMySubscribe and fetchRecSubRankList first obtain an app token, then sign the query, send it
 * with auth headers and read a JSON reply whose success and msg keys decide the outcome. Pending
 * Retrofit calls are kept in fields so cancelRequests can cancel them, and the package-private
 * subscribeView, mySubscribeCall and retryCount are shared with MySubscribeLoader and
 * MySubscribeCallback. Token errors remove the app_token entry from tokenStore.
 */
package subscribe;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.subscribe.bean.SubRankListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cache.CacheManager;
import callback.DataCallback;
import app.views.column.MySubscribeView;
import app.views.column.RecSubColumnsView;
import app.views.column.SubscribeView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import logging.Logger;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribePresenter implements BasePresenter {
    private RecSubColumnsView view;
    private SubscribeView rankView;
    MySubscribeView subscribeView;
    /**
     * Cache from which both token-error paths remove the app_token entry.
     */
    public CacheManager tokenStore;
    private Call recSubColumnCall;
    private Call subscribeCall;
    /**
     * Assigned by MySubscribeLoader when it sends the request, not here.
     */
    Call mySubscribeCall;
    private Call subRankCall;
    /**
     * Counts token-error retries of fetchMySubscribe; read and updated only by
     * MySubscribeCallback.
     */
    int retryCount = 0;

    /**
     * rankView can later be cleared by cancelRequests; view and subscribeView are not cleared
     * anywhere here.
     */
    public SubscribePresenter(RecSubColumnsView view, MySubscribeView subscribeView, SubscribeView subRankListView) {
        this.view = view;
        this.subscribeView = subscribeView;
        this.rankView = subRankListView;
        tokenStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Cancels each pending call and nulls its field so it is not cancelled twice; also drops
     * rankView, after which any rank-list callback that still arrives skips the view through its
     * null checks.
     */
    public void cancelRequests() {
        if (recSubColumnCall != null) {
            recSubColumnCall.cancel();
            recSubColumnCall = null;
        }
        if (subscribeCall != null) {
            subscribeCall.cancel();
            subscribeCall = null;
        }
        if (mySubscribeCall != null) {
            mySubscribeCall.cancel();
            mySubscribeCall = null;
        }
        if (subRankCall != null) {
            subRankCall.cancel();
            subRankCall = null;
        }
        if (rankView != null) {
            rankView = null;
        }
    }

    /**
     * Resets ApiClient's own retryCount, separate from this presenter's field, before asking for a
     * token; the loader carries every argument so a token-error retry repeats the same request.
     */
    public void fetchMySubscribe(int rowNumber, int lastFileId, int perPageNumber, String pageNum, String isShowAr, String cid) {
        HashMap params = ApiUrls.buildCommonParams();
        String uid = (String) params.get("uid");
        //获取token
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().fetchAppToken(new MySubscribeLoader(this, uid, rowNumber, lastFileId, perPageNumber, pageNum, isShowAr, cid));
    }

    /**
     * Strips the api/ segment from the base and appends the query in a fixed order; values are
     * concatenated as given without URL encoding, and sign must already be computed over the same
     * values.
     */
    public String buildMySubscribeUrl(int rowNumber, int lastFileId, int perPageNumber, String pageNum, String isShowAr, String cid, String sign) {
        HashMap params = ApiUrls.buildCommonParams();
        String baseUrl = "https://h5.service.example/api/";
        String deviceId = (String) params.get("deviceID");
        String uid = (String) params.get("uid");
        String source = (String) params.get("source");

        baseUrl = baseUrl.replace("api/", "") + "subscribe/getMySubscribeDy?" +
                "sid=" + (String) params.get("sid") +
                "&uid=" + uid +
                "&rowNumber=" + rowNumber +
                "&lastFileID=" + lastFileId +
                "&perPageNumber=" + perPageNumber +
                "&pageNum=" + pageNum +
                "&isShowAr=" + isShowAr +
                "&cid=" + cid +
                "&deviceID=" + deviceId +
                "&source=" + source +
                "&sign=" + sign;

        return baseUrl;
    }

    /**
     * The returned call is kept for cancelRequests; the view receives either the JSON text or the
     * failure message through the same getRecSubColumns method.
     */
    public void fetchRecSubColumns(String apiKey, String uid) {
        recSubColumnCall = ApiClient.getInstance().getRequestByUrl(buildRecSubColumnsUrl(apiKey, uid, 1), new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onFail(Object msg) {
                handleFailure((String) msg);

            }

            private void handleFailure(String msg) {
                if (view != null) {
                    Logger.log("======SubListPresenterImlK.getRecSubColumn.false==", "" + msg);
                    view.getRecSubColumns(msg);
                }
            }

            private void handleSuccess(String jsonResult) {
                // An empty result is dropped, so the view hears nothing rather than an empty
                // string.
                if (view != null && !StringUtils.isEmpty(jsonResult)) {
                    view.getRecSubColumns(jsonResult);
                }
            }
        });
    }

    /**
     * Page goes into the version parameter, and a null or empty uid leaves uid out, so page 1 with
     * no uid gives a query carrying version=1 followed by cid.
     */
    public String buildRecSubColumnsUrl(String apiKey, String uid, int page) {
        String recSubColumnsUrl = "https://h5.service.example/api/";
        String url;
        if (uid == null || uid.equals("")) {
            url = recSubColumnsUrl.replace("api/", "") + "subscribe/getRecSubColumns?" +
                    "sid=YOUR_SITE_ID" +
                    "&version=" + page +
                    "&cid=" + apiKey;
        } else {
            url = recSubColumnsUrl.replace("api/", "") + "subscribe/getRecSubColumns?" +
                    "sid=YOUR_SITE_ID" +
                    "&cid=" + apiKey +
                    "&version=" + page +
                    "&uid=" + uid;
        }
        return url;
    }

    /**
     * Fetches a token, then sends a signed rank-list request whose encrypted reply is decrypted
     * and reshaped into maps for rankView; most failures reach rankView as
     * showSubscribeState(false, null).
     */
    public void fetchRecSubRankList(int rowNumber, String fileId) {
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onFail(Object msg) {
                handleFailure((String) msg);

            }

            private void handleFailure(String msg) {
                if (rankView != null) {
                    // A failed token fetch reports an empty state to rankView.
                    rankView.showSubscribeState(false, null);
                }
            }

            private void handleSuccess(String baseUrl) {
                HashMap params = ApiUrls.buildCommonParams();
                try {
                    String nonce = (String) params.get("nonce");
                    String deviceId = (String) params.get("deviceID");
                    // The signature covers the listed values joined without separators, uid after
                    // rowNumber; the same nonce and deviceId are kept for decrypting the reply.
                    String sidSign = SignUtils.sign(StringUtils.appendPath(baseUrl, "/subscribe/getRecSubRankList"),
                            (String) params.get("tenant") + nonce + (String) params.get("timeStamp")
                            + (String) params.get("version") + (String) params.get("appVersion")
                            + (String) params.get("resVersion") + rowNumber + (String) params.get("uid")
                            + fileId + (String) params.get("deviceID") + (String) params.get("source"));

                    ApiService apiService = ServiceCreator.createService(ApiService.class);
                    String url = ApiUrls.getRecSubRankListUrl(
                            (String) params.get("sid"), rowNumber,(String) params.get("uid"), fileId, (String) params.get("deviceID"), (String) params.get("source"), sidSign);

                    String userSign = StringUtils.encodeSign(url, null);
                    // Stored so cancelRequests can cancel it; the nonce and timestamp headers come
                    // from the map that was signed.
                    subRankCall = apiService.getWithAuthHeaders(userSign, url, (String) params.get("tenant"), baseUrl,(String) params.get("timeStamp"), nonce,
                            (String)params.get("version"), (String) params.get("UserAgent"));

                    subRankCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if(rankView != null){
                                rankView.showSubscribeState(false,null);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // An unsuccessful HTTP status returns without calling rankView.
                            if (response == null || !response.isSuccessful()){
                                return;
                            }

                            JSONObject json;
                            String result = response.body().toString();
                            if (StringUtils.isEmpty(result)) {
                                onFailure(null, null);
                                return;
                            }
                            try {
                                //解密
                                result = StringUtils.decryptBody(nonce, deviceId, result);
                                json = new JSONObject(result);
                                if (json.has("success") && json.has("msg")){
                                    if(!json.optBoolean("success")){
                                        String msg = json.optString("msg");
                                        // A token error only removes the cached token; no retry is
                                        // made and rankView is not told, unlike the my-subscribe
                                        // path.
                                        if(ApiUrls.isTokenKey(msg)){
                                            //清除缓存
                                            tokenStore.remove("app_token");
                                        }else {
                                            onFailure(null,null);
                                        }
                                    }else{
                                        // Nothing is built once cancelRequests has dropped
                                        // rankView.
                                        if (rankView != null){
                                            SubRankListBean rankListBean = SubRankListBean.objectFromData(result);
                                            List<SubRankListBean.RecSubListBean> rankRecSubList = rankListBean.recSubList;
                                            List<Map<String,Object>> dataList = new ArrayList<>();

                                            // A null or empty recSubList reports false; a
                                            // non-empty list reports true even if no entry has
                                            // recType 12 or 13, leaving dataList empty.
                                            if(rankRecSubList != null && rankRecSubList.size() > 0){
                                                for (int i = 0;i < rankRecSubList.size();i++){
                                                    SubRankListBean.RecSubListBean rankList = rankRecSubList.get(i);
                                                    String recType = rankList.recType;
                                                    // Entries with recType 12 carry recSubs, turned back
                                                    // into a JSON string with Gson, and are tagged
                                                    // articleType 112.
                                                    if ("12".equals(recType)){
                                                        List<AudioArticleBean> rankRecSubs = rankList.recSubs;
                                                        RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfor = rankList.rankPhaseInfor;

                                                        String rankRecSubs_json = new Gson().toJson(rankRecSubs);
                                                        String rankRecSubsPhase_json = new Gson().toJson(rankPhaseInfor);

                                                        Map<String,Object> rsMap = new HashMap<>();
                                                        rsMap.put("recSubs",rankRecSubs_json);
                                                        rsMap.put("rankPhaseInfor",rankRecSubsPhase_json);
                                                        rsMap.put("articleType", "112");
                                                        rsMap.put("recName",rankList.recName);
                                                        rsMap.put("columnID",rankList.columnID);
                                                        dataList.add(rsMap);
                                                    }else if ("13".equals(recType)){
                                                        List<AudioArticleBean> rankRecArticles = rankList.recArticles;
                                                        RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfor = rankList.rankPhaseInfor;

                                                        String rankRecArticles_json = new Gson().toJson(rankRecArticles);
                                                        String rankRecArticleInfor_json = new Gson().toJson(rankPhaseInfor);


                                                        Map<String,Object> raMap = new HashMap<>();
                                                        raMap.put("recArticles",rankRecArticles_json);
                                                        raMap.put("rankPhaseInfor",rankRecArticleInfor_json);
                                                        raMap.put("articleType", "113");
                                                        raMap.put("recName",rankList.recName);
                                                        raMap.put("columnID",rankList.columnID);
                                                        raMap.put("fileID",rankList.columnID);
                                                        dataList.add(raMap);
                                                    }
                                                }
                                                // The cast holds because dataList was created as an
                                                // ArrayList.
                                                rankView.showSubscribeState(true,(ArrayList) dataList);
                                            }else {
                                                rankView.showSubscribeState(false,null);
                                            }
                                        }
                                    }

                                }else{
                                    // A reply missing success or msg cancels the call and leaves
                                    // rankView uninformed.
                                    call.cancel();
                                }

                            } catch (Exception e) {
                                // Decryption, parsing and mapping errors all end here and report
                                // false through onFailure.
                                onFailure(null, null);
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    // A signing failure is only printed; no request goes out and rankView is not
                    // told.
                    e.printStackTrace();
                }
            }
        });
    }
}
