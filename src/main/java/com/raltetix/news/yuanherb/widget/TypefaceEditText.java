/*
 * EditText that uses the application-wide typeface from ReaderApplication and drops the font
 * padding. Both steps are skipped in the layout editor preview.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.raltetix.news.yuanherb.ReaderApplication;

import android.view.ActionMode;

public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());

            setIncludeFontPadding(false);
        }
    }

    /**
     * Only passes the callback on to the superclass, so text selection action modes behave as in
     * AppCompatEditText.
     */
    @Override
    public void setCustomSelectionActionModeCallback(
            ActionMode.Callback paramActionModeCallback) {
        super.setCustomSelectionActionModeCallback(paramActionModeCallback);
    }
}
