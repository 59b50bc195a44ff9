/*
 * On each finger lift over the text field, re-applies the always-visible, pan-mode soft input
 * setting and forces the keyboard up; returning false lets the EditText still handle the touch.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class InputTouchListener implements View.OnTouchListener {

    final DanmakuInputDialog dialog;

    InputTouchListener(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            dialog.dialog.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.showKeyboard();
        }
        return false;
    }
}
