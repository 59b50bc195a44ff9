/*
 * Receives follow-state results for the watch-info view. Only results from the network that
 * concern the account the view shows are acted on: their error code is posted to the view's
 * handler for onFollowActorResult.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.component.modelv2.VPlusSubscribeListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.log.Logger;

class SubscribeOptionListener implements VPlusSubscribeListener
{
	final WatchBasicInfoView view;
	
	SubscribeOptionListener(WatchBasicInfoView view)
	{
		this.view = view;
	}
	
	@Override
	public void onVPlusSubscribeOptionStated(int errorCode, FollowItem followItem,final boolean isNetModel)
	{
		Logger.logInfo("WatchBasicInfoView", "onVPlusSubscribeOptionStated : error = " + errorCode + " account.id = " + followItem.account.id + " fromNet: " + isNetModel );
		//视频和用户信息一致
		if (this.view.followItem.account.id.equals(followItem.account.id)) {
			// Results from a source other than the network, or for other accounts, are only
			// logged.
			if(isNetModel){
				this.view.handler.post(new SubscribeErrorRunnable(this,errorCode));
			}
		}
	}
}
