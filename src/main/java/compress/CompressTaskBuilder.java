/*
 * Builds a deferred JPEG compression of one image. load and setLevel only record the task and a
 * level, which indexes two parallel tables of maximum side and quality. build captures both into a
 * callable that scales the bitmap if needed and encodes it to a byte array.
 */
package compress;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import reactive.EmptyResult;

/**
 * Compresses an image to JPEG bytes. The level (1–3) trades size for quality: the longer side is
 * scaled down to at most 2560, 1920 or 1280 px and the JPEG quality is 85, 75 or 60.
 */
public class CompressTaskBuilder {
    private static final int[] MAX_SIDE = {2560, 1920, 1280};
    private static final int[] QUALITY = {85, 75, 60};
    private CompressTask task;
    private int level = 1;

    public static CompressTaskBuilder create() {
        return new CompressTaskBuilder();
    }

    public CompressTaskBuilder load(CompressTask task) {
        this.task = task;
        return this;
    }

    public CompressTaskBuilder setLevel(int level) {
        // Out-of-range levels are clamped rather than rejected: 0 becomes 1 and 7 becomes 3.
        this.level = Math.max(1, Math.min(MAX_SIDE.length, level));
        return this;
    }

    /** The compression, run when the result is subscribed to. */
    public EmptyResult<byte[]> build() {
        // Taken as local copies, so calling load or setLevel after build does not change a result
        // already built.
        final CompressTask t = task;
        final int i = level - 1;
        return new EmptyResult<>(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                // A missing task or bitmap fails only when the callable runs, not at build time.
                if (t == null || t.bitmap == null) {
                    throw new IllegalArgumentException("no image to compress");
                }
                Bitmap source = t.bitmap;
                int longSide = Math.max(source.getWidth(), source.getHeight());
                Bitmap scaled = source;
                if (longSide > MAX_SIDE[i]) {
                    // For a 4000x3000 image at level 2, the scale is 1920/4000 = 0.48, which gives
                    // 1920x1440. Images already within the limit are encoded at full size.
                    float scale = (float) MAX_SIDE[i] / longSide;
                    scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                            Math.max(1, Math.round(source.getHeight() * scale)), true);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY[i], out);
                // Only the scaled copy is recycled; the caller's bitmap stays usable.
                if (scaled != source) {
                    scaled.recycle();
                }
                return out.toByteArray();
            }
        });
    }
}
