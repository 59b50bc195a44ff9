/*
 * Runnable that fills the owner's player info with definitions built from the owner's user info
 * and the supplied video info. If a listener is set, it then passes that listener an event of type
 * 401 carrying the player info.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;

class VideoInfoRunnable implements Runnable{
	
	VideoPlayerCoreWrapper owner = null;
	TVK_NetVideoInfo info = null;
	
	VideoInfoRunnable(VideoPlayerCoreWrapper owner, TVK_NetVideoInfo info) {
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void run() {
		// Runs before the event is sent, so the listener receives the already filled player info.
		VideoDefinition.fillDefinitions(owner.userInfo, info, owner.playerInfo);
		if(owner.listener != null){
			owner.listener.consume(Event.create(401, owner.playerInfo));
		}		
	}
}
