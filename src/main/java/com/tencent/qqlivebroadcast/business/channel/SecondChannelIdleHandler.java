package com.tencent.qqlivebroadcast.business.channel;

import android.os.MessageQueue;

/**
 * refreshes the visible items once the message queue is idle.
 */
class SecondChannelIdleHandler implements MessageQueue.IdleHandler {

    /**
     * SecondChannelActivity for main
     */
    final SecondChannelActivity activity;

    /**
     * create instance
     * @param a SecondChannelActivity
     */
    SecondChannelIdleHandler(SecondChannelActivity a) {
        activity = a;
    }

    @Override
    public boolean queueIdle() {
        activity.refreshVisibleItems();
        // Returning false removes the handler after one run, so each first-page load refreshes
        // only once.
        return false;
    }
}
