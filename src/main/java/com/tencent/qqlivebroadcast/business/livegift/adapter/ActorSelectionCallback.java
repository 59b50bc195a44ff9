/*
 * Lets ActorPagerAdapter report the page count after setActors and the actor a user tapped.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;

public abstract interface ActorSelectionCallback {
	public abstract void onPageCountChanged(int count);
	public abstract void onActorSelected(ActorItem actor);
}
