/*
 * A Runnable that calls refreshIfIdle on a LiveSubscribeListModel, posted to the TaskExecutor by
 * refreshSubscribes.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

class SubscribeRefreshTask implements Runnable {
    final LiveSubscribeListModel model;

    SubscribeRefreshTask(LiveSubscribeListModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.refreshIfIdle();
    }
}
