/*
 * Handles choices from the report menu for a WatchBasicInfoView. Action 0 closes the report dialog
 * only if it is showing. Every other action ID is passed to reportActor on that view.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.actor.view.ActorReportCallback;

class ActorActionListener implements ActorReportCallback {
	final WatchBasicInfoView view;

	ActorActionListener(WatchBasicInfoView view) {
		this.view = view;
	}

	@Override
	public boolean onReport(int actionID) {
		switch (actionID) {
		case 0:// 取消
			if (view.reportDialog != null && view.reportDialog.isShowing()) {
				view.reportDialog.dismiss();
			}
			break;
		default:
			view.reportActor(actionID);
		}
		// This returns true for every action, whether the dialog was closed or a report was sent.
		return true;
	}
}
