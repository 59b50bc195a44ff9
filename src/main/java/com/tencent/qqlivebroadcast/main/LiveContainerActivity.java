/*
 * Hosts the live-broadcast, recording and notice-setup screens as fragments over one shared camera
 * recorder view. It picks the fragment from an integer aim extra and records the choice in
 * mCurrentMode. handleIntent runs from onCreate and onNewIntent, and onConfigurationChanged uses
 * mCurrentMode and liveIntent to show the matching fragment again after a rotation, then
 * recomputes the recorder angle. Fragments report back through onEvent, which routes each event id
 * to the fragment stack manager, the recorder, the notice fragment or the orientation lock flags.
 * Network, push and local broadcast listeners are registered in onCreate and removed in onDestroy,
 * while the recorder and orientation sensor follow resume and pause.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.tencent.common.util.DialogUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.FragmentStackManager;
import com.tencent.qqlivebroadcast.base.NetworkStatusReceiver;
import com.tencent.qqlivebroadcast.base.TaskCallback;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveBaseFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LiveOrientationChooseFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.LivingFragment;
import com.tencent.qqlivebroadcast.business.notice.fragments.NoticeSetFragment;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.OrientationListener;
import com.tencent.qqlivebroadcast.component.encoder.views.CamRecorderView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;
import com.tencent.qqlivebroadcast.push.local.ParcelPidInfo;
import com.tencent.qqlivebroadcast.push.local.PushNoticeListener;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.util.Calendar;

/**
 * Acts as the TaskCallback for network status, the EventCallback passed to every fragment it
 * shows, and a push notice listener registered with NativePushManager.
 */
public class LiveContainerActivity extends BaseActivity implements TaskCallback, EventCallback, PushNoticeListener {
	private static final String TAG = "LiveContainerActivity";

	/**
	 * Key for the aim value, used both as an intent extra and as the saved-instance-state key, so
	 * a recreated activity restores the same flow.
	 */
	private static final String AIM_TO = "AIM_TO";

	/**
	 * Intent extra key under which start stores the PidInfo and from which handleIntent reads it
	 * back for logging.
	 */
	private static final String PID_INFO = "PID_INFO";

	private NoticeSetFragment mNoticeSetFragment;

	LivingFragment mLivingFragment;

	private LiveOrientationChooseFragment mLiveOrientationChooseFragment;

	/**
	 * Holds -1 when neither saved state nor intent carries a value. Only 1 to 6 select a fragment
	 * in handleIntent; any other value shows nothing and leaves mCurrentMode as it was.
	 */
	private int aimTo;

	/**
	 * Kept so onConfigurationChanged can rebuild the living or orientation-choose fragment from
	 * the same extras that started the flow.
	 */
	Intent liveIntent;

	private CamRecorderView mRecorder;

	/** 是不是进入的选择预约等状态，而不是地点主题等状态 */
	boolean isPrepareFragment = false;

	/**
	 * Refreshed from the resource configuration on each call to updateRecorderAngle.
	 */
	int mCurrentOrientation;

	/** 当前方向 for 录制旋转角度 */
	private int mCurrentAngle;

	private SensorManager mSensorManager;

	private Sensor mSensor;

	private OrientationListener mOrientationListener;

	/**
	 * 是否启用方向传感器
	 */
	private boolean isOrientationSensorEnabled = false;

	/**
	 * 记录上一个方向
	 */
	int mPreOrientation = -100;

	/**
	 * This selects which fragment onConfigurationChanged redisplays. It is set by each flow in
	 * handleIntent.
	 */
	private int mCurrentMode = 0;

	/**
	 * Shows the notice set fragment again with the current aimTo.
	 */
	private final static int MODE_PREVIEW = 0;

	/**
	 * Shows the living fragment again from liveIntent.
	 */
	private final static int MODE_START_LIVE = 1;

	/**
	 * Shows the orientation choose fragment again from liveIntent.
	 */
	private final static int MODE_NOTICE_MODIFY = 2;

	/**
	 * Activity 是否处于 resumed 状态
	 */
	private boolean mResumed = false;

	/**
	 * 屏幕方向是否已变化，为 true 时在 onConfigurationChanged 中重新显示当前 fragment
	 */
	volatile boolean isOrientationChanged = false;

	/**
	 * 屏幕方向是否锁定
	 * 设为 static ，其它类也能读取
	 */
	static volatile boolean isScreenOrientationLocked = false;

