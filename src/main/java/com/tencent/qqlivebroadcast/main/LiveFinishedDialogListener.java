/*
 * Dialog button callback that gathers the finished broadcast's figures from the activity's record
 * and living layouts into a Bundle and opens LiveFinishedActivity with it. Every button index is
 * handled the same way, since which is never read.
 */
package com.tencent.qqlivebroadcast.main;

import android.app.Dialog;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

final class LiveFinishedDialogListener implements ButtonDialogCallback {
    final MainActivity activity;

    LiveFinishedDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback
    public final boolean onButtonClick(Dialog dlg, int which) {
        // rlRecordLayout and rlLivingLayout are used without null checks, so both must be set
        // before any button of this dialog can be clicked.
        Bundle msgData = new Bundle();
        // Bundle values are read back by key, so a receiver must use these exact key strings,
        // character for character.
        msgData.putInt("com.tencent.qqlivebroadcast.main.LiveFinished.encoderID", this.activity.rlRecordLayout.getEncoderId());
        msgData.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.onlineNumber", this.activity.rlLivingLayout.getOnlineNumber());
        msgData.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.praiseNumber", this.activity.rlLivingLayout.getPraiseNumber());
        msgData.putLong("com.tencent.qqlivebroadcast.main.LiveFinished.populraity", this.activity.rlLivingLayout.getPopularity());
        msgData.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.hasBackup", this.activity.rlRecordLayout.hasBackup());
        msgData.putBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.needReplaceBackup", this.activity.rlRecordLayout.needReplaceBackup());
        LiveFinishedActivity.launch(this.activity, msgData);
        return true;
    }
}
