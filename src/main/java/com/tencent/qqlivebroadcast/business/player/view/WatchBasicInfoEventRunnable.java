/*
 * Updates the basic watch-info view from one event. Video-info events store the payload and,
 * except for local files, build a PlaybackRequest from it for showRoomInfo. Event 20005 passes the
 * room account to hideConcernIfSelf, and event 30604 pushes the poll counts into the view. Other
 * types are ignored.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlaybackRequest;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

class WatchBasicInfoEventRunnable implements Runnable {
	final WatchBasicInfoView view;
	final Event event;

	WatchBasicInfoEventRunnable(WatchBasicInfoView view, Event event) {
		this.view = view;
		this.event = event;
	}

	public void run() {
		switch (event.getType()) {
		case 2:
		case 20000:
		case 20012: {
			view.videoInfo = (VideoInfo) event.getPayload();
			if (view.videoInfo != null) {
				String streamID = view.videoInfo.getStreamId();

				if ((streamID != null) && (streamID.length() > 0)) {
				}

				// Local files hide the whole view with GONE (8) and return before any room info is
				// built.
				if (view.videoInfo.getPlayType() == VideoPlayType.TYPE_LOCAL_FILE) {
					view.setVisibility(8);
					return;
				}
				// Without actor user info, the request gets an empty image URL and a newly
				// constructed Account.
				String url = "";
				Account actor = new Account();
				if (view.videoInfo.getActor() != null && view.videoInfo.getActor().userinfo != null) {
					url = view.videoInfo.getActor().userinfo.faceImageUrl;
					actor = view.videoInfo.getActor().userinfo.account;
				}
				PlaybackRequest request = new PlaybackRequest(url, view.videoInfo.getPlayType(), view.videoInfo.isTrailer(), view.videoInfo.isLocked(),
						view.videoInfo.getExtraRecordTime(), view.videoInfo.getExtraStartTime(), view.videoInfo.getExtraPosition(), actor,
						view.videoInfo.getActivityInfo());

				view.showRoomInfo(request);
			}

			break;
		}
		case 20005: {
			// Skipped until room info has been set.
			if (view.roomInfo != null)
				view.hideConcernIfSelf(view.roomInfo.account);
			break;
		}
		case 30604: {
			LivePollModel pollModel = (LivePollModel) event.getPayload();
			// Counts are applied only when both the poll payload and the stored video info exist.
			if ((pollModel != null) && (view.videoInfo != null)) {
				view.updateCounts(pollModel.giftUse, pollModel.likeOpen, pollModel.playCount, pollModel.likeNum, pollModel.popularity);
			}
			break;
		}
		}
	}
}
