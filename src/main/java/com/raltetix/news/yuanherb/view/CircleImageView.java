/*
 * Each frame, onDraw builds a circle from the padded content box, lets the normal image drawing
 * run clipped to it, and then strokes the border just inside that circle. The two setters only
 * change the border paint or width and call invalidate, so their effect appears on the next draw.
 */
package com.raltetix.news.yuanherb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to the largest circle that fits its content area, with an optional border.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth = 0;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // CENTER_CROP fills the whole content box, so the circle shows no empty edges around the
        // image.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Draws a ring of the given color around the image; a 1 dp ring unless a width was set.
     */
    public void setBorderColor(int color) {
        if (borderWidth == 0) {
            // The cast truncates: 1 dp is 3 px at density 3, but 0 px at density 0.75, and then no
            // ring is drawn.
            borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        }
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int px) {
        borderWidth = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // A 200 x 120 content box gives a radius of 60, centered 100 px and 60 px from the left
        // and top padding.
        float radius = Math.min(w, h) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip, so the border and any later drawing on this canvas are not cut
        // by it.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centered on its circle, so pulling it in by half the width keeps the
            // ring inside the image edge: radius 60 with width 4 draws at 58 and covers 56 to 60.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
