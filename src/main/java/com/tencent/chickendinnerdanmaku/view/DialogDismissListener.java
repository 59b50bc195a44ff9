/*
 * Reports every dismissal, including the one after a successful send, as InputListener.onCancel
 * when a listener is set.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    final DanmakuInputDialog dialog;

    DialogDismissListener(DanmakuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}
