/*
 * Receives the loaded upload tasks; the list may be null, with count 0.
 */
package com.tencent.qqlivebroadcast.component.db;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.ArrayList;

public interface TaskQueryCallback {
   void onTasksLoaded(ArrayList<UploadTask> tasks, int count);

}
