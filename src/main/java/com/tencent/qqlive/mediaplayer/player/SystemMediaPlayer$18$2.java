/*
 * Runnable posted after surface creation to start playback through the owner's start2, now that a
 * surface exists. Any exception raised while starting is logged, not thrown.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$18$2 implements Runnable {
    final SystemMediaPlayer$18 callback;

    SystemMediaPlayer$18$2(SystemMediaPlayer$18 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            this.callback.owner.start2();
        } catch (Exception e) {
            Logger.error("MediaPlayerMgr", e);
        }
    }
}
