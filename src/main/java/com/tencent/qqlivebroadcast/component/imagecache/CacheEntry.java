package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One image of ImageCacheManager: its key (URL or resource id), its type code and its bitmap.
 * The drawable is left for the listener to fill, e.g. with a shaped version of the bitmap.
 */
public class CacheEntry {
    private final String key;
    private final int type;
    public Bitmap bitmap;
    public Drawable drawable;

    public CacheEntry(String key, int type, Bitmap bitmap) {
        this.key = key;
        this.type = type;
        this.bitmap = bitmap;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }
}
