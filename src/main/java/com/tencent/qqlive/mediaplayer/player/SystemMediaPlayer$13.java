/*
 * Timer callback for buffering that has lasted too long. Unless the player is PAUSED or
 * isBuffering is false, it sends message 6 to the inner handler with code 1014, the position held
 * in flush, and the STARTED ordinal as the prior state.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$13 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$13(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A buffering-end info event clears isBuffering, so a timer that fires after recovery does
        // nothing.
        if (this.owner.mPlayerState == IPlayerBase.PlayerState.PAUSED || !this.owner.isBuffering) {
            return;
        }
        Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "startCheckBufferTimerByInfo, buffer last too long");
        if (this.owner.mInnerHandler != null) {
            Message m = Message.obtain(this.owner.mInnerHandler);
            m.what = 6;
            m.obj = Integer.valueOf(1014);
            m.arg1 = (int) this.owner.flush;
            m.arg2 = IPlayerBase.PlayerState.STARTED.ordinal();
            m.sendToTarget();
        }
    }
}
