// Stand-in for hjq Toaster's toast class, reached under its short name com.hjq.toast.m: m.j(text) shows a short toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class m {
    private m() {
    }

    /** show: a short toast in the running application, from any thread. */
    public static void j(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Application app = application();
            if (app != null) Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        });
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
