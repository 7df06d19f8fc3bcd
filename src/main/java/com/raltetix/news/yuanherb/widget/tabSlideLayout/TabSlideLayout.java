/*
 * Renders a horizontally scrolling strip of tabs bound to a ViewPager, as text titles or as
 * Glide-loaded images tinted with the selected and unselected colors. The pager drives it:
 * onPageScrolled records currentTab and positionOffset, scrolls the strip and redraws, and
 * onPageSelected recolors text tabs or reloads image icons. onDraw then places an indicator
 * between the current tab and the next one and paints dividers, an underline and a normal,
 * triangle or block indicator. Tab clicks notify the OnTabSelectListener and switch the pager
 * page. setViewPager or setViewPagerWithTitles must run before any tab exists. A supplied Handler
 * polls the scroll position after a touch ends to report IDLE or FLING.
 */
package com.raltetix.news.yuanherb.widget.tabSlideLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import listener.OnTabSelectListener;

import java.util.ArrayList;

import logging.Logger;

/**
 * Acts as its own page-change listener; the setViewPager methods register this instance on the
 * pager, and child index in tabContainer is the tab position everywhere below.
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {


    /**
     * TOUCH_SCROLL is set by onTouchEvent on ACTION_MOVE; FLING and IDLE are set by flingRunnable
     * while it polls the scroll position after the finger lifts.
     */
    public enum ScrollType {IDLE, TOUCH_SCROLL, FLING} // 滑动状态的枚举类型


    /**
     * When true, updateSelectedTab and updateSelectedTextSize give the selected tab textSize
     * instead of a larger selected size.
     */
    private boolean textSizeSame = false; // 标题尺寸是否一致
    private Context context;
    private Rect indicatorRect = new Rect();
    private Rect tabRect = new Rect();
    private GradientDrawable indicatorDrawable = new GradientDrawable();
    private Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path trianglePath = new Path();
    /**
     * Still STYLE_NORMAL when initAttributes runs in the constructor, so the attribute defaults
     * chosen there are the normal-style ones; setIndicatorStyle later changes only the drawing
     * branch, not those defaults.
     */
    private int indicatorStyle = STYLE_NORMAL;
    /**
     * Index that populateTabs passes to refreshImageTabs in image mode; updated by onPageSelected
     * and onRestoreInstanceState in image mode and by setSelectPosition.
     */
    private int selectedPosition = 0;
    /**
     * When useImageIcon is true and useImageIconAlt is false, loaded icons are shown as they are;
     * in every other combination they are converted to bitmaps and tinted.
     */
    boolean useImageIcon = false;
    boolean useImageIconAlt = false;
    /**
     * Mode last passed to populateTabs: 0 builds text tabs, any other value builds image tabs.
     */
    public int tabLayoutMode = 0;

    /**
     * Indicator styles chosen in onDraw: NORMAL is a rounded bar, TRIANGLE a filled triangle,
     * BLOCK a rounded block behind the tab.
     */
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_TRIANGLE = 1;
    private static final int STYLE_BLOCK = 2;

    /**
     * Page index from onPageScrolled; during a swipe it is the page on the left, and
     * positionOffset gives how far the next page has come in.
     */
    private int currentTab;// 当前选中tab

    private ViewPager viewPager;
    /**
     * When null, populateTabs takes the tab count and the titles from the pager adapter instead.
     */
    private ArrayList titles;
    /**
     * Image URLs per tab; in image mode their size sets tabCount, and the refresh methods stop at
     * the smaller of this size and tabCount.
     */
    private ArrayList unselectedPicUrls;
    /**
     * Optional URLs for the selected state; a blank or missing entry falls back to the unselected
     * URL for the same tab.
     */
    private ArrayList selectedPicUrls;
    public LinearLayout tabContainer;
    /**
     * Set only by populateTabs; the loops, the dividers and the indicator interpolation all stop
     * at this count.
     */
    private int tabCount;
    /**
     * indicator
     */
    public int indicatorColor;
    /**
     * In block style a negative value means "fill the height minus the top and bottom margins";
     * onDraw then writes that computed value back here.
     */
    public float indicatorHeight;
    /**
     * A negative width makes the indicator span the tab, or the title when
     * indicatorWidthEqualTitle is set; a width of zero or more draws a bar of that width centered
     * on the tab.
     */
    public float indicatorWidth;
    public float indicatorCornerRadius;
    public float indicatorMarginLeft;
    public float indicatorMarginTop;
    public float indicatorMarginRight;
    public float indicatorMarginBottom;
    public int indicatorGravity;
    public boolean indicatorWidthEqualTitle;

    /**
     * underline
     */
    public int underlineColor;
    public float underlineHeight;
    /**
     * Gravity.BOTTOM draws the underline at the bottom edge; any other value draws it at the top.
     */
    private int underlineGravity;

    /**
     * divider
     */
    public int dividerColor;
    /**
     * A width of zero turns the divider lines off.
     */
    public float dividerWidth;
    public float dividerPadding;

    /**
     * title
     */
    public float textSize;
    /**
     * Applied only by updateSelectedTextSize; updateSelectedTab reads the selected size straight
     * from the configuration.
     */
    public float textSelectedSize;
    public int textSelectColor;
    private Drawable selectDrawable;
    private Drawable unselectDrawable;
    public int textUnselectColor;
    /**
     * 2 forces bold titles in updateTabStyles, 0 clears bold there, and 1 makes only the selected
     * title bold in updateSelectedTab.
     */
    private int textBold;
    private boolean textAllCaps;

    /**
     * Fraction from 0 to 1 of the swipe toward the next page; updateIndicatorRect and
     * scrollToCurrentTab use it to interpolate.
     */
    private float positionOffset;
    /**
     * Chooses the reaction to a page change: 0 recolors text titles, any other value reloads image
     * icons.
     */
    private int tabMode;// 0 为文字tab，其它为图片tab

    /**
     * Pixels; text titles get it as left and right padding, image icons on all four sides.
     */
    public float tabPadding;
    /**
     * Integer column ids parallel to the tabs; onPageScrolled maps the page to currentColumnId,
     * and onScrollChanged searches it for the fixed column.
     */
    public ArrayList columnIds = new ArrayList<>();
    private boolean tabSpaceEqual;
    /**
     * A value above zero gives every tab this fixed pixel width and overrides tabSpaceEqual.
     */
    private float tabWidth; // 每个tab宽度
    private boolean showRightShareIcon = false; // 设置右侧分享按钮
    /**
     * Last target given to scrollTo by scrollToCurrentTab, so a repeated target does not scroll
     * again.
     */
    public int lastScrollX;
    public int currentColumnId = 0;
    public NewColumn columnInfo = null;// 固定栏目
    /**
     * Zero means "not yet known"; onScrollChanged then derives it from the fixed column's tab
     * position.
     */
    public int fixedColumnOffset;// 固定栏目显示的滚动阈值
    private OnScrollStateChangedListener scrollListener; // 滑动状态监听
    private OnFixedColumnVisibleListener fixedColumnListener; // 固定栏目是否可见
    private String picStyle;

    /**
     * Starts at a value the scroll position is not expected to reach, so the first poll records
     * the position and schedules another check instead of reporting a stop.
     */
    private int lastFlingScrollX = -9999999; // 上一次检测时的滚动位置
    public TabSlideLayout.ScrollType scrollType = TabSlideLayout.ScrollType.IDLE; // 滑动状态

    private OnTabSelectListener tabSelectListener;

    /**
     * 判断是否停止滑动的时间间隔（毫秒）
     */
    private int flingInterval = 50;

    /**
     * 滑动过程中的频繁检测
     */
    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // Compares the position now with the one stored at the previous poll; equal means the
            // strip has come to rest.
            if (getScrollX() == lastFlingScrollX) {
                Logger.debug("test55", "停止滚动");
                scrollType = ScrollType.IDLE;
                if (null != scrollListener)
                    scrollListener.onScrollStateChanged(scrollType);
                // Also drops any other pending post of this runnable, so polling ends on the first
                // stop.
                handler.removeCallbacks(this); // 取消检测
            } else { // 当前的getScrollX不等于上一次的getScrollX值，则判定还未停止滑动
                // 继续检测
                Logger.debug("test55", "Fling...");
                scrollType = ScrollType.FLING;
                if (null != scrollListener)
                    scrollListener.onScrollStateChanged(scrollType);
                // Stores the position and schedules the next poll; this loop continues until two
                // polls match.
                lastFlingScrollX = getScrollX();
                handler.postDelayed(this, flingInterval);
            }
        }
    };
    /**
     * When true, a tab click switches the page without the pager's smooth-scroll animation.
     */
    private boolean snapOnTabClick;
    /**
     * When the selected position equals this value on a non-click update during the first render
     * or while the banner flag is set, updateSelectedTab colors unselected titles with the
     * configured color.
     */
    public int lastSelectedTab = -1;
    /**
     * Read from the configuration in the setViewPager methods; "1" inflates layout_tab and any
     * other value inflates layout_tab_pic.
     */
    private String toolsBarHeader; // "1" 使用文字tab布局，其它使用图片tab布局
    /**
     * Null disables all scroll-state tracking in onTouchEvent.
     */
    private Handler handler;
    /**
     * Cleared at the end of the first updateSelectedTab pass.
     */
    private boolean firstRender = true;
    /**
     * Used only to measure title widths when the indicator matches the title.
     */
    private Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Trade view uses fixed sizes: 15 for every title, and 16 for the selected one when the item
     * style is 1.
     */
    private boolean isTradeView;
    /**
     * Inset from each edge of the tab that narrows the indicator to the title width; interpolated
     * between tabs while swiping.
     */
    private float indicatorOffsetX;

    /**
     * Both shorter constructors delegate to the three-argument one, so setup happens in one place.
     */
    public TabSlideLayout(Context context) {
        this(context, null, 0);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the container to the view width when the tabs are narrower,
        // which lets weighted equal-width tabs fill the strip.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; this must be off for the indicator, underline and
        // dividers to be painted.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        this.context = context;

        // The container is the scroll view's only child; every tab is added to it.
        tabContainer = new LinearLayout(context);
        tabContainer.setGravity(Gravity.CENTER);
        addView(tabContainer);

        // Runs after the container exists, because the attributes decide tab padding and sizes
        // used when tabs are built.
        initAttributes(context, attrs);

        // Reads the raw layout_height text from the android namespace; the comparison is against
        // "-1" and "-2", the string forms of MATCH_PARENT and WRAP_CONTENT.
        String height = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        if (height != null && !height.equals(ViewGroup.LayoutParams.MATCH_PARENT + "") && !height.equals(ViewGroup.LayoutParams.WRAP_CONTENT + "")) {
            int[] systemAttrs = {android.R.attr.layout_height};
            TypedArray a = context.obtainStyledAttributes(attrs, systemAttrs);
            // Only an explicit dimension reaches this point, and it is resolved to pixels.
            layoutHeight = a.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            a.recycle();
        }
    }

    private SparseArray viewCache = new SparseArray();

    /**
     * Applies colors, size, background, padding, caps and bold to every text tab according to
     * currentTab; call it again after changing those settings.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabContainer.getChildAt(i);
            if (v != null) {
                TextView tv_tab_title = (TextView) v.findViewById(R.id.tv_tab_title);
                ImageView iv_right_down = (ImageView) v.findViewById(R.id.tv_right_down);
                if (showRightShareIcon && iv_right_down != null) {
                    // The arrow icon is shown and tinted only on the current tab.
                    iv_right_down.setVisibility(i == currentTab ? View.VISIBLE : View.GONE);
                    iv_right_down.setColorFilter(i == currentTab ? textSelectColor : textUnselectColor);
                }
                if (tv_tab_title != null) {
                    tv_tab_title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
                    if (isTradeView) {
                        // This one-argument setTextSize is in sp, the same unit as the other
                        // branch.
                        tv_tab_title.setTextSize(15);
                    } else {
                        tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                    if (selectDrawable != null && unselectDrawable != null) {
                        tv_tab_title.setBackgroundDrawable(i == currentTab ? selectDrawable : unselectDrawable);
                    }

                    // Only horizontal padding; vertical space comes from the tab view's
                    // MATCH_PARENT height.
                    tv_tab_title.setPadding((int) tabPadding,0, (int) tabPadding, 0);

                    if (textAllCaps) {
                        // The title text itself is replaced by its upper-case form.
                        String string = tv_tab_title.getText().toString().toUpperCase();
                        tv_tab_title.setText(string);
                    }
                    if (textBold == 2) {
                        tv_tab_title.getPaint().setFakeBoldText(true);
                    } else if (textBold == 0) {
                        tv_tab_title.getPaint().setFakeBoldText(false);
                    }

                }
            }
        }
    }

    /**
     * 添加文本tab
     * @param title
     * @param tabView
     */
    private void addTextTab(final int position, String title, View tabView) {
        // Fills the title, wires the click handler and inserts the view at the given index with
        // layout params chosen from tabSpaceEqual and tabWidth.
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        final ImageView iv_right_down = (ImageView) tabView.findViewById(R.id.tv_right_down);
        if (tv_tab_title != null && title != null)
            tv_tab_title.setText(title);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time from the view's index, not taken from
                // the method argument; -1 means the view is no longer in the container.
                int position = tabContainer.indexOfChild(v);
                if (position != -1) {
                    // A click on another tab notifies the listener first and then switches the
                    // page; a click on the current tab reports a reselect, passing the arrow icon
                    // only when it is enabled.
                    if (viewPager.getCurrentItem() != position) {
                        if (tabSelectListener != null) {
                            tabSelectListener.onTabSelect(position);
                        }
                        if (snapOnTabClick) {
                            viewPager.setCurrentItem(position, false);
                        } else {
                            viewPager.setCurrentItem(position);
                        }
                    } else {
                        if (tabSelectListener != null) {
                            tabSelectListener.onTabReselect(position, TabSlideLayout.this.showRightShareIcon ? iv_right_down : null);
                        }
                    }
                }
            }
        });

        // Equal spacing uses width 0 with weight 1 so the container splits its width evenly;
        // otherwise each tab wraps its content.
        LinearLayout.LayoutParams lp_tab = tabSpaceEqual ?
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f) :
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A fixed tabWidth replaces either choice above.
        if (tabWidth > 0) {
            lp_tab = new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // populateTabs clears the container and adds tabs in order, so this index matches the tab
        // position.
        tabContainer.addView(tabView, position, lp_tab);
        invalidate();
    }

    /**
     * Fallback image loaded when a tab's URL is empty or blank, or when its text after the last
     * dot reads "gif" in any case.
     */
    private String defaultPicUrl = "https://cdn.example/pic/202005/01/ee029312-4453-4d47-ae25-17a09f580b08.png?x-oss-process=style/md";//默认一张统一图片

    /**
     * 添加图片tab
     */
    private void addImageTab(final int onPosition, String image_url, View tabView) {
        // A URL equal to TwoLineColumnRecyclerView.customColumnTitle returns before the title is
        // hidden, a click handler is set, or the view is added.
        if (TwoLineColumnRecyclerView.customColumnTitle.equals(image_url)) {
            return;
        }
        TextView tv_tab_title = ((TextView) tabView.findViewById(R.id.tv_tab_title));
        // Image tabs hide the text title and show the image row instead.
        tv_tab_title.setVisibility(View.GONE);
        final LinearLayout lay_tab_title = (LinearLayout) tabView.findViewById(R.id.lay_tab_title);
        final ImageView iv_tab_title = (ImageView) tabView.findViewById(R.id.iv_tab_title);
        if (null != iv_tab_title) {
            lay_tab_title.setVisibility(View.VISIBLE);
            iv_tab_title.setVisibility(View.VISIBLE);

            String[] array = new String[0];
            if (!StringUtils.isEmpty(image_url)) {
                // Splitting on dots makes the last element the extension; for example
                // "icons/home.PNG" ends in "PNG", lowercased to "png", so it is loaded.
                array = image_url.split("\\.");
            }

            if (array.length > 0 && image_url != null && !StringUtils.isBlank(image_url) && !array[array.length - 1].toString().toLowerCase().equals("gif")) {
                // Glide loads asynchronously; the drawable reaches the icon only in
                // onResourceReady, after this method has returned.
                Glide.with(context)
                        .load(image_url)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                setImage((Drawable) resource, transition);

                            }

                            public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                // 如果有单独的图标素材，使用单独的
                                if (useImageIcon && !useImageIconAlt) {
                                    iv_tab_title.setImageDrawable(resource);
                                } else {
                                    // 将图片转换为bitmap
                                    Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                    // 改成纯色图标：首位为选中色，其它为未选中色
                                    if (picStyle != null && picStyle.equals("0")) {
                                        if (onPosition != 0) {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                        }
                                    } else {
                                        drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, onPosition == 0 ? textSelectColor : textUnselectColor);
                                    }
                                    iv_tab_title.setImageBitmap(drawableToBitmap);
                                }

                            }
                        });
            } else {
                // Same tinting rules, applied to the fallback image.
                Glide.with(context)
                        .load(defaultPicUrl)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                setImage((Drawable) resource, transition);

                            }

                            public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                // 如果有单独的图标素材，使用单独的
                                if (useImageIcon && !useImageIconAlt) {
                                    iv_tab_title.setImageDrawable(resource);
                                } else {
                                    // 将图片转换为bitmap
                                    Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                    // 改成纯色图标：首位为选中色，其它为未选中色
                                    if (picStyle != null && picStyle.equals("0")) {
                                        if (onPosition != 0) {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                        }
                                    } else {
                                        drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, onPosition == 0 ? textSelectColor : textUnselectColor);
                                    }
                                    iv_tab_title.setImageBitmap(drawableToBitmap);
                                }

                            }
                        });
            }

        }
        // Same click rules as text tabs, except that a reselect passes no icon.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tabContainer.indexOfChild(v);
                if (position != -1) {
                    if (viewPager.getCurrentItem() != position) {
                        if (tabSelectListener != null) {
                            tabSelectListener.onTabSelect(position);
                        }
                        if (snapOnTabClick) {
                            viewPager.setCurrentItem(position, false);
                        } else {
                            viewPager.setCurrentItem(position);
                        }
                    } else {
                        if (tabSelectListener != null) {
                            tabSelectListener.onTabReselect(position, null);
                        }
                    }
                }
            }
        });
        // Equal spacing uses a weight of 1; otherwise each image tab has a fixed 52 by 55 dp box.
        LinearLayout.LayoutParams lp_tab = tabSpaceEqual ?
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f) :
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 52), DensityUtils.dip2px(context, 55));

        // A fixed tabWidth overrides both and centers the tab in the container's height.
        if (tabWidth > 0) {
            lp_tab = new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lp_tab.gravity = Gravity.CENTER;
        }
        tabContainer.addView(tabView, onPosition, lp_tab);
    }

    /**
     * 创建并添加tab
     */
    public void populateTabs(final int tabLayoutMode_fixed) {
        // Does nothing until a pager is attached; the setViewPager methods call this after storing
        // it.
        if (viewPager == null)
            return;
        tabLayoutMode = tabLayoutMode_fixed;
        // Clearing first makes a repeated call rebuild the tabs instead of appending duplicates.
        tabContainer.removeAllViews();

        // Modes 1 and 2 replace tabPadding with the configured value in dp, converted to pixels.
        if (tabLayoutMode_fixed == 2 || tabLayoutMode_fixed == 1) {
            tabPadding = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_padding);
        }

        // Text mode counts titles, or the adapter's pages when titles is null; image mode counts
        // unselected URLs, or the adapter's pages when that list is null.
        if (tabLayoutMode_fixed == 0) {
            tabCount = titles == null ? viewPager.getAdapter().getCount() : titles.size();
        } else {
            tabCount = unselectedPicUrls == null ? viewPager.getAdapter().getCount() : unselectedPicUrls.size();
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = null;
            // The layout chosen here must hold the view ids looked up later: the title, the arrow
            // icon, the image row and the image.
            if (toolsBarHeader != null && "1".equalsIgnoreCase(toolsBarHeader)) {
                tabView = View.inflate(context, R.layout.layout_tab, null);
            } else {
                tabView = View.inflate(context, R.layout.layout_tab_pic, null);
            }

            // The title is taken from the adapter when titles is null, even in image mode, where
            // it is not used.
            CharSequence pageTitle = titles == null ? viewPager.getAdapter().getPageTitle(i) : (CharSequence) titles.get(i);
            if (tabLayoutMode_fixed == 0) {
                addTextTab(i, pageTitle.toString(), tabView);
            } else {
                addImageTab(i, (String) unselectedPicUrls.get(i), tabView);
            }
        }

        // Text tabs receive their styles; image tabs get two further load passes, by currentTab
        // and then by selectedPosition. Each pass starts its own Glide load into the same image
        // views, so the icon shown is set by the last callback to run.
        if (tabLayoutMode_fixed == 0) {
            updateTabStyles(); // 更改样式
        } else {
            updateImageTabs();
            refreshImageTabs(selectedPosition);
        }
    }

    /**
     * 更改tab颜色
     * @param selectedPosition
     * @param isClick
     */
    private void updateSelectedTab(int selectedPosition, boolean isClick) {
        // Colors every text title for the given selection, then adjusts size, bold and background;
        // isClick false marks an update that did not come from a tap.
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            if (tabView != null) {
                boolean isSelect = i == selectedPosition;
                final TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                ImageView iv_right_down = (ImageView) tabView.findViewById(R.id.tv_right_down);
                if (showRightShareIcon && iv_right_down != null) {
                    iv_right_down.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                }

                if (tv_tab_title != null) {
                    // 非点击且为上次选中的栏目时，未选中项使用配置的颜色
                    if (selectedPosition == lastSelectedTab && !isClick && (ReaderApplication.getInstace().bannerInWindowsVisiable || firstRender)) {
                        String colorValue = ReaderApplication.getInstace().configBean.FenceSetting.custom_column_unselect_color;
                        // 适配暗黑模式
                        if(ReaderApplication.getInstace().isDarkMode && "#000000".equals(colorValue)){
                            colorValue = "#CDCDCD";
                        }
                        if (isSelect)
                        {
                            tv_tab_title.setTextColor(textSelectColor);
                            if (showRightShareIcon && iv_right_down != null)
                                iv_right_down.setColorFilter(textSelectColor);
                        } else {
                            // Color.parseColor throws on a string it cannot read; an empty
                            // configured value falls back to textUnselectColor.
                            if (!StringUtils.isEmpty(colorValue))
                            {
                                int unselected_color = Color.parseColor(colorValue);
                                tv_tab_title.setTextColor(unselected_color);
                                if (showRightShareIcon && iv_right_down != null)
                                    iv_right_down.setColorFilter(unselected_color);
                            } else {
                                tv_tab_title.setTextColor(isSelect ? textSelectColor : textUnselectColor);
                                if (showRightShareIcon && iv_right_down != null)
                                    iv_right_down.setColorFilter(isSelect ? textSelectColor : textUnselectColor);
                            }
                        }
                    }
                    else
                    {
                        tv_tab_title.setTextColor(isSelect ? textSelectColor : textUnselectColor);
                    }

                    // Item style 1 enlarges the selected title; for example, with a configured
                    // selected size of 20 and textSize 16, the selected title is 20 sp and the
                    // others 16 sp.
                    if (ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_item_style == 1) {
                        if (textSizeSame) {
                            tv_tab_title.setTextSize(textSize);
                        } else if (isTradeView) {
                            tv_tab_title.setTextSize(isSelect ? 16 : 15);
                        } else {
                            tv_tab_title.setTextSize(isSelect ? ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_selected_text_size : textSize);
                        }

                        if (ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_selected_text_bold == 1) {
                            // With the bold option set, only the selected title is bold.
                            tv_tab_title.getPaint().setFakeBoldText(isSelect);
                        }
                    }

                    if (selectDrawable != null && unselectDrawable != null) {
                        tv_tab_title.setBackgroundDrawable(isSelect ? selectDrawable : unselectDrawable);
                    }
                    // Runs after the configuration check, so textBold 1 decides bold for the
                    // selected title whatever that check set.
                    if (textBold == 1) {
                        tv_tab_title.getPaint().setFakeBoldText(isSelect);
                    }
                }
            }
        }
        // After the first pass, the configured color in the branch above applies only while the
        // banner flag is set.
        firstRender = false;
    }

    private void refreshImageTabsFromIndex(int index) {
        // Loops over the smaller of tabCount and the URL list size; for example, 8 tabs with 6
        // URLs refresh only the first 6.
        int size = tabCount > unselectedPicUrls.size() ? unselectedPicUrls.size() : tabCount;
        for (int i = 0; i < size; i++) {
            View tabView = tabContainer.getChildAt(i);
            if (tabView != null) {
                boolean isSelect = i == index;
                final LinearLayout lay_tab_title = (LinearLayout) tabView.findViewById(R.id.lay_tab_title);
                final ImageView iv_tab_title = (ImageView) tabView.findViewById(R.id.iv_tab_title);
                String[] split;
                String[] selectedIcon = new String[0];
                if (isSelect) {
                    // For the selected tab, i equals index, so these lookups all concern the same
                    // tab.
                    if (selectedPicUrls != null && selectedPicUrls.size() > i && !StringUtils.isBlank((String) selectedPicUrls.get(index))) {
                        split = ((String) selectedPicUrls.get(index)).split("\\.");
                    } else {
                        split = null;
                        if (unselectedPicUrls != null && unselectedPicUrls.get(index) != null && !StringUtils.isBlank((String) unselectedPicUrls.get(index))) {
                            selectedIcon = ((String) unselectedPicUrls.get(index)).split("\\.");
                        } else {
                            selectedIcon = null;
                        }
                    }

                    // Picks a URL in order: a selected URL not ending in gif, then an unselected
                    // one not ending in gif, then the fallback; for example, a blank selected URL
                    // with "u.png" unselected loads "u.png".
                    final String tab_image_url = split != null && !split[split.length - 1].toString().toLowerCase().equals("gif")
                            ? (String) selectedPicUrls.get(index)
                            : selectedIcon != null && selectedIcon.length > 0 && !selectedIcon[selectedIcon.length - 1].toString().toLowerCase().equals("gif")
                            ? (String) unselectedPicUrls.get(index) : defaultPicUrl;
                    Glide.with(context)
                            .load(tab_image_url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    setImage((Drawable) resource, transition);

                                }

                                public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                    // 如果有单独的图标素材，使用单独的
                                    if (useImageIcon && !useImageIconAlt) {
                                        iv_tab_title.setImageDrawable(resource);
                                    } else {
                                        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                        // With picStyle "0" the selected icon keeps its own colors
                                        // and the others are tinted unselected; otherwise each
                                        // icon is tinted with the selected or unselected color.
                                        if (picStyle != null && picStyle.equals("0")) {
                                            if (!isSelect) {
                                                drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                            }
                                        } else {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, isSelect ? textSelectColor : textUnselectColor);
                                        }
                                        iv_tab_title.setImageBitmap(drawableToBitmap);
                                    }
                                }
                            });
                } else {
                    // An unselected tab loads its own URL unless it is null, blank or ends in gif,
                    // in which case the fallback is loaded.
                    final String tab_image_url = unselectedPicUrls != null && unselectedPicUrls.get(i) != null && !StringUtils.isBlank((String) unselectedPicUrls.get(i)) ?
                            (((String) unselectedPicUrls.get(i)).split("\\.")[((String) unselectedPicUrls.get(i)).split("\\.").length - 1].toString().toLowerCase().equals("gif") ? defaultPicUrl : (String) unselectedPicUrls.get(i)) : defaultPicUrl;
                    Glide.with(context)
                            .load(tab_image_url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    setImage((Drawable) resource, transition);

                                }

                                public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                    // 如果有单独的图标素材，使用单独的
                                    if (useImageIcon && !useImageIconAlt) {
                                        iv_tab_title.setImageDrawable(resource);
                                    } else {
                                        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                        if (picStyle != null && picStyle.equals("0")) {
                                            if (!isSelect) {
                                                drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                            }
                                        } else {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, isSelect ? textSelectColor : textUnselectColor);
                                        }
                                        iv_tab_title.setImageBitmap(drawableToBitmap);
                                    }
                                }
                            });
                }

            }
        }
    }

    /**
     * 按选中位置刷新图片tab图标
     */
    private void refreshImageTabs(int index) {
        // Same URL choice and tinting as refreshImageTabsFromIndex; populateTabs calls it with
        // selectedPosition after the tabs are built.
        int size = tabCount > unselectedPicUrls.size() ? unselectedPicUrls.size() : tabCount;
        for (int i = 0; i < size; i++) {
            View tabView = tabContainer.getChildAt(i);
            if (tabView != null) {
                boolean isSelect = i == index;
                final LinearLayout lay_tab_title = (LinearLayout) tabView.findViewById(R.id.lay_tab_title);
                final ImageView iv_tab_title = (ImageView) tabView.findViewById(R.id.iv_tab_title);
                String[] split;
                String[] selectedIcon = new String[0];
                if (isSelect) {
                    if (selectedPicUrls != null && selectedPicUrls.size() > i && !StringUtils.isBlank((String) selectedPicUrls.get(i))) {
                        split = ((String) selectedPicUrls.get(i)).split("\\.");
                    } else {
                        split = null;
                        if (unselectedPicUrls != null && unselectedPicUrls.get(i) != null && !StringUtils.isBlank((String) unselectedPicUrls.get(i))) {
                            selectedIcon = ((String) unselectedPicUrls.get(i)).split("\\.");
                        } else {
                            selectedIcon = null;
                        }
                    }

                    final String tab_image_url = split != null && !split[split.length - 1].toString().toLowerCase().equals("gif")
                            ? (String) selectedPicUrls.get(i)
                            : selectedIcon != null && selectedIcon.length > 0 && !selectedIcon[selectedIcon.length - 1].toString().toLowerCase().equals("gif")
                            ? (String) unselectedPicUrls.get(i) : defaultPicUrl;
                    Glide.with(context)
                            .load(tab_image_url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    setImage((Drawable) resource, transition);

                                }

                                public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                    // 如果有单独的图标素材，使用单独的
                                    if (useImageIcon && !useImageIconAlt) {
                                        iv_tab_title.setImageDrawable(resource);
                                    } else {
                                        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                        if (picStyle != null && picStyle.equals("0")) {
                                            if (!isSelect) {
                                                drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                            }
                                        } else {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, isSelect ? textSelectColor : textUnselectColor);
                                        }
                                        iv_tab_title.setImageBitmap(drawableToBitmap);
                                    }
                                }
                            });
                } else {
                    final String tab_image_url = unselectedPicUrls != null && unselectedPicUrls.get(i) != null && !StringUtils.isBlank((String) unselectedPicUrls.get(i)) ?
                            (((String) unselectedPicUrls.get(i)).split("\\.")[((String) unselectedPicUrls.get(i)).split("\\.").length - 1].toString().toLowerCase().equals("gif") ? defaultPicUrl : (String) unselectedPicUrls.get(i)) : defaultPicUrl;
                    Glide.with(context)
                            .load(tab_image_url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    setImage((Drawable) resource, transition);

                                }

                                public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                    // 如果有单独的图标素材，使用单独的
                                    if (useImageIcon && !useImageIconAlt) {
                                        iv_tab_title.setImageDrawable(resource);
                                    } else {
                                        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                        if (picStyle != null && picStyle.equals("0")) {
                                            if (!isSelect) {
                                                drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                            }
                                        } else {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, isSelect ? textSelectColor : textUnselectColor);
                                        }
                                        iv_tab_title.setImageBitmap(drawableToBitmap);
                                    }
                                }
                            });
                }

            }
        }
    }

    /**
     * 按当前tab加载图片tab图标并设置内边距
     */
    private void updateImageTabs() {
        // Loads icons chosen by currentTab and sets icon padding; unlike the refresh methods, it
        // loops to tabCount, so unselectedPicUrls must hold an entry for every tab.
        for (int i = 0; i < tabCount; i++) {
            final View tabView = tabContainer.getChildAt(i);
            if (tabView != null) {
                final LinearLayout lay_tab_title = (LinearLayout) tabView.findViewById(R.id.lay_tab_title);
                final ImageView iv_tab_title = (ImageView) tabView.findViewById(R.id.iv_tab_title);
                String[] selectedIcon = new String[0];
                String[] split;
                if (i == currentTab) {
                    if (selectedPicUrls != null && selectedPicUrls.size() > i && !StringUtils.isBlank((String) selectedPicUrls.get(i))) {
                        split = ((String) selectedPicUrls.get(i)).split("\\.");
                    } else {
                        split = null;
                        if (unselectedPicUrls != null && unselectedPicUrls.get(i) != null && !StringUtils.isBlank((String) unselectedPicUrls.get(i))) {
                            selectedIcon = ((String) unselectedPicUrls.get(i)).split("\\.");
                        } else {
                            selectedIcon = null;
                        }
                    }

                    // Same URL fallback order as in the refresh methods: selected, then
                    // unselected, then the fallback, skipping gif.
                    final String tab_image_url = split != null && !split[split.length - 1].toString().toLowerCase().equals("gif")
                            ? (String) selectedPicUrls.get(i)
                            : selectedIcon != null && selectedIcon.length > 0 && !selectedIcon[selectedIcon.length - 1].toString().toLowerCase().equals("gif")
                            ? (String) unselectedPicUrls.get(i) : defaultPicUrl;
                    final int position = i;
                    Glide.with(context)
                            .load(tab_image_url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    this.setImage((Drawable) resource, transition);

                                }

                                public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                    // 如果有单独的图标素材，使用单独的
                                    if (useImageIcon && !useImageIconAlt) {
                                        iv_tab_title.setImageDrawable(resource);
                                    } else {
                                        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                        if (picStyle != null && picStyle.equals("0")) {
                                            // With picStyle "0" tinting goes by position, not
                                            // selection: every tab but the first is tinted
                                            // unselected.
                                            if (position != 0) {
                                                drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                            }
                                        } else {
                                            // currentTab is read when the image arrives, not when
                                            // the load started, so a swipe during loading changes
                                            // which color is applied.
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, position == currentTab ? textSelectColor : textUnselectColor);
                                        }
                                        iv_tab_title.setImageBitmap(drawableToBitmap);
                                    }
                                }
                            });
                } else {
                    final String tab_image_url = unselectedPicUrls != null && unselectedPicUrls.get(i) != null && !StringUtils.isBlank((String) unselectedPicUrls.get(i)) ?
                            (((String) unselectedPicUrls.get(i)).split("\\.")[((String) unselectedPicUrls.get(i)).split("\\.").length - 1].toString().toLowerCase().equals("gif") ? defaultPicUrl : (String) unselectedPicUrls.get(i)) : defaultPicUrl;
                    final int position = i;
                    Glide.with(context)
                            .load(tab_image_url)
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    this.setImage((Drawable) resource, transition);

                                }

                                public void setImage(Drawable resource, Transition glideAnimation) {// 设置图片
                                    // 如果有单独的图标素材，使用单独的
                                    if (useImageIcon && !useImageIconAlt) {
                                        iv_tab_title.setImageDrawable(resource);
                                    } else {
                                        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(resource);
                                        if (picStyle != null && picStyle.equals("0")) {
                                            if (position != 0) {
                                                drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, textUnselectColor);
                                            }
                                        } else {
                                            drawableToBitmap = BitmapUtils.tintBitmap(drawableToBitmap, position == currentTab ? textSelectColor : textUnselectColor);
                                        }
                                        iv_tab_title.setImageBitmap(drawableToBitmap);
                                    }

                                }
                            });
                }
                if (iv_tab_title != null) {
                    // The bottom padding adds the indicator height except in block style, keeping
                    // the icon clear of a bottom bar; for example, padding 8 and height 6 give a
                    // bottom of 14.
                    iv_tab_title.setPadding(((int) tabPadding), ((int) tabPadding), ((int) tabPadding), ((int) tabPadding) + (indicatorStyle == STYLE_BLOCK ? 0 : (int) indicatorHeight));
                }
            }
        }
    }

    /**
     * 初始化属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the SlidingTabLayout attributes; each attribute value overrides the default chosen
        // next to it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);

        indicatorColor = ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor(indicatorStyle == STYLE_BLOCK ? "#4B6A87" : "#ffffff"));
        // With indicatorStyle still normal, the defaults are a 2 dp height and a width from -1 dp,
        // which the indicator code treats as spanning the tab when negative.
        indicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, DensityUtils.dip2px(context, indicatorStyle == STYLE_TRIANGLE ? 6 : (indicatorStyle == STYLE_BLOCK ? -1 : 2)));
        indicatorWidth = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, DensityUtils.dip2px(context, indicatorStyle == STYLE_TRIANGLE ? 10 : -1));
        // The corner radius comes only from the configuration, in dp, not from an attribute.
        indicatorCornerRadius = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.TopNewSetting.indicator_corner_radius);
        indicatorMarginLeft = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_left, DensityUtils.dip2px(context, 0));
        indicatorMarginTop = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_top, DensityUtils.dip2px(context, indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorMarginRight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_right, DensityUtils.dip2px(context, 0));
        indicatorMarginBottom = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_bottom, DensityUtils.dip2px(context, indicatorStyle == STYLE_BLOCK ? 7 : (indicatorStyle == STYLE_TRIANGLE ? 2 : 0)));
        indicatorGravity = ta.getInt(R.styleable.SlidingTabLayout_tl_indicator_gravity, Gravity.BOTTOM);

        indicatorWidthEqualTitle = ta.getBoolean(R.styleable.SlidingTabLayout_tl_indicator_width_equal_title, false);

        // 底部线颜色和高度
        underlineColor = ta.getColor(R.styleable.SlidingTabLayout_tl_underline_color, Color.parseColor("#ffffff"));
        underlineHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_underline_height, DensityUtils.dip2px(context, 0));
        underlineGravity = ta.getInt(R.styleable.SlidingTabLayout_tl_underline_gravity, Gravity.BOTTOM);

        // 间隔线颜色
        dividerColor = ta.getColor(R.styleable.SlidingTabLayout_tl_divider_color, Color.parseColor("#ffffff"));
        dividerWidth = ta.getDimension(R.styleable.SlidingTabLayout_tl_divider_width, DensityUtils.dip2px(context, 0));
        dividerPadding = ta.getDimension(R.styleable.SlidingTabLayout_tl_divider_padding, DensityUtils.dip2px(context, 12));

        try {
            // The older-version flag gives fixed sizes of 23 and 24; if reading the configuration
            // throws, 16 and 20 are used.
            this.textSize = ReaderApplication.getInstace().olderVersion ? 23 : ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_text_size;
            this.textSelectedSize = ReaderApplication.getInstace().olderVersion ? 24 : ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_selected_text_size;
        } catch (Exception e) {
            this.textSize = 16;
            this.textSelectedSize = 20;
            e.printStackTrace();
        }
        // 设置标题大小和颜色
        textSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#ffffff"));
        textUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#AAffffff"));

        // A configured isAllTextBold of "0" defaults textBold to 2, which forces bold; any other
        // value defaults to 0; an explicit attribute overrides both.
        if (ReaderApplication.getInstace().configBean.OverallSetting.isAllTextBold.equals("0")) {
            textBold = ta.getInt(R.styleable.SlidingTabLayout_tl_textBold, 2);
        } else {
            textBold = ta.getInt(R.styleable.SlidingTabLayout_tl_textBold, 0);
        }

        textAllCaps = ta.getBoolean(R.styleable.SlidingTabLayout_tl_textAllCaps, false);

        // 设置选项卡
        tabSpaceEqual = ta.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        tabWidth = ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_width, DensityUtils.dip2px(context, -1));
        // Read after tabSpaceEqual and tabWidth because its default depends on them: 0 dp for
        // equal or fixed-width tabs, otherwise 8 dp.
        tabPadding = ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, (tabSpaceEqual || tabWidth > 0) ? DensityUtils.dip2px(context, 0) : DensityUtils.dip2px(context, 8));
        ta.recycle();
    }

    /**
     * Fills indicatorRect, which is drawn, and tabRect, which scrollToCurrentTab uses for
     * centering, moving from the current tab toward the next by positionOffset; for example, with
     * the current tab at 100 to 200, the next at 200 to 350 and offset 0.5, the result is 150 to
     * 275.
     */
    private void updateIndicatorRect() {
        // A negative currentTab is treated as tab 0.
        int position = currentTab < 0 ? 0 : currentTab;// 防止越界
        View currentTabView = tabContainer.getChildAt(position);
        if (currentTabView != null) {

            float lineLeft = currentTabView.getLeft();
            float lineRight = currentTabView.getRight();
            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                // 指示器宽度与标题文字等宽
                final TextView curTextView = ((TextView) currentTabView.findViewById(R.id.tv_tab_title));
                measurePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
                // The inset is half the spare width; a 100 px tab with a 60 px title gives 20. The
                // title is measured at textSize, not at its displayed size.
                indicatorOffsetX = (lineRight - lineLeft - measurePaint.measureText(curTextView.getText().toString())) / 2;
            }

            // The last tab has no neighbour, so it gets no interpolation.
            if (currentTab < tabCount - 1) {
                View nextTabView = tabContainer.getChildAt(currentTab + 1);
                if (nextTabView != null) {
                    float nextTabLeft = nextTabView.getLeft();
                    float nextTabRight = nextTabView.getRight();

                    lineLeft = lineLeft + positionOffset * (nextTabLeft - lineLeft);
                    lineRight = lineRight + positionOffset * (nextTabRight - lineRight);

                    if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                        final TextView curTextView = ((TextView) nextTabView.findViewById(R.id.tv_tab_title));
                        measurePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
                        // The inset moves toward the next tab's inset in the same proportion as
                        // the edges.
                        indicatorOffsetX += positionOffset * ((nextTabRight - nextTabLeft - measurePaint.measureText(curTextView.getText().toString())) / 2 - indicatorOffsetX);
                    }
                }
            }

            indicatorRect.left = (int) lineLeft;
            indicatorRect.right = (int) lineRight;

            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                // Both edges are shifted one pixel left after applying the inset.
                indicatorRect.left = (int) (lineLeft + indicatorOffsetX - 1);
                indicatorRect.right = (int) (lineRight - indicatorOffsetX - 1);
            }

            // tabRect keeps the full interpolated tab span, never the title-width span.
            tabRect.left = (int) lineLeft;
            tabRect.right = (int) lineRight;

            // For a width of zero or more the bar is centered and slides by the center-to-center
            // distance; for example, a 100 px tab at 0 with a 20 px bar starts at 40, and at
            // offset 0.5 toward a 120 px neighbour it moves to 40 + 0.5 × (50 + 60) = 95.
            if (!(indicatorWidth < 0)) {// indicatorWidth不小于0时，采用居中模式
                float indicatorLeft = currentTabView.getLeft() + (currentTabView.getWidth() - indicatorWidth) / 2;
                if (currentTab < tabCount - 1) {
                    View nextTab = tabContainer.getChildAt(currentTab + 1);
                    if (nextTab != null) {
                        indicatorLeft = indicatorLeft + positionOffset * (currentTabView.getWidth() / 2 + nextTab.getWidth() / 2);
                    }
                }
                indicatorRect.left = (int) indicatorLeft;
                indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);
            }
        }
    }

    /**
     * Scroll state from the pager is not used; positions come from onPageScrolled.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called many times during a swipe; it stores position and offset, updates currentColumnId
     * when the position falls inside columnIds, keeps the tab centered and triggers a redraw.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        this.positionOffset = positionOffset;
        if (position < columnIds.size())
            currentColumnId = (Integer) columnIds.get(position);
        scrollToCurrentTab(0);
        invalidate();
    }

    /**
     * Text mode recolors the titles; image mode reloads the icons and remembers the selection for
     * the next populateTabs.
     */
    @Override
    public void onPageSelected(int position) {
        if (tabMode == 0) {
            updateSelectedTab(position, false);
        } else {
            refreshImageTabsFromIndex(position);
            selectedPosition = position;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restores currentTab from the Bundle written by onSaveInstanceState and passes the nested
        // parent state on to super.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            // Tab 0 and an empty container skip restyling, though currentTab is still restored.
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                if (tabMode == 0) {
                    updateSelectedTab(currentTab, false);
                } else {
                    refreshImageTabsFromIndex(currentTab);
                    selectedPosition = currentTab;
                }
                scrollToCurrentTab(0);
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent state together with currentTab so onRestoreInstanceState can separate
        // them.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    // 默认选中位置
    public void setCurrentTab(int currentTab) {
        // The pager must already be attached; switching its page then triggers the listener
        // callbacks that restyle the tabs.
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
    }

    public int getmIndicatorStyle() {
        return indicatorStyle;
    }

    public int getTabLeft(int position) {
        // Returns -1 when no tab exists at that position; before layout, a tab's left is 0.
        if (tabContainer != null && tabContainer.getChildAt(position) != null) {
            View tabView = tabContainer.getChildAt(position);
            if (tabView != null)
                return tabView.getLeft();
        }
        return -1;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        // Takes dp and stores pixels; the other dp setters below do the same, while
        // setmIndicatorMarginBottom stores its value unchanged.
        this.indicatorWidth = DensityUtils.dip2px(context, indicatorWidth);
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = DensityUtils.dip2px(context, indicatorHeight);
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        this.indicatorCornerRadius = DensityUtils.dip2px(context, indicatorCornerRadius);
        invalidate();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setmIndicatorMarginBottom(float indicatorMarginBottom) {
        this.indicatorMarginBottom = indicatorMarginBottom;
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    // 底部线
    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeight) {
        this.underlineHeight = DensityUtils.dip2px(context, underlineHeight);
        invalidate();
    }

    public void setUnderlineGravity(int underlineGravity) {
        this.underlineGravity = underlineGravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tab exists.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }

        int height = getHeight();
        // Tab positions are relative to the container, so every shape is shifted by the left
        // padding.
        int left = getPaddingLeft();
        //分割线
        if (dividerWidth > 0) {
            new StringBuilder().append("==============>").append(dividerWidth);
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);
            // One line at each tab's right edge except the last, inset vertically by
            // dividerPadding; for example, 4 tabs get 3 lines.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabContainer.getChildAt(i);
                if (tab != null) {
                    canvas.drawLine(left + tab.getRight(), dividerPadding, left + tab.getRight(), height - dividerPadding, dividerPaint);
                }
            }
        }
        //底部线
        if (underlineHeight > 0) {
            underlinePaint.setColor(underlineColor);
            if (underlineGravity == Gravity.BOTTOM) {
                // The underline spans the whole container, including tabs scrolled out of view.
                canvas.drawRect(left, height - underlineHeight, tabContainer.getWidth() + left, height, underlinePaint);
            } else {
                canvas.drawRect(left, 0, tabContainer.getWidth() + left, underlineHeight, underlinePaint);
            }
        }
        //自定义indicatorWidth
        updateIndicatorRect();
        // The rectangle is recomputed on every draw, so the indicator follows positionOffset while
        // the pager swipes.
        if (indicatorStyle == STYLE_TRIANGLE) {
            if (indicatorHeight > 0) {
                trianglePaint.setColor(indicatorColor);
                trianglePath.reset();
                // The base sits marginBottom above the bottom edge and the apex indicatorHeight
                // above it at the midpoint; with a height of 48, margin 2 and size 6, the base is
                // at y 46 and the apex at 40.
                float endX = height;
                float marginBottom = indicatorMarginBottom;
                float d = endX - marginBottom - indicatorHeight;
                trianglePath.moveTo(left + indicatorRect.left, endX - marginBottom);
                trianglePath.lineTo(left + indicatorRect.left / 2 + indicatorRect.right / 2, d);
                trianglePath.lineTo(left + indicatorRect.right, endX - marginBottom);
                trianglePath.close();
                canvas.drawPath(trianglePath, trianglePaint);
            }
        } else if (indicatorStyle == STYLE_BLOCK) {
            if (indicatorHeight < 0) {
                // The computed height is stored in the field, so later draws keep it; for example,
                // a height of 48 with margins of 7 gives 34.
                indicatorHeight = height - indicatorMarginTop - indicatorMarginBottom;
            }
            if (indicatorHeight > 0) {
                // A negative radius or one over half the height becomes half the height, a pill
                // shape, and that value is also kept in the field.
                if (indicatorCornerRadius < 0 || indicatorCornerRadius > indicatorHeight / 2) {
                    indicatorCornerRadius = indicatorHeight / 2;
                }
                indicatorDrawable.setColor(indicatorColor);
                indicatorDrawable.setBounds(((int) indicatorMarginLeft + left + indicatorRect.left), (int) indicatorMarginTop,
                        (int) (left + indicatorRect.right - indicatorMarginRight), (int) (indicatorMarginTop + indicatorHeight));
                indicatorDrawable.setCornerRadius(indicatorCornerRadius);
                indicatorDrawable.draw(canvas);
            }
        } else {
            if (indicatorHeight > 0) {
                indicatorDrawable.setColor(indicatorColor);

                // Bottom gravity places the bar marginBottom above the bottom edge; any other
                // gravity places it marginTop below the top.
                if (indicatorGravity == Gravity.BOTTOM) {
                    indicatorDrawable.setBounds(((int) indicatorMarginLeft + left + indicatorRect.left), height - (int) indicatorHeight - (int) indicatorMarginBottom,
                            (left + indicatorRect.right - (int) indicatorMarginRight), height - (int) indicatorMarginBottom);
                } else {
                    indicatorDrawable.setBounds(((int) indicatorMarginLeft + left + indicatorRect.left), (int) indicatorMarginTop,
                            (left + indicatorRect.right - (int) indicatorMarginRight), (int) indicatorHeight + (int) indicatorMarginTop);
                }
                indicatorDrawable.setCornerRadius(indicatorCornerRadius);
                indicatorDrawable.draw(canvas);
            }
        }

    }

    /**
     * 更新选中标签
     * @param currentItem
     * @param isClick
     */
    public void updateTabSelection(int currentItem, boolean isClick) {
        // Ignored until a pager is attached; text mode passes isClick on, image mode reloads icons
        // without updating selectedPosition.
        if (viewPager == null)
            return;
        if (tabMode == 0) {
            updateSelectedTab(currentItem, isClick);
        } else {
            refreshImageTabsFromIndex(currentItem);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // 设置完成数据
    public void setViewPagerWithTitles(ViewPager view, int tabMode, ArrayList infos, ArrayList selectedInfos, String picStyle) {
        // Rejects a missing pager or adapter with an IllegalStateException before any state is
        // changed.
        if (view == null || view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.toolsBarHeader = ReaderApplication.getInstace().configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader;

        this.picStyle = picStyle;
        this.viewPager = view;
        this.tabMode = tabMode;
        this.unselectedPicUrls = infos;// 未选中图片
        selectedPicUrls = selectedInfos;// 选中图片
        // Removing before adding keeps repeated calls from registering this listener twice.
        view.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs(tabMode);
    }

    // 设置完成数据
    public void setViewPager(ViewPager view, int tabMode, ArrayList infos, String picStyle) {
        // Same as setViewPagerWithTitles but leaves selectedPicUrls unchanged.
        if (view == null || view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.toolsBarHeader = ReaderApplication.getInstace().configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader;
        this.picStyle = picStyle;
        this.viewPager = view;
        this.tabMode = tabMode;
        this.unselectedPicUrls = infos;// 未选中图片
        view.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs(tabMode);
    }

    // 使用图标
    public void setImageMode(boolean imageMode, boolean imageAlt) {
        // Affects only icons whose loads finish afterwards.
        useImageIcon = imageMode;
        useImageIconAlt = imageAlt;
    }

    public void setTextSizeSame(boolean textSizeSame) {
        this.textSizeSame = textSizeSame;
    }

    public float getTextsize() {
        return textSize;
    }

    public void setTextsize(float textSize) {
        // Restyles existing text tabs at once with the new size.
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setTextSizes(float textSize, float textSelectedSize) { //文字选中 未选中 大小
        this.textSize = textSize;
        this.textSelectedSize = textSelectedSize;
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        // Existing tabs are recolored only at the next style or selection update.
        this.textSelectColor = textSelectColor;
    }

    public void setTextSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public void setTextUnSelectDrawable(Drawable unselectDrawable) {
        this.unselectDrawable = unselectDrawable;
    }

    public void setTabWidth(float tabWidth) {
        // Takes dp; used only by tabs built at the next populateTabs.
        this.tabWidth = DensityUtils.dip2px(context, tabWidth);
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    /** 设置tab标题粗体 */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
    }

    public int getTextBold() {
        return textBold;
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    public void setTabPadding(float tabPadding) {
        // Takes dp; applied by the next style pass or rebuild.
        this.tabPadding = DensityUtils.dip2px(context, tabPadding);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = DensityUtils.dip2px(context, dividerWidth);
        invalidate();
    }

    public void setDividerPadding(float dividerPadding) {
        this.dividerPadding = DensityUtils.dip2px(context, dividerPadding);
        invalidate();
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }

    public float getIndicatorWidth() {
        return indicatorWidth;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public float getIndicatorCornerRadius() {
        return indicatorCornerRadius;
    }

    public float getIndicatorMarginLeft() {
        return indicatorMarginLeft;
    }

    public float getIndicatorMarginTop() {
        return indicatorMarginTop;
    }

    public float getIndicatorMarginRight() {
        return indicatorMarginRight;
    }

    public float getIndicatorMarginBottom() {
        return indicatorMarginBottom;
    }

    public float getUnderlineHeight() {
        return underlineHeight;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public float getDividerPadding() {
        return dividerPadding;
    }

    public float getTabWidth() {
        return tabWidth;
    }

    public float getTabPadding() {
        return tabPadding;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollType scrollType);
    }

    public interface OnFixedColumnVisibleListener {
        void onFixedColumnVisibilityChanged(NewColumn column, boolean isVisible);
    }

    public void setOnScrollStateChangedListener(TabSlideLayout.OnScrollStateChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setFixedColumnVisibleListener(OnFixedColumnVisibleListener listener) {
        this.fixedColumnListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Runs only when column ids exist and both a fixed column and a listener are set, and it
        // reports visibility on every scroll change, not only when it flips.
        if (null != columnIds && columnIds.size() > 0) {
            if (null != columnInfo && null != fixedColumnListener) {
                Logger.info("TabSlideLayout", "onScrollChange滑动事件：scrollX:" + l + "   oldScrollX" + oldl);
                // 未设置偏移量时，按固定栏目的位置计算
                if (fixedColumnOffset == 0) {
                    for (int i = 0; i < columnIds.size(); i++) {
                        if (((int) columnIds.get(i)) == columnInfo.columnID) {
                            int curLeft = getTabLeft(i);
                            fixedColumnOffset = (int) (curLeft - tabPadding);
                        }
                    }
                }
                // For example, a tab left of 600 and padding 24 give 576; a scrollX of 577 reports
                // the column as visible.
                boolean isVisibale = l > fixedColumnOffset;
                Logger.debug("TabSlideLayout", isVisibale ? "显示固定栏目" : "隐藏固定栏目");
                fixedColumnListener.onFixedColumnVisibilityChanged(columnInfo, isVisibale);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a handler this override only forwards to the parent.
        if (null != handler) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    scrollType = ScrollType.TOUCH_SCROLL;
                    if (null != scrollListener)
                        scrollListener.onScrollStateChanged(scrollType);
                    // Movement cancels pending polls so a finger-driven scroll is not reported as
                    // a fling.
                    handler.removeCallbacks(flingRunnable);
                }
                break;
                case MotionEvent.ACTION_UP: { // 抬起
                    // Lifting the finger starts polling; a tap with no movement finds the position
                    // unchanged at the first poll and reports IDLE at once.
                    handler.post(flingRunnable);
                }
                break;
            }
        }
        // The event always reaches HorizontalScrollView, so scrolling and flinging still work.
        return super.onTouchEvent(ev);
    }

    public void setShowRightShareIcon(boolean showRightShareIcon) {
        this.showRightShareIcon = showRightShareIcon;
    }

    public void scrollToCurrentTab(int extraOffset) {
        // Returns when there are no tabs or the current tab has no view yet.
        if (tabCount <= 0 || tabContainer == null || tabContainer.getChildAt(currentTab) == null)
            return;

        if (tabContainer.getChildAt(currentTab) == null) {
            return;
        }
        tabContainer.getChildAt(currentTab).getWidth();
        // Target starts at the tab's left plus the swipe fraction of its width plus extraOffset.
        int offset = (int) (positionOffset * tabContainer.getChildAt(currentTab).getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft() + offset + extraOffset;
        // Except on the first tab at rest, the target is moved so the tab's center lands mid-view;
        // for example, a tab left of 400, width 360, no padding and a 100 px tabRect give 400 −
        // 180 + 50 = 270.
        if (currentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            updateIndicatorRect();
            newScrollX += (tabRect.right - tabRect.left) / 2;
        }

        // Only a changed target is scrolled to.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    private int layoutHeight;

    public void setIsTradeView(boolean isTradeView) {
        this.isTradeView = isTradeView;
    }

    public void setSelectPosition(int position) {
        // Read by the next populateTabs in image mode.
        this.selectedPosition = position;
    }

    /**
     * Enlarges and bolds only the given tab, and only for item style 1; positions outside the tabs
     * are ignored, and other tabs are not reset.
     */
    public void updateSelectedTextSize(int position) {
        if(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_item_style == 1) {
            if (tabCount < 1 || position >= tabCount) {
                return;
            }
            View tabView = tabContainer.getChildAt(position);
            if (tabView != null)
            {
                TextView tab_sl_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                if (tab_sl_title != null) {
                    if (textSizeSame) {
                        tab_sl_title.setTextSize(textSize);
                    } else {
                        tab_sl_title.setTextSize(textSelectedSize);
                    }
                    if (ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_home_news_colomn_selected_text_bold == 1) {
                        tab_sl_title.getPaint().setFakeBoldText(true);
                    }
                }
            }
        }
    }
}
