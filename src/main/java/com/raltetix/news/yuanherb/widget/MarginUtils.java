/*
 * Zeroes top and bottom margins in place and ignores null; callers must reapply the params to lay
 * the view out again.
 */
package com.raltetix.news.yuanherb.widget;

import android.view.ViewGroup;

public abstract class MarginUtils {
    public static void resetVerticalMargins(ViewGroup.MarginLayoutParams params) {
        if (params != null) {
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
    }
}
