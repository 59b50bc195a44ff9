/*
 * Eagerly created singleton that runs tasks on a fixed pool of ten default-factory threads.
 * execute submits directly. A message with what 0 and a Runnable in obj is handled on the
 * temp-thread-mgr HandlerThread's looper and submitted to the same pool. A second ten-thread pool
 * uses TemporaryThreadFactory.
 */
package com.tencent.qqlivebroadcast.component.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager implements Handler.Callback
{
	private static ThreadManager instance = new ThreadManager();
  private ExecutorService workerPool;
  private ExecutorService taskPool;
	private Handler handler;
	
	private ThreadManager()
	{
		this.workerPool = Executors.newFixedThreadPool(10, new TemporaryThreadFactory());
		this.taskPool = Executors.newFixedThreadPool(10);
		HandlerThread handlerThread = new HandlerThread("temp-thread-mgr");
		handlerThread.start();
		this.handler = new Handler(handlerThread.getLooper(), this);
	}

	public static ThreadManager getInstance()
	{
		return instance;
	}

	public final void execute(Runnable task)
	{
		// Any exception from the task is kept in the returned Future, which is not kept here.
		this.taskPool.submit(task);
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		if(msg.what == 0)
		{
			Runnable task = (Runnable)msg.obj;
			this.taskPool.submit(task);
		}
		return false;
	}
}
