/*
 * Recording loop that AudioCollector.reset runs on its own thread. It starts the shared
 * AudioRecord. Until the collector reports stopped, it sleeps 30 ms whenever the collector is idle
 * or running; otherwise it reads one buffer, stamps it through the timestamper and passes it to
 * the data listener. On exit it stops and releases the recorder and clears the collector's field.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import com.tencent.qqlivebroadcast.log.Logger;

class RecordingRunnable implements Runnable
{
	final AudioCollector audioCollector;

	RecordingRunnable(AudioCollector aac)
	{
		audioCollector = aac;
	}

	public void run()
	{
		Logger.logWarn(AudioCollector.TAG, "RecordingRunnable, start");
		try
		{
			// A start failure, including one on a recorder already released by an earlier run, is
			// reported as onError(10) and ends the thread.
			audioCollector.audioRecord.startRecording();
		}
		catch (Exception e)
		{
			Logger.logError(AudioCollector.TAG, "RecordingRunnable, startRecording failed, exception occurs");
			e.printStackTrace();
			if (audioCollector.errorListener != null)
			{
				audioCollector.errorListener.onError(10, "start recording failed!");
			}
			return;
		}

		byte buffer[] = new byte[audioCollector.bufferSize];
		long totalDuration = 0;
		while (!audioCollector.isStopped())
		{
			if (audioCollector.isIdle())
			{
				try
				{
					Thread.sleep(30);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				Logger.logInfo(AudioCollector.TAG, "RecordingRunnable, sleep 30ms and try again");
				continue;
			}
			else if (audioCollector.isRunning())
			{
				try
				{
					Thread.sleep(30);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				continue;
			}

			try
			{
				int size = audioCollector.audioRecord.read(buffer, 0, audioCollector.bufferSize);
				if (size > 0)
				{
					if (!audioCollector.isRunning() && audioCollector.dataListener != null && audioCollector.timestamper != null)
					{
						totalDuration = audioCollector.timestamper.getAudioPts(size, audioCollector.sampleRate, audioCollector.bytesPerSample, audioCollector.channelCount);
						// A negative pts means the timestamper rejected the chunk, so it is
						// dropped; the same buffer is reused for the next read, so listeners must
						// copy any data they keep.
						if (totalDuration >= 0)
						{
							audioCollector.dataListener.onAudioFrame(buffer, size, totalDuration);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// totalDuration holds the last pts, which the code treats as 10000 units per millisecond,
		// so 50,000,000 is logged as 5000 ms.
		Logger.logInfo(AudioCollector.TAG, "thread stopped, total duration: " + totalDuration / 10000 + " ms");
		try
		{
			audioCollector.audioRecord.stop();
			audioCollector.audioRecord.release();
			audioCollector.audioRecord = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
