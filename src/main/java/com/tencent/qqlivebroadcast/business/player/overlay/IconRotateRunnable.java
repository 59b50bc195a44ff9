/*
 * Applies one frame's precomputed angle to the icon through setRotation, on the thread that runs
 * the posted handler.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

class IconRotateRunnable implements Runnable {
    final IconRotateListener listener;
    final float angle;

    IconRotateRunnable(IconRotateListener listener, float angle) {
        this.listener = listener;
        this.angle = angle;
    }

    @Override
    public void run() {
        this.listener.icon.setRotation(this.angle);
    }
}
