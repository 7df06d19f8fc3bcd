/*
 * Polls a live page on a fixed timer: each tick requests the live list, the comment list and an
 * audio article, and pushes each result to the AudioArticleView given at construction. The
 * live-list path first obtains an app token through ApiClient, then signs the request with that
 * token and the common parameters. LiveResponseCallback decrypts the reply and hands it to
 * handleLiveList, which advances the latestFileId cursor. Comment loading keeps its own
 * lastCommentId and commentRowNumber cursors between ticks. release cancels the in-flight list
 * call, detaches the view and stops the timer.
 */
package app.livedata;

import android.content.Context;

import app.comment.presenter.CommentListPresenter;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.views.news.AudioArticleView;
import audio.presenter.AudioArticlePresenter;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.util.StringUtils;
import audiocallback.AudioArticleCallback;
import logging.Logger;
import cache.CacheManager;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播轮询控制器：
 * - 定时拉取直播列表
 * - 定时拉取评论列表
 * - 定时拉取音频文章
 */
public class LivePoller {
    // 轮询定时器与任务
    private int pollIntervalMs = 3000; // 轮询间隔（毫秒）
    /**
     * Created by startPolling and cleared by cancelTimers; while it is non-null, startPolling
     * schedules nothing new.
     */
    public Timer timer;
    public TimerTask pollTask;
    public boolean running;

    // 评论轮询相关状态
    private CommentListPresenter commentLoader; // 评论列表拉取
    /**
     * Sent as the starting comment id on each request and advanced only after a non-empty page, so
     * an empty page makes the next tick ask from the same point.
     */
    private int lastCommentId;                  // 评论游标
    private int commentRowNumber = 0;           // 评论分页游标

    // 直播列表中最新的 fileID（增量拉取游标）
    int latestFileId;

    // 上下文（用于初始化 AudioArticlePresenter）
    public Context context;
    // 当前直播信息
    public SeeLiving living;
    // 当前栏目ID，供音频文章加载使用
    public int columnId;
    // 外部监听：可订阅直播扩展参数更新
    public LivingPresenter listener;

    /**
     * Counts token-expiry re-requests of the live list; LiveResponseCallback re-requests only
     * while this is below 3.
     */
    int retryCount;

    /**
     * The latest live-list call, kept so requestLiveList and release can cancel a request that is
     * still running.
     */
    Call call;

    // 音频文章加载器
    private AudioArticlePresenter audioLoader;
    // 直播列表请求游标
    int listIndex;
    // 视图回调：将数据推送给界面更新 UI
    private AudioArticleView view;

    /**
     * The view is cleared by release, and every push below checks it for null first.
     */
    public LivePoller(AudioArticleView view) {
        this.view = view;
    }

