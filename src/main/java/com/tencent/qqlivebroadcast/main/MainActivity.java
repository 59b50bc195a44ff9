/*
 * Runs the broadcaster's main screen: it wires up the record, notice, header, avatar, living,
 * bullet and rotate-tips views, then turns recorder, network and push events into view changes,
 * dialogs, reports and start or stop actions. onCreate sets up native encoder logging, receivers,
 * push and local-broadcast listeners, the accelerometer listener and a speed-test listener, and it
 * disables starting with a speed-test message. onDestroy removes the receiver, push, speed-test
 * and home-key registrations, and onPause and onResume toggle the sensor and speed test. Every
 * launch or pushed intent goes through handleIntent, which may call prepareLive on the record
 * layout. Most follow-up work is posted to mHandler as small runnables that get this activity, and
 * the static helpers let those classes reach its private method and flags.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.HeadSetStatusReceiver;
import com.tencent.qqlivebroadcast.base.NetworkStateListener;
import com.tencent.qqlivebroadcast.base.NetworkStatusReceiver;
import com.tencent.qqlivebroadcast.base.PhoneStatusReceiver;
import com.tencent.qqlivebroadcast.business.bluetooth.BlueToothListener;
import com.tencent.qqlivebroadcast.business.bulletscreen.view.BulletView;
import com.tencent.qqlivebroadcast.business.recorder.listener.RecorderEventListener;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.business.recorder.utils.RecordController;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestListener;
import com.tencent.qqlivebroadcast.business.recorder.views.AvatarLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.HeaderLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.LivingLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.NoticeLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.RecordLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.RotateTipsLayout;
import com.tencent.qqlivebroadcast.business.update.UpdateChecker;
import com.tencent.qqlivebroadcast.component.log.AppLogger;
import com.tencent.qqlivebroadcast.component.log.ErrorReporter;
import com.tencent.qqlivebroadcast.component.broadcast.GlobalBroadcast;
import com.tencent.qqlivebroadcast.component.broadcast.HomeKeyListener;
import com.tencent.qqlivebroadcast.component.encoder.base.LiveEventLogger;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.control.EncoderController;
import com.tencent.qqlivebroadcast.component.encoder.control.OrientationSensorListener;
import com.tencent.qqlivebroadcast.component.model.LiveMessageInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.EventReporter;
import com.tencent.qqlivebroadcast.member.login.LoginManager;
import com.tencent.qqlivebroadcast.member.login.account.LoginAccount;
import com.tencent.qqlivebroadcast.push.local.ParcelPidInfo;
import com.tencent.qqlivebroadcast.push.local.PushMessageListener;
import com.tencent.qqlivebroadcast.push.local.PushRegistry;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.common.util.SharedHelper;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.io.File;

/**
 * Listens to network state through NetworkStatusReceiver, to recorder events from the record and
 * living layouts, and to push messages through PushRegistry.
 */
public class MainActivity extends BaseActivity implements NetworkStateListener, RecorderEventListener,  PushMessageListener {
    /**
     * Each receiver is created and registered in onCreate and unregistered in onDestroy.
     */
    private HeadSetStatusReceiver mHeadSetStatusReceiver;
    private PhoneStatusReceiver mPhoneStatusReceiver;
    private NetworkStatusReceiver mNetworkStatusReceiver;
	private static final String TAG = "MainActivity";
	private static final String BUSS_NAME = "fans_live";

	/**
	 * Static, so it outlives a single instance: onCreate builds it only when null, and onDestroy
	 * clears its callback but drops it only when the activity is finishing, so an activity
	 * recreated after a configuration change reuses it.
	 */
	private static LocationRoamPresenter locationRoamPresenter;

	RotateTipsLayout llrotateTipsLayout;
	
	AvatarLayout rlAvatarLayout;
	private BulletView rlBulletView;
	HeaderLayout rlHeaderLayout;
	
	NoticeLayout rlNoticeLayout;
	
	RecordLayout rlRecordLayout;
	LivingLayout rlLivingLayout;


	
	/**
	 * 120 * 1000 = 120000 ms, two minutes: how long a live keeps running after onPause before
	 * mStopRecordRunnable fires. onResume and onDestroy cancel it if it has not run yet.
	 */
	private static final int TIME_BEFORE_STOP = 120 * 1000;
	
