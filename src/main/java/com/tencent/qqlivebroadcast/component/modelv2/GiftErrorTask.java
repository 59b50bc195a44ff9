/*
 * Holds a gift-send error code and its BuyUseGiftResponse, and when run dispatches a
 * GiftErrorCallback over the PropertyGiftModel's listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BuyUseGiftResponse;

class GiftErrorTask implements Runnable {
    final PropertyGiftModel model;
    /**
     * Must not be null, because GiftErrorCallback reads its errMsg.
     */
    final BuyUseGiftResponse response;
    final int errorCode;

    GiftErrorTask(PropertyGiftModel propertyGiftModel, int i, BuyUseGiftResponse buyUseGiftResponse) {
        this.model = propertyGiftModel;
        this.errorCode = i;
        this.response = buyUseGiftResponse;
    }

    public void run() {
        this.model.listeners.dispatch(new GiftErrorCallback(this));
    }
}
