// Stand-in for com.zxy.recovery.core.Recovery. init() reports each uncaught exception to the callback (and, in debug,
// prints it); while the app has a screen started (or with recoverInBackground) it recovers: the main page starts again
// in a task of its own and the process lives on (no recovery screen, no rebuilt stack). Otherwise, or with recovery
// off, the crash goes on to the handler that was there before.
package com.zxy.recovery.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zxy.recovery.callback.CrashCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Recovery {
    /**
     * Holds one mode only, unlike Recovery, which also offers RESTART and RECOVER_ACTIVITY.
     */
    public enum SilentMode {
        RECOVER_ACTIVITY_STACK
    }

    private static final Recovery INSTANCE = new Recovery();
    /**
     * recoverStack, silent and silentMode are kept but never read here, unlike Recovery, which
     * uses them to rebuild the screen stack or to restart silently instead of showing its recovery
     * screen.
     */
    private boolean debug, recoverInBackground, recoverStack = true, recoverEnabled = true, silent;
    private Class<?> mainPage;
    private SilentMode silentMode = SilentMode.RECOVER_ACTIVITY_STACK;
    private CrashCallback callback;
    /** The app's screens started and not yet stopped. */
    private int started;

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
        final Context app = context.getApplicationContext();
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(e);
            if (recoverEnabled && mainPage != null && (recoverInBackground || started > 0)) {
                app.startActivity(new Intent(app, mainPage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    private void report(Throwable e) {
        if (debug) e.printStackTrace();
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
