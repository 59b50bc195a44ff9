/*
 * Listener for gift events: onGiftListLoaded delivers a loaded gift list with its actors, and
 * onGiftSent delivers a send result. On the error path in this package, onGiftSent gets null gift
 * items, comments and send id.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

import java.util.ArrayList;
import java.util.List;

public interface GiftListener {
    void onGiftListLoaded(int errCode, ArrayList<GiftItemLive> gifts, List<ActorItem> actors);

    void onGiftSent(int errCode, String errMsg, List<GiftItem> giftItems, List<RTDelta> comments, String giftSendId);
}
