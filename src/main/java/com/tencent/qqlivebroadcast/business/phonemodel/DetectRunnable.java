/*
 * Calls the shared detection engine's start, so that PhoneModelDetector can launch the engine on
 * its own thread rather than the caller's.
 */
package com.tencent.qqlivebroadcast.business.phonemodel;

import com.tencent.qqlivebroadcast.component.phonemodeldetect.core.engine.PhoneModelDetectEngine;

final class DetectRunnable implements Runnable {
    final PhoneModelDetector detector;

    DetectRunnable(PhoneModelDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        PhoneModelDetectEngine.getInstance().start();
    }

}
