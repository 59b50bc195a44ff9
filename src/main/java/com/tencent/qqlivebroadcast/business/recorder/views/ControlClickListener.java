package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;

/**
 * Switches camera. The flash is turned off first so it is not carried across the switch.
 */
class ControlClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	ControlClickListener(RecordLayout rl)
	{
		this.layout = rl;
	}

	@Override
	public void onClick(View v)
	{
		if (this.layout.recorder.isFlashOn())
		{
			this.layout.recorder.turnOffFlash();
		}

		this.layout.recorder.switchCamera();
		// Reported only in live mode, with the facing after the switch.
		if (this.layout.isLiveMode())
		{
			RecorderReportWrapper.reportSwitchCamera(this.layout.recorder.isFrontCamera());
		}
	}

}
