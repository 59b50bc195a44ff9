/*
 * The single task in queue 0; running it calls AppInitManager.initAppComponents.
 */
package com.tencent.qqlivebroadcast.base;

final class CreateTask extends InitTask {
	CreateTask(String name) {
		super(name);
	}

	@Override
	public void run() {
		AppInitManager.initAppComponents();
	}
}
