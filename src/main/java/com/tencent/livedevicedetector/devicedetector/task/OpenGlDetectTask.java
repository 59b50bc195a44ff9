/*
 * Queued task for the OpenGL ES rendering test. After checking camera permission and GL ES
 * support, it registers a GlDetector as a video sink on the shared FrameDispatcher and starts it.
 * Results go to the listener chain, where code 6 records the GPU score, sends the full report and
 * advances the queue. stop stops the GlDetector and disables the dispatcher.
 */
package com.tencent.livedevicedetector.devicedetector.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.livedevicedetector.devicedetector.detector.FrameDispatcher;
import com.tencent.livedevicedetector.devicedetector.detector.GlDetector;
import com.tencent.livedevicedetector.encoder.camera.CameraHelper;
import com.tencent.livedevicedetector.recoder.opengl.LiveGLSurfaceView;

public class OpenGlDetectTask implements DetectTask {
	private ResultListener resultListener;
	/**
	 * Holds the shared FrameDispatcher.
	 */
	private FrameDispatcher detector;
	private LiveGLSurfaceView glView;
	private GlDetector glDetector;

	OpenGlDetectTask(ResultListener resultListener, FrameDispatcher detector, LiveGLSurfaceView glView) {
		this.resultListener = resultListener;
		this.detector = detector;
		this.glView = glView;
	}

	@Override
	public void start() {
		if (!DeviceDetector.getInstance().isCamGranted()) {
			// Only code 10 is sent; code 6, which makes DetectResultHandler advance the queue, is
			// not sent on this path.
			resultListener.onResult(10, 0, "");
			return;
		}
		if (getGlEsVersion(DeviceDetector.getInstance().getContext()) < 2) {
			Logger.info(getName(), "本机不支持OpenGL ES2.0 退出测试OpenGL");
			resultListener.onResult(8, 0, "本机不支持OpenGL ES2.0");
			// A score of 0 with null extra still reaches the code 6 branch of DetectResultHandler,
			// so the GPU score is recorded as 0 and the run continues.
			resultListener.onResult(6, 0, null);
		} else {
			Logger.info(getName(), "start OpenGL detect");
			//发射底层消息
			resultListener.onResult(8, 0, "开始OpenGL ES渲染测试");
			glDetector = new GlDetector(CameraHelper.getInstance().isFrontCamera());
			glDetector.setGlView(glView);
			glDetector.setResultListener(resultListener);
			detector.addVideoSink(glDetector);
			// enable undoes a disable from an earlier stop. suspend then turns dispatch off, so
			// video goes to the dispatcher's callback if one is set and otherwise to the sinks,
			// including this GlDetector, while audio is blocked.
			detector.enable();
			detector.suspend();
			glDetector.start(0);
		}
	}

	@Override
	public void stop() {
		Logger.info(getName(), "Stop OpenGL DetectTask");
		if (null != glDetector) {
			glDetector.stop();
		}
		if (null != detector) {
			// Disabling the shared dispatcher halts all frame delivery until some task calls
			// enable again.
			detector.disable();
		}
		Logger.info(getName(), "Stop OpenGL DetectTask Complete");
	}

	@Override
	public String getName() {
		return "OpenGLDetectTask";
	}

	/**
	 * 获取OPENGL ES 的版本号
	 */
	protected int getGlEsVersion(Context context) {
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo info = am.getDeviceConfigurationInfo();
		if (info != null) {
			// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is 2.0.
			// Values of 0x20000 and above map to 2, lower values map to 1, and missing info also
			// counts as 1.
			return info.reqGlEsVersion >= 0x20000 ? 2 : 1;
		}
		return 1;
	}
}
