/*
 * Runnable that DeviceDetectActivity posts through its handler on detector event 10, showing the
 * camera-failure dialog (type 0).
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

class CameraErrorTask
  implements Runnable
{
	CameraErrorTask(DeviceDetectActivity activity)
	{
		this.activity = activity;
	}
  
	@Override
	public void run()
	{
		activity.showDetectFailedDialog(0);
	}
  
	final DeviceDetectActivity activity;
}
