/*
 * Writes a list of watch records into the model's store; uploadWatchRecord submits one record at a
 * time to TaskExecutor.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import java.util.ArrayList;

final class AddRecordsTask implements Runnable {
	final WatchRecordModel model;
	final ArrayList records;
	AddRecordsTask(WatchRecordModel model, ArrayList records) {
		this.model = model;
		this.records = records;
	}
	public void run() {
		model.cache.saveWatchRecords(records);
	}
}
