/*
 * Runnable that shows a long fixed toast saying that storage is low and local recording has
 * stopped.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.widget.Toast;

import com.tencent.qqlivebroadcast.util.NetworkUtils;

class StorageLowToastTask implements Runnable {
	
	final RecordLayout layout;

	StorageLowToastTask(RecordLayout recordLayout) {
		this.layout = recordLayout;
	}

	@Override
	public void run() {
		NetworkUtils.showToast("存储空间不足，已停止本地录制", Toast.LENGTH_LONG);
	}
}
