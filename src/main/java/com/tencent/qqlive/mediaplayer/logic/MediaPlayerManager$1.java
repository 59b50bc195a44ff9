/*
 * Runnable that attaches the manager's recommend view, but only while the manager holds a non-null
 * ad reporter.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$1 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$1(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.adReporter != null) {
            this.manager.attachRecommendView();
        }
    }
}
