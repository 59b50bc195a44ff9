/*
 * Activity-resume task that calls startBackgroundServices; that method's flag makes repeat runs do
 * nothing.
 */
package com.tencent.qqlivebroadcast.base;

final class ServicesTask extends InitTask {
	ServicesTask(String name, int thread, int taskBelong) {
		super(name, thread, taskBelong);
	}

	@Override
	public void run() {
		AppInitManager.startBackgroundServices();
	}
}
