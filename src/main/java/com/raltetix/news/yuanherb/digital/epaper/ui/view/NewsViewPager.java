package com.raltetix.news.yuanherb.digital.epaper.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal e-paper pager. Swipes turn pages; a tap (no drag) is passed to the current page's
 * MapAreaView so it can open the article area under the finger.
 */
public class NewsViewPager extends ViewPager {

    private MapAreaView mapView;
    private final int touchSlop;
    private float downX, downY;

    public NewsViewPager(Context context) {
        this(context, null);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** The map view of the page now shown. */
    public void setImageView(MapAreaView imageView) {
        this.mapView = imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mapView != null && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    down.setLocation(downX, downY);
                    mapView.onTouchEvent(down);
                    down.recycle();
                    mapView.onTouchEvent(ev);
                    // The map view gets the real release too: with nothing selected it opens no article again.
                    mapView.selectedKeys.clear();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
