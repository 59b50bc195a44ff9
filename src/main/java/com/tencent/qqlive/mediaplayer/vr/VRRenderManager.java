package com.tencent.qqlive.mediaplayer.vr;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.egl.EGLConfigHelper;
import com.tencent.qqlive.mediaplayer.egl.QualityConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Binds a video surface to its own EGL context and render thread, and turns touch and gyro input
 * into viewpoint rotation and zoom. Most input takes effect only while state is 2.
 */
public class VRRenderManager {
	private final static String TAG = "VRRenderMgr";
	private static int instanceCount = 0;
	VrRender glRenderer;
	int state = 0; // VRRenderMgr,1:prepared, 2:startrender, 3:not active
	boolean glReady = false;

	EGL10 egl;
	GL gl;

	EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
	EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
	EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
	Object surfaceTarget = null;
	Surface surface = null; // the input surface, null if we use surfaceTexture

	SurfaceTexture surfaceTexture = null; // surfaceTexture == null when API <
											// 14
	Surface outputSurface = null;

	private Thread renderThread = null;
	Object lock = new Object(); // lock used to wake up render thread
	private OrientationSensor sensor = null; // orientation sensor

	// handle touch event
	float touchStartX;
	float touchStartY;
	int pointerCount = 0;
	double pinchDistance = 0.0;
	boolean touchActive = false;
	boolean moved = false;
	int dragAxis = 0;
	int orientation = 0;

	SurfaceTextureRenderer.FrameListener textureListener;
	EventDispatcher.TouchListener touchListener = new RenderTouchListener(this);

	int width;
	int height;

