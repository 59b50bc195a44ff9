/*
 * Runnable for NetworkRedsModel.loadData that fills items from cache when enabled, then starts a
 * refresh and stores its id.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

class LoadDataTask implements Runnable {
	final NetworkRedsModel model;

	LoadDataTask(NetworkRedsModel redsModel) {
		this.model = redsModel;
	}

	public void run() {
		if (this.model.cacheEnabled) {
			this.model.reloadFromDiskIfEmpty();
		}
		this.model.refreshRequestId = this.model.refreshFromNetwork();
	}
}
