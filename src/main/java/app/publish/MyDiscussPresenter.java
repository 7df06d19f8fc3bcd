/*
 * Loads the current user's own discussions and followed topics page by page. It delivers them to a
 * TopicDiscussListView, a TopicFollowView, or both, depending on which constructor was used. Each
 * load builds a URL from uid and pageNum and sends it through ApiClient.getSignedArticles. On a
 * token error it removes the cached "app_token" and repeats the request once, guarded by a
 * per-list flag that the next call reads and clears. A view that was not supplied, or was cleared
 * by release, is skipped, so replies arriving after release reach no view.
 */
package app.publish;

import android.content.Context;

import app.request.ApiClient;
import app.topic.view.TopicDiscussListView;
import app.topic.view.TopicFollowView;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 我的主题Presenter
 */
public class MyDiscussPresenter implements BasePresenter {
    private Context context;
    private TopicDiscussListView discussView;
    private TopicFollowView followView;
    private Call followCall, discussCall;
    /**
     * Each flag is set just before a token-error repeat. The repeated call copies it into its own
     * retried value and clears it, so a second token error in a row is handled as a plain failure.
     */
    private boolean discussTokenRetry, followTokenRetry;
    public MyDiscussPresenter(Context context, TopicDiscussListView discussView, TopicFollowView followView) {
        this.context = context;
        this.discussView = discussView;
        this.followView = followView;
    }

    /**
     * The view that is not passed stays null, and every update meant for it is skipped.
     */
    public MyDiscussPresenter(Context context, TopicDiscussListView discussView) {
        this.context = context;
        this.discussView = discussView;
    }

    public MyDiscussPresenter(Context context, TopicFollowView followView) {
        this.context = context;
        this.followView = followView;
    }


    @Override
    public void onDestroy() {


    }

    /**
     * Drops both view references so callbacks still in flight skip their view updates, then
     * cancels any stored calls.
     */
    public void release() {
        if (this.discussView != null) this.discussView = null;
        if (this.followView != null) this.followView = null;
        if (discussCall != null) discussCall.cancel();
        if (followCall != null) followCall.cancel();
    }

    /**
     * 拼接我的讨论列表的请求地址
     */
    private String buildMyDiscussUrl(String uid, String pageNum) {
        try {
            // Removing "api/" from the base leaves the host root, so the endpoint path and the
            // sid, uid and pageNum query follow the host directly.
            return "https://h5.news-host.example/api/".replace("api/", "") + "topicApi/getMyDiscussListDy?sid=YOUR_SITE_ID&uid="
                    + uid + "&pageNum=" + pageNum;
        } catch (Exception e) {
            return null;
        }
    }
    public void loadMyDiscussList(final String uid, final String pageNum, final DataCallback callback) {
        // The flag is read before it is cleared; retried is true only when this call is the repeat
        // triggered by a token error.
        final boolean retried = discussTokenRetry;
        discussTokenRetry = false;
        ApiClient.getInstance().retryCount = 0;
        // Key example: uid "7" and pageNum "2" give "72".
        String key = uid + pageNum;
        String requestPath = "/topicApi/getMyDiscussListDy";
        ApiClient.getInstance().getSignedArticles(requestPath, buildMyDiscussUrl(uid, pageNum), key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            public void handleSuccess(final String jsonStr) {
                // An empty reply is dropped without notifying either the view or callback.
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        String msg = object.optString("msg", "");
                        // A reply with no success field counts as a failure. A token error drops
                        // the cached token and requests the same page again, once.
                        if (object.has("success")) {
                            if (!object.optBoolean("success")) {
                                if (ApiUrls.isTokenKey(msg) && !retried) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    discussTokenRetry = true;
                                    loadMyDiscussList(uid, pageNum, callback);
                                } else
                                    handleFailure(msg);
                            } else {
                                if (!StringUtils.isEmpty(jsonStr)) {
                                    // On success the same parsed response goes to the view first
                                    // and then to callback.
                                    TopicDetailDiscussListResponse discussListResponse = TopicDetailDiscussListResponse.objectFromData(jsonStr);
                                    if (discussView != null) discussView.getTopicDiscussList(discussListResponse);
                                    if (callback != null) callback.onSuccess(discussListResponse);
                                }
                            }
                        } else
                            handleFailure(msg);
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        handleFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String) object);
            }

            public void handleFailure(String message) {
                // Failures reach callback as onSuccess(null), never onFail, so callers must
                // treat a null result as an error.
                if (discussView != null) discussView.getTopicDiscussList(null);
                if (callback != null) callback.onSuccess(null);
            }
        });
    }


    /**
     * 拼接我关注的话题列表的请求地址
     */
    private String buildMyFollowUrl(String uid, String pageNum) {
        try {
            // Built the same way as the discussion URL, with only the endpoint differing.
            return "https://h5.news-host.example/api/".replace("api/", "") + "topicApi/getMyFollowListDy?sid=YOUR_SITE_ID&uid="
                    + uid + "&pageNum=" + pageNum;
        } catch (Exception e) {
            return null;
        }
    }
    public void loadMyFollowList(final String uid, final String pageNum) {
        // This is the same one-shot token retry as loadMyDiscussList, but it uses followTokenRetry
        // so the two lists retry independently.
        final boolean retried = followTokenRetry;
        followTokenRetry = false;
        ApiClient.getInstance().retryCount = 0;
        String key = uid + pageNum;
        String requestPath = "/topicApi/getMyFollowListDy";
        ApiClient.getInstance().getSignedArticles(requestPath, buildMyFollowUrl(uid, pageNum), key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            public void handleSuccess(final String jsonStr) {
                // An empty reply is dropped and the follow view is not notified.
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        String msg = object.optString("msg", "");
                        if (object.has("success")) {
                            if (!object.optBoolean("success")) {
                                if (ApiUrls.isTokenKey(msg) && !retried) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    followTokenRetry = true;
                                    loadMyFollowList(uid, pageNum);
                                } else
                                    handleFailure(msg);
                            } else {
                                // A successful reply is parsed only when a follow view is present;
                                // this method has no callback to notify.
                                if (followView != null && !StringUtils.isEmpty(jsonStr)) {
                                    TopicListBean response = TopicListBean.objectFromData(jsonStr);
                                    followView.getTopicFollow(response);
                                }
                            }
                        } else
                            handleFailure(msg);
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        handleFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String) object);
            }

            public void handleFailure(String message) {
                // The message is not passed on; on every failure the view receives only null.
                if (followView != null) followView.getTopicFollow(null);
            }
        });
    }

}
