/*
 * Calls trim(5) on the given ModelCache while holding the ModelCache.instance monitor.
 */
package com.tencent.qqlivebroadcast.component.manager;

class TaskQueueRunnable implements Runnable
{
	final ModelCache queue;
	
	TaskQueueRunnable(ModelCache q)
	{
		queue = q;
	}
	
	@Override
	public void run()
	{
		synchronized(ModelCache.instance)
		{
			queue.trim(5);
		}
	}
}
