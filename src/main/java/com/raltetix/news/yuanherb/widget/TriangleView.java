/*
 * Draws a filled triangle that spans the view's full measured bounds, pointing down when mode is 0
 * and up otherwise. Colour and mode come from the TriangleView styled attributes at construction.
 * Both can be changed later through the setters, each of which requests a redraw. onMeasure
 * resolves the size against a 48 x 24 px default and stores it in width and height, which
 * drawTriangle reads, so drawing relies on a measure pass having run first.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.news.yuanherb.R;

public class TriangleView extends View {
    /**
     * Default size in raw pixels, not dp, used when the parent leaves the size open or allows
     * more.
     */
    private final int baseWidth = 48;
    private final int baseHeight = 24;
    private int width = 0;
    private int height = 0;
    private int color;
    private int mode;
    private Path path;
    private Paint paint;

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The shared path is reset on each draw so old vertices do not pile up. Mode 0 joins the two
     * top corners to the bottom centre; any other value joins the top centre to the two bottom
     * corners.
     */
    private void drawTriangle(Canvas canvas) {
        path.reset();
        if (mode == 0) {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2.0F, height);
        } else {
            path.moveTo(width / 2.0F, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // Attributes are read by position, index 0 for colour and 1 for mode, so the order in the
        // styleable declaration must match. A missing colour falls back to -1 and a missing mode
        // to 0.
        color = typedArray.getColor(0, -1);
        mode = typedArray.getInt(1, 0);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();


    }

    /**
     * Example with the 48 px default: EXACTLY 100 gives 100, AT_MOST 30 gives 30, AT_MOST 100
     * gives 48, and UNSPECIFIED keeps 48.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                defaultSize = size;
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.AT_MOST:
                defaultSize = Math.min(size, defaultSize);
                break;
            default:
                defaultSize = 0;
                break;
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The resolved sizes are stored as fields because drawTriangle uses them as the triangle's
        // corners.
        width = measureSize(widthMeasureSpec, baseWidth);
        height = measureSize(heightMeasureSpec, baseHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * paint is created in initAttributes, so this setter relies on the constructor having run.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
