/*
 * Configures the shared CameraHelper camera and forwards each preview frame to a
 * MediaDataListener. The constructor reads the target frame rate from AppConfig (default 20) for
 * an FpsReducer and asks LiveHelper whether that reducer may be used. It then registers itself as
 * CameraHelper's preview callback and size listener and prepares the cameras. Size changes
 * reported by the camera are written into the VideoConfig, and onPreviewFrame reads them back for
 * each callback. The remaining methods pass zoom, focus, flash, surface and pause/resume requests
 * on to CameraHelper.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.base.StateMachine;
import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.FpsReducer;
import com.tencent.qqlivebroadcast.component.encoder.camera.PreviewSizeListener;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig;
import com.tencent.qqlivebroadcast.component.encoder.pts.BasePtsHelper;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 视频采集，负责配置camera，并在onPreviewFrame中把视频数据回调给监听
 */
public class VideoCollector extends StateMachine implements Camera.PreviewCallback,
		PreviewSizeListener {

	private static final String TAG = "VideoCollector";

	private CollectorListener errorListener;

	private MediaDataListener frameListener;

	private VideoConfig config;

	private BasePtsHelper timestampSource;

	/**
	 * Forwarded as the audioOnly flag of timestamped frames; start and stop both clear it.
	 */
	private boolean onlyAudioMode = false;

	/**
	 * Asked about every timestamped frame, but its answer only gates delivery when
	 * frameRateLimited is true.
	 */
	private FpsReducer frameRateLimiter;

	/**
	 * Set from LiveHelper at construction; it also decides whether getFrameRate reports the
	 * reducer's rate or the config's rate.
	 */
	boolean frameRateLimited = false;

	/**
	 * constructor to create video collector to detect video.
	 */
	public VideoCollector(MediaDataListener frameListener,
			CollectorListener errorListener, VideoConfig config,
			BasePtsHelper timestampSource) {
		// Null listeners or timestamp source are rejected; a null config fails later, when
		// setupCamera reads its size.
		if (frameListener == null || errorListener == null
				|| timestampSource == null) {
			throw new RuntimeException(
					"AudioCollector has got an empty listener");
		}

		this.frameListener = frameListener;
		this.errorListener = errorListener;
		this.config = config;
		this.timestampSource = timestampSource;

		// The config value is read as a long and narrowed to int.
		int stdFps = (int) AppConfig.getConfig("frameRate", 20L);
		frameRateLimiter = new FpsReducer(stdFps);
		frameRateLimited = LiveHelper.getInstance().canUseFpsReducer();

		onlyAudioMode = false;

		setupCamera();
	}

	/**
	 * 初始化camera
	 */
	public void setupCamera() {
		// 进行camera配置，并绑定状态回调和camera变化回调
		CameraHelper.getInstance().setConfigure(config.getWidth(),
				config.getHeight(), config.getFrameRate());
		CameraHelper.getInstance().setCameraListener(errorListener);
		CameraHelper.getInstance().setPreviewCallback(this);
		CameraHelper.getInstance().setCameraChangedListener(this);

		// Preparation comes last, so the configured size and all registered callbacks are already
		// in place when it runs.
		CameraHelper.getInstance().prepareCameras();
	}

	/**
	 * get frame rate
	 */
	public int getFrameRate() {
		// With limiting enabled, the reducer's standard rate is reported whatever the config's
		// frame rate is.
		return frameRateLimited ? frameRateLimiter.getStdFps() : config
				.getFrameRate();
	}

	/**
	 * 设置只采集音频模式
	 */
	public void setOnlyAudioMode(boolean audioOnly) {
		Logger.logInfo(TAG, "setOnlyAudioMode, " + audioOnly);
		this.onlyAudioMode = audioOnly;
	}

	/*
	 * 预览的尺寸、帧率、像素格式发生变化时，更新图像采集配置
	 */
	public void onSizeChanged(int width, int height, int rate, int pixelFormat) {
		Logger.logInfo(TAG, "onParamChanged, size " + width + "x" + height
				+ ", fps " + rate + ", pixelFormat " + pixelFormat);

		// The pixel format is kept in the config's GOP size slot, and onPreviewFrame reads it back
		// through getGopSize as the pixelFormat argument.
		if (config != null) {
			config.setWidth(width);
			config.setHeight(height);
			config.setFrameRate(rate);
			config.setGopSize(pixelFormat);
		}
	}

	/**
	 * 预览的开启
	 */
	public synchronized void start() {
		Logger.logInfo(TAG, "start");
		super.start();

		onlyAudioMode = false;
	}

	public synchronized void stop() {
		Logger.logInfo(TAG, "stop");
		super.stop();
		onlyAudioMode = false;
		frameRateLimiter.getReport();
	}

	public synchronized void pause() {
		Logger.logInfo(TAG, "pause");
		super.pause();

		// Pausing unlocks the camera through CameraHelper, and resume below locks it again.
		CameraHelper.getInstance().unlockCamera();
	}

	public synchronized void resume() {
		Logger.logInfo(TAG, "resume");
		super.resume();

		CameraHelper.getInstance().lockCamera();
	}

	/**
	 * 相机的刷新
	 */
	public synchronized void refreshCamera() {
		// 释放资源
		CameraHelper.getInstance().releaseCamera();
	}

	/**
	 * 把预览帧连同时间戳回调给数据监听
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Timestamps and rate limiting apply only when isPaused reports true; otherwise each frame
		// goes out with timestamp 0 and audioOnly false.
		if (!isPaused() || timestampSource == null) {
			frameListener.onVideoFrame(data, data.length, config.getWidth(),
					config.getHeight(), config.getGopSize(), 0, false);
			return;
		}

		// 判断时间戳的合法性和帧率是否正常
		long videoStamp = timestampSource.getVideoPts();
		// A negative pts drops the frame entirely.
		if (videoStamp < 0) {
			return;
		}

		// Converts the pts to milliseconds for the reducer, so 3,000,000 becomes 300.
		final long timestampMs = videoStamp / 10000;
		// shouldKeepFrame runs for every timestamped frame, before frameRateLimited is checked.
		boolean keepIt = frameRateLimiter.shouldKeepFrame(timestampMs);

		if (frameRateLimited) {
			if (keepIt) {
				frameListener.onVideoFrame(data, data.length, config.getWidth(),
						config.getHeight(), config.getGopSize(), videoStamp,
						onlyAudioMode);
			}
		} else {
			frameListener.onVideoFrame(data, data.length, config.getWidth(),
					config.getHeight(), config.getGopSize(), videoStamp,
					onlyAudioMode);
		}

	}

	/**
	 * 放大
	 */
	public void setZoom(float currentFactor) {
		CameraHelper.getInstance().zoomCamera(currentFactor);
	}

	/**
	 * 结束放大
	 */
	public void finishZoom() {
		CameraHelper.getInstance().stopCameraScale();
	}

	/*
	 * 设置摄像头
	 */
	public void setCameraIndex(int cameraIndex) {
		CameraHelper.getInstance().setCameraRotation(cameraIndex);
	}

	/**
	 * 相机的预览
	 */
	public void setPreviewDisplay(SurfaceHolder holder) {
		CameraHelper.getInstance().setSurfaceHolder(holder);
	}

	/**
	 * 设置预览模式
	 */
	public void setPreviewTexture(SurfaceTexture surface) {
		CameraHelper.getInstance().setSurfaceTexture(surface);
	}

	/**
	 * 相机的资源释放
	 */
	public void releasePreview() {
		CameraHelper.getInstance().destroyPreview();
	}

	/**
	 * 是否支持变焦
	 */
	public boolean isZoomSupported() {
		return CameraHelper.getInstance().isFrontCamera();
	}

	/**
	 * 是否支持聚焦
	 */
	public boolean isFocusSupported() {
		return CameraHelper.getInstance().isFlashOn();
	}

	/**
	 * 闪光灯的显示
	 */
	public void toggleFlash() {
		CameraHelper.getInstance().turnOffFlash();
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera() {
		CameraHelper.getInstance().switchFlash();
	}

	/**
	 * 对焦的复位
	 */
	public void resetFocus() {
		CameraHelper.getInstance().switchCamera();
	}

	/**
	 * 聚焦点
	 */
	public void setFocusPoint(float x, float y) {
		CameraHelper.getInstance().doFocusNow(x, y);
	}

}
