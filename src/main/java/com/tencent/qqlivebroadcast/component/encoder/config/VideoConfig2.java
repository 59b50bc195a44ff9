/*
 * Holds eight int settings, each 0 until set, with plain getters and setters and no range checks.
 * setParams fills five of them in one call; gopSize, rotate and pixelFormat are only set on their
 * own. clone gives an independent copy, since every field is a primitive.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

/**
 * Video encode parameters of one stream: size, frame rate, bit rate, rate control, key-frame
 * interval (gop), rotation and pixel format. Encoders keep their own clone.
 */
public class VideoConfig2 implements Cloneable {
    private int width;
    private int height;
    private int frameRate;
    private int bitrate;
    private int rateControl;
    private int gopSize;
    private int rotate;
    private int pixelFormat;

    /**
     * gopSize, rotate and pixelFormat keep whatever they held before this call.
     */
    public void setParams(int width, int height, int frameRate, int bitrate, int rateControl) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.rateControl = rateControl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getRateControl() {
        return rateControl;
    }

    public void setRateControl(int rateControl) {
        this.rateControl = rateControl;
    }

    public int getGopSize() {
        return gopSize;
    }

    public void setGopSize(int gopSize) {
        this.gopSize = gopSize;
    }

    /** Rotation of the picture in degrees: 0, 90, 180 or 270. */
    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    /**
     * Object.clone copies each int field, so later changes to a clone never reach the original;
     * the override also widens access from protected to public.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
