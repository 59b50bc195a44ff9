/*
 * Abstract video encode settings: accessors for resolution, frame rate, GOP size and bitrate, plus
 * getEncodeParams returning a VideoConfig2; LevelVideoConfig backs all of them with one such
 * object.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

public abstract class VideoConfig {
    public abstract int getWidth();

    public abstract void setWidth(int width);

    public abstract int getHeight();

    public abstract void setHeight(int height);

    public abstract int getFrameRate();

    public abstract void setFrameRate(int frameRate);

    public abstract int getGopSize();

    public abstract void setGopSize(int gopSize);

    public abstract int getBitrate();

    public abstract void setBitrate(int bitrate);

    public abstract VideoConfig2 getEncodeParams();
}
