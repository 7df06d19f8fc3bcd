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

// List adapter for home news items.
public class NewsAdapter extends BaseAdapter {
    Activity activity;
    Context context;
    public ArrayList dataList;
    private ArrayList newsList;
    private int scrollOffset;
    private ArrayList extraList = new ArrayList();
    private ArrayList bannerItems = new ArrayList();
    public int currentPosition = 0;
    public int listType;
    private String columnIdParam;
    private int bigPicFlag;
    private int quickItemCount;
    private String colLifeBackground;
    private Column column;
    private boolean flagQ;
    private boolean flagR;
    private boolean flagS;
    private String liveStartLabel ;
    private String liveEndLabel ;
    private String liveStartLabelAlt ;
    private String liveEndLabelAlt ;
    private String activeStartKey;
    private String activeEndKey;
    private String voteStartKey;
    private String voteEndKey ;
    private String askStartKey ;
    private String askEndKey ;
    public CacheManager cacheManager;
    private String channelName;
    private int currentOffset;
    private boolean showReadCount;
    private boolean showImages;
    private boolean showPublishTime;
    private String layoutStyle;
    private boolean compactMode;
    private boolean forceHide;
    private boolean imageOnLeft;
    private int horizontalPaddingDp;
    private ThemeData theme;
    private View firstView;
    private int lastBigPosition;
    private int lastQuickPosition;
    private String categoryName;
    private String bigImageSuffix;
    private String bigImageSuffixPlain;
    private int configVersion;
    private int placeholderRes;
    private Drawable placeholderDrawable;
    private Drawable placeholder169Drawable;
    private Drawable placeholderDrawable31;
    private Drawable placeholderDrawableBig11;
    private Drawable placeholder43Drawable;

    int recommendTextColor;
    private Drawable voicePlayIcon;
    private Drawable videoTagIcon;
    private HashMap cachedMap;
    private HeaderHolder headerHolder;
    private ViewHolderBig bigHolder;
    private ViewHolderQuick quickHolder;
    private View emptyView;
    private int screenWidth;
    private float listThreeRatio;
    private String listThreeImageSuffix;
    private String listThreeImageSuffixPlain;
    private Drawable listThreePlaceholder;
    private int listThreeImageWidthPx;
    private int listThreeImageHeightPx;
    HashMap itemCache;
    private AliyunVodPlayerView videoPlayerView;
    boolean showVideoFlag;
    /**
     * Android requires every getItemViewType result to be below getViewTypeCount. Keep this above
     * the largest TYPE_ value, currently 26, when adding types.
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

    /**
     * context must be an Activity and column must be non-null. Both are dereferenced or cast here
     * without checks.
     */
    public NewsAdapter(Context context, ArrayList list, int type,Column column) {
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
        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(keyword);
                if (jsonObject.has("showCols")) {
                    // showCols is limited to 1..4. For example, 6 or 0 both fall back to 4.
                    this.quickItemCount = jsonObject.getInt("showCols");
                    if (this.quickItemCount > 4 || this.quickItemCount <= 0) {
                        this.quickItemCount = 4;
                    }
                }

                // getInt throws when "hideReadCount" is absent, and the catch below swallows it,
                // so forceHide stays false. If "showCols" fails to parse first, this line is
                // skipped entirely.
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

        partitionList(list);
        // Must run after the keyword parse above, because initDisplayFlags reads forceHide.
        this.initDisplayFlags();

        // Image suffix and placeholder follow the configured left-image ratio (4:3 or 16:9)
        String ratio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio is matched as an exact string. Any value other than "1.7778", including
        // "1.3333", takes the 4:3 branch. The 240x180 resize keeps 240/180 = 1.333.
        if (ratio.equals("1.3334")) {
            this.bigImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.bigImageSuffixPlain = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderRes = R.drawable.holder_43;
            // A cached themed placeholder is used only when the theme defines placeholderImg and
            // the file exists on disk. Otherwise the bundled drawable is used.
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
        // Images sit on the left only when the setting is exactly "0".
        this.imageOnLeft = imageLeft.equals("0");
        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md169.png").exists()) {
            placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md169.png"));
        } else {
            placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable31 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md31.png"));
        } else {
            placeholderDrawable31 = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md11.png").exists()) {
            placeholderDrawableBig11 = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md11.png"));
        } else {
            placeholderDrawableBig11 = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md43.png").exists()) {
            placeholder43Drawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md43.png"));
        } else {
            placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_43);
        }
        voicePlayIcon = context.getResources().getDrawable(R.drawable.icon_voice_play2);
        videoTagIcon = context.getResources().getDrawable(R.drawable.new_item_video_tag);

