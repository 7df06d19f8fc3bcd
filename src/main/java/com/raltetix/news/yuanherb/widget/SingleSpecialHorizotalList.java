/*
 * Renders one block of news items as a list cell, picking one of several layouts from the
 * titleType entry in extras. The layouts are a horizontal card or text strip, a two-row banner, a
 * four-tile grid, horizontal card RecyclerViews, a short vertical list, a lead card over a card
 * strip, or a switchable batch list. The constructor stores its arguments, then inflateViews
 * builds the views and runs one layout builder, bindTitleViews fills the header and wires the more
 * buttons, and initStrokeDrawable prepares a tag outline. Taps on tiles and cards reach
 * openItemDetail, which picks a detail screen by article type. While its window is visible the
 * view is registered with ScrollDispatcher, so page scrolling can drive the horizontal strip.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.account2.UserAccountManager;
import app.epaper.adapter.ArticleCardAdapter;
import app.epaper.adapter.TopIconAdapter;
import org.greenrobot.eventbus.EventBus;
import cache.CacheManager;
import callback.DataCallback;
import click.ClickUtils;
import app.views.column.ColumnView;
import subscribe.SubFollowPresenter;
import scroll.ScrollDispatcher;
import scroll.ScrollListener;
import toast.ToastUtils;
import logging.GrayscaleUtils;
import logging.Logger;

/**
 * Implements ColumnView for the list. It is the click listener for the tile areas, the change
 * button and the right-into buttons, and it is the ScrollListener that receives vertical scroll
 * callbacks from ScrollDispatcher.
 */
public class SingleSpecialHorizotalList extends LinearLayout implements ColumnView, View.OnClickListener, ScrollListener {
    /**
     * Created on first use by whichever openItemDetail branch reports a click, and only when
     * OverallSetting.MaidianSDK.isOpenForce is set; later clicks reuse the same instance.
     */
    ClientInfoUploader maidianPresenter;
    private Context context;
    private String title, styleCode, subtitle;
    /**
     * items is the list every layout draws from and the list openItemDetail indexes by position.
     * bindStyle11Views removes its first element, setNewStyle23Views with style 3 can remove the
     * first five, and setNewStyleTongYeViews can replace it with a two-element subList, so
     * positions refer to the list after those edits. specialItems is read only by the more-button
     * listeners, which use its first element.
     */
    private List items, specialItems;
    /**
     * Passed unchanged to SubAdapter when the batch list for titleType 14 is first built.
     */
    private int listStyle = 1;
    private LinearLayout contextLayout;
    private RelativeLayout moreLayout;

    private ImageView newsTypeIcon, newsTagIcon;
    private boolean showComments;
    private String moreTitle;
    private String liveStart;
    private String liveEnd;
    /**
     * Extra settings of the block. The constructor accepts null, but inflateViews reads titleType
     * and the more settings from it whenever items is non-empty, so it must be non-null in that
     * case. Several layouts parse its columnID entry with Integer.valueOf, which throws
     * NumberFormatException when the entry is missing or not an integer.
     */
    private HashMap extras;
    /**
     * Holds the recCid argument. It is used only as a key into extras: a non-empty value under
     * that key marks a type 7 item as active when it is opened.
     */
    private String fieldKey;
    private boolean showTime;
    private int styleType;
    private Column column;
    private boolean showReadCount;
    /**
     * "5" selects the two-row banner in both strip layouts, and "4" links the horizontal strip to
     * the page's vertical scroll. When extras is present but has no value, the constructor sets
     * "3".
     */
    private String subShowStyle;
    /**
     * True only when extras holds subRecNameIsShow equal to "0". In the card strip and the tile
     * grid it moves the more entry from the header to a bottom bar, and in the titleType 13 list
     * it chooses the bottom bar instead of the header button.
     */
    private boolean recNameHidden;
    /**
     * Set in inflateViews when NewsListSetting.newListImageIsLeft equals "0". It decides whether
     * the fourth tile loads into the left or the right image view, and which ratio frame is shown
     * or hidden.
     */
    private boolean imageOnLeft;

    private TextView moreTextView, moreTextView2;
    private LinearLayout titleTypeLayout, newStyleParentLayout, homeLayout;
    private LinearLayout bottomMoreLayout, bottomMoreLayout2, topMorePadding, topMorePadding2;
    private RelativeLayout newStyle2Layout, moreLayout2;
    private TextView titleTv, titleTv2, globalRecChangeTitle, globalRecChangeTag;
    private SlideHorizontalScrollView horizontalScrollView;
    private RoundImageView type1Image, type4Image, type4ImageRight,
            bigRiv;
    private MarqueeViewCustom marqueeTitle;
    private TypefaceTextView type1Title, type1LivingTag, type1LivingTime,
            type2Title, type3Title, type4Title, type2See, type3See, type4See,
            type1Abstract, type2Abstract, type3Abstract, type4Abstract,
            type1See, type2Time, type3Time, type1Time, type4TimeTv, moreNewTv;
    private EllipsisTextView type4LivingTag;
    private TypefaceTextView type4LivingTime;

    private ImageView type1Icon, type1PlayIcon, type4PlayIcon,
            type4PlayIconRight, type4Icon;

    private RelativeLayout type2ClickLayout, type3ClickLayout;
    private LinearLayout type1ClickLayout, type4ClickLayout;
    private RecyclerView newStyle2Recycler, newStyle3Recycler, leagueRecycler;
    /**
     * The application context cast to ThemeData. Its themeGray, themeColor and isWiFi fields
     * switch grayscale rendering, tint colors, and whether images are loaded at all.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private SubFollowPresenter dataLoader = null;
    private SubAdapter subAdapter;

    /**
     * Built by initStrokeDrawable; setLivingTag uses it as the tag background in the gray theme.
     */
    private GradientDrawable strokeDrawable;
    /**
     * The application's accent color. It is copied in inflateViews before the header labels are
     * drawn, again in initStrokeDrawable, and again for the special label in bindStyle11Views.
     */
    private int dialogColor;

    private NewsListStyler titleHelper;

    private RatioFrameLayout ratioLeftLayout;
    private RatioFrameLayout ratioRightLayout;

    private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Filled only by the card branch of addImageStyleItems, one title per item in item order, so
     * openItemDetail can gray the title at the tapped position. Every other layout leaves it
     * empty, and then the graying is skipped.
     */
    List itemTextViews = new ArrayList<>(); // 新闻图文类型需要更改它的颜色

    private String titleType;
    private String subShowMoreType; //1 代表进入 0 无
    private String subShowMoreCidName; //订阅名称
    private String subShowMoreCid; //点击进入的cid

    private LinearLayout newStyle2ParentLayout;
    private TypefaceTextView style2RightInto;
    private TypefaceTextView subTypeTv2_2;
    private View subViewLine2_2;
    private TypefaceTextView titleTv2_2;
    private View topSplitLine;
    private View bottomSplitLine;
    private RelativeLayout leagueParentLayout;

    private TypefaceTextViewInCircle newsTitleInCircle, newsTagInCircle, typeLeftInCircle, copyrightInCircle,
            readCountInCircle, publishTimeInCircle, livingTimeInCircle;
    private LinearLayout bigContextLayout;

    private RelativeLayout globalRecChangeLayout;
    private LinearLayout globalRecTopLayout;
    private LinearLayout changeLayout;
    private LinearLayout specialBottomLayout;
    private MyListView specialListView;

    /**
     * Absolute vertical offset from the previous scroll callback. Zero means there is no baseline
     * yet: the next up-scroll then moves nothing, and the next down-scroll nudges the strip by one
     * pixel.
     */
    private int lastScrollX = 0;
    /**
     * Every item of the titleType 14 block as a string map, set once in setGlobalRecStyle.
     */
    private ArrayList batchSource = null;
    /**
     * The batch on screen. The same list object is handed to SubAdapter, then cleared and
     * refilled, so the adapter sees each new batch after setNews and notifyDataSetChanged.
     */
    private ArrayList batchList = new ArrayList<>();
    /**
     * Position in batchSource where the next batch starts; it wraps to zero when a batch ends
     * exactly at the last item.
     */
    private int batchIndex = 0;
    /**
     * Number of items per batch. The change button is shown only when the block has more items
     * than this.
     */
    private int batchSize = 3;

    /**
     * Stores every argument, derives subShowStyle and recNameHidden from extras, then builds the
     * views. inflateViews must run before bindTitleViews, because it finds the views that
     * bindTitleViews writes to and sets titleType, on which the marquee check depends.
     */
    public SingleSpecialHorizotalList(Context context, String title, String code, String subtitle, List items, int listStyle, List specialItems, boolean showComments, String moreTitle, String liveStart, String liveEnd, HashMap extraParams
            , String recCid, boolean showReadCount, boolean showTime, int styleType, Column column) {
        super(context);
        this.context = context;
        this.title = title;
        this.styleCode = code;
        this.subtitle = subtitle;
        this.items = items;
        this.listStyle = listStyle;
        this.specialItems = specialItems;

        this.showComments = showComments;
        this.moreTitle = moreTitle;
        this.liveStart = liveStart;
        this.liveEnd = liveEnd;
        this.extras = extraParams;
        this.fieldKey = recCid;
        this.showReadCount = showReadCount;
        this.showTime = showTime;

        this.styleType = styleType;
        this.column = column;
        // With null extras both derived fields keep their defaults: null for subShowStyle and
        // false for recNameHidden.
        if (extras != null) {
            subShowStyle = (String) extras.get("subShowStyle");
            if (StringUtils.isEmpty(subShowStyle)) {
                subShowStyle = "3";
            }
            recNameHidden = "0".equals(extras.get("subRecNameIsShow"));
        }

        inflateViews();
        bindTitleViews();
        initStrokeDrawable();
    }

