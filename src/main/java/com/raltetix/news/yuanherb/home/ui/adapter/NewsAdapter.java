/*
 * Backs the home news ListView. Each row gets a layout type from the item map's articleType and
 * bigPic fields, and getView inflates or recycles a holder for that type and binds titles, images,
 * counts, status badges and recommendation galleries. A row index becomes a newsList index through
 * listType, the number of pinned items shown in a header row, and through the optional dataList,
 * which adds a sub-column grid row; getCount, getItemViewType, getItem and getView each apply
 * their own form of this offset arithmetic. partitionList splits new data into header items and
 * the rest, and handleItemClick opens a tapped item by its articleType. At most one inline video
 * player is attached to a big-image row, through bindVideo and playVideo, and releaseVideo
 * detaches it.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.RecCommentsBean;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import logging.GrayscaleUtils;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import cache.CacheManager;
import android.content.res.ColorStateList;
import android.os.Build;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import logging.DeviceUtils;
import app.monitor.MonitorTimer;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.widget.MoreSpecialHorizotalList;
import com.raltetix.news.yuanherb.widget.RoundCornerTransform;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.SingleSpecialHorizotalList;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import com.raltetix.news.yuanherb.widget.SubHorizotalList;
import com.raltetix.news.yuanherb.widget.ViewPagerGridView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import app.account2.UserAccountManager;
import click.ClickUtils;
import app.reminder.ReminderAlarms;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.raltetix.news.yuanherb.util.RoundCornerImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.widget.RippleView;
import app.reminder.ReminderDbHelper;
import toast.ToastUtils;

// List adapter for home news items.
public class NewsAdapter extends BaseAdapter {
    /**
     * Holds the same object as context. The constructors cast the context to Activity, which
     * throws ClassCastException for any other context. handleItemClick casts it further to
     * BaseActivity for the account lookup and for link-type intents.
     */
    Activity activity;
    Context context;
    /**
     * Sub-column entries for the grid row. When it is non-empty it adds one row before the
     * articles, after the header when listType is above zero, and every index calculation in this
     * class takes that row into account. Nothing in this class assigns it; callers set the public
     * field directly.
     */
    public ArrayList dataList;
    //数据列表
    private ArrayList newsList = new ArrayList();
    private int scrollOffset;
    /**
     * Pinned items chosen by partitionList: up to listType entries whose articleType is a number
     * from 0 to 8, in list order. The header row (type 0) receives this list on every bind.
     */
    private ArrayList extraList = new ArrayList();
    /**
     * Items partitionList did not pin. With listType 0 it is the same list object as newsList, not
     * a copy.
     */
    private ArrayList bannerItems = new ArrayList();
    /**
     * Passed to NewHeaderView and NavigationHelper.openAudioListNews. handleItemClick also uses it
     * as the column id when an item has no column_id.
     */
    public int currentPosition = 0;


    /**
     * partitionList lowers this to the number of items it could actually pin, so after new data it
     * may be smaller than the value passed to the constructor or setTopCount.
     */
    public int listType; //热点类型，0：不置顶，1：置顶一条，2:置顶两条，......
    private String columnIdParam = "&columnId=";
    /**
     * Last bigPic value parsed from an item. It is shared across rows: an item without bigPic
     * inherits the value left by whichever item was typed or bound before it, so the layout type
     * of such a row depends on call order.
     */
    private int bigPicFlag = 0;
    /**
     * Columns per page for the sub-column grid, read from showCols in the column keyword and kept
     * between 1 and 4.
     */
    private int quickItemCount = 4;
    private String colLifeBackground = "";

    private Column column;//当前列表的column信息
    /**
     * flagQ, flagR and flagS force the next bind of recommendation rows of type 20, 23 and 22/25
     * to rebuild their gallery. partitionList sets all three, and the first bind of the matching
     * row type clears its flag.
     */
    private boolean flagQ = false;
    private boolean flagR = false;
    private boolean flagS = false;
    /**
     * Map keys under which items carry start and end times for live, activity, vote and ask
     * articles. buildStatusMap, hasTimeRange and the type logic look values up by these keys, so
     * they must match the keys in the data.
     */
    private String liveStartLabel = "直播开始时间"; // 直播时间
    private String liveEndLabel = "直播结束时间";
    private String liveStartLabelAlt = "直播开始时间";
    private String liveEndLabelAlt = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Cache that holds the logged-in account JSON under the key login, read by getLoginAccount.
     */
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    /**
     * Column name given by setNewsWithTag or the second constructor. When set, handleItemClick
     * prefers it over the column's full node name for columnFullColumn, and the grid row receives
     * it.
     */
    private String channelName;
    /**
     * Set by setNewsWithPinned. The special-column row (type 19) checks whether it is above 1 when
     * an item has specialSub.
     */
    private int currentOffset = 0; //当前偏移量
    /**
     * Decided by initDisplayFlags and refreshReadCount, and overwritten whenever a special-column
     * row is bound.
     */
    private boolean showReadCount = true; //显示文章阅读数量
    /**
     * Decides whether live articles (articleType 6) show their participant count, from
     * isShowLiveReadCount; all other articles follow showReadCount.
     */
    private boolean showImages = true;
    /**
     * Whether publish times are shown. initDisplayFlags sets it, and each special-column row bind
     * sets it again.
     */
    private boolean showPublishTime = true;
    /**
     * Selects the image-binding branch in getView. Both constructors leave it at "1"; the "2"
     * branches load and fill placeholders differently.
     */
    private String layoutStyle = "1";
    /**
     * Becomes true once a row has been typed as the sub-column grid (type 16), and nothing after
     * construction turns it off again. From then on getItemViewType shifts positions for that
     * extra row, and new headers are built in compact form.
     */
    private boolean compactMode = false;
    /**
     * Set from hideReadCount in the column keyword or by refreshReadCount. It only affects the
     * read-count flags when there is no theme object.
     */
    private boolean forceHide = false;
    /**
     * True when the configured newListImageIsLeft is "0". It decides whether single-image rows use
     * the left or the right image frame and which reminder button is used.
     */
    private boolean imageOnLeft = true;
    /**
     * Horizontal space in dp taken off the screen width before the rest is split among three
     * images.
     */
    private int horizontalPaddingDp = 35;
    /**
     * The application context cast to ThemeData, giving theme color, gray mode, Wi-Fi state and
     * the hide-all switches. The cast fails unless the application object is a ThemeData.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * firstView and emptyView point to two views of the row where inline playback last started;
     * getFirstView and getSecondView return them.
     */
    private View firstView = null;
    /**
     * Row index (layoutId) of the last item whose inline player was started.
     */
    private int lastBigPosition = -1;
    /**
     * Separator style of the row being bound, read from its isflag field: 0 gives a thin inset
     * line, 2 a thick full-width bar, anything else a 1dp line.
     */
    private int lastQuickPosition = -1;
    private String categoryName = "";
    /**
     * OSS resize query added to single-image thumbnails. The Plain form leaves out the WebP
     * conversion and is used for GIF URLs.
     */
    private String bigImageSuffix, bigImageSuffixPlain;
    /**
     * Both constructors set this to 1, so normal rows keep the reminder button hidden for events
     * that have not started.
     */
    private int configVersion;
    /**
     * Drawable resource matching the single-image ratio, used for missing images in layout style
     * 2.
     */
    private int placeholderRes;
    /**
     * Placeholders per aspect ratio: the single-image one (4:3 or 16:9) and fixed 16:9, 3:1, 1:1
     * and 4:3 ones. Each comes from a cached theme bitmap when the theme names a placeholder image
     * and the file exists, and from the bundled drawable otherwise.
     */
    private Drawable placeholderDrawable;
    private Drawable placeholder169Drawable;
    private Drawable placeholderDrawable31;
    private Drawable placeholderDrawableBig11;
    private Drawable placeholder43Drawable;

    /**
     * Accent color for badges, borders and tinted icons: gray in gray mode, otherwise the theme
     * color, otherwise the configured theme color. getView recomputes it at the start of every
     * call, before any row uses it.
     */
    int recommendTextColor;
    /**
     * Source icons for the audio and video markers. getView tints bitmap copies of them with the
     * accent color.
     */
    private Drawable voicePlayIcon;
    private Drawable videoTagIcon;
    /**
     * Map of the item last clicked, stored by setExtraMap.
     */
    private HashMap cachedMap;
    /**
     * Holders kept across binds: the last header, the big-image row that owns the inline player,
     * and the last notice row, whose marquee startMarquee and stopMarquee control.
     */
    private HeaderHolder headerHolder;
    private ViewHolderBig bigHolder;
    private ViewHolderQuick quickHolder = null;
    private View emptyView = null;
    /**
     * Screen width in px, or 1080 when the activity is already finishing or destroyed at
     * construction.
     */
    private int screenWidth;
    /**
     * Width-to-height ratio of the three-image layout from config. The constructors use it to work
     * out the pixel size of each of the three cells.
     */
    private float listThreeRatio;
    private String listThreeImageSuffix;
    private String listThreeImageSuffixPlain;
    private Drawable listThreePlaceholder;
    private int listThreeImageWidthPx;
    private int listThreeImageHeightPx;
    /**
     * Map stored by setTagMap.
     */
    HashMap itemCache;
    /**
     * The single inline player. bindVideo creates it, releaseVideo and the prepared listener tear
     * it down and clear it, and setPlayerView can attach one made elsewhere.
     */
    private AliyunVodPlayerView videoPlayerView;
    /**
     * Stored by setTopVisible and passed on to the header and to audio-list navigation.
     */
    boolean showVideoFlag;
    /**
     * ListView keeps one recycle pool per view type and sizes those pools by this count.
     */
    private final int VIEW_TYPE_COUNT = 29;
    private final int TYPE_RIGHT_PIC = 0;
    private final int TYPE_THREE_PIC = 1;
    private final int TYPE_BIG_PIC = 2;
    private final int TYPE_GIF = 3;
    private final int TYPE_AD_VIDEO = 4;
    private final int TYPE_NO_PIC = 5;
    private final int TYPE_NO_PIC_VOICE = 6;
    private final int TYPE_ASK = 7;
    private final int TYPE_VOICE = 8;
    private final int TYPE_LEFT_PIC_STYLE1 = 16;
    private final int TYPE_LEFT_PIC_STYLE2 = 18;
    private final int TYPE_LEFT_PIC_STYLE3 = 19;
    private final int TYPE_LEFT_PIC_STYLE4 = 20;
    private final int TYPE_LIVE = 9;
    private final int TYPE_VOTE = 10;
    private final int TYPE_SPECIAL1 = 11;
    private final int TYPE_SPECIAL2 = 12;
    private final int TYPE_SPECIAL3 = 13;
    private final int TYPE_SPECIAL4 = 14;
    private final int TYPE_SPECIAL5 = 15;
    private final int TYPE_BIG_PIC_STYLE1 = 21;
    private final int TYPE_BIG_PIC_STYLE2 = 22;
    private final int TYPE_BIG_PIC_STYLE3 = 23;
    private final int TYPE_POLITICAL_STYLE4 = 24;
    private final int TYPE_POLITICAL_STYLE1 = 25;
    private final int TYPE_POLITICAL_STYLE2 = 26;
    private String lastDate;

    private int textColor;
    /**
     * Starts true and nothing in this class changes it. While it is true, getView takes the header
     * and grid rows out of the index.
     */
    private boolean isDataAll = true;
    private String columnTag;
    private boolean loadingMore;

    /**
     * Builds an adapter for one column. It reads display options from the column keyword, pins
     * items through partitionList, sets the display flags, and works out image suffixes,
     * placeholders and the three-image cell size from config. The context must be an Activity and
     * column must not be null.
     */
    public NewsAdapter(Context context, ArrayList list, int type,Column column) {
        // These assignments repeat the field initializers; the steps below then override some of
        // them.
        this.quickItemCount = 4;
        this.colLifeBackground = "";
        this.flagQ = false;
        this.flagR = false;
        this.flagS = false;
        this.liveStartLabel = "直播开始时间";
        this.liveStartLabelAlt = "直播开始时间";
        this.liveEndLabel = "直播结束时间";
        this.liveEndLabelAlt = "直播结束时间";
        this.activeStartKey = "活动开始时间";
        this.activeEndKey = "活动结束时间";
        this.voteStartKey = "投票开始时间";
        this.voteEndKey = "投票结束时间";
        this.askStartKey = "提问开始时间";
        this.askEndKey = "提问结束时间";
        this.categoryName = "";
        this.columnIdParam = "&columnId=";
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        this.currentOffset = 0;
        this.showReadCount = true;
        this.showImages = true;
        this.showPublishTime = true;
        this.layoutStyle = "1";
        this.compactMode = false;
        this.forceHide = false;
        this.imageOnLeft = true;
        this.horizontalPaddingDp = 35;
        this.theme = (ThemeData) ReaderApplication.applicationContext;
        this.quickHolder = null;
        this.lastBigPosition = -1;
        this.lastQuickPosition = -1;
        this.firstView = null;
        this.emptyView = null;
        this.activity = (Activity)context;
        this.context = context;
        this.newsList = list;
        this.listType = type;
        this.column = column;
        // The keyword is a JSON object. A missing or malformed keyword leaves the defaults, and
        // only showCols and hideReadCount are read from it.
        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    // showCols outside 1 to 4 falls back to 4: 6 or 0 become 4, while 3 stays 3.
                    this.quickItemCount = jsonObject.getInt("showCols");
                    if (this.quickItemCount > 4 || this.quickItemCount <= 0) {
                        this.quickItemCount = 4;
                    }
                }

                // getInt throws when hideReadCount is absent, and the empty catch below swallows
                // it. showCols, read first, is kept in that case.
                int hideReadCountFlag = jsonObject.getInt("hideReadCount");
                if (1 == hideReadCountFlag) {
                    this.forceHide = true;
                }
            } catch (Exception e) {

            }
        }

        if (column.colLifeBg != null) {
            this.colLifeBackground = column.colLifeBg;
        } else {
            this.colLifeBackground = "";
        }

        try {
            this.configVersion = 1;
        } catch (Exception e) {

        }

        // Pinning runs before the display flags, and it may lower listType to the number of items
        // actually pinned.
        partitionList(list);
        this.initDisplayFlags();

        // Image suffix and placeholder follow the configured left-image ratio (4:3 or 16:9)
        String ratio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // 1.3334 (4:3) and 1.7778 (16:9) are the only recognised ratios; any other value gets the
        // 4:3 settings.
        if (ratio.equals("1.3334")) {
            // w_240,h_180 is 4:3, while the 16:9 branch below asks for w_240,h_135.
            this.bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_43;
            // A themed placeholder is used only when the theme names one and the matching bitmap
            // is in the cache directory.
            if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md43.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md43.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (ratio.equals("1.7778")) {
            this.bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_big_169;
            if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md169.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md169.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        }else{
            this.bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_43;
            if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md43.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md43.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        String imageLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft;
        // A value of "0" places the image on the left, and any other value places it on the right.
        this.imageOnLeft = imageLeft.equals("0");
        // The 16:9 placeholder is loaded whatever the single-image ratio is. Big-image rows and
        // 16:9 three-image cells use it.
        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md169.png").exists()) {
            placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md169.png"));
        } else {
            placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        // 3:1 placeholder, used by big images at scale 3 and by ads.
        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable31 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md31.png"));
        } else {
            placeholderDrawable31 = context.getResources().getDrawable(R.drawable.holder_31);
        }

        // 1:1 placeholder for the subscription logo in the one-subscription row.
        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md11.png").exists()) {
            placeholderDrawableBig11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md11.png"));
        } else {
            placeholderDrawableBig11 = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        // 4:3 placeholder for three-image cells at 4:3 or at an unrecognised ratio.
        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md43.png").exists()) {
            placeholder43Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md43.png"));
        } else {
            placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_43);
        }
        // These icons are turned into bitmaps and tinted again on every getView call.
        voicePlayIcon = context.getResources().getDrawable(R.drawable.icon_voice_play2);
        videoTagIcon = context.getResources().getDrawable(R.drawable.new_item_video_tag);

        // The width lookup needs a live activity; otherwise 1080 px is assumed.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            screenWidth = ScreenUtils.getScreenWidth(context);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + screenWidth);
        }else{
            screenWidth = 1080;
        }

        // Float.valueOf throws NumberFormatException if the configured ratio is not a number.
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String ratio1 = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // The same two ratios are recognised as for single images, and the three-image placeholder
        // follows the ratio chosen.
        if (ratio1.equals("1.3334")) {
            this.listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.listThreeImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.listThreePlaceholder = placeholder43Drawable;
        } else if (ratio1.equals("1.7778")) {
            this.listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.listThreeImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.listThreePlaceholder = placeholder169Drawable;
        }else{
            this.listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.listThreeImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.listThreePlaceholder = placeholder43Drawable;

        }
        // Three cells share the width left after the padding. With screenWidth 720 and 35dp at
        // density 2 (70 px), each is (720 - 70) / 3 = 216 px wide and, at ratio 1.7778, 216 /
        // 1.7778 truncated to 121 px high.
        listThreeImageWidthPx = (screenWidth - DensityUtils.dpToPx(context, horizontalPaddingDp))/3;
        listThreeImageHeightPx = (int)((float)listThreeImageWidthPx/listThreeRatio);
        Logger.d("NewsAdapter", "NewsAdapter-0-displayWith-" + listThreeImageWidthPx +"，listThreeImageHeightPx："+listThreeImageHeightPx);

    }



    /**
     * True when the item has a complete activity time range, a complete vote time range, or is a
     * live item (articleType 6) whose bigPic is not "0". An empty map gives false. A live item
     * must carry bigPic, because its value is dereferenced for the comparison.
     */
    private boolean hasTimeRange(HashMap data) {
        if (data.size() <= 0) {
            return false;
        } else {
            // && binds tighter than ||, so each of the three tests is evaluated as its own group.
            // Big-image and activity rows with hidden titles call this to decide whether to show
            // their status badges and bottom shade.
            return data.containsKey(this.activeStartKey) && !StringUtils.isEmpty((String)data.get(this.activeStartKey)) && !StringUtils.isEmpty((String)data.get(this.activeEndKey)) || data.containsKey(this.voteStartKey) && !StringUtils.isEmpty((String)data.get(this.voteStartKey)) && !StringUtils.isEmpty((String)data.get(this.voteEndKey)) || data.containsKey("articleType") && ((String)data.get("articleType")).equalsIgnoreCase("6") && !((String)data.get("bigPic")).equalsIgnoreCase("0");
        }
    }

    /**
     * Opens a tapped item on the screen for its articleType after graying its title. It first
     * records the column path under columnFullColumn and resolves the column id, then dispatches.
     * An item without articleType does nothing at all, and an unknown type only writes the log
     * line.
     */
    private void handleItemClick(TextView tv, HashMap data) {
        if (tv != null) {
            // This is the same gray getView uses for read titles, so the row looks read before the
            // list redraws.
            tv.setTextColor(this.context.getResources().getColor(R.color.dark_gray));
        }

        String articleType = JsonHelper.getStringValue(data, "articleType");
        // Ask start time. A type 4 item that has one opens as an ask item instead of a plain link.
        String type = (String)data.get(this.askStartKey);
        if (articleType != null) {
            // The column path prefers the channel name, then the column's full node name, then an
            // empty string. It is written into the item map itself, so the map passed in is
            // changed.
            if (!StringUtils.isEmpty(this.channelName)) {
                data.put("columnFullColumn", this.channelName);
            } else if (!StringUtils.isEmpty(this.column.getFullNodeName())) {
                data.put("columnFullColumn", this.column.getFullNodeName());
            } else {
                data.put("columnFullColumn", "");
            }

            // currentPosition stands in when the item has no column_id; a column_id that is not a
            // number throws NumberFormatException.
            int columnId = this.currentPosition;
            if (data.get("column_id") != null) {
                columnId = Integer.valueOf((String)data.get("column_id"));
            }

            // Order matters: this ask test must come before the plain type 4 branch further down,
            // which would otherwise take every type 4 item.
            if (articleType.equalsIgnoreCase("4") && type != null && !"null".equalsIgnoreCase(type) && type.length() > 0) {
                NavigationHelper.openAskItem(this.context, data);
            } else if (articleType.equalsIgnoreCase("0")) {
                // Type "0" items open through the audio-list route, which receives the whole
                // newsList, the current column and showVideoFlag.
                NavigationHelper.openAudioListNews(this.context, data, this.currentPosition, this.showVideoFlag, this.newsList, this.column);
            } else if (articleType.equalsIgnoreCase("2")) {
                NavigationHelper.openVideoItem(this.context, data, this.column);
            } else if (articleType.equalsIgnoreCase("1")) {
                NavigationHelper.openImageView(this.context, data, columnId);
            } else if (articleType.equalsIgnoreCase("3")) {
                NavigationHelper.openSpecialNews(this.context, data);
            } else if (articleType.equalsIgnoreCase("4")) {
                NavigationHelper.openNewsLink(this.context, data, articleType,this.column);
            } else if (articleType.equalsIgnoreCase("6")) {
                NavigationHelper.openLivingItem(this.context, data, this.column);
            } else if (articleType.equals("7")) {
                NavigationHelper.openNewsDetail(this.context, data, columnId);
            } else{
                if (articleType.equals("8")) {
                    // Ads: adLinkType 1 opens contentUrl, adLinkType 2 opens an in-app article
                    // through the activity's link-type lookup, and any other value opens nothing.
                    int adLinkType = JsonHelper.getIntValue(data, "adLinkType");
                    String activityName;
                    if (adLinkType == 1) {
                        if (!StringUtils.isEmpty((String)data.get("contentUrl"))) {
                            // URLs that contain the marker tested on this line (after lowercasing)
                            // open in CreditActivity, with the user id appended when an account is
                            // cached. Every other URL goes to the general link screen, and an
                            // empty contentUrl opens nothing.
                            if (((String)data.get("contentUrl")).toLowerCase().contains("duiba")) {
                                // this.activity must be a BaseActivity here, or the cast throws
                                // ClassCastException.
                                Account account = ((BaseActivity)this.activity).getAccountInfo();
                                activityName = (String)data.get("contentUrl");
                                if (account != null) {
                                    activityName = activityName + "&uid=" + account.getUid();
                                }

                                // The credit page receives the final URL in the url extra.
                                Intent intent = new Intent(this.context, CreditActivity.class);
                                intent.putExtra("url", activityName);
                                this.context.startActivity(intent);
                            } else {
                                NavigationHelper.openNewsLink(this.context, data, articleType,this.column);
                            }

                        }
                    } else{
                        if (adLinkType == 2) {
                            int adArticleType = JsonHelper.getIntValue(data, "adArticleType");
                            int articleId = JsonHelper.getIntValue(data, "articleLinkID");
                            int sourceId = JsonHelper.getIntValue(data, "articleID");
                            String title = JsonHelper.getStringValue(data, "title");

                            String link = JsonHelper.getStringValue(data, "contentUrl");
                            Bundle bundle = new Bundle();
                            // id uses articleLinkID for adArticleType 6 or 3 and articleID
                            // otherwise, while aid uses articleLinkID only for 20. For example,
                            // adArticleType 3 with articleLinkID 55 and articleID 9 gives id 55
                            // and aid 9.
                            bundle.putInt("id",(adArticleType==6||adArticleType==3)?articleId:sourceId);
                            bundle.putInt("aid",(adArticleType==20)?articleId:sourceId);
                            bundle.putString("ti", title);
                            bundle.putInt("ty",adArticleType);
                            bundle.putString("link", link);

                            Intent intent = ((BaseActivity)this.activity).getActivityFromLinkType(bundle);
                            // A null intent means the activity found no screen for this link type,
                            // so nothing opens.
                            if(intent != null)
                                this.context.startActivity(intent);

                        }
                    }
                }else if(articleType.equals("16")){
                    String imgUrl = JsonHelper.getStringValue(data, "sharePic");
                    String debateId = JsonHelper.getStringValue(data, "fileID");
                    // An empty discussClosed counts as 0. fileID must be numeric, because
                    // Integer.valueOf parses it in the call below.
                    int  discuss = StringUtils.isEmpty(JsonHelper.getStringValue(data, "discussClosed")) ? 0:Integer.valueOf(JsonHelper.getStringValue(data, "discussClosed"));
                    String title = JsonHelper.getStringValue(data, "title");
                    String summary = JsonHelper.getStringValue(data, "content");
                    NavigationHelper.openPoliticalDetail(context ,
                            imgUrl,
                            Integer.valueOf(debateId) ,
                            discuss,
                            title,
                            summary,
                            columnId,

                            false);
                }

            }



            Logger.d("NewsAdapter","NewsAdapter-news-list-item-onClick-data-"+data);

        }
    }

    /**
     * Loads one image at the three-image size. Off Wi-Fi it shows only the three-image
     * placeholder. On Wi-Fi it starts a Glide request with the three-image resize suffix, the
     * plain suffix for GIFs, with the same placeholder and gray mode applied to the view. The
     * one-subscription recommendation row uses it for its thumbnails.
     */
    private void loadImage(String imageUrl, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        if (!this.theme.isWiFi) {
            imageView.setImageDrawable(this.listThreePlaceholder);
        } else {
            Glide.with(this.context)
                    .load(imageUrl + (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) ?
                            listThreeImageSuffixPlain : listThreeImageSuffix))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(this.listThreePlaceholder)
                    .into(imageView);
            if (this.theme.themeGray == 1) {
                GrayscaleUtils.toGrayscale(imageView);
            }
        }
    }

    private void applyOutlineStyle(TextView textView) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(DensityUtils.dpToPx(this.context, 0.5F), this.theme.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(this.theme.themeColor));
        shape.setCornerRadius((float)DensityUtils.dpToPx(this.context, 3.0F));
        textView.setBackgroundDrawable(shape);
        textView.setTextColor(this.theme.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(this.theme.themeColor));
        textView.setVisibility(View.VISIBLE);
    }
    /**
     * 初始化配置开关标志，决定是否显示阅读数、直播阅读数、发布时间。
     */
    private void initDisplayFlags() {
        // Precedence for the two read-count flags: the theme's hide-all switch first, then the
        // column's showColRead = "1", then the config values, where only "0" hides. forceHide
        // counts only when there is no theme object at all.
        String listSetting =ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String listSetting1 = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        if (this.theme != null && this.theme.isHideAllReadCount) {
            this.showReadCount = false;
            this.showImages = false;
        } else if (this.theme != null && !this.theme.isHideAllReadCount) {
            if (this.column != null && this.column.showColRead != null && this.column.showColRead.equals("1")) {
                this.showReadCount = false;
                this.showImages = false;
            } else {
                // An empty isShowReadCount shows the count; only an explicit "0" hides it.
                if (!StringUtils.isEmpty(listSetting) && listSetting.equals("0")) {
                    this.showReadCount = false;
                } else {
                    this.showReadCount = true;
                }

                if (!StringUtils.isEmpty(listSetting1)) {
                    if (listSetting1.equals("0")) {
                        this.showImages = false;
                    } else {
                        this.showImages = true;
                    }
                } else {
                    this.showImages = true;
                }
            }
        } else {
            // Without a theme object, forceHide (from hideReadCount = 1) hides both counts
            // whenever config has not already hidden them.
            if (!StringUtils.isEmpty(listSetting) && listSetting.equals("0")) {
                this.showReadCount = false;
            } else {
                this.showReadCount = !this.forceHide;
            }

            if (!StringUtils.isEmpty(listSetting1) && listSetting1.equals("0")) {
                this.showImages = false;
            } else {
                this.showImages = !this.forceHide;
            }
        }

        // Publish times follow the same precedence through isHideAllPublishDate, the column's
        // showColPubTime and the config isShowPublishTime.
        String pubTimeSetting =ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        if (this.theme != null && this.theme.isHideAllPublishDate) {
            this.showPublishTime = false;
        } else if (this.theme != null && !this.theme.isHideAllPublishDate) {
            if (this.column != null && this.column.showColPubTime != null && this.column.showColPubTime.equals("1")) {
                this.showPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(pubTimeSetting) && pubTimeSetting.equals("0")) {
                    this.showPublishTime = false;
                } else {
                    this.showPublishTime = true;
                }

            }
        } else {
            if (!StringUtils.isEmpty(pubTimeSetting) && pubTimeSetting.equals("0")) {
                this.showPublishTime = false;
            } else {
                this.showPublishTime = true;
            }

        }
    }

    /**
     * Flattens a JSON object into a map of string values: nested objects and arrays become their
     * JSON text and numbers their decimal text. Malformed input is logged and gives an empty map.
     * The result is never null, so the null checks in the notice click handlers always pass.
     */
    private HashMap parseJsonToMap(String jsonStr) {
        HashMap result = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator iterator = jsonObject.keys();

            while(iterator.hasNext()) {
                String key = iterator.next().toString();
                result.put(key, jsonObject.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Inflates one comment card per RecCommentsBean, in list order, so a flipper child index
     * equals the list index. It reads recommendTextColor and so relies on getView having set that
     * color earlier in the same call.
     */
    private List buildRecommendViews(List commentList) {
        ArrayList commentItemList = new ArrayList();

        for(int i = 0; i < commentList.size(); ++i) {
            View itemView = View.inflate(this.context, R.layout.recommend_commtent_item, null);
            TypefaceTextView topUsernameText = (TypefaceTextView)itemView.findViewById(R.id.recommend_top_username);
            TypefaceTextViewNoPadding topContentText = (TypefaceTextViewNoPadding)itemView.findViewById(R.id.recommend_top_content);
            TypefaceTextView bottomContentText = (TypefaceTextView)itemView.findViewById(R.id.recommend_bottom_content);
            TypefaceTextView isSee_Text = (TypefaceTextView)itemView.findViewById(R.id.see_tv);

            RelativeLayout.LayoutParams  topContentTextLayoutParams = (RelativeLayout.LayoutParams)topContentText.getLayoutParams();
            // The comment text area is fixed at 42dp so every card in the flipper has the same
            // height.
            topContentTextLayoutParams.height = DensityUtils.dpToPx(this.context, 42.0F);
            topContentText.setLayoutParams(topContentTextLayoutParams);
            RecCommentsBean bean = (RecCommentsBean)commentList.get(i);
            topContentText.setText(bean.getContent());
            String username = bean.getUserName();
            // Names over 10 characters are cut to 10 plus "...": a 14-character name shows its
            // first 10 characters and then the ellipsis.
            if (!StringUtils.isEmpty(username) && username.length() > 10) {
                username = username.substring(0, 10) + "...";
            }

            // Each card reads as a user's quote followed by the original article title, with the
            // bottom line capped at 210dp wide.
            topUsernameText.setText("用户" + username + "说：");
            bottomContentText.setMaxWidth(DensityUtils.dpToPx(this.context, 210.0F));
            bottomContentText.setText("原文：" + bean.getTitle());
            isSee_Text.setTextColor(this.recommendTextColor);
            commentItemList.add(itemView);
        }

        return commentItemList;
    }
    /**
     * Holder for the header row; its only view is the NewHeaderView itself.
     */
    private static class HeaderHolder {
        NewHeaderView header;
    }

    /**
     * True only when a player is bound and its u0() returns true.
     */
    public boolean isVideoPlaying() {
        return videoPlayerView != null && videoPlayerView.u0();
    }

    /**
     * Works out where now falls against an item's start and end times for the kind named by tag
     * (living, active, vote or ask). It returns livingStatus "0" before the start, with showTime
     * counting down to it, "1" between start and end, with showTime counting to the end, and "2"
     * after the end. The map is empty when either time is missing or cannot be parsed, or when the
     * tag is unknown.
     */
    private HashMap buildStatusMap(HashMap map, String tag) {
        HashMap resultMap = new HashMap();

        String startTimeStr = "";
        String endTimeStr = "";

        // living, active and vote match ignoring case; ask must match exactly.
        if ("living".equalsIgnoreCase(tag)) {
            startTimeStr = (String) map.get(liveStartLabel);
            endTimeStr = (String) map.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(tag)) {
            startTimeStr = (String) map.get(activeStartKey);
            endTimeStr = (String) map.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(tag)) {
            startTimeStr = (String) map.get(voteStartKey);
            endTimeStr = (String) map.get(voteEndKey);
        } else if ("ask".equals(tag)) {
            startTimeStr = (String) map.get(askStartKey);
            endTimeStr = (String) map.get(askEndKey);
        }
        if(StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)){
            return resultMap;
        }
        Logger.debug("NewsAdapter", "NewsAdapter-startTimeStr:"+startTimeStr+",endTimeStr:"+endTimeStr);
        String nowStr = DateUtils.getCurrentTime();
        // All three times are compared at minute precision, because each is parsed with the
        // yyyy-MM-dd HH:mm pattern; the current time is rendered by DateUtils and parsed back.
        Date nowDa = DateUtils.parseDate(nowStr, "yyyy-MM-dd HH:mm");
        Date startTime = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endTime = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startTime == null || endTime == null)
            return resultMap;
        // Example: start 10:00 and end 12:00. At 09:30 the status is 0 with the gap to 10:00, at
        // 11:00 it is 1 with the gap to 12:00, and at 12:30 it is 2.
        if (endTime.after(startTime))//结束时间晚于开始时间
        {
            if (nowDa.before(startTime)) {//当前时间早于开始时间，未开始
                String diffTime = DateUtils.getTimeDiff(null, nowDa, startTime);
                resultMap.put("livingStatus", "0");
                resultMap.put("showTime", diffTime);
                Logger.debug("NewsAdapter", "NewsAdapter-sortLivingListData-1-" + diffTime);
            } else if (nowDa.after(startTime) && nowDa.before(endTime)) {//当前时间晚于开始时间,早于结束时间
                String diffTime = DateUtils.getTimeDiff(null, nowDa, endTime);
                resultMap.put("livingStatus", "1");
                resultMap.put("showTime", diffTime);
            } else if (nowDa.after(endTime)) {//已结束
                DateUtils.getTimeDiff(null, nowDa, endTime);
                resultMap.put("livingStatus", "2");
            } else {
                // Reached when now equals the start minute exactly. The empty status makes callers
                // show no countdown for that minute.
                resultMap.put("livingStatus", "");
            }
        } else {//结束时间不晚于开始时间
            // Equal start and end strings mark the event as ended. An end before the start leaves
            // the map empty.
            if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                DateUtils.getTimeDiff(null, nowDa, endTime);
                resultMap.put("livingStatus", "2");
            }
        }
        return resultMap;
    }


    /**
     * 跟据实际 articleType 返回类型
     */
    private int getMyItemViewType(int position, boolean isTop) {
        // Maps a newsList index to a row layout type. The sub-column grid row gets 16 and turns on
        // compactMode. Otherwise the item's articleType and bigPic pick the type, and any item
        // with an activity, vote or ask start time becomes 7. With listType above zero, an index
        // beyond newsList.size() gives 99, and an index equal to the size reuses the last item.
        HashMap map;
        int type;

        // At index 0 the grid row (type 16) needs a non-empty dataList, listType 0 and isTop;
        // otherwise the first item, if there is one, is typed below.
        if (position == 0) {
            if (newsList != null && newsList.size() > 0) {
                map = (HashMap) newsList.get(position);
            } else {
                map = null;
            }
            // Choosing type 16 has a side effect: compactMode turns on and stays on for the life
            // of the adapter.
            if (dataList != null && dataList.size() > 0 && listType == 0 && isTop && position == 0) {
                compactMode = true;
                type = 16;
            } else {
                type = 99;
            }
        } else if (listType == 0) {
            if (newsList != null && newsList.size() > 0) {
                map = (HashMap) newsList.get(position);
            } else {
                map = null;
            }
            if (dataList != null && dataList.size() > 0 && isTop && position == 0) {
                compactMode = true;
                type = 16;
            } else {
                type = 99;
            }
        } else if (newsList.size() < position) {
            type = 99;
            map = null;
        } else {
            // An index equal to the size falls back to the previous item: size 5 and position 5
            // reads index 4.
            if (newsList.size() == position) {
                if (newsList.size() >= (position - 1))
                    map = (HashMap) newsList.get(position - 1);
                else
                    map = (HashMap) newsList.get(position);
            } else
                map = (HashMap) newsList.get(position);
            // With pinned items the grid row sits at index 1.
            if (dataList != null && dataList.size() > 0 && position == 1 && isTop) {
                compactMode = true;
                type = 16;
            } else {
                type = 99;
            }
        }
        // 顶部数据项不按稿件计算类型
        if (type == 16) {
            map = null;
        }
        if (map == null) {
            return type;
        }

        // articleType must be present, because a switch on a null String throws
        // NullPointerException. A non-numeric bigPic on the next lines throws
        // NumberFormatException.
        String articleType = JsonHelper.getStringValue(map, "articleType");
        //更新bigpic变量
        if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic")))
            bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));

        // A bigPic above 0 selects the big-image variant. Without a bigPic field, bigPicFlag keeps
        // the previous item's value, so an article of type "1" that follows a bigPic 1 item is
        // typed 10, not 2.
        switch (articleType) {
            case "0":
                type = bigPicFlag > 0 ? 9 : 1;
                break;
            case "1":
                type = bigPicFlag > 0 ? 10 : 2;
                break;
            case "2":
                type = bigPicFlag > 0 ? 11 : 3;
                break;
            case "3":
                type = bigPicFlag > 0 ? 12 : 4;
                break;
            // Type 4 items with a vote or ask start become 7; the same rule is applied again after
            // the switch for every type.
            case "4": {
                int baseType = bigPicFlag > 0 ? 13 : 5;
                String voteStart = JsonHelper.getStringValue(map, voteStartKey);
                String askStart = JsonHelper.getStringValue(map, askStartKey);
                if ((voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0)
                        || (askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0)) {
                    type = 7;
                } else {
                    type = baseType;
                }
                break;
            }
            case "5":
                type = bigPicFlag > 0 ? 9 : 1;
                break;
            case "6":
                type = bigPicFlag > 0 ? 14 : 6;
                break;
            case "7":
                type = bigPicFlag > 0 ? 15 : 7;
                break;
            case "8":
                type = 8;
                break;
            case "9":
                type = 20;
                break;
            case "10":
                type = 21;
                break;
            case "11":
                type = 22;
                break;
            case "12":
                type = 23;
                break;
            case "13":
                type = 24;
                break;
            case "14":
                type = 25;
                break;
            case "15":
                type = 26;
                break;
            // 110 maps to the notice row (18) and 111 to the special-column row (19).
            case "110":
                type = 18;
                break;
            case "111":
                type = 19;
                break;
            // Unknown article types fall back to the article layouts, 9 or 1 by bigPic.
            default:
                type = bigPicFlag > 0 ? 9 : 1;
                break;
        }

        // An activity, vote or ask start time that is non-empty and not the text "null" overrides
        // every type above with 7. A type "9" recommendation item with a vote start, for example,
        // is typed 7 instead of 20.
        String type1 = JsonHelper.getStringValue(map, activeStartKey);
        String type2 = JsonHelper.getStringValue(map, voteStartKey);
        String type3 = JsonHelper.getStringValue(map, askStartKey);

        // 活动、投票、问政稿件统一使用类型7
        if ((type1 == null || "null".equalsIgnoreCase(type1) || type1.length() <= 0)
                && (type2 == null || "null".equalsIgnoreCase(type2) || type2.length() <= 0)
                && (type3 == null || "null".equalsIgnoreCase(type3) || type3.length() <= 0)) {
            return type;
        }
        return 7;
    }

    /**
     * 返回指定位置的ViewType
     */
    @Override
    public int getItemViewType(int position) {
        // Turns a ListView row into a newsList index and types it. Row 0 is the header (type 0)
        // when listType is above zero, or the grid row or first item when it is 0. Later rows are
        // shifted past the header and grid rows as getView does: with listType 2 and no grid, row
        // 1 reads index 2 and row 8 reads index 9.
        int type = 0;
        if (position == 0) {
            if (listType == 0) {
                type = getMyItemViewType(position, true);
            }
        } else {
            // 有显示的置顶项，则显示紧凑模式
            if (listType > 0 && compactMode) {
                // With pinned items and a grid row, row 1 is the grid and row r from 2 on reads
                // index r + listType - 2. With one pinned item, row 2 reads index 1 with isTop
                // false, so index 1 is not taken for the grid again.
                if (dataList != null && dataList.size() > 0) {
                    if ((listType == 1) && (position == 2)) {
                        return getMyItemViewType(1, false);
                    }
                    if (position >= 2)
                        position += (listType - 2);
                }
            }

            // Without pinned items the grid is row 0, so row r reads index r - 1.
            if (listType == 0 && compactMode) {
                if (dataList != null && dataList.size() > 0) {
                    if (position > 0)
                        return getMyItemViewType(position - 1, false);
                }
            }

            // Without a grid, row r reads index r + listType - 1, which skips the pinned items
            // behind the header row.
            if (!(dataList != null && dataList.size() > 0)) {
                // 有显示的置顶项，则顶部位置+1
                if (listType != 0) {
                    if (listType > 0)
                        position += (listType - 1);
                }
            }
            type = getMyItemViewType(position, true);
        }
        return type;
    }

    /**
     * 取得总数据项
     */
    @Override
    public int getCount() {
        // Counts one row for the header when items are pinned, one for the grid when dataList is
        // non-empty, and one per remaining item. With 10 items and listType 2 that is 10 rows with
        // a grid (header, grid, 8 items) and 9 without; listType 0 with a grid gives 11.
        int count = 0;
        if (dataList != null && dataList.size() > 0) {
            if (listType <= 0) {
                count = newsList != null ? newsList.size() + 1 : 1;
            } else {
                // When there are no more items than pins, only the header and grid rows remain.
                count = newsList != null && newsList.size() > listType ? newsList.size() - listType + 2 : 2;
            }
        } else if (newsList == null || newsList.size() == 0) {
            count = 0;
        } else {
            if (listType > 0) {
                if (newsList != null && newsList.size() > listType)
                    count = (newsList.size() - listType) + 1;
                else
                    count = 1;
            } else
                count = newsList.size();
        }
        return count;
    }

    /**
     * 返回某个位置的数据
     */
    @Override
    public Object getItem(int position) {
        // Any non-null dataList takes the first branch, since a size is never negative. There,
        // with listType above zero, row r returns index r + listType - 2, and with listType 0 row
        // 0 returns null. With no dataList, row r returns index r + listType - 1, or r when
        // listType is 0.
        if (dataList != null && dataList.size() >= 0) {
            if (listType != 0) {
                return newsList.get(position + (listType - 2));
            }
            if (listType == 0 && position == 0)
                return null;
            else
                return newsList.get(position);
        } else {

            if (listType != 0)
                return newsList.get(position + (listType - 1));
            else
                return newsList.get(position);

        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the row index itself.
        return position;
    }

    /**
     * Stores the map of the item being opened. ItemClickListener and the recommended-comment click
     * call it before handleItemClick.
     */
    public void setExtraMap(HashMap map) {
        this.cachedMap = map;
    }

    /**
     * Stores an int; both click handlers pass the row index (layoutId) here.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Stores hideAll in forceHide and recomputes showReadCount with the same precedence as
     * initDisplayFlags, where hideAll matters only when there is no theme object. showImages is
     * left as it was.
     */
    public void refreshReadCount(boolean hideAll) {
        this.forceHide = hideAll;
        //如果有栏目的属性则用栏目的属性，没有则用配置文件里面的属性值
        String readCountConfig = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        if (theme != null && theme.isHideAllReadCount) {
            this.showReadCount = false;
        } else if (theme != null && !theme.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                this.showReadCount = false;
            } else {
                if (!StringUtils.isEmpty(readCountConfig) && readCountConfig.equals("0")) {
                    this.showReadCount = false;
                } else {
                    this.showReadCount = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(readCountConfig) && readCountConfig.equals("0")) {
                this.showReadCount = false;
            } else {
                this.showReadCount = !hideAll;
            }

        }
    }

    public void setTagMap(HashMap map) {
        this.itemCache = map;
    }

    /**
     * Replaces the data and partitions it again. It does not call notifyDataSetChanged, and
     * partitionList also stops any inline video.
     */
    public void setNews(ArrayList newsList) {
        this.newsList = newsList;
        this.partitionList(newsList);
    }

    /**
     * Splits the items into pinned header items and the rest, and sets flagQ, flagR and flagS so
     * every recommendation gallery rebuilds on its next bind. With listType 0 nothing is pinned.
     * Otherwise the scan takes, in list order, up to listType items whose articleType is a number
     * from 0 to 8, and then lowers listType to the number taken. Example: listType 3 and types 9,
     * 0, 1, 110, 2 pin the 0, 1 and 2 items.
     */
    private void partitionList(ArrayList newsList) {
        flagQ = true;
        flagR = true;
        flagS = true;
        if (listType == 0) {
            bannerItems = newsList;
        } else {
            int themeTopCount = listType;

            // validTopCount caps the pins at the list size: listType 3 with 2 items allows 2.
            int validTopCount = Math.min(themeTopCount, newsList.size());

            extraList.clear();
            bannerItems.clear();

            // Every item is visited even after the pins are full, so bannerItems receives all
            // unpinned items in order.
            for (int i = 0; i < newsList.size(); i++) {
                HashMap map = (HashMap) newsList.get(i);
                String articleType = JsonHelper.getStringValue(map, "articleType");

                //articleType 为 0-8 的稿件优先作为置顶项，其余放到下面区域
                if (extraList.size() < validTopCount && StringUtils.isNumeric(articleType) && (Integer.parseInt(articleType) >= 0) && (Integer.parseInt(articleType) <= 8)) {
                    this.extraList.add(map);
                } else {
                    this.bannerItems.add(map);
                }
            }
            // Example: listType 3 with one qualifying item becomes 1, and later partitions pin at
            // most 1 unless setTopCount raises it again.
            listType = Math.min(listType, extraList.size());
        }
        // New data no longer matches the row that owned the inline player, so any video is stopped
        // and its cover restored.
        this.releaseVideo();
    }

    /**
     * Like setNews, but it also keeps tagName, which handleItemClick records as the column path
     * and the grid row receives.
     */
    public void setNewsWithTag(ArrayList newsList, String tagName) {
        this.newsList = newsList;
        this.channelName = tagName;
        this.partitionList(newsList);
    }

    /**
     * Like setNews, but it also keeps offset in currentOffset for the special-column row.
     */
    public void setNewsWithPinned(ArrayList newsList, int offset) {
        this.newsList = newsList;
        this.currentOffset = offset;
        this.partitionList(newsList);
    }

    /**
     * Prepares the given player with a new URL source. It hides the render and control views,
     * applies a 30 s network timeout, five retries and the web view user agent, sets the title,
     * passes the source to P0 and posts a NotifyHolder event. A null player does nothing. videoId
     * is used directly as the source URI; the play tap passes the item's videoUrl.
     */
    public void playVideo(AliyunVodPlayerView playerView, String videoId, String title) {
        if (playerView == null) {
            return;
        }

        // The render view is hidden and the control view is sent HideType.Normal before the new
        // source is set.
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoId);
        // Only the timeout, retry count and user agent are changed, and the player's config is
        // written back with them.
        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.P0(urlSource, false);
        // Subscribers on the default EventBus receive NotifyHolder(true, "") each time playback is
        // requested.
        EventBus.getDefault().post(new CommonHolder.NotifyHolder(true, ""));

    }


    /**
     * Attaches a new inline player to a big-image row and wires its listeners. The holder becomes
     * bigHolder so releaseVideo can restore its cover later. This overwrites videoPlayerView, so
     * the play tap releases any earlier player before calling it.
     */
    private void bindVideo(final ViewHolderBig holder, String title) {
        bigHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        //初始化播放器视图
        videoPlayerView = new AliyunVodPlayerView(context, activity, recommendTextColor, theme.themeGray == 1, "");
        //添加到播放器布局中
        if (holder.player_layout.getChildCount() > 0) {
            // A recycled row may still hold the previous player view, so the layout is emptied
            // before the new player is added.
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(videoPlayerView);

        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        // The player must be in the layout before it is configured; otherwise setup stops here.
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        videoPlayerView.e0(false);
        videoPlayerView.setKeepScreenOn(true);
        String storPath = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        videoPlayerView.Q0(true, storPath, 60 * 60, 300);
        // SCALE_ASPECT_FIT fits the whole video inside the frame and keeps its aspect ratio, so no
        // part is cropped.
        videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        videoPlayerView.setAutoPlay(false);
        videoPlayerView.setOpenGesture(false);
        if (videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().J(false);
            videoPlayerView.getmControlView().K(true);
            videoPlayerView.getmControlView().setTitleTxt(title);
        }

        // The bottom progress bar gets a gray drawable in gray mode and is tinted with the accent
        // color otherwise.
        if (theme.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(recommendTextColor));
        }


        videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
            @Override
            public void start() {
                // Starting the video releases the audio player, so audio stops when the inline
                // video starts.
                AudioPlayerManager.release(false);
            }

            @Override
            public void pause() {
            }
        });


        videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.error("小窗视频", "===onPrepared==");
                // If the activity was destroyed, or the player was cleared while it was preparing,
                // the player is torn down as releaseVideo does it, without touching the row views,
                // and nothing is shown.
                if ((DeviceUtils.supportsIsDestroyed() && activity.isDestroyed()) || videoPlayerView == null) {
                    if (videoPlayerView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                            if (videoPlayerView.getPlayerView() != null) {
                                videoPlayerView.getPlayerView().setVisibility(View.GONE);
                            }
                        }
                        videoPlayerView.z0();
                        videoPlayerView = null;
                    }
                    return;
                }

                if (videoPlayerView.getPlayerView() != null && videoPlayerView.getVisibility() != View.VISIBLE) {
                    videoPlayerView.setVisibility(View.VISIBLE);
                }
            }
        });
        videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The seek bar maximum is set to the media duration once the first frame renders,
                // so the progress values from the info listener fall within its range.
                if (videoPlayerView.getCurrentMediaInfo() != null) {
                    int duration = videoPlayerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                }
            }
        });
        videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the return-home monitor is enabled, finishing the video restarts its
                // countdown, which the play tap had turned off and reset.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.enabled = true;
                    MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                Logger.info("小窗视频", "onCompletion=====播放结束");
                // The row returns to its cover: the small player frame and cover are shown, and
                // the player and progress bar are hidden.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);// 结束隐藏底部进度条
            }
        });
        videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged; the row keeps its player view.
                Logger.error("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });
        videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
            //调节亮度
            @Override
            public void a(int brightness) {
                // Brightness changes go to the window when the activity is a BaseActivity, and to
                // the player in any case.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(brightness);
                }
                if (videoPlayerView != null) {
                    videoPlayerView.setScreenBrightness(brightness);
                }

            }
        });

        videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
            @Override
            public void a(float f) {
                // The value is divided by 100 before it is applied: 50 becomes 0.5.
                videoPlayerView.setCurrentVolume(f / 100);
            }
        });


        videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });


        videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
            @Override
            public void a(long arg0) {
                // Progress values beyond the media duration are ignored and never pushed to the
                // bar.
                int progress = (int) arg0;
                if (progress > videoPlayerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(progress);
            }
        });

        if (videoPlayerView != null && videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.t_2() {//底部滚动条
                @Override
                public void a(boolean isVisible) {
                    // While the cover is visible the bar is left alone; otherwise the bar is shown
                    // exactly when the controls are hidden.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(isVisible ? View.GONE : View.VISIBLE);

                }
            });

            videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.r_2() {
                @Override
                public void a() {
                    // Back from full screen returns to small mode; in small mode it changes
                    // nothing.
                    if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        videoPlayerView.b0(AliyunScreenMode.Small, false);
                    } else {
                        videoPlayerView.getScreenMode();
                    }
                }
            });

        }


    }

    /**
     * Acts on the notice row bound last; with no notice row yet it does nothing.
     */
    public void startMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.scheduleNext();
        }
    }

    /**
     * When a row owns a player, this puts the row back to its cover state (small frame and cover
     * visible, player and progress bar hidden), tears the player down, and clears videoPlayerView
     * and bigHolder. With no such row it does nothing, so a second call is harmless.
     */
    public void releaseVideo() {
        if (bigHolder != null) {
            bigHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);// 结束隐藏底部进度条
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (videoPlayerView != null) {
                // On API 26 and later the render view is also hidden before z0() is called.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    if (videoPlayerView.getPlayerView() != null) {
                        videoPlayerView.getPlayerView().setVisibility(View.GONE);
                    }
                }
                videoPlayerView.z0();
                videoPlayerView = null;
            }
            bigHolder = null;
        }

    }

    /**
     * Stops the marquee of the notice row bound last.
     */
    public void stopMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.stop();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Sets listType directly without partitioning again. extraList keeps its old contents until
     * the next setNews call, while counts and index offsets use the new value at once.
     */
    public void setTopCount(int topCount) {
        this.listType = topCount;
    }

    public void setTopVisible(boolean showTopScroll) {
        this.showVideoFlag = showTopScroll;

    }
    /**
     * 子栏目样式
     */
    static class ViewHolderSubColumn {
        /**
         * Container that receives a freshly built ViewPagerGridView on every bind.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 专题样式
     */
    static class ViewHolderSpecial {
        /**
         * Background view filled with the accent color on each bind.
         */
        @BindView(R.id.img_bj)
        ImageView imgBj;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;

        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 推荐订阅样式
     */
    static class ViewHolderRecSub {
        /**
         * Holds the SubHorizotalList gallery; the REC_ITEM_TAG check in getView decides whether it
         * is rebuilt.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 单列订阅样式
     */
    static class ViewHolderSingleSub {

        //标题图标
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;

        //布局
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        //标题
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 单列专题样式
     */
    static class ViewHolderSingleSpecial {
        /**
         * Holds the SingleSpecialHorizotalList gallery for types 22 and 25.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 推荐专题更多栏目
     */
    static class ViewHolderMoreSpecial {
        /**
         * Holds the MoreSpecialHorizotalList gallery for type 23.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 推荐评论样式
     */
    static class ViewHolderRecComments {
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;
        /**
         * Flipper that shows one comment card at a time; its child order matches the comment list.
         */
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;

        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Builds or recycles the view for a ListView row and binds it. Each call recomputes the
        // accent color and tints the audio and video icons, picks the holder by type, turns the
        // row into a newsList index (layoutId), reads the item's fields, and fills the layout for
        // the type. Rows other than the grid and recommended-comment rows then get an
        // ItemClickListener that opens their item.
        int position = index;
        GradientDrawable cornerDrawable = new GradientDrawable();
        // cornerDrawable, with 8 px corners filled with the accent color, is the badge background
        // in gray mode and on hidden-title big rows.
        cornerDrawable.setCornerRadius(8.0F);
        Bitmap bit1 = BitmapUtils.drawableToBitmap(voicePlayIcon);
        Bitmap bit2 = BitmapUtils.drawableToBitmap(videoTagIcon);
        // recommendTextColor is set before any binding, so buildRecommendViews, bindVideo and the
        // row bindings below all read the color computed here.
        if (theme.themeGray == 1) {
            recommendTextColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
            recommendTextColor = Color.parseColor(theme.themeColor);
        } else {
            recommendTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        cornerDrawable.setStroke(1, recommendTextColor);
        cornerDrawable.setColor(recommendTextColor);
        // btd1 is the tinted audio icon and btd2 the tinted video icon; the media markers below
        // use them as backgrounds.
        Bitmap bit11 = BitmapUtils.tintBitmap(bit1, recommendTextColor);
        Bitmap bit21 = BitmapUtils.tintBitmap(bit2, recommendTextColor);
        BitmapDrawable btd1 = new BitmapDrawable(bit11);
        BitmapDrawable btd2 = new BitmapDrawable(bit21);

        int type;
        ViewHolderSubColumn recommendSubcolumnViewBig = null;
        ViewHolderBig viewHolderBig = null;
        ViewHolderBig viewHolderBigActive = null;
        ViewHolderSpecial viewHolderSpecial = null;
        ViewHolderSingleSub viewHolderSingleSub = null;
        ViewHolderSingleSpecial viewHolderSingleSpecial = null;
        ViewHolderRecSub recommendSubcolumnViewHolder = null;
        ViewHolderMoreSpecial viewHolderMoreSpecial = null;
        ViewHolderOneSubRec viewHolderOneSubRec = null;
        ViewHolderNomal viewHolderNomal = null;
        ViewHolderImageNomal viewHolderImageNomal = null;
        ViewHolderAd viewHolderAd = null;
        ViewHolderRecComments viewHolderRecComments = null;

        // A recycled view carries its type under WHAT_TYPE_TAG, so the holder cast matches the
        // layout it was built for. ListView hands back only a view created for the same view type.
        if (convertView != null && convertView.getTag() != null) {
            type = (Integer) convertView.getTag(R.id.WHAT_TYPE_TAG);
            switch (type) {
                case 0:
                    headerHolder = (HeaderHolder) convertView.getTag();
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    viewHolderNomal = (ViewHolderNomal) convertView.getTag();
                    break;
                case 2:
                    viewHolderImageNomal = (ViewHolderImageNomal) convertView.getTag();
                    break;
                case 7:
                    viewHolderBigActive = (ViewHolderBig) convertView.getTag();
                    break;
                case 8:
                    viewHolderAd = (ViewHolderAd) convertView.getTag();
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    viewHolderBig = (ViewHolderBig) convertView.getTag();
                    break;
                case 16:
                    recommendSubcolumnViewBig = (ViewHolderSubColumn) convertView.getTag();
                    break;
                case 18:
                    quickHolder = (ViewHolderQuick) convertView.getTag();
                    break;
                case 19:
                    viewHolderSpecial = (ViewHolderSpecial) convertView.getTag();
                    break;
                case 20:
                    recommendSubcolumnViewHolder = (ViewHolderRecSub) convertView.getTag();
                    break;
                case 21:
                    viewHolderSingleSub = (ViewHolderSingleSub) convertView.getTag();
                    break;
                case 22:
                case 25:
                    viewHolderSingleSpecial = (ViewHolderSingleSpecial) convertView.getTag();
                    break;
                case 23:
                    viewHolderMoreSpecial = (ViewHolderMoreSpecial) convertView.getTag();
                    break;
                case 24:
                    viewHolderOneSubRec = (ViewHolderOneSubRec) convertView.getTag();
                    break;
                case 26:
                    viewHolderRecComments = (ViewHolderRecComments) convertView.getTag();
                    break;
                default:
                    break;
            }
        } else {
            // A new view is inflated per type, and each stores its holder as the main tag and its
            // type under WHAT_TYPE_TAG for later reuse. Type 99 and any other unlisted type create
            // nothing, so convertView stays null.
            type = getItemViewType(index);
            switch (type) {
                case 0: {
                    // The header shows at most as many pinned items as extraList holds.
                    int headerCount = Math.min(listType, extraList.size());
                    NewHeaderView newHeaderView = new NewHeaderView(context, headerCount, currentPosition, compactMode,
                            column, new StyleMarker() {}, showVideoFlag, newsList, activity);
                    convertView = newHeaderView;
                    headerHolder = new HeaderHolder();
                    headerHolder.header = newHeaderView;
                    convertView.setTag(headerHolder);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                }
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_item, parent, false);
                    viewHolderNomal = new ViewHolderNomal(convertView);
                    convertView.setTag(viewHolderNomal);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_nomal_image_item, parent, false);
                    viewHolderImageNomal = new ViewHolderImageNomal(convertView);
                    convertView.setTag(viewHolderImageNomal);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 7:
                    // Type 7 uses the big layout but a separate holder variable, so its binding
                    // code stays apart from types 9 to 15.
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_big_item, parent, false);
                    viewHolderBigActive = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBigActive);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 8:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                    viewHolderAd = new ViewHolderAd(convertView);
                    convertView.setTag(viewHolderAd);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_big_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 15:
                    // Type 15 (an article of type 7 with bigPic) uses the activity layout but
                    // binds through the big-image holder.
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 16:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    recommendSubcolumnViewBig = new ViewHolderSubColumn(convertView);
                    convertView.setTag(recommendSubcolumnViewBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 18:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_quick_item, parent, false);
                    quickHolder = new ViewHolderQuick(convertView);
                    convertView.setTag(quickHolder);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 19:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_special_item, parent, false);
                    viewHolderSpecial = new ViewHolderSpecial(convertView);
                    convertView.setTag(viewHolderSpecial);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 20:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    recommendSubcolumnViewHolder = new ViewHolderRecSub(convertView);
                    convertView.setTag(recommendSubcolumnViewHolder);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 21:
                    Logger.info("zzz", "TYPES_21");
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item_news_single_subscribe, parent, false);
                    viewHolderSingleSub = new ViewHolderSingleSub(convertView);
                    convertView.setTag(viewHolderSingleSub);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 22:
                case 25:
                    Logger.info("zzz", "TYPES_22");
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderSingleSpecial = new ViewHolderSingleSpecial(convertView);
                    convertView.setTag(viewHolderSingleSpecial);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 23:
                    Logger.info("zzz", "TYPES_23");
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                    viewHolderMoreSpecial = new ViewHolderMoreSpecial(convertView);
                    convertView.setTag(viewHolderMoreSpecial);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 24:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item_one_subscribe_recommend, parent, false);
                    viewHolderOneSubRec = new ViewHolderOneSubRec(convertView);
                    convertView.setTag(viewHolderOneSubRec);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 26:
                    convertView = LayoutInflater.from(context).inflate(R.layout.rec_comments_item_layout, parent, false);
                    viewHolderRecComments = new ViewHolderRecComments(convertView);
                    convertView.setTag(viewHolderRecComments);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                default:
                    break;
            }
        }
        // Recommendation lists are parsed again on every bind, and the click listeners capture
        // these final lists.
        final List<AudioArticleBean> listRecSubs = new ArrayList<>();
        final List<AudioArticleBean> listRecArticles = new ArrayList<>();
        // Shift the position past the header rows
        if (listType > 0 && isDataAll) {
            // With pinned items and a grid, rows 0 and 1 are header and grid, so row 2 becomes
            // position 0; rows 0 and 1 keep their index.
            if (dataList != null && dataList.size() > 0 && index >= 2) {
                position = index - 2;
            }
        }
        if (listType == 0 && isDataAll) {
            // Without pinned items, the grid at row 0 is taken out: row 3 becomes position 2.
            if (dataList != null && dataList.size() > 0 && position > 0) {
                position--;
            }
        }
        if (dataList == null || dataList.size() <= 0) {
            // Without a grid, the header row is taken out instead.
            if (listType != 0 && listType > 0) {
                position--;
            }
        }
        // layoutId is the newsList index: position plus the pinned items that sit before it. With
        // listType 2 and no grid, row 1 gives position 0 and layoutId 2, the same item
        // getItemViewType typed for that row.
        final int layoutId = listType + position;
        final HashMap map;
        // Rows whose layoutId is past the end of the list get no item map, and the article cases
        // below expect one.
        if (newsList.size() > layoutId) {
            map = (HashMap) newsList.get(layoutId);
        } else {
            map = null;
        }
        // All fields stay null when the row has no item.
        String title = null;
        String tag = null;
        String isCopyright = null;
        String noticeJson = null;
        String specialJson = null;
        String specialSub = null;
        String recName = null;
        String recType = null;
        String parentID = null;
        String recTag = null;
        String publishTime = null;
        String realPublishTime = null;
        String pic1 = null;
        String pic2 = null;
        String pic3 = null;
        String imgUrl = null;
        String articleType = null;
        String readCount = null;
        if (map != null) {
            title = (String) map.get("title");
            tag = (String) map.get("tag");
            // Tags longer than 6 characters are cut to 6.
            if (tag != null && tag.length() > 6) {
                tag = tag.substring(0, 6);
            }
            if (map.containsKey("isCopyright")) {
                isCopyright = (String) map.get("isCopyright");
            }
            if (map.containsKey("noticeJson")) {
                noticeJson = (String) map.get("noticeJson");
            }
            if (map.containsKey("specialJson")) {
                specialJson = (String) map.get("specialJson");
            }
            if (map.containsKey("specialSub")) {
                specialSub = (String) map.get("specialSub");
            }
            if (map.containsKey("recName")) {
                recName = (String) map.get("recName");
            }
            if (map.containsKey("recType")) {
                recType = (String) map.get("recType");
            }
            if (map.containsKey("parentID")) {
                parentID = (String) map.get("parentID");
            }
            if (map.containsKey("recTag")) {
                recTag = (String) map.get("recTag");
            }
            if (map.containsKey("recSubs")) {
                // Recommended subscriptions with isHide other than 0 are left out; the recommended
                // articles below are all kept.
                List<AudioArticleBean> tempList = AudioArticleBean.arrayRecSubsBeanFromData((String) map.get("recSubs"));
                if (tempList != null) {
                    listRecSubs.clear();
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i).getIsHide() == 0) {
                            listRecSubs.add(tempList.get(i));
                        }
                    }
                }
            }
            if (map.containsKey("recArticles")) {
                List<AudioArticleBean> tempList = AudioArticleBean.arrayRecSubsBeanFromData((String) map.get("recArticles"));
                if (tempList != null) {
                    listRecArticles.clear();
                    for (int i = 0; i < tempList.size(); i++) {
                        listRecArticles.add(tempList.get(i));
                    }
                }
            }
            // With unified formatting, times that contain T and end in Z are read as UTC, and
            // other times are formatted with the configured pattern. Without it, formatPublishTime
            // decides the text.
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String datePattern = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            String rawPublishTime = (String) map.get("publishTime");
            if (rawPublishTime != null && !rawPublishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (rawPublishTime.contains("T") && rawPublishTime.endsWith("Z")) {
                        publishTime = DateUtils.formatUtcTime(rawPublishTime, datePattern);
                    } else {
                        publishTime = DateUtils.formatTime(rawPublishTime, datePattern);
                    }
                } else {
                    publishTime = DateUtils.formatPublishTime(rawPublishTime);
                }
            }
            // realPublishTime is formatted the same way; specials show it in place of publishTime.
            String rawRealPublishTime = (String) map.get("realPublishTime");
            if (rawRealPublishTime != null && !rawRealPublishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (rawRealPublishTime.contains("T") && rawRealPublishTime.endsWith("Z")) {
                        realPublishTime = DateUtils.formatUtcTime(rawRealPublishTime, datePattern);
                    } else {
                        realPublishTime = DateUtils.formatTime(rawRealPublishTime, datePattern);
                    }
                } else {
                    realPublishTime = DateUtils.formatPublishTime(rawRealPublishTime);
                }
            }
            pic1 = (String) map.get("pic1");
            pic2 = (String) map.get("pic2");
            pic3 = (String) map.get("pic3");
            imgUrl = (String) map.get("imgUrl");
            articleType = (String) map.get("articleType");
            if (!StringUtils.isEmpty((String) map.get("countClick"))) {
                // countClick must be numeric or Float.valueOf throws. StringUtils.formatCount
                // formats it, with the joined suffix for live items and the read suffix for all
                // others.
                float clickCount = Float.valueOf((String) map.get("countClick"));
                // live articles count participants, others count readers
                if ("6".equals(articleType)) {
                    readCount = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_join);
                } else {
                    readCount = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_read);
                }
            }
        }
        String isFlag;
        // isflag sets lastQuickPosition, which picks this row's separator style; an empty or
        // absent value gives -1 and the default 1dp line.
        if (newsList.size() > layoutId) {
            isFlag = (String) ((HashMap) newsList.get(layoutId)).get("isflag");
        } else {
            isFlag = "";
        }
        if (StringUtils.isEmpty(isFlag)) {
            lastQuickPosition = -1;
        } else {
            lastQuickPosition = StringUtils.toInt(isFlag);
        }
        // titleView is the title each case registers so it can be grayed when the row is tapped;
        // it stays null for rows without one.
        TextView titleView = null;
        switch (type) {
            case 0:
                // The header is rebound with the current pinned list and count on every bind.
                headerHolder.header.setItems(extraList);
                headerHolder.header.setCount(listType);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {
                // For 16:9 single images the left image frame gets an 18dp bottom margin.
                String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
                if (leftImageShowNormalRatio.equalsIgnoreCase("1.7778")) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) viewHolderNomal.flNewsListNomalLeftImage.getLayoutParams();
                    marginParams.bottomMargin = DensityUtils.dp2px(context, 18.0F);
                    viewHolderNomal.flNewsListNomalLeftImage.setLayoutParams(marginParams);
                }
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_02346-viewHolderNomal:" + map.toString());
                // The centered play icon appears only on video rows (type 3) while the
                // small-window player is enabled, on the left or right image according to
                // imageOnLeft.
                if (ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    if (type == 3) {
                        if (imageOnLeft) {
                            viewHolderNomal.center_play_icon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderNomal.center_play_icon2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolderNomal.center_play_icon.setVisibility(View.GONE);
                        viewHolderNomal.center_play_icon2.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderNomal.center_play_icon.setVisibility(View.GONE);
                    viewHolderNomal.center_play_icon2.setVisibility(View.GONE);
                }
                // three-image style
                boolean isTripleGraph = map.containsKey("isTripleGraph")
                        && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                // The three-image stub is inflated at most once per holder. ViewStub.inflate
                // removes the stub from its parent, so a second call would throw. Keeping
                // stubView non-null afterwards makes later binds only toggle visibility.
                if (isTripleGraph) {
                    viewHolderNomal.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderNomal.stubView == null) {
                        // The stub is looked up through the root view, since ButterKnife does not
                        // bind it.
                        viewHolderNomal.stubView = (ViewStub) viewHolderNomal.rootView.findViewById(R.id.three_img_stub);
                        View inflate = viewHolderNomal.stubView.inflate();
                        viewHolderNomal.stubView.setVisibility(View.VISIBLE);
                        // roundImageOne to 3 are looked up only while still null. They stay bound
                        // to the views of the first inflation.
                        if (viewHolderNomal.roundImageOne == null) {
                            viewHolderNomal.roundImageOne = (RoundImageView) inflate.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderNomal.roundImageTwo == null) {
                            viewHolderNomal.roundImageTwo = (RoundImageView) inflate.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderNomal.roundImageThree == null) {
                            viewHolderNomal.roundImageThree = (RoundImageView) inflate.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    viewHolderNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderNomal.stubView != null) {
                        viewHolderNomal.stubView.setVisibility(View.GONE);
                    }
                }

                // The three-image layout is used for plain articles (type "0") that carry all
                // three pictures or are flagged isTripleGraph; everything else falls to the
                // single-image layout in the else branch.
                if (articleType != null && articleType.equals("0")
                        && (!StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3) || isTripleGraph)) {
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    viewHolderNomal.saImgNewsImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage1.setAdjustViewBounds(true);
                    if (viewHolderNomal.roundImageOne != null) {
                        viewHolderNomal.roundImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.roundImageOne.setAdjustViewBounds(true);
                    }
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage1.setImageDrawable(placeholderDrawable);
                            } else {
                                // Three-image rows load the original URL with no resize suffix;
                                // other rows get the three-image suffix, the plain one for GIFs.
                                Glide.with(context)
                                        .load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? (isTripleGraph ? "" : listThreeImageSuffixPlain) : (isTripleGraph ? "" : listThreeImageSuffix)))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(isTripleGraph ? viewHolderNomal.roundImageOne : viewHolderNomal.saImgNewsImage1);
                                // The grayscale filter goes on the same view that Glide was just
                                // pointed at. That view is roundImageOne for three-image rows and
                                // saImgNewsImage1 otherwise.
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.roundImageOne : viewHolderNomal.saImgNewsImage1);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                            viewHolderNomal.roundImageOne.setImageDrawable(placeholderDrawable);
                        }
                    } else if ("2".equals(layoutStyle)) {
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage1.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(isTripleGraph ? viewHolderNomal.roundImageOne : viewHolderNomal.saImgNewsImage1);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.roundImageOne : viewHolderNomal.saImgNewsImage1);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.roundImageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                    }
                    // Each cell takes the precomputed three-image width and height, with 6dp gaps
                    // after the first two cells.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                    layoutParams1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    viewHolderNomal.saImgNewsImage1.setLayoutParams(layoutParams1);
                    viewHolderNomal.saImgNewsImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage2.setAdjustViewBounds(true);
                    if (viewHolderNomal.roundImageTwo != null) viewHolderNomal.roundImageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage2.setImageDrawable(placeholderDrawable);
                            } else {
                                // The second and third cells load their original URLs; the second
                                // uses holder_21 as its placeholder.
                                Glide.with(context)
                                        .load(pic2)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(isTripleGraph ? viewHolderNomal.roundImageTwo : viewHolderNomal.saImgNewsImage2);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.roundImageTwo : viewHolderNomal.saImgNewsImage2);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                            viewHolderNomal.roundImageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(layoutStyle)) {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage2.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic2)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(isTripleGraph ? viewHolderNomal.roundImageTwo : viewHolderNomal.saImgNewsImage2);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.roundImageTwo : viewHolderNomal.saImgNewsImage2);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.roundImageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                    layoutParams2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    viewHolderNomal.saImgNewsImage2.setLayoutParams(layoutParams2);
                    viewHolderNomal.saImgNewsImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage3.setAdjustViewBounds(true);
                    if (viewHolderNomal.roundImageThree != null) viewHolderNomal.roundImageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage3.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic3)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(isTripleGraph ? viewHolderNomal.roundImageThree : viewHolderNomal.saImgNewsImage3);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.roundImageThree : viewHolderNomal.saImgNewsImage3);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                            viewHolderNomal.roundImageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(layoutStyle)) {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic3)) {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage3.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic3)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(isTripleGraph ? viewHolderNomal.roundImageThree : viewHolderNomal.saImgNewsImage3);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.roundImageThree : viewHolderNomal.saImgNewsImage3);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.saImgNewsImage3.setBackgroundResource(R.drawable.holder_43);
                            viewHolderNomal.roundImageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                    viewHolderNomal.saImgNewsImage3.setLayoutParams(layoutParams3);
                    viewHolderNomal.tvNewsItemTitle1.setText(StringUtils.filterTitle(title, context));
                    viewHolderNomal.tvNewsItemCopyright1.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(viewHolderNomal.tvNewsItemCopyright1);
                    }
                    titleView = viewHolderNomal.tvNewsItemTitle1;
                    if (articleType.equals("6")) {
                        // Live items show their participant count under showImages, and all others
                        // under showReadCount.
                        viewHolderNomal.tvReadCount1.setVisibility(showImages ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount1.setText(readCount);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag1.setText(tag);
                    } else {
                        viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
                    }
                    if (articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                    }
                    // An audio file name whose last three characters are mp3 in any case, such as
                    // talk.MP3, shows the tinted audio icon, and any other ending hides the
                    // marker. With no audio file the marker gets the video icon and is visible
                    // only on video rows.
                    String audioFile = (String) map.get("音频文件");
                    if (audioFile != null && audioFile.length() > 3) {
                        String suffix = audioFile.substring(audioFile.length() - 3, audioFile.length());
                        Logger.debug("subfix", suffix);
                        if (suffix != null && suffix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(btd1);
                        } else {
                            viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(btd2);
                    }
                    viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    // Titles of items already opened (looked up by fileID) are gray; unopened ones
                    // take the normal color.
                    if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle1.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                    if (isTripleGraph) {
                        viewHolderNomal.roundImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.roundImageOne.setAdjustViewBounds(true);
                        viewHolderNomal.roundImageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.roundImageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    // Single-image layout: both frames are reset here, so a recycled row does not
                    // keep the image side or visibility of its previous item.
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    viewHolderNomal.flNewsListNomalLeftImage.setVisibility(imageOnLeft ? View.VISIBLE : View.GONE);
                    viewHolderNomal.flNewsListNomalRightImage.setVisibility(imageOnLeft ? View.GONE : View.VISIBLE);
                    viewHolderNomal.saImgNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage.setAdjustViewBounds(true);
                    viewHolderNomal.saImgNewsImageRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImageRight.setAdjustViewBounds(true);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage.setImageDrawable(placeholderDrawable);
                                viewHolderNomal.saImgNewsImageRight.setImageDrawable(placeholderDrawable);
                            } else {
                                // Thumbnails use the single-image suffix picked from the
                                // configured ratio, the plain one for GIFs.
                                Glide.with(context)
                                        .load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? bigImageSuffixPlain : bigImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                                }
                            }
                        } else {
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.GONE);
                            (imageOnLeft ? viewHolderNomal.flNewsListNomalLeftImage : viewHolderNomal.flNewsListNomalRightImage).setVisibility(View.GONE);
                        }
                    } else if ("2".equals(layoutStyle)) {
                        (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage.setImageDrawable(placeholderDrawable);
                                viewHolderNomal.saImgNewsImageRight.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? bigImageSuffixPlain : bigImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight);
                                }
                            }
                        } else {
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setImageResource(placeholderRes);
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setAdjustViewBounds(true);
                        }
                    } else {
                        (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.GONE);
                    }
                    viewHolderNomal.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                    viewHolderNomal.tvNewsItemCopyright.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(viewHolderNomal.tvNewsItemCopyright);
                    }
                    titleView = viewHolderNomal.tvNewsItemTitle;
                    String tagText;
                    if (articleType != null && articleType.equals("6")) {
                        // Live tags are cut further, to 4 characters.
                        tagText = !StringUtils.isEmpty(tag) && tag.length() > 4 ? tag.substring(0, 4) : tag;
                        viewHolderNomal.tvReadCount.setVisibility(showImages ? View.VISIBLE : View.GONE);
                    } else {
                        tagText = tag;
                        viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount.setText(readCount);
                    // Specials (type "3") prefer realPublishTime when present; all others use
                    // publishTime.
                    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                        viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
                    } else if (!StringUtils.isEmpty(publishTime)) {
                        viewHolderNomal.tvNewsItemPublishTime.setText(publishTime);
                    }
                    viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (!StringUtils.isEmpty(tagText)) {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemTag.setText(tagText);
                    } else {
                        viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
                    }
                    // Video items show the marker; the audio check below may change its icon or
                    // hide it.
                    if (articleType.equals("2")) {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                    }
                    String audioFile = (String) map.get("音频文件");
                    if (audioFile != null && audioFile.length() > 3) {
                        String suffix = audioFile.substring(audioFile.length() - 3, audioFile.length());
                        Logger.debug("subfix", suffix);
                        if (suffix != null && suffix.equalsIgnoreCase("mp3")) {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
                            viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(btd1);
                        } else {
                            viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(btd2);
                    }
                    // The countdown line is hidden by default and shown only by the status
                    // branches below.
                    viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    // Live items swap the publish time for a status icon and countdown. Ask and
                    // vote articles of type "0" get the same treatment below, with their own keys
                    // and icons.
                    if (articleType.equals("6")) {
                        HashMap liveMap = buildStatusMap(map, "living");
                        Logger.debug("livingStatusMap", (String) liveMap.get("showTime") + " : " + title + " : " + (String) liveMap.get("livingStatus"));
                        // An empty status, from missing or unparsable times or the exact start
                        // minute, leaves the countdown line hidden.
                        if (!StringUtils.isEmpty((String) liveMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int statusInt;
                            if (!StringUtils.isEmpty((String) liveMap.get("livingStatus"))) {
                                try {
                                    statusInt = Integer.parseInt((String) liveMap.get("livingStatus"));
                                } catch (Exception ignored) {
                                    statusInt = -1;
                                }
                            } else {
                                statusInt = -1;
                            }
                            // 0 not started, 1 in progress, 2 ended
                            if (statusInt == 0) {
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                                // configVersion is 1, so the reminder button stays hidden here;
                                // its label and click handler are still prepared.
                                if (configVersion == 0) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // fileID must be numeric. The label shows whether a reminder alarm
                                // already exists for this item.
                                if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight, map));
                            } else if (1 == statusInt) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == statusInt) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        }
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        // Status rows hide the publish time in favor of the countdown.
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else if (articleType.equals("0")
                            && !StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("提问开始时间"))
                            && !StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("提问结束时间"))) {
                        // The ask keys are read here by their literal text, which equals
                        // askStartKey and askEndKey.
                        HashMap askMap = buildStatusMap(map, "ask");
                        Logger.debug("askStatusMap", (String) askMap.get("showTime") + " : " + title + " : " + (String) askMap.get("livingStatus"));
                        if (!StringUtils.isEmpty((String) askMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText((String) askMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int statusInt;
                            if (!StringUtils.isEmpty((String) askMap.get("livingStatus"))) {
                                try {
                                    statusInt = Integer.parseInt((String) askMap.get("livingStatus"));
                                } catch (Exception ignored) {
                                    statusInt = -1;
                                }
                            } else {
                                statusInt = -1;
                            }
                            if (statusInt == 0) {
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_not_begin_icon));
                                if (configVersion == 0) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight, map));
                            } else if (1 == statusInt) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_ing_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText((String) askMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == statusInt) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_end_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        }
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else if (articleType.equals("0")
                            && !StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("投票开始时间"))
                            && !StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("投票结束时间"))) {
                        // Vote articles follow the same steps with the vote keys and vote icons.
                        HashMap voteMap = buildStatusMap(map, "vote");
                        Logger.debug("askStatusMap", (String) voteMap.get("showTime") + " : " + title + " : " + (String) voteMap.get("livingStatus"));
                        if (!StringUtils.isEmpty((String) voteMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText((String) voteMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int statusInt;
                            if (!StringUtils.isEmpty((String) voteMap.get("livingStatus"))) {
                                try {
                                    statusInt = Integer.parseInt((String) voteMap.get("livingStatus"));
                                } catch (Exception ignored) {
                                    statusInt = -1;
                                }
                            } else {
                                statusInt = -1;
                            }
                            if (statusInt == 0) {
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_not_begin_icon));
                                if (configVersion == 0) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight, map));
                            } else if (1 == statusInt) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.voteing_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                viewHolderNomal.tvNewsItemLivingTime.setText((String) voteMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == statusInt) {
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                viewHolderNomal.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_end_icon));
                                viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        }
                        viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else {
                        viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
                    }
                    if (theme.themeGray == 1) {
                        GrayscaleUtils.applyGray(viewHolderNomal.tvNewsItemType);
                    }
                    if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                    }
                    // Wider, shorter images (ratio above 1.3334, such as 1.7778) get 1.2 line
                    // spacing for the title, and the 4:3 layout gets 1.5.
                    if (Float.parseFloat(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio) > 1.3334) {
                        viewHolderNomal.tvNewsItemTitle.setLineSpacing(0.0F, 1.2F);
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setLineSpacing(0.0F, 1.5F);
                    }
                }
                // Tag colors and reminder backgrounds follow gray mode, else the theme color; with
                // neither they keep the colors they had.
                if (theme.themeGray == 1) {
                    viewHolderNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderNomal.tvNewsItemTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderNomal.tvNewsLivingReminder.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderNomal.tvNewsLivingReminderRight.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                } else if (theme.themeColor != null && !theme.themeColor.equals("")) {
                    viewHolderNomal.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                    viewHolderNomal.tvNewsItemTag1.setTextColor(Color.parseColor(theme.themeColor));
                    viewHolderNomal.tvNewsLivingReminder.setBackgroundColor(Color.parseColor(theme.themeColor));
                    viewHolderNomal.tvNewsLivingReminderRight.setBackgroundColor(Color.parseColor(theme.themeColor));
                }
                // Separator by isflag: 0 gives a 0.5dp line inset 8dp on each side, 2 a 4dp
                // full-width bar, anything else a 1dp full-width line. The other row types repeat
                // the same three styles.
                if (lastQuickPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderNomal.viewNomalLine.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                    viewHolderNomal.viewNomalLine.setLayoutParams(layoutParams);
                } else if (lastQuickPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderNomal.viewNomalLine.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderNomal.viewNomalLine.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderNomal.viewNomalLine.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderNomal.viewNomalLine.setLayoutParams(layoutParams);
                }
                break;
            }
            case 2: {
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_1-viewHolderImageNomal:" + map.toString());
                // Type 2 rows (image galleries) always use the three-image cells.
                viewHolderImageNomal.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                titleView = viewHolderImageNomal.tvNewsItemTitle;
                // Gallery rows use showReadCount only, with no live-item switch.
                viewHolderImageNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderImageNomal.tvReadCount.setText(readCount);
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    viewHolderImageNomal.tvNewsItemPublishTime.setText(publishTime);
                }
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderImageNomal.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderImageNomal.tvNewsItemTag.setVisibility(View.GONE);
                }
                viewHolderImageNomal.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(viewHolderImageNomal.tvNewsItemCopyright);
                }
                boolean isTripleGraph2 = map.containsKey("isTripleGraph")
                        && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                // The same lazy stub inflation as in the article rows.
                if (isTripleGraph2) {
                    viewHolderImageNomal.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderImageNomal.stubView == null) {
                        viewHolderImageNomal.stubView = (ViewStub) viewHolderImageNomal.rootView.findViewById(R.id.three_img_stub);
                        View inflate = viewHolderImageNomal.stubView.inflate();
                        viewHolderImageNomal.stubView.setVisibility(View.VISIBLE);
                        if (viewHolderImageNomal.roundImageOne == null) {
                            viewHolderImageNomal.roundImageOne = (RoundImageView) inflate.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderImageNomal.roundImageTwo == null) {
                            viewHolderImageNomal.roundImageTwo = (RoundImageView) inflate.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderImageNomal.roundImageThree == null) {
                            viewHolderImageNomal.roundImageThree = (RoundImageView) inflate.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    viewHolderImageNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderImageNomal.stubView != null) {
                        viewHolderImageNomal.stubView.setVisibility(View.GONE);
                    }
                }
                viewHolderImageNomal.saImgNewsImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderImageNomal.saImgNewsImage1.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic1)) {
                    if (!theme.isWiFi) {
                        viewHolderImageNomal.saImgNewsImage1.setImageDrawable(placeholderDrawable);
                    } else {
                        // The same rule as in the article rows: the original URL for the new
                        // style, the resize suffix otherwise.
                        Glide.with(context).load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? (isTripleGraph2 ? "" : listThreeImageSuffixPlain) : (isTripleGraph2 ? "" : listThreeImageSuffix))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(isTripleGraph2 ? viewHolderImageNomal.roundImageOne : viewHolderImageNomal.saImgNewsImage1);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(isTripleGraph2 ? viewHolderImageNomal.roundImageOne : viewHolderImageNomal.saImgNewsImage1);
                        }
                    }
                } else {
                    // Missing pictures get bundled placeholders, and the rounded views get them
                    // only when the stub has been inflated.
                    viewHolderImageNomal.saImgNewsImage1.setImageResource(R.drawable.holder_big_43);
                    if (viewHolderImageNomal.roundImageOne != null) viewHolderImageNomal.roundImageOne.setImageResource(R.drawable.holder_big_43);
                }
                viewHolderImageNomal.saImgNewsImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderImageNomal.saImgNewsImage2.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic2)) {
                    if (!theme.isWiFi) {
                        viewHolderImageNomal.saImgNewsImage2.setImageDrawable(placeholderDrawable);
                    } else {
                        Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(isTripleGraph2 ? viewHolderImageNomal.roundImageTwo : viewHolderImageNomal.saImgNewsImage2);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(isTripleGraph2 ? viewHolderImageNomal.roundImageTwo : viewHolderImageNomal.saImgNewsImage2);
                        }
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage2.setImageResource(R.drawable.holder_big_43);
                    if (viewHolderImageNomal.roundImageTwo != null) viewHolderImageNomal.roundImageTwo.setImageResource(R.drawable.holder_21);
                }
                viewHolderImageNomal.saImgNewsImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderImageNomal.saImgNewsImage3.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic3)) {
                    if (!theme.isWiFi) {
                        viewHolderImageNomal.saImgNewsImage3.setImageDrawable(placeholderDrawable);
                    } else {
                        Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(isTripleGraph2 ? viewHolderImageNomal.roundImageThree : viewHolderImageNomal.saImgNewsImage3);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(isTripleGraph2 ? viewHolderImageNomal.roundImageThree : viewHolderImageNomal.saImgNewsImage3);
                        }
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage3.setImageResource(R.drawable.holder_big_43);
                    if (viewHolderImageNomal.roundImageThree != null) viewHolderImageNomal.roundImageThree.setImageResource(R.drawable.holder_21);
                }
                if (isTripleGraph2) {
                    viewHolderImageNomal.roundImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.roundImageOne.setAdjustViewBounds(true);
                    viewHolderImageNomal.roundImageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.roundImageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                layoutParams1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                layoutParams2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                viewHolderImageNomal.saImgNewsImage1.setLayoutParams(layoutParams1);
                viewHolderImageNomal.saImgNewsImage2.setLayoutParams(layoutParams2);
                viewHolderImageNomal.saImgNewsImage3.setLayoutParams(layoutParams3);
                if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderImageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (theme.themeGray == 1) {
                    viewHolderImageNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolderImageNomal.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                }
                // The same separator styles as in the article rows.
                if (lastQuickPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderImageNomal.newsListNomalImgView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                    viewHolderImageNomal.newsListNomalImgView.setLayoutParams(layoutParams);
                } else if (lastQuickPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderImageNomal.newsListNomalImgView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderImageNomal.newsListNomalImgView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderImageNomal.newsListNomalImgView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderImageNomal.newsListNomalImgView.setLayoutParams(layoutParams);
                }
                break;
            }
            case 7: {
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_7-title" + title);
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_7-viewHolderBigActive:" + map.toString());
                // Type 7 rows carry activities, votes and asks. The title goes into both title
                // views; the three-image style shows the new-style title and hides the other one.
                viewHolderBigActive.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                viewHolderBigActive.new_style_item_title.setText(StringUtils.filterTitle(title, context));
                titleView = viewHolderBigActive.tvNewsItemTitle;
                boolean isTripleGraph7 = map.containsKey("isTripleGraph")
                        && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                if (isTripleGraph7) {
                    viewHolderBigActive.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderBigActive.stubView == null) {
                        viewHolderBigActive.stubView = (ViewStub) viewHolderBigActive.rootView.findViewById(R.id.three_img_stub);
                        View inflate = viewHolderBigActive.stubView.inflate();
                        viewHolderBigActive.stubView.setVisibility(View.VISIBLE);
                        if (viewHolderBigActive.roundImageOne == null) {
                            viewHolderBigActive.roundImageOne = (RoundImageView) inflate.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderBigActive.roundImageTwo == null) {
                            viewHolderBigActive.roundImageTwo = (RoundImageView) inflate.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderBigActive.roundImageThree == null) {
                            viewHolderBigActive.roundImageThree = (RoundImageView) inflate.findViewById(R.id.new_style_images_3);
                        }
                    }
                    viewHolderBigActive.new_style_item_title.setVisibility(View.VISIBLE);
                    viewHolderBigActive.tvNewsItemTitle.setVisibility(View.GONE);
                } else {
                    viewHolderBigActive.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderBigActive.stubView != null) {
                        viewHolderBigActive.stubView.setVisibility(View.GONE);
                    }
                    viewHolderBigActive.new_style_item_title.setVisibility(View.GONE);
                    viewHolderBigActive.tvNewsItemTitle.setVisibility(View.VISIBLE);
                }
                // isHidTitle "1" hides the bottom text block and shows the spacer views. List
                // style 2 also rounds the image by 10, and the bottom shade appears only when the
                // item has a time range.
                boolean hideTitle7 = map.containsKey("isHidTitle")
                        && ((String) map.get("isHidTitle")).equalsIgnoreCase("1");
                if (hideTitle7) {
                    viewHolderBigActive.news_bottom_layout.setVisibility(View.GONE);
                    viewHolderBigActive.new_style_top_margin.setVisibility(View.VISIBLE);
                    viewHolderBigActive.new_style_bottom_margin.setVisibility(View.VISIBLE);
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBigActive.imgNewsItemBigImage.setRadius(10, 10);
                    }
                    if (hasTimeRange(map)) {
                        viewHolderBigActive.bottom_shape.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderBigActive.bottom_shape.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderBigActive.imgNewsItemBigImage.setRadius(0, 0);
                    viewHolderBigActive.news_bottom_layout.setVisibility(View.VISIBLE);
                    viewHolderBigActive.new_style_top_margin.setVisibility(View.GONE);
                    viewHolderBigActive.new_style_bottom_margin.setVisibility(View.GONE);
                    viewHolderBigActive.bottom_shape.setVisibility(View.GONE);
                }
                viewHolderBigActive.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                viewHolderBigActive.tvReadCount.setText(readCount);

                // All six schedule values are read here, and the chain below picks the one that
                // drives the badges.
                String activeStart = (String) map.get(activeStartKey);
                String activeEnd = (String) map.get(activeEndKey);
                String voteStart = (String) map.get(voteStartKey);
                String voteEnd = (String) map.get(voteEndKey);
                String askStart = (String) map.get(askStartKey);
                String askEnd = (String) map.get(askEndKey);

                String showTime;
                HashMap livingStatusMap;
                String typeAngle;
                // The schedule shown is chosen in this order: an activity end time, then a vote
                // start, then an ask start. Without any of them there is no status map, and the
                // type and corner badges are hidden.
                if (activeEnd != null && !"null".equalsIgnoreCase(activeEnd) && activeEnd.length() > 0) {
                    livingStatusMap = buildStatusMap(map, "active");
                    showTime = (String) livingStatusMap.get("showTime");
                    typeAngle = "active";
                } else if (voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0) {
                    livingStatusMap = buildStatusMap(map, "vote");
                    showTime = (String) livingStatusMap.get("showTime");
                    typeAngle = "vote";
                } else if (askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0) {
                    livingStatusMap = buildStatusMap(map, "ask");
                    showTime = (String) livingStatusMap.get("showTime");
                    typeAngle = "ask";
                } else {
                    typeAngle = "";
                    showTime = activeStart;
                    livingStatusMap = null;
                }
                viewHolderBigActive.tvNewsItemType.setVisibility(View.VISIBLE);
                if (livingStatusMap != null && !StringUtils.isEmpty((String) livingStatusMap.get("livingStatus"))) {
                    // 0 not started, 1 in progress, 2 ended
                    if ("0".equals(livingStatusMap.get("livingStatus"))) {
                        switch (typeAngle) {
                            case "active":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.activites_not_begin_icon));
                                break;
                            case "ask":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_not_begin_icon));
                                break;
                            case "vote":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_not_begin_icon));
                                break;
                            default:
                                break;
                        }
                        // Not started: the corner badge reads the waiting text.
                        viewHolderBigActive.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                    } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                        switch (typeAngle) {
                            case "active":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.activites_icon));
                                break;
                            case "ask":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_ing_icon));
                                break;
                            case "vote":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.voteing_icon));
                                break;
                            default:
                                break;
                        }
                        viewHolderBigActive.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                        // Running: the countdown to the end goes into the publish-time line and,
                        // on hidden-title rows with a time range, into the corner time badge.
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            if (hideTitle7 && hasTimeRange(map)) {
                                viewHolderBigActive.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                            }
                            viewHolderBigActive.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            viewHolderBigActive.tv_news_item_living_time_angle.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                    } else if (((String) livingStatusMap.get("livingStatus")).equals("2")) {
                        switch (typeAngle) {
                            case "active":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.activites_end_icon));
                                break;
                            case "ask":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.ask_end_icon));
                                break;
                            case "vote":
                                viewHolderBigActive.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_end_icon));
                                break;
                            default:
                                break;
                        }
                        // Ended: activities and votes get a replay label, while an ask keeps
                        // whatever label text it had.
                        if ("active".equalsIgnoreCase(typeAngle)) {
                            viewHolderBigActive.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                        } else if ("vote".equalsIgnoreCase(typeAngle)) {
                            viewHolderBigActive.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            if (hideTitle7 && hasTimeRange(map)) {
                                viewHolderBigActive.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                            }
                            viewHolderBigActive.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            viewHolderBigActive.tv_news_item_living_time_angle.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        // Ended items hide both time views, even though the lines just above
                        // filled them.
                        viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.GONE);
                        viewHolderBigActive.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    }
                    if (hideTitle7 && hasTimeRange(map) && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBigActive.tv_news_item_type_angle.setBackgroundDrawable(DrawableUtils.createRoundDrawable(30, recommendTextColor, true, 1));
                    }
                } else {
                    viewHolderBigActive.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    viewHolderBigActive.tv_news_item_type_angle.setVisibility(View.GONE);
                    viewHolderBigActive.tvNewsItemType.setVisibility(View.GONE);
                }
                // The badge background is set again here: cornerDrawable in gray mode, the bundled
                // ending background otherwise.
                if (theme.themeGray == 1) {
                    GrayscaleUtils.applyGray(viewHolderBigActive.tvNewsItemType);
                    viewHolderBigActive.tv_news_item_type_angle.setBackgroundDrawable(cornerDrawable);
                } else {
                    viewHolderBigActive.tv_news_item_type_angle.setBackgroundResource(R.drawable.news_item_type_ending);
                }
                // The tag also goes into the corner angle, but only on hidden-title rows with a
                // time range.
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderBigActive.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBigActive.tvNewsItemTag.setText(tag);
                    if (hideTitle7 && hasTimeRange(map)) {
                        viewHolderBigActive.news_style_angle.setVisibility(View.VISIBLE);
                        viewHolderBigActive.news_style_angle.setText(tag);
                    } else {
                        viewHolderBigActive.news_style_angle.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderBigActive.tvNewsItemTag.setVisibility(View.GONE);
                    viewHolderBigActive.news_style_angle.setVisibility(View.GONE);
                }
                viewHolderBigActive.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(viewHolderBigActive.tvNewsItemCopyright);
                }
                // Three-image activity rows load all three pictures into the rounded stub views.
                // Style 1 loads original URLs, and style 2 adds the resize suffix to the first
                // picture.
                if (isTripleGraph7) {
                    viewHolderBigActive.roundImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBigActive.roundImageOne.setAdjustViewBounds(true);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.roundImageOne.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(viewHolderBigActive.roundImageOne);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.roundImageOne);
                                }
                            }
                        } else {
                            viewHolderBigActive.roundImageOne.setImageDrawable(placeholderDrawable);
                        }
                    } else if ("2".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.roundImageOne.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? listThreeImageSuffixPlain : listThreeImageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(viewHolderBigActive.roundImageOne);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.roundImageOne);
                                }
                            }
                        } else {
                            viewHolderBigActive.roundImageOne.setImageDrawable(placeholderDrawable);
                        }
                    } else {
                        viewHolderBigActive.roundImageOne.setImageDrawable(placeholderDrawable);
                    }
                    viewHolderBigActive.roundImageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBigActive.roundImageTwo.setAdjustViewBounds(true);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.roundImageTwo.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.roundImageTwo);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.roundImageTwo);
                                }
                            }
                        } else {
                            viewHolderBigActive.roundImageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.roundImageTwo.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.roundImageTwo);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.roundImageTwo);
                                }
                            }
                        } else {
                            viewHolderBigActive.roundImageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderBigActive.roundImageTwo.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                    viewHolderBigActive.roundImageThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.roundImageThree.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.roundImageThree);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.roundImageThree);
                                }
                            }
                        } else {
                            viewHolderBigActive.roundImageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.roundImageThree.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.roundImageThree);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.roundImageThree);
                                }
                            }
                        } else {
                            viewHolderBigActive.roundImageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderBigActive.roundImageThree.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }
                // Big image: the frame ratio and placeholder follow sizeScale.
                viewHolderBigActive.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!StringUtils.isEmpty(pic1)) {
                    viewHolderBigActive.imgNewsItemBigImage.setVisibility(View.VISIBLE);
                    // This item's bigPic, if present, updates the shared bigPicFlag; otherwise the
                    // value left by an earlier item is used.
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    int sizeScale;
                    // Any bigPic except 1 gives scale 3 here and 1 gives 5, so bigPic 2 or 0 gives
                    // 3.
                    if (bigPicFlag == 2 || bigPicFlag != 1) {
                        sizeScale = 3;
                    } else {
                        sizeScale = 5;
                    }
                    Logger.verbose("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicFlag + ",sizeScale:" + sizeScale);
                    viewHolderBigActive.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    // The OSS resize suffix depends on the scale. Scale 3 requests w_720,h_240,
                    // which is 3:1 and matches placeholderDrawable31. Scale 5 requests
                    // w_720,h_405, which is 16:9 and matches placeholder169Drawable. GIFs keep
                    // their format, and other images are asked for WebP.
                    String thumbnailUrl = pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1") : ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                    if (!theme.isWiFi) {
                        viewHolderBigActive.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable);
                    } else {
                        Glide.with(context).load(thumbnailUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable).error((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable).into(viewHolderBigActive.imgNewsItemBigImage);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(viewHolderBigActive.imgNewsItemBigImage);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    int sizeScale;
                    // Without a picture, bigPic 0 or 2 gives scale 3, 1 gives 5, and any other
                    // value 0; only scale 3 uses the 3:1 placeholder.
                    if (bigPicFlag != 2 && bigPicFlag != 0) {
                        if (bigPicFlag == 1) {
                            sizeScale = 5;
                        } else {
                            sizeScale = 0;
                        }
                    } else {
                        sizeScale = 3;
                    }
                    viewHolderBigActive.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    viewHolderBigActive.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable);
                }
                if (articleType != null && articleType.equals("2")) {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.GONE);
                }
                String audioSaveName = (String) map.get("音频文件");
                // Here any non-empty audio file shows the audio icon, whatever its extension.
                if (audioSaveName != null && audioSaveName.length() > 0) {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBigActive.imgNewsItemTag.setBackgroundDrawable(btd1);
                } else {
                    viewHolderBigActive.imgNewsItemTag.setBackgroundDrawable(btd2);
                }
                viewHolderBigActive.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBigActive.tvNewsItemType.setVisibility(View.VISIBLE);
                // This last visibility call overrides the status branches above: the corner badge
                // shows only on hidden-title rows with a time range.
                viewHolderBigActive.tv_news_item_type_angle.setVisibility(hideTitle7 && hasTimeRange(map) ? View.VISIBLE : View.GONE);
                // Both title views are colored, since either one may be the visible title.
                if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                    viewHolderBigActive.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    viewHolderBigActive.new_style_item_title.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBigActive.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    viewHolderBigActive.new_style_item_title.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (theme.themeGray == 1) {
                    viewHolderBigActive.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolderBigActive.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                }
                if (lastQuickPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBigActive.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                    viewHolderBigActive.newsItemBigTopView.setLayoutParams(layoutParams);
                } else if (lastQuickPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBigActive.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderBigActive.newsItemBigTopView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBigActive.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderBigActive.newsItemBigTopView.setLayoutParams(layoutParams);
                }
                break;
            }
            case 8: {
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_8-viewHolderAd:" + map.toString());
                // isShowTitle 0 shows the title line with the ad subscript beside it, and
                // INVISIBLE keeps its space when the subscript is empty. Any other value hides the
                // title and shows the subscript as a left tag.
                if (JsonHelper.getIntValue(map, "isShowTitle") == 0) {
                    viewHolderAd.ad_title_parent_layout.setVisibility(View.VISIBLE);
                    viewHolderAd.hide_title_left_tag.setVisibility(View.GONE);
                    viewHolderAd.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "adSubscript"))) {
                        viewHolderAd.tvNewsItemTitleAd.setText(JsonHelper.getStringValue(map, "adSubscript"));
                        viewHolderAd.tvNewsItemTitleAd.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderAd.tvNewsItemTitleAd.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolderAd.ad_title_parent_layout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "adSubscript"))) {
                        viewHolderAd.hide_title_left_tag.setText(JsonHelper.getStringValue(map, "adSubscript"));
                        viewHolderAd.hide_title_left_tag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderAd.hide_title_left_tag.setVisibility(View.GONE);
                    }
                }
                // Ad rows register their title view even when the title line is hidden.
                titleView = viewHolderAd.tvNewsItemTitle;
                viewHolderAd.imgNewsItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!StringUtils.isEmpty(imgUrl)) {
                    // Non-GIF ads size their frame from the sizeScale field, which defaults to 3
                    // when it is missing or not a number. GIF ads keep whatever ratio the recycled
                    // frame had.
                    if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF")) {
                        int sizeScale;
                        if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "sizeScale"))) {
                            try {
                                sizeScale = Integer.parseInt((String) map.get("sizeScale"));
                            } catch (Exception ignored) {
                                sizeScale = 3;
                            }
                        } else {
                            sizeScale = 3;
                        }
                        viewHolderAd.layoutAdRatio.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    }
                    if (!theme.isWiFi) {
                        viewHolderAd.imgNewsItemImage.setImageDrawable(placeholderDrawable31);
                    } else {
                        // Ad images load their URL with no resize suffix.
                        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable31).into(viewHolderAd.imgNewsItemImage);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(viewHolderAd.imgNewsItemImage);
                        }
                    }
                } else {
                    viewHolderAd.imgNewsItemImage.setImageDrawable(placeholderDrawable31);
                }
                // Ads use the same three separator styles.
                if (lastQuickPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderAd.vSubHomeAd.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                    viewHolderAd.vSubHomeAd.setLayoutParams(layoutParams);
                } else if (lastQuickPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderAd.vSubHomeAd.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderAd.vSubHomeAd.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderAd.vSubHomeAd.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderAd.vSubHomeAd.setLayoutParams(layoutParams);
                }
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                Logger.verbose("zzz", "NewsAdapter-TYPEtv_news_item_living_timeS_0123467_BIG-viewHolderBig:" + map.toString());
                boolean hideTitleBig = map.containsKey("isHidTitle")
                        && ((String) map.get("isHidTitle")).equalsIgnoreCase("1");
                // Hidden-title big rows show the image alone with a shade and corner badges. List
                // style 2 rounds the image and gives the shade and top shadow 10 px radii on all
                // four corners, as eight values, an x and a y radius per corner; other styles
                // square the shade.
                if (hideTitleBig) {
                    viewHolderBig.news_bottom_layout.setVisibility(View.GONE);
                    viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.imgNewsItemBigImage.setRadius(10, 10);
                        ((GradientDrawable) viewHolderBig.bottom_shape.getBackground()).setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F});
                        ((GradientDrawable) viewHolderBig.nor_top_shadow2.getBackground()).setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F});
                    } else {
                        ((GradientDrawable) viewHolderBig.bottom_shape.getBackground()).setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
                    }
                    viewHolderBig.new_style_top_margin.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_bottom_margin.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(tag)) {
                        viewHolderBig.news_style_angle.setVisibility(View.GONE);
                    } else {
                        viewHolderBig.news_style_angle.setText(tag);
                        viewHolderBig.news_style_angle.setVisibility(View.VISIBLE);
                    }
                    // Corner badges: items with a time range show the type and time badges, type
                    // 12 (a special with a big picture) shows a fixed label, and all others hide
                    // both badges and the shade.
                    if (hasTimeRange(map)) {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                    } else if (type == 12) {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                        viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                        viewHolderBig.tv_news_item_type_angle.setText("专题");
                    } else {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                        viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                        viewHolderBig.bottom_shape.setVisibility(View.GONE);
                    }
                    // In this mode the type badge gets cornerDrawable; the theme check further
                    // down sets its background again.
                    viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cornerDrawable);
                } else {
                    viewHolderBig.imgNewsItemBigImage.setRadius(0, 0);
                    viewHolderBig.news_bottom_layout.setVisibility(View.VISIBLE);
                    viewHolderBig.new_style_top_margin.setVisibility(View.GONE);
                    viewHolderBig.new_style_bottom_margin.setVisibility(View.GONE);
                    viewHolderBig.news_style_angle.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    viewHolderBig.bottom_shape.setVisibility(View.GONE);
                    ((GradientDrawable) viewHolderBig.bottom_shape.getBackground()).setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
                }
                viewHolderBig.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                titleView = viewHolderBig.tvNewsItemTitle;
                if (articleType != null && articleType.equals("6")) {
                    viewHolderBig.tvReadCount.setVisibility(showImages ? View.VISIBLE : View.GONE);
                } else {
                    viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }
                viewHolderBig.tvReadCount.setText(readCount);
                if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
                    viewHolderBig.tv_news_item_living_time_angle.setText(realPublishTime);
                } else if (!StringUtils.isEmpty(publishTime)) {
                    viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
                    viewHolderBig.tv_news_item_living_time_angle.setText(publishTime);
                }
                viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                viewHolderBig.tv_news_item_living_time_angle.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                if (!StringUtils.isEmpty(tag)) {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.tvNewsItemTag.setText(tag);
                } else {
                    viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
                }
                viewHolderBig.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(viewHolderBig.tvNewsItemCopyright);
                }
                // The live-only views are reset before the live branch, which turns them back on
                // as its status requires. The reset also hides the time badge shown just above for
                // every non-live row.
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                // Live big rows: badge texts and icons follow the status from buildStatusMap, and
                // the reminder button gets its label and handler but stays hidden.
                if (articleType.equals("6")) {
                    HashMap liveMap = buildStatusMap(map, "living");
                    if (!StringUtils.isEmpty((String) liveMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        // The time badge appears again only on hidden-title rows with a time
                        // range.
                        if (hideTitleBig && hasTimeRange(map)) {
                            viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                        }
                        viewHolderBig.tvNewsItemLivingTime.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tv_news_item_living_time_angle.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        // The live type badge uses cornerDrawable with white text.
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cornerDrawable);
                        viewHolderBig.tv_news_item_type_angle.setTextColor(context.getResources().getColor(R.color.white));
                        // 0 not started, 1 in progress, 2 ended
                        if ("0".equals(liveMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                            } else {
                                viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                            }
                            viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder, map));
                        } else if ("1".equals(liveMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                            viewHolderBig.tvNewsItemLivingTime.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            viewHolderBig.tv_news_item_living_time_angle.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        } else if ("2".equals(liveMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                            viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                            viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                            viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                        }
                    }
                    viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
                    if (hideTitleBig && hasTimeRange(map)) {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                    }
                    viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                    if (hideTitleBig && hasTimeRange(map) && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(DrawableUtils.createRoundDrawable(30, recommendTextColor, true, 1));
                    }
                } else {
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                }
                // The badge background is set after the live branch: cornerDrawable in gray mode,
                // the bundled pre-start background otherwise.
                if (theme.themeGray == 1) {
                    GrayscaleUtils.applyGray(viewHolderBig.tvNewsItemType);
                    viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cornerDrawable);
                } else {
                    viewHolderBig.tv_news_item_type_angle.setBackgroundResource(R.drawable.news_item_type_pre_start);
                }
                viewHolderBig.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderBig.imgNewsItemBigImage.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic1)) {
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    // Unlike type 7, here bigPic 2 gives scale 3 and every other value gives 5.
                    int sizeScale = bigPicFlag == 2 ? 3 : 5;
                    Logger.verbose("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicFlag + ",sizeScale:" + sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    String thumbnailUrl = pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1") : ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                    if (!theme.isWiFi) {
                        viewHolderBig.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable);
                    } else {
                        Glide.with(context).load(thumbnailUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable).error((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable).into(viewHolderBig.imgNewsItemBigImage);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(viewHolderBig.imgNewsItemBigImage);
                        }
                        viewHolderBig.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderBig.imgNewsItemBigImage.setAdjustViewBounds(true);
                    }
                } else {
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    int sizeScale;
                    if (bigPicFlag != 2 && bigPicFlag != 0) {
                        if (bigPicFlag == 1) {
                            sizeScale = 5;
                        } else {
                            sizeScale = 0;
                        }
                    } else {
                        sizeScale = 3;
                    }
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    viewHolderBig.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholderDrawable31 : placeholder169Drawable);
                }
                if (articleType.equals("2")) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
                }
                String audio = (String) map.get("音频文件");
                if (audio != null && audio.length() > 0) {
                    viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(btd1);
                } else {
                    viewHolderBig.imgNewsItemTag.setBackgroundDrawable(btd2);
                }
                if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                }
                if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                    if (ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(map, "fileID"))) {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                    }
                }
                if (theme.themeGray == 1) {
                    viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    viewHolderBig.tvNewsLivingReminder.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    viewHolderBig.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                    viewHolderBig.tvNewsLivingReminder.setBackgroundColor(Color.parseColor(theme.themeColor));
                }
                if (lastQuickPosition == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 0.5F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                } else if (lastQuickPosition == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 4.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderBig.newsItemBigTopView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 1.0F);
                    layoutParams.rightMargin = DensityUtils.dp2px(context, 0.0F);
                    layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
                    viewHolderBig.newsItemBigTopView.setLayoutParams(layoutParams);
                }
                // This final local shadows the bigHolder field, so the listeners below capture
                // this row's holder; the field itself changes only inside bindVideo and
                // releaseVideo.
                final ViewHolderBig bigHolder = viewHolderBig;
                // The bigPic value, carried over in bigPicFlag when the row lacks it, picks the
                // mode. The small-window player applies only to type 11 with
                // the player enabled in config.
                if (bigPicFlag != 1 && type == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // the play icon forwards the click to the whole item
                    bigHolder.center_play_icon.setVisibility(View.VISIBLE);
                    // The small player frame is hidden, and tapping the cover or play icon
                    // performs the row click, which opens the video item.
                    bigHolder.small_player_layout.setVisibility(View.GONE);
                    final View itemView = convertView;
                    bigHolder.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemView.performClick();
                        }
                    });
                    bigHolder.imgNewsItemBigImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemView.performClick();
                        }
                    });
                } else if (bigPicFlag == 1 && type == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // inline small-window player
                    bigHolder.center_play_icon.setVisibility(View.GONE);
                    // Inline mode: the duration label shows when videoTime is a positive number
                    // and is formatted by DateUtils.formatDuration.
                    bigHolder.small_player_layout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("videoTime"))
                            && Long.valueOf((String) ((HashMap) newsList.get(layoutId)).get("videoTime")) > 0L) {
                        bigHolder.right_bottom_time.setVisibility(View.VISIBLE);
                        bigHolder.right_bottom_time.setText(DateUtils.formatDuration(
                                Long.valueOf((String) ((HashMap) newsList.get(layoutId)).get("videoTime")).longValue()));
                    } else {
                        bigHolder.right_bottom_time.setVisibility(View.GONE);
                    }
                    // videoUrl, fileID and the title are read now and captured, so the tap plays
                    // the item bound here even if the list changes later. fileID must be numeric.
                    final String videoUrl = (String) ((HashMap) newsList.get(layoutId)).get("videoUrl");
                    final int fileId = Integer.valueOf((String) ((HashMap) newsList.get(layoutId)).get("fileID"));
                    final String videoTitle = title;
                    // The cover tap becomes a no-op, which also replaces the forwarding listener a
                    // recycled row may carry.
                    bigHolder.imgNewsItemBigImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Tapping play remembers the row, stops the return-home monitor, reports a
                    // first view when logged in, stops the earlier video and any audio, then
                    // attaches a new player to this row and starts it. The release must come
                    // before bindVideo, which overwrites the player and holder fields.
                    bigHolder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lastBigPosition = layoutId;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.enabled = false;
                                MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).reset();
                            }
                            // Behavior "5" is committed for this fileID only when a user is logged
                            // in, an account is cached and the item has not been read yet.
                            if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(context, fileId)
                                    && getLoginAccount() != null) {
                                UserBehaviorManager.getInstance().commitBehavior("5", "" + fileId);
                            }
                            releaseVideo();
                            AudioPlayerManager.release(false);
                            bindVideo(bigHolder, videoTitle);
                            // firstView and emptyView now point to this row's two top views, which
                            // getFirstView and getSecondView return.
                            firstView = bigHolder.newsItemBigTopView;
                            emptyView = bigHolder.news_item_big_top_view2;
                            // playVideo receives the player bindVideo has just created.
                            playVideo(videoPlayerView, videoUrl, videoTitle);
                        }
                    });
                } else {
                    bigHolder.small_player_layout.setVisibility(View.GONE);
                    bigHolder.center_play_icon.setVisibility(View.GONE);
                }
                break;
            }
            case 16: {
                // The grid row is rebuilt on every bind and returned at once, so it gets no
                // REC_ITEM_TAG and no item click listener.
                View viewSubColumn = convertView;
                if (dataList != null && dataList.size() > 0) {
                    recommendSubcolumnViewBig.layoutGallery.setVisibility(View.VISIBLE);
                    Logger.debug("栏目测试", dataList.toString());
                    // The grid receives quickItemCount columns, the channel name and this row's
                    // separator style.
                    ViewPagerGridView gridView = new ViewPagerGridView(activity, context, dataList, quickItemCount, channelName, lastQuickPosition);
                    ViewGroup layoutGallery = recommendSubcolumnViewBig.layoutGallery;
                    if (layoutGallery != null) {
                        layoutGallery.removeAllViews();
                    }
                    // The container was just emptied, so this check passes and the new grid is
                    // added.
                    if (recommendSubcolumnViewBig.layoutGallery.getChildCount() < 1) {
                        recommendSubcolumnViewBig.layoutGallery.addView(gridView);
                    }
                } else {
                    recommendSubcolumnViewBig.layoutGallery.setVisibility(View.GONE);
                }
                return viewSubColumn;
            }
            case 18:
                // Notice rows (type 18) need noticeJson; without it a recycled view keeps its
                // earlier content. The marquee is stopped first, before its titles are replaced.
                if (noticeJson != null) {
                    quickHolder.quickMarquee.stop();
                    final NoticeColumn noticeColumn = NoticeColumn.objectFromData(noticeJson);
                    // noticeType 2 uses the scrolling marquee layout, and any other value uses the
                    // fixed list of up to three headlines.
                    if (noticeColumn.getColumn().getNoticeType() == 2) {
                        quickHolder.newsListQuickMarqueeItem.setVisibility(View.VISIBLE);
                        quickHolder.newsListQuickNormalItem.setVisibility(View.GONE);
                        quickHolder.vQuickTop.setVisibility(View.VISIBLE);
                        // The marquee icon loads fitted to center with a bundled placeholder, and
                        // gray mode tints it with the accent color.
                        Glide.with(context).load(noticeColumn.getColumn().getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.new_list_quick_item_image).fitCenter().into(quickHolder.imgQuickMarquee);
                        if (theme.themeGray == 1) {
                            quickHolder.imgQuickMarquee.setColorFilter(recommendTextColor);
                        }
                        List<String> marqueeTitles = new ArrayList<>();
                        int noticeCount = noticeColumn.getColumn().getNoticeCount();
                        int listSize = noticeColumn.getList().size();
                        // The more button is on when bulShowMore is empty or "1". rollStyle
                        // defaults to 1 and must otherwise be numeric.
                        int isMore = StringUtils.isEmpty(noticeColumn.getColumn().bulShowMore) || "1".equals(noticeColumn.getColumn().bulShowMore) ? 1 : 0;
                        int rollStyle;
                        if (StringUtils.isEmpty(noticeColumn.getColumn().bulRollStyle)) {
                            rollStyle = 1;
                        } else {
                            rollStyle = Integer.valueOf(noticeColumn.getColumn().bulRollStyle);
                        }
                        // At most noticeCount titles are shown: noticeCount 5 with 3 notices gives
                        // 3 titles.
                        if (listSize >= noticeCount) {
                            for (int i = 0; i < noticeCount; i++) {
                                marqueeTitles.add(noticeColumn.getList().get(i).getTitle());
                            }
                        } else {
                            for (int i = 0; i < listSize; i++) {
                                marqueeTitles.add(noticeColumn.getList().get(i).getTitle());
                            }
                        }
                        quickHolder.quickMarquee.setOnClickListener(quickHolder.quickMarquee);
                        quickHolder.quickMarquee.setData(marqueeTitles, rollStyle);
                        quickHolder.quickMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A tapped marquee title goes through Gson and parseJsonToMap, so
                                // the notice item reaches handleItemClick in the same string-map
                                // form as list items.
                                String json = new Gson().toJson(noticeColumn.getList().get(position));
                                HashMap jobj = parseJsonToMap(json);
                                if (jobj != null) {
                                    handleItemClick(null, jobj);
                                }
                            }
                        });
                        // The icon opens the notice column's list screen, and fast repeated taps
                        // are ignored.
                        quickHolder.imgQuickMarquee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtils.isFastClick()) {
                                    Intent intent = new Intent();
                                    Bundle bundleArticle = new Bundle();
                                    bundleArticle.putSerializable("column", ExchangeColumnBean.exchangeNoticeColumn(noticeColumn));
                                    intent.putExtras(bundleArticle);
                                    intent.setClass(context, NewsColumnListActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        // Sizes grow with rollStyle n, taken as 2 when it is below 2 outside style
                        // 1: height (n - 1) * 20 + 50 dp, icon box (n - 1) * 10 + 50 dp wide, icon
                        // (n - 1) * 10 + 26 by (n - 1) * 6 + 30 dp. For n = 3 that gives a 90dp
                        // row, a 70dp box and a 46 by 42 dp icon.
                        if (rollStyle == 1) {
                            DensityUtils.setHeight(quickHolder.newsListQuickMarqueeItem, DensityUtils.dp2px(context, 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickParent, DensityUtils.dp2px(context, 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, 26.0F));
                            DensityUtils.setHeight(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, 30.0F));
                            quickHolder.txt_more.setTextSize(13.0F);
                        } else {
                            DensityUtils.setHeight(quickHolder.newsListQuickMarqueeItem, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 20 + 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickParent, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 10 + 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 10 + 26.0F));
                            DensityUtils.setHeight(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 6 + 30.0F));
                            quickHolder.txt_more.setTextSize(13.0F);
                        }
                        // The more button also needs more than one notice.
                        if (listSize > 1) {
                            quickHolder.txtMoreQuick.setVisibility(isMore != 0 ? View.VISIBLE : View.GONE);
                            quickHolder.txtMoreQuick.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickUtils.isFastClick()) {
                                        Intent intent = new Intent();
                                        Bundle bundleArticle = new Bundle();
                                        bundleArticle.putSerializable("column", ExchangeColumnBean.exchangeNoticeColumn(noticeColumn));
                                        intent.putExtras(bundleArticle);
                                        intent.setClass(context, NewsColumnListActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            quickHolder.txtMoreQuick.setVisibility(View.GONE);
                        }
                    } else {
                        quickHolder.newsListQuickMarqueeItem.setVisibility(View.GONE);
                        quickHolder.newsListQuickNormalItem.setVisibility(View.VISIBLE);
                        // Column names are cut to 6 characters and tags to 3.
                        String col = noticeColumn.getColumn().getColumnName();
                        if (col.length() > 6) {
                            col = col.substring(0, 6);
                        }
                        String articleTag = noticeColumn.getList().get(0).getTag();
                        if (articleTag != null && articleTag.length() > 3) {
                            articleTag = articleTag.substring(0, 3);
                        }
                        quickHolder.vQuickTop.setVisibility(View.VISIBLE);
                        quickHolder.tvQuickTitle.setText(col);
                        if (theme.themeGray == 1) {
                            quickHolder.vQuickTitle.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
                        } else {
                            quickHolder.vQuickTitle.setBackgroundColor(Color.parseColor(theme.themeColor));
                        }
                        // articleSize picks how many headline slots show: 3 or more, 2, or 1. The
                        // notice list must hold at least that many entries, and the first entry is
                        // read in every case.
                        if (noticeColumn.getColumn().getArticleSize() >= 3) {
                            quickHolder.layQuickMore.setVisibility(View.VISIBLE);
                            quickHolder.layQuickItem3.setVisibility(View.VISIBLE);
                            quickHolder.layQuickItem2.setVisibility(View.VISIBLE);
                            quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                            quickHolder.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
                            quickHolder.tvQuickItem3.setText(noticeColumn.getList().get(2).getTitle());
                            // Each tag badge shows only when its notice has a non-empty tag.
                            quickHolder.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("") ? View.VISIBLE : View.GONE);
                            quickHolder.tvQuickTag2.setVisibility(noticeColumn.getList().get(1).getTag() != null && !noticeColumn.getList().get(1).getTag().equals("") ? View.VISIBLE : View.GONE);
                            quickHolder.tvQuickTag3.setVisibility(noticeColumn.getList().get(2).getTag() != null && !noticeColumn.getList().get(2).getTag().equals("") ? View.VISIBLE : View.GONE);
                            String two = noticeColumn.getList().get(1).getTag();
                            String three = noticeColumn.getList().get(2).getTag();
                            if (two != null && two.length() > 3) {
                                two = two.substring(0, 3);
                            }
                            if (three != null && three.length() > 3) {
                                three = three.substring(0, 3);
                            }
                            quickHolder.tvQuickTag1.setText(articleTag);
                            quickHolder.tvQuickTag2.setText(two);
                            quickHolder.tvQuickTag3.setText(three);
                            quickHolder.layQuickItem2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String json = new Gson().toJson(noticeColumn.getList().get(1));
                                    HashMap jobj = parseJsonToMap(json);
                                    if (jobj != null) {
                                        handleItemClick(null, jobj);
                                    }
                                }
                            });
                            quickHolder.layQuickItem3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String json = new Gson().toJson(noticeColumn.getList().get(2));
                                    HashMap jobj = parseJsonToMap(json);
                                    if (jobj != null) {
                                        handleItemClick(null, jobj);
                                    }
                                }
                            });
                            quickHolder.layQuickMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickUtils.isFastClick()) {
                                        Intent intent = new Intent();
                                        Bundle bundleArticle = new Bundle();
                                        bundleArticle.putSerializable("column", ExchangeColumnBean.exchangeNoticeColumn(noticeColumn));
                                        intent.putExtras(bundleArticle);
                                        intent.setClass(context, NewsColumnListActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            if (theme.themeGray == 1) {
                                quickHolder.tvQuickTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                quickHolder.tvQuickTag2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                quickHolder.tvQuickTag3.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                ((GradientDrawable) quickHolder.tvQuickTag3.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                            } else {
                                quickHolder.tvQuickTag1.setTextColor(Color.parseColor(theme.themeColor));
                                quickHolder.tvQuickTag2.setTextColor(Color.parseColor(theme.themeColor));
                                quickHolder.tvQuickTag3.setTextColor(Color.parseColor(theme.themeColor));
                                ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                ((GradientDrawable) quickHolder.tvQuickTag3.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                            }
                        } else {
                            quickHolder.layQuickMore.setVisibility(View.GONE);
                            quickHolder.layQuickItem3.setVisibility(View.GONE);
                            if (noticeColumn.getColumn().getArticleSize() == 2) {
                                String two = noticeColumn.getList().get(1).getTag();
                                if (two != null && two.length() > 3) {
                                    two = two.substring(0, 3);
                                }
                                quickHolder.layQuickItem2.setVisibility(View.VISIBLE);
                                quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                                quickHolder.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
                                quickHolder.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("") ? View.VISIBLE : View.GONE);
                                quickHolder.tvQuickTag2.setVisibility(noticeColumn.getList().get(1).getTag() != null && !noticeColumn.getList().get(1).getTag().equals("") ? View.VISIBLE : View.GONE);
                                quickHolder.tvQuickTag1.setText(articleTag);
                                quickHolder.tvQuickTag2.setText(two);
                                quickHolder.layQuickItem2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String json = new Gson().toJson(noticeColumn.getList().get(1));
                                        HashMap jobj = parseJsonToMap(json);
                                        if (jobj != null) {
                                            handleItemClick(null, jobj);
                                        }
                                    }
                                });
                                if (theme.themeGray == 1) {
                                    quickHolder.tvQuickTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    quickHolder.tvQuickTag2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                    ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                } else {
                                    quickHolder.tvQuickTag1.setTextColor(Color.parseColor(theme.themeColor));
                                    quickHolder.tvQuickTag2.setTextColor(Color.parseColor(theme.themeColor));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                    ((GradientDrawable) quickHolder.tvQuickTag2.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                }
                            } else if (noticeColumn.getColumn().getArticleSize() == 1) {
                                quickHolder.layQuickItem2.setVisibility(View.GONE);
                                quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                                quickHolder.tvQuickTag1.setVisibility(noticeColumn.getList().get(0).getTag() != null && !noticeColumn.getList().get(0).getTag().equals("") ? View.VISIBLE : View.GONE);
                                quickHolder.tvQuickTag1.setText(articleTag);
                                if (theme.themeGray == 1) {
                                    quickHolder.tvQuickTag1.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                                } else {
                                    quickHolder.tvQuickTag1.setTextColor(Color.parseColor(theme.themeColor));
                                    ((GradientDrawable) quickHolder.tvQuickTag1.getBackground()).setStroke(1, Color.parseColor(theme.themeColor));
                                }
                            }
                        }
                        // The first headline opens its item in every fixed layout.
                        quickHolder.layQuickItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String json = new Gson().toJson(noticeColumn.getList().get(0));
                                HashMap jobj = parseJsonToMap(json);
                                if (jobj != null) {
                                    handleItemClick(null, jobj);
                                }
                            }
                        });
                    }
                }
                break;
            case 19:
                if (specialJson != null) {
                    // Special-column header rows (type 19).
                    final ZennoTiaDataResponse.ColumnEntity columnEntity = ZennoTiaDataResponse.ColumnEntity.objectFromData(specialJson);
                    String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
                    String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
                    // Recomputes the accent color; with themeGray 0 the theme color must be
                    // parseable here.
                    if (theme.themeGray == 1) {
                        recommendTextColor = context.getResources().getColor(R.color.one_key_grey);
                    } else if (theme.themeGray == 0) {
                        recommendTextColor = Color.parseColor(theme.themeColor);
                    } else {
                        recommendTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    }
                    viewHolderSpecial.imgBj.setBackgroundColor(recommendTextColor);
                    // This rewrites the adapter-wide showReadCount, showImages and showPublishTime
                    // from the special column's own settings, so rows bound after this header use
                    // them too. Without a theme object the fallback is !compactMode.
                    if (theme != null && theme.isHideAllReadCount) {
                        showReadCount = false;
                        showImages = false;
                    } else if (theme != null && !theme.isHideAllReadCount) {
                        if (columnEntity != null && columnEntity.showColRead != null && columnEntity.showColRead.equals("1")) {
                            showReadCount = false;
                            showImages = false;
                        } else {
                            if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                                showReadCount = false;
                            } else {
                                showReadCount = true;
                            }
                            if (!StringUtils.isEmpty(isShowLiveReadCount) && isShowLiveReadCount.equals("0")) {
                                showImages = false;
                            } else {
                                showImages = true;
                            }
                        }
                    } else {
                        if (!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")) {
                            showReadCount = false;
                        } else {
                            showReadCount = !compactMode;
                        }
                        if (!StringUtils.isEmpty(isShowLiveReadCount) && isShowLiveReadCount.equals("0")) {
                            showImages = false;
                        } else {
                            showImages = !compactMode;
                        }
                    }
                    String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
                    if (theme != null && theme.isHideAllPublishDate) {
                        showPublishTime = false;
                    } else if (theme != null && !theme.isHideAllPublishDate) {
                        if (columnEntity != null && columnEntity.showColPubTime != null && columnEntity.showColPubTime.equals("1")) {
                            showPublishTime = false;
                        } else if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                            showPublishTime = false;
                        } else {
                            showPublishTime = true;
                        }
                    } else if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                        showPublishTime = false;
                    } else {
                        showPublishTime = true;
                    }
                    if (columnEntity != null) {
                        // The title is the column name in every branch. The count label is hidden
                        // when the item has no specialSub, and with specialSub it is colored.
                        if (specialSub != null && currentOffset > 1) {
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                        } else {
                            viewHolderSpecial.tvSpecialNum.setVisibility(View.GONE);
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                        }
                        if (specialSub != null) {
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                            if (theme.themeGray == 1) {
                                viewHolderSpecial.tvSpecialNum.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                            } else {
                                viewHolderSpecial.tvSpecialNum.setTextColor(Color.parseColor(theme.themeColor));
                            }
                        } else {
                            viewHolderSpecial.tvSpecialNum.setVisibility(View.GONE);
                            viewHolderSpecial.tvSpecialTitle.setText(columnEntity.getColumnName());
                        }
                        // INVISIBLE keeps the more link's space when the column has no more items.
                        viewHolderSpecial.tvSpecialMore.setVisibility(columnEntity.hasMore ? View.VISIBLE : View.INVISIBLE);
                        // The more link opens the special column's list, and fast repeated taps
                        // are ignored.
                        viewHolderSpecial.tvSpecialMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickUtils.isFastClick()) {
                                    Intent intent = new Intent();
                                    Bundle bundleArticle = new Bundle();
                                    bundleArticle.putSerializable("column", ExchangeColumnBean.exchangeSpecialColumn(columnEntity));
                                    intent.putExtras(bundleArticle);
                                    intent.setClass(context, NewsColumnListActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }
                break;
            case 20:
                if (listRecSubs.size() > 0) {
                    // A rebuild is skipped when the gallery already has a child, the item's recID
                    // equals the one stored on this view at the end of its last bind, and flagQ is
                    // clear. The item must carry recID, which is dereferenced for the comparison.
                    recommendSubcolumnViewHolder.layoutGallery.setVisibility(View.VISIBLE);
                    // skip rebuilding when the gallery already shows this recommendation
                    if (recommendSubcolumnViewHolder.layoutGallery.getChildCount() >= 1
                            && ((String) ((HashMap) newsList.get(layoutId)).get("recID")).equals(convertView.getTag(R.id.REC_ITEM_TAG))
                            && !flagQ) {
                        break;
                    }
                    // flagQ is shared by every type 20 row: the first such bind after new data
                    // clears it, and later binds rely on the recID comparison alone.
                    flagQ = false;
                    // subShowMoreType and subShowMoreCid default to "0".
                    String showType = map.containsKey("subShowMoreType") ? (String) map.get("subShowMoreType") : "0";
                    String showCid = map.containsKey("subShowMoreCid") ? (String) map.get("subShowMoreCid") : "0";
                    SubHorizotalList secondGallery = new SubHorizotalList(activity, context, recName, parentID, listRecSubs, 1, recTag, 1, showType, showCid);
                    ViewGroup layoutGallery = recommendSubcolumnViewHolder.layoutGallery;
                    if (layoutGallery != null) {
                        layoutGallery.removeAllViews();
                    }
                    if (recommendSubcolumnViewHolder.layoutGallery.getChildCount() < 1) {
                        recommendSubcolumnViewHolder.layoutGallery.addView(secondGallery);
                    }
                } else {
                    recommendSubcolumnViewHolder.layoutGallery.setVisibility(View.GONE);
                }
                break;
            case 21:
                if (listRecSubs.size() > 0) {
                    // The icon is the first recommended subscription's image.
                    String imgUrlSingle = listRecSubs.get(0).getImgUrl();
                    if (!theme.isWiFi) {
                        viewHolderSingleSub.itemSingleSubTitleCiv.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
                    } else {
                        Glide.with(context).load(imgUrlSingle).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.drawable.holder_big_169).into(viewHolderSingleSub.itemSingleSubTitleCiv);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(viewHolderSingleSub.itemSingleSubTitleCiv);
                        }
                    }
                }
                viewHolderSingleSub.singleSubTv.setText(!StringUtils.isEmpty(recName) ? recName : "");
                // Opens the first recommended subscription's detail screen with a 480 by 480 logo
                // URL. Subscribe_style 0 selects SubDetailActivityK and any other value
                // NewSubDetailActivityK. The list must not be empty when tapped.
                viewHolderSingleSub.singleSubMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            Intent intent = new Intent();
                            intent.putExtra("cid", "" + listRecSubs.get(0).getColumnID());
                            intent.putExtra("news_title", "" + listRecSubs.get(0).getColumnName());
                            intent.putExtra("columnFullName", "" + listRecSubs.get(0).getColumnName());
                            intent.putExtra("logourl", listRecSubs.get(0).getImgUrl().toString()
                                    + ((listRecSubs.get(0).getImgUrl() != null && (listRecSubs.get(0).getImgUrl().toString().endsWith(".gif") || listRecSubs.get(0).getImgUrl().toString().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                            int styleID = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                            if (styleID == 0) {
                                Logger.info("zzz", "SubDetailActivityK得到订阅的样式值：" + styleID);
                                intent.setClass(context, SubDetailActivityK.class);
                            } else {
                                Logger.info("zzz", "NewSubDetailActivityK得到订阅的样式值：" + styleID);
                                intent.setClass(context, NewSubDetailActivityK.class);
                            }
                            if (DeviceUtils.isAvailable()) {
                                context.startActivity(intent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case 22:
            case 25:
                // Recommended articles (types 22 and 25) follow the same skip rule, with flagS as
                // the force flag.
                if (listRecArticles.size() > 0) {
                    viewHolderSingleSpecial.layoutGallery.setVisibility(View.VISIBLE);
                    if (viewHolderSingleSpecial.layoutGallery.getChildCount() >= 1
                            && ((String) ((HashMap) newsList.get(layoutId)).get("recID")).equals(convertView.getTag(R.id.REC_ITEM_TAG))
                            && !flagS) {
                        break;
                    }
                    // Here the container is emptied and the new gallery added without a
                    // child-count check.
                    flagS = false;
                    ViewGroup layoutGallery = viewHolderSingleSpecial.layoutGallery;
                    if (layoutGallery != null) {
                        layoutGallery.removeAllViews();
                    }
                    // The gallery receives the current showReadCount and showPublishTime, so their
                    // values at bind time apply to its cards.
                    SingleSpecialHorizotalList secondGallery = new SingleSpecialHorizotalList(context, recName, recType, parentID, listRecArticles, 0, listRecSubs, compactMode, recTag, liveStartLabel, liveEndLabel, map, activeEndKey, showReadCount, showPublishTime, 1, column);
                    viewHolderSingleSpecial.layoutGallery.addView(secondGallery);
                } else {
                    viewHolderSingleSpecial.layoutGallery.setVisibility(View.GONE);
                }
                break;
            case 23:
                // This uses the same skip rule again, with flagR as the force flag.
                if (listRecSubs.size() > 0) {
                    viewHolderMoreSpecial.layoutGallery.setVisibility(View.VISIBLE);
                    if (viewHolderMoreSpecial.layoutGallery.getChildCount() >= 1
                            && ((String) ((HashMap) newsList.get(layoutId)).get("recID")).equals(convertView.getTag(R.id.REC_ITEM_TAG))
                            && !flagR) {
                        break;
                    }
                    flagR = false;
                    MoreSpecialHorizotalList secondGallery = new MoreSpecialHorizotalList(activity, context, "1", recName, parentID, listRecSubs, 1, recTag, "1");
                    ViewGroup layoutGallery = viewHolderMoreSpecial.layoutGallery;
                    if (layoutGallery != null) {
                        layoutGallery.removeAllViews();
                    }
                    if (viewHolderMoreSpecial.layoutGallery.getChildCount() < 1) {
                        viewHolderMoreSpecial.layoutGallery.addView(secondGallery);
                    }
                } else {
                    viewHolderMoreSpecial.layoutGallery.setVisibility(View.GONE);
                }
                break;
            case 24: {
                // recommended subscription with its latest article
                final ViewHolderOneSubRec oneSubRecHolder = viewHolderOneSubRec;
                // The article block is hidden first and shown only when a recommended article
                // exists.
                oneSubRecHolder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.GONE);
                if (listRecSubs.size() > 0) {
                    // The first visible recommended subscription supplies the name, description,
                    // logo and subscribed state.
                    final AudioArticleBean logoJson = listRecSubs.get(0);
                    oneSubRecHolder.subColItemNameIv.setText(logoJson.getColumnName());
                    oneSubRecHolder.subColItemDesIv.setText(logoJson.getDescription());
                    final String imgUrlSingle = logoJson.getImgUrl();
                    if (!StringUtils.isEmpty(imgUrlSingle)) {
                        if (!theme.isWiFi) {
                            oneSubRecHolder.subColItemIv.setImageDrawable(placeholderDrawableBig11);
                        } else {
                            // The logo is requested at 160 by 160, plain for GIFs, and set on the
                            // circle view when it is ready.
                            Glide.with(context).load(imgUrlSingle + ((imgUrlSingle != null && (imgUrlSingle.endsWith(".gif") || imgUrlSingle.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(placeholderDrawableBig11).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    oneSubRecHolder.subColItemIv.setImageDrawable(resource);
                                }
                            });
                            if (theme.themeGray == 1) {
                                GrayscaleUtils.applyGray(oneSubRecHolder.subColItemIv);
                            }
                        }
                    }
                    // The button border is the background GradientDrawable restroked: gray for a
                    // subscribed column, the accent color otherwise.
                    GradientDrawable drawable = (GradientDrawable) oneSubRecHolder.subColItemDyIv.getBackground();
                    if (logoJson.isIsSubscribed()) {
                        oneSubRecHolder.subColItemDyIv.setText(context.getResources().getString(R.string.sub_ydy));
                        oneSubRecHolder.subColItemDyIv.setTextColor(context.getResources().getColor(R.color.text_color_999));
                        drawable.setStroke(DensityUtils.dp2px(context, 1.0F), context.getResources().getColor(R.color.text_color_aaa));
                        oneSubRecHolder.subColItemDyIv.setBackgroundDrawable(drawable);
                    } else {
                        oneSubRecHolder.subColItemDyIv.setText(context.getResources().getString(R.string.sub_jdy));
                        oneSubRecHolder.subColItemDyIv.setTextColor(recommendTextColor);
                        drawable.setStroke(DensityUtils.dp2px(context, 1.0F), recommendTextColor);
                        oneSubRecHolder.subColItemDyIv.setBackgroundDrawable(drawable);
                    }
                    oneSubRecHolder.subColItemDyRv.applyThemeColor(recommendTextColor, 0);
                    // SubscribeClickListener handles the subscribe button and receives this
                    // adapter, the bean, the holder and the list.
                    oneSubRecHolder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(this, logoJson, oneSubRecHolder, listRecSubs));
                    // Tapping the subscription area opens its detail screen, as in the
                    // single-subscription row.
                    oneSubRecHolder.subColItemClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                Intent intent = new Intent();
                                intent.putExtra("cid", "" + logoJson.getColumnID());
                                intent.putExtra("news_title", "" + logoJson.getColumnName());
                                intent.putExtra("columnFullName", "" + logoJson.getColumnName());
                                intent.putExtra("logourl", imgUrlSingle.toString()
                                        + ((imgUrlSingle != null && (imgUrlSingle.toString().endsWith(".gif") || imgUrlSingle.toString().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                                if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                                    intent.setClass(context, SubDetailActivityK.class);
                                } else {
                                    intent.setClass(context, NewSubDetailActivityK.class);
                                }
                                if (DeviceUtils.isAvailable()) {
                                    context.startActivity(intent);
                                } else {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    if (listRecArticles.size() > 0) {
                        oneSubRecHolder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.VISIBLE);
                        AudioArticleBean recArticlesjson = listRecArticles.get(0);
                        // The publish time is formatted by formatPublishTime and left unchanged
                        // when empty.
                        String willShowTimeA = recArticlesjson.getPublishTime();
                        if (willShowTimeA != null && !willShowTimeA.equals("")) {
                            oneSubRecHolder.tvNewsItemPublishTime.setText(DateUtils.formatPublishTime(willShowTimeA));
                        }
                        final String titleStringOizhou = StringUtils.filterTitle(recArticlesjson.getTitle(), context);
                        oneSubRecHolder.tvNewsItemTitle.setText(titleStringOizhou);
                        if (ReadStatusHelper.isNewsRead(context, recArticlesjson.getFileID())) {
                            oneSubRecHolder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            oneSubRecHolder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
                        }
                        // recArticles is a JSON array. Removing its first and last characters
                        // leaves object text only when the array holds a single object, so
                        // [{"fileID":"7"}] becomes {"fileID":"7"}. The article tap opens that map.
                        HashMap tempMap = JSON.parseObject(((String) map.get("recArticles")).substring(1, ((String) map.get("recArticles")).length() - 1), HashMap.class);
                        oneSubRecHolder.newsListItemOneSubscribeRecommendArticle.setOnClickListener(new ItemClickListener(oneSubRecHolder.tvNewsItemTitle, tempMap, layoutId));
                        // limit the title to four lines
                        ViewTreeObserver vto = oneSubRecHolder.tvNewsItemTitle.getViewTreeObserver();
                        // Four-line limit: on the first layout pass, a title longer than 4 lines
                        // is cut at the end of its fourth line minus 4 characters and gets "..."
                        // added, so a fourth line ending at character 80 keeps 76. The flag array
                        // makes the listener and the direct check below apply the cut only once
                        // between them.
                        final boolean[] isEllipsization = {false};
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!isEllipsization[0]) {
                                    oneSubRecHolder.tvNewsItemTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    if (oneSubRecHolder.tvNewsItemTitle.getLineCount() > 4) {
                                        int endPos = oneSubRecHolder.tvNewsItemTitle.getLayout().getLineEnd(3);
                                        String ellipsizedTitle = titleStringOizhou.subSequence(0, endPos - 4) + "...";
                                        oneSubRecHolder.tvNewsItemTitle.setText(ellipsizedTitle);
                                    }
                                    isEllipsization[0] = true;
                                }
                            }
                        });
                        // If the text view already has a layout, the cut happens now instead of
                        // waiting for the listener.
                        if (oneSubRecHolder.tvNewsItemTitle.getLayout() != null && !isEllipsization[0]) {
                            if (oneSubRecHolder.tvNewsItemTitle.getLineCount() > 4) {
                                String ellipsizedTitle = titleStringOizhou.subSequence(0, oneSubRecHolder.tvNewsItemTitle.getLayout().getLineEnd(3) - 4) + "...";
                                oneSubRecHolder.tvNewsItemTitle.setText(ellipsizedTitle);
                            }
                            isEllipsization[0] = true;
                        }
                        // All three picture blocks are hidden first, and at most one is shown
                        // below.
                        oneSubRecHolder.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                        oneSubRecHolder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                        oneSubRecHolder.includeNewsListItemIncludeBigImage.setVisibility(View.GONE);
                        // bigPic 0: three pictures, or an image-gallery article (type 1), use the
                        // three-image block, a lone pic1 the single block, and no picture none.
                        // Any other bigPic uses the big block at scale 3 for bigPic 2 and 5
                        // otherwise, with a RoundCornerTransform of 5.
                        if (recArticlesjson.getBigPic() == 0) {
                            if ((!StringUtils.isEmpty(recArticlesjson.getPic1())
                                    && !StringUtils.isEmpty(recArticlesjson.getPic2())
                                    && !StringUtils.isEmpty(recArticlesjson.getPic3())) || recArticlesjson.getArticleType() == 1) {
                                loadImage(recArticlesjson.getPic1(), oneSubRecHolder.saImgNewsRoundImage1);
                                loadImage(recArticlesjson.getPic2(), oneSubRecHolder.saImgNewsRoundImage2);
                                loadImage(recArticlesjson.getPic3(), oneSubRecHolder.saImgNewsRoundImage3);
                                oneSubRecHolder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                            } else if (!StringUtils.isEmpty(recArticlesjson.getPic1())) {
                                loadImage(recArticlesjson.getPic1(), oneSubRecHolder.flNewsListNomalLeftRoundImage);
                                oneSubRecHolder.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                            }
                        } else {
                            int sizeScale;
                            if (recArticlesjson.getBigPic() == 2) {
                                sizeScale = 3;
                            } else {
                                sizeScale = 5;
                            }
                            oneSubRecHolder.includeNewsListItemIncludeBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                            oneSubRecHolder.imgNewsListItemBigRivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            oneSubRecHolder.imgNewsListItemBigRivImage.setAdjustViewBounds(true);
                            if (!StringUtils.isEmpty(recArticlesjson.getPic1())) {
                                String bigImageUrl = recArticlesjson.getPic1() + ((recArticlesjson.getPic1() != null && (recArticlesjson.getPic1().endsWith(".gif") || recArticlesjson.getPic1().endsWith(".GIF"))) ? (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1") : (sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                                if (!theme.isWiFi) {
                                    oneSubRecHolder.imgNewsListItemBigRivImage.setImageDrawable(sizeScale == 3 ? placeholderDrawable31 : placeholder169Drawable);
                                } else {
                                    Glide.with(context)
                                            .load(bigImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(sizeScale == 3 ? placeholderDrawable31 : placeholder169Drawable).error(sizeScale == 3 ? placeholderDrawable31 : placeholder169Drawable).transform(new CenterCrop(), new RoundCornerTransform(context, 5)).into(oneSubRecHolder.imgNewsListItemBigRivImage);
                                    if (theme.themeGray == 1) {
                                        GrayscaleUtils.applyGray(oneSubRecHolder.imgNewsListItemBigRivImage);
                                    }
                                }
                            } else {
                                oneSubRecHolder.imgNewsListItemBigRivImage.setImageDrawable(sizeScale == 3 ? placeholderDrawable31 : placeholder169Drawable);
                            }
                            oneSubRecHolder.includeNewsListItemIncludeBigImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case 26:
                if (map.containsKey("recArticles")) {
                    final ViewHolderRecComments recCommentsHolder = viewHolderRecComments;
                    recCommentsHolder.rec_comments_parent_layout.setVisibility(View.VISIBLE);
                    // Recommended comments (type 26) rebuild the flipper's children on every bind.
                    final List<RecCommentsBean> listRecComments = RecCommentsBean.arrayListBeanFromData((String) map.get("recArticles"));
                    // The heading falls back to a fixed label when recName is absent.
                    recCommentsHolder.rec_comments_title.setText(map.containsKey("recName") ? (CharSequence) map.get("recName") : "推荐评论");
                    recCommentsHolder.rec_comments_title.setTextColor(recommendTextColor);
                    Drawable borderDrawable = context.getResources().getDrawable(R.drawable.rec_border_color_bg);
                    // SRC_IN tints the border drawable with the accent color.
                    borderDrawable.setColorFilter(recommendTextColor, PorterDuff.Mode.SRC_IN);
                    recCommentsHolder.linearlayout_1.setBackgroundDrawable(borderDrawable);
                    // The flipper is 142dp high with fixed padding.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recCommentsHolder.rec_comments_flipper_1.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, 142.0F);
                    recCommentsHolder.rec_comments_flipper_1.setPadding(DensityUtils.dp2px(context, 18.0F), DensityUtils.dp2px(context, 24.0F), DensityUtils.dp2px(context, 20.0F), 0);
                    recCommentsHolder.rec_comments_flipper_1.setLayoutParams(layoutParams);
                    recCommentsHolder.rec_comments_flipper_1.removeAllViews();
                    for (View vt : (List<View>) buildRecommendViews(listRecComments)) {
                        recCommentsHolder.rec_comments_flipper_1.addView(vt);
                    }
                    // Cards flip every 3000 ms with fade animations; a single card does not flip.
                    recCommentsHolder.rec_comments_flipper_1.setFlipInterval(3000);
                    recCommentsHolder.rec_comments_flipper_1.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_fade_in));
                    recCommentsHolder.rec_comments_flipper_1.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_fade_out));
                    if (listRecComments.size() > 1) {
                        recCommentsHolder.rec_comments_flipper_1.startFlipping();
                    }
                    recCommentsHolder.click_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listRecComments != null && listRecComments.size() > 0) {
                                // The displayed child index picks the comment, since
                                // buildRecommendViews adds one card per comment in order. The
                                // comment's fields are copied into a string map for
                                // handleItemClick.
                                int displayedChild = recCommentsHolder.rec_comments_flipper_1.getDisplayedChild();
                                HashMap<String, String> recCommentMap = new HashMap<>();
                                recCommentMap.put("fileID", "" + listRecComments.get(displayedChild).getFileID());
                                recCommentMap.put("title", "" + listRecComments.get(displayedChild).getTitle());
                                recCommentMap.put("articleType", "" + listRecComments.get(displayedChild).getArticleType());
                                recCommentMap.put("discussClosed", "" + listRecComments.get(displayedChild).getDiscussClosed());
                                recCommentMap.put("content", "" + listRecComments.get(displayedChild).getContent());
                                recCommentMap.put("column_id", "" + listRecComments.get(displayedChild).getColumnID());
                                setExtraMap(recCommentMap);
                                // setTextColor receives the row index, as in the item click.
                                setTextColor(layoutId);
                                // itemClicked is set before handleItemClick, as on the other item clicks, so the
                                // click is marked while it is handled.
                                NewsViewPagerFragment.itemClicked = true;
                                handleItemClick(null, recCommentMap);
                            }
                        }
                    });
                } else {
                    viewHolderRecComments.rec_comments_parent_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Recommendation rows remember which recID they show, so the next bind can skip rebuilding
        // the gallery.
        if ((type == 25 || type == 22 || type == 23 || type == 20) && layoutId >= 0 && layoutId < newsList.size()) {
            convertView.setTag(R.id.REC_ITEM_TAG, ((HashMap) newsList.get(layoutId)).get("recID"));
        }
        // The row opens its item when tapped. Recommended-comment rows handle taps on their own
        // view, and rows without an item get no listener.
        if (convertView != null && newsList.size() > layoutId && type != 26) {
            convertView.setOnClickListener(new ItemClickListener(titleView, (HashMap) newsList.get(layoutId), layoutId));
        }
        return convertView;
    }


    /**
     * Puts a player created elsewhere into the row that owns inline playback. bigHolder must be
     * set, meaning bindVideo has run and releaseVideo has not run since; a null player is ignored.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            this.videoPlayerView = playerView;
            bigHolder.player_layout.removeAllViews();
            bigHolder.player_layout.addView(videoPlayerView);
        }
    }


    /**
     * Reads the cached login JSON; an absent or blank entry gives null.
     */
    public Account getLoginAccount() {
        Account account = null;
        String jsonData = cacheManager.getAsString("login");

        if (jsonData != null && !jsonData.trim().equals("")) {
            account = Account.objectFromData(jsonData);
        }
        return account;
    }
    public AliyunVodPlayerView getPlayerView() {
        return this.videoPlayerView;
    }

    /** Resumes the inline player, if one is bound. */
    public void resumeVideo() {
        if (videoPlayerView != null) videoPlayerView.onResume();
    }

    public View getFirstView() {
        return firstView;
    }

    public View getSecondView() {
        return emptyView;
    }


    /**
     * Holder shared by big-image rows (types 9 to 15) and activity rows (type 7). Besides the
     * bound views it keeps the root view, used to find the three-image stub, and the stub and
     * rounded image fields that getView fills lazily.
     */
    static class ViewHolderBig {// 大图
        @BindView(R.id.img_news_item_big_image)
        RoundCornerImageView imgNewsItemBigImage;

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;

        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;//视频标题

        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;//小视频停止按钮

        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;


        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;//视频块父布局

        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;

        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;

        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;

        @BindView(R.id.news_bottom_layout)
        LinearLayout news_bottom_layout;//包含下边所以块的父布局

        /**
         * Not bound by ButterKnife: getView inflates the stub on first need and stores these, so
         * they stay null for rows that never used the three-image style.
         */
        ViewStub stubView;
        RoundImageView roundImageOne, roundImageTwo, roundImageThree;


        //时间块
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;


        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;

        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//资讯标题

        @BindView(R.id.new_style_item_title)
        TypefaceTextViewInCircle new_style_item_title;//新样式资讯标题

        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;//评论图又icon

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;//评论数字

        @BindView(R.id.tv_read_count)
        TextView tvReadCount;//阅读数

        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;//阅读图标


        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//类别

        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;//类别

        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;//版权标签

        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;//新样式角标

        @BindView(R.id.new_style_top_margin)
        View new_style_top_margin;

        @BindView(R.id.new_style_bottom_margin)
        View new_style_bottom_margin;

        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;


        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;

        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;

        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;

        /**
         * Root view of the row, searched for the stub when the three-image style is first needed.
         */
        View rootView;

        ViewHolderBig(View root) {
            ButterKnife.bind(this, root);
            rootView = root;
        }
    }


    /**
     * Holder for notice rows (type 18), with both the fixed headline layout and the marquee
     * layout; getView shows one of them.
     */
    static class ViewHolderQuick {// 快讯速览

        @BindView(R.id.news_quick_top_v)
        View vQuickTop;

        @BindView(R.id.news_quick_title_tv)
        TextView tvQuickTitle;

        @BindView(R.id.news_quick_title_v)
        View vQuickTitle;

        @BindView(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;

        @BindView(R.id.news_quick_item_lay1)
        LinearLayout layQuickItem1;

        @BindView(R.id.news_quick_item_context_tv1)
        TextView tvQuickItem1;

        @BindView(R.id.news_quick_item_tag_tv1)
        TextView tvQuickTag1;

        @BindView(R.id.news_quick_item_lay2)
        LinearLayout layQuickItem2;

        @BindView(R.id.news_quick_item_context_tv2)
        TextView tvQuickItem2;

        @BindView(R.id.news_quick_item_tag_tv2)
        TextView tvQuickTag2;

        @BindView(R.id.news_quick_item_lay3)
        LinearLayout layQuickItem3;

        @BindView(R.id.news_quick_item_context_tv3)
        TextView tvQuickItem3;

        @BindView(R.id.news_quick_item_tag_tv3)
        TextView tvQuickTag3;

        @BindView(R.id.txt_more_quick)
        RelativeLayout txtMoreQuick;

        @BindView(R.id.txt_more)
        TypefaceTextView txt_more;

        @BindView(R.id.news_list_quick_normal_item)
        LinearLayout newsListQuickNormalItem;

        @BindView(R.id.news_list_quick_marquee_item)
        RelativeLayout newsListQuickMarqueeItem;

        /**
         * startMarquee and stopMarquee act on this view of the last bound notice row.
         */
        @BindView(R.id.quickMarqueeView)
        MarqueeView quickMarquee;

        @BindView(R.id.imgQuickParent)
        RelativeLayout imgQuickParent;

        @BindView(R.id.imgQuick)
        ImageView imgQuickMarquee;

        ViewHolderQuick(View rootview) {
            ButterKnife.bind(this, rootview);
        }
    }


    /**
     * Builds an adapter for a named channel. It follows the other constructor but does not parse
     * the column keyword, so quickItemCount and forceHide keep their initial values of 4 and
     * false. Themed placeholder files come from AppPaths.resourceDir instead of the cache
     * directory.
     */
    public NewsAdapter(Context c, ArrayList list, int listType, String channelName, Column column) {
        this.activity = (Activity) c;
        this.context = c;
        this.newsList = list;
        this.channelName = channelName;

        this.listType = listType;

        this.column = column;
        try {
            configVersion = 1;
        } catch (Exception e) {
        }
        // Pinning comes before the display flags, as in the other constructor.
        partitionList(list);
        initDisplayFlags();

        String leftShowImage = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The same ratio choice as in the other constructor: 4:3 for 1.3334 and for any
        // unrecognised value, 16:9 for 1.7778.
        if (leftShowImage.equals("1.3334")) {
            bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_43;
            // Themed placeholders here are read from the resource directory through readBitmap.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md43.png").exists()) {
                Bitmap faultPageBitmap = BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md43.png");
                placeholderDrawable = new BitmapDrawable(faultPageBitmap);
            } else {
                placeholderDrawable = c.getResources().getDrawable(R.drawable.holder_43);
            }

        } else if (leftShowImage.equals("1.7778")) {
            bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_big_169;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md169.png").exists()) {
                Bitmap faultPageBitmap = BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md169.png");
                placeholderDrawable = new BitmapDrawable(faultPageBitmap);
            } else {
                placeholderDrawable = c.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_43;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md43.png").exists()) {
                Bitmap faultPageBitmap = BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md43.png");
                placeholderDrawable = new BitmapDrawable(faultPageBitmap);
            } else {
                placeholderDrawable = c.getResources().getDrawable(R.drawable.holder_43);
            }
        }

        voicePlayIcon = c.getResources().getDrawable(R.drawable.icon_voice_play2);
        videoTagIcon = c.getResources().getDrawable(R.drawable.new_item_video_tag);

        Logger.d("NewsAdapter", "NewsAdapter-1-00000-");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            screenWidth = ScreenUtils.getScreenWidth(c);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + screenWidth);
        } else {
            screenWidth = 1080;
        }

        // Must be numeric, or Float.valueOf throws NumberFormatException.
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md169.png").exists()) {
            placeholder169Drawable = new BitmapDrawable(BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md169.png"));
        } else {
            placeholder169Drawable = c.getResources().getDrawable(R.drawable.holder_big_169);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable31 = new BitmapDrawable(BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md31.png"));
        } else {
            placeholderDrawable31 = c.getResources().getDrawable(R.drawable.holder_31);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md11.png").exists()) {
            placeholderDrawableBig11 = new BitmapDrawable(BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md11.png"));
        } else {
            placeholderDrawableBig11 = c.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md43.png").exists()) {
            placeholder43Drawable = new BitmapDrawable(BitmapUtils.readBitmap(AppPaths.resourceDir + "/bitmap_md43.png"));
        } else {
            placeholder43Drawable = c.getResources().getDrawable(R.drawable.holder_43);
        }

        String leftShowImagedd = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (leftShowImagedd.equals("1.3334")) {
            listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            listThreeImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreePlaceholder = placeholder43Drawable;

        } else if (leftShowImagedd.equals("1.7778")) {
            listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            listThreeImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            listThreePlaceholder = placeholder169Drawable;

        } else {
            listThreeImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            listThreeImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreePlaceholder = placeholder43Drawable;
        }

        // three images share the screen width minus the horizontal padding
        listThreeImageWidthPx = (screenWidth - DensityUtils.dp2px(c, horizontalPaddingDp)) / 3;
        // The int cast truncates. With screenWidth 1080 and 35dp = 105 px at density 3, width =
        // (1080 - 105) / 3 = 325, and height = 325 / 1.3334 = 243 (182 at ratio 1.7778).
        listThreeImageHeightPx = (int) (listThreeImageWidthPx / listThreeRatio);

        Logger.d("NewsAdapter", "NewsAdapter-1-displayWith-" + listThreeImageWidthPx + "，listThreeImageHeightPx：" + listThreeImageHeightPx);


    }

    @Override
    public int getViewTypeCount() {
        // ListView creates this many recycle pools and files each recycled view under its
        // getItemViewType value.
        return VIEW_TYPE_COUNT;
    }


    /**
     * Opens one list item when its row is tapped. It holds the title view to gray, plus the item
     * map and row index captured at bind time.
     */
    public class ItemClickListener implements View.OnClickListener {
        TextView textView;
        HashMap map;
        int position;


        public ItemClickListener(TextView textView, HashMap map, int position) {
            this.textView = textView;
            this.map = map;
            this.position = position;
        }


        @Override
        public void onClick(View v) {

                // Stores the map and row index, tells NewsViewPagerFragment that an item was
                // clicked, grays the title, then opens the item.
                setExtraMap(map);

                setTextColor(position);

                NewsViewPagerFragment.itemClicked = true;

                if (textView != null)
                    textView.setTextColor(context.getResources().getColor(R.color.dark_gray));  //设置已读
                handleItemClick(textView, map);

        }

    }


    /**
     * Toggles a start reminder for a live item. The alarm time is the item's live start time,
     * parsed at minute precision when the listener is created.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap map;
        Date date;

        public ReminderClickListener(TextView textView, HashMap map) {
            this.textView = textView;
            this.map = map;
            date = DateUtils.parseDate((String) map.get(liveStartLabel), "yyyy-MM-dd HH:mm");
        }


        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be numeric.
            reminderBean.setFileId(Integer.valueOf((String) map.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf((String) map.get("linkID")));
            reminderBean.setTitle((String) map.get("title"));
            reminderBean.setAlarm(date.getTime());

            // If no alarm is set, the alarm is set two minutes before the start, so a 20:00 start
            // rings at 19:58, the reminder is saved and the label switched. Otherwise the saved
            // reminder is deleted, the alarm cancelled and the label restored.
            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                // 提前两分钟提醒
                ReminderAlarms.setAlarm(context, reminderBean, date.getTime() - 2 * 60 * 1000);
                ReminderDbHelper.getDefaultInstance().saveReminder(reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getDefaultInstance().deleteReminder(reminderBean);
                ReminderAlarms.cancelAlarm(context, reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }

        }

    }


    /**
     * 普通样式
     **/
    static class ViewHolderNomal {
        /**
         * Root view of the row, searched for the three-image stub when it is first needed.
         */
        View rootView;
        /**
         * Separator line restyled from isflag on each bind.
         */
        @BindView(R.id.news_list_nomal_item_view)
        View viewNomalLine;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;    // 文章阅读次数
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.sa_img_news_image)
        SelfadaptionImageView saImgNewsImage;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRight;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @BindView(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @BindView(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        /**
         * Filled lazily by getView when the three-image style is first used; ButterKnife does not
         * bind these.
         */
        ViewStub stubView;
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;

        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;


        ViewHolderNomal(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }

    /**
     * 有多张图片样式
     */
    static class ViewHolderImageNomal {
        /**
         * Root view of the row, searched for the three-image stub, whose fields below are filled
         * lazily as in the article holder.
         */
        View rootView;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindView(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @BindView(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @BindView(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.image_station)
        LinearLayout imageStation;

        ViewStub stubView;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;


        ViewHolderImageNomal(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }


    /**
     * 广告内容样式
     */
    static class ViewHolderAd {
        /**
         * Separator below the ad, styled from isflag.
         */
        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tvNewsItemTitleAd;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;

        /**
         * Ratio frame sized from the ad's sizeScale.
         */
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        ViewHolderAd(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 单个订阅推荐样式
     */
    static class ViewHolderOneSubRec {

        //点击
        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        /**
         * Subscription logo, which the bound request sets when the image is ready.
         */
        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;

        //动态
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        /**
         * Ripple wrapper given the accent color on each bind.
         */
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        //有图
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;


        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;

        //单图
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        //多图
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        //标题时间
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;


        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        /**
         * Tapping here opens the recommended article parsed from recArticles.
         */
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        ViewHolderOneSubRec(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
