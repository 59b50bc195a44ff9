/*
 * Runs image downloads for ImageLoad requests on a small thread pool and hands each bitmap to the
 * request's listener on the worker thread. Every request is also kept in a queue so stop can
 * cancel all of them and shut the pool down; the next loadImage then starts a fresh queue and
 * pool.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.utility.ImageCache;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载服务类
 * 
 */
public class LoadService {

    /**
     * Created eagerly; getInstance returns this one object.
     */
    private static final LoadService mAdService = new LoadService();

    private Queue<ImageLoad> queue;

    private ThreadPoolExecutor executor;

    public LoadService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized LoadService getInstance() {
        return mAdService;
    }

    private void cancelAllTasks() {
        if (queue != null) {
            for (ImageLoad load : queue) {
                load.cancel();
            }
            queue = null;
        }
    }

    public synchronized void loadImage(ImageLoad load) {
        if (queue == null) {
            queue = new ConcurrentLinkedQueue<ImageLoad>();
        }
        queue.offer(load);

        // A new pool is built only when none exists or the previous one has been shut down.
        if (executor == null || executor.isShutdown()) {
            // One core thread, at most three, with extra threads ending after 2 s idle. Extra
            // threads start only once 10 tasks are waiting; with three running and 10 waiting, the
            // oldest waiting task is dropped and its listener is never called.
            executor = new ThreadPoolExecutor(1, 3, 2L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(10),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }

        Runnable task = new Runnable() {
            public void run() {
                String url = load.getUrl();

                // Cancellation is checked before fetching and again before delivery, so a stop
                // during the fetch suppresses the callback.
                if (!load.isCanceled()) {
                    Bitmap bitmap = ImageCache.loadImage(url);
                    ImageLoad.LoadListener loadListener = load.getLoadListener();
                    if (loadListener != null && !load.isCanceled()) {
                        loadListener.onReceived(bitmap);
                    }
                }
            }
        };
        executor.execute(task);
    }

    public synchronized void stop() {
        cancelAllTasks();
        if (executor != null) {
            // Interrupts running tasks; isShutdown then makes the next loadImage build a new pool.
            executor.shutdownNow();
        }
    }
}
