package com.raltetix.news.yuanherb.util;

import java.util.Locale;

/** Colours as "#RRGGBB" text (alpha dropped), e.g. for pages that take the theme colour. */
public class ColorUtils {

    public static String toHexColor(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    public static String toHexString(int color) {
        return toHexColor(color);
    }
}
