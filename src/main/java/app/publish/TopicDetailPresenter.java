/*
 * Drives a topic's detail screen: it loads the topic's base info, its paged discussion list, a
 * single discussion's content and the topic's ads, and submits new or edited discussions. Which
 * view receives results depends on the constructor. A TopicDetailView receives info and lists, and
 * a TopicDiscussContentView receives discussion content; ads and submissions report only to the
 * DataCallback passed in. On a token error in the reply, the info, list and content loads remove
 * the cached "app_token" and issue the same request again. loadTopicInfo chains into
 * loadDiscussList only after the info succeeds. loadDiscussList re-requests up to three times when
 * a page comes back empty while the server reports more.
 */
package app.publish;

import app.request.ApiClient;
import app.topic.view.DiscussCallback;
import app.topic.view.TopicDetailView;
import app.topic.view.TopicDiscussContentView;

import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicBean;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDiscussContentResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 话题详情Presenter
 */
public class TopicDetailPresenter implements BasePresenter {

    private TopicDetailView view;
    private Call listCall, topicCall,discussCall;
    private TopicDiscussContentView contentView;
    private DiscussCallback adView;
    /**
     * When non-blank, submitDiscuss edits this discussion instead of creating one; when blank it
     * is reset to "" during the submit.
     */
    public String discussId;

    public TopicDetailPresenter(TopicDetailView view){
        this.view = view;
    }

