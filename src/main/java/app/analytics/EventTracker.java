/*
 * Sends app, article, user, media and navigation events from TrackerListener callbacks to the
 * SensorsData analytics SDK. Each callback checks isEnabled on the calling thread and, if tracking
 * is allowed, hands a private track method to TrackerExecutor. That method copies values from the
 * given bean into a JSONObject and calls track, which sends the event with the user id from
 * TrackerSettings. The constructor sets up the SDK from application config, and track repeats that
 * setup while the upload mode is still unknown. Errors while building or sending an event are
 * caught and logged, and element and column exposure callbacks send nothing.
 */
package app.analytics;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.bean.ArticleDetail;
import app.bean.ColumnInfo;
import app.bean.GalleryItem;
import app.bean.NewsItem;
import app.bean.SummaryItem;
import app.bean.VideoItem;
import app.tracker.TrackerExecutor;
import app.tracker.TrackerListener;
import app.tracker.TrackerSettings;

import cache.CacheManager;

import logging.Logger;

import org.json.JSONObject;

public class EventTracker implements TrackerListener {
    /**
     * Supplies both enable switches and the user id passed at SDK setup and with every event.
     */
    private final TrackerSettings config;
    /**
     * Server address read from application config during init and handed to the SDK.
     */
    private String founderUrl;
    /**
     * Upload mode from application config, null until init reads it. 0 flushes each event at once;
     * any other value records the event without an explicit flush.
     */
    private Integer uploadType;

    /**
     * Setup runs here, so the SDK is initialized as soon as the tracker is built, provided
     * tracking is allowed at that moment.
     */
    public EventTracker(TrackerSettings config) {
        this.config = config;
        init();
    }

    private void init() {
        // When tracking is disabled at construction, the SDK is not initialized and uploadType
        // stays null. Callbacks re-check isEnabled(), and track() runs this init again while
        // uploadType is still null.
        if (!isEnabled()) return;

        try {
            // uploadType is assigned before the URL is read and before the SDK call. A failure
            // later in this block still leaves the mode set, so track will not run init again.
            uploadType = ReaderApplication.getInstace().configBean.OverallSetting.founder_upload_type;
            founderUrl = ReaderApplication.getInstace().configresponse.founderNewBDUrl;
            // 初始化方正大数据SDK
            SensorsDataAPI.initSDK(
                    founderUrl,
                    ReaderApplication.applicationContext,
                    null,
                    config.getUid(),
                    null,
                    false,
                    false
            );
        } catch (Exception e) {
            // Failures are only logged. If uploadType was never read, track retries init on its
            // next event.
            Logger.error("FounderTracker", "方正大数据埋点初始化失败", e);
        }
    }

    /**
     * Both the big-data switch and privacy consent must be on. The check runs on every callback,
     * so turning either off stops new events without tearing down the SDK.
     */
    private boolean isEnabled() {
        return config.isBdStatusEnabled() && config.isPrivacyAgreed();
    }

    @Override
    public void onAppStart(SummaryItem item) {
        if (!isEnabled()) return;

        // Only the check runs on the caller's thread. The item is captured by the lambda and read
        // later, when the executor runs the task.
        TrackerExecutor.execute(() -> trackAppStart(item));
    }

