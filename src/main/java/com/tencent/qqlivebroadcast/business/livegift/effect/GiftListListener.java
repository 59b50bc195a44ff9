/*
 * Callback through which GiftPanelPresenter hands a successfully loaded gift list, with its actor
 * list, to the panel.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

import java.util.List;

public interface GiftListListener {
    void onGiftListLoaded(List<GiftItemLive> list, List<ActorItem> list2);
}
