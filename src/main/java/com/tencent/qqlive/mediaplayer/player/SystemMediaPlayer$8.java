/*
 * Preparing timeout check. If the owner is still PREPARING when this runs, it sends message 6 to
 * the inner handler with code 1001, the start position and the PREPARING ordinal. Once the
 * prepared callback has moved the state on, running it does nothing.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$8 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$8(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.mPlayerState == IPlayerBase.PlayerState.PREPARING) {
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mCheckPreparingStatus, post PLAYER_SYSPLAYER_PREPARE_TIMEOUT");
            if (this.owner.mInnerHandler != null) {
                Message m = Message.obtain(this.owner.mInnerHandler);
                m.what = 6;
                m.obj = Integer.valueOf(1001);
                m.arg1 = this.owner.mStartPosition;
                m.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
                m.sendToTarget();
            }
        }
    }
}
