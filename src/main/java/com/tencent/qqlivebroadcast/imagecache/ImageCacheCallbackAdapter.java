/*
 * No-op implementation of every ImageCacheCallback method, so subclasses override only the
 * outcomes they need.
 */
package com.tencent.qqlivebroadcast.imagecache;

public abstract class ImageCacheCallbackAdapter implements ImageCacheCallback {
    public void onImageLoaded(CachedImage cachedImage) {

    }

    public void onImageLoadFailed(String loadUrl) {

    }

    public void onImageLoadCancelled(String loadUrl) {

    }
}
