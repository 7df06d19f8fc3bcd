/*
 * Texts wait in pending and flush hands them to the engine in order whenever it is ready and not
 * paused. The pending list's lock guards ready, paused and the list: onInit, speak, pause, resume
 * and release each take it, and flush runs only inside it.
 */
package arproxy;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.baidu.ar.DuMixController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the texts of an AR case through the platform's text-to-speech. Texts asked for before the engine
 * is ready, or while paused, wait and are spoken in order once it can.
 */
public class TtsPlayer implements TextToSpeech.OnInitListener {

    private final DuMixController controller;
    private final TextToSpeech tts;
    private final List<String> pending = new ArrayList<>();
    private ARProxy.ARProxyListener listener;
    private boolean ready;
    private boolean paused;

    public TtsPlayer(Activity activity, DuMixController controller) {
        this.controller = controller;
        this.tts = new TextToSpeech(activity, this);
    }

    public void setListener(ARProxy.ARProxyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInit(int status) {
        synchronized (pending) {
            // On failure ready stays false and flush returns at once, so queued texts remain in
            // pending.
            ready = status == TextToSpeech.SUCCESS;
            if (!ready) {
                if (listener != null) listener.onStatusText("语音合成不可用");
                return;
            }
            tts.setLanguage(Locale.CHINESE);
            flush();
        }
    }

    public void speak(String text) {
        synchronized (pending) {
            pending.add(text);
            flush();
        }
    }

    private void flush() {
        if (!ready || paused) return;
        for (String text : pending) {
            // QUEUE_ADD appends behind whatever is already speaking; the utterance id is the
            // text's hash, so identical texts share an id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        }
        // The list is cleared after the loop, because removing entries inside a for-each would
        // throw ConcurrentModificationException.
        pending.clear();
    }

    public void pause() {
        synchronized (pending) {
            paused = true;
            // stop discards what the engine already holds, so texts handed over before pause are
            // lost; only texts that arrive while paused wait for resume.
            tts.stop();
        }
    }

    public void resume() {
        synchronized (pending) {
            paused = false;
            flush();
        }
    }

    public void release() {
        synchronized (pending) {
            pending.clear();
            ready = false;
            // After shutdown the engine cannot be reused, and with ready false later speak calls
            // only collect texts.
            tts.shutdown();
        }
    }
}
