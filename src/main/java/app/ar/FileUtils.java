/*
 * Holds null-safe checks for files and directories plus whole-file text readers. readFile decodes
 * through StreamUtils.readText, which uses the file.encoding property or falls back to UTF-8.
 * readAsset decodes app asset bytes as UTF-8. On failure, the file readers return null and
 * readAsset returns an empty string after a toast.
 */
package app.ar;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import toast.ToastUtils;

public abstract class FileUtils {
    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isDirectory(File file) {
        return file != null && file.exists() && file.isDirectory();
    }
    /**
     * A null or empty path returns null without touching the file system.
     */
    public static String readFilePath(String path) {
        return TextUtils.isEmpty(path)?null:readFile(new File(path));
    }

    public static boolean isDirectoryPath(String path) {
        return !TextUtils.isEmpty(path) && isDirectory(new File(path));
    }

    /**
     * Returns null for a path that is not an existing regular file, or when an IOException occurs.
     * The stream is closed in the finally block whether or not reading succeeds.
     */
    public static String readFile(File file) {
        if(!isFile(file)) {
            return null;
        } else {
            Object result = null;
            FileInputStream stream = null;

            try {
                result = new FileInputStream(file);
                stream = (FileInputStream)result;
                result = StreamUtils.readText((InputStream)result);
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            } finally {
                StreamUtils.closeQuietly(stream);
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
            }

            return (String)result;
        }
    }

    public static String readAsset(Context context,String fileName)
    {
        String fallback="";
        try {
            // Reads the asset one byte at a time into a buffer until read returns -1, then decodes
            // it as UTF-8. Any exception shows a toast and returns the empty fallback.
            InputStream is = context.getResources().getAssets().open(fileName);

            int read = is.read();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            while (read != -1) {
                bos.write(read);
                read = is.read();
            }

            byte[] data = bos.toByteArray();
            bos.close();
            is.close();
            String text = new String(data, "UTF-8");
            return text;
        } catch (Exception e) {
            ToastUtils.show("对不起，没有找到指定文件！");
            e.printStackTrace();
            return fallback;
        }
    }
}
