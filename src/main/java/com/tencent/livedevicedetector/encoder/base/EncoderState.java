package com.tencent.livedevicedetector.encoder.base;

/**
 * Run state shared by the detector and its collectors: idle, running, paused or stopped. Every
 * method is synchronized, so a check and the change after it see one value.
 */
public class EncoderState {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPPED = 3;

    private int state = STATE_IDLE;

    /**
     * Starts only from idle or stopped; a running or paused object is left as it is.
     */
    public synchronized void startIfIdle() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            state = STATE_RUNNING;
        }
    }

    public synchronized void pause() {
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
        }
    }

    public synchronized void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
        }
    }

    public synchronized void stop() {
        state = STATE_STOPPED;
    }

    public synchronized boolean isRunning() {
        return state == STATE_RUNNING;
    }

    public synchronized boolean isStopped() {
        return state == STATE_STOPPED;
    }
}
