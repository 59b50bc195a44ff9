/*
 * Runnable posted by ActorReplayAdapter; it calls onLoadComplete on whatever listener the adapter
 * holds when it runs.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

class SpaceReplayStartTask implements Runnable {
    final ActorReplayAdapter adapter;

    SpaceReplayStartTask(ActorReplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.listener != null) {
            adapter.listener.onLoadComplete();
        }
    }
}
