/*
 * Loads a paged list of users related to the current user and passes it to an
 * OnUserRelationListener view. loadUserRelationList maps the relation type to a query type and
 * flag, builds the cache key and URL from the shared uid and sid parameters, and sends a signed
 * request; refresh and loadMore feed it the cursor. A first page goes to getNewData and to an
 * optional DataCallback, later pages only to getNextData. Each path that delivers no list ends in
 * handleFailure, so a non-null view gets an empty list.
 */
package app.norredor;

import android.content.Context;

import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.socialHub.bean.SocialUserListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import socialview.OnUserRelationListener;
import cache.CacheManager;

public class UserRelationPresenter implements BasePresenter {

    private OnUserRelationListener view;
    private Context context;
    private boolean isRefresh;
    private boolean isReloading;
    private boolean isLoadMore;
    private String relationType;
    private int pendingCount = 0;
    public int rowNumber = 0;
    /**
     * Stays "" except for the reporter type, where it is set to "1" on every call.
     */
    private String relationFlag = "";
    public int pageNumber = 0;
    public CacheManager dataCache;
    public int pageIndex;

    public UserRelationPresenter(Context context, String relationType, OnUserRelationListener view) {
        this.context = context;
        this.view = view;
        this.relationType = relationType;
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
        this.pageNumber = 0;
        // The first argument is passed on as the lastFileId cursor; the pageNumber field is only
        // reset.
        loadUserRelationList(pageNumber, rowNumber, null);
    }

    /**
     * 刷新
     */
    public void refresh() {
        isRefresh = true;
        this.pageNumber = 0;
        loadUserRelationList(0, 0, null);
    }

    /**
     * 获取用户关系列表
     */
    public void loadUserRelationList(int lastFileId, int rowNumber, DataCallback callback) {
        pageIndex = lastFileId;
        this.rowNumber = rowNumber;
        // Held final so the reply handler sees this request's row number even if a later call
        // changes the field.
        final int requestRowNumber = rowNumber;
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();

        ApiClient.getInstance().retryCount = 0;

        // The relation type is mapped to a query type on each call; the field itself never
        // changes.
        String type = relationType;
        // 记者列表按关注关系查询，并带上记者标记
        if ("reporter".equals(relationType)) {
            relationFlag = "1";
            type = "follow";
        }

        // Example: uid "U", type "follow", flag "1" and cursor 0/0 give "Ufollow100". A type "X"
        // with no flag gives "UX00".
        String cacheKey = commonParam.get("uid") + type + this.relationFlag + rowNumber + lastFileId;
        String url = ApiUrls.getUserRelationListUrl(commonParam.get("sid"), commonParam.get("uid"), relationFlag, type, rowNumber, lastFileId, 20);


        ApiClient.getInstance().getSignedArticles("/api/getUserRelationList", url, cacheKey,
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
                            // Either cursor part being 0 marks a first page.
                            if (requestRowNumber == 0 || lastFileId == 0) {
                                view.getNewData(new ArrayList<>());
                            } else {
                                view.getNextData(new ArrayList<>());
                            }
                        }
                        // The callback hears onSuccess(null) on every failure, first page or not.
                        if (callback != null)
                            callback.onSuccess(null);

                    }

                    public void handleSuccess(String resultString) {
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(resultString);
                                String infoData = jsonObject.optString("list");
                                // An empty body or an empty "list" goes down the failure path,
                                // which notifies the view and the callback.
                                if (!StringUtils.isEmpty(infoData)) {

                                    ArrayList<SocialUserListBean.listBean> userList = SocialUserListBean.arrayInfoListFromData(infoData);

                                    // A null parse result or a null view goes to handleFailure.
                                    // With a null view, that failure reaches only the callback.
                                    if (userList != null && view != null) {
                                        if (requestRowNumber == 0 || lastFileId == 0) {
                                            view.getNewData(userList);
                                            if (callback != null) {
                                                // Only first pages reach the callback; later pages
                                                // go to the view alone.
                                                callback.onSuccess(userList);
                                            }
                                        } else {
                                            view.getNextData(userList);
                                        }
                                    } else {
                                        handleFailure("");
                                    }
                                } else {
                                    handleFailure("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handleFailure("");
                            }
                        } else {
                            handleFailure("");
                        }
                    }
                });

    }

}
