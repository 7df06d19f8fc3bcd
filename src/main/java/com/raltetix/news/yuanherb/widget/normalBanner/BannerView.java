/*
 * Builds a banner from a ViewPager that fills the view and a LinearLayout of indicator views at
 * the bottom. setBannerData wraps the list in a BannerAdapter, jumps to the middle of the repeated
 * pages, rebuilds the indicator and restarts a main-thread task. That task turns one page every
 * PLAY_DELAY ms while the view is attached and holds at least two items. Each page selection
 * recolors the indicator, and the height always follows the width.
 */
package com.raltetix.news.yuanherb.widget.normalBanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.util.List;

/**
 * Image banner (3:1) that turns pages every few seconds, with an indicator row at the bottom
 * (type 0 round dots, other types short bars). Taps report the item.
 */
public class BannerView extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position, Object item);
    }

    private static final float RATIO = 3f;
    /**
     * Delay in ms between automatic page turns.
     */
    private static final int PLAY_DELAY = 4000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBannerItemClickListener clickListener;
    private BannerAdapter adapter;
    private int indicatorType = 0;

    /**
     * Reposts itself after each turn, so one post keeps the banner turning until removeCallbacks.
     * It stops rescheduling once there are fewer than two items.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getRealCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        // 6 dp of bottom padding in pixels, e.g. 18 px at density 3.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, 0, 0, pad);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps the highlighted indicator in step with both swipes and auto-play turns.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.clickListener = listener;
    }

    /** 0 round dots, any other value short bars. */
    public void setIndicatorType(int type) {
        this.indicatorType = type;
        buildIndicator();
    }

    public void setBannerData(List data, BannerAdapter.ImageLoader imageLoader) {
        int radius = (int) (4 * getResources().getDisplayMetrics().density);
        // The adapter gets a wrapper rather than clickListener itself, so a listener set after
        // setBannerData still receives taps.
        adapter = new BannerAdapter(data, imageLoader, radius, new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                if (clickListener != null) clickListener.onItemClick(position, item);
            }
        });
        pager.setAdapter(adapter);
        int real = adapter.getRealCount();
        if (real > 1) {
            // Starting halfway (page 2500 for 5 items) lets the user swipe back as far as forward.
            // The position is a multiple of real, so it shows item 0.
            pager.setCurrentItem(real * (BannerAdapter.LOOP_TIMES / 2), false);
        }
        buildIndicator();
        // Cancels any pending turn, so a new data set waits a full delay before its first turn.
        restartPlay();
    }

    private void buildIndicator() {
        // Runs again on every data or type change, so old views are cleared first; with one item
        // or none the row stays empty.
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getRealCount();
        if (count <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Dots are 6x6 dp and bars 12x3 dp, each with 3 dp margins on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) ((indicatorType == 0 ? 6 : 12) * density), (int) ((indicatorType == 0 ? 6 : 3) * density));
            lp.leftMargin = lp.rightMargin = (int) (3 * density);
            indicator.addView(dot, lp);
        }
        // Colors the new views at once instead of waiting for the next page change.
        updateIndicator(pager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        int count = indicator.getChildCount();
        if (count == 0) {
            return;
        }
        // Maps a repeated pager position to its item, e.g. 2503 % 5 = 3.
        int current = position % count;
        for (int i = 0; i < count; i++) {
            // Each view gets its own drawable so it can hold its own color: the app's dialogColor
            // for the current item, translucent white for the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(indicatorType == 0 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(i == current ? ReaderApplication.getInstace().dialogColor : Color.argb(0x99, 0xff, 0xff, 0xff));
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private void restartPlay() {
        handler.removeCallbacks(playTask);
        // Posting only while attached keeps an off-screen banner from turning; onAttachedToWindow
        // starts it later.
        if (isAttachedToWindow()) {
            handler.postDelayed(playTask, PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the handler does not keep turning a detached view.
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is forced to width / RATIO whatever the parent asks, e.g. 1080 px wide
        // gives 360 px high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width / RATIO), MeasureSpec.EXACTLY));
    }
}
