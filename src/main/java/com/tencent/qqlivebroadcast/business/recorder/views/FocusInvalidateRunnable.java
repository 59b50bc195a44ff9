/*
 * Hides the focus indicator and asks for a redraw; postInvalidate allows this to run off the UI
 * thread.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

class FocusInvalidateRunnable implements Runnable {
    final ManualFocusView focusView;

    FocusInvalidateRunnable(ManualFocusView manualFocusView) {
        focusView = manualFocusView;
    }

    @Override
    public void run() {
        focusView.hideFocus();
        focusView.postInvalidate();
    }
}
