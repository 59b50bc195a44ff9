/*
 * Caps the trimmed input at 25 characters after every edit and warns with a toast when it cuts.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.chickendinnerdanmaku.DanmakuStrings;

class InputTextWatcher implements TextWatcher {

    final DanmakuInputDialog dialog;

    InputTextWatcher(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String message = dialog.input.getText().toString().trim();
        if (message.length() > 25) {
            Toast.makeText(dialog.activity, DanmakuStrings.tooLongTip, Toast.LENGTH_SHORT).show();
            // Example: 30 characters with no surrounding spaces lose offsets 25 to 30. setText
            // runs this watcher again, and 25 is not over the limit, so it stops there. The cursor
            // then moves to the end.
            dialog.input.setText(dialog.input.getText().delete(25, message.length()));
            dialog.input.setSelection(dialog.input.getText().length());
        }
    }
}
