package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;
import com.tencent.livedevicedetector.devicedetector.listener.TimeListener;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.recoder.opengl.LiveGLSurfaceView;

/**
 * OpenGL ES test: camera frames are drawn on the GL view and each draw is timed. After
 * FRAME_LIMIT draws the score is the draws per second divided by the 20 fps live rate, at most 10.
 */
public class GlDetector extends DetectorBase implements FrameCallback, TimeListener {
	static final int FRAME_LIMIT = 60;

	private final boolean frontCamera;
	private LiveGLSurfaceView glView;
	private volatile boolean running = false;
	private int frames;
	private long totalNanos;

	public GlDetector(boolean frontCamera) {
		this.frontCamera = frontCamera;
	}

	public void setGlView(LiveGLSurfaceView glView) {
		this.glView = glView;
	}

	public synchronized void start(long unused) {
		frames = 0;
		totalNanos = 0;
		running = true;
		if (glView != null) {
			glView.getRenderer().setStats(this);
			glView.prepareRender();
		}
	}

	public void stop() {
		running = false;
		if (glView != null) {
			glView.stopRender();
			glView.getRenderer().setStats(null);
		}
	}

	/**
	 * The front camera image is mirrored, as the preview shows it.
	 */
	@Override
	public void onVideoFrame(byte[] frameData, int length, int width, int height, int format, long timestamp, boolean flag) {
		if (!running || glView == null || frameData == null || width <= 0 || height <= 0 || length < width * height * 3 / 2) {
			return;
		}
		byte[] y = new byte[width * height];
		byte[] u = new byte[width * height / 4];
		byte[] v = new byte[width * height / 4];
		CpuDetector.splitNv21(frameData, width, height, y, u, v);
		glView.pushFrame(y, u, v, width, height, frontCamera, false, frontCamera ? 270 : 90);
	}

	@Override
	public void onAudioFrame(byte[] data, int encodeSize, long timestamp) {
	}

	/**
	 * Draw time of one frame in ns, from the GL thread.
	 */
	@Override
	public void onTimestamp(long drawNanos) {
		float score;
		synchronized (this) {
			if (!running) {
				return;
			}
			frames++;
			totalNanos += drawNanos;
			if (frames < FRAME_LIMIT) {
				return;
			}
			running = false;
			score = CpuDetector.score(totalNanos / (double) frames);
			Logger.info("GlDetector", "frames " + frames + ", average " + (totalNanos / frames) + " ns, score " + score);
		}
		if (resultListener != null) {
			resultListener.onResult(6, score, null);
		}
	}
}
