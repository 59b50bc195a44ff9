/*
 * Runnable that tells the ad controller the ad has started for this manager, doing nothing when no
 * controller is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$2 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$2(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.adController != null) {
            this.manager.adController.onAdStart(this.manager);
        }
    }
}
