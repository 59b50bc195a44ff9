/*
 * Retries a native seek one second after seekTo got a negative result, posted on the worker event
 * handler with the original position and mode.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SeekRetryRunnable implements Runnable {

    final SelfMediaPlayerAdapter owner;
    final int seekX;
    final int seekMode;

    SeekRetryRunnable(SelfMediaPlayerAdapter owner, int seekX, int seekMode) {
        this.owner = owner;
        this.seekX = seekX;
        this.seekMode = seekMode;
    }

    @Override
    public void run() {
        // Runs only if a decoder exists by then, and its result is not checked, so no further
        // retry follows.
        if(owner.mDecoder != null) {
            try {
                owner.mNativePlayer.seekTo(owner.mPlayerId, seekX, seekMode);
            } catch (Exception e) {
                Logger.log("MediaPlayerMgr", e);
            }
        }
    }
}
