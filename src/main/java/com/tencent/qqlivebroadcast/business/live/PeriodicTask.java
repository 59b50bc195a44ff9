/*
 * One tick of a PeriodicNotifier: it dispatches tick to each listener, then schedules itself again
 * after the notifier's interval.
 */
package com.tencent.qqlivebroadcast.business.live;

/**
 * Notifies all listeners on each tick and schedules the next one.
 *
 */

class PeriodicTask implements Runnable {
    PeriodicTask(PeriodicNotifier notifier) {
        this.notifier = notifier;
    }

    final PeriodicNotifier notifier;

    @Override
    public void run() {
        if (notifier.running) {
            notifier.listeners.dispatch(new TaskCallback(this));
            // The task is reposted only while the notifier still holds a handler and task, so stop
            // ends the loop.
            if (notifier.handler != null && notifier.task != null) {
                notifier.handler.postDelayed(notifier.task, notifier.intervalMillis);
            }
        }
    }

}
