package app.compat;

import android.os.Build;

/**
 * Guard before a notification channel is built with NotificationChannelFactory: channels exist
 * only from API 26 (Android 8.0), so on older systems this throws instead of failing later inside
 * the platform.
 */
public abstract class NotificationChannelSetup {

    public static void ensureSetup() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("notification channels need API 26, this is " + Build.VERSION.SDK_INT);
        }
    }

    public static void prepare() {
        ensureSetup();
    }
}
