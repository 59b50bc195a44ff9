/*
 * Runnable that DeviceDetectActivity posts through its handler on detector event 11, showing the
 * microphone-failure dialog (type 1).
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

class MicrophoneErrorTask
  implements Runnable
{
	MicrophoneErrorTask(DeviceDetectActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.showDetectFailedDialog(1);
	}
	
	final DeviceDetectActivity activity;
}
