/*
 * Steps the focus view's zoom back down to 1.0. Each run applies the current zoom and requests a
 * redraw, then either clamps the zoom to 1.0 and stops, or subtracts zoomStep and reposts itself
 * on the view's handler after zoomStepDelay.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

class FocusFadeRunnable implements Runnable {
    final ManualFocusView focusView;

    FocusFadeRunnable(ManualFocusView manualFocusView) {
        focusView = manualFocusView;
    }

    @Override
    public void run() {
        focusView.setZoom(focusView.currentZoom);
        focusView.postInvalidate();
        // Example: with zoom 1.3 and step 0.2, the runs apply 1.3, 1.1 and 0.9, and the zoom is
        // then clamped to 1.0.
        if (focusView.currentZoom <= 1.0F) {
            focusView.currentZoom = 1.0F;
            focusView.handler.removeCallbacks(this);
            return;
        } else {
            focusView.currentZoom = focusView.currentZoom - focusView.zoomStep;
            focusView.handler.postDelayed(this, ManualFocusView.zoomStepDelay);
            return;
        }
    }
}
