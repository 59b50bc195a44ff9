/*
 * Captures one subscribe result: the request code, the item and the subscribed flag. It replays
 * that result to each VPlusSubscribeListener handed to onItem, so every listener receives the same
 * values.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.util.ItemCallback;

class SubscribeOptionNotifier implements ItemCallback<VPlusSubscribeListener> {

	final ActorFollowModel model;
	final FollowItem followItem;
	final int requestCode;
	final boolean subscribed;

	SubscribeOptionNotifier(ActorFollowModel model, int requestCode,
							FollowItem followItem, boolean subscrible) {
		this.model = model;
		this.requestCode = requestCode;
		this.followItem = followItem;
		this.subscribed = subscrible;
	}

	@Override
	public void onItem(VPlusSubscribeListener handler) {
		handler.onVPlusSubscribeOptionStated(requestCode, followItem, subscribed);
	}

}
