package com.tencent.qqlivebroadcast.component.phonemodeldetect.codec;

/**
 * Hears a test encoder, named by its codec id: open, each frame, failure and stop.
 */
public interface CodecEventListener {
    void onOpenSuccess(int codecId);

    void onOpenFailed(int codecId, String message);

    void onEncoderFailed(int codecId, String message);

    void onFrameEncoded(int codecId, int size);

    void onFrameFailed(int codecId);

    void onEncodeStopped(int codecId, boolean ok);
}
