/*
 * Reads a skin-smoothing level typed into a dialog's text field on any button click, since which
 * is not checked, and accepts only whole numbers 0 to 9. A valid value is stored under
 * "skinSmoother" and echoed into the activity's level label; anything else shows a fixed toast.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class EggsSkinSmoothListener implements DialogInterface.OnClickListener {
    final EggsActivity eggsActivity;
    final EditText inputText;

    EggsSkinSmoothListener(EggsActivity eggsActivity, EditText editText) {
        this.eggsActivity = eggsActivity;
        this.inputText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // "7" is saved; "12" parses but fails the range check; "abc" or empty text throws
            // NumberFormatException and reaches the catch.
            long value = (long) Integer.valueOf(this.inputText.getEditableText().toString()).intValue();
            if (value < 0 || value > 9) {
                NetworkUtils.showToast("\u8bf7\u8f93\u5165 0~9 \u4e4b\u95f4\u7684\u6570\u5b57");
            } else {
                // Stored as a long, though parsing limits input to the int range.
                PreferenceUtil.putLong("skinSmoother", value);
                this.eggsActivity.mTevtViewSkinSmoothLevel.setText(String.valueOf(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NetworkUtils.showToast("\u8bf7\u8f93\u5165 0~9 \u4e4b\u95f4\u7684\u6570\u5b57");
        }
    }
}
