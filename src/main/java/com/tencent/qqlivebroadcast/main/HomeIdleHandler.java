/*
 * Once the main message queue goes idle, posts an IdleRefreshRunnable on the activity's UI handler
 * with a 16 ms delay.
 */
package com.tencent.qqlivebroadcast.main;

import android.os.MessageQueue;

class HomeIdleHandler implements MessageQueue.IdleHandler {
    final HomeActivity activity;

    HomeIdleHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        activity.mUiHandler.postDelayed(new IdleRefreshRunnable(this), 16);
        // Returning false removes this handler after its first run, so the refresh is posted only
        // once.
        return false;
    }
}
