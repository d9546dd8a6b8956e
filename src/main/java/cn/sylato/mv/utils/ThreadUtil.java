package cn.sylato.mv.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on the app's shared thread pool.
 */
public class ThreadUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void startInPool(Runnable runnable) {
        POOL.execute(runnable);
    }
}
