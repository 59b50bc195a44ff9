/*
 * Carries one successful send's gift, deltas and sendTimes, and is handed to
 * ListenerManager.dispatch so each registered GiftSendListener receives onGiftSent with the same
 * three values.
 */
package com.tencent.qqlivebroadcast.business.property;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.util.ItemCallback;

import java.util.List;

class SuccessNotifier implements ItemCallback<GiftSendListener> {
    final GiftSendPresenter owner;
    final GiftItem item;
    /**
     * Raw List holding the RTDelta list from dispatchResult, passed unchanged as onGiftSent's
     * deltas.
     */
    final List list;
    final String sendTimes;

    SuccessNotifier(GiftSendPresenter owner, GiftItem item, List list, String sendTimes) {
        this.owner = owner;
        this.item = item;
        this.list = list;
        this.sendTimes = sendTimes;
    }

    @Override
    public void onItem(GiftSendListener item) {
        // this.item is the gift and the parameter is the listener.
        item.onGiftSent(this.item, this.list, this.sendTimes);
    }
}
