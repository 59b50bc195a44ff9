package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

/**
 * Shows the detector's report (event 7) or timeout (event 9) from the handler post.
 */
class DetectResultTask
  implements Runnable
{
	DetectResultTask(DeviceDetectActivity activity, int event, Object result)
	{
		this.activity = activity;
		this.event = event;
		this.result = result;
	}

	@Override
	public void run()
	{
		activity.showDetectResult(event, result);
	}

	final DeviceDetectActivity activity;
	final int event;
	final Object result;
}
