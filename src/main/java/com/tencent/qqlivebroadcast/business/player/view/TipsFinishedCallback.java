/*
 * Maps the watch-finished action onto the same event 10004 that the tips retry callbacks send
 * through the view's listener.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;

class TipsFinishedCallback implements WatchFinishedListener {
    final PlayerTipsView tipsView;

    TipsFinishedCallback(PlayerTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onAction() {
        tipsView.listener.consume(Event.create(10004));
    }
}
