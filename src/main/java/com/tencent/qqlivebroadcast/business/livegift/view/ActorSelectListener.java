/*
 * Receives the actor the user picks; GiftPanelDialog implements it and registers itself on the
 * actor choice view.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;

public interface ActorSelectListener
{
    public void onActorSelected(ActorItem actor);
}
