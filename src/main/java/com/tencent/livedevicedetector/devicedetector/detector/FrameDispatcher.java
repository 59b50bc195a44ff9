/*
 * Routes video and audio frames to the consumers the current detection task registered. A volatile
 * running flag gates all delivery, and dispatchEnabled then picks the target. When dispatch is off
 * and a callback is set, video goes only to that callback; otherwise it goes to every video sink.
 * Audio reaches the audio sinks only when both flags are on.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.encoder.AudioEncoder;
import com.tencent.livedevicedetector.encoder.VideoEncoder;
import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频帧回调分发
 */

public class FrameDispatcher implements FrameCallback {
	private List<FrameCallback> videoSinks = new ArrayList<> ();
	private List<AudioEncoder> audioSinks = new ArrayList<> ();
    //分发器分发开关
	private boolean dispatchEnabled = true;
    //分发器开关
	private volatile boolean running = true;
	private FrameCallback callback;

	public FrameDispatcher() {
	}

	/**
	 * Setting the callback also empties both sink lists, so any sinks must be added again
	 * afterwards.
	 */
	public void setCallback(FrameCallback callback) {
		this.callback = callback;
		this.videoSinks.clear();
		this.audioSinks.clear();
	}

	@Override
    /**
     * 视频帧回调
     */
	public void onVideoFrame(byte[] frameData, int encodesDataLength, int isKeyFrame, int width, int height, long timestamp, boolean frameSize) {
		if (running) {
			// With dispatch off but no callback set, video still reaches the sinks, for example
			// after OpenGlDetectTask adds its GlDetector and calls suspend.
			if (!dispatchEnabled && callback != null) {
				callback.onVideoFrame(frameData, encodesDataLength, isKeyFrame, width, height, timestamp, frameSize);
			} else {
				for (FrameCallback sink : videoSinks) {
					sink.onVideoFrame(frameData, encodesDataLength, isKeyFrame, width, height, timestamp, frameSize);
				}
			}
		}
	}

	@Override
	public void onAudioFrame(byte[] data, int encodeSize, long timestamp) {
		if (running && dispatchEnabled) {
			for (AudioEncoder sink : audioSinks) {
				sink.onAudioFrame(data, encodeSize, timestamp);
			}
		}
	}

	/**
	 * pause and suspend have the same effect, and neither of them touches running.
	 */
	public void pause() {
		dispatchEnabled = false;
	}

	/**
	 * 关闭分发器
	 */
	public void suspend() {
		dispatchEnabled = false;
	}

	public void resume() {
		dispatchEnabled = true;
	}

    /**
     * 关闭回调分发器
     */
	public void disable() {
		// Unlike suspend, this blocks video and audio whatever dispatchEnabled is, and enable must
		// be called before frames flow again.
		this.running = false;
	}

	public void enable() {
		this.running = true;
	}

    /**
     * 添加视频编码器
     */
	public void addVideoSink(FrameCallback videoSink) {
		this.videoSinks.add(videoSink);
	}

	/**
     * 添加音频编码器
	 */
	public void addAudioSink(AudioEncoder audioSink) {
		this.audioSinks.add(audioSink);
	}
}
