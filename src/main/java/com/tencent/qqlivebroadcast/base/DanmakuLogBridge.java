/*
 * Routes log callbacks from the danmaku library into Logger, one call each. error goes to logDebug
 * and debug to logError, while info and warn keep their level.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.chickendinnerdanmaku.config.LogCallback;
import com.tencent.qqlivebroadcast.log.Logger;

final class DanmakuLogBridge implements LogCallback {
	@Override
	public void error(String pTag, String pMsg) {
		Logger.logDebug(pTag, pMsg);
	}

	@Override
	public void info(String pTag, String pMsg) {
		Logger.logInfo(pTag, pMsg);
	}

	@Override
	public void warn(String pTag, String pMsg) {
		Logger.logWarn(pTag, pMsg);
	}

	@Override
	public void debug(String pTag, String pMsg) {
		Logger.logError(pTag, pMsg);
	}
}
