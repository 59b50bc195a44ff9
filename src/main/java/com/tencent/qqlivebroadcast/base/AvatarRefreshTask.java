/*
 * Home-resume task, built with thread 1 in queue 3, that only calls
 * LoginManager.notifyWxLoginStart.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.common.account.LoginManager;

final class AvatarRefreshTask extends InitTask {
	AvatarRefreshTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		LoginManager.getInstance().notifyWxLoginStart();
	}
}
