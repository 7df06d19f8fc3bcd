/*
 * Draws a corner badge on every onDraw: a right triangle on the top-left corner, sized by the
 * shorter side, and the text rotated -45 degrees around the triangle's centroid. The setters store
 * the colour or text and invalidate to redraw.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Corner badge: a colored triangle filling the view's top-left corner with a short text along its
 * diagonal.
 */
public class CornerTipView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";

    public CornerTipView(Context context) {
        this(context, null);
    }

    public CornerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTipBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the shorter side keeps the triangle inside a view that is not square.
        float size = Math.min(getWidth(), getHeight());
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(size, 0);
        path.lineTo(0, size);
        path.close();
        canvas.drawPath(path, bgPaint);
        canvas.save();
        // (size/3, size/3) is the centroid of the triangle with corners (0,0), (size,0), (0,size);
        // for size 90 the text centres at (30,30). The baseline drops by a third of the text size
        // so the glyphs sit roughly centred on that point.
        canvas.rotate(-45, size / 3f, size / 3f);
        canvas.drawText(text, size / 3f, size / 3f + textPaint.getTextSize() / 3f, textPaint);
        canvas.restore();
    }
}
