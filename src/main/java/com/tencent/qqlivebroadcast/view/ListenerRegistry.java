/*
 * Lazily created registry that stores RegistryListener instances in a ListenerManager; after the
 * first call, getInstance returns the same object every time.
 */
package com.tencent.qqlivebroadcast.view;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.util.ListenerManager;

public class ListenerRegistry {
	
	private static volatile ListenerRegistry instance;

	private ListenerManager<RegistryListener> listeners = new ListenerManager<RegistryListener>();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private ListenerRegistry() {
	}
	
	public static synchronized ListenerRegistry getInstance() {
		if (instance == null) {
			synchronized (ListenerRegistry.class) {
				if (instance == null) {
					instance = new ListenerRegistry();
				}
			}
		}
		return instance;
	}

	/**
	 * Registration is delegated to ListenerManager, which decides how null and duplicate listeners
	 * are handled.
	 */
	public void addListener(RegistryListener l) {
		listeners.register(l);
	}
	
	
}
