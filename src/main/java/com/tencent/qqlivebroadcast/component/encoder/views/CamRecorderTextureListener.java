/*
 * TextureView listener that binds the SurfaceTexture as the camera preview when it becomes
 * available and releases the preview when it is destroyed; size changes are only logged and frame
 * updates are ignored.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 当前预览窗口的状态监听
 */
class CamRecorderTextureListener implements TextureView.SurfaceTextureListener
{
	final CamRecorderView recorderView;

	CamRecorderTextureListener(CamRecorderView view)
	{
		recorderView = view;
	}
	
	/**
	 * SurfaceTexture创建之后的回调，绑定预览
	 */
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		Logger.logInfo("CamRecorderView", "onSurfaceTextureAvailable, size " + width + "x" + height);
		recorderView.liveController.setPreviewTexture(surface);
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
	{
		Logger.logInfo("CamRecorderView", "onSurfaceTextureSizeChanged, size " + width + "x" + height);
	}

	/**
	 * SurfaceTexture销毁之前的回调,在这里要解绑预览
	 */
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		Logger.logInfo("CamRecorderView", "onSurfaceTextureDestroyed");
		recorderView.liveController.releasePreview();
		// Returning false means TextureView does not release the SurfaceTexture itself; whoever
		// holds it must call release.
		return false;
	}

	public void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
	}

}
