/*
 * Hides the gesture view's volume layout when run, setting it to View.GONE (8) only if it is not
 * already GONE.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

final class GestureHideTask implements Runnable {
    final RemindGestureControllView gestureView;

    GestureHideTask(RemindGestureControllView remindGestureControllView) {
        gestureView = remindGestureControllView;
    }

    @Override
    public final void run() {
        if (gestureView.volumeLayout.getVisibility() != 8) {
            gestureView.volumeLayout.setVisibility(8);
        }
    }
}
