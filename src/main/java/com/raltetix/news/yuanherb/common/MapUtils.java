package com.raltetix.news.yuanherb.common;

import java.util.HashMap;

/** JsonHelper's map readers, also under the short names getString and getInt. */
public abstract class MapUtils extends JsonHelper {

    public static String getString(HashMap map, String key) {
        return getStringValue(map, key);
    }

    public static int getInt(HashMap map, String key) {
        return getIntValue(map, key);
    }
}
