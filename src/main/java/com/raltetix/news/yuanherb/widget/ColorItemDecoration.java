package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of a given width between the items of a list, filled with a color (0 leaves it clear).
 * Orientation 0 puts the gap to the right of each item (horizontal list), 1 below it.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int gap;
    private final int orientation;

    /**
     * @param color       fill of the gap
     * @param gapDp       gap width in dp
     * @param orientation 0 horizontal list, 1 vertical list
     */
    public ColorItemDecoration(Context context, int color, int gapDp, int orientation) {
        paint.setColor(color);
        this.gap = (int) (gapDp * context.getResources().getDisplayMetrics().density);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < count - 1) {
            if (orientation == 0) {
                outRect.set(0, 0, gap, 0);
            } else {
                outRect.set(0, 0, 0, gap);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + gap, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + gap, paint);
            }
        }
    }
}
