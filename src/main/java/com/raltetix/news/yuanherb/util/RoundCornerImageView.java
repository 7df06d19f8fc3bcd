/*
 * Draws the image through a rounded-rectangle clip whose x and y radii are set in pixels by
 * setRadius. Until then both radii are 0, and the image is drawn with no clip and no path work.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners: every corner is cut to the x and y radius given (in px); 0, 0 draws
 * square corners.
 */
public class RoundCornerImageView extends AppCompatImageView {

    private float radiusX;
    private float radiusY;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ints are stored as floats, and invalidate makes the next onDraw use the new radii.
     */
    public void setRadius(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is skipped only when both radii are at or below 0. One positive radius is
        // enough to clip, so (8, 0) still builds the path.
        if (radiusX <= 0 && radiusY <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radiusX, radiusY, Path.Direction.CW);
        // The save and restore keep the clip limited to the image drawing done by the superclass.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
