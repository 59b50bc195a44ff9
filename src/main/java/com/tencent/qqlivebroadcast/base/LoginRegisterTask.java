/*
 * Activity-resume task, built with thread 1, that adds AppInitManager's login listener to
 * LoginManager.
 */
package com.tencent.qqlivebroadcast.base;

final class LoginRegisterTask extends InitTask {
	LoginRegisterTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		AppInitManager.registerLoginListener();
	}
}
