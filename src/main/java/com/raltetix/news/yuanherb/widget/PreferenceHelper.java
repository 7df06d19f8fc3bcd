/*
 * Static helpers over one private SharedPreferences file, reached through the application context.
 * The string getters are all forms of getString, with null as the default where none is given.
 * Writes use apply.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings switches (auto play, download without Wi-Fi, play order) in one
 * SharedPreferences file. Switches are stored as the text "true"/"false".
 */
public class PreferenceHelper {

    private static final String FILE = "app_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key, null);
    }

    /** A switch stored as text; false when unset. */
    public static boolean getBoolean(Context context, String key) {
        // parseBoolean is true only for "true", ignoring case; a missing key (null) or any other
        // text gives false.
        return Boolean.parseBoolean(getString(context, key, null));
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key was stored as another type, such
        // as a string.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
