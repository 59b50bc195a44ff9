/*
 * A pts source where audio advances by the duration of each PCM buffer and video by the wall-clock
 * time between frames, all in 100 ns units. When video is more than 0.15 s ahead of audio,
 * getVideoPts returns -1 so the frame is dropped. Frame times also feed the fps counter for
 * logging. The constructor registers with InterruptHelper, so interrupts pause the helper and
 * resumes resume it.
 */
package com.tencent.qqlivebroadcast.component.encoder.pts;

import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class DiscardFramePtsHelper extends BasePtsHelper implements InterruptListener {
	private long lastVideoWallClock;
	private float fractionRemainder;
	/**
	 * Last measured videoPts minus audioPts, rewritten on each video frame that passes the arrival
	 * check.
	 */
	private volatile long avDistance;
	
	public DiscardFramePtsHelper() {
		super();
		InterruptHelper.getInstance().addListener(this);
	}
	
	@Override
	public void start() {
		Logger.logWarn("DiscardFramePtsHelper", "start");
		super.start();
		resetAll();
	}
	
	@Override
	public void pause() {
		if(!isRunning()) {
			Logger.logWarn("DiscardFramePtsHelper", "pause");
			super.pause();
		}
	}
	
	@Override
	public void resume() {
		if(!isPaused()) {
			Logger.logWarn("DiscardFramePtsHelper", "resume");
			super.resume();
		}
	}
	
	@Override
	public void resetAll() {
		Logger.logInfo("DiscardFramePtsHelper", "resetAll");
		super.resetAll();
		lastVideoWallClock = 0;
		fractionRemainder = 0.0F;
		avDistance = 0;
	}

	@Override
	public long getAudioPts(int bufferSize, int sampleRate, int channelCount, int audioFormat)
	{
		if(!isPcmValid()){
			return -1;
		}
		long delta = computeDelta(bufferSize, sampleRate, channelCount, audioFormat);
		audioPts += delta;
		long second = audioPts / 10000000;
		if(second != lastAudioSecond) {
			Logger.logInfo("DiscardFramePtsHelper", "Audio --> " + audioPts + ", delta " + delta + " size " + bufferSize);
			lastAudioSecond = second;
		}
		return audioPts;
	}

	@Override
	public long getVideoPts() {
		if(!isFrameValid()) {
			return -1;
		}
		// The fps counter gets every checked frame, including ones later dropped for A-V distance.
		fpsCounter.addTimestamp(System.currentTimeMillis());
		long wallClock = System.currentTimeMillis() * 10000;
		if (lastVideoWallClock == 0) {
			lastVideoWallClock = wallClock;
		}
		if(resuming) {
			resuming = false;
			// As in the audio-driven helper, shifting the last-frame clock by the time since pause
			// keeps the paused interval out of the next delta.
			long cho = wallClock - pauseTime * 10000;
			lastVideoWallClock += cho;
			Logger.logWarn("DiscardFramePtsHelper", "Video, Resuming, camera start takes " + cho);
		}
		long delta = wallClock - lastVideoWallClock;
		// The clock moves on even for a dropped frame, so the dropped frame's interval is never
		// added to videoPts later.
		lastVideoWallClock = wallClock;
		// The distance is measured before this frame's delta is added.
		avDistance = videoPts - audioPts;
		// Video ahead of audio by more than 0.15 s: drop this frame
		if(avDistance > 1500000) {
			Logger.logWarn("DiscardFramePtsHelper", "requireVideoPts, A-V Distance too large, discard frame");
			return -1;
		} else {
			videoPts += delta;
			long second = videoPts / 10000000;
			if(second != lastVideoSecond) {
				Logger.logInfo("DiscardFramePtsHelper", "Video --> " + videoPts + ", Current Fps: " + fpsCounter.getFps());
				lastVideoSecond = second;
			}
			return videoPts;
		}
	}

	@Override
	public void onInterrupt(int type) {
		Logger.logWarn("DiscardFramePtsHelper", "onInterrupted, mType " + type);
		pause();
	}

	@Override
	public void onResume() {
		Logger.logWarn("DiscardFramePtsHelper", "onResumed");
		resume();
	}
	
	/**
	 * Same fractional-carry conversion as the audio-driven helper: 4096 bytes, audioFormat 2, 2
	 * channels at 44100 Hz return 232199 and carry about 0.55 units.
	 */
	public long computeDelta(int bufferSize, int sampleRate, int channelCount, int audioFormat) {
		if (bufferSize <= 0) {
			return 0;
		}
		float ff = (float) bufferSize / audioFormat / channelCount * 1.0E7F / sampleRate;
		long n = (long) ff;
		this.fractionRemainder = (ff - n + this.fractionRemainder);
		if (this.fractionRemainder > 1.0D) {
			this.fractionRemainder = ((float) (this.fractionRemainder - 1.0D));
			n += 1;
		}
		return n;
	}
}
