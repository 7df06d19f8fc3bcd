// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer. There is no speech engine: starting reports (on the
// main thread) that the service is unavailable, and no result ever comes.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer r = new SpeechRecognizer();
        if (listener != null) {
            r.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SpeechError.ERROR_ENGINE_UNAVAILABLE);
                }
            });
        }
        return r;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) params.remove(key); else params.put(key, value);
        return true;
    }

    /** Returns the error code; the listener hears of the error too. */
    public int startListening(final RecognizerListener listener) {
        listening = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!listening) return;
                listening = false;
                listener.onError(SpeechError.unavailable());
            }
        });
        return SpeechError.ERROR_ENGINE_UNAVAILABLE;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        main.removeCallbacksAndMessages(null);
        return true;
    }
}
