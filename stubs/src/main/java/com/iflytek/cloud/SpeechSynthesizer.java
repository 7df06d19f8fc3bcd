// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer. There is no speech engine: speaking is refused with
// an error code, and the listener is told the reading ended with that error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean paused;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer s = new SpeechSynthesizer();
        if (listener != null) {
            s.main.post(new Runnable() {
                @Override
                public void run() {
                    // onInit always gets the failure code here and never 0, unlike the library,
                    // where 0 means the engine started.
                    listener.onInit(SpeechError.ERROR_ENGINE_UNAVAILABLE);
                }
            });
        }
        return s;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) params.remove(key); else params.put(key, value);
        return true;
    }

    /**
     * Unlike the library, nothing is spoken. The listener gets onCompleted with an error, posted
     * to the main thread, and the same code is returned.
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(SpeechError.unavailable());
                }
            });
        }
        return SpeechError.ERROR_ENGINE_UNAVAILABLE;
    }

    public void pauseSpeaking() {
        paused = true;
    }

    public void resumeSpeaking() {
        paused = false;
    }

    public void stopSpeaking() {
        main.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        main.removeCallbacksAndMessages(null);
        return true;
    }
}
