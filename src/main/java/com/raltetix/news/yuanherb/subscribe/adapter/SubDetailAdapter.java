/*
 * Binds the rows of a subscribed column's article list. Each data row is a string-keyed HashMap in
 * bannerList, and its articleType, bigPic and time fields pick one of several numbered row
 * layouts. getItemViewType turns an adapter position into a bannerList index, skipping a shared
 * header row and an optional column-grid row, and resolveViewType classifies that item while
 * storing its bigPic style in a field that onBindViewHolder reads next. onCreateViewHolder
 * inflates one layout per type, and onBindViewHolder routes through labelled blocks into a normal,
 * big-picture, ad, ranking, countdown or grid binder. A big-picture row can host an inline video
 * player: setupVideoPlayer builds it and wires its callbacks into reportVideoEvent and
 * progressTracker, and the play handlers call releaseVideo before building the next one.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import com.bravizo.model.widget.AliyunVodPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cache.CacheManager;
import logging.Logger;
import org.json.JSONObject;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.TextView;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import logging.DeviceUtils;
import app.monitor.MonitorTimer;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import org.json.JSONArray;
import org.json.JSONException;
import app.bean.ColumnInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.bravizo.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.SmallVideoRecHorizotalList;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.util.BannerUtils;
import app.account2.UserAccountManager;
import callback.DataCallback;
import click.ClickUtils;
import logging.GrayscaleUtils;
import app.reminder.ReminderAlarms;
import app.request.ApiClient;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import app.reminder.ReminderDbHelper;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.view.CircleImageView;
import toast.ToastUtils;

/**
 * Adapter for a subscribed column's detail list. The constructor reads the global list settings,
 * the theme and the column's own fields once, and caches the resulting flags, URL suffixes,
 * placeholders and image sizes for later binding.
 *
 * RecyclerView adapter for a subscription column's detail list. Each data row is a HashMap of
 * string fields in bannerList, and the view type selects the layout and binder. Header and column
 * rows come before the data rows.
 */
public class SubDetailAdapter extends RecyclerView.Adapter {


    /**
     * The type numbers the adapter works with. As the switches below assign them, 0 is the shared
     * header row, 16 the column grid, 27 and 28 the two ranking modules, 31 the countdown card and
     * 32 the recommended-subscription strip. Types 1 to 15, 29 and 30 come from an item's
     * articleType and bigPic style in resolveViewType.
     */
    private final int viewTypeB = 19;
    private final int viewTypeAd = 0;
    private final int viewTypeBigImage = 1;
    private final int viewTypeBigVideo = 2;
    private final int viewTypeAd2 = 3;
    private final int viewTypeG = 4;
    private final int viewTypeH = 5;
    private final int viewTypeCountDown = 6;
    private final int viewTypeSubNewsRanking = 7;
    private final int viewTypeK = 8;

    private final int viewTypeCountDown2 = 16;

    private final int viewTypeM = 9;
    private final int viewTypeLiving = 10;
    private final int viewTypeO = 11;
    private final int viewTypeHeader = 12;
    private final int layoutSize1 = 13;
    private final int layoutSize2 = 14;
    private final int layoutSize3 = 15;
    private final int layoutSize4 = 27;
    private final int layoutSize5 = 28;
    private final int typeHeader = 29;
    private final int viewTypeTopic = 30;
    private final int viewTypeAudio = 31;

    private final int typeNormal = 32;
    private final int typeFooter = 33;
    /**
     * Holds every row map, header items included. The constructor keeps the caller's list object
     * itself, so changes the caller makes to that list show up at the next bind. Elements are cast
     * to HashMap and read as string fields. resolveViewType and onBindViewHolder index into it
     * directly, with an offset for header and column rows.
     */
    private ArrayList bannerList = new ArrayList<>(); //除去header和content的剩余列表(多数情况为content)

    /**
     * Column entries for the grid row. When this list is non-empty, resolveViewType gives type 16
     * to position 0 when there are no header items, or to position 1 when there are. Every later
     * data position then moves back by one to make room for that row.
     */
    public ArrayList columnList; //栏目列表
    /**
     * splitBannerList fills this with the items that are not header items. With headerCount 0 it
     * becomes the same list object as bannerList rather than a copy.
     */
    private ArrayList columnRecList = new ArrayList<>();
    /**
     * Passed to openNewsDetail and openImageView when NewsItemClickListener opens an item. It
     * starts at 0 and is public so the owner can set it.
     */
    public int columnType = 0;
    /**
     * Compared with the list kept in the RecListCacheTag view tag of a type-32 row. Each new
     * SmallVideoRecHorizotalList receives a copy of it.
     */
    List itemList = new ArrayList<>();

    private String lastClickUrl = "";

    /**
     * Query fragment handed as-is to SmallVideoRecHorizotalList in the type-32 binder.
     */
    private String columnIdParam = "&columnId=";

    /**
     * Set from the constructor's channelName argument. NewsItemClickListener writes it into each
     * clicked item map under the logourl key.
     */
    private String columnName = "";
    private Column column;//订阅的栏目
    /**
     * Shared scratch value. resolveViewType sets it from the bigPic field of the item it
     * classifies, and the big-picture binders read it again right after that. Each bind therefore
     * relies on getItemViewType having just run for the same position, which onBindViewHolder
     * ensures by calling it first.
     */
    private int bigPicStyle = 0;
    /**
     * A showCols value in the column's keyword JSON replaces this default of 4 for the grid row.
     */
    private int gridColumnCount = 4; // 表格默认展示列数

    /**
     * These strings are map keys, not display text. Each one names a start or end time field in a
     * row map. resolveViewType, buildLivingStatus, ReminderClickListener and the active-row binder
     * read them, and some are handed to SmallVideoRecHorizotalList.
     */
    private String liveStartTime = "直播开始时间";
    private String liveStartLabel = "直播开始时间";
    private String liveEndTime = "直播结束时间";
    private String liveEndLabel = "直播结束时间";

    private String activityStartTime = "活动开始时间";

    private String activeTimeKey = "活动结束时间";

    private String voteStartTime = "投票开始时间";
    private String voteEndTime = "投票结束时间";


    private String askTimeKey = "提问开始时间";
    private String askShowKey = "提问结束时间";

    /**
     * Application-wide cache. getLoginAccount reads the login entry from it.
     */
    public CacheManager dataCache = CacheManager.get(ReaderApplication.applicationContext);

    /**
     * The row that holds the current inline player. setupVideoPlayer sets it, releaseVideo
     * restores that row's cover and clears it, and setPlayerView needs it to be non-null.
     */
    private ViewHolderBig bigViewHolder;

    /**
     * Visibility flags worked out once in the constructor from the theme, the column and the
     * global list settings. The binders only read them.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;

    /**
     * Image load mode. "1" loads picture URLs as given, "2" appends the resize suffixes chosen in
     * the constructor, and any other value shows only placeholders. The field starts at "1".
     */
    private String imageLoadMode = "1";
    /**
     * resolveViewType sets this the first time it assigns type 16. getItemViewType and
     * onBindViewHolder apply the column-row offset only after that has happened.
     */
    private boolean hasHeaderItem = false; //是否有头布局的view
    /**
     * The inline player. Each setupVideoPlayer call replaces it with a new instance, and
     * releaseVideo sets it back to null.
     */
    private AliyunVodPlayerView videoPlayerView;//视频播放器

    /**
     * Passed to SmallVideoRecHorizotalList in the type-32 binder.
     */
    int columnLayout = 1;

    /**
     * Set only when the column keyword JSON has hideReadCount equal to 1. It is also passed to
     * NewHeaderView, and it affects showReadCount only on the constructor branch where themeData
     * is null.
     */
    private boolean hideReadCount = false; // 是否隐藏阅读量,true为隐藏

    /**
     * True when the global newListImageIsLeft setting is "0". In the normal binder it chooses
     * between the left and right image frame, play icon and reminder label.
     */
    private boolean imageOnLeft = true;
    /**
     * Total horizontal space taken from the screen width before the rest is split into three for
     * the three-image row. See the itemImageWidth example in the constructor.
     */
    private int dividerWidthDp = 35; // 单位dp

    /**
     * Optional. When it is not blank, NewsItemClickListener stores it under isUserSubscribe in the
     * clicked item map.
     */
    private String sourceTag;

    private View headerView = null;//头视图
    private View footerView = null;//尾视图

    /**
     * The application context cast to ThemeData. Theme colour, grey mode, Wi-Fi state and the
     * placeholder setting are all read from it at bind time.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * bannerList index of the last video row whose play button was pressed. getSelectedPosition
     * returns it.
     */
    private int clickedPosition = -1;

    /**
     * Read once when the adapter is built. The values 0, 1 and 2 decide where the play icon sits,
     * as the big and normal binders work out.
     */
    private int videoIconPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;

    /**
     * Shared styling helper for title size, padding, stick-top labels, margins and the shrink
     * mode.
     */
    private NewsListStyler listHelper;
    /**
     * onBindViewHolder cuts tags longer than this to this many characters.
     */
    private int maxTagLength; // 标签限制长度。
    /**
     * True when isThemeColor reports that the configured tag colour is not the theme colour.
     * applyThemeTextColor then uses tagColor instead of the theme colour.
     */
    private boolean tagColorIsTheme;
    private int tagColor; // 标签字体颜色

    private Context context;
    /**
     * splitBannerList fills this with the first headerCount items, and NewHeaderView shows them on
     * the type-0 row.
     */
    private ArrayList extraItems = new ArrayList<>(); //顶部的header内容(一个或两个)
    /**
     * When this is above 1 and there is no column list, getItemCount folds all header items into
     * one row.
     */
    public int headerCount = 0; //顶部的排布个数(0表示无 1 表示一个Header 2表示两个)

    private Activity activity;

    /**
     * Video progress statistics shared by every inline player. Position updates, seek ends and
     * reported events feed it, and releaseVideo flushes it.
     */
    public VideoPlayStatistics progressTracker;

    private String extraText;
    private int extraCount;
    private HashMap extraMap;


    /**
     * context must be an Activity, because it is cast on the first line. column must be non-null,
     * because its keyword, showColRead and showColPubTime fields are read. bannerList is kept by
     * reference and split into header and non-header items. All flags, URL suffixes, placeholders
     * and cell sizes are fixed here, so a settings change only takes effect in a new adapter.
     */
    public SubDetailAdapter(Context context, String sourceTag, ArrayList bannerList, int headerCount, Column column, String channelName) {

        // A Context that is not an Activity throws ClassCastException here and the adapter is not
        // created.
        this.activity = (Activity) context;
        this.context = context;
        this.sourceTag = sourceTag;
        // listHelper has no initializer, so this check always creates the styler during
        // construction.
        if (listHelper == null) {
            listHelper = new NewsListStyler(context);
        }
        maxTagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        tagColorIsTheme = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        // Color.parseColor throws IllegalArgumentException for a malformed colour string, which
        // stops construction.
        tagColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);

        this.bannerList = bannerList;
        this.headerCount = headerCount;
        this.column = column;
        this.columnName = channelName;

        // The tracker is created once here. The field is public, so the owner can replace it
        // later.
        if (progressTracker == null) {
            progressTracker = new VideoPlayStatistics();
        }

        String cKeyWord = column.keyword;
        // The keyword is parsed as JSON. hideReadCount is read with getInt without a has check, so
        // when that key is missing getInt throws and the empty catch absorbs it after showCols has
        // already been applied. For example {"showCols":3} gives three grid columns and leaves
        // hideReadCount false.
        if (!StringUtils.isEmpty(cKeyWord)) { // 表格列数；隐藏阅读量
            try {
                JSONObject jObject = new JSONObject(cKeyWord);
                if (jObject.has("showCols")) {
                    gridColumnCount = jObject.getInt("showCols");
                }
                if (1 == jObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }

        try {
            // firstPage is set to 1. The normal binder shows the live reminder label only when
            // this value is 0.
            firstPage = 1;
        } catch (Exception ex) {
        }
        // Must run after headerCount is assigned, because headerCount decides how many leading
        // items go to extraItems.
        splitBannerList(bannerList);

        String isShowReadCountOverAll = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCountOverAll = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Read-count precedence: the theme's hide-all switch wins, then the column's showColRead
        // value "1", then the global isShowReadCount and isShowLiveReadCount values "0".
        // hideReadCount only matters on the last branch, which runs when themeData is null.
        if (themeData != null && themeData.isHideAllReadCount) { // 优先级为隐藏全部
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            String bShowColReadValue = column.showColRead;
            if (bShowColReadValue != null && (bShowColReadValue.equals("1"))) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(isShowReadCountOverAll) && isShowReadCountOverAll.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = true;
                }
                if (!StringUtils.isEmpty(isShowLiveReadCountOverAll) && isShowLiveReadCountOverAll.equals("0")) {
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowReadCountOverAll) && isShowReadCountOverAll.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = !hideReadCount ? true : false;
            }
            if (!StringUtils.isEmpty(isShowLiveReadCountOverAll) && isShowLiveReadCountOverAll.equals("0")) {
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hideReadCount ? true : false;
            }
        }

