/*
 * Draws a density-scaled grey dashed rounded rectangle along the view's edges with a grey plus
 * centred in it. The paints are set up once in the constructor; onDraw only recomputes the
 * rectangle and the plus size from the current width and height.
 */
package com.raltetix.news.yuanherb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder for adding pictures to a discussion: a dashed rounded box with a plus sign in the
 * middle.
 */
public class TopicDiscussAddPicsLines extends View {

    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public TopicDiscussAddPicsLines(Context context) {
        this(context, null);
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.parseColor("#cccccc"));
        dashPaint.setStrokeWidth(density);
        // Dashes of 4 dp with gaps of 3 dp, turned into px through density.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        plusPaint.setColor(Color.parseColor("#cccccc"));
        plusPaint.setStrokeWidth(2 * density);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = density / 2;
        // Inset by half of the 1-dp stroke, because a stroke is centred on the edge and would
        // otherwise be half clipped by the view bounds.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, dashPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Each arm is a sixth of the shorter side, so the plus spans a third of it; a 120 by 90 px
        // view gives arms of 15 px.
        float arm = Math.min(getWidth(), getHeight()) / 6f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, plusPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, plusPaint);
    }
}
