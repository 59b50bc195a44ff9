package com.tencent.common.util;

import android.os.Process;
import android.os.SystemClock;

/**
 * Measures how much of the device's CPU this process used between start() and getUsage(), in
 * percent of all cores.
 */
public class CpuMonitor {
    private long startCpuMs = -1;
    private long startWallMs;

    public static CpuMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void start() {
        startCpuMs = Process.getElapsedCpuTime();
        startWallMs = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        startCpuMs = -1;
    }

    /**
     * -1 when the monitor is not running or no time has passed since start().
     */
    public synchronized float getUsage() {
        long wallMs = SystemClock.elapsedRealtime() - startWallMs;
        if (startCpuMs < 0 || wallMs <= 0) {
            return -1f;
        }
        long cpuMs = Process.getElapsedCpuTime() - startCpuMs;
        return cpuMs * 100f / (wallMs * Runtime.getRuntime().availableProcessors());
    }
}
