/*
 * Registered by ImageCache2 at creation; on a release request it evicts every entry from that
 * cache's LRU.
 */
package com.tencent.qqlivebroadcast.imagecache;

import com.tencent.qqlivebroadcast.component.manager.ReleasableListener;

class MemoryTrimListener
        implements ReleasableListener {
    final ImageCache2 imageCache;

    MemoryTrimListener(ImageCache2 imageCache) {
        this.imageCache = imageCache;
    }

    public void onRelease() {
        this.imageCache.cache.evictAll();
    }
}
