/*
 * Loads one user's upload records that are either recent or in a non-zero state, newest createTime
 * first, and converts them to tasks. Rows whose local file has vanished are deleted unless their
 * state is 5. The remaining tasks are delivered to the callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * brief 查询任务
 */
class UploadTaskQueryTask implements Runnable {

    final UploadTaskOperator owner;
    final long time;
    final String uin;
    final UploadTaskQueryCallback callback;

    UploadTaskQueryTask(UploadTaskOperator owner, long time, String uin, UploadTaskQueryCallback callback) {
        this.owner = owner;
        this.time = time;
        this.uin = uin;
        this.callback = callback;
    }

    @Override
    public void run() {

        ArrayList<UploadTask> list = new ArrayList<UploadTask>();

        // 条件筛选，只选择某用户未过期的记录及state不为0的记录
        long expiredTime = System.currentTimeMillis() / 1000 - time;
        // Example: with the clock at 10,000 seconds and a window of 3,600, the cutoff is 6,400. A
        // row made at 6,000 with state 0 is left out; the same row with state 2 is kept.
        List<UploadTaskEntry> entries = DataSupport.where("(uin=? and createTime>=?) OR (uin=? and state!=0)",
                uin, String.valueOf(expiredTime), uin).order("createTime desc").find(UploadTaskEntry.class);

        // 遍历查询结果并加入列表
        if (entries != null && entries.size() > 0) {

            Logger.logInfo("UploadTaskOper", "getRecords , totally get " + entries.size() + " records");

            for (UploadTaskEntry entry : entries) {
                UploadTask task = owner.toTask(entry);
                // State 5 rows are kept even without a file. The delete runs on the same worker
                // thread and touches only rows already read into entries.
                if (new File(task.filePath).exists() || task.state == 5) {
                    list.add(task);
                } else {
                    DataSupport.deleteAll(UploadTaskEntry.class, "taskKey=?", task.taskKey);
                    Logger.logError("UploadTaskOper", "getRecords, file is not existed for key " + task.taskKey + ", remove it!");
                }
            }
        }

        Logger.logInfo("UploadTaskOper", "getRecords finished, uin " + uin + ", finally get  " + list.size() + " records");
        callback.onTasksLoaded(list, list.size());
    }
}
