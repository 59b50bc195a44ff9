/*
 * Runs the owner's display setup and then sends message 8 to the inner handler. If chooseDisplay
 * throws, it logs the exception and sends message 6 instead, carrying error code 1013, the start
 * position and the PREPARING ordinal. The surface-created callback's delayed task runs it directly
 * once a deferred prepare can go ahead.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$1 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$1(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.chooseDisplay();
            if (this.owner.mInnerHandler != null) {
                Message m = Message.obtain(this.owner.mInnerHandler);
                m.what = 8;
                m.sendToTarget();
            }
        } catch (Exception e) {
            Logger.error("MediaPlayerMgr", e);
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "openAndPreparedWithSurface() Exception: " + e.toString());
            // With no inner handler, the failure is only logged.
            if (this.owner.mInnerHandler != null) {
                Message m2 = Message.obtain(this.owner.mInnerHandler);
                m2.what = 6;
                m2.obj = Integer.valueOf(1013);
                m2.arg1 = this.owner.mStartPosition;
                m2.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
                m2.sendToTarget();
            }
        }
    }
}
