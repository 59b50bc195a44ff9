package com.tencent.qqlive.mediaplayer.sdk;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;

/**
 * Who is playing: the host's platform id and channel, set by the host, and the user and device
 * known to the SDK.
 */
public class QQLiveSDKConfig {
    private static String sAppId = "";
    private static String sChannelId = "";

    public static String getAppId() {
        return sAppId;
    }

    public static void setAppId(String appId) {
        sAppId = appId == null ? "" : appId;
    }

    public static String getChannelId() {
        return sChannelId;
    }

    public static void setChannelId(String channelId) {
        sChannelId = channelId == null ? "" : channelId;
    }

    public static String getUserId() {
        return TencentVideo.getQQ();
    }

    public static String getDeviceId() {
        return TencentVideo.getStaGuid();
    }
}
