/*
 * Draws letter headers for a RecyclerView whose rows come from a CountryCodeAdapter.
 * getItemOffsets makes room above the first row of each letter, and onDrawOver paints a bar into
 * that space, plus a pinned bar for the top row's letter. Every row's letter is read from the
 * adapter's sections and cached per position. Both callbacks run prepare first, which sizes the
 * bar once from the screen density and picks its colors from the current dark-mode flag.
 */
package com.raltetix.news.yuanherb.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;

import adapter.CountryCodeAdapter;

/**
 * Section headers of the country list: a bar with the sort letter above the first row of each letter,
 * and the letter of the rows at the top pinned there (pushed up by the next letter's bar). Call
 * invalidateHeaders after the data changes.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final CountryCodeAdapter adapter;
    /**
     * The cache maps adapter position to letter. It goes stale when the data changes, until
     * invalidateHeaders clears it.
     */
    private final SparseArray<String> letters = new SparseArray<>();
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int headerHeight;

    public StickyHeaderDecoration(CountryCodeAdapter adapter) {
        this.adapter = adapter;
        text.setTextAlign(Paint.Align.LEFT);
        text.setFakeBoldText(true);
    }

    /** Forgets the letters worked out so far. */
    public void invalidateHeaders() {
        letters.clear();
    }

    private String letterAt(int position) {
        String letter = letters.get(position);
        if (letter == null) {
            Object[] sections = adapter.getSections();
            int section = adapter.getSectionForPosition(position);
            // A section index outside the sections array gives an empty letter, and that empty
            // letter is cached too.
            letter = section >= 0 && section < sections.length ? String.valueOf(sections[section]) : "";
            letters.put(position, letter);
        }
        return letter;
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section; any other row starts one only when its letter
        // differs from the previous row's.
        return position == 0 || !letterAt(position).equals(letterAt(position - 1));
    }

    private void prepare(RecyclerView parent) {
        // Sizes are set only on the first call: 28 dp for the bar and 14 dp for the text, so 84 px
        // and 42 px at density 3.
        if (headerHeight == 0) {
            float density = parent.getResources().getDisplayMetrics().density;
            headerHeight = (int) (28 * density);
            text.setTextSize(14 * density);
        }
        // Colors are set again on every call, so a dark-mode switch shows on the next draw. A
        // missing application instance is treated as light mode.
        boolean dark = ReaderApplication.getInstace() != null && ReaderApplication.getInstace().isDarkMode;
        background.setColor(dark ? Color.parseColor("#222222") : Color.parseColor("#F2F2F2"));
        text.setColor(dark ? Color.WHITE : Color.parseColor("#666666"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        prepare(parent);
        int position = parent.getChildAdapterPosition(view);
        // Only the first row of each letter gets a top offset of one bar height; every other row
        // and any unknown position get none.
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsSection(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        prepare(parent);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = adapter.getItemCount();
        // The bars above the first row of each letter.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < count && startsSection(position)) {
                // The bar's bottom sits at the row's top minus its top margin, which fills the gap
                // that getItemOffsets reserved.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawHeader(c, left, right, bottom - headerHeight, letterAt(position));
            }
        }
        // The pinned bar of the letter at the top.
        View first = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        if (first == null) return;
        // The pinned bar takes the letter of the first attached child, which is normally the
        // topmost visible row.
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION || position >= count) return;
        int top = parent.getPaddingTop();
        // When the next row starts a new letter, the pinned bar is pushed up to end at the first
        // row's bottom. Example with paddingTop 0 and an 84 px bar: a bottom of 50 moves the bar
        // top to -34, while a bottom of 100 gives min(0, 16) = 0 and leaves it in place.
        if (position + 1 < count && startsSection(position + 1) && first.getBottom() < top + headerHeight * 2) {
            top = Math.min(top, first.getBottom() - headerHeight);
        }
        drawHeader(c, left, right, top, letterAt(position));
    }

    private void drawHeader(Canvas c, int left, int right, int top, String letter) {
        c.drawRect(left, top, right, top + headerHeight, background);
        Paint.FontMetrics fm = text.getFontMetrics();
        // The font top metric is negative, so this baseline centers the glyphs vertically in the
        // bar.
        float baseline = top + (headerHeight - fm.bottom - fm.top) / 2f;
        // The letter starts half a bar height in from the left edge.
        c.drawText(letter, left + headerHeight / 2f, baseline, text);
    }
}
