package com.tencent.tads.fodder;

import android.os.Build;

import com.tencent.tads.data.TadOrder;

/**
 * Splash videos of video orders (subType 1), keyed by their vid and fetched from the order's
 * second resource URL.
 */
public class TadVideoManager extends TadFodderManager {
    private static final TadVideoManager INSTANCE = new TadVideoManager();

    private TadVideoManager() {
        super("video", ".mp4");
    }

    public static TadVideoManager get() {
        return INSTANCE;
    }

    @Override
    protected String getKey(TadOrder order) {
        return order.subType == 1 ? order.playVid : null;
    }

    @Override
    protected String getUrl(TadOrder order) {
        return order.resourceUrl1;
    }

    /** The splash video view needs a TextureView (API 14). */
    public boolean canPlayVideo() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
