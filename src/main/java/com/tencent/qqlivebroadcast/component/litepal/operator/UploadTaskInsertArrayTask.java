/*
 * Saves each upload task of an array as a new database row on the operator's worker thread and
 * logs how many saves succeeded; there is no callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

class UploadTaskInsertArrayTask implements Runnable {

    final UploadTaskOperator owner;
    final UploadTask[] tasks;

    UploadTaskInsertArrayTask(UploadTaskOperator owner, UploadTask[] tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        int count  = 0;
        for(UploadTask task : tasks){

            // A null element converts to null and is skipped. A failed save is logged with its
            // task key and left out of the count.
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
