/*
 * Text view that, when its workaround flag is on, replaces its own text just before drawing so
 * that text running past the last allowed line ends in three dots. It finds where the last visible
 * line ends. Unless that prefix contains a line break, it keeps end - 1 characters and appends
 * "...". The rebuilt text goes through setText before the base class draws.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

public class TextViewStringBuilder extends TypefaceTextViewNoPadding {

    private SpannableStringBuilder builder;

    public TextViewStringBuilder(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Declared volatile, so a value written from another thread is seen by the next draw.
     */
    private volatile boolean ellipsizeEnabled = true;

    /**
     * With an end of 40, end - 3 + 2 keeps 39 characters before the three dots. Ends below 3 are
     * left alone.
     */
    private static final int MIN_ELLIPSIS_CHARS = 3;

    @Override
    protected void onDraw(Canvas canvas) {
        // Check if a manual ellipsize workaround should be applied
        if (ellipsizeEnabled) {
            Layout layout = getLayout();
            // The rewrite only happens once the layout has at least getMaxLines() lines and the
            // text runs past the visible end.
            if (layout.getLineCount() >= getMaxLines()) {
                CharSequence text = getText();
                int end = layout.getLineVisibleEnd(getMaxLines() - 1);

                if (end >= MIN_ELLIPSIS_CHARS && text.length() > end) {
                    // One builder is reused across draws and cleared each time.
                    if (builder == null) {
                        builder = new SpannableStringBuilder();
                    } else {
                        builder.clear();
                    }
                    if (text instanceof String) {
                        // A line break inside the visible prefix keeps the prefix as it is,
                        // without dots.
                        if (((String) text).substring(0, end).contains("\n")) {
                            builder.append(text.subSequence(0, end));
                        } else {
                            builder.append(text.subSequence(0, end - MIN_ELLIPSIS_CHARS + 2)).append("...");
                        }
                    } else {
                        // Same check as the String case, working on the text's toString copy.
                        if (text.toString().substring(0, end).contains("\n")) {
                            builder.append(text.subSequence(0, end));
                        } else {
                            builder.append(text.subSequence(0, end - MIN_ELLIPSIS_CHARS + 2)).append("...");
                        }
                    }
                    setText(builder);
                }
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Enables the manual ellipsize workaround applied in onDraw.
     */
    public void setEnableEllipsizeWorkaround(boolean enable) {
        this.ellipsizeEnabled = enable;
    }

    public TextViewStringBuilder(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
}
