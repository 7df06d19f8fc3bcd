/*
 * Front end for the social circle requests. Four write actions (createCircle, followUser,
 * operateNotice, createPost) reset ApiClient's retryCount and hand a request-specific callback to
 * fetchAppToken. That callback signs and posts once the token arrives, and its response callback
 * may call the same presenter method again after a token rejection. Six read or delete actions
 * build common params and call getSignedArticles with an endpoint path, a URL and a per-request
 * string. Each one parses the JSON reply in an anonymous DataCallback and passes a value or a
 * failure on to the caller.
 */
package app.norredor;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.socialHub.bean.CategoryBean;
import com.raltetix.news.yuanherb.socialHub.bean.CreatSocialPostBean;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;

public class NorreDorPresenter2 implements BasePresenter {
    /**
     * The shared cache instance, taken from the application context rather than the context
     * argument, which is only stored.
     */
    public CacheManager preferences;
    private Context context;
    public int state = 0;
    private int counter = 0;

    public NorreDorPresenter2(Context context) {
        this.context = context;
        preferences = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    //创建朋友圈
    public void createCircle(DataCallback callback, String title, String description, String circleAvatar, String imgUrl) {
        // retryCount is set back to 0 before each request. It is a field on the ApiClient
        // singleton, so every call in progress shares it.
        ApiClient.getInstance().retryCount = 0;
        // The arguments are reordered for the callback's constructor, which takes the presenter
        // first and the caller's callback last.
        ApiClient.getInstance().fetchAppToken(new CreateCircleCallback(this, title,
                description, circleAvatar, imgUrl, callback));
    }

    //删除帖子
    public void deletePost(String id, DataCallback callback) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        String apiName = "/norreDor/deleteNorreDorPost";
        // sid and uid come from the common params; the URL builder receives them together with the
        // post id.
        String requestUrl = CommonUtils.getDeleteNorreDorPostUrl(map.get("sid"), id, map.get("uid"));
        ApiClient.getInstance().retryCount = 0;
        // The nonce argument is the uid followed by the id with no separator; for example, uid
        // "12" and id "34" give "1234".
        String nonce = map.get("uid") + id;
        ApiClient.getInstance().getSignedArticles(apiName, requestUrl, nonce, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                String responseContent = (String) object;
                // A null or empty body reaches neither onSuccess nor onFail of the caller.
                if (responseContent != null && responseContent.length() > 0) {
                    try {
                        JSONObject response = new JSONObject(responseContent);

                        // optString returns the success value as text, so true becomes "true", and
                        // it returns an empty string when the key is absent. The caller gets the
                        // value unchanged, whatever it is.
                        String success = response.optString("success");

                        if (callback != null) {
                            callback.onSuccess(success);
                        }
                    } catch (Exception exception) {
                        // A parse failure is printed and reported to the caller as a failure.
                        exception.printStackTrace();
                        showError(exception.getMessage());
                    }
                }

            }

            @Override
            public void onFail(Object object) {

                showError((String) object);
            }

            // Discards the message: the caller's onFail always gets null here.
            public void showError(String string) {

                if (callback != null) {
                    callback.onFail(null);
                }

            }
        });
    }

    //关注或取消关注用户
    public void followUser(String fromUid, String toUid, String type, DataCallback callback) {
        ApiClient.getInstance().retryCount = 0;
        // FollowCallback's constructor takes the same order as this method, with the presenter in
        // front.
        ApiClient.getInstance().fetchAppToken(new FollowCallback(this, fromUid, toUid, type, callback));
    }

    //删除社交圈
    public void deleteCircle(String id, DataCallback callback) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        String apiName = "/norreDor/deleteNorreDor";
        String requestUrl = CommonUtils.getDeleteNorreDorUrl(map.get("sid"), id, map.get("uid"));
        ApiClient.getInstance().retryCount = 0;
        // Same uid-plus-id scheme as deletePost.
        String nonce = map.get("uid") + id;
        ApiClient.getInstance().getSignedArticles(apiName, requestUrl, nonce, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                String responseContent = (String) object;
                if (responseContent != null && responseContent.length() > 0) {
                    try {
                        JSONObject response = new JSONObject(responseContent);

                        String success = response.optString("success");

                        if (callback != null) {
                            callback.onSuccess(success);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showError(exception.getMessage());
                    }
                }

            }

            @Override
            public void onFail(Object object) {

                showError((String) object);
            }

            // Unlike deletePost, this passes the message through, so the caller receives the
            // failure or exception text.
            public void showError(String string) {

                if (callback != null) {
                    callback.onFail(string);
                }

            }
        });
    }

    //请求城市
    public void loadAreaList(String key, DataCallback callback) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();

        String apiName = "/norreDor/getAreaList";
        ApiClient.getInstance().retryCount = 0;
        // The search key is used both in the URL and as the nonce argument.
        String url = CommonUtils.getSocialAreaListUrl(map.get("sid"), key);
        ApiClient.getInstance().getSignedArticles(apiName, url, key, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                String responseContent = (String) object;

                if (responseContent != null && responseContent.length() > 0) {
                    try {
                        JSONObject response = new JSONObject(responseContent);

                        String dataArray = response.optString("list");
                        // The list is parsed only when a callback exists. optString gives an empty
                        // string when list is missing, and the caller receives whatever
                        // arrayListFromData returns for it.
                        ArrayList<CategoryBean> cfs = null;
                        if (callback != null) {
                            cfs = CategoryBean.arrayListFromData(dataArray);
                            callback.onSuccess(cfs);
                        }


                    } catch (JSONException exception) {

                        // Only JSONException is caught here; other runtime exceptions from parsing
                        // propagate out of this callback.
                        exception.printStackTrace();
                        showError(exception.getMessage());
                    }
                }

            }

            @Override
            public void onFail(Object object) {
                showError((String) object);
            }

            public void showError(String str) {
                if (callback != null) {
                    callback.onFail(null);
                }

            }
        });
    }

    //朋友圈设置
    public void loadCircleSetting(DataCallback callback) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        String apiName = "/norreDor/getCircleSetting";
        ApiClient.getInstance().retryCount = 0;
        String url = CommonUtils.getCircleSettingUrl(map.get("sid"), map.get("uid"));
        // Only the uid is used as the nonce argument.
        String nonce = map.get("uid");
        ApiClient.getInstance().getSignedArticles(apiName, url, nonce, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                String responseContent = (String) object;

                if (responseContent != null && responseContent.length() > 0) {
                    try {
                        JSONObject response = new JSONObject(responseContent);

                        JSONObject info = response.optJSONObject("info");

                        // Without an info object the caller is never called back.
                        if (info != null) {
                            String moduleName = info.optString("moduleName");

                            if (callback != null) {
                                callback.onSuccess(moduleName);
                            }
                            // These application-wide fields are written after the callback
                            // returns, so code run synchronously inside the callback still sees
                            // the previous values.
                            ReaderApplication.getInstace().soCialAuditType = info.optString("auditType");
                            ReaderApplication.getInstace().createDeclare = info.optString("createDeclare");
                            ReaderApplication.getInstace().publishDeclare = info.optString("publishDeclare");

                        }

                    } catch (JSONException exception) {

                        // A parse error is only printed; the caller gets no callback.
                        exception.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(Object object) {
                showError((String) object);
            }

            // Empty: a failed request reaches neither the caller nor any toast.
            public void showError(String str) {

            }
        });
    }

    //获取社交圈详情
    public void loadSocialInfo(String caId, DataCallback callback) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();

        String apiName = "/norreDor/getSocialInfo";
        ApiClient.getInstance().retryCount = 0;
        String url = CommonUtils.getSocialInfoUrl(map.get("sid"), caId, map.get("uid"));
        // The nonce argument is the uid followed by caId.
        String nonce = map.get("uid") + caId;
        ApiClient.getInstance().getSignedArticles(apiName, url, nonce, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                String responseContent = (String) object;

                if (responseContent != null && responseContent.length() > 0) {
                    try {
                        // The whole body, not a sub-field, goes to the bean parser. Any exception
                        // it throws is reported to the caller as a null failure.
                        SocialDetailBean socialDetailBean = SocialDetailBean.objectFromData(responseContent);
                        if (callback != null) {
                            callback.onSuccess(socialDetailBean);
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showError(exception.getMessage());
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                showError((String) object);
            }

            public void showError(String str) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }

        });
    }

    //社交圈详情公告
    public void loadNoticeInfo(String noticeID, DataCallback callback) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();

        String apiName = "/norreDor/getNorreDorNoticeInfo";
        ApiClient.getInstance().retryCount = 0;
        String url = CommonUtils.getNorreDorNoticeInfoUrl(map.get("sid"), noticeID, map.get("uid"));
        // noticeID alone is the nonce argument.
        ApiClient.getInstance().getSignedArticles(apiName, url, noticeID, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                String responseContent = (String) object;

                if (responseContent != null && responseContent.length() > 0) {
                    try {
                        JSONObject response = new JSONObject(responseContent);

                        // Only the info member is parsed, from its string form; optString yields
                        // an empty string when info is missing.
                        SocialDetailBean.infoBean info = SocialDetailBean.infoFromData(response.optString("info"));
                        if (callback != null) {
                            callback.onSuccess(info);
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showError(exception.getMessage());
                    }
                }


            }

            @Override
            public void onFail(Object object) {
                showError((String) object);
            }

            public void showError(String str) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }


        });
    }

    //发布或删除社交圈公告
    public void operateNotice(String aid, String type, String id, String title, String content, DataCallback callback) {
        ApiClient.getInstance().retryCount = 0;
        // This method's argument order (aid, type, id, title, content) differs from the
        // constructor's (title, content, aid, type, id); id becomes the callback's noticeId.
        ApiClient.getInstance().fetchAppToken(new NoticeOperationCallback(this, title, content, aid,
                type, id, callback));
    }

    //发帖
    public void createPost(DataCallback callback, CreatSocialPostBean data) {
        // A null bean is replaced with an empty one, so data.aid can be read and the callback
        // always holds a bean.
        if (data == null) {
            data = new CreatSocialPostBean();
        }
        ApiClient.getInstance().retryCount = 0;
        // aid is taken from the bean, so a token-rejection retry that passes the same bean sends
        // the same aid.
        String aid = data.aid;
        ApiClient.getInstance().fetchAppToken(new CreatePostCallback(this, data, aid, callback));

    }

    /**
     * Empty; no request is cancelled here.
     */
    @Override
    public void onDestroy() {
    }

}
