/*
 * Listener told of each subscribe or unsubscribe result, with its code, item and added flag.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;

public interface VPlusSubscribeListener {
	void onVPlusSubscribeOptionStated(int requestCode, FollowItem followItem, boolean added);
}
