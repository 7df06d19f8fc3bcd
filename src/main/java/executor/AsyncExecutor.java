package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for background work started by the home screen. shutdownNow, called when the home
 * screen is torn down, interrupts running tasks and drops queued ones; the next execute starts a
 * new pool, so a later home screen can use it again.
 */
public class AsyncExecutor {

    private static ExecutorService pool;

    public static synchronized void execute(Runnable task) {
        if (task == null) {
            return;
        }
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newCachedThreadPool();
        }
        pool.execute(task);
    }

    public static synchronized void shutdownNow() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }
}
