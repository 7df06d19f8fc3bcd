/*
 * Static helpers with no state of their own. Most public names forward to one worker each: the
 * tint names go to the package's DrawableUtils, the file names to decodeFile, the re-encode names
 * to compressBitmap, the selector names to createSelector (built by
 * app.drawable.util.DrawableUtils), and the colour-list names to createColorStateList. Decoding
 * returns null for a missing file rather than throwing. Saving writes JPEGs under saveDir.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;

import androidx.core.graphics.drawable.DrawableCompat;

import com.raltetix.news.yuanherb.common.AppPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap and drawable helpers: tinting, drawable/bitmap conversion, decoding files, state
 * selectors (pressed/focused/normal, in the order app.drawable.util.DrawableUtils sets them), colour
 * state lists and saving images to the app's image folder (saveDir).
 */
public class BitmapUtils {

    public static final String TAG = "BitmapUtils";
    /**
     * savePath and cacheDir hold the same value as saveDir, so all three name AppPaths.imageDir.
     */
    public static final String saveDir = AppPaths.imageDir;
    public static final String savePath = saveDir;
    public static final String cacheDir = saveDir;

    // ---- tinting

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The ColorStateList names all end here, and the single-colour names all end in
        // tintWithColor below.
        return DrawableUtils.tintWithColorList(drawable, colors);
    }

    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintWithColorList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintWithColor(Drawable drawable, int color) {
        return DrawableUtils.tintWithColor(drawable, color);
    }

    public static Drawable tintDrawableWithColor(Drawable drawable, int color) {
        return tintWithColor(drawable, color);
    }

    public static Drawable tintImgWithColor(Drawable drawable, int color) {
        return tintWithColor(drawable, color);
    }

    public static Drawable tintDrawableColor(Drawable drawable, int color) {
        return tintWithColor(drawable, color);
    }

    public static Drawable wrap(Drawable drawable) {
        // mutate() comes first so that a tint set on the wrapper does not spread to other
        // drawables sharing the constant state loaded from the same resource.
        return drawable == null ? null : DrawableCompat.wrap(drawable.mutate());
    }

    /** A copy of the bitmap painted in one colour where it is not transparent. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel's alpha and replaces its colour. A half-transparent pixel
        // becomes the tint at half opacity, and a fully transparent pixel stays transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    // ---- conversion and decoding

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned, not a copy, so recycling the result also
        // empties the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size (they report -1) are drawn at 1×1, because createBitmap
        // would fail on a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap resourceToBitmap(Context context, int resId) {
        // Resources.getDrawable(int) is called without a theme, so theme attributes inside the
        // drawable are not resolved.
        return drawableToBitmap(context.getResources().getDrawable(resId));
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** The image file decoded, or null when it is missing or unreadable. */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        // The file check avoids decoding a path that is not there. BitmapFactory itself returns
        // null for an existing file that is not a decodable image.
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap readBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap getBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap getBitmapFromPath(String path) {
        return decodeFile(path);
    }

    public static Bitmap getBitmapFromFile(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeCachedBitmap(String path) {
        return decodeFile(path);
    }

    /** The top part of the bitmap, height px high; the source is recycled when asked. */
    public static Bitmap cropBitmap(Bitmap bitmap, int height, boolean recycle) {
        if (bitmap == null || height <= 0) {
            return bitmap;
        }
        // Math.min keeps the region inside the bitmap: with a bitmap 800 high and a height of
        // 1000, all 800 rows are kept. createBitmap can hand back the source itself for a
        // full-size region, so the source is recycled only when a new bitmap was made.
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(height, bitmap.getHeight()));
        if (recycle && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    /** The bitmap re-encoded as a JPEG of quality 80 (a smaller image to share). */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha, so transparent areas come back opaque. The decoded bitmap keeps its
        // pixel size and is only re-encoded with losses.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * This returns the re-encoded Bitmap from compressBitmap, not text or bytes; bitmapToBase64 is
     * the method that produces a string.
     */
    public static Bitmap toBase64(Bitmap bitmap) {
        return compressBitmap(bitmap);
    }

    public static Bitmap toByteArray(Bitmap bitmap) {
        return compressBitmap(bitmap);
    }

    public static Bitmap convertBitmap(Bitmap bitmap) {
        return compressBitmap(bitmap);
    }

    /** The bitmap as PNG, in Base64 without line breaks (for data: URLs). */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Saves the bitmap as a JPEG named fileName in saveDir; returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(saveDir, fileName);
        // Creates saveDir when it is missing, and also any subfolder named inside fileName, such
        // as "a/b.jpg".
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // An existing file with the same name is overwritten. The path is returned once the
            // stream opens; only an IOException, for example from a folder that cannot be written,
            // gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String saveBitmapJpeg(Bitmap bitmap, String fileName, int quality) {
        return saveBitmap(bitmap, fileName, quality);
    }

    // ---- selectors and colour lists

    public static StateListDrawable createSelectorDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unfocused) {
        return createSelector(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable createSelectorDrawable(Context context, Drawable normal, int pressed, int focused, int unfocused) {
        return getSelectorDrawable(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unfocused) {
        // Every selector name ends here; the four drawables are passed on as given, and
        // buildStateDrawable decides which state each one fills.
        return app.drawable.util.DrawableUtils.buildStateDrawable(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unfocused) {
        return createSelector(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unfocused) {
        return createSelector(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable createPressedSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unfocused) {
        return createSelector(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable buildStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unfocused) {
        return createSelector(context, normal, pressed, focused, unfocused);
    }

    /** As createSelector, the other states given as drawable resource ids. */
    public static StateListDrawable getSelectorDrawable(Context context, Drawable normal, int pressed, int focused, int unfocused) {
        // Each id is loaded with Resources.getDrawable, which throws Resources.NotFoundException
        // for an id that does not exist, so all three ids must be real resources.
        return createSelector(context, normal, context.getResources().getDrawable(pressed),
                context.getResources().getDrawable(focused), context.getResources().getDrawable(unfocused));
    }

    public static StateListDrawable createPressDrawable(Context context, Drawable normal, int pressed, int focused, int unfocused) {
        return getSelectorDrawable(context, normal, pressed, focused, unfocused);
    }

    public static StateListDrawable buildPressedDrawable(Context context, Drawable normal, int pressed, int focused, int unfocused) {
        return getSelectorDrawable(context, normal, pressed, focused, unfocused);
    }

    /** Text colours: pressed, focused, enabled-normal, and the normal colour otherwise. */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // ColorStateList uses the first row whose states all match, so the order decides the
        // result. Enabled and focused gives focused; enabled alone gives normal; disabled but
        // focused gives focused; disabled in a focused window gives unable; anything else falls to
        // the empty row at the end.
        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                {android.R.attr.state_enabled},
                {android.R.attr.state_focused},
                {android.R.attr.state_window_focused},
                {}};
        // The colours line up with the state rows above by index. unable only shows for a
        // disabled, unfocused view in a focused window.
        int[] colors = {pressed, focused, normal, focused, unable, normal};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList buildColorStateList(int normal, int pressed, int focused, int unable) {
        return createColorStateList(normal, pressed, focused, unable);
    }

    public static ColorStateList getColorStateList(int normal, int pressed, int focused, int unable) {
        return createColorStateList(normal, pressed, focused, unable);
    }
}
