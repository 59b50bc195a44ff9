package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * Fires when buffering found by position has lasted the buffer timeout: the playback ends with
 * error 1014 at the buffer position.
 */
class BufferCheckTask implements Runnable {
    final SystemMediaPlayer owner;

    BufferCheckTask(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.mPlayerState == IPlayerBase.PlayerState.PAUSED || !this.owner.isBuffering) {
            return;
        }
        Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "startCheckBufferTimer, buffer last too long");
        if (this.owner.mInnerHandler != null) {
            Message m = Message.obtain(this.owner.mInnerHandler);
            m.what = 6;
            m.obj = Integer.valueOf(1014);
            m.arg1 = (int) this.owner.bufferSeekPosition;
            m.arg2 = IPlayerBase.PlayerState.STARTED.ordinal();
            m.sendToTarget();
        }
    }
}
