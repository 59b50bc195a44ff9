/*
 * Hides the loading overlay; the activity posts it 10000 ms after showing the overlay as a
 * fallback, and onQueueEmpty cancels it.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import android.view.View;

class HideLoadingTask implements Runnable {
    final BackupVideoActivity activity;

    HideLoadingTask(BackupVideoActivity backupvideoactivity) {
        activity = backupvideoactivity;
    }

    @Override
    public void run() {
        activity.mFrameLayoutLoading.setVisibility(View.GONE);
    }
}
