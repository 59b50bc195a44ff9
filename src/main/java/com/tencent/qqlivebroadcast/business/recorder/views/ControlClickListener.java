/*
 * Switches between the front and back camera on tap, turning the flash off first if it is on. The
 * switch is reported when bit 0 of liveMode is set.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;

import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;

class ControlClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	ControlClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		if (CameraHelper.getInstance().isFlashOn())
		{
			CameraHelper.getInstance().turnOffFlash();
		}

		// The report below runs after the switch, so isFrontCamera describes the newly selected
		// camera.
		CameraHelper.getInstance().switchCamera();
		// Bit 0 test: liveMode 1 and 3 report, 2 does not.
		if ((this.layout.liveMode & 1) == 1)
		{
			RecorderReportWrapper.reportCameraSwitch(CameraHelper.getInstance().isFrontCamera());
		}
	}

}
