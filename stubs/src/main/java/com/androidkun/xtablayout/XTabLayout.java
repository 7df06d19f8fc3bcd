// Stand-in for com.androidkun.xtablayout.XTabLayout: a scrolling row of tabs with a selection indicator, built on
// HorizontalScrollView and LinearLayout; can follow a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** The listener under its short names: a selected, b unselected, c reselected. */
    public interface d_2 extends OnTabSelectedListener {
        void a(f_2 tab);

        void b(f_2 tab);

        void c(f_2 tab);

        @Override
        default void onTabSelected(Tab tab) {
            a((f_2) tab);
        }

        @Override
        default void onTabUnselected(Tab tab) {
            b((f_2) tab);
        }

        @Override
        default void onTabReselected(Tab tab) {
            c((f_2) tab);
        }
    }

    public static class Tab {
        private final XTabLayout parent;
        final FrameLayout view;
        private final TextView textView;
        private View customView;
        int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(parent.textColors);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            view.setOnClickListener(v -> select());
        }

        public Tab setCustomView(View custom) {
            customView = custom;
            view.removeAllViews();
            if (custom.getParent() instanceof ViewGroup) ((ViewGroup) custom.getParent()).removeView(custom);
            view.addView(custom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }

        /** setCustomView */
        public Tab p(View custom) {
            return setCustomView(custom);
        }

        public View getCustomView() {
            return customView;
        }

        /** getCustomView */
        public View h() {
            return customView;
        }

        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }

        public void select() {
            parent.selectTab(this, true);
        }

        /** select */
        public void n() {
            select();
        }
    }

    /** The tab under its short name; every tab this layout makes is one. */
    public static final class f_2 extends Tab {
        f_2(XTabLayout parent) {
            super(parent);
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private ColorStateList textColors = ColorStateList.valueOf(Color.DKGRAY);
    private OnTabSelectedListener listener;
    private Tab selected;
    private int mode = MODE_SCROLLABLE;
    private int tabSpacing, tabHeight;
    private int indicatorPosition;
    private float indicatorOffset;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read here. Colours, indicator and mode come only from the setters,
     * whereas the library also takes them from its app attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.BLACK);
        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new f_2(this);
    }

    /** newTab */
    public f_2 S() {
        return (f_2) newTab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view);
        applyTabLayout(tab);
        if (selected == null) selectTab(tab, true);
    }

    /** addTab */
    public void E(Tab tab) {
        addTab(tab);
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        indicatorPosition = 0;
        indicatorOffset = 0;
    }

    /** removeAllTabs */
    public void U() {
        removeAllTabs();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** getTabAt */
    public f_2 R(int index) {
        return (f_2) getTabAt(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) applyTabLayout(tab);
    }

    public void setTabTextColors(int normal, int selectedColor) {
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normal});
        for (Tab tab : tabs) tab.textView.setTextColor(textColors);
    }

    /** setTabTextColors */
    public void c0(int normal, int selectedColor) {
        setTabTextColors(normal, selectedColor);
    }

    /** Space between neighbouring tabs and the height of each tab (0: as high as the bar). */
    public void Y(int spacing, int height) {
        tabSpacing = spacing;
        tabHeight = height;
        for (Tab tab : tabs) applyTabLayout(tab);
    }

    public void setDividerColor(int color) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(color);
        divider.setSize(Math.max(1, (int) getResources().getDisplayMetrics().density), 1);
        strip.setDividerDrawable(divider);
        strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /** Moves the indicator to position + offset (0..1 towards the next tab) without telling the listener. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) return;
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        if (updateSelectedText) markSelected(Math.round(position + positionOffset));
        View tab = tabs.get(position).view;
        smoothScrollTo(Math.max(0, tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    /** setScrollPosition */
    public void a0(int position, float positionOffset, boolean updateSelectedText) {
        setScrollPosition(position, positionOffset, updateSelectedText);
    }

    public void setupWithViewPager(final ViewPager pager) {
        final PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) return;
        populate(pager, adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate(pager, adapter);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab by swiping notifies no listener in this stub, whereas the
                // library's page listener lets onTabSelected fire for the new page.
                if (getTabAt(position) != null) selectTab(tabs.get(position), false);
            }
        });
        final OnTabSelectedListener own = listener;
        setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                pager.setCurrentItem(tab.position);
                if (own != null) own.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (own != null) own.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (own != null) own.onTabReselected(tab);
            }
        });
    }

    private void populate(ViewPager pager, PagerAdapter adapter) {
        OnTabSelectedListener keep = listener;
        listener = null;
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
        if (getTabAt(pager.getCurrentItem()) != null) selectTab(tabs.get(pager.getCurrentItem()), false);
        listener = keep;
    }

    void selectTab(Tab tab, boolean notify) {
        Tab previous = selected;
        selected = tab;
        markSelected(tab.position);
        setScrollPosition(tab.position, 0, false);
        if (!notify || listener == null) return;
        if (previous == tab) {
            listener.onTabReselected(tab);
        } else {
            if (previous != null) listener.onTabUnselected(previous);
            listener.onTabSelected(tab);
        }
    }

    private void markSelected(int position) {
        for (Tab tab : tabs) tab.view.setSelected(tab.position == position);
    }

    private void applyTabLayout(Tab tab) {
        // In fixed mode each tab gets weight 1 on top of its wrapped width, so wider titles stay
        // wider; the library's fixed mode gives every tab the same width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                tabHeight > 0 ? tabHeight : ViewGroup.LayoutParams.MATCH_PARENT, mode == MODE_FIXED ? 1 : 0);
        lp.setMargins(tabSpacing / 2, 0, tabSpacing / 2, 0);
        tab.view.setLayoutParams(lp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorHeight <= 0 || indicatorPosition >= tabs.size()) return;
        View tab = tabs.get(indicatorPosition).view;
        float left = tab.getLeft(), right = tab.getRight();
        if (indicatorOffset > 0 && indicatorPosition + 1 < tabs.size()) {
            View next = tabs.get(indicatorPosition + 1).view;
            left += (next.getLeft() - left) * indicatorOffset;
            right += (next.getRight() - right) * indicatorOffset;
        }
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(strip.getLeft() + left, bottom - indicatorHeight, strip.getLeft() + right, bottom, indicatorPaint);
    }
}
