/*
 * Shows a voice-command prompt over an ad: a rounded pill of hint text with a round icon at its
 * right end, which the user long-presses to speak a keyword. Touches on the icon reach
 * handleTouchEvent, which starts and stops recording through the DsrManager singleton. This view
 * is that manager's IDsrStatusListener, so volume, record, recognition and authorization callbacks
 * come back here and switch the visible state through updateStatus. On success a delayed
 * START_ACTION skips the ad or opens its landing page, per dsrInfo.action. mHandler on the main
 * looper times tip hiding, retries and that action, and the volume drives a ring drawn by
 * DsrContainer from the stops built by getVolumeColors and getVolumePoints.
 */
package com.tencent.ads.view;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.DsrInfo;
import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdMonitor.VoicePerformance;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.utility.AdAudioRecorder.RecordParam;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.tad.serverproxy.DsrServerProxy.DsrResult;
import com.tencent.tad.service.dsr.DsrManager;
import com.tencent.tad.service.dsr.DsrManager.DsrStatus;
import com.tencent.tad.service.dsr.IDsrStatusListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Construct it with the ad's data and hosts; visibility changes call active or deactive, and
 * destroy must be called to drop pending messages, release DsrManager and unregister the receiver.
 */
public class AdDsrView extends FrameLayout implements IDsrStatusListener {

    /**
     * Fixed hint texts: the first sits under the keyword line while idle or recording, the second
     * shows in THINKING and the third in FAILED.
     */
    private static final String DSR_STATUS_TIP_RECORD = "长按说话 松开识别";
    private static final String DSR_STATUS_TIP_ANALYZING = "分析中，请稍等......";
    private static final String DSR_STATUS_TIP_FAILED = "说的不对哦，继续观看";
    /**
     * Prefix of the exception pings sent by onRecordFailed and onDsrFailed, followed by errorCode
     * + "_" + errorMessage.
     */
    public static final String ERROR = "recognize error: ";

    /**
     * dsrContainer is the DsrContainer pill that holds the text tips; thinkingDot is a white oval
     * sized to 3dp by updateUI and shown only in THINKING.
     */
    LinearLayout dsrContainer;
    ImageView thinkingDot;

    /** 圆环容器*/
    FrameLayout floatContainer;

    /** 输入+停顿，文本容器*/
    private FrameLayout tipContainer;
    /** 默认的容器*/
    private LinearLayout tipRecordContainer;
    /** 输入+停顿*/
    private TextView tipDsr;
    private TextView tipRecord;

    private TextView tipThinking;
    private TextView tipSucces;
    private TextView tipFailed;

    /** 默认图片*/
    private ImageView tipImg;
    /** 填充占位图片*/
    private View fakeImg;
    /** 思考图片*/
    private ImageView thinkingImg;
    /** 成功图片*/
    private ImageView successImg;

    /**
     * Written at the end of updateStatus and read only by the RETRY_ONCE handler; currentStatus
     * holds the same value but is written first and read by the recognition callbacks.
     */
    DsrStatus dsrStatus;

    /**
     * Written from onDsrVolumeUpdate and read in DsrContainer.onDraw, where it is divided by
     * MAX_DECIBEL and clamped to 0..1.
     */
    public double currentVolume;

    /**
     * Time of the last ACTION_DOWN; a MOVE at least con_longClick ms later starts recording.
     */
    private long lastDownTime;

    private long[] times = new long[] { 100, 30, 10000 };

    /**
     * True from the MOVE that starts recording until release, a time-out or a new press stops it,
     * so stopRecord(true) runs once per recording.
     */
    private boolean startRecord = false;

    /**
     * Whether the pill is expanded; set by showTip, hideTip and every updateStatus branch, and
     * used by taps to toggle it.
     */
    private boolean tipShow = true;
    public Shader gradient;
    /**
     * Solid pill background in the manager's back color; gradientPaint gets a fresh SweepGradient
     * on each draw.
     */
    public Paint fillPaint = new Paint();
    public Paint gradientPaint = new Paint();
    /**
     * Starts as PREPARING; onRecordSuccess ignores results while it is PREPARING, so a reset by
     * deactive, active or a new press discards a late recording.
     */
    private DsrStatus currentStatus = DsrStatus.PREPARING;

