package com.tencent.qqlivebroadcast.member.upload;

import java.util.HashMap;

/**
 * 上传任务注册中心
 */
public class TaskRegistry implements UploadQueue {

	private HashMap<String, UploadTask> tasks = new HashMap<String, UploadTask>();

	/**
	 * 增加任务
	 */
	@Override
	public boolean add(UploadTask task) {
		if (task == null) {
			return false;
		}
		// The task is started before it is put in the map. A second task with the same taskKey
		// replaces the first entry, and the first is stopped.
		task.startTask2();
		
		UploadTask previous;
		synchronized (tasks) {
			previous = tasks.put(task.taskKey, task);
		}
		if (previous != null && previous != task) {
			previous.stopTask2();
		}
		return true;
	}
	
	/**
	 * 删除任务
	 */
	@Override
	public boolean remove(UploadTask task) {
		if (task == null) {
			return false;
		}
		
		// The task is stopped first, then dropped from the map.
		task.stopTask2();
		
		synchronized (tasks) {
			if (tasks.get(task.taskKey) == task) {
				tasks.remove(task.taskKey);
			}
		}
		return true;
	}
	
	/**
	 * 当前有几个任务
	 */
	@Override
	public int getSize() {
		int size = 0;
		synchronized (tasks) {
			size = tasks.size();
		}
		return size;
	}
}
