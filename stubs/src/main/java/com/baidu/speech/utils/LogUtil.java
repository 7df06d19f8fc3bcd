// Stand-in for Baidu speech's com.baidu.speech.utils.LogUtil: log lines through android.util.Log.
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("BaiduSpeech", String.valueOf(msg));
    }
}
