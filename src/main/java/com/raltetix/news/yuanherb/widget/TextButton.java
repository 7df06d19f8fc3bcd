/*
 * Text view whose setEnabled also sets the text colour: enabledColor when enabled and
 * disabledColor otherwise.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字button
 */
public class TextButton extends AppCompatTextView {

    private int disabledColor = 0xFFFFF6DE;
    private int enabledColor = 0xFFFFFFFF;

    public TextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyEnabledColor() {
        setTextColor(enabledColor);
    }

    private void applyDisabledColor() {
        setTextColor(disabledColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The colour is applied after the base enabled state changes. The constructors set no
        // colour themselves.
        super.setEnabled(enabled);
        if (enabled) {
            applyEnabledColor();
        } else {
            applyDisabledColor();
        }
    }
}
