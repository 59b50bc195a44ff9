/*
 * Receives one pipeline request's outcome and routes it to ImageCache2 and the caller's callback.
 * Both are held weakly, and if either has been collected the matching step is skipped. A collected
 * cache means no caching and no callback on success or failure. Cancellation goes straight to the
 * callback.
 */
package com.tencent.qqlivebroadcast.imagecache;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import java.lang.ref.WeakReference;

public class ImageLoadSubscriber
        extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    WeakReference<ImageCacheCallback> callbackRef;
    WeakReference<ImageCache2> imageCacheRef;
    String url;

    public ImageLoadSubscriber(ImageCache2 imageCache, ImageCacheCallback callback, String url) {
        this.imageCacheRef = new WeakReference<>(imageCache);
        this.callbackRef = new WeakReference<>(callback);
        this.url = url;
    }

    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ImageCache2 imageCache = this.imageCacheRef.get();
        ImageCacheCallback callback = this.callbackRef.get();
        if (imageCache != null) {
            imageCache.onImageResult(dataSource, callback, this.url);
        }

        // Each getResult call hands back its own reference, so this one is closed here
        // independently of the one onImageResult closed.
        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
        if (imageReference != null) {
            CloseableReference.closeSafely(imageReference);
        }
    }

    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ImageCache2 imageCache = this.imageCacheRef.get();
        ImageCacheCallback callback = this.callbackRef.get();
        if (imageCache != null) {
            imageCache.notifyFailure(callback, this.url);
        }

        // Any result reference present on failure is closed too.
        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
        if (imageReference != null) {
            CloseableReference.closeSafely(imageReference);
        }
    }

    /**
     * Unlike the other two paths, cancellation skips the cache and still notifies if the callback
     * is reachable.
     */
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ImageCacheCallback callback = this.callbackRef.get();
        if (callback != null) {
            callback.onImageLoadCancelled(this.url);
        }
    }
}
