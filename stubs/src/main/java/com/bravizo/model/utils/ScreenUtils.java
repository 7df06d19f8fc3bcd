// Stand-in for the Aliyun player view kit's com.bravizo.model.utils.ScreenUtils.
package com.bravizo.model.utils;

import android.content.Context;

public class ScreenUtils {
    /** Width of the screen in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
