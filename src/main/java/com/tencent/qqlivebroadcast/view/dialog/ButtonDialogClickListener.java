/*
 * Routes clicks on a ConfirmDialog's buttons to its callback with a type code: 0 for positive, 1
 * for negative and 2 for single. The dialog is dismissed when no callback is set or when the
 * callback returns true.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class ButtonDialogClickListener implements android.view.View.OnClickListener
{
    final ConfirmDialog dialog;
    
    ButtonDialogClickListener(ConfirmDialog confirmdialog)
    {
        dialog = confirmdialog;
    }

    public void onClick(View view)
    {
        boolean flag = true;
        switch (view.getId())
        {
        case R.id.single_button:
            if(dialog.mCallBack != null)
                flag = dialog.mCallBack.onButtonClick(dialog, 2);
            break;
        case R.id.negative_button:
            if(dialog.mCallBack != null)
                flag = dialog.mCallBack.onButtonClick(dialog, 1);
            break;
        case R.id.positive_button:
            if(dialog.mCallBack != null)
                flag = dialog.mCallBack.onButtonClick(dialog, 0);
            break;
        default:
            break;
        }
        // Dismisses only while the owner activity exists, isn't finishing and the dialog is
        // showing; a false return from the callback keeps the dialog open.
        if(flag && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing() && dialog.isShowing())
            dialog.dismiss();
    }
}
