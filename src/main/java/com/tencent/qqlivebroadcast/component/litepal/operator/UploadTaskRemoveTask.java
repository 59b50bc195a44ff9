/*
 * Deletes upload rows one taskKey at a time and logs the total; there is no callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import org.litepal.crud.DataSupport;

/**
 * @brief 删除任务
 */
class UploadTaskRemoveTask implements Runnable {

    final UploadTaskOperator owner;
    final UploadTask[] tasks;

    UploadTaskRemoveTask(UploadTaskOperator owner, UploadTask[] tasks) {
        this.owner = owner;
        this.tasks = tasks;
    }

    @Override
    public void run() {

        int count = 0;
        for (UploadTask task : tasks) {
            // Each call returns the rows removed for that key, so a key listed twice adds its rows
            // once and 0 the second time. For example, keys a, a, b with one row each log 2.
            count += DataSupport.deleteAll(UploadTaskEntry.class, "taskKey=?", task.taskKey);
        }

        Logger.logInfo("UploadTaskOper", "removeRecord finished, remove " + count + " records");
    }
}
