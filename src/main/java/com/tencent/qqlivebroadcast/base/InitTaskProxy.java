/*
 * Wraps an InitTask so that running it logs the task's name, thread type and trigger value before
 * it starts, and the elapsed milliseconds after it ends.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.log.Logger;

public class InitTaskProxy implements Runnable {

    private InitTask task;
    private long startTime;

    public InitTaskProxy(InitTask task) {
        this.task = task;
    }

    private void logStart() {
        startTime = System.currentTimeMillis();
        Logger.logInfo("InitTaskProxy", "taskStart, taskName=" + task.getName() + ", thread=" + task.getThreadType() + ",triggerOn="+task.getTriggerOn());
    }

    private void logFinish() {
        Logger.logInfo("InitTaskProxy", "taskFinish, taskName=" + task.getName() + "time used=" + (System.currentTimeMillis() - startTime));
    }

    public int getThreadType() {
        return task.getThreadType();
    }

    @Override
    public void run() {
        // logStart records startTime, so it must run before the task; if task.run throws,
        // logFinish is skipped and no duration is logged.
        logStart();
        task.run();
        logFinish();
    }
}
