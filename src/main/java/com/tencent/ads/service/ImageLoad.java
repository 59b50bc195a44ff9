package com.tencent.ads.service;

import android.graphics.Bitmap;

/**
 * One image for LoadService to fetch: its URL, who is told the bitmap, and whether it was
 * cancelled.
 */
public class ImageLoad {

    /** Told the fetched bitmap, null when it could not be fetched. */
    public interface LoadListener {
        void onReceived(Bitmap bitmap);
    }

    private final String url;
    private LoadListener loadListener;
    private volatile boolean isCanceled;

    public ImageLoad(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void cancel() {
        isCanceled = true;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
