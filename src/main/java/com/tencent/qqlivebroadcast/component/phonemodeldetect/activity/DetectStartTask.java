/*
 * Runnable that DeviceDetectActivity.runDetectorInBackground runs on a new thread, so
 * DeviceDetector.startIfIdle is called off the activity's thread after startDetection has
 * initialised the detector.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;

class DetectStartTask
  implements Runnable
{
  DetectStartTask(DeviceDetectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    DeviceDetector.getInstance().startIfIdle();
  }
  
  final DeviceDetectActivity activity;
}