	private NetworkStatusReceiver mNetworkStatusReceiver;

	/**
	 * Built from the application context, so the manager does not hold this activity; the receiver
	 * is still unregistered in onDestroy.
	 */
	private LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(BroadcastApplication.getAppContext());

	FragmentStackManager mStackManager = new FragmentStackManager();

	/**
	 * The receiver holds this activity and listens for the start-live action registered in
	 * onCreate.
	 */
	private BroadcastReceiver mBroadcastReceiver = new StartLiveReceiver(this);

	/**
	 * 参数 aimTo , PidInfo 都通过 intent 传送
	 * 
	 * @param aimTo
	 */
	public static void start(Context context, int aimTo, PidInfo pidInfo) {
		// Carries the aim as an int extra; handleIntent reads it back with a default of -1.
		Intent intent = new Intent(context, LiveContainerActivity.class);
		intent.putExtra(AIM_TO, aimTo);
		// A null pidInfo leaves the extra out, so handleIntent logs null for it.
		if (pidInfo != null) {
			intent.putExtra(PID_INFO, pidInfo);
		}

		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so only
		// that branch adds it.
		if (context instanceof Activity)
			context.startActivity(intent);
		else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logWarn(TAG, "onCreate, " + this);
		// The layout is set before initRecorder looks up v_camera_view in it; without the layout
		// the lookup would find no view.
		setContentView(R.layout.activity_main_container_layout);
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must run before handleIntent, which passes mRecorder into the living fragment.
		initRecorder();
		liveIntent = getIntent();
		// 针对不同启动页面进行处理
		handleIntent(getIntent(), savedInstanceState);

		// Registers the network receiver and starts the idle speed test; both are stopped in
		// onDestroy.
		initNetworkStatus();

		NativePushManager.addListener(this);

		IntentFilter intentFilter = new IntentFilter();
		// Only this action reaches mBroadcastReceiver, and only through the local broadcast
		// manager.
		intentFilter.addAction("com.tencent.qqlivebroadcast.main.MainActivity.startLive");
		mBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
		Logger.logWarn(TAG, "onCreate Finished, " + this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.logInfo(TAG, "onConfigurationChanged isOrientationChanged = " + isOrientationChanged + " isOrientationSensorEnable = "
						+ isOrientationSensorEnabled);
		super.onConfigurationChanged(newConfig);
		// While the orientation sensor is disabled every configuration change shows the current
		// fragment again; with it enabled, only a change flagged through isOrientationChanged
		// does.
		if(isOrientationChanged || !isOrientationSensorEnabled){
			// Cleared before the switch so a later change is not redisplayed unless it is flagged
			// again.
			isOrientationChanged = false;
			switch (mCurrentMode) {
				case MODE_PREVIEW:
					mNoticeSetFragment = mStackManager.showNoticeSetFragment(getSupportFragmentManager(), aimTo, this);
					isPrepareFragment = true;
					break;
				case MODE_START_LIVE:
					// Passes false for the boolean where handleIntent passes true when the living
					// fragment is first shown.
					mLivingFragment = mStackManager.showLivingFragment(getSupportFragmentManager(), liveIntent, false, mRecorder, this);
					isPrepareFragment = false;
					break;
				case MODE_NOTICE_MODIFY:
					mLiveOrientationChooseFragment = mStackManager.showOrientationChooseFragment(getSupportFragmentManager(), true, liveIntent, this);
					isPrepareFragment = false;
					break;
			}
		}
		// Runs on every configuration change, even when no fragment is redisplayed, so the camera
		// angle always follows the new orientation.
		updateRecorderAngle();
	}

	private void initRecorder() {
		mRecorder = findViewById(R.id.v_camera_view);
		mRecorder.setBeautyEnabled(true);
		// Autofocus is turned off on the shared camera helper instance, not on this recorder
		// alone.
		CameraHelper.getInstance().setAutoFocusEnabled(false);
	}

	@Override
	protected void onResume() {
		Logger.logWarn(TAG, "onResume, " + this);
		super.onResume();
		mResumed = true;
		// A fresh listener is built on each resume because onPause drops the old one; registration
		// itself happens in updateRecorderAngle just below.
		if(isOrientationSensorEnabled){
			initOrientationSensor();
		}

		// Resets the camera angle, since the orientation may have changed while the activity was
		// paused.
		updateRecorderAngle();


		if (mRecorder != null) {
			mRecorder.resumeRecording();
		}
		Logger.logWarn(TAG, "onResume finished, " + this);
	}

	@Override
	protected void onPause() {
		Logger.logWarn(TAG, "onPause, " + this);
		super.onPause();
		mResumed = false;
		if (isOrientationSensorEnabled){
			// Pairs with the registration made during resume, and the listener is nulled so
			// initOrientationSensor builds a new one.
			mSensorManager.unregisterListener(mOrientationListener, mSensor);
			mOrientationListener = null;
		}

		if (mRecorder != null) {
			mRecorder.pauseRecording();
		}
		Logger.logWarn(TAG, "onPause finished, " + this);

	}

	@Override
	protected void onDestroy() {
		Logger.logWarn(TAG, "onDestroy, " + this);
		super.onDestroy();
		// Any throwable from clearing the stack is logged, so the rest of the teardown (recorder,
		// speed test, push listener, receivers) still runs.
		try {
			mStackManager.clearFragmentStack(getSupportFragmentManager());
		} catch (Throwable e) {
			Logger.logError(TAG, e);
		}

		if(mRecorder!=null){
			mRecorder.destroyRecorder();
		}

		LiveSpeedTest.getInstance().stopIdleTest();


		NativePushManager.removeListener(this);
		NetworkStatusReceiver.unregister(this, mNetworkStatusReceiver);

		// Unregister since the activity is about to be closed.
		mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
		Logger.logWarn(TAG, "onDestroy finished, " + this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.logInfo(TAG, "onNewIntent");
		super.onNewIntent(intent);
		// Replaced so later configuration changes rebuild fragments from the new intent, not the
		// first one.
		liveIntent = intent;
		// A null bundle makes handleIntent read aimTo from the new intent rather than from saved
		// state.
		handleIntent(intent, null);
		Logger.logInfo(TAG, "onNewIntent : " + intent.toString());
	}

	/**
	 * 处理传入的intent
	 * 
	 * @param intent
	 * @param savedInstanceState
	 */
	void handleIntent(Intent intent, Bundle savedInstanceState) {
		getRequestedOrientation();
		// On recreation the saved aimTo wins over the intent; onSaveInstanceState writes it.
		if (savedInstanceState != null) {
			aimTo = savedInstanceState.getInt(AIM_TO, -1);
		} else {
			aimTo = intent.getIntExtra(AIM_TO, -1);
		}
		Logger.logError(TAG, "aimTo = " + aimTo);

		// Live flow: the isStartFromOrder extra present and false, or orientation_choose_ok
		// present and true, shows the living fragment directly. For example, with no
		// isStartFromOrder extra and orientation_choose_ok false, the orientation choose fragment
		// is shown and the mode becomes MODE_NOTICE_MODIFY.
		if (aimTo == 5) {
			Logger.logInfo(TAG, "进入直播流程");
			if (intent.hasExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder") && !intent.getBooleanExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder", false))
					{
				mLivingFragment = mStackManager.showLivingFragment(getSupportFragmentManager(), intent, true, mRecorder, this);
				mCurrentMode = MODE_START_LIVE;
			} else if(intent.hasExtra("com.tencent.qqlivebroadcast.main.orientation_choose_ok") && intent.getBooleanExtra("com.tencent.qqlivebroadcast.main.orientation_choose_ok", false)){
				// 指定了横屏竖屏直接跳
				mLivingFragment = mStackManager.showLivingFragment(getSupportFragmentManager(), intent, true, mRecorder, this);
				mCurrentMode = MODE_START_LIVE;
			}
			else {
				mLiveOrientationChooseFragment = mStackManager.showOrientationChooseFragment(getSupportFragmentManager(), true, intent, this);
				mCurrentMode = MODE_NOTICE_MODIFY;
			}
			Logger.logInfo(TAG, "currentMode = " + mCurrentMode);
		} else if (aimTo == 6) {
			Logger.logInfo(TAG, "进入录制流程");
			Logger.logInfo(TAG, "pidInfo:" + (PidInfo) (intent.getSerializableExtra(PID_INFO)));
			// Recording flow: the same orientation check as the live flow, without the
			// isStartFromOrder test.
			if(intent.hasExtra("com.tencent.qqlivebroadcast.main.orientation_choose_ok") && intent.getBooleanExtra("com.tencent.qqlivebroadcast.main.orientation_choose_ok", false)){
				// 指定了横屏竖屏直接跳
				mLivingFragment = mStackManager.showLivingFragment(getSupportFragmentManager(), intent, true, mRecorder, this);
				mCurrentMode = MODE_START_LIVE;
			}
			else {
				mLiveOrientationChooseFragment = mStackManager.showOrientationChooseFragment(getSupportFragmentManager(), true, intent, this);
				mCurrentMode = MODE_NOTICE_MODIFY;
			}
		} else if (aimTo == 2) {
			Logger.logInfo(TAG, "进入修改预约流程");
			Logger.logInfo(TAG, "pidInfo : " + (PidInfo) (intent.getSerializableExtra(PID_INFO)));
			// The literal 2 equals aimTo in this branch, so rotating through MODE_PREVIEW shows
			// the same mode again.
			mNoticeSetFragment = mStackManager.showNoticeSetFragment(getSupportFragmentManager(), 2, this);
			isPrepareFragment = true;
			mCurrentMode = MODE_PREVIEW;
		} else if (aimTo == 1 || aimTo == 3 || aimTo == 4) {
			mNoticeSetFragment = mStackManager.showNoticeSetFragment(getSupportFragmentManager(), aimTo, this);
			isPrepareFragment = true;
			mCurrentMode = MODE_PREVIEW;
		}

	}

	/**
	 * 根据当前屏幕方向设置录制角度
	 */
	private void updateRecorderAngle() {
		// The listener was built in initOrientationSensor; registering here also happens on every
		// configuration change.
		if (isOrientationSensorEnabled) {
			mSensorManager.registerListener(mOrientationListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Portrait gives 90 degrees; landscape and undefined both give 0. For example, turning a
		// phone from portrait to landscape sets the camera angle from 90 to 0.
		mCurrentOrientation = getResources().getConfiguration().orientation;
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			mCurrentAngle = 90;
		} else if (mCurrentOrientation == Configuration.ORIENTATION_UNDEFINED) {
			mCurrentAngle = 0;
		} else {
			mCurrentAngle = 0;
		}
		mRecorder.setCamAngle(mCurrentAngle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.logInfo(TAG, "onSaveInstance");
		// Stored so handleIntent can restore the same flow after the process or activity is
		// recreated.
		outState.putInt(AIM_TO, aimTo);
		super.onSaveInstanceState(outState);
	}

	private void initNetworkStatus() {
		// The receiver calls back into onResult and onFinish on this activity.
		mNetworkStatusReceiver = new NetworkStatusReceiver(this);
		NetworkStatusReceiver.register(this, mNetworkStatusReceiver);
		LiveSpeedTest.getInstance().startIdleTest();
	}

	@Override
	public void onResult(String msg) {
		Logger.logError(TAG, "onNetworkChanged, curNetwork=" + msg);
		if (mLivingFragment != null) {
			mLivingFragment.onNetworkChanged(msg);
		}

		if (!mResumed) {
			Logger.logInfo(TAG, "onNetworkChanged, return it");
		}
	}

	@Override
	public void onFinish() {
		Logger.logError(TAG, "onNetworkError");
		NetworkUtils.showToast("网络异常!");
		if (mLivingFragment != null) {
			mLivingFragment.showNetworkErrorToast();
			mLivingFragment.onNetworkChanged("other");
		}
	}
	/**
	 * 后台通知收到之后需要处理进入直播流程了
	 * 
	 */
	@Override
	public void onNotice(String msg, ParcelPidInfo pidInfo) {
		Logger.logInfo(TAG, "onPushReceived msg=" + msg + " pidInfo=" + pidInfo.toString());
		// Notices that arrive after the activity is destroyed are dropped.
		if (isDestroyed()) {
			return;
		}

		// 不在直播状态不处理后台通知
		if (mLivingFragment != null && mLivingFragment.isLiveRecording()) {
			// The dialog is posted to the main thread instead of running on the caller's thread.
			BroadcastApplication.post(new DelayedPidRunnable(this, msg, pidInfo));
		}
	}

	/*
	 * 处理从fragment中过来的事件，集中在 activity 中处理
	 */

	@Override
	public void onEvent(int eventId, long arg1, long arg2, Object data) {
		// Event ids come from the fragments; arg1, arg2 and data mean something different for each
		// id.
		switch (eventId) {
			case 42:
				Logger.logInfo(TAG, "TYPE_DISPLAY_SECOND_LEVEL_FRAGMENT info name: " + data.toString());
				// Event 42 expects data to be the Class of the fragment to show, and passes arg1
				// through unchanged.
				mStackManager.showLocationListFragment(getSupportFragmentManager(), (Class) data, this, arg1);
				break;
	
			case 40://清空 fragment 栈并关闭页面
				mStackManager.clearFragmentStack(getSupportFragmentManager());
				this.finish();
				break;
			case 41:
				// Event 41 shows the notice set fragment with aim 3 and marks the prepare state,
				// but leaves mCurrentMode unchanged.
				mNoticeSetFragment = mStackManager.showNoticeSetFragment(getSupportFragmentManager(), 3, this);
				isPrepareFragment = true;
				break;
			case 43:
				Class exceptClass = (Class) data;
				// Event 43 dismisses second-level fragments, with data naming the class to keep.
				mStackManager.dismissSecondLevelFragment(getSupportFragmentManager(), exceptClass);
				break;
	
			case 44:
				// Events 44 and 45 expect data to be a String tag, which is only logged.
				lockScreenOrientation((String) data);
				break;
	
			case 45:
				unlockScreenOrientation((String) data);
				break;
	
			case 46:
				// Event 46 routes by the runtime type of data: location, topic, date or
				// second-level category. Any other type is ignored. For a location, arg1 of 1 sets
				// needCheckLocation to true and any other value sets it to false.
				if (data instanceof LocationItem) {
					LocationItem locationItem = (LocationItem) data;
					boolean needCheckLocation = ((arg1 == 1) ? true : false);
					mNoticeSetFragment.setLocation(locationItem, needCheckLocation);
				} else if (data instanceof TopicInfo) {
					TopicInfo topicInfo = (TopicInfo) data;
					mNoticeSetFragment.setTopic(topicInfo);
				} else if (data instanceof Calendar) {
					Calendar calendar = (Calendar) data;
					mNoticeSetFragment.setDate(calendar);
				} else if (data instanceof SecondTypeInfo) {//选择分类
					SecondTypeInfo mCategoryInfo = (SecondTypeInfo) data;
					mNoticeSetFragment.setCategoryInfo(mCategoryInfo);
				}
				break;
	
			case 47:
				// arg1 carries an ActivityInfo orientation constant and is narrowed to
				// int.
				setRequestedOrientation((int) arg1);
				break;
	
			case 48:
				if (mRecorder != null) {
					// Event 48 pauses recording; no event in this switch resumes it, but onResume
					// does.
					mRecorder.pauseRecording();
				}
				break;
	
			case 49:
				// 1 lets the system bars show. Every other value hides them (full screen).
				if (arg1 == 1) {
					DialogUtils.setFullScreen(this, true);
				} else {
					DialogUtils.setFullScreen(this, false);
				}
				break;
	
			case 50:
				if (mRecorder != null) {
					// Events 50 and 51 turn beauty off and on; initRecorder turns it on at start.
					mRecorder.setBeautyEnabled(false);
				}
				break;
	
			case 51:
				if (mRecorder != null) {
					mRecorder.setBeautyEnabled(true);
				}
				break;
	
			case 52:
				if (mRecorder != null) {
					mRecorder.resumeController();
				}
				break;
		
		
			case 57:
				// Event 57 expects data to be a CategoryPair and hands it to the notice set
				// fragment.
				CategoryPair categoryPair = (CategoryPair) data;
				mNoticeSetFragment.setNormalCategoryInfo(categoryPair);
				break;
			case 62:
				// Event 62 passes arg1 unchanged as the skin smoothing level.
				mRecorder.setSkinSmoothLevel(arg1);
				Logger.logInfo(TAG, "TYPE_SET_SMOOTH_LEVEL:" + arg1);
				break;
			default:
				break;
		}

	}

	// 接收页面返回值，转给当前的 NoticeSetFragment
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes 0 to 2 go only to a NoticeSetFragment on top of the stack; if another
		// fragment is on top the result is dropped and not passed to super.
		switch (requestCode) {
			case 1:
			case 0:
			case 2:
				LiveBaseFragment currentFragment = mStackManager.peekFragment();
				if (currentFragment instanceof NoticeSetFragment) {
					((NoticeSetFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	// ===================== 屏幕方向监听 ===================================
	private void initOrientationSensor() {
		// A flag left in preferences by the clip picture screen locks the orientation once and is
		// then cleared, so the lock applies only on the first resume after a successful clip.
		if (PreferenceUtil.getBoolean("com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity.clippicturesuccess", false)) {
			lockScreenOrientation("clipPictureSuccess");
			PreferenceUtil.putBoolean("com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity.clippicturesuccess", false);
		}
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Reads the accelerometer, the sensor the orientation listener is registered against.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Any earlier listener is unregistered before being replaced, so two listeners never
		// receive sensor events at once.
		if (mOrientationListener != null) {
			Logger.logInfo(TAG, "clear pre mSensor listener");
			mSensorManager.unregisterListener(mOrientationListener, mSensor);
			mOrientationListener = null;
		}
		// The new listener is not registered here; onResume calls updateRecorderAngle right after,
		// which registers it.
		mOrientationListener = new OrientationListener(new OrientationChangeListener(this));
	}

	@Override
	public void onBackPressed() {

		LiveBaseFragment mCurrentFragment = mStackManager.peekFragment();
		if (mCurrentFragment != null) {
			// With one fragment left, back leaves the activity, except that during a live
			// recording it asks for confirmation first.
			if (mStackManager.getStackSize() == 1) { // 栈中只剩一个 fragment

				if (mCurrentMode == MODE_START_LIVE) {
					if (mLivingFragment.isLiveRecording()) {
						showLiveEndDialog();
					} else {
						mCurrentFragment.onBackPressed();
						Logger.logInfo(TAG, "onBackPressed ... here1");
						mStackManager.clearFragmentStack(getSupportFragmentManager());
						super.onBackPressed();
					}
				} else {
					mCurrentFragment.onBackPressed();
					Logger.logInfo(TAG, "onBackPressed ... here1");
					mStackManager.clearFragmentStack(getSupportFragmentManager());
					super.onBackPressed();
				}
			} else {
				Logger.logInfo(TAG, "onBackPressed ... here2");
				// A fragment that returns true from onBackPressed handles back itself; otherwise
				// it is dismissed from the stack.
				if (!mCurrentFragment.onBackPressed()) {
					mStackManager.dismissSecondLevelFragment(getSupportFragmentManager(), mCurrentFragment.getClass());

					// 已经到第一级页面了，解锁屏幕旋转
					if (mStackManager.getStackSize() == 1) {
						unlockScreenOrientation("LiveContainerActivity onBackPressed");
					}
				}
			}
		}

	}

	public void showLiveEndDialog() {
		// The prompt asks whether to stop the live broadcast; LiveEndDialogListener receives the
		// button choice.
		ConfirmDialog dialog = new ConfirmDialog(this, null, getString(R.string.prompt_stop_live_when_living),
						getResources().getString(R.string.exception_dialog_default_button_confrim),
						getResources().getString(R.string.exception_dialog_default_button_cancel));
		dialog.setCallback(new LiveEndDialogListener(this));
		dialog.show();

	}

	/**
	 * The buttons offer to go on with the current broadcast or to start right now;
	 * PidRemindDialogListener keeps pidInfo for that choice.
	 */
	final void showPidRemindDialog(String content, ParcelPidInfo pidInfo) {
		ConfirmDialog dialog = new ConfirmDialog(this, null, content, getResources().getString(R.string.go_on_current_cast), getResources()
						.getString(R.string.start_rightnow));
		dialog.setCallback(new PidRemindDialogListener(this, pidInfo));
		dialog.show();
	}

	/**
	 * 锁住界面横竖屏
	 */
	private void lockScreenOrientation(String tag) {
		Logger.logInfo(TAG, "lockScreenOrientation: " + tag);
		// Clearing isOrientationChanged drops any redisplay that was waiting for the next
		// configuration change.
		isScreenOrientationLocked = true;
		isOrientationChanged = false;
	}

	/**
	 * 解锁界面横竖屏
	 */
	private void unlockScreenOrientation(String tag) {

		Logger.logInfo(TAG, "unlockScreenOrientation: " + tag);
		// Unlocking does not set isOrientationChanged, so no fragment is redisplayed until a later
		// change flags it.
		isScreenOrientationLocked = false;
	}

}
