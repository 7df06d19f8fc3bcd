/*
 * Fills the view with a vertical gradient, from the set color at the top to the same hue fully
 * transparent at the bottom. The shader is built lazily in onDraw, once the height is known. It is
 * dropped whenever the color or the size changes, so the next draw rebuilds it to match.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gradient top background of the home page: the colour at the top fading downwards to transparent.
 */
public class LinearGradientView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.TRANSPARENT;

    public LinearGradientView(Context context) {
        this(context, null);
    }

    public LinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setShader(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint.getShader() == null && getHeight() > 0) {
            // Masking with 0x00FFFFFF keeps the RGB and zeroes alpha: 0xFFFF0000 fades to
            // 0x00FF0000, not to transparent black.
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(null);
    }
}
