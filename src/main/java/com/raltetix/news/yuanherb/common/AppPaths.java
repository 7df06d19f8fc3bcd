package com.raltetix.news.yuanherb.common;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import logging.Logger;

/**
 * The app's folders and file helpers. Everything the app writes for itself (theme placeholder
 * images such as bitmap_md43.png, share images, videos, downloads) lives under rootPath, the
 * app's external files folder (internal files folder when there is none). saveFlag/STORAGE_TYPE
 * picks the base of a relative path: 0 the internal files folder, 1 the app's external files
 * folder. The local page template is unpacked to files/FounderReader/localClientTemplate.
 */
public abstract class AppPaths {

    public static final int STORAGE_INTERNAL = 0;
    public static final int STORAGE_EXTERNAL = 1;
    public static final int STORAGE_TYPE = STORAGE_INTERNAL;
    /** Age in ms after which a cached custom-column file is dropped; 0 keeps it for good. */
    public static final long customColumnCacheTime = 0L;

    public static final String rootPath = root();
    public static final String rootDir = rootPath;
    public static final String storageDir = rootPath;
    public static final String storagePath = rootPath;
    public static final String basePath = rootPath;
    public static final String baseDir = rootPath;
    public static final String imageDir = rootPath;
    public static final String cacheDir = rootPath;
    public static final String cachePath = rootPath;
    public static final String themeImagePath = rootPath;
    public static final String themeImageDir = rootPath;
    public static final String resourceDir = rootPath;
    public static final String placeholderDir = rootPath;
    public static final String imageCachePath = rootPath;
    public static final String bitmapDir = rootPath;
    public static final String mdPath = rootPath;
    public static final String videoDir = rootPath + "/video";
    public static final String videoCacheDir = rootPath + "/video_cache";
    public static final String CACHE_VIDEO_PATH = videoCacheDir;
    public static final String videoCompressDir = rootPath + "/video_compress";
    public static final String downloadDir = rootPath + "/download";
    public static final String introPath = rootPath + "/intro";
    public static final String externalRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FounderReader";

    private static Context app() {
        return ReaderApplication.applicationContext;
    }

    private static String root() {
        Context context = app();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "FounderReader");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    // ---- relative files under the internal or external base

    private static File base(Context context, int saveFlag) {
        Context c = context != null ? context : app();
        File dir = saveFlag == STORAGE_EXTERNAL ? c.getExternalFilesDir(null) : null;
        return dir != null ? dir : c.getFilesDir();
    }

    public static File getFile(Context context, String path, String fileName, int saveFlag) {
        File dir = path == null ? base(context, saveFlag) : new File(base(context, saveFlag), path);
        return fileName == null ? dir : new File(dir, fileName);
    }

    public static boolean fileExists(Context context, String path, String fileName, int saveFlag) {
        return getFile(context, path, fileName, saveFlag).exists();
    }

    public static boolean saveFile(Context context, String path, String fileName, byte[] data, int saveFlag) {
        File file = getFile(context, path, fileName, saveFlag);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /** The internal file; one older than cacheTime ms (when cacheTime > 0) is deleted first. */
    public static File getCacheFile(Context context, String path, String fileName, long cacheTime) {
        File file = getFile(context, path, fileName, STORAGE_INTERNAL);
        if (cacheTime > 0 && file.exists() && System.currentTimeMillis() - file.lastModified() > cacheTime) {
            file.delete();
        }
        return file;
    }

    public static int getStorageMode() {
        return STORAGE_TYPE;
    }

    public static int getCacheDuration() {
        return STORAGE_TYPE;
    }

    public static File getInternalDir(Context context) {
        return context.getFilesDir();
    }

    public static File getDownloadDir(Context context) {
        File dir = new File(downloadDir);
        dir.mkdirs();
        return dir;
    }

    public static File createFile(String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, fileName);
    }

