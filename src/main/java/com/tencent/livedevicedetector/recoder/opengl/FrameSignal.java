/*
 * Wraps a semaphore so the renderer can release one permit after each draw attempt, whether or not
 * anything was drawn.
 */
package com.tencent.livedevicedetector.recoder.opengl;

import java.util.concurrent.Semaphore;

public class FrameSignal {
    Semaphore semaphore;

    public void release() {
        semaphore.release();
    }
}
