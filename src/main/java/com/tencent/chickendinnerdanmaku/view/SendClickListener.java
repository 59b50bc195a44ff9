/*
 * Send-button handler: trims the input and shows a toast if it is over 25 characters or empty.
 * Otherwise it passes the text to onSend, clears the field and dismisses, so "  hi  " is sent as
 * "hi".
 */
package com.tencent.chickendinnerdanmaku.view;

import android.view.View;
import android.widget.Toast;

import com.tencent.chickendinnerdanmaku.DanmakuStrings;

class SendClickListener implements View.OnClickListener {

    final DanmakuInputDialog dialog;

    SendClickListener(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String message = dialog.input.getText().toString().trim();
        if (message.length() > 25) {
            Toast.makeText(dialog.activity, DanmakuStrings.tooLongTip, Toast.LENGTH_SHORT).show();
        } else if (message.length() == 0) {
            Toast.makeText(dialog.activity, DanmakuStrings.emptyInputTip, Toast.LENGTH_SHORT).show();
        } else {
            if (dialog.listener != null) {
                dialog.listener.onSend(message);
            }
            // Clearing happens before dismiss, which hides the keyboard and triggers
            // DialogDismissListener.
            dialog.input.setText("");
            dialog.dismiss();
        }
    }
}
