/*
 * Activity-resume task that registers the player cache network listener, then sends message 5001
 * so InitHandler runs any pending runnable on the main thread.
 */
package com.tencent.qqlivebroadcast.base;

final class PlayerInitTask extends InitTask {
	PlayerInitTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		AppInitManager.initPlayerModule();
		AppInitManager.mainHandler.sendEmptyMessage(5001);
	}
}