    /**
     * 拉取评论列表：
     * - 用于在直播页面更新互动区内容
     * - 通过 lastCommentId 游标增量拉取
     */
    private void loadComments(String id) {
        // Created on first use and reused on every tick.
        if (null == commentLoader) {
            commentLoader = new CommentListPresenter(null);
        }
        // The cursors are read when the request is built, so each tick continues from where the
        // last successful page ended.
        commentLoader.loadComments(id, 1, lastCommentId + "", commentRowNumber, 1, false, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object data) {
                handleFailure((NewsComment) data);
            }

            public void handleFailure(final NewsComment response) {
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((NewsComment) data);
            }

            public void handleSuccess(NewsComment response) {
                if (response == null) {
                    return;
                }
                // The server's lastFileID wins when positive; otherwise the last comment's id
                // becomes the cursor, e.g. a page ending in comment 812 with lastFileID 0 makes
                // the next request start from 812.
                if (response.getList().size() > 0) {
                    if(response.getLastFileID()>0){
                        // 更新游标
                        lastCommentId = response.getLastFileID();
                    }else {
                        lastCommentId = response.getList().get(response.getList().size() - 1).getCommentID();
                    }
                    if(response.getRowNumber()>0){
                        commentRowNumber = response.getRowNumber ();
                    }
                }
                // The list is pushed even when it is empty.
                if (view != null) view.getCommentListData(response.getList());
            }
        });
    }

    /**
     * Any earlier list call is cancelled before a new token fetch, so its reply does not reach
     * handleLiveList.
     */
    final void requestLiveList(final String id, final String linkId, final int p) {
        if (call != null) {
            call.cancel();
        }
        // LiveRequest takes linkId before id and stores id as urlLink; the token-error retry
        // passes them back in requestLiveList's order.
        ApiClient.getInstance().fetchAppToken(new LiveRequest(this,linkId,id,p));
    }

    /**
     * 请求直播列表：
     * - 读取公共参数并计算签名
     * - 获取 appToken 后拉取直播列表
     * - 解析结果并通过回调推送到 UI
     */
    static class LiveRequest implements DataCallback {
        final LivePoller poller;
        final String linkId;
        final String urlLink;
        LiveRequest(LivePoller poller, String linkId, String urlLink, int i) {
            this.poller = poller;
            this.linkId = linkId;
            this.urlLink = urlLink;
            this.p = i;
        }

        final int p;
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object token) {
            // The token string both keys the signature and goes into the auth headers.
            fetchLiveList((String) token);
        }

        @Override
        public void onFail(Object error) {
            // A token failure is routed through handleLiveList with an empty string, which pushes
            // null to the view.
            handleResponse("");
        }

        public void handleResponse(final String response) {
            poller.handleLiveList(response);
        }

        public void fetchLiveList(String token) {
            // The signed text joins the common parameters and the current listIndex and
            // latestFileId in a fixed order; the URL below reads the same cursor values, so
            // signature and query stay in step.
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            String nonce = params.get("nonce");
            String deviceId = params.get("deviceID");
            String resVersion = params.get("resVersion");
            String sign = null;
            try {
                sign = SignUtils.sign(StringUtils.joinPath(token, "/api/getLiveListDy"),
                        params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") +
                                params.get("appVersion") + resVersion + linkId + urlLink + poller.listIndex + poller.latestFileId +
                                p + params.get("deviceID") + params.get("source"));
            } catch (GeneralSecurityException e) {
                // If signing fails, sign stays null and the request is still built with it.
                e.printStackTrace();
            }

            String dyUrl = ApiUrls.getLiveListUrl(urlLink, poller.latestFileId, poller.listIndex, linkId,
                    p, 1, params.get("deviceID"),
                    params.get("source"), sign);
            ApiService api = ServiceCreator.createService(ApiService.class);
            String encodedUrl = StringUtils.encodeUrl(dyUrl, null);
            // Stored on the poller so the next requestLiveList or release can cancel it.
            poller.call = api.getWithAuthHeaders(encodedUrl, dyUrl,
                    params.get("tenant"),
                    token,
                    params.get("timeStamp"), nonce,
                    params.get("version"),
                    params.get("UserAgent"));
            // The same nonce and device id used for signing are needed to decrypt the reply.
            poller.call.enqueue(new LiveResponseCallback(this,nonce,deviceId));
        }

        static class LiveResponseCallback implements Callback {
            final LiveRequest params;
            final String nonce;
            final String deviceId;
            LiveResponseCallback(LiveRequest params,String nonce, String deviceId) {
                this.params = params;
                this.nonce = nonce;
                this.deviceId=deviceId;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A cancelled call is superseded by a newer request and leaves the view alone.
                if (call != null && call.isCanceled()) return;
                params.handleResponse("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                String body = response.body().toString();
                if (!StringUtils.isEmpty(body)) {
                    try {
                        String dataString=StringUtils.decryptResponse(nonce, deviceId, body);
                        JSONObject JSON = new JSONObject(dataString);
                        // The error envelope is only inspected when both success and msg are
                        // present.
                        if (JSON.has("success") && JSON.has("msg")) {
                            boolean isSuccess = JSON.optBoolean("success");
                            if (!isSuccess) {
                                String msg = JSON.optString("msg");
                                // A token error drops the cached app_token so fetchAppToken
                                // obtains a fresh one. The list is then re-requested, for at most
                                // 3 retries; after that nothing is pushed.
                                if (ApiUrls.isTokenKey(msg)) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    if (params.poller.retryCount < 3) {
                                        params.poller.requestLiveList(params.urlLink,params.linkId,params.p);
                                        params.poller.retryCount++;
                                    }
                                } else {
                                    onFailure(call, null);
                                }
                                return;
                            }
                        }
                        // A payload without main is treated as a failure.
                        if (JSON.has("main")) {
                            // 交给 handleLiveList 解析并回调视图
                            params.poller.handleLiveList(dataString);
                        } else {
                            onFailure(call, null);
                        }
                    } catch (Exception e) {
                        // Decryption and parse errors are logged and then handled like a failed
                        // request.
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onFailure(call, null);
                    }
                }
            }
        }
    }

    /**
     * An empty string marks failure and yields a null push; with no view attached nothing happens.
     */
    final void handleLiveList(String s) {
        if (view != null) {
            if (!StringUtils.isEmpty(s)) {
                LivingResponse r = LivingResponse.objectFromData(s);

                r.getMain();
                // 记录最新的 fileID 作为下次拉取的游标，并重置 listIndex
                ArrayList<LivingResponse.MainEntity> list = (ArrayList<LivingResponse.MainEntity>) r.getList();
                if (list != null && list.size() > 0) {
                    // The first entry's fileID becomes the incremental cursor, e.g. a first entry
                    // with fileID 57 makes the next request send 57 with listIndex 0; an empty
                    // list leaves both cursors unchanged.
                    latestFileId = list.get(0).getFileID();
                    listIndex = 0;
                }
                view.getReportListData(r);
            } else {
                view.getReportListData(null);
            }
        }
    }

    /**
     * 释放资源与取消回调，防止内存泄漏
     */
    public void release() {
        // Cancelling first keeps a late reply from reaching the view, which is cleared next.
        if (call != null) call.cancel();
        if (view != null) view = null;
        cancelTimers(true);
    }


    /**
     * 拉取音频文章信息并推送给视图
     */
    public void loadAudioArticle(String articleId) {
        if (null == audioLoader) {
            audioLoader = new AudioArticlePresenter(context);
        }
        // articleId must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        audioLoader.fetchArticle(Integer.valueOf(articleId), columnId, new AudioArticleCallback() {
            @Override
            public void onSuccess(Object data) {
                handleArticle((AudioArticleParentBean) data);

            }

            public void handleArticle(AudioArticleParentBean response) {
                // Replies without data are dropped without reaching the view.
                if (response == null || response.data == null) return;
                if (view != null) view.getArticleData(response);
            }
        });
    }

    /**
     * 启动轮询
     */
    public void startPolling(final String urlLink, final String linkId, final int p) {
        running = true;
        // 定时器与任务创建：避免重复实例化
        if (timer == null) {
            pollTask = new TimerTask() {
                // Runs on the Timer's own thread, not the caller's.
                public void run() {
                    // 列表 + 评论 + 音频文章
                    requestLiveList(urlLink, linkId, p);
                    loadComments(urlLink);
                    LivePoller.this.loadAudioArticle(linkId);
                    // 通知监听者刷新直播扩展参数
                    if (listener != null) {
                        // Reads living.linkID and living.fileId, so living must be set whenever a
                        // listener is attached.
                        listener.requestLiveExtParams (true,living.linkID,living.fileId,null);
                    }
                }
            };
        }

        if (timer == null) {
            // 首次立即触发一轮，再按间隔轮询
            requestLiveList(urlLink, linkId, p);
            loadComments(urlLink);
            this.loadAudioArticle(linkId);
            timer = new Timer();
            timer.schedule(pollTask, pollIntervalMs, pollIntervalMs);
        }
    }

    /**
     * 取消定时器与轮询任务
     */
    public void cancelTimers(boolean cancelAll) {
        // Both fields are nulled so a later startPolling builds a fresh Timer and task, since a
        // cancelled Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

}
