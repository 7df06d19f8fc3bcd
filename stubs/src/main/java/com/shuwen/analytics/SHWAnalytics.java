// Stand-in for Shuwen's com.shuwen.analytics.SHWAnalytics: records the app session locally, sends nothing.
package com.shuwen.analytics;

import android.content.Context;
import android.os.SystemClock;

public class SHWAnalytics {
    private static long sessionStart = -1;
    private static long lastSessionMillis;

    public static void init(Context context) {
        sessionStart = SystemClock.elapsedRealtime();
    }

    public static void recordApplicationDestroy() {
        if (sessionStart >= 0) lastSessionMillis = SystemClock.elapsedRealtime() - sessionStart;
        sessionStart = -1;
    }
}
