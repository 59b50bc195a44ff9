/*
 * Draws video onto an Android surface through a RenderThread that owns the EGL context. The
 * constructor turns the holder into a Surface and starts the thread. Each drawFrame stores one
 * frame in the shared VideoData and wakes the thread through displayGate, and drawGate keeps the
 * next producer waiting until the render side releases it. The crop, scale and rotation set by
 * setDisplayParams and setRotation are copied into VideoData with every frame. stop changes the
 * state so the producer and the thread both leave their waits, after which the thread tears GL
 * down with destroyGL.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.opengl.FrameGate;
import com.tencent.qqlive.mediaplayer.opengl.GLRenderer;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderMgr {
	final static int STATE_INITED = 0;
	final static int STATE_INIT = 1;
	final static int STATE_RUNNING = 2;
	final static int STATE_DESTORY = 3;

	/**
	 * After this many failed GL initialisations, RenderThread stops trying and skips every frame;
	 * destroyGL puts the count back to zero.
	 */
	final static int MAX_RENDER_INIT_COUNT = 3;
	
	private static int instanceCount = 0;
	
	/**
	 * The constructor makes this unique per instance, e.g. the second manager created logs as
	 * GLRenderMgr.java_2.
	 */
	String tag = "GLRenderMgr.java";

	GLRenderer renderer;
	/**
	 * The EGL handles and gl are created, made current and used inside RenderThread; destroyGL and
	 * the init failure path put them back to the NO_ values.
	 */
	EGL10 egl;
	EGLDisplay display = EGL10.EGL_NO_DISPLAY;
	EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
	EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;

	GL gl;
	
	/**
	 * Kept as passed in, so RenderThread can fall back to building the window surface straight
	 * from this object.
	 */
	Object surfaceHolder = null;
	Surface surface = null;
	
	int width;
	int height;
	boolean glInitialized = false;
	
	int initRetries = 0;
	
	int state = STATE_INITED;
	
	private int cropX;
	private int cropY;
	private float scale;
	private int rotation;
	private float minScale;
	
	/**
	 * Producer-side gate: drawFrame waits on it, and RenderThread and the renderer (through
	 * setFrameGate) release it.
	 */
	FrameGate drawGate = null;
	/**
	 * Consumer-side gate: RenderThread waits on it once per loop pass, and drawFrame,
	 * redrawLastFrame and stop release it.
	 */
	FrameGate displayGate;
	
	/**
	 * The process-wide VideoData instance, so every manager writes to and resets the same frame
	 * slot.
	 */
	VideoData videoData;
	
	public GLRenderMgr(Object holder, int w, int h){
		state = STATE_INIT;
    	instanceCount++;
		tag += ("_"+ instanceCount);
		
		videoData = VideoData.getInstance();

		drawGate = new FrameGate(1);
		displayGate = new FrameGate(0);
        this.width = w;
        this.height = h;

        initRetries = 0;
        this.cropX = 0;
        this.cropY = 0;
        this.scale = 1.0f;
        this.minScale = 1.0f;
        this.rotation = 0;

        this.surfaceHolder = holder;
        
        // Surface is accepted on any API level, but SurfaceHolder and SurfaceTexture need API 14.
        // For any other holder the constructor returns with state still STATE_INIT, no thread is
        // started, and every drawFrame returns at once.
        if(holder instanceof Surface)
        {
        	surface = (Surface) surfaceHolder;
        }
        else if (android.os.Build.VERSION.SDK_INT >= 14 && holder instanceof SurfaceHolder) 
    	{
        	surface = ((SurfaceHolder)holder).getSurface();
        }
        else if (android.os.Build.VERSION.SDK_INT >= 14 && holder instanceof SurfaceTexture)
        {
        	surface = new Surface((SurfaceTexture)holder);
        }
        else
        {
			Logger.log(tag, 0, 10,
					"MediaPlayerMgr", "--------GLRenderMgr-------, surface is null");
			return;
        }
        
        // An invalid surface is only logged; the thread still starts and skips frames until the
        // surface reports valid.
        if (surface != null && !surface.isValid())
        {
			Logger.log(tag, 0, 10,
					"MediaPlayerMgr", "--------GLRenderMgr-------, surface not valid");
        }

        state = STATE_RUNNING;

    	renderThread = new RenderThread(this, "TextureViewGLThread");
		renderThread.start();

		Logger.log(tag, 0, 40,
				"MediaPlayerMgr", "--------GLRenderMgr-------" + w + " " + h);
	}
	


	public void onSurfaceSizeChanged(int width, int height) {
		Logger.log(tag, 0, 40,
				"MediaPlayerMgr", "--------onSurfaceSizeChanged-------" + width + " " + height);

		// Stored for RenderThread, which passes the size to the renderer the next time it
		// initialises GL.
		this.width = width;
		this.height = height;

		if(renderer != null)
		{
			renderer.onSurfaceChanged((GL10)gl, this.width, this.height);	
		}
	}

	Thread renderThread = null;
	
	public void drawFrame(final byte[] yBytes,final byte[] uBytes,final byte[] vBytes,
			final int strideY, final int strideUV, final int width, final int height, final float frameRotation, final boolean mirror)
	{
		// Checked before waiting, so a stopped manager never blocks the caller on drawGate.
		if (state != STATE_RUNNING)
		{
			return;
		}
		drawGate.acquire();
		// Checked again because stop releases drawGate to wake a waiting producer, and that
		// producer must then leave without writing a frame.
		if (state != STATE_RUNNING)
		{
			return;
		}
		// The manager's scale, minScale and rotation go into the VideoData fields that the render
		// loop reads as scaleX, scaleY and sizeParam. The arrays are stored by reference, so their
		// contents are only read when the render thread draws.
		videoData.setFrame(yBytes, uBytes, vBytes, strideY, strideUV, width, height, frameRotation, mirror, 
				cropX, cropY, 
				scale, minScale, 
				rotation);
		displayGate.release();
	}
	
	public void drawFrame(final ByteBuffer yBytes,final ByteBuffer uBytes,final ByteBuffer vBytes,
			final int useBuffers, 
			final int strideY, final int strideUV, final int width, final int height, final float frameRotation, final boolean mirror)
	{
		if (state != STATE_RUNNING)
		{
			return;
		}
		drawGate.acquire();
		if (state != STATE_RUNNING)
		{
			return;
		}
		// Unlike the array overload, VideoData copies these planes into its own direct buffers.
		// The caller's buffers come back with their positions moved to their limits.
		videoData.setFrame(yBytes, uBytes, vBytes, useBuffers, 
				strideY, strideUV, width, height, frameRotation, mirror, 
				cropX, cropY, 
				scale, minScale, 
				rotation);
		displayGate.release();
	}
	
	public void redrawLastFrame() {
		if (state == STATE_RUNNING) 
		{
			Logger.log(tag, 0, 40,
					"MediaPlayerMgr", "--------reDrawLastFrame-------" + width + " " + height);
			
			//gate 不大于 0 时唤醒渲染线程，重绘上一帧
			if (!(displayGate.getCount() > 0))
			{
				displayGate.release();
				displayGate.release();
			}
		}
	}
	
	public void setDisplayParams(final int cropX, final int cropY, final float scale)
	{
		this.cropX = cropX;
		this.cropY = cropY;
		// Scales below 1 are clamped: 0.5 gives scale and minScale 1, while 1.5 sets both to 1.5.
		// Any rotation set earlier is cleared.
		if(scale < 1.0f)
		{
			this.minScale = 1.0f;
			this.scale = 1.0f;
		}
		else
		{
			this.minScale = scale;
			this.scale = scale;
		}
		this.rotation = 0;	
	}
	
	public void setRotation(final int rotation)
	{
		this.rotation = rotation;
		// This and setDisplayParams override each other: a rotation resets scale and crop but
		// leaves minScale as it was.
		this.scale = 1.0f;
		this.cropX = 0;
		this.cropY = 0;
	}
	
	public void stop()
	{
		// Both gates are released, so a producer blocked in drawFrame and the render thread
		// blocked on displayGate both wake, see the new state and stop.
		state = STATE_DESTORY;
		drawGate.release();
		displayGate.release();
	}
	
	@TargetApi(14)
	final String eglErrorString(int error)
	{
        // GLUtils.getEGLErrorString needs API 14; older devices get only the numeric code after
        // the "err: " prefix.
        if (android.os.Build.VERSION.SDK_INT >= 14)
        {
        	return GLUtils.getEGLErrorString(error);
        }
        else
        	return "err: " + error;
    }

    public void destroyGL()
    {
    	// Clearing the flag and the retry count gives the next init attempt the full retry budget
    	// again.
    	glInitialized = false;
    	initRetries = 0;
    	
    	if (egl != null)
    	{
    		// The context is unbound before the context and surface are destroyed; RenderThread
    		// calls this after its loop, on the thread where the context was made current.
    		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);        
    		egl.eglDestroyContext(display, eglContext);
    		egl.eglDestroySurface(display, eglSurface);
    		
       		eglContext = EGL10.EGL_NO_CONTEXT;
       		eglSurface = EGL10.EGL_NO_SURFACE;
    		egl = null;
    	}
     
    	// Resets the shared VideoData, so isReady stays false until a new frame is set.
    	videoData.reset();
		Logger.log(tag, 0, 40,
				"MediaPlayerMgr", "--------destoryGL-------");
    }
}
