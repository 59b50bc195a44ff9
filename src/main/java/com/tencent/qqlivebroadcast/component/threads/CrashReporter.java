package com.tencent.qqlivebroadcast.component.threads;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Told when an image fails to load; report() has every live Listener refresh, on a pool thread.
 * listeners only change under lock.
 */
public final class CrashReporter
{
	static final Object lock = new Object();
	private static final CrashReporter instance = new CrashReporter();
	final List<WeakReference<Listener>> listeners = new ArrayList<WeakReference<Listener>>();

	public static CrashReporter getInstance()
	{
		return instance;
	}

	public void report()
	{
		ThreadManager.getInstance().execute(new ListenerNotifier(this));
	}
}
