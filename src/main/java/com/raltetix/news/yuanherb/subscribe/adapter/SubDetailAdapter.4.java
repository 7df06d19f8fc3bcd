package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.SmallVideoRecHorizotalList;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerGridView;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.util.BannerUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account2.UserAccountManager;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import callback.DataCallback;
import click.ClickUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.monitor.MonitorTimer;
import app.reminder.ReminderAlarms;
import app.request.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter for a subscription column's detail list. Each data row is a HashMap of
 * string fields in bannerList, and the view type selects the layout and binder. Header and column
 * rows come before the data rows.
 */
public class SubDetailAdapter extends RecyclerView.Adapter {
    private String channelName;
    private AliyunVodPlayerView videoPlayerView;
    public ArrayList columnList;
    private HashMap cachedMap;
    List itemList = new ArrayList<>();
    private final int typeNormal;
    private final int typeImageNormal;
    private final int typeNormalLeft;
    private final int typeNormalRight;
    private final int typeNormalText;
    private final int typeNormalLive;
    private final int typeBig;
    private final int typeAd;
    private final int typeBigImage;
    private final int typeBigSpecial;
    private final int typeBigVideo;
    private final int typeBigLive;
    private final int typeBigAudio;
    private final int typeBigActivity;
    private final int typeBigLink;
    private final int typeSubColumn;
    private final int typeSubMarkRanking;
    private final int typeSubNewsRanking;
    private final int typeNormalVideo;
    private final int typeBigVideoPlayer;
    private final int typeCountDown;
    private final int typeSmallVideo;
    private ArrayList bannerList;
    private ArrayList recommendList;
    private ArrayList hotList;
    public int columnId;
    private String activeTimeKey;
    private String columnName;
    private String recommendKey;
    /**
     * This is overwritten from each item's "bigPic" value while binding and kept between rows.
     */
    private int bigPicStyle;
    private int gridColumnCount;
    private String columnIdParam;
    private String liveEndTime;
    private String linkKey;
    private String activityStartTime;
    private String liveStartTime;
    private String voteStartTime;
    private String voteEndTime;
    private String askTimeKey;
    private String askShowKey;
    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;
    private String imageLoadMode;
    private boolean hasHeaderItem;
    int columnLayout;
    private boolean fromSubscribe;
    private boolean imageOnLeft;
    private ThemeData themeData;
    /**
     * Data position of the row whose small player was last started.
     */
    private int clickedPosition;
    private int playIconGravity;
    private Activity activity;
    private Context context;
    private NewsListStyler tagView;
    /**
     * Tag text is cut to this many characters when bound.
     */
    private int maxTagLength;
    public int headerCount;
    private Column column;
    private int firstPage;
    private String imageSuffixWebp;
    private String gifUrlSuffix;
    private int placeholderResId;
    private Drawable listPlaceholder;
    private Drawable defaultDrawable;
    private Drawable placeholder43;
    private Drawable adPlaceholder;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    private Drawable customRatioPlaceholder;
    private String imageSuffix;
    private String gifSuffix;
    private Drawable loadingPlaceholder;
    private int itemImageWidth;
    private int itemImageHeight;
    private int themeColor;

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the news ranking module: the list, the see-ranking link and its row, the title
     * button and a divider.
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
     * Holder for the countdown row: the image, the count with its left and right labels, and the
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
     * Binds one row. The header offset turns the adapter position into dataPosition, the item's
     * fields are read once from its map, and viewType then picks a binder. Every case casts the
     * holder without checking, so the holder created for a view type must match the cast used
     * here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position;
        int viewType = getItemViewType(position);
        List recSubList = new ArrayList<>();
        GradientDrawable specialDrawable = new GradientDrawable();
        specialDrawable.setCornerRadius(30.0F);
        GradientDrawable frameDrawable = new GradientDrawable();
        frameDrawable.setCornerRadius(45.0F);
        // themeGray 1 forces the grey palette. A non-empty theme colour string under themeGray 0
        // selects living_type_end_color. Otherwise the adapter's themeColor is used.
        if (themeData.themeGray == 1) {
            frameDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            frameDrawable.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
        } else {
            frameDrawable.setStroke(1, themeColor);
        }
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
            // Outside grey mode, themeData.themeColor must be a string Color.parseColor accepts,
            // or this throws IllegalArgumentException.
            specialDrawable.setStroke(1, Color.parseColor(themeData.themeColor));
        }

        // shift the adapter position past the header rows
        if (headerCount > 0 && hasHeaderItem) {
            // When header rows are present, positions 0 and 1 keep their raw index; only position
            // 2 and later move back by two.
            if (columnList != null && columnList.size() > 0 && position >= 2) {
                index = position - 2;
            }
        }
        if (headerCount == 0 && hasHeaderItem) {
            if (columnList != null && columnList.size() > 0 && index > 0) {
                index--;
            }
        }
        // Without columns, neither branch above changes index, so here it moves back by one
        // whenever headerCount is positive.
        if (columnList == null || columnList.size() <= 0) {
            if (headerCount != 0 && headerCount > 0) {
                index--;
            }
        }
        // dataPosition indexes bannerList. With headerCount 1, a header item and a non-empty
        // columnList, adapter position 5 becomes index 3 and dataPosition 4. With headerCount 0
        // and a header item, position 3 becomes index 2 and dataPosition 2. With an empty
        // columnList and headerCount 2, position 4 becomes index 3 and dataPosition 5.
        int dataPosition = index + headerCount;
        HashMap map;
        // map stays null when dataPosition is at or past the end of bannerList. Every field read
        // below is then skipped, so all strings stay null and stickTop stays the empty string.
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
            // recSubList is filled only when the map carries recSubs that parse into a list.
            if (map.containsKey("recSubs")
                    && (recSubs = AudioArticleBean.arrayRecSubsBeanFromData((String) map.get("recSubs"))) != null) {
                recSubList.clear();
                for (int i = 0; i < recSubs.size(); i++) {
                    // Entries with a non-zero isHide are dropped.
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
            // Tags longer than maxTagLength are cut to that many characters; "ABCDEFG" with a
            // limit of 4 becomes "ABCD".
            if (tag != null && tag.length() > maxTagLength) {
                tag = tag.substring(0, maxTagLength);
            }
            String rawPublishTime = (String) map.get("publishTime");
            // An empty string counts as a missing time and leaves the value null.
            publishTime = rawPublishTime != null && !rawPublishTime.equals("")
                    ? DateUtils.formatPublishTime(rawPublishTime) : null;
            String rawRealPublishTime = (String) map.get("realPublishTime");
            if (rawRealPublishTime != null && !rawRealPublishTime.equals("")) {
                realPublishTime = DateUtils.formatPublishTime(rawRealPublishTime);
            }
            if (map.containsKey("isCopyright")) {
                isCopyright = (String) map.get("isCopyright");
            }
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
            if (!StringUtils.isEmpty((String) map.get("countClick"))) {
                // countClick must be numeric text; Float.valueOf throws on anything else.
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
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        // The two labels route every view type to one of three binders. Types 1, 3, 4, 5, 6 and 29
        // leave the whole labelled block and fall through to the normal-row binder after it. Types
        // 9 to 15 and 30 leave only the outer switch and run the big-picture binder that follows
        // it. Types 2, 7, 8, 16, 27, 28, 31 and 32 finish inside their own case, and any other
        // type returns without binding anything.
        bindNormal: {
            bindBig: switch (viewType) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    break bindNormal;
                case 2:
                    {
                        ViewHolderImageNomal nomal = (ViewHolderImageNomal) holder;
                        nomal.layNewsNomalTitle.setVisibility(View.GONE);
                        nomal.title_bottom_splite_view.setVisibility(View.GONE);
                        nomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                        tagView.applyTitleStyle(nomal.tvNewsItemTitle);
                        tagView.applySmallTitle(nomal.tvNewsItemTitle);
                        TextView titleView = nomal.tvNewsItemTitle;
                        nomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        nomal.tvReadCount.setText(readCount);
                        // Only "1", in any letter case, marks a triple-graph item. A present key
                        // must hold a non-null string, since equalsIgnoreCase is called on it.
                        boolean tripleGraph = map.containsKey("isTripleGraph")
                                && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
                        if (tripleGraph) {
                            nomal.old_style_images_layout.setVisibility(View.GONE);
                            if (nomal.viewStub == null) {
                                // findViewById finds the stub only before its first inflate,
                                // because inflating replaces it in the hierarchy. The reference is
                                // therefore kept on the holder, and the stub is inflated at most
                                // once per holder. Later setVisibility calls on the inflated stub
                                // are passed to the inflated layout.
                                nomal.viewStub = (ViewStub) nomal.rootView.findViewById(R.id.three_img_stub);
                                View stubView = nomal.viewStub.inflate();
                                nomal.viewStub.setVisibility(View.VISIBLE);
                                // The three image views are looked up inside the inflated layout
                                // rather than the row, once per holder.
                                if (nomal.roundImageFirst == null) {
                                    nomal.roundImageFirst = (RoundImageView) stubView.findViewById(R.id.new_style_images_1);
                                }
                                if (nomal.roundImageSecond == null) {
                                    nomal.roundImageSecond = (RoundImageView) stubView.findViewById(R.id.new_style_images_2);
                                }
                                if (nomal.roundImageThird == null) {
                                    nomal.roundImageThird = (RoundImageView) stubView.findViewById(R.id.new_style_images_3);
                                }
                            }
                        } else {
                            nomal.old_style_images_layout.setVisibility(View.VISIBLE);
                            if (nomal.viewStub != null) {
                                // On a recycled holder that inflated the stub earlier, this hides
                                // the three-image layout again.
                                nomal.viewStub.setVisibility(View.GONE);
                            }
                        }
                        if (tripleGraph) {
                            nomal.roundImageFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            nomal.roundImageFirst.setAdjustViewBounds(true);
                            // imageLoadMode "1" loads the raw URL. "2" appends a size suffix:
                            // gifSuffix for .gif or .GIF, imageSuffix otherwise. Any other mode
                            // shows only the placeholder.
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic1)) {
                                    // When isWiFi is false, no image is fetched and the
                                    // placeholder stays in the view.
                                    if (!themeData.isWiFi) {
                                        nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        Glide.with(context).load(pic1)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImageFirst);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImageFirst);
                                        }
                                    }
                                } else {
                                    nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic1)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        Glide.with(context)
                                                .load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                                        ? gifSuffix : imageSuffix))
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImageFirst);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImageFirst);
                                        }
                                    }
                                } else {
                                    nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                }
                            } else {
                                nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                            }
                            // The second and third images fall back to holder_21, where the first
                            // uses loadingPlaceholder.
                            nomal.roundImageSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(nomal.roundImageSecond);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImageSecond);
                                        }
                                    }
                                } else {
                                    nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImageSecond);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImageSecond);
                                        }
                                    }
                                } else {
                                    nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                            nomal.roundImageThird.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(nomal.roundImageThird);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImageThird);
                                        }
                                    }
                                } else {
                                    nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(nomal.roundImageThird);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(nomal.roundImageThird);
                                        }
                                    }
                                } else {
                                    nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                        }
                        tagView.setStickTop(nomal.bottom_stick_top, stickTop);
                        tagView.applyItemBackground(nomal.news_list_nomal_img_par_lay, true, true);
                        if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                            nomal.tvNewsItemPublishTime.setText(publishTime);
                        }
                        if (!StringUtils.isEmpty(tag)) {
                            nomal.tvNewsItemTag.setVisibility(View.VISIBLE);
                            nomal.tvNewsItemTag.setText(tag);
                        } else {
                            nomal.tvNewsItemTag.setVisibility(View.GONE);
                        }
                        // This type always shows the three small images and loads them with the
                        // size suffix, whatever imageLoadMode is.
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
                        // All three images share itemImageWidth × itemImageHeight. The first two
                        // get a 6 dp right gap and the last none, so the row ends flush.
                        LinearLayout.LayoutParams smallImageParams1 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                        smallImageParams1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                        LinearLayout.LayoutParams smallImageParams2 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                        smallImageParams2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                        LinearLayout.LayoutParams smallImageParams3 = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
                        nomal.saImgNewsImageRou1.setLayoutParams(smallImageParams1);
                        nomal.saImgNewsImageRou2.setLayoutParams(smallImageParams2);
                        nomal.saImgNewsImageRou3.setLayoutParams(smallImageParams3);
                        // read items get a gray title
                        if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                            nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            nomal.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(ReaderApplication.getInstace().isDarkMode
                                            ? R.color.new_list_text_color_nomal_dark
                                            : R.color.new_list_text_color_nomal));
                        }
                        // The listener reads the row's map from bannerList again, so dataPosition
                        // must lie inside bannerList here.
                        nomal.itemView.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
                        nomal.tvNewsItemCopyright.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                            showCopyright(nomal.tvNewsItemCopyright);
                        }
                        addTagView(nomal.tvNewsItemTag);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomal.news_list_nomal_img_view.getLayoutParams();
                        // The divider is 0.8 dp tall with 8 dp margins on both sides, and every
                        // row type sets the same values.
                        layoutParams.height = DensityUtils.dp2px(context, 0.8F);
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                        layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                        nomal.news_list_nomal_img_view.setLayoutParams(layoutParams);
                        return;
                    }
                case 7:
                    {
                        ViewHolderBig big = (ViewHolderBig) holder;
                        big.layNewsBigTitle.setVisibility(View.GONE);
                        tagView.setStickTop(big.bottom_stick_top, stickTop);
                        tagView.applyItemBackground(big.layNewsItemBigLay, true, true);
                        big.title_bottom_splite_view.setVisibility(View.GONE);
                        big.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                        tagView.applyTitleStyle(big.tvNewsItemTitle);
                        tagView.applyBigTitle(big.tvNewsItemTitle);
                        TextView titleView = big.tvNewsItemTitle;
                        big.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        big.tvReadCount.setText(readCount);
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
                                if (big.roundImageFirst == null) {
                                    big.roundImageFirst = (RoundImageView) stubView.findViewById(R.id.new_style_images_1);
                                }
                                if (big.roundImageSecond == null) {
                                    big.roundImageSecond = (RoundImageView) stubView.findViewById(R.id.new_style_images_2);
                                }
                                if (big.roundImageThird == null) {
                                    big.roundImageThird = (RoundImageView) stubView.findViewById(R.id.new_style_images_3);
                                }
                            }
                        } else {
                            big.old_style_images_layout.setVisibility(View.VISIBLE);
                            if (big.viewStub != null) {
                                big.viewStub.setVisibility(View.GONE);
                            }
                        }
                        String bigPic = pic1;
                        if (tripleGraph) {
                            big.roundImageFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            big.roundImageFirst.setAdjustViewBounds(true);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(bigPic)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        RequestManager manager = Glide.with(context);
                                        manager.load(bigPic)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(big.roundImageFirst);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImageFirst);
                                        }
                                    }
                                } else {
                                    big.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(bigPic)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                    } else {
                                        Glide.with(context)
                                                .load(bigPic + (bigPic != null
                                                        && (bigPic.endsWith(".gif") || bigPic.endsWith(".GIF")) ? gifSuffix : imageSuffix))
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(loadingPlaceholder).into(big.roundImageFirst);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImageFirst);
                                        }
                                    }
                                } else {
                                    big.roundImageFirst.setImageDrawable(loadingPlaceholder);
                                }
                            } else {
                                big.roundImageFirst.setImageDrawable(loadingPlaceholder);
                            }
                            big.roundImageSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(big.roundImageSecond);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImageSecond);
                                        }
                                    }
                                } else {
                                    big.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic2)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic2)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(big.roundImageSecond);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImageSecond);
                                        }
                                    }
                                } else {
                                    big.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                big.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                            big.roundImageThird.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if ("1".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21))
                                                .into(big.roundImageThird);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImageThird);
                                        }
                                    }
                                } else {
                                    big.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else if ("2".equals(imageLoadMode)) {
                                if (!StringUtils.isEmpty(pic3)) {
                                    if (!themeData.isWiFi) {
                                        big.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                    } else {
                                        Glide.with(context).load(pic3)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder)
                                                .into(big.roundImageThird);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.setGray(big.roundImageThird);
                                        }
                                    }
                                } else {
                                    big.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                                }
                            } else {
                                big.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            }
                        }
                        HashMap typeMap;
                        String showTime;
                        String typeKey;
                        // The first of the activity, vote and ask times that is non-empty and not
                        // the text "null" picks typeKey and the status map. showTime and
                        // activeTime are then both taken from that map.
                        if (activeTime != null && !"null".equalsIgnoreCase(activeTime) && activeTime.length() > 0) {
                            typeMap = getTypeMap(map, "active");
                            showTime = (String) typeMap.get("showTime");
                            activeTime = showTime;
                            typeKey = "active";
                        } else if (voteTime != null && !"null".equalsIgnoreCase(voteTime) && voteTime.length() > 0) {
                            typeMap = getTypeMap(map, "vote");
                            showTime = (String) typeMap.get("showTime");
                            activeTime = showTime;
                            typeKey = "vote";
                        } else if (askTime != null && !"null".equalsIgnoreCase(askTime) && askTime.length() > 0) {
                            typeKey = "ask";
                            typeMap = getTypeMap(map, "ask");
                            showTime = (String) typeMap.get("showTime");
                            activeTime = showTime;
                        } else {
                            // With none of those times set, showTime falls back to the live start
                            // value and typeKey stays empty, so no status icon is chosen.
                            showTime = liveTime;
                            typeKey = "";
                            typeMap = null;
                        }
                        big.tvNewsItemType.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty((String) typeMap.get("livingStatus"))) {
                            // Status "0" appends the start label to the time; status "1" appends
                            // the end label. The icon is picked from typeKey and the status
                            // together.
                            if ("0".equals(typeMap.get("livingStatus"))) {
                                switch (typeKey) {
                                    case "active":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(20, 0));
                                        break;
                                    case "ask":
                                        big.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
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
                            showCopyright(big.tvNewsItemCopyright);
                        }
                        if (!StringUtils.isEmpty(bigPic)) {
                            big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                            String ratioText = JsonHelper.getString(map, "customizeRatio");
                            float customRatio;
                            int ratioCode;
                            // A customizeRatio that is non-blank and not "0" overrides the bigPic
                            // style. It must parse as a float.
                            if (!StringUtils.isBlank(ratioText) && !"0".equals(ratioText)) {
                                customRatio = Float.valueOf(ratioText);
                                bigPic = OssImageHelper.getInstance().appendRatio(bigPic, customRatio);
                                ratioCode = 3;
                            } else {
                                // bigPicStyle is a field, so an item without a "bigPic" value
                                // keeps the style of whichever item was bound before it. When
                                // present, the value must be an integer string or parseInt throws.
                                if (!StringUtils.isEmpty(JsonHelper.getString(map, "bigPic"))) {
                                    bigPicStyle = Integer.parseInt(JsonHelper.getString(map, "bigPic"));
                                }
                                customRatio = 0.0F;
                                // Style 2 crops to 720×240 (3:1), style 1 to 720×405 (16:9), style
                                // 3 applies the OSS named style lg11, and style 4 asks for 720×480
                                // (3:2) in webp. For styles 1 and 2, GIF URLs drop the webp
                                // conversion; for style 3 they get no suffix at all.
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
                            // A non-zero custom ratio replaces the ratio code for the frame and
                            // selects its own placeholder when not loading.
                            big.rflNewsItemBigImage.setRatioCusCode(customRatio != 0.0F ? customRatio
                                    : OssImageHelper.getInstance().getRatio(ratioCode));
                            if (!themeData.isWiFi) {
                                big.imgNewsItemBigImageRou.setImageDrawable(customRatio != 0.0F ? customRatioPlaceholder
                                        : ratioCode == 3 ? placeholder43 : defaultDrawable);
                            } else {
                                Glide.with(context).load(bigPic)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(getBigPlaceholder(customRatio, bigPicStyle))
                                        .error(getBigPlaceholder(customRatio, bigPicStyle)).into(big.imgNewsItemBigImageRou);
                            }
                            if (themeData.themeGray == 1) {
                                GrayscaleUtils.setGray(big.imgNewsItemBigImageRou);
                            }
                        } else {
                            if (!StringUtils.isEmpty(JsonHelper.getString(map, "bigPic"))) {
                                bigPicStyle = Integer.parseInt(JsonHelper.getString(map, "bigPic"));
                            }
                            int ratioCode;
                            // Without a picture, styles 0 and 2 use ratio code 3, style 1 uses
                            // code 5, and any other style uses code 0. Only code 3 gets
                            // placeholder43; the rest get defaultDrawable.
                            if (bigPicStyle != 2 && bigPicStyle != 0) {
                                if (bigPicStyle == 1) {
                                    ratioCode = 5;
                                } else {
                                    ratioCode = 0;
                                }
                            } else {
                                ratioCode = 3;
                            }
                            big.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getRatio(ratioCode));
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
                        // Any non-empty audio file forces the icon visible with the audio glyph.
                        // Otherwise the video glyph is set, even when the icon stays hidden.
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
                        if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                            big.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            big.tvNewsItemTitle.setTextColor(context.getResources()
                                    .getColor(ReaderApplication.getInstace().isDarkMode
                                            ? R.color.new_list_text_color_nomal_dark
                                            : R.color.new_list_text_color_nomal));
                        }
                        big.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
                        addTagView(big.tvNewsItemTag);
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
                        // isShowTitle 0 shows the title row with the subscript beside it. Any
                        // other value hides the title and moves the subscript to the left-hand
                        // tag.
                        int isShowTitle = JsonHelper.getInt(adMap, "isShowTitle");
                        String adSubscript = JsonHelper.getString(adMap, "adSubscript");
                        ViewHolderAd ad = (ViewHolderAd) holder;
                        if (isShowTitle == 0) {
                            ad.ad_title_parent_layout.setVisibility(View.VISIBLE);
                            ad.hide_title_left_tag.setVisibility(View.GONE);
                            ad.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                            tagView.applyTitleStyle(ad.tvNewsItemTitle);
                            tagView.applyBigTitle(ad.tvNewsItemTitle);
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
                        // placeholder43 is the default. It stays for GIF ads and for sizeScale
                        // values outside 1 to 5.
                        Drawable placeholder = placeholder43;
                        if (!StringUtils.isEmpty(imgUrl)) {
                            String adImgUrl = imgUrl;
                            if (!adImgUrl.endsWith(".gif") && !adImgUrl.endsWith(".GIF")) {
                                int sizeScale;
                                // sizeScale falls back to 3 when it is absent, empty or not an
                                // integer.
                                if (adMap != null && !StringUtils.isEmpty(JsonHelper.getString(adMap, "sizeScale"))) {
                                    try {
                                        sizeScale = Integer.parseInt((String) adMap.get("sizeScale"));
                                    } catch (Exception e) {
                                        sizeScale = 3;
                                    }
                                } else {
                                    sizeScale = 3;
                                }
                                // The frame ratio follows sizeScale. GIF ads skip both this and
                                // the resize suffix, so their frame keeps the ratio from the
                                // layout or an earlier bind.
                                ad.layoutAdRatio.setRatioCusCode(OssImageHelper.getInstance().getRatio(sizeScale));
                                // In the OSS suffix, m_fill scales and crops to exactly the given
                                // width and height, limit_0 allows smaller images to be enlarged,
                                // and auto-orient,1 applies the EXIF rotation. Non-GIF ads always
                                // get the 720×240 webp crop, whatever sizeScale says.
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
                            // When isWiFi is false, no request is made and the chosen placeholder
                            // is shown instead.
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
                        ad.news_list_ad_par_lay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new NewsItemClickListener(((ViewHolderAd) holder).tvNewsItemTitle, adMap, dataPosition);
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
                case 16:
                    {
                        if (columnList != null && columnList.size() > 0) {
                            ViewPagerGridView gridView = new ViewPagerGridView(activity, context, columnList, gridColumnCount, 2);
                            ViewHolderSubColumn subColumn = (ViewHolderSubColumn) holder;
                            // A recycled holder that already holds the grid keeps it. Without this
                            // check, every bind would add another grid to the gallery.
                            if (subColumn.layoutGallery.getChildCount() < 1) {
                                subColumn.layoutGallery.addView(gridView);
                            }
                            return;
                        }
                        ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
                        return;
                    }
                default:
                    switch (viewType) {
                        case 27:
                            {
                                List rankList = getRankingSubList(map);
                                RecSubColumn.RecSubsPhaseInfoBean phaseInfo = getPhaseInfo(map);
                                GradientDrawable normalStroke = DrawableUtils.createStrokeDrawable(10, 0, themeColor, 1);
                                GradientDrawable pressedStroke = DrawableUtils.createStrokeDrawable(10,
                                        context.getResources().getColor(R.color.gray_ededed), themeColor, 1);
                                ViewHolderSubMarkRanking ranking = (ViewHolderSubMarkRanking) holder;
                                ranking.title.setText(recName);
                                // mutate() gives this row its own drawable state, so the colour
                                // filter does not tint every other use of the same resource.
                                Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg).mutate();
                                titleBg.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                                ranking.title.setBackground(titleBg);
                                ranking.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, normalStroke,
                                        pressedStroke, pressedStroke, normalStroke));
                                ranking.see_ranking_list.setTextColor(themeColor);
                                if (rankList != null && rankList.size() > 0) {
                                    String firstImgUrl = ((AudioArticleBean) recSubList.get(0)).getImgUrl();
                                    ranking.lv1_name.setText(((AudioArticleBean) rankList.get(0)).getColumnName());
                                    ranking.lv1_hot_tv.setText(StringUtils.formatDegree(((AudioArticleBean) rankList.get(0)).getSubDegree()));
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
                                    // INVISIBLE, unlike GONE, keeps the slot's space in the layout
                                    // when fewer than three entries exist.
                                    ranking.lv1_parent_layout.setVisibility(View.INVISIBLE);
                                }
                                if (rankList != null && rankList.size() > 1) {
                                    String secondImgUrl = ((AudioArticleBean) recSubList.get(1)).getImgUrl();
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
                                    String thirdImgUrl = ((AudioArticleBean) recSubList.get(2)).getImgUrl();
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
                                        // The full ranking opens only with a non-empty columnID
                                        // and phase info present; any other tap does nothing.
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
                                        // The whole see-ranking row follows the same rule as the
                                        // link text inside it.
                                        if (!ClickUtils.isFastClick() && !StringUtils.isEmpty((String) rankMap.get("columnID")) && phaseInfo != null) {
                                            NavigationHelper.openSubRankingDetail(context,
                                                    (String) rankMap.get("columnID"), (String) rankMap.get("recName"),
                                                    "" + phaseInfo.getRankID());
                                        }
                                    }
                                });
                                return;
                            }
                        case 28:
                            {
                                RecSubColumn.RecSubsPhaseInfoBean phaseInfo = getPhaseInfo(map);
                                ViewHolderSubNewsRanking ranking = (ViewHolderSubNewsRanking) holder;
                                String versionTag = (String) ranking.itemView.getTag(R.id.ListItemVersionTag);
                                // version must be non-null, since equals is called on it. A fresh
                                // holder has no tag, so its first bind always builds the list and
                                // its click callback.
                                String version = (String) map.get("version");
                                // only rebind the list when the module version changed
                                if (!version.equals(versionTag)) {
                                    ranking.itemView.setTag(R.id.ListItemVersionTag, version);
                                    List newsList = getRankingNewsList(map);
                                    ranking.list_layout.setData(activity, context, (String) map.get("fileID"), newsList);
                                    ranking.list_layout.setSubNewsItemClickCallBack(new SubNewsVerticalList.ItemClickCallback() {
                                        @Override
                                        public void onItemClick(HashMap itemMap) {
                                            String itemType = JsonHelper.getString(itemMap, "articleType");
                                            // Type "22" opens the audio dialog. Every other type
                                            // is routed by its articleType string below, and an
                                            // unmatched type does nothing.
                                            boolean isAudio = "22".equalsIgnoreCase(itemType);
                                            String shareColumnName = "";
                                            if (isAudio) {
                                                Intent intent = new Intent(context, AudioDialogActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("isLinkInto", true);
                                                if (itemMap.containsKey("originColumnID")) {
                                                    // originColumnID, when present, wins over columnID.
                                                    // The "" + prefix turns a missing value into "null".
                                                    bundle.putString("columnID", "" + (String) itemMap.get("originColumnID"));
                                                } else {
                                                    bundle.putString("columnID", "" + (String) itemMap.get("columnID"));
                                                }
                                                // fileID must parse as an int, or the tap throws.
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
                                                    String activityFileId = (String) itemMap.get("activityFileID");
                                                    // The activity id prefers activityFileID and falls
                                                    // back to linkID when that is empty. activeListType
                                                    // falls back to "0" and must be an integer string.
                                                    String activityId = StringUtils.isEmpty(activityFileId)
                                                            ? (String) itemMap.get("linkID") : activityFileId;
                                                    String listType = (String) itemMap.get("activeListType");
                                                    String linkId = (String) itemMap.get("fileID");
                                                    if (!StringUtils.isEmpty(listType)) {
                                                        activeListType = listType;
                                                    }
                                                    // The share column name is channelName when set,
                                                    // otherwise the column's full node name, otherwise
                                                    // empty.
                                                    if (!StringUtils.isEmpty(channelName)) {
                                                        shareColumnName = channelName;
                                                    } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                                                        shareColumnName = column.getFullNodeName();
                                                    }
                                                    NavigationHelper.openActivityHuoDong(context, linkId,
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
                                                    int adLinkType = JsonHelper.getInt(itemMap, "adLinkType");
                                                    if (adLinkType == 1) {
                                                        if (!StringUtils.isEmpty((String) itemMap.get("contentUrl"))) {
                                                            // A lowercased contentUrl containing this marker
                                                            // opens the credit page. Other type-1 ad links open
                                                            // as ordinary news links, and an empty contentUrl
                                                            // does nothing.
                                                            if (((String) itemMap.get("contentUrl")).toLowerCase().contains("duiba")) {
                                                                Account accountInfo = ((BaseActivity) activity).getAccountInfo();
                                                                String contentUrl = (String) itemMap.get("contentUrl");
                                                                // The uid is joined with "&", so the link is
                                                                // expected to carry a query string already. Without
                                                                // an account the URL is used unchanged.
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
                                                        int adArticleType = JsonHelper.getInt(itemMap, "adArticleType");
                                                        int articleLinkId = JsonHelper.getInt(itemMap, "articleLinkID");
                                                        int articleId = JsonHelper.getInt(itemMap, "articleID");
                                                        String adTitle = JsonHelper.getString(itemMap, "title");
                                                        String adLinkUrl = JsonHelper.getString(itemMap, "contentUrl");
                                                        Bundle bundle = new Bundle();
                                                        // For adArticleType 3 or 6, "id" is articleLinkID;
                                                        // otherwise it is articleID. "aid" is articleLinkID
                                                        // only for type 20. With type 3, articleLinkID 40
                                                        // and articleID 12, id is 40 and aid is 12.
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
                                                    NavigationHelper.openSmallVideoItem(context, itemMap, column);
                                                }
                                            }
                                        }
                                    });
                                }
                                ranking.title.setText(recName);
                                Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg);
                                titleBg.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                                ranking.title.setBackground(titleBg);
                                GradientDrawable normalStroke = DrawableUtils.createStrokeDrawable(10, 0, themeColor, 1);
                                GradientDrawable pressedStroke = DrawableUtils.createStrokeDrawable(10,
                                        context.getResources().getColor(R.color.gray_ededed), themeColor, 1);
                                ranking.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, normalStroke,
                                        pressedStroke, pressedStroke, normalStroke));
                                ranking.see_ranking_list.setTextColor(themeColor);
                                HashMap rankMap = map;
                                ranking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The news ranking opens with the same columnID and
                                        // phase-info checks as the mark ranking, through
                                        // openSubRanking.
                                        if (!ClickUtils.isFastClick() && !StringUtils.isEmpty((String) rankMap.get("columnID")) && phaseInfo != null) {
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
                        case 31:
                            {
                                // A missing subRecImage hands Glide a null model, so the countdown
                                // placeholder stays in the view.
                                String countDownImage = map.containsKey("subRecImage") ? (String) map.get("subRecImage") : null;
                                ViewHolderCountDown down = (ViewHolderCountDown) holder;
                                Glide.with(context).load(countDownImage)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(R.drawable.countdown)
                                        .into(down.countDownImg);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.setGray(down.countDownImg);
                                }
                                down.countDownTextLeft.setText((CharSequence) map.get("recName"));
                                // The "" + prefix turns a missing count or unit into the text
                                // "null" instead of throwing.
                                down.countDownTextCount.setText("" + (String) map.get("subCountDownCount"));
                                down.countDownTextRight.setText("" + (String) map.get("subCountDownUnitName"));
                                Paint paint = new TextPaint();
                                // The count is measured at 22 sp, since scaledDensity × 22 gives
                                // the text size in pixels.
                                paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 22.0F);
                                float textWidth = paint.measureText("" + (String) map.get("subCountDownCount"));
                                ViewGroup.LayoutParams bgParams = down.countDownbgImg.getLayoutParams();
                                int countWidth = (int) textWidth;
                                // Both widths follow the measured count text. If "12" measures 60
                                // px at density 3, the background bar is 60 + 60 = 120 px wide and
                                // 15 px tall, and the count view is 60 + 30 = 90 px wide.
                                bgParams.width = BannerUtils.dp2px(20.0F) + countWidth;
                                bgParams.height = BannerUtils.dp2px(5.0F);
                                down.countDownbgImg.setLayoutParams(bgParams);
                                down.countDownTextCount.setTextColor(themeColor);
                                ViewGroup.LayoutParams countParams = down.countDownTextCount.getLayoutParams();
                                countParams.width = countWidth + BannerUtils.dp2px(10.0F);
                                down.countDownTextCount.setLayoutParams(countParams);
                                BitmapUtils.wrap(context.getResources().getDrawable(R.drawable.countdownbg));
                                // The bar background is tinted with themeColor through a
                                // ColorStateList, so it follows the theme instead of the
                                // drawable's own colour.
                                down.countDownbgImg.setBackground(BitmapUtils.tint(context.getResources()
                                        .getDrawable(R.drawable.countdownbg), ColorStateList.valueOf(themeColor)));
                                return;
                            }
                        case 32:
                            {
                                if (recSubList.size() <= 0) {
                                    androidx.appcompat.app.k_2.a(holder);
                                    throw null;
                                }
                                ArrayList cachedTag = (ArrayList) holder.itemView.getTag(R.id.RecListCacheTag);
                                if (!StringUtils.isListEqual(itemList, cachedTag)) {
                                    List itemCopy = new ArrayList<>();
                                    itemCopy.addAll(itemList);
                                    new SmallVideoRecHorizotalList(context, column, recName, recType, parentID, itemCopy,
                                            columnLayout, recSubList, fromSubscribe, recTag, columnIdParam, liveEndTime,
                                            map, activityStartTime, showReadCount, showPublishTime, 2);
                                    androidx.appcompat.app.k_2.a(holder);
                                    throw null;
                                }
                                return;
                            }
                        default:
                            return;
                    }
            }
            // Only "1", in any letter case, hides the title; a present key must hold a string.
            boolean hideTitle = map.containsKey("isHidTitle") && ((String) map.get("isHidTitle")).equalsIgnoreCase("1");
            // For types 30 and 11, "bigPic" must hold an integer string, or Integer.valueOf
            // throws. Style 1 with the small-window setting embeds the player. Other styles show a
            // play icon that forwards taps to the row.
            if (Integer.valueOf(JsonHelper.getString(map, "bigPic")).intValue() != 1 && viewType == 30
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
            } else if (Integer.valueOf(JsonHelper.getString(map, "bigPic")).intValue() == 1 && viewType == 30
                    && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                ViewHolderBig big = (ViewHolderBig) holder;
                big.center_play_icon.setVisibility(View.GONE);
                big.small_player_layout.setVisibility(View.VISIBLE);
                // The duration badge shows only for a positive numeric videoTime.
                if (!StringUtils.isEmpty((String) ((HashMap) bannerList.get(dataPosition)).get("videoTime"))
                        && Long.valueOf((String) ((HashMap) bannerList.get(dataPosition)).get("videoTime")) > 0L) {
                    big.right_bottom_time.setVisibility(View.VISIBLE);
                    big.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf((String) ((HashMap) bannerList.get(dataPosition)).get("videoTime"))
                            .longValue()));
                } else {
                    big.right_bottom_time.setVisibility(View.GONE);
                }
                String playUrl = (String) ((HashMap) bannerList.get(dataPosition)).get("videoUrl");
                // fileID must parse as an integer, and this is checked when the row is bound, not
                // when it is tapped.
                int videoFileId = Integer.valueOf((String) ((HashMap) bannerList.get(dataPosition)).get("fileID"));
                String contentUrl = (String) ((HashMap) bannerList.get(dataPosition)).get("contentUrl");
                // An empty listener makes the picture clickable, so its taps are consumed and no
                // longer reach the row's article listener. It also replaces any forwarding
                // listener left on this recycled holder by an earlier bind.
                big.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                HashMap itemMap = map;
                String videoTitle = title;
                String videoFileID = fileID;
                // a stopped player restarts like a fresh play
                big.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clickedPosition records which data row owns the player.
                        clickedPosition = dataPosition;
                        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            MonitorTimer.enabled = false;
                            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,
                                    1000L).reset();
                        }
                        // Behaviour "5" is committed only for a logged-in user with an account,
                        // and only while the video is still unread.
                        if (UserAccountManager.loggedIn && !ReadStatusHelper.isRead(context, videoFileId) && getLoginAccount() != null) {
                            UserBehaviorManager.getInstance().commitBehavior("5", "" + videoFileId);
                        }
                        // The current video and every audio player are released before the small
                        // player is prepared for the new item.
                        releaseVideo();
                        AudioNotificationManager.release(false, false);
                        AudioContentManager.release(false, false);
                        AudioPlayerManager.release(false);
                        prepareSmallPlayer(big, videoTitle, (String) itemMap.get("publishTime"), videoFileID, (String) itemMap.get("pic1"));
                        // The article page is fetched only when videoUrl is empty and contentUrl
                        // is not. In every other case, playVideo gets videoUrl directly.
                        if (StringUtils.isEmpty(playUrl) && !StringUtils.isEmpty(contentUrl)) {
                            // no play address: read it from the article page
                            ApiClient.getInstance().getRequest(contentUrl, new DataCallback() {
                                @Override
                                public void onFail(Object result) {
                                    handleFail((String) result);
                                }

                                public void handleFail(String error) {}

                                public void handleResponse(String content) {
                                    if (!StringUtils.isEmpty(content)) {
                                        // 19 is the length of the marker "var gArticleJson = ", so
                                        // the cut starts right after it. If the marker is absent,
                                        // indexOf returns -1 and the cut starts at offset 18. The
                                        // parse then throws, and the catch below drops it, so
                                        // nothing plays.
                                        String json = content.substring(content.indexOf("var gArticleJson = ") + 19,
                                                content.length());
                                        try {
                                            String videos = new JSONObject(json).getString("videos");
                                            JSONArray array = new JSONArray(videos);
                                            // videos is read as text and parsed again as an array.
                                            // Only its first entry is played; an empty array
                                            // throws and lands in the same catch.
                                            String videoUrl = new JSONObject(array.get(0).toString())
                                                    .getString("videoUrl");
                                            playVideo(videoPlayerView, videoUrl, videoTitle);
                                        } catch (Exception e) {}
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
                if (Integer.valueOf(JsonHelper.getString(map, "bigPic")).intValue() != 1 && viewType == 11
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
                } else if (Integer.valueOf(JsonHelper.getString(map, "bigPic")).intValue() == 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    ViewHolderBig big = (ViewHolderBig) holder;
                    big.center_play_icon.setVisibility(View.GONE);
                    big.small_player_layout.setVisibility(View.VISIBLE);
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
                    // As in the type-30 case, the no-op listener keeps taps on the picture from
                    // opening the article through the row.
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
                            // As in the type-30 player, the tapped row's position is recorded
                            // before playback starts.
                            clickedPosition = itemPosition;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.enabled = false;
                                MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,
                                        1000L).reset();
                            }
                            if (UserAccountManager.loggedIn && !ReadStatusHelper.isRead(context, videoFileId) && getLoginAccount() != null) {
                                UserBehaviorManager.getInstance().commitBehavior("5", "" + videoFileId);
                            }
                            releaseVideo();
                            AudioNotificationManager.release(false, false);
                            AudioContentManager.release(false, false);
                            AudioPlayerManager.release(false);
                            prepareSmallPlayer(big, videoTitle, (String) itemMap.get("publishTime"), videoFileID, (String) itemMap.get("pic1"));
                            if (StringUtils.isEmpty(playUrl) && !StringUtils.isEmpty(contentUrl)) {
                                ApiClient.getInstance().getRequest(contentUrl, new DataCallback() {
                                    @Override
                                    public void onFail(Object result) {
                                        handleFail((String) result);
                                    }

                                    public void handleFail(String error) {}

                                    public void handleResponse(String content) {
                                        if (!StringUtils.isEmpty(content)) {
                                            // The page is parsed the same way as in the type-30
                                            // player: the text after the 19-character marker, then
                                            // the first entry of videos.
                                            String json = content.substring(content.indexOf("var gArticleJson = ") + 19,
                                                    content.length());
                                            try {
                                                String videos = new JSONObject(json).getString("videos");
                                                JSONArray array = new JSONArray(videos);
                                                String videoUrl = new JSONObject(array.get(0).toString())
                                                        .getString("videoUrl");
                                                playVideo(videoPlayerView, videoUrl, videoTitle);
                                            } catch (Exception e) {}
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
                    ViewHolderBig big = (ViewHolderBig) holder;
                    big.small_player_layout.setVisibility(View.GONE);
                    big.center_play_icon.setVisibility(View.GONE);
                }
            }
            boolean isOpenSmallWindowsPlayer = ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer;
            if (hideTitle) {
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
                ViewHolderBig big = (ViewHolderBig) holder;
                big.tvNewsItemTitle.setVisibility(View.VISIBLE);
                big.bottom_tag_layout.setVisibility(View.VISIBLE);
                big.bottom_shape.setVisibility(View.GONE);
                big.hide_title_View.setVisibility(View.GONE);
                big.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                tagView.applyTitleStyle(big.tvNewsItemTitle);
                tagView.applyBigTitle(big.tvNewsItemTitle);
            }
            ViewHolderBig big = (ViewHolderBig) holder;
            big.layNewsBigTitle.setVisibility(View.GONE);
            big.title_bottom_splite_view.setVisibility(View.GONE);
            TextView titleView = big.tvNewsItemTitle;
            // Live items (type "6") use the live read-count switch instead of the general one.
            if (articleType != null && articleType.equals("6")) {
                big.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
            } else {
                big.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            }
            big.tvReadCount.setText(readCount);
            // articleType must be non-null from here on. Special items (type "3") prefer
            // realPublishTime.
            if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                big.tvNewsItemPublishTime.setText(realPublishTime);
            } else if (!StringUtils.isEmpty(publishTime)) {
                big.tvNewsItemPublishTime.setText(publishTime);
            }
            big.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
            tagView.setStickTop(big.bottom_stick_top, stickTop);
            tagView.applyItemBackground(big.layNewsItemBigLay, true, true);
            if (!StringUtils.isEmpty(tag)) {
                // With the title hidden, the tag moves to the corner label on the picture.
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
                showCopyright(big.tvNewsItemCopyright);
            }
            big.tvNewsItemLivingTime.setVisibility(View.GONE);
            big.tvNewsLivingReminder.setVisibility(View.GONE);
            GradientDrawable fillDrawable;
            // Only special and live items get the filled theme-colour label background.
            if (!articleType.equals("3") && !articleType.equals("6")) {
                fillDrawable = null;
            } else {
                fillDrawable = new GradientDrawable();
                fillDrawable.setCornerRadius(30.0F);
                fillDrawable.setColor(themeColor);
            }
            if (articleType.equals("3")) {
                if (hideTitle) {
                    big.tvNewsItemType.setVisibility(View.GONE);
                    big.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                    big.tv_news_item_type_angle.setTextColor(Color.WHITE);
                    // With the title hidden, the special label becomes white text on the filled
                    // corner label; otherwise it is a left tag with a 2 dp corner radius.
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
                // The live status map supplies showTime and livingStatus. Without a status, the
                // live labels are not changed.
                HashMap living = getTypeMap(map, "living");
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
                    if ("0".equals(living.get("livingStatus"))) {
                        if (!hideTitle) {
                            big.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
                            big.tvNewsLivingReminder.setVisibility(View.GONE);
                            // fileID must parse as an integer. The reminder text depends on
                            // whether a reminder is already stored for it.
                            if (!ReminderAlarms.hasReminder(context, Integer.valueOf((String) map.get("fileID")))) {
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
                            // The ended state uses filledDrawable for the corner label instead of
                            // the theme fill.
                            big.tv_news_item_type_angle.setBackgroundDrawable(filledDrawable);
                            big.tv_news_item_living_time_angle.setVisibility(View.GONE);
                        }
                    }
                }
                // Live rows always show the type icon and hide the tag and publish time, whatever
                // the status.
                big.tvNewsItemTag.setVisibility(View.GONE);
                big.tvNewsItemType.setVisibility(View.VISIBLE);
                big.tvNewsItemPublishTime.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(big.tvNewsItemType);
                }
            } else {
                big.tvNewsItemType.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(pic1)) {
                big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                String ratioText = JsonHelper.getString(map, "customizeRatio");
                float customRatio;
                String bigPic;
                int ratioCode;
                if (!StringUtils.isBlank(ratioText) && !"0".equals(ratioText)) {
                    customRatio = Float.valueOf(ratioText);
                    bigPic = OssImageHelper.getInstance().appendRatio(pic1, customRatio);
                    ratioCode = 5;
                } else {
                    if (!StringUtils.isEmpty(JsonHelper.getString(map, "bigPic"))) {
                        bigPicStyle = Integer.parseInt(JsonHelper.getString(map, "bigPic"));
                    }
                    customRatio = 0.0F;
                    // These are the same OSS suffixes as in the type-7 binder. An unknown style
                    // leaves pic1 unchanged and uses ratio code 5 here.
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
                        : OssImageHelper.getInstance().getRatio(ratioCode));
                // the big video player type prefers the second picture
                String loadUrl = viewType == 30 && !StringUtils.isEmpty(pic2) ? pic2 : bigPic;
                big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                if (!themeData.isWiFi) {
                    big.imgNewsItemBigImageRou.setImageDrawable(customRatio != 0.0F ? customRatioPlaceholder
                            : ratioCode == 3 ? placeholder43 : defaultDrawable);
                } else {
                    Glide.with(context).load(loadUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(getBigPlaceholder(customRatio, bigPicStyle))
                            .error(getBigPlaceholder(customRatio, bigPicStyle)).into(big.imgNewsItemBigImageRou);
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.setGray(big.imgNewsItemBigImageRou);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(JsonHelper.getString(map, "bigPic"))) {
                    bigPicStyle = Integer.parseInt(JsonHelper.getString(map, "bigPic"));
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
                big.rflNewsItemBigImage.setRatioCusCode(OssImageHelper.getInstance().getRatio(ratioCode));
                big.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                big.imgNewsItemBigImageRou.setImageDrawable(ratioCode == 3 ? placeholder43 : defaultDrawable);
                big.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                big.imgNewsItemBigImageRou.setAdjustViewBounds(true);
            }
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
            // playIconGravity 0 leaves the icon where the layout puts it. 1 moves it to the
            // bottom-left and 2 to the bottom-right, each 16 dp in from the edges. This applies
            // only when the icon is visible and sits in a FrameLayout.
            if (playIconGravity != 0 && big.center_play_icon.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = big.center_play_icon.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    if (playIconGravity == 1) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        params.leftMargin = DensityUtils.dp2px(context, 16);
                        params.bottomMargin = DensityUtils.dp2px(context, 16);
                    } else if (playIconGravity == 2) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        params.rightMargin = DensityUtils.dp2px(context, 16);
                        params.bottomMargin = DensityUtils.dp2px(context, 16);
                    }
                }
                big.center_play_icon.setLayoutParams(layoutParams);
            }
            if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                big.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                big.tvNewsItemTitle.setTextColor(context.getResources()
                        .getColor(ReaderApplication.getInstace().isDarkMode
                                ? R.color.new_list_text_color_nomal_dark
                                : R.color.new_list_text_color_nomal));
            }
            if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                    big.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    big.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(ReaderApplication.getInstace().isDarkMode
                                    ? R.color.new_list_text_color_nomal_dark
                                    : R.color.new_list_text_color_nomal));
                }
            }
            // This replaces any icon listener set above, so the play icon always forwards to the
            // row click.
            big.center_play_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                }
            });
            big.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
            addTagView(big.tvNewsItemTag);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) big.view_nomal_line.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 0.8F);
            layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
            layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
            big.view_nomal_line.setLayoutParams(layoutParams);
            return;
        }
        // This is the normal-row binder for types 1, 3, 4, 5, 6 and 29.
        ViewHolderNomal nomal = (ViewHolderNomal) holder;
        tagView.applyItemBackground(nomal.layNewsNomalContext, true, true);
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // Image sizing runs only when the list setting has a ratio; otherwise the layout's own
        // sizes stay.
        if (!StringUtils.isEmpty(leftImageShowNormalRatio)) {
            if (tagView.compactMode) {
                nomal.tvNewsItemTitle.setLineSpacing(0.0F, 1.0F);
            }
            int imageWidth;
            boolean widthInDp;
            // Only the exact string "1.7778" selects the fixed widths. Those widths are in dp (108
            // compact, 143 otherwise) and are turned into pixels below. The other branch already
            // yields pixels, and widthInDp records which case applies.
            if (leftImageShowNormalRatio.equals("1.7778")) {
                nomal.tvNewsItemTitle.setPadding(0, 0, 0, tagView.compactMode ? DensityUtils.dp2px(context, 5.0F) : 0);
                if (tagView.compactMode) {
                    imageWidth = 108;
                } else {
                    imageWidth = 143;
                }
                widthInDp = true;
            } else {
                int width;
                if (tagView.compactMode) {
                    width = DensityUtils.dp2px(context, 90.0F);
                } else {
                    // Non-compact rows give the image a third of the screen width after 30 dp is
                    // taken off.
                    width = (ReaderApplication.getInstace().screenWidth - DensityUtils.dp2px(context, 30.0F)) / 3;
                }
                int bottomPadding;
                if (tagView.compactMode) {
                    // Compact rows pad the title bottom by 1 dp when the ratio text contains "1.5"
                    // and by 5 dp otherwise. Non-compact rows get no padding.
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
                if (widthInDp) {
                    imageWidth = DensityUtils.dp2px(context, imageWidth);
                }
                layoutParams.width = imageWidth;
                // height = width / ratio, truncated to int. Take ratio "1.7778" and the 143 dp
                // width at density 3: 429 px gives 241 px. Take ratio "1.5", non-compact, on a
                // 1080 px screen at density 3: (1080 − 90) / 3 = 330 px gives 220 px. The setting
                // must parse as a non-zero float.
                layoutParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                nomal.flNewsListNomalLeftImage.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = nomal.flNewsListNomalRightImage.getLayoutParams();
                if (widthInDp) {
                    imageWidth = DensityUtils.dp2px(context, imageWidth);
                }
                layoutParams.width = imageWidth;
                // This is the same sizing as the left image, applied to the right-hand frame when
                // imageOnLeft is false.
                layoutParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                nomal.flNewsListNomalRightImage.setLayoutParams(layoutParams);
            }
        }
        nomal.ll_videoplayer.setVisibility(View.GONE);
        nomal.layNewsNomalTitle.setVisibility(View.GONE);
        nomal.title_bottom_splite_view.setVisibility(View.GONE);
        nomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
        nomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
        nomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
        nomal.tvNewsItemTitle1.setVisibility(View.VISIBLE);
        boolean tripleGraph = map.containsKey("isTripleGraph") && ((String) map.get("isTripleGraph")).equalsIgnoreCase("1");
        if (tripleGraph) {
            nomal.old_style_images_layout.setVisibility(View.GONE);
            if (nomal.viewStub == null) {
                nomal.viewStub = (ViewStub) nomal.rootView.findViewById(R.id.three_img_stub);
                View stubView = nomal.viewStub.inflate();
                nomal.viewStub.setVisibility(View.VISIBLE);
                if (nomal.roundImageFirst == null) {
                    nomal.roundImageFirst = (RoundImageView) stubView.findViewById(R.id.new_style_images_1);
                }
                if (nomal.roundImageSecond == null) {
                    nomal.roundImageSecond = (RoundImageView) stubView.findViewById(R.id.new_style_images_2);
                }
                if (nomal.roundImageThird == null) {
                    nomal.roundImageThird = (RoundImageView) stubView.findViewById(R.id.new_style_images_3);
                }
            }
            nomal.three_imgs_title.setVisibility(View.VISIBLE);
            nomal.newstyle_bottom_layout.setVisibility(View.VISIBLE);
            nomal.three_imgs_title.setText(StringUtils.formatTitle(title, context));
            tagView.applyTitleStyle(nomal.three_imgs_title);
            tagView.applySmallTitle(nomal.three_imgs_title);
        } else {
            nomal.old_style_images_layout.setVisibility(View.VISIBLE);
            if (nomal.viewStub != null) {
                nomal.viewStub.setVisibility(View.GONE);
            }
            nomal.newstyle_bottom_layout.setVisibility(View.GONE);
            nomal.three_imgs_title.setVisibility(View.GONE);
        }
        if (tripleGraph) {
            nomal.roundImageFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
            nomal.roundImageFirst.setAdjustViewBounds(true);
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic1)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                    } else {
                        Glide.with(context).load(pic1)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImageFirst);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImageFirst);
                        }
                    }
                } else {
                    nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                }
            } else if ("2".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic1)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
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
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImageFirst);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImageFirst);
                        }
                    }
                } else {
                    nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
                }
            } else {
                nomal.roundImageFirst.setImageDrawable(loadingPlaceholder);
            }
            nomal.roundImageSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic2)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic2)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(nomal.roundImageSecond);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImageSecond);
                        }
                    }
                } else {
                    nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else if ("2".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic2)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic2)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImageSecond);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImageSecond);
                        }
                    }
                } else {
                    nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else {
                nomal.roundImageSecond.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
            }
            nomal.roundImageThird.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if ("1".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic3)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic3)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(nomal.roundImageThird);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImageThird);
                        }
                    }
                } else {
                    nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else if ("2".equals(imageLoadMode)) {
                if (!StringUtils.isEmpty(pic3)) {
                    if (!themeData.isWiFi) {
                        nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    } else {
                        Glide.with(context).load(pic3)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(loadingPlaceholder).into(nomal.roundImageThird);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.setGray(nomal.roundImageThird);
                        }
                    }
                } else {
                    nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                }
            } else {
                nomal.roundImageThird.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
            }
        }
        // hasThreePics is true only when pic1, pic2 and pic3 are all non-empty.
        boolean hasThreePics = !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3);
        TextView titleView;
        String bottomTag;
        bindNormalContent: {
            if (articleType != null) {
                // plain articles with three pictures use the three-image layout
                if (articleType.equals("0") && !tripleGraph && !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)) {
                    nomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    nomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);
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
                    tagView.applyTypeTitleStyle(nomal.tvNewsItemTitle1, articleType);
                    tagView.applySmallTitle(nomal.tvNewsItemTitle1);
                    titleView = nomal.tvNewsItemTitle1;
                    nomal.tvNewsItemCopyright1.setVisibility(View.GONE);
                    nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        showCopyright(nomal.tvNewsItemCopyright1);
                        if (tripleGraph) {
                            showCopyright(nomal.tvNewsItemCopyright11);
                        } else {
                            nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    // Live items switch both read counts with showLiveReadCount, and the second
                    // count shows only for triple-graph items.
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
                    // Inside this branch all three pictures are present, so hasThreePics is true
                    // and the publish time always goes to the left-hand slot.
                    if (hasThreePics) {
                        nomal.tv_news_item_publish_time_left.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        nomal.tvNewsItemPublishTime1.setVisibility(View.GONE);
                    } else {
                        nomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        nomal.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    }
                    if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                        nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        nomal.tvNewsItemTitle.setTextColor(context.getResources()
                                .getColor(ReaderApplication.getInstace().isDarkMode
                                        ? R.color.new_list_text_color_nomal_dark
                                        : R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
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
            // Video types ("2" and "21") get a play icon on the image side unless the item is
            // triple-graph.
            if (articleType != null && (articleType.equals("2") || articleType.equals("21"))) {
                if (tripleGraph) {
                } else if (imageOnLeft) {
                    nomal.center_play_icon.setVisibility(View.VISIBLE);
                    nomal.center_play_icon.setImageResource(R.drawable.video_play_start);
                    // playIconGravity 2 keeps the layout's own rules. 1 moves the icon to the left
                    // edge. 0 centres it and drops the bottom alignment.
                    if (playIconGravity != 2) {
                        ViewGroup.LayoutParams layoutParams = nomal.center_play_layout.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            if (playIconGravity == 1) {
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            } else if (playIconGravity == 0) {
                                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }
                        }
                        nomal.center_play_layout.setLayoutParams(layoutParams);
                    }
                } else {
                    nomal.center_play_icon2.setVisibility(View.VISIBLE);
                    nomal.center_play_icon2.setImageResource(R.drawable.video_play_start);
                    if (playIconGravity != 2) {
                        ViewGroup.LayoutParams layoutParams = nomal.center_play_layout2.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            if (playIconGravity == 1) {
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            } else if (playIconGravity == 0) {
                                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }
                        }
                        nomal.center_play_layout2.setLayoutParams(layoutParams);
                    }
                }
            } else {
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
                    // The audio URL is read from the audio-file key first and from "audioUrl" when
                    // that is empty.
                    String audioUrl = (String) map.get("音频文件");
                    if (StringUtils.isEmpty(audioUrl)) {
                        audioUrl = (String) map.get("audioUrl");
                    }
                    // The last three characters must read "mp3" in any letter case, so "track.MP3"
                    // qualifies. URLs of three characters or fewer are ignored.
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
                showCopyright(nomal.tvNewsItemCopyright1);
                if (tripleGraph) {
                    showCopyright(nomal.tvNewsItemCopyright11);
                } else {
                    nomal.tvNewsItemCopyright11.setVisibility(View.GONE);
                }
            }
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
            // The left frame shows only for left-image rows that are not triple-graph. The right
            // frame shows only when neither is true. Triple-graph rows hide the whole single-image
            // include.
            nomal.includeNewsListItemIncludeNomal.setVisibility(!tripleGraph ? View.VISIBLE : View.GONE);
            nomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
            nomal.flNewsListNomalLeftImage.setVisibility(imageOnLeft && !tripleGraph ? View.VISIBLE : View.GONE);
            nomal.flNewsListNomalRightImage.setVisibility(imageOnLeft || tripleGraph ? View.GONE : View.VISIBLE);
            nomal.saImgNewsImageRou.setVisibility(imageOnLeft && !tripleGraph ? View.VISIBLE : View.GONE);
            nomal.saImgNewsImageRightRou.setVisibility(imageOnLeft || tripleGraph ? View.GONE : View.VISIBLE);
            nomal.saImgNewsImageRou.setAdjustViewBounds(true);
            nomal.saImgNewsImageRightRou.setAdjustViewBounds(true);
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
                        // Type 29 shows pic2 in mode "1", although pic1 decides whether an image
                        // is shown at all; every other type shows pic1.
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
            nomal.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
            tagView.applyTypeTitleStyle(nomal.tvNewsItemTitle, articleType);
            tagView.applySmallTitle(nomal.tvNewsItemTitle);
            titleView = nomal.tvNewsItemTitle;
            nomal.tvNewsItemCopyright.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                showCopyright(nomal.tvNewsItemCopyright);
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
            if (articleType.equals("3")) {
                nomal.tvNewsItemType.setVisibility(View.GONE);
                nomal.tv_news_item_type_left.setVisibility(View.VISIBLE);
                nomal.tv_news_item_type_left.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                nomal.tv_news_item_type_left.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_title));
                bottomTag = tag;
            } else if (articleType.equals("6")) {
                HashMap living = getTypeMap(map, "living");
                Logger.log("livingStatusMap",
                        (String) living.get("showTime") + " : " + title + " : " + (String) living.get("livingStatus"));
                if (!StringUtils.isEmpty((String) living.get("livingStatus"))) {
                    nomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                    Resources resources = ReaderApplication.getInstace().getResources();
                    bottomTag = tag;
                    nomal.tvNewsItemLivingTime.setText((String) living.get("showTime")
                            + resources.getString(R.string.special_start));
                    // livingStatus falls back to -1 when it does not parse. -1, or any value other
                    // than 0, 1 or 2, leaves the icon and reminder as they were.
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
                        // The reminder button shows only when firstPage is 0.
                        if (firstPage == 0) {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                        } else {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight).setVisibility(View.GONE);
                        }
                        if (!ReminderAlarms.hasReminder(context, Integer.valueOf((String) map.get("fileID")))) {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight)
                                    .setText(ReaderApplication.getInstace().getResources()
                                            .getString(R.string.special_add_alert));
                        } else {
                            (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight)
                                    .setText(ReaderApplication.getInstace().getResources()
                                            .getString(R.string.special_alert_start));
                        }
                        (imageOnLeft ? nomal.tvNewsLivingReminder : nomal.tvNewsLivingReminderRight)
                                .setOnClickListener(new ReminderClickListener(nomal.tvNewsLivingReminder, map));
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
                // Live rows always show the type icon and hide the tag and publish time.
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
            if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                nomal.tvNewsItemTitle.setTextColor(context.getResources()
                        .getColor(ReaderApplication.getInstace().isDarkMode
                                ? R.color.new_list_text_color_nomal_dark
                                : R.color.new_list_text_color_nomal));
            }
            if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                if (ReadStatusHelper.isRead(context, JsonHelper.getInt(map, "fileID"))) {
                    nomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    nomal.tvNewsItemTitle.setTextColor(context.getResources()
                            .getColor(ReaderApplication.getInstace().isDarkMode
                                    ? R.color.new_list_text_color_nomal_dark
                                    : R.color.new_list_text_color_nomal));
                }
            }
        }
        // titleView is whichever title the branch above filled, so the click handler sees the
        // visible title.
        nomal.layNewsNomalContext.setOnClickListener(new NewsItemClickListener(titleView, (HashMap) bannerList.get(dataPosition), dataPosition));
        addTagView(nomal.tvNewsItemTag);
        addTagView(nomal.tvNewsItemTag1);
        addTagView(nomal.tvNewsItemTag11);
        // All three stick-top views are set because any of the three layouts may be the one shown.
        tagView.setStickTop(nomal.bottom_stick_top, stickTop);
        tagView.setStickTop(nomal.bottom_stick_top1, stickTop);
        tagView.setStickTop(nomal.bottom_stick_top2, stickTop);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nomal.view_nomal_line.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(context, 0.8F);
        layoutParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
        layoutParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
        nomal.view_nomal_line.setLayoutParams(layoutParams);
        int titleLength = tagView.configBean.NewsListSetting.news_list_small_title_length;
        if (!StringUtils.isBlank(pic1)) {
            // Rows with a picture get exactly titleLength lines, because setLines sets both the
            // minimum and the maximum.
            nomal.tvNewsItemTitle.setLines(titleLength);
            nomal.itemBottom.setVisibility(View.VISIBLE);
            tagView.applyBottomStyle(nomal.itemBottom);
            // In olderVersion, rows with a picture hide the top blank view and rows without one
            // show it.
            if (olderVersion) {
                nomal.top_blank_view.setVisibility(View.GONE);
            }
        } else {
            // setLines(1) fixes both the minimum and the maximum. The following setMaxLines raises
            // only the maximum, so the title takes 1 to titleLength lines. Swapping the two calls
            // would pin it to one line.
            nomal.tvNewsItemTitle.setLines(1);
            nomal.tvNewsItemTitle.setMaxLines(titleLength);
            // hide the bottom row when it would be empty
            if (showReadCount && showLiveReadCount || showPublishTime || !"0".equals(isCopyright)
                    || nomal.tv_news_item_type_left.getVisibility() == View.VISIBLE
                    || nomal.tvNewsItemType.getVisibility() == View.VISIBLE || !StringUtils.isBlank(bottomTag)) {
                nomal.itemBottom.setVisibility(View.VISIBLE);
                tagView.applyBottomStyle(nomal.itemBottom);
                if (olderVersion) {
                    nomal.top_blank_view.setVisibility(View.VISIBLE);
                }
            } else {
                nomal.itemBottom.setVisibility(View.GONE);
                if (olderVersion) {
                    nomal.top_blank_view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
