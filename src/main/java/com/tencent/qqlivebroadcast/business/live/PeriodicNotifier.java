/*
 * Calls every registered Tickable on the main thread at a fixed interval. start creates a
 * main-looper handler and a PeriodicTask that reposts itself after each run. stop removes the
 * pending task, drops the handler and task so the chain ends, and clears all listeners.
 */
package com.tencent.qqlivebroadcast.business.live;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.util.ListenerManager;

/**
 * 定时器.
 *
 */

public class PeriodicNotifier {
    Handler handler;
    PeriodicTask task;

    /**
     * The interval is in milliseconds and defaults to one second.
     */
    int intervalMillis = 1000;
    protected boolean running = true;
    protected ListenerManager<Tickable> listeners = new ListenerManager<Tickable>();

    public PeriodicNotifier() {
    }

    public PeriodicNotifier(int interval) {
        this.intervalMillis = interval;
    }

    /**
     * Repeat calls do nothing while a handler exists. The first tick fires one interval after
     * start, not at once.
     */
    public void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            task = new PeriodicTask(this);
            handler.postDelayed(task, intervalMillis);
        }
    }

    public void stop() {
        if (handler != null && task != null) {
            // Nulling handler and task also stops a run that is already in progress from
            // reposting, because PeriodicTask checks both.
            handler.removeCallbacks(task);
            handler = null;
            task = null;
        }
        // Listeners are cleared even if start was never called, so they must be added again after
        // a restart.
        listeners.clear();
    }

    public void addListener( Tickable tickable) {
        listeners.register(tickable);
    }
}
