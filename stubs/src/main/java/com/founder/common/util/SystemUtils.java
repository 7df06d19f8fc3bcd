// Stand-in for Founder's com.founder.common.util.SystemUtils.
package com.founder.common.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class SystemUtils {
    /** Whether Activity.isDestroyed() exists on this device (API 17+). */
    public static boolean canCheckDestroyed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** The app's external cache directory when there is one, else its internal cache directory. */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
