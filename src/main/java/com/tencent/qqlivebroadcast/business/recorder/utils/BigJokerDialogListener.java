/*
 * Handles the two buttons of the remember-choice dialog that LiveHelper.checkFreeTrafficIp shows
 * when the encoder's server status is 1. It keeps every argument of the startLive call, so the
 * launch can resume after the user picks. Keeping free traffic sets the encoder flag and calls
 * launchLive at once. Paid traffic clears the flag, and RestartLiveRunnable calls launchLive one
 * second later on the main handler. A ticked remember box writes 1 or 2 to big_joker_setting;
 * checkFreeTrafficIp reads that value next time and skips the dialog.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import android.app.Dialog;
import android.content.Context;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BigJokerClickInDialogReportObj;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.DialogChoiceCallback;

class BigJokerDialogListener implements DialogChoiceCallback {


    /**
     * The fields are package-visible so that RestartLiveRunnable can replay the same launchLive
     * call.
     */
    final LiveHelper helper;
    final Context context;
    final boolean isStartFromOrder;
    final boolean needSpeedTest;
    final PidInfo info;
    final SpeedTestCallback callback;
    final boolean isSecretLive;

    BigJokerDialogListener(LiveHelper helper, Context context, boolean isStartFromOrder, boolean needSpeedTest, PidInfo info, SpeedTestCallback callback, boolean isSecretLive) {
        this.helper = helper;
        this.context = context;
        this.isStartFromOrder = isStartFromOrder;
        this.needSpeedTest = needSpeedTest;
        this.info = info;
        this.callback = callback;
        this.isSecretLive = isSecretLive;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int viewID, boolean isRemember) {
        switch (viewID) {
            case 1:
                //选择继续免流直播
                NativeEncoder.setUseTencentCloudIp(true);
                if (isRemember) {
                    PreferenceUtil.putInt("big_joker_setting", 1);
                    new BigJokerClickInDialogReportObj(2,1).report();
                } else {
                    new BigJokerClickInDialogReportObj(2,0).report();
                }

                helper.launchLive(context, isStartFromOrder, needSpeedTest, info, callback, isSecretLive);
                dialog.dismiss();
                break;

            case 0:
                //选择使用付费流量
                NativeEncoder.setUseTencentCloudIp(false);
                if (isRemember) {
                    PreferenceUtil.putInt("big_joker_setting", 2);
                    new BigJokerClickInDialogReportObj(1,1).report();
                }
                else{
                    new BigJokerClickInDialogReportObj(1,0).report();
                }
                NetworkUtils.showToast("切换中", 1000);
                // launchLive checks canStartLive again, so if the state turned bad during the
                // one-second wait, the delayed run launches nothing.
                helper.mainHandler.postDelayed(new RestartLiveRunnable(this), 1000L);
                dialog.dismiss();
                break;
        }

        return true;
    }
}
