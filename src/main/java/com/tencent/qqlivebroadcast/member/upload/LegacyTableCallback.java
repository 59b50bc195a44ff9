/*
 * Receives the one-time query of the legacy task table and moves any tasks it returns into the
 * manager's new database.
 */
package com.tencent.qqlivebroadcast.member.upload;

import com.tencent.qqlivebroadcast.component.db.TaskQueryCallback;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

class LegacyTableCallback implements TaskQueryCallback {
    final UploadManager manager;

    LegacyTableCallback(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTasksLoaded(ArrayList<UploadTask> tasks, int state) {
        // The state argument is ignored, and a null or empty list changes neither table.
        if (tasks != null && tasks.size() > 0) {
            Logger.logInfo(UploadManager.TAG, "initDb, read " + tasks.size() + " records from old table, " +
                    "move it to new db and delete it!");
            manager.taskDb.insertTaskList(tasks);
            manager.legacyTaskDb.deleteTasks(tasks);
        }
    }
}
