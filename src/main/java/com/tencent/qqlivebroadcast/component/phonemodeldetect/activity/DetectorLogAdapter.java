/*
 * Adapts the detector library's ILogger to the app's Logger, passing tag and message through
 * unchanged at each of the four levels. DeviceDetectActivity hands an instance to
 * DeviceDetector.init, so detector output lands in the app's own log.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import com.tencent.livedevicedetector.log.ILogger;
import com.tencent.qqlivebroadcast.log.Logger;

class DetectorLogAdapter
  implements ILogger
{
	DetectorLogAdapter(DeviceDetectActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void debug(String tag, String message)
	{
		Logger.logDebug(tag, message);
	}
	
	@Override
	public void error(String tag, String message)
	{
		Logger.logError(tag, message);
	}
	
	@Override
	public void info(String tag, String message)
	{
		Logger.logInfo(tag, message);
	}
	
	@Override
	public void warn(String tag, String message)
	{
		Logger.logWarn(tag, message);
	}
	
	final DeviceDetectActivity activity;
}
