/*
 * Text view that swaps in the application typeface and turns off font padding, and does nothing
 * else. It has constructors both for code and for XML inflation. Both steps are skipped in the
 * layout editor preview.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.ReaderApplication;

public class TypefaceTextViewInCircle extends AppCompatTextView {

    /**
     * Code-only constructor; it applies the same setup as the XML ones.
     */
    public TypefaceTextViewInCircle(Context context) {
        super(context);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

}
