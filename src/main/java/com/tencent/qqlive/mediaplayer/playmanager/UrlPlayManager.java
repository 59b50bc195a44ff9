/*
 * Serves as the play manager when URLs are played without the download proxy. StartPlayByUrl
 * records each URL under a new id, buildPlayURLMP4 returns it, and stopPlay forgets it together
 * with any error code set for that id. Requests by video id, live and DLNA requests return -1.
 * Download, statistics and configuration calls answer with 0, null or nothing.
 */
package com.tencent.qqlive.mediaplayer.playmanager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.AdvDownloadListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.httpproxy.apiinner.PrepareListener;
import com.tencent.httpproxy.apiinner.TimecostReport;
import com.tencent.httpproxy.apiinner.VideoInfo2;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays URLs as given, without the download proxy: each play gets an id and its URL is handed
 * back unchanged for the player to fetch. Plays by video id need the proxy and are refused
 * with -1.
 */
public class UrlPlayManager implements IPlayManager {
    /**
     * Both maps are keyed by play id and touched only in synchronized methods, so calls from
     * different threads see them in a consistent state.
     */
    private final Map<Integer, String> mUrls = new HashMap<Integer, String>();
    private final Map<Integer, Integer> mErrorCodes = new HashMap<Integer, Integer>();
    /**
     * Ids count up from 1 for each instance, which keeps -1 free to mean a refused play.
     */
    private int mNextPlayId = 1;
    /**
     * The URL of the latest start; stopPlay does not reset it.
     */
    private String mCurrentUrl = "";

    @Override
    public synchronized int StartPlayByUrl(int serviceType, int playType, int videoType, String playUrl, String vid, int formatId, boolean isCharge, String cookie, int startTime, int endTime, String extraInfo) {
        // A null or empty URL is refused with -1 and takes no id.
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        // Example: two starts give ids 1 and 2, and buildPlayURLMP4(1) returns the first URL until
        // stopPlay(1) is called.
        int playId = mNextPlayId++;
        mUrls.put(playId, playUrl);
        mCurrentUrl = playUrl;
        return playId;
    }

    @Override
    public int setNextVidByUrl(int serviceType, int playType, String playUrl, String vid, int formatId, boolean isCharge, String cookie, String extraInfo) {
        // Delegates with video type 0 and no start or end time, so the next URL simply gets a
        // fresh id.
        return StartPlayByUrl(serviceType, playType, 0, playUrl, vid, formatId, isCharge, cookie, 0, 0, extraInfo);
    }

    @Override
    public String startAdvPlay(String url) throws Exception {
        // Ad URLs are returned as given; an empty one throws instead.
        if (TextUtils.isEmpty(url)) {
            throw new Exception("startAdvPlay: empty url");
        }
        return url;
    }

    @Override
    public int startLivePlay(String programId, String streamId, String cookie, int formatId, String extraInfo) {
        Logger.log("UrlPlayManager.java", 0, 20, "MediaPlayerMgr", "startLivePlay needs the download proxy: " + programId);
        return -1;
    }

    @Override
    public int startOnlineOrOfflinePlay(int serviceType, String vid, String format, String cookie, boolean isCharge, boolean isDrm, int startPosition, Map<String, String> params) throws Throwable {
        // Returning -1 makes PlayUrlTask skip the URL lookup, so MediaPlayerManager reports error
        // model 2 for the video id.
        Logger.log("UrlPlayManager.java", 0, 20, "MediaPlayerMgr", "startOnlineOrOfflinePlay needs the download proxy: " + vid);
        return -1;
    }

    @Override
    public int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isDrm, long startPosition, long skipEnd) {
        return -1;
    }

    @Override
    public int getDlnaUrl(int serviceType, String vid, String format, String cookie, boolean isCharge, boolean isDrm, String extraInfo, Map<String, String> params) {
        return -1;
    }

    @Override
    public synchronized String buildPlayURLMP4(int playId, boolean isOnline) {
        // Returns null for an id that was never started or has already been stopped.
        return mUrls.get(playId);
    }

    @Override
    public String buildCaptureImageURLMP4(int playId, boolean isOnline) {
        // The capture URL is the play URL itself.
        return buildPlayURLMP4(playId, isOnline);
    }

    @Override
    public String[] buildPlayURLMP4Back(int playId) {
        // There are no backup URLs, so this returns an empty array rather than null.
        return new String[0];
    }

    @Override
    public synchronized String getCurrentPlayURL() {
        return mCurrentUrl;
    }

    @Override
    public synchronized boolean isLocalVideo(int playId) {
        // Uses the same prefix test as MediaPlayerManager.isLocalUrl; an unknown id is not local.
        String url = mUrls.get(playId);
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    @Override
    public boolean isOfflineRecord(String vid, String format) {
        // offline records are kept by the download proxy only
        return false;
    }

    @Override
    public boolean isPermitForceOnline(int playId) {
        return false;
    }

    @Override
    public synchronized int getErrorCode(int playId) {
        // Returns 0 when no code was set for the id or the id was stopped.
        Integer code = mErrorCodes.get(playId);
        return code == null ? 0 : code;
    }

    @Override
    public synchronized int setErrorCode(int playId, int errorCode) {
        mErrorCodes.put(playId, errorCode);
        // Stores or overwrites the code; the return value is 0 in every case.
        return 0;
    }

    // Nothing passes through this manager, so there is no download to measure or steer.
    @Override
    public int GetDownloadSpeed(int playId, int speedType) {
        return 0;
    }

    @Override
    public long getCurrentDuration(int playId) {
        return 0;
    }

    @Override
    public long getCurrentOffset(int playId) {
        return 0;
    }

    @Override
    public long getTotalOffset(int playId) {
        return 0;
    }

    @Override
    public int getDWType() {
        return 0;
    }

    @Override
    public TimecostReport getTimecostReport(int playId) {
        return null;
    }

    @Override
    public VideoInfo2 getVideoInfo(int playId) {
        // With null here, PlayUrlTask has no net video info to pass on.
        return null;
    }

    @Override
    public void pauseDownloadOn3G() {
    }

    @Override
    public void resumeDownloadOn3G() {
    }

    @Override
    public void prepareMP4(int playId) {
    }

    @Override
    public int setLiveLibraryPath(String path) {
        // Returns -1 because there is no live library to point at.
        return -1;
    }

    @Override
    public void setMaxUseMemory(int maxMemory) {
    }

    @Override
    public void setPlayCapacity(int capacity) {
    }

    @Override
    public void setOpenApi(String appId, String openId, String accessToken, String openKey) {
    }

    // Cookies, listeners and settings steer the proxy's downloads; without it they have no use.
    @Override
    public void setServerConfig(String config) {
    }

    @Override
    public void setCookie(String cookie) {
    }

    @Override
    public void setAdvDownloadListener(AdvDownloadListener listener) {
    }

    @Override
    public void setPlayListener(PlayListener listener) {
    }

    @Override
    public void setPrepareListener(PrepareListener listener) {
    }

    @Override
    public synchronized void stopPlay(int playId) {
        // Removing an unknown id changes nothing, so stopping the same id twice is harmless.
        mUrls.remove(playId);
        mErrorCodes.remove(playId);
    }

    @Override
    public void stopLivePlay(int playId) {
        // Live ids are freed the same way as URL play ids.
        stopPlay(playId);
    }
}
