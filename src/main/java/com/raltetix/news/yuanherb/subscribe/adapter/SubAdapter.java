/*
 * Feeds a ListView with the rows of a subscription news list: it splits the article maps into a
 * top block and the rest, maps each item's articleType (and bigPic) to a row type, inflates the
 * matching layout into a ButterKnife holder, and sends taps to detail, audio, ad, ranking and
 * account screens. getView first calls getItemViewType, which leaves the chosen map in the shared
 * field currentItem and rewrites header and notice bookkeeping flags, so the two run as a pair and
 * setupColumnData must reset the flags before a fresh layout. The big-picture holder can host one
 * inline player at a time: playVideo builds it through bindVideo, the player's listeners report
 * play events and drive the holder's progress bar, and releasePlayer (also run by every list
 * change and by onItemClick) puts the thumbnail back. The full constructors compute placeholders,
 * theme colour, picture sizes and count visibility once, in the order setArticleList,
 * refreshCountVisibility, initPlaceholders.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import cache.CacheManager;
import com.raltetix.news.yuanherb.topquick.ViewHolderNormalQuick;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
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
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.TextView;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.widget.monitor.ReturnHomeMonitor;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.founder.common.util.LogUtils;
import com.founder.common.util.SystemUtils;
import com.google.gson.Gson;
import java.io.File;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ArticleNavigator;
import com.raltetix.news.yuanherb.common.StatisticsManager;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.util.ArticleStatistics;
import com.aliyun.player.nativeclass.MediaInfo;
import com.bumptech.glide.Glide;
import com.founder.common.utils.GrayUtils;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewRegisterActivity2;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.bravizo.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.raltetix.news.yuanherb.cardslideview.BannerView;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import click.ClickUtils;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RippleView;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.founder.common.util.ConfigChecker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

/**
 * This list adapter splits articles into top and bottom groups, prepares image placeholders and
 * sizes, and plays inline video in the big-item holder.
 *
 * Description:订阅
 *
 * List adapter for the subscription feed. The inner listeners are non-static, so they use this
 * adapter's context, columnKey and selection state. The view-holder classes below cover each card
 * style.
 *
 * List adapter whose row holders below are plain static classes. Being static, a holder keeps no
 * reference to the adapter, only to the row views it binds.
 */
