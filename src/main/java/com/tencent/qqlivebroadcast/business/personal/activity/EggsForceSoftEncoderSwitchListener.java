/*
 * Saves the force-software-encoder switch: every checked-state change is written to the boolean
 * preference "eggs_forceUseSoftEncoder"; the listener applies nothing itself, only the stored flag
 * changes.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.widget.CompoundButton;

import com.tencent.common.util.PreferenceUtil;

class EggsForceSoftEncoderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EggsActivity eggsActivity;

    EggsForceSoftEncoderSwitchListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.putBoolean("eggs_forceUseSoftEncoder", isChecked);
    }
}
