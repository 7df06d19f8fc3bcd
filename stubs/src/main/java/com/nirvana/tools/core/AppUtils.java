// Stand-in for com.nirvana.tools.core.AppUtils (used with Aliyun one-key login).
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
