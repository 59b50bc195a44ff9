/*
 * Periodic task that refreshes the status of the backup list's visible rows, asks the activity for
 * video info, and then reschedules itself on the activity's handler, so it keeps repeating until
 * it is removed from that handler.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;

final class UpdateProgressTask implements Runnable {

    final BackupVideoActivity activity;

    UpdateProgressTask(BackupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int count = this.activity.mListViewBackup.getChildCount();
        if (count <= 0) {
            // With no rows laid out yet, nothing is refreshed and the next attempt comes 3 seconds
            // later.
            this.activity.mHandler.postDelayed(this.activity.mUpdateProgress,
                    3000L);
            return;
        }

        int start = this.activity.mListViewBackup.getFirstVisiblePosition();
        int end = this.activity.mListViewBackup.getLastVisiblePosition();
        int result = 0;
        for (int i = start; i <= end; i++) {
            // Child views are indexed from the first visible position, so list position i maps to
            // child i - start.
            View view = this.activity.mListViewBackup.getChildAt(i - start);
            if (null != view) {
                // Each row's status flags are ORed together, so a single active row decides the
                // interval for the whole pass.
                result |= this.activity.mLiveBackVideoListAdapter.updateStatus(view);
            }
        }

        this.activity.requestVideoInfo(false);

        // refresh faster while any visible item reports activity
        if ((result & 2) == 2) {
            this.activity.mHandler.postDelayed(this.activity.mUpdateProgress,
                    1024L);
        } else if ((result & 1) == 1) {
            this.activity.mHandler.postDelayed(this.activity.mUpdateProgress,
                    1024L);
        } else {
            // Only when neither bit 1 nor bit 2 is set does the pass fall back to the 3-second
            // interval.
            this.activity.mHandler.postDelayed(this.activity.mUpdateProgress,
                    3000L);
        }
    }

}
