/*
 * Runs the screen shown during a live broadcast. It reads the start parameters from an intent and
 * hands them to the record layout to begin pre-recording. It then reacts to numbered events that
 * the layouts send back through onEvent, forwarding changes to the header, living, record and rank
 * layouts. Lifecycle calls are passed on to the same layouts, and a pause while recording
 * schedules a delayed stop on the shared Handler. Forced stops are posted as tasks carrying a
 * reason code, and the stop event then shows the matching dialog or opens a result screen.
 * setStartIntent and setRecorder must be called before onCreateView, which reads what they store.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.HeadSetStatusReceiver;
import com.tencent.qqlivebroadcast.base.PhoneStatusReceiver;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.business.recorder.reporter.ExceptionEndLiveType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestResult;
import com.tencent.qqlivebroadcast.business.recorder.views.HeaderLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.LivingLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.PopRankLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.RecordLayout;
import com.tencent.qqlivebroadcast.business.recorder.views.RefreshCallback;
import com.tencent.qqlivebroadcast.component.broadcast.GlobalBroadcast;
import com.tencent.qqlivebroadcast.component.broadcast.SystemDialogListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.component.encoder.views.CamRecorderView;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.bean.Result;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.LiveFinishedActivity;
import com.tencent.qqlivebroadcast.main.LocationRoamPresenter;
import com.tencent.qqlivebroadcast.main.VideoInfoActivity;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;
import com.tencent.qqlivebroadcast.view.dialog.OrientationWarnDialog;

import java.io.File;
import java.util.Random;

/**
 * One instance serves as the click, event, refresh and data-load listener, and it is registered
 * with every layout it owns, so all layout callbacks arrive at the methods below.
 */
