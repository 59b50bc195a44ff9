package com.tencent.qqlivebroadcast.business.recorder.b;

/**
 * The counts of one live poll, sent with event 21. A count is -1 when its feature is off.
 */
public class Timing {
    public final long playCount;
    public final long likeNum;
    public final long popularity;

    public Timing(long playCount, long likeNum, long popularity) {
        this.playCount = playCount;
        this.likeNum = likeNum;
        this.popularity = popularity;
    }
}
