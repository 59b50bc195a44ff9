/*
 * Runs startInner on the main thread when start is called from another thread with no decoder yet;
 * exceptions are logged, not passed to the caller of start.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class StartRunnable implements Runnable {

    final SelfMediaPlayerAdapter owner;

    StartRunnable(SelfMediaPlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.startInner();
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
    }
}
