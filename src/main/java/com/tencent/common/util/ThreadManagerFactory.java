/*
 * Names TaskExecutor's pool threads "thread-manager-1", "thread-manager-2" and so on, at one below
 * normal priority. The counter is set only in TaskExecutor's constructor.
 */
package com.tencent.common.util;

import java.util.concurrent.ThreadFactory;

class ThreadManagerFactory implements ThreadFactory {
    final TaskExecutor owner;
    ThreadManagerFactory(TaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(null, r, "thread-manager-" + TaskExecutor.threadNameCounter.getAndIncrement(), 128 * 1024); // 最小栈设置为128KB
        thread.setPriority(Thread.NORM_PRIORITY - 1);

        return thread;
    }
}
