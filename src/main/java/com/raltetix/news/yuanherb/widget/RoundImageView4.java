/*
 * Clips the drawn image to a rectangle with a separate radius for each corner, rebuilt on every
 * draw. Each setter stores one radius and forces a redraw. The radii are used as raw pixels with
 * no density scaling, and all four start at zero, so the image stays square until a setter is
 * called.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose four corners each have their own radius (in px), so an image can be rounded
 * on some corners only.
 */
public class RoundImageView4 extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float leftTop, rightTop, rightBottom, leftBottom;

    public RoundImageView4(Context context) {
        this(context, null);
    }

    public RoundImageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftTopRadius(int radius) {
        leftTop = radius;
        invalidate();
    }

    public void setRightTopRadius(int radius) {
        rightTop = radius;
        invalidate();
    }

    public void setRightBottomRadius(int radius) {
        rightBottom = radius;
        invalidate();
    }

    public void setLeftBottomRadius(int radius) {
        leftBottom = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip covers the whole view and ignores padding, so with padding the rounded corners
        // can fall outside the image.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The array holds four (x, y) radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Each pair uses the same value twice, so every corner is a
        // circular arc.
        clipPath.addRoundRect(rect, new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
        // The save and restore keep the clip limited to the superclass drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
