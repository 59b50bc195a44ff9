/*
 * Turns a retry from the tips view into event 10004 on the view's listener, which must be set
 * before onRetry is called.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;

class TipsActionCallback implements RetryActionListener {

    final PlayerTipsView tipsView;

    TipsActionCallback(PlayerTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onRetry() {
        tipsView.listener.consume(Event.create(10004));
    }
}
