/*
 * Draws one line of text at a horizontal offset. While scrolling is on, onDraw moves that offset 1
 * dp per frame until the text's end plus the blank space has passed, then turns itself off and
 * fires both end callbacks. startScroll, stopScroll and resetScroll only change the flag and the
 * offset; the drawing loop does the rest.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways once (startScroll) when it is wider than the view, then
 * stops and tells its ScrollEndListener; resetScroll puts it back at the start. Text that fits is
 * shown still, and its pass ends at once.
 */
public class HorizontalScrollTextView extends AppCompatTextView {

    public interface ScrollEndListener {
        default void onScrollEnd() {
        }

        default void onScrollComplete() {
        }
    }

    public interface ClickListener {
        void onClick();
    }

    private float offset = 0;
    private int spaceWidth = 0;
    private boolean scrolling = false;
    private ScrollEndListener endListener;
    private ClickListener clickListener;

    public HorizontalScrollTextView(Context context) {
        this(context, null);
    }

    public HorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /** Blank space (px) scrolled after the text before the pass ends. */
    public void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    public void setOnScrollCompleteListener(ScrollEndListener listener) {
        this.endListener = listener;
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
        // Overloads View.setOnClickListener with this class's ClickListener; the view is clickable
        // only while one is set.
        setClickable(listener != null);
    }

    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    public void stopScroll() {
        // No redraw is requested, so the text stays at its current offset and the next draw stops
        // advancing.
        scrolling = false;
    }

    public void resetScroll() {
        scrolling = false;
        offset = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            clickListener.onClick();
            return true;
        }
        // Claiming events while a listener is set keeps the gesture coming, so the ACTION_UP above
        // is delivered.
        return super.onTouchEvent(event) || clickListener != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = getText() == null ? "" : getText().toString();
        // Centers the text vertically: the middle of the padded area minus half of ascent plus
        // descent.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, getPaddingLeft() - offset, baseline, paint);
        if (!scrolling) {
            return;
        }
        float textWidth = paint.measureText(text);
        float visible = getWidth() - getPaddingLeft() - getPaddingRight();
        // Ends when the text fits, or when offset reaches textWidth + spaceWidth - visible: text
        // 400 px, space 50, visible 300 ends at offset 150, about 75 frames at density 2.
        if (textWidth <= visible || offset >= textWidth + spaceWidth - visible) {
            scrolling = false;
            if (endListener != null) {
                endListener.onScrollEnd();
                endListener.onScrollComplete();
            }
            return;
        }
        // One dp per frame; postInvalidateOnAnimation schedules the next draw for the next display
        // frame.
        offset += getResources().getDisplayMetrics().density;
        postInvalidateOnAnimation();
    }
}
