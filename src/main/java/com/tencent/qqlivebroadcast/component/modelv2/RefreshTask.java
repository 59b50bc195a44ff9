package com.tencent.qqlivebroadcast.component.modelv2;

/**
 * Applies current or cached items, then stores the refresh id, or -1 if refreshOnResume sent
 * nothing.
 */
class RefreshTask implements Runnable {
	final ChannelChapterListModel model;
  
	RefreshTask(ChannelChapterListModel paramChannelChapterListModel) {
		this.model = paramChannelChapterListModel;
	}

	public void run() {
		this.model.applyLoadedData();
		this.model.refreshRequestId = this.model.refreshOnResume();
	}
}
