/*
 * Keeps the play button's enabled state in step with the pid field by checking it after each edit;
 * the other two callbacks do nothing.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the play button only while the pid field holds text.
 */
class EggsPidTextWatcher implements TextWatcher {
    final EggsActivity eggsActivity;

    EggsPidTextWatcher(EggsActivity eggsActivity) {
        this.eggsActivity = eggsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is false for whitespace, so a pid of only spaces still enables the
        // button.
        eggsActivity.mPlayButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
