/*
 * Thin static wrappers over android.util.Log that keep no state and add no filtering, so every
 * call reaches Log whatever the build. Each alternative name forwards to the one method for its
 * level, so changing that method changes all of its aliases with it.
 */
package logging;

import android.util.Log;

/**
 * The app's log helper: every level writes to android.util.Log under the given tag. The long names
 * (debug, info, ...) and the short ones (d, i, ...) log at the same level.
 */
public class Logger {

    /**
     * String.valueOf turns a null message into the text "null" and any other object into its
     * toString result, so callers may pass non-string values.
     */
    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void v(String tag, Object msg) {
        verbose(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void print(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void w(String tag, Object msg) {
        warn(tag, msg);
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    /**
     * Passing tr lets Log append the throwable's stack trace after the message.
     */
    public static void error(String tag, Object msg, Throwable tr) {
        Log.e(tag, text(msg), tr);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }

    public static void e(String tag, Object msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logError(String tag, Object msg) {
        error(tag, msg);
    }
}
