package com.raltetix.news.yuanherb.widget;

import android.content.Context;

/**
 * The rounded-corner Glide transformation (RoundedCornersTransformation) under the name the news
 * adapter uses; radius in dp.
 */
public class RoundCornerTransform extends RoundedCornersTransformation {

    public RoundCornerTransform(Context context, int radius) {
        super(context, radius);
    }
}