	/**
	 * Tracks one gesture at a time. One pointer drags along a single axis, two or more pointers
	 * pinch-zoom, and a release with no movement counts as a click. Returns false only while no
	 * renderer exists.
	 */
	boolean handleTouch(MotionEvent event) {
		if (glRenderer == null)
			return false;

		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			pointerCount = 1;
			touchStartX = event.getRawX();
			touchStartY = event.getRawY();
			touchActive = true;
			moved = false;
			dragAxis = 0;
			break;
		}
		case MotionEvent.ACTION_UP: {

			pointerCount = 0;
			// A click is dispatched only if nothing moved since ACTION_DOWN and rendering is
			// running.
			if (moved == false && touchActive && state == 2) {
				Logger.info(TAG, "postClickedEvent, (" + event.getRawX() + ", "
						+ event.getRawY() + ")");
				EventDispatcher.getInstance().dispatchClick(event.getRawX(),
						event.getRawY());
			}
			touchActive = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (touchActive) {
				if (pointerCount >= 2) { // zoom with two or more pointers
					// This is the distance between the first two pointers; for example, (0,0) and
					// (30,40) gives 50.
					double newPinchDistance = Math.sqrt((event.getX(0) - event
							.getX(1)) * (event.getX(0) - event.getX(1))
							+ (event.getY(0) - event.getY(1))
							* (event.getY(0) - event.getY(1)));
					// ignore changes of 2 pixels or less
					if (Math.abs(newPinchDistance - pinchDistance) > 2
							&& state == 2) {
						// pinchDistance is set only on ACTION_POINTER_DOWN, so every zoom compares
						// against the distance when the extra pointer touched.
						glRenderer.applyZoom(newPinchDistance, pinchDistance);
					}

					moved = true;
				} else {
					float dx = event.getRawX() - touchStartX;
					float dy = event.getRawY() - touchStartY;
					// Moves of 3 pixels or less on both axes count as jitter: they neither rotate
					// nor mark the gesture as moved.
					if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {
						// The first move over the threshold locks the axis until the next
						// ACTION_DOWN.
						if (dragAxis == 0) // 0:unset
						{
							if (Math.abs(dx) > Math.abs(dy)) // 1:horizontal,
																// 2:vertical
								dragAxis = 1;
							else
								dragAxis = 2;
						}

						// viewpoint moving
						if (state == 2) {
							if (dragAxis == 1) {
								// dx and dy are relative to the previous event, because the start
								// point is reset after every event. At -0.125 per pixel, a 40
								// pixel drag to the right gives -5.
								glRenderer.applyRotation(dx * -0.125F, 0, 0);
							} else {
								glRenderer.applyRotation(0, dy * -0.125F, 0);
							}

							requestRender();
						}

						moved = true;
					}
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			if (touchActive) {
				pointerCount++;
				pinchDistance = Math.sqrt((event.getX(0) - event.getX(1))
						* (event.getX(0) - event.getX(1))
						+ (event.getY(0) - event.getY(1))
						* (event.getY(0) - event.getY(1)));
			}
			// Any extra pointer cancels the click for this gesture.
			moved = true;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			pointerCount--;
			// Dropping back to one pointer ends the gesture, so the remaining finger can't drag
			// until a new ACTION_DOWN.
			if (pointerCount == 1) {
				touchActive = false;
			}
			break;
		}

		// Resetting the start point after every event keeps MOVE deltas incremental.
		touchStartX = event.getRawX();
		touchStartY = event.getRawY();
		return true;
	}

	/**
	 * Makes the context current on the calling thread, so it must run on the render thread. Throws
	 * if the display, config, window surface or make-current step fails. On success the renderer
	 * gets onSurfaceCreated, then onSurfaceChanged with the stored width and height, and glReady
	 * becomes true.
	 */
	void initGL() throws Exception {
		Logger.info(TAG, "--------initGL start-------");
		// start egl configuration
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
			Logger.error(TAG, "--------initGL, eglGetdisplay failed-------");
			throw new Exception("eglGetdisplay failed : "
					+ getEglErrorString(egl.eglGetError()));
		}
		int[] version = new int[2];
		if (egl.eglInitialize(eglDisplay, version) == false) {
			Logger.error(TAG, "--------initGL, eglInitialize failed-------");
			throw new Exception("eglInitialize failed : "
					+ getEglErrorString(egl.eglGetError()));
		}

		// get configuration: fastest first, then best, then these attributes
		int[] attrs = { 12320, -1, 12321, 0, 12322, 5, 12323, 6, 12324, 5,
				12352, 4, 12339, 4, 12344 };
		int[] numconfigs = new int[1];
		EGLConfig[] eglconfigs = new EGLConfig[1];

		EGLConfigHelper helper = new EGLConfigHelper(new QualityConfigChooser(
				"FASTEST"));
		if (helper.chooseConfig(egl, eglDisplay) == false) {
			Logger.error(TAG,
					"setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
			EGLConfigHelper bestHelper = new EGLConfigHelper(
					new QualityConfigChooser("BEST"));
			if (bestHelper.chooseConfig(egl, eglDisplay) == false) {
				Logger.error(TAG,
						"setEGLConfigChooser, unable to find best EGL config, need not set chooser");

				if (egl.eglChooseConfig(eglDisplay, attrs, eglconfigs, 1,
						numconfigs) == false) {
					throw new Exception("eglChooseConfig failed : "
							+ getEglErrorString(egl.eglGetError()));
				}
			} else {
				eglconfigs[0] = bestHelper.getConfig();
			}
		} else {
			eglconfigs[0] = helper.getConfig();
		}

		// create context
		int[] attrs2 = { 12440, 2, 12344 };
		eglContext = egl.eglCreateContext(eglDisplay, eglconfigs[0],
				EGL10.EGL_NO_CONTEXT, attrs2);

		// create surface & bind to the context
		try {
			if (surface == null) // support surfaceview/surfaceholder/surfacetexture
				eglSurface = egl.eglCreateWindowSurface(eglDisplay,
						eglconfigs[0], surfaceTarget, null);
			else
				eglSurface = egl.eglCreateWindowSurface(eglDisplay,
						eglconfigs[0], surface, null);
		} catch (java.lang.Throwable e) // fall back to the original surface object
		{
			Logger.error(TAG,
					"--------initGL start, error when createWindowSurface-------");
			eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglconfigs[0],
					surfaceTarget, null);
		}

		int surfaceError = EGL10.EGL_SUCCESS;
		if (eglSurface != EGL10.EGL_NO_SURFACE
				&& eglContext != EGL10.EGL_NO_CONTEXT) {
			if (egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface,
					eglContext) == false) {
				Logger.error(TAG,
						"--------initGL eglMakeCurrent failed -------");
				throw new Exception("eglMakeCurrent failed : "
						+ getEglErrorString(egl.eglGetError()));
			} else if (eglContext.equals(egl.eglGetCurrentContext()) == false) {
				Logger.error(TAG,
						"--------initGL mEglContext not equal currentcontext -------");
				throw new Exception("mEglContext not equal currentcontext : "
						+ getEglErrorString(egl.eglGetError()));
			} else {
				gl = eglContext.getGL();
				glRenderer.onSurfaceCreated((GL10) gl, eglconfigs[0]);
				glRenderer.onSurfaceChanged((GL10) gl, width, height);

				glReady = true;
				Logger.info(TAG, "--------initGL done-------");
			}
		} else if ((surfaceError = egl.eglGetError()) == EGL10.EGL_BAD_NATIVE_WINDOW) {
			Logger.error(TAG,
					"--------initGL, eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW.-------");
			throw new Exception(
					"eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
		} else {
			Logger.error(TAG,
					"--------initGL, eglCreateWindowSurface failed.-------");
			throw new Exception("eglCreateWindowSurface failed : "
					+ getEglErrorString(surfaceError));
		}
	}

