// Stand-in for GraceViewPager's page adapter (com.lancewu.graceviewpager, reached under its short name b_2): one page per data item,
// made by z() and filled by y().
package com.lancewu.graceviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class b_2 extends PagerAdapter {
    private final List<?> datas;
    private final Map<View, Integer> pages = new HashMap<>();

    public b_2(List<?> datas) {
        this.datas = datas;
    }

    /** Makes the page for one item. */
    protected abstract View z(ViewGroup container, Object data, int pos);

    /** Fills a page with its item; this pager never loops, so isInfiniteMode is false. */
    protected abstract void y(View view, Object data, int pos, boolean isInfiniteMode);

    /** notifyDataSetChanged that also fills every page on screen again. */
    public void o() {
        for (Map.Entry<View, Integer> page : pages.entrySet()) {
            if (page.getValue() < datas.size()) y(page.getKey(), datas.get(page.getValue()), page.getValue(), false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = z(container, datas.get(position), position);
        y(view, datas.get(position), position, false);
        container.addView(view);
        pages.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages.remove(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
