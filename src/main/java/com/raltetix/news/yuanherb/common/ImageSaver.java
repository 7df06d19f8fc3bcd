/*
 * Saves images either into the shared Pictures collection through MediaStore or into a folder
 * under the app's private files directory. The instance methods queue their work on one background
 * thread. Data-URL strings are decoded from Base64 and keep their declared format. Other strings
 * are downloaded as bitmaps and re-encoded as JPEG, while downloadImageToDir streams the raw bytes
 * into a uniquely named private file. Results come back through SaveCallback or FileCallback: the
 * download paths post them to the main thread, and the Base64 path calls back on the worker
 * thread.
 */
package com.raltetix.news.yuanherb.common;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import logging.Logger;
import com.raltetix.news.yuanherb.util.StringUtils;
import http.SignUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片保存工具类 - 支持保存到公开相册和应用私有目录
 */
public class ImageSaver {
    // application context
    private final Context appContext;
    /**
     * A single worker thread runs the queued saves and downloads one after another, in submission
     * order, so this instance never writes two images at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so the URL and private-directory paths deliver their callbacks on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Storing the application context means the saver does not keep the caller's Activity alive; a
     * null context throws here.
     */
    public ImageSaver(Context context) {
        // keep only application context
        this.appContext = context.getApplicationContext();
    }

    /**
     * 保存图片的回调接口（保存到公开相册）
     */
    public interface SaveCallback {
        /**
         * Receives the content Uri from the MediaStore insert, after the bytes are written and, on
         * Android Q and later, after the pending flag is cleared.
         */
        void onSaved(Uri imageUri);
        /**
         * Receives the thrown exception, or an IOException when decoding yields no bitmap or the
         * MediaStore save returns null.
         */
        void onFailure(Exception e);
    }

    /**
     * 文件保存的回调接口（保存到应用私有目录）
     */
    public interface FileCallback {
        /**
         * Receives the absolute path of the written file inside the app's files directory.
         */
        void onSuccess(String filePath);
        void onFailure(Exception e);
    }

    /**
     * 异步保存Base64图片到系统相册
     * @param imageUrl 图片的Base64字符串
     * @param callback 保存结果的回调（携带保存后的Uri）
     */
    public void saveImage(final String imageUrl, final SaveCallback callback) {
        // Only the decode and the save run on the worker, and the callback is invoked from that
        // worker thread rather than posted to the main looper.
        executor.submit(() -> saveBase64Image(imageUrl, callback));
    }

    /**
     * 异步保存图片到系统相册（支持URL）
     * @param imageUrl 图片的Base64字符串或URL地址
     * @param callback 保存结果的回调
     */
    public void saveImageFromUrl(final String imageUrl, final SaveCallback callback) {
        // Only strings containing an image Base64 data-URL marker take the Base64 path. Every other
        // string is treated as a URL and downloaded. A null imageUrl
        // throws here, on the caller's thread.
        if (imageUrl.contains("data:image/") && imageUrl.contains(";base64")) {
            // Data URLs keep their declared format, so a data:image/png string is saved as a .png
            // file.
            saveImage(imageUrl, callback);
        } else {
            // 从URL下载并保存
            executor.submit(() -> downloadAndSaveImage(imageUrl, callback));
        }
    }

    /**
     * 从Base64保存图片
     */
    private void saveBase64Image(String base64, SaveCallback callback) {
        // Any exception from decoding or saving ends in onFailure, including runtime errors that
        // saveBitmapToMediaStore does not catch.
        try {
            Bitmap bitmap = decodeBase64Image(base64);
            if (bitmap == null) {
                callback.onFailure(new IOException("Failed to decode Base64 image"));
                return;
            }

            // The MIME type in the data-URL header picks the extension, which then drives both the
            // stored MIME type and the compression format; for example, data:image/webp;base64,...
            // gives .webp.
            String extension = getExtensionFromMime(extractMimeType(base64));
            Uri savedUri = saveBitmapToMediaStore(bitmap, extension);

            if (savedUri != null) {
                callback.onSaved(savedUri);
            } else {
                callback.onFailure(new IOException("Failed to save image"));
            }
        } catch (Exception e) {
            Logger.error("ImageSaver", "Error saving Base64 image", e);
            callback.onFailure(e);
        }
    }