    public  TopicDetailPresenter(TopicDiscussContentView contentView){
        this.contentView = contentView;
    }
    public TopicDetailPresenter(DiscussCallback adView)
    {
        this.adView = adView;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Builds form parameters for a new or edited discussion and sends them with requestWithToken;
     * the outcome is reported only through callback.
     */
    public void submitDiscuss(TopicBean mServerleBean, String content, String uid, String publishstatus, String topicID,
                              ArrayList<String> imageList, final DataCallback callback)
    {
        HashMap<String,String> requestParams = new HashMap<>();
        requestParams.put("uid",uid);
        requestParams.put("topicID",topicID);
        requestParams.put("content",content);//话题内容
        requestParams.put("publishStatus",publishstatus);

        // The encoded text is used only in the request key; the content parameter itself carries
        // the raw text.
        String contentEncode = StringUtils.encodeText(content);
        // A video bean takes precedence: when it is present, imageList is ignored even if it has
        // entries.
        if (mServerleBean!=null)
        {

            try {
                JSONObject attUrls = new JSONObject();
                JSONObject videoPicsItem = new JSONObject();
                JSONArray videoPicsList = new JSONArray();
                JSONObject videosItem = new JSONObject();
                // Each of videoPics and videos becomes a one-element array of objects with a url
                // field. Null or empty fields are left out, so a bean with neither still sends
                // attUrls as an empty object.
                if (mServerleBean.getVideoPics() !=null && !mServerleBean.getVideoPics().equals(""))
                {
                    videoPicsItem.put("url",mServerleBean.getVideoPics());
                    videoPicsList.put(videoPicsItem);
                    attUrls.put("videoPics",videoPicsList);
                }
                JSONArray videosList = new JSONArray();
                if (mServerleBean.getVideos() !=null && !mServerleBean.getVideos().equals(""))
                {
                    videosItem.put("url",mServerleBean.getVideos());
                    videosList.put(videosItem);
                    attUrls.put("videos",videosList);
                }
                requestParams.put("attUrls",attUrls.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else if (imageList != null && imageList.size() > 0)
        {
            JSONObject attUrls = new JSONObject();;
            JSONArray imagesArray = new JSONArray();
            // attUrls is rewritten on every pass, so after the loop it holds every image under
            // pics. An exception for one image skips only that image.
            for (String s: imageList) {
                JSONObject picturesItem = new JSONObject();
                try {
                    picturesItem.put("url",s);
                    imagesArray.put(picturesItem);
                    attUrls.put("pics",imagesArray);
                    requestParams.put("attUrls",attUrls.toString());
                    Logger.d("getUpdataArticalHashMapInfo","getCommitTopicDiscussContentHashMap:"+requestParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String insertDiscussUrl = ApiUrls.getInsertDiscussUrl();
        String apiUrl = "/topicApi/insertDiscussDy";
        // A set discussId switches to the modify endpoint and adds discussID. Otherwise null is
        // replaced by "" so the key below never contains the text "null".
        if (!StringUtils.isBlank(discussId)) {
            insertDiscussUrl = ApiUrls.getModifyDiscussUrl();
            requestParams.put("discussID", discussId);
            apiUrl = "/topicApi/modifyDiscussDy";
        }
        else
            discussId = "";

        // Key example: uid "3", topicID "8" and no discussId give "38" followed by the encoded
        // content.
        String key = uid + topicID + discussId + contentEncode;

        ApiClient.getInstance().requestWithToken(insertDiscussUrl, apiUrl, requestParams, key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            public void handleSuccess(final String jsonStr) {
                // An empty reply calls neither onSuccess nor onFail, so the caller gets no answer.
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        if (callback != null)
                            callback.onSuccess(jsonStr);
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        // An exception thrown by the caller's onSuccess is sent back to the same
                        // caller's onFail.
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
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });
    }

    /**
     * Clears only view; contentView and adView keep their references. Each stored call is
     * cancelled and set to null, so a second release does nothing further.
     */
    public void release() {
        if (this.view != null) this.view = null;
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        if (topicCall != null) {
            topicCall.cancel();
            topicCall = null;
        }
        if (discussCall != null) {
            discussCall.cancel();
            discussCall = null;
        }

    }

    public void loadTopicAdv(final String topicId, final DataCallback callback) {

        // sid and uid come from the common parameters, not from the arguments.
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        String sid = commonParams.get("sid");
        String uid = commonParams.get("uid");
        // Key example: topicId "8" and uid "3" give "83".
        String key = topicId + uid;
        String resourcPath = ApiUrls.getTopicAdvUrl(uid, sid, topicId);
        String requestPath = "topicApi/getTopicAdv";
        ApiClient.getInstance().getSignedArticles(requestPath, resourcPath, key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            public void handleSuccess(final String jsonStr) {
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        List<ColumenAdvBean.ListBean> beanList;
                        // A reply that starts with "[{" is read as a bare array of ad items.
                        // Anything else is read as a wrapper object whose success flag decides
                        // between delivering its list and failing.
                        if (jsonStr.startsWith("[{")) {
                            beanList = ColumenAdvBean.jsonDataList(jsonStr);
                            if (callback != null) {
                                callback.onSuccess(beanList);
                            }
                        }else {
                            ColumenAdvBean advBean = ColumenAdvBean.objectFromData(jsonStr);
                            if (advBean.getSuccess()) {
                                beanList = advBean.getList();
                                if (callback != null) {
                                    callback.onSuccess(beanList);
                                }
                            } else {
                                // Every failure path passes null to onFail, so callers never
                                // get the message.
                                handleFailure("");
                            }
                        }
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
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    public void loadDiscussList(final String topicID, final String uid, final String pageNum) {
        // Resets the client's counter but not this presenter's retryCount, which tracks empty-page
        // retries across replies.
        ApiClient.getInstance().retryCount = 0;
        // The key is pageNum followed by topicID: "2" and "5" give "25".
        String key = pageNum + topicID;
        String requestPath = "/topicApi/getDiscussListDy";
        ApiClient.getInstance().getSignedArticles(requestPath, buildDiscussListUrl(topicID, pageNum), key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            public void handleSuccess(final String jsonStr) {
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        String msg = object.optString("msg", "");
                        // Defaults when fields are absent: haveMore is true, and rowNumber and
                        // lastFileID are -1. The -1 values also block the empty-page retry below.
                        boolean havemore = object.optBoolean("haveMore", true);
                        int rownum = object.optInt("rowNumber", -1);
                        int lastfileid = object.optInt("lastFileID", -1);
                        if (object.has("success")) {
                            if (!object.optBoolean("success")) {
                                // A token error drops the cached token and requests the same page
                                // again with the same arguments.
                                if (ApiUrls.isTokenKey(msg)) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loadDiscussList(topicID, uid, pageNum);
                                } else
                                    handleFailure(msg);
                            } else {
                                // Without a view the successful reply is discarded, and no
                                // empty-page retry is made either.
                                if (view != null && !StringUtils.isEmpty(jsonStr)) {
                                    TopicDetailDiscussListResponse response = TopicDetailDiscussListResponse.objectFromData(jsonStr);
                                    // 服务端返回空页但仍有更多数据时，最多重试3次
                                    if (retryCount < 3 && havemore == true && rownum > 0 && lastfileid > 0 && response != null && response.getList().size() == 0) {
                                        // Trace: three empty pages in a row raise retryCount to 1,
                                        // 2 and 3. The fourth reply is shown whatever it holds,
                                        // and the counter returns to 0.
                                        loadDiscussList(topicID, uid, pageNum);
                                        retryCount++;
                                    } else {
                                        // Resetting here lets the next page start with a full
                                        // three retries.
                                        retryCount = 0;
                                        view.setTopicDetailDiscussListData(havemore, rownum, lastfileid, response);
                                        view.hideLoading();
                                    }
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
                // Failures hide the loader and pass the server or parse message to showError.
                if (view != null) {
                    view.hideLoading();
                    view.showError(message);
                }
            }
        });
    }

    /**
     * Shared by every loadDiscussList reply on this presenter, and separate from ApiClient's
     * retryCount.
     */
    public  int retryCount = 0;

    /**
     * 拼接讨论列表的请求地址
     */
    private String buildDiscussListUrl(String topic_id, String pageNum) {
        String endPoint = "topicApi/getDiscussListDy";
        // Dropping "api/" from the base leaves the host root, so the endpoint sits directly under
        // it.
        endPoint = "https://h5.news-host.example/api/".replace("api/", "") + endPoint;
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        String uid = commonParams.get("uid");
        String requstUrl = endPoint + "?sid=YOUR_SITE_ID";
        // topicID and pageNum are added only when non-empty, while uid is always appended.
        // Example: topic "5", page "2" and uid "9" give ?sid=…&topicID=5&pageNum=2&uid=9.
        if (!StringUtils.isEmpty(topic_id))
            requstUrl+=(StringUtils.isEmpty(topic_id)?"":"&topicID="+topic_id);
        if (!StringUtils.isEmpty(pageNum))
            requstUrl+=(StringUtils.isEmpty(pageNum)?"":"&pageNum="+pageNum);
        requstUrl+= "&uid=" + uid;
        return  requstUrl;
    }

    public void loadDiscussContent(final String discussID) {
        ApiClient.getInstance().retryCount = 0;
        String uid = ApiUrls.buildCommonParams().get("uid");
        // The key is the discussion id alone.
        String key = discussID;
        String requestPath = "/topicApi/getTopicDiscussContentDy";
        ApiClient.getInstance().getSignedArticles(requestPath, buildDiscussContentUrl(uid, discussID), key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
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
                                    loadDiscussContent(discussID);
                                } else
                                    handleFailure(msg);
                            } else {
                                // Parsed content reaches only the content view; a presenter built
                                // with a TopicDetailView gets nothing from this load.
                                if (!StringUtils.isEmpty(jsonStr) && contentView != null) {
                                    TopicDiscussContentResponse contentResponse = TopicDiscussContentResponse.objectFromData(jsonStr);
                                    contentView.setTopicDiscussContent(contentResponse);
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
                if (contentView != null) {
                    // Failure is signalled by passing null content.
                    contentView.setTopicDiscussContent(null);
                }
            }
        });
    }
    /**
     * 拼接讨论详情的请求地址
     */
    private String buildDiscussContentUrl(String uid, String discuss_id) {
        String endPoint = "topicApi/getTopicDiscussContentDy";
        endPoint = "https://h5.news-host.example/api/".replace("api/", "") + endPoint;
        String requstUrl = endPoint + "?sid=YOUR_SITE_ID";
        // discussID and then uid are appended, each only when non-empty.
        if (!StringUtils.isEmpty(discuss_id))
            requstUrl+=(StringUtils.isEmpty(discuss_id)?"":"&discussID="+discuss_id);
        if (!StringUtils.isEmpty(uid))
            requstUrl+=(StringUtils.isEmpty(uid)?"0":"&uid="+uid);
        return requstUrl;
    }

    /**
     * 加载话题基本信息
     */
    public void loadTopicInfo(final String topicId, String uid, final String pageNum) {
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        // The request, the key and both chained calls use the uid from the common parameters.
        final String currentUid = commonParams.get("uid");
        String key = currentUid + topicId;
        String requestPath = "/topicApi/getTopicInfoDy";
        ApiClient.getInstance().getSignedArticles(requestPath, buildTopicInfoUrl(topicId, currentUid), key, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String)object);
            }

            @Override
            public void onStart() {
                // Shows the loader when the client reports the start. The chained loadDiscussList
                // or a failure hides it again.
                if (view != null) view.showLoading();
            }

            public void handleSuccess(final String jsonStr) {
                // With no view the reply is ignored entirely, token errors included.
                if (view == null) return;
                if (StringUtils.isEmpty(jsonStr)) {
                    handleFailure("");
                }
                else {
                    try {
                        JSONObject dataObj = new JSONObject(jsonStr);
                        // optBoolean yields false when success is missing, so such a reply goes
                        // through the token check and then to failure.
                        boolean success = dataObj.optBoolean("success");
                        String msg = dataObj.optString("msg", "");
                        if (success) {
                            TopicDetailMainInfoResponse topicInfo = TopicDetailMainInfoResponse.objectFromData(jsonStr);
                            if (view != null) view.setTopicDetailBaseInfo(topicInfo);
                            // The discussion list is requested only after base info succeeds, for
                            // the same topic, page and uid.
                            loadDiscussList(topicId, currentUid, pageNum);
                        } else {
                            if (ApiUrls.isTokenKey(msg)) {
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                // A token error drops the cached token and repeats the info load,
                                // which again chains into the list on success.
                                loadTopicInfo(topicId, currentUid, pageNum);
                            } else
                                handleFailure(msg);
                        }
                    } catch (JSONException e) {
                        handleFailure(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String)object);
            }

            public void handleFailure(String message) {
                if (view != null) {
                    // A failure clears the base info with null before hiding the loader and
                    // showing the message.
                    view.setTopicDetailBaseInfo(null);
                    view.hideLoading();
                    view.showError(message);
                }
            }
        });
    }

    /**
     * 拼接话题信息的请求地址
     */
    private String buildTopicInfoUrl(String topic_id, String uid) {
        String endPoint = "topicApi/getTopicInfoDy";
        endPoint = "https://h5.news-host.example/api/".replace("api/", "") + endPoint;
        String requstUrl = endPoint + "?sid=YOUR_SITE_ID";
        // Parameters are added only when non-empty: topic "5" and uid "9" give
        // ?sid=…&topicID=5&uid=9.
        if (!StringUtils.isEmpty(topic_id))
            requstUrl+=(StringUtils.isEmpty(topic_id)?"":"&topicID="+topic_id);
        if (!StringUtils.isEmpty(uid))
            requstUrl+=(StringUtils.isEmpty(uid)?"":"&uid="+uid);
        return  requstUrl;
    }


}
