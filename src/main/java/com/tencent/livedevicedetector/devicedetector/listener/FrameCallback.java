package com.tencent.livedevicedetector.devicedetector.listener;

/**
 * 音视频帧回调
 */

public interface FrameCallback {
    /**
     * 视频帧回调
     */
    void onVideoFrame(byte[] frameData, int encodesDataLength, int isKeyFrame, int width, int height, long timestamp, boolean frameSize);

    /**
     * 音频帧回调
     */
    void onAudioFrame(byte[] data, int encodeSize, long timestamp);
}
