/*
 * Invalidates the radar view when run; the view posts one after each draw to request its next
 * frame.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.views;

class InvalidateRunnable implements Runnable {
    final PhoneDetectRadarView view;

    InvalidateRunnable(PhoneDetectRadarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
