/*
 * Holds the settings for starting one playback as public fields, copied as given from the
 * constructor arguments. The only conversion is the play type, which is reduced to an int play
 * mode.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SpecialActivityInfo;

public class PlaybackRequest {

    public String videoId;
    public int playMode;// 播放模式 0，直播; 1，点播
    public boolean autoStart;
    public boolean muted;
    public long startPosition;
    public long endPosition;
    public long duration;
    public Account account;
    public SpecialActivityInfo activityInfo;

    /**
     * videoPlayType must not be null, because a switch on a null enum throws NullPointerException.
     * Live maps to 0, while VOD and local files both map to 1. Any other constant hits default and
     * leaves playMode at its field default of 0.
     */
    public PlaybackRequest(String vid, VideoPlayType videoPlayType, boolean autoStart, boolean muted, long startPosition, long endPosition, long duration, Account account, SpecialActivityInfo activityInfo) {
        this.videoId = vid;
        switch (videoPlayType) {
            case TYPE_LIVE:
                playMode = 0;
                break;
            case TYPE_VOD:
                playMode = 1;
                break;
            case TYPE_LOCAL_FILE:
                playMode = 1;
                break;
            default:
                break;
        }
        this.autoStart = autoStart;
        this.muted = muted;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.duration = duration;
        this.account = account;
        this.activityInfo = activityInfo;
    }

}
