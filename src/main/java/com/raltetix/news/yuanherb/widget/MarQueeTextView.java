/*
 * A single-line TextView set for an endless marquee (repeat limit -1), which TextView only runs
 * while the view is focused.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls as a marquee without needing focus.
 */
public class MarQueeTextView extends AppCompatTextView {

    public MarQueeTextView(Context context) {
        this(context, null);
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /**
     * Always reporting focus keeps the marquee running even when another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
