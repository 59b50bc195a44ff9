/*
 * Handles the result dialog built by showResultDialog. Button 1 dismisses it and starts the
 * detector again on a background thread without reinitialising it; buttons 0 and 2 stop detection,
 * dismiss the dialog, release the detector and finish the activity.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import android.app.Dialog;

import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class FailedDialogRetryListener
  implements ButtonDialogCallback
{
	FailedDialogRetryListener(DeviceDetectActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onButtonClick(Dialog source, int button)
	{
		switch (button)
		{
			case 1:
				activity.mDetectFailedDialog.dismiss();
				activity.runDetectorInBackground();
				break;
			case 0:
			case 2:
				activity.stopDetection();
				activity.mDetectFailedDialog.dismiss();
				DeviceDetector.getInstance().release();
				activity.finish();
				break;
			default:
				break;
		}
		return true;
	}
	
	final DeviceDetectActivity activity;
}
