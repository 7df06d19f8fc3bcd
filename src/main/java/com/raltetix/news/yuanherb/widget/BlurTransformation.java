/*
 * Blurs images for Glide: transform draws the source into a pooled bitmap shrunk by the sampling
 * factor, optionally lays the overlay colour over it, then runs boxBlur, which makes a horizontal
 * and then a vertical moving-average pass over the pixel array. Blurring the shrunk copy keeps the
 * pixel count small, so the radius acts on a smaller grid. The three settings feed the disk cache
 * key and equals/hashCode, so Glide treats two instances with the same settings as the same
 * transformation.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image (for blurred cover backgrounds): the bitmap is scaled
 * down by sampling, optionally tinted with an overlay color, and box-blurred with the radius.
 */
public class BlurTransformation extends BitmapTransformation {

    private final int overlayColor;
    private final int radius;
    private final int sampling;

    /**
     * @param overlayColor color drawn over the image before blurring; 0 for none
     * @param radius       blur radius in pixels of the scaled-down image
     * @param sampling     down-scaling factor (3 blurs a third-size copy)
     */
    public BlurTransformation(Context context, int overlayColor, int radius, int sampling) {
        this.overlayColor = overlayColor;
        // Both are floored at 1: sampling divides the image size below, and a radius of 1 still
        // gives a three-pixel window.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 300x200 source with sampling 3 gives a 100x66 bitmap; the max keeps each side
        // at least 1 pixel for very small sources.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets drawBitmap at full size fill the small bitmap; the
        // filter flag smooths the down-scaled pixels.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        if (overlayColor != 0) {
            // The overlay is blended over the whole shrunk image before blurring, so the tint is
            // blurred together with it.
            canvas.drawColor(overlayColor);
        }
        boxBlur(bitmap, radius);
        return bitmap;
    }

    /** Two passes (horizontal, then vertical) of a moving-average blur over the pixels. */
    private static void boxBlur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        // The horizontal pass writes into tmp and the vertical pass reads tmp back into src, so
        // each pass sees unmodified input and src ends up holding the final pixels.
        blurPass(src, tmp, w, h, r, true);
        blurPass(tmp, src, w, h, r, false);
        bitmap.setPixels(src, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Primes the window for position 0: it covers -r..r with indexes clamped, so the edge
            // pixel is counted more than once; for r=2 the sum takes pixels 0,0,0,1,2 and count is
            // 2r+1, here 5.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clampIndex(i, len), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // After writing position i, the window slides to i+1 by dropping the pixel at i-r
                // and adding the one at i+r+1, both clamped to the line, so each output costs the
                // same few steps whatever the radius.
                int pOut = in[index(line, clampIndex(i - r, len), w, horizontal)];
                int pIn = in[index(line, clampIndex(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clampIndex(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Horizontal lines are rows (line is y, i is x) and vertical lines are columns, so the
        // same pass code walks either direction over the row-major array.
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformation" + overlayColor + "," + radius + "," + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).overlayColor == overlayColor
                && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformation" + overlayColor + "," + radius + "," + sampling).hashCode();
    }
}
