/*
 * Runnable that shows the battery-too-low message as a long toast through NetworkUtils, whatever
 * the state of the stored fragment.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class BatteryLowToastTask implements Runnable {
    
    final LivingFragment fragment;
    
    BatteryLowToastTask(LivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetworkUtils.showToast(R.string.toast_by_battery_too_low, Toast.LENGTH_LONG);
    }
}