	/**
	 * Force-stop reasons kept in mForceStopType; case 14 of onEvent maps each one to a report type
	 * and a dialog message. 0 is also the field's initial value.
	 */
	private static final int FORCE_BY_ANOTHER_LIVE = 0;
	private static final int FORCE_BY_TOO_LONG = 1;
	private static final int FORCE_BY_UPLOAD_FAILED = 2;
	private static final int FORCE_BY_CAMERA_FAILED = 3;
	private static final int FORCE_BY_MICROPHONE_FAILED = 4;
	private static final int FORCE_BY_CAMERA_AND_MICROPHONE_FAILED = 5;
	private static final int FORCE_BY_PID_INVALID = 6;
	private static final int FORCE_BY_PID_TIMEOUT = 7;
	private static final int FORCE_BY_HOME_CLICK = 8;
	private static final int FORCE_BY_PHONE_RINGING = 9;
	private static final int FORCE_BY_HWENCODE_FAILED = 10;
	private static final int FORCE_BY_SPACE_EXHAUSTED = 11;

	/**
	 * Set from the intent in handleIntent, or filled from the event info when a live stops; its
	 * pid and sid go into the live-finished bundle.
	 */
	private PidInfo mPidInfo;
	/**
	 * Network type taken when a live starts, compared in onNetworkChanged to decide whether to
	 * warn about a switch from wifi.
	 */
	private String mNetInfoWhenStarted;
	private Handler mHandler;
	/**
	 * Cleared in onPause before the delayed stop is scheduled, and set through markStoppedByPause.
	 */
	boolean mHasStoppedByPause = false; 
	private Runnable mStopRecordRunnable;
	/**
	 * Only read when mNeedForceStop is true at stop time; onPause overwrites it with 8 or 9 every
	 * time.
	 */
	int mForceStopType = 0;
	/**
	 * Set through markNeedForceStop and reset when a live starts. When true at stop time, a
	 * force-stop dialog replaces the live-finished page, and the too-long runnable is not posted
	 * again.
	 */
	boolean mNeedForceStop = false;
	/**
	 * True only between onResume and onPause; onNetworkChanged ignores changes while it is false.
	 */
	private boolean mResumed = false;
	
	/**
	 * Built from the application context at field initialization, so it does not depend on this
	 * activity having been created.
	 */
	private LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(BroadcastApplication.getAppContext());
	/**
	 * Registered for the startLive action in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new StartLiveReceiver(this);
	private OrientationSensorListener mOrientationListener;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	
	/**
	 * Requested orientation and angle that handleIntent reapplies when the window's requested
	 * orientation differs. A cancelled start or a stopped live resets them to portrait and 90.
	 */
	int mCurrentOrientation;
	int mCurrentAngle;
    /**
     * Intent held back until the next onResume, which passes it to handleIntent and then clears it
     * so it is handled once.
     */
    Intent mIntentFromBroadcast;
	
	/**
	 * onCreate marks the start time here and logs the elapsed time at its end.
	 */
	static SharedHelper timeStatistics = new SharedHelper();
	static SharedHelper timeStatisticsBackup = new SharedHelper();
	
	private SpeedTestListener mTestListener = new MainSpeedTestListener(this);
    
    private BlueToothListener blueToothListener = new MainBlueToothListener(this);

    private HomeKeyListener homeKeyStateListener = new MainHomeKeyListener(this);

