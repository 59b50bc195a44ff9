/*
 * Called with a GiftListener to forward the BuyUseGiftResponse held by a GiftSyncTask: its own
 * errCode and errMsg, its gift items, its extended text comments and its send id.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftSyncCallback implements ItemCallback<GiftListener> {
    final GiftSyncTask task;

    GiftSyncCallback(GiftSyncTask giftSyncTask) {
        this.task = giftSyncTask;
    }

    public void onItem(GiftListener giftListener) {
        giftListener.onGiftSent(this.task.response.errCode, this.task.response.errMsg, this.task.response.giftItems, this.task.response.extendTextComments, this.task.response.giftSendId);
    }
}
