/*
 * Gives callbacks a view of a TaskRecord: its primary key, token and data as they were when the
 * snapshot was built, and one TaskInfo per child task, in the children's order. Later reassignment
 * of the task's fields, such as applyReply replacing uData, does not change these copies, while
 * the task itself stays reachable through the package-private field.
 */
package com.tencent.qqlivebroadcast.component.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of a task
 */
public class TaskSnapshot {
    public boolean completed;
    public final String primaryKey;
    public final String token;
    public byte[] uData;
    public final List<TaskInfo> replies;
    public int retryCount;
    final TaskRecord task;
    volatile boolean cancelled;
    volatile boolean sending;
    private final ManagerMarker dispatcher;

    TaskSnapshot(TaskRecord task, ManagerMarker dispatcher) {
        this.dispatcher = dispatcher;
        this.task = task;
        primaryKey = task.pKey;
        token = task.tKey;
        uData = task.uData;
        int numDataTasks = task.children.size();
        List<TaskInfo> sot = new ArrayList<TaskInfo>(numDataTasks);
        for (int i = 0; i < numDataTasks; ++i) {
            sot.add(new TaskInfo(task.children.get(i)));
        }
        replies = sot;
    }

}
