/*
 * Timer task that releases the owner's releaseHelper at most once. It checks and sets the released
 * flag while holding the helper's own lock, so repeated runs, or other code that tests the flag
 * under that lock, cannot release it twice.
 */
package com.tencent.qqlive.mediaplayer.player;

import java.util.TimerTask;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$11 extends TimerTask {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$11(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null helper means there is nothing to release and no object to lock on.
        if (this.owner.releaseHelper != null) {
            synchronized (this.owner.releaseHelper) {
                if (!this.owner.released) {
                    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "startCheckStopTimer.release");
                    this.owner.released = true;
                    this.owner.releaseHelper.release();
                }
            }
        }
    }
}
