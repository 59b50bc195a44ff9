/*
 * Performs stop on the worker thread. It stops the decoder if one exists, otherwise the native
 * player, then resets the adapter; reset ends the worker thread this runs on and removes any
 * messages queued behind it.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class StopRunnable implements Runnable {

    final SelfMediaPlayerAdapter owner;

    StopRunnable(SelfMediaPlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.mDecoder != null) {
            try {
                owner.mDecoder.stop();
            } catch (Exception e) {
                Logger.log("MediaPlayerMgr", e);
            }
        } else if (owner.mNativePlayer != null) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Stop, native stop");
            owner.mNativePlayer.stop(owner.mPlayerId);
        }
        owner.reset();
    }
}
