/*
 * Confirm-button handler: it dismisses the dialog first, which stops the animation, then notifies
 * the confirm listener if one is set.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.view.View;

class OrientationWarnClickListener implements android.view.View.OnClickListener
{
    final OrientationWarnDialog dialog;

    OrientationWarnClickListener(OrientationWarnDialog warnDialog)
    {
        dialog = warnDialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();

        if (dialog.mOnConfirmClickListener != null) {
            dialog.mOnConfirmClickListener.onConfirmClick();
        }
    }
}
