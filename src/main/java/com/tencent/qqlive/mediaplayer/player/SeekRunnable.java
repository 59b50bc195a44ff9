/*
 * Retries a decoder seek one second after seekTo caught IllegalAccessException, using the same
 * position and mode.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SeekRunnable implements Runnable {

    final SelfMediaPlayerAdapter owner;
    final int seekX;
    final int seekMode;

    SeekRunnable(SelfMediaPlayerAdapter owner, int seekX, int seekMode) {
        this.owner = owner;
        this.seekX = seekX;
        this.seekMode = seekMode;
    }

    @Override
    public void run() {
        // The seek goes to whatever decoder the adapter holds when this runs; a cleared decoder
        // skips it, and a second failure is logged, not rescheduled.
        if(owner.mDecoder != null) {
            try {
                owner.mDecoder.seekTo(seekX, seekMode);
            } catch (IllegalStateException e) {
                Logger.log("MediaPlayerMgr", e);
            } catch (IllegalArgumentException e) {
                Logger.log("MediaPlayerMgr", e);
            } catch (IllegalAccessException e) {
                Logger.log("MediaPlayerMgr", e);
            }
        }
    }
}
