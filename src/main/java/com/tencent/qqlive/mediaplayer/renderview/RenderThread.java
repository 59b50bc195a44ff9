/*
 * Runs the render loop for one GLRenderMgr, reading and writing the owner's fields directly. Each
 * pass waits on displayGate and skips the frame when no data is ready, the surface is invalid or
 * init has failed too often. On the first usable pass it creates the EGL display, context and
 * window surface, then hands the VideoData frame to the GLRenderer, draws and swaps. Every skip
 * path releases drawGate, so a producer waiting in drawFrame is not left blocked. Once the owner's
 * state leaves STATE_RUNNING, the renderer is released and destroyGL runs on this same thread.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import com.tencent.qqlive.mediaplayer.opengl.EGLConfigHelper;
import com.tencent.qqlive.mediaplayer.opengl.GLRenderer;
import com.tencent.qqlive.mediaplayer.opengl.QualityConfigChooser;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

class RenderThread extends Thread
{
	final GLRenderMgr owner;
	
	public RenderThread(GLRenderMgr owner, String threadName) {
		super(threadName);
		this.owner = owner;
	}
	
	public void run()
    {
		// The renderer is created here rather than in GLRenderMgr, so it lives on the thread that
		// will own the GL context.
		owner.renderer = new GLRenderer(true);
		owner.renderer.setFrameGate(owner.drawGate);
		
		Logger.log(owner.tag, 0, 40,
				"MediaPlayerMgr", "--------RenderThread start-------");

		// Other threads change state; the loop notices the change only after a wake-up on
		// displayGate, which stop provides.
		while(owner.state == GLRenderMgr.STATE_RUNNING)
		{
			owner.displayGate.acquire();
			// Ready means a setFrame call has stored a frame since the last reset; see
			// VideoData.isReady.
			if (owner.videoData == null || owner.videoData.isReady() == false)
			{
				Logger.log(owner.tag, 0, 20,
						"MediaPlayerMgr", "--------mVideoData is invalid-------");
				
				owner.drawGate.release();
				continue;
			}
			if (owner.surface != null && !owner.surface.isValid())
			{
				Logger.log(owner.tag, 0, 20,
						"MediaPlayerMgr", "--------surface is invalid-------");
				
				owner.drawGate.release();
				continue;
			}
			// After three failed inits every frame is skipped. While this thread runs, only
			// destroyGL resets the count, and it is called after the loop.
			if(owner.initRetries >= GLRenderMgr.MAX_RENDER_INIT_COUNT)
			{
				Logger.log(owner.tag, 0, 20,
						"MediaPlayerMgr", "--------GL init retry reach max-------");
				
				owner.drawGate.release();
				continue;
			}
			boolean isNeedCreate = false;
			try{
				// GL is set up on the first pass that has a ready frame and a valid surface, and
				// again after any failure, because glInitialized stays false until the end of this
				// block.
				if(!owner.glInitialized)
				{
					isNeedCreate = true;
				}
			
				if(isNeedCreate)
				{
					Logger.log(owner.tag, 0, 40,
							"MediaPlayerMgr", "--------initGL start-------");
					
					owner.egl = (EGL10) EGLContext.getEGL();
					owner.eglContext = EGL10.EGL_NO_CONTEXT;
					owner.eglSurface = EGL10.EGL_NO_SURFACE;

					owner.display = owner.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
					if (owner.display == EGL10.EGL_NO_DISPLAY) {
						throw new Exception("eglGetdisplay failed : " + 
								owner.eglErrorString(owner.egl.eglGetError()));
					}
					int versions[] = new int[2];
					if (!owner.egl.eglInitialize(owner.display, versions)) {
						throw new Exception("eglInitialize failed : " + 
								owner.eglErrorString(owner.egl.eglGetError()));
					}

					int configAttribs[] = {
							EGL10.EGL_BUFFER_SIZE, -1, 
							EGL10.EGL_ALPHA_SIZE, 0, 
							EGL10.EGL_BLUE_SIZE, 5, 
							EGL10.EGL_GREEN_SIZE, 6, 
							EGL10.EGL_RED_SIZE, 5, 
							EGL10.EGL_RENDERABLE_TYPE, 4, 
							EGL10.EGL_SURFACE_TYPE, 4, 
							EGL10.EGL_NONE };

					
					EGLConfig[] eglConfigs = null;

					eglConfigs = new EGLConfig[1];
					int totalConfigurations[] = new int[1];

					// Config choice falls through three steps: the FASTEST preset, then BEST, then
					// eglChooseConfig with the fixed attributes above (5/6/5 RGB, no alpha). Of
					// these steps, only the last one throws when nothing matches.
					EGLConfigHelper eglChooseHelper = new EGLConfigHelper(new QualityConfigChooser("FASTEST"));
					if(eglChooseHelper.chooseConfig(owner.egl, owner.display))
					{
						eglConfigs[0] = eglChooseHelper.getConfig();
					}
					else
					{
						Logger.log(owner.tag, 0, 10,
								"MediaPlayerMgr", "setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
						
						eglChooseHelper = new EGLConfigHelper(new QualityConfigChooser("BEST"));
						if(eglChooseHelper.chooseConfig(owner.egl, owner.display))
						{
							eglConfigs[0] = eglChooseHelper.getConfig();
						}
						else
						{
							Logger.log(owner.tag, 0, 10,
									"MediaPlayerMgr", "setEGLConfigChooser, unable to find best EGL config, need not set chooser");
							
							if (!owner.egl.eglChooseConfig(owner.display, configAttribs, eglConfigs, 1, totalConfigurations)) {
								throw new Exception("eglChooseConfig failed : " + 
										owner.eglErrorString(owner.egl.eglGetError()));
							}
						}
					}
					
					int contextAttrs[] = {12440, 2, EGL10.EGL_NONE};
		        	owner.eglContext = owner.egl.eglCreateContext(owner.display, eglConfigs[0], EGL10.EGL_NO_CONTEXT, contextAttrs);

		        	try
		        	{
		        		// surface is null only when the holder's getSurface returned null; in that
		        		// case the raw holder object is passed to EGL.
		        		if(owner.surface == null)
		        		{
				        	owner.eglSurface = owner.egl.eglCreateWindowSurface(owner.display, eglConfigs[0], owner.surfaceHolder, null);
		        		}
		        		else
		        		{
		        			owner.eglSurface = owner.egl.eglCreateWindowSurface(owner.display, eglConfigs[0], owner.surface, null);
		        		}
		        	}
		        	catch (Throwable t)
		        	{
		        		Logger.logException("MediaPlayerMgr", t);
		        		owner.eglSurface = owner.egl.eglCreateWindowSurface(owner.display, eglConfigs[0], owner.surfaceHolder, null);
		        	}

					if (owner.eglSurface != EGL10.EGL_NO_SURFACE && owner.eglContext != EGL10.EGL_NO_CONTEXT) 
					{
						if (!owner.egl.eglMakeCurrent(owner.display, owner.eglSurface, owner.eglSurface, owner.eglContext)) {
							throw new Exception("eglMakeCurrent failed : " + 
									owner.eglErrorString(owner.egl.eglGetError()));
						}

						// Confirms that the bind took effect on this thread before any GL call is
						// made.
						if (!owner.eglContext.equals(owner.egl.eglGetCurrentContext())) {
							throw new Exception("mEglContext not equal currentcontext : " + 
									owner.eglErrorString(owner.egl.eglGetError()));
						}
					} 
					else 
					{
						// Reached when context or surface creation returned a NO_ value; a bad
						// native window gets its own message.
						int err = owner.egl.eglGetError();
						if (err == EGL10.EGL_BAD_NATIVE_WINDOW) {
							throw new Exception("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
						}

						throw new Exception("eglCreateWindowSurface failed : " + 
								owner.eglErrorString(owner.egl.eglGetError()));
					}
					owner.gl = owner.eglContext.getGL();
					owner.renderer.onSurfaceCreated((GL10)owner.gl, eglConfigs[0]);
					// The size comes from the owner's fields, which onSurfaceSizeChanged may
					// already have updated before GL existed.
					owner.renderer.onSurfaceChanged((GL10)owner.gl, owner.width, owner.height);
					owner.renderer.setFrameGate(owner.drawGate);
					// Set last, so a throw anywhere above leaves it false and the next pass tries
					// again.
					owner.glInitialized = true;
					Logger.log(owner.tag, 0, 40,
							"MediaPlayerMgr", "--------initGL done-------");
				}
			}
			catch(Throwable e){
				// Failure cleanup unbinds, destroys whatever surface or context was built, resets
				// the handles, releases drawGate and counts the attempt; the display itself is
				// left initialised.
				Logger.log(owner.tag, 0, 20,
						"MediaPlayerMgr", "--------initGL failed------");
				
				Logger.logException("MediaPlayerMgr", e);
				
				if (owner.egl != null && owner.display != null && owner.display != EGL10.EGL_NO_DISPLAY)
				{
					owner.egl.eglMakeCurrent(owner.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
					if (owner.eglSurface != null && owner.eglSurface != EGL10.EGL_NO_SURFACE)
					{
						owner.egl.eglDestroySurface(owner.display, owner.eglSurface);
					}
					if (owner.eglContext != null && owner.eglContext != EGL10.EGL_NO_CONTEXT)
					{
						owner.egl.eglDestroyContext(owner.display, owner.eglContext);
					}
					owner.eglSurface = EGL10.EGL_NO_SURFACE;
					owner.eglContext = EGL10.EGL_NO_CONTEXT;
				}
				owner.drawGate.release();
				owner.initRetries++;
				continue;
			}

			// useBuffers 0 means the last write came from the array overload of setFrame. Any
			// other value selects the copied ByteBuffers and is also passed on to the renderer.
			if(owner.videoData.useBuffers == 0)
			{
				owner.renderer.setFrame(owner.videoData.yBytes, owner.videoData.uBytes, owner.videoData.vBytes,
							owner.videoData.strideY, owner.videoData.strideUV,
							owner.videoData.width, owner.videoData.height, owner.videoData.frameRotation, owner.videoData.mirror,
							owner.videoData.cropX, owner.videoData.cropY,
							owner.videoData.scaleX, owner.videoData.scaleY,
							owner.videoData.sizeParam);
			}
			else
			{
				owner.renderer.setFrame(owner.videoData.yBuffer, owner.videoData.uBuffer, owner.videoData.vBuffer,
						owner.videoData.useBuffers,
						owner.videoData.strideY, owner.videoData.strideUV,
						owner.videoData.width, owner.videoData.height, owner.videoData.frameRotation, owner.videoData.mirror,
						owner.videoData.cropX, owner.videoData.cropY,
						owner.videoData.scaleX, owner.videoData.scaleY,
						owner.videoData.sizeParam);
			}

			owner.gl = owner.eglContext.getGL();
			// This path does not release drawGate here; the renderer was handed that gate through
			// setFrameGate.
			owner.renderer.onDrawFrame((GL10)owner.gl);

			// Presents the drawn frame on the window surface bound during init.
			owner.egl.eglSwapBuffers(owner.display, owner.eglSurface);
		}
		
		// Teardown runs here, on the thread that made the context current, once the loop has seen
		// a state other than running.
		if(owner.renderer != null)
		{
			owner.renderer.reset();
			owner.renderer.release();
		}
		owner.destroyGL();
		//唤醒等待中的 drawFrame 调用
		owner.drawGate.release();
		
		return;
    }
}
