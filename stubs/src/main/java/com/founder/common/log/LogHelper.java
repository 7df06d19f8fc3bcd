// Stand-in for Founder's com.founder.common.log.LogHelper: log lines through android.util.Log.
package com.founder.common.log;

import android.util.Log;

public class LogHelper {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
