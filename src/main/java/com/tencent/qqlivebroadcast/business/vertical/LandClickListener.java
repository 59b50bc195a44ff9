/*
 * Click handler for the vertical player view. In portrait (orientation 1) it restarts the idle
 * countdown that checkIdleTimeout uses and sends event 111004, which onGiftSent answers by showing
 * the background views.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.log.Logger;

class LandClickListener implements View.OnClickListener {
    final VerticalPlayerView view;

    LandClickListener(VerticalPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("VerticalPlayerView", "click player view");
        
        // 竖屏时重置计数并显示UI
        if (view.orientation == 1) {
            view.idleCount = 0;
            view.playerListener.consume(Event.create(111004));
        }
    }
}