        String isShowPublishTimeOverAll = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // Publish time follows the same precedence: the theme's hide-all switch, then the column's
        // showColPubTime "1", then the global isShowPublishTime "0".
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            String bShowColPublishTimeValue = column.showColPubTime;
            if (bShowColPublishTimeValue != null && (bShowColPublishTimeValue.equals("1"))) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(isShowPublishTimeOverAll) && isShowPublishTimeOverAll.equals("0")) {
                    showPublishTime = false;
                } else {
                    showPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowPublishTimeOverAll) && isShowPublishTimeOverAll.equals("0")) {
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }

        // The left-image ratio picks the resize suffix and placeholder for single-picture rows.
        // "1.3334" is 4:3, so 240 by 180. "1.7778" is 16:9, so 240 by 135. Any other value falls
        // back to 240 by 180. GIF URLs get the same resize without the webp conversion. The string
        // is compared exactly, so "1.333" takes the fallback. A null setting would throw on
        // equals.
        String normalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        if (normalRatio.equals("1.3334")) {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            // A themed placeholder from the image directory is used only when the theme names a
            // placeholder image and the matching file exists on disk. Otherwise the bundled
            // resource is used.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                listPlaceholder = new BitmapDrawable(BitmapUtils
                        .decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                listPlaceholder = context.getResources().getDrawable(R.drawable.holder_43);
            }

        } else if (normalRatio.equals("1.7778")) {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                listPlaceholder = new BitmapDrawable(BitmapUtils
                        .decodeFile(AppPaths.imageDir + "/bitmap_md169.png"));
            } else {
                listPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                listPlaceholder = new BitmapDrawable(BitmapUtils
                        .decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                listPlaceholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }

        // Only the value "0" puts images on the left. Any other value, including an empty string,
        // puts them on the right.
        String img_style_type = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft;
        imageOnLeft = (img_style_type.equals("0")) ? true : false;


        // The same themed-or-bundled choice repeats for each placeholder shape. getStateDrawable
        // picks among drawableType2, drawableType3, drawableType4 and defaultDrawable by
        // big-picture style. placeholder43 also serves ads and the offline big-picture case.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md32.png").exists()) {
            drawableType4 = new BitmapDrawable(BitmapUtils
                    .decodeFile(AppPaths.imageDir + "/bitmap_md32.png"));
        } else {
            drawableType4 = context.getResources().getDrawable(R.drawable.holder_32);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
            drawableType3 = new BitmapDrawable(BitmapUtils
                    .decodeFile(AppPaths.imageDir + "/bitmap_md11.png"));
        } else {
            drawableType3 = context.getResources().getDrawable(R.drawable.holder_11);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
            defaultDrawable = new BitmapDrawable(BitmapUtils.
                    decodeFile(AppPaths.imageDir + "/bitmap_md169.png"));
        } else {
            defaultDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
            drawableType2 = new BitmapDrawable(BitmapUtils
                    .decodeFile(AppPaths.imageDir + "/bitmap_md31.png"));
        } else {
            drawableType2 = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
            placeholder43 = new BitmapDrawable(BitmapUtils
                    .decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        }

        // These three placeholders always come from the bundled resources and have no themed file.
        placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);

        placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);

        customRatioPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);
        // Screen width in pixels. It is used only for the three-image cell size below.
        screenWidth = ScreenUtils.getScreenWidth(context);

        Logger.d("SubDetailAdapter", "SubDetailAdapter-displayWith-" + screenWidth);

        // Float.valueOf throws NumberFormatException when the setting is not numeric. The same
        // string then picks the three-image suffix and placeholder: 4:3 and the fallback use
        // placeholder43, and 16:9 uses defaultDrawable.
        threeImageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            loadingPlaceholder = placeholder43;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            loadingPlaceholder = defaultDrawable;
        } else {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            loadingPlaceholder = placeholder43;
        }


        // 三图样式中单张图片的宽高
        itemImageWidth = (screenWidth - DensityUtils.dp2px(context, dividerWidthDp)) / 3;
        // Worked example: on a 1080 px screen at density 3, 35 dp is 105 px, so each cell is (1080
        // - 105) / 3 = 325 px wide. With ratio 1.3334 the height is 325 / 1.3334, which truncates
        // to 243 px.
        itemImageHeight = (int) (itemImageWidth / threeImageRatio);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + itemImageWidth
                + "，listThreeImageHeightPx：" + itemImageHeight);


        // themeGray 1 forces the grey resource, 0 parses the theme's own colour string, and any
        // other value falls back to the global configured theme colour.
        themeColor = themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : themeData.themeGray == 0 ? Color.parseColor(themeData.themeColor) : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
    }


    /**
     * Placeholder for the single left or right picture in normal rows, chosen by the left-image
     * ratio.
     */
    private Drawable listPlaceholder;
    /**
     * Placeholders returned by getStateDrawable: drawableType2 for style 2, drawableType3 for
     * style 3 and drawableType4 for style 4.
     */
    private Drawable drawableType4;
    private Drawable drawableType3;
    private Drawable drawableType2;

    /**
     * Wide placeholder. It is used for style 1 and unknown styles, for offline big pictures that
     * are not code 3, and as the three-image placeholder when the three-image ratio is 1.7778.
     */
    private Drawable defaultDrawable;
    /**
     * Placeholder for the three small images. It is placeholder43 or defaultDrawable, depending on
     * the three-image ratio.
     */
    private Drawable loadingPlaceholder;
    /**
     * Width-to-height ratio of each three-image cell, parsed from the global three-image setting.
     */
    private float threeImageRatio;
    private int itemImageWidth;
    private int itemImageHeight;
    private int screenWidth;
    /**
     * Resize suffixes appended to picture URLs. The first pair is for the single picture in normal
     * rows, the second pair for the three-image cells. The GIF variants leave out the format
     * conversion.
     */
    private String imageSuffixWebp;
    private String gifUrlSuffix;
    private String imageSuffix;
    private String gifSuffix;
    /**
     * Resource id shown when load mode 2 has no picture for a normal row.
     */
    private int placeholderResId;
    private Drawable placeholder43;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    /**
     * Shown while loading, after a load error, or offline, whenever an item carries a non-zero
     * customizeRatio.
     */
    private Drawable customRatioPlaceholder;
    private int firstPage;
    private int themeColor;

    private String rankPhaseKey;
    private HashMap cachedMap;
    private String channelName;

    private int layoutType; //顶部的排布格式
    private ArrayList recommendList;
    private ArrayList hotList;
    public int columnId;
    private String recommendKey;
    private String linkKey;
    private boolean fromSubscribe;
    private Drawable adPlaceholder;
    private String pageTitle;

    /**
     * Replaces the row's cover with a new inline player inside player_layout, records the row in
     * bigViewHolder and wires the player's callbacks. It does not release an earlier player
     * itself; the play-button handlers call releaseVideo first. The four strings are carried only
     * into reportVideoEvent for statistics.
     */
    private void setupVideoPlayer(final ViewHolderBig holder, final String videoTitle, final String videoStartTime, final String videoId, final String videoImage) { //holder 用于操作播放框位置的
        bigViewHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        // A new player is built on every call. It is tinted with themeColor and told whether grey
        // mode is on.
        videoPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        // Clearing the container first keeps at most one player view in a recycled row.
        if (holder.player_layout.getChildCount() > 0)
            holder.player_layout.removeAllViews();
        holder.player_layout.addView(videoPlayerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE)
            holder.player_layout.setVisibility(View.VISIBLE);
        //视频播放控件背景显示
        holder.video_top_layout.setVisibility(View.GONE);
        // The container has just been given the player, so this check passes and the configuration
        // below always runs.
        if (holder.player_layout.getChildCount() > 0 || holder.player_layout.getChildAt(0) != null) {
            videoPlayerView.setLoopPlay(false);
            videoPlayerView.setKeepScreenOn(true);//设置屏幕常亮
            //设置视频边播边缓存
            String videoCacheDir = DeviceUtils.getCacheRootPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            videoPlayerView.setPlayingCache(true, videoCacheDir, 3600, 300);
            videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT); //设置画面填充的效果； SCALE_ASPECT_FIT 显示部分，边缘可能有黑色
            //不让播放器自动播放
            videoPlayerView.setAutoPlay(false);
            // Gestures are turned off. The control bar hides its full-screen button and shows the
            // title passed in.
            videoPlayerView.setOpenGesture(false);
            if (videoPlayerView.getmControlView() != null) {
                videoPlayerView.getmControlView().setScreenModeButtonVisible(false);
                videoPlayerView.getmControlView().setTitleVisible(true);
                videoPlayerView.getmControlView().setTitleTxt(videoTitle);
            }
            // In grey mode the bottom bar gets a grey progress drawable. Otherwise it is tinted
            // with themeColor.
            if (themeData.themeGray == 1) {
                holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            } else {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }

            // Only the end of buffering is reported, as MediaBuffered. The start of buffering does
            // nothing.
            videoPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
                @Override
                public void onLoadingBegin() {

                }

                @Override
                public void onLoadingEnd() {

                    reportVideoEvent("MediaBuffered", videoStartTime, videoTitle, videoId, videoImage);
                }
            });
            // 播放器监听
            videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void pause() { //播放暂停
                    // Each pause reports a pause event. reportVideoEvent fills in the video length
                    // on the first such event that has a duration.
                    reportVideoEvent("pause", videoStartTime, videoTitle, videoId, videoImage);
                }

                @Override
                public void start() { //开始播放
                    // Starting video releases all three audio players, so an audio stream does not
                    // keep playing under the video. The releases happen before the play event is
                    // reported.
                    AudioNotificationManager.release(false, false);
                    AudioContentManager.release(false, false);
                    AudioPlayerManager.release(false);
                    reportVideoEvent("play", videoStartTime, videoTitle, videoId, videoImage);
                }
            });
            //视频准备完成事件
            videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("小窗视频", "===onPrepared==");
                    // If the player finishes preparing after the activity is destroyed, or after
                    // the field has been cleared, the player is destroyed instead of shown. A play
                    // event is still reported first.
                    if ((DeviceUtils.isDestroyedCheckSupported() && activity.isDestroyed()) || videoPlayerView == null) {//界面已销毁时做一次视频的销毁
                        reportVideoEvent("play", videoStartTime, videoTitle, videoId, videoImage);
                        if (videoPlayerView != null) {
                            // Build.VERSION_CODES.N_MR1 is API 25, so the view is hidden before
                            // destroy only on API 26 and above.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && videoPlayerView.getPlayerView() != null) {
                                videoPlayerView.getPlayerView().setVisibility(View.GONE);
                            }
                            videoPlayerView.destroy();
                            videoPlayerView = null;
                        }
                    } else {
                        // Otherwise the player is made visible once it has a view to show.
                        if (videoPlayerView.getPlayerView() != null && videoPlayerView.getVisibility() != View.VISIBLE)
                            videoPlayerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            videoPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                @Override
                public void onSeekStart(int position) {
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
                }

                @Override
                public void onSeekEnd(int position) {//拖动结束 负责指标统计类型为拖动统计
                    // The position is recorded before lastMarkedPosition is updated, so the helper still
                    // sees the previous seek mark.
                    long mCurrentPosition = videoPlayerView.currentPosition;
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);
                    if (progressTracker != null) {
                        if (progressTracker.lastMarkedPosition == 0) {
                            progressTracker.recordPosition((int) mCurrentPosition, true);
                        } else {
                            progressTracker.recordPosition((int) mCurrentPosition, true);
                        }
                        // The seek's target becomes the mark for the next seek. reportVideoEvent
                        // resets it to 0 on the ended event.
                        progressTracker.lastMarkedPosition = position;
                    }
                }
            });
            videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    //视频首帧开始显示 这边加入视频的播放数据
                    if (videoPlayerView.getCurrentMediaInfo() != null) {
                        // The first frame is where the media duration is known, so the bottom
                        // bar's maximum is set here and a play event is reported.
                        int videoLong = videoPlayerView.getCurrentMediaInfo().getDuration();
                        holder.bottom_progress_bar2.setMax(videoLong);
                        reportVideoEvent("play", videoStartTime, videoTitle, videoId, videoImage);
                    }
                }
            });
            videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {

                }
            });
            //播放结束监听
            videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {

                    // When the fence setting is on, completion re-enables the return-home timer
                    // and starts it with the configured time and a 1000 ms step. The play button
                    // handler disables and resets it again.
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {//进行返回首页的计时
                        MonitorTimer.enabled = true;
                        MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }

                    reportVideoEvent("ended", videoStartTime, videoTitle, videoId, videoImage);

                    Logger.info("小窗视频", "onCompletion=====播放结束");
                    // The row goes back to its cover state: small player frame and cover shown,
                    // player container and bottom bar hidden. The player object itself stays in
                    // the field until releaseVideo.
                    holder.small_player_layout.setVisibility(View.VISIBLE);
                    holder.player_layout.setVisibility(View.GONE);//去掉播放控件框
                    holder.video_top_layout.setVisibility(View.VISIBLE);
                    holder.bottom_progress_bar2.setVisibility(View.GONE);
                }
            });
            videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {//播放失败的监听
                    // Errors are logged and reported as an error event. The player is not released
                    // here.
                    Logger.debug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    reportVideoEvent("error", videoStartTime, videoTitle, videoId, videoImage);
                }
            });
            videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onBrightnessChanged(int nowBrightness) {//设置activity窗口的亮度变化
                    // Brightness changes go both to the activity window, when the activity is a
                    // BaseActivity, and to the player.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setWindowBrightness(nowBrightness);
                    }
                    if (videoPlayerView != null) {
                        videoPlayerView.setScreenBrightness(nowBrightness);  //设置播放器中的屏幕亮度变化
                    }
                }
            });
            videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float nowVolume) { //音量变化回调
                    // Volume arrives on a 0 to 100 scale and is passed on as a fraction, so 50
                    // becomes 0.5.
                    float scalevolume = nowVolume / 100;
                    videoPlayerView.setCurrentVolume(scalevolume);
                }
            });
            videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onShowOrHide() {//网络提示状态回调
                    // Whenever the network alert shows or hides, the cover layout is kept hidden.
                    holder.video_top_layout.setVisibility(View.GONE);
                }
            });
            videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onCurrentPosition(long currentPosition) {//当前播放进度
                    int currentPositionForTempSeek = (int) currentPosition;
                    // Positions beyond the media duration are ignored. Otherwise the bottom bar
                    // follows the position, and positions are recorded only while the user is not
                    // dragging the seek bar.
                    if (currentPositionForTempSeek > videoPlayerView.getMediaInfo().getDuration()) {
                        return;
                    }
                    holder.bottom_progress_bar2.setProgress(currentPositionForTempSeek);
                    if (!videoPlayerView.inSeek) {
                        //拖动中视频播放不做统计
                        progressTracker.recordPosition(currentPositionForTempSeek, false);
                        progressTracker.onPositionChanged(currentPositionForTempSeek);
                    }
                }
            });

            if (videoPlayerView != null) {
                if (videoPlayerView.getmControlView() != null) {
                    videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                        @Override
                        public void onHideShow(boolean isShow) {
                            // While the cover is visible the bottom bar is left alone. Otherwise
                            // the bar shows only while the controls are hidden, so exactly one of
                            // the two progress displays is on screen.
                            if (holder.video_top_layout.getVisibility() == View.VISIBLE)
                                return;
                            holder.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                        }
                    });
                    videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                        @Override
                        public void onBackClick() {//全屏状态下点击返回事件
                            // In full screen, back returns to the small mode. In small mode, back
                            // does nothing here.
                            if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                                videoPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                            } else if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
