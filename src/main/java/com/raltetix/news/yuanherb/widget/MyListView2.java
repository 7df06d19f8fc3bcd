/*
 * A ListView that shares vertical drags with an enclosing NestedScrollView given through
 * setScrollView. A scroll listener keeps two flags: whether the first item sits flush with the
 * top, and whether the last item's bottom lies within the view. On each move, dispatchTouchEvent
 * compares the finger with its press point and uses these flags to decide whether to stop the
 * parent from intercepting. Without a scroll view set, touch handling is left to ListView
 * unchanged.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import logging.Logger;

public class MyListView2 extends ListView {
    /**
     * lastTouchY is set only on ACTION_DOWN, so the drag direction is measured from the press
     * point, not from the previous move.
     */
    private int touchY;
    private int lastTouchY;

    private NestedScrollView scrollView;

    // 当ListView的顶部item完全可见
    private boolean atTop = true;

    // 当ListView的底部item可见
    private boolean atBottom = true;

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();

    }

    public MyListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }

    private void setupScrollListener() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Both flags are cleared on every callback, so each stays true only while its
                // condition still holds.
                atBottom = false;
                atTop = false;
                //top
                if (firstVisibleItem == 0) {
                    final View firstChild = getChildAt(0);
                    if (firstChild != null) {
                        final int topY = firstChild.getTop();
                        // atTop needs item 0 visible with its top at exactly 0; a partly scrolled
                        // first row does not count.
                        atTop = topY == 0;
                    }
                }

                //bottom
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    final View lastChild = getChildAt(
                            getChildCount() - 1);
                    if (lastChild != null) {
                        // atBottom holds when the last item is on screen and its bottom is not
                        // below the list's height.
                        atBottom = lastChild.getBottom() <= getHeight();
                    }
                }

            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (scrollView == null) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // With no adapter or no rows, the parent may always intercept, so drags scroll the
                // outer view.
                if (getAdapter() == null || getAdapter().getCount() <= 0) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    touchY = (int) ev.getY();

                    // A finger moving down pulls the content toward its start: at the top the
                    // parent takes over, otherwise the list keeps the gesture. Moving up works the
                    // same way with the bottom flag.
                    if (touchY > lastTouchY) {
                        Logger.log("MyListView", "向下滑动");
                        if (atTop) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    } else {

                        Logger.log("MyListView", "向上滑动");
                        if (atBottom) {
                            scrollView.requestDisallowInterceptTouchEvent(false);

                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                }


                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger lets the parent intercept again for the next gesture.
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;


        }

        // The event always reaches ListView as well, so the list still scrolls when it keeps the
        // gesture.
        return super.dispatchTouchEvent(ev);

    }


    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
