/*
 * Copies the gift counts in a BuyUseGiftResponse onto the PropertyGiftModel's gift list, then
 * dispatches a GiftSyncCallback so listeners receive that response. Gifts are matched by id, and
 * any gift whose count changed becomes the model's currentGift.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.BuyUseGiftResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

import java.util.Iterator;

class GiftSyncTask implements Runnable {
    final PropertyGiftModel model;
    final BuyUseGiftResponse response;

    GiftSyncTask(PropertyGiftModel propertyGiftModel, BuyUseGiftResponse buyUseGiftResponse) {
        this.model = propertyGiftModel;
        this.response = buyUseGiftResponse;
    }

    public void run() {
        // If either list is null the counts are left alone, but listeners are still notified
        // below.
        if (!(this.model.giftList == null || this.response.giftItems == null)) {
            for (GiftItemLive live : this.model.giftList) {
                Iterator<GiftItem> it = this.response.giftItems.iterator();
                while (it.hasNext()) {
                    GiftItem synced = it.next();
                    // Gifts without an id are skipped. For example, a local num of 5 with a
                    // response num of 3 becomes 3. When several gifts change, currentGift ends up
                    // as the last changed one in list order.
                    if (live.id != null && live.id.equals(synced.id) && live.num != synced.num) {
                        this.model.currentGift = live;
                        live.num = synced.num;
                    }
                }
            }
        }
        this.model.listeners.dispatch(new GiftSyncCallback(this));
    }
}
