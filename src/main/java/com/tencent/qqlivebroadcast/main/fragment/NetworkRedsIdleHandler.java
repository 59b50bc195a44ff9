/*
 * A one-shot main-thread idle task that asks the network-reds fragment to refresh if its timeout
 * has passed.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.os.MessageQueue;

/**
 * 主线程空闲时加载可见内容，只执行一次
 */
class NetworkRedsIdleHandler implements MessageQueue.IdleHandler {

    final NetworkRedsFragment fragment;

    NetworkRedsIdleHandler(final NetworkRedsFragment parent) {
        this.fragment = parent;
    }

    @Override
    public boolean queueIdle() {
        fragment.refreshIfTimedOut();
        // Returning false removes this handler from the queue, so it runs only once.
        return false;
    }
}
