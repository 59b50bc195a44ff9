/*
 * Handles the more-live button on the watch-finished view. It notifies the listener if one is set,
 * then reports the click when video info exists.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerWatchFinishedMoreLiveBtnClickReportObj;

class MoreLiveClickListener implements View.OnClickListener {

	final WatchFinishedView view;
	MoreLiveClickListener(WatchFinishedView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if(view.listener != null) {
			view.listener.onAction();
		}
		if (view.videoInfo !=null) {
			// The report gets 0 for a live video and 1 otherwise, together with the video's pid.
			int actionType = view.videoInfo.isLive() ? 0 : 1;
			PlayerWatchFinishedMoreLiveBtnClickReportObj reportObj = new PlayerWatchFinishedMoreLiveBtnClickReportObj(actionType, view.videoInfo.getPid());
			reportObj.report();
		}
	}
}
