/*
 * Wraps MediaRecorder for microphone capture with a two-step life cycle: a recorder is built and
 * prepared from a RecordParam, then started either in the same call or in a later call with
 * directlyStart true. The isPrepared and isRecording flags guard these steps, and stopRecord
 * returns everything to the idle state. While recording, an optional observer is polled on a Timer
 * at the interval taken from the parameters.
 */
package com.tencent.ads.utility;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;

import java.io.FileDescriptor;
import java.util.Timer;

public class AdAudioRecorder {

	/**
	 * Settings read only when startRecord builds a new recorder; outputFile wins over recordPath
	 * when both are set.
	 */
	public static class RecordParam {
		
		final AdAudioRecorder audioRecorder;
		public String recordPath;
		public int samples; // audio samples
		public int format;
		public int encoer;
		public int freq;
		public FileDescriptor outputFile;
		
		public RecordParam(AdAudioRecorder audioRecorder) {
			
			this.audioRecorder = audioRecorder;
			// -1 keeps the recorder's default sampling rate, since only positive values are
			// applied.
			samples = -1;
			format = MediaRecorder.OutputFormat.AAC_ADTS;
			encoer = MediaRecorder.AudioEncoder.AAC;
			// Milliseconds between volume callbacks.
			freq = 150;
		}
	}
	
	/** Told the recorder's amplitude every freq milliseconds while recording. */
	public interface AudioVolumeObserver {
		void audioVolumeUpdate(int value);
	}

	MediaRecorder recorder = null;
	
	private boolean isRecording = false;
	private boolean isPrepared = false;
	
	/**
	 * Overwritten by the RecordParam freq each time a recorder is built, so RecordParam's default
	 * of 150 is what normally applies.
	 */
	private int freq = 100;
	
	private Timer timer;
	
	public AdAudioRecorder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void startRecord(String recordPath, AudioVolumeObserver observer) throws Exception {
		
		RecordParam recordParam = new RecordParam(this);
		recordParam.recordPath = recordPath;
		
		startRecord(recordParam, observer, true);
	}
	
	/**
	 * @param directlyStart
	 * 					if true, start record directly after prepare.
	 */
	public synchronized void startRecord(final RecordParam recordParam, final AudioVolumeObserver observer, boolean directlyStart) throws Exception {
		
		SLog.d(getClass().getName(), "start record:directlyStart[" + directlyStart + "]isPrepared[" + isPrepared + "]");
		if (isRecording) { // already started
			throw new Exception("recorder is already started");
		}
		else {
			// A recorder prepared by an earlier call with directlyStart false is reused below
			// instead of being rebuilt.
			if (directlyStart && recorder != null && !isPrepared) {
				throw new Exception("recorder is not prepared");
			}
			else if (!directlyStart && isPrepared) {
				throw new Exception("recorder is already prepared");
			}
			
			if (recorder == null) {
				if(recordParam == null) {
					throw new Exception("record param is null");
				} else if (recordParam.outputFile == null && TextUtils.isEmpty(recordParam.recordPath)) {
					throw new Exception("record param is null");
				}
				SLog.d(getClass().getName(), "start record:1");
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(recordParam.format);
				recorder.setAudioEncoder(recordParam.encoer);
				if (recordParam.samples > 0) {
					recorder.setAudioSamplingRate(recordParam.samples);
				}
				if(recordParam.outputFile != null){
					recorder.setOutputFile(recordParam.outputFile);
				} else{
					recorder.setOutputFile(recordParam.recordPath);
				}
				
				freq = recordParam.freq;
				SLog.d(getClass().getName(), "start record:2");
				try {
					recorder.prepare();
				} catch (Exception e) {
					// A failed prepare releases and clears the recorder so the next startRecord
					// starts from scratch, then the error is rethrown.
					recorder.release();
					recorder = null;
					throw e;
				}
				SLog.d(getClass().getName(), "start record:3");
				
				isPrepared = true;
			}
			
			// Example: startRecord(p, o, false) only prepares; a later startRecord(p, o, true)
			// skips building, starts the existing recorder and polls o every p.freq ms.
			if (directlyStart) {
				recorder.start();
				SLog.d(getClass().getName(), "start record:4");
				isRecording = true;
			
				if (observer != null) {
					startVolumeObserver(observer, freq);
				}
			}
			
			SLog.d(getClass().getName(), "start record done");
		}
	}
	
	public boolean isPrepared() {
		return isPrepared;
	}
	
	public boolean isRecording() {
		return isRecording;
	}
	
	public synchronized void stopRecord() {
		
		// Recording is marked stopped and the timer cancelled before the recorder itself is
		// touched.
		isRecording = false;
		stoptVolumeObserver();
		if (recorder != null) {
			try {
				// stop() can throw, for instance when no audio has been captured yet; the error is
				// only logged, and reset and release still run.
				recorder.stop();
				SLog.d(getClass().getName(), "stop record");
			} catch (Exception e) {
				SLog.e(getClass().getName(), e);
			} finally {
				recorder.reset();
				recorder.release();
			}
		}
		// Clearing both fields lets the next startRecord build a new recorder; calling stopRecord
		// while idle does nothing else.
		recorder = null;
		isPrepared = false;
	}
	
	public void startVolumeObserver(AudioVolumeObserver observer, long delayTime) {
		
		// A new Timer is made on every call; the task first runs 50 ms after scheduling, then
		// every delayTime ms.
		timer = new Timer();
		VolumeObserverTask task = new VolumeObserverTask(this, observer);
		timer.schedule(task, 50, delayTime);
	}
	
	public void stoptVolumeObserver() {
		
		if (timer != null) {
			timer.cancel();
		}
	}
}