    /**
     * Opens the detail screen for one item. A non-null article, which the banner views pass
     * together with pos -1, is used as is. Otherwise the item at pos in items is opened, and its
     * card title is grayed as read when itemTextViews has entries. The article type picks the
     * target activity and its extras, and most branches report the click through maidianPresenter
     * after starting it.
     */
    private void openItemDetail(int pos, AudioArticleBean article) {
        AudioArticleBean bean;
        if (article != null) {
            bean = article;
        } else {
            // Only the card strip fills itemTextViews, so taps from the tiles or the text strip
            // skip this step. The get(pos) call relies on that list having one entry per item.
            if (itemTextViews.size() > 0 && itemTextViews.get(pos) != null) {
                ((TextView) itemTextViews.get(pos)).setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            bean = (AudioArticleBean) items.get(pos);
        }
        // Routing: 6 opens LivingListItemDetailActivity, 20 ActivitesDetailsActivity, 1
        // ImageViewActivity, 2 VideoDetailsActivity only when
        // DetailsSetting.isUseNewOriginalVideDetails is on, 3 ZennoTiaActivity, 7 the news detail
        // page, 22 AudioDialogActivity, 4 the link handling, and 21 SmallVideoListPlayerActivity.
        // Any other value, including 2 with that switch off, reaches the generic news detail at
        // the end.
        int articleType = bean.getArticleType();
        if (articleType == 6) {
            SeeLiving singleLiving = new SeeLiving();
            singleLiving.fileId = String.valueOf(bean.getFileID());
            singleLiving.linkID = String.valueOf(bean.getLinkID());
            singleLiving.title = bean.getTitle();
            // ClickUtils.isFastClick blocks repeated taps in the 6, 1, 3, 7 and 4 branches; the
            // 20, 2, 22, 21 and generic branches start their screen on every tap.
            if (!ClickUtils.isFastClick()) {
                Intent livingIntent = new Intent(context,
                        LivingListItemDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("seeLiving", singleLiving);
                bundle.putInt("column_id", bean.getColumnID());
                bundle.putSerializable("liveStartTime", liveStart);
                bundle.putSerializable("liveEndTime", liveEnd);
                bundle.putSerializable("liveJoinCount", bean.getCountClick());
                bundle.putString("share_pic", bean.getSharePic());
                livingIntent.putExtras(bundle);
                context.startActivity(livingIntent);
                // The click report runs only after the screen is started and only when
                // OverallSetting.MaidianSDK.isOpenForce is set. Its payload is a JSON string built
                // by concatenation, holding the news id and two fixed source labels; each branch
                // uses its own category label.
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (maidianPresenter == null) {
                        maidianPresenter = new ClientInfoUploader();
                    }
                    maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + singleLiving.fileId + "\",\"category_column_source\":\"直播\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleType == 20) {// 活动跳转到活动详情
            Bundle bundle = new Bundle();
            Intent detailsIntent = new Intent(context,
                    ActivitesDetailsActivity.class);
            bundle
                    .putString("activites_sharePic", bean.sharePic);
            // A non-zero linkID wins over fileID as the activity id. For example, linkID 0 with
            // fileID 512 gives the string "512", while linkID 77 gives "77" whatever fileID holds.
            bundle.putString("activites_fileid", bean.linkID != 0 ? bean.linkID
                    + "" : bean.fileID + "");
            bundle.putString("article_fileid", bean.fileID + "");
            bundle.putString("activites_ismine", 0 + "");
            bundle.putString("activites_columnName", bean.title);
            bundle.putInt("activites_activeListType",
                    0);
            detailsIntent.putExtras(bundle);
            context.startActivity(detailsIntent);
        } else if (articleType == 1) {

            if (!ClickUtils.isFastClick()) {
                Intent makePicIntent = new Intent();
                final Bundle makePicbundle = new Bundle();
                makePicbundle.putSerializable("Column", this.column);
                makePicbundle.putInt("news_id", bean.getFileID());
                makePicbundle.putString("news_title", bean.getTitle());
                makePicbundle.putString("news_abstract", bean.getAbstractX());
                makePicbundle.putInt("countComment", bean.getCountDiscuss());
                makePicbundle.putInt("countPraise", bean.getCountPraise());
                makePicbundle.putInt("discussClosed", bean.getDiscussClosed());
                makePicbundle.putInt("column_id", bean.getColumnID());
                makePicbundle.putString("share_pic", bean.getSharePic());
                makePicIntent.putExtras(makePicbundle);
                makePicIntent.setClass(context, ImageViewActivity.class);
                context.startActivity(makePicIntent);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (maidianPresenter == null) {
                        maidianPresenter = new ClientInfoUploader();
                    }
                    maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"组图\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleType == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent videosIntent = new Intent();
            Bundle videobundle = new Bundle();
            videobundle.putInt("countPraise", bean.getCountPraise());
            videobundle.putInt("countComment", bean.getCountDiscuss());
            Logger.info("dealItemClick", "" + bean.getCountDiscuss());
            videobundle.putInt("news_id", bean.getFileID());
            videobundle.putString("news_title", bean.getTitle());
            videobundle.putString("news_abstract", bean.getAbstractX());
            videobundle.putSerializable("Column", column);
            String leftimgUrl = bean.getPic1();

            String sharePic = bean.getSharePic();
            videobundle.putString("leftImageUrl", leftimgUrl);
            videobundle.putString("share_pic", sharePic);
            videobundle.putString("column_url", bean.getContentUrl());
            videobundle.putInt("discussClosed", bean.getDiscussClosed());

            videobundle.putInt("column_id", bean.getColumnID());

            videobundle.putString("article_type", articleType + "");
            videobundle.putString("isShowReadCount", this.showReadCount + "");
            videosIntent.putExtras(videobundle);
            videosIntent.setClass(context, VideoDetailsActivity.class);
            context.startActivity(videosIntent);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (maidianPresenter == null) {
                    maidianPresenter = new ClientInfoUploader();
                }
                maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"视频\",\"section_source\":\"新闻图文列表栏\"}");
            }
        } else if (articleType == 3) {
            if (!ClickUtils.isFastClick()) {
                Intent specialIntent = new Intent(context, ZennoTiaActivity.class);
                Bundle specialbundle = new Bundle();
                specialbundle.putSerializable("Column", column);
                specialbundle.putString("specialTitle", bean.getTitle());
                specialbundle.putString("abstract", bean.getAbstractX());
                specialbundle.putString("linkID", bean.getLinkID() + "");
                specialbundle.putString("fileID", bean.getFileID() + "");
                specialbundle.putInt("specialSubArticlsDisplayRule", bean.specialSubArticlsDisplayRule);
                specialbundle.putInt("column_id", bean.getColumnID());
                String titleimgUrl = bean.getPic1();
                specialbundle.putString("titleImageUrl", titleimgUrl);
                specialbundle.putString("share_pic", bean.getSharePic());
                specialIntent.putExtras(specialbundle);
                context.startActivity(specialIntent);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (maidianPresenter == null) {
                        maidianPresenter = new ClientInfoUploader();
                    }
                    maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"专题\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleType == 7) {
            if (!ClickUtils.isFastClick()) {
                Intent pagerIntent = new Intent();
                final Bundle pagerbundle = new Bundle();
                pagerbundle.putSerializable("Column", column);
                pagerbundle.putInt("countPraise", bean.getCountPraise());
                pagerbundle.putInt("countComment", bean.getCountDiscuss());
                Logger.info("dealItemClick", "" + bean.getCountDiscuss());
                pagerbundle.putInt("news_id", bean.getFileID());
                pagerbundle.putString("news_title", bean.getTitle());
                pagerbundle.putString("news_abstract", bean.getAbstractX());

                String leftimgUrl = bean.getPic1();
                // A picture that is null, empty, or the literal text "null" falls back to the
                // imgUrl entry of extras.
                if (leftimgUrl == null || "null".equalsIgnoreCase(leftimgUrl) || "".equalsIgnoreCase(leftimgUrl)) {
                    leftimgUrl = JsonHelper.getStringValue(extras, "imgUrl");
                }
                String sharePic = bean.getSharePic();
                pagerbundle.putString("leftImageUrl", leftimgUrl);
                pagerbundle.putString("share_pic", sharePic);
                pagerbundle.putString("column_url", bean.getContentUrl());
                pagerbundle.putInt("discussClosed", bean.getDiscussClosed());

                pagerbundle.putInt("column_id", bean.getColumnID());

                pagerbundle.putString("article_version", bean.getVersion() + "");
                // The audio URL comes from the extras of the block, not from the bean.
                pagerbundle.putString("article_audiourl", JsonHelper.getStringValue(extras, "音频文件"));
                // isactive is added as 1 only when the extras value under fieldKey is non-empty
                // and is not the text "null"; otherwise the key is absent from the bundle.
                String activeUrl = JsonHelper.getStringValue(extras, fieldKey);
                if (activeUrl != null && !"null".equalsIgnoreCase(activeUrl) && activeUrl.length() > 0) {
                    pagerbundle.putInt("isactive", 1);
                }
                pagerIntent.putExtras(pagerbundle);
                pagerIntent.setClass(context,
                        NewsDetailService.NewsDetailActivity.class);
                context.startActivity(pagerIntent);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (maidianPresenter == null) {
                        maidianPresenter = new ClientInfoUploader();
                    }
                    maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleType == 22) { //语音
            Intent audioIntent = new Intent(context, AudioDialogActivity.class);
            Bundle audioBundle = new Bundle();
            audioBundle.putBoolean("isLinkInto", true);
            // The bean is converted to a string map so the ids can be read by name. An
            // originColumnID key, when present, is preferred over columnID.
            HashMap audio_map = JsonHelper.objectToStringMap(bean);

            if (audio_map.containsKey("originColumnID")) {
                audioBundle.putString("columnID", "" + (String) audio_map.get("originColumnID"));
            } else {
                audioBundle.putString("columnID", "" + (String) audio_map.get("columnID"));
            }
            // Integer.parseInt throws NumberFormatException if the fileID entry of the map is
            // missing or is not a decimal integer.
            audioBundle.putInt("playingID", Integer.parseInt((String) audio_map.get("fileID")));
            audioBundle.putBoolean("showLoading", true);
            audioIntent.putExtras(audioBundle);
            context.startActivity(audioIntent);
        } else if (articleType == 4) {
            if (!ClickUtils.isFastClick()) {
                Intent linkIntent = new Intent();
                final Bundle linkbundle = new Bundle();
                linkbundle.putSerializable("Column", column);
                Logger.debug("zzz", "dfjdakf:" + bean.getTitle());
                linkbundle.putString("news_title", bean.getTitle());

                linkbundle.putString("news_abstract", bean.getAbstractX());

                linkbundle.putString("article_type", articleType + "");

                linkbundle.putInt("countPraise", bean.getCountPraise());
                linkbundle.putInt("countComment", bean.getCountDiscuss());
                if (4 == articleType) {// 链接跳转
                    linkbundle.putInt("news_id", bean.getFileID());
                    linkbundle.putString("newsLink", bean.getContentUrl());
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (maidianPresenter == null) {
                            maidianPresenter = new ClientInfoUploader();
                        }
                        maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"链接\",\"section_source\":\"新闻图文列表栏\"}");
                    }
                } else { // 广告侧边栏跳转
                    linkbundle.putInt("news_id", JsonHelper.getIntValue(extras, "advID"));
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (maidianPresenter == null) {
                            maidianPresenter = new ClientInfoUploader();
                        }
                        maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"广告\",\"section_source\":\"新闻图文列表栏\"}");
                    }
                }

                String leftimgUrl = bean.getPic1();
                if (leftimgUrl == null || "null".equalsIgnoreCase(leftimgUrl) || "".equalsIgnoreCase(leftimgUrl)) {
                    leftimgUrl = JsonHelper.getStringValue(extras, "imgUrl");
                }
                String sharePic = bean.getSharePic();
                linkbundle.putString("leftImageUrl", leftimgUrl);
                linkbundle.putString("share_pic", sharePic);

                linkbundle.putInt("discussClosed", bean.getDiscussClosed());

                // The column id is attached only when extras has a columnID key, and even then the
                // value comes from the bean, not from extras.
                if (extras.containsKey("columnID")) {
                    linkbundle.putInt("column_id", bean.getColumnID());
                }
                linkIntent.putExtras(linkbundle);
                // The content URL decides the route. Credit URLs go through
                // StringUtils.openCreditUrl, URLs that StringUtils.handleUrl accepts stop there,
                // and all remaining URLs are sorted in the branch below.
                final String url = bean.getContentUrl();
                if (StringUtils.isCreditUrl(url)) {// 跳转积分商城
                    StringUtils.openCreditUrl(url, context, true, new DataCallback() {

                        @Override
                        public void onFail(Object data) {
                            handleFail((String) data);
                        }

                        public void handleFail(String data) {
                        }

                        public void handleSuccess(String data) {
                        }

                        // Before the credit page loads, the URL is stored on the application as
                        // preparLoadMaileJifenUrl, and fromMaileJiFenLoginLoad is set when no user
                        // is logged in.
                        @Override
                        public void onStart() {
                            if (!UserAccountManager.loggedIn) {
                                ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                            }
                            ReaderApplication.getInstace().preparLoadMaileJifenUrl = url;
                        }

                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((String) data);
                        }
                    });
                } else if (!StringUtils.handleUrl(url, context, true)) {
                    if (url != null && url.toLowerCase() != null && url.contains("duiba")) {
                        Account account = ReaderApplication.getInstace().getAccountInfo();
                        String url2 = url;
                        if (account != null) {
                            // The user id is appended as one more query parameter only when an
                            // account is available. For a URL ending in ?a=1 and uid 42, the
                            // result ends in ?a=1&uid=42.
                            url2 = url + "&uid=" + account.getUid();
                        }
                        linkIntent.putExtra("url", url2);
                        Logger.info("duiba url", url2);
                        linkIntent.setClass(context, CreditActivity.class);
                        context.startActivity(linkIntent);
                    } else if ((url == null) || (url.equals(""))) {
                        ToastUtils.show("暂无信息");
                    } else {
                        linkIntent.setClass(context,
                                LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        context.startActivity(linkIntent);
                    }
                }
            }
        } else if (articleType == 21) { // 小视频
            // The short-video player receives a list holding only this item, with the current
            // position set to 0.
            Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<HashMap> mapArrayList = new ArrayList<>();
            mapArrayList.add(JsonHelper.objectToStringMap(bean));
            bundle.putSerializable("dataMapList", mapArrayList);
            bundle.putInt("currentPostion", 0);
            bundle.putString("aid", "" + bean.getFileID());
            bundle.putString("columnID", "" + bean.getColumnID());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // Generic path: the news detail screen with counts, picture, share picture and content
            // URL, used for every type not matched above.
            Intent commonIntent = new Intent();
            final Bundle commonbundle = new Bundle();
            commonbundle.putSerializable("Column", column);
            commonbundle.putInt("countPraise", bean.getCountPraise());
            commonbundle.putInt("countComment", bean.getCountDiscuss());
            Logger.info("dealItemClick", "" + bean.getCountDiscuss());
            commonbundle.putInt("news_id", bean.getFileID());
            commonbundle.putString("news_title", bean.getTitle());
            commonbundle.putString("news_abstract", bean.getAbstractX());
            String leftimgUrl = bean.getPic1();

            String sharePic = bean.getSharePic();
            commonbundle.putString("leftImageUrl", leftimgUrl);
            commonbundle.putString("share_pic", sharePic);
            commonbundle.putString("column_url", bean.getContentUrl());
            commonbundle.putInt("discussClosed", bean.getDiscussClosed());

            commonbundle.putInt("column_id", bean.getColumnID());
            commonIntent.putExtras(commonbundle);
            commonIntent.setClass(context,
                    NewsDetailService.NewsDetailActivity.class);
            context.startActivity(commonIntent);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (maidianPresenter == null) {
                    maidianPresenter = new ClientInfoUploader();
                }
                maidianPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + bean.getFileID() + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
            }

        }
    }

    /**
     * Returns the publish time reformatted for display, or the input unchanged when it is null or
     * empty. With NewsListSetting.isUnifyPublishTimeFormat on, a value containing T and ending in
     * Z goes to DateUtils.formatUtcTime, and any other value to DateUtils.formatTime, both with
     * the configured pattern. With the switch off, DateUtils.formatFriendlyTime produces the text.
     */
    private String formatPublishTime(String publishTime) {
        boolean isUnifyPublishTimeFormat =
                ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String unifyPatternFormat =
                ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        String newPublishTime = publishTime;
        if (newPublishTime != null && !newPublishTime.equals("")) {
            if (isUnifyPublishTimeFormat) { //发稿时间
                if (newPublishTime.contains("T") && newPublishTime.endsWith("Z")) {
                    newPublishTime = DateUtils.formatUtcTime(newPublishTime, unifyPatternFormat);
                } else {
                    newPublishTime = DateUtils.formatTime(newPublishTime, unifyPatternFormat);
                }
            } else { //发稿时间
                newPublishTime = DateUtils.formatFriendlyTime(newPublishTime);
            }
        }
        return newPublishTime;
    }

    /**
     * 根据开始/结束时间计算直播、投票、活动的状态
     *
     * @param bean
     * @param type  直播 投票 活动
     * @return
     */
    private HashMap buildLivingStatus(AudioArticleBean bean, String type) {
        // Result keys: livingStatus is "0" before start, "1" between start and end, and "2" after
        // end or when the start and end strings are identical. It is "" when now equals start or
        // end to the minute. showTime holds the distance to start for status 0 or to end for
        // status 1. The map stays empty for an unknown type, a blank time, an unparseable time, or
        // an end that is not after start while the two strings differ.
        HashMap statusMap = new HashMap();
        String start = "";
        String end = "";
        if ("living".equalsIgnoreCase(type)) {
            start = bean.直播开始时间;
            end = bean.直播结束时间;
        } else if ("active".equalsIgnoreCase(type)) {
            start = bean.活动开始时间;
            end = bean.活动结束时间;
        } else if ("vote".equalsIgnoreCase(type)) {
            start = bean.投票开始时间;
            end = bean.投票结束时间;
        }
        if (!StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
            String nowStr = DateUtils.getCurrentTime();
            // The current time is formatted and parsed again with the same minute pattern, so
            // every comparison below is made at minute precision.
            Date date = DateUtils.parseDate(nowStr, "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.parseDate(start, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.parseDate(end, "yyyy-MM-dd HH:mm");
            if (startDate != null && endDate != null) {
                // Example: start 10:00 and end 12:00 on the same day with now at 11:00 gives
                // status "1", with showTime set to the distance from 11:00 to 12:00.
                if (endDate.after(startDate)) { // 有时间差.正常情况
                    if (date.before(startDate)) {// now < start
                        String showTime = DateUtils.getTimeDistance(null, date, startDate);
                        statusMap.put("livingStatus", "0");
                        statusMap.put("showTime", showTime);
                    } else if (date.after(startDate) && date.before(endDate)) {
                        String showTime = DateUtils.getTimeDistance(null, date, endDate);
                        statusMap.put("livingStatus", "1");
                        statusMap.put("showTime", showTime);
                    } else if (date.after(endDate)) {// now >end
                        DateUtils.getTimeDistance(null, date, endDate);
                        statusMap.put("livingStatus", "2");
                    } else {
                        statusMap.put("livingStatus", "");
                    }
                } else { // 时间相等 直接认为直播结束. 容错处理
                    // An end that is not after start counts as ended only when the two strings are
                    // identical; otherwise no status is put.
                    if (start.equalsIgnoreCase(end)) {
                        DateUtils.getTimeDistance(null, date, endDate);
                        statusMap.put("livingStatus", "2");
                    }
                }
            }
        }
        return statusMap;
    }

    /**
     * Writes the block title into every header variant and wires the more buttons. It reads
     * titleType and marqueeTitle, which inflateViews sets, and it touches marqueeTitle only under
     * the same jrnsh config switch that decides whether that view was looked up.
     */
    private void bindTitleViews() {
        titleTv.setText(StringUtils.isEmpty(title) ? "" : title);
        titleTv2.setText(StringUtils.isEmpty(title) ? "" : title);
        globalRecChangeTitle.setText(StringUtils.isEmpty(title) ? "" : title);

        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            // 使用跑马灯效果
            if (!StringUtils.isEmpty(titleType) && "8".equalsIgnoreCase(titleType) && title.length() > 5) {
                marqueeTitle.setVisibility(VISIBLE);
                titleTv2_2.setVisibility(View.GONE);
                marqueeTitle.setText(StringUtils.isEmpty(title) ? "" : title);
                marqueeTitle.setTextColor(Color.parseColor("#333333"));
                marqueeTitle.setScrollType(3);
                marqueeTitle.setSpeedType(4);
            } else { // 不用跑马灯效果 正常显示
                titleTv2_2.setText(StringUtils.isEmpty(title) ? "" : title);
                titleTv2_2.setVisibility(View.VISIBLE);
                marqueeTitle.setVisibility(GONE);
            }
        } else {
            titleTv2_2.setText(StringUtils.isEmpty(title) ? "" : title);
        }

        // styleCode "5" hides both more labels and attaches no listener, so the bottom more bars
        // that forward to these layouts do nothing in that case.
        if (styleCode.equals("5")) {
            moreTextView.setVisibility(View.GONE);
            moreTextView2.setVisibility(View.GONE);
        } else {
            moreTextView.setVisibility(View.VISIBLE);
            moreTextView2.setVisibility(View.VISIBLE);
            // Opens the special page for the first entry of specialItems, sending its file id,
            // display rule, column name as the title, column id as linkID, and image. When
            // specialItems is empty the page opens with no extras.
            moreLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        Intent specialIntent = new Intent(context, ZennoTiaActivity.class);
                        Bundle specialbundle = new Bundle();




                        if (specialItems.size() > 0) {
                            specialbundle.putString("fileID", "" + ((AudioArticleBean) specialItems.get(0)).getFileID());
                            specialbundle.putInt("specialSubArticlsDisplayRule", ((AudioArticleBean) specialItems.get(0)).specialSubArticlsDisplayRule);
                            specialbundle.putString("specialTitle", ((AudioArticleBean) specialItems.get(0)).getColumnName());
                            specialbundle.putString("linkID", "" + ((AudioArticleBean) specialItems.get(0)).getColumnID());
                            specialbundle.putString("titleImageUrl", ((AudioArticleBean) specialItems.get(0)).getImgUrl());
                        }

                        specialIntent.putExtras(specialbundle);
                        context.startActivity(specialIntent);
                    }
                }
            });

            // Same target as moreLayout; this is the header used by the tile grid, and
            // bottomMoreLayout2 forwards its taps here.
            moreLayout2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        Intent specialIntent = new Intent(context, ZennoTiaActivity.class);
                        Bundle specialbundle = new Bundle();
                        if (specialItems.size() > 0) {
                            specialbundle.putString("fileID", "" + ((AudioArticleBean) specialItems.get(0)).getFileID());
                            specialbundle.putInt("specialSubArticlsDisplayRule", ((AudioArticleBean) specialItems.get(0)).specialSubArticlsDisplayRule);
                            specialbundle.putString("specialTitle", ((AudioArticleBean) specialItems.get(0)).getColumnName());
                            specialbundle.putString("linkID", "" + ((AudioArticleBean) specialItems.get(0)).getColumnID());
                            specialbundle.putString("titleImageUrl", ((AudioArticleBean) specialItems.get(0)).getImgUrl());
                        }

                        specialIntent.putExtras(specialbundle);
                        context.startActivity(specialIntent);
                    }
                }
            });
        }
        // articleType "24" in extras hides only moreTextView; moreTextView2 and both listeners are
        // kept.
        if (extras != null) {
            String articleType = (String) extras.get("articleType");
            if ("24".equals(articleType)) {
                //综合推荐布局中隐藏更多
                moreTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置综合推荐点击切换的一组数据
     */
    private void setGlobalRecStyle() {
        // Used for titleType 14. The horizontal strip and the top more header are hidden, and the
        // switchable batch list is shown in their place.
        moreLayout.setVisibility(GONE);
        horizontalScrollView.setVisibility(GONE);
        globalRecChangeLayout.setVisibility(VISIBLE);

        ViewGroup.LayoutParams layoutParams = bottomSplitLine.getLayoutParams();
        // The bottom divider is set to 0.3dp for this layout.
        layoutParams.height = DensityUtils.dip2px(context, 0.3f);
        bottomSplitLine.setLayoutParams(layoutParams);

        // The change icon is desaturated in the gray theme. Otherwise it is tinted with
        // dialogColor using SRC_IN, which keeps the icon's shape and replaces its color.
        Drawable drawable0 = getResources().getDrawable(R.drawable.huanyihuan);
        if (theme.themeGray == 1) {
            ColorMatrix cm0 = new ColorMatrix();
            cm0.setSaturation(0);
            drawable0.setColorFilter(new ColorMatrixColorFilter(cm0));
        } else {
            drawable0.setColorFilter(new PorterDuffColorFilter(this.dialogColor, PorterDuff.Mode.SRC_IN));
        }
        globalRecTopLayout.setBackground(drawable0);
        // Each item is converted to a string map for SubAdapter, and the first batch is shown at
        // once. The change button appears only with more than batchSize items: 5 items show 3 plus
        // the button, while 3 items show all three and no button.
        if (items.size() > 0) {
            specialBottomLayout.setVisibility(VISIBLE);
            ArrayList dataList = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                AudioArticleBean bean = (AudioArticleBean) items.get(i);
                HashMap map = JsonHelper.objectToStringMap(bean);
                dataList.add(map);
            }
            batchSource = dataList;
            setCurrentNeedShowBatchList(false);
            changeLayout.setVisibility(items.size() > batchSize ? VISIBLE : GONE);
        }
    }

    /**
     * Outline for status tags in the gray theme: 8px corners and a 1px stroke in the application's
     * dialog color.
     */
    private void initStrokeDrawable() {
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(8);
        dialogColor = ReaderApplication.getInstace().dialogColor;
        strokeDrawable.setStroke(1, dialogColor);
    }

    /**
     * 图文混排改成水平滚动条
     */
    private void addTextStyleItems(View inflateView, LinearLayout contextLayout) {
        // Used for titleType 2, 3 and 4. The header more layout is shown and the bottom more bar
        // hidden; bindSpecialItem decides per titleType which of picture, title and plain text box
        // each column shows.
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.VISIBLE);
        bottomMoreLayout.setVisibility(View.GONE);
        topMorePadding.setVisibility(View.GONE);
        // subShowStyle "5" packs the items into a two-row banner. Its row count is half the item
        // count rounded up, so 5 items give 3 rows and 4 items give 2. setInterceptSlide is true
        // in this branch and false in the other.
        if ("5".equalsIgnoreCase(subShowStyle)) {
            horizontalScrollView.setPadding(0, 0, 0, 0);
            horizontalScrollView.setInterceptSlide(true);
            int rowCount = 0;
            if (items.size() % 2 == 0) {
                rowCount = items.size() / 2;
            } else {
                rowCount = items.size() / 2 + 1;
            }
            final GlobalRecBannerView bannerView = new GlobalRecBannerView(this, "2", context, items, 2, rowCount);
            bannerView.setArticles(items);
            contextLayout.addView(bannerView);

            bannerView.setOnItemClick(new GlobalRecBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(AudioArticleBean bean) {
                    // Banner taps pass the bean itself, so pos is -1 and itemTextViews is not
                    // consulted.
                    openItemDetail(-1, bean);
                }
            });
        } else {
            int padding = (int) (getResources().getDimension(R.dimen.articleLeftRightMargin));
            horizontalScrollView.setPadding(0, 0, 0, padding);
            horizontalScrollView.setInterceptSlide(false);
            // One column view per item. Titles are not added to itemTextViews, so tapping a column
            // here never grays its title.
            for (int i = 0; i < items.size(); i++) {
                View colItem = View.inflate(context, R.layout.news_list_special_col_item_new, null);
                contextLayout.addView(colItem);
                ImageView contexticon = (ImageView) colItem.findViewById(R.id.special_col_item_iv);
                TypefaceTextView contentTitle = (TypefaceTextView) colItem.findViewById(R.id.special_col_item_bottom_tv);
                LinearLayout contentLayout = (LinearLayout) colItem.findViewById(R.id.special_col_item_lay);
                ImageView centerIcon = (ImageView) colItem.findViewById(R.id.center_icon);
                LinearLayout plainLayout = (LinearLayout) colItem.findViewById(R.id.plain_text_layout);
                TypefaceTextViewNoPadding plainTv = (TypefaceTextViewNoPadding) colItem.findViewById(R.id.special_col_item_plain_tv);
                TypefaceTextView plainTimeTv = (TypefaceTextView) colItem.findViewById(R.id.special_col_item_plain_time);
                TypefaceTextView plainReadTv = (TypefaceTextView) colItem.findViewById(R.id.special_col_item_plain_see);
                // Only the last column gets the article side margin on its right, which leaves a
                // trailing gap after the final item.
                if (i == (items.size() - 1)) {
                    //最后一个item设置右边距
                    ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams()).rightMargin = padding;
                }
                AudioArticleBean bean = (AudioArticleBean) items.get(i);
                bindSpecialItem(bean, centerIcon, contexticon, contentTitle, plainTv, plainReadTv, plainTimeTv, plainLayout);
                if (ReaderApplication.getInstace().isDarkMode) {
                    plainLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_border_bg_dark));
                }
                final int currentI = i;
                // With exactly two items each column gets half of the screen width less 31dp. On a
                // 1080px screen where 31dp converts to 93px, that is (1080 - 93) * 0.5 = 493.5,
                // truncated to 493px.
                if (items.size() == 2) {//设置下固定宽度
                    int with = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, 31);
                    int halfwith = (int) (with * 0.5);
                    ViewGroup.LayoutParams params0 = contentLayout.getLayoutParams();
                    params0.width = halfwith;
                    contentLayout.setLayoutParams(params0);
                }

                // currentI is a final copy of the loop index, so each listener opens its own item.
                contentLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openItemDetail(currentI, null);
                    }
                });
            }
        }
    }

    private void addImageStyleItems(View inflateView, LinearLayout contextLayout) {
        // The default layout, also used for titleType 5 and 6 when the items do not match the tile
        // grid.
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(VISIBLE);
        // With the recommendation name hidden, the more entry moves to a bottom bar. Its taps are
        // forwarded to moreLayout through performClick, so it runs the same listener that
        // bindTitleViews attaches.
        if (recNameHidden) {
            moreLayout.setVisibility(View.GONE);
            bottomMoreLayout.setVisibility(View.VISIBLE);
            topMorePadding.setVisibility(View.VISIBLE);
            bottomMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreLayout.performClick();
                }
            });
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            bottomMoreLayout.setVisibility(View.GONE);
            topMorePadding.setVisibility(View.GONE);
        }
        // The same two-row banner as in the text strip, with bottom padding and banner variant
        // "1"; its taps again pass the bean with pos -1.
        if ("5".equalsIgnoreCase(subShowStyle)) {//横滑轮播图
            int padding = (int) (getResources().getDimension(R.dimen.articleLeftRightMargin));
            horizontalScrollView.setPadding(0, 0, 0, padding);
            horizontalScrollView.setInterceptSlide(true);
            int rowCount = 0;
            if (items.size() % 2 == 0) {
                rowCount = items.size() / 2;
            } else {
                rowCount = items.size() / 2 + 1;
            }
            final GlobalRecBannerView bannerView = new GlobalRecBannerView(this, "1", context, items, 2, rowCount);
            bannerView.setArticles(items);
            contextLayout.addView(bannerView);
            bannerView.setOnItemClick(new GlobalRecBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(AudioArticleBean bean) {
                    openItemDetail(-1, bean);
                }
            });
        } else {//默认卡片横滑
            // Default cards: one inflated card per item with a cover, title, time and read count,
            // filled by bindPlainItem.
            horizontalScrollView.setPadding(0, 0, 0, 0);
            horizontalScrollView.setInterceptSlide(false);
            for (int i = 0; i < items.size(); i++) {
                View colItem = View.inflate(context, R.layout.news_list_special_col_item, null);
                contextLayout.addView(colItem);
                final ImageView contexticon = (ImageView) colItem.findViewById(R.id.special_col_item_iv);
                TextView contentTitle = (TextView) colItem.findViewById(R.id.special_col_item_name_title);
                TextView contentAbstract = (TextView) colItem.findViewById(R.id.special_col_item_des_time);
                TextView contentAce = (TextView) colItem.findViewById(R.id.special_col_item_des_readnum);
                LinearLayout contentLayout = (LinearLayout) colItem.findViewById(R.id.special_col_item_lay);
                LinearLayout contentLayoutHome = (LinearLayout) colItem.findViewById(R.id.special_col_item_home_lay);
                final ImageView centerIcon = (ImageView) colItem.findViewById(R.id.center_icon);
                if (ReaderApplication.getInstace().isDarkMode) {
                    contentLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }

                // Only the last card gets right padding equal to the article side margin; the
                // others are reset to zero.
                if (i == (items.size() - 1)) {
                    //最后一个item设置右边距
                    int padding = (int) (getResources().getDimension(R.dimen.articleLeftRightMargin));
                    contentLayoutHome.setPadding(0, 0, padding, 0);
                } else {
                    contentLayoutHome.setPadding(0, 0, 0, 0);
                }
                AudioArticleBean bean = (AudioArticleBean) items.get(i);
                // Titles are added in the same order as items, so index i here matches the pos
                // that openItemDetail receives for this card.
                itemTextViews.add(contentTitle);

                bindPlainItem(bean, centerIcon, contentTitle, contentAbstract, contentAce, contexticon);
                final int currentI = i;
                // With exactly two items each card is fixed at half of the screen width less 31dp,
                // the same formula as in the text strip.
                if (items.size() == 2) {//设置下固定宽度
                    int with = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, 31);
                    int halfwith = (int) (with * 0.5);
                    ViewGroup.LayoutParams params0 = contentLayout.getLayoutParams();
                    params0.width = halfwith;
                    contentLayout.setLayoutParams(params0);
                }
                contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openItemDetail(currentI, null);
                    }
                });
            }
        }
    }

    private void inflateViews() {
        // Inflates the shared layout, keeps references to every sub-view the layouts use, styles
        // the header tag, attaches the layout to this view, and then, when items is non-empty,
        // reads the style settings from extras and calls one layout builder.
        View inflateView = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);
        homeLayout = (LinearLayout) inflateView.findViewById(R.id.item_special_home_zong);
        titleTv = (TextView) inflateView.findViewById(R.id.item_special_title_tv);
        titleTv2 = (TextView) inflateView.findViewById(R.id.item_special_title_tv2);
        contextLayout = (LinearLayout) inflateView.findViewById(R.id.news_special_context_lay);

        moreLayout = (RelativeLayout) inflateView.findViewById(R.id.rl_news_item_single_special_more);
        bottomMoreLayout = (LinearLayout) inflateView.findViewById(R.id.special_bottom_more_layout);
        bottomMoreLayout2 = (LinearLayout) inflateView.findViewById(R.id.special_bottom_more_layout2);

        topMorePadding = (LinearLayout) inflateView.findViewById(R.id.special_top_more_padding);
        moreLayout2 = (RelativeLayout) inflateView.findViewById(R.id.rl_news_item_single_special_more2);
        moreTextView = (TextView) inflateView.findViewById(R.id.news_sub_item_more_tv);
        moreTextView2 = (TextView) inflateView.findViewById(R.id.news_sub_item_more_tv2);
        TextView subTypeTv = (TextView) inflateView.findViewById(R.id.news_list_item_single_sub_type);
        TextView subTypeTv1 = (TextView) inflateView.findViewById(R.id.news_list_item_single_sub_type2);
        View subViewLine = inflateView.findViewById(R.id.news_list_item_single_sub_view);

        View subViewLine1 = inflateView.findViewById(R.id.news_list_item_single_sub_view2);

        titleTypeLayout = (LinearLayout) inflateView.findViewById(R.id.titleTypeLayout);
        newStyleParentLayout = (LinearLayout) inflateView.findViewById(R.id.new_style_parent_layout);
        horizontalScrollView = (SlideHorizontalScrollView) inflateView.findViewById(R.id.horizontal_scrollview);


        type1Image = (RoundImageView) inflateView.findViewById(R.id.story_tpye_1_img);
        type1Title = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_1_tv);
        type1Abstract = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_1_abs);
        type1See = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_1_see);
        type1Time = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_1_time);

        type2Title = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_2_tv);
        type2Abstract = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_2_abs);
        type2See = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_2_see);
        type2Time = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_2_time);


        type3Title = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_3_tv);
        type3Abstract = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_3_abs);
        type3See = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_3_see);
        type3Time = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_3_time);

        type4Image = (RoundImageView) inflateView.findViewById(R.id.story_tpye_4_img);
        type4ImageRight = (RoundImageView) inflateView.findViewById(R.id.story_tpye_4_img_right);

        type4Title = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_4_tv);
        type4Abstract = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_4_abs);
        type4See = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_4_see);
        type4TimeTv = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_4_time);

        type1LivingTag = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_1_living_tag);
        type4LivingTag = (EllipsisTextView) inflateView.findViewById(R.id.story_tpye_4_living_tag);
        type1LivingTime = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_1_living_time);
        type4LivingTime = (TypefaceTextView) inflateView.findViewById(R.id.story_tpye_4_living_time);

        type1ClickLayout = (LinearLayout) inflateView.findViewById(R.id.story_type1_click);
        type2ClickLayout = (RelativeLayout) inflateView.findViewById(R.id.story_type2_click);
        type3ClickLayout = (RelativeLayout) inflateView.findViewById(R.id.story_type3_click);
        type4ClickLayout = (LinearLayout) inflateView.findViewById(R.id.story_type4_click);

        type1Icon = (ImageView) inflateView.findViewById(R.id.story_tpye_1_icon);
        type1PlayIcon = (ImageView) inflateView.findViewById(R.id.story_tpye_1_playicon);
        type4PlayIcon = (ImageView) inflateView.findViewById(R.id.story_tpye_4_playicon);
        type4PlayIconRight = (ImageView) inflateView.findViewById(R.id.story_tpye_4_playicon_right);
        type4Icon = (ImageView) inflateView.findViewById(R.id.story_tpye_4_icon);
        type4Icon = (ImageView) inflateView.findViewById(R.id.story_tpye_4_icon);

        ratioLeftLayout = (RatioFrameLayout) inflateView.findViewById(R.id.ratio2_layout);
        ratioRightLayout = (RatioFrameLayout) inflateView.findViewById(R.id.ratio2_layout_right);

        // The four tile areas, the right-into button and the change button all report to this
        // view's onClick, which maps their ids to actions.
        type1ClickLayout.setOnClickListener(this);
        type2ClickLayout.setOnClickListener(this);
        type3ClickLayout.setOnClickListener(this);
        type4ClickLayout.setOnClickListener(this);

        moreNewTv = (TypefaceTextView) inflateView.findViewById(R.id.news_sub_item_more_tv_new);


        // marqueeTitle stays null unless this config switch is on.
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            marqueeTitle = (MarqueeViewCustom) inflateView.findViewById(R.id.item_special_title_tv2_2_marquee);
        }


        //过渡样式
        newStyle2ParentLayout = (LinearLayout) inflateView.findViewById(R.id.new_style2_parent_layout);
        style2RightInto = (TypefaceTextView) inflateView.findViewById(R.id.news_style2_right_into);
        subTypeTv2_2 = (TypefaceTextView) inflateView.findViewById(R.id.news_list_item_single_sub_type2_2);
        subViewLine2_2 = inflateView.findViewById(R.id.news_list_item_single_sub_view2_2);
        titleTv2_2 = (TypefaceTextView) inflateView.findViewById(R.id.item_special_title_tv2_2);
        newStyle2Recycler = (RecyclerView) inflateView.findViewById(R.id.new_style2_recyclerview);
        bottomSplitLine = inflateView.findViewById(R.id.bottom_splite_line);
        topMorePadding2 = (LinearLayout) inflateView.findViewById(R.id.special_top_more_padding2);
        topSplitLine = inflateView.findViewById(R.id.top_splite_line);
        newStyle2Layout = (RelativeLayout) inflateView.findViewById(R.id.rl_news_item_single_special_more2_2);

        //icon栏目
        newStyle3Recycler = (RecyclerView) inflateView.findViewById(R.id.new_style3_recy_layout);

        leagueParentLayout = (RelativeLayout) inflateView.findViewById(R.id.league_parent_layout);
        leagueRecycler = (RecyclerView) inflateView.findViewById(R.id.league_reyclerview);


        newsTitleInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_news_item_title);
        typeLeftInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_news_item_type_left);
        copyrightInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_news_item_copyright);
        readCountInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_read_count);
        publishTimeInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_news_item_publish_time);
        newsTypeIcon = (ImageView) inflateView.findViewById(R.id.tv_news_item_type);
        livingTimeInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_news_item_living_time);
        bigRiv = (RoundImageView) inflateView.findViewById(R.id.img_news_item_big_riv_image);
        newsTagIcon = (ImageView) inflateView.findViewById(R.id.img_news_item_tag);
        bigContextLayout = (LinearLayout) inflateView.findViewById(R.id.item_sub_home_big_context_lay);
        newsTagInCircle = (TypefaceTextViewInCircle) inflateView.findViewById(R.id.tv_news_item_tag);
        style2RightInto.setOnClickListener(this);

        //综合推荐切换显示效果
        globalRecChangeTag = (TextView) inflateView.findViewById(R.id.globalRecChangeTag);
        globalRecChangeTitle = (TextView) inflateView.findViewById(R.id.globalRecChangeTitle);
        globalRecChangeLayout = (RelativeLayout) inflateView.findViewById(R.id.globalRecChangeLayout);
        globalRecTopLayout = (LinearLayout) inflateView.findViewById(R.id.globalRecTopLayout);
        changeLayout = (LinearLayout) inflateView.findViewById(R.id.changeLayout);
        specialBottomLayout = (LinearLayout) inflateView.findViewById(R.id.specialBottomLayout);
        specialListView = (MyListView) inflateView.findViewById(R.id.specialListView);
        changeLayout.setOnClickListener(this);
        globalRecChangeLayout.setVisibility(GONE);

        // dialogColor must be set before the header branch below, which uses it for the tag
        // background and the divider lines.
        this.dialogColor = ReaderApplication.getInstace().dialogColor;

        // A non-empty moreTitle appears as a white label on a rounded dialogColor background in
        // each header variant, and the divider lines are hidden. Otherwise the lines are shown in
        // dialogColor and the labels are hidden.
        if (moreTitle != null && !moreTitle.equals("")) {
            subTypeTv.setVisibility(View.VISIBLE);
            subTypeTv1.setVisibility(View.VISIBLE);
            subTypeTv2_2.setVisibility(View.VISIBLE);

            subViewLine.setVisibility(View.GONE);
            subViewLine1.setVisibility(View.GONE);
            subViewLine2_2.setVisibility(View.GONE);

            subTypeTv.setText(moreTitle);
            subTypeTv1.setText(moreTitle);
            subTypeTv2_2.setText(moreTitle);
            globalRecChangeTag.setText(moreTitle);

            subTypeTv.setTextColor(context.getResources().getColor(R.color.white));
            subTypeTv1.setTextColor(context.getResources().getColor(R.color.white));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5);
            drawable.setColor(dialogColor);
            subTypeTv.setBackgroundDrawable(drawable);
            subTypeTv1.setBackgroundDrawable(drawable);
            subTypeTv2_2.setBackgroundDrawable(drawable);

        } else {
            subViewLine.setVisibility(View.VISIBLE);
            subViewLine1.setVisibility(View.VISIBLE);
            subViewLine2_2.setVisibility(View.VISIBLE);

            subTypeTv.setVisibility(View.GONE);
            subTypeTv1.setVisibility(View.GONE);
            subTypeTv2_2.setVisibility(View.GONE);

            subViewLine.setBackgroundColor(dialogColor);
            subViewLine1.setBackgroundColor(dialogColor);
            subViewLine2_2.setBackgroundColor(dialogColor);
            globalRecChangeTag.setBackgroundColor(dialogColor);
        }

        addView(inflateView);


        // imageOnLeft is read before any layout builder runs, because bindStyle4Views uses it to
        // place the fourth tile's image.
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        contextLayout.setOrientation(HORIZONTAL);

        // With null or empty items no layout builder runs and titleType stays null. Past this
        // check extras must be non-null.
        if ((items != null) && (items.size() > 0)) {
            boolean hasTitleTypeValue = extras.containsKey("titleType");
            if (hasTitleTypeValue) {
                titleType = (String) extras.get("titleType");
            }
            if (extras.containsKey("subShowMoreType")) {
                subShowMoreType = (String) extras.get("subShowMoreType");
            }
            if (extras.containsKey("subShowMoreCidName")) {
                subShowMoreCidName = (String) extras.get("subShowMoreCidName");
            }
            if (extras.containsKey("subShowMoreCid")) {
                subShowMoreCid = (String) extras.get("subShowMoreCid");
            }

            // The right-into button is visible only when subShowMoreType is "1". INVISIBLE keeps
            // its space in the header.
            if (StringUtils.isEmpty(subShowMoreType) || !"1".equalsIgnoreCase(subShowMoreType)) {
                style2RightInto.setVisibility(View.INVISIBLE);
            } else {
                style2RightInto.setVisibility(View.VISIBLE);
            }

            bottomMoreLayout2.setVisibility(View.GONE);

            boolean isNewStyle13 = hasTitleTypeValue && "13".equalsIgnoreCase(titleType);
            // titleType dispatch: 5 or 6 go to the tile grid with exactly four items, or for 6
            // with at least three, and to cards otherwise. 2, 3 and 4 go to the text strip. 7, 8
            // and 9 call setNewStyle23Views with 2, 3 and 4. 10 or 13 go to the vertical list, 11
            // to the lead card, and 14 to batches. Anything else, including a missing titleType,
            // goes to cards.
            if (hasTitleTypeValue && ("5".equalsIgnoreCase(titleType) || "6".equalsIgnoreCase(titleType))) {
                //4图和6图样式
                if (items.size() == 4 || ("6".equalsIgnoreCase(titleType) && items.size() >= 3)) { //4图
                    bindStyle4Views();
                } else { //1-3图 卡片
                    addImageStyleItems(inflateView, contextLayout);
                }
            } else if (hasTitleTypeValue && "2".equalsIgnoreCase(titleType) || (hasTitleTypeValue && "3".equalsIgnoreCase(titleType)) || (hasTitleTypeValue && "4".equalsIgnoreCase(titleType))) {
                addTextStyleItems(inflateView, contextLayout);
            } else if (hasTitleTypeValue && "7".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(2);
            } else if (hasTitleTypeValue && "8".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(3);
            } else if (hasTitleTypeValue && "9".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(4);
            } else if (hasTitleTypeValue && "10".equalsIgnoreCase(titleType) || isNewStyle13) {
                setNewStyleTongYeViews(isNewStyle13);
            } else if (hasTitleTypeValue && "11".equalsIgnoreCase(titleType)) {
                bindStyle11Views();
            } else if (hasTitleTypeValue && "14".equalsIgnoreCase(titleType)) {
                //综合推荐页面点击切换的一组数据
                setGlobalRecStyle();
            } else {
                addImageStyleItems(inflateView, contextLayout);
            }
        }
    }


    /**
     * Shows a status tag and a time text from a map built by buildLivingStatus. articleType here
     * is a code chosen by the caller, 6 for live, 7 for vote and 0 for activity, and it only
     * selects the wording. An empty status leaves both views untouched.
     */
    private void setLivingTag(HashMap map, TextView tagView, TypefaceTextView timeView, int articleType) {
        String desc;
        String livingStatus = (String) map.get("livingStatus");
        if (!StringUtils.isEmpty(livingStatus)) {
            tagView.setVisibility(VISIBLE);
            // Default tag text; statuses 0, 1 and 2 overwrite it when the code matches a known
            // one.
            tagView.setText((String) map.get("showTime") + ReaderApplication.getInstace().getResources()
                    .getString(R.string.special_start));
            tagView.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
            tagView.setTextColor(context.getResources().getColor(R.color.white));
            int livingStatusInt = -1;
            if (!StringUtils.isEmpty(livingStatus)) {
                try {
                    livingStatusInt = Integer.parseInt(livingStatus);
                } catch (Exception ex) {
                    livingStatusInt = -1;
                }
            }
            // Status 0, not started: waiting wording and the pre-start background, while the time
            // view shows the distance to start with the start suffix.
            if (livingStatusInt == 0) { //预约
                if (articleType == 6) { //直播
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.live_prepare);
                    tagView.setText(desc);
                } else if (articleType == 0) { //报名
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_wait_start);
                    tagView.setText(desc);
                } else if (articleType == 7) { //投票
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_wait_start);
                    tagView.setText(desc);
                }
                // In the gray theme the tag uses grey text on strokeDrawable, replacing the
                // colored background in each status branch.
                if (theme.themeGray == 1) {
                    tagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    tagView.setBackgroundDrawable(strokeDrawable);
                } else {
                    tagView.setBackgroundResource(R.drawable.news_item_type_pre_start);
                }

                timeView.setVisibility(VISIBLE);
                timeView.setText((String) map.get("showTime") + ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_start));

            } else if (1 == livingStatusInt) { //直播
                // Status 1, running: in-progress wording and the starting background, while the
                // time view shows the distance to the end with the end suffix.
                if (articleType == 6) { //直播
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.live_going);
                    tagView.setText(desc);
                } else if (articleType == 0) { //报名
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_starting);
                    tagView.setText(desc);
                } else if (articleType == 7) { //投票
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_starting);
                    tagView.setText(desc);
                }
                if (theme.themeGray == 1) {
                    tagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    tagView.setBackgroundDrawable(strokeDrawable);
                } else {
                    tagView.setBackgroundResource(R.drawable.news_item_type_starting);
                }

                timeView.setVisibility(VISIBLE);
                timeView.setText((String) map.get("showTime") + ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_end));

            } else if (2 == livingStatusInt) { //回放
                // Status 2, ended: replay or ended wording and the ending background, while the
                // time view is hidden.
                if (articleType == 6) { //直播
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.live_gone);
                    tagView.setText(desc);
                } else if (articleType == 0) { //报名
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_active_back);
                    tagView.setText(desc);
                } else if (articleType == 7) { //投票
                    desc = ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_vote_back);
                    tagView.setText(desc);
                }
                if (theme.themeGray == 1) {
                    tagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    tagView.setBackgroundDrawable(strokeDrawable);
                } else {
                    tagView.setBackgroundResource(R.drawable.news_item_type_ending);
                }
                timeView.setVisibility(GONE);
            } else {
                // Any other status, including text that fails to parse and so becomes -1, gets the
                // generic living wording.
                desc = ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_living);
                tagView.setText(desc);
                if (theme.themeGray == 1) {
                    tagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    tagView.setBackgroundDrawable(strokeDrawable);
                } else {
                    tagView.setTextColor(context.getResources().getColor(R.color.white));
                    tagView.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                }
            }
            // List style 2 overrides every background chosen above with a rounded outline in
            // dialogColor, along with dialogColor text and 5dp by 1.5dp padding.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                tagView.setBackgroundDrawable(DrawableUtils.getRoundDrawable(30, 0, dialogColor, 1));
                tagView.setTextColor(dialogColor);
                tagView.setPadding(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 1.5f), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 1.5f));
            }
        }
    }

    private void bindStyle11Views() {
        // titleType 11: the first item becomes a large lead card, and the remaining items a
        // horizontal card strip beneath it.
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);

        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(GONE);
        bottomSplitLine.setVisibility(VISIBLE);

        topSplitLine.setVisibility(View.GONE);

        newStyle3Recycler.setVisibility(View.GONE);
        newStyle2Recycler.setVisibility(View.GONE);

        newStyle2Layout.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        newStyle2Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        String styleText = "进入";

        style2RightInto.setText(styleText);
        style2RightInto.setCompoundDrawables(null, null, null, null);

        if (items.size() > 0) {
            newStyle2ParentLayout.setVisibility(VISIBLE);
            newStyle2ParentLayout.setPadding(0, 0, 0, 0);


            leagueParentLayout.setVisibility(VISIBLE);
            GradientDrawable strokeGraber = new GradientDrawable();
            strokeGraber.setCornerRadius(45);

            if (theme.themeGray == 1) {
                strokeGraber.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
            } else {
                if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
                    strokeGraber.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
                } else {
                    strokeGraber.setStroke(1, dialogColor);
                }
            }


            AudioArticleBean bean0 = (AudioArticleBean) items.get(0);
            // The lead item is removed from items, so the strip below and any later use of items
            // start from the second original item.
            items.remove(0);


            String publishtime1 = bean0.getRealPublishTime();
            String publishtime = bean0.getPublishTime();
            String type = bean0.getArticleType() + "";

            newsTitleInCircle.setText(StringUtils.formatTitle(bean0.getTitle(), context));

            if (titleHelper == null) {
                titleHelper = new NewsListStyler(context);
            }
            titleHelper.setTitleTextSize(newsTitleInCircle);
            titleHelper.applyLineSpacing(newsTitleInCircle);

            if (type != null && type.equals("6")) {
                readCountInCircle.setVisibility(this.showReadCount ? View.VISIBLE : View.GONE);
            } else {
                readCountInCircle.setVisibility(this.showReadCount ? View.VISIBLE : View.GONE);
            }
            // Type 6 items show a participant count and all others a read count; visibility
            // follows showReadCount either way.
            if ("6".equals(type)) {
                readCountInCircle.setText(bean0.getCountClick() + "人参与");
            } else {
                readCountInCircle.setText(bean0.getCountClick() + "阅读");
            }
            // Specials prefer the real publish time. If it is empty, or for any other type, the
            // regular publish time is used when present; with neither, the view keeps its inflated
            // text.
            if (type.equals("3") && !StringUtils.isEmpty(publishtime1)) {
                publishTimeInCircle.setText(formatPublishTime(publishtime1));
            } else if (!StringUtils.isEmpty(publishtime)) {
                publishTimeInCircle.setText(formatPublishTime(publishtime));
            }

            publishTimeInCircle.setVisibility(showTime ? View.VISIBLE : View.GONE);

            // Tags longer than six characters are cut to their first six, so a nine-character tag
            // shows characters one to six.
            if (!StringUtils.isEmpty(bean0.getTag())) {
                newsTagInCircle.setVisibility(VISIBLE);
                String tagStr = bean0.getTag();
                String tagStr_2 = "";
                if (tagStr.length() > 6) {
                    tagStr_2 = tagStr.substring(0, 6);
                } else {
                    tagStr_2 = tagStr;
                }
                newsTagInCircle.setText(tagStr_2);
            } else {
                newsTagInCircle.setVisibility(GONE);
            }

            copyrightInCircle.setVisibility(View.GONE);
            String copyright = "";
            if (!StringUtils.isEmpty(copyright)) {
                copyrightInCircle.setVisibility(VISIBLE);
                copyrightInCircle.setText(copyright);
            }
            livingTimeInCircle.setVisibility(View.GONE);
            // Specials show a text label left of the meta line instead of the type icon. The label
            // is outlined in dialogColor for the gray or custom theme, and otherwise uses the
            // sub_item_type_zt drawable with the config theme color.
            if (type.equals("3")) {
                newsTypeIcon.setVisibility(View.GONE);

                typeLeftInCircle.setVisibility(View.VISIBLE);

                GradientDrawable strokeGraber2 = new GradientDrawable();
                strokeGraber2.setCornerRadius(45);
                dialogColor = ReaderApplication.getInstace().dialogColor;

                strokeGraber2.setStroke(1, dialogColor);
                if (theme.themeGray == 1) {
                    typeLeftInCircle.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    typeLeftInCircle.setBackgroundDrawable(strokeGraber2);
                } else {
                    if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
                        typeLeftInCircle.setTextColor(Color.parseColor(theme.themeColor));
                        typeLeftInCircle.setBackgroundDrawable(strokeGraber2);
                    } else {
                        typeLeftInCircle.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                        typeLeftInCircle.setBackgroundResource(R.drawable.sub_item_type_zt);
                    }

                }
                typeLeftInCircle.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_title));

            } else if (type.equals("6")) {
                // Live items get an icon and time by status: 0 not begun with the time to start, 1
                // live with the time to end, 2 ended with no time. The publish time is hidden for
                // live items.
                HashMap statusMap = buildLivingStatus(bean0, "living");
                String livingStatus = (String) statusMap.get("livingStatus");
                if (!StringUtils.isEmpty(livingStatus)) {
                    livingTimeInCircle.setVisibility(VISIBLE);
                    livingTimeInCircle.setText((String) statusMap.get("showTime") + ReaderApplication.getInstace().getResources()
                            .getString(R.string.special_start));
                    if ("0".equals(statusMap.get("livingStatus"))) {
                        newsTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                    } else if ("1".equals(statusMap.get("livingStatus"))) {
                        newsTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                        livingTimeInCircle.setText((String) statusMap.get("showTime") + ReaderApplication.getInstace().getResources()
                                .getString(R.string.special_end));
                    } else if ("2".equals(statusMap.get("livingStatus"))) {
                        newsTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                        livingTimeInCircle.setVisibility(View.GONE);
                    }
                }
                newsTypeIcon.setVisibility(View.VISIBLE);
                publishTimeInCircle.setVisibility(View.GONE);
                if (theme.themeGray == 1) {
                    GrayscaleUtils.setGray(newsTypeIcon);
                }
            } else {
                newsTypeIcon.setVisibility(View.GONE);
            }

            bigRiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bigRiv.setAdjustViewBounds(true);
            // The placeholder is shown when both pictures are empty; otherwise recommendedPic wins
            // over pic1. Off WiFi only the placeholder is set and nothing loads, and the gray
            // filter is applied only after a load has started.
            if (StringUtils.isEmpty(bean0.getPic1()) && StringUtils.isNullOrEmpty(bean0.recommendedPic)) {
                bigRiv.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
            } else {
                String imgUrl = bean0.getPic1();
                if (!StringUtils.isNullOrEmpty(bean0.recommendedPic)) {
                    imgUrl = bean0.recommendedPic;
                }

                if (!theme.isWiFi) {
                    bigRiv.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
                } else {
                    Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(getResources().getDrawable(R.drawable.holder_31)).error(getResources().getDrawable(R.drawable.holder_31)).into(bigRiv);
                    if (theme.themeGray == 1) {
                        GrayscaleUtils.setGray(bigRiv);
                    }
                }
            }

            // The corner icon is visible for video items. An audio file then forces it visible
            // with the voice icon, while without one only the drawable switches to the video icon
            // and the visibility set here stays.
            if (type.equals("2")) {
                newsTagIcon.setVisibility(View.VISIBLE);
            } else {
                newsTagIcon.setVisibility(View.GONE);
            }

            if (bean0.音频文件 != null && bean0.音频文件.length() > 0) {
                newsTagIcon.setVisibility(View.VISIBLE);
                newsTagIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_voice));
                newsTagIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                newsTagIcon.setAdjustViewBounds(true);
            } else {
                newsTagIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_video));
                newsTagIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                newsTagIcon.setAdjustViewBounds(true);
            }

            // Read items get the dark gray title. For specials the check is repeated with the
            // fileID entry of extras instead of the bean.
            boolean read = ReadStatusHelper.isNewsRead(context, bean0.getFileID());
            if (read) {
                newsTitleInCircle.setTextColor(context
                        .getResources().getColor(R.color.dark_gray));
            } else {
                newsTitleInCircle.setTextColor(context
                        .getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
            }

            if (!StringUtils.isEmpty(type) && type.equals("3")) {
                boolean read1 = ReadStatusHelper.isNewsRead(context, JsonHelper.getIntValue(extras, "fileID"));

                if (read1) {
                    newsTitleInCircle.setTextColor(context
                            .getResources().getColor(R.color.dark_gray));
                } else {
                    newsTitleInCircle.setTextColor(context
                            .getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }
            }

            newsTagInCircle.setTextColor(context.getResources()
                    .getColor(R.color.sub_item_tag));

            final String articleType = type;
            final AudioArticleBean article0 = bean0;
            // Tapping the lead card grays its title at once and navigates from a string map of the
            // item, with recName added as columnFullColumn. The map's articleType picks the ask,
            // audio and type 0 routes first, and the captured type string picks the rest.
            // Integer.valueOf on the columnID of extras throws NumberFormatException when that
            // entry is missing or not an integer.
            bigContextLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    newsTitleInCircle.setTextColor(context
                            .getResources().getColor(R.color.dark_gray));
                    HashMap map = JsonHelper.objectToStringMap(article0);
                    map.put("columnFullColumn", (String) extras
                            .get("recName"));

                    String type = JsonHelper.getStringValue(map, "articleType");
                    String askstarttime = (String) map.get("提问开始时间");
                    // A type 4 item with a non-empty ask start time opens the ask screen instead
                    // of the link route.
                    if (type.equalsIgnoreCase("4") && askstarttime != null && !"null".equalsIgnoreCase(askstarttime) && askstarttime.length() > 0) {
                        NavigationHelper.openAskItem(context, map);
                    } else if ("22".equalsIgnoreCase(type)) {
                        Intent audioIntent = new Intent(context, AudioDialogActivity.class);
                        Bundle audioBundle = new Bundle();
                        audioBundle.putBoolean("isLinkInto", true);
                        if (map.containsKey("originColumnID")) {
                            audioBundle.putString("columnID", "" + (String) map.get("originColumnID"));
                        } else {
                            audioBundle.putString("columnID", "" + (String) map.get("columnID"));
                        }
                        audioBundle.putInt("playingID", Integer.parseInt((String) map.get("fileID")));
                        audioBundle.putBoolean("showLoading", true);
                        audioIntent.putExtras(audioBundle);
                        context.startActivity(audioIntent);
                    } else if (type.equalsIgnoreCase("0")) {
                        NavigationHelper.openNewsDetailWithColumn(context, map,
                                Integer.valueOf((String) extras.get("columnID")),
                                column);
                    } else if (articleType.equalsIgnoreCase("2")) {
                        NavigationHelper.openVideoItem(context, map, column);
                    } else if (articleType.equalsIgnoreCase("21")) {
                        NavigationHelper.openSmallVideo(context, map, column);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        NavigationHelper.openImageViewWithColumn(context, map,
                                Integer.valueOf((String) extras.get("columnID")),
                                column);
                    } else if (articleType.equalsIgnoreCase("3")) {
                        NavigationHelper.openSpecialWithColumn(context, map, column);
                    } else if (articleType.equalsIgnoreCase("4")) { // 链接
                        NavigationHelper.openNewsLink(context, map,
                                articleType,
                                column);
                    } else if (articleType.equalsIgnoreCase("6")) {
                        NavigationHelper.openLivingItem(context, map, column);
                    } else if (articleType.equals("7")) {
                        NavigationHelper.openNewsDetailWithColumn(context, map,
                                Integer.valueOf((String) extras.get("columnID")),
                                column);
                    } else if (articleType.equals("8")) { // 链接
                        NavigationHelper.openNewsLink(context, map,
                                articleType,
                                column);
                    }
                }
            });

            // The read color is set again from the lead item's file id; being the last assignment,
            // it is the color that shows.
            read = ReadStatusHelper.isNewsRead(context, bean0.getFileID());
            if (read) {
                newsTitleInCircle.setTextColor(context
                        .getResources().getColor(R.color.dark_gray));
            } else {
                newsTitleInCircle.setTextColor(context
                        .getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
            }

            // The remaining items go to an ArticleCardAdapter with style 4 in a horizontal
            // RecyclerView. When only the lead item existed, the strip is hidden.
            if (items.size() > 0) {
                ArticleCardAdapter articleAdapter = new ArticleCardAdapter(4, (String) extras.get("recName"),
                        Integer.valueOf((String) extras.get("columnID")), context, items, column);
                LinearLayoutManager topImgManager = new LinearLayoutManager(context);
                topImgManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                leagueRecycler.setLayoutManager(topImgManager);
                leagueRecycler.setAdapter(articleAdapter);
                leagueRecycler.setVisibility(View.VISIBLE);
            } else {
                leagueRecycler.setVisibility(View.GONE);
            }

        } else {
            leagueParentLayout.setVisibility(View.GONE);
            newStyle2ParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 4图，6图样式设置
     */
    private void bindStyle4Views() {
        // Tile grid for titleType 5 and 6. It needs at least three items: tile 1 is a picture
        // card, tiles 2 and 3 are text, and tile 4 is a picture beside text that is filled only
        // when a fourth item exists.
        newStyle2ParentLayout.setVisibility(View.GONE);

        titleTypeLayout.setVisibility(VISIBLE);
        newStyleParentLayout.setVisibility(VISIBLE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(GONE);
        bottomSplitLine.setVisibility(View.GONE);
        // recNameHidden swaps the header more bar for a bottom bar, and taps on the bottom bar are
        // forwarded to moreLayout2.
        moreLayout2.setVisibility(recNameHidden ? View.GONE : View.VISIBLE);
        topMorePadding2.setVisibility(recNameHidden ? View.VISIBLE : View.GONE);
        bottomMoreLayout2.setVisibility(recNameHidden ? View.VISIBLE : View.GONE);
        bottomMoreLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout2.performClick();
            }
        });
        // Dark mode uses dark rounded backgrounds and shows the bottom divider. The fourth tile's
        // background has rounded bottom corners only when the header more bar is used.
        if (ReaderApplication.getInstace().isDarkMode) { //深色模式
            moreLayout2.setBackground(context.getResources().getDrawable(R.drawable.white_top_radius_bg_dark));
            type4ClickLayout.setBackground(context.getResources().getDrawable(recNameHidden ? R.drawable.selector_news_bg_dark : R.drawable.selector_news_bottom_radius_bg_dark));
            bottomSplitLine.setVisibility(VISIBLE);
            newStyleParentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            bottomMoreLayout2.setBackground(context.getResources().getDrawable(R.drawable.white_bottom_radius_bg_dark));
        } else {
            type4ClickLayout.setBackground(context.getResources().getDrawable(recNameHidden ? R.drawable.selector_news_bg : R.drawable.selector_news_bottom_radius_bg));
            newStyleParentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_ededed));
            bottomMoreLayout2.setBackground(context.getResources().getDrawable(R.drawable.white_bottom_radius_bg));
        }
        // moreNewTv appears only for titleType 6 with subShowMoreType "1"; its tap posts the
        // column event in onClick.
        if ("6".equalsIgnoreCase(titleType) && !StringUtils.isEmpty(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
            moreNewTv.setVisibility(View.VISIBLE);
            moreNewTv.setOnClickListener(this);
        } else {
            moreNewTv.setVisibility(View.GONE);
        }

        AudioArticleBean articleAdapter1 = (AudioArticleBean) items.get(0);
        // Status tag for tile 1: a live item with both live times uses the live status. Otherwise
        // the vote times are tried, then the activity times, in that order; with none, the tag
        // views are left as inflated.
        if (articleAdapter1.getArticleType() == 6 && !StringUtils.isEmpty(articleAdapter1.直播开始时间)
                && !StringUtils.isEmpty(articleAdapter1.直播结束时间)) {
            HashMap statusMap = buildLivingStatus(articleAdapter1, "living");
            setLivingTag(statusMap, type1LivingTag, type1LivingTime, 6);
        } else {
            if (!StringUtils.isEmpty(articleAdapter1.投票开始时间)
                    && !StringUtils.isEmpty(articleAdapter1.投票结束时间)) {
                HashMap statusMap = buildLivingStatus(articleAdapter1, "vote");
                setLivingTag(statusMap, type1LivingTag, type1LivingTime, 7);
            } else {
                if (!StringUtils.isEmpty(articleAdapter1.活动开始时间)
                        && !StringUtils.isEmpty(articleAdapter1.活动结束时间)) {
                    HashMap statusMap = buildLivingStatus(articleAdapter1, "active");
                    setLivingTag(statusMap, type1LivingTag, type1LivingTime, 0);
                }
            }
        }
        // Off WiFi only the placeholder is set; otherwise Glide loads recommendedPic when present,
        // else pic1, center-cropped.
        if (!theme.isWiFi) {
            type1Image.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(articleAdapter1.recommendedPic) ? articleAdapter1.recommendedPic : articleAdapter1.getPic1())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_31)
                    .into(type1Image);
        }
        type1Title.setText(StringUtils.formatTitle(articleAdapter1.getTitle(), context));
        type1Time.setVisibility(showTime ? VISIBLE : GONE);
        type1Time.setText(formatPublishTime(articleAdapter1.getPublishTime()));
        type1See.setVisibility(showReadCount ? VISIBLE : GONE);
        if (6 == articleAdapter1.getArticleType()) {
            type1See.setText(articleAdapter1.getCountClick() + "人参与");
        } else {
            type1See.setText(articleAdapter1.getCountClick() + "阅读");
        }
        // The gray theme desaturates the image and icon. Otherwise the icon is tinted with
        // themeColor, or with dialogColor when no theme color is set.
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(type1Image);
            GrayscaleUtils.setGray(type1Icon);
        } else {
            type1Icon.setColorFilter(StringUtils.isEmpty(theme.themeColor) ? dialogColor : Color.parseColor(theme.themeColor));
        }


        // The video icon and the play overlay appear only for type 2.
        if (articleAdapter1.getArticleType() == 2) {
            type1Icon.setVisibility(VISIBLE);
            type1PlayIcon.setVisibility(VISIBLE);
        } else {
            type1Icon.setVisibility(GONE);
            type1PlayIcon.setVisibility(GONE);
        }


        AudioArticleBean bean1 = (AudioArticleBean) items.get(1);
        type2Title.setText(StringUtils.formatTitle(bean1.getTitle(), context));
        type2Time.setVisibility(showTime ? VISIBLE : GONE);
        type2Time.setText(formatPublishTime(bean1.getPublishTime()));
        type2See.setVisibility(showReadCount ? VISIBLE : GONE);
        if (6 == bean1.getArticleType()) {
            type2See.setText(bean1.getCountClick() + "人参与");
        } else {
            type2See.setText(bean1.getCountClick() + "阅读");
        }

        AudioArticleBean bean2 = (AudioArticleBean) items.get(2);
        type3Title.setText(StringUtils.formatTitle(bean2.getTitle(), context));
        // 让第2、3条标题行数一致
        type3Title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int type2Lines = type2Title.getLineCount();
                int type3Lines = type3Title.getLineCount();
                if (type2Lines != type3Lines) {
                    if (type2Lines > type3Lines) {
                        type2Title.setLines(type2Lines);
                        type3Title.setPadding(0, 0, 0, DensityUtils.dip2px(context, 2));

                    } else {
                        type2Title.setLines(type3Lines);
                        type3Title.setPadding(0, 0, 0, DensityUtils.dip2px(context, 0));

                    }

                    if (type2Lines > type3Lines) {
                        type3Title.setLines(type2Lines);
                        type2Title.setPadding(0, 0, 0, DensityUtils.dip2px(context, 0));
                    } else {
                        type3Title.setLines(type3Lines);
                        type2Title.setPadding(0, 0, 0, DensityUtils.dip2px(context, 2));

                    }
                }
                // The listener removes itself after its first pass and returns false, which
                // cancels that frame so the next frame draws with the new line counts.
                type3Title.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        type3Time.setVisibility(showTime ? VISIBLE : GONE);
        type3Time.setText(formatPublishTime(bean2.getPublishTime()));
        type3See.setVisibility(showReadCount ? VISIBLE : GONE);
        if (6 == bean2.getArticleType()) {
            type3See.setText(bean2.getCountClick() + "人参与");
        } else {
            type3See.setText(bean2.getCountClick() + "阅读");
        }
        // With three items the grid stops here, and tile 4 keeps its inflated contents.
        if (items != null && items.size() < 4) {
            return;
        }
        AudioArticleBean bean4 = (AudioArticleBean) items.get(3);
        // Tile 4 status tag, chosen with the same live, vote and activity order as tile 1.
        if (bean4.getArticleType() == 6 && !StringUtils.isEmpty(bean4.直播开始时间)
                && !StringUtils.isEmpty(bean4.直播结束时间)) {
            HashMap statusMap = buildLivingStatus(bean4, "living");
            setLivingTag(statusMap, type4LivingTag, type4LivingTime, 6);
        } else {
            if (!StringUtils.isEmpty(bean4.投票开始时间)
                    && !StringUtils.isEmpty(bean4.投票结束时间)) {
                HashMap statusMap = buildLivingStatus(bean4, "vote");
                setLivingTag(statusMap, type4LivingTag, type4LivingTime, 7);
            } else {
                if (!StringUtils.isEmpty(bean4.活动开始时间)
                        && !StringUtils.isEmpty(bean4.活动结束时间)) {
                    HashMap statusMap = buildLivingStatus(bean4, "active");
                    setLivingTag(statusMap, type4LivingTag, type4LivingTime, 0);
                }
            }
        }
        type4Title.setText(StringUtils.formatTitle(bean4.getTitle(), context));
        type4TimeTv.setVisibility(showTime ? VISIBLE : GONE);
        type4TimeTv.setText(formatPublishTime(bean4.getPublishTime()));
        // When the status tag is ellipsized, the publish time is hidden to make room. It is shown
        // again only if the tag fits and showTime is set.
        type4LivingTag.setOnEllipsisListener(new EllipsisTextView.OnEllipsisListener() {
            @Override
            public void onEllipsis(boolean isDotsShowing, int offset) {
                type4TimeTv.setVisibility(!isDotsShowing && showTime ? VISIBLE : GONE);
            }
        });
        type4See.setVisibility(showReadCount ? VISIBLE : GONE);
        if (6 == bean4.getArticleType()) {
            type4See.setText(bean4.getCountClick() + "人参与");
        } else {
            type4See.setText(bean4.getCountClick() + "阅读");
        }
        // The image goes to the left or right image view according to imageOnLeft; off WiFi that
        // view gets only the placeholder.
        if (!theme.isWiFi) {
            if (imageOnLeft) {
                type4Image.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            } else {
                type4ImageRight.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            }
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(bean4.recommendedPic) ? bean4.recommendedPic : bean4.getPic1()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_43).into(imageOnLeft ? type4Image : type4ImageRight);
        }
        // Without any picture, the ratio frame on the chosen side is hidden so the text uses the
        // full width; the frame on the other side is left unchanged.
        if (StringUtils.isEmpty(bean4.getPic1())
                && StringUtils.isEmpty(bean4.recommendedPic)) {
            if (imageOnLeft) {
                ratioLeftLayout.setVisibility(View.GONE);
            } else {
                ratioRightLayout.setVisibility(View.GONE);
            }
        } else {
            if (imageOnLeft) {
                ratioLeftLayout.setVisibility(View.VISIBLE);
            } else {
                ratioRightLayout.setVisibility(View.VISIBLE);
            }
        }
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(imageOnLeft ? type4Image : type4ImageRight);
            GrayscaleUtils.setGray(type4Icon);
        } else {
            type4Icon.setColorFilter(StringUtils.isEmpty(theme.themeColor) ? dialogColor : Color.parseColor(theme.themeColor));
        }
        if (bean4.getArticleType() == 2) {
            type4Icon.setVisibility(VISIBLE);
            if (imageOnLeft) {
                type4PlayIcon.setVisibility(VISIBLE);
            } else {
                type4PlayIconRight.setVisibility(VISIBLE);
            }
        } else {
            type4Icon.setVisibility(GONE);
            if (imageOnLeft) {
                type4PlayIcon.setVisibility(GONE);
            } else {
                type4PlayIconRight.setVisibility(GONE);
            }
        }

        // Each tile title is dark gray when its item is marked read, and the normal list color
        // otherwise.
        boolean read = ReadStatusHelper.isNewsRead(context, articleAdapter1.getFileID());
        if (read) {
            type1Title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            type1Title.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
        read = ReadStatusHelper.isNewsRead(context, bean1.getFileID());
        if (read) {
            type2Title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            type2Title.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
        read = ReadStatusHelper.isNewsRead(context, bean2.getFileID());
        if (read) {
            type3Title.setTextColor(context.getResources()
                    .getColor(R.color.dark_gray));
        } else {
            type3Title.setTextColor(context
                    .getResources()
                    .getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
        read = ReadStatusHelper.isNewsRead(context, bean4.getFileID());
        if (read) {
            type4Title.setTextColor(context
                    .getResources().getColor(R.color.dark_gray));
        } else {
            type4Title.setTextColor(context
                    .getResources()
                    .getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
    }

    private int getAvailableWidth() {
        // Inner width of this view. Before layout getWidth() is 0, so the result is then 0 or
        // negative.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void setCurrentNeedShowBatchList(boolean refresh) {
        // Fills batchList with the next batchSize items starting at batchIndex. refresh true keeps
        // the partial batch so the recursive call can complete it. With 7 items: [0,1,2] then
        // [3,4,5], then [6] is topped up from the start to [6,0,1], and the next batch is [2,3,4].
        // With 6 items, the second batch ends at the last item and batchIndex wraps to 0.
        if (!refresh) {
            batchList.clear();
        }

        if (batchSource.size() > batchIndex) {
            for (int i = batchIndex; i < batchSource.size(); i++) {
                HashMap currentBeanMap = (HashMap) batchSource.get(i);
                batchList.add(currentBeanMap);
                if (batchList.size() != batchSize) {
                    continue;
                } else {
                    batchIndex = i + 1;
                    if (batchIndex == batchSource.size()) {
                        batchIndex = 0;
                    }
                    break;
                }
            }
            // A short batch when the source is larger than one batch means the end was reached.
            // The index restarts at 0 and the recursive call fills the rest, and also creates or
            // updates the adapter, hence the return.
            if (batchSource.size() > batchSize) {
                if (batchList.size() < batchSize) {
                    batchIndex = 0;
                    setCurrentNeedShowBatchList(true);
                    return;
                }
            }
            // The adapter is created on the first batch with batchList itself as its data; later
            // batches only notify it.
            if (subAdapter == null) {
                SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                paramsBean.mContext = context;
                paramsBean.dataList = batchList;
                paramsBean.column = column;
                paramsBean.listStyle = listStyle;
                paramsBean.showLabels = true;
                paramsBean.fromGlobalRecChildList = true;
                subAdapter = new SubAdapter(paramsBean);
                specialListView.setAdapter(subAdapter);
            } else {
                subAdapter.setNews(batchList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            // Reached only when batchIndex is at or past the end of batchSource, for example with
            // an empty source. The items are appended without touching the adapter.
            batchList.addAll(batchSource);
        }
    }

    /**
     * Builds the card layouts for titleType 7, 8 and 9 as styleId 2, 3 and 4. Style 4 gets flat
     * colors and no padding, and styles 2 and 3 get rounded card backgrounds, padding and an arrow
     * on the right-into button.
     */
    private void setNewStyle23Views(int styleId) {
        titleTypeLayout.setVisibility(View.GONE);
        leagueParentLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(GONE);
        // The bottom divider is shown with a 12dp top margin for style 4 and in dark mode, and
        // hidden otherwise.
        if (styleId == 4 || ReaderApplication.getInstace().isDarkMode) {
            bottomSplitLine.setVisibility(VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomSplitLine.getLayoutParams();
            params.topMargin = DensityUtils.dip2px(context, 12);
            bottomSplitLine.setLayoutParams(params);
        } else {
            bottomSplitLine.setVisibility(GONE);
        }
        topSplitLine.setVisibility(GONE);
        newStyle2ParentLayout.setVisibility(VISIBLE);
        // Outer padding is 13dp left and right and 12dp top and bottom, or zero for style 4.
        newStyle2ParentLayout.setPadding(styleId == 4 ? 0 : DensityUtils.dip2px(context, 13), styleId == 4 ? 0 : DensityUtils.dip2px(context, 12),
                styleId == 4 ? 0 : DensityUtils.dip2px(context, 13), styleId == 4 ? 0 : DensityUtils.dip2px(context, 12));

        // The card row always has 13dp left padding; right padding is 13dp except for style 4, and
        // bottom padding is 13dp only for styles 2 and 3.
        newStyle2Recycler.setPadding(DensityUtils.dip2px(context, 13), 0,
                styleId == 4 ? 0 : DensityUtils.dip2px(context, 13), styleId == 2 || styleId == 3 ? DensityUtils.dip2px(context, 13) : 0);
        if (styleId == 4) {
            newStyle2Layout.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
            newStyle2Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        } else {
            newStyle2Layout.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.white_top_radius_bg_dark : R.drawable.white_top_radius_bg));
            // The bottom drawable is mutated before use, so setting it on this view does not
            // change other users of the same resource.
            newStyle2Recycler.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.white_bottom_radius_bg_dark : R.drawable.white_bottom_radius_bg).mutate());
        }

        String styleText = "进入";
        if (styleId == 2 || styleId == 3) {
            styleText = "进入";
            style2RightInto.setText(styleText);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size first.
            Drawable drawable = context.getResources().getDrawable(R.drawable.right_back_small);
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            style2RightInto.setCompoundDrawables(null, null, drawable, null);
        } else {
            style2RightInto.setText(styleText);
            style2RightInto.setCompoundDrawables(null, null, null, null);
        }
        // Style 3 shows up to five items as icons in their own list. With more than five items the
        // first five are removed from items and the rest shown as cards, so 8 items give 5 icons
        // and 3 cards.
        if (styleId == 3) { //icon栏目
            newStyle3Recycler.setVisibility(View.VISIBLE);
            List topItems = new ArrayList();
            int topCount = items.size() > 5 ? 5 : items.size();
            for (int i = 0; i < topCount; i++) {
                AudioArticleBean audioArticleBean = (AudioArticleBean) items.get(i);
                topItems.add(audioArticleBean);
            }
            TopIconAdapter topIconAdapter = new TopIconAdapter(context, (String) extras
                    .get("recName"),
                    Integer.valueOf((String) extras.get("columnID")), topItems, column);
            LinearLayoutManager topImgManager = new LinearLayoutManager(context);
            topImgManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            newStyle3Recycler.setLayoutManager(topImgManager);
            newStyle3Recycler.setAdapter(topIconAdapter);
            if (items.size() > 5) {
                newStyle2Recycler.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    items.remove(0);
                }
                ArticleCardAdapter articleAdapter = new ArticleCardAdapter(styleId, (String) extras
                        .get("recName"),
                        Integer.valueOf((String) extras.get("columnID")), context, items, column);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                newStyle2Recycler.setLayoutManager(manager);
                newStyle2Recycler.setAdapter(articleAdapter);
                newStyle3Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
            } else {
                newStyle2Recycler.setVisibility(View.GONE);

                // With five or fewer items there is no card row, so the icon row gets the mutated
                // rounded bottom background, with stroke and fill in the same background color.
                GradientDrawable strokeDrable = (GradientDrawable) getResources().getDrawable(R.drawable.white_bottom_radius_bg).mutate();
                int bgColor = Color.WHITE;
                if (ReaderApplication.getInstace().isDarkMode) {
                    bgColor = context.getResources().getColor(R.color.item_bg_color_dark);
                }
                strokeDrable.setStroke(DensityUtils.dip2px(context, 1), bgColor);
                strokeDrable.setColor(bgColor);
                newStyle3Recycler.setBackground(strokeDrable);
            }
        } else {
            // Styles 2 and 4 show all items as cards in one horizontal row and hide the icon row.
            newStyle3Recycler.setVisibility(View.GONE);
            newStyle2Recycler.setVisibility(View.VISIBLE);
            newStyle3Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
            ArticleCardAdapter articleAdapter = new ArticleCardAdapter(styleId, (String) extras
                    .get("recName"),
                    Integer.valueOf((String) extras.get("columnID")), context, items, column);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            newStyle2Recycler.setLayoutManager(manager);
            newStyle2Recycler.setAdapter(articleAdapter);
        }
    }

    private void setNewStyleTongYeViews(boolean isNewStyle13) {
        // titleType 10 or 13: items shown as a vertical OnlyNewsAdapter list, using the block's
        // showReadCount and showTime settings.
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout2.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(GONE);
        bottomSplitLine.setVisibility(VISIBLE);
        topSplitLine.setVisibility(VISIBLE);

        newStyle3Recycler.setVisibility(View.GONE);

        leagueParentLayout.setVisibility(View.GONE);

        newStyle2ParentLayout.setVisibility(VISIBLE);

        // titleType 13 hides the header row and keeps at most two items.
        if (isNewStyle13) {//最多显示2条
            newStyle2Layout.setVisibility(View.GONE);
            if (items != null && items.size() > 2) {
                // subList returns a view backed by the original list, and items now refers to that
                // view.
                items = items.subList(0, 2);
            }
            if (recNameHidden) {
                moreLayout.setVisibility(View.GONE);
                topMorePadding.setVisibility(View.GONE);
                // With the name hidden, the bottom more bar appears only when
                // FenceSetting.hideStyle4MoreBtn is off, and its taps are forwarded to moreLayout.
                if (!ReaderApplication.getInstace().configBean.FenceSetting.hideStyle4MoreBtn) {
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                    bottomMoreLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreLayout.performClick();
                        }
                    });
                }
            } else {
                bottomMoreLayout.setVisibility(View.GONE);
                topMorePadding.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                style2RightInto.setVisibility(GONE);

                // With the name shown, the top more header is used at a fixed 35dp height and the
                // right-into button is hidden.
                ViewGroup.LayoutParams params = moreLayout.getLayoutParams();
                params.height = DensityUtils.dip2px(context, 35);
                moreLayout.setLayoutParams(params);
            }
            topSplitLine.setVisibility(GONE);
        }
        newStyle2ParentLayout.setPadding(0, 0, 0, 0);

        newStyle2Recycler.setPadding(0, 0, 0, 0);

        newStyle2Layout.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        newStyle2Recycler.setBackground(null);

        String styleText = "查看更多";
        style2RightInto.setText(styleText);
        style2RightInto.setCompoundDrawables(null, null, null, null);

        OnlyNewsAdapter articleAdapter = new OnlyNewsAdapter(context, (String) extras
                .get("recName"), Integer.valueOf((String) extras.get("columnID")), items, column);
        articleAdapter.setShowReadCount(showReadCount);
        articleAdapter.setShowPublishTime(showTime);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        newStyle2Recycler.setLayoutManager(manager);
        newStyle2Recycler.setAdapter(articleAdapter);
    }

    @Override
    public void onScrollUp(int y2) {
        // Only subShowStyle "4" links scrolling. The horizontal strip moves right by the growth of
        // the vertical offset: the first call has no baseline and moves 0. With a baseline of 40,
        // an offset of -100 moves 60; if the new absolute offset is below the baseline, for
        // example 30 after 100, it moves by the full 30.
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
            int scrollX;
            if (lastScrollX == 0) {
                scrollX = 0;
            } else if (Math.abs(y2) - lastScrollX < 0) {
                scrollX = Math.abs(y2);
            } else {
                scrollX = Math.abs(y2) - lastScrollX;
            }
            Logger.info("types_25", "上滑：" + y2 + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + scrollX);
            horizontalScrollView.scrollBy(scrollX, 0);
            lastScrollX = Math.abs(y2);
        }
    }

    @Override
    public void onScrollTop() {
        // Reaching the top clears the baseline and smoothly returns the strip to its start.
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
            lastScrollX = 0;
            horizontalScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 水平横幅条目绑定数据
     *
     * @param bean
     * @param centerIcon      中间的播放/音频图标
     * @param contexticon     封面图
     * @param contentTitle    图片下方标题
     * @param contentAbstract 纯文字标题
     * @param contentAce      阅读数
     * @param contentLayout   发布时间
     * @param contentView     纯文字布局
     */
    public void bindSpecialItem(AudioArticleBean bean, ImageView centerIcon,
                                ImageView contexticon, TextView contentTitle,
                                TextView contentAbstract, TextView contentAce,
                                TextView contentLayout, LinearLayout contentView) {
        // Video items without audio get the play icon and items with an audio file the audio icon.
        // Both are suppressed for titleType "3", and INVISIBLE keeps the icon's space.
        if (!"3".equalsIgnoreCase(titleType) && (2 == bean.getArticleType() && StringUtils.isEmpty(bean.音频文件))) {
            centerIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.video_play_start));
            centerIcon.setVisibility(View.VISIBLE);
        } else if (!"3".equalsIgnoreCase(titleType) && !StringUtils.isEmpty(bean.音频文件)) {
            centerIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.audio_new_icon));
            centerIcon.setVisibility(View.VISIBLE);
        } else {
            centerIcon.setVisibility(View.INVISIBLE);
        }
        // The title goes into both the caption under the picture and the plain text box; titleType
        // decides which one is visible.
        contentTitle.setText(bean.getTitle());
        contentAbstract.setText(bean.getTitle());
        contentAce.setVisibility(showReadCount ? VISIBLE : GONE);
        if (6 == bean.getArticleType()) {
            contentAce.setText(bean.getCountClick() + "人参与");
        } else {
            contentAce.setText(bean.getCountClick() + "阅读");
        }
        contentLayout.setVisibility(showTime ? VISIBLE : GONE);
        contentLayout.setText(formatPublishTime(bean.getPublishTime()));

        if (!theme.isWiFi) {
            contexticon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.holder_big_169));
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(bean.recommendedPic) ? bean.recommendedPic : bean.getPic1())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_big_169)
                    .into(contexticon);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(contexticon);
            }
        }

        // Called only from the text strip, where titleType is 2, 3 or 4. 2 shows picture and
        // caption, 3 only the plain text box, and 4 only the picture.
        if (titleType.equalsIgnoreCase("2")) {
            contexticon.setVisibility(View.VISIBLE);
            contentTitle.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else if (titleType.equalsIgnoreCase("3")) {
            contexticon.setVisibility(View.GONE);
            contentTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (ReaderApplication.getInstace().isDarkMode) {
                contentView.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
            }
        } else if (titleType.equalsIgnoreCase("4")) {
            contentTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            contexticon.setVisibility(View.VISIBLE);
        }
    }

    public void bindPlainItem(AudioArticleBean article,
                              ImageView centerIcon, TextView contentTitle,
                              TextView contentAbstract, TextView contentAce,
                              ImageView contexticon) {
        // Video without audio gets the play icon. An audio file, or article type 22 even without
        // one, gets the audio icon, and every other item hides the icon while keeping its space.
        int articleType = article.getArticleType();
        if (2 == articleType && StringUtils.isEmpty(article.音频文件)) {
            centerIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.video_play_start));
            centerIcon.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isEmpty(article.音频文件) && article.getArticleType() != 22) {
                centerIcon.setVisibility(View.INVISIBLE);
            } else {
                centerIcon.setImageDrawable(getResources().getDrawable(
                        R.drawable.audio_new_icon));
                centerIcon.setVisibility(View.VISIBLE);
            }
        }
        String titleStr = article.getTitle();
        contentTitle.setText(StringUtils.formatTitle(titleStr, context));
        // Read items get the dark gray title and others the normal list color for the current
        // mode.
        boolean read = ReadStatusHelper.isNewsRead(context, article.getFileID());
        if (read) {
            contentTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            contentTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        String publishTime = article.getPublishTime();
        int countClick = article.getCountClick();
        // The abstract view actually holds the formatted publish time and follows showTime; the
        // count view follows showReadCount.
        contentAbstract.setVisibility(showTime ? VISIBLE : GONE);
        contentAbstract.setText(formatPublishTime(publishTime));
        contentAce.setVisibility(showReadCount ? VISIBLE : GONE);
        if (6 == article.getArticleType()) {
            contentAce.setText(countClick + "人参与");
        } else {
            contentAce.setText(countClick + "阅读");
        }
        // Off WiFi only the placeholder is set; otherwise recommendedPic is preferred over pic1,
        // and the result is grayed in the gray theme.
        if (!theme.isWiFi) {
            contexticon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.holder_big_169));
        } else {
            Glide.with(context).load(!StringUtils.isNullOrEmpty(article.recommendedPic) ? article.recommendedPic : article.getPic1())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_big_169)
                    .into(contexticon);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(contexticon);
            }
        }
    }

    @Override
    public void onScrollBottom() {
        if (horizontalScrollView != null) {
            "4".equalsIgnoreCase(subShowStyle);
        }
    }

    @Override
    public void onScrollDown(int y2) {
        // Only subShowStyle "4" links scrolling. With a baseline and a movement of more than 10,
        // the strip moves left. A baseline of 100 with offset 60 moves -40, while offset 150 would
        // give -50 and is replaced by -100, the full baseline. Otherwise it moves 1 pixel right.
        if (horizontalScrollView != null && "4".equalsIgnoreCase(subShowStyle)) {
            int scrollX;
            if (lastScrollX != 0 && Math.abs(y2) > 10) {
                scrollX = lastScrollX - Math.abs(y2);
                if (scrollX < 0) {
                    scrollX = -lastScrollX;
                }
                if (scrollX > 0) {
                    scrollX = -scrollX;
                }
            } else {
                scrollX = 1;
            }
            Logger.info("types_25", this.title + " 下滑：" + y2 + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + scrollX);
            horizontalScrollView.scrollBy(scrollX, 0);
            lastScrollX = Math.abs(y2);
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public Account getAccountInfo() {
        // Reads the cached login string and parses it into an Account; returns null when nothing
        // is cached or the string is blank.
        String login = cacheManager.getAsString("login");
        Account account = null;
        if (login != null && !login.trim().equals("")) {
            account = Account.objectFromData(login);
        }
        return account;
    }

    @Override
    public void onClick(View v) {
        // The tile areas map to positions 0 to 3 in items. Both right-into buttons post a
        // CommonHolder.CodeHolder event on EventBus with the target cid and name, and only when a
        // cid is set; Integer.valueOf throws if that cid is not an integer. The change button
        // shows the next batch.
        switch (v.getId()) {
            case R.id.story_type1_click: {
                openItemDetail(0, null);
                break;
            }
            case R.id.story_type2_click: {
                openItemDetail(1, null);
                break;
            }
            case R.id.story_type3_click: {
                openItemDetail(2, null);
                break;
            }
            case R.id.story_type4_click: {
                openItemDetail(3, null);
                break;
            }
            case R.id.news_style2_right_into:
            case R.id.news_sub_item_more_tv_new: {
                if (!StringUtils.isEmpty(subShowMoreCid)) {
                    EventBus.getDefault().post(new CommonHolder.CodeHolder(Integer.valueOf(subShowMoreCid), subShowMoreCidName));
                }
            }
            break;
            case R.id.changeLayout://点击切换数据
                setCurrentNeedShowBatchList(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Scroll callbacks are received only while the window is visible; registering and
        // unregistering follow each visibility change.
        if (visibility == View.VISIBLE) {
            ScrollDispatcher.getInstance().register(this);
        } else {
            ScrollDispatcher.getInstance().unregister(this);
        }
    }

    /**
     * Layout-inflation constructors do not inflate the layout or set any view field. The scroll
     * callbacks check horizontalScrollView for null, so they do nothing on such an instance.
     */
    public SingleSpecialHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
