/*
 * Turns reader actions into analytics events sent through the SensorsData SDK. Each active
 * TrackerListener callback first checks that analytics is switched on and privacy terms are
 * agreed, then hands a private track method to TrackerExecutor. A track method copies fields from
 * the event's bean into a JSONObject, using buildPageProperties for page views. Some also pass the
 * object through addTypeParams, which adds fields for a numeric event type. Everything ends in
 * trackEvent, which adds the user id and chooses between a plain track call and the SDK's page
 * timer calls. Each track method catches and logs its own exceptions, so a malformed bean never
 * escapes it.
 */
package app.analytics;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DeviceUtil;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import app.bean.ArticleDetail;
import app.bean.ColumnInfo;
import app.bean.GalleryItem;
import app.bean.NewsItem;
import app.bean.SummaryItem;
import app.bean.VideoItem;
import app.tracker.TrackerExecutor;
import app.tracker.TrackerListener;
import app.tracker.TrackerSettings;
import logging.Logger;
import share.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker implements TrackerListener {

    /**
     * Supplies the analytics and privacy flags checked before events are scheduled, plus the uid
     * and account mobile added to payloads.
     */
    private final TrackerSettings session;

    /**
     * Calls initTracker at construction, which returns at once unless tracking is enabled.
     */
    public AnalyticsTracker(TrackerSettings session) {
        this.session = session;
        initTracker();
    }

    private void initTracker() {
        if (!isTrackingEnabled()) {
            return;
        }

        try {
            Logger.d("GuangXiTracker", "广西云埋点初始化成果");
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "广西云埋点初始化失败", e);
        }
    }

    /**
     * Both the analytics switch and privacy consent must be set. Every callback that records
     * anything checks this when called, not when the executor later runs the work.
     */
    private boolean isTrackingEnabled() {
        return session.isAnalyticsEnabled() && session.isPrivacyAgreed();
    }

    public String eventName(String str) {
        return "";
    }

    /**
     * Start time in milliseconds of the current column view. trackColumnBrowse sets it for a
     * non-pinned item and clears it to 0 for a pinned one, and the value is shared across calls on
     * this tracker.
     */
    private long pageStartTime = 0;


    /**
     * Sends the home page as ending, with column id 0 in its page address and article_id "0", the
     * same properties trackAppStart sends when it starts.
     */
    private void trackAppExit() {
        try {
            JSONObject jsonObject = buildPageProperties("首页", "首页", "首页", "https://h5.portal.example/api/".replace("api/", "") + "home/" + 0 + "_app.html", "");
            jsonObject.put("article_id", 0 + "");
            trackEvent(eventName("pageEndEvent"), jsonObject);
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "appExit埋点失败", e);
        }
    }

    private void trackAppStart() {
        try {
            JSONObject jsonObject = buildPageProperties("首页", "首页", "首页", "https://h5.portal.example/api/".replace("api/", "") + "home/" + 0 + "_app.html", "");
            jsonObject.put("article_id", 0 + "");
            trackEvent(eventName("pageStartEvent"), jsonObject);
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "appStart埋点失败", e);
        }
    }

    private void trackArticleClick(ArticleDetail item) {
        try {
            JSONObject addType = new JSONObject();
            HashMap<String, Object> article = item.getExtras();
            // Concatenation turns a missing fileID into the text "null" rather than throwing.
            addType.put("article_id", article.get("fileID") + "");
            addType.put("title", article.get("title"));

            // The column name falls back in order from originColumnName to columnName to
            // columnFullColumn. The first key present wins, and with none present sort_name is the
            // empty string.
            String fullColumnName = "";
            if (article.containsKey("originColumnName")) {
                fullColumnName = (String) article.get("originColumnName");
            } else if (article.containsKey("columnName")) {
                fullColumnName = (String) article.get("columnName");
            } else if (article.containsKey("columnFullColumn")) {
                fullColumnName = (String) article.get("columnFullColumn");
            }
            addType.put("sort_name", fullColumnName);

            // When articleUrl is empty, ShareHelper rebuilds the link from the article type, file
            // id, column id and link id. originColumnID is used in preference to columnID.
            String epUrl = (String) article.get("articleUrl");
            if (StringUtils.isEmpty(epUrl)) {
                String columnID = article.containsKey("originColumnID") ? article.get("originColumnID") + "" : article.get("columnID") + "";
                epUrl = ShareHelper.getShareUrlByType(article.get("articleType") + "", article.get("fileID") + "", columnID, article.get("linkID") + "", "0");
            }
            addType.put("ep", epUrl);
            String keyword = (String) article.get("keywords");
            addType.put("keyword", StringUtils.isEmpty(keyword) ? "" : keyword);

            // publishTime is read first and publishtime only if that is empty. A parsed value
            // becomes epoch milliseconds in the device's default time zone; a parse failure is
            // printed and the event still goes out without publish_date.
            String publishtime = (String) article.get("publishTime");
            if (StringUtils.isEmpty(publishtime) && article.containsKey("publishtime")) {
                publishtime = (String) article.get("publishtime");
            }
            if (!StringUtils.isEmpty(publishtime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    addType.put("publish_date", sdf.parse(publishtime).getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The page count carries the read type: only 1 gets the detail-page fields and the
            // readArticleEvent name. Any other value sends readCountEvent with type 7, which
            // addTypeParams passes through.
            if (item.getPageCount() == 1) {
                addType.put("is_original", "1".equals(article.get("isCopyright") + "") ? "是" : "否");
                addType.put("name", "新闻详情页");
                addType.put("content_type", fullColumnName);
                addType.put("thumbnail", article.get("pic1"));
            }

            String eventName = "readCountEvent";
            if (item.getPageCount() == 1) {
                eventName = "readArticleEvent";
            }
            trackEvent(eventName(eventName), addTypeParams(7, addType));
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "articleClick埋点失败", e);
        }
    }

    /**
     * Favoriting and unfavoriting share one payload; isFavorite picks favorEvent with type 4 or
     * unFavorEvent with type 5, and addTypeParams leaves both types unchanged. getCategory
     * supplies the article id, and getUrl fills both link and ep.
     */
    private void trackArticleCollect(ArticleDetail item) {
        try {
            JSONObject json = new JSONObject();
            json.put("link", item.getUrl());
            json.put("sort_name", item.getColumnName());
            json.put("name", item.getSubtitle());
            json.put("article_id", item.getCategory());
            json.put("ep", item.getUrl());
            if (item.isFavorite()) {
                trackEvent(eventName("favorEvent"), addTypeParams(4, json));
            } else {
                trackEvent(eventName("unFavorEvent"), addTypeParams(5, json));
            }
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "articleCollect埋点失败", e);
        }
    }

    /**
     * Type 2 passes through addTypeParams unchanged, so the payload is exactly the four fields put
     * here plus uid.
     */
    private void trackArticleLike(ArticleDetail item) {
        try {
            JSONObject json = new JSONObject();
            json.put("sort_name", item.getColumnName());
            json.put("name", item.getSubtitle());
            json.put("article_id", item.getCategory());
            json.put("ep", item.getUrl());
            trackEvent(eventName("likeEvent"), addTypeParams(2, json));
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "articleLike埋点失败", e);
        }
    }

    /**
     * Reports a page view of an article detail page. getCategory fills aid and article_id, and it
     * is also passed as both the file id and the link id when the share url is built.
     */
    private void trackArticleBrowse(ArticleDetail item) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aid", item.getCategory());

            // Maps the bean's article type to the code ShareHelper takes: 2 gives "6", 1 gives
            // "3", 12 gives "4", 7 gives "16", and any other value "0".
            String articleType = "0";
            if (item.getArticleType() == 2) {
                articleType = "6";
            } else if (item.getArticleType() == 1) {
                articleType = "3";
            } else if (item.getArticleType() == 12) {
                articleType = "4";
            } else if (item.getArticleType() == 7) {
                articleType = "16";
            }
            String epUrl = ShareHelper.getShareUrlByType(articleType, item.getCategory(), item.getColumnId() + "", item.getCategory(), "0");
            JSONObject jsonObjectTemp = buildPageProperties("新闻详情页", item.getColumnName(), item.getSubtitle(), epUrl, item.getKeyword());
            jsonObjectTemp.put("article_id", item.getCategory());
            // As for columns, pinned marks the end of the page view.
            trackEvent(eventName(item.isPinned() ? "pageEndEvent" : "pageStartEvent"), jsonObjectTemp);
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "browseArticle埋点失败", e);
        }
    }

    /**
     * A non-pinned item stamps pageStartTime with the current time, and a pinned item clears it
     * back to 0, so start and end calls for a column alternate on this one field.
     */
    private void trackColumnBrowse(NewsItem item) {
        try {
            if (!item.isPinned()) {
                pageStartTime = System.currentTimeMillis();
            } else {
                DateUtils.getDuration(pageStartTime, System.currentTimeMillis());
                pageStartTime = 0;
            }
            // The page address is the base address with its api/ segment removed, followed by
            // home/<columnID>_app.html. For column id 12 the path ends in home/12_app.html.
            String epUrl = "https://h5.portal.example/api/".replace("api/", "") + "home/" + item.getParentColumn().columnID + "_app.html";
            // content_type prefers the parent column's fullColumn and falls back to columnName
            // when that is empty, while title is always columnName. A missing parent column throws
            // here, and the catch below logs it.
            trackEvent(eventName(item.isPinned() ? "pageEndEvent" : "pageStartEvent"),
                    buildPageProperties("新闻详情页",
                            !StringUtils.isEmpty(item.getParentColumn().fullColumn) ? item.getParentColumn().fullColumn : item.getParentColumn().columnName,
                            item.getParentColumn().columnName,
                            epUrl,
                            item.getParentColumn().keyword));
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "browseArticle埋点失败", e);
        }
    }

    /**
     * Common page fields. Returns null if a put fails, which the caller's next put or trackEvent turns
     * into a logged failure.
     */
    private JSONObject buildPageProperties(String name, String contentType, String title, String epUrl, String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("model", getDeviceModel());
            jsonObject.put("ep", epUrl);
            jsonObject.put("title", title);
            jsonObject.put("content_type", contentType);
            jsonObject.put("keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the model field of every page payload built by buildPageProperties.
     */
    public String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    /**
     * The generic bean's fields are reused: caption carries the name, author the column name,
     * videoUrl the article id and cover the link.
     */
    private void trackComment(VideoItem item) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", item.getCaption());
            jsonObject.put("sort_name", item.getAuthor());
            jsonObject.put("article_id", item.getVideoUrl());
            jsonObject.put("ep", item.getCover());
            trackEvent(eventName("commentEvent"), jsonObject);
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "commentSuccess埋点失败", e);
        }
    }

    /**
     * Passing null lets addTypeParams create the payload, so the event carries only name set to
     * menu and the uid.
     */
    private void trackMenuClick() {
        try {
            trackEvent(eventName("menuClickCountEvent"), addTypeParams(0, null));
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "intoSetting埋点失败", e);
        }
    }

    /**
     * Only a play count of 0 sends the login event; any other value sends nothing. Type 6 makes
     * addTypeParams register the uid with the SDK and add phone, app version and GPS fields.
     */
    private void trackLogin(VideoItem item) {
        try {
            if (item.getPlayCount() == 0) {
                trackEvent(eventName("loginEvent"), addTypeParams(6, null));
            }
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "login埋点失败", e);
        }
    }

    /**
     * The search term comes from the author field, and type 1 copies it into keyword as well, so
     * trackEvent's keyword check also applies to search terms.
     */
    private void trackSearch(VideoItem item) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("search_term", item.getAuthor());
            trackEvent(eventName("searchEvent"), addTypeParams(1, jsonObject));
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "search埋点失败", e);
        }
    }

    /**
     * As ShareHelper fills the bean: subtitle is the share title, location the source id, title the
     * article id, photo the share platform and source the shared link.
     */
    private void trackShare(GalleryItem item) {
        try {
            JSONObject json = new JSONObject();
            json.put("sort_name", item.getLocation());
            json.put("name", item.getSubtitle());
            json.put("platform", item.getPhoto());
            json.put("article_id", item.getTitle());
            json.put("ep", item.getSource());
            trackEvent(eventName("shareEvent"), addTypeParams(3, json));
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "thirdShareSuccess埋点失败", e);
        }
    }

    /**
     * The generic bean's fields are reused: title carries the service name, summary the service
     * type, url the link and author the oid.
     */
    private void trackThirdParty(NewsItem item) {
        try {
            JSONObject json = new JSONObject();
            json.put("serviceName", item.getTitle());
            json.put("serviceType", item.getSummary());
            json.put("link", item.getUrl());
            json.put("oid", item.getAuthor());
            // ref is the link when the service type is the literal 外链, and the oid for any other
            // type.
            json.put("ref", "外链".equals(item.getSummary()) ? item.getUrl() : item.getAuthor());
            trackEvent(eventName("thirdPartyEvent"), json);
        } catch (Exception e) {
            Logger.e("GuangXiTracker", "articleCollect埋点失败", e);
        }
    }

    /**
     * Adds fields for a numeric event type, creating the object when null is passed. Only types 0,
     * 1 and 6 add anything; 2, 3, 4, 5 and 7, which callers also use, pass through unchanged. A
     * null return makes trackEvent throw NullPointerException, which the calling track method
     * logs.
     */
    private JSONObject addTypeParams(int type, JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            if (type == 0) {//菜单入口点击
                jsonObject.put("name", "menu");
            } else if (type == 1) {//搜索
                String keyword = jsonObject.optString("search_term", "");
                jsonObject.put("keyword", keyword);
            } else if (type == 6) {//用户登录
                // This runs while the payload is built, so the SDK has the session uid before
                // trackEvent sends the login event.
                SensorsDataAPI.sharedInstance().login(session.getUid());

                jsonObject.put("phone_number", session.getAccountMobile());
                jsonObject.put("appversion", ReaderApplication.getInstace().appVersionName);

                // Coordinates are stored as strings through concatenation, so a longitude of 108.3
                // is sent as "108.3".
                double longitude = LocationHelper.getLongitude();
                double latitude = LocationHelper.getLatitude();
                jsonObject.put("gps_lng", longitude + "");
                jsonObject.put("gps_lat", latitude + "");
            }

            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Last step for every event. A keyword containing the hideReadCount marker is blanked, and the
     * session uid is added to each payload. A page start is tracked and also starts an SDK timer
     * under the page-end name, which the page-end branch closes with trackTimerEnd using the given
     * properties. A null properties object throws NullPointerException at the first optString.
     */
    public void trackEvent(String eventName, JSONObject properties) {

        try {
            String keyword = properties.optString("keyword");
            if (!StringUtils.isEmpty(keyword) && keyword.contains("{\"hideReadCount\":1}")) {//已读不显示 埋点keyword需置空
                properties.put("keyword", "");
            }
            properties.put("uid", session.getUid());

            if (eventName.equals(eventName("pageStartEvent"))) {
                SensorsDataAPI.sharedInstance().track(eventName("pageStartEvent"), properties);
                SensorsDataAPI.sharedInstance().trackTimerStart(eventName("pageEndEvent"));
            } else if (eventName.equals(eventName("pageEndEvent"))) {
                SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties);
            } else {
                SensorsDataAPI.sharedInstance().track(eventName, properties);
            }

        } catch (JSONException e) {
            // JSONException is rethrown unchecked. Every caller wraps trackEvent in catch(Exception),
            // so it ends up logged there.
            throw new RuntimeException(e);
        }
    }

    /**
     * Every active callback follows this pattern: check isTrackingEnabled at call time, then pass
     * the work to TrackerExecutor, so the bean's fields are read only when the executor runs it.
     */
    @Override
    public void onAppStart(SummaryItem item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(this::trackAppStart);
    }

    /**
     * Records nothing; the same holds for onMediaPlay, onScreenOff, onElementExposed and
     * onUserRegister below.
     */
    @Override
    public void onAppInstall(SummaryItem item) {

    }

    @Override
    public void onAppEnd(SummaryItem item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(this::trackAppExit);
    }

    @Override
    public void onSettingPage(VideoItem item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(this::trackMenuClick);
    }

    @Override
    public void onArticleView(ArticleDetail item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(() -> trackArticleClick(item));
    }

    @Override
    public void onArticleFavorite(ArticleDetail item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(() -> trackArticleCollect(item));
    }

    @Override
    public void onArticleLike(ArticleDetail item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(() -> trackArticleLike(item));
    }

    /**
     * Drives the article page start or end through trackArticleBrowse, where the bean's pinned
     * flag picks which one.
     */
    @Override
    public void onArticleNoop(ArticleDetail item) {
        if (!isTrackingEnabled()) {
            return;
        }
        TrackerExecutor.execute(() -> trackArticleBrowse(item));
    }

    @Override
    public void onSearch(VideoItem item) {
        if (!isTrackingEnabled()) {
            return;
        }

        TrackerExecutor.execute(() -> trackSearch(item));
    }

    @Override
    public void onUserLogin(VideoItem item) {
        if (!isTrackingEnabled()) {
            return;
        }

        TrackerExecutor.execute(() -> trackLogin(item));
    }

    @Override
    public void onElementClick(NewsItem item) {
        if (!isTrackingEnabled()) {
            return;
        }

        // Element clicks are reported as third-party service events, with the bean's fields reused
        // as trackThirdParty lists.
        TrackerExecutor.execute(() -> trackThirdParty(item));
    }

    @Override
    public void onArticleShare(GalleryItem item) {
        if (!isTrackingEnabled()) {
            return;
        }

        TrackerExecutor.execute(() -> trackShare(item));
    }

    @Override
    public void onArticleComment(VideoItem item) {
        if (!isTrackingEnabled()) {
            return;
        }

        TrackerExecutor.execute(() -> trackComment(item));
    }

    /**
     * Column exposure drives the column page start and end, along with the pageStartTime
     * bookkeeping in trackColumnBrowse.
     */
    @Override
    public void onColumnExposed(NewsItem item) {
        if (!isTrackingEnabled()) {
            return;
        }

        TrackerExecutor.execute(() -> trackColumnBrowse(item));
    }

    @Override
    public void onMediaPlay(ColumnInfo item) {

    }

    @Override
    public void onScreenOff(ColumnInfo item) {

    }

    @Override
    public void onElementExposed(NewsItem item) {

    }

    @Override
    public void onUserRegister(VideoItem item) {

    }
}
