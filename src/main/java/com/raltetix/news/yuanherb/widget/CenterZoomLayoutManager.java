/*
 * Rescales each visible child after every layout pass and after every scroll along the list's
 * orientation, so the zoom follows the items as they move. scaleChildren measures the distance
 * from each child's centre to the list's centre as a fraction of half the list size, capped at 1,
 * and maps it linearly from 1.0 down to MIN_SCALE.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that draws the item at the middle of the list at full size and shrinks the
 * others with their distance from the middle, down to 80% at half the list's width (or height).
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    private static final float MIN_SCALE = 0.8f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Horizontal scrolls rescale only in a horizontal list; the vertical override mirrors this
        // for vertical lists.
        if (getOrientation() == HORIZONTAL) {
            scaleChildren();
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (getOrientation() == VERTICAL) {
            scaleChildren();
        }
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float mid = (horizontal ? getWidth() : getHeight()) / 2f;
        // Before the first measure the size is 0, which would divide by zero below, so nothing is
        // scaled.
        if (mid <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float childMid = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // Example: width 1000 gives mid 500; a child centred at 750 has d 0.5 and scale 1 -
            // 0.2*0.5 = 0.9, and one centred at 0 or beyond 1000 is capped at d 1, scale 0.8.
            float d = Math.min(1f, Math.abs(mid - childMid) / mid);
            float scale = 1f - (1f - MIN_SCALE) * d;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
