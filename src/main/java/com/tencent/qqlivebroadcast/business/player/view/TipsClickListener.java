/*
 * Sends event 10028 to the tips view's listener on any click, so the listener must be set before
 * the view can be clicked.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;

class TipsClickListener implements View.OnClickListener {
    final PlayerTipsView tipsView;

    TipsClickListener(PlayerTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        tipsView.listener.consume(Event.create(10028));
    }
}
