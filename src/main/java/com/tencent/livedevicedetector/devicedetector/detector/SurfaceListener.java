/*
 * Ties the camera preview to a TextureView's surface lifecycle: a surface that becomes available
 * is handed to the camera pipeline, and a destroyed one stops the preview. It reads mediaPipeline
 * from the detector, which setupPipeline assigns before registering this listener.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.tencent.livedevicedetector.log.Logger;

class SurfaceListener implements TextureView.SurfaceTextureListener {
	final DeviceDetector detector;

	SurfaceListener(DeviceDetector detector) {
		this.detector = detector;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Logger.info("DeviceDetector", "onSurfaceTextureAvailable, size " + width + " x " + height);
		// SurfaceTexture可用后,将SurfaceTexture传入摄像头层,进行摄像头预览
		detector.mediaPipeline.setPreviewTexture(surface);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		// Size changes are only logged, and the preview texture is not handed over again.
		Logger.info("DeviceDetector", "onSurfaceTextureSizeChanged, size " + width + " x " + height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Logger.info("DeviceDetector", "onSurfaceTextureDestroyed");
		// SurfaceTexture销毁后则关闭摄像头
		detector.mediaPipeline.stopPreview();
		// Returning true lets the TextureView release the SurfaceTexture.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