        // When the activity is finishing or destroyed, a 1080 px width is assumed instead of
        // measuring the screen.
        if(activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            screenWidth = ScreenUtils.getScreenWidth(context);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + screenWidth);
        }else{
            screenWidth = 1080;
        }

        // Float.valueOf throws on a non-numeric setting. The string comparison below must use the
        // same config value so the suffix matches the ratio used for the height.
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String ratio1 = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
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
        // Worked example: a 1080 px screen at density 3 gives 35 dp = 105 px, so each of the three
        // images is (1080 - 105) / 3 = 325 px wide and (int)(325 / 1.3334) = 243 px tall. Integer
        // division drops any remainder pixels.
        listThreeImageWidthPx = (screenWidth - DensityUtils.dpToPx(context, horizontalPaddingDp))/3;
        listThreeImageHeightPx = (int)((float)listThreeImageWidthPx/listThreeRatio);
        Logger.d("NewsAdapter", "NewsAdapter-0-displayWith-" + listThreeImageWidthPx +"，listThreeImageHeightPx："+listThreeImageHeightPx);

    }



    private boolean hasTimeRange(HashMap data) {
        if (data.size() <= 0) {
            return false;
        } else {
            // Returns true when the activity start and end are both non-empty, or the vote start
            // and end are, or the item is a live article (type "6") whose bigPic is not "0". A
            // type "6" item must carry bigPic, and all values must be Strings. An empty map
            // returns false.
            return data.containsKey(this.activeStartKey) && !StringUtils.isEmpty((String)data.get(this.activeStartKey)) && !StringUtils.isEmpty((String)data.get(this.activeEndKey)) || data.containsKey(this.voteStartKey) && !StringUtils.isEmpty((String)data.get(this.voteStartKey)) && !StringUtils.isEmpty((String)data.get(this.voteEndKey)) || data.containsKey("articleType") && ((String)data.get("articleType")).equalsIgnoreCase("6") && !((String)data.get("bigPic")).equalsIgnoreCase("0");
        }
    }

    /**
     * Greys the title to mark the item as read. It also writes "columnFullColumn" into data before
     * navigation, so the passed map is modified in place.
     */
    private void handleItemClick(TextView tv, HashMap data) {
        if (tv != null) {
            tv.setTextColor(this.context.getResources().getColor(R.color.dark_gray));
        }

        String articleType = JsonHelper.getStringValue(data, "articleType");
        String type = (String)data.get(this.askStartKey);
        if (articleType != null) {
            // channelName takes precedence over the column's full node name. An empty string is
            // stored when neither is set.
            if (!StringUtils.isEmpty(this.channelName)) {
                data.put("columnFullColumn", this.channelName);
            } else if (!StringUtils.isEmpty(this.column.getFullNodeName())) {
                data.put("columnFullColumn", this.column.getFullNodeName());
            } else {
                data.put("columnFullColumn", "");
            }

            // columnId defaults to currentPosition. A present "column_id" must be a numeric
            // string, or Integer.valueOf throws.
            int columnId = this.currentPosition;
            if (data.get("column_id") != null) {
                columnId = Integer.valueOf((String)data.get("column_id"));
            }

            // This ask check must stay ahead of the plain "4" branch below. Otherwise type 4 items
            // that carry an ask start time would open as links.
            if (articleType.equalsIgnoreCase("4") && type != null && !"null".equalsIgnoreCase(type) && type.length() > 0) {
                NavigationHelper.openAskItem(this.context, data);
            } else if (articleType.equalsIgnoreCase("0")) {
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
                    // Ad items: adLinkType 1 opens contentUrl, and adLinkType 2 opens an in-app
                    // target. Any other value does nothing.
                    int adLinkType = JsonHelper.getIntValue(data, "adLinkType");
                    String activityName;
                    if (adLinkType == 1) {
                        if (!StringUtils.isEmpty((String)data.get("contentUrl"))) {
                            // Links containing "duiba" open in CreditActivity. The logged-in
                            // user's uid is appended only when an account exists.
                            if (((String)data.get("contentUrl")).toLowerCase().contains("duiba")) {
                                Account account = ((BaseActivity)this.activity).getAccountInfo();
                                activityName = (String)data.get("contentUrl");
                                if (account != null) {
                                    activityName = activityName + "&uid=" + account.getUid();
                                }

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
                            // "id" takes articleLinkID for adArticleType 6 or 3, and "aid" takes
                            // it only for 20. In every other case both use articleID.
                            bundle.putInt("id",(adArticleType==6||adArticleType==3)?articleId:sourceId);
                            bundle.putInt("aid",(adArticleType==20)?articleId:sourceId);
                            bundle.putString("ti", title);
                            bundle.putInt("ty",adArticleType);
                            bundle.putString("link", link);

                            // No activity is started when no intent matches the bundle.
                            Intent intent = ((BaseActivity)this.activity).getActivityFromLinkType(bundle);
                            if(intent != null)
                                this.context.startActivity(intent);

                        }
                    }
                }else if(articleType.equals("16")){
                    String imgUrl = JsonHelper.getStringValue(data, "sharePic");
                    String debateId = JsonHelper.getStringValue(data, "fileID");
                    // An empty "discussClosed" counts as 0. The fileID passed below must be
                    // numeric for Integer.valueOf.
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
     * Off Wi-Fi only the placeholder is shown and no network request is made.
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
            // The grayscale filter is applied to the view right after the request is queued,
            // whenever themeGray is 1.
            if (this.theme.themeGray == 1) {
                GrayscaleUtils.toGrayscale(imageView);
            }
        }
    }

    private void applyOutlineStyle(TextView textView) {
        GradientDrawable shape = new GradientDrawable();
        // The stroke is 0.5 dp with 3 dp corners. themeColor must be a string Color.parseColor
        // accepts, or it throws.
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
        String listSetting =ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String listSetting1 = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // With the theme flag set, both read counts are hidden, whatever the column or global
        // setting says.
        if (this.theme != null && this.theme.isHideAllReadCount) {
            this.showReadCount = false;
            this.showImages = false;
        } else if (this.theme != null && !this.theme.isHideAllReadCount) {
            if (this.column != null && this.column.showColRead != null && this.column.showColRead.equals("1")) {
                this.showReadCount = false;
                this.showImages = false;
            } else {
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
            if (!StringUtils.isEmpty(listSetting) && listSetting.equals("0")) {
                this.showReadCount = false;
            } else {
                // Only in this theme-less branch does the keyword's hideReadCount override an
                // enabled global setting.
                this.showReadCount = !this.forceHide;
            }

            if (!StringUtils.isEmpty(listSetting1) && listSetting1.equals("0")) {
                this.showImages = false;
            } else {
                this.showImages = !this.forceHide;
            }
        }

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
     * Every value is stored as its toString form, so nested objects become JSON text. Malformed
     * JSON yields the keys read so far, or an empty map.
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
     * Builds one inflated view per comment, in list order. An empty list returns an empty list.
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
            // The top content area is fixed at 42 dp high.
            topContentTextLayoutParams.height = DensityUtils.dpToPx(this.context, 42.0F);
            topContentText.setLayoutParams(topContentTextLayoutParams);
            RecCommentsBean bean = (RecCommentsBean)commentList.get(i);
            topContentText.setText(bean.getContent());
            String username = bean.getUserName();
            // Names longer than 10 characters are cut. For example, a 12-character name shows its
            // first 10 characters followed by "...".
            if (!StringUtils.isEmpty(username) && username.length() > 10) {
                username = username.substring(0, 10) + "...";
            }

            topUsernameText.setText("用户" + username + "说：");
            // The bottom line is capped at 210 dp so long titles do not push out the see label.
            bottomContentText.setMaxWidth(DensityUtils.dpToPx(this.context, 210.0F));
            bottomContentText.setText("原文：" + bean.getTitle());
            // recommendTextColor is never assigned in this class, so it stays 0 unless set
            // elsewhere.
            isSee_Text.setTextColor(this.recommendTextColor);
            commentItemList.add(itemView);
        }

        return commentItemList;
    }

    private static class HeaderHolder {
        NewHeaderView header;
    }
}
