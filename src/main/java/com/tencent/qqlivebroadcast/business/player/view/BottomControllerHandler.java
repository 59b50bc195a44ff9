/*
 * Runs the slide-in and slide-out animations for a bottom controller view on this handler's
 * thread, chosen by the message code that callers send.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

public class BottomControllerHandler extends Handler
{
    final BasePlayerBottomControllerView controllerView;

    protected BottomControllerHandler(BasePlayerBottomControllerView thiz)
    {
        controllerView = thiz;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 0 slides the controller in and code 1 slides it out; any other code is ignored.
        switch (msg.what) {
            case 0:
                ViewAnimations.showRight(controllerView.context, controllerView);
                break;
            case 1:
                ViewAnimations.hideRight(controllerView.context, controllerView);
        }
    }
}
