/*
 * Creates the threads for ThreadManager's worker pool. Each factory takes a pool number from a
 * shared static counter and numbers its own threads. Each thread goes into the security manager's
 * thread group if there is one, otherwise the caller's, and is made non-daemon at minimum
 * priority.
 */
package com.tencent.qqlivebroadcast.component.manager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Thread factory to create temporary thread.</p>
 */
class TemporaryThreadFactory implements ThreadFactory {

    private final static AtomicInteger poolNumber = new AtomicInteger(1);

    private final ThreadGroup group;

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;

    TemporaryThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // Example: the second factory created names its third thread pool-2-temporary-thread-3.
        namePrefix = "pool-" + poolNumber.getAndIncrement() + "-temporary-thread-";
    }

    @Override
    public Thread newThread(Runnable target) {
        // A stack size of 0 leaves the choice of stack size to the platform.
        Thread thread = new Thread(group, target, namePrefix + threadNumber.getAndIncrement(), 0);
        if (thread.isDaemon()) {
            //daemon thread will be destroyed if main thread stopped.
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.MIN_PRIORITY) {
            thread.setPriority(Thread.MIN_PRIORITY);
        }
        return thread;
    }
}
