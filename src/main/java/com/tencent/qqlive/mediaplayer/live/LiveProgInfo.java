package com.tencent.qqlive.mediaplayer.live;

/**
 * A live programme as the live service describes it. Programme types: 1 a live stream, 2 a
 * rolling loop of recorded content.
 */
public class LiveProgInfo {
    private int mProgType = 1;

    public int getProgType() {
        return mProgType;
    }

    public void setProgType(int progType) {
        mProgType = progType;
    }
}
