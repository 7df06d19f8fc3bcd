// Stand-in for Founder's com.founder.common.log.LogUtil: log lines through android.util.Log.
package com.founder.common.log;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
