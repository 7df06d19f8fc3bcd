/*
 * Builds a list row that shows a title and a strip of column cards, made once in the full
 * constructor from the supplied AudioArticleBean list. initViews inflates the row, picks a theme
 * colour, then either puts every item into a SpecialBannerView (display type "5" with more than
 * two items) or adds one tappable card per item to a horizontal scroll view; each card opens
 * ZennoTiaActivity with that item's ids. While its window is visible the row registers with
 * ScrollDispatcher. For display type "4" it turns vertical scroll callbacks into horizontal
 * scrolling of the strip, keeping the last offset in lastScrollX.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.life.SpecialBannerView;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;
import click.ClickUtils;
import app.views.column.ColumnView;
import scroll.ScrollDispatcher;
import scroll.ScrollListener;
import subscribe.SubFollowPresenter;
import logging.GrayscaleUtils;

public class MoreTwoSpecialHorizotalList extends LinearLayout implements ColumnView, ScrollListener {
    private TextView titleView;
    private LinearLayout contextLayout;
    RelativeLayout moreLayout;
    private Context context;
    private Activity activity;
    /**
     * Only getAccountInfo reads this cache, looking up the "login" entry.
     */
    private CacheManager cacheStore = CacheManager.getInstance(
            ReaderApplication.applicationContext);
    private SubFollowPresenter dataHelper = null;

    private List<AudioArticleBean> articles;
    private TextView moreTextView;
    private String title;
    private String fileId;
    private int layoutType = 1;
    /**
     * The application context cast to ThemeData supplies the grey-mode flag, theme colour string
     * and Wi-Fi flag read while the cards are built.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String specialId;
    private LinearLayout homeLayout;
    private int sortOrder;
    private boolean isSpecialLayout;
    private String columnId = "0";
    private SlideHorizontalScrollView scrollView;
    /**
     * Magnitude of the last scroll offset or velocity; 0 means no baseline, so the next onScrollUp
     * moves nothing.
     */
    private int lastScrollX = 0;
    private String tagName;
    private String displayType;
    private int themeColor;

    /**
     * initViews must run before bindTitle, because bindTitle writes into titleView, which
     * initViews finds.
     */
    public MoreTwoSpecialHorizotalList(String specialID, Activity activity, Context context, String displayType,
                                       String title, String fileID,
                                       List<AudioArticleBean> articles, int layoutType, String tagName, int sortOrder) {
        super(context);
        this.specialId = specialID;
        this.activity = activity;
        this.context = context;
        this.title = title;
        this.fileId = fileID;
        this.layoutType = layoutType;
        this.articles = articles;
        this.tagName = tagName;
        this.sortOrder = sortOrder;
        this.isSpecialLayout = isSpecialLayout;
        this.displayType = displayType;

        initViews();
        bindTitle();
    }

    /**
     * These constructors create no child views, so scrollView stays null and every scroll callback
     * skips its work.
     */
    public MoreTwoSpecialHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTwoSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindTitle() {
        // A blank or null title is shown as an empty string.
        titleView.setText(StringUtils.isBlank(title) ? "" : title);
    }

    private void initViews() {
        View listItem = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_two_special, null);
        moreLayout = (RelativeLayout) listItem.findViewById(R.id.rl_news_item_single_special_more);

        // The "more" area and its text are hidden for this row type.
        moreLayout.setVisibility(View.GONE);

        homeLayout = (LinearLayout) listItem.findViewById(R.id.item_special_home_zong);
        titleView = (TextView) listItem.findViewById(R.id.item_special_title_tv);
        contextLayout = (LinearLayout) listItem.findViewById(R.id.news_special_context_lay);
        scrollView = (SlideHorizontalScrollView) listItem.findViewById(R.id.horizontal_scrollview);
        moreTextView = (TextView) listItem.findViewById(R.id.news_sub_item_more_tv);
        moreTextView.setVisibility(View.GONE);

        TextView typeTextTv = (TextView) listItem.findViewById(R.id.news_list_item_single_sub_type);
        View typeViweV = listItem.findViewById(R.id.news_list_item_single_sub_view);
        // themeGray 1 uses the grey colour, 0 parses themeData.themeColor, and any other value
        // parses the configured overall theme colour; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {

            themeColor = Color.parseColor(themeData.themeColor);
        } else {

            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        }


        // With no tag name, a plain bar in the theme colour marks the title. Otherwise the tag
        // shows as white text on a badge filled with the theme colour, with a 5-pixel corner
        // radius.
        if (tagName == null || tagName.equals("")) {
            typeViweV.setVisibility(View.VISIBLE);
            typeTextTv.setVisibility(View.GONE);
            typeViweV.setBackgroundColor(themeColor);
        } else {
            typeTextTv.setVisibility(View.VISIBLE);
            typeViweV.setVisibility(View.GONE);
            typeTextTv.setText(tagName);
            typeTextTv.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5);
            drawable.setColor(themeColor);
            typeTextTv.setBackgroundDrawable(drawable);
        }

        this.addView(listItem);

        contextLayout.setOrientation(LinearLayout.HORIZONTAL);

        // A null or empty list adds no cards and leaves the scroll view's layout params as
        // inflated.
        if (articles != null && articles.size() > 0) {
            ViewGroup.MarginLayoutParams specialssParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            // Display type "5" with more than two items uses a banner instead of cards, with the
            // scroll view's sliding turned off. Each item is converted with
            // AudioArticleBean.recSubColumn2NewColumn.
            if ("5".equalsIgnoreCase(displayType) && articles.size() > 2) {
                specialssParams.bottomMargin = 0;
                ArrayList aas = new ArrayList<>();
                for (int i = 0; i < articles.size(); i++) {
                    aas.add(AudioArticleBean.recSubColumn2NewColumn(articles.get(i)));
                }

                // The count argument is n/2 rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3.
                // Integer.valueOf throws NumberFormatException if fileId is not numeric.
                SpecialBannerView specialssView = new SpecialBannerView(activity, context, articles, true, true, 2, aas.size() / 2 + aas.size() % 2, Integer.valueOf(fileId), 7d, false);
                specialssView.setShowTitle(true);
                specialssView.setColumns(aas);
                contextLayout.addView(specialssView);
                scrollView.setSlide(false);
            } else {
                scrollView.setSlide(true);
                for (int i = 0; i < articles.size(); i++) {
                    View views = View.inflate(context, R.layout.recommend_special_item, null);
                    contextLayout.addView(views);
                    ImageView imageView = (ImageView) views.findViewById(R.id.column_special_img);
                    TextView textView = (TextView) views.findViewById(R.id.column_special_name);
                    LinearLayout imageLyout = (LinearLayout) views.findViewById(R.id.more_special_col_item_lay);
                    ImageView img_bj = (ImageView) views.findViewById(R.id.img_bj);
                    img_bj.setBackgroundColor(themeColor);
                    LinearLayout imageHomeLyout = (LinearLayout) views.findViewById(R.id.more_special_col_item_home_lay);
                    // In dark mode the card background is recoloured in place; the cast requires
                    // that background to be a GradientDrawable.
                    if (ReaderApplication.getInstace().isDarkMode) {
                        GradientDrawable bgdrawable = (GradientDrawable) imageHomeLyout.getBackground();
                        bgdrawable.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                        bgdrawable.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.item_bg_color_dark));

                    }
                    // Two items share the screen: on a 1080px screen at density 3, (1080 - 90) *
                    // 0.5 gives 495px each. More than two: (1080 - 108) * 0.5 - 18 gives 468px
                    // each. A single item keeps the width from its layout file.
                    if (articles.size() == 2) {
                        int width = getResources().getDisplayMetrics().widthPixels;
                        width = width - DensityUtils.dp2px(context, 30);

                        int widthS = (int) (width * 0.5);
                        ViewGroup.LayoutParams paramss = imageHomeLyout.getLayoutParams();
                        paramss.width = widthS;

                        imageHomeLyout.setLayoutParams(paramss);
                    } else if (articles.size() > 2) {
                        int width = getResources().getDisplayMetrics().widthPixels;
                        width = width - DensityUtils.dp2px(context, 36);

                        int widthS = (int) (width * 0.5) - DensityUtils.dp2px(context, 6);
                        ViewGroup.LayoutParams paramss = imageHomeLyout.getLayoutParams();
                        paramss.width = widthS;
                        imageHomeLyout.setLayoutParams(paramss);
                    }

                    // Names longer than six characters are cut to their first six plus "..."; a
                    // blank name leaves the layout's default text.
                    String name = StringUtils.convertText(articles.get(i).getColumnName(), context);
                    if (!StringUtils.isBlank(name)) {
                        if (name.length() <= 6) {
                            textView.setText(name);
                        } else {
                            textView.setText(name.substring(0, 6) + "...");
                        }
                    }
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Drawable loadingDrawable = context.getResources().getDrawable(R.drawable.holder_11);

                    // Without Wi-Fi only the placeholder is shown and no image is requested. On
                    // Wi-Fi, recommendedPic is used when non-empty, otherwise the image URL; the
                    // grey filter is applied only in this branch.
                    if (!themeData.isWiFi) {
                        imageView.setImageDrawable(loadingDrawable);
                    } else {
                        String url = StringUtils.isEmpty(articles.get(i).recommendedPic) ? articles.get(i).getImgUrl() : articles.get(i).recommendedPic;
                        Glide.with(context).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(loadingDrawable)
                                .into(imageView);

                        //灰色
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }
                    }
                    // A per-iteration copy of the loop index, read by the click listener when the
                    // card is tapped.
                    int index = i;
                    imageLyout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The detail screen opens only when ClickUtils.isFastClick returns
                            // false. Both "linkID" and "columnID" carry the item's column ID.
                            if (!ClickUtils.isFastClick()) {
                                Intent specialIntent = new Intent(context,
                                        ZennoTiaActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("fileID", articles.get(index)
                                        .getFileID() + "");
                                bundle.putString("specialTitle", articles.get(index)
                                        .getColumnName());
                                bundle.putString("linkID", articles.get(index)
                                        .getColumnID() + "");
                                bundle.putString("columnID", articles.get(index).getColumnID() + "");
                                bundle.putString("titleImageUrl", articles.get(index).getImgUrl());
                                bundle.putInt("specialSubArticlsDisplayRule", articles.get(index).specialSubArticlsDisplayRule);
                                bundle.putString("share_pic", articles.get(index).getSharePic());
                                specialIntent.putExtras(bundle);
                                context.startActivity(specialIntent);
                            }
                        }
                    });

                    // Whatever the item count, every card gets a 10dp left margin and 0 right
                    // margin, and the last card also gets a 10dp right margin, so the strip ends
                    // with the same gap it starts with.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageHomeLyout.getLayoutParams();
                    if (articles.size() != 2) {
                        if (articles.size() == i + 1) {
                            //最后一个

                            params.leftMargin = DensityUtils.dp2px(context, 10);
                            params.rightMargin = DensityUtils.dp2px(context, 10);
                        } else {
                            params.leftMargin = DensityUtils.dp2px(context, 10);
                            params.rightMargin = DensityUtils.dp2px(context, 0);
                        }
                    } else {
                        if (articles.size() == 2) {
                            if (articles.size() == i + 1) {
                                //最后一个

                                params.leftMargin = DensityUtils.dp2px(context, 10);
                                params.rightMargin = DensityUtils.dp2px(context, 10);
                            } else {
                                params.leftMargin = DensityUtils.dp2px(context, 10);
                                params.rightMargin = DensityUtils.dp2px(context, 0);
                            }
                        } else {
                            params.leftMargin = DensityUtils.dp2px(context, 10);
                        }
                    }
                }
            }


            // Reassigned so that the zero bottom margin set for the banner case takes effect.
            scrollView.setLayoutParams(specialssParams);
        }
    }

    /**
     * Scrolls the strip right by how much the offset grew since the last call. Example: last 30
     * and offset 50 scroll 20px. If the offset shrank (last 30, offset 10), the new offset itself,
     * 10px, is used, so this never scrolls left.
     */
    @Override
    public void onScrollUp(int offset) {
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            int tempScrollX = 0;
            if (lastScrollX == 0) {
                tempScrollX = 0;
            } else {
                tempScrollX = Math.abs(offset) - lastScrollX < 0 ? Math.abs(offset) : Math.abs(offset) - lastScrollX;
            }
            scrollView.scrollBy(tempScrollX, 0);
            lastScrollX = Math.abs(offset);
        }
    }


    @Override
    public void onScrollTop() {
        // Clears the baseline so the next onScrollUp starts fresh, and slides the strip back to
        // its start.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            lastScrollX = 0;
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onScrollBottom() {
        if (scrollView != null) {
            "4".equalsIgnoreCase(displayType);
        }
    }

    @Override
    public void onScrollDown(int velocity) {
        // With no baseline or a speed of 10 or less, the strip nudges 1px right. Otherwise it
        // moves left by the gap between the baseline and the speed, capped at the baseline.
        // Example: last 40 and velocity 15 give -25, while last 40 and velocity 60 give -20, which
        // is clamped to -40.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            int tempScrollX = 1;
            if (lastScrollX == 0 || Math.abs(velocity) <= 10) {
                tempScrollX = 1;
            } else {
                tempScrollX = lastScrollX - Math.abs(velocity);
                if (tempScrollX < 0) {
                    tempScrollX = -lastScrollX;
                }
                if (tempScrollX > 0) {
                    tempScrollX = -tempScrollX;
                }
            }

            scrollView.scrollBy(tempScrollX, 0);
            // Stores the speed as the last offset, so the next onScrollUp measures from it.
            lastScrollX = Math.abs(velocity);
        }
    }

    /**
     * Returns null when no login string is cached or it is blank; otherwise parses it with
     * Account.objectFromData.
     */
    public Account getAccountInfo() {
        String account = cacheStore.getAsString("login");
        if (account == null || account.trim().equals("")) {
            return null;
        }
        return Account.objectFromData(account);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            ScrollDispatcher.getInstance().register(this);
        } else {
            ScrollDispatcher.getInstance().unregister(this);
        }
    }
}
