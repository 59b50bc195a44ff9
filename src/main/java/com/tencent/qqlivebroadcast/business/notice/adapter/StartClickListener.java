/*
 * Drives the two-tap start button on a notice row. A tap in state 0 or 2 arms state 1 and
 * schedules the shared reset task. A tap in state 1 starts the live, provided the Android version
 * and the device check allow it.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.os.Build;
import android.view.View;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StartClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final int position;
    final ViewHolder holder;

    StartClickListener(NoticeAdapter adapter, int index, ViewHolder holder) {
        this.adapter = adapter;
        this.position = index;
        this.holder = holder;
    }

    public void onClick(View v) {
        // Moving to state 1 only arms the button. Cancelling any pending reset before posting a
        // new one makes the 3 s window count from the latest tap.
        if (((PidInfo) this.adapter.pidInfos.get(position)).clickState == 0 || ((PidInfo) this.adapter.pidInfos.get(position)).clickState == 2) {
            ((PidInfo) this.adapter.pidInfos.get(position)).clickState = 1;
            this.adapter.updateButtonState(holder, 1);
            this.adapter.handler.removeCallbacks(this.adapter.resetClickTask);
            this.adapter.handler.postDelayed(this.adapter.resetClickTask, 3000L);
        } else if (((PidInfo) this.adapter.pidInfos.get(position)).clickState == 1) {
            PidInfo pidInfo = (PidInfo) this.adapter.pidInfos.get(position);
            Logger.logInfo("NoticeAdapter", "Start to Cast");

            // API levels below 18 only get a toast.
            if (Build.VERSION.SDK_INT < 18) {
                NetworkUtils.showToast(R.string.cannot_start_live_by_api_low);
                return;
            }

            if (this.adapter.context != null) {
                BaseActivity activity = (BaseActivity) this.adapter.context;
                // A whitelisted device skips the phone model check. Otherwise a failed check sends
                // the user to DeviceDetectActivity with code 5 and this notice, and the live is
                // not started.
                boolean isWhitelistChecked = LiveCheckHelper.isWhitelistChecked();
                boolean isValid = isWhitelistChecked || LiveCheckHelper.getInstance(activity).verifyPhoneModel(false);
                if (!isValid) {
                    DeviceDetectActivity.launch(this.adapter.context, false, 5, pidInfo);
                    return;
                }

                // Stores the start time and type 2 in preferences before the live starts.
                PreferenceUtil.putLong("recordStartTime", System.currentTimeMillis());
                PreferenceUtil.putInt("recordStartType", 2);
                LiveHelper.getInstance().startLive(this.adapter.context, true, false, pidInfo, new StartLiveCallback(this, pidInfo), false);
            }
        }

    }
}
