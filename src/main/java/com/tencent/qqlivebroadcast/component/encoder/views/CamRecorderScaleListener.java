/*
 * Turns pinch gestures into zoom steps on the view's liveController. Each onScale sends the change
 * in scale factor since the previous event, and onScaleEnd finishes the zoom. The view's
 * pendingFlag stays true from gesture start to gesture end.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.view.ScaleGestureDetector;

/**
 * 变焦手势的监听
 */
class CamRecorderScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final CamRecorderView recorderView;

	/**
	 * A negative value means no factor has been recorded yet for this gesture; onScaleBegin resets
	 * it to -1.
	 */
	private float lastScaleFactor;

	CamRecorderScaleListener(CamRecorderView recorderView) {
		this.recorderView = recorderView;
		lastScaleFactor = -1f;
	}

	/**
	 * 缩放手势触发变焦
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		if (lastScaleFactor < 0) {
			lastScaleFactor = scaleFactor;
		} else {
			// The delta is sent, not the absolute factor: factors 1.10 then 1.25 give a step of
			// 0.15, and steps smaller than 0.001 in size are dropped.
			float currentLength = scaleFactor - lastScaleFactor;
			lastScaleFactor = scaleFactor;
			if (recorderView.liveController != null
					&& Math.abs(currentLength) >= 0.001) {
				recorderView.liveController.setZoom(currentLength);
			}
		}
		// Returning false leaves the event unconsumed, so getScaleFactor keeps accumulating from
		// the gesture start, which is why deltas are taken above.
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		recorderView.pendingFlag = true;
		lastScaleFactor = -1;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (recorderView.liveController != null) {
			recorderView.liveController.finishZoom();
		}
		recorderView.pendingFlag = false;
	}

}
