/*
 * Runs the broadcaster's recording screen: it inflates and wires the controls, forwards touch and
 * camera events to a CamRecorderView, and takes one live session through an optional speed test, a
 * countdown, startRecord and stopRecord. Shared fields such as preRecording, speedTesting,
 * recording, liveMode, backupFrom and pidInfo record which of these steps is active, and the
 * start, stop and cancel methods read and reset them. A LiveInfoModel makes the server StartLive,
 * EndLive and ReportStreamParam calls and returns their results through onLiveInfoResult.
 * setCamRecorderView and setEventCallback have to be called before the lifecycle and recording
 * methods, because most of those use camRecorderView and eventCallback without a null check.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DialogUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.SharedHelper;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.bulletscreen.view.DanmakuView;
import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.view.ChangeSkinSmoothView;
import com.tencent.qqlivebroadcast.business.player.view.AudienceAvatarRecyclerView;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.config.LevelEncoderConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.LiveConfig;
import com.tencent.qqlivebroadcast.component.encoder.consts.LiveClarity;
import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.FocusListener;
import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.encoder.views.CamRecorderView;
import com.tencent.qqlivebroadcast.component.model.LiveInfoListener;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordButtonStartLiveFailReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * 主播录制页面
 */
public class RecordLayout extends BaseRelativeLayout implements View.OnTouchListener, ActionCallback, FocusTouchCallback, FocusListener, LoadFinishListener, LiveInfoListener
{
    private static final String TAG = "RecordLayout";
    /**
     * Preference key that startRecord sets to true and stopRecord sets back to false.
     */
    private static final String IS_RECORDING = "com.tencent.qqlivebroadcast.RecordLayout.isRecording";

    static SharedHelper sharedHelper = new SharedHelper();

    /**
     * Created in initView with the no-argument constructor, so it posts to the looper of the
     * thread that builds this layout. It runs the delayed speed-test start and the dialog and
     * toast tasks, and it holds the start timeout and shutdown runnables that are later removed.
     */
    Handler mainHandler; // 主线程handler
    BaseActivity activity;
    View onlyAudioLiveView;

    DanmakuView danmakuView;
    /**
     * Reset to 0 in initView and each time the recording views are shown. stopRecord passes it to
     * the recorder through setRecordFlags.
     */
    long recordDuration; // 录制时长
    RecordingBottomLayout_V2 bottomLayout; // 录制界面底部菜单
    LinearLayout cancelBroadcastLayout; // 取消录制的布局

    LiveCountDownLayout countDownLayout; // 开播倒计时页面
    EventCallback eventCallback;

    ImageView stopBroadcastIcon; // 停止录制按钮
    ImageView muteIcon; // 麦克风静音按钮
    /**
     * Program info for the current or pending live. startPreRecord replaces it only when no
     * countdown or encoding is running. stopRecord and the StartLive success path dereference it
     * without a null check.
     */
    PidInfo pidInfo;
    private boolean fromOrder;
    ChangeSkinSmoothView smoothView; // 美颜View

    // 在线人数部分头像列表
    private AudienceAvatarRecyclerView audienceAvatarView;
    private TextView anchorIdText; // 用户ID显示区域
    private View stopBroadcastLayout; // 停止录制整体布局
    LinearLayout speedTestingLayout; // 网络测试布局
    private Runnable speedTestRunnable;
    ShareDialog shareDialog;
    private boolean speedTesting;
    LiveInfoModel liveInfoModel;
    private Timer recordTimer;
    /**
     * Set from camRecorderView.isLocalRecording() when the live starts and cleared by stopRecord.
     */
    boolean hasBackup;
    boolean commentChecked;
    CamRecorderView camRecorderView;
    /**
     * Backup source code after startPreRecord has mapped it. onConfirm hands it to startRecord.
     */
    int backupFrom;
    /**
     * The caller's backupFrom value before startPreRecord maps it.
     */
    int originalBackupFrom;
    /**
     * 1 only live, 2 only record, 3 live and record. The tests (liveMode & 1) == 1 below are true
     * for 1 and 3 and false for 2.
     */
    int liveMode;
    private ManualFocusView focusView;
    /**
     * Upload ids that were active when the live started. If any exist, CancelUploadTask runs on a
     * new thread at start and StartUploadTask runs on a new thread at stop.
     */
    ArrayList<String> uploadTaskIds;
    private TextView onlyRecordRemindText;
    /**
     * true between onResume and onPause.
     */
    private boolean resumed = false;

    private RefreshCallback refreshCallback;
    /**
     * Set when onPause has to cancel a countdown or speed test. onDestroy clears it.
     */
    boolean pausedForStop = false;
    boolean backupStopped = false;
    /**
     * While set, hasBackupFile reports no backup even if the recorder is still recording locally.
     * startRecord clears it, and so does a switch from only-record to only-live.
     */
    boolean backupStoppedBeforeLiveFinished = false;
    boolean interrupted = false;
    private boolean recording = false;

    boolean preRecording; // 是否正在倒数计时中
    boolean hadNetworkError; // 直播中出现过网络问题
    boolean showSystemUi; // 为 true 时不再隐藏系统栏
    boolean shutdownPending; // 已点过一次停止，2 秒内再点才结束直播

    /**
     * needRecord value from the last startPreRecord that began a start check. It is passed on to
     * liveInfoModel.startLive when the countdown is cancelled.
     */
    private boolean pendingRecordFlag;
    /**
     * Kept in step with DialogUtils.setFullScreen: set to false wherever full screen is switched
     * off and to true wherever it is switched back on.
     */
    boolean uiRestoreNeeded = true;
    boolean firstLaunch = true;
    /**
     * Removed from mainHandler as soon as any StartLive result arrives, whether it succeeded or
     * failed.
     */
    Runnable startLiveTimeoutRunnable = new StartLiveTimeoutRunnable(this);

