/*
 * Shows YUV frames through an OpenGL ES 2.0 surface driven by LiveRenderer. Callers hand planes to
 * pushFrame, which stores them in the renderer and requests a redraw, because the view draws only
 * on request. Frames are dropped after stopRender, or while a visibility change has paused the GL
 * thread. They are accepted again after prepareRender or onResume. renderStage and paused are only
 * read and written through this view's own methods.
 */
package com.tencent.qqlivebroadcast.business.recorder.opengl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

public class LiveGLSurfaceView extends GLSurfaceView {
	private LiveRenderer renderer = null;
	
	// 1 = initial, 2 = prepared, 3 = stopped
	private int renderStage = 1;
	/**
	 * Records whether the GL thread was paused through this view, so pushFrame can drop frames
	 * instead of requesting redraws.
	 */
	private boolean paused = false;
	private int frameWidth = 0;
	private int frameHeight = 0;
	
	public LiveGLSurfaceView(Context context) {
		super(context);
		
		initRenderer(context);
	}
	
	public LiveGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initRenderer(context);
	}
	
	private void initRenderer(Context context) {
		// Construction fails with a RuntimeException on devices reporting below GL ES 2.0, because
		// the renderer needs a version 2 context.
		if (getGlEsVersion(context) >= 2) {
			setEGLContextClientVersion(2);
		} else {
			throw new RuntimeException("Devices openGL version too low!");
		}
		
		boolean isOpenGLSupported = true;
		// Passing true means the renderer's own support check in onSurfaceCreated never throws for
		// views built here.
		renderer = new LiveRenderer(isOpenGLSupported);
		setRenderer(renderer);
		// In RENDERMODE_WHEN_DIRTY, onDrawFrame runs only after requestRender, so nothing is drawn
		// until a frame has been pushed.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);	
	}

    public void pushFrame(byte[] yPlane, byte[] uPlane, byte[] vPlane, int width, int height,  boolean flipH, boolean flipV, int rotate){
    	if(yPlane == null || uPlane == null || vPlane == null){
    		Logger.logError("LiveGLSurfaceView", "VRGLSurfaceView, data is null");
    		return;
    	}
    	// When the stage is 3 or the view is paused, the frame is dropped and the renderer keeps
    	// the planes it already had.
    	if(renderStage == 3 || paused){
    		return;
    	}
    	if(width != frameWidth || height != frameHeight){
    		frameWidth = width;
    		frameHeight = height;
    	}
    	renderer.setFrameData(yPlane, uPlane, vPlane, frameWidth, frameHeight, flipH, flipV, rotate);
    	requestRender();
    }

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		Logger.logInfo("LiveGLSurfaceView", "VRGLSurfaceView, onVisibilityChanged, " + visibility);
		// Any other visibility value, including VISIBLE, resumes the GL thread.
		if(visibility == View.GONE || visibility == View.INVISIBLE){
			onPause();
		}else{
			onResume();
		}
		
		super.onVisibilityChanged(changedView, visibility);
	}
	
	@Override
	public void onResume() {
		Logger.logInfo("LiveGLSurfaceView", "VRGLSurfaceView, onResume");
		// renderer is null until initRenderer assigns it, so resume, pause and queued events do
		// nothing before then.
		if(renderer != null){
			paused = false;
			super.onResume();
		}
	}
	
	@Override
	public void onPause() {
		if(renderer != null){
			paused = true;
			super.onPause();
		}
	}
	
	@Override
	public void queueEvent(Runnable r) {
		if(renderer != null){
			super.queueEvent(r);
		}
	}
	
	@Override
	public int getRenderMode() {
		if (renderer == null) {
			return RENDERMODE_WHEN_DIRTY;
		}
		return super.getRenderMode();
	}
	
	public void prepareRender(){
		Logger.logInfo("LiveGLSurfaceView", "VRGLSurfaceView, prepareRender");
		// This also leaves stage 3, so pushFrame accepts frames again after stopRender.
		renderStage = 2;
		if(paused){
			Logger.logInfo("LiveGLSurfaceView", "VRGLSurfaceView, prepareRender, render thread is pause, so resume it");
			super.onResume();
			paused = false;
		}
	}
	
	public void stopRender(){
		Logger.logInfo("LiveGLSurfaceView", "VRGLSurfaceView, stopRender");
		renderStage = 3;
	}
	
	protected int getGlEsVersion(Context context)
	{
	    int reqGlEsVersion = 1;
	    final ActivityManager activityManager =
	        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
	    if (configurationInfo != null) {
	    	// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0.
	    	// For example, 0x30000 yields 2 and 0x10001 yields 1. With no configuration info the
	    	// method returns 1, and initRenderer then throws.
	    	reqGlEsVersion = configurationInfo.reqGlEsVersion >= 0x20000 ? 2 : 1;
	    }
	    return reqGlEsVersion;
	}
}
