/*
 * Shares one BroadcastReceiver among all listeners. Each listener class's filter is registered
 * once, and every received broadcast goes to all listeners whatever their filters. The receiver is
 * unregistered when the listener set empties.
 */
package com.tencent.qqlivebroadcast.component.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 注册广播的，监听广播的，接收广播的。三个工具类。
 */
public class GlobalBroadcast {

	/**
	 * Guarded by its own monitor, which BasicReceiver also takes.
	 */
	static volatile Set<BroadcastListener> listeners = new HashSet<BroadcastListener>();

	private static Set<String> registeredNames = new HashSet<String>();
	private static BasicReceiver receiver = new BasicReceiver();

	public static void register(BroadcastListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
		// Keyed by class name, so another instance of the same class adds no new filter.
		if (!registeredNames.contains(listener.getClass().getName())) {
			registeredNames.add(listener.getClass().getName());
			Context ctx = BroadcastApplication.getInstance();
			ctx.registerReceiver(receiver, listener.getIntentFilter());
		}
	}

	public static void unregister(BroadcastListener listener) {
		Context ctx = null;
		synchronized (listeners) {
			listeners.remove(listener);
		}
		// Clearing registeredNames lets the next register call register the receiver again.
		if (listeners.isEmpty()) {
			synchronized (listeners) {
				registeredNames.clear();
				ctx = BroadcastApplication.getInstance();
			}
			try {
				ctx.unregisterReceiver(receiver);
			} catch (Exception e) {
				if (e != null)
					Log.e("GlobalBroadcast", e.getMessage());
			}
		}

	}

	public static class BasicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			Object[] snapshot = null;

			synchronized (GlobalBroadcast.listeners) {
				// Copying under the lock lets onEvent register or unregister listeners without
				// disturbing this loop.
				snapshot = GlobalBroadcast.listeners.toArray();
			}

			for (Object o : snapshot) {
				BroadcastListener listener = (BroadcastListener) o;
				listener.setIntent(intent);
				listener.onEvent(action);
			}

		}

	}

}
