/*
 * Runnable that calls attachRecommendView on the manager, doing so only while the manager's
 * adReporter is non-null.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$33 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$33(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.adReporter != null) {
            this.manager.attachRecommendView();
        }
    }
}
