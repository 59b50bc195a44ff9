/*
 * Coordinates one device-detection run as a process-wide singleton. init stores the application
 * context and logger. initDetectors opens the camera pipeline and builds the codec test config and
 * the listener chain. startIfIdle queues the enabled tasks and runs them one at a time, and each
 * task reports through listenerChain into DetectResultHandler, which calls runNextTask until an
 * empty queue ends the run through stop. A Handler on the starting thread carries the timeout, and
 * release stops the run, shuts the pipeline and detaches the chain.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.TextureView;

import com.tencent.livedevicedetector.config.DetectCapabilities;
import com.tencent.livedevicedetector.log.ILogger;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.livedevicedetector.devicedetector.collector.CameraCollector;
import com.tencent.livedevicedetector.devicedetector.task.DetectTask;
import com.tencent.livedevicedetector.devicedetector.task.DetectTaskFactory;
import com.tencent.livedevicedetector.devicedetector.listener.ForwardingResultListener;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.listener.StatusListener;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfig;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfigBuilder;
import com.tencent.livedevicedetector.encoder.base.EncoderState;
import com.tencent.livedevicedetector.encoder.base.NativeEncoder4Detector;
import com.tencent.livedevicedetector.encoder.params.VideoParams;
import com.tencent.livedevicedetector.encoder.params.VideoParamsFactory;
import com.tencent.livedevicedetector.recoder.opengl.LiveGLSurfaceView;

import java.text.DecimalFormat;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Live Device Detector
 *
 * <p>
 * 设备检测工具类，用户集中管理对摄像头编码器等的操作
 * 提供方法：<br/>
 * <ul>
 * <li>{@link #release()} ：释放摄像头相关底层模块，释放其占用的资源，并停止检测过程</li>
 * <li>{@link #stop()} ：停止检测流程</li>
 * <li>{@link #startIfIdle()} ：开始检测流程</li>
 * <li>{@link #init(Context, String, String, ILogger)} :该类进行初始化的地方</li>
 * </ul>
 * </p>
 */

public class DeviceDetector extends EncoderState {
	/**
	 * Outer listener for all display messages and the final report; startIfIdle refuses to run
	 * without it.
	 */
	ResultListener detectListener;
	/**
	 * 检测结果上报数据,每次检测开始时新建.
	 */
	DeviceDetectReportData detectReport;
	/**
	 * Used only as the DecimalFormat pattern, so scores print with one decimal, for example 87.46
	 * as 87.5.
	 */
	private String lastScore = "0.0";
	/**
	 * setupPipeline sets this to the codec test's total duration plus 10; it stays 0 until
	 * initDetectors runs.
	 */
	int timeoutSeconds = 0;
	/**
	 * Created anew on each startIfIdle on the calling thread's Looper; stop quits that Looper
	 * unless it is the main one.
	 */
	Handler handler;
	CameraCollector mediaPipeline;
	/**
	 * Holds the tasks that have not yet started, in run order.
	 */
	private LinkedBlockingQueue<DetectTask> taskQueue;
	private DetectTask currentTask;
	/**
	 * Wraps DetectResultHandler so that release can cut off results by clearing its delegate,
	 * while the tasks keep the same reference.
	 */
	ForwardingResultListener listenerChain;
	/**
	 * A single instance reused across runs; removeCallbacks needs this same object to cancel it.
	 */
	Runnable timeoutRunnable = new TimeoutTask(this);
	DecimalFormat timeFormat = new DecimalFormat();
	private Context context;
	private DetectCapabilities capabilities;
	private CodecDetectConfig codecDetector;
	private boolean micGranted = true;
	private boolean camGranted = true;
	private LiveGLSurfaceView glView;
	private VideoParams encoderConfig;
	private FrameDispatcher frameDispatcher;

	/**
	 * Package-private, so only InstanceHolder creates the instance.
	 */
	DeviceDetector() {
		Logger.info("DeviceDetector", "DeviceDetector Construct");
		taskQueue = new LinkedBlockingQueue<>();
		timeFormat.applyPattern(lastScore);
	}

