/*
 * Loads one column's article list and pushes it into a NewsListView. Refresh, load-more and
 * onDestroy all go through loadNewsList. For first pages of certain column styles, loadNewsList
 * first fetches column metadata to set sub-columns or the current column, then calls
 * requestNewsList in every case. requestNewsList asks NewsListManager for the page and parses the
 * JSON along one of two paths, chosen by the useCache field. The cache path merges two lists and
 * keeps recent pages in NewsListCache. The direct path reads paging cursors from the response.
 * Both paths build rows with ListDataUtils, expand and flag them in processArticleList, and hand
 * them to the view as new or next data, while paging cursors persist in fields between calls.
 */
package app.crypto;

import android.app.Activity;
import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigCallBackBean;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.home.model.NewsListManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.api.ColumnRepository;
import app.callback2.NewsListView;
import cache.CacheManager;
import callback.DataCallback;
import logging.Logger;
import cache.NewsListCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Each instance is bound to one Column and one view taken from the ColumnViewState, and keeps that
 * column's paging cursors between requests.
 */
public class NewsListPresenter implements BasePresenter {
    private static final String TAG = "j";
    private Activity activity;
    private NewsListView view;
    private Context context;
    private Column column;
    public CacheManager adManager;
    private ReaderApplication application;
    private Call request;
    /**
     * Chooses the parsing path in requestNewsList. It is set once from columnViewState.hasMore and
     * is used for the list request in place of the useCache argument of loadNewsList.
     */
    private boolean useCache;
    /**
     * Load-more cursor. loadNewsList sets it from the request, then the response's lastFileID or
     * the last row's fileID replaces it before it is passed to setHasMoretData.
     */
    public int lastFileId;
    /**
     * Taken from columnViewState.pageIndex and sent unchanged with every list request.
     */
    private int topNum;
    /**
     * Recreated on every cache-path success, so it is only read after the bigList block has
     * assigned it.
     */
    private NewsListCache newsCache = null;
    private String channelName;
    /**
     * Taken from columnViewState.isLoading and forwarded to NewsListManager with every request.
     */
    private boolean isFromHome;
    /**
     * recLastId, rowNumber and adLastId are filled only by the direct path from the response, and
     * are handed to the view for the next loadMore.
     */
    private int recLastId = 0;
    private int rowNumber = 0;
    private int adLastId = 0;

    /**
     * Copies what it needs from the state object. The context is cast to Activity at once, so it
     * must be one.
     */
    public NewsListPresenter(ColumnViewState columnViewState) {
        context = columnViewState.context;
        activity = (Activity) context;
        view = columnViewState.requestService;
        column = columnViewState.column;
        application = ReaderApplication.getInstace();
        topNum = columnViewState.pageIndex;
        isFromHome = columnViewState.isLoading;
        adManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        // reporterId is replaced only when the column has a non-blank reporterID; otherwise it
        // keeps its initializer value.
        if (column != null) {
            if (!StringUtils.isBlank(column.reporterID)) {
                this.reporterId = column.reporterID;
            }
        }

        useCache = columnViewState.hasMore;
        channelName = columnViewState.lastId;
        // Java runs field initializers such as extraParam and reporterId before this constructor
        // body, so these assignments win even though the declarations appear further down.
        extraParam = columnViewState.lastTime;
    }

    boolean enabled = true;


    /**
     * isRefresh, showLoading and isLoadMore are set by refreshData and loadMore, and are read when
     * a response arrives. If a newer call switches mode before an older response returns, that
     * older response is delivered under the new mode.
     */
    private boolean isRefresh;
    private boolean showLoading = true;
    private boolean isLoadMore;
    private String extraParam = "";

    int position;
    /**
     * Recorded by loadNewsList and written into the parsed maps as "rownum" and "lastID".
     */
    int rowOffset = 0;
    public boolean forceReload = false;
    private String reporterId = "";

    /**
     * Sent to NewsListManager. requestNewsList raises it to "1" when the application reports
     * olderVersion, and nothing here sets it back.
     */
    public String version = "0";
    /**
     * Lets checkConfig skip its first call after construction or onDestroy.
     */
    public boolean isFirstConfigLoad = true;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onDestroy() {
        // Resetting the flag makes the next checkConfig a no-op again. The reload then asks for
        // page one with all cursors at 0 and cache allowed, and leaves isRefresh, isLoadMore and
        // showLoading as the last call left them.
        isFirstConfigLoad = true;
        view.showLoading();
        loadNewsList(true, 0, 0, 0, 0);
    }

