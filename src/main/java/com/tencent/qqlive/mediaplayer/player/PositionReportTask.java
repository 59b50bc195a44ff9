package com.tencent.qqlive.mediaplayer.player;

/**
 * Polled every 400 ms while playing: refreshes the position and watches it for stalls.
 */
class PositionReportTask implements Runnable {
    final SystemMediaPlayer owner;

    PositionReportTask(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.checkBuffering();
    }
}
