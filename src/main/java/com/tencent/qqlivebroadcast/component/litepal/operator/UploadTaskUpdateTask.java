/*
 * Overwrites the stored row of each upload task, matched by taskKey, with the fields of a fresh
 * entity built by the operator's toEntry. Null elements are skipped.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

/**
 * @brief 更新任务
 */
class UploadTaskUpdateTask implements Runnable {

    final UploadTaskOperator owner;
    final UploadTask[] tasks;

    UploadTaskUpdateTask(UploadTaskOperator owner, UploadTask[] tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    @Override
    public void run() {

        int count = 0;
        for (UploadTask task : tasks) {

            UploadTaskEntry entry = owner.toEntry(task);
            if (entry != null) {
                count += entry.updateAll("taskKey=?", task.taskKey);
            }
        }
    }
}