	/**
	 * Accepts a Surface, or on API 14 and above a SurfaceHolder or SurfaceTexture. Any other
	 * object is logged and the constructor returns with state 1, with no sensor, no thread and no
	 * touch listener. The render thread starts only when the surface is valid; otherwise state
	 * stays 1, and frames and render requests are ignored.
	 */
	public VRRenderManager(Object surfaceObj, int surfaceWidth,
			int surfaceHeight) {
		Logger.info(TAG, "--------VRRenderMgr Constructor"
				+ surfaceWidth + "x" + surfaceHeight + "-------");
		state = 1; // VRRenderMgr is create, can be destroy
		instanceCount++;
		width = surfaceWidth;
		height = surfaceHeight;

		// pick the render surface
		surfaceTarget = surfaceObj;
		if (surfaceObj instanceof Surface)
			surface = (Surface) surfaceObj;
		else if (Build.VERSION.SDK_INT >= 14
				&& surfaceObj instanceof SurfaceHolder) // level 14 means
														// ice_cream_sandwich
			surface = ((SurfaceHolder) surfaceObj).getSurface();
		else if (Build.VERSION.SDK_INT >= 14
				&& surfaceObj instanceof SurfaceTexture)
			surface = new Surface((SurfaceTexture) surfaceObj);
		else {
			Logger.error(TAG, "--------" + TAG
					+ "-------, render surface is null");
			return;
		}

		// frame listener
		textureListener = new TextureListener(this);

		sensor = new OrientationSensor(TencentVideo.getApplicationContext(), new GyroListener(this));
		sensor.setUpdateRate(60);

		// if the surface is valid, start a thread that inits GL and loops to render
		if (surface != null && surface.isValid()) {
			state = 2;
			renderThread = new RenderThread(this, "TextureViewGLThread");
			renderThread.start();
		} else {
			Logger.error(TAG, "--------" + TAG
					+ "-------, render surface not valid");
		}

		// start gyro sensor
		if (sensor.start())
			Logger.info(TAG, "prepareRender, start Gyroscope sensor success");
		else
			Logger.info(TAG, "prepareRender, start Gyroscope sensor error");

		EventDispatcher.getInstance().addTouchListener(touchListener);
		Logger.info(TAG, "--------" + TAG + "-------" + surfaceWidth + " "
				+ surfaceHeight);
	}

	/** called by new width/height, need create the viewport again by onSurfaceChanged */
	public void resize(int width, int height) {
		Logger.info(TAG, "--------onSurfaceSizeChanged-------" + width + " "
				+ height);
		this.width = width;
		this.height = height;
		if (glRenderer != null)
			glRenderer.onSurfaceChanged((GL10) gl, width, height);
	}

	/**
	 * sets the frame info(yuv/width/height) to render
	 */
	public void renderFrame(byte[] y, byte[] u, byte[] v, int width,
			int height, int widthStride, int widthUVStride, float aspectRatio,
			boolean invalidate)
	{
		// Frames are dropped unless rendering is running and the render thread has made its
		// renderer. Each frame switches the renderer to mode 0. updateFrame takes the strides
		// before width and height.
		if (state == 2 && glRenderer != null)
		{
			glRenderer.setRenderMode(0);
			glRenderer.updateFrame(y, u, v, widthStride, widthUVStride, width,
					height);

		}
	}

	/** asks the render thread to render one frame */
	public void requestRender() {
		// Wakes the render thread that waits on lock, so it draws one frame.
		if (state == 2) {
			glRenderer.requestRender();
			synchronized (lock) {
				lock.notifyAll(); // trigger render thread to render one frame
			}
		}
	}

	/** stop render, the gyro sensor and touch input; a stopped manager is not started again */
	public void stopRender() {
		Logger.info(TAG, "stopRender");
		// The render loop reads state only after it wakes, so it is woken here; it then tears
		// down GL on its own thread.
		state = 3;
		synchronized (lock) {
			lock.notifyAll();
		}

		if (sensor != null)
			sensor.stop();
		EventDispatcher.getInstance().removeTouchListener(touchListener);
	}

	/** After this function is called, VRRenderMgr can be destroy */
	public void destroyGL() {
		// Releases the current context before destroying the context and surface. When egl is
		// null, the EGL teardown is skipped.
		Logger.info(TAG, "destroyGL");
		glReady = false;

		// destroy EGL context and surface
		if (egl != null) {
			egl.eglMakeCurrent(eglDisplay, egl.EGL_NO_SURFACE,
					egl.EGL_NO_SURFACE, egl.EGL_NO_CONTEXT);
			egl.eglDestroyContext(eglDisplay, eglContext);
			egl.eglDestroySurface(eglDisplay, eglSurface);
			eglContext = egl.EGL_NO_CONTEXT;
			eglSurface = egl.EGL_NO_SURFACE;
			egl = null; // release ref
		}

		// release the Surface created here from a SurfaceTexture
		if (surface != null && surfaceTarget instanceof SurfaceTexture) {
			surface.release();
		}

		// reset glRenderer
		glRenderer.reset();
		Logger.info(TAG, "--------destroyGL-------");
	}

	/** rotate viewpoint */
	public void rotate(float x, float y, float z) {
		if (glRenderer != null)
			glRenderer.applyRotation(x, y, z);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final String getEglErrorString(int error) {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			return GLUtils.getEGLErrorString(error);
		} else {
			return "err: " + error;
		}
	}
}
