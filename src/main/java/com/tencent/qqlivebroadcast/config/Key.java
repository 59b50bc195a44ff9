/*
 * Holds only string constants, with no logic or state. Each value is the key text itself, so
 * editing one makes every user of it read and write under a new name.
 */
package com.tencent.qqlivebroadcast.config;

/**
 * Key names whose values equal the constant names. AppConfig does not import this class.
 */
public class Key {
    public static final String recordStartType = "recordStartType";
    public static final String recordStartTime = "recordStartTime";
    public static final String channelNeedRefresh = "channelNeedRefresh";
    public static final String channelHotNeedRefresh = "channelHotNeedRefresh";
    public static final String channelAttendNeedRefresh = "channelAttendNeedRefresh";
    public static final String navicationNeedRefresh = "navicationNeedRefresh";
    public static final String channelHotLastOrderToPlaybackID = "channelHotLastOrderToPlaybackID";
    /**
     * A key distinct from the one above, differing only by Tmp.
     */
    public static final String channelHotTmpLastOrderToPlaybackID = "channelHotTmpLastOrderToPlaybackID";
}
