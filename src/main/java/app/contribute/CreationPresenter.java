/*
 * Sends the contribution requests and turns their JSON replies into beans or failures. The three
 * reads (config, user stats, article info) call ApiClient.getSignedArticles with an anonymous
 * callback that reads the success/msg envelope and retries at most once on a token error, tracked
 * per request. The two writes (operate, submit) first call fetchAppToken. The token then reaches
 * OperateUserCallback or SubmitArticleCallback, which sign and post the form, and a result
 * callback parses the reply. Those write chains retry up to three times, counted in
 * tokenRetryCount on this presenter. Every request sets ApiClient's shared retryCount to 0 before
 * it starts.
 */
package app.contribute;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.creation.beans.CreationConfigBean;
import com.raltetix.news.yuanherb.creation.beans.CreationStatBean;
import com.raltetix.news.yuanherb.creation.beans.CreationSubmitBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import cache.CacheManager;
import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class CreationPresenter implements BasePresenter {
    /**
     * Obtained from the application context in the constructor.
     */
    public CacheManager tokenStore;
    /**
     * Shared by the operate and submit chains: both result callbacks increment it and reset it to
     * 0 on their final outcome, so the two chains share one count.
     */
    public int tokenRetryCount = 0; //令牌失效重试次数，最多3次
    private String token = "";
    private Context context;

    /**
     * The cache is taken from the application context, not from the context passed in.
     */
    public CreationPresenter(Context context) {
        this.context = context;
        tokenStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * 获取投稿相关配置
     *
     * @param channelName 频道名字
     * @param callback    回调接口
     */
    public void fetchContributeConfig(String channelName, final DataCallback callback) {
        // Fresh common params are built per call; only sid is used here, and it is captured so a
        // token retry rebuilds the same URL.
        HashMap param = ApiUrls.buildCommonParams();
        // Reset before every request. A token retry reissues the request once and resets it
        // again.
        ApiClient.getInstance().retryCount = 0;
        final String sid = (String) param.get("sid");
        // channelName is given both inside the URL and as the third argument.
        ApiClient.getInstance().getSignedArticles("/api/getContributeConfig", ApiUrls.getContributeConfigUrl(channelName, sid),
                channelName, new DataCallback() {
                    // Per-request flag. The retry passes this same object, so its response sees
                    // the flag already true, and a second token error goes to showFailure. At most
                    // two requests go out per call.
                    private boolean tokenRetried = false;

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFail(Object result) {
                        showFailure((String) result);
                    }

                    public void handleResponse(String result) {
                        // An empty or null body returns without calling the callback, so the
                        // caller then gets neither onSuccess nor onFail.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            String message = json.optString("msg", "");
                            // A reply without a success key counts as a failure. optBoolean
                            // returns false when the value is not a boolean.
                            if (json.has("success")) {
                                boolean success = json.optBoolean("success");
                                if (!success) {
                                    // If msg is a token key, the cached app_token is removed and
                                    // the same request is reissued once with the same callback. The
                                    // caller then sees only the retried outcome.
                                    if (ApiUrls.isTokenKey(message) && !tokenRetried) {
                                        tokenRetried = true;
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        ApiClient.getInstance().retryCount = 0;
                                        ApiClient.getInstance().getSignedArticles("/api/getContributeConfig", ApiUrls.getContributeConfigUrl(channelName, sid),
                                                channelName, this);
                                    } else {
                                        showFailure(message);
                                    }
                                } else {
                                    // Only the info field is parsed into the bean, unlike the
                                    // stats request, which parses the whole body.
                                    CreationConfigBean tempBean = CreationConfigBean.objectFromData(json.optString("info"));
                                    if (callback != null) {
                                        callback.onSuccess(tempBean);
                                    }
                                }
                            } else {
                                showFailure(message);
                            }
                        } catch (Exception e) {
                            // This also catches exceptions thrown by callback.onSuccess, so a
                            // caller whose onSuccess throws then also gets onFail.
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            showFailure(e.getMessage());
                        }
                    }

                    // The message is dropped. Callers always get onFail(null), whether the
                    // cause was a server msg, a missing success key or a parse error.
                    public void showFailure(String result) {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 获取用户投稿统计
     *
     * @param uid      用户ID
     * @param callback 回调接口
     */
    public void fetchUserContributeStat(String uid, final DataCallback callback) {
        // Same request shape as fetchContributeConfig; uid goes into the URL and is also the third
        // argument.
        HashMap param = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sid = (String) param.get("sid");
        ApiClient.getInstance().getSignedArticles("/api/getUserContributeStat", ApiUrls.getUserContributeStatUrl(uid, sid),
                uid, new DataCallback() {
                    // One retry per request, as in fetchContributeConfig.
                    private boolean tokenRetried = false;

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFail(Object result) {
                        showFailure((String) result);
                    }

                    public void handleResponse(String result) {
                        // An empty body ends the request silently here too.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            String message = json.optString("msg", "");
                            if (json.has("success")) {
                                boolean success = json.optBoolean("success");
                                if (!success) {
                                    // The retry rebuilds the URL from the captured uid and sid,
                                    // then reuses this callback.
                                    if (ApiUrls.isTokenKey(message) && !tokenRetried) {
                                        tokenRetried = true;
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        ApiClient.getInstance().retryCount = 0;
                                        ApiClient.getInstance().getSignedArticles("/api/getUserContributeStat", ApiUrls.getUserContributeStatUrl(uid, sid),
                                                uid, this);
                                    } else {
                                        showFailure(message);
                                    }
                                } else {
                                    // The whole response body is parsed, not just its info field.
                                    CreationStatBean tempBean = CreationStatBean.objectFromData(result);
                                    if (callback != null) {
                                        callback.onSuccess(tempBean);
                                    }
                                }
                            } else {
                                showFailure(message);
                            }
                        } catch (Exception e) {
                            // Parse errors and exceptions from callback.onSuccess both end in
                            // onFail(null).
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            showFailure(e.getMessage());
                        }
                    }

                    // Drops the message and reports onFail(null).
                    public void showFailure(String result) {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 操作用户投稿文章
     *
     * @param type     操作类型
     * @param aid      文章id
     * @param callback 回调接口
     */
    public void operateUserContribute(final int type, final String aid, final DataCallback callback) {

        // uid comes from the common params, not from the caller. The full params map travels with
        // the callback, because its nonce, timestamp and device fields are needed for signing.
        HashMap param = ApiUrls.buildCommonParams();
        final String uid = (String) param.get("uid");
        // The reset precedes fetchAppToken. When the token arrives, OperateUserCallback.onSuccess
        // signs and posts the request.
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().fetchAppToken(new OperateUserCallback(this, param, uid, aid, type, callback));
    }

    /**
     * 根据文章ID获取投稿文章信息
     *
     * @param aid      文章ID
     * @param callback 回调接口
     */
    public void fetchArticleInfo(String aid, String channelName, final DataCallback callback) {
        // Fresh common params are built per call; sid is captured for the URL and any retry.
        HashMap param = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sid = (String) param.get("sid");
        // The third argument is aid joined to channelName; for example aid "12" and channel "news"
        // give "12news".
        ApiClient.getInstance().getSignedArticles("/api/getContributeArticleInfo", ApiUrls.getContributeArticleInfoUrl(aid, sid, channelName),
                aid + channelName, new DataCallback() {
                    // One retry per request, as in the other reads.
                    private boolean tokenRetried = false;

                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFail(Object result) {
                        showFailure((String) result);
                    }

                    public void handleResponse(String result) {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            String message = json.optString("msg", "");
                            if (json.has("success")) {
                                boolean success = json.optBoolean("success");
                                if (!success) {
                                    if (ApiUrls.isTokenKey(message) && !tokenRetried) {
                                        tokenRetried = true;
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        ApiClient.getInstance().retryCount = 0;
                                        ApiClient.getInstance().getSignedArticles("/api/getContributeArticleInfo", ApiUrls.getContributeArticleInfoUrl(aid, sid, channelName),
                                                aid + channelName, this);
                                    } else {
                                        showFailure(message);
                                    }
                                } else {
                                    // Only the info field is parsed into an AudioArticleBean.
                                    AudioArticleBean tempBean = AudioArticleBean.objectFromData(json.optString("info"));
                                    if (callback != null) {
                                        callback.onSuccess(tempBean);
                                    }
                                }
                            } else {
                                showFailure(message);
                            }
                        } catch (Exception e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            showFailure(e.getMessage());
                        }
                    }

                    // The message is dropped and the caller gets onFail(null).
                    public void showFailure(String result) {
                        if (callback != null) {
                            callback.onFail(null);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 投稿文章发布
     *
     * @param submitInfo 新闻内容bean
     * @param callback   回调接口
     */
    public void submitContributeArticle(boolean channelF, CreationSubmitBean submitInfo, String labels, final DataCallback callback) {
        // uid comes from the common params. Each call, including each token retry, builds new
        // params and so a new nonce and timestamp.
        HashMap param = ApiUrls.buildCommonParams();
        final String uid = (String) param.get("uid");
        ApiClient.getInstance().retryCount = 0;
        // The token is handed to SubmitArticleCallback, which builds and posts the signed form.
        ApiClient.getInstance().fetchAppToken(new SubmitArticleCallback(this, param, submitInfo, channelF, uid, labels, callback));
    }

    /**
     * Nothing is cancelled here, so requests already in flight still reach their callbacks.
     */
    @Override
    public void onDestroy() {

    }
}
