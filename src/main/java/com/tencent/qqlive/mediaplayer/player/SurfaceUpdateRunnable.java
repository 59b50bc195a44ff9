/*
 * Hands the adapter's current view to the decoder once the surface exists; it does nothing if the
 * decoder was cleared during the 50 ms delay.
 */
package com.tencent.qqlive.mediaplayer.player;

class SurfaceUpdateRunnable implements Runnable {

    final SurfaceCallback owner;

    SurfaceUpdateRunnable(SurfaceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.mDecoder != null) {
            owner.owner.mDecoder.updateVideoView(owner.owner.mVideoView);
        }
    }
}
