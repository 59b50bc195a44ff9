/*
 * Runnable posted by SpaceCheckTimerTask when free space runs low; it calls switchLiveMode with
 * mode 1.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

class SwitchToLiveOnlyTask implements Runnable {
	
	final SpaceCheckTimerTask task;

	SwitchToLiveOnlyTask(SpaceCheckTimerTask timerTask) {
		this.task = timerTask;
	}

	@Override
	public void run() {
		this.task.layout.switchLiveMode(1, true, true);
	}
}
