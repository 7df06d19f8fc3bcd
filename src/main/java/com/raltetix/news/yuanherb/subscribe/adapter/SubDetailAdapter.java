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
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.bravizo.model.widget.AliyunVodPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cache.CacheManager;
import logging.Logger;
import org.json.JSONObject;


/**
 * Adapter for a subscribed column's detail list. The constructor reads the global list settings,
 * the theme and the column's own fields once, and caches the resulting flags, URL suffixes,
 * placeholders and image sizes for later binding.
 */
public class SubDetailAdapter extends RecyclerView.Adapter {


    /**
     * Each of these constants is a view type id, so every value must stay distinct from all the
     * others in this block, including the out-of-order ones such as 16, 19, 27 and 28.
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

    private ArrayList bannerList = new ArrayList<>();
    public ArrayList columnList;
    private ArrayList columnRecList = new ArrayList<>();
    public int columnType = 0;
    List itemList = new ArrayList<>();

    private String lastClickUrl = "";

    private String columnIdParam = "&columnId=";

    private String columnName = "";

    private Column column;

    private int bigPicStyle = 0;
    /**
     * Overridden only by "showCols" in the column keyword JSON.
     */
    private int gridColumnCount = 4; // 表格默认展示列数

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

    public CacheManager dataCache = CacheManager.get(ReaderApplication.applicationContext);

    private ViewHolderBig bigViewHolder;

    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;

    private String imageLoadMode = "1";

    private boolean hasHeaderItem = false;
    private AliyunVodPlayerView videoPlayerView;//视频播放器

    int columnLayout = 1;

    private boolean hideReadCount = false; // 是否隐藏阅读量,true为隐藏

    private boolean imageOnLeft = true;
    /**
     * Total horizontal space taken out of the screen width before it is split into the three
     * images of the three-image style.
     */
    private int dividerWidthDp = 35; // 单位dp

    private String sourceTag;

    private View headerView = null;//头视图
    private View footerView = null;//尾视图

    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    private int clickedPosition = -1;

    private int videoIconPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;

    private NewsListStyler listHelper;
    private int maxTagLength; // 标签限制长度。
    private boolean tagColorIsTheme;
    private int tagColor; // 标签字体颜色

    private Context context;
    private ArrayList extraItems = new ArrayList<>();
    public int headerCount = 0;

    private Activity activity;

    public VideoPlayStatistics progressTracker;

    private String extraText;
    private int extraCount;
    private HashMap extraMap;


    public SubDetailAdapter(Context context, String sourceTag, ArrayList bannerList, int headerCount, Column column, String channelName) {

        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.context = context;
        this.sourceTag = sourceTag;
        if (listHelper == null) {
            listHelper = new NewsListStyler(context);
        }
        maxTagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        tagColorIsTheme = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        tagColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);

        this.bannerList = bannerList;
        this.headerCount = headerCount;
        this.column = column;
        this.columnName = channelName;

        if (progressTracker == null) {
            progressTracker = new VideoPlayStatistics();
        }

        // The column must not be null here. The keyword is optional JSON, for example
        // {"showCols":3,"hideReadCount":1}. Non-JSON text leaves both defaults in place.
        String cKeyWord = column.keyword;
        if (!StringUtils.isEmpty(cKeyWord)) { // 表格列数；隐藏阅读量
            try {
                JSONObject jObject = new JSONObject(cKeyWord);
                if (jObject.has("showCols")) {
                    gridColumnCount = jObject.getInt("showCols");
                }
                // getInt throws when the key is missing, and the catch swallows it. A keyword with
                // only "showCols" still applies the column count and leaves hideReadCount false.
                if (1 == jObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }

        try {
            firstPage = 1;
        } catch (Exception ex) {
        }
        bindList(bannerList);

        String isShowReadCountOverAll = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCountOverAll = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Precedence: the theme's hide-all flag wins, then the column's showColRead, then the app
        // setting. The keyword's hideReadCount is consulted only in the final branch, where
        // themeData is null.
        if (themeData != null && themeData.isHideAllReadCount) { // 优先级为隐藏全部
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            String bShowColReadValue = column.showColRead;
            // A value of "1" here hides the counts, despite the field name.
            if (bShowColReadValue != null && (bShowColReadValue.equals("1"))) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                // Only an explicit "0" hides. A null or empty setting counts as shown.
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
        // Same precedence as the read counts: theme hide-all, then the column's showColPubTime
        // "1", then the app setting "0".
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

        String normalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // This is an exact string match. "1.3334" (4:3) requests 240x180 and "1.7778" (16:9)
        // requests 240x135. Any other text, such as "1.33", falls back to the 4:3 size. The WebP
        // suffix converts static images, and the GIF suffix omits the format step.
        if (normalRatio.equals("1.3334")) {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            // The themed placeholder is used only when the theme names one and the bitmap file
            // already exists on disk. Otherwise the bundled resource of the same ratio is used.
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

        String img_style_type = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft;
        // "0" puts the list image on the left. Any other value puts it on the right.
        imageOnLeft = (img_style_type.equals("0")) ? true : false;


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

        // This 16:9 placeholder also serves as the loading image for the three-image style when
        // its ratio is "1.7778".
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

        // This must be assigned before the three-image block below, which reuses it as
        // loadingPlaceholder.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
            placeholder43 = new BitmapDrawable(BitmapUtils
                    .decodeFile(AppPaths.imageDir + "/bitmap_md43.png"));
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        }

        placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);

        placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);

        customRatioPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);
        screenWidth = ScreenUtils.getScreenWidth(context);

        Logger.d("SubDetailAdapter", "SubDetailAdapter-displayWith-" + screenWidth);

        // The ratio string must parse as a float, or the constructor throws. The parsed value sets
        // the image height, while the exact string below chooses the URL suffix. A value like
        // "1.5" therefore gets a 1.5 height ratio with the 4:3 suffix.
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
        // The cast truncates. For example, on a 1080 px screen at density 3, 35 dp is 105 px. The
        // width is (1080 - 105) / 3 = 325, and the height is 325 / 1.3334 = 243.7, which becomes
        // 243.
        itemImageHeight = (int) (itemImageWidth / threeImageRatio);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + itemImageWidth
                + "，listThreeImageHeightPx：" + itemImageHeight);


        // themeGray 1 forces the grey color, and 0 uses the theme's own color. Any other value
        // falls back to the app-wide theme color.
        themeColor = themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : themeData.themeGray == 0 ? Color.parseColor(themeData.themeColor) : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
    }


    /**
     * These fields are declared after the constructor but are all assigned inside it, so they are
     * ready before any binding happens.
     */
    private Drawable listPlaceholder;
    private Drawable drawableType4;
    private Drawable drawableType3;
    private Drawable drawableType2;

    private Drawable defaultDrawable;
    private Drawable loadingPlaceholder;
    private float threeImageRatio;
    private int itemImageWidth;
    private int itemImageHeight;
    private int screenWidth;
    private String imageSuffixWebp;
    private String gifUrlSuffix;
    private String imageSuffix;
    private String gifSuffix;
    private int placeholderResId;
    private Drawable placeholder43;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    private Drawable customRatioPlaceholder;
    private int firstPage;
    private int themeColor;

}