public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener {
    /**
     * Item decoration for a RecyclerView of recommended accounts. It reads only the adapter
     * position and the size of recSubs, so recSubs must be the same list the RecyclerView's
     * adapter shows, or the last-item edge lands on the wrong child.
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
            // Every child gets half the spacing on each side and the full spacing above and below,
            // so two neighbours add up to one full gap: with spacing 20, an inner child gets 10
            // left and 10 right, and the gap between two children is 20.
            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // The outer edges are widened to the full spacing so they match the inner gaps.
            // Because of the else-if, a one-item list only gets its left edge widened: position 0
            // is also the last position, the first branch wins and the right edge stays at spacing
            // / 2.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == recSubs.size() - 1) {
                outRect.right = spacing;
            }
        }
    }
    private static class HeaderHolder {
        NewHeaderView headerView; //顶部view
    }

    public boolean hasBanner;
    /**
     * Set to AUTOMATIC by initPlaceholders and passed to every Glide request in loadImage and
     * loadListImage.
     */
    private DiskCacheStrategy diskCacheStrategy;//glide加载策略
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
    private boolean isAnimating = false;
    private Drawable subscribeDrawable;
    private Drawable subscribedDrawable;
    private Drawable commentDrawable;
    /**
     * Section tags stored by setTagMap; the raw HashMap is kept as it was passed in.
     */
    HashMap<String, String> itemMap;
    public boolean specialMode;
    private Drawable readDrawable;
    private Drawable praiseDrawable;
    private Drawable shareDrawable;
    private Drawable timeDrawable;
    private Drawable sourceDrawable;
    private Drawable playDrawable;
    private Drawable moreDrawable;
    private String currentColumnId;
    private SubAdapterContract subscribeContract;
    /**
     * Selectable account rows read by toggleSubscribe; each map must carry a "state" of "true" or
     * "false" and an "id".
     */
    private ArrayList<HashMap<String, String>> columnData;
    private ViewHolderRec viewHolderRec;
    private HeaderHolder headerHolder;
    private ViewHolderBig viewHolderBig;
    /**
     * The single inline player. bindVideo replaces it with a new instance on each call,
     * setPlayerView can swap another one in, and releasePlayer and the destroyed-activity path in
     * onPrepared set it back to null. The listeners registered in bindVideo read this field when
     * they fire, not the instance that was current when they were registered.
     */
    private AliyunVodPlayerView playerView; //阿里播放器控件
    private com.bumptech.glide.request.RequestOptions requestBuilder;
    public boolean isFirstLoad = true;
    /**
     * Row type ids shared by getItemType, getItemViewType and rowLayout. getViewTypeCount reports
     * 35, and ListView recycling requires every type it is given to lie between 0 and 34.
     */
    private final int ITEM_TYPE_COUNT = 35;
    private final int ITEM_TYPE_0 = 0;
    private final int ITEM_TYPE_1 = 1;
    private final int ITEM_TYPE_2 = 2;
    private final int ITEM_TYPE_3 = 3;
    private final int ITEM_TYPE_4 = 4;
    private final int ITEM_TYPE_5 = 5;
    private final int ITEM_TYPE_6 = 6;
    private final int ITEM_TYPE_7 = 7;
    private final int ITEM_TYPE_8 = 8;
    private final int ITEM_TYPE_16 = 16;
    private final int ITEM_TYPE_17 = 17;
    private final int ITEM_TYPE_18 = 18;
    private final int ITEM_TYPE_19 = 19;
    private final int ITEM_TYPE_20 = 20;
    private final int ITEM_TYPE_9 = 9;
    private final int ITEM_TYPE_10 = 10;
    private final int ITEM_TYPE_11 = 11;
    private final int ITEM_TYPE_12 = 12;
    private final int ITEM_TYPE_13 = 13;
    private final int ITEM_TYPE_14 = 14;
    private final int ITEM_TYPE_15 = 15;
    private final int ITEM_TYPE_21 = 21;
    private final int ITEM_TYPE_22 = 22;
    private final int ITEM_TYPE_23 = 23;
    private final int ITEM_TYPE_24 = 24;
    private final int ITEM_TYPE_25 = 25;
    private final int ITEM_TYPE_26 = 26;
    private final int ITEM_TYPE_27 = 27;
    private final int ITEM_TYPE_28 = 28;
    private final int ITEM_TYPE_29 = 29;
    private final int ITEM_TYPE_30 = 30;
    private final int ITEM_TYPE_31 = 31;
    private final int ITEM_TYPE_32 = 32;
    private final int ITEM_TYPE_33 = 33;
    private final int ITEM_TYPE_34 = 34;
    /**
     * Starts at -1, but initPlaceholders overwrites it with the screen width in pixels (1080 when
     * no usable activity exists), and threeImageWidth is derived from that.
     */
    private int lastPosition = -1;
    /**
     * The full article list as the caller passed it, not copied. getCount, getItem and the isTop
     * lookups of getItemType index this list, while the split is kept in topItems and bottomItems.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * Filled by setArticleList: topItems holds at most columnIndex articles of eligible kinds,
     * bottomItems the remaining maps (or, with columnIndex 0, the caller's whole list).
     */
    private ArrayList<HashMap<String, String>> topItems;
    private ArrayList<HashMap<String, String>> bottomItems;
    private ArrayList<HashMap<String, String>> recItems;
    private int headerCount = 0;
    private String columnParam = "";
    private String columnIdParam = "&columnId=";
    boolean isLoaded;
    public int articleCount;
    /**
     * Scratch value of getItemType: the bigPic number of the item it looked at last, 0 when that
     * item had none.
     */
    private int bigPicCount = 0;
    /**
     * Columns per page of the column grid row; 4 unless the column's keyword JSON carries
     * showCols, which only the column-list constructor reads.
     */
    private int showCols = 4;
    private String columnLifeBg;
    private int lastBrightness;
    /**
     * Map keys for the start and end times of living, vote and ask items. The default constructor
     * assigns them; buildLivingStatus picks a pair by article type, isVideoItem and isBigPicItem
     * test for them, and ReminderClickListener reads columnKey as the reminder time.
     */
    private String columnKey;
    private String columnNameKey;
    private String activeStartKey = "activeStartTime";
    private String activeEndKey = "activeEndTime";
    private String videoUrlKey;
    private String videoIdKey;
    private String askStartKey;
    private String askEndKey;
    public CacheManager cacheManager;
    public boolean isFirstPage;
    private boolean showSource = true;
    private boolean showTime;
    private boolean showCommentCount;
    private int pageIndex = 1;
    public boolean isPaused;
    public boolean isLoading = false;
    private boolean isNightMode;
    private boolean showDivider = true;
    private int viewTypeCount;
    String listType;
    /**
     * The map picked by the last getItemViewType (or getItemType) call. getView reads it right
     * after calling getItemViewType, so any call for another position in between changes which map
     * the row is bound to.
     */
    HashMap<String, String> currentItem = null;
    int headerOffset;
    int currentPage;
    private int itemWidth;
    private int itemHeight;
    /**
     * The application context cast to ThemeData; source of the theme colour, gray mode, WiFi flag
     * and placeholder settings.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    public int themeColor;
    /**
     * Holder of the last notice row bound by getView; startQuickMarquee and stopQuickMarquee act
     * on it and do nothing while it is null.
     */
    private ViewHolderNormalQuick.ViewHolderQuick quickHolder = null;
    private boolean isAutoPlay;
    private boolean isVideoPrepared;
    public int playingPosition = -1;
    View playingView;
    View videoContainer;
    private boolean isMute;
    public ArrayList<NewColumn> columns = new ArrayList<>(); //显示的栏目列表
    public NewColumn selectedColumn;
    public boolean isVisibleToUser = false;
    public int loadedCount = 0;
    public volatile boolean isLoadingMore;
    public volatile boolean isRequesting;
    public volatile boolean hasMore;
    public boolean isHomeTab;
    public boolean isSubTab;
    public int currentPosition;
    public String keyword;
    public boolean showRecommend;
    public Activity activity;
    public Context context;
    private Fragment fragment;
    public int columnIndex;
    private Column column;
    public int columnId;
    private boolean isHome;
    private String columnTitle;
    /**
     * True when the newListImageIsLeft resource is "0"; getView then shows a normal row's single
     * picture in its left frame, otherwise in the right one.
     */
    private boolean imageOnLeft;
    private boolean isSubscribedLoaded;
    private String categoryTitle;
    /**
     * Placeholders built once by initPlaceholders. drawableIconAsk, drawableIconVote,
     * drawableBgNormal, drawableIconActive, drawableIconTop and defaultDrawable come from a
     * downloaded file when one is configured and present; drawableBgSelected, drawableIconLive and
     * drawableIconHot come from bundled drawables in every case.
     */
    private Drawable drawableBgSelected;
    private Drawable defaultDrawable;
    private Drawable drawableIconTop;
    private Drawable drawableIconHot;
    private Drawable drawableIconLive;
    private Drawable drawableIconAsk;
    private Drawable drawableIconVote;
    private Drawable drawableIconActive;
    private Drawable drawableBgNormal;
    private int columnCount;
    private Drawable defaultHolder;
    /**
     * Width in pixels of one picture in a three-picture row: (screen width minus 35 dp) divided by
     * 3.
     */
    private int threeImageWidth;
    /**
     * Width-to-height ratio of list pictures, parsed from the listThreeArticalImageShowNormalRatio
     * resource when initPlaceholders finds a usable activity.
     */
    private float density;
    /**
     * The height in pixels of a list picture: threeImageWidth divided by density and truncated.
     * sizePicture applies it together with threeImageWidth.
     */
    private int bottomMargin;
    /**
     * Holder that hosts the inline player; set by bindVideo, required by setPlayerView, cleared by
     * releasePlayer.
     */
    private ViewHolderBig bigHolder;
    /**
     * Hide-read-count flag from the keyword JSON or refreshReadCount; refreshCountVisibility and
     * refreshReadCount consult it only in their branch where themeData is null.
     */
    private boolean hideCounts = false;
    boolean statusFlag;
    private ArrayList<HashMap<String, String>> dataList;
    public int currentIndex;
    /**
     * Used by initPlaceholders as a 35 dp margin taken off the screen width, not as a row type.
     */
    private int defaultViewType = 35;
    /**
     * Set once getItemViewType has handed out the column grid row (type 16), after which later
     * positions shift down by one. setupColumnData clears it.
     */
    public boolean columnHeaderShown;
    private int selectedColumnIndex;
    public boolean widgetMode;
    public boolean hasTopContent;
    HashMap<String, String> currentItem2;
    boolean flag;
    private ArrayList<HashMap<String, String>> extraItems;
    public int columnPosition2;
    public boolean isRefreshing2;
    /**
     * Visibility of read counts (isShowBig), live read counts (isShowRec) and publish times
     * (isShowSub), decided by refreshCountVisibility; bindArticle reads isShowBig and isShowSub.
     */
    private boolean isShowBig;
    private boolean isShowRec;
    private boolean isShowSub;
    public boolean headerShown;
    View headerView = null;
    View footerView = null;
    public boolean isEnabled = true;
    /**
     * In the dual-section layout getItemViewType rewrites isLoading, isCancelled and isCancelled2
     * while handing out rows, and they steer how later positions are offset.
     */
    public volatile boolean isCancelled;
    /**
     * Notice-row bookkeeping of the dual-section layout: bottomNoticeAdded marks that a notice row
     * was placed, bottomNoticePending that position 2 returned it. pendingPosition is the position
     * that got the column grid row, so asking for it again returns 16 again.
     */
    public boolean bottomNoticeAdded;
    public boolean bottomNoticePending;
    public int pendingPosition;
    public boolean enableClick;
    /**
     * Column whose settings (showColRead, showColPubTime, full node name, id and name) count
     * visibility and click statistics use; each read is guarded against null.
     */
    private Column columnInfo;
    public volatile boolean isCancelled2;
    private SubAdapterContract adapterCallback;
    /**
     * ViewHolderRec of the last recommendation row bound; toggleSubscribe writes its
     * subRecommendTv, so a recommendation row must have been bound before a toggle.
     */
    private ViewHolderRec recHolder;
    // view types
    private final int ITEM_TYPE_35 = 35;
    private ArrayList<HashMap<String, String>> cachedItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> moreItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> subItems = new ArrayList<>();
    boolean dataChanged = false;
    public int scrollPosition = 0;
    private int itemIndex = 0;
    private String focusParam = "";
    private String liveStartLabel = "\u76f4\u64ad\u5f00\u59cb\u65f6\u95f4";
    private String liveEndLabel = "\u76f4\u64ad\u7ed3\u675f\u65f6\u95f4";
    private String voteStartLabel = "\u6295\u7968\u5f00\u59cb\u65f6\u95f4";
    private String voteEndLabel = "\u6295\u7968\u7ed3\u675f\u65f6\u95f4";
    private String askStartLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
    private String askEndLabel = "\u63d0\u95ee\u7ed3\u675f\u65f6\u95f4";
    public CacheManager dataCache = CacheManager.get(ReaderApplication.applicationContext);
    private boolean showTitle = true;
    private boolean showDate = true;
    private String defaultImageFlag = "1";
    public boolean isScrolling = false;
    String currentTitle = null;
    int columnPosition = 0;
    int initialPage = 1;
    private int smallPicCount = 0;
    /**
     * True while toggleSubscribe finds at least one selected account.
     */
    private boolean hasSelection = false;
    private boolean isExpanded = false;
    int itemPosition = -1;
    public NewColumn currentColumn = null;
    public volatile boolean videoPlaying = false;
    public volatile boolean videoPaused = false;
    public volatile boolean videoCompleted = false;
    public boolean isInitialized = false;
    public String playingUrl = "";
    public boolean autoPlay = true;
    private Fragment parentFragment;
    /**
     * Integer from the isLivingShowVideo resource, read by the full constructors; stays 0 when
     * that string is not a number.
     */
    private int lastLoadedPage;
    private boolean fromSubscribe;
    private String subTitle;

    public boolean expanded = false;

    /**
     * Defaults shared by every constructor; the other constructors call this() first. Besides
     * repeating field initializers it assigns the time keys and sets some flags, such as
     * isVisibleToUser, differently from their initializers.
     */
    public SubAdapter() {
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
        columnKey = "直播开始时间";
        columnNameKey = "直播结束时间";
        activeStartKey = "activeStartTime";
        activeEndKey = "activeEndTime";
        videoUrlKey = "投票开始时间";
        videoIdKey = "投票结束时间";
        askStartKey = "提问开始时间";
        askEndKey = "提问结束时间";
        // Shared cache; getAccountInfo reads the login JSON from it.
        cacheManager = CacheManager.get(ReaderApplication.applicationContext);
        isFirstPage = true;
        showSource = true;
        showTime = true;
        showCommentCount = true;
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

    /**
     * Builds one inflated view per recommended comment, in list order. Each view shows the user's
     * name, the comment text in a fixed-height box, the article title with a label prefix and a
     * "see" text in themeColor, so initPlaceholders must have set themeColor first (it is 0 before
     * that).
     */
    private List<View> createCommentViews(List<RecCommentsBean> recommentsBeanList) {
        List<View> mCommentViewList = new ArrayList<View>();
        // The older-version flag picks the larger layout and sizes: a 52 dp content box and a 220
        // dp title width instead of 42 dp and 210 dp.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        for (int i = 0; i < recommentsBeanList.size(); i++) {
            View convertView = null;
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
            // Names longer than 10 characters are cut to their first 10 plus "...": a 13-character
            // name shows 10 characters and the ellipsis.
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
            // In a single-section list that shows the column grid row (columnIndex at most 0 and a
            // non-empty columns list), adapter position 1 is the first article, so the position
            // moves back by one: position 3 reads item 2.
            position--;
        }

        if (isEmpty) {
            currentItem = null;
        } else if (isTop) {
            // Positions past the end are clamped to the last item: with 5 items, position 7 reads
            // item 4. The top path reads the full items list, not topItems.
            currentItem = items.get(position >= items.size() ? items.size() - 1 : position);
        } else {
            currentItem = bottomItems.get(position >= bottomItems.size() ? bottomItems.size() -1 : position);
        }

        // An isEmpty call, or a null entry, yields 99, the empty-view type.
        if (currentItem == null) {
            return 99;
        } else {
            String typeStr = MapUtils.getString(currentItem, "articleType");
            // bigPicCount is a field. It is taken from a non-empty bigPic and reset to 0 for an
            // item without one. A non-numeric bigPic throws NumberFormatException.
            if (!StringUtils.isEmpty(MapUtils.getString(currentItem, "bigPic"))) {
                bigPicCount = Integer.parseInt(MapUtils.getString(currentItem, "bigPic"));
            } else {
                bigPicCount = 0;
            }
            // The type follows articleType; for the article kinds 0 to 7, 20, 21 and unknown types
            // a positive bigPic switches to the big-picture variant. articleType "1" gives 2, or
            // 10 when bigPic is "2"; "4" gives 5, or 13 with a bigPic. rowLayout sends 7, 9 to 15
            // and 30 to the big layout.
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
                // Kinds 109 to 113, 1100, 1101 and 1111 map to fixed block types: 109 becomes the
                // recommendation row (17), 112 and 113 the account and article ranking rows (27,
                // 28), 1100 the notice row (18).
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
                // Any articleType not listed falls back to the normal row (1) or the big-picture
                // row (9).
                default:
                    return bigPicCount > 0 ? ITEM_TYPE_9 : ITEM_TYPE_1;
            }
        }
    }


    /**
     * Derives the state of a timed item from its start and end values and returns it in a new map:
     * livingStatus "0" before the start with showTime the span until it, "1" while running with
     * showTime the span until the end, "2" after the end. The map stays empty when either value is
     * missing or parses to null, and when the end precedes the start.
     */
    private HashMap<String, String> buildLivingStatus(HashMap<String, String> item, String articleType) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        // The key pair is chosen by type; living, active and vote match in any case, ask only in
        // lower case, and any other type leaves both strings empty so the method returns an empty
        // map.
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

        if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            LogUtil.d("SubAdapter", "SubAdapter-startTimeStr:" + startTimeStr+",endTimeStr:"+endTimeStr);
            // All three times go through the same minute pattern, so the comparisons below work at
            // minute precision.
            Date nowTime = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
            Date start_Time = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date end_Time = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
            if (start_Time != null &&  end_Time != null) {
                if (end_Time.after(start_Time)) {
                    // 直播未开始
                    if (nowTime.before(start_Time)) {
                        String showTimeStr = DateUtils.formatTimeSpan(null, nowTime, start_Time);
                        paramsMap.put("livingStatus", "0");
                        paramsMap.put("showTime", showTimeStr);
                        LogUtil.d("SubAdapter", "SubAdapter-sortLivingListData-1-" + showTimeStr);
                    } else if (nowTime.after(start_Time) && nowTime.before(end_Time)) {
                        // 直播开始
                        String showTimeStr = DateUtils.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "1");
                        paramsMap.put("showTime", showTimeStr);
                    } else if (nowTime.after(end_Time)) {
                        // 直播结束
                        String showTimeStr = DateUtils.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "2");
                    } else if (nowTime.equals(start_Time)) {
                        String showTimeStr = DateUtils.formatTimeSpan(null, nowTime, end_Time);
                        paramsMap.put("livingStatus", "1");
                        paramsMap.put("showTime",showTimeStr);
                    } else{
                        paramsMap.put("livingStatus", "");
                    }
                }else {
                    //开始时间和结束时间相同，直播结束
                    if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                        String showTimeStr = DateUtils.formatTimeSpan(null, nowTime, end_Time);
                        // Reached only when the end is not after the start: identical start and
                        // end strings count as ended, and an end before the start adds nothing.
                        paramsMap.put("livingStatus", "2");
                    }
                }
            }
        }
        return paramsMap;
    }

    /**
     * Parses a row's recArticles JSON array into beans; returns null when the item is null, lacks
     * the key or holds text that is not a JSON array. The JSONArray round trip only checks and
     * re-serialises the text before the bean factory reads it.
     */
    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles(HashMap<String, String> item) {
        List<RecSubColumn.RecSubsArticlesBean> recArticlesList = null;
        if (item != null && item.containsKey("recArticles")) {
            String jsonstring = item.get("recArticles");

            try {
                recArticlesList = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(new JSONArray(jsonstring).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return recArticlesList;
    }

    /**
     * Same as parseRecArticles, for the recSubs array.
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
     * Parses the rankPhaseInfor JSON object; null when the key is absent or the text is invalid.
     * rankingClick opens a ranking only when this is non-null.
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
    /**
     * Stores the selected item and position before the static columnClicked flag is set and
     * onItemClick runs.
     */
    //推荐订阅大卡片底部点击事件
    public class ColumnClickListener implements View.OnClickListener {
        TextView titleView;
        HashMap<String, String> itemData;
        int position;

        public ColumnClickListener(TextView titleView, HashMap<String, String> itemData, int position) {
            this.titleView = titleView;
            this.itemData = itemData;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Order: the adapter records the row and its position, raises the static itemClicked
            // flag, and only then calls onItemClick, which greys the title view and navigates.
            setSelectedItem(itemData);
            setSelectedPosition(position);
            NewsViewPagerFragment.itemClicked = true;
            onItemClick(titleView, itemData);
        }
    }

    /**
     * Turns the holder's thumbnail area into a live player: records the holder as bigHolder, hides
     * video_top_layout, creates a fresh player inside player_layout, configures it and registers
     * its listeners. The string, articleId and columnId arguments are only handed on to
     * reportPlayEvent; playVideo passes its isRead, markOrder and img arguments in those places.
     * No source is loaded here; playVideo does that after this returns.
     */
    final void bindVideo(ViewHolderBig holder, String title, String string, String articleId, String columnId) {
        bigHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        // A new player view is built on every call with the theme colour and gray flag; any
        // earlier child of player_layout is only removed from the layout here.
        playerView = new AliyunVodPlayerView(context,activity,themeColor,themeData.themeGray == 1,"");
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        if (!(holder.player_layout.getChildCount() > 0) && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        playerView.Y(false);
        playerView.setKeepScreenOn(true);
        // A directory under the app cache path, passed to K0 together with 3600 and 300.
        String picPath = SystemUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.K0(true, picPath,3600,300);
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.setAutoPlay(true);
        playerView.setOpenGesture(false);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().G(false);
            playerView.getmControlView().H(true);
            playerView.getmControlView().setTitleTxt(title);
        }
        // The holder's thin progress bar follows the theme: a gray drawable in gray mode,
        // otherwise a themeColor tint on API 21 and later; earlier versions keep the layout's
        // style.
        if (themeData.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.video_list_seekbar_gray));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }
        }

        // Of the loading callbacks only b reports, as the MediaBuffered event.
        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.n() {

            @Override
            public void a() {
            }

            @Override
            public void b() {
                reportPlayEvent("MediaBuffered",string, title, articleId, columnId);
            }
        });

        // Starting playback calls AudioPlayerManager.release(false) before reporting play; pausing
        // reports pause.
        playerView.setOnPlayListener(new AliyunVodPlayerView.e0() {
            @Override
            public void pause() {
                reportPlayEvent("pause",string, title, articleId, columnId);
            }

            @Override
            public void start() {
                AudioPlayerManager.release(false);
                reportPlayEvent("play",string, title, articleId, columnId);
            }
        });
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtils.e("小窗视频", "===onPrepared==");
                // If the activity is already destroyed when the source is prepared (checked only
                // where SystemUtils allows the check), the player is hidden, passed to u0 and
                // dropped from the field. A null field, for example after releasePlayer ran first,
                // just ends the callback.
                if ((SystemUtils.canCheckDestroyed() && activity.isDestroyed()) || playerView == null) {
                    if (playerView == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        if (playerView.getPlayerView() != null) {
                            playerView.getPlayerView().setVisibility(View.GONE);
                        }
                    }
                    playerView.u0();
                    playerView = null;
                    return;
                }
                // Otherwise the small player area is shown, the thumbnail overlay hidden, and the
                // player view made visible if it was not.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.video_top_layout.setVisibility(View.GONE);
                if (playerView.getPlayerView() != null) {
                    if (playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (playerView.getCurrentMediaInfo()!=null){
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    // The bar's maximum is set to the media duration at the first rendered frame,
                    // so the positions applied by the info listener below share its scale.
                    holder.bottom_progress_bar2.setMax(duration);
                }
                reportPlayEvent("play",string, title, articleId, columnId);
            }
        });

        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // With the isOpeanMonitorReturnHome flag on, the end of a video starts
                // ReturnHomeMonitor with the MonitorReturnHomePageTime resource and 1000L.
                if (context.getResources().getBoolean(com.raltetix.news.yuanherb.R.bool.isOpeanMonitorReturnHome)) {//如果开启返回到首页的轮训监听
                    ReturnHomeMonitor.isStarted = true;
                    ReturnHomeMonitor.getInstance(context.getResources().getInteger(com.raltetix.news.yuanherb.R.integer.MonitorReturnHomePageTime), 1000L).start();
                }
                LogUtils.d("小窗视频", "onCompletion=====播放结束");
                // Completion puts the row back to the thumbnail state with the same four views as
                // releasePlayer, but keeps the player object bound.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
                reportPlayEvent("ended",string, title, articleId, columnId);
            }
        });
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportPlayEvent("error",string, title, articleId, columnId);
            }
        });
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.z() {
            @Override
            public void a(int brightness) {
                // The gesture value goes to the window, where setScreenBrightness maps 0–255 onto
                // 0–1, and is mirrored on the player.
                setScreenBrightness(brightness);
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });
        playerView.setOnVolumeListener(new AliyunVodPlayerView.b0() {
            @Override
            public void a(float volume) {
                // The listener's volume is on a 0–100 scale; 80 becomes 0.8 for the player.
                playerView.setCurrentVolume(volume / 100f);
            }
        });
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0() {
            @Override
            public void a() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x() {
            @Override
            public void a(long currentPosition) {
                // A position beyond the known duration is not applied, so the bar stays within the
                // maximum set at the first frame.
                if (playerView != null && playerView.getMediaInfo()!=null && (int) currentPosition>playerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress((int) currentPosition);
            }
        });
        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.q() {
                @Override
                public void a(boolean hide) {
                    // While the thumbnail overlay is showing, the bar stays as it is; otherwise it
                    // hides and shows together with the player controls.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(hide ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.o() {

                @Override
                public void a() {
                    // Back in full screen calls W with the small mode; in any other mode the
                    // handler changes nothing.
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.W(AliyunScreenMode.Small, false);
                    } else {
                        AliyunScreenMode ttt = playerView.getScreenMode();
                        AliyunScreenMode sss = AliyunScreenMode.Small;
                    }
                }
            });

            playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0() {
                @Override
                public void a(AliyunScreenMode aliyunScreenMode) {
                    // Only the switch into full screen is reported.
                    if (aliyunScreenMode == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen",string, title, articleId, columnId);
                    }
                }
            });

        }
    }


    /**
     * Splits the list for the top block. With columnIndex 0 nothing is split and bottomItems
     * becomes the caller's list itself, so changes to that list show in both. Otherwise the first
     * articles of eligible kinds fill topItems up to columnIndex and each other map goes to
     * bottomItems in its original order.
     */
    private void setArticleList(ArrayList<HashMap<String, String>> list) {
        /** 这里设置了显示的数目，就不再显示全部栏目 **/
        if (columnIndex == 0) {
            bottomItems = list;
        } else {
            // Example: columnIndex 3 and kinds [0, 8, 109, 1, 2] give topItems [0, 8, 1] and
            // bottomItems [109, 2]; with only [109, 0], topItems holds one map and columnIndex
            // drops to 1.
            int size = Math.min(columnIndex, list.size());
            topItems.clear();
            bottomItems.clear();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> itemHashMap = list.get(i);
                String articleType = MapUtils.getString(itemHashMap, "articleType");
                // Eligible kinds are numeric articleTypes 0 to 8, 20, 21 and 22; the numeric check
                // comes first, so a non-numeric type is never parsed.
                if (topItems.size() < size && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0 && (Integer.parseInt(articleType) <= 8 || Integer.parseInt(articleType) == 20 || Integer.parseInt(articleType) == 21 || Integer.parseInt(articleType) == 22)) {
                    topItems.add(itemHashMap);
                } else {
                    bottomItems.add(itemHashMap);
                }
            }
            // columnIndex is lowered to the real number of top articles, which getCount and
            // getItem then use.
            columnIndex = Math.min(columnIndex, topItems.size());
        }

        // Any change of the list stops the inline player and restores its row.
        releasePlayer();
    }


    /**
     * Every placeholder uses the file under AppPaths.imageDir only when placeholderImg is
     * non-empty and that file exists. In every other case it uses the bundled drawable.
     */
    private void initPlaceholders() {
        // themeGray 1 gives the grey resource, 0 the theme's own colour, any other value the
        // configured overall theme colour; createCommentViews and bindVideo use the result too.
        themeColor = themeData.themeGray == 1 ? context.getResources().getColor(com.raltetix.news.yuanherb.R.color.one_key_grey)
                : themeData.themeGray == 0 ? Color.parseColor(themeData.themeColor) : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                defaultDrawable = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
            } else {
                defaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md169.png"));

            }
        } else {
            defaultDrawable = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
        }
        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
                drawableIconAsk = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_31);
            } else {
                drawableIconAsk = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md31.png"));

            }
        } else {
            drawableIconAsk = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_31);
        }

        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
                drawableBgNormal = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_11);
            } else {
                drawableBgNormal = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md11.png"));

            }
        } else {
            drawableBgNormal = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_11);
        }
        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                drawableIconVote = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
            } else {
                drawableIconVote = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));

            }
        } else {
            drawableIconVote = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
        }

        if (themeData != null) {
            if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md32.png").exists()) {
                drawableIconActive = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_32);
            } else {
                drawableIconActive = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md32.png"));

            }
        } else {
            drawableIconActive = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_32);
        }


        // These three come from bundled drawables in every case.
        drawableBgSelected = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_21);
        drawableIconLive = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_41);
        drawableIconHot = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_pure_color);

        // The list picture ratio picks the resize suffixes and the default placeholder: "1.7778"
        // gives 240×135 with defaultDrawable, while "1.3334" and any other value give 240×180 with
        // drawableIconVote. loadImage appends columnImage (with webp conversion) or columnDesc
        // (without).
        String newListImageSize = context.getResources().getString(com.raltetix.news.yuanherb.R.string.leftImageShowNormalRatio);
        if (newListImageSize.equals("1.3334")) {
            columnImage = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnDesc = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultHolder = drawableIconVote;//默认图片
            columnName = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnType = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            if (themeData != null) {
                if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                    drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
                } else {
                    drawableIconTop = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));

                }
            } else {
                drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
            }
        } else if (newListImageSize.equals("1.7778")) {
            columnImage = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            columnDesc = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultHolder = defaultDrawable;//默认图片
            columnName = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            columnType = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            if (themeData != null) {
                if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                    drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
                } else {
                    drawableIconTop = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md169.png"));

                }
            } else {
                drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_big_169);
            }
        } else {
            columnImage = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnDesc = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultHolder = drawableIconVote;//默认图片
            columnName = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            columnType = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            if (themeData != null) {
                if (StringUtils.isEmpty(themeData.placeholderImg) || !new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                    drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
                } else {
                    drawableIconTop = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));

                }
            } else {
                drawableIconTop = context.getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.holder_43);
            }
        }

        // A value of "0" puts the picture on the left.
        imageOnLeft = context.getResources().getString(com.raltetix.news.yuanherb.R.string.newListImageIsLeft).equals("0");
        String colLifeBg = "";
        if (column != null && column.colLifeBg != null) {
            colLifeBg = column.colLifeBg;
        }
        columnLifeBg = colLifeBg;

        // Without a live activity the width falls back to 1080 and the ratio resource is not read.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            lastPosition = 1080;
        } else {
            lastPosition = ScreenUtils.getScreenWidth(context);
            density = Float.valueOf(context.getResources().getString(com.raltetix.news.yuanherb.R.string.listThreeArticalImageShowNormalRatio));
        }
        // Example: a 1080 px screen at 3× density loses 105 px to the 35 dp margin, so each
        // picture is 325 px wide; with a ratio of 1.3334 it is 243 px high.
        threeImageWidth = (lastPosition - DensityUtils.dp2px(context, defaultViewType)) / 3;
        bottomMargin = (int) (threeImageWidth / density);

        isSubscribedLoaded = context.getResources().getBoolean(com.raltetix.news.yuanherb.R.bool.isShowBigPicHolder);
    }

    /**
     * Builds Glide options with corners of news_list_round_size2 dp; when that is 0 or below,
     * requestBuilder stays null. loadImage and loadListImage declare a local requestBuilder of
     * their own, which hides this field inside them.
     */
    private void initRoundedCorners() {
        int radiusDip = context.getResources().getInteger(com.raltetix.news.yuanherb.R.integer.news_list_round_size2);
        if (radiusDip > 0) {
            int radiusPixel = DensityUtils.dp2px(context, radiusDip);
            requestBuilder = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(radiusPixel));
        }
    }

    /**
     * True for a non-empty item that has both vote keys, the ask start key, the active start key,
     * or both living keys; only key presence counts, values may be empty.
     */
    private boolean isVideoItem(HashMap<String, String> item) {
        if (item.size() <= 0) return false;
        return (item.containsKey(videoUrlKey) && item.containsKey(videoIdKey)) || (item.containsKey(askStartKey)
                && item.containsKey(askStartKey)) || (item.containsKey(activeStartKey) && item.containsKey(activeStartKey))
                || (item.containsKey(columnKey) && item.containsKey(columnNameKey));
    }

    /**
     * Stricter than isVideoItem: active and vote items need both time values non-empty, and
     * articleType "6" needs a bigPic other than "0".
     */
    private boolean isBigPicItem(HashMap<String, String> item) {
        if (item.size() <= 0) return false;
        return (item.containsKey(activeStartKey) && !StringUtils.isEmpty(item.get(activeStartKey)) && !StringUtils.isEmpty(item.get(activeEndKey)))
                || (item.containsKey(videoUrlKey) && !StringUtils.isEmpty(item.get(videoUrlKey)) && !StringUtils.isEmpty(item.get(videoIdKey)))
                || (item.containsKey("articleType") && item.get("articleType").equalsIgnoreCase("6") && !item.get("bigPic").equalsIgnoreCase("0"));
    }

    /**
     * Opens the notice entry at position: Gson turns the entry into JSON, parseJsonToMap flattens
     * it into a string map, and onItemClick gets it without a title view, so the usual articleType
     * dispatch picks the screen.
     */
    private void onNoticeItemClick(NoticeColumn noticeColumn, Object infoMenu, int position) {
        Gson gson = new Gson();
        String param = gson.toJson(noticeColumn.getList().get(position));
        HashMap<String, String> contentMap = parseJsonToMap(param);
        if (contentMap != null) {
            onItemClick(null, contentMap);
        }
    }


    /**
     * Reports one player event for the current media. Arguments pass on by position: the first
     * becomes reportVideoPlay's seventh argument, the third and fourth its first two, the fifth
     * its fifth, and the second is turned into a millisecond timestamp. Any exception, including a
     * publish time that does not match the pattern, is caught and the event is dropped.
     */
    private void reportPlayEvent(String url, String publishTime, String columnId, String columnName, String fileId) {
        try {
            if (getPlayerView() != null) {
                MediaInfo mediaInfo = getPlayerView().getCurrentMediaInfo();
                int duration = 0;
                if (mediaInfo != null) {
                    duration = mediaInfo.getDuration();
                }
                // The suffix is whatever follows the last dot of the source URI: "clip.m3u8" gives
                // "m3u8", a URI without a dot gives the whole URI, and no source gives an empty
                // string.
                String file = getPlayerView().B != null ? getPlayerView().B.getUri() : "";
                String[] splits = file.split("\\.");
                String suffix = splits.length > 0 ? splits[splits.length - 1] : "";

                String publishtimeStamp = "";
                if (!StringUtils.isBlank(publishTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    publishtimeStamp = "" + sdf.parse(publishTime).getTime();
                }

                // The player value x and the duration are each multiplied by 0.001 and rounded; a
                // duration of 95400 is sent as "95".
                StatisticsManager.getInstance()
                        .reportVideoPlay(columnId, columnName, file, suffix, fileId, publishtimeStamp, url, "" + Math.round(getPlayerView().x * 0.001), "" + Math.round(duration * 0.001));
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }
    }

    /**
     * Requests a list picture only on WiFi; otherwise it shows defaultHolder and makes no request.
     * The URL gets a resize suffix from initPlaceholders, the one without format conversion for
     * .gif and .GIF, so those are not converted to webp.
     */
    private void loadImage(String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);

        if (!this.themeData.isWiFi) {
            imageView.setImageDrawable(this.defaultHolder);
        } else {
            // Glide shows defaultHolder until the picture arrives; gray mode then applies
            // GrayUtils to the view.
            RequestBuilder requestBuilder =
                    (RequestBuilder) Glide.with(this.context).load(url + ((url != null && (url.endsWith(".gif") || url.endsWith(".GIF"))) ? columnDesc : columnImage)).diskCacheStrategy(this.diskCacheStrategy);
            ((RequestBuilder) requestBuilder.placeholder(defaultHolder)).into(imageView);

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageView);
            }
        }
    }

    /**
     * Like loadImage but for full URLs: nothing is appended, and an empty URL or no WiFi shows the
     * given drawable instead.
     */
    private void loadListImage(ImageView imageView, String imgUrl, Drawable drawable) {
        if (this.themeData.isWiFi && !StringUtils.isEmpty(imgUrl)) {
            RequestBuilder requestBuilder =
                    (RequestBuilder) Glide.with(this.context).load(imgUrl).diskCacheStrategy(this.diskCacheStrategy);
            ((RequestBuilder) requestBuilder.placeholder(drawable)).into(imageView);

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageView);
            }
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Sets the window brightness from a 0–255 value: 128 becomes about 0.50.
     */
    private void setScreenBrightness(int lightValue) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = (float) lightValue / 255.0F;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * Styles a text button as a pill outline: 0.5 dp stroke and 30 dp radius, with stroke and text
     * in the theme colour (grey in gray mode), then makes it visible. Returns at once without a
     * context.
     */
    private void styleThemeButton(TextView button) {
        if (this.context == null) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = DensityUtils.dp2px(context, 0.5f);
        int strokeColor = themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 30.0F));
        button.setBackgroundDrawable(drawable);
        button.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Decides which counts rows show. For read counts the global hide flag wins, then the column's
     * showColRead "1", then the isShowReadCount and isShowLiveReadCount resources, where "0"
     * hides; hideCounts matters only when themeData is null.
     */
    private void refreshCountVisibility() {
        String isShowCount = context.getString(R.string.isShowReadCount);
        String isShowRecomCount = context.getString(R.string.isShowLiveReadCount);
        if (themeData != null && themeData.isHideAllReadCount) {
            isShowBig = false;
            isShowRec = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (columnInfo != null && columnInfo.showColRead != null && columnInfo.showColRead.equals("1")) {
                isShowBig = false;
                isShowRec = false;
            } else {
                if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                    isShowBig = false;
                } else {
                    isShowBig = true;
                }
                if (!StringUtils.isEmpty(isShowRecomCount) && isShowRecomCount.equals("0")) {
                    isShowRec = false;
                } else {
                    isShowRec = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                isShowBig = false;
            } else {
                isShowBig = !hideCounts;
            }
            if (!StringUtils.isEmpty(isShowRecomCount) && isShowRecomCount.equals("0")) {
                isShowRec = false;
            } else {
                isShowRec = !hideCounts;
            }
        }

        // Publish times follow the same order: global hide flag, then the column's showColPubTime
        // "1", then the isShowPublishTime resource.
        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (themeData != null && themeData.isHideAllPublishDate) {
            isShowSub = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (columnInfo != null && columnInfo.showColPubTime != null && columnInfo.showColPubTime.equals("1")) {
                isShowSub = false;
                return;
            }
            if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                isShowSub = false;
            } else {
                isShowSub = true;
            }
        } else {
            if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                isShowSub = false;
            } else {
                isShowSub = true;
            }
        }
    }

    /**
     * Flattens one JSON object into a string map: each top-level value becomes its toString, so 12
     * becomes "12" and a nested object its JSON text. Invalid JSON is logged and gives an empty
     * map, never null.
     */
    private HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                data.put(key, jsonObject.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Swaps in a player created elsewhere. bigHolder must still be set by bindVideo, so this must
     * come before releasePlayer clears it; a null argument changes nothing.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            this.playerView = playerView;
            this.bigHolder.player_layout.removeAllViews();
            this.bigHolder.player_layout.addView(this.playerView);
        }
    }

    /**
     * The logged-in account from the cached login JSON, or null when nothing or only blanks are
     * cached.
     */
    public Account getAccountInfo() {
        String accountJson = this.cacheManager.getAsString("login");
        return accountJson != null && !accountJson.trim().equals("") ? Account.objectFromData(accountJson) : null;
    }

    public AliyunVodPlayerView getPlayerView() {
        return this.playerView;
    }

    /** Pauses the inline player, if one is bound; resumeVideo starts it again if it was playing. */
    public void pauseVideo() {
        if (playerView != null) playerView.onStop();
    }

    /** Resumes the inline player, if one is bound. */
    public void resumeVideo() {
        if (playerView != null) playerView.onResume();
    }

    public View getHeaderView() {
        return this.headerView;
    }

    /**
     * Picks a placeholder: any non-zero hotColumnVisible gives drawableIconHot; otherwise position
     * 2 gives drawableIconAsk, 3 drawableBgNormal, 4 drawableIconActive, and 1 or any other
     * position defaultDrawable.
     */
    public Drawable getItemBackground(float hotColumnVisible, int position) {
        if (hotColumnVisible != 0) {
            return drawableIconHot;
        } else if (position == 2) {
            return drawableIconAsk;
        } else if (position == 1) {
            return defaultDrawable;
        } else if (position == 3) {
            return drawableBgNormal;
        } else if (position == 4) {
            return drawableIconActive;
        }
        return defaultDrawable;
    }

    public View getFooterView() {
        return this.footerView;
    }

    /**
     * False without a player; otherwise whatever the player's p0 returns.
     */
    public boolean isVideoPlaying() {
        return playerView != null && this.playerView.p0();
    }


    /*
     * @param itemKey 当前item标题控件
     * @param extra 当前item数据
     */
    public void onItemClick(TextView itemKey, HashMap<String, String> extra) {

        // Opens the screen for a tapped row. Steps: grey the title, stop unless articleType is
        // present, compute the node name and a 480×480 logo URL, pick the column id, stop the
        // inline player, record the read, dispatch on articleType, and finally report the click
        // with the node name.
        LogUtils.debug("log", "itemClick");

        if (itemKey != null) {
            itemKey.setTextColor(this.context.getResources().getColor(
                    R.color.dark_gray));
        }
        String articleType = MapUtils.getStringValue(extra, "articleType");
        String askStart = extra.get(this.askStartKey);
        // A missing articleType ends the tap here, before the player is released or anything is
        // recorded.
        if (articleType == null) {
            return;
        }
        String nodeName = "";
        // The category title wins over the column's full node name; with both missing the node
        // name is empty, and that value is also written into extra.
        if (!StringUtils.isEmpty(this.categoryTitle)) {
            nodeName = this.categoryTitle;
        } else if ((this.columnInfo != null) && (!StringUtils.isEmpty(this.columnInfo.getFullNodeName()))) {
            nodeName = this.columnInfo.getFullNodeName();
        }
        String suburl = extra.get("suburl");
        extra.put("columnFullColumn", nodeName);
        // The logo URL gets the 480×480 resize suffix, without webp conversion for GIFs; a null
        // suburl is concatenated as the text null.
        extra.put("logourl", suburl + ((suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
        int selectedColumn = columnPosition2;
        int column_id = 0;

        // An explicit column_id must be numeric; without one the list's columnPosition2 is used.
        if (extra.get("column_id") != null) {
            column_id = Integer.valueOf(extra.get("column_id")).intValue();
        } else {
            column_id = selectedColumn;
        }

        this.releasePlayer();
        if (this.columnInfo != null) {
            ArticleStatistics.getInstance().recordArticleRead("" + MapUtils.getIntValue(extra, "fileID"), "" + this.columnInfo.getColumnId(), this.columnInfo.getColumnName(), MapUtils.getStringValue(extra, "title"), this.columnParam);
        }

        // This check precedes the general "4" branch: a type-4 item with a real askStart goes to
        // the ask screen, other type-4 items to openLinkDetail.
        if (articleType.equalsIgnoreCase("4") && (askStart != null) && (!"null".equalsIgnoreCase(askStart)) && (askStart.length() > 0))
            ArticleNavigator.openAskStartLink(this.context, extra);

        else if ("22".equalsIgnoreCase(articleType)) {
            // Audio items (22) open the audio dialog, preferring originColumnID over columnID;
            // fileID must be numeric.
            Intent audioIntent = new Intent(this.context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            if (extra.containsKey("originColumnID")) {
                bundle.putString("columnID", "" + extra.get("originColumnID"));
            } else {
                bundle.putString("columnID", "" + extra.get("columnID"));
            }
            bundle.putInt("playingID", Integer.parseInt(extra.get("fileID")));
            bundle.putBoolean("showLoading", true);
            audioIntent.putExtras(bundle);
            context.startActivity(audioIntent);
        } else {
            // The remaining kinds each go to their navigator or activity; 102 and 103 build their
            // bundles here, and 7 opens the news detail with the resolved column id rather than
            // columnPosition2.
            if (articleType.equalsIgnoreCase("0")) {

                ArticleNavigator.openNewsDetail(this.context, extra, columnPosition2, flag);

            } else if (articleType.equalsIgnoreCase("2")) {

                ArticleNavigator.openVideoDetail(this.context, extra, columnInfo);

            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openImageDetail(this.context, extra, column_id, columnInfo);
            } else if (articleType.equalsIgnoreCase("102")) {
                Intent plusDetailIntent = new Intent(this.context, QuaneRioPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id",
                        Integer.parseInt(extra.get("fileID")));
                bundle.putString("news_title",
                        extra.get("title"));
                bundle.putInt("", 1);
                bundle.putString("article_type", String.valueOf(102));
                plusDetailIntent.putExtras(bundle);
                context.startActivity(plusDetailIntent);

            } else if (articleType.equalsIgnoreCase("103")) {
                Intent topicIntent = new Intent(this.context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                if (extra.containsKey("topicDetailType")) {
                    bundle.putInt("topicDetailType",
                            Integer.parseInt(extra.get("topicDetailType")));
                }

                bundle.putInt("news_id",
                        Integer.parseInt(extra.get("fileID")));
                bundle.putString("news_title",
                        extra.get("title"));
                bundle.putString("imageTopPathUrl", extra.get("logourl"));
                topicIntent.putExtras(bundle);
                context.startActivity(topicIntent);
            } else if (articleType.equalsIgnoreCase("3")) {

                ArticleNavigator.openSpecialDetail(this.context, extra, columnInfo);

            } else if (articleType.equalsIgnoreCase("4")) {

                ArticleNavigator.openLinkDetail(this.context, extra, articleType, columnInfo);
            } else if (articleType.equalsIgnoreCase("6")) {

                ArticleNavigator.openLiveDetail(this.context, extra, columnInfo);

            } else if (articleType.equals("7")) {
                ArticleNavigator.openNewsDetail(this.context, extra, column_id);
            } else if (articleType.equals("8")) {
                // Ads: adLinkType 1 needs a contentUrl, and adLinkType 2 lets the hosting
                // BaseActivity build an Intent that is started only if one comes back; other
                // values open nothing. Both paths cast activity to BaseActivity.
                final int adLinkType = MapUtils.getIntValue(extra, "adLinkType");
                if (adLinkType == 1) {
                    String href = null;
                    if (!StringUtils.isEmpty(extra.get("contentUrl"))) {
                        href = extra.get("contentUrl");

                        // URLs containing the checked substring open CreditActivity, with the
                        // logged-in user's uid appended when an account is known; any other URL
                        // opens a link detail.
                        if (href.toLowerCase().contains("duiba")) {

                            Account accountInfo2 = ((BaseActivity) activity).getAccountInfo();
                            if (accountInfo2 != null) {
                                href = href + "&uid=" + accountInfo2.getUid();
                            }
                            Intent creditIntent = new Intent(context, CreditActivity.class);
                            creditIntent.putExtra("url", href);
                            context.startActivity(creditIntent);
                        } else {
                            ArticleNavigator.openLinkDetail(this.context, extra, articleType, columnInfo);
                        }
                    }
                } else if (adLinkType == 2) {
                    int adArticType = MapUtils.getIntValue(extra, "adArticleType");
                    int articleLinkID = MapUtils.getIntValue(extra, "articleLinkID");
                    int articleID = MapUtils.getIntValue(extra, "articleID");
                    String articleTitle = MapUtils.getStringValue(extra, "title");
                    String link = MapUtils.getStringValue(extra, "contentUrl");

                    Bundle bundle = new Bundle();
                    bundle.putInt("", adArticType == 6 || adArticType == 3 ? articleLinkID : articleID);
                    bundle.putInt("", adArticType == 20 ? articleLinkID : articleID);
                    bundle.putString("", articleTitle);
                    bundle.putInt("", adArticType);
                    bundle.putString("link", link);
                    Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            } else if (articleType.equals("21")) {
                ArticleNavigator.openShortVideoDetail(context, extra, columnInfo);

            } else if (articleType.equals("16")) {
                // Share articles (16): fileID must be numeric, and an empty discussClosed counts
                // as 0.
                String sharepic = MapUtils.getStringValue(extra, "sharePic");
                String fileId = MapUtils.getStringValue(extra, "fileID");
                Integer articleId = Integer.valueOf(fileId);
                String feedback = MapUtils.getStringValue(extra, "discussClosed");
                int feedbackInt = !StringUtils.isEmpty(feedback) ? Integer.valueOf(feedback).intValue() : 0;
                String title = MapUtils.getStringValue(extra, "title");
                String body = MapUtils.getStringValue(extra, "content");
                int columnId = column_id;

                ArticleNavigator.openShareArticle(context, sharepic, articleId, feedbackInt, title, body, columnId, false);
            } else if (articleType.equals("20")) {
                // Activities (20): activityFileID falls back to linkID, and activeListType, when
                // present, replaces the "0" end flag; it must be numeric.
                String fileId = extra.get("activityFileID");
                String activityFileId = StringUtils.isEmpty(fileId) ? extra.get("linkID") : fileId;
                String feedback = extra.get("activeDiscussClosed");
                String isLike = extra.get("activeTumbsClosed");
                String isShare = extra.get("activeShareClosed");
                String isEnroll = extra.get("activeIsEnter");
                String activeListType = extra.get("activeListType");
                String isEnd = "0";
                if (!StringUtils.isEmpty(activeListType)) {
                    isEnd = activeListType;
                }

                String activeAdress = extra.get("activeAdress");
                String activeLuckDraw = extra.get("activeluckDraw");
                String type = extra.get("activeType");
                String picpath = extra.get("sharePic");
                String title = extra.get("title");
                String fileId2 = extra.get("fileID");

                ArticleNavigator.openActivityDetail(context, fileId2, Integer.valueOf(isEnd), activityFileId, "", nodeName, extra.get("sharePic"), columnInfo);
            } else {
                // Unknown kinds open nothing and are only logged; the click is still reported
                // below.
                LogUtils.warn("SubAdapter", "SubAdapter-news-list-item-onClick-data-" + extra);
            }
        }
        StatisticsManager.getInstance().reportArticleClick(nodeName, MapUtils.getStringValue(extra, "fileID"));
    }

    /**
     * Sets isRefreshing2, isEnabled and enableClick together to the same value.
     */
    public void setLoadingState(boolean isLoading) {
        isRefreshing2 = isLoading;
        isEnabled = isLoading;
        enableClick = isLoading;
    }

    /**
     * Prepares the adapter for a new column list: stores the columns (null becomes an empty list,
     * so the size checks in getCount and getItemViewType stay valid), widget mode, the
     * dual-section switch (createSubItems) and isShowEmpty (webViewParam), then resets the
     * bookkeeping that getItemViewType rewrites as it hands out rows.
     */
    public void setupColumnData(boolean showHeader, boolean createSubItems, boolean widgetParam, boolean webViewParam, ArrayList<NewColumn> columns, NewColumn selectedItem) {
        this.columns = columns == null ? new ArrayList<>() : columns;
        this.selectedColumn = selectedItem;

        //设置配置
        this.widgetMode = widgetParam;
        this.isShowEmpty = webViewParam;
        this.dualSection = createSubItems;

        // getItemViewType changes these flags while rows are laid out; clearing them here lets the
        // column grid row and the notice row be placed again from scratch.
        this.pendingPosition = -1;
        this.isLoading = false;
        this.isCancelled = false;
        this.bottomNoticeAdded = false;
        this.bottomNoticePending = false;

        this.headerShown = false;
        this.columnHeaderShown = false;
        this.isAutoPlay = false;
        // setLoadingState(true) turns on isRefreshing2, isEnabled and enableClick; isLoading
        // itself was just set false.
        this.setLoadingState(true);
        this.setShowHeader(showHeader);
    }

    //选中标题
    public void setSelectedItem(HashMap extra) {
        this.extraParams = extra;
    }

    public void setShowHeader(boolean showHeader) {
        this.flag = showHeader;
    }

    public void setSelectedPosition(int index) {
        this.selectedColumnIndex = index;
    }

    public void clearHeaderView() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    /**
     * Re-decides only the read-count visibility (isShowBig) after hideCounts changes, with the
     * same precedence as refreshCountVisibility; the list is not redrawn here.
     */
    public void refreshReadCount(boolean isHide) {
        hideCounts = isHide;
        String isShowCount = context.getString(R.string.isShowReadCount);
        if (themeData != null && themeData.isHideAllReadCount) {
            isShowBig = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (columnInfo != null && columnInfo.showColRead != null && columnInfo.showColRead.equals("1")) {
                isShowBig = false;
                return;
            }
            if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                isShowBig = false;
            } else {
                isShowBig = true;
            }

        } else {
            if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                isShowBig = false;
            } else {
                isShowBig = !isHide;
            }
        }
    }

    public void resetHeaderView() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    /**
     * Stores a map in currentItem2; getView binds from currentItem instead.
     */
    public void setCurrentItem(HashMap<String, String> data) {
        currentItem2 = data;
    }

    /** Section tags of a special column's list, kept as NewsAdapter.setTagMap keeps them. */
    public void setTagMap(HashMap map) {
        this.itemMap = map;
    }

    /**
     * Set by the special column screens for the list of a special's sections. The flag is only
     * stored; no row layout depends on it.
     */
    public void setSpecialMode(boolean specialMode) {
        this.specialMode = specialMode;
    }

    /**
     * Replaces the list and re-splits it with the current columnIndex; the list view is not
     * refreshed here.
     */
    public void setNews(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        setArticleList(items);
    }

    /**
     * Same as setNews, also storing headerCount.
     */
    public void setNewsWithPinned(ArrayList<HashMap<String, String>> items, int headerCount) {
        this.items = items;
        this.headerCount = headerCount;
        setArticleList(items);
    }

    @Override
    public int getCount() {
        // Row count per layout. With columns: items + 1 without a top block (the column grid row
        // first), otherwise items − columnIndex + 2, and 2 when items do not exceed columnIndex.
        // Without columns: items − columnIndex + 1 with a top block (1 when items do not exceed
        // it), the plain item count without one, 0 for no items. Example: 10 items and columnIndex
        // 3 give 9 rows with columns and 8 without.
        int count = 1;
        if (columns != null && columns.size()>0) {
            if(columnIndex<=0){
                return items != null ? items.size()+1 : count;
            }
            return items != null && items.size()>columnIndex ? items.size()-columnIndex+2 : 2;
        }
        if (items != null && items.size()!=0) {
            if (columnIndex > 0) {
                if (items != null && items.size() > columnIndex) {
                    count = items.size()-columnIndex+1;
                }
            } else {
                count = items.size();
            }
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the full items list, not bottomItems, so the mapping matches getCount's row
        // arithmetic rather than the split.
        if(columns!=null && columns.size()>0){
            if (columnIndex == 0 && i == 0) {
                // position 0 is the column header row
                return null;
            }
            // Two leading rows are skipped past columnIndex; columnIndex 3 and position 2 read
            // items[3]. Without a columnIndex the header row alone precedes the data.
            return columnIndex != 0 ? items.get(columnIndex + i - 2) : items.get(i - 1);
        }else{
            // Without columns the top block takes one row: columnIndex 3 and position 1 read
            // items[3]; without a top block, positions map straight onto items.
            return columnIndex!=0? items.get(columnIndex+i-1):items.get(i);
        }
    }

    /**
     * Picks the type of a position and, as a side effect, the map in currentItem that getView
     * binds. It also rewrites the header and notice flags, so a result can depend on which
     * positions were asked before; setupColumnData resets them. In the dual-section layout
     * position 0 is the 1101 row and position 2 can hold the 1100 notice; in the single-section
     * layout a leading 1100 notice takes position 0 and the column grid row (16) follows.
     */
    @Override
    public int getItemViewType(int i) {
        // 18: notice row, 34: top row of the dual section, 16: column header row
        int type = 18;
        // Shift used from position 2 on in the single-section layout: 2 by default, 1 when the
        // grid row has not been placed, 0 when it has not been placed but a notice row has
        // (isAutoPlay) and columns exist.
        int offset = 2;
        int j = 0;
        if(dualSection){
            // One extra slot is skipped while isLoading is set.
            int itemNum = isLoading ? 1 : 0;
            // Position 0 always gets type 34; currentItem becomes the first 1101 map of
            // bottomItems, or keeps its previous value when there is none.
            if (i == 0){
                type = 34;
                for (; j < bottomItems.size(); j++) {
                    if("1101".equals(bottomItems.get(j).get("articleType"))){
                        currentItem = bottomItems.get(j);
                        return type;
                    }
                }
                return type;
            }
            // Position 1 with isShowEmpty: a notice row from bottomItems[1] when isShowMore is
            // set, type 0 with the loading flags raised when there is a top block, else an
            // article.
            if(i==1){
                if(isShowEmpty){
                    if(isShowMore){
                        currentItem = bottomItems.get(i);
                        type = 18;
                    }else if(columnIndex>0){
                        isLoading = true;
                        isCancelled = true;
                        type = 0;
                    }else{
                        type = getItemType(i+itemNum,false,false);
                    }
                    if (type==18) {
                        bottomNoticeAdded = true;
                        bottomNoticePending = false;
                    }
                    return type;
                }
                if(columnIndex<=0){
                    // The grid row is handed out once; pendingPosition remembers where, so asking
                    // for that same position again still returns 16 instead of an article.
                    if(!columnHeaderShown || i == pendingPosition){
                        if(columns!=null && columns.size()>0){
                            pendingPosition = i;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    // With itemNum 1 the index moves one ahead unless the grid row was already
                    // placed: position 1 reads items[1] or items[2].
                    return getItemType(i + (columnHeaderShown && itemNum > 0 ? itemNum - 1 : itemNum), false, true);
                }
                // With a top block, position 1 only raises the flags and falls through to type 0
                // at the end.
                isLoading = true;
                isCancelled = true;
                isCancelled2 = false;
            }else{
                // Positions 3 and later: the grid row if it is still pending, else bottom
                // articles, one back while loading and one more after the grid row; position 4
                // with both gives bottomItems[2].
                if(i!=2){
                    if(!columnHeaderShown || i == pendingPosition){
                        if(columns!=null && columns.size()>0){
                            pendingPosition = i;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    if(isLoading){
                        i = i-1;
                    }
                    return getItemType((columnHeaderShown ? i - 1 : i) + 0, false, false);
                }
                // This path applies when a flag from position 1 is raised or there is no top
                // block; otherwise the flags flip and it falls through to 0. If position 1 already
                // produced the notice row, or isShowEmpty is off, position 2 is the grid row or an
                // article; otherwise it becomes the notice row (18).
                if(isCancelled || isLoading && !isCancelled2 || columnIndex<=0){
                    if (bottomNoticeAdded && !bottomNoticePending || !isShowEmpty) {
                        if (!columnHeaderShown || i == pendingPosition) {
                            if (columns != null && columns.size() > 0) {
                                pendingPosition = i;
                                columnHeaderShown = true;
                                currentItem = null;
                                return 16;
                            }
                        }
                        int loadingNum = isLoading ? 0 : itemNum;
                        return getItemType(((columnHeaderShown || isLoading || isShowEmpty) && !isShowEmpty ? i - 1 : i) + loadingNum, false, false);
                    }
                    // currentItem keeps its previous value when bottomItems holds no 1100 map.
                    for (; j < bottomItems.size(); j++) {
                        if("1100".equals(bottomItems.get(j).get("articleType"))){
                            currentItem = bottomItems.get(j);
                            break;
                        }
                    }
                    bottomNoticeAdded = true;
                    bottomNoticePending = true;
                    return type;
                }
                isLoading = true;
                isCancelled2 = true;
                isCancelled = false;
            }
        }else {
            // Single section: an empty list without a top block still gets the column grid row at
            // position 0.
            if (i == 0 && columnIndex <= 0 && items.isEmpty()) {
                currentItem = null;
                columnHeaderShown = true;
                return 16;
            }
            // Position 0 decides isLoaded: it turns true when the first map (items[0], or
            // bottomItems[0] with a top block) is a 1100 notice whose noticeJson has noticeType 3.
            // Without a top block any other first item leaves isLoaded as it was; the catch covers
            // an empty bottomItems or unreadable notice JSON.
            if(i==0){
                if(columnIndex<=0){
                    String articleType = MapUtils.getString(items.get(i),"articleType");
                    currentItem = items.get(i);
                    if(!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)
                            && NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : null)
                            .getColumn().getNoticeType() == 3) {
                        isLoaded = true;
                    }
                }else{
                    try {
                        String articleType = MapUtils.getString(bottomItems.get(0),"articleType");
                        currentItem = bottomItems.get(0);
                        if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            if(NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : null)
                                    .getColumn().getNoticeType()==3){
                                isLoaded = true;
                            }else{
                                isLoaded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // With such a notice first, position 0 is the notice row (18) and isAutoPlay is set,
            // which moves the column grid row to position 1.
            if (isLoaded) {
                if (i == 0) {
                    if(columnIndex<=0){
                        String articleType = MapUtils.getString(items.get(i),"articleType");
                        currentItem = items.get(i);
                        if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            isAutoPlay = true;
                            return type;
                        }
                        if (columns != null && columns.size() > 0) {
                            columnHeaderShown = true;
                            return 16;
                        }
                        return getItemType(i,false,true);
                    }
                    String articleType = MapUtils.getString(bottomItems.get(0),"articleType");
                    if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isAutoPlay = true;
                        return type;
                    }
                } else {
                    if (columnIndex <= 0) {
                        if (isAutoPlay ? i == 1 : i == 0) {
                            if (columns != null && columns.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return getItemType(i, false, true);
                    }
                    boolean autoPlay = isAutoPlay;
                    if (!autoPlay || i != 1) {
                        if (i == 2) {
                            if (!headerShown) {
                                if (columns != null && columns.size() > 0) {
                                    columnHeaderShown = true;
                                    return 16;
                                }
                            }
                            if(!columnHeaderShown){
                                if(isAutoPlay && columns.size()>0){
                                    offset = 0;
                                }else{
                                    offset = 1;
                                }
                            }
                            // Position 2 reads items[columnIndex + 2 − offset]; with the grid row
                            // already placed, offset 2 makes it items[columnIndex].
                            return getItemType(i - offset + columnIndex, false, true);
                        }
                        // Later positions read items from columnIndex on, shifted by the rows
                        // placed before them: without a notice and with the grid row shown,
                        // position 5 reads items[columnIndex + 3].
                        return autoPlay ? getItemType(i - (!columnHeaderShown ? 1 : offset) + columnIndex, false, true)
                                : columnHeaderShown ? getItemType(i - 2 + columnIndex, false, true) : getItemType(i - 1 + columnIndex, false, true);
                    }
                }
            } else {
                // Without a type-3 notice, positions after 0 follow the same rules when there is
                // no top block; with one, position 1 holds a leading 1100 notice from bottomItems,
                // else the grid row, else an article.
                if (i != 0) {
                    if (columnIndex <= 0) {
                        if (isAutoPlay ? i == 1 : i == 0) {
                            if (columns != null && columns.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return getItemType(i, false, true);
                    }
                    if(i==1){
                        if(columnIndex+i<items.size() && bottomItems.size()>0){
                            String articleType = MapUtils.getString(i==1?bottomItems.get(0):items.get(columnIndex+i),"articleType");
                            if(!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)){
                                currentItem = bottomItems.get(0);
                                isAutoPlay = true;
                                return type;
                            }
                            if(columns!=null && columns.size()>0) {
                                columnHeaderShown = true;
                                headerShown = true;
                                return 16;
                            }
                            return getItemType(i -1+ columnIndex, false, true);
                        }
                        if(bottomItems.size()>0&&"1100".equalsIgnoreCase(MapUtils.getString(bottomItems.get(0),"articleType"))){
                            String articleType = MapUtils.getString(bottomItems.get(0),"articleType");
                            if(!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)){
                                currentItem = bottomItems.get(0);
                                isAutoPlay = true;
                                return type;
                            }
                            return getItemType(i -1+ columnIndex, false, true);
                        }
                        if (columns != null && columns.size() > 0) {
                            columnHeaderShown = true;
                            headerShown = true;
                            return 16;
                        }
                        return getItemType(i -1+ columnIndex, false, true);
                    }
                    if (i == 2) {
                        if (!headerShown) {
                            if (columns != null && columns.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        if(!columnHeaderShown){
                            if(isAutoPlay && columns.size()>0){
                                offset = 0;
                            }else{
                                offset = 1;
                            }
                        }
                        return getItemType(i - offset + columnIndex, false, true);
                    }
                    return isAutoPlay ? getItemType(i - (!columnHeaderShown ? 1 : offset) + columnIndex, false, true)
                            : columnHeaderShown ? getItemType(i - 2 + columnIndex, false, true) : getItemType(i - 1 + columnIndex, false, true);
                }
                // Position 0 without a top block: a 1100 notice of any noticeType still becomes
                // the notice row; otherwise the grid row when there are columns, else the first
                // article.
                if (columnIndex <= 0) {
                    String articleType = MapUtils.getString(items.get(i),"articleType");
                    currentItem = items.get(i);
                    if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isAutoPlay = true;
                        return type;
                    }
                    if (columns != null && columns.size() > 0) {
                        columnHeaderShown = true;
                        return 16;
                    }
                    return getItemType(i,false,true);
                }
            }
        }
        // Paths that only update flags end here with type 0, which rowLayout maps to
        // BaseListAdapter's title row.
        return 0;
    }

    /**
     * The first argument is the video URL, not a list position. It becomes the source URI and videoTitle
     * becomes the title. bindVideo runs first, and if no player view exists afterwards the method
     * stops before any source is built.
     */
    public void playVideo(String videoUrl, String videoTitle, ViewHolderBig holder, String isRead, String markOrder, String img) {
        bindVideo(holder, videoTitle, isRead, markOrder, img);
        if (playerView == null) {
            return;
        }
        // On API levels above 25 the player's surface and controls are hidden before the new
        // source is loaded.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().z(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {

            // The 30000 network timeout and 5 retries are applied only when the player exposes a
            // config.
            playerConfig.mNetworkTimeout = 30000;

            playerConfig.mNetworkRetryCount = 5;

            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(videoTitle);
        playerView.J0(urlSource, false);
        // Playback is started here only when CommonConfig's autoPlay is on; bindVideo also called
        // setAutoPlay(true) on the player.
        if (com.founder.common.config.CommonConfig.getInstance().autoPlay) {
            playerView.C0();
        }
        // Posts NotifyHolder(true, "") on the default EventBus after the source is set.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonHolder.NotifyHolder(true, ""));
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    /** Show style of the recommended-columns block, as the subscribe home response gives it. */
    public String subShowStyle;

    public void setSubShowStyle(String subShowStyle) {
        this.subShowStyle = subShowStyle;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Only stores the value; a later setNews makes setArticleList re-split the list with it.
     */
    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Does nothing until a notice row has been bound.
     */
    public void startQuickMarquee() {
        if (quickHolder != null) {
            MarqueeView quickMarquee = quickHolder.quickMarquee;
            if (quickMarquee != null) {
                quickMarquee.scheduleNext();
            }
        }
    }

    /**
     * Puts the big row back to its thumbnail state and drops the player. It returns at once when
     * bigHolder is null, which is the case before the first bindVideo and after an earlier
     * release.
     */
    public void releasePlayer() {
        if (bigHolder == null) return;
        bigHolder.small_player_layout.setVisibility(View.VISIBLE);
        bigHolder.player_layout.setVisibility(View.GONE);
        bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
        bigHolder.video_top_layout.setVisibility(View.VISIBLE);
        if (playerView != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && playerView.getPlayerView() != null)
                playerView.getPlayerView().setVisibility(View.GONE);
            playerView.u0();
            playerView = null;
        }
        bigHolder = null;
    }

    public void stopQuickMarquee() {
        if (quickHolder != null) {
            MarqueeView quickMarquee = quickHolder.quickMarquee;
            if (quickMarquee != null) {
                quickMarquee.stop();
            }
        }
    }

    /**
     * Chooses the state badge for live (6), ask (2), vote (3) and activity (20) items from status
     * 0, 1 or 2; any other combination gives the activity-ended badge.
     */
    public Drawable getStatusIcon(int statusFlag, int status) {
        int resId = R.drawable.activites_end_icon;
        if (statusFlag == 6) {
            if (status == 0) {
                resId = R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.living_icon;
            } else if (status == 2) {
                resId = R.drawable.living_end_icon;
            }
        } else if (statusFlag == 2) {
            if (status == 0) {
                resId = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                resId = R.drawable.ask_end_icon;
            }
        } else if (statusFlag == 3) {
            if (status == 0) {
                resId = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.voteing_icon;
            } else if (status == 2) {
                resId = R.drawable.vote_end_icon;
            }
        } else if (statusFlag == 20) {
            if (status == 0) {
                resId = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                resId = R.drawable.activites_icon;
            } else if (status == 2) {
                resId = R.drawable.activites_end_icon;
            }
        }
        Drawable setDrawable = this.context.getResources().getDrawable(resId);
        int w;
        int h;
        w = setDrawable.getIntrinsicWidth();
        h = setDrawable.getIntrinsicHeight();
        // In older-version mode the badge is decoded again and scaled to its intrinsic size plus
        // 15 dp wide and 5 dp tall: at 3× density a 120×48 badge becomes 165×63.
        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap bitmap = Bitmap.createScaledBitmap(bm, w + DensityUtils.dip2px(context, 15.0F), h + DensityUtils.dip2px(context, 5.0F), true);
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
            return bd;
        } else {
            return setDrawable;
        }
    }

    /**
     * Toggles one account of the recommendation grid. Without a login it opens the login screen;
     * when a phone must be bound it opens the bind-phone screen and changes nothing. Otherwise it
     * flips the state, rebuilds moreText from all selected ids, updates the recommendation row's
     * button text and asks adapterCallback to redraw.
     */
    @Override
    public void toggleSubscribe(final int position) {
        if (app.account2.UserAccountManager.loggedIn) {
            // The bind-phone rule applies to accounts with uType above 0 and a blank mobile, and
            // only when isMustBingPhone is "1".
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0 && StringUtils.isBlank(themeData.getAccountInfo().getMobile()) && context.getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Intent bindPhoneIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                bindPhoneIntent.putExtras(bundle);
                bindPhoneIntent.setClass(context, NewRegisterActivity2.class);
                context.startActivity(bindPhoneIntent);
                com.hjq.toast.m.j(context.getResources().getString(R.string.please_bing_phone_msg));
                return;
            }
            // Toggle the subscription state of the item
            if (columnData.get(position).get("state").equals("true")) {
                columnData.get(position).put("state", "false");
                moreText = "";
            } else {
                columnData.get(position).put("state", "true");
            }

            // Collect the ids of all selected items
            moreText = "";
            // moreText is rebuilt from scratch: states [true id 12, false id 7, true id 30] give
            // ",12,30", which is trimmed below to "12,30".
            for (int i = 0; i < columnData.size(); i++) {
                if (columnData.get(i).get("state").equals("true")) {
                    moreText = moreText + "," + columnData.get(i).get("id");
                }
            }

            // Any selection switches the button to the finish label and sets hasSelection; none
            // restores the more label.
            if (moreText != null && !moreText.equals("")) {
                if (moreText.substring(0, 1).equals(",")) {
                    moreText = moreText.substring(1, moreText.length());
                }
                hasSelection = true;
                recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_finish));
            } else {
                hasSelection = false;
                recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_more));
            }
            // The redraw goes through adapterCallback, which must be set before a toggle.
            adapterCallback.notifyDataSetChanged();

        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);
            context.startActivity(intent);
            com.hjq.toast.m.j(context.getResources().getString(R.string.please_login));
        }
    }

    /**
     * Builds the adapter for a column list. context must be an Activity (it is cast) and items is
     * the caller's list; the column's keyword JSON may set showCols and hideReadCount before the
     * list is split, counts are decided and placeholders built.
     */
    public SubAdapter(Context context, NewsColumnListFragment newsFragmentLogic, ArrayList<HashMap<String, String>> contents, int columnIndex, Column column, int columnPosition, int initialPage, boolean isAnimating) {
        this();
        this.activity = (Activity) context;
        this.context = context;
        this.parentFragment = newsFragmentLogic;
        this.items = contents;
        this.columnIndex = columnIndex;
        this.column = column;
        this.columnPosition = columnPosition;
        this.initialPage = initialPage;
        this.isAnimating = isAnimating;

        // column must not be null, since its keyword is read here. A hideReadCount other than 1
        // leaves hideCounts false; a missing hideReadCount throws inside the try, which is caught
        // after showCols was already taken.
        String style = column.keyword;
        if (!StringUtils.isBlank(style)) {
            try {
                JSONObject object = new JSONObject(style);
                if (object.has("showCols")) {
                    showCols = object.getInt("showCols");
                }

                if (1 == object.getInt("hideReadCount")) {
                    hideCounts = true;
                }
            } catch (Exception e) {
            }
        }
        initRoundedCorners();

        // A non-numeric isLivingShowVideo leaves lastLoadedPage at 0.
        try {
            lastLoadedPage = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception e) {
        }
        defaultImageFlag = context.getResources().getString(R.string.isShowArticleDefaultImage);

        // Order matters: setArticleList can lower columnIndex, refreshCountVisibility uses the
        // hideCounts read above, and initPlaceholders needs context.
        setArticleList(contents);
        refreshCountVisibility();
        initPlaceholders();
    }

    /**
     * The form the list screens use: the bean's rows, column and top-article count go through the
     * constructor below, isSubList as fromSubscribe, columnFullName as the subtitle and subRecList
     * as the sub items. The bean's style fields (listStyle, topStyle, unifyDivider) are not read.
     */
    public SubAdapter(SubAdapterParamsBean params) {
        this(params.isSubList, params.mContext, params.fragment, params.dataList, params.topArticleNum, params.columnFullName,
                params.subRecList != null ? params.subRecList : new ArrayList<HashMap<String, String>>(), 1, params.column);
    }

    /**
     * Builds the adapter for the subscription list: like the column-list constructor, but
     * fromSubscribe, subTitle and subItems (the recommendation row's accounts) are stored and the
     * keyword JSON is not read, so showCols stays 4 and hideCounts false.
     */
    public SubAdapter(boolean fromSubscribe, Context context, Fragment fragment, ArrayList<HashMap<String, String>> contents, int columnIndex, String subTitle, ArrayList<HashMap<String, String>> subItems, int initialPage, Column column) {
        this();
        this.activity = (Activity) context;
        this.fromSubscribe = fromSubscribe;
        this.context = context;
        this.parentFragment = fragment;
        this.items = contents;
        this.subTitle = subTitle;
        this.columnIndex = columnIndex;
        this.subItems = subItems;
        this.initialPage = initialPage;
        this.column = column;
        initRoundedCorners();

        try {
            lastLoadedPage = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception e) {
        }
        defaultImageFlag = context.getResources().getString(R.string.isShowArticleDefaultImage);

        setArticleList(contents);
        refreshCountVisibility();
        initPlaceholders();
    }

    /**
     * A row as its item type draws it: the type's layout inflated into its holder and filled from
     * the item that getItemViewType picked. Types without a holder here keep BaseListAdapter's
     * title row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType must run first: it sets currentItem, which the next line reads.
        int type = getItemViewType(position);
        HashMap<String, String> item = currentItem;
        int layout = rowLayout(type);
        // Types without a layout, and any non-grid type without a map, fall back to
        // BaseListAdapter's row.
        if (layout == 0 || item == null && type != 16) {
            return super.getView(position, convertView, parent);
        }
        View view = convertView;
        // A recycled view is reused only when it was inflated for the same type; the type is
        // stored under WHAT_TYPE_TAG and the holder as the plain tag.
        if (view == null || !Integer.valueOf(type).equals(view.getTag(R.id.WHAT_TYPE_TAG))) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
            view.setTag(R.id.WHAT_TYPE_TAG, type);
            // The holder class follows the layout; sub_news_ranking_parent_layout, the last layout
            // rowLayout can return, falls to the final ViewHolderSubNewsRanking.
            view.setTag(layout == R.layout.sub_list_item_nomal ? new ViewHolderNomal(view)
                    : layout == R.layout.sub_list_item_image ? new ViewHolderImageNomal(view)
                    : layout == R.layout.sub_list_item_big ? new ViewHolderBig(view)
                    : layout == R.layout.sub_list_item_ad ? new ViewHolderAd(view)
                    : layout == R.layout.sub_list_item_columns ? new ViewHolderSubColumn(view)
                    : layout == R.layout.item_sub_home_rec ? new ViewHolderRec(view)
                    : layout == R.layout.sub_mark_ranking_layout ? new ViewHolderSubMarkRanking(view)
                    : layout == R.layout.news_list_quick_item ? new ViewHolderNormalQuick.ViewHolderQuick(view)
                    : new ViewHolderSubNewsRanking(view));
        }
        Object holder = view.getTag();
        if (holder instanceof ViewHolderNomal) {
            ViewHolderNomal h = (ViewHolderNomal) holder;
            h.itemBottom.setVisibility(View.VISIBLE);
            bindArticle(view, item, position, h.tvNewsItemTitle, h.tvNewsItemPublishTime, h.tvReadCount, h.tvNewsItemTag, h.item_sub_title_lay, h.item_sub_title_riv, h.item_sub_title_tv);
            // A normal row shows its single pic1 left or right by imageOnLeft and hides both
            // frames without one; the play icon appears for type 3, the video kind without a
            // bigPic.
            boolean hasPic = !StringUtils.isEmpty(MapUtils.getString(item, "pic1"));
            h.flNewsListNomalLeftImage.setVisibility(hasPic && imageOnLeft ? View.VISIBLE : View.GONE);
            h.flNewsListNomalRightImage.setVisibility(hasPic && !imageOnLeft ? View.VISIBLE : View.GONE);
            if (hasPic) {
                ImageView picture = imageOnLeft ? h.saImgNewsImageRou : h.saImgNewsImageRightRou;
                sizePicture(picture);
                loadImage(MapUtils.getString(item, "pic1"), picture);
            }
            h.center_play_icon.setVisibility(hasPic && imageOnLeft && type == ITEM_TYPE_3 ? View.VISIBLE : View.GONE);
            h.center_play_icon2.setVisibility(hasPic && !imageOnLeft && type == ITEM_TYPE_3 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ViewHolderImageNomal) {
            ViewHolderImageNomal h = (ViewHolderImageNomal) holder;
            bindArticle(view, item, position, h.tvNewsItemTitle, h.tvNewsItemPublishTime, h.tvReadCount, h.tvNewsItemTag, h.layNewsNomalTitle, h.ivTitleImageNomal, h.tvTitleImageNomal);
            h.old_style_images_layout.setVisibility(View.VISIBLE);
            // Up to three pictures, pic1 to pic3; an empty one hides its frame, so a two-picture
            // item shows two frames.
            View[] frames = {h.saImgNewsRaf1, h.saImgNewsRaf2, h.saImgNewsRaf3};
            ImageView[] images = {h.saImgNewsImageRou1, h.saImgNewsImageRou2, h.saImgNewsImageRou3};
            for (int i = 0; i < 3; i++) {
                String pic = MapUtils.getString(item, "pic" + (i + 1));
                frames[i].setVisibility(StringUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
                if (!StringUtils.isEmpty(pic)) {
                    sizePicture(images[i]);
                    loadImage(pic, images[i]);
                }
            }
        } else if (holder instanceof ViewHolderBig) {
            ViewHolderBig h = (ViewHolderBig) holder;
            bindArticle(view, item, position, h.tvNewsItemTitle, h.tvNewsItemPublishTime, h.tvReadCount, h.tvNewsItemTag, h.layNewsBigTitle, h.ivTitleBig, h.tvTitleBig);
            // The big row shows pic1 through loadListImage, with no resize suffix, over
            // defaultDrawable, plus a play icon for video items (articleType "2").
            h.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
            loadListImage(h.imgNewsItemBigImageRou, MapUtils.getString(item, "pic1"), defaultDrawable);
            h.center_play_icon.setVisibility("2".equals(MapUtils.getString(item, "articleType")) ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ViewHolderAd) {
            ViewHolderAd h = (ViewHolderAd) holder;
            // Ad rows have no time, read-count or tag views, so a throwaway TextView takes those
            // writes in bindArticle. The picture comes from imgUrl, else pic1.
            TextView none = new TextView(context);
            bindArticle(view, item, position, h.tvNewsItemTitle, none, none, none, h.layNewsItemTitle, h.ivAdTitle, h.tvAdTitle);
            String pic = MapUtils.getString(item, "imgUrl");
            loadListImage(h.imgNewsItemImage, StringUtils.isEmpty(pic) ? MapUtils.getString(item, "pic1") : pic, defaultDrawable);
        } else if (holder instanceof ViewHolderSubColumn) {
            ViewHolderSubColumn h = (ViewHolderSubColumn) holder;
            // The grid of columns is rebuilt on every bind from columns and showCols.
            h.layoutGallery.removeAllViews();
            h.layoutGallery.addView(new com.raltetix.news.yuanherb.widget.ViewPagerGridView(activity, context, columns, showCols, 1));
        } else if (holder instanceof ViewHolderRec) {
            ViewHolderRec h = (ViewHolderRec) holder;
            // Remembered for toggleSubscribe. The four slots show the adapter's subItems, not the
            // row's own map; missing accounts leave their slot INVISIBLE so the others keep their
            // places.
            recHolder = h;
            h.item_sub_home_rec_name.setText(MapUtils.getString(item, "recName"));
            h.tvRecTitle.setText(MapUtils.getString(item, "recTag"));
            h.subRecommendGv.setVisibility(View.GONE);
            h.item_sub_home_rec_new_gridview.setVisibility(View.GONE);
            View[] slots = {h.layRecItem1, h.layRecItem2, h.layRecItem3, h.layRecItem4};
            ImageView[] logos = {h.ivRecItem1, h.ivRecItem2, h.ivRecItem3, h.ivRecItem4};
            TextView[] names = {h.tvRecItem1, h.tvRecItem2, h.tvRecItem3, h.tvRecItem4};
            for (int i = 0; i < 4; i++) {
                HashMap<String, String> account = subItems != null && i < subItems.size() ? subItems.get(i) : null;
                slots[i].setVisibility(account == null ? View.INVISIBLE : View.VISIBLE);
                if (account != null) {
                    names[i].setText(MapUtils.getString(account, "columnName"));
                    loadListImage(logos[i], MapUtils.getString(account, "imgUrl"), drawableBgNormal);
                    slots[i].setOnClickListener(accountClick(account, "columnName", "imgUrl", position));
                }
            }
        } else if (holder instanceof ViewHolderSubMarkRanking) {
            ViewHolderSubMarkRanking h = (ViewHolderSubMarkRanking) holder;
            h.title.setText(MapUtils.getString(item, "recName"));
            // The top three ranked accounts come from the row's recSubs JSON; each tap gets a
            // small map with columnID, name and logo for accountClick.
            List<AudioArticleBean> ranked = AudioArticleBean.arrayRecSubsBeanFromData(MapUtils.getString(item, "recSubs"));
            View[] slots = {h.lv1_parent_layout, h.lv2_parent_layout, h.lv3_parent_layout};
            ImageView[] logos = {h.lv1_img, h.lv2_img, h.lv3_img};
            TextView[] names = {h.lv1_name, h.lv2_name, h.lv3_name};
            TextView[] degrees = {h.lv1_hot_tv, h.lv2_hot_tv, h.lv3_hot_tv};
            for (int i = 0; i < 3; i++) {
                AudioArticleBean account = ranked != null && i < ranked.size() ? ranked.get(i) : null;
                slots[i].setVisibility(account == null ? View.INVISIBLE : View.VISIBLE);
                if (account != null) {
                    names[i].setText(account.getColumnName());
                    degrees[i].setText(StringUtils.formatDegree(account.getSubDegree()));
                    loadListImage(logos[i], account.getImgUrl(), drawableBgNormal);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("columnID", "" + account.getColumnID());
                    map.put("columnName", account.getColumnName());
                    map.put("imgUrl", account.getImgUrl());
                    slots[i].setOnClickListener(accountClick(map, "columnName", "imgUrl", position));
                }
            }
            h.see_ranking_list.setOnClickListener(rankingClick(item, false));
        } else if (holder instanceof ViewHolderSubNewsRanking) {
            ViewHolderSubNewsRanking h = (ViewHolderSubNewsRanking) holder;
            h.title.setText(MapUtils.getString(item, "recName"));
            // SubNewsVerticalList draws the article ranking, and its taps come back into this
            // adapter's onItemClick without a title view.
            h.list_layout.setData(activity, context, MapUtils.getString(item, "fileID"), AudioArticleBean.arrayBeanFromData(MapUtils.getString(item, "recArticles")));
            h.list_layout.setSubNewsItemClickCallBack(new SubNewsVerticalList.ItemClickCallback() {
                @Override
                public void onItemClick(HashMap article) {
                    SubAdapter.this.onItemClick(null, article);
                }
            });
            h.see_ranking_list.setOnClickListener(rankingClick(item, true));
        } else if (holder instanceof ViewHolderNormalQuick.ViewHolderQuick) {
            // The notice (快讯) row: its picture and its first noticeCount titles in turn; a tap on a title goes to onNoticeItemClick.
            quickHolder = (ViewHolderNormalQuick.ViewHolderQuick) holder;
            final NoticeColumn notice = NoticeColumn.objectFromData(MapUtils.getString(item, "noticeJson"));
            List<String> titles = new ArrayList<>();
            // At most noticeCount titles: 5 notices with a count of 3 give 3 titles.
            for (int i = 0; i < notice.getList().size() && i < notice.getColumn().getNoticeCount(); i++) {
                titles.add(notice.getList().get(i).getTitle());
            }
            view.findViewById(R.id.news_list_quick_marquee_item).setVisibility(View.VISIBLE);
            loadListImage((ImageView) view.findViewById(R.id.imgQuick), notice.getColumn().getImgUrl(), context.getResources().getDrawable(R.drawable.new_list_quick_item_image));
            quickHolder.quickMarquee.setOnClickListener(quickHolder.quickMarquee);
            quickHolder.quickMarquee.setData(titles, 1);
            quickHolder.quickMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    onNoticeItemClick(notice, null, position);
                }
            });
        }
        return view;
    }

    /** The layout of a row type, or 0 for the types that keep the title row. */
    private int rowLayout(int type) {
        switch (type) {
            case ITEM_TYPE_1: case ITEM_TYPE_3: case ITEM_TYPE_4: case ITEM_TYPE_5: case ITEM_TYPE_6: case ITEM_TYPE_29:
                return R.layout.sub_list_item_nomal;
            case ITEM_TYPE_2:
                return R.layout.sub_list_item_image;
            case ITEM_TYPE_7: case ITEM_TYPE_9: case ITEM_TYPE_10: case ITEM_TYPE_11: case ITEM_TYPE_12: case ITEM_TYPE_13:
            case ITEM_TYPE_14: case ITEM_TYPE_15: case ITEM_TYPE_30:
                return R.layout.sub_list_item_big;
            case ITEM_TYPE_8:
                return R.layout.sub_list_item_ad;
            case ITEM_TYPE_16:
                return R.layout.sub_list_item_columns;
            case ITEM_TYPE_17:
                return R.layout.item_sub_home_rec;
            case ITEM_TYPE_27:
                return R.layout.sub_mark_ranking_layout;
            case ITEM_TYPE_28:
                return R.layout.sub_news_ranking_parent_layout;
            case ITEM_TYPE_18:
                return R.layout.news_list_quick_item;
            // Every other type, such as 0, 19 to 26, 31 to 34 and 99, ends here.
            default:
                return 0;
        }
    }

    /**
     * An article row: its title (grey once read), publish time, read count and tag as the column shows them, the
     * subscribed account it comes from (a row of the subscription list), and the tap that opens it.
     */
    private void bindArticle(View row, HashMap<String, String> item, int position, TextView title, TextView time,
                             TextView readCount, TextView tag, View accountLay, ImageView accountLogo, TextView accountName) {
        title.setVisibility(View.VISIBLE);
        title.setText(MapUtils.getString(item, "title"));
        // The title turns dark grey once ReadStatusHelper reports the fileID as read.
        title.setTextColor(context.getResources().getColor(ReadStatusHelper.isNewsRead(context, MapUtils.getInt(item, "fileID"))
                ? R.color.dark_gray : R.color.new_list_text_color_nomal));
        String publishTime = MapUtils.getString(item, "publishTime");
        // The publish time shows only when isShowSub is on and the item has one.
        time.setVisibility(isShowSub && !StringUtils.isEmpty(publishTime) ? View.VISIBLE : View.GONE);
        time.setText(DateUtils.formatPublishTime(publishTime));
        String clicks = MapUtils.getString(item, "countClick");
        readCount.setVisibility(isShowBig && !StringUtils.isEmpty(clicks) ? View.VISIBLE : View.GONE);
        // The read count likewise needs isShowBig and a countClick value; live items (articleType
        // "6") get the join suffix, others the read suffix.
        readCount.setText(StringUtils.formatCount(clicks) + context.getString("6".equals(MapUtils.getString(item, "articleType")) ? R.string.people_join : R.string.people_read));
        String tagText = MapUtils.getString(item, "tag");
        tag.setVisibility(StringUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
        tag.setText(tagText);
        String account = MapUtils.getString(item, "subname");
        // The account block (subname with the suburl logo) appears only for items that name an
        // account, and a tap on it opens that account rather than the article.
        accountLay.setVisibility(StringUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(account)) {
            accountName.setText(account);
            loadListImage(accountLogo, MapUtils.getString(item, "suburl"), drawableBgNormal);
            accountLay.setOnClickListener(accountClick(item, "subname", "suburl", position));
        }
        // The row's click listener is replaced on every bind, so a recycled view opens its current
        // item.
        row.setOnClickListener(new ColumnClickListener(title, item, position));
    }

    /** A list picture a third of the screen wide, in the list pictures' ratio. */
    private void sizePicture(ImageView picture) {
        // With the figures traced in initPlaceholders this gives 325 × 243 px.
        ViewGroup.LayoutParams params = picture.getLayoutParams();
        params.width = threeImageWidth;
        params.height = bottomMargin;
        picture.setLayoutParams(params);
    }

    /** Opens the detail of the subscribed account whose columnID, name and logo the item holds. */
    private View.OnClickListener accountClick(HashMap<String, String> item, String nameKey, String logoKey, int position) {
        // The bundle is built once at bind time from the given keys: subname and suburl for
        // article rows, columnName and imgUrl for recommended and ranked accounts.
        Bundle bundle = new Bundle();
        bundle.putString("news_title", MapUtils.getString(item, nameKey));
        bundle.putString("columnFullName", MapUtils.getString(item, nameKey));
        bundle.putString("logourl", MapUtils.getString(item, logoKey));
        bundle.putString("userID", MapUtils.getString(item, "userID"));
        return new SubDetailClickListener(item, position, bundle);
    }

    /** The whole ranking of a ranking row (of its rankPhaseInfor's phase): accounts as a page, articles as a list. */
    private View.OnClickListener rankingClick(final HashMap<String, String> item, final boolean articles) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phase is parsed at click time; a fast repeat click or a missing phase does
                // nothing. Article rankings go to openSubRanking, account rankings to
                // openSubRankingDetail, both with columnID, recName and the phase's rank id.
                RecSubColumn.RecSubsPhaseInfoBean phase = parsePhaseInfo(item);
                if (!ClickUtils.isFastClick() && phase != null) {
                    if (articles) {
                        NavigationHelper.openSubRanking(context, MapUtils.getString(item, "columnID"), MapUtils.getString(item, "recName"), phase.getRankID());
                    } else {
                        NavigationHelper.openSubRankingDetail(context, MapUtils.getString(item, "columnID"), MapUtils.getString(item, "recName"), phase.getRankID());
                    }
                }
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types handed to ListView must stay within 0 to 34; every type rowLayout gives a layout
        // to does.
        return 35;
    }

    //得到订阅点击事件
    public class SubDetailClickListener implements View.OnClickListener {
        HashMap<String, String> item;
        Bundle bundle;
        int itempostion;

        public SubDetailClickListener(HashMap<String, String> item, int itempostion, Bundle bundle) {
            this.item = item;
            this.bundle = bundle;
            this.itempostion = itempostion;
        }

        @Override
        public void onClick(View v) {
            setSelectedItem(item);
            setSelectedPosition(itempostion);

            //单栏是栏目
            String columnId = MapUtils.getString(item, "columnID");
            // The detail screen is opened only when this is not a repeated fast click.
            // Otherwise the click just records the selection.
            if (!ClickUtils.isFastClick()) {
                Intent intent = new Intent();
                // Subscribe_style 0 opens SubDetailActivityK, any other value
                // NewSubDetailActivityK; both get the account's columnID as cid plus the bundle
                // from accountClick.
                int Subscribe_style = context.getResources().getInteger(R.integer.Subscribe_style);
                if (Subscribe_style == 0) {
                    LogUtil.d("zzz", "SubDetailActivityK得到订阅的样式值：" + Subscribe_style);
                    intent.setClass(context, SubDetailActivityK.class);
                } else {
                    LogUtil.d("zzz", "126NewSubDetailActivityK得到订阅的样式值：" + Subscribe_style);
                    intent.setClass(context, NewSubDetailActivityK.class);
                }

                intent.putExtra("cid", columnId);
                intent.putExtras(bundle);
                if (ConfigChecker.isEnabled()) {
                    context.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    //订阅提醒
    public class ReminderClickListener implements View.OnClickListener {
        TextView itemSubTextV;
        HashMap<String, String> item;
        Date datetime;

        public ReminderClickListener(TextView itemSubTextV, HashMap<String, String> item) {
            this.itemSubTextV = itemSubTextV;
            this.item = item;
            // The alarm time is parsed once, when the listener is created, from the item's
            // columnKey value in minute format.
            datetime = DateUtils.stringToDate(item.get(columnKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            //提醒
            ReminderBean bean = new ReminderBean();
            bean.setFileId(Integer.valueOf(item.get("fileID")));
            bean.setLinkID(Integer.valueOf(item.get("linkID")));
            bean.setTitle(item.get("title"));
            bean.setAlarm(datetime.getTime());
            // The first tap schedules an alarm 120000 ms (two minutes) before the start and stores
            // the reminder; a tap when one is set for this fileID deletes and cancels it. fileID
            // and linkID must be numeric.
            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf(item.get("fileID")))) {
                //添加通知
                ReminderAlarms.setAlarm(context, bean, datetime.getTime() - 120000L);
                ReminderDbHelper.getDefaultInstance().saveReminder(bean);
                itemSubTextV.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                //提醒通知
                com.hjq.toast.m.j(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                //移除通知
                ReminderDbHelper.getDefaultInstance().deleteReminder(bean);
                ReminderAlarms.cancelAlarm(context, bean);
                itemSubTextV.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                //提醒通知
                com.hjq.toast.m.j(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }

    }

    //超级大图ViewHolder
    static class ViewHolderOneSubRec {
        @BindView(R.id.news_list_item_one_subscribe_recommend_article) LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout) LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.include_news_list_item_include_nomal) RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.fl_news_list_nomal_left_round_image) ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images) LinearLayout includeNewsListItemIncludeNomalThreeImages;

        View itemView;
        @BindView(R.id.include_news_list_item_include_big_image) RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.sa_img_news_raf) RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.img_news_list_item_big_riv_image) RoundImageView imgNewsListItemBigRivImage;
        @BindView(R.id.center_play_icon_big) ImageView center_play_icon_big;
        @BindView(R.id.tv_news_item_title) TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.sub_col_item_click) LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_iv) CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv) TypefaceTextView subColItemNameIv;
        @BindView(R.id.center_play_icon_small) ImageView center_play_icon_small;

        @BindView(R.id.sub_col_item_dy_rv) RippleView subColItemDyRv;
        @BindView(R.id.sub_col_item_dy_iv) TypefaceTextView subColItemDyIv;
        @BindView(R.id.title_layout) FrameLayout title_layout;

        @BindView(R.id.sa_img_news_round_image1) RoundImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_round_image2) RoundImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_round_image3) RoundImageView saImgNewsRoundImage3;

        @BindView(R.id.sa_img_news_raf1) RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_raf2) RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_raf3) RoundAngleFrameLayout saImgNewsRaf3;

        RoundImageView stubRoundImage1;
        RoundImageView stubRoundImage2;
        RoundImageView stubRoundImage3;

        ViewHolderOneSubRec(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }

        ViewStub stubView;

    }

    //热点订阅样式
    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_civ) RoundImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv) TypefaceTextView singleSubTv;
        @BindView(R.id.rl_news_item_single_subscribe_more) RelativeLayout singleSubMore;

        /**
         * Constructing this holder binds its three fields to the given view; the holders below
         * follow the same pattern.
         */
        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }

    }

    //专题订阅ViewHolder
    static class ViewHolderSpecial {
        @BindView(R.id.img_bj) ImageView imgBj;
        @BindView(R.id.news_special_item_title_tv) TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_num_tv) TextView tvSpecialNum;
        @BindView(R.id.news_special_item_more_tv) TextView tvSpecialMore;

        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //专题多栏ViewHolder
    static class ViewHolderSubColumn {
        /**
         * Holder of the column grid row; getView refills layoutGallery on every bind.
         */
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.splite_line) View splite_line;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }

    }

    //推荐订阅ViewHolder
    static class ViewHolderRecSub {
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.news_sub_item_title_tv) TextView news_sub_item_title_tv;
        @BindView(R.id.splite_column_line) View spliteColumnLine;
        /**
         * columnGallery is public, unlike the other bound fields.
         */
        @BindView(R.id.column_gallery) public RecyclerView columnGallery;
        @BindView(R.id.news_list_item_sub_view) View news_list_item_sub_view;
        @BindView(R.id.news_list_item_sub_type) TextView news_list_item_sub_type;
        @BindView(R.id.rec_top_layout) LinearLayout rec_top_layout;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }

    }
    //--------------------------------Single Special----------------------------//
    //多图专题
    static class ViewHolderMoreSpecial {
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.column_gallery) RecyclerView columnGallery;

        ViewHolderMoreSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //小视频专题
    static class ViewHolderSmallVideoSpecial {
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //单张图片或者视频专题
    static class ViewHolderSingleSpecial {
        @BindView(R.id.right_into) TextView right_into;
        @BindView(R.id.rec_top_layout) LinearLayout rec_top_layout;
        @BindView(R.id.news_sub_item_title_tv) TextView news_sub_item_title_tv;
        @BindView(R.id.splite_column_line) View splite_column_line;
        @BindView(R.id.news_list_item_sub_view) View news_list_item_sub_view;
        @BindView(R.id.news_list_item_sub_type) TextView news_list_item_sub_type;
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.banner_view) BannerView banner_view;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }
    //--------------------------------Single Special----------------------------//

    //全新专题组装ViewHolder
    static class ViewHolderCountDown {
        @BindView(R.id.countDown_img) ImageView countDownImg;
        @BindView(R.id.countdownbg_img) ImageView countDownbgImg;
        @BindView(R.id.countDown_text_left) TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right) TextView countDownTextRight;
        @BindView(R.id.countDown_text_count) TextView countDownTextCount;

        ViewHolderCountDown(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //点赞ViewHolder
    static class ViewHolderSubMarkRanking {
        /**
         * Holder of the account ranking row: three slots lv1 to lv3, each with a logo, name and
         * heat text, plus the see-all link that rankingClick serves.
         */
        @BindView(R.id.title) TypefaceButton title;
        @BindView(R.id.see_ranking_list) TypefaceTextView see_ranking_list;
        @BindView(R.id.view_nomal_line) View viewNomalLine;
        @BindView(R.id.see_ranking_layout) RelativeLayout see_ranking_layout;
        @BindView(R.id.lv1_img) CircleImageView lv1_img;
        @BindView(R.id.lv1_name) TypefaceTextView lv1_name;
        @BindView(R.id.fire1_icon) ImageView fire1_icon;
        @BindView(R.id.lv1_hot_tv) TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv1_parent_layout) RelativeLayout lv1_parent_layout;

        @BindView(R.id.lv2_img) CircleImageView lv2_img;
        @BindView(R.id.lv2_name) TypefaceTextView lv2_name;
        @BindView(R.id.fire2_icon) ImageView fire2_icon;
        @BindView(R.id.lv2_hot_tv) TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv2_parent_layout) RelativeLayout lv2_parent_layout;

        @BindView(R.id.lv3_img) CircleImageView lv3_img;
        @BindView(R.id.lv3_name) TypefaceTextView lv3_name;
        @BindView(R.id.fire3_icon) ImageView fire3_icon;
        @BindView(R.id.lv3_hot_tv) TypefaceTextView lv3_hot_tv;
        @BindView(R.id.lv3_parent_layout) RelativeLayout lv3_parent_layout;

        @BindView(R.id.v1_icon) ImageView v1_icon;
        @BindView(R.id.v2_icon) ImageView v2_icon;
        @BindView(R.id.v3_icon) ImageView v3_icon;

        ViewHolderSubMarkRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //阅读排行ViewHolder
    static class ViewHolderSubNewsRanking {
        @BindView(R.id.title) TypefaceButton title;
        @BindView(R.id.see_ranking_layout) RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line) View viewNomalLine;
        @BindView(R.id.see_ranking_list) TypefaceTextView see_ranking_list;
        /**
         * The article ranking row's list, filled by setData in getView.
         */
        @BindView(R.id.list_layout) SubNewsVerticalList list_layout;

        ViewHolderSubNewsRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //推荐评论ViewHolder
    static class ViewHolderRecComments {
        @BindView(R.id.rec_comments_title) TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_parent_layout) LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_comments_flipper_1) ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.linearlayout_1) LinearLayout linearlayout_1;
        @BindView(R.id.click_layout) LinearLayout click_layout;
        @BindView(R.id.rec_bg_img) ImageView rec_bg_img;

        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the big-picture row. Besides the article views it carries the inline video parts
     * that bindVideo, the player listeners and releasePlayer switch between.
     */
    static class ViewHolderBig {
        View itemView;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;

        @BindView(R.id.new_style_top_margin)
        View new_style_top_margin;
        @BindView(R.id.new_style_bottom_margin)
        View new_style_bottom_margin;

        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        @BindView(R.id.news_bottom_layout)
        LinearLayout news_bottom_layout;
        @BindView(R.id.img_news_item_big_riv_image)
        RoundImageView imgNewsItemBigImageRou;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleBig;
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleBig;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        /**
         * video_top_layout is the thumbnail overlay, player_layout receives the player view and
         * bottom_progress_bar2 follows playback; releasePlayer and onCompletion set these three
         * and small_player_layout back together.
         */
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;

        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        ViewStub stubView;


        ViewHolderBig(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the normal row with one optional picture, left or right; getView uses the title,
     * time, read count, tag, account block, the two picture frames and the two play icons.
     */
    static class ViewHolderNomal {
        View itemView;


        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;
        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.news_item_publish_time_blank)
        TextView news_item_publish_time_blank;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.read_count_blank)
        TextView read_count_blank;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.sub_title_three_type)
        TextView sub_title_three_type;
        @BindView(R.id.tv_news_item_type_1)
        ImageView tv_news_item_type_1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tv_news_item_publish_time_1;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.item_sub_title_riv)
        RoundImageView item_sub_title_riv;
        @BindView(R.id.item_sub_title_tv)
        TextView item_sub_title_tv;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout item_sub_title_lay;

        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;


        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.top_blank_view)
        View top_blank_view;

        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        /**
         * The left and right picture frames; getView shows at most one of them, chosen by
         * imageOnLeft.
         */
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.activites_right_tag1)
        ImageView activites_right_tag1;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        ViewStub stubView;
        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;


        ViewHolderNomal(View view) {
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the three-picture row: frames saImgNewsRaf1 to 3 with their images, which getView
     * shows one per non-empty pic.
     */
    static class ViewHolderImageNomal {
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleImageNomal;
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleImageNomal;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;


        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.sub_title)
        TextView sub_title;

        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        View itemView;

        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        ViewStub stubView;

        ViewHolderImageNomal(View view) {
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the ad row; getView fills the title, the account block and imgNewsItemImage.
     */
    static class ViewHolderAd {
        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;

        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.ad_right_bottom_tag)
        TypefaceTextViewInCircle ad_right_bottom_tag;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivAdTitle;
        @BindView(R.id.item_sub_title_tv)
        TextView tvAdTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsItemTitle;

        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;

        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImage;

        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder of the recommendation row: title texts, four fixed account slots (layout, logo,
     * name), and the grids and button of the selectable list; getView hides both grids.
     */
    static class ViewHolderRec {
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;
        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;

        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;
        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;
        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;
        /**
         * Written by toggleSubscribe through recHolder.
         */
        @BindView(R.id.sub_recommend_tv)
        TextView subRecommendTv;

        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;

        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;

        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;

        ViewHolderRec(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
