/*
 * Measures one line of text and, while the text is wider than the view, moves it left each frame
 * from onDraw. The scroll type chooses whether it wraps with a second copy, stops back at the
 * start or stops at the end. setText resets the offset and the finished flag, so new text starts a
 * fresh run.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One line of text that scrolls sideways when it is wider than the view. Scroll type 1 runs once,
 * 2 runs once and stays at the end, other types repeat; speed type 1 (slow) to 5 (fast).
 */
public class MarqueeViewCustom extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int scrollType = 3;
    private int speedType = 3;
    private float offset = 0;
    private boolean finished = false;

    public MarqueeViewCustom(Context context) {
        this(context, null);
    }

    public MarqueeViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        offset = 0;
        finished = false;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
    }

    public void setSpeedType(int speedType) {
        // Clamped to the range 1 to 5, e.g. 9 becomes 5.
        this.speedType = Math.max(1, Math.min(5, speedType));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        // Width comes straight from the spec; height is one font line plus vertical padding,
        // resolved against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getPaddingTop() - fm.ascent;
        float textWidth = paint.measureText(text);
        // In repeat mode the two copies are a third of the view width apart.
        float gap = getWidth() / 3f;
        canvas.drawText(text, getPaddingLeft() - offset, baseline, paint);
        if (textWidth <= getWidth() || finished) {
            return;
        }
        if (scrollType != 1 && scrollType != 2) {
            canvas.drawText(text, getPaddingLeft() - offset + textWidth + gap, baseline, paint);
        }
        // The step per frame is speed times density times 0.5, e.g. speed 3 at density 2 moves 3
        // px.
        offset += speedType * getResources().getDisplayMetrics().density * 0.5f;
        // Type 2 clamps at textWidth - width: text 500, view 300 stops at offset 200. Type 1 runs
        // the text fully off, then returns to 0 and stops; other types wrap at textWidth + gap.
        if (scrollType == 2 && offset >= textWidth - getWidth()) {
            offset = textWidth - getWidth();
            finished = true;
        } else if (scrollType == 1 && offset >= textWidth) {
            offset = 0;
            finished = true;
        } else if (offset >= textWidth + gap) {
            offset = 0;
        }
        postInvalidateOnAnimation();
    }
}
