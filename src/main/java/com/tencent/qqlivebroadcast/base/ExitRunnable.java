/*
 * Logs, then ends the JVM with status 0; onAppExit2 posts it to the main handler.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.log.Logger;

final class ExitRunnable implements Runnable {
	@Override
	public void run() {
		Logger.logDebug("AppInitManager", "System.exit(0)");
		System.exit(0);
	}
}
