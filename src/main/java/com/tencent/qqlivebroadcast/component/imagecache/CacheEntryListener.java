package com.tencent.qqlivebroadcast.component.imagecache;

/**
 * Hears how a request made through ImageCacheManager.loadBitmap ends.
 */
public interface CacheEntryListener {
    void onLoaded(CacheEntry entry);

    void onCancelled(CacheEntry entry);

    void onFailed(CacheEntry entry);
}
