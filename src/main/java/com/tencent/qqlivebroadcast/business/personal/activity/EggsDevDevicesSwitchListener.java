/*
 * Stores the dev-devices switch: each toggle writes its checked state to the boolean preference
 * "IsDevDevices"; the key is case-sensitive, so readers must use exactly this spelling.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.widget.CompoundButton;

import com.tencent.common.util.PreferenceUtil;

class EggsDevDevicesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EggsActivity eggsActivity;

    EggsDevDevicesSwitchListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.putBoolean("IsDevDevices", isChecked);
    }
}
