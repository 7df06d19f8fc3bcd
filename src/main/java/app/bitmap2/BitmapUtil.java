/*
 * Decodes images from content URIs, optionally with a two-pass downsampled decode, rescales
 * bitmaps to a target size, and writes bitmaps to disk as JPEG. decodeSampledUri drives the
 * sampled path: a bounds-only decodeUri fills the options with the source size,
 * calculateInSampleSize turns that size into a subsampling factor, and a second decodeUri reads
 * the pixels with that factor. The class is abstract and has only static methods, so it is used
 * without instances.
 */
package app.bitmap2;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapUtil {

    /**
     * Always encodes JPEG at quality 100, whatever the file extension. I/O errors are printed and
     * return false, which can leave a missing or partial file.
     */
    public static boolean compressToFile(Bitmap bitmap, String filePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * 计算缩放比例
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原图尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The factor comes from the shorter side: a 4000x3000 image requested at 800x600 gives
        // round(3000/600) = 5, and a 1080x1920 image requested at 720x1280 gives round(1080/720) =
        // 2. It can round down to 0, which BitmapFactory treats the same as 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * 加载 Bitmap
     */
    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // A null uri, or any failure to open or decode, yields null; with inJustDecodeBounds set
        // the result is null even on success, and only the out fields of the options are filled.
        if (uri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                InputStream imgInputStream = contentResolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(imgInputStream, null, options);
                imgInputStream.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    public static Bitmap resizeBitmap(Bitmap bitmap,int resWidth,int resHeight,float radio){
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // A zero radio keeps the source aspect ratio and ignores resHeight: a 1000x500 bitmap with
        // resWidth 300 gets ratio 2.0 and height 150. A nonzero radio only derives the height when
        // resHeight is 0.
        if(radio == 0){
            radio = width/height;
            Logger.d("getResizedBitmap","getResizedBitmap-radio:"+radio);
            resHeight = (int) (resWidth/radio);
        }else {
            if(resHeight == 0){
                resHeight = (int) (resWidth/radio);
            }
        }

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) resWidth) / width;
        float scaleHeight = ((float) resHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so the scaling is done without smoothing.
        return Bitmap.createBitmap(bitmap,0,0,(int)width,(int)height,matrix,false);
    }
    /**
     * 加载缩放后的 Bitmap
     */
    public static Bitmap decodeSampledUri(Context context,Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只加载图片尺寸
        options.inJustDecodeBounds = true;
        decodeUri(context, uri, options);

        // This must be reset, or the second pass would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 按计算出的缩放比例加载图片
        return decodeUri(context, uri, options);
    }
}