public class LivingFragment extends LiveBaseFragment
        implements View.OnClickListener, EventCallback, RefreshCallback, LoadFinishListener {

    private static final String TAG = "LivingFragment";
    /**
     * 5 * 60 * 1000 = 300000 ms, or five minutes: how long a paused recording is kept before
     * mStopRecordRunnable runs.
     */
    private static final int TIME_BEFORE_STOP = 5 * 60 * 1000;

    /**
     * Reason codes held in mForceStopType; showForceStopDialog compares against each of them, and
     * any other value falls through to the unknown-reason dialog.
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
    private static final int FORCE_BY_BATTERY_EXHAUSTED = 12;

    /**
     * Required for a live: handleIntent starts nothing without it, and later events read its pid,
     * sid and title without a null check.
     */
    private PidInfo mPidInfo;
    private Intent startIntent;
    private boolean forceStart;
    private boolean needSpeedTest;
    private boolean isStartFromOrder;
    private PopRankLayout popRankLayout;
    /**
     * Read from the "AIM_TO" extra with default -1; the value 6 makes a normal stop open
     * VideoInfoActivity instead of LiveFinishedActivity.
     */
    private int mAimTo;

    /**
     * Both are reset to 1 and 90 when a recording stops, matching the notifyAngleChanged(90) call
     * sent to the record layout.
     */
    private int mCurrentOrientation;
    private int mCurrentAngle;
    private Random mRandom;

    private PhoneStatusReceiver mPhoneStatusReceiver;
    private HeadSetStatusReceiver mHeadSetStatusReceiver;

    private OrientationWarnDialog orientationWarnDialog;
    private HeaderLayout rlHeaderLayout;
    /**
     * Package-private rather than private, so other classes in this package can reach these
     * layouts directly.
     */
    LivingLayout rlLivingLayout;
    RecordLayout rlRecordLayout;

    private Handler mHandler;
    /**
     * Message delivered with the pid-invalid event; showForceStopDialog shows it once and then
     * empties it.
     */
    private String mErrMSg;
    boolean mHasStoppedByPause = false;
    /**
     * True only between onResume and onPause; onNetworkChanged uses it to skip toasts while the
     * screen is in the background.
     */
    private boolean mResumed = false;
    /**
     * Network type captured when recording starts, so onNetworkChanged can tell a switch from wifi
     * to a cellular type.
     */
    private String mNetInfoWhenStarted;
    /**
     * Created in onCreateView, posted from onPause while recording, and removed in onResume and
     * onDestroy, so it runs only if the pause lasts TIME_BEFORE_STOP.
     */
    private Runnable mStopRecordRunnable;
    /**
     * Filled from the intent with default 1 and replaced by LiveHelper's mode after a speed-test
     * event; mode 2 skips the location presenter, the network error toast and gift forwarding.
     */
    private int mLiveMode;
    /**
     * Elapsed value taken from the periodic time event; passed as serverDuration when the finished
     * recording goes to the video info screen.
     */
    private long mRecordTime;
    /**
     * Taken from the liveType extra with default 0 and passed unchanged to startPreRecord.
     */
    private int mBackupFrom;

    /**
     * Static, so it outlives one fragment instance: views attach in onCreateView, detach in
     * onDestroy, and the presenter is dropped only when the activity is finishing.
     */
    private static LocationRoamPresenter locationRoamPresenter;

    /**
     * Formatted elapsed time from the time event; sent to the finished screen, and stays empty if
     * no time event arrived.
     */
    private String mRecordTimeByString = "";

    /**
     * Starts at 0, which equals FORCE_BY_ANOTHER_LIVE, and every onPause overwrites it with the
     * phone-ringing or home-click code whether or not a recording is running.
     */
    int mForceStopType = 0;
    /**
     * Cleared when a recording starts; while true, the stop event shows the force-stop dialog
     * instead of opening a result screen, and the too-long check posts no further stop.
     */
    boolean mNeedForceStop = false;
    boolean mIsSecretLive = false;
    /**
     * Boxed Boolean that is assigned only from a comparison, so it stays non-null when it is
     * unboxed into the result bundle.
     */
    Boolean mIsMatch = false;

    private int mAnimationCount = 10;

    /**
     * Registered in onCreateView and unregistered in onDestroy, in the same place as the headset
     * and phone receivers.
     */
    private SystemDialogListener homeKeyStateListener = new LivingHomeKeyListener(this);

    /**
     * Supplied by setRecorder; the record-start and record-stop events dereference it, so it must
     * be set before a recording begins.
     */
    private CamRecorderView mRecorder;

    private UserBasicInfoModel mUserInfoModel;

    /**
     * A null intent is logged but still stored; handleIntent then returns early, so no pre-record
     * starts.
     */
    public void setStartIntent(Intent intent) {
        Logger.logInfo(TAG, "setStartIntent, startIntent=" + intent);
        if (intent == null) {
            Logger.logError(TAG, new RuntimeException("setStartIntent, intent is null!!"));
        }

        this.startIntent = intent;
    }

    /**
     * Must run before onCreateView, because bindLayoutListeners forwards the recorder to the
     * record layout only if it is already set.
     */
    public void setRecorder(CamRecorderView recorder){
        this.mRecorder = recorder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_living_layout, container, false);

        Logger.logInfo(TAG, "onCreateView");

        this.injectViews(returnView);

        this.bindLayoutListeners();

        LiveSpeedTest liveSpeedTest = LiveSpeedTest.getInstance();
        SpeedTestResult speedConfig = liveSpeedTest.getSpeedConfig();
        this.handleSpeedTestResult(speedConfig);

        // 处理intent
        this.handleIntent(startIntent);

        // The Handler and the pause-timeout task are created here, so onResume, onPause and
        // onDestroy, which use mHandler without a check, depend on this method having run.
        mRandom = new Random();
        ReportManager.reportEvent(LoginManager.getInstance().getQqId());

        mHandler = new Handler();
        mStopRecordRunnable = new LivePauseTimeoutTask(this);

        // The shared presenter is created once and reused by later instances; mode 2 neither
        // creates nor attaches it.
        if (mLiveMode != 2) {
            if (locationRoamPresenter == null) {
                locationRoamPresenter = new LocationRoamPresenter();
            }

            locationRoamPresenter.attachView(this);
            Logger.logDebug(TAG, "init LocationRoamPresenter");
        }

        // Receivers left from an earlier onCreateView on this instance are unregistered first, so
        // each listener stays registered only once.
        if (mHeadSetStatusReceiver != null) {
            GlobalBroadcast.unregister(this.homeKeyStateListener);
            HeadSetStatusReceiver.unregister(this.getActivity(), mHeadSetStatusReceiver);
            PhoneStatusReceiver.unregister(this.getActivity(), mPhoneStatusReceiver);
        }
        GlobalBroadcast.register(this.homeKeyStateListener);

        mHeadSetStatusReceiver = new HeadSetStatusReceiver();
        HeadSetStatusReceiver.register(this.getActivity(), mHeadSetStatusReceiver);
        mPhoneStatusReceiver = new PhoneStatusReceiver();
        PhoneStatusReceiver.register(this.getActivity(), mPhoneStatusReceiver);

        // 上报机型检测数据
        String deviceCheckData =
                PreferenceUtil.getString("device_model_detect_result", "无机型检测数据");
        // Sends the stored device-model detection result to the native reporter, or a fallback
        // text when no result was stored.
        NativeDataReporter.reportCameraError(deviceCheckData);

        Logger.logInfo(TAG, "onCreateView finish");

        // Cached user info is requested here; the result arrives in onLoadFinish, which sets
        // mIsMatch for the finished screen.
        this.mUserInfoModel = new UserBasicInfoModel();
        this.mUserInfoModel.addListener(this);
        this.mUserInfoModel.loadCachedInfo();

        return returnView;
    }

    /**
     * Passes every flag read by handleIntent to the record layout in one call, so those fields
     * must be filled first.
     */
    private void startRecordLayout() {
        this.rlRecordLayout.startPreRecord(forceStart, isStartFromOrder, needSpeedTest, mPidInfo, mLiveMode,
                mBackupFrom, mIsSecretLive);
        sendEvent(45, 0L, 0L, "LivingFragment handleIntent");
    }

    /**
     * Every layout gets this fragment as its callback; the layout fields must already be injected,
     * because they are dereferenced before the null check below.
     */
    private void bindLayoutListeners() {
        this.rlLivingLayout.setOnClickListener(this);
        this.rlLivingLayout.setRecordListener(this);
        this.rlRecordLayout.setEventCallback((EventCallback) this);
        this.rlRecordLayout.setRefreshCallback((RefreshCallback) this);
        this.rlHeaderLayout.setEventCallback(this);

        if (rlRecordLayout != null && mRecorder != null) {
            rlRecordLayout.setCamRecorderView(mRecorder);
        }
    }

    /**
     * Reprocesses a new intent in full, overwriting the stored flags and starting pre-recording
     * again when it carries a PidInfo.
     */
    public void onNewIntent(Intent intent) {
        this.handleIntent(intent);
    }

    /**
     * Outcomes: a null intent returns with nothing changed, a missing PidInfo sends event 40 and
     * starts nothing, and otherwise each extra is read with its default before pre-recording
     * starts.
     */
    private void handleIntent(Intent intent) {
        Logger.logWarn(TAG, "handleIntent, intent=" + intent);

        if (intent == null) {
            Logger.logError(TAG, "handleIntent, intent is null!!!");
            return;
        }

        // 必须要有pidinfo, 不然无法直播
        mPidInfo = (PidInfo) intent
                .getSerializableExtra("com.tencent.qqlivebroadcast.Notice.needStartLive.pidinfo");
        if (mPidInfo == null) {
            Logger.logError(TAG, "handleIntent, PidInfo is null!");
            sendEvent(40, 0L, 0L, null);
        } else {
            // -1 when the extra is absent, which matches none of the mAimTo checks in onEvent.
            mAimTo = intent.getIntExtra("AIM_TO", -1);

            Logger.logInfo(TAG, "handleIntent, pidInfo : " + mPidInfo.toString());
            forceStart = intent.getBooleanExtra(
                    "com.tencent.qqlivebroadcast.main.MainActivity.startLive.forceStart", false);
            needSpeedTest = intent.getBooleanExtra(
                    "com.tencent.qqlivebroadcast.main.MainActivity.startLive.needSpeedTest", false);
            mLiveMode = intent.getIntExtra(
                    "com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveMode", 1);
            // 补录
            mBackupFrom = intent.getIntExtra(
                    "com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 0);
            isStartFromOrder = intent.getBooleanExtra(
                    "com.tencent.qqlivebroadcast.Notice.isStartFromOrder", false);

            // 加密直播
            mIsSecretLive = intent.getBooleanExtra(
                    "com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsSecretLive",
                    false);

            Logger.logInfo(TAG, "handleIntent, forceStart = " + forceStart + ", liveMode = "
                    + mLiveMode + ", needSpeedTest = " + needSpeedTest + ", isStartFromOrder = "
                    + isStartFromOrder + " mIsSecretLive = " + mIsSecretLive);

            this.startRecordLayout();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Stops through the record layout, which is expected to report back with the record-stop
     * event.
     */
    public void stopRecordLayout() {
        this.rlRecordLayout.stopRecordAndNotify();
    }

    public boolean isLiveRecording() {
        return this.rlRecordLayout.isRecording();
    }

    /**
     * Logs how many milliseconds the whole resume took, measured from before super.onResume.
     */
    @Override
    public void onResume() {
        Logger.logInfo(TAG, "onResume");
        long onResumeStartTIme = System.currentTimeMillis();
        super.onResume();
        mResumed = true; // 到前台，设置一下pause标记
        // Cancels the pending stop, so a pause shorter than five minutes never ends the live.
        mHandler.removeCallbacks(mStopRecordRunnable);

        if (rlLivingLayout != null) {
            rlLivingLayout.onResume();
        } else {
            Logger.logError(TAG, "onResume, rlLivingLayout is null!!!");
        }

        if (rlRecordLayout != null) {
            Logger.logInfo(TAG, "onResume, call rlRecordLayout onResume");
            rlRecordLayout.onResume();
            NativeDataReporter.reportCameraNotice("[LiveEvent] Live Resumed");
        } else {
            Logger.logError(TAG, "onResume, rlRecordLayout is null!!!");
        }

        if (rlHeaderLayout != null) {
            rlHeaderLayout.registerReceivers();
        } else {
            Logger.logError(TAG, "onResume, rlHeaderLayout is null!!!");
        }

        if (popRankLayout != null) {
            popRankLayout.onResume();
        } else {
            Logger.logError(TAG, "onResume, popRankLayout is null!!!");
        }

        if (mLiveMode != 2) {

            if (rlRecordLayout != null && (!rlRecordLayout.isRecording() && !rlRecordLayout.isPreRecording())) {

            }
        }

        Logger.logInfo(TAG, "onResume, used " + (System.currentTimeMillis() - onResumeStartTIme)
                + " ms");

        // Asks the backup helper to load its backup info on every resume.
        BackupHelper.getInstance().getBackupInfo();
    }

    /**
     * The delayed stop is scheduled only when a recording is running; the record layout is paused
     * after that, whether or not it was recording.
     */
    @Override
    public void onPause() {
        Logger.logInfo(TAG, "onPause");
        super.onPause();

        mResumed = false; // 设置一下pause标记

        if (rlLivingLayout != null) {
            this.rlLivingLayout.onPause();
        }

        if (rlRecordLayout != null) {

            if (rlRecordLayout.isRecording()) {
                mHasStoppedByPause = false;

                mHandler.postDelayed(mStopRecordRunnable, TIME_BEFORE_STOP);
                // The reported text depends on whether a call is active at pause time.
                if (NetworkUtils.isInCall(null)) {
                    NativeDataReporter.reportCameraNotice("[LiveEvent] Live Paused by Phone Ringing");
                } else {
                    NativeDataReporter.reportCameraNotice("[LiveEvent] Live Paused by Home Button Clicked");
                }
            }

            Logger.logInfo(TAG, "onPause, call rlRecordLayout pause");
            rlRecordLayout.onPause();
        }

        if (rlHeaderLayout != null) {
            rlHeaderLayout.unregisterReceivers();
        }

        if (popRankLayout != null) {
            popRankLayout.onPause();
        } else {
            Logger.logError(TAG, "onPause, popRankLayout is null!!");
        }

        // Records why the screen went to the background, overwriting any earlier reason on every
        // pause.
        if (NetworkUtils.isInCall(null)) {
            mForceStopType = FORCE_BY_PHONE_RINGING;
        } else {
            mForceStopType = FORCE_BY_HOME_CLICK;
        }
    }

    /**
     * Mirrors onCreateView: it cancels the stop task, releases the layouts, then unregisters the
     * receivers and the home-key listener that were registered there.
     */
    @Override
    public void onDestroy() {
        Logger.logInfo(TAG, "onDestroy");
        super.onDestroy();
        // Removed first, so the pause-timeout task cannot run after the fragment is gone.
        mHandler.removeCallbacks(mStopRecordRunnable);
        if (rlHeaderLayout != null) {
            this.rlHeaderLayout.release();
        }

        if (rlLivingLayout != null) {
            this.rlLivingLayout.onDestroy();
        }

        if (this.rlRecordLayout != null) {
            this.rlRecordLayout.onDestroy();
        }

        if (popRankLayout != null) {
            popRankLayout.detachContext();
        } else {
            Logger.logError(TAG, "onDestroy, popRankLayout is null!!");
        }

        HeadSetStatusReceiver.unregister(getActivity(), mHeadSetStatusReceiver);
        PhoneStatusReceiver.unregister(getActivity(), mPhoneStatusReceiver);

        // The shared presenter is kept for a later instance unless the activity itself is
        // finishing.
        if (locationRoamPresenter != null) {
            locationRoamPresenter.attachView(null);
            if (getActivity().isFinishing()) {
                locationRoamPresenter = null;
            }
        }

        GlobalBroadcast.unregister(this.homeKeyStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
    }

    /**
     * Refresh requests from the record layout are turned into event 44.
     */
    @Override
    public void refresh() {
        sendEvent(44, 0L, 0L, "LivingFragment onLockOrientation");
    }

    /**
     * The record layout's network type is updated even while paused; the toasts below are shown
     * only while resumed.
     */
    public void onNetworkChanged(String networkInfo) {
        Logger.logInfo(TAG, "onNetworkChanged, current: " + networkInfo + ", started "
                + mNetInfoWhenStarted);

        // Re-checks the network through ApnUtil on every change, before any live-state test.
        ApnUtil.checkNetworkChange(BroadcastApplication.mContext);

        if (LiveHelper.getInstance().isStartingLive()) {
            int liveMode = LiveHelper.getInstance().getCurrentLiveMode();
            // While a live is starting in mode 3 or 1, a toast task runs 800 ms later, giving the
            // new network time to settle.
            if (liveMode == 3 || liveMode == 1) {
                mHandler.postDelayed(new NetworkChangedToastTask(this, liveMode), 800L);
            }
        }

        if (rlRecordLayout.isRecording()) {
            Logger.logInfo(TAG, "onNetworkChanged, Recording started, set it!");
            rlRecordLayout.setNetworkType(networkInfo);
        }

        if (!mResumed) {
            Logger.logInfo(TAG, "onNetworkChanged, paused, return it");
            return;
        }

        if (rlRecordLayout.isRecording()) {
            // Example: started on "wifi" and now "4G" gives the change-reminder text formatted
            // with "4G"; losing service shows the no-service toast instead.
            if (NetworkUtils.noNetworkText.equals(networkInfo)) {
                NetworkUtils.showToast(R.string.network_err_no_service, 1);
            } else if (("wifi".equals(mNetInfoWhenStarted))
                    && (("4G".equals(networkInfo) || "3G".equals(networkInfo) || "2G"
                    .equals(networkInfo)))) {
                NetworkUtils.showToast(
                        String.format(getString(R.string.network_change_remind), networkInfo),
                        1);
            }
        }
    }

    /**
     * Does nothing in mode 2; otherwise it shows the toast and refreshes the network reminder only
     * while neither recording nor pre-recording.
     */
    public void showNetworkErrorToast() {
        if (mLiveMode != 2) {
            NetworkUtils.showToast("网络异常!");

            if (rlRecordLayout != null && (!rlRecordLayout.isRecording() && !rlRecordLayout.isPreRecording())) {
                rlRecordLayout.refreshNetworkRemind();
            }
        }
    }

    /**
     * Every event first reads the live mode and backup state from rlRecordLayout, so that layout
     * must exist before any event arrives.
     */
    @Override
    public void onEvent(int mType, long param1, long param2, Object info) {
        Logger.logInfo(TAG, "onEvent, mType " + mType + ", param1 " + param1 + ", param2 " + param2
                + ", info " + info);

        int liveMode = rlRecordLayout.getLiveMode();
        boolean isRecordStopped = rlRecordLayout.isBackupStopped();

        switch (mType) {
            case 0:
                ToastUtils.showShort(getActivity(), "[Event]:START");
                break;
            case 11:
                Logger.logInfo(TAG, "onRecordStarted");

                // A new recording clears any earlier force-stop request, so the stop event goes
                // back to the normal result screens.
                mNeedForceStop = false;

                rlHeaderLayout.setVisibility(View.VISIBLE);
                rlLivingLayout.setCurrentTime("00:00:00");

                rlLivingLayout.setLiveStatus((int) param1);
                rlLivingLayout.setVisibility(View.VISIBLE);

                // Polling and the rank panel angle start only when the event carries a
                // LiveInfoModel; the instanceof test also rejects null.
                if (info != null && info instanceof LiveInfoModel) {
                    LiveInfoModel startInfo = (LiveInfoModel) info;
                    rlLivingLayout.startPolling(startInfo.pid);
                    if (popRankLayout != null) {
                        popRankLayout.setCurrentAngle(mRecorder.getCamAngle(), mPidInfo.pid);
                    }
                }

                // Saved so that onNetworkChanged can compare later network types with this one.
                mNetInfoWhenStarted = NetworkUtils.getNetworkType(null);
                LiveHelper.getInstance().startLiving(rlRecordLayout.getLiveMode());

                // Modes 3 and 1 run a delayed check 800 ms after start.
                if (rlRecordLayout.getLiveMode() == 3 || rlRecordLayout.getLiveMode() == 1) {
                    mHandler.postDelayed(new UnicomFreeFlowCheckTask(this), 800L);
                }
                NativeDataReporter.reportCameraNotice("[LiveEvent] Live Started now, mode "
                        + rlRecordLayout.getLiveMode());
                break;
            // A cancelled start sends event 45 and then event 40, the same 40 sent when no PidInfo
            // is found.
            case 12:
                Logger.logInfo(TAG, "onStartCanceled");
                sendEvent(45, 0L, 0L, "LivingFragment TYPE_RECORD_START_CANCELED");
                sendEvent(40, 0L, 0L, null);
                NativeDataReporter.reportCameraNotice("[LiveEvent] Pre-Start Live Canceled");
                break;
            case 13:
                Logger.logInfo(TAG, "onPreStop");
                rlLivingLayout.stop();
                break;
            // Reset order: send events 44 and 47, restore angle 90, hide the living layout, then
            // either show the force-stop dialog or open a result screen and send event 40.
            case 14:
                Logger.logInfo(TAG, "onStopRecord");
                sendEvent(44, 0L, 0L, "LivingFragment Record Stopped");
                sendEvent(47, 1L, 0L, "LivingFragment Record Stopped");

                rlRecordLayout.notifyAngleChanged(90);
                mCurrentOrientation = 1;
                mCurrentAngle = 90;
                rlLivingLayout.setVisibility(View.GONE);
                // If the intent's PidInfo had no pid, the pid and sid assigned during the live are
                // taken from the event, so the result screen can send them on.
                if (TextUtils.isEmpty(mPidInfo.pid) && info instanceof PidInfo) {
                    mPidInfo.pid = ((PidInfo) info).pid;
                    mPidInfo.sid = ((PidInfo) info).sid;
                }

                LiveHelper.getInstance().stopLiving();
                // A forced stop shows only the dialog; event 40 and the result screens are reached
                // only on a normal stop.
                if (mNeedForceStop == true) {
                    showForceStopDialog();
                } else {
                    // 进入视频详情
                    if (mAimTo == 6) {
                        Bundle bd = new Bundle();
                        UploadParcelable parcelable = new UploadParcelable();
                        String path = mRecorder.getRecordFilePath();
                        // The parcelable is filled only if the recorded path names an existing
                        // regular file; otherwise an empty parcelable is still passed to the video
                        // info screen.
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists() && !file.isDirectory()) {
                                parcelable.filePath = file.getAbsolutePath();
                                parcelable.shotPath = mRecorder.getRecordName();
                                parcelable.taskKey = mRecorder.getRecordUrl();
                                // Width is cast to float before dividing: 1280 by 720 gives about
                                // 1.78 instead of the integer 1.
                                parcelable.streamRatio =
                                        (float) mRecorder.getWidth() / mRecorder.getHeight();
                                parcelable.title = mPidInfo.title;
                                parcelable.fileSize = file.length();
                                parcelable.fileName = file.getName();
                                parcelable.serverDuration = mRecordTime;
                                // Creation time in seconds, from the current milliseconds divided
                                // by 1000.
                                parcelable.serverCreateTime = System.currentTimeMillis() / 1000;
                                parcelable.createFrom = 0;
                                parcelable.taskSource = 20;
                            }
                        }

                        bd.putParcelable("com.tencent.qqlivebroadcast.main.LiveFinished.taskinfo", parcelable);

                        VideoInfoActivity.start((BaseActivity) getActivity(), bd);
                    } else {
                        // The finished screen gets the live's counters, backup flags and ids read
                        // from the layouts at this moment, before the counters are reset below.
                        Bundle bd = new Bundle();
                        bd.putInt("com.tencent.qqlivebroadcast.main.LiveFinished.encoderID",
                                rlRecordLayout.getVideoTrackId());
                        bd.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.onlineNumber",
                                rlLivingLayout.getOnlineCount());
                        bd.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.praiseNumber",
                                rlLivingLayout.getLikeCount());
                        bd.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.populraity",
                                rlLivingLayout.getPopularityCount());
                        bd.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.hasBackup",
                                rlRecordLayout.hasBackupFile());
                        bd.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.isOnlyRecord",
                                rlRecordLayout.isOnlyRecord());
                        bd.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.needReplaceBackup",
                                rlRecordLayout.needReplaceBackup());

                        bd.putBoolean("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsSecretLive",
                                mIsSecretLive);
                        bd.putBoolean("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsMatchLive",
                                mIsMatch);
                        bd.putString("com.tencent.qqlivebroadcast.main.LiveFinished.recordtimelong",
                                mRecordTimeByString);
                        bd.putString("com.tencent.qqlivebroadcast.main.LiveFinished.videoID", mPidInfo.pid);
                        bd.putString("com.tencent.qqlivebroadcast.main.LiveFinished.sid", mPidInfo.sid);

                        LiveFinishedActivity.start((BaseActivity) getActivity(), bd);
                    }

                    sendEvent(40, 0L, 0L, null);
                }

                // Counts are cleared after the result screen has read them.
                if (this.rlLivingLayout != null) {
                    rlLivingLayout.updateCounts(0, -1, -1);
                }

                // Resets a stored selection state to 0 each time a live stops.
                PreferenceUtil.putInt("bigJokerCloudSelectState", 0);
                NativeDataReporter.reportCameraNotice("[LiveEvent] Live Stopped");

                break;
            case 15:
                Logger.logInfo(TAG, "onStopCanceled");
                break;
            case 20: {
                // param1 is the elapsed time; the too-long stop is posted only while
                // mNeedForceStop is false.
                if (LiveHelper.getInstance().isOverTimeout(param1) && !mNeedForceStop) {
                    postForceStop(FORCE_BY_TOO_LONG);
                }

                // Only a String payload updates the displayed time, mRecordTimeByString and
                // mRecordTime.
                if (info instanceof String){
                    mRecordTimeByString = (String) info;
                    mRecordTime = param1;
                    rlLivingLayout.setCurrentTime((String) info);
                }

                break;
            }
            case 21:
                Logger.logInfo(TAG, "onGiftSwitch : " + info);
                // Gift switch events are forwarded only outside mode 2.
                if (rlRecordLayout != null && mLiveMode != 2) {
                    rlRecordLayout.onDanmakuEvent(mType, 0, 0, info);
                }
                break;
            case 22: {
                // Assumes the payload is a LivePollModel; the stored inner id is parsed with
                // Long.parseLong, which throws NumberFormatException for non-numeric text.
                LivePollModel livePollModel = (LivePollModel) info;
                Logger.logInfo(TAG, "onUpdateUserTimeStamp: "
                        + livePollModel.watchingUserUpdateTimestamp + " pid = " + mPidInfo.pid);
                if (rlRecordLayout != null) {
                    rlRecordLayout.updateAudience(livePollModel.watchingUserUpdateTimestamp, mPidInfo.pid,
                            Long.parseLong(LoginSpConfig.getInstance().getInnerId()),
                            rlRecordLayout.getLiveSession());
                }
                break;
            }
            case 23:
                Logger.logInfo(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_ANOTHER_LIVE, stop live now, mode "
                        + liveMode);
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Stopped, mType TYPE_FORCE_STOP_LIVE_BY_ANOTHER_LIVE");
                postForceStop(FORCE_BY_ANOTHER_LIVE);
                break;
            case 24:
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Stopped, mType TYPE_FORCE_STOP_BY_UPLOAD_FAIL");
                postForceStop(FORCE_BY_UPLOAD_FAILED);

                break;
            case 25:
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Stopped, mType TYPE_FORCE_STOP_LIVE_BY_PID_INVALID");
                Logger.logInfo(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_INVALID, is only pushing stream,"
                        + " stop live, mode " + liveMode);
                // The stop is posted first; the message is kept only if one was sent, and the
                // layout is notified only in that case.
                postForceStop(FORCE_BY_PID_INVALID);

                if (info != null) {
                    mErrMSg = (String) info;
                    Logger.logInfo(TAG, "TYPE_FORCE_STOP_LIVE_BY_PID_INVALID, info=" + mErrMSg);
                    rlRecordLayout.onPidInvalid();
                }
                break;
            case 26:
                // Bit test on the mode: mode 1 gives 1 & 2 = 0, so the live is force-stopped
                // unless the backup recording has stopped; mode 3 gives 3 & 2 = 2, so only a toast
                // is posted.
                if ((liveMode & 2) == 0 && !isRecordStopped) {
                    Logger.logInfo(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT, "
                            + "is only pushing stream, stop live, mode " + liveMode);
                    NativeDataReporter
                            .reportCameraNotice("[LiveEvent] Live Stopped, mType TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT");
                    postForceStop(FORCE_BY_PID_TIMEOUT);
                } else {
                    Logger.logInfo(TAG, "onEvent, TYPE_FORCE_STOP_LIVE_BY_PID_TIMEOUT, "
                            + "is pushing stream and record, stop pushing stream, mode " + liveMode);
                    mHandler.post(new PidTimeoutToastTask(this));
                }
                break;

            case 27:
                // Camera, microphone, encoder and storage failures each report a notice and then
                // post their own reason code.
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_CAMERA_CANNOT_OPEN");
                postForceStop(FORCE_BY_CAMERA_FAILED);
                break;
            case 28:
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_MICROPHONE_CANNOT_OPEN");
                postForceStop(FORCE_BY_MICROPHONE_FAILED);

                break;
            case 29:
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_CAMERA_AND_MICROPHONE_CANNOT_OPEN");
                postForceStop(FORCE_BY_CAMERA_AND_MICROPHONE_FAILED);
                break;
            case 30:
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_HWENCODE_FAILED");
                postForceStop(FORCE_BY_HWENCODE_FAILED);
                break;
            case 31:
                NativeDataReporter
                        .reportCameraNotice("[LiveEvent] Live Change to Record, by Event TYPE_FORCE_STOP_BY_SPACE_EXHAUSTED");
                postForceStop(FORCE_BY_SPACE_EXHAUSTED);

                break;
            case 33:
                if (rlLivingLayout != null) {
                    rlLivingLayout.setUploadSpeed(param1);
                }
                break;
            case 34:
                // Both params are narrowed to int and passed on to the record layout.
                rlRecordLayout.updateVolume((int) param1, (int) param2);
                break;
            case 35:
                // Events 35 and 36 switch the header's error background off and on.
                rlHeaderLayout.setErrorBackground(false);
                break;
            case 36:
                rlHeaderLayout.setErrorBackground(true);
                break;
            case 37:
                Logger.logInfo(TAG, "live mode changed");
                // param1 carries the new mode and is narrowed to int for the living layout.
                rlLivingLayout.setLiveStatus((int) param1);
                NativeDataReporter.reportCameraNotice("[LiveEvent] Living, Mode Changed to "
                        + (int) param1);

                break;
            case 53:
                rlLivingLayout.setVisibility(View.GONE);
                break;
            case 54:
                // Applies the new speed-test result and reloads the live mode from LiveHelper, so
                // later mode checks use the updated mode.
                this.handleSpeedTestResult(LiveSpeedTest.getInstance().getSpeedConfig());
                mLiveMode = LiveHelper.getInstance().getLiveMode();
                Logger.logInfo(TAG, "TYPE_SPEED_TEST_FINISHED, current mode is " + mLiveMode);
                break;
            case 55: {
                NativeDataReporter.reportCameraNotice("[LiveEvent] Live Force Stop by Event TYPE_FORCE_STOP_BY_BATTERY_EXHAUSTED");
                // Low battery posts a force stop, while event 56 below only posts a warning task.
                postForceStop(FORCE_BY_BATTERY_EXHAUSTED);
                break;
            }
            case 56: {
                mHandler.post(new BatteryLowToastTask(this));
                break;
            }
            case 60:
                // Showing the rank panel hides the record layout's popups and chat list; if the
                // panel is null, nothing changes.
                if (popRankLayout != null) {
                    popRankLayout.show();
                    popRankLayout.refreshPanel();

                    rlRecordLayout.onHidePopups();
                    rlRecordLayout.hideChatList();
                }
                break;
            case 61:
                if (popRankLayout != null) {
                    popRankLayout.hide();
                }
                break;
            case 63:
                if (rlLivingLayout != null) {
                    rlLivingLayout.setNetState(param1);
                }
                break;
            case 64:
                // The comment switch: 1 shows the comments, 0 hides them.
                rlRecordLayout.onDanmakuEvent(mType, (int) param1, 0, null);
                break;
            default:
                break;
        }
    }

    /**
     * The stop is posted to the Handler rather than run inline, so the current event finishes
     * before the task sees its reason code.
     */
    private void postForceStop(int forceType) {
        ForceStopTask forceStopTask = new ForceStopTask(this, forceType);
        mHandler.post(forceStopTask);
    }

    /**
     * The reason in mForceStopType picks both the report type and the dialog text; every dialog
     * gets the same confirm button and a FinishLiveDialogListener.
     */
    public void showForceStopDialog() {
        ConfirmDialog confirmDialog = null;
        if (mForceStopType == FORCE_BY_ANOTHER_LIVE) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.BY_ANOTHER_LIVE);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_another_live_started), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        }
        else if (mForceStopType == FORCE_BY_TOO_LONG) {
            // 录制超过时间
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.OUT_OF_TIME);

            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_live_too_long), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_UPLOAD_FAILED) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.NO_NET);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_upload_failed), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_CAMERA_FAILED) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.CAMERA_ERROR);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_camera_failed), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_MICROPHONE_FAILED) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.MICROPHONE_ERROR);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_microphone_failed), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_CAMERA_AND_MICROPHONE_FAILED) {
            RecorderReportWrapper
                    .reportExceptionEndLive(ExceptionEndLiveType.CAMERA_MICROPHONE_ERROR);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_camera_and_microphone_failed),
                            getResources()
                                    .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_PID_INVALID) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.OPERATOR_SHUT_DOWN);
            // A non-empty server message takes priority and is cleared after use; with an empty or
            // null message the generic pid-invalid text is shown.
            if (mErrMSg != null && mErrMSg.length() > 0) {
                confirmDialog =
                        new ConfirmDialog(this.getActivity(), null, mErrMSg, getResources()
                                .getString(R.string.exception_dialog_default_button_confrim));
                mErrMSg = "";
            } else {
                confirmDialog =
                        new ConfirmDialog(this.getActivity(), null,
                                getString(R.string.force_stop_by_pid_invalid), getResources()
                                .getString(R.string.exception_dialog_default_button_confrim));
            }
        } else if (mForceStopType == FORCE_BY_PID_TIMEOUT) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.PID_TIMEOUT);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_pid_timeout), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_HWENCODE_FAILED) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.HWENCODER_ERROR);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_hwencoder_failed), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_SPACE_EXHAUSTED) {
            // Storage and battery exhaustion report the OTHER type, the same as the unknown-reason
            // branch.
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.OTHER);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_space_exhausted), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else if (mForceStopType == FORCE_BY_BATTERY_EXHAUSTED) {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.OTHER);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_battery_exhausted), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        } else {
            RecorderReportWrapper.reportExceptionEndLive(ExceptionEndLiveType.OTHER);
            confirmDialog =
                    new ConfirmDialog(this.getActivity(), null,
                            getString(R.string.force_stop_by_live_unknown_reason), getResources()
                            .getString(R.string.exception_dialog_default_button_confrim));
        }
        FinishLiveDialogListener forceStopDlistener = new FinishLiveDialogListener(this);
        confirmDialog.setCallback(forceStopDlistener);
        confirmDialog.show();
    }

    /**
     * A null result is ignored, as is any status not listed below.
     */
    private void handleSpeedTestResult(SpeedTestResult result) {
        if (result != null) {
            switch (result.status) {
                case UpdateServer:
                    Logger.logInfo(TAG, "handleSpeedConfig, UpdateServer");
                    // Level -1 with a message marks that no live can start while the speed test is
                    // running.
                    this.rlRecordLayout.setLevelAndBps(-1, 0, 0,
                            getString(R.string.cannot_start_live_by_testing_speed));
                    // The reminder is refreshed only while attached, because this runs from
                    // onCreateView and from events.
                    if (!this.isDetached() && this.isAdded()) {
                        rlRecordLayout.refreshNetworkRemind();
                    }

                    break;
                case UpdateServerFailed:
                    Logger.logInfo(TAG, "handleSpeedConfig, UpdateServerFailed");

                    // The toast appears only if the resource text is non-empty, and the level is
                    // set to -1 either way.
                    String text =
                            BroadcastApplication.getAppContext().getString(
                                    R.string.cannot_start_live_by_cannot_get_user_account);
                    if (!TextUtils.isEmpty(text)) {
                        NetworkUtils.showToast(text, 1);
                    }

                    this.rlRecordLayout.setLevelAndBps(-1, 0, 0,
                            getString(R.string.cannot_start_live_by_update_server_failed));
                    rlRecordLayout.refreshNetworkRemind();

                    break;
                case IdleSpeedTesting:
                case UpdateServerFinished:
                    Logger.logInfo(TAG, "handleSpeedConfig, UpdateLevelAndBps, level "
                            + result.level + ", vBps " + result.vbps + ", aBps " + result.abps);
                    // Both statuses apply the measured level and bitrates with an empty message.
                    this.rlRecordLayout.setLevelAndBps(result.level, result.vbps, result.abps, "");
                    rlRecordLayout.refreshNetworkRemind();

                    break;
                default:
                    break;
            }
        }
    }

    public void showRoamDialog(Result roamCityDialog) {
        Logger.logDebug(TAG, "showRoamDialog" + roamCityDialog.toString());
        // Activity.isDestroyed exists only from API 17, so the check is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity() != null
                && getActivity().isDestroyed()) {
            Logger.logWarn(TAG, "showRoamDialog  the activity isDestroyed");
            return;
        }

        String permToast = getString(R.string.roam_remind);
        ConfirmDialog confirmDialog =
                new ConfirmDialog(this.getActivity(), null, permToast, getString(R.string.ok));
        // The dialog can be closed with the back key.
        confirmDialog.setDismissWhenBackPressed(true);

        confirmDialog.show();

    }

    @Override
    public void onLoadFinish(BaseDataModel currentDataModel, int errCode, boolean isResultReady,
                             boolean isCache) {
        // Only a successful load updates mIsMatch; cached and fresh results are treated alike.
        Logger.logInfo(TAG, "onLoadFinish, errCode=" + errCode);
        if(errCode == 0 ){
            if( mUserInfoModel != null && mUserInfoModel.actorInfo != null && mUserInfoModel.actorInfo.userinfo != null){
                // A userPageUIStyle of 1 sets it true, and any other value sets it false.
                mIsMatch = mUserInfoModel.actorInfo.userinfo.userPageUIStyle == 1;
                Logger.logInfo(TAG, "onLoadFinish mIsMatch = " + mIsMatch );
            }
        }
    }


}
