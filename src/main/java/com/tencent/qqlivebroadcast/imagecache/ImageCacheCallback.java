/*
 * Outcome of an image request: a loaded bitmap, or a failure or cancellation for its URL.
 */
package com.tencent.qqlivebroadcast.imagecache;

public abstract interface ImageCacheCallback {

    public abstract void onImageLoaded(CachedImage cachedImage);

    public abstract void onImageLoadFailed(String loadUrl);

    public abstract void onImageLoadCancelled(String loadUrl);
}
