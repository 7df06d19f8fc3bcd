/*
 * Draws soft shadows whose alpha fades from 68 through 20 down to 0, all derived from one base
 * color. `drawArcShadow` paints a radial-gradient band around an arc, or a pie when the sweep is
 * negative. `drawRectShadow` paints a vertical linear-gradient strip. The color and stop arrays
 * are static, so every instance overwrites the same arrays before building each gradient. Both
 * draw methods modify the `RectF` they are given, and the caller sees the change.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * 用于绘制阴影
 */
public class ShadowDrawer {
    /**
     * Static and shared by every instance. They are filled on each call right before the gradient
     * is built.
     */
    private static final int[] rectColors = new int[3];
    private static final float[] rectStops = new float[]{0f, 0.5f, 1f};
    private static final int[] arcColors = new int[4];
    /**
     * Slots 1 and 2 are rewritten on each arc draw to fit the shadow width.
     */
    private static final float[] arcStops = new float[]{0f, 0f, 0.5f, 1f};
    private int startColor;
    private int midColor;
    private int endColor;

    private final Path path = new Path();
    /**
     * Transparent paint for the wedge path drawn after clipping in `drawArcShadow`.
     */
    private Paint pathPaint = new Paint();

    /**
     * 颜色通过{@link #setBaseColor(int)}设置
     */
    private final Paint paint = new Paint();
    private final Paint arcPaint;
    private final Paint rectPaint;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int baseColor) {
        setBaseColor(baseColor);
        pathPaint.setColor(Color.TRANSPARENT);

        // Dithering smooths the banding in the low-alpha gradients. `rectPaint` copies these
        // settings.
        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        rectPaint = new Paint(arcPaint);
    }

    public void drawArcShadow(Canvas canvas,
                              Matrix parentTransform,
                              RectF rect,
                              int shadowSize,
                              float startAngle,
                              float sweepAngle) {
        // A negative sweep selects the pie branch. It keeps the rect size and does no clipping,
        // and it reverses the colors so the darkest color is at the outer edge.
        boolean drawingPie = sweepAngle < 0;
        Paint arcPaint = this.arcPaint;
        Path path = this.path;

        if (drawingPie) {
            arcColors[0] = Color.TRANSPARENT;
            arcColors[1] = endColor;
            arcColors[2] = midColor;
            arcColors[3] = startColor;
        } else {
            // Builds the wedge from the center along the arc so it can be clipped out below,
            // leaving shadow only outside the original arc.
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();

            // Grows the caller's rect by `shadowSize` on each side. For example, an 80-wide rect
            // with a 10px shadow becomes 100 wide.
            rect.inset(-shadowSize, -shadowSize);
            arcColors[0] = Color.TRANSPARENT;
            arcColors[1] = startColor;
            arcColors[2] = midColor;
            arcColors[3] = endColor;
        }
        float radius = rect.width() / 2;
        // Returns before `canvas.save()`, so nothing is drawn and the canvas needs no restore.
        if (radius <= 0f)
            return;

        // Example: radius 50 and shadowSize 10 give offset 0.8 and a second stop of 0.9. The stops
        // are then 0, 0.8, 0.9 and 1, so the fade fills only the outer 20% of the radius.
        float offset = 1f - shadowSize / radius;

        arcStops[1] = offset;
        arcStops[2] = offset + (1f - offset) / 2f;

        RadialGradient gradient = new RadialGradient(rect.centerX(),
                rect.centerY(),
                radius,
                arcColors,
                arcStops,
                Shader.TileMode.CLAMP);
        arcPaint.setShader(gradient);

        canvas.save();

        canvas.concat(parentTransform);
        // Scales the y axis by height/width, stretching the gradient, which is sized from the
        // width, vertically to the rect's proportions.
        canvas.scale(1, rect.height() / rect.width());

        if (!drawingPie) {
            // DIFFERENCE removes the wedge from the drawable area, so the filled arc below shows
            // only in the outer ring.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, pathPaint);
        }

        // draw the arc
        canvas.drawArc(rect, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }

    public void drawRectShadow(Canvas canvas,
                               Matrix parentTransform,
                               RectF rect,
                               int shadowSize) {
        // Moves the top up by `shadowSize` while the bottom ends where it started. For example,
        // top 0, bottom 20 and shadow 8 give top -8, bottom 20.
        rect.bottom += shadowSize;
        rect.offset(0, -shadowSize);

        // Transparent at the top and darkest at the bottom, so the shadow fades upward.
        rectColors[0] = endColor;
        rectColors[1] = midColor;
        rectColors[2] = startColor;
        Paint rectPaint = this.rectPaint;

        LinearGradient gradient = new LinearGradient(rect.left,
                rect.top,
                rect.left,
                rect.bottom,
                rectColors,
                rectStops,
                Shader.TileMode.CLAMP);
        rectPaint.setShader(gradient);

        canvas.save();
        canvas.concat(parentTransform);
        canvas.drawRect(rect, rectPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return paint;
    }

    public void setBaseColor(int baseColor) {
        // Alpha values on a 0–255 scale. The exposed `paint` uses the darkest one.
        startColor = ColorUtils.setAlphaComponent(baseColor, 68);
        midColor = ColorUtils.setAlphaComponent(baseColor, 20);
        endColor = ColorUtils.setAlphaComponent(baseColor, 0);
        paint.setColor(startColor);
    }
}
