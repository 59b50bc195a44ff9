/*
 * Turns sensor rotation deltas into view rotation. On each event it rereads the screen orientation
 * from the application context, when there is one, and applies the deltas to the renderer. It then
 * wakes the render thread. Events that arrive before the render thread has built the renderer are
 * dropped.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.content.res.Configuration;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;

class GyroListener extends RotationListener {
	final VRRenderManager manager;

	GyroListener(VRRenderManager manager) {
		this.manager = manager;
	}

	@Override
	public void onRotation(float fRotateX, float fRotateY, float fRotateZ) {
		if (manager.glRenderer != null) {
			if (TencentVideo.getApplicationContext() != null)
				manager.orientation = TencentVideo.getApplicationContext()
						.getResources().getConfiguration().orientation;
			switch (manager.orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				// In portrait the first two axes trade places and the new first value is negated.
				// Landscape and any other orientation pass the deltas through unchanged.
				manager.glRenderer.applyRotation(-fRotateY, fRotateX, fRotateZ);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				manager.glRenderer.applyRotation(fRotateX, fRotateY, fRotateZ);
				break;
			default:
				manager.glRenderer.applyRotation(fRotateX, fRotateY, fRotateZ);
				break;
			}

			manager.requestRender();
		}

	}
}
