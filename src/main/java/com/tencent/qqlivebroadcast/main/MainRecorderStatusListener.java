/*
 * Turns speed-test events into updates of the main activity's record, notice and avatar layouts.
 * Start and level updates are dropped while the layout is recording or pre-recording, so a running
 * session's display is not overwritten; the failure path checks only isRecording. Both result
 * callbacks refresh the record layout in every case, even when the update itself was skipped.
 */
package com.tencent.qqlivebroadcast.main;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.c.SpeedTestListener;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupManager;
import com.tencent.qqlivebroadcast.component.encoder.camera.SpaceInfo;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.DeviceUtils;

final class MainRecorderStatusListener implements SpeedTestListener {
    final MainActivity mActivity;

    MainRecorderStatusListener(MainActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void onTestStart() {
        Logger.log("MainActivity", "onStartUpdateServer", 2);
        // Only when idle is the status replaced with level -1, zero bitrates and the testing
        // message.
        if (!this.mActivity.rlRecordLayout.isRecording() && !this.mActivity.rlRecordLayout.isPreRecording()) {
            this.mActivity.rlRecordLayout.updateStatus(-1, 0, 0, this.mActivity.getString(R.string.cannot_start_live_by_testing_speed));
        }
    }

    @Override
    public final void onUpdateLevelAndBps(int level, int vBps, int aBps) {
        Logger.log("MainActivity", "onUpdateLevelAndBps, level " + level + ", vBps " + vBps + ", aBps " + aBps, 2);
        if (this.mActivity.rlRecordLayout.isRecording() || this.mActivity.rlRecordLayout.isPreRecording()) {
            Logger.log("MainActivity", "onUpdateLevelAndBps, is recording or pre-recording, don't update", 3);
        } else {
            Logger.log("MainActivity", "onUpdateLevelAndBps, really update", 2);
            // Space info from the BackupManager singleton goes to the notice together with the
            // level.
            SpaceInfo spaceInfo = BackupManager.getInstance().getSpaceInfo();
            this.mActivity.rlRecordLayout.updateStatus(level, vBps, aBps, "");
            this.mActivity.rlNoticeLayout.updateNotice(level, spaceInfo);
            this.mActivity.rlAvatarLayout.updateAvatar(level);
        }
        // Runs whether or not the update above was skipped.
        this.mActivity.rlRecordLayout.refresh();
    }

    @Override
    public final void onTestFailed(String desc) {
        if (!this.mActivity.rlRecordLayout.isRecording()) {
            // A null or empty description shows no toast, but the failure status below is still
            // applied.
            if (!TextUtils.isEmpty(desc)) {
                DeviceUtils.showToastWithDuration(desc, 1);
            }
            SpaceInfo spaceInfo = BackupManager.getInstance().getSpaceInfo();
            // Level -1 with zero bitrates is the same unusable state the test start sets, here
            // with the failure message.
            this.mActivity.rlRecordLayout.updateStatus(-1, 0, 0, this.mActivity.getString(R.string.cannot_start_live_by_update_server_failed));
            this.mActivity.rlNoticeLayout.updateNotice(-1, spaceInfo);
            this.mActivity.rlAvatarLayout.updateAvatar(-1);
        }
        this.mActivity.rlRecordLayout.refresh();
    }
}
