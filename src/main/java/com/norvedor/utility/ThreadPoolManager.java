/*
 * Shares one thread pool across the app through a lazily created singleton, and callers hand it
 * work through execute.
 */
package com.norvedor.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 0;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ThreadPoolManager threadPoolManager = null;
    private ThreadPoolExecutor executor = null;

    public static ThreadPoolManager getInstance() {
        if (threadPoolManager == null) {
            synchronized (ThreadPoolManager.class) {
                if (threadPoolManager == null) {
                    threadPoolManager = new ThreadPoolManager();
                }
            }
        }
        return threadPoolManager;
    }

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>();
            // The queue has no bound, so ThreadPoolExecutor never has to start threads beyond the
            // five core ones. Once five tasks are running, further tasks wait in the queue, and
            // the keep-alive of 0 only applies to threads above the core size.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue);
        }
    }

    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private void shutdown() {
        executor.shutdown();
    }
}
