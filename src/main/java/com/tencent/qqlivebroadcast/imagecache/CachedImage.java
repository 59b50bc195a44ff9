/*
 * Pairs a loaded bitmap with the URL it is cached under, as passed to onImageLoaded; both fields
 * stay publicly writable.
 */
package com.tencent.qqlivebroadcast.imagecache;

import android.graphics.Bitmap;

public class CachedImage {
    public Bitmap bitmap;
    public String url;

    public CachedImage(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }
}
