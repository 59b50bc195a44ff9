package com.tencent.qqlive.mediaplayer.player;

/**
 * Ends the window after a view change in which a player error rebuilds the player instead of
 * ending playback.
 */
class DelayedViewUpdateTask implements Runnable {
    final SystemMediaPlayer owner;

    DelayedViewUpdateTask(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.mViewRefreshing = false;
    }
}
