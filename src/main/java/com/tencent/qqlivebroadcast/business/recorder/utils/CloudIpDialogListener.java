/*
 * Applies the user's cloud-IP choice from the dialog to the native encoder and, when remembered,
 * saves it under big_joker_setting, without relaunching anything; the LiveSpeedTest it is built
 * with is only kept in a field.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import android.app.Dialog;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.view.dialog.DialogChoiceCallback;

class CloudIpDialogListener
  implements DialogChoiceCallback
{
  final LiveSpeedTest speedTest;

  CloudIpDialogListener(LiveSpeedTest speedTest)
  {
    this.speedTest = speedTest;
  }
  
  @Override
  public boolean onButtonClick(Dialog dialog, int which, boolean remember)
  {
    switch (which)
    {
    // Choice 0 turns cloud IP off and stores 2 when remembered; choice 1 turns it on and stores 1.
    case 0: 
      NativeEncoder.setUseTencentCloudIp(false);
      if (remember) {
        PreferenceUtil.putInt("big_joker_setting", 2);
      }
      dialog.dismiss();
      break;
    case 1: 
      NativeEncoder.setUseTencentCloudIp(true);
      if (remember) {
        PreferenceUtil.putInt("big_joker_setting", 1);
      }
      dialog.dismiss();
      break;
    default: 
      break;
    }
    // Reports every click as handled, including unknown button indexes, which change nothing.
    return true;
  }
}
