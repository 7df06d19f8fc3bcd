package com.raltetix.news.yuanherb.util;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;

/**
 * The phone country of the login and register pages as "name,code" (for example "中国大陆,0086"),
 * kept in the app settings under "country_for_code"; the given default while none is kept.
 */
public class ConfigUtils {
    public static final String KEY_COUNTRY = "country_for_code";

    public static String getValue(String defaultValue) {
        return PreferenceHelper.getString(ReaderApplication.applicationContext, KEY_COUNTRY, defaultValue);
    }

    public static String getConfigValue(String defaultValue) {
        return getValue(defaultValue);
    }
}
