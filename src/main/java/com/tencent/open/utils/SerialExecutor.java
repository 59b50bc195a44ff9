/*
 * Runs submitted tasks one at a time, in submission order, on ThreadManager's executor;
 * ExecutorTask wrappers chain each task to the next.
 */
package com.tencent.open.utils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

class SerialExecutor implements Executor {

    final Queue<Runnable> tasks = new LinkedList<Runnable>();
    Runnable active;

    public synchronized void execute(final Runnable r) {
        tasks.offer(new ExecutorTask(this, r));
        // When idle, start now; otherwise the running task's completion dequeues this one.
        if (active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null)
            ThreadManager.executor.execute(active);
    }
}
