package com.tencent.qqlivebroadcast.component.modelv2;

/**
 * Applies current or cached items, then refreshes if refreshOnResume allows it; the model keeps
 * the refresh id under its own lock, so an answer that comes back at once is not waited for again.
 */
class RefreshTask implements Runnable {
	final ChannelChapterListModel model;
  
	RefreshTask(ChannelChapterListModel chapterListModel) {
		this.model = chapterListModel;
	}

	public void run() {
		this.model.applyLoadedData();
		this.model.refreshOnResume();
	}
}
