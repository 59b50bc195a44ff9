/*
 * Thread factory that names threads pool-N-temporary-thread-M. N counts the factories created in
 * the process and M counts threads from this factory, both starting at 1. Each thread joins the
 * security manager's group if one is installed, otherwise the creating thread's group. Every
 * thread is forced to be non-daemon at priority 1, the minimum.
 */
package com.tencent.qqlivebroadcast.component.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TemporaryThreadFactory implements ThreadFactory
{
	private static final AtomicInteger poolCount = new AtomicInteger(1);
	private final AtomicInteger threadCount;
	private final ThreadGroup group;
	private final String namePrefix;

	TemporaryThreadFactory()
	{
		this.threadCount = new AtomicInteger(1);
		SecurityManager securityManager = System.getSecurityManager();
		this.group = (securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup());
		this.namePrefix = ("pool-" + poolCount.getAndIncrement() + "-temporary-thread-");
	}

	@Override
	public final Thread newThread(Runnable runnable)
	{
		Thread t = new Thread(this.group, runnable, this.namePrefix + this.threadCount.getAndIncrement(), 0L);
		if (t.isDaemon())
		{
			t.setDaemon(false);
		}
		if (t.getPriority() != 1)
		{
			t.setPriority(1);
		}
		return t;
	}
}
