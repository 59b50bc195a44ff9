/*
 * Empties the model's watch-record store; onLogout runs it on TaskExecutor.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

final class ClearCacheTask implements Runnable {
	final WatchRecordModel model;
	ClearCacheTask(WatchRecordModel model) {
		this.model = model;
	}
	public void run() {
		model.cache.clearWatchRecords();
	}
}
