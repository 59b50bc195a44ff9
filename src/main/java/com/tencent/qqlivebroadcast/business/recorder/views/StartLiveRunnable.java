package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;

class StartLiveRunnable implements Runnable {
	
	private int clarity;
	private boolean fromLive;
	private boolean forceRestart;
	private boolean showDialog;
	private PidInfo pidInfo;
	final RecordLayout layout;

	public StartLiveRunnable(RecordLayout paramRecordLayout, boolean paramBoolean1, boolean paramBoolean2, PidInfo paramPidInfo, int paramInt, boolean paramBoolean3) {
		this.layout = paramRecordLayout;
		this.forceRestart = paramBoolean1;
		this.showDialog = paramBoolean2;
		this.pidInfo = paramPidInfo;
		this.clarity = paramInt;
		this.fromLive = paramBoolean3;
	}

	@Override
	public void run() {
		// The speed-test layout is hidden and event 54 is sent before pre-recording starts.
		this.layout.speedTestingLayout.setVisibility(8);
		if (this.layout.eventCallback != null)
			this.layout.eventCallback.onEvent(54, 0L, 0L, null);
		// The live mode is read when this runs, not when it was posted, and the layout's
		// backupFrom goes to startPreRecord.
		int i = LiveHelper.getInstance().getLiveMode();
		this.layout.startPreRecord(this.forceRestart, this.showDialog, this.pidInfo, i, this.layout.backupFrom, this.fromLive);
	}
}
