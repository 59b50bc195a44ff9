/*
 * A VideoEncoder for H.264 (video/avc) that validates and stores a clone of a VideoConfig2. Each
 * VideoFrame given to configure goes straight to the NativeEncoder passed to the constructor. open
 * checks the codec type and both listeners, swaps width and height for 90 or 270 degree rotation,
 * and allocates a frame-sized buffer. openWithOptions wraps open, stopping the encoder first and
 * starting it again afterwards when isPaused() is true.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.VideoEncoder;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.log.Logger;

public class X264VideoEncoder extends VideoEncoder
{
	private NativeEncoder nativeEncoder;
	
	public X264VideoEncoder(NativeEncoder encoder) {
		super();
		// A null native encoder fails construction with a RuntimeException, so nativeEncoder is
		// set for the life of the object.
		if (encoder == null) {
			throw new RuntimeException("X264Encoder, native encoder is null!");
		}
		this.nativeEncoder = encoder;
	}
	
	@Override
	public synchronized boolean openWithOptions(String mType, VideoConfig2 config, boolean pause) {
		Logger.logInfo("X264Encoder", "updateConfigure, resolution: " + config.getWidth() + "x" + config.getHeight()
				+ ", fps: " + config.getFrameRate() + ", bps: " + config.getBitrate() + ", rotate: " + config.getRotate());
		boolean record = false;
		if (isPaused()) {
			stop();
			record = true;
		}
		boolean boo = open(mType, config);
		// The restart happens whether or not open succeeded.
		if (record) {
			start();
		}
		return boo;
	}
	
	@Override
	public boolean open(String mType, VideoConfig2 config) {
		Logger.logInfo("X264Encoder", "configure X264Encoder, resolution: " + config.getWidth()
				+ "x" + config.getHeight() + ", fps: " + config.getFrameRate() + ", bps: " + config.getBitrate()
				+ ", rotate: " + config.getRotate() + ", format " + config.getPixelFormat());
		if (TextUtils.isEmpty(mType)) {
			Logger.logError("X264Encoder", "videoCodecType is null or empty");
			return false;
		}
		if (!("video/avc".equalsIgnoreCase(mType))) {
			Logger.logError("X264Encoder", "MediaCodecLiveEncoder cannot support codec mType: " + mType);
			return false;
		}
		if (this.eventListener == null) {
			Logger.logError("X264Encoder", "MediacodecEncoder, hasn't set output listener yet");
			return false;
		}
		if (dataListener == null) {
			Logger.logError("X264Encoder", "MediaCodecLiveEncoder, hasn't set exception listener yet");
			return false;
		}
		try {
			// A clone is stored so later changes to the caller's config do not reach this encoder;
			// the rotation swap below also edits only the clone.
			this.config = (VideoConfig2) config.clone();
		} catch (CloneNotSupportedException ex) {
			Logger.logError("X264Encoder", "MediaCodeLiveEncoder, VideoCodec clone exception");
			return false;
		}
		// Portrait rotation: swap width and height
		if (this.config.getRotate() == 90 || this.config.getRotate() == 270) {
			int swap = this.config.getWidth();
			this.config.setWidth(this.config.getHeight());
			this.config.setHeight(swap);
		}
		// YUV420 buffer size: width * height * 3 / 2
		this.extraData = new byte[((getWidth2() * getHeight2() * 3) >> 1)];
		setPixelFormat2(3);
		return true;
	}
	
	@Override
	public void configure(VideoFrame frame) {
		if (nativeEncoder != null) {
			nativeEncoder.encodeFrame(frame);
		}
	}
	
	@Override
	public synchronized void start() {
		super.start();
	}
	
	@Override
	public synchronized void stop() {
		super.stop();
	}
}
