package com.raltetix.news.yuanherb.newsdetail;

import android.view.View;
import android.widget.AbsListView;

import com.androidkun.xtablayout.XTabLayout;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The special-column list's scroll listener for NewsColumnActivity, as NewsOneSpecialColumnFragment's: it
 * releases the inline video once its row leaves the screen (the first row when its top reaches 0
 * or the screen height, the second when its top passes the screen height), lets a user's drag or
 * fling move the tab selection again after a tab tap cleared isScroll, and then selects the tab
 * whose group holds the first visible row.
 */
class ColumnScrollListener implements AbsListView.OnScrollListener {

    final NewsColumnActivity activity;

    ColumnScrollListener(NewsColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        NewsAdapter adapter = activity.newsAdapter;
        if (adapter != null && adapter.isVideoPlaying()) {
            int[] location = new int[2];
            View firstView = adapter.getFirstView();
            if (firstView != null) {
                firstView.getLocationInWindow(location);
                if (location[1] <= 0 || location[1] >= activity.screenHeight) {
                    adapter.releaseVideo();
                }
            }
            View secondView = adapter.getSecondView();
            if (secondView != null) {
                secondView.getLocationInWindow(location);
                if (location[1] >= activity.screenHeight) {
                    adapter.releaseVideo();
                }
            }
        }

        ArrayList tabs = activity.subColumnTabs;
        if (!activity.isScroll || tabs == null || tabs.isEmpty()) {
            return;
        }
        // Compared with each tab's "pos": strictly between a tab's pos and the next one's selects
        // that tab, past the last pos selects the last, and a single tab is always selected.
        int visibleCount = firstVisibleItem + 1;
        for (int i = 0; i < tabs.size(); i++) {
            int pos = (Integer) ((HashMap) tabs.get(i)).get("pos");
            if (i + 1 < tabs.size()) {
                int nextPos = (Integer) ((HashMap) tabs.get(i + 1)).get("pos");
                if (visibleCount > pos && visibleCount < nextPos) {
                    select(i);
                }
            } else if (i == 0) {
                select(0);
            } else if (visibleCount > pos) {
                select(i);
            }
        }
    }

    private void select(int index) {
        for (XTabLayout tabLayout : new XTabLayout[]{activity.tabLayout, activity.topTabLayout}) {
            if (tabLayout != null) {
                tabLayout.setScrollPosition(index, 0.0F, true);
            }
        }
    }
}
