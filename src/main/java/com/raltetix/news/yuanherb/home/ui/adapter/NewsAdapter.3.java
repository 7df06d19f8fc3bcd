package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.bean.RecCommentsBean;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.MoreSpecialHorizotalList;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.RoundCornerTransform;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.SingleSpecialHorizotalList;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import com.raltetix.news.yuanherb.widget.SubHorizotalList;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerGridView;
import com.alibaba.fastjson.JSON;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account2.UserAccountManager;

import click.ClickUtils;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import app.monitor.MonitorTimer;

import app.reminder.ReminderAlarms;

/**
 * List adapter for a news column. Each row gets an int view-type code from getItemViewType. A
 * recycled row view carries its holder as the default tag and its type code under
 * R.id.WHAT_TYPE_TAG. getView reads the type back from that tag to decide which holder class to
 * cast to.
 */
public class NewsAdapter extends BaseAdapter {
    HashMap itemCache;
    private HeaderHolder headerHolder;
    int recommendTextColor;
    private AliyunVodPlayerView videoPlayerView;
    boolean showVideoFlag;
    public ArrayList dataList;
    private final int typeDefault;
    private final int typeBig;
    private final int typeLive;
    private final int typeThreePicture;
    private final int typeNine;
    private final int typeEighteen;
    private final int typeLiveReminder;
    private final int typeBigVideo;
    private final int typeAudio;
    private final int typeSpecialBig;
    private final int typeSix;
    private final int typeLink;
    private final int typeQuickMarquee;
    private final int typeFour;
    private final int typeFive;
    private final int typeActivity;
    private final int typeAd;
    private final int itemTypeCount;
    private final int typeSubColumn;
    private final int typeSpecial;
    private final int typeRecSub;
    private ArrayList newsList;
    private ArrayList extraList;
    private ArrayList bannerItems;
    public int currentPosition;
    /**
     * Holds the last parsed "bigPic" value. It carries over to rows that lack the key.
     */
    private int bigPicFlag;
    private int columnIndex;
    private String channelName;
    private boolean flagQ;
    private boolean moreSpecialPending;
    private boolean flagS;
    private String liveStartLabel;
    private String liveEndLabel;
    private String activeEndKey;
    private String activeStartKey;
    private String voteStartKey;
    private String voteEndKey;
    private String askStartKey;
    private String askEndKey;
    /**
     * Read-count switch for normal rows. The special-header binding can rewrite it for every later
     * row.
     */
    private boolean showReadCount;
    /**
     * Read-count switch for live rows. The special-header binding sets it from
     * isShowLiveReadCount.
     */
    private boolean showImages;
    private boolean showPublishTime;
    private String layoutStyle;
    private boolean isDataAll;
    private boolean compactMode;
    private boolean imageOnLeft;
    private int currentOffset;
    private ThemeData theme;
    private ViewHolderQuick quickHolder;
    /**
     * Separator style for the row being bound, taken from its "isflag" entry. -1 means no flag.
     */
    private int lastQuickPosition;
    /**
     * layoutId of the last row whose inline video was started.
     */
    private int lastBigPosition;
    private View firstView;
    private View emptyView;
    Activity activity;
    Context context;
    public int listType;
    private Column column;
    private int configVersion;
    private String leftImageSuffix;
    private String leftImageSuffixPlain;
    private int placeholderRes;
    private Drawable leftImagePlaceholder;
    private Drawable placeholder169Drawable;
    private Drawable placeholder31Drawable;
    private Drawable placeholderDrawableBig11;
    private Drawable audioTagIcon;
    private Drawable videoTagIcon;
    private String listThreeImageSuffix;
    private String listThreeImageSuffixPlain;
    private Drawable placeholderDrawable;
    private int listThreeImageWidthPx;
    private int listThreeImageHeightPx;
    private String columnTag;

    /**
     * Wraps the header view so it can be stored as the view's default tag like the other holders.
     */
    private static class HeaderHolder {
        NewHeaderView header;
    }

    /**
     * ButterKnife fills the annotated fields from the given view. The inflated layout must contain
     * the ids named above them.
     */
    static class ViewHolderSubColumn {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the special header row. The layout must contain the background image, title,
     * count and "more" views.
     */
    static class ViewHolderSpecial {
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
     * Holder for recommended-subscription galleries. It shares news_list_subcolumn_item with three
     * other holders that bind the same ll_gallery id.
     */
    static class ViewHolderRecSub {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a single recommended subscription: logo, name and a "more" area.
     */
    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder used for both types 22 and 25. It binds the same gallery id as the other subcolumn
     * holders.
     */
    static class ViewHolderSingleSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the multi-special gallery (type 23).
     */
    static class ViewHolderMoreSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the recommended-comments row. The ViewFlipper inside shows one comment at a time.
     */
    static class ViewHolderRecComments {
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;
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

