package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheManager;
import callback.ListCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.RecCommentsBean;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.SubHorizotalList;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import logging.GrayscaleUtils;
import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for a column's news list. It picks a row layout per item and drives the
 * small and big list video players. dataList is the list passed in, not a copy, so changes to it
 * reach the adapter directly.
 */
public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        /**
         * The item view must be a NewHeaderView, or this cast throws ClassCastException.
         */
        public HeaderViewHolder(View view) {
            super(view);
            headerView = (NewHeaderView) view;
        }
    }

    private int displayWidth;
    private String imageSuffix;
    private int nextVideoIndex;
    private String secondTag;
    int themeColor;
    private String imageSuffix2;
    private HeaderViewHolder headerViewHolder;
    private String gifImageSuffix;
    private int layoutType;
    private AliyunVodPlayerView videoPlayerView;
    private int bigVideoIndex;
    public ArrayList headList;
    private boolean useCustomColor;
    private int imageWidthPx;
    private int customTextColor;
    private float listImageRatio;
    private int imageWidth2;
    private NewsListStyler columnHelper;
    public VideoPlayStatistics videoStatistics;
    private String columnName;
    private int imageHeight2;
    private Drawable albumDrawable;
    private Drawable activityDrawable;
    private Drawable askDrawable;
    private Drawable voteDrawable;
    private AliyunVodPlayerView bigPlayerView;
    private Drawable liveDrawable;
    private ViewHolderBig bigViewHolder;
    private Drawable videoDrawable;
    private Drawable specialDrawable;
    private Drawable linkDrawable;
    private Drawable placeholderDrawable;
    private Drawable bigPlaceholderDrawable;
    private DiskCacheStrategy cacheStrategy;
    String tagText;
    String tagColor;
    private SubExpGridAdapter subscribeAdapter;
    private ArrayList commentData;
    private String currentVid;
    private String currentFileId;
    public VideoViewHolder currentHolder;
    public ViewHolderBig currentBigHolder;
    private boolean refreshingFlag;
    private int imageHeightPx;
    private SubHorizotalList subHorizontalList;
    private HashMap cacheMap;
    private Point screenPoint = new Point();
    private final int itemWidth;
    private final int itemHeight;
    private final int itemPadding;
    private final int itemMargin;
    private final int itemSpacing;
    private final int subMarkRankingType;
    private final int subNewsRankingType;
    private final int quickType;
    private final int bigType;
    private final int normalType;
    private final int adType;
    private final int itemTypeText;
    private final int itemTypeAudio;
    private final int marginBottom;
    private final int itemTypeLive;
    private final int itemTypeAd;
    private final int countDownType;
    private final int smallVideoType;
    private final int itemTypeFooter;
    private final int tripleImgType;
    private final int iconSize;
    private final int liveType;
    private final int bannerType;
    private final int titleOnlyType;
    private final int taggedType;
    private final int featuredType;
    private final int sharePopupType;
    private final int thumbHeight;
    private final int rankingType;
    private final int edgePadding;
    private final int cornerRadius;
    private final int imageWidth;
    private final int mixedType;
    private final int imageHeight;
    private final int itemTypeMore;
    private ArrayList dataList;
    private ArrayList newsItems;
    private ArrayList extraItems;
    public int headerCount;
    private String articleId;
    private String columnParam;
    private String columnId;
    private Boolean autoPlayEnabled;
    int pageNum;
    private int bigPicStyle;
    private int spanCount;
    private String liveStartLabel;
    private String liveStartLabelAlt;
    private String liveEndLabel;
    private String liveEndLabelAlt;
    private String activeStartKey;
    private String activeEndKey;
    private String voteStartKey;
    private String voteEndKey;
    private String askStartKey;
    private String askEndKey;
    public CacheManager configManager;
    private boolean isShowLiveReadCount;
    private boolean isShowReadCount;
    private boolean isShowPublishTime;
    private String defaultFlag;
    private boolean hasHeaderColumn;
    private boolean headerFlag;
    private boolean isFirstLoad;
    private int maxLines;
    private ThemeData themeData;
    String lastTag;
    private boolean hasSubscribed;
    private boolean imageOnLeft;
    private int scrollOffset;
    private List commentViews;
    private List commentBeans;
    private boolean commentsLoaded;
    private volatile int playingPosition;
    private int clickedPosition;
    public int bottomHeight;
    public int listHeight;
    private VideoViewHolder currentVideoHolder;
    public boolean autoPlay;
    private boolean isBigShown;
    private HashMap playingHolders;
    private boolean isAdded;
    private boolean isStopScheduled;
    private int videoIconPosition;
    private boolean isPlayerReady;
    private int bigPlayingPosition;
    RecyclerView.OnScrollListener scrollListener;
    Activity activity;
    Context context;
    public int columnType;
    private Column column;
    private NewsColumnRvListFragment listFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ListCallback listCallback;

    public RvNewsAdapter(Context context, ArrayList list, int columnType, Column column, String columnId,
            NewsColumnRvListFragment listFragment, String articleId) {
        itemWidth = 32;
        itemHeight = 0;
        itemPadding = 1;
        itemMargin = 2;
        itemSpacing = 3;
        subMarkRankingType = 4;
        subNewsRankingType = 5;
        quickType = 6;
        bigType = 7;
        normalType = 8;
        adType = 16;
        itemTypeText = 17;
        itemTypeAudio = 18;
        marginBottom = 19;
        itemTypeLive = 20;
        itemTypeAd = 9;
        countDownType = 10;
        smallVideoType = 11;
        itemTypeFooter = 12;
        tripleImgType = 13;
        iconSize = 14;
        liveType = 15;
        bannerType = 21;
        titleOnlyType = 22;
        taggedType = 23;
        featuredType = 24;
        sharePopupType = 25;
        thumbHeight = 26;
        rankingType = 27;
        edgePadding = 28;
        cornerRadius = 29;
        imageWidth = 30;
        mixedType = 31;
        imageHeight = 32;
        itemTypeMore = 33;
        dataList = new ArrayList<>();
        newsItems = new ArrayList<>();
        extraItems = new ArrayList<>();
        headerCount = 0;
        this.articleId = "";
        columnParam = "&columnId=";
        this.columnId = "";
        autoPlayEnabled = Boolean.FALSE;
        pageNum = 1;
        bigPicStyle = 0;
        spanCount = 4;
        liveStartLabel = "直播开始时间";
        liveStartLabelAlt = "直播开始时间";
        liveEndLabel = "直播结束时间";
        liveEndLabelAlt = "直播结束时间";
        activeStartKey = "活动开始时间";
        activeEndKey = "活动结束时间";
        voteStartKey = "投票开始时间";
        voteEndKey = "投票结束时间";
        askStartKey = "提问开始时间";
        askEndKey = "提问结束时间";
        configManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        isShowLiveReadCount = true;
        isShowReadCount = true;
        isShowPublishTime = true;
        defaultFlag = "1";
        hasHeaderColumn = false;
        headerFlag = false;
        isFirstLoad = true;
        maxLines = 35;
        // The application object must implement ThemeData.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        lastTag = null;
        hasSubscribed = false;
        imageOnLeft = false;
        scrollOffset = 0;
        commentViews = new ArrayList<>();
        commentBeans = new ArrayList<>();
        commentsLoaded = false;
        // -1 means no row is playing. playingPosition is volatile because it may be read off the
        // main thread.
        playingPosition = -1;
        clickedPosition = -1;
        bottomHeight = 0;
        listHeight = 0;
        currentVideoHolder = null;
        autoPlay = true;
        isBigShown = false;
        playingHolders = new HashMap<>();
        isAdded = false;
        isStopScheduled = false;
        // Read once at construction, so later config changes do not affect this adapter.
        videoIconPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        isPlayerReady = false;
        bigPlayingPosition = -1;
        // once scrolling stops, center the next video and start playing it
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs only after a fling or drag
                // fully stops.
                if (newState == 0) {
                    Logger.debug("视频列表", "新视频pos: " + layoutManager.findFirstVisibleItemPosition());
                    // The offset of half the list height puts the row near the vertical middle
                    // before the smooth scroll.
                    layoutManager.scrollToPositionWithOffset(nextVideoIndex + 1, listHeight / 2);
                    recyclerView.smoothScrollToPosition(nextVideoIndex + 1);
                    resetListPlayer();
                    setPlayingPosition(nextVideoIndex);
                    autoPlayAt(playingPosition);
                    // The listener removes itself, so each registration centres and starts at most
                    // one video.
                    recyclerView.removeOnScrollListener(scrollListener);
                }
            }
        };
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.articleId = articleId;
        this.context = context;
        dataList = list;
        this.columnType = columnType;
        this.column = column;
        this.columnId = columnId;
        this.listFragment = listFragment;
        // splitTopItems and initConfig run last, after every field above has its default value.
        splitTopItems(list);
        initConfig();
    }

    private void loadImage(String path, ImageView imageView) {
        if (themeData.isWiFi) {
            // Only on Wi-Fi is the image fetched. GIF paths, matched as ".gif" or ".GIF" only, get
            // gifImageSuffix and all others get imageSuffix2.
            RequestBuilder builder = Glide.with(context).load(path + (path != null && (path.endsWith(".gif") || path.endsWith(".GIF")) ? gifImageSuffix : imageSuffix2)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable);
            builder.into(imageView);
            // Grayscale is applied after the request is queued, when themeGray is 1.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(imageView);
            }
        } else {
            // Off Wi-Fi no network request is made. The placeholder is shown center-cropped.
            imageView.setImageDrawable(placeholderDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
        }
    }

    /**
     * Shows the placeholder off Wi-Fi or for an empty path. Otherwise it loads with the adapter's
     * cacheStrategy, unlike loadImage, which always uses RESOURCE.
     */
    private void loadImageOrPlaceholder(ImageView imageView, String path, Drawable placeholder) {
        if (themeData.isWiFi && !StringUtils.isEmpty(path)) {
            RequestBuilder builder = Glide.with(context).load(path).diskCacheStrategy(cacheStrategy).placeholder(placeholder);
            builder.into(imageView);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(imageView);
            }
        } else {
            imageView.setImageDrawable(placeholder);
        }
    }

    private void applyThemeTextColor(TextView textView) {
        // Only themeGray 1 and 0 are handled. Any other value leaves the text color unchanged.
        if (themeData.themeGray == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0) {
            if (useCustomColor)
                textView.setTextColor(customTextColor);
            else
                textView.setTextColor(Color.parseColor(themeData.themeColor));
        }
    }

    /**
     * Draws an outlined pill around the tag: a 0.5dp stroke and a 30dp corner radius, in grey or
     * the theme color. The tag is then made visible.
     */
    private void applyTagStyle(TextView textView) {
        if (context == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dip2px(context, 0.5f),
                themeData.themeGray == 1 ?
                        context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        drawable.setCornerRadius(DensityUtils.dip2px(context, 30));
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * findViewByPosition returns null for rows not laid out, so an off-screen row pauses nothing.
     * Only a VideoViewHolder row triggers the pause.
     */
    private void stopVideoAbove(int position) {

        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            if (recyclerView.getChildViewHolder(view) instanceof VideoViewHolder) {
                pauseSmallPlayer();
                Logger.debug("视频列表", "停止播放上面的" + position);

            }
        }
    }

    /**
     * Same rule as stopVideoAbove, for the row below the current one.
     */
    private void stopVideoBelow(int position) {
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            if (recyclerView.getChildViewHolder(view) instanceof VideoViewHolder) {
                pauseSmallPlayer();
                Logger.debug("视频列表", "停止播放下面的" + position);
            }
        }
    }

    /**
     * Flattens one JSON object into string pairs. Nested objects and arrays become their JSON
     * text, and JSON null becomes "null". Malformed input is logged and yields an empty map.
     */
    private HashMap parseJsonToMap(String content) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(content);
            Iterator iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String message = obj.get(key).toString();
                map.put(key, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Inflates one comment view per bean, in list order. An empty list gives an empty result.
     */
    private List buildCommentViews(List list) {
        List views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(context, R.layout.recommend_commtent_item, null);
            TextView userNameView = (TypefaceTextView) view.findViewById(R.id.recommend_top_username);
            TypefaceTextViewNoPadding contentView = (TypefaceTextViewNoPadding) view.findViewById(R.id.recommend_top_content);
            TextView titleView = (TypefaceTextView) view.findViewById(R.id.recommend_bottom_content);
            TextView seeView = (TypefaceTextView) view.findViewById(R.id.see_tv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            // The content area is fixed at 42dp tall, whatever the comment length.
            layoutParams.height = DensityUtils.dip2px(context, 42.0F);
            contentView.setLayoutParams(layoutParams);
            RecCommentsBean bean = (RecCommentsBean) list.get(i);
            contentView.setText(bean.getContent());
            String userName = bean.getUserName();
            // long user names are cut to 10 characters
            if (!StringUtils.isEmpty(userName) && userName.length() > 10) {
                // For example, a 14-character name shows its first 10 characters followed by
                // "...".
                userName = userName.substring(0, 10) + "...";
            }
            userNameView.setText("用户" + userName + "说：");
            // Caps the original-title width at 210dp.
            titleView.setMaxWidth(DensityUtils.dip2px(context, 210.0F));
            titleView.setText("原文：" + bean.getTitle());
            seeView.setTextColor(themeColor);
            views.add(view);
        }
        return views;
    }

    /**
     * Maps a list position to a view type. The header column gives 16 and a position without
     * article data gives 99. Otherwise the type comes from the item's articleType and bigPicStyle,
     * for example "1" gives 2, or 10 when bigPicStyle > 0. Unknown types fall to the default, 1 or
     * 9.
     */
    private int computeViewType(int position, boolean headerFlag) {
        int viewType = 7;
        HashMap map;
        int columnViewType;
        if (position == 0) {
            map = (HashMap) dataList.get(position);
            // At position 0 a header column (type 16) needs a non-empty headList, columnType 0 and
            // headerFlag set. Otherwise the row gets type 99 with this map ignored.
            if (headList == null || headList.size() <= 0 || columnType != 0 || !headerFlag || position != 0) {
                columnViewType = 99;
            } else {
                // hasHeaderColumn is only ever set to true here, never cleared.
                hasHeaderColumn = true;
                columnViewType = 16;
            }
        } else if (columnType == 0) {
            map = (HashMap) dataList.get(position);
            if (headList == null || headList.size() <= 0 || !headerFlag || position != 0) {
                columnViewType = 99;
            } else {
                hasHeaderColumn = true;
                columnViewType = 16;
            }
        } else if (dataList.size() < position) {
            columnViewType = 99;
            map = null;
        } else {
            // When position equals the list size, the entry at position - 1 is read, so the slot
            // just past the end maps to the last list item.
            if (dataList.size() == position) {
                if (dataList.size() >= position - 1) {
                    map = (HashMap) dataList.get(position - 1);
                } else {
                    map = (HashMap) dataList.get(position);
                }
            } else {
                map = (HashMap) dataList.get(position);
            }
            // Outside type-0 columns the header column can only occupy position 1.
            if (headList == null || headList.size() <= 0 || position != 1 || !headerFlag) {
                columnViewType = 99;
            } else {
                hasHeaderColumn = true;
                columnViewType = 16;
            }
        }

        // the header column row carries no article data
        if (columnViewType == 16) {
            map = null;
        }
        if (map != null) {
            String articleType = JsonHelper.getStringValue(map, "articleType");
            if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                // bigPicStyle is a field, not a local, so an item without a "bigPic" value reuses
                // the style of the last item that had one. A non-numeric value throws
                // NumberFormatException out of this method.
                bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
            }
            int itemType;
            switch (articleType) {
                case "0":
                    itemType = bigPicStyle > 0 ? 9 : 1;
                    break;
                case "1":
                    itemType = bigPicStyle > 0 ? 10 : 2;
                    break;
                case "2":
                    // For articleType "2" and "21", autoPlayEnabled keeps the small layout even
                    // when bigPicStyle asks for the big one.
                    itemType = autoPlayEnabled.booleanValue() || bigPicStyle <= 0 ? 3 : 11;
                    break;
                case "3":
                    itemType = bigPicStyle > 0 ? 12 : 4;
                    break;
                case "4": {
                    itemType = bigPicStyle > 0 ? 13 : 5;
                    String start = JsonHelper.getStringValue(map, voteStartKey);
                    String start1 = JsonHelper.getStringValue(map, askStartKey);
                    // The string "null" counts as absent, the same as null or empty. A vote or ask
                    // start time switches the row to type 7 whatever bigPicStyle chose.
                    if (start != null && !"null".equalsIgnoreCase(start) && start.length() > 0
                            || start1 != null && !"null".equalsIgnoreCase(start1) && start1.length() > 0) {
                        itemType = 7;
                    }
                    break;
                }
                case "5":
                    itemType = bigPicStyle > 0 ? 9 : 1;
                    break;
                case "6":
                    itemType = bigPicStyle > 0 ? 14 : 6;
                    break;
                case "7":
                    itemType = bigPicStyle > 0 ? 15 : 7;
                    break;
                case "8":
                    itemType = 8;
                    break;
                case "9":
                    itemType = 20;
                    break;
                case "10":
                    itemType = 21;
                    break;
                case "11":
                    itemType = 22;
                    break;
                case "12":
                    itemType = 23;
                    break;
                case "13":
                    itemType = 24;
                    break;
                case "14":
                    itemType = 25;
                    break;
                case "15":
                    itemType = 26;
                    break;
                case "19":
                    itemType = 33;
                    break;
                case "21":
                    itemType = autoPlayEnabled || bigPicStyle <= 0 ? 29 : 30;
                    break;
                case "109":
                    itemType = 17;
                    break;
                case "110":
                    itemType = 31;
                    break;
                case "111":
                    itemType = 32;
                    break;
                case "112":
                    itemType = 27;
                    break;
                case "113":
                    itemType = 28;
                    break;
                case "1100":
                    itemType = 18;
                    break;
                case "1111":
                    itemType = 19;
                    break;
                default:
                    itemType = bigPicStyle > 0 ? 9 : 1;
                    break;
            }
            String activeStart = JsonHelper.getStringValue(map, activeStartKey);
            // items with an activity start time keep view type 7
            if (activeStart == null || "null".equalsIgnoreCase(activeStart) || activeStart.length() <= 0) {
                viewType = itemType;
            }
        } else {
            viewType = columnViewType;
        }
        return viewType;
    }
}