	/**
	 * 获取该类的单例实例.
	 *
	 * @return 返回单例的实例.
	 */
	public static DeviceDetector getInstance() {
		// The holder class is initialised on first access, so the detector is built lazily and
		// only once.
		return InstanceHolder.instance;
	}

	/**
	 * 初始化LiveDetector模块.
	 * requires 必须在调用该模块功能前,调用一次.
	 * effects 将Application Context对象保存.为后面的提取各类的模块数据提供便利.
	 * thread unsafe
	 */
	public void init(@NonNull Context context, @Nullable String tempPath, @Nullable String tempFileName, @Nullable ILogger loggerImpl) {
		if (context == null) {
			throw new RuntimeException("Device detector module must need application Context");
		}
		// Only the application context is kept, so the singleton does not hold on to an Activity.
		this.context = context.getApplicationContext();
		NativeEncoder4Detector.setNativeTempPath(tempPath, tempFileName);
		Logger.setLogger(loggerImpl);
	}

	public Context getContext() {
		return context;
	}

	//组件监听事件链,由最新的参数的建立
	private void setupListenerChain() {
		// Rebuilt on every initDetectors, so tasks that queueTasks creates afterwards get the new
		// chain.
		listenerChain = new ForwardingResultListener(new DetectResultHandler(this));
	}

	/**
	 * 初始化检测工具类detectors. <br/>
	 * thread unsafe
	 *
	 * @param glView                    渲染View.用于OpenGL ES渲染测试
	 * @param textureView               摄像头专用View.
	 * @param detectListener            测试结果回调Listener.
	 * @param capabilities              前期获得测试模块开启和关闭标志位,配置参数等
	 */
	public void initDetectors(@NonNull LiveGLSurfaceView glView,
	                          @NonNull TextureView textureView,
	                          @Nullable ResultListener detectListener,
	                          @Nullable StatusListener statusListener, @NonNull DetectCapabilities capabilities) {
		Logger.info("DeviceDetector", "init device detector, must call destory");
		this.detectListener = detectListener;
		this.glView = glView;
		this.capabilities = capabilities;
		// Must come before any start, because queueTasks reads codecDetector and frameDispatcher,
		// which this step creates.
		this.setupPipeline(textureView, statusListener, capabilities.getCodecLevel());
		this.setupListenerChain();
		// Both permissions are assumed granted again for each new set of detectors; the setters
		// below only ever change them to false.
		micGranted = true;
		camGranted = true;
	}

	/**
	 * 初始化开始音视频数据获取通道.
	 * precondition 该方法调用前,必须要先完成对DeviceDetector类中的<code>init</code>方法.
	 * effects 进入就绪状态 并打开相机，显示相机图像.此步操作后,可通过摄像头的回调函数获得对应的数据.
	 * thread unsafe
	 *
	 * @param textureView 摄像头控制器
	 */
	private void setupPipeline(TextureView textureView, StatusListener statusListener, int level) {
		encoderConfig = VideoParamsFactory.createDefault();
		//分发器，决定是否走系统帧回调
		this.frameDispatcher = new FrameDispatcher();
		// Assigned before the TextureView listener is registered below, because SurfaceListener
		// calls into mediaPipeline.
		mediaPipeline = new CameraCollector(this.frameDispatcher, statusListener, encoderConfig);
		//注册TextureViewListener
		textureView.setSurfaceTextureListener(new SurfaceListener(this));
		//打开相机
		mediaPipeline.open();
		//唤醒相机,打开相机预览
		mediaPipeline.resume();


		// 编码器检测参数生成
		CodecDetectConfigBuilder mConfigBuilder = new CodecDetectConfigBuilder();
		// All sections start enabled at the encoder's default size, and the level checks below
		// disable them cumulatively. Level 0 drops every section and the audio collector, level 1
		// keeps only the live sections, and level 2 and above keep both.
		mConfigBuilder.setDuration(10).setLiveVideoSize(encoderConfig.getWidth(), encoderConfig.getHeight(), 2400000).setLiveAudioBitrate(64000).setBackVideoSize(encoderConfig.getWidth(), encoderConfig.getHeight(), 2400000).setBackAudioBitrate(64000);
		//是否测试后两项
		if (level < 2) {
			mConfigBuilder.disableBackVideo();
			mConfigBuilder.disableBackAudio();
		}
		//是否在性能帧中开启编码器检测
		if (level < 1) {
			mConfigBuilder.disableLiveVideo();
			mConfigBuilder.disableLiveAudio();
			mConfigBuilder.disableAudioCollector();
		}
		codecDetector = mConfigBuilder.getConfig();
		// Adds a 10 s margin, so a total duration of 20 gives a timeout of 30 s.
		timeoutSeconds = codecDetector.getTotalDuration() + 10;
	}