    @Override
    public void onAppInstall(SummaryItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackAppInstall(item));
    }

    @Override
    public void onAppEnd(SummaryItem item) {
        if (!isEnabled()) return;

        // The summary item is not used; the end event carries no properties.
        TrackerExecutor.execute(() -> trackAppEnd());
    }

    @Override
    public void onArticleView(ArticleDetail item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackArticleView(item));
    }

    @Override
    public void onArticleLike(ArticleDetail item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackArticleLike(item));
    }

    @Override
    public void onArticleFavorite(ArticleDetail item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackArticleFavorite(item));
    }

    @Override
    public void onArticleNoop(ArticleDetail item) {
        if (!isEnabled()) return;

        // trackArticleExposed has an empty body, so this queues a task that sends nothing.
        TrackerExecutor.execute(() -> trackArticleExposed());
    }

    @Override
    public void onArticleComment(VideoItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackArticleComment(item));
    }

    @Override
    public void onArticleShare(GalleryItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackArticleShare(item));
    }

    @Override
    public void onUserLogin(VideoItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackUserLogin(item));
    }

    @Override
    public void onUserRegister(VideoItem item) {
        if (!isEnabled()) return;

        // The item is ignored; registration is sent with an empty property object rather than
        // null.
        TrackerExecutor.execute(() -> trackUserRegister());
    }

    @Override
    public void onSettingPage(VideoItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackSettingPage());
    }

    @Override
    public void onSearch(VideoItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackSearch(item));
    }

    @Override
    public void onMediaPlay(ColumnInfo item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackMediaPlay(item));
    }

    @Override
    public void onScreenOff(ColumnInfo item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackScreenOff(item));
    }

    @Override
    public void onElementClick(NewsItem item) {
        if (!isEnabled()) return;

        TrackerExecutor.execute(() -> trackElementClick(item));
    }

    @Override
    public void onElementExposed(NewsItem item) { /* 方正不统计 */ }

    @Override
    public void onColumnExposed(NewsItem item) { /* 方正不统计 */ }

    /**
     * Start time in milliseconds of the current screen-off playback. 0 means no start has been
     * recorded, and trackScreenOff resets it to 0 after each end event.
     */
    private long screenOffStart = 0;

    private void trackAppStart(SummaryItem item) {
        try {
            JSONObject props = new JSONObject();
            props.put("channel", item.getTitle());          // 来源渠道
            props.put("app_version", item.getSummary());    // app版本
            props.put("uid", config.getUid());                         // 用户登陆id
            track("app_start", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "appStart埋点失败", e);
        }
    }

    private void trackAppInstall(SummaryItem item) {
        try {
            JSONObject props = new JSONObject();
            props.put("download_channel", item.getTitle()); // 下载渠道
            track("AppInstall", props);
            // The install-channel flag is written even when sending fails, because track catches
            // its own exceptions and returns normally.
            CacheManager.getInstance(ReaderApplication.applicationContext).put("cache_install_channel_flag", "true");
        } catch (Exception e) {
            Logger.error("FounderTracker", "install埋点失败", e);
        }
    }

    private void trackAppEnd() {
        try {
            track("AppEnd", null);
        } catch (Exception e) {
            Logger.error("FounderTracker", "appStart埋点失败", e);
        }
    }

    private void trackArticleView(ArticleDetail item) {
        try {
            JSONObject props = new JSONObject();
            props.put("aid", item.getCategory());         // 文章ID
            track(item.isPinned() ? "ArticleViewEnd" // pinned marks the end of the view
                    : "ArticleView", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "browseArticle埋点失败", e);
        }
    }

    private void trackArticleLike(ArticleDetail item) {
        try {
            JSONObject props = new JSONObject();
            props.put("aid", item.getCategory());         // 文章ID
            track("ArticleLike", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "articleLike埋点失败", e);
        }
    }

    private void trackArticleFavorite(ArticleDetail item) {
        try {
            JSONObject props = new JSONObject();
            props.put("aid", item.getCategory());         // 文章ID
            track("ArticleFavorite", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "articleCollect埋点失败", e);
        }
    }

    // 方正不统计
    private static void trackArticleExposed() {
    }

    private void trackArticleComment(VideoItem item) {
        try {
            JSONObject props = new JSONObject();
            props.put("aid", item.getVideoUrl());         // 文章ID
            track("ArticleComment", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "commentSuccess埋点失败", e);
        }
    }

    private void trackArticleShare(GalleryItem item) {
        try {
            JSONObject props = new JSONObject();
            props.put("aid", item.getTitle());     // 文章ID
            props.put("share_channel", item.getPhoto()); // 分享渠道
            track("ArticleShare", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "thirdShareSuccess埋点失败", e);
        }
    }

    private void trackUserLogin(VideoItem item) {
        try {
            // Login is sent only when the play count is exactly 0, with no properties. Any other
            // count sends nothing.
            if (item.getPlayCount() == 0) {
                track("UserLogin", null);
            }
        } catch (Exception e) {
            Logger.error("FounderTracker", "login埋点失败", e);
        }
    }

    private void trackUserRegister() {
        try {
            track("UserRegister", new JSONObject());
        } catch (Exception e) {
            Logger.error("FounderTracker", "register埋点失败", e);
        }
    }

    private void trackSettingPage() {
        try {
            track("settingPage", null);
        } catch (Exception e) {
            Logger.error("FounderTracker", "intoSetting埋点失败", e);
        }
    }


    private void trackSearch(VideoItem item) {
        try {
            JSONObject props = new JSONObject();
            props.put("search_term", item.getAuthor());    // 搜索文本
            track("SearchButtonClick", props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "search埋点失败", e);
        }
    }

    private void trackMediaPlay(ColumnInfo item) {
        try {
            JSONObject props = new JSONObject();
            props.put("aid", item.getName());           // 音视频文件ID
            props.put("file_title", item.getIcon());         // 文件标题名称
            props.put("file_url", item.getLink());           // 文件访问路径
            props.put("file_format", item.getType());        // 文件格式
            props.put("file_coverimg", item.getCover());     // 文件封面
            props.put("file_createtime", item.getThumbnail()); // 文件上传时间
            props.put("file_progress", item.getDescription()); // 点击时的时间点
            props.put("file_duration", item.getShareUrl());  // 总时长

            String actionType = item.getContent(); // 播放类型
            String eventName;
            // The first match wins, so order matters. "video_pause" becomes MediaPause, while
            // "MediaBufferedEnd" lower-cases to a string containing "end" and is sent as
            // MediaEnded. The buffered check is case-sensitive and needs the exact "MediaBuffered"
            // text, and anything unmatched is MediaPlay. A null action type throws here and only
            // the error is logged.
            if (actionType.toLowerCase().contains("end")) {
                eventName = "MediaEnded";
            } else if (actionType.toLowerCase().contains("error")) {
                eventName = "MediaError";
            } else if (actionType.toLowerCase().contains("pause")) {
                eventName = "MediaPause";
            } else if (actionType.toLowerCase().contains("full")) {
                eventName = "MediaFullscreen";
            } else if (actionType.contains("MediaBuffered")) {
                eventName = "MediaBuffered";
            } else {
                eventName = "MediaPlay";
            }
            track(eventName, props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "mediaPlay埋点失败", e);
        }
    }

    private void trackScreenOff(ColumnInfo item) {
        try {
            JSONObject props = new JSONObject();
            // enabled true marks the start event, which is sent with empty properties. false marks
            // the end event, which carries the duration since the stored start when one is recorded.
            if (item.isEnabled()) {  // 使用enabled标识事件类型
                screenOffStart = System.currentTimeMillis();
            } else {
                // For example, a start recorded at 1000 ms and an end at 5000 ms pass 1000 and
                // 5000 to DateUtils.getDuration. An end with no recorded start is still sent, just
                // without event_duration.
                if (screenOffStart != 0) {
                    props.put("event_duration", DateUtils.getDuration(screenOffStart, System.currentTimeMillis()));
                }
                screenOffStart = 0;
            }
            // isEnabled is read a second time here and chooses the event name separately from the
            // branch above.
            String eventName = item.isEnabled() ?
                    "ScreenOffPlayStart" :
                    "ScreenOffPlayEnd";
            track(eventName, props);
        } catch (Exception e) {
            Logger.error("FounderTracker", "appStart埋点失败", e);
        }
    }

    private void trackElementClick(NewsItem item) {
        try {
            JSONObject props = new JSONObject();
            NewColumn column = item.getColumn();
            NewColumn parentColumn = item.getParentColumn();

            // The column is optional. The parent column is used without a check, so a null parent
            // throws before either event is sent and only the error is logged.
            if (column != null) {                                    // 跳转来源元素名称
                props.put("referrer_element_name", column.columnName);
            }
            props.put("element_name", parentColumn.columnName);          // 跳转到元素名称

            track("ElementClick", props);

            // Each click sends a second event. ColumnClick uses the parent's full cascade name
            // when it is not blank, else its plain column name.
            JSONObject columnprops = new JSONObject();
            columnprops.put(
                    "column_cascade_name",
                    !StringUtils.isBlank(parentColumn.fullColumn) ? parentColumn.fullColumn : parentColumn.columnName);
            track("ColumnClick", columnprops);

        } catch (Exception e) {
            Logger.error("FounderTracker", "appStart埋点失败", e);
        }
    }

    /**
     * Shared sender for every private track method.
     */
    private void track(String eventName, JSONObject properties) {
        try {
            // Retries setup when tracking was off or config was unreadable at construction. init
            // still does nothing while tracking is off.
            if (uploadType == null) {
                init();
            }
            // Example: uploadType 0 calls trackEventAndFlush, while 1 or any other value calls
            // trackEvent. Both pass the event name, the properties (which may be null) and the
            // user id.
            if (uploadType == 0) {
                // 立即上报类型
                SensorsDataAPI.sharedInstance().trackEventAndFlush(eventName, properties, config.getUid());
            } else {
                // 默认非立即上报
                SensorsDataAPI.sharedInstance().trackEvent(eventName, properties, config.getUid());
            }
            // Reached only when the SDK call returned without throwing.
            Logger.debug("FounderTracker", "发送方正大数据埋点: " + eventName + ", 参数: " + properties);
        } catch (Exception e) {
            Logger.error("FounderTracker", "发送埋点异常", e);
        }
    }
}
