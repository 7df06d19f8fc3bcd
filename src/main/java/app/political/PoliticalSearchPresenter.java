/*
 * Runs a keyword search and delivers pages to a `SearchDataView`. `search` validates the keyword
 * and fetches an app token. `SearchRequest` then signs and posts the query with Retrofit, and
 * `SearchResponseCallback` decrypts the reply and reads the list and paging fields. When the
 * server reports more results but returns an empty page, the search is reissued with the server's
 * paging values, up to three times, counted in the presenter's `retryCount`. `cancel` detaches the
 * view and cancels the latest call, and every view access is null-checked so late callbacks are
 * dropped.
 */
package app.political;

import android.content.Context;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.view.SearchDataView;
import callback.DataCallback;
import logging.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalSearchPresenter implements BasePresenter {

    SearchDataView view;
    /**
     * Holds only the most recent Retrofit call, because each send replaces it. `cancel` can
     * therefore stop only that one.
     */
    Call call = null;
    private Context context;

    public PoliticalSearchPresenter(Context context, SearchDataView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    public void cancel(){
        if(view != null){
            view = null;
        }
        if(call != null) {
            call.cancel();
        }
    }

    /**
     * `searchWords` must be non-null, since it is trimmed first. A blank or whitespace-only
     * keyword shows the input_key message and sends nothing. `page` is sent to the server as
     * `lastFileID`.
     */
    public void search(String searchWords, int rowNumber, int page, boolean isLoadMore) {
        if(searchWords.trim().equals("")){
            if(view != null){
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
            return;
        }
        ApiClient.getInstance().fetchAppToken(new SearchRequest(this, rowNumber, page, searchWords, isLoadMore));
    }

    class SearchRequest implements DataCallback<String>{

        final int rowNumber;
        final int page;
        final String keyword;
        final boolean isLoadMore;
        final PoliticalSearchPresenter outer;

        SearchRequest(PoliticalSearchPresenter outer, int rowNumber, int page, String keyword, boolean isLoadMore){
            this.outer = outer;
            this.rowNumber = rowNumber;
            this.page = page;
            this.keyword = keyword;
            this.isLoadMore = isLoadMore;

        }

        @Override
        public void onStart() {
            // Loading is shown when the token fetch starts, once per `search` call, including each
            // internal retry.
            if(outer.view != null) {
                outer.view.showLoading();
            }
        }

        @Override
        public void onSuccess(String appToken) {
            sendSearchRequest(appToken);
        }

        @Override
        public void onFail(String errorMsg) {
            notifyFailure(errorMsg);
        }

        public void notifyFailure( String errorMsg) {

        }

        public void sendSearchRequest(String appToken) {
            HashMap<String, String> common = ApiUrls.buildCommonParams();
            String nonce = common.get("nonce");
            String deviceID = common.get("deviceID");
            String resVersion = common.get("resVersion");

            String sign = null;
            try {
                if (false) throw new GeneralSecurityException();
                String url = StringUtils.buildUrl(appToken, "/politics/search");
                // The keyword is not part of the signed message, but `rowNumber` and `page` are
                // appended as decimal text with no separator. For example, 20 and 3 contribute
                // "203".
                String msg = common.get("tenant") + nonce
                        + common.get("timeStamp")
                        + common.get("version")
                        + common.get("appVersion")
                        + resVersion
                        + common.get("uid")
                        + rowNumber
                        + page
                        + common.get("deviceID")
                        + common.get("source");
                sign = SignUtils.signRequest(url, msg);

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("sid", common.get("sid"));
            params.put("keyword", keyword);
            params.put("version", "1");
            params.put("rowNumber", rowNumber + "");
            // The server replies with a `lastFileID` of its own, and the retry path passes that
            // value back in as `page`, closing the paging loop.
            params.put("lastFileID", page + "");
            params.put("deviceID", common.get("deviceID"));
            params.put("source", common.get("source"));
            params.put("uid", common.get("uid"));
            params.put("sign", sign);

            ApiService service = ServiceCreator.createService(ApiService.class);
            // The query string and the form map are built from the same params, so both carry the
            // sign.
            String urlStr = StringUtils.buildQueryString(null, params);
            // Auth and signing context (tenant, app token, timeStamp, nonce, version, user agent)
            // travel as headers alongside the form.
            call = service.postFormWithAuthHeaders(urlStr,ApiUrls.getPoliticsSearchUrl(), params, common.get("tenant"), appToken, common.get("timeStamp"), nonce, common.get("version"), WebViewUtils.buildUserAgent());
            call.enqueue(new SearchResponseCallback(this, nonce, deviceID));
        }
    }


    /**
     * Counts consecutive empty-page retries for this presenter. It is shared across all its
     * searches and reset to 0 only when a result is delivered to the view.
     */
    public int retryCount = 0;
    class SearchResponseCallback implements Callback{

        final SearchRequest request;
        final String nonce;
        final String deviceID;


        SearchResponseCallback(SearchRequest request, String nonce, String deviceID ){
            this.request = request;
            this.nonce= nonce;
            this.deviceID=  deviceID;
        }

        @Override
        public void onFailure(Call call, Throwable throwable) {
            // Also reached with null arguments from `onResponse` on a bad status or a parse error.
            // It always reports an empty list with haveMore false and isLoadMore true, whatever
            // the request was.
            if (request.outer.view != null) {
                request.outer.view.hideLoading();
                request.outer.view.loadSearchDataView(false, 0,0, new ArrayList<>(), true);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response != null && response.isSuccessful()) {
                    String data = response.body().toString();
                    // An empty response reports nothing to the view, so any loading indicator
                    // stays as it was.
                    if(!StringUtils.isEmptyResponse(data)){
                        try {
                            data =StringUtils.decrypt(nonce,deviceID,data);
                            ArrayList<PoliticalBean.PoliticalListchildBean> list = (ArrayList) PoliticalBean.objectFromData(data).getList();
                            JSONObject json = new JSONObject(data);
                            // When a field is absent the defaults are haveMore true, lastFileID -1
                            // and rowNumber -1, and negative paging values block a retry.
                            boolean haveMore = json.optBoolean("haveMore", true);
                            int lastFileID = json.optInt("lastFileID", -1);
                            int rowNumber = json.optInt("rowNumber",-1);
                            if(request.outer.view != null){
                                // Example: retryCount 0, haveMore true, rowNumber 20, lastFileID
                                // 57 and an empty list lead to `search(keyword, 20, 57,
                                // isLoadMore)` and retryCount 1. Once retryCount reaches 3, the
                                // next empty page is delivered as is.
                                if(retryCount < 3 && haveMore
                                        && rowNumber > 0
                                        && lastFileID > 0
                                        && list!= null
                                        && list.size()==0) {
                                    request.outer.search(request.keyword, rowNumber, lastFileID, request.isLoadMore);
                                    retryCount ++;
                                } else {
                                    retryCount = 0;
                                    request.outer.view.hideLoading();
                                    request.outer.view.loadSearchDataView(haveMore, rowNumber, lastFileID, list, request.isLoadMore);
                                }
                            }
                        }catch (Exception e) {
                            Logger.debug("JSON","JSON:"+e.getMessage());
                            onFailure(null,null);
                        }
                    }
            } else {
                onFailure(null,null);
            }
        }
    }
}
