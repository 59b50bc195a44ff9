package com.tencent.odk.client.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Threads for network work: execute runs at once on a pool, enqueue runs tasks one after another,
 * scheduler runs delayed checks.
 */
public class TaskExecutor {
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable task) {
        pool.execute(task);
    }

    public static void enqueue(Runnable task) {
        queue.execute(task);
    }
}
