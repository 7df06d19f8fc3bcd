package com.raltetix.news.yuanherb.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ReaderHelper's list building (buildArticleList and articleCount) under the names the list
 * screens use, and the way to the app's system settings page.
 */
public abstract class ListDataUtils extends ReaderHelper {

    public static ArrayList getArticleList(HashMap data, int firstPageRows) {
        return buildArticleList(data, firstPageRows);
    }

    /** The rows of one subscribed column; data carries the column's articles under "sub". */
    public static ArrayList parseSubList(HashMap data, int firstPageRows) {
        return buildArticleList(data, firstPageRows);
    }

    /** Opens this app's page in the system settings (to grant a permission). */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
