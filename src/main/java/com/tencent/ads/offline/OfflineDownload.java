/*
 * Provides one shared two-thread pool for offline download tasks; its queue holds 20 tasks and,
 * when full, drops the oldest waiting one to admit the new one.
 */
package com.tencent.ads.offline;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OfflineDownload {
	
    private final static OfflineDownload DOWNLOAD = new OfflineDownload();
    private volatile ThreadPoolExecutor threadPool;
    public static OfflineDownload get() {
        return DOWNLOAD;
    }
    
    private OfflineDownload() {

    }

    /**
     * Rebuilds the pool only when one exists and was shut down; start must have created the first
     * pool.
     */
    public synchronized void execute(Runnable runnable) {
        if (runnable != null && threadPool != null && threadPool.isShutdown()) start();
        if (runnable !=null) threadPool.execute(runnable);
    }
    
    public synchronized void start() {
        if (threadPool == null||threadPool.isShutdown()) {
            threadPool = new ThreadPoolExecutor(2, 2, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    /**
     * Shuts down only once nothing is queued, so a stop call from a finishing task leaves pending
     * downloads running.
     */
    public synchronized void stop() {
        try {
            if (threadPool != null && !threadPool.isShutdown()
                    && threadPool.getQueue() != null && threadPool.getQueue().isEmpty()) {
                threadPool.shutdown();
            }
        } catch (Throwable e) {

        }
    }
    
    public boolean isRunning() {
        try {
            return threadPool != null && !threadPool.isShutdown();
        } catch (Throwable e) {

        }
        return true;
    }

}
