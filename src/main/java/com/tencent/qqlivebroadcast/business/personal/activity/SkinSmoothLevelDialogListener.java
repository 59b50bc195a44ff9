/*
 * Positive-button handler for the skin smoothing level dialog. It parses the typed text and, when
 * the value lies in 0 to 9, stores it as a long preference under "skinSmoother" and shows it on
 * the settings screen.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.tencent.qqlivebroadcast.util.DeviceUtils;
import com.tencent.qqlivebroadcast.util.PrefsUtils;

final class SkinSmoothLevelDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    final EditText editText;

    SkinSmoothLevelDialogListener(final SettingActivity activity, final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Editable editor = editText.getEditableText();
            long level = Integer.valueOf(editor.toString());
            // Negative numbers parse but fail this check. For example, "7" is saved and shown,
            // while "-1" or "12" gets the error toast.
            if (level >= 0L
                    && level <= 9L) {
                PrefsUtils.putLongPref("skinSmoother", level);
                activity.mTevtViewSkinSmoothLevel.setText(String.valueOf(level));
            } else {
                DeviceUtils.showToast("\u8bf7\u8f93\u5165 0~9 \u4e4b\u95f4\u7684\u6570\u5b57");
            }

        } catch (Exception e) {
            // Empty, non-numeric or int-overflowing text makes Integer.valueOf throw and ends here
            // with the same toast as the out-of-range case.
            e.printStackTrace();
            DeviceUtils.showToast("\u8bf7\u8f93\u5165 0~9 \u4e4b\u95f4\u7684\u6570\u5b57");
        }
    }

}
