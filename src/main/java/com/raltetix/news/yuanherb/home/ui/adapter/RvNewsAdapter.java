/*
 * Backs one news column's RecyclerView. getItemViewType maps each adapter position to an index in
 * dataList, then to a numeric view type taken from the item's articleType and bigPic fields.
 * onCreateViewHolder inflates a holder for that type, and onBindViewHolder fills it from the
 * item's string map. Video rows share one small player (videoPlayerView, tied to currentHolder and
 * playingPosition) and one big player (bigPlayerView, tied to bigViewHolder). Their listeners feed
 * reportVideoEvent and the VideoPlayStatistics object in listData. Auto-play works by pressing a
 * row's play button from autoPlayAt, playNextVideo, the scroll listener and the completion
 * listener; these read recyclerView and layoutManager, which only the second constructor assigns.
 */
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
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog.ListCallback;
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import app.audio.AudioNotificationManager;
import app.audio.AudioContentManager;
import app.monitor.MonitorTimer;
import share.ShareHelper;
import toast.ToastUtils;
import java.util.Date;
import logging.DeviceUtils;
import org.json.JSONArray;
import android.os.Build;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter.OnSubscribeListener;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.aliyun.player.nativeclass.MediaInfo;
import com.google.gson.Gson;
import app.bean.ColumnInfo;
import java.io.File;
import java.text.SimpleDateFormat;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.bean.ArticleDetail;
import callback.DataCallback;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.bravizo.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import org.greenrobot.eventbus.EventBus;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.raltetix.news.yuanherb.util.RoundRelativeLayout;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import android.widget.GridView;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.NoticeMarqueeAdapter;
import com.raltetix.news.yuanherb.widget.RippleView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.XMarqueeView;
import com.youth.banner.Banner;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;

// Adapter for the news list; its nested view holders for the list items
// bind their views with ButterKnife.
/**
 * RecyclerView adapter for a column's news list. It picks a row layout per item and drives the
 * small and big list video players. dataList is the list passed in, not a copy, so changes to it
 * reach the adapter directly.
 *
 * 带视频栏目新闻适配器
 *
 * List adapter that hosts at most one inline video player at a time and routes its share, playback
 * and statistics events.
 *
 * RecyclerView adapter for news lists. Display flags, placeholders and image sizes are all
 * computed once in initConfig. Config changes made later only show after initConfig runs again.
 *
 * <p>
 * 列表数据适配器
 *
 * Each holder below is a non-static inner class, so it keeps a reference to this adapter and can
 * only be created through an instance of it.
 */
