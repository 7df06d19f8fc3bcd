package com.raltetix.news.yuanherb.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltetix.news.yuanherb.widget.MyGridView;

/**
 * The non-scrolling, full-height grid (MyGridView) under the name these screens use.
 */
public class CustomGridView extends MyGridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