    /**
     * Attached to the recorder in setCamRecorderView.
     */
    private EncodeEventListener encoderListener = new RecordEncoderListener(this);
    /**
     * stopRecord removes any pending post of this runnable from mainHandler.
     */
    Runnable shutdownPrepareRunnable = new ShutdownPrepareTask(this);

    /**
     * Every constructor calls initView, so the context has to be a BaseActivity; otherwise the
     * cast in initView throws.
     */
    public RecordLayout(Context context)
    {
        super(context);
        initView(context);
    }

    public RecordLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public RecordLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns false so the touch is not consumed and the focus view still gets its own handling.
     * Only the manual focus view raises event 61.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        Logger.logDebug(TAG, "onTouch, v=" + view);
        switch (view.getId())
        {
        case R.id.mf_manualfocus_view:
            // 手动 聚焦
            eventCallback.onEvent(61, 0L, 0L, null);
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * 设置预览角度
     */
    public void notifyAngleChanged(int angle)
    {
        Logger.logInfo(TAG, "notifyAngleChanged, angle " + angle);
        camRecorderView.setCamAngle(angle);
    }

    /**
     * Null is rejected because several paths call eventCallback with no null check, for example
     * the cannot-start branch of updateNetworkRemind and the forced restart in startPreRecord.
     */
    public void setEventCallback( EventCallback eventCallback)
    {
        if (eventCallback == null)
        {
            throw new RuntimeException("cannot set a null listener to RecordLayout");
        }
        this.eventCallback = eventCallback;
    }

    /**
     * A non-default bitrate override (anything other than -1) replaces the incoming level. Levels
     * 0, 1 and 3 also replace videoBps with the matching LevelEncoderConfig bitrate, while any
     * other level keeps the passed videoBps. Example: override 1 with videoBps 800000 becomes
     * level 1 with LevelEncoderConfig.lowBitrate. Only an incoming level of -1 reaches the
     * not-startable branch, because an override is never -1 here.
     */
    public void setLevelAndBps(int level, int videoBps, int audioBps, String message)
    {
        Logger.logInfo(TAG, "setLevelAndBps, level " + level + ", vBps " + videoBps + ", aBps " + audioBps + ", reason " + message);
        if (LiveConfig.getInstance().getBitrateOverride() != -1)
        {
            level = LiveConfig.getInstance().getBitrateOverride();
            Logger.logInfo(TAG, "testLevel=" + level);
            switch (level)
            {
            case 0:
                videoBps = LevelEncoderConfig.lowestBitrate;
                break;
            case 1:
                videoBps = LevelEncoderConfig.lowBitrate;
                break;
            case 3:
                videoBps = LevelEncoderConfig.highBitrate;
                break;
            default:
                break;
            }
        }

        // Level -1 marks the network as unusable in LiveHelper, with the cannot-start string as
        // the reason when no message was given. Any other level goes to the encoder and clears the
        // network error.
        if (level == -1)
        {
            if (TextUtils.isEmpty(message))
            {
                message = this.getContext().getString(R.string.cannot_start_live_by_network);
            }

            LiveHelper.getInstance().setNetworkState(false, message);
        }
        else
        {
            camRecorderView.setLevelAndBps(level, videoBps, audioBps);
            LiveHelper.getInstance().setNetworkState(true, "");
        }
    }

    /**
     * 网络状态变化
     */
    public void refreshNetworkRemind()
    {
        // Uses the stored liveMode. Callers that are changing mode call updateNetworkRemind with
        // the new mode instead.
        updateNetworkRemind(liveMode);
    }

    /**
     * 网络状态变化
     */
    public void updateNetworkRemind(int mode)
    {
        Logger.logInfo(TAG, "updateNetworkRemind, mode = " + mode);
        // During a session (encoding, counting down or flagged recording) the reminder text is
        // hidden and event 35 is sent whatever the mode.
        if (isLiveEncoding() || isPreRecording() || recording)
        {
            Logger.logInfo(TAG, "isRecording :　" + isLiveEncoding() + ", isPreRecording : " + isPreRecording());
            // 已经开播了
            if (mode == 3)
            {
                onlyRecordRemindText.setVisibility( View.GONE);
            }
            else if (mode == 1)
            {
                onlyRecordRemindText.setVisibility( View.GONE);
            }
            else if (mode == 2)
            {
                onlyRecordRemindText.setVisibility( View.GONE);
            }
            else
            {
                onlyRecordRemindText.setVisibility(View.GONE);
            }

            if (null != eventCallback)
            {
                eventCallback.onEvent(35, 0L, 0L, null);
            }
        }
        else
        {
            // When LiveHelper allows a live: a good network hides the reminder and sends event 35.
            // A bad network shows one of two storage messages, chosen by isSpaceOk, and sends
            // event 36. Example: network down with enough space shows networkerr_space_enough.
            if (LiveHelper.getInstance().canStartLive())
            {
                // 可以直播了
                if (LiveHelper.getInstance().isNetworkOk())
                {
                    onlyRecordRemindText.setVisibility( View.GONE);
                    if (null != eventCallback)
                    {
                        eventCallback.onEvent(35, 0L, 0L, null);
                    }
                }
                else
                {
                    // 判断存储空间是否足够
                    if (LiveHelper.getInstance().isSpaceOk())
                    {
                        onlyRecordRemindText.setVisibility(View.VISIBLE);
                        onlyRecordRemindText.setText(R.string.networkerr_space_enough);
                    }
                    else
                    {
                        onlyRecordRemindText.setVisibility(View.VISIBLE);
                        onlyRecordRemindText.setText(R.string.networkerr_space_not_enough);
                    }

                    if (null != eventCallback)
                    {
                        eventCallback.onEvent(36, 0L, 0L, null);
                    }
                }
            }
            else
            {
                // When a live is not allowed, a device problem takes priority over low storage.
                // Event 36 is sent in all three cases, and eventCallback is called directly here.
                if (!LiveHelper.getInstance().isDeviceOk())
                {
                    // 设备兼容性
                    onlyRecordRemindText.setVisibility(View.VISIBLE);
                    onlyRecordRemindText.setText(LiveHelper.getInstance().getDeviceReason());

                    eventCallback.onEvent(36, 0L, 0L, null);
                }
                else if (!LiveHelper.getInstance().isSpaceOk())
                {
                    // 空间不足
                    onlyRecordRemindText.setVisibility(View.VISIBLE);
                    onlyRecordRemindText.setText(R.string.networkerr_space_not_enough);

                    eventCallback.onEvent(36, 0L, 0L, null);

                }
                else
                {
                    onlyRecordRemindText.setVisibility(View.GONE);
                    eventCallback.onEvent(36, 0L, 0L, null);
                }
            }
        }
    }

    public void onPause()
    {
        Logger.logInfo(TAG, "onPause");
        // A pause during the countdown or speed test abandons that start attempt rather than
        // holding it, and pausedForStop remembers that this happened.
        if (preRecording || speedTesting)
        {
            cancelPreRecord();
            pausedForStop = true;
        }

        resumed = false;
        camRecorderView.pauseRecording();

        // In only-record mode (2) the danmaku view is hidden, so it is not paused or resumed.
        if (danmakuView != null && liveMode != 2)
        {
            danmakuView.pauseDanmaku();
        }
    }

    public void onResume()
    {
        Logger.logInfo(TAG, "onResume");
        // If the recorder is ready or already encoding, the layout stays out of full screen on
        // resume.
        if (camRecorderView.isLiveReady() || isLiveEncoding())
        {
            uiRestoreNeeded = false;
            DialogUtils.setFullScreen(activity, false);
        }

        resumed = true;
        camRecorderView.resumeRecording();

        if (danmakuView != null && liveMode != 2)
        {
            danmakuView.resumeDanmaku();
        }
    }

    /**
     * Activity销毁，释放资源
     */
    public void onDestroy()
    {
        Logger.logInfo(TAG, "onDestroy");
        // Timers are stopped and this layout is detached as a LiveInfoModel callback and as the
        // CameraHelper state listener before the recorder is destroyed.
        pausedForStop = false;
        resetTimers();
        liveInfoModel.removeCallback(this);
        CameraHelper.getInstance().setStateListener((FocusListener) null);
        camRecorderView.destroyRecorder();

        if (danmakuView != null)
        {
            danmakuView.stopDanmaku();
        }
    }

    /**
     * Returns false until setCamRecorderView has supplied a recorder.
     */
    public boolean isLiveEncoding()
    {
        if (camRecorderView != null)
        {
            return camRecorderView.isLiveEncoding();
        }
        return false;
    }
    
    public boolean isRecording()
    {
        return recording;
    }

    public void setNetworkType(String type)
    {
        Logger.logInfo(TAG, "setNetworkType, type=" + type);
        if (camRecorderView != null)
        {
            camRecorderView.setNetworkType(type);
        }
    }

    /**
     * 是否正在倒计时
     */
    public boolean isPreRecording()
    {
        return preRecording;
    }

    /**
     * With a speed test, the testing layout is shown and the real startPreRecord is posted as a
     * StartLiveRunnable after 3500 ms. Only backupFrom is stored now; the other arguments travel
     * in the runnable. cancelPreRecord removes the runnable if it has not run yet.
     */
    public void startPreRecord(boolean forceStart, boolean isFromOrder, boolean needSpeedTest, PidInfo pidInfo,
            int liveMode, int backupFrom, boolean needRecord)
    {
        Logger.logWarn(TAG, "startPreRecord, needSpeedTest " + needSpeedTest);
        if (needSpeedTest)
        {
            speedTesting = true;
            this.backupFrom = backupFrom;

            // 显示 网络测试
            speedTestingLayout.setVisibility( View.VISIBLE);
            speedTestRunnable = new StartLiveRunnable(this, forceStart, isFromOrder, pidInfo, liveMode, needRecord);
            mainHandler.postDelayed(speedTestRunnable, 3500L);
        }
        else
        {
            startPreRecord(forceStart, isFromOrder, pidInfo, liveMode, backupFrom, needRecord);
        }
    }

    /**
     * 进入预录制状态，开始倒计时
     */
    public void startPreRecord(boolean forceStart, boolean isFromOrder, PidInfo pidInfo, int liveMode, int backupFrom,
            boolean needRecord)
    {
        // speedTesting is cleared here because this overload is also where the delayed speed-test
        // runnable ends up.
        Logger.logWarn(TAG, "startPreRecord, forceStart " + forceStart + "isFromOrder " + isFromOrder + ", liveMode " + liveMode + ", backupFrom "+backupFrom);
        speedTesting = false;
        this.fromOrder = isFromOrder;
        this.liveMode = liveMode;

        // Sharing is offered only in the modes that push a stream (1 and 3).
        if (this.liveMode == 3 || this.liveMode == 1)
        {
            bottomLayout.setShareVisible(true);
        }
        else
        {
            bottomLayout.setShareVisible(false);
        }

        this.backupFrom = backupFrom;
        this.originalBackupFrom = this.backupFrom;

        // A backupFrom of 20 is kept as given. Any other value is rewritten from the origin and
        // the mode: from an order, 11 for only-record and 10 otherwise; if not from an order, 1
        // for only-record and 0 otherwise. Example: backupFrom 5, not from an order, mode 3
        // becomes 0, and originalBackupFrom stays 5.
        if (this.backupFrom != 20)
        {
            if (isFromOrder)
            {
                if (this.liveMode == 2)
                {
                    this.backupFrom = 11;
                }
                else
                {
                    this.backupFrom = 10;
                }
            }
            else
            {
                if (this.liveMode == 2)
                {
                    this.backupFrom = 1;
                }
                else
                {
                    this.backupFrom = 0;
                }
            }
        }

        // With a null pidInfo nothing is started; only the mode, share button and backupFrom above
        // have been updated.
        if (null != pidInfo)
        {
            // A forced start first ends any running live without notifying the UI. Event 53 then
            // carries the previous pidInfo, because this.pidInfo is only replaced further down. A
            // running countdown is cancelled instead.
            if (forceStart)
            {
                if (null != camRecorderView && camRecorderView.isLiveEncoding())
                {
                    stopRecord(false);
                    eventCallback.onEvent(53, 0L, 0L, this.pidInfo);
                    danmakuView.setVisibility(View.GONE);
                }
                else
                {
                    if (preRecording)
                    {
                        cancelPreRecord();
                    }
                }
            }

            // A new start check begins only when neither a countdown nor encoding is active, so
            // without forceStart a call made during a session does nothing. pidInfo and needRecord
            // are stored and the model is reset before LiveHelper.checkStartLive runs.
            if (!preRecording)
            {
                if (null == camRecorderView || !camRecorderView.isLiveEncoding())
                {
                    this.pidInfo = pidInfo;
                    this.pendingRecordFlag = needRecord;

                    liveInfoModel.resetInfo();

                    LiveHelper.getInstance().checkStartLive(new StartLiveCallback(this, pidInfo, needRecord, liveMode));
                    uiRestoreNeeded = false;
                    DialogUtils.setFullScreen(activity, false);
                }
            }
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelPreRecord()
    {
        // The countdown branch and the speed-test branch below are tested independently, so one
        // call can clear both.
        if (preRecording)
        {
            Logger.logInfo(TAG, "cancelPreRecord when counting down, pid " + liveInfoModel.pid);
            camRecorderView.cancelRecord();

            // In the live modes (1 and 3) the model's startLive is called with start type 3 when
            // the live came from an order and 4 otherwise. The first topic is passed, or null when
            // the list is missing or empty. The clarity comes from the recorder's width, height
            // and camera angle.
            if( ( pidInfo != null ) && ( ( liveMode & 1 ) == 1 ) )
            {
                int startType = fromOrder ? 3 : 4;

                if ((liveMode & 1) == 1)
                {
                    TopicInfo topicInfo = null;
                    if (pidInfo.topics != null && !pidInfo.topics.isEmpty())
                    {
                        topicInfo = pidInfo.topics.get(0);
                    }

                    CategoryPair categoryPair = new CategoryPair();
                    categoryPair.fansCategory = new CategoryInfo(pidInfo.secondTypeId, pidInfo.secondType);

                     liveInfoModel.startLive(pidInfo.title, pidInfo.address, pidInfo.coverPic,
                     pidInfo.coverPicVertical, "fans_live", startType, liveInfoModel.pid,
                     LiveClarity.getClarity(camRecorderView.getVideoWidth(),camRecorderView.getVideoHeight(),camRecorderView.getCamAngle()),
                     camRecorderView.getVideoWidth(), camRecorderView.getVideoHeight(), 80, "", topicInfo, categoryPair,
                             pendingRecordFlag);
                }
            }

            // 重置计时器
            countDownLayout.stopAnimation();

            // Event 12 is sent only after the countdown animation has stopped.
            if (eventCallback != null)
            {
                eventCallback.onEvent(12, 0L, 0L, null);
            }

            // 隐藏掉取消界面
            cancelBroadcastLayout.setVisibility( View.GONE);

            // Cleared after the UI reset, so the checks above still saw the countdown state.
            preRecording = false;

            RecorderReportWrapper.reportCancelLiveInCountDown();

            // Full screen is restored when the countdown is abandoned.
            uiRestoreNeeded = true;
            DialogUtils.setFullScreen(activity, true);
        }

        if (speedTesting)
        {
            Logger.logInfo(TAG, "cancelPreRecord when speed testing, pid " + liveInfoModel.pid);
            speedTesting = false;
            // Removes the delayed StartLiveRunnable posted by the speed-test overload of
            // startPreRecord.
            mainHandler.removeCallbacks(speedTestRunnable);
        }
    }

    /**
     * 开始开直播操作
     */
    public boolean startRecord(int liveMode, int backupFrom)
    {
        // Returns false, without changing any flags, when there is no pidInfo. It also returns
        // false when configureEncoders fails, and in that case the countdown and recording views
        // are hidden first.
        Logger.logInfo(TAG, "startRecord");
        if (pidInfo == null)
        {
            Logger.logError(TAG, "startRecord, mPidInfo is null, start failed!");
            return false;
        }

        // A live from an order can reach this point before StartLive has returned a pid. The pid
        // from pidInfo is used then, so the encoders are configured with one.
        if (fromOrder && TextUtils.isEmpty(liveInfoModel.pid))
        {
            Logger.logWarn(TAG, "startRecord, is from order and LiveInfo has not got, set pid, " + pidInfo.pid);
            liveInfoModel.pid = pidInfo.pid;
        }

        if (!camRecorderView.configureEncoders(pidInfo.title, liveInfoModel, liveMode, backupFrom))
        {
            NetworkUtils.showToast(R.string.force_stop_by_hwencoder_failed);
            countDownLayout.setVisibility( View.GONE);
            showRecordingViews( false);
            return false;
        }

        // Active uploads are read and cancelled on a separate thread before encoding starts.
        // stopRecord restarts them from the same list.
        uploadTaskIds = UploadManager.getInstance(BroadcastApplication.getAppContext()).getActiveTaskIds();
        if (uploadTaskIds != null && uploadTaskIds.size() > 0)
        {
            new Thread(new CancelUploadTask(this)).start();
        }

        // These flags are reset before encoding starts, so the flags from a previous session
        // cannot affect this one. A local backup turns on the free-space checks.
        preRecording = false;
        backupStoppedBeforeLiveFinished = false;
        backupStopped = false;
        // hasBackup follows the recorder's local-recording state at this moment.
        hasBackup = camRecorderView.isLocalRecording();

        camRecorderView.setLiveInfo(liveInfoModel);
        // InterruptHelper is told that a live is starting before the recorder begins.
        InterruptHelper.getInstance().startLive();

        boolean isFansLive = false;

        // "Fans live" means either streaming mode (1 or 3). It is passed to the recorder and
        // controls the stream report and the timing report below.
        if ((this.liveMode & 1) == 1)
        {
            isFansLive = true;
        }

        camRecorderView.startRecord(isFansLive);

        if (eventCallback != null)
        {
            // Event 11 carries the stored liveMode as its first number and the model as its
            // object. The danmaku view gets the same event id with the pid.
            eventCallback.onEvent(11, this.liveMode, 0L, liveInfoModel);
        }
        this.danmakuView.onEvent(11, 0L, 0L, liveInfoModel.pid);

        if (this.liveMode == 2)
        {
            // 只录制
            danmakuView.setVisibility( View.GONE);
        }
        else
        {
            // 显示弹幕
            danmakuView.setVisibility(View.VISIBLE);
        }
        audienceAvatarView.setVisibility(View.VISIBLE);
        if ((this.liveMode & 1) == 1)
        {
            // Width and height are swapped for any camera angle other than 0. Example: a 1280x720
            // recorder reports 1280,720 at angle 0 and 720,1280 otherwise.
            if (camRecorderView.getCamAngle() == 0)
            {
                liveInfoModel.reportStreamParam("fans_live", liveInfoModel.pid,
                        camRecorderView.getVideoWidth(), camRecorderView.getVideoHeight(), 80);
            }
            else
            {
                liveInfoModel.reportStreamParam("fans_live", liveInfoModel.pid,
                        camRecorderView.getVideoHeight(), camRecorderView.getVideoWidth(), 80);
            }
            bottomLayout.setCommentVisible(true);
        }
        else
        {
            bottomLayout.setCommentVisible(false);
        }

        // Showing the recording views also resets recordDuration and starts the one-second space
        // check timer. The recording flag is set only after that.
        showRecordingViews( true);
        recording = true;
        // 设置is recording
        PreferenceUtil.putBoolean(IS_RECORDING, true);

        // The preference values recordStartTime and recordStartType are reported once and then
        // reset to -1. Elapsed time is in seconds: a start stored 2500 ms earlier reports 2.5. The
        // map is sent under the logReport/record_open_time key.
        if (isFansLive)
        {
            // 上报录制开启用时
            Long recordTime = PreferenceUtil.getLong("recordStartTime", -1L);
            Logger.logDebug(TAG, "recordStartTime" + recordTime);
            if (recordTime > 0)
            {
                HashMap<String, Object> recordResultMap = new HashMap<String, Object>();
                recordResultMap.put("time_consuming",
                        ((double) (System.currentTimeMillis() - recordTime)) / ((double) 1000));
                recordResultMap.put("type", PreferenceUtil.getInt("recordStartType", -1));
                PreferenceUtil.putLong("recordStartTime", -1L);
                PreferenceUtil.putInt("recordStartType", -1);
                com.goodow.realtime.channel.c.a.a().a("logReport/record_open_time", recordResultMap);
                Logger.logDebug(TAG, "report record time success ");
            }
        }
        Logger.logInfo(TAG, "startRecord finished");
        return true;
    }

    /**
     * 切换直播模式
     *
     * @param newLiveMode
     *            目标模式
     * @param forceSwitch
     *            是否停止软编备份
     */
    public void switchLiveMode(int newLiveMode, boolean isSuspend, boolean forceSwitch)
    {
        // 只直播 : 1
        // 只录制 : 2
        // 同时直播录制：3
        Logger.logInfo(TAG, "switchLiveMode, current=" + liveMode + ", desMode=" + newLiveMode + " stopSoftBackup = " + forceSwitch);
        // LiveHelper gets the new mode before any transition runs. The transitions below compare
        // liveMode, which still holds the old mode until it is reassigned further down.
        LiveHelper.getInstance().setCurrentLiveMode(newLiveMode);
        if (newLiveMode == 2)
        {
            onlyAudioLiveView.setVisibility( View.GONE);
        }
        // Going from live-and-record to only-live pauses the recorder and posts
        // StorageFullStopDialogTask. Any other target is applied to the recorder directly, and the
        // reminder is refreshed for the new mode.
        if (liveMode == 3)
        {
            Logger.logInfo(TAG, "setLiveMode, LIVE_AND_RECORD to " + newLiveMode);
            if (newLiveMode == 1)
            {
                onPause();
                mainHandler.post(new StorageFullStopDialogTask(this, newLiveMode));
            }
            else
            {
                camRecorderView.setLiveMode(newLiveMode);
                updateNetworkRemind(newLiveMode);
            }
        }
        else if (liveMode == 1)
        {
            Logger.logInfo(TAG, "setLiveMode, ONLY_LIVE to " + newLiveMode);
            // From only-live, the state changes only when forceSwitch is set: the recorder pauses
            // and StorageFullContinueDialogTask is posted.
            if (forceSwitch)
            {
            	onPause();
            	mainHandler.post(new StorageFullContinueDialogTask(this));
            }
        }
        else if (liveMode == 2)
        {
            Logger.logInfo(TAG, "setLiveMode, ONLY_RECORD to " + newLiveMode);
            // From only-record to only-live, a toast task is posted, the backup-stopped-early flag
            // is cleared and event 31 is sent.
            if (newLiveMode == 1)
            {
                mainHandler.post(new StorageLowToastTask(this));
                backupStoppedBeforeLiveFinished = false;
                if (eventCallback != null)
                {
                    eventCallback.onEvent(31, 0L, 0L, null);
                }
            }
        }

        // The new mode is stored only now, so the share button and event 37 both reflect it.
        liveMode = newLiveMode;
        if (liveMode == 3 || liveMode == 1)
        {
            bottomLayout.setShareVisible(true);
        }
        else
        {
            bottomLayout.setShareVisible(false);
        }

        if (eventCallback != null)
        {
            eventCallback.onEvent(37, liveMode, 0L, null);
        }
    }

    public int getLiveMode()
    {
        return liveMode;
    }

    public boolean isLiveEncoderRunning()
    {
        if( camRecorderView != null )
        {
            return camRecorderView.isLiveEncoderRunning();
        }
        return false;
    }

    public void stopRecordAndNotify()
    {
    	Logger.logInfo(TAG, "stopRecord");
        // Same as stopRecord(true): event 14 is sent with the final pidInfo.
        stopRecord( true);
        Logger.logInfo(TAG, "stopRecord finished");
    }
    
    /**
     * 停止直播，停止录制
     */
    public void stopRecord( boolean notifyUI)
    {
        // The backup flags and recordDuration are given to the recorder before its stopRecord
        // call. pidInfo must be non-null here, because its pid is read below.
        Logger.logInfo(TAG, "stopRecord, notifyUI" + notifyUI + ", EndLive, pid " + liveInfoModel.pid);
        boolean backupFileExists = hasBackupFile();
        camRecorderView.setRecordFlags(backupFileExists, backupStopped, recordDuration);

        // EndLive is sent to the server only for the streaming modes (1 and 3).
        if (((liveMode & 1) == 1))
        {
            liveInfoModel.endLive("fans_live", liveInfoModel.pid);
        }

        // A pidInfo that never got a pid takes the pid and sid from the model, so event 14 carries
        // them.
        if (TextUtils.isEmpty(pidInfo.pid))
        {
            pidInfo.pid = liveInfoModel.pid;
            pidInfo.sid = liveInfoModel.sid;
        }

        camRecorderView.stopRecord();
        if (notifyUI)
        {
            eventCallback.onEvent(14, 0L, 0L, pidInfo);
        }
        
        danmakuView.setVisibility(View.GONE);
        // A pending shutdown step is dropped once the live has ended.
        mainHandler.removeCallbacks(shutdownPrepareRunnable);
        Logger.logInfo(TAG, "stopRecord finished, 1");
        showRecordingViews(false);
        Logger.logInfo(TAG, "stopRecord finished, 2");
        this.hasBackup = false;

        onlyAudioLiveView.setVisibility( View.GONE);

        // 设置is recording
        PreferenceUtil.putBoolean(IS_RECORDING, false);

        // Restarts the uploads that startRecord cancelled, using the ids it saved.
        if (uploadTaskIds != null && uploadTaskIds.size() > 0)
        {
            new Thread(new StartUploadTask(this)).start();
        }

        // Full screen and the recording flag are restored last, after the views and preferences
        // are reset.
        uiRestoreNeeded = true;
        DialogUtils.setFullScreen(activity, true);
        recording = false;
        Logger.logInfo(TAG, "stopRecord finished");
    }

    public void releaseAudioEncoder()
    {
        camRecorderView.releaseAudioEncoder();
    }

    /**
     * 获取mEncoder的VideoTrackId
     */
    public int getVideoTrackId()
    {
        return camRecorderView.getVideoTrackId();
    }

    /**
     * 是否录制短暂停止过
     */
    public boolean isBackupStopped()
    {
        return backupStopped;
    }

    /**
     * 返回是否已经生成本地录制文件
     */
    public boolean hasBackupFile()
    {
        // Example: recorder recording locally with backupStoppedBeforeLiveFinished false gives
        // true; the same with the flag set gives false; a recorder that is not recording locally
        // always gives false.
        boolean result = camRecorderView.isLocalRecording();

        if (result && backupStoppedBeforeLiveFinished)
        {
            result = false;
        }
        Logger.logInfo(TAG, "hasBackupFile, return " + result + ", mHasBackupStoppedBeforeLiveFinished " + backupStoppedBeforeLiveFinished);
        return result;
    }

    public boolean isInterrupted()
    {
        return interrupted;
    }

    /**
     * Live mode 2 records locally without pushing a stream.
     */
    public boolean isOnlyRecord()
    {
        return liveMode == 2;
    }

    /**
     * The finish screen offers the local backup in place of the replay when the live had network
     * trouble.
     */
    public boolean needReplaceBackup()
    {
        return hadNetworkError;
    }

    /**
     * Registers encoderListener on the new recorder, so encoder events reach this layout.
     */
    public void setCamRecorderView(CamRecorderView camRecorderView)
    {
        this.camRecorderView = camRecorderView;
        this.camRecorderView.setEventListener(encoderListener);
        if (this.camRecorderView.isCameraPreviewing()){
            bottomLayout.setSplashChecked(false);
        } else {
            bottomLayout.setSplashChecked(false);
        }
    }

    public void setRefreshCallback(RefreshCallback refreshCallback)
    {
        this.refreshCallback = refreshCallback;
    }

    public void updateAudience(long dango1, String url1, long dango2, String url2)
    {
        audienceAvatarView.updateAudience(dango1, url1, dango2, url2);
    }

    /**
     * The server's stream id of the running live, "" before the live has started.
     */
    public String getLiveSession()
    {
        return liveInfoModel.sid;
    }

    /**
     * The server dropped the live's pid; the live counts as interrupted.
     */
    public void onPidInvalid()
    {
        Logger.logInfo(TAG, "onPidInvalid, pid " + liveInfoModel.pid);
        interrupted = true;
    }

    /**
     * Shows the microphone level on the mute icon, as a drawable level from 0 to 10000.
     */
    public void updateVolume(int volume, int maxVolume)
    {
        // Example: volume 30 of 60 gives level 5000, volume 90 of 60 is clamped to 60 and gives
        // 10000, and a maxVolume of 0 gives 0.
        muteIcon.setImageLevel(maxVolume > 0 ? Math.min(volume, maxVolume) * 10000 / maxVolume : 0);
    }

    public void hideChatList()
    {
        danmakuView.hideShortcutList();
    }

    // 初始化UI
    private void initView(Context context){
        // The context is cast to BaseActivity. The decor view gets a FullscreenUiListener so
        // system UI visibility changes come back to this layout.
        Logger.logInfo(TAG, "doInit");
        activity = (BaseActivity) context;
        //注册全屏/非全屏回调
        View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new FullscreenUiListener( this,
               decorView));

        mainHandler = new Handler();

        // The layout is inflated into this view before any findViewById call below.
        LayoutInflater.from(context).inflate(R.layout.layout_view_record_main_view, this);

        bottomLayout = this.findViewById(R.id.rl_bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        focusView = findViewById(R.id.mf_manualfocus_view);
        focusView.setFocusListener(this);
        focusView.setOnTouchListener(this);
        audienceAvatarView = this.findViewById(R.id.recyler_view_audience_avatar_list);
        stopBroadcastIcon = this.findViewById(R.id.iv_stop_broadcast);
        anchorIdText = this.findViewById(R.id.tv_anchor_vuid);
        anchorIdText.setText(String.format("ID: %s", LoginManager.getInstance().getInnerUserId()));
        onlyRecordRemindText = this.findViewById(R.id.tv_only_record_remind);
        onlyRecordRemindText.setVisibility( View.GONE);
        muteIcon = this.findViewById(R.id.iv_recording_mute);
        muteIcon.setVisibility(View.GONE);

        // The countdown view is built in code, started with this layout as its ActionCallback and
        // placed inside the cancel layout. That layout stays hidden until a countdown shows it.
        countDownLayout = new LiveCountDownLayout(context);
        countDownLayout.startCountDown(this);
        cancelBroadcastLayout = this.findViewById(R.id.ll_cancel_broadcast);
        cancelBroadcastLayout.addView(countDownLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cancelBroadcastLayout.setVisibility(View.GONE);

        speedTestingLayout = this.findViewById(R.id.ll_speed_testing);
        stopBroadcastLayout = this.findViewById(R.id.ll_stop_broadcast);
        onlyAudioLiveView = this.findViewById(R.id.ll_only_audio_live);

        stopBroadcastLayout.setVisibility(View.GONE);
        onlyAudioLiveView.setVisibility(View.GONE);
        danmakuView = this.findViewById(R.id.rl_bullet_layout);
        liveInfoModel = new LiveInfoModel();
        // This layout is registered as both the load listener and the live-info callback.
        // onDestroy removes only the callback.
        liveInfoModel.addListener((LoadFinishListener) this);
        liveInfoModel.addCallback(this);

        countDownLayout.setCancelListener(new RecordCloseClickListener(this));
        stopBroadcastIcon.setOnClickListener(new ShutdownClickListener(this));

        ControlClickListener flashClickListener = new ControlClickListener( this);
        bottomLayout.setCameraClickListener(flashClickListener);
        
        ResumeClickListener splashClickListener = new ResumeClickListener(this);
        bottomLayout.setSplashClickListener(splashClickListener);

        MuteClickListener muteClickListener = new MuteClickListener( this);
        bottomLayout.setMuteClickListener(muteClickListener);

        ToggleClickListener commentClickListener = new ToggleClickListener( this);
        bottomLayout.setCommentClickListener(commentClickListener);

        ShareClickListener shareClickListener = new ShareClickListener( this);
        bottomLayout.setShareClickListener(shareClickListener);
        // 镜像
        bottomLayout.setMirrorClickListener(new MirrorClickListener( this));
        // The mirror button is offered only when the front camera is active at creation time.
        if (CameraHelper.getInstance().isFrontCamera())
        {
            bottomLayout.setMirrorVisible(true);
        }
        else
        {
            bottomLayout.setMirrorVisible(false);
        }

        // Posted so the beauty view is set up after the constructor has returned.
        post(new SmoothViewInitRunnable(this));

        // 时间相关初始化
        recordDuration = 0;
        hasBackup = false;
        // Comments start checked. setCommentChecked changes the field and the button together.
        commentChecked = true;
        pausedForStop = false;

        // Registers for camera state changes. onDestroy clears the listener again.
        CameraHelper.getInstance().setStateListener(this);
    }

    public void onLiveStateChanged(int previousState, int currentState)
    {
    }

    @Override
    public void onLiveInfoResult(int errorLevel, int errorCode, String api, String description)
    {
        // Results are matched by API name. Names other than the three handled here are ignored.
        if ("StartLive".equals(api))
        {
            if (errorCode == 0)
            {
                Logger.logInfo(TAG, "onLiveInfoFinished, StartLive success, vid " + liveInfoModel.vid + ", chid "
                        + liveInfoModel.chid + ", sid " + liveInfoModel.sid + ", config " + liveInfoModel.sConfig
                        + ", pid " + liveInfoModel.pid);

                // Any StartLive result cancels the timeout. On success the server pid is copied
                // into pidInfo.
                mainHandler.removeCallbacks(startLiveTimeoutRunnable);

                pidInfo.pid = liveInfoModel.getPid();

                // 开播失败
                if (TextUtils.isEmpty(liveInfoModel.sid))
                {
                    cancelPreRecord();
                    NetworkUtils.showToast("服务器错误", Toast.LENGTH_LONG);
                }
            }
            else
            {
                // 开播失败
            	Logger.logError(TAG, "onLiveInfoFinished, StartLive failed, errorCode" + errorCode + ", errMsg "
                        + description);
                // On failure the countdown is cancelled first, then the timeout is removed, and
                // the error is shown and reported with the pid and error code.
                cancelPreRecord();

                mainHandler.removeCallbacks(startLiveTimeoutRunnable);

                LiveErrorUtils.showErrorText(api, errorLevel, description);
                LiveRecordButtonStartLiveFailReportObj reportObject = new LiveRecordButtonStartLiveFailReportObj(liveInfoModel.getPid(),errorCode);
                reportObject.report();
            }
        }
        else if ("EndLive".equals(api))
        {
            // EndLive and ReportStreamParam only log on success. On failure they show the error
            // text.
            if (errorCode == 0)
            {
                Logger.logInfo(TAG, "onLiveInfoFinished, EndLive success, vid " + liveInfoModel.vid + ", chid "
                        + liveInfoModel.chid + ", sid " + liveInfoModel.sid + ", config " + liveInfoModel.sConfig
                        + ", pid " + liveInfoModel.pid);
            }
            else
            {
                Logger.logError(TAG, "onLiveInfoFinished, EndLive failed, errorCode" + errorCode + ", errMsg "
                        + description);

                LiveErrorUtils.showErrorText(api, errorLevel, description);
            }
        }
        else if ("ReportStreamParam".equals(api))
        {
            if (errorCode == 0)
            {
                Logger.logInfo(TAG, "onLiveInfoFinished, ReportStreamParam success");
            }
            else
            {
                Logger.logError(TAG, "onLiveInfoFinished, ReportStreamParam failed, errorCode " + errorCode
                        + ", errMsg " + description);
                LiveErrorUtils.showErrorText(api, errorLevel, description);
            }
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel dataModel, int resultCode, boolean isCache, boolean hasMore)
    {
        Logger.logInfo(TAG, "onLoadFinish, code " + resultCode);
    }

    @Override
    public void onStartStateChanged(boolean isFront)
    {
        Logger.logInfo(TAG, "onCameraSwitched, isFront " + isFront);
        // Camera switch updates are posted to mainHandler, so the UI work runs on that handler's
        // thread.
        mainHandler.post(new CameraSwitchedRunnable(this, isFront));
    }

    @Override
    public void onPauseStateChanged(boolean isOn)
    {
        Logger.logInfo(TAG, "onFlashSwitched, isOn " + isOn);
        // Flash changes are posted to mainHandler in the same way as camera switches.
        mainHandler.post(new FlashSwitchedRunnable(this, isOn));
    }

    @Override
    public void onFocusResult(boolean isSuccess)
    {
        Logger.logInfo(TAG, "onFocusFinished, isSuccess " + isSuccess);
    }

    public void setCommentChecked( boolean checked)
    {
        commentChecked = checked;
        bottomLayout.setCommentChecked(checked);
    }

    public void onDanmakuEvent(int eventId, int param1, int param2, Object obj)
    {
        this.danmakuView.onEvent(eventId, param1, param2, obj);
    }

    public String getTextContent()
    {
        return danmakuView.getTextContent();
    }

    /**
     * Stops the countdown animation and cancels the recording timer, if one is running.
     */
    private void resetTimers()
    {
        countDownLayout.stopAnimation();
        if (recordTimer != null)
        {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Runs the refresh callback first, then starts with the liveMode and backupFrom stored by
     * startPreRecord. The boolean result of startRecord is not used here.
     */
    @Override
    public void onConfirm()
    {
        if (refreshCallback != null)
        {
            refreshCallback.refresh();
        }
        startRecord(liveMode, backupFrom);
    }

    private void showRecordingViews(boolean isRecordingViews){
        Logger.logInfo(TAG, "showRecordingViews, is recording view? " + isRecordingViews);
        // Entering recording mode shows the bottom menu and stop button with mute unchecked,
        // resets recordDuration and starts a Timer that runs SpaceCheckTimerTask every 1000 ms
        // after a 1000 ms delay. Leaving it hides these views and cancels the timer.
        if (isRecordingViews)
        {
            cancelBroadcastLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setMuteChecked(false);
            stopBroadcastLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.GONE);

            recordDuration = 0;
            recordTimer = new Timer();
            recordTimer.scheduleAtFixedRate(new SpaceCheckTimerTask(this), 1000, 1000);
        }
        else
        {
            cancelBroadcastLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            muteIcon.setVisibility(View.GONE);
            stopBroadcastLayout.setVisibility(View.GONE);
            if (recordTimer != null)
            {
                recordTimer.cancel();
                recordTimer = null;
            }
        }
    }

    /**
     * In only-record mode the countdown text is empty when backupFrom is 20 and shows the
     * space-enough message otherwise. In the streaming modes, clarity 0 shows the 270p text, 1 the
     * 360p text, and 2 or 3 the 720p text. Any other clarity leaves the text unchanged. Any other
     * mode clears it.
     */
    void handleLiveMode( int livemode, int clarity , int backupFrom)
    {
    	Logger.logWarn(TAG, "handleLiveMode : mode = "+livemode+" clarity = "+clarity);
    	if(livemode == 2)
        {
            if (backupFrom == 20) {
                countDownLayout.setLiveModeText("");
            } else {
                countDownLayout.setLiveModeText(getContext().getString(R.string.networkerr_space_enough));
            }
        }
        else if (livemode == 1 || livemode == 3) {

        	switch(clarity){
        	case 0:
        		countDownLayout.setLiveModeText(getContext().getString(R.string.select_270p_live_through_speed_test));
        		break;
        	case 1:
        		countDownLayout.setLiveModeText(getContext().getString(R.string.select_360p_live_through_speed_test));
        		break;
        	case 2:
        	case 3:
        		countDownLayout.setLiveModeText(getContext().getString(R.string.select_720p_live_through_speed_test));
        		break;
        	default:
        		break;
        	}
        } else {
            countDownLayout.setLiveModeText("");
        }
    }

    public void hideSmoothView()
    {
        if (smoothView != null)
        {
            smoothView.hide();
        }
    }

    public void hideMorePanel()
    {
        bottomLayout.setMoreVisible(false);
    }

    /**
     * The focus tap is reported even when no recorder is set, but focusing is done only when one
     * is set.
     */
    @Override
    public void onFocusTouch(float x, float y)
    {
        RecorderReportWrapper.reportSetCameraFocus();
        if (camRecorderView != null)
        {
            camRecorderView.focusAt(x, y);
        }
    }

    /**
     * Raw touches on the focus view go to the recorder. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onFocusViewTouchEvent(MotionEvent event)
    {
        camRecorderView.onTouchEvent(event);
        return false;
    }

    /**
     * Closes the beauty panel and the more panel of the bottom menu.
     */
    @Override
    public void onHidePopups()
    {
        hideSmoothView();
        hideMorePanel();
    }
}