public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {
    /**
     * The item view must be a NewHeaderView; the constructor casts it without a check.
     */
    //header view holder
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The custom header widget, kept so onBindViewHolder can push the split-off top items and
         * their count into it.
         */
        NewHeaderView headerView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (NewHeaderView)itemView;
        }
    }

    /**
     * Screen width in pixels, read once in initConfig; the three-image thumbnail width is derived
     * from it.
     */
    private int displayWidth;
    /**
     * Resize query string that initConfig appends for left-side list images: a 240x180 box for a
     * 4:3 ratio or 240x135 for 16:9.
     */
    private String imageSuffix;
    /**
     * Data index the one-shot scroll listener jumps to: it scrolls to adapter position
     * nextVideoIndex + 1 and then plays from nextVideoIndex. The completion listener sets it when
     * the row after a finished video is not a video.
     */
    private int nextVideoIndex;
    private String secondTag;
    /**
     * Resolved colour int from initConfig (grey, theme colour, or the overall config colour). It
     * tints player progress bars, the selected like icon and the comment "see" labels.
     */
    int themeColor;
    /**
     * Three-image URL suffix with webp conversion; loadImage uses it for every path that does not
     * end in .gif or .GIF.
     */
    private String imageSuffix2;
    private HeaderViewHolder headerViewHolder;
    /**
     * Same resize box as imageSuffix2 but without the webp step, so GIF images are not converted
     * by loadImage.
     */
    private String gifImageSuffix;
    /**
     * Receives the adapter position of the last clicked row, written by ItemClickListener through
     * setLayoutType.
     */
    private int layoutType;
    /**
     * The small in-list player. setupVideoPlayer creates a new one, and resetSmallPlayer hands it
     * to z0() and nulls it. getActivePlayerView returns it before bigPlayerView.
     */
    private AliyunVodPlayerView videoPlayerView;
    /**
     * Adapter position whose big-player play button was last pressed.
     */
    private int bigVideoIndex;
    /**
     * Header column entries, set from outside. When non-empty they change the index arithmetic in
     * getItemViewType and dataIndexOf, and they let computeViewType return type 16 for the header
     * column slot.
     */
    public ArrayList headList;
    /**
     * True when the configured list tag colour differs from the theme colour; applyThemeTextColor
     * then uses customTextColor instead of the theme colour.
     */
    private boolean useCustomColor;
    private int imageWidthPx;
    private int customTextColor;
    /**
     * Width-to-height ratio for three-image thumbnails, parsed from config; for example 1.3334
     * gives 4:3 and 1.7778 gives 16:9.
     */
    private float listImageRatio;
    /**
     * Thumbnail width in pixels for three-image rows, computed in initConfig as one third of the
     * screen width after side margins.
     */
    private int imageWidth2;
    private NewsListStyler columnHelper;

    /**
     * Created in initConfig only if still null, so it survives repeated initConfig calls. Both
     * players' position, seek and prepared listeners write into it, and reportVideoEvent stamps
     * the content id and video length.
     */
    public VideoPlayStatistics listData;   //视频播放统计
    private String columnName;
    /**
     * Thumbnail height in pixels: imageWidth2 divided by listImageRatio and truncated to an int.
     */
    private int imageHeight2;
    private Drawable albumDrawable;
    /**
     * Left-image placeholder chosen in initConfig from the left-image ratio. It uses the
     * downloaded bitmap_md43 or bitmap_md169 file when a placeholder image is configured and the
     * file exists, otherwise the bundled drawable.
     */
    private Drawable activityDrawable;
    /**
     * 16:9 placeholder. It is also the big placeholder, the default in getIconDrawable, and the
     * three-image placeholder when that ratio is 16:9.
     */
    private Drawable askDrawable;
    private Drawable voteDrawable;
    private AliyunVodPlayerView bigPlayerView;
    private Drawable liveDrawable;
    private ViewHolderBig bigViewHolder;
    private Drawable videoDrawable;
    private Drawable specialDrawable;
    private Drawable linkDrawable;
    /**
     * 4:3 placeholder used by loadImage and by most row images in onBindViewHolder.
     */
    private Drawable placeholderDrawable;
    private Drawable bigPlaceholderDrawable;
    /**
     * Disk cache mode for loadImageOrPlaceholder, set to AUTOMATIC in initConfig; loadImage uses
     * RESOURCE instead.
     */
    private DiskCacheStrategy cacheStrategy;
    String tagText;
    String tagColor;
    /**
     * Grid adapter refreshed by onSubscribe after a subscription flag flips.
     */
    private SubExpGridAdapter subscribeAdapter;
    private ArrayList commentData;
    private String currentVid;
    private String currentFileId;
    /**
     * 当前播放的holder
     */
    public VideoViewHolder currentHolder;
    /**
     * Holder whose big player was started last. replacePlayerView puts a new player view into its
     * player_layout.
     */
    public ViewHolderBig currentBigHolder;
    private boolean refreshingFlag;
    private int imageHeightPx;
    private SubHorizotalList subHorizontalList;
    /**
     * Map of the last clicked item, stored by setExtraData from ItemClickListener; it is the same
     * map object, not a copy.
     */
    private HashMap cacheMap;
    private Point displaySize = new Point();
    /**
     * The view-type switches in computeViewType and onCreateViewHolder use literal numbers and
     * read none of these constant fields, so trace a row's type by the switch cases rather than by
     * these names.
     */
    private final int itemWidth = 32; //条目宽
    private final int itemHeight = 0; //条目高
    private final int itemPadding = 1; //内边距
    private final int itemMargin = 2;
    private final int itemSpacing = 3;
    private final int subMarkRankingType = 4;
    private final int subNewsRankingType = 5;
    private final int quickType = 6;
    private final int bigType = 7;
    private final int normalType = 8;
    private final int adType = 16;
    private final int itemTypeText = 17;
    private final int itemTypeAudio = 18;
    private final int marginBottom = 19;
    private final int itemTypeLive = 20;
    private final int itemTypeAd = 9;
    private final int countDownType = 10;
    private final int smallVideoType = 11;
    private final int itemTypeFooter = 12;
    private final int tripleImgType = 13;
    private final int iconSize = 14;
    private final int liveType = 15;
    private final int bannerType = 21;
    private final int titleOnlyType = 22;
    private final int taggedType = 23;
    private final int featuredType = 24;
    private final int sharePopupType = 25;
    private final int thumbHeight = 26;//横图高
    private final int rankingType = 27;
    private final int edgePadding = 28;//条目边距
    private final int cornerRadius = 29;
    private final int imageWidth = 30;//图片宽
    private final int mixedType = 31;
    private final int imageHeight = 32;
    private final int itemTypeMore = 33;

    //数据列表
    private ArrayList dataList;
    /**
     * Top items for the header row: up to columnType entries with a numeric articleType from 0 to
     * 8, filled by splitTopItems.
     */
    private ArrayList newsItems = new ArrayList();
    /**
     * Items not taken for the header. When columnType is 0 it is the data list itself, not a copy.
     */
    private ArrayList extraItems;
    public int headerCount;
    /**
     * Holds the constructor's articleId argument (the title argument in the second constructor).
     * When non-empty it becomes columnFullColumn on click, ahead of the column's full node name,
     * and it is passed to setShareInfo and the praise tracker.
     */
    private String articleId;
    private String columnParam;
    public String columnId;
    /**
     * Boxed flag from the second constructor. When true, video items (articleType 2 and 21) get
     * the in-list types 3 and 29 whatever bigPic says, autoPlayAt is allowed to start rows, and
     * type 18 rows are inflated with zero height. It must not be null, since it is unboxed.
     */
    private Boolean autoPlayEnabled = Boolean.valueOf(false);
    int pageNum;
    /**
     * Last bigPic value parsed. It is a field, so an item without bigPic keeps the value from
     * whichever item computeViewType read before it.
     */
    private int bigPicStyle;
    /**
     * Items per row, overridden from the column keyword's showCols value in initConfig.
     */
    private int defaultColumns; //每行item列数
    private String liveStartLabel = "直播开始时间"; //直播时间key
    /**
     * Map keys under which items carry start and end times for live, activity, vote and ask
     * modules. computeViewType, buildLivingStatusMap, handleItemClick and AlarmClickListener look
     * items up by these exact strings.
     */
    private String liveStartLabelAlt;
    private String liveEndLabel;
    private String liveEndLabelAlt;
    private String activeStartKey;
    private String activeEndKey;
    private String voteStartKey;
    private String voteEndKey;
    private String askStartKey;//问关键key
    private String askEndKey;
    /**
     * Shared cache; getAccount reads the stored login JSON from it.
     */
    public CacheManager configManager;
    /**
     * Visibility flags for live read count, read count and publish time, computed in initConfig;
     * onBindViewHolder blanks the text when a flag is false.
     */
    private boolean isShowLiveReadCount;
    private boolean isShowReadCount;
    private boolean isShowPublishTime;
    private String defaultFlag;
    /**
     * Set to true by computeViewType when it finds the header column slot, and never cleared in
     * this class. getItemViewType and dataIndexOf shift indices only once it is true, so the shift
     * depends on which positions have been typed.
     */
    private boolean hasHeaderColumn;
    /**
     * Set in initConfig when the column keyword JSON has hideReadCount equal to 1, and handed to
     * NewHeaderView. computeViewType has a parameter with the same name that hides it, and
     * getItemViewType passes literal values to that parameter.
     */
    private boolean headerFlag = false;
    private boolean isFirstLoad;
    /**
     * Tag length limit from the list config.
     */
    private int maxLines;
    /**
     * The application object cast to ThemeData. It supplies the grey mode, theme colour, Wi-Fi
     * flag and placeholder settings read throughout.
     */
    private ThemeData themeData;
    String lastTag;
    private boolean hasSubscribed;
    private boolean imageOnLeft;
    private int scrollOffset;
    private List commentViews = new ArrayList();
    private List commentBeans;
    /**
     * onPraiseClick reuses this field to hold the result of savePrise before updating the like
     * icons.
     */
    private boolean commentsLoaded;
    /**
     * 当前播放的position
     */
    private volatile int playingPosition = -1; //正在播放视频的索引
    private int clickedPosition;
    public int firstVisiblePos;
    /**
     * Public height value; half of it is the scroll offset used when the list centres the next
     * video.
     */
    public int bottomHeight;
    /**
     * Last visible video holder, cached by playInList and the completion listener. The completion
     * listener falls back to it when the next row has no view yet.
     */
    private VideoViewHolder currentVideoHolder;
    /**
     * 控制是否允许播放完毕后，自动播放下一个视频
     */
    public boolean autoPlay;
    /**
     * 是否正在拖动进度条
     */
    private boolean isSeekPending;
    private HashMap playingHolders;
    private boolean showAuthor;
    /**
     * 是否显示标题
     */
    private boolean showTitle;
    /**
     * video_icon_position from config, read once in the constructor. The small player's control
     * view receives K(true) only when it is 0.
     */
    private int floatingPosition;
    /**
     * Read from the config flag that hides all like buttons on detail pages.
     */
    private boolean fullScreenFlag;
    /**
     * Set through setFullScreenMode. While true, autoPlayAt returns at once.
     */
    private boolean fullScreenMode;
    /**
     * seekSmallPlayer acts only when this equals playingPosition.
     */
    private int controllerPosition;
    /**
     * One-shot listener: it removes itself after the first idle state, so it must be added again
     * before each jump it is meant to handle.
     */
    RecyclerView.OnScrollListener scrollListener;
    /**
     * The constructor context cast to Activity, so both constructors need an Activity context or
     * throw ClassCastException.
     */
    Activity activity;
    //上下文
    Context context;
    /**
     * Number of top items shown in the header row, or 0 for a column without one. splitTopItems
     * lowers it to the number of items actually found, and setHeaderOffset overwrites it.
     */
    public int columnType;
    private Column column;
    private NewsColumnRvListFragment listFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ListCallback listCallback;
    public int stateValue;
    /*** 用于分享的实体 */
    private ShareHelper shareHelper;
    /**
     * When true, the small player's completion listener returns right after reporting "ended", so
     * playback does not move on to the next row.
     */
    private boolean allowPlay;
    public int listMode;
    private int topMargin;
    /**
     * 3:1 placeholder, returned by getIconDrawable for style 2.
     */
    private Drawable bigPicDrawable;

    /**
     * 1:1 placeholder, returned by getIconDrawable for style 3.
     */
    private Drawable defaultPlaceholder;
    /**
     * Three-image placeholder: the 16:9 one when that ratio is configured, otherwise the 4:3 one.
     */
    private Drawable defaultPlaceholder2;

    private Drawable placeholder41;

    /**
     * Placeholder returned by getIconDrawable for style 4.
     */
    private Drawable iconEndDrawable;

    /**
     * Plain-colour placeholder returned by getIconDrawable for any non-zero image size.
     */
    private Drawable customRatioPlaceholder;
    /**
     * Index passed to NavigationHelper by handleItemClick when it opens a news detail, image view
     * or political detail.
     */
    public int recIndex;
    private int cachedIndex;

    private int defaultPlaceholderRes;
    private int threeImageMarginDp; //三图列表左右边距(dp)
    public int selectedIndex;
    /**
     * List whose "isSubscribed" string values onSubscribe toggles. Every entry needs a non-null
     * "isSubscribed" value, because onSubscribe calls equals on it.
     */
    private ArrayList extraList;
    /**
     * Last header holder made by onCreateViewHolder.
     */
    private HeaderViewHolder headerHolder;
    /**
     * Comma-joined ids of subscribed entries, rebuilt by onSubscribe.
     */
    private String activeTitle;
    /**
     * Passed to the NewHeaderView constructor when the header row is created.
     */
    public int headerOffset = 0;
    public int itemPosition;//列表id位置
    String extraText;

    /**
     * Sets every default, stores the arguments, then runs splitTopItems and initConfig. It does
     * not set recyclerView or layoutManager and does not read the auto-play preference, so
     * autoPlay stays true and autoPlayEnabled stays false.
     */
    public RvNewsAdapter(Context context, ArrayList list, int columnType, Column column, String columnId,
            NewsColumnRvListFragment listFragment, String articleId) {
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
        defaultColumns = 4;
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
        // Cache instance for the whole application; getAccount reads the saved login from it.
        configManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        isShowLiveReadCount = true;
        isShowReadCount = true;
        isShowPublishTime = true;
        defaultFlag = "1";
        hasHeaderColumn = false;
        headerFlag = false;
        isFirstLoad = true;
        threeImageMarginDp = 35;
        // The application context doubles as the theme holder, so the cast assumes the application
        // class implements ThemeData.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        lastTag = null;
        hasSubscribed = false;
        imageOnLeft = false;
        scrollOffset = 0;
        commentViews = new ArrayList<>();
        commentBeans = new ArrayList<>();
        commentsLoaded = false;
        playingPosition = -1;
        clickedPosition = -1;
        firstVisiblePos = 0;
        bottomHeight = 0;
        currentVideoHolder = null;
        autoPlay = true;
        isSeekPending = false;
        playingHolders = new HashMap<>();
        showAuthor = false;
        showTitle = false;
        // Read once here; later config changes do not reach an adapter that already exists.
        floatingPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        fullScreenFlag = false;
        controllerPosition = -1;
        // once scrolling stops, center the next video and start playing it
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. For example, with nextVideoIndex 4 the list
                // scrolls to adapter position 5 with half of bottomHeight as offset,
                // playingPosition becomes 4, and autoPlayAt(4) looks for a video from data index 4
                // on.
                if (newState == 0) {
                    Logger.debug("视频列表", "新视频pos: " + layoutManager.findFirstVisibleItemPosition());
                    layoutManager.scrollToPositionWithOffset(nextVideoIndex + 1, bottomHeight / 2);
                    recyclerView.smoothScrollToPosition(nextVideoIndex + 1);
                    // The old row's player is torn down before playingPosition moves, so
                    // resetListPlayer still works on the previous currentHolder.
                    resetListPlayer();
                    setPlayingPosition(nextVideoIndex);
                    autoPlayAt(playingPosition);
                    recyclerView.removeOnScrollListener(scrollListener);
                }
            }
        };
        // Each field is set before splitTopItems and initConfig run, because both read dataList,
        // columnType, column and context.
        activity = (Activity) context;
        this.articleId = articleId;
        this.context = context;
        dataList = list;
        this.columnType = columnType;
        this.column = column;
        this.columnId = columnId;
        this.listFragment = listFragment;
        // Splitting first lowers columnType to the number of header items actually found, before
        // any view type is computed from it.
        splitTopItems(list);
        initConfig();
    }

    /**
     * Three-image loader. On Wi-Fi it loads path plus a resize suffix: gifImageSuffix when the
     * path ends in .gif or .GIF, otherwise the webp imageSuffix2. Off Wi-Fi it shows the 4:3
     * placeholder, centre-cropped, and loads nothing. A null path is joined as the text "null"
     * before the suffix.
     */
    private void loadImage(String path, ImageView imageView) {
        if (themeData.isWiFi) {
            RequestBuilder builder = Glide.with(context).load(path + (path != null && (path.endsWith(".gif") || path.endsWith(".GIF")) ? gifImageSuffix : imageSuffix2)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable);
            builder.into(imageView);
            // The grey filter goes on the ImageView right after the request is queued, so the
            // loaded image shows grey in the grey theme.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(imageView);
            }
        } else {
            imageView.setImageDrawable(placeholderDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
        }
    }

    /**
     * Loads the URL as given, with no resize suffix, and only on Wi-Fi with a non-empty path; in
     * every other case the given placeholder is shown directly.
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

    /**
     * Grey mode 1 gives grey text, and mode 0 gives the custom tag colour or the parsed theme
     * colour. Any other mode, such as the 2 that initConfig sets when the theme colour is empty,
     * leaves the text colour unchanged.
     */
    private void applyThemeTextColor(TextView textView) {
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
     * Draws an outlined pill behind the label: a 0.5 dp stroke and a 30 dp corner radius, in grey
     * or the theme colour, with the text in the same colour. It then makes the label visible. A
     * null context returns before anything changes.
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
     * Looks up the row at position. Only if it is a video row does it call pauseSmallPlayer, and
     * that acts on the single small player wherever it sits, not on that row's own view.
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
     * Same check as stopVideoAbove; only the log text differs. playNextVideo calls it with the row
     * below the new target when moving up.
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
     * Flattens the top level of a JSON object into a string map; nested objects and arrays become
     * their JSON text. Malformed JSON is logged, and an empty map is returned when the text does
     * not parse.
     */
    private HashMap parseJsonToMap(String content) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject contentJson = new JSONObject(content);
            Iterator iterator = contentJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String message = contentJson.get(key).toString();
                map.put(key, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds one inflated comment view per RecCommentsBean in list; the caller supplies the
     * flipper that shows them. Each entry must be a RecCommentsBean or the cast throws.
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
            // The content line is fixed at 42 dp high, whatever the comment length.
            layoutParams.height = DensityUtils.dip2px(context, 42.0F);
            contentView.setLayoutParams(layoutParams);
            RecCommentsBean bean = (RecCommentsBean) list.get(i);
            contentView.setText(bean.getContent());
            String userName = bean.getUserName();
            // long user names are cut to 10 characters
            if (!StringUtils.isEmpty(userName) && userName.length() > 10) {
                // For example a 12-character name becomes its first 10 characters followed by
                // "...".
                userName = userName.substring(0, 10) + "...";
            }
            userNameView.setText("用户" + userName + "说：");
            titleView.setMaxWidth(DensityUtils.dip2px(context, 210.0F));
            titleView.setText("原文：" + bean.getTitle());
            seeView.setTextColor(themeColor);
            views.add(view);
        }
        return views;
    }

    /**
     * Finds the item map behind a position and decides whether that slot is the header column
     * (type 16). With no map the result is 99, the onCreateViewHolder default. Otherwise the
     * item's articleType picks a type, and a positive bigPic picks the big variant. For example
     * articleType "1" with bigPic "1" gives 10, and without bigPic it gives 2 when the last parsed
     * value was 0.
     */
    private int computeViewType(int position, boolean headerFlag) {
        int viewType = 7;
        HashMap map;
        int columnViewType;
        // Position 0 is the header column slot only for a column without top items (columnType 0)
        // whose headList is non-empty, when the caller's flag is true.
        if (position == 0) {
            map = (HashMap) dataList.get(position);
            if (headList == null || headList.size() <= 0 || columnType != 0 || !headerFlag || position != 0) {
                columnViewType = 99;
            } else {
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
            // When position equals the list size it reads position - 1, so that slot takes the
            // last item's type.
            if (dataList.size() == position) {
                if (dataList.size() >= position - 1) {
                    map = (HashMap) dataList.get(position - 1);
                } else {
                    map = (HashMap) dataList.get(position);
                }
            } else {
                map = (HashMap) dataList.get(position);
            }
            // With top items (columnType > 0) the header column sits at position 1.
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
            // A non-numeric bigPic makes Integer.parseInt throw out of getItemViewType. An empty
            // value keeps the previous bigPicStyle.
            if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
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
                    // For videos bigPic matters only while autoPlayEnabled is false. For example
                    // bigPic 1 gives 11 with it false, and 3 with it true.
                    itemType = autoPlayEnabled.booleanValue() || bigPicStyle <= 0 ? 3 : 11;
                    break;
                case "3":
                    itemType = bigPicStyle > 0 ? 12 : 4;
                    break;
                case "4": {
                    itemType = bigPicStyle > 0 ? 13 : 5;
                    String start = JsonHelper.getStringValue(map, voteStartKey);
                    String start1 = JsonHelper.getStringValue(map, askStartKey);
                    // A vote or ask start time makes a link item (articleType 4) type 7, replacing
                    // the 5 or 13 just chosen.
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
                    // Unlisted articleType values, for example "16" or "20", are typed like
                    // ordinary articles: 1, or 9 with bigPic.
                    itemType = bigPicStyle > 0 ? 9 : 1;
                    break;
            }
            // Activity items are detected by their start-time key, not by articleType.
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

    /**
     * Works out a module's state from its start and end strings parsed as "yyyy-MM-dd HH:mm".
     * livingStatus "0" plus showTime means not started, "1" plus showTime means running, and "2"
     * means ended. The map stays empty when either time is missing or does not parse. For example,
     * at 10:00 with start 11:00 and end 12:00 the result is "0" with the text for the gap to
     * 11:00. The "ask" type is matched with case, the other types without.
     */
    private HashMap buildLivingStatusMap(HashMap itemMap, String type) {
        HashMap map = new HashMap();
        String timeStr = "";
        String endTimeStr = "";
        if ("living".equalsIgnoreCase(type)) {//直播
            timeStr = (String) itemMap.get(liveStartLabel);
            endTimeStr = (String) itemMap.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(type)) {//活动
            timeStr = (String) itemMap.get(activeStartKey);
            endTimeStr = (String) itemMap.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(type)) {//投票
            timeStr = (String) itemMap.get(voteStartKey);
            endTimeStr = (String) itemMap.get(voteEndKey);
        } else if ("ask".equals(type)) {//问答
            timeStr = (String) itemMap.get(askStartKey);
            endTimeStr = (String) itemMap.get(askEndKey);
        }
        if (!StringUtils.isEmpty(timeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Logger.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + timeStr + ",endTimeStr:" + endTimeStr);
            //当前系统时间
            Date date = DateUtils.parseDate(DateUtils.getCurrentTime(),
                    "yyyy-MM-dd HH:mm");
            //活动的开始时间
            Date startTime = DateUtils.parseDate(timeStr,
                    "yyyy-MM-dd HH:mm");
            //活动的结束时间
            Date endTime = DateUtils.parseDate(endTimeStr,
                    "yyyy-MM-dd HH:mm");
            // Both times must parse; otherwise the map is returned empty and callers find no
            // showTime.
            if (startTime != null && endTime != null) {
                if (endTime.after(startTime)) {
                    // Comparisons are to the minute. A current time equal to the start or the end
                    // falls through to the final else and stores an empty status.
                    if (date.before(startTime)) {
                        //未开始
                        String shareName = DateUtils.getTimeDiffText(null, date,
                                startTime);
                        map.put("livingStatus", "0");
                        map.put("showTime", shareName);
                        Logger.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + shareName);
                    } else if (date.after(startTime)
                            && date.before(endTime)) {
                        //直播中
                        String shareName = DateUtils.getTimeDiffText(null, date,
                                endTime);
                        map.put("livingStatus", "1");
                        map.put("showTime", shareName);
                    } else if (date.after(endTime)) {
                        //直播结束
                        DateUtils.getTimeDiffText(null, date,
                                endTime);
                        // Ended states carry no showTime, so onBindViewHolder shows no live-time
                        // text for them.
                        map.put("livingStatus", "2");
                    } else {
                        map.put("livingStatus", "");
                    }
                } else {
                    // End not after start: equal strings count as ended, and any other order
                    // leaves the map empty.
                    if (timeStr.equalsIgnoreCase(endTimeStr)) {
                        //直播结束
                        DateUtils.getTimeDiffText(null, date,
                                endTime);
                        map.put("livingStatus", "2");
                    }
                }
            }
        }
        return map;
    }

    /**
     * Reads the "recArticles" value, which must be a JSON array string; it passes through
     * JSONArray before the bean parser sees it. Returns null when the key is missing or the JSON
     * is malformed.
     */
    private List parseRecArticles(HashMap extra) {
        List arrayBeans = null;
        if (extra != null && extra.containsKey("recArticles")) {
            try {
                JSONArray jsonArray = new JSONArray((String) extra.get("recArticles"));
                arrayBeans = AudioArticleBean.arrayBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayBeans;
    }

    /**
     * Same pattern for "recSubs": null when the key is missing or the text is not a JSON array.
     */
    private List parseRecSubs(HashMap extra) {
        List arrayBeans = null;
        if (extra != null && extra.containsKey("recSubs")) {
            try {
                JSONArray jsonArray = new JSONArray((String) extra.get("recSubs"));
                arrayBeans = AudioArticleBean.arrayRecSubsBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayBeans;
    }

    /**
     * Reads "rankPhaseInfor" as a JSON object string into a phase bean; null when the key is
     * missing or the JSON is malformed.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap extra) {
        RecSubColumn.RecSubsPhaseInfoBean arrayBeans = null;
        if (extra != null && extra.containsKey("rankPhaseInfor")) {
            try {
                JSONObject jsonArray = new JSONObject((String) extra.get("rankPhaseInfor"));
                arrayBeans = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayBeans;
    }

    /**
     * 小窗视频点击切换大窗的方法
     *
     * @param viewHolderBig
     * @param title
     * @param extInfo
     * @param newsId
     */
    private void setupFullscreenPlayer(final ViewHolderBig viewHolderBig, final String title, final String extInfo, final String newsId, final String firstFrameImg, final String videoId, final String shareInfo) {
        // This runs before the old player is torn down, and getActivePlayerView prefers
        // videoPlayerView, so the event carries whichever player was active before this one.
        reportVideoEvent("fullscreen", extInfo, title, newsId, firstFrameImg);

        // Puts the previous big row back to its cover and drops its player before this holder
        // takes over; only one big row plays at a time.
        resetBigPlayer();
        // Stored so that resetBigPlayer and splitTopItems can restore this row later.
        this.bigViewHolder = viewHolderBig;
        //小窗口视频
        viewHolderBig.video_top_layout.setVisibility(View.GONE);

        //显示大窗口
        viewHolderBig.player_layout.setVisibility(View.VISIBLE);

        // A new player is built on every start, with the theme colour and the grey flag.
        bigPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        if (viewHolderBig.player_layout.getChildCount() > 0) {
            viewHolderBig.player_layout.removeAllViews();
        }
        viewHolderBig.player_layout.addView(bigPlayerView);
        viewHolderBig.video_top_layout.setVisibility(View.GONE);
        if (viewHolderBig.player_layout.getChildCount() <= 0 && viewHolderBig.player_layout.getChildAt(0) == null) {
            return;
        }
        bigPlayerView.setShowRightMoreBtn(true);
        // From onBindViewHolder this is the item title, used as the share text; a blank value
        // becomes empty.
        final String splitContect = StringUtils.isBlank(shareInfo) ? "" : shareInfo;

        bigPlayerView.setOnShareClick(new AliyunVodPlayerView.t0_2() {
            @Override
            public void a(String shareType) {
                // The share callback switches the screen to portrait before sharing.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                }
                //调用一次分享埋点接口
                shareHelper.setShareInfo(articleId, newsId, "0", "3");
                // Maps the player's share key to a ShareSDK platform name, for example "qzone" to
                // QZone.NAME. Unknown keys and "copy" give an empty name.
                String letter = "wechatMoments".equals(shareType) ? WechatMoments.NAME
                        : "wechat".equals(shareType) ? Wechat.NAME
                        : "qq".equals(shareType) ? QQ.NAME
                        : "sina".equals(shareType) ? SinaWeibo.NAME
                        : "qzone".equals(shareType) ? QZone.NAME
                        : "message".equals(shareType) ? ShortMessage.NAME
                        : "email".equals(shareType) ? Email.NAME : "";
                if ("copy".equals(shareType)) {//复制链接
                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                    String shareTitle = title;
                    // Prefix and suffix are added only when appShareSwitch is "1". For example
                    // prefix "P ", title "T" and suffix " S" give "P T S".
                    if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                        String suffix = appShareBean.titleSuffix;
                        if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                            shareTitle = appShareBean.titlePrefix + shareTitle;
                        }
                        if (!StringUtils.isBlank(suffix)) {
                            shareTitle = shareTitle + suffix;
                        }
                    }
                    // newsId must be numeric: Integer.valueOf throws on anything else before the
                    // clipboard is touched.
                    String contentStr = shareTitle + "\n" + shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context);
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("示例新闻", contentStr);
                    cmb.setPrimaryClip(clip);
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                } else {//其他分享
                    // The image argument is videoId when non-empty, otherwise firstFrameImg; from
                    // onBindViewHolder videoId is "" and firstFrameImg is the item's pic1.
                    shareHelper.share(splitContect, title,
                            "", !StringUtils.isEmpty(videoId) ? videoId : firstFrameImg,
                            shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context),
                            ShareSDK.getPlatform(letter), newsId, column);
                }
            }
        });
        bigPlayerView.e0(false);

        //保证在播放时页面不锁屏
        bigPlayerView.setKeepScreenOn(true);

        //开启缓存
        String downloadPath = DeviceUtils.getCacheRootPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        // Cache files go to video_save_cache under the cache root path; the other numbers are
        // passed to Q0 as given.
        bigPlayerView.Q0(true, downloadPath, 3600, 300);
        bigPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        //默认不自动播放
        bigPlayerView.setAutoPlay(false);
        bigPlayerView.setOpenGesture(false);
        // The title shows in the control bar only when the video_list_show_title config is set.
        if (bigPlayerView.getmControlView() != null) {
            bigPlayerView.getmControlView().J(false);
            bigPlayerView.getmControlView().K(true);
            String titleTxt = "";
            if (showTitle) {
                titleTxt = title;
            }
            bigPlayerView.getmControlView().setTitleTxt(titleTxt);
        }

        //设置底边栏progressbar的颜色
        viewHolderBig.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));

        //开始加载监听
        bigPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.o_2() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                // Only b() reports buffering; a() is left empty.
                reportVideoEvent("MediaBuffered", extInfo, title, newsId, firstFrameImg);
            }
        });

        //开始播放,暂停播放监听
        bigPlayerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
            @Override
            public void pause() {//暂停播放
                reportVideoEvent("pause", extInfo, title, newsId, firstFrameImg);
            }

            @Override
            public void start() {//开始播放
                //先停止音频的播放
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.release(false);
                reportVideoEvent("play", extInfo, title, newsId, firstFrameImg);
            }
        });

        //视频加载完成监听
        bigPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.log("小窗视频", "===onPrepared==");
                viewHolderBig.player_layout.setBackgroundColor(Color.TRANSPARENT);
                if ((!DeviceUtils.supportsDestroyedCheck() || !activity.isDestroyed()) && bigPlayerView != null) {
                    reportVideoEvent("play", extInfo, title, newsId, firstFrameImg);
                    if (bigPlayerView.getPlayerView() != null && bigPlayerView.getVisibility() != View.VISIBLE) {
                        bigPlayerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bigPlayerView != null) {
                        bigPlayerView.z0();
                    }
                    bigPlayerView = null;
                }
            }
        });

        //第一帧开始渲染
        bigPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The progress bar's maximum becomes the media duration here, so progress set
                // earlier is measured against the bar's previous maximum.
                if (bigPlayerView.getCurrentMediaInfo() != null) {
                    int length = bigPlayerView.getCurrentMediaInfo().getDuration();
                    viewHolderBig.bottom_progress_bar2.setMax(length);
                    // "play" is also reported from start() and onPrepared, so the tracker may see
                    // several play events for one start.
                    reportVideoEvent("play", extInfo, title, newsId, firstFrameImg);
                }
            }
        });

        //快进完成
        bigPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        //播放完成
        bigPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //开始计时返回首页
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.enabled = true;
                    MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }

                // Reporting "ended" also resets lastMarkedPosition in listData (see
                // reportVideoEvent). Unlike the small player, the big player does not move on to
                // another row.
                reportVideoEvent("ended", extInfo, title, newsId, firstFrameImg);
                Logger.info("小窗视频", "onCompletion=====播放结束");
                // Restores the cover layout: the small layout and cover come back, the player area
                // hides and goes black, and the progress bar hides.
                viewHolderBig.small_player_layout.setVisibility(View.VISIBLE);
                viewHolderBig.player_layout.setVisibility(View.GONE);
                viewHolderBig.player_layout.setBackgroundColor(Color.BLACK);
                viewHolderBig.video_top_layout.setVisibility(View.VISIBLE);
                viewHolderBig.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });

        //播放出错
        bigPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.log("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportVideoEvent("error", extInfo, title, newsId, firstFrameImg);
            }
        });

        //手势滑动屏幕亮度
        bigPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
            @Override
            public void a(int screenBrightness) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(screenBrightness);
                }
                if (bigPlayerView != null) {
                    bigPlayerView.setScreenBrightness(screenBrightness);
                }
            }
        });

        //音量调节
        bigPlayerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
            @Override
            public void a(float volume) {
                bigPlayerView.setCurrentVolume(volume / 100f);
            }
        });

        //切换流量弹框回调
        bigPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
                // The cover stays hidden when the network alert toggles.
                viewHolderBig.video_top_layout.setVisibility(View.GONE);
            }
        });

        bigPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
            @Override
            public void a(long currentPosition) {
                int value = (int) currentPosition;
                // Positions beyond the media duration are ignored, so the bar never goes past its
                // maximum.
                if (value > bigPlayerView.getMediaInfo().getDuration()) {
                    return;
                }

                viewHolderBig.bottom_progress_bar2.setProgress(value);

                // Statistics are recorded only while the player's q flag is false; the bar is
                // updated either way.
                if (!bigPlayerView.q) {
                    listData.recordPosition(value, false);
                    //当前播放的位置
                    listData.onPositionChanged(value);
                }
            }
        });

        bigPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.c0_2() {
            @Override
            public void a(int seekPosition) {
                Logger.log("视频统计埋点", "触发的拖动条onSeekStart：" + seekPosition);
            }

            @Override
            public void b(int seekPosition) {
                // The player's v value is recorded as a seek mark, and the seek target becomes
                // lastMarkedPosition for the next mark.
                long mCurrentPosition = bigPlayerView.v;
                Logger.log("视频统计埋点", "触发的拖动条onSeekEnd：" + seekPosition + "  mCurrentPosition:" + mCurrentPosition);
                if (listData != null) {
                    if (listData.lastMarkedPosition == 0) {
                        listData.recordPosition((int) mCurrentPosition, true);
                    } else {
                        listData.recordPosition((int) mCurrentPosition, true);
                    }
                    listData.lastMarkedPosition = seekPosition;
                }
            }
        });

        if (bigPlayerView != null && bigPlayerView.getmControlView() != null) {

            bigPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.t_2() {
                @Override
                public void a(boolean isShow) {
                    // While the cover is showing, the thin progress bar stays as it is.
                    if (viewHolderBig.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    // The thin bar shows when the controls hide and hides when they show, so only
                    // one progress display is visible.
                    viewHolderBig.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            bigPlayerView.getmControlView().setOnBackClickListener(new ControlView.r_2() {
                @Override
                public void a() {
                    // Back from full screen returns to the small mode; back in small mode does
                    // nothing here.
                    if (bigPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        bigPlayerView.b0(AliyunScreenMode.Small, false);
                    } else if (bigPlayerView.getScreenMode() == AliyunScreenMode.Small) {

                    }
                }
            });
            bigPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0_2() {
                @Override
                public void a(AliyunScreenMode screenMode) {
                    if (screenMode == AliyunScreenMode.Full) {
                        // Entering full screen is reported as a separate "fullscreen" event, in
                        // addition to the one sent when the row starts.
                        reportVideoEvent("fullscreen", extInfo, title, newsId, firstFrameImg);
                    }
                }
            });
        }
    }

    /**
     * 创建列表中的视频播放器并设置各项监听
     *
     * @param videoHolder
     */
    private void setupVideoPlayer(final VideoViewHolder videoHolder, final String title,
                                  final String sourceTag, final String newsId, final String posInList, final String shareTitle, final String videoUrl) {
        // Clears the fragment's home-key flag before a new video starts.
        if (listFragment != null)
            listFragment.homeKeyPressed = false;
        // The old reference is dropped without teardown here, so callers run resetSmallPlayer
        // first; the play button does.
        videoPlayerView = null;
        videoPlayerView = new AliyunVodPlayerView(context, activity,themeColor,themeData.themeGray == 1,"");
        videoPlayerView.getPlayerView().setVisibility(View.VISIBLE);
        // Clears the layout so it never holds more than one player view.
        if (videoHolder.playerLayout.getChildCount() > 0)
            videoHolder.playerLayout.removeAllViews();

        videoHolder.playerLayout.addView(videoPlayerView);
        if (videoHolder.playerLayout.getVisibility() != View.VISIBLE)
            videoHolder.playerLayout.setVisibility(View.VISIBLE);

        // Hides the row's cover so that the player area shows.
        videoHolder.topLayout.setVisibility(View.GONE);

        /** 设置标题栏点击 分享 */
        videoPlayerView.setShowRightMoreBtn(true);
        // From onBindViewHolder this parameter is the item's contentUrl; it is passed to share()
        // as the share content text.
        String articleUrl = StringUtils.isBlank(videoUrl) ? "" : videoUrl;
        videoPlayerView.setOnShareClick(new AliyunVodPlayerView.t0_2() {
            @Override
            public void a(String platformValue) {
                //点击分享时，先改为竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace()
                            .getApplicationContext());
                }
                // The share event is reported before the platform is chosen, so "copy" is reported
                // too.
                shareHelper.setShareInfo(articleId, newsId, "0", "3");

                String platformName = "";
                if ("wechatMoments".equals(platformValue)) {
                    platformName = WechatMoments.NAME; // 朋友圈
                } else if ("wechat".equals(platformValue)) {
                    platformName = Wechat.NAME;
                } else if ("qq".equals(platformValue)) {
                    platformName = QQ.NAME;
                } else if ("sina".equals(platformValue)) {
                    platformName = SinaWeibo.NAME;
                } else if ("qzone".equals(platformValue)) {
                    platformName = QZone.NAME;
                } else if ("message".equals(platformValue)) {
                    platformName = ShortMessage.NAME;
                } else if ("email".equals(platformValue)) {
                    platformName = Email.NAME;
                } else if ("copy".equals(platformValue)) {
                    platformName = ""; // 复制链接
                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                    String tempTitle = title;
                    if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                        if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                            tempTitle = appShareBean.titlePrefix + tempTitle;
                        }
                        if (!StringUtils.isBlank(appShareBean.titleSuffix)) {
                            tempTitle = tempTitle + appShareBean.titleSuffix;
                        }
                    }
                    String content = tempTitle + "\n" + shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context);
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("示例资讯", content);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                }
                // Copy never reaches share(). Every other value does, using posInList as the
                // image.
                if (!"copy".equals(platformValue)){
                    shareHelper.share(articleUrl, title, "", posInList, shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context), ShareSDK.getPlatform(platformName), newsId, column);
                }

                // After a share from the home screen, the status bar colour is restored through
                // the activity.
                if (activity != null && activity instanceof HomeActivityNew) {
                    HomeActivityNew homeActivityNew = (HomeActivityNew) activity;
                    homeActivityNew.setStatusBarBeforeColor();
                }

            }
        });


        // The grey theme swaps in a grey seek-bar drawable; otherwise the bar is tinted with the
        // theme colour.
        if (themeData.themeGray==1){

            videoHolder.progressBar.setProgressDrawable( context.getResources().getDrawable(R.drawable.video_list_seekbar_gray) );

        }else {
            videoHolder.progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
        }



        // Everything that follows is set up only once the player view is inside the row's layout.
        if (videoHolder.playerLayout.getChildCount() > 0 || videoHolder.playerLayout.getChildAt(0) != null) {
            videoPlayerView.e0(false);
            videoPlayerView.setKeepScreenOn(true);
            String cachePath = DeviceUtils.getCachePath(ReaderApplication.getInstace()
                    .getApplicationContext()) + "/video_save_cache";
            videoPlayerView.Q0(true, cachePath,
                    3600, 300);
            videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            videoPlayerView.setAutoPlay(false);
            //手势控制(滑动屏幕快进快退 亮度调整 声音调整)
            videoPlayerView.setOpenGesture(false);
            if (videoPlayerView.getmControlView() != null) {
                videoPlayerView.getmControlView().J(false);
                // The control view gets K(true) only when the configured video icon position is 0.
                videoPlayerView.getmControlView().K(floatingPosition == 0);
                videoPlayerView.getmControlView().setTitleTxt(showTitle ? title : "");
            }
            videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
                @Override
                public void pause() {
                    // From onBindViewHolder, sourceTag is the publish time, newsId the fileID and
                    // posInList the pic1 URL; reportVideoEvent receives them as time, contentId
                    // and cover.
                    reportVideoEvent("pause", sourceTag,
                    title, newsId, posInList);
                }

                @Override
                public void start() {
                    //播放视频时停止音频
                    AudioNotificationManager.release(false, false);

                    AudioContentManager.release(false, false);

                    AudioPlayerManager.release(false);
                    reportVideoEvent("play",
                             sourceTag, title, newsId,
                            posInList);
                }
            });
            videoPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.o_2() {
                @Override
                public void a() {

                }

                @Override
                public void b() {
                    reportVideoEvent("MediaBuffered",
                            sourceTag, title, newsId,
                            posInList);
                }
            });
            videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("video", "===onPrepared==");
                    // When the activity is destroyed on API 17 or above, or the player is already
                    // gone, the player is torn down the same way as in resetSmallPlayer and
                    // nothing is reported.
                    if (DeviceUtils.isApi17OrAbove() && activity.isDestroyed() || videoPlayerView == null) {
                        if (videoPlayerView != null) {
                            // The surface is hidden before z0() only above API 25, matching
                            // resetSmallPlayer.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && videoPlayerView.getPlayerView() != null)
                                videoPlayerView.getPlayerView().setVisibility(View.GONE);
                            videoPlayerView.z0();
                        }
                        videoPlayerView = null;
                        if (listData != null)
                            listData.reset();
                        return;
                    }
                    reportVideoEvent("play",
                             sourceTag, title, newsId,
                            posInList);
                    if (videoPlayerView.getPlayerView() != null) {
                        if (videoPlayerView.getVisibility() != View.VISIBLE) {
                            videoPlayerView.setVisibility(View.VISIBLE);
                        }
                    }
                    videoHolder.topLayout.setVisibility(View.GONE);
                    videoHolder.topShadow.setVisibility(View.GONE);
                    // The row's share-close tag decides the share strip: the value "0" shows the
                    // share text and both WeChat icons, and anything else, including no tag, hides
                    // them. resetListPlayer applies the same rule.
                    String videoCloseType = (String) videoHolder.itemView.getTag(R.id.video_list_item_share_close_tag);
                    if (StringUtils.isEmpty(videoCloseType) || !"0".equalsIgnoreCase(videoCloseType)) {
                        videoHolder.shareText.setVisibility(View.GONE);
                        videoHolder.wechatIcon.setVisibility(View.GONE);
                        videoHolder.wechatMomentsIcon.setVisibility(View.GONE);
                    } else {
                        videoHolder.shareText.setVisibility(View.VISIBLE);
                        videoHolder.wechatIcon.setVisibility(View.VISIBLE);
                        videoHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
                    }
                    videoHolder.tagText.setVisibility(View.GONE);
                    videoHolder.videoCopyrightText.setVisibility(View.GONE);
                    videoHolder.sourceText.setVisibility(View.GONE);
                    videoHolder.eyeIcon.setVisibility(View.GONE);
                }
            });

            videoPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.c0_2() {
                @Override
                public void a(int position) {
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
                }

                @Override
                public void b(int position) {
                    if (videoPlayerView != null) {
                        // The player's v value at seek end is recorded as a seek mark, and the
                        // seek target becomes lastMarkedPosition.
                        long mCurrentPosition = videoPlayerView.v;

                        Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);

                        if (listData != null) {
                            if (listData.lastMarkedPosition == 0) {
                                listData.recordPosition((int) mCurrentPosition, true);
                            } else {
                                listData.recordPosition((int) mCurrentPosition, true);
                            }
                            listData.lastMarkedPosition = position;
                        }

                    }
                }
            });

            videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (videoPlayerView != null && videoPlayerView.getCurrentMediaInfo() != null) {
                        int dutraion = videoPlayerView.getCurrentMediaInfo().getDuration();
                        // The maximum of the row's seek bar becomes the media duration once the
                        // first frame renders.
                        videoHolder.progressBar.setMax(dutraion);
                    }
                }
            });
            videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    // Only a seek started by seekSmallPlayer sets isSeekPending. After it
                    // completes, E0() is called once, unless the fragment reports auto-play as
                    // paused.
                    if (videoPlayerView != null && listFragment != null && isSeekPending && !listFragment.isAutoPlayPaused()) {
                        isSeekPending = false;//赋值为false后不再走该方法
                        videoPlayerView.E0();
                    }

                }
            });

            videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {

                @Override
                public void onCompletion() {
                    // 开启监控
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        MonitorTimer.enabled = true;
                        MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }

                    reportVideoEvent("ended", sourceTag,
                             title, newsId, posInList);

                    // allowPlay stops the list here, after the "ended" report but before any
                    // advance.
                    if(allowPlay)
                        return;

                    Logger.info("视频列表", "onCompletion=====播放结束.index=" + getPlayingPosition());
                    // The last data index ends playback and leaves the row reset.
                    if (getPlayingPosition() == (dataList.size() - 1)) {
                        resetListPlayer();
                        return;
                    }
                    // playingPosition advances by two steps, with a bounds check between them. For
                    // example, with 10 items and index 3 finished, it becomes 5; with index 8
                    // finished it becomes 10.
                    playingPosition++;
                    if (getPlayingPosition() >= dataList.size())
                        return;
                    playingPosition++;

                    // 播放下一条
                    if (autoPlay) {
                        // Scrolls so that the row one before the new playingPosition sits near the
                        // top, offset upwards by half of bottomHeight, then looks up the row at
                        // playingPosition itself.
                        recyclerView.smoothScrollToPosition(getPlayingPosition() - 1);
                        layoutManager.scrollToPositionWithOffset(getPlayingPosition() - 1, -(bottomHeight / 2));

                        View view = recyclerView.getLayoutManager().findViewByPosition(getPlayingPosition());
                        Logger.info("视频列表", "onCompletion=====播放下一条.index=" + getPlayingPosition());
                        if (view != null) {
                            Logger.info("视频列表", "onCompletion=====有view对象");
                            RecyclerView.ViewHolder holder1 = recyclerView.getChildViewHolder(view);
                            if (holder1 != null) {
                                // The finished row is reset before the next row's play button is
                                // pressed, so only one player exists.
                                resetListPlayer();
                                if (holder1 instanceof VideoViewHolder) {
                                    currentHolder = (VideoViewHolder) holder1;
                                    currentHolder.stopPlayButton.performClick();

                                    // Caches the last visible video row as the fallback for the
                                    // next completion.
                                    View lastView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                                    if (lastView != null) {
                                        RecyclerView.ViewHolder holder2 = recyclerView.getChildViewHolder(lastView);
                                        if (holder2 instanceof VideoViewHolder) {
                                            currentVideoHolder = (VideoViewHolder) holder2;
                                        }
                                    }

                                } else {
                                    // The next row is not a video: the next video index at or
                                    // after playingPosition is stored, and playingPosition is set
                                    // one below it. For example, a video found at 7 leaves
                                    // playingPosition at 6.
                                    nextVideoIndex = findVideoPosition(getPlayingPosition(), 0);
                                    playingPosition = nextVideoIndex - 1;
                                    Logger.debug("视频列表", "准备要播放的不是视频，下一条的视频下标应为：" + nextVideoIndex + "---mPos=" + playingPosition);
                                }
                            }
                        } else {

                            // When the target row has no view yet, the cached last visible video
                            // row is played instead, if there is one.
                            if (currentVideoHolder != null) {
                                resetListPlayer();
                                currentHolder = currentVideoHolder;
                                currentHolder.stopPlayButton.performClick();
                            }
                        }

                    } else {
                        resetListPlayer();
                    }
                }
            });

            videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.debug("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    reportVideoEvent("error", sourceTag,
                            title, newsId, posInList);
                }
            });
            //设置亮度控制
            videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
                @Override
                public void a(int mScreenBrightness) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setWindowBrightness(mScreenBrightness);
                    }
                    if (videoPlayerView != null) {
                        videoPlayerView.setScreenBrightness(mScreenBrightness);
                    }

                }
            });

            videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
                @Override
                public void a(float volume) {
                    // The volume is divided by 100, for example 50 becomes 0.5.
                    videoPlayerView.setCurrentVolume(volume / 100);
                }
            });

            videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
                @Override
                public void a() {
                    videoHolder.topLayout.setVisibility(View.GONE);
                }
            });


            videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
                @Override
                public void a(long pos) {
                    int position = (int) pos;
                    // Positions past the duration are ignored; positions within it move the seek
                    // bar and, while q is false, the statistics.
                    if (position > videoPlayerView.getMediaInfo().getDuration())
                        return;
                    videoHolder.progressBar.setProgress(position);

                    if (!videoPlayerView.q) {
                        listData.recordPosition(position, false);
                        listData.onPositionChanged(position);
                    }
                }
            });

            if (videoPlayerView != null) {


                //底部控制栏显隐监听
                if (videoPlayerView.getmControlView() != null) {
                    videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.t_2() {

                        @Override
                        public void a(boolean isShow) {
                            // While the cover is visible the seek bar is left alone; otherwise it
                            // shows only when the controls hide.
                            if(videoHolder.topLayout.getVisibility()==View.VISIBLE)
                                return;
                            videoHolder.progressBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
                        }
                    });

                    videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.r_2() {
                        @Override
                        public void a() {
                            // Back from full screen returns to the small mode; back in small mode
                            // does nothing.
                            if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                                videoPlayerView.b0(AliyunScreenMode.Small, false);
                            } else if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                            }
                        }
                    });

                    videoPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0_2() {
                        @Override
                        public void a(AliyunScreenMode mode) {
                            if (mode == AliyunScreenMode.Full) {
                                reportVideoEvent("fullscreen", sourceTag,
                                        title, newsId, posInList);
                            }
                        }
                    });

                }

            }
        }

    }

    /**
     * 拆分头条滚动新闻
     **/
    private void splitTopItems(ArrayList data) {
        // The rows are about to change, so any big player is put back to its cover first.
        this.resetBigPlayer();
        if (this.columnType == 0) {
            // With no header top items the whole list is the extra list, shared by reference.
            this.extraItems = data;
        } else {
            // For example, with columnType 3 and articleTypes [0, 9, 2, 5, 1], newsItems gets the
            // 0, 2 and 5 items, extraItems gets 9 and 1, and columnType stays 3. If only one item
            // qualified, columnType would drop to 1.
            int columns = Math.min(this.columnType, data.size());
            this.newsItems.clear();
            this.extraItems.clear();
            for (int i = 0; i < data.size(); i++) {
                HashMap newsItem = (HashMap) data.get(i);
              String articleType = JsonHelper.getStringValue(newsItem, "articleType");
                // Only numeric articleType values from 0 to 8 can go into the header; the rest
                // stay in the list, in their original order.
                if (this.newsItems.size() < columns && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0 && Integer.parseInt(articleType) <= 8) {
                    this.newsItems.add(newsItem);
                } else {
                    this.extraItems.add(newsItem);
                }
            }
            // Lowers columnType to the number actually taken, so getItemViewType never reserves
            // header slots for items that do not exist.
            this.columnType = Math.min(this.columnType, this.newsItems.size());
        }
        // An open small player is torn down, and with auto-play on, playingPosition goes back to
        // the first video in the new data.
        if (currentHolder != null) {
            resetSmallPlayer();
            currentHolder = null;

            if (autoPlay && dataList.size() > 0)
                playingPosition = findVideoPosition(0, 0);
        }
    }

    /**
     * Reads list, detail and overall config into flags, colours, placeholders and image sizes.
     * Changes made later in config show only after it runs again. It needs column to be non-null,
     * since it reads column.keyword.
     */
    private void initConfig() {
        fullScreenFlag = ReaderApplication.getInstace().configBean.DetailsSetting.news_details_hide_all_like_button;
        columnHelper = new NewsListStyler(context);
        maxLines = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        showAuthor = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_author;
        showTitle = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_title;
        if (listData == null) {
            listData = new VideoPlayStatistics();
        }
        useCustomColor = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        // The tag colour string must parse as a colour, or Color.parseColor throws here.
        customTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);

        cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        // An empty theme colour in normal mode switches the shared themeData to mode 2. Every
        // later reader sees that, and themeColor then comes from the overall theme_color setting.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        if (themeData.themeGray == 1) {
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        iconEndDrawable = context.getResources().getDrawable(R.drawable.holder_32);
        albumDrawable = context.getResources().getDrawable(R.drawable.holder_big_21);
        placeholder41 = context.getResources().getDrawable(R.drawable.holder_big_41);

        String key = column.keyword;
        if (!StringUtils.isEmpty(key)) {
            try {
                JSONObject tag = new JSONObject(key);
                // showCols is read before hideReadCount. A keyword JSON without hideReadCount
                // throws at getInt and lands in the empty catch, but keeps the showCols already
                // applied.
                if (tag.has("showCols")) {
                    defaultColumns = tag.getInt("showCols");
                }
                // {"hideReadCount" : 1}
                if (1 == tag.getInt("hideReadCount")) {
                    headerFlag = true;
                }
            } catch (Exception e) {
            }
        }

        try {
            cachedIndex = 1;
        } catch (Exception e) {
        }

        String isShowReadCountStr = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCountStr = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Order of precedence: a global hide wins, then the column's showColRead "1", then the
        // config value "0". The final branch is taken only when themeData is null, and there
        // headerFlag also hides the counts.
        if (themeData != null && themeData.isHideAllReadCount) {
            isShowReadCount = false;
            isShowLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                isShowReadCount = false;
                isShowLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(isShowReadCountStr) && isShowReadCountStr.equals("0")) {
                    //原来设置为不显示，则不显示
                    isShowReadCount = false;
                } else {
                    //原来设置为显示，则显示
                    isShowReadCount = true;
                }
                if (!StringUtils.isEmpty(isShowLiveReadCountStr) && isShowLiveReadCountStr.equals("0")) {
                    isShowLiveReadCount = false;
                } else {
                    isShowLiveReadCount = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowReadCountStr) && isShowReadCountStr.equals("0")) {
                isShowReadCount = false;
            } else {
                isShowReadCount = !headerFlag;
            }
            if (!StringUtils.isEmpty(isShowLiveReadCountStr) && isShowLiveReadCountStr.equals("0")) {
                isShowLiveReadCount = false;
            } else {
                isShowLiveReadCount = !headerFlag;
            }
        }


        String isShowPublishTimeStr = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // Same precedence for publish time: the global hide, then the column's showColPubTime "1",
        // then the config value "0".
        if (themeData != null && themeData.isHideAllPublishDate) {
            isShowPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                isShowPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(isShowPublishTimeStr) && isShowPublishTimeStr.equals("0")) {
                    //原来设置为不显示，则不显示
                    isShowPublishTime = false;
                } else {
                    //原来设置为显示，则显示
                    isShowPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowPublishTimeStr) && isShowPublishTimeStr.equals("0")) {
                isShowPublishTime = false;
            } else {
                isShowPublishTime = true;
            }
        }

        String leftImageShowNormalRatioStr = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio strings are matched exactly; any value other than "1.3334" or "1.7778", for
        // example "1.33", falls back to 4:3.
        if (leftImageShowNormalRatioStr.equals("1.3334")) {// 应用4:3的图片和占位图
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholderRes = R.drawable.holder_43;
            // A downloaded placeholder is used only when a placeholder image is configured and the
            // file exists in the image folder; otherwise the bundled drawable is used.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                activityDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatioStr.equals("1.7778")) { // 应用16:9的图片和占位图
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultPlaceholderRes = R.drawable.holder_big_169;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md169.png"));
            } else {
                activityDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholderRes = R.drawable.holder_43;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                activityDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }

        String isLeftImageStr = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft;
        // Config value "0" puts the list image on the left.
        imageOnLeft = isLeftImageStr.equals("0");

        customRatioPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
            askDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md169.png"));
        } else {
            askDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        // The video frame and the big, advert and special pictures take the same 16:9 placeholder.
        bigPlaceholderDrawable = askDrawable;

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
            bigPicDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md31.png"));
        } else {
            bigPicDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
            defaultPlaceholder = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md11.png"));
        } else {
            defaultPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        }

        // The same config string is parsed as a float for sizing and compared as text for the
        // suffixes; a non-numeric value makes Float.valueOf throw.
        listImageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatioStr = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (listThreeArticalImageShowNormalRatioStr.equals("1.3334")) {// 应用4:3的图片和占位图
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholder2 = placeholderDrawable;
        } else if (listThreeArticalImageShowNormalRatioStr.equals("1.7778")) { // 应用16:9的图片和占位图
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultPlaceholder2 = askDrawable;
        } else {
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholder2 = placeholderDrawable;
        }
        displayWidth = ScreenUtils.getScreenWidth(context);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-displayWith-" + displayWidth);

        float rate = listImageRatio;
        // For example, on a 1080 px wide screen where 35 dp comes to 105 px, each thumbnail is
        // (1080 - 105) / 3 = 325 px wide, and at ratio 1.3334 it is 243 px high.
        imageWidth2 = (displayWidth - DensityUtils.dip2px(context, threeImageMarginDp)) / 3;
        imageHeight2 = (int) (imageWidth2 / rate);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + imageWidth2 + "，listThreeImageHeightPx：" + imageHeight2);
    }


    /**
     * Opens the detail screen for one item map, chosen by its articleType. It greys the given
     * title, writes columnFullColumn and a 480x480 logourl into the map, then routes. An ask start
     * time on a link item opens the ask screen. Types without a case only log. Unlike
     * ItemClickListener, it passes recIndex and opens ads (type 8) as plain links.
     */
    private void handleItemClick(TextView tv, HashMap data) {
        if (tv != null) {
            tv.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        String articleType = JsonHelper.getStringValue(data, "articleType");

        String askModuleStart = (String) data.get(askStartKey);
        if (articleType == null)
            return;

        String columnName;
        if (!StringUtils.isEmpty(articleId)) {
            columnName = articleId;
        } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
            columnName = column.getFullNodeName();
        } else {
            columnName = "";
        }
        String suburl = (String) data.get("suburl");
        data.put("columnFullColumn", columnName);
        // GIF logos keep their format; every other suburl also gets converted to webp.
        data.put("logourl", suburl + (suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF"))
                ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));

        if (articleType.equalsIgnoreCase("4") && askModuleStart != null && !"null".equalsIgnoreCase(askModuleStart) && askModuleStart.length() > 0) {
            NavigationHelper.openAskItem(context, data);
        } else {
            if (articleType.equalsIgnoreCase("0")) {
                NavigationHelper.openNewsDetail(context, data, recIndex);
            } else if (articleType.equalsIgnoreCase("2")) {
                NavigationHelper.openVideoItem(context, data, column);
            } else if (articleType.equalsIgnoreCase("1")) {
                NavigationHelper.openImageView(context, data, recIndex);
            } else if (articleType.equalsIgnoreCase("3")) {
                NavigationHelper.openSpecialNews(context, data);
            } else if (articleType.equalsIgnoreCase("4")) {
                NavigationHelper.openNewsLink(context, data, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                NavigationHelper.openLivingItem(context, data, column);
            } else if (articleType.equals("7")) {
                NavigationHelper.openNewsDetail(context, data, recIndex);
            } else if (articleType.equals("20")) {
                String linkID = (String) data.get("activityFileID");
                if (StringUtils.isEmpty(linkID)) {
                    linkID = (String) data.get("linkID");
                }
                String discussClosed = (String) data.get("activeDiscussClosed");
                String activeTumbsClosed = (String) data.get("activeTumbsClosed");
                String activeShareClosed = (String) data.get("activeShareClosed");
                String activeIsEnter = (String) data.get("activeIsEnter");
                String activeListType = (String) data.get("activeListType");
                if (StringUtils.isEmpty(activeListType)) {
                    activeListType = "0";
                }
                String activeAdress = (String) data.get("activeAdress");
                String activeluckDraw = (String) data.get("activeluckDraw");
                String activeType = (String) data.get("activeType");
                String sharePicUrl = (String) data.get("sharePic");
                String title = (String) data.get("title");
                String fileID = (String) data.get("fileID");
                // Activity items use activityFileID, or linkID when that is empty, as the link id;
                // activeListType defaults to "0" and must be numeric.
                NavigationHelper.openActivityDetail(context,
                        fileID, Integer.valueOf(activeListType), linkID, "0", columnName,
                        (String) data.get("sharePic"), column);

            } else if (articleType.equals("8")) {
                NavigationHelper.openNewsLink(context, data, articleType, column);
            } else if (articleType.equals("21")) {
                NavigationHelper.openSmallVideo(context, data, column);
            } else if (articleType.equals("16")) {
                String sharePic = JsonHelper.getStringValue(data, "sharePic");
                String fileID = JsonHelper.getStringValue(data, "fileID");
                String liveStatus = JsonHelper.getStringValue(data, "discussClosed");
                String title = JsonHelper.getStringValue(data, "title");
                String content = JsonHelper.getStringValue(data, "content");
                int status = 0;
                if (!StringUtils.isEmpty(liveStatus)) {
                    // discussClosed and fileID must be numeric strings, or Integer.valueOf throws.
                    status = Integer.valueOf(JsonHelper.getStringValue(data, "discussClosed"));
                }
                NavigationHelper.openPoliticalDetail(context, sharePic, Integer.valueOf(fileID), status, title, content, recIndex, false);
            } else if ("22".equalsIgnoreCase(articleType)) {//音频直播
                Intent it = new Intent(context, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                // originColumnID takes precedence over columnID; fileID must parse as an int.
                if (data.containsKey("originColumnID")) {
                    bundle.putString("columnID", "" + data.get("originColumnID"));
                } else {
                    bundle.putString("columnID", "" + data.get("columnID"));
                }
                bundle.putInt("playingID", Integer.parseInt((String) data.get("fileID")));
                bundle.putBoolean("showLoading", true);
                it.putExtras(bundle);
                context.startActivity(it);
            }
        }
        Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + data);
    }


    /**
     * Serialises the notice entry at noticePosition with Gson and reparses it into a flat string
     * map, so its fields reach handleItemClick as strings, like list items.
     */
    private void onNoticeItemClick(NoticeColumn noticeNews, Object actu, int noticePosition) {
        NoticeColumn noticeColumn = noticeNews;
        String content = new Gson().toJson(noticeColumn.getList().get(noticePosition));
        HashMap data = parseJsonToMap(content);
        if (data != null) {
            handleItemClick(null, data);
        }
    }

    /**
     * 视频新闻统计回调
     *
     * @param action    视频播放状态
     * @param time      开始时间
     * @param iconUrl   视频icon
     * @param contentId 视频id
     * @param cover     视频封面
     */
    private void reportVideoEvent(String action, String time,
                                  String iconUrl, String contentId, String cover) {
        try {
            if (getActivePlayerView() == null) {
                return;
            }
            MediaInfo mediaInfo = getActivePlayerView().getCurrentMediaInfo();
            int videoLength = 0;
            if (mediaInfo != null) {
                videoLength = mediaInfo.getDuration();
            }
            // A blank content id becomes 0.
            if (StringUtils.isBlank(contentId)) {
                contentId = "0";
            }
            listData.setContentId(Integer.valueOf(contentId));
            if (listData != null && ("play".equals(action) || "pause".equals(action) || "ended".equals(action))) {
                // The video length is stored only while it is still 0, that is once after each
                // listData.reset().
                if (listData.videoLength == 0) {
                    listData.videoLength = videoLength;
                }
                if ("ended".equals(action)) {
                    //播放完成
                    listData.lastMarkedPosition = 0;
                }
            }

            String uri = "";
            if (getActivePlayerView().z != null) {
                uri = getActivePlayerView().z.getUri();
            }
            // The file type is the text after the last dot of the source URI, for example "m3u8"
            // for ".../a.m3u8". An empty URI gives an empty type.
            String[] split = uri.split("\\.");
            String type = "mp4";
            if (split.length > 0) {
                type = split[split.length - 1];
            }
            String thumbnail = "";
            // time must match "yyyy-MM-dd HH:mm:ss"; it becomes epoch milliseconds as text. A
            // shorter "yyyy-MM-dd HH:mm" value throws ParseException, and the whole event is
            // dropped.
            if (!StringUtils.isBlank(time)) {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = fmt.parse(time);
                thumbnail = "" + date.getTime();
            }

            ColumnInfo info = new ColumnInfo();
            info.setType("video");
            info.setIcon(iconUrl);
            info.setName(contentId);
            info.setLink(uri);
            info.setType(type);
            info.setCover(cover);
            info.setThumbnail(thumbnail);
            info.setContent(action);
            // Both numbers are scaled by 0.001 and floored, for example 95400 becomes 95.
            info.setDescription("" + (int) Math.floor(getActivePlayerView().v * 0.001));
            info.setShareUrl("" + (int) Math.floor(videoLength * 0.001));
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.notifyViewStart(info);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        // Hands b() to the small player when one exists, the same call resumeSmallPlayer makes.
        if (videoPlayerView != null) {
            videoPlayerView.b();
        }
    }

    /**
     * 播放下一条视频，模拟播放按钮的点击事件
     */
    public void playNextVideo(int position, int direction) {
        // Does nothing with auto-play off or before a RecyclerView is attached.
        if (!autoPlay || recyclerView == null) {
            return;
        }
        int currentPosition = getPlayingPosition();
        // Skips over the row already playing: direction 2 steps forward and any other direction
        // steps back, then the method runs again.
        if (position == currentPosition) {
            if (direction == 2) {
                playNextVideo(position + 1, direction);
            } else {
                playNextVideo(position - 1, direction);
            }

            return;
        }
        // playingPosition becomes position + 1, and that row is the one looked up. For example,
        // playNextVideo(5, 2) plays the row at 6 and pauses the row at 5 through stopVideoAbove.
        setPlayingPosition(position + 1);
        View currentView = recyclerView.getLayoutManager().findViewByPosition(playingPosition);
        if (currentView != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(currentView);
            if (holder instanceof VideoViewHolder) {
                if (direction == 1) {
                    stopVideoBelow(playingPosition + 1);
                } else if (direction == 2) {
                    stopVideoAbove(playingPosition - 1);
                }
                currentHolder = (VideoViewHolder) holder;
                ((VideoViewHolder) holder).stopPlayButton.performClick();
            } else {
                Logger.log("视频列表", "不是视频  playThisItem");
                if (direction == 2) {
                    playingPosition = position - 1;
                }
                // Not a video: direction 2 searches forward (findVideoPosition direction 0) and
                // any other direction searches back. The search result feeds the next call, which
                // adds one again. With no view at the target nothing happens.
                playNextVideo(findVideoPosition(position, direction == 2 ? 0 : 1), direction);
            }
        }
    }

    /**
     * Praise works only for video items (articleType "2"). If the item can be praised, it reports
     * the event and then updates the icons and count; otherwise it shows the "already praised"
     * message.
     */
    public void onPraiseClick(boolean canPraise, VideoViewHolder holder, String newsId, int praiseCount, String type) {
        if (type.equals("2")) {
            if (canPraise) {
                EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new DataCallback() {
                    @Override
                    public void onFail(Object o2) {
                        // A failed report shows the count plus one, the same as a reply without
                        // success.
                        this.restoreCount((EventResponse) o2);
                    }

                    public void handlePraiseResponse(EventResponse response) {
                        // The saved praise state, not the network result, drives the icons, so the
                        // like icon turns on as soon as the response arrives, whether or not it
                        // reports success.
                        RvNewsAdapter.this.commentsLoaded = PriseManager.getInstance().savePrise(context, newsId);
                        updatePraiseState(RvNewsAdapter.this.commentsLoaded, holder);
                        ToastUtils.show(context.getResources().getString(R.string.prise_sucess));
                        if (null != response && response.isSuccess()) {
                            try {
                                float countPraise = response.getCountPraise();
                                // On success the count comes from the server response.
                                holder.likeCountText.setText(StringUtils.formatCount(countPraise));
                                holder.likeCountText.setVisibility(View.VISIBLE);
                                ArticleDetail detail = new ArticleDetail();
                                detail.setSubtitle(holder.itemText);
                                detail.setMediaId(articleId);
                                detail.setSummary("");
                                detail.setCategory(newsId + "");
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifyPageView(detail);
                                }
                            } catch (Exception e) {
                                this.restoreCount(null);
                            }
                        } else {
                            this.restoreCount(null);
                        }
                    }

                    public void restoreCount(EventResponse response) {
                        // For example, a praiseCount of 41 shows 42.
                        holder.likeCountText.setText("" + (praiseCount + 1));
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        this.handlePraiseResponse((EventResponse) result);
                    }
                });
            } else {
                Resources resources = context.getResources();
                String message = resources.getString(R.string.had_prise);
                ToastUtils.show(message);
            }
        }
    }

    /**
     * Acts only when a small-player row exists. It tears down the player (surface hidden above API
     * 25, then z0(), then the reference and the statistics cleared) and shows the row's cover,
     * play button and shadow again. currentHolder itself is kept.
     */
    public void resetSmallPlayer() {
        if (this.currentHolder != null) {
            if (this.videoPlayerView != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && this.videoPlayerView.getPlayerView() != null) {
                    this.videoPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                this.videoPlayerView.z0();
                this.videoPlayerView = null;
                if (listData != null) {
                    listData.reset();
                }
            }
            this.currentHolder.playerLayout.setVisibility(View.GONE);
            // -16777216 is the int for opaque black, the same value as Color.BLACK.
            this.currentHolder.playerLayout.setBackgroundColor(-16777216);
            this.currentHolder.topLayout.setVisibility(View.VISIBLE);
            this.currentHolder.stopPlayButton.setVisibility(View.VISIBLE);
            this.currentHolder.topShadow.setVisibility(View.VISIBLE);
            this.currentHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public void seekSmallPlayer(long progress) {
        // Seeks only when controllerPosition equals the playing position; the pending flag makes
        // the seek-complete listener call E0() once.
        if (controllerPosition != getPlayingPosition()) {
            return;
        }
        if (this.videoPlayerView != null) {
            this.isSeekPending = true;
            this.videoPlayerView.O0((int) progress);
        }
    }

    /**
     * Returns the nearest index at or from position whose item has a videoUrl, after clamping
     * position into the list. Direction 0 searches forward; any other value searches backward and
     * stops above index 0. With no match the result is 0. For example, with six items and videos
     * at 2 and 4: (3, 0) gives 4, (3, 1) gives 2, (5, 0) gives 0, and (9, 0) is clamped to 5. The
     * list must not be empty.
     */
    public int findVideoPosition(int position, int direction) {
        if (position >= this.dataList.size()) {
            position = dataList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (!StringUtils.isEmpty((String) ((HashMap) this.dataList.get(position)).get("videoUrl"))) {
            return position;
        }

        // The search starts at position itself; that item was already checked just above.
        if (direction == 0) {// 0:后一条,其他:前一条
            for (int i = position; i < dataList.size(); i++) {
                if (!StringUtils.isEmpty((String) ((HashMap) this.dataList.get(i)).get("videoUrl"))) {
                    Logger.debug("视频列表", "后一条视频下标为：" + i + "===URL：" + (String) ((HashMap) this.dataList.get(i)).get("videoUrl"));
                    return i;
                }
            }
        }else{
            // The backward search stops before index 0, so a video at 0 is found only when the
            // search starts on it.
            for (int i = position; i > 0; i--) {
                if (!StringUtils.isEmpty((String) ((HashMap) this.dataList.get(i)).get("videoUrl"))) {
                    Logger.debug("视频列表", "前一条视频下标为：" + i + "===URL：" + (String) ((HashMap) this.dataList.get(i)).get("videoUrl"));
                    return i;
                }
            }
        }
        return 0;
    }

    public void setExtraData(HashMap extraList) {
        // Stores the same map object, so later changes to it are visible here.
        this.cacheMap = extraList;
    }

    public void setLayoutType(int mLayoutType) {
        layoutType = mLayoutType;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    /**
     * Needs a signed-in user. When the account must bind a phone and has none, the phone-binding
     * flow opens instead. Otherwise the entry's "isSubscribed" flag flips, the subscribed ids are
     * rebuilt, and the grid is refreshed.
     */
    @Override
    public void onSubscribe(int position) {
        if (UserAccountManager.loggedIn) {
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(themeData.getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(activity, context, bundle, true);
            } else {
                if (((String) ((HashMap) this.extraList.get(position)).get("isSubscribed")).equals("true")) {
                    ((HashMap) this.extraList.get(position)).put("isSubscribed", "false");
                    activeTitle = "";
                } else {
                    ((HashMap) this.extraList.get(position)).put("isSubscribed", "true");
                }
                activeTitle = "";
                // For example, entries with ids 3 and 7 subscribed build ",3,7", which the
                // leading-comma strip turns into "3,7".
                for (int i = 0; i < extraList.size(); i++) {
                    if (((String) ((HashMap) this.extraList.get(i)).get("isSubscribed")).equals("true")) {
                        activeTitle += "," + (String) ((HashMap) this.extraList.get(i)).get("id");
                    }
                }

                if (activeTitle != null && !activeTitle.equals("")) {
                    if (activeTitle.substring(0, 1).equals(",")) {
                        activeTitle = activeTitle.substring(1, activeTitle.length());
                    }
                    hasSubscribed = true;
                } else {
                    // hasSubscribed is true only when at least one entry is subscribed after the
                    // toggle.
                    hasSubscribed = false;
                }
                subscribeAdapter.notifyDataSetChanged();
            }
        } else {
            new OneKeyLoginHelper2(activity, context, null);
        }
    }

    /**
     * Replaces the list reference and re-splits the header items; the caller still has to call a
     * notify method for the rows to refresh.
     */
    public void setData(ArrayList data, String articleIdLocal) {
        this.dataList = data;
        articleId = articleIdLocal;
        splitTopItems(this.dataList);
    }

    /**
     * Loads url into playerView with a 30 * 1000 network timeout, 5 retries and the web view user
     * agent. The surface and controls are hidden during the load. It then tells the fragment that
     * auto-play is on and which index is playing, caches the last visible video row, and posts a
     * NotifyHolder(true) event.
     */
    public void playInList(final AliyunVodPlayerView playerView, String url, String title) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        PlayerConfig playerconfig = playerView.getPlayerConfig();
        if (playerconfig != null) {
            playerconfig.mNetworkTimeout = 30 * 1000;
            playerconfig.mNetworkRetryCount = 5;
            playerconfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerconfig);
        }
        urlSource.setTitle(title);
        // P0 receives the source with false as its second argument; the player was built with
        // auto-play off.
        playerView.P0(urlSource, false);

        if (listFragment != null){
            listFragment.setAutoPlayEnabled(true);
            this.listFragment.setPlayIndex(this.playingPosition);
        }
        if (autoPlay) {
            LinearLayoutManager layoutManager = this.layoutManager;
            int visibleLastPosition = layoutManager.findLastVisibleItemPosition();
            View visibleLastView = layoutManager.findViewByPosition(visibleLastPosition);
            if (visibleLastView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(visibleLastView);
                if (holder instanceof VideoViewHolder) {
                    VideoViewHolder visibleLastHolder = (VideoViewHolder) holder;
                    this.currentVideoHolder = visibleLastHolder;
                }
            } else {
                Logger.debug("视频列表", "获取最后一个可见view时，为空=====");
            }
        }

        EventBus.getDefault().post(new CommonHolder.NotifyHolder(true, ""));
    }

    /**
     * Same source setup as playInList, without the fragment, cache or EventBus steps; used for the
     * big player.
     */
    public void playVideo(final AliyunVodPlayerView playerView, String videoUrl, String videoTitle) {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        PlayerConfig playerconfig = playerView.getPlayerConfig();
        if (playerconfig != null) {
            playerconfig.mNetworkTimeout = 30 * 1000;
            playerconfig.mNetworkRetryCount = 5;
            playerconfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerconfig);
        }
        urlSource.setTitle(videoTitle);
        playerView.P0(urlSource, false);
    }

    public void setHeaderOffset(int offset) {
        // Writes columnType, the header top-item count that getItemViewType and dataIndexOf read.
        this.columnType = offset;
    }

    /**
     * The parameter hides the field of the same name; true shows the selected icon, tinted with
     * themeColor, and hides the normal one.
     */
    public void updatePraiseState(boolean commentsLoaded, VideoViewHolder holder) {
        holder.likeNormalIcon.setVisibility(commentsLoaded ? View.GONE : View.VISIBLE);
        holder.likeSelectedIcon.setVisibility(commentsLoaded ? View.VISIBLE : View.GONE);
        if (commentsLoaded) {
            Resources resources = this.context.getResources();
            Drawable colorDrawable = resources.getDrawable(R.drawable.great_cancel_button_new);
            colorDrawable = BitmapUtils.tintWithColor(colorDrawable, themeColor);
            holder.likeSelectedIcon.setImageDrawable(colorDrawable);
        }
    }

    /**
     * Returns the playing row to its resting look: the share strip follows the "0" tag rule, the
     * source labels are hidden, the player is torn down, and a NotifyHolder(false) event is
     * posted. With no current row it does nothing, not even post the event.
     */
    public void resetListPlayer() {
        if (this.currentHolder != null) {
            String val = (String) this.currentHolder.itemView.getTag(R.id.video_list_item_share_close_tag);
            if (!StringUtils.isEmpty(val) && "0".equalsIgnoreCase(val)) {
                this.currentHolder.shareText.setVisibility(View.VISIBLE);
                this.currentHolder.wechatIcon.setVisibility(View.VISIBLE);
                this.currentHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
            } else {
                this.currentHolder.shareText.setVisibility(View.GONE);
                this.currentHolder.wechatIcon.setVisibility(View.GONE);
                this.currentHolder.wechatMomentsIcon.setVisibility(View.GONE);
            }
            this.currentHolder.tagText.setVisibility(View.GONE);
            this.currentHolder.videoCopyrightText.setVisibility(View.GONE);
            this.currentHolder.sourceText.setVisibility(View.GONE);
            this.currentHolder.eyeIcon.setVisibility(View.GONE);
            resetSmallPlayer();
            EventBus.getDefault().post(new CommonHolder.NotifyHolder(false, ""));
        }
    }

    /**
     * Puts the big row back to its cover and black player area, hands the player to z0() and
     * clears both references; does nothing when no big row is set.
     */
    public void resetBigPlayer() {
        if (this.bigViewHolder != null) {
            this.bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            this.bigViewHolder.player_layout.setVisibility(View.GONE);
            this.bigViewHolder.player_layout.setBackgroundColor(-16777216);
            this.bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            this.bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (this.bigPlayerView != null) {
                if (this.bigPlayerView.getPlayerView() != null) {
                    this.bigPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                this.bigPlayerView.z0();
                this.bigPlayerView = null;
            }
            this.bigViewHolder = null;
        }
    }

    /**
     * Returns the status badge for a module and state: module 6 is live, 2 ask, 3 vote and 20
     * activity; status 0, 1 and 2 mean not started, running and ended. Any other pair, for example
     * module 5, gets the activity-ended icon. In older-version mode the bitmap is stretched 15 dp
     * wider and 5 dp taller.
     */
    public Drawable getStatusIcon(int moduleId, int status) {
        Resources resources = this.context.getResources();
        int mDefaultDrawable = R.drawable.activites_end_icon;
        int mIconId = 0;
        if (moduleId == 6) {
            if (status == 0) {
                mIconId = R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.living_icon;
            } else if (status == 2) {
                mIconId = R.drawable.living_end_icon;
            }
        } else if (moduleId == 2) {
            if (status == 0) {
                mIconId = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                mIconId = R.drawable.ask_end_icon;
            }
        } else if (moduleId == 3) {
            if (status == 0) {
                mIconId = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.voteing_icon;
            } else if (status == 2) {
                mIconId = R.drawable.vote_end_icon;
            }
        } else if (moduleId == 20) {//活动module
            if (status == 0) {
                mIconId = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                mIconId = R.drawable.activites_icon;
            } else if (status == 2) {
                mIconId = R.drawable.activites_end_icon;
            }
        }
        if (mIconId == 0) {
            mIconId = mDefaultDrawable;
        }
        Drawable drawable = resources.getDrawable(mIconId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (ReaderApplication.getInstace().olderVersion) {
            // 放大图标
            Bitmap nBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), mIconId),
                    width + DensityUtils.dpToPx(this.context, 15.0F), height + DensityUtils.dpToPx(this.context, 5.0F), true);
            return new BitmapDrawable(resources, nBitmap);
        }
        return drawable;
    }

    /**
     * Checks the big player, not videoPlayerView, through u0(); false when there is no big player.
     */
    public boolean isSmallPlayerFullScreen() {
        if (this.bigPlayerView != null) {
            return this.bigPlayerView.u0();
        }
        return false;
    }

    /**
     * Finds the first video at or after position and, if its row sits one position further down in
     * the adapter and is laid out, resumes or starts it. Only view types 6, 3 and 29, read at the
     * data index, qualify, and only while autoPlayEnabled is set.
     */
    public void autoPlayAt(int position) {

        if (!autoPlay || fullScreenMode)
            return;

        if (this.recyclerView != null && dataList.size() > 0) {
            int currentIndex = this.findVideoPosition(position, 0);
            Logger.info("视频列表", "切换到视频列表，自动播放索引第" + currentIndex + "条视频，已过滤其他条目");
            // The row looked up is one past the video's data index.
            View currentView = this.recyclerView.getLayoutManager().findViewByPosition(currentIndex + 1);
            if (currentView != null && this.autoPlayEnabled && (getItemViewType(currentIndex) == 6 || getItemViewType(currentIndex) == 3 || getItemViewType(currentIndex) == 29)) {
                RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(currentView);
                if (holder != null && holder instanceof VideoViewHolder) {
                    // 播放器状态 4 为暂停
                    if (videoPlayerView != null && videoPlayerView.getPlayerState() == 4) {
                        this.resumeSmallPlayer();
                        Logger.debug("视频列表", "继续播放=======================");
                    } else if (videoPlayerView == null || !videoPlayerView.u0()) {
                        ((VideoViewHolder) holder).stopPlayButton.performClick();
                        Logger.debug("视频列表", "自动播放开始=======================");
                    }
                }
            }
        }
    }

    public void setAutoPlay(boolean mAutoPlay) {
        this.autoPlay = mAutoPlay;
    }

    public void pauseSmallPlayer() {
        if (this.videoPlayerView == null) {
            return;
        }
        // Calls a() on the small player when one exists.
        this.videoPlayerView.a();
    }

    public void setAllowPlay(boolean b) {
        this.allowPlay = b;
    }

    public void pauseBigPlayer() {
        if (this.bigPlayerView == null) {
            return;
        }
        // Calls a() on the big player when one exists.
        this.bigPlayerView.a();
    }

    /**
     * Swaps a given player view into the active row's layout: into the small row when a small
     * player exists, otherwise into currentBigHolder when a big player exists. The old view is
     * removed from the layout but not handed to z0().
     */
    public void replacePlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            if (this.videoPlayerView != null) {
                this.videoPlayerView = playerView;
                this.currentHolder.playerLayout.removeAllViews();
                this.currentHolder.playerLayout.addView(this.videoPlayerView);
            } else if (this.bigPlayerView != null) {
                this.bigPlayerView = playerView;
                this.currentBigHolder.player_layout.removeAllViews();
                this.currentBigHolder.player_layout.addView(this.bigPlayerView);
            }
        }
    }

    public void resumeSmallPlayer() {
        if (this.videoPlayerView == null) {
            return;
        }
        this.videoPlayerView.b();
    }

    /**
     * Parses the login JSON cached under "login", or returns null when nothing, or only
     * whitespace, is stored.
     */
    public Account getAccount() {
        String loginStr = configManager.getString("login");
        if (loginStr != null && !loginStr.trim().equals("")) {
            return Account.objectFromData(loginStr);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // The header row has no item of its own in this count; it takes the place of a data slot.
        return (dataList == null ? 0 : dataList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Turns an adapter position into a data index and then into a type. Position 0 is the header
     * (type 0) when there are top items. With top items and a header column found: position 1 is
     * typed at index 1, and later positions become position - 2 + columnType (columnType 3,
     * position 5 gives 6). With top items and no headList: position - 1 + columnType (position 1
     * gives 3). Without top items but with a header column: position - 1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int currentIndex = position;
        if (currentIndex == 0) {
            if (this.columnType == 0) {
                viewType = this.computeViewType(currentIndex, true);
            }
        } else {
            if (this.columnType > 0 && this.hasHeaderColumn) {
                if (this.headList != null && this.headList.size() > 0) {
                    // With a single top item, position 2 is typed at index 1 without the header
                    // flag, so it gets its item's type instead of 16.
                    if (this.columnType == 1 && currentIndex == 2) {
                        return this.computeViewType(1, false);
                    }
                    if (currentIndex >= 2) {
                        currentIndex -= 2;
                        currentIndex += this.columnType;
                    }
                }
            }

            if (this.columnType == 0 && this.hasHeaderColumn && this.headList != null && this.headList.size() > 0 && currentIndex > 0) {
                return this.computeViewType(currentIndex - 1, false);
            }
            if ((this.headList == null || this.headList.size() <= 0) && this.columnType != 0 && this.columnType > 0) {
                currentIndex -= 1;
                currentIndex += this.columnType;
            }
            viewType = this.computeViewType(currentIndex, true);
        }
        return viewType;
    }

    public void clearHeaderView() {
        if (this.headerHolder != null) {
            NewHeaderView headerView = this.headerHolder.headerView;
        }
    }

    /**
     * The host's player has gone into (true) or come back from (false) its full-screen dialog.
     * While it is full screen, autoPlayAt starts no list video behind it.
     */
    public void setFullScreenMode(boolean fullScreen) {
        this.fullScreenMode = fullScreen;
    }

    /**
     * The small player wins when both exist, so events raised by the big player report the small
     * player's data in that case.
     */
    public AliyunVodPlayerView getActivePlayerView() {
        if (this.videoPlayerView != null) {
            return this.videoPlayerView;
        } else if (this.bigPlayerView != null) {
            return this.bigPlayerView;
        } else {
            return null;
        }
    }

    public void releaseHeaderView() {
        if (this.headerHolder != null) {
            NewHeaderView headerView = this.headerHolder.headerView;
        }
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getPlayingPosition() {
        return this.playingPosition;
    }

    /**
     * Any non-zero imageSize returns the plain custom placeholder. Otherwise style 1 gives 16:9, 2
     * gives 3:1, 3 gives 1:1 and 4 the end icon; other styles keep the 16:9 default.
     */
    public Drawable getIconDrawable(float imageSize, int style) {
        Drawable p = askDrawable;
        if (imageSize != 0) {
            //自定义的尺寸图特殊处理
            p = customRatioPlaceholder;
        } else {
            if (style == 2) {
                p = bigPicDrawable;
            } else if (style == 1) {
                p = askDrawable;
            } else if (style == 3) {
                p = defaultPlaceholder;
            } else if (style == 4) {
                p = iconEndDrawable;
            }
        }
        return p;
    }
    /**
     * Holder for type 16, the header column slot. ButterKnife throws at bind if the layout lacks a
     * bound id.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 19 special rows; onBindViewHolder sets its title and background image.
     */
    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bj)
        ImageView imgBj;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;

        ViewHolderSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for types 20 and 33; both inflate the sub-column item layout.
     */
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.column_gallery)
        RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;

        ViewHolderRecSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for type 21, the single-subscribe row.
     */
    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for types 22 and 25, on the sub-column item layout.
     */
    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 32, on the sub-column item layout.
     */
    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 23, on the sub-column item layout.
     */
    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for type 26, the recommended-comments row with its ViewFlipper.
     */
    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;

        ViewHolderRecComments(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Maps an adapter position to its index in dataList with the same arithmetic as
     * getItemViewType; -1 for the header row.
     */
    private int dataIndexOf(int position) {
        if (position == 0) {
            // With no top items the first row is data index 0; otherwise it is the header row.
            return columnType == 0 ? 0 : -1;
        }
        int index = position;
        if (columnType > 0 && hasHeaderColumn && headList != null && headList.size() > 0) {
            if (columnType == 1 && index == 2) {
                // For example, with columnType 1 and a header column, position 2 maps to index 1,
                // as in getItemViewType.
                return 1;
            }
            if (index >= 2) {
                // For example, columnType 2 and position 4 give index 4, because the two header
                // rows and the two top items cancel out.
                index = index - 2 + columnType;
            }
        }
        if (columnType == 0 && hasHeaderColumn && headList != null && headList.size() > 0 && index > 0) {
            return index - 1;
        }
        if ((headList == null || headList.size() <= 0) && columnType > 0) {
            // For example, with columnType 3 and no headList, position 1 maps to index 3, just
            // past the three top items.
            index = index - 1 + columnType;
        }
        return index;
    }

    /**
     * The header row gets the top items. Article rows get their title, images, tag, publish time,
     * read count and live time, and open through ItemClickListener. Video rows start the small
     * player (setupVideoPlayer, playInList) or the big one (setupFullscreenPlayer, playVideo)
     * from their play button, which autoPlayAt and playNextVideo also press. The gallery,
     * ranking, quick, recommendation and count-down rows are left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            NewHeaderView headerView = ((HeaderViewHolder) holder).headerView;
            // The header gets the top items and a count capped at their number.
            headerView.setItems(newsItems);
            headerView.setCount(Math.min(columnType, newsItems.size()));
            return;
        }
        int index = dataIndexOf(position);
        // Header slots and positions outside the data are left as inflated.
        if (dataList == null || index < 0 || index >= dataList.size()) {
            return;
        }
        final HashMap data = (HashMap) dataList.get(index);
        final String title = JsonHelper.getStringValue(data, "title");
        final String fileId = JsonHelper.getStringValue(data, "fileID");
        final String publishTime = JsonHelper.getStringValue(data, "publishTime");
        final String pic1 = JsonHelper.getStringValue(data, "pic1");
        final String videoUrl = JsonHelper.getStringValue(data, "videoUrl");
        final String contentUrl = JsonHelper.getStringValue(data, "contentUrl");
        String readCount = JsonHelper.getStringValue(data, "countClick");
        String tag = JsonHelper.getStringValue(data, "tag");
        // Every row builds a live-status map from the live keys; it is empty unless the item has
        // both live times.
        HashMap living = buildLivingStatusMap(data, "living");
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            boolean isVideo = !StringUtils.isEmpty(videoUrl);
            // A videoUrl switches the row to the player layout; otherwise it shows the normal
            // layout.
            setVisible(videoHolder.videoPlayerLayout, isVideo);
            setVisible(videoHolder.normalItemInclude, !isVideo);
            // The title row and its bottom line (time, live time, reminder) show on the rows without a player.
            setVisible(videoHolder.normalParLayout, !isVideo);
            setVisible(videoHolder.newsTitle, !isVideo);
            setVisible(videoHolder.itemBottom, !isVideo);
            setText(videoHolder.newsTitle, title);
            setText(videoHolder.videoTitleText, title);
            // A hidden count or time gets empty text; the view itself stays visible.
            setText(videoHolder.publishTime, isShowPublishTime ? publishTime : "");
            setText(videoHolder.readCount, isShowReadCount ? readCount : "");
            if (videoHolder.tagLabel != null && !StringUtils.isEmpty(tag)) {
                videoHolder.tagLabel.setText(tag);
                applyTagStyle(videoHolder.tagLabel);
            }
            if (videoHolder.roundImage != null) {
                loadImageOrPlaceholder(videoHolder.roundImage, pic1, placeholderDrawable);
            }
            if (videoHolder.topBackground != null) {
                loadImageOrPlaceholder(videoHolder.topBackground, pic1, bigPlaceholderDrawable);
            }
            if (videoHolder.livingTime != null && living.get("showTime") != null) {
                videoHolder.livingTime.setText((String) living.get("showTime"));
                videoHolder.livingTime.setVisibility(View.VISIBLE);
                // The reminder button shows only before the start. Its label reflects whether an
                // alarm already exists, and fileID must be numeric.
                if ("0".equals(living.get("livingStatus")) && videoHolder.livingReminder != null) {
                    videoHolder.livingReminder.setVisibility(View.VISIBLE);
                    videoHolder.livingReminder.setText(ReminderAlarms.isAlarmSet(context, Integer.valueOf(fileId)) ? R.string.special_alert_start : R.string.special_add_alert);
                    videoHolder.livingReminder.setOnClickListener(new AlarmClickListener(videoHolder.livingReminder, data));
                }
            }
            if (videoHolder.stopPlayButton != null && isVideo) {
                videoHolder.stopPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the row playing until now stops and shows its cover, title and play button again
                        resetSmallPlayer();
                        // Here playingPosition receives the adapter position, not the data index.
                        playingPosition = position;
                        currentHolder = videoHolder;
                        setupVideoPlayer(videoHolder, title, publishTime, fileId, pic1, title, contentUrl);
                        playInList(videoPlayerView, videoUrl, title);
                    }
                });
            }
            // countPraise is read when the row is bound; the praise click later compares against
            // this value.
            final int countPraise = JsonHelper.getIntValue(data, "countPraise");
            setText(videoHolder.likeCountText, StringUtils.formatCount(countPraise));
            setVisible(videoHolder.likeCountText, true);
            updatePraiseState(PriseManager.getInstance().isPrised(fileId), videoHolder);
            videoHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whether the item can still be praised is checked when the click happens, not
                    // when the row is bound.
                    onPraiseClick(!PriseManager.getInstance().isPrised(fileId), videoHolder, fileId, countPraise, JsonHelper.getStringValue(data, "articleType"));
                }
            });
            videoHolder.itemView.setOnClickListener(new ItemClickListener(videoHolder.newsTitle, data, position));
        } else if (holder instanceof ViewHolderImageNomal) {
            ViewHolderImageNomal imageHolder = (ViewHolderImageNomal) holder;
            setText(imageHolder.tvNewsItemTitle, title);
            setText(imageHolder.tvNewsItemPublishTime, isShowPublishTime ? publishTime : "");
            setText(imageHolder.tvReadCount, isShowReadCount ? readCount : "");
            // The three thumbnails come from pic1, pic2 and pic3; missing views are skipped.
            ImageView[] images = {imageHolder.saImgNewsImageRou1, imageHolder.saImgNewsImageRou2, imageHolder.saImgNewsImageRou3};
            for (int i = 0; i < images.length; i++) {
                if (images[i] != null) {
                    loadImageOrPlaceholder(images[i], JsonHelper.getStringValue(data, "pic" + (i + 1)), placeholderDrawable);
                }
            }
            imageHolder.itemView.setOnClickListener(new ItemClickListener(imageHolder.tvNewsItemTitle, data, position));
        } else if (holder instanceof ViewHolderBig) {
            final ViewHolderBig bigHolder = (ViewHolderBig) holder;
            setText(bigHolder.tvNewsItemTitle, title);
            setText(bigHolder.videoplayer_title, title);
            setText(bigHolder.tvNewsItemPublishTime, isShowPublishTime ? publishTime : "");
            setText(bigHolder.tvReadCount, isShowReadCount ? readCount : "");
            if (bigHolder.imgNewsItemBigImageRou != null) {
                loadImageOrPlaceholder(bigHolder.imgNewsItemBigImageRou, pic1, bigPlaceholderDrawable);
            }
            if (bigHolder.tvNewsItemLivingTime != null && living.get("showTime") != null) {
                bigHolder.tvNewsItemLivingTime.setText((String) living.get("showTime"));
                bigHolder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
            }
            // Only items with a videoUrl get a big-player play action.
            if (bigHolder.controller_stop_play2 != null && !StringUtils.isEmpty(videoUrl)) {
                bigHolder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bigVideoIndex = position;
                        currentBigHolder = bigHolder;
                        // The arguments make the share text the title, the share image pic1, and
                        // the event time the publish time.
                        setupFullscreenPlayer(bigHolder, title, publishTime, fileId, pic1, "", title);
                        playVideo(bigPlayerView, videoUrl, title);
                    }
                });
            }
            bigHolder.itemView.setOnClickListener(new ItemClickListener(bigHolder.tvNewsItemTitle, data, position));
        } else if (holder instanceof ViewHolderAd) {
            ViewHolderAd adHolder = (ViewHolderAd) holder;
            setText(adHolder.tvNewsItemTitle, title);
            if (adHolder.imgNewsItemImageRou != null) {
                loadImageOrPlaceholder(adHolder.imgNewsItemImageRou, pic1, bigPlaceholderDrawable);
            }
            adHolder.itemView.setOnClickListener(new ItemClickListener(adHolder.tvNewsItemTitle, data, position));
        } else if (holder instanceof ViewHolderSpecial) {
            ViewHolderSpecial specialHolder = (ViewHolderSpecial) holder;
            setText(specialHolder.tvSpecialTitle, title);
            if (specialHolder.imgBj != null) {
                loadImageOrPlaceholder(specialHolder.imgBj, pic1, bigPlaceholderDrawable);
            }
            specialHolder.itemView.setOnClickListener(new ItemClickListener(specialHolder.tvSpecialTitle, data, position));
        }
    }

    /**
     * Ignores null views, because VideoViewHolder finds its views with findViewById and not every
     * layout variant has every id.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Ignores null views for the same reason as setText.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type numbers here match the ones returned by computeViewType and getItemViewType.
        // Each type inflates the "_older" layout when the application's older-version mode is on.
        switch (type) {
            case 0:
                HeaderViewHolder holder;
                // The header is built in code, sized by the top items actually present.
                NewHeaderView headView = new NewHeaderView(this.context, Math.min(this.columnType, this.newsItems.size()), this.headerOffset, this.headerFlag, this.column, new StyleMarker() {}, this.activity);
                holder = new HeaderViewHolder(headView);
                this.headerHolder = holder;
                return holder;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            // Types 1 and 3 to 6 and 29 share the video holder, including in-list small videos.
            case 29:
                View videoView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(videoView);
                return videoViewHolder;
            case 2:
                View imgView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                ViewHolderImageNomal viewHolderImageNomal = new ViewHolderImageNomal(imgView);
                return viewHolderImageNomal;
            case 7:
                View bigView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                ViewHolderBig viewHolderBig = new ViewHolderBig(bigView);
                return viewHolderBig;
            case 8:
                View adView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                ViewHolderAd viewHolderAd = new ViewHolderAd(adView);
                return viewHolderAd;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            // Types 9 to 14 and 30, the bigPic variants, use the big holder, so their layouts must
            // contain every id that ViewHolderBig binds.
            case 30:
                View nomalView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                ViewHolderBig viewHolderSmallVideo = new ViewHolderBig(nomalView);
                return viewHolderSmallVideo;
            case 15:
                View articleView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                ViewHolderBig viewHolderArticle = new ViewHolderBig(articleView);
                return viewHolderArticle;
            case 16:
                View adImageView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderSubColumn viewHolderAdImg = new ViewHolderSubColumn(adImageView);
                return viewHolderAdImg;
            case 17:
                View textView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_rec_older : R.layout.item_sub_home_rec, parent, false);
                ViewHolderRec viewHolderText = new ViewHolderRec(textView);
                return viewHolderText;
            case 18:
                View smallVideoView;
                ViewHolderQuick viewHolderSmallVideo2;
                // Both branches inflate the same quick layout; only the auto-play branch changes
                // its size.
                if (!this.autoPlayEnabled.booleanValue()) {
                    smallVideoView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    ViewHolderQuick viewHolderAudio = new ViewHolderQuick(smallVideoView);
                    return viewHolderAudio;
                } else {
                    // the quick item is collapsed to zero height in this mode
                    smallVideoView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    viewHolderSmallVideo2 = new ViewHolderQuick(smallVideoView);
                    // -1 is MATCH_PARENT, so the row keeps full width at zero height.
                    smallVideoView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
                    return viewHolderSmallVideo2;
                }
            case 19:
                View specialView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_special_item_older : R.layout.news_list_special_item, parent, false);
                ViewHolderSpecial viewHolderSpecial = new ViewHolderSpecial(specialView);
                return viewHolderSpecial;
            case 20:
            case 33:
                View recView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderRecSub viewHolderRec = new ViewHolderRecSub(recView);
                return viewHolderRec;
            case 21:
                Logger.debug("zzz", "TYPES_21");
                View singleView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_item_single_subscribe_older : R.layout.news_list_item_single_subscribe, parent, false);
                ViewHolderSingleSub viewHolderSingle = new ViewHolderSingleSub(singleView);
                return viewHolderSingle;
            case 22:
            case 25:
                Logger.debug("zzz", "TYPES_22");
                View singleSpecialView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderSingleSpecial viewHolderSingleSpecial = new ViewHolderSingleSpecial(singleSpecialView);
                return viewHolderSingleSpecial;
            case 23:
                View moreSpecialView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderMoreSpecial viewHolderMoreSpecial = new ViewHolderMoreSpecial(moreSpecialView);
                return viewHolderMoreSpecial;
            case 24:
                View oneSubRecView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_item_one_subscribe_recommend_older : R.layout.news_list_item_one_subscribe_recommend, parent, false);
                ViewHolderOneSubRec viewHolderOneSubRec = new ViewHolderOneSubRec(oneSubRecView);
                return viewHolderOneSubRec;
            case 26:
                View recCommentsView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.rec_comments_item_layout_older : R.layout.rec_comments_item_layout, parent, false);
                ViewHolderRecComments viewHolderRecComments = new ViewHolderRecComments(recCommentsView);
                return viewHolderRecComments;
            case 27:
                View subMarkRankingView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                ViewHolderSubMarkRanking viewHolderSubMarkRanking = new ViewHolderSubMarkRanking(subMarkRankingView);
                return viewHolderSubMarkRanking;
            case 28:
                View subNewsRankingView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                ViewHolderSubNewsRanking viewHolderSubNewsRanking = new ViewHolderSubNewsRanking(subNewsRankingView);
                return viewHolderSubNewsRanking;
            case 31:
                View countDownView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                ViewHolderCountDown viewHolderCountDown = new ViewHolderCountDown(countDownView);
                return viewHolderCountDown;
            case 32:
                View smallVideoSpecialView = LayoutInflater.from(this.context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                ViewHolderSmallVideoSpecial viewHolderSmallVideoSpecial = new ViewHolderSmallVideoSpecial(smallVideoSpecialView);
                return viewHolderSmallVideoSpecial;
            // Unknown types, including 99 from computeViewType, fall back to the video holder.
            default:
                View defaultView = LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                VideoViewHolder defaultVideoViewHolder = new VideoViewHolder(defaultView);
                return defaultVideoViewHolder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    /**
     * True only when a small player exists and its u0() returns true.
     */
    public boolean isVideoPlaying() {
        return this.videoPlayerView != null && this.videoPlayerView.u0();
    }

    // action 1: the list stopped after scrolling up; action 2: after scrolling down
    public void onScrollStopped(int action) {
        if (this.currentHolder != null && this.currentHolder.playerLayout != null) {
            switch (action) {
                case 1:
                    // The list stopped after scrolling up while the current player reports state
                    // 0: playingPosition moves to the last visible row, and the fragment is told
                    // direction 1.
                    if (((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                        int position = this.playingPosition = this.layoutManager.findLastVisibleItemPosition();
                        if (this.listFragment != null) {
                            NewsColumnRvListFragment newsColumnRvListFragment = this.listFragment;
                            newsColumnRvListFragment.setScrollDirection(1);
                        }
                        Logger.info("视频列表", "向上滑动停止后，没有播放,pos===" + position + "====" + ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState());
                        return;
                    }
                    return;
                case 2:
                    // The same check for the other direction: playingPosition moves to the first
                    // visible row, and the fragment is told direction 2.
                    if (this.currentHolder != null && ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)) != null && ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                        int position = this.playingPosition = this.layoutManager.findFirstVisibleItemPosition();
                        if (this.listFragment != null) {
                            NewsColumnRvListFragment newsColumnRvListFragment = this.listFragment;
                            newsColumnRvListFragment.setScrollDirection(2);
                        }
                        Logger.info("视频列表", "向下滑动停止后，没有播放,pos===" + position + "====" + ((AliyunVodPlayerView) this.currentHolder.playerLayout.getChildAt(0)).getPlayerState());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Constructor for lists that play videos. It takes the RecyclerView, whose layout manager must
     * be a LinearLayoutManager, and a non-null autoPlay flag stored as autoPlayEnabled. The
     * language argument is stored as columnId and title as articleId.
     */
    public RvNewsAdapter(Context context, ArrayList data, int columnType, Column column, String language, Boolean autoPlay, RecyclerView recyclerView, NewsColumnRvListFragment listFragment, String title) {
        this.dataList = new ArrayList();
        this.extraItems = new ArrayList();
        this.articleId = "";
        this.columnParam = "&columnId=";
        this.columnId = "";
        this.pageNum = 1;
        this.bigPicStyle = 0;
        this.defaultColumns = 4;
        this.liveStartLabelAlt = "直播开始时间";
        this.liveEndLabel = "直播结束时间";
        this.liveEndLabelAlt = "直播结束时间";
        this.activeStartKey = "活动开始时间";
        this.activeEndKey = "活动结束时间";
        this.voteStartKey = "投票开始时间";
        this.voteEndKey = "投票结束时间";
        this.askStartKey = "提问开始时间";
        this.askEndKey = "提问结束时间";
        this.configManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.isShowReadCount = true;
        this.isShowLiveReadCount = true;
        this.isShowPublishTime = true;
        this.defaultFlag = "1";
        this.hasHeaderColumn = false;
        this.imageOnLeft = true;
        this.threeImageMarginDp = 35;
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
        this.lastTag = null;
        this.hasSubscribed = false;
        this.refreshingFlag = false;
        this.scrollOffset = 0;
        this.commentData = new ArrayList();
        this.commentsLoaded = false;
        this.clickedPosition = -1;
        this.firstVisiblePos = 0;
        this.bottomHeight = 0;
        this.currentVideoHolder = null;
        this.autoPlay = true;
        this.isSeekPending = false;
        this.playingHolders = new HashMap();
        this.showAuthor = false;
        this.showTitle = false;
        this.floatingPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        this.fullScreenFlag = false;
        this.controllerPosition = -1;
        // once scrolling settles, moves on to the next video and starts it
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (newState == 0) {
                    Logger.debug("视频列表", "新视频pos: " + RvNewsAdapter.this.layoutManager.findFirstVisibleItemPosition());
                    RvNewsAdapter.this.layoutManager.scrollToPositionWithOffset(RvNewsAdapter.this.nextVideoIndex + 1, RvNewsAdapter.this.bottomHeight / 2);
                    RvNewsAdapter.this.recyclerView.smoothScrollToPosition(RvNewsAdapter.this.nextVideoIndex + 1);
                    RvNewsAdapter.this.resetListPlayer();
                    RvNewsAdapter.this.setPlayingPosition(RvNewsAdapter.this.nextVideoIndex);
                    RvNewsAdapter.this.autoPlayAt(RvNewsAdapter.this.playingPosition);
                    RvNewsAdapter.this.recyclerView.removeOnScrollListener(RvNewsAdapter.this.scrollListener);
                }
            }
        };
        this.activity = (Activity) context;
        this.articleId = title;
        this.context = context;
        this.dataList = data;
        this.columnType = columnType;
        this.column = column;
        this.columnId = language;
        this.autoPlayEnabled = autoPlay;
        this.recyclerView = recyclerView;
        this.listFragment = listFragment;
        // The stored preference overrides the default of true; any value other than "true" turns
        // auto-play off.
        this.autoPlay = Boolean.valueOf(PreferenceHelper.get(context, "isautoplay_cache_", "true"));
        // playingPosition starts at the first video only when the list is non-empty, since
        // findVideoPosition needs at least one item.
        if (this.autoPlay && this.dataList.size() > 0) {
            this.playingPosition = findVideoPosition(0, 0);
        }
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Created eagerly here; the share callbacks also create it if it is still missing.
        this.shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // Split and config run last, after recyclerView and layoutManager are set.
        splitTopItems(data);
        initConfig();
    }

    //video view holder
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        String itemText;
        RelativeLayout itemBottom;
        ViewStub stubView;
        TextView videoAuthor;
        LinearLayout normalParLayout;
        TextView typeLeft;
        ImageView centerPlayIcon;
        ImageView centerPlayIcon2;
        TypefaceTextViewInCircle publishTimeAngle;
        TypefaceTextViewInCircle readCountAngle;
        TypefaceTextViewInCircle commentCountAngle;
        TypefaceTextViewInCircle tagAngle;
        ImageView tagIconAngle;
        TypefaceTextViewInCircle copyrightAngle;
        LinearLayout bottomLayout;
        TextView threeImgsTitle;
        RatioFrameLayout ratioLayout;
        RoundRelativeLayout playerLayout;
        RelativeLayout topLayout;
        ImageView topBackground;
        ImageButton stopPlayButton;
        SeekBar progressBar;
        View topShadow;
        LinearLayout videoPlayerLayout;
        TextView videoTitleText;
        TextView tagText;
        TextView sourceText;
        View playerView;
        ImageView eyeIcon;
        ImageView likeNormalIcon;
        ImageView likeSelectedIcon;
        TypefaceTextView likeCountText;
        ImageView moreIcon;
        TextView shareText;
        ImageView wechatMomentsIcon;
        ImageView wechatIcon;
        LinearLayout likeLayout;

        LinearLayout subTitleLayout;
        View titleBottomSplitView;
        LinearLayout normalContainer;
        FrameLayout leftImageFrame;
        FrameLayout rightImageFrame;
        RoundImageView roundImageLeft;
        RoundImageView roundImageCenter;
        RoundImageView roundImageRight;
        ImageView roundImage;
        ImageView rightRoundImage;
        ImageView roundImage1;
        ImageView roundImage2;
        ImageView roundImage3;
        TextView newsTitle;
        TextView newsTitleSecond;
        ImageView tagIcon;
        ImageView tagIconSecond;
        TextView tagLabel;
        TextView tagLabelSecond;
        ImageView commentIcon;
        TextView commentCount;
        TextView commentCountSecond;
        ImageView readCountIcon;
        TextView readCount;
        TextView readCountSecond;
        TextView publishTime;
        TextView publishTimeSecond;
        ImageView typeIcon;
        TextView livingTime;
        TextView livingReminder;
        TextView livingReminderRight;

        View normalItemInclude;
        View threeImagesInclude;
        View normalLine;
        LinearLayout videoBottomLayout;
        TextView copyrightText;
        TextView copyrightTextSecond;
        TextView videoCopyrightText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;

            itemBottom = (RelativeLayout) itemView.findViewById(R.id.item_bottom);
            videoAuthor = itemView.findViewById(R.id.videoplayer_author);
            normalParLayout = itemView.findViewById(R.id.news_list_nomal_par_lay);

            typeLeft=itemView.findViewById(R.id.tv_news_item_type_left);
            centerPlayIcon=itemView.findViewById(R.id.center_play_icon);
            centerPlayIcon2=itemView.findViewById(R.id.center_play_icon2);
            publishTimeAngle=itemView.findViewById(R.id.tv_news_item_publish_time_11);
            readCountAngle=itemView.findViewById(R.id.tv_read_count_11);
            commentCountAngle=itemView.findViewById(R.id.tv_comment_count_11);
            tagAngle=itemView.findViewById(R.id.tv_news_item_tag_11);
            tagIconAngle=itemView.findViewById(R.id.img_news_item_tag_11);
            copyrightAngle=itemView.findViewById(R.id.tv_news_item_copyright_11);
            bottomLayout=itemView.findViewById(R.id.newstyle_bottom_layout);
            threeImgsTitle=itemView.findViewById(R.id.three_imgs_title);
            ratioLayout=itemView.findViewById(R.id.ratio_framelayout);
            playerLayout=itemView.findViewById(R.id.player_layout);
            topLayout=itemView.findViewById(R.id.video_top_layout);
            topBackground=itemView.findViewById(R.id.video_top_bg);
            stopPlayButton=itemView.findViewById(R.id.controller_stop_play2);
            progressBar=itemView.findViewById(R.id.bottom_progress_bar2);
            topShadow=itemView.findViewById(R.id.nor_top_shadow2);

            videoPlayerLayout=itemView.findViewById(R.id.ll_videoplayer);
            videoTitleText=itemView.findViewById(R.id.videoplayer_title);
            tagText=itemView.findViewById(R.id.videoplayer_tag);
            sourceText=itemView.findViewById(R.id.videoplayer_source);
            eyeIcon=itemView.findViewById(R.id.videoplayer_eye);
            likeNormalIcon=itemView.findViewById(R.id.like_nor_icon);
            likeSelectedIcon=itemView.findViewById(R.id.like_sel_icon);
            likeCountText=itemView.findViewById(R.id.videoplayer_like_count);
            moreIcon=itemView.findViewById(R.id.videoplayer_more);
            playerView=itemView.findViewById(R.id.videoplayer_view);
            shareText=itemView.findViewById(R.id.videoplayer_Shareto);
            wechatMomentsIcon=itemView.findViewById(R.id.videoplayer_wechatmoments);
            wechatIcon=itemView.findViewById(R.id.videoplayer_wechat);
            likeLayout=itemView.findViewById(R.id.ll_like);

            subTitleLayout=itemView.findViewById(R.id.item_sub_title_lay);
            titleBottomSplitView=itemView.findViewById(R.id.title_bottom_splite_view);
            // Same id as normalParLayout, so both fields point at one view.
            normalContainer= itemView.findViewById(R.id.news_list_nomal_par_lay);
            //图片
            leftImageFrame= itemView.findViewById(R.id.fl_news_list_nomal_left_image);
            rightImageFrame= itemView.findViewById(R.id.fl_news_list_nomal_right_image);
            roundImage=itemView.findViewById(R.id.sa_img_news_image_rou);
            rightRoundImage=itemView.findViewById(R.id.sa_img_news_image_right_rou);
            roundImage1=itemView.findViewById(R.id.sa_img_news_round_image1);
            roundImage2=itemView.findViewById(R.id.sa_img_news_round_image2);
            roundImage3=itemView.findViewById(R.id.sa_img_news_round_image3);
            newsTitle=itemView.findViewById(R.id.tv_news_item_title);
            newsTitleSecond=itemView.findViewById(R.id.tv_news_item_title_1);
            tagIcon=itemView.findViewById(R.id.img_news_item_tag);
            tagIconSecond=itemView.findViewById(R.id.img_news_item_tag_1);
            tagLabel=itemView.findViewById(R.id.tv_news_item_tag);
            tagLabelSecond=itemView.findViewById(R.id.tv_news_item_tag_1);
            commentIcon=itemView.findViewById(R.id.img_comment_ico);
            commentCount=itemView.findViewById(R.id.tv_comment_count);
            commentCountSecond=itemView.findViewById(R.id.tv_comment_count_1);
            readCountIcon=itemView.findViewById(R.id.readCount_ico);
            readCount=itemView.findViewById(R.id.tv_read_count);
            readCountSecond=itemView.findViewById(R.id.tv_read_count_1);
            publishTime=itemView.findViewById(R.id.tv_news_item_publish_time);
            publishTimeSecond=itemView.findViewById(R.id.tv_news_item_publish_time_1);
            typeIcon=itemView.findViewById(R.id.tv_news_item_type);
            livingTime=itemView.findViewById(R.id.tv_news_item_living_time);
            livingReminder=itemView.findViewById(R.id.tv_news_living_reminder);
            livingReminderRight=itemView.findViewById(R.id.tv_news_living_reminder_right);

            normalItemInclude=itemView.findViewById(R.id.include_news_list_item_include_nomal);
            threeImagesInclude=itemView.findViewById(R.id.include_news_list_item_include_nomal_three_images);
            normalLine=itemView.findViewById(R.id.view_nomal_line);

            videoBottomLayout=itemView.findViewById(R.id.video_bottom_layout);
            copyrightText=itemView.findViewById(R.id.tv_news_item_copyright);
            copyrightTextSecond=itemView.findViewById(R.id.tv_news_item_copyright_1);
            videoCopyrightText=itemView.findViewById(R.id.tv_video_item_copyright);
        }
    }

    /**
     * Big-picture holder for types 7, 9 to 15 and 30. ButterKnife binds every id below, so each of
     * those layouts must contain all of them.
     */
    class ViewHolderBig extends RecyclerView.ViewHolder {

        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;
        @BindView(R.id.hide_title_View)
        View hide_title_View;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        View itemRoot;
        ViewStub stubView;

        RoundImageView roundImageLeft;
        RoundImageView roundImageCenter;
        RoundImageView roundImageRight;

        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemRoot = itemView;
        }
    }

    //image normal
    class ViewHolderImageNomal extends RecyclerView.ViewHolder {
        View itemRoot;
        ViewStub stubView;
        RoundImageView roundImageLeft;
        RoundImageView roundImageCenter;
        RoundImageView roundImageRight;

        @BindView(R.id.top_title_layout)
        RelativeLayout top_title_layout;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.tv_news_item_title2)
        TextView tv_news_item_title2;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.image_station)
        LinearLayout imageStation;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemRoot = itemView;
        }
    }

    /**
     * Quick-news holder for type 18; quickView is not bound by ButterKnife.
     */
    static class ViewHolderQuick extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        public Banner banner;
        @BindView(R.id.banner_right_hot_tag)
        public ImageView banner_right_hot_tag;
        @BindView(R.id.hot_icon1)
        public ImageView hot_icon1;
        @BindView(R.id.hot_icon2)
        public ImageView hot_icon2;
        @BindView(R.id.hot_icon3)
        public ImageView hot_icon3;
        @BindView(R.id.quick_layout)
        public LinearLayout quickLayout;
        @BindView(R.id.column_name)
        public TextView quickColumnName;
        @BindView(R.id.blendView)
        public LinearLayout blendView;
        @BindView(R.id.topLine)
        public RelativeLayout topLine;
        @BindView(R.id.v1_view)
        public View v1_view;
        @BindView(R.id.v2_view)
        public View v2_view;
        @BindView(R.id.v3_view)
        public View v3_view;
        @BindView(R.id.xmarqueeView)
        public XMarqueeView xmarqueeView;

        public NoticeMarqueeAdapter quickView;
        @BindView(R.id.recyclerview)
        public RecyclerView recyclerview;
        @BindView(R.id.news_quick_title_v)
        View vQuickTitle;
        @BindView(R.id.news_quick_title_tv)
        TextView tvQuickTitle;
        @BindView(R.id.news_quick_top_v)
        View vQuickTop;
        @BindView(R.id.news_quick_item_tag_tv1)
        TextView tvQuickTag1;
        @BindView(R.id.news_quick_item_context_tv1)
        TextView tvQuickItem1;
        @BindView(R.id.news_quick_item_lay1)
        LinearLayout layQuickItem1;
        @BindView(R.id.news_quick_item_tag_tv2)
        TextView tvQuickTag2;
        @BindView(R.id.news_quick_item_context_tv2)
        TextView tvQuickItem2;
        @BindView(R.id.news_quick_item_lay2)
        LinearLayout layQuickItem2;
        @BindView(R.id.news_quick_item_tag_tv3)
        TextView tvQuickTag3;
        @BindView(R.id.news_quick_item_context_tv3)
        TextView tvQuickItem3;
        @BindView(R.id.news_quick_item_lay3)
        LinearLayout layQuickItem3;
        @BindView(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;
        @BindView(R.id.imgQuick)
        ImageView imgQuickMarquee;
        @BindView(R.id.imgQuickParent)
        RelativeLayout imgQuickParent;
        @BindView(R.id.quickMarqueeView)
        MarqueeView quickMarquee;
        @BindView(R.id.news_list_quick_normal_item)
        LinearLayout newsListQuickNormalItem;
        @BindView(R.id.news_list_quick_marquee_item)
        RelativeLayout newsListQuickMarqueeItem;
        @BindView(R.id.txt_more)
        TypefaceTextView txt_more;
        @BindView(R.id.txt_more_quick)
        RelativeLayout txtMoreQuick;

        ViewHolderQuick(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Recommended-subscription holder for type 17.
     */
    static class ViewHolderRec extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;
        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;
        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;
        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;
        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;

        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;


        ViewHolderRec(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 24, a single subscription recommendation with its article.
     */
    static class ViewHolderOneSubRec extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        ViewHolderOneSubRec(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Advert holder for type 8; onBindViewHolder sets its title and round image.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.v_neworold)
        View vNeworold;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;

        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 27, a three-place ranking row.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;
        @BindView(R.id.title)
        TypefaceButton title;

        ViewHolderSubMarkRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Toggles a start reminder for one live item. The start time is parsed once, when the listener
     * is built, from the live start key as "yyyy-MM-dd HH:mm". fileID and linkID must be numeric,
     * and the start time must parse for a click to succeed.
     */
    public class AlarmClickListener implements View.OnClickListener {
        TextView label;
        HashMap data;
        Date alarmTime;

        public AlarmClickListener(TextView label, HashMap data) {
            this.label = label;
            this.data = data;
            alarmTime = DateUtils.parseDate((String) data.get(liveStartLabel), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            {
                ReminderBean reminderRecord = new ReminderBean();
                reminderRecord.setFileId(Integer.valueOf((String) data.get("fileID")));
                reminderRecord.setLinkID(Integer.valueOf((String) data.get("linkID")));
                reminderRecord.setTitle((String) data.get("title"));

                // The record keeps the start time itself, while the alarm below is scheduled
                // earlier; for example, a 20:00 start fires at 19:58.
                reminderRecord.setAlarm(alarmTime.getTime());
                // The alarm's existence, looked up by fileID, decides the action, so a second
                // click removes a reminder set by the first.
                if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) data.get("fileID")))) {
                    // remind two minutes before the start
                    ReminderAlarms.setAlarm(context, reminderRecord, alarmTime.getTime() - 120 * 1000);
                    ReminderDbHelper.getDefaultInstance().saveReminder(reminderRecord);
                    label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                } else {
                    ReminderDbHelper.getDefaultInstance().deleteReminder(reminderRecord);
                    ReminderAlarms.cancelAlarm(context, reminderRecord);
                    label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
                }
            }
        }
    }

    /**
     * Click handler for article rows. It stores the item and position on the adapter, sets the
     * static itemClicked flag, greys the title, then opens the screen for the articleType. It
     * mirrors handleItemClick but passes itemPosition and handles adverts (type 8) by link type.
     */
    public class ItemClickListener implements View.OnClickListener {
        TextView textView;
        HashMap data;
        int position;

        public ItemClickListener(TextView textView, HashMap data, int position) {
            this.textView = textView;
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setExtraData(data);
            setLayoutType(position);
            // A static flag on the pager fragment, set before navigation starts.
            NewsViewPagerFragment.itemClicked = true;
            String articleType = JsonHelper.getStringValue(data, "articleType");
            if (textView != null) {
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            //如果有问，直接进入问
            String askStart = (String) data.get(askStartKey);

            if (articleType != null) {
                String columnFullColumn = "";
                if (!StringUtils.isEmpty(articleId)) {
                    columnFullColumn = articleId;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    columnFullColumn = column.getFullNodeName();
                }

                data.put("columnFullColumn", columnFullColumn);
                String suburl = (String) data.get("suburl");
                data.put("logourl", suburl + (suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF"))
                        ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                        : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                // A link item with an ask start time opens the ask screen before any type check.
                if (articleType.equalsIgnoreCase("4") && (askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0)) {
                    NavigationHelper.openAskItem(context, data);
                } else if (articleType.equalsIgnoreCase("0")) {
                    NavigationHelper.openNewsDetail(context, data, itemPosition);
                } else if (articleType.equalsIgnoreCase("2")) {
                    NavigationHelper.openVideoItem(context, data, column);
                } else if (articleType.equalsIgnoreCase("1")) {
                    NavigationHelper.openImageView(context, data, itemPosition);
                } else if (articleType.equalsIgnoreCase("3")) {
                    NavigationHelper.openSpecialNews(context, data);
                } else if (articleType.equalsIgnoreCase("4")) {
                    NavigationHelper.openNewsLink(context, data, articleType, column);
                } else if (articleType.equalsIgnoreCase("6")) {
                    NavigationHelper.openLivingItem(context, data, column);
                } else if (articleType.equals("7")) {
                    NavigationHelper.openNewsDetail(context, data, itemPosition);
                } else if (articleType.equals("20")) {

                    String activite = (String) data.get("activityFileID");
                    if (StringUtils.isEmpty(activite)) {
                        activite = (String) data.get("linkID");
                    }

                    String activeDiscussClosed = (String) data.get("activeDiscussClosed");
                    String activeTumbsClosed = (String) data.get("activeTumbsClosed");
                    String activeShareClosed = (String) data.get("activeShareClosed");
                    String activeIsEnter = (String) data.get("activeIsEnter");
                    String activeListType = (String) data.get("activeListType");

                    if (StringUtils.isEmpty(activeListType)) {
                        activeListType = "0";
                    }
                    String activeAdress = (String) data.get("activeAdress");
                    String activeluckDraw = (String) data.get("activeluckDraw");
                    String activeType = (String) data.get("activeType");
                    String uri = (String) data.get("sharePic");
                    String shareTitle = (String) data.get("title");
                    String fileId = (String) data.get("fileID");
                    NavigationHelper.openActivityDetail(context, fileId, Integer.valueOf(activeListType), activite, "0", columnFullColumn, (String) data.get("sharePic"), column);
                } else if (articleType.equals("8")) {
                    int type = JsonHelper.getIntValue(data, "adLinkType");
                    // Link type 1 needs a non-empty contentUrl. A URL containing the literal
                    // checked below opens CreditActivity, with the signed-in account's uid
                    // appended when there is one; any other URL opens as a news link.
                    if (type == 1) {
                        if (!StringUtils.isEmpty((String) data.get("contentUrl"))) {
                            if (((String) data.get("contentUrl")).toLowerCase().contains("duiba")) {
                                // The activity must be a BaseActivity here, or the cast throws.
                                Account account = ((BaseActivity) activity).getAccountInfo();
                                String url = (String) data.get("contentUrl");
                                if (account != null) {
                                    url = url + "&uid=" + account.getUid();
                                }
                                Intent intent = new Intent(context, CreditActivity.class);
                                intent.putExtra("url", url);
                                context.startActivity(intent);

                            } else {
                                NavigationHelper.openNewsLink(context, data, articleType, column);
                            }
                        }
                    } else if (type == 2) {
                        int adArticleType = JsonHelper.getIntValue(data, "adArticleType");
                        int articleLinkID = JsonHelper.getIntValue(data, "articleLinkID");
                        int articleID = JsonHelper.getIntValue(data, "articleID");
                        String articleTitle = JsonHelper.getStringValue(data, "title");
                        String contentUrl = JsonHelper.getStringValue(data, "contentUrl");
                        Bundle bundle = new Bundle();
                        // For example, with articleLinkID 11 and articleID 22: adArticleType 6 or
                        // 3 gives id 11 and aid 22; type 20 gives id 22 and aid 11; other types
                        // give 22 for both.
                        if (adArticleType == 6 || adArticleType == 3) {
                            bundle.putInt("id", articleLinkID);
                        } else {
                            bundle.putInt("id", articleID);
                        }
                        if (adArticleType == 20) {
                            bundle.putInt("aid", articleLinkID);
                        } else {
                            bundle.putInt("aid", articleID);
                        }

                        bundle.putString("ti", articleTitle);
                        bundle.putInt("ty", adArticleType);
                        bundle.putString("link", contentUrl);
                        // The activity picks the target screen from the bundle; a null intent
                        // opens nothing.
                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                } else if (articleType.equals("21")) {
                    NavigationHelper.openSmallVideo(context, data, column);
                } else if (articleType.equals("16")) {
                    String title = JsonHelper.getStringValue(data, "title");
                    String contentUrl = JsonHelper.getStringValue(data, "content");
                    String logoUrl = JsonHelper.getStringValue(data, "sharePic");
                    String fileIdString = JsonHelper.getStringValue(data, "fileID");
                    int disCussClosed = 0;
                    String disCussClosedString = JsonHelper.getStringValue(data, "discussClosed");
                    if (!StringUtils.isEmpty(disCussClosedString)) {
                        // discussClosed and fileID must be numeric strings, or Integer.valueOf
                        // throws.
                        disCussClosed = Integer.valueOf(JsonHelper.getStringValue(data, "discussClosed"));
                    }
                    NavigationHelper.openPoliticalDetail(context, logoUrl, Integer.valueOf(fileIdString), disCussClosed, title, contentUrl, itemPosition, false);
                } else if ("22".equalsIgnoreCase(articleType)) {
                    Intent intent = new Intent(context, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    if (data.containsKey("originColumnID")) {
                        bundle.putString("columnID", "" + (String) data.get("originColumnID"));
                    } else {
                        bundle.putString("columnID", "" + (String) data.get("columnID"));
                    }
                    bundle.putInt("playingID", Integer.parseInt((String) data.get("fileID")));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                Logger.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + data);
            }

        }
    }


    /**
     * Holder for type 28, a news ranking with a vertical list.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for type 31, the count-down row.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;

        public ViewHolderCountDown(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
