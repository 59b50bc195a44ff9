/*
 * Runs the deferred start on the main thread once the surface exists. If a decoder was created in
 * the meantime, startInner only starts it; exceptions are logged.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SurfaceStartRunnable implements Runnable {

    final SurfaceCallback owner;

    SurfaceStartRunnable(SurfaceCallback owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.owner.startInner();
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
    }
}
