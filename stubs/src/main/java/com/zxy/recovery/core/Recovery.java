// Stand-in for com.zxy.recovery.core.Recovery. Crashes stay the system's: init() only reports each uncaught exception to the
// callback and then hands it on to the handler that was there before; no activity is brought back.
package com.zxy.recovery.core;

import android.content.Context;
import android.util.Log;

import com.zxy.recovery.callback.CrashCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Recovery {
    public enum SilentMode {
        RECOVER_ACTIVITY_STACK
    }

    private static final Recovery INSTANCE = new Recovery();
    private boolean debug, recoverInBackground, recoverStack = true, recoverEnabled = true, silent;
    private Class<?> mainPage;
    private SilentMode silentMode = SilentMode.RECOVER_ACTIVITY_STACK;
    private CrashCallback callback;

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recover) {
        recoverInBackground = recover;
        return this;
    }

    public Recovery recoverStack(boolean recover) {
        recoverStack = recover;
        return this;
    }

    public Recovery mainPage(Class<?> page) {
        mainPage = page;
        return this;
    }

    public Recovery recoverEnabled(boolean enabled) {
        recoverEnabled = enabled;
        return this;
    }

    public Recovery callback(CrashCallback callback) {
        this.callback = callback;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        silentMode = mode;
        return this;
    }

    public void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(e);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }

    private void report(Throwable e) {
        if (debug) Log.e("Recovery", "crash (main page " + mainPage + ")", e);
        if (callback == null) return;
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        Throwable cause = e;
        while (cause.getCause() != null) cause = cause.getCause();
        StackTraceElement at = cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : null;
        callback.onStackTrace(trace.toString());
        callback.onCause(String.valueOf(cause.getMessage()));
        callback.onException(cause.getClass().getName(), at == null ? "" : at.getClassName(), at == null ? "" : at.getMethodName(),
                at == null ? -1 : at.getLineNumber());
        callback.onThrowable(e);
    }
}
