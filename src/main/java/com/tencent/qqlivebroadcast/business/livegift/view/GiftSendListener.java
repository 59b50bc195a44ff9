/*
 * Receives gift send results from GiftPanelDialog: sendGiftWithCount after a successful send, and
 * sendGift after a failed one.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

public interface GiftSendListener
{
    public void sendGift(ActorItem actor, GiftItemLive gift, int orderId, String ExternalInfo);

    public void sendGiftWithCount(ActorItem actor, GiftItemLive gift, String cmd, int giftCount);
}
