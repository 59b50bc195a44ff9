/*
 * Captures microphone PCM through an Android AudioRecord and hands it to a MediaDataListener. The
 * constructor calls detectMicrophone, which first runs configure. configure searches sample rates
 * and channel/format pairs until a recorder initializes, then writes the accepted values back into
 * the EncoderConfig. detectMicrophone then checks that the microphone delivers data by starting,
 * reading and stopping that recorder. reset starts a thread running a RecordingRunnable, which
 * shares this object's recorder, buffer size, audio parameters and listeners, and reads until the
 * state machine reports stopped.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.qqlivebroadcast.component.encoder.base.StateMachine;
import com.tencent.qqlivebroadcast.component.encoder.base.StateObserver;
import com.tencent.qqlivebroadcast.component.encoder.config.EncoderConfig;
import com.tencent.qqlivebroadcast.component.encoder.pts.BasePtsHelper;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频采集，采集音频并得到PCM数据。
 */
public class AudioCollector extends StateMachine
{
	static final String TAG = "AudioCollector";

	/**
	 * Read by configure and overwritten there with the rate, channel count and sample size the
	 * recorder actually accepted.
	 */
	private EncoderConfig audioConfig;

	private Runnable recordingTask;

	/**
	 * Gets onError(10, ...) for each failed recorder attempt and onReady(10) once detection
	 * succeeds; RecordingRunnable also reports start failures here.
	 */
	CollectorListener errorListener;

	MediaDataListener dataListener;

	BasePtsHelper timestamper;

	/**
	 * Built by configure and shared with RecordingRunnable, which stops, releases and nulls it
	 * when its loop ends.
	 */
	AudioRecord audioRecord;

	/**
	 * Minimum buffer size from the last getMinBufferSize call; it sizes both the detection buffer
	 * and RecordingRunnable's read buffer and read length.
	 */
	int bufferSize;

	/**
	 * Like bytesPerSample and channelCount, this is the value reported by the initialized recorder
	 * rather than the requested one; RecordingRunnable passes all three to getAudioPts.
	 */
	int sampleRate;

	int bytesPerSample;

	int channelCount;

	/**
	 * constructor to create audio collector to detect audio.
	 */
	public AudioCollector(MediaDataListener dataListener, CollectorListener errorListener, EncoderConfig audioConfig,
			BasePtsHelper timeStamper)
	{
		// Null listeners or timestamper are rejected up front; a null audioConfig instead fails
		// inside configure with its own RuntimeException.
		if (dataListener == null || errorListener == null || timeStamper == null)
		{
			throw new RuntimeException("AudioCollector has got an empty listener");
		}

		this.dataListener = dataListener;
		this.errorListener = errorListener;
		this.audioConfig = audioConfig;
		this.timestamper = timeStamper;

		// Detection runs synchronously, so the error listener hears onReady or onError before the
		// constructor returns.
		detectMicrophone();

		initRecordingTask();
	}