    AdView adView;
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Only logs connectivity changes; registered in the constructor and unregistered in destroy,
     * and failures of either are swallowed.
     */
    private BroadcastReceiver mAppStatusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            SLog.d("network change:" + intent.getAction());
        }
    };


    /**
     * Message codes for mHandler: START_ACTION runs the ad action, HIDE_TIP and SHOW_TIP collapse
     * or expand the pill, RETRY_ONCE re-prepares the recorder after a failure.
     */
    private static final int START_ACTION = 5000;
    private static final int HIDE_TIP = 5001;
    private static final int SHOW_TIP = 5002;
    private static final int RETRY_ONCE = 5003;
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_ACTION:
                    startAction();
                    break;
                case HIDE_TIP:
                    hideTip();
                    break;
                case SHOW_TIP:
                    showTip();
                    break;
                case RETRY_ONCE:
                    // Skips re-preparing when the view is already back in PREPARING, for example
                    // after a new press or deactive.
                    if (dsrStatus != DsrStatus.PREPARING) {
                        DsrManager.getInstance().prepareRecord();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    DsrInfo dsrInfo;

    /**
     * Color stops for the volume ring, computed once in the constructor from the manager's start
     * and end colors.
     */
    int[] volumeColors;

    /**
     * Band count from DsrManager; it picks the shapes of both the color and the position arrays,
     * which must have equal length for the SweepGradient.
     */
    int con_volumeLayers;
    /**
     * Hold time in ms before a MOVE may start recording.
     */
    private int con_longClick;
    /**
     * Set by any MOVE in the gesture; on release it tells a drag or long press apart from a tap
     * that toggles the pill.
     */
    private boolean isMoved = false;
    /**
     * Cached RECORD_AUDIO grant; rechecked on every press and on every event while false.
     */
    private boolean isPermitted = false;


    /**
     * tipShow as it was at ACTION_DOWN, so release after a drag can collapse the pill only if it
     * was open before the press.
     */
    private boolean tipInitShow = false;
    private AdServiceHandler adServiceHandler;
    /**
     * Builds SweepGradient colors in pairs, so each band is a solid color, followed by a
     * transparent pair for the unfilled part of the ring. With 0 layers it is {start, end, 0, 0},
     * a blend over the filled arc; with 1 layer {start, start, 0, 0}.
     */
    private int[] getVolumeColors(int startColor, int endColor, int layers) {
        int[] ret;
        if (layers == 0) {
            ret = new int[4];
            ret[0] = startColor;
            ret[1] = endColor;
        } else if (layers == 1) {
            ret = new int[4];
            ret[0] = startColor;
            ret[1] = startColor;
        } else {
            ret = new int[layers * 2 + 2];
            // Per-channel step from start to end over layers - 1 intervals, using unsigned shifts
            // to pull out each 8-bit channel; integer division truncates. Example: start
            // 0xFF000000, end 0xFF00FF00, 3 layers: g = 255 / 2 = 127, a = r = b = 0.
            int a = ((endColor >>> 24) - (startColor >>> 24)) / (layers - 1);
            int r = (((endColor << 8) >>> 24) - ((startColor << 8) >>> 24)) / (layers - 1);
            int g = (((endColor << 16) >>> 24) - ((startColor << 16) >>> 24)) / (layers - 1);
            int b = (((endColor << 24) >>> 24) - ((startColor << 24) >>> 24)) / (layers - 1);
            for (int i = 0; i < layers; ++i) {
                // Adds i steps to each channel back into startColor; continuing the example, bands
                // are 0xFF000000, 0xFF007F00 and 0xFF00FE00, each written to both slots of its
                // pair.
                ret[i * 2 + 1] = (a * i << 24) + startColor + (r * i << 16) + (g * i << 8) + b * i;
                ret[i * 2] = ret[i * 2 + 1];
            }
            // The last pair is fully transparent, so the ring beyond the current volume shows the
            // pill's fill underneath.
            ret[layers * 2] = 0;
            ret[layers * 2 + 1] = 0;
        }
        return ret;
    }

    /**
     * Positions matching getVolumeColors, as fractions of the sweep: for 0 or 1 layers {0,
     * complet, complet, 1}; otherwise the filled arc 0..complet is cut into equal bands, each end
     * pushed out by 1/sweepAngle of a turn.
     */
    final float[] getVolumePoints(int sweepAngle, float complet, int layers) {
        float[] ret;
        if (layers == 0) {
            ret = new float[4];
            ret[0] = 0;
            ret[1] = complet;
            ret[2] = complet;
            ret[3] = 1;
        } else if (layers == 1){
            ret = new float[4];
            ret[0] = 0;
            ret[1] = complet;
            ret[2] = complet;
            ret[3] = 1;
        } else {
            ret = new float[layers * 2 + 2];
            // Example: sweepAngle 360, complet 0.6, 3 layers: c = 0.2, a = 1/360, giving {0,
            // 0.2028, 0.2, 0.4028, 0.4, 0.6028, 0.6, 1}; bands 0..0.2, 0.2..0.4 and 0.4..0.6 are
            // colored and 0.6..1 transparent.
            float c = complet / (1f * layers);
            float a = 1f / (sweepAngle * 1f);
            for (int i = 1; i < layers + 1; ++i) {
                ret[i * 2 - 1] = c * i + a;
                ret[i * 2] = c * i;
            }
            ret[0] = 0;
            // The final stop is pinned at 1 so the transparent tail reaches the end of the sweep.
            ret[layers * 2 + 1] = 1;
        }
        return ret;
    }

    public AdDsrView(Context context, DsrInfo dsrInfo, boolean landscape,
            AdMonitor adMonitor, AdView adView, AdServiceHandler adServiceHandler) {
        super(context);
        this.adView = adView;
        this.adServiceHandler = adServiceHandler;
        this.dsrInfo = dsrInfo;
        this.adMonitor = adMonitor;
        // fillPaint draws the pill body; its color comes from DsrManager, so the manager must be
        // set up before this view is built.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(null);
        fillPaint.setColor(DsrManager.getInstance().getBackColor());

        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        // The order matters: updateUI sizes the views by their layout params and updateStatus sets
        // their visibility, both of which need the views created by initView.
        initView(context);
        updateUI(landscape);
        updateStatus(DsrStatus.PREPARING);

        // Without delayed authorization the view stays hidden until onAuthorized(true) shows it;
        // with delayed authorization it shows now and authorizes on the first press.
        if (!DsrManager.getInstance().isDelayAuth()
                && !DsrManager.getInstance().isAuthorized()) {
            setVisibility(INVISIBLE);
        }
        // When the manager asks, object 2 of the ad view is hidden here and shown again in
        // destroy.
        if (DsrManager.getInstance().needHideDetail()) {
            adView.setObjectViewable(2, false);
        }
        con_longClick = DsrManager.getInstance().getLongClickTime();
        con_volumeLayers = DsrManager.getInstance().getVolumeLayers();
        volumeColors = getVolumeColors(DsrManager.getInstance().getStartColor(),
                DsrManager.getInstance().getEndColor(),
                con_volumeLayers);
        SLog.d("dsr volumeColors:" + Arrays.toString(volumeColors));

        // Registered last, so callbacks only arrive once every view and field they touch is set.
        DsrManager.getInstance().setDsrStatusListener(this);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CONNECTIVITY_CHANGE_ACTION);
            context.registerReceiver(mAppStatusReceiver, filter);
        } catch (Throwable ex) {
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private long thinkingTime;

    /**
     * Switches to THINKING on the UI thread unless it is already there, so repeated calls do not
     * reset the views.
     */
    private void startThinkingAnimation() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (currentStatus != DsrStatus.THINKING){
                    updateStatus(DsrStatus.THINKING);
                }
            }
        });
    }

    /**
     * Returns to PREPARING, resumes the ad and still posts START_ACTION 600 ms later.
     */
    final void cancelThiningAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(DsrStatus.PREPARING);
                adView.resume();
                mHandler.sendEmptyMessageDelayed(START_ACTION, 600);
            }
        });
    }

    private long startTime;

    private AdMonitor adMonitor;

    /**
     * Drives the press-and-hold gesture: DOWN checks the permission, stops any recording still
     * running and prepares the recorder; a MOVE after con_longClick ms pauses the ad and starts
     * recording; UP or CANCEL stops it, or toggles the pill on a plain tap. Only tipImg's touch
     * listener calls it.
     */
    final boolean handleTouchEvent(MotionEvent event) {
        // The permission is rechecked on each press and while it is missing; a denied press asks
        // for it and consumes the event without touching the recorder.
        if (!isPermitted || event.getAction() == MotionEvent.ACTION_DOWN) {
            isPermitted = adServiceHandler.checkPermission(Utils.CONTEXT, Manifest.permission.RECORD_AUDIO);
            if (!isPermitted && event.getAction() == MotionEvent.ACTION_DOWN) {
                requestRecordPermission();
                return true;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tipInitShow = tipShow;
                SLog.d(getClass().getName(),
                        "dsr handle down: startRecord[" + startRecord
                                + "]isPrepared[" + DsrManager.getInstance().isPrepared()
                                + "]tipShow[" + tipShow + "]");
                // Keeps parent views from taking the gesture while the user holds the icon;
                // released again on UP or CANCEL.
                requestDisallowInterceptTouchEvent(true);
                lastDownTime = System.currentTimeMillis();
                isMoved = false;

                mHandler.removeMessages(HIDE_TIP);
                // A press during a running recording aborts it with stopRecord(false) and resets
                // to PREPARING, so no old result is processed.
                if (DsrManager.getInstance().isRecording()) {
                    updateStatus(DsrStatus.PREPARING);
                    startRecord = false;
                    DsrManager.getInstance().stopRecord(false);
                }
                if (!DsrManager.getInstance().isPrepared()) {
                    DsrManager.getInstance().prepareRecord();
                }
                // With delayed authorization the press itself starts authorization; onAuthorized
                // reports the result.
                if (DsrManager.getInstance().isDelayAuth()
                        && !DsrManager.getInstance().isAuthorized()) {
                    // 按下时触发授权
                    DsrManager.getInstance().startAuthorization();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SLog.d(getClass().getName(),
                        "dsr handle up: startRecord["
                                + startRecord + "]isPrepared["
                                + DsrManager.getInstance().isPrepared()
                                + "]tipShow[" + tipShow + "]isMoved[" + isMoved + "]");
                requestDisallowInterceptTouchEvent(false);
                // After a drag the pill only collapses if no recording started and it was open at
                // the press; a tap without movement flips tipShow.
                if (isMoved) {
                    isMoved = false;
                    if (!startRecord && tipInitShow) {
                        hideTip();
                    }
                } else {
                    if (tipShow) {
                        hideTip();
                    } else {
                        showTip();
                    }
                }
                // Releasing an active recording hands the audio on with stopRecord(true);
                // DsrManager then reports through onRecordSuccess or onRecordFailed.
                if (startRecord) {
                    startRecord = false;
                    DsrManager.getInstance().stopRecord(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isMoved = true;
                if (!tipShow) {
                    showTip();
                }
                // Recording starts on the first MOVE at or after the hold time, so a finger held
                // perfectly still generates no MOVE and starts nothing. Example: con_longClick
                // 300, down at t=1000: a move at t=1250 only shows the tip, one at t=1310 starts
                // recording.
                if (System.currentTimeMillis() - lastDownTime >= con_longClick) {
                    if (!startRecord) {
                        startRecord = true;
                        mHandler.removeMessages(HIDE_TIP);

                        // With an active voice record this pings code 10701, counts the try,
                        // stamps startTime for timeCost and opens a performance entry at the ad's
                        // current position.
                        if (adMonitor.curVoice != null) {
                            AdPing.doMindPing(adMonitor.curVoice.oid + "", "10701");
                            adMonitor.curVoice.tryCount += 1;
                            startTime = System.currentTimeMillis();
                            adMonitor.curVoice.addPerform(adView.getCurAdPosition());
                        }
                        adView.pause();
                        DsrManager.getInstance().startRecord(true);
                        updateStatus(DsrStatus.RECORDING);
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes the event so the listener keeps receiving the rest of the gesture.
        return true; 
    }

    /**
     * Casts the context to Activity, so the view must be created with an Activity context; a grant
     * only sets isPermitted, so the user has to press again to record.
     */
    private void requestRecordPermission() {
        adServiceHandler.requestPermission((Activity) getContext(), Manifest.permission.RECORD_AUDIO,
                new PermissionCallback() {

                    @Override
                    public void onRequestComplete(String perm, int status) {
                        if (status == PackageManager.PERMISSION_GRANTED) {
                            isPermitted = true;
                        } else {
                            Toast.makeText(getContext(), "请允许录制音频", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Runs from START_ACTION on the main thread: skip resumes and skips the current ad,
     * page_landing resumes, opens the landing page and resets to PREPARING, any other action does
     * nothing.
     */
    final void startAction() {

        switch (dsrInfo.action) {
            case skip:
                adView.resume();
                adView.skipCurAd();
                break;
            case page_landing:
                adView.resume();
                adView.viewMore("");
                updateStatus(DsrStatus.PREPARING);
                break;
            default:

                break;
        }
        // Pings 10703 whatever the action was, as long as a voice record exists.
        if (adMonitor.curVoice != null) {
            AdPing.doMindPing(adMonitor.curVoice.oid + "", "10703");
        }
    }

    /**
     * Collapses the pill horizontally toward the icon; does nothing before both containers exist.
     */
    final void hideTip() {
        if (dsrContainer != null && floatContainer != null) {
            tipShow = false;
            dsrContainer.clearAnimation();
            // Pivot x is the pill's width minus half the icon's width, the centre of the icon, and
            // y is the pill's vertical middle.
            Animation scale = new ScaleAnimation(
                    1.0f,
                    0.0f,
                    1.0f,
                    1.0f,
                    Animation.ABSOLUTE,
                    dsrContainer.getWidth() - floatContainer.getWidth() / 2,
                    Animation.ABSOLUTE,
                    dsrContainer.getHeight() / 2);
            // Keeps the collapsed scale after the 300 ms animation ends, since the view's own
            // width never changes.
            scale.setFillAfter(true);
            scale.setDuration(300);
            dsrContainer.startAnimation(scale);
        }
    }

    final void showTip() {
        // Every expansion schedules a collapse 5 s later; a new press removes pending HIDE_TIP
        // messages first.
        mHandler.sendEmptyMessageDelayed(HIDE_TIP, 5000);
        if (dsrContainer != null && floatContainer != null) {
            tipShow = true;
            dsrContainer.clearAnimation();
            Animation scale = new ScaleAnimation(
                    0.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    Animation.ABSOLUTE,
                    dsrContainer.getWidth() - floatContainer.getWidth() / 2,
                    Animation.ABSOLUTE,
                    dsrContainer.getHeight() / 2);
            scale.setFillAfter(true);
            scale.setDuration(300);
            dsrContainer.startAnimation(scale);
        }
    }

    /**
     * Stores the volume and uses postInvalidate, which may be called off the UI thread, so the
     * ring is redrawn with the new level.
     */
    @Override
    public void onDsrVolumeUpdate(double volume) {
        currentVolume = volume;
        SLog.d(getClass().getName(), "record volume update:" + currentVolume);
        dsrContainer.postInvalidate();
    } 

    /** 释放静态资源*/
    public void destroy() {
        // Fills the voice record's token cost from the manager only if it is still 0, so an
        // earlier value is kept.
        if (adMonitor.curVoice != null
                && adMonitor.curVoice.tokenCost == 0) {
            adMonitor.curVoice.tokenCost = DsrManager.getInstance().getAuthorCostTime();
        }
        // Drops every pending message, so no delayed action, hide or retry fires after teardown.
        mHandler.removeCallbacksAndMessages(null);
        DsrManager.getInstance().release();
        ValueAnimator.setFrameDelay(oldFrameRate);
        // Unregistering fails if the receiver was never registered; the exception is swallowed,
        // like the one at registration.
        try {
            if (getContext() != null) {
                getContext().unregisterReceiver(mAppStatusReceiver);
            }
        } catch (Throwable ex) {
        }
        // Undoes the constructor's hiding of object 2 on the UI thread.
        if (DsrManager.getInstance().needHideDetail()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.setObjectViewable(2, true);
                }
            });
        }
    }

    /**
     * Only a successful authorization changes anything, showing the view if the constructor hid
     * it; a failure leaves it hidden.
     */
    @Override
    public void onAuthorized(boolean success) {
        if (success) {
            if (getVisibility() != VISIBLE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void onRecordSuccess(RecordParam recordInfo, byte[] audioData) {
        SLog.d(getClass().getName(), "onRecordSuccess");
        // A result arriving while PREPARING is discarded; otherwise it stamps thinkingTime for
        // recogCost, pauses the ad, hands the audio to doThinking and switches to THINKING.
        if (currentStatus != DsrStatus.PREPARING) {
            thinkingTime = System.currentTimeMillis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.pause();
                }
            });
            DsrManager.getInstance().doThinking(recordInfo, audioData);
            startThinkingAnimation();
        }
    }

    /** 录音失败*/
    @Override
    public void onRecordFailed(String errorCode, String errorMessage) {
        // Shows FAILED, resumes the ad and retries preparation after 1 s, then reports the error.
        SLog.d(getClass().getName(), "onRecordFailed");
        fireRecordError();
        AdPing.doExcptionPing(ERROR + errorCode + "_" + errorMessage);
    }

    /**
     * The status change runs on the UI thread, while the ad resume and the RETRY_ONCE post run on
     * the calling thread.
     */
    private void fireRecordError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(DsrStatus.FAILED);
            }
        });
        adView.resume();
        mHandler.sendEmptyMessageDelayed(RETRY_ONCE, 1000);
    }

    /**
     * Records the outcome on the current performance entry: timeCost since recording started,
     * recogCost since recognition started, the confidence and ret 1; then shows SUCCESS and runs
     * the action 600 ms later.
     */
    final void fireDsrSuccess(int confidence) {
        if (adMonitor.curVoice != null) {
            adMonitor.curVoice.sucCount++;
            VoicePerformance vp = adMonitor.curVoice.curPerform;
            if (vp != null) {
                // Both costs are measured from the same current time, so timeCost minus recogCost
                // is the recording span.
                vp.timeCost = System.currentTimeMillis() - startTime;
                vp.recogCost = System.currentTimeMillis() - thinkingTime;
                vp.confidence = confidence;
                vp.ret = 1;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(DsrStatus.SUCCESS);
            }
        });
        // The 600 ms delay leaves the success image on screen before the ad is skipped or the
        // landing page opens; deactive removes this message if the view is hidden first.
        mHandler.sendEmptyMessageDelayed(START_ACTION, 600);
        if (adMonitor.curVoice != null) {
            AdPing.doMindPing(adMonitor.curVoice.oid + "", "10702");
        }
    }

    /**
     * Same bookkeeping as fireDsrSuccess with confidence 0 and ret 0, then FAILED, ad resume and a
     * retry after 1 s; the sucCount is untouched.
     */
    final void fireDsrFailed(String errorCode, String errorMessage) {
        if (adMonitor.curVoice != null) {
            VoicePerformance vp = adMonitor.curVoice.curPerform;
            if (vp != null) {
                vp.timeCost = System.currentTimeMillis() - startTime;
                vp.recogCost = System.currentTimeMillis() - thinkingTime;
                vp.confidence = 0;
                vp.ret = 0;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(DsrStatus.FAILED);
            }
        });
        adView.resume();
        mHandler.sendEmptyMessageDelayed(RETRY_ONCE, 1000);
    }

    /**
     * Passes an empty code and "code:message" as the message to fireDsrFailed, then sends the
     * exception ping.
     */
    @Override
    public void onDsrFailed(String errorCode, String errorMessage) {
        SLog.d(getClass().getName(), "onDsrFailed");
        fireDsrFailed("",
                errorCode + ":" + errorMessage);
        AdPing.doExcptionPing(ERROR + errorCode + "_" + errorMessage);
    }

    @Override
    public void onDsrFinished(final ArrayList<DsrResult> result) {
        SLog.d(getClass().getName(), "onDsrFinished");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success needs a non-empty list whose first result has wordOffSet 0 and non-empty
                // keyWords; only that first entry is examined, and its weight, truncated to int,
                // becomes the confidence.
                boolean success = result != null && !result.isEmpty() && result.get(0).wordOffSet == 0
                        && !TextUtils.isEmpty(result.get(0).keyWords);
                if (success) {
                    updateStatus(DsrStatus.SUCCESS);
                    fireDsrSuccess((int) result.get(0).weight);
                } else {
                    updateStatus(DsrStatus.FAILED);
                    fireDsrFailed("", "no words sdk return");
                }
            }
        });
    }

    /**
     * Removes a pending START_ACTION so an earlier success does not act on a hidden view, cancels
     * all DsrManager work, resumes the ad and resets to PREPARING.
     */
    public void deactive() {
        SLog.d(getClass().getName(), "dsr deactive");
        mHandler.removeMessages(START_ACTION);
        DsrManager.getInstance().cancelAll();
        adView.resume();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(DsrStatus.PREPARING);
            }
        });
    }



    /**
     * Resumes the ad and resets to PREPARING, which also restarts the 5 s collapse timer.
     */
    public void active() {
        SLog.d(getClass().getName(), "dsr active");
        adView.resume();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus(DsrStatus.PREPARING);
            }
        });
    }


    /**
     * The recorder's time limit ends the gesture's recording as a release would, handing the audio
     * on with stopRecord(true).
     */
    @Override
    public void onRecordTimeOut() {
        startRecord = false;
        DsrManager.getInstance().stopRecord(true);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE deactivates only once authorized; any other visibility, VISIBLE or GONE, goes
        // to active.
        if (visibility == View.INVISIBLE) {// hide
            if (DsrManager.getInstance().isAuthorized()) {
                deactive();
            }
        } else {// visible
            active();
        }
    }

    /** 创建提示文本，高亮关键词*/
    private SpannableString createTipText() {
        // Builds textSay + “textWords” + textAction and colors the first match of textWords
        // orange. Example: "Say", "skip", " now" gives Say“skip” now with the span at 4..8; if
        // textSay already contains textWords, the span lands there instead.
        String dsrTip = dsrInfo.textSay + "“" + dsrInfo.textWords + "”" + dsrInfo.textAction;
        int beginIndex = dsrTip.indexOf(dsrInfo.textWords);
        int endIndex = beginIndex + dsrInfo.textWords.length();
        SpannableString sp = new SpannableString(dsrTip);
        sp.setSpan(new ForegroundColorSpan(0xFFFF7000), beginIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Switches the tip texts and the icon images for a state; it touches views directly, so
     * callbacks from other threads reach it through runOnUiThread.
     */
    public void updateStatus(DsrStatus status) {
        currentStatus = status;
        // 根据状态来设置各种view的可视性
        switch (status) {
            case PREPARING:
                tipThinking.setVisibility(GONE);
                tipSucces.setVisibility(GONE);
                tipFailed.setVisibility(GONE);
                successImg.setVisibility(GONE);
                thinkingImg.setVisibility(GONE);
                thinkingDot.setVisibility(GONE);
                tipRecordContainer.setVisibility(VISIBLE);
                tipImg.setVisibility(VISIBLE);
                // Only PREPARING restarts the 5 s collapse timer; the other states just mark the
                // pill open.
                tipShow = true;
                mHandler.removeMessages(HIDE_TIP);
                mHandler.sendEmptyMessageDelayed(HIDE_TIP, 5000);
                break;
            case RECORDING:
                tipThinking.setVisibility(GONE);
                tipSucces.setVisibility(GONE);
                tipFailed.setVisibility(GONE);
                successImg.setVisibility(GONE);
                thinkingImg.setVisibility(GONE);
                thinkingDot.setVisibility(GONE);
                tipRecordContainer.setVisibility(VISIBLE);
                tipImg.setVisibility(VISIBLE);
                tipShow = true;
                break;
            case SUCCESS:
                // INVISIBLE rather than GONE keeps the record texts' space, so the pill keeps its
                // width while the shorter status text shows.
                tipRecordContainer.setVisibility(INVISIBLE);
                tipThinking.setVisibility(GONE);
                tipFailed.setVisibility(GONE);
                tipImg.setVisibility(GONE);
                thinkingImg.setVisibility(GONE);
                thinkingDot.setVisibility(GONE);
                tipSucces.setVisibility(VISIBLE);
                successImg.setVisibility(VISIBLE);
                tipShow = true;
                break;
            case THINKING:
                tipRecordContainer.setVisibility(INVISIBLE);
                tipSucces.setVisibility(GONE);
                tipFailed.setVisibility(GONE);
                successImg.setVisibility(GONE);
                tipImg.setVisibility(GONE);
                thinkingDot.setVisibility(VISIBLE);
                tipThinking.setVisibility(VISIBLE);
                thinkingImg.setVisibility(VISIBLE);
                tipShow = true;
                break;
            case FAILED:
                tipRecordContainer.setVisibility(INVISIBLE);
                tipThinking.setVisibility(GONE);
                tipSucces.setVisibility(GONE);
                tipImg.setVisibility(GONE);
                successImg.setVisibility(GONE);
                thinkingDot.setVisibility(GONE);
                tipFailed.setVisibility(VISIBLE);
                // FAILED shows the thinking image with the failure text, and no other image.
                thinkingImg.setVisibility(VISIBLE);
                tipShow = true;
                break;
            default:
                break;
        }
        // Set after the visibility switch, so the RETRY_ONCE handler sees the final state.
        dsrStatus = status;
        requestLayout();
    }

    /**
     * The tip's pill, drawn in fillPaint, with the voice's volume as a ring of gradientPaint around
     * the circle at its right end: the louder, the more of the ring the layer colors fill.
     */
    class DsrContainer extends LinearLayout {
        /** The loudest 16-bit sample in decibels, 20 * log10(32767). */
        private static final double MAX_DECIBEL = 90.3;
        private final RectF mRect = new RectF();

        DsrContainer(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Paints the pill as a rounded rect with radius h/2, then the ring as a full circle of
            // radius h/2 centred h/2 from the right edge, under the icon placed there by updateUI.
            float h = getHeight();
            mRect.set(0, 0, getWidth(), h);
            canvas.drawRoundRect(mRect, h / 2, h / 2, fillPaint);
            // Example: volume 45.15 gives complet 0.5, so with 3 layers the bands fill half the
            // sweep and the rest stays transparent; negative or over-range volumes clamp to 0 or
            // 1.
            float complet = (float) Math.max(0, Math.min(1, currentVolume / MAX_DECIBEL));
            float cx = getWidth() - h / 2;
            gradient = new SweepGradient(cx, h / 2, volumeColors, getVolumePoints(360, complet, con_volumeLayers));
            gradientPaint.setShader(gradient);
            canvas.drawCircle(cx, h / 2, h / 2, gradientPaint);
            // Children, the tip texts and the empty fakeImg, are drawn after and above the ring.
            super.onDraw(canvas);
        }
    }

    /**
     * Builds the tree: the pill dsrContainer at the right centre holding tipContainer with every
     * tip text stacked, then fakeImg, then floatContainer with the icon images, and thinkingDot on
     * top.
     */
    private void initView(Context context) {
        dsrContainer = new DsrContainer(context);
        // LinearLayout normally skips onDraw without a background; clearing this flag lets
        // DsrContainer paint the pill and ring.
        dsrContainer.setWillNotDraw(false);
        dsrContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams containerLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(dsrContainer, containerLP);

        tipContainer = new FrameLayout(context);
        LinearLayout.LayoutParams tcLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        dsrContainer.addView(tipContainer, tcLP);

        addTipRecordContainer(context, tipContainer);
        addOtherTips(context, tipContainer);

        // fakeImg draws nothing; updateUI sets its width to the icon size, reserving the pill's
        // right end where the ring and the icon sit.
        fakeImg = new View(context);
        LinearLayout.LayoutParams fakeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dsrContainer.addView(fakeImg, fakeLayoutParams);

        // Added after dsrContainer, so the icon images draw above the pill and its ring.
        addFloatContainer(context);

        // A white oval drawable as background; updateUI gives the dot its 3dp size and margins.
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setColor(Color.WHITE);
        thinkingDot = new ImageView(context);
        thinkingDot.setBackgroundDrawable(mDrawable);
        LayoutParams dotLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(thinkingDot, dotLP);
    }

    /**
     * Holds the highlighted keyword line over the record hint, centred in tipContainer; PREPARING
     * and RECORDING show it, the other states make it INVISIBLE.
     */
    private void addTipRecordContainer(Context context, FrameLayout tipContainer) {
        tipRecordContainer = new LinearLayout(context);
        tipRecordContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams tipLP = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLP.gravity = Gravity.CENTER;
        tipContainer.addView(tipRecordContainer, tipLP);

        tipDsr = new TextView(context);
        // The span from createTipText keeps the keyword orange inside the white text.
        tipDsr.setText(createTipText());
        tipDsr.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams floatTipLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        floatTipLP.gravity = Gravity.CENTER_HORIZONTAL;
        tipRecordContainer.addView(tipDsr, floatTipLP);

        tipRecord = new TextView(context);
        tipRecord.setText(DSR_STATUS_TIP_RECORD);
        tipRecord.setTextColor(0x99ffffff);
        LinearLayout.LayoutParams recordTipLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        recordTipLP.gravity = Gravity.CENTER_HORIZONTAL;
        tipRecordContainer.addView(tipRecord, recordTipLP);
    }

    /**
     * The three status texts share tipContainer, centred over each other; updateStatus shows at
     * most one of them.
     */
    private void addOtherTips(Context context, FrameLayout tipContainer) {
        tipThinking = new TextView(context);
        tipThinking.setText(DSR_STATUS_TIP_ANALYZING);
        tipThinking.setTextColor(Color.WHITE);
        tipThinking.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams floatTipLP = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        floatTipLP.gravity = Gravity.CENTER;
        tipContainer.addView(tipThinking, floatTipLP);

        // The success text is just the keyword, in the same orange as its highlight.
        tipSucces = new TextView(context);
        tipSucces.setText(dsrInfo.textWords);
        tipSucces.setTextColor(0xFFFF7000);
        FrameLayout.LayoutParams succesTipLP = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        succesTipLP.gravity = Gravity.CENTER;
        tipContainer.addView(tipSucces, succesTipLP);

        tipFailed = new TextView(context);
        tipFailed.setText(DSR_STATUS_TIP_FAILED);
        tipFailed.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams failedTipLP = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        failedTipLP.gravity = Gravity.CENTER;
        tipContainer.addView(tipFailed, failedTipLP);
    }

    /**
     * floatContainer fills this view until updateUI gives it a square size and right margin
     * matching the pill's height.
     */
    private void addFloatContainer(Context context) {
        floatContainer = new FrameLayout(context);
        LayoutParams floatLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        floatLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(floatContainer, floatLayoutParams);

        // Later children draw on top: thinkingImg is lowest, tipImg above it, successImg on top;
        // updateStatus keeps only the ones for the current state visible.
        thinkingImg = new ImageView(context);
        thinkingImg.setImageDrawable(Utils.drawableFromAssets("images/ad_dsr_thinking.png",
                Utils.sDensity));
        FrameLayout.LayoutParams thinkingImgLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        floatContainer.addView(thinkingImg, thinkingImgLP);

        tipImg = new ImageView(context);
        tipImg.setImageDrawable(Utils.drawableFromAssets("images/ad_dsr.png",
                Utils.sDensity));
        FrameLayout.LayoutParams tipImgLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        floatContainer.addView(tipImg, tipImgLP);

        successImg = new ImageView(context);
        successImg.setImageDrawable(Utils.drawableFromAssets("images/ad_dsr_success.png",
                Utils.sDensity));
        FrameLayout.LayoutParams sLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        floatContainer.addView(successImg, sLP);

        // Only tipImg takes touches, and it is GONE in SUCCESS, THINKING and FAILED, so a gesture
        // can begin only while idle or recording.
        tipImg.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent(event);
            }
        });
    }

    /**
     * Sizes in dp for each orientation, scaled by Utils.sDensity; portrait multiplies landscape
     * sizes by 1.2 and rounds, and uses an 18dp margin instead of 17. It only edits existing
     * layout params, so the constructor's call must follow initView.
     */
    public void updateUI(boolean landscape) {
        int dsrTextSize;
        int dsrBottomMargin;
        int floatTextSize;
        int containerHeight;
        int containerRightMargin;
        int containerWidth;
        int threshold;

        if (landscape) {
            dsrTextSize = 12;
            dsrBottomMargin = 6;
            floatTextSize = 10;
            containerWidth = 44;
            containerHeight = 18;
            threshold = 6;
            containerRightMargin = 17;
        } else {
            // Portrait values: text 14 and 12, bottom margin 7, icon 53 (52.8), left padding 22
            // (21.6), right padding 7 (7.2).
            dsrTextSize = Math.round(12 * 1.2f);
            dsrBottomMargin = Math.round(6 * 1.2f);
            floatTextSize = Math.round(10 * 1.2f);
            containerWidth = Math.round(44 * 1.2f);
            containerHeight = Math.round(18 * 1.2f);
            threshold = Math.round(6 * 1.2f);
            containerRightMargin = 18;
        }

        if (dsrContainer != null
                && dsrContainer.getLayoutParams() != null
                && dsrContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // The pill's height is set to the icon size, so the ring of radius h/2 drawn in onDraw
            // lines up with the square floatContainer under the same right margin.
            FrameLayout.LayoutParams dsrLayoutParams = (FrameLayout.LayoutParams)dsrContainer.getLayoutParams();
            dsrLayoutParams.height = Math.round(containerWidth * Utils.sDensity);
            dsrLayoutParams.rightMargin = Math.round(containerRightMargin * Utils.sDensity);
        }

        if (fakeImg != null
                && fakeImg.getLayoutParams() != null
                && fakeImg.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // Filler width equals the icon size, so the texts stay left of the icon.
            LinearLayout.LayoutParams filler = (LinearLayout.LayoutParams)fakeImg.getLayoutParams();
            filler.width = Math.round(containerWidth * Utils.sDensity);
        }

        if (thinkingDot != null
            && thinkingDot.getLayoutParams() != null
            && thinkingDot.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams thdotLayoutParams = (FrameLayout.LayoutParams)thinkingDot.getLayoutParams();
            thdotLayoutParams.width = Math.round(3 * Utils.sDensity);
            thdotLayoutParams.height = Math.round(3 * Utils.sDensity);
            // Puts the dot's right edge at the icon's margin plus half of its width less the dot.
            // Example landscape at density 2: (17 + 41 / 2) × 2 = 75 px.
            thdotLayoutParams.rightMargin = Math.round((containerRightMargin
                    + (containerWidth - 3) / 2f) * Utils.sDensity);
            thdotLayoutParams.bottomMargin = Math.round((containerWidth - 3 / 2f) / 2f * Utils.sDensity);
        }

        // Left padding uses containerHeight (18dp landscape) and right padding threshold (6dp),
        // spacing the texts from the pill's round left end and from the icon.
        if (tipContainer != null) {
            tipContainer.setPadding(Math.round(containerHeight * Utils.sDensity),
                    tipContainer.getPaddingTop(), Math.round(threshold * Utils.sDensity),
                    tipContainer.getPaddingBottom());
        }

        updateTipRecordContainer(dsrTextSize, floatTextSize, dsrBottomMargin);
        // Receives dsrTextSize, so the status texts use the size of the keyword line rather than
        // the smaller hint size.
        updateOtherTips(dsrTextSize);
        updateFloatContainer(containerWidth, containerRightMargin);
    }

    private void updateTipRecordContainer(int dsrTextSize, int floatTextSize, int dsrBottomMargin) {
        if (tipDsr != null) {
            tipDsr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dsrTextSize);
            if (tipDsr.getLayoutParams() != null
                    && tipDsr.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams dsrLayoutParams = (LinearLayout.LayoutParams) tipDsr.getLayoutParams();
                dsrLayoutParams.bottomMargin = Math.round(dsrBottomMargin * Utils.sDensity);
            }
        }
        if (tipRecord != null) {
            tipRecord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, floatTextSize);
        }
    }

    private void updateOtherTips(int floatTextSize) {
        if (tipThinking != null) {
            tipThinking.setTextSize(TypedValue.COMPLEX_UNIT_DIP, floatTextSize);
        }
        if (tipSucces != null) {
            tipSucces.setTextSize(TypedValue.COMPLEX_UNIT_DIP, floatTextSize);
        }
        if (tipFailed != null) {
            tipFailed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, floatTextSize);
        }
    }

    /**
     * Casts to int rather than rounding, so at fractional densities the icon can be up to one
     * pixel smaller than the pill height.
     */
    private void updateFloatContainer(int containerSize, int containerRightMargin) {
        if (floatContainer != null
                && floatContainer.getLayoutParams() != null
                && floatContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams floatLayoutParams = (FrameLayout.LayoutParams) floatContainer.getLayoutParams();
            floatLayoutParams.width = (int) (containerSize * Utils.sDensity);
            floatLayoutParams.height = (int) (containerSize * Utils.sDensity);
            floatLayoutParams.rightMargin = (int) (containerRightMargin * Utils.sDensity);
        }
    }
    
    public long oldFrameRate;

    /**
     * Posts only when the context is an Activity; with any other context the runnable is dropped
     * and the state change it carries never happens.
     */
    private void runOnUiThread(Runnable r) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(r);
        }
    }
}
