package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.component.encoder.consts.LiveClarity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * Callback that starts the live session and recording once the check passes; mode is passed
 * unchanged to startRecord.
 */
class StartLiveCallback implements SpeedTestCallback {
	
	final PidInfo pidInfo;
	final RecordLayout layout;
	final boolean autoStart;
	final int mode;

	StartLiveCallback(RecordLayout paramRecordLayout, PidInfo paramPidInfo, boolean paramBoolean, int paramInt) {
		this.layout = paramRecordLayout;
		this.pidInfo = paramPidInfo;
		this.autoStart = paramBoolean;
		this.mode = paramInt;
	}

	@Override
	public void onFailed(int paramInt, String paramString) {
		// A failure only shows the given message; no layout state changes.
		NetworkUtils.showToast(paramString);
	}

	@Override
	public void onSuccess() {
		// The recorder is prepared before its live width, height and angle are read for the log
		// and the clarity value.
		this.layout.recorder.prepare();
		Logger.logInfo("RecordLayout", "startPreRecord, checkStartLive success, live dimension " + this.layout.recorder.getLiveWidth() + "x" + this.layout.recorder.getLiveHeight() + ", angle " + this.layout.recorder.getAngle());
		int i = LiveClarity.getClarity(this.layout.recorder.getLiveWidth(), this.layout.recorder.getLiveHeight(), this.layout.recorder.getAngle());
		// Bit 0 of recordMode selects pushing a live stream, and liveCheckTask is scheduled 2500
		// ms after startLive.
		if ((0x1 & this.layout.recordMode) == 1) {
			Logger.logInfo("RecordLayout", "StartLivepidInfo = " + this.pidInfo.toString() + " clarity " + i);
			TopicInfo localObject = null;
			// Only the first topic is sent; null or empty topics send none.
			if ((this.layout.liveInfo.topics != null) && (!this.layout.liveInfo.topics.isEmpty()))
				localObject = this.layout.liveInfo.topics.get(0);
			CategoryPair localCategoryPair = new CategoryPair();
			localCategoryPair.liveCategory = new CategoryInfo(this.layout.liveInfo.firstTypeId, this.layout.liveInfo.firstType);
			localCategoryPair.fansCategory = new CategoryInfo(this.layout.liveInfo.secondTypeId, this.layout.liveInfo.secondType);
			this.layout.liveManager.startLive(this.layout.liveInfo.title, this.layout.liveInfo.address, this.layout.liveInfo.coverPic, this.layout.liveInfo.coverPicVertical, "fans_live", 0, this.layout.liveInfo.pid, i, this.layout.recorder.getLiveWidth(), this.layout.recorder.getLiveHeight(), 80, "", localObject, localCategoryPair, this.autoStart);
			this.layout.handler.postDelayed(this.layout.liveCheckTask, 2500L);
		}
		// Only a recordMode of exactly 2 counts as record-only; any other value clears the flag.
		if (this.layout.recordMode == 2)
			this.layout.recordOnly = true;
		else
			this.layout.recordOnly = false;
		// The state flags and panels are set before startRecord, and event 10 is sent last, only
		// if a listener is set.
		this.layout.started = true;
		this.layout.refreshLayout();
		this.layout.timerView.reset();
		this.layout.timerView.setVisibility(0);
		this.layout.preparing = false;
		this.layout.recordingPanel.setVisibility(0);
		this.layout.startRecord(this.mode, i, this.layout.recordConfig);
		if (this.layout.eventListener != null)
			this.layout.eventListener.onEvent(10, 0L, 0L, null);
	}
}
