/*
 * Runs background work on shared executors and on a single background looper. The static pool is a
 * fixed set of ten threads from HttpThreadFactory. The lazily created singleton owns an elastic
 * pool and a HandlerThread, both assigned to static fields in the private constructor. So execute,
 * post and the other instance methods work only after getInstance has been called.
 */
package com.tencent.common.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    private static ThreadPoolExecutor threadPool;
    private static HandlerThread handlerThread;
    private static Handler handler;
    public static final ExecutorService pool = Executors.newFixedThreadPool(10, new HttpThreadFactory());
    static final AtomicInteger httpThreadCounter = new AtomicInteger(1); // 只从1开始增长
    static AtomicInteger threadNameCounter;
    
    private static volatile TaskExecutor instance = null;
    
    private TaskExecutor() {
        threadNameCounter = new AtomicInteger(1); // 只从1开始增长
        // Two core threads stay alive. With a SynchronousQueue, each task that finds no idle
        // thread gets a new thread, and extra threads end after two idle seconds.
        threadPool = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 2L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), // SynchronousQueue,来时创建
                new ThreadManagerFactory(this));
        
        handlerThread = new HandlerThread("global_handler_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }
    
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        try {
            threadPool.execute(runnable);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }
    
    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public void post(Runnable r) {   
        handler.post(r);
    }
    
    public void postDelayed(Runnable r, long delayMilliSeconds) {
        handler.postDelayed(r, delayMilliSeconds);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
    
}
