/*
 * Runnable that captures a sharer and its content when queued and calls doShare with them on the
 * executor thread.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

/**
 * 分享任务。
 * 
 */
class ShareTask implements Runnable {
	final QQSharerBase sharer;
	final ShareObj shareObj;

	ShareTask(QQSharerBase sharer, ShareObj shareObj) {
		this.sharer = sharer;
		this.shareObj = shareObj;
	}

	@Override
	public void run() {
		sharer.doShare(shareObj);
	}
}
