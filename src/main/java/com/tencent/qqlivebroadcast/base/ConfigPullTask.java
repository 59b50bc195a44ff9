/*
 * Home-resume task, built with thread 0 in queue 3, that only calls
 * WXLiveLoginManager.notifyAccountUpdate.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.common.account.WXLiveLoginManager;

final class ConfigPullTask extends InitTask {
	ConfigPullTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		WXLiveLoginManager.getInstance().notifyAccountUpdate();
	}
}
