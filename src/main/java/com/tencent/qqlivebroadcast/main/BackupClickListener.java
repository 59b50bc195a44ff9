/*
 * Click handler on the live-finished screen that opens a video screen chosen from the activity's
 * backup flags, then closes the live-finished activity.
 */
package com.tencent.qqlivebroadcast.main;

import android.view.View;

import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.LiveBackVideoActivity;

class BackupClickListener implements View.OnClickListener {
    final LiveFinishedActivity activity;

    BackupClickListener(LiveFinishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mHasBackup) {
            // With a backup, the replace flag picks the live-back screen over the backup screen;
            // without one, the live-back screen is always used.
            if (activity.mNeedReplaceBackup) {
                LiveBackVideoActivity.start(activity);
            } else {
                BackupVideoActivity.launch(activity, "");
            }
        } else {
            LiveBackVideoActivity.start(activity);
        }
        // Runs after whichever screen was started, on every branch.
        activity.finish();
    }
}
