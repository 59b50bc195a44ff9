/*
 * Runnable that acts only when this is not the first check and checkIntervalMs exceeds 10000. It
 * then marks a seek as pending and seeks to 500 past flush, with 2 as the second argument; for
 * example, a flush of 12000 seeks to 12500.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$16 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$16(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.isFirstCheck && this.owner.checkIntervalMs > 10000) {
            this.owner.seekPending = true;
            this.owner.handleSeek((int) (this.owner.flush + 500), 2);
        }
    }
}
