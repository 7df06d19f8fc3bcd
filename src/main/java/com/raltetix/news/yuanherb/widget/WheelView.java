/*
 * Keeps a padded copy of the items as one TextView per row in a ScrollView and tracks the chosen
 * row as selectedIndex, an index into that padded list. setItems rebuilds the rows. One message
 * later, once the views exist, it measures a row, sizes the wheel to 2 * offset + 1 rows and
 * scrolls to the selection. When a touch ends, the settle runnable waits for scrolling to stop and
 * snaps to the nearest row. It then hands that row to select, which recolours the rows and calls
 * the listener. setOffset must come before setItems, because the padding is added when the items
 * are set.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items one per row, offset empty rows above and below, so 2 * offset + 1
 * rows show and the middle one is selected. After scrolling the wheel settles on the nearest row and
 * reports it; the index reported counts the offset rows (index = list position + offset).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int index, String item);
    }

    private final LinearLayout rows;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int rowHeight;
    private OnWheelViewListener listener;

    private final Runnable settle = new Runnable() {
        // Scroll position seen at the previous poll; -1 means a new settling round has started.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Still moving (a fling keeps going after the finger lifts), so poll again in 50ms
            // until two polls agree.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            if (rowHeight == 0) return;
            // Nearest row by rounding: with 48px rows, y = 70 gives 1.46, so row 1 and a snap to
            // 48.
            int row = Math.round(y / (float) rowHeight);
            smoothScrollTo(0, row * rowHeight);
            // With row r at the top of the window, the middle row shown is r + offset, and that is
            // the one selected.
            select(row + offset);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setItems(List list) {
        items.clear();
        for (int i = 0; i < offset; i++) items.add("");
        for (Object o : list) items.add(String.valueOf(o));
        for (int i = 0; i < offset; i++) items.add("");
        rows.removeAllViews();
        for (String item : items) rows.addView(row(item));
        // Reset so measureRows measures the new rows instead of keeping an old height.
        rowHeight = 0;
        selectedIndex = offset;
        // Deferred because the new rows are not measured yet; a setSeletion call made right after
        // still wins, since it has already changed selectedIndex and its own post runs later.
        post(new Runnable() {
            @Override
            public void run() {
                measureRows();
                scrollTo(0, (selectedIndex - offset) * rowHeight);
                refreshRows();
            }
        });
    }

    public void setItemsStringData(List<String> list) {
        setItems(list);
    }

    /** Selects the item at list position (without the offset rows). */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                measureRows();
                scrollTo(0, position * rowHeight);
                select(position + offset);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void measureRows() {
        if (rowHeight == 0 && rows.getChildCount() > 0) {
            TextView first = (TextView) rows.getChildAt(0);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = first.getMeasuredHeight();
            // Shows exactly 2 * offset + 1 rows: 48px rows with offset 1 make the wheel 144px
            // tall. This needs layout params, so the wheel must already be in a parent.
            getLayoutParams().height = rowHeight * (offset * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
    }

    private void select(int index) {
        // Padding rows can never be selected; index must lie in [offset, size - offset).
        if (index < offset || index >= items.size() - offset) return;
        selectedIndex = index;
        refreshRows();
        if (listener != null) listener.onSelected(index, items.get(index));
    }

    private void refreshRows() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Drops any settling round already queued so only one poll loop runs.
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }
}
