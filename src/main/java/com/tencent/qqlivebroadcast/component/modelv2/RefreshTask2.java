package com.tencent.qqlivebroadcast.component.modelv2;

/**
 * Asks the server for the follow list again, off the caller's thread.
 */
class RefreshTask2 implements Runnable {
    final ActorFollowModel model;

    RefreshTask2(ActorFollowModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.refreshNetworkData2();
    }
}
