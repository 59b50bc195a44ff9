package com.tencent.tads.fodder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.tads.data.TadOrder;

/**
 * Splash images, keyed by their URL (resourceUrl0).
 */
public class TadImageManager extends TadFodderManager {
    private static final TadImageManager INSTANCE = new TadImageManager();

    private TadImageManager() {
        super("image", "");
    }

    public static TadImageManager get() {
        return INSTANCE;
    }

    @Override
    protected String getKey(TadOrder order) {
        return order.resourceUrl0;
    }

    @Override
    protected String getUrl(TadOrder order) {
        return order.resourceUrl0;
    }

    /** The cached image of url, or null when it is not fetched or can't be decoded. */
    public Bitmap getCacheFile(String url) {
        String path = getFileName(url);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The size of the cached image of url, read without decoding it; null when not fetched. */
    public BitmapFactory.Options decodeBitmapBounds(String url) {
        String path = getFileName(url);
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
