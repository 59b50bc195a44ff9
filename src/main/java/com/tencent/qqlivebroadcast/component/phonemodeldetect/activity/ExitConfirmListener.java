/*
 * Handles the confirm-exit dialog opened by the cancel icon of DeviceDetectActivity. Button 0
 * dismisses it, releases the DeviceDetector singleton and finishes the activity; button 1 only
 * dismisses it, so detection keeps running. Every button returns true.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import android.app.Dialog;

import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

class ExitConfirmListener
  implements ButtonDialogCallback
{
	ExitConfirmListener(
			DeviceDetectActivity	activity,
			ConfirmDialog			dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public boolean onButtonClick(Dialog source, int button)
	{
		switch (button)
		{
			case 0:
				dialog.dismiss();
				DeviceDetector.getInstance().release();
				activity.finish();
				break;
			case 1:
				dialog.dismiss();
				break;
			default:
				break;
		}
		return true;
	}
	
	final DeviceDetectActivity activity;
	final ConfirmDialog dialog;
}
