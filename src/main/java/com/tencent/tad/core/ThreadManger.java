package com.tencent.tad.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools of the ad SDK by number; pool 0 runs the network jobs of CommManager.
 */
public class ThreadManger {
    private static final int POOL_COUNT = 2;
    private static final ThreadPoolExecutor[] POOLS = new ThreadPoolExecutor[POOL_COUNT];

    public static synchronized ThreadPoolExecutor getPool(int index) {
        if (POOLS[index] == null) {
            POOLS[index] = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            POOLS[index].allowCoreThreadTimeOut(true);
        }
        return POOLS[index];
    }
}
