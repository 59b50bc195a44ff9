/*
 * Holds the state shared by the pts helpers on top of StateMachine: video and audio pts, pause
 * bookkeeping and per-second log markers. isPcmValid and isFrameValid each record that their
 * stream has arrived and return true only once both have, so neither stream gets a pts before the
 * other starts. pause clears both flags and sets resuming, so subclasses can adjust their clocks
 * on the next sample. Subclasses supply getVideoPts and getAudioPts.
 */
package com.tencent.qqlivebroadcast.component.encoder.pts;

import android.util.Log;

import com.tencent.qqlivebroadcast.component.encoder.base.StateMachine;
import com.tencent.qqlivebroadcast.component.encoder.camera.FpsCalculator;
import com.tencent.qqlivebroadcast.log.Logger;

public abstract class BasePtsHelper extends StateMachine {
	// Pts values are kept in 100 ns units (milliseconds * 10000)
	protected long videoPts;
	protected long audioPts;
	protected boolean resuming;
	protected long lastVideoSecond;
	protected long lastAudioSecond;
	protected long pausedDuration;
	/**
	 * pauseTime and resumeTime hold System.currentTimeMillis values in milliseconds, so subclasses
	 * multiply them by 10000 before mixing them with pts.
	 */
	protected long pauseTime;
	protected long resumeTime;
	private boolean frameArrived;
	private boolean pcmArrived;
	protected FpsCalculator fpsCounter;
	
	public void resetAll() {
		Log.w("BasePtsHelper", "resetAll");
		videoPts = 0;
		audioPts = 0;
		// -1 can never equal a computed second, so the first pts, in second 0, always logs.
		lastVideoSecond = -1;
		lastAudioSecond = -1;
		resuming = false;
		pauseTime = 0;
		resumeTime = 0;
		pausedDuration = 0;
		frameArrived = false;
		pcmArrived = false;
	}
	
	public BasePtsHelper() {
		fpsCounter = new FpsCalculator();
	}
	
	@Override
	public void start() {
		Logger.logWarn("BasePtsHelper", "start");
		super.start();
		resetAll();
		resuming = false;
	}
	
	@Override
	public void pause() {
		if(!isRunning()) {
			Logger.logWarn("BasePtsHelper", "pause");
			super.pause();
			frameArrived = false;
			pcmArrived = false;
			resuming = true;
			pauseTime = System.currentTimeMillis();
			Logger.logWarn("BasePtsHelper", "pause finished");
		}
	}
	
	@Override
	public void resume() {
		resumeTime = System.currentTimeMillis();
		Logger.logWarn("BasePtsHelper", "resume");
		super.resume();
	}
	
	protected boolean isPcmValid() {
		if(!isPaused()) {
			Logger.logWarn("BasePtsHelper", "isPcmValid, is not Running, invalid!");
			return false;
		}
		// The arrival is recorded before the other flag is checked, so a refused first sample
		// still counts toward letting the other stream through.
		pcmArrived = true;
		if(!frameArrived) {
			Logger.logWarn("BasePtsHelper", "isPcmValid, Frame has not arrived, invalid!");
			return false;
		}
		return true;
	}
	
	protected boolean isFrameValid() {
		if(!isPaused()) {
			Logger.logWarn("BasePtsHelper", "isFrameValid, is not Running, invalid!");
			return false;
		}
		frameArrived = true;
		if(!pcmArrived) {
			Logger.logWarn("BasePtsHelper", "isFrameValid, Pcm has not arrived, invalid!");
			return false;
		}
		return true;
	}
	
	public abstract long getVideoPts();
	public abstract long getAudioPts(int dataLen, int sampleRate, int channelCount, int audioFormat);
}