    /**
     * 从URL下载并保存图片
     */
    private void downloadAndSaveImage(String imageUrl, SaveCallback callback) {
        // Decode failures, saved and failed results are all posted to the main thread.
        try {
            // A body that BitmapFactory cannot decode and an IOException from the connection both
            // arrive here as null.
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap == null) {
                mainHandler.post(() -> notifySaveError(callback, new IOException("Failed to download image")));
                return;
            }

            // Downloaded images are always re-encoded as JPEG, whatever their source format.
            Uri savedUri = saveBitmapAsJpg(bitmap);
            mainHandler.post(() -> notifySaveResult(savedUri, callback));
        } catch (Exception e) {
            Logger.error("ImageSaver", "Error saving image", e);
            mainHandler.post(() -> notifySaveError(callback, e));
        }
    }

    /**
     * 以JPG格式保存
     */
    private Uri saveBitmapAsJpg(Bitmap bitmap) {
        return saveBitmapToMediaStore(bitmap, ".jpg");
    }

    /**
     * 将Bitmap保存到MediaStore
     */
    private Uri saveBitmapToMediaStore(Bitmap bitmap, String extension) {
        // imageUri stays null until the insert succeeds, which tells the catch block whether there
        // is a row to delete.
        Uri imageUri = null;
        OutputStream fos = null;
        // The display name is IMG_ followed by the epoch milliseconds and the extension, for
        // example IMG_<millis>.png.
        String fileName = "IMG_" + System.currentTimeMillis() + extension;

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(extension));
            values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());

            // On Q and later, the row goes under Pictures and is marked pending, so other apps
            // don't see it while bytes are still being written; older versions use the legacy
            // external Uri without these columns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
            }

            Uri collection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // The insert creates the media row before any data exists, and a null result is turned
            // into an IOException so the cleanup path runs.
            imageUri = appContext.getContentResolver().insert(collection, values);
            if (imageUri == null) {
                throw new IOException("Failed to create new MediaStore record");
            }

            fos = appContext.getContentResolver().openOutputStream(imageUri);
            if (fos == null) {
                throw new IOException("Failed to open output stream");
            }

            // Quality 95 applies to the lossy formats, and PNG ignores it.
            bitmap.compress(getCompressFormat(extension), 95, fos);

            // Clearing IS_PENDING publishes the finished image; without this step it would stay
            // hidden on Q and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                appContext.getContentResolver().update(imageUri, values, null, null);
            }

            return imageUri;
        } catch (IOException e) {
            Logger.error("ImageSaver", "Error saving image", e);
            // On failure, the half-written row is deleted so the gallery keeps no empty entry, and
            // null is returned instead of throwing.
            if (imageUri != null) {
                appContext.getContentResolver().delete(imageUri, null, null);
            }
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error("ImageSaver", "Error closing stream", e);
                }
            }
        }
    }

    /**
     * 复制文件到MediaStore
     */
    public static Uri copyFileToMediaStore(Context context, String sandboxPath) throws IOException {
        // Runs on the caller's thread and copies the file's bytes unchanged; the bitmap is decoded
        // only to read its width and height for the row.
        File sourceFile = new File(sandboxPath);
        if (!sourceFile.exists()) {
            throw new IOException("沙盒文件不存在");
        }

        String fileName = sourceFile.getName();
        // The extension is everything from the last dot, so photo.final.PNG gives .PNG, which
        // getMimeTypeFromExtension lowercases to choose image/png.
        String extension = fileName.substring(fileName.lastIndexOf('.'));
        Bitmap bitmap = BitmapFactory.decodeFile(sandboxPath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, getMimeTypeFromExtension(extension));
        values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
        values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        Uri collection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            throw new IOException("无法创建媒体库记录");
        }

        // Try-with-resources closes both streams before the pending flag is cleared below.
        try (InputStream is = new FileInputStream(sourceFile);
             OutputStream os = context.getContentResolver().openOutputStream(uri)) {

            if (os == null) throw new IOException("无法打开输出流");

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // Any open or copy failure deletes the inserted row and rethrows the same exception to
            // the caller.
            context.getContentResolver().delete(uri, null, null);
            throw e;
        }

        // Reached only after a complete copy; it makes the image visible on Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
        }

        return uri;
    }

    /**
     * 异步从URL下载图片并保存到应用私有目录
     * @param imageUrl 图片URL
     * @param subDir 子目录名（可选）
     * @param callback 回调
     * 默认Pictures目录
     */
    public void downloadImageToDir(final String imageUrl, final String subDir, final FileCallback callback) {
        // Runs on the same worker as the gallery saves, so it waits behind any earlier queued
        // save.
        executor.submit(() -> saveImageToDir(subDir, callback, imageUrl));
    }

    private void saveImageToDir(String subDir, FileCallback callback, String imageUrl) {
        try {
            // 获取私有目录
            File dir = getImageDir(StringUtils.isEmpty(subDir) ? "Pictures" : subDir);
            if (dir == null) {
                mainHandler.post(() -> notifyDirError(callback));
                return;
            }

            // 生成唯一文件名
            String fileName = generateFileName(getImageExtension(imageUrl));
            File outputFile = new File(dir, fileName);

            // 下载并保存文件
            downloadToFile(imageUrl, outputFile);

            // 保存成功回调
            mainHandler.post(() -> notifyFileSuccess(callback, outputFile));

        } catch (Exception e) {
            // Exceptions from naming, downloading or writing all end here, and downloadToFile has
            // already removed any partial file after an IOException.
            mainHandler.post(() -> notifyFileError(callback, e));
        }
    }

    /**
     * 获取图片存储目录（私有目录）
     */
    private File getImageDir(String subDir) {
        // The app-private files directory needs no storage permission and is removed along with
        // the app.
        File mediaStorageDir = appContext.getFilesDir();
        if (subDir != null) {
            mediaStorageDir = new File(mediaStorageDir, subDir);
        }

        // Returns null only when the folder is missing and mkdirs fails; an existing folder is
        // reused as it is.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return mediaStorageDir;
    }

    /**
     * 下载文件到本地
     */
    private void downloadToFile(String fileUrl, File outputFile) throws IOException {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;

        try {
            // The address actually requested is the value returned by
            // SignUtils.toConfiguredServer, not fileUrl itself.
            URL url = new URL(SignUtils.toConfiguredServer(fileUrl));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each time out after 10000 ms with an IOException, which leads
            // to the output file being deleted below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as a failure before
            // the output file is opened.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP错误: " + responseCode);
            }

            input = connection.getInputStream();
            output = new FileOutputStream(outputFile);

            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

        } catch (IOException e) {
            // Deleting the partial or empty output means a failed download leaves no file behind;
            // the exception is then rethrown to saveImageToDir.
            outputFile.delete();
            throw e;
        } finally {
            // Output is closed before input and the connection is released last; close errors are
            // only printed.
            if (output != null) {
                try { output.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (input != null) {
                try { input.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns false both when the path does not exist and when deletion fails.
        File file = new File(filePath);
        return file.exists() && file.delete();
    }

    /**
     * 下载图片
     */
    private Bitmap downloadBitmap(String url) {
        try {
            // A null decode result and an IOException both return null, which downloadAndSaveImage
            // reports as a download failure.
            URL imageUrl = new URL(SignUtils.toConfiguredServer(url));
            try (InputStream is = imageUrl.openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            Logger.error("ImageSaver", "Error downloading image", e);
            return null;
        }
    }

    /**
     * 生成唯一文件名
     */
    public static String generateFileName(String extension) {
        // A new formatter per call keeps this usable from any thread, since SimpleDateFormat is
        // not thread-safe; the name is yyyyMMdd_HHmmss, an underscore, six UUID characters and
        // then the extension.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return sdf.format(new Date()) + "_" + UUID.randomUUID().toString().substring(0, 6) + extension;
    }

    /**
     * 获取图片格式
     */
    private Bitmap.CompressFormat getCompressFormat(String extension) {
        // Matching uses contains, so .png and image/png both select PNG; on R and later webp maps
        // to WEBP_LOSSY, otherwise to the older WEBP constant, and anything else compresses as
        // JPEG.
        if (extension == null) return Bitmap.CompressFormat.JPEG;
        if (extension.contains("png")) return Bitmap.CompressFormat.PNG;
        if (extension.contains("webp")) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R 
                ? Bitmap.CompressFormat.WEBP_LOSSY 
                : Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * 获取图片扩展名
     */
    public static String getImageExtension(String imageUrl) {
        if (imageUrl == null) return ".jpg";

        int lastDotIndex = imageUrl.lastIndexOf('.');
        if (lastDotIndex > 0 && lastDotIndex < imageUrl.length() - 1) {
            String ext = imageUrl.substring(lastDotIndex).toLowerCase();
            if (ext.matches("\\.(jpg|jpeg|png|webp|gif)")) {
                return ext;
            }
        }
        return ".jpg";
    }

    private String getExtensionFromMime(String mime) {
        // A null MIME type, and any type not listed here such as image/bmp, maps to .jpg.
        if (mime == null) return ".jpg";
        if (mime.contains("png")) return ".png";
        if (mime.contains("webp")) return ".webp";
        if (mime.contains("gif")) return ".gif";
        return ".jpg";
    }

    private static String getMimeTypeFromExtension(String extension) {
        // Uses exact matches after lowercasing, so .PNG maps to image/png, while anything else,
        // including .jpeg, maps to image/jpeg.
        String ext = extension.toLowerCase();
        if (ext.equals(".png")) return "image/png";
        if (ext.equals(".webp")) return "image/webp";
        if (ext.equals(".gif")) return "image/gif";
        return "image/jpeg";
    }

    private String extractMimeType(String base64) {
        // For data:image/png;base64,... start is 5 and end is 14, giving image/png; without a
        // colon start becomes 0, and with no semicolon, or a semicolon before the colon, the
        // result is null.
        int start = base64.indexOf(":") + 1;
        int end = base64.indexOf(";");
        return (start >= 0 && end >= 0 && start < end) ? base64.substring(start, end) : null;
    }

    private String getMimeType(String extension) {
        // Uses the same contains-based matching as getCompressFormat, so the MIME type stored in
        // the row follows the chosen extension.
        if (extension == null) return "image/jpeg";
        if (extension.contains("png")) return "image/png";
        if (extension.contains("webp")) return "image/webp";
        if (extension.contains("gif")) return "image/gif";
        return "image/jpeg";
    }

    private Bitmap decodeBase64Image(String base64) {
        try {
            // Everything up to and including the first comma is dropped; without a comma indexOf
            // gives -1, so the whole string is decoded, and invalid Base64 ends in the catch below
            // as null.
            String pureBase64 = base64.substring(base64.indexOf(",") + 1);
            byte[] imageBytes = Base64.decode(pureBase64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            Logger.error("ImageSaver", "Error decoding Base64 image", e);
            return null;
        }
    }

    /**
     * Runs on the main thread; a null Uri means saveBitmapToMediaStore has already logged the
     * error and removed its row.
     */
    private static void notifySaveResult(Uri uri, SaveCallback callback) {
        if (uri != null) {
            callback.onSaved(uri);
        } else {
            callback.onFailure(new IOException("Failed to save image"));
        }
    }

    private static void notifySaveError(SaveCallback callback, Exception e) {
        callback.onFailure(e);
    }

    private static void notifyFileSuccess(FileCallback callback, File file) {
        callback.onSuccess(file.getAbsolutePath());
    }

    private static void notifyFileError(FileCallback callback, Exception e) {
        callback.onFailure(e);
    }

    /**
     * Reports that getImageDir could not create the target folder.
     */
    private static void notifyDirError(FileCallback callback) {
        callback.onFailure(new IOException("无法创建保存目录"));
    }
}