    public void cancelRequest() {
        // The field is nulled after cancel so a second call does nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * Sets the refresh-mode flags before loading so the callbacks show the spinner and replace the
     * list. The page is always page one with zero cursors.
     */
    public void refreshData(boolean useCache) {
        this.showLoading = true;
        this.isLoadMore = false;
        this.isRefresh = true;
        loadNewsList(useCache, 0, 0, 0, 0);
    }

    /**
     * The cursors are the values the view received through setHasMoretData on the previous page.
     * showLoading false keeps the spinner hidden.
     */
    public void loadMore(boolean useCache, int lastFileId, int rowOffset, int rowNumber, int recLastId) {
        this.showLoading = false;
        this.isLoadMore = true;
        this.isRefresh = false;
        loadNewsList(useCache, lastFileId, rowOffset, rowNumber, recLastId);
    }

    /**
     * Stores lastFileId and rowOffset in fields so the response callbacks can fall back to them,
     * then decides whether column metadata is fetched before the list.
     */
    public void loadNewsList(boolean useCache, int lastFileId, int rowOffset, int rowNumber, int recLastId) {
        final int currentColumnId = column.getColumnId();
        Logger.d(TAG, TAG + "loadNewsListData--time");
        this.lastFileId = lastFileId;
        this.rowOffset = rowOffset;

        // Only the first page (rowOffset 0) of the four listed style strings, compared ignoring
        // case, goes through loadColumns first. For example, rowOffset 20 for the same column goes
        // straight to requestNewsList.
        if (rowOffset == 0 &&
                ("生活".equalsIgnoreCase(column.columnStyle) || "新闻".equalsIgnoreCase(column.columnStyle) || String.valueOf(201).equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle))
        ) {
            // The useCache argument only affects this metadata load. The list request that follows
            // uses the useCache field.
            ColumnRepository.getInstance().loadColumns(activity, useCache, column.columnId + "", new DataCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object callBackInfo) {
                    String json = (String) callBackInfo;
                    handleSuccess(json);
                }

                @Override
                public void onFail(Object callBackInfo) {
                    handleFailure((String) callBackInfo);
                }

                // Whatever the metadata contains, the list request is issued afterwards with the
                // same arguments.
                public void handleSuccess(String json) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(json);
                    if (("生活".equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle)) && columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) { // 生活、推荐栏目设置子栏目
                        view.setSubColumn(columnsResponse.column, columnsResponse.columns);
                    } else {
                        // Other styles, or a sub-column list that is null or empty, only report
                        // the parent column, and only when the response parsed into one.
                        if (columnsResponse != null && columnsResponse.column != null) {
                            view.getCurrentColumn(columnsResponse.column);
                        }
                    }

                    requestNewsList(currentColumnId, lastFileId, rowOffset, rowNumber, NewsListPresenter.this.useCache, recLastId, topNum);
                }

