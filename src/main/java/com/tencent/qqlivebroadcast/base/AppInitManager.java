/*
 * Runs the app's start-up work in three batches held in taskQueues. The static block fills each
 * batch once, and runOnCreateTasks, runActivityResumeTasks or runHomeResumeTasks runs it once and
 * then nulls its key. Each InitTaskProxy either runs inline on the caller's thread or is handed to
 * initExecutor, depending on its thread type. The task classes call back into static helpers here
 * such as initAppComponents, initNacManager and startBackgroundServices. PlayerInitTask signals
 * mainHandler so that a runnable stored with setPendingRunnable runs on the main thread, and
 * onAppExit2 tears down and schedules process exit.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.ads.AdManager;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.TokenRefreshManager;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.init.UtilInitializer;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.player.cache.PlayerCacheManager;
import com.tencent.qqlivebroadcast.component.carrier.subscription.FreeFlagController;
import com.tencent.qqlivebroadcast.component.modelv2.ActorFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.MyPropertyModel;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.protocol.NACManager;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.config.ChannelConfig;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.log.config.LogConfig;
import com.tencent.qqlivebroadcast.member.login.account.AccountManager;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;
import com.tencent.qqlivebroadcast.push.services.PushManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class AppInitManager {
	/**
	 * Default used by initVideoSdk when player_core_buff_size is not configured. It is read only
	 * there, so changing it after initVideoSdk has run is not re-applied to the SDK.
	 */
	public static long playerBufferSize = 10L;
	private static volatile boolean initDone = false;
	private static volatile int initState;
	/**
	 * Held weakly, so a runnable with no other strong reference may be collected before
	 * InitHandler reaches it; InitHandler then skips it.
	 */
	static WeakReference<Runnable> pendingRunnable;
	/**
	 * Checked and set under the class lock in startBackgroundServices, so that body runs at most
	 * once per process.
	 */
	private static volatile boolean servicesStarted = false;
	/**
	 * Checked and set under the class lock in onAppExit2, so the teardown runs only for the first
	 * call.
	 */
	private static volatile boolean exitStarted = false;
	/**
	 * Cache filled lazily by getUserId.
	 */
	private static String userId;
	// queue keys: 0 = app create, 2 = activity resume, 3 = home resume
	private static SparseArray<ArrayList<InitTaskProxy>> taskQueues = new SparseArray();

	/**
	 * Queue 0 gets a single CreateTask, and running that task calls initAppComponents.
	 */
	private static void registerCreateTasks() {
		ArrayList createQueue = (ArrayList) taskQueues.get(0);
		if (null == createQueue) {
			createQueue = new ArrayList();
			taskQueues.put(0, createQueue);
		}
		InitTask initComponents = new CreateTask("initInAppCreate");
		createQueue.add(new InitTaskProxy(initComponents));
	}

	private static void registerPlaceholderTasks() {
	}

	private static void registerActivityResumeTasks() {
		ArrayList activityResumeQueue = (ArrayList) taskQueues.get(2);
		if (null == activityResumeQueue) {
			activityResumeQueue = new ArrayList();
			taskQueues.put(2, activityResumeQueue);
		}
		// The NAC and player tasks are built with thread 0 and the next three with 1. The two
		// inline tasks come first in the list, so they run before the others are queued to
		// initExecutor.
		InitTask initNac = new NacInitTask("获取服务器地址", 0, 2);
		activityResumeQueue.add(new InitTaskProxy(initNac));
		InitTask initPlayer = new PlayerInitTask("播放器初始化", 0, 2);
		activityResumeQueue.add(new InitTaskProxy(initPlayer));
		InitTask loginReg = new LoginRegisterTask("注册登录监听", 1, 2);
		activityResumeQueue.add(new InitTaskProxy(loginReg));
		InitTask startServices = new ServicesTask("Lazy", 1, 2);
		activityResumeQueue.add(new InitTaskProxy(startServices));
		InitTask playRecordTask = new PlayRecordTask("初始化播放记录", 1, 2);
		activityResumeQueue.add(new InitTaskProxy(playRecordTask));
	}

	private static void registerHomeResumeTasks() {
		ArrayList homeResumeQueue = (ArrayList) taskQueues.get(3);

		if (null == homeResumeQueue) {
			homeResumeQueue = new ArrayList();
			taskQueues.put(3, homeResumeQueue);
		}
		// The config pull is built with thread 0 and the avatar refresh with 1.
		InitTask pullConfig2 = new ConfigPullTask("拉取白名单等配置", 0, 3);
		homeResumeQueue.add(new InitTaskProxy(pullConfig2));

		InitTask avatarRefresh = new AvatarRefreshTask("刷新直播后台头像与昵称", 1, 3);
		homeResumeQueue.add(new InitTaskProxy(avatarRefresh));
	}

	/**
	 * With a core size of 0 and an unbounded LinkedBlockingQueue, this pool never grows past one
	 * worker. Tasks queue up and run one at a time in submission order, and the worker ends after
	 * 2 seconds idle. Threads come from InitThreadFactory.
	 */
	private static ThreadPoolExecutor initExecutor = new ThreadPoolExecutor(
			0, 5, 2L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
			new InitThreadFactory());

	/**
	 * Bound to the main looper, so message 5001 and ExitRunnable are handled on the main thread
	 * whichever thread posts them.
	 */
	static final Handler mainHandler = new InitHandler(Looper
			.getMainLooper());
	private static final LoginStateListener loginListener = new AppLoginListener();

	static {
		// Runs after the static fields above are initialised, so the queues, executor and handler
		// all exist before any run method can be called.
		registerCreateTasks();
		registerPlaceholderTasks();
		registerActivityResumeTasks();
		registerHomeResumeTasks();
	}

	/**
	 * A null queue, as left behind once a batch has run, is ignored.
	 */
	private static void runTasks(ArrayList<InitTaskProxy> taskQueue) {
		if (null != taskQueue) {
			// thread type 1 runs on the init pool, the rest inline
			for (InitTaskProxy task : taskQueue)
				if (1 == task.getThreadType())
					initExecutor.execute(task);
				else
					task.run();
		}
	}

	public static void runOnCreateTasks() {
		ArrayList createQueue = (ArrayList) taskQueues.get(0);
		if (null == createQueue) {
			Logger
					.logError("AppInitManager", "no onCreateTask for run");
		} else {
			// Logger is configured before the create tasks run, so their logging uses these
			// settings. Each value comes from AppConfig with the shown default.
			LogConfig logConfig = new LogConfig();
			logConfig.logLevel = ((int) AppConfig.getConfig("log_level", 2L));
			logConfig.logPrefix = AppConfig.getConfig("log_tag",
					"");
			logConfig.maxLogCount = AppConfig.getConfig(
					"app_log_refresh_interval", 10000L);
			logConfig.maxLogAge = AppConfig.getConfig(
					"app_log_max_file_count_num", 10000L);
			logConfig.retentionDays = AppConfig.getConfig(
					"app_log_max_file_count", 10L);
			// Example: with no app_log_single_file_size config, the default is 10485760 (10 × 1024
			// × 1024) in debug builds and 1048576 otherwise.
			logConfig.maxFileSize = AppConfig.getConfig(
					"app_log_single_file_size",
					AppUtils.isDebug(BroadcastApplication
							.getAppContext()) ? 10485760L : 1048576L);
			logConfig.logHours = AppConfig.getConfig(
					"app_log_object_cache_count", 48L);
			logConfig.logDir = AppConfig.getConfig(
					"app_log_path", ".log/");
			logConfig.bufferSize = AppConfig.getConfig(
					"app_log_report_buffer_size", 4096L);
			logConfig.maxTotalSize = AppConfig.getConfig(
					"app_log_report_max_size", 52428800L);
			Logger.init(BroadcastApplication.getAppContext(),
					NetworkUtils.getRunningProcessName(), Boolean
							.valueOf(AppUtils
									.isDebug(BroadcastApplication
											.getAppContext())),
					AppUtils.getAppDir(), logConfig);

			runTasks(createQueue);
			// Nulling the key makes a second call log an error and do nothing. Tasks handed to
			// initExecutor may still be running at this point.
			taskQueues.put(0, null);
		}
	}

	public static void runActivityResumeTasks() {
		ArrayList activityResumeQueue = (ArrayList) taskQueues.get(2);
		if (null == activityResumeQueue) {
			Logger.logError("AppInitManager",
					"no onActivityOnResume for run");
		} else {
			runTasks(activityResumeQueue);
			// The null left here is what isActivityResumeTasksDone checks.
			taskQueues.put(2, null);
		}
	}

	public static void runHomeResumeTasks() {
		ArrayList homeResumeQueue = (ArrayList) taskQueues.get(3);
		if (null == homeResumeQueue) {
			Logger.logInfo("AppInitManager", "no onHomeResumeTask for run");
		} else {
			Logger.logInfo("AppInitManager", "runOnHomeResumeTask");
			runTasks(homeResumeQueue);
			taskQueues.put(3, null);
		}
	}

	/**
	 * True as soon as runActivityResumeTasks has dispatched its queue, even if tasks handed to
	 * initExecutor have not finished.
	 */
	public static boolean isActivityResumeTasksDone() {
		return null == (ArrayList) taskQueues.get(2);
	}

	static void registerLoginListener() {
		LoginManager.getInstance()
				.addLoginStateListener(loginListener);
	}

	static void initPlayerModule() {
		PlayerCacheManager.getInstance()
				.registerNetworkListener();
	}

	static void initNacManager() {
		NACManager.getInstance().requestServerList();
	}

	static void startBackgroundServices() {
		// Only the check and set are under the lock; the calls below run outside it. Because the
		// flag is set before the work, a failure part-way through is not retried by a later call.
		synchronized (AppInitManager.class) {
			if (servicesStarted)
				return;
			servicesStarted = true;
		}
		MyPropertyModel.getInstance().refreshIfLoggedIn();
		ActorFollowModel.getInstance().reload();
		CarrierManager.getInstance().onAppStartup();
		FreeFlagController.getInstance();
		AppLaunchManager.registerScreenReceiver();
	}

	public static void markStarted() {
		// initState starts at 0; any value other than 0 or 1 is left unchanged.
		if ((1 == initState) || (0 == initState))
			initState = 2;
	}

	/**
	 * Passing null clears the stored runnable. InitHandler runs the stored one when message 5001
	 * arrives, so a runnable stored after that message has been handled waits for another 5001.
	 */
	public static void setPendingRunnable(Runnable runnable) {
		if (null == runnable)
			pendingRunnable = null;
		else
			pendingRunnable = new WeakReference(runnable);
	}

	/**
	 * Runs as the create task on whichever thread calls runOnCreateTasks. initVideoSdk inside it
	 * reads getUserId, which consults AccountManager and AppInfo2.
	 */
	public static void initAppComponents() {
		Context context = BroadcastApplication.getAppContext();

		FrescoInitManager.initFresco();

		ChannelConfig.getInstance().init(
				BroadcastApplication.getAppContext());

		ReportManager.init();

		UtilInitializer.init(context);

		initImageLoader(context);

		initVideoSdk(context);

		AppInfo2.init(BroadcastApplication.getInstance());

		MessageCenter.getInstance();

		PushManager.registerLoginListener();

		NativePushManager.startPush(context);
		LitePal.initialize(context);
		// Ad and token-refresh setup happens only in the process whose name equals this literal;
		// other processes of the app skip it.
		if (NetworkUtils.getRunningProcessName().equals("com.tencent.qqlivebroadcast")) {
			AdManager.init(context);
			TokenRefreshManager.getInstance().init(context);
			// init must come before resume, which is started here with 0 and the WX login type.
			TokenRefreshManager.getInstance().resume(0, TokenRefreshManager.LOGIN_TYPE_WX);
		}
		DanmakuConfig.setContext(context);
		// Danmaku work runs on TaskExecutor's shared pool, and its logs go through
		// DanmakuLogBridge.
		DanmakuConfig.setExecutor(TaskExecutor.getInstance().getThreadPool());
		DanmakuConfig.setLogCallback(new DanmakuLogBridge());
	}

	/**
	 * Caches the first non-empty ID: the account ID, otherwise the device ID. If both are empty
	 * the field stays empty and both are asked again on the next call. Example: with no logged-in
	 * account the device ID is cached and kept even after a later login.
	 */
	public static String getUserId() {
		if (TextUtils.isEmpty(userId)) {
			userId = AccountManager.getInstance()
					.getAccountId();
			if (TextUtils.isEmpty(userId)) {
				userId = AppInfo2.getDeviceId();
			}
		}
		return userId;
	}

	private static void initImageLoader(Context context) {
		// Uses thread priority 3 and one cached size per image in memory. Disk cache files get MD5
		// names, and the queue is LIFO, so the most recently requested image loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	private static void initVideoSdk(Context context) {
		// Set before the SDK is initialised, so the listener is already in place when init is
		// called.
		TVK_SDKMgr.setOnLogListener(new TvkLogBridge());
		if (FeatureFlags.isDisabled()) {
			TVK_SDKMgr.setDebugEnable(true);
		}
		// Passes the QQ ID from LoginManager and the ID from getUserId.
		TVK_SDKMgr
				.initSdkWithGuid(
						context,
						"rB2oCRkGdJryjICQp8oqBo4+oeU51FDioeSk7jnVmZoNry/ajTdh6N5QAIQCGXgCq50V8vPzDJyFnydwm4X2tr4k97nQwKnUaAai7fMwQOkpH3ba2xHLm/stmGEwKbG9/+CN8tHTegfK0nRyYThffDmwRWnyurZFx1L9YyRAoowiuclkGXsQBmPXSJXbjfQw6F+RIuGklJldCgZFQrrldAD48PXVR0SVqAZJgwdHVmxbtMa9EcGyrW26Q+zwvFs9cT3Z+eZG+EBNCHhaCL6UgPHVr7YiqhK4cLfHAVQ0JJgV3mw2U6C8ShBrUCOVBB6ANXgW+ZJ0BjvwVbBKvUKpXA==",
						LoginManager.getInstance().getQqId(), getUserId());

		// Example: with player_core_buff_size unset, the SDK gets 10. The long is narrowed to int,
		// so values above Integer.MAX_VALUE wrap.
		long lBufferSize = AppConfig.getConfig(
				"player_core_buff_size", playerBufferSize);
		TVK_SDKMgr.setLiveStreamBufferSize((int) lBufferSize);
	}

	public static void onAppExit2() {
		Logger.logError("AppInitManager", "-----------onAppExit---------");
		synchronized (AppInitManager.class) {
			if (exitStarted) {
				Logger.logInfo("AppInitManager", "onAppExit 0-0");
				return;
			}
			exitStarted = true;
		}
		Logger.logInfo("AppInitManager", "onAppExit()");
		AppLaunchManager.reportExit();
		PlayerCacheManager.getInstance()
				.unregisterNetworkListener();
		TokenRefreshManager.getInstance().destroy();
		// The exit is posted 100 ms later on the main handler, so this method returns first and
		// main-thread messages already due run before System.exit.
		mainHandler.postDelayed(new ExitRunnable(), 100L);
	}
}
