/*
 * Builds the carousel header for a news list as a custom LinearLayout. The three custom
 * constructors read global banner and theme settings to pick placeholders, auto-scroll, and
 * whether read counts and publish times show, then call initViews, which inflates the header and
 * sizes the Banner from a configured aspect ratio and margins. setItems must come after initViews:
 * it attaches the inner BannerPagerAdapter, the click listener and the indicator to that banner.
 * Each page is filled from a HashMap article item through PagerItemHolder, and clicks are routed
 * by articleType in handleItemClick. In follow-banner mode, each image's background colour is
 * fetched from a server query or extracted with Palette, cached in the application-wide map, and
 * reported to the application's scroll listener as pages change.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import callback.FlaggedCallback;
import app.request.ApiClient;
import cache.CacheManager;
import logging.GrayscaleUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.ArticleNavigator;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DynamicHeightImageView;
import com.bravizo.model.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Width-to-height ratio of the banner image. Every custom constructor replaces this default
     * with ConfigBean.getGlobalBannerRatio(), and initViews may lower it further for the
     * no-padding style. Heights are derived as width / aspectRatio, so a 1080 px width at ratio
     * 1.5 gives 720 px.
     */
    private double aspectRatio = 1.333299994468689;
    /**
     * Set to this in initViews and used as the parent that the header layout is inflated into.
     */
    private NewHeaderView selfView = null;
    private Context context = null;
    /**
     * Assigned in initViews by casting the constructor context, so the header must be created with
     * an Activity context.
     */
    public Activity activity = null;
    private View rootView = null;
    /**
     * Resolved near the end of setItems from the theme settings. Page binding reads it for tag
     * strokes, the page counter text and the corner tip; onPageSelected reads it for the indicator
     * drawables.
     */
    private int themeColor = 0;
    /**
     * Number of carousel items. onPageSelected uses it as the modulus that maps a raw page
     * position to an item index, so it must be above zero before any page is selected.
     */
    private int itemCount = 0;
    Column column;
    /**
     * Article maps in carousel order. setItems replaces the list wholesale; handleItemClick
     * indexes it by the clicked position, and the follow-banner page listener indexes it by the
     * selected position.
     */
    public ArrayList items = new ArrayList();
    /**
     * Indicator views indexed by item position. onPageSelected reads the entries at the new and
     * the previous index, so it needs at least itemCount entries.
     */
    private ArrayList dotViews = null;
    /**
     * Item index of the current page and of the page selected before it. onPageSelected restores
     * the old dot from previousIndex, and setItems resets both to 0 so a new list starts from the
     * first dot.
     */
    private int currentIndex = 0;
    private int previousIndex = 0;
    private int columnId;
    /**
     * Read-count visibility for normal and live items, and publish-time visibility. The end of
     * each custom constructor settles them; they are read only while a page is bound.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    private boolean isAutoScroll = true; //轮播是否自动
    private int autoScrollTime; //自动轮播时间间隔
    /**
     * Set only by the third constructor. In bindItem, 1 selects the bottomLayout2 title style with
     * inline tags and any other value selects the bottomLayout1 style; in initViews, 0 also hides
     * the bottom divider.
     */
    private int indicatorStyle = 1;//指示点样式

    public LinearLayout bottomLayout1;
    public FrameLayout bottomLayout2;
    public LinearLayout bottomLayout1Inner;
    FrameLayout bottomLayout1Parent;

    private TextView leftOriginal;
    private TextView leftTag;
    private View bottomDivider;
    
    public ImageView topNewsImage;
    public TextView headerTag; //轮播标签
    public FrameLayout tagFrame;
    public CornerTipView cornerTip; // 自定义带底色三角形view
    public TextView bottomTag; // 添加底部标签
    public TextView title;
    TextView bottomTitle;
    LinearLayout normalLayout;
    LinearLayout galleryLayout;
    public TextView bottomTitle2;
    public TextView headerTagText; //轮播标签
    public TextView tagTg;
    public TextView readCount;
    private DynamicHeightImageView vignetting;
    Banner banner;
    RectangleIndicator rectangleIndicator;
    CircleIndicator circleIndicator;
    FrameLayout bannerFragment;
    CardView cardView;
    public TextView copyrightView;
    RelativeLayout bannerLayout;
    public FrameLayout viewLayer;
    BannerPagerAdapter adapter;
    FrameLayout noPaddingLayout;
    private TextView noPaddingTitle;
    private TextView noPaddingCount;
    private boolean noPaddingNewStyle;
    public TextView readCount2;
    public TextView timeView2;

    boolean fendouListUi = false;
    public TextView timeView;
    /**
     * Both are measured once by the layout listener set up in setItems. While binding a page,
     * bindItem compares indicatorCenterX plus the width of that page's right-bottom layout against
     * bannerWidth to decide what to hide.
     */
    private int bannerWidth;
    LayoutInflater inflater;
    private int indicatorCenterX;
    /**
     * Placeholders built by the constructors. When the theme names a placeholder image and the
     * file exists under AppPaths.imageDir, the file is decoded; otherwise the bundled drawables
     * are used.
     */
    private Drawable placeholder43;
    private Drawable placeholder169;
    /**
     * Gap above the bottom divider, in pixels: the configured size capped at 10 dp, then
     * converted. initViews and onMeasure also add it into the banner heights.
     */
    private int topMarginPx;
    /**
     * Configured header margin converted to pixels. A value above 0 sends initViews down the
     * card-margin branches and adds to the height in onMeasure.
     */
    private float marginSize;
    /**
     * Set only by the third constructor, before initViews runs, because initViews reads it to
     * prefetch colours from articleList. When true, page changes, first-image colours and window
     * visibility are reported to application-level listeners.
     */
    private boolean isFollowBanner;
    private CacheManager preferenceStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * The application context cast to ThemeData. Its gray mode, theme colour, Wi-Fi flag and
     * hide-all flags steer theming and visibility throughout the header and its pages.
     */
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
    boolean isCompact;
    /**
     * Passed through to the news detail screen on click. When isFollowBanner is set, initViews
     * also reads its first entries, so it must not be null then.
     */
    ArrayList articleList;
    /**
     * When true, grey-theme handling is skipped for indicators, tags and image desaturation, even
     * if themeData.themeGray is 1.
     */
    public boolean ignoreGrayTheme = false;
    private String indentSpace = "　　";
    /**
     * Size in dip of the hidden title prefix when the larger-text layout is active; the normal
     * size is 10.
     */
    private int olderTextSize = 15;
    private StyleMarker callback;
    /**
     * Host screen passed to the constructors. Ad clicks cast it to BaseActivity, and initViews
     * checks whether it is a HomeActivityNew to decide the banner background.
     */
    Activity hostActivity;
    /**
     * True when the header sits in the top quick area. It zeroes several top margins, drops
     * marginSize from some indicator offsets, and is passed along with every colour callback.
     */
    boolean isTopQuick;
    // 首个轮播项的颜色只回调一次
    private boolean firstScrollPending = true;

    /**
     * Classifies an item's time window from two "yyyy-MM-dd HH:mm" strings picked by type. For
     * "living", "vote" and "ask" it reads fixed Chinese keys; "active" falls back to
     * activeStartTime and activeEndTime when the Chinese keys are blank. It returns "livingStatus"
     * as "0" (not started), "1" (running) or "2" (ended), plus "showTime" for the first two.
     * Example: begin 10:00, end 12:00, now 11:00 gives "1", with showTime spanning now to 12:00.
     * Missing or unparseable bounds return an empty map.
     */
    private HashMap computeLivingStatus(final HashMap map, final String type) {

        Date beginTime;
        Date endTime;
        String begin = "";
        String end = "";
        // Type matching ignores case except for "ask", which must match exactly. An unknown type
        // leaves both bounds empty, which yields an empty result.
        if ("living".equalsIgnoreCase(type)) { // 直播
            begin = (String) map.get("直播开始时间");
            end = (String) map.get("直播结束时间");
        } else if ("active".equalsIgnoreCase(type)) { // 活动
            begin = (String) map
                    .get("活动开始时间");
            if (StringUtils.isBlank(begin)) {
                begin = (String) map.get("activeStartTime");
            }
            end = (String) map.get("活动结束时间");
            if (StringUtils.isBlank(end)) {
                end = (String) map.get("activeEndTime");
            }
        } else if ("vote".equalsIgnoreCase(type)) { // 投票
            begin = (String) map.get("投票开始时间");
            end = (String) map.get("投票结束时间");
        } else if ("ask".equals(type)) { // 提问
            begin = (String) map.get("提问开始时间");
            end = (String) map.get("提问结束时间");
        }
        HashMap livingStatus = new HashMap<>();
        // Without both bounds there is nothing to classify, so callers get an empty map and show
        // no status label.
        if (StringUtils.isEmpty(begin) || StringUtils.isEmpty(end)) return livingStatus;
        // The current time goes through the same pattern as the bounds, so all three dates are
        // compared at the same granularity.
        Date now = DateUtils.parse(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
        beginTime = DateUtils.parse(begin, "yyyy-MM-dd HH:mm");
        endTime = DateUtils.parse(end, "yyyy-MM-dd HH:mm");
        int rs = -1;
        if (beginTime == null || endTime == null) {
            return livingStatus;
        }

        // A window counts only when end is strictly after begin. Reversed or equal bounds go to
        // the else branch.
        if (endTime.after(beginTime)) {// 结束时间比开始时间迟 才为true
            if (now.before(beginTime)) {
                rs = 0;// 未开始
                String showTxt = DateUtils.formatTimeSpan(null, now, beginTime); // 显示的时间匹配
                livingStatus.put("livingStatus", rs + "");
                livingStatus.put("showTime", showTxt);
            } else if (now.after(beginTime) && now.before(endTime)) {
                // Both comparisons are strict, so a now exactly equal to beginTime matches none of
                // the three cases and reaches the final else.
                rs = 1;// 正在进行
                String showTxt = DateUtils.formatTimeSpan(null, now, endTime); // 显示的时间匹配
                livingStatus.put("livingStatus", rs + "");
                livingStatus.put("showTime", showTxt);
            } else if (now.after(endTime)) {
                rs = 2;// 已结束
                DateUtils.formatTimeSpan(null, now, endTime); //显示的时间匹配
                livingStatus.put("livingStatus", rs + "");
            } else {
                // Reached only when now equals beginTime or endTime exactly. An empty status
                // string makes callers skip the label, since they test livingStatus for emptiness
                // before parsing it.
                livingStatus.put("livingStatus", "");
                return livingStatus;
            }
        } else {
            // Identical begin and end strings count as already ended. Other non-increasing windows
            // produce an empty map.
            if (begin.equalsIgnoreCase(end)) {
                rs = 2;// 已结束
                DateUtils.formatTimeSpan(null, now, endTime); //显示的时间匹配
                livingStatus.put("livingStatus", rs + "");
            }
        }
        return livingStatus;
    }

    /**
     * Layout-inflation constructors. They skip initViews, so every view field stays unset and
     * setItems must not be called on such an instance.
     */
    public NewHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used for a plain header with no compact flag, article list or follow-banner mode. It runs in
     * this order: settings, placeholders, initViews, then visibility flags; the flags are read
     * only when pages are bound.
     */
    public NewHeaderView(Context context, int count, int columnId, boolean hideReadCount, Column fMColumn, StyleMarker styleMarker, Activity activity) {
        super(context);
        this.column = fMColumn;
        this.columnId = columnId;
        this.itemCount = count;
        // The ratio must be set before initViews, which sizes the banner from it.
        this.aspectRatio = ConfigBean.getGlobalBannerRatio();
        hostActivity = activity;
        callback = styleMarker;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll) {
            //自动轮播
            isAutoScroll = true;
        } else {
            //不自动轮播
            isAutoScroll = false;
        }
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        // The 43 and 169 placeholders follow the same rule: a themed file is used only when the
        // theme sets placeholderImg and the file exists.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String filePath2 = AppPaths.imageDir;
            File placeholderBmp = new File(filePath2 + "/bitmap_md43.png");
            if (placeholderBmp.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath2 + "/bitmap_md43.png");
                placeholder43 = new BitmapDrawable(bitmap);
            } else {
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String filePath2 = AppPaths.imageDir;
            File placeholderBmp = new File(filePath2 + "/bitmap_md169.png");
            if (placeholderBmp.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath2 + "/bitmap_md169.png");
                placeholder169 = new BitmapDrawable(bitmap);
            } else {
                placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        // Runs with isFollowBanner still false, so initViews skips the colour prefetch here.
        initViews(context);
        // Read-count rule: a theme hiding all counts wins; next, a column whose showColRead is "1"
        // hides both; otherwise a config value of "0" hides that kind and anything else, including
        // empty, shows it. Example: theme present, column "0", config empty gives showReadCount
        // true.
        String isHeadViewShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String isHeadViewLiveShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        //如果栏目整体不显示阅读量，或者栏目下隐藏阅读量，则不进行显示
        //否则根据配置进行显示
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            // 如果本column 隐藏，则直接隐藏
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (StringUtils.isEmpty(isHeadViewShowReadCount) || !isHeadViewShowReadCount.equals("0")) {//关心读多少人默认有
                    showReadCount = true;
                } else {
                    showReadCount = false;
                }
                if (!StringUtils.isEmpty(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {//关心读多少人默认有
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }
        } else {
            // Reached only when themeData is null. The hideReadCount argument matters only here,
            // and only when the config value is not "0".
            if (!StringUtils.isEmpty(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {//关心读多少人默认有
                showReadCount = false;
            } else {
                showReadCount = !hideReadCount;
            }
            if (!StringUtils.isEmpty(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {//关心读多少人默认有
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hideReadCount;
            }
        }

        //如果栏目整体不显示日期,或者栏目下隐藏日期，则不进行显示
        //否则根据配置进行显示
        String isHeadViewShowPublishTime = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        // Publish-time rule, parallel to read counts: theme hide-all, then column showColPubTime
        // "1", then a config value of "0" hides the time; otherwise it shows.
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else if (!StringUtils.isEmpty(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {//关心读多少人默认有
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        } else {
            //栏目整体都显示
            if (!StringUtils.isEmpty(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {//关心读多少人默认有
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    /**
     * Same flow as the first custom constructor, but it also keeps isCompact and articleList for
     * the news detail screen opened on click.
     */
    public NewHeaderView(Context context, int count, int columnId, boolean hideReadCount, Column fMColumn, StyleMarker styleMarker,
                         boolean isCompact, ArrayList articleList, Activity activity) {
        super(context);
        this.columnId = columnId;
        this.itemCount = count;
        this.aspectRatio = ConfigBean.getGlobalBannerRatio();
        this.callback = styleMarker;
        this.isCompact = isCompact;
        this.column = fMColumn;
        // Stored before initViews, although initViews reads it only in follow-banner mode, which
        // this constructor never enables.
        this.articleList = articleList;
        this.hostActivity = activity;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll) {
            //自动轮播
            this.isAutoScroll = true;
        } else {
            //不自动轮播
            this.isAutoScroll = false;
        }
        this.autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String filePath = AppPaths.imageDir;
            File placeholderBmp = new File(filePath + "/bitmap_md43.png");
            if (placeholderBmp.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath + "/bitmap_md43.png");
                placeholder43 = new BitmapDrawable(bitmap);
            } else {
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String filePath = AppPaths.imageDir;
            File placeholderBmp = new File(filePath + "/bitmap_md169.png");
            if (placeholderBmp.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath + "/bitmap_md169.png");
                placeholder169 = new BitmapDrawable(bitmap);
            } else {
                placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        initViews(context);
        String isHeadViewShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String isHeadViewLiveShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        //如果栏目整体不显示阅读量，或者栏目下隐藏阅读量，则不进行显示
        //否则根据配置进行显示
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            // 如果本column 隐藏，则直接隐藏
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (StringUtils.isEmpty(isHeadViewShowReadCount) || !isHeadViewShowReadCount.equals("0")) {//关心读多少人默认有
                    showReadCount = true;
                } else {
                    showReadCount = false;
                }
                if (StringUtils.isEmpty(isHeadViewLiveShowReadCount) || !isHeadViewLiveShowReadCount.equals("0")) {//关心读多少人默认有
                    showLiveReadCount = true;
                } else {
                    showLiveReadCount = false;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {//关心读多少人默认有
                showReadCount = false;
            } else {
                showReadCount = !hideReadCount;
            }
            if (!StringUtils.isEmpty(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {//关心读多少人默认有
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hideReadCount;
            }
        }

        //如果栏目整体不显示日期,或者栏目下隐藏日期，则不进行显示
        //否则根据配置进行显示
        String isHeadViewShowPublishTime = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {// 栏目配置是否显示发布日期
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
                // This early return skips only the remaining publish-time branches, since the
                // column rule already decided the value.
                return;
            }
            if (StringUtils.isEmpty(isHeadViewShowPublishTime) || !isHeadViewShowPublishTime.equals("0")) {//关心读多少人默认有
                showPublishTime = true;
            } else {
                showPublishTime = false;
            }
        } else {
            //栏目整体都显示
            if (!StringUtils.isEmpty(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {//关心读多少人默认有
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    /**
     * The only constructor that can enable follow-banner mode, pick indicatorStyle and set
     * isTopQuick.
     */
    public NewHeaderView(Context context, boolean isFollowBannerTmp, int count, int columnId, boolean hideReadCount, int indicatorStyle,
                         Column mColumn, StyleMarker styleMarker, boolean isCompact,
                         ArrayList articleList, boolean isTopQuick, Activity activity) {
        super(context);
        // Must be assigned before initViews, which reads isFollowBanner together with articleList
        // and isTopQuick while laying out and prefetching.
        this.isFollowBanner = isFollowBannerTmp;
        this.columnId = columnId;
        this.itemCount = count;
        this.aspectRatio = ConfigBean.getGlobalBannerRatio();
        this.column = mColumn;
        this.indicatorStyle = indicatorStyle;
        this.callback = styleMarker;
        this.isCompact = isCompact;
        this.articleList = articleList;
        this.isTopQuick = isTopQuick;
        this.hostActivity = activity;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll) {
            //自动轮播
            this.isAutoScroll = true;
        } else {
            //不自动轮播
            this.isAutoScroll = false;
        }
        this.autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String filePath = AppPaths.imageDir;
            File placeholderBmp = new File(filePath + "/bitmap_md43.png");
            if (placeholderBmp.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath + "/bitmap_md43.png");
                placeholder43 = new BitmapDrawable(bitmap);
            } else {
                placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
            }
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_big_43);
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String filePath = AppPaths.imageDir;
            File placeholderBmp = new File(filePath + "/bitmap_md169.png");
            if (placeholderBmp.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(filePath + "/bitmap_md169.png");
                placeholder169 = new BitmapDrawable(bitmap);
            } else {
                placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            placeholder169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        initViews(context);
        String isHeadViewShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String isHeadViewLiveShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        //如果栏目整体不显示阅读量，或者栏目下隐藏阅读量，则不进行显示
        //否则根据配置进行显示
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            // 如果本column 隐藏，则直接隐藏
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (StringUtils.isEmpty(isHeadViewShowReadCount) || !isHeadViewShowReadCount.equals("0")) {//关心读多少人默认有
                    showReadCount = true;
                } else {
                    showReadCount = false;
                }
                if (StringUtils.isEmpty(isHeadViewLiveShowReadCount) || !isHeadViewLiveShowReadCount.equals("0")) {//关心读多少人默认有
                    showLiveReadCount = true;
                } else {
                    showLiveReadCount = false;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {//关心读多少人默认有
                showReadCount = false;
            } else {
                showReadCount = !hideReadCount;
            }
            if (!StringUtils.isEmpty(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {//关心读多少人默认有
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hideReadCount;
            }
        }

        //如果栏目整体不显示日期,或者栏目下隐藏日期，则不进行显示
        //否则根据配置进行显示
        String isHeadViewShowPublishTime = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            // 如果本column 隐藏，则直接隐藏
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else if (StringUtils.isEmpty(isHeadViewShowPublishTime) || !isHeadViewShowPublishTime.equals("0")) {//关心读多少人默认有
                showPublishTime = true;
            } else {
                showPublishTime = false;
            }
        } else {
            //栏目整体都显示
            if (!StringUtils.isEmpty(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {//关心读多少人默认有
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    /**
     * The Banner's click callback; the data argument is ignored and the position is used as an
     * index into items.
     */
    private void onBannerClicked(Object data, int position) {
        handleItemClick(position);
    }

    // 根据文章类型打开对应页面
    private void handleItemClick(int position) {
        // Dispatches on the item's articleType code to ArticleNavigator or to a direct activity
        // launch. Codes not listed here do nothing.
        HashMap item = (HashMap) items.get(position);
        String articleType = JsonHelper.getStringValue(item, "articleType");
        if (articleType.equalsIgnoreCase("0")) {
            ArticleNavigator.openNewsDetail(context, item, columnId, isCompact, articleList, column);
        } else if (articleType.equalsIgnoreCase("2")) {
            ArticleNavigator.openVideoDetail(context, item, column);
        } else if (articleType.equalsIgnoreCase("1")) {
            ArticleNavigator.openImageDetail(context, item, columnId);
        } else if (articleType.equalsIgnoreCase("3")) {
            ArticleNavigator.openSpecialDetail(context, item);
        } else if (articleType.equalsIgnoreCase("4")) {
            ArticleNavigator.openLinkDetail(context, item, articleType, column);
        } else if (articleType.equalsIgnoreCase("6")) {
            ArticleNavigator.openLiveDetail(context, item, column);
        } else if (articleType.equals("7")) {
            ArticleNavigator.openSubjectDetail(context, item, columnId);
        } else if (articleType.equals("8")) {
            // Ad items (type "8"): adLinkType 1 opens contentUrl, and adLinkType 2 builds a bundle
            // for the host's link-type resolver. Other link types do nothing.
            int adLinkType = JsonHelper.getIntValue(item, "adLinkType");
            if (adLinkType == 1) {
                if (!StringUtils.isEmpty((String) item.get("contentUrl"))) {
                    // A contentUrl containing one fixed host substring, checked in lower case,
                    // goes to CreditActivity instead of the generic link screen. With an account
                    // present, "&uid=<uid>" is appended; for example "…?a=1" with uid 42 becomes
                    // "…?a=1&uid=42".
                    if (((String) item.get("contentUrl")).toLowerCase().contains("duiba")) {
                        Bundle bundle = new Bundle();
                        // Requires the host activity to be a BaseActivity; the cast fails for any
                        // other host.
                        Account accountInfo = ((BaseActivity) hostActivity).getAccountInfo();
                        String contentUrl = (String) item.get("contentUrl");
                        bundle.putString("url", accountInfo != null ? contentUrl + "&uid=" + accountInfo.getUid() : contentUrl);
                        Intent intent = new Intent(context, CreditActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        ArticleNavigator.openLinkDetail(context, item, articleType, column);
                    }
                }
            } else if (adLinkType == 2) {
                // Bundle keys are read by getActivityFromLinkType. "id" takes articleLinkID when
                // adArticleType is 6 or 3, and "aid" takes it only when adArticleType is 20.
                // Example: adArticleType 6 gives id = articleLinkID and aid = articleID.
                int adArticleType = JsonHelper.getIntValue(item, "adArticleType");
                int articleLinkID = JsonHelper.getIntValue(item, "articleLinkID");
                int articleID = JsonHelper.getIntValue(item, "articleID");
                String adTitle = JsonHelper.getStringValue(item, "title");
                String contentUrl = JsonHelper.getStringValue(item, "contentUrl");
                Bundle bundle = new Bundle();
                bundle.putInt("id", adArticleType != 6 && adArticleType != 3 ? articleID : articleLinkID);
                bundle.putInt("aid", adArticleType != 20 ? articleID : articleLinkID);
                bundle.putString("ti", adTitle);
                bundle.putInt("ty", adArticleType);
                bundle.putString("link", contentUrl);
                // The resolver may return no intent, and then the click does nothing.
                Intent activityFromLinkType = ((BaseActivity) hostActivity).getActivityFromLinkType(bundle);
                if (activityFromLinkType != null) {
                    context.startActivity(activityFromLinkType);
                }
            }
        } else if (articleType.equals("21")) {
            ArticleNavigator.openShortVideoDetail(context, item, column);
        } else if (articleType.equals("20")) {
            String activeListType = (String) item.get("activeListType");
            String fileID = (String) item.get("fileID");
            // An absent or empty activeListType becomes -1. A present value must be numeric, since
            // Integer.valueOf rejects anything else.
            int listType = activeListType != null && !StringUtils.isEmpty(activeListType) ? Integer.valueOf(activeListType).intValue() : -1;
            ArticleNavigator.openActivityDetail(context, fileID, listType, (String) item.get("activityFileID"), "0",
                    (String) item.get("columnFullColumn"), (String) item.get("sharePic"), column);
        } else if ("22".equalsIgnoreCase(articleType)) {
            Intent intent = new Intent(context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", "" + (String) item.get("originColumnID"));
            // fileID must be a numeric string for Integer.parseInt.
            bundle.putInt("playingID", Integer.parseInt((String) item.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Extracts a background colour from a loaded bitmap asynchronously and caches it under the
     * image URL. Page binding calls it only for hosts that the server colour query does not cover.
     */
    private void cacheBannerColor(Bitmap loadedImage, final String imageUrl, final int position) {
        // Palette works from at most 10 colours, and the listener runs after generation completes.
        Palette.from(loadedImage).maximumColorCount(10).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch paletteItemDown = palette.getDominantSwatch();
                Palette.Swatch paletteItem = palette.getVibrantSwatch();
                Palette.Swatch paletteItemDarkVibrant = palette.getDarkVibrantSwatch();
                Palette.Swatch paletteItemLightVibrant = palette.getLightVibrantSwatch();
                Palette.Swatch paletteItemMuted = palette.getMutedSwatch();
                Palette.Swatch paletteItemDarkMuted = palette.getDarkMutedSwatch();
                Palette.Swatch paletteItemLightMuted = palette.getLightMutedSwatch();
                // The vibrant swatch is preferred, then the dominant one. With neither, 0 is
                // cached, and because the map then holds a value this URL is not processed again.
                int themeClolr = 0;
                if (paletteItem != null)
                    themeClolr = paletteItem.getRgb();
                else if (paletteItemDown != null) {
                    themeClolr = paletteItemDown.getRgb();
                }
                // Shared with bindPageListener, which reads this map when a page is selected.
                ReaderApplication.getInstace().fllowBannerBgColorMap.put(imageUrl, themeClolr);

                // firstScrollPending is shared with the server-colour path in page binding, so
                // only the first path to resolve position 0 reports its colour.
                if (firstScrollPending && position == 0) {
                    firstScrollPending = false;
                    ReaderApplication.FollowBannerScrollListener followBannerScroll = ReaderApplication.getInstace().followBannerScroll;
                    if (followBannerScroll != null) {
                        // A zero colour falls back to white.
                        int bgColor = themeClolr != 0 ? themeClolr : Color.WHITE;
                        followBannerScroll.onBannerScroll(imageUrl, bgColor, position, isTopQuick);
                    }
                }
            }
        });
    }

    private void initViews(final Context context) {
        // Only a true setting is copied, which gives the same result as direct assignment since
        // the field starts false.
        if (ReaderApplication.getInstace().configBean.FenceSetting.fendou_list_ui) {
            fendouListUi = ReaderApplication.getInstace().configBean.FenceSetting.fendou_list_ui;
        }

        // Follow-banner prefetch: colours for up to the first three articles are requested up
        // front, so early page changes can find them in the shared map.
        if (isFollowBanner) {
            int count = 3;
            // Example: five articles give count 3, and two articles give count 2.
            if (articleList.size() <= 3) {
                count = articleList.size();
            }
            for (int index = 0; index < count; index++) {
                HashMap item = (HashMap) articleList.get(index);
                String articleType = (String) item.get("articleType");
                String imageUrl;
                // Image key by type: "21" prefers pic2 and falls back to pic1, "8" uses imgUrl,
                // and anything else uses pic1.
                if (articleType != null && articleType.equals("21")) {
                    imageUrl = (String) item.get("pic2");
                    if (StringUtils.isEmpty(imageUrl)) {// pic2不存在就用 pic1
                        imageUrl = (String) item.get("pic1");
                    }
                } else if (articleType != null && articleType.equals("8")) {
                    imageUrl = (String) item.get("imgUrl");

                } else {
                    imageUrl = (String) item.get("pic1");
                }
                if (!StringUtils.isBlank(imageUrl)) {// 顶部图片不是空
                    // Appends a fixed query parameter with "&" when the URL already has a query
                    // and "?" otherwise. For example, "…/a.jpg?w=1" gets "&" plus the parameter.
                    String imageUrlCopy = imageUrl + ((imageUrl.contains("?")) ? "&" : "?") + "x-oss-process=image/average-hue";

                    // The cache is keyed by the original URL, not the query URL, so later lookups
                    // by the image URL find it.
                    if (ReaderApplication.getInstace().fllowBannerBgColorMap.get(imageUrl) == null) {
                        // Only URLs containing one of three fixed host substrings use the server
                        // query; other images get their colour from Palette once loaded.
                        if (imageUrlCopy.contains("newaircloud") || imageUrlCopy.contains("hyrb") || imageUrlCopy.contains("xkycs")) {
                            final String colorKey = imageUrl;
                            ApiClient.getInstance().getFlaggedRequest(imageUrlCopy, new FlaggedCallback() {

                                @Override
                                public void onSuccess(boolean flag, Object object) {
                                    parseBanner(flag, (String) object);
                                }

                                // Failures and empty replies store nothing, so the URL stays
                                // uncached and a later bind may request it again.
                                public void onEmpty(boolean flag, String content) {
                                }

                                @Override
                                public void onError(boolean flag, Object object) {
                                    onEmpty(flag, (String) object);
                                }

                                // Expects a JSON object with an "RGB" field. A "0x" prefix is
                                // turned into "#" so Color.parseColor accepts it, for example
                                // "0x336699" becomes "#336699".
                                public void parseBanner(boolean flag, String responseString) {
                                    int val = 0;
                                    if (!StringUtils.isEmpty(responseString)) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            String values = jsonObject.optString("RGB");
                                            if (!StringUtils.isBlank(values)) {
                                                values = values.replace("0x", "#");
                                                val = Color.parseColor(values);
                                            }
                                            // A blank RGB field still caches 0 for the URL, so it
                                            // is not requested again.
                                            ReaderApplication.getInstace().fllowBannerBgColorMap.put(colorKey, val);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            this.onEmpty(false, "");
                                        }
                                    } else {
                                        this.onEmpty(false, "");
                                    }
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                        }
                    }
                }
            }
        }

        selfView = this;
        this.context = context;
        // Both the context field and activity come from the argument, and inflation below uses
        // selfView as parent, so the header's children exist once this method returns.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);

        // The larger-text mode uses its own header layout; both must define the same view IDs
        // looked up below.
        if (ReaderApplication.getInstace().olderVersion) {
            rootView = inflater.inflate(R.layout.new_headerview_older, selfView);
        } else {
            rootView = inflater.inflate(R.layout.new_headerview, selfView);
        }
        normalLayout = (LinearLayout) rootView.findViewById(R.id.layout_normal);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.layout_gallery);
        noPaddingLayout = (FrameLayout) rootView.findViewById(R.id.no_padding_style_layout);
        noPaddingTitle = (TextView) rootView.findViewById(R.id.no_padding_style_title);
        noPaddingCount = (TextView) rootView.findViewById(R.id.no_padding_style_count);
        noPaddingNewStyle = ReaderApplication.getInstace().configBean.BannerSetting.header_no_padding_new_style;

        // Exactly one of the three layouts stays visible: gallery when header_gallery is 1 and
        // header_abel is 0, otherwise the no-padding style if enabled, otherwise normal. bindItem
        // repeats this choice per page.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
            normalLayout.setVisibility(View.GONE);
            galleryLayout.setVisibility(View.VISIBLE);
            noPaddingLayout.setVisibility(View.GONE);
        } else {
            if (noPaddingNewStyle) {
                normalLayout.setVisibility(View.GONE);
                galleryLayout.setVisibility(View.GONE);
                noPaddingLayout.setVisibility(View.VISIBLE);
            } else {
                normalLayout.setVisibility(View.VISIBLE);
                galleryLayout.setVisibility(View.GONE);
                noPaddingLayout.setVisibility(View.GONE);
            }
        }
        bottomTitle = (TextView) rootView.findViewById(R.id.header_bottom_title);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.header_banner_layout);
        banner = (Banner) rootView.findViewById(R.id.header_banner);
        // Auto-loop and loop time come from the same settings as isAutoScroll and autoScrollTime;
        // onWindowVisibilityChanged starts and stops the loop.
        banner.isAutoLoop(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll);
        banner.setLoopTime(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime);
        bannerFragment = (FrameLayout) rootView.findViewById(R.id.header_bannner_fragment);
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.circle_indicator);
        rectangleIndicator = (RectangleIndicator) rootView.findViewById(R.id.rectang_indicator);
        cardView = (CardView) rootView.findViewById(R.id.headed_newcardView);
        LinearLayout fragmentLayout = (LinearLayout) rootView.findViewById(R.id.header_fragment);
        // 4 dp when the bottom line is shown, else 0; it is subtracted from the gallery banner
        // height below.
        int dotViewMarginHeight = ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show ? DensityUtils.dip2px(context, 4) : 0;
        int screenWidth = ScreenUtils.getWidth(context);
        cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
        // The no-padding style lowers the ratio, which makes the banner taller. For example, 1.33
        // becomes 1.13, so a 1080 px width gives about 955 px instead of about 812. The field
        // itself changes, so onMeasure, the vignette and the placeholder choice all see the new
        // value. A ratio of 3.0 must match exactly.
        if (noPaddingNewStyle) {
            if (aspectRatio >= 1.3 && aspectRatio <= 1.4) {
                aspectRatio -= 0.2;
            } else if (aspectRatio >= 1.7 && aspectRatio <= 1.8) {
                aspectRatio -= 0.4;
            } else if (aspectRatio == 3.0) {
                aspectRatio -= 1.0;
            }
        } else {
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {

            }
        }

        // Both values are in pixels after these lines; the cap is applied in dp before conversion,
        // so a configured 14 becomes 10 dp.
        marginSize = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size);
        topMarginPx = ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size > 10 ? 10
                : ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size;
        topMarginPx = DensityUtils.dip2px(context, topMarginPx);
        // Base banner height: width over ratio, minus marginSize, plus topMarginPx. Example: 1080
        // / 1.5 = 720, minus 24, plus 30 gives 726 px.
        int bannerH = (int) ((int) (((double) screenWidth / aspectRatio)) - marginSize + topMarginPx);// 高度包括了下面的那条线
        ViewGroup.LayoutParams flp2 = fragmentLayout.getLayoutParams();
        flp2.height = LayoutParams.WRAP_CONTENT;
        fragmentLayout.setLayoutParams(flp2);
        // The wrapper layout and the banner get the same fixed height; the gallery branch below
        // may replace the banner's.
        ViewGroup.LayoutParams flp = bannerLayout.getLayoutParams();
        flp.height = bannerH;
        bannerLayout.setLayoutParams(flp);

        ViewGroup.LayoutParams flp22 = banner.getLayoutParams();
        flp22.height = bannerH;
        banner.setLayoutParams(flp22);


        // Gallery mode turns on the Banner's gallery effect, then sizes from a narrower width when
        // a margin is set.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            banner.setBannerGalleryEffect(6, 10);
            if (marginSize > 0) {
                // Example: 1080 px width minus 16 dp (48 px at density 3) gives 1032; divided by
                // 1.5 that is 688, plus 30 and minus 12 gives 706 px. The card gets the same
                // height.
                bannerH = (int) ((screenWidth - DensityUtils.dip2px(context, 16)) / aspectRatio)
                        + topMarginPx - dotViewMarginHeight;
                flp22 = banner.getLayoutParams();
                flp22.height = bannerH;
                banner.setLayoutParams(flp22);
                MarginLayoutParams mlp2 = (MarginLayoutParams) cardView.getLayoutParams();
                mlp2.height = bannerH;
                cardView.setLayoutParams(mlp2);
                MarginLayoutParams mlp = (MarginLayoutParams) circleIndicator.getLayoutParams();
                // In the top quick area the indicator sits at the card margin only; elsewhere
                // marginSize is added. Larger-text themes add 10 dp in both cases.
                if (isTopQuick) {
                    mlp.bottomMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                } else {
                    mlp.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size) + marginSize)
                            + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                circleIndicator.setLayoutParams(mlp);
                mlp = (MarginLayoutParams) rectangleIndicator.getLayoutParams();
                if (isTopQuick) {
                    mlp.bottomMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                } else {
                    mlp.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size) + marginSize)
                            + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                rectangleIndicator.setLayoutParams(mlp);
                mlp = (MarginLayoutParams) cardView.getLayoutParams();
                mlp.leftMargin = 0;
                mlp.rightMargin = 0;
                mlp.topMargin = (int) marginSize;
                if (isTopQuick) {
                    mlp.topMargin = 0;
                }
                cardView.setLayoutParams(mlp);
                // On the first home tab with follow-banner colouring enabled, the banner
                // background is cleared to transparent.
                if (hostActivity != null && hostActivity instanceof HomeActivityNew) {
                    if (((HomeActivityNew) hostActivity).currentIndex == 0 && ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change) {
                        banner.setBackgroundColor(0);
                    }
                }
            } else {
                // Without a margin, the gallery banner uses the width minus 5 dp and fixed
                // indicator offsets of 23 and 13 dp, plus extra room in larger-text modes.
                MarginLayoutParams mlp2 = (MarginLayoutParams) banner.getLayoutParams();
                mlp2.height = (int) ((screenWidth - DensityUtils.dip2px(context, 5)) / aspectRatio)
                        + topMarginPx;
                banner.setLayoutParams(mlp2);
                MarginLayoutParams mlp = (MarginLayoutParams) circleIndicator.getLayoutParams();
                mlp.bottomMargin = DensityUtils.dip2px(context, 23) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                if (ReaderApplication.getInstace().olderVersion) {
                    mlp.bottomMargin += (DensityUtils.dip2px(context, 10) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0));
                }
                circleIndicator.setLayoutParams(mlp);
                mlp = (MarginLayoutParams) rectangleIndicator.getLayoutParams();
                mlp.bottomMargin = DensityUtils.dip2px(context, 13) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                rectangleIndicator.setLayoutParams(mlp);
            }
        } else {

            // Non-gallery layouts apply the configured side margins to the banner itself.
            MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
            int leftRightMagin = ReaderApplication.getInstace().configBean.BannerSetting.header_left_right_magin;
            mlp.leftMargin = DensityUtils.dip2px(context, leftRightMagin);
            mlp.rightMargin = DensityUtils.dip2px(context, leftRightMagin);
            banner.setLayoutParams(mlp);
            if (marginSize > 0) {
                mlp = (MarginLayoutParams) cardView.getLayoutParams();
                // The card gets no top margin in the top quick area or in follow-banner mode,
                // otherwise marginSize.
                mlp.topMargin = isTopQuick ? 0 : (isFollowBanner ? 0 : (int) marginSize);
                mlp.leftMargin = (int) marginSize;
                mlp.rightMargin = (int) marginSize;
                // The bottom margin is marginSize minus 4 dp, which is negative when marginSize is
                // under 4 dp.
                mlp.bottomMargin = (int) marginSize - DensityUtils.dip2px(context, 4);
                cardView.setLayoutParams(mlp);
                mlp = (MarginLayoutParams) circleIndicator.getLayoutParams();
                if (isTopQuick) {
                    mlp.bottomMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                } else {

                    mlp.bottomMargin =
                            DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                                    + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                circleIndicator.setLayoutParams(mlp);
                mlp = (MarginLayoutParams) rectangleIndicator.getLayoutParams();
                if (isTopQuick) {
                    mlp.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + marginSize) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                } else {
                    mlp.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                            + marginSize) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                rectangleIndicator.setLayoutParams(mlp);
            } else {
                // Without a margin, both indicators sit at the card margin size, plus 10 dp in
                // larger-text themes.
                MarginLayoutParams mlp2 = (MarginLayoutParams) circleIndicator.getLayoutParams();
                mlp2.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                        + marginSize) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                circleIndicator.setLayoutParams(mlp2);

                mlp2 = (MarginLayoutParams) rectangleIndicator.getLayoutParams();
                // The rectangle indicator gets 5 dp more when fendouListUi is on.
                mlp2.bottomMargin = (int) ((fendouListUi ? DensityUtils.dip2px(context, 5) : 0) + (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)
                        + marginSize) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0));
                rectangleIndicator.setLayoutParams(mlp2);
            }

        }
        // Must run after the banner is found; it registers the follow-banner colour callback on
        // page changes.
        bindPageListener();
        // These header-level views come from the header layout; page content is bound into each
        // PagerItemHolder's own views instead.
        title = rootView.findViewById(R.id.title);
        bottomTitle2 = rootView.findViewById(R.id.header_bottom_title2);
        topNewsImage = rootView.findViewById(R.id.img_top_news_image);
        headerTag = rootView.findViewById(R.id.header_tag);
        tagFrame = rootView.findViewById(R.id.header_tag_fl);
        cornerTip = rootView.findViewById(R.id.header_tag_ctv);
        bottomTag = rootView.findViewById(R.id.tv_bottom_tag);
        headerTagText = rootView.findViewById(R.id.header_tag_tv);
        tagTg = rootView.findViewById(R.id.header_tag_tg);
        readCount = rootView.findViewById(R.id.read_count);
        readCount2 = rootView.findViewById(R.id.read_count_2);
        timeView = rootView.findViewById(R.id.time);
        timeView2 = rootView.findViewById(R.id.time_2);
        copyrightView = rootView.findViewById(R.id.tv_news_item_copyright);
        viewLayer = rootView.findViewById(R.id.header_view_lay);
        // The card is looked up again and its radius reapplied, which the gallery check below may
        // reset to 0.
        cardView = (CardView) rootView.findViewById(R.id.headed_newcardView);
        cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
        // Title size comes from the older or normal configuration value, matching the layout
        // chosen above.
        int bannerTitleSize = ReaderApplication.getInstace().olderVersion ?
                ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_older
                : ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_normal;
        noPaddingTitle.setTextSize(bannerTitleSize);
        bottomTitle.setTextSize(bannerTitleSize);
        bottomTitle2.setTextSize(bannerTitleSize);
        title.setTextSize(bannerTitleSize);

        //轮播大图样式、轮播图片
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            // Gallery pages draw without rounded corners on the header card.
            cardView.setRadius(0f);
        }
        // Follow-banner mode keeps the card transparent so the colour reported to the listener can
        // show around it.
        cardView.setCardBackgroundColor(context.getResources().getColor(isFollowBanner ? R.color.transparent : R.color.white));
        bottomLayout1 = (LinearLayout) rootView.findViewById(R.id.header_bottom_lay1);
        bottomLayout2 = (FrameLayout) rootView.findViewById(R.id.header_bottom_lay2);
        bottomDivider = rootView.findViewById(R.id.header_view_bottom_v);
        leftOriginal = (TextView) rootView.findViewById(R.id.header_left_original);
        leftTag = (TextView) rootView.findViewById(R.id.header_left_tag);
        bottomLayout1Parent = (FrameLayout) rootView.findViewById(R.id.header_bottom_lay1_parent);
        bottomLayout1Inner = (LinearLayout) rootView.findViewById(R.id.header_bottom_lay1_1);
        // The divider is hidden for indicatorStyle 0, the fendou list UI, or when the bottom line
        // is disabled.
        bottomDivider.setVisibility(
                (indicatorStyle == 0) || fendouListUi
                        || !ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show ? View.GONE : View.VISIBLE);
        //View之间不规则间距
        if (bottomDivider.getVisibility() == View.VISIBLE && ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size > 0) {
            // The configured gap is applied only when the divider is visible and a positive size
            // is set.
            MarginLayoutParams mlp = (MarginLayoutParams) bottomDivider.getLayoutParams();
            mlp.topMargin = topMarginPx;
            bottomDivider.setLayoutParams(mlp);
        }
        viewLayer.setVisibility(View.GONE);
        vignetting = (DynamicHeightImageView) rootView.findViewById(R.id.vignetting);
        // Vignette height follows the possibly adjusted ratio; at 1.5, the height is 0.667 of the
        // width.
        vignetting.setHeightRatio(1.0 / aspectRatio);
    }

    /**
     * Replaces the carousel data with a new adapter, then sets banner spacing, click handling and
     * indicator style, schedules a one-shot width measurement, resolves themeColor and resets the
     * dot indexes. Call it after construction and again whenever the list changes.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        // A fresh adapter is created on every call; the Banner renders the list through the inner
        // BannerPagerAdapter.
        adapter = new BannerPagerAdapter(items);
        banner.setAdapter(adapter);
        // With items, line-style dots outside the top quick area get 10 dp top margin and bottom
        // padding in gallery mode and 0 otherwise. The other cases clear both. setISTopQuick
        // repeats this logic.
        if (this.items != null && this.items.size() >= 1) {
            if (!isTopQuick && ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 1) {//1横线 0圆点
                MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
                mlp.topMargin = (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) ? DensityUtils.dip2px(context, 10) : 0;
                banner.setLayoutParams(mlp);
                banner.setPadding(0, 0, 0, ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                        ? DensityUtils.dip2px(context, 10) : 0);
            } else {
                MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
                mlp.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(mlp);
                banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
            }
        } else {
            // An empty list resets spacing only for the no-padding style.
            if (noPaddingNewStyle) {
                MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
                mlp.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(mlp);
                banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
            }
        }
        // Clicks pass only the position on to handleItemClick.
        banner.setOnBannerListener((data, position) -> onBannerClicked(data, position));
        // Dot style 0 uses the circle indicator and any other value uses the rectangle. The
        // no-padding style hides whichever is active, while the Banner still drives it.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 0) {
            circleIndicator.setVisibility(noPaddingNewStyle ? View.GONE : View.VISIBLE);
            rectangleIndicator.setVisibility(View.GONE);
            banner.setIndicator(circleIndicator, false);
            banner.setIndicatorSelectedColor(Color.WHITE);
            banner.setIndicatorNormalColor(getResources().getColor(R.color.B0F));
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(5));
        } else {
            circleIndicator.setVisibility(View.GONE);
            rectangleIndicator.setVisibility(noPaddingNewStyle ? View.GONE : View.VISIBLE);
            banner.setIndicator(rectangleIndicator, false);
            banner.setIndicatorSelectedColor(Color.WHITE);
            banner.setIndicatorNormalColor(getResources().getColor(R.color.B0F));
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
            banner.setIndicatorNormalWidth(BannerUtils.dp2px(fendouListUi ? 15 : 10));
        }
        // A gallery with header_indicator 0 hides both indicators after the choice above.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                && ReaderApplication.getInstace().configBean.BannerSetting.header_indicator == 0) {
            circleIndicator.setVisibility(View.GONE);
            rectangleIndicator.setVisibility(View.GONE);
        }
        // Runs once after the first layout pass, then unregisters itself, so the widths are real
        // measurements rather than 0.
        rectangleIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rectangleIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerWidth = banner.getMeasuredWidth();
                int indicatorWidth = rectangleIndicator.getMeasuredWidth();
                // Right edge of a centred indicator. Example: banner 1080 and indicator 120 give
                // 480 + 120 = 600.
                indicatorCenterX = (bannerWidth - indicatorWidth) / 2 + indicatorWidth;
            }
        });
        // Gray mode 0 without a theme colour is rewritten to 2 on the shared theme object, so the
        // colour falls through to the config value.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        // 1 selects grey, 0 with a theme colour uses that colour, and anything else uses the
        // overall config colour. Colour strings must be in a form Color.parseColor accepts.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        viewLayer.setVisibility(View.GONE);
        // The new list starts on item 0, so the stored indexes are reset with it.
        currentIndex = 0;
        previousIndex = 0;
    }

    /**
     * Updates only the modulus used by onPageSelected; existing adapter data is unchanged.
     */
    public void setCount(int count) {
        if (itemCount != count) {
            itemCount = count;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String mw = MeasureSpec.toString(widthMeasureSpec);
        String mh = MeasureSpec.toString(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Base height: width over ratio plus marginSize plus topMarginPx. Example: 1080 / 1.5 =
        // 720, plus 24 and 30 gives 774.
        int height0 = (int) (width / aspectRatio + marginSize);
        int height = height0 + topMarginPx;
        // Gallery with a margin: (width - 16 dp) / ratio + topMarginPx + marginSize. Example: 1032
        // / 1.5 = 688 + 30 + 24 = 742.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            if (marginSize > 0) {
                height = (int) ((width - DensityUtils.dip2px(context, 16)) / aspectRatio + topMarginPx + marginSize);
            } else {
                int flp22 = banner.getLayoutParams().height;
                if (flp22 > 0) {
                    // Without a margin, the banner's fixed height is used when it has one, plus
                    // twice topMarginPx, marginSize and 4 dp. A non-positive height falls back to
                    // the base formula.
                    height = (int) (flp22 + topMarginPx * 2 + marginSize + DensityUtils.dip2px(context, 4));
                } else {
                    height = (int) ((width) / aspectRatio + topMarginPx + marginSize);
                }
            }
        }

        // Only gallery mode forces its computed size, measuring every child exactly to the full
        // width and height. Other modes defer to LinearLayout, so there the computed height serves
        // only the follow-banner record below.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) {
            int heightModel = MeasureSpec.getMode(heightMeasureSpec);
            String mm1 = MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
            String mhh = MeasureSpec.toString(height);
            int specHMode = MeasureSpec.EXACTLY;
            int widthSpec = MeasureSpec.makeMeasureSpec(width, specHMode);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, specHMode);
            setMeasuredDimension(width, height);
            measureChildren(widthSpec, heightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Records the banner's screen bottom once, while the stored value is still 1 or less. It
        // uses the computed height, not the height LinearLayout measured.
        if (isFollowBanner && ReaderApplication.getInstace().bannerBottomOnScreenY <= 1) {
            try {
                int[] loc = new int[2];
                getLocationOnScreen(loc);
                int top = loc[1]; //距离屏幕顶部
                // Screen top plus computed height; for example, a top of 200 and a height of 774
                // give 974.
                ReaderApplication.getInstace().bannerBottomOnScreenY = top + height;
                ReaderApplication.getInstace().bannerHeight = height;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the raw page position to an item index; position 7 with 5 items gives 2.
        int newPos = position % itemCount;
        currentIndex = newPos;
        GradientDrawable selectedRectangleBg = new GradientDrawable();
        Drawable selectedBg = selectedRectangleBg;
        selectedRectangleBg.setCornerRadius(15);
        GradientDrawable normalRectangleBg = new GradientDrawable();
        selectedRectangleBg.setColor(themeColor);
        normalRectangleBg.setColor(themeColor);
        normalRectangleBg.setCornerRadius(15);
        normalRectangleBg.setStroke(4, context.getResources().getColor(R.color.transparent));
        // Line style is dot style 1. With indicatorStyle 1 it widens the selected dot to 15 dp and
        // sets the previous one to the articleLeftRightMargin dimension, both 2.5 dp tall.
        boolean isHeaderGiftLine = (ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 1) ? true : false;
        int heightH = DensityUtils.dip2px(context, 2.5f);
        int widthO = DensityUtils.dip2px(context, 15);
        int widthW = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
        // Relies on dotViews holding views at newPos and previousIndex.
        if (isHeaderGiftLine && indicatorStyle == 1) {
            MarginLayoutParams selectedDotParams = new LinearLayout.LayoutParams(widthO, heightH);
            MarginLayoutParams normalDotParams = new LinearLayout.LayoutParams(widthW, heightH);
            selectedDotParams.setMargins(6, 4, 6, 4);
            normalDotParams.setMargins(6, 4, 6, 4);
            ((View) this.dotViews.get(newPos)).setLayoutParams(selectedDotParams);
            ((View) this.dotViews.get(this.previousIndex)).setLayoutParams(normalDotParams);
        }
        //设置新旧指示点的背景
        ((View) this.dotViews.get(newPos)).setBackgroundResource(indicatorStyle == 1 ? (isHeaderGiftLine ? R.drawable.focused_white_line : R.drawable.focused_white) : R.drawable.focused);
        ((View) this.dotViews.get(previousIndex)).setBackgroundResource(indicatorStyle == 1 ? (isHeaderGiftLine ? R.drawable.normal_gray_line : R.drawable.normal_gray) : R.drawable.normal);
        //设置切换后视图的背景
        if (indicatorStyle == 1) {
            // In the grey theme without the override, non-line dots get the rounded theme-colour
            // drawable instead of the white one.
            if (themeData.themeGray == 1 && !ignoreGrayTheme) {
                ((View) this.dotViews.get(newPos)).setBackgroundDrawable(isHeaderGiftLine ? getResources().getDrawable(R.drawable.focused_white_line) : selectedBg);
            } else {
                ((View) this.dotViews.get(newPos)).setBackgroundResource(isHeaderGiftLine ? R.drawable.focused_white_line : R.drawable.focused_white);
            }
            ((View) this.dotViews.get(previousIndex)).setBackgroundResource(isHeaderGiftLine ? R.drawable.normal_gray_line : R.drawable.normal_gray);
        } else {
            ((View) this.dotViews.get(newPos)).setBackgroundDrawable(selectedBg);
            ((View) this.dotViews.get(previousIndex)).setBackgroundDrawable(normalRectangleBg);
        }
        // Updated last, so the next selection restores this dot.
        previousIndex = newPos;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Colours the text and a 0.5 dp stroke. The view's background must already be a
     * GradientDrawable, because it is cast and modified in place.
     */
    private void tintTag(TextView textV, int flagColor) {
        textV.setTextColor(flagColor);
        Drawable drawable = textV.getBackground();
        ((GradientDrawable) drawable).setStroke(DensityUtils.dip2px(context, 0.5f), flagColor);
    }

    /**
     * Gives the view a new rounded outline and matching text colour: grey in gray mode unless
     * ignored, otherwise the theme colour or the config colour. It also makes the view visible.
     */
    private void applyThemeTag(TextView textV) {
        GradientDrawable paintDrawable = new GradientDrawable();
        paintDrawable.setStroke(DensityUtils.dip2px(context, 0.5f),
                (themeData.themeGray == 1) && !ignoreGrayTheme ? context.getResources().getColor(R.color.
                        one_key_grey) : Color.parseColor(!StringUtils.isEmpty(themeData.themeColor) ? themeData.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        paintDrawable.setCornerRadius(DensityUtils.dip2px(context, 3));
        textV.setBackgroundDrawable(paintDrawable);
        textV.setTextColor((themeData.themeGray == 1) && !ignoreGrayTheme ? context.getResources().getColor(R.color.
                one_key_grey) : Color.parseColor(!StringUtils.isEmpty(themeData.themeColor) ? themeData.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        textV.setVisibility(View.VISIBLE);
    }

    /**
     * Auto-scroll pauses whenever the window is hidden and resumes when it is shown; with
     * auto-scroll off, nothing is forwarded or changed.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!isAutoScroll) {
            return;
        }
        if (banner != null && isAutoScroll) {
            // In follow-banner mode the visibility is also forwarded to the application's static
            // listener before the loop changes.
            if (isFollowBanner) {
                ReaderApplication
                        .BannerVisibilityListener bannerWindowVisibilityListener = ReaderApplication
                        .banneronWindowVisibilityChangedListener;
                if (bannerWindowVisibilityListener != null) {
                    bannerWindowVisibilityListener.onVisibilityChanged(visibility);
                }
            }

            if (visibility == View.VISIBLE) {
                //开始轮播
                banner.start();
            } else {
                //停止轮播
                banner.stop();
            }
        }
    }

    /**
     * Updates the top-quick flag and reapplies the banner spacing from setItems. An empty list
     * only resets spacing for the no-padding style and returns.
     */
    public void setISTopQuick(boolean isQuick) {
        isTopQuick = isQuick;
        // items starts as an empty list, so calling this before setItems takes this path.
        if (items == null || (items != null && items.size() < 1)) {
            if (noPaddingNewStyle) {
                MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
                mlp.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(mlp);
                banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
            }
            return;
        }
        // Same rule as setItems: line-style dots outside the top quick area get gallery spacing,
        // and all other cases get zero.
        if (!isQuick && ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 1) {//1横线 0圆点
            MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
            mlp.topMargin = (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1) ? DensityUtils.dip2px(context, 10) : 0;
            banner.setLayoutParams(mlp);
            banner.setPadding(0, 0, 0, ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                    ? DensityUtils.dip2px(context, 10) : 0);
        } else {
            MarginLayoutParams mlp = (MarginLayoutParams) banner.getLayoutParams();
            mlp.topMargin = DensityUtils.dip2px(context, 0);
            banner.setLayoutParams(mlp);
            banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
        }
    }

    /**
     * Changes only the vignette's height ratio; aspectRatio and the banner sizes keep their
     * values.
     */
    public void setRatio(double ratio) {
        vignetting.setHeightRatio(1 / ratio);
    }

    /**
     * Replaces the vignette background with the given drawable resource.
     */
    public void setVignetResource(int resource) {
        vignetting.setBackgroundResource(resource);
    }

    // 轮播切换时通知关联的颜色
    public void bindPageListener() {
        // Registered once from initViews; a null banner only occurs when initViews has not run.
        Banner pageBanner = banner;
        if (pageBanner != null) {
            pageBanner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Reports the selected page's image URL and cached colour to the application
                    // listener in follow-banner mode only.
                    if (isFollowBanner) {
                        ReaderApplication.FollowBannerScrollListener followBannerScroll = ReaderApplication.getInstace().followBannerScroll;
                        if (followBannerScroll != null) {
                            HashMap item = (HashMap) items.get(position);
                            // Uses pic1, or imgUrl when pic1 is empty. An uncached colour is sent
                            // as -1, the int value of opaque white.
                            String imageUrl = (String) item.get(StringUtils.isEmpty((String) item.get("pic1"))
                                    ? "imgUrl" : "pic1");
                            followBannerScroll.onBannerScroll(imageUrl,
                                    ReaderApplication.getInstace().fllowBannerBgColorMap.get(imageUrl) != null
                                            ? ReaderApplication.getInstace().fllowBannerBgColorMap.get(imageUrl).intValue() : -1, position,
                                    isTopQuick);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapter over the item maps. Each page gets its own inflated item view and is filled by
     * bindItem using this header's settings and fields.
     */
    public class BannerPagerAdapter extends BannerAdapter {

        public BannerPagerAdapter(List list) {
            super(list);
        }

        /**
         * Inflates the larger-text item layout when that mode is on; both layouts must provide the
         * IDs looked up in PagerItemHolder.
         */
        @Override
        public PagerItemHolder onCreateHolder(ViewGroup parent, int position) {
            View rootView = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ?
                    R.layout.top_new_viewpager_item_older : R.layout.top_new_viewpager_item, parent, false);
            PagerItemHolder holder = new PagerItemHolder(rootView);
            return holder;
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            bindItem((PagerItemHolder) holder, (HashMap) data, position, size);
        }

        // position 用于轮播颜色处理
        public void bindItem(final PagerItemHolder holder, HashMap item, final int position, int size) {
            // Card corners and, for gallery layouts outside the top quick area, a bottom margin of
            // marginSize.
            holder.cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
            // Any non-zero header_gallery value counts here, unlike the checks for exactly 1
            // elsewhere.
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery != 0 && !isTopQuick) {
                MarginLayoutParams mlp = (MarginLayoutParams) holder.cardView.getLayoutParams();
                mlp.bottomMargin = (int) marginSize;
                holder.cardView.setLayoutParams(mlp);
            }

            // An item with lunboArticleHideTitle "1" keeps its title views unchanged; every later
            // setText on a title checks this flag.
            boolean isLunboArticleHideTitle = "1".equals(item.get("lunboArticleHideTitle"));

            // Per-page layout choice mirrors initViews: gallery, no-padding, or normal.
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                    && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                holder.galleryLayout.setVisibility(View.VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.bottomTitle.setText((String) item.get("title"));
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_title_show == 1 || isLunboArticleHideTitle) {//轮播图上的标题,0：显示，1：隐藏
                    holder.bottomTitle.setVisibility(View.GONE);
                } else {
                    holder.bottomTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (noPaddingNewStyle) {
                    holder.galleryLayout.setVisibility(View.GONE);
                    holder.normalLayout.setVisibility(View.GONE);
                    holder.noPaddingLayout.setVisibility(View.VISIBLE);
                    if (!isLunboArticleHideTitle) {
                        holder.noPaddingTitle.setText((String) item.get("title"));//无底色无左右边距的标题
                    }
                    // Page counter is one-based and zero-padded below 10: position 0 shows "01"
                    // and position 9 shows "10".
                    int count = position + 1;
                    String countText = count < 10 ? "0" + count : (count + "");
                    holder.noPaddingCount.setTextColor(themeColor);
                    holder.noPaddingCount.setText(countText);
                    // After layout, an ellipsized last line is cut by the ellipsis count plus the
                    // indent length plus one, and "..." is added. Example: 40 characters with 6
                    // ellipsized keep 40 - 6 - 2 - 1 = 31.
                    holder.noPaddingTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.noPaddingTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            Layout layout = holder.noPaddingTitle.getLayout();
                            if (layout != null) {
                                int lines = holder.noPaddingTitle.getLineCount();
                                // Only the last line's ellipsis count is used; earlier lines are
                                // never ellipsized by TextView.
                                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    String newText = holder.noPaddingTitle.getText().toString().substring(0, holder.noPaddingTitle.getText().length()
                                            - ellipsisCount - indentSpace.length() - 1) + "...";
                                    if (!isLunboArticleHideTitle) {
                                        holder.noPaddingTitle.setText(newText);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // The normal layout is made visible only when header_abel is 1; otherwise it
                    // keeps its inflated state.
                    holder.galleryLayout.setVisibility(View.GONE);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 1) {
                        holder.normalLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            String articleType = (String) item.get("articleType");
            // No countClick gives an empty text. A present one is replaced below by a formatted
            // count with a join label for live items (type "6") or a read label otherwise.
            String countShowText = item.get("countClick") == null ? "" : (String) item.get("countClick") + context.getString(R.string.home_read_people);
            if (!StringUtils.isEmpty((String) item.get("countClick"))) {
                // countClick must parse as a float.
                countShowText = StringUtils.formatCount(Float.valueOf((String) item.get("countClick")).floatValue()) + context.getString("6".equals(articleType) ? R.string.people_join : R.string.people_read);
            }

            // Empty times become null so the visibility check below hides the time views.
            String publishTime = (String) item.get("publishTime");
            if (StringUtils.isEmpty(publishTime)) {
                publishTime = null;
            } else {
                publishTime = DateUtils.formatPublishTime(publishTime);
            }

            // realPublishTime is shown only for special items (type "3").
            String realPulishTime = (String) item.get("realPublishTime");
            if (realPulishTime == null || realPulishTime.equals("")) {
                realPulishTime = null;
            } else {
                realPulishTime = DateUtils.formatPublishTime(realPulishTime);
            }

            String isCopyright = null; //默认不是版权
            if (item.containsKey("isCopyright"))
                isCopyright = (String) item.get("isCopyright");

            // Image fallback order is pic1, then pic2, then pic3; types "21" and "8" override it
            // further down.
            String pic1 = (String) item.get("pic1");
            if (StringUtils.isEmpty(pic1)) {
                pic1 = (String) item.get("pic2");
            }
            if (StringUtils.isEmpty(pic1)) {
                pic1 = (String) item.get("pic3");
            }
            String imgUrl = (String) item.get("imgUrl");

            String title = (String) item.get("title");
            int bannerTitleSize = ReaderApplication.getInstace().olderVersion ?
                    ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_older
                    : ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_normal;
            holder.bottomTitle.setTextSize(bannerTitleSize);
            holder.title.setTextSize(bannerTitleSize);
            holder.bottomTitle2.setTextSize(bannerTitleSize);
            holder.noPaddingTitle.setTextSize(bannerTitleSize);
            //轮播图片遮罩层背景透明度处理
            float alpha = Float.parseFloat(ReaderApplication.getInstace().configBean.BannerSetting.headerBottomBgAlpha);
            // At 0.5 the layout's own backgrounds stay. At 1.0 the opaque drawable is used, at 0
            // the background is cleared, and otherwise the translucent one is used. The same alpha
            // is then applied, so "0.8" gives the translucent drawable at 0.8.
            if (alpha != 0.5f) {//判断是否需要替换背景色
                Drawable bannerBottomBg = null;
                if (alpha == 1.0f) {//不透明
                    bannerBottomBg = getResources().getDrawable(R.drawable.news_top_shape_bg3);
                } else if (alpha == 0f) {//完全透明
                } else {//半透明
                    bannerBottomBg = context.getResources().getDrawable(R.drawable.news_top_shape_bg2);
                }
                holder.galleryBottomBg.setBackground(bannerBottomBg);
                holder.galleryBottomBg2.setBackground(bannerBottomBg);
                holder.bottomLayout1Inner.setBackground(bannerBottomBg);

                holder.galleryBottomBg.setAlpha(alpha);
                holder.galleryBottomBg2.setAlpha(alpha);
                holder.bottomLayout1Inner.setAlpha(alpha);
            }
            //广告角标
            String adSubscript = "";
            if (!StringUtils.isEmpty(JsonHelper.getStringValue(item, "adSubscript"))) {
                adSubscript = JsonHelper.getStringValue(item, "adSubscript");
            }
            // Style 1 shows bottomLayout2 and limits ads to one title line, other items to two;
            // other styles show bottomLayout1.
            if (indicatorStyle == 1) {
                holder.bottomLayout1.setVisibility(View.GONE);
                holder.bottomLayout2.setVisibility(View.VISIBLE);
                holder.bottomLayout1Inner.setVisibility(View.GONE);
                holder.bottomLayout1Parent.setVisibility(View.GONE);
                if ("8".equalsIgnoreCase(articleType)) {
                    holder.bottomTitle2.setMaxLines(1);
                } else {
                    holder.bottomTitle2.setMaxLines(2);
                }
            } else {
                holder.bottomLayout1.setVisibility(View.VISIBLE);
                holder.bottomLayout2.setVisibility(View.GONE);
                holder.bottomLayout1Inner.setVisibility(View.VISIBLE);
                holder.bottomLayout1Parent.setVisibility(View.VISIBLE);
            }
            if (!isLunboArticleHideTitle) {
                holder.title.setText((String) item.get("title"));
            }
            if (indicatorStyle == 1) {
                if (!StringUtils.isEmpty(isCopyright) && "1".equalsIgnoreCase(isCopyright)) {
                    holder.leftOriginal.setVisibility(View.VISIBLE);
                    tintTag(holder.leftOriginal, themeColor);
                } else {
                    holder.leftOriginal.setVisibility(View.GONE);
                }
                // Types 20, 3, 6, 0 and 4 may get a status tag; the tag is hidden again below when
                // no label text results.
                if ("20".equals(articleType) ||
                        "3".equals(articleType) ||
                        "6".equals(articleType)
                        || "0".equals(articleType)
                        || "4".equals(articleType)
                        ) {
                    holder.leftTag.setVisibility(View.VISIBLE);
                    String adFlowText = "";
                    if ("3".equals(articleType)) { // 专题
                        tintTag(holder.leftTag, themeColor);
                        adFlowText = "专题";
                    } else if ("6".equals(articleType)) {
                        // Live items get their status from the "living" keys; the preview label's
                        // time comes from the startTime key, reformatted from "yyyy-MM-dd HH:mm"
                        // to "MM-dd HH:mm".
                        HashMap info = computeLivingStatus(item, "living");
                        if (!StringUtils.isEmpty((String) info.get("livingStatus"))) {
                            int status = -1;
                            try {
                                status = Integer.parseInt((String) info.get("livingStatus"));
                            } catch (Exception e) {
                            }
                            if (status == 0) { // 未开始
                                try {
                                    // A time that does not parse leaves the preview label empty,
                                    // which hides the tag below.
                                    adFlowText = "预告 " + DateUtils.convertFormat((String) item.get("startTime"), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
                                } catch (java.text.ParseException e) {
                                    e.printStackTrace();
                                }
                                tintTag(holder.leftTag, themeColor);
                            } else if (1 == status) {// 直播中
                                // A missing countClick counts as 0.
                                adFlowText = "直播 " + StringUtils.formatCount((String) item.get("countClick"))
                                        + "人参与";
                                tintTag(holder.leftTag, themeColor);
                            } else if (2 == status) { // 结束
                                adFlowText = "回顾 " + StringUtils.formatCount((String) item.get("countClick"))
                                        + "人已看";
                                // Ended items use a grey tag, while upcoming and running ones use
                                // the theme colour.
                                tintTag(holder.leftTag, Color.parseColor("#FF999999"));
                            }
                        }
                    } else {
                        // Other types get an activity status when activeStartTime and
                        // activeEndTime are both set, otherwise a vote status when the vote keys
                        // are set. Items with neither get no label.
                        if (!StringUtils.isEmpty((String) item.get("activeStartTime")) && !StringUtils.isEmpty((String) item.get("activeEndTime"))) {
                            HashMap info = computeLivingStatus(item, "active");
                            if (!StringUtils.isEmpty((String) info.get("livingStatus"))) {
                                int status = -1;
                                try {
                                    status = Integer.parseInt((String) info.get("livingStatus"));
                                } catch (Exception e) {
                                }
                                if (status == 0) { // 未开始
                                    adFlowText = "活动未开始";
                                    tintTag(holder.leftTag, themeColor);
                                } else if (1 == status) {// 进行中
                                    adFlowText = "活动进行中";
                                    tintTag(holder.leftTag, themeColor);
                                } else if (2 == status) { // 结束
                                    adFlowText = "活动已结束";
                                    tintTag(holder.leftTag, Color.parseColor("#FF999999"));
                                }
                            }
                        } else if (!StringUtils.isEmpty((String) item.get("投票开始时间")) && !StringUtils.isEmpty((String) item.get("投票结束时间"))) {
                            HashMap info = computeLivingStatus(item, "vote");
                            if (!StringUtils.isEmpty((String) info.get("livingStatus"))) {
                                int status = -1;
                                try {
                                    status = Integer.parseInt((String) info.get("livingStatus"));
                                } catch (Exception e) {
                                }
                                if (status == 0) { // 未开始
                                    adFlowText = "投票未开始";
                                    tintTag(holder.leftTag, themeColor);
                                } else if (1 == status) {// 进行中
                                    adFlowText = "投票进行中";
                                    tintTag(holder.leftTag, themeColor);
                                } else if (2 == status) { // 结束
                                    adFlowText = "投票已结束";
                                    tintTag(holder.leftTag, Color.parseColor("#FF999999"));
                                }
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(adFlowText)) {
                        holder.leftTag.setText(adFlowText);

                        String text1 = "";
                        if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                            text1 = holder.leftOriginal.getText().toString() + "　 ";
                        }
                        String s1 = holder.leftTag.getText() + text1 + "　 " + title;
                        SpannableStringBuilder builder = new SpannableStringBuilder(s1);
                        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0);
                        builder.setSpan(foregroundSpan, 0, holder.leftTag.getText().length() + text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ss = new AbsoluteSizeSpan((ReaderApplication.getInstace().olderVersion ? olderTextSize : 10), true);
                        // 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; the size span uses 10 dip, or
                        // olderTextSize in larger-text mode.
                        builder.setSpan(ss, 0, holder.leftTag.getText().length() + text1.length(), 33);
                        if (!isLunboArticleHideTitle) {
                            holder.bottomTitle2.setText(builder);
                        }

                        holder.bottomTitle2.post(new Runnable() {
                            @Override
                            public void run() {
                                int lines = holder.bottomTitle2.getLineCount();
                                // screenHeight of 2200 or more gives scale 1, which keeps both
                                // margins at 0.
                                int scale = ReaderApplication.getInstace().screenHeight >= 2200 ? 1 : 0;
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.leftTag.getLayoutParams();
                                lp.topMargin = DensityUtils.dip2px(context, (lines >= 2 && scale == 0) ? 2 : 0);
                                holder.leftTag.setLayoutParams(lp);

                                if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                                    lp = (LinearLayout.LayoutParams) holder.leftOriginal.getLayoutParams();
                                    lp.topMargin = DensityUtils.dip2px(context, (lines >= 2 && scale == 0) ? 4 : 0);
                                    holder.leftOriginal.setLayoutParams(lp);
                                }
                            }
                        });
                    } else {
                        holder.leftTag.setVisibility(View.GONE);
                        if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                            String text1 = holder.leftOriginal.getText().toString() + indentSpace;
                            String s1 = text1 + title;
                            SpannableStringBuilder builder = new SpannableStringBuilder(s1);
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0);
                            builder.setSpan(foregroundSpan, 0, text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan ss = new AbsoluteSizeSpan((ReaderApplication.getInstace().olderVersion ? olderTextSize : 10), true);
                            builder.setSpan(ss, 0, text1.length(), 33);
                            if (!isLunboArticleHideTitle) {
                                holder.bottomTitle2.setText(builder);
                            }
                        } else {
                            if (!isLunboArticleHideTitle) {
                                holder.bottomTitle2.setText(StringUtils.formatTitle(title, context));
                            }
                        }
                    }
                } else if ("8".equals(articleType)) {
                    // Ads: after layout, an ellipsized title with a subscript shows tagTg and
                    // trims the title to make room; an unellipsized title gets the subscript
                    // appended in a styled span.
                    holder.leftTag.setVisibility(View.GONE);
                    if (!isLunboArticleHideTitle) {
                        holder.bottomTitle2.setText(StringUtils.formatTitle(title, context));
                    }
                    final String subscript = adSubscript;
                    ViewTreeObserver vto = holder.bottomTitle2.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.bottomTitle2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            Layout layout = holder.bottomTitle2.getLayout();
                            if (layout != null) {
                                int lines = holder.bottomTitle2.getLineCount();
                                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    if (!StringUtils.isEmpty(subscript)) {
                                        int len = subscript.length();
                                        holder.tagTg.setVisibility(View.VISIBLE);
                                        if (!isLunboArticleHideTitle) {
                                            // Trims the ellipsis count plus the subscript length
                                            // and adds "...". Example: 30 characters with 4
                                            // ellipsized and a 2-character subscript keep 24.
                                            holder.bottomTitle2.setText(holder.bottomTitle2.getText().toString().substring(0,
                                                    holder.bottomTitle2.getText().length() - ellipsisCount - len) + "...");
                                        }
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(subscript)) {
                                        String subscriptText = " " + subscript;
                                        holder.tagTg.setVisibility(View.GONE);
                                        SpannableString spannableString = new SpannableString(title + subscriptText);
                                        TextAppearanceSpan span = new TextAppearanceSpan(context,
                                                R.style.header_view_title_start_tab_style);
                                        // Example: a 20-character title and subscript " AD" style
                                        // characters 20 to 23.
                                        spannableString.setSpan(span, title.length(), title.length() + subscriptText.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        if (!isLunboArticleHideTitle) {
                                            holder.bottomTitle2.setText(spannableString, TextView.BufferType.SPANNABLE);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    holder.leftTag.setVisibility(View.GONE);
                    if (holder.leftOriginal.getVisibility() == View.VISIBLE) {
                        String text1 = holder.leftOriginal.getText().toString() + indentSpace;
                        String s1 = text1 + title;
                        SpannableStringBuilder builder = new SpannableStringBuilder(s1);
                        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0);
                        builder.setSpan(foregroundSpan, 0, text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ss = new AbsoluteSizeSpan((ReaderApplication.getInstace().olderVersion ? olderTextSize : 10), true);
                        builder.setSpan(ss, 0, text1.length(), 33);
                        if (!isLunboArticleHideTitle) {
                            holder.bottomTitle2.setText(builder);
                        }
                    } else {
                        if (!isLunboArticleHideTitle) {
                            holder.bottomTitle2.setText(StringUtils.formatTitle(title, context));
                        }
                    }
                }
            }
            // Same normalisation as setItems, repeated per page.
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
            // Row setting 1 allows two lines and centres the layout vertically, 0 forces a single
            // line, and other values leave the layout defaults.
            if (ReaderApplication.getInstace().configBean.BannerSetting.news_head_title_rows == 1) {
                holder.title.setMaxLines(2);
                holder.bottomTitle2.setMaxLines(2);
                holder.bottomLayout1.setGravity(Gravity.CENTER_VERTICAL);
            } else if (ReaderApplication.getInstace().configBean.BannerSetting.news_head_title_rows == 0) {
                holder.title.setSingleLine();
                holder.bottomTitle2.setSingleLine();
            }
            // Tags are shown only outside style 1. Position 0 uses the bottom tag, and any other
            // position uses the corner tip in the theme colour.
            if (!StringUtils.isEmpty((String) item.get("tag")) && indicatorStyle != 1) {
                if (ReaderApplication.getInstace().configBean.BannerSetting.headerTagPosition == 0) {
                    holder.headerTag.setVisibility(View.GONE);
                    holder.tagFrame.setVisibility(View.GONE);
                    holder.bottomTag.setVisibility(View.VISIBLE);
                    String tagS = (String) item.get("tag");
                    // Bottom tags are cut to six characters, so an eight-character tag shows its
                    // first six.
                    if (tagS != null && tagS.length() > 6) {
                        tagS = tagS.substring(0, 6);
                    }
                    holder.bottomTag.setText(tagS);
                } else { // 广告文字 --自定义角布局
                    // Both the corner tip and the header tag text get the full tag.
                    holder.headerTag.setVisibility(View.GONE);
                    holder.tagFrame.setVisibility(View.VISIBLE);
                    holder.tagCornerTip.setText((String) item.get("tag"));
                    holder.tagText.setText((String) item.get("tag"));
                    holder.tagCornerTip.setTipBackgroundColor(themeColor);
                }
            } else {
                holder.headerTag.setVisibility(View.GONE);
                holder.tagFrame.setVisibility(View.GONE);
            }

            //阅读数
            if (articleType != null && !articleType.equals("8")) {
                // Live items (type "6") follow showLiveReadCount and others follow showReadCount.
                // Both need a non-empty count text, and the gallery count shows only in the new
                // gallery style.
                if (!StringUtils.isEmpty(countShowText) && showReadCount && !articleType.equals("6")) {//如果显示关心读多少人，并且内容有值
                    holder.readCount.setVisibility(View.VISIBLE);
                    holder.readCount.setTextColor(context.getResources().getColor(R.color.white));
                    holder.readCount.setText(countShowText);
                    holder.readCount2.setVisibility(View.VISIBLE);
                    holder.readCount2.setText(countShowText);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                            && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                        holder.galleryReadCount.setText(countShowText);
                        holder.galleryReadCount.setVisibility(View.VISIBLE);
                    }
                } else if (!StringUtils.isEmpty(countShowText) && showLiveReadCount && articleType.equals("6")) {//如果显示关心读多少人，并且内容有值
                    holder.readCount.setVisibility(View.VISIBLE);
                    holder.readCount.setTextColor(context.getResources().getColor(R.color.white));
                    holder.readCount.setText(countShowText);
                    holder.readCount2.setVisibility(View.VISIBLE);
                    holder.readCount2.setText(countShowText);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                            && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                        holder.galleryReadCount.setText(countShowText);
                        holder.galleryReadCount.setVisibility(View.VISIBLE);
                    }
                } else {//隐藏阅读数

                    holder.galleryReadCount.setVisibility(View.GONE);
                    holder.readCount.setVisibility(View.GONE);
                    holder.readCount2.setVisibility(View.GONE);
                }
            } else {//广告显示角标
                // Ads and items without a type show the ad subscript in the theme colour in place
                // of a read count.
                holder.readCount.setVisibility(View.VISIBLE);
                holder.readCount.setTextColor(themeColor);
                holder.readCount.setText(adSubscript);
                // Within this branch the type is "8" or null, so tagTg appears only for a null
                // type in style 1.
                holder.tagTg.setVisibility(indicatorStyle == 1 && !"8".equals(articleType)
                        ? View.VISIBLE : View.GONE);
                if (indicatorStyle == 1)
                    holder.tagTg.setText(adSubscript);
            }
            //显示时间
            if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                // Both time views get the text; gallery layouts also adjust their padding to the
                // chosen style.
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(publishTime);
                holder.timeView2.setVisibility(View.VISIBLE);
                holder.timeView2.setText(publishTime);
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                        && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                    holder.galleryTime.setVisibility(View.VISIBLE);
                    holder.galleryTime.setText(publishTime);
                    int paddingSize = DensityUtils.dip2px(context, 6);
                    int paddingSize1 = DensityUtils.dip2px(context, 12);
                    holder.galleryChildLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize1);
                } else {
                    // A gallery with indicators hidden gets a taller top padding of 20 dp.
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery == 1
                            && ReaderApplication.getInstace().configBean.BannerSetting.header_indicator == 0) {
                        int paddingSize = DensityUtils.dip2px(context, 6);
                        int paddingSize1 = DensityUtils.dip2px(context, 20);
                        int paddingSize2 = DensityUtils.dip2px(context, 5);
                        holder.galleryChildLayout.setPadding(paddingSize, paddingSize1, paddingSize, paddingSize2);
                    }
                }
                // After layout, the right-bottom layout is checked against the indicator's right
                // edge. bannerWidth and indicatorCenterX are 0 until the listener from setItems
                // has run, and then any positive layout width hides the time.
                holder.readCount2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.readCount2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int timeW = holder.timeView2.getMeasuredWidth();
                        int layoutW = holder.rightBottomLayout.getMeasuredWidth();
                        // Example: edge 600, layout 500, banner 1080 gives 1100, so the time
                        // hides; with the time 150 wide, 950 fits, so the read count stays.
                        if ((indicatorCenterX + layoutW) >= bannerWidth) {//右下角布局超出容器时先隐藏时间
                            holder.timeView2.setVisibility(View.GONE);
                            if ((indicatorCenterX + (layoutW - timeW)) >= bannerWidth) {//仍超出则隐藏阅读数
                                holder.readCount2.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                holder.timeView.setVisibility(View.GONE);
                holder.timeView2.setVisibility(View.GONE);
            }
            //如果是专题的样式，发布时间用realPublishTime真实时间
            if (articleType != null && articleType.equals("3")) {
                // Overrides the time text only; visibility still depends on publishTime.
                holder.timeView.setText(realPulishTime);
                holder.timeView2.setText(realPulishTime);
            }

            //如果显示标识
            holder.copyrightView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                applyThemeTag(holder.copyrightView);
            }

            // Short videos (type "21") use pic1 only, and ads use imgUrl.
            String url = pic1;
            // For type "21" the URL is pic1 itself, without the pic2 and pic3 fallbacks used for
            // other types.
            if (articleType != null && articleType.equals("21")) {
                url = (String) item.get("pic1");
            } else if (articleType != null && articleType.equals("8")) {//广告图片URL的key是imgUrl
                url = imgUrl;
            }

            //Glide 加载图片
            if (url != null && !url.equals("")) {
                // Placeholder by ratio: exactly 3 uses holder_31, 1.3 to below 1.7 holder_43, 1.7
                // to below 1.8 holder_big_169, and anything else holder_43.
                Drawable drawable = context.getResources().getDrawable(R.drawable.holder_43);
                if (aspectRatio == 3) {
                    if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    }
                    drawable = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (aspectRatio >= 1.3 && aspectRatio < 1.7) {
                    if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    }
                    drawable = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (aspectRatio >= 1.7 && aspectRatio < 1.8) {
                    if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    }
                    drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                } else if (aspectRatio == 1.5) {
                    if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    }
                } else if (aspectRatio == 2.0) {
                    if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    }
                }
                // Images load only when the theme reports Wi-Fi; otherwise the page shows the
                // placeholder.
                if (themeData.isWiFi) {
                    // 关联于帖子轮播颜色
                    if (isFollowBanner) {
                        // Same server colour query as the prefetch in initViews, but this one also
                        // reports position 0 once through firstScrollPending.
                        String imageUrlCopy = url + ((url.contains("?")) ? "&" : "?") + "x-oss-process=image/average-hue";

                        // Runs only when the URL has no cached colour yet.
                        if (ReaderApplication.getInstace().fllowBannerBgColorMap.get(url) == null) {
                            // Limited to the same three host substrings as the prefetch.
                            if (imageUrlCopy.contains("newaircloud") || imageUrlCopy.contains("hyrb") || imageUrlCopy.contains("xkycs")) {
                                String finalUrl = url;
                                ApiClient.getInstance().getFlaggedRequest(imageUrlCopy, new FlaggedCallback() {

                                    @Override
                                    public void onSuccess(boolean flag, Object object) {
                                        parseBanner(flag, (String) object);
                                    }

                                    public void onEmpty(boolean flag, String content) {
                                    }

                                    @Override
                                    public void onError(boolean flag, Object object) {
                                        onEmpty(flag, (String) object);
                                    }

                                    public void parseBanner(boolean flag, String responseString) {
                                        int val = 0;
                                        if (!StringUtils.isEmpty(responseString)) {

                                            try {
                                                JSONObject jsonObject = new JSONObject(responseString);
                                                String values = jsonObject.optString("RGB");
                                                if (!StringUtils.isBlank(values)) {
                                                    values = values.replace("0x", "#");
                                                    val = Color.parseColor(values);
                                                }
                                                // Cached under the plain URL, so bindPageListener
                                                // and later binds find it.
                                                ReaderApplication.getInstace().fllowBannerBgColorMap.put(finalUrl, val);
                                                // Only the first page's first resolved colour is
                                                // reported, shared with the Palette path in
                                                // cacheBannerColor.
                                                if (firstScrollPending && position == 0) {
                                                    firstScrollPending = false;
                                                    ReaderApplication.FollowBannerScrollListener followBannerScroll = ReaderApplication.getInstace().followBannerScroll;
                                                    if (followBannerScroll != null) {
                                                        // A zero colour falls back to white.
                                                        int colorFallback = val == 0 ? Color.WHITE : val;
                                                        followBannerScroll.onBannerScroll(finalUrl, colorFallback, position, isTopQuick);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                this.onEmpty(false, "");
                                            }
                                        } else {
                                            this.onEmpty(false, "");
                                        }
                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });
                            }
                        }
                        // Follow-banner pages load as bitmaps so Palette can read the pixels;
                        // other pages load normally. Both use the same placeholder and resource
                        // disk caching.
                        final String finalUrl = url;
                        Glide.with(context).asBitmap().load(url)
                                .listener(new RequestListener<Bitmap>() {
                                    // Helper called from onResourceReady. It extracts a colour
                                    // only when none is cached and the URL is outside the
                                    // server-query hosts.
                                    public boolean onBitmapReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        if (ReaderApplication.getInstace().fllowBannerBgColorMap.get(finalUrl) == null && !StringUtils.isBlank(finalUrl)) {// 顶部图片不是空
                                            if (!imageUrlCopy.contains("newaircloud") && !imageUrlCopy.contains("hyrb") && !imageUrlCopy.contains("xkycs")) {
                                                cacheBannerColor(resource, finalUrl, position);
                                            }
                                        }
                                        // Returning false lets Glide set the bitmap on the target
                                        // itself.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        return onBitmapReady(resource, model, target, dataSource, isFirstResource);
                                    }
                                }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(drawable).into(holder.topImage);
                    } else
                        Glide.with(context).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(drawable).into(holder.topImage);
                    // Grey theme desaturates the page image unless ignoreGrayTheme is set.
                    if (themeData.themeGray == 1 && !ignoreGrayTheme) {
                        if (!ignoreGrayTheme) {
                            GrayscaleUtils.setGray(holder.topImage);
                        }
                    }
                } else {
                    // Without Wi-Fi, the page keeps only the ratio placeholder.
                    holder.topImage.setImageDrawable(drawable);
                }
            } else {
                // 默认图
                Drawable drawable = context.getResources().getDrawable(R.drawable.holder_43);
                // No URL: exactly 3 uses holder_31, 1.3 to below 1.7 holder_43, exactly 2.0
                // holder_big_21, and 1.7 to below 1.8 holder_big_169. Anything else keeps
                // holder_43.
                if (aspectRatio == 3) {
                    drawable = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (aspectRatio >= 1.3 && aspectRatio < 1.7) {
                    drawable = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (aspectRatio == 2.0) {
                    drawable = context.getResources().getDrawable(R.drawable.holder_big_21);
                } else if (aspectRatio >= 1.7 && aspectRatio < 1.8) {
                    drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                }
                holder.topImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * View references for one carousel page. They are looked up once at creation and filled by
     * bindItem each time the page is bound.
     */
    public class PagerItemHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView bottomTitle;
        ImageView topImage;
        TextView title;
        TextView tagText;
        TextView readCount;
        TextView timeView;
        TextView leftTag;
        TextView leftOriginal;
        TextView copyrightView;
        FrameLayout headerFragment;
        LinearLayout normalLayout;
        FrameLayout galleryBottomBg;
        FrameLayout galleryBottomBg2;

        TextView bottomTitle2;

        TextView headerTag;
        FrameLayout tagFrame;
        CornerTipView tagCornerTip;
        TextView bottomTag;
        //底部文字
        TextView galleryTime;
        LinearLayout rightBottomLayout;
        //轮播样式
        LinearLayout galleryLayout;
        //底部文字
        TextView galleryReadCount;
        //子父布局
        LinearLayout galleryChildLayout;
        TextView tagTg;
        LinearLayout bottomLayout1;
        FrameLayout bottomLayout2;
        FrameLayout bottomLayout1Parent;
        LinearLayout bottomLayout1Inner;
        TextView readCount2;
        TextView timeView2;
        FrameLayout noPaddingLayout;
        TextView noPaddingTitle;
        TextView noPaddingCount;

        /**
         * Looks up every page view by ID from the inflated item layout; both item layouts must
         * define these IDs for binding to work.
         */
        public PagerItemHolder(View itemView) {
            super(itemView);
            noPaddingLayout = (FrameLayout) itemView.findViewById(R.id.no_padding_style_layout);
            noPaddingTitle = (TextView) itemView.findViewById(R.id.no_padding_style_title);
            noPaddingCount = (TextView) itemView.findViewById(R.id.no_padding_style_count);
            galleryLayout = (LinearLayout) itemView.findViewById(R.id.layout_gallery);
            normalLayout = (LinearLayout) itemView.findViewById(R.id.layout_normal);
            galleryTime = (TextView) itemView.findViewById(R.id.gallery_time);
            galleryReadCount = (TextView) itemView.findViewById(R.id.gallery_read_count);
            galleryChildLayout = (LinearLayout) itemView.findViewById(R.id.gallery_child_layout);
            galleryBottomBg = (FrameLayout) itemView.findViewById(R.id.gallery_bottom_bg_layout);
            galleryBottomBg2 = (FrameLayout) itemView.findViewById(R.id.gallery_bottom_bg_layout2);
            bottomTitle = (TextView) itemView.findViewById(R.id.header_bottom_title);
            cardView = (CardView) itemView.findViewById(R.id.header_cardView);
            headerFragment = (FrameLayout) itemView.findViewById(R.id.header_fragment);
            leftOriginal = (TextView) itemView.findViewById(R.id.header_left_original);
            leftTag = (TextView) itemView.findViewById(R.id.header_left_tag);
            title = (TextView) itemView.findViewById(R.id.title);
            bottomTitle2 = (TextView) itemView.findViewById(R.id.header_bottom_title2);
            tagTg = (TextView) itemView.findViewById(R.id.header_tag_tg);
            topImage = (ImageView) itemView.findViewById(R.id.img_top_news_image);
            headerTag = (TextView) itemView.findViewById(R.id.header_tag);
            bottomTag = (TextView) itemView.findViewById(R.id.tv_bottom_tag);
            tagFrame = (FrameLayout) itemView.findViewById(R.id.header_tag_fl);
            tagCornerTip = (CornerTipView) itemView.findViewById(R.id.header_tag_ctv);
            copyrightView = (TextView) itemView.findViewById(R.id.tv_news_item_copyright);
            tagText = (TextView) itemView.findViewById(R.id.header_tag_tv);
            readCount = (TextView) itemView.findViewById(R.id.read_count);
            readCount2 = (TextView) itemView.findViewById(R.id.read_count_2);
            timeView = (TextView) itemView.findViewById(R.id.time);
            timeView2 = (TextView) itemView.findViewById(R.id.time_2);
            bottomLayout1 = (LinearLayout) itemView.findViewById(R.id.header_bottom_lay1);
            bottomLayout2 = (FrameLayout) itemView.findViewById(R.id.header_bottom_lay2);
            bottomLayout1Parent = (FrameLayout) itemView.findViewById(R.id.header_bottom_lay1_parent);
            bottomLayout1Inner = (LinearLayout) itemView.findViewById(R.id.header_bottom_lay1_1);
            rightBottomLayout = (LinearLayout) itemView.findViewById(R.id.right_bottom_layout);
        }
    }
}
