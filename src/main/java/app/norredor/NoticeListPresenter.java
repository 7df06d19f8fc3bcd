/*
 * Loads a notice list for one target and notice kind, page by page, and passes the entries to a
 * ListDataView. refresh and loadMore both call loadNoticeList, which records the requested cursor
 * in public fields and builds a cache key and URL from the shared uid and sid parameters. It then
 * sends a signed request and parses the reply into SocialDetailBean.infoBean entries. Entries go
 * to getNewData for a first page and to getNextData otherwise; a caller's DataCallback hears only
 * first pages.
 */
package app.norredor;

import android.content.Context;

import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import socialview.ListDataView;
import cache.CacheManager;

public class NoticeListPresenter implements BasePresenter {

    private ListDataView view;
    private Context context;
    private boolean isRefresh;
    private boolean isReloading;
    private boolean isLoadMore;
    /**
     * targetId and noticeKind are fixed at construction and are part of every URL and cache key.
     */
    private String targetId;
    private String noticeKind;
    private int pendingCount = 0;
    public int rowNumber = 0;
    public int pageNumber = 0;
    public CacheManager dataCache;
    public int pageIndex = 0;

    public NoticeListPresenter(Context context, String targetId, String noticeKind, ListDataView view) {
        this.context = context;
        this.targetId = targetId;
        this.noticeKind = noticeKind;
        this.view = view;
        dataCache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }


    /**
     * 加载更多
     */
    public void loadMore(int pageNumber, int rowNumber) {
        isReloading = false;
        isLoadMore = true;
        isRefresh = false;
        // The first argument is forwarded as the lastFileId cursor and is not stored; the
        // pageNumber field is only reset to 0.
        this.pageNumber = 0;
        loadNoticeList(pageNumber, rowNumber, null);
    }

    /**
     * 刷新
     */
    public void refresh() {
        isRefresh = true;
        pageNumber = 0;
        // A 0/0 cursor makes the reply a first page, delivered through getNewData.
        loadNoticeList(0, 0, null);
    }

    /**
     * 获取圈子通知列表
     */
    public void loadNoticeList(int lastFileId, int rowNumber, DataCallback callback) {
        pageIndex = lastFileId;
        this.rowNumber = rowNumber;
        // Kept final for the reply handler, since a later call can change the field before this
        // reply arrives.
        final int requestRowNumber = rowNumber;
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        final String uid = commonParam.get("uid");
        final String sid = commonParam.get("sid");

        ApiClient.getInstance().retryCount = 0;
        // Example: noticeKind "K", targetId "T", uid "U", rowNumber 10 and lastFileId 55 give
        // "KTU1055". The page size 20 appears in the URL only.
        String cacheKey = noticeKind + targetId + uid + rowNumber + lastFileId;
        String url = ApiUrls.getNorreDorNoticeListUrl(sid, targetId, noticeKind, uid, rowNumber, lastFileId, 20);


        ApiClient.getInstance().getSignedArticles("norreDor/getNorreDorNoticeList", url, cacheKey,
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
                        // A response counts as a first page when either cursor part is zero.
                        // requestRowNumber is the row number this request was made with.
                        if (requestRowNumber == 0 || lastFileId == 0) {
                            // On failure the view gets a null list plus the error text. The
                            // callback gets null only for a first page.
                            view.getNewData(null, resultString);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            view.getNextData(null, resultString);
                        }

                    }

                    public void handleSuccess(String resultString) {
                        // A null or empty body is dropped without notifying the view or the
                        // callback.
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(resultString);
                                String infoData = jsonObject.optString("list");
                                // An empty or missing list field, or a null parse result, ends
                                // here without notifying anyone.
                                if (!StringUtils.isEmpty(infoData)) {

                                    ArrayList<SocialDetailBean.infoBean> noticeList = SocialDetailBean.arrayInfoListFromData(infoData);

                                    if (noticeList != null) {
                                        if (view != null) {
                                            if (requestRowNumber == 0 || lastFileId == 0) {
                                                view.getNewData(noticeList, "");
                                                if (callback != null) {
                                                    callback.onSuccess(noticeList);
                                                }
                                            } else {
                                                view.getNextData(noticeList, "");
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unparsable JSON is handled as a failure with an empty message.
                                handleFailure("");
                            }
                        }
                    }
                });
    }

}
