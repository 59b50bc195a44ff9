/*
 * Persists one extra key/value pair for the user on TaskExecutor, after putExtra has already
 * updated memory. The user id is read when the task runs, not when it is submitted.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.common.account.LoginManager;

final class SaveExtraTask implements Runnable {
	final WatchRecordModel model;
	final String key;
	final String value;
	
	SaveExtraTask(WatchRecordModel model, String key, String value) {
		this.model = model;
		this.key = key;
		this.value = value;
	}
	
	public void run() {
		model.cache.saveCidxVid(LoginManager.getInstance().getInnerUserId(), key, value);
	}
}
