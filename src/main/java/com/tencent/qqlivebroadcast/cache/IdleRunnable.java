/*
 * Runs on the main handler after its delay and registers an IdleQueueHandler on that looper's
 * queue, so the work then waits for the main thread to idle; the stored delay is only logged.
 */
package com.tencent.qqlivebroadcast.cache;

import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.qqlivebroadcast.log.Logger;

class IdleRunnable
        implements Runnable {
    final ObjectPool pool;
    final Runnable runnable;
    final int delay;

    IdleRunnable(ObjectPool pool, Runnable runnable, int delay) {
        this.pool = pool;
        this.runnable = runnable;
        this.delay = delay;
    }

    public void run() {
        Logger.logInfo("ObjectPoll", "addIdleHandler:runnable" + this.runnable + ",delay:" + this.delay);
        MessageQueue queue = Looper.myQueue();
        queue.addIdleHandler(new IdleQueueHandler(this));
    }
}
