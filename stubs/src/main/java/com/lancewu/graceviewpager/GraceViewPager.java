// Stand-in for com.lancewu.graceviewpager.GraceViewPager: a ViewPager that shows the pages beside the current one (gallery style).
package com.lancewu.graceviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GraceViewPager extends ViewPager {
    public GraceViewPager(Context context) {
        this(context, null);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setOffscreenPageLimit(2);
    }

    public void setGraceAdapter(b_2 adapter) {
        setAdapter(adapter);
    }

    /** Space between pages; a negative margin lets neighbouring pages overlap. */
    public void setGracePageMargin(int margin) {
        setPageMargin(margin);
    }

    /** addOnPageChangeListener */
    public void c(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
