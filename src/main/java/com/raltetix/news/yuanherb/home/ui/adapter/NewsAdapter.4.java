package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.RoundCornerImageView;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bravizo.model.widget.AliyunVodPlayerView;

import java.io.File;
import java.util.ArrayList;

import logging.Logger;

import cache.CacheManager;

public class NewsAdapter extends BaseAdapter {
    /**
     * getViewTypeCount returns this, so every value getItemViewType hands back must lie in 0..28.
     * The highest type constant is 26, which leaves room; a new type at 29 or above would break
     * view recycling.
     */
    private final int itemTypeCount = 29;
    private final int typeDefault = 0;
    private final int typeBig = 1;
    private final int typeThreePicture = 2;
    private final int typeQuickMarquee = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    private final int typeSix = 6;
    private final int typeActivity = 7;
    private final int typeAd = 8;
    private final int typeLiveReminder = 16;
    private final int typeEighteen = 18;
    private final int typeNineteen = 19;
    private final int typeLiveReply = 20;
    private final int typeNine = 9;
    private final int typeBigVideo = 10;
    private final int typeEleven = 11;
    private final int typeTwelve = 12;
    private final int typeThirteen = 13;
    private final int typeFourteen = 14;
    private final int typeAudio = 15;
    private final int typeLink = 21;
    private final int typeSpecialBig = 22;
    private final int typeTwentyThree = 23;
    private final int typeTopicBig = 24;
    private final int typeTopicSmall = 25;
    private final int typeFooter = 26;
    private ArrayList newsList = new ArrayList();
    private ArrayList extraList = new ArrayList();
    private ArrayList bannerItems = new ArrayList();
    public int currentPosition = 0;
    private String categoryName = "";
    private String columnIdParam = "&columnId=";
    private int bigPicFlag = 0;
    private int quickItemCount = 4;
    private String colLifeBackground = "";
    private boolean firstOption = false;
    private boolean secondOption = false;
    private boolean thirdOption = false;
    private String liveStartLabel = "直播开始时间";
    private String liveStartLabelAlt = "直播开始时间";
    private String liveEndLabel = "直播结束时间";
    private String liveEndLabelAlt = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Built when the field is initialised, so ReaderApplication.applicationContext must already be
     * set before any adapter is created.
     */
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    private boolean showReadCount = true;
    private boolean showImages = true;
    private boolean showPublishTime = true;
    private String layoutStyle = "1";
    private boolean compactMode = false;
    private boolean forceHide = false;
    private boolean imageOnLeft = true;
    private int horizontalPaddingDp = 35;
    private int currentOffset = 0;
    /**
     * The cast throws ClassCastException during construction unless the application context is a
     * ThemeData.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private ViewHolderQuick quickHolder = null;
    private int lastQuickPosition = -1;
    private int lastBigPosition = -1;
    private View firstView = null;
    private View emptyView = null;
    public int listType;

    Activity activity;
    Context context;

    private Column column;
    private int configVersion;
    private String bigImageSuffix, bigImageSuffixPlain;
    private Drawable placeholderDrawable;
    private Drawable placeholder169Drawable;
    private Drawable placeholder43Drawable;
    private int placeholderRes;
    private Drawable voicePlayIcon;
    private Drawable videoTagIcon;
    private int displayWith;
    private float listThreeRatio;
    private String listThreeImageSuffix;
    private String listThreeImageSuffixPlain;
    private Drawable listThreePlaceholder;
    private int listThreeImageWidthPx;
    private int listThreeImageHeightPx;
    private String channelName;
    private AliyunVodPlayerView videoPlayerView;
    private ViewHolderBig bigHolder;


    /**
     * A null player is ignored and the previous one is kept. bigHolder must already be bound, or
     * this throws NullPointerException. Clearing player_layout first keeps at most one child in
     * it. If the player still has another parent, addView throws.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            this.videoPlayerView = playerView;
            bigHolder.player_layout.removeAllViews();
            bigHolder.player_layout.addView(videoPlayerView);
        }
    }


    /**
     * Returns null when nothing is cached under "login" or the cached text is blank; callers must
     * handle a logged-out state.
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

    public View getFirstView() {
        return firstView;
    }

    public View getSecondView() {
        return emptyView;
    }


    /**
     * ButterKnife throws if any of these ids is missing from the inflated layout. stubView and the
     * three round images are not bound here and must be set by hand.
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

        View rootView;

        /**
         * Binding has to finish before rootView is used, because all bound fields are null until
         * then.
         */
        ViewHolderBig(View root) {
            ButterKnife.bind(this, root);
            rootView = root;
        }
    }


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


    public NewsAdapter(Context c, ArrayList list, int listType, String channelName, Column column) {
        // The context passed in must be an Activity, otherwise this cast throws
        // ClassCastException.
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
        partitionList(list);
        initDisplayFlags();

        String leftShowImage = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // A null ratio setting throws NullPointerException here. "1.3334" selects 4:3 thumbnails
        // (240x180, 240/180 = 1.333) and "1.7778" selects 16:9 (240x135, 240/135 = 1.778). Any
        // other value falls back to 4:3.
        if (leftShowImage.equals("1.3334")) {
            // m_fill scales and crops to exactly w x h. The first suffix also converts to webp,
            // and the plain one keeps the source format.
            bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_43;
            // A themed placeholder from the resource directory is used only when the theme names
            // one and the file exists on disk. Otherwise the bundled drawable is used.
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
                placeholderDrawable = c.getResources().getDrawable(R.drawable.holder_43);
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
        // Screen width is read only from a live activity. When the activity is already finishing
        // or destroyed, 1080 px is assumed.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            displayWith = ScreenUtils.getScreenWidth(c);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWith);
        } else {
            displayWith = 1080;
        }

        // Parsed straight from config: a non-numeric value throws NumberFormatException and a null
        // value throws NullPointerException. This number sets the real height below, even when the
        // suffix falls back to 4:3.
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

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
        listThreeImageWidthPx = (displayWith - DensityUtils.dp2px(c, horizontalPaddingDp)) / 3;
        // The int cast truncates. With displayWith 1080 and 35dp = 105 px at density 3, width =
        // (1080 - 105) / 3 = 325, and height = 325 / 1.3334 = 243 (182 at ratio 1.7778).
        listThreeImageHeightPx = (int) (listThreeImageWidthPx / listThreeRatio);

        Logger.d("NewsAdapter", "NewsAdapter-1-displayWith-" + listThreeImageWidthPx + "，listThreeImageHeightPx：" + listThreeImageHeightPx);


    }

    /**
     * Holds only the header view, for rows that show a NewHeaderView instead of a news item.
     */
    private static class HeaderHolder {
        NewHeaderView header;
    }

    @Override
    public int getViewTypeCount() {
        return itemTypeCount;
    }
}
