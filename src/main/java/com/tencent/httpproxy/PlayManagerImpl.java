package com.tencent.httpproxy;

import com.tencent.qqlive.mediaplayer.playmanager.UrlPlayManager;
import com.tencent.qqvideo.proxy.DownloadProxy;

import java.util.Map;

/**
 * The in-process play manager. A play by video id gets its URL from the download proxy (a play
 * URL given as the id is handed on); the URL is then played as given. Call it off the main
 * thread: the proxy may ask the video-info server.
 */
public class PlayManagerImpl extends UrlPlayManager {
    @Override
    public int startOnlineOrOfflinePlay(int serviceType, String vid, String format, String cookie, boolean isCharge, boolean isDrm, int startPosition, Map<String, String> params) throws Throwable {
        return StartPlayByUrl(serviceType, 0, 0, DownloadProxy.getPlayUrl(vid, format), vid, 0, isCharge, cookie, startPosition, 0, "");
    }
}
