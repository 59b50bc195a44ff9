/*
 * The pass a cache task runs on the cache thread: doCache runs only if shouldCache allows it, and
 * the notifier is posted to the main thread afterwards even when either call throws.
 */
package com.tencent.qqlivebroadcast.cache;

import com.tencent.qqlivebroadcast.log.Logger;

class CacheRunnable implements Runnable {

    final CacheTask cacheTask;

    CacheRunnable(CacheTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    @Override
    public void run() {
        Logger.logInfo(cacheTask.getName(), "notify mCacheRunnable");
        try {
            if (cacheTask.shouldCache()) {
                cacheTask.doCache();
            }
        } finally {
            // Listeners are always notified on the main thread
            cacheTask.pool.post(cacheTask.notifier);
        }
    }
}
