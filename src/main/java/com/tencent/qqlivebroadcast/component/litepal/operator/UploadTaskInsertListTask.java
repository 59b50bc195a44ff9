/*
 * List counterpart of the array insert: converts each upload task through the operator's toEntry,
 * saves it as a new row, and logs the number saved.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.List;

/**
 * @brief 插入任务
 */
class UploadTaskInsertListTask implements Runnable {

    final UploadTaskOperator owner;
    final List<UploadTask> tasks;

    UploadTaskInsertListTask(UploadTaskOperator owner, List<UploadTask> tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    @Override
    public void run() {

        int count = 0;
        // A null element gives a null entry and is passed over without logging. A failed save, by
        // contrast, is logged with its task key.
        for(UploadTask task : tasks){

            UploadTaskEntry entry = owner.toEntry(task);
            if(entry != null) {
                if (entry.save()) {
                    count++;
                } else {
                    Logger.logError("UploadTaskOper", "insertRecord, failed for key " + task.taskKey);
                }
            }

        }

        Logger.logInfo("UploadTaskOper", "insertRecord finished, insert " + count + " records");
    }
}
