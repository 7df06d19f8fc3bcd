// Stand-in for the Aliyun player view kit's com.bravizo.model.utils.ThreadUtils: runs work off the main thread.
package com.bravizo.model.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
