// Stand-in for the Aliyun player view kit's com.bravizo.model.utils.TimeFormatter: milliseconds as mm:ss or hh:mm:ss.
package com.bravizo.model.utils;

import java.util.Locale;

public class TimeFormatter {
    public static String format(long ms) {
        long total = Math.max(0, ms) / 1000;
        long h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
