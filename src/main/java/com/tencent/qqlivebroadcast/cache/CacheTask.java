/*
 * Base for a background cache producer. startCache schedules the task's CacheRunnable to run on
 * the cache thread at a main-thread idle after the given delay. When that pass ends, the notifier
 * reports to registered listeners on the main thread. Subclasses decide through shouldCache
 * whether doCache runs.
 */
package com.tencent.qqlivebroadcast.cache;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ListenerManager;

public abstract class CacheTask<T> {

    final Runnable notifier = new CacheCreatedNotifier(this);
    private final Runnable cacheRunnable = new CacheRunnable(this);

    protected final ObjectPool pool = ObjectPool.getInstance();
    ListenerManager listeners = new ListenerManager<>();

    public synchronized void addListener(CacheTaskListener listener) {
        listeners.register(listener);
    }

    public String getName() {
        return "CacheTask";
    }

    protected abstract void doCache();

    public abstract boolean shouldCache();

    public final synchronized void startCache(int interval) {
        Logger.logInfo(getName(), "startCache start:" + interval);
        pool.postIdle(cacheRunnable, interval);
        Logger.logInfo(getName(), "startCache end:" + interval);
    }

    public int getIntervalMs() {
        return 1000;
    }
}
