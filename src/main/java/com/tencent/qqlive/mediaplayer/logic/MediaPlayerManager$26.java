/*
 * Runnable that creates and starts the loading (loop) ad request on the manager's video view using
 * lastVideoInfo, tracking progress in loadingAdState.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.MediaPlayerManager2;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$26 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$26(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // With no video view the ad cannot be shown, so the state returns to NONE and nothing is
        // created.
        if (this.manager.videoView == null) {
            this.manager.loadingAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
            Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "loop ad, view is null:");
        } else {
            try {
                Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "start create loop ad");
                this.manager.midrollAdLoader = MediaPlayerManager2.createPlayerInfoController(this.manager.context, this.manager.videoView, this.manager.adContext);
                if (this.manager.midrollAdLoader != null) {
                    if (this.manager.userInfoListener != null) {
                        this.manager.userInfo = this.manager.userInfoListener.onGetUserInfo(this.manager);
                    }
                    // The state moves to CGIING and the info listener is set before start, so
                    // results raised by start meet a request already marked in progress.
                    this.manager.loadingAdState = MediaPlayerManager$VideoAdState.AD_STATE_CGIING;
                    this.manager.midrollAdLoader.setListener(this.manager.infoListener);
                    this.manager.midrollAdLoader.start(this.manager.lastVideoInfo, this.manager.currentKey, this.manager.userInfo);
                } else {
                    this.manager.loadingAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                }
            } catch (Exception ex) {
                // Any exception from creation or start resets the state to NONE, so a failed ad
                // never leaves the request looking in progress.
                this.manager.loadingAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "loop ad, e:" + ex.toString());
            }
        }
    }
}
