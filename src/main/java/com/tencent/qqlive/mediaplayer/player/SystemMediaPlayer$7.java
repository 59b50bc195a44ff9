/*
 * Check for playback that has not moved. It acts when a player exists, the position still equals
 * mStartPosition, this is not the first check, the duration is positive and the state is not
 * PAUSED. It then sends message 6 with code 1002, the start position and the STARTED ordinal.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$7 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$7(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.mMediaPlayer != null && this.owner.getCurrentPosition() == this.owner.mStartPosition && !this.owner.isFirstCheck && this.owner.getDuration() > 0 && this.owner.mPlayerState != IPlayerBase.PlayerState.PAUSED) {
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mCheckStatus, post PLAYER_SYSPLAYER_PREPARED_BUT_NODATA");
            if (this.owner.mInnerHandler != null) {
                Message m = Message.obtain(this.owner.mInnerHandler);
                m.what = 6;
                m.obj = Integer.valueOf(1002);
                m.arg1 = this.owner.mStartPosition;
                m.arg2 = IPlayerBase.PlayerState.STARTED.ordinal();
                m.sendToTarget();
            }
        }
    }
}
