/*
 * Persists command task queues and their tasks in two SQLite tables, writing rows from
 * CommandTaskQueue and TaskRecord objects and rebuilding them on load. A stored object keeps its
 * row id (queue.timestamp, taskRecord.rowId), where 0 means not yet stored, and the update methods
 * act only on objects that have one. Tasks are tied to a queue only through the queue_name text
 * column. All public-facing methods synchronize on the store, so they never use the shared
 * database handle at the same time.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivebroadcast.component.db.DbUpgradeListener;
import com.tencent.qqlivebroadcast.component.db.UserVersionDatabase;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

class CommandTaskStore implements DbUpgradeListener {
    /**
     * Set only in getTargetVersion, so every other method relies on that callback having run
     * first; until then it is null.
     */
    private SQLiteDatabase database;

    private static final String table_tasks = "CommandTask";
    private static final String[] taskColumns = {"_id", "userId", "error", "err_handle_time",
            "t_key", "p_t_key", "p_key", "u_data",
            "req_classname", "req_bytes", "err_tried_times", "create_time"};
    /**
     * Column positions in these arrays are the indexes used by put and cursor.getXxx below, so
     * reordering them breaks every read and write.
     */
    private static final String table_task_queues = "CommandTaskQueue";
    private static final String[] queueColumns = {"_id", "queue_name", "queue_bind_user", "queue_interval", "queue_retry_period", "queue_live_period"};

    public CommandTaskStore() {
        // registers this store for the CommandTask tables
        UserVersionDatabase.getInstance().checkUserVersion(table_tasks, this);
    }

    @Override
    public int getTargetVersion(SQLiteDatabase helper, String userId) {
        // Keeps the handle that onCreate and all later queries run against.
        database = helper;
        return 1;
    }

    @Override
    public void onCreate(String userId) {
        // ON CONFLICT IGNORE means a second insert with the same queue name adds no row, so each
        // name has at most one row.
        database.execSQL("CREATE TABLE IF NOT EXISTS CommandTaskQueue (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "queue_name TEXT,"
                + "queue_bind_user INTEGER,"
                + "queue_interval INTEGER,"
                + "queue_retry_period INTEGER,"
                + "queue_live_period INTEGER, UNIQUE(queue_name) ON CONFLICT IGNORE )");

        // queue_name is not in taskColumns and is written by its literal name in insertTask;
        // error, err_handle_time and err_tried_times start at 0 because insertTask does not set
        // them.
        database.execSQL("CREATE TABLE IF NOT EXISTS CommandTask (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "create_time INTEGER,"
                + "userId TEXT,"
                + "error INTEGER DEFAULT 0,"
                + "err_handle_time INTEGER DEFAULT 0,"
                + "err_tried_times INTEGER DEFAULT 0,"
                + "t_key TEXT,"
                + "p_t_key TEXT,"
                + "p_key TEXT,"
                + "u_data BLOB,"
                + "req_classname TEXT,"
                + "req_bytes BLOB,"
                + "queue_name TEXT )");

        // Serves the queue_name filter in loadTasks.
        database.execSQL("CREATE INDEX IF NOT EXISTS IDX_CommandTask_queue_name ON CommandTask(queue_name);");
    }

    @Override
    public void onUpgrade(String userId, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(String userId, int oldVersion, int newVersion) {

    }

    // inserts the queue row only if the queue has no row id yet
    synchronized long insertTaskQueue(CommandTaskQueue queue) {
        // timestamp holds the queue's row id here, and 0 means not yet stored. A failed insert
        // returns -1, which is kept, so later calls return -1 without inserting again.
        if (queue.timestamp == 0) {
            ContentValues values = new ContentValues(queueColumns.length);
            values.put(queueColumns[1], queue.queueName);
            values.put(queueColumns[2], queue.userScoped);
            values.put(queueColumns[3], queue.queueType);
            values.put(queueColumns[4], queue.taskTimeout);
            values.put(queueColumns[5], queue.taskExpireTime);
            queue.timestamp = database.insert(table_task_queues, null, values);
        }
        return queue.timestamp;
    }

    /**
     * Writes the settings columns of a queue already stored, leaving queue_name as it is; returns
     * 0 without a query when timestamp is 0, and a timestamp of -1 matches no row, which also
     * gives 0.
     */
    synchronized int updateTaskQueue(CommandTaskQueue queue) {
        int affectedRowCount = 0;
        if (queue.timestamp != 0) {
            ContentValues values = new ContentValues(queueColumns.length);
            values.put(queueColumns[2], queue.userScoped);
            values.put(queueColumns[3], queue.queueType);
            values.put(queueColumns[4], queue.taskTimeout);
            values.put(queueColumns[5], queue.taskExpireTime);
            affectedRowCount = database.update(table_task_queues, values, "_id=?", new String[]{String.valueOf(queue.timestamp)});
        }
        return affectedRowCount;
    }

    /**
     * Returns null when no row has this name; because names are unique only the first row is read.
     */
    synchronized CommandTaskQueue findTaskQueue(String queueName) {
        CommandTaskQueue queue = null;
        Cursor cursor = null;
        try {
            cursor = database.query(table_task_queues, queueColumns, "queue_name=?", new String[]{queueName}, null, null, null);
            if (cursor.moveToNext()) {
                long queueId = cursor.getLong(0);
                // queue_bind_user is stored as an integer, so any non-zero value becomes true.
                queue = TaskQueueManager.createTaskQueue(cursor.getString(1),
                        cursor.getInt(2) != 0, cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
                // Storing the row id makes later insertTaskQueue calls return it without inserting
                // and lets updateTaskQueue target this row.
                queue.timestamp = queueId;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return queue;
    }

    // inserts the task row under the given queue name only if the task has no row id yet
    synchronized long insertTask(String queueName, TaskRecord taskRecord) {
        // rowId works like queue.timestamp: 0 means not stored, and a failed insert leaves -1,
        // which blocks a second try.
        if (taskRecord.rowId == 0) {
            ContentValues values = new ContentValues(taskColumns.length);
            values.put(taskColumns[1], taskRecord.userId);
            values.put(taskColumns[11], taskRecord.createTime);
            values.put(taskColumns[4], taskRecord.tKey);
            values.put(taskColumns[5], taskRecord.pTKey);
            values.put(taskColumns[6], taskRecord.pKey);
            values.put(taskColumns[7], taskRecord.uData);
            // getRequestBytes serializes the request once and caches the result in reqBytes.
            values.put(taskColumns[9], taskRecord.getRequestBytes());
            values.put("queue_name", queueName);
            taskRecord.rowId = database.insert(table_tasks, null, values);
        }
        return taskRecord.rowId;
    }

    /**
     * Rewrites the user, keys, data, request and error columns of a stored task; create_time and
     * queue_name stay as first inserted, and 0 is returned when rowId is 0.
     */
    synchronized int updateTask(TaskRecord taskRecord) {
        int affectedRowCount = 0;
        if (taskRecord.rowId != 0) {
            ContentValues values = new ContentValues(taskColumns.length);
            values.put(taskColumns[1], taskRecord.userId);
            values.put(taskColumns[2], taskRecord.errorCode);
            values.put(taskColumns[3], taskRecord.errorHandleTime);
            values.put(taskColumns[10], taskRecord.triedTimes);
            values.put(taskColumns[4], taskRecord.tKey);
            values.put(taskColumns[5], taskRecord.pTKey);
            values.put(taskColumns[6], taskRecord.pKey);
            values.put(taskColumns[7], taskRecord.uData);
            values.put(taskColumns[9], taskRecord.getRequestBytes());

            affectedRowCount = database.update(table_tasks, values, "_id=?", new String[]{String.valueOf(taskRecord.rowId)});
        }
        return affectedRowCount;
    }

    /**
     * Appends the stored tasks of one queue to the given list in insertion order, holding the
     * list's lock so no other holder of that lock sees a half-filled list.
     */
    synchronized void loadTasks(String queue, String userId, List<TaskRecord> tasks) {
        Cursor cursor = null;
        synchronized (tasks) {
            try {
                // Rows saved with an empty userId, which the TaskRecord constructor makes of a
                // null user, are loaded for every user.
                cursor = database.query(table_tasks, taskColumns, "(userId=? OR userId='') AND queue_name=?", new String[]{userId, queue}, null, null, "_id");//sort by row id
                while (cursor.moveToNext()) {
                    TaskRecord task = new TaskRecord();
                    task.rowId = cursor.getLong(0);
                    task.userId = cursor.getString(1);
                    task.errorCode = cursor.getInt(2);
                    task.errorHandleTime = cursor.getLong(3);
                    task.tKey = cursor.getString(4);
                    task.pTKey = cursor.getString(5);
                    task.pKey = cursor.getString(6);
                    task.uData = cursor.getBlob(7);
                    // Keeping the stored bytes means getRequestBytes later returns them without
                    // serializing again; child tasks are not restored.
                    task.reqBytes = cursor.getBlob(9);
                    task.triedTimes = cursor.getInt(10);
                    task.createTime = cursor.getLong(11);

                    try {
                        task.requestHolder = new TaskQueueManager.RequestHolder();
                        JceInputStream ins = new JceInputStream(task.reqBytes);
                        // Matches the UTF-8 charset getRequestBytes uses to write req_bytes.
                        ins.setServerEncoding("UTF-8");
                        task.requestHolder.readFrom(ins);
                        tasks.add(task);
                    } catch (Exception e) {
                        // A row whose request cannot be decoded is logged and left out of the
                        // list, but stays in the table.
                        Logger.logError("CommandTaskManager", e);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Writes the three error columns for the task and, when asked, for every descendant; the
     * counts add up, so a task with two stored children returns 3.
     */
    synchronized int updateErrorState(TaskRecord primaryTask, boolean updateChildren) {
        ContentValues values = new ContentValues(4);
        values.put(taskColumns[2], primaryTask.errorCode);
        values.put(taskColumns[3], primaryTask.errorHandleTime);
        values.put(taskColumns[10], primaryTask.triedTimes);
        int affectedRowCount = database.update(table_tasks, values, "_id=?", new String[]{String.valueOf(primaryTask.rowId)});
        if (updateChildren) {
            for (TaskRecord childTask : primaryTask.children) {
                affectedRowCount += updateErrorState(childTask, true);
            }
        }
        return affectedRowCount;
    }

    synchronized void deleteTask(TaskRecord task) {
        // Only this task's row is removed; rows of its children stay.
        database.delete(table_tasks, "_id=?", new String[]{String.valueOf(task.rowId)});
    }
}
