/*
 * Loads one page of the current user's topic comments, or of the praise on them when listType is
 * 1, and hands the parsed list to a TopicListView. refresh and loadMore both lead into
 * requestComments. requestComments records the page and lastId in public fields, builds the signed
 * request and routes the reply using that request's own values. A reply whose lastId and page
 * offset are both non-zero goes to showTopics, and any other reply goes to showMoreTopics.
 * Failures follow the same routing, passing a null list and the message.
 */
package app.publish;

import android.content.Context;

import app.request.ApiClient;
import app.topic.view.TopicListView;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.topicPlus.bean.MyTopicCommentBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论Presenter
 */
public class MyCommentPresenter implements BasePresenter {
    private Context context;
    private TopicListView view;
    private int listType;
    private int pageSize = 0;
    public int lastId = 0;
    public int currentPage;
    public int rowOffset = 0;
    private boolean isRefreshing;
    private boolean isReloading;
    private boolean isPaging;
    public CacheManager cacheManager;
    public MyCommentPresenter(Context context, int listType, TopicListView view) {
        this.context = context;
        this.listType = listType;
        this.view = view;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Starts over from page 0 with lastId 0, so the reply (both values zero) is delivered through
     * showMoreTopics, not showTopics.
     */
    public void refresh() {
        isRefreshing = true;
        rowOffset = 0;
        requestComments(0,0);
    }

    /**
     * Clears the reload and refresh flags and marks paging before sending the request for the
     * given page and lastId.
     */
    public void loadMore(int pageOffset ,int lastId) {
        isReloading = false;
        isPaging = true;
        isRefreshing = false;
        rowOffset = 0;
        requestComments(pageOffset,lastId);
    }

    /**
     * Stores pageOffset and lastId in fields. The callbacks use the lastId of their own request
     * when the reply arrives, so a newer request does not change how an older reply is routed.
     */
    public void requestComments(int pageOffset,int lastId) {

        currentPage = pageOffset;
        this.lastId = lastId;
        final int requestLastId = lastId;
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        // Resets the shared client's retryCount before every new request.
        ApiClient.getInstance().retryCount = 0;
        String uid = commonParams.get("uid");
        // The cache key is plain string concatenation: uid "12", page 2 and lastId 30 give
        // "12230".
        String key = uid + pageOffset + lastId;
        String dyDiscussCommentsListUrl = ApiUrls.getMyDiscussCommentsListUrl(commonParams.get("sid"), uid, lastId, pageOffset);
        String requestPath = "/topicApi/getMyDiscussCommentsList";
        // Any listType other than 1 keeps the comment-list URL and path chosen above.
        if (listType == 1) {
            dyDiscussCommentsListUrl = ApiUrls.getMyDiscussCommentPraiseListUrl(commonParams.get("sid"), uid, lastId, pageOffset);
            requestPath = "/topicApi/getMyDiscussCommentPraiseList";
        }
        ApiClient.getInstance().getSignedArticles(requestPath, dyDiscussCommentsListUrl, key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String) object);
            }

            public void handleFailure(String message) {

                if (requestLastId != 0 && pageOffset != 0) {
                    view.showTopics(null, message);
                } else {
                    view.showMoreTopics(null, message);
                }
            }

            public void handleSuccess(final String jsonStr) {

                // A null or empty reply updates nothing, so the view receives no call at all.
                if (jsonStr != null && jsonStr.length() > 0) {

                    JSONObject object = null;
                    try {
                        object = new JSONObject(jsonStr);
                        String listData = object.optString("list");
                        // A blank list field, or a list that converts to null, also leaves the
                        // view untouched.
                        if (!StringUtils.isBlank(listData)) {
                            final ArrayList<MyTopicCommentBean> topicBeans = MyTopicCommentBean.arrayConfigBeanFromData(listData);
                            if (topicBeans == null) return;
                            if (null != view) {
                                if (requestLastId != 0 && pageOffset != 0) {
                                    view.showTopics(topicBeans, "");
                                } else {
                                    view.showMoreTopics(topicBeans, "");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is reported through handleFailure with an empty message,
                        // using the same routing as a network failure.
                        e.printStackTrace();
                        handleFailure("");
                    }
                }
            }
        });
    }
}
