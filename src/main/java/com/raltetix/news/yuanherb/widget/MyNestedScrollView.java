/*
 * A NestedScrollView with a switch for touch scrolling. When setScrollingEnabled(false) is in
 * effect, intercept and touch both return false before reaching NestedScrollView, so drags do not
 * scroll it and touches go to its children. scrollTo and similar calls are not overridden.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A {@link androidx.core.widget.NestedScrollView} whose touch scrolling can be switched off.
 */
public class MyNestedScrollView extends NestedScrollView {


    private boolean scrollingEnabled = true;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit means the parent's drag tracking sees none of the events while
        // disabled.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

}
