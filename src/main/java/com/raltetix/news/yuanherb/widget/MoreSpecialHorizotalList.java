/*
 * Builds a titled row of special-topic entries from a list of AudioArticleBean items and keeps it
 * in step with page scrolling. The main constructor stores its arguments, then initView inflates
 * the layout, chooses the theme color and fills the content area either with a single
 * LifeBannerView for display type "5" or with one tappable image card per item inside a horizontal
 * scroll view; bindTitle then sets the heading. While its window is visible the view is registered
 * with ScrollDispatcher, whose callbacks shift the horizontal scroll for display type "4", using
 * scrollOffset as the last distance seen. Tapping a card opens ZennoTiaActivity with that item's
 * identifiers.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import cache.CacheManager;
import click.ClickUtils;
import app.views.column.ColumnView;
import logging.GrayscaleUtils;
import scroll.ScrollDispatcher;
import scroll.ScrollListener;
import subscribe.SubFollowPresenter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.life.LifeBannerView;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class MoreSpecialHorizotalList extends LinearLayout implements ColumnView, ScrollListener {
    private TextView titleView;
    private LinearLayout rootLayout, contentLayout;
    /**
     * Set only by the full constructor; the two attribute-set constructors leave it null and build
     * no content.
     */
    private Context context;
    private Activity activity;
    private List dataList;
    /**
     * Read only by getAccountInfo.
     */
    private CacheManager dataStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    private SubFollowPresenter itemClickListener = null;
    private SlideHorizontalScrollView scrollView;
    private String defaultId = "0";
    private TextView moreTextView;
    private int layoutType = 1, themeColor;
    /**
     * The application object, read for gray mode, theme color and the WiFi flag.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Absolute value of the last dy or velocity given to the scroll callbacks; 0 means the row is
     * at its start.
     */
    private int scrollOffset = 0;
    private String tagText;
    private String linkId;
    private String title;
    private String ratioType;
    private boolean hasFlag;
    private String displayType;

    public MoreSpecialHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MoreSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Every dataList entry must be an AudioArticleBean because both layouts cast them, and for
     * display type "5" linkId must parse as an integer or Integer.valueOf throws
     * NumberFormatException.
     */
    public MoreSpecialHorizotalList(Activity activity, Context context, String displayType, String title, String linkId, List dataList, int layoutType, String tagText,
                                               String ratioType) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.linkId = linkId;
        this.layoutType = layoutType;
        this.dataList = dataList;
        this.tagText = tagText;
        this.ratioType = ratioType;
        this.hasFlag = hasFlag;
        this.displayType = displayType;
        // initView must run first because it assigns titleView, which bindTitle writes to.
        initView();
        bindTitle();
    }

    private void bindTitle() {
        // A null or empty title shows as blank.
        titleView.setText(StringUtils.isEmpty(title) ? "" : title);
    }

    private void initView() {
        // Inflated with no parent and then attached by addView further down.
        View view = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.item_special_home_zong);
        titleView = (TextView) view.findViewById(R.id.item_special_title_tv);
        contentLayout = (LinearLayout) view.findViewById(R.id.news_special_context_lay);
        scrollView = (SlideHorizontalScrollView) view.findViewById(R.id.horizontal_scrollview);
        moreTextView = (TextView) view.findViewById(R.id.news_sub_item_more_tv);
        moreTextView.setVisibility(GONE);
        TextView typeView = (TextView) view.findViewById(R.id.news_list_item_single_sub_type);
        View lineLayout = view.findViewById(R.id.news_list_item_single_sub_view);
        // Any layout type other than 1 adds 4 dp of bottom padding.
        if (layoutType != 1) {
            rootLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 4));
        }
        // Gray mode 1 uses the grey resource, 0 parses the app's theme color, and any other value
        // parses the configured overall color; Color.parseColor throws IllegalArgumentException on
        // an unparseable string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // A non-empty tag shows a white label on a rounded theme-colored background and hides the
        // divider line; otherwise the line is shown in the theme color.
        if (tagText != null && !tagText.equals("")) {
            typeView.setVisibility(VISIBLE);
            lineLayout.setVisibility(GONE);
            typeView.setText(tagText);
            typeView.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5f);
            drawable.setColor(themeColor);
            typeView.setBackgroundDrawable(drawable);
        } else {
            lineLayout.setVisibility(VISIBLE);
            typeView.setVisibility(GONE);
            lineLayout.setBackgroundColor(themeColor);
        }
        addView(view);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The scroll view's existing layout params are changed here and written back after the
        // content loop; a null or empty list adds no content and leaves them unchanged.
        if (dataList != null && dataList.size() > 0) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) scrollView
                    .getLayoutParams();
            if ("5".equalsIgnoreCase(displayType)) {
                ArrayList mColumn = new ArrayList<>();
                double ratio = 1.778;
                // Ratio type "2" passes 3.2 to the banner instead of 1.778.
                if ("2".equals(ratioType)) {
                    ratio = 3.2;
                }
                params.bottomMargin = 0;
                // Each item is converted with recSubColumn2NewColumn for the banner's data, while
                // the raw list is also passed to its constructor.
                for (int i = 0; i < dataList.size(); i++) {
                    mColumn.add(AudioArticleBean.recSubColumn2NewColumn((AudioArticleBean) dataList
                            .get(i)));
                }
                LifeBannerView bannerView = new LifeBannerView(activity, context, dataList,
                        false, false, 1, mColumn.size(), Integer.valueOf(linkId), ratio, false, true);
                bannerView.setShowColumnName(true);
                bannerView.setData(mColumn);
                contentLayout.addView(bannerView);
                scrollView.setSlide(false);
            } else {
                int articleLeft = (int) getResources()
                        .getDimension(R.dimen.articleLeftRightMargin);
                // The fendou list UI uses a 5 dp bottom margin; otherwise the article side-margin
                // dimension is used.
                if (ReaderApplication.getInstace().configBean.FenceSetting.fendou_list_ui) {
                    params.bottomMargin = DensityUtils.dpToPx(context, 5);
                } else {
                    params.bottomMargin = articleLeft;
                }

                scrollView.setSlide(true);
                for (int i = 0; i < dataList.size(); i++) {
                    View colItemView = View.inflate(context, R.layout.news_list_more_special_col_item,
                            null);
                    contentLayout.addView(colItemView);
                    ImageView imageView = (ImageView) colItemView.findViewById(R.id.more_special_col_item_iv);
                    TextView textView = (TextView) colItemView.findViewById(R.id.more_special_col_item_name_title);
                    RelativeLayout relativeLayout = (RelativeLayout) colItemView.findViewById(R.id.more_special_col_item_lay);
                    // mutate() lets this card's background change without altering other views
                    // that share the same drawable state.
                    if (ReaderApplication.getInstace().isDarkMode) {
                        GradientDrawable gradientDrawable = (GradientDrawable) relativeLayout.getBackground().mutate();
                        gradientDrawable.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                        gradientDrawable.setStroke(0, 0);

                    }
                    // With one or two items each card is half of the screen width minus 31 dp, at
                    // 3:4 height, e.g. a 1080 px screen at density 3 gives (1080 − 93) × 0.5 = 493
                    // px wide and 369 px high.
                    if (dataList.size() == 2 || dataList.size() == 1) {
                        int width = (int)((getResources().getDisplayMetrics().widthPixels -
                                DensityUtils.dpToPx(context, 31)) * 0.5);
                        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = (int) (width * 0.75);
                        relativeLayout.setLayoutParams(layoutParams);
                    }
                    LinearLayout linearLayout = (LinearLayout) colItemView.findViewById(R.id.more_special_col_item_home_lay);
                    textView.setText(StringUtils.formatText(((AudioArticleBean) dataList.get(i))
                            .getColumnName(), context));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Without WiFi only the placeholder is shown and nothing is loaded; with WiFi
                    // the recommended picture is loaded, falling back to the item's image URL when
                    // that is empty.
                    if (!themeData.isWiFi) {
                        imageView.setImageDrawable(context
                                .getResources().getDrawable(R.drawable.holder_big_43));
                    } else {
                        Glide.with(context)
                                .load(StringUtils.isEmptyUrl(((AudioArticleBean)dataList.get(i)).recommendedPic) ? ((AudioArticleBean)dataList.get(i)).getImgUrl() : ((AudioArticleBean)dataList.get(i)).recommendedPic)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context
                                        .getResources().getDrawable(R.drawable.holder_big_43))
                                .into(imageView);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGrayscale(imageView);
                        }
                    }
                    // A final copy of the loop index is needed for the click listener to read.
                    final int position = i;
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isFastClick filters rapid repeat taps so one tap opens a single
                            // activity.
                            if (!ClickUtils.isFastClick()) {
                                Intent intent = new Intent(context, ZennoTiaActivity.class);
                                Bundle bundle = new Bundle();
                                // Numeric IDs are turned into strings by appending "" before being
                                // placed in the bundle.
                                bundle.putString("fileID", ((AudioArticleBean) dataList.get(position))
                                        .getFileID() + "");
                                bundle.putString("specialTitle", ((AudioArticleBean) dataList
                                        .get(position)).getColumnName());
                                bundle.putString("linkID", ((AudioArticleBean) dataList
                                        .get(position)).getColumnID() + "");
                                bundle.putString("titleImageUrl",
                                        ((AudioArticleBean) dataList.get(position)).getImgUrl());
                                bundle.putString("share_pic",
                                        ((AudioArticleBean) dataList.get(position)).getSharePic());
                                bundle.putInt("specialSubArticlsDisplayRule", ((AudioArticleBean) dataList.get(position)).specialSubArticlsDisplayRule);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Only the last card gets right padding equal to the side margin; every other
                    // card gets none.
                    if (dataList.size() == (i + 1)) {
                        linearLayout
                                .setPadding(0, 0, articleLeft, 0);
                    } else {
                        linearLayout.setPadding(0, 0, 0, 0);
                    }
                }

            }
            scrollView.setLayoutParams(params);
        }

    }


    @Override
    public void onScrollUp(int dy) {
        // For display type "4", the first call only records the distance; after that it scrolls by
        // |dy| if that is below the stored offset, otherwise by the difference, e.g. offset 10
        // with dy −25 scrolls 15 and offset 30 with dy 20 scrolls 20.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            int index = 0;
            if (scrollOffset == 0) {
                index = 0;
            } else if ((Math.abs(dy) - scrollOffset) < 0) {
                index = Math.abs(dy);
            } else {
                index = Math.abs(dy) - scrollOffset;
            }
            scrollView.scrollBy(index, 0);
            scrollOffset = Math.abs(dy);
        }

    }

    @Override
    public void onScrollTop() {
        // Clears the stored offset and animates the row back to its start.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            scrollOffset = 0;
            scrollView.smoothScrollTo(0, 0);

        }

    }

    @Override
    public void onScrollBottom() {
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
        }

    }

    @Override
    public void onScrollDown(int velocity) {
        // A zero offset or a velocity of 10 or less scrolls 1 px right; otherwise it scrolls left
        // by the offset minus |velocity|, capped at the offset, e.g. offset 30 with velocity 12
        // scrolls −18 and with velocity 50 scrolls −30.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            int index = 1;
            if (scrollOffset == 0) {
                index = 1;
            } else {
                if (Math.abs(velocity) > 10) {
                    index = scrollOffset - Math.abs(velocity);
                    if (index < 0) {
                        index = -scrollOffset;
                    }
                    if (index > 0) {
                        index = -index;
                    }
                } else {
                    index = 1;
                }
            }
            scrollView.scrollBy(index, 0);
            scrollOffset = Math.abs(velocity);
        }
    }

    /**
     * 获取用户登录状态
     */
    public Account getAccountInfo() {
        // Returns null when no "login" entry is cached or it is blank; otherwise the cached string
        // is parsed into an Account.
        String accountStr = dataStore.getString("login");
        if (accountStr == null || accountStr.trim().equals("")) {
            return null;
        }
        Account account = Account.objectFromData(accountStr);
        return account;

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Registers while the window is visible and unregisters otherwise, so scroll callbacks
        // arrive only while the row can be seen.
        if (visibility == VISIBLE) {
            ScrollDispatcher.getDefault().register(this);
        } else {
            ScrollDispatcher.getDefault().unregister(this);
        }
    }
}
