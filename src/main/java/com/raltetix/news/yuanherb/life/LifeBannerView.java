/*
 * Shows a horizontally paged banner of column entries with a row of line-shaped page indicators.
 * The long constructor stores the layout options, inflates the layout and sets up the
 * RollPagerView in init, and then builds the first indicators in loadSettings. setData later picks
 * a page adapter by displayType, which groups columns into pages, trims pageCount to the pages
 * actually produced, and rebuilds the indicators. onPageSelected keeps the indicator row in step
 * with the pager through currentIndex, and every page image goes through loadImage, which falls
 * back to placeholders off WiFi. Taps open a column through NavigationHelper or, when an audio
 * list was given, an article screen.
 */
package com.raltetix.news.yuanherb.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.RollViewPager.RollPagerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import click.ClickUtils;
import logging.GrayscaleUtils;
import rollviewpager.LoopPagerAdapter;

/**
 * Registers itself with the inner ViewPager in init, so page selections arrive at onPageSelected.
 */
public class LifeBannerView extends LinearLayout implements ViewPager.OnPageChangeListener {

    LayoutInflater inflater;
    private View rootView;
    public RollPagerView rollPager;
    /**
     * Width divided by height, used by onMeasure and by single-image pages; the long constructor
     * always replaces this default.
     */
    private double ratio = 1.333299994468689;
    /**
     * Only one of the two adapters is built per setData call, and setData reads the real count
     * from the one matching displayType.
     */
    private Type12PagerAdapter type12Adapter;
    private Type34PagerAdapter type34Adapter;

    private LinearLayout dotsLayout;
    /**
     * Points at this view and is the parent the banner layout is inflated into.
     */
    private LifeBannerView self = null;
    private Context context = null;
    public Activity activity = null;
    public ArrayList columns = new ArrayList();
    /**
     * Indicator views in page order, so index i belongs to page i; created in loadSettings and
     * refilled by initDots.
     */
    private ArrayList dotViews = null;

    /**
     * Index of the indicator now drawn as selected; onPageSelected replaces it and setData resets
     * it to 0.
     */
    private int currentIndex = 0;
    private boolean compactStyle = true;
    /**
     * Requested number of pages; groupColumns may force it to 1 and setData lowers it to the
     * adapter's real count, so the indicator count follows the last adapter built.
     */
    private int pageCount = 0;
    /**
     * 2 puts a pair of images on each page, 3 and 4 put that many grid items on each page, and 1
     * or any other value shows one image per page.
     */
    private int displayType = 0;
    /**
     * The application context is cast to ThemeData; loadImage reads its isWiFi and themeGray
     * flags.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int themeColor;
    private int topMargin = 14;

    private int screenWidth;
    private FrameLayout frameLayout;
    private CardView cardView;
    public boolean fendouListUi = false;
    private boolean showColumnName = false;
    private boolean headerStyle;
    private boolean showTitleText;
    /**
     * Optional; when non-null, single-image pages open the entry at the same position, so it needs
     * at least as many entries as pages shown.
     */
    List audioList;
    /**
     * Passed to NavigationHelper together with context when a column is tapped.
     */
    private Activity hostActivity;
    private int typeId;

