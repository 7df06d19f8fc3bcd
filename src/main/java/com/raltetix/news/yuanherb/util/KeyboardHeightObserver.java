package com.raltetix.news.yuanherb.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a window's root view and reports the soft keyboard height whenever it changes: the part
 * of the window below the visible frame. Heights under 15% of the window count as no keyboard
 * (status or navigation bar changes).
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height, boolean visible);
    }

    private final View rootView;
    private final Rect frame = new Rect();
    private KeyboardHeightListener listener;
    private int lastHeight = -1;

    public KeyboardHeightObserver(View rootView) {
        this.rootView = rootView;
    }

    /** Starts reporting to listener; null stops watching. */
    public void setKeyboardHeightListener(KeyboardHeightListener listener) {
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (this.listener == null && listener != null) {
            observer.addOnGlobalLayoutListener(this);
        } else if (this.listener != null && listener == null) {
            observer.removeOnGlobalLayoutListener(this);
            lastHeight = -1;
        }
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (listener == null) {
            return;
        }
        rootView.getWindowVisibleDisplayFrame(frame);
        int windowHeight = rootView.getRootView().getHeight();
        int height = Math.max(0, windowHeight - frame.bottom);
        boolean visible = height > windowHeight * 0.15f;
        if (!visible) {
            height = 0;
        }
        if (height != lastHeight) {
            lastHeight = height;
            listener.onKeyboardHeightChanged(height, visible);
        }
    }
}
