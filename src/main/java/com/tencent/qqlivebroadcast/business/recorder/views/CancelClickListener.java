/*
 * Click handler that dismisses the share dialog, but only while it is still showing, so repeat
 * clicks do nothing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
