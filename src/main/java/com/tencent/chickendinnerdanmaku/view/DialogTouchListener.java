/*
 * Any touch reaching the full-screen dialog root hides the keyboard and dismisses the dialog at
 * once; returning false leaves the event unconsumed.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {

    final DanmakuInputDialog dialog;

    DialogTouchListener(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.hideKeyboard();
        dialog.dialog.dismiss();
        return false;
    }
}
