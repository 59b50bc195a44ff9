/*
 * Process-wide holder of live-streaming settings, created lazily with double-checked locking. Only
 * liveLevel outlasts the process: it is loaded from PreferenceUtil when the instance is built and
 * written back whenever setLiveLevel changes any of its three values. The server address, bitrate
 * override, adaptive flag and network level are kept in memory only.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

import com.tencent.common.util.PreferenceUtil;

/**
 * 本地缓存服务端给到的相关配置信息，直播级别，服务器地址，码率等
 */
public class LiveConfig {
    private static LiveConfig instance = null;
    public int liveLevel = 0; // 直播级别，直播的清晰度
    /**
     * -1 means no override is set; this class only stores the value.
     */
    public int bitrateOverride = -1;
    public boolean netAdaptive = false;
    public int networkLevel = 0;
    private String serverAddress = "";

    private LiveConfig() {
    	liveLevel	= PreferenceUtil.getInt("com.tencent.qqlivebroadcast.component.encoder.config.LiveServerConfig.liveLevel", 0);
    }

    public static LiveConfig getInstance() {
        if (null == instance) {
            synchronized (LiveConfig.class) {
                if (null == instance) {
                    instance = new LiveConfig();
                }
            }
        }

        return instance;
    }

    public void setServerAddress(String address) {
        serverAddress = address;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setLiveLevel(int level, boolean netAdaptive, int networkLevel) {
        // The save happens when any of the three arguments differs, even if the level itself is
        // unchanged.
        if (liveLevel != level || this.netAdaptive != netAdaptive || this.networkLevel != networkLevel) {
            liveLevel = level;
            this.netAdaptive = netAdaptive;
            this.networkLevel = networkLevel;
            PreferenceUtil.putInt("com.tencent.qqlivebroadcast.component.encoder.config.LiveServerConfig.liveLevel", liveLevel);
        }
    }

    public int getLiveLevel() {
        return liveLevel;
    }

    public void setBitrateOverride(int bitrateOverride) {
        this.bitrateOverride = bitrateOverride;
    }

    public int getBitrateOverride() {
        return bitrateOverride;
    }
}
