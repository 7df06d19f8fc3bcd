/*
 * Clips the image to a rounded rectangle each time it is drawn, with one radius for all four
 * corners. The radius is kept in pixels, converted from dp by the screen density both at
 * construction and in setBorderRadius, which also forces a redraw.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with rounded corners; the radius is given in dp (setBorderRadius), 4 dp by default.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is 4 dp in pixels; at density 3 that is 12 px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * @param radiusDp corner radius in dp
     */
    public void setBorderRadius(int radiusDp) {
        radius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip rectangle leaves out the padding, so the corners round the content area and not
        // the view's outer edge.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring around super.onDraw means the clip applies only to the image drawn
        // by the superclass.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
