/*
 * Main-looper Handler that finishes a ThrottledUpdater burst when its delayed message arrives.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateHandler extends Handler {
    final ThrottledUpdater owner;
    final RotationController callback;

    UpdateHandler(ThrottledUpdater owner, Looper looper, RotationController callback) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Must equal updateMessageId in ThrottledUpdater; other codes fall to the default
            // branch and are dropped.
            case 1:
                // Cleared before onUpdate, so a request made inside onUpdate starts a new burst
                // with its own first value.
                owner.lastRequestTime = -1;
                owner.onUpdate(owner.pendingFirst, owner.pendingSecond);
                break;
            default:
                break;
        }
    }
}
