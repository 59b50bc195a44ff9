/*
 * Handles messages for the protocol screen: it logs every message and, for what codes 1 and 80
 * whose obj is a String, sets that string as the page title; other codes and non-string payloads
 * are only logged.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

class UserProtocolMessageHandler2 extends Handler {
    final UserProtocolConfirmActivity protocolActivity;

    UserProtocolMessageHandler2(UserProtocolConfirmActivity userProtocolConfirmActivity) {
        this.protocolActivity = userProtocolConfirmActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.logDebug("Recive msg:" + msg.toString());
        switch (msg.what) {
            // messages that carry a page title
            case 1:
            case 80:
                // The instanceof check also skips a null obj.
                if (msg.obj instanceof String) {
                    this.protocolActivity.mTextTitle.setText((String) msg.obj);
                }
            default:
        }
    }
}