	// Asks whether to keep the current live or start the pushed one right away.
	static void showPushDialog(MainActivity activity, String message, ParcelPidInfo info) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity, null, message,
				activity.getResources().getString(R.string.go_on_current_cast),
				activity.getResources().getString(R.string.start_rightnow));
		// PushDialogListener gets the pushed info and decides what each button does.
		confirmDialog.setListener(new PushDialogListener(activity, info));
		confirmDialog.show();
	}

	/**
	 * Static bridge so helper classes can reach the private handleIntent.
	 */
	static void dispatchIntent(MainActivity activity, Intent intent) {
		activity.handleIntent(intent);
	}

	/**
	 * Sets the flag and always returns true.
	 */
	static boolean markStoppedByPause(MainActivity activity) {
		activity.mHasStoppedByPause = true;
		return true;
	}

	/**
	 * Sets the flag and always returns true.
	 */
	static boolean markNeedForceStop(MainActivity activity) {
		activity.mNeedForceStop = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    AppLogger.log(TAG, "onCreate called", 2);
	    // Registered before anything else and unregistered at the end of onDestroy.
	    GlobalBroadcast.registerHomeKeyListener(homeKeyStateListener);
		timeStatistics.markStart();
		long startTime = System.currentTimeMillis();

		// The layout fields are used right after super.onCreate, so they must be set by the time
		// it returns, or the calls below throw.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		// 防止屏幕关闭
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Each timing log below measures from startTime, so its value adds up all the work done so
		// far.
		AppLogger.log(TAG, "onCreate, after setContentView, takes " + (System.currentTimeMillis() - startTime) + " ms", 2);
		rlRecordLayout.setEventListener(this);
		rlNoticeLayout.setListener(this);
		rlHeaderLayout.setVisibility(View.VISIBLE);
		rlBulletView.setVisibility(View.GONE);
		rlLivingLayout.setVisibility(View.GONE);
		
		llrotateTipsLayout.setVisibility(View.GONE);
		
		rlLivingLayout.setEventListener(this);

		rlLivingLayout.setClickable(true);
		rlAvatarLayout.setClickable(true);
		rlHeaderLayout.setClickable(true);
		
		// Tags later event reports with the logged-in account id.
		EventReporter.setAccount(LoginManager.getInstance().getAccountId());
		
		AppLogger.log(TAG, "onCreate, after report, takes " + (System.currentTimeMillis() - startTime) + " ms", 2);
		
		// Created on the main thread, so every runnable posted to it runs on the UI thread.
		mHandler = new Handler();
		mStopRecordRunnable = new StopRecordRunnable(this);
		// Portrait is the starting orientation; handleIntent compares the window's requested
		// orientation with this value.
		mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The accelerometer listener is only registered in onResume, so no orientation callbacks
		// arrive during onCreate.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mOrientationListener = new OrientationSensorListener(new OrientationChangeCallback(this));

		// Handles the launch intent before the push, broadcast and network listeners are
		// registered below.
		handleIntent(getIntent());

		// Runs after onCreate returns and the current main-thread message completes.
		mHandler.post(new PostCreateRunnable(this));
		
		String tempPath = null;
		AppLogger.log(TAG, "onCreate, before setNativeTempPath", 2);
		tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/qqlivebroadcast/.log";
		if(TextUtils.isEmpty(tempPath)) {
	        tempPath = CommonUtils.getStoragePath()+"/Tencent/QQLive/logs";
		}
		
		// Name passed to the native encoder: "encoder" unless an account is logged in and has a
		// non-empty name.
		String sdkName = "encoder";
		LoginAccount account = LoginManager.getInstance().getLoginAccount();
		if(account != null) {
			sdkName = account.getAccountName();
			if(TextUtils.isEmpty(sdkName)) {
				sdkName = "encoder";
			}
		}
		
		// Directory fallback: use the log directory if it exists, otherwise try to create it, and
		// if it is still not a directory use "/sdcard/". initNatives is called exactly once on
		// every path.
		File fp = new File(tempPath);
		if(fp.exists() && fp.isDirectory()) {
			NativeEncoder.initNatives(fp.getAbsolutePath(), sdkName);
		} else {
			fp.mkdirs();
			if(fp.exists() && fp.isDirectory()) {
				NativeEncoder.initNatives(fp.getAbsolutePath(), sdkName);
			} else {
				NativeEncoder.initNatives("/sdcard/", sdkName);
			}
		}
		
		
		
		AppLogger.log(TAG, "onCreate, after setNativeTempPath, takes " + (System.currentTimeMillis() - startTime) + " ms", 2);
		// Undone by PushRegistry.unregister in onDestroy.
		PushRegistry.register((PushMessageListener) this);
		
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.qqlivebroadcast.main.MainActivity.startLive");
        mBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        
		AppLogger.log(TAG, "onCreate, after startUpdateServer, takes " + (System.currentTimeMillis() - startTime) + " ms", 2);
		
		// An exception from the update check is reported and swallowed, so it cannot abort
		// onCreate.
		UpdateChecker updateChecker = new UpdateChecker(this);
		try {
			updateChecker.autoCheckUpdate();
		}catch(Exception e) {
			ErrorReporter.report(e);
		}
		
		AppLogger.log(TAG, "onCreate, after autoCheckUpdate, takes " + (System.currentTimeMillis() - startTime) + " ms", 2);
		// Default 14400000 ms, which is 4 hours (14400000 / 3600000). The record controller checks
		// each recorded-time update against this limit in case 20 of onEvent.
		long cached = AppUtils.getValueFromPrefrences("maxRecordDuration", 14400000L);
		RecordController.getInstance().setMaxRecordDuration(cached);
		AppLogger.log(TAG, "onCreate called, takes " + (System.currentTimeMillis() - startTime) + " ms, max record time " + cached, 2);

		// Starting a live is disabled here, with the speed-test message as the reason, before the
		// background init thread and the speed-test listener are set up.
		RecordController.getInstance().setStartEnabled(false, getString(R.string.cannot_start_live_by_testing_speed));
		
		
		// Runs BackgroundInitRunnable off the main thread, so onCreate does not wait for it.
		new Thread(new BackgroundInitRunnable(this)).start();

		if(locationRoamPresenter == null){
			locationRoamPresenter = new LocationRoamPresenter();
		}
		
		// Removed again in onDestroy so the speed test does not keep a reference to this activity.
		LiveSpeedTest.getInstance().addTestListener(mTestListener);
		
		mNetworkStatusReceiver = new NetworkStatusReceiver(this);
		NetworkStatusReceiver.register(this, mNetworkStatusReceiver);
        mHeadSetStatusReceiver = new HeadSetStatusReceiver();
        HeadSetStatusReceiver.register(this, mHeadSetStatusReceiver);
        mPhoneStatusReceiver = new PhoneStatusReceiver();
        PhoneStatusReceiver.register(this, mPhoneStatusReceiver);
        
        timeStatistics.logElapsed("timeStatMainActivity", "onCreate");
        
		// When no detection result is stored, the fixed fallback string is logged as the device
		// model.
		String deviceModel = AppUtils.getValueFromPrefrences("device_model_detect_result", "无机型检测数据");
		LiveEventLogger.setDeviceModel(deviceModel);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Static call made on every onStart, before the rotate tips are considered.
		AvatarLayout.releaseModel();

		// Defaults to true, so the tips show until the preference is set to false elsewhere.
		boolean isRotateTipsShow = AppUtils.getValueFromPrefrences("key_is_rotate_tips_show", true);

		if(isRotateTipsShow) {
			llrotateTipsLayout.setVisibility(View.VISIBLE);
			mHandler.post(new ShowRotateTipsRunnable(this));
			// The tips are hidden 6500 ms (6.5 s) after being shown; onPause also hides them at
			// once.
			mHandler.postDelayed(new HideRotateTipsRunnable(this), 6500);
		}
	}
	
	@Override
	protected void onPause() {
		AppLogger.log(TAG, "onPause", 2);
		super.onPause();
		mResumed = false;
		if(rlHeaderLayout != null) {
			rlHeaderLayout.onPause();
		}
		
		if(rlNoticeLayout != null) {
			rlNoticeLayout.onPause();
		}
		
		// While living, the live is not stopped at once: mHasStoppedByPause is cleared and a stop
		// is scheduled after TIME_BEFORE_STOP.
		if(rlRecordLayout != null) {
			if(rlRecordLayout.isLiving()) {
				mHasStoppedByPause = false;
				mHandler.postDelayed(mStopRecordRunnable, TIME_BEFORE_STOP);
			}
			// Posted whether or not a live is running.
			mHandler.post(new PauseRecordRunnable(this));
		}
		
		if(rlLivingLayout != null) {
			LivingLayout.onPagePause();
		}
		
		if(rlBulletView != null) {
			rlBulletView.showBullets();
		}
		
		// Picks the reason for a stop that happens while paused: 9 when the phone is ringing,
		// otherwise 8. Neither value has its own branch in case 14, so both lead to the
		// unknown-reason dialog and the OTHER report.
		if(CommonUtils.isPhoneRinging()) {
			mForceStopType = FORCE_BY_PHONE_RINGING;
		} else {
			mForceStopType = FORCE_BY_HOME_CLICK;
		}
		
		if(llrotateTipsLayout != null){
			llrotateTipsLayout.stopAnimation();
			llrotateTipsLayout.setVisibility(View.GONE);
		}

		// Sensor and speed test stop while paused; onResume starts them again.
		mSensorManager.unregisterListener(mOrientationListener);
	    LiveSpeedTest.getInstance().stopTest();
	}

	@Override
	protected void onResume() {
		AppLogger.log(TAG, "onResume", 2);
		long startTime = System.currentTimeMillis();
		super.onResume();

		mResumed = true;
		// Cancels the delayed stop when the user returns within the two minutes.
		mHandler.removeCallbacks(mStopRecordRunnable);
		if(rlHeaderLayout != null) {
			rlHeaderLayout.onResume();
		}else {
			AppLogger.log(TAG, "onResume, rlHeaderLayout is null!!!", 4);
		}
		
		if(rlNoticeLayout != null) {
			rlNoticeLayout.onResume();
		}else{
			AppLogger.log(TAG, "onResume, rlNoticeLayout is null!!!", 4);
		}
		
		if(rlRecordLayout != null) {
			AppLogger.log(TAG, "onResume, call rlRecordLayout onResume", 2);
			rlRecordLayout.onResume();
		}else{
			AppLogger.log(TAG, "onResume, rlRecordLayout is null!!!", 4);
		}
		
		if(rlLivingLayout != null) {
		}else{
			AppLogger.log(TAG, "onResume, rlLivingLayout is null!!!", 4);
		}
		
		if(rlBulletView != null) {
			rlBulletView.hideBullets();
		}else {
			AppLogger.log(TAG, "onResume, rlCommentLayout is null!!!", 4);
		}
		
		// SENSOR_DELAY_UI keeps the orientation updates at a rate meant for UI changes.
		mSensorManager.registerListener(mOrientationListener, mSensor, SensorManager.SENSOR_DELAY_UI);
		// The speed test restarts only when the record layout is neither living nor preparing.
		if(rlRecordLayout != null && !rlRecordLayout.isLiving() && !rlRecordLayout.isPreparing()){
		    LiveSpeedTest.getInstance().startTest();
		}
		AppLogger.log(TAG, "onResume, used " + (System.currentTimeMillis() - startTime) + " ms", 2);
		// Handled after all views have resumed, so prepareLive runs on a resumed screen.
		if(mIntentFromBroadcast != null){
			handleIntent(mIntentFromBroadcast);
			mIntentFromBroadcast = null;
		}
		EncoderController.getInstance().resumeEncoder();
	}

	@Override
	protected void onDestroy() {
		AppLogger.log(TAG, "onDestroy", 2);
		super.onDestroy();

		// Stops a pending delayed stop from running after destruction.
		mHandler.removeCallbacks(mStopRecordRunnable);
		
		if(rlHeaderLayout != null){
			rlHeaderLayout.release();
		}
		
		if(rlNoticeLayout != null){
			rlNoticeLayout.release();
		}
		
		if(rlRecordLayout != null){
			rlRecordLayout.onDestroy();
		}
		
		if(rlBulletView != null){
			rlBulletView.resetComments();
		}
		
		if(rlLivingLayout != null){
			rlLivingLayout.release();
		}
		
		if(llrotateTipsLayout != null) {
			llrotateTipsLayout.release();
			llrotateTipsLayout.setVisibility(View.GONE);
		}
		
		NetworkStatusReceiver.unregister(this, mNetworkStatusReceiver);
        HeadSetStatusReceiver.unregister(this, mHeadSetStatusReceiver);
        PhoneStatusReceiver.unregister(this, mPhoneStatusReceiver);
		mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
		PushRegistry.unregister(this);
		LiveSpeedTest.getInstance().removeTestListener(mTestListener);
		// The callback is always cleared because the presenter is static and may outlive this
		// instance.
		locationRoamPresenter.setCallback(null);
		if(isFinishing()){
			locationRoamPresenter = null;
		}
		
		GlobalBroadcast.unregisterHomeKeyListener(homeKeyStateListener);
		
	}
	
	@Override
	public void onBackPressed() {
		// Back while living asks for confirmation; while preparing it is ignored; otherwise it
		// behaves as usual.
		if(rlRecordLayout.isLiving()) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, null, 
					getString(R.string.prompt_stop_live_when_living), 
					getResources().getString(R.string.exception_dialog_default_button_confrim),
					getResources().getString(R.string.exception_dialog_default_button_cancel));
			confirmDialog.setListener(new StopLiveConfirmListener(this));
			confirmDialog.show();
		} else if(rlRecordLayout.isPreparing()){
			//do nothing;
		}
		else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		AppLogger.log(TAG, "onNewIntent", 2);
		// Handled before super.onNewIntent, and the activity's stored intent is not replaced, so
		// getIntent still returns the launch intent.
		handleIntent(intent);
		super.onNewIntent(intent);
	}
	
	/**
	 * Reads the start-live extras: force start defaults to false, start-from-order to false and
	 * live mode to 1. A null intent only produces the log lines.
	 */
	private void handleIntent(Intent intent) {
		AppLogger.log(TAG, "handleIntent", 2);
		if(intent != null) {
			boolean isStartFromOrder = intent.getBooleanExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder", false);
			PidInfo pidInfo = (PidInfo) intent.getSerializableExtra("com.tencent.qqlivebroadcast.Notice.needStartLive.pidinfo");

			boolean needForceStartLive = intent.getBooleanExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.forceStart", false);
			int mode = intent.getIntExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveMode", 1);
			
			// Restores the orientation this activity last chose, for example after the window was
			// reset to a different requested orientation, and syncs the record view's angle to
			// match.
			int currentOrientation = getRequestedOrientation();
			if(mCurrentOrientation != currentOrientation) {
				setRequestedOrientation(mCurrentOrientation);
				if(rlRecordLayout != null){
					rlRecordLayout.setRotateAngle(mCurrentAngle);
				}
			}
			
			AppLogger.log(TAG, "handleIntent, isStartFromOrder " + isStartFromOrder, 2);
			//直播消息通知栏启动以后处理命令
			if (pidInfo != null) {
				// Stored before prepareLive, so a later stop event can fill in its pid and sid.
				// The third prepareLive argument is always false from here.
				mPidInfo = pidInfo;
				rlRecordLayout.prepareLive(needForceStartLive, isStartFromOrder, false, pidInfo, mode);
			}
			// Only reports the push-click event; whether a live is prepared depends solely on the
			// pid info above.
			if(intent.getBooleanExtra("com.tencent.qqlivebroadcast.push.PushNotifier", false)) {
				EventReporter.reportEvent("event_click_order_live_push");
				AppLogger.log(TAG, "handleIntent:reportClickPush", 2);
			}
		}
		AppLogger.log(TAG, "handleIntent finished", 2);

	}
	
	@Override
	public void onEvent(int type, long param1, long param2, Object info) {
		AppLogger.log(TAG, "onEvent, type " + type + ", param1 " + param1 + ", param2 " + param2 + ", info " + info, 2);
		// Read once before the switch; cases 23, 25 and 26 log it, and case 26 also tests its
		// bits.
		final int mode =  rlRecordLayout.getMode();
		
		switch(type) {
		case 0: // start
			Toast.makeText(this, "[Event]:START", Toast.LENGTH_SHORT).show();
			break;
		case 1: // start from notice
			Toast.makeText(this, "[Event]:START from notice", Toast.LENGTH_SHORT).show();
			// Without PidInfo as the info, only the toast and the log happen. Otherwise the start
			// runs 500 ms later, with param1 narrowed to int.
			if(info != null && info instanceof PidInfo) {
				final PidInfo pidInfo = (PidInfo)info;
				mHandler.postDelayed(new StartFromNoticeRunnable(this, pidInfo, (int) param1), 500);
			}
			LiveEventLogger.log("[LiveEvent] Start from Notice");
			break;
		
		// Pre-start: hides the notice, avatar and header views; a cancelled start shows them
		// again.
		case 10:
			rlNoticeLayout.setVisibility(View.GONE);
			rlAvatarLayout.setVisibility(View.GONE);
			rlHeaderLayout.setVisibility(View.GONE);
			AppLogger.log(TAG,"onPreStart",2);
			LiveEventLogger.log("[LiveEvent] Pre-Start Live");
			break;
		case 11:
			AppLogger.log(TAG, "onRecordStarted", 2);
			// A new live clears any earlier force-stop flag so its stop is treated as normal
			// unless flagged again.
			mNeedForceStop = false;
			rlHeaderLayout.setVisibility(View.VISIBLE);
			if(rlHeaderLayout != null){
				rlHeaderLayout.setOnlineNumber(0L);
				rlHeaderLayout.setLiving(true);
			}
			rlLivingLayout.setRecordTime("00:00:00");
			rlLivingLayout.setMode((int) param1);
			rlLivingLayout.setVisibility(View.VISIBLE);
			
			// Live data reaches both the bullet view and the living layout only when the info is a
			// LiveMessageInfo.
			if(info != null && info instanceof LiveMessageInfo) {
			    LiveMessageInfo msgInfo = (LiveMessageInfo) info;
				rlBulletView.onEvent(type, 0, 0, msgInfo.liveData);
				rlLivingLayout.setLiveData(msgInfo.liveData);
			}

			rlBulletView.setVisibility(View.VISIBLE);

			rlAvatarLayout.setVisibility(View.GONE);
			rlNoticeLayout.setVisibility(View.GONE);
			// Kept so onNetworkChanged can tell whether the live began on wifi.
			mNetInfoWhenStarted = CommonUtils.getNetworkType((Context) null);
			
			RecordController.getInstance().onLiveStarted();
			LiveEventLogger.log("[LiveEvent] Live Started now, mode " + rlRecordLayout.getMode());
			
			break;
		case 12:
		{
			AppLogger.log(TAG, "onStartCanceled", 2);
			// A cancelled start returns to portrait at angle 90, the same reset a stopped live
			// gets.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			rlRecordLayout.setRotateAngle(90);
			mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			mCurrentAngle = 90;
	
			rlNoticeLayout.setVisibility(View.VISIBLE);
			rlAvatarLayout.setVisibility(View.VISIBLE);
			rlHeaderLayout.setVisibility(View.VISIBLE);
		}
		LiveEventLogger.log("[LiveEvent] Pre-Start Live Canceled");
			break;
		case 13:
			AppLogger.log(TAG, "onPreStop", 2);
			rlBulletView.onEvent(type, 0, 0, null);
			rlLivingLayout.onPreStop();
			break;
		case 14:{
			AppLogger.log(TAG, "onStopRecord", 2);
			
			// Resets to portrait at 90 so the next handleIntent does not reapply a landscape
			// orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			rlRecordLayout.setRotateAngle(90);
			mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			mCurrentAngle = 90;
	
			if(rlHeaderLayout != null){
				rlHeaderLayout.setLiving(false);
			}

			rlLivingLayout.setVisibility(View.GONE);
			rlBulletView.setVisibility(View.GONE);
			rlAvatarLayout.setVisibility(View.VISIBLE);
			rlNoticeLayout.setVisibility(View.VISIBLE);
			
			// Fills mPidInfo from the event: the whole object when none is stored, or only pid and
			// sid when the stored pid is empty. A stored non-empty pid is kept.
			if(mPidInfo == null && info instanceof PidInfo) {
				mPidInfo = (PidInfo) info;
			} else if(mPidInfo != null && TextUtils.isEmpty(mPidInfo.pid) && info instanceof PidInfo) {
				mPidInfo.pid = ((PidInfo) info).pid;
				mPidInfo.sid = ((PidInfo) info).sid;
			}

			RecordController.getInstance().onLiveStopped();
			// Forced stop shows a dialog with a reason-specific message, with report type OTHER
			// for 11 and any unmatched value. Example: mForceStopType 8 set in onPause reaches the
			// final else branch.
			if (mNeedForceStop) {
				ConfirmDialog confirmDialog;
				if (mForceStopType == FORCE_BY_ANOTHER_LIVE) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.BY_ANOTHER_LIVE);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_another_live_started),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_TOO_LONG) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.OUT_OF_TIME);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_live_too_long),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_UPLOAD_FAILED) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.NO_NET);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_upload_failed),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_CAMERA_FAILED) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.CAMERA_ERROR);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_camera_failed),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_MICROPHONE_FAILED) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.MICROPHONE_ERROR);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_microphone_failed),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_CAMERA_AND_MICROPHONE_FAILED) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.CAMERA_MICROPHONE_ERROR);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_camera_and_microphone_failed),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_PID_INVALID) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.OPERATOR_SHUT_DOWN);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_pid_invalid),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_PID_TIMEOUT) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.PID_TIMEOUT); 
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_pid_timeout),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_HWENCODE_FAILED) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.HWENCODER_ERROR);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_hwencoder_failed),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else if (mForceStopType == FORCE_BY_SPACE_EXHAUSTED) {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.OTHER);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_space_exhausted),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				} else {
					RecorderReportWrapper.a(RecorderReportWrapper.ExceptionEndLiveType.OTHER);
					confirmDialog = new ConfirmDialog(this, null, getString(R.string.force_stop_by_live_unknown_reason),
							getResources().getString(R.string.exception_dialog_default_button_confrim));
				}
				// ForceStopConfirmListener handles the dialog's only button.
				confirmDialog.setListener(new ForceStopConfirmListener(this));
				confirmDialog.show();
			} else {
				// Normal stop: collects encoder id, counts, backup and record flags, plus pid and
				// sid (null when mPidInfo is null), and hands the bundle to
				// LiveFinishedActivity.a.
				Bundle bundle = new Bundle();
				bundle.putInt("com.tencent.qqlivebroadcast.main.LiveFinished.encoderID", rlRecordLayout.getEncoderId());
				bundle.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.onlineNumber", rlLivingLayout.getOnlineNumber());
				bundle.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.praiseNumber", rlLivingLayout.getPraiseNumber());
				bundle.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.populraity", rlLivingLayout.getPopularity());
				bundle.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.hasBackup", rlRecordLayout.hasBackup());
				bundle.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.isOnlyRecord", rlRecordLayout.isOnlyRecord());
				bundle.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.needReplaceBackup", rlRecordLayout.needReplaceBackup());
				bundle.putString("com.tencent.qqlivebroadcast.main.LiveFinished.videoID", mPidInfo != null ? mPidInfo.pid : null);
				bundle.putString("com.tencent.qqlivebroadcast.main.LiveFinished.sid", mPidInfo != null ? mPidInfo.sid : null);
				LiveFinishedActivity.a(this, bundle);
			}

			// Counters are reset after either path, so the next live starts from zero online.
			if (rlLivingLayout != null) {
				rlLivingLayout.updateNumbers(0L, -1L, -1L);
			}
		}
		LiveEventLogger.log("[LiveEvent] Live Stopped");
			break;
		case 15:
			AppLogger.log(TAG, "onStopCanceled", 2);
			break;
		case 20: // recorded time updated
			// Posts LiveTooLongRunnable when the recorded time passes the limit, but not while
			// mNeedForceStop is already true, so later time updates do not post it again.
			if(RecordController.getInstance().isRecordTimeExceeded(param1)){
				if(!mNeedForceStop){
					mHandler.post(new LiveTooLongRunnable(this));
				}
			}
			
			if(info instanceof String) {
				String timeStr = (String)info;
				rlLivingLayout.setRecordTime(timeStr);
			}
			break;
		case 21: // message delivered to the bullet screen
			if(rlBulletView != null) {
				rlBulletView.onEvent(type, 0, 0, info);
			}
			break;
		//强制停止
		case 23:{
		    AppLogger.log(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_ANOTHER_LIVE, stop live now, mode " + mode, 2);
			LiveEventLogger.log("[LiveEvent] Live Stopped, type TYPE_FORCE_STOP_LIVE_BY_ANOTHER_LIVE");
			mHandler.post(new AnotherLiveStopRunnable(this));
			break;
		}
		case 24:
			LiveEventLogger.log("[LiveEvent] Live Stopped, type TYPE_FORCE_STOP_BY_UPLOAD_FAIL");
			mHandler.post(new UploadFailStopRunnable(this));
			break;

		case 25:{
			LiveEventLogger.log("[LiveEvent] Live Stopped, type TYPE_FORCE_STOP_LIVE_BY_PID_INVALID");
		    AppLogger.log(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_INVALID, stop live now, mode " + mode, 2);
			mHandler.post(new PidInvalidStopRunnable(this));
			break;
		}
		case 26:
		{
			// Bit 2 of the mode picks the action. Example: mode 1 gives 1 & 2 = 0, so the whole
			// live stops; mode 3 gives 2, so only pushing stops and recording goes on.
			if((mode & 2) == 0){	//只推流
			    AppLogger.log(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT, is only pushing stream, stop live, mode " + mode, 2);
				LiveEventLogger.log("[LiveEvent] Live Stopped, type TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT");
				mHandler.post(new PidTimeoutStopRunnable(this));
			}else{
			    AppLogger.log(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT, is pushing stream and record, stop pushing stream, mode " + mode, 2);
				mHandler.post(new StopPushRunnable(this));
			}
			break;
		}
		// Cases 27 to 31 only log and post their runnable; the stop itself happens on the main
		// thread afterwards.
		case 27: 
			LiveEventLogger.log("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_CAMERA_CANNOT_OPEN");
			mHandler.post(new CameraFailRunnable(this));
			break;
		case 28: 
			LiveEventLogger.log("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_MICROPHONE_CANNOT_OPEN");
			mHandler.post(new MicrophoneFailRunnable(this));
			break;
		case 29:
			LiveEventLogger.log("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_CAMERA_AND_MICROPHONE_CANNOT_OPEN");
			mHandler.post(new CameraAndMicrophoneFailRunnable(this));
			break;
		case 30:
			LiveEventLogger.log("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_HWENCODE_FAILED");
			mHandler.post(new HwEncodeFailRunnable(this));
			break;
		case 31:
			LiveEventLogger.log("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_SPACE_EXHAUSTED");
			mHandler.post(new SpaceExhaustedRunnable(this));
			break;
		case 33: // online number changed
			if(rlHeaderLayout != null){
				rlHeaderLayout.setOnlineNumber(param1);
			}
			break;
		case 34: // media projection error
			RecordLayout.onMediaProjectionError();
			break;
		case 35: // media projection lost
			// Projection lost and connected update the header flag and the avatar occupy view
			// together.
			rlHeaderLayout.setProjectionConnected(false);
			rlAvatarLayout.setOccupyVisible(false);
			break;
		case 36: // media projection connected
			rlHeaderLayout.setProjectionConnected(true);
			rlAvatarLayout.setOccupyVisible(true);
			break;
		case 37: // live mode changed
			rlLivingLayout.setMode((int) param1);
			LiveEventLogger.log("[LiveEvent] Living, Mode Changed to " + (int) param1);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onNetworkChanged(String type) {
		AppLogger.log(TAG, "onNetworkChagned, current: "+ type + ", started " + mNetInfoWhenStarted, 2);
		// Changes arriving while not resumed are dropped, not queued.
		if(!mResumed) {
			AppLogger.log(TAG, "onNetworkChagned, return it", 2);
			return;
		}
		
		if(rlRecordLayout.isLiving()) {
			// While living, the toast appears only when the live began on "wifi" and the new type
			// is exactly "4G", "3G" or "2G"; any other change is silent.
			if("wifi".equals(mNetInfoWhenStarted) 
					&& ("4G".equals(type) 
							|| "3G".equals(type) 
							|| "2G".equals(type))) {
				CommonUtils.showToastWithDuration(("当前为" + type + "网络, 直播将继续进行"), Toast.LENGTH_LONG);
			}
		} else {
			// When not living, NetworkChangeRunnable runs on a new background thread, not on
			// mHandler.
			new Thread(new NetworkChangeRunnable(this)).start();
		}
	}

	@Override
	public final void onNetworkError() {
		CommonUtils.showToast("网络异常!");
		// The toast always shows, but the record layout handles the error only when it is neither
		// living nor preparing.
		if(rlRecordLayout != null && !rlRecordLayout.isLiving() && !rlRecordLayout.isPreparing()) {
			rlRecordLayout.handleNetworkError();
		}
	}

	@Override
	public final void onPushReceived(String msg, ParcelPidInfo pidInfo) {
		AppLogger.log("", "onPushReceived msg=" + msg + " pidInfo=" + pidInfo.toString(), 2);
		// A push that arrives after destruction is dropped; otherwise it is handled on the main
		// thread through mHandler.
		if(isDestroyed()) {
			return;
		}
		mHandler.post(new PushReceivedRunnable(this, msg, pidInfo));
	}
}
