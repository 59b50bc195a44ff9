/*
 * Called with a GiftListener to report a failed gift send: it passes the task's error code and the
 * response's errMsg, and null for gift items, comments and send id.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftErrorCallback implements ItemCallback<GiftListener> {
    final GiftErrorTask task;

    GiftErrorCallback(GiftErrorTask giftErrorTask) {
        this.task = giftErrorTask;
    }

    public void onItem(GiftListener giftListener) {
        giftListener.onGiftSent(this.task.errorCode, this.task.response.errMsg, null, null, null);
    }
}
