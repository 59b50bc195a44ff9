/*
 * Runnable that tells the ad controller the ad has ended, if a controller is set, and then resets
 * the player in either case.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$20 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$20(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.adController != null) {
            this.manager.adController.onAdEnd(this.manager);
        }
        this.manager.resetPlayer();
    }
}
