/*
 * Hooks the gift panel uses to report back to its host: switching to actor choice, a finished gift
 * request, and a send that succeeded or failed, each carried as a GiftSendRequest. GiftPanelDialog
 * implements it.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import com.tencent.qqlivebroadcast.business.livegift.model.GiftActorEntry;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

/**
 * 礼物面板操作回调
 */
public interface GiftPanelCallback {
    /**
     * 显示选择艺人列表
     */
    public void showActorChoice();

    public void hideActorChoice();

    public void onGiftRequestCompleted(GiftActorEntry currentGiftActorKey, ActorItem actor, GiftItemLive gift);

    public void onGiftSent(GiftSendRequest request);

    public void onGiftFailed(GiftSendRequest request);

}
