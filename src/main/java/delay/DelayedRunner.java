package delay;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay (milliseconds). cancelAll drops every task that has
 * not run yet, as a closing screen does.
 */
public class DelayedRunner {

    private static final DelayedRunner INSTANCE = new DelayedRunner();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DelayedRunner getInstance() {
        return INSTANCE;
    }

    public static void post(Runnable task, long delayMillis) {
        INSTANCE.handler.postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        post(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        post(task, delayMillis);
    }

    public static void cancelAll() {
        INSTANCE.handler.removeCallbacksAndMessages(null);
    }
}
