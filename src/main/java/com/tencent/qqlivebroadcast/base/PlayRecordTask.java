/*
 * Activity-resume task, built with thread 1, whose run only calls
 * WatchRecordModel.refreshOnResume.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;

final class PlayRecordTask extends InitTask {
	PlayRecordTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		WatchRecordModel.getInstance().refreshOnResume();
	}
}
