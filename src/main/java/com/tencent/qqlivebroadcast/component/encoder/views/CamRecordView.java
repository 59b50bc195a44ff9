/*
 * Hosts the camera preview and routes captured audio and video frames to a live-stream encoder
 * and, optionally, a local-record encoder. The audio and video collectors share one pts helper and
 * report back through onAudioFrame, onVideoFrame, onStatusChanged and onError. configure must
 * succeed before startRecord has any encoder to feed. stopRecord drops both encoders, so the next
 * session needs configure again. onPause and onResume pause and resume the collectors, the
 * encoders and the GL renderer together, and onResume also re-registers the preview surface
 * listener.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.recorder.opengl.LiveGLSurfaceView;
import com.tencent.qqlivebroadcast.component.encoder.base.AVEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.EncoderEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.StreamUploadHelper;
import com.tencent.qqlivebroadcast.component.encoder.encoders.LiveEncoder;
import com.tencent.qqlivebroadcast.component.encoder.encoders.LocalRecordEncoder;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.component.encoder.pts.BasePtsHelper;
import com.tencent.qqlivebroadcast.component.encoder.pts.PtsHelperFactory;
import com.tencent.qqlivebroadcast.component.encoder.settings.DefaultEncoderSettings;
import com.tencent.qqlivebroadcast.component.encoder.settings.EncoderConfig;
import com.tencent.qqlivebroadcast.component.encoder.settings.EncoderOptions;
import com.tencent.qqlivebroadcast.component.encoder.settings.EncoderProfile;
import com.tencent.qqlivebroadcast.component.encoder.settings.EncoderSettings;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.util.PrefsUtils;

public class CamRecordView extends RelativeLayout implements MediaFrameListener, CollectorStatusListener {
	private static final String TAG = "CamRecordView";
	private LiveEncoder liveEncoder;
	LocalRecordEncoder localRecordEncoder;
	/**
	 * Chooses the preview path. When false, a 1x1 TextureView plus a full-size LiveGLSurfaceView
	 * are used, and onVideoFrame converts each frame into the preview plane buffers itself.
	 */
	private static boolean useSurfaceView = false;
	private EncoderEventListener encodeCallback;
	private BasePtsHelper ptsHelper;

	private boolean skinSmoothInited = false;
	/**
	 * Plane buffers for the GL preview, allocated lazily in onVideoFrame from the first frame's
	 * size and cleared in startRecord and stopRecord so they are re-sized on the next frame.
	 */
	private byte[] previewYBuffer = null;
	private byte[] previewUBuffer = null;
	private byte[] previewVBuffer = null;

	private int width = 0;
	private int height = 0;
	/**
	 * Stays -1 until configure obtains the live encoder's stream id.
	 */
	private int encoderHandle = -1;
	private int liveMode;
	private boolean microphoneReady = false;
	private boolean cameraReady = false;
	private boolean localRecordEnabled = false;

	private boolean skinSmoothEnabled = false;
	private boolean audioMuted = false;
	private int audioFrameCount;
	private int videoFrameCount;
	private long skinSmoothLevel = 0;
	/**
	 * Defaults to 90. Besides rotation, onVideoFrame compares it with 90 to set the keyFrame and
	 * mirrored flags.
	 */
	private int camAngle = 90;
	boolean stateFlag = false;
	@SuppressWarnings("deprecation")
	SurfaceHolder surfaceHolder;
	AudioCollector audioCollector;
	VideoCollector videoCollector;
	@SuppressWarnings("deprecation")
	private SurfaceView surfaceView;
	private TextureView textureView;
	private LiveGLSurfaceView glSurfaceView;
	private ScaleGestureDetector scaleDetector;

	private EncoderSettings cameraConfig;
	private EncoderOptions encodeConfig;

	public CamRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CamRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {

		if (useSurfaceView) {
			surfaceView = new SurfaceView(context);
			surfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			addView(surfaceView);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} else {
			textureView = new TextureView(context);
			// The texture view stays at 1x1 because the GL view, which fills the layout, is what
			// draws the converted frames.
			textureView.setLayoutParams(new LayoutParams(1, 1));
			addView(textureView);

			glSurfaceView = new LiveGLSurfaceView(context);
			glSurfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			addView(glSurfaceView);
		}

		this.scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));

		int liveLevel = EncoderConfig.getInstance().getLiveLevel();
		this.encodeConfig = new EncoderProfile(liveLevel);
		this.cameraConfig = new DefaultEncoderSettings();
		microphoneReady = false;
		cameraReady = false;
		this.ptsHelper = PtsHelperFactory.createHelper((int) AppConfig.getConfig("PtsHelperType", 1L));
		this.audioCollector = new AudioCollector(this, this,this.encodeConfig,this.ptsHelper);
		this.videoCollector = new VideoCollector(this, this,this.cameraConfig,this.ptsHelper);
	}

	public final void setEncodeCallback(EncoderEventListener encodeCallback) {
		this.encodeCallback = encodeCallback;
	}

	public final void updateLiveInfo(LiveInfoModel liveInfo) {
		if (this.liveEncoder != null) {
			this.liveEncoder.setLiveInfo(liveInfo);
		}
	}

	public final void updateCollectorAngle(int angle) {
		if (this.videoCollector != null) {
			this.videoCollector.setDisplayRotation(angle);
		}
	}

	/**
	 * The one value is written as the key-frame interval of both encodeConfig and cameraConfig and
	 * as the collector's display rotation. It is also used later in onVideoFrame.
	 */
	public final void setCamAngle(int camAngle) {
		Logger.log(TAG, "setCamAngle, angle " + camAngle, 3);
		this.camAngle = camAngle;
		this.encodeConfig.setKeyFrameInterval(camAngle);
		this.cameraConfig.setKeyFrameInterval(camAngle);
		if (this.videoCollector != null) {
			this.videoCollector.setDisplayRotation(camAngle);
		}
	}

	public final int getCamAngle() {
		return camAngle;
	}

	/**
	 * Returns the collector's isRecording flag, the same flag onVideoFrame uses for the mirrored
	 * and keyFrame fields and passes to the GL view.
	 */
	public final boolean isMirrored() {
		return this.videoCollector.isRecording();
	}

	public final boolean isVideoRotated() {
		return this.videoCollector.isVideoRotated();
	}

	public final boolean isAudioMuted() {
		return this.audioMuted;
	}

	public final void setAudioMuted(boolean mute) {
		this.audioMuted = mute;

		if (this.liveEncoder != null) {
			this.liveEncoder.setMute(mute);
		}
	}

	public final void startFaceSmooth() {
		if(this.videoCollector!=null) this.videoCollector.focusCamera();
	}

	public final void switchCamera() {
		this.videoCollector.unlockFocus();
	}

	public final void startFocus() {
		if (this.videoCollector != null) {
			this.videoCollector.toggleFlash();
		}
	}

	public final void setFocusPoint(float x, float y) {
		if (this.videoCollector != null) {
			this.videoCollector.setFocusPoint(x, y);
		}
	}

	/**
	 * Forwards the three values to the local recorder's setNeedBackup. It does nothing when no
	 * local recorder is configured.
	 */
	public final void pushAudioFrame(boolean needBackup, boolean needSkew, long recordVideoPTS) {
		if (this.localRecordEncoder != null) {
			this.localRecordEncoder.setNeedBackup(needBackup, needSkew, recordVideoPTS);
		}
	}

	public final boolean isLiveEncoding() {
		return this.liveEncoder != null ? this.liveEncoder.isRunning() : false;
	}

	public final void setSkinSmoothEnabled(boolean smooth) {
		this.skinSmoothEnabled = smooth;

		if (this.liveEncoder != null) {
			this.liveEncoder.setSkinSmoothEnabled(smooth);
		}
	}

	/**
	 * Reports the live encoder's isPaused state, or false when no live encoder exists.
	 */
	public final boolean isRecording() {
		return this.liveEncoder != null ? this.liveEncoder.isPaused() : false;
	}

	public final void prepareRecord() {
		Logger.log(TAG, "prepareRecord", 2);
		this.audioCollector.configure(this.encodeConfig);
		this.audioCollector.reset();
	}

	public final void cancelRecord() {
		Logger.log(TAG, "cancelRecord", 2);
		this.audioCollector.stop();
	}

	/**
	 * Resetting the frame counters lets the fifth-frame check in onVideoFrame fire again this
	 * session. Clearing the buffers forces re-allocation at the next frame's size. Encoders start
	 * before the pts helper and collectors. Frames that arrive while the live encoder is not
	 * running are only previewed.
	 */
	public final void startRecord() {
		Logger.log(TAG, "startRecord", 2);
		this.audioFrameCount = 0;
		this.videoFrameCount = 0;

		this.previewYBuffer = null;
		this.previewUBuffer = null;
		this.previewVBuffer = null;

		if (this.liveEncoder != null) {
			this.liveEncoder.start();
		}

		if (this.localRecordEncoder != null) {
			this.localRecordEncoder.start();
		}

		this.ptsHelper.start();
		this.audioCollector.start();
		this.videoCollector.start();
	}

	public final void onPause() {
		Logger.log(TAG, "onPause", 1);
		// The InterruptHelper is only told of an interruption when a live encoder is actually
		// running.
		boolean interrupt = this.liveEncoder != null ? this.liveEncoder.isRunning() : false;

		if (interrupt) {
			InterruptHelper.getInstance().interrupt(-1);
		}

		this.audioCollector.pause();
		this.videoCollector.pause();
		if (this.liveEncoder != null) {
			this.liveEncoder.pause();
		}
		if (this.localRecordEncoder != null) {
			this.localRecordEncoder.pause();
		}
		if (!useSurfaceView) {
			if (null != glSurfaceView) {
				glSurfaceView.stopRender();
			}
		}
	}

	/**
	 * A new surface listener is registered on every resume, then the camera is initialized before
	 * the collectors resume. skinSmoothInited is reset so the next video frame re-reads the
	 * skinSmoother preference (default 5) and reapplies it to native preview smoothing.
	 */
	public final void onResume() {
		Logger.log(TAG, "onResume", 1);
		InterruptHelper.getInstance().resume(-1);

		if (useSurfaceView) {
			this.surfaceHolder.addCallback(new CamRecordSurfaceCallback(this));
		} else {
			this.textureView.setSurfaceTextureListener(new CamRecordTextureListener(this));
		}
		this.videoCollector.initCamera();
		this.audioCollector.resume();
		this.videoCollector.resume();

		if (this.liveEncoder != null) {
			this.liveEncoder.resume();
		}
		if (this.localRecordEncoder != null) {
			this.localRecordEncoder.resume();
		}
		this.skinSmoothInited = false;
		this.skinSmoothLevel = PrefsUtils.getLongPref("skinSmoother", 5L);
		if (!useSurfaceView) {
			if (null != glSurfaceView) {
				glSurfaceView.prepareRender();
			}
		}
	}

	public final void onDestroy() {
		Logger.log(TAG, "onDestroy", 2);
		this.videoCollector.release();
	}

	/**
	 * Acts only when the mode changes. Bit 2 of the mode marks local recording. Clearing it stops
	 * and discards the local recorder, but setting it again here does not create a new one, since
	 * only configure does. Example: mode 3 to 1 clears bit 2, so the recorder is stopped and
	 * nulled.
	 */
	public final void setLiveMode(int mode) {
		if (this.liveMode != mode) {
			Logger.log(TAG, "setLiveMode, mode " + mode, 2);
			this.liveMode = mode;

			if (this.liveEncoder != null) {
				this.liveEncoder.setLiveMode(this.liveMode);
			}
			if (this.localRecordEncoder != null && (this.liveMode & 2) == 0) {
				this.localRecordEncoder.stop();
				this.localRecordEncoder = null;
			}
		}
	}

	/**
	 * Collectors and the pts helper stop before the encoders. Both encoder fields are nulled, so
	 * isLiveEncoding returns false and configure is accepted again afterwards.
	 */
	public final void stopRecord() {
		Logger.log(TAG, "stopRecord", 2);
		this.audioCollector.stop();
		this.videoCollector.stop();
		this.ptsHelper.stop();
		if (this.liveEncoder != null) {
			this.liveEncoder.stop();
			this.liveEncoder = null;
		}
		Logger.log(TAG, "stopRecord, stop LiveEncoder finished", 2);
		if (this.localRecordEncoder != null) {
			this.localRecordEncoder.stop();
			this.localRecordEncoder = null;
		}
		Logger.log(TAG, "stopRecord, stop RecdEncoder finished", 2);
		Logger.log(TAG, "setOnlyAudioMode, switch to only audio mode? " + false, 2);
		this.videoCollector.setOnlyAudioMode(false);
		this.previewYBuffer = null;
		this.previewUBuffer = null;
		this.previewVBuffer = null;
	}

	/*
	 * 缩放
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the scale detector, and its result decides whether the event counts
		// as consumed.
		Logger.log(TAG, "event.getPointerCount()" + event.getPointerCount(), 2);
		return this.scaleDetector.onTouchEvent(event);
	}

	public final void setOnlyAudioMode(boolean enabled) {
		Logger.log(TAG, "setOnlyAudioMode, switch to only audio mode? " + enabled, 2);
		this.videoCollector.setOnlyAudioMode(enabled);
	}

	/**
	 * Tier, bitrate and buffer delay are written only when they differ, and bitrate and buffer
	 * delay are written together if either differs. Only encodeConfig changes here, so a running
	 * LiveEncoder sees the new values only through a later configure or updateBps.
	 */
	public final void updateEncodeConfig(int tier, int bitrate, int bufferDelay) {
		if (this.encodeConfig.getTier() != tier) {
			Logger.log(TAG, "updateEncodeConfig, level " + tier + ", vBps " + bitrate + ", aBps " + bufferDelay + ", really update level", 2);
			this.encodeConfig.setTier(tier);
		}

		if (this.encodeConfig.getBitRate() != bitrate
				|| this.encodeConfig.getBufferDelay() != bufferDelay) {
			Logger.log(TAG, "updateEncodeConfig, level " + tier + ", vBps " + bitrate + ", aBps " + bufferDelay + ", really update bps", 2);
			this.encodeConfig.setBitRate(bitrate);
			this.encodeConfig.setBufferDelay(bufferDelay);
		}
	}

	public final void updateBps(LiveInfoModel liveInfo, int bps) {
		Logger.log(TAG, "updateBps, update to " + bps, 2);
		// Returns early when there is no liveInfo or config, or when the bitrate is unchanged.
		// Example: current 800000 and bps 800000 leaves everything as is.
		if ((liveInfo == null) || (this.encodeConfig == null) || (this.encodeConfig.getBitRate() == bps))
			return;

		if (liveInfo != null) {
			Logger.log(TAG, "updateConfigure, bps " + bps, 2);
			try {
				// A non-numeric sid is only printed as a stack trace, and the bitrate update below
				// still goes ahead.
				this.width = Integer.valueOf(liveInfo.sid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.encodeConfig.setBitRate(bps);

			// Pushes the new bitrate into a configured live encoder, using the same config getters
			// as configure but with audio mime audio/aac.
			if (this.liveEncoder != null) {
				this.liveEncoder.updateConfigure(liveInfo,
						this.encodeConfig.isEnabled(), //videoEnabled
						"video/avc", 
						this.encodeConfig.getTier(),  //encode level
						this.encodeConfig.getParams(),
						this.cameraConfig,
						this.encodeConfig.isReady(),  //audioEnabled 
						"audio/aac",  //audio mime
						this.encodeConfig.getQuantConfig()
				);
			}

		}
	}

	/**
	 * Returns false on null liveInfo or if either encoder already exists. If LiveEncoder.configure
	 * fails, the new live encoder stays assigned, so further configure calls keep returning false
	 * until stopRecord clears it.
	 */
	public final boolean configure(String taskId, LiveInfoModel liveInfo, int liveMode) {
		if (liveInfo == null) {
			Logger.log(TAG, "liveInfoModel is null!", 4);
			return false;
		}

		if (this.liveEncoder != null || (this.localRecordEncoder != null)) {
			Logger.log(TAG, "has already configured encoder", 4);
			return false;
		}
		try {
			// If sid fails to parse, the exception skips the pid parse too. Both keep their
			// previous values and configuration continues.
			this.width = Integer.valueOf(liveInfo.sid);
			this.height = Integer.valueOf(liveInfo.pid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.liveMode = liveMode;
		this.liveEncoder = new LiveEncoder();
		
		/*
		 * 设置监听事件
		 */
		this.liveEncoder.addEventListener(this.encodeCallback);
		// Besides the caller's callback, the shared StreamUploadHelper also receives live encoder
		// events.
		this.liveEncoder.addEventListener(StreamUploadHelper.getInstance());
		this.liveEncoder.setLogoLevel(this.encodeConfig.getTier());
		this.liveEncoder.setLiveMode(this.liveMode);
		
		/*
		 * 初始化编码参数
		 */
		if (!this.liveEncoder.configure(liveInfo,
														this.encodeConfig.isEnabled(),
														"video/avc", 	//video codec mime
														this.encodeConfig.getTier(), 	//live encode tier
														this.encodeConfig.getParams(),
														this.cameraConfig,
														this.encodeConfig.isReady(),
														"audio/mp4a-latm", 	//audio codec mime
														this.encodeConfig.getQuantConfig()
														)) {
			Logger.log(TAG, "Configure LiveEncoder failed", 4);
			return false;
		}
		// The stream id is kept for getEncoderHandle and handed to the local recorder below.
		this.encoderHandle = this.liveEncoder.getStreamId();
		// Bit 2 of liveMode decides whether a local recorder is built. With it clear,
		// hasLocalRecord reports false.
		if ((this.liveMode & 2) == 0) {
			this.localRecordEncoder = null;
			Logger.log(TAG, "configure, has no local record", 3);
			this.localRecordEnabled = false;
		} else {
			Logger.log(TAG, "configure local record", 2);
			// The local recorder is built on the live encoder's native encoder rather than its
			// own.
			this.localRecordEncoder = new LocalRecordEncoder(this.liveEncoder.getNativeEncoder());
			/*
			 * 设置监听事件
			 */
			this.localRecordEncoder.setEventListener(this.encodeCallback);
			this.localRecordEncoder.setStreamUploadHelper(StreamUploadHelper.getInstance());
			this.localRecordEncoder.setTaskId(taskId);
			this.localRecordEncoder.setStreamId(this.encoderHandle);
			/*
			 * 本地录制编码器初始化 参数与liveEncoder中一致
			 */
			if (!this.localRecordEncoder.configure(liveInfo,
																"video/avc",	//video codec mime
																this.encodeConfig.getParams(),
																this.cameraConfig,
																"audio/mp4a-latm", 	//audio codec mime
																this.encodeConfig.getQuantConfig()
																)) {
				Logger.log(TAG, "Configure RecdEncoder failed", 4);
				return false;
			}
			this.localRecordEnabled = true;
		}
		// Every successful configure starts the session unmuted, but it does not call setMute on
		// the new encoder.
		this.audioMuted = false;
		return true;
	}

	public final int getEncoderHandle() {
		return this.encoderHandle;
	}

	public final int getVideoWidth() {
		return this.encodeConfig.getWidth();
	}

	public final int getVideoHeight() {
		return this.encodeConfig.getHeight();
	}

	public final boolean hasLocalRecord() {
		return this.localRecordEnabled;
	}

	@Override
	public final void onAudioFrame(byte[] data, int dataSize, long timestamp) {

		// Audio is dropped unless a live encoder exists and is running. A queue exception is only
		// printed, and the frame is still counted.
		if ((this.liveEncoder != null) && (this.liveEncoder.isRunning())) {
			EncodedPacket packet = new EncodedPacket();

			packet.data = data;
			packet.size = dataSize;
			packet.timestamp = timestamp;

			try {
				this.liveEncoder.encodePcmFrame(packet);
			} catch (AVEncoder.QueueStatusException e) {
				e.printStackTrace();
			}

			this.audioFrameCount += 1;
		}
	}

	@Override
	public final void onVideoFrame(byte[] data, int dataSize, int w, int h, int rotation, long pts, boolean endOfStream) {

		if (!useSurfaceView) {
			// Sizes follow an I420 layout: a full-size Y plane and quarter-size U and V planes.
			// Example: 640x480 gives 307200 bytes for Y and 76800 each for U and V.
			if (this.previewYBuffer == null) {
				this.previewYBuffer = new byte[w * h];
			}
			if (this.previewUBuffer == null) {
				this.previewUBuffer = new byte[(w * h) >> 2];
			}
			if (this.previewVBuffer == null) {
				this.previewVBuffer = new byte[(w * h) >> 2];
			}
			// Native preview smoothing is set up once per resume or view life, using the frame
			// size of the first frame seen.
			if (!skinSmoothInited) {
				this.skinSmoothLevel = PrefsUtils.getLongPref("skinSmoother", 5L);
				NativeEncoder.setPreviewSkinSmooth(w, h, (int) this.skinSmoothLevel);
				skinSmoothInited = true;
			}

			// The native call fills the three planes from the raw frame, applying rotation and
			// smoothing when enabled. The GL view then draws them with the mirror flag and
			// camAngle.
			NativeEncoder.handlePreviewFrame(data, w, h, rotation, this.previewYBuffer, this.previewUBuffer, this.previewVBuffer,skinSmoothEnabled);
			glSurfaceView.updateFrame(this.previewYBuffer, this.previewUBuffer, this.previewVBuffer, w, h, this.videoCollector.isRecording(), camAngle);
		}

		// Encoding is independent of the preview step above, so frames are previewed even when no
		// encoder is running.
		if ((this.liveEncoder != null) && (this.liveEncoder.isRunning())) {
			VideoFrame videoFrame = new VideoFrame();
			videoFrame.data = data;
			videoFrame.dataSize = dataSize;
			videoFrame.width = w;
			videoFrame.height = h;
			videoFrame.rotation = rotation;
			videoFrame.timestamp = pts;
			videoFrame.endOfStream = endOfStream;
			// keyFrame and mirrored are derived from the same condition: the collector reports
			// recording and camAngle is 90.
			videoFrame.keyFrame = ((this.videoCollector.isRecording()) && (this.camAngle == 90));
			videoFrame.mirrored = ((this.videoCollector.isRecording()) && (this.camAngle == 90));
			try {
				this.liveEncoder.encodeVideoFrame(videoFrame);
			} catch (AVEncoder.QueueStatusException e) {
				e.printStackTrace();
			}

			this.videoFrameCount += 1;
			// on the fifth encoded frame, hand it to a worker thread when recording locally
			if ((this.videoFrameCount == 5) && (this.localRecordEncoder != null)) {
				new Thread(new JpegSaveRunnable(this, data, w, h)).start();
			}
		}
	}

	@Override
	public final void onStatusChanged(int statusCode) {
		if (statusCode == 0) {
			Logger.log(TAG, "front camera is ok", 2);
			this.cameraReady = true;
			this.encodeConfig.setEnabled(true);
		} else if (statusCode == 1) {
			Logger.log(TAG, "back camera is ok", 2);
			this.cameraReady = true;
			this.encodeConfig.setEnabled(true);
		} else if (statusCode == 10) {
			Logger.log(TAG, "micro phone is ok", 2);
			this.microphoneReady = true;
			this.encodeConfig.setReady(true);
		} else if (statusCode == 2) {
			Logger.log(TAG, "cameras are ok", 2);
			this.cameraReady = true;
			this.encodeConfig.setEnabled(true);
		}

		if ((this.microphoneReady) && (this.cameraReady) && (this.encodeCallback != null)) {
			Logger.log(TAG, "cameras and microphone are ok, notify it", 2);
			this.encodeCallback.onEvent(0, 1000, null, null, null);
		}
	}

	@Override
	public final void onError(int errorCode) {
		// Error 10 disables audio readiness, reports -1002 and schedules a status notification in
		// 2 s. Errors 0 and 1 schedule different runnables after 500 ms. Error 2 disables video,
		// reports -1001 and schedules a start runnable after 2 s.
		if (errorCode == 10) {
			Logger.log(TAG, "micro phone open failed", 2);

			this.encodeConfig.setReady(false);
			postDelayed(new StatusNotifyRunnable(this), 2000L);

			if (this.encodeCallback != null) {
				this.encodeCallback.onEvent(0, -1002, null, null, null);
			}

		} else if (errorCode == 0) {
			Logger.log(TAG, "front camera open failed", 2);
			// Each error code gets its own runnable class, posted to this view's message queue
			// after the delay.
			postDelayed(new CamRecordPreviewRunnable(this), 500L);
		} else if (errorCode == 1) {
			Logger.log(TAG, "back camera open failed", 2);
			postDelayed(new CamRecordReleaseRunnable(this), 500L);
		} else if (errorCode == 2) {
			Logger.log(TAG, "cameras open failed", 2);

			this.encodeConfig.setEnabled(false);
			postDelayed(new CamRecordStartRunnable(this), 2000L);
			if (this.encodeCallback != null)
				this.encodeCallback.onEvent(0, -1001, null, null, null);
		}
	}

}
