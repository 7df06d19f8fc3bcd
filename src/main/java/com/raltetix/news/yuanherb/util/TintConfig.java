package com.raltetix.news.yuanherb.util;

import android.graphics.Color;

/** A colour's red, green and blue as "r,g,b" (0-255 each), the form the audio cover tint reads. */
public class TintConfig {

    public static String getTintValues(int color) {
        return Color.red(color) + "," + Color.green(color) + "," + Color.blue(color);
    }
}
