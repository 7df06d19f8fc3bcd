/*
 * Draws the index letters in equal vertical slices and maps a touch's y to one slice. On every
 * draw and touch, the letters come from the attached RecyclerView's adapter when it is a
 * SectionIndexer with sections, and otherwise from DEFAULT_LETTERS. The bar therefore follows
 * adapter changes once it is redrawn. A touch highlights the slice's letter through selected, asks
 * the adapter where that section starts and scrolls the list there; lifting the finger clears the
 * highlight.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical letter index beside a list. The letters are the sections of the list's adapter (a
 * SectionIndexer); touching a letter highlights it and scrolls the list to that section.
 */
public class ZSideBar extends View {

    private static final Object[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int selectColor = Color.BLUE;
    /**
     * -1 means no letter is touched.
     */
    private int selected = -1;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Color of the touched letter. */
    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        invalidate();
    }

    private Object[] letters() {
        if (recyclerView != null && recyclerView.getAdapter() instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) recyclerView.getAdapter()).getSections();
            if (sections != null && sections.length > 0) {
                return sections;
            }
        }
        return DEFAULT_LETTERS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Object[] letters = letters();
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == selected ? selectColor : Color.GRAY);
            // Putting the baseline at 75% of the slice places the text roughly in the slice's
            // middle.
            canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] letters = letters();
        // Slice under the finger: with a 540px bar, 27 letters and y = 110, 110 / 540 * 27 = 5.5,
        // which truncates to 5, the sixth letter.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Clamped so a drag above or below the bar selects the first or last letter.
        index = Math.max(0, Math.min(index, letters.length - 1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scrolls only when the slice changes, not on every move event.
                if (index != selected) {
                    selected = index;
                    scrollToSection(index);
                    invalidate();
                }
                // Returning true keeps the move events of this gesture coming to the bar.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollToSection(int section) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof SectionIndexer)) {
            return;
        }
        int position = ((SectionIndexer) recyclerView.getAdapter()).getPositionForSection(section);
        // A negative position from the adapter leaves the list where it is.
        if (position < 0) {
            return;
        }
        // With a LinearLayoutManager the section's first item is put at the top; other managers
        // only bring it into view.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
