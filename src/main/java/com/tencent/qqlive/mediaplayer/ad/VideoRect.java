/*
 * Plain holder of an integer x, y and scale, with no methods.
 */
package com.tencent.qqlive.mediaplayer.ad;

/**
 * 视频Rect信息
 */
public class VideoRect {

    public int x;
    public int y;
    public int scale;
}
