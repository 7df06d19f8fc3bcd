/*
 * Text view that applies only the application typeface, leaving font padding and line spacing at
 * their defaults. It can only be inflated from XML, and the layout editor preview skips the
 * typeface.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * 可自定义字体的文本控件
 */
public class TypefaceTextViewNoPadding2 extends AppCompatTextView {

    public TypefaceTextViewNoPadding2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
        }
    }

    public TypefaceTextViewNoPadding2(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
        }
    }
}
