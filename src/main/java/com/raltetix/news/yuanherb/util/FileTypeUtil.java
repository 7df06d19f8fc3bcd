/*
 * Maps paths and URLs to MIME types by their extension, and provides PictureSelector engines: a
 * sandbox copier, a JPEG compressor and a launcher for the system crop screen. The compressor
 * falls back to getMIMETypeFromUrl when the content resolver reports no type. It reports every
 * source URI back through the callback, with a null path when it skipped the file or failed.
 * SelectTypeOption and CropRatio behave exactly as CropOption.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import logging.Logger;

/** File types, and the PictureSelector engines (sandbox copy, compress, crop) the pickers use. */
public class FileTypeUtil {
    private static final String TAG = "FileTypeUtil";

    /** The MIME type of a path or URL from its extension ("video/mp4" for ".../a.mp4"), or "" when unknown. */
    public static String getMIMETypeFromUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return "";
        }
        String path = url;
        // The query is cut first so that a dot inside it is not taken as the extension:
        // ".../a.mp4?v=1.2" becomes ".../a.mp4".
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }

    /** Copies a picked file (Android Q content URI) into the app's sandbox so it can be read as a path. */
    public static class FileTypeFilter implements UriToFileTransformEngine {
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                // The key is the original path and the value is the path of the sandbox copy.
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * Compresses picked images to JPEG (long side at most 1920 px, quality 80) in the cache dir.
     * GIFs and images that fail to decode keep their source (a null result).
     */
    public static class PictureTypeOption implements CompressFileEngine {
        private static final int MAX_SIDE = 1920;

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Each source gets one callback, in order, even when compress throws an IOException or
            // a RuntimeException.
            for (Uri uri : source) {
                String out = null;
                try {
                    out = compress(context, uri);
                } catch (IOException | RuntimeException e) {
                    Logger.e(TAG, "compress " + uri, e);
                }
                if (call != null) {
                    call.onCallback(uri.toString(), out);
                }
            }
        }

        private static String compress(Context context, Uri uri) throws IOException {
            String type = context.getContentResolver().getType(uri);
            if (type == null) {
                // If both lookups fail, type is "", contains("gif") is false, and the image is
                // still compressed.
                type = getMIMETypeFromUrl(uri.toString());
            }
            if (type.contains("gif")) {
                return null;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without allocating pixels, so that the
            // sample size can be chosen before the real decode.
            opts.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            // When the stream cannot be decoded, the bounds pass sets width and height to -1, so
            // the file is left as it is.
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // The sample doubles only while the halved long side stays at or above 1920, so
            // subsampling never takes it below 1920. For a 5000px side: 5000/2 = 2500 gives sample
            // 2, then 5000/4 = 1250 stops, and the decode is about 2500px.
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap;
            // The URI is opened again because the bounds pass consumed and closed the first
            // stream.
            try (InputStream in = open(context, uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap == null) {
                return null;
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Sampling only works in powers of two, so the exact fit is done by scaling: 2500px
            // becomes 1920, the other side is multiplied by 0.768, and each side is kept at 1 or
            // more.
            if (longSide > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.exists() && !dir.mkdirs()) {
                bitmap.recycle();
                return null;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } finally {
                // The bitmap is recycled whether or not the write succeeds. An IOException still
                // reaches onStartCompress, which logs it and reports null.
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        }

        private static InputStream open(Context context, Uri uri) throws IOException {
            // File URIs and URIs with no scheme are read from disk directly. The rest go through
            // the content resolver, whose null result is turned into an IOException.
            InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                    ? new java.io.FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return in;
        }
    }

    /**
     * Crops a picked image at a fixed aspect ratio with the system crop screen; the result is written
     * to the destination URI PictureSelector gives, which reads it back through the "output" extra.
     */
    public static class CropOption implements CropFileEngine {
        private final int aspectX;
        private final int aspectY;

        public CropOption(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(srcUri, "image/*");
            // These grants let the crop app read srcUri and write into destinationUri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // If either side is zero or less, the aspect ratio is left free; 1 and 1 gives a
            // square crop.
            if (aspectX > 0 && aspectY > 0) {
                intent.putExtra("aspectX", aspectX);
                intent.putExtra("aspectY", aspectY);
            }
            intent.putExtra("scale", true);
            // A false return-data asks for the file at EXTRA_OUTPUT instead of a bitmap carried in
            // the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static class SelectTypeOption extends CropOption {
        public SelectTypeOption(int aspectX, int aspectY) {
            super(aspectX, aspectY);
        }
    }

    public static class CropRatio extends CropOption {
        public CropRatio(int aspectX, int aspectY) {
            super(aspectX, aspectY);
        }
    }
}
