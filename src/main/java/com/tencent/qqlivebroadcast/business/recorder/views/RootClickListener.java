/*
 * Dismisses the share dialog when its root background area is clicked, if the dialog is still
 * showing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    RootClickListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