//                                直接返回
                            }
                        }
                    });
                    videoPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                        @Override
                        public void onScreenModeChanged(AliyunScreenMode mode) {
                            // Only entering full screen is reported. Returning to small mode sends
                            // nothing.
                            if (mode == AliyunScreenMode.Full) {//全屏的状态的时候
                                reportVideoEvent("fullscreen", videoStartTime, videoTitle, videoId, videoImage);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * With no header items, columnRecList simply becomes bannerList. Otherwise the first
     * min(headerCount, size) items go to extraItems and the rest to columnRecList, after both are
     * cleared. For 5 items and headerCount 2, items 0 and 1 are header items and items 2 to 4 the
     * rest. For 1 item and headerCount 2, that one item is the only header item.
     */
    private void splitBannerList(ArrayList bannerList) {

        if (headerCount == 0) {
            columnRecList = bannerList;
        } else {
            int length = bannerList.size() > headerCount ? headerCount : bannerList.size();
            extraItems.clear();
            columnRecList.clear();
            for (int i = 0; i < bannerList.size(); i++) {
                HashMap hashMap = (HashMap) bannerList.get(i);
                if (i <= length - 1) {
                    extraItems.add(hashMap);
                } else {
                    columnRecList.add(hashMap);
                }
            }
        }
    }


    /**
     * Builds one statistics record from the current player and hands it to the application's
     * tracker manager. Nothing is sent when there is no player. Any exception, such as a
     * non-numeric video id or a start time not in yyyy-MM-dd HH:mm:ss form, is caught and printed,
     * and that event is dropped.
     */
    private void reportVideoEvent(String event, String videoStartTime, String videoTitle, String videoId, String videoImage) {
        try {
            if (getPlayerView() != null) {
                int duration = 0;
                MediaInfo mediaInfo = getPlayerView().getCurrentMediaInfo();

                if (mediaInfo != null) {
                    duration = mediaInfo.getDuration();
                }
                // An empty id becomes 0. A non-numeric id makes Integer.valueOf throw, and the
                // outer catch drops the event.
                if (StringUtils.isEmpty(videoId)) videoId = "0";
                progressTracker.setContentId(Integer.valueOf(videoId));
                // For play, pause and ended, the video length is filled in once from the media
                // duration. Ended also clears the seek mark, so the next play counts afresh.
                if (progressTracker != null && ("play".equals(event) || "pause".equals(event) || "ended".equals(event))) {
                    if (progressTracker.videoLength == 0) {
                        progressTracker.videoLength = duration;
                    }
                    if ("ended".equals(event)) { //播放结束重置
                        progressTracker.lastMarkedPosition = 0;
                    }
                }
                String url = "";
                //处理上报数据为空的异常情况
                if (getPlayerView().urlSource != null) {
                    url = getPlayerView().urlSource.getUri();
                }
                // The URL's last dot-separated piece is taken as its type, so a URL ending in
                // .m3u8 gives m3u8. An empty URL splits into one empty piece and gives an empty
                // type. mp4 remains only when splitting yields no pieces, as for a URL made only
                // of dots.
                String[] split = url.split("\\.");
                String urlType = "mp4";
                if (split.length > 0) {
                    urlType = split[split.length - 1];
                }
                String timeLong = "";
                // The start time becomes epoch milliseconds written as text. An empty start time
                // leaves it empty.
                if (!StringUtils.isEmpty(videoStartTime)) {
                    SimpleDateFormat sdr = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date date = sdr.parse(videoStartTime);
                    timeLong = "" + date.getTime();
                }
                ColumnInfo columnInfo = new ColumnInfo();

                // ColumnInfo's setters carry video fields here. icon holds the title, name the id,
                // link the URL, cover the picture, thumbnail the start millis, content the event,
                // description the current position and shareUrl the duration. setType runs twice,
                // and the later urlType is the value kept.
                columnInfo.setType("video");
                columnInfo.setIcon(videoTitle);
                columnInfo.setName(videoId);
                columnInfo.setLink(url);
                columnInfo.setType(urlType);
                columnInfo.setCover(videoImage);
                columnInfo.setThumbnail(timeLong);
                columnInfo.setContent(event);
                columnInfo.setDescription("" + getPlayerView().currentPosition);
                // The duration is multiplied by 0.001 and floored, so 125400 becomes 125.
                columnInfo.setShareUrl("" + (int) Math.floor(duration * 0.001));

                // The record is sent only when the application's tracker manager exists.
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifyViewStart(columnInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Colours a label for the current theme: grey in grey mode, and in colour mode tagColor when
     * tagColorIsTheme is true, else the theme colour. Other themeGray values leave the colour as
     * it was. Visibility is not changed.
     */
    private void applyThemeTextColor(TextView textview) {
        if (themeData.themeGray == 1) {
            textview.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0) {
            if (tagColorIsTheme) {
                textview.setTextColor(tagColor);
            } else {
                textview.setTextColor(Color.parseColor(themeData.themeColor));
            }
        }
    }

    /**
     * Gives the label a pill outline 0.5 dp wide with 30 dp corners, and text in the same colour:
     * grey in grey mode, the theme colour otherwise. It also makes the view visible, whatever its
     * visibility before the call. A malformed theme colour string throws from Color.parseColor.
     */
    private void applyOutlineStyle(TextView textview) {//缩略框变色
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(DensityUtils.dp2px(context, 0.5f), themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        gd.setCornerRadius(DensityUtils.dp2px(context, 30f));
        textview.setBackgroundDrawable(gd);
        textview.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        textview.setVisibility(View.VISIBLE);
    }

    /**
     * Maps one bannerList index to a view-type number. isCard lets the first data position become
     * the column-grid row (16) when a column list exists. Otherwise the item's articleType and
     * bigPic decide the type, and a non-empty activity start time overrides that with 7. 99 is
     * returned when the index lies more than one past the end of the list.
     */
    private int resolveViewType(int position, boolean isCard) {//判断布局类型的

        int viewType = 99;
        HashMap object = null;
        if (position == 0) {
            // Position 0 always reads the first item. With an empty list getItemCount is 0, so
            // this is not reached.
            object = (HashMap) this.bannerList.get(position);
            if (columnList != null && columnList.size() > 0 && headerCount == 0 && isCard && position == 0) {// 头布局
                hasHeaderItem = true;
                viewType = 16;
            }
        } else {

            if (headerCount == 0) {
                object = (HashMap) this.bannerList.get(position);
            } else {
                // With header items the index can run past the end. One past the end reads the
                // previous item, and further past returns 99. For a list of 5, index 5 reads item
                // 4 and index 6 returns 99.
                if (bannerList.size() < position) { //错位补差
                    return viewType;
                }
                if (bannerList.size() == position) {
                    if (bannerList.size() >= (position - 1)) {
                        object = (HashMap) this.bannerList.get(position - 1);
                    } else {
                        object = (HashMap) this.bannerList.get(position);
                    }
                } else {
                    object = (HashMap) this.bannerList.get(position);
                }
            }
            // With header items, the column grid takes adapter position 1 instead of 0.
            if (columnList != null && columnList.size() > 0 && headerCount != 0 && isCard && position == 1) {// 头布局
                hasHeaderItem = true;
                viewType = 16;
            }
        }
        // A grid row carries no item, so the articleType switch below is skipped and 16 is
        // returned.
        if (viewType == 16) {
            object = null;
        }
        if (object != null) {
            String articleType = JsonHelper.getStringValue(object, "articleType");
            if (!StringUtils.isBlank(JsonHelper.getStringValue(object, "bigPic"))) {
                // bigPicStyle is a field. It is taken from a non-blank bigPic and reset to 0 for an
                // item without one. A non-numeric bigPic throws NumberFormatException here.
                bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(object, "bigPic"));
            } else {
                bigPicStyle = 0;
            }
            // Types come in plain and big-picture pairs, and a positive bigPic style picks the
            // second. articleType 0 gives 1 or 9, 1 gives 2 or 10, 2 gives 3 or 11, 3 gives 4 or
            // 12, 4 gives 5 or 13, 6 gives 6 or 14, 7 gives 7 or 15, and 21 gives 29 or 30. Type 5
            // and unknown strings behave like 0.
            switch (articleType) {
                case "0":
                    if (bigPicStyle > 0) {
                        viewType = 9;
                    } else {
                        viewType = 1;
                    }
                    break;
                case "1":
                    if (bigPicStyle > 0) {
                        viewType = 10;
                    } else {
                        viewType = 2;
                    }
                    break;
                case "2":
                    if (bigPicStyle > 0) {
                        viewType = 11;
                    } else {
                        viewType = 3;
                    }
                    break;
                case "3":
                    if (bigPicStyle > 0) {
                        viewType = 12;
                    } else {
                        viewType = 4;
                    }
                    break;
                case "4":
                    if (bigPicStyle > 0) {
                        viewType = 13;
                    } else {
                        viewType = 5;
                    }
                    //有投票或提问开始时间时使用固定样式
                    String voteStart = JsonHelper.getStringValue(object, voteStartTime);
                    String askStart = JsonHelper.getStringValue(object, askTimeKey);
                    // A value counts as present only when it is non-null, not the text null in any
                    // case, and not empty. A vote or ask item then uses the active-row type 7,
                    // whatever its bigPic.
                    if ((voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0) || ((askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0))) {
                        viewType = 7;
                    }
                    break;
                case "5":
                    if (bigPicStyle > 0) {
                        viewType = 9;
                    } else {
                        viewType = 1;
                    }
                    break;
                case "6":
                    if (bigPicStyle > 0) {
                        viewType = 14;
                    } else {
                        viewType = 6;
                    }
                    break;
                case "7":
                    if (bigPicStyle > 0) {
                        viewType = 15;
                    } else {
                        viewType = 7;
                    }
                    break;
                case "8":
                    // Adverts always use type 8. 110 to 113 map straight to the countdown, the
                    // recommended strip and the two ranking modules, with no big-picture variant.
                    viewType = 8;
                    break;
                case "21":
                    if (bigPicStyle > 0) {
                        viewType = 30;
                    } else {
                        viewType = 29;
                    }
                    break;
                case "110":
                    viewType = 31;
                    break;
                case "111":
                    viewType = 32;
                    break;
                case "112":
                    viewType = 27;
                    break;
                case "113":
                    viewType = 28;
                    break;
                default:
                    if (bigPicStyle > 0) {
                        viewType = 9;
                    } else {
                        viewType = 1;
                    }
                    break;
            }

            //有活动开始时间时使用固定样式
            String activityStart = JsonHelper.getStringValue(object, activityStartTime);
            // This runs after the switch, so an activity start time turns even an advert or a
            // ranking item into type 7.
            if ((activityStart != null && !"null".equalsIgnoreCase(activityStart) && activityStart.length() > 0)) {
                viewType = 7;
            }


        }
        return viewType;
    }

    /**
     * Works out whether a live, active, vote or ask item has not started, is running or has ended,
     * from its start and end time fields in the row map. The result holds livingStatus "0", "1" or
     * "2", and for the first two also showTime with the remaining time until start or end. An
     * unknown kind, a blank time or a time that fails to parse gives an empty map.
     */
    private HashMap buildLivingStatus(HashMap objectItem, String key) {
        HashMap livingStatusMap = new HashMap();
        String startTimeStr;
        String endTimeStr;
        if ("living".equalsIgnoreCase(key)) {
            startTimeStr = (String) objectItem.get(liveStartTime);
            endTimeStr = (String) objectItem.get(liveEndTime);
        } else if ("active".equalsIgnoreCase(key)) {
            startTimeStr = (String) objectItem.get(activityStartTime);
            endTimeStr = (String) objectItem.get(activeTimeKey);
        } else if ("vote".equalsIgnoreCase(key)) {
            startTimeStr = (String) objectItem.get(voteStartTime);
            endTimeStr = (String) objectItem.get(voteEndTime);
        } else if ("ask".equals(key)) {
            startTimeStr = (String) objectItem.get(askTimeKey);
            endTimeStr = (String) objectItem.get(askShowKey);
        } else {
            endTimeStr = "";
            startTimeStr = "";
        }
        if (StringUtils.isBlank(startTimeStr) || StringUtils.isBlank(endTimeStr))
            return livingStatusMap;
        Logger.verbose("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        // The current time is parsed with the same pattern as the two item times before the three
        // are compared.
        Date currentDate = DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startDate != null && endDate != null) {
            if (endDate.after(startDate)) {
                // Exact boundaries fall through. For start 10:00 and end 11:00: at 09:30 the
                // status is 0 with the time to 10:00, at 10:30 it is 1 with the time to 11:00, at
                // 11:05 it is 2, and at exactly 10:00 or 11:00 none of the tests holds and the
                // status is empty.
                if (currentDate.before(startDate)) {
                    String timeTip = DateUtils.getTimeDiffText(null, currentDate, startDate);
                    livingStatusMap.put("livingStatus", "0");//未开始
                    livingStatusMap.put("showTime", timeTip);
                    Logger.verbose("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + timeTip);
                } else if (currentDate.after(startDate) && currentDate.before(endDate)) {
                    String timeTip = DateUtils.getTimeDiffText(null, currentDate, endDate);
                    livingStatusMap.put("livingStatus", "1");//已开始未结束
                    livingStatusMap.put("showTime", timeTip);
                } else if (currentDate.after(endDate)) {
                    DateUtils.getTimeDiffText(null, currentDate, endDate);
                    livingStatusMap.put("livingStatus", "2");//已结束
                } else {
                    livingStatusMap.put("livingStatus", "");
                }
            } else {
                // An end that is not after the start counts as ended only when both strings are
                // identical. An end earlier than the start leaves the map empty.
                if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                    DateUtils.getTimeDiffText(null, currentDate, endDate);
                    livingStatusMap.put("livingStatus", "2");//已结束
                }
            }
        }
        return livingStatusMap;
    }

    /**
     * Turns the recArticles JSON string into AudioArticleBean items. The string is parsed as a
     * JSONArray and written back out, so invalid JSON returns null before reaching the bean
     * parser. A null map or a missing key also returns null.
     */
    private List parseRecArticles(HashMap objectItem) {
        if (objectItem != null && objectItem.containsKey("recArticles")) {
            try {
                JSONArray jsonArray = new JSONArray((String) objectItem.get("recArticles"));
                return AudioArticleBean.arrayBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Same as parseRecArticles, but for the recSubs key with the recommended-subscription bean
     * parser. A missing key or invalid JSON gives null.
     */
    private List parseRecSubList(HashMap itemMap) {
        if (itemMap != null && itemMap.containsKey("recSubs")) {
            try {
                return AudioArticleBean.arrayRecSubsBeanFromData(new JSONArray((String) itemMap.get("recSubs")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Parses the rankPhaseInfor JSON object. It returns null for a null map, a missing key or
     * invalid JSON, and the ranking click handlers do nothing while it is null.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap itemMap) {
        if (itemMap != null && itemMap.containsKey("rankPhaseInfor")) {
            try {
                return RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject((String) itemMap.get("rankPhaseInfor"))
                        .toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Stores the map of the item last clicked. NewsItemClickListener calls this before navigating.
     */
    public void setExtras(HashMap map) {
        this.cachedMap = map;
    }


    /**
     * Stores the clicked row's bannerList index, which NewsItemClickListener passes in.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Points the given player at a URL. A null player is ignored. The player view is hidden before
     * the new source is applied. When the player returns a configuration, that configuration gets
     * a 30000 ms network timeout, five retries and the web view's user agent, and is written back
     * before the source is handed over.
     */
    public void playVideo(final AliyunVodPlayerView videoPlayerView, String videoUrl, String videoTitle) {
        if (videoPlayerView == null) {
            return;
        }
        if (videoPlayerView.getPlayerView() != null && videoPlayerView.getmControlView() != null) {
            videoPlayerView.getPlayerView().setVisibility(View.GONE);
            videoPlayerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        // A fresh source is built on every call, carrying the URL and the title.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);

        PlayerConfig pc = videoPlayerView.getPlayerConfig ();
        if (pc != null)
        {
            pc.mNetworkTimeout = 30000;
            pc.mNetworkRetryCount = 5;
            pc.mUserAgent= WebViewUtils.getUserAgent ();
            videoPlayerView.setPlayerConfig (pc);
        }

        urlSource.setTitle(videoTitle);
        videoPlayerView.P0(urlSource,false);
    }

    /**
     * Returns the row that held the inline player to its cover state, then drops the player and
     * flushes the progress statistics. When no row is recorded, nothing happens, so calling it
     * twice in a row does nothing the second time.
     */
    public void releaseVideo() {
        // 恢复小窗布局并释放播放器
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);

            if (videoPlayerView != null) {
                // As in onPrepared, the player view is hidden first only on API 26 and above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && videoPlayerView.getPlayerView() != null) {
                    videoPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                videoPlayerView.z0();
                videoPlayerView = null;
                // Statistics are flushed only when a player existed, after the field has been
                // cleared.
                if (progressTracker != null) {
                    progressTracker.flush();
                }
            }
            // Clearing the row reference means a later setPlayerView needs a new setupVideoPlayer
            // call first.
            bigViewHolder = null;
        }
    }

    /**
     * Returns the status badge for a content kind and state. Kinds 6, 2, 3 and 20 are the values
     * the binders pass for live, ask, vote and active items, and states 0, 1 and 2 mean not
     * started, running and ended. Any other kind or state, such as -1 from a failed parse, gives
     * the activity-ended badge.
     */
    public Drawable getStatusIcon(int contype, int atstatus) {
        Resources resources = context.getResources();
        int ic_activites_end = R.drawable.activites_end_icon;
        int END_RESOURCE_ID = ic_activites_end;

        if (contype == 6) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.living_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.living_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.living_end_icon;
            }

        } else if (contype == 2) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.ask_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.ask_ing_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.ask_end_icon;
            }

        } else if (contype == 3) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.vote_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.voteing_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.vote_end_icon;
            }

        } else if (contype == 20) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.activites_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.activites_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.activites_end_icon;
            }
        }

        Drawable icon = resources.getDrawable(END_RESOURCE_ID);
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();

        // In olderVersion mode the badge is redrawn 15 dp wider and 5 dp taller. A 40 by 16 px
        // badge at density 3 becomes 85 by 31 px.
        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    END_RESOURCE_ID), intrinsicWidth + DensityUtils.dip2px(context, 15.0F),
                    intrinsicHeight + DensityUtils.dip2px(context, 5.0F), true);
            icon = new BitmapDrawable(resources, bitmap);
        }
        return icon;
    }


    /**
     * Converts an adapter position into the bannerList index that resolveViewType classifies.
     * Position 0 is the shared header row (type 0) when headerCount is set; otherwise it is the
     * first item or the column grid. Later positions skip the header row and the column row. With
     * two header items and no columns, position 1 reads item 2 and position 3 reads item 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) { //最上方的item
            if (headerCount == 0) {
                return resolveViewType(position, true);
            }
        } else {
            // With the header row at 0 and the column grid at 1, data starts at position 2, which
            // maps to headerCount + position - 2. With one header item, position 2 is resolved
            // directly as item 1 with isCard off.
            if (headerCount > 0 && hasHeaderItem) { //直接就是栏目
                if (columnList != null && columnList.size() > 0) {
                    if (headerCount == 1 && position == 2) { //查找栏目列表的第一个
                        return resolveViewType(1, false);
                    }
                    if (position >= 2) {
                        position = headerCount + position - 2; //跳过栏目
                    }
                }
            }

            // Without header items the column grid sits at 0, so position p reads item p - 1.
            if (headerCount == 0 && hasHeaderItem) {
                if (columnList != null && columnList.size() > 0) { //有栏目
                    if (position > 0) {
                        return resolveViewType(position - 1, false);
                    }
                }
            }

            // Without a column list the single header row stands for all headerCount items, so
            // position p reads item headerCount + p - 1.
            if (columnList == null || columnList.size() <= 0) { //不存在栏目列表
                if (headerCount != 0 && headerCount > 0) {  //存在item
                    position = headerCount + position - 1; //跳过栏目
                }
            }
            return resolveViewType(position, true);

        }
        // Reached only for position 0 with header items. Type 0 is the NewHeaderView row built in
        // onCreateViewHolder.
        return 0;
    }

    /**
     * Each bannerList item gets its own row unless several header items share one. With
     * headerCount 3, no columns and 7 items, the count is 7 - 3 + 1 = 5. With one header item,
     * size alone already works out: one row for the header plus size - 1 rows for the rest.
     */
    @Override
    public int getItemCount() {
        if (bannerList == null) {
            return 0;
        }
        // Several header items share one row when there is no column row.
        if (headerCount > 1 && bannerList.size() >= headerCount && (columnList == null || columnList.size() <= 0)) {
            return bannerList.size() - headerCount + 1;
        }
        return bannerList.size();
    }

    /**
     * Ids are positions, so they change whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Built for view types 16 and 32. Static holders keep no reference to the adapter.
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
     * Holder for type 28, the news ranking module: a vertical article list, a title button and a
     * see-ranking link.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for type 31, the countdown card: an image, a count with text on either side, and a
     * tinted bar behind the count.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        public ViewHolderCountDown(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds one row. It first recomputes the view type, which also refreshes bigPicStyle for this
     * item. It then turns the adapter position into a bannerList index the same way
     * getItemViewType does, and reads the common string fields. The labelled blocks route the
     * rest: types 1, 3 to 6 and 29 go to the normal binder at the end, 9 to 15 and 30 go to the
     * big-picture binder, and every other type is bound and returns inside the switch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position;
        // This must come first, because it sets bigPicStyle from this item and both big-picture
        // paths read that field.
        int viewType = getItemViewType(position);
        List recSubList = new ArrayList<>();
        GradientDrawable specialDrawable = new GradientDrawable();
        specialDrawable.setCornerRadius(30.0F);
        GradientDrawable frameDrawable = new GradientDrawable();
        frameDrawable.setCornerRadius(45.0F);
        if (themeData.themeGray == 1) {
            frameDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            frameDrawable.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
        } else {
            frameDrawable.setStroke(1, themeColor);
        }
        // filledDrawable is grey in grey mode, a fixed living-end colour when the theme has its
        // own colour, and themeColor otherwise. It backs the ended-live badge in the hidden-title
        // big layout.
        GradientDrawable filledDrawable = new GradientDrawable();
        filledDrawable.setCornerRadius(45.0F);
        if (themeData.themeGray == 1) {
            filledDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            filledDrawable.setColor(context.getResources().getColor(R.color.living_type_end_color));
        } else {
            filledDrawable.setColor(themeColor);
        }
        if (themeData.themeGray == 1) {
            specialDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else {
            specialDrawable.setStroke(1, Color.parseColor(themeData.themeColor));
        }

        // shift the adapter position past the header rows
        if (headerCount > 0 && hasHeaderItem) {
            // The header row and the column grid take positions 0 and 1, so data starts at
            // position 2.
            if (columnList != null && columnList.size() > 0 && position >= 2) {
                index = position - 2;
            }
        }
        // A column grid at position 0 alone moves every later row back by one.
        if (headerCount == 0 && hasHeaderItem) {
            if (columnList != null && columnList.size() > 0 && index > 0) {
                index--;
            }
        }
        // Without columns the one header row stands for all headerCount items. With headerCount 2,
        // position 1 gives index 0 and dataPosition 0 + 2 = 2, the same item getItemViewType
        // classified.
        if (columnList == null || columnList.size() <= 0) {
            if (headerCount != 0 && headerCount > 0) {
                index--;
            }
        }
        int dataPosition = index + headerCount;
        HashMap map;
        // Past the end of the list map stays null, and none of the fields below are read.
        if (bannerList.size() > dataPosition) {
            map = (HashMap) bannerList.get(dataPosition);
        } else {
            map = null;
        }

        String tag = null;
        String stickTop = "";
        String fileID = null;
        String pic1 = null;
        String realPublishTime = null;
        String recName = null;
        String imgUrl = null;
        String parentID = null;
        String articleType = null;
        String readCount = null;
        String title = null;
        String pic3 = null;
        String recType = null;
        String isCopyright = null;
        String publishTime = null;
        String recTag = null;
        String pic2 = null;
        if (map != null) {
            if (map.containsKey("recName")) {
                recName = (String) map.get("recName");
            }
            List<AudioArticleBean> recSubs;
            // Recommended subscriptions are kept only when isHide is 0. The filtered list feeds
            // the type-32 strip, which collapses when nothing is left.
            if (map.containsKey("recSubs")
                    && (recSubs = AudioArticleBean.arrayRecSubsBeanFromData((String) map.get("recSubs"))) != null) {
                recSubList.clear();
                for (int i = 0; i < recSubs.size(); i++) {
                    if (recSubs.get(i).getIsHide() == 0) {
                        recSubList.add(recSubs.get(i));
                    }
                }
                if (map.containsKey("subShowStyle")) {
                    String subShowStyle = (String) map.get("subShowStyle");
                }
            }
            recTag = map.containsKey("recTag") ? (String) map.get("recTag") : null;
            recType = map.containsKey("recType") ? (String) map.get("recType") : null;
            if (map.containsKey("parentID")) {
                parentID = (String) map.get("parentID");
            }
            fileID = (String) map.get("fileID");
            title = (String) map.get("title");
            tag = (String) map.get("tag");
            // Tags are cut to maxTagLength characters. With a limit of 4, "Breaking" becomes
            // "Brea".
            if (tag != null && tag.length() > maxTagLength) {
                tag = tag.substring(0, maxTagLength);
            }
            String rawPublishTime = (String) map.get("publishTime");
            // Empty or missing times stay null, so the later isEmpty checks skip them.
            publishTime = rawPublishTime != null && !rawPublishTime.equals("")
                    ? DateUtils.formatPublishTime(rawPublishTime) : null;
            String rawRealPublishTime = (String) map.get("realPublishTime");
            if (rawRealPublishTime != null && !rawRealPublishTime.equals("")) {
                realPublishTime = DateUtils.formatPublishTime(rawRealPublishTime);
            }
            if (map.containsKey("isCopyright")) {
                isCopyright = (String) map.get("isCopyright");
            }
            // A missing isTop becomes an empty string, and showStickTop receives it as is.
            if (map.containsKey("isTop")) {
                stickTop = (String) map.get("isTop");
            } else {
                stickTop = "";
            }
            pic1 = (String) map.get("pic1");
            pic2 = (String) map.get("pic2");
            pic3 = (String) map.get("pic3");
            imgUrl = (String) map.get("imgUrl");
            articleType = (String) map.get("articleType");
            // countClick is parsed as a float, so a non-numeric count throws here. The formatted
            // count gets a join suffix for live type 6 and a read suffix otherwise.
            if (!StringUtils.isEmpty((String) map.get("countClick"))) {
                float clickCount = Float.valueOf((String) map.get("countClick"));
                // activities count participants instead of readers
                if ("6".equals(articleType)) {
                    readCount = StringUtils.formatCount(clickCount)
                            + context.getResources().getString(R.string.people_join);
                } else {
                    readCount = StringUtils.formatCount(clickCount)
                            + context.getResources().getString(R.string.people_read);
                }
            }
        }
        // Read once per bind for the older-layout spacing at the end of the normal binder.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        // bindNormal wraps everything before the normal binder, and breaking out of it skips the
        // big-picture code. bindBig labels the outer switch: a plain break or break bindBig leaves
        // the switch and lands on the big-picture code that follows it.
        bindNormal: {
            bindBig: switch (viewType) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    break bindNormal;
                // Type 2, articleType 1 without a bigPic style, uses the picture-set layout with
                // three small pictures. When isTripleGraph is 1 it uses the stub's new-style trio
                // instead.
                case 2:
                    {
                        ViewHolderImageNomal nomal = (ViewHolderImageNomal) holder;
                        nomal.layNewsNomalTitle.setVisibility(View.GONE);
                        nomal.title_bottom_splite_view.setVisibility(View.GONE);
                        nomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                        listHelper.setTitleTextSize(nomal.tvNewsItemTitle);
                        listHelper.applySmallTitleLimits(nomal.tvNewsItemTitle);
                        TextView titleView = nomal.tvNewsItemTitle;
                        nomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        nomal.tvReadCount.setText(readCount);
                        // isTripleGraph must be 1, ignoring case, to choose the new three-image
                        // style. A missing key means the old style.
                        boolean tripleGraph = map.containsKey("isTripleGraph")
                                && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                        if (tripleGraph) {
                            nomal.old_style_images_layout.setVisibility(View.GONE);
                            // The stub is inflated once per holder. Later binds reuse the image
                            // views found then and only switch the stub's visibility.
                            if (nomal.viewStub == null) {
                                nomal.viewStub = (ViewStub) nomal.rootView.findViewById(R.id.three_img_stub);
                                View stubView = nomal.viewStub.inflate();
                                nomal.viewStub.setVisibility(View.VISIBLE);
                                if (nomal.roundImage == null) {
                                    nomal.roundImage = (RoundImageView) stubView.findViewById(R.id.new_style_images_1);
                                }
                                if (nomal.roundImage2 == null) {
                                    nomal.roundImage2 = (RoundImageView) stubView.findViewById(R.id.new_style_images_2);
                                }
                                if (nomal.roundImage3 == null) {
                                    nomal.roundImage3 = (RoundImageView) stubView.findViewById(R.id.new_style_images_3);
                                }
                            }
                        } else {
                            nomal.old_style_images_layout.setVisibility(View.VISIBLE);
                            if (nomal.viewStub != null) {
                                nomal.viewStub.setVisibility(View.GONE);
                            }
                        }
                        if (tripleGraph) {
                            nomal.roundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.roundImage.setAdjustViewBounds(true);
                            // Load mode 1 uses the raw URL, and mode 2 appends the three-image
                            // resize suffix. Off Wi-Fi, or with no picture, the placeholder is set
                            // and no load starts.
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic1)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImage.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        Glide.with(context).load(pic1)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImage);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImage);
                                        }
                                    }
                                } else {
                                    nomal.roundImage.setImageDrawable(loadingPlaceholder);
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic1)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImage.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        Glide.with(context)
                                                .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                        ? gifSuffix : imageSuffix))
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImage);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImage);
                                        }
                                    }
                                } else {
                                    nomal.roundImage.setImageDrawable(loadingPlaceholder);
                                }
                            } else {
                                nomal.roundImage.setImageDrawable(loadingPlaceholder);
                            }
                            nomal.roundImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The second and third pictures use the holder_21 resource offline and
                            // when empty, but loadingPlaceholder as the placeholder while loading
                            // in mode 2.
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(nomal.roundImage2);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImage2);
                                        }
                                    }
                                } else {
                                    nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImage2);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImage2);
                                        }
                                    }
                                } else {
                                    nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                            nomal.roundImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(nomal.roundImage3);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImage3);
                                        }
                                    }
                                } else {
                                    nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImage3);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImage3);
                                        }
                                    }
                                } else {
                                    nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                        }
                        listHelper.showStickTop(nomal.bottom_stick_top, stickTop);
                        listHelper.applyPadding(nomal.news_list_nomal_img_par_lay, true, true);
                        if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                            nomal.tvNewsItemPublishTime.setText(publishTime);
                        }
                        if (!StringUtils.isEmpty(tag)) {
                            nomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                            nomal.tvNewsItemTag.setText(tag);
                        } else {
                            nomal.tvNewsItemTag.setVisibility(View.GONE);
                        }
                        // The old-style trio always gets the resize suffix whatever the load mode,
                        // and all three views are always shown.
                        nomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou1.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                        .into(nomal.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou1.setImageDrawable(loadingPlaceholder);
                            nomal.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.saImgNewsImageRou1.setAdjustViewBounds(true);
                        }
                        nomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou2.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                        .into(nomal.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou2.setImageDrawable(loadingPlaceholder);
                            nomal.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.saImgNewsImageRou2.setAdjustViewBounds(true);
                        }
                        nomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou3.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                        .into(nomal.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou3.setImageDrawable(loadingPlaceholder);
                            nomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.saImgNewsImageRou3.setAdjustViewBounds(true);
                        }
                        // Cells are itemImageWidth by itemImageHeight with 6 dp gaps after the
                        // first two. At density 3 with 325 px cells the row is 3 x 325 + 2 x 18 =
                        // 1011 px wide.
                        LinearLayout.LayoutParams smallImageParams1 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                        smallImageParams1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                        LinearLayout.LayoutParams smallImageParams2 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                        smallImageParams2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                        LinearLayout.LayoutParams smallImageParams3 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                        nomal.saImgNewsImageRou1.setLayoutParams(smallImageParams1);
                        nomal.saImgNewsImageRou2.setLayoutParams(smallImageParams2);
                        nomal.saImgNewsImageRou3.setLayoutParams(smallImageParams3);
                        // read items get a gray title
                        if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                            nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            nomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(ReaderApplication.getInstace().isDarkMode
                                            ? R.color.new_list_text_color_nomal_dark
                                            : R.color.new_list_text_color_nomal));
                        }
                        // The click listener gets the same map object from bannerList, so keys it
                        // adds stay on the item.
                        nomal.itemView.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
                        nomal.tvNewsItemCopyright.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                            applyThemeTextColor(nomal.tvNewsItemCopyright);
                        }
                        applyOutlineStyle(nomal.tvNewsItemTag);
                        // The divider becomes 0.8 dp high with 8 dp side margins. The layout
                        // params are cast to LinearLayout's, so the divider's parent must be a
                        // LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomal.news_list_nomal_img_view.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(context, 0.8F);
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                        layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                        nomal.news_list_nomal_img_view.setLayoutParams(layoutParams);
                        return;
                    }
                // Type 7, the active-row layout. It is used for activity, vote and ask items and
                // for articleType 7 rows without a bigPic style.
                case 7:
                    {
                        ViewHolderBig big = (ViewHolderBig) holder;
                        big.layNewsBigTitle.setVisibility(View.GONE);
                        listHelper.showStickTop(big.bottom_stick_top, stickTop);
                        listHelper.applyPadding(big.layNewsItemBigLay, true, true);
                        big.title_bottom_splite_view.setVisibility(View.GONE);
                        big.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                        listHelper.setTitleTextSize(big.tvNewsItemTitle);
                        listHelper.styleBigTitle(big.tvNewsItemTitle);
                        TextView titleView = big.tvNewsItemTitle;
                        big.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        big.tvReadCount.setText(readCount);
                        // Each time value is read through the key strings held in the fields.
                        String liveTime = (String) map.get(liveStartTime);
                        String activeTime = (String) map.get(activityStartTime);
                        String voteTime = (String) map.get(voteStartTime);
                        String voteEnd = (String) map.get(voteEndTime);
                        String askTime = (String) map.get(askTimeKey);
                        String askShow = (String) map.get(askShowKey);
                        boolean tripleGraph = map.containsKey("isTripleGraph")
                                && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                        if (tripleGraph) {
                            big.old_style_images_layout.setVisibility(View.GONE);
                            if (big.viewStub == null) {
                                big.viewStub = (ViewStub) big.rootView.findViewById(R.id.three_img_stub);
                                View stubView = big.viewStub.inflate();
                                big.viewStub.setVisibility(View.VISIBLE);
                                if (big.roundImage == null) {
                                    big.roundImage = (RoundImageView) stubView.findViewById(R.id.new_style_images_1);
                                }
                                if (big.roundImage2 == null) {
                                    big.roundImage2 = (RoundImageView) stubView.findViewById(R.id.new_style_images_2);
                                }
                                if (big.roundImage3 == null) {
                                    big.roundImage3 = (RoundImageView) stubView.findViewById(R.id.new_style_images_3);
                                }
                            }
                        } else {
                            big.old_style_images_layout.setVisibility(View.VISIBLE);
                            if (big.viewStub != null) {
                                big.viewStub.setVisibility(View.GONE);
                            }
                        }
                        // bigPic starts as pic1 and gains a resize suffix or a custom-ratio URL
                        // further down.
                        String bigPic = pic1;
                        if (tripleGraph) {
                            big.roundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            big.roundImage.setAdjustViewBounds(true);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(bigPic)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImage.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        RequestManager manager = Glide.with(context);
                                        manager.load(bigPic)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(big.roundImage);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImage);
                                        }
                                    }
                                } else {
                                    big.roundImage.setImageDrawable(loadingPlaceholder);
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(bigPic)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImage.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        Glide.with(context)
                                                .load(bigPic + (bigPic != null
                                                        && (bigPic.endsWith(".gif") || bigPic.endsWith(".GIF")) ? gifSuffix : imageSuffix))
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(loadingPlaceholder).into(big.roundImage);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImage);
                                        }
                                    }
                                } else {
                                    big.roundImage.setImageDrawable(loadingPlaceholder);
                                }
                            } else {
                                big.roundImage.setImageDrawable(loadingPlaceholder);
                            }
                            big.roundImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(big.roundImage2);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImage2);
                                        }
                                    }
                                } else {
                                    big.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(big.roundImage2);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImage2);
                                        }
                                    }
                                } else {
                                    big.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                big.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                            big.roundImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(big.roundImage3);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImage3);
                                        }
                                    }
                                } else {
                                    big.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(big.roundImage3);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImage3);
                                        }
                                    }
                                } else {
                                    big.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                big.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                        }
                        HashMap typeMap;
                        String showTime;
                        String typeKey;
                        // The first kind with a usable start time wins, in the order active, vote,
                        // ask. Any other item takes liveTime and an empty status map, so no badge
                        // or time text is set below.
                        if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0) {
                            typeMap = buildLivingStatus(map, "active");
                            showTime = (String) typeMap.get("showTime");
                            // activeTime is overwritten with the remaining-time text so the
                            // not-started label can use it.
                            activeTime = showTime;
                            typeKey = "active";
                        } else if (voteTime != null && !"null".equalsIgnoreCase(voteTime) && voteTime.length() > 0) {
                            typeMap = buildLivingStatus(map, "vote");
                            showTime = (String) typeMap.get("showTime");
                            activeTime = showTime;
                            typeKey = "vote";
                        } else if (askTime != null && !"null".equalsIgnoreCase(askTime) && askTime.length() > 0) {
                            typeKey = "ask";
                            typeMap = buildLivingStatus(map, "ask");
                            showTime = (String) typeMap.get("showTime");
                            activeTime = showTime;
                        } else {
                            showTime = liveTime;
                            typeKey = "";
                            typeMap = new HashMap();
                        }
                        big.tvNewsItemType.setVisibility(View.VISIBLE);
                        // A not-started item shows the time until start followed by the start
                        // suffix. Running and ended items use the end suffix. For ended items the
                        // last call hides the publish-time view again.
                        if (!StringUtils.isEmpty((String) typeMap.get("livingStatus"))) {
                            if ("0".equals(typeMap.get("livingStatus"))) {
                                switch (typeKey) {
                                    case "active":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(20, 0));
                                        break;
                                    case "ask":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(2, 0));
                                        break;
                                    case "vote":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(3, 0));
                                        break;
                                    default:
                                        break;
                                }
                                if (!StringUtils.isEmpty(showTime)) {
                                    big.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                                    big.tvNewsItemPublishTime.setText(activeTime + ReaderApplication.getInstace()
                                            .getResources().getString(R.string.special_start));
                                }
                            } else if ("1".equals(typeMap.get("livingStatus"))) {
                                switch (typeKey) {
                                    case "active":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(20, 1));
                                        break;
                                    case "ask":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(2, 1));
                                        break;
                                    case "vote":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(3, 1));
                                        break;
                                    default:
                                        break;
                                }
                                if (!StringUtils.isEmpty(showTime)) {
                                    big.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                                    big.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace()
                                            .getResources().getString(R.string.special_end));
                                }
                            } else if (((String) typeMap.get("livingStatus")).equals("2")) {
                                switch (typeKey) {
                                    case "active":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(20, 2));
                                        break;
                                    case "ask":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(2, 2));
                                        break;
                                    case "vote":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(3, 2));
                                        break;
                                    default:
                                        break;
                                }
                                if (!StringUtils.isEmpty(showTime)) {
                                    big.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                                    big.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace()
                                            .getResources().getString(R.string.special_end));
                                }
                                big.tvNewsItemPublishTime.setVisibility(View.GONE);
                            }
                            if (themeData.themeGray == 1) {
                                GrayscaleUtils.setGray(big.tvNewsItemType);
                            }
                        }
                        if (!StringUtils.isEmpty(tag)) {
                            big.tvNewsItemTag.setVisibility(View.VISIBLE);
                            big.tvNewsItemTag.setText(tag);
                        } else {
                            big.tvNewsItemTag.setVisibility(View.GONE);
                        }
                        big.tvNewsItemCopyright.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                            applyThemeTextColor(big.tvNewsItemCopyright);
                        }
                        // Big-picture URL. A non-zero customizeRatio asks OssImageHelper for a URL
                        // of its own. Otherwise bigPicStyle picks a fixed resize: 720 by 240 (3:1)
                        // for 2, 720 by 405 (16:9) for 1, a named style for 3, and 720 by 480
                        // (3:2) for 4. Each style has a ratio code for the frame.
                        if (!StringUtils.isEmpty(bigPic)) {
                            big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                            String ratioText = JsonHelper.getStringValue(map, "customizeRatio");
                            float customRatio;
                            int ratioCode;
                            if (!StringUtils.isBlank(ratioText) && !"0".equals(ratioText)) {
                                // Float.valueOf throws for a non-numeric ratio.
                                customRatio = Float.valueOf(ratioText);
                                bigPic = OssImageHelper.getInstance().buildImageUrl(bigPic, customRatio);
                                ratioCode = 3;
                            } else {
                                if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                                    bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                                }
                                customRatio = 0.0F;
                                if (bigPicStyle == 2) {
                                    bigPic = bigPic + (bigPic != null && (bigPic.endsWith(".gif") || bigPic.endsWith(".GIF"))
                                            ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                                            : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
                                    ratioCode = 3;
                                } else if (bigPicStyle == 1) {
                                    bigPic = bigPic + (bigPic != null && (bigPic.endsWith(".gif") || bigPic.endsWith(".GIF"))
                                            ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                            : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp");
                                    ratioCode = 5;
                                } else if (bigPicStyle == 3) {
                                    bigPic = bigPic + (bigPic != null && (bigPic.endsWith(".gif") || bigPic.endsWith(".GIF")) ? ""
                                            : "?x-oss-process=style/lg11");
                                    ratioCode = 6;
                                } else if (bigPicStyle == 4) {
                                    StringBuilder builder = new StringBuilder().append(bigPic);
                                    if (bigPic != null && !bigPic.endsWith(".gif")) {
                                        bigPic.endsWith(".GIF");
                                    }
                                    bigPic = builder.append("?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp")
                                            .toString();
                                    ratioCode = 7;
                                } else {
                                    ratioCode = 3;
                                }
                            }
                            // The frame takes the custom ratio when there is one, or else the
                            // ratio OssImageHelper gives for the code.
                            big.rflNewsItemBigImage.setRatioCusCode(customRatio != 0.0F ? customRatio
                                    : OssImageHelper.getInstance().getAspectRatio(ratioCode));
                            if (!themeData.isWiFi) {
                                big.imgNewsItemBigImageRou.setImageDrawable(customRatio != 0.0F ? customRatioPlaceholder
                                        : ratioCode == 3 ? placeholder43 : defaultDrawable);
                            } else {
                                // getStateDrawable supplies both the placeholder and the error
                                // image, matched to the style or to the custom ratio.
                                Glide.with(context).load(bigPic)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(getStateDrawable(customRatio, bigPicStyle))
                                        .error(getStateDrawable(customRatio, bigPicStyle)).into(big.imgNewsItemBigImageRou);
                            }
                            if (themeData.themeGray == 1) {
                                GrayscaleUtils.setGray(big.imgNewsItemBigImageRou);
                            }
                        } else {
                            // Without a picture only the frame ratio and a placeholder are set.
                            // Styles 0 and 2 use code 3 with placeholder43, style 1 uses code 5,
                            // and other styles use code 0; the last two show defaultDrawable.
                            if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                                bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                            }
                            int ratioCode;
                            if (bigPicStyle != 2 && bigPicStyle != 0) {
                                if (bigPicStyle == 1) {
                                    ratioCode = 5;
                                } else {
                                    ratioCode = 0;
                                }
                            } else {
                                ratioCode = 3;
                            }
                            big.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(ratioCode));
                            big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                            big.imgNewsItemBigImageRou.setImageDrawable(ratioCode == 3 ? placeholder43 : defaultDrawable);
                            big.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            big.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                        }
                        if (articleType != null && articleType.equals("2")) {
                            big.center_play_icon.setVisibility(View.VISIBLE);
                        }
                        if (articleType != null && articleType.equals("21")) {
                            big.center_play_icon.setVisibility(View.VISIBLE);
                        } else {
                            big.center_play_icon.setVisibility(View.GONE);
                        }
                        // "audio file" key
                        String audioFile = (String) map.get("音频文件");
                        // An audio file on the item switches the centre icon to the audio badge
                        // and makes it visible. Otherwise the icon image is the video play badge.
                        if (audioFile != null && audioFile.length() > 0) {
                            if (big.center_play_icon.getVisibility() != View.VISIBLE) {
                                big.center_play_icon.setVisibility(View.VISIBLE);
                            }
                            big.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_new_icon));
                        } else {
                            big.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
                        }
                        big.tvNewsItemLivingTime.setVisibility(View.GONE);
                        big.tvNewsItemType.setVisibility(View.VISIBLE);
                        if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                            big.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            big.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(ReaderApplication.getInstace().isDarkMode
                                            ? R.color.new_list_text_color_nomal_dark
                                            : R.color.new_list_text_color_nomal));
                        }
                        // Clicks on the whole content area open the item. titleView lets the
                        // listener grey the title at once.
                        big.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
                        applyOutlineStyle(big.tvNewsItemTag);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) big.view_nomal_line.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(context, 0.8F);
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                        layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                        big.view_nomal_line.setLayoutParams(layoutParams);
                        return;
                    }
                case 8:
                    {
                        HashMap adMap = map;
                        // isShowTitle 0 shows the title row with the optional subscript beside it.
                        // Any other value hides the title and moves the subscript into a tag on
                        // the left.
                        int isShowTitle = JsonHelper.getIntValue(adMap, "isShowTitle");
                        String adSubscript = JsonHelper.getStringValue(adMap, "adSubscript");
                        ViewHolderAd ad = (ViewHolderAd) holder;
                        if (isShowTitle == 0) {
                            ad.ad_title_parent_layout.setVisibility(View.VISIBLE);
                            ad.hide_title_left_tag.setVisibility(View.GONE);
                            ad.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                            listHelper.setTitleTextSize(ad.tvNewsItemTitle);
                            listHelper.styleBigTitle(ad.tvNewsItemTitle);
                            if (!StringUtils.isEmpty(adSubscript)) {
                                ad.tv_news_item_title_ad.setText(adSubscript);
                                ad.tv_news_item_title_ad.setVisibility(View.VISIBLE);
                            } else {
                                ad.tv_news_item_title_ad.setVisibility(View.GONE);
                            }
                        } else {
                            ad.ad_title_parent_layout.setVisibility(View.GONE);
                            if (!StringUtils.isEmpty(adSubscript)) {
                                ad.hide_title_left_tag.setText(adSubscript);
                                ad.hide_title_left_tag.setVisibility(View.VISIBLE);
                            } else {
                                ad.hide_title_left_tag.setVisibility(View.GONE);
                            }
                        }
                        ad.vNewsItem.setVisibility(View.VISIBLE);
                        ad.imgNewsItemImage.setVisibility(View.GONE);
                        ad.imgNewsItemImageRou.setVisibility(View.VISIBLE);
                        Drawable placeholder = placeholder43;
                        // For non-GIF pictures, sizeScale sets the frame ratio and picks the
                        // placeholder: placeholderBig21, placeholder43, placeholderBig41 and
                        // defaultDrawable for 2, 3, 4 and 5. It defaults to 3 when missing or not
                        // a number. GIF URLs load as given, with placeholder43.
                        if (!StringUtils.isEmpty(imgUrl)) {
                            String adImgUrl = imgUrl;
                            if (!adImgUrl.endsWith(".gif") && !adImgUrl.endsWith(".GIF")) {
                                int sizeScale;
                                if (adMap != null && !StringUtils.isEmpty(JsonHelper.getStringValue(adMap, "sizeScale"))) {
                                    try {
                                        sizeScale = Integer.parseInt((String) adMap.get("sizeScale"));
                                    } catch (Exception e) {
                                        sizeScale = 3;
                                    }
                                } else {
                                    sizeScale = 3;
                                }
                                ad.layoutAdRatio.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                                // Inside this non-GIF branch the test always picks the webp
                                // variant of the 720 by 240 resize.
                                adImgUrl = adImgUrl + (!adImgUrl.endsWith(".gif") && !adImgUrl.endsWith(".GIF")
                                        ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp"
                                        : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1");
                                if (sizeScale == 1) {
                                    placeholder = adPlaceholder;
                                } else if (sizeScale == 2) {
                                    placeholder = placeholderBig21;
                                } else if (sizeScale == 3) {
                                    placeholder = placeholder43;
                                } else if (sizeScale == 4) {
                                    placeholder = placeholderBig41;
                                } else if (sizeScale == 5) {
                                    placeholder = defaultDrawable;
                                }
                            }
                            // Off Wi-Fi only the placeholder is shown.
                            if (!themeData.isWiFi) {
                                ad.imgNewsItemImageRou.setImageDrawable(placeholder);
                            } else {
                                Glide.with(context).load(adImgUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder)
                                        .into(ad.imgNewsItemImageRou);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(ad.imgNewsItemImageRou);
                                }
                            }
                        } else {
                            ad.imgNewsItemImageRou.setImageDrawable(placeholder43);
                            ad.imgNewsItemImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ad.imgNewsItemImageRou.setAdjustViewBounds(true);
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ad.vNewsItem.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(context, 0.8F);
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                        layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                        ad.vNewsItem.setLayoutParams(layoutParams);
                        // Each click builds a NewsItemClickListener on the spot with the advert
                        // map and this position. Its title view comes from the holder passed to
                        // this bind.
                        ad.news_list_ad_par_lay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new NewsItemClickListener(((ViewHolderAd) holder).tvNewsItemTitle, adMap, dataPosition).onClick(view);
                            }
                        });
                        return;
                    }
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    break;
                // Type 16, the column grid.
                case 16:
                    {
                        if (columnList != null && columnList.size() > 0) {
                            ViewPagerGridView gridView = new ViewPagerGridView(activity, context, columnList, gridColumnCount, 2);
                            ViewHolderSubColumn subColumn = (ViewHolderSubColumn) holder;
                            // The grid is added only to an empty gallery, so a recycled holder
                            // keeps the grid from its first bind. A new ViewPagerGridView is still
                            // built on every bind.
                            if (subColumn.layoutGallery.getChildCount() < 1) {
                                subColumn.layoutGallery.addView(gridView);
                            }
                            return;
                        }
                        ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
                        return;
                    }
                // The remaining types go through a second switch. Type 0, whose header was filled
                // in onCreateViewHolder, reaches its default and returns.
                default:
                    switch (viewType) {
                        // Type 27, the subscription ranking: up to three ranked columns, each with
                        // a name, popularity text and icon, plus a link to the full ranking.
                        case 27:
                            {
                                List rankList = parseRecSubList(map);
                                RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(map);
                                GradientDrawable normalStroke = DrawableUtils.getRoundDrawable(10, 0, themeColor, 1);
                                GradientDrawable pressedStroke = DrawableUtils.getRoundDrawable(10,
                                        context.getResources().getColor(R.color.gray_ededed), themeColor, 1);
                                ViewHolderSubMarkRanking ranking = (ViewHolderSubMarkRanking) holder;
                                ranking.title.setText(recName);
                                // mutate gives this row its own drawable state before the colour
                                // filter is applied.
                                Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg).mutate();
                                titleBg.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                                ranking.title.setBackground(titleBg);
                                // The link's background is a selector built from a plain outline
                                // and a grey-filled one, both stroked in themeColor.
                                ranking.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, normalStroke,
                                        pressedStroke, pressedStroke, normalStroke));
                                ranking.see_ranking_list.setTextColor(themeColor);
                                // Slots with no entry become INVISIBLE rather than GONE, so the
                                // three positions keep their place in the layout. A list with one
                                // entry shows slot 1 and hides slots 2 and 3.
                                if (rankList != null && rankList.size() > 0) {
                                    String firstImgUrl = ((AudioArticleBean) rankList.get(0)).getImgUrl();
                                    ranking.lv1_name.setText(((AudioArticleBean) rankList.get(0)).getColumnName());
                                    ranking.lv1_hot_tv.setText(StringUtils.formatDegree(((AudioArticleBean) rankList.get(0)).getSubDegree()));
                                    // Off Wi-Fi the default icon is set without a load. In grey
                                    // mode the icon and both of its badges are greyed.
                                    if (themeData.isWiFi) {
                                        Glide.with(context).load(firstImgUrl)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                                .into(ranking.lv1_img);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(ranking.lv1_img);
                                            GrayscaleUtils.setGray(ranking.v1_icon);
                                            GrayscaleUtils.setGray(ranking.fire1_icon);
                                        }
                                    } else {
                                        ranking.lv1_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                                    }
                                    ranking.lv1_parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // ClickUtils.isFastClick filters rapid repeat taps
                                            // before the column's detail opens.
                                            if (!ClickUtils.isFastClick()) {
                                                NavigationHelper.openSubscribeDetail(activity, context,
                                                        "" + ((AudioArticleBean) rankList.get(0)).getColumnID(),
                                                        ((AudioArticleBean) rankList.get(0)).getColumnName(), firstImgUrl,
                                                        ranking.lv1_img, "");
                                            }
                                        }
                                    });
                                    ranking.lv1_parent_layout.setVisibility(View.VISIBLE);
                                } else {
                                    ranking.lv1_parent_layout.setVisibility(View.INVISIBLE);
                                }
                                if (rankList != null && rankList.size() > 1) {
                                    String secondImgUrl = ((AudioArticleBean) rankList.get(1)).getImgUrl();
                                    ranking.lv2_name.setText(((AudioArticleBean) rankList.get(1)).getColumnName());
                                    ranking.lv2_hot_tv.setText(StringUtils.formatDegree(((AudioArticleBean) rankList.get(1)).getSubDegree()));
                                    if (themeData.isWiFi) {
                                        Glide.with(context).load(secondImgUrl)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                                .into(ranking.lv2_img);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(ranking.lv2_img);
                                            GrayscaleUtils.setGray(ranking.v2_icon);
                                            GrayscaleUtils.setGray(ranking.fire2_icon);
                                        }
                                    } else {
                                        ranking.lv2_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                                    }
                                    ranking.lv2_parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!ClickUtils.isFastClick()) {
                                                NavigationHelper.openSubscribeDetail(activity, context,
                                                        "" + ((AudioArticleBean) rankList.get(1)).getColumnID(),
                                                        ((AudioArticleBean) rankList.get(1)).getColumnName(), secondImgUrl,
                                                        ranking.lv2_img, "");
                                            }
                                        }
                                    });
                                    ranking.lv2_parent_layout.setVisibility(View.VISIBLE);
                                } else {
                                    ranking.lv2_parent_layout.setVisibility(View.INVISIBLE);
                                }
                                if (rankList != null && rankList.size() > 2) {
                                    String thirdImgUrl = ((AudioArticleBean) rankList.get(2)).getImgUrl();
                                    ranking.lv3_name.setText(((AudioArticleBean) rankList.get(2)).getColumnName());
                                    ranking.lv3_hot_tv.setText(StringUtils.formatDegree(((AudioArticleBean) rankList.get(2)).getSubDegree()));
                                    if (themeData.isWiFi) {
                                        Glide.with(context).load(thirdImgUrl)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                                .into(ranking.lv3_img);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(ranking.lv3_img);
                                            GrayscaleUtils.setGray(ranking.v3_icon);
                                            GrayscaleUtils.setGray(ranking.fire3_icon);
                                        }
                                    } else {
                                        ranking.lv3_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                                    }
                                    ranking.lv3_parent_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!ClickUtils.isFastClick()) {
                                                NavigationHelper.openSubscribeDetail(activity, context,
                                                        "" + ((AudioArticleBean) rankList.get(2)).getColumnID(),
                                                        ((AudioArticleBean) rankList.get(2)).getColumnName(), thirdImgUrl,
                                                        ranking.lv3_img, "");
                                            }
                                        }
                                    });
                                    ranking.lv3_parent_layout.setVisibility(View.VISIBLE);
                                } else {
                                    ranking.lv3_parent_layout.setVisibility(View.INVISIBLE);
                                }
                                HashMap rankMap = map;
                                ranking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The full ranking opens only when the item has a columnID
                                        // and the phase info parsed, and it uses the phase's rank
                                        // id.
                                        if (!ClickUtils.isFastClick() && !StringUtils.isEmpty((String) rankMap.get("columnID")) && phaseInfo != null) {
                                            NavigationHelper.openSubRankingDetail(context,
                                                    (String) rankMap.get("columnID"), (String) rankMap.get("recName"),
                                                    "" + phaseInfo.getRankID());
                                        }
                                    }
                                });
                                ranking.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!ClickUtils.isFastClick() && !StringUtils.isEmpty((String) rankMap.get("columnID")) && phaseInfo != null) {
                                            NavigationHelper.openSubRankingDetail(context,
                                                    (String) rankMap.get("columnID"), (String) rankMap.get("recName"),
                                                    "" + phaseInfo.getRankID());
                                        }
                                    }
                                });
                                return;
                            }
                        // Type 28, the news ranking module.
                        case 28:
                            {
                                RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(map);
                                ViewHolderSubNewsRanking ranking = (ViewHolderSubNewsRanking) holder;
                                // The module's version is kept as a view tag. The article list and
                                // its click callback are rebuilt only when the item's version
                                // differs, so rebinding the same version leaves the list as it
                                // was.
                                String versionTag = (String) ranking.itemView.getTag(R.id.ListItemVersionTag);
                                String version = (String) map.get("version");
                                // only rebind the list when the module version changed
                                if (!version.equals(versionTag)) {
                                    ranking.itemView.setTag(R.id.ListItemVersionTag, version);
                                    List newsList = parseRecArticles(map);
                                    ranking.list_layout.setData(activity, context, (String) map.get("fileID"), newsList);
                                    ranking.list_layout.setSubNewsItemClickCallBack(new SubNewsVerticalList.ItemClickCallback() {
                                        @Override
                                        public void onItemClick(HashMap itemMap) {
                                            // The routing mirrors NewsItemClickListener, except
                                            // that news, picture-set and type-7 items get columnId
                                            // instead of columnType.
                                            String itemType = JsonHelper.getStringValue(itemMap, "articleType");
                                            // articleType 22 opens the audio dialog for the item's
                                            // fileID, which must be numeric. originColumnID wins
                                            // over columnID when present.
                                            boolean isAudio = "22".equalsIgnoreCase(itemType);
                                            String shareColumnName = "";
                                            if (isAudio) {
                                                Intent intent = new Intent(context, AudioDialogActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("isLinkInto", true);
                                                if (itemMap.containsKey("originColumnID")) {
                                                    bundle.putString("columnID", "" + (String) itemMap.get("originColumnID"));
                                                } else {
                                                    bundle.putString("columnID", "" + (String) itemMap.get("columnID"));
                                                }
                                                bundle.putInt("playingID", Integer.parseInt((String) itemMap.get("fileID")));
                                                bundle.putBoolean("showLoading", true);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            } else {
                                                String activeListType = "0";
                                                if (itemType.equalsIgnoreCase("0")) {
                                                    NavigationHelper.openNewsDetail(context, itemMap, columnId);
                                                } else if (itemType.equalsIgnoreCase("2")) {
                                                    NavigationHelper.openVideoItem(context, itemMap, column);
                                                } else if (itemType.equalsIgnoreCase("1")) {
                                                    NavigationHelper.openImageView(context, itemMap, columnId);
                                                } else if (itemType.equals("20")) {
                                                    // activityFileID falls back to linkID.
                                                    // activeListType defaults to 0 and must parse as an
                                                    // integer.
                                                    String activityFileId = (String) itemMap.get("activityFileID");
                                                    String activityId = StringUtils.isEmpty(activityFileId)
                                                            ? (String) itemMap.get("linkID") : activityFileId;
                                                    String listType = (String) itemMap.get("activeListType");
                                                    String linkId = (String) itemMap.get("fileID");
                                                    if (!StringUtils.isEmpty(listType)) {
                                                        activeListType = listType;
                                                    }
                                                    // The share name prefers channelName, then the
                                                    // column's full node name, and otherwise stays
                                                    // empty.
                                                    if (!StringUtils.isEmpty(channelName)) {
                                                        shareColumnName = channelName;
                                                    } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                                                        shareColumnName = column.getFullNodeName();
                                                    }
                                                    NavigationHelper.openActivityDetail(context, linkId,
                                                            Integer.valueOf(activeListType), activityId, "0", shareColumnName,
                                                            (String) itemMap.get("sharePic"), column);
                                                } else if (itemType.equalsIgnoreCase("3")) {
                                                    NavigationHelper.openSpecialNews(context, itemMap);
                                                } else if (itemType.equalsIgnoreCase("4")) {
                                                    NavigationHelper.openNewsLink(context, itemMap, itemType, column);
                                                } else if (itemType.equalsIgnoreCase("6")) {
                                                    NavigationHelper.openLivingItem(context, itemMap, column);
                                                } else if (itemType.equals("7")) {
                                                    NavigationHelper.openNewsDetail(context, itemMap, columnId);
                                                } else if (itemType.equals("8")) {
                                                    int adLinkType = JsonHelper.getIntValue(itemMap, "adLinkType");
                                                    if (adLinkType == 1) {
                                                        if (!StringUtils.isEmpty((String) itemMap.get("contentUrl"))) {
                                                            // A content URL containing a fixed marker opens
                                                            // CreditActivity, with the logged-in uid appended as
                                                            // a query parameter when there is an account. Other
                                                            // URLs open as links. activity must be a
                                                            // BaseActivity for the cast.
                                                            if (((String) itemMap.get("contentUrl")).toLowerCase().contains("duiba")) {
                                                                Account accountInfo = ((BaseActivity) activity).getAccountInfo();
                                                                String contentUrl = (String) itemMap.get("contentUrl");
                                                                String url = accountInfo != null
                                                                        ? contentUrl + "&uid=" + accountInfo.getUid() : contentUrl;
                                                                Intent intent = new Intent(context, CreditActivity.class);
                                                                intent.putExtra("url", url);
                                                                context.startActivity(intent);
                                                            } else {
                                                                NavigationHelper.openNewsLink(context, itemMap, itemType, column);
                                                            }
                                                        }
                                                    } else if (adLinkType == 2) {
                                                        int adArticleType = JsonHelper.getIntValue(itemMap, "adArticleType");
                                                        int articleLinkId = JsonHelper.getIntValue(itemMap, "articleLinkID");
                                                        int articleId = JsonHelper.getIntValue(itemMap, "articleID");
                                                        String adTitle = JsonHelper.getStringValue(itemMap, "title");
                                                        String adLinkUrl = JsonHelper.getStringValue(itemMap, "contentUrl");
                                                        Bundle bundle = new Bundle();
                                                        // For link type 2, id is articleLinkID when the ad's
                                                        // article type is 6 or 3, else articleID. aid is
                                                        // articleLinkID only for type 20. So for type 20, id
                                                        // is articleID and aid is articleLinkID.
                                                        bundle.putInt("id", adArticleType != 6 && adArticleType != 3 ? articleId : articleLinkId);
                                                        bundle.putInt("aid", adArticleType != 20 ? articleId : articleLinkId);
                                                        bundle.putString("ti", adTitle);
                                                        bundle.putInt("ty", adArticleType);
                                                        bundle.putString("link", adLinkUrl);
                                                        Intent linkIntent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                                        if (linkIntent != null) {
                                                            context.startActivity(linkIntent);
                                                        }
                                                    }
                                                } else if (itemType.equals("21")) {
                                                    NavigationHelper.openSmallVideo(context, itemMap, column);
                                                }
                                            }
                                        }
                                    });
                                }
                                // Title, background and link style are applied again on every
                                // bind, outside the version check.
                                ranking.title.setText(recName);
                                Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg);
                                titleBg.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                                ranking.title.setBackground(titleBg);
                                GradientDrawable normalStroke = DrawableUtils.getRoundDrawable(10, 0, themeColor, 1);
                                GradientDrawable pressedStroke = DrawableUtils.getRoundDrawable(10,
                                        context.getResources().getColor(R.color.gray_ededed), themeColor, 1);
                                ranking.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, normalStroke,
                                        pressedStroke, pressedStroke, normalStroke));
                                ranking.see_ranking_list.setTextColor(themeColor);
                                HashMap rankMap = map;
                                ranking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!ClickUtils.isFastClick() && !StringUtils.isEmpty((String) rankMap.get("columnID")) && phaseInfo != null) {
                                            // Unlike type 27, the full list here opens through
                                            // openSubRanking.
                                            NavigationHelper.openSubRanking(context,
                                                    (String) rankMap.get("columnID"), (String) rankMap.get("recName"),
                                                    "" + phaseInfo.getRankID());
                                        }
                                    }
                                });
                                ranking.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!ClickUtils.isFastClick() && !StringUtils.isEmpty((String) rankMap.get("columnID")) && phaseInfo != null) {
                                            NavigationHelper.openSubRanking(context,
                                                    (String) rankMap.get("columnID"), (String) rankMap.get("recName"),
                                                    "" + phaseInfo.getRankID());
                                        }
                                    }
                                });
                                return;
                            }
                        case 29:
                            break bindNormal;
                        case 30:
                            break bindBig;
                        // Type 31, the countdown card.
                        case 31:
                            {
                                String countDownImage = map.containsKey("subRecImage") ? (String) map.get("subRecImage") : null;
                                ViewHolderCountDown down = (ViewHolderCountDown) holder;
                                // The card image uses the countdown resource as its placeholder
                                // and is greyed in grey mode.
                                Glide.with(context).load(countDownImage)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(R.drawable.countdown)
                                        .into(down.countDownImg);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(down.countDownImg);
                                }
                                down.countDownTextLeft.setText((CharSequence) map.get("recName"));
                                down.countDownTextCount.setText("" + (String) map.get("subCountDownCount"));
                                down.countDownTextRight.setText("" + (String) map.get("subCountDownUnitName"));
                                // The count is measured at 22 sp so the bar and the count view fit
                                // it. The bar is 20 dp plus the text width wide and 5 dp high, and
                                // the count view is the text width plus 10 dp. A count measuring
                                // 40 px at density 3 gives a 100 px bar and a 70 px count view.
                                Paint paint = new TextPaint();
                                paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 22.0F);
                                float textWidth = paint.measureText("" + (String) map.get("subCountDownCount"));
                                ViewGroup.LayoutParams bgParams = down.countDownbgImg.getLayoutParams();
                                int countWidth = (int) textWidth;
                                bgParams.width = BannerUtils.dp2px(20.0F) + countWidth;
                                bgParams.height = BannerUtils.dp2px(5.0F);
                                down.countDownbgImg.setLayoutParams(bgParams);
                                down.countDownTextCount.setTextColor(themeColor);
                                ViewGroup.LayoutParams countParams = down.countDownTextCount.getLayoutParams();
                                countParams.width = countWidth + BannerUtils.dp2px(10.0F);
                                down.countDownTextCount.setLayoutParams(countParams);
                                BitmapUtils.wrap(context.getResources().getDrawable(R.drawable.countdownbg));
                                // The bar background is the countdown bar drawable tinted with
                                // themeColor.
                                down.countDownbgImg.setBackground(BitmapUtils.tint(context.getResources()
                                        .getDrawable(R.drawable.countdownbg), ColorStateList.valueOf(themeColor)));
                                return;
                            }
                        // Type 32, the recommended-subscription strip.
                        case 32:
                            {
                                // When no recommendations are left after the isHide filter, the
                                // row collapses.
                                if (recSubList.size() <= 0) {
                                    ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
                                    return;
                                }
                                ArrayList cachedTag = (ArrayList) holder.itemView.getTag(R.id.RecListCacheTag);
                                // The strip is rebuilt only when itemList differs from the list
                                // kept in the RecListCacheTag view tag. The new strip gets its own
                                // copy of itemList.
                                if (!StringUtils.isListEqual(itemList, cachedTag)) {
                                    List itemCopy = new ArrayList<>();
                                    itemCopy.addAll(itemList);
                                    SmallVideoRecHorizotalList gallery = new SmallVideoRecHorizotalList(context, column, recName, recType, parentID, itemCopy,
                                            columnLayout, recSubList, fromSubscribe, recTag, columnIdParam, liveEndTime,
                                            map, activityStartTime, showReadCount, showPublishTime, 2);
                                    ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.VISIBLE);
                                    ((ViewHolderSubColumn) holder).layoutGallery.removeAllViews();
                                    ((ViewHolderSubColumn) holder).layoutGallery.addView(gallery);
                                }
                                return;
                            }
                        default:
                            return;
                    }
            }
            // Start of the big-picture binder for types 9 to 15 and 30. isHidTitle 1 hides the
            // title and moves its labels onto the picture.
            boolean hideTitle = map.containsKey("isHidTitle") && ((String) map.get("isHidTitle")).equalsIgnoreCase("1");
            // For types 30 and 11, bigPicStyle, which chose the view type, picks the style.
            // Style 1 with the small-window setting embeds the player. Other styles show a
            // play icon that forwards taps to the row.
            if (bigPicStyle != 1 && viewType == 30
                    && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                // Small window on, style other than 1: the icon and the picture forward taps to
                // the row's click, which opens the item.
                ViewHolderBig big = (ViewHolderBig) holder;
                big.center_play_icon.setVisibility(View.VISIBLE);
                big.small_player_layout.setVisibility(View.GONE);
                big.center_play_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                    }
                });
                big.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                    }
                });
            } else if (bigPicStyle == 1 && viewType == 30
                    && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                // Style 1 with the small window on: the row gets an inline play button instead of
                // the centre icon, and taps on the picture itself do nothing.
                ViewHolderBig big = (ViewHolderBig) holder;
                big.center_play_icon.setVisibility(View.GONE);
                big.small_player_layout.setVisibility(View.VISIBLE);
                // videoTime is shown only when it parses to a number above 0. Long.valueOf throws
                // for other text.
                if (!StringUtils.isEmpty((String) ((HashMap) bannerList.get(dataPosition)).get("videoTime"))
                        && Long.valueOf((String) ((HashMap) bannerList.get(dataPosition)).get("videoTime")) > 0L) {
                    big.right_bottom_time.setVisibility(View.VISIBLE);
                    big.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf((String) ((HashMap) bannerList.get(dataPosition)).get("videoTime"))
                            .longValue()));
                } else {
                    big.right_bottom_time.setVisibility(View.GONE);
                }
                String playUrl = (String) ((HashMap) bannerList.get(dataPosition)).get("videoUrl");
                // fileID must be numeric here, because Integer.valueOf runs during the bind.
                int videoFileId = Integer.valueOf((String) ((HashMap) bannerList.get(dataPosition)).get("fileID"));
                String contentUrl = (String) ((HashMap) bannerList.get(dataPosition)).get("contentUrl");
                big.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                // Final copies of map, title and fileID for the click handler below.
                HashMap itemMap = map;
                String videoTitle = title;
                String videoFileID = fileID;
                // a stopped player restarts like a fresh play
                big.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing play records this position, pauses the return-home timer, and
                        // logs view behaviour "5" for an unread item when logged in. It then
                        // releases any current inline player before building a new one in this
                        // row. The release must come first, because releaseVideo works on
                        // bigViewHolder, which setupVideoPlayer is about to point at this row.
                        clickedPosition = dataPosition;
                        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            MonitorTimer.enabled = false;
                            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,
                                    1000L).reset();
                        }
                        if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(context, videoFileId) && getLoginAccount() != null) {
                            UserBehaviorManager.getInstance().commitBehavior("5", "" + videoFileId);
                        }
                        releaseVideo();
                        // Audio playback is stopped before the video player is built.
                        AudioNotificationManager.release(false, false);
                        AudioContentManager.release(false, false);
                        AudioPlayerManager.release(false);
                        setupVideoPlayer(big, videoTitle, (String) itemMap.get("publishTime"), videoFileID, (String) itemMap.get("pic1"));
                        // With no direct URL but a page URL, the page is fetched and the video URL
                        // is read from it. playVideo then uses the videoPlayerView field as it
                        // stands when the response arrives, so a null field makes it return.
                        if (StringUtils.isEmpty(playUrl) && !StringUtils.isEmpty(contentUrl)) {
                            // no play address: read it from the article page
                            ApiClient.getInstance().getRequest(contentUrl, new DataCallback() {
                                @Override
                                public void onFail(Object result) {
                                    // Failures go to an empty handler, so the row keeps its player
                                    // with nothing loaded.
                                    handleFail((String) result);
                                }

                                public void handleFail(String error) {}

                                public void handleResponse(String content) {
                                    if (!StringUtils.isEmpty(content)) {
                                        // 19 is the length of the marker "var gArticleJson = ", so
                                        // the cut starts right after it. If the marker is absent,
                                        // indexOf returns -1 and the cut starts at offset 18. The
                                        // parse then throws, and the catch below logs it, so
                                        // nothing plays.
                                        String json = content.substring(content.indexOf("var gArticleJson = ") + 19,
                                                content.length());
                                        try {
                                            // The first entry of the videos array gives the URL. A
                                            // missing key or an empty array throws into the catch.
                                            String videos = new JSONObject(json).getString("videos");
                                            JSONArray array = new JSONArray(videos);
                                            String videoUrl = new JSONObject(array.get(0).toString())
                                                    .getString("videoUrl");
                                            playVideo(videoPlayerView, videoUrl, videoTitle);
                                        } catch (Exception e) {
                                            Logger.debug("小窗视频", "videoUrl parse error: " + e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onStart() {}

                                @Override
                                public void onSuccess(Object result) {
                                    handleResponse((String) result);
                                }
                            });
                        } else {
                            // Otherwise playUrl goes to the new player as it is.
                            playVideo(videoPlayerView, playUrl, videoTitle);
                        }
                    }
                });
            } else {
                // The same three cases for type 11, big-picture videos: a style other than 1
                // forwards taps, style 1 gets the inline player, and everything else hides both.
                if (bigPicStyle != 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    ViewHolderBig big = (ViewHolderBig) holder;
                    big.center_play_icon.setVisibility(View.VISIBLE);
                    big.small_player_layout.setVisibility(View.GONE);
                    big.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                    big.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                } else if (bigPicStyle == 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    ViewHolderBig big = (ViewHolderBig) holder;
                    big.center_play_icon.setVisibility(View.GONE);
                    big.small_player_layout.setVisibility(View.VISIBLE);
                    // itemPosition copies dataPosition so the click handler has a final value to
                    // record.
                    int itemPosition = dataPosition;
                    if (!StringUtils.isEmpty((String) ((HashMap) bannerList.get(itemPosition)).get("videoTime"))
                            && Long.valueOf((String) ((HashMap) bannerList.get(itemPosition)).get("videoTime")) > 0L) {
                        big.right_bottom_time.setVisibility(View.VISIBLE);
                        big.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf((String) ((HashMap) bannerList.get(itemPosition)).get("videoTime"))
                                .longValue()));
                    } else {
                        big.right_bottom_time.setVisibility(View.GONE);
                    }
                    String playUrl = (String) ((HashMap) bannerList.get(itemPosition)).get("videoUrl");
                    int videoFileId = Integer.valueOf((String) ((HashMap) bannerList.get(itemPosition)).get("fileID"));
                    String contentUrl = (String) ((HashMap) bannerList.get(itemPosition)).get("contentUrl");
                    big.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    });
                    HashMap itemMap = map;
                    String videoTitle = title;
                    String videoFileID = fileID;
                    big.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickedPosition = itemPosition;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.enabled = false;
                                MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,
                                        1000L).reset();
                            }
                            if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(context, videoFileId) && getLoginAccount() != null) {
                                UserBehaviorManager.getInstance().commitBehavior("5", "" + videoFileId);
                            }
                            releaseVideo();
                            AudioNotificationManager.release(false, false);
                            AudioContentManager.release(false, false);
                            AudioPlayerManager.release(false);
                            setupVideoPlayer(big, videoTitle, (String) itemMap.get("publishTime"), videoFileID, (String) itemMap.get("pic1"));
                            // Same page fetch as for type 30. The video URL comes from the first
                            // entry of the page's videos array.
                            if (StringUtils.isEmpty(playUrl) && !StringUtils.isEmpty(contentUrl)) {
                                ApiClient.getInstance().getRequest(contentUrl, new DataCallback() {
                                    @Override
                                    public void onFail(Object result) {
                                        handleFail((String) result);
                                    }

                                    public void handleFail(String error) {}

                                    public void handleResponse(String content) {
                                        if (!StringUtils.isEmpty(content)) {
                                            String json = content.substring(content.indexOf("var gArticleJson = ") + 19,
                                                    content.length());
                                            try {
                                                String videos = new JSONObject(json).getString("videos");
                                                JSONArray array = new JSONArray(videos);
                                                String videoUrl = new JSONObject(array.get(0).toString())
                                                        .getString("videoUrl");
                                                playVideo(videoPlayerView, videoUrl, videoTitle);
                                            } catch (Exception e) {
                                                Logger.debug("小窗视频", "videoUrl parse error: " + e.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onStart() {}

                                    @Override
                                    public void onSuccess(Object result) {
                                        handleResponse((String) result);
                                    }
                                });
                            } else {
                                playVideo(videoPlayerView, playUrl, videoTitle);
                            }
                        }
                    });
                } else {
                    // Any other big row, or any row with the small window off, shows neither the
                    // inline player nor the centre icon at this point. The icon is decided again
                    // further down.
                    ViewHolderBig big = (ViewHolderBig) holder;
                    big.small_player_layout.setVisibility(View.GONE);
                    big.center_play_icon.setVisibility(View.GONE);
                }
            }
            boolean isOpenSmallWindowsPlayer = ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer;
            if (hideTitle) {
                // Hidden title: the title and the bottom tag row go, and a rounded bottom shape
                // and the hide-title view appear. Eight values give each of the four corners a 10
                // px radius on both axes. The background cast is inside the try, so a background
                // that is not a GradientDrawable is only logged.
                try {
                    ((ViewHolderBig) holder).tvNewsItemTitle.setVisibility(View.GONE);
                    ((ViewHolderBig) holder).hide_title_View.setVisibility(View.VISIBLE);
                    ((ViewHolderBig) holder).bottom_tag_layout.setVisibility(View.GONE);
                    ((ViewHolderBig) holder).bottom_shape.setVisibility(View.VISIBLE);
                    ((GradientDrawable) ((ViewHolderBig) holder).bottom_shape.getBackground())
                            .setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Visible title: the bottom tag row returns and the normal title styling is
                // applied.
                ViewHolderBig big = (ViewHolderBig) holder;
                big.tvNewsItemTitle.setVisibility(View.VISIBLE);
                big.bottom_tag_layout.setVisibility(View.VISIBLE);
                big.bottom_shape.setVisibility(View.GONE);
                big.hide_title_View.setVisibility(View.GONE);
                big.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                listHelper.setTitleTextSize(big.tvNewsItemTitle);
                listHelper.styleBigTitle(big.tvNewsItemTitle);
            }
            ViewHolderBig big = (ViewHolderBig) holder;
            big.layNewsBigTitle.setVisibility(View.GONE);
            big.title_bottom_splite_view.setVisibility(View.GONE);
            TextView titleView = big.tvNewsItemTitle;
            // Live items follow showLiveReadCount, and every other type follows showReadCount.
            if (articleType != null && articleType.equals("6")) {
                big.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
            } else {
                big.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            }
            big.tvReadCount.setText(readCount);
            // Topic items (type 3) prefer realPublishTime and others use publishTime. The view's
            // visibility depends only on showPublishTime.
            if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                big.tvNewsItemPublishTime.setText(realPublishTime);
            } else if (!StringUtils.isEmpty(publishTime)) {
                big.tvNewsItemPublishTime.setText(publishTime);
            }
            big.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
            listHelper.showStickTop(big.bottom_stick_top, stickTop);
            listHelper.applyPadding(big.layNewsItemBigLay, true, true);
            // With a hidden title the tag shows as a corner label on the picture. Otherwise it
            // shows in the bottom row, and the corner label's text is still set.
            if (!StringUtils.isEmpty(tag)) {
                if (hideTitle) {
                    big.news_style_angle.setVisibility(View.VISIBLE);
                    big.tvNewsItemTag.setVisibility(View.GONE);
                    big.news_style_angle.setText(tag);
                } else {
                    big.news_style_angle.setVisibility(View.GONE);
                    big.tvNewsItemTag.setVisibility(View.VISIBLE);
                    big.tvNewsItemTag.setText(tag);
                    big.news_style_angle.setText(tag);
                }
            } else {
                big.tvNewsItemTag.setVisibility(View.GONE);
                big.news_style_angle.setVisibility(View.GONE);
            }
            big.tvNewsItemCopyright.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                applyThemeTextColor(big.tvNewsItemCopyright);
            }
            big.tvNewsItemLivingTime.setVisibility(View.GONE);
            big.tvNewsLivingReminder.setVisibility(View.GONE);
            GradientDrawable fillDrawable;
            // Only topic and live items get the themed fill used by their corner badges.
            if (!articleType.equals("3") && !articleType.equals("6")) {
                fillDrawable = null;
            } else {
                fillDrawable = new GradientDrawable();
                fillDrawable.setCornerRadius(30.0F);
                fillDrawable.setColor(themeColor);
            }
            // Topic items get a special-title label. With a hidden title it is in the picture
            // corner with white text on the fill. Otherwise it sits at the left of the bottom row
            // on a 2 dp rounded, theme-coloured background.
            if (articleType.equals("3")) {
                if (hideTitle) {
                    big.tvNewsItemType.setVisibility(View.GONE);
                    big.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                    big.tv_news_item_type_angle.setTextColor(Color.WHITE);
                    big.tv_news_item_type_angle.setBackgroundDrawable(fillDrawable);
                    big.tv_news_item_type_angle.setText(context.getResources().getString(R.string.special_title));
                } else {
                    big.tvNewsItemType.setVisibility(View.GONE);
                    big.tv_news_item_type_left.setVisibility(View.VISIBLE);
                    big.tv_news_item_type_angle.setVisibility(View.GONE);
                    big.tv_news_item_type_left.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                    big.tv_news_item_type_left.setText(context.getResources().getString(R.string.special_title));
                }
            } else if (articleType.equals("6")) {
                // Live items read their status from the live start and end keys. With no status,
                // only the fixed visibility changes after this block apply.
                HashMap living = buildLivingStatus(map, "living");
                if (!StringUtils.isEmpty((String) living.get("livingStatus"))) {
                    if (hideTitle) {
                        big.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        big.tv_news_item_type_angle.setTextColor(Color.WHITE);
                        Resources resources = context.getResources();
                        big.tv_news_item_living_time_angle.setText((String) living.get("showTime")
                                + resources.getString(R.string.special_start));
                        big.tv_news_item_type_angle.setBackgroundDrawable(fillDrawable);
                    } else {
                        big.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        big.tvNewsItemLivingTime.setText((String) living.get("showTime")
                                + context.getResources().getString(R.string.special_start));
                    }
                    // Not started, title visible: the badge is set, and a reminder label toggled
                    // by ReminderClickListener gets text that depends on whether an alarm exists
                    // for the item's fileID. The label itself stays GONE here. With a hidden
                    // title, the corner label shows the prepare string.
                    if ("0".equals(living.get("livingStatus"))) {
                        if (!hideTitle) {
                            big.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
                            big.tvNewsLivingReminder.setVisibility(View.GONE);
                            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                                big.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources()
                                        .getString(R.string.special_add_alert));
                            } else {
                                big.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources()
                                        .getString(R.string.special_alert_start));
                            }
                            TextView tvNewsLivingReminder = big.tvNewsLivingReminder;
                            tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(tvNewsLivingReminder, map));
                        } else {
                            big.tv_news_item_type_angle.setText(context.getResources().getString(R.string.live_prepare));
                        }
                    } else if ("1".equals(living.get("livingStatus"))) {
                        if (!hideTitle) {
                            big.tvNewsItemType.setImageDrawable(getStatusIcon(6, 1));
                            big.tvNewsLivingReminder.setVisibility(View.GONE);
                            big.tvNewsItemLivingTime.setText((String) living.get("showTime")
                                    + context.getResources().getString(R.string.special_end));
                        } else {
                            big.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources()
                                    .getString(R.string.live_going));
                            big.tv_news_item_living_time_angle.setText((String) living.get("showTime")
                                    + context.getResources().getString(R.string.special_end));
                            big.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                        }
                    } else if ("2".equals(living.get("livingStatus"))) {
                        if (!hideTitle) {
                            big.tvNewsItemType.setImageDrawable(getStatusIcon(6, 2));
                            big.tvNewsItemLivingTime.setVisibility(View.GONE);
                            big.tvNewsLivingReminder.setVisibility(View.GONE);
                        } else {
                            big.tv_news_item_type_angle.setText(context.getResources().getString(R.string.live_gone));
                            big.tv_news_item_type_angle.setBackgroundDrawable(filledDrawable);
                            big.tv_news_item_living_time_angle.setVisibility(View.GONE);
                        }
                    }
                }
                // For live items the tag and publish time are always hidden and the type badge is
                // shown, greyed in grey mode.
                big.tvNewsItemTag.setVisibility(View.GONE);
                big.tvNewsItemType.setVisibility(View.VISIBLE);
                big.tvNewsItemPublishTime.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(big.tvNewsItemType);
                }
            } else {
                big.tvNewsItemType.setVisibility(View.GONE);
            }
            // Big-picture selection as in the type-7 binder, except that a custom ratio and an
            // unknown style both use ratio code 5, and an unknown style loads pic1 unchanged.
            if (!StringUtils.isEmpty(pic1)) {
                big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                String ratioText = JsonHelper.getStringValue(map, "customizeRatio");
                float customRatio;
                String bigPic;
                int ratioCode;
                if (!StringUtils.isBlank(ratioText) && !"0".equals(ratioText)) {
                    customRatio = Float.valueOf(ratioText);
                    bigPic = OssImageHelper.getInstance().buildImageUrl(pic1, customRatio);
                    ratioCode = 5;
                } else {
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    customRatio = 0.0F;
                    if (bigPicStyle == 2) {
                        bigPic = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                                : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
                        ratioCode = 3;
                    } else if (bigPicStyle == 1) {
                        bigPic = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp");
                        ratioCode = 5;
                    } else if (bigPicStyle == 3) {
                        bigPic = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? ""
                                : "?x-oss-process=style/lg11");
                        ratioCode = 6;
                    } else if (bigPicStyle == 4) {
                        StringBuilder builder = new StringBuilder().append(pic1);
                        if (pic1 != null && !pic1.endsWith(".gif")) {
                            pic1.endsWith(".GIF");
                        }
                        bigPic = builder.append("?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp")
                                .toString();
                        ratioCode = 7;
                    } else {
                        bigPic = pic1;
                        ratioCode = 5;
                    }
                }
                big.rflNewsItemBigImage.setRatioCusCode(customRatio != 0.0F ? customRatio
                        : OssImageHelper.getInstance().getAspectRatio(ratioCode));
                // the big video player type prefers the second picture
                String loadUrl = viewType == 30 && !StringUtils.isEmpty(pic2) ? pic2 : bigPic;
                // Off Wi-Fi the placeholder follows the custom ratio or the ratio code. Online,
                // getStateDrawable covers both loading and error.
                big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                if (!themeData.isWiFi) {
                    big.imgNewsItemBigImageRou.setImageDrawable(customRatio != 0.0F ? customRatioPlaceholder
                            : ratioCode == 3 ? placeholder43 : defaultDrawable);
                } else {
                    Glide.with(context).load(loadUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(getStateDrawable(customRatio, bigPicStyle))
                            .error(getStateDrawable(customRatio, bigPicStyle)).into(big.imgNewsItemBigImageRou);
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.setGray(big.imgNewsItemBigImageRou);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                    bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                }
                int ratioCode;
                if (bigPicStyle != 2 && bigPicStyle != 0) {
                    if (bigPicStyle == 1) {
                        ratioCode = 5;
                    } else {
                        ratioCode = 0;
                    }
                } else {
                    ratioCode = 3;
                }
                big.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(ratioCode));
                big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                big.imgNewsItemBigImageRou.setImageDrawable(ratioCode == 3 ? placeholder43 : defaultDrawable);
                big.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                big.imgNewsItemBigImageRou.setAdjustViewBounds(true);
            }
            // With the small window off, only video items (type 2) show the centre icon. The audio
            // check below can still turn it on.
            if (articleType.equals("2") && !isOpenSmallWindowsPlayer) {
                big.center_play_icon.setVisibility(View.VISIBLE);
            } else {
                big.center_play_icon.setVisibility(View.GONE);
            }
            String audioFile = (String) map.get("音频文件");
            if (audioFile != null && audioFile.length() > 0) {
                if (big.center_play_icon.getVisibility() != View.VISIBLE) {
                    big.center_play_icon.setVisibility(View.VISIBLE);
                }
                big.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_new_icon));
            } else {
                big.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
            }
            // videoIconPosition 0 leaves the icon where the layout puts it. 1 moves it to the
            // bottom-left and 2 to the bottom-right, each 16 dp in from the edges. This applies
            // only when the icon is visible and sits in a FrameLayout.
            if (videoIconPosition != 0 && big.center_play_icon.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = big.center_play_icon.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    if (videoIconPosition == 1) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        params.leftMargin = DensityUtils.dp2px(context, 16);
                        params.bottomMargin = DensityUtils.dp2px(context, 16);
                    } else if (videoIconPosition == 2) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        params.rightMargin = DensityUtils.dp2px(context, 16);
                        params.bottomMargin = DensityUtils.dp2px(context, 16);
                    }
                }
                big.center_play_icon.setLayoutParams(layoutParams);
            }
            // Title colour follows read status. The type-3 block after it makes the same choice.
            if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                big.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                big.tvNewsItemTitle.setTextColor(context.getResources()
                        .getColor(ReaderApplication.getInstace().isDarkMode
                                ? R.color.new_list_text_color_nomal_dark
                                : R.color.new_list_text_color_nomal));
            }
            if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                    big.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    big.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(ReaderApplication.getInstace().isDarkMode
                                    ? R.color.new_list_text_color_nomal_dark
                                    : R.color.new_list_text_color_nomal));
                }
            }
            // The centre icon is given a listener that forwards to the row's click, replacing any
            // listener set earlier in this bind.
            big.center_play_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                }
            });
            // The row click opens the item at dataPosition.
            big.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
            applyOutlineStyle(big.tvNewsItemTag);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) big.view_nomal_line.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 0.8F);
            layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
            layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
            big.view_nomal_line.setLayoutParams(layoutParams);
            return;
        }
        // Normal binder for types 1, 3 to 6 and 29. It shows one picture on the left or right, the
        // new three-image style, or, for plain articles with three pictures, the old three-image
        // layout.
        ViewHolderNomal nomal = (ViewHolderNomal) holder;
        listHelper.applyPadding(nomal.layNewsNomalContext, true, true);
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The picture frame size follows the left-image ratio string. For 1.7778 the width is 108
        // dp in shrink mode or 143 dp otherwise; for other ratios it is 90 dp in shrink mode or a
        // third of the screen minus 30 dp. Height is width divided by the ratio: 143 dp at density
        // 3 is 429 px, giving 241 px; on a 1080 px screen (1080 - 90) / 3 = 330 px, and 330 /
        // 1.3334 gives 247 px.
        if (!StringUtils.isEmpty(leftImageShowNormalRatio)) {
            if (listHelper.mShrinkEnabled) {
                nomal.tvNewsItemTitle.setLineSpacing(0.0F, 1.0F);
            }
            int imageWidth;
            boolean widthInDp;
            if (leftImageShowNormalRatio.equals("1.7778")) {
                nomal.tvNewsItemTitle.setPadding(0, 0, 0, listHelper.mShrinkEnabled ? DensityUtils.dp2px(context, 5.0F) : 0);
                if (listHelper.mShrinkEnabled) {
                    imageWidth = 108;
                } else {
                    imageWidth = 143;
                }
                widthInDp = true;
            } else {
                int width;
                if (listHelper.mShrinkEnabled) {
                    width = DensityUtils.dp2px(context, 90.0F);
                } else {
                    width = (ReaderApplication.getInstace().screenWidth - DensityUtils.dp2px(context, 30.0F)) / 3;
                }
                int bottomPadding;
                if (listHelper.mShrinkEnabled) {
                    // In shrink mode, ratios containing 1.5 get 1 dp of padding under the title
                    // and others 5 dp.
                    bottomPadding = DensityUtils.dp2px(context, leftImageShowNormalRatio.contains("1.5") ? 1.0F : 5.0F);
                } else {
                    bottomPadding = 0;
                }
                nomal.tvNewsItemTitle.setPadding(0, 0, 0, bottomPadding);
                imageWidth = width;
                widthInDp = false;
            }
            if (imageOnLeft) {
                ViewGroup.LayoutParams layoutParams = nomal.flNewsListNomalLeftImage.getLayoutParams();
                // Only the 1.7778 widths are in dp and need converting. The other widths are
                // already pixels.
                if (widthInDp) {
                    imageWidth = DensityUtils.dp2px(context, imageWidth);
                }
                layoutParams.width = imageWidth;
                // Float.valueOf parses the ratio string again on each bind and throws if it is not
                // numeric.
                layoutParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                nomal.flNewsListNomalLeftImage.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = nomal.flNewsListNomalRightImage.getLayoutParams();
                if (widthInDp) {
                    imageWidth = DensityUtils.dp2px(context, imageWidth);
                }
                layoutParams.width = imageWidth;
                layoutParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                nomal.flNewsListNomalRightImage.setLayoutParams(layoutParams);
            }
        }
        // These views are reset because a recycled holder may carry changes from an earlier item.
        // The code below then decides which ones to show.
        nomal.ll_videoplayer.setVisibility(View.GONE);
        nomal.layNewsNomalTitle.setVisibility(View.GONE);
        nomal.title_bottom_splite_view.setVisibility(View.GONE);
        nomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
        nomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
        nomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
        nomal.tvNewsItemTitle1.setVisibility(View.VISIBLE);
        // tripleGraph selects the stub-based three-image style, with its own title and bottom row.
        boolean tripleGraph = map.containsKey("isTripleGraph") && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
        if (tripleGraph) {
            nomal.old_style_images_layout.setVisibility(View.GONE);
            if (nomal.viewStub == null) {
                nomal.viewStub = (ViewStub) nomal.rootView.findViewById(R.id.three_img_stub);
                View stubView = nomal.viewStub.inflate();
                nomal.viewStub.setVisibility(View.VISIBLE);
                if (nomal.roundImage == null) {
                    nomal.roundImage = (RoundImageView) stubView.findViewById(R.id.new_style_images_1);
                }
                if (nomal.roundImage2 == null) {
                    nomal.roundImage2 = (RoundImageView) stubView.findViewById(R.id.new_style_images_2);
                }
                if (nomal.roundImage3 == null) {
                    nomal.roundImage3 = (RoundImageView) stubView.findViewById(R.id.new_style_images_3);
                }
            }
            nomal.three_imgs_title.setVisibility(View.VISIBLE);
            nomal.newstyle_bottom_layout.setVisibility(View.VISIBLE);
            nomal.three_imgs_title.setText(StringUtils.formatTitle(title, context));
            listHelper.setTitleTextSize(nomal.three_imgs_title);
            listHelper.applySmallTitleLimits(nomal.three_imgs_title);
        } else {
            nomal.old_style_images_layout.setVisibility(View.VISIBLE);
            if (nomal.viewStub != null) {
                nomal.viewStub.setVisibility(View.GONE);
            }
            nomal.newstyle_bottom_layout.setVisibility(View.GONE);
            nomal.three_imgs_title.setVisibility(View.GONE);
        }
        // Loading follows the picture-set row. Mode 1 uses raw URLs. Mode 2 adds the suffix for
        // the first picture only. The other two pictures use holder_21 when offline or empty.
        if (tripleGraph) {
            nomal.roundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            nomal.roundImage.setAdjustViewBounds(true);
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic1)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImage.setImageDrawable(loadingPlaceholder);
                    } else {
                        Glide.with(context).load(pic1)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImage);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImage);
                        }
                    }
                } else {
                    nomal.roundImage.setImageDrawable(loadingPlaceholder);
                }
            } else if ("2".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic1)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImage.setImageDrawable(loadingPlaceholder);
                    } else {
                        RequestManager manager = Glide.with(context);
                        String suffix;
                        if (pic1 != null) {
                            if (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) {
                                suffix = gifSuffix;
                            } else {
                                suffix = imageSuffix;
                            }
                        } else {
                            suffix = imageSuffix;
                        }
                        manager.load(pic1 + suffix)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImage);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImage);
                        }
                    }
                } else {
                    nomal.roundImage.setImageDrawable(loadingPlaceholder);
                }
            } else {
                nomal.roundImage.setImageDrawable(loadingPlaceholder);
            }
            nomal.roundImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic2)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic2)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(nomal.roundImage2);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImage2);
                        }
                    }
                } else {
                    nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else if ("2".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic2)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic2)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImage2);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImage2);
                        }
                    }
                } else {
                    nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else {
                nomal.roundImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
            }
            nomal.roundImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic3)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic3)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(nomal.roundImage3);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImage3);
                        }
                    }
                } else {
                    nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else if ("2".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic3)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic3)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImage3);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImage3);
                        }
                    }
                } else {
                    nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else {
                nomal.roundImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
            }
        }
        // True when all three pictures are present. It decides where the publish time goes in the
        // three-image layout.
        boolean hasThreePics = !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3);
        TextView titleView;
        String bottomTag;
        // Every path through bindNormalContent assigns titleView and bottomTag, which the code
        // after it needs.
        bindNormalContent: {
            if (articleType != null) {
                // plain articles with three pictures use the three-image layout
                if (articleType.equals("0") && !tripleGraph && !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)) {
                    // The three-image include replaces the single-picture include for this item.
                    nomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    nomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    // A missing picture hides its cell in mode 1 but shows the placeholder in mode
                    // 2. Any other mode hides the cell.
                    if ("1".equals(imageLoadMode)) {
                        nomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou1.setImageDrawable(loadingPlaceholder);
                            } else {
                                RequestManager manager = Glide.with(context);
                                String suffix;
                                if (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) {
                                    suffix = gifSuffix;
                                } else {
                                    suffix = imageSuffix;
                                }
                                manager.load(pic1 + suffix)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                        .into(nomal.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou1.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageLoadMode)) {
                        nomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou1.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(loadingPlaceholder).into(nomal.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou1.setImageDrawable(loadingPlaceholder);
                            nomal.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.saImgNewsImageRou1.setAdjustViewBounds(true);
                        }
                    } else {
                        nomal.saImgNewsImageRou1.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams smallImageParams1 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                    smallImageParams1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    nomal.saImgNewsImageRou1.setLayoutParams(smallImageParams1);
                    if ("1".equals(imageLoadMode)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            nomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou2.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(loadingPlaceholder).into(nomal.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou2.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageLoadMode)) {
                        nomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic2)) {
                            nomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou2.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(loadingPlaceholder).into(nomal.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou2.setImageDrawable(loadingPlaceholder);
                            nomal.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.saImgNewsImageRou2.setAdjustViewBounds(true);
                        }
                    } else {
                        nomal.saImgNewsImageRou2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams smallImageParams2 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                    smallImageParams2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    nomal.saImgNewsImageRou2.setLayoutParams(smallImageParams2);
                    if ("1".equals(imageLoadMode)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            nomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou3.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(loadingPlaceholder).into(nomal.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou3.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(imageLoadMode)) {
                        nomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic3)) {
                            nomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                nomal.saImgNewsImageRou3.setImageDrawable(loadingPlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF"))
                                                ? gifSuffix : imageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(loadingPlaceholder).into(nomal.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(nomal.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            nomal.saImgNewsImageRou3.setImageDrawable(loadingPlaceholder);
                            nomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.saImgNewsImageRou3.setAdjustViewBounds(true);
                        }
                    } else {
                        nomal.saImgNewsImageRou3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams smallImageParams3 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                    nomal.saImgNewsImageRou3.setLayoutParams(smallImageParams3);
                    nomal.tvNewsItemTitle1.setText(StringUtils.formatTitle(title, context));
                    listHelper.setTitleSize(nomal.tvNewsItemTitle1, articleType);
                    listHelper.applySmallTitleLimits(nomal.tvNewsItemTitle1);
                    titleView = nomal.tvNewsItemTitle1;
                    nomal.tvNewsItemCopyright1.setVisibility(View.GONE);
                    nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyThemeTextColor(nomal.tvNewsItemCopyright1);
                        if (tripleGraph) {
                            applyThemeTextColor(nomal.tvNewsItemCopyright11);
                        } else {
                            nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    // Live items use the live read-count flag.
                    if (articleType.equals("6")) {
                        nomal.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        if (tripleGraph) {
                            nomal.tv_read_count_11.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        } else {
                            nomal.tv_read_count_11.setVisibility(View.GONE);
                        }
                    } else {
                        nomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        if (tripleGraph) {
                            nomal.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        } else {
                            nomal.tv_read_count_11.setVisibility(View.GONE);
                        }
                    }
                    nomal.tvReadCount1.setText(readCount);
                    nomal.tv_read_count_11.setText(readCount);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        nomal.tvNewsItemPublishTime1.setText(publishTime);
                        nomal.tvNewsItemPublishTime11.setText(publishTime);
                        nomal.tv_news_item_publish_time_left.setText(publishTime);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        nomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        nomal.tvNewsItemTag1.setText(tag);
                        if (tripleGraph) {
                            nomal.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            nomal.tvNewsItemTag11.setText(tag);
                        } else {
                            nomal.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    } else {
                        nomal.tvNewsItemTag1.setVisibility(View.GONE);
                        nomal.tvNewsItemTag11.setVisibility(View.GONE);
                    }
                    if (tripleGraph) {
                        nomal.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        nomal.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    } else {
                        nomal.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    // With all three pictures the time goes in the left-hand slot, otherwise in
                    // the regular one.
                    if (hasThreePics) {
                        nomal.tv_news_item_publish_time_left.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        nomal.tvNewsItemPublishTime1.setVisibility(View.GONE);
                    } else {
                        nomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        nomal.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    }
                    if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                        nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        nomal.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(ReaderApplication.getInstace().isDarkMode
                                        ? R.color.new_list_text_color_nomal_dark
                                        : R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                            nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            nomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(ReaderApplication.getInstace().isDarkMode
                                            ? R.color.new_list_text_color_nomal_dark
                                            : R.color.new_list_text_color_nomal));
                        }
                    }
                    bottomTag = tag;
                    break bindNormalContent;
                }
            }
            // Video and small-video items get a play icon over whichever picture is shown. With
            // tripleGraph nothing is added.
            if (articleType != null && (articleType.equals("2") || articleType.equals("21"))) {
                if (tripleGraph) {
                } else if (imageOnLeft) {
                    nomal.center_play_icon.setVisibility(View.VISIBLE);
                    nomal.center_play_icon.setImageResource(R.drawable.video_play_start);
                    // videoIconPosition 2 keeps the layout's own rules. 1 moves the icon to the left
                    // edge. 0 centres it and drops the bottom alignment.
                    if (videoIconPosition != 2) {
                        ViewGroup.LayoutParams layoutParams = nomal.center_play_layout.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            if (videoIconPosition == 1) {
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            } else if (videoIconPosition == 0) {
                                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }
                        }
                        nomal.center_play_layout.setLayoutParams(layoutParams);
                    }
                } else {
                    nomal.center_play_icon2.setVisibility(View.VISIBLE);
                    nomal.center_play_icon2.setImageResource(R.drawable.video_play_start);
                    if (videoIconPosition != 2) {
                        ViewGroup.LayoutParams layoutParams = nomal.center_play_layout2.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            if (videoIconPosition == 1) {
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            } else if (videoIconPosition == 0) {
                                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }
                        }
                        nomal.center_play_layout2.setLayoutParams(layoutParams);
                    }
                }
            } else {
                // For other article types, except 0 and 22, the play icon is hidden.
                if (!"22".equals(articleType) && !articleType.equals("0")) {
                    if (!tripleGraph) {
                        if (imageOnLeft) {
                            if (articleType.equals("2")) {
                                nomal.center_play_icon.setVisibility(View.VISIBLE);
                            }
                            if (articleType.equals("21")) {
                                nomal.center_play_icon.setVisibility(View.VISIBLE);
                            } else {
                                nomal.center_play_icon.setVisibility(View.GONE);
                            }
                        } else {
                            nomal.center_play_icon2.setVisibility(View.GONE);
                        }
                    }
                } else if (!tripleGraph) {
                    // Plain and audio articles show the audio badge when the audio URL ends in mp3
                    // in any case. The URL comes from the audio-file key, or else from audioUrl.
                    // "a.MP3" qualifies, and URLs of three characters or fewer are skipped.
                    String audioUrl = (String) map.get("音频文件");
                    if (StringUtils.isEmpty(audioUrl)) {
                        audioUrl = (String) map.get("audioUrl");
                    }
                    if (audioUrl != null && audioUrl.length() > 3) {
                        String suffix = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
                        Logger.log("subfix", suffix);
                        if (suffix != null && suffix.equalsIgnoreCase("mp3") && !tripleGraph) {
                            if (imageOnLeft) {
                                nomal.center_play_icon.setVisibility(View.VISIBLE);
                                nomal.center_play_icon.setImageResource(R.drawable.audio_new_icon);
                            } else {
                                nomal.center_play_icon2.setVisibility(View.VISIBLE);
                                nomal.center_play_icon2.setImageResource(R.drawable.audio_new_icon);
                            }
                        }
                    }
                }
            }
            nomal.tvNewsItemCopyright1.setVisibility(View.GONE);
            nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                applyThemeTextColor(nomal.tvNewsItemCopyright1);
                if (tripleGraph) {
                    applyThemeTextColor(nomal.tvNewsItemCopyright11);
                } else {
                    nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                }
            }
            // This path always uses showReadCount, live items included. The bottom-row count
            // further down uses the live flag for live items.
            nomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            if (tripleGraph) {
                nomal.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            } else {
                nomal.tv_read_count_11.setVisibility(View.GONE);
            }
            nomal.tvReadCount1.setText(readCount);
            nomal.tv_read_count_11.setText(readCount);
            if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                nomal.tvNewsItemPublishTime1.setText(publishTime);
                nomal.tvNewsItemPublishTime11.setText(publishTime);
            }
            nomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
            if (tripleGraph) {
                nomal.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
            } else {
                nomal.tvNewsItemPublishTime11.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(tag)) {
                nomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                nomal.tvNewsItemTag1.setText(tag);
                if (tripleGraph) {
                    nomal.tvNewsItemTag11.setVisibility(View.VISIBLE);
                    nomal.tvNewsItemTag11.setText(tag);
                } else {
                    nomal.tvNewsItemTag11.setVisibility(View.GONE);
                }
            } else {
                nomal.tvNewsItemTag1.setVisibility(View.GONE);
                nomal.tvNewsItemTag11.setVisibility(View.GONE);
            }
            // Single-picture frames: the left frame when imageOnLeft is set, the right one
            // otherwise, and neither in the new three-image style.
            nomal.includeNewsListItemIncludeNomal.setVisibility(!tripleGraph ? View.VISIBLE : View.GONE);
            nomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
            nomal.flNewsListNomalLeftImage.setVisibility(imageOnLeft && !tripleGraph ? View.VISIBLE : View.GONE);
            nomal.flNewsListNomalRightImage.setVisibility(imageOnLeft || tripleGraph ? View.GONE : View.VISIBLE);
            nomal.saImgNewsImageRou.setVisibility(imageOnLeft && !tripleGraph ? View.VISIBLE : View.GONE);
            nomal.saImgNewsImageRightRou.setVisibility(imageOnLeft || tripleGraph ? View.GONE : View.VISIBLE);
            nomal.saImgNewsImageRou.setAdjustViewBounds(true);
            nomal.saImgNewsImageRightRou.setAdjustViewBounds(true);
            // Mode 1 hides the picture and its frame when there is no picture. Off Wi-Fi it shows
            // listPlaceholder.
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic1)) {
                    (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                    if (!themeData.isWiFi) {
                        if (imageOnLeft) {
                            nomal.saImgNewsImageRou.setImageDrawable(listPlaceholder);
                        } else {
                            nomal.saImgNewsImageRightRou.setImageDrawable(listPlaceholder);
                        }
                    } else {
                        // Small-video rows (type 29) load pic2 instead of pic1, when pic1 is
                        // present.
                        if (viewType == 29) {
                            Glide.with(context)
                                    .load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : imageSuffixWebp))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listPlaceholder)
                                    .into(imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou);
                        } else {
                            Glide.with(context)
                                    .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : imageSuffixWebp))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listPlaceholder)
                                    .into(imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou);
                        }
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou);
                        }
                    }
                } else {
                    (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou).setVisibility(View.GONE);
                    (imageOnLeft ? nomal.flNewsListNomalLeftImage : nomal.flNewsListNomalRightImage).setVisibility(View.GONE);
                }
            } else if ("2".equals(imageLoadMode)) {
                (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                // Mode 2 keeps the image visible. With no picture it falls back to
                // placeholderResId with centre crop.
                if (!StringUtils.isEmpty(pic1)) {
                    (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                    if (!themeData.isWiFi) {
                        if (imageOnLeft) {
                            nomal.saImgNewsImageRou.setImageDrawable(listPlaceholder);
                        } else {
                            nomal.saImgNewsImageRightRou.setImageDrawable(listPlaceholder);
                        }
                    } else {
                        Glide.with(context)
                                .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : imageSuffixWebp))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listPlaceholder)
                                .into(imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou);
                        }
                    }
                } else {
                    (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou).setImageResource(placeholderResId);
                    (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou)
                            .setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                (imageOnLeft ? nomal.saImgNewsImageRou : nomal.saImgNewsImageRightRou).setVisibility(View.GONE);
            }
            // Single-picture title, sized according to the article type.
            nomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
            listHelper.setTitleSize(nomal.tvNewsItemTitle, articleType);
            listHelper.applySmallTitleLimits(nomal.tvNewsItemTitle);
            titleView = nomal.tvNewsItemTitle;
            nomal.tvNewsItemCopyright.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                applyThemeTextColor(nomal.tvNewsItemCopyright);
            }
            if (articleType != null && articleType.equals("6")) {
                nomal.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
            } else {
                nomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            }
            nomal.tvReadCount.setText(readCount);
            if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                nomal.tvNewsItemPublishTime.setText(realPublishTime);
            } else if (!StringUtils.isEmpty(publishTime)) {
                nomal.tvNewsItemPublishTime.setText(publishTime);
            }
            nomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
            if (!StringUtils.isEmpty(tag)) {
                nomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                nomal.tvNewsItemTag.setText(tag);
            } else {
                nomal.tvNewsItemTag.setVisibility(View.GONE);
            }
            nomal.tvNewsItemLivingTime.setVisibility(View.GONE);
            // Topic items get the left label, as in the big binder.
            if (articleType.equals("3")) {
                nomal.tvNewsItemType.setVisibility(View.GONE);
                nomal.tv_news_item_type_left.setVisibility(View.VISIBLE);
                nomal.tv_news_item_type_left.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                nomal.tv_news_item_type_left.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_title));
                bottomTag = tag;
            } else if (articleType.equals("6")) {
                // Live rows show a status badge, time text and a reminder label. A status that
                // fails to parse becomes -1 and gets the default badge from getStatusIcon.
                HashMap living = buildLivingStatus(map, "living");
                Logger.log("livingStatusMap",
                        (String) living.get("showTime") + " : " + title + " : " + (String) living.get("livingStatus"));
                if (!StringUtils.isEmpty((String) living.get("livingStatus"))) {
                    nomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                    Resources resources = ReaderApplication.getInstace().getResources();
                    bottomTag = tag;
                    nomal.tvNewsItemLivingTime.setText((String) living.get("showTime")
                            + resources.getString(R.string.special_start));
                    int livingStatus;
                    if (!StringUtils.isEmpty((String) living.get("livingStatus"))) {
                        try {
                            livingStatus = Integer.parseInt((String) living.get("livingStatus"));
                        } catch (Exception e) {
                            livingStatus = -1;
                        }
                    } else {
                        livingStatus = -1;
                    }
                    Drawable statusIcon = getStatusIcon(6, livingStatus);
                    if (livingStatus == 0) {
                        nomal.tvNewsItemType.setImageDrawable(statusIcon);
                        // The reminder label shows only when firstPage is 0, and the constructor
                        // sets firstPage to 1.
                        if (firstPage == 0) {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                        } else {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                        }
                        // fileID must be numeric. The label reads the add-alert text when no alarm
                        // is set for the item, and the alert-set text otherwise.
                        if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight)
                                    .setText(ReaderApplication.getInstace().getResources()
                                            .getString(R.string.special_add_alert));
                        } else {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight)
                                    .setText(ReaderApplication.getInstace().getResources()
                                            .getString(R.string.special_alert_start));
                        }
                        (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight)
                                .setOnClickListener(new ReminderClickListener(imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight, map));
                    } else if (1 == livingStatus) {
                        (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                        nomal.tvNewsItemType.setImageDrawable(statusIcon);
                        nomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        nomal.tvNewsItemLivingTime.setText((String) living.get("showTime")
                                + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                    } else if (2 == livingStatus) {
                        (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                        nomal.tvNewsItemType.setImageDrawable(statusIcon);
                        nomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    }
                } else {
                    bottomTag = tag;
                    (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                }
                nomal.tvNewsItemTag.setVisibility(View.GONE);
                nomal.tvNewsItemType.setVisibility(View.VISIBLE);
                nomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(nomal.tvNewsItemType);
                }
            } else {
                bottomTag = tag;
                nomal.tvNewsItemType.setVisibility(View.GONE);
                nomal.tv_news_item_type_left.setVisibility(View.GONE);
            }
            if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                nomal.tvNewsItemTitle.setTextColor(context.getResources()
                        .getColor(ReaderApplication.getInstace().isDarkMode
                                ? R.color.new_list_text_color_nomal_dark
                                : R.color.new_list_text_color_nomal));
            }
            if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                    nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    nomal.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(ReaderApplication.getInstace().isDarkMode
                                    ? R.color.new_list_text_color_nomal_dark
                                    : R.color.new_list_text_color_nomal));
                }
            }
        }
        // The row click opens the item. titleView is whichever title view this layout used.
        nomal.layNewsNomalContext.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
        // All three tag views get the themed pill outline.
        applyOutlineStyle(nomal.tvNewsItemTag);
        applyOutlineStyle(nomal.tvNewsItemTag1);
        applyOutlineStyle(nomal.tvNewsItemTag11);
        listHelper.showStickTop(nomal.bottom_stick_top, stickTop);
        listHelper.showStickTop(nomal.bottom_stick_top1, stickTop);
        listHelper.showStickTop(nomal.bottom_stick_top2, stickTop);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomal.view_nomal_line.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(context, 0.8F);
        layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
        layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
        nomal.view_nomal_line.setLayoutParams(layoutParams);
        // With a picture the title always takes the configured number of lines. Without one it
        // takes from 1 up to that number.
        int titleLength = listHelper.mConfigBean.NewsListSetting.news_list_small_title_length;
        if (!StringUtils.isBlank(pic1)) {
            nomal.tvNewsItemTitle.setLines(titleLength);
            nomal.itemBottom.setVisibility(View.VISIBLE);
            listHelper.applyMargin(nomal.itemBottom);
            if (olderVersion) {
                nomal.top_blank_view.setVisibility(View.GONE);
            }
        } else {
            nomal.tvNewsItemTitle.setLines(1);
            nomal.tvNewsItemTitle.setMaxLines(titleLength);
            // hide the bottom row when it would be empty
            if (showReadCount && showLiveReadCount || showPublishTime || !"0".equals(isCopyright)
                    || nomal.tv_news_item_type_left.getVisibility() == View.VISIBLE
                    || nomal.tvNewsItemType.getVisibility() == View.VISIBLE || !StringUtils.isBlank(bottomTag)) {
                // The test above reads as (showReadCount && showLiveReadCount) || ..., because &&
                // binds tighter than ||. A missing isCopyright also counts, since
                // !"0".equals(null) is true.
                nomal.itemBottom.setVisibility(View.VISIBLE);
                listHelper.applyMargin(nomal.itemBottom);
                if (olderVersion) {
                    nomal.top_blank_view.setVisibility(View.VISIBLE);
                }
            } else {
                nomal.itemBottom.setVisibility(View.GONE);
                // olderVersion shows the top spacer when there is no picture and hides it when
                // there is one.
                if (olderVersion) {
                    nomal.top_blank_view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inflates the layout for a view type. Types share holders: 1, 3 to 6 and 29 use the normal
     * holder; 7, 9 to 15 and 30 use the big holder across three layouts; 16 and 32 use the column
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // olderVersion selects the *_older layouts
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;

        View view;
        switch (viewType) {
            case 0:
                // With a header count the header items share the first row, shown as the list's banner.
                NewHeaderView headView = new NewHeaderView(context, extraItems.size(), column.columnId, hideReadCount, column, new StyleMarker() {}, activity);
                // The header view gets its items once, at creation. Later binds of type 0 change
                // nothing.
                headView.setItems(extraItems);
                holder = new RecyclerView.ViewHolder(headView) {};
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                holder = new ViewHolderNomal(view);

                break;
            case 2:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                holder = new ViewHolderImageNomal(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                holder = new ViewHolderBig(view);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                holder = new ViewHolderAd(view);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 30:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                holder = new ViewHolderBig(view);

                break;
            case 15:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                holder = new ViewHolderBig(view);
                break;
            case 16:
            case 32:
                // Types 16 and 32 inflate the same layout whether or not olderVersion is set.
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderSubColumn(view);
                break;
            case 27:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                holder = new ViewHolderSubMarkRanking(view);
                break;
            case 28:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                holder = new ViewHolderSubNewsRanking(view);
                break;
            case 31:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                holder = new ViewHolderCountDown(view);
                break;
        }

        return holder;
    }

    /**
     * Puts an external player view into the current inline row. bigViewHolder must be set, which
     * setupVideoPlayer does and releaseVideo undoes. A null argument is ignored.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            videoPlayerView = playerView;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(videoPlayerView);
        }
    }

    /**
     * Builds the logged-in account from the cached login JSON. A missing or blank entry gives
     * null. The play handlers require an account before logging a view behaviour.
     */
    public Account getLoginAccount() {
        Account account = null;
        String jsonLogin = dataCache.getAsString("login");
        if (jsonLogin != null && !jsonLogin.trim().equals("")) {
            account = Account.objectFromData(jsonLogin);
        }
        return account;
    }

    /**
     * The current inline player, or null. reportVideoEvent reads it for the position, media info
     * and URL.
     */
    public AliyunVodPlayerView getPlayerView() {
        return videoPlayerView;
    }

    public int getSelectedPosition() {
        // Stays -1 until a video row's play button records its position.
        return clickedPosition;
    }

    /**
     * Picks the placeholder drawable: a non-zero X uses the custom placeholder,
     * otherwise the layout type Y decides.
     */
    public Drawable getStateDrawable(float X, int Y) {
        // Style 2 gets drawableType2, style 3 drawableType3 and style 4 drawableType4, and any
        // other style gets defaultDrawable. A non-zero ratio always gets customRatioPlaceholder.
        // Style 2 pairs with the 720 by 240 resize, and style 4 with 720 by 480.
        Drawable tmp = defaultDrawable;
        if (X != 0) {
            tmp = customRatioPlaceholder;
        } else {
            if (Y == 2)
                tmp = drawableType2;
            else if (Y == 3) {
                tmp = drawableType3;
            } else if (Y == 4)
                tmp = drawableType4;
        }

        return tmp;
    }

    /**
     * Holder for the normal row layout. As an inner class it keeps a reference to the adapter. It
     * binds views for three alternatives: a single picture on the left or right, the old
     * three-image include, and the stub-based new three-image style, whose views are filled in
     * lazily.
     */
    class ViewHolderNomal extends RecyclerView.ViewHolder {
        /**
         * Set when three_img_stub is first inflated. roundImage to roundImage3 are the stub's
         * image views.
         */
        ViewStub viewStub;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        @BindView(R.id.center_play_layout2)
        LinearLayout center_play_layout2;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        //视频
        @BindView(R.id.ll_videoplayer)
        LinearLayout ll_videoplayer;
        @BindView(R.id.center_play_layout)
        LinearLayout center_play_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.top_blank_view)
        View top_blank_view;
        @BindView(R.id.three_imgs_title)
        TypefaceTextViewNoPadding three_imgs_title;
        @BindView(R.id.newstyle_bottom_layout)
        LinearLayout newstyle_bottom_layout;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;
        @BindView(R.id.tv_read_count_11)
        TextView tv_read_count_11;
        @BindView(R.id.img_news_item_tag_11)
        ImageView imgNewsItemTag11;
        @BindView(R.id.tv_news_item_tag_11)
        TextView tvNewsItemTag11;
        @BindView(R.id.tv_news_item_copyright_11)
        TextView tvNewsItemCopyright11;
        @BindView(R.id.tv_news_item_publish_time_11)
        TextView tvNewsItemPublishTime11;
        @BindView(R.id.tv_comment_count_11)
        TextView tvCommentCount11;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.news_list_nomal_par_lay)
        LinearLayout layNewsNomalContext;
        @BindView(R.id.bottom_stick_top1)
        TextView bottom_stick_top1;
        @BindView(R.id.bottom_stick_top2)
        TextView bottom_stick_top2;
        @BindView(R.id.view_nomal_line)
        View view_nomal_line;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;

        //底部splite line
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        /**
         * Root view of the row, used to find the stub.
         */
        View rootView;

        public ViewHolderNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    class ViewHolderBig extends RecyclerView.ViewHolder {

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        /**
         * Bound to news_item_big_top_view. The binders treat it as the row divider and cast its
         * params to LinearLayout's.
         */
        @BindView(R.id.news_item_big_top_view)
        View view_nomal_line;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;
        @BindView(R.id.hide_title_View)
        View hide_title_View;
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;

        ViewStub viewStub;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;

        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;

        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;

        //底部splite line
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        View rootView;

        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;


        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rootView = itemView;
        }
    }

    /**
     * Opens the item behind a row. The map is the object held in bannerList, and onClick adds
     * columnFullColumn, logourl and, when sourceTag is set, isUserSubscribe to it before
     * navigating, so those keys stay on the item.
     */
    public class NewsItemClickListener implements View.OnClickListener {
        HashMap itemMap;
        TextView textView;
        int position;

        public NewsItemClickListener(TextView textView, HashMap itemMap, int position) {
            this.textView = textView;
            this.itemMap = itemMap;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            //点击文闻条目 将额外的数据设置上
            setExtras(itemMap);
            // The row's position is passed as the layout type.
            setLayoutType(position);
            //点击栏目详情内容文闻列表条目打开详情
            NewsViewPagerFragment.itemClicked = true;
            // id holds the articleType, which selects the target screen.
            String id = JsonHelper.getStringValue(itemMap, "articleType");
            // The title turns dark grey at once, the same colour the binders use for read items.
            if (textView != null) {
                //设置标题颜色
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String askTimeObj = (String) itemMap.get(askTimeKey);

            // With no articleType nothing opens and nothing is logged.
            if (id != null) {
                //按照文章类型打开相应的页面
                String columnFullColumn = !StringUtils.isEmpty(channelName) ? channelName : (!StringUtils.isEmpty(column.getFullNodeName()) ? column.getFullNodeName() : "");
                // The full column name prefers channelName, then the column's full node name, and
                // otherwise stays empty.
                itemMap.put("columnFullColumn", columnFullColumn);
                itemMap.put("logourl", columnName);

                if (!StringUtils.isBlank(sourceTag)) {
                    itemMap.put("isUserSubscribe", sourceTag);
                }
                // An ask item is type 4 with an ask start time. It is tested before the plain
                // type-4 link branch, which would otherwise take it.
                if (id.equalsIgnoreCase("4") && askTimeObj != null && !"null".equalsIgnoreCase(askTimeObj) && askTimeObj.length() > 0) {
                    //访谈
                    NavigationHelper.openAskItem(context, itemMap);
                } else if ("22".equalsIgnoreCase(id)) {//跳到音频
                    Intent intent = new Intent(context, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    if (itemMap.containsKey("originColumnID")) {
                        bundle.putString("columnID", "" + (String) itemMap.get("originColumnID"));
                    } else {
                        bundle.putString("columnID", "" + (String) itemMap.get("columnID"));
                    }
                    // fileID must be numeric for the audio dialog.
                    bundle.putInt("playingID", Integer.parseInt((String) itemMap.get("fileID")));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (id.equalsIgnoreCase("0")) {//直接打开详情
                    //图文
                    NavigationHelper.openNewsDetail(context, itemMap, columnType);

                } else if (id.equalsIgnoreCase("2")) {
                    //视频
                    NavigationHelper.openVideoItem(context, itemMap, column);

                } else if (id.equalsIgnoreCase("1")) {
                    //图集
                    NavigationHelper.openImageView(context, itemMap, columnType);

                } else if (id.equals("20")) {

                    // For activity items the activity id is activityFileID, or linkID when that is
                    // empty. activeListType must parse as an integer and defaults to 0.
                    String activityId = (String) itemMap.get("activityFileID");
                    if (StringUtils.isEmpty(activityId)) {
                        activityId = (String) itemMap.get("linkID");
                    }
                    String activeType = (String) itemMap.get("activeListType");
                    String actFileID = (String) itemMap.get("fileID");
                    int type = 0;
                    if (!StringUtils.isEmpty(activeType)) {
                        type = Integer.parseInt(activeType);
                    }

                    NavigationHelper.openActivityDetail(context, actFileID, type, activityId, "0", columnFullColumn, (String) itemMap.get("sharePic"), column);
                } else if (id.equalsIgnoreCase("3")) {
                    //专题
                    NavigationHelper.openSpecialNews(context, itemMap);
                } else if (id.equalsIgnoreCase("4")) {
                    //链接
                    NavigationHelper.openNewsLink(context, itemMap, id, column);
                } else if (id.equalsIgnoreCase("6")) {
                    //直播
                    NavigationHelper.openLivingItem(context, itemMap, column);
                } else if (id.equals("7")) {
                    NavigationHelper.openNewsDetail(context, itemMap, columnType);
                } else if (id.equals("8")) {
                    //广告
                    int adLinkType = JsonHelper.getIntValue(itemMap, "adLinkType");
                    if (adLinkType == 1) {
                        if (!StringUtils.isEmpty((String) itemMap.get("contentUrl"))) {
                            // A content URL containing a fixed marker opens CreditActivity, with
                            // the uid appended when there is an account. activity must be a
                            // BaseActivity.
                            if (((String) itemMap.get("contentUrl")).toLowerCase().contains("duiba")) {
                                Account account = ((BaseActivity) activity).getAccountInfo();
                                String creditUrlUid = (String) itemMap.get("contentUrl");
                                if (account != null) {
                                    creditUrlUid = creditUrlUid + "&uid=" + account.getUid();
                                }
                                Intent creditIntent = new Intent(context, CreditActivity.class);
                                creditIntent.putExtra("url", creditUrlUid);
                                context.startActivity(creditIntent);
                            } else {
                                NavigationHelper.openNewsLink(context, itemMap, id, column);
                            }
                        }

                    } else if (adLinkType == 2) {
                        int adType = JsonHelper.getIntValue(itemMap, "adArticleType");
                        int articleLinkId = JsonHelper.getIntValue(itemMap, "articleLinkID");
                        int articleId = JsonHelper.getIntValue(itemMap, "articleID");
                        String title = JsonHelper.getStringValue(itemMap, "title");
                        String contentUrl = JsonHelper.getStringValue(itemMap, "contentUrl");
                        Bundle bundle = new Bundle();
                        // For ad types 6 and 3, id is articleLinkID. For type 20, aid is
                        // articleLinkID. Every other case uses articleID.
                        if (adType == 6 || adType == 3) {
                            bundle.putInt("id", articleLinkId);
                        } else {
                            bundle.putInt("id", articleId);
                        }
                        if (adType == 20) {
                            bundle.putInt("aid", articleLinkId);
                        } else {
                            bundle.putInt("aid", articleId);
                        }
                        bundle.putString("ti", title);
                        bundle.putInt("ty", adType);
                        bundle.putString("link", contentUrl);

                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                } else if (id.equals("21")) {
                    //小视频
                    NavigationHelper.openSmallVideo(context, itemMap, column);
                }
                // Every click with an article type is logged with the full map.
                Logger.debug("SubDetailAdapter", "SubDetailAdapter" + "-" + "news-list-item-onClick" + "-" + "data" + "-" + itemMap);

            }
        }
    }

    /**
     * Toggles a live start reminder for an item. The start time is parsed with the yyyy-MM-dd
     * HH:mm pattern when the listener is built, so later changes to the map's time are not seen.
     */
    public class ReminderClickListener implements View.OnClickListener {

        HashMap itemMap;
        TextView textView;
        Date startDate;

        public ReminderClickListener(TextView textView, HashMap itemMap) {
            this.textView = textView;
            this.itemMap = itemMap;
            startDate = DateUtils.parseDate((String) itemMap.get(liveStartTime), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be numeric strings and the start time must have parsed, or
            // the click throws.
            reminderBean.setFileId(Integer.valueOf((String) itemMap.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf((String) itemMap.get("linkID")));
            reminderBean.setTitle((String) itemMap.get("title"));

            reminderBean.setAlarm(startDate.getTime());

            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) itemMap.get("fileID")))) {
                // The alarm fires (60 x 60 x 1000) / 30 = 120000 ms, two minutes, before the
                // start. The reminder is saved and the label switches to the alert-set text.
                ReminderAlarms.setAlarm(context, reminderBean, startDate.getTime() - (60 * 60 * 1000) / 30);
                ReminderDbHelper.getDefaultInstance().saveReminder(reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                // An existing alarm is cancelled and its record deleted, and the label goes back
                // to the add-alert text.
                ReminderDbHelper.getDefaultInstance().deleteReminder(reminderBean);
                ReminderAlarms.cancelAlarm(context, reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    static abstract class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {

        protected ViewHolderSmallVideoSpecial() {
            super(null);
        }
    }

    /**
     * Holder for type 2 picture-set rows: the old three-image layout plus lazily inflated
     * new-style images, with title, tag, time and count labels.
     */
    class ViewHolderImageNomal extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.news_list_nomal_img_view)
        View news_list_nomal_img_view;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;

        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        ViewStub viewStub;
        View rootView;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Holder for type 8 adverts. layoutAdRatio takes the picture's ratio from sizeScale.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 27: three ranked slots, each with an icon, name, popularity text and badges,
     * plus the see-ranking link.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;

        ViewHolderSubMarkRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
