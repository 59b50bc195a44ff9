/*
 * Buffering-update listener that stores the latest buffered percentage from the platform, 0 to
 * 100, in trackCount.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

class SystemMediaPlayer$5 implements MediaPlayer.OnBufferingUpdateListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$5(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.owner.trackCount = percent;
    }
}
