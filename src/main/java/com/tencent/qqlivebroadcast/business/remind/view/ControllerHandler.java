/*
 * Handles messages on the given looper for the player controller view: message 1 calls access$6000
 * with false unless the bottom control view is pressed, and every other message code is ignored; a
 * message that arrives while the bottom view is pressed is dropped, not retried.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ControllerHandler
        extends Handler {
    final RemindPlayerControllerView view;

    ControllerHandler(RemindPlayerControllerView remindPlayerControllerView, Looper looper) {
        super(looper);
        view = remindPlayerControllerView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (!view.bottomControlView.isPressed()) {
                    RemindPlayerControllerView.access$6000(view, false);
                }
                break;
            default:
                break;
        }
    }
}
