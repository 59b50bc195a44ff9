/*
 * Maps CommonScrollDialog button clicks to its ScrollDialogCallback, passing 0 for positive, 1 for
 * negative and 2 for the single button. It then closes the dialog when that is allowed.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class ScrollDialogClickListener implements View.OnClickListener {
    /**
     * 持有的dialog
     */
    final CommonScrollDialog dialog;
    
    /**
     * 
     * @param commonscrolldialog dialog对象
     */
    ScrollDialogClickListener(CommonScrollDialog commonscrolldialog) {
        dialog = commonscrolldialog;
    }

    public void onClick(View view) {
        // Stays true when no callback is set or the view id matches no button, so those clicks
        // close the dialog.
        boolean isEndDialog = true;
        switch (view.getId()) {
        case R.id.single_button:
            if (dialog.mCallBack != null)
                isEndDialog = dialog.mCallBack.onButtonClick(dialog, 2);
            break;
        case R.id.positive_button:
            if (dialog.mCallBack != null)
                isEndDialog = dialog.mCallBack.onButtonClick(dialog, 0);
            break;
        case R.id.negative_button:
            if (dialog.mCallBack != null)
                isEndDialog = dialog.mCallBack.onButtonClick(dialog, 1);
            break;
        default:
            break;
        }
        
        // A false callback return keeps the dialog open; these owner-activity checks repeat the
        // ones in CommonScrollDialog.dismiss.
        if (isEndDialog && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing() && dialog.isShowing())
            dialog.dismiss();
    }
}
