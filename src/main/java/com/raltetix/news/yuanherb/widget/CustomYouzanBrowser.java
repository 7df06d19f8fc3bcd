package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * Youzan shop browser for a home tab: while a finger is on the page, the surrounding pager does
 * not take over its swipes, so the shop page scrolls by itself.
 */
public class CustomYouzanBrowser extends YouzanBrowser {

    public CustomYouzanBrowser(Context context) {
        super(context);
    }

    public CustomYouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
