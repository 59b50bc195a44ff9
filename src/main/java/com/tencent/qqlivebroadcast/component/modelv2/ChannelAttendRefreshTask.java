/*
 * Runnable that, when run, sets the application-wide startup flag marking channel attention data
 * as needing a refresh.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.main.startup.AppStartup;

class ChannelAttendRefreshTask implements Runnable {

	final ActorFollowModel model;

	ChannelAttendRefreshTask(ActorFollowModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		AppStartup.setChannelAttendNeedRefresh(true);
	}

}
