/*
 * Delivers loaded upload tasks; the query task passes the list size as count.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.ArrayList;

public interface UploadTaskQueryCallback {
    void onTasksLoaded(ArrayList<UploadTask> tasks, int count);
}
