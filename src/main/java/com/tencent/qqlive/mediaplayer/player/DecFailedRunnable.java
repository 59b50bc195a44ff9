/*
 * Runs on the main thread after the native player reports it is prepared again during a decoder
 * switch. If the video surface is not ready it waits for it; otherwise it builds the next decoder
 * from the queue and resumes playback. It reaches the adapter through the event handler's owner
 * field and shares that adapter's surface flags, decoder queue and callback handler.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class DecFailedRunnable implements Runnable {

    /**
     * Event handler whose owner is the adapter that every step below reads and writes.
     */
    final EventHandler owner;

    DecFailedRunnable(EventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // No decoder can render without a surface, so this sets the reopen flag and registers the
        // view callback; SurfaceCallback then posts a SurfaceReopenRunnable once the surface
        // exists.
        if (owner.owner.mVideoView != null &&!owner.owner.mVideoView.isSurfaceReady()) {
            owner.owner.mNeedReopenOnSurface = true;
            Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "dealDecFailed_OnPrepared, surface not ready, so wait, : " + owner.owner.mState);
            owner.owner.mVideoView.addViewCallBack(owner.owner.mViewCallback);
        } else {
            // The position comes from the native player because reOpenPlayer cleared mDecoder;
            // every message below carries it.
            int position = (int) owner.owner.mNativePlayer.getCurrentPosition(owner.owner.mPlayerId);
            // createDecoder pops types off the queue until one initializes. False means the queue
            // ran out, so the native player is stopped and code 2005 is reported.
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
                    // A paused player keeps its new decoder unstarted. Otherwise code 22 is sent
                    // before start, and an exception from start is reported as 2041 instead of
                    // propagating.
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
