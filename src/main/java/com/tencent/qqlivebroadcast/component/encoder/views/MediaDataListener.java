/*
 * Receives captured data: raw video preview buffers with size, pixel format and timestamp, or PCM
 * audio buffers with a timestamp.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

/**
 * 录制中的音视频监听
 */
public interface MediaDataListener
{
	void onVideoFrame(byte[] data, int length, int width, int height, int pixelFormat, long timeStamp, boolean audioOnly);
	void onAudioFrame(byte[] data, int length, long timeStamp);
}
