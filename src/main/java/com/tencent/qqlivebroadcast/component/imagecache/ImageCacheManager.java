package com.tencent.qqlivebroadcast.component.imagecache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.imagecache.ImageCache2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bitmaps by key and type code, held in an ImageCache in memory. A miss on a URL is fetched once
 * through ImageCache2, however many listeners wait for it, and each listener then hears onLoaded
 * or onFailed.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;

    private final ImageCache memoryCache = new ImageCache("ImageCacheManager", "manager", 64, 0);
    /** Listeners waiting for a fetch, by key; a key is present while its fetch runs. */
    private final HashMap<String, ArrayList<CacheEntryListener>> waiting = new HashMap<String, ArrayList<CacheEntryListener>>();

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    private static String cacheKey(String key, int type) {
        return type + "_" + key;
    }

    /**
     * Memory lookup only; null on a miss.
     */
    public Bitmap loadBitmap(String key, int type) {
        return key == null ? null : memoryCache.getBitmap(cacheKey(key, type));
    }

    public void storeBitmap(Bitmap bitmap, String key, int type) {
        if (bitmap != null && key != null) {
            memoryCache.putBitmap(cacheKey(key, type), bitmap);
        }
    }

    /**
     * Returns the cached bitmap at once. On a miss it returns null, starts the fetch unless one
     * for this key already runs, and the listener hears the result later.
     */
    public Bitmap loadBitmap(String key, int type, CacheEntryListener listener) {
        Bitmap bitmap = loadBitmap(key, type);
        if (bitmap != null || TextUtils.isEmpty(key)) {
            return bitmap;
        }
        boolean start;
        synchronized (waiting) {
            ArrayList<CacheEntryListener> listeners = waiting.get(key);
            start = listeners == null;
            if (start) {
                listeners = new ArrayList<CacheEntryListener>();
                waiting.put(key, listeners);
            }
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        if (start) {
            ImageCache2.getInstance().getBitmap(key, new ImageFetchCallback(this, key, type));
        }
        return null;
    }

    /**
     * The listener stops waiting for key and hears onCancelled; the fetch itself goes on for the
     * others.
     */
    public void cancelRequest(String key, CacheEntryListener listener) {
        boolean removed = false;
        synchronized (waiting) {
            ArrayList<CacheEntryListener> listeners = waiting.get(key);
            if (listeners != null) {
                removed = listeners.remove(listener);
            }
        }
        if (removed) {
            listener.onCancelled(new CacheEntry(key, 0, null));
        }
    }

    void onFetched(String key, int type, Bitmap bitmap) {
        storeBitmap(bitmap, key, type);
        ArrayList<CacheEntryListener> listeners;
        synchronized (waiting) {
            listeners = waiting.remove(key);
        }
        if (listeners == null) {
            return;
        }
        for (CacheEntryListener listener : listeners) {
            CacheEntry entry = new CacheEntry(key, type, bitmap);
            if (bitmap != null) {
                listener.onLoaded(entry);
            } else {
                listener.onFailed(entry);
            }
        }
    }
}
