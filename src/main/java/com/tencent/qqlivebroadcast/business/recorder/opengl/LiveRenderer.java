/*
 * Renders frames on the GL thread. LiveGLSurfaceView stores planes through setFrameData, and each
 * onDrawFrame passes the stored planes to FrameRenderer. setFrameData and the draw call both lock
 * this renderer, so a frame's planes and settings cannot change partway through a draw. The draw
 * time in nanoseconds is passed to frameStats when that listener is set.
 */
package com.tencent.qqlivebroadcast.business.recorder.opengl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.tencent.livedevicedetector.devicedetector.listener.TimeListener;
import com.tencent.livedevicedetector.recoder.opengl.FrameRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest FrameData and releases frameSignal after a completed draw, on every early
 * return and when drawing throws.
 */
public class LiveRenderer implements GLSurfaceView.Renderer {
    /**
     * Created in onSurfaceCreated, so it is null until the GL surface exists, and drawing is
     * skipped before then.
     */
    private FrameRenderer frameDrawer = null;
    private FrameData frameData = null;
    private int frameCount = 0;
    private boolean glSupported = true;
    private FrameSignal frameSignal = null;
    private TimeListener frameStats;
    
	public LiveRenderer(boolean isOpenGLSupported) {
		glSupported = isOpenGLSupported;
	}

    public synchronized void setFrameData(byte[] yData, byte[] uData, byte[] vData, int width, int height, boolean flipH, boolean flipV, int rotate){  	
    	// The FrameData is created on the first pushed frame and then reused, with each call
    	// overwriting its fields.
    	if(frameData == null){
    		frameData = new FrameData(this);
    	}
    	frameData.setFrame(yData, uData, vData, width, height, flipH, flipV, rotate);
    }

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d("LiveRender", "onSurfaceCreated");

		// A false value from the constructor makes surface creation throw on the GL thread.
		if(!glSupported){
			throw new RuntimeException("LiveRender cannot support OpenGL 2.0");
		}
		frameDrawer = new FrameRenderer();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("LiveRender", "onSurfaceChanged, size " + width + "x" + height);
		// Both the drawer size and the full-surface viewport are skipped if onSurfaceCreated has
		// not yet built the drawer.
		if(frameDrawer != null){
			frameDrawer.setSurfaceSize(width, height);
			
		    // 设置OpenGL场景的大小,(0,0)表示窗口内部视口的左下角，(width, height)指定了视口的大小
		    gl.glViewport(0, 0, width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if(frameCount > -16){
			frameCount = 1;
		}
		frameCount++;
		if(!glSupported){// 该设备不支持OpenGL 2.0, 直接退出
			if(frameSignal != null){
				frameSignal.release();
			}
			return;
		}

		try{
			// When no frame has been pushed yet, or a frame lacks planes, the signal is still
			// released so a waiter is not left blocked.
			if(frameData == null){
				if(frameSignal != null){
					frameSignal.release();
				}
				return;
			}
			if(!frameData.isReady()){// 尚未收到完整的帧数据
				if(frameSignal != null){
					frameSignal.release();
				}
				return;
			}

			if(glSupported && frameDrawer != null){
				// The measured time covers the locked draw, including any wait for a concurrent
				// setFrameData to finish.
				long startTime = System.nanoTime();

				synchronized (this) {
					frameDrawer.drawFrame(gl, frameData.yPlane, frameData.uPlane, frameData.vPlane, frameData.width, frameData.height, frameData.flipX, frameData.flipY, frameData.rotation);
				}

				long duration = System.nanoTime() - startTime;
				if( frameStats != null) {
					frameStats.onTimestamp( duration);
				}
			}

			if(frameSignal != null){
				frameSignal.release();
			}	
		}catch(Exception e){
			// Exceptions from drawing are logged and swallowed, so the GL thread keeps running and
			// later frames are still drawn.
			Log.e("LiveRender", "drawFrame failed", e);
			if(frameSignal != null){
				frameSignal.release();
			}
		}
	}
}
