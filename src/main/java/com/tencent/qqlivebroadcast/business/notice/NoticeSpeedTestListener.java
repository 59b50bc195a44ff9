/*
 * Forwards each speed-test level to the notice list through applySpeedLevel and ignores the value
 * and state arguments.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedListener;

class NoticeSpeedTestListener implements SpeedListener {
    final NoticeListActivity activity;

    NoticeSpeedTestListener(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void onSpeedChanged(int level, int value, int state) {
        NoticeListActivity.applySpeedLevel(activity, level);
    }
}
