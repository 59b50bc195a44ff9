/*
 * Runnable posted by ActorReplayAdapter; it calls onEmpty on whatever listener the adapter holds
 * when it runs.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

class SpaceReplayEndTask implements Runnable {
    final ActorReplayAdapter adapter;

    SpaceReplayEndTask(ActorReplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.listener != null) {
            adapter.listener.onEmpty();
        }
    }
}
