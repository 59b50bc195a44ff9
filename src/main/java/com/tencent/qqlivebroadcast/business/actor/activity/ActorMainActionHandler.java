/*
 * Answers report callbacks for ActorMainActivity, reading and dismissing its mDialog field or
 * calling its submitReport with the code received. Codes outside 0 to 4 hit default and do
 * nothing, and onReport returns true for every code.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import com.tencent.qqlivebroadcast.business.actor.view.ActorReportCallback;

// 选项回调：0 关闭对话框，1~4 交给 Activity 处理
class ActorMainActionHandler implements ActorReportCallback {

	ActorMainActionHandler(final ActorMainActivity activity) {
		this.activity = activity;
	}

	final ActorMainActivity activity;

	@Override
	public boolean onReport(int action) {
		switch (action) {

		case 0:
			if (activity.mDialog != null && activity.mDialog.isShowing()) {
				activity.mDialog.dismiss();
			}
			break;
		case 1:
			activity.submitReport(1);
			break;
		case 2:
			activity.submitReport(2);
			break;
		case 3:
			activity.submitReport(3);
			break;
		case 4:
			activity.submitReport(4);
			break;
		default:
			break;
		}
		return true;
	}
}
