/*
 * Feeds speed-test progress to the notice list: each reported level, or -1 on failure, becomes the
 * adapter's state.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.business.recorder.c.SpeedTestListener;

/**
 * @File     NoticeListRecorderListener.java
 */
final class NoticeListRecorderListener implements SpeedTestListener {
	final NoticeListActivity activity;

	NoticeListRecorderListener(NoticeListActivity activity) {
		this.activity = activity;
	}
	
    /**
     * The start of a test changes nothing.
     */
    @Override
    public final void onTestStart() {
    }

    @Override
    public final void onUpdateLevelAndBps(int level, int bps, int delay) {
		activity.updateAdapterState(level);
    }

	@Override
	public final void onTestFailed(final String reason) {
		// 测速失败时按最差等级处理
		activity.updateAdapterState(-1);
	}
}
