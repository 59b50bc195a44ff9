/*
 * Toggles the flash on tap, but only while the back camera is active. The new flash state is
 * reported when bit 0 of liveMode is set.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;

import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;

class ResumeClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	ResumeClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		if (false == CameraHelper.getInstance().isFrontCamera())
		{
			// Front-camera taps do nothing at all, not even a report.
			CameraHelper.getInstance().switchFlash();
			if ((this.layout.liveMode & 1) == 1)
			{
				RecorderReportWrapper.reportSwitchLiveFlash(CameraHelper.getInstance().isFlashOn());
			}
		}
	}

}
