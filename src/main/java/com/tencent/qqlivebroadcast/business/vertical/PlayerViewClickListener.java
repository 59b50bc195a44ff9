/*
 * Click handler for the orient player view. In portrait it resets the idle counter and asks for
 * the UI to be shown with event 111004. On every click it also sends event 10005 when a listener
 * is set.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 点击playerview的监听器
 */
class PlayerViewClickListener implements View.OnClickListener {
    final OrientVidPlayerView view;

    PlayerViewClickListener(OrientVidPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("OrientPlayerView", "click player view");

        // 竖屏时重置计数并显示UI
        if (view.orientation == 1) {
            view.idleCounter = 0;
            if (null != view.eventListener) {
                view.eventListener.consume(Event.create(111004));
            }
        }

        if (view.eventListener != null) {
            view.eventListener.consume(Event.create(10005));
        }
    }
}
