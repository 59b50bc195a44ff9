package com.tencent.common.util;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Counts the frames the main thread draws between start() and getUsage(), as frames per second.
 * Runs on the main thread, where Choreographer delivers the frames.
 */
public class CpuMonitor implements Choreographer.FrameCallback {
    private boolean running;
    private int frames;
    private long startWallMs;

    public static CpuMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void start() {
        frames = 0;
        startWallMs = SystemClock.elapsedRealtime();
        if (!running) {
            running = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public synchronized void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public synchronized void doFrame(long frameTimeNanos) {
        if (running) {
            frames++;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * -1 when the monitor is not running or no time has passed since start().
     */
    public synchronized float getUsage() {
        long wallMs = SystemClock.elapsedRealtime() - startWallMs;
        if (!running || wallMs <= 0) {
            return -1f;
        }
        return frames * 1000f / wallMs;
    }
}
