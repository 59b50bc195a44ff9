package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then hands the click on; a null listener only closes it.
 */
class DismissThenClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DismissThenClickListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
