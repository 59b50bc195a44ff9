/*
 * LRU bitmap store for ImageCache2 that charges each entry its pixel bytes, so the max size is in
 * bytes.
 */
package com.tencent.qqlivebroadcast.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache
        extends LruCache<String, Bitmap> {
    final ImageCache2 imageCache;

    BitmapLruCache(ImageCache2 imageCache, int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }

    protected int sizeOf(String key, Bitmap bitmap) {
        return sizeOfBitmap(key, bitmap);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // For example, a bitmap 100 pixels high with 400 row bytes costs 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