	/**
	 * try to create audio recorder to detect whether mic is available.
	 */
	public void detectMicrophone()
	{
		Logger.logInfo(TAG, "detectMicroPhone");

		// Rebuilds audioRecord from audioConfig; if every attempt fails, the field holds either an
		// uninitialized recorder or null, which the check below turns into an error.
		applyConfig();

		if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
		{
			Logger.logError(TAG, "detectMicroPhone failed for audioRecord is null or state is not initialized");
			if (errorListener != null)
			{
				errorListener.onError(10, "start recording failed!");
			}
			return;
		}
		try
		{
			audioRecord.startRecording();
		}
		catch (Exception e)
		{
			Logger.logError(TAG, "detectMicroPhone failed for startRecording exception");
			e.printStackTrace();
			if (errorListener != null)
			{
				errorListener.onError(10, "start recording failed!");
			}
			return;
		}

		// 反复尝试读取数据，确认麦克风可用
		int RETRY_COUNT = 30;
		byte[] buffer = new byte[bufferSize];
		while (RETRY_COUNT >= 0)
		{
			int readSize = audioRecord.read(buffer, 0, bufferSize);
			if (readSize > 0)
			{
				break;
			}
			RETRY_COUNT--;
		}
		// RETRY_COUNT drops below zero only when every read failed, since a successful read breaks
		// out first.
		if (RETRY_COUNT < 0)
		{
			Logger.logError(TAG, "detectMicroPhone failed for read data 30 times failed");
			try
			{
				audioRecord.stop();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (errorListener != null)
			{
				errorListener.onError(10, "cannot read data from micro phone");
			}
			return;
		}

		// The recorder is stopped but not released, so RecordingRunnable can start it again later.
		try
		{
			audioRecord.stop();
		}
		catch (Exception e)
		{
			Logger.logError(TAG, "detectMicroPhone failed for stop failed");
			e.printStackTrace();
			if (errorListener != null)
			{
				errorListener.onError(10, "cannot create audio recorder");
			}
			return;
		}

		if (errorListener != null)
		{
			Logger.logInfo(TAG, "detectMicroPhone success!");
			errorListener.onReady(10);
		}
	}

	public void applyConfig()
	{
		configure(audioConfig);
	}

	/**
	 * configure audio arguments to assure audio system that it will only get supportable audio data.
	 */
	public void configure(EncoderConfig audioConfig)
	{
		Logger.logInfo(TAG, "configure");

		if (audioConfig == null)
		{
			throw new RuntimeException("AudioCollector has got an empty configure");
		}

		int sampleRate = audioConfig.getAudioSampleRate();
		int bytesPerSample = audioConfig.getAudioBytesPerSample();
		int channelCount = audioConfig.getAudioChannels();
		Logger.logInfo(TAG, "AudioCollector configure, " + sampleRate + ", " + bytesPerSample + ", " + channelCount);

		// Rates above 44100 are rejected outright; an accepted rate is tried first, and the fixed
		// list below supplies the fallbacks.
		if (sampleRate <= 0 || sampleRate > 44100)
		{
			throw new RuntimeException("AudioCollector cannot support sampleRate: " + sampleRate);
		}

		// Index 0 holds the requested encoding and index 1 the other one; the channel array
		// follows the same pattern and the two are paired by index. For example, 1 byte and 2
		// channels tries STEREO with PCM_8BIT, then MONO with PCM_16BIT.
		int audioFormats[] = { 0, 0 };
		if (bytesPerSample == 1)
		{
			audioFormats[0] = AudioFormat.ENCODING_PCM_8BIT;
			audioFormats[1] = AudioFormat.ENCODING_PCM_16BIT;
		}
		else if (bytesPerSample == 2)
		{
			audioFormats[0] = AudioFormat.ENCODING_PCM_16BIT;
			audioFormats[1] = AudioFormat.ENCODING_PCM_8BIT;
		}
		else
		{
			throw new RuntimeException("AudioCollector cannot support " + bytesPerSample + " bytes per sample");
		}

		int channelConfigs[] = { 0, 0 };
		if (channelCount == 1)
		{
			channelConfigs[0] = AudioFormat.CHANNEL_IN_MONO;
			channelConfigs[1] = AudioFormat.CHANNEL_IN_STEREO;
		}
		else if (channelCount == 2)
		{
			channelConfigs[0] = AudioFormat.CHANNEL_IN_STEREO;
			channelConfigs[1] = AudioFormat.CHANNEL_IN_MONO;
		}
		else
		{
			throw new RuntimeException("AudioCollector cannot support " + channelCount + " channels");
		}

		// The requested rate comes first, then the fixed rates from high to low; a requested 44100
		// is simply tried twice.
		List<Integer> sampleRates = new ArrayList<Integer>();
		sampleRates.add(sampleRate);
		sampleRates.add(44100);
		sampleRates.add(22050);
		sampleRates.add(11025);
		sampleRates.add(8000);
		for (int rate : sampleRates)
		{
			int rateValue = rate;

			// 先尝试首选的声道与格式组合，再尝试备选组合
			int configIndex;
			for (configIndex = 0; configIndex < channelConfigs.length; configIndex++)
			{
				int channelConfig = channelConfigs[configIndex];
				int audioFormat = audioFormats[configIndex];

				// bufferSize is overwritten on every attempt, so after a success it matches the
				// accepted combination; only ERROR_BAD_VALUE skips construction and falls through
				// to the error report below.
				bufferSize = AudioRecord.getMinBufferSize(rateValue, channelConfig, audioFormat);
				if (bufferSize != AudioRecord.ERROR_BAD_VALUE)
				{
					try
					{
						// The previous recorder, including one left by an earlier configure call,
						// is released before a new one is built.
						if (audioRecord != null)
						{
							audioRecord.release();
							audioRecord = null;
						}
						audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rateValue, channelConfig, audioFormat, bufferSize);

						if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
						{
							this.sampleRate = audioRecord.getSampleRate();

							int format = audioRecord.getAudioFormat();
							// If the format is neither PCM encoding, bytesPerSample keeps its
							// earlier value.
							if (format == AudioFormat.ENCODING_PCM_8BIT)
							{
								this.bytesPerSample = 1;
							}
							else if (format == AudioFormat.ENCODING_PCM_16BIT)
							{
								this.bytesPerSample = 2;
							}

							this.channelCount = audioRecord.getChannelCount();

							Logger.logInfo(TAG, "AudioCollector configure success, rate: " + this.sampleRate + ", bytesPerSample: " + this.bytesPerSample + ", channels: " + this.channelCount + ", minBufferSize: "
									+ this.bufferSize);

							// The config now carries what the hardware accepted rather than what
							// was asked for; the return ends both loops on the first success.
							audioConfig.setAudioSampleRate(this.sampleRate);
							audioConfig.setAudioChannels(this.channelCount);
							audioConfig.setAudioBytesPerSample(this.bytesPerSample);
							audioConfig.setJitterCompensation(true);

							return;
						}
						else
						{
							Logger.logError(TAG, "configure failed for AudioRecord state error");
							errorListener.onError(10, "cannot create audio recorder");
							// continue moves on to the next pairing and skips the bufferSize error
							// report at the bottom of the loop.
							continue;
						}
					}
					catch (Exception e)
					{
						Logger.logError(TAG, "configure failed for AudioRecord bufferSize error");
						errorListener.onError(10, "cannot create audio recorder");
						continue;
					}
				}

				Logger.logError(TAG, "configure failed for AudioRecord bufferSize error");
				errorListener.onError(10, "cannot create audio recorder");
			}
		}

		// Reached only when every rate and pairing failed; by then the listener has also been
		// called once per failed attempt.
		errorListener.onError(10, "cannot create audio recorder");
		return;
	}

	@Override
	public synchronized void reset(StateObserver observer)
	{
		Logger.logInfo(TAG, "prepare");
		super.reset(observer);

		// Each call starts a new thread, and the recording loop watches this object's state to
		// know when to read and when to exit.
		Thread recordingThread = new Thread(recordingTask);
		recordingThread.start();
	}

	@Override
	public synchronized void start()
	{
		Logger.logInfo(TAG, "start");
		super.start();
	}

	@Override
	public synchronized void resume()
	{
		Logger.logInfo(TAG, "resume");
		super.resume();
	}

	@Override
	public synchronized void pause()
	{
		Logger.logInfo(TAG, "pause");
		super.pause();
	}

	@Override
	public synchronized void stop()
	{
		Logger.logInfo(TAG, "stop");
		super.stop();
	}

	/**
	 * Must run before reset, since reset hands recordingTask to a new Thread.
	 */
	public void initRecordingTask()
	{
		recordingTask = new RecordingRunnable(this);
	}
}
