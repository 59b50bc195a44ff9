/*
 * Main-thread idle handler that, when the queue next goes idle, sends the wrapped work to the
 * cache thread at once; returning false unregisters it, so it fires once.
 */
package com.tencent.qqlivebroadcast.cache;

import android.os.MessageQueue;

import com.tencent.qqlivebroadcast.log.Logger;

class IdleQueueHandler
        implements MessageQueue.IdleHandler {
    final IdleRunnable idleRunnable;

    IdleQueueHandler(IdleRunnable idleRunnable) {
        this.idleRunnable = idleRunnable;
    }

    public boolean queueIdle() {
        this.idleRunnable.pool.postOnCacheThread(this.idleRunnable.runnable, 0);
        Logger.logInfo("ObjectPoll", "queueIdle:runnable" + this.idleRunnable.runnable + ",delay:" + this.idleRunnable.delay);
        return false;
    }
}
