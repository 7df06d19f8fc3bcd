package com.raltetix.news.yuanherb.common;

import android.content.Context;

import java.io.File;

/** File sizes as text (B, KB, MB, GB), and the size and clearing of the app's cache folders. */
public class FileSizeFormatter {

    public static String formatSize(long bytes) {
        return AppPaths.getCachePathToSize(bytes);
    }

    public static String format(long bytes) {
        return formatSize(bytes);
    }

    /** Bytes held in the internal and external cache folders. */
    public static long getCacheSize(Context context) {
        return AppPaths.getFolderSize(context.getCacheDir()) + AppPaths.getFolderSize(context.getExternalCacheDir());
    }

    /** Deletes everything inside the internal and external cache folders. */
    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    AppPaths.deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
    }
}
