/*
 * Wraps work for the cache thread; once that work returns normally, the pool clears view run
 * queues from the thread's locals.
 */
package com.tencent.qqlivebroadcast.cache;

class ClearThreadLocalRunnable
        implements Runnable {
    final ObjectPool pool;
    final Runnable runnable;

    ClearThreadLocalRunnable(ObjectPool pool, Runnable runnable) {
        this.pool = pool;
        this.runnable = runnable;
    }

    public void run() {
        this.runnable.run();
        this.pool.clearThreadLocals();
    }
}
