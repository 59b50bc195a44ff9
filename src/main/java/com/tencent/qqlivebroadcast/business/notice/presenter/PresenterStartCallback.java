/*
 * Start-live callback for LivePresenter. A success is reported as a real-time start from the main
 * activity entrance, always with IN_TIME timing, and a failure only shows a toast.
 */
package com.tencent.qqlivebroadcast.business.notice.presenter;

import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveEntrance;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveTiming;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveType;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class PresenterStartCallback implements SpeedTestCallback{
	
	final LivePresenter presenter;
	
	PresenterStartCallback(LivePresenter pre)
	{
		presenter = pre;
	}

	@Override
	public void onSuccess() {
		RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_REAL_TIME,
				StartLiveEntrance.MAIN_ACTIVITY, StartLiveTiming.IN_TIME);
	}

	@Override
	public void onFailed(int errCode, String failMessage) {
			// Only the message reaches the user; errCode is not shown.
			NetworkUtils.showToast(failMessage);
	}

}
