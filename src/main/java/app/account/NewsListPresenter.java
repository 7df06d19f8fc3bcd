/*
 * Drives the list screen for one news column. refresh, loadMore and loadNews record the paging
 * values and call requestNewsList, which goes through NewsListLoader and gets the reply text back
 * in an anonymous callback. handleSuccess copies the list, adv and notice parts of the reply into
 * a map, reads the paging fields, turns the map into article rows, expands audio entries, and
 * pushes the rows and paging state to NewsListView. The flags isRefresh, isLoadMore and useCache
 * are set before each load and read when the reply arrives, so they always belong to the most
 * recent call.
 */
package app.account;

import android.content.Context;

import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;
import register.view.NewsListView;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsListPresenter implements BasePresenter {
    private Context context;

    private NewsListView view;

    /**
     * Paging cursor. loadNews sets it to the requested value, then handleSuccess overwrites it
     * with the fileID of the last row that has one and passes it to view.setPageState.
     */
    public int lastDocId;

    /**
     * Both flags go to view.startLoadNetData. isLoadMore alone also decides, in handleSuccess,
     * whether rows are appended with getNextData or replace the list through getNewData.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Passed to the loader as its cache flag. It is true after refresh, so a stored copy is shown
     * first, and false after loadMore.
     */
    private boolean useCache;

    /**
     * Row count reported by the last reply, or -1 when the reply lacks rowNumber or holds null
     * there; it drives the hasMore test.
     */
    private int rowNumber = 0;


    /**
     * Ad cursor taken from the reply's adLastID. It keeps the requested value when the reply
     * reports 0 and its list is empty or "[]".
     */
    private int adLastId = 0;

    private Call pendingCall;
    /**
     * The rownum of the current request, echoed into the row map under the keys rownum and lastID.
     */
    int rowNum = 0;
    int columnId;
    private String columnTag;
    private String columnName;
    private static final String TAG = "e";
    public CacheManager cache;

    public NewsListPresenter(Context context, int columnId, String columnTag, String columnName,
                             NewsListView view) {
        this.context = context;
        this.view = view;
        this.columnId = columnId;
        this.columnName = columnName;
        this.columnTag = columnTag;
       cache = CacheManager.get(ReaderApplication.applicationContext);
    }

    /**
     * maxSize is the rownum value from loadNews, passed on unchanged. The adLastId parameter
     * shadows the field, which is why the callback writes the field through
     * NewsListPresenter.this.
     */
    private void requestNewsList(final int lastDocId, final int maxSize, final int adLastId) {
        NewsListLoader.getInstance().loadNewsList(columnId, lastDocId, maxSize, adLastId, columnTag,
                columnName, useCache, new DataCallback() {
                    @Override
                    public void onStart() {
                        view.startLoadNetData(isRefresh, isLoadMore);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Casts the result to String. With useCache set, this same callback can
                        // run twice for one load: first with cached text, then with the network
                        // text.
                        handleSuccess((String) result);
                    }

                    @Override
                    public void onFail(Object errorMessage) {
                        handleFailure((String) errorMessage);

                    }

                    // Every failure hides the spinner and shows an error with an empty message,
                    // whatever text was passed in.
                    public void handleFailure(String result) {
                        view.hideLoading();
                        view.showError("");
                    }

                    // Each of list, adv and notice is added only when it is present and non-empty,
                    // and each addition also sets version "0" and hasMore true. A parse failure is
                    // logged and not rethrown, so whatever listData holds by then is still turned
                    // into rows and shown. Only closeApp "1" stops before the view is updated.
                    public void handleSuccess(String result) {

                        HashMap<String, Object> listData = new HashMap<String, Object>();

                        String closeApp;
                        try {

                            // The contains check filters before parsing. optString then returns ""
                            // for an absent key, and "[]" counts as no articles.
                            if (!StringUtils.isEmpty(result) && result.contains("list")) {
                                final JSONObject jsonObject = new JSONObject(result);
                                final String list = jsonObject.optString("list", "");
                                if (!StringUtils.isEmpty(list) && !"[]".equalsIgnoreCase(list)) {
                                    listData.put("version", "0");
                                    listData.put("hasMore", true);
                                    listData.put("articles", list);
                                    listData.put("rownum", rowNum);
                                }
                            }

                            if (!StringUtils.isEmpty(result) && result.contains("adv")) {
                                final JSONObject jsonObject = new JSONObject(result);
                                final String adv = jsonObject.optString("adv", "");
                                if (!StringUtils.isEmpty(adv)) {
                                    listData.put("version", "0");
                                    listData.put("hasMore", true);
                                    listData.put("adv", adv);
                                }
                            }
                            if (!StringUtils.isEmpty(result) && result.contains("notice")) {
                                final JSONObject jsonObject = new JSONObject(result);
                                final String notice = jsonObject.optString("notice", "");
                                // Only a notice whose column has at least one article is kept;
                                // lastID then carries the request's rownum.
                                NoticeColumn json = NoticeColumn.objectFromData(notice);
                                if (json != null && json.getColumn().getArticleSize() > 0) {
                                    listData.put("version", "0");
                                    listData.put("hasMore", true);
                                    listData.put("notice", notice);
                                    listData.put("lastID", rowNum);
                                }
                            }
                            // A result that is empty or not a JSON object throws here. That skips
                            // the paging updates and the closeApp check, but the row handling
                            // after the catch still runs.
                            final JSONObject jsonObject = new JSONObject(result);
                            if ((!jsonObject.isNull("rowNumber"))) {
                                rowNumber = jsonObject.optInt("rowNumber", 0);
                            } else {
                                rowNumber = -1;
                            }
                            NewsListPresenter.this.adLastId = jsonObject.optInt("adLastID", 0);
                            // An adLastID of 0 together with an empty list keeps this request's
                            // cursor. For example, a request sent with adLastId 35 whose reply has
                            // "list":[] and no adLastID leaves the field at 35 instead of 0.
                            if (NewsListPresenter.this.adLastId == 0) {
                                if (!StringUtils.isEmpty(result) && result.contains("list")) {
                                    final JSONObject jsonObject1 = new JSONObject(result);
                                    final String list = jsonObject1.optString("list", "");
                                    if (StringUtils.isEmpty(list) || "[]".equalsIgnoreCase(list)) {
                                        NewsListPresenter.this.adLastId = adLastId;
                                    }
                                }
                            }
                            Logger.d(TAG, TAG + "-loadNewsListData-rowNumber:" + rowNumber);
                            Logger.d(TAG, TAG + "-loadNewsListData-adLastID:" + NewsListPresenter.this.adLastId);
                            closeApp = jsonObject.optString("closeApp", "0");
                            // Only "1", in any case, triggers showCloseApp. The return skips
                            // building rows, setPageState and hideLoading.
                            if (!StringUtils.isEmpty(closeApp) && closeApp.equalsIgnoreCase("1")) {
                                view.showCloseApp();
                                return;
                            }


                        } catch (Exception e) {
                            Logger.d(TAG, TAG + "-loadNewsListData-e-" + e.toString());
                        }
                        ArrayList<HashMap<String, String>> dataLists;
                        Logger.d(TAG, TAG + "-loadNewsListData-map-" + listData.toString());
                        dataLists = ListDataUtils.buildArticleList(listData, 0);

                        // Every row is marked videoState "1" before audio expansion, so rows
                        // inserted by expandAudioArticles lack this key.
                        for (int i = 0; i < dataLists.size(); i++) {
                            dataLists.get(i).put("videoState", "1");
                        }
                        expandAudioArticles(dataLists);
                        int listSize = dataLists.size();
                        Logger.d(TAG, TAG + "-loadNewsListData-dataLists-" + dataLists.size());
                        if (listSize > 0) {
                            // Scans from the end, so lastDocId becomes the fileID of the last row
                            // that has one. If no row has one, the field keeps the value set by
                            // loadNews.
                            for (int i = listSize - 1; i >= 0; i--) {
                                HashMap map = dataLists.get(i);
                                if (map != null && map.containsKey("fileID")) {
                                    String addDate = (String) map.get("fileID");
                                    NewsListPresenter.this.lastDocId = Integer.parseInt(addDate);
                                    break;
                                }
                            }
                            Logger.log("====2222====thisLastdocID==", NewsListPresenter.this.lastDocId + "");
                            boolean hasMore = false;
                            // A full page of 20 signals more data. rowNumber 40 gives hasMore true
                            // and 35 gives false; 0 and the -1 fallback also give false, because
                            // -1 % 20 is -1.
                            if (rowNumber != 0 && rowNumber % 20 == 0) {
                                hasMore = true;
                            }
                            view.setPageState(hasMore, NewsListPresenter.this.lastDocId, rowNumber, NewsListPresenter.this.adLastId);
                        } else {
                            // An empty result still reports paging state, with hasMore forced to
                            // false.
                            view.setPageState(false, NewsListPresenter.this.lastDocId, rowNumber, NewsListPresenter.this.adLastId);
                        }

                        Logger.d(TAG, TAG + "-loadNewsListData-thisLastdocID:" + NewsListPresenter.this.lastDocId);
                        Logger.d(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);


                        // A load-more appends its rows through getNextData and leaves the spinner
                        // alone. Any other load replaces the list and hides the spinner.
                        if (isLoadMore) {
                            view.getNextData(dataLists);
                        } else {

                            view.getNewData(dataLists);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * After each row whose articleType is "10", inserts one row per entry parsed from its
     * recArticles, copying the bean fields into string keys. The last inserted row gets isflag "2"
     * and the others "0". The row before an expanded row, and the row before any row whose numeric
     * type is 9 to 14, is also set to isflag "2". The caller's list is changed in place.
     */
    private void expandAudioArticles(ArrayList dataList) {
        List<HashMap<String, String>> moreData = new LinkedList<>(dataList);
        for (int i = 0; i < dataList.size(); i++) {
            if (((String) ((HashMap) dataList.get(i)).get("articleType")).equals("10")) {
                List<AudioArticleBean> recSubsBeans = AudioArticleBean.arrayRecSubsBeanFromData((String) ((HashMap) dataList.get(i)).get("recArticles"));
                LinkedList<HashMap<String, String>> emptyList = new LinkedList<>();

                if (recSubsBeans != null) {
                    for (int j = 0; j < recSubsBeans.size(); j++) {
                        HashMap<String, String> itemData = new HashMap<>();
                        itemData.put("fileID", "" + recSubsBeans.get(j).getFileID());
                        itemData.put("title", recSubsBeans.get(j).getTitle());
                        itemData.put("version", "" + recSubsBeans.get(j).getVersion());
                        itemData.put("abstract", recSubsBeans.get(j).getAbstractX());
                        itemData.put("publishTime", recSubsBeans.get(j).getPublishTime());
                        itemData.put("realPublishTime", recSubsBeans.get(j).getRealPublishTime());
                        itemData.put("articleType", "" + recSubsBeans.get(j).getArticleType());
                        itemData.put("linkID", "" + recSubsBeans.get(j).getLinkID());
                        itemData.put("discussClosed", "" + recSubsBeans.get(j).getDiscussClosed());
                        itemData.put("countClickInit", "" + recSubsBeans.get(j).getCountClick());
                        itemData.put("countClick", "" + recSubsBeans.get(j).getCountClick());
                        itemData.put("countWxLiteClick", "" + recSubsBeans.get(j).getCountWxLiteClick());
                        itemData.put("countRatio", "" + recSubsBeans.get(j).getCountRatio());
                        itemData.put("countDiscuss", "" + recSubsBeans.get(j).getCountDiscuss());
                        itemData.put("countPraise", "" + recSubsBeans.get(j).getCountPraise());
                        itemData.put("countShare", "" + recSubsBeans.get(j).getCountShare());
                        itemData.put("countShareClick", "" + recSubsBeans.get(j).getCountShareClick());
                        itemData.put("pic1", recSubsBeans.get(j).getPic1());
                        itemData.put("pic2", recSubsBeans.get(j).getPic2());
                        itemData.put("pic3", recSubsBeans.get(j).getPic3());
                        itemData.put("bigPic", "" + recSubsBeans.get(j).getBigPic());
                        itemData.put("tag", recSubsBeans.get(j).getTag());
                        itemData.put("contentUrl", recSubsBeans.get(j).getContentUrl());
                        itemData.put("position", "" + recSubsBeans.get(j).getPosition());
                        itemData.put("extGroupID", "" + recSubsBeans.get(j).getExtGroupID());
                        itemData.put("columnID", "" + recSubsBeans.get(j).getColumnID());
                        itemData.put("isTop", "" + recSubsBeans.get(j).getIsTop());
                        itemData.put("直播开始时间", recSubsBeans.get(j).getStartTime());
                        itemData.put("直播结束时间", recSubsBeans.get(j).getEndTime());
                        itemData.put("活动开始时间", recSubsBeans.get(j).活动开始时间);
                        itemData.put("活动结束时间", recSubsBeans.get(j).活动结束时间);
                        itemData.put("投票开始时间", recSubsBeans.get(j).投票开始时间);
                        itemData.put("投票结束时间", recSubsBeans.get(j).投票结束时间);
                        itemData.put("提问开始时间", recSubsBeans.get(j).提问开始时间);
                        itemData.put("提问结束时间", recSubsBeans.get(j).提问结束时间);
                        if (j != recSubsBeans.size() - 1) {
                            itemData.put("isflag", "0");
                        } else if (j == recSubsBeans.size() - 1) {
                            itemData.put("isflag", "2");
                        }
                        emptyList.add(itemData);
                    }
                }
                // moreData and dataList hold the same map objects, so isflag edits made on
                // dataList survive the next copy. For example, [A, B(type 10, two recs)] becomes
                // [A, B, r1 isflag 0, r2 isflag 2] and A gets isflag 2. The loop re-reads the
                // size, so the inserted rows are visited next.
                moreData.addAll(i + 1, emptyList);
                dataList.clear();
                dataList.addAll(moreData);
                int previousIndex = i - 1;
                if (previousIndex > -1) {
                    ((HashMap) dataList.get(previousIndex)).put("isflag", "2");
                }
            } else {
                String articleType = (String) ((HashMap) dataList.get(i)).get("articleType");
                // Non-numeric types are skipped before parseInt is reached.
                if (StringUtils.isNumeric(articleType)) {
                    int articleTypeInt = Integer.parseInt(articleType);
                    if (articleTypeInt >= 9 && articleTypeInt <= 14) {
                        int previousIndex = i - 1;
                        if (previousIndex > -1) {
                            ((HashMap) dataList.get(previousIndex)).put("isflag", "2");
                        }
                    }

                }

            }
        }
    }

    /**
     * Shows the spinner and reloads from cursors 0, 0, 0, using whatever flags the last refresh or
     * loadMore set.
     */
    @Override
    public void onDestroy() {
        view.showLoading();

        loadNews(0, 0, 0);
    }

    public void cancelRequest() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    /**
     * Starts from cursors 0, 0, 0 with the cache allowed, so a stored copy of the first page can
     * appear before the network reply.
     */
    public void refresh() {
        isRefresh = true;
        isLoadMore = false;
        useCache = true;
        loadNews(0, 0, 0);
    }

    /**
     * Skips the cache, so only the network reply is appended through getNextData.
     */
    public void loadMore(final int lastDocId, final int rownum, final int adLastId) {
        isRefresh = false;
        isLoadMore = true;
        useCache = false;

        loadNews(lastDocId, rownum, adLastId);
    }

    /**
     * Keeps the current flags. It records lastDocId and rowNum before sending, so handleSuccess
     * can echo rowNum and fall back to this lastDocId.
     */
    public void loadNews(final int lastDocId, final int rownum, final int adLastId) {
        Logger.d(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocId;
        rowNum = rownum;
        requestNewsList(lastDocId, rownum, adLastId);
    }

}
