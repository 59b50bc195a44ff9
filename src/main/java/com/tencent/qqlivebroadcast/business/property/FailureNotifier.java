/*
 * Holds one failed gift send's error code, message and gift, which GiftSendPresenter passes to its
 * listener manager; onItem forwards them to a listener's onGiftFailed.
 */
package com.tencent.qqlivebroadcast.business.property;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.util.ItemCallback;

class FailureNotifier implements ItemCallback<GiftSendListener> {
    final GiftSendPresenter owner;
    final int code;
    final String message;
    final GiftItem item;

    FailureNotifier(GiftSendPresenter owner, int code, String message, GiftItem item) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onItem(GiftSendListener item) {
        // this.item is the stored gift, while the parameter named item is the listener being
        // notified.
        item.onGiftFailed(code, message, this.item);
    }
}
