/*
 * Adds only the two standard view constructors to ViewPagerSlide, so it can be created in code or
 * inflated from a layout.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The e-paper's page pager: the lockable ViewPagerSlide.
 */
public class ViewPagerSlideEpaper extends ViewPagerSlide {

    public ViewPagerSlideEpaper(Context context) {
        super(context);
    }

    public ViewPagerSlideEpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
