/*
 * Records the Tcv skin-smoothing switch: on each toggle the checked state goes into the boolean
 * preference "eggs_useTcvSkinSmooth", a key separate from the force-skin-smoothing one.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.widget.CompoundButton;

import com.tencent.common.util.PreferenceUtil;

class EggsTcvSkinSmoothSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EggsActivity eggsActivity;

    EggsTcvSkinSmoothSwitchListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.putBoolean("eggs_useTcvSkinSmooth", isChecked);
    }
}
