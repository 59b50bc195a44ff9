/*
 * Callback that SuccessDialogListener passes to LiveHelper.startLiveDirectly; success does
 * nothing, and failure shows the returned message as a toast through NetworkUtils.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class RecorderCallback
  implements SpeedTestCallback
{
	RecorderCallback(SuccessDialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onSuccess() {}

	@Override
	public void onFailed(int code, String message)
	{
		NetworkUtils.showToast(message);
	}
	
	final SuccessDialogListener listener;
}
