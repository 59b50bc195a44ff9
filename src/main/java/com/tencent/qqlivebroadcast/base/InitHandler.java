/*
 * Main-looper handler that, on message 5001, takes and clears the runnable stored by
 * AppInitManager.setPendingRunnable and runs it. Other messages go to the default Handler
 * handling.
 */
package com.tencent.qqlivebroadcast.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InitHandler extends Handler {
	InitHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		// 5001 is sent once the player module is ready
		if (5001 == msg.what) {
			if (null != AppInitManager.pendingRunnable) {
				Runnable runnable = (Runnable) AppInitManager.pendingRunnable
						.get();
				// Cleared before running, so a repeated 5001 does not run the same runnable twice.
				AppInitManager.pendingRunnable = null;
				if (null != runnable)
					runnable.run();
			}
		} else
			super.handleMessage(msg);
	}
}