	/**
	 * 外部设置是否开启麦克风权限.
	 * effects 未开启时修改内部状态,并回调权限缺少通知.
	 *
	 * @param availability 麦克风权限指示位  true否则false.
	 */
	public void setMicPermission(boolean availability) {
		Logger.info("DeviceDetector", "setMicPermission, " + availability);
		// Code 11 is reported only on the first change to false, and only when a listener exists;
		// without a listener the flag stays true.
		if (!availability && micGranted) {
			if (detectListener != null) {
				micGranted = availability;
				detectListener.onResult(11, 0, "");
			}
		}
	}

	/**
	 * 询问当前是否麦克风权限否开启.
	 * thread unsafe
	 *
	 * @return 麦克风权限的开启状态.
	 */
	public boolean isMicGranted() {
		return micGranted;
	}

	/**
	 * 外部设置当前摄像头权限是否开启.
	 * effects 未开启时回调权限缺少通知,并停止检测.
	 * thread unsafe
	 *
	 * @param availability 摄像头权限指示位
	 */
	public void setCamPermission(boolean availability) {
		Logger.info("DeviceDetector", "setCamPermission, " + availability);
		// Code 10 follows the same rule as the microphone check.
		if (!availability && camGranted) {
			if (detectListener != null) {
				camGranted = availability;
				detectListener.onResult(10, 0, "setCamPermission " + availability);
			}
		}
		// Any false value stops the run, even when there is no listener.
		if (!availability) {
			stop();
		}
	}

	/**
	 * 询问当前是否摄像头权限否开启.
	 * thread unsafe
	 *
	 * @return 摄像头权限的开启状态.
	 */
	public boolean isCamGranted() {
		return camGranted;
	}

