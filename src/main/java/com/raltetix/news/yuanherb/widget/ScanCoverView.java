/*
 * Draws the scan overlay again on each frame, using only the current size and the time since the
 * view was created. The window is a centered square whose side is 70% of the shorter dimension.
 * The dim paint covers everything outside it, corner strokes mark it, and a sweep line moves down
 * it once every SWEEP_MILLIS. While the view is visible, each draw schedules the next one about 16
 * ms later, which drives the animation.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan overlay over the camera: the edges dimmed around a square window in the middle, the window's
 * corners marked, and a line sweeping down the window while the overlay is shown.
 */
public class ScanCoverView extends View {

    private static final long SWEEP_MILLIS = 2000;
    private final Paint dim = new Paint();
    private final Paint corner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sweep phase is measured from construction time, so every cycle starts when the view is
     * created and not when it is attached or shown.
     */
    private final long start = System.currentTimeMillis();

    public ScanCoverView(Context context) {
        this(context, null);
    }

    public ScanCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dim.setColor(Color.parseColor("#66000000"));
        corner.setColor(Color.WHITE);
        corner.setStrokeWidth(3 * density);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Example for a 1080 × 1920 view: size 756, left 162, top 582, right 918, bottom 1338.
        float size = Math.min(w, h) * 0.7f;
        float left = (w - size) / 2f, top = (h - size) / 2f, right = left + size, bottom = top + size;
        // The top and bottom strips span the full width, and the side strips cover only the band
        // between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, top, dim);
        canvas.drawRect(0, bottom, w, h, dim);
        canvas.drawRect(0, top, left, bottom, dim);
        canvas.drawRect(right, top, w, bottom, dim);
        // Each corner mark's arm is a tenth of the window side; 75.6 px in the example above.
        float arm = size / 10f;
        canvas.drawLine(left, top, left + arm, top, corner);
        canvas.drawLine(left, top, left, top + arm, corner);
        canvas.drawLine(right, top, right - arm, top, corner);
        canvas.drawLine(right, top, right, top + arm, corner);
        canvas.drawLine(left, bottom, left + arm, bottom, corner);
        canvas.drawLine(left, bottom, left, bottom - arm, corner);
        canvas.drawLine(right, bottom, right - arm, bottom, corner);
        canvas.drawLine(right, bottom, right, bottom - arm, corner);
        // The fraction repeats in [0, 1) every 2000 ms. After 2500 ms it is 500 / 2000 = 0.25, so
        // the line sits a quarter of the way down the window.
        float fraction = ((System.currentTimeMillis() - start) % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        float y = top + size * fraction;
        // The line is inset by half an arm at each end, so it stops short of the corner marks.
        canvas.drawLine(left + arm / 2, y, right - arm / 2, y, line);
        // The self-scheduling loop runs only while the view is VISIBLE; once the view is hidden,
        // no further redraw is queued by this method.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
