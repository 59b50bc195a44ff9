/*
 * Re-runs LiveHelper.launchLiveBroadcast with the arguments stored in the dialog listener;
 * BigJokerDialogListener2 posts it one second after button 0.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

class RetrySpeedTestRunnable
  implements Runnable
{
  final BigJokerDialogListener2 listener;

  RetrySpeedTestRunnable(BigJokerDialogListener2 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    listener.liveHelper.launchLiveBroadcast(listener.pidInfo, listener.forceStart, listener.startRightNow, listener.isFromOrder, listener.callback);
  }
}