	/**
	 * 开始检测流程
	 */
	@Override
	public void startIfIdle() {
		//线程prepare. 主线程不用这个
		boolean needLoop = false;
		// Allows a start from a worker thread. That thread gets its own Looper so the timeout
		// Handler can post to it, and loop() below blocks it until stop quits the Looper.
		if (Looper.myLooper() == null) {
			needLoop = true;
			Looper.prepare();
		}
		//创建Handler.  因为有timeout机制
		handler = new Handler();
		//断言参数不空.
		if (detectListener == null) {
			throw new NullPointerException("mDetectResultListener can not be null");
		}
		if (context == null) {
			throw new NullPointerException("mContext can not be null, for GPU detect");
		}
		if (isRunning()) {
			Logger.info("DeviceDetector", "current detector is running,can't start");
		} else {
			Logger.warn("DeviceDetector", "start device detector, timeOut=" + timeoutSeconds);
			super.startIfIdle();
			// Each run gets a fresh report, so scores from an earlier run are not carried into it.
			detectReport = new DeviceDetectReportData();
			// Posted before the tasks are queued, so the first task is already covered.
			handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000);
			Logger.info("DeviceDetector", "timeOut = " + timeoutSeconds + " s");
			this.queueTasks();
			Logger.warn("DeviceDetector", "start detector complete");
			// Entered only when a run actually started on a thread that had no Looper.
			if (needLoop) Looper.loop();
		}
	}

	private void queueTasks() {
		// Drops tasks left over from an earlier run that stopped early.
		this.taskQueue.clear();
		// Tasks run in the order offered below, each only when its level is above zero. If none
		// qualify, runNextTask stops the run at once.
		DetectTaskFactory taskFactory = new DetectTaskFactory(listenerChain, frameDispatcher, codecDetector, glView);
		// 只有级别大于0 才能执行该测试项
		if (capabilities.getCodecLevel() > 0) {
			this.taskQueue.offer(taskFactory.createCodecTask());
		}
		if (capabilities.getCpuLevel() > 0) {
			this.taskQueue.offer(taskFactory.createCpuTask());
		}
		if (capabilities.getMemLevel() > 0) {
			this.taskQueue.offer(taskFactory.createMemTask());
		}
		if (capabilities.getCameraLevel() > 0) {
			this.taskQueue.offer(taskFactory.createCameraTask());
		}
		this.runNextTask();
	}

	final void runNextTask() {
		// The previous task is stopped before the next one starts, so only one task runs at a
		// time.
		if (currentTask != null) {
			currentTask.stop();
			currentTask = null;
		}
		if (!taskQueue.isEmpty()) {
			currentTask = taskQueue.poll();
			// Guards against poll returning null if the queue emptied after the isEmpty check.
			if (currentTask != null) {
				Logger.info("DeviceDetector", "runNextDetectTask: Run " + currentTask.getName() + " task");
				currentTask.start();
			}
		} else {
			// An empty queue means every queued task has finished, so the run ends here.
			this.stop();
		}
	}


	/**
	 * Calling this more than once is harmless because of the isStopped check. A stop error in the
	 * running task or one queued task is logged and the rest are still stopped.
	 */
	@Override
	public synchronized void stop() {
		Logger.info("DeviceDetector", "Stop Live Device Detector");
		if (isStopped()) {
			return;
		}
		super.stop();
		// The timeout is cancelled so it cannot fire code 9 after the run has ended.
		if (null != handler)
			handler.removeCallbacks(timeoutRunnable);
		if (currentTask != null) {
			try {
				currentTask.stop();
			} catch (Exception e) {
				Logger.info("DeviceDetector", "error: task " + currentTask.getName() + " stop error");
				Logger.info("DeviceDetector", e.toString());
			}
			currentTask = null;
		}
		// Queued tasks that never started are stopped too; they stay in the queue until the next
		// queueTasks clears it.
		for (DetectTask task : taskQueue) {
			try {
				task.stop();
			} catch (Exception e) {
				Logger.info("DeviceDetector", "error: task " + task.getName() + " stop error");
				Logger.info("DeviceDetector", e.toString());
			}
		}
		// Quitting the main Looper throws, so only a Looper from a worker-thread start is quit,
		// which lets the loop() call in startIfIdle return. On API 18 and up, quitSafely still
		// delivers messages that are already due, while quit drops them all.
		if (null != handler && handler.getLooper() != Looper.getMainLooper()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				handler.getLooper().quitSafely();
			} else {
				handler.getLooper().quit();
			}
		}
		Logger.info("DeviceDetector", "Stop Live Device Detector Complete");
		//尝试GC
		System.gc();
	}

	/**
	 * 检测器释放接口.
	 * effects 停止检测,并释放摄像头采集模块,断开结果回调
	 */
	public synchronized void release() {

		// Skips stop when the detector is already stopped.
		if (!isStopped()) {
			this.stop();
		}
		if (mediaPipeline != null) {
			mediaPipeline.pause();
			mediaPipeline.releaseEncoder();
		}

		if (detectListener != null) {
			frameDispatcher.disable();
		}

		if (listenerChain != null) {
			// After this, results that tasks send reach neither DetectResultHandler nor the outer
			// listener.
			listenerChain.setDelegate(null);
		}
	}

}
