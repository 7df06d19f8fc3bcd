/*
 * Text view that uses the application typeface and turns off the extra font padding. Unlike
 * TypefaceTextView, it keeps the default line spacing and padding. All three constructors do the
 * same setup, skipping it in the layout editor preview.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * 可自定义字体的文本控件
 */
public class TypefaceTextViewNoPadding extends AppCompatTextView {
    /**
     * Lets the view be created from code as well as from XML.
     */
    public TypefaceTextViewNoPadding(Context context) {
        super(context);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
}
