/*
 * Draws a white rounded card with a soft drop shadow behind this frame layout's children. The
 * constructor sets the corner and shadow radii from the screen density and adds the shadow radius
 * to each side of the padding, so children sit inside the card. onDraw paints the card inset by
 * that radius with the current fill and shadow colors, and the two setters change those colors and
 * redraw.
 */
package com.raltetix.news.yuanherb.widget.shadowLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout drawn as a rounded card with a soft shadow around it. The shadow takes a padding
 * of its radius on every side.
 */
public class ShadowLayout extends FrameLayout {

    /**
     * Reused on every draw; its color and shadow layer are set again at the start of each onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private final float shadowRadius;
    private int layoutBackground = Color.WHITE;
    private int shadowColor = 0x33000000;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives a 12 px corner and an 8 px shadow, and 8 px is added to each
        // padding edge.
        cornerRadius = 6 * density;
        shadowRadius = 4 * density;
        int pad = (int) shadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
        // FrameLayout skips onDraw by default, so without this the card would never be painted.
        setWillNotDraw(false);
        // Older Android versions draw a paint's shadow layer on shapes only with the software
        // renderer, so the view is kept off hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Fill color of the card. */
    public void setLayoutBackground(int color) {
        layoutBackground = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow radius on every side, so the blur stays inside the
        // view's bounds.
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        paint.setColor(layoutBackground);
        // The shadow falls straight down by a third of its radius; at 8 px that is about 2.7 px.
        paint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
