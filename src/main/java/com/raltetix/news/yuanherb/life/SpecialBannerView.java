/*
 * Shows special-topic columns as a horizontally paged banner, with one, two, three or four picture
 * tiles per page and a row of bar-shaped dots that marks the current page. The full constructor
 * stores the layout options, inflates the banner layout into itself and builds one dot per page.
 * setColumns then chooses a pager adapter by bannerType. The grouping adapters split the columns
 * through groupColumns, which can drop displayCount to 1, turn sliding off and rebuild the dots,
 * so the view and its adapters share the page count. onPageSelected moves the focused bar, and
 * tile taps open a column or an article screen.
 */
package com.raltetix.news.yuanherb.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.RollViewPager.RollPagerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import rollviewpager.LoopPagerAdapter;
import click.ClickUtils;
import logging.GrayscaleUtils;

/**
 * 专题banner自定义View
 */
public class SpecialBannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Width-to-height ratio of the banner. onMeasure divides the measured width by it, so a width
     * of 1080 px at 1.3333 gives a height of 810 px. The full constructor replaces this default.
     */
    private double ratio = 1.3333f;
    public RollPagerView bannerPager;
    /**
     * Set to this view by initView and used as the inflate parent, so the layout attaches directly
     * to the banner.
     */
    private SpecialBannerView self = null;
    public Context context = null;

    /**
     * hostActivity is the activity the caller supplies, and ColumnClickListener passes it to
     * NavigationHelper. contextActivity is the constructor context cast to Activity.
     */
    public Activity hostActivity = null;
    public Activity contextActivity = null;
    /**
     * Holds the last list given to setColumns. Each adapter keeps its own reference to the same
     * list.
     */
    public ArrayList columns = new ArrayList(); // 专题栏目列表
    /**
     * Holds one bar view per page, with the index matching the page position. initViews creates
     * the list and addDots refills it.
     */
    private ArrayList dotViews = null; // 圆点视图
    /**
     * Index of the dot that is currently drawn as focused. onPageSelected restores this dot to the
     * plain look before it moves focus.
     */
    private int currentDot = 0; // 当前页码

    private View rootView;
    private FrameLayout frameLayout;
    private int screenWidth;
    /**
     * Number of pages and dots. groupColumns can lower it to 1 after grouping, and onPageSelected
     * uses it as a modulus.
     */
    private int displayCount = 0; // 页数（圆点个数）
    /**
     * Tiles per page. A value of 2 gives pairs and 3 or 4 give a row of tiles; any other value, 1
     * included, uses the single-image adapter.
     */
    private int bannerType = 0; // banner类型
    private TwoItemAdapter type2Adapter;
    private Type12Adapter type12Adapter;
    private FourItemAdapter type34Adapter;


    private LinearLayout dotsLayout;
    LayoutInflater inflater;
    private boolean useSmallMargin = true; // 使用较小的上边距
    /**
     * Compact mode sets the top padding of pages to 0 dp or -4 dp and sets the padding field to 0.
     */
    private boolean compact; // 紧凑布局
    private int padding = 14;
    /**
     * Read only when a single-image page is bound. It should be set before pages are built,
     * because pages already built keep the old state.
     */
    private boolean showTitle = false; // 是否显示banner文字

    // 点击后打开的专题文章
    List<AudioArticleBean> audioArticles;

    private int articleCount;
    boolean autoScroll;

    /**
     * Every field must be stored before initView and initViews run, because initView sets sliding
     * from displayCount and addDots builds displayCount dots. ratio is unboxed, so a null Double
     * throws NullPointerException. initView casts context to Activity, so any other context throws
     * ClassCastException.
     */
    public SpecialBannerView(Activity hostActivity,
                             Context context,
                             List<AudioArticleBean> audioArticles,
                             boolean useSmallMargin,
                             boolean compact,
                             int bannerStyle,
                             int displayCount,
                             int articleCount,
                             Double ratio,
                             boolean autoScroll) {

        super(context);
        this.hostActivity = hostActivity;
        this.audioArticles = audioArticles;
        this.articleCount = articleCount;
        this.displayCount = displayCount;
        this.bannerType = bannerStyle;
        this.ratio=ratio;
        this.autoScroll=autoScroll;
        this.useSmallMargin = useSmallMargin;
        this.compact = compact;
        if (compact)
            padding = 0;

        initView(context);
        initViews();
    }

    /**
     * The inflation constructors skip initView and initViews, so bannerPager, dotViews and context
     * stay null. setColumns, addDots and onPageSelected need the full constructor.
     */
    public SpecialBannerView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SpecialBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //添加点
    private void addDots() {
        // Rebuilds the dot row from scratch, so dotViews ends up with exactly displayCount bars in
        // page order. Dot 0 starts focused at 15 dp long and the other dots take the
        // articleLeftRightMargin width, all 2.5 dp high. initViews must have set dotsLayout and
        // dotViews before this runs.
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        dotsLayout.setGravity(Gravity.CENTER);
        if (dotViews != null)
            dotViews.clear();

        int width = DensityUtils.dp2px(context, 5);
        int height = DensityUtils.dp2px(context, 2.5f);
        int focusedLength = DensityUtils.dp2px(context, 15);
        int length = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        for (int i = 0; i < displayCount; i++) {
            View dot = new View(context);

            LinearLayout.LayoutParams dotParams;
            if (i == 0) {
                GradientDrawable d = new GradientDrawable();
                d.setColor(ReaderApplication.getInstace().dialogColor);
                d.setCornerRadius(15);
                dotParams = new LinearLayout.LayoutParams(focusedLength, height);
                dot.setBackgroundResource(R.drawable.focused_black_line);
            } else {
                GradientDrawable d = new GradientDrawable();
                d.setCornerRadius(15);
                d.setStroke(4, Color.TRANSPARENT);
                d.setColor(ReaderApplication.getInstace().dialogColor);
                dotParams = new LinearLayout.LayoutParams(length, height);
                dot.setBackgroundResource(R.drawable.normal_gray_line);
            }

            // These margins are raw pixels, not dp. They match the margins set in onPageSelected,
            // so a bar keeps its spacing when focus moves onto it or off it.
            dotParams.setMargins(6, 4, 6, 4);
            dotsLayout.addView(dot, dotParams);
            dotViews.add(dot);
        }
        dotsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 按 bannerType 个一组进行分割
     * @param columns：需要按组进行分割的原始数据
     * @param groups：按组进行分割以后的容器
     */
    private void groupColumns(ArrayList groups, ArrayList columns) {
        // Clears groups, then fills it with at most displayCount lists of up to bannerType columns
        // each, in order. Example: bannerType 2 and displayCount 3 with five columns gives
        // [c0,c1], [c2,c3], [c4]. With eight columns it gives [c0,c1], [c2,c3], [c4,c5] and leaves
        // out c6 and c7. Each element is cast to NewColumn. The adapters call this from their
        // constructors, so it changes the view's shared displayCount and dots.
        groups.clear();
        int idx = 0;
        for (int pager = 0; pager < displayCount; pager++) {
            ArrayList group = new ArrayList();
            for (int item = 0; item < bannerType && idx < columns.size(); item++, idx++)
                group.add((NewColumn) columns.get(idx));
            // Empty groups are skipped, so groups.size() can fall below displayCount once the
            // columns run out.
            if (group.size() > 0)
                groups.add(group);
        }
        // One group or none means there is nothing to swipe to, so displayCount becomes 1 and
        // sliding is switched off. The dots are then rebuilt by addDots to match.
        if (groups.size() <= 1 && displayCount != 1) {
            displayCount = 1; // 改为1个，关闭滑动
            bannerPager.setSlide(false);
            addDots();
        }
    }

    /**
     * 初始化点
     */
    private void initViews() {
        // Must run after initView, because only the inflated rootView holds header_ll_dots.
        dotViews = new ArrayList();
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.header_ll_dots);
        addDots();
    }

    /**
     * Inflates life_small__banner_view attached to this view, then configures the pager found in
     * it. The view registers itself as the page listener, so every page change reaches
     * onPageSelected and moves the dots. Sliding is enabled only for more than one page, using the
     * displayCount the constructor has already stored.
     */
    private void initView(Context context) {
        self = this;
        this.context = context;
        contextActivity = (Activity) context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.life_small__banner_view, self);
        bannerPager = (RollPagerView) rootView.findViewById(R.id.viewpager);
        frameLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout);
        bannerPager.setRatio((float) ratio);
        bannerPager.setVisibility(View.VISIBLE);
        screenWidth = ScreenUtils.getScreenWidth(context);
        bannerPager.getViewPager().addOnPageChangeListener(this);
        // The ViewPager keeps one page alive on each side of the current page.
        bannerPager.getViewPager().setOffscreenPageLimit(1);
        bannerPager.setPlayDelay(0);
        bannerPager.setBackgroundColor(getResources().getColor(R.color.bg_live_item));
        bannerPager.setSlide(displayCount > 1);
    }

    /**
     * 加载图片
     * @param image：图片控件
     * @param path：网络图片地址
     * @param placeholderResId：网络图片加载过程展示的占位图片
     * @param defaultImage：加载失败或不加载图片时显示的默认背景
     * @param placeholder：是否显示占位图
     */
    private void loadImage(final ImageView image, final String path, final int placeholderResId,
                                        final Drawable defaultImage, final boolean placeholder) {
        // 不加载图片时显示占位图或默认背景
        if (!ReaderApplication.getInstace().isAgreeWifiLoadPic || StringUtils.isEmpty(path)) {
            // When the app's wifi image flag is off or the path is empty, no request is made.
            // placeholder true shows placeholderResId; false clears the image and sets
            // defaultImage as the background. This early return also skips the grayscale step.
            if (placeholder)
                image.setImageResource(placeholderResId);
            else {
                image.setImageDrawable(null);
                image.setBackground(defaultImage);
            }
            return;
        }

        //使用框架加载图片
        if (placeholder) {
            // RESOURCE caches the decoded, transformed image rather than the source data.
            Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 缓存处理后的图片
                    .placeholder(placeholderResId)
                    .into(image);
        } else {
            Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new RequestListener() {
                        // Both callbacks return false, so Glide still puts the result or error
                        // into the view itself. The listener only changes the background:
                        // defaultImage on failure, none on success.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            if (!placeholder) {
                                image.setBackground(defaultImage);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (!placeholder) {
                                image.setBackground(null);
                            }
                            return false;
                        }
                    })
                    .into(image);
        }
        // When the app-wide gray mode is on, grayscale is applied to the view right after the
        // request starts.
        if(ReaderApplication.getInstace().isOneKeyGray){
            GrayscaleUtils.setGray(image);
        }
    }

    /**
     * 设置是否显示标题
     * @param show：是否显示标题
     */
    public void setShowTitle(boolean show) {
        showTitle = show;
    }

    /**
     * The width comes from the parent spec, and the height is width divided by ratio in both
     * branches. The parent's height spec and showTitle do not change the result. Example: 720 px
     * wide at 1.3333 gives 540 px. Children are then measured EXACTLY at that size, so the pager
     * fills the banner.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.toString(widthMeasureSpec);
        MeasureSpec.toString(heightMeasureSpec);
        // 设置宽度
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = (int) (specSize / ratio);
        if (showTitle)
            specHeight = (int) (specSize / ratio);
        else {
            MeasureSpec.getMode(heightMeasureSpec);
            MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
            MeasureSpec.toString(specHeight);
        }
        setMeasuredDimension(specSize, specHeight);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
        measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        return;
    }

    /**
     * Maps the page to a dot by taking position modulo displayCount, so with 3 dots position 4
     * gives dot 1. It gives that dot the long bar params and focused background, returns
     * currentDot to the short plain bar and then records the new index. dotViews must hold
     * displayCount entries, which addDots provides.
     */
    @Override
    public void onPageSelected(int position) {
        //圆点切换
        int currentItem = position % displayCount;

        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(15);

        GradientDrawable d1 = new GradientDrawable();

        d.setColor(ReaderApplication.getInstace().dialogColor);
        d1.setColor(ReaderApplication.getInstace().dialogColor);
        d1.setCornerRadius(15);
        d1.setStroke(4, Color.TRANSPARENT);

        int height = DensityUtils.dp2px(context, 2.5f);
        int focusedLength = DensityUtils.dp2px(context, 15);
        int length = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
        LayoutParams focusedParams = new LayoutParams(focusedLength, height);
        LayoutParams params = new LayoutParams(length, height);
        focusedParams.setMargins(6, 4, 6, 4);
        params.setMargins(6, 4, 6, 4);
        ((View) dotViews.get(currentItem)).setLayoutParams(focusedParams);
        ((View) dotViews.get(currentDot)).setLayoutParams(params);
        ((View) dotViews.get(currentItem)).setBackgroundResource(R.drawable.focused_black_line);
        ((View) dotViews.get(currentDot)).setBackgroundResource(R.drawable.normal_gray_line);

        currentDot = currentItem;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        return;
    }

    /**
     * 设置专题数据并创建对应的适配器
     * @param columns：专题中的文章
     */
    public void setColumns(ArrayList columns) {
        // Builds a new adapter on every call, chosen by bannerType. The grouping adapters run
        // groupColumns in their constructors, which may set displayCount to 1 and rebuild the
        // dots, so the loop below uses the updated count. Focus is reset to dot 0 to match the
        // first page of the new adapter.
        this.columns = columns;
        if(bannerType == 1) {
            type12Adapter = new Type12Adapter(bannerPager, columns);
            bannerPager.setAdapter(type12Adapter);
        } else if (bannerType == 2) {
            type2Adapter = new TwoItemAdapter(bannerPager, columns);
            bannerPager.setAdapter(type2Adapter);
        } else if( (bannerType == 3) || (bannerType == 4) ) {
            type34Adapter = new FourItemAdapter(bannerPager, columns);
            bannerPager.setAdapter(type34Adapter);
        } else {
            type12Adapter = new Type12Adapter(bannerPager, columns);
            bannerPager.setAdapter(type12Adapter);
        }
        bannerPager.setVisibility(View.VISIBLE);

        // 重新初始化点
        currentDot = 0;
        for (int i = 0; i < displayCount; i++) {
            if (i == 0) {
                GradientDrawable d = new GradientDrawable();
                d.setColor(ReaderApplication.getInstace().dialogColor);
                d.setCornerRadius(15);
                ((View) dotViews.get(0)).setBackgroundResource(R.drawable.focused_black_line);
            } else {
                // Any exception here, such as a dot index beyond dotViews, is discarded and that
                // dot keeps its look.
                try {
                    GradientDrawable d = new GradientDrawable();
                    d.setColor(ReaderApplication.getInstace().dialogColor);
                    d.setCornerRadius(15);
                    d.setStroke(4, Color.TRANSPARENT);
                    ((View) dotViews.get(i)).setBackgroundResource(R.drawable.normal_gray_line);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only the pager receives the new value. The ratio field that onMeasure uses keeps the
     * constructor's value.
     */
    public void setRatio(double ratio) {
        bannerPager.setRatio((float) ratio);
    }

    /**
     * 可以左右滚动，每页显示两个专题
     */
    private class TwoItemAdapter extends LoopPagerAdapter {
        /**
         * Pages hold pairs of columns from groupColumns, one page per group, without looping. An
         * image tap opens its column, and a half-layout tap opens an article when audioArticles
         * was supplied.
         */
        ArrayList items = new ArrayList();
        private ArrayList groups = new ArrayList();

        @Override
        protected boolean canLoop() {
            return false;
        }

        @Override
        public int getRealCount() {
            return groups.size();
        }

        public TwoItemAdapter(RollPagerView viewPager, ArrayList columns) {
            super(viewPager);
            items = columns;

            // Grouping uses bannerType as the group size, and setColumns picks this adapter only
            // when bannerType is 2.
            groupColumns(groups, columns);
        }

        @Override
        public View getView(final ViewGroup container, int position) {
            // A fresh view is inflated for every position, so the tag is always null here and a
            // new holder is created.
            View rootView = LayoutInflater.from(context).inflate(R.layout.recommend_two_special_item, container, false);
            RecommendTwoHolder holder = null;
            if (rootView.getTag() == null) {
                holder = new RecommendTwoHolder(rootView);
                rootView.setTag(holder);
            } else {
                holder = (RecommendTwoHolder) rootView.getTag();
            }
            if (bannerType == 2 && position < groups.size()) {
                ArrayList group = (ArrayList) groups.get(position);
                if (group.size() > 0 && group.get(0) != null) {
                    final NewColumn column = (NewColumn) group.get(0);
                    holder.leftName.setText(column.columnName);
                    // 加载图片
                    holder.leftImage.setOnClickListener(new ColumnClickListener(column));
                    loadImage(holder.leftImage, column.imgUrl, R.drawable.holder_11, null, true);
                }
                // A page with one column hides the right half with INVISIBLE, which keeps its
                // space so the left tile keeps its width.
                if (1 < group.size() && group.get(1) != null) {
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    final NewColumn column = (NewColumn) group.get(1);
                    holder.rightName.setText(column.columnName);
                    //加载图片
                    holder.rightImage.setOnClickListener(new ColumnClickListener(column));
                    loadImage(holder.rightImage, column.imgUrl, R.drawable.holder_11, null, true);
                } else {
                    holder.rightLayout.setVisibility(View.INVISIBLE);
                }

                holder.leftBg.setBackgroundColor(ReaderApplication.getInstace().dialogColor);

                holder.rightBg.setBackgroundColor(ReaderApplication.getInstace().dialogColor);

                // Each page binds two articles, at 2 * position and 2 * position + 1, when
                // articles were supplied.
                if (audioArticles != null) {
                    // audioArticles must have an entry at 2 × position, or get throws
                    // IndexOutOfBoundsException. The right article becomes null past the end, and
                    // ArticleClickListener ignores a null article.
                    holder.leftLayout.setOnClickListener(new ArticleClickListener(audioArticles.get(position * 2)));
                    holder.rightLayout.setOnClickListener(new ArticleClickListener(
                            position * 2 + 1 < audioArticles.size() ? audioArticles.get(position * 2 + 1) : null));
                }
                int padding1 = DensityUtils.dp2px(context, 14);
                // In compact mode a negative 4 dp top padding pulls the page up.
                int padding2 = DensityUtils.dp2px(context, compact?-4:0);
                int padding3 = DensityUtils.dp2px(context, 14);
                int padding4 = DensityUtils.dp2px(context, 12);
                rootView.setPadding(padding1, padding2, padding3, padding4);
            }

            return rootView;
        }

    }

    /**
     * 可以左右滚动，每页显示一个或两个专题
     */
    private class Type12Adapter extends LoopPagerAdapter {
        /**
         * Shows one column per page, or a pair of half-width images when bannerType is 2. The page
         * count is the smaller of displayCount and the number of columns, so displayCount 5 with 3
         * columns gives 3 pages.
         */
        ArrayList items = new ArrayList();
        private ArrayList groups = new ArrayList();
        private int cursor;
        @Override
        protected boolean canLoop() {
            return false;
        }

        @Override
        public int getRealCount() {
            return displayCount < items.size() ? displayCount : items.size();
        }

        public Type12Adapter(RollPagerView viewPager, ArrayList columns) {
            super(viewPager);
            items = columns;
            cursor = 0;

            // groups is filled only for bannerType 2. For any other type, getView reads items
            // directly by position.
            if(bannerType == 2)
                groupColumns(groups, columns);
        }

        @Override
        public View getView(final ViewGroup container, int position) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.life_banner_type12_layout, container, false);
            BannerItemHolder itemHolder = null;
            if (rootView.getTag() == null) {
                itemHolder = new BannerItemHolder(rootView);
                rootView.setTag(itemHolder);
            } else {
                itemHolder = (BannerItemHolder) rootView.getTag();
            }

            // Shown as the image background when loading is skipped or fails.
            Drawable defaultImage = context.getResources().getDrawable(R.drawable.life_banner_item_bg);
            if (bannerType == 2) {
                itemHolder.splitLine.setVisibility(View.VISIBLE);
                itemHolder.image2.setVisibility(View.VISIBLE);
                ArrayList group = (ArrayList)groups.get(position);
                // Each image takes half of the width left after 43 dp of margins, at 2:1. Example:
                // a 1080 px screen at density 3 gives (1080 − 129) / 2 = 475 px wide and 237 px
                // high.
                int width = (screenWidth - DensityUtils.dp2px(context,43)) / 2;
                if (group.size() > 0 && group.get(0) != null) {
                    final NewColumn column = (NewColumn) group.get(0);
                    itemHolder.image.setOnClickListener(new ColumnClickListener(column));
                    // 加载图片
                    loadImage(itemHolder.image, column.imgUrl, R.drawable.holder_21, defaultImage, true);
                    ViewGroup.LayoutParams lp = itemHolder.imageLayout.getLayoutParams();
                    lp.width = width;
                    lp.height = width / 2;
                    itemHolder.imageLayout.setLayoutParams(lp);
                }
                if (1 < group.size() && group.get(1) != null) {
                    itemHolder.image2.setVisibility(View.VISIBLE);
                    final NewColumn column = (NewColumn) group.get(1);
                    itemHolder.image2.setOnClickListener(new ColumnClickListener(column));
                    // 加载图片
                    loadImage(itemHolder.image2, column.imgUrl, R.drawable.holder_21, defaultImage, true);
                } else {
                    itemHolder.image2.setVisibility(View.INVISIBLE);
                }
                // image2 gets the size from the first image's layout params, so both tiles match.
                ViewGroup.LayoutParams layoutParams2 = itemHolder.image.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = width / 2;
                itemHolder.image2.setLayoutParams(layoutParams2);

                int padding1 = DensityUtils.dp2px(context, 14);
                int padding2 = DensityUtils.dp2px(context, compact?0:(useSmallMargin?10:14));
                int padding3 = DensityUtils.dp2px(context, 14);
                int padding4 = DensityUtils.dp2px(context, compact?10:20);
                rootView.setPadding(padding1, padding2, padding3, padding4);
            } else {
                // getRealCount keeps position below items.size(), so this lookup stays in range.
                final NewColumn column = (NewColumn)items.get(position);
                itemHolder.splitLine.setVisibility(View.GONE);
                itemHolder.image2.setVisibility(View.GONE);
                if(showTitle) {
                    itemHolder.title.setVisibility(View.VISIBLE);
                    itemHolder.title.setText(column.columnName);
                } else {
                    itemHolder.title.setVisibility(View.GONE);
                }
                loadImage(itemHolder.image, column.imgUrl, showTitle ? R.drawable.holder_big_169 : R.drawable.holder_41, defaultImage, true);
                // The width is the screen minus 43 dp. The height is width / ratio when a title
                // shows, otherwise width / 4. Example: 951 px wide gives 713 px at 1.3333, or 237
                // px at 4:1.
                int width = screenWidth - DensityUtils.dp2px(context, 43);
                ViewGroup.LayoutParams layoutParams = itemHolder.imageLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int)(width / (showTitle ? ratio : 4));
                itemHolder.imageLayout.setLayoutParams(layoutParams);

                int padding1 = DensityUtils.dp2px(context, 14);
                int padding2 = DensityUtils.dp2px(context, compact?0:(useSmallMargin?10:14));
                int padding3 = DensityUtils.dp2px(context, 14);
                int padding4 = DensityUtils.dp2px(context, 0);
                rootView.setPadding(padding1, padding2, padding3, padding4);

                // When audioArticles is present, a tap opens the article at the same index, which
                // must exist. Otherwise the tap opens the column.
                if(audioArticles != null){
                    itemHolder.image.setOnClickListener(new ArticleClickListener(audioArticles.get(position)));
                }else{
                    itemHolder.image.setOnClickListener(new ColumnClickListener(column));
                }
            }
            return rootView;
        }
    }

    /**
     * 可以左右滚动，每页显示三个或四个专题
     */
    private class FourItemAdapter extends LoopPagerAdapter {
        /**
         * Shows three or four tiles per page from groupColumns, with bannerType as the group size.
         * Slots past a short last group are INVISIBLE, so the remaining tiles keep their width.
         * Example: seven columns at type 3 with displayCount 3 gives groups of 3, 3 and 1, and the
         * last page hides slots 2 and 3.
         */
        ArrayList items = new ArrayList();
        private ArrayList groups = new ArrayList();

        @Override
        protected boolean canLoop() {
            return false;
        }

        @Override
        public int getRealCount() {
            return groups.size();
        }

        public FourItemAdapter(RollPagerView viewPager, ArrayList columns) {
            super(viewPager);
            items = columns;
            groupColumns(groups, columns);
        }

        @Override
        public View getView(final ViewGroup container, final int position) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.life_banner_type34_layout, container, false);
            FourItemHolder holder = null;
            if (rootView.getTag() == null) {
                holder = new FourItemHolder(rootView);
                rootView.setTag(holder);
            } else {
                holder = (FourItemHolder) rootView.getTag();
            }

            if ((bannerType == 3) || ((bannerType == 4) && (position < groups.size()))) {
                ArrayList group = (ArrayList) groups.get(position);
                if (group.size() > 0 && group.get(0) != null) {
                    final NewColumn column = (NewColumn) group.get(0);
                    holder.title1.setText(column.columnName);

                    holder.image1.setOnClickListener(new ColumnClickListener(column));
                    // 加载图片
                    loadImage(holder.image1, column.imgUrl, R.drawable.holder_11, null, true);
                }
                if (1 < group.size() && group.get(1) != null) {
                    holder.layout2.setVisibility(View.VISIBLE);

                    final NewColumn column = (NewColumn) group.get(1);
                    holder.title2.setText(column.columnName);

                    holder.image2.setOnClickListener(new ColumnClickListener(column));
                    // 加载图片
                    loadImage(holder.image2, column.imgUrl, R.drawable.holder_11, null, true);
                } else {
                    holder.layout2.setVisibility(View.INVISIBLE);
                }
                if (2 < group.size() && group.get(2) != null) {
                    holder.layout3.setVisibility(View.VISIBLE);

                    final NewColumn column = (NewColumn) group.get(2);
                    holder.title3.setText(column.columnName);

                    holder.image3.setOnClickListener(new ColumnClickListener(column));
                    // 加载图片
                    loadImage(holder.image3, column.imgUrl, R.drawable.holder_11, null, true);
                } else {
                    holder.layout3.setVisibility(View.INVISIBLE);
                }
                if (bannerType == 4) {
                    if (3 < group.size() && group.get(3) != null) {
                        holder.layout4.setVisibility(View.VISIBLE);

                        final NewColumn column = (NewColumn) group.get(3);
                        holder.title4.setText(column.columnName);

                        holder.image4.setOnClickListener(new ColumnClickListener(column));
                        // 加载图片
                        loadImage(holder.image4, column.imgUrl, R.drawable.holder_11, null, true);
                    } else {
                        holder.layout4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // For type 3 the fourth slot is GONE, which removes it from the layout so
                    // three tiles share the row.
                    holder.layout4.setVisibility(View.GONE);
                }

                int padding1 = DensityUtils.dp2px(context, 14);
                int padding2 = DensityUtils.dp2px(context, compact?-4:0);
                int padding3 = DensityUtils.dp2px(context, 14);
                int padding4 = DensityUtils.dp2px(context, 12);
                rootView.setPadding(padding1, padding2, padding3, padding4);
            }
            return rootView;
        }
    }

    /**
     * Views of one life_banner_type12_layout page, looked up once for each inflated page.
     */
    static class BannerItemHolder {
        ImageView image;
        ImageView image2;
        View splitLine;
        LinearLayout parentLayout;
        RelativeLayout imageLayout;
        TextView title;

        BannerItemHolder(View item) {
            image = (ImageView) item.findViewById(R.id.item_img);
            image2 = (ImageView) item.findViewById(R.id.item_img2);
            splitLine =  item.findViewById(R.id.splite_layout);
            parentLayout = (LinearLayout) item.findViewById(R.id.parent_layout);
            imageLayout = (RelativeLayout)item.findViewById(R.id.item_img_layout);
            title = (TextView)item.findViewById(R.id.title);
        }
    }

    /**
     * Views of one type 3 or type 4 page. The layouts of slots 2 to 4 are shown or hidden by group
     * size, and slot 1 is filled whenever its column exists.
     */
    static class FourItemHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        RelativeLayout layout2;
        RelativeLayout layout3;
        RelativeLayout layout4;

        FourItemHolder(View item) {
            image1 = (ImageView) item.findViewById(R.id.item_img);
            image2 = (ImageView) item.findViewById(R.id.item_img2);
            image3 = (ImageView) item.findViewById(R.id.item_img3);
            image4 = (ImageView) item.findViewById(R.id.item_img4);
            title1 = (TextView) item.findViewById(R.id.item_title1);
            title2 = (TextView) item.findViewById(R.id.item_title2);
            title3 = (TextView) item.findViewById(R.id.item_title3);
            title4 = (TextView) item.findViewById(R.id.item_title4);
            layout2 = (RelativeLayout) item.findViewById(R.id.item2_layout);
            layout3 = (RelativeLayout) item.findViewById(R.id.item3_layout);
            layout4 = (RelativeLayout) item.findViewById(R.id.item4_layout);
        }
    }

    /**
     * Views of one two-column page. The layouts take article taps and the images take column taps.
     */
    static class RecommendTwoHolder implements View.OnClickListener {
        ImageView leftImage;
        ImageView rightImage;
        ImageView leftBg;
        ImageView rightBg;
        TextView leftName;
        TextView rightName;
        LinearLayout leftLayout;
        LinearLayout rightLayout;

        RecommendTwoHolder(View item) {
            leftImage = (ImageView) item.findViewById(R.id.column_special_img);
            rightImage = (ImageView) item.findViewById(R.id.column_special_img2);
            leftBg = (ImageView) item.findViewById(R.id.img_bj);
            rightBg = (ImageView) item.findViewById(R.id.img_bj2);
            leftName = (TextView) item.findViewById(R.id.column_special_name);
            rightName = (TextView) item.findViewById(R.id.column_special_name2);
            leftLayout = (LinearLayout) item.findViewById(R.id.more_special_col_item_lay);
            rightLayout = (LinearLayout) item.findViewById(R.id.more_special_col_item_lay2);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * banner里点击专题跳转到专题视图
     */
    private class ColumnClickListener implements OnClickListener {
        /**
         * A tap does nothing when column is null. Otherwise NavigationHelper opens the column with
         * hostActivity and this view's context.
         */
        private NewColumn column;

        public ColumnClickListener(NewColumn column) {
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            if (column != null) {
                NavigationHelper.openColumnItem(hostActivity, context, column);
            }
        }
    }

    /**
     * Opens ZennoTiaActivity for one article and ignores rapid repeat taps. A null article is
     * ignored.
     */
    private class ArticleClickListener implements OnClickListener {
        private AudioArticleBean article;

        public ArticleClickListener(AudioArticleBean article) {
            this.article = article;
        }

        @Override
        public void onClick(View v) {
            if(article != null){
                if(!ClickUtils.isFastClick()){
                    // context is the Activity that initView cast, so the new screen starts from
                    // that activity.
                    Intent intent = new Intent(context, ZennoTiaActivity.class);
                    Bundle bundle = new Bundle();
                    // Numeric IDs are passed as strings by concatenation. The extra keys are read
                    // by ZennoTiaActivity, so a key renamed here alone no longer reaches it.
                    bundle.putString("fileID", article.getFileID()+"");
                    bundle.putString("specialTitle", article.getColumnName());
                    bundle.putString("linkID", article.getColumnID() + "");
                    bundle.putString("titleImageUrl", article.getImgUrl());
                    // The display rule is the only int extra; every other extra is a string.
                    bundle.putInt("specialSubArticlsDisplayRule",article.specialSubArticlsDisplayRule);
                    bundle.putString("share_pic",article.getSharePic());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }

}