                // A metadata failure does not block the list: the same list request is made, so
                // the page still loads without column info.
                public void handleFailure(String error) {
                    requestNewsList(currentColumnId, lastFileId, rowOffset, rowNumber, NewsListPresenter.this.useCache, recLastId, topNum);
                }
            });
        } else {
            requestNewsList(currentColumnId, lastFileId, rowOffset, rowNumber, this.useCache, recLastId, topNum);
        }
    }

    /**
     * Issues the page request and turns its JSON into rows for the view. The final parameters are
     * the values captured from loadNewsList, and the callback reads them alongside the instance
     * fields.
     */
    private void requestNewsList(final int columnId, final int lastFileId, final int rowOffset, final int rowNumber, final boolean useCache, final int recLastId, final int topNum) {
        // Resets the shared manager's retry counter before each new page request.
        NewsListManager.getInstance().retryCount = 0;
        if (application.olderVersion) {
            version = "1";
        }
        NewsListManager.getInstance().loadNewsList(reporterId, version, isFromHome, forceReload, activity, columnId, lastFileId, rowOffset, rowNumber, useCache, isRefresh, recLastId, topNum, new DataCallback() {
            @Override
            public void onStart() {
                // Passes the current mode flags, so load-more starts without the full loading
                // indicator.
                view.startLoadNetData(showLoading, isLoadMore);
            }

            @Override
            public void onSuccess(Object callBackInfo) {
                String json = (String) callBackInfo;
                handleSuccess(json);
            }

            @Override
            public void onFail(Object callBackInfo) {
                handleFailure((String) callBackInfo);
            }

            public void handleSuccess(String json) {

                // Cache path. It reads a "colList" block and a "bigList" block, stores bigList
                // pages locally, and pads short pages from the cache.
                if (useCache) {

                    // letters is the map ListDataUtils.buildArticleList consumes. Later puts
                    // overwrite earlier ones, so "articles" ends as the last list that was set.
                    Long nowtimelong = 0L;
                    HashMap<String, Object> letters = new HashMap<String, Object>();

                    newsCache = new NewsListCache(context);

                    int cachesize = 0;
                    // At most this many pages are kept in NewsListCache for the column after each
                    // insert.
                    int depth = 10;

                    String result = null;
                    String finaljson = null;
                    String topNotice = null;
                    String notice = null;
                    boolean isShowNotice_ = false;


                    boolean isNoticeLoaded = false;
                    boolean isTopNoticeLoaded = false;
                    try {
                        // The contains check is only a substring test. If the key is then missing,
                        // getString throws, the catch below ends parsing, and letters keeps what
                        // was put so far.
                        if (!StringUtils.isEmpty(json) && json.contains("colList")) {
                            JSONObject jo = new JSONObject(json);
                            String colList_ = jo.getString("colList");

                            Logger.print("====colJson===",colList_);
                            if(!StringUtils.isEmpty(colList_) && colList_.contains("list")) {
                                JSONObject jo2 = new JSONObject(colList_);
                                result = jo2.getString("list");
                                if (!StringUtils.isEmpty(result)) {
                                    // version and hasMore are written in every block so the map
                                    // carries them whenever any one part is present.
                                    letters.put("version", "0");
                                    letters.put("hasMore", true);
                                    letters.put("articles", result);
                                    letters.put("rownum", NewsListPresenter.this.rowOffset);
                                }
                            }

                            if(!StringUtils.isEmpty(colList_) && colList_.contains("adv")) {
                                JSONObject jo2 = new JSONObject(colList_);
                                String adv = jo2.getString("adv");
                                if(!StringUtils.isEmpty(adv)) {
                                    letters.put("version", "0");
                                    letters.put("hasMore", true);
                                    letters.put("adv", adv);
                                }
                            }

                            if(!StringUtils.isEmpty(colList_) && colList_.contains("notice")) {
                                JSONObject jo2 = new JSONObject(colList_);
                                // optString yields "" for a missing notice. It is parsed into a
                                // NoticeColumn before the emptiness check, and that object is used
                                // only for the type test.
                                notice = jo2.optString("notice","");
                                NoticeColumn noticeColumn = NoticeColumn.objectFromData(notice);
                                if (!StringUtils.isEmpty(notice)) {
                                        letters.put("version", "0");
                                        letters.put("hasMore", true);
                                        letters.put("notice", notice);
                                        // notice and topNotice both record rowOffset under
                                        // "lastID", so whichever block runs last sets it.
                                        letters.put("lastID", NewsListPresenter.this.rowOffset);
                                        isNoticeLoaded = true;
                                        // isShowNotice_ becomes true only when the notice column's
                                        // type equals 3.
                                        if(noticeColumn != null && noticeColumn.getColumn() != null && noticeColumn.getColumn().getNoticeType() == 3) {
                                            isShowNotice_ = true;
                                        }else{
                                            isShowNotice_ = false;
                                        }
                                }
                            }

                            if(!StringUtils.isEmpty(colList_) && colList_.contains("topNotice")) {
                                JSONObject jo3 = new JSONObject(colList_);
                                topNotice = jo3.getString("topNotice");
                                if(!StringUtils.isEmpty(topNotice)) {
                                    letters.put("version", "0");
                                    letters.put("hasMore", true);
                                    letters.put("topNotice", topNotice);
                                    letters.put("lastID", NewsListPresenter.this.rowOffset);
                                    isTopNoticeLoaded = true;
                                }
                            }

                            if(!StringUtils.isEmpty(colList_) && colList_.contains("success")) {
                                JSONObject jo3 = new JSONObject(colList_);
                                boolean isSucess = jo3.getBoolean("success");
                                // A false success flag nulls result, which only blocks the merge
                                // below. The colList articles already put into letters remain
                                // unless bigList replaces them.
                                if(!isSucess){
                                    result = null;
                                }
                            }

                        }

                        String resultNext = null;
                        // bigList articles replace the colList ones only when longer than two
                        // characters, so an empty "[]" leaves colList's list in place.
                        if(!StringUtils.isEmpty(json) && json.contains("bigList")) {
                            JSONObject jo1 = new JSONObject(json);
                            String colList_ = jo1.getString("bigList");

                            Logger.print("====bigList===",colList_);
                            if(!StringUtils.isEmpty(colList_) && colList_.contains("list")) {
                                JSONObject jo3 = new JSONObject(colList_);
                                resultNext = jo3.getString("list");
                                if (!StringUtils.isEmpty(resultNext)) {
                                    letters.put("version", "0");
                                    letters.put("hasMore", true);
                                    if (resultNext != null && resultNext.length() > 2) {
                                        letters.put("articles", resultNext);
                                    }
                                    nowtimelong = System.currentTimeMillis();
                                    // Each bigList page is stored with the current time under this
                                    // column id. With a depth of 10, a count of 11 triggers one
                                    // deleteOldest and brings the count back to 10.
                                    newsCache.insert(column.columnId, nowtimelong, resultNext);
                                    if (newsCache.getCount() > depth) {
                                        newsCache.deleteOldest();
                                    }
                                    // cachesize stays 0 when no bigList list arrived, which turns
                                    // off the cache top-up further down.
                                    cachesize = newsCache.getCount();
                                }
                            }
                        }

                        // 两段列表都有内容时拼接为一个数组
                        if(result != null && resultNext != null && resultNext.length() > 2 && result.length() > 2){
                            // Both strings are treated as JSON arrays: "[a,b]" and "[c]" become
                            // "[a,b" + "," + "c]" = "[a,b,c]".
                            finaljson = result.substring(0,result.length()-1) + "," + resultNext.substring(1,resultNext.length());
                        }

                        // The merged array replaces whichever single list was stored under
                        // "articles".
                        if (finaljson != null && finaljson.length() > 2) {
                            letters.put("articles", finaljson);
                        }

                    } catch (Exception e) {
                        // A parse failure only prints the trace; the rows built so far are still
                        // delivered.
                        e.printStackTrace();

                    }

                    // Every row gets videoState "1" before flagging.
                    final ArrayList<HashMap<String, String>> dataLists = ListDataUtils.buildArticleList(letters, column.getColumnTopNum());
                    for (int i = 0; i < dataLists.size(); i++)
                        dataLists.get(i).put("videoState", "1");
                    processArticleList(dataLists);
                    // Top-up runs when this page has fewer than 10 rows and at least one cached
                    // page exists, reading the cached entry at index cachesize - 1.
                    if (dataLists.size() < 10 && cachesize >= 1) {
                        String cachedJson = newsCache.getJson(cachesize - 1);

                        // The merge needs both finaljson and the cached entry. Otherwise letters
                        // is unchanged and dataListAdds is rebuilt from the same map.
                        if (finaljson != null &&finaljson.length() > 2 && cachedJson != null && cachedJson.length() > 2) {
                            String add = finaljson.substring(0, finaljson.length() - 1) + ","
                                    + cachedJson.substring(1, cachedJson.length());
                            letters.put("version", "0");
                            letters.put("hasMore", true);
                            letters.put("articles", add);
                            letters.put("rownum", NewsListPresenter.this.rowOffset);
                        }
                        final ArrayList<HashMap<String, String>> dataListAdds = ListDataUtils.buildArticleList(letters,
                                column.getColumnTopNum());
                        for (int i = 0; i < dataListAdds.size(); i++)
                            dataListAdds.get(i).put("videoState", "1");
                        processArticleList(dataListAdds);

                        int listSizeAdd = dataListAdds.size();
                        if (listSizeAdd > 0) {
                            // Scans backwards for the last row that has a fileID. For example,
                            // rows [fileID 5, item without fileID] give lastFileId 5. The other
                            // cursors go to the view as 0.
                            for (int i = listSizeAdd - 1; i >= 0; i--) {
                                HashMap<String, String> thisLastObject = dataListAdds.get(i);
                                if (thisLastObject != null && thisLastObject.containsKey("fileID")) {
                                    NewsListPresenter.this.lastFileId = Integer.parseInt(thisLastObject.get("fileID"));
                                    break;
                                }
                            }
                            Logger.print("========thisLastdocID==", NewsListPresenter.this.lastFileId + "");
                            view.setHasMoretData(true, NewsListPresenter.this.lastFileId, 0, 0, 0);
                        } else {
                            view.setHasMoretData(false, NewsListPresenter.this.lastFileId, 0, 0, 0);
                        }
                        // Load-more appends rows; otherwise the list is replaced along with the
                        // notice flags. The cache path never calls checkConfig.
                        if (isLoadMore) {
                            view.getNextData(columnId, dataListAdds);
                        } else {
                            view.hideLoading();
                            view.getNewData(columnId, dataListAdds, isTopNoticeLoaded, isNoticeLoaded, isShowNotice_);
                        }
                    } else {
                        int listSize = dataLists.size();
                        // Without a top-up only the final row is checked. If it lacks fileID,
                        // lastFileId keeps the value set in loadNewsList.
                        if (listSize > 0) {
                            // 获取此次加载的最后一个文档的fileid
                            HashMap<String, String> thisLastObject = dataLists.get(listSize - 1);
                            if (thisLastObject != null && thisLastObject.containsKey("fileID")) {
                                NewsListPresenter.this.lastFileId = Integer.parseInt(thisLastObject.get("fileID"));
                            }

                            // On the cache path more pages come from the local cache (loadCachedPage).
                            view.setHasMoretData(true, NewsListPresenter.this.lastFileId, 0, 0, 0);

                        } else {
                            view.setHasMoretData(false, NewsListPresenter.this.lastFileId, 0, 0, 0);
                        }

                        if (isLoadMore) {
                            view.getNextData(columnId, dataLists);
                        } else {
                            view.hideLoading();
                            view.getNewData(columnId, dataLists, isTopNoticeLoaded, isNoticeLoaded, isShowNotice_);
                        }
                    }

                } else {
                    // Direct path. The response carries the list, ads, notices and the paging
                    // cursors at its top level.
                    boolean isTopNoticeLoaded = false;
                    boolean isNoticeLoaded = false;
                    boolean isShowNotice_ = false;
                    boolean isHasMore = true;
                    HashMap<String, Object> letters = new HashMap<String, Object>();

                    try {
                        if (!StringUtils.isEmpty(json) && json.contains("list")) {
                            JSONObject jo = new JSONObject(json);
                            String list = jo.optString("list", "");

                            if (!StringUtils.isEmpty(list)) {
                                // An empty array adds nothing, so letters gets no "articles"
                                // entry.
                                if ("[]".equalsIgnoreCase(list)) {
                                } else {
                                    letters.put("version", "0");
                                    letters.put("hasMore", true);
                                    letters.put("articles", list);
                                    letters.put("rownum", NewsListPresenter.this.rowOffset);
                                }
                            }
                        }

                        if (!StringUtils.isEmpty(json) && json.contains("adv")) {
                            JSONObject jo = new JSONObject(json);
                            String adv = jo.optString("adv", "");

                            if (!StringUtils.isEmpty(adv)) {
                                letters.put("version", "0");
                                letters.put("hasMore", true);
                                letters.put("adv", adv);
                            }
                        }

                        if (!StringUtils.isEmpty(json)
                                && json.contains("notice")) {
                            JSONObject jo = new JSONObject(json);
                            String noticeStr = jo.optString("notice", "");

                            NoticeColumn noticeColumn = NoticeColumn.objectFromData(noticeStr);
                            // Unlike the cache path, a notice is kept only when it parsed and its
                            // column holds at least one article. getColumn must be non-null here.
                            if (noticeColumn != null && noticeColumn.getColumn().getArticleSize() > 0) {
                                letters.put("version", "0");
                                letters.put("hasMore", true);
                                letters.put("notice", noticeStr);
                                letters.put("lastID", NewsListPresenter.this.rowOffset);
                                isNoticeLoaded = true;
                                if(noticeColumn.getColumn().getNoticeType() == 3) {
                                    isShowNotice_ = true;
                                }else{
                                    isShowNotice_ = false;
                                }
                            }
                        }

                        if (!StringUtils.isEmpty(json) && json.contains("topNotice")) {
                            JSONObject jo = new JSONObject(json);
                            String topNoticeStr = jo.optString("topNotice", "");

                            NoticeColumn noticeColumn = NoticeColumn.objectFromData(topNoticeStr);
                            if (noticeColumn != null && noticeColumn.getColumn().getArticleSize() > 0) {
                                letters.put("version", "0");
                                letters.put("hasMore", true);
                                letters.put("topNotice", topNoticeStr);
                                letters.put("lastID", NewsListPresenter.this.rowOffset);
                                isTopNoticeLoaded = true;
                            }
                        }

                        // The whole response is parsed again for the cursors. Invalid JSON throws
                        // here or earlier, skipping every cursor update, so the fields keep their
                        // earlier values.
                        JSONObject jsonObject = new JSONObject(json);
                        // Fallback chain: rowNumber if present, else currentFollowRowNumber, else
                        // -1. For example, {"currentFollowRowNumber":15} with no rowNumber gives
                        // 15.
                        if (jsonObject.isNull("rowNumber")) {
                            if (jsonObject.isNull("currentFollowRowNumber")) {
                                NewsListPresenter.this.rowNumber = -1;
                            } else {
                                NewsListPresenter.this.rowNumber = jsonObject.optInt("currentFollowRowNumber", 0);
                            }

                        } else {
                            NewsListPresenter.this.rowNumber = jsonObject.optInt("rowNumber", 0);
                        }

                        if (jsonObject.isNull("recLastID")) {
                            NewsListPresenter.this.recLastId = 0;
                        } else
                            NewsListPresenter.this.recLastId = jsonObject.optInt("recLastID", 0);

                        adLastId = jsonObject.optInt("adLastID", 0);
                        // A missing haveMore counts as true, so only an explicit false ends paging
                        // while rows exist.
                        boolean haveMore = jsonObject.optBoolean("haveMore", true);
                        isHasMore = haveMore;
                        // -1 when the response omits lastFileID, which triggers the backward scan
                        // below.
                        NewsListPresenter.this.lastFileId = jsonObject.optInt("lastFileID", -1);
                        // 列表为空时沿用请求传入的值
                        if (adLastId == 0) {
                            if (!StringUtils.isEmpty(json) && json.contains("list")) {
                                String list = new JSONObject(json).optString("list", "");
                                if (StringUtils.isEmpty(list) || "[]".equalsIgnoreCase(list)) {
                                    adLastId = rowNumber;
                                }
                            }
                        }

                        Logger.d(TAG, TAG + "-loadNewsListData-rowNumber:" + NewsListPresenter.this.rowNumber);
                        Logger.d(TAG, TAG + "-loadNewsListData-adLastID:" + adLastId);


                        String closeApp = jsonObject.optString("closeApp", "0");
                        if (!StringUtils.isEmpty(closeApp)) {
                            // The return skips row delivery and hideLoading entirely.
                            if (closeApp.equalsIgnoreCase("1")) {  // 1：kill app
                                view.showCloseApp();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are only logged, so partial maps still produce rows.
                        Logger.d(TAG, TAG + "-loadNewsListData-e-" + e.toString());

                    }
                    Logger.d(TAG, TAG + "-loadNewsListData-map-" + letters.toString());

                    final ArrayList<HashMap<String, String>> dataLists = ListDataUtils.buildArticleList(letters, column.getColumnTopNum());
                    for (int i = 0; i < dataLists.size(); i++)
                        dataLists.get(i).put("videoState", "1");
                    processArticleList(dataLists);

                    int listSize = dataLists.size();
                    Logger.d(TAG, TAG + "-loadNewsListData-dataLists-" + dataLists.size());

                    if (listSize > 0) {
                        // The fileID scan runs only when the response omitted lastFileID. parseInt
                        // expects a numeric fileID.
                        if (NewsListPresenter.this.lastFileId == -1) {
                            // 获取此次加载的最后一个文档的fileid
                            for (int i = listSize - 1; i >= 0; i--) {
                                HashMap<String, String> thisLastObject = dataLists.get(i);
                                if (thisLastObject != null && thisLastObject.containsKey("fileID")) {
                                    NewsListPresenter.this.lastFileId = Integer.parseInt(thisLastObject.get("fileID"));
                                    break;
                                }
                            }
                        }
                        // Refresh and load-more both pass the server's haveMore flag. All four
                        // cursors are passed so the next loadMore can send them back.
                        view.setHasMoretData(isHasMore, NewsListPresenter.this.lastFileId, NewsListPresenter.this.rowNumber, adLastId, NewsListPresenter.this.recLastId);
                    } else {
                        // An empty page reports no more data whatever haveMore said.
                        view.setHasMoretData(false, NewsListPresenter.this.lastFileId, NewsListPresenter.this.rowNumber, adLastId, NewsListPresenter.this.recLastId);
                    }

                    Logger.d(TAG, TAG + "-loadNewsListData-thisLastdocID:" + NewsListPresenter.this.lastFileId);
                    Logger.d(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    if (isLoadMore) {
                        view.getNextData(columnId, dataLists);
                    } else {
                        view.hideLoading();
                        view.getNewData(columnId, dataLists, isTopNoticeLoaded, isNoticeLoaded, isShowNotice_);
                        // Config is checked only after a non-load-more delivery on this path.
                        checkConfig();
                    }
                }
            }

            public void handleFailure(String error) {
                view.hideLoading();



                // Prefixing "" makes a null error show as "null" instead of failing.
                view.showError("" + error);
            }
        });

    }

    /**
     * 在音频条目（articleType 为 10）之后插入其推荐文章，并为各条目设置分割线标识 isflag
     *
     * @param dataArrayList
     */
    private void processArticleList(ArrayList<HashMap<String, String>> dataArrayList) {
        // ll is the working copy. After each insertion dataArrayList is refilled from it, so both
        // indices stay aligned. The loop bound reads the current size, so inserted rows are
        // visited by later iterations too.
        LinkedList<HashMap<String, String>> ll = new LinkedList<HashMap<String, String>>(dataArrayList);
        for (int i = 0; i < dataArrayList.size(); i++) {
            // equals is called on the stored value, so each row reaching this loop must carry
            // articleType.
            if (dataArrayList.get(i).get("articleType").equals("10")) {
                List<AudioArticleBean> recSubsBean = AudioArticleBean.arrayRecSubsBeanFromData(dataArrayList.get(i).get(
                        "recArticles"));

                // 从新闻列表当中获取的音频添加recSub的内容
                LinkedList<HashMap<String, String>> recSubslists = new LinkedList<HashMap<String, String>>();
                // With no parsed recommendations nothing is inserted, but the list is still
                // refilled and the previous row is still flagged.
                if (recSubsBean != null) {
                    for (int j = 0; j < recSubsBean.size(); j++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("fileID", recSubsBean.get(j).getFileID() + "");
                        map.put("title", recSubsBean.get(j).getTitle());
                        map.put("version", recSubsBean.get(j).getVersion() + "");
                        map.put("abstract", recSubsBean.get(j).getAbstractX());
                        map.put("publishTime", recSubsBean.get(j).getPublishTime());
                        map.put("realPublishTime", recSubsBean.get(j).realPublishTime);
                        map.put("articleType", recSubsBean.get(j).getArticleType() + "");
                        map.put("linkID", recSubsBean.get(j).getLinkID() + "");
                        map.put("discussClosed", recSubsBean.get(j).getDiscussClosed() + "");
                        map.put("countClickInit", recSubsBean.get(j).getCountClick() + "");
                        map.put("countClick", recSubsBean.get(j).getCountClick() + "");
                        map.put("countWxLiteClick", recSubsBean.get(j).getCountWxLiteClick() + "");
                        map.put("countRatio", recSubsBean.get(j).getCountRatio() + "");
                        map.put("countDiscuss", recSubsBean.get(j).getCountDiscuss() + "");
                        map.put("countPraise", recSubsBean.get(j).getCountPraise() + "");
                        map.put("countShare", recSubsBean.get(j).getCountShare() + "");
                        map.put("countShareClick", recSubsBean.get(j).getCountShareClick() + "");
                        map.put("pic1", recSubsBean.get(j).getPic1());
                        map.put("pic2", recSubsBean.get(j).getPic2());
                        map.put("pic3", recSubsBean.get(j).getPic3());
                        map.put("bigPic", recSubsBean.get(j).getBigPic() + "");
                        map.put("tag", recSubsBean.get(j).getTag());
                        map.put("contentUrl", recSubsBean.get(j).getContentUrl());
                        map.put("position", recSubsBean.get(j).getPosition() + "");
                        map.put("extGroupID", recSubsBean.get(j).getExtGroupID() + "");
                        map.put("columnID", recSubsBean.get(j).getColumnID() + "");
                        map.put("isTop", recSubsBean.get(j).getIsTop() + "");
                        map.put("isCopyright", recSubsBean.get(j).isCopyright);
                        map.put("直播开始时间", recSubsBean.get(j).getStartTime());
                        map.put("直播结束时间", recSubsBean.get(j).getEndTime());
                        map.put("活动开始时间", recSubsBean.get(j).活动开始时间);
                        map.put("活动结束时间", recSubsBean.get(j).活动结束时间);
                        map.put("投票开始时间", recSubsBean.get(j).投票开始时间);
                        map.put("投票结束时间", recSubsBean.get(j).投票结束时间);
                        map.put("提问开始时间", recSubsBean.get(j).提问开始时间);
                        map.put("提问结束时间", recSubsBean.get(j).提问结束时间);
                        map.put("音频文件", recSubsBean.get(j).音频文件);
                        // All recommendations except the last get "0", and the last gets "2"; for
                        // example, three recommendations give 0, 0, 2.
                        if (j != recSubsBean.size() - 1) {
                            map.put("isflag", "0");
                        } else if (j == recSubsBean.size() - 1) {
                            map.put("isflag", "2");
                        }
                        recSubslists.add(map);
                    }
                }
                // Recommendations go directly after the item, ahead of the row that followed it.
                ll.addAll(i + 1, recSubslists);
                dataArrayList.clear();
                dataArrayList.addAll(ll);


                // The row before the item is flagged "2"; the item itself has no row before it
                // only at index 0.
                if (i - 1 > -1) {
                    dataArrayList.get(i - 1).put("isflag", "2");
                }
            } else {
                // A blank type counts as 0. Integer.valueOf throws on non-numeric types.
                String articleType = dataArrayList.get(i).get("articleType");
                if (StringUtils.isBlank(articleType)) {
                    articleType = "0";
                }
                int iAdItem = Integer.valueOf(articleType);

                // The last row gets -1 as its next type, which falls below 9.
                String nextArticleType = "-1";
                if (i + 1 < dataArrayList.size()) {
                    nextArticleType = dataArrayList.get(i + 1).get("articleType");
                    if (StringUtils.isBlank(nextArticleType)) {
                        nextArticleType = "0";
                    }
                }

                int iNextSubInfo = Integer.valueOf(nextArticleType);

                // A next type of 110 wins first with "0". Otherwise, for types [0, 0, 12]: row0
                // sees next 0 and gets "1", row1 sees next 12 and gets "2", and row2 (type 12)
                // gets "2".
                if (iNextSubInfo == 110) {
                    dataArrayList.get(i).put("isflag", "0");
                } else {
                    if (iAdItem < 9
                            && iNextSubInfo >= 9) {
                        dataArrayList.get(i).put("isflag", "2");
                    } else if (iAdItem < 9 && iNextSubInfo < 9) {
                        dataArrayList.get(i).put("isflag", "1");
                    }
                    else if (iAdItem >= 9) {
                        dataArrayList.get(i).put("isflag", "2");
                    } else {
                        dataArrayList.get(i).put("isflag", "1");
                    }
                }
            }

        }
    }
    /**
     * Fetches app config and reacts only to the two listed codes. It is called after direct-path
     * refreshes.
     */
    private void checkConfig() {
        // The first call after construction or onDestroy only clears the flag, so config loads
        // from the second refresh on.
        if (isFirstConfigLoad) {
            isFirstConfigLoad = false;
            return;
        }
        // Resets the repository's shared retry counter before the config request.
        ColumnRepository.getInstance().retryCount = 0;
        ColumnRepository.getInstance().loadConfig(new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object callBackInfo) {
                ConfigCallBackBean configCallBackBean = (ConfigCallBackBean) callBackInfo;
                handleConfig(configCallBackBean);
            }

            @Override
            public void onFail(Object callBackInfo) {
                ConfigCallBackBean configCallBackBean = (ConfigCallBackBean) callBackInfo;
                handleFailure(configCallBackBean);
            }

            // Config failures are ignored.
            public void handleFailure(ConfigCallBackBean configCallBackBean) {

            }

            public void handleConfig(ConfigCallBackBean configCallBackBean) {
                if (configCallBackBean != null) {
                    // code is compared with equals, so it must be non-null. Only 404 or 405 show
                    // the tenant-expire dialog with that code, and other codes do nothing.
                    if (configCallBackBean.code.equals("404") || configCallBackBean.code.equals("405")) {
                        if (view != null) {
                            view.showTenantExpireDialog(configCallBackBean.code);
                        }
                    }
                }
            }
        });
    }
}
