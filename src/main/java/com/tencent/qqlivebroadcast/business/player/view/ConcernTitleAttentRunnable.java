/*
 * Applies a poll result to the concert title view. The poll's play count is stored as the video's
 * extra end time and also shown as the watch number.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;

class ConcernTitleAttentRunnable implements Runnable {

	final ConcernTitleInfoView view;
	final Event event;
	ConcernTitleAttentRunnable(ConcernTitleInfoView view, Event event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		LivePollModel pollModel = (LivePollModel) this.event.getPayload();
		// Nothing changes when the payload is null or no video info has been set yet.
		if (pollModel != null) {
			if (view.videoInfo != null) {
				view.videoInfo.setExtraEndTime(pollModel.playCount);
				view.setWatchNum(pollModel.playCount);
			}
		}
	}

	
}
