/*
 * Drives the news list screen: refresh, load-more and onDestroy all lead to one loader request
 * whose result is turned into article maps for the view. A reply is split into "list", "adv" and
 * "notice" entries and passed to ReaderHelper.buildArticleList. Audio articles then get their
 * recommended articles placed right after them. Paging cursors (last doc ID, row number, ad ID)
 * are taken from each reply and sent back to the view through setPageState; the view passes them
 * to loadMore for the next page. Refresh allows a cached first page to be shown before the network
 * result, and load-more does not.
 */
package app.newslist;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import callback.DataCallback;
import logging.Logger;
import register.view.NewsListView;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class NewsListPresenter implements BasePresenter {

    private static final String TAG = "b";
    private Context context;
    private NewsListView view;
    /**
     * Row cursor of the current request; parseResponse copies it into the map as "rownum" for list
     * data and as "lastID" for notices.
     */
    int lastId;
    int columnId;
    private String channel;
    private String contentType;
    private boolean useCache;
    private boolean isRefresh;
    private boolean isLoadMore;

    /**
     * Set from the request, then replaced by the last fileID in the parsed page, which the view
     * gets for the next load-more.
     */
    public int lastDocId;
    /**
     * Row number from the last reply; -1 when the reply has no or a null "rowNumber", and 0 means
     * there are no more rows.
     */
    private int rowNumber = 0;
    /**
     * Ad cursor from the last reply, kept at the request's ad ID when the reply has none and the
     * list is empty.
     */
    private int adLastId = 0;
    public CacheManager cache;
    /**
     * The containPic argument is kept in contentType and refreshTime in channel; both are passed
     * unchanged to every load.
     */
    public NewsListPresenter(Context context, int columnId, String containPic, String refreshTime, NewsListView view) {
        this.context = context;
        this.view = view;
        this.columnId = columnId;
        this.channel = refreshTime;
        this.contentType = containPic;
        cache = CacheManager.get(ReaderApplication.applicationContext);
    }

    /**
     * @param lastId    rownum
     * @param adId      adLastID
     */
    private void requestNewsList(int lastDocId, int lastId, int adId) {
        // Clears the shared token-retry counter, so each new user request gets its own three
        // restarts.
        NewsListLoader.getInstance().retryCount = 0;

        NewsListLoader.getInstance().loadNewsList(columnId, lastDocId, lastId, adId, contentType, channel, useCache, new DataCallback() {

            @Override
            public void onStart() {
                // Called for the network attempt and again when a cached page is delivered first,
                // using the refresh/load-more flags current at that moment.
                view.startLoadNetData(isRefresh, isLoadMore);
            }

            @Override
            public void onSuccess(Object result) {
                parseResponse((String) result);
            }

            @Override
            public void onFail(Object message) {
                handleError((String)message);
            }

            public void handleError(String message) {
                view.hideLoading();
                view.showError("");
            }

            // Builds the map for buildArticleList, reads the paging cursors, then delivers the
            // articles: appended with getNextData for load-more, or as a new list with getNewData
            // (then hideLoading) otherwise.
            public void parseResponse(String response) {
                HashMap hashMapTop = new HashMap();
                boolean hasMore = false;
                try {
                    // The contains check is only a cheap filter; a word like "list" elsewhere in
                    // the text leads to a parse whose optString returns "" and adds nothing.
                    if (!StringUtils.isEmpty(response) && response.contains("list")) {
                        JSONObject listJson = new JSONObject(response);
                        String list = listJson.optString("list", "");
                        // An empty JSON array counts as no articles, so no "articles" entry is
                        // added.
                        if (!StringUtils.isEmpty(list) && !"[]".equalsIgnoreCase(list)) {
                            hashMapTop.put("version", "0");
                            hashMapTop.put("hasMore", true);
                            hashMapTop.put("articles", list);
                            hashMapTop.put("rownum", NewsListPresenter.this.lastId);
                        }
                    }
                    if (!StringUtils.isEmpty(response) && response.contains("adv")) {
                        JSONObject advJson = new JSONObject(response);
                        String adv = advJson.optString("adv", "");
                        if (!StringUtils.isEmpty(adv)) {
                            hashMapTop.put("version", "0");
                            hashMapTop.put("hasMore", true);
                            hashMapTop.put("adv", adv);
                        }
                    }
                    if (!StringUtils.isEmpty(response) && response.contains("notice")) {
                        JSONObject noticeJson = new JSONObject(response);
                        String notice = noticeJson.optString("notice", "");
                        NoticeColumn noticeColumn = NoticeColumn.objectFromData(notice);
                        // A notice is kept only if NoticeColumn parses it and its column holds at
                        // least one article.
                        if (noticeColumn != null && noticeColumn.getColumn().getArticleSize() > 0) {
                            hashMapTop.put("version", "0");
                            hashMapTop.put("hasMore", true);
                            hashMapTop.put("notice", notice);
                            hashMapTop.put("lastID", NewsListPresenter.this.lastId);
                        }
                    }
                    // If the reply is not JSON this throws; the catch below then leaves rowNumber
                    // and adLastId at their previous values, and the map holds whatever was added
                    // before the throw.
                    JSONObject json = new JSONObject(response);
                    if (!json.isNull("rowNumber")) {
                        rowNumber = json.optInt("rowNumber", 0);
                    } else {
                        rowNumber = -1;
                    }
                    adLastId = json.optInt("adLastID", 0);
                    // Example: a request with adId 57 whose reply has an empty list and no
                    // adLastID keeps adLastId at 57, so the next page does not restart the ad
                    // sequence from 0.
                    if (adLastId == 0 && !StringUtils.isEmpty(response) && response.contains("list")) {
                        JSONObject listJson = new JSONObject(response);
                        String list = listJson.optString("list", "");
                        if (StringUtils.isEmpty(list) || "[]".equalsIgnoreCase(list)) {
                            adLastId = adId;
                        }
                    }
                    Logger.d(TAG, TAG + "-loadNewsListData-rowNumber:" + rowNumber);
                    Logger.d(TAG, TAG + "-loadNewsListData-adLastID:" + adLastId);
                    String closeApp = json.optString("closeApp", "0");
                    // A closeApp value of "1" stops processing here: no page state or data reaches
                    // the view, and the loading indicator stays.
                    if (!StringUtils.isEmpty(closeApp) && closeApp.equalsIgnoreCase("1")) {
                        view.showCloseApp();
                        return;
                    }
                } catch (Exception e) {
                    // Parse errors do not stop delivery; the view still gets whatever list was
                    // built, possibly empty.
                    Logger.d(TAG, TAG + "-loadNewsListData-e-" + e.toString());
                }
                Logger.d(TAG, TAG + "-loadNewsListData-map-" + hashMapTop.toString());
                ArrayList dataList = ReaderHelper.buildArticleList(hashMapTop, 0);
                for (int i= 0;i<dataList.size();i++){
                    HashMap item = (HashMap) dataList.get(i);
                    // Every built item gets videoState "1" before audio recommendations are
                    // inserted, so the inserted items do not get it.
                    item.put("videoState","1");
                }
                // 展开音频条目中的推荐文章
                flattenAudioRecommendations(dataList);

                int dataListSize = dataList.size();
                Logger.d(TAG, TAG + "-loadNewsListData-dataLists-" + dataList.size());
                if (dataListSize > 0) {
                    // 获取上次读取到的最后docID, 上拉加载更多时使用
                    for (int i = dataListSize - 1; i >= 0; i--) {
                        HashMap item = (HashMap) dataList.get(i);
                        if (item != null && item.containsKey("fileID")) {
                            String docID = (String) item.get("fileID");
                            // fileID must be a numeric string; Integer.parseInt runs outside the
                            // try block, so a non-numeric value throws out of parseResponse.
                            NewsListPresenter.this.lastDocId = Integer.parseInt(docID);
                            break;
                        }
                    }
                    Logger.print("====2222====thisLastdocID==",""+NewsListPresenter.this.lastDocId);

                    // More pages are assumed only when rowNumber is a non-zero multiple of 20: 40
                    // gives true, while 35, 0 or -1 (since -1 % 20 is -1) give false.
                    if (rowNumber != 0 && rowNumber%20==0){
                        hasMore = true;
                    }

                    view.setPageState(hasMore, NewsListPresenter.this.lastDocId, rowNumber, adLastId);
                } else {
                    // An empty page turns off load-more but still reports the unchanged cursors.
                    view.setPageState(false, NewsListPresenter.this.lastDocId, rowNumber, adLastId);
                }
                Logger.d(TAG, TAG + "-loadNewsListData-thisLastdocID:" + NewsListPresenter.this.lastDocId);
                Logger.d(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);

                // On load-more the loading indicator is not hidden here; only the new-list path
                // calls hideLoading.
                if (isLoadMore) {
                    view.getNextData(dataList);
                } else {
                    view.getNewData(dataList);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Works in place on dataList: each audio item (articleType "10") has its recommended articles,
     * parsed from "recArticles", inserted right after it. Within each inserted group, every item
     * has isflag "0" except the last, which has "2". The item before an audio item, or before one
     * of articleType 9 to 14, also gets isflag "2". Every item must have an articleType, or equals
     * throws NullPointerException.
     */
    private void flattenAudioRecommendations(ArrayList dataList) {
        // The working copy starts equal to dataList and is copied back after each insert, so index
        // i means the same item in both lists.
        LinkedList<HashMap> hashMaps = new LinkedList<>(dataList);

        for (int i=0;i<dataList.size();i++){
            String articleType = (String) ((HashMap) dataList.get(i)).get("articleType");
            // Example: [A, B(type "10", two recs), C] becomes [A(isflag "2"), B, r1("0"), r2("2"),
            // C]; because dataList grows, the loop also visits r1 and r2 and flags the item before
            // them when their type is 9 to 14.
            if (articleType.equals("10")) {
                String recArticles = (String) ((HashMap) dataList.get(i)).get("recArticles");
                List<AudioArticleBean> audioArticleBeans = AudioArticleBean.arrayRecSubsBeanFromData(recArticles);
                //临时对象
                LinkedList<HashMap> tempMaps = new LinkedList<>();
                // When recArticles cannot be parsed, nothing is inserted, but the item before is
                // still flagged.
                if (audioArticleBeans!=null) {
                    for (int j=0;j<audioArticleBeans.size();j++){
                        HashMap<Object, Object> map = new HashMap<>();
                        map.put("fileID", ""+audioArticleBeans.get(j).getFileID());
                        map.put("title", audioArticleBeans.get(j).getTitle());
                        map.put("version", ""+audioArticleBeans.get(j).getVersion());
                        map.put("abstract", audioArticleBeans.get(j).getAbstractX());
                        map.put("publishTime", audioArticleBeans.get(j).getPublishTime());
                        map.put("realPublishTime", audioArticleBeans.get(j).getRealPublishTime());
                        map.put("articleType", audioArticleBeans.get(j).getArticleType()+"");
                        map.put("linkID", audioArticleBeans.get(j).getLinkID()+"");
                        map.put("discussClosed", ""+audioArticleBeans.get(j).getDiscussClosed());
                        map.put("countClickInit", ""+audioArticleBeans.get(j).getCountClick());
                        map.put("countClick", ""+audioArticleBeans.get(j).getCountClick());
                        map.put("countWxLiteClick", ""+audioArticleBeans.get(j).getCountWxLiteClick());
                        map.put("countRatio", ""+audioArticleBeans.get(j).getCountRatio());
                        map.put("countDiscuss", ""+audioArticleBeans.get(j).getCountDiscuss());
                        map.put("countPraise", ""+audioArticleBeans.get(j).getCountPraise());
                        map.put("countShare", ""+audioArticleBeans.get(j).getCountShare());
                        map.put("countShareClick", ""+audioArticleBeans.get(j).getCountShareClick());
                        map.put("pic1", audioArticleBeans.get(j).getPic1());
                        map.put("pic2", audioArticleBeans.get(j).getPic2());
                        map.put("pic3", audioArticleBeans.get(j).getPic3());
                        map.put("bigPic", ""+audioArticleBeans.get(j).getBigPic());
                        map.put("tag", audioArticleBeans.get(j).getTag());
                        map.put("contentUrl", audioArticleBeans.get(j).getContentUrl());
                        map.put("position", ""+audioArticleBeans.get(j).getPosition());
                        map.put("extGroupID", ""+audioArticleBeans.get(j).getExtGroupID());
                        map.put("columnID", ""+audioArticleBeans.get(j).getColumnID());
                        map.put("isTop", ""+audioArticleBeans.get(j).getIsTop());
                        map.put("直播开始时间", audioArticleBeans.get(j).getStartTime());
                        map.put("直播结束时间", audioArticleBeans.get(j).getEndTime());
                        map.put("活动开始时间", audioArticleBeans.get(j).活动开始时间);
                        map.put("活动结束时间", audioArticleBeans.get(j).活动结束时间);
                        map.put("投票开始时间", audioArticleBeans.get(j).投票开始时间);
                        map.put("投票结束时间", audioArticleBeans.get(j).投票结束时间);
                        map.put("提问开始时间", audioArticleBeans.get(j).提问开始时间);
                        map.put("提问结束时间", audioArticleBeans.get(j).提问结束时间);
                        if (j!=audioArticleBeans.size()-1){
                            map.put("isflag", "0");
                        }else if (j==audioArticleBeans.size()-1){
                            map.put("isflag", "2");
                        }
                        tempMaps.add(map);
                    }
                }
                // Inserting at i+1 into the copy and then replacing dataList with it keeps the
                // list that the caller passed in, which the view later receives.
                hashMaps.addAll(i+1,tempMaps);
                dataList.clear();
                dataList.addAll(hashMaps);

                //判断上一层的，如果有，才处理
                if (i-1>-1) {
                    ((HashMap) dataList.get(i-1)).put("isflag", "2");
                }
            }else {
                String articleType1 = (String) ((HashMap) dataList.get(i)).get("articleType");
                // Non-numeric types are skipped instead of throwing from parseInt.
                if (StringUtils.isNumeric(articleType1)) {
                    int articleTypeInt = Integer.parseInt(articleType1);
                    // articleType 为 9~14 时
                    if (articleTypeInt>=9 && articleTypeInt<=14) {
                        //判断上一层的，如果有，才处理
                        if (i-1>-1) {
                            ((HashMap) dataList.get(i-1)).put("isflag", "2");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Shows the loading state and requests the first page with zero cursors, using whatever
        // refresh, load-more and cache flags were last set.
        view.showLoading();
        loadNewsListData(0, 0, 0);
    }

    public void release() {

    }

    public void refresh() {
        isRefresh = true;
        isLoadMore = false;
        // Only a refresh allows the cached first page to be shown before the server reply.
        useCache = true;
        loadNewsListData(0, 0, 0);
    }


    public void loadMore(int docId, int rowNum, int adId) {
        isRefresh = false;
        isLoadMore = true;
        // Load-more never reads the cache first, though a failed request can still fall back to a
        // cached copy of the same page.
        useCache = false;
        loadNewsListData(docId, rowNum, adId);
    }

    /**
     * @param lastId    rownum，加载更多时为上一次的rowNumber，刷新时为0
     * @param adId      上一次拿到的最后一个广告ID，刷新时为0
     */
    public void loadNewsListData(int lastDocId, int lastId, int adId) {
        Logger.d(TAG, TAG + "loadNewsListData--time");
        // Stores the cursors so parseResponse can use lastId and has a starting lastDocId if the
        // reply holds no fileID.
        this.lastDocId = lastDocId;
        this.lastId = lastId;
        requestNewsList(lastDocId, lastId, adId);
    }

}
