/*
 * Forwards each SurfaceTexture new-frame callback to the owning listener's render manager as a
 * render request, which is ignored unless rendering is running.
 */
package com.tencent.qqlive.mediaplayer.vr;

import android.graphics.SurfaceTexture;

class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
	final TextureListener owner;

	FrameAvailableListener(TextureListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture)
	{
		// a new frame is available, render it
		owner.manager.requestRender();
	}

}
