/*
 * Construction posts start to the UI thread, where the platform recognizer is created and told to
 * listen; start is called only from there, so one listening session is begun. Answers come back
 * through the RecognitionListener callbacks: onResults reports the top transcription and onError
 * reports a message only when SpeechManager's isShowErrorTips allows it. pause stops listening but
 * keeps the recognizer, while release destroys it.
 */
package arproxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.baidu.ar.DuMixController;
import com.raltetix.news.yuanherb.ar.module.SpeechManager;

import java.util.ArrayList;

/**
 * The microphone of an AR case: listens through the platform's speech recognizer and reports what was
 * heard (and, when the voice config allows, errors) as status text.
 */
public class MicRecognizer implements RecognitionListener {

    private final Activity activity;
    private final DuMixController controller;
    private SpeechRecognizer recognizer;
    private ARProxy.ARProxyListener listener;

    public MicRecognizer(Activity activity, DuMixController controller) {
        this.activity = activity;
        this.controller = controller;
        // When the constructor runs on the UI thread, runOnUiThread calls start at once, before
        // setListener can be called, so a "not available" message then reaches no listener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    public void setListener(ARProxy.ARProxyListener listener) {
        this.listener = listener;
    }

    private void start() {
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            reportError("语音识别不可用");
            return;
        }
        // The null check reuses a recognizer already created.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognition language is fixed to Simplified Chinese, whatever the device locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    public void pause() {
        // stopListening makes the recognizer finish with what it has heard, so onResults or
        // onError may still arrive after pause.
        if (recognizer != null) recognizer.stopListening();
    }

    public void release() {
        if (recognizer != null) {
            // Nulling the field after destroy makes later pause and release calls do nothing.
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void report(String text) {
        if (listener != null) listener.onStatusText(text);
    }

    private void reportError(String text) {
        if (SpeechManager.getInstance(activity).isShowErrorTips()) report(text);
    }

    @Override
    public void onResults(Bundle results) {
        // A null bundle or a missing or empty list reports nothing; otherwise only the first
        // candidate, the one the recognizer ranks most likely, is reported.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) report(texts.get(0));
    }

    @Override
    public void onError(int error) {
        // The number shown is the raw SpeechRecognizer error code.
        reportError("语音识别出错(" + error + ")");
    }

    /**
     * The remaining callbacks are required by RecognitionListener and report nothing.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
