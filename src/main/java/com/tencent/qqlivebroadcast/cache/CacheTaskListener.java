/*
 * Callback told which cache task has finished a caching pass.
 */
package com.tencent.qqlivebroadcast.cache;

public interface CacheTaskListener {
    void onCacheTask(CacheTask<?> cacheTask);
}
