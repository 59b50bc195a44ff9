/*
 * Forwards detection events to an optional DetectCallback and does nothing while none is set. Each
 * method sends a fixed event code: 100 remaining seconds, 101 opened codec mask, 102 result
 * object, 103 error text, 104 stopped.
 */
package com.tencent.livedevicedetector.devicedetector.detector.codecdetect;

import com.tencent.livedevicedetector.interfaces.DetectCallback;

/**
 * A notifier for {@link DetectCallback}
 */
public class DetectReporter {
    private DetectCallback listener;

    /**
     * Passing null silences all later reports.
     */
    public void setListener(DetectCallback listener) {
        this.listener = listener;
    }

    public void reportRemaining(int remains) {
        if (listener != null) {
            listener.onDetectEvent(100,
                    remains, null, null);
        }
    }

    public void reportCodecMask(int mask) {
        if (listener != null) {
            listener.onDetectEvent(101,
                    mask, null, null);
        }
    }

    /**
     * The int argument is 0; the result travels in the last parameter.
     */
    public void reportResult(MediaCodecDetectResult result) {
        if (listener != null) {
            listener.onDetectEvent(102,
                    0, null, result);
        }
    }

    public void reportError(String msg) {
        if (listener != null) {
            listener.onDetectEvent(103,
                    0, msg, null);
        }
    }

    public void reportStopped() {
        if (listener != null) {
            listener.onDetectEvent(104,
                    0, null, null);
        }
    }
}
