/*
 * Extends the X5 WebView in two ways. It forwards each content scroll change to a single listener.
 * When restricted is set, it blocks back navigation by reporting that there is no history and by
 * ignoring goBack.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view that reports its content scroll position to a listener.
 */
public class ScrollWebViewX5 extends WebView {

    public interface ScrollViewListener {
        void onScrollChanged(WebView view, int x, int y, int oldX, int oldY);
    }

    /**
     * This interface and the next add nothing to ScrollViewListener, so an implementation of
     * either can be passed to setScrollViewListener.
     */
    public interface ScrollListener extends ScrollViewListener {
    }

    public interface OnScrollViewListener extends ScrollViewListener {
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one, and null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener;
    /** A restricted page stays on its first page: back navigation is off. */
    public boolean restricted = false;

    public ScrollWebViewX5(Context context) {
        super(context);
    }

    public ScrollWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebViewX5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean canGoBack() {
        // Callers that check canGoBack before going back get false while restricted, even when
        // history exists.
        return !restricted && super.canGoBack();
    }

    @Override
    public void goBack() {
        if (!restricted) {
            super.goBack();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // is told the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
