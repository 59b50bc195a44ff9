/*
 * Receives the result of the pre-live check. On failure it only shows the message. On success it
 * prepares the recorder and derives a clarity from video width, height and camera angle. If bit 0
 * of the mode is set, it asks liveInfoModel to start the live from the PidInfo fields and arms a
 * timeout. It then marks pre-recording, applies the mode and shows the cancel and countdown
 * layouts before sending event 10.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.component.encoder.consts.LiveClarity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * Callback that asks the server to start the live once the check passes and shows the countdown;
 * the countdown's end starts the recording.
 */
class StartLiveCallback implements SpeedTestCallback {
	
	/**
	 * Supplies the title, address, covers, pid, categories and topics for the start request.
	 */
	final PidInfo pidInfo;
	final RecordLayout layout;
	final boolean autoStart;
	/**
	 * Only bit 0 is tested here; the full value goes to handleLiveMode.
	 */
	final int mode;

	StartLiveCallback(RecordLayout recordLayout, PidInfo startInfo, boolean isAutoStart, int liveMode) {
		this.layout = recordLayout;
		this.pidInfo = startInfo;
		this.autoStart = isAutoStart;
		this.mode = liveMode;
	}

	@Override
	public void onFailed(int code, String message) {
		// Only a toast: no layout state changes, so the countdown is not shown after a failure.
		NetworkUtils.showToast(message);
	}

	@Override
	public void onSuccess() {
		this.layout.camRecorderView.prepareRecord();
		Logger.logInfo("RecordLayout", "startPreRecord, checkStartLive success, live dimension " + this.layout.camRecorderView.getVideoWidth() + "x" + this.layout.camRecorderView.getVideoHeight() + ", angle " + this.layout.camRecorderView.getCamAngle());
		// Read after prepareRecord, like the logged values, and used both for the start request
		// and for handleLiveMode.
		int clarity = LiveClarity.getClarity(this.layout.camRecorderView.getVideoWidth(), this.layout.camRecorderView.getVideoHeight(), this.layout.camRecorderView.getCamAngle());
		// Bit 0 of the live mode selects pushing a live stream, and the start timeout is scheduled
		// 2500 ms after startLive.
		if ((0x1 & this.mode) == 1) {
			// Example: mode 3 gives 3 & 1 = 1 and reaches this line; mode 2 gives 0 and goes
			// straight to the countdown.
			Logger.logInfo("RecordLayout", "StartLivepidInfo = " + this.pidInfo.toString() + " clarity " + clarity);
			TopicInfo topic = null;
			// Only the first topic is sent; a null or empty list sends null.
			if ((this.pidInfo.topics != null) && (!this.pidInfo.topics.isEmpty()))
				topic = this.pidInfo.topics.get(0);
			CategoryPair categories = new CategoryPair();
			categories.liveCategory = new CategoryInfo(this.pidInfo.firstTypeId, this.pidInfo.firstType);
			categories.fansCategory = new CategoryInfo(this.pidInfo.secondTypeId, this.pidInfo.secondType);
			// Width and height come from the recorder and clarity from the value above; autoStart
			// is passed through unchanged.
			this.layout.liveInfoModel.startLive(this.pidInfo.title, this.pidInfo.address, this.pidInfo.coverPic, this.pidInfo.coverPicVertical, "fans_live", 0, this.pidInfo.pid, clarity, this.layout.camRecorderView.getVideoWidth(), this.layout.camRecorderView.getVideoHeight(), 80, "", topic, categories, this.autoStart);
			this.layout.mainHandler.postDelayed(this.layout.startLiveTimeoutRunnable, 2500L);
		}
		// The countdown is shown last; its end starts the recording through RecordLayout.onConfirm.
		this.layout.preRecording = true;
		// Runs for every mode, including those with bit 0 clear, so modes that do not push a
		// stream still get the countdown.
		this.layout.handleLiveMode(this.mode, clarity, this.layout.backupFrom);
		this.layout.cancelBroadcastLayout.setVisibility(View.VISIBLE);
		this.layout.countDownLayout.setVisibility(View.VISIBLE);
		this.layout.countDownLayout.startAnimation();
		if (this.layout.eventCallback != null)
			this.layout.eventCallback.onEvent(10, 0L, 0L, null);
	}
}
