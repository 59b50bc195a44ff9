package com.tencent.qqlivebroadcast.component.phonemodeldetect.codec;

/**
 * A test encoder of the device check: start encodes at the given frame rate until stop.
 */
public interface Encoder {
    void start(int fps);

    void stop();
}
