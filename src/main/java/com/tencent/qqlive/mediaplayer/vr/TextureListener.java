package com.tencent.qqlive.mediaplayer.vr;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

class TextureListener implements SurfaceTextureRenderer.FrameListener {
	final VRRenderManager manager;

	TextureListener(VRRenderManager manager) {
		this.manager = manager;
	}

	// called with the frame texture id, then can create surfacetexture object.
	@Override
	public void onFrameChanged(int textureId) {
	
		Logger.debug("VRRenderMgr", "onPrepared, textureId = " + textureId);
		if (textureId >= 0) {
			if (Build.VERSION.SDK_INT >= 14) {
				Logger.debug("VRRenderMgr",
						"setSurfaceTextureId, has got output surface");
				manager.surfaceTexture = new SurfaceTexture(textureId);
				manager.surfaceTexture
						.setOnFrameAvailableListener(new FrameAvailableListener(
								this));
				manager.outputSurface = new Surface(manager.surfaceTexture);

				// render mode 1: frames come through the surface texture
				if (manager.glRenderer != null) {
					manager.glRenderer.setRenderMode(1);
					EventDispatcher.getInstance().dispatchOutputSurface(
							manager.outputSurface);
				}
			} else {
				manager.outputSurface = null;
				manager.surfaceTexture = null;

				// render mode 0: frames come as yuv buffers
				if (manager.glRenderer != null) {
					manager.glRenderer.setRenderMode(0);
				}
			}
		}
	}
}
