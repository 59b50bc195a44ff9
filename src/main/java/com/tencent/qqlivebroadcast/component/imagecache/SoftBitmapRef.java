/*
 * Soft reference to a bitmap that keeps its cache key, so after the collector clears and enqueues
 * it, the owner can find and remove that key.
 */
package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public final class SoftBitmapRef extends SoftReference<Bitmap> {

    public String key = null;

    public SoftBitmapRef(String key, Bitmap referent, ReferenceQueue<Bitmap> q) {
        super(referent, q);
        this.key = key;
    }
}
