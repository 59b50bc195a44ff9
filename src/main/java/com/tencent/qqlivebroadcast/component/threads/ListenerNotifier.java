/*
 * Runnable that calls onRefresh on each Listener weakly held in a CrashReporter's listeners list.
 * Listeners already collected are skipped, and CrashReporter.lock is held for the whole pass.
 */
package com.tencent.qqlivebroadcast.component.threads;

import java.lang.ref.WeakReference;

final class ListenerNotifier implements Runnable
{
	private final CrashReporter registry;
	
	ListenerNotifier(CrashReporter crashReporter)
	{
		this.registry = crashReporter;
	}
	
	@Override
	public final void run()
	{
		synchronized (CrashReporter.lock)
		{
			for (WeakReference<Listener> crashListener : this.registry.listeners)
			{
				Listener listener = crashListener.get();
				if (listener != null)
				{
					listener.onRefresh();
				}
			}
		}
	}
}
