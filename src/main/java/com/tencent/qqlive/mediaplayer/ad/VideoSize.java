/*
 * Plain holder of integer width, height and rotation values, with no methods.
 */
package com.tencent.qqlive.mediaplayer.ad;

/**
 * 视频尺寸信息
 */
public class VideoSize {
    public int width;
    public int height;
    public int rotation;
}
