package com.tencent.ads.utility;

import java.util.TimerTask;

/**
 * Reads the recorder's maximum amplitude since the last run and hands it to the observer.
 */
class VolumeObserverTask extends TimerTask {
	private final AdAudioRecorder recorder;
	private final AdAudioRecorder.AudioVolumeObserver observer;

	VolumeObserverTask(AdAudioRecorder recorder, AdAudioRecorder.AudioVolumeObserver observer) {
		this.recorder = recorder;
		this.observer = observer;
	}

	@Override
	public void run() {
		if (recorder.recorder != null && recorder.isRecording()) {
			try {
				observer.audioVolumeUpdate(recorder.recorder.getMaxAmplitude());
			} catch (IllegalStateException e) {
				SLog.e("VolumeObserverTask", e.getMessage());
			}
		}
	}
}
