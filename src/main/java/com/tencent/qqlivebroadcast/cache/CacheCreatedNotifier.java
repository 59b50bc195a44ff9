/*
 * Posted after a cache pass; it logs, then gives the task's listener manager a
 * CacheCreatedListener so its listeners receive the task.
 */
package com.tencent.qqlivebroadcast.cache;

import com.tencent.qqlivebroadcast.log.Logger;

class CacheCreatedNotifier implements Runnable {

    final CacheTask cacheTask;

    CacheCreatedNotifier(CacheTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    @Override
    public void run() {
        Logger.logInfo(cacheTask.getName(), "notify onCacheCreated");
        cacheTask.listeners.dispatch(new CacheCreatedListener(this));
    }
}
