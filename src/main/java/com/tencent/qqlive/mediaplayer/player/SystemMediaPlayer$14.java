/*
 * Runnable that starts playback through the owner's start2 and only logs any exception, so nothing
 * propagates to the thread that runs it.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$14 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$14(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.start2();
        } catch (Exception e) {
            Logger.error("MediaPlayerMgr", e);
        }
    }
}
