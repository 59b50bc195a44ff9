/*
 * Mirrors the force-skin-smoothing switch into the boolean preference "eggs_forceUseSkinSmooth" on
 * every toggle, writing false as well as true, so the stored value tracks the switch.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.widget.CompoundButton;

import com.tencent.common.util.PreferenceUtil;

class EggsForceSkinSmoothSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EggsActivity eggsActivity;

    EggsForceSkinSmoothSwitchListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.putBoolean("eggs_forceUseSkinSmooth", isChecked);
    }
}
