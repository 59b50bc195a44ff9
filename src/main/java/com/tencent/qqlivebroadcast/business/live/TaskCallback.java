/*
 * Adapter that calls tick on each listener as the ListenerManager visits it.
 */
package com.tencent.qqlivebroadcast.business.live;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class TaskCallback implements ItemCallback<Tickable> {
    final PeriodicTask task;

    TaskCallback(PeriodicTask periodicTask) {
        this.task = periodicTask;
    }

    @Override
    public void onItem(Tickable tickable) {
        // The boolean returned by tick is ignored.
        tickable.tick();
    }
}