    public LifeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Rebuilds the indicator row from scratch by clearing the container and dotViews, then adding
     * pageCount views. The first is the focused line, 15dp wide; the rest take the
     * articleLeftRightMargin dimension as their width, and all are 2.5dp high. For example,
     * pageCount 3 gives one wide focused line and two normal lines. dotsLayout and dotViews must
     * already be set, which loadSettings does first.
     */
    private void initDots() {
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        dotsLayout.setGravity(Gravity.CENTER);
        if (dotViews != null) {
            dotViews.clear();

        }

        int dot_posion_marign = DensityUtils.dip2px(context, 5);
        int height = DensityUtils.dip2px(context, 2.5f);
        int width = DensityUtils.dip2px(context, 15);
        int textWidth = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
        // Replaced inside the loop, so each indicator view gets its own params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot_posion_marign, dot_posion_marign);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            /**
             * 设置每个点的背景
             */
            if (i == 0) {
                GradientDrawable normalGradientDrawable = new GradientDrawable();
                normalGradientDrawable.setColor(themeColor);
                normalGradientDrawable.setCornerRadius(15);
                params = new LinearLayout.LayoutParams(width, height);
                // Dark mode picks the dark drawable variants; onPageSelected and setData use the
                // same resource pairs, so the look stays consistent.
                dot.setBackgroundResource(ReaderApplication.getInstace().isDarkMode? R.drawable.focused_black_line_dark : R.drawable.focused_black_line);

            } else {
                GradientDrawable normalGradientDrawable = new GradientDrawable();
                normalGradientDrawable.setCornerRadius(15);
                normalGradientDrawable.setStroke(4, 0);
                normalGradientDrawable.setColor(themeColor);
                params = new LinearLayout.LayoutParams(textWidth, height);
                dot.setBackgroundResource(ReaderApplication.getInstace().isDarkMode? R.drawable.normal_gray_line_dark : R.drawable.normal_gray_line);

            }
            // Margins are raw pixels, not dp; onPageSelected uses the same values, so the row does
            // not shift when params are swapped.
            params.setMargins(6, 4, 6, 4);

            /**
             * 把每个点添加到容器中
             */
            dotsLayout.addView(dot, params);
            /**
             * 把点添加到列表中
             */
            dotViews.add(dot);
        }
        // showIndicator is set by the constructor before this first runs.
        dotsLayout.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    // 分组排列数据，每组displayType个，不足的为一组
    private void groupColumns(ArrayList result, ArrayList columns) {
        // Fills result with up to pageCount groups of at most displayType columns, taken in order;
        // columns beyond pageCount times displayType are left out. Example: 10 columns,
        // displayType 4 and pageCount 3 give groups of 4, 4 and 2; with pageCount 2 the last two
        // columns are dropped. Empty groups are skipped, so fewer columns give fewer groups.
        result.clear();
        int j = 0;
        for (int i = 0; i < pageCount; i++) {
            int groupSize = 0;
            ArrayList group = new ArrayList();
            while (groupSize < displayType && j < columns.size()) {
                group.add((NewColumn) columns.get(j));
                groupSize++;
                j++;
            }
            if (group.size() > 0) {
                result.add(group);
            }
        }
        // With zero or one group there is nothing to swipe, so pageCount becomes 1 and sliding is
        // turned off; for example, 3 columns with displayType 4 give one group. This runs inside
        // the adapter constructors, so setData already sees the new pageCount.
        if (result.size() <= 1 && pageCount != 1) {
            pageCount = 1;
            rollPager.setSlide(false);
        }
    }

