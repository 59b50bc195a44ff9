/*
 * Contract for a collection of upload tasks that can report its size and add or remove tasks.
 */
package com.tencent.qqlivebroadcast.member.upload;

/**
 * 
 * 上传队列，添加任务
 *
 */
public interface UploadQueue {
	
	int getSize();
	
	boolean add(UploadTask task);
	
	boolean remove(UploadTask task);
}
