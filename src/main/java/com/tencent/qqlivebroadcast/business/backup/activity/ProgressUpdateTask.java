/*
 * A timer tick that reposts itself: it refreshes the status of each visible row, triggers an
 * unforced info request, and picks its next delay from what the rows report.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;

class ProgressUpdateTask implements Runnable {
    final BackupVideoActivity activity;

    ProgressUpdateTask(BackupVideoActivity backupvideoactivity) {
        activity = backupvideoactivity;
    }

    @Override
    public void run() {
        int update = 0;
        // With no rows laid out, the tick reschedules at 3000 ms and skips both the row refresh
        // and submitPendingUploads.
        if (activity.mListViewBackup.getChildCount() <= 0) {
            activity.mHandler.postDelayed(activity.mUpdateProgress, 3000L);
            return;
        }
        int first = activity.mListViewBackup.getFirstVisiblePosition();
        int last = activity.mListViewBackup.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            View v = activity.mListViewBackup.getChildAt(i - first);
            if (v != null) {
                int ret = activity.mLiveBackVideoListAdapter.updateItemStatus(v);
                // Row results are OR-ed together: rows returning 1 and 2 give 3.
                update |= ret;
            }
        }

        activity.submitPendingUploads(false);
        // If any row set bit 2 or bit 1, the next tick comes after 1024 ms, the value of
        // TIME_UPDATE_PROGRESS; otherwise it comes after 3000 ms, the value of TIME_UPDATE. Every
        // path reposts, so the chain runs until onPause removes it.
        if ((update & 2) == 2) {
            activity.mHandler.postDelayed(activity.mUpdateProgress, 1024L);
        } else if ((update & 1) == 1) {
            activity.mHandler.postDelayed(activity.mUpdateProgress, 1024L);
        } else {
            activity.mHandler.postDelayed(activity.mUpdateProgress, 3000L);
        }
    }
}
