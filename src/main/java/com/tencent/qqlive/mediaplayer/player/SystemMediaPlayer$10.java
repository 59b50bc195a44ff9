/*
 * Runnable that only calls the owner's cancelPositionReport when it runs.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$10 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$10(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.cancelPositionReport();
    }
}
