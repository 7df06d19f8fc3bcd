/*
 * Supplies the ViewPager pages for BannerView. Each page is a new center-cropped ImageView that
 * the caller's ImageLoader fills and that is wired to the click listener. With more than one item,
 * the page count is the real count times LOOP_TIMES and each position maps back to an item by
 * modulo, so swiping can go a long way in either direction from a middle start.
 */
package com.raltetix.news.yuanherb.widget.normalBanner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a BannerView: one image per item, drawn by the caller's ImageLoader. With more than
 * one item the pages repeat so the banner can be swiped endlessly.
 */
public class BannerAdapter extends PagerAdapter {

    /** Draws an item into its page image. */
    public interface ImageLoader {
        void loadImage(ImageView imageView, Object item, int radius);
    }

    /**
     * With 5 items the pager holds 5000 pages; BannerView starts at page 5 * 500 = 2500, which
     * shows item 0.
     */
    static final int LOOP_TIMES = 1000;

    private final List items;
    private final ImageLoader imageLoader;
    private final int radius;
    private final BannerView.OnBannerItemClickListener clickListener;

    BannerAdapter(List items, ImageLoader imageLoader, int radius, BannerView.OnBannerItemClickListener clickListener) {
        this.items = items;
        this.imageLoader = imageLoader;
        this.radius = radius;
        this.clickListener = clickListener;
    }

    int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        // Zero or one item is not repeated, so a single image cannot be swiped.
        return getRealCount() > 1 ? getRealCount() * LOOP_TIMES : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getRealCount() is not zero here, because getCount() returns 0 when there are no items.
        // Position 2503 with 5 items gives index 3, and a click reports that index, not the pager
        // position.
        final int index = position % getRealCount();
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.loadImage(image, items.get(index), radius);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(index, items.get(index));
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, since instantiateItem returns the ImageView.
        return view == object;
    }
}
