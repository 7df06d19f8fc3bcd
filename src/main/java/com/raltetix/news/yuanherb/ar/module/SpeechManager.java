package com.raltetix.news.yuanherb.ar.module;

import android.content.Context;

/**
 * Process-wide speech settings of the AR cases (read from the case's voice config): whether speech
 * errors are shown to the user.
 */
public class SpeechManager {

    private static SpeechManager instance;
    private final Context context;
    private boolean showErrorTips = true;

    private SpeechManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SpeechManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechManager(context);
        }
        return instance;
    }

    public void setShowErrorTips(boolean showErrorTips) {
        this.showErrorTips = showErrorTips;
    }

    public boolean isShowErrorTips() {
        return showErrorTips;
    }

    public Context getContext() {
        return context;
    }
}
