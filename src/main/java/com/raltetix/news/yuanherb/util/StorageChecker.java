package com.raltetix.news.yuanherb.util;

import android.content.Context;

import java.io.File;

/**
 * Whether the app's own storage (its data folder, where the databases and caches live) can be
 * written, so a database may be opened.
 */
public class StorageChecker {

    public static boolean isStorageReady(Context context) {
        if (context == null) {
            return false;
        }
        File dir = context.getFilesDir();
        return dir != null && (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }

    public static boolean isDatabaseEnabled(Context context) {
        return isStorageReady(context);
    }

    public static boolean isAvailable(Context context) {
        return isStorageReady(context);
    }

    public static boolean isStorageAvailable(Context context) {
        return isStorageReady(context);
    }
}
