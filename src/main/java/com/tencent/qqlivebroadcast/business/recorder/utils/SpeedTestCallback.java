/*
 * Reports success, or failure with a code and message, for launchLiveBroadcast.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

public abstract interface SpeedTestCallback
{
  public abstract void onFailed(int code, String message);
  
  public abstract void onSuccess();
}
