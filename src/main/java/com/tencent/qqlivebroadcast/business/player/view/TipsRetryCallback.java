/*
 * A third path to event 10004: a trigger from the player action listener is forwarded to the tips
 * view's listener.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;

class TipsRetryCallback implements PlayerActionListener {

    final PlayerTipsView tipsView;

    TipsRetryCallback(PlayerTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onTrigger() {
        tipsView.listener.consume(Event.create(10004));
    }
}
