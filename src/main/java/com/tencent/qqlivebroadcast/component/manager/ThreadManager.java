/*
 * Process-wide executor holder, built eagerly when the class loads. It owns two fixed pools of ten
 * threads, one built with TemporaryThreadFactory, and a HandlerThread named temp-thread-mgr whose
 * Handler calls back into handleMessage. submit runs tasks on the default-factory pool, and
 * handleMessage passes a Runnable carried in a what-0 message to submit.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Simple thread pool manager.
 */
public class ThreadManager implements Handler.Callback {
    private ExecutorService workerPool;
    private ExecutorService executor;
    private Handler handler;
    private static ThreadManager instance = new ThreadManager();

    private ThreadManager() {
        workerPool = Executors
                .newFixedThreadPool(10,
                        new TemporaryThreadFactory());
        executor = Executors.newFixedThreadPool(10);
        HandlerThread keepAlive = new HandlerThread("temp-thread-mgr");
        keepAlive.start();
        handler = new Handler(keepAlive.getLooper(), this);
    }

    public static ThreadManager getInstance() {
        return instance;
    }

    /**
     * @see ExecutorService#submit(java.lang.Runnable)
     */
    public void submit(Runnable task) {
        // Tasks go to executor, so they run on default-factory threads rather than
        // TemporaryThreadFactory ones.
        executor.submit(task);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Only what 0 is handled, and its obj must be a Runnable. Returning false leaves every
            // message to the Handler's own handleMessage as well.
            case 0: {
                Runnable task = (Runnable) message.obj;
                submit(task);
            }
        }
        return false;
    }
}
