/*
 * Shared connection that, once bound, publishes the push service's binder interface into
 * NativePushManager.pushService and registers the shared notice callback on it. Disconnecting
 * clears the field, so the manager's forwarding calls do nothing until the next bind completes.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqlivebroadcast.log.Logger;

final class PushServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.logInfo("NativePushManager", "onServiceConnected");
		// The proxy is stored before the callback is registered, so it stays usable even if
		// registration throws and is only logged.
		NativePushManager.pushService = PushServiceStub.asInterface(service);
		try {
			NativePushManager.pushService.registerCallback(NativePushManager.noticeCallback);
		} catch (Exception e) {
			Logger.logError("NativePushManager", e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.logInfo("NativePushManager", "onServiceDisconnected");
		NativePushManager.pushService = null;
	}

}
