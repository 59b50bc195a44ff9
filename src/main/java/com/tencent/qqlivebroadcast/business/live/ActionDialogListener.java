/*
 * Button callback for a single-button error dialog. Only button ID 2 runs the stored action, when
 * there is one, and then dismisses the dialog.
 */
package com.tencent.qqlivebroadcast.business.live;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

/**
 * 直播异常提示弹窗点击回调.
 *
 */

final class ActionDialogListener implements ButtonDialogCallback {
    final Action action;
    final Activity activity;

    ActionDialogListener(Action action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(final Dialog dlg, int buttonID) {
        // Any other button ID leaves the dialog open and does nothing. The method returns true in
        // every case.
        switch (buttonID) {
            case 2: {
                if (action != null) {
                    ActionManager.doAction(action, activity);
                }
                dlg.dismiss();
                break;
            }
        }
        return true;
    }
}
