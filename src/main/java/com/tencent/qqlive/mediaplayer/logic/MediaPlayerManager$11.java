/*
 * Runnable run on the UI thread when a VOD permission check times out during buffering: it stops
 * playback first, then ends the ad flow if an ad controller exists and has not already handled
 * this manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$11 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$11(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "checkBuffing(), vod handlePermissionTimeout execute on UI Thread");
        this.manager.stop();
        if (this.manager.adController != null && !this.manager.adController.isAdHandled(this.manager)) {
            this.manager.adController.onAdEnd(this.manager);
        }
    }
}
