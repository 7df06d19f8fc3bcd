/*
 * Pages through a list of ready-made Views. Each view is its own page key: it is added to the
 * container when shown and removed when dropped. setItems replaces the whole list at once.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List items;
    HomeViewPagerAdapter() {
        items = new ArrayList();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after setItems, because the
        // old views' positions are not tracked.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) items.get(position));
        return items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setItems runs again.
     */
    void setItems(List items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
