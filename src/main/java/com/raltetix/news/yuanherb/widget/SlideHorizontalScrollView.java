/*
 * Extends HorizontalScrollView with two switches. With slide off, both touch hooks return false
 * without calling the superclass, so the view does not scroll and does not take the touch. With
 * interceptSlide on, every event of a gesture asks the parent not to intercept until the gesture
 * ends.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that can be locked (setSlide(false)) and, inside a pager, can keep the
 * parent from taking over horizontal drags (setInterceptSlide(true)).
 */
public class SlideHorizontalScrollView extends HorizontalScrollView {

    private boolean slide = true;
    private boolean interceptSlide = false;

    public SlideHorizontalScrollView(Context context) {
        super(context);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setInterceptSlide(boolean interceptSlide) {
        this.interceptSlide = interceptSlide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event except UP and CANCEL asks the parent not to intercept, and UP or CANCEL lifts
        // that request, so the parent can handle the next gesture.
        if (interceptSlide && getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With slide off, intercept is never claimed, so the children keep their touches.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the events unconsumed, so they are not used for scrolling.
        return slide && super.onTouchEvent(ev);
    }
}
