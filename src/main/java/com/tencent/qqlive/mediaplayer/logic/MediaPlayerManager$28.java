/*
 * Runnable that starts the real video request for lastVideoInfo through the play manager once the
 * loading ad no longer blocks it, storing the returned play id.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$28 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$28(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Acts only while the loading ad is still requesting (CGIING) or absent (NONE); the state
        // is forced to NONE before the request is made.
        if (MediaPlayerManager$VideoAdState.AD_STATE_CGIING == this.manager.loadingAdState || MediaPlayerManager$VideoAdState.AD_STATE_NONE == this.manager.loadingAdState) {
            try {
                this.manager.loadingAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                this.manager.playId = this.manager.playManager.startOnlineOrOfflinePlay(this.manager.context, 3, this.manager.lastVideoInfo.getCid(), this.manager.lastVideoInfo.getVid(), this.manager.currentKey, this.manager.lastVideoInfo.isNeedCharge(), this.manager.lastVideoInfo.isDrm(), 0, this.manager.lastVideoInfo.getExtraRequestParamsMap());
            } catch (Throwable t) {
                Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "dealVideoRequest, download start failed, " + t.toString());
                // Any failure of the start call goes to callOnErrorCB with codes 123 and 100 and
                // the start position cast to int.
                this.manager.callOnErrorCB(123, 100, 0, (int) this.manager.startPosition, "", null);
            }
        }
    }
}
