/*
 * Button callback for a two-button error dialog. Button ID 0 runs the first action and ID 1 runs
 * the second, each only when it isn't null. Either button then dismisses the dialog. The
 * constructor takes the activity between the two actions, so the argument order matters. Other IDs
 * leave the dialog open, and true is returned for every ID.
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

final class ThreeButtonDialogListener implements ButtonDialogCallback {
    final Action action1;
    final Action action2;
    final Activity activity;

    ThreeButtonDialogListener(Action action1, Activity activity, Action action2) {
        this.action1 = action1;
        this.activity = activity;
        this.action2 = action2;
    }

    @Override
    public boolean onButtonClick(final Dialog dlg, int buttonID) {
        // A null action for the pressed button still dismisses the dialog, without running
        // anything.
        switch (buttonID) {
            case 0: {
                if (action1 != null) {
                    ActionManager.doAction(action1, activity);
                }
                dlg.dismiss();
                break;
            }
            case 1: {
                if (action2 != null) {
                    ActionManager.doAction(action2, activity);
                }
                dlg.dismiss();
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }
}
