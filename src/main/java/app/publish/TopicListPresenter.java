/*
 * Loads a page of the topic list for a catalog and hands it to a TopicPageView, both as a paged
 * list and as hot topics. loadTopicList builds the URL, sends a signed request and parses the
 * reply. A token error drops the cached "app_token" and calls loadTopicList again with tokenRetry
 * set, so the repeat keeps the client's retry counter. The id of the last topic in a page is
 * passed to the view as the lastId for the next page.
 */
package app.publish;

import app.request.ApiClient;
import app.topic.view.TopicPageView;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 话题列表 presenter
 */
public class TopicListPresenter implements BasePresenter {

    private TopicPageView view;
    private Call listCall;
    /**
     * True only while the call being started is a token-error repeat; it is read and cleared at
     * the start of loadTopicList.
     */
    private boolean tokenRetry;

    public TopicListPresenter(TopicPageView view){
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Nulls the view so replies still in flight skip all view updates, then cancels any stored
     * call.
     */
    public void release() {
        if (this.view != null) this.view = null;
        if (listCall != null) listCall.cancel();
    }

    /**
     * 加载話題列表内容
     */
    public void loadTopicList(String uid, int number, final int lastId, int catalogId) {
        // Only a fresh request resets the client's retryCount; a token repeat leaves it as it is.
        if (!tokenRetry) ApiClient.getInstance().retryCount = 0;
        tokenRetry = false;
        // The leading "" makes + concatenate: number 10, lastId 0 and catalogId 3 give "1003", not
        // 13.
        String key = "" + number + lastId + catalogId;
        String requestPath = "/topicApi/getTopicListDy";
        ApiClient.getInstance().getSignedArticles(requestPath, buildTopicListUrl(uid, number, lastId, catalogId), key, new DataCallback() {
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

            // Failures clear the hot topics, hide the loader and show the message.
            public void handleFailure(String message) {
                if (view != null) {
                    view.showHotTopics(null);
                    view.hideLoading();
                    view.showError(message);
                }
            }

            public void handleSuccess(final String jsonStr) {
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        String msg = object.optString("msg", "");
                        if (object.has("success")) {
                            if (!object.optBoolean("success")) {
                                if (ApiUrls.isTokenKey(msg)) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    tokenRetry = true;
                                    loadTopicList(uid, number, lastId, catalogId);
                                } else
                                    handleFailure(msg);
                            } else {
                                if (view != null) {
                                    if (!StringUtils.isEmpty(jsonStr)) {
                                        TopicListBean response = TopicListBean.objectFromData(jsonStr);
                                        // havemore is judged from the reply alone: 10 or more
                                        // items means another page is assumed. Example: 10 items
                                        // ending with topicID 87 call showTopicPage(true, 87,
                                        // response).
                                        if (response != null && response.getList()!=null && response.getList().size()>0) {
                                            boolean havemore = false;
                                            if (response.getList().size()>=10) havemore = true;
                                            view.showTopicPage(havemore, response.getList().get(response.getList().size()-1).getTopicID(), response);
                                            view.showHotTopics(response);
                                        } else {
                                            // An empty or missing list still reaches
                                            // showTopicPage, with no more pages and lastId 0.
                                            view.showTopicPage(false, 0, response);
                                            view.showHotTopics(null);
                                        }
                                    } else {
                                        view.showHotTopics(null);
                                    }
                                    // The loader is hidden on every successful path once a view
                                    // exists.
                                    view.hideLoading();
                                }
                            }
                        } else
                            handleFailure(msg);
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        handleFailure(e.getMessage());
                    }
                } else {
                    // An empty reply counts as a failure here, so the view gets a null or empty
                    // message.
                    handleFailure(jsonStr);
                }
            }
        });
    }

    /**
     * 拼接话题列表的请求地址
     */
    private String buildTopicListUrl(String uid, int number, int lastId, int catalogId) {
        String endPoint = "topicApi/getTopicListDy";
        endPoint = "https://h5.news-host.example/api/".replace("api/", "") + endPoint;
        // Parameters come in this order: sid, rowNumber, lastID, version=1, uid, catalogID.
        // Example: uid "9", number 10, lastId 0 and catalogId 3 give
        // ?sid=…&rowNumber=10&lastID=0&version=1&uid=9&catalogID=3.
        String requstUrl = endPoint + "?";
        String sidstr = "sid=YOUR_SITE_ID";
        requstUrl = requstUrl + sidstr;
        String numberStr = "&rowNumber=" + number;
        requstUrl = requstUrl + numberStr;
        String lastIdStr = "&lastID=" + lastId;
        requstUrl = requstUrl + lastIdStr;
        String version = "&version=1";
        requstUrl = requstUrl + version;
        // uid must not be null, since trim is called on it. A blank uid leaves out the uid
        // parameter.
        String uidstr = StringUtils.isEmpty(uid.trim()) ? "" : "&uid=" + uid;
        requstUrl = requstUrl + uidstr;
        String catalogIDStr = "&catalogID=" + catalogId;
        requstUrl = requstUrl + catalogIDStr;

        return requstUrl;
    }
}
