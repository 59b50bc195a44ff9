/*
 * Message handler for the user protocol screen that logs every incoming message and sets the
 * screen title from some of them.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.component.log.Logger;

/**
 * 用户协议Handler
 */
final class UserProtocolHandler extends Handler {

    final UserProtocolActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * creates it.
     */
    UserProtocolHandler(final UserProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.log("", "Recive msg:" + msg.toString(), 1);
        // Codes 1 and 80 both set the title. A non-String obj, including null, is ignored, and so
        // are all other codes.
        switch (msg.what) {
            case 1:
            case 80:
                /* 设置标题 */
                if (msg.obj instanceof String) {
                    activity.mTextTitle.setText((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

}
