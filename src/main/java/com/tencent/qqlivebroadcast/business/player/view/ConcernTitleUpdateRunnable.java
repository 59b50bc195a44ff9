/*
 * Stores the event's video info on the concert title view and hides layouts according to the UI
 * type. It then refreshes the view with the stream ID, a play-type code and the extra record time.
 * A null payload clears the stored info and skips the rest.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

class ConcernTitleUpdateRunnable implements Runnable {

	final ConcernTitleInfoView view;
	final Event event;

	ConcernTitleUpdateRunnable(ConcernTitleInfoView view, Event event) {
		this.view = view;
		this.event = event;
	}

	public void run() {
		view.videoInfo = ((VideoInfo) event.getPayload());

		if (view.videoInfo != null) {

			// Live maps to 0 and VOD maps to 1; any other type falls back to 0, so update only
			// ever gets 0 or 1.
			int playType;
			switch (view.videoInfo.getPlayType()) {
			case TYPE_LIVE:
				playType = 0;
				break;
			case TYPE_VOD:
				playType = 1;
				break;
			default:
				playType = 0;
				break;
			}

			// Local files hide both the watch-type and title-number layouts; concert reminders
			// hide only the watch-type layout.
			switch (view.videoInfo.getUiType()) {
			case LOCAL_FILE:
				if (view.watchTypeLayout != null) {
					view.watchTypeLayout.setVisibility(View.GONE);
				}
				if (view.titleNumLayout != null) {
					view.titleNumLayout.setVisibility(View.GONE);
				}
				break;
			case CONCERT_REMIND:
				if (view.watchTypeLayout != null) {
					view.watchTypeLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			view.update(view.videoInfo.getStreamId(), playType, view.videoInfo.getExtraRecordTime());
		}
	}
}
