package com.tencent.qqlivebroadcast.view.dialog;

import android.view.View;

/**
 * Hands one card button's action to the callback. A taken space or report action closes the
 * card; a follow keeps it open until the caller has the result.
 */
class UserCardActionListener implements View.OnClickListener {
    final UserCardDialog dialog;
    final int action;

    UserCardActionListener(UserCardDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null && dialog.callback.onCardAction(action) && action != 1) {
            dialog.dismiss();
        }
    }
}
