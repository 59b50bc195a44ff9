/*
 * Toggles the recorder's mute state on tap, but only while live encoding is running. The mute
 * icon, bottom bar toggle, report, toast and native notice are all updated to match the new state.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class MuteClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	MuteClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		// When not encoding, the tap leaves the recorder and every indicator untouched.
		if (true == this.layout.camRecorderView.isLiveEncoding())
		{
			// The recorder's own isMuted value decides the direction. Muted becomes unmuted with
			// the icon hidden; otherwise it is muted with the icon shown.
			if (true == this.layout.camRecorderView.isMuted())
			{
				this.layout.camRecorderView.setMuted(false);
				this.layout.muteIcon.setVisibility(View.GONE);
				this.layout.bottomLayout.setMuteChecked(false);
				RecorderReportWrapper.reportMuteSwitch(false);
				NetworkUtils.showToast(this.layout.getContext().getString(R.string.recording_prompt_unmute));
				NativeDataReporter.reportCameraNotice("User UnMute");
			}
			else
			{
				this.layout.camRecorderView.setMuted(true);
				this.layout.muteIcon.setVisibility(View.VISIBLE);
				this.layout.bottomLayout.setMuteChecked(true);
				RecorderReportWrapper.reportMuteSwitch(true);
				NetworkUtils.showToast(this.layout.getContext().getString(R.string.recording_prompt_mute));
				NativeDataReporter.reportCameraNotice("User Mute");
			}
		}
	}
}
