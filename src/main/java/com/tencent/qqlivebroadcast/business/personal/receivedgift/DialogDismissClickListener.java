/*
 * Dismisses the given received-gift dialog when a view is clicked, and does nothing if the dialog
 * is no longer showing.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(ReceivedGiftDialog dialog) {
        this.dialog = dialog;
    }

    final ReceivedGiftDialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
