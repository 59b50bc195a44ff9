package com.tencent.open.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the QQ connect SDK's worker threads (not served).
 */
public final class ThreadManager {
    public static final Executor executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }
}
