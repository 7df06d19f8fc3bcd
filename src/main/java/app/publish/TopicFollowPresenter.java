/*
 * Handles following a topic and liking a discussion for a TopicFollowResultView. followTopic sends
 * a token-authenticated request and passes the raw reply to the view. praiseDiscuss starts a
 * chain: PraiseCallback signs and sends the praise once an app token arrives, and
 * PraiseResultCallback reads the reply. detach clears the view, and follow replies that arrive
 * after that are dropped.
 */
package app.publish;

import app.request.ApiClient;
import app.topic.view.TopicFollowResultView;

import callback.DataCallback;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.HashMap;

import logging.Logger;
import retrofit2.Call;

public class TopicFollowPresenter implements BasePresenter {


    private TopicFollowResultView view;
    /**
     * Package-visible so that PraiseResultCallback can increment, reset and check it.
     */
    int tokenRetryCount = 0; //令牌失效重试次数，最多3次

    public TopicFollowPresenter(TopicFollowResultView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    private Call call;

    public void detach() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }

    }

    private String getFollowUrl() {
        String DISCUSS_DETAIL_URL = "https://h5.portal.example/api/".replace("api/", "");
        return DISCUSS_DETAIL_URL + "topicApi/topicFollowDy";
    }

    /**
     * Each call resets ApiClient's shared retryCount before fetching a token, so a retry from
     * PraiseResultCallback starts token fetching afresh; tokenRetryCount is not reset here.
     */
    public void praiseDiscuss(final int discussId, final DataCallback callback) {
        final HashMap param = ApiUrls.buildCommonParams();
        final String uid = (String) param.get("uid");
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().fetchAppToken(new PraiseCallback(this, param, uid, discussId, callback));
    }


    public void followTopic(final String uid, final String topicId, final int type) {

        HashMap params = new HashMap();
        params.put("uid", uid);
        params.put("topicID", topicId + "");
        params.put("type", type + "");


        // The last string argument joins uid, topicId and type, e.g. "42", "9" and 1 give "4291".
        ApiClient.getInstance().requestWithToken(getFollowUrl(), "/topicApi/topicFollowDy",
                params, uid + topicId + type, new DataCallback() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((String) result);
                    }

                    @Override
                    public void onFail(Object error) {
                        fail((String) error);
                    }

                    // A failure reaches the view as an empty result together with the type.
                    public void fail(String msg) {
                        if (view != null) {
                            view.followResult("", type);
                        }
                    }

                    public void handleResult(String result) {

                        // An empty reply reaches neither followResult nor fail, so the view gets
                        // no call at all.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                if (!StringUtils.isEmpty(result) && view != null) {
                                    view.followResult(result, type);
                                }
                            } catch (Exception e) {
                                Logger.debug("JSON", "JSON:" + e.getMessage());
                                fail(e.getMessage());
                            }
                        }
                    }

                });
    }


}
