package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The e-paper list (fragment_epaperlist): a ListView that EPaperListFragment scrolls to the page
 * chosen in its page popup.
 */
public class AutoScrollListView extends ListView {

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Glides to the row slowly, over 800 ms, so the reader sees the list move to the chosen page.
     */
    @Override
    public void smoothScrollToPositionFromTop(int position, int offset) {
        smoothScrollToPositionFromTop(position, offset, 800);
    }
}
