/*
 * Listener for task upload events with speed, task errors and an empty queue.
 */
package com.tencent.qqlivebroadcast.member.upload;

/**
 * 
 * 任务监听接口函数
 *
 */
public interface UploadTaskListener {
	
	void onUploadEvent(UploadTask task, int eventType, long param1, long param2, int mSpeed);
	
	void onError(UploadTask task, Exception e);
	
	void onQueueEmpty();
}
