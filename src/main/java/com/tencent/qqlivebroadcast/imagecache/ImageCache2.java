/*
 * In-memory bitmap cache in front of the Fresco image pipeline. getBitmap answers from the LRU
 * cache when it holds a valid bitmap, calling back at once and returning it; otherwise it starts a
 * pipeline fetch and returns null. Results come back through ImageLoadSubscriber on the UI thread
 * into onImageResult, which caches a static bitmap or an animated image's preview frame and
 * reports success or failure. An out-of-memory error while caching asks registered release
 * listeners, including this cache's MemoryTrimListener, to free memory.
 */
package com.tencent.qqlivebroadcast.imagecache;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.tencent.qqlivebroadcast.component.manager.ReleaseListenerRegistry;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class ImageCache2
        extends ImageCacheBase {
    LruCache<String, Bitmap> cache;

    public static ImageCache2 getInstance() {
        return ImageCacheHolder.instance;
    }

    ImageCache2() {
        // For example, a 268435456-byte heap limit gives 268435456 / 15 = 17895697 bytes of
        // bitmaps.
        int max = (int) Runtime.getRuntime().maxMemory();

        int cacheSize = max / 15;
        this.cache = new BitmapLruCache(this, cacheSize);
        ReleaseListenerRegistry.getInstance().addListener(new MemoryTrimListener(this));
    }

    private void fetchImage(String url, ImageCacheCallback callback) {
        if (url == null) {
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            // This build only checks that the pipeline accepts the URI; if parsing or building
            // throws, the callback gets a failure instead of a fetch.
            ImageRequestBuilder.newBuilderWithSource(uri).build();
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null) {
            notifyFailure(callback, url);
        } else {
            // Decoding the preview frame gives animated images a still bitmap that onImageResult
            // can cache.
            ImageDecodeOptions options = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(options).build();
            // The subscriber holds the callback and this cache weakly, so a callback collected
            // before the result arrives is never told.
            Fresco.getImagePipeline().fetchDecodedImage(request, url).subscribe(new ImageLoadSubscriber(this, callback, url), UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * A null or empty URL returns null with no callback; on a hit, the callback runs on the
     * calling thread before the return.
     */
    public Bitmap getBitmap(String url, ImageCacheCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap bitmap = this.cache.get(url);
        if (CommonUtils.isBitmapValid(bitmap)) {
            notifySuccess(bitmap, url, callback);
        } else {
            fetchImage(url, callback);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * A null result reference returns without any callback; otherwise the pipeline's reference is
     * closed in the finally block even if a callback throws.
     */
    void onImageResult(DataSource<CloseableReference<CloseableImage>> dataSource, ImageCacheCallback callback, String url) {
        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
        if (imageReference != null) {
            try {
                CloseableImage image = imageReference.get();
                if ((image instanceof CloseableBitmap)) {
                    Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    if (CommonUtils.isBitmapValid(bitmap)) {
                        cacheAndNotify(bitmap, url, callback);
                    } else {
                        notifyFailure(callback, url);
                    }
                } else if ((image instanceof CloseableAnimatedImage)) {
                    Bitmap bitmap = null;
                    CloseableReference<Bitmap> bitmapReference = null;
                    AnimatedImageResult imageResult = ((CloseableAnimatedImage) image).getImageResult();
                    if (imageResult != null) {
                        // This preview reference is closed on its own after use, separately from
                        // the image reference.
                        bitmapReference = imageResult.getPreviewBitmap();
                        if (bitmapReference != null) {
                            bitmap = bitmapReference.get();
                        }
                    }
                    try {
                        if (CommonUtils.isBitmapValid(bitmap)) {
                            cacheAndNotify(bitmap, url, callback);
                        } else {
                            notifyFailure(callback, url);
                        }
                    } finally {
                        CloseableReference.closeSafely(bitmapReference);
                    }
                } else {
                    notifyFailure(callback, url);
                }
            } finally {
                imageReference.close();
            }
        }
    }

    void notifyFailure(ImageCacheCallback callback, String url) {
        if (callback != null) {
            callback.onImageLoadFailed(url);
        }
    }

    private void cacheAndNotify(Bitmap bitmap, String url, ImageCacheCallback callback) {
        try {
            // Both the cache entry and the success callback use createBitmap's result; if it or
            // the URL is null, nothing is cached and no callback runs.
            Bitmap b = Bitmap.createBitmap(bitmap);
            if ((url != null) && (b != null)) {
                this.cache.put(url, b);
                notifySuccess(b, url, callback);
            }
        } catch (OutOfMemoryError e) {
            // The caller gets a failure, release listeners are asked to free memory, and a
            // collection is requested.
            notifyFailure(callback, url);
            ReleaseListenerRegistry.getInstance().notifyListeners();
            System.gc();
        } catch (NullPointerException e) {
            notifyFailure(callback, url);
            e.printStackTrace();
        }
    }

    private void notifySuccess(Bitmap bitmap, String key, ImageCacheCallback callback) {
        if (callback != null) {
            callback.onImageLoaded(new CachedImage(bitmap, key));
        }
    }
}
