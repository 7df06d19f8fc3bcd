// Stand-in for Tencent X5 com.tencent.smtt.sdk.QbSdk: no X5 core is ever loaded; pages run in the platform WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();
    private static TbsListener tbsListener;
    private static Bundle userId;
    private static boolean sensitiveApiDisabled;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    /** Reports on the main thread that init finished and that the X5 view core did not load. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static void setUserID(Context context, Bundle bundle) {
        userId = bundle;
    }

    public static void disableSensitiveApi() {
        sensitiveApiDisabled = true;
    }
}
