package com.tencent.qqlivebroadcast.business.notice.view;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

public class LoadingDialogHelper {

    /**
     * A single static dialog is shared by all callers, so at most one loading dialog exists.
     */
    private static Dialog mDialog = null;

    public static void dismissDialog(){
        // The reference is cleared whether or not the dialog was showing.
        if(mDialog != null && mDialog.isShowing() == true){
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public static void showDialog(Activity context) {
        // Does nothing for a finishing activity. A dialog already showing is dismissed, and a new
        // one is created for the given activity.
        if (context.isFinishing() == false) {
            if (mDialog != null && mDialog.isShowing() == true) {
                mDialog.dismiss();
            }
            mDialog = null;
            if (mDialog == null) {
                mDialog = new ProgressDialog2(context, null);
            }
            mDialog.show();
        }
    }
}
