package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view that takes the full height of its content and does not scroll itself, for pages shown
 * inside a scrolling detail layout.
 */
public class MyWebView2 extends WebView {

    public MyWebView2(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    public MyWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the MeasureSpec size bits, so AT_MOST lets the page measure
        // at its full content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
