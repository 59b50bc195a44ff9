/*
 * Runs on the main thread after the surface appears, when a decoder switch was waiting for it. It
 * follows the DecFailedRunnable steps: wait again if the surface is still not ready, else create
 * the next decoder from the queue and resume unless paused.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SurfaceReopenRunnable implements Runnable {

    final SurfaceCallback owner;

    SurfaceReopenRunnable(SurfaceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the surface went away again within the 50 ms delay, the flag and callback are set
        // again so the next surface creation retries.
        if (owner.owner.mVideoView != null &&!owner.owner.mVideoView.isSurfaceReady()) {
            owner.owner.mNeedReopenOnSurface = true;
            Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "dealDecFailed_OnPrepared, surface not ready, so wait, : " + owner.owner.mState);
            owner.owner.mVideoView.addViewCallBack(owner.owner.mViewCallback);
        } else {
            // The native position is read before createDecoder because the switch cleared
            // mDecoder; it is carried in codes 2005, 22 and 2041.
            int position = (int) owner.owner.mNativePlayer.getCurrentPosition(owner.owner.mPlayerId);
            // False means the queue is exhausted, so the native player is stopped and 2005 is
            // reported.
            if (!owner.owner.createDecoder()) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "create player failed");
                owner.owner.mNativePlayer.stop(owner.owner.mPlayerId);
                if (owner.owner.mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 2005;
                    msg.arg1 = position;
                    owner.owner.mCallbackHandler.sendMessage(msg);
                }

            } else {

                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "dealDecFailed_OnPrepared, isPaused: " + owner.owner.mIsPaused);
                try {
                    // A paused player keeps the new decoder idle; a failed start reports 2041 but
                    // does not reset.
                    if (!owner.owner.mIsPaused) {
                        if (owner.owner.mCallbackHandler != null) {
                            Message msg = new Message();
                            msg.what = 22;
                            msg.arg1 = position;
                            owner.owner.mCallbackHandler.sendMessage(msg);
                        }
                        owner.owner.mDecoder.start();
                        owner.owner.mIsPaused = false;
                    }
                } catch (Exception e) {
                    Logger.log("MediaPlayerMgr", e);
                    if (owner.owner.mCallbackHandler != null) {
                        Message msg = new Message();
                        msg.what = 2041;
                        msg.arg1 = position;
                        owner.owner.mCallbackHandler.sendMessage(msg);
                    }
                }

            }
        }
    }
}
