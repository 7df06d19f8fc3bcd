/*
 * Holds one Activity reference, fixed at construction, beside a boolean flag that starts false.
 */
package com.raltetix.news.yuanherb.util;

import android.app.Activity;

/**
 * 持有一个Activity实例
 */
public class ActivityHolder {

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    private final Activity activity;

    private boolean flag = false;

}
