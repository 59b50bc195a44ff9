package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

class StartLiveRunnable implements Runnable {
	
	private int clarity;
	private boolean fromLive;
	private boolean forceRestart;
	private boolean showDialog;
	private PidInfo pidInfo;
	final RecordLayout layout;

	public StartLiveRunnable(RecordLayout recordLayout, boolean shouldForceRestart, boolean shouldShowDialog, PidInfo livePidInfo, int liveClarity, boolean isFromLive) {
		this.layout = recordLayout;
		this.forceRestart = shouldForceRestart;
		this.showDialog = shouldShowDialog;
		this.pidInfo = livePidInfo;
		this.clarity = liveClarity;
		this.fromLive = isFromLive;
	}

	@Override
	public void run() {
		// The speed-test layout is hidden and event 54 is sent before pre-recording starts.
		this.layout.speedTestingLayout.setVisibility(View.GONE);
		if (this.layout.eventCallback != null)
			this.layout.eventCallback.onEvent(54, 0L, 0L, null);
		// The live mode is read when this runs, not when it was posted, and the layout's
		// backupFrom goes to startPreRecord.
		int liveMode = LiveHelper.getInstance().getLiveMode();
		this.layout.startPreRecord(this.forceRestart, this.showDialog, this.pidInfo, liveMode, this.layout.backupFrom, this.fromLive);
	}
}
