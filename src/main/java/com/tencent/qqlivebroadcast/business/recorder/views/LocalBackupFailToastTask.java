/*
 * Runnable that shows a fixed toast reporting that the local backup feature failed to turn on.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.util.NetworkUtils;

class LocalBackupFailToastTask implements Runnable {
	
	final RecordEncoderListener owner;

	LocalBackupFailToastTask(RecordEncoderListener encoderListener) {
		this.owner = encoderListener;
	}

	@Override
	public void run() {
		NetworkUtils.showToast("本地备份功能打开失败!");
	}
}
