/*
 * Persists the FPS-reducer switch by writing each new checked state to the boolean preference
 * "eggs_forceUseFpsReducer"; no other state is touched when the switch changes.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.widget.CompoundButton;

import com.tencent.common.util.PreferenceUtil;

class EggsFpsReducerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EggsActivity eggsActivity;

    EggsFpsReducerSwitchListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.putBoolean("eggs_forceUseFpsReducer", isChecked);
    }
}
