/*
 * Builds row styling state for the news list once and applies it to row views while they are
 * bound. The constructor reads the application's config, screen metrics and theme, then fills the
 * shared fields: placeholder drawables, resize suffixes for image URLs, and the shrink/fendou
 * flags. Every other method reads those fields as it styles a row: placeholders, live/event
 * status, title lines and sizes, padding, labels, avatars and status icons. The constructor also
 * writes into the shared config, setting the small-title length to 2 when shrink is on. Every
 * title method called afterwards sees that value.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.subscribe.adapter.ArticleLabelsApter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewsListStyler {
    public Context mContext;
    public DiskCacheStrategy mDiskCacheStrategy;
    public Drawable mPlaceholder43;
    /**
     * Always the 4:3 placeholder. mPlaceholder43 follows the left-image ratio instead and may hold
     * a 16:9 image.
     */
    public Drawable mPlaceholder43Cache;
    public Drawable mPlaceholder169;
    public Drawable mPlaceholderPureColor;
    public Drawable mPlaceholder31;
    public Drawable mPlaceholder21;
    public Drawable mPlaceholder11;
    public Drawable mPlaceholder32;
    public Drawable mExtraPlaceholder;
    public Drawable mListThreeDrawable;
    /**
     * URL suffixes and placeholder for three-image rows, chosen from
     * listThreeArticalImageShowNormalRatio. The Web variant adds webp conversion.
     */
    public String mListThreeUrlExd;
    public String mListThreeUrlExdWeb;
    public float mListThreeRatioValue;
    /**
     * Drawable resource that matches the left-image ratio: holder_big_169 for "1.7778", otherwise
     * holder_43.
     */
    public int mErrRes;

    /**
     * Keys that computeLivingStatus looks up in an item map, one start/end pair per content type.
     */
    public String strLiveingStart = "直播开始时间";
    public String strLiveingEnd = "直播结束时间";
    public String strEventStart = "activeStartTime";
    public String strEventEnd = "activeEndTime";
    public String strVoteStart = "投票开始时间";
    public String strVoteEnd = "投票结束时间";
    public String strAskStart = "提问开始时间";
    public String strAskEnd = "提问结束时间";

    public boolean mIsDarkMode;
    public boolean mOldVersion;
    public String mUrlExtension;
    public String mUrlExtensionWeb;
    public ThemeData mThemeData;
    public boolean mShrinkEnabled;
    public boolean mFendouEnabled;
    public boolean mListLabelsEnabled;
    /**
     * The constructor never sets this flag, so it stays false, and showSummary hides every summary
     * until a caller turns it on.
     */
    public boolean mShowTextEnabled;
    public ConfigBean mConfigBean;

    /**
     * Both flags are set only by lockStyles. styleSmallTitle takes its lock as a parameter and
     * does not read these fields.
     */
    public boolean mStylesLocked;
    public boolean mLayoutLocked;

    /**
     * Screen metrics copied once at construction. Later changes to the application's values are
     * not picked up.
     */
    float mScreenDensity;
    int mScreenDensityDpi;
    float mFontScale;

    public NewsListStyler(Context context) {
        mOldVersion = ReaderApplication.getInstace().olderVersion;
        mIsDarkMode = ReaderApplication.getInstace().isDarkMode;
        mThemeData = (ThemeData) ReaderApplication.applicationContext;
        mConfigBean = ReaderApplication.getInstace().configBean;
        // Shrink mode overwrites the shared config's small-title length with 2, so styleSmallTitle
        // and applySmallTitleLimits then cap small titles at two lines.
        if (mConfigBean.FenceSetting.shrink_article) {
            mShrinkEnabled = true;
            mConfigBean.NewsListSetting.news_list_small_title_length = 2;
        } else {
            mShrinkEnabled = false;
        }
        mFendouEnabled = mConfigBean.FenceSetting.fendou_list_ui;
        mListLabelsEnabled = mConfigBean.FenceSetting.list_show_labels;
        mContext = context;
        mDiskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        mScreenDensity = ReaderApplication.getInstace().screenDensity;
        mScreenDensityDpi = ReaderApplication.getInstace().screenDensityDpi;
        mFontScale = ReaderApplication.getInstace().systemFontScale;

        // The ratio is matched as an exact string: "1.3334" gives 4:3 and "1.7778" gives 16:9. Any
        // other value, such as "1.333", falls to the 4:3 branch. The suffixes ask the OSS image
        // service to fill-resize the image to 240x180 or 240x135.
        String leftImageRatio = mConfigBean.NewsListSetting.leftImageShowNormalRatio;
        if (leftImageRatio.equals("1.3334")) {
            mUrlExtensionWeb = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            mUrlExtension = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";

            mErrRes = R.drawable.holder_43;
            String name = AppPaths.themeImagePath + "/bitmap_md43.png";
            // A theme image file is used only if the theme names a placeholder and the file exists
            // under themeImagePath. Otherwise the bundled drawable is used.
            if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
                mPlaceholder43 = new BitmapDrawable(BitmapUtils.loadBitmap(name));
            } else {
                mPlaceholder43 = mContext.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageRatio.equals("1.7778")) {
            mUrlExtensionWeb = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            mUrlExtension = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            mErrRes = R.drawable.holder_big_169;
            String name = AppPaths.themeImagePath + "/bitmap_md169.png";
            if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
                // In the 16:9 branch, mPlaceholder43 holds a 16:9 image despite its name.
                mPlaceholder43 = new BitmapDrawable(BitmapUtils.loadBitmap(name));
            } else {
                mPlaceholder43 = mContext.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            mUrlExtensionWeb = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            mUrlExtension = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            mErrRes = R.drawable.holder_43;
            String name = AppPaths.themeImagePath + "/bitmap_md43.png";
            if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
                mPlaceholder43 = new BitmapDrawable(BitmapUtils.loadBitmap(name));
            } else {
                mPlaceholder43 = mContext.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        // The 16:9, 3:1, 1:1 and cached 4:3 placeholders below follow the same
        // theme-file-or-resource rule. Pure color, 3:2 and 2:1 always come from resources.
        mPlaceholderPureColor = mContext.getResources().getDrawable(R.drawable.holder_pure_color);
        String name = AppPaths.themeImagePath + "/bitmap_md169.png";
        if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
            mPlaceholder169 = new BitmapDrawable(BitmapUtils.loadBitmap(name));
        } else {
            mPlaceholder169 = mContext.getResources().getDrawable(R.drawable.holder_big_169);
        }
        name = AppPaths.themeImagePath + "/bitmap_md31.png";
        if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
            mPlaceholder31 = new BitmapDrawable(BitmapUtils.loadBitmap(name));
        } else {
            mPlaceholder31 = mContext.getResources().getDrawable(R.drawable.holder_31);
        }

        name = AppPaths.themeImagePath + "/bitmap_md11.png";
        if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
            mPlaceholder11 = new BitmapDrawable(BitmapUtils.loadBitmap(name));
        } else {
            mPlaceholder11 = mContext.getResources().getDrawable(R.drawable.holder_big_11);
        }

        name = AppPaths.themeImagePath + "/bitmap_md43.png";
        if (mThemeData != null && !StringUtils.isEmpty(mThemeData.placeholderImg) && new File(name).exists()) {
            mPlaceholder43Cache = new BitmapDrawable(BitmapUtils.loadBitmap(name));
        } else {
            mPlaceholder43Cache = mContext.getResources().getDrawable(R.drawable.holder_43);
        }
        mPlaceholder32 = mContext.getResources().getDrawable(R.drawable.holder_32);
        mPlaceholder21 = mContext.getResources().getDrawable(R.drawable.holder_21);

        // Float.valueOf runs before the string match below, so a missing or non-numeric ratio
        // throws here and the constructor fails.
        mListThreeRatioValue = Float.valueOf(mConfigBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String threeImageRatio = mConfigBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // Same exact-string rule as the left image. Either 4:3 path reuses mPlaceholder43Cache,
        // and "1.7778" reuses mPlaceholder169.
        if (threeImageRatio.equals("1.3334")) {
            mListThreeUrlExdWeb = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            mListThreeUrlExd = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            mListThreeDrawable = mPlaceholder43Cache;
        } else if (threeImageRatio.equals("1.7778")) {
            mListThreeUrlExdWeb = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            mListThreeUrlExd = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            mListThreeDrawable = mPlaceholder169;
        } else {
            mListThreeUrlExdWeb = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            mListThreeUrlExd = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            mListThreeDrawable = mPlaceholder43Cache;
        }
    }

    /**
     * A nonzero ratio wins over type and gives the pure-color placeholder. With ratio 0, type 2
     * gives 3:1, type 1 gives 16:9, type 3 gives 1:1 and type 4 gives 3:2. Any other type keeps
     * the 16:9 default. For example (1.5, 2) returns pure color, (0, 4) returns mPlaceholder32 and
     * (0, 9) returns mPlaceholder169.
     */
    public Drawable pickPlaceholder(float ratio, int type) {
        Drawable res = mPlaceholder169;
        if (ratio != 0) {
            res = mPlaceholderPureColor;
        } else if (type == 2) {
            res = mPlaceholder31;
        } else if (type == 1) {
            res = mPlaceholder169;
        } else {
            if (type == 3) {
                res = mPlaceholder11;
            } else if (type == 4) {
                res = mPlaceholder32;
            }
        }
        return res;
    }

    public HashMap computeLivingStatus(HashMap map, String type) {
        String strStart = "";
        String strEnd = "";
        HashMap<String, String> resMap = new HashMap<>();
        // "living", "active" and "vote" are matched ignoring case, but "ask" must match exactly.
        // An unmatched type leaves both strings empty, and an empty map is returned.
        if ("living".equalsIgnoreCase(type)) {
            strStart = (String) map.get(strLiveingStart);
            strEnd = (String) map.get(strLiveingEnd);
        } else if ("active".equalsIgnoreCase(type)) {
            strStart = (String) map.get(strEventStart);
            strEnd = (String) map.get(strEventEnd);
        } else if ("vote".equalsIgnoreCase(type)) {
            strStart = (String) map.get(strVoteStart);
            strEnd = (String) map.get(strVoteEnd);
        } else if ("ask".equals(type)) {
            strStart = (String) map.get(strAskStart);
            strEnd = (String) map.get(strAskEnd);
        }
        if (StringUtils.isEmpty(strStart) || StringUtils.isEmpty(strEnd)) {
            return resMap;
        }
        // Now is reparsed at minute precision, so it can equal the start time exactly during the
        // start minute.
        Date now = DateUtils.parseDate(DateUtils.currentDateString(), "yyyy-MM-dd HH:mm");
        Date strat = DateUtils.parseDate(strStart, "yyyy-MM-dd HH:mm");
        Date end = DateUtils.parseDate(strEnd, "yyyy-MM-dd HH:mm");
        if (strat == null || end == null) return resMap;
        // Result codes: "0" means not started, with showTime counting down to the start. "1" means
        // running, with showTime counting down to the end. "2" means ended, with no showTime.
        // Because the comparisons are strict, now equal to the start skips the second branch and
        // reaches the equals check. For example, start 10:00, end 11:00 and now 10:00 gives "1".
        if (end.after(strat)) {
            if (now.before(strat)) {
                String showTime = DateUtils.getTimeDistance(null, now, strat);
                resMap.put("livingStatus", "0");
                resMap.put("showTime", showTime);
            } else if (now.after(strat) && now.before(end)) {
                String showTime = DateUtils.getTimeDistance(null, now, end);
                resMap.put("livingStatus", "1");
                resMap.put("showTime", showTime);
            } else if (!now.before(end)) {
                DateUtils.getTimeDistance(null, now, end);
                resMap.put("livingStatus", "2");
            } else if (now.equals(strat)) {
                String showTime = DateUtils.getTimeDistance(null, now, end);
                resMap.put("livingStatus", "1");
                resMap.put("showTime", showTime);
            } else {
                resMap.put("livingStatus", "");
            }
        } else {
            // When the end is not after the start, only identical start and end strings are marked
            // ended. Any other pair returns an empty map.
            if (strStart.equalsIgnoreCase(strEnd)) {
                DateUtils.getTimeDistance(null, now, end);
                resMap.put("livingStatus", "2");
            }
        }
        return resMap;
    }

    /**
     * Sets both lock flags. Nothing in this class clears them.
     */
    public void lockStyles() {
        mStylesLocked = true;
        mLayoutLocked = true;
    }

    public void setupLabels(Context context, RecyclerView recyclerView, String s, Column channel) {
        if (recyclerView == null || StringUtils.isBlank(s)) return;
        List labelBeans = AudioArticleBean.labelsArrayBeanFromData(s);
        if (labelBeans != null) {
            // Only the first three labels are shown.
            if (labelBeans.size() > 3) {
                labelBeans = labelBeans.subList(0, 3);
            }
            // The layout manager and spacing decoration are installed only when the RecyclerView
            // has none. A rebound, recycled view would otherwise stack another decoration on each
            // bind. The adapter is still replaced on every call.
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.addItemDecoration(new ColorItemDecoration(context, 0, 4, 0));
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            ArticleLabelsApter labelsApter = new ArticleLabelsApter(context, labelBeans, channel);
            recyclerView.setAdapter(labelsApter);
        }
    }

    public void loadAvatar(CircleImageView view, NewsComment.ListEntity data) {
        if (view == null || data == null) return;
        if (!StringUtils.isEmpty(data.getFaceUrl())) {
            // Only URLs ending in ".gif" or ".GIF" skip webp conversion, which keeps their
            // animation. A mixed-case ending such as ".Gif" is converted. Every avatar is
            // fill-resized to 160x160.
            Glide.with(mContext).load(data.getFaceUrl() + ((data.getFaceUrl() != null && (data.getFaceUrl().endsWith(".gif") || (data.getFaceUrl().endsWith(".GIF")))) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).placeholder(R.drawable.sub_normal_icon11).into(view);
        } else {
            view.setImageResource(R.drawable.sub_normal_icon11);
        }
    }

    /**
     * The line cap comes from config with an end ellipsis. Extra line spacing is added only in
     * fendou mode.
     */
    public void styleBigTitle(TextView titleTv) {
        titleTv.setMaxLines(mConfigBean.NewsListSetting.news_list_big_title_length);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        if (mFendouEnabled) {
            applyLineSpacing(titleTv);
        }
    }

    public void applyLineSpacing(TextView titleTv) {
        float add = 1f;
        // The multiplier is chosen by density first. Density above 3 gives 1.0 whatever the dpi.
        // Otherwise dpi up to 480 gives 1.1 and higher dpi gives 1.3. For example, density 2.75
        // with dpi 440 gives 1.1, and density 3.0 with dpi 500 gives 1.3.
        if (mScreenDensity > 3) {
            add = 1f;
        } else if (mScreenDensityDpi <= 480) {
            add = 1.1f;
        } else {
            add = 1.3f;
        }
        titleTv.setLineSpacing(0, add);
    }

    public void applyPadding(View target, boolean top, boolean bottom) {
        int paddingDp = mConfigBean.NewsListSetting.news_list_padding_top_bottom;
        // Fendou mode replaces the configured padding with 4dp, and only fendou mode pads left and
        // right. For example, a config of 8dp with fendou off and top=true, bottom=false gives (0,
        // 8dp, 0, 0).
        int padding = DensityUtils.dp2px(mContext, paddingDp);
        if (mFendouEnabled) {
            padding = DensityUtils.dp2px(mContext, 4);
        }
        target.setPadding(mFendouEnabled ? padding : 0,
                top ? padding : 0,
                mFendouEnabled ? padding : 0,
                bottom ? padding : 0);
    }

    public void applyMargin(RelativeLayout rl) {
        if (rl == null) return;
        // Nothing changes unless shrink or fendou is on. Shrink alone always gives 4dp.
        if (!mShrinkEnabled && !mFendouEnabled) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
        int dp = 4;
        // Fendou picks by dpi: up to 420 gives 4dp, 421–450 gives 6dp and above 450 gives 8dp.
        // Only the top margin is written.
        if (mFendouEnabled) {
            if (mScreenDensityDpi > 420) {
                if (mScreenDensityDpi <= 450) {
                    dp = 6;
                } else {
                    dp = 8;
                }
            }
        }
        if (layoutParams != null) {
            layoutParams.topMargin = DensityUtils.dp2px(mContext, dp);
            rl.setLayoutParams(layoutParams);
        }
    }

    public void styleSmallTitle(boolean stylesLocked, boolean expanded, TextView titleTv) {
        int listTitleLines = mConfigBean.NewsListSetting.news_list_small_title_length;
        if (expanded) {
            if (mFendouEnabled) {
                int bottomPaddingDp = 6;
                // Bottom padding for an expanded fendou title: dpi up to 480 gives 6dp, or 2dp
                // when locked. Higher dpi gives 12dp when density is at most 3, else 2dp.
                if (mScreenDensityDpi <= 480) {
                    if (stylesLocked) {
                        bottomPaddingDp = 2;
                    }
                } else if (!(mScreenDensity > 3.0)) {
                    bottomPaddingDp = 12;
                } else {
                    bottomPaddingDp = 2;
                }
                titleTv.setMinLines(2);
                titleTv.setPadding(0, DensityUtils.dp2px(mContext, 4), DensityUtils.dp2px(mContext, 6), DensityUtils.dp2px(mContext, bottomPaddingDp));
                applySmallTitleLimits(titleTv);
            } else {
                // Without fendou, the expanded title always occupies exactly the configured line
                // count, which is 2 under shrink.
                titleTv.setLines(listTitleLines);
            }
        } else {
            if (mFendouEnabled) {
                int topPadding = 6;
                // The collapsed path reads densityDpi from the live display metrics, not the
                // cached mScreenDensityDpi.
                int dpi = mContext.getResources().getDisplayMetrics().densityDpi;
                if (dpi <= 480) {
                    topPadding = 4;
                }
                titleTv.setMinLines(1);
                titleTv.setPadding(0, DensityUtils.dp2px(mContext, topPadding), 0, 0);
            } else {
                // setLines(1) fixes both the minimum and maximum at one line. The
                // applySmallTitleLimits call after it raises the maximum back to the configured
                // count, so only the one-line minimum remains.
                titleTv.setLines(1);
            }
            applySmallTitleLimits(titleTv);
        }
        // Unlike styleBigTitle, the small title gets line spacing whether or not fendou is on.
        applyLineSpacing(titleTv);
    }

    public void applySmallTitleLimits(TextView titleTv) {
        int listTitleLines = mConfigBean.NewsListSetting.news_list_small_title_length;
        titleTv.setMaxLines(listTitleLines);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void showSummary(String content, TextView summaryTV) {
        if (!mShowTextEnabled || StringUtils.isBlank(content)) {
            summaryTV.setVisibility(View.GONE);
            return;
        }
        // The summary is cut to 4 characters, or 5 in fendou mode, with no ellipsis. For example,
        // "abcdefg" shows "abcd".
        int maxLength = mFendouEnabled ? 5 : 4;
        if (content != null && content.length() > maxLength) {
            String substring = content.substring(0, maxLength);
            summaryTV.setText(substring);
        } else {
            summaryTV.setText(content);
        }
        summaryTV.setVisibility(View.VISIBLE);
    }

    public void showStickTop(TextView tvTopTag, String isTop) {
        // Only the exact string "1" counts as pinned, and the config switch can still hide the
        // tag. Text size is set in pixels from a dimension, which is larger in the older-reader
        // mode.
        if ("1".equals(isTop)) {
            if (!mConfigBean.ListFunctionSetting.isShowListStickTopView) {
                tvTopTag.setVisibility(View.GONE);
                return;
            }
            tvTopTag.setVisibility(View.VISIBLE);
            tvTopTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mOldVersion ? R.dimen.list_tag_size_older : R.dimen.news_item_time));
            tvTopTag.setTextColor(ReaderApplication.getInstace().dialogColor);
        } else {
            tvTopTag.setVisibility(View.GONE);
        }
    }

    public void setTitleTextSize(TextView titleTv) {
        // The size is applied in sp. The older-reader flag is read fresh from the application, not
        // from the cached mOldVersion.
        titleTv.setTextSize(ReaderApplication.getInstace().olderVersion ? mConfigBean.NewsListSetting.news_title_text_size_older : mConfigBean.NewsListSetting.news_title_text_size);
    }

    public void setTitleSize(TextView view, String titleTag) {
        int normal = mConfigBean.NewsListSetting.news_title_text_size;
        int normalOlder = mConfigBean.NewsListSetting.news_title_text_size_older;

        // Shrink mode ignores the configured sizes and uses 15sp, or 17sp in older-reader mode.
        if (mShrinkEnabled) {
            normal = 15;
            normalOlder = 17;
        }

        view.setTextSize(ReaderApplication.getInstace().olderVersion ? normalOlder : normal);
    }

    public Drawable getStatusIcon(int contentType, int status) {
        Resources resources = mContext.getResources();
        int drawaId = R.drawable.activites_end_icon;
        // Content types are 6 live, 2 ask, 3 vote and 20 activity. Statuses are 0 not begun, 1
        // running and 2 ended. Any other type or status keeps the activity-ended icon.
        if (contentType == 6) //直播
        {
            if (status == 0)//未开始
            {
                drawaId = R.drawable.living_not_begin_icon;
            } else if (status == 1)//直播中
            {
                drawaId = R.drawable.living_icon;
            } else if (status == 2)//直播结束
            {
                drawaId = R.drawable.living_end_icon;
            }
        } else if (contentType == 2) //提问
        {
            if (status == 0) {
                drawaId = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                drawaId = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                drawaId = R.drawable.ask_end_icon;
            }
        } else if (contentType == 3) //投票
        {
            if (status == 0) {
                drawaId = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                drawaId = R.drawable.voteing_icon;
            } else if (status == 2) {
                drawaId = R.drawable.vote_end_icon;
            }
        } else if (contentType == 20) {
            if (status == 0) {
                drawaId = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                drawaId = R.drawable.activites_icon;
            } else if (status == 2) {
                drawaId = R.drawable.activites_end_icon;
            }
        }
        Drawable mdrawable = resources.getDrawable(drawaId);
        int drawableWidth = mdrawable.getIntrinsicWidth();
        int drawableHeight = mdrawable.getIntrinsicHeight();

        // In older-reader mode the icon is redrawn larger: intrinsic width plus 15dp and height
        // plus 5dp. For example, a 90x45px icon at density 3 becomes 135x60px.
        if (ReaderApplication.getInstace().olderVersion) {//老年模式
            Bitmap temp = BitmapFactory.decodeResource(mContext.getResources(), drawaId);
            Bitmap mediaIcon1 = Bitmap.createScaledBitmap(temp, drawableWidth + DensityUtils.dp2px(mContext, 15), drawableHeight + DensityUtils.dp2px(mContext, 5), true);

            return new BitmapDrawable(resources, mediaIcon1);
        } else {//非老年模式
            return mdrawable;
        }
    }
}
