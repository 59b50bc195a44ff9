/*
 * Runnable that clears isLiveMode and, when an ad controller is set, sends it info code 25 with
 * value 0, which the log labels as skipping the ad for VIP; nothing happens if isLiveMode is
 * already false.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$3 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$3(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.isLiveMode) {
            this.manager.isLiveMode = false;
            if (this.manager.adController != null) {
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "start, notify ui skip ad for vip");
                this.manager.adController.onInfo(this.manager, 25, Integer.valueOf(0));
            }
        }
    }
}
