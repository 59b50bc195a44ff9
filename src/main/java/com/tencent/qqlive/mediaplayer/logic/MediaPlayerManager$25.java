/*
 * Runnable that creates a mid-roll ad player on the manager's video view and starts it with the
 * current mid ad's info, tracking progress in midAdState.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.MediaPlayerManager2;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$25 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$25(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // With no video view, or when the factory returns null, midAdState falls back to NONE and
        // no ad starts.
        if (this.manager.videoView == null) {
            Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "mid ad, view is null:");
            this.manager.midAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
        } else {
            Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "start create mid ad");
            this.manager.midAdPlayer = MediaPlayerManager2.createPlaybackController(this.manager.context, this.manager.videoView, this.manager.adContext);
            if (this.manager.midAdPlayer != null) {
                // User info is refreshed from the listener when one exists; otherwise the
                // previously stored userInfo is passed to start.
                if (this.manager.userInfoListener != null) {
                    this.manager.userInfo = this.manager.userInfoListener.onGetUserInfo(this.manager);
                }
                // The play-state listener is set and the state moved to CGIING before start, so
                // callbacks raised by start find both in place.
                this.manager.midAdPlayer.setListener(this.manager.playStateListener);
                this.manager.midAdState = MediaPlayerManager$VideoAdState.AD_STATE_CGIING;
                this.manager.midAdPlayer.start(this.manager.curMidAd.adInfo, this.manager.playerVideoInfo, this.manager.currentKey, this.manager.userInfo);
            } else {
                this.manager.midAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
            }
        }
    }
}
