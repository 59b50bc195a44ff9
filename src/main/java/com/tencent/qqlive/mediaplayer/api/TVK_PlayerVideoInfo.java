/*
 * A mutable request passed to openMediaPlayer and the cache manager's preload calls: ids of the
 * video and the next one, how to play it, and three string maps for config, reporting and extra
 * request parameters.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host asks the player to play. Play types: 1 live, 2 on demand, 3 offline, 4 a URL or
 * local file, 5 a looped clip. Player force types: 0 strategy, 1 system, 2 self, 3 self with
 * software decoding.
 */
public class TVK_PlayerVideoInfo {
    /**
     * Strings default to "" so getters return non-null until a setter is handed null; no setter
     * checks for it.
     */
    private String mVid = "";
    private String mCid = "";
    private String mNextVid = "";
    private String mNextCid = "";
    private String mPlayMode = "";
    /**
     * With these defaults the no-argument constructor describes an on-demand video with the player
     * chosen by strategy.
     */
    private int mPlayType = 2;
    private int mPlayerForceType = 0;
    private boolean mNeedCharge = false;
    private boolean mDrm = false;
    private boolean mScreenShotPage = false;
    private Map<String, String> mConfigMap = new HashMap<String, String>();
    private Map<String, String> mReportInfoMap = new HashMap<String, String>();
    private Map<String, String> mExtraRequestParamsMap = new HashMap<String, String>();

    public TVK_PlayerVideoInfo() {
    }

    /**
     * Only play type, vid and cid are set; vid and cid are stored as given, null included.
     */
    public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
        mPlayType = playType;
        mVid = vid;
        mCid = cid;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getNextVid() {
        return mNextVid;
    }

    public void setNextVid(String nextVid) {
        mNextVid = nextVid;
    }

    public String getNextCid() {
        return mNextCid;
    }

    public void setNextCid(String nextCid) {
        mNextCid = nextCid;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    public String getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(String playMode) {
        mPlayMode = playMode;
    }

    public int getPlayerForceType() {
        return mPlayerForceType;
    }

    public void setPlayerForceType(int playerForceType) {
        mPlayerForceType = playerForceType;
    }

    public boolean isNeedCharge() {
        return mNeedCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        mNeedCharge = needCharge;
    }

    public boolean isDrm() {
        return mDrm;
    }

    public void setDrm(boolean drm) {
        mDrm = drm;
    }

    public boolean isScreenShotPage() {
        return mScreenShotPage;
    }

    public Map<String, String> getConfigMap() {
        return mConfigMap;
    }

    /**
     * Despite the name this adds one entry to the existing map; a repeated key replaces its
     * earlier value.
     */
    public void setConfigMap(String key, String value) {
        mConfigMap.put(key, value);
    }

    public Map<String, String> getReportInfoMap() {
        return mReportInfoMap;
    }

    public void setReportInfoMap(Map<String, String> reportInfoMap) {
        // Null becomes a fresh empty map so getReportInfoMap never returns null; a non-null map is
        // kept by reference, so later changes by the caller show here.
        mReportInfoMap = reportInfoMap == null ? new HashMap<String, String>() : reportInfoMap;
    }

    /**
     * This map has no setter; callers fill it through the returned reference.
     */
    public Map<String, String> getExtraRequestParamsMap() {
        return mExtraRequestParamsMap;
    }
}
