/*
 * Persists the console-log switch: each checked-state change is written straight to the boolean
 * preference "consoleLogEnabled", with no comparison against the previous value, and nothing on
 * screen is changed.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.widget.CompoundButton;

import com.tencent.common.util.PreferenceUtil;

class EggsConsoleLogSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EggsActivity eggsActivity;

    EggsConsoleLogSwitchListener(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil.putBoolean("consoleLogEnabled", isChecked);
    }
}
