/*
 * Handles the two buttons of a choice dialog. Each button sets the native encoder's cloud-IP flag,
 * can save the choice under big_joker_setting, reports the click, then starts the broadcast again
 * through LiveHelper.launchLiveBroadcast with the arguments captured at construction. Button 0
 * restarts after a one-second delay through RetrySpeedTestRunnable on the helper's main handler;
 * button 1 restarts at once.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import android.app.Dialog;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BigJokerClickInDialogReportObj;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.DialogChoiceCallback;

class BigJokerDialogListener2
  implements DialogChoiceCallback
{
  final LiveHelper liveHelper;
  final PidInfo pidInfo;
  final boolean forceStart;
  final boolean startRightNow;
  final boolean isFromOrder;
  final SpeedTestCallback callback;

  BigJokerDialogListener2(LiveHelper liveHelper, PidInfo pidInfo, boolean forceStart, boolean startRightNow, boolean isFromOrder, SpeedTestCallback callback)
  {
    this.liveHelper = liveHelper;
    this.pidInfo = pidInfo;
    this.forceStart = forceStart;
    this.startRightNow = startRightNow;
    this.isFromOrder = isFromOrder;
    this.callback = callback;
  }
  
  @Override
  public boolean onButtonClick(Dialog dialog, int which, boolean remember)
  {
    switch (which)
    {
    // Button 0 turns the cloud IP off; a remembered choice stores 2 and reports (1, 1), otherwise
    // (1, 0).
    case 0: 
      NativeEncoder.setUseTencentCloudIp(false);
      if (remember)
      {
        PreferenceUtil.putInt("big_joker_setting", 2);
        new BigJokerClickInDialogReportObj(1, 1).report();
      }
      else
      {
        new BigJokerClickInDialogReportObj(1, 0).report();
      }
      NetworkUtils.showToast("切换中", 1000);
      // The relaunch waits 1000 ms, the same length as the toast, and reuses this listener's saved
      // arguments.
      liveHelper.mainHandler.postDelayed(new RetrySpeedTestRunnable(this), 1000L);
      dialog.dismiss();
      break;
    // Button 1 turns the cloud IP on, stores 1 when remembered, reports (2, 1) or (2, 0), and
    // relaunches immediately.
    case 1: 
      NativeEncoder.setUseTencentCloudIp(true);
      if (remember)
      {
        PreferenceUtil.putInt("big_joker_setting", 1);
        new BigJokerClickInDialogReportObj(2, 1).report();
      }
      else
      {
        new BigJokerClickInDialogReportObj(2, 0).report();
      }
      liveHelper.launchLiveBroadcast(pidInfo, forceStart, startRightNow, isFromOrder, callback);
      dialog.dismiss();
      break;
    default: 
      break;
    }
    // Returns true for every index; unknown indexes do nothing and do not dismiss here.
    return true;
  }
}
