/*
 * Loads a paged post list, together with related articles and member groups, and hands them to an
 * OnSocialListListener view. The constructor adjusts userId, selfFlag and listMode once, and
 * loadPostList then uses them in every cache key and URL. refresh and loadMore reset the follow-up
 * counter and call loadPostList, which records the cursor in public fields. When a first page
 * arrives empty while the server still reports more, loadPostList calls itself with the returned
 * cursor, up to three times, before handing a page to getNewData.
 */
package app.norredor;

import android.content.Context;

import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.MemberGroupBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import socialview.OnSocialListListener;
import cache.CacheManager;

public class PostListPresenter implements BasePresenter {

    private OnSocialListListener view;
    private Context context;
    private Call infoCall;
    private Call listCall;
    private boolean isRefresh;
    private boolean isReloading;
    private boolean isLoadMore;
    private String userId;
    private int loadCount = 0;
    private int listMode;
    private String sourceId;
    private int selfFlag;
    private int subType;
    public int rowNumber = 0;
    public int pageNumber = 0;
    public CacheManager dataCache;
    /**
     * Follow-up counter for empty first pages. A positive value makes loadPostList treat a reply
     * with a nonzero cursor as a first page.
     */
    public int retryCount = 0;
    public int pageIndex;

    public int filterType;

    public PostListPresenter(Context context, String userId, String sourceId, OnSocialListListener view, int selfFlag, int subType, int listMode, int filterType) {
        this.context = context;
        this.view = view;
        this.userId = userId;
        this.filterType = filterType;
        this.sourceId = sourceId;
        this.selfFlag = selfFlag;
        this.subType = subType;
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        String uid = commonParam.get("uid");
        // With no userId the id becomes "0". Only for listMode 1 is the mode switched to 0 and the
        // user's own uid used instead.
        if (StringUtils.isEmpty(userId)) {
            this.userId = "0";
            if (listMode == 1) {
                listMode = 0;
                this.userId = uid;
            }
        } else {
            // A userId equal to the current uid forces selfFlag to 1, which changes the cache key
            // in loadPostList.
            if (this.userId.equals(uid)) {
                this.selfFlag = 1;
            }
        }
        // These remaps run after the userId check, so listMode 3 with no userId becomes 1 while
        // userId stays "0". Modes 2 and 4 become 0, and other values pass through unchanged.
        if (listMode == 2) {
            listMode = 0;
        }
        if (listMode == 3) {
            listMode = 1;
        }
        if (listMode == 4) {
            listMode = 0;
        }

        this.listMode = listMode;
        // This cache is taken from the context passed in.
        this.dataCache = CacheManager.getInstance(context);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Cancels and drops each held call, so a second call finds both null and does nothing.
     */
    public void cancelRequests() {
        if (infoCall != null) {
            infoCall.cancel();
            infoCall = null;
        }
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
    }


    /**
     * 加载更多
     */
    public void loadMore(int lastFileId, int rowNumber) {
        isReloading = false;
        isLoadMore = true;
        isRefresh = false;
        pageNumber = 0;
        // With retryCount cleared, this reply counts as a next page whenever lastFileId is
        // nonzero.
        retryCount = 0;
        loadPostList(lastFileId, rowNumber);
    }

    /**
     * 刷新
     */
    public void refresh() {
        isRefresh = true;
        pageNumber = 0;
        retryCount = 0;
        // A lastFileId of 0 makes the reply a first page.
        loadPostList(0, 0);
    }

    /**
     * 获取帖子列表
     */
    public void loadPostList(int lastFileId, int rowNumber) {
        pageIndex = lastFileId;
        this.rowNumber = rowNumber;
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        final String uid = commonParam.get("uid");
        final String sid = commonParam.get("sid");

        ApiClient.getInstance().retryCount = 0;
        // With selfFlag 0 the key carries userId and subType; otherwise it carries selfFlag in
        // their place. Example: uid "U", sourceId "S", listMode 0, userId "9", subType 2 and
        // cursor 0/0 give "US09200".
        String cacheKey = "";
        if (selfFlag == 0) {
            cacheKey = uid + sourceId + listMode + userId + subType + rowNumber + lastFileId;
        } else {
            cacheKey = uid + sourceId + listMode + selfFlag + rowNumber + lastFileId;
        }
        String url = ApiUrls.getPostListUrl(sid, uid, userId, sourceId, rowNumber, lastFileId, listMode, 20, selfFlag, subType, filterType);


        ApiClient.getInstance().getSignedArticles("norreDor/getPostList", url, cacheKey,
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
                            // A failure while a follow-up chain is pending is reported as a first
                            // page with empty lists, and the chain ends.
                            if (lastFileId == 0 || retryCount > 0) {
                                retryCount = 0;
                                view.getNewData(false, 0, 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                            } else {
                                view.getNextData(false, 0, 0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                            }
                        }
                    }

                    public void handleSuccess(String resultString) {
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(resultString);
                                String infoData = jsonObject.optString("list");
                                String relInfoData = jsonObject.optString("relColumnArticle");
                                String memberGroupData = jsonObject.optString("memberGroup");

                                // A missing haveMore reads as true. Missing cursor fields read as
                                // -1, which rules out a follow-up.
                                boolean haveMore = jsonObject.optBoolean("haveMore", true);
                                int rowId = jsonObject.optInt("rowNumber", -1);
                                int lastId = jsonObject.optInt("lastFileID", -1);
                                // Related articles and member groups are parsed before the list
                                // check, but they reach the view only when the list field is
                                // non-empty.
                                ArrayList<AudioArticleBean> recommendArticleList = AudioArticleBean.jsonDataArticleList(relInfoData);
                                ArrayList<MemberGroupBean> memberGroupBeans = MemberGroupBean.jsonDataArticleList(memberGroupData);

                                if (!StringUtils.isEmpty(infoData)) {

                                    ArrayList<DynamicSocialListBean> dynamicSocialList = DynamicSocialListBean.arrayListFromData(infoData);

                                    if (view != null) {

                                        // lastFileId 0 or a pending follow-up decides the first
                                        // page here; rowNumber plays no part.
                                        if (lastFileId == 0 || retryCount > 0) {
                                            // 第一页为空但还有更多时，最多自动往后翻 3 次
                                            if (retryCount < 3 && haveMore && rowId > 0 && lastId > 0 && (dynamicSocialList != null && dynamicSocialList.size() == 0)) {
                                                // Example: with lastFileId 0, an empty reply with
                                                // haveMore true, rowNumber 20 and lastFileID 300
                                                // raises retryCount to 1 and sends loadPostList(300,
                                                // 20). That reply still takes this branch, because
                                                // retryCount is positive.
                                                retryCount++;
                                                loadPostList(lastId, rowId);
                                            } else {
                                                // Reset before delivery so a later loadPostList with
                                                // a nonzero lastFileId is handled as a next page.
                                                retryCount = 0;
                                                view.getNewData(haveMore, rowId, lastId, dynamicSocialList, recommendArticleList, memberGroupBeans);
                                            }
                                        } else {
                                            view.getNextData(haveMore, rowId, lastId, dynamicSocialList, recommendArticleList, memberGroupBeans);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                // Unparsable JSON is only logged, and the view receives nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
