/*
 * A pts source where audio and video each take the wall-clock time since their own first sample,
 * in 100 ns units, minus the shared total paused time, clamped at zero. pausedDuration grows on
 * resume by the pause-to-resume gap. On the first sample after a resume, it grows again by the
 * time elapsed since the resume. resuming is cleared under the object lock with a second check, so
 * only one of the audio and video paths adds that second amount. The constructor registers with
 * InterruptHelper, so interrupts pause the helper and resumes resume it.
 */
package com.tencent.qqlivebroadcast.component.encoder.pts;

import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class SysPtsHelper extends BasePtsHelper implements InterruptListener {
	protected long videoLastWallClock;
	protected long audioLastWallClock;
	
	public SysPtsHelper() {
		super();
		InterruptHelper.getInstance().addListener(this);
	}

	@Override
	public void start() {
		Logger.logWarn("SysPtsHelper", "start");
		super.start();
		resetAll();
	}
	
	@Override
	public void pause() {
		if(!isRunning()) {
			Logger.logWarn("SysPtsHelper", "pause");
			super.pause();
		}
	}
	
	@Override
	public void resume() {
		if(!isPaused()) {
			Logger.logWarn("SysPtsHelper", "resume");
			super.resume();
			// Both times are in milliseconds, so multiplying the gap by 10000 converts it to pts
			// units.
			pausedDuration = pausedDuration + ((resumeTime - pauseTime) * 10000);
		}
	}
	
	@Override
	public void resetAll() {
		Logger.logWarn("SysPtsHelper", "resetAll");
		super.resetAll();
		videoLastWallClock = 0;
		audioLastWallClock = 0;
	}

	@Override
	public void onInterrupt(int type) {
		Logger.logWarn("SysPtsHelper", "onInterrupted, mType " + type);
		pause();
	}

	@Override
	public void onResume() {
		Logger.logWarn("SysPtsHelper", "onResumed");
		resume();
	}

	@Override
	public long getAudioPts(int length, int sampleRate,
			int channelCount, int audioFormat) {
		if(!isPcmValid()){
			return -1;
		}
		long wallClock = System.currentTimeMillis() * 10000;
		// The first sample sets this stream's baseline, so its pts starts at 0.
		if (audioLastWallClock == 0) {
			audioLastWallClock = wallClock;
		}
		if(resuming) {
			synchronized(this) {
				if(resuming) {
					resuming = false;
					long cho = wallClock - resumeTime * 10000;
					pausedDuration = pausedDuration + cho;
					Logger.logWarn("SysPtsHelper", "Video, Resuming, pausedTime " + cho);
				}
			}
		}
		// Example: first audio at 10,000 ms, 3,000 ms paused in total, now 15,000 ms. The result
		// is 50,000,000 minus 30,000,000, which is 20,000,000 units, or 2 s.
		audioPts = wallClock - audioLastWallClock - pausedDuration;
		// Clamped so paused time larger than elapsed time never yields a negative pts.
		audioPts = audioPts >= 0 ? audioPts : 0;
		long second = audioPts / 10000000;
		if(second != lastAudioSecond) {
			Logger.logInfo("SysPtsHelper", "Audio --> " + audioPts + ", data size " + length);
			lastAudioSecond = second;
		}
		return audioPts;
	}

	@Override
	public long getVideoPts() {
		if(!isFrameValid()) {
			return -1;
		}
		long wallClock = System.currentTimeMillis() * 10000;
		if (videoLastWallClock == 0) {
			videoLastWallClock = wallClock;
		}
		if(resuming) {
			synchronized(this) {
				if(resuming) {
					resuming = false;
					long cho = wallClock - resumeTime * 10000;
					pausedDuration = pausedDuration + cho;
					Logger.logWarn("SysPtsHelper", "Video, Resuming, pausedTime " + cho);
				}
			}
		}
		// Video uses its own baseline but the same pausedDuration as audio, so a pause shifts both
		// streams equally.
		videoPts = wallClock - videoLastWallClock - pausedDuration;
		videoPts = videoPts >= 0 ? videoPts : 0;
		long second = videoPts / 10000000;
		if(second != lastVideoSecond) {
			Logger.logInfo("SysPtsHelper", "Video --> " + videoPts);
			lastVideoSecond = second;
		}
		return videoPts;
	}

}
