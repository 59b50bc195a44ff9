/*
 * Ring of FrameBuffers, two by default. pushFrame fills the slot at writeIndex and advances it,
 * and getLatestFrame returns the slot written last. A static block tries to load a native library
 * and records the outcome in nativeLoaded.
 */
package com.tencent.qqlive.mediaplayer.vr;

import java.util.ArrayList;
import java.util.List;

/**
 * 双缓冲，默认数量为2
 *
 */

class YuvFramePool {
    private static final String tag = YuvFramePool.class.getSimpleName();
    private static boolean nativeLoaded = false;

    static {
        try {
            System.loadLibrary("UnzipColor");
            nativeLoaded = true;
        } catch (Throwable t) {
            t.printStackTrace();
            nativeLoaded = false;
            Logger.error(tag, "loadLibrary failed, use software unpack data");
        }
    }

    /**
     * Static and shared: each constructor writes its size back here, and the modulo in pushFrame
     * and getLatestFrame uses it, so it has to match this pool's list size.
     */
    public static int defaultSize = 2;
    List<FrameBuffer> frames = new ArrayList<FrameBuffer>();
    private volatile int writeIndex; // next frame to be written.

    private YuvFramePool(int size) {
        // A size of zero or less falls back to the current defaultSize.
        if (size <= 0) {
            size = defaultSize;
        }
        for (int i = 0; i < size; i++) {
            frames.add(new FrameBuffer(this));
        }
        defaultSize = size;
        writeIndex = 0;
    }

    public YuvFramePool() {
        this(defaultSize);
    }

    public void pushFrame(byte[] srcY, byte[] srcU, byte[] srcV, int frameWidth, int frameHeight, int lineWidth,
                          int lineHeight) {
        FrameBuffer frame = frames.get(writeIndex);
        if (frame != null) {
            frame.fillFrame(srcY, srcU, srcV, frameWidth, frameHeight, lineWidth, lineHeight);
            // Wraps around: with 2 slots, writeIndex goes 0, 1, 0, so the oldest frame is
            // overwritten.
            writeIndex = (writeIndex + 1) % defaultSize;
        }
    }

    public FrameBuffer getLatestFrame() {
        // Steps one slot back with wraparound: with 2 slots and writeIndex 0 this is slot 1.
        // Before any push it returns the last slot, which is still unfilled.
        int index = (writeIndex - 1 + defaultSize) % defaultSize;
        return frames.get(index);
    }
}
