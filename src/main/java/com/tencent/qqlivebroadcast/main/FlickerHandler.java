/*
 * Routes messages to the owning flicker activity on the handler's thread: what 1 advances it
 * through navigateNext, and every other code is silently ignored.
 */
package com.tencent.qqlivebroadcast.main;

import android.os.Handler;
import android.os.Message;

final class FlickerHandler extends Handler {
    final FlickerActivity mActivity;

    FlickerHandler(FlickerActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                mActivity.navigateNext();
                return;
        }
    }
}
