/*
 * Forwards each outcome of one image fetch as a single onFetched call carrying the key and type it
 * was built with: the bitmap on success, null on failure or cancellation.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import com.tencent.qqlivebroadcast.imagecache.CachedImage;
import com.tencent.qqlivebroadcast.imagecache.ImageCacheCallback;

/**
 * Hands the result of one ImageCache2 fetch back to ImageCacheManager.
 */
class ImageFetchCallback implements ImageCacheCallback {
    final ImageCacheManager manager;
    final String key;
    final int type;

    ImageFetchCallback(ImageCacheManager manager, String key, int type) {
        this.manager = manager;
        this.key = key;
        this.type = type;
    }

    @Override
    public void onImageLoaded(CachedImage cachedImage) {
        // A null CachedImage reaches the manager as a null bitmap, the same as a failure.
        manager.onFetched(key, type, cachedImage != null ? cachedImage.getBitmap() : null);
    }

    @Override
    public void onImageLoadFailed(String loadUrl) {
        manager.onFetched(key, type, null);
    }

    @Override
    public void onImageLoadCancelled(String loadUrl) {
        manager.onFetched(key, type, null);
    }
}
