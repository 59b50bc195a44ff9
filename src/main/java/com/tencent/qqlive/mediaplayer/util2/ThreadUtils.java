/*
 * Holds the shared threads. The cached pool is created eagerly, while the scheduler, worker
 * HandlerThread and main-thread Handler are created on first use inside synchronized accessors, so
 * each exists once.
 */
package com.tencent.qqlive.mediaplayer.util2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The player SDK's shared threads: a pool for background work, a scheduler for timed checks, a
 * worker looper and the main thread.
 */
public class ThreadUtils {
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Another name for the same pool instance as threadPool, not a second pool.
     */
    public static final ExecutorService executor = threadPool;
    private static ScheduledExecutorService sScheduler;
    private static HandlerThread sWorkThread;
    private static Handler sMainHandler;

    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (sScheduler == null) {
            // Two core threads, shared by every caller of the scheduled executor.
            sScheduler = Executors.newScheduledThreadPool(2);
        }
        return sScheduler;
    }

    public static synchronized Looper getLooper() {
        if (sWorkThread == null) {
            sWorkThread = new HandlerThread("TVK_WorkThread");
            // The thread is started before getLooper is called; HandlerThread.getLooper blocks
            // until the looper is ready.
            sWorkThread.start();
        }
        return sWorkThread.getLooper();
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void postToMainThread(Runnable r) {
        mainHandler().post(r);
    }

    public static void postToMainThreadDelayed(Runnable r, long delayMs) {
        mainHandler().postDelayed(r, delayMs);
    }

    /** Runs at once when already on the main thread, else posts there. */
    public static void runOnMainThread(Runnable r) {
        // On the main thread the runnable runs inside this call, before the method returns; from
        // any other thread it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            postToMainThread(r);
        }
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }
}
