/*
 * Adapts a notifier to the listener dispatch callback, so that each CacheTaskListener it is given
 * receives the notifier's cache task.
 */
package com.tencent.qqlivebroadcast.cache;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class CacheCreatedListener implements ItemCallback<CacheTaskListener> {

    final CacheCreatedNotifier notifier;

    CacheCreatedListener(CacheCreatedNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onItem(CacheTaskListener item) {
        item.onCacheTask(notifier.cacheTask);
    }
}
