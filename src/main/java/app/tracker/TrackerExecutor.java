/*
 * Runs tracking work on a small shared background pool of daemon threads, created once when the
 * class loads and shared by every caller.
 */
package app.tracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TrackerExecutor {
    private static final ExecutorService executor;

    static {
        // One core thread, and a second only once the 512-slot queue is full; when both threads
        // are busy and the queue is full, the oldest queued task is dropped to make room, so
        // bursts lose old work instead of throwing.
        executor = new ThreadPoolExecutor(1, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(512), new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "tracker-pool-" + counter.incrementAndGet());
                // Daemon threads do not keep the process alive at exit.
                thread.setDaemon(true);
                return thread;
            }
        }, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }

    public static void shutdown() {
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
