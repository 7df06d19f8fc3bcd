package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that reports after each layout whether its text was cut with an ellipsis, and where.
 */
public class EllipsisTextView extends AppCompatTextView {

    public interface OnEllipsisListener {
        /**
         * @param isDotsShowing whether the text ends in an ellipsis
         * @param offset        text offset where the ellipsis starts, or -1
         */
        void onEllipsis(boolean isDotsShowing, int offset);
    }

    private OnEllipsisListener listener;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEllipsisListener(OnEllipsisListener listener) {
        this.listener = listener;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (listener == null || layout == null || layout.getLineCount() == 0) {
            return;
        }
        int lastLine = layout.getLineCount() - 1;
        boolean ellipsized = layout.getEllipsisCount(lastLine) > 0;
        listener.onEllipsis(ellipsized, ellipsized ? layout.getLineStart(lastLine) + layout.getEllipsisStart(lastLine) : -1);
    }
}
