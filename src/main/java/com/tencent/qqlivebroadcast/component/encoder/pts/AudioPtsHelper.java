/*
 * A pts source that times audio by the amount of PCM delivered and video by the wall clock, all in
 * 100 ns units. Each audio buffer advances audioPts by its computed duration. If video gets more
 * than 0.3 s ahead, audio is moved to 10 ms past video. Video pts advance by the wall-clock time
 * between frames, and the paused interval is left out on the first frame after a resume. The
 * constructor registers with InterruptHelper, so interrupts pause the helper and resumes resume
 * it.
 */
package com.tencent.qqlivebroadcast.component.encoder.pts;

import android.util.Log;

import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class AudioPtsHelper extends BasePtsHelper implements InterruptListener
{
	private long lastVideoWallClock;
	private float fractionRemainder;
	
	public AudioPtsHelper() {
		super();
		resetAll();
		InterruptHelper.getInstance().addListener(this);
	}
	
	@Override
	public void resetAll() {
		super.resetAll();
		lastVideoWallClock = 0;
		fractionRemainder = 0.0F;
		Log.i("AudioRunPtsHelper", "resetAll");
	}
	
	@Override
	public void start() {
		super.start();
		resetAll();
		Logger.logWarn("AudioRunPtsHelper", "start, Audio --> " + audioPts + ", Video --> " + videoPts);
	}

	@Override
	public synchronized void pause() {
		if(!isRunning()) {
			super.pause();
			Logger.logWarn("AudioRunPtsHelper", "pause, Audio --> " + audioPts + ", Video --> " + videoPts);
		}
	}
	
	@Override
	public synchronized void resume() {
		if(!isPaused()) {
			super.resume();
			Logger.logWarn("AudioRunPtsHelper", "resume, PausedTime " + resuming
					+ ", Audio --> " + audioPts + ", Video --> " + videoPts);
		}
	}
	
	@Override
	public long getAudioPts(int length, int sampleRate, int channelCount, int audioFormat) {
		if(!isPcmValid()) {
			return -1;
		}
		long delta = computeDelta(length, sampleRate, channelCount, audioFormat);
		audioPts += delta;
		// 10,000,000 units is one second, so the info log fires once each time the pts enters a
		// new whole second.
		long second = audioPts / 10000000;
		if(second != lastAudioSecond) {
			Logger.logInfo("AudioRunPtsHelper", "Audio --> " + audioPts + ", delta " + delta + " size " + length);
			lastAudioSecond = second;
		}
		// Audio fell behind video by more than 0.3 s: realign it just ahead of video
		if(videoPts - audioPts > 3000000) {
			Logger.logWarn("AudioRunPtsHelper", "requireAudioPts, distance too large, Audio-->" + audioPts
					+ ", Video-->" + videoPts +", do Alignment");
			NativeDataReporter.reportCameraNotice("[PTSHelper] Distance too Large, Audio-->" + audioPts
					+ ", Video-->" + videoPts +", do Alignment");
			// 100000 units is 10 ms, so audio lands just ahead of the current video pts.
			audioPts = videoPts + 100000;
		}
		return audioPts;
	}
	
	@Override
	public long getVideoPts() {
		if(!isFrameValid()) {
			return -1;
		}
		// Milliseconds times 10000 gives the same 100 ns units as the pts values.
		long wallClock = System.currentTimeMillis() * 10000;
		if (lastVideoWallClock == 0) {
			lastVideoWallClock = wallClock;
		}
		if(resuming) {
			resuming = false;
			// Shifting the last-frame clock by the time since pause keeps the gap out. Example:
			// last frame at 1000 ms, pause at 1020 ms, next frame at 5000 ms. cho is 3980 ms in
			// units, lastVideoWallClock becomes 4980 ms, and the pts advances by 20 ms, which is
			// 200000 units.
			long cho = wallClock - pauseTime * 10000;
			lastVideoWallClock += cho;
			Logger.logWarn("AudioRunPtsHelper", "Video, Resuming, camera start takes " + cho);
		}
		long d = wallClock - lastVideoWallClock;
		lastVideoWallClock = wallClock;
		videoPts += d;
		long second = videoPts / 10000000;
		if(second != lastVideoSecond) {
			Logger.logInfo("AudioRunPtsHelper", "Video --> " + videoPts);
			lastVideoSecond = second;
		}
		return videoPts;
	}
	
	@Override
	public void onInterrupt(int type) {
		Logger.logWarn("AudioRunPtsHelper", "onInterrupted, mType " + type);
		pause();
	}
	
	@Override
	public void onResume() {
		Logger.logWarn("AudioRunPtsHelper", "onResumed");
		resume();
	}
	
	/**
	 * Converts a PCM byte count into a duration in 100 ns units: bufferSize / audioFormat /
	 * channelCount, times 1e7 / sampleRate. The fractional part builds up across calls, and one
	 * unit is added once it passes 1, so truncation does not drift. Example: 4096 bytes,
	 * audioFormat 2, 2 channels at 44100 Hz give about 232199.55, returning 232199 and carrying
	 * about 0.55. A zero divisor makes the float infinite, and the cast then yields
	 * Long.MAX_VALUE.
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
