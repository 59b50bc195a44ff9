/*
 * Handles the camera or microphone failure dialog built by showDetectFailedDialog. Button 1 stops
 * detection, dismisses the dialog and finishes the activity; buttons 0 and 2 do the same but open
 * the app's settings page through NetworkUtils before finishing.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class FailedDialogExitListener
  implements ButtonDialogCallback
{
	FailedDialogExitListener(DeviceDetectActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onButtonClick(Dialog source, int button)
	{
		switch (button)
		{
			case 1:
				activity.stopDetection();
				activity.mDetectFailedDialog.dismiss();
				activity.finish();
				break;
			case 0:
			case 2:
				activity.stopDetection();
				activity.mDetectFailedDialog.dismiss();
				NetworkUtils.openAppSettings(activity);
				activity.finish();
				break;
			default:
				break;
		}
		return true;
	}
	
	final DeviceDetectActivity activity;
}
