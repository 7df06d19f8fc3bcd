// Stand-in for Baidu DuMix AR's com.baidu.ar.content.ContentCloud: the AR case cloud. It holds the cases put on it (a
// key and its case's folder) and answers a key's case, or none for a key it doesn't hold.
package com.baidu.ar.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ContentCloud {
    /** What the cloud answers for a key: its case, or null. */
    public interface CaseCallback {
        void onCase(String arKey, IARCaseInfo caseInfo);
    }

    private static final Map<String, String> cases = new HashMap<>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ContentCloud(Context context) {
        this.context = context;
    }

    /** Puts a case on the cloud under its key, as its owner uploads it. */
    public static synchronized void putCase(String arKey, String casePath) {
        cases.put(arKey, casePath);
    }

    /** Asks the cloud for the key's case; the answer comes on the main thread. */
    public void queryCase(final String arKey, final CaseCallback callback) {
        final String casePath;
        synchronized (ContentCloud.class) {
            casePath = cases.get(arKey);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onCase(arKey, casePath == null ? null : new IARCaseInfo() {
                    @Override
                    public boolean isRefused() {
                        return false;
                    }

                    @Override
                    public boolean isHardwareSatisfied() {
                        return true;
                    }

                    @Override
                    public String getArCasePath() {
                        return casePath;
                    }
                });
            }
        });
    }
}
