package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.VideoInfo2;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * Asks the play manager for the URL of a video id off the main thread (the download proxy may ask
 * the video-info server), with the definitions it offers the video in when it knows them, then
 * hands the result to the manager on its handler's thread.
 */
class PlayUrlTask implements Runnable {
    final MediaPlayerManager manager;
    final IPlayManager playManager;
    final TVK_PlayerVideoInfo videoInfo;
    final String definition;
    final String cookie;
    final long startPosition;
    final long skipEndPosition;
    int playId = -1;
    String playUrl;
    TVK_NetVideoInfo netVideoInfo;

    PlayUrlTask(MediaPlayerManager manager, IPlayManager playManager, TVK_PlayerVideoInfo videoInfo, String definition, String cookie, long startPosition, long skipEndPosition) {
        this.manager = manager;
        this.playManager = playManager;
        this.videoInfo = videoInfo;
        this.definition = definition;
        this.cookie = cookie;
        this.startPosition = startPosition;
        this.skipEndPosition = skipEndPosition;
    }

    @Override
    public void run() {
        try {
            this.playId = this.playManager.startOnlineOrOfflinePlay(MediaPlayerConfig.PlayerConfig.cache_default_service_type, this.videoInfo.getVid(), this.definition, this.cookie,
                    this.videoInfo.isNeedCharge(), this.videoInfo.isDrm(), (int) this.startPosition, this.videoInfo.getExtraRequestParamsMap());
        } catch (Throwable t) {
            Logger.logException("MediaPlayerMgr", t);
            this.playId = -1;
        }
        this.playUrl = this.playId < 0 ? null : this.playManager.buildPlayURLMP4(this.playId, true);
        VideoInfo2 info = this.playId < 0 ? null : this.playManager.getVideoInfo(this.playId);
        if (info != null && info.getVideoInfo() instanceof TVK_NetVideoInfo) {
            this.netVideoInfo = (TVK_NetVideoInfo) info.getVideoInfo();
        }
        this.manager.handler.obtainMessage(PlayerEventHandler.PLAY_URL, this).sendToTarget();
    }
}
