/*
 * Turns a database load into the manager's queue on the handler's thread. Tasks whose file has
 * vanished are deleted, and the rest are queued and indexed by pid. The data is then marked loaded
 * and scheduling starts.
 */
package com.tencent.qqlivebroadcast.member.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class LoadTasksRunnable implements Runnable {
    final UploadManager manager;
    final ArrayList tasks;
    final int limit;

    LoadTasksRunnable(UploadManager manager, ArrayList tasks, int limit) {
        this.manager = manager;
        this.tasks = tasks;
        this.limit = limit;
    }

    /**
     * limit is the dataType from onTasksLoaded. When it is zero or less, or tasks is null, nothing
     * is queued, but the steps after the loop still run.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // 把数据加入taskQueue
        if (tasks != null && limit > 0) {
            for (Iterator<UploadTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
                UploadTask task = iterator.next();
                if (task == null) {
                    continue;
                }
                // 文件已经不存在了，删除该任务
                File file = new File(task.filePath);
                // A task whose file is gone is deleted from the database unless its state is 5,
                // and a deleted task is not queued.
                if (!file.exists() && task.state != 5) {
                    manager.taskDb.removeTasks(new UploadTask[] { task });
                    continue;
                }
                manager.taskQueue.add(task);
            }
        }
        manager.rebuildKeyIndex();
        // Must be set before scheduleTasks, which returns at once while it is false.
        manager.dataLoaded = true;
        if (manager.runningCount < manager.maxConcurrent) {
            manager.scheduleTasks();
        }
        manager.listeners.onQueueEmpty();
    }
}
