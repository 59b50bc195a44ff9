/*
 * Handles the buttons of the prompt KickoutManager shows when the balance is short or a recompute
 * is needed.
 */
package com.tencent.qqlivebroadcast.business.rank.manager;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class RemindDialogListener implements ButtonDialogCallback {

    final KickoutManager manager;

    final int actionType;

    RemindDialogListener(KickoutManager manager, int actionType) {
        this.manager = manager;
        this.actionType = actionType;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int button) {
        // Button 0 runs the action the prompt was built for: ACTION_CHARGE opens MyWalletActivity,
        // and any other type, which here means ACTION_RECOMPUTE, requests the gift items again.
        switch (button) {
            case 0:
                if (actionType == KickoutManager.ACTION_CHARGE) {
                    Intent intent = new Intent(manager.context, MyWalletActivity.class);
                    manager.context.startActivity(intent);
                    Logger.logInfo("KickoutManager", "showRemindDialog 去充值");
                } else {
                    manager.realPostTickGifts();
                    Logger.logInfo("KickoutManager", "showRemindDialog realPostTickGifts");
                }
                break;
            // Button 1 closes the prompt through the manager's reference, and any other button
            // does nothing; every button returns true.
            case 1:
                manager.confirmDialog.dismiss();
                Logger.logInfo("KickoutManager", "showRemindDialog cancal");
                break;
            default:
                break;
        }
        return true;
    }
}
