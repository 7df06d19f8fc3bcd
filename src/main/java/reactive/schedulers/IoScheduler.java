package reactive.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

/** Runs work on a shared pool of background threads that grows as needed (file and network work). */
public class IoScheduler implements Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static IoScheduler create() {
        return new IoScheduler();
    }

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
