/*
 * Deletes watch records from the model's store on TaskExecutor for deleteRecords. When clearAll is
 * true, keys is null and everything is removed.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import java.util.ArrayList;

final class DeleteRecordsTask implements Runnable {
	final WatchRecordModel model;
	final ArrayList keys;
	final boolean clearAll;
	DeleteRecordsTask(WatchRecordModel model, ArrayList keys, boolean clearAll) {
		this.model = model;
		this.keys = keys;
		this.clearAll = clearAll;
	}
	public void run() {
		model.cache.deleteWatchRecords(keys, clearAll);
	}
}
