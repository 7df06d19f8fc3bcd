package analytics;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import logging.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * News analytics (OverallSetting.MaidianSDK news_analytics_*). A page first sets its info (user id,
 * operation, source, location, target id, URL, organisation id), then reports page start/end, share,
 * praise, comment and play events. Events are posted as JSON to news_analytics_organization_logServer:
 * at once when news_analytics_upload_immediately is set, else when the page ends or on submit().
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile AnalyticsTracker instance;
    private static OkHttpClient client;

    private final Context context;
    private String uid = "", operationId = "", sourceId = "", location = "", targetId = "", url = "", orgId = "";
    private String replyId = "", content = "";
    /** Event the next submit() sends; null sends a read of the current target. */
    private String pendingEvent;
    private long pageStartTime;
    private long playStartTime;
    private JSONArray queue = new JSONArray();

    private AnalyticsTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker(context);
                }
            }
        }
        return instance;
    }

    /** A tracker of its own, for a page whose start and end must not mix with another page's. */
    public static AnalyticsTracker create(Context context) {
        return new AnalyticsTracker(context);
    }

    // ---- page info: user id, operation id, source id, location, target id, target URL, organisation id

    public void setInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        this.uid = nonNull(uid);
        this.operationId = nonNull(operationId);
        this.sourceId = nonNull(sourceId);
        this.location = nonNull(location);
        this.targetId = nonNull(targetId);
        this.url = nonNull(url);
        this.orgId = nonNull(orgId);
        this.replyId = "";
        this.content = "";
        this.pendingEvent = null;
    }

    public void setup(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void init(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void configure(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void initNewsInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void setEventInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void setEventParams(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void setReadInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void setPageInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void setParams(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void setArticleInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    public void reportNewsView(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
    }

    /** Info of a like; upload() sends it. */
    public void trackLike(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
        pendingEvent = "praise";
    }

    /** Info of a comment (reply id and text); submit() sends it. */
    public void setCommentInfo(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId,
                               String replyId, String content) {
        setInfo(uid, operationId, sourceId, location, targetId, url, orgId);
        this.replyId = nonNull(replyId);
        this.content = nonNull(content);
        pendingEvent = "comment";
    }

    public void trackComment(String uid, String operationId, String sourceId, String location, String targetId, String url, String orgId,
                             String replyId, String content) {
        setCommentInfo(uid, operationId, sourceId, location, targetId, url, orgId, replyId, content);
    }

    // ---- sending the event set up by the info above

    public void submit() {
        track(pendingEvent != null ? pendingEvent : "read", 0);
        pendingEvent = null;
        flush();
    }

    public void send() {
        submit();
    }

    public void upload() {
        submit();
    }

    // ---- page start and end: the end sends a browse event with the time spent

    public void start() {
        pageStartTime = System.currentTimeMillis();
        track("read", 0);
    }

    public void onPageStart() {
        start();
    }

    public void onEnter() {
        start();
    }

    public void stop() {
        if (pageStartTime > 0) {
            track("browse", System.currentTimeMillis() - pageStartTime);
            pageStartTime = 0;
        }
        flush();
    }

    public void onPageEnd() {
        stop();
    }

    public void onExit() {
        stop();
    }

    public void end() {
        stop();
    }

    public void release() {
        stop();
    }

    // ---- share and praise of the current target

    public void trackShare() {
        track("share", 0);
    }

    public void onShare() {
        trackShare();
    }

    public void reportShare() {
        trackShare();
    }

    public void trackPraise() {
        track("praise", 0);
    }

    public void onPraise() {
        trackPraise();
    }

    public void onLike() {
        trackPraise();
    }

    public void reportPraise() {
        trackPraise();
    }

    // ---- video play of a list item: the stop sends a play event with the time played

    public void onPlayStart(String fileId, String videoUrl) {
        playStartTime = System.currentTimeMillis();
    }

    public void onPlayStop(String fileId, String videoUrl) {
        if (playStartTime <= 0) {
            return;
        }
        String pageTargetId = targetId;
        String pageUrl = url;
        targetId = nonNull(fileId);
        url = nonNull(videoUrl);
        track("play", System.currentTimeMillis() - playStartTime);
        targetId = pageTargetId;
        url = pageUrl;
        playStartTime = 0;
        flush();
    }

    private void track(String event, long duration) {
        ConfigBean.MaidianSDKBean sdk = sdk();
        JSONObject item = new JSONObject();
        try {
            item.put("event", event);
            item.put("uid", uid);
            item.put("operationId", operationId);
            item.put("sourceId", sourceId);
            item.put("location", location);
            item.put("targetId", targetId);
            item.put("url", url);
            item.put("orgId", StringUtils.isEmpty(orgId) && sdk != null ? nonNull(sdk.news_analytics_organization_id) : orgId);
            item.put("deviceId", nonNull(ApiUrls.buildCommonParams().get("deviceID")));
            item.put("time", System.currentTimeMillis());
            if (duration > 0) {
                item.put("duration", duration);
            }
            if ("comment".equals(event)) {
                item.put("replyId", replyId);
                item.put("content", content);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "track " + event, e);
            return;
        }
        synchronized (this) {
            queue.put(item);
        }
        if (sdk != null && sdk.news_analytics_upload_immediately) {
            flush();
        }
    }

    /** Posts the queued events; they are dropped when no log server is configured. */
    private void flush() {
        JSONArray events;
        synchronized (this) {
            if (queue.length() == 0) {
                return;
            }
            events = queue;
            queue = new JSONArray();
        }
        ConfigBean.MaidianSDKBean sdk = sdk();
        if (sdk == null || StringUtils.isBlank(sdk.news_analytics_organization_logServer)) {
            Logger.d(TAG, "no log server, dropped " + events.length() + " events");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("appkey", nonNull(sdk.news_analytics_appkey));
            body.put("channel", nonNull(sdk.news_analytics_channel));
            body.put("package", context.getPackageName());
            body.put("events", events);
        } catch (JSONException e) {
            Logger.e(TAG, "flush", e);
            return;
        }
        Request request = new Request.Builder().url(sdk.news_analytics_organization_logServer)
                .post(RequestBody.create(JSON, body.toString())).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.w(TAG, "upload failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d(TAG, "upload " + response.code());
                response.close();
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = http.SignUtils.createClient();
        }
        return client;
    }

    private static ConfigBean.MaidianSDKBean sdk() {
        ReaderApplication app = ReaderApplication.getInstace();
        if (app == null || app.configBean == null || app.configBean.OverallSetting == null) {
            return null;
        }
        return app.configBean.OverallSetting.MaidianSDK;
    }

    private static String nonNull(Object s) {
        return s == null ? "" : s.toString();
    }
}
