/*
 * Handles the close button on the watch-finished view. It notifies the view's listener if one is
 * set, and it sends a click report only when video info is present.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerWatchFinishedCloseBtnClickReportObj;

class CloseClickListener implements View.OnClickListener {

	final WatchFinishedView view;
	CloseClickListener(WatchFinishedView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if(view.listener != null) {
			view.listener.onAction();
		}
		if (view.videoInfo !=null) {
			PlayerWatchFinishedCloseBtnClickReportObj reportObj = new PlayerWatchFinishedCloseBtnClickReportObj();
			reportObj.report();
		}
	}
}
