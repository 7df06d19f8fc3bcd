/*
 * Draws two filled, animated waves along the top of the view. Each onDraw rebuilds both paths from
 * the current phase, advances the phase and schedules the next draw 20 ms later, so the animation
 * keeps running as long as the view draws. The top wave follows a cosine and the bottom wave a
 * sine of the same frequency, drawn with alpha 80, and a listener receives each sampled top-wave
 * height.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private Path topPath = new Path();
    private Path bottomPath = new Path();
    private Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bottomPaint;
    private float phase;
    private DrawFilter drawFilter;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topPaint.setAntiAlias(true);
        topPaint.setStyle(Paint.Style.FILL);
        // 设置表面波畫筆顏色
        topPaint.setColor(Color.WHITE);

        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setAntiAlias(true);
        bottomPaint.setStyle(Paint.Style.FILL);
        // 设置水面波畫筆颜色
        bottomPaint.setColor(Color.WHITE);
        // setColors later replaces the whole color, including alpha, so this 80 holds only until
        // bottomColor supplies its own alpha.
        bottomPaint.setAlpha(80);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void setColors(int bottomColor, int topColor) {
        if (bottomPaint != null) {
            bottomPaint.setColor(bottomColor);
        }

        if (topPaint != null) {
            topPaint.setColor(topColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        topPath.reset();
        bottomPath.reset();
        // Each frame shifts the crests toward larger x by 0.1 / omega pixels, which is about 20 px
        // when the width is 1000.
        phase -= 0.1f;

        // Dividing a fixed constant by the width keeps the number of wave periods across the view
        // the same at any width.
        double omega = 5.026548245743669 / getWidth();
        // Both paths start at the bottom-left and end at the bottom-right, so the fill covers
        // everything below each curve.
        topPath.moveTo(0, getHeight());
        bottomPath.moveTo(0, getHeight());
        for (float x = 0; x <= getWidth(); x += 20) {
            // Curve heights range from 0 to 36 px from the top, sampled every 20 px; a final
            // sample that falls short of the width is joined to the bottom-right corner.
            float y = (float) (18 * Math.cos(omega * x + phase) + 18);
            float bottomY = (float) (18 * Math.sin(omega * x + phase) + 18);
            topPath.lineTo(x, y);
            bottomPath.lineTo(x, bottomY);
            if (waveListener != null) {
                // Called once per sample on every frame, so a width of 1000 gives 51 calls each
                // frame.
                waveListener.onWave(y);
            }
        }
        topPath.lineTo(getWidth(), getHeight());
        bottomPath.lineTo(getWidth(), getHeight());

        canvas.drawPath(topPath, topPaint);
        canvas.drawPath(bottomPath, bottomPaint);
        // Requesting another draw from inside onDraw is what keeps the animation looping.
        postInvalidateDelayed(20);
    }

    private WaveAnimationListener waveListener;

    public void setOnWaveAnimationListener(WaveAnimationListener l) {
        this.waveListener = l;
    }


    public static interface WaveAnimationListener {
        void onWave(float offsetY);
    }
}
