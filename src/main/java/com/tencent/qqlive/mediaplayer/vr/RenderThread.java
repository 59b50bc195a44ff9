/*
 * Runs all GL work for a VRRenderManager. It builds the renderer, sets up EGL unless that is
 * already done, then sleeps on the manager's lock and draws one frame per wake-up while state is
 * 2. When stopRender sets state 3 and notifies, the loop ends. The thread then resets the
 * renderer, tears down EGL and notifies anyone waiting on the lock.
 */
package com.tencent.qqlive.mediaplayer.vr;

import javax.microedition.khronos.opengles.GL10;

class RenderThread extends Thread {
	final VRRenderManager manager;

	public RenderThread(VRRenderManager manager, String name) {
		super(name);
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger.info("VRRenderMgr", "--------RenderThread start-------");

		manager.glRenderer = new VrRender(manager.textureListener);

		if (!manager.glReady) {
			try {
				manager.initGL();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("VRRenderMgr", "initGL failed");
			}
		}
		Logger.info("VRRenderMgr", "--------RenderThread, initGL finished-------");

		manager.glRenderer.setSurfaceTexture(manager.surfaceTexture);

		while (manager.state == 2) {
			synchronized (manager.lock) {
				try {
					manager.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// A wake-up with an invalid surface only logs, and the loop goes back to waiting.
			if (manager.surface != null && manager.surface.isValid()) {
				manager.gl = manager.eglContext.getGL();
				manager.glRenderer.onDrawFrame((GL10) manager.gl);
				manager.egl.eglSwapBuffers(manager.eglDisplay,
						manager.eglSurface);
			} else
				Logger.warn("VRRenderMgr", "--------surface is invalid-------");
		}

		if (manager.glRenderer != null)
			manager.glRenderer.reset();
		manager.destroyGL();
		try {
			synchronized (manager.lock) {
				manager.lock.notifyAll();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