    /**
     * Binds one list row. It takes the holder from a recycled view or inflates a fresh layout for
     * the row's type. It then maps the list index to an entry in newsList (layoutId = listType +
     * adjusted position), fills the views for that type, and finally attaches the row click
     * listener. Type codes without a branch below get no holder and no binding.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        int position = index;
        // The corner drawable is rebuilt on every call with an 8px radius and filled with the
        // current theme colour. It is used for corner labels in gray mode and on hidden-title big
        // rows.
        GradientDrawable cornerDrawable = new GradientDrawable();
        cornerDrawable.setCornerRadius(8.0F);
        // The audio and video tag icons are converted to bitmaps and tinted on every call. btd1 is
        // the audio icon and btd2 the video icon.
        Bitmap bit1 = BitmapUtils.drawableToBitmap(audioTagIcon);
        Bitmap bit2 = BitmapUtils.drawableToBitmap(videoTagIcon);
        // Colour order: gray mode uses one_key_grey. themeGray 0 with a non-empty themeColor uses
        // that colour. Anything else uses the configured theme_color. The result is kept in a
        // field, so listeners and later rows read the last value computed.
        if (theme.themeGray == 1) {
            recommendTextColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
            recommendTextColor = Color.parseColor(theme.themeColor);
        } else {
            recommendTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // The stroke and fill use the same colour, so the label reads as a solid tag.
        cornerDrawable.setStroke(1, recommendTextColor);
        cornerDrawable.setColor(recommendTextColor);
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

        // A view is reused only when it has a default tag. The type comes from the view's own
        // WHAT_TYPE_TAG, not from getItemViewType(index). This depends on ListView handing back
        // only views created for the same type.
        if (convertView != null && convertView.getTag() != null) {
            // Every inflate branch below sets WHAT_TYPE_TAG together with the holder, so a tagged
            // view always has an Integer here.
            type = (Integer) convertView.getTag(R.id.WHAT_TYPE_TAG);
            switch (type) {
                case 0:
                    // headerHolder is an adapter field, not a local. The header bound last stays
                    // reachable from the adapter.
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
                    // quickHolder is also an adapter field, so it always points at the quick row
                    // bound most recently.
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
            // A fresh row is inflated for the type the adapter reports for this index. Both tags
            // must be set, or the reuse test above fails and the row is inflated again next time.
            type = getItemViewType(index);
            switch (type) {
                case 0: {
                    // The header count is capped by the number of extra items. Example: listType 5
                    // with 3 entries in extraList builds a header for 3.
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
                    // Types 1, 3, 4, 5 and 6 share one layout and one holder class. They differ
                    // only in the checks on type further down, such as the play icon for type 3.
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
                    // Type 7 inflates the same big-item layout as types 9 to 14. Its holder is
                    // kept in a separate variable so that binding goes through the active-card
                    // branch.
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
                    // Type 15 uses the active-item layout but the same ViewHolderBig class. Its
                    // binding is shared with types 9 to 14.
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                    viewHolderBig = new ViewHolderBig(convertView);
                    convertView.setTag(viewHolderBig);
                    convertView.setTag(R.id.WHAT_TYPE_TAG, type);
                    break;
                case 16:
                    // Types 16, 20, 22, 23 and 25 all inflate news_list_subcolumn_item, each with
                    // its own holder class. A recycled view is only cast back to the class that
                    // matches its stored type.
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
        // These lists are final because the click listeners created below capture them and read
        // them when the row is clicked.
        final List<AudioArticleBean> listRecSubs = new ArrayList<>();
        final List<AudioArticleBean> listRecArticles = new ArrayList<>();
        // Shift the position past the header rows
        if (listType > 0 && isDataAll) {
            // With listType > 0 and full data, indexes 0 and 1 keep their position. From index 2
            // on, two rows are skipped: index 5 becomes position 3.
            if (dataList != null && dataList.size() > 0 && index >= 2) {
                position = index - 2;
            }
        }
        // With listType 0 and full data, one row is skipped for every index above 0: index 3
        // becomes position 2, and index 0 stays 0.
        if (listType == 0 && isDataAll) {
            if (dataList != null && dataList.size() > 0 && position > 0) {
                position--;
            }
        }
        // Without dataList the two shifts above never apply. Here a positive listType moves every
        // row back by one instead: listType 2, index 0 gives position -1, so layoutId is 1.
        if (dataList == null || dataList.size() <= 0) {
            if (listType != 0 && listType > 0) {
                position--;
            }
        }
        // layoutId is the index into newsList, offset by listType. Example: listType 3 with no
        // dataList, index 1 gives position 0 and layoutId 3. Index 0 gives position -1 and
        // layoutId 2. The click listeners below capture this value, and the small player records
        // it in lastBigPosition.
        final int layoutId = listType + position;
        final HashMap map;
        // map is null when layoutId is past the end of newsList. All the field reads below are
        // then skipped and stay null.
        if (newsList.size() > layoutId) {
            map = (HashMap) newsList.get(layoutId);
        } else {
            map = null;
        }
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
            // Tags longer than six characters are cut to six. Example: an 8-character tag shows
            // its first 6. Live rows cut this again to four further down.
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
                // recSubs arrives as a JSON string. Entries whose isHide is not 0 are dropped, so
                // listRecSubs holds only the visible subscriptions. recArticles below is kept
                // unfiltered.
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
            // Both publish times follow one rule. When the unified format is on, a value
            // containing "T" and ending in "Z" is parsed as UTC, and anything else with
            // formatTime, both using the configured pattern. When it is off, formatPublishTime is
            // used. Null or empty input leaves the formatted value null.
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
            // countClick must be a numeric string when present, because Float.valueOf throws on
            // anything else. The formatted count gets one of two suffixes: live rows (articleType
            // "6") use people_join and all others use people_read.
            if (!StringUtils.isEmpty((String) map.get("countClick"))) {
                float clickCount = Float.valueOf((String) map.get("countClick"));
                // live articles count participants, others count readers
                if ("6".equals(articleType)) {
                    readCount = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_join);
                } else {
                    readCount = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_read);
                }
            }
        }
        // isflag is read straight from the row's newsList entry. Empty gives -1. Otherwise it is
        // parsed with StringUtils.toInt. The result picks the separator style for this row (see
        // the layout blocks at the end of each type).
        String isFlag;
        if (newsList.size() > layoutId) {
            isFlag = (String) ((HashMap) newsList.get(layoutId)).get("isflag");
        } else {
            isFlag = "";
        }
        // lastQuickPosition is a field that is overwritten on every bind. It describes only the
        // row currently being bound.
        if (StringUtils.isEmpty(isFlag)) {
            lastQuickPosition = -1;
        } else {
            lastQuickPosition = StringUtils.toInt(isFlag);
        }
        TextView titleView = null;
        switch (type) {
            case 0:
                // The header view receives the extra items and listType as its count on every
                // bind, not only when it is created.
                headerHolder.header.setHeaderData(extraList);
                headerHolder.header.setHeaderCount(listType);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {
                // The check is an exact string compare, so only the literal "1.7778" adds the 18dp
                // bottom margin under the left image. A value like "1.778" does not.
                String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
                if (leftImageShowNormalRatio.equalsIgnoreCase("1.7778")) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) viewHolderNomal.flNewsListNomalLeftImage.getLayoutParams();
                    marginParams.bottomMargin = DensityUtils.dp2px(context, 18.0F);
                    viewHolderNomal.flNewsListNomalLeftImage.setLayoutParams(marginParams);
                }
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_02346-viewHolderNomal:" + map.toString());
                // The centre play icon appears only for type 3 rows while the small-window player
                // is enabled. imageOnLeft picks which of the two icons is shown.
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
                // threeImgStub non-null afterwards makes later binds only toggle visibility.
                if (isTripleGraph) {
                    viewHolderNomal.old_style_images_layout.setVisibility(View.GONE);
                    // After inflation, setVisibility on a ViewStub is passed on to the inflated
                    // layout. That is how the else branch below hides the three-image block on a
                    // recycled row.
                    if (viewHolderNomal.threeImgStub == null) {
                        viewHolderNomal.threeImgStub = (ViewStub) viewHolderNomal.rootView.findViewById(R.id.three_img_stub);
                        View inflate = viewHolderNomal.threeImgStub.inflate();
                        viewHolderNomal.threeImgStub.setVisibility(View.VISIBLE);
                        // newStyleImage1 to 3 are looked up only while still null. They stay bound
                        // to the views of the first inflation.
                        if (viewHolderNomal.newStyleImage1 == null) {
                            viewHolderNomal.newStyleImage1 = (RoundImageView) inflate.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderNomal.newStyleImage2 == null) {
                            viewHolderNomal.newStyleImage2 = (RoundImageView) inflate.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderNomal.newStyleImage3 == null) {
                            viewHolderNomal.newStyleImage3 = (RoundImageView) inflate.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    viewHolderNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderNomal.threeImgStub != null) {
                        viewHolderNomal.threeImgStub.setVisibility(View.GONE);
                    }
                }

                // The three-image layout is used for articleType "0" when all of pic1, pic2 and
                // pic3 are non-empty, or when isTripleGraph is set. Every other row falls through
                // to the single-image layout.
                if (articleType != null && articleType.equals("0")
                        && (!StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3) || isTripleGraph)) {
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
                    viewHolderNomal.saImgNewsImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage1.setAdjustViewBounds(true);
                    viewHolderNomal.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.newStyleImage1.setAdjustViewBounds(true);
                    // layoutStyle controls missing pictures. With "1" a missing picture hides its
                    // image view. With "2" the view stays visible with a placeholder. Any other
                    // value hides it.
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.VISIBLE);
                            // When theme.isWiFi is false no image is requested at all. Only the
                            // placeholder is shown.
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage1.setImageDrawable(placeholderDrawable);
                            } else {
                                // A suffix is appended to the URL before loading. GIFs get
                                // listThreeImageSuffixPlain and other images get
                                // listThreeImageSuffix. Three-image rows get no suffix. Example:
                                // "a.jpg" on a normal row loads "a.jpg" + listThreeImageSuffix.
                                Glide.with(context)
                                        .load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? (isTripleGraph ? "" : listThreeImageSuffixPlain) : (isTripleGraph ? "" : listThreeImageSuffix)))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(placeholderDrawable)
                                        .into(isTripleGraph ? viewHolderNomal.newStyleImage1 : viewHolderNomal.saImgNewsImage1);
                                // The grayscale filter goes on the same view that Glide was just
                                // pointed at. That view is newStyleImage1 for three-image rows and
                                // saImgNewsImage1 otherwise.
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.newStyleImage1 : viewHolderNomal.saImgNewsImage1);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                            viewHolderNomal.newStyleImage1.setImageDrawable(placeholderDrawable);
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
                                        .into(isTripleGraph ? viewHolderNomal.newStyleImage1 : viewHolderNomal.saImgNewsImage1);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.newStyleImage1 : viewHolderNomal.saImgNewsImage1);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage1.setVisibility(View.GONE);
                    }
                    // All three images are sized listThreeImageWidthPx by listThreeImageHeightPx.
                    // The first two get a 6dp right margin and the third none, so the gaps sit
                    // only between images.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                    layoutParams1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    viewHolderNomal.saImgNewsImage1.setLayoutParams(layoutParams1);
                    viewHolderNomal.saImgNewsImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage2.setAdjustViewBounds(true);
                    viewHolderNomal.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage2.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context)
                                        .load(pic2)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                        .into(isTripleGraph ? viewHolderNomal.newStyleImage2 : viewHolderNomal.saImgNewsImage2);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.newStyleImage2 : viewHolderNomal.saImgNewsImage2);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                            viewHolderNomal.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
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
                                        .into(isTripleGraph ? viewHolderNomal.newStyleImage2 : viewHolderNomal.saImgNewsImage2);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.newStyleImage2 : viewHolderNomal.saImgNewsImage2);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderNomal.saImgNewsImage2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(listThreeImageWidthPx, listThreeImageHeightPx);
                    layoutParams2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    viewHolderNomal.saImgNewsImage2.setLayoutParams(layoutParams2);
                    viewHolderNomal.saImgNewsImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderNomal.saImgNewsImage3.setAdjustViewBounds(true);
                    viewHolderNomal.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
                                        .into(isTripleGraph ? viewHolderNomal.newStyleImage3 : viewHolderNomal.saImgNewsImage3);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.newStyleImage3 : viewHolderNomal.saImgNewsImage3);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setVisibility(View.GONE);
                            viewHolderNomal.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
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
                                        .into(isTripleGraph ? viewHolderNomal.newStyleImage3 : viewHolderNomal.saImgNewsImage3);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(isTripleGraph ? viewHolderNomal.newStyleImage3 : viewHolderNomal.saImgNewsImage3);
                                }
                            }
                        } else {
                            viewHolderNomal.saImgNewsImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
                            viewHolderNomal.saImgNewsImage3.setBackgroundResource(R.drawable.holder_43);
                            viewHolderNomal.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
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
                    // The audio entry marks the tag icon. It needs more than three characters, and
                    // its last three must read "mp3" in any case. Example: "x.MP3" shows the
                    // tinted audio icon. A longer name with another ending hides the tag. A
                    // missing or short value sets the tinted video icon as background and leaves
                    // the visibility set just above.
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
                    if (isTripleGraph) {
                        viewHolderNomal.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.newStyleImage1.setAdjustViewBounds(true);
                        viewHolderNomal.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolderNomal.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
                    viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    // imageOnLeft decides which of the two frames is shown. The other frame is
                    // hidden, so exactly one side carries the picture.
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
                                // Without Wi-Fi both side images get the placeholder, whichever
                                // one is visible.
                                viewHolderNomal.saImgNewsImage.setImageDrawable(leftImagePlaceholder);
                                viewHolderNomal.saImgNewsImageRight.setImageDrawable(leftImagePlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? leftImageSuffixPlain : leftImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(leftImagePlaceholder)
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
                        // In style "2" the image view stays visible even without pic1. The missing
                        // picture is shown as placeholderRes with centre crop.
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? viewHolderNomal.saImgNewsImage : viewHolderNomal.saImgNewsImageRight).setVisibility(View.VISIBLE);
                            if (!theme.isWiFi) {
                                viewHolderNomal.saImgNewsImage.setImageDrawable(leftImagePlaceholder);
                                viewHolderNomal.saImgNewsImageRight.setImageDrawable(leftImagePlaceholder);
                            } else {
                                Glide.with(context)
                                        .load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? leftImageSuffixPlain : leftImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(leftImagePlaceholder)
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
                    // Live rows (articleType "6") cut the tag to four characters, on top of the
                    // six-character cut above. Example: a 6-character tag shows 4. Their read
                    // count follows showImages, which holds the live read-count setting (see the
                    // special-header case). Other rows use showReadCount.
                    if (articleType != null && articleType.equals("6")) {
                        tagText = !StringUtils.isEmpty(tag) && tag.length() > 4 ? tag.substring(0, 4) : tag;
                        viewHolderNomal.tvReadCount.setVisibility(showImages ? View.VISIBLE : View.GONE);
                    } else {
                        tagText = tag;
                        viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    viewHolderNomal.tvReadCount.setText(readCount);
                    // articleType "3" rows prefer realPublishTime and fall back to publishTime
                    // only when it is empty. articleType must be non-null here because equals is
                    // called on it.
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
                    viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
                    if (articleType.equals("6")) {
                        // buildStatusMap supplies "livingStatus" and "showTime". An empty status
                        // skips the time line. The type icon is still shown and the publish time
                        // is still hidden below.
                        HashMap liveMap = buildStatusMap(map, "living");
                        Logger.debug("livingStatusMap", (String) liveMap.get("showTime") + " : " + title + " : " + (String) liveMap.get("livingStatus"));
                        if (!StringUtils.isEmpty((String) liveMap.get("livingStatus"))) {
                            viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            viewHolderNomal.tvNewsItemLivingTime.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            int statusInt;
                            if (!StringUtils.isEmpty((String) liveMap.get("livingStatus"))) {
                                try {
                                    // A status that does not parse as an int becomes -1. That
                                    // matches none of the 0, 1 or 2 branches, so no icon or
                                    // reminder is set for it.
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
                                // The reminder button is shown for not-yet-started items only when
                                // configVersion is 0. Its text and click listener are set in
                                // either case.
                                if (configVersion == 0) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                // fileID must be a numeric string, because Integer.valueOf throws
                                // otherwise. Whether a ReminderAlarms alarm exists for that id
                                // selects between the add-alert and alert-set labels.
                                if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, map));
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
                        viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
                    } else if (articleType.equals("0")
                            && !StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("提问开始时间"))
                            && !StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("提问结束时间"))) {
                        // Reached only for articleType "0" rows whose ask start and end keys are
                        // both non-empty. The ask check runs before the vote check, so a row
                        // carrying both shows the ask state.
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
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, map));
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
                        // Vote status is used only when the ask check above did not match and both
                        // vote start and end are present.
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
                                (imageOnLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight).setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, map));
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
                        // Rows that are neither live, ask nor vote hide the type icon. This stops
                        // a recycled view from keeping an earlier row's status.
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
                    // leftImageShowNormalRatio must parse as a float. A ratio above 1.3334 gives
                    // 1.2 line spacing and anything else 1.5. Example: "1.7778" gives 1.2 and
                    // "1.3333" gives 1.5.
                    if (Float.parseFloat(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio) > 1.3334) {
                        viewHolderNomal.tvNewsItemTitle.setLineSpacing(0.0F, 1.2F);
                    } else {
                        viewHolderNomal.tvNewsItemTitle.setLineSpacing(0.0F, 1.5F);
                    }
                }
                // Tag text and reminder backgrounds follow the theme. Gray mode uses one_key_grey,
                // otherwise a non-empty themeColor is used. With neither, the colours from the
                // layout or an earlier bind remain.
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
                // Separator rule shared by several types. A value of 0 gives a 0.5dp line inset
                // 8dp on both sides. A value of 2 gives a 4dp full-width band. Anything else,
                // including -1 for no flag, gives a 1dp full-width line.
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
            // Image-normal rows try to load all three pictures regardless of layoutStyle. A
            // missing picture gets a fixed placeholder resource instead.
            case 2: {
                Logger.verbose("NewsAdapter", "NewsAdapter-TYPES_1-viewHolderImageNomal:" + map.toString());
                viewHolderImageNomal.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                titleView = viewHolderImageNomal.tvNewsItemTitle;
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
                if (isTripleGraph2) {
                    viewHolderImageNomal.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderImageNomal.threeImgStub == null) {
                        viewHolderImageNomal.threeImgStub = (ViewStub) viewHolderImageNomal.rootView.findViewById(R.id.three_img_stub);
                        View inflate = viewHolderImageNomal.threeImgStub.inflate();
                        viewHolderImageNomal.threeImgStub.setVisibility(View.VISIBLE);
                        if (viewHolderImageNomal.newStyleImage1 == null) {
                            viewHolderImageNomal.newStyleImage1 = (RoundImageView) inflate.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderImageNomal.newStyleImage2 == null) {
                            viewHolderImageNomal.newStyleImage2 = (RoundImageView) inflate.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderImageNomal.newStyleImage3 == null) {
                            viewHolderImageNomal.newStyleImage3 = (RoundImageView) inflate.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    viewHolderImageNomal.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderImageNomal.threeImgStub != null) {
                        viewHolderImageNomal.threeImgStub.setVisibility(View.GONE);
                    }
                }
                viewHolderImageNomal.saImgNewsImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderImageNomal.saImgNewsImage1.setAdjustViewBounds(true);
                // Same URL suffix rule as the normal three-image branch. GIFs get the plain suffix
                // and others the regular one, and three-image rows get none.
                if (!StringUtils.isEmpty(pic1)) {
                    if (!theme.isWiFi) {
                        viewHolderImageNomal.saImgNewsImage1.setImageDrawable(placeholderDrawable);
                    } else {
                        Glide.with(context).load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? (isTripleGraph2 ? "" : listThreeImageSuffixPlain) : (isTripleGraph2 ? "" : listThreeImageSuffix))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(isTripleGraph2 ? viewHolderImageNomal.newStyleImage1 : viewHolderImageNomal.saImgNewsImage1);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(isTripleGraph2 ? viewHolderImageNomal.newStyleImage1 : viewHolderImageNomal.saImgNewsImage1);
                        }
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage1.setImageResource(R.drawable.holder_big_43);
                    viewHolderImageNomal.newStyleImage1.setImageResource(R.drawable.holder_big_43);
                }
                viewHolderImageNomal.saImgNewsImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderImageNomal.saImgNewsImage2.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic2)) {
                    if (!theme.isWiFi) {
                        viewHolderImageNomal.saImgNewsImage2.setImageDrawable(placeholderDrawable);
                    } else {
                        Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(isTripleGraph2 ? viewHolderImageNomal.newStyleImage2 : viewHolderImageNomal.saImgNewsImage2);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(isTripleGraph2 ? viewHolderImageNomal.newStyleImage2 : viewHolderImageNomal.saImgNewsImage2);
                        }
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage2.setImageResource(R.drawable.holder_big_43);
                    viewHolderImageNomal.newStyleImage2.setImageResource(R.drawable.holder_21);
                }
                viewHolderImageNomal.saImgNewsImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolderImageNomal.saImgNewsImage3.setAdjustViewBounds(true);
                if (!StringUtils.isEmpty(pic3)) {
                    if (!theme.isWiFi) {
                        viewHolderImageNomal.saImgNewsImage3.setImageDrawable(placeholderDrawable);
                    } else {
                        Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(isTripleGraph2 ? viewHolderImageNomal.newStyleImage3 : viewHolderImageNomal.saImgNewsImage3);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(isTripleGraph2 ? viewHolderImageNomal.newStyleImage3 : viewHolderImageNomal.saImgNewsImage3);
                        }
                    }
                } else {
                    viewHolderImageNomal.saImgNewsImage3.setImageResource(R.drawable.holder_big_43);
                    viewHolderImageNomal.newStyleImage3.setImageResource(R.drawable.holder_21);
                }
                if (isTripleGraph2) {
                    viewHolderImageNomal.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.newStyleImage1.setAdjustViewBounds(true);
                    viewHolderImageNomal.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderImageNomal.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
                    // Outside gray mode themeColor must be a colour string that Color.parseColor
                    // accepts.
                    viewHolderImageNomal.tvNewsItemTag.setTextColor(Color.parseColor(theme.themeColor));
                }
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
                viewHolderBigActive.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                viewHolderBigActive.new_style_item_title.setText(StringUtils.filterTitle(title, context));
                titleView = viewHolderBigActive.tvNewsItemTitle;
                // Type 7 active card. In three-image mode new_style_item_title replaces
                // tvNewsItemTitle. Both are always given the title text, so switching modes on a
                // recycled view needs no re-fill.
                boolean isTripleGraph7 = map.containsKey("isTripleGraph")
                        && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                if (isTripleGraph7) {
                    viewHolderBigActive.old_style_images_layout.setVisibility(View.GONE);
                    if (viewHolderBigActive.threeImgStub == null) {
                        viewHolderBigActive.threeImgStub = (ViewStub) viewHolderBigActive.rootView.findViewById(R.id.three_img_stub);
                        View inflate = viewHolderBigActive.threeImgStub.inflate();
                        viewHolderBigActive.threeImgStub.setVisibility(View.VISIBLE);
                        if (viewHolderBigActive.newStyleImage1 == null) {
                            viewHolderBigActive.newStyleImage1 = (RoundImageView) inflate.findViewById(R.id.new_style_images_1);
                        }
                        if (viewHolderBigActive.newStyleImage2 == null) {
                            viewHolderBigActive.newStyleImage2 = (RoundImageView) inflate.findViewById(R.id.new_style_images_2);
                        }
                        if (viewHolderBigActive.newStyleImage3 == null) {
                            viewHolderBigActive.newStyleImage3 = (RoundImageView) inflate.findViewById(R.id.new_style_images_3);
                        }
                    }
                    viewHolderBigActive.new_style_item_title.setVisibility(View.VISIBLE);
                    viewHolderBigActive.tvNewsItemTitle.setVisibility(View.GONE);
                } else {
                    viewHolderBigActive.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (viewHolderBigActive.threeImgStub != null) {
                        viewHolderBigActive.threeImgStub.setVisibility(View.GONE);
                    }
                    viewHolderBigActive.new_style_item_title.setVisibility(View.GONE);
                    viewHolderBigActive.tvNewsItemTitle.setVisibility(View.VISIBLE);
                }
                // With isHidTitle "1" the bottom info bar is hidden and the top and bottom spacers
                // are shown. The image corners are rounded to 10 only when news_list_style is 2.
                // Otherwise the corners are reset to 0 in the else branch.
                boolean hideTitle7 = map.containsKey("isHidTitle")
                        && ((String) map.get("isHidTitle")).equalsIgnoreCase("1");
                if (hideTitle7) {
                    viewHolderBigActive.news_bottom_layout.setVisibility(View.GONE);
                    viewHolderBigActive.new_style_top_margin.setVisibility(View.VISIBLE);
                    viewHolderBigActive.new_style_bottom_margin.setVisibility(View.VISIBLE);
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBigActive.imgNewsItemBigImage.setRadius(10, 10);
                    }
                    // The bottom shadow shape is shown only when the row has a time range. Without
                    // one, nothing is drawn over the image.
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

                // The six start and end values are read under keys held in adapter fields, not
                // under literal names.
                String activeStart = (String) map.get(activeStartKey);
                String activeEnd = (String) map.get(activeEndKey);
                String voteStart = (String) map.get(voteStartKey);
                String voteEnd = (String) map.get(voteEndKey);
                String askStart = (String) map.get(askStartKey);
                String askEnd = (String) map.get(askEndKey);

                String showTime;
                HashMap livingStatusMap;
                String typeAngle;
                // Which status is shown follows a fixed order: active end, then vote start, then
                // ask start. A value equal to "null" in any case counts as absent. Example:
                // activeEnd "null" with a non-empty voteStart shows the vote state.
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
                    // With none of the three present there is no status map. showTime falls back
                    // to the raw active start value, and the icon and labels are hidden below.
                    typeAngle = "";
                    showTime = activeStart;
                    livingStatusMap = null;
                }
                // The type icon is made visible first. The else branch below hides it again when
                // no status is available.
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
                        // Ended activity and vote rows get a "back" label. An ended ask row keeps
                        // whatever angle text it already had.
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
                        // For status "2" both time views end up hidden, whatever text was set just
                        // above.
                        viewHolderBigActive.tvNewsItemPublishTime.setVisibility(View.GONE);
                        viewHolderBigActive.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    }
                    if (hideTitle7 && hasTimeRange(map) && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBigActive.tv_news_item_type_angle.setBackgroundDrawable(DrawableUtils.createRoundDrawable(30, recommendTextColor, recommendTextColor, 1));
                    }
                } else {
                    viewHolderBigActive.tv_news_item_living_time_angle.setVisibility(View.GONE);
                    viewHolderBigActive.tv_news_item_type_angle.setVisibility(View.GONE);
                    viewHolderBigActive.tvNewsItemType.setVisibility(View.GONE);
                }
                if (theme.themeGray == 1) {
                    GrayscaleUtils.applyGray(viewHolderBigActive.tvNewsItemType);
                    viewHolderBigActive.tv_news_item_type_angle.setBackgroundDrawable(cornerDrawable);
                } else {
                    viewHolderBigActive.tv_news_item_type_angle.setBackgroundResource(R.drawable.news_item_type_ending);
                }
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
                if (isTripleGraph7) {
                    viewHolderBigActive.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBigActive.newStyleImage1.setAdjustViewBounds(true);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.newStyleImage1.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(viewHolderBigActive.newStyleImage1);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.newStyleImage1);
                                }
                            }
                        } else {
                            viewHolderBigActive.newStyleImage1.setImageDrawable(placeholderDrawable);
                        }
                    } else if ("2".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.newStyleImage1.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? listThreeImageSuffixPlain : listThreeImageSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(viewHolderBigActive.newStyleImage1);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.newStyleImage1);
                                }
                            }
                        } else {
                            viewHolderBigActive.newStyleImage1.setImageDrawable(placeholderDrawable);
                        }
                    } else {
                        viewHolderBigActive.newStyleImage1.setImageDrawable(placeholderDrawable);
                    }
                    viewHolderBigActive.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderBigActive.newStyleImage2.setAdjustViewBounds(true);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.newStyleImage2.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.newStyleImage2);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.newStyleImage2);
                                }
                            }
                        } else {
                            viewHolderBigActive.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.newStyleImage2.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.newStyleImage2);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.newStyleImage2);
                                }
                            }
                        } else {
                            viewHolderBigActive.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderBigActive.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                    viewHolderBigActive.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.newStyleImage3.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.newStyleImage3);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.newStyleImage3);
                                }
                            }
                        } else {
                            viewHolderBigActive.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(layoutStyle)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!theme.isWiFi) {
                                viewHolderBigActive.newStyleImage3.setImageDrawable(placeholderDrawable);
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(viewHolderBigActive.newStyleImage3);
                                if (theme.themeGray == 1) {
                                    GrayscaleUtils.applyGray(viewHolderBigActive.newStyleImage3);
                                }
                            }
                        } else {
                            viewHolderBigActive.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        viewHolderBigActive.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }
                viewHolderBigActive.imgNewsItemBigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!StringUtils.isEmpty(pic1)) {
                    viewHolderBigActive.imgNewsItemBigImage.setVisibility(View.VISIBLE);
                    // bigPicFlag is an adapter field. A row without "bigPic" keeps the value from
                    // the last row that had one. When present, it must be a numeric string.
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    int sizeScale;
                    // In type 7 only bigPicFlag 1 selects scale 5. Every other value selects scale
                    // 3.
                    if (bigPicFlag == 2 || bigPicFlag != 1) {
                        sizeScale = 3;
                    } else {
                        sizeScale = 5;
                    }
                    Logger.verbose("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicFlag + ",sizeScale:" + sizeScale);
                    viewHolderBigActive.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    // The OSS resize suffix depends on the scale. Scale 3 requests w_720,h_240,
                    // which is 3:1 and matches placeholder31Drawable. Scale 5 requests
                    // w_720,h_405, which is 16:9 and matches placeholder169Drawable. GIFs keep
                    // their format, and other images are asked for WebP.
                    String thumbnailUrl = pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1") : ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                    if (!theme.isWiFi) {
                        viewHolderBigActive.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable);
                    } else {
                        Glide.with(context).load(thumbnailUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable).error((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable).into(viewHolderBigActive.imgNewsItemBigImage);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(viewHolderBigActive.imgNewsItemBigImage);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic"))) {
                        bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));
                    }
                    int sizeScale;
                    // Without a picture, bigPic 0 or 2 selects scale 3 and bigPic 1 selects scale
                    // 5. Any other value selects scale 0. Only scale 3 gets the 3:1 placeholder.
                    // Every other scale gets the 16:9 one.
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
                    viewHolderBigActive.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable);
                }
                if (articleType != null && articleType.equals("2")) {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.GONE);
                }
                String audioSaveName = (String) map.get("音频文件");
                // In big rows any non-empty audio entry shows the audio icon. Normal rows require
                // an "mp3" ending instead.
                if (audioSaveName != null && audioSaveName.length() > 0) {
                    viewHolderBigActive.imgNewsItemTag.setVisibility(View.VISIBLE);
                    viewHolderBigActive.imgNewsItemTag.setBackgroundDrawable(btd1);
                } else {
                    viewHolderBigActive.imgNewsItemTag.setBackgroundDrawable(btd2);
                }
                viewHolderBigActive.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBigActive.tvNewsItemType.setVisibility(View.VISIBLE);
                // The type angle label is visible only for hidden-title rows with a time range.
                // This matches the bottom shape shown above.
                viewHolderBigActive.tv_news_item_type_angle.setVisibility(hideTitle7 && hasTimeRange(map) ? View.VISIBLE : View.GONE);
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
                // isShowTitle 0 shows the title bar with the subscript inside it. Any other value
                // hides the bar and moves the subscript to the left tag.
                if (JsonHelper.getIntValue(map, "isShowTitle") == 0) {
                    viewHolderAd.ad_title_parent_layout.setVisibility(View.VISIBLE);
                    viewHolderAd.hide_title_left_tag.setVisibility(View.GONE);
                    viewHolderAd.tvNewsItemTitle.setText(StringUtils.filterTitle(title, context));
                    if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "adSubscript"))) {
                        viewHolderAd.tvNewsItemTitleAd.setText(JsonHelper.getStringValue(map, "adSubscript"));
                        viewHolderAd.tvNewsItemTitleAd.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the subscript's space, so the title
                        // width is the same whether or not a subscript exists.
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
                titleView = viewHolderAd.tvNewsItemTitle;
                viewHolderAd.imgNewsItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!StringUtils.isEmpty(imgUrl)) {
                    // The aspect ratio is changed only for images that are not GIFs. A GIF keeps
                    // the ratio the recycled frame already had.
                    if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF")) {
                        int sizeScale;
                        // sizeScale defaults to 3 when it is missing or does not parse.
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
                        viewHolderAd.imgNewsItemImage.setImageDrawable(placeholder31Drawable);
                    } else {
                        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder31Drawable).into(viewHolderAd.imgNewsItemImage);
                        if (theme.themeGray == 1) {
                            GrayscaleUtils.applyGray(viewHolderAd.imgNewsItemImage);
                        }
                    }
                } else {
                    viewHolderAd.imgNewsItemImage.setImageDrawable(placeholder31Drawable);
                }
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
                // Hidden-title big rows swap the bottom info bar for spacers and a corner label.
                // The other branch resets all of these, so a recycled view does not keep the
                // overlay.
                boolean hideTitleBig = map.containsKey("isHidTitle")
                        && ((String) map.get("isHidTitle")).equalsIgnoreCase("1");
                if (hideTitleBig) {
                    viewHolderBig.news_bottom_layout.setVisibility(View.GONE);
                    viewHolderBig.bottom_shape.setVisibility(View.VISIBLE);
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        // setCornerRadii takes eight values, an x and y radius for each of the
                        // four corners. Eight values of 10 round every corner by 10px to match the
                        // image radius.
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
                    // The overlay label depends on the row. Rows with a time range show both the
                    // type and time labels. Type 12 shows only the fixed type label with no time.
                    // Other rows hide the overlay.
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
                    // The corner drawable built at the start of getView becomes the label
                    // background. The live branch below can replace it.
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
                // The live-only views are reset before the live check. A recycled view that last
                // showed a live row would otherwise keep its time and reminder.
                viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
                viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.GONE);
                viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
                if (articleType.equals("6")) {
                    HashMap liveMap = buildStatusMap(map, "living");
                    if (!StringUtils.isEmpty((String) liveMap.get("livingStatus"))) {
                        viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                        if (hideTitleBig && hasTimeRange(map)) {
                            viewHolderBig.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                        }
                        viewHolderBig.tvNewsItemLivingTime.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tv_news_item_living_time_angle.setText((String) liveMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(cornerDrawable);
                        viewHolderBig.tv_news_item_type_angle.setTextColor(context.getResources().getColor(R.color.white));
                        // 0 not started, 1 in progress, 2 ended
                        if ("0".equals(liveMap.get("livingStatus"))) {
                            viewHolderBig.tvNewsItemType.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                            viewHolderBig.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                            // For big rows the reminder stays hidden even when the live item has
                            // not started. Its text and listener are still prepared.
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
                    // The type label over the image is shown only when the title is hidden and a
                    // time range exists.
                    if (hideTitleBig && hasTimeRange(map)) {
                        viewHolderBig.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                    }
                    viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
                    if (hideTitleBig && hasTimeRange(map) && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                        viewHolderBig.tv_news_item_type_angle.setBackgroundDrawable(DrawableUtils.createRoundDrawable(30, recommendTextColor, recommendTextColor, 1));
                    }
                } else {
                    viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
                    viewHolderBig.tv_news_item_type_angle.setVisibility(View.GONE);
                }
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
                    // Unlike type 7, here only bigPicFlag 2 selects scale 3. Every other value,
                    // including a carried-over 0, selects scale 5.
                    int sizeScale = bigPicFlag == 2 ? 3 : 5;
                    Logger.verbose("NewsAdapter", "NewsAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicFlag + ",sizeScale:" + sizeScale);
                    viewHolderBig.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(sizeScale));
                    String thumbnailUrl = pic1 + ((pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))) ? ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1") : ((sizeScale == 3) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"));
                    if (!theme.isWiFi) {
                        viewHolderBig.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable);
                    } else {
                        Glide.with(context).load(thumbnailUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable).error((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable).into(viewHolderBig.imgNewsItemBigImage);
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
                    viewHolderBig.imgNewsItemBigImage.setImageDrawable((sizeScale == 3) ? placeholder31Drawable : placeholder169Drawable);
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
                final ViewHolderBig bigHolder = viewHolderBig;
                // "bigPic" must be present and numeric for every big row, because Integer.valueOf
                // is called on it directly. The small-window player applies only to type 11 with
                // the player enabled in config.
                if (Integer.valueOf(JsonHelper.getStringValue(map, "bigPic")).intValue() != 1 && type == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // the play icon forwards the click to the whole item
                    bigHolder.center_play_icon.setVisibility(View.VISIBLE);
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
                } else if (Integer.valueOf(JsonHelper.getStringValue(map, "bigPic")).intValue() == 1 && type == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // inline small-window player
                    bigHolder.center_play_icon.setVisibility(View.GONE);
                    bigHolder.small_player_layout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty((String) ((HashMap) newsList.get(layoutId)).get("videoTime"))
                            && Long.valueOf((String) ((HashMap) newsList.get(layoutId)).get("videoTime")) > 0L) {
                        bigHolder.right_bottom_time.setVisibility(View.VISIBLE);
                        bigHolder.right_bottom_time.setText(DateUtils.formatDuration(
                                Long.valueOf((String) ((HashMap) newsList.get(layoutId)).get("videoTime")).longValue()));
                    } else {
                        bigHolder.right_bottom_time.setVisibility(View.GONE);
                    }
                    final String videoUrl = (String) ((HashMap) newsList.get(layoutId)).get("videoUrl");
                    final int fileId = Integer.valueOf((String) ((HashMap) newsList.get(layoutId)).get("fileID"));
                    final String videoTitle = title;
                    // An empty listener makes the image take the tap, so tapping the picture of an
                    // inline-player row neither plays nor opens the article. Only the play control
                    // starts the video.
                    bigHolder.imgNewsItemBigImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    bigHolder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The return-home monitor is reset when a video starts, if it is
                            // enabled. A behaviour record "5" is sent only for a logged-in user
                            // with an account who has not read this article.
                            lastBigPosition = layoutId;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.enabled = false;
                                MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).reset();
                            }
                            if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(context, fileId)
                                    && getLoginAccount() != null) {
                                UserBehaviorManager.getInstance().commitBehavior("5", "" + fileId);
                            }
                            // Any current video is released and audio is marked as not playing
                            // before this holder is bound. Only then is the new URL played.
                            releaseVideo();
                            AudioPlayerManager.setPlaying(false);
                            bindVideo(bigHolder, videoTitle);
                            firstView = bigHolder.newsItemBigTopView;
                            emptyView = bigHolder.news_item_big_top_view2;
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
                // This type returns early below. It gets no REC_ITEM_TAG and no row click
                // listener. The grid inside handles its own clicks.
                View viewSubColumn = convertView;
                if (dataList != null && dataList.size() > 0) {
                    Logger.debug("栏目测试", dataList.toString());
                    ViewPagerGridView gridView = new ViewPagerGridView(activity, context, dataList, columnIndex, channelName, lastQuickPosition);
                    ViewGroup layoutGallery = recommendSubcolumnViewBig.layoutGallery;
                    if (layoutGallery != null) {
                        layoutGallery.removeAllViews();
                    }
                    if (recommendSubcolumnViewBig.layoutGallery.getChildCount() < 1) {
                        recommendSubcolumnViewBig.layoutGallery.addView(gridView);
                    }
                } else {
                    recommendSubcolumnViewBig.layoutGallery.setVisibility(View.GONE);
                }
                // The view is returned here so that the common click listener at the end is not
                // attached to the subcolumn grid row.
                return viewSubColumn;
            }
            case 18:
                // A quick row without noticeJson binds nothing and keeps its previous content.
                if (noticeJson != null) {
                    quickHolder.quickMarquee.stopMarquee();
                    final NoticeColumn noticeColumn = NoticeColumn.objectFromData(noticeJson);
                    if (noticeColumn.getColumn().getNoticeType() == 2) {
                        quickHolder.newsListQuickMarqueeItem.setVisibility(View.VISIBLE);
                        quickHolder.newsListQuickNormalItem.setVisibility(View.GONE);
                        quickHolder.vQuickTop.setVisibility(View.VISIBLE);
                        Glide.with(context).load(noticeColumn.getColumn().getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.new_list_quick_item_image).fitCenter().into(quickHolder.imgQuickMarquee);
                        if (theme.themeGray == 1) {
                            quickHolder.imgQuickMarquee.setColorFilter(recommendTextColor);
                        }
                        List<String> marqueeTitles = new ArrayList<>();
                        // Marquee titles are limited by both counts. Example: noticeCount 5 with 3
                        // list entries shows 3 titles, and noticeCount 2 with 4 entries shows 2.
                        int noticeCount = noticeColumn.getColumn().getNoticeCount();
                        int listSize = noticeColumn.getList().size();
                        // The "more" link is on when bulShowMore is empty or "1", and off for any
                        // other value.
                        int isMore = StringUtils.isEmpty(noticeColumn.getColumn().bulShowMore) || "1".equals(noticeColumn.getColumn().bulShowMore) ? 1 : 0;
                        int rollStyle;
                        // An empty bulRollStyle means style 1. Otherwise it must be a numeric
                        // string.
                        if (StringUtils.isEmpty(noticeColumn.getColumn().bulRollStyle)) {
                            rollStyle = 1;
                        } else {
                            rollStyle = Integer.valueOf(noticeColumn.getColumn().bulRollStyle);
                        }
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
                        quickHolder.quickMarquee.startWithList(marqueeTitles, rollStyle);
                        quickHolder.quickMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            // position is the marquee index. It indexes noticeColumn.getList() in
                            // the same order the titles were added.
                            @Override
                            public void onItemClick(int position) {
                                String json = new Gson().toJson(noticeColumn.getList().get(position));
                                HashMap jobj = parseJsonToMap(json);
                                if (jobj != null) {
                                    handleItemClick(null, jobj);
                                }
                            }
                        });
                        quickHolder.imgQuickMarquee.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicks that isFastClick flags are dropped, so a double tap opens
                                // the column list only once.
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
                        if (rollStyle == 1) {
                            DensityUtils.setHeight(quickHolder.newsListQuickMarqueeItem, DensityUtils.dp2px(context, 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickParent, DensityUtils.dp2px(context, 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, 26.0F));
                            DensityUtils.setHeight(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, 30.0F));
                            quickHolder.txt_more.setTextSize(13.0F);
                        } else {
                            // Sizes grow with the roll style, and anything other than 1 that is
                            // not above 1 is treated as 2. Example: style 3 gives a 90dp row, a
                            // 70dp image column, and a 46dp by 42dp image. Style 0 is sized like
                            // style 2: 70dp, 60dp, 36dp by 36dp.
                            DensityUtils.setHeight(quickHolder.newsListQuickMarqueeItem, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 20 + 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickParent, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 10 + 50.0F));
                            DensityUtils.setWidth(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 10 + 26.0F));
                            DensityUtils.setHeight(quickHolder.imgQuickMarquee, DensityUtils.dp2px(context, ((rollStyle > 1 ? rollStyle : 2) - 1) * 6 + 30.0F));
                            quickHolder.txt_more.setTextSize(13.0F);
                        }
                        // The "more" link is considered only when the notice list has more than
                        // one entry.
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
                        // The column name is cut to six characters and each item tag to three.
                        // Example: a 5-character tag shows 3.
                        String col = noticeColumn.getColumn().getColumnName();
                        if (col.length() > 6) {
                            col = col.substring(0, 6);
                        }
                        // The non-marquee layout reads the first list entry unconditionally, so
                        // the list must have at least one entry here.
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
                        // articleSize selects how many fixed items are shown, from 3 down to 1.
                        // The list must hold at least that many entries, because items 1 and 2 are
                        // read by index.
                        if (noticeColumn.getColumn().getArticleSize() >= 3) {
                            quickHolder.layQuickMore.setVisibility(View.VISIBLE);
                            quickHolder.layQuickItem3.setVisibility(View.VISIBLE);
                            quickHolder.layQuickItem2.setVisibility(View.VISIBLE);
                            quickHolder.tvQuickItem1.setText(noticeColumn.getList().get(0).getTitle());
                            quickHolder.tvQuickItem2.setText(noticeColumn.getList().get(1).getTitle());
                            quickHolder.tvQuickItem3.setText(noticeColumn.getList().get(2).getTitle());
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
                // This special header recomputes recommendTextColor and also rewrites the
                // adapter-wide showReadCount, showImages and showPublishTime. Every row bound
                // after it uses the new values.
                if (specialJson != null) {
                    final ZennoTiaDataResponse.ColumnEntity columnEntity = ZennoTiaDataResponse.ColumnEntity.objectFromData(specialJson);
                    String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
                    String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
                    // Unlike the colour choice at the start of getView, this one has no empty
                    // check on themeColor. Outside gray mode the colour string must parse.
                    if (theme.themeGray == 1) {
                        recommendTextColor = context.getResources().getColor(R.color.one_key_grey);
                    } else if (theme.themeGray == 0) {
                        recommendTextColor = Color.parseColor(theme.themeColor);
                    } else {
                        recommendTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    }
                    viewHolderSpecial.imgBj.setBackgroundColor(recommendTextColor);
                    // Read-count visibility is decided in this order. The theme's hide-all setting
                    // wins. Next, showColRead "1" on the column hides both counts. Last, the
                    // config values "0" hide the normal or the live count on their own.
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
                    // Publish-time visibility uses the same order: the theme's hide-all setting,
                    // then the column's showColPubTime "1", then the config value "0".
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
                        // INVISIBLE keeps the space of the "more" link, so the title does not
                        // shift when a special has nothing more.
                        viewHolderSpecial.tvSpecialMore.setVisibility(columnEntity.hasMore ? View.VISIBLE : View.INVISIBLE);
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
                // The gallery is rebuilt only when needed. The view must already hold one, the
                // row's recID must equal the id stored on the view, and flagQ must be clear.
                // "recID" must be present, because equals is called on it.
                if (listRecSubs.size() > 0) {
                    // skip rebuilding when the gallery already shows this recommendation
                    if (recommendSubcolumnViewHolder.layoutGallery.getChildCount() >= 1
                            && ((String) ((HashMap) newsList.get(layoutId)).get("recID")).equals(convertView.getTag(R.id.REC_ITEM_TAG))
                            && !flagQ) {
                        break;
                    }
                    // flagQ forces exactly one rebuild and is cleared as soon as that rebuild
                    // starts.
                    flagQ = false;
                    // Missing show-more settings default to "0".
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
                viewHolderSingleSub.singleSubMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            Intent intent = new Intent();
                            // The click reads listRecSubs.get(0), so this row must carry at least
                            // one visible subscription when tapped.
                            intent.putExtra("cid", "" + listRecSubs.get(0).getColumnID());
                            intent.putExtra("news_title", "" + listRecSubs.get(0).getColumnName());
                            intent.putExtra("columnFullName", "" + listRecSubs.get(0).getColumnName());
                            // The logo URL asks OSS for a 480x480 fill crop. GIFs keep their
                            // format, and other images are converted to WebP.
                            intent.putExtra("logourl", listRecSubs.get(0).getImgUrl().toString()
                                    + ((listRecSubs.get(0).getImgUrl() != null && (listRecSubs.get(0).getImgUrl().toString().endsWith(".gif") || listRecSubs.get(0).getImgUrl().toString().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
                            // Subscribe_style 0 opens SubDetailActivityK. Every other value opens
                            // NewSubDetailActivityK.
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
                if (listRecArticles.size() > 0) {
                    // This uses the same skip rule as the recommended-subscription row, with flagS
                    // as the force flag.
                    if (viewHolderSingleSpecial.layoutGallery.getChildCount() >= 1
                            && ((String) ((HashMap) newsList.get(layoutId)).get("recID")).equals(convertView.getTag(R.id.REC_ITEM_TAG))
                            && !flagS) {
                        break;
                    }
                    // Unlike the other gallery rows, this branch always adds the new gallery after
                    // clearing.
                    flagS = false;
                    ViewGroup layoutGallery = viewHolderSingleSpecial.layoutGallery;
                    if (layoutGallery != null) {
                        layoutGallery.removeAllViews();
                    }
                    SingleSpecialHorizotalList secondGallery = new SingleSpecialHorizotalList(context, recName, recType, parentID, listRecArticles, 0, listRecSubs, compactMode, recTag, liveStartLabel, liveEndLabel, map, activeEndKey, showReadCount, showPublishTime, 1, column);
                    viewHolderSingleSpecial.layoutGallery.addView(secondGallery);
                } else {
                    viewHolderSingleSpecial.layoutGallery.setVisibility(View.GONE);
                }
                break;
            case 23:
                // This uses the same skip rule again, with moreSpecialPending as the force flag.
                if (listRecSubs.size() > 0) {
                    if (viewHolderMoreSpecial.layoutGallery.getChildCount() >= 1
                            && ((String) ((HashMap) newsList.get(layoutId)).get("recID")).equals(convertView.getTag(R.id.REC_ITEM_TAG))
                            && !moreSpecialPending) {
                        break;
                    }
                    moreSpecialPending = false;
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
                // The article part is hidden first and shown again only when recommended articles
                // exist. A recycled view therefore never keeps an earlier article.
                oneSubRecHolder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.GONE);
                if (listRecSubs.size() > 0) {
                    final AudioArticleBean logoJson = listRecSubs.get(0);
                    oneSubRecHolder.subColItemNameIv.setText(logoJson.getColumnName());
                    oneSubRecHolder.subColItemDesIv.setText(logoJson.getDescription());
                    final String imgUrlSingle = logoJson.getImgUrl();
                    if (!StringUtils.isEmpty(imgUrlSingle)) {
                        if (!theme.isWiFi) {
                            oneSubRecHolder.subColItemIv.setImageDrawable(placeholderDrawableBig11);
                        } else {
                            // The avatar is requested at 160x160 through OSS resize. The result is
                            // set by hand in a SimpleTarget rather than loaded straight into the
                            // view.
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
                    // The subscribe button's existing GradientDrawable background is changed in
                    // place, 1dp stroke included, rather than replaced.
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
                    oneSubRecHolder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(logoJson, oneSubRecHolder, listRecSubs));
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
                        // The first and last characters of the recArticles string are dropped
                        // before parsing. A one-element array like [{...}] becomes the single
                        // object {...} that the article click listener receives.
                        HashMap tempMap = JSON.parseObject(((String) map.get("recArticles")).substring(1, ((String) map.get("recArticles")).length() - 1), HashMap.class);
                        oneSubRecHolder.newsListItemOneSubscribeRecommendArticle.setOnClickListener(new ArticleClickListener(oneSubRecHolder.tvNewsItemTitle, tempMap, layoutId));
                        // limit the title to four lines
                        ViewTreeObserver vto = oneSubRecHolder.tvNewsItemTitle.getViewTreeObserver();
                        // The one-element array is shared by the layout listener and the immediate
                        // check below, so whichever runs first trims the title and the other skips
                        // it.
                        final boolean[] isEllipsization = {false};
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!isEllipsization[0]) {
                                    oneSubRecHolder.tvNewsItemTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    if (oneSubRecHolder.tvNewsItemTitle.getLineCount() > 4) {
                                        int endPos = oneSubRecHolder.tvNewsItemTitle.getLayout().getLineEnd(3);
                                        String str = titleStringOizhou.subSequence(0, endPos - 4) + "...";
                                        oneSubRecHolder.tvNewsItemTitle.setText(str);
                                    }
                                    isEllipsization[0] = true;
                                }
                            }
                        });
                        // A recycled view may already have a layout, in which case the title is
                        // trimmed now without waiting for the next layout pass.
                        if (oneSubRecHolder.tvNewsItemTitle.getLayout() != null && !isEllipsization[0]) {
                            if (oneSubRecHolder.tvNewsItemTitle.getLineCount() > 4) {
                                String str = titleStringOizhou.subSequence(0, oneSubRecHolder.tvNewsItemTitle.getLayout().getLineEnd(3) - 4) + "...";
                                oneSubRecHolder.tvNewsItemTitle.setText(str);
                            }
                            isEllipsization[0] = true;
                        }
                        oneSubRecHolder.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                        oneSubRecHolder.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                        oneSubRecHolder.includeNewsListItemIncludeBigImage.setVisibility(View.GONE);
                        // A bigPic of 0 gives small images. All three pictures, or articleType 1,
                        // show the three-image strip. Otherwise pic1 alone shows the left image,
                        // and without pic1 no image block is shown.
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
                            // For recommended big images, bigPic 2 selects the 3:1 scale and every
                            // other non-zero value the 16:9 scale.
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
                                    oneSubRecHolder.imgNewsListItemBigRivImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
                                } else {
                                    Glide.with(context)
                                            .load(bigImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable).error(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable).transform(new CenterCrop(), new RoundCornerTransform(context, 5)).into(oneSubRecHolder.imgNewsListItemBigRivImage);
                                    if (theme.themeGray == 1) {
                                        GrayscaleUtils.applyGray(oneSubRecHolder.imgNewsListItemBigRivImage);
                                    }
                                }
                            } else {
                                oneSubRecHolder.imgNewsListItemBigRivImage.setImageDrawable(sizeScale == 3 ? placeholder31Drawable : placeholder169Drawable);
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
                    // Recommended comments are parsed from the "recArticles" JSON. A default title
                    // is used when recName is missing.
                    final List<RecCommentsBean> listRecComments = RecCommentsBean.arrayListBeanFromData((String) map.get("recArticles"));
                    recCommentsHolder.rec_comments_title.setText(map.containsKey("recName") ? (CharSequence) map.get("recName") : "推荐评论");
                    recCommentsHolder.rec_comments_title.setTextColor(recommendTextColor);
                    Drawable borderDrawable = context.getResources().getDrawable(R.drawable.rec_border_color_bg);
                    // SRC_IN recolours the border drawable to the theme colour while keeping its
                    // shape.
                    borderDrawable.setColorFilter(recommendTextColor, PorterDuff.Mode.SRC_IN);
                    recCommentsHolder.linearlayout_1.setBackgroundDrawable(borderDrawable);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recCommentsHolder.rec_comments_flipper_1.getLayoutParams();
                    // The flipper is given a fixed 142dp height with inner padding. Comments of
                    // different lengths therefore do not change the row height while flipping.
                    layoutParams.height = DensityUtils.dp2px(context, 142.0F);
                    recCommentsHolder.rec_comments_flipper_1.setPadding(DensityUtils.dp2px(context, 18.0F), DensityUtils.dp2px(context, 24.0F), DensityUtils.dp2px(context, 20.0F), 0);
                    recCommentsHolder.rec_comments_flipper_1.setLayoutParams(layoutParams);
                    recCommentsHolder.rec_comments_flipper_1.removeAllViews();
                    for (View vt : (List<View>) buildRecommendViews(listRecComments)) {
                        recCommentsHolder.rec_comments_flipper_1.addView(vt);
                    }
                    recCommentsHolder.rec_comments_flipper_1.setFlipInterval(3000);
                    recCommentsHolder.rec_comments_flipper_1.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_fade_in));
                    recCommentsHolder.rec_comments_flipper_1.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_fade_out));
                    // The flipper rotates every 3000 ms, and only when there is more than one
                    // comment to rotate.
                    if (listRecComments.size() > 1) {
                        recCommentsHolder.rec_comments_flipper_1.startFlipping();
                    }
                    recCommentsHolder.click_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listRecComments != null && listRecComments.size() > 0) {
                                // getDisplayedChild indexes listRecComments directly.
                                // buildRecommendViews must return one view per comment, in the
                                // same order.
                                int displayedChild = recCommentsHolder.rec_comments_flipper_1.getDisplayedChild();
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("fileID", "" + listRecComments.get(displayedChild).getFileID());
                                map1.put("title", "" + listRecComments.get(displayedChild).getTitle());
                                map1.put("articleType", "" + listRecComments.get(displayedChild).getArticleType());
                                map1.put("discussClosed", "" + listRecComments.get(displayedChild).getDiscussClosed());
                                map1.put("content", "" + listRecComments.get(displayedChild).getContent());
                                map1.put("column_id", "" + listRecComments.get(displayedChild).getColumnID());
                                setExtraMap(map1);
                                setTextColor(layoutId);
                                // fromRecComment is set before handleItemClick, so the opened
                                // article can tell it came from a recommended comment.
                                NewsViewPagerFragment.fromRecComment = true;
                                handleItemClick(null, map1);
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
        // recID is stored on gallery rows after binding. On the next bind, the skip checks compare
        // against this stored recID.
        if ((type == 25 || type == 22 || type == 23 || type == 20) && layoutId >= 0 && layoutId < newsList.size()) {
            convertView.setTag(R.id.REC_ITEM_TAG, ((HashMap) newsList.get(layoutId)).get("recID"));
        }
        // Every row except recommended comments gets the article click listener. That row handles
        // taps in click_layout instead. The listener captures this row's layoutId and its title
        // view, which is null for types that set none.
        if (convertView != null && newsList.size() > layoutId && type != 26) {
            convertView.setOnClickListener(new ArticleClickListener(titleView, (HashMap) newsList.get(layoutId), layoutId));
        }
        return convertView;
    }
}
