package com.tencent.odk.client.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on its own thread, so posted work runs one task at a time off the caller's thread.
 */
public class WorkerHandler extends Handler {
    public WorkerHandler(String name, boolean daemon) {
        super(startThread(name, daemon).getLooper());
    }

    private static HandlerThread startThread(String name, boolean daemon) {
        HandlerThread thread = new HandlerThread(name);
        thread.setDaemon(daemon);
        thread.start();
        return thread;
    }
}
