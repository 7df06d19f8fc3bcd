/*
 * Multi-line edit field with the app typeface. When its text exceeds maxLines and it scrolls
 * internally, it keeps a scrolling parent from taking vertical drags until its own scroll reaches
 * the top or bottom. onMeasure records whether the text overflows and the largest scroll offset.
 * onTouchEvent uses that flag to ask the parent not to intercept, and onScrollChanged hands
 * touches back to the parent at either edge. atEdge is cleared on each new finger down, so every
 * gesture starts by scrolling the text.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.raltetix.news.yuanherb.ReaderApplication;

public class TypefaceScrollEditText extends AppCompatEditText {
    private boolean overflowing;
    private int scrollThreshold;
    private boolean atEdge = false;

    public TypefaceScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }

    public TypefaceScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
    }
    /**
     * returns true if the text has more lines than maxLines, otherwise returns false
     */
    private boolean isContentOverflowing() {
        // The result is also cached in overflowing, because onTouchEvent reads the flag without
        // re-measuring.
        boolean result = getLineCount() > getMaxLines();
        overflowing = result;
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            atEdge = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(isContentOverflowing()) {
            // Largest vertical scroll offset: the full text layout height plus padding, minus the
            // visible height. Example: a 900 px layout, 40 px of padding and a 300 px view give
            // 640.
            scrollThreshold = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getMeasuredHeight();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollThreshold is only updated while the text overflows, so the bottom check uses the
        // value from the last overflowing measure.
        if(t == scrollThreshold || t == 0) {
            // allowing parent to intercept touch events
            getParent().requestDisallowInterceptTouchEvent(false);
            // the scroller is at the top or bottom
            atEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(overflowing) {
            // Once an edge has been reached in this gesture, the parent keeps its right to
            // intercept.
            if (!atEdge) {
                // not allowing parent to intercept touch events
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            // allowing parent to intercept touch events
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
