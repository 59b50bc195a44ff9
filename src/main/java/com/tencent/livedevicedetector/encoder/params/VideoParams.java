/*
 * Mutable holder for one camera setup, filled by the constructor and changed through plain setters
 * that check nothing.
 */
package com.tencent.livedevicedetector.encoder.params;

/**
 * Preview size, frame rate and pixel format. The format is kept in quality.
 */
public class VideoParams {
    private int width;
    private int height;
    private int fps;
    private int quality;

    /**
     * quality takes an ImageFormat constant, as VideoParamsFactory passes ImageFormat.NV21 here;
     * width and height are in pixels.
     */
    public VideoParams(int width, int height, int fps, int quality) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.quality = quality;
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

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
