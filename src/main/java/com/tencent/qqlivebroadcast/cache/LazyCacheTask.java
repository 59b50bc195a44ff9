/*
 * Cache task read on demand: pollCache returns an item only when one is already cached; otherwise
 * preCacheLazy schedules a background pass and null comes back, while getCache fills the cache
 * synchronously on a miss.
 */
package com.tencent.qqlivebroadcast.cache;

import com.tencent.qqlivebroadcast.log.Logger;

public abstract class LazyCacheTask<T> extends CacheTask<T> {

    public final synchronized T pollCache() {
        Logger.logInfo(getName(), "pollACache:");
        boolean blockRequest = preCacheLazy();
        return blockRequest ? null : getCache();
    }

    public synchronized boolean preCacheLazy() {
        Logger.logInfo(getName(), "preCacheLazy:");
        if (hasCache()) {
            return false;
        } else {
            startCache(getIntervalMs());

            return true;
        }
    }

    public final boolean hasCache() {
        boolean c = getCachedCount() > 0;
        Logger.logInfo(getName(), "hasCache:" + c);
        return c;
    }

    public synchronized T getCache() {
        Logger.logInfo(getName(), "getCache:");
        if (hasCache()) {
            return getCachedItem();
        } else {
            // On a miss, doCache runs on the caller's thread while this lock is held.
            doCache();
            return getCachedItem();
        }
    }

    public abstract T getCachedItem();

    public abstract int getCachedCount();
}