    /**
     * Must run after init, because it looks up the indicator container inside rootView.
     */
    private void loadSettings() {
        fendouListUi = ReaderApplication.getInstace().configBean.FenceSetting.fendou_list_ui;

        // Created here, before initDots adds views to it.
        dotViews = new ArrayList();
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.header_ll_dots);
        initDots();
    }

    private void init(Context context) {
        self = this;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views directly as children of the
        // banner.
        rootView = inflater.inflate(R.layout.life_banner_view, self);
        rollPager = (RollPagerView) rootView.findViewById(R.id.viewpager);
        frameLayout = rootView.findViewById(R.id.frame_layout);
        cardView = rootView.findViewById(R.id.cardView);
        rollPager.setRatio((float) ratio);
        rollPager.setVisibility(View.VISIBLE);
        screenWidth = CommonParams.getScreenWidth(context);

        rollPager.getViewPager().addOnPageChangeListener(this);
        rollPager.getViewPager().setOffscreenPageLimit(1);
        // The zero delay is replaced two lines later by the configured auto-scroll time, so the
        // configured value wins.
        rollPager.setPlayDelay(0);
        // Uses the constructor's pageCount; groupColumns can still turn sliding off once data
        // arrives.
        rollPager.setSlide(pageCount > 1);
        rollPager.setPlayDelay(
                ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime);
        // Colour 0 makes the card background fully transparent.
        cardView.setCardBackgroundColor(0);
    }

    public LifeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = (int) ((double) widthSize / ratio);

        if (showColumnName && ratio != 3.2) {
            heightSize = (int) (widthSize / ratio + DensityUtils.dip2px(context, 8));
        } else if (ratio == 3.2 && showColumnName) {
            heightSize = heightSize - DensityUtils.dip2px(context, 8);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.toString(heightMode);
        MeasureSpec.toString(widthMode);
        MeasureSpec.toString(heightSize);

        setMeasuredDimension(widthSize, heightSize);

        // Children are measured at exactly the banner's size, so the pager fills it.
        measureChildren(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    @Override
    public void onPageSelected(int position) {
        // Wraps the pager position into the indicator range; for example, position 5 with
        // pageCount 3 selects indicator 2. pageCount must not be zero here.
        int selectIndex = position % pageCount;

        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setCornerRadius(15);
        GradientDrawable focusedGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setColor(themeColor);
        focusedGradientDrawable.setColor(themeColor);
        focusedGradientDrawable.setCornerRadius(15);
        focusedGradientDrawable.setStroke(4, 0);
        int height = DensityUtils.dip2px(context, 2.5f);
        int width = DensityUtils.dip2px(context, 15);

        int textWidth = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);

        // These sizes mirror initDots: the newly selected indicator gets the wide focused line and
        // the previous one goes back to the normal line. currentIndex then records the new index
        // for the next call.
        LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(width, height);
        LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(textWidth, height);
        selectParams.setMargins(6, 4, 6, 4);
        normalParams.setMargins(6, 4, 6, 4);

        ((View) dotViews.get(selectIndex)).setLayoutParams(selectParams);
        ((View) dotViews.get(currentIndex)).setLayoutParams(normalParams);

        ((View) dotViews.get(selectIndex)).setBackgroundResource(ReaderApplication.getInstace().isDarkMode? R.drawable.focused_black_line_dark : R.drawable.focused_black_line);
        ((View) dotViews.get(currentIndex)).setBackgroundResource(ReaderApplication.getInstace().isDarkMode? R.drawable.normal_gray_line_dark : R.drawable.normal_gray_line);

        currentIndex = selectIndex;

    }

    /**
     * Left empty; the interface requires it, and only selection changes affect the indicators.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Left empty for the same reason; scroll offsets are not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Builds pages for displayType 1, 2 and any value other than 3 or 4. For type 2 it pages over
     * the pairs made by groupColumns; otherwise it indexes items directly, one per page.
     */
    private class Type12PagerAdapter extends LoopPagerAdapter {
        private int position;
        ArrayList items = new ArrayList();
        private ArrayList groupedItems = new ArrayList();

        public Type12PagerAdapter(RollPagerView viewPager, ArrayList items) {
            super(viewPager);
            this.items = items;
            position = 0;
            if (displayType == 2) {
                groupColumns(groupedItems, items);
            }
        }

        @Override
        public int getRealCount() {
            if (displayType == 2) {
                return groupedItems.size();
            }
            // For single-image pages, the count is the smaller of pageCount and items; for
            // example, pageCount 5 with 3 items gives 3 pages.
            return pageCount < items.size() ? pageCount : items.size();
        }

        @Override
        protected boolean isLoopEnabled() {
            // Looping is off, so paging stops at the first and last pages.
            return false;
        }

        @Override
        public View getView(ViewGroup parent, int position) {
            View view;
            Type12ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new page view is inflated on every call.
            view = inflater.inflate(R.layout.life_banner_type12_layout, parent, false);
            if (view.getTag() == null) {
                holder = new Type12ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (Type12ViewHolder) view.getTag();
            }

            // temDrawable reaches loadImage, which uses it only when def is false.
            Drawable temDrawable = context.getResources().getDrawable(R.drawable.life_banner_item_bg);
            if (displayType == 2) {
                holder.splitLayout.setVisibility(View.VISIBLE);
                holder.img2.setVisibility(View.VISIBLE);
                ArrayList item = (ArrayList) groupedItems.get(position);

                // The two images share the screen width minus 43dp. Example: a 1080 px screen at
                // density 3 takes off 129 px, so each image is 475 px wide and 237 px high, half
                // its width.
                int width = (screenWidth - DensityUtils.dip2px(context, 43)) / 2;
                if (item.size() > 0 && item.get(0) != null) {
                    NewColumn column1 = (NewColumn) item.get(0);
                    holder.img1.setOnClickListener(new ColumnClickListener(column1));
                    loadImage(holder.img1,
                            StringUtils.isEmpty(column1.recommendedPic) ? column1.imgUrl : column1.recommendedPic,
                            R.drawable.holder_21, temDrawable, true);
                    ViewGroup.LayoutParams layoutParams = holder.imgLayout.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = width / 2;
                    holder.imgLayout.setLayoutParams(layoutParams);

                }

                // When the group holds only one column, the second slot is hidden but keeps its
                // space.
                if (1 < item.size() && item.get(1) != null) {
                    holder.img2.setVisibility(View.VISIBLE);
                    NewColumn column2 = (NewColumn) item.get(1);
                    holder.img2.setOnClickListener(new ColumnClickListener(column2));
                    loadImage(holder.img2,
                            StringUtils.isEmpty(column2.recommendedPic) ? column2.imgUrl : column2.recommendedPic,
                            R.drawable.holder_21, temDrawable, true);

                } else {
                    holder.img2.setVisibility(View.INVISIBLE);
                }

                // The size is applied even when img2 is invisible, so a lone first image keeps the
                // same half width as in a full pair.
                ViewGroup.LayoutParams layoutParams = holder.img2.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width / 2;
                holder.img2.setLayoutParams(layoutParams);

                // Top padding is 10dp in header style only when the new gallery style is
                // configured, and 0 otherwise; outside header style it is 10dp when compact and
                // 14dp when not. Bottom padding is 10dp in header style and 20dp otherwise.
                view.setPadding(DensityUtils.dip2px(context, 14),
                        DensityUtils.dip2px(context,
                                headerStyle
                                        ? (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                                        ? 10 : 0)
                                        : compactStyle ? 10 : 14),
                        DensityUtils.dip2px(context, 14), DensityUtils.dip2px(context, headerStyle ? 10 : 20));

            } else {
                NewColumn column = (NewColumn) items.get(position);
                holder.splitLayout.setVisibility(View.GONE);
                holder.img2.setVisibility(View.GONE);
                if (showColumnName) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(column.columnName);
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                // Prefers recommendedPic and falls back to imgUrl when it is empty; the
                // placeholder matches the aspect chosen below.
                loadImage(holder.img1,
                        StringUtils.isEmpty(column.recommendedPic) ? column.imgUrl : column.recommendedPic,
                        showColumnName && ratio != 3.2 ? R.drawable.holder_big_169 : R.drawable.holder_41,
                        temDrawable, true);

                int updatePadding = DensityUtils.dip2px(context, 14);
                int padding = DensityUtils.dip2px(context, 14);

                // Width is the screen width minus both 14dp side paddings and minus the same dp
                // value used as top padding below. Example: a 1080 px screen at density 3,
                // compact, with no name: 1080 - 42 - 30 - 42 = 966 px.
                int width = screenWidth - updatePadding
                        - DensityUtils.dip2px(context,
                        headerStyle
                                ? (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                                ? 10 : 0)
                                : showColumnName ? 0 : compactStyle ? 10 : 14)
                        - padding;

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.imgLayout
                        .getLayoutParams();
                layoutParams.width = width;
                // The banner ratio is used only when names are shown and the ratio is not 3.2;
                // otherwise the image is four times as wide as high, so 966 px wide gives 241 px.
                layoutParams.height = (int) (width / (showColumnName && ratio != 3.2 ? ratio : 4));

                holder.imgLayout.setLayoutParams(layoutParams);

                view.setPadding(updatePadding,
                        DensityUtils.dip2px(context, headerStyle
                                ? (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                                ? 10 : 0)
                                : showColumnName ? 0 : compactStyle ? 10 : 14),
                        padding, 0);
                // When an audio list is present, it takes over the click from the column.
                if (audioList != null) {
                    holder.img1.setOnClickListener(new AudioArticleClickListener((AudioArticleBean) audioList.get(position)));
                } else {
                    holder.img1.setOnClickListener(new ColumnClickListener(column));
                }


            }

            return view;
        }

    }

    /**
     * Builds grid pages of 3 or 4 items, always paging over the groups made by groupColumns.
     */
    private class Type34PagerAdapter extends LoopPagerAdapter {
        ArrayList items = new ArrayList();
        private ArrayList groupedItems = new ArrayList();

        public Type34PagerAdapter(RollPagerView viewPager, ArrayList items) {
            super(viewPager);
            this.items = items;
            groupColumns(groupedItems, items);
        }

        @Override
        public int getRealCount() {
            return groupedItems.size();
        }

        @Override
        protected boolean isLoopEnabled() {
            return false;
        }

        @Override
        public View getView(ViewGroup parent, int position) {
            View view;
            Type34ViewHolder holder;

            // The olderVersion flag selects an alternate page layout.
            boolean olderVersion = ReaderApplication.getInstace().olderVersion;

            LayoutInflater inflater = LayoutInflater.from(context);
            int resid = olderVersion ? R.layout.life_banner_type34_layout_older
                    : R.layout.life_banner_type34_layout;
            view = inflater.inflate(resid, parent, false);
            if (view.getTag() == null) {
                holder = new Type34ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (Type34ViewHolder) view.getTag();
            }

            // Because && binds tighter than ||, the bounds check applies only to displayType 4;
            // for type 3 the position is used directly.
            if (displayType == 3 || displayType == 4 && position < groupedItems.size()) {
                ArrayList item = (ArrayList) groupedItems.get(position);

                // The first slot is never hidden; only its title follows showTitleText.
                if (item.size() > 0 && item.get(0) != null) {
                    NewColumn column1 = (NewColumn) item.get(0);
                    holder.title1.setText(column1.columnName);

                    if (showTitleText) {
                        holder.title1.setVisibility(View.VISIBLE);
                    } else {
                        holder.title1.setVisibility(View.GONE);
                    }
                    holder.img1.setOnClickListener(new ColumnClickListener(column1));
                    loadImage(holder.img1,
                            StringUtils.isEmpty(column1.recommendedPic) ? column1.imgUrl : column1.recommendedPic,
                            R.drawable.holder_11, null, true);

                }

                if (1 < item.size() && item.get(1) != null) {
                    holder.layout2.setVisibility(View.VISIBLE);
                    NewColumn column2 = (NewColumn) item.get(1);
                    holder.title2.setText(column2.columnName);
                    if (showTitleText) {
                        holder.title2.setVisibility(View.VISIBLE);
                    } else {
                        holder.title2.setVisibility(View.GONE);
                    }
                    holder.img2.setOnClickListener(new ColumnClickListener(column2));
                    loadImage(holder.img2,
                            StringUtils.isEmpty(column2.recommendedPic) ? column2.imgUrl : column2.recommendedPic,
                            R.drawable.holder_11, null, true);
                } else {
                    // INVISIBLE keeps the grid spacing, so on a short last page the items stay the
                    // same size as on full pages.
                    holder.layout2.setVisibility(View.INVISIBLE);
                }

                if (2 < item.size() && item.get(2) != null) {
                    holder.layout3.setVisibility(View.VISIBLE);
                    NewColumn column3 = (NewColumn) item.get(2);
                    holder.title3.setText(column3.columnName);
                    if (showTitleText) {
                        holder.title3.setVisibility(View.VISIBLE);
                    } else {
                        holder.title3.setVisibility(View.GONE);
                    }
                    holder.img3.setOnClickListener(new ColumnClickListener(column3));
                    loadImage(holder.img3,
                            StringUtils.isEmpty(column3.recommendedPic) ? column3.imgUrl : column3.recommendedPic,
                            R.drawable.holder_11, null, true);
                } else {
                    holder.layout3.setVisibility(View.INVISIBLE);
                }

                // For type 4, a missing fourth item is hidden but keeps its space; for type 3, the
                // fourth slot is removed from the layout entirely.
                if (4 == displayType) {
                    if (3 < item.size() && item.get(3) != null) {
                        holder.layout4.setVisibility(View.VISIBLE);
                        NewColumn column4 = (NewColumn) item.get(3);
                        holder.title4.setText(column4.columnName);
                        if (showTitleText) {
                            holder.title4.setVisibility(View.VISIBLE);
                        } else {
                            holder.title4.setVisibility(View.GONE);
                        }
                        holder.img4.setOnClickListener(new ColumnClickListener(column4));
                        loadImage(holder.img4,
                                StringUtils.isEmpty(column4.recommendedPic) ? column4.imgUrl : column4.recommendedPic,
                                R.drawable.holder_11, null, true);

                    } else {
                        holder.layout4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.layout4.setVisibility(View.GONE);
                }

                // A -4dp top padding pulls the grid up in header style. Since this adapter is only
                // built for types 3 and 4, the 12dp bottom padding depends on showTitleText alone.
                view.setPadding(DensityUtils.dip2px(context, 14), DensityUtils.dip2px(context, headerStyle ? -4 : 0),
                        DensityUtils.dip2px(context, 14), DensityUtils.dip2px(context, (displayType < 3 || showTitleText) ? 12 : 0));
            }

            return view;
        }
    }

    /**
     * Read by onMeasure and by single-image pages as they are built, so a change shows only after
     * a remeasure and on rebuilt pages.
     */
    public void setShowColumnName(boolean showName) {
        showColumnName = showName;
    }

    /**
     * Fields are set before init and loadSettings, because init reads pageCount and initDots reads
     * pageCount and showIndicator.
     */
    public LifeBannerView(Activity activity, Context context, List audios, boolean compactStyle, boolean headerStyle, int displayType, int pageCount,
                          int id, Double ratio, boolean showIndicator, boolean showTitleText) {
        super(context);
        this.showTitleText = showTitleText;
        this.audioList = audios;
        hostActivity = activity;
        typeId = id;
        this.pageCount = pageCount;
        this.displayType = displayType;
        // Grid styles without titles add 0.4 to the ratio, which makes the banner shorter; for
        // example, 1.0 becomes 1.4, so 1080 px wide gives 771 px high.
        if (LifeBannerView.this.displayType >= 3 && !showTitleText) {
            this.ratio = ratio + 0.4;
        } else {
            this.ratio = ratio;
        }
        this.showIndicator = showIndicator;
        this.compactStyle = compactStyle;
        this.headerStyle = headerStyle;
        // Header style drops the top margin to zero.
        if (headerStyle) {
            this.topMargin = 0;
        }
        init(context);
        loadSettings();
    }

    /**
     * Replaces the pager adapter for new data. The adapter constructor groups the columns and may
     * change pageCount, then the indicators are rebuilt to match.
     */
    public void setData(ArrayList columns) {
        this.columns = columns;

        // Types 1 and 2 take the same adapter as unknown types; only 3 and 4 use the grid adapter.
        if (displayType == 2 || displayType == 1) {
            type12Adapter = new Type12PagerAdapter(rollPager, columns);
            rollPager.setAdapter(type12Adapter);
        } else if (displayType == 3 || displayType == 4) {
            type34Adapter = new Type34PagerAdapter(rollPager, columns);
            rollPager.setAdapter(type34Adapter);
        } else {
            type12Adapter = new Type12PagerAdapter(rollPager, columns);
            rollPager.setAdapter(type12Adapter);
        }
        rollPager.setVisibility(View.VISIBLE);
        currentIndex = 0;
        int realCount = (displayType == 3 || displayType == 4) ? type34Adapter.getRealCount() : type12Adapter.getRealCount();
        // Trims the page count down to what the data fills; for example, pageCount 5 with only 2
        // pairs gives 2 indicators. A real count of 0 leaves pageCount unchanged.
        if (realCount > 0 && realCount < pageCount) {
            pageCount = realCount;
        }
        initDots();
        for (int i = 0; i < pageCount; i++) {

            // Applies the focused and normal styling again over the fresh indicator row; errors
            // from a missing indicator view are caught and ignored.
            if (i == 0) {
                GradientDrawable normalGradientDrawable = new GradientDrawable();
                normalGradientDrawable.setColor(themeColor);
                normalGradientDrawable.setCornerRadius(15);
                ((View) dotViews.get(0)).setBackgroundResource(ReaderApplication.getInstace().isDarkMode? R.drawable.focused_black_line_dark : R.drawable.focused_black_line);


            } else {
                try {
                    GradientDrawable normalGradientDrawable = new GradientDrawable();
                    normalGradientDrawable.setColor(themeColor);
                    normalGradientDrawable.setCornerRadius(15);
                    normalGradientDrawable.setStroke(4, 0);
                    ((View) dotViews.get(i)).setBackgroundResource(ReaderApplication.getInstace().isDarkMode? R.drawable.normal_gray_line_dark : R.drawable.normal_gray_line);

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Changes only the pager's ratio; the ratio field used by onMeasure and page sizing keeps its
     * constructor value.
     */
    public void setRatio(double ratio) {
        rollPager.setRatio((float) ratio);
    }

    // 栏目点击跳转
    private class ColumnClickListener implements View.OnClickListener {
        private NewColumn column;

        public ColumnClickListener(NewColumn column) {
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            // Null columns are ignored; navigation is handed to NavigationHelper with both the
            // host activity and this view's context.
            if (column != null) {
                NavigationHelper.openColumnItem(hostActivity, context, column);
            }
        }
    }

    private class AudioArticleClickListener implements View.OnClickListener {
        private AudioArticleBean article;

        public AudioArticleClickListener(AudioArticleBean article) {
            this.article = article;
        }

        @Override
        public void onClick(View v) {
            // Ignores a null article and taps that ClickUtils reports as too fast.
            if (article == null || ClickUtils.isFastClick()) return;
            Intent intent = new Intent(context, ZennoTiaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("specialSubArticlsDisplayRule", article.specialSubArticlsDisplayRule);
            // Numeric IDs become strings by concatenation with an empty string.
            bundle.putString("fileID", article.getFileID() + "");
            bundle.putString("specialTitle", article.getColumnName());
            bundle.putString("linkID", article.getColumnID() + "");
            bundle.putString("titleImageUrl", article.getImgUrl());
            bundle.putString("share_pic", article.getSharePic());
            intent.putExtras(bundle);
            // Started from this view's context, which init requires to be an Activity.
            context.startActivity(intent);
        }
    }

    /**
     * Set by the constructor before init; initDots reads it to show or hide the indicator row.
     */
    boolean showIndicator;

    /**
     * Shows url in imageView, or a fallback when the image cannot or should not be fetched. With
     * def true, the fallback is the imgResId resource; with def false, the image is cleared and
     * imgDrawable is shown as the background.
     */
    private void loadImage(final ImageView imageView, String url, int imgResId, final Drawable imgDrawable,
                           final boolean def) {

        // Without WiFi or without a URL, no request is made and only the fallback is shown.
        if (!themeData.isWiFi || StringUtils.isEmpty(url)) {
            if (def)
                imageView.setImageResource(imgResId);
            else {
                imageView.setImageDrawable(null);
                imageView.setBackground(imgDrawable);
            }

            return;
        }

        // The resource shows as a placeholder until Glide delivers the image.
        if (def) {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(imgResId)
                    .into(imageView);
        } else {
            // The listener keeps imgDrawable as the background when loading fails and clears it
            // once the image is ready.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target,
                                                    boolean isFirstResource) {
                            if (!def)
                                imageView.setBackground(imgDrawable);
                            // Returning false lets Glide go on with its default handling of the
                            // result.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            if (!def)
                                imageView.setBackground(null);
                            return false;
                        }
                    }).into(imageView);

        }
        // Gray mode is applied only after a Glide request, because the early return skips it.
        if (themeData.themeGray == 1)
            GrayscaleUtils.applyGray(imageView);

    }

    /**
     * Holds the views of one grid page, looked up once per inflated layout.
     */
    static class Type34ViewHolder {
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;

        RelativeLayout layout4;
        RelativeLayout layout3;
        RelativeLayout layout2;

        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;

        Type34ViewHolder(View rootView) {
            img1 = (ImageView) rootView.findViewById(R.id.item_img);
            img2 = (ImageView) rootView.findViewById(R.id.item_img2);
            img3 = (ImageView) rootView.findViewById(R.id.item_img3);
            img4 = (ImageView) rootView.findViewById(R.id.item_img4);

            title1 = (TextView) rootView.findViewById(R.id.item_title1);
            title2 = (TextView) rootView.findViewById(R.id.item_title2);
            title3 = (TextView) rootView.findViewById(R.id.item_title3);
            title4 = (TextView) rootView.findViewById(R.id.item_title4);
            layout4 = (RelativeLayout) rootView.findViewById(R.id.item4_layout);
            layout3 = (RelativeLayout) rootView.findViewById(R.id.item3_layout);
            layout2 = (RelativeLayout) rootView.findViewById(R.id.item2_layout);
        }

    }

    /**
     * Holds the views of one single or paired image page, looked up once per inflated layout.
     */
    static class Type12ViewHolder {
        ImageView img1;
        ImageView img2;
        View splitLayout;
        LinearLayout parentLayout;
        RelativeLayout imgLayout;
        TextView title;

        Type12ViewHolder(View rootView) {
            img1 = (ImageView) rootView.findViewById(R.id.item_img);
            img2 = (ImageView) rootView.findViewById(R.id.item_img2);
            splitLayout = rootView.findViewById(R.id.splite_layout);
            parentLayout = (LinearLayout) rootView.findViewById(R.id.parent_layout);
            imgLayout = rootView.findViewById(R.id.item_img_layout);
            title = rootView.findViewById(R.id.title);
        }

    }

}