    // ---- reading and writing

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The stream as UTF-8 text; null when it can't be read. The stream is closed. */
    public static String readStreamToString(InputStream in) {
        try {
            return new String(readBytes(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFileToString(File file) {
        try {
            return readStreamToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(File file) {
        return readFileToString(file);
    }

    public static String readText(File file) {
        return readFileToString(file);
    }

    /**
     * Writes the text to the path (parents made); without overwrite an existing file is kept. When
     * content is the path of another existing file (the article loaders hand over the file they
     * downloaded), that file is copied.
     */
    public static boolean writeFile(String content, String path, boolean overwrite) {
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return false;
        }
        try {
            File source = new File(String.valueOf(content));
            if (source.isFile() && !source.getAbsoluteFile().equals(file.getAbsoluteFile())) {
                return copy(new FileInputStream(source), file) != null;
            }
            return copy(new java.io.ByteArrayInputStream(String.valueOf(content).getBytes("UTF-8")), file) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeToFile(String content, String path, boolean overwrite) {
        return writeFile(content, path, overwrite);
    }

    /** Saves the stream as fileName in the download folder. */
    public static File writeToFile(String fileName, InputStream in, boolean overwrite) {
        return saveStream(new File(downloadDir, fileName).getAbsolutePath(), in, overwrite);
    }

    /**
     * Saves the stream to the path (a relative one, such as the template downloads' "localTemplate.zip",
     * in the download folder); an existing file is returned as it is unless overwrite.
     */
    public static File saveStream(String path, InputStream in, boolean overwrite) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(downloadDir, path);
        }
        if (file.exists() && !overwrite) {
            close(in);
            return file;
        }
        return copy(in, file);
    }

    /** Saves the stream as fileName in folder (made if missing), replacing an existing file. */
    public static File saveStreamToFile(String folder, String fileName, InputStream in) {
        return copy(in, new File(folder, fileName));
    }

    /** Like saveStream, a relative path being taken under the internal files folder. */
    public static File saveStreamInternal(String path, InputStream in, boolean overwrite) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(app().getFilesDir(), path);
        }
        return saveStream(file.getAbsolutePath(), in, overwrite);
    }

    private static File copy(InputStream in, File file) {
        if (in == null) {
            return null;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            close(out);
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the folder and everything in it. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static void logDeleteResult(File file, boolean deleted) {
        Logger.info("AppPaths", "delete " + file + ": " + deleted);
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A size in bytes as shown in settings: B, KB, MB or GB with two decimals. */
    public static String getCachePathToSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    // ---- the page template

    public static String getTemplatePath() {
        return getFile(app(), "FounderReader", "localClientTemplate", STORAGE_INTERNAL).getAbsolutePath();
    }

    public static String getTemplateDir() {
        return getTemplatePath();
    }

    /**
     * Unpacks the template zip that the callers save as localTemplate.zip in the download folder
     * (the bundled assets/template/localClientTemplate.zip when there is none) into destDir. With a
     * font stream (the callers pass the asset fonts/ + OverallSetting.font_name, having closed it),
     * that font is put beside the template under its name. 0 on success, -1 on failure.
     */
    public static int extractTemplate(Context context, String destDir, int saveFlag, InputStream fontStream) {
        try {
            File saved = new File(downloadDir, "localTemplate.zip");
            InputStream in = saved.isFile() ? new FileInputStream(saved) : context.getAssets().open("template/localClientTemplate.zip");
            File zip = copy(in, new File(context.getCacheDir(), "template_" + System.nanoTime() + ".zip"));
            if (zip == null) {
                return -1;
            }
            try {
                new File(destDir).mkdirs();
                int result = ZipUtils.unzip(zip, destDir);
                if (fontStream != null) {
                    String font = ReaderApplication.getInstace().configBean.OverallSetting.font_name;
                    if (copy(context.getAssets().open("fonts/" + font), new File(destDir, font)) == null) {
                        return -1;
                    }
                }
                return result;
            } finally {
                zip.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int copyToDir(Context context, String destDir, int saveFlag, InputStream zipStream) {
        return extractTemplate(context, destDir, saveFlag, zipStream);
    }

    /** Unpacks the zip file into destDir, deleting the zip afterwards when asked. */
    public static int unzip(String zipPath, String destDir, boolean deleteZip) throws IOException {
        File zip = new File(zipPath);
        int result = ZipUtils.unzip(zip, destDir);
        if (deleteZip) {
            zip.delete();
        }
        return result;
    }

    // ---- images

    /** Saves the bitmap as a JPEG in the app's image folder; returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap, String fileName, Context context) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(imageDir, fileName);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    public static String saveBitmapFile(Bitmap bitmap, String fileName, Context context) {
        return saveBitmap(bitmap, fileName, context);
    }

    /** Saves the bitmap and adds it to the gallery; returns the saved file's path, or null. */
    public static String saveToAlbum(Bitmap bitmap, String fileName, Context context) {
        String path = saveBitmap(bitmap, fileName, context);
        if (path != null && context != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    copy(new FileInputStream(path), context.getContentResolver().openOutputStream(uri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            close(in);
            close(out);
        }
    }

    /** Saves a "data:image/...;base64," image (or bare Base64) from a page to the gallery. */
    public static String saveBase64Image(Context context, String data) {
        if (data == null) {
            return null;
        }
        int comma = data.indexOf(',');
        byte[] bytes = Base64.decode(comma >= 0 ? data.substring(comma + 1) : data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return saveToAlbum(bitmap, System.currentTimeMillis() + ".jpg", context);
    }

    /** A file path for a picked document: the file itself, or a copy of the content in the cache. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "picked_" + System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String display = new File(cursor.getString(0)).getName();
                if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                    name = display;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            File file = copy(context.getContentResolver().openInputStream(uri), new File(context.getCacheDir(), name));
            return file == null ? null : file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // ---- permission sets

    public static String[] storagePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getStoragePermissions() {
        return storagePermissions();
    }

    /** Reading pictures and videos: the media permissions from Android 13, storage before. */
    public static String[] mediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return storagePermissions();
    }

    public static String[] getMediaPermissions() {
        return mediaPermissions();
    }

    public static String[] getCameraPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static String[] cameraAndMediaPermissions() {
        String[] media = mediaPermissions();
        String[] all = new String[media.length + 1];
        all[0] = Manifest.permission.CAMERA;
        System.arraycopy(media, 0, all, 1, media.length);
        return all;
    }

    public static String[] getCameraAndMediaPermissions() {
        return cameraAndMediaPermissions();
    }

    /** Recording with the camera: camera, microphone and media. */
    public static String[] getPermissions() {
        String[] cameraMedia = cameraAndMediaPermissions();
        String[] all = new String[cameraMedia.length + 1];
        all[0] = Manifest.permission.RECORD_AUDIO;
        System.arraycopy(cameraMedia, 0, all, 1, cameraMedia.length);
        return all;
    }
}
