/*
 * Forwards a cancel of the underlying Android dialog to InputListener.onCancel, and does nothing
 * when no listener is set.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {

    final DanmakuInputDialog dialog;

    DialogCancelListener(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}
