/*
 * SurfaceHolder callback that wires a CamRecorderView's surface to its liveController. Creation
 * binds the holder as the camera preview display, a change only stores the holder in the view's
 * previewHolder, and destruction releases the preview.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.view.SurfaceHolder;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 相机视图的预览控制
 */
class CamRecorderSurfaceCallback implements SurfaceHolder.Callback
{
	final CamRecorderView recorderView;

	CamRecorderSurfaceCallback(CamRecorderView view)
	{
		recorderView = view;
	}

	/**
	 * 当预览的surface被创建时,绑定预览
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
		Logger.logInfo("CamRecorderView", "surfaceCreated");
		// liveController is used without a null check, so it must be set before the surface is
		// created.
		recorderView.liveController.setPreviewDisplay(holder);
	}

	/**
	 * 当预览的surface被改变时,记录新的holder
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Logger.logInfo("CamRecorderView", "surfaceChanged");
		recorderView.previewHolder = holder;
	}

	/**
	 * 当预览的surface被销毁时,解绑预览
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		recorderView.liveController.releasePreview();
		Logger.logInfo("CamRecorderView", "surfaceDestroyed");
	}
}
