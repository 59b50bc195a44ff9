/*
 * Screen that runs a device capability check with the DeviceDetector singleton and turns the
 * outcome into a dialog. onResume loads the remote level config, initialises the detector with the
 * preview views and this activity as listener, then starts it on a background thread; onPause
 * releases it. Results reach onResult on detector threads, are posted through mHandler, and end in
 * showDetectResult or showDetectFailedDialog. The dialog listener classes in this package read
 * aimTo, pidInfo, mIsFromSetting and mDetectFailedDialog directly and call stopDetection or
 * runDetectorInBackground.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.livedevicedetector.config.QualityConfig;
import com.tencent.livedevicedetector.log.ILogger;
import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.listener.StatusListener;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.livedevicedetector.recoder.opengl.LiveGLSurfaceView;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.notice.view.LoadingDialogHelper;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.bean.RemoteDeviceStartLevelConfig;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

public class DeviceDetectActivity
  extends BaseActivity
  implements View.OnClickListener, StatusListener, ResultListener
{
  private static final String TAG = "DeviceDetectActivity";
  /**
   * Target after a successful check when not opened from settings; SuccessDialogListener treats 6
   * as starting a live directly. Defaults to 3 when the intent lacks AIM_TO.
   */
  int aimTo;
  private ImageView ivDetectCancle;
  private TextureView mCameraTexture;
  /**
   * Holds whichever failure or result dialog was built last; the dialog listeners dismiss it
   * through this field, and showDetectFailedDialog checks it so a second dialog is not stacked on
   * a showing one.
   */
  ConfirmDialog mDetectFailedDialog;
  /**
   * Bound to the thread that constructs the activity; onResult posts through it and onDestroy
   * clears its queue and sets it to null.
   */
  private Handler mHandler = new Handler();
  private ILogger mILiveDetectorLogger = new DetectorLogAdapter(this);
  /**
   * When true, only this flag is read from the intent, the window flags are left alone, and a
   * successful check just closes the screen.
   */
  boolean mIsFromSetting = false;
  private LiveGLSurfaceView mPreViewSurfaceView;
  private RemoteDeviceStartLevelConfig mRemoteDeviceStartLevelConfig;
  PidInfo pidInfo;
  
  /**
   * Below API 18 shows a toast and starts nothing. aim and info are put in the intent only when
   * fromSetting is false, and info is skipped when null, so onCreate then sees aim 3 and a null
   * pidInfo.
   */
  public static void launch(Context context, boolean fromSetting, int aim, PidInfo info)
  {
    if (Build.VERSION.SDK_INT < 18)
    {
      NetworkUtils.showToast(R.string.cannot_start_detect_by_api_low);
    }
    else
    {
      Intent intent = new Intent(context, DeviceDetectActivity.class);
      intent.putExtra("isFromSetting", fromSetting);
      if (!fromSetting)
      {
        intent.putExtra("AIM_TO", aim);
        if (info != null) {
          // Read back in onCreate with getSerializableExtra.
          intent.putExtra("PID_INFO", info);
        }
      }
      context.startActivity(intent);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Asks for confirmation first; ExitConfirmListener decides whether to release the detector and
    // finish.
    case R.id.iv_detect_cancle: 
      ConfirmDialog exitDialog = new ConfirmDialog(this, "", getString(R.string.device_model_detect_dialog_exit_body), getString(R.string.device_model_detect_dialog_exit_confirm), true, getString(R.string.device_model_detect_dialog_exit_cancle), false);
      exitDialog.setCallback(new ExitConfirmListener(this, exitDialog));
      exitDialog.show();
      break;
    default: 
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_detect_layout);
    this.ivDetectCancle = ((ImageView)findViewById(R.id.iv_detect_cancle));
    this.mCameraTexture = ((TextureView)findViewById(R.id.texturePreView));
    this.mPreViewSurfaceView = ((LiveGLSurfaceView)findViewById(R.id.gl_live_surface_view));
    this.ivDetectCancle = ((ImageView)findViewById(R.id.iv_detect_cancle));
    this.ivDetectCancle.setOnClickListener(this);
    Intent intent = getIntent();
    this.mIsFromSetting = intent.getBooleanExtra("isFromSetting", false);
    if (!this.mIsFromSetting)
    {
      // 3 is used when the caller sent no AIM_TO extra.
      this.aimTo = intent.getIntExtra("AIM_TO", 3);
      this.pidInfo = ((PidInfo)intent.getSerializableExtra("PID_INFO"));
      // Window flags are changed only for launches that did not come from settings.
      getWindow().setFlags(1024, 1024);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.mHandler != null)
    {
      // Drops result tasks still queued, so no dialog is built for a destroyed activity.
      this.mHandler.removeCallbacksAndMessages(null);
      this.mHandler = null;
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // Pairs with onResume restarting detection, so each return to the screen begins a fresh run.
    stopDetection();
  }
  
  /**
   * Status callbacks are ignored; only onResult drives this screen.
   */
  @Override
  public void onStatus(int status) {}
  
  @Override
  public void onStatusText(int code, String message) {}
  
  /**
   * The detector calls from its own threads, so every event that ends in a dialog is posted to
   * this screen's thread. Event 8 is ignored.
   */
  @Override
  public void onResult(int event, float progress, Object result)
  {
    // Events 7 and 9 share one task that hands both the event and its result to showDetectResult.
    if (event == 7 || event == 9) {
      this.mHandler.post(new DetectResultTask(this, event, result));
    } else if (event == 10) {
      this.mHandler.post(new CameraErrorTask(this));
    } else if (event == 11) {
      this.mHandler.post(new MicrophoneErrorTask(this));
    }
  }

  /**
   * Event 7 carries a DeviceDetectReportData and event 9 is logged as a timeout.
   */
  final void showDetectResult(int event, Object result)
  {
    if (event == 7)
    {
      DeviceDetectReportData reportData = (DeviceDetectReportData)result;
      // Whether the device can go live is judged from the report and a freshly loaded config,
      // stored as the whitelist flag, and judged again below to pick the dialog.
      LiveCheckHelper.setWhitelistChecked(LiveCheckHelper.isDeviceSupportLive(reportData, RemoteDeviceStartLevelConfig.load()));
      // The report text is saved under device_model_detect_result, then read back from preferences
      // to send with the native report.
      PreferenceUtil.putString("device_model_detect_result", result.toString());
      NativeDataReporter.reportCameraError(PreferenceUtil.getString("device_model_detect_result", "无机型检测数据"));
      RecorderReportWrapper.reportPerformanceTest(this, reportData, "用户手动检测结果");
      if (LiveCheckHelper.isDeviceSupportLive(reportData, RemoteDeviceStartLevelConfig.load()))
      {
        ConfirmDialog successDialog = new ConfirmDialog(this, "", getString(R.string.device_model_detect_dialog_text_success), getString(R.string.device_model_detect_dialog_single_confirm));
        successDialog.setCallback(new SuccessDialogListener(this, successDialog));
        successDialog.show();
      }
      else if (!DeviceDetector.getInstance().isCamGranted())
      {
        showDetectFailedDialog(0);
      }
      else if (!DeviceDetector.getInstance().isMicGranted())
      {
        showDetectFailedDialog(1);
      }
      else
      {
        showResultDialog(true);
      }
    }
    else if (event == 9)
    {
      // A timeout runs the same grant checks, but its result dialog has no retry button.
      Logger.logInfo("DeviceDetectActivity", "Time Out");
      NativeDataReporter.reportCameraError("机型检测超时");
      if (!DeviceDetector.getInstance().isCamGranted())
      {
        showDetectFailedDialog(0);
      }
      else if (!DeviceDetector.getInstance().isMicGranted())
      {
        showDetectFailedDialog(1);
      }
      else
      {
        showResultDialog(false);
      }
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    startDetection();
    // startDetection finishes on this thread before the background thread starts, so the detector
    // is initialised before startIfIdle runs.
    runDetectorInBackground();
  }
  
  final void runDetectorInBackground()
  {
    // Starts a new thread on every call; the retry button calls this again without running
    // startDetection.
    new Thread(new DetectStartTask(this)).start();
  }
  
  final void showDetectFailedDialog(int type)
  {
    // Skips when the dialog held in mDetectFailedDialog is still showing, so camera and microphone
    // errors arriving together give one dialog.
    if ((this.mDetectFailedDialog == null) || (!this.mDetectFailedDialog.isShowing()))
    {
      // 0: camera failed, otherwise microphone failed
      String message = type == 0 ? getString(R.string.error_when_open_camera) : getString(R.string.error_when_open_microphone);
      // The detector is released before the dialog appears; FailedDialogExitListener then either
      // opens app settings or exits.
      DeviceDetector.getInstance().release();
      this.mDetectFailedDialog = new ConfirmDialog(this, "", message, getString(R.string.device_model_detect_dialog_goto_settings), getString(R.string.device_model_detect_dialog_failed_exit));
      this.mDetectFailedDialog.setCallback(new FailedDialogExitListener(this));
      this.mDetectFailedDialog.show();
    }
  }
  
  private void showResultDialog(boolean canRetry)
  {
    // Brand and model joined by a bar, e.g. brand acme and model X1 give "acme|X1", are formatted
    // into the failure text.
    String dialogText = Build.BRAND + "|" + Build.MODEL;
    dialogText = String.format(getString(R.string.device_model_detect_dialog_text_failed), dialogText);
    // Both variants use FailedDialogRetryListener, where button 1 reruns the detector and buttons
    // 0 and 2 close the screen.
    if (canRetry) {
      this.mDetectFailedDialog = new ConfirmDialog(this, "", dialogText, getString(R.string.device_model_detect_dialog_failed_exit), true, getString(R.string.device_model_detect_dialog_failed_repeat), true);
    } else {
      this.mDetectFailedDialog = new ConfirmDialog(this, "", dialogText, getString(R.string.device_model_detect_dialog_failed_exit));
    }
    this.mDetectFailedDialog.setCallback(new FailedDialogRetryListener(this));
    this.mDetectFailedDialog.show();
  }
  
  private void startDetection()
  {
    this.mRemoteDeviceStartLevelConfig = RemoteDeviceStartLevelConfig.load();
    Logger.logInfo("DeviceDetectActivity", "开始手动检测 : " + this.mRemoteDeviceStartLevelConfig.toString());
    String logPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    // Gives a file named .log under tencent/qqlivebroadcast in the external storage root, e.g.
    // /storage/emulated/0/tencent/qqlivebroadcast/.log.
    logPath = logPath + "/tencent/qqlivebroadcast/" + ".log";
    QualityConfig qualityConfig = new QualityConfig();
    // Denoise, contrast and brightness become 1 when the CPU, memory or GPU level is positive and
    // 0 otherwise, while sharpness takes the hardware codec level as is; e.g. CPU 2, memory 0, GPU
    // 1, codec 3 gives denoise 1, contrast 0, brightness 1, sharpness 3.
    qualityConfig.setDenoise(this.mRemoteDeviceStartLevelConfig.getCpuScoreLevel() > 0 ? 1 : 0);
    qualityConfig.setSharpness(this.mRemoteDeviceStartLevelConfig.getHwCodecOkLevel());
    qualityConfig.setContrast(this.mRemoteDeviceStartLevelConfig.getMemScoreLevel() > 0 ? 1 : 0);
    qualityConfig.setBrightness(this.mRemoteDeviceStartLevelConfig.getGpuScoreLevel() <= 0 ? 0 : 1);
    // init takes the context, log path, the id from LoginManager and the logger adapter;
    // initDetectors then binds the GL and texture previews, registers this activity for status and
    // results, and passes the combined quality value.
    DeviceDetector.getInstance().init(this, logPath, LoginManager.getInstance().getQqId(), this.mILiveDetectorLogger);
    DeviceDetector.getInstance().initDetectors(this.mPreViewSurfaceView, this.mCameraTexture, this, this, qualityConfig.getQuality());
  }
  
  final void stopDetection()
  {
    // Called on pause and by the dialog listeners before they leave the screen; it also dismisses
    // any loading dialog.
    DeviceDetector.getInstance().release();
    LoadingDialogHelper.dismissDialog();
  }
}
