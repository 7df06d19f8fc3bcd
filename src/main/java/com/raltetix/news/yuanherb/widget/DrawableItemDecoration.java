/*
 * Reserves gaps between RecyclerView items and paints a drawable into them: getItemOffsets
 * reserves the space and onDraw paints it, both choosing the layout by the same checks. A
 * GridLayoutManager counts as a grid, any other LinearLayoutManager uses its orientation, and any
 * other manager counts as vertical. Gap sizes come from gap, and a null drawable turns both
 * methods off.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between RecyclerView items drawn with a drawable: below items in a vertical list, to
 * the right of items in a horizontal list, and on both sides inside a grid. The drawable's
 * intrinsic height/width is the gap; the last item gets none.
 */
public class DrawableItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Drawable divider;

    public DrawableItemDecoration(Context context, Drawable divider) {
        this.context = context;
        this.divider = divider;
    }

    /** Uses the theme's list divider (android:listDivider) as the drawable. */
    public DrawableItemDecoration(Context context) {
        this(context, themeDivider(context));
    }

    private static Drawable themeDivider(Context context) {
        // Reads android:listDivider from the context's theme; the result can be null when the
        // theme has none, which the null checks below handle.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }

    private int orientation(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation();
        }
        return RecyclerView.VERTICAL;
    }

    private int gap(boolean horizontal) {
        int size = horizontal ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        // A drawable without an intrinsic size, such as a ColorDrawable, which reports -1, gets
        // 1dp instead: at density 3 that is a 3-pixel gap.
        return size > 0 ? size : (int) context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // In a grid every item, the last one included, reserves both a right and a bottom gap.
            outRect.set(0, 0, gap(true), gap(false));
        } else if (position < count - 1) {
            if (orientation(parent) == RecyclerView.HORIZONTAL) {
                outRect.set(0, 0, gap(true), 0);
            } else {
                outRect.set(0, 0, 0, gap(false));
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        boolean horizontal = orientation(parent) == RecyclerView.HORIZONTAL;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom divider starts below the child's bottom margin; in a grid it is widened
            // by the horizontal gap so it also covers the corner where the right and bottom gaps
            // meet.
            if (grid || !horizontal) {
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(child.getLeft(), top, child.getRight() + (grid ? gap(true) : 0), top + gap(false));
                divider.draw(c);
            }
            if (grid || horizontal) {
                // The right divider starts past the child's right margin and spans the child's
                // height.
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, child.getTop(), left + gap(true), child.getBottom());
                divider.draw(c);
            }
        }
    }
}
