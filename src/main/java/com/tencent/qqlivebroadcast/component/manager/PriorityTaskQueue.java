/*
 * Keeps pending TaskRecords sorted by priority and hands them one at a time to the
 * CommandTaskQueue base. postTask and postTasks add tasks and sort, then call
 * onStateChanged(false), which starts the head task if none is running. onStateChanged(true)
 * removes the finished task and starts the next one. Every entry point is synchronized on the
 * queue.
 */
package com.tencent.qqlivebroadcast.component.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 根据优先级提取任务的队列，当前的处理逻辑是同时只能有一个任务在运行
class PriorityTaskQueue extends CommandTaskQueue implements Comparator<TaskRecord>
{
	
	// 当前待处理任务队列
	List<TaskRecord> mTaskQueue = new ArrayList<TaskRecord>();
	
	// 当前在处理的任务，如果mCurrentTask不为空，说明当前有任务在执行，那么就必须等到任务通知完成后才能进行下一项任务
	TaskRecord mCurrentTask;
	
	// 任务调度器最后一次完成任务的时间
	long mLastFinishedTime;
	
	PriorityTaskQueue(String szName, boolean requeue, int maxTaskSerialId, int maxFailureCount, long writingDelayMillis) {
		super(szName, requeue, maxTaskSerialId, maxFailureCount, writingDelayMillis);
	}
	
	/**
	 * The running task stays in mTaskQueue until it succeeds, so queueSize includes it. Cancelled
	 * tasks are removed only once they reach the head.
	 */
	@Override
	synchronized void onStateChanged(boolean result) {
		// 如果有当前的任务记录且执行通过，那么把它移出队列。如果是
		// 不通过，那么等到下一次重新调用
		if( result && mCurrentTask != null )
		{
			mLastFinishedTime = System.currentTimeMillis();
			mTaskQueue.remove(mCurrentTask);
			mCurrentTask = null;
		}
		
		// 如果当前没有正在执行的任务，从任务队列中选择一项执行
		if( mCurrentTask == null )
		{
			TaskRecord task;
			while( mTaskQueue.size() > 0 ) {
				task = mTaskQueue.get(0);
				if (task.cancelled) {
					mTaskQueue.remove(0);
					continue;
				}
				
				mCurrentTask = task;
				break;
			}
			
			if( mCurrentTask != null )
			{
				super.postTask(mCurrentTask, null);
			}
		}
	}
	
	/**
	 * A task that has a previousTask is not added here; only the scheduling check runs.
	 */
	@Override
	synchronized void postTask(TaskRecord task, TaskRecord previousTask) 
	{
		if( previousTask == null )
		{
			mTaskQueue.add(task);
			Collections.sort(mTaskQueue, this);
		}
		
		onStateChanged(false);
	}
	
	@Override
	synchronized void postTasks(List<TaskRecord> taskList) 
	{
		if( taskList == null ) {
			return;
		}
		
		int size = taskList.size();
		if (size <= 0) {
			return;
		}
		
		for( int i = 0; i < size; ++i )
		{
			TaskRecord task = taskList.get(i);
			mTaskQueue.add(task);
		}
		
		// Sorted once, after the whole batch has been added.
		Collections.sort(mTaskQueue, this);
		
		onStateChanged(false);
	}
	
	@Override
	synchronized int queueSize() {
		return mTaskQueue.size();
	}

	@Override
	synchronized void clearTasks()
	{
		super.clearTasks();
		mTaskQueue.clear();
		mCurrentTask = null;
	}
	
	
	@Override
	public int compare(TaskRecord r1, TaskRecord r2) 
	{	
		return compareTasks(r1, r2);
	}
	
	/**
	 * Lower priority values run first. Collections.sort is stable, so equal priorities keep their
	 * insertion order. Example: priorities 3, 1, 1 sort to 1, 1, 3.
	 */
	public int compareTasks(TaskRecord r1, TaskRecord r2) 
	{
		if( r1.priority < r2.priority )
			return -1;
		else if( r1.priority == r2.priority )
			return 0;
		else 
			return 1;
	}
}
