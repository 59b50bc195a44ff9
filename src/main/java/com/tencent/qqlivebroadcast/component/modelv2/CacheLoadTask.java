/*
 * Loads the saved user-info response on a background thread, copies it into the model and notifies
 * listeners. It then always calls requestUserInfo, so callers get cached data first and fresh
 * network data afterwards.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoResponse;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;

class CacheLoadTask implements Runnable{

	final UserBasicInfoModel model;
	
	CacheLoadTask(UserBasicInfoModel actorBasicInfoModel){
		this.model = actorBasicInfoModel;
    }
	
	@Override
	public void run() {
		UserBasicInfoResponse cachedResponse = new UserBasicInfoResponse();
		boolean success = ProtocolPackage.readFromCache(cachedResponse, model.cacheKey);
		// A cache read that succeeds but has no actor info counts as a miss: nothing is copied or
		// dispatched, and only the network request follows.
		if (success && cachedResponse.actorInfo != null){
			model.actorInfo = cachedResponse.actorInfo;
			model.fansCount = cachedResponse.fansCount;
			model.popularity = cachedResponse.popularity;
			model.watchersCount = cachedResponse.watchersCount;
			model.starsCount = cachedResponse.starsCount;
			model.myFunding = cachedResponse.myFunding;
			model.contributionPopularity = cachedResponse.contributionPopularity;
			model.videoCount = cachedResponse.videoCount;
			model.lastPresetTime = cachedResponse.lastPresetTime;
			model.lastSubscribeTime = cachedResponse.lastSubscribeTime;
			model.fansList = cachedResponse.fansList;

			// The last argument is the model's notifyOnCache flag; network results in onJceResult
			// always pass false there.
			model.dispatchLoadFinish(model, 0, true, model.notifyOnCache);
		}
		model.requestUserInfo();
	}

}
