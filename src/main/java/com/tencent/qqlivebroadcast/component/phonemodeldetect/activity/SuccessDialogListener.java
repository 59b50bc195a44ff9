/*
 * Handles the success dialog shown when the detector judges the device fit for live. Only button 2
 * acts; every button returns true.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

class SuccessDialogListener
  implements ButtonDialogCallback
{
	SuccessDialogListener(
			DeviceDetectActivity	activity,
			ConfirmDialog			dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean onButtonClick(Dialog source, int button)
	{
		// Dismisses the dialog, then, for launches not from settings, stops detection and goes on
		// to the target in aimTo; the activity finishes in both cases.
		if (button == 2)
		{
			if (dialog != null)
			{
				dialog.dismiss();
			}
			if (!activity.mIsFromSetting)
			{
				activity.stopDetection();
				// Aim 6 starts a live at once with pidInfo, and any other aim opens
				// LiveContainerActivity with the same aim and pidInfo.
				if (activity.aimTo == 6) {
					LiveHelper.getInstance().startLiveDirectly(activity, activity.pidInfo, new RecorderCallback(this));
				} else {
					LiveContainerActivity.start(activity, activity.aimTo, activity.pidInfo);
				}
			}
			activity.finish();
		}
		return true;
	}
	
	final DeviceDetectActivity activity;
	final ConfirmDialog dialog;
}
