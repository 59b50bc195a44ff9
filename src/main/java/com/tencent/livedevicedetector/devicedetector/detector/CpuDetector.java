package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;
import com.tencent.livedevicedetector.log.Logger;

/**
 * CPU test: each camera frame is split from NV21 into Y, U and V planes, the work the live
 * pipeline does for every frame, and timed. After the given number of frames the score is the
 * splits per second divided by the 20 fps live rate, at most 10.
 */
public class CpuDetector extends DetectorBase implements FrameCallback {
	private static final int LIVE_FPS = 20;
	private static final float MAX_SCORE = 10f;

	private volatile boolean running = false;
	private long frameLimit;
	private int frames;
	private long totalNanos;
	private byte[] planeY;
	private byte[] planeU;
	private byte[] planeV;

	/**
	 * frameCount frames are timed before the score is reported.
	 */
	public synchronized void start(long frameCount) {
		frameLimit = frameCount;
		frames = 0;
		totalNanos = 0;
		running = true;
	}

	public void stop() {
		running = false;
	}

	/**
	 * The collector passes the frame as (data, length, width, height, format, timestamp, flag).
	 */
	@Override
	public void onVideoFrame(byte[] frameData, int length, int width, int height, int format, long timestamp, boolean flag) {
		if (!running || frameData == null || width <= 0 || height <= 0 || length < width * height * 3 / 2) {
			return;
		}
		if (planeY == null || planeY.length != width * height) {
			planeY = new byte[width * height];
			planeU = new byte[width * height / 4];
			planeV = new byte[width * height / 4];
		}
		long start = System.nanoTime();
		splitNv21(frameData, width, height, planeY, planeU, planeV);
		long elapsed = System.nanoTime() - start;
		if (resultListener != null) {
			resultListener.onResult(1, elapsed / 1000000f, null);
		}
		float score;
		int doneFrames;
		long doneNanos;
		synchronized (this) {
			if (!running) {
				return;
			}
			frames++;
			totalNanos += elapsed;
			if (frames < frameLimit) {
				return;
			}
			running = false;
			doneFrames = frames;
			doneNanos = totalNanos;
			score = score(totalNanos / (double) frames);
		}
		Logger.info("CpuDetector", "frames " + doneFrames + ", average " + (doneNanos / doneFrames) + " ns, score " + score);
		if (resultListener != null) {
			resultListener.onResult(2, score, null);
		}
	}

	@Override
	public void onAudioFrame(byte[] data, int encodeSize, long timestamp) {
	}

	static float score(double averageNanos) {
		if (averageNanos <= 0) {
			return MAX_SCORE;
		}
		return (float) Math.min(MAX_SCORE, 1e9 / averageNanos / LIVE_FPS);
	}

	/**
	 * NV21 keeps the Y plane, then V and U interleaved at quarter resolution.
	 */
	static void splitNv21(byte[] nv21, int width, int height, byte[] y, byte[] u, byte[] v) {
		int ySize = width * height;
		System.arraycopy(nv21, 0, y, 0, ySize);
		int quarter = ySize / 4;
		for (int i = 0; i < quarter; i++) {
			v[i] = nv21[ySize + 2 * i];
			u[i] = nv21[ySize + 2 * i + 1];
		}
	}
}
