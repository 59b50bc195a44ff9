package com.tencent.qqlive.mediaplayer.sync;

/**
 * A gate that blocks callers until it is opened. A count of 0 starts it closed; any other count
 * starts it open.
 */
public class FrameGate {
    private boolean mOpened;

    public FrameGate(int count) {
        mOpened = count != 0;
    }

    public synchronized void open() {
        mOpened = true;
        notifyAll();
    }

    public void release() {
        open();
    }

    public synchronized void close() {
        mOpened = false;
    }

    public synchronized void block() {
        while (!mOpened) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
