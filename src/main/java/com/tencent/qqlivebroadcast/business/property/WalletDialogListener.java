/*
 * Handles clicks on the presenter's confirm dialog. Button id 0 opens MyWalletActivity from the
 * application's current top activity, and is skipped when there is none; every id returns true.
 */
package com.tencent.qqlivebroadcast.business.property;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class WalletDialogListener implements ButtonDialogCallback {
    final GiftSendPresenter presenter;

    WalletDialogListener(GiftSendPresenter owner) {
        presenter = owner;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int id) {
        switch (id){
        case 0:
            // Looked up when the button is clicked; by then the presenter holds no activity,
            // because dispatchResult clears it.
            Activity activity = BroadcastApplication.getTopActivity();
            if(activity != null){
                activity.startActivity(new Intent(activity, MyWalletActivity.class));
            }
        }
        
        return true;
    }
    
}
