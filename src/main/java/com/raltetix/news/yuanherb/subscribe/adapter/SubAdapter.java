package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bean.RecCommentsBean;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.core.cache.DataCache;
import com.raltetix.news.yuanherb.topquick.ViewHolderNormalQuick;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DateUtil;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.founder.common.log.LogUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener {

    /**
     * Adds spacing around each item in a horizontal row of recommended subscriptions. Inner gaps
     * are two halves, so each gap equals one full spacing, and only the outer edges of the row are
     * widened.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        int columnCount;
        List<RecSubColumn.RecSubsBean> recSubs;

        public SpacingItemDecoration(int spacing, int columnCount,
                                     List<RecSubColumn.RecSubsBean> recSubs) {
            this.spacing = spacing;
            this.columnCount = columnCount;
            this.recSubs = recSubs;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each side gets half the spacing so two neighbours add up to one full gap. With
            // spacing 20, adjacent items are 10 + 10 = 20 apart.
            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // The first item gets a full left margin and the last a full right one, so the row's
            // edges match the inner gaps. With a single item only the left side is widened,
            // because the first branch wins. The last position is taken from recSubs, so recSubs
            // must be the list the row's adapter shows.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == recSubs.size() - 1) {
                outRect.right = spacing;
            }
        }
    }

    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    public boolean hasBanner;
    private com.bumptech.glide.load.engine.h diskCacheStrategy;
    private int dividerHeight;
    private boolean isPlaying;
    private HashMap<String, String> extraParams;
    private String columnImage;
    private String columnName;
    private String columnType;
    SpacingItemDecoration itemDecoration;
    private String columnDesc;
    public boolean dualSection;
    public boolean isShowEmpty;
    public boolean isShowMore;
    private int imageWidth;
    private float imageRatio;
    private int imageHeight;
    private int screenWidth;
    public boolean isRefreshing;
    String moreText;
    String subscribeText;
    public ArrayList<Integer> expandedPositions;
    public boolean isAnimating;
    private Drawable subscribeDrawable;
    private Drawable subscribedDrawable;
    private Drawable commentDrawable;
    HashMap<String, String> itemMap;
    private Drawable readDrawable;
    private Drawable praiseDrawable;
    private Drawable shareDrawable;
    private Drawable timeDrawable;
    private Drawable sourceDrawable;
    private Drawable playDrawable;
    private Drawable moreDrawable;
    private String currentColumnId;
    private SubAdapterContract subscribeContract;
    private ArrayList<HashMap<String, String>> columnData;
    private ViewHolderRec viewHolderRec;
    private HeaderHolder headerHolder;
    private ViewHolderBig viewHolderBig;
    private AliyunVodPlayerView playerView;
    private com.bumptech.glide.request.e requestBuilder;
    boolean isFirstLoad;
    private final int ITEM_TYPE_COUNT;
    private final int ITEM_TYPE_0;
    private final int ITEM_TYPE_1;
    private final int ITEM_TYPE_2;
    private final int ITEM_TYPE_3;
    private final int ITEM_TYPE_4;
    private final int ITEM_TYPE_5;
    private final int ITEM_TYPE_6;
    private final int ITEM_TYPE_7;
    private final int ITEM_TYPE_8;
    private final int ITEM_TYPE_16;
    private final int ITEM_TYPE_17;
    private final int ITEM_TYPE_18;
    private final int ITEM_TYPE_19;
    private final int ITEM_TYPE_20;
    private final int ITEM_TYPE_9;
    private final int ITEM_TYPE_10;
    private final int ITEM_TYPE_11;
    private final int ITEM_TYPE_12;
    private final int ITEM_TYPE_13;
    private final int ITEM_TYPE_14;
    private final int ITEM_TYPE_15;
    private final int ITEM_TYPE_21;
    private final int ITEM_TYPE_22;
    private final int ITEM_TYPE_23;
    private final int ITEM_TYPE_24;
    private final int ITEM_TYPE_25;
    private final int ITEM_TYPE_26;
    private final int ITEM_TYPE_27;
    private final int ITEM_TYPE_28;
    private final int ITEM_TYPE_29;
    private final int ITEM_TYPE_30;
    private final int ITEM_TYPE_31;
    private final int ITEM_TYPE_32;
    private final int ITEM_TYPE_33;
    private final int ITEM_TYPE_34;
    private int lastPosition;
    private ArrayList<HashMap<String, String>> items;
    private ArrayList<HashMap<String, String>> topItems;
    private ArrayList<HashMap<String, String>> bottomItems;
    private ArrayList<HashMap<String, String>> recItems;
    public int headerCount;
    private String columnParam;
    private String columnIdParam;
    boolean isLoaded;
    public int articleCount;
    private int bigPicCount;
    private int showCols;
    private String columnLifeBg;
    private int lastBrightness;
    private String columnKey;
    private String columnNameKey;
    private String activeStartKey;
    private String activeEndKey;
    private String videoUrlKey;
    private String videoIdKey;
    private String askStartKey;
    private String askEndKey;
    public DataCache cacheManager;
    public boolean isFirstPage;
    private boolean showSource;
    private boolean showTime;
    private boolean showCommentCount;
    private String pageIndex;
    public boolean isPaused;
    public boolean isLoading;
    private boolean isNightMode;
    private boolean showDivider;
    private int viewTypeCount;
    String listType;
    HashMap<String, String> currentItem;
    int headerOffset;
    int currentPage;
    private int itemWidth;
    private int itemHeight;
    private ThemeData themeData;
    private ViewHolderNormalQuick.ViewHolderQuick quickHolder;
    private boolean isAutoPlay;
    private boolean isVideoPrepared;
    int playingPosition;
    View playingView;
    View videoContainer;
    private boolean isMute;
    public ArrayList<NewColumn> columns;//显示的栏目列表
    public NewColumn selectedColumn;
    public boolean isVisibleToUser;
    private int loadedCount;
    public volatile boolean isLoadingMore;
    public volatile boolean isRequesting;
    public volatile boolean hasMore;
    public boolean isHomeTab;
    public boolean isSubTab;
    public int currentPosition;
    public String keyword;
    public boolean showRecommend;
    private Activity activity;
    public Context context;
    private Fragment fragment;
    public int columnIndex;
    private Column column;
    private int columnId;
    private boolean isHome;
    private String columnTitle;

    public SubAdapter() {
        // Every view-type constant equals its own number, so types 0 to 34 fit inside a count of
        // 35. The value 99 returned for the empty view lies outside that range.
        ITEM_TYPE_COUNT = 35;
        ITEM_TYPE_0 = 0;
        ITEM_TYPE_1 = 1;
        ITEM_TYPE_2 = 2;
        ITEM_TYPE_3 = 3;
        ITEM_TYPE_4 = 4;
        ITEM_TYPE_5 = 5;
        ITEM_TYPE_6 = 6;
        ITEM_TYPE_7 = 7;
        ITEM_TYPE_8 = 8;
        ITEM_TYPE_16 = 16;
        ITEM_TYPE_17 = 17;
        ITEM_TYPE_18 = 18;
        ITEM_TYPE_19 = 19;
        ITEM_TYPE_20 = 20;
        ITEM_TYPE_9 = 9;
        ITEM_TYPE_10 = 10;
        ITEM_TYPE_11 = 11;
        ITEM_TYPE_12 = 12;
        ITEM_TYPE_13 = 13;
        ITEM_TYPE_14 = 14;
        ITEM_TYPE_15 = 15;
        ITEM_TYPE_21 = 21;
        ITEM_TYPE_22 = 22;
        ITEM_TYPE_23 = 23;
        ITEM_TYPE_24 = 24;
        ITEM_TYPE_25 = 25;
        ITEM_TYPE_26 = 26;
        ITEM_TYPE_27 = 27;
        ITEM_TYPE_28 = 28;
        ITEM_TYPE_29 = 29;
        ITEM_TYPE_30 = 30;
        ITEM_TYPE_31 = 31;
        ITEM_TYPE_32 = 32;
        ITEM_TYPE_33 = 33;
        ITEM_TYPE_34 = 34;
        lastPosition = -1;
        items = new ArrayList<>();
        topItems = new ArrayList<>();
        bottomItems = new ArrayList<>();
        recItems = new ArrayList<>();
        headerCount = 0;
        columnParam = "";
        columnIdParam = "&columnId=";
        isLoaded = false;
        articleCount = 0;
        bigPicCount = 0;
        showCols = 4;
        columnLifeBg = "";
        lastBrightness = 1;
        // These four pairs of values are the map keys that buildLivingStatus reads for the start
        // and end times of living, vote and ask items.
        columnKey = "直播开始时间";
        columnNameKey = "直播结束时间";
        activeStartKey = "activeStartTime";
        activeEndKey = "activeEndTime";
        videoUrlKey = "投票开始时间";
        videoIdKey = "投票结束时间";
        askStartKey = "提问开始时间";
        askEndKey = "提问结束时间";
        cacheManager = DataCache.get(ReaderApplication.applicationContext);
        isFirstPage = true;
        showSource = true;
        showTime = true;
        showCommentCount = true;
        pageIndex = "1";
        isPaused = false;
        isLoading = false;
        isNightMode = false;
        showDivider = true;
        viewTypeCount = 35;
        listType = null;
        currentItem = null;
        headerOffset = 0;
        currentPage = 1;
        itemWidth = 0;
        itemHeight = 0;
        themeData = (ThemeData) ReaderApplication.applicationContext;
        quickHolder = null;
        isAutoPlay = false;
        isVideoPrepared = false;
        playingPosition = -1;
        playingView = null;
        videoContainer = null;
        isMute = false;
        columns = new ArrayList<>();
        selectedColumn = null;
        isVisibleToUser = true;
        loadedCount = 0;
        isLoadingMore = false;
        isRequesting = false;
        hasMore = false;
        isHomeTab = false;
        isSubTab = false;
        currentPosition = -1;
        keyword = "";
        showRecommend = true;
    }

    private List<View> createCommentViews(List<RecCommentsBean> recommentsBeanList) {
        List<View> mCommentViewList = new ArrayList<View>();
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        for (int i = 0; i < recommentsBeanList.size(); i++) {
            View convertView = null;
            // One view is inflated per comment bean. The olderVersion flag selects the larger
            // layout, and it also selects the taller content height and the wider bottom text
            // below.
            convertView = View.inflate(context, olderVersion? R.layout.recommend_commtent_item_older:R.layout.recommend_commtent_item, null);
            TypefaceTextView recommend_top_username = (TypefaceTextView)convertView.findViewById(R.id.recommend_top_username);
            TypefaceTextViewNoPadding recommend_top_content = (TypefaceTextViewNoPadding)convertView.findViewById(R.id.recommend_top_content);
            TypefaceTextView recommend_bottom_content = (TypefaceTextView)convertView.findViewById(R.id.recommend_bottom_content);
            TypefaceTextView seeTv = (TypefaceTextView)convertView.findViewById(R.id.see_tv);
            RelativeLayout.LayoutParams topParams  = (RelativeLayout.LayoutParams) recommend_top_content.getLayoutParams();
            topParams.height = DensityUtils.dip2px(context, olderVersion? 52.0F: 42.0F);
            recommend_top_content.setLayoutParams(topParams);
            RecCommentsBean bean = recommentsBeanList.get(i);
            recommend_top_content.setText(bean.getContent());
            String userNickname = bean.getUserName();
            // Nicknames longer than 10 characters keep their first 10 followed by "...". A
            // 12-character name becomes 13 characters.
            if(!StringUtils.isEmpty(userNickname)&&userNickname.length()>10){
                userNickname=userNickname.substring(0,10)+"...";
            }
            recommend_top_username.setText("用户" + userNickname + "说：");
            recommend_bottom_content.setMaxWidth(DensityUtils.dip2px(context, olderVersion?220.0F:210.0F));
            recommend_bottom_content.setText("原文：" + bean.getTitle());
            seeTv.setTextColor(themeColor);
            mCommentViewList.add(convertView);
        }
        return mCommentViewList;
    }

    // Maps the item's articleType to a view type; 99 stands for the empty view.
    private int getItemType(int position, boolean isEmpty, boolean isTop) {
        // the column tab row takes the first position
        if(!dualSection && columnIndex<=0 && columns!=null && columns.size() > 0){
            // When the column tab row is shown it occupies adapter position 0, so the data index
            // is one less than the adapter position.
            position--;
        }

        if (isEmpty) {
            currentItem = null;
        } else if (isTop) {
            // A position past the end is clamped to the last item instead of reading out of range.
            // This needs a non-empty list.
            currentItem = items.get(position >= items.size() ? items.size() - 1 : position);
        } else {
            currentItem = bottomItems.get(position >= bottomItems.size() ? bottomItems.size() -1 : position);
        }

        if (currentItem == null) {
            return 99;
        } else {
            String typeStr = MapUtils.getString(currentItem, "articleType");
            // bigPicCount is a field and is only overwritten when the item has a non-empty bigPic,
            // so an item without one reuses the previous item's value. A non-numeric bigPic throws
            // NumberFormatException.
            if (!StringUtils.isEmpty(MapUtils.getString(currentItem, "bigPic"))) {
                bigPicCount = Integer.parseInt(MapUtils.getString(currentItem, "bigPic"));
            }
            // Article types 0 to 7 and 21 each have a plain layout and a big-picture layout,
            // chosen by bigPicCount. Unknown types fall back to the same layouts as type 0.
            switch (typeStr) {
                case "0":
                case "5":
                case "20":
                    return bigPicCount > 0 ? ITEM_TYPE_9 : ITEM_TYPE_1;
                case "1":
                    return bigPicCount > 0 ? ITEM_TYPE_10 : ITEM_TYPE_2;
                case "2":
                    return bigPicCount > 0 ? ITEM_TYPE_11 : ITEM_TYPE_3;
                case "3":
                    return bigPicCount > 0 ? ITEM_TYPE_12 : ITEM_TYPE_4;
                case "4":
                    return bigPicCount > 0 ? ITEM_TYPE_13 : ITEM_TYPE_5;
                case "6":
                    return bigPicCount > 0 ? ITEM_TYPE_14 : ITEM_TYPE_6;
                case "7":
                    return bigPicCount > 0 ? ITEM_TYPE_15 : ITEM_TYPE_7;
                case "8":
                    return ITEM_TYPE_8;
                case "9":
                    return ITEM_TYPE_20;
                case "10":
                    return ITEM_TYPE_21;
                case "11":
                    return ITEM_TYPE_22;
                case "12":
                    return ITEM_TYPE_23;
                case "13":
                    return ITEM_TYPE_24;
                case "14":
                    return ITEM_TYPE_25;
                case "15":
                    return ITEM_TYPE_26;
                case "19":
                    return ITEM_TYPE_33;
                case "21":
                    return bigPicCount > 0 ? ITEM_TYPE_30 : ITEM_TYPE_29;
                case "109":
                    return ITEM_TYPE_17;
                case "110":
                    return ITEM_TYPE_31;
                case "111":
                    return ITEM_TYPE_32;
                case "112":
                    return ITEM_TYPE_27;
                case "113":
                    return ITEM_TYPE_28;
                case "1100":
                    return ITEM_TYPE_18;
                case "1101":
                    return ITEM_TYPE_34;
                case "1111":
                    return ITEM_TYPE_19;
                default:
                    return bigPicCount > 0 ? ITEM_TYPE_9 : ITEM_TYPE_1;
            }
        }
    }


    private HashMap<String, String> buildLivingStatus(HashMap<String, String> item, String articleType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        // living, active and vote are matched ignoring case, but ask must match exactly.
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = item.get(columnKey);
            endTimeStr = item.get(columnNameKey);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = item.get(activeStartKey);
            endTimeStr = item.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = item.get(videoUrlKey);
            endTimeStr = item.get(videoIdKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = item.get(askStartKey);
            endTimeStr = item.get(askEndKey);
        }

        // If either time is missing or fails to parse, the returned map stays empty and no
        // livingStatus is set.
        if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            LogUtil.d("SubAdapter", "SubAdapter-startTimeStr:" + startTimeStr+",endTimeStr:"+endTimeStr);
            // The current time goes through the same minute-precision format as the stored times,
            // so equality with the start time can occur. The separate equals branch below handles
            // that case.
            Date nowTime = DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm");
            Date start_Time = DateUtil.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date end_Time = DateUtil.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
            if (start_Time != null &&  end_Time != null) {
                if (end_Time.after(start_Time)) {
                    // 直播未开始
                    if (nowTime.before(start_Time)) {
                        String showTimeStr = DateUtil.formatTimeSpan(null, nowTime, start_Time);
                        paramsMap.put("livingStatus", "0");
                        paramsMap.put("showTime", showTimeStr);
                        LogUtil.d("SubAdapter", "SubAdapter-sortLivingListData-1-" + showTimeStr);
                    } else if (nowTime.after(start_Time) && nowTime.before(end_Time)) {
                        // 直播开始
                        String showTimeStr = DateUtil.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "1");
                        paramsMap.put("showTime", showTimeStr);
                    } else if (nowTime.after(end_Time)) {
                        // 直播结束
                        String showTimeStr = DateUtil.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "2");
                    } else if (nowTime.equals(start_Time)) {
                        String showTimeStr = DateUtil.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "1");
                        paramsMap.put("showTime",showTimeStr);
                    } else{
                        paramsMap.put("livingStatus", "");
                    }
                }else {
                    //开始时间和结束时间相同，直播结束
                    if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                        String showTimeStr = DateUtil.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "2");
                    }
                }
            }
        }
        return paramsMap;
    }

    /**
     * Returns null when the item is null, has no recArticles key, or holds text that is not a JSON
     * array, so callers must check for null.
     */
    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles(HashMap<String, String> item) {
        List<RecSubColumn.RecSubsArticlesBean> recArticlesList = null;
        if (item != null && item.containsKey("recArticles")) {
            String jsonstring = item.get("recArticles");

            try {
                // The string is parsed as a JSONArray first so that malformed JSON fails here with
                // a JSONException. The bean parser then receives the array's re-serialised text.
                recArticlesList = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(new JSONArray(jsonstring).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return recArticlesList;
    }

    /**
     * Returns null under the same conditions as parseRecArticles, using the recSubs key.
     */
    private List<RecSubColumn.RecSubsBean> parseRecSubs(HashMap<String, String> item) {
        List<RecSubColumn.RecSubsBean> recSubsList = null;
        if (item != null && item.containsKey("recSubs")) {
            String jsonstring = item.get("recSubs");

            try {
                recSubsList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(new JSONArray(jsonstring).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return recSubsList;
    }

    /**
     * rankPhaseInfor must hold a JSON object rather than an array. Any other content yields null.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parsePhaseInfo(HashMap<String, String> item) {
        RecSubColumn.RecSubsPhaseInfoBean recSubsPhaseInfoBean = null;
        if (item != null && item.containsKey("rankPhaseInfor")) {
            String jsonstring = item.get("rankPhaseInfor");
            try {
                recSubsPhaseInfoBean = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject(jsonstring).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return recSubsPhaseInfoBean;
    }
}
