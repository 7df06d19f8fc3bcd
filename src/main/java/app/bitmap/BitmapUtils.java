/*
 * Loads, scales, rotates and saves Android bitmaps. The scaled decoders work in two passes that
 * share one Options object: a bounds-only pass fills outWidth and outHeight, calculateInSampleSize
 * turns those into a rounded reduction factor, and a second pass decodes at that size.
 * decodeFileScaled then straightens the result using the EXIF angle from readExifRotation and
 * rotateBitmap. saveBitmap writes JPEG at quality 100. Most I/O errors are printed and swallowed,
 * so callers see null or 0 rather than exceptions.
 */
package app.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapUtils {
    /**
     * The whole image is compressed into memory first and only then written to the file. Errors
     * while opening or writing are printed, and the stream is closed in the finally block whenever
     * it was opened.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(filePath);
                out.write(baos.toByteArray());
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs options already filled by a bounds-only decode. Returns 1 when both sides fit.
     * Otherwise, for landscape input it divides height by reqHeight, and for portrait or square
     * input it divides width by reqWidth. Example: 4000x3000 against 320x480 gives round(3000/480
     * = 6.25) = 6. A very thin image can round to 0, and the decoder treats values up to 1 as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Used for both decode passes. During a bounds-only pass the returned bitmap is null, but opts
     * is filled. Returns null for a null uri or when opening or decoding throws.
     */
    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options opts) {
        if (null == uri) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Bitmap bmp = null;

        try {
            InputStream is = resolver.openInputStream(uri);
            bmp = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio can change. Example: 200x100 scaled to
     * 100x100 uses factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width / originWidth);
        float scaleHeight = ((float) height / originHeight);
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so pixels are sampled without smoothing.
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, false);
        // createBitmap may hand back the source itself when nothing changes
        if (scaled != bitmap) {
            // The source is recycled whenever a new bitmap was made, so callers must not use the
            // bitmap they passed in afterwards.
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap decodeFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills options, and the null it returns is overwritten below.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        // The target is fixed at 320x480 whatever the caller needs.
        options.inSampleSize = calculateInSampleSize(options, 320, 480);

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(srcPath, options);
        return bitmap;
    }

    public static Bitmap decodeFileScaled(Context context, String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The sample size must be set after the bounds pass, because it depends on the outWidth
        // and outHeight that pass fills in.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, width, height);

        Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
        if (decoded == null) {
            return null;
        }
        // Rotation happens after decoding, so for a 90 or 270 degree image the returned width and
        // height are swapped relative to the decoded ones.
        return rotateBitmap(readExifRotation(filePath), decoded);
    }

    /**
     * The uri is opened twice, once per pass. Unlike decodeFileScaled, no EXIF rotation is
     * applied.
     */
    public static Bitmap decodeUriScaled(Context context, Uri uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeUri(context, uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, width, height);
        return decodeUri(context, uri, options);
    }

    public static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            // Only the three pure rotations map to degrees. Mirrored, transverse, unknown or
            // missing orientation values all give 0, as does a read error.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses filtered sampling. The source is not recycled here, unlike in scaleBitmap, so the
     * caller still owns both bitmaps.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
