package com.tencent.qqlive.mediaplayer.vodcgi;

/**
 * A video as the play-info service describes it. Video types: 1 on demand, 3 a clip in sections,
 * 4 HLS, 5 a looped clip.
 */
public class VideoInfo {
    private String mVid = "";
    private int mVideoType = 1;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
    }
}
