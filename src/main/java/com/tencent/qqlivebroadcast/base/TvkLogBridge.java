/*
 * Forwards each log level from the player SDK to the Logger method of the same level. initVideoSdk
 * sets it before initialising the SDK.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlivebroadcast.log.Logger;

final class TvkLogBridge implements TVK_SDKMgr.OnLogListener {
	@Override
	public int v(String pTag, String pMsg) {
		Logger.logVerbose(pTag, pMsg);
		// Each method returns 0 whatever Logger does.
		return 0;
	}

	@Override
	public int d(String pTag, String pMsg) {
		Logger.logDebug(pTag, pMsg);
		return 0;
	}

	@Override
	public int i(String pTag, String pMsg) {
		Logger.logInfo(pTag, pMsg);
		return 0;
	}

	@Override
	public int w(String pTag, String pMsg) {
		Logger.logWarn(pTag, pMsg);
		return 0;
	}

	@Override
	public int e(String pTag, String pMsg) {
		Logger.logError(pTag, pMsg);
		return 0;
	}
}
