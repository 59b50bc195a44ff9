/*
 * Creates threads named "Http-Thread-1", "Http-Thread-2" and so on from a counter kept in
 * TaskExecutor, each at one below normal priority.
 */
package com.tencent.common.util;

import java.util.concurrent.ThreadFactory;

final class HttpThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(null, r, "Http-Thread-" + TaskExecutor.httpThreadCounter.getAndIncrement(), 128 * 1024); // 最小栈设置为128KB
        thread.setPriority(Thread.NORM_PRIORITY - 1);

        return thread;
    }
}
