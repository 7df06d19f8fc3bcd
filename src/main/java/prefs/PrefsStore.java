package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the web SDK, kept in the SharedPreferences file named at init(). Values keep
 * their type: strings, booleans, ints, longs and floats.
 */
public class PrefsStore {
    private static SharedPreferences prefs;

    public static synchronized void init(Context context, String name) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /** Stores value under key; ignored until init() has run. */
    public static void put(String key, Object value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The value under key, read with the type of defaultValue; defaultValue when absent or before init(). */
    public static Object get(String key, Object defaultValue) {
        if (prefs == null || !prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
