/*
 * Wraps a runnable so that, once it finishes or throws, the owning SerialExecutor starts its next
 * queued task.
 */
package com.tencent.open.utils;

class ExecutorTask implements Runnable {
    final SerialExecutor serial;
    final Runnable runnable;

    ExecutorTask(final SerialExecutor eserial, final Runnable r) {
        serial = eserial;
        runnable = r;
    }

    public void run() {
        try {
            runnable.run();
        } finally {
            serial.scheduleNext();
        }
    }
}
