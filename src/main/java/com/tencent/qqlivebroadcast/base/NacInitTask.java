/*
 * Activity-resume task, built with thread 0, that asks NACManager for the server list.
 */
package com.tencent.qqlivebroadcast.base;

final class NacInitTask extends InitTask {
	NacInitTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		AppInitManager.initNacManager();
	}
}
