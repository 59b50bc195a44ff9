/*
 * Resizes the video view to the adapter's stored video size on the main thread, posted by
 * SelfPlayerCallback when the decoder reports a size change.
 */
package com.tencent.qqlive.mediaplayer.player;

class SizeChangeRunnable implements Runnable {

    final SelfPlayerCallback owner;

    SizeChangeRunnable(SelfPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only resize the view once playback has started and not stopped.
        if (owner.owner.mVideoView != null && owner.owner.mState != IPlayerBase.PlayerState.IDLE && owner.owner.mState != IPlayerBase.PlayerState.INITIALIZED && owner.owner.mState != IPlayerBase.PlayerState.PREPARING
                && owner.owner.mState != IPlayerBase.PlayerState.PREPARED && owner.owner.mState != IPlayerBase.PlayerState.STOPPED) {
            // The size is read when this runs, so several queued resizes all apply the latest
            // size.
            owner.owner.mVideoView.setFixedSize(owner.owner.mVideoWidth, owner.owner.mVideoHeight);
        }
    }

}
